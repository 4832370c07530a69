package com.lorridor.ui.inspector.custom.pinsettings.model;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.swt.widgets.Composite;

/**
 * Modification of the composite which is able to store listeners that are notified
 * about a change of its status.
 */
public abstract class ModeViewCompositeWithStatusChange extends Composite {


    /**
     * Standard constructor.
     * @param parent parent, on which we create this data
     * @param style SWT flags
     */
    public ModeViewCompositeWithStatusChange(Composite parent, int style) {
        // The listener list is created lazily on the first registration.
        super(parent, style);
        
    }

    /**
     * List of listeners which need a notification about a status change.
     */
    private Collection<IStatusChangeListener> statusChangeListeners = null;

    /**
     * A registration of a new listener which is called always when the status changes.
     * @param listener
     */
    synchronized public void addStatusChangeListener(IStatusChangeListener listener){
        // Duplicates are not filtered, so a listener added twice is notified twice.
        assert listener != null;

        if (statusChangeListeners == null)
            statusChangeListeners = new ArrayList<IStatusChangeListener>();
        statusChangeListeners.add(listener);
    }

    /**
     * Notifies all registered listeners about a status change.
     */
    protected void fireStatusChangedEvent()
    {
        // Not synchronized, unlike registration; listeners are called in registration order and
        // none are notified if none were added.
        if (statusChangeListeners != null)
        {
            for (IStatusChangeListener listener : statusChangeListeners)
            {
                listener.statusChanged();
            }
        }

    }

}
