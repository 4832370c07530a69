/*
 * Joins the two power-group containers of the model: the pin power groups and the power groups
 * used for signal validation.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.ecore.EObject;

public interface IPowerGroupsType extends EObject {
  IPinPowerGroupsType getPinPowerGroups();
  void setPinPowerGroups(IPinPowerGroupsType value);
  ISignalValidationPowerGroupsType getSignalValidationPowerGroups();
  void setSignalValidationPowerGroups(ISignalValidationPowerGroupsType value);
}
