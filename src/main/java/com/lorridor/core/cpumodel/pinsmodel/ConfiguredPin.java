package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionSpecificExceptionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IGuiType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRelatedConnectionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateType;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConstraintsType;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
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

import org.eclipse.swt.graphics.RGB;
import org.eclipse.core.runtime.IStatus;

/**
 * This class represent configured pin. It offers public interface for configuring the pin.
 */
public class ConfiguredPin extends ConfiguredRoute {
 
	/** Modeled primitive */
	private IPinType pin;
	
	/** Direction divergence conflict */
	private PinConnectionsDirDivergence pinConnectionsDirDivergence;

	/** Direction conflicts */
	private Map<IPeripheralConnection, GenericConflict> noDirectionSelectedConflictsMap = new HashMap<IPeripheralConnection, GenericConflict>();
	
	/** Connection specific functional properties, map is keyed by the functional property */
	private Map<IConnectionSpecificExceptionType, Map<IReqOwner, FunctionalPropertiesSetForActiveConnectionOnlyConflict>> connectionSpecificFunctionalPropertiesSetForActiveConnectionOnlyConflicts
		= new HashMap<IConnectionSpecificExceptionType, Map<IReqOwner, FunctionalPropertiesSetForActiveConnectionOnlyConflict>>();
	
	/**
	 * Public constructor
	 * @param associatedPin
	 */
	public ConfiguredPin(IPinType associatedPin, PinsModelQuery globalModel) {
		super(globalModel);
		this.pin = associatedPin;
		
		// tell modeled pin about its wrapper
		pin.setConfigurator(this);
	}
	
	
	@Override
	public void resetConnections() {
		Collection<IPinConnection> connections = pin.getConnections();
		// remove all pin connections
		// remove all class IPeripheralConnection connections
		// remove all class RouteConfig connections set for all pin connections
		
		for(IPinConnection pinConnection : connections) {
			Collection<IPeripheralConnection> peripheralVectors = pinConnection.getConnections();
			
			List<RouteConfig> deletedRoutes = new ArrayList<RouteConfig>(pinConnection.getConfigSet());
			
			// remove requirements from global list 
			for(RouteConfig deletedRoute : deletedRoutes) {
				getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().remove(deletedRoute.getRegistersSettings());
			}
			
			// reset all peripheral connections
			for (IPeripheralConnection peripheralConnection : peripheralVectors) {
				peripheralConnection.getAutomaticRequirements().clear(); // remove all requirements
				peripheralConnection.clearDirectionRequirements();		 // remove all direction requirements
				peripheralConnection.updateActiveState(false);			 // mark this peripheral connection as not active
			}
			// remove all connections
			pinConnection.removeAllRoutingConfigurations();
		}
		
		super.resetConnections();
	}
	
	
    /**
     * Set default connection. It finds the first possible connection to the pin which is set as default.
     * 
     * @param pinConnection Pin connection whose peripheral connections are examined.
     * @return Returns <code>true</code> if an exclusive connection to some peripheral has been set.
     */
	public boolean setDefaultPeripheralConnection(IPinConnection pinConnection) {
		
		boolean exclusiveConnection = false; // this is default return value for the exclusive connection
		
		// list of all found active candidates to choose
		ArrayList<IPeripheralConnection> activeCandidates = new ArrayList<IPeripheralConnection>();
		
		// PASS 1 - lets check at first, if any active alternative exists
		// we must find the most demanding alternative (number of assigned bits)
		for(IPeripheralConnection periphConnection: pinConnection.getConnections()) {
			IAssignConfiguration regConfiguration = periphConnection.getRegistersConfiguration();
			
			if(regConfiguration != null && regConfiguration.isActive()) {
				// we have a winner
				if(periphConnection.getAutomaticRequirements().size() > 0) {
					activeCandidates.add(periphConnection);
				}
			}
		}
		// Pass 1 found at least one active candidate. Among them the one whose registers settings
		// hold the most assignments wins. On a tie the earlier candidate stays, because the
		// comparison is strict. For example, candidates with 2, 5 and 5 assignments select the
		// second one.
		if(activeCandidates.size()>0) {
			// we have two or more active candidates, we need to select the most demanding of them (the one with highest number of assign(s))
			IPeripheralConnection periphConnection = activeCandidates.get(0);

			if(activeCandidates.size() > 1) {
				Collection<IAssign> assignments = periphConnection.getRegistersConfiguration().getRegistersSettings().getAssignments();
				
				for(int i=1; i<activeCandidates.size(); i++) {
					IPeripheralConnection otherActiveConnection = activeCandidates.get(i);
					Collection<IAssign> otherAssignments = otherActiveConnection.getRegistersConfiguration().getRegistersSettings().getAssignments();
					
					// the <i> alternative is more demanding than previous one ==> let's take its id and assignments to work with it
					if (otherAssignments.size() > assignments.size()) {
						periphConnection = otherActiveConnection;
						assignments = otherAssignments;
					}
				}
			}
			// let's activate the connection, but check exclusivity enforcments first
			if (periphConnection.isExclusive()) {
				// find out, if no one already is using the pin => get connection owners
				Object[] owners = getPinConnectionsOwners();
				
				// An exclusive connection is applied only when no route on this pin has an owner
				// or automatic requirement. Otherwise nothing is added and the method returns
				// false.
				if (owners.length == 0) {
					
					// no one is using the pin, all peripheral signals configured previously have to be stripped
					// We are going to overwrite old configurations anyway ...
					Collection<IPinConnection> configuredConnections = getConnectedPinConnections();
					// Every configuration on all configured pin connections is dropped before the
					// exclusive route is added, so the exclusive route ends up as the only one.
					for (IPinConnection previousConfiguredConnection : configuredConnections) {
						previousConfiguredConnection.removeAllRoutingConfigurations();
					}
					
					// set route configuration with owner equal to null
					RouteConfig newConfig = new RouteConfig(this);
					newConfig.setPeripheralConnection(periphConnection); // set exactly the one we discovered above
					pinConnection.getConfigSet().add(newConfig);
					
					exclusiveConnection = true;
					
					checkPinDirDivergenceConflict(periphConnection);
				}
				// else there are some valid owners, we cannot use exclusive connection
			} else {
				// non exclusive connection, we can add it easily
				RouteConfig newConfig = new RouteConfig(this);
				newConfig.setPeripheralConnection(periphConnection); // set exactly the one we discovered above
				pinConnection.getConfigSet().add(newConfig);
				
				checkPinDirDivergenceConflict(periphConnection);
			}
		} else {
			
			// OK, no active alternative discovered, we will be close right now
			// lets iterate through the peripheral signals, try to find the first signal set as default
			for(IPeripheralConnection periphConnection: pinConnection.getConnections()) {
				if(periphConnection.isDefault()) {
					// first check, if there are some automatic requirements
					if(periphConnection.getAutomaticRequirements().size()>0) {
						// create the configuration
						RouteConfig newConfig = new RouteConfig(
								IConfig.AUTO_OWNER,
								Direction.UNSPECIFIED,
								0,
								periphConnection, this, null
								);
						// we can set the default peripheral signal, but check enforcing
						// of exclusiveness and register conflicts
						
						// let's generate register configuration out of route config
						RegistersSettings rs = newConfig.getRegistersSettings();
						// lets validate, if registers settings do not cause any conflict
						RegisterConflict[] allConflicts = getPinsModel().getRegistersConfigurations().validateAgainstAllPinsSettings(rs);
						
						if (allConflicts.length == 0) {
							// no conflicts with other requirements => lets set the automatic configuration
							if (periphConnection.isExclusive()) {
								// find out, if no one already is using the pin => get connection owners
								Object[] owners = getPinConnectionsOwners();
								// is connection really exclusive ?
								if (owners.length == 0) {
									// no one is using the pin, all peripheral signals configured previously have to be stripped
									// We are going to overwrite old configurations anyway ...
									Collection<IPinConnection> configuredConnections = getConnectedPinConnections();
									for (IPinConnection previousConfiguredConnection : configuredConnections) {
										previousConfiguredConnection.removeAllRoutingConfigurations();
									}
									// insert configuration to the set
									pinConnection.getConfigSet().add(newConfig);
									// set the peripheral connection as active
									periphConnection.setActiveState(true);
									// remeber the register requirements (and count)
									getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().add(newConfig.getRegistersSettings());
									exclusiveConnection = true;
									
									checkPinDirDivergenceConflict(periphConnection);
								}
							} else {
								// connection is not exclusive => we can connect it easily (exclusivity not enabled)
								// insert configuration to the set
								pinConnection.getConfigSet().add(newConfig);
								// set the peripheral connection as active
								periphConnection.setActiveState(true);
								// remeber the register requirements (and count)
								getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().add(newConfig.getRegistersSettings());
								
								checkPinDirDivergenceConflict(periphConnection);
							}
						}
						// register conflict spawn => do not set any default
						break;
					}
				}
			}
		}
		
		return exclusiveConnection;
	}
	
	/**
	 * 
	 * @param functionalPropertyType Electrical functional property
	 * @param routingSpecific routing vector
	 * @return Returns default configuration of electrical function property
	 * @throws PinsModelException 
	 */
	private FunctionalPropertyConfig getDefaultElectrFunctionConfiguration(
	        IFunctionalPropertyType functionalPropertyType ,
            RoutingVector routingSpecific)
	throws PinsModelException {

        // Configurations for this routing vector are cleared before the default is looked up. The
        // caller receives a fresh config even when the lookup throws, but the old ones are gone
        // either way.
        functionalPropertyType.clearConfigurations(routingSpecific);
		String defaultState = functionalPropertyType.getDefault(routingSpecific);
		
		String routingSpecificString = routingSpecific != null ? 
                String.format("specific for connection %s", routingSpecific
                        .toString()) : "";
                
		String errMsg = null;
        // A missing default and a default that names no existing state both log an internal error
        // and throw. A null return never happens.
        if (defaultState != null) {
            List<IStateType> allStates = functionalPropertyType.getState(routingSpecific);
            for (IStateType stateType : allStates) {
                if (stateType.getId().equals(defaultState)) {
                    FunctionalPropertyConfig newConfig = new FunctionalPropertyConfig(stateType, this, routingSpecific);
                    newConfig.setOwner(IConfig.AUTO_OWNER);
                    return newConfig;
                }
            }
            errMsg = String.format("Default state \"%s\" not found between supported states in functional property \"%s\" %s in \"%s\" pin.",
                    defaultState, functionalPropertyType.getId(), routingSpecificString, pin.getName());
        } else {
            errMsg = String.format("Default state not defined for functional property \"%s\" %s on \"%s\" pin.",
                    functionalPropertyType.getId(), routingSpecificString, pin.getName());
        }
        Utils_Console.logConsoleError_Internal(errMsg);
        throw new PinsModelException(errMsg);
	}


	/**
     * Set new electrical function requirement.
	 * 
	 * @param owner Owner of this requirement.
	 * @param elProperty Functional Property name
	 * @param state State of the functional property to be set
	 * @param validate Validation flag. If set, the state is validated against all registers.
	 * @param cfgStrategy Configuration strategy name to be used for this configuration.
	 * @param routingSpecific Routing vector of connection specific functional property or <code>null</code>
	 * @return Conflicts added or removed by this change
	 */
	public Set<IConflict> setElectricalFunction(
	        Object owner,
	        String elProperty,
	        String state,
	        boolean validate,
	        String cfgStrategy,
            RoutingVector routingSpecific)
	throws ModelException {

		IFunctionalPropertyType electricalFunction = null;

		IFunctionalPropertiesType elPropType = pin.getFunctionalProperties();

		if(elPropType==null) {
			throw new PinsModelException(String.format("Unknown functional property \"%s\" for pin \"%s\". The pin doesn't support any functional properties.",
			        elProperty, pin.getName()));
		}

		// iterate through first list of functional properties
		List<IFunctionalPropertyType> elFunctions = elPropType.getFunctionalProperty();
		for (IFunctionalPropertyType pinFunctionalProperty : elFunctions) {
			if(pinFunctionalProperty.getId().equals(elProperty)) {
				electricalFunction = pinFunctionalProperty;
				break;
			}
		}

		if(electricalFunction!=null) {

			IStateType foundState = null;

			List<IStateType> states = electricalFunction.getState(routingSpecific);
			
			// A null state list means the property has no exception for this routing vector. An
			// empty list instead falls through to the "unsupported value" error.
			if(states!=null) {
				for (IStateType stateType : states) {
					if(stateType.getId().equals(state)) {
						foundState = stateType;
						break;
					}
				}
			} else {
				throw new PinsModelException(String.format(
				        "Functional property \"%s\" for pin \"%s\" has no specific exception for routing vector \"%s\"",
	                    elProperty, pin.getName(), routingSpecific));
			}

			if(foundState!=null) {
			    
				// found functional property, let's configure it
				// lets cleanup all conflict for iautomatic configurations from given functional property
                Collection<IConflict> autoConfigConflicts = electricalFunction.getAutoConfigConflicts(routingSpecific);
                autoConfigConflicts.clear();
				
				// let's remove all previously added route configurations of given owner
				Collection<FunctionalPropertyConfig> defaultConfigs = CollectionsUtils.allMatches(electricalFunction.getConfigSet(routingSpecific), new CollectionsUtils.Matcher<FunctionalPropertyConfig>() {
					@Override
					public boolean isMatching(FunctionalPropertyConfig obj) {
						if (obj.getOwner() == null || IConfig.AUTO_OWNER == obj.getOwner() || owner.equals(obj.getOwner())) {
							return true;
						} else {
							return false;
						}
					}
				});
				
				for (FunctionalPropertyConfig functionalPropertyRemoved : defaultConfigs) {
					
					electricalFunction.removeConfiguration(functionalPropertyRemoved, routingSpecific);
					// Register requirements are removed only for auto-owner and same-owner
					// configs. Configs with a null owner are dropped from the property without
					// touching the global requirements.
					if (functionalPropertyRemoved.getOwner() == IConfig.AUTO_OWNER || owner.equals(functionalPropertyRemoved.getOwner())) {
						// must remove assignments of known owner
						
						getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().remove(functionalPropertyRemoved.getRegistersSettings());
					}
				}
				
				FunctionalPropertyConfig newConfig = new FunctionalPropertyConfig(owner, foundState, this, cfgStrategy, routingSpecific);
				// The remove-then-add sequence replaces any config that is equal to the new one,
				// so the set holds the fresh instance.
				electricalFunction.removeConfiguration(newConfig, routingSpecific);
				electricalFunction.addConfiguration(newConfig, routingSpecific);

				// if the conflicts properties conflict exist, they must all become locked
				Set<RegisterConflict> conflicts = new HashSet<RegisterConflict>();
				// Without validation the conflict set stays empty, so no owners are locked and
				// only checkConflicts results are returned.
				if (validate) {
					conflicts = getPinsModel().getRegistersConfigurations().validateRegisters(foundState);
				} 
				
				for (RegisterConflict registerConflict : conflicts) {
					registerConflict.setOwnersLocked();
				}

				// configurationChanged runs before the new state's registers are added to the
				// global requirements. Keep this order unless those listeners do not read the
				// requirements.
				getPinsModel().configurationChanged();
				// project has been modified => it must be reverted into global register requirements
				getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().add(foundState.getRegistersConfiguration().getRegistersSettings());
				
	            // The active-connection-only conflict is tracked only for connection-specific
	            // settings made by an IReqOwner.
	            if (routingSpecific != null && owner instanceof IReqOwner) {
	                IConnectionSpecificExceptionType connSpecException =
	                    electricalFunction.getConnectionSpecificException(routingSpecific);
	                if (connSpecException != null) {
	                    updateFunctionalPropertiesSetForActiveConnectionOnlyConflict((IReqOwner) owner, connSpecException);
	                }
	            }
	            
				Set<IConflict> addRemoveConflicts = checkConflicts();
				// checkConflicts returns a new set here, so adding the register conflicts to it
				// does not alter any stored state.
				addRemoveConflicts.addAll(conflicts);
				return addRemoveConflicts;

			} else {
				throw new PinsModelException(String.format(
				        "Unsupported value \"%s\" for functional property \"%s\", pin \"%s\"",
				        state, elProperty, pin.getName()
				        ));
			}
		} else {
			throw new PinsModelException(String.format(
			        "Unknown functional property \"%s\" for pin \"%s\"",
			        elProperty, pin.getName()

			        ));
		}
	}


	/** 
     * Set new pin configuration.
     *
     *<p> 
     * Adds a new configuration into the configuration set of the pin connection.<br> 
     * Previous configurations of the same owner and automatic configurations<br> 
     * of the same peripheral connection are replaced.<br>
	 * @param owner Owner causing given configuration change. Used to notify user about conflicts and to remove 
     *              requirement on pin soon as it is no more needed.
     * @param pinConnection Pin connection for which given route should be configured.
	 * @param peripheralConnection Peripheral connection to which given pin connection will be attached.
	 * @param initType Initialization type
	 * @param direction Selected direction for the peripheral connection
     * @param validate Validation flag. If set, the pin and signal are validated against all registers. They cannot be modified<br>
     *                 if some bit in register assign disagrees with value user wants to assign.
	 * @param cfgStrategy Configuration strategy name to be used for this configuration.
	 * @return Conflicts added or removed by this change
	 * @throws ModelException 
	 */
	public Set<IConflict> setPinRouting(
	        Object owner, 
	        IPinConnection pinConnection, 
	        IPeripheralConnection peripheralConnection, 
	        int initType, 
	        Direction direction, 
	        boolean validate,
	        String cfgStrategy) throws ModelException {

	    // firstly, we need to validate, that passed pin connection can really
        // be connected to peripheral signal
	    if (!pinConnection.getConnections().contains(peripheralConnection)) {
            throw new PinsModelException(String.format(
                    "Pin \"%s\" : can't set pin connection (%s) to peripheral connection (%s)",
                    pin.getName(),
                    pinConnection.toString(),
                    peripheralConnection.toString()
                    ));
	    }

	    Set<RouteConfig> configurations = pinConnection.getConfigSet();
	    
		// lets try to find the route connection matching some requested attributes
		ArrayList<RouteConfig> routesToDelete = new ArrayList<RouteConfig>();
		// we must delete also automatic requirements for given peripheral connection
		for (RouteConfig autoRoute : configurations) {
			// we do not consider any other routing when deleting, only the ones including given peripheral connection
			if((owner.equals(autoRoute.getOwner())) || 
					((IConfig.AUTO_OWNER==autoRoute.getOwner()) && (peripheralConnection.equals(autoRoute.getPeripheralConnection())))) {
				routesToDelete.add(autoRoute);
				// found configuration to remove
			}
		}
		
		// Register settings of the replaced routes are taken out of the global requirements before
		// the routes leave the set, so the count stays balanced with the add below.
		for (RouteConfig delRoute : routesToDelete) {
			// remove all deleted assigns from global register requirements
			getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().remove(delRoute.getRegistersSettings());
		}
		// remove all new discovered matching configurations
		configurations.removeAll(routesToDelete);			
		// add configuration into set
		RouteConfig newRoute = new RouteConfig(owner, direction, initType, peripheralConnection, this, cfgStrategy);

		// The remove-then-add sequence replaces an equal existing route with the new instance.
		configurations.remove(newRoute);
		configurations.add(newRoute);

		// The divergence check runs after the new route is in the set, so it sees the updated
		// routing.
		checkPinDirDivergenceConflict(peripheralConnection);

		// if the conflicts properties conflict exist, they must all become locked
		Set<RegisterConflict> conflicts = new HashSet<RegisterConflict>();
		if (validate) {
			conflicts = getPinsModel().getRegistersConfigurations().validateRegisters(peripheralConnection);
		}

		for (RegisterConflict registerConflict : conflicts) {
			registerConflict.setOwnersLocked();
		}

		getPinsModel().configurationChanged();
		// project has been modified => it must be reverted into global register requirements
		getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().add(peripheralConnection.getRegistersConfiguration().getRegistersSettings());
		peripheralConnection.setActiveState(true);
		
		Set<IConflict> addRemoveConflicts = new HashSet<IConflict>();
		addRemoveConflicts.addAll(checkConflicts());
		addRemoveConflicts.addAll(conflicts);
		// These fields may hold conflicts left from earlier calls, so they are reported again even
		// if unchanged.
		if (exclusivityConflict != null)
			addRemoveConflicts.add(exclusivityConflict);
		if (pinConnectionsDirDivergence != null)
			addRemoveConflicts.add(pinConnectionsDirDivergence);
		
		// An invalid direction becomes a conflict and is remembered, and the peripheral's
		// direction is then not set. A valid direction is stored on the peripheral connection, and
		// the conflicts it returns are reported.
		String validationMsg = 
			validateDirectionForPeripheral(peripheralConnection, direction);
		if (validationMsg != null) {
			InvalidDirectionConflict newConflict = new InvalidDirectionConflict(owner, getModeledPin(), validationMsg, pinConnection);
			addRemoveConflicts.add(newConflict);
			// set it in the list
			getInvalidDirectionConflicts().add(newConflict);
		} else {
		    Collection<IConflict> directionConflicts = peripheralConnection.setDirection(direction, owner);
		    addRemoveConflicts.addAll(directionConflicts);
		}
		
		return addRemoveConflicts;
	}
	
	/**
	 * Checks if some new pin direction conflicts emerged or it's resolved
	 * @param peripheralConnection - added/removed peripheral connection
	 * @return Collection of the found conflicts
	 */
	public Collection<IConflict> checkPinDirDivergenceConflict(
			IPeripheralConnection peripheralConnection) {
		ArrayList<IConflict> directionConflicts = new ArrayList<IConflict>();
		
		// A new divergence object is built on every call. If it is not fixed, it replaces the
		// stored one. If it is fixed, the previously stored conflict is returned once so callers
		// can treat it as resolved, and then it is forgotten.
		PinConnectionsDirDivergence pinPeripheralDirectionDivergence = new PinConnectionsDirDivergence(getModeledPin(), peripheralConnection);
		if(!pinPeripheralDirectionDivergence.isFixed()) {
			pinConnectionsDirDivergence = pinPeripheralDirectionDivergence;
			directionConflicts.add(pinPeripheralDirectionDivergence);
		} else {
			if (pinConnectionsDirDivergence != null) directionConflicts.add(pinConnectionsDirDivergence);
			pinConnectionsDirDivergence = null;
		}
		return directionConflicts;
	}
	
	
	
	
	@Override
	public Set<IConflict> setPinRouting(
			Object ownerItem, 
			String prphInst, 
			String prphSignal, 
			String channel, 
			List<String> features,
			Direction direction,
			int initType, 
			boolean validate,
			String cfgStrategy) 
	throws ModelException {

		List<IPinConnection> pinConnections = pin.getConnections();
		// The first pin connection that offers a matching peripheral connection is used. Later
		// ones are not tried.
		for (IPinConnection pinConnection : pinConnections) {
			IPeripheralConnection peripheralConnection = getPeriphConnectionFor(pinConnection, prphInst, prphSignal, channel, features);
			if(peripheralConnection!=null) {
				return setPinRouting(ownerItem, pinConnection, peripheralConnection, initType, direction, validate, cfgStrategy);
			}
		}
		
		// This is reached only when no pin connection of this pin offers the requested vector.
		throw new PinsModelException(
				String.format("Pin \"%s\" : can't be connected to vector (peripheral \"%s\", signal \"%s\", channel \"%s\", features \"%s\")",
						pin.getName(), prphInst,
						prphSignal, channel, features)
				);
	}
	
	@Override
	public Set<IConflict> setPinRoutingToNonPeripheral (Object ownerItem, 
            String nonPeriphFuncId, int initType, boolean validate,
            String cfgStrategy) throws ModelException {
	      List<IPinConnection> pinConnections = pin.getConnections();
	        for (IPinConnection pinConnection : pinConnections) {
	            IPeripheralConnection peripheralConnection = getPeriphConnectionForNonPeriphFunction(pinConnection, nonPeriphFuncId);
	            if (peripheralConnection != null) {
	                // Non-peripheral functions are always routed with an unspecified direction.
	                return setPinRouting(ownerItem, pinConnection, peripheralConnection, initType, 
	                        Direction.UNSPECIFIED, validate, cfgStrategy);
	            }
	        }
	        
	        throw new PinsModelException(String.format("Pin \"%s\" : can't set any pin connection to non peripheral  function <%s>",
              pin.getName(), nonPeriphFuncId));
	}
	
	@Override
	public Collection<IPeripheralConnection> getAllPeripheralConnections() {
		Collection<IPeripheralConnection> list = new ArrayList<IPeripheralConnection>(); 
		for (IPinConnection pinConn : pin.getConnections()) {
			for (IPeripheralConnection connection : pinConn.getConnections()) {
				RoutingVector routingVector = connection.getRoutingVector();
				// A connection is listed only if the pins model knows it under its own routing
				// vector. Mismatches are logged and skipped, and connections without a routing
				// vector are skipped silently.
				if(routingVector!=null) {
					PinSigAndRoutingVector pinSigAndRoutingVector = PinSigAndRoutingVector.getPinSigAndRoutingVector(routingVector, getModel());
					if(getPinsModel().getPeripheralConnections(pinSigAndRoutingVector).contains(connection)) {
						list.add(connection);
					} else {
						// it means that periph connection doesn't exist
						Utils_Console.logConsoleError_Internal(
								String.format("Signal \"%s\" doesn't exist on peripheral \"%s\"",
										pinSigAndRoutingVector.getPeripheralSignalId(), pinSigAndRoutingVector.getPeripheralInstanceName())
								);
					}
				} // connections without routing vector are skipped
			}
		}
		return list;
	}
	
	/**
     * Gets peripheral connection from given pin connection for given peripheral
     * @param pinConnection Examined pin connection
     * @param prphInst Identifier of peripheral 
     * @param prphSignal Identifier of peripheral signal
     * @param channel Identifier of peripheral's channel
     * @param features List of signal features
     * @return Appropriate peripheral connection or null
     */
    private IPeripheralConnection getPeriphConnectionFor(IPinConnection pinConnection, String prphInst, String prphSignal, String channel ,
            Collection<String> features) {
        return getPeriphConnectionFromCollection(pinConnection.getConnections(), prphInst, prphSignal, channel, features);
    }
	
	public Direction getDirectionFor(String prphInst, String prphSignal, String channel, List<String> features) throws PinsModelException {
		List<IPinConnection> connections = pin.getConnections();
		for (IPinConnection pinConnection : connections) {
		    // Pin connections with no configuration are skipped. A null return therefore means no
		    // configured pin connection offers this signal.
		    if (pinConnection.getConfigSet().isEmpty()) {
		        continue;
		    }
			IPeripheralConnection periphConnection = getPeriphConnectionFor(pinConnection, prphInst, prphSignal, channel, features);
			if(periphConnection!=null) {
				return getDirection(pinConnection, periphConnection);
			}
		}
		
		return null;
	}
	
	private Direction getDirection(IPinConnection pinConnection, IPeripheralConnection periphConnection) throws PinsModelException {
		
		// The direction is reported only when the pin connection is configured OK and the pin has
		// no conflicts of any kind. Otherwise UNSPECIFIED is returned, which differs from null
		// ("another peripheral is connected").
		if(pinConnection.isConfiguredOK() && getAllConflicts().isEmpty()) {
			// Only the first route config is compared, so a match elsewhere in the set yields
			// null.
			RouteConfig routeCfg = CollectionsUtils.first(pinConnection.getConfigSet());
			if(periphConnection.equals(routeCfg.getPeripheralConnection())) {
				// we have the required connected peripheral connection, we will extract the direction
				
				return extractDirection(pinConnection, routeCfg, periphConnection);
				
			} // else not our peripheral connection
			return null;
		}
		// not configured OK or some conflicts exist
		return Direction.UNSPECIFIED;
	}
	
	/**
	 * Direction candidates are collected as a set. The order is: explicit directions from non-auto
	 * routes, then the route's configured direction (or, without a route, the peripheral's
	 * direction if nothing is collected yet), then, as a last resort, the direction read from
	 * registers. Exactly one distinct candidate is returned. Zero or two or more give UNSPECIFIED.
	 * For example, the set {INPUT, OUTPUT} gives UNSPECIFIED.
	 */
	Direction extractDirection(IPinConnection pinConnection,
			RouteConfig routeCfg, IPeripheralConnection periph)
			throws PinsModelException {
		Set<Direction> dirReqs = new HashSet<Direction>();
	
		// require all directions from non-auto configs
		for (RouteConfig config : pinConnection.getConfigSet()) {
			if (config.getOwner() != IConfig.AUTO_OWNER) {
				Direction direction = config.getDirection();
				if (direction != Direction.UNSPECIFIED) {
					dirReqs.add(direction);
				}
			}
		}
		
		if (routeCfg != null) {
			Direction dir = routeCfg.getConfiguredRouteDirection();
			if (dir != null && dir != Direction.UNSPECIFIED) {
				dirReqs.add(dir);
			}
		} else {
			// The peripheral's own direction is consulted only when no route config is given and
			// no owner has asked for a direction.
			if (dirReqs.isEmpty()) {
				// get the direction from peripheral connection
				Direction dir = periph.getDirection();
				if (dir != null && dir != Direction.UNSPECIFIED) {
					dirReqs.add(dir);
				}
			}
		}
		if (dirReqs.size() == 0) {
			// fallback - direction derived from the registers of the peripheral connection
			Direction regDir = periph.fetchDirectionFromRegisters();
			if (regDir != Direction.UNSPECIFIED) {
				dirReqs.add(regDir);
			}
		}
		
		if (dirReqs.size() == 1) {
			return CollectionsUtils.first(dirReqs);
		} else {
			return Direction.UNSPECIFIED;
		}
	}
	
	/**
	 * This returns a direction, not a pin connection. It mirrors getDirectionFor for a
	 * non-peripheral function id, returning null when no configured pin connection offers it.
	 */
	public Direction getPinConnectionFor(String nonPeriphFuncId) throws PinsModelException {
		List<IPinConnection> connections = pin.getConnections();
		for (IPinConnection pinConnection : connections) {
            if (pinConnection.getConfigSet().isEmpty()) {
                continue;
            }
			IPeripheralConnection periphConnection = getPeriphConnectionForNonPeriphFunction(pinConnection, nonPeriphFuncId);
			if(periphConnection!=null) {
				return getDirection(pinConnection, periphConnection);
			}
		}
		
		return null;
	}
	
    /**
     * Gets peripheral connection from given pin connection for given pin function id
     * @param pinConnection Examined pin connection
     * @param nonPeriphFuncId Identifier of non peripheral connection
     * @return Appropriate peripheral connection or null
     */
    private IPeripheralConnection getPeriphConnectionForNonPeriphFunction(IPinConnection pinConnection, String nonPeriphFuncId) {
        for (IPeripheralConnection connection : pinConnection.getConnections()) {
            if (matchNonPeripheralFunction(connection, nonPeriphFuncId)) {
                return connection;
            }
        }
        return null;
    }
	
       
	/**
	 * This combines the functional-property registers with the registers of all connections.
	 */
	public RegistersSettings getRegistersConfiguration() throws PinsModelException {
		RegistersSettings regs = new RegistersSettings();
		regs.add(getElectricalRegistersConfiguration());
		regs.add(getConnectionsRegistersConfiguration());
		return regs;
	}
    

    /**
     * The same as getRegistersConfiguration, but connection registers come only from routes with
     * an explicit non-auto owner. Connections without settings are skipped.
     */
    public RegistersSettings getRegistersConfigurationOwned() throws PinsModelException {
        RegistersSettings regs = new RegistersSettings();
        regs.add(getElectricalRegistersConfiguration());
        Collection<IPeripheralConnection> allPeriphConnections = getConnectedPeripherals(true);
        for (Iterator<IPeripheralConnection> iterator = allPeriphConnections.iterator(); iterator.hasNext();) {
            IPeripheralConnection connection = iterator.next();
            RegistersSettings regStngs = getRegistersForConnection(connection);
            if(regStngs != null) {
            	regs.add(regStngs);
            }
        }
        return regs;

    }
    
    /**
	 * 
	 * @return 
	 *         Returns registers configuration of electrical function requirements count matters
	 * @throws PinsModelException 
	 */
	public RegistersSettings getElectricalRegistersConfiguration() throws PinsModelException {
		RegistersSettings regs = new RegistersSettings();

		// collect registers of all configured functional properties
		Collection<IFunctionalPropertyType> functionalProperties = getConfiguredElectricalProperties();

		for (IFunctionalPropertyType functionalProperty : functionalProperties) {
		    // isConfiguredOK is taken to guarantee a non-empty config set, and the first config's
		    // state is used. Connection-specific exceptions add their own first config's state.
		    IStateType state = CollectionsUtils.first(functionalProperty.getConfigSet()).getState();
		    
		    regs.add(getRegistersForState(state));
		    
		    // include connection specific exceptions to registers settings
		    for (IConnectionSpecificExceptionType conSpecExc : functionalProperty.listConnectionSpecificExceptions()) {
	            state = CollectionsUtils.first(conSpecExc.getConfigSet()).getState();
	            regs.add(getRegistersForState(state));
		    }
		}
		
		return regs;
	}
	
	private Collection<IFunctionalPropertyType> getConfiguredElectricalProperties() {
		ArrayList<IFunctionalPropertyType> configOkFunctionalProperties = new ArrayList<IFunctionalPropertyType>();

		IFunctionalPropertiesType functionalProperties = pin.getFunctionalProperties();
		if (functionalProperties != null) {
			List<IFunctionalPropertyType> allFunctions = functionalProperties.getFunctionalProperty();

			// collect all defined electric functions
			for (IFunctionalPropertyType elFunc : allFunctions) {
				// Only properties reporting isConfiguredOK contribute. A pin without functional
				// properties yields an empty list.
				if (elFunc.isConfiguredOK()) {
					configOkFunctionalProperties.add(elFunc);
				}
			}
			return configOkFunctionalProperties;
		} else {
			return configOkFunctionalProperties;
		}

	}
	
	public IStateType getFunctionalPropertySelectedState(String elFunctionId, RoutingVector routingSpecific) {
		IFunctionalPropertiesType functionalProperties = pin.getFunctionalProperties();
		if (functionalProperties != null) {
			List<IFunctionalPropertyType> allFunctions = functionalProperties.getFunctionalProperty();

			// find the first functional property with given id
			for (IFunctionalPropertyType elFunc : allFunctions) {
				// Only the first property with this id is examined. Registered conflicts, a not-OK
				// configuration or an empty config set all give null.
				if (elFunctionId.equals(elFunc.getId())) {
				    Collection<RegisterConflict> regConflicts = elFunc.getConflicts(routingSpecific);
					// A null conflict collection is treated like an existing conflict and yields
					// null.
					if (regConflicts != null && regConflicts.isEmpty() && elFunc.isConfiguredOK(routingSpecific)) {
						Set<FunctionalPropertyConfig> configSet = elFunc.getConfigSet(routingSpecific);
						if(configSet.isEmpty()) {
							return null;
						} else {
							return CollectionsUtils.first(configSet).getState();
						}
					}
					return null;
				}
			}
		}
		return null;
	}

	
	/**
	 * This returns registers only when the property's first config has no owner, the auto owner,
	 * or the given owner. Otherwise, and for unknown ids, it returns null rather than an empty
	 * settings object.
	 */
	public RegistersSettings getElectricalRegistersConfiguration(
	        final Object owner,
	        String elFunctionId,
	        @Nullable RoutingVector routingSpecific) throws PinsModelException {
		
		IFunctionalPropertiesType functionalProperties = pin.getFunctionalProperties();
		if (functionalProperties != null) {
			List<IFunctionalPropertyType> allFunctions = functionalProperties.getFunctionalProperty();

			// collect all defined electric functions
			for (IFunctionalPropertyType elFunc : allFunctions) {
				if (elFunctionId.equals(elFunc.getId())) {
					
					if (elFunc.isConfiguredOK(routingSpecific)) {
						FunctionalPropertyConfig functConfig = CollectionsUtils.first(elFunc.getConfigSet(routingSpecific));
						if(functConfig.getOwner() == null ||
								IConfig.AUTO_OWNER == functConfig.getOwner() || 
								owner.equals(functConfig.getOwner())) {
							IStateType state = functConfig.getState();
							return getRegistersForState(state);
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public RegistersSettings getRegistersForConnectionsByOwner(Object owner) throws PinsModelException {
		RegistersSettings regs = new RegistersSettings();
		List<IPinConnection> pinConnections = pin.getConnections();
		for (IPinConnection pinConnection : pinConnections) {
			Set<RouteConfig> routes = pinConnection.getConfigSet();
			// route configurations that match also means, that we will check automatic assigns for matching
			if(routes.size() > 0) {
				for (RouteConfig config : routes) {
					if(owner.equals(config.getOwner()) || config.getPeripheralConnection().getAutomaticRequirements().contains(owner)) {
						regs.add(getRegistersForConnection(config.getPeripheralConnection(), config.getConfiguredRouteDirection()));
					}
				}
			}
		}
		return regs;
	}

	@Override
	public RegistersSettings getRegistersForConnectionToPeripheral(String prphInst, String prphSignal, String channel) throws PinsModelException {
		List<IPinConnection> pinConnections = pin.getConnections();
		
		for (IPinConnection pinConnection : pinConnections) {
			// Features are passed as null here, so matching relies on the peripheral, signal and
			// channel only.
			IPeripheralConnection peripheralConnection = getPeriphConnectionFor(pinConnection, prphInst, prphSignal, channel, null);
			if(peripheralConnection!=null) {
				return getRegistersForConnection(peripheralConnection);
			}
		}
		
		// An empty settings object is returned, never null, when no pin connection offers the
		// peripheral.
		return new RegistersSettings();// no connection to given peripheral
	}


    @Override
    public RegistersSettings getRegistersForConnectionToNonPeripheral(String nonPeriphFuncId) throws PinsModelException {

        List<IPinConnection> pinConnections = pin.getConnections();

        for (IPinConnection pinConnection : pinConnections) {
            IPeripheralConnection peripheralConnection = getPeriphConnectionForNonPeriphFunction(pinConnection, nonPeriphFuncId);
            if (peripheralConnection != null) {
                return getRegistersForConnection(peripheralConnection);
            }
        }

        return new RegistersSettings();// no connection to given peripheral
    }
	
	/**
	 * 
	 * @param stateType The requirements for configuring <code>stateType</code>
	 * @return Function requirements count matters
	 * @throws PinsModelException 
	 */
	public RegistersSettings getRegistersForState(IStateType stateType) throws PinsModelException {
		return getRegistersForState(stateType, null);
	}

	/**
	 * 
	 * @param stateType The requirements for configuring <code>stateType</code>
	 * @param dir Direction used for the extraction
	 * @return Function requirements count matters
	 * @throws PinsModelException 
	 */
	public RegistersSettings getRegistersForState(IStateType stateType, Direction dir) throws PinsModelException {
		
		return extractRegisterSettings(dir, stateType.getConfigurationUsed());
	}
	
	public HashSet<IConflict> removeElectricalRequirements(Object ownerItem, String elProperty, @Nullable RoutingVector routingSpecific) throws ModelException {
	
		HashSet<IConflict> removedConflicts = new HashSet<IConflict>();
		
		// remove direct requirement from the property
		IFunctionalPropertyType functionalProperty = getFunctionalProperty(elProperty);
		// An unknown property logs an error inside getFunctionalProperty and returns an empty set
		// instead of throwing.
		if (functionalProperty == null) {
		    return removedConflicts;
		}
		
		// remove all auto requirements assigned to given owner
		functionalProperty.removeAutomaticRequirement(ownerItem, routingSpecific);

		// after this operation, the usual configurations
		// must be revised. If the one is canceled, then the new one
		// might be generated.
		
		// assign all configurations, that have assigned given owner,
		// we must remove those
		ArrayList<FunctionalPropertyConfig> configsToRemove = new ArrayList<FunctionalPropertyConfig>();

		Set<FunctionalPropertyConfig> configSet = functionalProperty.getConfigSet(routingSpecific);

		for (FunctionalPropertyConfig functConfig : configSet) {
			// Only configs owned exactly by this owner are removed. Auto and ownerless configs
			// stay.
			if(ownerItem.equals(functConfig.getOwner())) {
				configsToRemove.add(functConfig);
			}
		}
		
		if(!configsToRemove.isEmpty()) {
			// remove all matching configurations
			for (FunctionalPropertyConfig configRemoved : configsToRemove) {
				functionalProperty.removeConfiguration(configRemoved, routingSpecific);
				// remove registers requirements
				getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().remove(configRemoved.getRegistersSettings());
			}
			
			// This conflict update runs only for connection-specific removals by an IReqOwner.
			if (routingSpecific != null && ownerItem instanceof IReqOwner) {
			    updateFunctionalPropertiesSetForActiveConnectionOnlyConflict((IReqOwner) ownerItem,
			            functionalProperty.getConnectionSpecificException(routingSpecific));
			}
			
            // removed conflicts
			removedConflicts.addAll(checkConflicts());
			getPinsModel().configurationChanged();
		} // else no change
		
		return removedConflicts;
	}

	/**
	 * Set the a function property with automatic requirements or a default configuration, if
	 * no automatic requirement exists on the <code>functionalProperty</code>
	 * @param functionalProperty
	 */
    public void setAutomaticFunctionalPropertyValue(IFunctionalPropertyType functionalProperty) throws ModelException {
        setAutomaticFunctionalPropertyValue(functionalProperty, null);
    }
	
	/**
	 * Set the a function property with automatic requirements or a default configuration, if
	 * no automatic requirement exists on the <code>functionalProperty</code>
	 * @param functionalProperty
	 * @param routingSpecific
	 */
    public void setAutomaticFunctionalPropertyValue(IFunctionalPropertyType functionalProperty,
            @Nullable RoutingVector routingSpecific)
    throws ModelException {
        // A null collection means there is no connection-specific exception for this vector. A
        // non-null vector is logged as an error, and in both cases nothing changes.
        Collection<IConflict> autoConfigConflicts = functionalProperty.getAutoConfigConflicts(routingSpecific);
        if (autoConfigConflicts == null) {
            if (routingSpecific != null) {
                // Note: A connection-specific functional property must have a configuration. 
                Utils_Console.logConsoleError_Internal(
                        String.format(
                                Messages.FunctionalPropertyRequirementsContainer_NoExceptionForPeripheral, 
                                functionalProperty.getSpecification(), 
                                routingSpecific.toString()
                                ));
            }
            return;
        }
        autoConfigConflicts.clear();
        // first, we check, if there is any configuration
        if (!functionalProperty.getConfigurations(routingSpecific).isEmpty()) {
            return;
        }

        ArrayList<IStateType> activeCandidates = new ArrayList<IStateType>();
        // first lets try to find active candidates
        List<IStateType> allStates = functionalProperty.getState(routingSpecific);
        // Every state whose registers are already active becomes a configuration, so two or more
        // active states create several configurations. Each active state also records an auto
        // register conflict if that conflict is still valid.
        for (IStateType state : allStates) {
            if (state.getRegistersConfiguration().isActive()) {
                activeCandidates.add(state);
                IConfigurable configurable = functionalProperty;
                // For connection specific functional properties, the conflict object must contain the connection specific functional property
                if (routingSpecific != null) {
                    // For connection-specific properties the exception object owns the conflict.
                    // If the exception is null, no conflict is recorded.
                    configurable = functionalProperty.getConnectionSpecificException(routingSpecific);
                }
                if (configurable != null) {
                    AutoRegisterConflict autoRegConflict = new AutoRegisterConflict(configurable);
                    if (autoRegConflict.isStillValid()) {
                        functionalProperty.getAutoConfigConflicts(routingSpecific).add(autoRegConflict);
                    }
                }
            }
        }

        if(activeCandidates.size()>0) {

            // we must create one configuration for each active candidate
            for (IStateType activeCandidate : activeCandidates) {
                FunctionalPropertyConfig newConfig = new FunctionalPropertyConfig(activeCandidate, this, routingSpecific);
                functionalProperty.addConfiguration(newConfig, routingSpecific);
            }
        } else {
            // no matching automatic alternative exists, we may activate
            // default alternative (see function property definition for more details)
            
            // if now, no automatic configuration follows, it means, that all 
            // automatic configurations are currently ambiguous
            // and would cause register conflict
            // this is valid data state, but the configurations must be added into conflict
            if (!functionalProperty.getAutomaticRequirements(routingSpecific).isEmpty()) {
                
                FunctionalPropertyConfig newConfig =
                    getDefaultElectrFunctionConfiguration(functionalProperty, routingSpecific);
                
                RegistersSettings configRegisters = newConfig.getRegistersSettings();
        		// lets validate, if registers settings do not cause any conflict
        		RegisterConflict[] conflicts = getPinsModel().getRegistersConfigurations().validateAgainstAllPinsSettings(configRegisters);
    
        		// If the default conflicts with other pins' registers, it is not applied. Each
        		// conflict is wrapped so that it names the automatic owners, and the default is
        		// parked as a pending auto config.
        		if(conflicts.length>0) {
        			// we cannot use this configuration for automatic 
        			// set the marker, that automatic configuration has been requested
        			// on given pin
        		    
        		    // unshift the automatic requirements in the conflict
        			for (RegisterConflict registerConflict : conflicts) {

        			    Collection<Object> functionAutoOwners = functionalProperty.getAutomaticRequirements(routingSpecific);
                        DecoratorConflict decorator = new DecoratorConflict(
        			            registerConflict,
        			            functionAutoOwners,
        			            new String[] {functionalProperty.getDefault() + " value cannot be selected "});
        			    
        			    functionalProperty.getAutoConfigConflicts(routingSpecific).add(decorator);
        			}
        			
        			getPinsModel().getRegistersConfigurations().
        			registerPendingAutoConfig(functionalProperty, newConfig.getConfigValue());
        		} else {
        		    
        			// we have default 
        			functionalProperty.addConfiguration(newConfig, routingSpecific);
        			// remeber the register requirements (and count)
        			getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().add(configRegisters);
        		}
            }
        }
    }

	@Override
	public HashSet<IConflict> removePinConnectionsRequirements(Object ownerItem) throws ModelException {
		
		HashSet<IConflict> removedConflicts = new HashSet<IConflict>();
		
		// remove direct requirement from the property
		Collection<IPinConnection> pinConnections = pin.getConnections();
		
		
		for (IPinConnection pinConnection : pinConnections) {
			Collection<IPeripheralConnection> peripheralVectors = pinConnection.getConnections();
			
			// remove all requirements for given owner
			for (IPeripheralConnection peripheralConnection : peripheralVectors) {
				// The owner is removed from every peripheral connection's automatic requirements
				// first, so the check below sees auto routes left with no requirements.
				peripheralConnection.getAutomaticRequirements().remove(ownerItem);
			}
			
			ArrayList<RouteConfig> routesToDelete = new ArrayList<RouteConfig>();
						
			// iterate through all route configurations
			Set<RouteConfig> routes = pinConnection.getConfigSet();
			
			for (RouteConfig routeConfig : routes) {
				
				// A route is removed when this owner owns it, or when it is auto-owned or
				// ownerless and its peripheral connection has no automatic requirements left.
				if((ownerItem.equals(routeConfig.getOwner())) ||
						// the also such configurations can be deleted, that are owned
						// by auto owner, but there are no remaining assigns of this route
						// configuration
						((IConfig.AUTO_OWNER==routeConfig.getOwner() || routeConfig.getOwner() == null) && routeConfig.getPeripheralConnection().getAutomaticRequirements().isEmpty())) {
					// this route matches owner item, add this route for deletion
					routesToDelete.add(routeConfig);
				}
			}
			
			if(routesToDelete.isEmpty()) {
				// nothing to delete 
			} else {
				// some routes must be deleted
				routes.removeAll(routesToDelete);
				
				
				RegistersSettings toRemoveRegs = new RegistersSettings();
				
				// Routes with a null owner contribute no registers to the removal, because they
				// were never counted in the global requirements.
				for (RouteConfig deletedRoute : routesToDelete) {
					Object ownerDelRoute = deletedRoute.getOwner();
					if (ownerDelRoute != null) {
						// it means, that it was not automatic assigment
						toRemoveRegs.add(deletedRoute.getRegistersSettings());
					}
				}

				// we must include also neighbour assigments with owner explicitly specified
				for (RouteConfig remainingRoute : routes) {
					if (remainingRoute.getOwner() != null) {
						// it means, that it was not automatic assigment, but user assigment
						toRemoveRegs.remove(remainingRoute.getRegistersSettings());
					}
				}
				
				// Removal from the global requirements happens only when something is left to
				// remove. The conflict check and change notification still run for every pin
				// connection that lost a route.
				if (!toRemoveRegs.isEmpty()) {
                    // if there are some remaining settings, remove it from the global requirements
                    getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().remove(toRemoveRegs);
				}
				removedConflicts.addAll(checkConflicts());
				getPinsModel().configurationChanged();
			}
		}
		return removedConflicts;
	}
	
	public IPinType getModeledPin() {
		return pin;
	}
	
    /**
	 * 
	 * @return Returns all items that are owning the connections of this pin
	 */
	@Override
	public Object[] getPinConnectionsOwners() {
		ArrayList<Object> pinConnectionsOwners = new ArrayList<Object>();
		// find out, if no one already is using the pin => get connection owners		
		List<IPinConnection> pinConnections = pin.getConnections();
		
		for (IPinConnection pinConnection : pinConnections) {
			Set<RouteConfig> routes = pinConnection.getConfigSet();
			for (RouteConfig routeConfig : routes) {
				Object owner = routeConfig.getOwner();
				// Explicit owners are listed as they are. For auto or ownerless routes, the
				// peripheral connection's automatic requirement owners are listed instead.
				// Duplicates are kept, so the array length counts entries, not distinct owners.
				if (owner != null && owner != IConfig.AUTO_OWNER) {
					pinConnectionsOwners.add(owner);
				} else {
					// process all automatic requirements assigned to given route
					pinConnectionsOwners.addAll(routeConfig.getPeripheralConnection().getAutomaticRequirements());
				}
			}
		}
		return pinConnectionsOwners.toArray(new Object[pinConnectionsOwners.size()]);
	}

	@Override
	protected Collection<IPeripheralConnection> getConnectedPeripherals() {
		return getConnectedPeripherals(false);
	}
	
	protected Set<IPeripheralConnection> getConnectedPeripherals(boolean onlyOwned) {
		
		HashSet<IPeripheralConnection> configuredConnections = new HashSet<IPeripheralConnection>();

		Collection<RouteConfig> connectedRoutes = getAllConnectingRoutes(onlyOwned);

		for (RouteConfig route : connectedRoutes) {
			IPeripheralConnection peripheralConnection;

			peripheralConnection = route.getPeripheralConnection();
			configuredConnections.add(peripheralConnection);
		}

		return configuredConnections;
	}

	/**
	 * Retrieves all connecting routes in given pin signal
	 * @param onlyOwned - return only owned connections
	 * @return Collection of connecting routes
	 */
	@Override
	public Set<RouteConfig> getAllConnectingRoutes(boolean onlyOwned) {
		HashSet<RouteConfig> allConnectingRoutes = new HashSet<RouteConfig>();
		
		List<IPinConnection> pinConnections = pin.getConnections();
		
		for (IPinConnection connection : pinConnections) {
			// Only pin connections that have configurations and report isConfiguredOK contribute
			// routes.
			if ((connection.getConfigurations().size() > 0) && (connection.isConfiguredOK())) {
				if (onlyOwned) {
					allConnectingRoutes.addAll(CollectionsUtils.allMatches(connection.getConfigSet(), new CollectionsUtils.Matcher<RouteConfig>() {
						@Override
						public boolean isMatching(RouteConfig routeCfg) {
							// In owned mode, routes with a null or auto owner are left out.
							if ((routeCfg.getOwner() != null) && 
									(IConfig.AUTO_OWNER != routeCfg.getOwner())) {
								return true;
							} else {
								return false;
							}
						}
					}));
				} else {
					allConnectingRoutes.addAll(connection.getConfigSet());
				}
			}
		}

		return allConnectingRoutes;
	}


	@Override
	protected Collection<PinPeripheralSigRoutingInfo> getPeripheralsInfo(
			Collection<IPeripheralConnection> peripheralConnections) {
		ArrayList<PinPeripheralSigRoutingInfo> result = new ArrayList<PinPeripheralSigRoutingInfo>();
		for (IPeripheralConnection connection : peripheralConnections) {
			IPeripheralSignalRefType perifRef = connection.getPeripheralSignalRef();
			PinPeripheralSigRoutingInfo info = new PinPeripheralSigRoutingInfo();
			
			Direction selDirection = null;
			List<Direction> supportedDirections = null;
			String packageFunction = null;
			String namePart = null;
			
			try {
				selDirection = connection.getDirection();
			} catch (PinsModelException e) {
				Utils_Console.logConsoleError_Internal(e.getLocalizedMessage());
			}
			// A null or failing direction lookup falls back to UNSPECIFIED, and then to the
			// direction read from registers.
			if (selDirection == null) {
				selDirection = Direction.UNSPECIFIED;
			}
			
			if (selDirection == Direction.UNSPECIFIED) {
				selDirection = connection.fetchDirectionFromRegisters();
			}
			
			try {
				supportedDirections = connection.getSupportedDirections();
			} catch (PinsModelException e) {
				// A failure to read the supported directions is logged and treated as no supported
				// directions, so the info record is still produced.
				supportedDirections = Collections.emptyList();
				Utils_Console.logConsoleError_Internal(e.getLocalizedMessage());
			}
			
			try {
				IPinConnection pinConnection = Utils.getParent(connection, IPinConnection.class);
				packageFunction = pinConnection.getPackageFunction();
				namePart = pinConnection.getNamePart();
			} catch (ModelException e) {
				ServiceActivator.logError(e);
			}
			
			
			// A peripheral signal reference takes precedence. Only connections that have neither
			// kind of reference are logged and left out of the result.
			if (perifRef != null) {
				// peripheral signal
				info.peripheralInstance = perifRef.getPeripheral();
				info.peripheralSignal = perifRef.getSignal();
				info.channel = perifRef.getChannel();
				info.packageFunction = packageFunction;
				info.namePart = namePart;
				info.selectedDirection = PinsModelQuery.convertModelToPExDirection(selDirection).getUserText();
				info.supportedDirections = PinsModelQuery.convertModelToPExDirection(supportedDirections);
				// Peripheral signals are coloured per peripheral instance. Non-peripheral
				// functions use the colour of their GUI definition, and stay null without one.
				info.color = getPinsModel().getPeripheralColor(perifRef.getPeripheral());
			} else {
				// non peripheral signal
				INonPeripheralPinFunctionRefType nonPeriphRef = connection.getNonPeripheralPinFunctionRef();
				if (nonPeriphRef == null) {
					ServiceActivator.logAppend(IStatus.ERROR, "Invalid peripheral connection: "+connection.toString());
					continue;
				}
				info.peripheralSignal = nonPeriphRef.getId();
				info.packageFunction = packageFunction;
				info.namePart = namePart;
				info.selectedDirection = PinsModelQuery.convertModelToPExDirection(selDirection).getUserText();
				info.supportedDirections = PinsModelQuery.convertModelToPExDirection(supportedDirections);
				IGuiType gui = getPinsModel().getNonPeripheralPinFunctionGui(nonPeriphRef.getId());
				if (gui != null) {
					info.color = gui.getColorAsRGB();
				}
			}
			
			result.add(info);
		}
		
		return result;
	}


	public IPinConnection[] getExclusiveConnections() {
		ArrayList<IPinConnection> pinConnections = new ArrayList<IPinConnection>();

		return pinConnections.toArray(new IPinConnection[pinConnections.size()]);
	}
	
	
	public Collection<IPinConnection> getConnectedPinConnections() {
		List<IPinConnection> pinConnections = pin.getConnections();
		ArrayList<IPinConnection> configuredConnections = new ArrayList<IPinConnection>();
		
		for (IPinConnection connection : pinConnections) {
			if(connection.isConfiguredOK()) {
				configuredConnections.add(connection);
			}
		}

		return configuredConnections;
	}
	
	/**
	 * Gets the connected peripheral
	 * @param connection
	 * @return Peripheral connection of for passed pin connection or <code>null</code>
	 */
	public IPeripheralConnection getConnectedPeripheral(IPinConnection connection) {
		// Only the first route config is read, so it should be the only one when the connection is
		// configured OK.
		if(connection.isConfiguredOK()) {
			// there can be only one route configuration
			return CollectionsUtils.first(connection.getConfigSet()).getPeripheralConnection();
		} else {
			return null;
		}
	}
	
	@Override
	public IPeripheralConnection getPossiblePeripheralConnection(String prphInst, String prphSignal, String channel , Collection<String> features) {
		List<IPinConnection> pinConnections = pin.getConnections();
		for (IPinConnection pinConnection : pinConnections) {
			IPeripheralConnection peripheralConnection = getPeriphConnectionFor(pinConnection, prphInst, prphSignal, channel, features);
			if(peripheralConnection!=null) {
				return peripheralConnection;
			}
		}
		return null;
	}

    @Override
    public IPeripheralConnection getPossiblePeripheralConnection(
            String nonPeripheralFunctionId) {
        List<IPinConnection> pinConnections = pin.getConnections();
        for (IPinConnection pinConnection : pinConnections) {
            IPeripheralConnection peripheralConnection =
                getPeriphConnectionForNonPeriphFunction(pinConnection, nonPeripheralFunctionId);
            if (peripheralConnection != null) {
                return peripheralConnection;
            }
        }
        return null;
    }

    @Override
    public IPeripheralConnection getPossiblePeripheralConnection(RoutingVector routingVector, Collection<String> features) {

        String prphInst = routingVector.getPeripheralInstanceName();

        // non-peripheral functions use a special peripheral name
        if ("special".equals(prphInst)) {

            return getPossiblePeripheralConnection(routingVector.getPeripheralSignalId());

        } else {

            return getPossiblePeripheralConnection(
                    prphInst, routingVector.getPeripheralSignalId(), routingVector.getChannelId(), features);
        }

    }

    /**
     * Retrieves pin connection for given peripheral
     * @param prphInst Peripheral instance
     * @param prphSignal Peripheral signal
     * @param channel Peripheral channel
     * @param features List of signal features
     * @return Matching pin connection or <code>null</code> if none exists
     */
	public IPinConnection getPossiblePinConnection(String prphInst, String prphSignal, String channel, List<String> features) {
		List<IPinConnection> pinConnections = pin.getConnections();
		for (IPinConnection pinConnection : pinConnections) {
			IPeripheralConnection peripheralConnection = getPeriphConnectionFor(pinConnection, prphInst, prphSignal, channel, features);
			if(peripheralConnection!=null) {
				return pinConnection;
			}
		}
		return null;
	}
	
	
    /**
     * Retrieves pin connection for given non peripheral function
     * @param nonPeripheralFunctionId Identifier of non peripheral function
     * @return Matching pin connection or <code>null</code> if none exists
     */
    public IPinConnection getPossiblePinConnection(String nonPeripheralFunctionId) {
        List<IPinConnection> pinConnections = pin.getConnections();
        for (IPinConnection pinConnection : pinConnections) {
            IPeripheralConnection peripheralConnection =
                getPeriphConnectionForNonPeriphFunction(pinConnection, nonPeripheralFunctionId);
            if (peripheralConnection != null) {
                return pinConnection;
            }
        }
        return null;
    }

    
    /**
     * Record holding routing information about one peripheral signal of the pin.
     * 
     * It also implements interfaces 
     * {@link IPinSignal.IPeripheralSignalWithSelectedDirection} and {@link IPinSignal.IPeripheralSignalWithSupportedDirections}
     * 
     */
    static class PinPeripheralSigRoutingInfo implements IPinSignal.IPeripheralSignalWithSelectedDirection, IPinSignal.IPeripheralSignalWithSupportedDirections {
        String peripheralInstance;
        String peripheralSignal;
        String channel;
        String packageFunction;
        String namePart;
        String selectedDirection;
        Collection<IPinSignal.PinRoutingDirection> supportedDirections;
        RGB color;
        
        @Override
        public String getPeripheralSignal() {
            return peripheralSignal;
        }
        
        @Override
        public String getPeripheralInstance() {
        	// A null instance is reported as "special", which is the same marker
        	// getPossiblePeripheralConnection checks for.
        	return peripheralInstance != null ? peripheralInstance : "special";
        }
        
        @Override
        public String getPeripheralInstanceUserText() {
            return peripheralInstance != null ? peripheralInstance : "non-peripheral";
        }
        
        @Override
        public String getChannel() {
            return channel;
        }
        
        @Override
        public String getPackageFunction() {
            return packageFunction;
        }
        
        @Override
        public String getNamePart() {
            return namePart;
        }
        
        @Override
        public String getSelectedDirection() {
            // getPeripheralsInfo sets this field on every record it adds, so the assertion guards
            // only records built elsewhere.
            assert selectedDirection != null : "Selected direction was not initialized!";
            return selectedDirection;
        }
        
        @Override
        public Collection<IPinSignal.PinRoutingDirection> getSupportedDirections() {
            return supportedDirections;
        }
        
        @Override
        public RGB getColor() {
        	return color;
        }
        
        @Override
        public String toString() {
            return "Peripheral=" + getPeripheralInstance()+"; prph-signal=" + getPeripheralSignal()+
                    "; channel="+getChannel()+
                    (getSelectedDirection() != null ? "; direction="+getSelectedDirection() : "")+
                    "; package-function=" + getPackageFunction()+"; name-part=" + getNamePart();
        }
    }


	/**
	 * 
	 * @return Returns collection of all pin conflicts that apply
	 */ 
	@Override
	public Set<IConflict> getAllConflicts() {
		// The union of every conflict kind on this pin plus each functional property's automatic
		// configuration conflicts. Direction conflicts are recomputed on each call and may refresh
		// owners as a side effect.
		HashSet<IConflict> allConflicts = new HashSet<IConflict>(getDirectionConflicts());
		allConflicts.addAll(getExclusivityConflicts());
		allConflicts.addAll(getOneItemPerRoutingVectorConflicts());
		allConflicts.addAll(getFunctionalPropertiesSetForActiveConnectionOnlyConflicts());
		allConflicts.addAll(getRegisterConflicts());
		allConflicts.addAll(getInvalidDirectionConflicts());
		allConflicts.addAll(getPowerGroupConflicts());
		
		IFunctionalPropertiesType functionalProperties = pin.getFunctionalProperties();
		if (functionalProperties != null) {
			List<IFunctionalPropertyType> allFunctions = functionalProperties.getFunctionalProperty();

			// go over all defined electric functions and include their automatic configuration conflicts
			for (IFunctionalPropertyType functionalProperty : allFunctions) {
				allConflicts.addAll(functionalProperty.getAutoConfigConflicts());
			}
			
			return allConflicts;
		} else {
			return allConflicts;
		}
	}

	/**
	 * @return Collection of functional properties set for active connection only conflicts
	 */
	@NonNull
	/* package */Collection<FunctionalPropertiesSetForActiveConnectionOnlyConflict> getFunctionalPropertiesSetForActiveConnectionOnlyConflicts() {
		Collection<FunctionalPropertiesSetForActiveConnectionOnlyConflict> result = new ArrayList<FunctionalPropertiesSetForActiveConnectionOnlyConflict>();
		// The nested map is flattened, giving one conflict per owner for each connection-specific
		// property.
		for (Map<IReqOwner, FunctionalPropertiesSetForActiveConnectionOnlyConflict> connectionSpecificConflicts
		        : this.connectionSpecificFunctionalPropertiesSetForActiveConnectionOnlyConflicts.values()) {
			result.addAll(connectionSpecificConflicts.values());
		}
		return result;
	}

	private Collection<? extends IConflict> getPowerGroupConflicts() {
		Collection<IConflict> result = new ArrayList<IConflict>();
		PowerRails powerRails = getPinsModel().getPowerRails();
		// On chips without power rails, an empty collection is returned.
		if (powerRails.isSupported()) {
		    for (IPeripheralConnection peripheralConnection : getAllPeripheralConnections()) {
		        PowerRailsConflict conflict = powerRails.getConflict(peripheralConnection);
		        if (conflict != null) {
		            result.add(conflict);
		        }
		    }
		} else {
			// the chip doesn't support power groups
		}
		return result;
	}

	private Collection<IConflict> getDirectionConflicts() {
		ArrayList<IConflict> conflicts = new ArrayList<IConflict>();
		
		// divergence between specified direction on pin and specified peripheral connection perspective 
		if (pinConnectionsDirDivergence != null) conflicts.add(pinConnectionsDirDivergence);
		
		// direction not specified (and dependent)
		List<IPinConnection> pinConnections = pin.getConnections();
		for (IPinConnection pinConnection : pinConnections) {
			if(pinConnection.isConfiguredOK()) {
				RouteConfig routeCfg = CollectionsUtils.first(pinConnection.getConfigSet());
					IPeripheralConnection periph = routeCfg.getPeripheralConnection();
					Direction peripheralReq = periph.getDirectionRequired();
					// An UNSPECIFIED required direction means the peripheral's direction
					// requirements diverge. A new divergence conflict is built on every call.
					if (peripheralReq == Direction.UNSPECIFIED) {
						// detection of divergence specified directions on peripheral connection
						conflicts.add(new PeripheralDirRequirementsDivergence(periph));
					} else {
						if (periph.isDependentOnDirection()) {
							ArrayList<IConflict> refreshConflicts = new ArrayList<IConflict>();
							GenericConflict noDirectionSelectedConflict = noDirectionSelectedConflictsMap.get(periph);
							
							// Missing-direction conflicts are cached per peripheral connection. A
							// fixed one is removed and queued for owner refresh so it can be
							// revoked. An unfixed one gains the connection's new owners, and each
							// new IReqOwner is queued for refresh.
							if(noDirectionSelectedConflict != null) {
								if (noDirectionSelectedConflict.isFixed()) {
									// this case deletes the conflict
									noDirectionSelectedConflictsMap.remove(periph);
									refreshConflicts.add(noDirectionSelectedConflict); // the conflict shall be revoked in the end !
								} else {
									// lets synchronize the conflict contents with current one, if the reason has not been fixed
									// lets keep in mind, that there can be only one reason for conflict change the new owner
									// which is changed connection, therefore lets dispatch this 
									
									try {
										Collection<Object> conflictNewOwners = pinConnection.getOwners();
										Collection<Object> conflictOldOwners = noDirectionSelectedConflict.getOwners();
										// determine new owners
										for (Object newOwner : conflictNewOwners) {
											if (!conflictOldOwners.contains(newOwner)) {
												noDirectionSelectedConflict.addOwner(newOwner);
												// the owner has been added, the conflicted property must
												// be refreshed
												if (newOwner instanceof IReqOwner) {
													getPinsModel().getRegistersConfigurations().getOwnersRefresher().addOwnerToRefresh((IReqOwner) newOwner);
												}
											}
										}
									} catch (ModelException ex) {
										ServiceActivator.logError(ex);
									}
									conflicts.add(noDirectionSelectedConflict);
								}
							} else {
								// isFixed re-derives the direction each time it is called. A
								// direction lookup that throws counts as fixed, because the
								// exception is logged and true is returned.
								GenericConflict missingDirectionConflict = new GenericConflict(pinConnection.getOwners(), new String[] {"No direction was selected! Direction is mandatory for this connection."}) {
									@Override
									public boolean isFixed() {
										try {
											Direction connectionDir = extractDirection(pinConnection, routeCfg, periph);
											if (connectionDir == null || connectionDir.equals(Direction.UNSPECIFIED)) {
												return false;
											}
										} catch (ModelException ex) {
											ServiceActivator.logError(ex);
										}
										return true;
									}
									
								};
								
								// Only an unfixed new conflict is cached and reported.
								if (!missingDirectionConflict.isFixed()) {
									noDirectionSelectedConflictsMap.put(periph, missingDirectionConflict);
									conflicts.add(missingDirectionConflict);
									refreshConflicts.add(missingDirectionConflict);
								}
							}
							// we need to refresh relevant owners, if they have been
							// registered to conflict
							if (!refreshConflicts.isEmpty()) {
								try {
									getPinsModel().refreshOwnerProperties(null, refreshConflicts);
								} catch (ModelException ex) {
									ServiceActivator.logError(ex);
								}
							}
						}
					}
			}
		}
			
		return conflicts;
	}

	/**
	 * 
	 * @param state 
	 * @param routingVector 
	 * @return Returns all owners of configuration given state on this pin we have
	 */
	public Collection<Object> getElectricalConfigurationOwners(IStateType state, @Nullable RoutingVector routingVector) {
		ArrayList<Object> owners = new ArrayList<Object>();
		IFunctionalPropertiesType functionalProperties = pin.getFunctionalProperties();
		if (functionalProperties != null) {
			List<IFunctionalPropertyType> allFunctions = functionalProperties.getFunctionalProperty();

			// collect all defined electric functions
			for (IFunctionalPropertyType functionalProperty : allFunctions) {
                for (FunctionalPropertyConfig functProprConfig : functionalProperty.getConfigSet(routingVector)) {
					if (functProprConfig.getState().equals(state)) {
						if (functProprConfig.getOwner() != null || IConfig.AUTO_OWNER == functProprConfig.getOwner()) {
							owners.add(functProprConfig.getOwner());
						}
					}
				}
			}
			return owners;
		} else {
			return owners;
		}
	}

	/**
	 * Only auto or ownerless routes on configured pin connections are changed. The first match
	 * wins, and an invalid direction is logged, after which the next pin connection is tried, so
	 * false may mean "rejected".
	 */
	public boolean setPinDirectionForAutoPeripheralConnection(
			IReqOwner ownerItem, 
			String prphInst, 
			String prphSignal, 
			String channel, 
			List<String> features,
			Direction routingDir) {
		
		List<IPinConnection> pinConnections = pin.getConnections();
		
		for (IPinConnection pinConnection : pinConnections) {
			if (pinConnection.isConfiguredOK()) {
				RouteConfig config = CollectionsUtils.first(pinConnection.getConfigSet());
				if (
					((config.getOwner() == null) || (IConfig.AUTO_OWNER == config.getOwner()))
					&&
					(matchConnection(config.getPeripheralConnection(), prphInst, prphSignal, channel, features))
					) {
					// found appropriate routing
					try {
						String validationMsg = 
							ConfiguredRoute.validateDirectionForPeripheral(config.getPeripheralConnection(), routingDir);
						if (validationMsg != null) {
							throw new ModelException(validationMsg);
						}
						
						config.setDirection(routingDir);
						return true;
					} catch (ModelException e) {
						ServiceActivator.logError(e);
					}
				}
			}
		}
		
		return false;
	}
    
    public boolean setPinDirectionForAutoPeripheralConnection(
            IReqOwner ownerItem,
            String nonPeriphFuncId,
            Direction routingDir) {

        List<IPinConnection> pinConnections = pin.getConnections();

        for (IPinConnection pinConnection : pinConnections) {
            if (pinConnection.isConfiguredOK()) {
                RouteConfig config = CollectionsUtils.first(pinConnection.getConfigSet());
                // Unlike the peripheral overload, this variant sets the direction without
                // validating it.
                if (
                    ((config.getOwner() == null) || (IConfig.AUTO_OWNER == config.getOwner()))
                    &&
                    (matchNonPeripheralFunction(config.getPeripheralConnection(), nonPeriphFuncId))
                    ) {
                    // found appropriate routing
                    config.setDirection(routingDir);
                    return true;
                }
            }
        }
        return false;
    }


	public void resetElectricalFunctions() throws PinsModelException {
		// remove direct requirement from the property
		IFunctionalPropertiesType functionalProperties = pin.getFunctionalProperties();
		if (functionalProperties != null) {
			List<IFunctionalPropertyType> allFunctions = functionalProperties.getFunctionalProperty();

			// go over all defined electric functions and clear their requirements and configurations
			for (IFunctionalPropertyType functionalProperty : allFunctions) {
				// remove all auto requirements assigned to given property
				functionalProperty.clearAutomaticRequirements();
				
				// we need to create a set of all configurations, for which we will remove registers settings
				Set<FunctionalPropertyConfig> configs = new HashSet<FunctionalPropertyConfig>();

				// add configurations for all connections
				configs.addAll(functionalProperty.getConfigSet(null));

				// add configurations for all related connections (connection specific functional properties)
				for (IConnectionSpecificExceptionType conSpecExc : functionalProperty.listConnectionSpecificExceptions()) {
				    configs.addAll(conSpecExc.getConfigSet());
				}

				// remove registers settings
		        for (FunctionalPropertyConfig configRemoved : configs) {
		            getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements()
		                    .remove(configRemoved.getRegistersSettings());
		        }
		        // clear configurations
				functionalProperty.clearConfigurations(null);
				        
                // clear configurations associated with connection specific functional properties
				for (IConnectionSpecificExceptionType conSpecExc : functionalProperty.listConnectionSpecificExceptions()) {
    				conSpecExc.clearConfigurations();
				}

				// A change is signalled once per functional property, not once per pin.
				getPinsModel().configurationChanged();
			}
		} else {
			return;
		}
	}

	@Override
	public Collection<RegisterConflict> getRegisterConflicts() {
		ArrayList<RegisterConflict> result = new ArrayList<RegisterConflict>();
		
		// get all conflicts assigned to pin signal
		List<IPinConnection> connections = pin.getConnections();
		for (IPinConnection pinConnection : connections) {
			result.addAll(pinConnection.getConflicts());
		}
		
		IFunctionalPropertiesType functionalProperties = pin.getFunctionalProperties();
		if (functionalProperties != null) {
			List<IFunctionalPropertyType> allFunctions = functionalProperties.getFunctionalProperty();

			// add the register conflicts of the functional properties to the list
			for (IFunctionalPropertyType functionalProperty : allFunctions) {
				result.addAll(functionalProperty.getAllConflicts());
			}
			
			return result;
		} else {
			return result;
		}
	}

	@Override
	public void resetConflicts() {
		// The parent's conflicts are reset first, then the divergence conflict, the pin connection
		// conflicts and the functional property conflicts. The per-peripheral missing-direction
		// cache and the connection-specific conflict map are not cleared here.
		super.resetConflicts();
		
		// forget the direction divergence conflict
		pinConnectionsDirDivergence = null;

		// clear all conflicts assigned to pin connections
		List<IPinConnection> connections = pin.getConnections();
		for (IPinConnection pinConnection : connections) {
			pinConnection.getConflicts().clear();
		}
		
		IFunctionalPropertiesType functionalProperties = pin.getFunctionalProperties();
		if (functionalProperties != null) {
			List<IFunctionalPropertyType> allFunctions = functionalProperties.getFunctionalProperty();

			// remove all conflicts from functions
			for (IFunctionalPropertyType functionalProperty : allFunctions) {
				// clear the conflicts from functional properties
				functionalProperty.clearAllConflicts();
			}
		} else {
			return;
		}

	}

	@Override
	protected Set<IConflict> checkConflicts() throws ModelException {
		// A fixed divergence conflict is added to the result once, so callers can see it resolved,
		// and then it is dropped.
		HashSet<IConflict> conflicts = new HashSet<IConflict>(super.checkConflicts());

		// a fixed direction divergence conflict is reported and forgotten
		if (pinConnectionsDirDivergence != null) {
			if(pinConnectionsDirDivergence.isFixed()) {
				conflicts.add(pinConnectionsDirDivergence);
				pinConnectionsDirDivergence = null;
			}
		}
		
		return conflicts;
	}
	
    /**
     * An unknown id or a pin without functional properties is logged as an internal error and
     * returns null. Callers must check for null.
     */
    public IFunctionalPropertyType getFunctionalProperty(String functionalPropertyId) {
        IFunctionalPropertiesType functionalPropertiesType = pin.getFunctionalProperties();
        if(functionalPropertiesType == null) {
            String errMsg = String.format("Unknown functional property \"%s\" for pin \"%s\". The pin doesn't support any functional properties.",
                    functionalPropertyId, pin.getName());
            Utils_Console.logConsoleError_Internal(errMsg);
            return null;
        }
        List<IFunctionalPropertyType> functionalPropertyTypes = functionalPropertiesType.getFunctionalProperty();
        for (IFunctionalPropertyType functionalProperty : functionalPropertyTypes) {
            if (functionalProperty.getId().equals(functionalPropertyId)) {
                return functionalProperty;
            }
        }
        String errMsg = String.format("Unknown functional property \"%s\" for pin \"%s\"",
                functionalPropertyId, pin.getName());
        Utils_Console.logConsoleError_Internal(errMsg);
        return null;
    }
	
	/**
	 * Identity is the modeled pin alone, matching equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((pin == null) ? 0 : pin.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ConfiguredPin))
			return false;
		ConfiguredPin other = (ConfiguredPin) obj;
		if (pin == null) {
			if (other.pin != null)
				return false;
		} else if (!pin.equals(other.pin))
			return false;
		return true;
	}


	@Override
	public String getName() {
		return pin.getName();
	}


	@Override
	public PinSignalQuery getModel() {
		return new PinSignalQuery(this, getPinsModel());
	}
	
	/**
	 * Update the conflict status for all functional properties related to the peripheralConnection passed
	 * @param peripheralConnection
	 */
    @Override
    public void updateFunctionalPropertiesSetForActiveConnectionOnlyConflict(@NonNull IPeripheralConnection peripheralConnection) {
        
        IFunctionalPropertiesType functionalProperties = getModeledPin().getFunctionalProperties();
        if (functionalProperties != null) {
            RoutingVector routingVector = peripheralConnection.getRoutingVector();
            // Connections without a routing vector have no connection-specific exceptions to
            // update.
            if (routingVector != null) {
	            for (IFunctionalPropertyType functionalProperty : functionalProperties.getFunctionalProperty()) {
					
					IConnectionSpecificExceptionType connectionSpecificFunctionalProperty =
						functionalProperty.getConnectionSpecificException(routingVector);
					if(connectionSpecificFunctionalProperty != null) {
						updateFunctionalPropertiesSetForActiveConnectionOnlyConflict(
									peripheralConnection, connectionSpecificFunctionalProperty);
					}
				}
            }
        }
        
    }
	
	/**
	 * Update the conflict status for passed functional property & routing vector
	 * @param peripheralConnection
	 * @param connectionSpecificFunctionalProperty
	 */
    public void updateFunctionalPropertiesSetForActiveConnectionOnlyConflict(@NonNull IPeripheralConnection peripheralConnection, @NonNull IConnectionSpecificExceptionType connectionSpecificFunctionalProperty) {
		
		PinsModelQuery pinsModel = getPinsModel();
		IGlobalConstraintsType globalConstraints = pinsModel.getModel().getGlobalConstraints();
		IFunctionalPropertiesSetForActiveConnectionsOnlyValidation validationInstance = null;
		if (globalConstraints != null) {
			validationInstance = globalConstraints.getFunctionalPropertiesSetForActiveConnectionsOnlyValidation();
		}
		
		if (validationInstance != null) {
			
			// remove previous conflict if any
			Map<IReqOwner, FunctionalPropertiesSetForActiveConnectionOnlyConflict> conflictsToRemove = null;
			// The whole entry for this property, covering all owners, is dropped first, and each
			// former owner is refreshed so the revoked conflict disappears from them.
			conflictsToRemove = 
							this.connectionSpecificFunctionalPropertiesSetForActiveConnectionOnlyConflicts.remove(connectionSpecificFunctionalProperty);

			// refresh previous conflict's owner because previous conflict is removed
			if (conflictsToRemove != null) {
				for (IReqOwner formerConflictOwner : conflictsToRemove.keySet()) {
					assert formerConflictOwner != null;
					pinsModel.getRegistersConfigurations().getOwnersRefresher().addOwnerToRefresh(formerConflictOwner);
				}
			}
			
			// check if related connections are active
			if (peripheralConnection.isActive()
			        || isAnyRelatedConnectionActive(connectionSpecificFunctionalProperty)) {
				return;
			}
			
			// add conflict if needed
			HashSet<IReqOwner> ownerProperties = new HashSet<IReqOwner>();
			RoutingVector peripheralsRoutingVector = peripheralConnection.getRoutingVector();
			// loop through configuration to find corresponding ones set by user
			for (FunctionalPropertyConfig elPropConfig
					: connectionSpecificFunctionalProperty.getConfigSet()) {
				
				RoutingVector connSpecRoutingVector = elPropConfig.getRoutingSpecific();
				assert connSpecRoutingVector != null;
				
				// Only user-set configs for exactly this connection's routing vector produce
				// conflicts, one per distinct IReqOwner.
				if (elPropConfig.isSetByUser() && connSpecRoutingVector.equals(peripheralsRoutingVector)) {
					Object owner = elPropConfig.getOwner();
					if (owner instanceof IReqOwner) {
						ownerProperties.add((IReqOwner) owner);
					}
				}
			}
			
			// The map entry is created only when at least one owner qualifies, so no empty entries
			// are stored.
			if (!ownerProperties.isEmpty()) {
				Map<IReqOwner, FunctionalPropertiesSetForActiveConnectionOnlyConflict> connectionSpecificConflicts =
					new HashMap<IReqOwner, FunctionalPropertiesSetForActiveConnectionOnlyConflict>();
				connectionSpecificFunctionalPropertiesSetForActiveConnectionOnlyConflicts
						.put(connectionSpecificFunctionalProperty, connectionSpecificConflicts);
				
				for (IReqOwner ownerProperty : ownerProperties) {
					assert ownerProperty != null;
					connectionSpecificConflicts.put(ownerProperty, new FunctionalPropertiesSetForActiveConnectionOnlyConflict(
							connectionSpecificFunctionalProperty,
							ownerProperty,
							validationInstance));
					pinsModel.getRegistersConfigurations().getOwnersRefresher().addOwnerToRefresh(ownerProperty);
				}
			}
		}
	}

	/**
	 * Update the conflict status for passed functional property & routing vector & owner
	 * @param ownerItem the owner of a functional property
	 * @param connectionSpecificFunctionalProperty
	 */
    public void updateFunctionalPropertiesSetForActiveConnectionOnlyConflict(@NonNull IReqOwner ownerItem, @NonNull IConnectionSpecificExceptionType connectionSpecificFunctionalProperty) {

		PinsModelQuery pinsModel = getPinsModel();
		IGlobalConstraintsType globalConstraints = pinsModel.getModel().getGlobalConstraints();
		IFunctionalPropertiesSetForActiveConnectionsOnlyValidation validationInstance = null;
		if (globalConstraints != null) {
			validationInstance = globalConstraints.getFunctionalPropertiesSetForActiveConnectionsOnlyValidation();
		}
		
		if (validationInstance != null) {
			
			// remove previous conflict if any
			Map<IReqOwner, FunctionalPropertiesSetForActiveConnectionOnlyConflict> formerConflicts = null;
			formerConflicts = this.connectionSpecificFunctionalPropertiesSetForActiveConnectionOnlyConflicts.get(connectionSpecificFunctionalProperty);

			if (formerConflicts != null) {
				// remove former conflict for the same owner
				FunctionalPropertiesSetForActiveConnectionOnlyConflict formerConflict = formerConflicts.remove(ownerItem);
				if (formerConflict != null) {
					// remove entry of this functional property if former conflicts is empty
					if (formerConflicts.isEmpty()) {
						this.connectionSpecificFunctionalPropertiesSetForActiveConnectionOnlyConflicts.remove(connectionSpecificFunctionalProperty);
					}
				}
			}
			
			// insert new conflict if it's needed
			FunctionalPropertyRequirement ownersFuncPropReq = pinsModel.getFunctionalPropertyRequirement(ownerItem);
			
			// Unknown or automatic requirements never produce this conflict. Unlike the peripheral
			// overload, the new conflict's owner is not queued for refresh here.
			if (ownersFuncPropReq == null || ownersFuncPropReq.isAutomatic()) {
				// no conflict shall be generated for unknown or automatic functional property requirement
				return;
			}
			
			if (isAnyRelatedConnectionActive(connectionSpecificFunctionalProperty)) {
				return;
			}
			
			Map<IReqOwner, FunctionalPropertiesSetForActiveConnectionOnlyConflict> connectionSpecificConflicts = null;
			connectionSpecificConflicts = this.connectionSpecificFunctionalPropertiesSetForActiveConnectionOnlyConflicts.get(connectionSpecificFunctionalProperty);
			
			if (connectionSpecificConflicts == null) {
				connectionSpecificConflicts = new HashMap<IReqOwner, FunctionalPropertiesSetForActiveConnectionOnlyConflict>();
				this.connectionSpecificFunctionalPropertiesSetForActiveConnectionOnlyConflicts.put(connectionSpecificFunctionalProperty,
						connectionSpecificConflicts);
			}
			
			connectionSpecificConflicts.put(ownerItem, new FunctionalPropertiesSetForActiveConnectionOnlyConflict(
							connectionSpecificFunctionalProperty,
							ownerItem,
							validationInstance));
		}
	}

	/**
	 * Check whether any related connection of <code>connectionSpecificFunctionalProperty</code> is active
	 * @param connectionSpecificFunctionalProperty
	 * @return <code>true</code> if at least one related connection of <code>connectionSpecificFunctionalProperty</code> is active
	 */
	private boolean isAnyRelatedConnectionActive(@NonNull IConnectionSpecificExceptionType connectionSpecificFunctionalProperty) {
		
		IRelatedConnectionsType relatedConnections = connectionSpecificFunctionalProperty.getRelatedConnections();
		if (relatedConnections != null) {
			// check non-peripherals first
			for (INonPeripheralPinFunctionRefType nonPeripheralRef : relatedConnections.getNonPeripheralPinFunctionRef()) {
				for (IPeripheralConnection peripheralConnection : getPeripheralConnections(nonPeripheralRef.getRoutingVector())) {
				    if (peripheralConnection.isActive()) {
				    	return true;
				    }
				}
			}
			// check peripherals then
			for (IPeripheralSignalRefType peripheralSignalRef : relatedConnections.getPeripheralSignalRef()) {
				for (IPeripheralConnection peripheralConnection : getPeripheralConnections(peripheralSignalRef.getRoutingVector())) {
				    if (peripheralConnection.isActive()) {
				    	return true;
				    }
				}
			}
		}
		
		return false;
    }

	@Override
	public int getType() {
		// type of a pin route
		return 1;
	}

}
