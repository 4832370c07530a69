/*
 * Serves as the abstract base for one routing element of a pins model, working out which
 * peripheral or non-peripheral connections reach it, the register settings those connections need,
 * and the conflicts it carries. Subclasses supply the raw connection, route, conflict and naming
 * data. The shared methods here filter that data by peripheral, signal, channel, feature or
 * function id, merge register settings, and build routing info. Connection lookups go through a
 * cache held in the shared PinsModelQuery, locked on that cache map. Conflict state is kept on the
 * instance as an exclusivity conflict and a list of invalid-direction conflicts, which
 * checkConflicts and updateExclusivityConflict prune or replace.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IGuiType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IModeSpecificType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressWarnings("PMD.AvoidDuplicateLiterals")
public abstract class ConfiguredRoute {
	
	/**
	 * Shared query object for the whole model; its connectionToPeriphAndNonPeriphCache serves both
	 * as the memo table and as the lock for both hasConnectionTo overloads.
	 */
	private PinsModelQuery globalModel;
	/**
	 * Null means this route currently has no exclusivity conflict; it is set by
	 * updateExclusivityConflict or setExclusivityConflict and cleared by resetConflicts, by
	 * checkConflicts once fixed, or by updateExclusivityConflict.
	 */
	protected ExclusivityConflict exclusivityConflict = null;

	/**
	 * Mutable list handed out as-is by getInvalidDirectionConflicts, so removals done in
	 * checkConflicts change this field directly.
	 */
	private ArrayList<InvalidDirectionConflict> invalidDirectionConflicts = new ArrayList<>();
	
	@SuppressWarnings("PMD") 
	public ConfiguredRoute(PinsModelQuery globalModel){
		 this.globalModel = globalModel;
	}
	
	/**
	 * Passes a null direction so the connection's own direction decides which mode-specific
	 * settings apply.
	 */
	protected RegistersSettings getRegistersForConnection(IPeripheralConnection connection) throws PinsModelException {
		return getRegistersForConnection(connection, null);
	}
	
	/**
	 * An explicit direction wins unless it is null or UNSPECIFIED, in which case the connection's
	 * direction is used; a connection with no configuration yields an empty settings object rather
	 * than null.
	 */
	protected RegistersSettings getRegistersForConnection(IPeripheralConnection connection, Direction dir) throws PinsModelException {
		
		IConfigurationType config = connection.getConfigurationUsed();
		
		if(config != null) {
			Direction direction ;
			if(dir != null && !dir.equals(Direction.UNSPECIFIED)){
				direction = dir;
			} else {
				direction = connection.getDirection();
			}
			return extractRegisterSettings(direction, config);
		} else {
			return new RegistersSettings();
		}
	}

	protected RegistersSettings extractRegisterSettings(Direction dir,
			IConfigurationType config) {
		// Base settings come from the plain assign and disallow entries, with const assigns
		// appended to the same assignment list.
		RegistersSettings result = new RegistersSettings(config.getAssign(), config.getDisallow());
		result.getAssignments().addAll(config.getConstAssign());
		
		List<IModeSpecificType> modeSpecificStuff = config.getModeSpecific();
		// Mode-specific blocks are merged only when a direction is known; for example a block
		// whose applicable modes list direction D is added for D, while with a null direction no
		// block is added at all.
		if(dir != null && modeSpecificStuff != null) {
			for (IModeSpecificType modeSpecific : modeSpecificStuff) {
				if(isApplicable(modeSpecific.getApplicableMode(), dir)){
					result.add(modeSpecific.getAssign());
					result.add(modeSpecific.getConstAssign());
					result.add(modeSpecific.getDisallow());
				}
			}
		} 
		return result;
	}

	/**
	 * True as soon as any applicable mode lists the direction; an empty mode list or modes with
	 * null direction lists give false.
	 */
	private static boolean isApplicable(List<IApplicableModeType> apllicableModes, Direction dir) {
		for (IApplicableModeType applicableMode : apllicableModes) {
			List<Direction> directions = applicableMode.getDirections();
			if(directions != null && directions.contains(dir)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The signal must always be equal, while a null instance or channel acts as a wildcard; a null
	 * or empty feature list matches anything, otherwise the connection must carry every requested
	 * feature, so requesting [a] matches a connection with [a, b] but not the reverse.
	 */
	protected boolean matchConnection(IPeripheralConnection connection, @Nullable String prphInst, String prphSignal, @Nullable String channel, @Nullable Collection<String> features) {
		IPeripheralSignalRefType perifRef = connection.getPeripheralSignalRef(); 
		if(perifRef != null &&  
		   (prphInst == null || perifRef.getPeripheral().equals(prphInst)) && 
		   perifRef.getSignal().equals(prphSignal) &&
		   (channel == null || channel.equals(perifRef.getChannel())) &&
		   (features == null || features.size() == 0 || (perifRef.getFeatures() != null && perifRef.getFeatures().containsAll(features)))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Connections without a non-peripheral function reference never match.
	 */
	protected boolean matchNonPeripheralFunction(IPeripheralConnection connection, String nonPeriphFuncId) {
		INonPeripheralPinFunctionRefType perifRef = connection.getNonPeripheralPinFunctionRef();
		if (perifRef != null && perifRef.getId().equals(nonPeriphFuncId)) {
			return true;
		}
		return false;
	}

	protected abstract Collection<IPeripheralConnection> getConnectedPeripherals();

	/**
	 * Keeps the order of getAllPeripheralConnections and includes a connection if the subclass
	 * reports it connected or if its configuration is active, so an active configuration counts
	 * even when not reported as connected.
	 */
	protected Collection<IPeripheralConnection> getAllConnectedPeripherals() {
		Collection<IPeripheralConnection> connectedPeripherals = new ArrayList<>(getConnectedPeripherals());
		Collection<IPeripheralConnection> result = new ArrayList<>();
		
		for(IPeripheralConnection peripheralConnection: getAllPeripheralConnections()){
			if(connectedPeripherals.contains(peripheralConnection)){
				result.add(peripheralConnection);
			} else {
				IConfigurationType configurationUsed = peripheralConnection.getConfigurationUsed();
				if(configurationUsed != null && configurationUsed.isActive()) {
					result.add(peripheralConnection);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the first match in iteration order, or null when nothing matches.
	 */
	public IPeripheralConnection getPeriphConnectionFromCollection(Collection<IPeripheralConnection> periphConnections, String prphInst,
																String prphSignal,
																String channel,
																Collection<String> featureWhiteList) { 
		for (IPeripheralConnection peripheralConnection : periphConnections) { 
			if (matchConnection(peripheralConnection, prphInst, prphSignal, channel, featureWhiteList)) {
				return peripheralConnection;
			}
		}		
		return null;
	}

	/**
	 * Collects every match in iteration order; the result is empty, never null, when nothing
	 * matches.
	 */
	public Collection<IPeripheralConnection> getAllPeriphConnectionFromCollection(Collection<IPeripheralConnection> periphConnections, String prphInst, String prphSignal, String channel, List<String> featureWhiteList) {
		Collection<IPeripheralConnection> allMatchingPeripherals = new ArrayList<>();
		for (IPeripheralConnection peripheralConnection : periphConnections) {
			if (matchConnection(peripheralConnection, prphInst, prphSignal, channel, featureWhiteList)) {
				allMatchingPeripherals.add(peripheralConnection);
			}
		}
		return allMatchingPeripherals;
	}
	
	/**
	 * Same as the peripheral variant, but matches on non-peripheral function id only.
	 */
	public Collection<IPeripheralConnection> getAllPeriphConnectionFromCollection(Collection<IPeripheralConnection> periphConnections, String nonPeriphFuncId) {
		Collection<IPeripheralConnection> allMatchingPeripherals = new ArrayList<>();
		for (IPeripheralConnection peripheralConnection : periphConnections) {
			if (matchNonPeripheralFunction(peripheralConnection, nonPeriphFuncId)) {
				allMatchingPeripherals.add(peripheralConnection);
			}
		}
		return allMatchingPeripherals;
	}
	
	public RouteConfig hasConnectionTo(Object owner, String prphInst, String prphSignal,
			  							String channel, List<String> features) { 		
		// The cache key combines the query arguments with this route, so equal queries on
		// different routes are cached separately.
		ExtendedRoutingVector extendedRoutingVector = new ExtendedRoutingVector(owner, prphInst, prphSignal, channel, features, this);
		// The check, the search and the store all happen under one lock, so concurrent callers
		// with the same key never compute it twice.
		synchronized (globalModel.connectionToPeriphAndNonPeriphCache) {
			// containsKey is used instead of a null test because a null result is cached too and
			// must count as a hit.
			if (globalModel.connectionToPeriphAndNonPeriphCache.containsKey(extendedRoutingVector))
				return globalModel.connectionToPeriphAndNonPeriphCache.get(extendedRoutingVector);
			
			Collection<RouteConfig> routes = getAllConnectingRoutes(false);
			RouteConfig result = null;
			for (RouteConfig route : routes) {
				IPeripheralConnection peripheralConnection = route.getPeripheralConnection();
				// A null owner accepts any route; otherwise the route must belong to the owner, or
				// be auto-owned or unowned with the owner listed in the connection's automatic
				// requirements.
				if((owner == null || owner.equals(route.getOwner()) || 
									((IConfig.AUTO_OWNER.equals(route.getOwner()) || route.getOwner() == null) && 
													peripheralConnection.getAutomaticRequirements().contains(owner))) &&
						matchConnection(peripheralConnection, prphInst, prphSignal, channel, features)) {
					result = route;
					break;
				}
			}
			globalModel.connectionToPeriphAndNonPeriphCache.put(extendedRoutingVector, result);
			return result;
		}
	}

	public RouteConfig hasConnectionTo(Object owner, String nonPeripheralFunctionId) {
		// The function id goes into the signal slot with null instance, channel and features, and
		// the entry shares the same cache map as peripheral lookups.
		ExtendedRoutingVector extendedRoutingVector = new ExtendedRoutingVector(owner, null, nonPeripheralFunctionId, null, null, this);
		synchronized (globalModel.connectionToPeriphAndNonPeriphCache) {
			if (globalModel.connectionToPeriphAndNonPeriphCache.containsKey(extendedRoutingVector))
				return globalModel.connectionToPeriphAndNonPeriphCache.get(extendedRoutingVector);
			
			// Only routes returned with includeInactive false are searched, and the first one
			// meeting the owner and function-id rule is cached and returned.
			Collection<RouteConfig> routes = getAllConnectingRoutes(false);
			RouteConfig result = null;
			for (RouteConfig route : routes) {
				if((owner == null || owner.equals(route.getOwner()) || 
						((IConfig.AUTO_OWNER.equals(route.getOwner()) || route.getOwner() == null) && 
										route.getPeripheralConnection().getAutomaticRequirements().contains(owner))) &&
						matchNonPeripheralFunction(route.getPeripheralConnection(), nonPeripheralFunctionId)) {
					result = route;
					break;
				}
			}
			globalModel.connectionToPeriphAndNonPeriphCache.put(extendedRoutingVector, result);
			return result;
		}
	}
	
	/**
	 * Looks up the GUI by peripheral name for peripheral connections and by function id otherwise;
	 * null GUIs are skipped, so the array can be shorter than the connection list and can repeat
	 * an entry when two connections share a peripheral.
	 */
	public IGuiType[] getPinConnectionsGuiInfo() {
		ArrayList<IGuiType> guis = new ArrayList<>();

		Collection<IPeripheralConnection> peripheralConnections = getConnectedPeripherals();
		for(IPeripheralConnection peripheralConnection: peripheralConnections){
			IPeripheralSignalRefType perifRef = peripheralConnection.getPeripheralSignalRef();
			if(perifRef != null){
				IGuiType gui = globalModel.getPeripheralGui(perifRef.getPeripheral());
				if(gui != null)
					guis.add(gui);
			} else {
				INonPeripheralPinFunctionRefType nonPeriphRef = peripheralConnection.getNonPeripheralPinFunctionRef();
				if(nonPeriphRef != null){
					IGuiType gui = globalModel.getNonPeripheralPinFunctionGui(nonPeriphRef.getId());
					if(gui != null)
						guis.add(gui);					
				}
			}
		}		
		return guis.toArray(new IGuiType[guis.size()]);
	}
	
	public PinsModelQuery getPinsModel() {
		return globalModel;
	}
	
	@NonNull
	public abstract IPinSignal getModel();

	/**
	 * Merges the settings of every connected connection, each computed with that connection's own
	 * direction.
	 */
	public RegistersSettings getConnectionsRegistersConfiguration() throws PinsModelException {
		RegistersSettings regs = new RegistersSettings();
		Collection<IPeripheralConnection> allPeriphConnections = getConnectedPeripherals();
		for (IPeripheralConnection connection : allPeriphConnections) {
			RegistersSettings regStngs = getRegistersForConnection(connection);
			if(regStngs != null)
				regs.add(regStngs);
		}
		return regs;
	}
	
	/**
	 * Checks whether setting a particular direction for a given peripheral connection is valid or not. If not, returns a non-null string
	 * describing the reason why this direction can't be used. If yes, returns null.
	 * @param peripheralConnection The connection / peripheral on which we would like set the given direction.
	 * @param direction The direction to check.
	 * @return Null if the direction is valid / can be set. A non-null string describing a reason why the direction is not supported, if it cannot be set.
	 * @throws PinsModelException If any exception occurs during this process.
	 */
	@Nullable
	public static String validateDirectionForPeripheral(IPeripheralConnection peripheralConnection, Direction direction) throws PinsModelException {
		// Null and UNSPECIFIED always pass; for a direction outside supported [A, B] the message
		// reads "Direction X cannot be set. Supported directions are: [A,B]" using each
		// direction's UI text.
		if(direction != null && direction != Direction.UNSPECIFIED) {
			List<Direction> supportedDirections = peripheralConnection.getSupportedDirections();
			if (!supportedDirections.contains(direction)) {
				StringBuilder errorMessage = new StringBuilder();
				errorMessage.append("Direction ").append(direction.getUIText()).append(" cannot be set. Supported directions are: [");

				// The counter starts at 1 so a comma is written after every entry except the last;
				// for three entries, commas follow the first and second only.
				int counter = 1;
				for (Direction currentDirection : supportedDirections) {
					errorMessage.append(currentDirection.getUIText());
					if (counter < supportedDirections.size())
						errorMessage.append(',');
					counter++;
				}
				errorMessage.append(']');

				return errorMessage.toString();
			}
		}
		return null;
	}
	
	public abstract Collection<RegisterConflict> getRegisterConflicts();

	/**
	 * Clears only the exclusivity conflict; invalid-direction conflicts stay in their list.
	 */
	public void resetConflicts() {
		exclusivityConflict = null;
	}

	public void resetConnections() {
		// Delegates to the shared model, so the effect reaches beyond this route.
		getPinsModel().configurationChanged();		
	}

	public abstract Set<IConflict> setPinRouting(Object owner, String prphInst, String prphSignal, String channel, List<String> features, Direction direction, int index, boolean enable, String functionId) throws ModelException;

	public abstract Set<IConflict> setPinRoutingToNonPeripheral(Object owner, String nonPeriphFuncId, int index, boolean enable, String key) throws ModelException;

	public abstract RegistersSettings getRegistersForConnectionToPeripheral(String prphInst, String prphSignal, String channel) throws ModelException;

	public abstract RegistersSettings getRegistersForConnectionToNonPeripheral(String nonPeriphFuncId) throws ModelException;

	public abstract IPeripheralConnection getPossiblePeripheralConnection(String prphInst, String prphSignal, String channel, Collection<String> featureWhiteList);
	
	public abstract IPeripheralConnection getPossiblePeripheralConnection(String signal);
	
	public abstract IPeripheralConnection getPossiblePeripheralConnection(RoutingVector routingVector, Collection<String> featureWhiteList);

	@NonNull 
	public abstract Collection<IPeripheralConnection> getAllPeripheralConnections();
	
	public abstract Object[] getPinConnectionsOwners();
	
	public abstract RegistersSettings getRegistersForConnectionsByOwner(Object owner) throws PinsModelException;

	protected abstract Collection<ConfiguredPin.PinPeripheralSigRoutingInfo> getPeripheralsInfo(Collection<IPeripheralConnection> connections);

	public ConfiguredPin.PinPeripheralSigRoutingInfo[] getPeripheralsRoutingInfo(){
		// Covers every connection the subclass knows, connected or not.
		Collection<ConfiguredPin.PinPeripheralSigRoutingInfo> resultCollection = getPeripheralsInfo(getAllPeripheralConnections());
		return resultCollection.toArray(new ConfiguredPin.PinPeripheralSigRoutingInfo[resultCollection.size()]);
	}
	
	public ConfiguredPin.PinPeripheralSigRoutingInfo[] getConnectedPeripheralsRoutingInfo(){
		// Covers only connections returned by getAllConnectedPeripherals, that is, connected ones
		// plus those with an active configuration.
		Collection<ConfiguredPin.PinPeripheralSigRoutingInfo> resultCollection = getPeripheralsInfo(getAllConnectedPeripherals());
		return resultCollection.toArray(new ConfiguredPin.PinPeripheralSigRoutingInfo[resultCollection.size()]);
	}

	public Set<IConflict> getConflictsForOwner(IReqOwner ownerItem) throws ModelException {
		HashSet<IConflict> conflictsForOwner = new HashSet<>();
		// Iterates over a copy so removing stale register conflicts cannot disturb the loop over
		// the subclass's collection.
		Collection<RegisterConflict> currentRegisterConflicts = new HashSet<RegisterConflict>(getRegisterConflicts());
		for (RegisterConflict conflict : currentRegisterConflicts) {
			if(!conflict.isStillValid()) {
				conflict.updateParentModelElements(RegisterConflict.Operation.REMOVE);
			}
		}
		// Stale register conflicts are dropped first so getAllConflicts no longer reports them;
		// each remaining conflict naming the owner is also stamped with it as property owner, a
		// side effect callers rely on.
		Set<IConflict> allConflicts = getAllConflicts();
		for (IConflict conflict : allConflicts) {
			Collection<Object> owners = conflict.getOwners();
			if(owners.contains(ownerItem)) {
				conflictsForOwner.add(conflict);
				conflict.setPropertyOwner(ownerItem);
			}
		}
		return conflictsForOwner;
	}	
	
	/**
	 * Returns the conflicts this call removed: register conflicts no longer valid,
	 * invalid-direction conflicts now fixed, and the exclusivity conflict if fixed; an empty set
	 * means nothing changed.
	 */
	protected Set<IConflict> checkConflicts() throws ModelException {
		HashSet<IConflict> removedConflicts = new HashSet<>();
		ArrayList<RegisterConflict> registerConflicts = new ArrayList<>(getRegisterConflicts());
		for (RegisterConflict registerConflict : registerConflicts) {
			if(!registerConflict.isStillValid()){
				registerConflict.updateParentModelElements(RegisterConflict.Operation.REMOVE);
				removedConflicts.add(registerConflict);
			}
		}
		Collection<InvalidDirectionConflict> dirConflicts = getInvalidDirectionConflicts();
		ArrayList<InvalidDirectionConflict> toBeRemoved = new ArrayList<>();
		for (InvalidDirectionConflict directionConflict : dirConflicts) {
			if (directionConflict.isFixed()) {
				removedConflicts.add(directionConflict);
				toBeRemoved.add(directionConflict);
			}
		}			
		// Removal happens after the loop because removing while iterating the same list would
		// throw ConcurrentModificationException.
		dirConflicts.removeAll(toBeRemoved);
	
		if (exclusivityConflict != null && exclusivityConflict.isFixed()){
			removedConflicts.add(exclusivityConflict);
			exclusivityConflict = null;
		}	
		return removedConflicts;
	}
	
	public abstract Set<IConflict> getAllConflicts();
	
	/**
	 * With no conflict the immutable empty set is returned; otherwise a new mutable single-element
	 * set.
	 */
	Set<IConflict> getExclusivityConflicts() {
		Set<IConflict> result = new HashSet<>(); 
		if (exclusivityConflict == null)
			return Collections.emptySet();
		
		result.add(exclusivityConflict);
		return result;
	}	
	
	Collection<? extends IConflict> getOneItemPerRoutingVectorConflicts() {
		return getPinsModel().getOneItemPerRoutingVectorConflictsByPinSig(this);
	}

	@Nullable
	public ExclusivityConflict getExclusivityConflict() {
		return exclusivityConflict;
	}

	@Nullable
	public ExclusivityConflict setExclusivityConflict(ExclusivityConflict exclusiveConflict) {
		// Returns the replaced conflict, possibly null, so the caller can refresh or report it.
		ExclusivityConflict formerConflict = this.exclusivityConflict; 
		this.exclusivityConflict = exclusiveConflict;
		return formerConflict;
	}

	public abstract HashSet<IConflict> removePinConnectionsRequirements(Object owner) throws ModelException;

	protected Collection<InvalidDirectionConflict> getInvalidDirectionConflicts() {		
		return invalidDirectionConflicts;
	}
		
	/**
	 * Compares with equals against each route's connection; an empty route collection gives false.
	 */
	protected boolean hasPeriphConnection(IPeripheralConnection conn, Collection<RouteConfig> routes) {
		for (RouteConfig routeConfig : routes) {
			if (routeConfig.getPeripheralConnection().equals(conn)) {
				return true;
			}
		}
		return false;
	}
	
	public abstract Set<RouteConfig> getAllConnectingRoutes(boolean includeInactive);
	
	/**
	 * Removes the owner from both the direction requirements and the automatic requirements of
	 * every known connection.
	 */
	public void removePeriperalDirectionRequirements(IReqOwner ownerItem) {
		Collection<IPeripheralConnection> periphConnections = getAllPeripheralConnections();
		for (IPeripheralConnection peripheralConnection : periphConnections) {
			peripheralConnection.removeDirectionRequirement(ownerItem);
			peripheralConnection.getAutomaticRequirements().remove(ownerItem);
		}		
	}

	@Override
	public abstract int hashCode();

	@Override
	public abstract boolean equals(Object other);
	
	public abstract String getName();

	@Override
	public String toString() {
		// Uses the subclass-supplied name so collections and logs show the route by name.
		return getName();
	}

	@NonNull
	public Collection<IReqOwner> getOwnersInConflictWith(IReqOwner ownerItem) {
		HashSet<IReqOwner> ownersToCheck = new HashSet<>();
		try {
			Set<IConflict> conflicts = getConflictsForOwner(ownerItem);
			for (IConflict conflict : conflicts) {
				for (Object owner : conflict.getOwners()) {
					if(owner instanceof IReqOwner) {
						ownersToCheck.add((IReqOwner)owner);
					}
				}
			}
		} catch (ModelException e) {
			ServiceActivator.logError(e);
		}
		//remove the queried owner itself from the set.
		ownersToCheck.remove(ownerItem);
		return ownersToCheck;
	}

	public void updateExclusivityConflict() {
		// A fresh conflict is built from the current state of this route and kept only if it is
		// not already fixed; otherwise the field is cleared.
		ExclusivityConflict exclusiveConflict = new ExclusivityConflict(this);
		ExclusivityConflict formerExclusiveConflict = this.exclusivityConflict;
		if(!exclusiveConflict.isFixed()) {
			this.exclusivityConflict = exclusiveConflict;			
			exclusiveConflict.refreshOwners();
		} else {
			this.exclusivityConflict = null; 
		}
		// The former conflict is refreshed after the field has changed, so both the old and new
		// conflicts update their owners against the new state.
		if (formerExclusiveConflict != null)
			formerExclusiveConflict.refreshOwners();
	}

	@NonNull
	public Collection<IPeripheralConnection> getPeripheralConnections(@NonNull RoutingVector routingVector) {
		// Pairs the routing vector with this route's signal model to form the lookup key for the
		// shared model.
		return getPinsModel().getPeripheralConnections(PinSigAndRoutingVector.getPinSigAndRoutingVector(routingVector, getModel()));
	}

	public abstract void updateFunctionalPropertiesSetForActiveConnectionOnlyConflict(
			@NonNull IPeripheralConnection peripheralConnection);

	public abstract int getType();
}
