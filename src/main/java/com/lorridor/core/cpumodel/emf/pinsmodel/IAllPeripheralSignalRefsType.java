/*
 * Describes an EMF model object that refers to a peripheral signal by peripheral, channel and
 * feature list, and can test a routing vector against that reference.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.defs.RoutingVector;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>All Peripheral Signal Refs Type</b></em>'.
 */
public interface IAllPeripheralSignalRefsType extends EObject {
	String getChannel();
	void setChannel(String value);
	List<String> getFeatures();
	void setFeatures(List<String> value);
	String getPeripheral();
	void setPeripheral(String value);
	boolean isSamePeripheralSignal(RoutingVector routingVector);
}
