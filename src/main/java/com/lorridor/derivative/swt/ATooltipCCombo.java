package com.lorridor.derivative.swt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A CCombo whose items have tool tips: while the list is dropped down, the list shows the tool tip
 * of the item under the mouse (as {@link #processTooltip} makes it).
 */
public abstract class ATooltipCCombo extends CCombo {

	/** True on RAP, where the item tool tips are not shown. */
	protected static boolean RAPActive = false;

	/** Tool tips of the items, by item index (null for none). */
	private final List<String> tooltips = new ArrayList<String>();

	/** Shows the tool tip of the hovered item of the dropped-down list. */
	private final Listener hoverFilter = new Listener() {
		public void handleEvent(Event event) {
			if (isDisposed() || !getListVisible() || !(event.widget instanceof org.eclipse.swt.widgets.List)) {
				return;
			}
			org.eclipse.swt.widgets.List list = (org.eclipse.swt.widgets.List) event.widget;
			// the list of this combo lies in a pop-up shell of the combo's shell
			if (list.getShell().getParent() != getShell() || list.getItemCount() != getItemCount()) {
				return;
			}
			int index = list.getTopIndex() + event.y / Math.max(1, list.getItemHeight());
			String tooltip = index >= 0 && index < tooltips.size() ? processTooltip(tooltips.get(index)) : null;
			if (tooltip == null ? list.getToolTipText() != null : !tooltip.equals(list.getToolTipText())) {
				list.setToolTipText(tooltip);
			}
		}
	};

	public ATooltipCCombo(Composite parent, int style) {
		super(parent, style);
		if (!RAPActive) {
			getDisplay().addFilter(SWT.MouseMove, hoverFilter);
			addListener(SWT.Dispose, event -> getDisplay().removeFilter(SWT.MouseMove, hoverFilter));
		}
	}

	@Override
	protected void checkSubclass() {
		// subclassing CCombo is allowed
	}

	/** Adds an item without a tool tip. */
	@Override
	public void add(String item) {
		add(item, null);
	}

	/** Adds an item with its tool tip. */
	public void add(String item, String tooltip) {
		super.add(item);
		tooltips.add(tooltip);
	}

	@Override
	public void remove(int index) {
		super.remove(index);
		tooltips.remove(index);
	}

	@Override
	public void remove(int start, int end) {
		super.remove(start, end);
		for (int i = start; i <= end; i++) {
			tooltips.remove(start);
		}
	}

	@Override
	public void remove(String item) {
		int index = indexOf(item);
		super.remove(item);
		tooltips.remove(index);
	}

	@Override
	public void removeAll() {
		super.removeAll();
		tooltips.clear();
	}

	/** Sets the items, all without tool tips. */
	@Override
	public void setItems(String[] items) {
		super.setItems(items);
		tooltips.clear();
		tooltips.addAll(Collections.nCopies(items.length, (String) null));
	}

	/** @return the text shown as the tool tip for the given item tool tip */
	protected String processTooltip(String tooltip) {
		return tooltip;
	}
}
