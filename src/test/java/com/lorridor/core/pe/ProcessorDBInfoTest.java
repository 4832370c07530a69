/*
 * Writes a ProcessorDBInfo into text storage and reads it into a new object, then checks that each
 * cached field survives the round trip. It also checks the package size comparison by pin count.
 */
package com.lorridor.core.pe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.lorridor.core.db.IProcessorDBPeripheralInfo;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;

public class ProcessorDBInfoTest {

	/**
	 * Puts the info between an "NFO" section and an "_end_" marker. After loading, the next
	 * section must be "_end_", which proves loadDBInfo read exactly what saveDBInfo wrote.
	 */
	private static ProcessorDBInfo reload(ProcessorDBInfo info) {
		TStringsStorage out = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
		out.saveSection("NFO", true);
		info.saveDBInfo(out);
		out.saveSection("_end_", true);
		TStringsStorage in = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmREAD);
		in.setStrings(out.getData(), false);
		assertTrue(in.loadCorrectSection("NFO"));
		ProcessorDBInfo result = new ProcessorDBInfo();
		result.loadDBInfo(in);
		assertEquals("_end_", in.loadSection());
		return result;
	}

	@Test
	public void cacheContentIsReadBackAsWritten() {
		ProcessorDBInfo info = new ProcessorDBInfo();
		info.setProducer("Lorridor");
		info.setFamily("HCS12");
		info.SubFamily4Display = "HCS12X";
		info.SubFamilyInternalName = "HCS12X_internal";
		info.CPUDB_FileName = "MC9S12XDP512_112";
		info.CpuVariants = Arrays.asList("MC9S12XDP512CAL", "MC9S12XDP512CFU");
		info.MasterToolMcuNames = Arrays.asList("XDP512_112", "XDP512_80");
		info.IntMemSizes.RAM = BigInteger.valueOf(32768);
		info.NumPackagePins = 112;
		info.setFeatureSpecRegs(Arrays.asList("FLASH_PROTECTION"));
		info.setIntFeatureSpecRegs(Collections.singletonMap("NUM_ADC", 2));
		Map<String, IProcessorDBPeripheralInfo> visible = new HashMap<String, IProcessorDBPeripheralInfo>();
		// Takes feature registers, integer feature registers, required registers, another list and
		// father peripherals; the fathers are null here.
		visible.put("ATD0", new ProcessorDBPeripheralInfo(Arrays.asList("ATD_10BIT"), Collections.singletonMap("CHANNELS", 8),
				Collections.<String>emptyList(), Arrays.asList("ATD_12BIT"), null));
		info.setVisiblePeripheralsInfoMap(visible);

		ProcessorDBInfo loaded = reload(info);
		assertEquals("Lorridor", loaded.getProducer());
		assertEquals("HCS12", loaded.getFamily());
		assertEquals("HCS12X_internal", loaded.getSubFamilyInternalName());
		assertEquals("MC9S12XDP512_112", loaded.getCPUDB_FileName());
		// The master tool name is found for the second CPU variant, so the two lists are matched
		// by position.
		assertEquals("XDP512_80", loaded.getMasterToolName("MC9S12XDP512CFU"));
		// No package was set for the variant, so none is read back.
		assertNull(loaded.getCpuPackage("MC9S12XDP512CFU"));
		assertEquals(BigInteger.valueOf(32768), loaded.getIntMemSizes().RAM);
		assertEquals(112, loaded.getNumPackagePins());
		assertEquals(Arrays.asList("FLASH_PROTECTION"), loaded.getFeatureSpecRegs());
		IProcessorDBPeripheralInfo atd = loaded.getInfoAboutVisiblePeripheral("ATD0");
		assertEquals(Arrays.asList("ATD_10BIT"), new ArrayList<String>(atd.getFeatureSpecialRegisters()));
		assertEquals(Integer.valueOf(8), atd.getIntFeatureSpecialRegisters().get("CHANNELS"));
		assertTrue(atd.getRequiredSpecialRegisters().isEmpty());
		// A null father list stays null after the round trip.
		assertNull(atd.getFatherPeripherals());
		// ATD0 was stored only as visible, so it is not found among the invisible peripherals.
		assertNull(loaded.getInfoAboutInvisiblePeripheral("ATD0"));
	}

	@Test
	public void biggerPackageMeansMorePins() {
		ProcessorDBInfo small = new ProcessorDBInfo();
		small.NumPackagePins = 48;
		ProcessorDBInfo big = new ProcessorDBInfo();
		big.NumPackagePins = 64;
		// 64 pins against 48 make the larger package, and the comparison does not hold the other
		// way round.
		assertTrue(big.isBiggerPackageThan(small));
		assertTrue(!small.isBiggerPackageThan(big));
	}
}
