package com.lorridor.core.project;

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

import org.junit.Before;
import org.junit.Test;

/**
 * TProject.doGenerate as the program runs it: the launcher's jobs on the workspace project
 * demo/demo.pe with the processor and the component of src/main/system, the project file edited
 * between two runs as a user saves a change.
 */
public class TProjectGenerateIT {

	private static final File BASE = new File(System.getProperty("user.dir"));
	private static final File LAUNCH = new File(BASE, "target/launch");
	private static final File PROJECT = new File(LAUNCH, "workspace/demo");

	@Before
	public void newProject() throws IOException {
		if (LAUNCH.exists()) {
			Files.walk(LAUNCH.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
	}

	@Test
	public void regenerationWritesTheNewCodeOverTheLastGeneration() throws Exception {
		assertTrue(launch("project=MinCPU", "add=MinBit", "generate").contains("[launcher] code generated"));
		renameInProject("Bit1", "Led");

		String output = launch("project=MinCPU", "generate");
		assertTrue(output, output.contains("[launcher] code generated"));
		String module = read("Generated_Code/Led.c");
		assertTrue(module, module.contains("void Led_Init(void)") && module.contains("#include \"Led.h\""));
		assertFalse(module, module.contains("Bit1"));
	}

	@Test
	public void generationStoppedByTheCheckNamesTheComponentTheItemAndTheReason() throws Exception {
		launch("project=MinCPU", "add=MinBit", "add=MinBit");
		renameInProject("Bit2", "Bit1");

		String output = launch("project=MinCPU", "generate");
		assertTrue(output, output.contains("[launcher] error: Bit1: ERROR: \"Component name\": Component name conflicts"));
		assertTrue(output, output.contains("Project demo was NOT successfully generated."));
		assertTrue(output, output.contains("[launcher] code generation failed"));
	}

	private static void renameInProject(String oldName, String newName) throws IOException {
		String content = read("demo.pe").replace("<Name>" + oldName + "</Name>", "<Name>" + newName + "</Name>")
				.replace("<Value>" + oldName + "</Value>", "<Value>" + newName + "</Value>");
		Files.write(new File(PROJECT, "demo.pe").toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(String file) throws IOException {
		return new String(Files.readAllBytes(new File(PROJECT, file).toPath()), StandardCharsets.UTF_8);
	}

	/** Runs the launcher (README) with the jobs; its console output. */
	private static String launch(String... jobs) throws IOException {
		List<String> command = new ArrayList<String>();
		if (System.getenv("DISPLAY") == null && new File("/usr/bin/xvfb-run").exists()) {
			command.addAll(Arrays.asList("/usr/bin/xvfb-run", "-a"));
		}
		command.addAll(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				"target/bundles/org.eclipse.osgi.jar", "launcher/Launcher.java"));
		command.addAll(Arrays.asList(jobs));
		Process process = new ProcessBuilder(command).directory(BASE).redirectErrorStream(true).start();
		return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
