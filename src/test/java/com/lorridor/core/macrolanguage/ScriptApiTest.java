package com.lorridor.core.macrolanguage;

import static org.junit.Assert.assertTrue;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEApplication;
import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.items.TStrgItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.TProject;
import com.lorridor.core.repositories.ComponentReferenceFactory;
import com.lorridor.runtime.classes.TStringList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A driver runs a JavaScript file through %launchScript; the script reads a property of its
 * component through the script API (PExComponent) and generates a line (PExOut).
 */
public class ScriptApiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void launchedScriptReadsComponentItemAndGeneratesOutput() throws Exception {
		File sys = tmp.newFolder("system");
		File drivers = new File(sys, "Drivers" + File.separator + "Test");
		assertTrue(drivers.mkdirs());
		Files.write(new File(drivers, "ReadItem.js").toPath(),
				("var item = PExComponent.findItemBySymbol('Mode');\n"
				+ "PExOut.gen('Mode of ' + PExComponent.getName() + ' is ' + item.getText());\n")
				.getBytes(StandardCharsets.UTF_8));
		PEConfiguration.SystemDirectory = sys.getAbsolutePath() + File.separator;
		Config.SystemDirectory.setLength(0);
		Config.SystemDirectory.append(PEConfiguration.SystemDirectory);
		PEApi.setPEApplication(new PEApplication());
		PE_API_PEApplication.globalInitialization();

		TProject project = new TProject();
		TPE_Sts sts = project.FPE_Sts;
		sts.ErrAdapter.setErrorsEnabled(false);
		TCompnt comp = new TCompnt(
				ComponentReferenceFactory.createUnsupportedComponentReference("", "TestComp", "", false), sts);
		TStrgItem mode = new TStrgItem(comp.PropList);
		mode.init();
		mode.setSymbol("Mode");
		mode.setText("fast");
		comp.PropList.add(mode);

		TMacroProcParam mpp = new TMacroProcParam(comp, PEtypes.TExecutingScriptType.estDRV, null);
		mpp.comp = comp;
		mpp.InputCode = new TStringList();
		mpp.InputCode.add("%launchScript Drivers\\Test\\ReadItem.js");
		mpp.Implment = new TStringList();
		comp.assignPrgDefinesToMacroProcessor(sts.MP);
		sts.MP.DriverExtension.setLength(0);
		sts.MP.DriverExtension.append("drv");
		sts.MP.convertSrc(mpp);

		String out = mpp.Implment.getTextStr();
		assertTrue(out, out.contains("Mode of " + comp.getNodeName() + " is fast"));
	}
}
