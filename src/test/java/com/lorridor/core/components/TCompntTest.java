/*
 * Loads the TestComp component into a fresh TCompnt before each test and drives its inspector
 * items through setText, checkIt_Ex and the item getters. The class-level setup points
 * PEConfiguration at the test system folder and starts the application once. loadComponent then
 * finds the component reference through the application's repository center, so the class setup
 * must have run first.
 */
package com.lorridor.core.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lorridor.configuration.PEConfiguration;
import com.lorridor.core.Bean;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEApplication;
import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.PEinterface.IPEProjectObject;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.db.TimingSettings;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.TCfpiItem;
import com.lorridor.core.inspector.items.TCntrItem;
import com.lorridor.core.inspector.items.TEnumItem;
import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.items.TimingItem;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.types.IInspectorDropDownValue;

/**
 * Loads the component Beans\TestComp\TestComp.bean of a test system directory the way a project
 * adds a component, then edits its integer, enumeration and timing properties.
 */
public class TCompntTest {

	/**
	 * Component under test, rebuilt by loadComponent before each test, so an edit made in one test
	 * never reaches the next.
	 */
	private TCompnt comp;

	@BeforeClass
	public static void startApplication() throws Exception {
		// The system directory is set to the test resource folder "system" beside this class
		// before the application is initialized, so the later lookup of TestComp runs against that
		// folder.
		PEConfiguration.SystemDirectory = new File(TCompntTest.class.getResource("system").toURI()).getAbsolutePath();
		PE_API_PEApplication.globalInitialization();
		PEApi.setPEApplication(new PEApplication());
	}

	@Before
	public void loadComponent() {
		IComponentReference ref = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter()
				.findNonProcessorComponentRef("", "TestComp", "");
		assertNotNull(ref);
		TPE_Sts peSts = new TPE_Sts(true);
		peSts.ErrAdapter.setErrorsEnabled(false);
		comp = new TCompnt(ref, peSts);
	}

	@Test
	public void loadsHeaderAndPropertiesFromBeanFile() {
		// The header and the initial texts come from the bean file: the type name, the hint, 10
		// for BufferSize and Linear for BufferMode.
		assertFalse(comp.isUnsupported());
		assertEquals("TestComp", comp.getCompType());
		assertEquals("Component with integer, enumeration and timing properties", comp.get_Hint());
		assertTrue(comp.findBySymbol("BufferSize") instanceof TIntgItem);
		assertEquals("10", comp.findBySymbol("BufferSize").getText());
		assertTrue(comp.findBySymbol("Period") instanceof TTmngItem);
		assertEquals("Linear", comp.findBySymbol("BufferMode").getText());
	}

	@Test
	public void enumerationOffersTheValuesOfItsTypeAndRejectsOthers() {
		TEnumItem item = (TEnumItem) comp.findBySymbol("BufferMode");
		List<String> texts = new ArrayList<String>();
		for (IInspectorDropDownValue value : item.getDropDownValues()) {
			texts.add(value.getText());
		}
		// The drop-down offers exactly the three values of the enumeration's type, in this order.
		assertEquals(Arrays.asList("Linear", "Circular", "Disabled"), texts);

		// The lower-case text is matched to the value Circular, so the match ignores case and the
		// item keeps the value's own spelling.
		item.setText("circular");
		item.checkIt_Ex();
		assertFalse(item.get_Error());
		assertEquals("Circular", item.getText());

		// a text that is not among the values is refused; the selection stays
		item.setText("Ring");
		item.checkIt_Ex();
		assertFalse(item.get_Error());
		assertEquals("Circular", item.getText());
	}

	@Test
	public void integerCheckAcceptsValueInRangeAndRejectsValueAboveIt() {
		TIntgItem item = (TIntgItem) comp.findBySymbol("BufferSize");
		item.setText("50");
		item.checkIt_Ex();
		assertFalse(item.get_Error());
		assertEquals("50", item.getText());

		// With 50 accepted and 150 refused, the upper limit of BufferSize lies somewhere from 50
		// to 149.
		item.setText("150");
		item.checkIt_Ex();
		assertTrue(item.get_Error());
		assertTrue(item.getExtraText(), item.getExtraText().contains("above admissible range"));

		// A valid value checked after a refused one clears the error flag again, so the error from
		// the earlier check is not kept.
		item.setText("20");
		item.checkIt_Ex();
		assertFalse(item.get_Error());
	}

	@Test
	public void timingTextIsDecodedIntoTotalTiming() {
		TTmngItem item = (TTmngItem) comp.findBySymbol("Period");
		TTotalTiming total = item.getTotalTiming();
		assertEquals("10 ms", total.InitValue.toString());
		assertEquals(Timing.TUnitType.unitTIME, total.UnitType);

		// getTotalTiming follows the text at once: the loaded 10 ms gives a time unit, and after 2
		// kHz the unit type is frequency, without any call to checkIt_Ex.
		item.setText("2 kHz");
		assertEquals("2 kHz", item.getTotalTiming().InitValue.toString());
		assertEquals(Timing.TUnitType.unitFREQ, item.getTotalTiming().UnitType);
	}

	@Test
	public void malformedPrecisionInPercentIsRefused() {
		TTmngItem item = (TTmngItem) comp.findBySymbol("Period");
		item.setText("precision 1.2.3 %");
		// The precision read back must still be 5: no part of 1.2.3 may be taken as the new
		// percentage.
		assertEquals("5", item.getTotalTiming().PrecValue.toString());
	}

	@Test
	public void timingSettingsWrittenBackKeepTheAutomaticPrescalers() {
		// as the CAN bit-timing calculator applies its result through the client's timing item
		TTmngItem service = (TTmngItem) comp.findBySymbol("Period");
		// The anonymous subclass gives setText an empty body, so any text the item writes is
		// dropped and only the values that setExtraValue puts into the service item's TTotalTiming
		// are checked.
		TimingItem item = new TimingItem(new Bean(new IPEProjectObject(), null), null, service) {
			@Override
			public void setText(String text) {
			}
		};
		TimingSettings settings = item.getTimingSettings();
		assertEquals(Long.valueOf(-1), settings.reqDevPresc[0]);
		// reqDevPresc[0] starts at -1, and after the write-back both the device-prescaler row and
		// the clock-source-prescaler row of ReqPrscVals, indexed by TDevicePrescType ordinals,
		// must still hold -1.
		item.setExtraValue(settings);
		int device = Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal();
		assertEquals(-1L, service.getTotalTiming().ReqPrscVals[device][0]);
		assertEquals(-1L, service.getTotalTiming().ReqPrscVals[Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][0]);
	}

	@Test
	public void counterRequiresATimerCounterOfItsWidth() {
		TCntrItem counter = (TCntrItem) comp.findBySymbol("Counter");
		// The counter's width is 16 bits, and its required CPU access names both a timer/counter
		// device and the 16-bit width.
		assertEquals(Hw_Items.TTimerWidth.twidth_16, counter.FCntrWdth);
		assertTrue(counter.getCpuDbRequiredAccess().contains(TAnyDevice.TCPUDevices.d_TimerCounter));
		assertTrue(counter.getCpuDbRequiredAccess().contains(TAnyDevice.TCPUDevices.d_16));
	}

	@Test
	public void counterLeavesItsAllocationToTheLinkedCompareThatTakesIt() {
		TCntrItem counter = (TCntrItem) comp.findBySymbol("Counter");
		TCfpiItem compare = (TCfpiItem) comp.findBySymbol("Compare");
		// getCounter returns the very instance that was found by symbol.
		assertSame(counter, compare.getCounter());
		// the compare channel uses its father counter: the counter allocated too would be used twice
		assertTrue(compare.getAllocate());
		assertFalse(counter.getAllocate());
		// a compare that does not allocate (entire timer) leaves the whole timer to the counter
		compare.setAllocate(false);
		// The counter's flag changes here without any call on the counter itself, so its
		// getAllocate follows the compare's setting.
		assertTrue(counter.getAllocate());
	}

	@Test
	public void itemFilterResultsAcceptSkipChildrenAndHaltTheScan() {
		List<TInspItem> all = new ArrayList<TInspItem>();
		// Timing and peripheral items are skipped and everything else is accepted; getAllItems
		// returns true because no filter result asked to halt.
		assertTrue(comp.PropList.getAllItems(all, new TInspList.IInspItemFilter<TInspItem>() {
			public int accepted(TInspItem item) {
				return item instanceof TTmngItem || item instanceof TPrphItem ? TInspList.IInspItemFilter.SKIP_ITEM : TInspList.IInspItemFilter.ACCEPT_ITEM;
			}
		}));
		// Of the whole property list only the integer item and the enumeration item are collected,
		// in list order.
		assertEquals(2, all.size());
		assertTrue(all.get(0) instanceof TIntgItem);
		assertTrue(all.get(1) instanceof TEnumItem);

		// BREAK_SCAN leaves out an item's children only: every variant item is allocated by setRes
		assertEquals(Arrays.asList(comp.findBySymbol("Counter"), comp.findBySymbol("CaptureCounter"),
				comp.findBySymbol("Compare")),
				comp.getAllItems(Insp.variantItemsFilter));

		List<TInspItem> first = new ArrayList<TInspItem>();
		// Every item is answered with add plus halt, so the first item is collected and the scan
		// stops; getAllItems then returns false.
		assertFalse(comp.PropList.getAllItems(first, new TInspList.IInspItemFilter<TInspItem>() {
			public int accepted(TInspItem item) {
				return TInspList.IInspItemFilter.INSP_ITEM_FILTER_ADD | TInspList.IInspItemFilter.INSP_ITEM_FILTER_HALT;
			}
		}));
		assertEquals(1, first.size());
	}
}
