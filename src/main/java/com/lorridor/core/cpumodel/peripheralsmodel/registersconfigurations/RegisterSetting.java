package com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.GenericCache;
import com.lorridor.utils.lang.StringPool;

import java.math.BigInteger;

/** A register field that represents a multibit field of internal register that
 * should be set to the intended value.<br>
 * This class is immutable; setters return a new setting (or this one if nothing changes), and instances can be
 * pooled through {@link #valueOf(RegisterSetting)}.
 */
public class RegisterSetting {
	
	/**
	 * Pool shared by every caller; equal settings resolve to one instance, so instances must stay
	 * immutable.
	 */
	private static GenericCache<RegisterSetting> instances = new GenericCache<>();
	
    /** Returns a pooled instance equal to the passed register setting, to consume less memory.
     */
    @NonNull public static RegisterSetting valueOf(@NonNull RegisterSetting registerSetting) {   
        // isCheckConflictTrue here always returns true, so a plain setting always goes to the
        // shared pool; subclasses returning false use their own pool.
        if (registerSetting.isCheckConflictTrue())
            return instances.nonNullCache(registerSetting);
        else if (registerSetting instanceof NoCheckConflictRegisterSetting) {
            return NoCheckConflictRegisterSetting.valueOf((NoCheckConflictRegisterSetting)registerSetting);
        } else {
            // Reached only by a subclass that turns conflict checking off without being
            // NoCheckConflictRegisterSetting; it is then wrapped as one.
            assert false;
            return NoCheckConflictRegisterSetting.valueOf(new NoCheckConflictRegisterSetting(registerSetting));
        }
    }
    
	/** Bit field name */
	@Nullable private final String bitFieldName;
	
	/** Configuration step where the assign should be done. */
	@Nullable private final String configurationStep;
	
	/** Register name */
	@Nullable private final String registerName;

	@NonNull private final ClrSetMask clrSetMask;
	
	/** Creates a field with null fields. */
	public RegisterSetting() {
	    bitFieldName = null;
	    configurationStep = null;
	    registerName = null;
	    clrSetMask = ClrSetMask.valueOf(new ClrSetMask());
	}
	
    /** Creates a copy of the passed register setting.
     */
    public RegisterSetting(@NonNull RegisterSetting registerSetting) {
        this.bitFieldName = registerSetting.bitFieldName;
        this.configurationStep = registerSetting.configurationStep;
        this.registerName = registerSetting.registerName;
        this.clrSetMask = ClrSetMask.valueOf(registerSetting.clrSetMask);
    }
	
	/** Full constructor that doesn't duplicate passed object arguments except for clrSetMask.
	 * @param bitFieldName Bit field name
	 * @param cfgStep Configuration step
	 * @param registerName Register name
	 * @param clrSetMask Clear and set mask (can be different from bit field mask and bit field value as it can represent
	 *                   the bits <i>actually</i> modified by the setting).
	 */
	public RegisterSetting(@Nullable String bitFieldName, @Nullable String cfgStep,
	                       @Nullable String registerName, @NonNull ClrSetMask clrSetMask) {
	    super();
	    this.bitFieldName = bitFieldName;
	    this.configurationStep = cfgStep;
	    this.registerName = registerName;
	    // The mask is pooled on construction, so equal masks share one instance.
	    this.clrSetMask = ClrSetMask.valueOf(clrSetMask);
    }

    /** Returns a setting with the same content as current, with passed bit field name.
     * If the bitFieldName passed is the same as current parameter (same != null or null == null) then current 
     * setting is returned itself.<br>Note that the passed bit field name is always interned.
     */
    @NonNull public RegisterSetting setBitFieldName(@Nullable String value) {
        // A new object is made only when the name truly changes, null included, so callers can
        // compare by identity to spot a change.
        if ((value != null && !value.equals(bitFieldName)) ||
                ((value == null && bitFieldName != null))) {
            // Names are interned so equal strings share storage across the many pooled settings.
            return new RegisterSetting(value != null?StringPool.intern(value):null, configurationStep, registerName, 
                                                                                                               clrSetMask);
        } else
            return this;
    }
	
    @Nullable public String getBitFieldName() {
		return bitFieldName;
	}
    
    /** Returns the ClrSetMask object which represents the bits actually modified by the register setting. */
    @NonNull public ClrSetMask getClrSetMask() {
        return clrSetMask;
    }
    
    /** Returns a setting with a ClrSetMask computed by the new bit field mask and the current bit field value.<br>
     * If current bitFieldMask (may be null) is equal to the passed mask then current setting itself is returned.*/
    @NonNull public RegisterSetting setBitFieldMask(@Nullable BigInteger mask) {
        if ((mask != null && !mask.equals(clrSetMask.getBitFieldMask())) ||
            ((mask == null && clrSetMask.getBitFieldMask() != null))) {
            ClrSetMask newClrSetMask;
            // The clear and set masks are rebuilt from the new mask and the old value, so the two
            // stay consistent; the bit field mask itself lives inside ClrSetMask.
            newClrSetMask = ClrSetMask.computeClrSetMask(mask, clrSetMask.getBitFieldValue());
            return new RegisterSetting(bitFieldName, configurationStep, registerName, ClrSetMask.valueOf(newClrSetMask));
        } else
            return this;
    }
    
    /** Returns current bit field mask of the clear and set mask; may be null.
     */
    @Nullable public BigInteger getBitFieldMask() {
        return getClrSetMask().getBitFieldMask();
    }
    
    /** Returns a setting with a ClrSetMask computed by the current bit field mask and the new value.<br>
     * If current bit field value (may be null) is equal to the passed one then current setting itself 
     * is returned. */
    @NonNull public RegisterSetting setBitFieldValue(@Nullable BigInteger value) {
        if ((value != null && !value.equals(clrSetMask.getBitFieldValue())) ||
           ((value == null && clrSetMask.getBitFieldValue() != null))) {
            ClrSetMask newClrSetMask;
            // Same rebuild with the old mask and the new value.
            newClrSetMask = ClrSetMask.computeClrSetMask(clrSetMask.getBitFieldMask(), value);
            return new RegisterSetting(bitFieldName, configurationStep, registerName, ClrSetMask.valueOf(newClrSetMask));
        } else
            return this;
    }
    
    /** Returns current bit field value of the clear and set mask; may be null.
     */
    @Nullable public BigInteger getBitFieldValue() {
        return getClrSetMask().getBitFieldValue();
    }
    
	/**
	 * @return a BigInteger corresponding to clear mask of current register setting
	 */
	@Nullable public BigInteger getClearMask() {
		return getClrSetMask().getClrMask();
	}

	/**
     * @return a BigInteger corresponding to set mask of current register setting
	 */
	@Nullable public BigInteger getSetMask() {
		return getClrSetMask().getSetMask();
	}

	/** Sets configuration step of Register setting. If configuration step passed is equal to the current configuration
	 * step then current object itself is returned.<br>Note that configuration step is always interned.
	 * @param value Configuration step.
	 */
	@NonNull public RegisterSetting setConfigurationStep(@Nullable String value) {
	    // Returns this when unchanged, keeping identity checks meaningful for callers.
	    if ((value != null && !value.equals(configurationStep)) || 
	            (value == null && configurationStep != null)) 
	        return new RegisterSetting(bitFieldName, value != null?StringPool.intern(value):null, registerName, clrSetMask);
	    else
	        return this;
	}

	@Nullable public String getConfigurationStep() {
		return configurationStep;
	}

	/** Sets register name of Register setting.<br>Note that register name is always interned.
     * @param register Register name.
     */
    @NonNull public RegisterSetting setRegister(@Nullable String register) {
        // Returns this when unchanged; a new name is interned before use.
        if ((register != null && !register.equals(registerName)) || (register == null && registerName != null))
            return new RegisterSetting(bitFieldName, configurationStep, register != null?StringPool.intern(register):null, clrSetMask);
        else
            return this;
    }

	@Nullable public String getRegisterName() {
		return registerName;
	}

	/**@return true if current object assignments check conflicts in add/remove/set methods. Otherwise false. */
	public boolean isCheckConflictTrue() {
	    return true;
	}

    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((bitFieldName == null) ? 0 : bitFieldName
						.hashCode());
        result = prime
                * result
                + ((configurationStep == null) ? 0 : configurationStep
                        .hashCode());
		result = prime
				* result
				+ ((registerName == null) ? 0 : registerName
						.hashCode());
		// clrSetMask is set by every constructor through ClrSetMask.valueOf, so the null branch is
		// defensive.
		result = prime * result
		        + ((clrSetMask == null) ? 0 : clrSetMask.hashCode());
		return result;
	}

	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof RegisterSetting))
			return false;
		RegisterSetting other = (RegisterSetting) obj;
		if (bitFieldName != null) {
			if (!bitFieldName.equals(other.getBitFieldName()))
				return false;
		} else if (other.getBitFieldName() != null)
			return false;
		if (configurationStep != null) {
			if (!configurationStep.equals(other.getConfigurationStep()))
				return false;
		} else if (other.getConfigurationStep() != null)
			return false;
		if (registerName != null) {
			if (!registerName.equals(other.getRegisterName()))
				return false;
		} else if (other.getRegisterName() != null)
			return false;
		// The mask comparison covers the clear and set masks together with the bit field mask and
		// value held in ClrSetMask.
		if (!(clrSetMask.equals(other.getClrSetMask())))
			return false;
		return true;
	}
	
	
	
}
