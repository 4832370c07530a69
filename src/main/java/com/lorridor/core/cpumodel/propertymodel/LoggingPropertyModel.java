/*
 * Traces calls into PropertyModel for debugging: each override prints its method name and
 * arguments to standard output, then delegates to the superclass with the same arguments and
 * returns its result unchanged. PropertyModelFactory creates it instead of a plain PropertyModel
 * when ServiceActivator.DEBUG_PROPERTY_MODEL is set.
 */
package com.lorridor.core.cpumodel.propertymodel;

import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.utils.NonNull;

public class LoggingPropertyModel extends PropertyModel {


	
	
	
	public LoggingPropertyModel(IPeripheralsModel prphsModel, @NonNull IPropertyConfigurationType propertyModel, @NonNull RegisterConfigurations registerConfigurations) {
		super(prphsModel, propertyModel, registerConfigurations);
	}

	@Override
	public boolean setStateForPropertyModel(Object owner, String featureId, Object state, boolean allowRecursion, String configurationStrategy) {
		// Arguments are formatted with %s, so a null prints as "null" and other objects print
		// through their toString, which runs before the delegated call.
		System.out.println(String.format("setStateForPropertyModel(%s, %s, %s, %s, %s)", owner, featureId, state, allowRecursion, configurationStrategy));
		return super.setStateForPropertyModel(owner, featureId, state, allowRecursion, configurationStrategy);
	}

	@Override
	public boolean registersAutomaticForPropertyModel(Object owner, String featureId,
			String configurationStrategy) {
		System.out.println(String.format("registersAutomaticForPropertyModel(%s, %s, %s)", owner, featureId, configurationStrategy));
		return super.registersAutomaticForPropertyModel(owner, featureId, configurationStrategy);
	}

	@Override
	public void removeRequirementForPropertyModel(Object owner) {
		System.out.println(String.format("removeRequirementForPropertyModel(%s)", owner));
		super.removeRequirementForPropertyModel(owner);
	}

	@Override
	public void removeAllPropertyModelRequirements() {
		// Only the state and register setters and requirement removal are overridden here; reads
		// go straight to PropertyModel.
		System.out.println(String.format("removeAllPropertyModelRequirements()"));
		super.removeAllPropertyModelRequirements();
	}
	
}
