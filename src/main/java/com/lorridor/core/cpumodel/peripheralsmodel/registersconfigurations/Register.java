package com.lorridor.core.cpumodel.peripheralsmodel.registersconfigurations;

import com.lorridor.core.cpumodel.IControlRegister;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * This class represents a generic register.<br>
 * The global and configuration requirements of controlled registers are heavily used in checking requirements
 * operations, this class stores the current value of the associated register guided by the latter.
 * @see RegisterConfigurations
 * @see RegistersSettings
 */
public class Register {
    
    /** Returns the after reset value of the passed register, if any.
     * @param peripheralsModel Current peripherals model
     * @param registerName Register name
     * @return The after reset value of the passed register, or null if no after reset value is available.
     */
    @Nullable public static ClrSetMask getAfterResetValue(@NonNull IPeripheralsModel peripheralsModel,
                                                          @NonNull String registerName) {
        IControlRegister controlRegisterDevice = peripheralsModel.getControlRegisterDevice(registerName);
        if (controlRegisterDevice == null)
            return null;
        // ClrSetMask.valueOf is given the device's clear and set bits exactly as returned.
        return ClrSetMask.valueOf(controlRegisterDevice.getAfterResetClearBits(),
                                       controlRegisterDevice.getAfterResetSetBits());
    }
	
	/**<b>Must be initialized at creation time. </b><br>The register name.*/
	@NonNull private String name;

	/**<b>Must be initialized at creation time. </b><br>The after reset value of the associated register.
	 * @see #getAfterResetValue()*/
	@Nullable private ClrSetMask afterResetValue = null;
	
    /**<b>Initialized at creation time and then lazily recomputed. </b><br>
       <b>Must be accessed only by lazily recompute current value. </b><br>
            The current value of the register guided by the configurations requirements.
     * @see #getCurrentValue(String)*/
    @NonNull private Map<String, ClrSetMask> currentValues = new HashMap<>();
	
	/**<b>Is ever initialized at creation time, then is modified 
	 * if a configuration uses the current associated control register and
	 * must be always scanned and reset in recompute current value method. </b><br>
	 * The assignments to be added in current value computation for the associated register.
	 * @see #addToCurrentValue(IAssign)
	 * @see #computeCurrentValue()*/
	@NonNull private Collection<IAssign> assignmentsToAdd = new HashSet<>();
	
    /**<b>Is ever initialized at creation time, then is modified 
     * if a configuration uses the current associated control register and
     * must be always scanned and reset in recompute current value method. </b><br>
     * The configuration steps that need to be recomputed in current value computation for the associated register.
     * @see #recomputeCurrentValue(String)
     * @see #computeCurrentValue()*/
    @NonNull private Collection<String> cfgStepsToRecompute = new HashSet<>();
    
    /**<b>Initialized at creation time and then lazily recomputed. </b><br>
              The current value of the register guided by after reset values and still active configuration
              requirements.
         * @see #getRealValue(String)*/
    @NonNull private Map<String, ClrSetMask> realValues = new HashMap<>(); 
	
	/**<b>Must be initialized at creation time. </b><br>
	 * Stores register configurations.*/
	@NonNull private RegisterConfigurations registerConfigurations;
	
	/**<b>Initialized at creation time and then lazily modified. </b><br>
	 * The assignments that concern the bit fields of current register.*/
	@NonNull private Map<String, Map<BigInteger, Collection<IAssign>>> allAssignments = new HashMap<>();
	
	
	/*----------------------------------------------------------------------------------*/
	/* End of Fields                                              Start of methods     */
	/*----------------------------------------------------------------------------------*/
		
	/**
	 * Constructor with field necessary for computing values. The after reset value is used only if the model 
	 * passed is not null and has after reset values enabled.
	 * @param registerName Register name
	 * @param peripheralsModel Current peripherals model
	 * @param regsConfig Related registers configurations
	 */
	public Register(@NonNull String registerName, @Nullable IPeripheralsModel peripheralsModel,
	                @NonNull RegisterConfigurations regsConfig) {
		name = registerName;
		// Without a model, or with after reset values disabled, the after reset value stays null
		// and real values come only from configurations.
		if (peripheralsModel != null && peripheralsModel.isEnabledAfterResetValues()) {
		    afterResetValue = getAfterResetValue(peripheralsModel, registerName);
		} else
		    afterResetValue = null;
		registerConfigurations = regsConfig;
	}
	
	/**
	 * Returns a String representing the register name.
	 * @return The register name
	 */
	@NonNull public String getName() {
		return name;
	}
	
	/**
	 * Returns A ClrSetMask that represents the value of this according 
	 * to the after reset configuration which must be set in the Peripherals
	 * model.
	 * @return A ClrSetMask that represents the after reset value of the register
	 */
	@Nullable public ClrSetMask getAfterResetValue() {
		return afterResetValue;
	}
	
    /**
     * Returns a ClrSetMask that represents the current value of the register, guided by the configurations requirements.
     * @param cfgStep configuration step
     * @return A ClrSetMask that represents the current value of the register
     */
    @Nullable public ClrSetMask getCurrentValue(@NonNull String cfgStep) {
        computeCurrentValue();
        return currentValues.get(cfgStep);
    }
    
    /**
     * Returns a ClrSetMask that represents the real value of the register, guided by the after reset value and the currently active
     * configurations original requirements.
     * @param cfgStep configuration step
     * @return A ClrSetMask that represents the real value of the register, or null if there is no value associated
     */
    @Nullable public ClrSetMask getRealValue(@NonNull String cfgStep) {
        computeCurrentValue();
        ClrSetMask result = realValues.get(cfgStep);
        // With no value computed for the step, the after reset value stands in; both can be null.
        if (result == null)
            result =  afterResetValue;
        return result;
    }
	
	/**Register the passed assignment among the necessary assignments if it is valid (has at least not null fields).
	 * @param assignment An assignment which concerns current register.*/
	public void registerAssignment(@NonNull IAssign assignment) {
	    String cfgStep = assignment.getConfigurationStep();
	    BigInteger bitFieldMask = assignment.getBitFieldMask();
	    // Assigns without a step or bit field mask are dropped, since they cannot be indexed by
	    // step and mask.
	    if (cfgStep != null && bitFieldMask != null) {
	        Map<BigInteger, Collection<IAssign>> assignsForCfgStep = allAssignments.get(cfgStep);
	        if (assignsForCfgStep == null) {
	            assignsForCfgStep = new HashMap<>();
	            allAssignments.put(cfgStep, assignsForCfgStep);
	        }
	        Collection<IAssign> assignsOfBitField = assignsForCfgStep.get(bitFieldMask);
	        if (assignsOfBitField == null) {
	            assignsOfBitField = new HashSet<>();
	            assignsForCfgStep.put(bitFieldMask, assignsOfBitField);
	        }
	        assignsOfBitField.add(assignment);
	    }
	}
	
	/** Adds an assign to the register set bits. The passed assign must have configuration step and effective clear and set masks.*/
	public void addToCurrentValue(@NonNull IAssign assign) {
	    BigInteger assignClrMask = assign.getClearMask();
	    BigInteger assignSetMask = assign.getSetMask();
	    String cfgStep = assign.getConfigurationStep();
	    // Assigns missing either mask or the step are ignored and do not mark this register for
	    // computation.
	    if (assignClrMask != null && assignSetMask != null && cfgStep != null) {
	        assignmentsToAdd.add(assign);
            registerConfigurations.addRegisterToCompute(this);
	    }
	}
	
    /** Set as to recompute current value of current register for the passed configuration step.*/
    public void recomputeCurrentValue(@NonNull String cfgStep) {
        // The register is queued in registerConfigurations so the lazy computation runs on the
        // next read.
        if (cfgStep != null) {
            cfgStepsToRecompute.add(cfgStep);
            registerConfigurations.addRegisterToCompute(this);
        }
    }

	/** Lazily computed currentValue by the global current registers values of registerConfigurations.
     * @see #getCurrentValue(String)
	 * @see #addToCurrentValue(IAssign)
	 * @see #recomputeCurrentValue(String)*/
    public void computeCurrentValue() {
	    //add assigns
	    if (!assignmentsToAdd.isEmpty()) {
            // Swapped out before the loop for the same reason: assigns added during iteration land
            // in the new set and are never dropped.
            Collection<IAssign> assigns = assignmentsToAdd;
            assignmentsToAdd = new HashSet<>();
            for (IAssign assign : assigns) {
                String cfgStep = assign.getConfigurationStep();
                assert cfgStep != null;
                // A step queued for full recompute is rebuilt from the global requirements below,
                // which already covers this assign, so merging it here would be wasted work.
                if (!cfgStepsToRecompute.contains(cfgStep)) {
                    BigInteger assignClrMask = assign.getClearMask();
                    BigInteger assignSetMask = assign.getSetMask();
                    assert assignClrMask != null && assignSetMask != null;
                    ClrSetMask currentClrSetMask = currentValues.get(cfgStep);
                    BigInteger currentClrMask = null;
                    BigInteger currentSetMask = null;
                    if (currentClrSetMask != null) {
                        currentClrMask = currentClrSetMask.getClrMask();
                        currentSetMask = currentClrSetMask.getSetMask(); 
                        // If the stored masks are incomplete they are passed on unchanged and this
                        // assign is not merged in.
                        if (currentClrMask != null && currentSetMask != null) {
                            currentClrMask = currentClrMask.or(assignClrMask);
                            currentSetMask = currentSetMask.or(assignSetMask);
                        }
                    } else {
                        currentClrMask = assignClrMask;
                        currentSetMask = assignSetMask;
                    }
                    setCurrentValue(ClrSetMask.valueOf(currentClrMask, currentSetMask), cfgStep);
                }
            }
	    }
	    //recompute
        if (!cfgStepsToRecompute.isEmpty()) {
            // The pending set is swapped for a fresh one before the loop, so steps queued again
            // while recomputing are kept for the next call rather than lost or cleared.
            Collection<String> cfgSteps = cfgStepsToRecompute;
            cfgStepsToRecompute = new HashSet<>();
            for (String cfgStep : cfgSteps) {
                assert cfgStep != null;
                // Recompute starts from zero and ORs every global assignment for this register and
                // step, so removed requirements stop contributing.
                BigInteger currentClrMask = BigInteger.ZERO;
                BigInteger currentSetMask = BigInteger.ZERO;
                for (IAssign assignment : registerConfigurations.getGlobalRegisterRequirements().getAssignments()) {
                    String regName = assignment.getRegister();
                    String cfgStepName = assignment.getConfigurationStep();
                    // Only assignments with a register and step that both match are used; those
                    // with either null are ignored.
                    if (regName != null && cfgStepName != null && regName.equals(name) && cfgStepName.equals(cfgStep)) {
                        BigInteger activeClrMask = assignment.getClearMask();
                        BigInteger activeSetMask = assignment.getSetMask();
                        if (activeClrMask != null && activeSetMask != null) {
                        	currentClrMask = currentClrMask.or(activeClrMask);
                            currentSetMask = currentSetMask.or(activeSetMask);
                        }
                    }
                }
                setCurrentValue(ClrSetMask.valueOf(currentClrMask, currentSetMask), cfgStep);
            }
        }
    }
    
    /** Sets the current and real values of current register for the passed configuration step.*/
    private void setCurrentValue(@NonNull ClrSetMask value, @NonNull String cfgStep) {
        currentValues.put(cfgStep, value);
        ClrSetMask arVal = null;
        BigInteger arClrMask = null;
        BigInteger arSetMask = null;
        if (afterResetValue != null) {
            arVal = afterResetValue;
            arClrMask = arVal.getClrMask();
            arSetMask = arVal.getSetMask();
        }
        BigInteger curClrMask = value.getClrMask();
        BigInteger curSetMask = value.getSetMask();
        BigInteger realClrMask = null;
        BigInteger realSetMask = null;
        if (arClrMask != null && arSetMask != null) {
            if (curClrMask != null && curSetMask != null) {
                // Bits the configuration names win; the after reset value fills in only the bits
                // the configuration leaves untouched. Example: after reset clr 0b1100, set 0b0011,
                // current clr 0b0001, set 0b0100 gives real clr 0b0001|(0b1100 andNot
                // 0b0100)=0b1001 and real set 0b0100|(0b0011 andNot 0b0001)=0b0110.
                realClrMask = curClrMask.or(arClrMask.andNot(curSetMask));
                realSetMask = curSetMask.or(arSetMask.andNot(curClrMask));
            } else {
                realClrMask = arClrMask;
                realSetMask = arSetMask;
            }
        } else if (curClrMask != null && curSetMask!= null) {
            realClrMask = curClrMask;
            realSetMask = curSetMask;
        }
        if (realClrMask != null && realSetMask != null) {
            ClrSetMask origValue = realValues.put(cfgStep, ClrSetMask.valueOf(realClrMask, realSetMask));
            // With no earlier real value the comparison base is the after reset value, or zero
            // when there is none, so the first computed value still reports the bits it differs
            // in.
            BigInteger origClrMask = BigInteger.ZERO;
            BigInteger origSetMask = BigInteger.ZERO;
            if (origValue!= null) {
                origClrMask = origValue.getClrMask();
                origSetMask = origValue.getSetMask();
            } else if (arClrMask != null && arSetMask != null) {
                origClrMask = arClrMask;
                origSetMask = arSetMask;
            }
            if (origClrMask != null && origSetMask != null) {
                // XOR of old and new clear masks, ORed with XOR of old and new set masks, so any
                // bit that changed in either mask counts. Example: old clr 0b1001, new clr 0b1011
                // gives 0b0010 as modified.
                BigInteger modifiedBits = origClrMask.andNot(realClrMask).or(realClrMask.andNot(origClrMask)).
                                  or(origSetMask.andNot(realSetMask).or(realSetMask.andNot(origSetMask)));
                assert modifiedBits != null;
                updateModifiedAssignConfigurations(cfgStep, modifiedBits);
            }
        }
    }
	
	/** Looks for assigns with modified clrMask or setMask then adds the correlative assign configurations to the
	 * registerConfigurations collection of assignConfigurationToUpdate. */
	private void updateModifiedAssignConfigurations(@NonNull String cfgStep, @NonNull BigInteger modifiedBits) {
	    Map<BigInteger, Collection<IAssign>> assignsForCfgStep = allAssignments.get(cfgStep);
	    if (assignsForCfgStep != null) {
	        for (BigInteger bitMask : assignsForCfgStep.keySet()) {
	            // A bit field is affected when its mask overlaps the changed bits at all; a zero
	            // intersection means none of its bits moved.
	            if (!bitMask.and(modifiedBits).equals(BigInteger.ZERO)) {
	                Collection<IAssign> assignsToUpdate = assignsForCfgStep.get(bitMask);
	                assert assignsToUpdate != null;
	                for (IAssign assign : assignsToUpdate)
	                    registerConfigurations.addAssignConfigurationToUpdate(assign.getParentConfiguration());
	            }
	        }
	    }
	}

    /**<b>Added for managing a disallow which concerns current register but a specific bitField.</b><br>
     * Looks for assigns with modified clrMask or setMask then adds the correlative assign configurations to the
     * registerConfigurations collection of assignConfigurationToUpdate. */
    public void updateModifiedAssignConfigurations(@NonNull IDisallow disallow) {
        String cfgStep = disallow.getConfigurationStep();
        BigInteger clrMask = disallow.getClearMask();
        BigInteger setMask = disallow.getSetMask();
        BigInteger bitFieldMask = disallow.getBitFieldMask();
        if (clrMask != null && setMask != null && bitFieldMask != null) {
            if (cfgStep != null) {
                Map<BigInteger, Collection<IAssign>> assignsForCfgStep = allAssignments.get(cfgStep);
                if (assignsForCfgStep == null)
                    return;
                for (BigInteger bitMask : assignsForCfgStep.keySet()) {
                    // The stored bit mask must contain every bit of the disallowed field, not
                    // merely overlap it.
                    if (bitMask.and(bitFieldMask).equals(bitFieldMask)) {
                        Collection<IAssign> assignsToUpdate = assignsForCfgStep.get(bitMask);
                        assert assignsToUpdate != null;
                        for (IAssign assign : assignsToUpdate) {
                            BigInteger assignClrMask = assign.getClearMask();
                            BigInteger assignSetMask = assign.getSetMask();
                            if (assignClrMask != null && assignSetMask != null) {
                                // An assign matches only when its masks include all clear and set
                                // bits of the disallow.
                                if (assignClrMask.and(clrMask).equals(clrMask) &&
                                    assignSetMask.and(setMask).equals(setMask)) {
                                    registerConfigurations.
                                                           addAssignConfigurationToUpdate(assign.getParentConfiguration());
                                }
                            }
                        }
                    }
                }
            } else {    //cfgStep is null. May be time consuming.
                // With no step given every step is scanned, costing time in proportion to all
                // registered assigns.
                for (String cfgStepKey : allAssignments.keySet()) {
                    Map<BigInteger, Collection<IAssign>> assignsForCfgStep = allAssignments.get(cfgStepKey);
                    for (BigInteger bitMask : assignsForCfgStep.keySet()) {
                        if (bitMask.and(bitFieldMask).equals(bitFieldMask)) {
                            Collection<IAssign> assignsToUpdate = assignsForCfgStep.get(bitMask);
                            assert assignsToUpdate != null;
                            for (IAssign assign : assignsToUpdate) {
                                BigInteger assignClrMask = assign.getClearMask();
                                BigInteger assignSetMask = assign.getSetMask();
                                if (assignClrMask != null && assignSetMask != null) {
                                    if (assignClrMask.and(clrMask).equals(clrMask) &&
                                        assignSetMask.and(setMask).equals(setMask)) {
                                        registerConfigurations.
                                        addAssignConfigurationToUpdate(assign.getParentConfiguration());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Equality and hashing use only the name, so two instances for the same register collide
		// in sets and maps.
		result = prime * result + name.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Register))
			return false;
		
		Register other = (Register) obj;
		if (!name.equals(other.name))
			return false;
		return true;
	}
	
	@Override
	@NonNull public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("name: ");
		result.append(name);
		result.append(", after reset value: ");
		result.append(afterResetValue);
		return UtilsText.safeToString(result);
	}

    /** Returns true if the after reset values already satisfy the assignments of the passed settings
      (for the registers that have an after reset value). Otherwise false. */
    public static boolean isActiveByDefault(@NonNull RegistersSettings registersSettings,
                                            @NonNull IPeripheralsModel periphModel) {
        // Starts false, so with no usable assignment the result is false; assigns with no
        // register, no after reset value or null masks are skipped.
        boolean isActive = false;
        for (IAssign assign : registersSettings.getAssignments()) {
            BigInteger clrMask = assign.getClearMask();
            BigInteger setMask = assign.getSetMask();
            String regName = assign.getRegister();
            if (regName == null)
                continue;
            ClrSetMask afterResetVal = Register.getAfterResetValue(periphModel, regName);
            if (afterResetVal == null) // no control register device for this register
                continue;
            BigInteger afterResetClrMask = afterResetVal.getClrMask();
            BigInteger afterResetSetMask = afterResetVal.getSetMask(); 
            if (clrMask == null || setMask == null || afterResetClrMask == null 
                                                                          || afterResetSetMask == null)
                continue;
            // One assign whose bits the after reset value does not already hold makes the whole
            // result false.
            if (!afterResetClrMask.and(clrMask).equals(clrMask) ||  
                !afterResetSetMask.and(setMask).equals(setMask)) {
                isActive = false;
                break;
            }
            // True only while each checked assign is already met by the after reset value.
            isActive = true;
        }
        return isActive;
    }
	
}
