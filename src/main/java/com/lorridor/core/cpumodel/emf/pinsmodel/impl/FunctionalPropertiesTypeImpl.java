package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Functional Properties Type</b></em>'.
 *
 * @generated
 */
public class FunctionalPropertiesTypeImpl extends EObjectImpl implements IFunctionalPropertiesType {

	protected FeatureMap functionalPropertiesMap;

	protected FunctionalPropertiesTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.FUNCTIONAL_PROPERTIES_TYPE;
	}

	public FeatureMap getFunctionalPropertiesMap() {
		if (functionalPropertiesMap == null) {
			functionalPropertiesMap = new BasicFeatureMap(this, IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTIES_MAP);
		}
		return functionalPropertiesMap;
	}

	public EList<IFunctionalPropertyType> getFunctionalProperty() {
		return getFunctionalPropertiesMap().list(IPinsModelPackage.Literals.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTIES_MAP:
				return ((InternalEList<?>)getFunctionalPropertiesMap()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY:
				return ((InternalEList<?>)getFunctionalProperty()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTIES_MAP:
				if (coreType) return getFunctionalPropertiesMap();
				return ((FeatureMap.Internal)getFunctionalPropertiesMap()).getWrapper();
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY:
				return getFunctionalProperty();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTIES_MAP:
				((FeatureMap.Internal)getFunctionalPropertiesMap()).set(newValue);
				return;
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY:
				getFunctionalProperty().clear();
				getFunctionalProperty().addAll((Collection<? extends IFunctionalPropertyType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTIES_MAP:
				getFunctionalPropertiesMap().clear();
				return;
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY:
				getFunctionalProperty().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTIES_MAP:
				return functionalPropertiesMap != null && !functionalPropertiesMap.isEmpty();
			case IPinsModelPackage.FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY:
				return !getFunctionalProperty().isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (functionalPropertiesMap: ");
		result.append(functionalPropertiesMap);
		result.append(')');
		return result.toString();
	}

} //FunctionalPropertiesTypeImpl
