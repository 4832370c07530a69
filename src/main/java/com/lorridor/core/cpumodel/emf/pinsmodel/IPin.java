/*
 * A device pin with name, description, functional properties and constraints taken from the
 * register sequence model, plus the EMF list of pin connections that can be placed on it.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface IPin extends EObject {
  EList<IPinConnection> getConnections();
  IFunctionalPropertiesType getFunctionalProperties();
  void setFunctionalProperties(IFunctionalPropertiesType value);
  IConstraintsType getConstraints();
  void setConstraints(IConstraintsType value);
  String getDescription();
  void setDescription(String value);
  String getName();
  void setName(String value);
}
