/*
 * Classifies a configuration's origin into exactly one of three states: set by user, set by
 * registers, or set by default. The user check wins, registers are consulted only when not
 * user-set, and default covers whatever remains. Subclasses supply the owner, the register
 * settings and the register configuration container.
 */
package com.lorridor.core.cpumodel.peripheralsmodel;

/**
 * Base class for IConfig implementations.
 *
 */
public abstract class Config implements IConfig {

    protected abstract RegisterConfigurations getRegistersConfigurations();

    /* (non-Javadoc)
     * @see com.lorridor.core.cpumodel.peripheralsmodel.IConfig#isSetByUser()
     */
    @Override
    public boolean isSetByUser() {
        // A null owner or the shared AUTO_OWNER marker counts as not user-set.
        if (getOwner() == null || getOwner().equals(AUTO_OWNER)) {
            return false;
        }
        return true;
    }

    /* (non-Javadoc)
     * @see com.lorridor.core.cpumodel.peripheralsmodel.IConfig#isSetByRegisters()
     */
    @Override
    public boolean isSetByRegisters() {
        if (isSetByUser()) {
            return false;
        }
        return RegisterConfigurations.registerSettingsRequired(getRegistersSettings(), getRegistersConfigurations(), false);
    }

    /* (non-Javadoc)
     * @see com.lorridor.core.cpumodel.peripheralsmodel.IConfig#isSetByDefault()
     */
    @Override
    public boolean isSetByDefault() {
        if (!isSetByUser() && !isSetByRegisters()) {
            return true;
        }
        return false;
    }



}
