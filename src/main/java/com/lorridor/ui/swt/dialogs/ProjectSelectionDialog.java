/*
 * Lets the user pick one workspace project from a list dialog, optionally leaving out projects
 * that are not accessible, and disables OK when the list is empty.
 */
package com.lorridor.ui.swt.dialogs;

import java.util.ArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ListDialog;

public class ProjectSelectionDialog extends ListDialog {
	
	private IProject[] projects;

	public ProjectSelectionDialog(Shell parentShell, IProject initialSelection, boolean includeNotAccessible) {
		super(parentShell);
		
		setAddCancelButton(true);
		projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		if (!includeNotAccessible) {
			ArrayList<IProject> list = new ArrayList<>(projects.length);
			for(IProject proj : projects) {
				if (proj.isAccessible()) list.add(proj);
			}
			// The filtered array replaces projects only when something was removed, so create
			// checks the same array that was set as input.
			if (list.size() != projects.length) projects = list.toArray(new IProject[list.size()]);
		}
		setInput(projects);
		setLabelProvider(new ProjectLabelProvider());
		setContentProvider(new ArrayContentProvider());
		// A null initial selection leaves the list without a preselected project.
		if (initialSelection!=null) setInitialSelections(new Object[]{initialSelection});
		setTitle("Select Project");
	}

	@Override
	public void create() {
		super.create();
		
		/*
		 * Disable the OK button when there is no project to select
		 */
		Button okButton = getOkButton();
		if (okButton != null) {
			okButton.setEnabled(projects != null && projects.length > 0);
		}
	}

	
}
