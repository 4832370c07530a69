/*
 * Holds one property-model setting as a register configuration entry: the owner and feature id
 * that identify it, the chosen state, its config value and a configuration strategy. Register
 * assignments come from an explicitly set RegistersSettings or, failing that, from the registers
 * configuration of the config value. Automatic owners and register configurations are found by
 * walking up from the config value with Utils.getParent to the enclosing IModeledProperty and, for
 * the register configurations, on to an IGlobalContextProvider.
 */
package com.lorridor.core.cpumodel.propertymodel;

import com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.peripheralsmodel.Config;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.IGlobalContextProvider;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Utils_Console;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class PropertyModelConfig extends Config {
	private Object owner;
	private String featureId;
	private boolean initDynamic = false;
	private Object state;
	private RegistersSettings assignMents;
	private IConfigValue configValue;
	/**
	 * Stays "default" only when the no-argument constructor is used; the full constructor
	 * overwrites it with whatever is passed, null included.
	 */
	private String configurationStrategy = "default";

	public PropertyModelConfig() {
	}

	public PropertyModelConfig(Object owner, String featureId, Object state,
			IConfigValue configValue, boolean initDynamic,
			String configurationStrategy) {
		this.owner = owner;
		this.featureId = featureId;
		this.initDynamic = initDynamic;
		this.state = state;
		this.configValue = configValue;
		this.configurationStrategy = configurationStrategy;
	}

	@Override
	public Object getOwner() {
		return owner;
	}

	public void setOwner(Object owner) {
		this.owner = owner;
	}

	public String getFeatureId() {
		return featureId;
	}

	public void setFeatureId(String featureId) {
		this.featureId = featureId;
	}

	public boolean isInitDynamic() {
		return initDynamic;
	}
	
	@Override
	public int getInitType() {
		// Encodes the init kind as 1 when dynamic and 0 otherwise.
		return (initDynamic ? 1 : 0);
	}

	public void setInitDynamic(boolean initDynamic) {
		this.initDynamic = initDynamic;
	}

	public Object getState() {
		return state;
	}

	/**
	 * Accepts only BigInteger, Double or String and throws IllegalArgumentException otherwise,
	 * null included because instanceof is false for null; the constructor stores its state
	 * argument without this check.
	 */
	public void setState(Object state) {
		if (!(state instanceof BigInteger) && !(state instanceof Double)
				&& !(state instanceof String))
			throw new IllegalArgumentException(
					"The state must be either BigInteger, Double or String instance");
		this.state = state;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((owner == null) ? 0 : owner.hashCode());
		result = prime * result
				+ ((featureId == null) ? 0 : featureId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PropertyModelConfig other = (PropertyModelConfig) obj;
		if (owner == null) {
			if (other.owner != null)
				return false;
		} else if (!owner.equals(other.owner))
			return false;
		if (featureId == null) {
			if (other.featureId != null)
				return false;
		} else if (!featureId.equals(other.featureId))
			return false;
		return true;
	}

	@Override
	public List<ISetClearMask> getAssignments() {
		// Returns an empty list when no RegistersSettings were set, without falling back to the
		// config value as getRegistersSettings does.
		if (assignMents==null)
			return Collections.emptyList();
		
		return assignMents.getAllRegisterRestrictions();
	}

	public void setAssignMents(RegistersSettings configAssignments) {
		this.assignMents = configAssignments;
	}
	
	@Override
	public IConfigValue getConfigValue() {
		return configValue;
	}
	
	public void setConfigValue(IConfigValue configValue) {
		this.configValue = configValue;
	}	
	@Override
	public RegistersSettings getRegistersSettings() {
		// Falls back to the registers configuration of the config value only when no explicit
		// settings exist; with both null the result is null.
		if (assignMents==null && configValue!=null) {
			IAssignConfiguration regConf = configValue
					.getRegistersConfiguration();
			return regConf.getRegistersSettings();
		}
		
		return assignMents;
	}

	@Override
	public String getConfigurationStrategy() {
		return configurationStrategy;
	}
	
	public void setConfigurationStrategy(String configurationStrategy) {
		this.configurationStrategy = configurationStrategy;
	}
	
	@Override
    public String toString()
    {
      // Calls getAutomaticOwners, so printing a config walks the model and may log a
      // ModelException.
      return  new StringBuilder("PropertyModelConfig [owner=").append(owner).append(", featureId=").append(featureId)
            .append(", initDynamic=").append(initDynamic).append(", state=").append(state)
            .append(", configValue=").append(configValue)
            .append(", configurationStrategy=").append(configurationStrategy)
            .append(", getAutomaticOwners()=").append(getAutomaticOwners()).append("]").toString();
    }	
	
	@Override
	public Collection<Object> getAutomaticOwners() {
		ArrayList<Object> automaticOwners = new ArrayList<Object>();
		try {
			// The cast requires the config value to be an EObject; a ModelException from the
			// lookup is logged to the error log and the console, and the returned list stays
			// empty.
			IModeledProperty modelProperty = Utils.getParent((EObject) getConfigValue(), IModeledProperty.class);
			
			if (modelProperty!=null)
				automaticOwners.addAll(modelProperty.getAutomaticOwners());
			
		} catch (ModelException ex) {
			ServiceActivator.logError(ex);
			Utils_Console.logConsole_Internal(ex.getLocalizedMessage());
		}
		
		return automaticOwners;
	}


	@Override
	protected RegisterConfigurations getRegistersConfigurations() {
		try {
			IModeledProperty modelProperty = Utils.getParent((EObject) getConfigValue(), IModeledProperty.class);
			if (modelProperty!=null) {
				IGlobalContextProvider contextProvider = Utils.getParent(modelProperty, IGlobalContextProvider.class);
				if (contextProvider!=null)
					return contextProvider.getRegisterConfigurations();
					
			}
		} catch (ModelException e) {
			e.printStackTrace();
		}
		
		// Reached when no IModeledProperty or IGlobalContextProvider is found, or after a
		// ModelException is printed; with assertions enabled this throws AssertionError, otherwise
		// null is returned.
		assert(false);
		return null;
	}

}
