package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Container for RoutingRequrements. Keys for this container are request owners
 * (which is a unique identifier for a RoutingRequirement)
 *
 * It also support elimination and search of requests using specific
 * peripheral connection.
 *
 *
 */
public class RoutingRequirementsContainer {
	/**
	 * Two indexes that must stay in step: each requirement appears under its owner and in the set
	 * of every connection it resolves to.
	 */
	private Map<IReqOwner, RoutingRequirement> ownersRequirements = new HashMap<>();
	private Map<IPeripheralConnection, Set<RoutingRequirement>> connectionRequirements = new HashMap<IPeripheralConnection, Set<RoutingRequirement>>();
	/**
	 * Returns request associated with reqOwner item
	 * @param ownerItem - owner item
	 * @return request
	 */
	public synchronized RoutingRequirement get(IReqOwner ownerItem) {
		return ownersRequirements.get(ownerItem);
	}
	/**
	 * Returns collection of requests connected to give peripheral connection
	 * @param peripheralConnection - peripheral connection
	 * @return requests associated with peripheral connection
	 */
	public synchronized Collection<RoutingRequirement> get(IPeripheralConnection peripheralConnection) {
		Set<RoutingRequirement> connectionRequirementSet = connectionRequirements.get(peripheralConnection);
		if (connectionRequirementSet == null) {
			// Unknown connection gives an empty set, never null.
			return Collections.emptySet();
		} else {
			return Collections.unmodifiableCollection(new HashSet<RoutingRequirement>(connectionRequirementSet));
		}
	}
	/**
	 * Removes requirernent from container
	 * @param ownerItem - owner item for which requirement needs to be removed from container.
	 * @return removed (former) requirement or null
	 */
	@Nullable
	public synchronized RoutingRequirement remove(IReqOwner ownerItem) {
		RoutingRequirement removedRequirement = ownersRequirements.remove(ownerItem);
		if (removedRequirement != null) {
			// Connections are resolved again from the pins model; if the model changed since add,
			// stale entries can stay in other sets, and a missing set trips the assertion.
			for (IPeripheralConnection connection: removedRequirement.getPeripheralConnections()) {
				Set<RoutingRequirement> reqs = connectionRequirements.get(connection);
				if (reqs != null) {
					reqs.remove(removedRequirement);
				} else {
					// Every connection of a stored requirement should already have a set, since
					// add creates one for each.
					assert false;
				}
			}
			return removedRequirement;
		}
		return removedRequirement;
	}
	/**
	 * Associates routingRequirement with owner item of this requirement.
	 * @param routingRequirement - requirement to add.
	 * @return - former requirement for the same owner.
	 */
	@Nullable
	public synchronized RoutingRequirement add(RoutingRequirement routingRequirement) {
		// Removing first clears the old requirement from the connection index before the new one
		// is indexed, so one owner never has two entries.
		RoutingRequirement formerRequirement = remove(routingRequirement.getOwner());
		ownersRequirements.put(routingRequirement.getOwner(), routingRequirement);
		for (IPeripheralConnection connection: routingRequirement.getPeripheralConnections()) {
			Set<RoutingRequirement> requirementSet = connectionRequirements.get(connection);
			if (requirementSet == null) {
				// Sets are created on demand and are never removed when they become empty.
				requirementSet = new HashSet<RoutingRequirement>();
				connectionRequirements.put(connection, requirementSet);
			}
			requirementSet.add(routingRequirement);
		}
		return formerRequirement;
	}
	/**
	 * Clears all requirements stored in this container.
	 */
	public synchronized void clear() {
		ownersRequirements.clear();
		connectionRequirements.clear();
	}
}
