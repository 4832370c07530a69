/*
 * Stand-in for the Nebula Grid widget's column group (see Grid): a header over adjacent columns.
 */
package org.eclipse.nebula.widgets.grid;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Item;

public class GridColumnGroup extends Item {

	final Grid grid;
	final List<GridColumn> columns = new ArrayList<GridColumn>();

	/**
	 * Ignores SWT.TOGGLE, unlike Nebula, whose group then collapses.
	 */
	public GridColumnGroup(Grid parent, int style) {
		super(parent, style);
		grid = parent;
		grid.groups.add(this);
	}

	@Override
	protected void checkSubclass() {
	}

	public GridColumn[] getColumns() {
		return columns.toArray(new GridColumn[0]);
	}
}
