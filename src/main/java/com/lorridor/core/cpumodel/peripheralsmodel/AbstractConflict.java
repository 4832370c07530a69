/*
 * Gives conflict implementations a stored property-owner context, and a default automatic
 * resolution that returns null, meaning no assignments can resolve the conflict automatically.
 */
package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.utils.Nullable;

import java.util.List;

/**
 * Implements {@link IConflict} core conflict functionality.
 *
 */
public abstract class AbstractConflict implements IConflict {

    @Nullable
    private Object propertyOwner;

    @Nullable
    protected Object getPropertyOwner() {
        return propertyOwner;
    }

    @Override
    public void setPropertyOwner(Object propertyOwner) {
        this.propertyOwner = propertyOwner;
    }

    /**
     * Subclasses that can resolve automatically override this to return their assignments.
     */
    @Override
    public List<ISetClearMask> resolveAutomatic() throws ModelException {
        return null;
    }



}
