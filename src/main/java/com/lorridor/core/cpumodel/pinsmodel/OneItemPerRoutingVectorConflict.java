/*
 * Represents a conflict where several requirement owners route different configured routes onto
 * the same routing vector. The constructor flattens a map of route to owner requirements into two
 * maps: one from route to owner set, and one from owner to requirement. The message builder and
 * getOwners read the first map, and getErrorCode reads the second. Whether the message is reported
 * as an error or as a warning depends only on the validation instance's conflict level.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.IValidationType;
import com.lorridor.core.cpumodel.peripheralsmodel.AbstractConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class OneItemPerRoutingVectorConflict extends AbstractConflict {
	private RoutingVector routingVector;
	/**
	 * For each route, the owners that request it, taken from the key sets of the constructor map's
	 * inner maps.
	 */
	private Map<ConfiguredRoute, Set<IReqOwner> /* owners */> pinSigToOwners;
	/**
	 * Requirements of all owners across all routes, merged into one map; if an owner appears under
	 * more than one route, the entry put last during entry-set iteration wins.
	 */
	private Map<IReqOwner, RoutingRequirement> ownersRequirements;
	private IValidationType validationInstance;

	public OneItemPerRoutingVectorConflict(RoutingVector routingVector, Map<ConfiguredRoute, Map<IReqOwner, RoutingRequirement>> map,
			IValidationType validationInstance) {
		pinSigToOwners = new HashMap<ConfiguredRoute, Set<IReqOwner>>();
		ownersRequirements = new HashMap<IReqOwner, RoutingRequirement>();
		this.routingVector = routingVector;
		for(Entry<ConfiguredRoute, Map<IReqOwner, RoutingRequirement>> entry : map.entrySet()){
			// The new HashSet copies the inner key set, so later changes to the caller's inner
			// maps do not alter this map.
			pinSigToOwners.put(entry.getKey(), new HashSet<IReqOwner>(entry.getValue().keySet()));
			ownersRequirements.putAll(entry.getValue());
		}
		this.validationInstance = validationInstance;
	}
	
	/**
	 * Routes that include the current property owner each add " to <name>" after the opening word,
	 * and every other route becomes a sub-message listing its owners. Example: the owner is on
	 * route A and one other route B is owned by [p1], giving "Routing to A is in conflict with
	 * properties [p1] routed to B." Route order follows HashMap iteration, so it is not fixed.
	 */
	private String getConflictMessage() {
		Object propertyOwner = getPropertyOwner();
		StringBuilder conflictMessageBuilder = new StringBuilder("Routing");
		ArrayList<String> conflictSubMessages = new ArrayList<String>();
		for (Entry<ConfiguredRoute, Set<IReqOwner>> pinSigToOwnersEntry : pinSigToOwners.entrySet()) {
			ConfiguredRoute pinSig = pinSigToOwnersEntry.getKey();
			Set<IReqOwner> ownersInConflict = pinSigToOwnersEntry.getValue();
			if(ownersInConflict.contains(propertyOwner)){
				conflictMessageBuilder.append(" to ").append(pinSig.getName());
			} else {
				conflictSubMessages.add(String.format("properties %s routed to %s", ownersInConflict, pinSig.getName()));
			}
		}
		conflictMessageBuilder.append(" is in conflict with ");
		// Sub-messages after the first are preceded by "and " when last, otherwise by ", ".
		for (int i = 0; i < conflictSubMessages.size(); i++) {
			if(i > 0) {
				if(i == conflictSubMessages.size()-1){
					conflictMessageBuilder.append("and ");
				} else {
					conflictMessageBuilder.append(", ");
				}
			}
			conflictMessageBuilder.append(conflictSubMessages.get(i));
		}
		conflictMessageBuilder.append(".");
		return conflictMessageBuilder.toString();
	}
	
	@Override
	public String[] getErrors() {
		// A conflict level other than ERROR or WARNING makes both getErrors and getWarnings return
		// an empty array.
		if (validationInstance.getConflictLevel().equals(ConflictLevel.ERROR)){
			return new String[]{getConflictMessage()};
		} else {
			return new String[]{};
		}
	}

	@Override
	public String[] getWarnings() {
		if (validationInstance.getConflictLevel().equals(ConflictLevel.WARNING)){
			return new String[]{getConflictMessage()};
		} else {
			return new String[]{};
		}
	}

	@Override
	public Collection<Object> getOwners() {
		HashSet<Object> result = new HashSet<Object>();
		for (Set<IReqOwner> owners : pinSigToOwners.values()) {
			result.addAll(owners);
		}
		return result;
	}

	public RoutingVector getRoutingVector() {
		return routingVector;
	}

	/**
	 * Returns the internal map's key set view, so it reflects the map rather than being a copy.
	 */
	public Collection<ConfiguredRoute> getRoutedPinSigs() {
		return pinSigToOwners.keySet();
	}

	/**
	 * Classifies the conflict for one owner from the init type of its requirement and of every
	 * other owner's requirement. An owner with no requirement gives 0, and init type 3 gives
	 * CONFLICT_DYNAMIC at once. Init type 0 is what this method treats as static, both for this
	 * owner and for the others.
	 */
	int getErrorCode(Object owner) {
		assert owner instanceof IReqOwner;
		IReqOwner ownerItem = (IReqOwner) owner;
		RoutingRequirement routingRequirement = ownersRequirements.get(owner);
		if (routingRequirement == null) {
			return 0;
		}
		int ownersInitType = routingRequirement.getInitType();
		if(ownersInitType == 3){
			return IPeripheralsModel.CONFLICT_DYNAMIC;
		}
		boolean thisIsStatic = ownersInitType == 0;
		boolean othersAreStatic = false;
		TCompPred thisComp = null;
		HashSet<TCompPred> othersComps = null;
		// Components are gathered only when this owner is not static, because only the non-static
		// path reaches the component check.
		if (!thisIsStatic) {
			thisComp = ownerItem.getComponent();
			othersComps = new HashSet<TCompPred>();
		}

		for (Entry<IReqOwner, RoutingRequirement> entry : ownersRequirements.entrySet()) {
			IReqOwner otherIReqOwner = entry.getKey();
			if(otherIReqOwner.equals(ownerItem)){ //the requirement is the same of the current considered.
				continue;
			}
			if (!thisIsStatic) {
				// The component of each other owner is collected for the component check below.
				othersComps.add(otherIReqOwner.getComponent());
			}
			RoutingRequirement otherRoutReq = entry.getValue();
			// A single other owner with init type 0 is enough to set othersAreStatic.
			if (otherRoutReq.getInitType() == 0) {
				othersAreStatic = true;
			}
		}
		// Both static gives CONFLICT_STATIC, only this owner static gives 0, and only the others
		// static gives CONFLICT_DYNAMIC.
		if (thisIsStatic && othersAreStatic) {
			return IPeripheralsModel.CONFLICT_STATIC;
		}
		if (thisIsStatic && !othersAreStatic) {
			return 0;
		}
		if (!thisIsStatic && othersAreStatic) {
			return IPeripheralsModel.CONFLICT_DYNAMIC;
		}
		// Both sides non-static: the result is CONFLICT_DYNAMIC if the others span more than one
		// component, or if their one component is not the same object (compared with !=) as this
		// owner's. Example: this owner has init type 1 in component X and two others have init
		// type 2, both in X. othersComps then holds only X, so the check fails and the conflict
		// level decides.
		if (thisComp != null && othersComps != null && 
			(othersComps.size() > 1 || (!othersComps.isEmpty() && thisComp != CollectionsUtils.first(othersComps)))) {
			return IPeripheralsModel.CONFLICT_DYNAMIC;
		}
		// Remaining cases map to CONFLICT_ERROR or CONFLICT_WARNING by validation level; any other
		// level gives 0.
		switch (this.validationInstance.getConflictLevel()) {
		case ERROR:
			return IPeripheralsModel.CONFLICT_ERROR;
		case WARNING:
			return IPeripheralsModel.CONFLICT_WARNING;
		}
		return 0;
	}

}
