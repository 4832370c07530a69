package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationStepType;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;

/**
 * This class collects ordered set of register configuration steps. 
 * Each register configuration step is represented by {@link IRegisterConfigurationStep}
 * and it contains set of modifications for registers that can be performed in this configuration step.
 * A modification is represented by {@link IRegisterModification}.
 *
 * 	<p>Sensitive fields describing Register config step: <i>name, description.</i></p>
 */
public class RegisterConfigSequence implements IRegisterConfigSequence {
	/**
	 * This static final String is used for step that has no name.
	 */
	@NonNull
	final static String UNDEFINED_STEP = "undefined";

	/**
	 * This is list of StepsIds regarding 'order'.
	 */
	private List<IConfigurationStepType> stepsOrder;
	
	private Map<String, RegisterConfigurationStep> registerSettings = 
	    new HashMap<String, RegisterConfigurationStep>();

	/**
	 * Collects all given assignments into configuration steps.
	 *
	 * @param allRegisterAssignments  register assignments to collect.
	 * @param configurationSequance	  order of configuration steps to regard.
	 */
	public RegisterConfigSequence(
	  @NonNull Collection<IAssign> allRegisterAssignments,
	  @NonNull IConfigurationSequenceType configurationSequance) {
        // No filters: every assignment is collected, for all model types.
        this(null, allRegisterAssignments, configurationSequance, false, null,
          IPeripheralsModel.MODEL_TYPE_ANY);
	}

	public RegisterConfigSequence(
	  @Nullable String configurationStep,
      @NonNull Collection<IAssign> allRegisterAssignments,
      @NonNull IConfigurationSequenceType configurationSequance,
      boolean excludeAutomatic,
      @Nullable String cfgStrategy) {
        this(configurationStep, allRegisterAssignments, configurationSequance, excludeAutomatic,
          cfgStrategy, IPeripheralsModel.MODEL_TYPE_ANY);
	}
	
    public RegisterConfigSequence(
        @Nullable String configurationStep,
        @NonNull Collection<IAssign> allRegisterAssignments,
        @NonNull IConfigurationSequenceType configurationSequance,
        boolean excludeAutomatic,
        @Nullable String cfgStrategy,
        int modelType) {
        // The configured step order decides the output order in getConfigSequence; collection
        // order here does not matter.
        stepsOrder = configurationSequance.getConfigurationStep();
        for (IAssign regSet : allRegisterAssignments) {
            assert (regSet != null);
            if (filterAssignment(regSet, excludeAutomatic, cfgStrategy, configurationStep, modelType)) {
                String currentStepName = regSet.getConfigurationStep();            
                // Assignments without a step are collected in the undefined step.
                if (currentStepName == null) {
                    // Steps named "undefined" appear in the output only if the sequence defines a
                    // step with that id.
                    currentStepName = UNDEFINED_STEP;
                }

                // The first assignment of a step creates that step, taking its description from
                // the sequence when one is declared.
                RegisterConfigurationStep currentStep = registerSettings.get(currentStepName);
                if (currentStep == null) {
                    String description = null;
                    IConfigurationStepType ist = 
                      configurationSequance.getConfigurationStep(currentStepName);
                    if (ist != null) {
                        description = ist.getDescription();
                    }
                    currentStep = new RegisterConfigurationStep(
                      currentStepName, 
                      description, 
                      new HashSet<IRegisterModification>());
                } 
                // Merges the assignment into the per-register modification of this step.
                currentStep.addAssignment(regSet);
                registerSettings.put(currentStepName, currentStep);
            }
        }
    }
	
	/**
	 * Entry point to assignment filtering functionality. 
	 * It works with various filters (step name, configStrategy, model type etc.).
	 * 
	 * 1) If no filter was submitted return true;
	 * 
	 * 2) If stepName is not null, only assignments of that step pass.
	 * 
	 * 3) If modelType is not MODEL_TYPE_ANY, only assignments of that model type pass.
	 *    
	 * 4.1) If automatic items should be excluded, they are excluded.
	 * 4.2) If configStrategy is not null, there is only relevant strategy required.
	 * 
	 * @return true if the assignment passes all filters.
	 */
    private static boolean filterAssignment(
        @NonNull IAssign assignment,
        boolean excludeAutomatic,
        @Nullable String cfgStrategy,
        @Nullable String stepName,
        int modelType) {
        
        /**
         * Return true if all arguments are on "default" mode (step = null, automatic = false etc.).
         */
        if (!excludeAutomatic && cfgStrategy == null && stepName == null 
            && modelType == IPeripheralsModel.MODEL_TYPE_ANY) {
            // Fast path: with no filter requested, nothing needs inspecting.
            return true;
        }   
        
        /**
         * If assignment isn't on step which is required, don't care about it. 
         */
        if (stepName != null && !stepName.equals(assignment.getConfigurationStep())) { 
            // With a step filter, assignments with no step never match, because equals is called
            // on the filter name against a possibly null step.
            return false;
        }
        
        IGlobalContextProvider gcp;

        /**
         * If assignment isn't from model which is required, don't care about it. 
         */
        if (modelType != IPeripheralsModel.MODEL_TYPE_ANY) {
            gcp = Utils.getGlobalContextProvider(assignment);
            // Model types are bit flags: PINS=1, PROPERTY=2, ANY=3, so for example filtering on
            // PINS passes a provider whose type is 1 or 3.
            if ((modelType & gcp.getModelType()) == 0) {
                return false;
            } 
        }

        /**
         * No owner or strategy filter requested.
         */
        if (!excludeAutomatic && cfgStrategy == null) {
            return true;
        }
        
        /**
         * The remaining filters are checked on configurations of the parent configurable.
         */
        IConfigurable configurableElement = null;
        try {
            configurableElement = Utils.getParent(assignment, IConfigurable.class);
        } catch (ModelException e) {
            ServiceActivator.logAppend(IStatus.WARNING, e.getLocalizedMessage(), e);
            // When the parent cannot be resolved, the assignment is dropped and a warning is
            // logged instead of failing the whole sequence.
            return false;
        }

        if (configurableElement != null) {
            Collection<? extends IConfig> requirements = configurableElement.getConfigurations();

            for (IConfig req : requirements) {

                List<ISetClearMask> configAssignments = req.getRegistersSettings().getAllRegisterRestrictions();
                // Only configs that actually contain this assignment decide whether it passes.
                if (configAssignments.contains(assignment)) {                    

                    /**
                     * If we exclude automatic, skip configurations with AUTO_OWNER
                     */
                    if (excludeAutomatic && (req.getOwner()==null || 
                        IConfig.AUTO_OWNER == req.getOwner())) {
                        // A null owner is treated like automatic here, matching
                        // Config.isSetByUser.
                        continue;
                    }
                    
                    /**
                     * If cfgStrategy is required, get only assignments relevant for this strategy.
                     */
                    if (cfgStrategy != null) {
                        if (cfgStrategy.equals(req.getConfigurationStrategy())) {
                            return true;
                        } else {
                            // Another config containing the same assignment may still match the
                            // strategy.
                            continue;
                        }
                    }

                    return true; 
                }
            }
        }
                        
        // Reached also when no parent configurable exists, so such assignments pass only the
        // unfiltered paths.
        return false;
    }

	public List<IRegisterConfigurationStep>  getConfigSequence() {
		ArrayList<IRegisterConfigurationStep> modStepsList = 
		  new ArrayList<IRegisterConfigurationStep>();
		// Steps come out in the sequence's order; steps with no assignments are omitted.
		for (IConfigurationStepType currentStep : stepsOrder) {
			RegisterConfigurationStep modStep = registerSettings.get(currentStep.getId());
			if (modStep != null) {
				modStepsList.add(modStep);
			}
		}
		return modStepsList;
	}	

	@Override
	public String toString() {
		return getConfigSequence().toString();
	}
	
	/**
	 * Internal class RegisterModification is combined from all register assignments of one step for one register.
	 */
	static class RegisterModification implements IRegisterModification {

		private String registerName;
		private String bitFieldName;
		private BigInteger setMask;
		private BigInteger clrMask;

		/**
		 * Creates modification from one register assignment.
		 *
		 * @param assignment register assignment.
		 */
		RegisterModification(IAssign assignment) {
			registerName = assignment.getRegister();
			bitFieldName = assignment.getBitField();
			clrMask = assignment.getClearMask();
			setMask = assignment.getSetMask();
		}

		/* (non-Javadoc)
		 * @see com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterModification#getRegisterName()
		 */
		@Override
		public String getRegisterName() {
			return registerName;
		}

        /* (non-Javadoc)
         * @see com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterModification#getBitFieldName()
         */
        @Override
        public String getBitFieldName() {
            return bitFieldName;
        }
		
		/* (non-Javadoc)
		 * @see com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterModification#getClrRegMask()
		 */
		@Override
		public BigInteger getClrRegMask() {
			return clrMask;
		}

		public void setClrRegMask(BigInteger clrRegMask) {
			clrMask = clrRegMask;
		}

		/* (non-Javadoc)
		 * @see com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterModification#getSetRegMask()
		 */
		@Override
		public BigInteger getSetRegMask() {
			return setMask;
		}

		public void setSetRegMask(BigInteger setRegMask) {
			setMask = setRegMask;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			String result = registerName;
			// Zero masks are omitted from the text.
			if (!setMask.equals(BigInteger.ZERO)) {
				result += " |= 0x" + setMask.toString(16);
			}
			if (!clrMask.equals(BigInteger.ZERO)) {
				result += " &= ~0x" + clrMask.toString(16);
			}
			return result;
		}
	}

	/**
	 * Internal class RegisterConfigurationStep.
	 *
	 */
	static class RegisterConfigurationStep implements IRegisterConfigurationStep {

		/**
		 * Sensitive field describing name of RegisterConfigurationStep instance.
		 */
		private String name;
		
		/**
		 * Description of RegisterConfigurationStep instance.
		 */
		private String description;
		
		/**
		 * Effective modifications, one per register.
		 */
		private Set<IRegisterModification> regModifications;
		
		/**
		 * Set that contains all regAssignments separately, used for conflicts reporting. 
		 * The field is filled only if option debug is chosen.
		 */
		private Set<IAssign> assignments = new HashSet<IAssign>();

		/**
		 * @param name step name.
		 * 
		 * @param description step description, necessary for GUI
		 * 
		 * @param regModifications set of register modifications of this step.
		 */
		RegisterConfigurationStep(String name,
		  String description, Set<IRegisterModification> regModifications) {
			super();
			this.name = name;
			this.description = description;
			this.regModifications = regModifications;
		}

		/* (non-Javadoc)
		 * @see com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterConfigurationStep#getName()
		 */
		public String getName() {
			return name;
		}

		/* (non-Javadoc)
		 * @see com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterConfigurationStep#getDescription()
		 */
		@Override
		public String getDescription() {
			return (description == null) ? "" : description;
		}

		/* (non-Javadoc)
		 * @see com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence.IRegisterConfigurationStep#getRegsModitications()
		 */
		@Override
		public Set<IRegisterModification> getRegsModitications() {
			return regModifications;
		}
		
		public void addAssignment(IAssign assignment) {
			assert (assignment != null);
			IRegisterModification foundRegModif = null;
			for (IRegisterModification rm : regModifications) {
				// At most one modification per register exists in a step; the match is by register
				// name only.
				if (rm.getRegisterName().equals(assignment.getRegister())) {
					foundRegModif = rm;
					break;
				}
			}
			RegisterModification newRegModif = new RegisterModification(assignment);

			if (foundRegModif != null) {
				// Masks merge by OR: for example set 0x01 plus set 0x04 gives set 0x05; clear
				// masks accumulate the same way.
				newRegModif.setClrRegMask(newRegModif.getClrRegMask().or(foundRegModif.getClrRegMask()));
				newRegModif.setSetRegMask(newRegModif.getSetRegMask().or(foundRegModif.getSetRegMask()));

				if (ServiceActivator.DEBUG) {
					// A bit that is both set and cleared marks a conflict; this is reported only
					// in debug mode and the merge still proceeds.
					if (!newRegModif.getClrRegMask().and(newRegModif.getSetRegMask()).equals(BigInteger.ZERO)) {
						System.out.println("Assignment " + assignment + 
						  " is in conflict and shouldn't be present into common RegisterConfigurations");
						for (IAssign currentAssig : assignments) {
							RegisterConflict conflict = RegisterConfigurations.validate(currentAssig, assignment);
							if (conflict != null) {
								System.out.println(conflict.toString());
							}
						}
					}
				}
				// The old entry is replaced rather than changed in place, keeping the set to one
				// entry per register.
				regModifications.remove(foundRegModif);
			}
			regModifications.add(newRegModif);
			if (ServiceActivator.DEBUG) {
				// Individual assignments are kept only in debug mode, for conflict reporting.
				assignments.add(assignment);
			}
		}

		@Override
		public String toString() {
			String result = "Cfg.step '" + name + "'";
			result += ";\r register(s) modifications: " + regModifications.toString();
			return result;
		}
	}
}
