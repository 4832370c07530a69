/*
 * Describes an EMF model object naming the peripheral signal that an alias maps to, with channel
 * and features. getMappedFeatures works from a list of required features.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Mapped Peripheral</b></em>'.
 */
public interface IMappedPeripheral extends EObject {
	String getChannel();
	void setChannel(String value);
	List<String> getFeatures();
	void setFeatures(List<String> value);
	String getPeripheral();
	void setPeripheral(String value);
	String getSignal();
	void setSignal(String value);
	List<String> getMappedFeatures(List<String> requiredFeatures);
}
