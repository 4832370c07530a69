package com.lorridor.utils.resources;

import java.io.File;
import java.io.FileFilter;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * This class is for importing existing projects from a particular directory
 */
public class ImportExistingProjects 
{
	/**
	 * Import all projects from the given directory to workspace
	 * @param importedDir must be a directory
	 */
	public void importAllProjects(File importedDir, IProgressMonitor monitor)
	{
		// Only visible, non-dot subdirectories are candidates; each is expected to hold a .project
		// file.
		final File[] dirContent = importedDir.listFiles(
			new FileFilter() 
			{						
				@Override
				public boolean accept(File file) 
				{
					if (file.isDirectory() &&
						!file.isHidden() &&
						!file.getName().startsWith(".")) return true;
					return false;
				}
			}
		);
		// listFiles gives null when the path is not a readable directory; nothing is imported then
		// and the monitor is never begun.
		if (dirContent == null) return;
			
		monitor.beginTask("Importing projects", dirContent.length);
			
		for (File f : dirContent) 
		{
			monitor.subTask(f.getName());
			// The boolean result is ignored; a folder that fails to import is skipped and still
			// counted as worked.
			ImportExistingProjects.importProject(f);
			monitor.worked(1);
		}
	}
		
	/**
	 * This method creates new project in opened workspace using existing directory as a content
	 *
	 * @param projectDir directory to become a referenced project
	 */
	public static boolean importProject(File projectDir)
	{
		try
		{
			IWorkspace workspace = ResourcesPlugin.getWorkspace(); 
			// Check if project exists
			if(workspace.getRoot().getProject(projectDir.getName()).exists() == true)
				return true;
			
			IProjectDescription description = workspace.loadProjectDescription(new Path(projectDir.getPath() + File.separator + ".project"));
			// The project takes the name inside .project, which may differ from the folder name
			// checked above.
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(description.getName());
			// Uses the description's location, so the project links the existing folder instead of
			// copying it.
			project.create(description, null);
			project.open(null /* IProgressMonitor */);    
			return true;
		}
		catch(CoreException e)
		{
			e.printStackTrace();
			return false;
		}
		
	}
}
