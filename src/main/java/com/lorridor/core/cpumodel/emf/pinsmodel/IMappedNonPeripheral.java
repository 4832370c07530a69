/*
 * Describes an EMF model object naming the non-peripheral signal that an alias maps to, with its
 * channel and feature list.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * The model object '<em><b>Mapped Non Peripheral</b></em>'.
 */
public interface IMappedNonPeripheral extends EObject {
	String getChannel();
	void setChannel(String value);
	List<String> getFeatures();
	void setFeatures(List<String> value);
	String getSignal();
	void setSignal(String value);
}
