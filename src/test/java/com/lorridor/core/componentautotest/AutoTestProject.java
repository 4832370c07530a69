package com.lorridor.core.componentautotest;

import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.rules.TemporaryFolder;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.core.Bean;
import com.lorridor.core.BeanManager;
import com.lorridor.core.CPU;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEApplication;
import com.lorridor.core.application.PE_API;
import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.client.BeanLoaderClient;
import com.lorridor.core.client.EventsThread;
import com.lorridor.core.client.ProjectPEclient;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.license.TPE_LicenseManager;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.Project;
import com.lorridor.core.project.TProjectWithLicenses;
import com.lorridor.core.repositories.IComponentRepositoryCenter;

/**
 * A test's client project bound to its service project, with the processor MinCPU of
 * src/main/system and the component AutoTestComp of the test system directory (its .tst rejects
 * the circular buffer), added as the IDE adds them. The service is started on a copy of both
 * system directories in a temporary folder, which is also the project's folder.
 */
public final class AutoTestProject extends TemporaryFolder {

	/**
	 * Read when the rule is constructed, before before() overwrites it, so after() can put it
	 * back.
	 */
	private final String oldSystemDirectory = PEConfiguration.SystemDirectory;

	public ProjectPEclient project;
	public TProjectWithLicenses service;
	public CPU cpu;
	public Bean component;

	@Override
	protected void before() throws Throwable {
		super.before();
		File folder = getRoot();
		File systemDirectory = new File(folder, "system");
		copy(new File("src/main/system").toPath(), systemDirectory.toPath());
		// The test system directory is copied second, so its files replace same-named files of
		// src/main/system.
		copy(new File(AutoTestProject.class.getResource("system").toURI()).toPath(), systemDirectory.toPath());
		PEConfiguration.SystemDirectory = systemDirectory.getAbsolutePath();
		// Config.SystemDirectory is emptied and refilled in place. Its value ends with the
		// separator.
		Config.SystemDirectory.setLength(0);
		Config.SystemDirectory.append(systemDirectory.getAbsolutePath()).append(File.separator);
		PE_API_PEApplication.globalInitialization();
		PEApi.setPEApplication(new PEApplication());
		BeanManager.setBeanLoader(new BeanLoaderClient());
		// the service's start: configuration, compilers, licence manager (no licence file)
		TPE_Sts init = TPE_Sts.createPE_Status();
		Config.loadPE_Config(init);
		PE_Compiler.loadCompilers(init, new NullProgressMonitor());
		init.freePE_status();
		new PE_API_PEApplication().PE_LicenseManager = new TPE_LicenseManager("");

		service = new TProjectWithLicenses();
		service.clearProject(Project.TClearProjectMode.cpmCLEAR_ALL);
		// The project directory also ends with the separator.
		service.FPE_Sts.setProjectDirectory(folder.getAbsolutePath() + File.separator);
		project = new ProjectPEclient(new EventsThread("AutoTestProject events"));
		project.setServiceProject(service);
		IComponentRepositoryCenter repository = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
		// the processor comes in as when the project is opened: no workspace holds generation info
		service.ProjectLoading = true;
		cpu = project.addCpu(repository.findProcessorComponentRef(null, "MinCPU", null), null);
		// Reset at once, so the component added next is not added as during loading.
		service.ProjectLoading = false;
		assertNotNull(cpu);
		component = project.addBean(repository.findNonProcessorComponentRef(null, "AutoTestComp", null), null);
		assertNotNull(component);
	}

	/** Puts back what before() set globally. */
	@Override
	protected void after() {
		PEApi.setPEApplication(null);
		// Both static references to the application are cleared, so the next before() starts from
		// none.
		PE_API.PEApplication = null;
		PEConfiguration.SystemDirectory = oldSystemDirectory;
		Config.SystemDirectory.setLength(0);
		super.after();
	}

	/**
	 * Files.walk yields a directory before its contents, so the directory exists before any file
	 * in it is copied.
	 */
	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			// The stream is iterated as an Iterable because a lambda in forEach could not throw
			// the checked IOException of Files.copy.
			for (Path file : (Iterable<Path>) files::iterator) {
				// Resolved as a string, so the target path is built on the file system of 'to'.
				Path target = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
