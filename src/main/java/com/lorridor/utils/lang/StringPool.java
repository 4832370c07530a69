package com.lorridor.utils.lang;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.WeakHashMap;

/**
 * A simple intern pool. It allows the clearing of all interned
 * values
 */

public class StringPool
{

	/**
	 * This pool is shared by every caller. Its keys are weak, so unused strings drop out once
	 * garbage is collected.
	 */
	static WeakHashMap<String, Reference<String>> internMap = new WeakHashMap<String, Reference<String>>();
	/**
	 * Each instance has its own pool, which clear() does not touch.
	 */
	WeakHashMap<String, Reference<String>> internInstanceMap = new WeakHashMap<String, Reference<String>>();

	@NonNull public static String intern(@NonNull String value)
	{
		return intern_string(value, internMap);
	}

	@Nullable public static String internOrNull(@Nullable String value)
	{
		if (value == null)
			return null;
		return intern_string(value, internMap);

	}

	/**
	 * Replaces the elements in place and returns the same array. Null elements stay null.
	 */
	@NonNull public static String[] intern(String[] arr)
	{
		for (int index = 0; index < arr.length; index++)
		{
			arr[index] = internOrNull(arr[index]);
		}

		return arr;
	}

	public static void convertListToInterns(@Nullable List<String> list)
	{
		if (list != null)
			for (int index = list.size() - 1; index >= 0; index--)
			{
				// The list is updated in place, so it must support set.
				list.set(index, internOrNull(list.get(index)));
			}
	}

	/**
	 * Interns the value in this instance's own pool, separate from the static one.
	 */

	@NonNull public String internInstance(@NonNull String value)
	{
		return intern_string(value, internInstanceMap);
	}

	private static @NonNull String intern_string(@NonNull String value, WeakHashMap<String, Reference<String>> map)
	{
		// This lookup is locked because a WeakHashMap get also purges stale entries. A miss falls through to
		// the locked re-check.
		Reference<String> internedRef;
		synchronized (map)
		{
			internedRef = map.get(value);
		}
		String internedValue = internedRef != null ? internedRef.get() : null;

		if (internedValue != null)
		{
			return internedValue;
		}

		synchronized (map)
		{
			internedRef = map.get(value);
			internedValue = internedRef != null ? internedRef.get() : null;
			if (internedValue != null)
			{
				return internedValue;
			}

			// The key and the weak value are the same string, so the entry survives only while
			// someone else holds that string.
			map.put(value, new WeakReference<String>(value));
			internedValue = value;
			return internedValue;
		}
	}

	/**
	 * Only the static pool is cleared. Strings already returned stay valid but are no longer
	 * canonical for later calls.
	 */
	public static void clear()
	{
		synchronized (internMap)
		{
			internMap.clear();
		}
	}
}
