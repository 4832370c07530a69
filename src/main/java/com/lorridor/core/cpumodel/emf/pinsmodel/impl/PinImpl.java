package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPin;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Pin</b></em>'.
 *
 * @generated
 */
public class PinImpl extends EObjectImpl implements IPin {

	protected EList<IPinConnection> connections;

	protected IFunctionalPropertiesType functionalProperties;

	protected IConstraintsType constraints;

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected PinImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.PIN;
	}

	public EList<IPinConnection> getConnections() {
		if (connections == null) {
			connections = new EObjectContainmentEList<IPinConnection>(IPinConnection.class, this, IPinsModelPackage.PIN__CONNECTIONS);
		}
		return connections;
	}

	public IFunctionalPropertiesType getFunctionalProperties() {
		return functionalProperties;
	}

	public NotificationChain basicSetFunctionalProperties(IFunctionalPropertiesType newFunctionalProperties, NotificationChain msgs) {
		IFunctionalPropertiesType oldFunctionalProperties = functionalProperties;
		functionalProperties = newFunctionalProperties;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PIN__FUNCTIONAL_PROPERTIES, oldFunctionalProperties, newFunctionalProperties);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setFunctionalProperties(IFunctionalPropertiesType newFunctionalProperties) {
		if (newFunctionalProperties != functionalProperties) {
			NotificationChain msgs = null;
			if (functionalProperties != null)
				msgs = ((InternalEObject)functionalProperties).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PIN__FUNCTIONAL_PROPERTIES, null, msgs);
			if (newFunctionalProperties != null)
				msgs = ((InternalEObject)newFunctionalProperties).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PIN__FUNCTIONAL_PROPERTIES, null, msgs);
			msgs = basicSetFunctionalProperties(newFunctionalProperties, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PIN__FUNCTIONAL_PROPERTIES, newFunctionalProperties, newFunctionalProperties));
	}

	public IConstraintsType getConstraints() {
		return constraints;
	}

	public NotificationChain basicSetConstraints(IConstraintsType newConstraints, NotificationChain msgs) {
		IConstraintsType oldConstraints = constraints;
		constraints = newConstraints;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PIN__CONSTRAINTS, oldConstraints, newConstraints);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setConstraints(IConstraintsType newConstraints) {
		if (newConstraints != constraints) {
			NotificationChain msgs = null;
			if (constraints != null)
				msgs = ((InternalEObject)constraints).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PIN__CONSTRAINTS, null, msgs);
			if (newConstraints != null)
				msgs = ((InternalEObject)newConstraints).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PIN__CONSTRAINTS, null, msgs);
			msgs = basicSetConstraints(newConstraints, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PIN__CONSTRAINTS, newConstraints, newConstraints));
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PIN__DESCRIPTION, oldDescription, description));
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PIN__NAME, oldName, name));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.PIN__CONNECTIONS:
				return ((InternalEList<?>)getConnections()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.PIN__FUNCTIONAL_PROPERTIES:
				return basicSetFunctionalProperties(null, msgs);
			case IPinsModelPackage.PIN__CONSTRAINTS:
				return basicSetConstraints(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.PIN__CONNECTIONS:
				return getConnections();
			case IPinsModelPackage.PIN__FUNCTIONAL_PROPERTIES:
				return getFunctionalProperties();
			case IPinsModelPackage.PIN__CONSTRAINTS:
				return getConstraints();
			case IPinsModelPackage.PIN__DESCRIPTION:
				return getDescription();
			case IPinsModelPackage.PIN__NAME:
				return getName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.PIN__CONNECTIONS:
				getConnections().clear();
				getConnections().addAll((Collection<? extends IPinConnection>)newValue);
				return;
			case IPinsModelPackage.PIN__FUNCTIONAL_PROPERTIES:
				setFunctionalProperties((IFunctionalPropertiesType)newValue);
				return;
			case IPinsModelPackage.PIN__CONSTRAINTS:
				setConstraints((IConstraintsType)newValue);
				return;
			case IPinsModelPackage.PIN__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case IPinsModelPackage.PIN__NAME:
				setName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PIN__CONNECTIONS:
				getConnections().clear();
				return;
			case IPinsModelPackage.PIN__FUNCTIONAL_PROPERTIES:
				setFunctionalProperties((IFunctionalPropertiesType)null);
				return;
			case IPinsModelPackage.PIN__CONSTRAINTS:
				setConstraints((IConstraintsType)null);
				return;
			case IPinsModelPackage.PIN__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case IPinsModelPackage.PIN__NAME:
				setName(NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.PIN__CONNECTIONS:
				return connections != null && !connections.isEmpty();
			case IPinsModelPackage.PIN__FUNCTIONAL_PROPERTIES:
				return functionalProperties != null;
			case IPinsModelPackage.PIN__CONSTRAINTS:
				return constraints != null;
			case IPinsModelPackage.PIN__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case IPinsModelPackage.PIN__NAME:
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
		result.append(", name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //PinImpl
