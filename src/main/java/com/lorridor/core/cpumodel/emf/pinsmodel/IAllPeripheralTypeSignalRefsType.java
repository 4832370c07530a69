/*
 * Describes an EMF model object that refers to a signal by peripheral type instead of peripheral
 * instance, with channel and feature list, and can test a routing vector against it.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.defs.RoutingVector;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>All Peripheral Type Signal Refs Type</b></em>'.
 */
public interface IAllPeripheralTypeSignalRefsType extends EObject {
	String getChannel();
	void setChannel(String value);
	List<String> getFeatures();
	void setFeatures(List<String> value);
	String getPeripheralType();
	void setPeripheralType(String value);
	boolean isSamePeripheralSignal(RoutingVector routingVector);
}
