/*
 * Holds the three child references of a peripherals-info entry, each in its own field. Every
 * public setter follows the same path: it tells the old value that it is being detached and the
 * new one that it is being attached, then records the change with the matching basicSet method,
 * gathering all notifications in one chain that is dispatched once at the end. eInverseRemove is
 * the entry point for the other side and clears a field through basicSet without calling back. The
 * reflective eGet, eSet, eUnset and eIsSet switch on feature ids 0 to 2 from
 * IPeripheralsinfoPackage and delegate to these accessors, while other ids go to EObjectImpl.
 */
package com.lorridor.core.cpumodel.emf.peripheralsinfo.impl;

import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConfigurationType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Peripherals Model Info Type</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.impl.PeripheralsModelInfoTypeImpl#getConfigurationSequence <em>Configuration Sequence</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.impl.PeripheralsModelInfoTypeImpl#getConstraints <em>Constraints</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.peripheralsinfo.impl.PeripheralsModelInfoTypeImpl#getGlobalConfiguration <em>Global Configuration</em>}</li>
 * </ul>
 * </p>
 */
public class PeripheralsModelInfoTypeImpl extends EObjectImpl implements IPeripheralsModelInfoType
{
	/**
	 * The cached value of the '{@link #getConfigurationSequence() <em>Configuration Sequence</em>}' reference.
	 * @see #getConfigurationSequence()
	 */
	protected IConfigurationSequenceType configurationSequence;

	/**
	 * The cached value of the '{@link #getConstraints() <em>Constraints</em>}' containment reference.
	 * @see #getConstraints()
	 */
	protected IConstraintsType constraints;

	/**
	 * The cached value of the '{@link #getGlobalConfiguration() <em>Global Configuration</em>}' reference.
	 * @see #getGlobalConfiguration()
	 */
	protected IGlobalConfigurationType globalConfiguration;

	/**
	 * Protected, so construction is limited to subclasses and classes in this impl package, which
	 * includes the factory implementation.
	 */
	protected PeripheralsModelInfoTypeImpl()
	{
		super();
	}

	/**
	 * Binds instances to the Peripherals Model Info Type EClass, whose features the ids 0 to 2
	 * below index.
	 */
	@Override
	protected EClass eStaticClass()
	{
		return IPeripheralsinfoPackage.Literals.PERIPHERALS_MODEL_INFO_TYPE;
	}

	/**
	 * Returns the field as stored; no proxy resolution happens here, whatever resolve flag eGet
	 * receives.
	 */
	public IConfigurationSequenceType getConfigurationSequence()
	{
		return configurationSequence;
	}

	/**
	 * Saves the old value before overwriting it so the SET notification carries both values. When
	 * notification is required, it starts a chain if msgs is null or appends to the existing one.
	 * It never dispatches: the caller owns the returned chain. Because it makes no inverse calls,
	 * it is the form eInverseRemove uses.
	 */
	public NotificationChain basicSetConfigurationSequence(IConfigurationSequenceType newConfigurationSequence, NotificationChain msgs)
	{
		IConfigurationSequenceType oldConfigurationSequence = configurationSequence;
		configurationSequence = newConfigurationSequence;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONFIGURATION_SEQUENCE, oldConfigurationSequence, newConfigurationSequence);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Order matters: the old object is detached, the new one attached, and only then is the field
	 * written, all into one chain dispatched after the field holds the new value. The id passed is
	 * EOPPOSITE_FEATURE_BASE (-1) minus this feature's id, EMF's encoding for a reference with no
	 * opposite feature: Configuration Sequence, id 0, goes out as -1. A null old or new value
	 * skips its side, and a chain left null dispatches nothing.
	 */
	public void setConfigurationSequence(IConfigurationSequenceType newConfigurationSequence)
	{
		// Setting the same object again skips all inverse calls, but when listeners exist it still
		// sends a SET whose old and new values are equal, so they learn of the call.
		if (newConfigurationSequence != configurationSequence)
		{
			NotificationChain msgs = null;
			if (configurationSequence != null)
				msgs = ((InternalEObject)configurationSequence).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONFIGURATION_SEQUENCE, null, msgs);
			if (newConfigurationSequence != null)
				msgs = ((InternalEObject)newConfigurationSequence).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONFIGURATION_SEQUENCE, null, msgs);
			msgs = basicSetConfigurationSequence(newConfigurationSequence, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONFIGURATION_SEQUENCE, newConfigurationSequence, newConfigurationSequence));
	}

	public IConstraintsType getConstraints()
	{
		return constraints;
	}

	/**
	 * Same pattern as basicSetConfigurationSequence, applied to the constraints field with id 1.
	 */
	public NotificationChain basicSetConstraints(IConstraintsType newConstraints, NotificationChain msgs)
	{
		IConstraintsType oldConstraints = constraints;
		constraints = newConstraints;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONSTRAINTS, oldConstraints, newConstraints);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same steps as setConfigurationSequence; Constraints has id 1, so the other end receives -1 -
	 * 1 = -2.
	 */
	public void setConstraints(IConstraintsType newConstraints)
	{
		if (newConstraints != constraints)
		{
			NotificationChain msgs = null;
			if (constraints != null)
				msgs = ((InternalEObject)constraints).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONSTRAINTS, null, msgs);
			if (newConstraints != null)
				msgs = ((InternalEObject)newConstraints).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONSTRAINTS, null, msgs);
			msgs = basicSetConstraints(newConstraints, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONSTRAINTS, newConstraints, newConstraints));
	}

	public IGlobalConfigurationType getGlobalConfiguration()
	{
		return globalConfiguration;
	}

	/**
	 * Same pattern again for the global configuration field, id 2.
	 */
	public NotificationChain basicSetGlobalConfiguration(IGlobalConfigurationType newGlobalConfiguration, NotificationChain msgs)
	{
		IGlobalConfigurationType oldGlobalConfiguration = globalConfiguration;
		globalConfiguration = newGlobalConfiguration;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__GLOBAL_CONFIGURATION, oldGlobalConfiguration, newGlobalConfiguration);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same steps once more; Global Configuration has id 2 and is passed to the other end as -3.
	 */
	public void setGlobalConfiguration(IGlobalConfigurationType newGlobalConfiguration)
	{
		if (newGlobalConfiguration != globalConfiguration)
		{
			NotificationChain msgs = null;
			if (globalConfiguration != null)
				msgs = ((InternalEObject)globalConfiguration).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__GLOBAL_CONFIGURATION, null, msgs);
			if (newGlobalConfiguration != null)
				msgs = ((InternalEObject)newGlobalConfiguration).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__GLOBAL_CONFIGURATION, null, msgs);
			msgs = basicSetGlobalConfiguration(newGlobalConfiguration, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__GLOBAL_CONFIGURATION, newGlobalConfiguration, newGlobalConfiguration));
	}

	/**
	 * Invoked by the other object when it lets go of this one. Each case nulls the field through
	 * basicSet, so no inverse call goes back and no loop forms. The resulting notification joins
	 * msgs for the caller to dispatch.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONFIGURATION_SEQUENCE:
				return basicSetConfigurationSequence(null, msgs);
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONSTRAINTS:
				return basicSetConstraints(null, msgs);
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__GLOBAL_CONFIGURATION:
				return basicSetGlobalConfiguration(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Ids 0, 1 and 2 map to the three getters; resolve and coreType make no difference for these
	 * plain fields.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONFIGURATION_SEQUENCE:
				return getConfigurationSequence();
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONSTRAINTS:
				return getConstraints();
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__GLOBAL_CONFIGURATION:
				return getGlobalConfiguration();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Routes through the public setters, so reflective writes get the same inverse and
	 * notification handling; a value of the wrong type fails the cast with ClassCastException.
	 */
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONFIGURATION_SEQUENCE:
				setConfigurationSequence((IConfigurationSequenceType)newValue);
				return;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONSTRAINTS:
				setConstraints((IConstraintsType)newValue);
				return;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__GLOBAL_CONFIGURATION:
				setGlobalConfiguration((IGlobalConfigurationType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Unsetting is a set to null through the setter, which detaches the old object with full
	 * notification.
	 */
	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONFIGURATION_SEQUENCE:
				setConfigurationSequence((IConfigurationSequenceType)null);
				return;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONSTRAINTS:
				setConstraints((IConstraintsType)null);
				return;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__GLOBAL_CONFIGURATION:
				setGlobalConfiguration((IGlobalConfigurationType)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * A feature counts as set when its field is non-null, matching eUnset's null, so the default
	 * and the unset state are the same.
	 */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONFIGURATION_SEQUENCE:
				return configurationSequence != null;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__CONSTRAINTS:
				return constraints != null;
			case IPeripheralsinfoPackage.PERIPHERALS_MODEL_INFO_TYPE__GLOBAL_CONFIGURATION:
				return globalConfiguration != null;
		}
		return super.eIsSet(featureID);
	}

} //PeripheralsModelInfoTypeImpl
