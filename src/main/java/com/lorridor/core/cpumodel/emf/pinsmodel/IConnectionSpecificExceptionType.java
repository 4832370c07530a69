/*
 * Describes a configurable EMF object that holds states and a default state for a set of related
 * connections under a parent functional property. It also tracks that object's configurations,
 * automatic requirements and auto-configuration conflicts.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.pinsmodel.FunctionalPropertyConfig;

import java.util.Collection;
import java.util.Set;

import org.eclipse.emf.common.util.EList;

/**
 * The model object '<em><b>Connection Specific Exception Type</b></em>'.
 */
public interface IConnectionSpecificExceptionType extends IConfigurable {
	IRelatedConnectionsType getRelatedConnections();
	void setRelatedConnections(IRelatedConnectionsType value);
	EList<IStateType> getState();
	String getDefault();
	void setDefault(String value);
	Collection<Object> getAutomaticRequirements();
	Collection<IConflict> getAutoConfigConflicts();
	Set<FunctionalPropertyConfig> getConfigSet();
	/**
	 * Configurations are added, removed or cleared one at a time. Automatic requirements are keyed
	 * by their owner item, which is added as an IReqOwner but removed as a plain Object.
	 */
	void addConfiguration(FunctionalPropertyConfig newConfig);
	void removeConfiguration(IConfig config);
	void clearConfigurations();
	void removeAutomaticRequirement(Object ownerItem);
	void clearAutomaticRequirements();
	void addAutomaticRequirement(IReqOwner ownerItem);
	void check(IStateType stateToCheck);
	IStateType getState(String stateId);
	IFunctionalPropertyType getParentFunctionalProperty();
}
