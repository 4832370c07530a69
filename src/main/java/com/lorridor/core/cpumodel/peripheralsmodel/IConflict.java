package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;

import java.util.Collection;
import java.util.List;

/**
 * <p>Interface that implemented by all classes that represents
 * conflict in configuration and state of one or several properties in bean,
 * that must be resolved in order to continue bean generation process.</p>
 *
 * <p>Algorithms delivers conflict by throwing {@link ModelException} object.</p>
 *
 */
public interface IConflict {

    /**
     * Returns array of error strings found in this conflicts, if conflict is caused by user
     * or <code>null</code> if conflict does not depend on user actions
     * and transparently resolves through re-generation.
     * Therefore, conflict can not provide any additional user information.
     *
     * @return array of error strings or null.
     */
    String[] getErrors();

    /**
     * Returns array of warning strings found in this conflicts, if conflict is caused by user
     * or <code>null</code> if conflict does not depend on user actions
     * and transparently resolves through re-generation.
     * Therefore, conflict can not provide any additional user information.
     *
     * @return array of warning strings or null.
     */
    String[] getWarnings();

    /**
     * Gets collection of owner conflict may be resolved for.
     * If conflict cannot be resolved for any owner this method throws
     * the same conflict. Also it throws the same conflict if current ModelException
     * does not represent conflict resolution errors.
     * Again, the only ModelException instance can be passed.
     *
     *
     * @return owners collection or throws ModelException in case of automatic
     * conflict resolution is not possible.
     *
     * @throws ModelException to provide errors and warnings.
     */
    Collection<Object> getOwners() throws ModelException;

    /**
     * Set property context that may be used to resolve conflict.
     *
     * @param propertyOwner property context.
     */
    void setPropertyOwner(Object propertyOwner);

    /**
     * Provides automatic conflict resolution through changing property values
     * and/or executing additional algorithms.
     *
     * @return assignments resolving the conflict or null
     * if resolution is not possible.
     *
     * @throws ModelException if this conflict needs user action
     * to perform resolution other than setting property values.
     */
    List<ISetClearMask> resolveAutomatic() throws ModelException;
}
