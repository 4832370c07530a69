package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IAutomaticConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IModelElementLabelProvider;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.pinsmodel.ConfiguredRoute;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelException;
import com.lorridor.core.cpumodel.pinsmodel.RouteConfig;
import com.lorridor.core.cpumodel.pinsmodel.RoutingRequirement;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A pin connection that binds one peripheral signal or non-peripheral pin function to a pad, and
 * carries its direction requirements, active state and route links.
 */
public interface IPeripheralConnection extends EObject, IAutomaticConfigurable, IConfigValue, IModelElementLabelProvider {
  IPeripheralSignalRefType getPeripheralSignalRef();
  void setPeripheralSignalRef(IPeripheralSignalRefType value);
  INonPeripheralPinFunctionRefType getNonPeripheralPinFunctionRef();
  void setNonPeripheralPinFunctionRef(INonPeripheralPinFunctionRefType value);
  /**
   * Candidate register configurations for this connection; getConfigurationUsed() names the one
   * currently in effect.
   */
  EList<IConfigurationType> getConfiguration();
  boolean isDefault();  // is a default configuration for the Pin
  void setDefault(boolean value);
  /**
   * unsetDefault() differs from setDefault(false): isSetDefault() then reports false, so the model
   * value counts as not given.
   */
  void unsetDefault();
  boolean isSetDefault();
  /**
   * Must be true before getDirections() is called; see the note on getDirections().
   */
  boolean isDependentOnDirection();  // signal direction depends on PER or GPIO registers
  void setDependentOnDirection(boolean value);
  void unsetDependentOnDirection();
  boolean isSetDependentOnDirection();
  /* Property "dependentOnDirection" has to be set to true in model before you can call getDirections().
     If you call getDirections over peripheral signal that depends on GPIO registers, returned List will contain at least one direction.
     If you call getDirections over peripheral that depends on GPIO registers (including SGPIO) and it returns empty List,
     it means, that connection's direction is defined inside peripheral submodel. In that case use method getDirection().
  */
  List<Direction> getDirections();     // list of possible signal directions
  /**
   * Replaces the whole list of possible directions; it does not merge with the current one.
   */
  void setDirections(List<Direction> value);
  /**
   * Exclusive signals are switched off when another signal on the same pad becomes active, so
   * setting another signal active can change this one's state.
   */
  boolean isExclusive();   // If true, signal will be deactivated when other signal on the same pad is set to an active state
  void setExclusive(boolean value);
  void unsetExclusive();
  boolean isSetExclusive();
  /**
   * Each requirer keeps at most one entry, so removeDirectionRequirement(requirer) can withdraw it
   * later. Returned conflicts list requirements that disagree with the new direction.
   */
  Collection<IConflict> setDirection(Direction dir, Object requirer) throws ModelException;  // may add new DirectionRequirement
  @Nullable
  Direction getDirectionRequired();   // evaluate all DirRequirements and return required direction. May return null.
  /**
   * Keyed by requirer; the same object must be passed later to remove its entry.
   */
  Map<Object, Direction> getDirectionRequirements();
  /**
   * Returns whether an entry for this requirer was present and removed.
   */
  boolean removeDirectionRequirement(Object requirer);
  void clearDirectionRequirements();  // clear all requirements and revoke them, except those defined inside model
  /**
   * May differ from getDirections(): this set comes from the MCU and connection, not from the
   * model list.
   */
  List<Direction> getSupportedDirections() throws PinsModelException;  // returns signal directions supported by MCU/connection
  boolean isSamePeripheralSignal(IPeripheralConnection pc);
  /**
   * Use this when getDirections() is empty, because the direction is then defined in the
   * peripheral submodel.
   */
  Direction getDirection() throws PinsModelException;
  IConfigurationType getConfigurationUsed();  // this method returns active configuration
  /**
   * Reads the current register state rather than the stored requirements, so it can disagree with
   * getDirectionRequired().
   */
  Direction fetchDirectionFromRegisters();
  Set<RouteConfig> getRoutes();  // returns routes using this connection
  /**
   * Active only while connected to a pad and linked to at least one route from getRoutes().
   */
  boolean isActive(); // a connection is set to active state if it's connected to pad and linked with any route
  /**
   * Equivalent to the overload with revokeDirRequirements false, so existing direction
   * requirements are kept.
   */
  void updateActiveState();  // updates active state of this connection. May cause direction conflict
  void updateActiveState(boolean revokeDirRequirements);  // if revokeDirRequirements is set to true, revokes all direction requirements. May cause direction conflict
  /**
   * Sets the flag directly and skips the pad and route check done by updateActiveState().
   */
  void setActiveState(boolean active);  // sets active state of this connection
  Collection<RoutingRequirement> getRoutingRequirements();  // requirements declared by this PeripheralConnection's (sub)type
  ConfiguredRoute getParentConfiguredRoute();
  boolean isRequired();  // returns true if required by parent's configurator, false otherwise
  /**
   * After this call the signal's direction is revoked and the connection should not be treated as
   * valid.
   */
  void deactivate();  // called when direction is revoked and signal is no longer valid
  /**
   * Value selects one of the INIT0 to INIT3 register-model states.
   */
  int getInitType();  // mark required state in registermodel by INIT0-INIT3 bits, to enable direction selecting within allowed states
  RoutingVector getRoutingVector();  // returns PinConnectionType and PinRouteType corresponding to this peripheral connection, directly or nested
  /**
   * Writes the resolved direction to registers and ports, so call it after the requirements have
   * changed.
   */
  void updateDirection();  // update registers and ports
}
