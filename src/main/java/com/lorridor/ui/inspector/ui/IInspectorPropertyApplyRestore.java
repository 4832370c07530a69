package com.lorridor.ui.inspector.ui;

/**
 * A graphical property editor whose changes are written to the component only on apply and can
 * be dropped by restore.
 */
public interface IInspectorPropertyApplyRestore {
}
