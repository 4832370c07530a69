package com.lorridor.core;

import org.eclipse.core.resources.IFile;

/**
 * Decides about the open projects when another one is opened or created.
 */
public class ProjectOpenAdvisor {

	private static final ProjectOpenAdvisor DEFAULT = new ProjectOpenAdvisor();

	public static ProjectOpenAdvisor getDefault() {
		return DEFAULT;
	}

	/**
	 * Closes (without saving) the open projects whose file is gone or whose workspace project is
	 * closed; closing removes them from the list of open projects.
	 */
	public void closeUnusedProjects() {
		// Iterates a copy because close removes the project from the list. Closing does not save,
		// so unsaved changes of these projects are not written.
		for (ProjectPE project : ProjectManager.getDefault().getProjectList().getProjects()) {
			IFile file = project.getProjectFile();
			if (file == null || !file.exists() || !file.getProject().isOpen()) {
				project.close(false);
			}
		}
	}
}
