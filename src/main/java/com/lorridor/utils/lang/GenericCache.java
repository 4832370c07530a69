package com.lorridor.utils.lang;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Basically a link cache - all equal instances point to same one
 */

public class GenericCache<T>
{
	/**
	 * Keys are weak and values hold the canonical instance only weakly, so an entry can vanish
	 * once no caller holds it.
	 */
	@NonNull private Map<T, Reference<T>> weakMap = new WeakHashMap<T, Reference<T>>();

	private int hits;

	public int getHits()
	{
		return hits;
	}

	/**
	 * Null passes straight through, so the cache never stores a null key.
	 */
	public T cache(@Nullable T instance)
	{
		if (instance==null) return null;

		return nonNullCache(instance);
	}

	@NonNull public T nonNullCache(@NonNull T instance)
	{
		/*
		 * Check cache first with a short locked lookup
		 */

		Reference<T> reference;
		synchronized (weakMap)
		{
			reference = weakMap.get(instance);
		}
		// This read of a WeakHashMap is locked, since get may expunge entries. A miss here only falls
		// through to the locked check below.
		T result = reference==null ? null : reference.get();
		if (result!=null)
		{
			// Counted without locking, so under concurrent use the count can be low. Hits found
			// inside the synchronised block are not counted.
			hits++;
			return result;
		}

		/*
		 * Check cache again while synchronised, and then add it to cache if required
		 */

		synchronized (weakMap)
		{
			reference = weakMap.get(instance);
			result = reference==null ? null : reference.get();
			if (result!=null)
				return result;

			// The first instance seen becomes the canonical one that later equal instances resolve
			// to.
			weakMap.put(instance, new WeakReference<T>(instance));

			return instance;
		}
	}
}
