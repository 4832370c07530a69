package com.lorridor.utils.files;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Helper functions for files and folders manipulation.
 * 
 */
public class LinkedResources {

	/**
	 * Convert group (linked folder) which is defines a custom Eclipse folder
	 * which is linked to fisical folder on a disk
	 * 
	 * @param folder
	 *            Folder where we perform manipulation
	 * @param monitor
	 *            Progress indication
	 * @param recurse
	 *            Recusivelly process subfolders
	 */
	public static void convertGroupFolderToLocal(IFolder folder,
			IProgressMonitor monitor, boolean recurse) {
		// A group folder is replaced by a real folder with the same name in three steps: move it
		// to name.tmp, create the real folder, then copy the files and delete the temporary one.
		if (!folder.exists()) {
			return;
		}

		// Check requirements
		if (!UtilsFile.isResourceFolderGroup(folder)) {
			// Eclipse project resources can be linked to outside based on:
			// 1) Variable path 2) Absolute path 3) Relative path to project or
			// variable
			return;
		}

		// Get the folder and a parent folder, for this folder, and other stuff
		// we will need for manipulations
		IContainer parent = folder.getParent();
		IPath path = folder.getProjectRelativePath();
		// This gives the path relative to the parent, e.g. "src/grp" under parent "src" becomes
		// "grp" and the temporary one "grp.tmp".
		path = path.makeRelativeTo(parent.getProjectRelativePath());
		IPath newPathToremove = path.addFileExtension("tmp");

		// These are new and temporary folders
		IFolder newFolder = parent.getFolder(path); // future local folder
		IFolder tmpFolder = parent.getFolder(newPathToremove); // temporary
																// location of
																// the old
																// folder

		// Move old folder in order to make free space for new one and make sure
		// it will be deleted in disk
		try {
			// The move must come first because the new folder takes the same name; SHALLOW moves
			// only the link and leaves the linked disk contents alone.
			folder.move(newPathToremove,
					IResource.FORCE | IResource.SHALLOW,
					monitor);
		} catch (CoreException e) {
			// If the move fails the steps below still run, and creating the new folder will then
			// usually fail on the name that is still taken.
			e.printStackTrace();
		}

		// Now let's make new folder which is standard location folder - not a
		// group
		try {
			// Create new folder
			newFolder.create(true, // force creation even if out of sync
					false, // not local
					monitor);

			// Now get files to the new folder
			UtilsFile.copyFolderFiles(tmpFolder, newFolder, monitor, recurse);

			// At the very end we get the folder removed
			tmpFolder.delete(
					IResource.FORCE | IResource.SHALLOW,
					monitor);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copy linked file to a local file
	 * 
	 * A file in Eclipse can become fisical link when adding to a project
	 * another existing file on a disk
	 * 
	 * @param resource
	 *            Resource; only linked files are processed
	 * @param monitor
	 *            Progress indication
	 */
	public static void copyLinkToLocalFile(IResource resource,
			IProgressMonitor monitor) {
		IFile newFile;
		IPath path;
		IPath newPathToremove;
		IFile file;
		IContainer parent;

		// Resources that are not files are ignored.
		if (resource instanceof IFile) {
			file = (IFile) resource;

			// Check requirements
			if (!file.isLinked()) {
				// Eclipse project resources can be linked to outside based on:
				// 1) Variable path 2) Absolute path 3) Relative path to project
				// or variable
				return;
			}
			if (!file.exists()) {
				return;
			}

			// Get the file and a parent folder, for this file, and other stuff
			// we will need for manipulations
			parent = resource.getParent();
			path = file.getProjectRelativePath();
			path = path.makeRelativeTo(parent.getProjectRelativePath());
			newPathToremove = path.addFileExtension("tmp");

			// Move old file in order to make free space for new one and make
			// sure
			// it will be deleted in disk
			try {
				// Same order as for folders: the link is moved to name.tmp, a local file is
				// created from its contents, then the link is removed.
				file.move(
						newPathToremove,
						IResource.FORCE | IResource.SHALLOW, monitor);
				newFile = parent.getFile(path);
				// After the move, file is rebound to the temporary location so that its contents
				// can be read.
				file = parent.getFile(newPathToremove);
				// Create new file
				newFile.create(file.getContents(), // Copy new file from temporary
													// file content
						true, // force creation even if out of sync
						monitor);
				file.delete(
						IResource.FORCE | IResource.SHALLOW, monitor);

			} catch (CoreException e) {
				// A failure after the move leaves the link under the .tmp name.
				e.printStackTrace();
			}
		}
	}

}
