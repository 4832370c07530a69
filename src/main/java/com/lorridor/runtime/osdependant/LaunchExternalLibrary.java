/*
 * Loads one external library and forwards named function calls to it through IExternalLibraryAPI.
 * The library is either a native shared library reached through the JNI stub LaunchExtObject, a
 * Java class or jar loaded by its own class loader, or an Eclipse registered extension. The
 * constructor picks the kind from the file extension and sets the fields that
 * callExternalLibraryFunction later branches on. loadLibrary tries candidate file names until one
 * constructor succeeds, and unloadLibrary, also run from finalize, releases the native handle and
 * drops the Java references.
 */
package com.lorridor.runtime.osdependant;

import com.lorridor.core.service.scriptapi.IPExComponentAPI;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.files.UtilsFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;

public class LaunchExternalLibrary 
	implements IExternalLibraryAPI
{	
	/**
	 * A name with this suffix passes the constructor's existence check without a file on disk; the
	 * name part before the suffix becomes the extension id.
	 */
	@NonNull
	private static final String ECLIPSE_EXTENSION_SUFFIX = ".extension";
	
	// if true Java library is used else native library
	private boolean isJava;
	/**
	 * Set only for the ".extension" case, so that callExternalLibraryFunction delegates to
	 * LaunchPluginExtension instead of calling through reflection.
	 */
	private boolean isJavaExtension = false;
	
	// Eclipse JVM internal
	private ClassLoader classLoader;
	/**
	 * The loaded class and its instance, made with the public no-argument constructor; for
	 * extensions lib is a LaunchPluginExtension.
	 */
	private Class libClass;
	private Object lib; 
		
	/**
	 * Used only when isJava is false; a libId of 0 means no native library is held, which
	 * unloadLibrary relies on.
	 */
	private LaunchExtObject nativeLib;
	private long libId;
	/**
	 * The file name without directory and extension, e.g. "my.tool.extension" gives "my.tool",
	 * since only the last dot splits off the extension.
	 */
	private String extensionId;

	/**
	 * Passed as the first argument to every Java or extension call; it is stored only after
	 * loading has succeeded.
	 */
	private Object context;
	
	/**
	 * Package-visible because LaunchExtObject appends osArchExtension to its stub library name as
	 * well.
	 */
	static String osLibExtension;
	static String osArchExtension;
	
	
	static {
		// An os.arch such as "amd64" contains "64", so on such a JVM a library "foo" is looked up
		// as "foo64".
		if (System.getProperty("os.arch").contains("64")) {
			osArchExtension = new String("64");
		}
		else {
			osArchExtension = new String("");
		}		
		// The check ignores case; every system whose os.name lacks "windows" gets ".so".
		if (System.getProperty("os.name").toLowerCase().contains("windows")) {
			osLibExtension = new String(".dll");
		}
		else {
			osLibExtension = new String(".so");
		}
	}
	
	
	/**
	 * Constructor object able to load both Java library and non-Java library.
	 * According to library name and extension the object decide about internal handling in further operation with 
	 * loaded library
	 * 
	 * @param libFile name of the library/module
	 */
	public LaunchExternalLibrary(String libFile) {
		this(libFile, null);
	}
	/**
	 * Constructor object able to load both Java library and non-Java library.
	 * According to library name and extension the object decide about internal handling in further operation with 
	 * loaded library
	 * 
	 * @param libFile name of the library/module
	 * @param context used in Eclipse extensions to get the context  
	 */
	public LaunchExternalLibrary(String libFile, Object context)
	{
		String libDirectory = null;
		String libName = null;
		String libExtension = null;
		
		libFile = UtilsFile.convertToOSPathFormat(libFile);
		
		// Defaults to the full length, so a file name without a dot keeps its whole tail as
		// libName.
		int j = libFile.length();
		
		if ( (new File(libFile)).exists() 			|| 
				libFile.endsWith(ECLIPSE_EXTENSION_SUFFIX))
		{			
			
			String libPath; 
			
			try {
				libPath = (new File (libFile)).getCanonicalPath();
			}
			catch (IOException e) {
				throw new RuntimeException("LaunchExtObject.constructor: bad library file name or path", e);
			}

			// Scans the canonical path backward: the first dot sets the extension and the end of
			// the name, the first separator splits directory from name, and i = -1 ends the loop.
			// E.g. "/opt/libs/foo.JAR" gives extension ".jar", name "foo" and directory
			// "/opt/libs/".
			for (int i = libPath.length() - 1; i > 0; i--)
			{
				if ((null == libExtension) && (libPath.charAt(i) == '.'))
				{
					libExtension = libPath.substring(i, libPath.length()).toLowerCase();
					j = i;	
				}
				
				if (libPath.charAt(i) == File.separatorChar)
				{
					libName = new String(libPath.substring(i + 1, j));
					libDirectory = new String(libPath.substring(0, i + 1));
					i = -1;
				}
			}
			
			// No separator was found above index 0, so the name runs from the start and the
			// directory is the current one.
			if (libName == null)
			{
				libName = libPath.substring(0, j);
				libDirectory = new String("." + File.separator);
			}
			
			if (".class".equals(libExtension)  ||
				".jar".equals(libExtension)    ||
				".extension".equals(libExtension))
			{
				isJava = true;
			}
			
			if (!isJava)
			{
				try {
					nativeLib = new LaunchExtObject();
					libId = nativeLib.loadExtLib(libPath);
				}
				catch (java.lang.OutOfMemoryError e) {
					throw new RuntimeException("LaunchExtObject.constructor: not possible to load requested library " +
							"(Out of memory error during loading stub library)", e);
				}
				
				// loadExtLib returns 0 when the native library could not be loaded.
				if (libId == 0)
					throw new RuntimeException("LaunchExtObject.constructor: not possible to load requested library " +
											   "(library not found?)");
			}
			else
			{
				try
				{
					if (".extension".equals(libExtension))
					{
						libClass = LaunchPluginExtension.class;
						lib = new LaunchPluginExtension();
						isJavaExtension = true;
						extensionId = libName;
					}
					else
					{
					if (".jar".equals(libExtension))
					{
						try {
							// The jar root is the class path and the class name equals the jar's
							// file name, so foo.jar must hold a class foo at its root.
							java.net.URL jarUrl = new java.net.URL("jar:file:" + libPath + "!/");
							classLoader = new URLClassLoader(new java.net.URL[] { jarUrl }, this.getClass().getClassLoader());
							libClass = classLoader.loadClass(libName);
							lib = libClass.newInstance();
						}
						catch (MalformedURLException e) {
							throw new RuntimeException("LaunchExtObject.constructor: bad library file name or path", e);
						}
					}
					else
					{
						if (".class".equals(libExtension))
						{
							try {
								// The file's directory becomes the class path root, so the class
								// must be in the default package.
								java.net.URL libUrl = new File(libDirectory).toURI().toURL();
								classLoader = new URLClassLoader(new java.net.URL[] { libUrl }, this.getClass().getClassLoader());
								libClass = classLoader.loadClass(libName);
								lib = libClass.newInstance();
							}
							catch (MalformedURLException e) {
								throw new RuntimeException("LaunchExtObject.constructor: bad library file name or path", e);
							}
						}
						else
						{
							throw new RuntimeException("LaunchExtObject.constructor: Unsupported library extension '" + libExtension + "'");
						}
							
					}
					}
				}
				catch (SecurityException e) {
					throw new RuntimeException("LaunchExtObject.constructor: SecurityException", e);
				}
				catch (ClassNotFoundException e) {
					throw new RuntimeException("LaunchExtObject.constructor: ClassNotFoundException", e);
				}
				catch (InstantiationException e) {
					throw new RuntimeException("LaunchExtObject.constructor: InstantiationException", e);
				}
				catch (IllegalAccessException e) {
					throw new RuntimeException("LaunchExtObject.constructor: IllegalAccessException", e);
				}
			}
		}
		else {
			throw new RuntimeException(MessageFormat.format("LaunchExtObject.constructor: library \"{0}\" not found", libFile));
		}
		this.context = context;
	}
	
	/**
	 * These overloads wrap a single name in an array; the ones without a context pass null.
	 */
	public static IExternalLibraryAPI loadLibrary(String libFile, IPExComponentAPI context)
	{
		String[] libFiles = {libFile};
		return loadLibrary(libFiles, context);
	}

	public static IExternalLibraryAPI loadLibrary(String libFile)
	{
		String[] libFiles = {libFile};
		return loadLibrary(libFiles, null);
	}
	
	public static IExternalLibraryAPI loadLibrary(String[] libFiles)
	{
		return loadLibrary(libFiles, null);
	}
	/**
	 * Tries to load the given library files in order and returns the first one that loads.
	 * A file with an extension is loaded as given; a file without one is tried with ".jar"
	 * and then with the OS native library extension.
	 * 
	 * @param libFiles candidate library files
	 * @param context context passed to the library
	 * @return loaded library
	 */
	public static IExternalLibraryAPI loadLibrary(String[] libFiles, IPExComponentAPI context)
	{
		LaunchExternalLibrary libObject = null;
		
		// The loop condition stops at the first candidate that loads.
		for (int i = 0; i < libFiles.length && (null == libObject); i++)
		{
			boolean vHasExtension = false;
			
			// The backward scan stops at a slash or at index 0, so a dot in a directory name or a
			// leading dot does not count as an extension.
			for (int j = libFiles[i].length() - 1; (!vHasExtension) && (j > 0)              &&
												   (libFiles[i].charAt(j) != '\\')      &&
												   (libFiles[i].charAt(j) != '/'); j--)
			{
				if (libFiles[i].charAt(j) == '.')
				{
					vHasExtension = true;
					
					// The arch suffix goes before the native extension: on 64-bit Linux
					// "lib/foo.so" becomes "lib/foo64.so", written back into the caller's array.
					if (osLibExtension.equals(libFiles[i].substring(j)))
						libFiles[i] = libFiles[i].substring(0, j) + osArchExtension + osLibExtension; 
				}
			}
			
			// A name with an extension gets one attempt; on failure the next candidate is tried.
			if (vHasExtension)
			{				
				try {
					libObject = new LaunchExternalLibrary(libFiles[i], context);
					continue;
				}
				catch (java.lang.RuntimeException e) {
					continue;
				}
			}
			
			// A name without an extension is tried as "foo.jar" and then, on 64-bit Windows, as
			// "foo64.dll"; failures are swallowed.
			try {
				libObject = new LaunchExternalLibrary(libFiles[i] + ".jar", context);
				continue;
			} 
			catch (java.lang.RuntimeException e1) {  }
			
			try {
				libObject = new LaunchExternalLibrary(libFiles[i] + osArchExtension + osLibExtension, context);
			} 
			catch (java.lang.RuntimeException e2) {  }
		}
		
		if (null == libObject)
			throw new RuntimeException("LaunchExtObject.loadLibrary: not possible to load requested library " +
									   "(library not found?)");	
		
		return libObject;
	}

	
	/**
	 * Function calls some function from loaded library. 
	 */
	@Override
	public String[][] callExternalLibraryFunction(String functionName, String params)
	{
		String[][] resultArray;
		
		// For native results with two or more rows the first two rows are swapped, e.g. {a, b, c}
		// becomes {b, a, c}; a null result is returned as it is.
		if (!isJava)
		{
			try
			{
				resultArray = nativeLib.callExtLibFunction(libId, functionName, params);
			
				if (resultArray != null)
				{
					if (resultArray.length > 1)
					{
						String[] tmp = resultArray[0];
						resultArray[0] = resultArray[1];
						resultArray[1] = tmp;					
					}
				}
			}
			catch (java.lang.NoClassDefFoundError e) {
				throw new RuntimeException("LaunchExtObject.callExternalLibraryFunction: external library function failed " +
										   "(Requested class definition not found)", e);
			}
			catch (java.lang.OutOfMemoryError e) {
				throw new RuntimeException("LaunchExtObject.callExternalLibraryFunction: external library function failed " +
										   "(Out of memory error during execution)", e);
			}				
			catch (java.lang.IndexOutOfBoundsException e) {
				throw new RuntimeException("LaunchExtObject.callExternalLibraryFunction: external library function failed " +
										   "(Result object index out of bounds)", e);
			}
			catch (RuntimeException e) {
				// Any other runtime failure is rewrapped with only its text, not as the cause.
				throw new RuntimeException("LaunchExtObject.callExternalLibraryFunction: " + e);
			}
		}
		else
		{			
			if (isJavaExtension)
			{
				resultArray = ((LaunchPluginExtension)lib).executeRegisteredExtension(extensionId, functionName, context, params);
			}
			else
			{
				try {
					// The class must have a public method named functionName taking (Object,
					// String) and returning String[][]; an exception thrown inside it arrives as
					// InvocationTargetException.
					Method libMethod = libClass.getMethod(functionName, Object.class, String.class);
					resultArray = (String[][])libMethod.invoke(lib, context, params);
				} 				
				catch (InvocationTargetException e) {
					throw new RuntimeException("LaunchExtObject.callExternalLibraryFunction: Invocation Target Exception");
				}
				catch (IllegalAccessException e) {
					throw new RuntimeException("LaunchExtObject.callExternalLibraryFunction: Illegal Access Exception");
				}
				catch (NoSuchMethodException e) {
					throw new RuntimeException("LaunchExtObject.callExternalLibraryFunction: No Such Method Exception");
				}
			}
		}	
		return resultArray;
	}
	
	/** 
	 * Remove library from the memory.
	 */
	@Override
	public void unloadLibrary()
	{
		// libId is reset afterwards, so a second call, such as the one from finalize after an
		// explicit unload, does not free the native library twice.
		if (!isJava && (libId != 0))
			nativeLib.freeExtLib(libId);	
		
		libId = 0;
		lib = null; 
		libClass = null;
		classLoader = null;
	}	
	
	@Override
	protected void finalize() throws Throwable
	{
		unloadLibrary();
	}
}
