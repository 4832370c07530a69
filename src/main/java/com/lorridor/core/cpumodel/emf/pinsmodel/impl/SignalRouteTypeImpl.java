package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRouteType;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.RequirementsSet;
import com.lorridor.core.cpumodel.pinsmodel.ConfiguredSignalRoute;
import com.lorridor.core.cpumodel.pinsmodel.RouteConfig;
import com.lorridor.core.service.ServiceActivator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Signal Route Type</b></em>'.
 *
 * @generated
 */
public class SignalRouteTypeImpl extends EObjectImpl implements ISignalRouteType {

	protected IConnectionsType connections;

	protected IConstraintsType constraints;

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	protected static final String ID_EDEFAULT = null;

	protected String id = ID_EDEFAULT;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected SignalRouteTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.SIGNAL_ROUTE_TYPE;
	}

	public IConnectionsType getConnections() {
		return connections;
	}

	public NotificationChain basicSetConnections(IConnectionsType newConnections, NotificationChain msgs) {
		IConnectionsType oldConnections = connections;
		connections = newConnections;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONNECTIONS, oldConnections, newConnections);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setConnections(IConnectionsType newConnections) {
		if (newConnections != connections) {
			NotificationChain msgs = null;
			if (connections != null)
				msgs = ((InternalEObject)connections).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONNECTIONS, null, msgs);
			if (newConnections != null)
				msgs = ((InternalEObject)newConnections).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONNECTIONS, null, msgs);
			msgs = basicSetConnections(newConnections, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONNECTIONS, newConnections, newConnections));
	}

	public IConstraintsType getConstraints() {
		return constraints;
	}

	public NotificationChain basicSetConstraints(IConstraintsType newConstraints, NotificationChain msgs) {
		IConstraintsType oldConstraints = constraints;
		constraints = newConstraints;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONSTRAINTS, oldConstraints, newConstraints);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setConstraints(IConstraintsType newConstraints) {
		if (newConstraints != constraints) {
			NotificationChain msgs = null;
			if (constraints != null)
				msgs = ((InternalEObject)constraints).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONSTRAINTS, null, msgs);
			if (newConstraints != null)
				msgs = ((InternalEObject)newConstraints).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONSTRAINTS, null, msgs);
			msgs = basicSetConstraints(newConstraints, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONSTRAINTS, newConstraints, newConstraints));
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_ROUTE_TYPE__DESCRIPTION, oldDescription, description));
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_ROUTE_TYPE__ID, oldId, id));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_ROUTE_TYPE__NAME, oldName, name));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONNECTIONS:
				return basicSetConnections(null, msgs);
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONSTRAINTS:
				return basicSetConstraints(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONNECTIONS:
				return getConnections();
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONSTRAINTS:
				return getConstraints();
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__DESCRIPTION:
				return getDescription();
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__ID:
				return getId();
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__NAME:
				return getName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONNECTIONS:
				setConnections((IConnectionsType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONSTRAINTS:
				setConstraints((IConstraintsType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__ID:
				setId((String)newValue);
				return;
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__NAME:
				setName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONNECTIONS:
				setConnections((IConnectionsType)null);
				return;
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONSTRAINTS:
				setConstraints((IConstraintsType)null);
				return;
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__ID:
				setId(ID_EDEFAULT);
				return;
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__NAME:
				setName(NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONNECTIONS:
				return connections != null;
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__CONSTRAINTS:
				return constraints != null;
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case IPinsModelPackage.SIGNAL_ROUTE_TYPE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (description: ");
		result.append(description);
		result.append(", id: ");
		result.append(id);
		result.append(", name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}


	/** The ConfiguredSignalRoute responsible for configuring this route. */
	protected ConfiguredSignalRoute configurator;

	/** Register conflicts this route takes part in. */
	protected Collection<RegisterConflict> registerConflicts = new HashSet<RegisterConflict>();

	public void setConfigurator(ConfiguredSignalRoute pc) {
		configurator = pc;
	}

	public ConfiguredSignalRoute getConfigurator() {
		return configurator;
	}

	public Collection<? extends IConfig> getConfigurations() {
		return configurator != null ? configurator.getConfiguredRoutes() : new HashSet<RouteConfig>();
	}

	public Collection<? extends IConfig> getConfigurations(IConfigValue configValue) {
		Collection<IConfig> result = new ArrayList<IConfig>();
		if (configurator != null) {
			for (RouteConfig config : configurator.getConfiguredRoutes()) {
				if (config.getPeripheralConnection() == configValue) {
					result.add(config);
				}
			}
		}
		return result;
	}

	public Collection<RegisterConflict> getConflicts() {
		return registerConflicts;
	}

	/**
	 * Routes the given connection of this route. Without an owner the configuration comes from
	 * registers already set and is only recorded; an automatic one is taken only if its register
	 * settings fit the settings of all pins, and then joins them.
	 */
	public boolean applyConfig(IConfigValue configValue, Object owner, boolean initDynamic) {
		if (configurator == null) {
			return false;
		}
		IPeripheralConnection connection = (IPeripheralConnection) configValue;
		Set<RouteConfig> routes = configurator.getConfiguredRoutes();
		for (RouteConfig config : routes) {
			if (config.getPeripheralConnection() == connection) {
				return false;
			}
		}
		RouteConfig newConfig = new RouteConfig(owner, Direction.UNSPECIFIED, initDynamic ? 1 : 0, connection, configurator, null);
		if (owner == null) {
			routes.add(newConfig);
			connection.setActiveState(true);
			return true;
		}
		RegistersSettings rs = newConfig.getRegistersSettings();
		RegisterConfigurations globalRegs = configurator.getPinsModel().getRegistersConfigurations();
		if (globalRegs.validateAgainstAllPinsSettings(rs).length == 0) {
			routes.add(newConfig);
			connection.setActiveState(true);
			globalRegs.getGlobalRegisterRequirements().add(rs);
			return true;
		}
		return false;
	}

	public void setDefaultConfiguration() {
		if (configurator != null) {
			configurator.setDefaultConnections();
		}
	}

	public String getSpecification() {
		String spec = String.format("the signal route %s", getName()); //$NON-NLS-1$
		assert spec != null;
		return spec;
	}

} //SignalRouteTypeImpl
