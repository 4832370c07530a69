/*
 * Checks the enum group item: setting the automatic value text marks the automatic value as
 * assigned and reads back the same text, and destroying a clone keeps the original's matrix of
 * enabled-item entries.
 */
package com.lorridor.core.inspector.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.pe.TPE_Sts;

public class TEnumGrupItemTest {

	@Test
	public void choosingTheAutomaticValueKeepsAutomaticMode() {
		TEnumGrupItem item = new TEnumGrupItem(new TInspList(new TPE_Sts(true)));
		item.init();
		item.setText(CommonStrings.AUTOMATIC_ITEM_VALUE);
		assertTrue(item.isPropertyModelAutomaticValueAssigned());
		assertEquals(CommonStrings.AUTOMATIC_ITEM_VALUE, item.getText());
	}

	@Test
	public void destroyingACloneLeavesTheOriginalMatrix() {
		TEnumGrupItem item = new TEnumGrupItem(new TInspList(new TPE_Sts(true)));
		item.init();
		// One entry, so the count after the clone is destroyed shows whether the matrix was
		// shared.
		item.FEnabledItemsMatrix.add(new TEnabledItemInfo());
		((TEnumGrupItem) item._clone()).do_destroy();
		assertEquals(1, item.FEnabledItemsMatrix.count());
	}
}
