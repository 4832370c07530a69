/*
 * Stand-in for the Nebula Grid widget's column (see Grid): width, check style, tree column.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;

public class GridColumn extends Item {

	final Grid grid;
	final GridColumnGroup group;
	private int width = 60;
	private boolean tree;

	public GridColumn(Grid parent, int style) {
		super(parent, style);
		grid = parent;
		group = null;
		grid.columns.add(this);
		grid.itemsChanged();
	}

	public GridColumn(GridColumnGroup parent, int style) {
		super(parent.grid, style);
		grid = parent.grid;
		group = parent;
		// the group's columns stand together, after the group's last column so far
		int at = grid.columns.size();
		if (!group.columns.isEmpty()) {
			at = grid.columns.indexOf(group.columns.get(group.columns.size() - 1)) + 1;
		}
		grid.columns.add(at, this);
		group.columns.add(this);
		grid.itemsChanged();
	}

	@Override
	protected void checkSubclass() {
	}

	boolean isCheck() {
		return (getStyle() & SWT.CHECK) != 0;
	}

	public void setWidth(int width) {
		this.width = width;
		grid.itemsChanged();
	}

	public int getWidth() {
		return width;
	}

	/** The stand-in draws every text left-aligned. */
	public void setAlignment(int alignment) {
	}


	/**
	 * The control is not shown, unlike Nebula's Grid, which places it in the header.
	 */
	public void setHeaderControl(Control control) {
	}

	public void setTree(boolean tree) {
		this.tree = tree;
		grid.redraw();
	}

	public boolean isTree() {
		return tree;
	}

	@Override
	public void setText(String string) {
		super.setText(string);
		grid.redraw();
	}
}
