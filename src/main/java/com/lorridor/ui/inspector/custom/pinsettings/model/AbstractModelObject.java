package com.lorridor.ui.inspector.custom.pinsettings.model;

import java.beans.PropertyChangeSupport;

/**
 * Base of the pin settings model objects: a bean that reports changes of its properties.
 */
public abstract class AbstractModelObject {

	protected final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/** Tells the listeners that the property changed from oldValue to newValue. */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// PropertyChangeSupport sends no event when oldValue and newValue are equal and not null.
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
}
