package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.ui.inspector.custom.pinsettings.model.AbstractInvertableTableSorter;
import com.lorridor.ui.inspector.custom.pinsettings.model.InvertableSorter;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Listener of a column header: a click sorts the table by the column, in the initial direction the
 * first time, and in the other direction on each further click while the column stays the sorted
 * one.
 */
public class TableSortSelectionListener extends SelectionAdapter {

	private final TableViewer viewer;

	private final TableColumn column;

	/** Sorter of the next click on a column that is not the sorted one. */
	private final InvertableSorter initialSorter;

	private InvertableSorter currentSorter;

	/**
	 * @param viewer the table's viewer
	 * @param column the column
	 * @param sorter the column's ascending sorter
	 * @param initialDirection {@link SWT#UP} or {@link SWT#DOWN}: the direction of the first sort
	 */
	public TableSortSelectionListener(TableViewer viewer, TableColumn column, AbstractInvertableTableSorter sorter,
			int initialDirection) {
		this.viewer = viewer;
		this.column = column;
		// With SWT.DOWN the first click uses the inverse of the given ascending sorter.
		this.initialSorter = initialDirection == SWT.DOWN ? sorter.getInverseSorter() : sorter;
		this.currentSorter = initialSorter;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Table table = viewer.getTable();
		// Inverts only while this column is the sort column and the viewer still uses this
		// listener's sorter; if anything else set the comparator, the click starts over at the
		// initial sorter.
		if (table.getSortColumn() == column && viewer.getComparator() == currentSorter) {
			currentSorter = currentSorter.getInverseSorter();
		} else {
			currentSorter = initialSorter;
		}
		// Arrow and comparator are set together, so the header shows the order actually used.
		table.setSortColumn(column);
		table.setSortDirection(currentSorter.getSortDirection());
		viewer.setComparator(currentSorter);
	}
}
