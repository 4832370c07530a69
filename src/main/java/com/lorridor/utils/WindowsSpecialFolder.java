package com.lorridor.utils;

import com.lorridor.utils.os.OSDetect;

import java.io.File;

/**
 * Wraps a native library that resolves Windows special folder paths; on any other platform
 * getDefault returns null and no instance exists.
 */
public class WindowsSpecialFolder {

	// We define only common folders
	public static final int CSIDL_COMMON_APPDATA = 35;
	public static final int CSIDL_PERSONAL = 5;
	public static final int CSIDL_APPDATA = 26;
	public static final int CSIDL_LOCAL_APPDATA = 28;
	/**
	 * The value 16384 is a single bit, so OR-ing it with one of the folder constants keeps both
	 * values intact.
	 */
	public static final int CSIDL_FLAG_DONT_VERIFY = 16384; // combine csidl
															// with this
															// parameter
															// to perform full
															// creation of a
															// folder

	@NonNull
	public static final String DLL_NAME = "WindowsSpecialFolder";

	private static WindowsSpecialFolder instance;

	/**
	 * Create instance of the WindowsSpecialFolder helper class
	 * 
	 * @param binPath
	 *            System folder where WindowsSpecialFolder dll is located for
	 *            direct loading of a library or null to use system library
	 *            loading functions
	 * @return Successfull instance or null in case of problems or non windows
	 *         platform
	 */
	public static WindowsSpecialFolder getDefault(String binPath) {
		if (!OSDetect.isWindows()) {
			System.out
					.println("Do not create instances of WindowsSpecialFolder in not-windows platform!");
			return null;
		}

		// The instance is cached only after the library has loaded, so a failed load is retried on
		// the next call.
		if (instance == null) {
			try {
				File f;
				f = new File(binPath + File.separator
						+ WindowsSpecialFolder.DLL_NAME + ".dll");

				// A library file under binPath is preferred; otherwise the system search path is
				// tried, and a null binPath is simply joined into the name as text.
				if (f.exists()) {
					System.load(binPath + File.separator
							+ WindowsSpecialFolder.DLL_NAME + ".dll");
				} else { // try system with default directories
					System.loadLibrary(DLL_NAME);
				}
				instance = new WindowsSpecialFolder();

			} catch (UnsatisfiedLinkError e) {
				// A load failure returns null without caching, and a later call with a different
				// binPath can still succeed.
				return null;
			}
		}

		return instance;
	}

	/**
	 * Returns path for given special folder.
	 * 
	 * @param pShellUIWindowHandle
	 *            Used to build owner window for the dialogs if they need to be
	 *            raised.
	 * @param folder
	 *            Type of special folder (e.g. CSIDL_APPDATA). You can combine
	 *            these values with CSIDL_FLAG_DONT_VERIFY to request
	 *            information about given special folder regardless if it
	 *            already exists.
	 * @param createDirectories
	 *            If true 'folder' will be created
	 * @return Path to the special windows folder or null if not exists (and
	 *         'createDirectories' is set to false).
	 */
	public native String getSpecialFolderPath(long pShellUIWindowHandle,
			int folder, boolean createDirectories);

	/**
	 * Manual check that prints three folders; the flag in each call asks for the path even when
	 * the folder does not exist.
	 */
	public static void main(String args[]) {
		WindowsSpecialFolder fld = WindowsSpecialFolder
				.getDefault("e:\\temp\\javadpr");
		if (fld != null) {
			System.out.println(fld.getSpecialFolderPath(0,
					WindowsSpecialFolder.CSIDL_COMMON_APPDATA
							| WindowsSpecialFolder.CSIDL_FLAG_DONT_VERIFY,
					false));
			System.out.println(fld.getSpecialFolderPath(0,
					WindowsSpecialFolder.CSIDL_LOCAL_APPDATA
							| WindowsSpecialFolder.CSIDL_FLAG_DONT_VERIFY,
					false));
			System.out.println(fld.getSpecialFolderPath(0,
					WindowsSpecialFolder.CSIDL_PERSONAL
							| WindowsSpecialFolder.CSIDL_FLAG_DONT_VERIFY,
					false));
		} else
			System.out.println("Error or non windows platform");
	}
}
