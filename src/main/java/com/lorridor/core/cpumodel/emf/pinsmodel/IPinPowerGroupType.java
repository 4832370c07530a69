/*
 * One pin power group, identified by id and name, with a supply voltage kept as a double; pins
 * name their group as a string.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.ecore.EObject;

public interface IPinPowerGroupType extends EObject {
  String getDescription();
  void setDescription(String value);
  String getId();
  void setId(String value);
  String getName();
  void setName(String value);
  void setVoltage(double voltage);
  double getVoltage();
}
