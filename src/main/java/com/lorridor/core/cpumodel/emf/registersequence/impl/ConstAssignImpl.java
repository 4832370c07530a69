/*
 * Stores a constant bit-field value for an assignment model object inside the inherited register
 * setting instance rather than in a field of its own. The EMF reflective get, set, unset and
 * is-set calls for this one feature are routed to the typed accessors, and any other feature ID is
 * passed to the parent class.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations.RegisterSetting;

import java.math.BigInteger;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Const Assign</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ConstAssignImpl#getBitFieldValue
 * <em>Bit Field Value</em>}</li>
 * </ul>
 * </p>
 */
public class ConstAssignImpl extends AssignImpl implements IConstAssign {
	protected ConstAssignImpl() {
		super();
	}

	/**
	 * Stores the value by replacing the register setting instance with the updated one.
	 */
	@Override
	public void setBitFieldValue(BigInteger newBitFieldValue) {
		// The setter on the current setting produces a result that RegisterSetting.valueOf turns
		// into a setting, and that setting replaces the field. registerSettingInstance must be
		// non-null here, or this line throws NullPointerException.
		registerSettingInstance=RegisterSetting.valueOf(registerSettingInstance.setBitFieldValue(newBitFieldValue));
	}

	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.CONST_ASSIGN;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case IRegisterSequencePackage.CONST_ASSIGN__BIT_FIELD_VALUE:
			return getBitFieldValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case IRegisterSequencePackage.CONST_ASSIGN__BIT_FIELD_VALUE:
			setBitFieldValue((BigInteger)newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case IRegisterSequencePackage.CONST_ASSIGN__BIT_FIELD_VALUE:
			// Unsetting passes null through the same replacement path, so eIsSet below reports
			// false only if getBitFieldValue then returns null.
			setBitFieldValue(null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case IRegisterSequencePackage.CONST_ASSIGN__BIT_FIELD_VALUE:
			return getBitFieldValue() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (bitFieldValue: ");
		result.append(getBitFieldValue());
		result.append(')');
		return result.toString();
	}

}
