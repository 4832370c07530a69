/*
 * Reads the running platform's version string and maps its major.minor part to one of the integer
 * ECLIPSE constants. getFrameworkVersion tries two system properties and then the version of the
 * org.eclipse.platform bundle. getMainMinorVersion cuts that string at its second dot, and
 * getPlatformVersion compares the result against fixed strings.
 */
package com.lorridor.utils.runtime;

import com.lorridor.utils.Nullable;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

public class PlatformDetect 
{
	/**
	 * Undetected ECLIPSE version
	 */
	public final static int ECLIPSE_UNKNOWN = -1;
	
	/**
	 * Eclipse version 3.4 - Galileo
	 */
	public final static int ECLIPSE_GALILEO = 0;
	
	/**
	 * Eclipse version 3.5  - Ganymede
	 */
	public final static int ECLIPSE_GANYMEDE = 1;
	
	/**
	 * Eclipse version 3.6 - Helios
	 */
	public final static int ECLIPSE_HELIOS = 2;
	
	/**
	 * Eclipse version 3.7 - Indigo
	 */
	public final static int ECLIPSE_INDIGO = 3;
	
	/**
	 * Eclipse version 3.8 - Juno
	 */
	public final static int ECLIPSE_JUNO = 4;
	
	/**
	 * Eclipse version 3.9 - Kepler
	 */
	public final static int ECLIPSE_KEPLER = 5;

	/**
	 * Eclipse version 4.4 - Luna
	 */
	public final static int ECLIPSE_LUNA = 6;

	/**
	 * Eclipse version 4.5 - Mars
	 */
	public final static int ECLIPSE_MARS = 7;

	/**
	 * Eclipse version 4.6 - Neon
	 */
	public final static int ECLIPSE_NEON = 8;

	public static String getFrameworkVersion()
	{
		String version = System.getProperty("osgi.framework.version");
		if(version == null)
		{
			// Each fallback is tried only when the previous source gave null, and the result can
			// still be null.
			version = System.getProperty("eclipse.buildId");
			if(version == null)
			{
				Bundle b = Platform.getBundle("org.eclipse.platform");
				if(b != null)
				{
					Version v = b.getVersion();
					if(v!=null)
					{
						version = v.toString();
					}
				}
			}
		}
		return version;
	}
	
	@Nullable
	public static String getMainMinorVersion() 
	{
		String version = getFrameworkVersion();
		if (version == null) return null;
		
		// At least two dots are needed: 4.6.3 yields 4.6, while plain 4.6 or a string that starts
		// with a dot yields null.
		int p = version.indexOf('.');
		if(p>0)
		{
			p = version.indexOf('.', p + 1);
			if (p>0) return version.substring(0, p);
		}
		
		return null;
	}

	/**
	 * Returns one of ECLIPSE_XXXXX constants 
	 */
	public static int getPlatformVersion()
	{
		String version = getMainMinorVersion();
		// A missing or unusable version gives -1, the same value as ECLIPSE_UNKNOWN.
		if (version == null) return -1;
		
		if ("3.4".equals(version)) return ECLIPSE_GALILEO;
		if ("3.5".equals(version)) return ECLIPSE_GANYMEDE;
		if ("3.6".equals(version)) return ECLIPSE_HELIOS;
		if ("3.7".equals(version)) return ECLIPSE_INDIGO;
		if ("3.8".equals(version)) return ECLIPSE_JUNO;
		if ("3.9".equals(version)) return ECLIPSE_KEPLER;
		if ("4.4".equals(version)) return ECLIPSE_LUNA;
		if ("4.5".equals(version)) return ECLIPSE_MARS;
		if ("4.6".equals(version)) return ECLIPSE_NEON;

		// Any other major.minor, such as 4.7 or 3.3, falls through to ECLIPSE_UNKNOWN.
		return ECLIPSE_UNKNOWN;
	}
	
	public static void main(String[] args) 
	{
		// Prints the raw version string and then its major.minor part, either of which may be
		// null.
		System.out.println(PlatformDetect.getFrameworkVersion());
		System.out.println(PlatformDetect.getMainMinorVersion());
	}
	
}
