/*
 * Detects clashes when a configured route has several active peripheral connections, some of them
 * demanding exclusive use. The constructor sorts the active connections into four sets by their
 * exclusive and required flags, then builds maps from requirement owners to their connection and
 * their requirement. resolveAutomatic deactivates non-required connections that lose to required
 * ones, and isFixed runs it before checking the remaining counts. getErrors and getErrorCode both
 * use getConnectionsInConflict to find the connections that clash with a given owner.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.util.OwnerReference;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.peripheralsmodel.AbstractConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExclusivityConflict extends AbstractConflict{
	
	/**
	 * The four sets are disjoint and hold only active connections. The "default" sets hold
	 * connections that are active but not required.
	 */
	private Collection<IPeripheralConnection> exclusiveConnections = new HashSet<IPeripheralConnection>();
	private Collection<IPeripheralConnection> notExclusiveConnections = new HashSet<IPeripheralConnection>();
	private Collection<IPeripheralConnection> defaultExclusiveConnections = new HashSet<IPeripheralConnection>();
	private Collection<IPeripheralConnection> defaultNotExclusiveConnections = new HashSet<IPeripheralConnection>();
	/**
	 * These three maps are filled by updateRoutingRequirements using put, which overwrites entries
	 * and never removes them.
	 */
	private Map<IReqOwner,RoutingRequirement> ownerToRoutingRequirementMap = new HashMap<IReqOwner,RoutingRequirement>(); 
	private Map<IReqOwner,IPeripheralConnection> ownerToConnectionMap = new HashMap<IReqOwner,IPeripheralConnection>(); 
	private Map<IPeripheralConnection,Set<RoutingRequirement>>connectionToRoutingRequirementsMap = new HashMap<IPeripheralConnection,Set<RoutingRequirement>>(); 
	private ConfiguredRoute confPinSig;
	
	public ExclusivityConflict(ConfiguredRoute confPinSig){
		this.confPinSig=confPinSig;
		// Classification must run first, because the maps are built from the four sets.
		updateConnections();
		updateRoutingRequirements();
	}

	private void updateRoutingRequirements(){
		Set<IPeripheralConnection> unionConnections = new HashSet<IPeripheralConnection>(exclusiveConnections);
		unionConnections.addAll(notExclusiveConnections);
		unionConnections.addAll(defaultExclusiveConnections);
		unionConnections.addAll(defaultNotExclusiveConnections);
		
		// The connections from all four sets are processed, whatever their flags.
		for (IPeripheralConnection connection:unionConnections){
			Collection<RoutingRequirement> requirements=connection.getRoutingRequirements();
			connectionToRoutingRequirementsMap.put(connection, new HashSet<RoutingRequirement>(requirements));
			for(RoutingRequirement routingRequirement:requirements){
				IReqOwner owner=routingRequirement.getOwner();
				// An owner maps to a single connection. If an owner has requirements on several
				// connections, the last one visited wins.
				ownerToConnectionMap.put(owner, connection);
				ownerToRoutingRequirementMap.put(owner, routingRequirement);
			}
		}
	}
	
	private void updateConnections(){		
		exclusiveConnections.clear();
		defaultExclusiveConnections.clear();
		notExclusiveConnections.clear();
		defaultNotExclusiveConnections.clear();
		
		// Inactive connections are ignored. Exclusive plus required goes to exclusiveConnections,
		// exclusive only to defaultExclusiveConnections, required only to notExclusiveConnections,
		// and neither to defaultNotExclusiveConnections.
		for (IPeripheralConnection c:confPinSig.getAllPeripheralConnections()){
			if (c.isActive()){
				if (c.isExclusive()){
					if (c.isRequired()){
						exclusiveConnections.add(c);
					} else {
						defaultExclusiveConnections.add(c);
					}
				} else {
					if (c.isRequired()){
						notExclusiveConnections.add(c);
					} else {
						defaultNotExclusiveConnections.add(c);
					}
				}
			}
		}		
	}
	
	@Override
	public List<ISetClearMask> resolveAutomatic() {
		boolean modifications=false;
		
		// Any required connection, exclusive or not, pushes out the non-required exclusive ones.
		if (exclusiveConnections.size()+notExclusiveConnections.size()>0){
			for (IPeripheralConnection c:defaultExclusiveConnections){
				c.deactivate();
				// The flag is reassigned on each iteration, not accumulated.
				modifications=!c.isActive();
			}			
		}
		
		// Non-required, non-exclusive connections are deactivated only when a required exclusive
		// connection exists.
		if (exclusiveConnections.size()>0){
			for (IPeripheralConnection c:defaultNotExclusiveConnections){
				c.deactivate();
				modifications=!c.isActive();
			}
		}
		
		// Rebuilding the sets drops any connection that is now inactive, which the counts in
		// isFixed depend on.
		if (modifications){
			updateConnections();
		}
		
		// Resolution works by deactivating connections, so no register changes are ever returned.
		return Collections.emptyList();		
	}
	
	/**
	 * isFixed changes connection state, because it calls resolveAutomatic first. For example, a
	 * required exclusive connection plus a default non-exclusive one leaves counts 1 and 0, so the
	 * result is true. Two required exclusive connections give a count of 2, so the result is
	 * false.
	 */
	public boolean isFixed() {
		resolveAutomatic();
		int exclusiveConnectionsCount = exclusiveConnections.size()+defaultExclusiveConnections.size();
		if (exclusiveConnectionsCount > 1)
			return false;
		
		int notExclusiveConnectionsCount = notExclusiveConnections.size()+defaultNotExclusiveConnections.size();
		if (exclusiveConnectionsCount > 0 && notExclusiveConnectionsCount > 0){
			return false;
		}
		return true;
	}
	
	@Override
	public String[] getErrors() {
		// When there is no property owner, the message carries only the prefix and, in debug mode,
		// the signal list.
		Object owner=getPropertyOwner();
				
		StringBuilder sb = new StringBuilder();
		sb.append("Selected value is in conflict with other configuration(s) ");
					
		if (owner != null){
			IReqOwner ownerItem = (IReqOwner)owner;			
			RoutingRequirement propertyRequirement=confPinSig.getPinsModel().getRoutingRequirement(ownerItem);
			
			HashSet<RoutingRequirement> requirementsInConflict = new HashSet<RoutingRequirement>();
			Collection<IPeripheralConnection> exclusiveConnectionsInConflict = new HashSet<IPeripheralConnection>();						
			// This gathers the requirements of every clashing connection, and it also keeps the
			// exclusive connections aside to name who requires exclusivity.
			for(IPeripheralConnection connectionInConflict:getConnectionsInConflict(ownerItem)){
				requirementsInConflict.addAll(connectionInConflict.getRoutingRequirements());
				if(connectionInConflict.isExclusive())exclusiveConnectionsInConflict.add(connectionInConflict);
			}
						
			boolean appendComma = false;			
			for(RoutingRequirement requirementInConflict: requirementsInConflict){
				if(appendComma){
					sb.append(", ");
				}else{
					appendComma = true;
				}				
				// Owner references are rendered relative to the owner of the property being
				// reported.
				sb.append(OwnerReference.getOwnerTextReference(propertyRequirement.getOwner(), requirementInConflict.getOwner()));
			}			
			appendComma=false;
			// This label is appended even when no exclusive connection is among the clashing ones.
			sb.append(" Exclusive connection required by ");
			for(IPeripheralConnection exclusiveConnection:exclusiveConnectionsInConflict){
				for(RoutingRequirement r:exclusiveConnection.getRoutingRequirements()){
					if(appendComma){
						sb.append(" or ");
					}else{
						appendComma = true;
					}				
					sb.append(OwnerReference.getOwnerTextReference(propertyRequirement.getOwner(), r.getOwner()));
				}
			}				
				
				
		}		
		
		// in FSL debug mode list the connected peripheral signals too
		if(PEDebug.isFSLdebug()) {
			sb.append(" peripheral signals in conflict: [");
			Set<IPeripheralConnection> unionConnections = new HashSet<IPeripheralConnection>(exclusiveConnections);
			unionConnections.addAll(notExclusiveConnections);
			unionConnections.addAll(defaultExclusiveConnections);
			unionConnections.addAll(defaultNotExclusiveConnections);
			// An explicit iterator is used so that hasNext can decide whether to add the ", "
			// separator.
			for(Iterator<IPeripheralConnection> iterator = unionConnections.iterator(); iterator.hasNext();) {
				IPeripheralConnection peripheralConnection = iterator.next();
				sb.append('(');
				// A connection is printed by its non-peripheral function id when present.
				// Otherwise it is printed by peripheral, signal and, if set, channel.
				INonPeripheralPinFunctionRefType nonPeriphRef = peripheralConnection.getNonPeripheralPinFunctionRef();
				if(nonPeriphRef!=null) {
					sb.append(nonPeriphRef.getId());
				} else {
					IPeripheralSignalRefType periphRef = peripheralConnection.getPeripheralSignalRef();
					if(periphRef!=null) {
						sb.append("peripheral: " );
						sb.append(periphRef.getPeripheral());
						sb.append(", signal: ");
						sb.append(periphRef.getSignal());
						sb.append(periphRef.getChannel()!=null?(", channel: "+ periphRef.getChannel()):"");
					}
				}
				sb.append(')');
				if(iterator.hasNext())sb.append(", ");				
			}
			sb.append(']');
		}
		
		return new String[]{ sb.toString() };		
	}
	
	@Override
	public String[] getWarnings() {
		return new String[]{};
	}

	@Override
	public Collection<Object> getOwners() throws ModelException {		
		Collection<Object> owners = new HashSet<Object>();
		// The owners are the keys collected in ownerToConnectionMap, meaning the owners of
		// requirements on connections seen so far.
		for (IReqOwner ow : ownerToConnectionMap.keySet()){
			owners.add(ow);
		}
		return owners;
	}
		
	public void refreshOwners(){
		// The current owners are queued for refresh before the maps are rebuilt. The four
		// connection sets are not reclassified here.
		confPinSig.getPinsModel().getRegistersConfigurations().getOwnersRefresher().addOwnersToRefresh(ownerToConnectionMap.keySet());
		updateRoutingRequirements();
	}
	
	/**
	 * Exclusive connections clash with every other connection. Non-exclusive ones count as
	 * clashing only when the owner's own connection is required and exclusive. For example, if an
	 * owner is on required exclusive E while N (required, non-exclusive) and D (default exclusive)
	 * are also active, the result is {N, D}. An owner absent from the map gets a null connection,
	 * so every exclusive connection is returned.
	 */
	private Collection<IPeripheralConnection> getConnectionsInConflict(IReqOwner owner){
		IPeripheralConnection ownersConnection = ownerToConnectionMap.get(owner);
		Collection<IPeripheralConnection> connectionsInConflict = new HashSet<IPeripheralConnection>(exclusiveConnections);
		connectionsInConflict.addAll(defaultExclusiveConnections);
		if (exclusiveConnections.contains(ownersConnection)){
			connectionsInConflict.addAll(notExclusiveConnections);
			connectionsInConflict.addAll(defaultNotExclusiveConnections);			
		}
		connectionsInConflict.remove(ownersConnection);
		return connectionsInConflict;
	}
	
	public int getErrorCode(IReqOwner ownContext){

		// An owner with no known requirement reports no conflict.
		RoutingRequirement rr = ownerToRoutingRequirementMap.get(ownContext);
		if (rr == null) // guarding null for initType retrieval
			return 0x0;

		int ownInitType = rr.getInitType();

		if (ownInitType == 3)
			return IPeripheralsModel.CONFLICT_DYNAMIC;
		else {
			// general conflict assertion: more IPeripheralSignals requesting the same IPin signal
			TCompPred thisComp = ownContext.getComponent();
			// init type 0 is static
			boolean thisIsStatic = ownInitType == 0;
			// Init type 0 counts as static for the other side too, but there it is read from each
			// clashing connection rather than from its requirements.
			boolean othersAreStatic = false;
			HashSet<TCompPred> othersComps = new HashSet<TCompPred>();
			Collection<IPeripheralConnection> otherConflictingConnections = getConnectionsInConflict(ownContext); 
			for (IPeripheralConnection connector : otherConflictingConnections)
				for (RoutingRequirement req : connectionToRoutingRequirementsMap.get(connector)){
					othersComps.add(req.getOwner().getComponent());
					othersAreStatic = othersAreStatic || (connector.getInitType() == 0);
				}
			// Both sides static gives CONFLICT_STATIC. Only this side static gives 0. Only the
			// other side static gives CONFLICT_DYNAMIC.
			if (thisIsStatic && othersAreStatic)
				return IPeripheralsModel.CONFLICT_STATIC;
			else if (thisIsStatic && !othersAreStatic)
				return 0x00;
			else if (!thisIsStatic && othersAreStatic)
				return  IPeripheralsModel.CONFLICT_DYNAMIC;
			else /* neither this nor the others are static */
				// two different components
				if ((othersComps.size() > 1) ||
						(!othersComps.isEmpty() && (thisComp != CollectionsUtils.first(othersComps))))
					return IPeripheralsModel.CONFLICT_ERROR;


				// Only the "different components" branch returns 0x80; the fallthrough reports no conflict.
				return 0x00;
		}


	}

}
