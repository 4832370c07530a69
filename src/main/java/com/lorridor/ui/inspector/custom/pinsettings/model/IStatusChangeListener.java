package com.lorridor.ui.inspector.custom.pinsettings.model;

/**
 * Listener which is informed that the complete status of a composite has changed.
 */
public interface IStatusChangeListener {

    /**
     * Called after the whole status of the composite has changed, not for single field edits.
     */
    public abstract void statusChanged();

}
