/*
 * Declares a state with caption and description, its own id and an enum configuration, together
 * with config-value behaviour and check, isActive and isRequired.
 */
package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;

/**
 * The model object '<em><b>State Type</b></em>'.
 */
public interface IStateType extends ICaptionAndDescriptionType, IConfigValue {
	IEnumConfiguration getConfiguration();
	void setConfiguration(IEnumConfiguration value);
	String getId();
	void setId(String value);
	void check();
	boolean isActive();
	boolean isRequired();
}
