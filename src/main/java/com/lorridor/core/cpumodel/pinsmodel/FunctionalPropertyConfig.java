/*
 * Links one configured pin and one chosen state of its functional property to register code. The
 * register settings come from the pin for the stored state, and the assignments are the register
 * restrictions of those settings; if the pin lookup fails, the error is logged and an empty
 * settings object is used. Equality and hash look at owner and state alone, so configs that differ
 * only in pin, strategy or routing compare equal. Automatic owners are found by climbing from the
 * state to its functional property and asking it for automatic requirements under the routing
 * vector.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateType;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.peripheralsmodel.Config;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class has an Init Config Sequence for Configured Functional Property. The code to be emitted for Init Config
 * Sequence is obtained from Registers Configuration database.
 */
@SuppressWarnings("deprecation")
public class FunctionalPropertyConfig extends Config {

  private Object owner;

  private IStateType state;

  /**
   * Only the three-argument constructor keeps this "default" value; the five-argument constructor
   * overwrites it with its argument, which may be null.
   */
  private String configurationStrategy = "default";

  @Nullable
  RoutingVector routingSpecific;

  private ConfiguredPin configuredPin;

  public FunctionalPropertyConfig(Object owner, IStateType state, ConfiguredPin pin, @Nullable String cfgStrategy, @Nullable RoutingVector routingSpecific) {
    this.owner = owner;
    this.state = state;
    this.configuredPin = pin;
    // A null cfgStrategy replaces "default" here, so getConfigurationStrategy can return null for
    // configs built this way.
    this.configurationStrategy = cfgStrategy;
    this.routingSpecific = routingSpecific;
    // Runs last because the check calls getAutomaticOwners, which reads state and routingSpecific.
    checkOwner();
  }

  /**
   * This constructor leaves owner null and does not run the owner check.
   */
  public FunctionalPropertyConfig(IStateType state, ConfiguredPin pin, @Nullable RoutingVector routingSpecific) {
    this.state = state;
    this.configuredPin = pin;
    this.routingSpecific = routingSpecific;
  }

  @Override
  public Object getOwner() {
    return owner;
  }

  public void setOwner(Object owner) {
    this.owner = owner;
    checkOwner();
  }

  private void checkOwner() {
    // Short-circuiting means getAutomaticOwners, and its model lookup, only runs when debug checks
    // are on and the owner is the auto marker.
    if (ServiceActivator.DEBUG_MODEL_REQUIREMENTS
        && owner == IConfig.AUTO_OWNER && getAutomaticOwners().isEmpty()) {
      System.out.println("Warning: auto requirement is created, but no <Automatic> PEx property is owning this.");
      Thread.dumpStack();
    }
  }

  public IStateType getState() {
    return state;
  }

  public void setState(IStateType state) {
    this.state = state;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Owner and state are each folded in with factor 31, and a null field adds 0, matching the
    // null handling in equals.
    result = prime * result + ((owner == null)
      ? 0
      : owner.hashCode());
    result = prime * result + ((state == null)
      ? 0
      : state.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Exact class comparison, so a subclass instance never equals a FunctionalPropertyConfig.
    if (getClass() != obj.getClass())
      return false;
    FunctionalPropertyConfig other = (FunctionalPropertyConfig) obj;
    if (owner == null) {
      if (other.owner != null)
        return false;
    } else if (!owner.equals(other.owner))
      return false;
    if (state == null) {
      if (other.state != null)
        return false;
    } else if (!state.equals(other.state))
      return false;
    return true;
  }

  @Override
  public String toString() {
    // Calls getAutomaticOwners, so printing a config can log model errors.
    return "FunctionalPropertyConfig [owner=" + owner + ", state=" + state + ", configurationStrategy=" + configurationStrategy + ", getAutomaticOwners()=" + getAutomaticOwners() + "]";
  }

  @Override
  public List<ISetClearMask> getAssignments() {
    // Goes through getRegistersSettings, so a failed pin lookup yields the restrictions of an
    // empty settings object rather than an exception.
    return getRegistersSettings().getAllRegisterRestrictions();
  }

  @Override
  public RegistersSettings getRegistersSettings() {
    try {
      return configuredPin.getRegistersForState(getState());
    } catch (PinsModelException e) {
      ServiceActivator.logError(e);
      // The error is logged and an empty settings object is returned in place of a failure.
      return new RegistersSettings();
    }
  }

  @Override
  public IConfigValue getConfigValue() {
    return getState();
  }

  @Override
  public int getInitType() {
    return 0;
  }

  @Override
  public String getConfigurationStrategy() {
    return configurationStrategy;
  }

  /**
   * @return Peripheral Properties that are obliging to own these registers config, or an empty collection if no such
   *         peripherals are found.
   */
  @Override
  public Collection<Object> getAutomaticOwners() {

    List<Object> automaticOwners = new ArrayList<>();

    try {
      // If no enclosing functional property is found, the list stays empty.
      IFunctionalPropertyType functionalProperty = Utils.getParent(state, IFunctionalPropertyType.class);
      if (functionalProperty != null) {
        automaticOwners.addAll(functionalProperty.getAutomaticRequirements(getRoutingSpecific()));
      }
    }
    // catch ex here locally in order to avoid error propagation to calling functions
    catch (ModelException ex) {
      ServiceActivator.logError(ex);
      Utils_Console.logConsole_Internal(ex.getLocalizedMessage());
    }

    return automaticOwners;
  }

  /**
   * @return the routingSpecific
   */
  @Nullable
  public RoutingVector getRoutingSpecific() {
    return routingSpecific;
  }

  @Override
  protected RegisterConfigurations getRegistersConfigurations() {
    // Register configurations come from the pins model that owns the configured pin.
    return configuredPin.getPinsModel().getRegistersConfigurations();
  }
}
