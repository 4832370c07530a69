package com.lorridor.ui.inspector.ui;

/**
 * Listener that the inspector hands to a graphical property editor (see
 * {@link IInspectorGraphicalPropertyEditor#init}) to hear of its unapplied changes.
 */
public interface IInspectorPropertyDirtyListener {
}
