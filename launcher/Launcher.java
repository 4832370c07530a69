import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.JarFile;

import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.framework.wiring.FrameworkWiring;

/**
 * Does the IDE's part of starting the plug-ins and no more: starts Equinox with the platform bundles
 * (target/bundles) and the project's bundle (target/*.jar), then hands the jobs on its command line to
 * com.lorridor.launcher.LauncherJobs inside the bundle, as the IDE's code would call the program.
 *
 * Run after `mvn package` from the project folder:
 *   java -cp target/bundles/org.eclipse.osgi.jar launcher/Launcher.java [--system DIR] JOB...
 */
public class Launcher {

	public static void main(String[] args) throws Exception {
		File base = new File(".").getCanonicalFile();
		List<String> jobs = new ArrayList<>();
		for (int i = 0; i < args.length; i++) {
			// A trailing "--system" with no folder after it is not taken as the option; it is
			// passed on as a job.
			if (args[i].equals("--system") && i + 1 < args.length) {
				System.setProperty("com.lorridor.systemDirectory", new File(args[++i]).getAbsolutePath());
			} else {
				jobs.add(args[i]);
			}
		}
		// A folder given with -D or --system wins. Only when neither is given does the project's
		// src/main/system apply.
		if (System.getProperty("com.lorridor.systemDirectory") == null) {
			System.setProperty("com.lorridor.systemDirectory", new File(base, "src/main/system").getAbsolutePath());
		}
		File work = new File(base, "target/launch");
		// the program's writable folders (caches, user copies) stay in the launch folder unless set
		if (System.getProperty("com.lorridor.allUsersConfigDirectory") == null) {
			System.setProperty("com.lorridor.allUsersConfigDirectory", new File(work, "config").getAbsolutePath());
		}
		if (System.getProperty("com.lorridor.userWorkingDirectory") == null) {
			System.setProperty("com.lorridor.userWorkingDirectory", new File(work, "work").getAbsolutePath());
		}
		File workspace = new File(work, "workspace");
		workspace.mkdirs();
		Map<String, String> config = new HashMap<>();
		config.put("org.osgi.framework.storage", new File(work, "osgi").getAbsolutePath());
		// onFirstInit empties the storage when the framework is first initialized in this launch.
		// Bundles installed by an earlier run are not carried over.
		config.put("org.osgi.framework.storage.clean", "onFirstInit");
		config.put("osgi.instance.area", workspace.toURI().toString());
		config.put("osgi.noShutdown", "true");
		config.put("eclipse.consoleLog", "true");
		// a cached extension registry from a run with other bundles credits plugin.xml to the wrong bundle
		config.put("eclipse.noRegistryCache", "true");
		// Takes the first FrameworkFactory found on the class path. With only org.eclipse.osgi.jar
		// on it, that is Equinox.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		List<Bundle> bundles = new ArrayList<>();
		// The framework jar is already running as the system bundle, so it must not be installed
		// again.
		File[] jars = new File(base, "target/bundles").listFiles((d, n) -> n.endsWith(".jar") && !n.equals("org.eclipse.osgi.jar"));
		for (File jar : jars) {
			// A jar without Bundle-SymbolicName is not a bundle and is skipped.
			if (symbolicName(jar) != null) {
				bundles.add(framework.getBundleContext().installBundle(jar.toURI().toString()));
			}
		}
		File[] own = new File(base, "target").listFiles((d, n) -> n.endsWith(".jar"));
		// Only the first jar listed in target is installed, so target is expected to hold just the
		// project's jar.
		Bundle project = framework.getBundleContext().installBundle(own[0].toURI().toString());
		// Everything is resolved before anything starts, so the RESOLVED check below tells which
		// bundles can start.
		framework.adapt(FrameworkWiring.class).resolveBundles(null);
		for (Bundle b : bundles) {
			// Fragments cannot be started, and unresolved bundles would throw.
			if (b.getHeaders().get("Fragment-Host") == null && b.getState() == Bundle.RESOLVED) {
				try {
					// A lazy bundle activates on its first class load. A failure is printed and
					// the remaining bundles still start.
					b.start(Bundle.START_ACTIVATION_POLICY);
				} catch (Exception e) {
					System.err.println("Bundle " + b.getSymbolicName() + " not started: " + e);
				}
			}
		}
		// Stays 1 when the project bundle fails to start or the jobs throw.
		int rc = 1;
		try {
			project.start(Bundle.START_TRANSIENT);
			Method run = project.loadClass("com.lorridor.launcher.LauncherJobs").getMethod("run", String[].class);
			// The cast passes the array as the single String[] argument instead of spreading it as
			// varargs.
			rc = (Integer) run.invoke(null, (Object) jobs.toArray(new String[0]));
		} catch (Exception e) {
			// e.g. the project's bundle does not resolve: the framework tells which requirement is missing
			e.printStackTrace();
		} finally {
			framework.stop();
			// Waits at most 20 seconds for the bundles to stop.
			framework.waitForStop(20000);
		}
		System.exit(rc);
	}

	private static String symbolicName(File jar) throws Exception {
		try (JarFile j = new JarFile(jar)) {
			return j.getManifest() == null ? null : j.getManifest().getMainAttributes().getValue("Bundle-SymbolicName");
		}
	}
}
