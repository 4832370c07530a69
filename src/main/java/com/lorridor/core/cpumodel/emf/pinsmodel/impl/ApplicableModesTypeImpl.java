package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

@SuppressWarnings("javadoc")
public class ApplicableModesTypeImpl extends EObjectImpl implements IApplicableModesType {
	/**
	 * The cached value of the '{@link #getApplicableMode() <em>Applicable Mode</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getApplicableMode()
	 * @generated
	 * @ordered
	 */
	protected EList<IApplicableModeType> applicableMode;

	protected ApplicableModesTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.APPLICABLE_MODES_TYPE;
	}

	@Override
	public EList<IApplicableModeType> getApplicableMode() {
		if (applicableMode == null) {
			applicableMode = new EObjectContainmentEList<IApplicableModeType>(IApplicableModeType.class, this, IPinsModelPackage.APPLICABLE_MODES_TYPE__APPLICABLE_MODE);
		}
		return applicableMode;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.APPLICABLE_MODES_TYPE__APPLICABLE_MODE:
				return ((InternalEList<?>)getApplicableMode()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.APPLICABLE_MODES_TYPE__APPLICABLE_MODE:
				return getApplicableMode();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.APPLICABLE_MODES_TYPE__APPLICABLE_MODE:
				getApplicableMode().clear();
				getApplicableMode().addAll((Collection<? extends IApplicableModeType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case IPinsModelPackage.APPLICABLE_MODES_TYPE__APPLICABLE_MODE:
			getApplicableMode().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case IPinsModelPackage.APPLICABLE_MODES_TYPE__APPLICABLE_MODE:
			return applicableMode != null && !applicableMode.isEmpty();
		}
		return super.eIsSet(featureID);
	}

}
