package com.lorridor.core.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEApplication;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.help.CPUindex;
import com.lorridor.core.inspector.items.TCpuVariantItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProject;
import com.lorridor.core.project.TProjectWithLicenses;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The service's start on a new machine, with the test system directory (processors FastCPU and
 * PlainCPU, a service pack update file): the steps of PE_API_PEApplication.doInitApplication and
 * of its start-up job.
 */
public class ServiceStartUpTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String oldSystemDirectory;
	private String oldAllUsersConfigDirectory;
	private String oldConfigSystemDirectory;
	private String oldConfigAllUsersConfigDirectory;
	private File allUsersConfigDirectory;
	private TPE_Sts peSts;

	@Before
	public void startService() throws Exception {
		oldSystemDirectory = PEConfiguration.SystemDirectory;
		oldAllUsersConfigDirectory = PEConfiguration.AllUsersConfigDirectory;
		// The test system directory is read from the class path, next to this class.
		PEConfiguration.SystemDirectory = new File(ServiceStartUpTest.class.getResource("system").toURI()).getAbsolutePath();
		// new/config does not exist yet, as on a new machine. The first test checks that the start
		// created it.
		allUsersConfigDirectory = new File(tmp.getRoot(), "new/config");
		PEConfiguration.AllUsersConfigDirectory = allUsersConfigDirectory.getPath();
		PE_API_PEApplication.globalInitialization();
		PEApi.setPEApplication(new PEApplication());
		// Config keeps its own copies of the directories, saved here before they are overwritten.
		oldConfigSystemDirectory = Config.SystemDirectory.toString();
		oldConfigAllUsersConfigDirectory = Config.AllUsersConfigDirectory;
		// the service's directories, as globalInitialization sets them at the first start
		Config.SystemDirectory.setLength(0);
		Config.Config_initialization();
		peSts = TPE_Sts.createPE_Status();
		// The same status object is given to the projects that addCpu creates.
		Config.loadPE_Config(peSts);
	}

	@After
	public void restore() {
		PEConfiguration.SystemDirectory = oldSystemDirectory;
		PEConfiguration.AllUsersConfigDirectory = oldAllUsersConfigDirectory;
		// Restored in place with setLength and append, the same way startService emptied it.
		Config.SystemDirectory.setLength(0);
		Config.SystemDirectory.append(oldConfigSystemDirectory);
		Config.AllUsersConfigDirectory = oldConfigAllUsersConfigDirectory;
	}

	/** The processor added to a new project, as the project's processor. */
	private TCpu addCpu(String name) {
		TProject project = new TProjectWithLicenses(peSts);
		TCpu cpu = (TCpu) project.addComp(PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findProcessorComponentRef("", name, ""), "",
				false, false);
		assertNotNull(cpu);
		return cpu;
	}

	@Test
	public void firstStartWritesTheSupportedDerivativesThatTheVariantDropDownLists() {
		assertTrue(allUsersConfigDirectory.isDirectory());
		TUpdateThread update = new TUpdateThread();
		// A first start needs the update, and carrying it out succeeds.
		assertTrue(update.checkIfUpdateNeeded());
		assertTrue(update.proceedUpdatePE(null));
		// The update writes SupportedDerivatives.xml into the all-users config directory, not into
		// the system directory.
		assertTrue(new File(allUsersConfigDirectory, "Config/SupportedDerivatives.xml").isFile());
		// the update is done: the next start has none
		assertFalse(new TUpdateThread().checkIfUpdateNeeded());

		// the variant as the file lists it: of the master-tool processor FastMCU, with no package
		List<String> texts = new ArrayList<String>();
		for (IInspectorDropDownValueAndStatus value : ((TCpuVariantItem) addCpu("FastCPU").findBySymbol("CPU")).getDropDownValuesWithStatus()) {
			texts.add(value.getText());
		}
		assertEquals(Arrays.asList("FastCPU in unknown package"), texts);
	}

	/**
	 * Text between <!---VER_SPEC (feature)--> and <!---VER_SPEC_END--> is kept or removed as a
	 * whole.
	 */
	@Test
	public void featureSectionOfAHintIsKeptOnlyForAProcessorWithTheFeature() {
		// FastCPU declares the feature, so its hint keeps the section.
		assertEquals("Processor variant with fast I/O", addCpu("FastCPU").findBySymbol("CPU").getHintWithoutVersionSpecificInfo());
		// PlainCPU lacks the feature, so the whole section is removed.
		assertEquals("Processor variant", addCpu("PlainCPU").findBySymbol("CPU").getHintWithoutVersionSpecificInfo());
		// without a target processor: kept when a processor of the repositories declares the feature
		assertEquals("Variant with fast I/O", CPUindex.removeVersionSpecificBeanHelpFromHtmlStr(
				"Variant<!---VER_SPEC (PE_SPEC_FEATURE_FASTIO)--> with fast I/O<!---VER_SPEC_END--><!---VER_SPEC (PE_SPEC_FEATURE_SLOWIO)--> or slow<!---VER_SPEC_END-->", null));
	}
}
