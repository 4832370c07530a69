/*
 * Checks that loading state into a clone replaces only the clone's processor variants. The state
 * comes from a fresh description saved into a write-mode storage, whose data is fed to a read-mode
 * storage, and the origin must keep its one variant.
 */
package com.lorridor.core.pe;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.classes.TStringList;

public class TSavedCpuDescrTest {

	@Test
	public void loadingACloneLeavesTheVariantsOfItsOrigin() {
		TSavedCpuDescr origin = new TSavedCpuDescr();
		origin.CpuVariants = new TStringList();
		origin.CpuVariants.add("MC9S12XDP512CAL");
		TSavedCpuDescr clone = (TSavedCpuDescr) origin._clone();

		TStringsStorage out = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
		new TSavedCpuDescr().saveState(out);
		TStringsStorage in = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmREAD);
		in.setStrings(out.getData(), false);
		clone.loadState(in);

		assertEquals(0, clone.CpuVariants.count());
		assertEquals(1, origin.CpuVariants.count());
	}
}
