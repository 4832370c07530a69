package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>After Reset Values</b></em>'.
 *
 * @generated
 */
public class AfterResetValuesImpl extends EObjectImpl implements IAfterResetValues {

	protected static final boolean ENABLE_EDEFAULT = true;

	protected boolean enable = ENABLE_EDEFAULT;

	protected boolean enableESet;

	protected AfterResetValuesImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.AFTER_RESET_VALUES;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean newEnable) {
		boolean oldEnable = enable;
		enable = newEnable;
		boolean oldEnableESet = enableESet;
		enableESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.AFTER_RESET_VALUES__ENABLE, oldEnable, enable, !oldEnableESet));
	}

	public void unsetEnable() {
		boolean oldEnable = enable;
		boolean oldEnableESet = enableESet;
		enable = ENABLE_EDEFAULT;
		enableESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, IRegisterSequencePackage.AFTER_RESET_VALUES__ENABLE, oldEnable, ENABLE_EDEFAULT, oldEnableESet));
	}

	public boolean isSetEnable() {
		return enableESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IRegisterSequencePackage.AFTER_RESET_VALUES__ENABLE:
				return isEnable();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IRegisterSequencePackage.AFTER_RESET_VALUES__ENABLE:
				setEnable((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.AFTER_RESET_VALUES__ENABLE:
				unsetEnable();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.AFTER_RESET_VALUES__ENABLE:
				return isSetEnable();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (enable: ");
		if (enableESet) result.append(enable); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //AfterResetValuesImpl
