package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertiesType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;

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
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Properties Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertiesTypeImpl#getGroup <em>Group</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertiesTypeImpl#getEnumProperty <em>Enum Property</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertiesTypeImpl#getNumeralProperty <em>Numeral Property</em>}</li>
 * </ul>
 *
 */
public class PropertiesTypeImpl extends EObjectImpl implements IPropertiesType {
	/**
	 * The cached value of the '{@link #getGroup() <em>Group</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGroup()
	 * @generated
	 * @ordered
	 */
	protected FeatureMap group;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected PropertiesTypeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return IPropertyModelPackage.Literals.PROPERTIES_TYPE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FeatureMap getGroup() {
		if (group == null) {
			group = new BasicFeatureMap(this, IPropertyModelPackage.PROPERTIES_TYPE__GROUP);
		}
		return group;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IEnumProperty> getEnumProperty() {
		return getGroup().list(IPropertyModelPackage.Literals.PROPERTIES_TYPE__ENUM_PROPERTY);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<INumeralProperty> getNumeralProperty() {
		return getGroup().list(IPropertyModelPackage.Literals.PROPERTIES_TYPE__NUMERAL_PROPERTY);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTIES_TYPE__GROUP:
				return ((InternalEList<?>)getGroup()).basicRemove(otherEnd, msgs);
			case IPropertyModelPackage.PROPERTIES_TYPE__ENUM_PROPERTY:
				return ((InternalEList<?>)getEnumProperty()).basicRemove(otherEnd, msgs);
			case IPropertyModelPackage.PROPERTIES_TYPE__NUMERAL_PROPERTY:
				return ((InternalEList<?>)getNumeralProperty()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTIES_TYPE__GROUP:
				if (coreType) return getGroup();
				return ((FeatureMap.Internal)getGroup()).getWrapper();
			case IPropertyModelPackage.PROPERTIES_TYPE__ENUM_PROPERTY:
				return getEnumProperty();
			case IPropertyModelPackage.PROPERTIES_TYPE__NUMERAL_PROPERTY:
				return getNumeralProperty();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTIES_TYPE__GROUP:
				((FeatureMap.Internal)getGroup()).set(newValue);
				return;
			case IPropertyModelPackage.PROPERTIES_TYPE__ENUM_PROPERTY:
				getEnumProperty().clear();
				getEnumProperty().addAll((Collection<? extends IEnumProperty>)newValue);
				return;
			case IPropertyModelPackage.PROPERTIES_TYPE__NUMERAL_PROPERTY:
				getNumeralProperty().clear();
				getNumeralProperty().addAll((Collection<? extends INumeralProperty>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTIES_TYPE__GROUP:
				getGroup().clear();
				return;
			case IPropertyModelPackage.PROPERTIES_TYPE__ENUM_PROPERTY:
				getEnumProperty().clear();
				return;
			case IPropertyModelPackage.PROPERTIES_TYPE__NUMERAL_PROPERTY:
				getNumeralProperty().clear();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTIES_TYPE__GROUP:
				return group != null && !group.isEmpty();
			case IPropertyModelPackage.PROPERTIES_TYPE__ENUM_PROPERTY:
				return !getEnumProperty().isEmpty();
			case IPropertyModelPackage.PROPERTIES_TYPE__NUMERAL_PROPERTY:
				return !getNumeralProperty().isEmpty();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (group: ");
		result.append(group);
		result.append(')');
		return result.toString();
	}

} //PropertiesTypeImpl
