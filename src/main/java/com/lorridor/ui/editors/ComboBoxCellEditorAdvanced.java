/*
 * Combo-box cell editor that prefixes items found in the error table, shows twelve rows in the
 * drop-down, and calls focusLost when an item is selected. Mouse-wheel scrolling and arrow-key
 * traversal set a shared flag, so the next selection event returns without calling focusLost. The
 * first non-null value set is remembered. On Unix, if that value was the Integer -1, the first
 * selection only clears it and does not call focusLost.
 */
package com.lorridor.ui.editors;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.os.OSDetect;

import java.util.Hashtable;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ComboBoxCellEditorAdvanced extends ComboBoxCellEditor {
	@NonNull private static final String EMPTY_STRING = "";
	@NonNull private static final String ERROR_PREFIX = "[!] ";
	private final static int VISIBLE_COUNT = 12;

	protected boolean scrolledOrTraverseEvent = false;
	private Object initialValueMinusOne;
	private boolean firstTime = true;

	public ComboBoxCellEditorAdvanced(Composite parent, String[] items, @Nullable Hashtable<String,String> errorValues, int style) {
		super(parent, items, style);
		setActivationStyle(ComboBoxCellEditor.DROP_DOWN_ON_MOUSE_ACTIVATION);
		// With a null or empty table, or null items, the items given to the superclass stay
		// unchanged.
		if (errorValues != null && !errorValues.isEmpty() && items != null){
			String[] newItems = new String[items.length];
			for (int i=0;i<newItems.length;i++){
				// Example: items {a, b} and a table with key b give {a, "[!] b"}; the lookup uses
				// the unprefixed item.
				newItems[i] = ((errorValues.containsKey(items[i]) ? ERROR_PREFIX : EMPTY_STRING) + items[i]);
			}
			setItems(newItems);
		}
	}

	@Override
	protected Control createControl(Composite parent){
		Control comboControl = super.createControl(parent);
		if (comboControl instanceof CCombo){
			CCombo combo = (CCombo) comboControl;
			combo.setVisibleItemCount(VISIBLE_COUNT);
			combo.addMouseWheelListener(new MouseWheelListener(){
				public void mouseScrolled(MouseEvent e) {
					scrolledOrTraverseEvent = true;
				}
			});
			combo.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent event) {
					if (scrolledOrTraverseEvent){
						scrolledOrTraverseEvent = false;
						return;
					}
					if( OSDetect.isUnix() ) {
						if(initialValueMinusOne instanceof Integer && ((Integer)initialValueMinusOne).intValue()==-1) {
							// On Unix, when the initial value was -1, the first selection
							// event only clears it and does not call focusLost
							initialValueMinusOne = null;
						}
						else {
							focusLost();
						}
					}
					else {
						focusLost();
					}
				}
			});
			combo.addTraverseListener(new TraverseListener() {
				public void keyTraversed(TraverseEvent e) {
					if (e.detail == SWT.TRAVERSE_ESCAPE || e.detail == SWT.TRAVERSE_RETURN) {
						// Cancelling the traversal keeps Escape and Return from moving focus out
						// of the combo.
						e.doit = false;
					}
					if(e.detail==SWT.TRAVERSE_ARROW_PREVIOUS || e.detail==SWT.TRAVERSE_ARROW_NEXT) {
						scrolledOrTraverseEvent = true;
						// The arrow key stays in the combo, and the flag makes the selection
						// change it causes skip focusLost.
						e.doit = false;
					}
				}
			});
		}
		return comboControl;
	}

	@Override
	protected void doSetValue(Object value) {
		// Null values are ignored, so they neither reach the superclass nor count as the first
		// value.
		if (value==null) return;
		super.doSetValue(value);
		if(firstTime) {
			initialValueMinusOne = value;
			firstTime = false;
		}
	}

}
