/*
 * Keeps a client-side project model in step with a service-side TProject, which does the loading,
 * checking, storage and code generation. Client edits such as adding or removing beans, CPUs,
 * configurations and folders are repeated on the service under a lock on the service object. Each
 * client component's CompClient helper is bound to its service node and registered with the
 * EventsThread, so service callbacks (changed, objectAdded, generated and others) come back as
 * fire* notifications. Loading runs loadProject(IFile), then setServiceProject, the superclass
 * load, synchronizePEProject and a forced update; update pulls the service's change list and
 * reloads the client from it. A busy counter brackets most operations so idle() does no service
 * work meanwhile, and the serviceProject reference plus the synchronized, loaded and failed flags
 * decide whether a call goes to the service or falls back to ProjectPE.
 */
package com.lorridor.core.client;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.Bean;
import com.lorridor.core.CPU;
import com.lorridor.core.Comp;
import com.lorridor.core.Configuration;
import com.lorridor.core.DestCompiler;
import com.lorridor.core.GeneratedFileInfo;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEApplication;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.ProjectOpenAdvisor;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.UserFolder;
import com.lorridor.core.UtilsXML;
import com.lorridor.core.application.IPEProjectEvents;
import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.componentautotest.AutoTest;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TPrjNamedNodeWithId;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.db.ICpuHWProxy;
import com.lorridor.core.defs.AutoTestCommonSettings;
import com.lorridor.core.defs.Types;
import com.lorridor.core.errors.ExpertError;
import com.lorridor.core.errors.ExpertErrorManager;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.project.Project;
import com.lorridor.core.project.TProject;
import com.lorridor.core.project.TProjectWithPEAPI;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.utils.UpgradeOldProject;
import com.lorridor.debug.Logging;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.editors.EditorHelper;
import com.lorridor.ui.swt.dialogs.MessageBoxDialog;
import com.lorridor.utils.GenerationHelper;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.SynchronizedNumber;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.runtime.JobsHelper;
import com.lorridor.utils.runtime.Rap;
import com.lorridor.utils.text.UtilsText;
import com.lorridor.utils.xml.XmlUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Most overrides first ask getServiceProject(); when it returns null they fall back to the
 * ProjectPE behaviour or return a neutral value (null, false, -1), so every public method must
 * tolerate a project that was never opened in the service.
 */
public class ProjectPEclient extends ProjectPE {

	private final static @NonNull String XML_TAG_SLASH = "/"; //$NON-NLS-1$

	// タグ終わり〜（要素の終わりも含む）
	private final static @NonNull String XML_TAG_END = ">"; //$NON-NLS-1$

	// タグ開始
	private final static @NonNull String XML_TAG_START = "<"; //$NON-NLS-1$
	/** エクスターナルモジュールのフォルダ名 */
	private final static @NonNull String EXTERNAL_MODULES_FOLDER = "External_Modules"; //$NON-NLS-1$
	/**
	 * Selector values passed to servicePrj.setProjectDirAndName to tell it whether the
	 * StringBuffer carries the project directory or the project name.
	 */
	public final static int CLIENT_PRJ_DIR = 1;
	public final static int CLIENT_PRJ_NAME = 2;


	/**
	 * Whether the client project is synchronized with the PE service project.
	 */
	protected boolean synchronizedPEproject = true;

	/**
	 * Set true only after synchronizePEProject has loaded the content into the service, and reset
	 * by clearProject and close; content() and contentChanges() read it to choose between the
	 * service's data and the client's own content, and it is volatile because jobs and the events
	 * thread read it.
	 */
	protected volatile boolean projectLoadedToService = false;
	/**
	 * Set when loading into the service fails, when registerCompEvents cannot find a component's
	 * service node, or when loadProject/reloadProject return false; isLoadingFailed() exposes it,
	 * idle() stops all work while it is set, and clearProject resets it.
	 */
	protected boolean projectLoadedToServiceFailed = false;
  public long classID;
  public long objectEventID;
  /**
   * Re-entry guard for synchronizePEProject: it is raised on entry and lowered in finally, so a
   * call made while one is already running returns false at once instead of loading the project
   * twice.
   */
  private int synchronizing = 0;
  /**
   * Created by the first step of upgradeOldProjectFormat only when the old project is an imported
   * one, and consumed and cleared by the final step; a null value tells the final step that no
   * upgrade is pending.
   */
  private UpgradeOldProject upgrader;
  /** Reference to the PE service project. */
  private TProject serviceProject = null;

  /** eventsThread instance. */
  public EventsThread eventsThread;

  /** Instance of PE project events handler. */
  private IPEProjectEvents eventHandler;

  /** Register events from the PE project after update. */
  public boolean registerEventsFromPEAfterUpdate;

  /**
   * Cancellation counter for registerEventsFromPE: that method resets it to zero at its start,
   * cancelRegisterEventsFromPEAfterUpdate increments it, and any positive value makes the
   * registration loops stop at their next check.
   */
  private SynchronizedNumber<Integer> registerEventsFromPEAfterUpdateCancelled = new SynchronizedNumber<Integer>(0);

	/**
	 * The "Generation" command has been requested,
	 * but the new PE project is not generated yet
	 */
	protected boolean scheduleNewProjectGenerationFlag = false;


	/**
	 * The service project stays null until setServiceProject is called, so until then every
	 * service-dependent method takes its fallback path.
	 */
	public ProjectPEclient(EventsThread eventsThread) {
		this.eventsThread = eventsThread;
    this.classID = 0;
    this.objectEventID = 0;
		registerEventsFromPEAfterUpdate = false;
  }

	/** @see com.lorridor.core.ProjectPE#addBean(com.lorridor.core.repositories.IComponentReference, Attribute[]) */
	@Override
	public Bean addBean(IComponentReference component, Attribute[] attributes ) {
		// The busy count is held for the whole add so idle() does not run service idle work
		// between the client add and the service add; when the service rejects the object (-1) the
		// bean is removed again so client and service do not disagree, and null is returned.
		Bean bean = null;
		idleBusyIncrement();
		try {
			bean = super.addBean(component, attributes);
			if (bean == null) {
				return null;
			}
			if(addProjectObject(bean, attributes) == -1) {
				removeBean(bean);
				bean = null;
			}
		}
		finally {
			idleBusyDecrement();
		}
		return bean;
	}

	/** @see com.lorridor.core.ProjectPE#addCpu(com.lorridor.core.repositories.IComponentReference, Attribute[]) */
	@Override
	public CPU addCpu(IComponentReference component, Attribute[] attributes) {
		// Same rollback as addBean but without a busy bracket; removeBean on a CPU sends object
		// type 4 to the service.
		CPU cpu = super.addCpu(component, attributes);
		if (cpu == null) {
			return null;
		}
		if(addProjectObject(cpu, attributes) == -1) {
			removeBean(cpu);
			cpu = null;
		}
		return cpu;
	}

	/** @see com.lorridor.core.ProjectPE#addConfigurationAction() */
	@Override
	public Configuration addConfigurationAction() {
		// The id returned by addProjectObject is not checked here, so the configuration stays in
		// the client even when the service could not add it.
		Configuration conf = super.addConfigurationAction();
		addProjectObject(conf, null);
		return conf;
	}

	/** @see com.lorridor.core.ProjectPE#addBeanOrTemplateAction(IComponentReference, String, boolean) */
  @Override
  protected Bean addBeanOrTemplateAction(IComponentReference compReference, String allocatePripheralOrProcessorVariant, boolean templateOnly) {
    // Flags that events must be registered again after the next update, since the new component
    // gets a service node that has no CompClient binding yet.
    registerEventsFromPEAfterUpdate = true;
		return super.addBeanOrTemplateAction(compReference, allocatePripheralOrProcessorVariant, templateOnly);
	}

	/**
	 * Adds a template-based or plain component; only a component with no template gets the
	 * optional "autoconnect" attribute, taken from the application setting. After the add, a state
	 * stored under TEMPLATE_STATE is pushed into the component once and cleared so it is not
	 * applied twice; without a stored state the template is applied normally.
	 */
	@Override
	public Bean addTemplate(IComponentReference templateRef, String baseDirName) {
		// The busy count here is released in finally, so an exception does not leave the
		// project marked busy.
		idleBusyIncrement();
		Bean bean = null;
		try {
		bean = super.addTemplate(templateRef, baseDirName);
		if (bean != null) {
			int res = -1;
			if (UtilsText.isEmpty(bean.getTemplate())) {
				Attribute[] attributes = null;
				if (com.lorridor.core.PEApplication.autoConnectNewComp()) {
					attributes = new Attribute[1];
					attributes[0] = new Attribute("autoconnect", "true"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				res = addProjectObject(bean, attributes);
			}
			else {
				res = addProjectObject(bean, null);
			}
			if (res == -1) {
				removeBean(bean);
				bean = null;
			}
		}
		// checkCompIDs runs whether or not the add succeeded, so the id list is checked after a
		// rollback as well.
		checkCompIDs();
		if (bean != null && bean.getTemplate() != null) {
			Element state = (Element)bean.getData("TEMPLATE_STATE"); //$NON-NLS-1$
			if (state != null) {
				// The client is updated from the service before the stored state is written, so
				// setComponentContent works on the component as the service now holds it.
				update(false);
				setComponentContent(bean, state);
				bean.setData("TEMPLATE_STATE", null); //$NON-NLS-1$
			}
			else {
				applyTemplate(bean);
			}
		}
		} finally {
			idleBusyDecrement();
		}
		return bean;
	}

  /** @see com.lorridor.core.ProjectPE#addFolderAction(String, String) */
  @Override
  public UserFolder addFolderAction(String folderType, String parentDir) {
    UserFolder folder = super.addFolderAction(folderType, parentDir);
    addProjectObject(folder, null);
    return folder;
  }

	/**
	 * The component's content is sent to the service through setComponentContent before the
	 * superclass applies the template; when there is no component or no content the superclass is
	 * still called but false is returned.
	 */
	@Override
	public boolean applyTemplate(Comp comp) {
		if (comp != null) {
			Element content = comp.content(""); //$NON-NLS-1$
			if (content != null) {
				setComponentContent(comp, content);
				return super.applyTemplate(comp);
			}
		}
		super.applyTemplate(comp);
		return false;
	}

	/**
	 * Add new object (CPU, Bean or Configuration) in the project service.
	 * @param comp - object (CPU, Bean, Configuration or UserFolder) added in the client project.
	 * @param attributes - not null if object is added from the palette, which defines the object properties (i.e. enable automatic connections mode when adding new Bean).
	 * @return new component ID in the project or -1 if error.
	 */
	protected int addProjectObject(Comp comp, Attribute[] attributes) {
		// Runs under the synchronizeProject lock, so two adds cannot both take the same
		// newAvailableCompID before the service answers. The object's XML is sent to the service,
		// the returned node is bound to the component's CompClient, and the node's number is
		// returned. The superclass has already put the object in the client, so callers remove it
		// again when -1 comes back.
		int returnValue;
		synchronized (synchronizeProject) {
			boolean enableInAll = false;
			int resultCode = -1;
			IComponentReference compRef = comp instanceof Bean ? ((Bean)comp).getComponentReference() : null;
			idleBusyIncrement();
			try {
				// The component gets the next free id before the service call, because the
				// configuration enabling at the end uses comp.getCompID().
				comp.setCompID(newAvailableCompID);

				// Check if added component has to be enabled in all configurations by default.
				if (!(comp instanceof Configuration)) {
					// The question only arises when there is more than one configuration, and it
					// is never asked for configurations or CPUs, so for those enableInAll stays
					// false.
					if (getConfigurations().size() > 1) {
						PEApi.getDefault();
						// Option 0 enables the new component in every configuration, option 1 only
						// in the active one, and any other value asks the user each time.
						final byte behaviorOpt = com.lorridor.core.PEApplication.getEnableInConfigurationOption();
						if (!(comp instanceof CPU)) {
							switch (behaviorOpt) {
								case 0:
									enableInAll = true;
									break;
								case 1:
									enableInAll = false;
									break;
								default: {
									// Shows confirmation dialog.
									final Display display2 = Display.getDefault();
									final Boolean resultBool[] = new Boolean[1];
									// syncExec runs the dialog on the UI thread and blocks this
									// thread, which still holds the synchronizeProject lock, until
									// the user answers.
									display2.syncExec(new Runnable() {
										@Override
										public void run() {
											// When no window is active, for example when the add
											// comes from a background job, the dialog is parented
											// to any shell found by ShellProvider.
											Shell shell = display2.getActiveShell();
											if (shell == null) {
												shell = ShellProvider.getAnyShellParent(display2);
											}
											MessageDialog dialog = new MessageDialog(
													shell,
													Messages.ProjectPEclient_EnableNewComponentInConfigurationTitle,
													null,
													Messages.ProjectPEclient_EnableNewComponentInConfiguration,
													MessageDialog.QUESTION,
													new String[] { //
															JFaceResources.getString("yes"), //$NON-NLS-1$
															"Always Yes", //$NON-NLS-1$
															JFaceResources.getString("no") }, //$NON-NLS-1$
													0);
                      // Closing the dialog without a button gives a result that matches none of
                      // these branches. resultBool[0] then stays null, which counts as 'NO' at
                      // the assignment below.
                      int resultDlg = dialog.open();
                      if (resultDlg == 0) {
                        // by answer 'YES'
                        resultBool[0] = true;
                      } else if (resultDlg == 1) {
                        // by answer 'Always YES'
                        resultBool[0] = true;
                        // "Always Yes" stores option 0 and saves the settings, so later adds take
                        // case 0 and no longer show the dialog.
                        PEApplication.setEnableInConfigurationOption((byte)0);
                        PEApplication.saveSettings();
                      } else if (resultDlg == 2) {
                        // by answer 'NO'
                        resultBool[0] = false;
												}
											}
									});
									// Boolean.TRUE.equals treats the null left by a dismissed
									// dialog as false, with no unboxing exception.
									enableInAll = Boolean.TRUE.equals(resultBool[0]);
									break;
								}
							}
						}
					}
				}

				// The request sent to the service has the shape <PEObject><Item
				// BeanType="..."/></PEObject>; the branches below only add attributes to the Item
				// element.
				Element content = new Element("PEObject"); //$NON-NLS-1$
				Element item = new Element("Item"); //$NON-NLS-1$

				item.setAttribute("BeanType", comp.getType()); //$NON-NLS-1$
				content.addContent(item);

				// object types: 1 = folder, 2 = configuration, 4 = CPU, 8 = bean
				int objectType = 8;

				if (comp instanceof CPU) {
					objectType = 4;
				} else if (comp instanceof Configuration) {
					objectType = 2;
					item.setAttribute("Name", comp.getName()); //$NON-NLS-1$
				} else if (comp instanceof Bean) {
					objectType = 8;
				} else if (comp instanceof UserFolder) {
					UserFolder folder = (UserFolder)comp;
					objectType = 1;
					item.setAttribute("Name", comp.getName()); //$NON-NLS-1$
					item.setAttribute("FolderType", folder.getFolderType()); //$NON-NLS-1$
					if (comp.getUserFolderName() != null) {
						item.setAttribute("Folder", comp.getUserFolderName()); //$NON-NLS-1$
					}
				} else {
					// An object of another type is only logged and keeps the default type 8, so
					// the service is still asked to add it as a bean.
					if (PEDebug.isFSLdebug()) {
						Logging.log(Messages.ProjectPEclient_Debug_UnsupportedObjectType,
								"com.freescale.lorridor.core.service"); //$NON-NLS-1$
					}
				}

				// EnableInAllConfigs is written only for beans and folders; CPUs and
				// configurations never carry it.
				if (!(comp instanceof CPU) && !(comp instanceof Configuration)) {
					item.setAttribute("EnableInAllConfigs", enableInAll ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$
				}

				// Palette attributes are added last, and since a JDOM element keeps one attribute
				// per name, a palette attribute such as "autoconnect" replaces any same-named
				// value set above.
				if (attributes != null) {
					for (Attribute attr : attributes) {
						item.setAttribute(attr);
					}
				}

				TPrjNode prjNode = null;
				TProject servicePrj;
				if ((servicePrj = getServiceProject()) != null) {
					synchronized(servicePrj) {
						// The service call runs inside the service lock, as every service mutation
						// in this class does, so the events thread and jobs cannot change the
						// service project at the same moment.
						prjNode = ((TProjectWithPEAPI)servicePrj).addProjectObject(objectType, content, compRef);
					}
				}
				// Binding the service node to the CompClient lets property reads reach the
				// service, and clearing updated makes the next update() pull the service's changes
				// for the new object.
				if (prjNode != null) {
					((CompClient)comp.getSuperClassHelper()).setServiceComp(prjNode);
					comp.invalidate();
					updated = false;
					// Components report their number as CompNumb and named nodes such as folders
					// through getNumbId(); any other node type leaves resultCode at -1, which
					// callers treat as a failure.
					if (prjNode instanceof TCompPred) {
						resultCode = ((TCompPred)prjNode).CompNumb;
					} else if (prjNode instanceof TPrjNamedNodeWithId) {
						resultCode = ((TPrjNamedNodeWithId)prjNode).getNumbId();
					}
				} else {
					if (PEDebug.isFSLdebug()) {
						Logging.log(Messages.ProjectPEclient_Debug_CouldNotAddComponentOnService, null);
					}
				}
				// Enabling new added Bean in the configuration.
				if (!(comp instanceof Configuration)) {
					 if (getConfigurations().size() > 1) {
						Configuration activeConf = getActiveConfiguration();
						for (Configuration conf : getConfigurations()) {
							conf.enableComponentInConfiguration(comp.getCompID(), enableInAll || conf == activeConf, 1);
						}
					}
				}
      } finally {
				idleBusyDecrement();
      }
      returnValue = resultCode;
    }
		return returnValue;
	}

	/** @see com.lorridor.core.ProjectPE#clearProject() */
	@Override
	protected void clearProject() {
    // Event bindings are removed in a fixed order: inherited beans before the bean that owns them,
    // then configurations, folders and finally the project, so no callback reaches a component
    // that has already been cleared. The service event handler is released before
    // super.clearProject empties the client model.
    synchronized (getBeans()) {
			for (Bean bean : getBeans()) {
        for (Bean inhBean : bean.getInheritedBeans()) {
          eventsThread.unRegisterClass(inhBean.getSuperClassHelper());
          if (inhBean.getSuperClassHelper() instanceof CompClient) {
            ((CompClient)inhBean.getSuperClassHelper()).unregisterServiceEvents();
          }
        }
        eventsThread.unRegisterClass(bean.getSuperClassHelper());
        if (bean.getSuperClassHelper() instanceof CompClient) {
          ((CompClient)bean.getSuperClassHelper()).unregisterServiceEvents();
        }
      }
    }
    synchronized (configurations) {
			for (Configuration conf : configurations) {
				eventsThread.unRegisterClass(conf.getSuperClassHelper());
				if (conf.getSuperClassHelper() instanceof CompClient) { // user folders or configurations
					((CompClient)conf.getSuperClassHelper()).unregisterServiceEvents();
				}
			}
    }
    synchronized (userFolders) {
			for (UserFolder folder : userFolders) {
				eventsThread.unRegisterClass(folder.getSuperClassHelper());
				if (folder.getSuperClassHelper() instanceof CompClient) {
					((CompClient)folder.getSuperClassHelper()).unregisterServiceEvents();
				}

			}
		}
		eventsThread.unRegisterClass(this); // unsubscribe all events and also PEProjectEvents
		TProject servicePrj = getServiceProject();
		if (eventHandler != null && servicePrj != null) {
			synchronized(servicePrj) {
				servicePrj.releaseEventHandler(eventHandler);
			}
			eventHandler = null;
		}
		classID = 0L;
		super.clearProject(); // here clear properties in superclass
		// The service project is cleared only when content was actually loaded into it, and the
		// flag is lowered so later content() calls use the client's data.
		if (this.projectLoadedToService) {
			if (servicePrj != null) {
				synchronized(servicePrj) {
					servicePrj.clearProject(Project.TClearProjectMode.cpmCLEAR_ALL);
				}
			}
			this.projectLoadedToService = false;
		}
		// After a clear the client is out of step with the service, so the next
		// synchronizePEProject loads everything again, and an earlier load failure no longer
		// blocks idle().
		this.synchronizedPEproject = false;
		this.projectLoadedToServiceFailed = false;
	}

	/** @see com.lorridor.core.ProjectPE#close(boolean) */
	@Override
	public void close(boolean saveProject) {
		// projectClosing guards against re-entry, for example from the closing() event that the
		// service sends while it is being closed.
		if (projectClosing) {
			return;
		}

		TProject servicePrj;
		// In test mode with option bit 0x2000 set, the service writes its generation info before
		// anything is torn down.
		if ((testMode != 0) && ((testModeOptions & 0x2000) > 0)) {
			servicePrj = getServiceProject();
			if (servicePrj != null) {
				servicePrj.saveGenerationInfo(true);
			}
		}
		try {
			super.close(saveProject); // calls clearProject
			eventsThread.unRegisterClass(this);
			TProject servicePrjToClose;
			if ((servicePrjToClose = getServiceProject()) != null) {
				// The field is cleared before the service is closed, so calls made while closing
				// see no service project and take their fallback paths.
				serviceProject = null;
				if (eventHandler != null) {
					servicePrjToClose.releaseEventHandler(eventHandler);
					eventHandler = null;
				}
				try {
					synchronized(servicePrjToClose) {
						servicePrjToClose.Close((byte)0);
					}
				} finally {
					// _release runs even when Close throws and balances the _addRef taken in
					// setServiceProject.
					servicePrjToClose._release();
					servicePrjToClose = null;
				}
			}
		} finally {
			// Runs whatever happened above, so listeners always get the closing notification and
			// content() falls back to the client's data.
			projectLoadedToService = false;
			fireProjectClosing();
		}
	}

	/**
	 * The project content with the item states, as the service saves its project (the change list
	 * leaves them out); the client's content while the project is not loaded in the service.
	 */
	@Override
	public Element content() {
		// A fresh storage in write mode without header receives the service's full project save;
		// the second argument of saveProjectToStorage is false here.
		TProject servicePrj = getServiceProject();
		if (servicePrj == null || !this.projectLoadedToService)
			return super.content();
		TXMLDOC_Storage storage = new TXMLDOC_Storage(com.lorridor.core.shared.Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER);
		synchronized (servicePrj) {
			servicePrj.saveProjectToStorage(storage, false);
		}
		// The root is detached so the caller gets an element with no parent that can be attached
		// to another document.
		return storage.getContent().detachRootElement();
	}

	/**
	 * Get list of all changes in the CWS PE project structure.
	 * @return element with XML representation of changes in the PE project.
	 */
	public synchronized Element contentChanges() {

		// Falls back to the full content() while the service holds no loaded project, so update()
		// then reloads the complete client content.
		TProject servicePrj = getServiceProject();
		if (servicePrj == null || !this.projectLoadedToService) {
			return this.content();
		}
		long timeStampStart = 0;
		Element rootElement;
		try {
			TXMLDOC_Storage contentChangesInXML;
			synchronized(servicePrj) {
				timeStampStart = System.currentTimeMillis();
				// Update the internal structures before collecting the changes.
				servicePrj.idle();

				// idle() runs first and the change list is read right after it, inside the same
				// lock, so no other thread can change the service between the two calls.
				contentChangesInXML = ((TProjectWithPEAPI)servicePrj).contentChangesInXML();
			}
			rootElement = contentChangesInXML.getContent().getRootElement();
		} catch (Exception e) {
			if (PEDebug.isFSLdebug()) {
				e.printStackTrace();
			}
			// Any failure gives null, which update() passes on to loadProject.
			rootElement = null;
		}
		if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
			long timeStampStarted = System.currentTimeMillis();
			System.out.println(MessageFormat.format(Messages.ProjectPEclient_Performance_Action_ContentChanges,
					String.valueOf(timeStampStarted - timeStampStart)));
		}
		return rootElement;
	}

	/**
	 * Get information about the project.
	 * @param infoType - information type identifier.
	 * @return Element with information about the project or null if error.
	 */
	public Element getProjectInfo(String infoType, String param) {
		// Returns null while the project is closing, so no new query reaches a service that is
		// shutting down.
		if (isProjectClosing()) {
			return null;
		}
		TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			long timeStampStart = System.currentTimeMillis();
			// The service answers with a text fragment, and wrapping it in <Result> makes one
			// parseable root even when the fragment has several top-level elements; for example
			// "<A/><B/>" becomes "<Result><A/><B/></Result>". The parsed element is detached so
			// the caller owns it.
			StringBuffer projectInfo = new StringBuffer("<Result>"); //$NON-NLS-1$
			synchronized(servicePrj) {
				projectInfo.append(servicePrj.getProjectInfo(infoType, param));
			}
			projectInfo.append("</Result>"); //$NON-NLS-1$
      Element result = UtilsXML.stringToElement(projectInfo.toString(), getProjectFile());
      if (result != null) {
        result.detach();
      }
			if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
				long timeStampStarted = System.currentTimeMillis();
				System.out.println(MessageFormat.format(
						Messages.ProjectPEclient_Performance_Action_GetProjectInfo,
						infoType, String.valueOf(timeStampStarted - timeStampStart)));
			}
			return result;
		}
		return null;
	}


	/**
	 * Returns the service's check result, or 2 when there is no service project; the client is
	 * invalidated in both cases so views read the check state again.
	 */
	public int checkProject() {
		int result = 2;

		TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			synchronized(servicePrj) {
				result = servicePrj.checkProject();
			}
		}
		invalidate();
		return result;
	}


	/**
	 * Returns null when no service project is set.
	 */
	public String ID() {
		TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			return servicePrj.getID().toString();
		}
		return null;
	}

	/**
	 * Listeners hear of the deletion only when the service reports a nonzero result, that is when
	 * it actually removed something.
	 */
	public void removeProjectObject(int objectType, String ID) {
		TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			int result;
			synchronized(servicePrj) {
				result = ((TProjectWithPEAPI)servicePrj).removeProjectObject(objectType, new StringBuffer().append(ID));
			}
			if (result != 0) {
				fireProjectObjectDeleted(objectType, ID);
			}
		}
	}

	/**
	 * Uses the same <Result> wrapping as getProjectInfo and returns null when the service text
	 * does not parse; without a service project the superclass list is used.
	 */
	@Override
  public Element getProjectFilesList(int fileType) {
		TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {

			StringBuffer fileListStr = new StringBuffer("<Result>"); //$NON-NLS-1$
			synchronized(servicePrj) {
				fileListStr.append(servicePrj.getProjectFilesList(fileType));
			}
			fileListStr.append("</Result>"); //$NON-NLS-1$
      Element result = UtilsXML.stringToElement(fileListStr.toString(), getProjectFile());
      if (result == null) {
        return null;
      }
      result.detach();
      return result;
		}
		return super.getProjectFilesList(fileType);
	}

	@Deprecated
	public boolean setProjetFileContent(String fileName, int fileType,
			String fileContent) {
		return true;
	}

	/**
	 * Allocates and drops byte arrays so the garbage collector has a reason to collect before a
	 * heap measurement. A 25 MB reserve is kept back and only a quarter of the rest is allocated,
	 * in arrays of at most 0x3FFFFFFF bytes. For example, with 125 MB free, 100 MB remain after
	 * the reserve, a quarter of that is 25 MB, and it is taken as one 25 MB array.
	 */
	private static void dummyAllocFreeMemory() {
		final long max = java.lang.Runtime.getRuntime().maxMemory();
		long size = java.lang.Runtime.getRuntime().freeMemory();

		final long MIN_MEM_FOR_JVM = 25 * 1024L * 1024L; // minimum memory, required to prevent possible exceptions in JVM
		if( (size -= MIN_MEM_FOR_JVM) <= 0L )
			return;
		else
			size >>= 2;

		// The loop stops once 1024 bytes or less are left, so a small rest is never allocated.
		while (size > 1024L) {
			int asize = (size > 0x3FFFFFFF) ? 0x3FFFFFFF : (int)size;
			byte[] bs = new byte[asize];
			size -= bs.length;
		}

		assert Runtime.getRuntime().maxMemory() <= max;
	}

	/**
	 * This method is used for debugging purposes only,
	 * when the performance debug level is enabled.
	 * <p>
	 * Gets amount of allocated heap memory in KBytes.
	 * This is not exact value, but roughly approximation of the current memory of all threads and jobs.
	 * New created jobs are handled and some limits are set to avoid infinite loops too.
	 *
	 * @param maxRunningJobs - size of permitted running jobs  (0 = ignore running jobs)
	 * @param initialDelay - adds an intial delay of several seconds
	 * @param monitor - progress monitor (may be null)
	 *
	 * @return - -1 if the operation is cancelled
	 */
	private static long getAllocatedMemoryKB( final int maxRunningJobs, final boolean initialDelay, @Nullable final IProgressMonitor monitor)
  {
		// Callers only invoke this when bit 0x800 of the debug level is set, which the assert
		// checks.
		assert( (PEDebug.getDebugLevel() & 0x800L) > 0 );
		final long timeStampStart = System.currentTimeMillis();
		if (maxRunningJobs > 0)
		{
			// 2100 polls of 200 ms give a wait of at most 420 seconds for the number of active
			// jobs to fall to maxRunningJobs.
			int maxTimeout = 2100; // 420 secs
			while (JobsHelper.getActiveJobs().size() > maxRunningJobs)
			{
				if (--maxTimeout < 0)
				{
					System.out.println("FAILURE: Timeout on waiting for JOB finalization"); //$NON-NLS-1$
					try
					{
						// The exception is thrown and caught only to print the current call stack,
						// showing who was waiting when the wait timed out.
						throw new RuntimeException("Stack"); //$NON-NLS-1$
					}
					catch (RuntimeException e)
					{
						e.printStackTrace();
					}
					break;
				}
				try
				{
					Thread.sleep(200);
				}
				catch (InterruptedException e) {}
			}
		}

		if (initialDelay)
		{
			try
			{
				// This line only runs when initialDelay is true, so the wait is 20 seconds, halved
				// to 10 when the method also waited for jobs.
				Thread.sleep((initialDelay ? 20 : 4) * 1000 / (maxRunningJobs > 0 ? 2 : 1));
			}
			catch (InterruptedException e) {}
		}

		try
  	{
  		long result = Long.MAX_VALUE;
  		// 32 rounds with 100 ms sleeps take about 3.2 seconds plus the collection time.
  		int repeat = 32; // max. 3.2 secs
  		while (true)
  		{
  			if ((monitor != null) && monitor.isCanceled())
  			{
  				return -1L;
  			}

  			dummyAllocFreeMemory();
  			dummyAllocFreeMemory();

  			// Invoke the finalization method because,
  			// it may free some memory.
  			java.lang.System.runFinalization();

  			// Suggest to execute the garbage collectors.
  			System.gc();
  			System.gc();


  			// Used heap in KB; the smallest value over all rounds is kept, since the lowest
  			// reading holds the least garbage that was not yet collected.
  			long curVal = (java.lang.Runtime.getRuntime().totalMemory() - java.lang.Runtime.getRuntime().freeMemory()) / 1024;
  			if (curVal < result) // current heap allocated memory is smaller
  			{
  				result = curVal;
  			}

  			if (--repeat == 0)
  				break;

  			try // and sleep for a tenth of a second
  			{
  				java.lang.Thread.sleep(100);
  			}
  			catch (java.lang.InterruptedException ex) {}
  		}

  		return result;
  	}
		finally
		{
			// The elapsed time is printed on every exit, including the -1 return for a cancelled
			// monitor.
			final long timeStampStarted = System.currentTimeMillis();
			System.out.println(MessageFormat.format(
					Messages.ProjectPEclient_Performance_Service_GetAllocatedMemory,
					String.valueOf(timeStampStarted - timeStampStart)));
		}
	}

  /**
   * Loads the client's content into the service when they are not yet in step, finishes the load
   * (change-wizard file, symbols, event registration, imported and old-format handling, optional
   * generation), then marks the project synchronized. When already in step it only handles a
   * change-wizard file and runs an update. Returns true only when the project ends up
   * synchronized; a nested call while one is running returns false at once.
   */
  public boolean synchronizePEProject(final IProgressMonitor monitor) {
    TProject servicePrj;
		// Holds the service project whose automatic peripheral reconnections were switched off, so
		// the finally block can switch them on again on every exit, including the early return
		// after a failed load.
		TProject re_enableAutomaticPeripheralReconnectionsForServicePrj = null;
    if (isProjectClosing())
      return false;
		if (synchronizing > 0) {
      return false;
    } else {
      synchronizing++;
      try {
        idleBusyIncrement();
        servicePrj = getServiceProject();
        if (!synchronizedPEproject && servicePrj != null) {
          Element projectContent = content();
          long timeStampStart = System.currentTimeMillis();
          int res;
          if (PEDebug.isFSLdebug()) {
            Logging.log(Messages.ProjectPEclient_Debug_StartingLoadingProject + this.getProjectFile().toString(), null);
          }
					// 55 progress units in total; the worked() calls and newChild(37) below use
					// them up in steps.
					SubMonitor subMonitor = SubMonitor.convert(monitor, 55);
					subMonitor.setTaskName(Messages.ProjectPEclient_Task_SynchronizingWithService);
					res = 0;
          // With no content and a project that is not in old format, nothing is loaded, res stays
          // 0, and the method returns false at the end without setting the failure flag.
          if (projectContent == null && !isOldProjectFormat()) {
						ServiceActivator.logAppend(IStatus.ERROR, Messages.ProjectPEclient_Error_CouldNotGetContent
								+ getProjectName());
						subMonitor.worked(2);
					} else if (projectContent != null) {
            // Anything loaded before is cleared first so the load below does not add objects on
            // top of what the service already holds.
            if (this.projectLoadedToService) {
              // clear project properties in service API
							synchronized(servicePrj) {
								servicePrj.clearProject(Project.TClearProjectMode.cpmCLEAR_ALL);
							}
						}
						subMonitor.worked(1);

            // Setting the name and directory of the project
            // in the service project.
						synchronized(servicePrj) {
							// Project name => project.prj
							StringBuffer prjNameBuffer = new StringBuffer();
							// The service gets the project name and directory in Windows path
							// form; the directory is projectPath followed by the relative
							// directory and a "/", so a relative directory "Sources" adds
							// "Sources/" to the end.
							prjNameBuffer
									.append(UtilsFile.convertToWinPathFormat(UtilsText.safeString(getProjectName())));
							servicePrj.setProjectDirAndName(CLIENT_PRJ_NAME, prjNameBuffer);
							subMonitor.worked(1);

							String projectSubDir = ""; //$NON-NLS-1$
							if (!UtilsText.isEmpty(this.getProjectRelDirectory())) {
								projectSubDir = this.getProjectRelDirectory() + "/"; //$NON-NLS-1$
							}
							// Project directory including all sub directories => project.prj
							StringBuffer prjDirBuffer = new StringBuffer();
							prjDirBuffer
									.append(UtilsFile.convertToWinPathFormat(projectPath + projectSubDir));
							servicePrj.setProjectDirAndName(CLIENT_PRJ_DIR, prjDirBuffer);
            }
						subMonitor.worked(1);
            // An old-format project is handed to the service as its raw text through the "Load"
            // command; a result of 1 counts as success here.
            if (isOldProjectFormat() && (oldProjectContent != null)) {
              final String projectContentStr = oldProjectContent;
              synchronized(servicePrj) {
								res = servicePrj.command("Load", projectContentStr, subMonitor //$NON-NLS-1$
										.newChild(37));
              }
            } else {
							// Automatic peripheral reconnections stay off while the content is
							// loaded and are switched on again in finally.
							servicePrj.disableAutomaticPeripheralReconnections(true);
							re_enableAutomaticPeripheralReconnectionsForServicePrj = servicePrj;
							try {
								// A clone has no parent document, so loadProjectContent wraps it
								// in a new Document of its own and the client's element stays
								// where it was.
								Element projectContentClone = (Element)projectContent.clone();
								if (projectContentClone != null && loadProjectContent(projectContentClone, 0, subMonitor.newChild(37))) {
	                res = 1;
								}
								else
	                res = 0;
	            } catch (Exception e) {
	                res = 0;
	                e.printStackTrace();
							}
						}

						// On failure synchronizedPEproject is set true so later calls go to the
						// already-synchronized branch and do not retry the load, while the failure
						// flag makes idle() stop. The user sees the problem unless the load was
						// cancelled.
						if (res != 1) {
							if (PEDebug.isFSLdebug()) {
								if (!subMonitor.isCanceled()) {
									Logging.log(Messages.ProjectPEclient_Debug_ErrorDuringLoadingProject, null);
									ServiceActivator
											.logAppend(IStatus.ERROR,
													Messages.ProjectPEclient_Error_DuringLoadingProject
															+ getProjectName());
								}
							}
              synchronizedPEproject = true;
              this.projectLoadedToService = false;
              this.projectLoadedToServiceFailed = true;
							if (!subMonitor.isCanceled()) {
								ExpertErrorManager
										.reportProblemAdvanced(Messages.ProjectPEclient_Error_DuringLoadingProject,
												getProjectFile().getProject(), 2,
												this.projectFile.getFullPath().toString(), null);
							}
              return false;
            }
            this.projectLoadedToService = true;
						subMonitor.worked(1);
          }
          if (res == 1) {
            // When a change-wizard marker file exists, its content is loaded into the service
            // while the file is kept (argument true), and a job deletes it once the project is no
            // longer busy.
            final IFile changePrjWizFile = this.getEclipseProject().getFile(".change_pe_project"); //$NON-NLS-1$
            if(changePrjWizFile.exists()) {
              this.checkForChangeMCU(true);
              createProgressOnChangeProject(changePrjWizFile);
            }
						subMonitor.worked(1);
            try {
              this.updateSymbolsFromCompilerSettings();
            } catch (Exception e) {
							ServiceActivator.logAppend(IStatus.ERROR, Messages.ProjectPEclient_Error_DuringUpdatingMacroSymbols + e.getMessage());
            }
						subMonitor.worked(1);
            // Every bean and configuration is pointed back at this project before events are bound
            // to them.
            for (final Bean bean : this.getBeans()) {
              bean.setProject(this);
            }

            for (final Configuration conf : this.getConfigurations()) {
              conf.setProject(this);
            }

            // Events are registered once with the freshly loaded nodes and again after all beans
            // are invalidated, with updated cleared in between.
            this.registerEventsFromPE();
            this.updated = false;

            for (final Bean bean : this.getBeans()) {
              bean.invalidate();
						}

            this.registerEventsFromPE();
            boolean reCheck = false;
						boolean configurationHasBeenChanged = false;
						subMonitor.worked(1);
            // An imported project in PE mode 2 (the mode updateProjectOptions sets when the
            // service's McuInit flag is on) loses its disabled CPUs, each bean is auto-connected
            // in the service, and beans that stay unconnected are removed; reCheck then forces a
            // full refresh below.
            if (this.importedProject && (this.getPEmode() == 2)) {
              reCheck = true;
							subMonitor.setTaskName(Messages.ProjectPEclient_Task_ConnectingImportedComponents);
              for (final CPU cpu : this.getCpus()) {
                if (!cpu.isComponentEnabled()) {
                  this.removeBean(cpu);
                }
              }

              for (final Bean bean : this.getBeans()) {
								synchronized(servicePrj) {
									servicePrj.command("autoconnect", String.valueOf(bean.getCompID()), new NullProgressMonitor()); //$NON-NLS-1$
                }
              }
              this.removeBeansNotConnected();
            }
						subMonitor.setTaskName(Messages.ProjectPEclient_Task_SynchronizingWithService);
						subMonitor.worked(1);
            if (this.isOldProjectFormat()) {
              this.update(false);
							this.registerEventsFromPE();
            }
            // set Configuration by Build Tools
            if (!importedProject) {
            	// When the build tools set the configuration, a refresh is forced and project
            	// event 14 is fired after it; otherwise an old-format project goes the other way
            	// and sets the build tools from the configuration, then reads the compiler symbols
            	// again.
            	boolean setConf = setConfigurationByBuildTools();
            	if (setConf) {
		      			reCheck = true;
								configurationHasBeenChanged = true;
      				}
            	if (setConf == false) {
	              	// old project - build tools driven solution in UI
                if(this.isOldProjectFormat()) {
                  if (setBuildToolsByConfiguration()) {
										reCheck = true;
                  }
                  this.updateSymbolsFromCompilerSettings();
                }
              }
            }
            // A project in the new format that was not imported needs nothing more; otherwise the
            // old-format flag is cleared here, which also ends the wait loop in the new-project
            // job.
            if (!this.isOldProjectFormat() && !importedProject) {
							subMonitor.worked(1);
            }
            else {
              reCheck = true;
							subMonitor.setTaskName(com.lorridor.ui.Messages.ProjectPE_Task_SavingProject);
              this.clearOldProjectFormat();
              final CPU activeCpu = this.getActiveCpu();
              boolean licenseValid = false;
              if (activeCpu != null) {
                licenseValid = activeCpu.isLicenseValid();
              }
              // A generation is scheduled only when no old-project upgrade had to be finished, no
              // component-wizard post-processing is pending and the active CPU's licence is valid;
              // idle() later turns the flag into a generation job.
              final boolean canGenerateNewProject = !this.upgradeOldProjectFormat(true) &&
                !this.isComponentWizardContributionsPostProcessNeeded() && licenseValid;

              if (canGenerateNewProject) {
                this.scheduleNewProjectGenerationFlag = true;
              }
							subMonitor.worked(1);
              this.oldProjectContent = null;
            }
						subMonitor.setTaskName(Messages.ProjectPEclient_Task_SynchronizingWithService);
						subMonitor.worked(1);
            this.loadCodeGenerationInfo();
            // Without reCheck the client is simply marked updated; with it all beans are
            // invalidated, the project is updated and events are registered again.
            if (!reCheck) {
              this.setUpdated();
            }
            if (reCheck) {
              for (final Bean bean : this.getBeans()) {
                bean.invalidate();
							}
              this.update(false);
							this.registerEventsFromPE();
							if (configurationHasBeenChanged) {
								this.fireProjectEvent(14, null, null, false);
              }
            }

						subMonitor.worked(6);
            if (PEDebug.isFSLdebug()) {
              Logging.log(MessageFormat.format(
                  Messages.ProjectPEclient_Debug_ProjectLoadedSuccessfully, this.getEclipseProject().getName()), null);
							if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
								final long timeStampStarted = System.currentTimeMillis();
								System.out.println(MessageFormat.format(
										Messages.ProjectPEclient_Performance_Action_ProjectLoadTime, //
										String.valueOf(timeStampStarted - timeStampStart))); //
              }
            }
            // The dirty flag is cleared after a load unless a load step asked for the project to
            // stay dirty.
            synchronizedPEproject = true;
            fireProjectChanged();
            if (!isSetDirtyAfterLoadRequested()) {
              this.dirty = false;
            }
          	subMonitor.worked(1);
						subMonitor.done();
            return true;
          }
					subMonitor.worked(10);
          return false;
        }
        // The already-synchronized path, also reached after a failed load, only handles a
        // change-wizard marker file, updates, and registers events again when the marker was
        // found.
        final boolean changed = checkForChangeMCU(false);
        update(false);
        if (changed) registerEventsFromPE();
        return this.synchronizedPEproject;
      } finally {
        // The busy count and the re-entry counter are lowered on every exit, including the early
        // returns above.
        this.idleBusyDecrement();
        synchronizing--;
				if (re_enableAutomaticPeripheralReconnectionsForServicePrj != null) {
					re_enableAutomaticPeripheralReconnectionsForServicePrj.enableAutomaticPeripheralReconnections();
				}
			}
		}
	}



  /**
   * The client content is loaded first, using half the progress, and then the service loads the
   * same element through a Document. The finally block lowers the busy count once, as
   * setComponentContent and updatePEOptions also do after waitNotBusy(..., true).
   */
  @Override
  protected boolean loadProjectContent(final Element state, final int updateFlags, IProgressMonitor monitor) {
    waitNotBusy(10000, true);
    boolean loaded;
    try {
			SubMonitor subMonitor = SubMonitor.convert(monitor, 100);
      final boolean res = super.loadProjectContent(state, updateFlags, subMonitor.newChild(50));
      // The service loader needs a Document, so an element without one becomes the root of a new
      // Document.
      Document projectContentDoc = state.getDocument();
      if (projectContentDoc == null) {
        projectContentDoc = new Document();
        projectContentDoc.setRootElement(state);
      }
      this.saveProjectOptions(state);
      final TProject servicePrj = this.getServiceProject();
      synchronized(servicePrj) {
        long timeStampStartService = System.currentTimeMillis();
        // Bit 2 of updateFlags chooses load option 256 instead of 512.
        final int loadOptions = (updateFlags & 2) == 0
          ? 512
          : 256;
        // The non-short-circuit | makes the service load run even when the client load failed, and
        // the result is true when either load succeeded; for example a failed client load with a
        // successful service load returns true.
        loaded = res
          | ((TProjectWithPEAPI)servicePrj).unSafe_LoadProjectFromDoc(projectContentDoc, loadOptions, subMonitor.newChild(50));
        if ((PEDebug.isFSLdebug())
          && ((PEDebug.getDebugLevel() & 0x800L) > 0))
        {
          long timeStampStartedService = System.currentTimeMillis();
          System.out.println(Messages.ProjectPEclient_Performance_Service_Project_LoadTime //
            + (timeStampStartedService - timeStampStartService) + " ms."); //$NON-NLS-1$
        }
      }
    } finally {
			this.idleBusyDecrement();
    }
    return loaded;
  }



  /**
   * Reads the change-wizard marker file in 1 KB chunks as UTF-8 text. When the text starts with
   * "[create_PE_project]" it is sent to the service with "load" and importedProject takes the
   * value of changeWizard. With changeWizard false the file is deleted here; with true it is kept
   * for the job that deletes it later. Once the file exists the project is marked dirty and true
   * is returned even if the text did not match; a read failure returns false and keeps the file.
   */
  private boolean checkForChangeMCU(final boolean changeWizard) {
      final IFile changePrjWizFile = this.getEclipseProject().getFile(".change_pe_project"); //$NON-NLS-1$
      if(changePrjWizFile.exists()) {
        InputStream stream;
        try {
          stream = changePrjWizFile.getContents();
        } catch (final CoreException e) {
          return false;
        }
        String changePrjWizContent = ""; //$NON-NLS-1$
        try {
          while (stream.available() != 0) {
            final byte[] bytes = new byte[1024];
            final int readNum = stream.read(bytes);
            changePrjWizContent = changePrjWizContent.concat(new String(bytes, 0, readNum, "UTF-8")); //$NON-NLS-1$
          }
        } catch (final IOException e) {
          return false;
        } finally {
          try {
            stream.close();
          } catch (final IOException e) {
            PEDebug.printStackTraceForDebug(e);
          }
        }
        if(changePrjWizContent.startsWith("[create_PE_project]")) { //$NON-NLS-1$
          TProject servicePrj;
          if((servicePrj = this.getServiceProject()) != null) {
            synchronized(servicePrj) {
              servicePrj.command("load", changePrjWizContent, new NullProgressMonitor()); //$NON-NLS-1$
            }
          }
          this.importedProject = changeWizard;
          this.invalidate();
        }
        try {
          if (!changeWizard) {
            changePrjWizFile.delete(true, null);
          }
        } catch (final CoreException e) {
          /* ignore */
        }

        this.setDirty();
        return true;
      }
      return false;
    }

  /**
   * Two steps of one upgrade. The first step, with finalStep false, rewrites oldProjectContent
   * through UpgradeOldProject and returns true only for an imported project. The final step, with
   * finalStep true, registers the files the upgrader knows as generated files, finishes the
   * upgrade, sends the options to the service and returns true; it returns false when the first
   * step kept no upgrader.
   */
  private boolean upgradeOldProjectFormat(final boolean finalStep) {
    if (!finalStep) {
      upgrader = new UpgradeOldProject(this);
      if (upgrader.isImportedProject()) {
        final StringWriter output = upgrader.readOldProjectContent(new StringReader(oldProjectContent));
        if (output != null) {
          oldProjectContent = output.toString();
          try {
            output.close();
          } catch (final IOException e) {
            // do nothing
          }
        }
        return true;
      } else {
        upgrader  = null;
        return false;
      }
    } else { // final step
      if (upgrader == null) {
        return false;
      } else {
        final Collection<String> list = upgrader.getGeneratedFilesList();
        if (list != null) {
          for (String fileName : list) {
            // The first "CODE" in each name becomes "Generated_Code", so "CODE/main.c" is recorded
            // as "Generated_Code/main.c".
            fileName = fileName.replaceFirst("CODE", "Generated_Code"); //$NON-NLS-1$//$NON-NLS-2$
            final String fileNameToAdd = UtilsFile.convertToEclipsePathFormat(fileName);
            if (fileNameToAdd != null) {
              this.addGeneratedFile(fileNameToAdd);
            }
          }
        }
        upgrader.finishOldProjectUpgrade();

				updatePEOptions();
        upgrader = null;
        return true;
      }
    }
  }

  /**
   * Finds the service node for a CPU, bean or folder by its id, binds it to the component's
   * CompClient and registers that helper with the EventsThread, then does the same for inherited
   * beans. Configurations are not handled here and give false, as do a cancelled registration and
   * a node that cannot be found; a missing node also sets the load-failure flag.
   */
  private boolean registerCompEvents(final Comp comp) {
    TPrjNode clientComp = null;
    final Cnfgrtns.TNodeType compType;

    if (comp instanceof CPU) {
      compType = Cnfgrtns.TNodeType.ntCPU;
    } else if (comp instanceof Bean) {
      compType = Cnfgrtns.TNodeType.ntBEAN;
    } else if (comp instanceof UserFolder) {
      compType = Cnfgrtns.TNodeType.ntFOLDER;
    } else {
      if (PEDebug.isFSLdebug()) {
        Logging.log(Messages.ProjectPEclient_Debug_Error_UnsupportedObjectType,
            "com.freescale.lorridor.core.service"); //$NON-NLS-1$
      }
      return false;
    }
    // get component from service API
    TProject servicePrj;
    if ((servicePrj = getServiceProject()) != null) {
      synchronized(servicePrj) {
        clientComp = servicePrj.findNumbId(compType, comp.getCompID());
      }
    }
		if (clientComp != null) {
			// An unsupported service component marks the client component unsupported, and for a
			// CPU its destination compiler as well.
			if (clientComp instanceof TCompnt && ((TCompnt)clientComp).isUnsupported()) {
				comp.setUnsupported();
				if (comp instanceof CPU) {
					@Nullable DestCompiler compiler = ((CPU)comp).getDestCompiler();
					if (compiler != null) {
						compiler.setUnsupported();
					}
				}
			}
			final CompClient compClient = (CompClient)comp.getSuperClassHelper();
			if (compClient != null) {
				// Checked before binding, so a cancelled registration leaves the component unbound
				// rather than half bound.
				if(this.isCancelRegisterEventsFromPEAfterUpdate()) {
					return false;
				}
				synchronized(servicePrj) {
					compClient.setServiceComp(clientComp); // Convert client component to service component
				}
				compClient.objectEventID = clientComp.getNumbId();
				this.eventsThread.registerClass(compClient); // subscribe Comp.Events to process events from service project
			}
			// recursively register events for all inherited beans
			boolean result = true;
			if(comp instanceof Bean) {
				final Collection<Bean> inheritedBeans = ((Bean)comp).getInheritedBeans();
				if (inheritedBeans != null) {
					for(final Bean inheritedBean : inheritedBeans) {
						if(this.isCancelRegisterEventsFromPEAfterUpdate()) {
							return result;
						}
						// Results are combined with &=, so one failed inherited bean makes the
						// whole result false, while the rest of the inherited beans are still
						// tried.
						result &= this.registerCompEvents(inheritedBean);
					}
				}
			}
			return result;
    } else {
      if (PEDebug.isFSLdebug()) {
				ServiceActivator.logAppend(IStatus.ERROR, Messages.ProjectPEclient_Debug_Error_CouldNotFindComponent
						+ comp.getCompID());
      }
      this.projectLoadedToServiceFailed = true;
      return false;
    }
  }

/**
 * Binds every client object to its service node and subscribes it to service events, in a fixed
 * order: configurations, CPUs, other beans, folders, and finally the project with its event
 * handler. A failed component stops the whole registration, so the handler is then not installed.
 */
public void registerEventsFromPE( ) {
  // here subscribe Comp.Events to process events from service project
  this.registerEventsFromPEAfterUpdateCancelled.setValue(0);
    final TProject servicePrj = getServiceProject();
    if (servicePrj == null)
      return;

    // get clients configurations list and subscribe configurations
    final Collection <Configuration> configurationsClone = new ArrayList<Configuration>(this.getConfigurations());
    TConfiguration configuration;

    for (final Configuration conf : configurationsClone) {
      configuration = null;
      // get configuration component from service API
      synchronized(servicePrj) {
        // Configurations are matched by number through a linear search; one that cannot be found
        // is logged and skipped, without stopping the registration.
        for (int i = 0; i < servicePrj.getCnfgCount(); i++) {
          // check by numb
          configuration = servicePrj.getCnfg(i);
          if (configuration != null && configuration.getNumbId() == conf.getCompID()) {
            break;
          } else {
            configuration = null;
          }
        }
      }
      if (configuration != null) {
        // subscribe configuration
        final CompClient compClient = (CompClient)conf.getSuperClassHelper();
        if (compClient != null) {
          compClient.setServiceComp(configuration); // Convert client component to service component
          compClient.objectEventID = configuration.getNumbId();
          eventsThread.registerClass(compClient);
        }
      } else {
        // configuration not found in the service project
				ServiceActivator.logAppend(IStatus.ERROR, Messages.ProjectPEclient_Debug_Error_CouldNotFindConfiguration);
      }
    }

    final ArrayList<Bean> beansCopy = this.getBeansCopy();

    // first subscribe all CPUs
    for (final Bean cpu : beansCopy) {
      if (!(cpu instanceof CPU)) {
        continue;
      }
      if (this.isCancelRegisterEventsFromPEAfterUpdate()) {
        return;
      }
      if (!this.registerCompEvents(cpu)) {
				return;
			}
    }

    // Now subscribe all Beans
    for (final Bean bean : beansCopy) {
      if (bean instanceof CPU) {
        continue;
			}
      if (this.isCancelRegisterEventsFromPEAfterUpdate()) {
				return;
			}
      if (!this.registerCompEvents(bean)) {
				return;
			}
    }

    // Now subscribe all users folders
    for (final UserFolder folder : this.getFolders(null)) {
      if (this.isCancelRegisterEventsFromPEAfterUpdate()) {
        return;
      }
      if (!this.registerCompEvents(folder)) {
        return;
      }
    }
    // The handler is created and attached once; later calls reuse it until clearProject or close
    // releases it.
    if (eventHandler == null) {
      eventHandler = new ServiceProjectEvents(this, this.eventsThread);
			synchronized(servicePrj) {
				servicePrj.setEventHandler(eventHandler);
			}
    }
    // and subscribe all project events from service
    eventsThread.registerClass(this);
  }

  /**
   * Besides stopping a running registration, this sets the flag so the next update() runs the
   * registration again.
   */
  public void cancelRegisterEventsFromPEAfterUpdate() {
    registerEventsFromPEAfterUpdate = true;
    registerEventsFromPEAfterUpdateCancelled.increment();
	}

  public boolean isCancelRegisterEventsFromPEAfterUpdate() {
    if (registerEventsFromPEAfterUpdateCancelled.getValue() > 0)
			return true;
		return false;
	}

  public void activated(final IPEProject project) {
		// unused method
	}

  //	Events from PE service project level	//
	public void changed(final IPEProject project) {
			// The service reports a change, so the client is marked stale and the next update()
			// pulls the change list.
			updated = false;
			fireProjectChanged();
	}

  public boolean closing(final IPEProject project) {
			fireProjectClosing();
			return false;
	}

  public void generated(final IPEProject project, final boolean success) {
		    // The code-generation reference is read from the service before listeners are told, so
		    // they see the new value; the console message adds the "NOT" text only when generation
		    // failed.
		    codeGenReference = getCodeGenReference();
			fireProjectGenerated(success);

		Logging.logConsole(MessageFormat.format(Messages.ProjectPEclient_Generated_ProjectWas,
                this.getEclipseProject().getName())
			+ (success ? "" : Messages.ProjectPEclient_Generated_NOT) //$NON-NLS-1$
			+ Messages.ProjectPEclient_Generated_SuccessfullyGenerated,
			"com.freescale.lorridor.core.service"); //$NON-NLS-1$
	}

  public void objectAdded(final IPEProject project, final int objectType,
			final String ID) {
		    // The id string is trimmed and parsed as a long, so it must be numeric; registration
		    // runs again after the next update even when the component is not known to the client
		    // yet.
		    final Comp comp = getComp(Long.valueOf(ID.trim()));
		    if (comp != null) {
			      comp.invalidate();
			      this.invalidate();
		    }
		    registerEventsFromPEAfterUpdate = true;
		    fireProjectObjectAdded(objectType, ID);
	}

  public void objectDeleted(final IPEProject project, final int objectType,
			final String ID) {
				fireProjectObjectDeleted(objectType, ID);
	}

  public void checkCompleted(final IPEProject project, final boolean success) {
					fireProjectCheckCompleted(success);
	}

	/**
	 * Runs the full generate with initProject false and a progress monitor that reports nothing;
	 * waitForEnd is not used.
	 */
	public void generate(boolean forceGen, boolean waitForEnd) {
    generate(forceGen, false, new NullProgressMonitor());
  }

	/**
	 * Steps, with 110 progress units: superclass preparation (10), a check that a service project
	 * exists and code is not frozen, a wait of up to 30 s for the client to be updated (5), a
	 * refresh of the events folder, the options sent to the service (10), a check that user
	 * modules are saved, and finally the service generation (85). The busy count is held from the
	 * synchronization check onward.
	 */
	@Override
	public void generate(boolean forceGen, boolean initProject,
			IProgressMonitor monitor) {
		SubMonitor subMonitor = SubMonitor.convert(monitor, 110);
		this.needsGenerate = false;
		super.generate(forceGen, initProject, subMonitor.newChild(10));
		subMonitor.setTaskName(Messages.ProjectPEclient_TaskName_GeneratingFilesPreparingForGeneration);

		/* Initialization of the performance objects. */
		final long allocatedMemoryStarted;
		if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
			allocatedMemoryStarted = getAllocatedMemoryKB(0, false, subMonitor);
      JobsHelper.getActiveJobs().size();
		}
		else {
			allocatedMemoryStarted = 0;
		}

		final long timeStampStart = System.currentTimeMillis();

    final Calendar cal = Calendar.getInstance();
    final DateFormat format = DateFormat.getDateTimeInstance(
        DateFormat.MEDIUM, DateFormat.MEDIUM);
    Logging.logConsole(this.getEclipseProject().getName()
        + ": " + format.format(cal.getTime()) //$NON-NLS-1$
        + Messages.ProjectPEclient_Log_CodeGenerationStarted,
        "com.freescale.lorridor.core.service"); //$NON-NLS-1$


		TProject servicePrj;
		// No service project means nothing can be generated: generationFlag is reset and the
		// method returns after logging.
		if ((servicePrj = getServiceProject()) == null) {
      Logging.logConsole(Messages.ProjectPEclient_LogError_Generate_Busy,
          "com.freescale.lorridor.core.service"); //$NON-NLS-1$
			generationFlag = false; // reset flag
			return;
		} else if (this.isCodeGenerationFrozen()) {
      Logging.logConsole(Messages.ProjectPEclient_LogError_CouldNotGenerateCode_Frozen,
          "com.freescale.lorridor.core.service"); //$NON-NLS-1$
			MessageBoxDialog dlg = new MessageBoxDialog(getDisplay());
			dlg.setButtons(1);
			dlg.setMessage(MessageFormat.format(
					Messages.ProjectPEclient_Dlg_Error_PExProjectNotGenerated,
					this.getEclipseProject().getName(),
					Messages.ProjectPEclient_LogError_CouldNotGenerateCode_Frozen));
			dlg.setDialogType(4);
			dlg.openSync(true);

			generationFlag = false;
			return;
		}

		this.waitForUpdated(false, 30 * 1000 /* msecs. */);
		subMonitor.worked(5);

		this.idleBusyIncrement();
		try {
			if (!this.synchronizedPEproject) {
        Logging.logConsole(Messages.ProjectPEclient_LogError_Generate_Busy,
            "com.freescale.lorridor.core.service"); //$NON-NLS-1$
			MessageBoxDialog dlg = new MessageBoxDialog(getDisplay());
			dlg.setButtons(1);
			dlg.setMessage(MessageFormat.format(
					Messages.ProjectPEclient_Dlg_Error_PExProjectNotGenerated,
					this.getEclipseProject().getName(),
					Messages.ProjectPEclient_LogError_Generate_Busy));
			dlg.setDialogType(4);
			dlg.openSync(true);

			  this.generationFlag = false;
        return;
      } else {
        // refresh Event project directory
				String eventsDir = this.getEventsDirectory();
				IProject project = this.getProjectFile().getProject();
        IFolder eventsFolder = project.getFolder(eventsDir);
				if (eventsFolder != null) {
					// Depth 2 is IResource.DEPTH_INFINITE, so the whole events folder tree is
					// refreshed when the workspace is out of date with the file system.
					if (!eventsFolder.isSynchronized(2)) {
						try {
							eventsFolder.refreshLocal(2, null);
            } catch (CoreException e) {
							PEDebug.printStackTraceForDebug(e);
						} catch (Exception e) {
							PEDebug.printStackTraceForDebug(e);
            }
          }
        }
        // update PEx Service generated files
        getGeneratedFilesList();

				// When the service does not accept the options, generation stops here;
				// updatePEOptions has already logged why.
				if (!this.updatePEOptions()) {
          return;
        }
				subMonitor.worked(10);
        // update project symbols from compiler settings
        this.updateSymbolsFromCompilerSettings();
        // Code generation is aborted if some user module was changed and not saved
				Hashtable<String, GeneratedFileInfo> filesList = getGeneratedFilesList();
				if (filesList != null) {
					for (GeneratedFileInfo fileInfo : filesList.values()) {
						// Files whose type has any bit of 0x20180 are user modules, and generation
						// stops when one of them has unsaved changes.
						if ((fileInfo.type & 0x20180) > 0) {
              if (!checkUserModuleSaved(fileInfo.fileName)) {
                Logging.logConsole(this.getEclipseProject().getName()
                    + ": " + Messages.ProjectPEclient_LogError_Generate_Aborted, //$NON-NLS-1$
                    "com.freescale.lorridor.core.service"); //$NON-NLS-1$
								return;
							}
            }
          }
        }

				if (subMonitor.isCanceled()) {
					return;
				}

				// generate project
				synchronized(servicePrj) {
					// The service generates inside its lock, so no event or job changes the
					// project during generation.
					servicePrj.generate(forceGen, initProject, subMonitor.newChild(85));
				}

				subMonitor.setTaskName(Messages.ProjectPEclient_TaskName_FinishingGeneration);

				/* Process performance information */
				final long timeStampStarted = System.currentTimeMillis();

			String genertedTimeMsg = MessageFormat.format(
				Messages.ProjectPEclient_Performance_Action_ProjectGeneration, //
				this.getEclipseProject().getName(), String.valueOf(timeStampStarted - timeStampStart));

			if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
				System.out.println(Messages.ProjectPEclient_LabelPExAction + genertedTimeMsg);
				final long curAllocatedKB = getAllocatedMemoryKB(0, true, subMonitor);
						System.out.println(MessageFormat.format(
								Messages.ProjectPEclient_Performance_Action_MemoryAllocatedGeneration, //
								String.valueOf(curAllocatedKB - allocatedMemoryStarted), String
										.valueOf(allocatedMemoryStarted), String.valueOf(curAllocatedKB)));
			}
      // The elapsed time is written to the console for every completed generation, while memory
      // figures are printed only at performance debug level.
      Logging.logConsole(genertedTimeMsg, "com.freescale.lorridor.core.service"); //$NON-NLS-1$
		}
		} finally {
			this.idleBusyDecrement();
			subMonitor.done();
		}
  }

  public void reloaded(final IPEProject project) {
		fireProjectReloaded();
  }

  public void saved(final IPEProject project) {
		fireProjectSaved();
	}

  //	Remove bean in the PE project	//
  @Override
  public boolean removeBean(final Bean bean) {
		// The service removal and the event unsubscribe come before the superclass removes the
		// client bean, and the unsubscribe sits in finally so it happens even when the service
		// call throws. CPUs are sent as type 4 and other beans as type 8.
		idleBusyIncrement();
    int objectType = 8;
    if (bean instanceof CPU) {
      objectType = 4;
		}
    try {
			removeProjectObject(objectType, String.valueOf(bean.getCompID()));
		} finally {
			this.eventsThread.unRegisterClass(bean.getSuperClassHelper());
      idleBusyDecrement();
		}
    return super.removeBean(bean);
		}

	//	Remove configuration in the PE project	//
	@Override
  public boolean removeConfiguration(final Configuration config) {
			// Same order as removeBean, with object type 2 for configurations.
			idleBusyIncrement();
    final int objectType = 2;
    try {
			removeProjectObject(objectType, String.valueOf(config.getCompID()));
		} finally {
      this.eventsThread.unRegisterClass(config.getSuperClassHelper());
      idleBusyDecrement();
		}
    return super.removeConfiguration(config);
  }

  //	Remove folder in the PE project	//
  @Override
  public boolean removeFolder(final UserFolder folder) {
			// Same order as removeBean, with object type 1 for folders.
			idleBusyIncrement();
    int objectType = 1;
    try {
			removeProjectObject(objectType, String.valueOf(folder.getCompID()));
    } finally {
      this.eventsThread.unRegisterClass(folder.getSuperClassHelper());
       idleBusyDecrement();
			}
    return super.removeFolder(folder);
		}



  /**
   * Brings the workspace in line with what the service generated. Each file list the service
   * reports is placed in its target folder, creating folders or links where needed; new files are
   * collected, known ones are kept, and files no longer reported may be deleted. Then the
   * generation-info XML is refreshed and the superclass finishes the job. Returns false at once
   * when the service has not generated or generated with errors; generationFlag is cleared on
   * every exit.
   */
  @Override
  public boolean synchronizeGeneratedFiles(IProgressMonitor monitor) {
    boolean result = true;
    this.needsGenerate = false;
    this.idleBusyIncrement();
		SubMonitor subMonitor = SubMonitor.convert(monitor,
				/* Synchronize generated files: */200);
		subMonitor.setTaskName(Messages.ProjectPEclient_SynchroFiles_GeneratedFiles);
    try {
      if (this.serviceProject.getPrjNotGenerated() || this.serviceProject.GeneratedWithErrors) {
        return false;
      }

      // first refresh directories and create linked files and folders
			ArrayList<GeneratedFileInfo> addedFiles = new ArrayList<GeneratedFileInfo>();

			// removedFiles starts with every known generated file, keyed by lower-case name; each
			// file the service still reports is taken out below, so what remains at the end are
			// the deletion candidates.
			Hashtable<String, GeneratedFileInfo> fileList = getGeneratedFilesList(); // request of all generated files
			Hashtable<String, String> removedFiles = new Hashtable<String, String>();
			for (GeneratedFileInfo genInfo : fileList.values()) {
				removedFiles.put(genInfo.fileName.toLowerCase(), genInfo.fileName);
      }

			final CPU activeCpu = this.getActiveCpu();
			String linkFileExtension = null;
			if (activeCpu != null) {
				// The link-file extension is lower-cased so it can be compared with the
				// lower-cased names below.
				linkFileExtension = activeCpu.getLinkFileExtension();
				if (linkFileExtension != null) {
					linkFileExtension = linkFileExtension.toLowerCase();
				}
			}

			IProject project = this.getProjectFile().getProject();

			List<Integer> genTypes = new ArrayList<Integer>();

			// PE mode 1 queries eight file-list types and any other mode a single one; each type
			// is handled separately in the loop.
			if (this.getPEmode() == 1) {
				genTypes.add(new Integer(128));
				genTypes.add(new Integer(131328));
				genTypes.add(new Integer(8));
				genTypes.add(new Integer(45637));
				genTypes.add(new Integer(16384));
				genTypes.add(new Integer(262144));
				genTypes.add(new Integer(3072));
				genTypes.add(new Integer(1048576));
			} else {
				genTypes.add(new Integer(132));
			}

			subMonitor.worked(10);
			for (final Integer genType : genTypes) {
				Element filelistGenerated = getProjectFilesList(genType);
        // A list that is null, carries the not-generated marker text or has no children is
        // skipped.
        if (filelistGenerated != null && !"###PROJECT IS NOT GENERATED###".equals(filelistGenerated.getText()) //$NON-NLS-1$
						&& filelistGenerated.getChildren() != null
            && filelistGenerated.getChildren().size() > 0) {

				String targetDir = null;
				// The target folder comes from the first bit that matches, in the order shown; for
				// example 128 has bit 0x80 and goes to the events directory, and 8 goes to the
				// settings linker-file directory. Bit 0x40000 sets no folder here because each of
				// its entries names its own.
				if ((genType & 0x80) != 0) {
					subMonitor.setTaskName(Messages.ProjectPEclient_SynchroFiles_MainEvents);
          targetDir = this.getEventsDirectory();
				} else if ((genType & 0x100) != 0) {
					subMonitor.setTaskName(Messages.ProjectPEclient_SynchroFiles_MainEvents);
          targetDir = this.getEventsDirectory();
				} else if ((genType & 8) != 0) {
					subMonitor.setTaskName(Messages.ProjectPEclient_SynchroFiles_Settings);
					targetDir = this.getProjectSettingsDirectory() + File.separator + this.getProjectSettingsLinkerFileDir();
				} else if ((genType & 1) != 0) {
					subMonitor.setTaskName(Messages.ProjectPEclient_SynchroFiles_Sources);
					targetDir = this.getGeneratedCodeDirectory();
				} else if ((genType & 0x4000) != 0) {
					subMonitor.setTaskName(Messages.ProjectPEclient_SynchroFiles_External);
					targetDir = EXTERNAL_MODULES_FOLDER;
				// target directory is taken from each file name
				} else if ((genType & 0x40000) != 0) {
					subMonitor.setTaskName(Messages.ProjectPEclient_SynchroFiles_External);
				} else if ((genType & 0x400) != 0) {
					subMonitor.setTaskName(Messages.ProjectPEclient_SynchroFiles_Documentation);
					targetDir = this.getDocumentationDir();
				} else if ((genType & 0x100000) != 0) {
					subMonitor.setTaskName(Messages.ProjectPEclient_SynchroFiles_StaticFiles);
					targetDir = this.getStaticCodeDirectory();
        } else {
					Logging.log(Messages.ProjectPEclient_Debug_Error_UnknownModuleType,
							"com.freescale.lorridor.core.service"); //$NON-NLS-1$
					targetDir = this.getEventsDirectory();
        }
				IFolder folder;
        if (targetDir != null) {
            folder = project.getFolder(targetDir);
          } else {
            folder = null;
          }

        // check if folder is created/linked
					if ((folder != null) && !folder.exists()) {
          try {
            // Do NOT create linked folders
						if (((genType & 0x4000) == 0)
								&& ((genType & 0x100000) == 0)
              			&& !folder.exists()) {
              folder.create(true, true, null);
            }
			} catch (Exception e) {
						ServiceActivator.logAppend(IStatus.ERROR, Messages.ProjectPEclient_Error_CreatingFolder
								+ e.getMessage());
						ExpertErrorManager.reportProblemAdvanced(Messages.ProjectPEclient_Error_CreatingFolder
								+ " " + targetDir + ":" + e.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
								getProjectFile().getProject(), 2, this.projectFile
										.getFullPath().toString(), //
										null);
          }
        }

        // refresh and create files
        for (final Object elementItem : filelistGenerated.getChildren()) {
          if (!((Element)elementItem).getName().equals("File")) { //$NON-NLS-1$
            continue;
          }
					String fileNameServer = ((Element)elementItem).getText();
            if (fileNameServer == null) {
              continue;
            }
					String fileName = UtilsFile.convertToOSPathFormat(fileNameServer);

          // external framework file handling
					if ((genType & 0x40000) != 0) {
						fileName = TStringList.extractValue(UtilsFile.convertToOSPathFormat(fileNameServer));
						targetDir = UtilsFile.convertToOSPathFormat(UtilsFile.getFilePath(TStringList
										.extractName(fileNameServer)));
              if (targetDir.startsWith(File.separator)) {
                targetDir = targetDir.substring(1);
              }
            }

					GeneratedFileInfo generatedFileInfo = new GeneratedFileInfo(fileName, null, -1, genType);

					// A file inside the project keeps its project-relative path. A file outside it
					// with "=" after the first character becomes a link whose project path is the
					// name part, without a leading "/"; any other outside file is placed under
					// targetDir with its own file name.
					IFile relProjectFile = UtilsFile.getProjectFileFromAbsPath(fileName, project);
					if (relProjectFile != null) {
						generatedFileInfo.relativeFileName = UtilsFile.convertToEclipsePathFormat(relProjectFile
								.getProjectRelativePath().toString());
					} else { //create file (+ intermediate folder) incl. generated link file
						final int equalsIdx = fileNameServer.indexOf("="); //$NON-NLS-1$
						if (equalsIdx > 0) { // link in target
							generatedFileInfo.linked = true;
							generatedFileInfo.relativeFileName = UtilsFile
									.convertToEclipsePathFormat(TStringList.extractName(fileNameServer));
                  if (generatedFileInfo.relativeFileName.startsWith(UtilsText.ECLIPSE_FILE_SEPARATOR)) {
                    generatedFileInfo.relativeFileName = generatedFileInfo.relativeFileName.substring(1);
                  }
                  generatedFileInfo.fileName = this.getProjectFile().getProject().getLocation()
                      .toString()
                      + UtilsText.ECLIPSE_FILE_SEPARATOR + generatedFileInfo.relativeFileName;
                } else {
							generatedFileInfo.relativeFileName = UtilsFile
									.convertToEclipsePathFormat(targetDir + UtilsText.ECLIPSE_FILE_SEPARATOR
                        + UtilsFile.getFileNameWithExtension(fileName));
                }
              }

            // file is placed outside project directory -> linked file
					if (((genType & 0x4000) != 0)
							|| ((genType & 0x40000) != 0)) {
						 folder = project.getFolder(targetDir);
          try {
            if (!folder.exists()) {
              // create linked target folder
							if ((genType & 0x4000) != 0) {
									folder.create(8193, true, null);
							} else {
								UtilsFile.forceDirectories(folder, project);
              }
              }
          }
				catch (Exception e)
				{
					ServiceActivator.logAppend(IStatus.ERROR, Messages.ProjectPEclient_Error_CreatingFolder
      + e.getMessage());
					ExpertErrorManager.reportProblemAdvanced(Messages.ProjectPEclient_Error_CreatingFolder + " " + targetDir + ":" + e.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
                  getProjectFile().getProject(), 2, this.projectFile.getFullPath().toString(), null);
          }

            try {
              IPath location = new Path(fileName);
              if ((genType & 0x40000) != 0) {
									fileName = TStringList.extractName(UtilsFile.convertToOSPathFormat(fileNameServer));
                    if (fileName.startsWith(File.separator)) {
                      fileName = fileName.substring(1);
                    }
								}
							IFile prjFile = UtilsFile.getProjectFileFromAbsPath(fileName, project);
              // Only a file that is not already part of the project is linked. With test-mode bit
              // 8 the link is not created; an existing link that is missing or points elsewhere is
              // reported as error 513. Either way the recorded file name is moved to projectPath +
              // targetDir + file name.
              if (prjFile == null) {
								  IFile linked = project.getFile(generatedFileInfo.relativeFileName);
                  if ((testMode & 8) > 0) {
								  	String linkedLocation = linked.getLocation().toString();
									if (!linked.exists() || !linkedLocation.equals(location.toString())) {
										ServiceActivator
												.logAppend(
														IStatus.ERROR,
														MessageFormat
																.format(
																		Messages.ProjectPEclient_Error_TargetLinkDifferentOrNotExist,
                                        linked.getName(),
																		linked.getLocation().toString(),
																		location.toString()));
										serviceProject.FPE_Sts.ErrAdapter
												.addOwnerError(
														513,
														linkedLocation,
														MessageFormat
																.format(
																		Messages.ProjectPEclient_Error_TargetLinkDifferent,
                                        linked.getName(),
                                        linked.getLocation().toString(),
																		location.toString()));
									}
								} else {
  								linked.createLink(location, 384, subMonitor);
								}
									generatedFileInfo.fileName = UtilsFile
											.convertToOSPathFormat(projectPath + targetDir
													+ UtilsText.ECLIPSE_FILE_SEPARATOR
													+ UtilsFile.getFileNameWithExtension(fileName));
                    fileName = generatedFileInfo.fileName;
                  }
              } catch (Exception e) {
              ExpertErrorManager.reportProblemAdvanced(e.getMessage(), project.getFile(fileName), 2, fileName, null);
              e.printStackTrace();
            }
          }
						fileName = UtilsFile.convertToOSPathFormat(generatedFileInfo.fileName);
          // A file not yet known is collected for adding. A known file is taken off the deletion
          // list and gets its type refreshed, and when only the case of its name differs the file
          // is renamed on disk and its old entry replaced.
          if (!generatedFilesListContains(fileName)) {
            addedFiles.add(generatedFileInfo);
					} else {
						// renames a file if it has the same name but different case
						if (UtilsFile.renameFileIfDifferentCase(removedFiles.get(fileName.toLowerCase()), fileName, project)) {
							generatedFileInfo = new GeneratedFileInfo(fileName, null, -1, genType);
							addedFiles.add(generatedFileInfo);
							removeGeneratedFile(removedFiles.get(fileName.toLowerCase()));

						}
						removedFiles.remove(fileName.toLowerCase()); // keep the file, exclude it from auto removal
						generatedFileInfo =	fileList.get(fileName.toLowerCase());
						if (generatedFileInfo != null) {
							generatedFileInfo.type = genType;
						}
          }

          // open file in editor if set in options
					if (((genType & 8) != 0)
							&& (activeCpu != null) && !activeCpu.getGenerateLinkFile()
							|| ((genType & 0x80) == 0)
              || !"VIEW".equals(this.McuInit_ActAfterGen) //$NON-NLS-1$
            ) {
              continue;
            }
						InputStream fileContent = this.getProjectFileContent(fileName);
            if (fileContent != null) {
              fileName = UtilsFile.getFileNameWithExtension(fileName);
              if (fileName.startsWith(".")) { //$NON-NLS-1$
                fileName = fileName.substring(1);
              }
							EditorHelper.openFileEditor(UtilsFile.getFileNameWithExtension(fileName), fileContent);
              fileContent.close();
            }
          }
				}
				// Integer division shares 70 units across the lists, so eight lists get 8 units
				// each and 64 are used.
				subMonitor.worked(70 / genTypes.size());
      }
			subMonitor.worked(10);
      // Adding and removing files happens only for the "ADD_TO_PRJ" action or in PE mode 1.
      if("ADD_TO_PRJ".equals(this.McuInit_ActAfterGen) || this.getPEmode() == 1) { //$NON-NLS-1$
        // first add
        for (int i = 0; i < addedFiles.size(); i++) {
          this.addGeneratedFile(addedFiles.get(i));
        }

				ArrayList<String> foldersToRemove = new ArrayList<String>();
        // then remove
			if (this.isDelUnusedPreviouslyGenFilesEnabled()) {
				for (final String removedFile : removedFiles.values()) {
          if (removedFile == null) {
            continue;
          }
            // A file ending in the link-file extension is kept when the active CPU does not
            // generate link files.
            if ((activeCpu != null) && (linkFileExtension != null)) {
            if (removedFile.toLowerCase().endsWith(linkFileExtension)) {
              if (!activeCpu.getGenerateLinkFile()) {
                continue;
              }
            }
          }
					String fileNameOnly = Utils_Text
							.stringReplaceFirst(
									removedFile,
									UtilsFile.convertToOSPathFormat(UtilsText.safeString(this.projectPath)), "").toString(); //$NON-NLS-1$
          // Only files whose generation mode is gcmALWAYS_WRITE may be deleted; others are left
          // alone.
          if (this.getCodeGenerationMode(fileNameOnly) != Types.TGenCodeMode.gcmALWAYS_WRITE)
            continue;

					GeneratedFileInfo generatedFileInfo = fileList.get(removedFile.toLowerCase());
					if (generatedFileInfo != null
							&& ((generatedFileInfo.type & 0x100) > 0)) {
						continue;
					}
					// collect folder list
					String folderToRemove = UtilsFile.getFilePath(removedFile);
          if (!foldersToRemove.contains(folderToRemove)) {
                IFile relativePathFile = UtilsFile.getProjectFileFromAbsPath(folderToRemove, this.getProjectFile().getProject());
              if (relativePathFile != null) {
                foldersToRemove.add(relativePathFile.getProjectRelativePath().toString());
              }
            }
						if (generatedFileInfo != null
								&& ((generatedFileInfo.type & 0x100080) > 0)) {
							continue;
          }
						this.removeGeneratedFile(removedFile);

					IFile file = project.getFile(removedFile.replace(
							UtilsFile.convertToOSPathFormat(UtilsText.safeString(this.projectPath)), ""));//$NON-NLS-1$
						try {
							file.delete(true, new NullProgressMonitor());
            } catch (CoreException e) {
              e.printStackTrace();
  		        }
  		      }
						}
				  // The external-modules folder is always tried as well, and deleteDirectories
				  // with false clears only empty directories, as the comment on that call says.
				  foldersToRemove.add(EXTERNAL_MODULES_FOLDER);

					IFolder folder;
					for (String folderToRemove : foldersToRemove) {
				  folder = project.getFolder(folderToRemove);
					try {
						UtilsFile.deleteDirectories(folder, project, false); // delete empty directories
				    } catch (CoreException e) {
				      /* Ignore */
				}
			    }

          // update in-memory code generation information from XML Doc
					String fileName = UtilsFile.convertToOSPathFormat(UtilsText
							.safeString(this.getGenerationInfoModule().getFullPath().toString()));
					Element fileContentG_CA = this.getProjectFileContentXML(fileName);

					if (genInfoXMLDoc == null) {
						genInfoXMLDoc = getGenInfoXMLDoc();
				    }

	      // A document with no root element makes JDOM's getRootElement throw, and the catch then
	      // gives it a "CodeGenerationInfo" root.
	      if(genInfoXMLDoc != null) {
	        Element rootElement = null;
					try
					{
						rootElement = genInfoXMLDoc.getRootElement();
					}
					catch (Exception e) {
						Element rootEl = new Element("CodeGenerationInfo"); //$NON-NLS-1$
						genInfoXMLDoc.setRootElement(rootEl);
						rootElement = genInfoXMLDoc.getRootElement();
					}
	        if (fileContentG_CA != null) {
						String genInfoType = fileContentG_CA.getName();
						if ("GenerationInfo_G_C".equals(genInfoType) //$NON-NLS-1$
								|| "GenerationInfo_G_A".equals(genInfoType)) { //$NON-NLS-1$

							// The old child of the same kind is removed and the freshly read
							// element moved in, so the document keeps one entry per kind.
							Element genInfoElement = UtilsXML.writeElement(rootElement, genInfoType, null);
							if(genInfoElement != null) {
								rootElement.removeChild(genInfoType);
								fileContentG_CA.detach();
								rootElement.addContent(fileContentG_CA);
                }
              }
            }
        }
      }

			subMonitor.setTaskName(Messages.ProjectPEclient_SynchroFiles_Finish);
        // The superclass gets 110 units and its result is combined with &=, so its failure makes
        // the whole result false.
        result &= super.synchronizeGeneratedFiles(subMonitor.newChild(110));
      return result;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      this.generationFlag = false;
			subMonitor.done();
      this.idleBusyDecrement();
		}
    return result;
  }

  /**
   * Returns -1 when no service project is set.
   */
  public int getErrorsCount(final int ErrorType) {
			TProject servicePrj;
			if ((servicePrj = getServiceProject()) != null) {
      return servicePrj.getErrorsCount(ErrorType);
    }
    return -1;
    }

  public ExpertError[] getErrorMessages() {
    TProject servicePrj;
    if ((servicePrj = getServiceProject()) != null) {
      if (servicePrj.FPE_Sts.ErrAdapter == null) {
        return null;
      }
      return servicePrj.FPE_Sts.ErrAdapter.getAllErrorMessages();
    }
    return null;
  }

  /**
   * In debug mode the tool errors are cleared with an empty owner, otherwise only those of the
   * named conversion owner; listeners are then told that the check completed successfully.
   */
  public void clearDeviceInitReverseChgProblems() {
    final TProject servicePrj;
    if ((servicePrj = getServiceProject()) != null) {
      if (PEDebug.isFSLdebug()) {
      servicePrj.FPE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "", null); //$NON-NLS-1$
      } else {
        servicePrj.FPE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK,
            "Conversion of user ctrl. reg. value", null); //$NON-NLS-1$
      }
      fireProjectCheckCompleted(true);
    }
  }

  /**
   * Synchronized, so update() calls run one after another. It pulls the service's change list and
   * reloads the client from it; when the project is synchronized and not in old format, the name,
   * author, version, modification stamp, date (yyyy-MM-dd) and options are refreshed before the
   * superclass update. Nothing happens when already updated and not forced, or during a
   * transaction.
   */
  @Override
  public synchronized void update(final boolean forceUpdate) {
    if (this.updated && !forceUpdate)
			return;
    // prevent updating during transaction
    if (this.isTransactionMode()) {
      return;
    }

		long timeStampStart = System.currentTimeMillis();
    final Element content = this.contentChanges();
		loadProject(content, new NullProgressMonitor(), false);
    // Registration runs before and after super.update, each time only while the flag is set; the
    // second run is needed only when the superclass update set the flag again.
    if (this.registerEventsFromPEAfterUpdate && this.synchronizedPEproject) {
      this.registerEventsFromPE();
      this.registerEventsFromPEAfterUpdate = false;
    }
    if (this.synchronizedPEproject && !this.isOldProjectFormat()) {
			TProject servicePrj;
      if ((servicePrj = this.getServiceProject()) != null) {
        this.setProjectName(servicePrj.getProjectName());
        this.author = System.getProperty("user.name"); //$NON-NLS-1$
        this.version = Config.getPExServiceBundleVersion();
        this.modifiedStamp = servicePrj.FPrjModificationStamp;
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); //$NON-NLS-1$
        this.date = dateFormat.format(new Date(System.currentTimeMillis()));
        this.IDE = "Eclipse IDE/Service"; //$NON-NLS-1$
      }

        updateProjectOptions();
      super.update(forceUpdate);
    }
		if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
			long timeStampStarted = System.currentTimeMillis();
			System.out.println(Messages.ProjectPEclient_Performance_Action_Updating
					+ (timeStampStarted - timeStampStart) + " ms."); //$NON-NLS-1$
    }

    if (this.registerEventsFromPEAfterUpdate && this.synchronizedPEproject) {
      this.registerEventsFromPE();
      this.registerEventsFromPEAfterUpdate = false;
    }
  }


  /**
   * A failed load sets the load-failure flag that idle() and isLoadingFailed() check.
   */
  @Override
  public boolean loadProject(final Element element, final IProgressMonitor monitor, final boolean loadingFromFile) {
    final boolean res = super.loadProject(element, monitor, loadingFromFile);
		if (!res) {
			this.projectLoadedToServiceFailed = true;
		}
		return res;
	}

  /**
   * A null name is ignored, and without a service project the call does nothing at all; otherwise
   * the client name is set and the service is told only when its name differs.
   */
  @Override
  public void setProjectName(final String projectName) {
		if (projectName == null)
			return;
		TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			    final boolean updateInService = !projectName.equals(servicePrj.getProjectName());
			    super.setProjectName(projectName);
			    if (updateInService) {
				      synchronized (servicePrj) {
					        servicePrj.setProjectDirAndName(CLIENT_PRJ_NAME, new StringBuffer(projectName));
				      }
			    }
		}
  }
  //	Set project options	from the service project		//
  public void updateProjectOptions()
  {
    // Copies the service's settings into the client's option fields. Flags are stored as the
    // strings "true" and "false", each bit of GenOptions becomes one such flag, and the two lookup
    // tables are indexed by the enum's ordinal.
    TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null)
		{
			this.setEventsDirectory(servicePrj.FPE_Sts.RelDestEvntDirectory.toString());
			this.setGeneratedCodeDirectory(	servicePrj.FPE_Sts.EcliClient_GeneratedCodeDir.toString());
			this.setStaticCodeDirectory(	servicePrj.FPE_Sts.relDestStaticCodeDirectory);
      this.setDocumentationDir(servicePrj.FPE_Sts.RelDestDocuDirectory.toString());
			this.CompiledFilesSubDir	=  servicePrj.FPE_Sts.RelDestBinrDirectory.toString();
		    this.setProjectSettingsDirectory(servicePrj.FPE_Sts.EcliClient_ProjectSettingsDir.toString());
			this.TemporaryDir	=  servicePrj.FPE_Sts.NonEcli_RelDestTempDirectory.toString();
			this.mainModuleUpdate	= servicePrj.FPE_Sts.MainModuleUpdate;
			this.eventModulesUpdate	= servicePrj.FPE_Sts.EventModulesUpdate;
			this.UpdateUserModuleIncludes	=  servicePrj.FPE_Sts.UpdateUserModuleIncludes ? "true" : "false";					 //$NON-NLS-1$	 //$NON-NLS-2$
			this.GenerateISRs	= servicePrj.FPE_Sts.GenerateISRs ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
			this.DeleteUnusedEvents	= servicePrj.FPE_Sts.DeleteUnusedEvents ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
			this.overwriteComponentDrivers	= servicePrj.FPE_Sts.OverWriteBeanDrivers;
			this.ReviewCodeGenChanges	= servicePrj.FPE_Sts.ReviewCodeGenChanges ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
			this.ReviewCommentChanges = servicePrj.FPE_Sts.ReviewCommentChanges ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
			this.UseExistingModules	= servicePrj.FPE_Sts.CnfUseExistingModules ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
			this.RenamePeripheries	= servicePrj.FPE_Sts.CnfRenamePeripheries ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
			this.Autodependency	= servicePrj.FPE_Sts.CnfAutodependency ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
			// The next free id only moves up: with a client value of 12 and a service value of 10
			// it stays 12.
			final int newID = servicePrj.FPE_Sts.ProjectCompNumb;
      if (newID > this.newAvailableCompID)
			{
        this.newAvailableCompID = newID;
			}
			this.DelUnusedPreviouslyGenFiles	= servicePrj.FPE_Sts.CnfAutoDelUnusedPreviouslyGeneratedFiles ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
			this.GeneratedCodeFrozen	= servicePrj.FPE_Sts.GeneratedCodeFrozen ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
			this.AssignInitComponentNameToPrph	= servicePrj.FPE_Sts.CnfAssignBeanNameToPrph ? "true" : "false";	 //$NON-NLS-1$	//$NON-NLS-2$
			this.setPEmode(servicePrj.FPE_Sts.McuInit ? 2 : 1);
			if (this.getPEmode() == 2)
			{
				this.McuInit_GenFileType	= PEtypes.MCU_INIT_GEN_FILE_TYPE_2_IDSTR[servicePrj.FPE_Sts.McuInitOptions.GenFileType.ordinal()].toString();
    		this.McuInit_ActAfterGen	= PEtypes.MCU_INIT_ACT_AFTER_GEN_2_IDSTR[servicePrj.FPE_Sts.McuInitOptions.ActAfterGen.ordinal()].toString();
        this.McuInit_GenModuleName	= servicePrj.FPE_Sts.McuInitOptions.GenModuleName.toString();
    		this.McuInit_OPT_RESET_VALUES	= (servicePrj.FPE_Sts.McuInitOptions.GenOptions & 1)  > 0  ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
    		this.McuInit_GENER_COMMENTS	= (servicePrj.FPE_Sts.McuInitOptions.GenOptions & 2)  > 0  ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
    		this.McuInit_GENER_IVT	= (servicePrj.FPE_Sts.McuInitOptions.GenOptions & 4)  > 0  ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
    		this.McuInit_GENER_ISR	= (servicePrj.FPE_Sts.McuInitOptions.GenOptions & 8)  > 0  ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
    		this.McuInit_GENER_WRITE_ONCE	= (servicePrj.FPE_Sts.McuInitOptions.GenOptions & 0x10)  > 0  ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
    		this.McuInit_GENER_FLASH	= (servicePrj.FPE_Sts.McuInitOptions.GenOptions & 0x20)  > 0  ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
    		this.McuInit_GENER_SHOW_INSTRUCTIONS	= (servicePrj.FPE_Sts.McuInitOptions.GenOptions & 0x40)  > 0  ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
    		this.McuInit_DoNotShowOptionsBeforeCodeGen	= servicePrj.FPE_Sts.McuInitOptions.DoNotShowOptionsBeforeCodeGen ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
    		this.McuInit_ShowRegisterMap_0	= servicePrj.FPE_Sts.CnfDrawMcuInitRegisterMap[0] ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
    		this.McuInit_ShowRegisterMap_1	= servicePrj.FPE_Sts.CnfDrawMcuInitRegisterMap[1] ? "true" : "false"; //$NON-NLS-1$ //$NON-NLS-2$
    		// An empty language list from the service leaves the client's previous value in place.
    		if (servicePrj.FPE_Sts.McuInit_DestLanguagePossibilities.length() != 0)
        {
    		    this.McuInit_DestLanguagePossibilities	= servicePrj.FPE_Sts.McuInit_DestLanguagePossibilities.toString();
				}
			}
      this.DontWriteGeneratedModules = servicePrj.DontWriteGeneratedModules.toArray();
			this.projectStaticFilesGenerationMode = servicePrj.FPE_Sts.projectStaticFilesGenerationMode;
		}

  }

  /**
   * @see com.lorridor.core.ProjectPE#loadProject(IFile, IProgressMonitor)
   */
  @Override
  public boolean loadProject(final IFile file, final IProgressMonitor monitor)  {
	  SubMonitor progress = SubMonitor.convert(monitor, 100);
    long allocatedMemoryStarted = Long.MAX_VALUE;
    int numRunningJobs = 0;
		if ((PEDebug.getDebugLevel() & 0x800L) > 0)
    {
			allocatedMemoryStarted = getAllocatedMemoryKB(0, true, progress);
      numRunningJobs = JobsHelper.getActiveJobs().size();
    }

    this.synchronizedPEproject = false;

    // get the PE service instance and open project
    PEApi.getDefault();
		final PE_API_PEApplication peAppService = ((PEApplicationClient)PEApi.getPEApplicationNonNull()).getPEAppService();
    if (peAppService == null) {
	    return false;
    }

    final TProject openedProject = peAppService.openProject(file == null ? null : new StringBuffer().append(file.toString()));
    // The file is checked only after openProject, so a null file still reaches openProject before
    // false is returned.
    if (openedProject == null || file == null) {
	    return false;
    }
    this.setServiceProject(openedProject);

    // When the client load fails, cancellation returns false and marks the project updated since
    // nothing changed. An old-format file is treated as a new project instead: its name comes from
    // the workspace project, projectPath is the file's location without its project-relative part
    // (for example "/ws/p/a.pe" minus "a.pe" gives "/ws/p/"), and a job finishes the creation.
    if (!super.loadProject(file, progress.newChild(40))) {
      if (progress.isCanceled()) {
        this.updated = true; // project is still the same
        return false;
      } else if (this.isOldProjectFormat()) {
		    this.needsGenerate = false;
		    this.setProjectName(this.getEclipseProject().getName().toString());
		    // A file named DeviceInitialization.pe selects PE mode 2.
		    if("DeviceInitialization.pe".equals(file.getName())) { //$NON-NLS-1$
          this.setPEmode(2);
        }
		    this.projectPath = Utils_Text.stringReplaceFirst(UtilsText.safeString(file.getLocation().toString()), UtilsText.safeString(file.getProjectRelativePath().toString()), "").toString(); //$NON-NLS-1$
		    this.upgradeOldProjectFormat(false);
        progress.worked(10);
		    this.appendComponentWizardScriptContributions();
        progress.worked(10);
        this.invalidate();
        progress.worked(10);
		    this.createProgressOnNewProject();
        progress.worked(10);
		    this.eventsThread.registerClass( this);
		    progress.done();
		    return true;
    }
	    progress.done();
	    return false;
    }
    this.eventsThread.registerClass( this);
    // here synchronize new project with PE service
    this.idleBusyIncrement();
      try {
        this.setProjectLoading(true);
        this.synchronizePEProject(progress.newChild(60));
        if (this.isLoadingFailed()) {
          return false;
        }
        // Forced: synchronizePEProject has marked the client updated, but the service checks the
        // loaded project only at its next idle, which the update runs (contentChanges).
        this.update(true);
      } finally {
        this.idleBusyDecrement();
			this.setProjectLoading(false);
      // A dirty request made during loading is applied only after the project-loading flag is
      // lowered, and the request is then cleared.
      if (this.isSetDirtyAfterLoadRequested()) { // if some modification wanted when loading
        this.setDirty();
				    this.setDirtyAfterLoadRequested(false); // if this is not reseted you can never change project dirty state
          }
      }

		if (PEDebug.isFSLdebug() && ((PEDebug.getDebugLevel() & 0x800L) > 0))
		{
			final long curAllocatedKB = getAllocatedMemoryKB(numRunningJobs, false, progress);
			System.out.println(MessageFormat.format(
					Messages.ProjectPEclient_Performance_Action_MemoryAllocatedForProject, //
					String.valueOf(curAllocatedKB - allocatedMemoryStarted), String.valueOf(allocatedMemoryStarted),
					String.valueOf(curAllocatedKB)));
		}
		progress.done();

		projectLoadCompleted();
    return true;
  }

  /**
   * The busy count is taken before the job is scheduled and released by the job on every path, so
   * the project stays busy from this call until the job has synchronized.
   */
  @Deprecated
	protected void createProgressOnOpenProject() {
		final String prjName = this.projectFile.getProject().getName() + " - " + this.projectFile.getName(); //$NON-NLS-1$
    this.idleBusyIncrement(); // prevent others from using PE project
    final Job job = new Job(Messages.ProjectPEclient_Task_OpeningProject + " - " + prjName) //$NON-NLS-1$
		{
		  ProjectPEclient project = ProjectPEclient.this;

		  protected IStatus run(final IProgressMonitor monitor) {
				if (project.isProjectClosing())
        {
          ProjectPEclient.this.idleBusyDecrement();
					return Status.CANCEL_STATUS;
				}
        SubMonitor subMonitor = SubMonitor.convert(monitor, 20);
        subMonitor.setTaskName(Messages.ProjectPEclient_Task_OpeningProject + " - " + prjName); //$NON-NLS-1$
      ProjectPEclient.this.setProjectLoading(true);
      try {
					if (!ProjectPEclient.this.synchronizedPEproject) {
            ProjectPEclient.this.synchronizePEProject(subMonitor.newChild(19));
          }
          else {
          	monitor.worked(19);
        }
      } finally {
        ProjectPEclient.this.setProjectLoading(false);
        ProjectPEclient.this.idleBusyDecrement();
      }
      monitor.worked(1);
				 return Status.OK_STATUS;
			}
		};
		job.setRule(getJobScheduleRule());
		job.setPriority(Job.SHORT);
		job.setUser(false);
		job.schedule();
	}

  /**
   * The job polls every 200 ms until the project is no longer busy or the job is cancelled, then
   * deletes the change-wizard marker file. It runs under the delete rule of that file when the
   * file exists, and under the project's job rule otherwise.
   */
  private void createProgressOnChangeProject(final IFile changePrjWizFile) {
    final String prjName = this.projectFile.getProject().getName() + " - " + this.projectFile.getName(); //$NON-NLS-1$
    final Job job = new Job(Messages.ProjectPEclient_Task_CreatingProject + prjName)
    {
      volatile boolean cancelThisJob = false;
      protected IStatus run(final IProgressMonitor monitor) {
        monitor.beginTask(this.getName(), 2);
        monitor.worked(1);
        while(!cancelThisJob && !monitor.isCanceled() && (ProjectPEclient.this.isBusy())) {
          try {
            Thread.sleep(200);
          } catch (InterruptedException e1) {}
        }
        monitor.worked(1);
        if (!cancelThisJob) {
          if (changePrjWizFile != null && changePrjWizFile.exists()) {
            try {
              changePrjWizFile.delete(true, monitor);
            } catch (final CoreException e1) {
              PEDebug.printStackTraceForDebug(e1);
            }
            }
      }
        return cancelThisJob ? Status.CANCEL_STATUS : Status.OK_STATUS;
    }
      @Override
      protected void canceling() {
        super.canceling();
        cancelThisJob = true;
    }
    };

		try
		{
      if (changePrjWizFile != null && changePrjWizFile.exists()) {
        job.setRule(ResourcesPlugin.getWorkspace().getRuleFactory().deleteRule(changePrjWizFile));
      } else
        job.setRule(getJobScheduleRule());
    }
    catch (final Exception e)
    {
      PEDebug.printStackTraceForDebug(e);
		}
    job.setUser(true);
    job.setPriority(Job.SHORT);
    job.schedule();
  }

  /**
   * The busy count is taken here and released in the job's finally block after synchronizing and
   * updating. The job then waits up to two minutes for the old-format flag to clear, runs
   * component-wizard contributions, refreshes the project, may start the new-project generation
   * and saves. It runs under the workspace project combined with the project's job rule.
   */
  private void createProgressOnNewProject() {
		final Display display = Display.getDefault();
    final String prjName = this.projectFile.getProject().getName() + " - " + this.projectFile.getName(); //$NON-NLS-1$
      this.idleBusyIncrement();
    ProjectOpenAdvisor.getDefault().closeUnusedProjects();
    final Job job = new Job(Messages.ProjectPEclient_Task_CreatingProject + prjName) {
      ProjectPEclient project = ProjectPEclient.this;
      volatile boolean cancelThisJob = false;
      protected IStatus run(final IProgressMonitor monitor) {
        boolean wasTimeout = false;
				SubMonitor subMonitor = SubMonitor.convert(monitor, 20);
				subMonitor.setTaskName(this.getName());
        try {
          ProjectPEclient.this.setProjectLoading(true);

					if (!ProjectPEclient.this.synchronizedPEproject) {
						// Under RAP the synchronization runs on the display thread through
						// syncExec.
						if (Rap.isActive()) {
                display.syncExec(new Runnable() {
                  @Override
                  public void run() {
									ProjectPEclient.this.synchronizePEProject(subMonitor.newChild(17));
                  }
                });
              } else {
								ProjectPEclient.this.synchronizePEProject(subMonitor.newChild(17));
              }
          } else {
          	monitor.worked(17);
        }
        } finally {
          ProjectPEclient.this.update(false);
                ProjectPEclient.this.setProjectLoading(false);
          ProjectPEclient.this.idleBusyDecrement();
        }

          if (project.isOldProjectFormat()) {
            // wait at most 2 minutes
            long timeOutMsec = 120 * 1000;

            // 120 seconds of 200 ms polls is 600 checks; the loop also ends when the load failed
            // or the project starts closing.
            while (project.isOldProjectFormat() && !project.projectLoadedToServiceFailed && !project.isProjectClosing()) {
              try {
                Thread.sleep(200);
              } catch (final InterruptedException e1) {}

              timeOutMsec -= 200;
              if (timeOutMsec < 0) {
                wasTimeout = true;
                Logging.log(Messages.ProjectPEclient_Error_TimeoutCreatingProjec,
                    "com.freescale.lorridor.core.service"); //$NON-NLS-1$
                break;
              }
            }
          }

					subMonitor.worked(1);
          if (project.isProjectClosing()) {
            return Status.CANCEL_STATUS;
          } else {
          try {
              if (wasTimeout) {
								subMonitor.worked(2);
              } else {
                final boolean postProcessNeeded = ProjectPEclient.this.isComponentWizardContributionsPostProcessNeeded();

                ProjectPEclient.this.executeComponentWizardContributions(subMonitor.newChild(1), null);
                IProgressMonitor uncanceledMonitor = null;
								// A cancelled monitor would skip the refresh, so a
								// NullProgressMonitor is used and the refresh still happens.
								if (subMonitor.isCanceled())
                {
                  uncanceledMonitor = new NullProgressMonitor();
                }
                else
                {
									uncanceledMonitor = subMonitor.newChild(1);
                }
								project.getProjectFile().getProject().refreshLocal(IProject.DEPTH_ONE, uncanceledMonitor);

                // When wizard contributions need post-processing, generationFlag is raised and the
                // service is told to generate the newly created project.
                if (postProcessNeeded) {
                    ProjectPEclient.this.setGenerationFlag();

									ProjectPEclient.this
											.command("generateNewCreatedProject", null, subMonitor.newChild(1)); //$NON-NLS-1$
                } else {
									subMonitor.worked(1);
				}
              }
            } catch (final CoreException e) {
              ServiceActivator.logError(e);
          }
          }

          try {
            ProjectPEclient.this.setProjectLoading(true);
          project.doSaveInJob();
          } finally {
            ProjectPEclient.this.setProjectLoading(false);
          }
					subMonitor.done();

				// The creation cannot be undone once started, so a cancellation only brings up an
				// information dialog.
				if (cancelThisJob || subMonitor.isCanceled()) {
          ProjectPEclient.this.showCreationNotCancelledInfo();
        }
        return Status.OK_STATUS;
      }
      @Override
      protected void canceling() {
        super.canceling();
        cancelThisJob = true;
      }
    };

		ISchedulingRule combinedRule = null;
		combinedRule = MultiRule.combine(this.getEclipseProject(), this.getJobScheduleRule());
    job.setRule(combinedRule);
    job.setUser(true);
    job.schedule();
  }

  void showCreationNotCancelledInfo() {
    final MessageBoxDialog dialog = new MessageBoxDialog();
    dialog.setDialogType(0);
    dialog.setMessage(Messages.ProjectPEclient_Info_CreationCouldNotBeCancelled);
    dialog.openSync(true);
  }

  /**
   * A script with no context component, or one whose name is null, is ignored. The text is split
   * into lines and run in the service against the bean with the component's number, under the
   * service lock; the project is then checked and importedProject cleared, both inside the lock.
   */
  public void executeScript(final StringBuffer script, final IComponent contextComponent) {
    String owner = null;
    int compNumb = -1;
    if (contextComponent != null) {
      owner = contextComponent.getName();
      compNumb = contextComponent.getIDInt();
    }
    if (owner == null) {
      return;
    }

    final TStringList scriptLines = new TStringList();
    scriptLines.setText(script.toString());
    // apply the script in the service project
    TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			synchronized(servicePrj) {
				try {
							((TProjectWithPEAPI)servicePrj).execCustomScript(owner, "{component-script}", scriptLines, servicePrj.findBean(compNumb)); //$NON-NLS-1$
					this.checkProject();
        } catch (final Exception e) {
					e.printStackTrace();
        }
        this.importedProject = false;
			}
				}
			this.invalidate();
    }

  /**
   * Skips all work after a failed load or during a transaction. The busy test and the busy claim
   * happen together under the idleBusy lock, so a second caller that arrives meanwhile finds the
   * project busy and returns.
   */
  @Override
  public void idle() {
    if (this.isLoadingFailed() || this.isTransactionMode()) {
      return;
    }
    synchronized (idleBusy) {
      if (this.isBusy()) {
        return;
      } else {
        this.idleBusyIncrement();
      }
    }
		try {
			TProject servicePrj;
      if (this.synchronizedPEproject && (servicePrj = this.getServiceProject()) != null) {
        synchronized(servicePrj) {
          servicePrj.idle();
        }
        // The generation scheduled by synchronizePEProject is turned into a job exactly once,
        // because the flag is cleared first.
        if (this.scheduleNewProjectGenerationFlag) { // we will generate only new created projects
          this.scheduleNewProjectGenerationFlag = false;
          this.generationFlag = true;
          final Job job = GenerationHelper.prepareGenerationJob(new IPEProject[] {this}, true);
          job.setUser(false);
          job.schedule();
        }
      }
			super.idle();
		} finally {
			this.idleBusyDecrement();
		}
	}

	/**
	 * Builds <SymbolsList> with one <Symbol> (Name and Value) per table entry under GlobalSymbols
	 * and an empty LocalSymbols element. Only a service result of 0 counts as success, and without
	 * a service project res stays E_FAIL and false is returned.
	 */
	public boolean setMacroSymbols(Hashtable<String, String> symbolsTable) {
		Element rootSymbols = new Element("SymbolsList"); //$NON-NLS-1$
		Element globalSymbols = new Element("GlobalSymbols"); //$NON-NLS-1$
		rootSymbols.addContent(globalSymbols);
		Enumeration<String> it = symbolsTable.keys();
		while (it.hasMoreElements()) {
			String symbol = it.nextElement();
			Element symbolElement = new Element("Symbol"); //$NON-NLS-1$
			globalSymbols.addContent(symbolElement);
			XmlUtils.storeXmlTextValue(symbolElement, "Name", symbol); //$NON-NLS-1$
			Element el = new Element("Value"); //$NON-NLS-1$
			el.addContent(symbolsTable.get(symbol));
			symbolElement.addContent(el);
		}
		Element localSymbols = new Element("LocalSymbols"); //$NON-NLS-1$
		rootSymbols.addContent(localSymbols);

		int res = Utils_System.E_FAIL;
		TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			synchronized(servicePrj) {
				res = servicePrj.setMacroSymbols(UtilsXML.elementToString(rootSymbols));
			}
		}
		if (res == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Service values are added on top of the superclass's table. For each name the service's macro
	 * lists are searched first (the value becomes an array), then single symbols (a string), then
	 * the lines of its symbol list; names with no match are left out.
	 */
	@Override
	public Hashtable<String, Object> getMacroSymbols(final Collection<String> symbolNames) {
		Hashtable<String, Object> macroSymbols = super.getMacroSymbols(symbolNames);
		final TProject servicePrj = this.getServiceProject();
		if (servicePrj == null)
			return macroSymbols;
		final TMacroProcessor MP = servicePrj.FPE_Sts.MP;
		TStringList strListPEx_Symbols = servicePrj.getPE_G_4PEx_Symbols();

		for (final String symbolName : symbolNames) {
			if (symbolName == null)
				continue;
			StringBuffer symbol = new StringBuffer(symbolName);
			TStringList strList = new TStringList();
			TListInfo listInfo;
			if ((listInfo = MP.findList(symbolName)) != null) {
				strList = listInfo.getListInStrings();
				if (strList != null) {
					macroSymbols.put(symbolName, strList.toArray());
				}
				// if symbol exists
			} else if (MP.findSymbol(symbol)) {
				macroSymbols.put(symbolName, symbol.toString());
			} else // check PEx_symbols_List
			if (strListPEx_Symbols != null) {
				for (int i = 0; i < strListPEx_Symbols.count(); i++) {
					String listLine = strListPEx_Symbols.get(i);
					// The match is on the name followed by "=", so the name "A" does not match a
					// line for "AB". Every matching line is processed and the last one wins. The
					// character right after the name is skipped as the "=".
					if (listLine != null && listLine.startsWith(symbolName + "=")) { //$NON-NLS-1$
						listLine = listLine.substring(symbolName.length() + 1); // without =
																			    // sign
						// if is list
						if (listLine != null && Utils_StrList.isCorrectList(listLine)) {
							int numListItems = Utils_StrList.numListItems(listLine);
							String[] symbolsList = new String[numListItems];
							for (int j = 0; j < numListItems; j++) {
								symbolsList[j] = Utils_StrList.getFromList(listLine, j).toString();
							}
							macroSymbols.put(symbolName, symbolsList);
							// if not list
						} else {
							macroSymbols.put(symbolName, listLine);
						}
					}
				}
			}
		}
		return macroSymbols;
	}

	/**
	 * Only a positive service result counts as success; without a service project false is
	 * returned.
	 */
	public boolean command(final String command, final String param, final IProgressMonitor monitor) {
    final TProject servicePrj = this.getServiceProject();
    if (servicePrj != null) {
			synchronized(servicePrj) {
				return servicePrj.command(command, param, monitor) > 0;
			}
		}
		return false;
	}

	/**
	 * Switches to the another configuration with given id in the project.
	 *
	 * @param compID
	 *            Number id of the configuration to switch.
	 * @return true if it was successfully switched.
	 */
  @Override
  public boolean setActiveConfiguration(final int compID) {
    // Asking for the configuration that is already active returns true without a service call. The
    // service switches first, and only when it does not return E_FAIL does the client switch;
    // without a service project nothing changes and false is returned.
    final Configuration configuration = getActiveConfiguration();
		if (configuration != null) {
			if ((compID == configuration.getCompID())) { // if asked configuration is active
				return true;
			}
    }
    TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
      idleBusyIncrement();
			try {
				final long allocatedMemoryStarted;
      final int numRunningJobs;
				if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
					allocatedMemoryStarted = getAllocatedMemoryKB(0, false, null);
        numRunningJobs = JobsHelper.getActiveJobs().size();
				}
				else {
					allocatedMemoryStarted = 0;
        numRunningJobs = 0;
				}
				long timeStampStart = System.currentTimeMillis();
					// change configuration in service API
				int result;
					synchronized(servicePrj) {
						long timeStampStartService = System.currentTimeMillis();

							result = servicePrj.setActiveConfiguration(compID);

						if (PEDebug.isFSLdebug() && ((PEDebug.getDebugLevel() & 0x800L) > 0)) {
              long timeStampStartedService = System.currentTimeMillis();
							System.out.println(MessageFormat.format(
									Messages.ProjectPEclient_Performance_Service_SetActiveConfiguration,
									String.valueOf(compID), String.valueOf(timeStampStartedService - timeStampStartService)));
              }
            }
				if (result == Utils_System.E_FAIL) {
					return false;
        }
        // switch configuration in client project
					super.setActiveConfiguration(compID);
				if ((PEDebug.isFSLdebug()) && ((PEDebug.getDebugLevel() & 0x800L) > 0)) {
					final long timeStampFinished = System.currentTimeMillis();
					System.out.println(MessageFormat.format(
							Messages.ProjectPEclient_Performance_Action_SetActiveConfiguration,
							String.valueOf(compID), String.valueOf(timeStampFinished - timeStampStart)));
						final long curAllocatedKB = getAllocatedMemoryKB(numRunningJobs, false, null);
    				System.out.println(Messages.ProjectPEclient_Performance_Action_MemoryAllocatedConfigurationSwitched
  						+ (curAllocatedKB - allocatedMemoryStarted) + " Kbytes (" + allocatedMemoryStarted + " -> " //$NON-NLS-1$ //$NON-NLS-2$
  						+ curAllocatedKB + ")"); //$NON-NLS-1$
					}
			} finally {
				this.idleBusyDecrement();
			}
			return true;
		}
		return false;
	}

	/**
	 * The value key is the component id, a colon and the type, for example "12:ADC" for id 12 and
	 * type ADC. The project is invalidated and updated with force even when componentState is
	 * null.
	 */
	public void setComponentContent(final Comp component, final Element componentState) {
		if (componentState != null) {
			this.waitNotBusy(10000, true);
			try {
				component.setValue(component.getCompID() + ":" + component.getType(), componentState, true); //$NON-NLS-1$
			}
			finally {
				this.idleBusyDecrement();
			}
		}
    this.invalidate(); // force component Properties refresh in inspection after PE model change
    this.update(true);
  }

  /**
   * The client setting is changed first and then passed to the service with the "setDestCompiler"
   * command.
   */
  @Override
  public void setDestCompiler(final String destCompilerName) {
    super.setDestCompiler(destCompilerName);
    this.command("setDestCompiler", destCompilerName, new NullProgressMonitor()); //$NON-NLS-1$
  }

  @Override
  public boolean isBusy() {
		return super.isBusy();
  }

  /**
   * True while the project is still in old format, which lasts until synchronizePEProject has
   * converted a newly created project.
   */
  public boolean isProjectCreating() {
    return this.isOldProjectFormat();
  }

	/**
	 * Waits up to 60 s, saves the client options into a temporary element and sends it to the
	 * service with "loadProjectOptions". Project checking is switched off meanwhile so the service
	 * does not check options that are only half applied. Only a result of 1 counts as success;
	 * otherwise a message goes to the console.
	 */
	public boolean updatePEOptions() {
		this.waitNotBusy(60000, true);
		try {
		    TProject servicePrj;
	      if ((servicePrj = this.getServiceProject()) == null) {
			      return false;
			} else {
			      final Element projectOptions = new Element("PEproject"); //$NON-NLS-1$
			      this.saveProjectOptions(projectOptions);

	        projectOptions.getChild("Options"); //$NON-NLS-1$

			      int result;
				synchronized(servicePrj) {
					((TProjectWithPEAPI)servicePrj).setProjectDirAndName(
        CLIENT_PRJ_NAME, new StringBuffer(this.getProjectName()));
					this.setProjectCheckingEnabled(false);
				result = servicePrj.command(
          "loadProjectOptions", UtilsXML.elementToString(projectOptions), //$NON-NLS-1$
          new NullProgressMonitor());
					this.setProjectCheckingEnabled(true);
			      }
			      if (result == 1) {
			        return true;
	        } else {
            Logging.logConsole(
                this.getEclipseProject().getName() + ": " //$NON-NLS-1$
                    + Messages.ProjectPEclient_LogError_Generate_Busy,
                "com.freescale.lorridor.core.service"); //$NON-NLS-1$
			      }
			    }
		} finally {
			this.idleBusyDecrement();
		}
    return false;
  }

	/** Set the PE service project. */
	public void setServiceProject(final TProject openedProject) {
    // A null project is ignored. _addRef is balanced by _release in close(), and setClientProject
    // gives the service a link back to this client.
    if (openedProject == null) {
      return;
      }

    this.serviceProject = openedProject;
		synchronized(serviceProject) {
			this.serviceProject._addRef();
		}
      openedProject.setClientProject(this);
  }

  //	Get PE service project	//
  public TProject getServiceProject() {
    return this.serviceProject;
      }

  /**
   * With a service project, checking counts as enabled only when both the client and the service
   * allow it.
   */
  @Override
  public boolean isProjectCheckingEnabled() {
    final boolean checking = super.isProjectCheckingEnabled();
    TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
      if (checking && !servicePrj.ProjectCheckDisabled)
        return true;
      return false;
    }
    return checking;
    }

  /**
   * The service flag follows the client's, and switching checking on invalidates the project so
   * that a check runs again.
   */
  @Override
  public void setProjectCheckingEnabled(final boolean checkingEnabled) {
    super.setProjectCheckingEnabled(checkingEnabled);
		TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
      servicePrj.ProjectCheckDisabled = !checkingEnabled;
		}
		if (checkingEnabled) {
			this.invalidate();
		}
  }

  /**
   * Mode 4 selects generate-for-compare and mode 8 compare, and any other mode sets none; the
   * second switch then sets the ask-to-show-differences flag, which mode 8 takes from bit 0x800,
   * while modes 1, 2 and 4 keep both flags as they are and every other mode clears them. For
   * example, mode 8 with options 0x2800 turns on both GenDontSaveAbsolutePath and the ask flag.
   */
  @Override
  public void setTestMode(final int testMode, final int testModeOptions) {
		super.setTestMode(testMode, testModeOptions);
		TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			servicePrj.FPE_Sts.CompareGeneratedCode = false;
      switch (testMode) {
        case 4 :
          servicePrj.FPE_Sts.TestAllProjectsMode = PEtypes.TTestAllProjectsMode.tapGEN4CMP;
          break;
        case 8 : {
          servicePrj.FPE_Sts.TestAllProjectsMode = PEtypes.TTestAllProjectsMode.tapCOMPARE;
          servicePrj.FPE_Sts.CompareGeneratedCode = true;
          // read CmpConfig.cfg
          TStringList cfgFileContent = new TStringList();
          // The compare configuration is read from the workspace root first; when that file is
          // missing or empty the system copy is loaded and written to the workspace root for later
          // runs.
          final String workspaceRoot = this.getProjectFile().getWorkspace().getRoot().getLocation().toString();
          String fileNameStr = workspaceRoot + File.separatorChar + "CmpConfig.cfg"; //$NON-NLS-1$

          try {
            Idea2Text.loadFromFileOnDisk(cfgFileContent, fileNameStr);
          } catch (final RuntimeException exc) {
            cfgFileContent.clear();
          }
          if (cfgFileContent.getCount() == 0) {
            fileNameStr = PEConfiguration.ConfigPERelDirectory + File.separatorChar + "CmpConfig.cfg";//$NON-NLS-1$
            if (Idea2Text.sysfileExists(fileNameStr, NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER)) {
              cfgFileContent = Idea2Text.loadSysFileToStringList(fileNameStr, NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
        	}

            if (cfgFileContent != null && cfgFileContent.count() != 0) {
              Idea2Text.saveToFile(null, cfgFileContent,
                  new StringBuilder(workspaceRoot)
                      .append(File.separatorChar)
                      .append("CmpConfig.cfg") //$NON-NLS-1$
                      .toString());
            } else {
              Logging.logConsole(
                  Messages.ProjectPEclient_Debug_FailedLoadingCompareConfiguration
                      + "CmpConfig.cfg", //$NON-NLS-1$
                  "com.freescale.lorridor.core.service"); //$NON-NLS-1$
            }
          }
          Project.readTestAllPrjCompareConfig(servicePrj.FPE_Sts, cfgFileContent);
					break;
				}
        default:
          servicePrj.FPE_Sts.TestAllProjectsMode = PEtypes.TTestAllProjectsMode.tapNONE;
          break;
      }
			if (testMode != 0) {
				servicePrj.FPE_Sts.GenDontSaveAbsolutePath = (testModeOptions & 0x2000) > 0;
      }
      switch (testMode) {
        case 1 :
        case 2 :
        case 4 :
          break;
        case 8 :
          servicePrj.FPE_Sts.AllPrjCmp_AskShowDifferencs = (testModeOptions & 0x800) > 0;
          break;
        default :
          servicePrj.FPE_Sts.AllPrjCmp_AskShowDifferencs = false;
          servicePrj.FPE_Sts.GenDontSaveAbsolutePath = false;
          break;
      }
    }
  }

  /** @see com.lorridor.core.Project#getCodeGenReference() */
  @Override
  public int getCodeGenReference() {
    // The service's reference wins over the client's whenever a service project exists.
    TProject servicePrj;
    if ((servicePrj = this.getServiceProject()) != null) {
      return servicePrj.getCodeGenReference();
    }
    return super.getCodeGenReference();
  }

  /** @see com.lorridor.core.Project#setCodeGenReference(int) */
  @Override
  public void setCodeGenReference(final int codeGenReference) {
    // Both the client and the service store the new value.
    super.setCodeGenReference(codeGenReference);
    TProject servicePrj;
    if ((servicePrj = this.getServiceProject()) != null) {
      servicePrj.setCodeGenReference(codeGenReference);
    }

  }

  /**
   * Sets five inspector flags in the service so that only enabled items are saved, CPU state is
   * copied to the new CPU, and invisible and read-only item states are not loaded while addresses
   * are; the earlier values are restored after the superclass changes the variant.
   */
  @Override
  public boolean changeCpuVariant(final int cpuCompID, final String newComponentType, final String variantName,
      final IProgressMonitor monitor) {
    boolean wasSaveStateOnlyEnabled = false;
    boolean wasCopyingCPU = false;
    boolean wasDontLoadUnVisibleItemState = false;
    boolean wasDontLoadReadOnlyItemState = false;
		boolean wasDontLoadAdresses = false;
    TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			wasSaveStateOnlyEnabled = servicePrj.FPE_Sts.Insp_SaveState_OnlyEnabledItems;
			wasCopyingCPU = servicePrj.FPE_Sts.Insp_CopyingCpuBeanStateToAnotherCpu;
			wasDontLoadUnVisibleItemState = servicePrj.FPE_Sts.Insp_DontLoadUnVisibleItemState;
			wasDontLoadReadOnlyItemState = servicePrj.FPE_Sts.Insp_DontLoadReadOnlyItemState;
			wasDontLoadAdresses = servicePrj.FPE_Sts.Insp_DontLoadAdresses;
			servicePrj.FPE_Sts.Insp_SaveState_OnlyEnabledItems = true;
			servicePrj.FPE_Sts.Insp_CopyingCpuBeanStateToAnotherCpu = true;
			servicePrj.FPE_Sts.Insp_DontLoadUnVisibleItemState = true;
			servicePrj.FPE_Sts.Insp_DontLoadReadOnlyItemState = true;
			servicePrj.FPE_Sts.Insp_DontLoadAdresses = false;
    }

    final boolean result = super.changeCpuVariant(cpuCompID, newComponentType, variantName, monitor);
    if (servicePrj != null) {
			servicePrj.FPE_Sts.Insp_SaveState_OnlyEnabledItems = wasSaveStateOnlyEnabled;
			servicePrj.FPE_Sts.Insp_CopyingCpuBeanStateToAnotherCpu = wasCopyingCPU;
			servicePrj.FPE_Sts.Insp_DontLoadUnVisibleItemState = wasDontLoadUnVisibleItemState;
			servicePrj.FPE_Sts.Insp_DontLoadReadOnlyItemState = wasDontLoadReadOnlyItemState;
			servicePrj.FPE_Sts.Insp_DontLoadAdresses = wasDontLoadAdresses;
    }
    return result;
  }

  /**
   * Same save and restore as changeCpuVariant, but with all items saved and invisible and
   * read-only states loaded, so the whole component state moves to the new repository.
   */
  @Override
	public boolean changeComponentRepository(final Bean beanToChange, final IComponentReference targetComponentRef,
      final IProgressMonitor monitor) {
		boolean wasSaveStateOnlyEnabled = false;
	    boolean wasCopyingCPU = false;
	    boolean wasDontLoadUnVisibleItemState = false;
	    boolean wasDontLoadReadOnlyItemState = false;
			boolean wasDontLoadAdresses = false;
    TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			wasSaveStateOnlyEnabled = servicePrj.FPE_Sts.Insp_SaveState_OnlyEnabledItems;
			wasCopyingCPU = servicePrj.FPE_Sts.Insp_CopyingCpuBeanStateToAnotherCpu;
			wasDontLoadUnVisibleItemState = servicePrj.FPE_Sts.Insp_DontLoadUnVisibleItemState;
			wasDontLoadReadOnlyItemState = servicePrj.FPE_Sts.Insp_DontLoadReadOnlyItemState;
			wasDontLoadAdresses = servicePrj.FPE_Sts.Insp_DontLoadAdresses;
			servicePrj.FPE_Sts.Insp_SaveState_OnlyEnabledItems = false;
			servicePrj.FPE_Sts.Insp_CopyingCpuBeanStateToAnotherCpu = true;
			servicePrj.FPE_Sts.Insp_DontLoadUnVisibleItemState = false;
			servicePrj.FPE_Sts.Insp_DontLoadReadOnlyItemState = false;
			servicePrj.FPE_Sts.Insp_DontLoadAdresses = false;
    }

    final boolean result = super.changeComponentRepository(beanToChange, targetComponentRef, monitor);
    if (servicePrj != null) {
			servicePrj.FPE_Sts.Insp_SaveState_OnlyEnabledItems = wasSaveStateOnlyEnabled;
			servicePrj.FPE_Sts.Insp_CopyingCpuBeanStateToAnotherCpu = wasCopyingCPU;
			servicePrj.FPE_Sts.Insp_DontLoadUnVisibleItemState = wasDontLoadUnVisibleItemState;
			servicePrj.FPE_Sts.Insp_DontLoadReadOnlyItemState = wasDontLoadReadOnlyItemState;
			servicePrj.FPE_Sts.Insp_DontLoadAdresses = wasDontLoadAdresses;
    }
    return result;
  }

  /**
   * Also moves the service node inside its own list. Client bean indexes count CPUs first, so with
   * 3 CPUs the client index 5 becomes 2 in the bean list. The node is searched from the end and
   * moved to the index, capped at the last position.
   */
  @Override
  public void changeComponentIndex(final Comp comp, int index) {
    super.changeComponentIndex(comp, index);
    TProject servicePrj;
    if ((servicePrj = this.getServiceProject()) != null) {
      TObjectList PrjNodeList;
      if (comp instanceof CPU) {
        PrjNodeList = servicePrj.getFCpuList();
      } else if (comp instanceof Bean) {
        PrjNodeList = servicePrj.getFBeanList();
        index -= this.getCpus().size(); // beans are listed after CPUs
      } else if (comp instanceof Configuration) {
        PrjNodeList = servicePrj.getFCnfgList();
      } else if (comp instanceof UserFolder) {
        PrjNodeList = servicePrj.getFUserFldrList();
      } else {
        return;
      }
      final CompClient compClient = (CompClient)comp.getSuperClassHelper();
      final TPrjNode serviceComp = compClient.getServiceComp();
      int ind = PrjNodeList.count();
      TPrjNode Prj_Node;
      while (ind > 0) {
        ind--;
        Prj_Node = (TPrjNode)PrjNodeList.get(ind);
        if (Prj_Node == serviceComp) {
          // move the service component to the desired position
          try {
            PrjNodeList.move(ind, Math.min(index, PrjNodeList.count() - 1));
        } catch (final IndexOutOfBoundsException e) {
        }
          return;
      }
    }
    }
  }

	/**
	 * The proxy is created on first use and reused afterwards.
	 */
	public ICpuHWProxy getHWProxy() {
	    if (this.hwProxy == null) {
		      this.hwProxy = new CpuHWProxyClient(this);
	    }
	    return this.hwProxy;
	  }

  /**
   * Service project checking stays off for the whole transaction.
   */
  @Override
  public void transactionBegin(final String description) {
    super.transactionBegin(description);
    TProject servicePrj;
    if ((servicePrj = this.getServiceProject()) != null) {
      servicePrj.ProjectCheckDisabled = true;
    }
  }

  /**
   * Checking is switched on again, events are marked for registration because the transaction may
   * have added objects such as configurations, and a forced update runs before the superclass ends
   * the transaction.
   */
  @Override
  public boolean transactionCompleted() {
    TProject servicePrj;
    if ((servicePrj = this.getServiceProject()) != null) {
      servicePrj.ProjectCheckDisabled = false;
    }
    this.registerEventsFromPEAfterUpdate = true; // register events -> some e.g. configurations, can be added
    this.update(true);
    return super.transactionCompleted();
  }

  public boolean isLoadingFailed() {
    return this.projectLoadedToServiceFailed;
  }

  /**
   * Without a service project the superclass answers.
   */
  @Override
  public String checkComponentGenerationOrder(final int compNumb, final int afterCompNumb) {
    TProject servicePrj;
    if ((servicePrj = getServiceProject()) != null) {
      return servicePrj.checkComponentGenerationOrder(compNumb, afterCompNumb);
    }
    return super.checkComponentGenerationOrder(compNumb, afterCompNumb);
  }

  /**
   * The service changes the order only after the client change succeeded, and a successful service
   * change also marks the project dirty.
   */
  @Override
  public boolean changeInitializationSequenceOrder(final Comp comp, final int index) {
		boolean res = super.changeInitializationSequenceOrder(comp, index);
    TProject servicePrj;
    if (res && (servicePrj = this.getServiceProject()) != null) {
      if (servicePrj.changeInitializationSequenceOrder(comp.getCompID(), index)) {
        this.setDirty();
        return true;
    }
    }
    return res;
  }

  /**
   * True only when the content is loaded into the service and the client is in step with it.
   */
  public boolean isProjectReady() {
    if (this.projectLoadedToService && this.synchronizedPEproject) {
      return true;
    }
    return false;
  }

  /**
   * The changed type gets new service nodes, so events are registered again after the next update.
   */
  @Override
  protected void changeBeanType(final Comp comp, final IComponentReference newCompRef, final Object packageFilter)
  {
    super.changeBeanType(comp, newCompRef, packageFilter);
    this.registerEventsFromPEAfterUpdate = true;
  }

  /**
   * With includeNotSpecified the full generation order (including beans with errors) is used,
   * otherwise only the service's init sequence. The ids are turned into client beans, ids without
   * a client bean are skipped, and null comes back when the service has no list.
   */
  @Override
  public ArrayList<Bean> getComponentsInitSequence(final boolean includeNotSpecified) {
    TProject servicePrj;
    ArrayList<Bean> compInitSequence;
    if ((servicePrj = this.getServiceProject()) != null) {
      List<Integer> initSequenceIDs;
      if (includeNotSpecified) {
        final List<TCompnt> componentOrder = servicePrj.prepareGenerationOrder(null, "", TProject.gooINCLUDE_ERROR_BEANS); //$NON-NLS-1$
        initSequenceIDs = new ArrayList<Integer>();
        for (final TCompnt comp : componentOrder) {
          initSequenceIDs.add(Integer.valueOf(comp.CompNumb));
        }
      } else {
        initSequenceIDs = servicePrj.getComponentsInitSequence();
      }
      if (initSequenceIDs == null) {
        return null;
      }
      compInitSequence = new ArrayList<Bean>();
      Bean bean;
      for (final Integer id : initSequenceIDs) {
        if ((bean = this.getBean(id.intValue())) != null) {
        compInitSequence.add(bean);
        }
      }
      return compInitSequence;
    }
    return super.getComponentsInitSequence(includeNotSpecified);
    }

  /**
   * CPUs always give 0. Otherwise the position in the service's init sequence is 1-based, so the
   * first id gives 1, and a missing id or a missing list gives -1.
   */
  @Override
  public int getInitializationSequenceOrder(final Comp comp) {
    if (comp instanceof CPU)
      return 0;
    TProject servicePrj;
    if ((servicePrj = this.getServiceProject()) != null) {
      final List<Integer> initSequenceIDs = servicePrj.getComponentsInitSequence();
      if (initSequenceIDs == null) {
        return -1;
      }
      final int idx = initSequenceIDs.indexOf(Integer.valueOf(comp.getCompID()));
      if (idx != -1) {
        return idx + 1; // generation order starts from 1
    } else {
    return -1;
    }
  }
    return super.getInitializationSequenceOrder(comp);
  }

  /**
   * False without a service project or a target processor.
   */
  public boolean isAutomotiveUserInterfacePreffered() {
    TProject servicePrj;
    TCpu cpu;
    if ((servicePrj = this.getServiceProject()) != null) {
      cpu = servicePrj.getTargetProcessor();
      if (cpu != null) {
        return cpu.isAutomotiveUserInterfacePreffered();
  }
    }
    return false;
  }

  public void synchronizeStaticCode() {
    TProject servicePrj;
    if ((servicePrj = this.getServiceProject()) != null) {
      servicePrj.synchronizeStaticFiles();
    }
  }

	/**
	 * Generation and tool errors are always cleared; a nonzero type also clears the errors of that
	 * owner type.
	 */
	public void clearErrors(int type) {
		TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			servicePrj.FPE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errGENER_MASK, "", null); //$NON-NLS-1$
			servicePrj.FPE_Sts.ErrAdapter.clearErrorsForOwner(PEtypes.errTOOL_MASK, "", null); //$NON-NLS-1$
			if (type != 0) {
				// remove errors of the given owner type
				servicePrj.FPE_Sts.ErrAdapter.clearErrorsForOwner(type, "", null); //$NON-NLS-1$
			}
		}
	}

  /**
   * Null when there is no service project or it has no settings object.
   */
  public AutoTestCommonSettings getAutoTestCommonSettings() {
    AutoTestCommonSettings autoTestCommonSettings = null;
    TProject servicePrj;
    if ((servicePrj = this.getServiceProject()) != null && servicePrj.FPE_Sts != null) {
      autoTestCommonSettings = servicePrj.FPE_Sts.autoTestCommonSettings;
    }
    return autoTestCommonSettings;
  }

  public void saveAutoTestConfig() {
    final TProject servicePrj;
    if ((servicePrj = this.getServiceProject()) != null) {
      AutoTest.saveTestConfigToDisk(servicePrj);
    }
}

  /**
   * The settings object must not be null, since its protocol flag is read. Turning the protocol on
   * creates the protocol list when missing and turning it off destroys it; the options are then
   * saved to disk.
   */
  public void setAutoTestCommonSettings(final AutoTestCommonSettings autoTestCommonSettings) {
    TProject servicePrj;
    if ((servicePrj = this.getServiceProject()) != null && servicePrj.FPE_Sts != null) {
      servicePrj.FPE_Sts.autoTestCommonSettings = autoTestCommonSettings;
      if(autoTestCommonSettings.TestGenerateTestProtocol) {
        if (servicePrj.FPE_Sts.TestProtocol == null) {
          servicePrj.FPE_Sts.TestProtocol = new TStringList();
        }
      } else {
		  SysUtils.DestroyNotNil(servicePrj.FPE_Sts.TestProtocol);
          servicePrj.FPE_Sts.TestProtocol = null;
      }
	    AutoTest.saveCommonTestOptionsToDisk(servicePrj.FPE_Sts);
    }

  }

  @Override
  protected boolean isComponentWizardContributionsPostProcessNeeded() {
    return super.isComponentWizardContributionsPostProcessNeeded();
  }

  @Override
  protected void executeComponentWizardContributions(final IProgressMonitor monitor, final Collection<Bean> addedComponentsList) {
    super.executeComponentWizardContributions(monitor, addedComponentsList);
  }

  /**
   * Called by the new-project job before it asks the service to generate.
   */
  protected void setGenerationFlag() {
    this.generationFlag = true;
  }

  /**
   * @param directory
   * @see com.lorridor.core.Project#setProjectRelDirectory(java.lang.String)
   */
  @Override
  public void setProjectRelDirectory(final String directory) {
    // The service receives projectPath + relative directory + "/" in Windows path form as the
    // project directory.
    super.setProjectRelDirectory(directory);
    TProject servicePrj;
    if ((servicePrj = this.getServiceProject()) != null) {
      final StringBuffer projectDirAndName = new StringBuffer().append(
          UtilsFile.convertToWinPathFormat(this.projectPath + this.getProjectRelDirectory()
              + "/") //$NON-NLS-1$
          );
      if (projectDirAndName != null) {
        servicePrj.setProjectDirAndName(CLIENT_PRJ_DIR, projectDirAndName);
      }
    }
  }


  /**
   * A failed reload sets the load-failure flag, as loadProject does.
   */
  @Override
  public boolean reloadProject(Element projectContent,
      IProgressMonitor monitor, boolean loadingFromFile) {
		boolean res = super.reloadProject(projectContent, monitor, loadingFromFile);
		if (!res) {
			this.projectLoadedToServiceFailed = true;
		}
		return res;
  }

  /**
   * Same failure handling as the element-based reload.
   */
  @Override
  public boolean reloadProject(IProgressMonitor monitor) {
		boolean  res = super.reloadProject(monitor);
		if (!res) {
			this.projectLoadedToServiceFailed = true;
		}
		return res;
  }


  /**
   * Replaces only the first entry equal to the old number. The next free id is then taken from the
   * service as it is, so unlike updateProjectOptions it can go down, for example from 12 to 10.
   */
  public void modifyCompID(int oldCombNumb, int newCombNumb) {
	 for(int i = 0; i < this.compIDs.size(); i++) {
		 if (this.compIDs.get(i).equals(Integer.valueOf(oldCombNumb))) {
			this.compIDs.set(i, Integer.valueOf(newCombNumb));
			break;
		 }
	 }
		TProject servicePrj;
		if ((servicePrj = getServiceProject()) != null) {
			this.newAvailableCompID = servicePrj.FPE_Sts.ProjectCompNumb;
		}

  }
}
