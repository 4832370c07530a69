package com.lorridor.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The open projects; the active one is the one opened last.
 */
public class ProjectList {

	private final List<ProjectPE> projects = new ArrayList<ProjectPE>();
	private ProjectPE activeProject;

	/** @return a copy of the list of the open projects */
	public synchronized Collection<ProjectPE> getProjects() {
		// A snapshot, so callers may close projects while iterating it, as closeUnusedProjects
		// does.
		return Collections.unmodifiableList(new ArrayList<ProjectPE>(projects));
	}

	/** @return the active project, null if none is open */
	public synchronized ProjectPE getActiveProject() {
		return activeProject;
	}

	/** Adds the project (once) and makes it active. */
	public synchronized void addProject(ProjectPE project) {
		// An open project added again only becomes active and keeps its place in the list.
		if (!projects.contains(project)) {
			projects.add(project);
		}
		activeProject = project;
	}

	/** Removes the project; the project opened last before it becomes active. */
	public synchronized void removeProject(ProjectPE project) {
		projects.remove(project);
		if (activeProject == project) {
			// The list keeps the order of first addition, so a project made active again by
			// addProject does not move to the end.
			activeProject = projects.isEmpty() ? null : projects.get(projects.size() - 1);
		}
	}
}
