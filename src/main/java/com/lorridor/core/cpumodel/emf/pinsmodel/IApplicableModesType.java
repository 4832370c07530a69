package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Applicable Modes Type</b></em>'.
 */
public interface IApplicableModesType extends EObject {
	/**
	 * The returned EMF list is live, so changes to it change the model.
	 */
	EList<IApplicableModeType> getApplicableMode();
}
