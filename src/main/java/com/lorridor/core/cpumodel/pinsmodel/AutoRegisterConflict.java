/*
 * Detects register-setting clashes among a configurable element's automatically owned
 * configurations and reports them for the current property owner. The constructor runs all the
 * analysis. It looks up the global context provider, gathers auto-owned configurations keyed by
 * config value, and validates each one's register settings against the global register
 * configurations. Two maps record the results: one from restriction to the owners of the matching
 * conflicts, and one from automatic owner to its conflicting restrictions. The reporting methods
 * only read these maps.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.peripheralsmodel.AbstractConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IGlobalContextProvider;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.service.ServiceActivator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AutoRegisterConflict extends AbstractConflict {
  /**
   * Maps each automatic owner to the restrictions it shares with some register conflict; its key
   * set is what getOwners returns.
   */
  private HashMap<Object, HashSet<ISetClearMask>> conflictingRestrictions;
  /**
   * Maps each restriction to the owners of every register conflict whose settings also contain it;
   * getErrors prints these sets.
   */
  private HashMap<ISetClearMask, Set<Object>> restrictionToOwners;
  
  public AutoRegisterConflict(IConfigurable configurable) {
    conflictingRestrictions = new HashMap<Object, HashSet<ISetClearMask>>();
    restrictionToOwners = new HashMap<ISetClearMask, Set<Object>>();
    HashMap<IConfigValue, IConfig> differentConfigs = new HashMap<IConfigValue, IConfig>();
    // Stays empty if no auto-owned configuration is found, which makes the check below skip all
    // analysis.
    Collection<Object> autoOwners = Collections.emptySet();
    IGlobalContextProvider globalContextProvider = null;
    try {
      globalContextProvider = Utils.getParent(configurable, IGlobalContextProvider.class);
    } catch (ModelException e) {
      ServiceActivator.logError(e);
    }
    if (globalContextProvider != null) {
      RegisterConfigurations registerConfigurations = globalContextProvider.getRegisterConfigurations();
      for (IConfig config : configurable.getConfigurations()) {
        // A null owner counts as automatic, just like AUTO_OWNER.
        if (config.getOwner()  == null || config.getOwner() == IConfig.AUTO_OWNER) {
          // Configurations with equal config values overwrite each other here, so a size above one
          // means at least two distinct values.
          differentConfigs.put(config.getConfigValue(), config);
          // Only the last matching configuration's automatic owners are kept.
          autoOwners = config.getAutomaticOwners();
        }
      }
      if (differentConfigs.size() > 1 && !autoOwners.isEmpty()) {
        for (IConfig config : differentConfigs.values()) {
          Set<RegisterConflict> regConflicts = null;
          try {
            regConflicts = registerConfigurations.validateRegisters(config.getRegistersSettings());
          } catch (ModelException e) {
            ServiceActivator.logError(e);
            // A configuration whose validation throws is skipped, but the others are still
            // checked.
            continue;
          }
          for (ISetClearMask restriction : config.getRegistersSettings().getAllRegisterRestrictions()) {
            for (RegisterConflict conflict : regConflicts) {
              List<ISetClearMask> conflictsRestrictions = conflict.getRegistersSettings().getAllRegisterRestrictions();
              // A restriction counts only if the conflict's own register settings contain it too.
              if (conflictsRestrictions.contains(restriction)) {
                Set<Object> conflicts = restrictionToOwners.get(restriction);
                if (conflicts == null) {
                  conflicts = new HashSet<Object>();
                  restrictionToOwners.put(restriction, conflicts);
                }
                try {
                  // If the owners cannot be read, the error is logged and the restriction is still
                  // recorded for the automatic owners below.
                  conflicts.addAll(conflict.getOwners());
                } catch (ModelException e) {
                  ServiceActivator.logError(e);
                }
                // Each automatic owner gets the same restriction.
                for (Object autoOwner : autoOwners) {
                  HashSet<ISetClearMask> restrictions = conflictingRestrictions.get(autoOwner);
                  if (restrictions == null) {
                    restrictions = new HashSet<ISetClearMask>();
                    conflictingRestrictions.put(autoOwner, restrictions);
                  }
                  restrictions.add(restriction);
                }
              }
            }
          }
        }
      }
    }
  }
  
  @Override
  public String[] getErrors() {
    if (getPropertyOwner() != null) {
      ArrayList<String> result = new ArrayList<String>();
      HashMap<String, HashMap<String, HashSet<Object>>> conflicts = new HashMap<String, HashMap<String, HashSet<Object>>>();
      // Only restrictions recorded for the current property owner are reported.
      for (ISetClearMask restriction : conflictingRestrictions.get(getPropertyOwner())) {
        String registerName = "";
        String bitFieldName = "";
        if (restriction instanceof IAssign) {
          IAssign assign = (IAssign)restriction;
          registerName = assign.getRegister();
          bitFieldName = assign.getBitField();
        } else if (restriction instanceof IDisallow) {
          IDisallow disallow = (IDisallow)restriction;
          registerName = disallow.getRegister();
          bitFieldName = disallow.getBitField();
        }
        // Restrictions that are neither IAssign nor IDisallow keep empty names and are skipped, as
        // are those without a register or bit field.
        if (registerName.isEmpty() || bitFieldName.isEmpty()) {
          continue;
        }
        HashMap<String, HashSet<Object>> registerConflicts = conflicts.get(registerName);
        if (registerConflicts == null) {
          registerConflicts = new HashMap<String, HashSet<Object>>();
          conflicts.put(registerName, registerConflicts);
        }
        HashSet<Object> bitFieldConflicts = registerConflicts.get(bitFieldName);
        if (bitFieldConflicts == null) {
          bitFieldConflicts = new HashSet<Object>();
          registerConflicts.put(bitFieldName, bitFieldConflicts);
        }
        // Adds the whole owner set for the restriction as one element, so two restrictions on the
        // same bit field give two owner sets in one message.
        bitFieldConflicts.add(restrictionToOwners.get(restriction)); 
      }
      for (Map.Entry<String, HashMap<String, HashSet<Object>>> conflictEntry : conflicts.entrySet()) {
        String registerName = conflictEntry.getKey();
        for (Map.Entry<String, HashSet<Object>> registerConflictsEntry : conflictEntry.getValue().entrySet()) {
          String bitFieldName = registerConflictsEntry.getKey();
          // For example, bit field EN in register CTRL yields "Conflict in bit-field EN in
          // register CTRL with properties [...]", one message per register and bit-field pair.
          result.add(String.format("Conflict in bit-field %s in register %s with properties %s", bitFieldName, registerName, registerConflictsEntry.getValue()));
        }
      }
      return result.toArray(new String[result.size()]);
    }
    // With no property owner there is nothing to report.
    return new String[0];
  }

  @Override
  public String[] getWarnings() {
    return new String[0];
  }

  @Override
  public Collection<Object> getOwners() throws ModelException {
    // Returns a new set, so callers cannot change the owner map through it.
    Collection<Object> result = new HashSet<Object>(this.conflictingRestrictions.keySet());
    return result;
  }

  public boolean isStillValid() {
    // True once the constructor has recorded at least one conflicting restriction for some
    // automatic owner.
    return !conflictingRestrictions.isEmpty();
  }

}
