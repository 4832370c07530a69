/*
 * Refers to a signal by peripheral type name rather than by peripheral, with a channel and
 * features, and can be compared with a routing vector.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.defs.RoutingVector;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public interface IPeripheralTypeSignalRefType extends EObject {
  String getChannel();
  void setChannel(String value);
  List<String> getFeatures();
  void setFeatures(List<String> value);
  String getPeripheralType();
  void setPeripheralType(String value);
  String getSignal();
  void setSignal(String value);

  boolean isSamePeripheralSignal(RoutingVector rv);
}
