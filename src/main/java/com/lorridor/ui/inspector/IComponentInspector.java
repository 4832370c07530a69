package com.lorridor.ui.inspector;

/**
 * The inspector view that shows a component's settings and hosts its custom pages.
 */
public interface IComponentInspector {

	/**
	 * Asks the inspector to create its custom pages again for the shown component (after a change
	 * that alters which pages or contents it has).
	 */
	void reloadCustomPages();
}
