/*
 * Indexes functional property requirements so that each owner holds at most one. Each stored
 * requirement is in the owner map and in one list: the list for its connection-specific exception
 * when it has a routing vector, otherwise the list for its functional property. add replaces an
 * owner's earlier requirement by first removing it from both indexes and returns it; remove undoes
 * both entries. Every method synchronizes on the container, and the list lookups hand out copies.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionSpecificExceptionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FunctionalPropertyRequirementsContainer {

  /**
   * Keyed by owner; add keeps at most one requirement per owner.
   */
  @NonNull
  private Map<IReqOwner, FunctionalPropertyRequirement> ownersRequirements = new HashMap<IReqOwner, FunctionalPropertyRequirement>();

  /**
   * Holds requirements without a routing vector, grouped by functional property.
   */
  @NonNull
  private Map<IFunctionalPropertyType, Collection<FunctionalPropertyRequirement>> functionalPropertyRequirements = new HashMap<IFunctionalPropertyType, Collection<FunctionalPropertyRequirement>>();

  /**
   * Holds routed requirements, keyed by the exception resolved from the property and routing
   * vector.
   */
  @NonNull
  private Map<IConnectionSpecificExceptionType, Collection<FunctionalPropertyRequirement>> routingSpecificFunctionalPropertyRequirements = new HashMap<IConnectionSpecificExceptionType, Collection<FunctionalPropertyRequirement>>();

  @Nullable
  public synchronized FunctionalPropertyRequirement get(@NonNull IReqOwner ownerItem) {
    // Null when the owner has no requirement.
    return ownersRequirements.get(ownerItem);
  }

  /**
   * Returns an empty or unmodifiable copy taken inside the lock, so later adds and removes do not
   * disturb a caller that reads it outside the lock.
   */
  @NonNull
  public synchronized Collection<FunctionalPropertyRequirement> get(@NonNull IFunctionalPropertyType functionalProperty) {
    Collection<FunctionalPropertyRequirement> funcPropRequirementsList = functionalPropertyRequirements.get(functionalProperty);
    if (funcPropRequirementsList == null) {
      // A key that was never added yields an empty list; a key whose list was emptied by remove
      // stays in the map and yields an empty copy.
      return CollectionsUtils.<FunctionalPropertyRequirement> emptyList();
    }
    return CollectionsUtils.unmodifiableCollection(new ArrayList<FunctionalPropertyRequirement>(funcPropRequirementsList));
  }

  @NonNull
  public synchronized Collection<FunctionalPropertyRequirement> get(@NonNull IConnectionSpecificExceptionType connectionSpecificFunctionalProperty) {
    // Same copy-on-read behavior as the lookup by functional property.
    Collection<FunctionalPropertyRequirement> funcPropRequirementsList = routingSpecificFunctionalPropertyRequirements.get(connectionSpecificFunctionalProperty);
    if (funcPropRequirementsList == null) {
      return CollectionsUtils.<FunctionalPropertyRequirement> emptyList();
    }
    return CollectionsUtils.unmodifiableCollection(new ArrayList<FunctionalPropertyRequirement>(funcPropRequirementsList));
  }

  @Nullable
  public synchronized FunctionalPropertyRequirement remove(@NonNull IReqOwner ownerItem) {
    // The owner entry goes first; the list entry is then found from the removed requirement's own
    // data.
    FunctionalPropertyRequirement removedRequirement = ownersRequirements.remove(ownerItem);
    if (removedRequirement != null) {
      IFunctionalPropertyType requiredFuncProp = removedRequirement.getFunctionalProperty();
      IConnectionSpecificExceptionType connectionSpecificException = null;
      final RoutingVector routingSpecific = removedRequirement.getRoutingSpecific();
      if (routingSpecific != null) {
        // The list key is recomputed here, not stored, so it matches the key used by add only
        // while the property returns the same exception for that routing vector.
        connectionSpecificException = requiredFuncProp.getConnectionSpecificException(routingSpecific);
        assert connectionSpecificException != null;
      }
      Collection<FunctionalPropertyRequirement> reqs = null;
      if (connectionSpecificException != null) {
        reqs = routingSpecificFunctionalPropertyRequirements.get(connectionSpecificException);
      } else {
        reqs = functionalPropertyRequirements.get(requiredFuncProp);
      }
      if (reqs != null) {
        // The list is kept even when it becomes empty.
        reqs.remove(removedRequirement);
      } else {
        assert false;// Shouldn't get here
      }
    }
    return removedRequirement;
  }

  @Nullable
  public synchronized FunctionalPropertyRequirement add(@NonNull FunctionalPropertyRequirement requirement) throws IllegalArgumentException {
    FunctionalPropertyRequirement formerRequirement = null;
    IFunctionalPropertyType requiredFuncProp = requirement.getFunctionalProperty();
    IConnectionSpecificExceptionType connectionSpecificException = null;
    final RoutingVector routingSpecific = requirement.getRoutingSpecific();
    if (routingSpecific != null) {
      connectionSpecificException = requiredFuncProp.getConnectionSpecificException(routingSpecific);
      // A routed requirement whose property has no matching exception is rejected before any map
      // changes, so the container stays as it was.
      if (connectionSpecificException == null) {
        throw new IllegalArgumentException(String.format(Messages.FunctionalPropertyRequirementsContainer_NoExceptionForPeripheral, requiredFuncProp.getSpecification(), routingSpecific.toString()));
      }
    }
    // Re-entering a synchronized method on the same object holds the same lock, so replacement is
    // atomic; formerRequirement is null when the owner had none.
    formerRequirement = remove(requirement.getOwner());
    ownersRequirements.put(requirement.getOwner(), requirement);
    Collection<FunctionalPropertyRequirement> requirementList = null;
    if (connectionSpecificException != null) {
      requirementList = routingSpecificFunctionalPropertyRequirements.get(connectionSpecificException);
      // Lists are created on first use for each key; later requirements are appended in insertion
      // order.
      if (requirementList == null) {
        requirementList = new ArrayList<FunctionalPropertyRequirement>();
        routingSpecificFunctionalPropertyRequirements.put(connectionSpecificException, requirementList);
      }
    } else {
      requirementList = functionalPropertyRequirements.get(requiredFuncProp);
      if (requirementList == null) {
        requirementList = new ArrayList<FunctionalPropertyRequirement>();
        functionalPropertyRequirements.put(requiredFuncProp, requirementList);
      }
    }
    // The former requirement was already taken out of its own list above, whatever its property
    // or routing, so this remove is a no-op. remove(null) is harmless.
    requirementList.remove(formerRequirement);// Due to requirements re-configuration old req. would remain in this list.
    requirementList.add(requirement);
    return formerRequirement;
  }

  public synchronized void clear() {
    // Empties all three indexes together so they stay consistent.
    ownersRequirements.clear();
    functionalPropertyRequirements.clear();
    routingSpecificFunctionalPropertyRequirements.clear();
  }

}
