package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IModeSpecificType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Mode Specific Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ModeSpecificTypeImpl#getApplicableMode <em>Applicable Mode</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ModeSpecificTypeImpl#getGroup <em>Group</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ModeSpecificTypeImpl#getAssign <em>Assign</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ModeSpecificTypeImpl#getConstAssign <em>Const Assign</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ModeSpecificTypeImpl#getDisallow <em>Disallow</em>}</li>
 * </ul>
 *
 * @generated
 */
@SuppressWarnings(value="deprecation")
public class ModeSpecificTypeImpl extends EObjectImpl implements IModeSpecificType {
	/**
	 * The cached value of the '{@link #getApplicableMode() <em>Applicable Mode</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getApplicableMode()
	 * @generated
	 * @ordered
	 */
	protected EList<IApplicableModeType> applicableMode;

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
	protected ModeSpecificTypeImpl() {
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.MODE_SPECIFIC_TYPE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IApplicableModeType> getApplicableMode() {
		if (applicableMode == null) {
			applicableMode = new EObjectContainmentEList<IApplicableModeType>(IApplicableModeType.class, this, IPinsModelPackage.MODE_SPECIFIC_TYPE__APPLICABLE_MODE);
		}
		return applicableMode;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public FeatureMap getGroup() {
		if (group == null) {
			group = new BasicFeatureMap(this, IPinsModelPackage.MODE_SPECIFIC_TYPE__GROUP);
		}
		return group;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IConstAssign> getAssign() {
		return getGroup().list(IPinsModelPackage.Literals.MODE_SPECIFIC_TYPE__ASSIGN);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IConstAssign> getConstAssign() {
		return getGroup().list(IPinsModelPackage.Literals.MODE_SPECIFIC_TYPE__CONST_ASSIGN);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IDisallow> getDisallow() {
		return getGroup().list(IPinsModelPackage.Literals.MODE_SPECIFIC_TYPE__DISALLOW);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__APPLICABLE_MODE:
				return ((InternalEList<?>)getApplicableMode()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__GROUP:
				return ((InternalEList<?>)getGroup()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__ASSIGN:
				return ((InternalEList<?>)getAssign()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__CONST_ASSIGN:
				return ((InternalEList<?>)getConstAssign()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__DISALLOW:
				return ((InternalEList<?>)getDisallow()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__APPLICABLE_MODE:
				return getApplicableMode();
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__GROUP:
				if (coreType) return getGroup();
				return ((FeatureMap.Internal)getGroup()).getWrapper();
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__ASSIGN:
				return getAssign();
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__CONST_ASSIGN:
				return getConstAssign();
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__DISALLOW:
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
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__APPLICABLE_MODE:
				getApplicableMode().clear();
				getApplicableMode().addAll((Collection<? extends IApplicableModeType>)newValue);
				return;
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__GROUP:
				((FeatureMap.Internal)getGroup()).set(newValue);
				return;
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__ASSIGN:
				getAssign().clear();
				getAssign().addAll((Collection<? extends IConstAssign>)newValue);
				return;
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__CONST_ASSIGN:
				getConstAssign().clear();
				getConstAssign().addAll((Collection<? extends IConstAssign>)newValue);
				return;
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__DISALLOW:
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
	@SuppressWarnings("unchecked")
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__APPLICABLE_MODE:
				getApplicableMode().clear();
				return;
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__GROUP:
				getGroup().clear();
				return;
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__ASSIGN:
				getAssign().clear();
				return;
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__CONST_ASSIGN:
				getConstAssign().clear();
				return;
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__DISALLOW:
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
	@SuppressWarnings("unchecked")
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__APPLICABLE_MODE:
				return applicableMode != null && !applicableMode.isEmpty();
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__GROUP:
				return group != null && !group.isEmpty();
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__ASSIGN:
				return !getAssign().isEmpty();
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__CONST_ASSIGN:
				return !getConstAssign().isEmpty();
			case IPinsModelPackage.MODE_SPECIFIC_TYPE__DISALLOW:
				return !getDisallow().isEmpty();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (group: ");
		result.append(group);
		result.append(')');
		return result.toString();
	}

	/**
	 * @return <code>true</code> if all assignments and constant assignments are active
	 */
	public boolean isActive() {
		boolean result = true;
		ArrayList<IConstAssign> assign = new ArrayList<IConstAssign>(getAssign());
		assign.addAll(getConstAssign());
		
		for (Iterator<IConstAssign> iterator = assign.iterator(); iterator.hasNext();) {
			IConstAssign constAssignType = iterator.next();
			if (!constAssignType.isActive()) {
				result = false;
				break;
			}
		}

		return result;
	}

} // ModeSpecificTypeImpl
