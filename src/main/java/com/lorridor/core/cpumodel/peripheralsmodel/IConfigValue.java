package com.lorridor.core.cpumodel.peripheralsmodel;

import java.util.Collection;

/**
 * This interface should be implemented by every class that will have parent and nested IConfigurable elements.
 * This interface contains information about: configurationValue, currently configured property and assigned metaConfiguration.
 *
 */
public interface IConfigValue {
    /**
     * @return selected metaConfiguration.
     */
    IAssignConfiguration getRegistersConfiguration();

    /**
     * Set metaConfiguration for selected element.
     *
     * @param propertyConfiguration metaConfiguration.
     */
    void setRegistersConfiguration(IAssignConfiguration propertyConfiguration);

    /**
     * Get all registers configurations for computational models of bean, where current configValue assigned.
     *
     * @return collection of available register configurations.
     */
    Collection<? extends IAssignConfiguration> getAllRegistersConfigurations();
}
