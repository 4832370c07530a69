package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.utils.NonNull;

import java.util.Collection;

import org.eclipse.emf.ecore.EObject;

/**
 * Generic interface implemented by <code>IConfig</code> applicable components class, such as properties,
 * bean properties and group properties.
 *
 */
public interface IConfigurable
  extends
    EObject {

    /**
     * Get <code>IConfig</code> that uses in bean registers configurations.
     *
     * @return collection of all bean <code>Config</code> objects.
     */
    @NonNull
    Collection<? extends IConfig> getConfigurations();

    /**
     * Get <code>IConfig</code> that uses in bean registers configurations for specific {@link IConfigValue}.
     *
     * @param configValue {@link IConfigValue} for which IConfig is returned.
     * @return collection of all bean <code>Config</code> objects for selected {@link IConfigValue}.
     */
    @NonNull
    Collection<? extends IConfig> getConfigurations(IConfigValue configValue);

    /**
     * Computed conflicts of object + settings + MetaConfigurations.
     *
     * @return collection of conflicts in object configuration.
     */
    @NonNull
    Collection<RegisterConflict> getConflicts();

    /**
     * Apply configuration source (value and resources) for this element.
     *
     * @param cfg configuration.
     * @param configSettings settings.
     * @param refreshSetWithAll refresh set with all configurable.
     * @return true if iConfigurable or any nested IConfigurable has been refreshed.
     */
    boolean applyConfig(IConfigValue cfg, Object configSettings, boolean refreshSetWithAll);

    /**
     * Search for a specification object and set it's definition value if it has definitions value.
     */
    void setDefaultConfiguration();

    /**
     * Returns specification id for configurable objects.
     */
    @NonNull
    String getSpecification();

}
