package com.lorridor.core.utils;

import java.util.List;

import com.lorridor.core.defs.Types;
import com.lorridor.utils.Nullable;

/**
 * Decides whether a group of inspector items can be shown as a table: its children are the rows,
 * each a group with the same columns (same labels in the same order) as the first row. A table
 * needs every column to be shown in a table column and edited in a table cell; otherwise the
 * rows are shown as a master-detail table.
 *
 * @param <T> the type of the inspected objects
 */
public class TableGroupsDetector<T> {

	/** Access to the inspected objects. */
	public static interface IObjectInfoProvider<T> {
		String getID(T element);

		String getLabel(T element);

		List<T> getChildren(T element);

		boolean canBeEditedInTableCellEditor(T element);

		boolean isDisplayedInTheTableColumn(T element);

		boolean isGroupProperty(T element);

		boolean isListProperty(T element);
	}

	private final IObjectInfoProvider<T> provider;

	public TableGroupsDetector(IObjectInfoProvider<T> provider) {
		this.provider = provider;
	}

	/**
	 * @return TABLE or MASTER_DETAIL_TABLE when the group has at least two rows of the same
	 *         structure, null otherwise
	 */
	@Nullable
	public Types.GroupItemStyle detectTableObject(T element) {
		List<T> rows = provider.getChildren(element);
		// A group with fewer than two rows is never detected as a table, although
		// getReasonWhyTableStyleCannotBeUsed accepts a single row.
		if (rows.size() < 2 || getStructureProblem(rows) != null) {
			return null;
		}
		// Only the first row's cells are checked; the other rows have the same labels, but their
		// cells are not looked at.
		return (getCellProblem(rows.get(0)) == null) ? Types.GroupItemStyle.TABLE : Types.GroupItemStyle.MASTER_DETAIL_TABLE;
	}

	/**
	 * @return why the group cannot be shown in the given table style, null if it can (or the
	 *         style is no table style)
	 */
	@Nullable
	public String getReasonWhyTableStyleCannotBeUsed(T element, Types.GroupItemStyle style) {
		// A null style or a style that is not a table style raises no objection.
		if (style == null || !style.isTableStyle()) {
			return null;
		}
		List<T> rows = provider.getChildren(element);
		// An empty list is accepted, because its rows are added later by the user; an empty group
		// is not.
		if (rows.isEmpty()) {
			// the rows of a list are added by the user
			return provider.isListProperty(element) ? null : "the group has no items";
		}
		String problem = getStructureProblem(rows);
		// MASTER_DETAIL_TABLE needs only the same structure; TABLE also needs every shown cell to
		// be editable.
		if (problem == null && style == Types.GroupItemStyle.TABLE) {
			problem = getCellProblem(rows.get(0));
		}
		return problem;
	}

	/** All rows must be groups with the columns of the first row. */
	@Nullable
	private String getStructureProblem(List<T> rows) {
		List<T> firstColumns = null;
		for (T row : rows) {
			if (!provider.isGroupProperty(row)) {
				return "the item \"" + provider.getLabel(row) + "\" is not a group";
			}
			List<T> columns = provider.getChildren(row);
			// The first row sets the columns and must have at least one.
			if (firstColumns == null) {
				if (columns.isEmpty()) {
					return "the group \"" + provider.getLabel(row) + "\" has no items";
				}
				firstColumns = columns;
				continue;
			}
			// First the column count, then the labels by position are compared, e.g. rows (A,B)
			// and (B,A) differ in "B".
			if (columns.size() != firstColumns.size()) {
				return "the groups \"" + provider.getLabel(rows.get(0)) + "\" and \"" + provider.getLabel(row) + "\" have a different number of items";
			}
			for (int i = 0; i < columns.size(); i++) {
				String label = provider.getLabel(columns.get(i));
				// Case-sensitive; a column whose label is null throws here.
				if (!label.equals(provider.getLabel(firstColumns.get(i)))) {
					return "the groups \"" + provider.getLabel(rows.get(0)) + "\" and \"" + provider.getLabel(row) + "\" differ in the item \"" + label + "\"";
				}
			}
		}
		return null;
	}

	/** Every column of the row must be shown in a table column and edited in a table cell. */
	@Nullable
	private String getCellProblem(T row) {
		for (T column : provider.getChildren(row)) {
			if (!provider.isDisplayedInTheTableColumn(column)) {
				// Columns not shown in the table do not block it.
				continue;
			}
			// A group or list column cannot sit in a single cell.
			if (provider.isGroupProperty(column) || provider.isListProperty(column) || !provider.canBeEditedInTableCellEditor(column)) {
				return "the item \"" + provider.getLabel(column) + "\" cannot be edited in a table cell";
			}
		}
		return null;
	}
}
