/*
 * Indexes the power-group data of the pins model once, on first use, and answers questions about
 * which signal validation power groups cover which peripheral connections. init() builds two id
 * lookups and two reverse maps between connections and validation groups. Every public query calls
 * it first and returns null when the model has no power groups. getConnectionsInConflict and
 * getConflict walk those maps to collect other active connections that share a validation group
 * but sit on a pin whose power group has a different voltage.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralTypeSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPowerGroupsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupsType;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PowerRails {
  /**
   * Pin power groups keyed by their id, as read from the model; a later duplicate id replaces the
   * earlier entry.
   */
  private Map<String, IPinPowerGroupType> pinPowerGroups = new HashMap<>();

  /**
   * Signal validation power groups keyed by id; init() tests every value here against every
   * peripheral connection.
   */
  private Map<String, ISignalValidationPowerGroupType> signalValidationPowerGroups = new HashMap<>();

  /**
   * One entry for every peripheral connection of every pin, including an empty set when no
   * validation group matched it.
   */
  private Map<IPeripheralConnection, Set<ISignalValidationPowerGroupType>> connectionsValidationGroups = new HashMap<>();

  /**
   * Reverse of connectionsValidationGroups; a group appears only if at least one connection
   * matched it.
   */
  private Map<ISignalValidationPowerGroupType, Set<IPeripheralConnection>> validationGroupsConnections = new HashMap<>();


  private PinsModelQuery pinsModel;

  /**
   * Set to false only when the model has no power groups section; then every query except
   * isSupported returns null.
   */
  private boolean supported = true;

  /**
   * Volatile so the unsynchronized check in the getters sees a value set by another thread's
   * finished build.
   */
  private volatile boolean initialized = false;

  private boolean building = false;

  public PowerRails(PinsModelQuery pinsModel) {
    super();
    this.pinsModel = pinsModel;
  }

  /**
   * Marks the build as started before building, so a call back into this object during the build
   * does not start a second build; initialized is set only once the maps are complete. Each map
   * holds the model as it was on the first call; later model
   * changes are not picked up.
   */
  private synchronized void init() {
    if (!initialized && !building) {
      building = true;
      ISignalConfigurationType signalConfiguration = pinsModel.getModel();
      IPowerGroupsType powerGroups = signalConfiguration.getPowerGroups();
      // With no power groups the maps stay empty and initialized is set, so later calls return at
      // once without rebuilding.
      if (powerGroups == null) {
        supported = false;
        initialized = true;
        return;
      }

      // A missing pin-groups or validation-groups section just leaves that map empty; the
      // connection scan still runs.
      IPinPowerGroupsType modelPinPowerGroups = powerGroups.getPinPowerGroups();
      if (modelPinPowerGroups != null) {
        for (IPinPowerGroupType modelPinPowerGroup : modelPinPowerGroups.getPinPowerGroup()) {
          pinPowerGroups.put(modelPinPowerGroup.getId(), modelPinPowerGroup);
        }
      }

      ISignalValidationPowerGroupsType modelSignalValidationPowerGroups = powerGroups.getSignalValidationPowerGroups();
      if (modelSignalValidationPowerGroups != null) {
        for (ISignalValidationPowerGroupType modelSignalValidationPowerGroup : modelSignalValidationPowerGroups.getSignalValidationPowerGroup()) {
          signalValidationPowerGroups.put(modelSignalValidationPowerGroup.getId(), modelSignalValidationPowerGroup);
        }
      }

      for (IPinType pinType : signalConfiguration.getPins().getPin()) {
        for (IPinConnection pinConnection : pinType.getConnections()) {
          for (IPeripheralConnection peripheralConnection : pinConnection.getConnections()) {
            // The entry is stored before matching, so even a connection that matches nothing has
            // an empty set rather than no entry.
            Set<ISignalValidationPowerGroupType> validationGroups = new HashSet<>();
            connectionsValidationGroups.put(peripheralConnection, validationGroups);
            // A group is added once it matches through any of the five reference kinds below; the
            // set makes repeated matches harmless, and each inner loop stops at its first matching
            // reference.
            for (ISignalValidationPowerGroupType signalValidationPowerGroup : signalValidationPowerGroups.values()) {
              INonPeripheralPinFunctionRefType nonPeripheralPinFunction = peripheralConnection.getNonPeripheralPinFunctionRef();
              if (nonPeripheralPinFunction != null) {
                for (INonPeripheralPinFunctionRefType nonPeripheralPinFunctionRef : signalValidationPowerGroup.getNonPeripheralPinFunctionRef()) {
                  // Non-peripheral pin functions match by id alone, with no channel or feature
                  // checks.
                  if (nonPeripheralPinFunctionRef.getId().equals(nonPeripheralPinFunction.getId())) {
                    validationGroups.add(signalValidationPowerGroup);
                    break;
                  }
                }
              }

              IPeripheralSignalRefType peripheralSignal = peripheralConnection.getPeripheralSignalRef();
              if (peripheralSignal != null) {
                // An all-signals reference covers every signal of the named peripheral; an empty
                // channel on the reference acts as a wildcard, otherwise channels must be equal.
                for (IAllPeripheralSignalRefsType allPeripheralSignalsRef : signalValidationPowerGroup.getAllPeripheralSignalRefs()) {
                  boolean match = true;
                  if (!peripheralSignal.getPeripheral().equals(allPeripheralSignalsRef.getPeripheral())) {
                    match = false;
                  }
                  if (match && !UtilsText.isEmpty(allPeripheralSignalsRef.getChannel()) &&
                      !allPeripheralSignalsRef.getChannel().equals(peripheralSignal.getChannel())) {
                    match = false;
                  }
                  // The feature check applies only when the connection's signal has features: the
                  // reference must then list features that are all among them. Example: signal
                  // features {A,B} match reference {A}, fail reference {C}, and fail a reference
                  // with null features; a signal with no features skips the check.
                  if (match && peripheralSignal.getFeatures() != null && !peripheralSignal.getFeatures().isEmpty() &&
                      (allPeripheralSignalsRef.getFeatures() == null || !peripheralSignal.getFeatures().containsAll(allPeripheralSignalsRef.getFeatures()))) {
                    match = false;
                  }
                  if (match) {
                    validationGroups.add(signalValidationPowerGroup);
                    break;
                  }
                }
                for (IAllPeripheralTypeSignalRefsType allPeripheralTypeSignalsRef : signalValidationPowerGroup.getAllPeripheralTypeSignalRefs()) {
                  boolean match = true;
                  // Peripheral type is looked up through the pins model by the signal's peripheral
                  // name, then compared with the reference's type.
                  String peripheralType = pinsModel.getPeripheral(peripheralSignal.getPeripheral()).getPeripheralType();
                  if (!peripheralType.equals(allPeripheralTypeSignalsRef.getPeripheralType())) {
                    match = false;
                  }
                  if (match && !UtilsText.isEmpty(allPeripheralTypeSignalsRef.getChannel()) &&
                      !allPeripheralTypeSignalsRef.getChannel().equals(peripheralSignal.getChannel())) {
                    match = false;
                  }
                  if (match && peripheralSignal.getFeatures() != null && !peripheralSignal.getFeatures().isEmpty() &&
                      (allPeripheralTypeSignalsRef.getFeatures() == null || !peripheralSignal.getFeatures().containsAll(allPeripheralTypeSignalsRef.getFeatures()))) {
                    match = false;
                  }
                  if (match) {
                    validationGroups.add(signalValidationPowerGroup);
                    break;
                  }
                }
                // Unlike the all-signals reference, this one also needs the signal name to be
                // equal.
                for (IPeripheralSignalRefType peripheralSignalRef : signalValidationPowerGroup.getPeripheralSignalRef()) {
                  boolean match = true;
                  if (!peripheralSignal.getPeripheral().equals(peripheralSignalRef.getPeripheral())) {
                    match = false;
                  }
                  if (match && !peripheralSignal.getSignal().equals(peripheralSignalRef.getSignal())) {
                    match = false;
                  }
                  if (match && !UtilsText.isEmpty(peripheralSignalRef.getChannel()) &&
                      !peripheralSignalRef.getChannel().equals(peripheralSignal.getChannel())) {
                    match = false;
                  }
                  if (match && peripheralSignal.getFeatures() != null && !peripheralSignal.getFeatures().isEmpty() &&
                      (peripheralSignalRef.getFeatures() == null || !peripheralSignal.getFeatures().containsAll(peripheralSignalRef.getFeatures()))) {
                    match = false;
                  }

                  if (match) {
                    validationGroups.add(signalValidationPowerGroup);
                    break;
                  }
                }
                // Same as the type-wide reference above, plus equality of the signal name.
                for (IPeripheralTypeSignalRefType peripheralTypeSignalRef : signalValidationPowerGroup.getPeripheralTypeSignalRef()) {
                  boolean match = true;
                  String peripheralType = pinsModel.getPeripheral(peripheralSignal.getPeripheral()).getPeripheralType();
                  if (!peripheralType.equals(peripheralTypeSignalRef.getPeripheralType())) {
                    match = false;
                  }
                  if (match && !peripheralSignal.getSignal().equals(peripheralTypeSignalRef.getSignal())) {
                    match = false;
                  }
                  if (match && !UtilsText.isEmpty(peripheralTypeSignalRef.getChannel()) &&
                      !peripheralTypeSignalRef.getChannel().equals(peripheralSignal.getChannel())) {
                    match = false;
                  }
                  if (match && peripheralSignal.getFeatures() != null && !peripheralSignal.getFeatures().isEmpty() &&
                      (peripheralTypeSignalRef.getFeatures() == null || !peripheralSignal.getFeatures().containsAll(peripheralTypeSignalRef.getFeatures()))) {
                    match = false;
                  }
                  if (match) {
                    validationGroups.add(signalValidationPowerGroup);
                    break;
                  }
                }
              }
            }
            // Mirrors the matches into the group-to-connections map, creating each group's set on
            // first use.
            for (ISignalValidationPowerGroupType signalValidationGroup : validationGroups) {
              Set<IPeripheralConnection> groupsConnections = validationGroupsConnections.get(signalValidationGroup);
              if (groupsConnections == null) {
                groupsConnections = new HashSet<>();
                validationGroupsConnections.put(signalValidationGroup, groupsConnections);
              }
              groupsConnections.add(peripheralConnection);
            }
          }
        }
      }
      initialized = true;
    }
  }

  /**
   * Returns null both when power groups are unsupported and when the id is unknown.
   */
  public IPinPowerGroupType getPinPowerGroup(String id) {
    if (!initialized)
      init();
    if (supported)
      return pinPowerGroups.get(id);
    else
      return null;
  }

  public boolean isSupported() {
    if (!initialized)
      init();
    return supported;
  }

  /**
   * Also returns null for a connection that was not on any pin when the maps were built.
   */
  public Set<ISignalValidationPowerGroupType> getSignalValidationGroups(IPeripheralConnection peripheralConnection) {
    if (!initialized)
      init();
    if (supported)
      return connectionsValidationGroups.get(peripheralConnection);
    else
      return null;
  }

  public Set<IPeripheralConnection> getPeripheralConnections(ISignalValidationPowerGroupType signalValidationPowerGroup) {
    if (!initialized)
      init();
    if (supported)
      return validationGroupsConnections.get(signalValidationPowerGroup);
    else
      return null;
  }

  /**
   * Result maps each validation group to the other active connections in it whose pin power group
   * voltage differs from this connection's; null when unsupported, empty when the pin has no power
   * group or no group covers the connection.
   */
  public Map<ISignalValidationPowerGroupType, Set<IPeripheralConnection>> getConnectionsInConflict(IPeripheralConnection connection) {
    if (!initialized)
      init();
    if (supported) {
      Map<ISignalValidationPowerGroupType, Set<IPeripheralConnection>> result = new HashMap<>();
      IPinType pin = pinsModel.getPin(connection);
      // The connection must belong to a pin of the model; otherwise an internal error is logged
      // and an empty result is returned.
      if (pin == null) {
        Utils_Console.logConsoleError_Internal("Specified peripheral connection is not related to any pin.");
        return result;
      }
      String powerGroupId = pin.getPowerGroup();
      if (powerGroupId != null) {
        // Reference voltage for the comparison, read from the pin power group of the connection's
        // own pin.
        double powerGroupVoltage = this.getPinPowerGroup(powerGroupId).getVoltage();
        Set<ISignalValidationPowerGroupType> validationGroups = connectionsValidationGroups.get(connection);
        if (validationGroups != null) {
          for (ISignalValidationPowerGroupType validationGroup : validationGroups) {
            for (IPeripheralConnection connectionToCheck : validationGroupsConnections.get(validationGroup)) {
              // Identity comparison: only the exact connection object being checked is excluded.
              if (connectionToCheck != connection) {
                // Inactive connections never count as conflicting, nor do those on pins without a
                // power group.
                if (connectionToCheck.isActive()) {
                  String pmnPowerGroupToCheck_Id = pinsModel.getPin(connectionToCheck).getPowerGroup();
                  if (pmnPowerGroupToCheck_Id != null) {
                    double powerGroupToCheckVoltage = this.getPinPowerGroup(pmnPowerGroupToCheck_Id).getVoltage();
                    // Voltages are compared exactly. Example: this pin at 3.3 and another at 1.8
                    // puts the other connection under the shared validation group; another at 3.3
                    // is ignored.
                    if (powerGroupToCheckVoltage != powerGroupVoltage) {
                      Set<IPeripheralConnection> peripheralsGroup = result.get(validationGroup);
                      if (peripheralsGroup == null) {
                        peripheralsGroup = new HashSet<>();
                        result.put(validationGroup, peripheralsGroup);
                      }
                      peripheralsGroup.add(connectionToCheck);
                    }
                  }
                }
              }
            }
          }
        }
      }
      return result;
    } else
      return null;
  }

  /**
   * Returns null when unsupported, when the connection is inactive, or when
   * getConnectionsInConflict finds nothing; otherwise wraps the conflicting map.
   */
  @Nullable
  public PowerRailsConflict getConflict(IPeripheralConnection peripheralConnection) {
    if (!initialized)
      init();
    if (supported &&
        peripheralConnection.isActive()) {
      Map<ISignalValidationPowerGroupType, Set<IPeripheralConnection>> connectionsInConflict = this.getConnectionsInConflict(peripheralConnection);
      if (!connectionsInConflict.isEmpty()) {
        return new PowerRailsConflict(peripheralConnection, connectionsInConflict);
      }
    }
    return null;
  }

}
