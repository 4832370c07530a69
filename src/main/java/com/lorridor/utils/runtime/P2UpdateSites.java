/*
 * Finds the p2 metadata repositories known to the running application and returns the local ones
 * as files. createAgent looks up the provisioning agent through an OSGi service tracker on this
 * bundle's context. getLocalUpdateSites asks that agent's metadata repository manager for known
 * repositories and keeps only file and jar locations, returning an empty array when no agent is
 * found.
 */
package com.lorridor.utils.runtime;

import com.lorridor.utils.NonNull;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.URIUtil;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.repository.metadata.IMetadataRepositoryManager;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class P2UpdateSites 
{
	@NonNull 
	final static String Bundle_ID = "com.freescale.lorridor.utils";
	
	private static IProvisioningAgent createAgent() 
	{
		// Find the provisioning agent used to support provisioning within this application.
		BundleContext context = Platform.getBundle(Bundle_ID).getBundleContext();
		assert context != null;  
		ServiceTracker<IProvisioningAgent,IProvisioningAgent> tracker = new ServiceTracker<IProvisioningAgent,IProvisioningAgent>(context, IProvisioningAgent.class, null);
		tracker.open();
		// The tracker is closed right after reading the service, so the agent is looked up afresh
		// on every call.
		IProvisioningAgent agent = tracker.getService();
		tracker.close();
		return agent;
	}

	@NonNull
	public File[] getLocalUpdateSites() 
	{

		// Acquire the provisioning agent.
		IProvisioningAgent agent = createAgent();
		if (agent == null) return new File[0];

		// Access and use a metadata repository manager
		IMetadataRepositoryManager manager = (IMetadataRepositoryManager) agent
				.getService(IMetadataRepositoryManager.SERVICE_NAME);
		URI[] repositoryLocations = manager.getKnownRepositories(4);
		ArrayList<File> locations = new ArrayList<>(repositoryLocations.length);

		for (URI uri : repositoryLocations) 
		{
			if("file".equals(uri.getScheme()))
			{
				locations.add(URIUtil.toFile(uri));
			}
			
			if("jar".equals(uri.getScheme()))
			{
				try {
					// A jar URI becomes a plain file URI by dropping the jar: scheme and turning
					// !/ into /; for example jar:file:/sites/a.jar!/ becomes file:/sites/a.jar/. A
					// URI that fails to parse is printed and skipped.
					uri = new URI(uri.toString().substring("jar:".length()).replace("!/", "/"));
					locations.add(URIUtil.toFile(uri));
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}	
			}		
		}
		File[] sites = locations.toArray(new File[0]);
		assert sites != null;
		return sites;
	}

}
