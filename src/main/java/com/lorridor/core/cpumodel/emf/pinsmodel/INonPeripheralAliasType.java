/*
 * Describes an EMF model object that aliases a non-peripheral signal and channel onto the entries
 * in its getMappedTo list.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Non Peripheral Alias Type</b></em>'.
 */
public interface INonPeripheralAliasType extends EObject {
	EList<IMappedNonPeripheral> getMappedTo();
	String getChannel();
	void setChannel(String value);
	String getSignal();
	void setSignal(String value);
}
