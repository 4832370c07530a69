/*
 * Stand-in for the Nebula Grid widget's row (see Grid): texts, images, colours, fonts, tool tips and
 * checks per column, column spans, children and their expanded state.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;

/**
 * A stub of a Nebula Grid row. It keeps each column's text, image, colours, font, tool tip, check
 * state and span in one slot array per column, and asks the grid to redraw or lay out again after
 * each change. Its constructors take no insertion index, which the Nebula class also offers.
 */
public class GridItem extends Item {

	private final Grid grid;
	private final GridItem parentItem;
	private final List<GridItem> children = new ArrayList<GridItem>();
	private final Map<Integer, Object[]> cells = new HashMap<Integer, Object[]>();
	private boolean expanded;
	private Font font;
	/**
	 * Each row starts 18 pixels high whatever the font. Nebula Grid derives its default item
	 * height from the font.
	 */
	int height = 18;

	// slots of a cell
	private static final int TEXT = 0, IMAGE = 1, BACKGROUND = 2, FOREGROUND = 3, FONT = 4, TOOLTIP = 5,
			CHECKED = 6, CHECKABLE = 7, SPAN = 8;

	public GridItem(Grid parent, int style) {
		super(parent, style);
		grid = parent;
		parentItem = null;
		grid.rootItems.add(this);
		grid.itemsChanged();
	}

	public GridItem(GridItem parent, int style) {
		super(parent.grid, style);
		grid = parent.grid;
		parentItem = parent;
		parent.children.add(this);
		grid.itemsChanged();
	}

	@Override
	protected void checkSubclass() {
	}

	@Override
	public void dispose() {
		if (isDisposed()) {
			return;
		}
		for (GridItem child : children.toArray(new GridItem[0])) {
			child.dispose();
		}
		if (parentItem != null) {
			parentItem.children.remove(this);
		} else {
			grid.rootItems.remove(this);
		}
		super.dispose();
		grid.itemsChanged();
	}

	void collect(List<GridItem> out, boolean visibleOnly) {
		out.add(this);
		if (!visibleOnly || expanded) {
			for (GridItem child : children) {
				child.collect(out, visibleOnly);
			}
		}
	}

	int level() {
		return parentItem == null ? 0 : parentItem.level() + 1;
	}

	private Object get(int column, int slot) {
		Object[] cell = cells.get(column);
		return cell == null ? null : cell[slot];
	}

	private void set(int column, int slot, Object value) {
		cells.computeIfAbsent(column, c -> new Object[SPAN + 1])[slot] = value;
		grid.redraw();
	}

	public int getItemCount() {
		return children.size();
	}


	@Override
	public void setText(String text) {
		setText(0, text);
	}

	public void setText(int column, String text) {
		set(column, TEXT, text);
	}

	@Override
	public String getText() {
		return getText(0);
	}

	public String getText(int column) {
		Object text = get(column, TEXT);
		return text == null ? "" : (String) text;
	}

	@Override
	public void setImage(Image image) {
		setImage(0, image);
	}

	public void setImage(int column, Image image) {
		set(column, IMAGE, image);
	}

	@Override
	public Image getImage() {
		return getImage(0);
	}

	public Image getImage(int column) {
		return (Image) get(column, IMAGE);
	}

	public void setBackground(int column, Color color) {
		set(column, BACKGROUND, color);
	}

	public Color getBackground(int column) {
		return (Color) get(column, BACKGROUND);
	}

	public void setForeground(int column, Color color) {
		set(column, FOREGROUND, color);
	}

	public Color getForeground(int column) {
		return (Color) get(column, FOREGROUND);
	}

	public void setFont(Font font) {
		this.font = font;
		grid.redraw();
	}

	public Font getFont() {
		return font;
	}

	public void setFont(int column, Font font) {
		set(column, FONT, font);
	}

	public Font getFont(int column) {
		Font f = (Font) get(column, FONT);
		return f != null ? f : font;
	}

	public void setToolTipText(int column, String text) {
		set(column, TOOLTIP, text);
	}

	public String getToolTipText(int column) {
		return (String) get(column, TOOLTIP);
	}

	public void setChecked(int column, boolean checked) {
		set(column, CHECKED, checked);
	}

	public boolean getChecked(int column) {
		return Boolean.TRUE.equals(get(column, CHECKED));
	}

	/** The stand-in draws no grayed state. */
	public void setGrayed(int column, boolean grayed) {
	}


	public void setCheckable(int column, boolean checkable) {
		set(column, CHECKABLE, checkable);
	}

	public boolean getCheckable(int column) {
		return !Boolean.FALSE.equals(get(column, CHECKABLE));
	}

	/** The cell covers this many more columns to its right. */
	public void setColumnSpan(int column, int span) {
		set(column, SPAN, span);
	}

	public int getColumnSpan(int column) {
		Object span = get(column, SPAN);
		return span == null ? 0 : (Integer) span;
	}

	public void setHeight(int height) {
		this.height = height;
		grid.itemsChanged();
	}


	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		grid.itemsChanged();
	}

	public boolean isExpanded() {
		return expanded;
	}
}
