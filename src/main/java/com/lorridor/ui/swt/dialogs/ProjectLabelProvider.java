/*
 * Labels workspace projects with their name and the workbench's shared project image; any other
 * element gets the base provider's text and no image.
 */
package com.lorridor.ui.swt.dialogs;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Labels of workspace projects: the name and the project image.
 */
public class ProjectLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		return element instanceof IProject ? ((IProject) element).getName() : super.getText(element);
	}

	@Override
	public Image getImage(Object element) {
		// The shared image belongs to the workbench, so this provider must not dispose it.
		return element instanceof IProject
				? PlatformUI.getWorkbench().getSharedImages().getImage(IDE.SharedImages.IMG_OBJ_PROJECT)
				: null;
	}
}
