package com.lorridor.ui.inspector.ui;

/**
 * An editor of one property that the inspector shows as a graphical page.
 */
public interface IInspectorGraphicalPropertyEditor {
}
