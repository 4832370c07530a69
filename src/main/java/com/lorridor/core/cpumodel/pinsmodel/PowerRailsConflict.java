/*
 * Holds the voltage conflicts found for one peripheral connection and turns them into messages and
 * owner sets. getConnectionsInConflictOwners fills connectionsOwners, which getMessages reads, so
 * owners must be gathered through getOwners before errors or warnings are first requested.
 * Messages are built once per conflict level, then cached. getErrorCode ranks errors above
 * warnings.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupType;
import com.lorridor.core.cpumodel.emf.pinsmodel.util.OwnerReference;
import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.peripheralsmodel.AbstractConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PowerRailsConflict extends AbstractConflict {
  
  /**
   * Power groups with more owners than this are shown as a count. Example: two owners give "PG(2
   * properties)", one owner is listed by name.
   */
  private static final int LIST_PROPERTIES_LIMIT = 1;
  
  private IPeripheralConnection peripheralConnection;
  private Map<ISignalValidationPowerGroupType, Set<IPeripheralConnection>> connectionsInConflict;
  private Map<IPeripheralConnection, Set<Object>> connectionsOwners;
  
  /**
   * Null means not yet built; getErrors and getWarnings fill these on first call and keep them.
   */
  private Collection<String> errorMessages = null;
  private Collection<String> warningMessages = null;

  public PowerRailsConflict(IPeripheralConnection peripheralConnection, Map<ISignalValidationPowerGroupType, Set<IPeripheralConnection>> connectionsInConflict) {
    this.peripheralConnection = peripheralConnection;
    this.connectionsInConflict = connectionsInConflict;
  }
  
  
  /**
   * Builds one message per validation group whose conflict level equals the requested one, listing
   * the conflicting connections grouped by the power group of their parent pin.
   */
  private Collection<String> getMessages(ConflictLevel conflictLevel) {
    Collection<String> result = new ArrayList<>();
    for (Entry<ISignalValidationPowerGroupType, Set<IPeripheralConnection>> groupConnectionsEntry : connectionsInConflict.entrySet()) {
      ISignalValidationPowerGroupType validationGroup = groupConnectionsEntry.getKey();
      Set<IPeripheralConnection> groupConnections = groupConnectionsEntry.getValue();
      if (validationGroup.getConflictLevel().equals(conflictLevel)) {
        StringBuilder message = new StringBuilder("Power group conflict in \"");
        message.append(validationGroup.getName()).append("\", the following power group(s) use different voltage level: ");
        Map<String, Set<IPeripheralConnection>> pwrGrpToConnections = new HashMap<>(); // Split validation group connections by power group
        for (IPeripheralConnection connection : groupConnections) {
          IPinType pin;
          String powerGroup = null;
          // A connection whose parent pin cannot be found is logged and left out; one whose pin
          // has no power group is also left out.
          try {
            pin = Utils.getParent(connection, IPinType.class);
            powerGroup = pin.getPowerGroup();
          } catch (ModelException e) {
            Utils_Console.logConsoleError_Internal(e.getLocalizedMessage());
            continue;
          }
          if (powerGroup != null) {
            Set<IPeripheralConnection> pwrGrpConnections = pwrGrpToConnections.get(powerGroup);
            if (pwrGrpConnections == null) {
              pwrGrpConnections = new HashSet<>();
              pwrGrpToConnections.put(powerGroup, pwrGrpConnections);
            }
            pwrGrpConnections.add(connection);
          }
        }
        
        boolean appendComma = false;
        // Power groups come from a HashMap, so their order in the message is not fixed.
        for (Entry<String, Set<IPeripheralConnection>> pwrGrpToConnectionsEntry : pwrGrpToConnections.entrySet()) {
          String powerGroupId = pwrGrpToConnectionsEntry.getKey();
          Set<IPeripheralConnection> connections = pwrGrpToConnectionsEntry.getValue();
          Set<Object> owners = new HashSet<>();
          for (IPeripheralConnection connection : connections) {
            // Owners of all connections in one power group are merged, so an owner shared by two
            // connections counts once.
            owners.addAll(connectionsOwners.get(connection));
          }
          if (appendComma) {
            message.append(", ");
          } else {
            appendComma = true;
          }
          message.append(powerGroupId).append("(");
          if (owners.size() > LIST_PROPERTIES_LIMIT) {
            message.append(owners.size()).append(" properties)");
          } else { // List owners
            boolean appendPropComma = false;
            for (Object ownerItem : owners) {
              // Null owners are skipped and do not get a separating comma.
              if (ownerItem != null) {
                if (appendPropComma) {
                  message.append(", ");
                } else {
                  appendPropComma = true;
                }
                // When a property owner is set, each owner is written as a text reference relative
                // to it; otherwise its string form is appended.
                Object localPropertyOwner = this.getPropertyOwner();
                if (localPropertyOwner != null) {
                  message.append(OwnerReference.getOwnerTextReference(localPropertyOwner, ownerItem));
                } else {
                  message.append(ownerItem);
                }
              }
            }
            message.append(")");
          }
        }
        result.add(message.toString());
      }
    }
    
    return result;
  }


  @Override
  public synchronized String[] getErrors() {
    if (errorMessages == null) {
      errorMessages = getMessages(ConflictLevel.ERROR);
    }
    return errorMessages.toArray(new String[errorMessages.size()]);
  }

  @Override
  public synchronized String[] getWarnings() {
    if (warningMessages == null) {
      warningMessages = getMessages(ConflictLevel.WARNING);
    }
    return warningMessages.toArray(new String[warningMessages.size()]);
  }

  @Override
  public Collection<Object> getOwners() throws ModelException {
    Collection<Object> owners = new HashSet<>();
    owners.addAll(getPeripheralConnectionOwners());
    owners.addAll(getConnectionsInConflictOwners());
    return owners;
  }
  
  @NonNull
  Collection<Object> getConnectionsInConflictOwners() {
    Collection<Object> owners = new HashSet<>();
    
    // Replaced on every call, so owners always match the current routes of the connections.
    connectionsOwners = new HashMap<>();
    
    for (Entry<ISignalValidationPowerGroupType, Set<IPeripheralConnection>> groupConnections : connectionsInConflict.entrySet()) {
      for (IPeripheralConnection connectionInConflict : groupConnections.getValue()) {
        Set<Object> connectionOwners = new HashSet<>();
        Set<RouteConfig> routeConfigs = connectionInConflict.getRoutes();
        boolean addAutoOwners = false;
        for (RouteConfig routeConfig : routeConfigs) {
          Object owner = routeConfig.getOwner();
          // A route with no owner, or with the shared automatic owner (compared by identity), adds
          // the connection's automatic requirements once instead of itself.
          if (owner == null || owner == IConfig.AUTO_OWNER) {
            addAutoOwners = true;
          } else {
            owners.add(owner);
            connectionOwners.add(owner);
          }
        }
        if (addAutoOwners) {
          owners.addAll(connectionInConflict.getAutomaticRequirements());
          connectionOwners.addAll(connectionInConflict.getAutomaticRequirements());
        }
        connectionsOwners.put(connectionInConflict, connectionOwners);
      }
    }
    
    return owners;
  }
  
  @NonNull
  Collection<Object> getPeripheralConnectionOwners() {
    Collection<Object> owners = new HashSet<>();
    if (this.getPropertyOwner() == null) { // If property owner not set return property references
      Set<RouteConfig> routeConfigs = peripheralConnection.getRoutes();
      boolean addAutoOwners = false;
      for (RouteConfig routeConfig : routeConfigs) {
        Object owner = routeConfig.getOwner();
        if (owner == null || owner == IConfig.AUTO_OWNER) {
          addAutoOwners = true;
        } else {
          owners.add(owner);
        }
      }
      if (addAutoOwners) {
        owners.addAll(peripheralConnection.getAutomaticRequirements());
      }
    } else { // Just return property
      owners.add(this.getPropertyOwner());
    }
    return owners;
  }

  /**
   * Errors take precedence over warnings; 0 means neither level produced a message.
   */
  int getErrorCode() {
    if (this.getErrors().length > 0) {
      return IPeripheralsModel.CONFLICT_ERROR;
    } else if (this.getWarnings().length > 0) {
      return IPeripheralsModel.CONFLICT_WARNING;
    } else {
      return 0;
    }
  }
  
}
