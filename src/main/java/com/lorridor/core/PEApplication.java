/*
 * Holds the application-wide settings, which are read once from the plug-in preferences and
 * written back by close(), and the version strings that the service sets at start-up. The
 * component repository center and the inspector types manager are created on first request. System
 * files are resolved by searching the repositories in order, with the repository of the caller's
 * package filter first, so its copy of a file hides same-named copies elsewhere. Parsed bean
 * headers are cached per component reference; a missing or unparsable file is cached as null.
 */
package com.lorridor.core;

import com.lorridor.core.PEinterface.IPEApplication;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.PEinterface.IPEServiceConfig;
import com.lorridor.core.pe.Config;
import com.lorridor.core.repositories.ComponentRepository;
import com.lorridor.core.repositories.ComponentRepositoryCenter;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.IdeaTypes;
import com.lorridor.core.types.IInspectorTypesManager;
import com.lorridor.core.types.InspectorTypesManager;
import com.lorridor.debug.Logging;
import com.lorridor.packages.IPackageFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * The client-side application. It holds the settings and versions of the application, reads the
 * system files from the component repositories (the first is the system directory) and keeps the
 * list of open projects (ProjectManager).
 */
public class PEApplication implements IPEApplication {

	/** preference keys of the settings */
	private static final String PREF_SHOW_THIRD_PARTY_SUMMARY = "showThirdPartyToolsSummary";
	private static final String PREF_ENABLE_IN_CONFIGURATION = "enableNewComponentInConfigurations";

	/** the product version, product information and core version set by the service at start-up */
	private static String productVersion = "";
	private static String productInfo = "";
	private static String coreVersion = "";

	/** whether the summary of third-party tools may be shown at start-up */
	public static boolean allowShowThirdPartyToolsSummary = true;

	/** 0 = enable a new component in all configurations, 1 = only in the active one, else ask */
	private static byte enableInConfigurationOption = 2;

	/**
	 * Set before the preferences are read, so a first call made while the platform is not running
	 * leaves the defaults in place for good; later calls return at once.
	 */
	private static boolean settingsLoaded;

	/** time when the start-up of the application completed (System.currentTimeMillis()) */
	public long timeStampStartComplete;

	private IComponentRepositoryCenter repositoryCenter;
	private IInspectorTypesManager inspectorTypesManager;
	/**
	 * A value may be null, meaning the file was missing or not XML; containsKey tells such a
	 * cached null from a reference not yet loaded.
	 */
	private final Map<IComponentReference, Document> beanHeaderDocuments = new HashMap<IComponentReference, Document>();

	/**
	 * The settings are static, so constructing a second instance does not read them again.
	 */
	public PEApplication() {
		loadSettings();
	}

	// ---------------------------------------------------------------- settings and versions

	private static IEclipsePreferences getPreferences() {
		// Null outside a running platform; loadSettings and saveSettings then leave the
		// preferences alone.
		return Platform.isRunning() ? InstanceScope.INSTANCE.getNode(ServiceActivator.PLUGIN_ID) : null;
	}

	/** Reads the settings from the preferences of the plug-in once. */
	public static synchronized void loadSettings() {
		if (settingsLoaded) {
			return;
		}
		settingsLoaded = true;
		IEclipsePreferences prefs = getPreferences();
		if (prefs != null) {
			allowShowThirdPartyToolsSummary = prefs.getBoolean(PREF_SHOW_THIRD_PARTY_SUMMARY, allowShowThirdPartyToolsSummary);
			// The stored int is narrowed to a byte; the current value serves as the default when
			// the key is absent.
			enableInConfigurationOption = (byte) prefs.getInt(PREF_ENABLE_IN_CONFIGURATION, enableInConfigurationOption);
		}
	}

	/** Stores the settings to the preferences of the plug-in. */
	public static synchronized void saveSettings() {
		IEclipsePreferences prefs = getPreferences();
		if (prefs == null) {
			return;
		}
		prefs.putBoolean(PREF_SHOW_THIRD_PARTY_SUMMARY, allowShowThirdPartyToolsSummary);
		prefs.putInt(PREF_ENABLE_IN_CONFIGURATION, enableInConfigurationOption);
		try {
			// flush writes the node to its backing store; a failure is only logged, so close()
			// still completes.
			prefs.flush();
		} catch (Exception e) {
			ServiceActivator.logAppend(IStatus.ERROR, "Settings of the application not saved", e);
		}
	}

	public static byte getEnableInConfigurationOption() {
		// Loads first, so the option reflects the stored preference even before any PEApplication
		// has been constructed.
		loadSettings();
		return enableInConfigurationOption;
	}

	public static void setEnableInConfigurationOption(byte option) {
		// Not persisted here; saveSettings, called from close(), stores it.
		enableInConfigurationOption = option;
	}

	/** @return whether a new component is connected automatically (option AutoConnectBean) */
	public static boolean autoConnectNewComp() {
		return Config.CnfAutoConnectBean;
	}

	public static void setProductVersion(String version) {
		productVersion = version;
	}

	public static void setProductInfo(String info) {
		productInfo = info;
	}

	public static void setCoreVersion(String version) {
		coreVersion = version;
	}

	public static String getCoreVersion() {
		return coreVersion;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public String getProductInfo() {
		return productInfo;
	}

	/** @return the configuration of the service; none without a service */
	public IPEServiceConfig getServiceConfig() {
		return null;
	}

	// ---------------------------------------------------------------- repositories and projects

	/** Reads the component repositories (the system directory of PEConfiguration). */
	public synchronized void loadPackages() {
		repositoryCenter = ComponentRepositoryCenter.createForSystemDirectory();
	}

	@Override
	public synchronized IComponentRepositoryCenter getComponentRepositoryCenter() {
		// The method lock keeps two threads from each creating a repository center.
		if (repositoryCenter == null) {
			loadPackages();
		}
		return repositoryCenter;
	}

	public void projectOpened(IPEProject project) {
		if (project instanceof ProjectPE) {
			// Only ProjectPE instances go into the project list; any other IPEProject is ignored.
			ProjectManager.getDefault().getProjectList().addProject((ProjectPE) project);
		}
	}

	/**
	 * Shows a message of the service to the user: in a dialog while the workbench runs, else on
	 * the console.
	 */
	public void showMessage(final String text) {
		if (!PlatformUI.isWorkbenchRunning()) {
			Logging.logConsole(text, ServiceActivator.PLUGIN_ID);
			return;
		}
		final Display display = PEApi.getDefault().getDisplay();
		// The dialog must run on the display thread, and asyncExec lets this method be called from
		// any thread; it returns before the user closes the dialog.
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				MessageDialog.openInformation(display.getActiveShell(), "Message", text);
			}
		});
	}

	public void close() {
		saveSettings();
	}

	@Override
	public synchronized IInspectorTypesManager getPEInspectorTypesManager() {
		if (inspectorTypesManager == null) {
			inspectorTypesManager = getNewInspectorTypesManager();
		}
		return inspectorTypesManager;
	}

	@Override
	public IInspectorTypesManager getNewInspectorTypesManager() {
		return new InspectorTypesManager();
	}

	@Override
	public Collection<String> getProcessorFeatures(IComponentReference processorCompRef) {
		return Collections.emptyList();
	}

	// ---------------------------------------------------------------- system files

	/** @return the repositories to search for a filter: its repository first, then the others */
	private List<ComponentRepository> repositoriesFor(Object packageFilter) {
		List<ComponentRepository> result = new ArrayList<ComponentRepository>();
		// The filter's own repository goes first so that its files win over same-named files in
		// the other repositories.
		IComponentRepository first = packageFilter instanceof IPackageFilter
				? ((IPackageFilter) packageFilter).getComponentRepository() : null;
		if (first instanceof ComponentRepository) {
			result.add((ComponentRepository) first);
		}
		for (IComponentRepository repository : getComponentRepositoryCenter().getRepositories()) {
			// The identity check keeps the first repository from being listed twice; repositories
			// that are not ComponentRepository are skipped because findFile, openFile and
			// findFiles are called on that class.
			if (repository != first && repository instanceof ComponentRepository) {
				result.add((ComponentRepository) repository);
			}
		}
		return result;
	}

	private File findSystemFile(Object packageFilter, String fileName) {
		for (ComponentRepository repository : repositoriesFor(packageFilter)) {
			File file = repository.findFile(fileName);
			// isFile rejects a directory that has the requested name.
			if (file != null && file.isFile()) {
				return file;
			}
		}
		return null;
	}

	@Override
	public InputStream getSystemFile(Object packageFilter, String fileName) {
		for (ComponentRepository repository : repositoriesFor(packageFilter)) {
			// The first repository that returns a stream wins; the caller owns the stream and must
			// close it.
			InputStream result = repository.openFile(fileName);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	@Override
	public InputStream getSystemFileXml(String fileName, String xsl) {
		// A null filter means the repositories are searched in the center's own order.
		File file = findSystemFile(null, fileName);
		if (file == null) {
			return null;
		}
		try {
			// xsl is the stylesheet text, not a file name; the whole result is buffered in memory,
			// and any failure is logged and yields null.
			Transformer transformer = TransformerFactory.newInstance().newTransformer(new StreamSource(new StringReader(xsl)));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			transformer.transform(new StreamSource(file), new StreamResult(out));
			return new ByteArrayInputStream(out.toByteArray());
		} catch (Exception e) {
			ServiceActivator.logError(e);
			return null;
		}
	}

	@Override
	public boolean fileExists(IPackageFilter packageFilter, String fileName) {
		return findSystemFile(packageFilter, fileName) != null;
	}

	@Override
	public long fileAge(IPackageFilter packageFilter, String fileName) {
		File file = findSystemFile(packageFilter, fileName);
		// -1 for a missing file, else the modification time in milliseconds as File.lastModified
		// reports it.
		return file == null ? -1L : file.lastModified();
	}

	@Override
	public String getSystemFileLocation(IPackageFilter packageFilter, String fileName) {
		for (ComponentRepository repository : repositoriesFor(packageFilter)) {
			File file = repository.findFile(fileName);
			if (file != null && file.isFile()) {
				// Returns the local path of the repository that holds the file, not the path of
				// the file itself.
				return repository.getLocalPath();
			}
		}
		return null;
	}

	/** Files of a directory are plain: neither packed nor encoded. */
	@Override
	public int getFileCodeType(IPackageFilter packageFilter, String fileName) {
		// The code type depends only on whether the file exists.
		return findSystemFile(packageFilter, fileName) == null ? IdeaTypes.fctNOTFOUND : IdeaTypes.FILE_CODE_TYPES_NONE;
	}

	@Override
	public String[] findAllFiles(IPackageFilter packageFilter, String fileMask, int attributes) {
		Map<String, String> result = new LinkedHashMap<String, String>();
		for (ComponentRepository repository : repositoriesFor(packageFilter)) {
			// Bit value 1 and bit value 2 of attributes are passed as the two flags of findFiles;
			// for example attributes 3 sets both and 0 sets neither.
			for (String name : repository.findFiles(fileMask, (attributes & 1) != 0, (attributes & 2) != 0)) {
				// Names are deduplicated case-insensitively and the first spelling is kept: with
				// A.bean in the first repository and a.bean in the second, only A.bean is
				// returned, in the LinkedHashMap's insertion order.
				String key = name.toLowerCase(Locale.ENGLISH);
				if (!result.containsKey(key)) {
					result.put(key, name);
				}
			}
		}
		return result.values().toArray(new String[result.size()]);
	}

	@Override
	public synchronized Document loadBeanHeaderDocumentCached(IComponentReference compRef, boolean isProcessor) {
		// containsKey rather than a null check, so a cached null is not loaded again.
		if (beanHeaderDocuments.containsKey(compRef)) {
			return beanHeaderDocuments.get(compRef);
		}
		// For a component named Foo this gives the beans or CPUs subdirectory followed by
		// Foo\Foo.bean, using a backslash separator.
		String relName = (isProcessor ? ComponentRepository.CPUS_SUBDIR : ComponentRepository.BEANS_SUBDIR)
				+ compRef.getName() + "\\" + compRef.getName() + ".bean";
		Document doc = null;
		// The reference's own repository supplies the filter, so its copy of the .bean file is
		// preferred.
		InputStream in = getSystemFile(compRef.getRepository() == null ? null : compRef.getRepository().getPackageFilter(), relName);
		if (in != null) {
			try {
				SAXBuilder builder = new SAXBuilder();
				// External general and parameter entities are not resolved, so parsing reads only
				// the content of the file itself.
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// Any parse exception leaves doc null, and the finally block closes the stream on
				// both paths.
				doc = builder.build(in);
			} catch (Exception e) {
				// not an XML file: there is no document to cache
				doc = null;
			} finally {
				try {
					in.close();
				} catch (java.io.IOException e) {
					// nothing to do
				}
			}
		}
		// Null results are stored too, so a missing or unparsable file is looked up only once per
		// instance; nothing here removes entries.
		beanHeaderDocuments.put(compRef, doc);
		return doc;
	}
}
