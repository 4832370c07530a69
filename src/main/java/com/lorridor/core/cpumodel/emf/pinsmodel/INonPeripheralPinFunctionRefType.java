package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.defs.RoutingVector;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Non Peripheral Pin Function Ref Type</b></em>'.
 */
public interface INonPeripheralPinFunctionRefType extends EObject {
	String getId();
	void setId(String value);
	/** Routing vector of the referenced function: instance IPinsModel.NON_PERIPHERAL_NAME, signal = id. */
	RoutingVector getRoutingVector();
	/**
	 * Takes a full routing vector, while this reference stores only an id.
	 */
	boolean isSameNonPeripheralPinFunction(RoutingVector routingVector);
}
