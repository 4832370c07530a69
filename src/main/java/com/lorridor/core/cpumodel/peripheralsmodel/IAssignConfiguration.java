package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.utils.NonNull;

/**
 * <code>Config</code> assignment container.
 *
 */
public interface IAssignConfiguration {

    /**
     * Returns <code>true</code> if this <code>AssignConfiguration</code> is active/operational.
     * Registers assignments are applied only if this configuration is active.
     * Differs from <code>Config.isSetByUser</code>.
     *
     * @return <code>true</code> if this <code>AssignConfiguration</code> is active.
     */
    boolean isActive();

    /**
     * Update parent configuration value in actual configuration context.
     * The IConfigValue is changed by another IConfigValue in this context.
     */
    void updateParentConfigValue();

    /**
     * Get <code>RegisterAssignments</code> container for further registers timeline simulation.
     *
     * @return <code>NonNull</code> RegistersAssignments container (empty RegistersSettings allowed).
     */
    @NonNull
    RegistersSettings getRegistersSettings();

}
