package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.RequirementsSet;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.pinsmodel.ConfiguredPin;
import com.lorridor.core.cpumodel.pinsmodel.RouteConfig;
import com.lorridor.core.service.ServiceActivator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Pin Connection</b></em>'.
 *
 * @generated
 */
public class PinConnectionImpl extends EObjectImpl implements IPinConnection {

	protected FeatureMap connectionsMap;

	protected static final String NAME_PART_EDEFAULT = null;

	protected String namePart = NAME_PART_EDEFAULT;

	protected static final String PACKAGE_FUNCTION_EDEFAULT = null;

	protected String packageFunction = PACKAGE_FUNCTION_EDEFAULT;

	protected PinConnectionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PIN_CONNECTION;
	}

	public FeatureMap getConnectionsMap() {
		if (connectionsMap == null) {
			connectionsMap = new BasicFeatureMap(this, IPinsModelPackage.PIN_CONNECTION__CONNECTIONS_MAP);
		}
		return connectionsMap;
	}

	public EList<IPeripheralConnection> getConnections() {
		return getConnectionsMap().list(IPinsModelPackage.Literals.PIN_CONNECTION__CONNECTIONS);
	}

	public String getNamePart() {
		return namePart;
	}

	public void setNamePart(String newNamePart) {
		String oldNamePart = namePart;
		namePart = newNamePart;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PIN_CONNECTION__NAME_PART, oldNamePart, namePart));
	}

	public String getPackageFunction() {
		return packageFunction;
	}

	public void setPackageFunction(String newPackageFunction) {
		String oldPackageFunction = packageFunction;
		packageFunction = newPackageFunction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PIN_CONNECTION__PACKAGE_FUNCTION, oldPackageFunction, packageFunction));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.PIN_CONNECTION__CONNECTIONS_MAP:
				return ((InternalEList<?>)getConnectionsMap()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.PIN_CONNECTION__CONNECTIONS:
				return ((InternalEList<?>)getConnections()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PIN_CONNECTION__CONNECTIONS_MAP:
				if (coreType) return getConnectionsMap();
				return ((FeatureMap.Internal)getConnectionsMap()).getWrapper();
			case IPinsModelPackage.PIN_CONNECTION__CONNECTIONS:
				return getConnections();
			case IPinsModelPackage.PIN_CONNECTION__NAME_PART:
				return getNamePart();
			case IPinsModelPackage.PIN_CONNECTION__PACKAGE_FUNCTION:
				return getPackageFunction();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PIN_CONNECTION__CONNECTIONS_MAP:
				((FeatureMap.Internal)getConnectionsMap()).set(newValue);
				return;
			case IPinsModelPackage.PIN_CONNECTION__CONNECTIONS:
				getConnections().clear();
				getConnections().addAll((Collection<? extends IPeripheralConnection>)newValue);
				return;
			case IPinsModelPackage.PIN_CONNECTION__NAME_PART:
				setNamePart((String)newValue);
				return;
			case IPinsModelPackage.PIN_CONNECTION__PACKAGE_FUNCTION:
				setPackageFunction((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PIN_CONNECTION__CONNECTIONS_MAP:
				getConnectionsMap().clear();
				return;
			case IPinsModelPackage.PIN_CONNECTION__CONNECTIONS:
				getConnections().clear();
				return;
			case IPinsModelPackage.PIN_CONNECTION__NAME_PART:
				setNamePart(NAME_PART_EDEFAULT);
				return;
			case IPinsModelPackage.PIN_CONNECTION__PACKAGE_FUNCTION:
				setPackageFunction(PACKAGE_FUNCTION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PIN_CONNECTION__CONNECTIONS_MAP:
				return connectionsMap != null && !connectionsMap.isEmpty();
			case IPinsModelPackage.PIN_CONNECTION__CONNECTIONS:
				return !getConnections().isEmpty();
			case IPinsModelPackage.PIN_CONNECTION__NAME_PART:
				return NAME_PART_EDEFAULT == null ? namePart != null : !NAME_PART_EDEFAULT.equals(namePart);
			case IPinsModelPackage.PIN_CONNECTION__PACKAGE_FUNCTION:
				return PACKAGE_FUNCTION_EDEFAULT == null ? packageFunction != null : !PACKAGE_FUNCTION_EDEFAULT.equals(packageFunction);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (connectionsMap: ");
		result.append(connectionsMap);
		result.append(", namePart: ");
		result.append(namePart);
		result.append(", packageFunction: ");
		result.append(packageFunction);
		result.append(')');
		return result.toString();
	}


	/** Routing configurations currently using this connection. */
	protected Set<RouteConfig> configSet = ServiceActivator.DEBUG_MODEL_REQUIREMENTS ? new RequirementsSet<RouteConfig>(this) : new HashSet<RouteConfig>();

	/** Register conflicts this connection takes part in. */
	protected Collection<RegisterConflict> registerConflicts = new HashSet<RegisterConflict>();

	public Set<RouteConfig> getConfigSet() {
		return configSet;
	}

	public void removeAllRoutingConfigurations() {
		configSet.clear();
	}

	/** @return the owners of the routing configurations, automatic and register-set ones left out */
	public Collection<Object> getOwners() {
		Collection<Object> result = new ArrayList<Object>();
		for (RouteConfig config : configSet) {
			Object owner = config.getOwner();
			if (owner != null && owner != IConfig.AUTO_OWNER && !result.contains(owner)) {
				result.add(owner);
			}
		}
		return result;
	}

	/** True when the connection is routed and takes part in no register conflict. */
	public boolean isConfiguredOK() {
		return !configSet.isEmpty() && registerConflicts.isEmpty();
	}

	public Collection<? extends IConfig> getConfigurations() {
		return configSet;
	}

	public Collection<? extends IConfig> getConfigurations(IConfigValue configValue) {
		Collection<IConfig> result = new ArrayList<IConfig>();
		for (RouteConfig config : configSet) {
			if (config.getPeripheralConnection() == configValue) {
				result.add(config);
			}
		}
		return result;
	}

	public Collection<RegisterConflict> getConflicts() {
		return registerConflicts;
	}

	/**
	 * Routes the given peripheral connection of this pad. Without an owner the configuration
	 * comes from registers already set and is only recorded; an automatic one is taken only if
	 * its register settings fit the settings of all pins, and then joins them.
	 */
	public boolean applyConfig(IConfigValue configValue, Object owner, boolean initDynamic) {
		try {
			IPeripheralConnection connection = (IPeripheralConnection) configValue;
			for (RouteConfig config : configSet) {
				if (config.getPeripheralConnection() == connection) {
					return false;
				}
			}
			IPinType pin = Utils.getParent(this, IPinType.class);
			ConfiguredPin configurator = pin != null ? pin.getConfigurator() : null;
			RouteConfig newConfig = new RouteConfig(owner, Direction.UNSPECIFIED, initDynamic ? 1 : 0, connection, configurator, null);
			if (owner == null) {
				configSet.add(newConfig);
				connection.setActiveState(true);
				return true;
			}
			if (configurator == null) {
				return false;
			}
			RegistersSettings rs = newConfig.getRegistersSettings();
			RegisterConfigurations globalRegs = configurator.getPinsModel().getRegistersConfigurations();
			if (globalRegs.validateAgainstAllPinsSettings(rs).length == 0) {
				configSet.add(newConfig);
				connection.setActiveState(true);
				globalRegs.getGlobalRegisterRequirements().add(rs);
				return true;
			}
		} catch (ModelException e) {
			ServiceActivator.logError(e);
		}
		return false;
	}

	public void setDefaultConfiguration() {
		try {
			IPinType pin = Utils.getParent(this, IPinType.class);
			if (pin != null && pin.getConfigurator() != null) {
				pin.getConfigurator().setDefaultPeripheralConnection(this);
			}
		} catch (ModelException e) {
			ServiceActivator.logError(e);
		}
	}

	public String getSpecification() {
		String pinName = null;
		try {
			IPinType pin = Utils.getParent(this, IPinType.class);
			pinName = pin != null ? pin.getName() : null;
		} catch (ModelException e) {
			ServiceActivator.logError(e);
		}
		String spec = String.format("the pin connection %s of the pin %s", getLabel(), pinName); //$NON-NLS-1$
		assert spec != null;
		return spec;
	}

	/** @return the package function or name part of this connection, or the first connection's label */
	public String getLabel() {
		if (packageFunction != null) {
			return packageFunction;
		}
		if (namePart != null) {
			return namePart;
		}
		for (IPeripheralConnection connection : getConnections()) {
			return connection.getLabel();
		}
		return null;
	}

} //PinConnectionImpl
