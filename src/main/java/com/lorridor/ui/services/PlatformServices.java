/*
 * Looks up the workbench command service, returning null whenever PlatformUI yields no workbench.
 */
package com.lorridor.ui.services;

import com.lorridor.utils.Nullable;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

public class PlatformServices {
	public static @Nullable ICommandService getCommandService() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		if (workbench == null)
			return null;
		return workbench.getService(ICommandService.class);
	}
}
