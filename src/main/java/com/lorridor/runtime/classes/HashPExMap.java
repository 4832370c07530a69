package com.lorridor.runtime.classes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.lorridor.runtime.system.TObject;

/**
 * Map from names to objects. {@link #findObject} finds a name as it is written; {@link #convertToCaseSensitiveName}
 * finds the stored name that matches a name case-insensitively.
 *
 * @param <T> type of the stored objects
 */
public class HashPExMap<T> extends TObject {
	private final Map<String, T> objects = new HashMap<String, T>();
	/** Stored names by their lower-case form. */
	private final Map<String, String> caseSensNames = new HashMap<String, String>();
	/** If true, stored TObjects are destroyed when they are removed, cleared or the map is destroyed. */
	private final boolean ownsObjects;

	public HashPExMap(boolean ownsObjects) {
		this.ownsObjects = ownsObjects;
	}

	private static String toCaseInsensitiveName(String name) {
		// Locale.ENGLISH keeps the folding independent of the default locale.
		return name.toLowerCase(Locale.ENGLISH);
	}

	private void release(T obj) {
		// Only TObjects are destroyed; other values are just dropped.
		if (ownsObjects && obj instanceof TObject) {
			((TObject) obj).Destroy();
		}
	}

	/** Returns the object stored under exactly this name, or null. */
	public T findObject(String name) {
		return objects.get(name);
	}

	/** Stores the object under the name; an object stored under the same name before is replaced. */
	public void addObject(String name, T obj) {
		T old = objects.put(name, obj);
		// Adding the object it already holds under the name must not destroy it.
		if (old != null && old != obj) {
			release(old);
		}
		// The latest spelling wins: after adding "Foo" and then "FOO", "foo" converts to "FOO".
		caseSensNames.put(toCaseInsensitiveName(name), name);
	}

	/** Removes the name and its object; returns false if the name is not stored. */
	public boolean remove(String name) {
		if (!objects.containsKey(name)) {
			return false;
		}
		release(objects.remove(name));
		String lower = toCaseInsensitiveName(name);
		// Only when the removed name is the spelling mapped; otherwise the mapped spelling stays.
		if (name.equals(caseSensNames.get(lower))) {
			caseSensNames.remove(lower);
			// another stored name of the same letters keeps the case-insensitive entry
			for (String other : objects.keySet()) {
				if (toCaseInsensitiveName(other).equals(lower)) {
					caseSensNames.put(lower, other);
					break;
				}
			}
		}
		return true;
	}

	/** Moves the object stored under oldName to newName; returns false if oldName is not stored. */
	public boolean rename(String oldName, String newName) {
		if (!objects.containsKey(oldName)) {
			return false;
		}
		if (oldName.equals(newName)) {
			return true;
		}
		T obj = objects.get(oldName);
		objects.put(oldName, null); // keeps the object from being released by remove
		remove(oldName);
		addObject(newName, obj);
		return true;
	}

	public void clear() {
		// Objects are released before the maps are emptied.
		for (T obj : objects.values()) {
			release(obj);
		}
		objects.clear();
		caseSensNames.clear();
	}

	/** Returns the stored name that matches name case-insensitively, or an empty string if there is none. */
	public String convertToCaseSensitiveName(String name) {
		String result = caseSensNames.get(toCaseInsensitiveName(name));
		return result == null ? "" : result;
	}

	/** Enumerates the stored names (a copy, so the map may be changed while enumerating). */
	public TStringsEnumerator getEnumerator() {
		return new TStringsEnumerator(new ArrayList<String>(objects.keySet()));
	}

	@Override
	public void Destroy() {
		// Owned objects are destroyed before the map itself.
		clear();
		super.Destroy();
	}
}
