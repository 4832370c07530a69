package com.lorridor.ui.inspector.custom.pinsettings.model;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;

/**
 * Sorter of a table column in ascending order ({@link SWT#UP}); its inverse sorter sorts the
 * same column in descending order. Subclasses give the comparison.
 */
public abstract class AbstractInvertableTableSorter extends InvertableSorter {

	/** Index of the sorted column. */
	private final int columnIndex;

	/**
	 * The inverse negates this sorter's comparison and returns this sorter as its own inverse, so
	 * inverting twice gives back the same object.
	 */
	private final InvertableSorter inverse = new InvertableSorter() {
		@Override
		public int compare(Viewer viewer, Object obj1, Object obj2) {
			return -AbstractInvertableTableSorter.this.compare(viewer, obj1, obj2);
		}

		@Override
		public InvertableSorter getInverseSorter() {
			return AbstractInvertableTableSorter.this;
		}

		@Override
		public int getSortDirection() {
			return SWT.DOWN;
		}
	};

	/**
	 * Sorts column 0.
	 */
	public AbstractInvertableTableSorter() {
		this(0);
	}

	public AbstractInvertableTableSorter(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	@Override
	public InvertableSorter getInverseSorter() {
		return inverse;
	}

	@Override
	public int getSortDirection() {
		return SWT.UP;
	}
}
