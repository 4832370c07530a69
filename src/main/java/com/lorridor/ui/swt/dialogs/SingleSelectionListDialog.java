/*
 * A list dialog whose OK button starts disabled and is enabled once the table's selection changes,
 * with Cancel as the default button.
 */
package com.lorridor.ui.swt.dialogs;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ListDialog;

public class SingleSelectionListDialog extends ListDialog {
									
		
		
		private TableViewer fTableViewer;


		public SingleSelectionListDialog(Shell parent) {
			super(parent);
		}

		
		/*
		 * @see Dialog#createDialogArea(Composite)
		 */
		@Override
		protected Control createDialogArea(Composite container) {
			// The superclass builds the table, so the listener can only be attached after this
			// call returns.
			Composite parent = (Composite) super.createDialogArea(container);

			fTableViewer= super.getTableViewer();
			fTableViewer.addSelectionChangedListener(
				new ISelectionChangedListener() {
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						// Any selection change enables OK, and nothing in this class disables it
						// again.
						getOkButton().setEnabled(true);
						
					}
				}
			);		
			return parent;
		}

		/*
		 * @see Dialog#createButtonsForButtonBar(Composite)
		 */
		protected void createButtonsForButtonBar(Composite parent) {
			// The last argument makes Cancel, not OK, the default button, so pressing Enter
			// triggers Cancel.
			createButton(parent, IDialogConstants.OK_ID, JFaceResources.getString("ok"), false); //$NON-NLS-1$
			createButton(parent, IDialogConstants.CANCEL_ID, JFaceResources.getString("cancel"), true); //$NON-NLS-1$
			// OK stays disabled until something is selected
			getOkButton().setEnabled(false);
		}

		
					
	

}
