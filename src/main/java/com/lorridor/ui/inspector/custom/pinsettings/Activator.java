package com.lorridor.ui.inspector.custom.pinsettings;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Plug-in object of the pin settings pages: holds their shared images (see
 * {@link RAppIDImageResource}) and gives access to the workbench. The pages are part of the one
 * bundle whose activator is the service's, so the object is made on first use.
 */
public class Activator extends AbstractUIPlugin {

	private static Activator plugin;

	/** @return the shared instance */
	public static synchronized Activator getDefault() {
		// Created lazily under the class lock, so concurrent first calls share one instance.
		if (plugin == null) {
			plugin = new Activator();
		}
		return plugin;
	}
}
