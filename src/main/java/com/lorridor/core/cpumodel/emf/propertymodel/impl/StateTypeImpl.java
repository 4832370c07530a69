/*
 * Models one state of an enumerated property: an optional enum configuration held by containment
 * and an interned string id, with caption and description inherited from
 * CaptionAndDescriptionTypeImpl. Besides the EMF accessors and the reflective switches, it exposes
 * its configuration as the registers configuration of the register assignment interfaces. check,
 * isRequired and, through it, isActive climb to an enclosing IEnumProperty through
 * Utils.getParent, so the state has to sit inside such a property. check asks that parent to
 * validate this state, and isRequired asks it for the configs tied to this state.
 */
package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IEnumConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.IStateType;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.propertymodel.PropertyModelConfig;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.StringPool;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>State Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.StateTypeImpl#getConfiguration <em>Configuration</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.StateTypeImpl#getId <em>Id</em>}</li>
 * </ul>
 */
public class StateTypeImpl extends CaptionAndDescriptionTypeImpl implements IStateType {
	/**
	 * The cached value of the '{@link #getConfiguration() <em>Configuration</em>}' containment reference.
	 * @see #getConfiguration()
	 */
	protected IEnumConfiguration configuration;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * @see #getId()
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * @see #getId()
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * Protected, so code outside this package builds states with
	 * PropertyModelFactoryImpl.createStateType.
	 */
	protected StateTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPropertyModelPackage.Literals.STATE_TYPE;
	}

	@Override
	public IEnumConfiguration getConfiguration() {
		// Returns the field directly, with no proxy resolution.
		return configuration;
	}

	public NotificationChain basicSetConfiguration(IEnumConfiguration newConfiguration, NotificationChain msgs) {
		// Swaps the field without touching either object's container. setConfiguration does the
		// container work first and then calls this. eInverseRemove calls it with null when the
		// configuration is detached elsewhere.
		IEnumConfiguration oldConfiguration = configuration;
		configuration = newConfiguration;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.STATE_TYPE__CONFIGURATION, oldConfiguration, newConfiguration);
			// Notifications are chained so the caller can dispatch them together with those from
			// the inverse remove and add, all at once.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setConfiguration(IEnumConfiguration newConfiguration) {
		// For the same instance no container change happens, but listeners still get a SET
		// notification whose old and new values are equal.
		if (newConfiguration != configuration) {
			NotificationChain msgs = null;
			// The old configuration is detached from this state first and the new one attached
			// next. Only then is the field updated, through basicSetConfiguration.
			if (configuration != null)
				msgs = ((InternalEObject)configuration).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.STATE_TYPE__CONFIGURATION, null, msgs);
			if (newConfiguration != null)
				msgs = ((InternalEObject)newConfiguration).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.STATE_TYPE__CONFIGURATION, null, msgs);
			msgs = basicSetConfiguration(newConfiguration, msgs);
			// Dispatch happens once the field already holds the new value, so listeners see a
			// consistent state.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.STATE_TYPE__CONFIGURATION, newConfiguration, newConfiguration));
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String newId) {
		String oldId = id;
		// Ids must not be null when assertions are on. The value goes through StringPool.intern
		// before storing, and listeners receive that stored result, not newId, as the new value.
		assert newId != null;
		id = StringPool.intern(newId);
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.STATE_TYPE__ID, oldId, id));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPropertyModelPackage.STATE_TYPE__CONFIGURATION:
				// Container-side removal only clears the field through basicSetConfiguration,
				// without a further inverse call back to the configuration.
				return basicSetConfiguration(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPropertyModelPackage.STATE_TYPE__CONFIGURATION:
				return getConfiguration();
			case IPropertyModelPackage.STATE_TYPE__ID:
				return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPropertyModelPackage.STATE_TYPE__CONFIGURATION:
				setConfiguration((IEnumConfiguration)newValue);
				return;
			case IPropertyModelPackage.STATE_TYPE__ID:
				setId((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.STATE_TYPE__CONFIGURATION:
				setConfiguration((IEnumConfiguration)null);
				return;
			case IPropertyModelPackage.STATE_TYPE__ID:
				setId(ID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.STATE_TYPE__CONFIGURATION:
				return configuration != null;
			case IPropertyModelPackage.STATE_TYPE__ID:
				// ID_EDEFAULT is null, so this comes down to id != null.
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}

	@Override
	public IAssignConfiguration getRegistersConfiguration() {
		// The registers configuration is the state's enum configuration and may be null.
		return getConfiguration();
	}
	
	@Override
	public Collection<? extends IAssignConfiguration> getAllRegistersConfigurations() {
		// Always a new one-element list holding getConfiguration(), even when that value is null.
		ArrayList<IAssignConfiguration> regConfigurations = new ArrayList<IAssignConfiguration>();
		
		regConfigurations.add(getConfiguration());
		return regConfigurations;
	}
	
	
	@Override
	public void setRegistersConfiguration(IAssignConfiguration configuration) {
		// Intentionally does nothing.
	}
	
	/**
	 * To check the property
	 */
	@Override
	public void check() {
		// Validation is handed to the enclosing enum property, which receives this state as its
		// argument.
		IEnumProperty parentEnumProperty = getParentEnumProperty();
		if (parentEnumProperty != null) {
			parentEnumProperty.check(this);
		}
	}
	
	/**
	 * @return The parent enum property.
	 */
	private @NonNull IEnumProperty getParentEnumProperty() {
		IEnumProperty parentEnumProperty = null;
		try {
			// Utils.getParent looks for an ancestor of type IEnumProperty. A ModelException is
			// logged to the console and leaves the result null.
			parentEnumProperty = Utils.getParent(this, IEnumProperty.class);
		} catch (ModelException e) {
			Utils_Console.logConsole_Internal(e.getLocalizedMessage());
		}				
		// The assertion only runs when assertions are enabled; otherwise a null parent is returned
		// to the caller.
		assert parentEnumProperty != null : String.format("Can't reach the parent enum property of %s!", toString());
		return parentEnumProperty;
	}

	/**
	 * This method checks if the property/component is active or not, considering also the set state.
	 */
	@Override
	public boolean isActive() {
		// A state is active when its configuration exists and is active. Failing that, the result
		// falls back to isRequired.
		IEnumConfiguration enumConfiguration = getConfiguration();
		if (enumConfiguration != null && enumConfiguration.isActive()) {
			// Will return true only if the state activates the component
			return true;
		}
		
		// Will return true only if configuration is required for this property
		return isRequired();
	}
	
	@Override
	public boolean isRequired() {
		// Asks the parent for the configs tied to this state. Only PropertyModelConfig entries
		// count, and the first one set by the user makes the state required. With no configs, or
		// none set by the user, the result is false.
		Collection<? extends IConfig> configs = getParentEnumProperty().getConfigurations(this);
		for (IConfig config: configs) {
			if (config instanceof PropertyModelConfig) {
				PropertyModelConfig propertyModelConfig = (PropertyModelConfig) config;
				if (propertyModelConfig.isSetByUser()) {
					return true;	
				}
			}
		}
		return false;
	}
} //StateTypeImpl
