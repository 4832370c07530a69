/*
 * Describes an EMF model object that aliases a peripheral signal and channel onto mapped
 * peripherals. It also tests whether a given peripheral instance, signal and channel id match it.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Peripheral Alias Type</b></em>'.
 */
public interface IPeripheralAliasType extends EObject {
	EList<IMappedPeripheral> getMappedTo();
	String getChannel();
	void setChannel(String value);
	String getPeripheral();
	void setPeripheral(String value);
	String getSignal();
	void setSignal(String value);
	boolean matchesRoutingVector(String peripheralInstance, String peripheralSignal, String channelId);
}
