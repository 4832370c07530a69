/*
 * Builds a resizable dialog around a checkable table with one row per action that reports itself
 * visible, each row carrying its action as data. A row starts checked unless its action is already
 * rejected; rows whose action cannot be rejected are grayed and are forced back to checked when
 * the user unchecks them. On OK each rejectable action's rejected flag becomes the inverse of its
 * row's check.
 */
package com.lorridor.ui.trackchanges;

import java.util.Collection;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Dialog listing the file actions of a code generation (create, update, delete a file). The user
 * unchecks an action that can be rejected to reject it; OK stores the choices in the actions,
 * Cancel leaves them.
 */
public class TrackChangesCompareDialog extends Dialog {

	private final String title;
	private final String tableDescription;
	private final Collection<? extends ISynchronizedFileAction> actions;
	private Table table;

	public TrackChangesCompareDialog(Shell shell, String tableDescription, String title,
			Collection<? extends ISynchronizedFileAction> actions) {
		super(shell);
		this.title = title;
		this.tableDescription = tableDescription;
		this.actions = actions;
		// RESIZE is added to the default dialog style so the table can grow with the shell.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(1, false));
		new Label(area, SWT.WRAP).setText(tableDescription);
		table = new Table(area, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The table starts 250 pixels high; fill and grab in both directions let it take any extra
		// space when the shell is resized.
		data.heightHint = 250;
		table.setLayoutData(data);
		for (String header : new String[] { "File", "Action", "Status" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			new TableColumn(table, SWT.NONE).setText(header);
		}
		for (ISynchronizedFileAction action : actions) {
			// Hidden actions get no row, so okPressed never changes them.
			if (!action.isVisibleInUI()) {
				continue;
			}
			TableItem item = new TableItem(table, SWT.NONE);
			// The row keeps its action as data; the check listener and okPressed read it back from
			// there.
			item.setData(action);
			String status = action.getFileStatusDescription();
			item.setText(new String[] { action.getTargetFileName(), action.getAction().toString(),
					status == null ? "" : status }); //$NON-NLS-1$
			item.setChecked(!action.getActionRejected());
			item.setGrayed(!action.getAction().canBeRejected());
		}
		// an action that cannot be rejected stays checked
		table.addListener(SWT.Selection, event -> {
			// detail CHECK marks a click on a row's check box rather than a plain row selection.
			if (event.detail == SWT.CHECK && event.item != null) {
				TableItem item = (TableItem) event.item;
				if (!((ISynchronizedFileAction) item.getData()).getAction().canBeRejected()) {
					item.setChecked(true);
				}
			}
		});
		for (TableColumn column : table.getColumns()) {
			// Columns are packed after the rows are added so each width fits its longest text.
			column.pack();
		}
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void okPressed() {
		for (TableItem item : table.getItems()) {
			ISynchronizedFileAction action = (ISynchronizedFileAction) item.getData();
			// Only rejectable actions are written; an unchecked row means the action is rejected.
			if (action.getAction().canBeRejected()) {
				action.setActionRejected(!item.getChecked());
			}
		}
		super.okPressed();
	}
}
