package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations.RegisterSetting;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Set Clear Mask</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.SetClearMaskImpl#getClearMask <em>Clear Mask</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.SetClearMaskImpl#getSetMask <em>Set Mask</em>}</li>
 * </ul>
 *
 * @generated
 */
public abstract class SetClearMaskImpl extends EObjectImpl implements
		ISetClearMask {
	
	@NonNull
	protected RegisterSetting registerSettingInstance = RegisterSetting.valueOf(new RegisterSetting()); // preload some dummy to avoid null

	protected SetClearMaskImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.SET_CLEAR_MASK;
	}

	@Override
	public BigInteger getClearMask() {
		return registerSettingInstance.getClearMask();
	}

	@Override
	public BigInteger getSetMask() {
		return registerSettingInstance.getSetMask();
	}
	
	@Override
	public BigInteger getBitFieldValue() {
		return registerSettingInstance.getBitFieldValue();
	}
		
	@Override
	public BigInteger getBitFieldMask() {
		return registerSettingInstance.getBitFieldMask();
	}	

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case IRegisterSequencePackage.SET_CLEAR_MASK__CLEAR_MASK:
			return getClearMask();
		case IRegisterSequencePackage.SET_CLEAR_MASK__SET_MASK:
			return getSetMask();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case IRegisterSequencePackage.SET_CLEAR_MASK__CLEAR_MASK:
			return getClearMask() != null;
		case IRegisterSequencePackage.SET_CLEAR_MASK__SET_MASK:
			return getSetMask() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuilder result = new StringBuilder(getClass().getSimpleName());
		result.append(" (clearMask: "); //$NON-NLS-1$
		result.append(getClearMask());
		result.append(", setMask: "); //$NON-NLS-1$
		result.append(getSetMask());
		result.append(')');
		return result.toString();
	}
	
	@Override
	public Long getAssignmentHash() {
		return (long) hashCode();
	}

	@Override
	public IAssignConfiguration getParentConfiguration() {
		IAssignConfiguration parentConfiguration = null;
		try {
			parentConfiguration = Utils.getParent(this, IAssignConfiguration.class);
		} catch (ModelException e) {
			PEDebug.printStackTraceForDebug(e);
		}
		assert (parentConfiguration != null);
		return parentConfiguration;
	}	

}
