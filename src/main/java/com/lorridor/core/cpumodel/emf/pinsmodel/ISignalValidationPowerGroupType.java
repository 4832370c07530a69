/*
 * Lists the signals of one validation power group, identified by id and name, together with a
 * conflict level. Signals can be given by peripheral signal reference, by non-peripheral pin
 * function reference, by peripheral type signal reference, or through the "all" reference forms
 * for peripherals and peripheral types.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

public interface ISignalValidationPowerGroupType extends EObject {
  FeatureMap getGroup();
  EList<IPeripheralSignalRefType> getPeripheralSignalRef();
  EList<INonPeripheralPinFunctionRefType> getNonPeripheralPinFunctionRef();
  EList<IAllPeripheralSignalRefsType> getAllPeripheralSignalRefs();
  EList<IPeripheralTypeSignalRefType> getPeripheralTypeSignalRef();
  EList<IAllPeripheralTypeSignalRefsType> getAllPeripheralTypeSignalRefs();
  ConflictLevel getConflictLevel();
  void setConflictLevel(ConflictLevel value);
  /**
   * The conflict level is an unsettable attribute: unset restores its default, and
   * isSetConflictLevel tells an explicit value apart from that default.
   */
  void unsetConflictLevel();
  boolean isSetConflictLevel();
  String getId();
  void setId(String value);
  String getName();
  void setName(String value);
}
