package com.lorridor.configuration;

import java.io.File;

/**
 * Directories of the installation. Each is a setting of the machine, read from a system property
 * when the class is loaded:
 * <ul>
 * <li>{@code com.lorridor.systemDirectory} - the system directory holding Config/, Drivers/, Beans/,
 * CPUs/ (no default: while it is empty the application asks for it and does not start)</li>
 * <li>{@code com.lorridor.allUsersConfigDirectory} - writable configuration shared by all users,
 * with its caches (default: &lt;user.home&gt;/.lorridor/config)</li>
 * <li>{@code com.lorridor.userWorkingDirectory} - the user's working copies of system files
 * (default: &lt;user.home&gt;/.lorridor/work)</li>
 * </ul>
 */
public final class PEConfiguration {

	public static final String SYSTEM_DIRECTORY_PROPERTY = "com.lorridor.systemDirectory";
	public static final String ALL_USERS_CONFIG_DIRECTORY_PROPERTY = "com.lorridor.allUsersConfigDirectory";
	public static final String USER_WORKING_DIRECTORY_PROPERTY = "com.lorridor.userWorkingDirectory";

	/** The PE configuration folder relative to the system directory. */
	public static final String ConfigPERelDirectory = "Config\\PE";

	/**
	 * Base of the writable defaults, for example <user.home>/.lorridor/config.
	 */
	private static final String DEFAULT_BASE = System.getProperty("user.home") + File.separator + ".lorridor";

	/**
	 * All three are read once, when the class loads. A property set later has no effect unless the
	 * field is assigned. The empty string means "not set".
	 */
	public static String SystemDirectory = System.getProperty(SYSTEM_DIRECTORY_PROPERTY, "");
	public static String AllUsersConfigDirectory = System.getProperty(ALL_USERS_CONFIG_DIRECTORY_PROPERTY,
			DEFAULT_BASE + File.separator + "config");
	public static String UserWorkingDirectory = System.getProperty(USER_WORKING_DIRECTORY_PROPERTY,
			DEFAULT_BASE + File.separator + "work");

	private PEConfiguration() {
	}

	/**
	 * The getters return the public fields, so an assignment to a field is what every later caller
	 * sees.
	 */
	public static String getSystemDirectory() {
		return SystemDirectory;
	}

	public static String getAllUsersConfigDirectory() {
		return AllUsersConfigDirectory;
	}

	public static String getUserWorkingDirectory() {
		return UserWorkingDirectory;
	}
}
