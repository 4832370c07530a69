package com.lorridor.core.cpumodel.peripheralsmodel;

import java.util.Collection;

/**
 * Interface with ability to handle automatically
 * possible configuration for requested automatic values.
 *
 */
public interface IAutomaticConfigurable {

    /**
     * Returns all automatic values that should be calculated and set by equal
     * configuration.
     *
     * @return requirements that was included into IConfig objects.
     */
    Collection<Object> getAutomaticRequirements();

}
