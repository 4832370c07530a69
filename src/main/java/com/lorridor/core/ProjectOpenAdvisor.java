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
	 * Closes (without saving) and forgets the open projects whose file is gone or whose workspace
	 * project is closed.
	 */
	public void closeUnusedProjects() {
		ProjectList list = ProjectManager.getDefault().getProjectList();
		for (ProjectPE project : list.getProjects()) {
			IFile file = project.getProjectFile();
			if (file == null || !file.exists() || !file.getProject().isOpen()) {
				project.close(false);
				list.removeProject(project);
			}
		}
	}
}
