/*
 * Parses derivative lists in the XML line format that PEserver writes, either from an in-memory
 * line list or from the file in the all-users configuration folder. Families, processors and
 * derivatives are looked up by family name, BEAN component name and MASTER_TOOL CPU name. The
 * shared instance is read again from disk only after the update flag has been cleared.
 */
package com.lorridor.core.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorridor.core.db.mcus.McuCpuVariant;
import com.lorridor.core.db.mcus.McuDerivative;
import com.lorridor.core.pe.Config;
import com.lorridor.runtime.classes.TStringList;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SupportedDerivativesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Lines as PEserver.generateSupportedDerivativesConfiguration writes them. */
	private static TStringList lines(String... lines) {
		TStringList result = new TStringList();
		for (String line : lines) {
			result.add(line);
		}
		return result;
	}

	private static TStringList peServerFile() {
		// Two Kinetis variants share the master-tool name MKA10DN64M5; the HCS12X entry has no
		// MASTER_TOOL element.
		return lines("<SupportedDerivatives filever=\"1.003\">",
				"<!--List of PE supported derivatives, this file is generated from PE-->",
				"<CPU vrnt=\"MKA10DN64VFM5\">",
				"  <BEAN name=\"MKA10DN64FM5\"/>",
				"  <CPUDB file=\"_MKA10DN64FM5\" fam=\"Kinetis\" subFam=\"KA10\" prod=\"Lorridor\"/>",
				"  <MASTER_TOOL CPUname=\"MKA10DN64M5\"/>",
				"</CPU>",
				"<CPU vrnt=\"MKA10DN64VLF5\">",
				"  <BEAN name=\"MKA10DN64LF5\"/>",
				"  <CPUDB file=\"_MKA10DN64LF5\" fam=\"Kinetis\" subFam=\"KA10\" prod=\"Lorridor\"/>",
				"  <MASTER_TOOL CPUname=\"MKA10DN64M5\"/>",
				"</CPU>",
				"<CPU vrnt=\"MC9S12X64\">",
				"  <BEAN name=\"MC9S12X64_80\"/>",
				"  <CPUDB file=\"_MC9S12X64_80\" fam=\"HCS12X\" subFam=\"S12X\" prod=\"Lorridor\"/>",
				"</CPU>",
				"</SupportedDerivatives>");
	}

	@Test
	public void readsPEserverFile() throws IOException {
		SupportedDerivatives sd = new SupportedDerivatives(peServerFile());

		// Families come back in alphabetical order, not in file order, where Kinetis is first;
		// processors are the BEAN names, which also key the family and subfamily lookups.
		assertEquals(Arrays.asList("HCS12X", "Kinetis"), new ArrayList<String>(sd.getAllFamilies()));
		assertEquals(Arrays.asList("MKA10DN64FM5", "MKA10DN64LF5"), new ArrayList<String>(sd.getProcessorsForFamily("Kinetis")));
		assertEquals("HCS12X", sd.getCpuFamily("MC9S12X64_80"));
		assertEquals("KA10", sd.getCpuSubFamily("MKA10DN64LF5"));

		// the variants with the same master-tool name form one derivative, in file order
		McuDerivative derivative = sd.getMcuDerivative("MKA10DN64M5");
		List<String> variants = new ArrayList<String>();
		for (McuCpuVariant variant : derivative.getVariants()) {
			// Each entry pairs the vrnt attribute with the BEAN name.
			variants.add(variant.getVariant() + "=" + variant.getComponent());
		}
		assertEquals(Arrays.asList("MKA10DN64VFM5=MKA10DN64FM5", "MKA10DN64VLF5=MKA10DN64LF5"), variants);
	}

	@Test
	public void lookupsOfUnknownNames() throws IOException {
		SupportedDerivatives sd = new SupportedDerivatives(peServerFile());

		assertNull(sd.getProcessorsForFamily("kinetis")); // family match is exact
		assertNull(sd.getCpuFamily("MKA10DN64VFM5")); // a variant is no component
		assertNull(sd.getMcuDerivative("MC9S12X64")); // no MASTER_TOOL element, no derivative
		assertNull(sd.getMcuDerivative("mka10dn64m5"));
		// A case-insensitive lookup finds the same variants as the exact one, but only for the
		// whole name: MKA10 is a prefix and gives null.
		assertArrayEquals(sd.getMcuDerivative("MKA10DN64M5").getVariants(), sd.getCaseInsensitiveMcuDerivative("mka10dn64m5").getVariants());
		assertNull(sd.getCaseInsensitiveMcuDerivative("MKA10"));
	}

	@Test(expected = IOException.class)
	public void truncatedFileIsRejected() throws IOException {
		// The CPU element and the root element are never closed, and the parser refuses this with
		// an IOException.
		new SupportedDerivatives(lines("<SupportedDerivatives filever=\"1.003\">", "<CPU vrnt=\"X\">"));
	}

	@Test
	public void sharedInstanceIsReadAgainAfterRegeneration() throws IOException {
		// The file sits in a Config folder below the temporary root; the configuration directory
		// is set to that root with a trailing separator, then restored in finally with the update
		// flag cleared, so later tests see the earlier setup.
		File file = new File(folder.newFolder("Config"), "SupportedDerivatives.xml");
		Files.write(file.toPath(), peServerFile().getItems(), StandardCharsets.UTF_8);
		String oldDir = Config.AllUsersConfigDirectory;
		Config.AllUsersConfigDirectory = folder.getRoot().getAbsolutePath() + File.separator;
		try {
			SupportedDerivatives.setBeingUpdated(false);
			// With the flag clear, the shared instance is read from the file just written, giving
			// HCS12X and Kinetis.
			SupportedDerivatives sd = SupportedDerivatives.getSharedSupportedDerivatives();
			assertEquals(Arrays.asList("HCS12X", "Kinetis"), new ArrayList<String>(sd.getAllFamilies()));

			// PEserver rewrites the file while the update flag is set
			SupportedDerivatives.setBeingUpdated(true);
			Files.write(file.toPath(), Arrays.asList("<SupportedDerivatives filever=\"1.003\">", "<CPU vrnt=\"V\">", "  <BEAN name=\"C\"/>",
					"  <CPUDB file=\"_C\" fam=\"Vybrid\" subFam=\"VF6\" prod=\"Lorridor\"/>", "</CPU>", "</SupportedDerivatives>"), StandardCharsets.UTF_8);
			assertTrue(SupportedDerivatives.isBeingUpdated());
			// While the flag is set, the same instance is returned even though the file on disk
			// has changed.
			assertSame(sd, SupportedDerivatives.getSharedSupportedDerivatives());

			SupportedDerivatives.setBeingUpdated(false);
			// Once the flag is cleared, the next call reads the rewritten file, whose only family
			// is Vybrid.
			assertEquals(Arrays.asList("Vybrid"), new ArrayList<String>(SupportedDerivatives.getSharedSupportedDerivatives().getAllFamilies()));
		} finally {
			Config.AllUsersConfigDirectory = oldDir;
			SupportedDerivatives.setBeingUpdated(false);
		}
	}
}
