/*
 * Finds an Eclipse extension contributed to the "externalLaunch" extension point whose id
 * attribute matches, instantiates its "class" attribute as IExternalLaunch and runs the named
 * function on it. A missing extension or a CoreException is logged and yields
 * IExternalLaunch.EMPTY_RESULT instead of an exception.
 */
package com.lorridor.runtime.osdependant;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.service.api.IExternalLaunch;
import com.lorridor.debug.Logging;

import java.text.MessageFormat;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class LaunchPluginExtension
{
	public String[][] executeRegisteredExtension(String extensionId, String functionName, Object context, String params)
	{
		PEDebug.isFSLdebug();

		try
		{
			IExternalLaunch extension = getRegisteredLaunchExtension(extensionId);
			if (extension == null)
			{
				String message = MessageFormat.format("Launch extension \"{0}\" not found in the registry", extensionId);
				Logging.log(message, "com.freescale.lorridor.core.service");
				return IExternalLaunch.EMPTY_RESULT;
			}
			return extension.runExternalFunction(context, functionName, params);
		}
		catch (CoreException e)
		{
			String message = MessageFormat.format("Error during launching extension \"{0}\"",extensionId);
			e.printStackTrace();
			Logging.log(message, "com.freescale.lorridor.core.service");					
			return IExternalLaunch.EMPTY_RESULT;
		}
	}
	
	protected IExternalLaunch getRegisteredLaunchExtension(String extensionId) throws CoreException
	{
		// A null id is reported by the caller as not found.
		if (extensionId == null)
			return null;
		
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		
		IConfigurationElement extensions[] = reg.getConfigurationElementsFor("com.freescale.lorridor.core.service", "externalLaunch");
		
		for (IConfigurationElement extension : extensions)
		{
			String id = extension.getAttribute("id");
			if (extensionId.equals(id))
			{
				// The first element with a matching id wins, and a new instance is created on
				// every lookup.
				return (IExternalLaunch) extension.createExecutableExtension("class");
			}
		}
		return null;
	}
}
