package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;

import java.util.Collection;

/**
 * The model object '<em><b>State Type</b></em>'.
 */
public interface IStateType extends ICaptionAndDescriptionType, IConfigValue {
	IEnumConfiguration getConfiguration();
	void setConfiguration(IEnumConfiguration value);
	String getId();
	void setId(String value);
	IAssignConfiguration getRegistersConfiguration();
	Collection<? extends IAssignConfiguration> getAllRegistersConfigurations();
	void setRegistersConfiguration(IAssignConfiguration configuration);
	void check();
	boolean isActive();
	boolean isRequired();
}
