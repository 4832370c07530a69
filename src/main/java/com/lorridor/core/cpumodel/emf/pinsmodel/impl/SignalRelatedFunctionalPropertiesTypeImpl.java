package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFunctionalProperty;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRelatedFunctionalPropertiesType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Signal Related Functional Properties Type</b></em>'.
 *
 * @generated
 */
public class SignalRelatedFunctionalPropertiesTypeImpl extends EObjectImpl implements ISignalRelatedFunctionalPropertiesType {

	protected EList<ISignalFunctionalProperty> functionalProperty;

	protected SignalRelatedFunctionalPropertiesTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE;
	}

	public EList<ISignalFunctionalProperty> getFunctionalProperty() {
		if (functionalProperty == null) {
			functionalProperty = new EObjectContainmentEList<ISignalFunctionalProperty>(ISignalFunctionalProperty.class, this, IPinsModelPackage.SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY);
		}
		return functionalProperty;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY:
				return ((InternalEList<?>)getFunctionalProperty()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY:
				return getFunctionalProperty();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY:
				getFunctionalProperty().clear();
				getFunctionalProperty().addAll((Collection<? extends ISignalFunctionalProperty>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY:
				getFunctionalProperty().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY:
				return functionalProperty != null && !functionalProperty.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //SignalRelatedFunctionalPropertiesTypeImpl
