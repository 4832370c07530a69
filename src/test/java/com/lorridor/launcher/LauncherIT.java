/*
 * Runs the packaged program end to end in a separate JVM through launcher/Launcher.java and checks
 * its console output, its exit code and the files it generates. launch sends -D settings to the
 * JVM and every other argument to the launcher as a job. It merges stdout and stderr into a
 * temporary log and returns that text together with the exit code. Tests that create projects
 * first call newWorkspace to wipe target/launch, then chain several launches in the same
 * workspace. Each later launch re-opens the project saved by the earlier ones, so the steps of a
 * test depend on their order. read loads a generated file of the demo project.
 */
package com.lorridor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starts the program through the launcher (launcher/Launcher.java) as the README says, in a process
 * of its own, after the bundle has been packaged.
 */
public class LauncherIT {

	/**
	 * The working directory of the test JVM. launch starts the child process here, so relative
	 * paths such as target/bundles resolve against it.
	 */
	private static final File BASE = new File(System.getProperty("user.dir"));
	/**
	 * The launcher's folder: newWorkspace deletes it, and read looks for generated files under
	 * workspace/demo inside it.
	 */
	private static final File LAUNCH = new File(BASE, "target/launch");

	@Test
	public void startPrintsTheServiceStartUpMessagesAndThePerspectivesOpen() throws Exception {
		// the workbench window as in a new workspace: the workbench keeps its last state there
		File state = new File(LAUNCH, "workspace/.metadata/.plugins/org.eclipse.e4.workbench");
		if (state.exists()) {
			// Sorting the paths in reverse order deletes children before their directories,
			// because File.delete fails on a directory that is not empty.
			Files.walk(state.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		Result result = launch("start", "perspective=com.lorridor.ui.perspective.perspectives.PEPerspective");
		// (?s) lets . match newlines, so both perspective lines may appear anywhere in the output
		// but must come in this order.
		assertTrue(result.output, result.output.matches(
				"(?s).*\\[launcher\\] perspective: Device Initialization.*\\[launcher\\] perspective: Components.*"));
		assertTrue(result.output, result.output.matches("(?s).*Starting .* service.*"));
		assertTrue(result.output, result.output.contains("Service started"));
		assertFalse(result.output, result.output.contains("FAILURE"));
		assertEquals(result.output, 0, result.exitCode);
	}

	@Test
	public void withoutSystemDirectoryTheConfigurationProblemIsReported() throws Exception {
		File missing = new File(BASE, "target/no-system-directory");
		// --system names a directory that does not exist, so startup must stop with exit code 1
		// before the service starts.
		Result result = launch("--system", missing.getPath(), "start");
		assertTrue(result.output, result.output.contains("The system directory " + missing.getAbsolutePath() + " was not found"));
		assertFalse(result.output, result.output.contains("Service started"));
		assertEquals(result.output, 1, result.exitCode);
	}

	@Test
	public void projectWithTheProcessorAndTheComponentsIsGeneratedAsDemoWithoutLicence() throws Exception {
		newWorkspace();
		// MinBit is added twice, which gives two components, Bit1 and Bit2, numbered in the order
		// they were added.
		Result result = launch("project=MinCPU", "add=MinBit", "add=MinBit", "generate");
		for (String line : new String[] { "project created: ", "processor: Cpu (MinCPU)", "component added: Bit1 (MinBit)",
				"component added: Bit2 (MinBit)", "generated: Generated_Code/Cpu.c", "generated: Generated_Code/Cpu.h",
				"generated: Generated_Code/Bit1.c", "generated: Generated_Code/Bit1.h", "generated: Generated_Code/Bit2.c",
				"generated: Sources/Events.c", "code generated" }) {
			assertTrue(result.output, result.output.contains("[launcher] " + line));
		}
		assertTrue(result.output, result.output.contains("Project demo was successfully generated."));
		assertEquals(result.output, 0, result.exitCode);
		// the processor's licence is missing: the component's demo driver generated its module
		assertTrue(read("Generated_Code/Bit1.c").contains("DEMO version, no licence"));
		String folders = Arrays.toString(new File(LAUNCH, "workspace/demo").list());
		// Every entry of the project folder must be a plain name that contains no backslash.
		assertFalse(folders, folders.contains("\\"));

		// the saved project re-opened: the processor and the components come back; a renamed component
		// is generated again under its new name
		result = launch("project=MinCPU", "adapters", "set=Bit1.DeviceName=Led", "generate");
		for (String line : new String[] { "project opened: ", "processor: Cpu (MinCPU)", "component: Bit1 (MinBit)",
				"component: Bit2 (MinBit)", "Bit1.DeviceName = Led", "generated: Generated_Code/Led.c", "code generated" }) {
			assertTrue(result.output, result.output.contains("[launcher] " + line));
		}
		assertFalse(result.output, result.output.contains("were not loaded successfully"));
		// the script API through the platform's adapter manager, as the IDE's other plug-ins get it
		assertTrue(result.output, result.output.contains(
				"adapters of Cpu: component API true, project API true, processor API true, component from its API true"));
		assertTrue(result.output, result.output.contains(
				"adapters of Bit1: component API true, project API true, processor API false, component from its API true"));
		String module = read("Generated_Code/Led.c");
		// The renamed module carries the new name in its init function and in its include, and the
		// old name nowhere.
		assertTrue(module, module.contains("Led_Init") && module.contains("#include \"Led.h\"") && !module.contains("Bit1"));
		assertEquals(result.output, 0, result.exitCode);

		// a name taken twice: the generation names the component, the item and the reason
		result = launch("project=MinCPU", "set=Bit2.DeviceName=Led", "generate");
		assertTrue(result.output, result.output.contains("[launcher] error: Led: ERROR: \"Component name\": Component name conflicts"));
		assertTrue(result.output, result.output.contains("Project demo was NOT successfully generated."));
		assertTrue(result.output, result.output.contains("[launcher] code generation failed"));
		// A failed generation makes the launcher exit with 1.
		assertEquals(result.output, 1, result.exitCode);

		// Works on the project saved by the launches above, in which the renamed component is
		// called Led.
		result = launch("project=MinCPU", "remove=Led", "autotest=Led");
		assertTrue(result.output, result.output.contains("[launcher] component removed: Led"));
		// The protocol path must end in TestProtocol.log, and an OK result column must follow it.
		assertTrue(result.output, result.output.matches("(?s).*test protocol: .*TestProtocol.log.*\\|     OK \\|.*"));
		assertEquals(result.output, 0, result.exitCode);
	}

	@Test
	public void registersAndTimingFollowTheSettings() throws Exception {
		newWorkspace();
		// registers=Pin1 is given both before and after InitValue is set, so the output shows PTAD
		// with 0 and then with 1, in that order.
		Result result = launch("project=MinCPU", "add=MinPin", "add=MinTimer", "registers=Pin1", "set=Pin1.InitValue=yes",
				"registers=Pin1", "set=Timer1.Period=100ms", "registers=Timer1", "generate");
		assertTrue(result.output, result.output.matches("(?s).*register: PTAD = 00000000 .*register: PTAD = 00000001 .*"));
		// 100 ms of the 8 MHz bus clock: prescaler 16, compare value 50000
		assertTrue(result.output, result.output.contains("[launcher] register: TPM0C0V = 1100001101010000"));
		// 100 ms of the 8 MHz clock is 800000 bus cycles, and 800000 / 16 = 50000, which is below
		// the 16-bit limit of 65535. The register line prints 50000 in binary (0xC350), and the
		// generated header defines the same value.
		assertTrue(read("Generated_Code/Timer1.h").matches("(?s).*Timer1_COMPARE_VALUE +50000U.*"));
		assertEquals(result.output, 0, result.exitCode);

		// the saved project re-opened: the register values are those it was saved with; then no
		// prescaler reaches 2 s with the 16-bit counter
		result = launch("project=MinCPU", "registers=Timer1", "set=Timer1.Period=2s", "generate");
		// The registers are printed before the new period is set, so they still show the 50000
		// that the previous launch saved.
		assertTrue(result.output, result.output.contains("[launcher] register: TPM0C0V = 1100001101010000"));
		// 2 s is 16000000 bus cycles. To fit the 16-bit counter that would need a prescaler above
		// 244 (16000000 / 65536 ≈ 244.1), so the setting fails and the launch exits with 1.
		assertTrue(result.output, result.output.contains("error: Timer1: ERROR: \"Period\": Timing setting failed"));
		assertEquals(result.output, 1, result.exitCode);
	}

	@Test
	public void timerDriverGetsItsSynchronizedStaticFileWithTheDebugSwitchesOn() throws Exception {
		newWorkspace();
		// The two -D switches are placed on the JVM's command line ahead of the launcher, not in
		// its job list.
		Result result = launch("-Dcom.lorridor.debug.fsl=true", "-Dcom.lorridor.debug.cde=true", "project=MinCPU", "add=MinPin",
				"add=MinTimer", "generate");
		assertTrue(result.output, result.output.contains("[dialog] Static files: Track changes: List of static project files: [Cancel, OK]"));
		assertTrue(result.output, result.output.contains("[launcher] generated: Generated_Code/MinTimer_Types.h"));
		assertTrue(read("Generated_Code/MinTimer_Types.h").contains("MinTimer_TCompareValue"));
		// The pattern must match the whole output, and (?s).* on both sides lets any one of these
		// words anywhere in it make the assertion fail.
		assertFalse(result.output, result.output.matches("(?s).*(Exception|XSD schema|UUID is not assigned).*"));
		assertEquals(result.output, 0, result.exitCode);
	}

	private static void newWorkspace() throws IOException {
		// a new project: the launcher's folder goes with the projects of earlier runs
		if (LAUNCH.exists()) {
			Files.walk(LAUNCH.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	private static String read(String file) throws IOException {
		// Files are read as UTF-8, with paths relative to the demo project in the launcher's
		// workspace.
		return new String(Files.readAllBytes(new File(LAUNCH, "workspace/demo/" + file).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Pairs the merged console output with the exit code. An exit code of -1 means the process was
	 * still alive after the timeout.
	 */
	private static final class Result {
		final String output;
		final int exitCode;

		Result(String output, int exitCode) {
			this.output = output;
			this.exitCode = exitCode;
		}
	}

	/**
	 * Builds the command line, runs it in BASE and waits up to five minutes.
	 */
	private static Result launch(String... args) throws IOException, InterruptedException {
		List<String> command = new ArrayList<String>();
		// With no display set and xvfb-run installed, the JVM runs under a virtual X server. -a
		// lets xvfb-run pick a free server number.
		if (System.getenv("DISPLAY") == null && new File("/usr/bin/xvfb-run").exists()) {
			command.addAll(Arrays.asList("/usr/bin/xvfb-run", "-a"));
		}
		// The child runs on the same Java installation as the tests, found through java.home.
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		// the program's settings (-Dname=value, README "Settings") go to the JVM, the jobs to the launcher
		List<String> jobs = new ArrayList<String>();
		for (String arg : args) {
			(arg.startsWith("-D") ? command : jobs).add(arg);
		}
		// The launcher runs as a single source file with the OSGi framework jar on its class path.
		// The jobs follow it as its program arguments.
		command.addAll(Arrays.asList("-cp", "target/bundles/org.eclipse.osgi.jar", "launcher/Launcher.java"));
		command.addAll(jobs);
		// Output goes to a file rather than a pipe, so the child cannot block on a full pipe while
		// the test only waits for it to end.
		File log = File.createTempFile("launcher", ".log");
		Process process = new ProcessBuilder(command).directory(BASE).redirectErrorStream(true).redirectOutput(log).start();
		// A process still running after 5 minutes is killed forcibly.
		if (!process.waitFor(5, TimeUnit.MINUTES)) {
			process.destroyForcibly();
		}
		String output = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		log.delete();
		// destroyForcibly does not wait for the process to end. A process that is still alive
		// therefore gives -1 instead of calling exitValue, which would throw
		// IllegalThreadStateException.
		return new Result(output, process.isAlive() ? -1 : process.exitValue());
	}
}
