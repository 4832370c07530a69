/*
 * CompClient ties a client-side component (Comp) to its node in a service-side TProject, passing
 * it queries, value changes, list edits and transactions, and copying header data back from it in
 * update. setProject and setServiceComp make the link: they put a ServiceProjectObjectEvents
 * handler on the service node and call registerItemsFromPExService, which walks the component's
 * item trees and pairs each item with the next synchronized service item. Calls into the service
 * node run while synchronized on serviceProject, and setValue and transactionCompleted also hold
 * the component's mutex. Service list items get this object as a change listener, and any change
 * invalidates the client project. unregisterServiceEvents removes the handler and the listeners.
 */
package com.lorridor.core.client;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.Bean;
import com.lorridor.core.CPU;
import com.lorridor.core.Comp;
import com.lorridor.core.DestCompiler;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.PEinterface.IPEProjectObject;
import com.lorridor.core.PEinterface.IPEProjectObjectEventsListener;
import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.PEinterface.items.IPEInspectorListItem;
import com.lorridor.core.PEinterface.items.events.IPEInspectorListItemEventListener;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.UtilsXML;
import com.lorridor.core.application.IPEProjectObjectEvents;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.components.TPrjUserFolder;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.items.GroupPred;
import com.lorridor.core.items.InheritedItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.ListItem;
import com.lorridor.core.items.MethodItem;
import com.lorridor.core.project.TProject;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.debug.Logging;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.jdom.Element;

public class CompClient extends IPEProjectObject implements
	IPEInspectorListItemEventListener {
	
	/**
	 * Message pattern whose {0} is the expected service symbol and {1} the client item symbol;
	 * registerItemHelper throws with it when no service item matches.
	 */
	@NonNull
	private static final String ERROR_ITEMS_REGISTRATION = UtilsText.safeString(Messages.CompClient_CouldNotRegisterItems);

	protected Comp component;
	public long objectEventID;
	/**
	 * Set from the client project's classID whenever setProject switches to a different service
	 * project.
	 */
	public long parent_ID;

	/**
	 * Null until the client is linked to a service node; most service-backed methods then return
	 * null, false or nothing.
	 */
	private TPrjNode serviceComp;
	private IPEProjectObjectEvents eventHandler;
	/**
	 * Used as the lock for each call into serviceComp, so service access from several clients of
	 * one project is serialized.
	 */
	private TProject serviceProject;

	/**
	 * Service list items this client listens to; checked before adding so a list item gets this
	 * listener only once, and emptied in unregisterServiceEvents.
	 */
	private ArrayList<TInspItem> itemsChangedEvents = new ArrayList<TInspItem>();
	
	/**
	 * Guards against a nested call on the same instance; such a call returns false at once, and
	 * the finally block always resets the flag.
	 */
	private boolean itemsRegistrationInProgress = false;

	public CompClient() {
		super();
		parent_ID = 0;
		objectEventID = 0;
	}

	public void setComponent(Comp component) {
		this.component = component;
	}

	public Comp getComponent() {
		return component;
	}

	public void setCompID(int forcedCompID) {
		// The argument is used only when no component is attached; otherwise the component's own
		// ID wins, e.g. setCompID(9) with a component whose ID is 4 stores 4.
		compID = component == null ? forcedCompID : component.getCompID();
	}

	public void forceSetCompID(int forcedCompID) {
		setCompID(forcedCompID);
	}

	/**
	 * Works only for TCompPred service nodes. A positive ID is first offered to the project's
	 * checkCompID, and any answer other than the same ID rejects the change; zero or negative IDs
	 * skip that check. The service node is updated first, then the component, then the client
	 * project learns the old-to-new mapping.
	 */
	public boolean changeCompID(int newCompID) {
		if (serviceComp instanceof TCompPred) {
			IPEProject projectPE = getProject();
			if (newCompID>0 && projectPE != null && projectPE.checkCompID(newCompID, false)!=newCompID)
				return false;
			((TCompPred)serviceComp).set_comp_numb(newCompID);			
			int oldCompID = compID;
			component.forceSetCompID(newCompID);
			if (projectPE instanceof ProjectPEclient)
				((ProjectPEclient)projectPE).modifyCompID(oldCompID, newCompID);
			return true;
		}
		return false;
	}

	@Override
	public int getCompID() {
		// Reads the component's ID, while ID() below uses the inherited getCompID instead of this
		// override.
		return component == null ? 0 : component.getCompID();
	}

	public String getType() {
		return component == null ? "" : component.getType();
	}

	public String ID() {
		return String.valueOf(super.getCompID());
	}

	public void setName(String name) {
		// Nothing is renamed locally; the client project receives a renameComp command whose
		// argument is "id;name", e.g. "12;Timer1".
		ProjectPEclient projectClient = (ProjectPEclient)component.getProject();
		if (projectClient != null)
			projectClient.command("renameComp", String.valueOf(getCompID()) + ";" + name, new NullProgressMonitor());
	}

	/**
	 * String answers from the service are wrapped as <Result>text</Result> and parsed into an XML
	 * Element; any other object is returned as is, and a null answer gives null.
	 */
	public Object getObjectInfo(String infoType, String param) {
		if (serviceComp == null)
			return null;

		long timeStampStart = System.currentTimeMillis();
		Object objectInfo;
		synchronized (serviceProject) {
			objectInfo = serviceComp.getObjectInfo(infoType, param);
		}
		if (objectInfo == null)
			return null;
		Object result;
		if (objectInfo instanceof String) {
			StringBuffer data = new StringBuffer("<Result>"); //$NON-NLS-1$
			data.append(objectInfo).append("</Result>"); //$NON-NLS-1$
			result = UtilsXML.stringToElement(data.toString(), null);		
		} else result = objectInfo;

		// Timing is printed only when this debug bit is set and the call took at least one
		// millisecond.
		if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
			long timeStampStarted = System.currentTimeMillis();
			if ((timeStampStarted-timeStampStart)>0)
				System.out.println(MessageFormat.format(Messages.CompClient_PerfMeasure_getObjectInfo_Took, infoType, timeStampStarted-timeStampStart));
		}
		return result;
	}

	public String info(String ID) {
		return null;
	}

	/**
	 * Returns 1 when the symbol is unknown, names something other than a ListItem, or the list
	 * operation fails; 0 on success. moveItemInList and addNewItem follow the same convention.
	 */
	public int removeItemFromList(String item, int index) {
		InspItem inspItem;
		if (((inspItem = component.findBySymbol(item)) == null)
				|| !(inspItem instanceof ListItem)
				|| !((ListItem) inspItem).delItem(index))
			return 1;
		return 0;
	}

	public int moveItemInList(String item, int CurIndex, int NewIndex) {
		InspItem inspItem;
		if (((inspItem = component.findBySymbol(item)) == null)
				|| !(inspItem instanceof ListItem)
				|| !((ListItem) inspItem).moveItem(CurIndex, NewIndex))
			return 1;
		return 0;
	}

	public int addNewItem(String listItem) {
		InspItem inspItem;
		if (((inspItem = component.findBySymbol(listItem)) == null)
				|| !(inspItem instanceof ListItem)
				|| ((ListItem) inspItem).newItem() == null)
			return 1;
		return 0;
	}

	public Element setValue(String item, Object params) {
		synchronized (component.getMutex()) {
			
			int transactionMode = this.getTransactionMode();
			// In transaction mode 2 the service is not contacted at all.
			if (transactionMode == 2)
				return null;
			
			// If the project is linked but this component is not, waits up to 10000 ms for a
			// project update that may link it, then gives up with null if still unlinked.
			if (serviceComp == null && serviceProject != null) {
				ProjectPEclient projectClient = (ProjectPEclient)component.getProject();
				if (projectClient != null)
					projectClient.waitForUpdated(false, 10000);
			}
			if (serviceComp == null)
				return null;

			long timeStampStart = System.currentTimeMillis();
			StringBuffer param = new StringBuffer();
			// Only String and Element parameters are accepted; an Element is serialized to XML
			// text, and any other class is logged as an error and yields null.
			if (params instanceof String)
				param.append((String)params);
			else if (params instanceof Element) {
				param.append(UtilsXML.elementToString((Element) params));
				String utfChars;
				try {
					utfChars = new String(param.toString().getBytes("UTF-8")); //$NON-NLS-1$
					param.setLength(0);
					param.append(utfChars);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				
			} else {
				ServiceActivator.logAppend(IStatus.ERROR, Messages.CompClient_SetValueUnknownObjectClass);
				return null;
			}
			TXMLDOC_Storage setValueXML;
			synchronized (serviceProject) {
				setValueXML = serviceComp.setValueXML(item, UtilsText.safeToString(param));
			}
			Element result = null;
			// The result is the root element of the document the service returns, or null when it
			// returns none.
			if (setValueXML != null)
				result = setValueXML.getContent().getRootElement();
			
			if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
				long timeStampStarted = System.currentTimeMillis();
				if ((timeStampStarted-timeStampStart)>0)
					System.out.println(MessageFormat.format(Messages.CompClient_PerfMeasure_SetValueTook, Long.toString(timeStampStarted-timeStampStart),
							item, params.toString()));
			}
			return result;
		}
	}

	@Override
	public void setProject(IPEProject project) {
		super.setProject(project);
		if (project instanceof ProjectPEclient) {
			TProject project2 = ((ProjectPEclient) project).getServiceProject();
			// Rebinding happens only when the service project actually changes; an existing
			// service link gets a new event handler and a fresh item registration, whose
			// exceptions are printed and not rethrown.
			if (project2 != serviceProject) {
				serviceProject = project2;
				parent_ID = ((ProjectPEclient) project).classID;
				if (serviceComp != null) {
					eventHandler = new ServiceProjectObjectEvents(this, ((ProjectPEclient) project).eventsThread);
					serviceComp.setEventHandler(eventHandler);
					try {
						registerItemsFromPExService();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				else if (project instanceof ProjectPEclient)
					((ProjectPEclient)project).registerEventsFromPEAfterUpdate = true;
			}
			// An unlinked client always asks the project to register events after its next update,
			// even when the service project is unchanged.
			if (serviceComp == null && project instanceof ProjectPEclient)
				((ProjectPEclient)project).registerEventsFromPEAfterUpdate = true;

		} else {
			// Any project that is not a ProjectPEclient drops the service link entirely.
			unregisterServiceEvents();
			serviceProject = null;
		}
	}

	/**
	 * Returns true without pairing anything for user folders and in transaction mode 2, and false
	 * when no synchronized property list is found or a Bean's repository differs from the
	 * service's. Otherwise properties, then a Bean's methods and events, then a CPU's compiler
	 * properties are paired, each tree consuming its own service list from the front.
	 */
	public boolean registerItemsFromPExService() throws Exception {
		if (itemsRegistrationInProgress)
			return false;
		try {
			itemsRegistrationInProgress = true;
	
			if (serviceComp instanceof TPrjUserFolder)
				return true;
			
			int transactionMode = this.getTransactionMode();
			if (transactionMode == 2)
				return true;
	
			ArrayList<TInspItem> serviceProperties = null;
			
			if (serviceComp instanceof TConfiguration) {
				serviceProperties = new ArrayList<TInspItem>();
				TInspList list = ((TConfiguration) serviceComp).PropList;
				if (list != null)
					list.getAllItems(serviceProperties,
							Insp.synchronizedItemsFilter);
			}
			// For a TCompPred this list replaces any list gathered above.
			if (serviceComp instanceof TCompPred)
				serviceProperties = (ArrayList)((TCompPred) serviceComp)
						.getSynchronizedProperties();
	
			if (serviceProperties == null)
				return false;
	
			// A Bean is registered only when it shares the same component repository as its
			// service node; a null repository also blocks registration.
			if (component instanceof Bean) {
				IComponentRepository repository = component
						.getComponentRepository();
				if (repository == null
						|| !repository.equals(((TCompnt) serviceComp)
								.getComponentRepository()))
					return false;
			}
	
			for (InspItem item : component.getProperties().getChildren())
				registerItemHelper(item, serviceProperties);
	
			if (component instanceof Bean) {
				ArrayList<TInspItem> serviceMethods = (ArrayList)((TCompPred) serviceComp)
						.getSynchronizedMethodItems();
				for (InspItem item : ((Bean) component).getMethods()
						.getChildren())
					registerItemHelper(item, serviceMethods);
	
				ArrayList<TInspItem> serviceEvents = (ArrayList)((TCompPred) serviceComp)
						.getSynchronizedEventItems();
				for (InspItem item : ((Bean) component).getEvents()
						.getChildren())
					registerItemHelper(item, serviceEvents);
			}
	
			// Compiler properties are paired only when both sides are CPUs, the service has a
			// compiler property list and the CPU has a destination compiler.
			if (component instanceof CPU) {
				if (serviceComp instanceof TCpu) {
					TCompntList compilerPropertiesService = ((TCpu) serviceComp).CompilerProperties;
					if (compilerPropertiesService != null) {
						ArrayList<TInspItem> destCompilerProperties = new ArrayList<TInspItem>();
						compilerPropertiesService.getAllItems(
								destCompilerProperties,
								Insp.synchronizedItemsFilter);
	
						DestCompiler destCompiler;
						if ((destCompiler = ((CPU) component)
								.getDestCompiler()) != null)
							for (InspItem item : destCompiler.getProperties()
									.getChildren())
								registerItemHelper(item, destCompilerProperties);
					}
				}
			}
			return true;
		} finally {
			itemsRegistrationInProgress = false;
		}
	}

	/**
	 * Pairs the item with the head of serviceProperties, removes that head and recurses into the
	 * children, so the service list must follow the client tree in depth-first order. An empty
	 * list or a head that is not a TInspItem returns false without consuming anything; non-public
	 * methods return true without consuming.
	 */
	@SuppressWarnings("unchecked")
	protected boolean registerItemHelper(InspItem item,
			ArrayList<?> serviceProperties) throws Exception {
		if (serviceProperties.size() <= 0)
			return false;
		Object itemObj = serviceProperties.get(0);
		if (!(itemObj instanceof TInspItem))
			return false;
		if (item instanceof MethodItem) {
			MethodItem methodItem = (MethodItem)item;
			// Skip private methods
			if (!methodItem.isPublicMethod())
				return true;
		}

		TInspItem tInspItem = (TInspItem) itemObj;

		// When the item rejects the head and the symbols differ, the list is searched forward for
		// the item's symbol; entries before the match are logged and dropped. E.g. with [A, B, C]
		// and an item whose symbol is C, A and B are removed and C is paired, and with no match an
		// exception is thrown.
		if (!item.checkServiceItem(tInspItem)) {
			if (!tInspItem.getIdSymbol().equals(item.getSymbol())) {
				boolean found = false;
				for (int i = 0; i < serviceProperties.size(); i++) {
					TInspItem nextInspItem = (TInspItem) serviceProperties.get(i);
					if (nextInspItem.getIdSymbol().equals(item.getSymbol())) {
						found = true;
						itemObj = serviceProperties.get(i);
						tInspItem = nextInspItem;
						for (int j = 0; j < i; j++) {
							Logging.logDebug(Messages.CompClient_registerItemHelper_SkippingItem + ((TInspItem) serviceProperties.get(0)).getSymbol(),
									"com.freescale.lorridor.core.service"); //$NON-NLS-1$
							serviceProperties.remove(0);
						}
						break;
					}
				}
				if (!found)
					throw new Exception(MessageFormat.format(ERROR_ITEMS_REGISTRATION, tInspItem.getIdSymbol(), item.getSymbol()));
			}
			// Each service list item gets this client as its change listener at most once.
			if (tInspItem instanceof TListItem && !itemsChangedEvents.contains(tInspItem)) {
				itemsChangedEvents.add(tInspItem);
				((TListItem) tInspItem).addItemChangedListener(this);
			}
			item.setServiceItem(tInspItem);
		}
		try {
			// update properties only inside those items, we are not going to replace items themselves. All children will be updated later
			if (item instanceof GroupPred)
				((GroupPred)item).updateItemOnly();
			else if (item instanceof InheritedItem) {
				((InheritedItem)item).updateItemOnly();
				// Register EventsHandler for inherited class instance object
				Bean inhrBean = ((InheritedItem)item).getBean();
				// The inherited bean's own helper is linked to the service bean that has the same
				// component ID, found in the service project; nothing is linked when no such bean
				// exists.
				if (inhrBean != null) {
					CompClient helper = (CompClient)inhrBean.getSuperClassHelper();
					TCompnt compnt = serviceProject.findBean(inhrBean.getCompID());
					if (compnt!=null)
						helper.setServiceComp(compnt);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The paired entry is consumed here so the first child starts at the following service
		// entry.
		serviceProperties.remove(0);
		ArrayList<InspItem> children;
		if ((children = (ArrayList) item.getChildrenCopy()) != null)
			for (InspItem childrenItem : children)
				registerItemHelper(childrenItem, serviceProperties);
		return true;
	}

	public void addListener(IPEProjectObjectEventsListener eventHandlerComp) {
	}

	public Element content(String ID) {
		return null;
	}

	public void removeListener(IPEProjectObjectEventsListener eventHandlerComp) {
	}

	public void setServiceComp(TPrjNode comp) {
		// A different non-null node invalidates the component so it is built again from the new
		// service data.
		if (serviceComp == null && comp != null || serviceComp != comp
				&& comp != null)
			// Component was not initialized, so reset CompClient and
			// re-initialized with Service
			component.invalidate();
		
		int serviceCompID = comp.getNumbId();
		// ID and node are rebound only when one of them changed; the event handler is created only
		// once and only when the client has a project.
		if (serviceComp != comp || compID != serviceCompID) {
			serviceComp = comp;
			compID = serviceCompID;
			component.forceSetCompID(compID);
			if (serviceComp != null && eventHandler == null) {
				IPEProject projectPE = project;
				if (projectPE != null)
					eventHandler = new ServiceProjectObjectEvents(this,
							((ProjectPEclient) projectPE).eventsThread);
				serviceComp.setEventHandler(eventHandler);
			}
		}

		if (serviceComp != null) {
			try {
				// If the component type differs from the service node's type, pending event
				// registration is cancelled and the component invalidated instead of registering
				// items.
				if (serviceComp instanceof TCompPred
						&& !component.getType().equals(((TCompPred)serviceComp).getCompType())) {
					IPEProject projectPE = component.getProject();
					if (projectPE instanceof ProjectPEclient)
						((ProjectPEclient)projectPE).cancelRegisterEventsFromPEAfterUpdate();
					component.invalidate();
				} else
					registerItemsFromPExService();
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void unregisterServiceEvents() {
		// Does nothing when no handler is installed; otherwise the handler is released and the
		// service link cleared before the list listeners are removed.
		if (eventHandler == null)
			return;
		if (serviceComp != null) {
			serviceComp.releaseEventHandler(eventHandler);
			eventHandler = null;
			// This is necessary to force new Component initialization if this
			// Client will be reconnected to some other component.
			serviceComp = null;
		}

		for (TInspItem item : itemsChangedEvents)
			if (item instanceof TListItem)
				((TListItem) item).removeItemChangedListener(this);
		itemsChangedEvents.clear();
	}

	public TPrjNode getServiceComp() {
		return serviceComp;
	}

	public IPEProjectObjectEvents getEventHandler() {
		return eventHandler;
	}

	@Deprecated
	public void transactionBegin() {
		transactionBegin(Messages.CompClient_ComponentTransaction);
	}

	@Override
	public void transactionBegin(String caption, int transactionMode) {
		if (serviceComp != null) {
			super.transactionBegin(caption, transactionMode);
			((TCompPred) serviceComp).transactionBegin(caption);
		}
	}
	
	/**
	 * Reports the service node's state; false when unlinked or when the node is not a TCompPred.
	 */
	public boolean isTransactionMode() {
		if (serviceComp!=null && serviceComp instanceof TCompPred)
			return ((TCompPred)serviceComp).isTransactionMode();		
		return false;
	}

	@Override
	public boolean transactionCompleted() {
		if (serviceComp != null) {
			ProjectPE projectPE = (ProjectPE)this.getProject();
			if (projectPE!=null) {
				projectPE.transactionBegin(Messages.CompClient_CompleteComponentTransaction);
				synchronized (component.getMutex()) {
					int mode = this.getTransactionMode();
					super.transactionCompleted();
					if (mode == 2)
						// apply default configuration
						projectPE.applyTemplate(component);
					projectPE.invalidateAll();
					// complete relevant transaction on the server side
					synchronized (serviceProject) {
						((TCompPred)serviceComp).transactionCompleted();
					}
					projectPE.transactionCompleted();
				}
			}
		}
		return true;
	}

	@Deprecated
	public String getItemHint(String itemSymbol) {
		if (serviceComp != null)
			try {
				if (!(serviceComp instanceof TCompPred))
					return null;
				TInspItem item = ((TCompPred) serviceComp).findBySymbol(itemSymbol);
				if (item == null)
					return null;
				return item.getHintForUI(new SYSTEM_PBOOLEAN(true), 0);
			} catch (Exception e) {
				if (PEDebug.isFSLdebug())
					e.printStackTrace();
				return null;
			}
		return null;
	}
	
	public String getItemHintDefault(String itemSymbol) {
		if (serviceComp != null)
			try {
				// Without a type check here, a non-TCompPred node throws ClassCastException, which
				// the catch turns into null.
				TInspItem item = ((TCompPred) serviceComp).findBySymbol(itemSymbol);
				if (item == null)
					return null;
				return item.getHint();
			} catch (Exception e) {
				if (PEDebug.isFSLdebug())
					e.printStackTrace();
				return null;
			}
		return null;
	}

	/**
	 * Same null rules as getItemHint, returning the item's editor data instead of its hint.
	 */
	public String getItemEditorData(String itemSymbol) {
		if (serviceComp != null)
			try {
				if (!(serviceComp instanceof TCompPred))
					return null;
				TInspItem item = ((TCompPred) serviceComp)
						.findBySymbol(itemSymbol);
				if (item == null)
					return null;
				return item.getEditorData();
			} catch (Exception e) {
				if (PEDebug.isFSLdebug())
					e.printStackTrace();
				return null;
			}
		return null;
	}

	public boolean isPinsModelSupported() {
		// Both capability checks return false when unlinked or when the node has the wrong type.
		if (serviceComp==null || !(serviceComp instanceof TCpu))
			return false;
		return ((TCpu) serviceComp).isPinsModelSupported();
	}
	
	public boolean isConversionFromRegisterValueSupported() {
		if (serviceComp==null || !(serviceComp instanceof TCompPred))
			return false;
		return ((TCompPred) serviceComp).isConversionFromRegisterValueSupported();
	}
	
	/**
	 * Asks the client project to re-register events from the service when
	 * the items of this component have changed.
	 * 
	 * @param itemsChanged - true if the items of this component have changed
	 */
	public void invalidate(boolean itemsChanged) {
		// Ignored in transaction mode 2 and for projects that are not ProjectPEclient.
		if (itemsChanged &&
			getTransactionMode() != 2) {
			if (project instanceof ProjectPEclient)
				((ProjectPEclient)project).registerEventsFromPE();
		}
	}
	
	private void listItemChangedHandler() {
		IPEProject projectPE = project;
		if (projectPE instanceof ProjectPEclient) {
			// A list item was added or removed, so the project is invalidated
			// to re-scan the properties and sync them with the service.
			((ProjectPEclient) projectPE)
					.cancelRegisterEventsFromPEAfterUpdate();
			((ProjectPEclient) projectPE).invalidate();
		}
	}

	@Override
	public void itemChanged(IPEInspectorListItem item) {
		listItemChangedHandler();
	}

	/**
	 * Child additions and removals are ignored here; only itemChanged reacts.
	 */
	@Override
	public void childAdded(IPEInspectorListItem listItem,
			IPEInspectorItem newChildItem) {
	}

	@Override
	public void childRemoved(IPEInspectorListItem item) {
	}
	
	public void update(boolean forceUpdate) {
		ProjectPEclient projectPE = (ProjectPEclient)project;
        // An unlinked component that is not deleted asks the project to register events, and
        // serviceComp is checked again afterwards.
        if (serviceComp==null && !component.isComponentDeleted()  && projectPE !=null)
            projectPE.registerEventsFromPE();
        // Nothing is copied while unlinked or while the service component is being destroyed.
        if (serviceComp == null || serviceComp instanceof TCompnt && ((TCompnt)serviceComp).Destroing)
        	return;
        
        component.header.name = serviceComp.getNodeName();
        int newCompID = serviceComp.getNumbId();
        // A service ID only fills an unset ID; a mismatch is logged and the client keeps its own,
        // e.g. client 5 and service 7 logs an error and stays 5.
        if (getCompID()==0)
        	// set CompID only when it is not set yet
        	forceSetCompID(newCompID);
        else if (newCompID!=getCompID())
        	// notify about inconsistency in compIDs
        	ServiceActivator.logAppend(IStatus.ERROR, MessageFormat.format(Messages.CompClient_ComponentHasDiffCompID, component.header.name,
        			String.valueOf(getCompID()), String.valueOf(newCompID)));

        // TCompnt nodes copy enabled state, icon, comment, version and light-error setting;
        // configurations copy only the enabled state.
        if (serviceComp instanceof TCompnt) {
               if (serviceComp.getEnabled() != component.isComponentEnabled())
                     component.setComponentEnabled(serviceComp.getEnabled());
               component.header.icon = ((TCompnt)serviceComp).IconName;
               component.setComment(((TCompnt)serviceComp).Comment.toArray());
               component.setBeanVersion(((TCompnt)serviceComp).getComponentVersion());
               component.setLightErrorsIgnored(((TCompnt)serviceComp).getLightErrorsIgnored());
        } else if (serviceComp instanceof TConfiguration && serviceComp.getEnabled() != component.isComponentEnabled()) {
        	component.setComponentEnabled(serviceComp.getEnabled());
        }
        // The counter is raised at the end of each update that gets past the early return.
        component.incrementUpdateCounter();
	}

	public String getScriptVariable(String variableIdSymbol) {
		// Casts to TCompnt whenever a node is linked, and returns null only when unlinked.
		if (serviceComp != null)
			return ((TCompnt)serviceComp).getScriptVariable(variableIdSymbol);
		return null;
	}
	
	public String getReasonToHideCompomponentUI() {
		if (serviceComp==null || !(serviceComp instanceof TCompnt))
			return null;
		return ((TCompnt)serviceComp).getReasonToHideComponentUI();
	}

	@Override
	public boolean isLicenseValid() {
		if (serviceComp==null || !(serviceComp instanceof TCompnt))
			return super.isLicenseValid();
		return ((TCompnt)serviceComp).isLicenseSupported(false);
	}
}
