/*
 * Records one owner's request to put a pin into a functional property, optionally fixed to one
 * state and optionally tied to a routing vector. A null state marks the requirement automatic,
 * meaning a default state may be chosen. The fields have no setters, and both constructors are
 * protected. Equality and hash extend the superclass with property, pin, routing and state; a null
 * routing or state matches only another null.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateType;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

/**
 * Represent a requirement to configure a pin with some {@link IFunctionalPropertyType functional property}.
 * <br><b>Implementation note:</b> <code>state</code> == <code>null</code> means automatic (default) state selection is allowed.
 *
 */
@SuppressWarnings("deprecation")
public class FunctionalPropertyRequirement extends PinsModelRequirement {

  @NonNull
  private ConfiguredPin pin;

  @NonNull
  private IFunctionalPropertyType functionalProperty;

  @Nullable
  private IStateType state;

  @Nullable
  private RoutingVector routingSpecific;

  protected FunctionalPropertyRequirement(final @NonNull IReqOwner ownerItem, final @NonNull ConfiguredPin pin, @NonNull final IFunctionalPropertyType functionalProperty, @Nullable final String cfgStrategy,
      @Nullable final RoutingVector routingSpecific) {
    // The owner and configuration strategy are held by the superclass.
    super(ownerItem, cfgStrategy);
    // Only checked when assertions are enabled; otherwise a null pin or property fails later in
    // hashCode or equals.
    assert pin != null && functionalProperty != null;
    this.pin = pin;
    this.functionalProperty = functionalProperty;
    this.routingSpecific = routingSpecific;
    // Marks the requirement automatic until the other constructor overwrites it.
    this.state = null;
  }

  protected FunctionalPropertyRequirement(final @NonNull IReqOwner ownerItem, final @NonNull ConfiguredPin pin, @NonNull final IFunctionalPropertyType functionalProperty, @NonNull final IStateType state,
      @Nullable final String cfgStrategy, @Nullable final RoutingVector routingSpecific) {
    // Chains to the automatic constructor, then sets state, so requirements from this constructor
    // are never automatic.
    this(ownerItem, pin, functionalProperty, cfgStrategy, routingSpecific);
    assert state != null;
    this.state = state;
  }

  @NonNull
  public ConfiguredPin getPin() {
    return pin;
  }

  @NonNull
  public IFunctionalPropertyType getFunctionalProperty() {
    return functionalProperty;
  }

  /**
   * @return <code>null</code> if state is not specified
   */
  @Nullable
  public IStateType getState() {
    return state;
  }

  /**
   * @return the routing specific, can be <code>null</code>
   */
  @Nullable
  public RoutingVector getRoutingSpecific() {
    return routingSpecific;
  }

  @Override
  public boolean isAutomatic() {
    if (state == null) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    // Starts from the superclass hash, so whatever the superclass compares also takes part here.
    int result = super.hashCode();
    result = prime * result + functionalProperty.hashCode();
    result = prime * result + pin.hashCode();
    result = prime * result + ((routingSpecific != null)
      ? routingSpecific.hashCode()
      : 0);
    result = prime * result + ((state != null)
      ? state.hashCode()
      : 0);
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The superclass check runs first; the instanceof test below still guards the cast in case the
    // superclass accepts other types.
    if (!super.equals(obj)) {
      return false;
    }
    if (!(obj instanceof FunctionalPropertyRequirement)) {
      return false;
    }
    final FunctionalPropertyRequirement other = (FunctionalPropertyRequirement) obj;
    if (!functionalProperty.equals(other.functionalProperty)) {
      return false;
    }
    if (!pin.equals(other.pin)) {
      return false;
    }
    // Null-aware comparison: null routing equals only null routing, and the same holds for state
    // below.
    if (routingSpecific != null) {
      if (!routingSpecific.equals(other.routingSpecific)) {
        return false;
      }
    } else if (other.routingSpecific != null) {
      return false;
    }
    if (state != null) {
      if (!state.equals(other.state)) {
        return false;
      }
    } else if (other.state != null) {
      return false;
    }
    return true;
  }

}
