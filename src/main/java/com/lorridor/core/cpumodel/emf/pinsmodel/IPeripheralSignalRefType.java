/*
 * Names a peripheral signal by plain strings (peripheral, signal, channel and a feature list),
 * resolves them into signal objects of the model, and compares them with another reference or with
 * a routing vector.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.pinsmodel.PinsModelException;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.NonNull;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public interface IPeripheralSignalRefType extends EObject {
  String getChannel();
  void setChannel(String value);
  List<String> getFeatures();
  void setFeatures(List<String> value);
  String getPeripheral();
  void setPeripheral(String value);
  String getSignal();
  void setSignal(String value);
  /**
   * Resolving the strings can fail, and then it throws PinsModelException instead of returning a
   * result.
   */
  IPeripheralSignalType getPeripheralSignal() throws PinsModelException;
  IConnectableSignal getChannelInstance() throws PinsModelException;
  boolean isSamePeripheralSignal(IPeripheralSignalRefType psr);
  boolean isSamePeripheralSignal(RoutingVector rv);
  @NonNull RoutingVector getRoutingVector();  // get PinConnection and PinRoute types that contain this signal
}
