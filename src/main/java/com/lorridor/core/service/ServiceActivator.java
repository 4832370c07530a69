/*
 * Serves as the bundle activator of the service plug-in: it keeps the running instance in a static
 * field, offers static helpers that write to the plug-in's Eclipse log, and copies debug tracing
 * options into public static flags. start registers the instance as a DebugOptionsListener, so the
 * framework calls optionsChanged with the current options and again whenever they change. Logging
 * and isActive go through the static instance, so before start completes and after stop they log
 * nothing and report false.
 */
package com.lorridor.core.service;

import com.lorridor.utils.NonNull;

import java.util.Dictionary;
import java.util.Hashtable;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.service.debug.DebugOptions;
import org.eclipse.osgi.service.debug.DebugOptionsListener;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ServiceActivator extends AbstractUIPlugin implements DebugOptionsListener {
	// The plug-in ID
        @NonNull
	public static final String PLUGIN_ID = "com.freescale.lorridor.core.service"; //$NON-NLS-1$
	/**
	 * Master switch: every other boolean flag is ANDed with it, so they stay false while this is
	 * false.
	 */
	public static boolean DEBUG;
	public static boolean DEBUG_GLOBAL_REGISTERS;
        public static boolean DEBUG_MODEL_REQUIREMENTS;
        /**
         * Unlike the boolean flags this is not gated by DEBUG, and it is null when the option is
         * not set.
         */
        public static String DEBUG_PROPERTY_FILTER;
	public static boolean DEBUG_REGISTER_ACTIVATION;
	public static boolean DEBUG_PINS_MODEL_API;
	public static boolean DEBUG_MODEL_AUTO_CONFLICTS;
        public static boolean DEBUG_PROPERTY_MODEL;

	// The shared instance
	private static ServiceActivator plugin;

	/**
	 * The constructor
	 */
	public ServiceActivator() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);

		Dictionary<String, String> props = new Hashtable<String, String>(4);
		// Tells the debug options service which bundle's options this listener follows, so
		// optionsChanged receives this plug-in's options.
		props.put(DebugOptions.LISTENER_SYMBOLICNAME, PLUGIN_ID);
		context.registerService(DebugOptionsListener.class.getName(), this, props); 
		
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so later logAppend calls are silently dropped
		// instead of logging through a stopping bundle.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static ServiceActivator getDefault() {
		return plugin;
	}
	
	public static void logAppend(int Severity, String Message) {
		logAppend(Severity, Message, null);
	}

	/**
	 * Does nothing when the plug-in is not started or has no log; the status carries the bundle's
	 * symbolic name and code IStatus.OK.
	 */
	public static void logAppend(int Severity, String Message, Throwable throwable) {
		if (plugin != null) {
			final ILog pluginLog = plugin.getLog();
			if (pluginLog != null) 
				pluginLog.log(new Status(Severity,
					plugin.getBundle().getSymbolicName(), 
					IStatus.OK, Message, throwable));
		}	
	}	

	/**
	 * Returns if Activator is in active state
	 * @return true - if plugin is in active State
	 */
	public static boolean isActive() {
		// During start the instance is only set at the end while the bundle is still STARTING, so
		// this returns true only once start has finished.
		if ((plugin != null) && (plugin.getBundle().getState() == Bundle.ACTIVE))
			return true;	

		return false;
	}

	public static void logError(Throwable e) {
		// The status message is the exception's message, which can be null.
		logAppend(IStatus.ERROR, e.getMessage(), e);
	}

	@Override
	public void optionsChanged(DebugOptions options) {
		DEBUG = options.getBooleanOption(PLUGIN_ID + "/debug", false); 
		// For example this flag becomes true only when both PLUGIN_ID + "/debug" and PLUGIN_ID +
		// "/debug/registers" are true.
		DEBUG_GLOBAL_REGISTERS = DEBUG && options.getBooleanOption(PLUGIN_ID + "/debug/registers", false); 
                DEBUG_MODEL_REQUIREMENTS = DEBUG && options.getBooleanOption(PLUGIN_ID + "/debug/requirements", false); 
                DEBUG_PROPERTY_FILTER = options.getOption(PLUGIN_ID + "/debug/property_filter"); 
		DEBUG_REGISTER_ACTIVATION = DEBUG && options.getBooleanOption(PLUGIN_ID + "/debug/registers_activation", false);
		DEBUG_PINS_MODEL_API = DEBUG && options.getBooleanOption(PLUGIN_ID + "/debug/pins_model_api", false);
		DEBUG_MODEL_AUTO_CONFLICTS = DEBUG && options.getBooleanOption(PLUGIN_ID + "/debug/auto_conflicts", false);
                DEBUG_PROPERTY_MODEL = DEBUG && options.getBooleanOption(PLUGIN_ID + "/debug/property_model", false);
	}
	
}
