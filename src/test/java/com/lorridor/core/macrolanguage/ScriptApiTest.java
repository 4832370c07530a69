/*
 * Before each test, builds a throwaway system directory holding Drivers/Test, points both
 * system-directory settings at it and installs a fresh application, then makes a component with
 * one string item, Mode, set to fast. The tests run a driver that launches a JavaScript file
 * through the macro processor and read its output, and reach the item through the script API as
 * driver and CHG scripts to see which of them may change it. Afterwards the previous directories
 * are written back and the application is cleared, so this global state does not leak into other
 * tests.
 */
package com.lorridor.core.macrolanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEApplication;
import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.items.TStrgItem;
import com.lorridor.core.inspector.items.TStrgListItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProject;
import com.lorridor.core.repositories.ComponentReferenceFactory;
import com.lorridor.core.service.api.internal.PExComponentAPI;
import com.lorridor.core.service.api.internal.PExStringListItemAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorItemAPI;
import com.lorridor.runtime.classes.TStringList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Scripts reach a component through the script API: a driver runs a JavaScript file through
 * %launchScript, and only CHG scripts may change items.
 */
public class ScriptApiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File drivers;
	private TPE_Sts sts;
	private TCompnt comp;
	private TStrgItem mode;
	/**
	 * Saved in setUp and written back in tearDown, because both directory settings are static and
	 * shared by the whole test run.
	 */
	private String oldSystemDirectory;
	private String oldConfigSystemDirectory;

	@Before
	public void setUp() throws Exception {
		oldSystemDirectory = PEConfiguration.SystemDirectory;
		// Config keeps its own copy as a mutable buffer, so it is emptied and refilled here
		// instead of being replaced.
		oldConfigSystemDirectory = Config.SystemDirectory.toString();
		File sys = tmp.newFolder("system");
		drivers = new File(sys, "Drivers" + File.separator + "Test");
		assertTrue(drivers.mkdirs());
		PEConfiguration.SystemDirectory = sys.getAbsolutePath() + File.separator;
		Config.SystemDirectory.setLength(0);
		Config.SystemDirectory.append(PEConfiguration.SystemDirectory);
		PEApi.setPEApplication(new PEApplication());
		PE_API_PEApplication.globalInitialization();

		sts = new TProject().FPE_Sts;
		// Error reporting is switched off on the project's status, which the component and the
		// macro processor both use.
		sts.ErrAdapter.setErrorsEnabled(false);
		comp = new TCompnt(ComponentReferenceFactory.createUnsupportedComponentReference("", "TestComp", "", false), sts);
		mode = new TStrgItem(comp.PropList);
		mode.init();
		mode.setSymbol("Mode");
		// Mode starts as fast; later tests compare against this to see whether a script changed
		// it.
		mode.setText("fast");
		comp.PropList.add(mode);
	}

	@After
	public void tearDown() {
		PEApi.setPEApplication(null);
		PEConfiguration.SystemDirectory = oldSystemDirectory;
		Config.SystemDirectory.setLength(0);
		Config.SystemDirectory.append(oldConfigSystemDirectory);
	}

	@Test
	public void launchedScriptReadsComponentItemAndGeneratesOutput() throws Exception {
		// The script finds the item by its symbol and writes one line through the output object,
		// and the test then reads that line back from Implment.
		Files.write(new File(drivers, "ReadItem.js").toPath(),
				("var item = PExComponent.findItemBySymbol('Mode');\n"
				+ "PExOut.gen('Mode of ' + PExComponent.getName() + ' is ' + item.getText());\n")
				.getBytes(StandardCharsets.UTF_8));

		TMacroProcParam mpp = new TMacroProcParam(comp, PEtypes.TExecutingScriptType.estDRV, null);
		mpp.comp = comp;
		mpp.InputCode = new TStringList();
		// Names the script written above by its path under the system directory, with a backslash
		// as the separator.
		mpp.InputCode.add("%launchScript Drivers\\Test\\ReadItem.js");
		mpp.Implment = new TStringList();
		// The component's program defines are handed to the macro processor before conversion, and
		// the driver extension buffer is refilled with drv.
		comp.assignPrgDefinesToMacroProcessor(sts.MP);
		sts.MP.DriverExtension.setLength(0);
		sts.MP.DriverExtension.append("drv");
		sts.MP.convertSrc(mpp);

		String out = mpp.Implment.getTextStr();
		// The expected line embeds the component's node name, since the script prints what getName
		// gives.
		assertTrue(out, out.contains("Mode of " + comp.getNodeName() + " is fast"));
	}

	@Test
	public void onlyChgScriptsChangeItems() {
		IPExInspectorItemAPI fromDriver = PExComponentAPI
				.getPExComponentAPI(PEtypes.TExecutingScriptType.estDRV, comp).findItemBySymbol("Mode");
		// A driver script gets read-only access: setText returns false and the item keeps fast.
		assertTrue(fromDriver.hasReadOnlyAccess());
		assertFalse(fromDriver.setText("slow"));
		assertEquals("fast", mode.getText());

		IPExInspectorItemAPI fromChg = PExComponentAPI
				.getPExComponentAPI(PEtypes.TExecutingScriptType.estCHG, comp).findItemBySymbol("Mode");
		// A CHG script may write, and the new text reaches the item itself.
		assertFalse(fromChg.hasReadOnlyAccess());
		fromChg.setText("slow");
		assertEquals("slow", mode.getText());
	}

	@Test
	public void driverScriptCannotOverwriteStringListLines() {
		TStrgListItem lines = new TStrgListItem(comp.PropList);
		lines.init();
		lines.FStringList.add("first");
		new PExStringListItemAPI(PEtypes.TExecutingScriptType.estDRV, lines).putLine(0, "changed");
		assertEquals("first", lines.FStringList.get(0));
	}

	@Test
	public void setTextReportsAnAppliedChange() {
		IPExInspectorItemAPI fromChg = PExComponentAPI
				.getPExComponentAPI(PEtypes.TExecutingScriptType.estCHG, comp).findItemBySymbol("Mode");
		// The boolean returned by setText reports that the change was applied.
		assertTrue(fromChg.setText("slow"));
	}
}
