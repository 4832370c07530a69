package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Container for all peripheral instances of the part.
 */
public interface IPeripheralsType extends EObject {
	/**
	 * The list contents are of type {@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralType}.
	 * @return the value of the '<em>Peripheral</em>' reference list.
	 */
	EList<IPeripheralType> getPeripheral();
}
