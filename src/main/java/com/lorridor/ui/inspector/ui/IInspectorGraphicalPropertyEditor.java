package com.lorridor.ui.inspector.ui;

import com.lorridor.ui.inspector.IPropertyView;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * An editor of one property that the inspector shows as a graphical page: the inspector calls
 * init, createControl, setInput, then refresh on changes and dispose at the end.
 */
public interface IInspectorGraphicalPropertyEditor {

	void init(IInspectorPropertyDirtyListener listener);

	Control createControl(Composite parent);

	void setInput(IPropertyView property);

	void refresh();

	void dispose();
}
