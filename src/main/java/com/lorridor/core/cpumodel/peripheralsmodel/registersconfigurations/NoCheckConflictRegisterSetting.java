package com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.GenericCache;
import com.lorridor.utils.lang.StringPool;

import java.math.BigInteger;

/**
 * Basic bit field register setting, do not check conflicts.
 *
 */
public class NoCheckConflictRegisterSetting extends RegisterSetting {
    private static GenericCache<NoCheckConflictRegisterSetting> instances = new GenericCache<NoCheckConflictRegisterSetting>();

    /**
     * Value of specific NoCheckConflictRegisterSetting instance, if exists. Otherwise registers new one.
     *
     */
    @NonNull
    public static NoCheckConflictRegisterSetting valueOf(@NonNull NoCheckConflictRegisterSetting registerSetting) {
        return instances.nonNullCache(registerSetting);
    }

    /**
     * Create an empty register setting.
     * 
     */
    public NoCheckConflictRegisterSetting() {
        super();
    }

    /**
     * Initialize with copy from the argument.
     * 
     * @param registerSetting Value to initialize from.
     */
    public NoCheckConflictRegisterSetting(@NonNull final RegisterSetting registerSetting) {
        super(registerSetting);
    }

    /**
     * Initialize instance with the given values.
     * 
     * @param bitFieldName Name of bit field that is configured.
     * @param cfgStep Name of Bean configuration step.
     * @param register Name of register.
     * @param clrSetMask Clear/Set mask to apply for the bit field in the register.
     */
    public NoCheckConflictRegisterSetting(@Nullable String bitFieldName, @Nullable String cfgStep, @Nullable String register, @NonNull ClrSetMask clrSetMask) {
        super(bitFieldName, cfgStep, register, clrSetMask);
    }
    
    @Override
    public boolean isCheckConflictTrue() {
        return false;
    }
    
    @Override
    public NoCheckConflictRegisterSetting setBitFieldMask(final BigInteger mask) {
        // Instances are treated as immutable: a change returns a new object and no change returns
        // this. That lets a cached instance be shared.
        if ((mask != null && !mask.equals(getBitFieldMask())) 
         || (mask == null && getBitFieldMask() != null)) {
            // The value is read from the current setting before the mask changes, so it survives
            // re-alignment.
            final ClrSetMask newClrSetMask = ClrSetMask.computeClrSetMask(mask, getBitFieldValue());
            // The new setting is not interned here, but the mask inside it is. Callers need
            // valueOf to share the setting.
            return new NoCheckConflictRegisterSetting(getBitFieldName(), getConfigurationStep(), getRegisterName(), ClrSetMask.valueOf(newClrSetMask));
        }
        return this;
    }
    
    @Override
    public NoCheckConflictRegisterSetting setBitFieldName(final String value) {
        if (value != null && !value.equals(getBitFieldName()) 
         || value == null && getBitFieldName() != null) {
            // Names are interned through the string pool, so equal names share a single String.
            return new NoCheckConflictRegisterSetting(value != null ? StringPool.intern(value) : null, getConfigurationStep(), getRegisterName(), getClrSetMask());
        }
        return this;
    }
    
    @Override
    public NoCheckConflictRegisterSetting setBitFieldValue(final BigInteger value) {
        if (value != null && !value.equals(getBitFieldValue()) 
         || value == null && getBitFieldValue() != null) {
            final ClrSetMask newClrSetMask = ClrSetMask.computeClrSetMask(getBitFieldMask(), value);
            return new NoCheckConflictRegisterSetting(getBitFieldName(), getConfigurationStep(), getRegisterName(), ClrSetMask.valueOf(newClrSetMask));
        }
        return this;
    }
    
    @Override
    public NoCheckConflictRegisterSetting setConfigurationStep(final String value) {
        if (value != null && !value.equals(getConfigurationStep()) 
         || value == null && getConfigurationStep() != null) {
            return new NoCheckConflictRegisterSetting(getBitFieldName(), value != null ? StringPool.intern(value) : null, getRegisterName(), getClrSetMask());
        }
        return this;
    }
    
    @Override
    public NoCheckConflictRegisterSetting setRegister(final String register) {
        if (register != null && !register.equals(getRegisterName()) 
         || register == null && getRegisterName() != null) {
            return new NoCheckConflictRegisterSetting(getBitFieldName(), getConfigurationStep(), register != null ? StringPool.intern(register) : null, getClrSetMask());
        }
        return this;
    }
}
