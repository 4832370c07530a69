package com.lorridor.core;

import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.PEinterface.IPEProjectObject;
import com.lorridor.core.client.CompClient;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.repositories.IComponentRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Client-side object of a project (base of Bean, CPU, Configuration, DestCompiler and
 * UserFolder). Its helper (a CompClient) binds it to its service node; its items mirror the
 * service node's items and are paired again with them after {@link #invalidate()}.
 */
public class Comp implements IComponent {

	/** beanChanged operation: the component was removed from the project. */
	public static final int BEAN_EVENT_DELETED = 1;

	/** beanChanged operation: the component or its settings changed. */
	public static final int BEAN_EVENT_CHANGED = 2;

	/** Header of the component: its name and icon, as loaded and as updated from the service. */
	public static class Header {
		/**
		 * Header fields start as "" so getName and toString never give null.
		 */
		public String name = ""; //$NON-NLS-1$
		public String icon = ""; //$NON-NLS-1$
		public String description = ""; //$NON-NLS-1$
		public String version = ""; //$NON-NLS-1$
		public String author = ""; //$NON-NLS-1$
	}

	public final Header header = new Header();

	/** Object binding the component to the project and the service model. */
	protected final IPEProjectObject superClassHelper;

	protected ProjectPE project;

	/** Type of the component (bean type, CPU type, "Configuration", folder type). */
	protected String type = ""; //$NON-NLS-1$

	protected int compID;

	/** Name of the user folder the component is in, or null. */
	protected String userFolderName;

	/** Content of the component in the project (its element of the .pe file), or null. */
	protected Element content;

	private boolean componentEnabled = true;
	private boolean componentDeleted;
	private boolean unsupported;
	private boolean lightErrorsIgnored;
	private String beanVersion;
	private String[] comment;
	private int updateCounter;

	private final Object mutex = new Object();
	private final Map<String, Object> data = new HashMap<String, Object>();
	private final List<IPEBeanEventsListener> listeners = new ArrayList<IPEBeanEventsListener>();

	/** Mirrored properties, paired again with the service node's items after {@link #invalidate()}. */
	private final InspList properties = new InspList(this);

	public Comp(IPEProjectObject superClassHelper) {
		this.superClassHelper = superClassHelper;
	}

	// ---------------------------------------------------------------- identity

	public IPEProjectObject getSuperClassHelper() {
		return superClassHelper;
	}

	@Override
	public String getName() {
		return header.name;
	}

	public void setName(String name) {
		header.name = name == null ? "" : name; //$NON-NLS-1$
	}

	public String getType() {
		return type;
	}

	public int getCompID() {
		return compID;
	}

	@Override
	public int getIDInt() {
		return compID;
	}

	/**
	 * Sets the id of the component in its project; the project's next free id is moved past it.
	 */
	public void setCompID(int compID) {
		this.compID = compID;
		// For example, with next free id 5, setCompID(7) moves it to 8 and setCompID(3) leaves it
		// at 5. Without a project nothing moves.
		if (project != null && compID >= project.newAvailableCompID)
			project.newAvailableCompID = compID + 1;
	}

	/** Sets the id as given by the service, without touching the project. */
	public void forceSetCompID(int compID) {
		this.compID = compID;
	}

	public String getUserFolderName() {
		return userFolderName;
	}

	public void setUserFolderName(String userFolderName) {
		this.userFolderName = userFolderName;
	}

	/** Repository the component comes from; null for objects that are no components. */
	public IComponentRepository getComponentRepository() {
		return null;
	}

	public Object getMutex() {
		return mutex;
	}

	// ---------------------------------------------------------------- project

	@Override
	public ProjectPE getProject() {
		return project;
	}

	public void setProject(IPEProject project) {
		// A project that is not a ProjectPE is stored here as null but is still handed to the
		// helper.
		this.project = project instanceof ProjectPE ? (ProjectPE) project : null;
		superClassHelper.setProject(project);
	}

	@Override
	public boolean waitForUpdated(boolean forceUpdate, int timeout) {
		// False when the component has no project.
		return project != null && project.waitForUpdated(forceUpdate, timeout);
	}

	/** The service node the component is bound to, or null. */
	protected TPrjNode getServiceNode() {
		// Only a CompClient helper binds the component to a service node.
		return superClassHelper instanceof CompClient ? ((CompClient) superClassHelper).getServiceComp() : null;
	}

	@Override
	public boolean isReadyToEdit() {
		// Ready only while not deleted and still bound to a service node.
		return !componentDeleted && getServiceNode() != null;
	}

	// ---------------------------------------------------------------- content

	/**
	 * Content of the component as XML; the id selects a part (empty = the whole component). Null
	 * when the component has none.
	 */
	public Element content(String id) {
		// The id is not used here: the whole content is returned as a clone, so callers cannot
		// change the stored element.
		return content == null ? null : (Element) content.clone();
	}

	public void setContent(Element content) {
		this.content = content;
	}

	/**
	 * Loads the component from its description (the root element of its XML file): its header
	 * (Name, Description, Version, Author, Icon) and its type.
	 */
	public void loadComponent(Element root, String componentType) {
		type = componentType == null ? "" : componentType; //$NON-NLS-1$
		Element headerElement = root == null ? null : root.getChild("Header"); //$NON-NLS-1$
		if (headerElement != null) {
			// A missing Name falls back to the type, and other missing fields become "". Without a
			// Header element, an existing name is kept.
			header.name = headerElement.getChildTextTrim("Name") == null ? type : headerElement.getChildTextTrim("Name"); //$NON-NLS-1$ //$NON-NLS-2$
			header.description = safe(headerElement.getChildTextTrim("Description")); //$NON-NLS-1$
			header.version = safe(headerElement.getChildTextTrim("Version")); //$NON-NLS-1$
			header.author = safe(headerElement.getChildTextTrim("Author")); //$NON-NLS-1$
			header.icon = safe(headerElement.getChildTextTrim("Icon")); //$NON-NLS-1$
		} else if (header.name.isEmpty())
			header.name = type;
	}

	private static String safe(String text) {
		return text == null ? "" : text; //$NON-NLS-1$
	}

	// ---------------------------------------------------------------- values

	/**
	 * Sets a value in the service model: the value of the item with the given symbol, or, with
	 * the symbol "compID:type" and an element, the whole state of the component. With
	 * invalidate, the items are rebuilt afterwards (the set may change them).
	 * 
	 * @return the service's reply, or null
	 */
	public Element setValue(String symbol, Object value, boolean invalidate) {
		Element result = null;
		// Only a CompClient helper sends the value to the service. The project is marked dirty in
		// any case.
		if (superClassHelper instanceof CompClient)
			result = ((CompClient) superClassHelper).setValue(symbol, value);
		if (project != null)
			project.setDirty();
		// Invalidating after the set makes the next getProperties pair with the items the set
		// changed.
		if (invalidate)
			invalidate();
		return result;
	}

	/** Information about the component from its service node (see TCompPred.getObjectInfo). */
	public Object getObjectInfo(String infoType, String param) {
		if (superClassHelper instanceof CompClient)
			return ((CompClient) superClassHelper).getObjectInfo(infoType, param);
		return null;
	}

	// ---------------------------------------------------------------- items

	/** The service item list mirrored by {@link #getProperties()}, or null. */
	protected com.lorridor.core.inspector.TInspList getServicePropertyList() {
		TPrjNode node = getServiceNode();
		if (node instanceof com.lorridor.core.components.TCompnt)
			return ((com.lorridor.core.components.TCompnt) node).PropList;
		if (node instanceof com.lorridor.core.components.TConfiguration)
			return ((com.lorridor.core.components.TConfiguration) node).PropList;
		return null;
	}

	@Override
	public InspList getProperties() {
		// Validated under the mutex, which invalidate also takes.
		synchronized (mutex) {
			return properties.validate(getServicePropertyList());
		}
	}

	@Override
	public InspItem findBySymbol(String symbol) {
		return getProperties().findBySymbol(symbol);
	}

	@Override
	public boolean hasError(boolean includeWarnings) {
		for (InspItem item : getProperties().getChildrenFlat(null, false)) {
			int status = item.getStatus();
			// Status 1 counts as an error and status 2 as a warning. && binds tighter, so warnings
			// count only with includeWarnings.
			if (status == 1 || includeWarnings && status == 2)
				return true;
		}
		return false;
	}

	/**
	 * The service node's items changed: the mirrored items are paired again with them when next
	 * asked for, keeping the items that still have a service item.
	 */
	public void invalidate() {
		// Both lists are invalidated under one lock, so a reader never sees one invalidated and
		// the other not.
		synchronized (mutex) {
			properties.invalidate();
			invalidateItems();
		}
	}

	/** Invalidates further mirrored item lists of subclasses. */
	protected void invalidateItems() {
	}

	/**
	 * The service reported a change of the component: the items are paired again with the service
	 * items, then listeners are told.
	 */
	public void changed(Comp comp) {
		invalidate();
		// Items are paired again before the listeners run, so listeners read current items.
		getProperties();
		fireBeanChanged(BEAN_EVENT_CHANGED);
	}

	public void incrementUpdateCounter() {
		updateCounter++;
	}

	// ---------------------------------------------------------------- state

	public boolean isComponentEnabled() {
		return componentEnabled;
	}

	public void setComponentEnabled(boolean enabled) {
		componentEnabled = enabled;
	}

	@Override
	public boolean isComponentDeleted() {
		return componentDeleted;
	}

	/** Marks the component as removed from its project; listeners are told. */
	public void setComponentDeleted() {
		componentDeleted = true;
		// The flag is set before listeners are told, so they already see isComponentDeleted true.
		fireBeanChanged(BEAN_EVENT_DELETED);
	}

	/** Marks the component as not supported (its description was not found). */
	public void setUnsupported() {
		unsupported = true;
	}

	public void setComment(String[] comment) {
		this.comment = comment;
	}

	public void setBeanVersion(String beanVersion) {
		this.beanVersion = beanVersion;
	}

	public void setLightErrorsIgnored(boolean ignored) {
		lightErrorsIgnored = ignored;
	}

	// ---------------------------------------------------------------- data and listeners

	@Override
	public Object getData(String key) {
		synchronized (data) {
			return data.get(key);
		}
	}

	@Override
	public void setData(String key, Object value) {
		synchronized (data) {
			// Null removes the key, so getData gives null either way.
			if (value == null)
				data.remove(key);
			else
				data.put(key, value);
		}
	}

	public void addListener(IPEBeanEventsListener listener) {
		synchronized (listeners) {
			// Adding a listener twice has no effect.
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	public void removeListener(IPEBeanEventsListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/** Tells every listener that the component changed (operation {@link #BEAN_EVENT_CHANGED}) or was deleted. */
	protected void fireBeanChanged(int operation) {
		List<IPEBeanEventsListener> copy;
		synchronized (listeners) {
			// Listeners are called on a copy, outside the lock. They may add or remove listeners
			// during the call without a ConcurrentModificationException.
			copy = new ArrayList<IPEBeanEventsListener>(listeners);
		}
		for (IPEBeanEventsListener listener : copy)
			listener.beanChanged(this, operation);
	}

	@Override
	public String toString() {
		// For example "ADC1 (ADC)": the name, then the type in brackets.
		return header.name + " (" + type + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
