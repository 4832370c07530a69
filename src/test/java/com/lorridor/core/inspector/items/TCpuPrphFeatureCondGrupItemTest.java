/*
 * Checks the feature group item. A reason to disable set from a script on an initialized group in
 * a list calls changed exactly once, and assign on a clone of a group leaves the original's
 * feature list as it was.
 */
package com.lorridor.core.inspector.items;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.pe.TPE_Sts;

public class TCpuPrphFeatureCondGrupItemTest {

	/**
	 * Counted by the overriding changed method of the first test; JUnit makes a fresh instance for
	 * each test, so the count starts at zero.
	 */
	private int changes;

	@Test
	public void disablingASupportedGroupFromTheScriptSignalsAChange() {
		TInspList list = new TInspList(new TPE_Sts(true));
		TCpuPrphFeatureCondGrupItem group = new TCpuPrphFeatureCondGrupItem(list) {
			@Override
			public void changed() {
				changes++;
			}
		};
		group.init();
		list.add(group);
		group.setContentDisabledReasonFromScript("no DMA");
		assertEquals(1, changes);
	}

	@Test
	public void assigningToACloneLeavesTheOriginalFeatures() {
		TInspList list = new TInspList(new TPE_Sts(true));
		TCpuPrphFeatureCondGrupItem group = new TCpuPrphFeatureCondGrupItem(list);
		group.init();
		group.FPrphFeatures.add("DMA");
		TCpuPrphFeatureCondGrupItem other = new TCpuPrphFeatureCondGrupItem(list);
		other.init();
		((TCpuPrphFeatureCondGrupItem) group._clone()).assign(other);
		assertEquals(1, group.FPrphFeatures.count());
	}
}
