/*
 * Keeps the route configurations applied to one signal route model item and turns routing requests
 * into those configurations, global register requirements and conflicts. A request by peripheral,
 * signal and channel, by non-peripheral function id, or by routing vector is first resolved to one
 * of the model item's peripheral connections. setPinRouting then replaces earlier routes of the
 * same owner, records the new RouteConfig, publishes register settings and activates the
 * connection. configuredRoutes is the shared state: setDefaultConnections adds auto-owned routes,
 * removePinConnectionsRequirements and resetConnections take routes out and withdraw their
 * register settings, and the query methods read it. The constructor registers this object as the
 * model item's configurator.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IGuiType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRouteType;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.RequirementsSet;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Utils_Console;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.eclipse.core.runtime.IStatus;

public class ConfiguredSignalRoute extends ConfiguredRoute {

	/**
	 * Signal route model element whose connections are the candidates for every lookup and whose
	 * conflict list backs getRegisterConflicts; equals and hashCode depend on it alone.
	 */
	private ISignalRouteType modelItem;
	/**
	 * Routes currently applied, each holding an owner, a direction and a connection. When
	 * DEBUG_MODEL_REQUIREMENTS is set it is a RequirementsSet bound to the model item, otherwise a
	 * plain HashSet.
	 */
	private Set<RouteConfig> configuredRoutes;
	
	public ConfiguredSignalRoute(ISignalRouteType sigRoute,
			PinsModelQuery globalModel) {
		super(globalModel);
		this.modelItem = sigRoute;
		modelItem.setConfigurator(this);
		this.configuredRoutes = ServiceActivator.DEBUG_MODEL_REQUIREMENTS ? 
				new RequirementsSet<RouteConfig>(sigRoute) : new HashSet<RouteConfig>(); 
	}

	/**
	 * Adds auto-owned routes for default connections, but only where their register settings clash
	 * with no pin settings. A clashing default is skipped without any report. The method returns
	 * at once if any configured route already uses an exclusive connection.
	 */
	public void setDefaultConnections() {
		final Collection<IPeripheralConnection> periphConnections = this.getAllPeripheralConnections();
		final HashSet<IPeripheralConnection> defaultPeripheralConnections = new HashSet<IPeripheralConnection>();
		final HashSet<IPeripheralConnection> activePeripheralConnections = new HashSet<IPeripheralConnection>();
		
		for (RouteConfig currentConfig : this.getConfiguredRoutes()) {
			final IPeripheralConnection activePeripheralConnection = currentConfig.getPeripheralConnection();
			if (activePeripheralConnection.isExclusive()) return; //exclusive connections may only appear if there is single (the one) connection in the routing vector
			activePeripheralConnections.add(activePeripheralConnection);
		}
		for (IPeripheralConnection peripheralConnection : periphConnections) {
			// A candidate must not already be routed, must have non-empty automatic requirements
			// and must be marked default. Example: default A with requirements {x}, default B with
			// none, and already-routed C: only A qualifies.
			if (!activePeripheralConnections.contains(peripheralConnection) && !peripheralConnection.getAutomaticRequirements().isEmpty() && peripheralConnection.isDefault()) {
				defaultPeripheralConnections.add(peripheralConnection);
			}
		}
		for (IPeripheralConnection defaultPeripheralConnection : defaultPeripheralConnections) {
			if (defaultPeripheralConnection.isExclusive() && !activePeripheralConnections.isEmpty()) continue; //if there is active connection then another one can't be exclusive
			// The route gets direction UNSPECIFIED, init type 0 and no configuration strategy.
			final RouteConfig newConfig =
					new RouteConfig(IConfig.AUTO_OWNER, Direction.UNSPECIFIED, 0, defaultPeripheralConnection, this, null);
			final RegistersSettings rs = newConfig.getRegistersSettings();
			final RegisterConflict[] allConflicts = getPinsModel().getRegistersConfigurations().validateAgainstAllPinsSettings(rs);
			if (allConflicts.length == 0) {
				this.getConfiguredRoutes().add(newConfig);
				defaultPeripheralConnection.setActiveState(true);
				// Publishing the settings globally means later validations of other pins see this
				// route's register needs.
				getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().add(rs);
			}
		}
	}
	
	@Override
	protected Collection<IPeripheralConnection> getConnectedPeripherals() {
		// A set, so a connection routed by several owners is reported once.
		HashSet<IPeripheralConnection> peripherals = new HashSet<IPeripheralConnection>();
		for (RouteConfig routeConfig: configuredRoutes) {
			peripherals.add(routeConfig.getPeripheralConnection());
		}
		return peripherals;
	}
	
	@Override
	public void resetConnections() {
		super.resetConnections();

		
		// For each configured route, clears its connection's automatic and direction requirements
		// and withdraws its register settings from the global requirements.
		HashSet<RouteConfig> routesToDelete = new HashSet<RouteConfig>(configuredRoutes);
		
		for (RouteConfig routeToDelete : routesToDelete) {
			routeToDelete.getPeripheralConnection().getAutomaticRequirements().clear();
			routeToDelete.getPeripheralConnection().clearDirectionRequirements();
			getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().remove(routeToDelete.getRegistersSettings());
		}

		// Deactivates every active connection of the model item, including ones no configured
		// route refers to.
		for (IPeripheralConnection peripheralConnection : getAllPeripheralConnections()) {
			if (peripheralConnection.isActive()) {
				peripheralConnection.deactivate();
			}
		}
		
		configuredRoutes.clear();
	}

    
    @Override
    public Set<IConflict> setPinRouting(Object ownerItem, String prphInst, String prphSignal,
    		String channel, List<String> features, Direction direction,
			int initType, boolean validate, String cfgStrategy) throws ModelException {

    	// A null result means no connection matches, and the exception message then names all four
    	// search keys.
    	IPeripheralConnection periphConnection = getPossiblePeripheralConnection(prphInst, prphSignal, channel, features);
    	if(periphConnection != null) {
    		return setPinRouting(ownerItem, periphConnection, initType, direction, validate, cfgStrategy);
    	} else {
    		throw new PinsModelException(String.format("Can't find peripheral <%s>, signal <%s>, channel <%s>, features <%s>", 
    				prphInst, prphSignal, channel, features));
    	}
    }
    
    /**
     * The direction is validated first and any message is thrown as a ModelException. After that
     * the steps are: drop superseded routes and their register settings, add the new route, set
     * the direction, optionally validate registers, notify the model, publish settings, activate
     * the connection and gather the conflicts.
     */
    public Set<IConflict> setPinRouting(Object owner, IPeripheralConnection peripheralConnection, 
    		int initType, Direction direction, boolean validate, String cfgStrategy) throws ModelException {
    	Set<RegisterConflict> conflicts = new HashSet<RegisterConflict>();
    	
    	final String validationMsg = validateDirectionForPeripheral(peripheralConnection, direction);
    	
    	if(validationMsg != null) {
			throw new ModelException(validationMsg);
    	} else {
    		List<RouteConfig> routesToDelete = new ArrayList<RouteConfig>();
    		
    		for (RouteConfig autoRoute: configuredRoutes) {
    			// A route is superseded if it has the same owner or is an auto route on the
    			// requested connection. Example: if owner X moves from connection A to B, X's
    			// route to A and any auto route on B are dropped, while an auto route on A stays.
    			if (owner.equals(autoRoute.getOwner()) || (IConfig.AUTO_OWNER == autoRoute.getOwner() && peripheralConnection.equals(autoRoute.getPeripheralConnection()))) {
    				routesToDelete.add(autoRoute);
    			}
        	}

    		configuredRoutes.removeAll(routesToDelete);
        	
        	for(RouteConfig delRoute : routesToDelete) {
        		getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().remove(delRoute.getRegistersSettings());
        	}
        	
        	RouteConfig newRoute = new RouteConfig(owner, direction, initType, peripheralConnection, this, cfgStrategy);
        	// replace any equal route already in the set with the new one
        	configuredRoutes.remove(newRoute);
        	configuredRoutes.add(newRoute);
        	// Direction conflicts are kept so they can be returned with the rest.
        	Collection<IConflict> directionConflicts = peripheralConnection.setDirection(direction, owner);
        	if(validate) {
        		// Without validate, no register conflicts are returned or locked.
        		conflicts = getPinsModel().getRegistersConfigurations().validateRegisters(peripheralConnection);
        	}
        	
        	for(RegisterConflict registerConflict : conflicts) {
        		registerConflict.setOwnersLocked();
        	}
        	
        	getPinsModel().configurationChanged();
        	// The settings added here are taken from the connection's registers configuration, not
        	// from newRoute.
        	getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().add(peripheralConnection.getRegistersConfiguration().getRegistersSettings());
        	peripheralConnection.setActiveState(true);
        	// The result combines checkConflicts, the inherited exclusivityConflict if one is set,
        	// direction conflicts and register conflicts.
        	final Set<IConflict> addRemoveConflicts = checkConflicts();
        	if (exclusivityConflict != null) {
        		addRemoveConflicts.add(exclusivityConflict);
        	}
        	addRemoveConflicts.addAll(directionConflicts);
        	addRemoveConflicts.addAll(conflicts);
        	return addRemoveConflicts;
    	}
    }

	@Override
	public Set<IConflict> setPinRoutingToNonPeripheral(Object ownerItem,
			String nonPeriphFuncId, int initType, boolean validate, String cfgStrategy)
			throws ModelException {
    	IPeripheralConnection periphConnection = getPossiblePeripheralConnection(nonPeriphFuncId);
    	if(periphConnection != null) {
    		// A non-peripheral function is always routed with direction UNSPECIFIED.
    		return setPinRouting(ownerItem, periphConnection, initType, Direction.UNSPECIFIED, validate, cfgStrategy);
    	} else {
    		throw new PinsModelException(String.format("Can't set any signal route to non peripheral  function <%s>",
    				nonPeriphFuncId));
    	}
	}
	
	@Override
	public RegistersSettings getRegistersForConnectionToPeripheral(
			String prphInst, String prphSignal, String channel) throws PinsModelException {
    	// Features are not used in this lookup. Unlike setPinRouting, an unknown connection yields
    	// empty RegistersSettings instead of an exception.
    	IPeripheralConnection periphConnection = getPossiblePeripheralConnection(prphInst, prphSignal, channel, null);
    	if(periphConnection != null)
			return getRegistersForConnection(periphConnection);
		else	
			return new RegistersSettings();
	}
	
	@Override
	public RegistersSettings getRegistersForConnectionToNonPeripheral(
			String nonPeriphFuncId) throws PinsModelException {
       	IPeripheralConnection periphConnection = getPossiblePeripheralConnection(nonPeriphFuncId);
    	if(periphConnection != null)
			return getRegistersForConnection(periphConnection);
		else	
			return new RegistersSettings();
	}
    	
	@Override
	public IPeripheralConnection getPossiblePeripheralConnection(String prphInst,
			String prphSignal, String channel, Collection<String> features) {
		IConnectionsType connectionsType = modelItem.getConnections();
		Collection<IPeripheralConnection> connections = null;
		// A missing connections element or list means no match, so the method returns null.
		if (connectionsType != null) {
			connections = connectionsType.getConnections();
		
		}
		
		if (connections == null) {
			return null;
		}
		
		return getPeriphConnectionFromCollection(connections, prphInst, prphSignal, channel, features);
	}

	@Override
	public IPeripheralConnection getPossiblePeripheralConnection(
			String nonPeripheralFunctionId) {
		IConnectionsType connectionsType = modelItem.getConnections();
		Collection<IPeripheralConnection> peripherals = null;
		if (connectionsType != null) 
			peripherals = connectionsType.getConnections();		
		
		if (peripherals != null) {
    		// Returns the first connection in model order that matches the function id.
    		for (IPeripheralConnection connection : peripherals) {
        		if(matchNonPeripheralFunction(connection, nonPeripheralFunctionId)) {
    				return connection;
    			}  			
    		}
			
		}
    	
    	return null;
    	
	}

	@Override
	public IPeripheralConnection getPossiblePeripheralConnection(
			RoutingVector routingVector, Collection<String> features) {
		String prphInst = routingVector.getPeripheralInstanceName();
		// The instance name "special" marks a non-peripheral function. Its signal id is then used
		// as the function id, and the channel and features are not used.
		if ("special".equals(prphInst)) {
			return getPossiblePeripheralConnection(routingVector.getPeripheralSignalId());
		}
		
		return getPossiblePeripheralConnection(prphInst, routingVector.getPeripheralSignalId(), 
				routingVector.getChannelId(), features);
	}

	@Override
	public Collection<IPeripheralConnection> getAllPeripheralConnections() {
		Collection<IPeripheralConnection> result = new ArrayList<IPeripheralConnection>();
		IConnectionsType connectionsType = modelItem.getConnections();
		Collection<IPeripheralConnection> connections = null;
		if (connectionsType != null) {
			connections = connectionsType.getConnections();
		}

		// Only connections that refer to a peripheral signal or to a non-peripheral pin function
		// are returned. The result is a new list, so callers may change it freely.
		if (connections != null) {
	    	
    		for(IPeripheralConnection connection : connections) {
    			IPeripheralSignalRefType peripheralSignalRef = connection.getPeripheralSignalRef();
    			INonPeripheralPinFunctionRefType nonPeripheralPinFunctionRef = connection.getNonPeripheralPinFunctionRef();
    			if (peripheralSignalRef != null) {
    				result.add(connection);
    			} else if (nonPeripheralPinFunctionRef != null) {
    				result.add(connection);
    			}
    		}
    	}
    		
    	return result;
	}

	public ISignalRouteType getModelSignalRoute() {
		return modelItem;
	}

	@Override
	public Object[] getPinConnectionsOwners() {
		
		ArrayList<Object> pinConnectionsOwners = new ArrayList<Object>();
		for (RouteConfig routeConfig: configuredRoutes) {
			final Object owner = routeConfig.getOwner();
			// Null and auto owners are left out, so only explicit requesters are reported.
			if (owner == null || owner == IConfig.AUTO_OWNER) {
				continue;
			}
			pinConnectionsOwners.add(owner);
		}
		
		return pinConnectionsOwners.toArray(new Object[pinConnectionsOwners.size()]);
	}

	@Override
	public RegistersSettings getRegistersForConnectionsByOwner(Object owner) throws PinsModelException {
		RegistersSettings regs = new RegistersSettings();
		for (RouteConfig routeConfig: configuredRoutes) {
			// A route matches if it is owned by owner, or if it is an auto or unowned route whose
			// connection lists owner among its automatic requirements. Registers are computed with
			// the route's own direction.
			if ((owner.equals(routeConfig.getOwner())) || ((routeConfig.getOwner() == null || routeConfig.getOwner() == IConfig.AUTO_OWNER) 
			    	&& routeConfig.getPeripheralConnection().getAutomaticRequirements().contains(owner))) {
				regs.add(getRegistersForConnection(routeConfig.getPeripheralConnection(), routeConfig.getConfiguredRouteDirection()));
			}
		}
		
		return regs;
	}

	

	/*
	 * Builds the routing info for each peripheral connection that refers
	 * to a peripheral signal or a non-peripheral pin function.
	 */
	@Override
	protected Collection<ConfiguredPin.PinPeripheralSigRoutingInfo> getPeripheralsInfo(
			Collection<IPeripheralConnection> peripheralConnections) {
		ArrayList<ConfiguredPin.PinPeripheralSigRoutingInfo> result = 
				new ArrayList<ConfiguredPin.PinPeripheralSigRoutingInfo>();
		
		for (IPeripheralConnection connection : peripheralConnections) {
			IPeripheralSignalRefType perifRef = connection.getPeripheralSignalRef();
			ConfiguredPin.PinPeripheralSigRoutingInfo info = new ConfiguredPin.PinPeripheralSigRoutingInfo();

			Direction selDirection = null;
			List<Direction> supportedDirections = null;
			
			try {
				// If the direction cannot be read, the error is logged and UNSPECIFIED is used, so
				// one faulty connection does not stop the whole list.
				selDirection = connection.getDirection();
			} catch (PinsModelException e) {
				Utils_Console.logConsoleError_Internal(e.getLocalizedMessage());
			}
			
			if (selDirection == null) {
				selDirection = Direction.UNSPECIFIED;
			}
			
			try {
				supportedDirections = connection.getSupportedDirections();
			} catch (PinsModelException e) {
				// A failure or a null value here falls back to an empty list of supported
				// directions.
				supportedDirections = Collections.emptyList();
				Utils_Console.logConsoleError_Internal(e.getLocalizedMessage());
			} 
			
			if (supportedDirections == null) {
				supportedDirections = Collections.emptyList();
			}
			
			if(perifRef != null) {
				info.peripheralInstance = perifRef.getPeripheral();
				info.peripheralSignal = perifRef.getSignal();
	
				info.selectedDirection = PinsModelQuery.convertModelToPExDirection(selDirection).getUserText();
					
				info.supportedDirections = PinsModelQuery.convertModelToPExDirection(supportedDirections); 
				info.color = getPinsModel().getPeripheralColor(perifRef.getPeripheral());
			} else {
				INonPeripheralPinFunctionRefType nonPeriphRef = connection.getNonPeripheralPinFunctionRef();
				
				if(nonPeriphRef != null) {
					info.peripheralSignal = nonPeriphRef.getId();
					info.selectedDirection =PinsModelQuery.convertModelToPExDirection(selDirection).getUserText();
					info.supportedDirections = PinsModelQuery.convertModelToPExDirection(supportedDirections); 
					// The color comes from the function's GUI definition. Without one, info.color
					// is left unset.
					IGuiType gui = getPinsModel().getNonPeripheralPinFunctionGui(nonPeriphRef.getId());
					if(gui != null) {
						info.color = gui.getColorAsRGB();
					}
				} else { 
					// A connection with neither kind of reference is logged and skipped, so the
					// result can be shorter than the input.
					ServiceActivator.logAppend(IStatus.ERROR, "Invalid peripheral connection: "+connection.toString());
					continue;
				}
			}
			
			result.add(info);
		}
		
		return result;
	}


	@Override
	public Set<IConflict> getAllConflicts() {
		// Union of register, exclusivity and one-item-per-routing-vector conflicts; the set
		// removes duplicates.
		Set<IConflict> allConflicts = new HashSet<IConflict>();
    	allConflicts.addAll(getRegisterConflicts());
    	allConflicts.addAll(getExclusivityConflicts());
    	allConflicts.addAll(getOneItemPerRoutingVectorConflicts());
		
		return allConflicts;
	}

	@Override
	public String toString() {
		return modelItem.getName() + " signal route"; 
	}

	@Override
	public int hashCode() {
		// The hash uses modelItem only, which matches equals.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((modelItem == null) ? 0 : modelItem.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ConfiguredSignalRoute))
			return false;
		ConfiguredSignalRoute other = (ConfiguredSignalRoute) obj;
		if (modelItem == null) {
			if (other.modelItem != null)
				return false;
		} else if (!modelItem.equals(other.modelItem))
			return false;
		return true;
	}

	public Collection<Object> getPinConnectionsOwnersByPeriph(IPeripheralConnection periphConnection) {
		ArrayList<Object> owners = new ArrayList<Object>();
		for(RouteConfig config: configuredRoutes) {
			if (periphConnection.equals(config.getPeripheralConnection())) {
				// Only explicit owners are collected; null and auto owners are skipped.
				if ((config.getOwner() != null) && (IConfig.AUTO_OWNER != config.getOwner())) {
					owners.add(config.getOwner());
				}
			}
		}
		return owners;
	}
	

	@Override
	public HashSet<IConflict> removePinConnectionsRequirements(
			Object ownerItem) throws ModelException {
		HashSet<IConflict> removedConflicts = new HashSet<IConflict>();
		ArrayList<RouteConfig> routesToDelete = new ArrayList<RouteConfig>();
		
        for (RouteConfig routeConfig: configuredRoutes) {
            // If merged requirements becomes absent, remove the actual setting.
        	IPeripheralConnection peripheralConnection = routeConfig.getPeripheralConnection();
        		// The owner is removed from every connection's automatic requirements, even from
        		// connections whose route is kept.
        		peripheralConnection.getAutomaticRequirements().remove(ownerItem);
				if (ownerItem.equals(routeConfig.getOwner())) {
					routesToDelete.add(routeConfig);
				} else if (routeConfig.getOwner() == null || routeConfig.getOwner() == IConfig.AUTO_OWNER) {
					if (peripheralConnection.getAutomaticRequirements().isEmpty()) {
						routesToDelete.add(routeConfig);
					} else {
						continue;
					}
				}
		}

		if(!routesToDelete.isEmpty()) {
        	configuredRoutes.removeAll(routesToDelete);
        	for(RouteConfig deletedRoute : routesToDelete) {
				// Register settings are withdrawn only when no remaining route uses the same
				// connection. A connection still routed for another owner therefore keeps its
				// requirements.
				if(!hasPeriphConnection(deletedRoute.getPeripheralConnection(), configuredRoutes)) {
					getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().remove(deletedRoute.getRegistersSettings());
				}
        	}
        	// Conflicts are rechecked and a change is announced only when something was removed;
        	// otherwise an empty set is returned.
        	final Set<IConflict> addRemoveConflicts = checkConflicts();
        	removedConflicts.addAll(addRemoveConflicts);
        	getPinsModel().configurationChanged();
		}
		
		return removedConflicts;
	}

	
	/**
	 * Returns the live set, which setDefaultConnections adds to directly.
	 */
	public Set<RouteConfig> getConfiguredRoutes() {
		return configuredRoutes;
	}
	@Override
	public int getType() {
		return 4;
	}

	
	@Override
	public Collection<RegisterConflict> getRegisterConflicts() {
		final ISignalRouteType sigRoute = this.getModelSignalRoute();
		// The conflicts live on the model item; resetConflicts clears this same list after the
		// base reset.
		return sigRoute.getConflicts();
	}
	
	@Override
	public void resetConflicts() {
		super.resetConflicts();
		final ISignalRouteType sigRoute = this.getModelSignalRoute();
		sigRoute.getConflicts().clear();
	}

	@Override
	public Set<RouteConfig> getAllConnectingRoutes(boolean onlyOwned) {
		// A copy of all configured routes, the same whatever onlyOwned is.
		return new HashSet<RouteConfig>(getConfiguredRoutes());
	}

	@Override
	public String getName() {
		return modelItem.getName();
	}

	@Override
	public SignalRouteQuery getModel() {
		// A new query object is built on every call.
		return new SignalRouteQuery(this, getPinsModel());
	}

	@Override
	public void updateFunctionalPropertiesSetForActiveConnectionOnlyConflict(IPeripheralConnection peripheralConnection) {
	}
}
