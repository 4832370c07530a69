package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Container for all peripheral type definitions.
 */
public interface IPeripheralTypesType extends EObject {
	/**
	 * The list contents are of type {@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeType}.
	 * @return the value of the '<em>Peripheral Type</em>' reference list.
	 */
	EList<IPeripheralTypeType> getPeripheralType();

}
