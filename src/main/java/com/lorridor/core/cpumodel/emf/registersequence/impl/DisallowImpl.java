/*
 * Models a disallowed register setting: a rule naming a register, bit field, mask, value and
 * configuration step, plus a conflict level and message. The five register-side attributes are not
 * stored here. They are read from and written through the inherited registerSettingInstance, which
 * each setter replaces with RegisterSetting.valueOf of the result of the matching call on it.
 * Conflict level and message live in this object's own fields. The reflective eGet, eSet, eUnset
 * and eIsSet map DISALLOW feature IDs onto those accessors and pass any other ID up to
 * SetClearMaskImpl.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations.RegisterSetting;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.lang.StringPool;

import java.math.BigInteger;

import org.eclipse.emf.ecore.EClass;

public class DisallowImpl extends SetClearMaskImpl implements IDisallow
{


	/**
	 * The default value of the '{@link #getConflictLevel() <em>Conflict Level</em>}' attribute.
	 * @see #getConflictLevel()
	 */
	@NonNull
	protected static final ConflictLevel CONFLICT_LEVEL_EDEFAULT = ConflictLevel.ERROR;

	/**
	 * The cached value of the '{@link #getConflictLevel() <em>Conflict Level</em>}' attribute.
	 * @see #getConflictLevel()
	 */
	protected ConflictLevel conflictLevel = CONFLICT_LEVEL_EDEFAULT;

	/**
	 * The default value of the '{@link #getConflictMessage() <em>Conflict Message</em>}' attribute.
	 * @see #getConflictMessage()
	 */
	protected static final String CONFLICT_MESSAGE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getConflictMessage() <em>Conflict Message</em>}' attribute.
	 * @see #getConflictMessage()
	 */
	protected String conflictMessage = CONFLICT_MESSAGE_EDEFAULT;

	protected DisallowImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		// Ties this object to the DISALLOW metaclass, whose feature IDs the reflective switches
		// below dispatch on.
		return IRegisterSequencePackage.Literals.DISALLOW;
	}

	@Override
	public String getBitField()
	{
		return registerSettingInstance.getBitFieldName();
	}

	@Override
	public void setBitField(String newBitField)
	{
		// The setter on registerSettingInstance yields a value that RegisterSetting.valueOf turns
		// back into a RegisterSetting, and the field is reassigned to it. Mask, value,
		// configuration step and register use the same replace-and-reassign step, and none of them
		// fires an EMF notification.
		registerSettingInstance = RegisterSetting.valueOf(registerSettingInstance.setBitFieldName(newBitField));
	}

	@Override
	public BigInteger getBitFieldMask()
	{
		return registerSettingInstance.getBitFieldMask();
	}

	@Override
	public void setBitFieldMask(BigInteger newBitFieldMask)
	{
		registerSettingInstance = RegisterSetting.valueOf(registerSettingInstance.setBitFieldMask(newBitFieldMask));
	}

	@Override
	public BigInteger getBitFieldValue()
	{
		return registerSettingInstance.getBitFieldValue();
	}

	@Override
	public void setBitFieldValue(BigInteger newBitFieldValue)
	{
		registerSettingInstance = RegisterSetting.valueOf(registerSettingInstance.setBitFieldValue(newBitFieldValue));
	}

	@Override
	public String getConfigurationStep()
	{
		return registerSettingInstance.getConfigurationStep();
	}

	@Override
	public void setConfigurationStep(String newConfigurationStep)
	{
		registerSettingInstance = RegisterSetting.valueOf(registerSettingInstance.setConfigurationStep(newConfigurationStep));
	}

	@Override
	public ConflictLevel getConflictLevel()
	{
		return conflictLevel;
	}

	@Override
	public void setConflictLevel(ConflictLevel newConflictLevel)
	{
		// A null level falls back to ERROR, so conflictLevel stays non-null after any call here.
		conflictLevel = newConflictLevel == null ? CONFLICT_LEVEL_EDEFAULT : newConflictLevel;
	}

	@Override
	public String getConflictMessage()
	{
		return conflictMessage;
	}

	@Override
	public void setConflictMessage(String newConflictMessage)
	{
		// Non-null messages are interned through StringPool so that equal messages can share one
		// instance. Null is stored as is and is what eIsSet reads as absent.
		conflictMessage = newConflictMessage != null ? StringPool.intern(newConflictMessage) : null;
	}

	@Override
	public String getRegister()
	{
		return registerSettingInstance.getRegisterName();
	}

	@Override
	public void setRegister(String newRegister)
	{
		registerSettingInstance = RegisterSetting.valueOf(registerSettingInstance.setRegister(newRegister));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD:
				return getBitField();
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD_MASK:
				return getBitFieldMask();
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD_VALUE:
				return getBitFieldValue();
			case IRegisterSequencePackage.DISALLOW__CONFIGURATION_STEP:
				return getConfigurationStep();
			case IRegisterSequencePackage.DISALLOW__CONFLICT_LEVEL:
				return getConflictLevel();
			case IRegisterSequencePackage.DISALLOW__CONFLICT_MESSAGE:
				return getConflictMessage();
			case IRegisterSequencePackage.DISALLOW__REGISTER:
				return getRegister();
		}
		// IDs not listed here belong to SetClearMaskImpl or its ancestors.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD:
				setBitField((String)newValue);
				return;
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD_MASK:
				setBitFieldMask((BigInteger)newValue);
				return;
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD_VALUE:
				setBitFieldValue((BigInteger)newValue);
				return;
			case IRegisterSequencePackage.DISALLOW__CONFIGURATION_STEP:
				setConfigurationStep((String)newValue);
				return;
			case IRegisterSequencePackage.DISALLOW__CONFLICT_LEVEL:
				setConflictLevel((ConflictLevel)newValue);
				return;
			case IRegisterSequencePackage.DISALLOW__CONFLICT_MESSAGE:
				setConflictMessage((String)newValue);
				return;
			case IRegisterSequencePackage.DISALLOW__REGISTER:
				setRegister((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD:
				// Unsetting a delegated attribute writes null through its setter rather than
				// restoring a separate default value.
				setBitField(null);
				return;
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD_MASK:
				setBitFieldMask(null);
				return;
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD_VALUE:
				setBitFieldValue(null);
				return;
			case IRegisterSequencePackage.DISALLOW__CONFIGURATION_STEP:
				setConfigurationStep(null);
				return;
			case IRegisterSequencePackage.DISALLOW__CONFLICT_LEVEL:
				// Conflict level and message go back to their declared defaults, ERROR and null.
				setConflictLevel(CONFLICT_LEVEL_EDEFAULT);
				return;
			case IRegisterSequencePackage.DISALLOW__CONFLICT_MESSAGE:
				setConflictMessage(CONFLICT_MESSAGE_EDEFAULT);
				return;
			case IRegisterSequencePackage.DISALLOW__REGISTER:
				setRegister(null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD:
				// Delegated attributes count as set whenever the register setting reports a
				// non-null value.
				if (getBitField() != null) return true;
				return false;
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD_MASK:
				if (getBitFieldMask() != null) return true;
				return false;
			case IRegisterSequencePackage.DISALLOW__BIT_FIELD_VALUE:
				if (getBitFieldValue() != null) return true;
				return false;
			case IRegisterSequencePackage.DISALLOW__CONFIGURATION_STEP:
				if (getConfigurationStep() != null) return true;
				return false;
			case IRegisterSequencePackage.DISALLOW__CONFLICT_LEVEL:
				// Reported as set in every case, including when the level equals the default
				// ERROR.
				return true;
			case IRegisterSequencePackage.DISALLOW__CONFLICT_MESSAGE:
				if (conflictMessage != null) return true;
				return false;
			case IRegisterSequencePackage.DISALLOW__REGISTER:
				if (getRegister() != null) return true;
				return false;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString()
	{
		// An unresolved proxy prints only the inherited form, since its attributes are not loaded.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (bitField: ");
		// Delegated attributes are read through their getters, while conflictLevel and
		// conflictMessage are appended from the fields, so an absent message prints as "null".
		result.append(getBitField());
		result.append(", bitFieldMask: ");
		result.append(getBitFieldMask());
		result.append(", bitFieldValue: ");
		result.append(getBitFieldValue());
		result.append(", configurationStep: ");
		result.append(getConfigurationStep());
		result.append(", conflictLevel: ");
		result.append(conflictLevel);
		result.append(", conflictMessage: ");
		result.append(conflictMessage);
		result.append(", register: ");
		result.append(getRegister());
		result.append(')');
		return result.toString();
	}

} //DisallowImpl
