package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.util.OwnerReference;
import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.eclipse.core.runtime.IStatus;

/**
 * It encapsulates basic informations on conflict. The source of the conflict
 * could be two different assignments or an assignment who clear a bit disallowed
 * by another configuration
 * 
 *
 */
public class RegisterConflict extends AbstractConflict {
	
	/**
	 * Model operation performed on conflict
	 */
	public enum Operation {		
		ADD, REMOVE
	}
	
	/**Affected register*/
	private String register;

	/** First assignment */
	private IAssign firstAssignment;

	/** Second assignment */
	private IAssign secondAssignment;

	/** Disallow generating the conflict */
	private IDisallow disallow;
	
	/**
	 * Registers restrictions involved into conflict
	 * */
	private Set<ISetClearMask> registerRestrictions = new HashSet<ISetClearMask>(2);
	
	/**
	 * Assignment state checksum (hashcode) for registerRestrictions
	 * */
	private Map<ISetClearMask, Long> assigStateHashCodes = new HashMap<ISetClearMask, Long>(2);
	
	
	private HashMap<ISetClearMask, Collection<Object>> ownersPerAssignment;
	/**
	 * If true register owners will be not update
	 * */
	private boolean ownersLocked = false;	
		
	/**
	 * @return the register
	 */
	public String getRegister() {
		return register;
	}

	/**
	 * @param register the register to set
	 */
	public void setRegister(String register) {
		this.register = register;
	}

	/**
	 * @return the first assignment
	 */
	public IAssign getFirstAssignment() {
		return firstAssignment;
	}

	/**
	 * @param firstAssignment
	 *            the assignment to set
	 */
	public void setFirstAssignment(IAssign firstAssignment) {
		this.firstAssignment = firstAssignment;
		// The assignment hash is captured here so that isStillValid() can later tell whether the
		// assignment changed after the conflict was built. A null argument throws
		// NullPointerException.
		assigStateHashCodes.put(firstAssignment, firstAssignment.getAssignmentHash());
		registerRestrictions.add(firstAssignment);
	}

	/**
	 * @return the second assignment
	 */
	public IAssign getSecondAssignment() {
		return secondAssignment;
	}

	/**
	 * @param assignment
	 *            the assignment to set
	 */
	public void setSecondAssignment(IAssign assignment) {
		this.secondAssignment = assignment;
		assigStateHashCodes.put(secondAssignment, secondAssignment.getAssignmentHash());
		registerRestrictions.add(secondAssignment);
	}

	/**
	 * @return the disallow
	 */
	public IDisallow getDisallow() {
		return disallow;
	}

	/**
	 * @param disallow
	 *            the disallow to set
	 */
	public void setDisallow(IDisallow disallow) {
		this.disallow = disallow;
		assigStateHashCodes.put(disallow, disallow.getAssignmentHash());
		registerRestrictions.add(disallow);
	}

	/**
	 * @return errors list
	 */
	@Override
	public String[] getErrors() {
		ArrayList<String> errors = new ArrayList<String>(2);

		if ((disallow != null)
				&& (disallow.getConflictLevel().equals(ConflictLevel.ERROR))) {
			String msg = disallow.getConflictMessage();
			if (msg != null) {
				errors.add(msg);
			}
		}

		if ((firstAssignment != null)
				&& (firstAssignment.getConflictLevel()
						.equals(ConflictLevel.ERROR))) {
			String msg = firstAssignment.getConflictMessage();
			if (msg != null) {
				errors.add(msg);
			}
		}

		if ((secondAssignment != null)
				&& (secondAssignment.getConflictLevel()
						.equals(ConflictLevel.ERROR))) {
			String msg = secondAssignment.getConflictMessage();
			if (msg != null) {
				errors.add(msg);
			}
		}

		return errors.toArray(new String[errors.size()]);
	}

	/**
	 * @return warnings list
	 */
	@Override
	public String[] getWarnings() {
		ArrayList<String> warnings = new ArrayList<String>(2);

		if ((disallow != null)
				&& (disallow.getConflictLevel().equals(ConflictLevel.WARNING))) {
			String msg = disallow.getConflictMessage();
			if (msg != null) {
				warnings.add(msg);
			}
		}

		if ((firstAssignment != null)
				&& (firstAssignment.getConflictLevel()
						.equals(ConflictLevel.WARNING))) {
			String msg = firstAssignment.getConflictMessage();
			if (msg != null) {
				warnings.add(msg);
			}
		}

		if ((secondAssignment != null)
				&& (secondAssignment.getConflictLevel()
						.equals(ConflictLevel.WARNING))) {
			String msg = secondAssignment.getConflictMessage();
			if (msg != null) {
				warnings.add(msg);
			}
		}

		return warnings.toArray(new String[warnings.size()]);
	}

	public RegistersSettings getRegistersSettings() {
		RegistersSettings rs = new RegistersSettings();

		if (firstAssignment != null) {
			rs.getAssignments().add(firstAssignment);
		}

		if (secondAssignment != null) {
			rs.getAssignments().add(secondAssignment);
		}

		if (disallow != null) {
			rs.getDisallows().add(disallow);
		}

		return rs;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The restriction set and the captured hashes both feed the hash. Two conflicts over the
		// same restrictions are therefore equal only while the assignments still have the same
		// state.
		result = prime
				* result
				+ ((registerRestrictions == null) ? 0 : registerRestrictions.hashCode())
				+ ((assigStateHashCodes == null) ? 0 : assigStateHashCodes.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RegisterConflict other = (RegisterConflict) obj;
		if (registerRestrictions == null) {
			if (other.registerRestrictions != null)
				return false;
		} else {
			if (!registerRestrictions.equals(other.registerRestrictions))
				return false;
			// The hash map is compared only when registerRestrictions is not null; equality
			// depends on the captured state as well as on membership.
			if (assigStateHashCodes == null) {
				if (other.assigStateHashCodes != null)
					return false;
			} else if (!assigStateHashCodes.equals(other.assigStateHashCodes))
				return false;
		}
		return true;
	}
	
	@Override
	public Collection<Object> getOwners() throws ModelException {
		ArrayList<Object> result = new ArrayList<Object>();
		
		for(ISetClearMask assig : registerRestrictions) {
			Collection<Object> assigOwners = getOwners(assig);
			if (assigOwners != null && !assigOwners.isEmpty())
				result.addAll(assigOwners);
		}
		
		return result;
	}
	
	/**
	 * @param assignment AssignMent for owners are searched
	 * @return Owners for that register assignment 
	 * */
	public Collection<Object> getOwners(ISetClearMask assignment) throws ModelException {
		// The owner cache is rebuilt on every call until setOwnersLocked() is called; after that
		// the first map built is reused, even if registerRestrictions or the model's
		// configurations change later.
		if (ownersPerAssignment == null || !ownersLocked) {
			ownersPerAssignment = new HashMap<ISetClearMask, Collection<Object>>();
			
			for(ISetClearMask assig : registerRestrictions) {
				IConfigurable configurableElement = Utils.getParent(assig, IConfigurable.class);
				if (configurableElement != null) {
					Collection<? extends IConfig> requirements = configurableElement.getConfigurations();
					Collection<Object> ownersForPeriph = new HashSet<Object>();
					for(IConfig req : requirements) {
						List<ISetClearMask> configAssignments = req.getRegistersSettings().getAllRegisterRestrictions();
						
						// Configurations with no owner or with the AUTO_OWNER marker are skipped,
						// so automatic and default settings never show up as owners of a conflict.
						if (req.getOwner() == null || IConfig.AUTO_OWNER == req.getOwner())
							continue;
						
						if (configAssignments.contains(assig)) {
							ownersForPeriph.add(req.getOwner());
						}
					}
					ownersPerAssignment.put(assig, ownersForPeriph);
				}
			}
		}
		
		// This returns null for a restriction whose parent has no IConfigurable, or for one that
		// is not part of this conflict.
		return ownersPerAssignment.get(assignment);
	}
	
	
	
		
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		try {
			return "RegisterConflict " + register + " [getOwners()=" + getOwners() + "]";
		} catch (ModelException e) {
			return super.toString();
		}
	}

	/**
	 * Implementation is very simple.
	 * We consider the conflict not valid when an assignment has been removed
	 * from relative configurable item or its assignment hash has changed.
	 * @return true if data associated to this conflict have not been modified
	*/
	public boolean isStillValid() throws ModelException {
		
		for (ISetClearMask assig : registerRestrictions) {
			IConfigurable configurableElement = Utils.getParent(assig, IConfigurable.class);
						
			if (configurableElement != null) {
				Collection<? extends IConfig> requirements = new ArrayList<IConfig>(configurableElement.getConfigurations());
				ArrayList<ISetClearMask> assignmentsForConfigurable = new ArrayList<ISetClearMask>();
				HashSet<IConfig> inactiveRequirements = new HashSet<IConfig>();
				//look for active configurations
				for (IConfig req : requirements) {
					// A configuration counts as active only when every one of its assignments is
					// active. A configuration with no assignments counts as active.
					boolean isActive = true;
					for (IAssign reqsAssign : req.getRegistersSettings().getAssignments()) {
						if (!reqsAssign.isActive()) {
							isActive = false;
							break;
						}
					}
					if (isActive) {
						assignmentsForConfigurable.addAll(req.getRegistersSettings().getAllRegisterRestrictions());
					} else {
						inactiveRequirements.add(req);
					}
				}
				
				// This removes inactive configurations from a local copy of the collection returned
				// by getConfigurations(), so the model is not changed.
				requirements.removeAll(inactiveRequirements);
				
				//If assignment belongs to element and its assignment hash 
				// is not changed the conflict yet instantiated is valid.
				if(!assignmentsForConfigurable.contains(assig)) {
					return false;
				} else if (!assig.getAssignmentHash().equals(assigStateHashCodes.get(assig))) {
					return false;
				} 
			} else {
				//This case should never occured
				ServiceActivator.logAppend(IStatus.ERROR, "No configurable item was found into the model for registers assignment " + assig);
			}
		}
		return true;
	}

	/**
	 * Looks for configs relative to setter and removes them from model 
	 * 
	 * @return All assignments about removed configurations
	 * */
	@Override
	public List<ISetClearMask> resolveAutomatic() throws ModelException {
		for(ISetClearMask assig : registerRestrictions) {
			IConfigurable configurableElement = Utils.getParent(assig, IConfigurable.class);
			IConfigValue configValue = Utils.getParent(assig, IConfigValue.class);
			
			if (configurableElement != null && configValue != null) {
				Collection<? extends IConfig> requirements = configurableElement.getConfigurations();
				
				if (!requirements.isEmpty()) {
					
					Collection<IConfig> reqsToDelete = new HashSet<IConfig>();					
					
					for(IConfig req : requirements) {
						// If a user-set configuration for the same value is found after automatic
						// ones were collected, the whole candidate set is dropped and nothing is
						// deleted for this restriction. A user-set one found before any automatic
						// one does not stop the loop.
						if (!reqsToDelete.isEmpty() && configValue.equals(req.getConfigValue()) && req.isSetByUser()) {
							//Should clear the set because requirement to delete is not been setted by the AUTO-Owner but by user !!!
							reqsToDelete.clear(); break;
						} 
						
						if (configValue.equals(req.getConfigValue()) && !req.isSetByUser()) {
							reqsToDelete.add(req);
						}
					}
					
					List<ISetClearMask> result = new ArrayList<ISetClearMask>();
					for (IConfig reqToDel : reqsToDelete) {
						if (reqToDel.isSetByDefault()) {
							//requirement have been set to default automatically
							//so should be registered for UI set it to user if changed
							IGlobalContextProvider contextProvider = Utils.getParent(assig, IGlobalContextProvider.class);
							// contextProvider is used without a null check. A default-set
							// configuration needs a global context provider as a parent.
							contextProvider.getRegisterConfigurations().registerPendingAutoConfig(configurableElement, configValue);							
						}
						
						requirements.remove(reqToDel);
						result.addAll(reqToDel.getRegistersSettings().getAllRegisterRestrictions());
					}
					
					// Only the first restriction that removes something returns. An empty result
					// goes on to the next restriction.
					if (!result.isEmpty())
						return result;
				} else {
					//already resolved
					return Collections.emptyList();
				}
			} else {
				//This case should never occured
				ServiceActivator.logAppend(IStatus.ERROR, "No configurable or config value item was found into the model for registers assignment " + assig);
			}
		}
		
		// null means no restriction had configurations that could be removed automatically, which
		// is different from the empty list returned when a configurable is already empty.
		return null;
	}

	/**
	 * @return Configurable item for which conflict is registered
	 * */
	public Collection<IConfigurable> getConfigurables() throws ModelException {
		ArrayList<IConfigurable> result = new ArrayList<IConfigurable>();
		for (ISetClearMask assig : registerRestrictions) {
			
			IConfigurable configurableElement = Utils.getParent(assig, IConfigurable.class);
			
			if (configurableElement != null) {
				
				result.add(configurableElement);				
				
			}
		}
		
		return result;
	}

	/**
	 * @param ownerItem configurable that owner or uses configurations
	 * @return error message describing conflict
	 * */
	public String getErrorMessage(Object ownerItem) throws ModelException {
		StringBuilder errorMessage = new StringBuilder();
		String[] errors = getErrors();
		
		// Warnings are returned on their own only when there are no errors and the warning text is
		// not empty. Otherwise the generic conflict text is built.
		if (errors == null || errors.length == 0) { 
			//Look for warnings				
			String[] warnings = getWarnings();
			if (warnings != null) {
				for (int i = 0; i < warnings.length; i++) {
					errorMessage.append(warnings[i]);
				}
			}
			if (!errorMessage.toString().isEmpty())
				return errorMessage.toString();
		}
		
		errorMessage.append("Selected value is in conflict with other configuration ");
		
		Iterator<ISetClearMask> iterator = registerRestrictions.iterator();
		
		int messageForAssignmentCntr = 0;
		
		while (iterator.hasNext()) {
			ISetClearMask assignment = iterator.next();
			Collection<Object> assigOwners = getOwners(assignment);
			
			// Restrictions owned by the item asking for the message are left out, so the text
			// names only the other parties.
			if (assigOwners != null && assigOwners.contains(ownerItem)) {
				continue;
			}

			//Configurations is set by user or default
			if ((messageForAssignmentCntr++) > 0)
				errorMessage.append(", ");
			
			IConfigurable configurableItem = Utils.getParent(assignment, IConfigurable.class);
			IConfigValue confValue = Utils.getParent(assignment, IConfigValue.class);

			if (confValue != null && configurableItem != null && configurableItem.getConfigurations().size() > 0) {
				int messageForConfigCntr = 0;
				
				HashSet<IConfig> checkedConfigs = new HashSet<IConfig>();
				
				for (IConfig cfg : configurableItem.getConfigurations()) {
					if (confValue.equals(cfg.getConfigValue())) {
						//found configuration
						if (cfg.getOwner() == null || cfg.getOwner() == IConfig.AUTO_OWNER) {
							// default or <Automatic> (when ConfigValue and Owner are not set)
							if (checkedConfigs.isEmpty()) {
								//only if an owner is not yet been found
								checkedConfigs.add(cfg);
							}
							
						} else {
							//Owned requirement
							ArrayList<IConfig> toRemove = new ArrayList<IConfig>();
							for (IConfig checkedForAuto : checkedConfigs) {
								if (checkedForAuto.getOwner() == null || checkedForAuto.getOwner() == IConfig.AUTO_OWNER) {
									toRemove.add(checkedForAuto);	
								}
							}
							if (toRemove.size() > 0)
								checkedConfigs.removeAll(toRemove);
							
							checkedConfigs.add(cfg);
						}
					}
				}
				
				for(IConfig cfg : checkedConfigs) {
					if ((messageForConfigCntr++) > 0)
						errorMessage.append(", ");
					
					Object configOwner = cfg.getOwner();					
					
					if (configOwner == null || IConfig.AUTO_OWNER == configOwner) {
						//default or <Automatic>
						errorMessage.append(" set to <Automatic>");
												
						if (configOwner == null) {
							//old value should not be preserved because inconsistent
							if (!cfg.getConfigValue().getRegistersConfiguration().isActive()) {
								// This mutates the model while the message is being built.
								// Returning "" right after the removal ends the iteration over
								// getConfigurations() before the change could break it.
								configurableItem.getConfigurations().remove(cfg);
								ServiceActivator.logAppend(IStatus.WARNING, 
									"Wrong conflict with <Automatic> requirement: " + cfg.toString() + " for " + configurableItem.toString()
									+" Removed because no longer active.");
								return "";
							}							
							
							IConfig originalConfig = null;							
							//look for requirement of original configuration causing
							// default requirement to be set to default value
							IGlobalContextProvider contextProvider = Utils.getParent(assignment, IGlobalContextProvider.class);
							
							if (contextProvider != null) {
								// The cast assumes that an owner-less automatic configuration
								// comes from an IAssign. A disallow would throw ClassCastException
								// here.
								Set<IAssign> activeAssigns = contextProvider.getRegisterConfigurations().getActiveAssignMents((IAssign)assignment);
								if (activeAssigns != null) {
									ArrayList<IAssign> activeAssignsCopy = new ArrayList<IAssign>(activeAssigns);
									//exclude this active assignment into search
									activeAssignsCopy.remove(assignment);
									for (IAssign activeAssign : activeAssignsCopy) {
										IConfigurable activeConfigurable = Utils.getParent(activeAssign, IConfigurable.class);
										final IConfigValue activeConfigValue = Utils.getParent(activeAssign, IConfigValue.class);
										
										if (activeConfigurable != null) {
											ArrayList<IConfig> configs = new ArrayList<IConfig>(activeConfigurable.getConfigurations());
											
											originalConfig = CollectionsUtils.firstMatch(configs, new CollectionsUtils.Matcher<IConfig>() {

												@Override
												public boolean isMatching(IConfig obj) {
													if (obj.getConfigValue().equals(activeConfigValue) 
															&& obj.getOwner() != null && obj.getOwner() != IConfig.AUTO_OWNER)
														return true;
													return false;
												}
											});
											
											// Each matching active configurable can add its own
											// "[cause by ...]" part. originalConfig keeps only the
											// last match for the log.
											if (originalConfig != null) {
												errorMessage.append("[cause by ");
												errorMessage.append(OwnerReference.getOwnerTextReference(ownerItem, originalConfig.getOwner()));
												errorMessage.append("]");
											}
										}
									}
								}
							}							
							
							if (originalConfig != null) {
								ServiceActivator.logAppend(IStatus.WARNING, 
										"Original requirement responsible for conflict: " + originalConfig.toString());
								
							} else {
								ServiceActivator.logAppend(IStatus.ERROR, 
										"Original requirement responsible for conflict not found !");
							}
						}
						
						ServiceActivator.logAppend(IStatus.ERROR, 
								"Conflict with <Automatic> requirement: " + cfg.toString() + " for " + configurableItem.toString());
					} else {
						// owned by another item
						
						errorMessage.append( OwnerReference.getOwnerTextReference(ownerItem, configOwner) );
					}
				}
						
			} else {
				//This case should never occured
				ServiceActivator.logAppend(IStatus.ERROR, 
						"No configuration was found resposible for register in conflict : \n ... " 
						+ assignment 
						+ "\n ... "
						+ this);
			}
			
			
			
			String bitField = "";
			String bitFieldMask = assignment.getBitFieldMask().toString();
			
			if (assignment instanceof IAssign) {
				bitField = ((IAssign)assignment).getBitField();
			} else if (assignment instanceof IDisallow) {
				bitField = ((IDisallow)assignment).getBitField();
			}
			
			errorMessage.append(", conflict in configuration of ");
			
			// The bit-field name is used when one is known. Otherwise the mask's text is printed
			// in its place.
			if (bitField != null) {				
				errorMessage.append(bitField).append(" bit-field of ");
			} else {
				errorMessage.append(bitFieldMask).append(" bit-field of ");
			}
			
			errorMessage.append(getRegister()).append(" register.");
		}
		
		return errorMessage.toString();
	}

	/**
	 * If called conflict Owners are never updated.
	 **/
	public void setOwnersLocked() {
		ownersLocked = true;
	}

	/**
	 * Update model for given parent elements of registerRestrictions.
	 * */
	public void updateParentModelElements(Operation op) throws ModelException {
		
		for(ISetClearMask assig : registerRestrictions) {
			IConfigurable configurableElement = Utils.getParent(assig, IConfigurable.class);
			
			if (configurableElement != null) {
				if (op == Operation.ADD) {
					// The same conflict is added to every configurable that takes part in it.
					// REMOVE must reach the same set of configurables to keep them consistent.
					configurableElement.getConflicts().add(this);
				} else if (op == Operation.REMOVE){
					configurableElement.getConflicts().remove(this);
				}
			} else {
				//This case should never occured
				ServiceActivator.logAppend(IStatus.ERROR, "No configurable item was found into the model for registers assignment " + assig);
			}
		}
	}

	/**
	 * @return All conflictual config values for this conflict
	 * */
	public Collection<IConfigValue> getConflictualConfigValues() {
		ArrayList<IConfigValue> result = new ArrayList<IConfigValue>(2);
		
		for(ISetClearMask assig : registerRestrictions) {
			try {
				IConfigValue confValue = Utils.getParent(assig, IConfigValue.class);
				
				if (confValue != null) {
					result.add(confValue);
				}
			} catch (ModelException ex) {
				// A lookup failure is logged and that restriction is skipped, so the result may
				// hold fewer values than the number of restrictions.
				ServiceActivator.logError(ex);
			}
		}
		
		return result;		
	}
	
}
