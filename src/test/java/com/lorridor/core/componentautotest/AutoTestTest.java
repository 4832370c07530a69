package com.lorridor.core.componentautotest;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Rule;
import org.junit.Test;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.client.CompClient;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.service.api.internal.PExComponentTestAPI;

/**
 * The component auto-test through the test API, on a component whose .tst rejects one value of its
 * enumeration: every item tests all its values.
 */
public class AutoTestTest {

	@Rule
	public AutoTestProject test = new AutoTestProject();

	@Test
	public void combinationsTheComponentRejectsFailAndIntegerItemsTestTheirRange() throws Exception {
		TPE_Sts sts = test.service.FPE_Sts;
		// Code generation is not part of this test.
		sts.autoTestCommonSettings.TestCodeGeneration = false;
		// without a protocol the test writes nothing to disk
		sts.autoTestCommonSettings.TestGenerateTestProtocol = false;
		sts.TestProtocol = null;
		sts.MainModuleUpdate = Types.TOverWriteUserModules.oweALWAYS;
		sts.EventModulesUpdate = Types.TOverWriteUserModules.oweALWAYS;
		// The test API works on the service component, which is reached through the client's
		// helper.
		TCompnt component = (TCompnt) ((CompClient) test.component.getSuperClassHelper()).getServiceComp();
		PExComponentTestAPI api = new PExComponentTestAPI(PEtypes.TExecutingScriptType.estOTHER, component);
		api.setItemsAutoTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL);

		// the test ends with a dialog of its totals: closed as the user does
		final Display display = Display.getDefault();
		// The runnable re-arms itself every 200 ms, so a dialog opened at any point of the run is
		// closed.
		Runnable closeDialogs = new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					shell.close();
				}
				display.timerExec(200, this);
			}
		};
		display.timerExec(200, closeDialogs);
		try {
			api.runAutoTest(null, new NullProgressMonitor());
		} finally {
			// A negative delay cancels the timer, so it stops firing after the test.
			display.timerExec(-1, closeDialogs);
		}

		// each buffer size of the range 1..3 is tried; the circular buffer fails with each of them,
		// and these 3 combinations are not among the successful ones
		assertEquals(7, sts.AutoTest_CurCombination);
		// Of the 7 combinations tried, the 3 with the circular buffer fail, which leaves 4.
		assertEquals(4, sts.AutoTest_CurCheckedCombination);
	}

	@Test
	public void anIntegerItemOfAWideRangeTestsItsBounds() throws Exception {
		TCompnt component = (TCompnt) ((CompClient) test.component.getSuperClassHelper()).getServiceComp();
		new PExComponentTestAPI(PEtypes.TExecutingScriptType.estOTHER, component)
				.setItemsAutoTestMode(IPEAutoTestItemData.TItemTestMode.itmTEST_ALL);
		TIntgItem size = (TIntgItem) component.PropList.findBySymbol("BufferSize");
		// Widening the range to 1..5000 makes the item test only its two bounds, not every value.
		size.setMaxValue(BigInteger.valueOf(5000));

		size.checkTest();

		// Test values carry the "D:" prefix, one per line when joined.
		assertEquals("D:1\nD:5000", String.join("\n", size.getAutoTestData().testValues));
	}
}
