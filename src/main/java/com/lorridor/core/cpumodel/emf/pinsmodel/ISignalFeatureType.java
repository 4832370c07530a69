/*
 * One feature a peripheral signal can offer, with id, name and description.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.ecore.EObject;

public interface ISignalFeatureType extends EObject {

  String getDescription();
  void setDescription(String value);
  String getId();
  void setId(String value);
  String getName();
  void setName(String value);
}
