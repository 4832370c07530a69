/*
 * Stand-in for the Nebula Grid widget's cell editor (see Grid): a ControlEditor on the grid.
 */
package org.eclipse.nebula.widgets.grid;

import org.eclipse.swt.custom.ControlEditor;

/**
 * Has no cell-bound setEditor, unlike Nebula's GridEditor.
 */
public class GridEditor extends ControlEditor {

	public GridEditor(Grid grid) {
		super(grid);
	}
}
