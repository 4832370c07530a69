/*
 * Checks that after removeAll, an item added to the tooltip combo shows its own tooltip, not the
 * removed item's, when the pointer moves over the first row of the dropped-down list.
 */
package com.lorridor.derivative.swt;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class ATooltipCComboTest {

	@Test
	public void itemsAddedAfterRemoveAllShowTheirOwnToolTips() {
		Shell shell = new Shell(Display.getDefault());
		try {
			// The empty braces make an anonymous subclass of the combo.
			ATooltipCCombo combo = new ATooltipCCombo(shell, SWT.NONE) {};
			combo.add("old", "old tip");
			combo.removeAll();
			combo.add("new", "new tip");
			shell.open();
			combo.setListVisible(true);
			// the dropped-down list lies in the combo's pop-up shell
			List list = (List) shell.getShells()[0].getChildren()[0];
			Event event = new Event();
			event.y = 0;
			// y 0 lies in the first row, which is the only row.
			list.notifyListeners(SWT.MouseMove, event);
			assertEquals("new tip", list.getToolTipText());
		} finally {
			shell.dispose();
		}
	}
}
