package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.INumeralConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.IExprAssign;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.shared.Utils_Console;

import java.util.ArrayList;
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
 * An implementation of the model object '<em><b>Numeral Configuration</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link NumeralConfigurationImpl#getExprAssignMap <em>Expr Assign Map</em>}</li>
 *   <li>{@link NumeralConfigurationImpl#getExprAssign <em>Expr Assign</em>}</li>
 *   <li>{@link NumeralConfigurationImpl#getDisallowMap <em>Disallow Map</em>}</li>
 *   <li>{@link NumeralConfigurationImpl#getDisallow <em>Disallow</em>}</li>
 * </ul>
 *
 * @generated
 */
public class NumeralConfigurationImpl extends EObjectImpl implements INumeralConfiguration
{
	/**
	 * The cached value of the '{@link #getExprAssignMap() <em>Expr Assign Map</em>}' map.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExprAssignMap()
	 * @generated
	 * @ordered
	 */
	protected FeatureMap exprAssignMap;

	/**
	 * The cached value of the '{@link #getDisallowMap() <em>Disallow Map</em>}' map.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDisallowMap()
	 * @generated
	 * @ordered
	 */
	protected FeatureMap disallowMap;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected NumeralConfigurationImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return IPropertyModelPackage.Literals.NUMERAL_CONFIGURATION;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public FeatureMap getExprAssignMap() 
	{
		if (exprAssignMap == null) 
		{
			exprAssignMap = new BasicFeatureMap(this, IPropertyModelPackage.NUMERAL_CONFIGURATION__EXPR_ASSIGN_MAP);
		}
		return exprAssignMap;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<IExprAssign> getExprAssign() {
		return getExprAssignMap().list(IPropertyModelPackage.Literals.NUMERAL_CONFIGURATION__EXPR_ASSIGN);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public FeatureMap getDisallowMap() {
		if (disallowMap == null) {
			disallowMap = new BasicFeatureMap(this, IPropertyModelPackage.NUMERAL_CONFIGURATION__DISALLOW_MAP);
		}
		return disallowMap;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<IDisallow> getDisallow() {
		return getDisallowMap().list(IPropertyModelPackage.Literals.NUMERAL_CONFIGURATION__DISALLOW);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__EXPR_ASSIGN_MAP:
				return ((InternalEList<?>)getExprAssignMap()).basicRemove(otherEnd, msgs);
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__EXPR_ASSIGN:
				return ((InternalEList<?>)getExprAssign()).basicRemove(otherEnd, msgs);
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__DISALLOW_MAP:
				return ((InternalEList<?>)getDisallowMap()).basicRemove(otherEnd, msgs);
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__DISALLOW:
				return ((InternalEList<?>)getDisallow()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__EXPR_ASSIGN_MAP:
				if (coreType) return getExprAssignMap();
				return ((FeatureMap.Internal)getExprAssignMap()).getWrapper();
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__EXPR_ASSIGN:
				return getExprAssign();
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__DISALLOW_MAP:
				if (coreType) return getDisallowMap();
				return ((FeatureMap.Internal)getDisallowMap()).getWrapper();
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__DISALLOW:
				return getDisallow();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__EXPR_ASSIGN_MAP:
				((FeatureMap.Internal)getExprAssignMap()).set(newValue);
				return;
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__EXPR_ASSIGN:
				getExprAssign().clear();
				getExprAssign().addAll((Collection<? extends IExprAssign>)newValue);
				return;
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__DISALLOW_MAP:
				((FeatureMap.Internal)getDisallowMap()).set(newValue);
				return;
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__DISALLOW:
				getDisallow().clear();
				getDisallow().addAll((Collection<? extends IDisallow>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__EXPR_ASSIGN_MAP:
				getExprAssignMap().clear();
				return;
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__EXPR_ASSIGN:
				getExprAssign().clear();
				return;
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__DISALLOW_MAP:
				getDisallowMap().clear();
				return;
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__DISALLOW:
				getDisallow().clear();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__EXPR_ASSIGN_MAP:
				return exprAssignMap != null && !exprAssignMap.isEmpty();
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__EXPR_ASSIGN:
				return !getExprAssign().isEmpty();
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__DISALLOW_MAP:
				return disallowMap != null && !disallowMap.isEmpty();
			case IPropertyModelPackage.NUMERAL_CONFIGURATION__DISALLOW:
				return !getDisallow().isEmpty();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (exprAssignMap: ");
		result.append(exprAssignMap);
		result.append(", disallowMap: ");
		result.append(disallowMap);
		result.append(')');
		return result.toString();
	}
	
	@Override
	public boolean isActive() {
		ArrayList<IExprAssign> assignments = new ArrayList<IExprAssign>(getExprAssign());
		for(IExprAssign assign : assignments) {
			if (!assign.isActive()) {
				return false;
			}
		}
		return !assignments.isEmpty();
	}

	
	@Override
	public RegistersSettings getRegistersSettings() {
		return new RegistersSettings(getExprAssign(), getDisallow());
	}
	
	@Override
	public void updateParentConfigValue() 
	{
		INumeralProperty parentProperty = null;
		try {
			parentProperty = Utils.getParent(this, INumeralProperty.class);
		} catch (ModelException e) {
			Utils_Console.logConsole_Internal(e.getLocalizedMessage());
		}
		if (parentProperty != null) {
			parentProperty.update();
		}
	}
} //NumeralConfigurationImpl
