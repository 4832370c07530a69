package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Non Peripheral Pin Functions Type</b></em>'.
 */
public interface INonPeripheralPinFunctionsType extends EObject {
	/**
	 * Live EMF list of the functions.
	 */
	EList<INonPeripheralPinFunctionType> getNonPeripheralPinFunction();
}
