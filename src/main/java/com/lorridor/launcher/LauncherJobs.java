package com.lorridor.launcher;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.core.Bean;
import com.lorridor.core.CPU;
import com.lorridor.core.GeneratedFileInfo;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEApi;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.client.PEApplicationClient;
import com.lorridor.core.client.ProjectPEclient;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.db.IBunchOfRegisters;
import com.lorridor.core.db.ICPURegister;
import com.lorridor.core.errors.ExpertError;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.service.Messages;
import com.lorridor.core.service.api.internal.PExComponentTestAPI;
import com.lorridor.core.service.scriptapi.IPExComponentAPI;
import com.lorridor.core.service.scriptapi.IPExProcessorAPI;
import com.lorridor.core.service.scriptapi.IPExProjectAPI;
import com.lorridor.ui.inspector.custom.mcu.cancalculator.CANTimingCalculator;
import com.lorridor.ui.inspector.custom.pinsettings.views.FunctionalPropertiesMainPage;
import com.lorridor.ui.inspector.custom.pinsettings.views.PinSettingsMainPage;
import com.lorridor.ui.inspector.custom.pinsettings.views.PowerRailsMainPage;
import com.lorridor.ui.inspector.ui.AbstractInspectorCustomPage;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.jdom.Element;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * The IDE's part of running the program, called by the launcher (launcher/Launcher.java) once the
 * bundle is active: it runs the platform's workbench on the user interface thread (the display and
 * the window that the program's dialogs and events use), starts the service as the IDE does
 * (PEApi.getDefault(), then the application), waits until it is inited and runs the jobs asked.
 * Whatever the program reports goes to the console; each dialog it opens is printed as
 * "[dialog] title: message [buttons]" and answered with its default button, as no user sits at
 * the launcher (but while the window of the show job is open).
 */
public final class LauncherJobs {

	private static final String TAG = "[launcher] ";

	private LauncherJobs() {
	}

	/**
	 * Runs the jobs (start is implied by every job) and returns the exit code: 0 when all succeeded.
	 */
	public static int run(String[] jobs) {
		Display display = startUserInterface();
		if (display == null) {
			return 2;
		}
		int rc = 0;
		try {
			PEApplicationClient application = start();
			if (application == null) {
				rc = 1;
			} else {
				ProjectPEclient project = null;
				Bean component;
				for (String job : jobs) {
					String name = job.contains("=") ? job.substring(0, job.indexOf('=')) : job;
					String arg = job.contains("=") ? job.substring(job.indexOf('=') + 1) : "";
					boolean ok;
					if ("start".equals(name)) {
						ok = true;
					} else if ("perspective".equals(name)) {
						ok = showPerspective(display, arg);
					} else if ("project".equals(name)) {
						project = openOrCreateProject(application, arg);
						ok = project != null;
					} else if (project == null) {
						System.out.println(TAG + job + ": no project (run the job project=CPU first)");
						ok = false;
					} else if ("add".equals(name)) {
						ok = addComponent(application, project, arg);
					} else if ("generate".equals(name)) {
						ok = generate(project);
					} else if ("adapters".equals(name)) {
						ok = adapters(project);
					} else if (!Arrays.asList("set", "remove", "registers", "autotest", "show").contains(name)) {
						System.out.println(TAG + "unknown job: " + job);
						ok = false;
					} else if ((component = findComponent(project, arg.contains(".") ? arg.substring(0, arg.indexOf('.')) : arg)) == null) {
						System.out.println(TAG + job + ": no component " + arg + " in the project");
						ok = false;
					} else if ("set".equals(name)) {
						ok = setProperty(project, component, arg.substring(arg.indexOf('.') + 1));
					} else if ("remove".equals(name)) {
						ok = removeComponent(project, component);
					} else if ("registers".equals(name)) {
						ok = printRegisters(project, component);
					} else if ("autotest".equals(name)) {
						ok = autoTest(project, component);
					} else {
						ok = show(display, component);
						// what the user changed in the pages is kept, as after the other jobs
						project.saveProject();
					}
					if (!ok) {
						rc = 1;
						break;
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			rc = 1;
		}
		try {
			// as the IDE does when it closes: the workspace keeps the projects for the next run
			ResourcesPlugin.getWorkspace().save(true, null);
		} catch (CoreException e) {
			System.out.println(TAG + "the workspace could not be saved: " + e.getMessage());
		}
		closeUserInterface(display);
		System.out.flush();
		return rc;
	}

	/**
	 * The service starts as in the IDE: the core's entry first, then the application, which checks
	 * the system directory and schedules its set-up job.
	 */
	private static PEApplicationClient start() {
		System.out.println(TAG + "system directory: " + PEConfiguration.getSystemDirectory());
		PEApi.getDefault();
		PEApplicationClient application = (PEApplicationClient) PEApi.getPEApplicationNonNull();
		// the job is looked for first: once it has ended, the application is inited or has its error
		boolean setUpScheduled = setUpJobExists() || application.isInited() || Config.CriticalErrorCode > 0;
		if (!setUpScheduled) {
			// The application did not schedule its set-up: it has reported why (a dialog).
			waitForDialog(5000);
			System.out.println(TAG + "the service was not started");
			return null;
		}
		if (!application.waitUntilInited(null)) {
			System.out.println(TAG + "the service was not started (critical error " + Config.CriticalErrorCode + ")");
			return null;
		}
		System.out.println(TAG + "service inited: product version " + application.getProductVersion()
				+ ", core version " + com.lorridor.core.PEApplication.getCoreVersion());
		return application;
	}

	// ---------------------------------------------------------------- project jobs

	/** The project of the jobs: a workspace project of the launcher, with the program's project file. */
	private static final String PROJECT_NAME = "demo";
	private static final String PROJECT_FILE = "demo.pe";

	/**
	 * Opens the project file of the launcher's workspace as the IDE opens a project; when there is
	 * none yet, creates it and adds the processor component named.
	 */
	private static ProjectPEclient openOrCreateProject(PEApplicationClient application, String cpuName) {
		try {
			IProject eclipseProject = ResourcesPlugin.getWorkspace().getRoot().getProject(PROJECT_NAME);
			if (!eclipseProject.exists()) {
				eclipseProject.create(null);
			}
			eclipseProject.open(null);
			IFile file = eclipseProject.getFile(PROJECT_FILE);
			boolean created = !file.exists();
			if (created) {
				// as the new-project wizard does: a project file with the folders of the generated code
				String empty = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + ProjectPE.PROJECT_ROOT + "><Options>"
						+ "<EventsDirectory>Sources</EventsDirectory><GeneratedCodeDirectory>Generated_Code</GeneratedCodeDirectory>"
						+ "<DocumentationDir>Documentation</DocumentationDir><ProjectSettingsDirectory>Project_Settings</ProjectSettingsDirectory>"
						+ "</Options></" + ProjectPE.PROJECT_ROOT + ">\n";
				file.create(new ByteArrayInputStream(empty.getBytes(StandardCharsets.UTF_8)), true, null);
				for (String folder : new String[] {"Sources", "Generated_Code", "Documentation", "Project_Settings"}) {
					if (!eclipseProject.getFolder(folder).exists()) {
						eclipseProject.getFolder(folder).create(true, true, null);
					}
				}
			}
			ProjectPEclient project = (ProjectPEclient) application.getNewProject();
			if (!application.openProject(file, project, new NullProgressMonitor())) {
				System.out.println(TAG + "the project " + file.getLocation() + " could not be opened");
				printErrors(project);
				return null;
			}
			System.out.println(TAG + (created ? "project created: " : "project opened: ") + file.getLocation());
			if (created || project.getCpus().isEmpty()) {
				IComponentReference cpuRef = application.getComponentRepositoryCenter().findProcessorComponentRef(null, cpuName, null);
				if (cpuRef == null) {
					System.out.println(TAG + "no processor component " + cpuName + " in the system directory");
					return null;
				}
				CPU cpu = project.addCpu(cpuRef, null);
				if (cpu == null) {
					System.out.println(TAG + "the processor " + cpuName + " could not be added");
					printErrors(project);
					return null;
				}
				project.update(false);
				project.saveProject();
			}
			for (CPU cpu : project.getCpus()) {
				System.out.println(TAG + "processor: " + cpu.getName() + " (" + cpu.getType() + ")");
			}
			for (Bean bean : project.getBeansCopy()) {
				if (!(bean instanceof CPU)) {
					System.out.println(TAG + "component: " + bean.getName() + " (" + bean.getType() + ")");
				}
			}
			return project;
		} catch (CoreException e) {
			System.out.println(TAG + "the project could not be made: " + e.getMessage());
			return null;
		}
	}

	/** Adds a component as the IDE's component library does. */
	private static boolean addComponent(PEApplicationClient application, ProjectPEclient project, String componentName) {
		IComponentReference ref = application.getComponentRepositoryCenter().findNonProcessorComponentRef(null, componentName, null);
		if (ref == null) {
			System.out.println(TAG + "no component " + componentName + " in the system directory");
			return false;
		}
		Bean bean = project.addBean(ref, null);
		if (bean == null) {
			System.out.println(TAG + "the component " + componentName + " could not be added");
			printErrors(project);
			return false;
		}
		project.update(false);
		project.saveProject();
		System.out.println(TAG + "component added: " + bean.getName() + " (" + bean.getType() + ")");
		return true;
	}

	/** Generates the code of the project and lists the files the program reports as generated. */
	private static boolean generate(ProjectPEclient project) {
		project.generate(true, false, new NullProgressMonitor());
		boolean ok = printErrors(project);
		// as the IDE does after the generation: the generated files become files of the project
		// (false when the project was not generated)
		ok &= project.synchronizeGeneratedFiles(new NullProgressMonitor());
		// the files by their names in the project folder
		java.nio.file.Path folder = project.getEclipseProject().getLocation().toFile().toPath();
		List<String> files = new ArrayList<String>();
		for (GeneratedFileInfo info : project.getGeneratedFilesList().values()) {
			java.nio.file.Path file = java.nio.file.Paths.get(info.fileName);
			files.add((file.startsWith(folder) ? folder.relativize(file) : file).toString().replace('\\', '/'));
		}
		java.util.Collections.sort(files);
		for (String file : files) {
			System.out.println(TAG + "generated: " + file);
		}
		System.out.println(TAG + (ok ? "code generated" : "code generation failed"));
		return ok;
	}

	/** The component of the project with that name, or null. */
	private static Bean findComponent(ProjectPEclient project, String name) {
		for (Bean bean : project.getBeansCopy()) {
			if (bean.getName().equals(name)) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * Sets a property as the inspector does (COMPONENT.SYMBOL=VALUE): the item's new text, then the
	 * project's update; prints the item's text and its error message when it has one.
	 */
	private static boolean setProperty(ProjectPEclient project, Bean bean, String setting) {
		int equals = setting.indexOf('=');
		String symbol = equals < 0 ? setting : setting.substring(0, equals);
		InspItem item = bean.findBySymbol(symbol);
		if (item == null || equals < 0) {
			System.out.println(TAG + "set: no property " + symbol + " of " + bean.getName() + " or no value");
			return false;
		}
		// the name as given: the service's change events, which rename the component, come on their own thread
		String name = bean.getName();
		item.setText(setting.substring(equals + 1));
		project.update(false);
		project.saveProject();
		item = bean.findBySymbol(symbol);
		// as the inspector shows the item: its value, whether it can be edited, its drop-down values
		List<String> values = new ArrayList<String>();
		for (IInspectorDropDownValueAndStatus value : item.getDropDownValuesWithStatus()) {
			values.add(value.getText());
		}
		System.out.println(TAG + name + "." + symbol + " = " + item.getText() + (item.isReadOnly() ? " (read-only)" : "")
				+ (values.isEmpty() ? "" : " (values: " + String.join(", ", values) + ")"));
		if (item.getStatus() == 1) {
			System.out.println(TAG + "error: " + item.getExtraText());
		}
		return true;
	}

	/** Removes the component from the project as the components view does. */
	private static boolean removeComponent(ProjectPEclient project, Bean bean) {
		boolean removed = project.removeBean(bean);
		project.update(false);
		project.saveProject();
		System.out.println(TAG + (removed ? "component removed: " : "the component could not be removed: ") + bean.getName());
		return removed && printErrors(project);
	}

	/**
	 * Prints the register init values of the component's peripheral as the register view shows them: the peripheral
	 * that the project names for the component (PeripheralForComp) and its registers from the hardware proxy.
	 */
	private static boolean printRegisters(ProjectPEclient project, Bean bean) {
		Element info = project.getProjectInfo(PE_API_constants.CMD_XML_CPU_PERIPHERAL_FOR_COMP, String.valueOf(bean.getCompID()));
		String peripheral = info == null ? "" : info.getTextTrim();
		if (peripheral.isEmpty()) {
			System.out.println(TAG + bean.getName() + " has no peripheral");
			return printErrors(project);
		}
		System.out.println(TAG + "peripheral: " + peripheral);
		Collection<IBunchOfRegisters> bunches = project.getHWProxy().getCompAndPripheralInitializationRegisters(project, bean, peripheral);
		for (IBunchOfRegisters bunch : bunches == null ? new ArrayList<IBunchOfRegisters>() : bunches) {
			for (ICPURegister register : bunch.getRegisters()) {
				System.out.println(TAG + "register: " + register.getName() + " = " + register.getInitValueMask() + " ("
						+ bunch.getName() + ")");
			}
		}
		return printErrors(project);
	}

	/** Runs the component's auto-test as the auto-test view does and prints its protocol's summary. */
	private static boolean autoTest(ProjectPEclient project, Bean bean) {
		TCompnt component = project.getServiceProject().findBean(bean.getCompID());
		new PExComponentTestAPI(PEtypes.TExecutingScriptType.estOTHER, component).runAutoTest(null, new NullProgressMonitor());
		// the client takes the project as the test leaves it (the component has its own name again)
		project.update(true);
		java.io.File protocol = new java.io.File(project.getEclipseProject().getLocation().toFile(),
				"Project_Settings/PExCompAutoTest/TestProtocol.log");
		if (!protocol.exists()) {
			System.out.println(TAG + "no test protocol was written");
			return false;
		}
		System.out.println(TAG + "test protocol: " + protocol.getPath());
		try {
			List<String> lines = new ArrayList<String>();
			for (String line : java.nio.file.Files.readAllLines(protocol.toPath(), StandardCharsets.ISO_8859_1)) {
				if (line.startsWith("Line=")) {
					lines.add(line.substring("Line=".length()));
				}
			}
			// the summary: the table at the protocol's end
			for (String line : lines.subList(Math.max(0, lines.size() - 7), lines.size())) {
				System.out.println(TAG + "  " + line);
			}
		} catch (java.io.IOException e) {
			System.out.println(TAG + "the test protocol could not be read: " + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Opens the component's inspector custom pages in a window, as the inspector hosts them (a tab
	 * each), and waits until the user closes it: the pin settings pages for a component with a
	 * peripheral's pin settings, the CAN bit-timing calculator for a component with CAN bit segments.
	 */
	private static boolean show(Display display, Bean bean) {
		CountDownLatch closed = new CountDownLatch(1);
		List<String> shown = new ArrayList<String>();
		display.syncExec(() -> {
			Shell window = new Shell(mainWindow, SWT.SHELL_TRIM);
			window.setText(bean.getName() + " (" + bean.getType() + ")");
			window.setLayout(new GridLayout(1, false));
			CTabFolder folder = new CTabFolder(window, SWT.BORDER);
			folder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			Button close = new Button(window, SWT.PUSH);
			close.setText("Close");
			close.addListener(SWT.Selection, e -> window.close());
			List<AbstractInspectorCustomPage> pages = new ArrayList<AbstractInspectorCustomPage>();
			if (bean.findBySymbol("PinSettings") != null) {
				pages.addAll(Arrays.asList(new PinSettingsMainPage(), new FunctionalPropertiesMainPage(), new PowerRailsMainPage()));
			}
			for (AbstractInspectorCustomPage page : new ArrayList<AbstractInspectorCustomPage>(pages)) {
				page.setInspectorView(() -> page.setInput(bean));
				if (page.showFor(bean)) {
					addTab(folder, page.getName(), page.createControl(folder));
				} else {
					pages.remove(page);
				}
			}
			CANTimingCalculator calculator = null;
			if (bean.findBySymbol("TimeSegment1") != null) {
				CANTimingCalculator can = new CANTimingCalculator();
				calculator = can;
				Composite tab = new Composite(folder, SWT.NONE);
				can.init(null);
				can.createControl(new Composite(tab, SWT.NONE));
				can.setInput(() -> bean);
				Button apply = new Button(tab, SWT.PUSH);
				apply.setText("Apply");
				apply.addListener(SWT.Selection, e -> can.apply());
				tab.setLayout(new GridLayout(1, false));
				addTab(folder, "CAN bit timing", tab);
			}
			for (CTabItem tab : folder.getItems()) {
				shown.add(tab.getText());
			}
			CANTimingCalculator finalCalculator = calculator;
			window.addListener(SWT.Dispose, e -> {
				pages.forEach(AbstractInspectorCustomPage::dispose);
				if (finalCalculator != null) {
					finalCalculator.dispose();
				}
				closed.countDown();
			});
			if (shown.isEmpty()) {
				window.dispose();
				return;
			}
			folder.setSelection(0);
			window.setSize(1000, 700);
			window.open();
		});
		if (shown.isEmpty()) {
			System.out.println(TAG + bean.getName() + " has no custom page");
			return false;
		}
		System.out.println(TAG + "showing " + bean.getName() + ": " + String.join(", ", shown) + " (close the window to go on)");
		showing = true;
		try {
			closed.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		showing = false;
		return true;
	}

	private static void addTab(CTabFolder folder, String text, Control control) {
		CTabItem tab = new CTabItem(folder, SWT.NONE);
		tab.setText(text);
		tab.setControl(control);
	}

	/**
	 * Asks the platform's adapter manager for the script API of the processor and the components, and
	 * back, as the IDE's other plug-ins get them.
	 */
	private static boolean adapters(ProjectPEclient project) {
		IAdapterManager manager = Platform.getAdapterManager();
		for (Bean bean : project.getBeansCopy()) {
			Object component = manager.getAdapter(bean, IPExComponentAPI.class);
			Object back = component == null ? null : manager.getAdapter(component, IComponent.class);
			System.out.println(TAG + "adapters of " + bean.getName() + ": component API " + (component != null) + ", project API "
					+ (manager.getAdapter(bean, IPExProjectAPI.class) != null) + ", processor API "
					+ (manager.getAdapter(bean, IPExProcessorAPI.class) != null) + ", component from its API " + (back == bean));
		}
		return true;
	}

	/** Kinds of the project's messages by their type (ExpertError.setType). */
	private static final String[] MESSAGE_KINDS = { "hint", "warning", "error", "information" };

	/** Prints the messages that the program holds for the project; true when none is an error. */
	private static boolean printErrors(ProjectPEclient project) {
		ExpertError[] errors = project.getErrorMessages();
		boolean ok = true;
		for (ExpertError error : errors == null ? new ExpertError[0] : errors) {
			System.out.println(TAG + MESSAGE_KINDS[error.getType() & 3] + ": " + error);
			ok &= error.getType() != 2;
		}
		return ok;
	}

	private static boolean setUpJobExists() {
		for (Job job : Job.getJobManager().find(null)) {
			String name = job.getName();
			if (name.equals(Messages.PE_API_PEApplication_job_InitialSetup)
					|| name.equals(Messages.PE_API_PEApplication_job_InitialSetupLong)) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- user interface thread

	private static volatile int dialogsShown;

	/** The workbench window's shell once the workbench has started: the parent of the program's dialogs. */
	private static volatile Shell mainWindow;

	private static Thread userInterface;

	/** True while the window of the show job is open: then a user answers the program's dialogs. */
	private static volatile boolean showing;

	/** The perspective the workbench window opens with, as the IDE's product names it. */
	private static final String INITIAL_PERSPECTIVE = "com.lorridor.ui.perspective.perspectives.DeviceInit";

	/**
	 * Runs the platform's workbench in a thread of its own, the user interface thread, as the IDE does,
	 * and returns its display once the workbench window is open. Null (with the reason printed) when
	 * no display can be opened or the workbench does not start.
	 */
	private static Display startUserInterface() {
		// the workbench takes its application context from a service: nothing starts it as an application
		Map<String, Object> arguments = new HashMap<String, Object>();
		arguments.put(IApplicationContext.APPLICATION_ARGS, new String[0]);
		Hashtable<String, String> properties = new Hashtable<String, String>();
		properties.put("eclipse.application.type", "main.thread");
		FrameworkUtil.getBundle(LauncherJobs.class).getBundleContext().registerService(IApplicationContext.class,
				new ApplicationContext(arguments), properties);
		final Display[] display = new Display[1];
		final CountDownLatch started = new CountDownLatch(1);
		userInterface = new Thread("User interface") {
			@Override
			public void run() {
				try {
					display[0] = PlatformUI.createDisplay();
				} catch (SWTError e) {
					System.out.println(TAG + "no display (" + e.getMessage() + "); run it under xvfb-run");
					started.countDown();
					return;
				}
				display[0].addFilter(SWT.Show, event -> {
					if (event.widget instanceof Shell && mainWindow != null
							&& (((Shell) event.widget).getStyle() & (SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL | SWT.SYSTEM_MODAL)) != 0) {
						printDialog((Shell) event.widget);
						if (!showing) {
							// no user sits at the launcher: its dialog is answered with the default button
							display[0].asyncExec(() -> answer((Shell) event.widget));
						}
					}
				});
				try {
					PlatformUI.createAndRunWorkbench(display[0], new WorkbenchAdvisor() {
						@Override
						public String getInitialWindowPerspectiveId() {
							return INITIAL_PERSPECTIVE;
						}

						@Override
						public void postStartup() {
							mainWindow = getWorkbenchConfigurer().getWorkbench().getActiveWorkbenchWindow().getShell();
							started.countDown();
						}
					});
				} catch (RuntimeException e) {
					e.printStackTrace();
				} finally {
					started.countDown();
				}
			}
		};
		userInterface.setDaemon(true);
		userInterface.start();
		try {
			started.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (mainWindow == null) {
			if (display[0] != null) {
				System.out.println(TAG + "the workbench did not start");
			}
			return null;
		}
		printPerspective(display[0]);
		return display[0];
	}

	/** Closes the workbench on its own thread, as the IDE does when it exits, and waits until it has. */
	private static void closeUserInterface(Display display) {
		display.asyncExec(() -> PlatformUI.getWorkbench().close());
		try {
			userInterface.join(60000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Opens the perspective in the workbench window, as the IDE's perspective switcher does. */
	private static boolean showPerspective(Display display, String id) {
		String[] error = new String[1];
		display.syncExec(() -> {
			try {
				IWorkbench workbench = PlatformUI.getWorkbench();
				workbench.showPerspective(id, workbench.getActiveWorkbenchWindow());
			} catch (WorkbenchException e) {
				error[0] = e.getMessage();
			}
		});
		if (error[0] != null) {
			System.out.println(TAG + "the perspective " + id + " could not be opened: " + error[0]);
			return false;
		}
		printPerspective(display);
		return true;
	}

	private static void printPerspective(Display display) {
		display.syncExec(() -> {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			IPerspectiveDescriptor perspective = page == null ? null : page.getPerspective();
			System.out.println(TAG + "perspective: " + (perspective == null ? "none" : perspective.getLabel()));
		});
	}

	/** The application's context that the IDE's launcher would hand the workbench: no arguments, no branding. */
	private static final class ApplicationContext implements IApplicationContext {
		private final Map<String, Object> arguments;

		ApplicationContext(Map<String, Object> arguments) {
			this.arguments = arguments;
		}

		@Override
		public Map getArguments() {
			return arguments;
		}

		@Override
		public void applicationRunning() {
		}

		@Override
		public String getBrandingApplication() {
			return null;
		}

		@Override
		public String getBrandingName() {
			return null;
		}

		@Override
		public String getBrandingDescription() {
			return null;
		}

		@Override
		public String getBrandingId() {
			return null;
		}

		@Override
		public String getBrandingProperty(String key) {
			return null;
		}

		@Override
		public Bundle getBrandingBundle() {
			return null;
		}

		@Override
		public void setResult(Object result, IApplication application) {
		}
	}

	private static void printDialog(Shell shell) {
		List<String> texts = new ArrayList<String>();
		List<String> buttons = new ArrayList<String>();
		collectTexts(shell, texts, buttons);
		System.out.println("[dialog] " + shell.getText() + ": " + String.join(" ", texts) + " " + buttons);
		System.out.flush();
		dialogsShown++;
	}

	private static void answer(Shell dialog) {
		Button button = dialog.isDisposed() ? null : dialog.getDefaultButton();
		if (button != null && !button.isDisposed() && button.isEnabled()) {
			System.out.println("[dialog] " + dialog.getText() + ": answered " + button.getText());
			button.notifyListeners(SWT.Selection, new Event());
		}
	}

	private static void collectTexts(Composite parent, List<String> texts, List<String> buttons) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Label && !((Label) child).getText().isEmpty()) {
				texts.add(((Label) child).getText());
			} else if (child instanceof Button) {
				buttons.add(((Button) child).getText());
			} else if (child instanceof Composite) {
				collectTexts((Composite) child, texts, buttons);
			}
		}
	}

	private static void waitForDialog(long timeout) {
		long end = System.currentTimeMillis() + timeout;
		while (dialogsShown == 0 && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
