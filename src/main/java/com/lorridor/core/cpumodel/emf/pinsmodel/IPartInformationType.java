package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Part Information Type</b></em>'.
 */
public interface IPartInformationType extends EObject {
	/**
	 * Live EMF list of part numbers.
	 */
	EList<IPartNumberType> getPartNumber();
}
