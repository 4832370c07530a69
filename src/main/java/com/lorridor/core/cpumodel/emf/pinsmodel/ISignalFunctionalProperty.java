/*
 * Attaches an enum property, named by an id, to a signal, with one field for a peripheral signal
 * reference and one for a non-peripheral pin function reference.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty;

import org.eclipse.emf.ecore.EObject;

public interface ISignalFunctionalProperty extends EObject {
  IPeripheralSignalRefType getPeripheralSignalRef();
  void setPeripheralSignalRef(IPeripheralSignalRefType value);
  INonPeripheralPinFunctionRefType getNonPeripheralPinFunctionRef();
  void setNonPeripheralPinFunctionRef(INonPeripheralPinFunctionRefType value);
  IEnumProperty getEnumProperty();
  void setEnumProperty(IEnumProperty value);
  String getId();
  void setId(String value);
}
