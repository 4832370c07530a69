/*
 * Stand-in for the Nebula Grid widget, which no package registry serves: a small grid drawn on an SWT
 * Canvas, with only the members that the pin settings views call (columns, column groups, check
 * columns, a tree column, items with children, selection, expand/collapse and check events).
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * A stub of the Nebula Grid that paints its own headers, column groups, rows, tree toggles and
 * check boxes, and reacts only to mouse clicks, hover, resizing and scrolling. It has no key
 * listener, so the arrow keys do not move the selection as they do in Nebula Grid.
 */
public class Grid extends Canvas {

	static final int INDENT = 12;
	static final int CHECK = 11;

	final List<GridColumn> columns = new ArrayList<GridColumn>();
	final List<GridColumnGroup> groups = new ArrayList<GridColumnGroup>();
	final List<GridItem> rootItems = new ArrayList<GridItem>();
	private boolean headerVisible = true;
	private boolean linesVisible;
	private GridItem selected;
	private int topRow;
	private String lastToolTip;

	public Grid(Composite parent, int style) {
		super(parent, style | SWT.DOUBLE_BUFFERED);
		addListener(SWT.Paint, e -> paint(e.gc));
		addListener(SWT.MouseDown, this::mouseDown);
		addListener(SWT.MouseMove, this::mouseMove);
		addListener(SWT.Resize, e -> updateScrollBars());
		ScrollBar v = getVerticalBar();
		if (v != null) {
			v.addListener(SWT.Selection, e -> { topRow = v.getSelection(); redraw(); });
		}
		ScrollBar h = getHorizontalBar();
		if (h != null) {
			h.addListener(SWT.Selection, e -> redraw());
		}
	}

	@Override
	protected void checkSubclass() {
	}

	/** Shows the tool tip of a cell; views override it. */
	protected void showToolTip(GridItem item, GridColumn column, GridColumnGroup columnGroup, Point cell) {
	}

	/** Called on hover with the tool tip of the cell under the mouse. */
	protected void updateToolTipText(String text) {
		setToolTipText(text);
	}

	public void setHeaderVisible(boolean visible) {
		headerVisible = visible;
		redraw();
	}

	public void setLinesVisible(boolean visible) {
		linesVisible = visible;
		redraw();
	}

	public int getColumnCount() {
		return columns.size();
	}

	public GridColumn getColumn(int index) {
		return columns.get(index);
	}

	/** All rows in display order, children included. */
	public GridItem[] getItems() {
		List<GridItem> all = new ArrayList<GridItem>();
		for (GridItem item : rootItems) {
			item.collect(all, false);
		}
		return all.toArray(new GridItem[0]);
	}

	public GridItem getItem(int index) {
		return getItems()[index];
	}

	public int indexOf(GridItem item) {
		GridItem[] items = getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i] == item) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only one item can be selected in this stub, so the array holds at most one item. Nebula Grid
	 * created with SWT.MULTI can select many.
	 */
	public GridItem[] getSelection() {
		return selected == null || selected.isDisposed() ? new GridItem[0] : new GridItem[] { selected };
	}

	public int getSelectionIndex() {
		return selected == null ? -1 : indexOf(selected);
	}

	public void setSelection(int index) {
		GridItem[] items = getItems();
		selected = index >= 0 && index < items.length ? items[index] : null;
		redraw();
	}

	void itemsChanged() {
		if (selected != null && selected.isDisposed()) {
			selected = null;
		}
		updateScrollBars();
		redraw();
	}

	private List<GridItem> visibleRows() {
		List<GridItem> rows = new ArrayList<GridItem>();
		for (GridItem item : rootItems) {
			item.collect(rows, true);
		}
		return rows;
	}

	private int headerHeight() {
		if (!headerVisible) {
			return 0;
		}
		int line = getFont() == null ? 18 : Math.max(18, textHeight());
		return groups.isEmpty() ? line : 2 * line;
	}

	private int textHeight() {
		GC gc = new GC(this);
		try {
			return gc.getFontMetrics().getHeight() + 4;
		} finally {
			gc.dispose();
		}
	}

	private int xOffset() {
		ScrollBar h = getHorizontalBar();
		return h == null ? 0 : h.getSelection();
	}

	private void updateScrollBars() {
		Rectangle area = getClientArea();
		ScrollBar v = getVerticalBar();
		if (v != null) {
			List<GridItem> rows = visibleRows();
			int rowHeight = rows.isEmpty() ? 18 : rows.get(0).height;
			int pageRows = Math.max(1, (area.height - headerHeight()) / rowHeight);
			v.setValues(Math.min(topRow, Math.max(0, rows.size() - pageRows)), 0, Math.max(rows.size(), 1), pageRows, 1, pageRows);
			topRow = v.getSelection();
		}
		ScrollBar h = getHorizontalBar();
		if (h != null) {
			int width = 0;
			for (GridColumn c : columns) {
				width += c.getWidth();
			}
			h.setValues(h.getSelection(), 0, Math.max(width, 1), Math.max(1, Math.min(area.width, width)), 8, Math.max(1, area.width));
		}
	}

	private void paint(GC gc) {
		Rectangle area = getClientArea();
		int x0 = -xOffset();
		int y = 0;
		int hh = headerHeight();
		if (hh > 0) {
			int line = groups.isEmpty() ? hh : hh / 2;
			gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			gc.fillRectangle(0, 0, area.width, hh);
			int x = x0;
			for (GridColumn c : columns) {
				int top = 0;
				if (c.group != null && c == c.group.columns.get(0)) {
					int w = 0;
					for (GridColumn m : c.group.columns) {
						w += m.getWidth();
					}
					gc.drawText(c.group.getText(), x + 2, 2, true);
					gc.drawRectangle(x, 0, w - 1, line - 1);
				}
				if (c.group != null || !groups.isEmpty()) {
					top = line;
				}
				if (c.getWidth() > 0) {
					gc.drawText(c.getText(), x + 2, top + 2, true);
					gc.drawRectangle(x, top, c.getWidth() - 1, hh - top - 1);
				}
				x += c.getWidth();
			}
			y = hh;
		}
		List<GridItem> rows = visibleRows();
		for (int r = topRow; r < rows.size() && y < area.height; r++) {
			GridItem item = rows.get(r);
			int x = x0;
			for (int ci = 0; ci < columns.size(); ci++) {
				GridColumn c = columns.get(ci);
				int span = item.getColumnSpan(ci);
				int w = c.getWidth();
				for (int s = 1; s <= span && ci + s < columns.size(); s++) {
					w += columns.get(ci + s).getWidth();
				}
				if (w > 0) {
					paintCell(gc, item, ci, x, y, w, item == selected);
				}
				x += w;
				ci += span;
			}
			y += item.height;
		}
	}

	private void paintCell(GC gc, GridItem item, int ci, int x, int y, int w, boolean sel) {
		int h = item.height;
		gc.setBackground(sel ? getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION)
				: item.getBackground(ci) != null ? item.getBackground(ci) : getBackground());
		gc.fillRectangle(x, y, w, h);
		gc.setForeground(item.getForeground(ci) != null ? item.getForeground(ci) : getForeground());
		if (item.getFont(ci) != null) {
			gc.setFont(item.getFont(ci));
		}
		int tx = x + 2;
		GridColumn c = columns.get(ci);
		if (c.isTree()) {
			tx += INDENT * item.level();
			if (item.getItemCount() > 0) {
				gc.drawText(item.isExpanded() ? "-" : "+", tx, y + 1, true);
			}
			tx += INDENT;
		}
		if (c.isCheck()) {
			gc.drawRectangle(tx, y + (h - CHECK) / 2, CHECK, CHECK);
			if (item.getChecked(ci)) {
				gc.drawLine(tx + 2, y + h / 2, tx + CHECK / 2, y + (h + CHECK) / 2 - 2);
				gc.drawLine(tx + CHECK / 2, y + (h + CHECK) / 2 - 2, tx + CHECK - 2, y + (h - CHECK) / 2 + 2);
			}
			tx += CHECK + 3;
		}
		Image image = item.getImage(ci);
		if (image != null) {
			gc.drawImage(image, tx, y + 1);
			tx += image.getBounds().width + 2;
		}
		gc.drawText(item.getText(ci), tx, y + 2, true);
		gc.setFont(getFont());
		if (linesVisible) {
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
			gc.drawRectangle(x, y, w - 1, h - 1);
		}
	}

	/** The row and column under a point, or null. */
	private Object[] cellAt(int px, int py) {
		int y = headerHeight();
		if (py < y) {
			return null;
		}
		List<GridItem> rows = visibleRows();
		for (int r = topRow; r < rows.size(); r++) {
			GridItem item = rows.get(r);
			if (py < y + item.height) {
				int x = -xOffset();
				for (int ci = 0; ci < columns.size(); ci++) {
					int w = columns.get(ci).getWidth();
					int span = item.getColumnSpan(ci);
					for (int s = 1; s <= span && ci + s < columns.size(); s++) {
						w += columns.get(ci + s).getWidth();
					}
					if (px >= x && px < x + w) {
						return new Object[] { item, ci, px - x };
					}
					x += w;
					ci += span;
				}
				return new Object[] { item, -1, 0 };
			}
			y += item.height;
		}
		return null;
	}

	/**
	 * A click on the header row makes cellAt return null and ends here. Columns therefore get no
	 * Selection event and cannot be resized by dragging, both of which Nebula Grid supports. No
	 * double-click listener is registered either, so SWT.DefaultSelection is never sent, while
	 * Nebula Grid sends it on a double click.
	 */
	private void mouseDown(Event e) {
		Object[] cell = cellAt(e.x, e.y);
		if (cell == null) {
			return;
		}
		GridItem item = (GridItem) cell[0];
		int ci = (Integer) cell[1];
		int dx = (Integer) cell[2];
		if (e.button == 1 && ci >= 0) {
			GridColumn c = columns.get(ci);
			int toggleX = c.isTree() ? INDENT * item.level() : -1;
			if (c.isTree() && item.getItemCount() > 0 && dx >= toggleX && dx < toggleX + INDENT + 2) {
				item.setExpanded(!item.isExpanded());
				Event ev = new Event();
				ev.item = item;
				notifyListeners(item.isExpanded() ? SWT.Expand : SWT.Collapse, ev);
				itemsChanged();
				return;
			}
			if (c.isCheck() && item.getCheckable(ci)) {
				item.setChecked(ci, !item.getChecked(ci));
				Event ev = new Event();
				ev.item = item;
				ev.detail = SWT.CHECK;
				ev.index = ci;
				notifyListeners(SWT.Selection, ev);
				redraw();
				return;
			}
		}
		selected = item;
		redraw();
		Event ev = new Event();
		ev.item = item;
		ev.index = ci;
		notifyListeners(SWT.Selection, ev);
	}

	private void mouseMove(Event e) {
		Object[] cell = cellAt(e.x, e.y);
		String text = null;
		if (cell != null && (Integer) cell[1] >= 0) {
			GridItem item = (GridItem) cell[0];
			GridColumn column = columns.get((Integer) cell[1]);
			text = item.getToolTipText((Integer) cell[1]);
			showToolTip(item, column, column.group, new Point(e.x, e.y));
		}
		if (text == null ? lastToolTip != null : !text.equals(lastToolTip)) {
			lastToolTip = text;
			updateToolTipText(text);
		}
	}
}
