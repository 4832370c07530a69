/*
 * Describes a configurable EMF functional property with states, a default state and
 * connection-specific exceptions. Most queries come in two forms: one without a routing vector for
 * the property as a whole, and one with a routing vector for a single connection.
 * getConnectionSpecificException(RoutingVector) looks up an exception by routing vector.
 * Configurations, automatic requirements, register conflicts and auto-configuration conflicts are
 * tracked alongside.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.pinsmodel.FunctionalPropertyConfig;
import com.lorridor.core.defs.RoutingVector;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.EList;

/**
 * The model object '<em><b>Functional Property Type</b></em>'.
 */
public interface IFunctionalPropertyType extends IConfigurable {
	EList<IStateType> getState();
	EList<IConnectionSpecificExceptionType> getConnectionSpecificException();
	String getDefault();
	void setDefault(String value);
	String getId();
	void setId(String value);
	/**
	 * Register conflicts can be read all at once or per routing vector. clearAllConflicts and
	 * clearAutoConflicts reset the two kinds of conflict separately.
	 */
	Collection<RegisterConflict> getAllConflicts();
	void clearAllConflicts();
	Set<FunctionalPropertyConfig> getConfigSet();
	Set<FunctionalPropertyConfig> getConfigSet(RoutingVector routingSpecific);
	IConnectionSpecificExceptionType getConnectionSpecificException(RoutingVector routingSpecific);
	Set<IConnectionSpecificExceptionType> listConnectionSpecificExceptions();
	/**
	 * Configuration status is reported either for the whole property or for one routing vector.
	 */
	boolean isConfiguredOK();
	boolean isConfiguredOK(RoutingVector routingSpecific);
	Collection<? extends IConfig> getConfigurations(RoutingVector routingSpecific);
	void addConfiguration(FunctionalPropertyConfig newConfig, RoutingVector routingSpecific);
	void removeConfiguration(IConfig functionalPropertyRemoved, RoutingVector routingSpecific);
	void clearConfigurations(RoutingVector routingSpecific);
	Collection<RegisterConflict> getConflicts(RoutingVector routingSpecific);
	Collection<Object> getAutomaticRequirements();
	Collection<Object> getAutomaticRequirements(RoutingVector routingSpecific);
	/**
	 * Automatic requirements are added per routing vector as an IReqOwner and removed as a plain
	 * Object. clearAutomaticRequirements takes no routing vector.
	 */
	void addAutomaticRequirement(IReqOwner ownerItem, RoutingVector routingSpecific);
	void removeAutomaticRequirement(Object ownerItem, RoutingVector routingSpecific);
	void clearAutomaticRequirements();
	Collection<IConflict> getAutoConfigConflicts();
	Collection<IConflict> getAutoConfigConflicts(RoutingVector routingSpecific);
	List<IStateType> getState(RoutingVector routingSpecific);
	String getDefault(RoutingVector routingSpecific);
	IFunctionalPropertyDeclarationType getDeclaration();
	void clearAutoConflicts();
	void check(IStateType stateToCheck);
	IStateType getState(String stateId, RoutingVector routingSpecific);
}
