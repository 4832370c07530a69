/*
 * Adapts client-side model objects to the scripting API interfaces and back, for Eclipse's adapter
 * mechanism. getAdapter branches on the requested type. The component and processor APIs come from
 * the service node behind a Comp's CompClient helper. The project API wraps the service TProject
 * reached from a ProjectPEclient or from a Comp's project. IComponent goes from a component API
 * back to the client Comp looked up by its ID. Any case that does not fit returns null, meaning no
 * adapter.
 */
package com.lorridor.core.service.adapters;

import com.lorridor.core.Comp;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.PEinterface.IPEProjectObject;
import com.lorridor.core.client.CompClient;
import com.lorridor.core.client.ProjectPEclient;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.project.TProject;
import com.lorridor.core.service.api.internal.APITable;
import com.lorridor.core.service.api.internal.PExComponentAPI;
import com.lorridor.core.service.api.internal.PExProjectAPI;
import com.lorridor.core.service.scriptapi.IPExComponentAPI;
import com.lorridor.core.service.scriptapi.IPExProcessorAPI;
import com.lorridor.core.service.scriptapi.IPExProjectAPI;

import org.eclipse.core.runtime.IAdapterFactory;

public class PExAdapterFactory implements IAdapterFactory {

	/**
	 * Gets the CompClient based on the adaptableObject.
	 *
	 * @param adaptableObject comp or something that contains the adaptableObject
	 * @return expected CompClient or null
	 */
	protected CompClient getCompClient(final Object adaptableObject) {
		// Only a Comp whose superclass helper is a CompClient yields a client; any other object or
		// helper gives null.
		if (adaptableObject instanceof Comp) {
		    final Comp comp = (Comp) adaptableObject;
	    
		    final IPEProjectObject helper = comp.getSuperClassHelper();
		    if (helper instanceof CompClient) {
			return (CompClient) helper;
		    }
                }
		return null;
	}
	
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Object adaptableObject, Class adapterType) {
	    // Compared by identity, so only a request for exactly these interface classes matches, not
	    // subtypes.
	    if(adapterType == IPExComponentAPI.class) {
		final CompClient client = getCompClient(adaptableObject);
		if (client != null) {
		    final TPrjNode service = client.getServiceComp();
		    // Only a TCompnt service node gets a component API; every API created here is tagged
		    // estOTHER.
		    if (service instanceof TCompnt) {
			final TCompnt comptn = (TCompnt) service;
			return PExComponentAPI.getPExComponentAPI(PEtypes.TExecutingScriptType.estOTHER, comptn);
		    }
                }
	    } else if (adapterType == IPExProcessorAPI.class){
		// Only a processor has the processor API; any other component gives null.
		CompClient client = getCompClient(adaptableObject);
		if(client != null) {
		    TPrjNode service = client.getServiceComp();
		    if (service instanceof TCpu) {
			return APITable.getProcessorAPI(PEtypes.TExecutingScriptType.estOTHER, (TCpu) service);
		    }
		}
	    } else if(adapterType == IPExProjectAPI.class){
		if (adaptableObject instanceof ProjectPEclient) {
			final ProjectPEclient proj = (ProjectPEclient) adaptableObject;
			final TProject serviceProj = proj.getServiceProject();
			// A new wrapper is created on each call, so two adaptations of the same project return
			// distinct objects.
			return new PExProjectAPI(serviceProj);
		}else if (adaptableObject instanceof Comp){
		    // A Comp is adapted through its owning project, which must itself be a
		    // ProjectPEclient.
		    final IPEProject peProj = ((Comp)adaptableObject).getProject();
		    if(peProj instanceof ProjectPEclient){
			final ProjectPEclient proj = (ProjectPEclient)peProj;
			final TProject serviceProj = proj.getServiceProject();
			return new PExProjectAPI(serviceProj);
		    }
		}
	    }else if (adapterType == IComponent.class){
	    	if(adaptableObject instanceof IPExComponentAPI){
	    	    IPExComponentAPI comptnApi = (IPExComponentAPI)adaptableObject;
		    IPExProjectAPI prj = comptnApi.getParentProject();
		    // The way back needs the concrete PExProjectAPI to reach the service project and from
		    // it the client project.
		    if (prj instanceof PExProjectAPI){
			PExProjectAPI pexPrj = (PExProjectAPI)prj;
			TProject serviceProject = pexPrj.getServiceProject();
			// The component ID is boxed to a Long as the lookup key; the result is whatever
			// getComp returns for that ID.
			return serviceProject.getClientProject().getComp(Long.valueOf(comptnApi.getID()));
		    }
		}
	    }
	    return null;
	}
	
	/**
	 * Lists the types the factory is registered for.
	 */
	public Class[] getAdapterList() {
		// A fresh array on each call; it must list the same four types that getAdapter handles.
		return new Class[] {
				IPExComponentAPI.class,
				IPExProcessorAPI.class,
				IPExProjectAPI.class,
				IComponent.class
		};
	}
}
