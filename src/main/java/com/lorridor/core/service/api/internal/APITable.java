/*
 * Caches one script-API wrapper per model object (project, component, processor, inspector item)
 * in four static WeakHashMaps that are created on first use. Each getter looks its object up and
 * reuses the wrapper if it is still reachable; otherwise it creates one and records it. It then
 * stamps the caller's script type on the wrapper. Because wrappers are shared, each call
 * overwrites the script type seen by earlier holders of the same wrapper, and for components and
 * processors the read-only flag too. All getters synchronize on the class, so a lookup and its
 * insert never interleave.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.project.TProject;
import com.lorridor.core.service.scriptapi.IPExInspectorItemAPI;
import com.lorridor.core.service.scriptapi.IPExProcessorAPI;
import com.lorridor.core.service.scriptapi.IPExProjectAPI;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class APITable {

	/**
	 * Weak reference to already created PExAPI objects
	 */
	@Nullable
	private static WeakHashMap<TProject, WeakReference<IPExProjectAPI>> projectsAPI = null;
	/**
	 * Keys are weak, so an entry goes once its model object is collected. Values are
	 * WeakReferences, so the map alone never keeps a wrapper alive, and a collected wrapper is
	 * rebuilt on the next call.
	 */
	@Nullable
	private static WeakHashMap<TCompnt, WeakReference<PExComponentAPI>> componentsAPI = null;
	@Nullable
	private static WeakHashMap<TCpu, WeakReference<IPExProcessorAPI>> processorsAPI = null;
	@Nullable
	private static WeakHashMap<TInspItem, WeakReference<IPExInspectorItemAPI>> itemsAPI = null;
	
	
	@NonNull
	public static synchronized IPExProjectAPI getProjectAPI( @NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TProject project ) {
		IPExProjectAPI ret = null;
		if(projectsAPI!=null) {
			WeakReference<IPExProjectAPI> ref = projectsAPI.get(project);
			// A cleared reference gives null here, and the object gets a fresh wrapper below.
			if(ref!=null)
				ret = ref.get();
		}
		else
			projectsAPI = new WeakHashMap<>();
		
		if(ret==null) {
			ret = new PExProjectAPI(scriptType, project);
			if(projectsAPI!=null)
				projectsAPI.put(project, new WeakReference<IPExProjectAPI>(ret));
		}
		((PExProjectAPI)ret).setScriptType(scriptType);
		return ret;
	}
	
	@NonNull
	public static synchronized PExComponentAPI getComponentAPI( @NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TCompnt component ) {
		PExComponentAPI ret = null;
		if(componentsAPI!=null) {
			WeakReference<PExComponentAPI> ref = componentsAPI.get(component);
			if(ref!=null)
				ret = ref.get();
		}
		else
			componentsAPI = new WeakHashMap<>();
		
		if(ret==null) {
			ret = new PExComponentAPI(scriptType, component);
			if(componentsAPI!=null)
				componentsAPI.put(component, new WeakReference<PExComponentAPI>(ret));
		}
		ret.setScriptType(scriptType);
		// A reused wrapper gets the write access of the new script type, as a new one would.
		ret.setReadOnly(scriptType != PEtypes.TExecutingScriptType.estCHG);
		return ret;
	}

	@NonNull
	public static synchronized IPExProcessorAPI getProcessorAPI( @NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TCpu processor ) {
		IPExProcessorAPI ret = null;
		if(processorsAPI!=null) {
			WeakReference<IPExProcessorAPI> ref = processorsAPI.get(processor);
			if(ref!=null)
				ret = ref.get();
		}
		else
			processorsAPI = new WeakHashMap<>();
		
		if(ret==null) {
			ret = new PExProcessorAPI(scriptType, processor);
			if(processorsAPI!=null)
				processorsAPI.put(processor, new WeakReference<IPExProcessorAPI>(ret));
		}
		((PExProcessorAPI)ret).setScriptType(scriptType);
		((PExProcessorAPI)ret).setReadOnly(scriptType != PEtypes.TExecutingScriptType.estCHG);
		return ret;
	}

	@Nullable
	public static synchronized IPExInspectorItemAPI getItemAPI( @NonNull PEtypes.TExecutingScriptType scriptType, @NonNull TInspItem item ) {
		IPExInspectorItemAPI ret = null;
		if(itemsAPI!=null) {
			WeakReference<IPExInspectorItemAPI> ref = itemsAPI.get(item);
			if(ref!=null)
				ret = ref.get();
		}
		else
			itemsAPI = new WeakHashMap<>();
		
		if(ret==null) {
			// The item builds its own wrapper, so the concrete class depends on the item type. A
			// null result is returned as is, and the reference stored for it reads as empty, so
			// the next call asks the item again.
			ret = (IPExInspectorItemAPI)item.getPExAPI(scriptType);
			if(itemsAPI!=null)
				itemsAPI.put(item, new WeakReference<IPExInspectorItemAPI>(ret));
		}
		if(ret!=null)
			((PExInspectorItemAPI)ret).setScriptType(scriptType);
		return ret; 
	}
}
