/*
 * Model element whose single accessor returns an EMF list of signal validation power group
 * entries.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public  interface ISignalValidationPowerGroupsType extends EObject{
	EList<ISignalValidationPowerGroupType> getSignalValidationPowerGroup();
}
