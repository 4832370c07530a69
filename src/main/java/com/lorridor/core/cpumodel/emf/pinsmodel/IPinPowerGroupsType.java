/*
 * Container holding the EMF list of pin power groups.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface IPinPowerGroupsType extends EObject {
  EList<IPinPowerGroupType> getPinPowerGroup();
}
