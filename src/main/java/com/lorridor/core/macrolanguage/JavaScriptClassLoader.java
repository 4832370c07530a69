package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.service.api.IExternalLaunch;
import com.lorridor.core.service.api.IfindItemBySymbol;
import com.lorridor.core.service.scriptapi.IPExBitFieldAPI;
import com.lorridor.core.service.scriptapi.IPExComponentAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorEnumItemAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorEventItemAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorGroupItemAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorInheritedLinkedItemAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorIntegerItemAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorItemAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorListItemAPI;
import com.lorridor.core.service.scriptapi.IPExInspectorMethodItemAPI;
import com.lorridor.core.service.scriptapi.IPExListInspectorItemsAPI;
import com.lorridor.core.service.scriptapi.IPExProcessorAPI;
import com.lorridor.core.service.scriptapi.IPExProjectAPI;
import com.lorridor.core.service.scriptapi.IPExRegisterAPI;
import com.lorridor.core.service.scriptapi.IPExScriptContextAPI;
import com.lorridor.core.service.scriptapi.IPExScriptOutputAPI;
import com.lorridor.core.service.scriptapi.IPExStringListItemAPI;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * Class loader used for JavaScript code run by the macroprocessor.<br>
 * Classes that are loaded in JavaScript context are checked prior loading - so that only some classes in the system and
 * in the PEx package can be loaded (there is a filter - the desired whitelist and access to other classes
 * is blocked).
 */
public class JavaScriptClassLoader extends ClassLoader {

	/**
		 * This is the list of system classes that may be loaded in JavaScript.
		 */
		@NonNull
		private static final String[] SYSTEM_CLASS_WHITE_LIST = {
		"java.lang.Object",
		"java.lang.Boolean",
		"java.lang.Byte",
		"java.lang.Character",
		"java.lang.Double",
		"java.lang.Float",
		"java.lang.Integer",
		"java.lang.Long",
		"java.lang.Math",
		"java.lang.Number",
		"java.lang.Short",
		"java.lang.String",
		"javax.script.ScriptEngineManager",
		"com.sun.script.javascript.RhinoScriptEngineFactory",
		"org.apache.xerces.parsers.SAXParser",
		"com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl",
		"com.sun.org.apache.xerces.internal.impl.dv.dtd.DTDDVFactoryImpl"

	}; //$NON-NLS-1$
	
	/**
	 * This is the list of system classes with one of prefixes in this list which may be loaded in JavaScript.
	 */
	@NonNull
	private static final String[] SYSTEM_CLASS_PREFIX_WHITE_LIST = {
		"jdk.internal.dynalink.support.messages"
	}; //$NON-NLS-1$
	
	/**
	 * This is the list of PEx classes that may be loaded in JavaScript.
	 */
	@NonNull
	private static final String[] PEX_CLASS_WHITE_LIST = {
		JavaScriptThread.class.getName(),
		IExternalLaunch.class.getName(),
		IfindItemBySymbol.class.getName(),
		IPExBitFieldAPI.class.getName(),
		IPExComponentAPI.class.getName(),
		IPExProcessorAPI.class.getName(),
		IPExInspectorEnumItemAPI.class.getName(),
		IPExInspectorEventItemAPI.class.getName(),
		IPExInspectorGroupItemAPI.class.getName(),
		IPExInspectorInheritedLinkedItemAPI.class.getName(),
		IPExInspectorIntegerItemAPI.class.getName(),
		IPExInspectorItemAPI.class.getName(),
		IPExInspectorListItemAPI.class.getName(),
		IPExInspectorMethodItemAPI.class.getName(),
		IPExListInspectorItemsAPI.class.getName(),
		IPExProjectAPI.class.getName(),
		IPExRegisterAPI.class.getName(),
		IPExScriptContextAPI.class.getName(),
		IPExScriptOutputAPI.class.getName(),
		IPExStringListItemAPI.class.getName()
	}; //$NON-NLS-1$

	/**
	 * This is the list of system class that may be loaded in JavaScript.
	 */
	@NonNull
	static final Set<String> SYSTEM_CLASS_WHITE_HASH =
	CollectionsUtils.unmodifiableSet( new HashSet<String>( Arrays.asList( SYSTEM_CLASS_WHITE_LIST ) ) );
	
	/**
	 * This is the list of PEx class that may be loaded in JavaScript.
	 */
	@NonNull
	static final Set<String> PEX_CLASS_WHITE_HASH =
		CollectionsUtils.unmodifiableSet( new HashSet<String>( Arrays.asList( PEX_CLASS_WHITE_LIST ) ) );

	/**
	 * List of currently loaded classes in local JavaScript class loader.
	 * The classes are loaded and cached using {@link JavaScriptClassLoader} instead of
	 * system class loader to have control over this process.
	 */
	@NonNull
	private static Hashtable<String, Class<?>> classes =
		new Hashtable<String, Class<?>>();

	/**
	 * This is indicator of debug mode enabled or disabled. If debug mode is enabled
	 * then some diagnostic messages are written to console.
	 */
	private boolean debugMode = false;
	
	/**
	 * This is indicator of secure mode enabled or disabled. If secure mode is enabled
	 * whitelist filtering when loading classes in JavaScript is enabled.<br>
	 * Warning - this field should be always TRUE.
	 */
	private boolean securedMode = true;

	/**
	 * Constructs a new class loader using the specified parent class loader for delegation.
	 *
	 * @param parent - may be null
	 */
	JavaScriptClassLoader(final ClassLoader parent) {
		// A null parent makes the bootstrap loader the delegation target, as in ClassLoader.
		super( parent );
		if( !PEDebug.isFSLdebug() )
			debugMode = false;
		if( !debugMode )
			securedMode = true;
	}

	/**
	 * Attempt to load new class defined by provided class name.
	 * The class is loaded as an resource in the classloader and the name of the file
	 * is derived from the provided name by substituting '.' by system separator char and
	 * adding file extension.<br>
	 * Loaded bytes are then converted to class type using {@link #defineClass(String, byte[], int, int)}
	 * and resolved. If any error occurs null is returned.
	 *
	 * @param className - loaded class name (with eventual package subpath).
	 * @return loaded class or null.
	 */
	@Nullable
	private Class<?> getClass(@NonNull final String className) {

		// The resource path is built from the dotted name. For example, "java.lang.String" becomes
		// "java/lang/String.class" where the separator is '/'.
		final String classFile = className.replace( '.', File.separatorChar ) + ".class"; //$NON-NLS-1$
		byte[] classData = null;
		try {
			classData = loadClassData( className, classFile );
			if( classData != null ) {
				// The whole array is passed as the class definition, so it must hold exactly one
				// complete class file.
				final Class<?> c = defineClass( className, classData, 0, classData.length );
				resolveClass( c );
				return c;
			}
			else if( debugMode )
				System.out.println( new StringBuilder( "<<<JavaScriptClassLoader>>> FAILED!!! - " ) //$NON-NLS-1$
				.append( className ).append( " (no data in resource)" ) //$NON-NLS-1$
				.toString() );
		} catch( IOException e ) {
			// The stack trace is printed whether or not debug mode is on; only the summary line
			// depends on debugMode.
			e.printStackTrace();
			if( debugMode )
				System.out.println( new StringBuilder( "<<<JavaScriptClassLoader>>> FAILED!!! - " ) //$NON-NLS-1$
				.append( className ).append( " (IO exception on resource)" ) //$NON-NLS-1$
				.toString() );
		}
		return null;

	}

	/**
	 * Load class data as byte array from the class file as resource in the classloader.
	 *
	 * @param fileName - complete name of the class file with eventual package subpath.
	 * @return resource loaded as bytes or null
	 * @throws IOException On file read problems.
	 */
	@Nullable
	private byte[] loadClassData(@NonNull final String className, @NonNull final String fileName ) throws IOException {

		InputStream stream = null;
		try {
			// The bytes are looked up through the loader of the class as already resolvable by
			// Class.forName. A name that loader cannot resolve gives null here instead of an
			// exception.
			stream = Class.forName( className ).getClassLoader().getResourceAsStream( fileName );
		} catch( ClassNotFoundException e ) {
			if( debugMode )
				System.out.println( new StringBuilder( "<<<JavaScriptClassLoader>>> FAILED!!! - " ) //$NON-NLS-1$
				.append( className ).append( " (class not found in resource)" ) //$NON-NLS-1$
				.toString() );
			return null;
		}

		if( stream == null ) {
			if( debugMode )
				System.out.println( new StringBuilder( "<<<JavaScriptClassLoader>>> FAILED!!! - " ) //$NON-NLS-1$
				.append( className ).append( " (resource not found)" ) //$NON-NLS-1$
				.toString() );
			return null;
		}

		int size = stream.available(); // get bytes size of the stream
		byte buff[] = new byte[size];
		DataInputStream in = new DataInputStream( stream );
		in.readFully(buff);
		in.close();
		return buff;
	}

	/**
	 * Return TRUE if provided class name starts with one of prefixes
	 * listed in the {@link #SYSTEM_CLASS_PREFIX_WHITE_LIST}
	 *
	 * @param className - tested class name.
	 * @return true if load permitted.
	 */

	private boolean isWhitePrefixedClassName( @NonNull final String className ) {
		// This is a plain string-prefix match, not a package check. Any name beginning with a
		// listed prefix passes, including names that only share the leading characters.
		for( final String prefixedName : SYSTEM_CLASS_PREFIX_WHITE_LIST )
			if( className.startsWith( prefixedName ) )
				return true;
	    return false;
	}

	@Override
	@Nullable
	public synchronized Class<?> loadClass(@Nullable final String className ) throws ClassNotFoundException {

		// A null name yields null instead of a ClassNotFoundException.
		if( className == null )
			return null;

		Class<?> result = null;
		if( debugMode )
			System.out.println( new StringBuilder( "<<<JavaScriptClassLoader>>> Load class: " ) //$NON-NLS-1$
			.append( className )
			.toString() );

		// In secured mode a name is served only if it is in one of the two exact-name sets or
		// matches a whitelisted prefix. Any other name skips the parent entirely and returns null,
		// which blocks scripts from reaching classes outside the lists.
		if( !securedMode ||
			SYSTEM_CLASS_WHITE_HASH.contains( className ) ||
			PEX_CLASS_WHITE_HASH.contains( className ) ||
			isWhitePrefixedClassName( className ) ) {

			// If the system is configured like this, then load classes which are
			// available in the classloader of JavaScript.
			//
			// First check if class was not previously created like this and if
			// it is available in local cache (singleton instance is used!).

			if( classes.containsKey( className ) ) {
				if( debugMode )
					System.out.println( new StringBuilder( "<<<JavaScriptClassLoader>>> OK - " ) //$NON-NLS-1$
					.append( className ).append( " loaded from local cache" ) //$NON-NLS-1$
					.toString() );

				// A cached class is returned without asking the parent again. The cache key is the
				// exact binary name, so names differing only in form are cached separately.
				return classes.get( className );
			}

			// If class is not in local cache try to let the parent loader
			// to find it.

			result = super.loadClass( className );

			// If not in parent (typically not available yet) then lets
			// try to load it ourselves as a resource and cache the result.

			if( result == null ) {
				// This is reached only when the parent returned null rather than throwing. The
				// class is then defined from its bytes by this loader.
				result = getClass( className );
				if( debugMode )
					if( result != null )
						System.out.println( new StringBuilder( "<<<JavaScriptClassLoader>>> OK - " ) //$NON-NLS-1$
						.append( className ).append( " loaded from resource" ) //$NON-NLS-1$
						.toString() );
					else
						System.out.println( new StringBuilder( "<<<JavaScriptClassLoader>>> FAILED!!! - " ) //$NON-NLS-1$
						.append( className )
						.toString() );
			}
			else if( debugMode )
				System.out.println( new StringBuilder( "<<<JavaScriptClassLoader>>> OK - " ) //$NON-NLS-1$
				.append( className ).append( " loaded from parent" ) //$NON-NLS-1$
				.toString() );

			// The cache is static, so a class resolved through one loader instance is returned by
			// every later instance. Only non-null results are stored, so a failed lookup is
			// retried on the next request.
			if( result != null )
				classes.put( className, result );
		}
		return result;
	}

}
