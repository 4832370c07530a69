package com.lorridor.ui.inspector.ui;

/**
 * Listener that the inspector hands to a graphical property editor to hear of its unapplied
 * changes.
 */
public interface IInspectorPropertyDirtyListener {
}
