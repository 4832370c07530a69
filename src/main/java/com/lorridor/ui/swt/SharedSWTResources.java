package com.lorridor.ui.swt;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Hashtable;
import java.util.Map;

import org.eclipse.swt.graphics.Resource;

/**
 * Cache of SWT resources by string key; the cache owns each stored resource and disposes it on
 * removal or on dispose().
 */
public class SharedSWTResources<T extends Resource> {
	
	Map<String, T> resources = new Hashtable<String, T>();
	
	public void dispose(){
		// The map is swapped for a fresh one before disposing, so the cache holds no
		// already-disposed entries while the loop runs.
		Map<String, T> oldResources = resources;
		resources = new Hashtable<String, T>();
		for(T resource : oldResources.values()) resource.dispose();
	}

    /**
     * Remove obj with key from resources and dispose it
     * @param key key associated with object what will be disposed
     * @return true if object disposed
     */
	public boolean disposeResource(@NonNull final String key){
	    final T removedObj = resources.remove(key);
	    if (removedObj != null)
	    {
	        removedObj.dispose();
	        return true;
	    }
	    return false;
	}
	
	/**
	 * put resource in cache for reuse
	 * @param key key for cache
	 * @param resource resource what will be cache
	 * @return resource
	 */
	@NonNull
	public T putResource(@NonNull final String key, @NonNull final T resource){
		// Replacing an existing key does not dispose the previous resource; that stays the
		// caller's job.
		resources.put(key, resource);
		return resource;
	}
	
	@Nullable
	public T getResource(@NonNull final String key){
		return resources.get(key);
	}
}
