package com.lorridor.ui.inspector.views.editors;

import com.lorridor.core.SharedPEImages;
import com.lorridor.ui.swt.widgets.InstantSearchList;
import com.lorridor.utils.Nullable;

import java.util.Hashtable;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;

/**
 * Cell editor choosing one of a list of texts in an {@link InstantSearchList} (a combo that
 * filters its list as the user types). Like a combo box cell editor its value is the index of the
 * chosen text, -1 for none. Texts whose choice gives an error are marked with the error image.
 */
public class ComboBoxCellEditorInstantSearch extends CellEditor {

	private InstantSearchList list;

	private String[] items = new String[0];

	/**
	 * The CellEditor constructor calls createControl, so list exists by the time the items are set
	 * below. Null items leave the empty array.
	 */
	public ComboBoxCellEditorInstantSearch(Composite parent, String[] items, @Nullable Hashtable<String, String> errorValues,
			int style) {
		super(parent, style);
		if (items != null) {
			this.items = items;
		}
		list.setItems(this.items);
		list.setErrorItems(errorValues, SharedPEImages.getPEImage("decorators/error.gif")); //$NON-NLS-1$
	}

	@Override
	protected Control createControl(Composite parent) {
		list = new InstantSearchList(parent, SWT.NONE);
		list.setFont(parent.getFont());
		list.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				applyAndDeactivate();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				applyAndDeactivate();
			}
		});
		// focusLost is called only when the list no longer holds focus after the event.
		list.addListener(SWT.FocusOut, event -> {
			if (!list.isFocusControl()) {
				focusLost();
			}
		});
		list.addListener(SWT.Traverse, event -> {
			// Escape cancels the edit without applying the value.
			if (event.detail == SWT.TRAVERSE_ESCAPE) {
				fireCancelEditor();
			}
		});
		return list;
	}

	void applyAndDeactivate() {
		// Both selection callbacks lead here; once deactivated, a further selection applies
		// nothing.
		if (isActivated()) {
			markDirty();
			fireApplyEditorValue();
			deactivate();
		}
	}

	/** @return the index of the chosen text, -1 when the text is none of the items */
	@Override
	protected Object doGetValue() {
		String text = list.getText();
		for (int i = 0; i < items.length; i++) {
			// The text must match an item exactly and case-sensitively; partial text gives -1.
			// With duplicate items the first match wins.
			if (items[i].equals(text)) {
				return Integer.valueOf(i);
			}
		}
		return Integer.valueOf(-1);
	}

	@Override
	protected void doSetFocus() {
		list.setFocus();
	}

	/** @param value Integer index of the text to show; -1 (or none) shows an empty text */
	@Override
	protected void doSetValue(Object value) {
		int index = value instanceof Integer ? ((Integer) value).intValue() : -1;
		list.setText(index >= 0 && index < items.length ? items[index] : ""); //$NON-NLS-1$
	}

	/** Tool tip shown for the item in the list. */
	public void addItemToolTip(String item, String toolTip) {
		list.addItemToolTip(item, toolTip);
	}

	/** The listener hears each choice of an item from the list, also of the current one. */
	public void addReselectItemValueListener(Listener listener) {
		list.addReselectItemValueListener(listener);
	}
}
