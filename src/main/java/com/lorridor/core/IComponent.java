package com.lorridor.core;

import com.lorridor.core.items.InspItem;

/**
 * A component of a project as the user interface sees it: its settings (inspector items), its
 * state and data attached by the views.
 */
public interface IComponent {

	/** Name of the component in the project. */
	String getName();

	/** Id of the component in the project. */
	int getIDInt();

	/** The project the component belongs to, or null. */
	ProjectPE getProject();

	/** The settings of the component. */
	InspList getProperties();

	/** The setting with the given symbol (searched in the whole tree), or null. */
	InspItem findBySymbol(String symbol);

	/** True when a setting (or, with includeWarnings, a warning) of the component reports an error. */
	boolean hasError(boolean includeWarnings);

	/** True when the component has been removed from its project. */
	boolean isComponentDeleted();

	/** True when the component is bound to the project model, so its settings can be read and edited. */
	boolean isReadyToEdit();

	/** Waits until the project has taken the changes of the service model (see ProjectPE#waitForUpdated). */
	boolean waitForUpdated(boolean forceUpdate, int timeout);

	/** Data attached to the component under a key (e.g. by a view). */
	Object getData(String key);

	/** Attaches data to the component; null removes it. */
	void setData(String key, Object value);
}
