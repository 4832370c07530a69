package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Non Peripheral Pin Function Ref Type</b></em>'.
 */
public interface INonPeripheralPinFunctionRefType extends EObject {
	String getId();
	void setId(String value);
}
