package com.lorridor.ui.inspector.ui;

/**
 * Implemented by a custom inspector page that wants to hear when the inspector has stored a
 * request for it in the component's data.
 */
public interface IInspectorCustomPageNotification {
}
