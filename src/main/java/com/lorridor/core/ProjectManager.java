package com.lorridor.core;

/**
 * Keeps the projects open in the application.
 */
public class ProjectManager {

	/**
	 * One list of open projects for the whole application, shared by every caller of getDefault.
	 */
	private static final ProjectManager DEFAULT = new ProjectManager();

	private final ProjectList projectList = new ProjectList();

	public static ProjectManager getDefault() {
		return DEFAULT;
	}

	public ProjectList getProjectList() {
		return projectList;
	}
}
