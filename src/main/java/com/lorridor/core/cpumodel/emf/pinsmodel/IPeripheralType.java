/*
 * One peripheral, described by id, name and description, plus the string name of its peripheral
 * type.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.ecore.EObject;

public interface IPeripheralType extends EObject {

  String getDescription();
  void setDescription(String value);
  String getId();
  void setId(String value);
  String getName();
  void setName(String value);
  String getPeripheralType();
  void setPeripheralType(String value);
}
