package com.lorridor.ui.inspector.ui;

import com.lorridor.core.IComponent;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.inspector.IComponentInspector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Base of the inspector's custom pages (a tab beside the component's settings). The inspector
 * asks showFor(component) whether the page is shown, then calls createControl(tab folder),
 * setFocus, getStatus (an error marks the tab) and dispose.
 */
public abstract class AbstractInspectorCustomPage {

	/** The inspector that hosts the page. */
	protected IComponentInspector inspectorView;

	/**
	 * Null until the inspector has called setInspectorView.
	 */
	public IComponentInspector getInspectorView() {
		return inspectorView;
	}

	/** Called by the inspector before createControl. */
	public void setInspectorView(IComponentInspector inspectorView) {
		this.inspectorView = inspectorView;
	}

	/** @return the name of the page (the tab's text) */
	public abstract String getName();

	/**
	 * Remembers the component and tells whether the page is shown for it.
	 *
	 * @return true to show the page
	 */
	public abstract boolean showFor(IComponent input);

	/** Creates the page's control in parent. */
	public abstract Control createControl(Composite parent);

	/** Shows the component. */
	public abstract void setInput(IComponent input);

	/**
	 * Does nothing by default; a page overrides it to move focus into its widgets.
	 */
	public void setFocus() {
	}

	/** @return the status of the page; an error status marks its tab */
	public IStatus getStatus() {
		// The default never marks the tab.
		return Status.OK_STATUS;
	}

	/**
	 * Does nothing by default.
	 */
	public void dispose() {
	}

	/** @return the composite holding the page's widgets, null if none */
	protected Composite getContainer() {
		return null;
	}

	/**
	 * Shows the given property in the page.
	 *
	 * @return true when the page showed it
	 */
	public boolean focusProperty(InspItem property) {
		// The default shows nothing. A page that overrides it should also override
		// canFocusProperty and supportsFocusingProperty, which default to false as well.
		return false;
	}

	/** @return true when {@link #focusProperty} can show the item */
	public boolean canFocusProperty(InspItem inspItem) {
		return false;
	}

	/** @return true when the page can show single properties */
	public boolean supportsFocusingProperty() {
		return false;
	}
}
