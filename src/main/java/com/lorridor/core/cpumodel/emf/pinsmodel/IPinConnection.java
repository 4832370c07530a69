package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IModelElementLabelProvider;
import com.lorridor.core.cpumodel.pinsmodel.RouteConfig;

import java.util.Collection;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * One option on a pad that groups peripheral connections and tracks their routing configurations
 * and owners.
 */
public interface IPinConnection extends IConfigurable, IModelElementLabelProvider {
	/**
	 * Returns the value of the '<em><b>Connections Map</b></em>' attribute list.
	 * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * @return the value of the '<em>Connections Map</em>' attribute list.
	 */
	FeatureMap getConnectionsMap();

	/**
	 * Returns the value of the '<em><b>Connections</b></em>' reference list.
	 * The list contents are of type {@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection <em>Peripheral Connection</em>}.
	 * @return the value of the '<em>Connections</em>' reference list.
	 */
	EList<IPeripheralConnection> getConnections();

	/**
	 * Returns the value of the '<em><b>Name Part</b></em>' attribute.
	 * @return the value of the '<em>Name Part</em>' attribute.
	 * @see #setNamePart(String)
	 */
	String getNamePart();

	/**
	 * Sets the value of the '{@link #getNamePart <em>Name Part</em>}' attribute.
	 * @param value the new value of the '<em>Name Part</em>' attribute.
	 * @see #getNamePart()
	 */
	void setNamePart(String value);

	/**
	 * Returns the value of the '<em><b>Package Function</b></em>' attribute.
	 * @return the value of the '<em>Package Function</em>' attribute.
	 * @see #setPackageFunction(String)
	 */
	String getPackageFunction();

	/**
	 * Sets the value of the '{@link #getPackageFunction <em>Package Function</em>}' attribute.
	 * @param value the new value of the '<em>Package Function</em>' attribute.
	 * @see #getPackageFunction()
	 */
	void setPackageFunction(String value);
	
	/**
	 * Routing configurations currently using this connection.
	 */
	Set<RouteConfig> getConfigSet();
	
	/**
	 * Drops every routing configuration, leaving getConfigSet() empty.
	 */
	void removeAllRoutingConfigurations();
	
	/**
	 * Objects that currently claim this connection; more than one claimant is possible.
	 */
	Collection<Object> getOwners();
	
	/**
	 * Reports whether the current configuration passed its checks.
	 */
	boolean isConfiguredOK();
	
}
