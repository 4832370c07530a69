package com.lorridor.ui.inspector.graphical.swt.editors.table;

import com.lorridor.core.items.InspItem;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.ui.editors.ComboBoxCellEditorAdvanced;

import java.util.Hashtable;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Combo cell editor of an inspector item: offers the item's drop-down values (those whose choice
 * gives an error are marked) and takes and gives the value as its text.
 */
public class ComboCellEditor extends ComboBoxCellEditorAdvanced {

	/** The drop-down texts, in the order of the combo's items. */
	private final String[] values;

	public ComboCellEditor(Composite parent, InspItem item) {
		this(parent, item.getDropDownValuesWithStatus());
	}

	private ComboCellEditor(Composite parent, List<IInspectorDropDownValueAndStatus> dropDown) {
		// texts is computed twice, once for the superclass and once for values, because no field
		// can be set before super returns.
		super(parent, texts(dropDown), errors(dropDown), SWT.READ_ONLY);
		values = texts(dropDown);
	}

	private static String[] texts(List<IInspectorDropDownValueAndStatus> dropDown) {
		String[] result = new String[dropDown.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = dropDown.get(i).getText();
		}
		return result;
	}

	private static Hashtable<String, String> errors(List<IInspectorDropDownValueAndStatus> dropDown) {
		Hashtable<String, String> result = new Hashtable<String, String>();
		for (IInspectorDropDownValueAndStatus value : dropDown) {
			// Only entries with status 1 go into the error table. A missing description becomes an
			// empty string because Hashtable rejects null values.
			if (value.getStatus() == 1) {
				String description = value.getDescription();
				result.put(value.getText(), description == null ? "" : description); //$NON-NLS-1$
			}
		}
		return result;
	}

	/** @return the chosen text, null when none is chosen */
	@Override
	protected Object doGetValue() {
		// The superclass value is an index; -1 or an index past the end gives null.
		int index = ((Integer) super.doGetValue()).intValue();
		return index >= 0 && index < values.length ? values[index] : null;
	}

	/** @param value the text to choose (one not among the values chooses none) */
	@Override
	protected void doSetValue(Object value) {
		int index = -1;
		for (int i = 0; i < values.length; i++) {
			// There is no break, so with duplicate texts the last match is chosen.
			if (values[i].equals(value)) {
				index = i;
			}
		}
		super.doSetValue(Integer.valueOf(index));
	}
}
