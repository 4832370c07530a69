package com.lorridor.core;

import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.PEinterface.PEProjectEventsAdapter;
import com.lorridor.core.client.CompClient;
import com.lorridor.core.db.ICpuHWProxy;
import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.repositories.ComponentReferenceFactory;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.ITemplateReference;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.files.UtilsFile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Client-side project: the components, configurations and folders of a .pe file, its options
 * and its generated files. It reads and writes the .pe file (a PEproject XML document, the same
 * document the service project loads and returns as its content); ProjectPEclient binds it to
 * the service project.
 */
public class ProjectPE implements IPEProject {

	/** Root element of the .pe document. */
	public static final String PROJECT_ROOT = "PEproject"; //$NON-NLS-1$

	/** Project event codes given to {@link #fireProjectEvent(int, Object, Object, boolean)}. */
	public static final int EVENT_CHANGED = 1, EVENT_CLOSING = 2, EVENT_GENERATED = 3, EVENT_OBJECT_ADDED = 4,
			EVENT_OBJECT_DELETED = 5, EVENT_CHECK_COMPLETED = 6, EVENT_RELOADED = 7, EVENT_SAVED = 8;

	// ---------------------------------------------------------------- project options (section Options; defaults as in TPE_Sts)
	protected String EventsDirectory = ""; //$NON-NLS-1$
	protected String GeneratedCodeDirectory = ""; //$NON-NLS-1$
	protected String DocumentationDir = ""; //$NON-NLS-1$
	protected String StaticCodeDirectory = "Generated_Code"; //$NON-NLS-1$
	protected String ProjectSettingsDirectory = ""; //$NON-NLS-1$
	protected String CompiledFilesSubDir = ""; //$NON-NLS-1$
	protected String TemporaryDir = ""; //$NON-NLS-1$
	/**
	 * Stored in the file by ordinal (byOrdinal and saveProjectOptions), so reordering
	 * Types.TOverWriteUserModules changes the meaning of saved projects.
	 */
	protected Types.TOverWriteUserModules mainModuleUpdate = Types.TOverWriteUserModules.oweNEVER;
	protected Types.TOverWriteUserModules eventModulesUpdate = Types.TOverWriteUserModules.oweNEVER;
	protected Types.TOverWriteComponentDrivers overwriteComponentDrivers = Types.TOverWriteComponentDrivers.owdALWAYS_NO_CONSTS;
	protected Types.ProjectStaticFilesGenerationMode projectStaticFilesGenerationMode = Types.ProjectStaticFilesGenerationMode.sgcmLINKED;
	/**
	 * Boolean options are kept as the text of their XML element and read with
	 * Boolean.parseBoolean, so any text other than "true" in any case counts as false.
	 */
	protected String UpdateUserModuleIncludes = "true"; //$NON-NLS-1$
	protected String GenerateISRs = "false"; //$NON-NLS-1$
	protected String DeleteUnusedEvents = "true"; //$NON-NLS-1$
	protected String ReviewCodeGenChanges = "false"; //$NON-NLS-1$
	protected String ReviewCommentChanges = "false"; //$NON-NLS-1$
	protected String UseExistingModules = "false"; //$NON-NLS-1$
	protected String RenamePeripheries = "false"; //$NON-NLS-1$
	protected String Autodependency = "true"; //$NON-NLS-1$
	protected String DelUnusedPreviouslyGenFiles = "true"; //$NON-NLS-1$
	protected String GeneratedCodeFrozen = "false"; //$NON-NLS-1$
	protected String AssignInitComponentNameToPrph = "true"; //$NON-NLS-1$
	/**
	 * The McuInit options are written only when peMode is 2. Reading Options that hold a
	 * McuInit_GenFileType element sets peMode to 2.
	 */
	protected String McuInit_GenFileType = ""; //$NON-NLS-1$
	protected String McuInit_ActAfterGen = ""; //$NON-NLS-1$
	protected String McuInit_GenModuleName = ""; //$NON-NLS-1$
	protected String McuInit_OPT_RESET_VALUES = "false"; //$NON-NLS-1$
	protected String McuInit_GENER_COMMENTS = "false"; //$NON-NLS-1$
	protected String McuInit_GENER_IVT = "false"; //$NON-NLS-1$
	protected String McuInit_GENER_ISR = "false"; //$NON-NLS-1$
	protected String McuInit_GENER_WRITE_ONCE = "false"; //$NON-NLS-1$
	protected String McuInit_GENER_FLASH = "false"; //$NON-NLS-1$
	protected String McuInit_GENER_SHOW_INSTRUCTIONS = "false"; //$NON-NLS-1$
	protected String McuInit_DoNotShowOptionsBeforeCodeGen = "false"; //$NON-NLS-1$
	protected String McuInit_ShowRegisterMap_0 = "false"; //$NON-NLS-1$
	protected String McuInit_ShowRegisterMap_1 = "false"; //$NON-NLS-1$
	protected String McuInit_DestLanguagePossibilities = ""; //$NON-NLS-1$
	/**
	 * Replaced as a whole, never merged, when the Options hold a DontWriteGeneratedModules
	 * element.
	 */
	protected String[] DontWriteGeneratedModules = new String[0];

	// ---------------------------------------------------------------- header (section Header)
	protected String author = ""; //$NON-NLS-1$
	protected String version = ""; //$NON-NLS-1$
	protected String date = ""; //$NON-NLS-1$
	protected String IDE = ""; //$NON-NLS-1$
	/**
	 * Kept when the header's ModificationStamp is not a number; saveProject writes it back
	 * unchanged.
	 */
	protected long modifiedStamp;

	// ---------------------------------------------------------------- state
	protected IFile projectFile;
	/** Location of the workspace project on disk, ending with a separator. */
	protected String projectPath = ""; //$NON-NLS-1$
	/**
	 * Set from the file name on loading; the header Name is taken only while this is empty.
	 */
	private String projectName = ""; //$NON-NLS-1$
	/**
	 * Uses '/' separators; "" when the .pe file lies at the root of the workspace project.
	 */
	private String projectRelDirectory = ""; //$NON-NLS-1$

	/**
	 * False while the service may hold changes not yet taken; idle and waitForUpdated keep
	 * updating until it is true.
	 */
	protected boolean updated;
	/**
	 * Cleared only by loading from the file and by a successful save.
	 */
	protected boolean dirty;
	protected boolean projectClosing;
	protected boolean importedProject;
	protected boolean needsGenerate;
	protected boolean generationFlag;
	protected int testMode;
	protected int testModeOptions;
	protected int codeGenReference;
	/** Next id given to a new component. */
	protected int newAvailableCompID = 1;
	/** Ids of the components, configurations and folders of the project. */
	protected final ArrayList<Integer> compIDs = new ArrayList<Integer>();
	/** Content of a project in the old (text) format while it is upgraded, else null. */
	protected String oldProjectContent;
	/** Code generation information (the generation info file of the project). */
	protected Document genInfoXMLDoc;
	protected ICpuHWProxy hwProxy;

	protected final ArrayList<Bean> beans = new ArrayList<Bean>();
	protected final ArrayList<Configuration> configurations = new ArrayList<Configuration>();
	protected final ArrayList<UserFolder> userFolders = new ArrayList<UserFolder>();

	/** Serializes the additions of objects. */
	protected final Object synchronizeProject = new Object();
	/** Guards the busy counter. */
	protected final Object idleBusy = new Object();
	/**
	 * Busy marks of all threads together; idleBusyDecrement never takes it below 0.
	 */
	private int idleBusyCount;
	/** The busy marks of the current thread: a thread does not wait for its own. */
	private final ThreadLocal<int[]> ownIdleBusyCount = ThreadLocal.withInitial(() -> new int[1]);

	/**
	 * Notified after each synchronizeGeneratedFiles, even a failed one, so threads may wait on it
	 * for the refresh.
	 */
	private final Object synchronizeFilesLock = new Object();

	/**
	 * The last PEproject element taken. content() works on a clone, so writing options and header
	 * for a save leaves it unchanged.
	 */
	private Element projectContent;
	private boolean oldProjectFormat;
	private boolean projectLoading;
	private boolean setDirtyAfterLoadRequested;
	private boolean projectCheckingEnabled = true;
	/**
	 * Nesting depth of transactionBegin calls; never below 0.
	 */
	private int transactionLevel;
	/**
	 * 2 once the options held McuInit settings; it is never set back to 1 while reading.
	 */
	private int peMode = 1;
	private String destCompilerName = ""; //$NON-NLS-1$

	/**
	 * Keys are lower-case file names, so names differing only in case are the same entry.
	 */
	private final Hashtable<String, GeneratedFileInfo> generatedFiles = new Hashtable<String, GeneratedFileInfo>();
	private final List<PEProjectEventsAdapter> listeners = new ArrayList<PEProjectEventsAdapter>();
	private final List<IPExProjectExtender> projectExtenders = new ArrayList<IPExProjectExtender>();

	// ================================================================ file

	@Override
	public IFile getProjectFile() {
		return projectFile;
	}

	/** The workspace project the .pe file belongs to. */
	public IProject getEclipseProject() {
		// Null before a .pe file is loaded.
		return projectFile == null ? null : projectFile.getProject();
	}

	@Override
	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		// A null name is ignored and the current name stays.
		if (projectName != null)
			this.projectName = projectName;
	}

	/** Directory of the project within the workspace project ("" = its root). */
	public String getProjectRelDirectory() {
		return projectRelDirectory;
	}

	public void setProjectRelDirectory(String directory) {
		// Null is stored as "", so callers may concatenate it without checking.
		projectRelDirectory = directory == null ? "" : directory; //$NON-NLS-1$
	}

	/** Rule for jobs working on the project: the .pe file. */
	public ISchedulingRule getJobScheduleRule() {
		// Jobs with this rule do not run at the same time as other jobs on the same .pe file.
		// Before loading it is null, and the jobs run without a rule.
		return projectFile;
	}

	public Display getDisplay() {
		return PEApi.getDefault().getDisplay();
	}

	/**
	 * Loads the project from its .pe file. A file that is no PEproject document is kept as an
	 * old-format project (isOldProjectFormat) and false is returned, so it can be upgraded.
	 */
	@Override
	public boolean loadProject(IFile file, IProgressMonitor monitor) {
		// A null file changes nothing.
		if (file == null)
			return false;
		// The file, path and names are set before reading, so they stay set even when reading or
		// parsing fails.
		projectFile = file;
		// When the workspace project has no location, the previous projectPath is kept.
		if (file.getProject().getLocation() != null)
			projectPath = file.getProject().getLocation().toString() + "/"; //$NON-NLS-1$
		// E.g. "src/app/Demo.pe" gives "src/app"; a file at the project root gives "".
		projectRelDirectory = file.getProjectRelativePath().removeLastSegments(1).toString();
		String name = file.getName();
		// "Demo.pe" gives "Demo"; with dot > 0 a name such as ".pe" is kept whole instead of
		// becoming empty.
		int dot = name.lastIndexOf('.');
		projectName = dot > 0 ? name.substring(0, dot) : name;
		byte[] bytes;
		try {
			// true reads the file even when the workspace is not in sync with the file system.
			bytes = readAll(file.getContents(true));
		} catch (CoreException e) {
			ServiceActivator.logError(e);
			return false;
		} catch (IOException e) {
			ServiceActivator.logError(e);
			return false;
		}
		// Content that cannot be parsed or has another root is kept as text for the upgrade, and
		// the project stays empty.
		Element root = parse(bytes);
		if (root == null || !PROJECT_ROOT.equals(root.getName())) {
			oldProjectFormat = true;
			// Decoded as UTF-8 whatever encoding the file itself declares.
			oldProjectContent = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
			return false;
		}
		oldProjectFormat = false;
		// The project equals its file once it has been read, so it is not dirty.
		boolean result = loadProject(root, monitor, true);
		dirty = false;
		return result;
	}

	private static byte[] readAll(InputStream stream) throws IOException {
		try (InputStream in = stream) {
			// The stream is closed here, also when reading fails.
			return in.readAllBytes();
		}
	}

	private static Element parse(byte[] bytes) {
		try {
			SAXBuilder builder = new SAXBuilder();
			// External entities are turned off, so parsing a .pe file never reads other files or
			// URLs it names.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			// Any read or parse failure gives null, which loadProject treats as the old format.
			return builder.build(new ByteArrayInputStream(bytes)).getRootElement();
		} catch (JDOMException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Takes a project content (a PEproject element: from the file, or the service's current
	 * content): its header, options and objects. Objects are matched by their id; objects no
	 * longer in the content are removed.
	 */
	public boolean loadProject(Element element, IProgressMonitor monitor, boolean loadingFromFile) {
		if (element == null || !PROJECT_ROOT.equals(element.getName()))
			return false;
		boolean result = readProjectContent(element);
		// Taking the content counts as an update, so idle does not read the project again at once.
		updated = true;
		return result;
	}

	/** Loads the content into the client project (ProjectPEclient also loads it into the service). */
	protected boolean loadProjectContent(Element state, int updateFlags, IProgressMonitor monitor) {
		if (state == null || !PROJECT_ROOT.equals(state.getName()))
			return false;
		// Unlike loadProject, this leaves the updated flag as it is.
		return readProjectContent(state);
	}

	/** Re-reads the project from its file. */
	public boolean reloadProject(IProgressMonitor monitor) {
		if (projectFile == null)
			return false;
		// Clearing first means no object is matched by id: all are created anew, and the old ones
		// are not marked deleted.
		clearProject();
		boolean result = loadProject(projectFile, monitor);
		// The reloaded event is fired only when loading succeeded.
		if (result)
			fireProjectReloaded();
		return result;
	}

	/** Replaces the project by the given content. */
	public boolean reloadProject(Element projectContent, IProgressMonitor monitor, boolean loadingFromFile) {
		clearProject();
		boolean result = loadProjectContent(projectContent, 0, monitor);
		if (result)
			fireProjectReloaded();
		return result;
	}

	/**
	 * Synchronized on the project, as update is, so an update cannot run while a content is taken.
	 */
	private synchronized boolean readProjectContent(Element root) {
		projectContent = root;
		Element headerElement = root.getChild("Header"); //$NON-NLS-1$
		if (headerElement != null) {
			// The file name wins over the header Name, which is used only when no name is known
			// yet.
			if (projectName.isEmpty())
				projectName = text(headerElement, "Name", projectName); //$NON-NLS-1$
			author = text(headerElement, "SavedBy", author); //$NON-NLS-1$
			date = text(headerElement, "Date", date); //$NON-NLS-1$
			IDE = text(headerElement, "IDE", IDE); //$NON-NLS-1$
			version = text(headerElement, "PEversion", version); //$NON-NLS-1$
			try {
				// A missing stamp gives the current value as the default; text that is not a
				// number keeps it as well.
				modifiedStamp = Long.parseLong(text(headerElement, "ModificationStamp", String.valueOf(modifiedStamp))); //$NON-NLS-1$
			} catch (NumberFormatException e) {
				// keeps the previous stamp
			}
		}
		// Without an Options element every option keeps its current value.
		loadProjectOptions(root.getChild("Options")); //$NON-NLS-1$

		// The new lists are built aside and swapped in under the lists' locks, so readers never
		// see a project half read.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<Bean> cpus = new ArrayList<Bean>();
		ArrayList<Bean> others = new ArrayList<Bean>();
		ArrayList<Configuration> confs = new ArrayList<Configuration>();
		ArrayList<UserFolder> folders = new ArrayList<UserFolder>();
		// Children other than CPU, Bean, Configuration and UserFolder (Header, Options, unknown)
		// are skipped here and stay in projectContent.
		for (Object child : root.getChildren()) {
			Element element = (Element) child;
			String tag = element.getName();
			// A missing or non-numeric CompNumb gives 0.
			int id = toInt(element.getChildTextTrim("CompNumb"), 0); //$NON-NLS-1$
			if ("CPU".equals(tag) || "Bean".equals(tag)) { //$NON-NLS-1$ //$NON-NLS-2$
				boolean isCpu = "CPU".equals(tag); //$NON-NLS-1$
				String beanType = text(element, "BeanType", ""); //$NON-NLS-1$ //$NON-NLS-2$
				// The existing object with this id is kept when its kind (processor or not) and
				// BeanType still match. Otherwise a new object is created, and the old one is
				// marked deleted below.
				Bean bean = getBean(id);
				if (bean != null && (bean instanceof CPU) != isCpu)
					bean = null;
				if (bean == null || !beanType.equals(bean.getType())) {
					IComponentReference ref = isCpu ? ComponentReferenceFactory.convertCompTypeToProcessorReference(beanType)
							: ComponentReferenceFactory.convertCompTypeToNonProcessorReference(beanType);
					bean = createBean(ref, isCpu);
				}
				// The id from the file is set even on a new object, so ids stay as saved.
				bean.forceSetCompID(id);
				bean.setName(text(element, "Name", bean.getName())); //$NON-NLS-1$
				// A missing CompEnabled means enabled; any text other than "true" disables the
				// component.
				bean.setComponentEnabled(Boolean.parseBoolean(text(element, "CompEnabled", "true"))); //$NON-NLS-1$ //$NON-NLS-2$
				bean.header.icon = text(element, "IconName", bean.header.icon); //$NON-NLS-1$
				// Null when the element has no UserFolderName.
				bean.setUserFolderName(element.getChildTextTrim("UserFolderName")); //$NON-NLS-1$
				bean.setContent(element);
				if (isCpu) {
					String compiler = text(element, "DestCompiler", ""); //$NON-NLS-1$ //$NON-NLS-2$
					DestCompiler current = ((CPU) bean).getDestCompiler();
					// A compiler object is created only for a named compiler that differs from the
					// current one; an empty DestCompiler keeps the current setting.
					if (!compiler.isEmpty() && (current == null || !compiler.equals(current.getType())))
						((CPU) bean).setDestCompiler(createDestCompiler(compiler, (CPU) bean));
				}
				(isCpu ? cpus : others).add(bean);
			} else if ("Configuration".equals(tag)) { //$NON-NLS-1$
				Configuration conf = getConfiguration(id);
				if (conf == null) {
					CompClient helper = new CompClient();
					conf = new Configuration(helper);
					helper.setComponent(conf);
					conf.setProject(this);
				}
				conf.forceSetCompID(id);
				conf.setName(text(element, "Name", conf.getName())); //$NON-NLS-1$
				// A missing CnfgEnabled means not active; the enabled state always follows the
				// active state.
				conf.setActive(Boolean.parseBoolean(text(element, "CnfgEnabled", "false"))); //$NON-NLS-1$ //$NON-NLS-2$
				conf.setComponentEnabled(conf.isActive());
				conf.setContent(element);
				confs.add(conf);
			} else if ("UserFolder".equals(tag)) { //$NON-NLS-1$
				UserFolder folder = null;
				// Without a break, the last folder with this id is the one taken.
				for (UserFolder known : userFolders)
					if (known.getCompID() == id)
						folder = known;
				if (folder == null) {
					CompClient helper = new CompClient();
					folder = new UserFolder(helper);
					helper.setComponent(folder);
					folder.setProject(this);
				}
				folder.forceSetCompID(id);
				folder.setName(text(element, "Name", folder.getName())); //$NON-NLS-1$
				folder.setFolderType(text(element, "FolderType", folder.getFolderType())); //$NON-NLS-1$
				folder.setUserFolderName(element.getChildTextTrim("UserFolderName")); //$NON-NLS-1$
				folder.setContent(element);
				folders.add(folder);
			} else
				continue;
			// Ids of 0 or less are not recorded as used.
			if (id > 0)
				ids.add(Integer.valueOf(id));
			// E.g. ids 3 and 7 give newAvailableCompID 8. It is never lowered, so ids of removed
			// objects are not given out again.
			if (id >= newAvailableCompID)
				newAvailableCompID = id + 1;
		}
		synchronized (beans) {
			// Components no longer in the content are marked deleted before the list is replaced.
			// Processors go first whatever their order in the file.
			for (Bean bean : beans)
				if (!cpus.contains(bean) && !others.contains(bean))
					bean.setComponentDeleted();
			beans.clear();
			beans.addAll(cpus);
			beans.addAll(others);
		}
		synchronized (configurations) {
			// Configurations and folders no longer in the content are only dropped from their
			// lists.
			configurations.clear();
			configurations.addAll(confs);
		}
		synchronized (userFolders) {
			userFolders.clear();
			userFolders.addAll(folders);
		}
		synchronized (compIDs) {
			// The used ids are rebuilt from the content alone.
			compIDs.clear();
			compIDs.addAll(ids);
		}
		return true;
	}

	private Bean createBean(IComponentReference ref, boolean isCpu) {
		CompClient helper = new CompClient();
		Bean bean = isCpu ? new CPU(helper, ref) : new Bean(helper, ref);
		// The helper and the bean refer to each other before the bean is used.
		helper.setComponent(bean);
		bean.setName(ref.getName());
		bean.setProject(this);
		// An unsupported reference still yields an object, marked unsupported, so its state in the
		// file is not lost.
		if (ref.isUnsupported())
			bean.setUnsupported();
		return bean;
	}

	/** The settings component of the compiler; its items come from the service processor. */
	private static DestCompiler createDestCompiler(String compilerName, CPU cpu) {
		// The bean loader is asked first. Otherwise a bare compiler component is built from the
		// name, without an XML element.
		DestCompiler result = BeanManager.getBeanLoader().loadDestCompiler(compilerName, cpu);
		if (result == null) {
			CompClient helper = new CompClient();
			result = new DestCompiler(helper);
			helper.setComponent(result);
			result.setCpuOwner(cpu);
			result.loadComponent(null, compilerName);
		}
		return result;
	}

	private static String text(Element parent, String name, String defaultValue) {
		// Values are trimmed. A missing child gives defaultValue; an empty child gives "", not the
		// default.
		String value = parent.getChildTextTrim(name);
		return value == null ? defaultValue : value;
	}

	private static int toInt(String text, int defaultValue) {
		if (text == null)
			return defaultValue;
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private void loadProjectOptions(Element options) {
		if (options == null)
			return;
		EventsDirectory = text(options, "EventsDirectory", EventsDirectory); //$NON-NLS-1$
		GeneratedCodeDirectory = text(options, "GeneratedCodeDirectory", GeneratedCodeDirectory); //$NON-NLS-1$
		DocumentationDir = text(options, "DocumentationDir", DocumentationDir); //$NON-NLS-1$
		StaticCodeDirectory = text(options, "StaticCodeDirectory", StaticCodeDirectory); //$NON-NLS-1$
		ProjectSettingsDirectory = text(options, "ProjectSettingsDirectory", ProjectSettingsDirectory); //$NON-NLS-1$
		CompiledFilesSubDir = text(options, "CompiledFilesSubDir", CompiledFilesSubDir); //$NON-NLS-1$
		TemporaryDir = text(options, "TemporaryDir", TemporaryDir); //$NON-NLS-1$
		mainModuleUpdate = byOrdinal(Types.TOverWriteUserModules.values(), text(options, "MainModuleUpdate", null), mainModuleUpdate); //$NON-NLS-1$
		eventModulesUpdate = byOrdinal(Types.TOverWriteUserModules.values(), text(options, "EventModulesUpdate", null), eventModulesUpdate); //$NON-NLS-1$
		overwriteComponentDrivers = byOrdinal(Types.TOverWriteComponentDrivers.values(), text(options, "OverwriteBeanDrv", null), overwriteComponentDrivers); //$NON-NLS-1$
		UpdateUserModuleIncludes = text(options, "UpdateUserModuleIncludes", UpdateUserModuleIncludes); //$NON-NLS-1$
		GenerateISRs = text(options, "GenerateISRs", GenerateISRs); //$NON-NLS-1$
		DeleteUnusedEvents = text(options, "DeleteUnusedEvents", DeleteUnusedEvents); //$NON-NLS-1$
		ReviewCodeGenChanges = text(options, "ReviewCodeGenChanges", ReviewCodeGenChanges); //$NON-NLS-1$
		ReviewCommentChanges = text(options, "ReviewCommentChanges", ReviewCommentChanges); //$NON-NLS-1$
		UseExistingModules = text(options, "UseExistingModules", UseExistingModules); //$NON-NLS-1$
		RenamePeripheries = text(options, "RenamePeripheries", RenamePeripheries); //$NON-NLS-1$
		Autodependency = text(options, "Autodependency", Autodependency); //$NON-NLS-1$
		DelUnusedPreviouslyGenFiles = text(options, "DelUnusedPreviouslyGenFiles", DelUnusedPreviouslyGenFiles); //$NON-NLS-1$
		GeneratedCodeFrozen = text(options, "GeneratedCodeFrozen", GeneratedCodeFrozen); //$NON-NLS-1$
		AssignInitComponentNameToPrph = text(options, "AssignInitComponentNameToPrph", AssignInitComponentNameToPrph); //$NON-NLS-1$
		// ProjectCompNumb can only raise the next id: e.g. a stored 12 with a current 5 gives 12,
		// while a stored 3 keeps 5.
		int compNumb = toInt(text(options, "ProjectCompNumb", null), 0); //$NON-NLS-1$
		if (compNumb > newAvailableCompID)
			newAvailableCompID = compNumb;
		McuInit_GenFileType = text(options, "McuInit_GenFileType", McuInit_GenFileType); //$NON-NLS-1$
		McuInit_ActAfterGen = text(options, "McuInit_ActAfterGen", McuInit_ActAfterGen); //$NON-NLS-1$
		McuInit_GenModuleName = text(options, "McuInit_GenModuleName", McuInit_GenModuleName); //$NON-NLS-1$
		McuInit_OPT_RESET_VALUES = text(options, "McuInit_OPT_RESET_VALUES", McuInit_OPT_RESET_VALUES); //$NON-NLS-1$
		McuInit_GENER_COMMENTS = text(options, "McuInit_GENER_COMMENTS", McuInit_GENER_COMMENTS); //$NON-NLS-1$
		McuInit_GENER_IVT = text(options, "McuInit_GENER_IVT", McuInit_GENER_IVT); //$NON-NLS-1$
		McuInit_GENER_ISR = text(options, "McuInit_GENER_ISR", McuInit_GENER_ISR); //$NON-NLS-1$
		McuInit_GENER_WRITE_ONCE = text(options, "McuInit_GENER_WRITE_ONCE", McuInit_GENER_WRITE_ONCE); //$NON-NLS-1$
		McuInit_GENER_FLASH = text(options, "McuInit_GENER_FLASH", McuInit_GENER_FLASH); //$NON-NLS-1$
		McuInit_GENER_SHOW_INSTRUCTIONS = text(options, "McuInit_GENER_SHOW_INSTRUCTIONS", McuInit_GENER_SHOW_INSTRUCTIONS); //$NON-NLS-1$
		McuInit_DoNotShowOptionsBeforeCodeGen = text(options, "McuInit_DoNotShowOptionsBeforeCodeGen", McuInit_DoNotShowOptionsBeforeCodeGen); //$NON-NLS-1$
		McuInit_ShowRegisterMap_0 = text(options, "McuInit_ShowRegisterMap_0", McuInit_ShowRegisterMap_0); //$NON-NLS-1$
		McuInit_ShowRegisterMap_1 = text(options, "McuInit_ShowRegisterMap_1", McuInit_ShowRegisterMap_1); //$NON-NLS-1$
		McuInit_DestLanguagePossibilities = text(options, "McuInit_DestLanguagePossibilities", McuInit_DestLanguagePossibilities); //$NON-NLS-1$
		// The mere presence of McuInit_GenFileType, even empty, selects mode 2.
		if (options.getChild("McuInit_GenFileType") != null) //$NON-NLS-1$
			peMode = 2;
		Element lines = options.getChild("DontWriteGeneratedModules"); //$NON-NLS-1$
		if (lines != null) {
			List<String> modules = new ArrayList<String>();
			// Line texts are taken untrimmed; the lines_count attribute is not read back.
			for (Object line : lines.getChildren("Line")) //$NON-NLS-1$
				modules.add(((Element) line).getText());
			DontWriteGeneratedModules = modules.toArray(new String[modules.size()]);
		}
	}

	/**
	 * E.g. "2" selects values[2]; a missing, non-numeric, negative or too large ordinal gives
	 * defaultValue.
	 */
	private static <E extends Enum<E>> E byOrdinal(E[] values, String ordinal, E defaultValue) {
		int index = toInt(ordinal, -1);
		return index >= 0 && index < values.length ? values[index] : defaultValue;
	}

	/**
	 * Writes the project options into the Options element of the project element (created when
	 * missing); options not known to the client stay as they are.
	 */
	protected void saveProjectOptions(Element project) {
		// Children of Options the client does not know stay; set overwrites only the named ones.
		Element options = project.getChild("Options"); //$NON-NLS-1$
		if (options == null) {
			options = new Element("Options"); //$NON-NLS-1$
			project.addContent(options);
		}
		set(options, "EventsDirectory", EventsDirectory); //$NON-NLS-1$
		set(options, "GeneratedCodeDirectory", GeneratedCodeDirectory); //$NON-NLS-1$
		set(options, "DocumentationDir", DocumentationDir); //$NON-NLS-1$
		set(options, "StaticCodeDirectory", StaticCodeDirectory); //$NON-NLS-1$
		set(options, "ProjectSettingsDirectory", ProjectSettingsDirectory); //$NON-NLS-1$
		set(options, "CompiledFilesSubDir", CompiledFilesSubDir); //$NON-NLS-1$
		set(options, "TemporaryDir", TemporaryDir); //$NON-NLS-1$
		set(options, "MainModuleUpdate", String.valueOf(mainModuleUpdate.ordinal())); //$NON-NLS-1$
		set(options, "EventModulesUpdate", String.valueOf(eventModulesUpdate.ordinal())); //$NON-NLS-1$
		set(options, "OverwriteBeanDrv", String.valueOf(overwriteComponentDrivers.ordinal())); //$NON-NLS-1$
		set(options, "UpdateUserModuleIncludes", UpdateUserModuleIncludes); //$NON-NLS-1$
		set(options, "GenerateISRs", GenerateISRs); //$NON-NLS-1$
		set(options, "DeleteUnusedEvents", DeleteUnusedEvents); //$NON-NLS-1$
		set(options, "ReviewCodeGenChanges", ReviewCodeGenChanges); //$NON-NLS-1$
		set(options, "ReviewCommentChanges", ReviewCommentChanges); //$NON-NLS-1$
		set(options, "UseExistingModules", UseExistingModules); //$NON-NLS-1$
		set(options, "RenamePeripheries", RenamePeripheries); //$NON-NLS-1$
		set(options, "Autodependency", Autodependency); //$NON-NLS-1$
		set(options, "ProjectCompNumb", String.valueOf(newAvailableCompID)); //$NON-NLS-1$
		set(options, "DelUnusedPreviouslyGenFiles", DelUnusedPreviouslyGenFiles); //$NON-NLS-1$
		set(options, "GeneratedCodeFrozen", GeneratedCodeFrozen); //$NON-NLS-1$
		set(options, "AssignInitComponentNameToPrph", AssignInitComponentNameToPrph); //$NON-NLS-1$
		// In mode 1 the McuInit options are not written, and any already in the element stay as
		// they were.
		if (peMode == 2) {
			set(options, "McuInit_GenFileType", McuInit_GenFileType); //$NON-NLS-1$
			set(options, "McuInit_ActAfterGen", McuInit_ActAfterGen); //$NON-NLS-1$
			set(options, "McuInit_GenModuleName", McuInit_GenModuleName); //$NON-NLS-1$
			set(options, "McuInit_OPT_RESET_VALUES", McuInit_OPT_RESET_VALUES); //$NON-NLS-1$
			set(options, "McuInit_GENER_COMMENTS", McuInit_GENER_COMMENTS); //$NON-NLS-1$
			set(options, "McuInit_GENER_IVT", McuInit_GENER_IVT); //$NON-NLS-1$
			set(options, "McuInit_GENER_ISR", McuInit_GENER_ISR); //$NON-NLS-1$
			set(options, "McuInit_GENER_WRITE_ONCE", McuInit_GENER_WRITE_ONCE); //$NON-NLS-1$
			set(options, "McuInit_GENER_FLASH", McuInit_GENER_FLASH); //$NON-NLS-1$
			set(options, "McuInit_GENER_SHOW_INSTRUCTIONS", McuInit_GENER_SHOW_INSTRUCTIONS); //$NON-NLS-1$
			set(options, "McuInit_DoNotShowOptionsBeforeCodeGen", McuInit_DoNotShowOptionsBeforeCodeGen); //$NON-NLS-1$
			set(options, "McuInit_ShowRegisterMap_0", McuInit_ShowRegisterMap_0); //$NON-NLS-1$
			set(options, "McuInit_ShowRegisterMap_1", McuInit_ShowRegisterMap_1); //$NON-NLS-1$
			// An empty McuInit_DestLanguagePossibilities is not written, so an existing value in
			// the element stays.
			if (!McuInit_DestLanguagePossibilities.isEmpty())
				set(options, "McuInit_DestLanguagePossibilities", McuInit_DestLanguagePossibilities); //$NON-NLS-1$
		}
		// Rebuilt each time, so no old Line survives; the element moves to the end of Options.
		options.removeChild("DontWriteGeneratedModules"); //$NON-NLS-1$
		Element lines = new Element("DontWriteGeneratedModules"); //$NON-NLS-1$
		// lines_count is written for readers of the file; this class does not read it.
		lines.setAttribute("lines_count", String.valueOf(DontWriteGeneratedModules.length)); //$NON-NLS-1$
		for (String module : DontWriteGeneratedModules)
			lines.addContent(new Element("Line").setText(module)); //$NON-NLS-1$
		options.addContent(lines);
	}

	private static void set(Element parent, String name, String value) {
		Element child = parent.getChild(name);
		if (child == null) {
			child = new Element(name);
			parent.addContent(child);
		}
		// Null is written as empty text.
		child.setText(value == null ? "" : value); //$NON-NLS-1$
	}

	// ================================================================ content and saving

	/** The current content of the project (a PEproject element), or null when none is loaded. */
	public Element content() {
		if (projectContent == null)
			return null;
		// A clone, so the header and options written for saving do not change the stored content.
		Element result = (Element) projectContent.clone();
		saveProjectOptions(result);
		return result;
	}

	/** The content as last taken, without asking the service. */
	public Element contentRecent() {
		return projectContent;
	}

	/** Writes the project to its .pe file (header updated); false on failure. */
	public boolean saveProject() {
		Element content = content();
		if (content == null || projectFile == null)
			return false;
		Element headerElement = content.getChild("Header"); //$NON-NLS-1$
		if (headerElement == null) {
			headerElement = new Element("Header"); //$NON-NLS-1$
			// A missing Header is created as the first child.
			content.addContent(0, headerElement);
		}
		// Every save records the current system user and the current day (year-month-day).
		author = System.getProperty("user.name"); //$NON-NLS-1$
		date = new SimpleDateFormat("yyyy-MM-dd").format(new Date()); //$NON-NLS-1$
		set(headerElement, "Name", projectName); //$NON-NLS-1$
		set(headerElement, "SavedBy", author); //$NON-NLS-1$
		set(headerElement, "ModificationStamp", String.valueOf(modifiedStamp)); //$NON-NLS-1$
		set(headerElement, "Date", date); //$NON-NLS-1$
		if (!IDE.isEmpty())
			set(headerElement, "IDE", IDE); //$NON-NLS-1$
		if (!version.isEmpty())
			set(headerElement, "PEversion", version); //$NON-NLS-1$
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// JDOM's pretty format writes UTF-8, which loadProject expects for old-format text as
			// well.
			new XMLOutputter(Format.getPrettyFormat()).output(new Document(content), out);
			ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
			// force overwrites the file even when the workspace is out of sync; keepHistory keeps
			// the previous content in the local history.
			if (projectFile.exists())
				projectFile.setContents(in, true, true, new NullProgressMonitor());
			else
				projectFile.create(in, true, new NullProgressMonitor());
		} catch (IOException e) {
			ServiceActivator.logError(e);
			return false;
		} catch (CoreException e) {
			ServiceActivator.logError(e);
			return false;
		}
		// Dirty is cleared and the saved event fired only after the write succeeded.
		dirty = false;
		fireProjectSaved();
		return true;
	}

	/** Saves the project in a job (the service's save is left to the client). */
	public void doSaveInJob() {
		Job job = new Job(com.lorridor.ui.Messages.ProjectPE_Task_SavingProject) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// Updated first, so the job saves the content as it is at that time.
				update(false);
				// A failed save returns CANCEL_STATUS, not an error status; exceptions are logged
				// by saveProject.
				return saveProject() ? Status.OK_STATUS : Status.CANCEL_STATUS;
			}
		};
		job.setRule(getJobScheduleRule());
		job.schedule();
	}

	public boolean isDirty() {
		return dirty;
	}

	/** Marks the project as changed (to be saved). */
	public void setDirty() {
		dirty = true;
	}

	public boolean isSetDirtyAfterLoadRequested() {
		return setDirtyAfterLoadRequested;
	}

	/** Asks the project to be marked dirty once its loading completes. */
	public void setDirtyAfterLoadRequested(boolean requested) {
		setDirtyAfterLoadRequested = requested;
	}

	public boolean isOldProjectFormat() {
		return oldProjectFormat;
	}

	protected void clearOldProjectFormat() {
		oldProjectFormat = false;
		// Marked dirty, so closing with saving writes the upgraded project.
		setDirty();
	}

	protected void setProjectLoading(boolean loading) {
		projectLoading = loading;
	}

	/** Called when the project has been opened completely. */
	protected void projectLoadCompleted() {
		updated = true;
		fireProjectChanged();
	}

	/** Removes all objects of the project. */
	protected void clearProject() {
		synchronized (beans) {
			beans.clear();
		}
		synchronized (configurations) {
			configurations.clear();
		}
		synchronized (userFolders) {
			userFolders.clear();
		}
		synchronized (compIDs) {
			compIDs.clear();
		}
		generatedFiles.clear();
		genInfoXMLDoc = null;
		hwProxy = null;
		updated = false;
	}

	@Override
	public void close(boolean saveProject) {
		// Closing runs only once; projectClosing is never reset.
		if (projectClosing)
			return;
		// A failed save does not stop the close.
		if (saveProject && dirty)
			saveProject();
		projectClosing = true;
		clearProject();
		// The project list then makes the last other open project active.
		ProjectManager.getDefault().getProjectList().removeProject(this);
	}

	public boolean isProjectClosing() {
		return projectClosing;
	}

	// ================================================================ update and busy state

	public boolean isUpdated() {
		return updated;
	}

	protected void setUpdated() {
		updated = true;
	}

	/** The project content changed in the service: it is read again at the next update. */
	public void invalidate() {
		updated = false;
	}

	/** Invalidates the project and every object, so all items are rebuilt. */
	public void invalidateAll() {
		invalidate();
		for (Bean bean : getBeansCopy())
			bean.invalidate();
		for (Configuration conf : getConfigurations())
			conf.invalidate();
	}

	/** Takes the changes of the project (ProjectPEclient reads them from the service first). */
	public synchronized void update(boolean forceUpdate) {
		// Here it only marks the project updated and fires a change event, even when nothing
		// changed.
		updated = true;
		fireProjectChanged();
	}

	/**
	 * Updates the project and waits until it is updated, at most timeout ms; false on time-out.
	 */
	@Override
	public boolean waitForUpdated(boolean forceUpdate, int timeout) {
		// E.g. timeout 1000 polls every 50 ms for about one second. An interrupt ends the wait
		// with the current state.
		long end = System.currentTimeMillis() + timeout;
		update(forceUpdate);
		while (!updated) {
			if (System.currentTimeMillis() >= end)
				return false;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return updated;
			}
			update(false);
		}
		return true;
	}

	/** Called periodically by the events thread while nothing happens. */
	public void idle() {
		// No update while any thread holds the project busy.
		if (!updated && !isBusy())
			update(false);
	}

	public void idleBusyIncrement() {
		synchronized (idleBusy) {
			// Counted for all threads and for the current one, so waitNotBusy lets a thread pass
			// its own marks.
			idleBusyCount++;
			ownIdleBusyCount.get()[0]++;
		}
	}

	public void idleBusyDecrement() {
		synchronized (idleBusy) {
			// Extra decrements are ignored; neither count goes below 0.
			if (idleBusyCount > 0)
				idleBusyCount--;
			if (ownIdleBusyCount.get()[0] > 0)
				ownIdleBusyCount.get()[0]--;
			// Wakes the threads waiting in waitNotBusy.
			idleBusy.notifyAll();
		}
	}

	public boolean isBusy() {
		synchronized (idleBusy) {
			return idleBusyCount > 0;
		}
	}

	/**
	 * Waits until the project is not busy, at most timeout ms. With takeBusy the project is then
	 * marked busy (the caller must call idleBusyDecrement). Returns false on time-out.
	 */
	public boolean waitNotBusy(int timeout, boolean takeBusy) {
		long end = System.currentTimeMillis() + timeout;
		synchronized (idleBusy) {
			// Waits only for other threads' marks: e.g. 3 marks with 1 of this thread waits, 1
			// with 1 passes.
			while (idleBusyCount > ownIdleBusyCount.get()[0]) {
				long rest = end - System.currentTimeMillis();
				if (rest <= 0)
					break;
				try {
					// rest is always above 0 here; wait(0) would wait without limit.
					idleBusy.wait(rest);
				} catch (InterruptedException e) {
					break;
				}
			}
			boolean free = idleBusyCount <= ownIdleBusyCount.get()[0];
			// With takeBusy the mark is taken even on time-out, so the caller must call
			// idleBusyDecrement in both cases.
			if (takeBusy)
				idleBusyIncrement();
			return free;
		}
	}

	public void transactionBegin(String description) {
		// Only the depth is counted; transactions nest.
		transactionLevel++;
	}

	public boolean transactionCompleted() {
		if (transactionLevel > 0)
			transactionLevel--;
		return true;
	}

	public boolean isTransactionMode() {
		return transactionLevel > 0;
	}

	// ================================================================ objects

	@Override
	public List<Bean> getBeans() {
		// The live list. Callers that iterate it must synchronize on it or use getBeansCopy.
		return beans;
	}

	public ArrayList<Bean> getBeansCopy() {
		synchronized (beans) {
			return new ArrayList<Bean>(beans);
		}
	}

	public List<CPU> getCpus() {
		List<CPU> result = new ArrayList<CPU>();
		for (Bean bean : getBeansCopy())
			if (bean instanceof CPU)
				result.add((CPU) bean);
		return result;
	}

	public List<Configuration> getConfigurations() {
		// The live list. Callers that iterate it must synchronize on it.
		return configurations;
	}

	/** The user folders of the given type (all with null). */
	public List<UserFolder> getFolders(String folderType) {
		List<UserFolder> result = new ArrayList<UserFolder>();
		synchronized (userFolders) {
			for (UserFolder folder : userFolders)
				if (folderType == null || folderType.equals(folder.getFolderType()))
					result.add(folder);
		}
		return result;
	}

	public Bean getBean(int compID) {
		// Searches a copy, so no lock is held while comparing.
		return getBeanFromCustomList(compID, getBeansCopy());
	}

	/** The bean with the given id in the list, or null. */
	public Bean getBeanFromCustomList(int compID, List<Bean> list) {
		for (Bean bean : list)
			if (bean.getCompID() == compID)
				return bean;
		return null;
	}

	private Configuration getConfiguration(int compID) {
		synchronized (configurations) {
			for (Configuration conf : configurations)
				if (conf.getCompID() == compID)
					return conf;
		}
		return null;
	}

	/** The object (bean, configuration or folder) with the given id, or null. */
	public Comp getComp(Long compID) {
		// Only the int value of the id is used; a null compID throws NullPointerException.
		int id = compID.intValue();
		// Beans are searched first, then configurations, then folders; a shared id yields the
		// bean.
		Comp result = getBean(id);
		if (result == null)
			result = getConfiguration(id);
		if (result == null)
			synchronized (userFolders) {
				for (UserFolder folder : userFolders)
					if (folder.getCompID() == id)
						result = folder;
			}
		return result;
	}

	public Configuration getActiveConfiguration() {
		synchronized (configurations) {
			for (Configuration conf : configurations)
				if (conf.isActive())
					return conf;
			// Without an active configuration the first one counts; null when there is none.
			return configurations.isEmpty() ? null : configurations.get(0);
		}
	}

	/** Makes the configuration with the given id the active one. */
	public boolean setActiveConfiguration(int compID) {
		Configuration target = getConfiguration(compID);
		if (target == null)
			return false;
		synchronized (configurations) {
			// Afterwards exactly one configuration is active.
			for (Configuration conf : configurations)
				conf.setActive(conf == target);
		}
		// Dirty so the choice is saved, invalidated so the project is read again.
		setDirty();
		invalidate();
		return true;
	}

	/** The enabled processor of the project (of the active configuration), or null. */
	@Override
	public CPU getActiveCpu() {
		Configuration conf = getActiveConfiguration();
		CPU first = null;
		// When no processor is enabled in the configuration, the first processor is returned; null
		// when there is none.
		for (CPU cpu : getCpus()) {
			if (first == null)
				first = cpu;
			// Without any configuration, every enabled processor qualifies.
			if (cpu.isComponentEnabled() && (conf == null || conf.isComponentEnabledInConfiguration(cpu.getCompID())))
				return cpu;
		}
		return first;
	}

	@Override
	public ICpuHWProxy getHWProxy() {
		return hwProxy;
	}

	@Override
	public int checkCompID(int compID, boolean getNew) {
		synchronized (compIDs) {
			// Ids of 0 or less are never accepted. The id returned is not reserved: until an
			// object has it, the same value is returned again.
			if (compID > 0 && !compIDs.contains(Integer.valueOf(compID)))
				return compID;
		}
		return getNew ? newAvailableCompID : 0;
	}

	/** Rebuilds the list of used ids from the objects and moves the next free id past them. */
	public void checkCompIDs() {
		// Ids are collected under each list's lock and then swapped in as a whole.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (Bean bean : getBeansCopy())
			ids.add(Integer.valueOf(bean.getCompID()));
		synchronized (configurations) {
			for (Configuration conf : configurations)
				ids.add(Integer.valueOf(conf.getCompID()));
		}
		synchronized (userFolders) {
			for (UserFolder folder : userFolders)
				ids.add(Integer.valueOf(folder.getCompID()));
		}
		synchronized (compIDs) {
			compIDs.clear();
			compIDs.addAll(ids);
		}
		// E.g. ids 2 and 5 raise a next id of 4 to 6; the next id is never lowered.
		for (Integer id : ids)
			if (id.intValue() >= newAvailableCompID)
				newAvailableCompID = id.intValue() + 1;
	}

	/**
	 * Adds a component. Its header is read from its XML description when there is one; its items
	 * come from the service component it is bound to. Null for an unsupported component.
	 */
	public Bean addBean(IComponentReference component, Attribute[] attributes) {
		Bean bean = BeanManager.getBeanLoader().loadBean(component, this);
		// With an unsupported reference and no loaded bean, null is returned and the project is
		// unchanged. Otherwise a bare bean is made from the reference.
		if (bean == null) {
			if (component.isUnsupported())
				return null;
			bean = createBean(component, false);
		}
		bean.setProject(this);
		synchronized (beans) {
			// Appended after all other components.
			beans.add(bean);
		}
		setDirty();
		return bean;
	}

	/** Adds a processor component (listed before the other components). */
	public CPU addCpu(IComponentReference component, Attribute[] attributes) {
		CPU cpu = BeanManager.getBeanLoader().loadCpuBean(component, this);
		if (cpu == null) {
			if (component.isUnsupported())
				return null;
			cpu = (CPU) createBean(component, true);
		}
		cpu.setProject(this);
		synchronized (beans) {
			// Inserted after the existing processors, e.g. at index 2 with two of them, so
			// processors stay first. getCpus takes the same lock again, which Java allows.
			beans.add(getCpus().size(), cpu);
		}
		setDirty();
		return cpu;
	}

	/** Adds a component from a template (its base component, marked with the template's name). */
	public Bean addTemplate(IComponentReference templateRef, String baseDirName) {
		// A reference that is not a template is used as its own base; only a real template names
		// the bean.
		IComponentReference baseRef = templateRef instanceof ITemplateReference
				? ((ITemplateReference) templateRef).getBaseComponentReference() : templateRef;
		if (baseRef == null)
			return null;
		Bean bean = baseRef.isProcessor() ? addCpu(baseRef, null) : addBean(baseRef, null);
		if (bean != null && templateRef instanceof ITemplateReference)
			bean.setTemplate(templateRef.getName());
		return bean;
	}

	/**
	 * Adds a component or a template chosen by the user; allocatePeripheral names the peripheral
	 * (or processor variant) the new component takes.
	 */
	protected Bean addBeanOrTemplateAction(IComponentReference compReference, String allocatePripheralOrProcessorVariant,
			boolean templateOnly) {
		// With templateOnly even a plain reference goes through addTemplate, which then adds it as
		// its own base.
		if (templateOnly || compReference instanceof ITemplateReference)
			return addTemplate(compReference, null);
		Attribute[] attributes = null;
		// An empty or null peripheral gives no attributes.
		if (allocatePripheralOrProcessorVariant != null && !allocatePripheralOrProcessorVariant.isEmpty())
			attributes = new Attribute[] { new Attribute("allocatePeripheral", allocatePripheralOrProcessorVariant) }; //$NON-NLS-1$
		return compReference.isProcessor() ? addCpu(compReference, attributes) : addBean(compReference, attributes);
	}

	/** Adds a configuration. */
	public Configuration addConfigurationAction() {
		Configuration conf = BeanManager.getBeanLoader().loadConfiguration();
		if (conf == null)
			return null;
		// E.g. with two configurations the new one is named "Configuration 3"; the name is not
		// checked for uniqueness.
		conf.setName("Configuration " + (getConfigurations().size() + 1)); //$NON-NLS-1$
		conf.setProject(this);
		synchronized (configurations) {
			configurations.add(conf);
		}
		setDirty();
		return conf;
	}

	/** Adds a user folder of the given type into the folder parentDir (none with null). */
	public UserFolder addFolderAction(String folderType, String parentDir) {
		UserFolder folder = BeanManager.getBeanLoader().loadUserFolder();
		folder.setFolderType(folderType);
		// A new folder is named after its type.
		folder.setName(folderType);
		folder.setUserFolderName(parentDir);
		folder.setProject(this);
		synchronized (userFolders) {
			userFolders.add(folder);
		}
		setDirty();
		return folder;
	}

	/** Applies the template state of the component; true when it had one. */
	public boolean applyTemplate(Comp comp) {
		// True when the component has a content; a null comp gives false.
		return comp != null && comp.content("") != null; //$NON-NLS-1$
	}

	public boolean removeBean(Bean bean) {
		boolean removed;
		synchronized (beans) {
			removed = beans.remove(bean);
		}
		// Only an object that was in the list loses its id and is marked deleted. Its id becomes
		// acceptable to checkCompID again, but newAvailableCompID is not lowered.
		if (removed) {
			synchronized (compIDs) {
				compIDs.remove(Integer.valueOf(bean.getCompID()));
			}
			bean.setComponentDeleted();
			setDirty();
		}
		return removed;
	}

	public boolean removeConfiguration(Configuration config) {
		boolean removed;
		synchronized (configurations) {
			removed = configurations.remove(config);
		}
		if (removed) {
			config.setComponentDeleted();
			setDirty();
		}
		return removed;
	}

	public boolean removeFolder(UserFolder folder) {
		boolean removed;
		synchronized (userFolders) {
			removed = userFolders.remove(folder);
		}
		if (removed) {
			folder.setComponentDeleted();
			setDirty();
		}
		return removed;
	}

	/** Removes the components that are connected to no other component (imported projects). */
	protected void removeBeansNotConnected() {
		// Removes every disabled component except processors.
		for (Bean bean : getBeansCopy())
			if (!(bean instanceof CPU) && !bean.isComponentEnabled())
				removeBean(bean);
	}

	/** Moves the object to index among the objects of its kind (processors first for beans). */
	public void changeComponentIndex(Comp comp, int index) {
		if (comp instanceof Bean) {
			synchronized (beans) {
				// The index is clamped after the removal: e.g. -1 gives 0, and anything past the
				// end puts the object last.
				if (beans.remove(comp))
					beans.add(Math.max(0, Math.min(index, beans.size())), (Bean) comp);
			}
		} else if (comp instanceof Configuration) {
			synchronized (configurations) {
				if (configurations.remove(comp))
					configurations.add(Math.max(0, Math.min(index, configurations.size())), (Configuration) comp);
			}
		} else if (comp instanceof UserFolder) {
			synchronized (userFolders) {
				if (userFolders.remove(comp))
					userFolders.add(Math.max(0, Math.min(index, userFolders.size())), (UserFolder) comp);
			}
		}
		setDirty();
	}

	/** Replaces the component by one of another type or repository (its state is kept by the service). */
	protected void changeBeanType(Comp comp, IComponentReference newCompRef, Object packageFilter) {
		if (!(comp instanceof Bean))
			return;
		Bean old = (Bean) comp;
		// The replacement takes the old id and name and the same place in the list.
		Bean replacement = createBean(newCompRef, old instanceof CPU);
		replacement.forceSetCompID(old.getCompID());
		replacement.setName(old.getName());
		synchronized (beans) {
			int index = beans.indexOf(old);
			if (index < 0)
				return;
			beans.set(index, replacement);
		}
		// The old object is marked deleted only after it has been replaced.
		old.setComponentDeleted();
		setDirty();
		invalidate();
	}

	/** Makes the processor with the given id use another processor component (variant). */
	public boolean changeCpuVariant(int cpuCompID, String newComponentType, String variantName, IProgressMonitor monitor) {
		Bean cpu = getBean(cpuCompID);
		if (!(cpu instanceof CPU))
			return false;
		changeBeanType(cpu, ComponentReferenceFactory.convertCompTypeToProcessorReference(newComponentType), null);
		return true;
	}

	/** Makes the component use the given component of another repository. */
	public boolean changeComponentRepository(Bean beanToChange, IComponentReference targetComponentRef, IProgressMonitor monitor) {
		if (beanToChange == null || targetComponentRef == null)
			return false;
		changeBeanType(beanToChange, targetComponentRef, null);
		return true;
	}

	/** Null when the component compNumb may be generated after afterCompNumb, else the reason why not. */
	public String checkComponentGenerationOrder(int compNumb, int afterCompNumb) {
		// Always null: no order constraint is known here.
		return null;
	}

	/** Moves the component in the initialization sequence; false when it is not a component. */
	public boolean changeInitializationSequenceOrder(Comp comp, int index) {
		// Nothing is moved here; the result only tells whether comp is a non-processor component.
		return comp instanceof Bean && !(comp instanceof CPU);
	}

	/** The components in their initialization order (processors excluded). */
	public ArrayList<Bean> getComponentsInitSequence(boolean includeNotSpecified) {
		ArrayList<Bean> result = new ArrayList<Bean>();
		for (Bean bean : getBeansCopy())
			if (!(bean instanceof CPU))
				result.add(bean);
		return result;
	}

	/** Position (from 1) of the component in the initialization sequence; 0 for a processor, -1 if none. */
	public int getInitializationSequenceOrder(Comp comp) {
		if (comp instanceof CPU)
			return 0;
		// E.g. the first non-processor component gives 1.
		int index = getComponentsInitSequence(true).indexOf(comp);
		return index < 0 ? -1 : index + 1;
	}

	/** Component types the new-component wizards contributed scripts for (none in the client). */
	protected void appendComponentWizardScriptContributions() {
	}

	protected boolean isComponentWizardContributionsPostProcessNeeded() {
		return false;
	}

	protected void executeComponentWizardContributions(IProgressMonitor monitor, Collection<Bean> addedComponentsList) {
	}

	// ================================================================ options

	public int getPEmode() {
		return peMode;
	}

	public void setPEmode(int peMode) {
		this.peMode = peMode;
	}

	public boolean isProjectCheckingEnabled() {
		return projectCheckingEnabled;
	}

	public void setProjectCheckingEnabled(boolean checkingEnabled) {
		projectCheckingEnabled = checkingEnabled;
	}

	public void setTestMode(int testMode, int testModeOptions) {
		this.testMode = testMode;
		this.testModeOptions = testModeOptions;
	}

	public int getCodeGenReference() {
		return codeGenReference;
	}

	public void setCodeGenReference(int codeGenReference) {
		this.codeGenReference = codeGenReference;
	}

	public String getDestCompiler() {
		return destCompilerName;
	}

	/** Selects the destination compiler; the active processor gets its settings component. */
	public void setDestCompiler(String destCompilerName) {
		// Null is stored as "". An empty name removes the compiler settings from the active
		// processor.
		this.destCompilerName = destCompilerName == null ? "" : destCompilerName; //$NON-NLS-1$
		CPU cpu = getActiveCpu();
		if (cpu != null)
			cpu.setDestCompiler(this.destCompilerName.isEmpty() ? null : createDestCompiler(this.destCompilerName, cpu));
		setDirty();
	}

	@Override
	public boolean isCodeGenerationFrozen() {
		// "true" in any case means frozen; any other text means not frozen.
		return Boolean.parseBoolean(GeneratedCodeFrozen);
	}

	public boolean isDelUnusedPreviouslyGenFilesEnabled() {
		return Boolean.parseBoolean(DelUnusedPreviouslyGenFiles);
	}

	public String getEventsDirectory() {
		return EventsDirectory;
	}

	public void setEventsDirectory(String directory) {
		EventsDirectory = UtilsFile.convertToEclipsePathFormat(directory); // the service names it with backslashes
	}

	public String getGeneratedCodeDirectory() {
		return GeneratedCodeDirectory;
	}

	public void setGeneratedCodeDirectory(String directory) {
		GeneratedCodeDirectory = directory;
	}

	public String getStaticCodeDirectory() {
		return StaticCodeDirectory;
	}

	public void setStaticCodeDirectory(String directory) {
		StaticCodeDirectory = directory;
	}

	@Override
	public String getDocumentationDir() {
		return DocumentationDir;
	}

	public void setDocumentationDir(String directory) {
		DocumentationDir = UtilsFile.convertToEclipsePathFormat(directory); // the service names it with backslashes
	}

	public String getProjectSettingsDirectory() {
		return ProjectSettingsDirectory;
	}

	public void setProjectSettingsDirectory(String directory) {
		ProjectSettingsDirectory = directory;
	}

	/** Sub-directory of the project settings directory holding the linker files. */
	public String getProjectSettingsLinkerFileDir() {
		return "Linker_Files"; //$NON-NLS-1$
	}

	/** Code generation mode of the component whose module is the given file. */
	public Types.TGenCodeMode getCodeGenerationMode(String fileName) {
		String module = fileName;
		int dot = module.lastIndexOf('.');
		// E.g. "Timer1.c" gives module "Timer1"; with dot > 0 a name beginning with its only dot
		// is kept whole.
		if (dot > 0)
			module = module.substring(0, dot);
		for (Bean bean : getBeansCopy()) {
			if (!module.equals(bean.getName()))
				continue;
			Element content = bean.content(""); //$NON-NLS-1$
			String mode = content == null ? null : content.getChildTextTrim("GenCodeMode"); //$NON-NLS-1$
			// The first component with this name and a GenCodeMode decides. Unknown text, no
			// match, or no GenCodeMode gives gcmALWAYS_WRITE.
			if (mode != null)
				return Types.TGenCodeMode.string2enum(mode, Types.TGenCodeMode.gcmALWAYS_WRITE);
		}
		return Types.TGenCodeMode.gcmALWAYS_WRITE;
	}

	/** Symbols of the project (ProjectPEclient adds those of the service). */
	public Hashtable<String, Object> getMacroSymbols(Collection<String> symbolNames) {
		Hashtable<String, Object> result = new Hashtable<String, Object>();
		// Only ProjectName is known here.
		if (symbolNames.contains("ProjectName")) //$NON-NLS-1$
			result.put("ProjectName", projectName); //$NON-NLS-1$
		return result;
	}

	/** Makes the macro symbols of the compiler settings known to the project (done by the service). */
	protected void updateSymbolsFromCompilerSettings() {
	}

	/** Selects the configuration matching the build tools of the project; true when it changed. */
	protected boolean setConfigurationByBuildTools() {
		return false;
	}

	/** Sets the build tools from the active configuration; true when they changed. */
	protected boolean setBuildToolsByConfiguration() {
		return false;
	}

	public Collection<IPExProjectExtender> getProjectExtenders() {
		// A read-only view of the live list, not a copy.
		return Collections.unmodifiableList(projectExtenders);
	}

	public Object getSynchronizeFilesLock() {
		return synchronizeFilesLock;
	}

	/** True when the generated files are synchronized by someone else, who notifies the lock. */
	public boolean isSynchronizeFilesExternal() {
		return false;
	}

	// ================================================================ generation and generated files

	/**
	 * Checks that the user module (a file the user edits, e.g. an event module) is not modified
	 * in an open editor; the user is asked to save it. False when the user cancels.
	 */
	protected boolean checkUserModuleSaved(final String fileName) {
		// Without a workbench there are no editors to save.
		if (!org.eclipse.ui.PlatformUI.isWorkbenchRunning())
			return true;
		final boolean[] result = { true };
		// Editors may only be used on the UI thread; syncExec waits for the answer.
		getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				for (org.eclipse.ui.IWorkbenchWindow window : org.eclipse.ui.PlatformUI.getWorkbench().getWorkbenchWindows()) {
					for (org.eclipse.ui.IWorkbenchPage page : window.getPages()) {
						for (org.eclipse.ui.IEditorPart editor : page.getDirtyEditors()) {
							IFile file = editor.getEditorInput().getAdapter(IFile.class);
							// && binds before ||: the editor is skipped unless its file equals
							// fileName as an absolute file or as a path relative to its project.
							if (file == null || file.getLocation() == null || !new File(fileName).getAbsoluteFile().equals(file.getLocation().toFile().getAbsoluteFile())
									&& !fileName.equals(file.getProjectRelativePath().toString()))
								continue;
							// saveEditor with confirm asks the user. A cancelled or still-dirty
							// editor gives false, but the remaining editors are still asked.
							if (!page.saveEditor(editor, true) || editor.isDirty())
								result[0] = false;
						}
					}
				}
			}
		});
		return result[0];
	}

	/** Generates the code of the project (done by the service in ProjectPEclient). */
	@Override
	public void generate(boolean forceGen, boolean initProject, IProgressMonitor monitor) {
		// Here generation only clears needsGenerate.
		needsGenerate = false;
	}

	/** Refreshes the generated files in the workspace; notifies the synchronization lock. */
	public boolean synchronizeGeneratedFiles(IProgressMonitor monitor) {
		boolean result = true;
		IProject project = getEclipseProject();
		if (project != null) {
			try {
				// Refreshes the whole workspace project; a failure gives false.
				project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
			} catch (CoreException e) {
				result = false;
			}
		}
		// Notified also after a failed refresh, so waiters are never left waiting.
		synchronized (synchronizeFilesLock) {
			synchronizeFilesLock.notifyAll();
		}
		return result;
	}

	/** The generated files by their lower-case name. */
	public Hashtable<String, GeneratedFileInfo> getGeneratedFilesList() {
		return generatedFiles;
	}

	public boolean generatedFilesListContains(String fileName) {
		// Looked up by lower case, as added; a null fileName throws NullPointerException.
		return generatedFiles.containsKey(fileName.toLowerCase());
	}

	public void addGeneratedFile(GeneratedFileInfo fileInfo) {
		generatedFiles.put(fileInfo.fileName.toLowerCase(), fileInfo);
	}

	public void addGeneratedFile(String fileName) {
		addGeneratedFile(new GeneratedFileInfo(fileName, null, -1, 0));
	}

	public void removeGeneratedFile(String fileName) {
		generatedFiles.remove(fileName.toLowerCase());
	}

	/** List of the project files of the given type (from the service); null in the client alone. */
	public Element getProjectFilesList(int fileType) {
		return null;
	}

	/** Content of a file of the project (path relative to the workspace project or absolute), or null. */
	public InputStream getProjectFileContent(String fileName) {
		File file = new File(fileName);
		// A relative name is taken from projectPath, which is "" before loading.
		if (!file.isAbsolute())
			file = new File(projectPath, fileName);
		try {
			// The caller must close the stream; a missing file gives null.
			return new FileInputStream(file);
		} catch (IOException e) {
			return null;
		}
	}

	/** Root element of an XML file of the project, or null. */
	public Element getProjectFileContentXML(String fileName) {
		InputStream stream = getProjectFileContent(fileName);
		if (stream == null)
			return null;
		try {
			// readAll closes the stream; unparseable content gives null.
			return parse(readAll(stream));
		} catch (IOException e) {
			return null;
		}
	}

	/** The generation information file of the project ("." + project name + ".g_c" or ".g_a"). */
	public IFile getGenerationInfoModule() {
		IProject project = getEclipseProject();
		// E.g. project "Demo" in "src" gives "src/.Demo.g_c", or "src/.Demo.g_a" when only that
		// exists. When neither exists the .g_c file is returned.
		String dir = projectRelDirectory.isEmpty() ? "" : projectRelDirectory + "/"; //$NON-NLS-1$ //$NON-NLS-2$
		IFile file = project.getFile(dir + "." + projectName + ".g_c"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!file.exists()) {
			IFile asmFile = project.getFile(dir + "." + projectName + ".g_a"); //$NON-NLS-1$ //$NON-NLS-2$
			if (asmFile.exists())
				return asmFile;
		}
		return file;
	}

	/** The generation information as a document (empty when there is none). */
	public Document getGenInfoXMLDoc() {
		IFile file = getGenerationInfoModule();
		Element root = file == null || file.getLocation() == null ? null
				: getProjectFileContentXML(file.getLocation().toOSString());
		Document doc = new Document();
		// Detached because a JDOM element can belong to only one document.
		if (root != null)
			doc.setRootElement((Element) root.detach());
		return doc;
	}

	/** Reads the code generation information of the project. */
	protected void loadCodeGenerationInfo() {
		genInfoXMLDoc = getGenInfoXMLDoc();
	}

	// ================================================================ events

	@Override
	public void addListener(PEProjectEventsAdapter listener) {
		synchronized (listeners) {
			// A listener registered twice is notified once.
			if (!listeners.contains(listener))
				listeners.add(listener);
		}
	}

	@Override
	public void removeListener(PEProjectEventsAdapter listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Tells the listeners about an event of the project (EVENT_* codes; other codes are passed to
	 * projectEvent only).
	 */
	protected void fireProjectEvent(int event, Object param1, Object param2, boolean success) {
		List<PEProjectEventsAdapter> copy;
		synchronized (listeners) {
			// Notifies a copy, so listeners may add or remove listeners while being notified. All
			// calls run in the firing thread.
			copy = new ArrayList<PEProjectEventsAdapter>(listeners);
		}
		for (PEProjectEventsAdapter listener : copy) {
			try {
				switch (event) {
				case EVENT_CHANGED:
					listener.projectChanged(this);
					break;
				case EVENT_CLOSING:
					listener.projectClosing(this);
					break;
				case EVENT_GENERATED:
					listener.projectGenerated(this, success);
					break;
				case EVENT_OBJECT_ADDED:
					// For these events param1 must be an Integer and param2 a String; any other
					// value throws ClassCastException, which is logged below.
					listener.projectObjectAdded(this, ((Integer) param1).intValue(), (String) param2);
					break;
				case EVENT_OBJECT_DELETED:
					listener.projectObjectDeleted(this, ((Integer) param1).intValue(), (String) param2);
					break;
				case EVENT_CHECK_COMPLETED:
					listener.projectCheckCompleted(this, success);
					break;
				case EVENT_RELOADED:
					listener.projectReloaded(this);
					break;
				case EVENT_SAVED:
					listener.projectSaved(this);
					break;
				default:
					listener.projectEvent(this, event, param1, param2);
					break;
				}
			} catch (RuntimeException e) {
				// A failing listener is logged and does not keep the others from being notified.
				ServiceActivator.logError(e);
			}
		}
	}

	public void fireProjectChanged() {
		fireProjectEvent(EVENT_CHANGED, null, null, true);
	}

	public void fireProjectClosing() {
		fireProjectEvent(EVENT_CLOSING, null, null, true);
	}

	public void fireProjectGenerated(boolean success) {
		fireProjectEvent(EVENT_GENERATED, null, null, success);
	}

	public void fireProjectObjectAdded(int objectType, String id) {
		fireProjectEvent(EVENT_OBJECT_ADDED, Integer.valueOf(objectType), id, true);
	}

	public void fireProjectObjectDeleted(int objectType, String id) {
		fireProjectEvent(EVENT_OBJECT_DELETED, Integer.valueOf(objectType), id, true);
	}

	public void fireProjectCheckCompleted(boolean success) {
		fireProjectEvent(EVENT_CHECK_COMPLETED, null, null, success);
	}

	public void fireProjectReloaded() {
		fireProjectEvent(EVENT_RELOADED, null, null, true);
	}

	public void fireProjectSaved() {
		fireProjectEvent(EVENT_SAVED, null, null, true);
	}

	/** The service asks whether the project may be closed. */
	public void queryClosing(ProjectPE project) {
	}

	/** The service asks whether the project may be generated. */
	public void queryGenerate(ProjectPE project) {
	}

	/** The service asks whether the project may be reloaded. */
	public void queryReload(ProjectPE project) {
	}

	/**
	 * Shows a message of the service (content: a Message element holding a ShowMessage element
	 * with MessageType, MessageButtons and Text) and returns the answer as a Result element whose
	 * Value is the button pressed (1 OK, 2 Cancel, 6 Yes, 7 No).
	 */
	public Element showMessage(Element content) {
		// The result always holds a Value.
		Element result = new Element("Result"); //$NON-NLS-1$
		Element value = new Element("Value"); //$NON-NLS-1$
		result.addContent(value);
		Element message = content == null ? null : content.getChild("ShowMessage"); //$NON-NLS-1$
		if (message == null) {
			// Without a ShowMessage element no dialog is shown, and the answer is 0.
			value.setText("0"); //$NON-NLS-1$
			return result;
		}
		final String text = text(message, "Text", ""); //$NON-NLS-1$ //$NON-NLS-2$
		// A missing or non-numeric MessageType gives an information message; missing
		// MessageButtons give OK.
		final int type = toInt(message.getChildTextTrim("MessageType"), EclipseUIintfc.tmINFORMATION); //$NON-NLS-1$
		final int buttons = toInt(message.getChildTextTrim("MessageButtons"), EclipseUIintfc.ubOK); //$NON-NLS-1$
		final List<String> labels = new ArrayList<String>();
		final List<Integer> values = new ArrayList<Integer>();
		// Buttons always appear in the order OK, Yes, No, Cancel, with the answers in a parallel
		// list: e.g. ubYES | ubNO shows Yes and No and answers 6 or 7.
		if ((buttons & EclipseUIintfc.ubOK) != 0) {
			labels.add("OK"); //$NON-NLS-1$
			values.add(Integer.valueOf(1));
		}
		if ((buttons & EclipseUIintfc.ubYES) != 0) {
			labels.add("Yes"); //$NON-NLS-1$
			values.add(Integer.valueOf(6));
		}
		if ((buttons & EclipseUIintfc.ubNO) != 0) {
			labels.add("No"); //$NON-NLS-1$
			values.add(Integer.valueOf(7));
		}
		if ((buttons & EclipseUIintfc.ubCANCEL) != 0) {
			labels.add("Cancel"); //$NON-NLS-1$
			values.add(Integer.valueOf(2));
		}
		// With no known button bit, a single OK is shown.
		if (labels.isEmpty()) {
			labels.add("OK"); //$NON-NLS-1$
			values.add(Integer.valueOf(1));
		}
		// ubDEFBUT_2 makes the second button the default only when there are at least two.
		final int defaultIndex = (buttons & EclipseUIintfc.ubDEFBUT_2) != 0 && labels.size() > 1 ? 1 : 0;
		final int[] pressed = { -1 };
		final Display display = getDisplay();
		// syncExec blocks the calling thread until the dialog is closed.
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				int kind;
				switch (type) {
				case EclipseUIintfc.tmCONFIRMATION:
				case EclipseUIintfc.tmQUESTION:
					kind = MessageDialog.QUESTION;
					break;
				case EclipseUIintfc.tmWARNING:
					kind = MessageDialog.WARNING;
					break;
				case EclipseUIintfc.tmERROR:
				case EclipseUIintfc.tmINTERNAL_ERROR:
					kind = MessageDialog.ERROR;
					break;
				default:
					kind = MessageDialog.INFORMATION;
					break;
				}
				Shell shell = display.getActiveShell();
				// The dialog is titled with the project name.
				MessageDialog dialog = new MessageDialog(shell, projectName, null, text, kind,
						labels.toArray(new String[labels.size()]), defaultIndex);
				pressed[0] = dialog.open();
			}
		});
		// An index outside the buttons, e.g. when the dialog is closed without a button, is
		// answered as 2 (Cancel).
		value.setText(String.valueOf(pressed[0] >= 0 && pressed[0] < values.size() ? values.get(pressed[0]).intValue() : 2));
		return result;
	}
}
