package com.lorridor.utils.lang;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collection methods.
 */

public class CollectionsUtils
{
	/**
	 * Gets an element from a collection.<br>
	 * Caution is needed as for a collection such as a list the 0 index is the
	 * first element. For a collection such as a SortedSet the 0 index is the
	 * smallest element.
	 * 
	 * @param <E>
	 *            Element type
	 * @param collection
	 *            Collection for which the index is needed.
	 * @param index
	 *            Index (zero count) of required element
	 * @return Requested element
	 * @throws IndexOutOfBoundsException
	 *             If the requested index does not exist
	 */

	static public <E> E get(Collection<E> collection, int index)
	{
		// Walks the iterator once, counting index down so that it hits -1 exactly on the requested
		// element. A negative index never reaches -1 and ends in the exception below.
		for (Iterator<E> it = collection.iterator(); it.hasNext(); )
			if (--index==-1) return it.next();
			else it.next();

		// By this point index has been decremented once per element, so the message shows the
		// requested index minus the collection size, not the original index.
		throw new IndexOutOfBoundsException("Entry does not exist: "+index);
	}

	/**
	 * Gets the first element from a collection.<br>
	 * Caution is needed as for a collection such as a list the 0 index is the
	 * first element. For a collection such as a SortedSet the 0 index is the
	 * smallest element.
	 * 
	 * @param <E>
	 *            Element type
	 * @param collection
	 *            Collection
	 * @return First element
	 * @throws IndexOutOfBoundsException
	 *             If the collection is empty
	 */

	@NonNull static public <E> E first(@NonNull Collection<E> collection)
	{
		// An empty collection throws IndexOutOfBoundsException here rather than returning null.
		return get(collection,0);
	}

	/**
	 * Returns the first entry in iteration order that matches. Null means no match, or that the
	 * matching entry was itself null.
	 */
	@Nullable static public final<T> T firstMatch(Collection<T> collection,Matcher<T> matcher)
	{
		for (T entry : collection)
			if (matcher.isMatching(entry))
				return entry;

		return null;
	}

	static public abstract class Matcher<T>
	{
		abstract public boolean isMatching(T entry);
	}

	/**
	 * Keeps the iteration order and any duplicates. An empty result is a new, modifiable list,
	 * never null.
	 */
	static public final<T> List<T> allMatches(Collection<T> collection,Matcher<T> matcher)
	{
		ArrayList<T> list = new ArrayList<T>();

		for (T entry : collection)
			if (matcher.isMatching(entry))
				list.add(entry);

		return list;
	}

	@NonNull static public final<T> String formatList(@Nullable Collection<T> collection,@NonNull String itemSeparator,@Nullable ToStringConverter<T> toStringConverter)
	{
		assert itemSeparator!=null;

		// A null or empty collection gives an empty string, so callers never get null back.
		if (collection==null || collection.size()==0) return "";

		boolean first = true;
		StringBuilder result = new StringBuilder();
		for (T item : collection)
		{
			// The separator goes before every item but the first, so "a,b,c" has no separator at
			// either end.
			if (!first) result.append(itemSeparator);

			// Without a converter, a null item throws NullPointerException here.
			if (toStringConverter==null)
				result.append(item.toString());
			else
				result.append(toStringConverter.toString(item));

			first = false;
		}
		return UtilsText.safeToString(result);
	}

	static public abstract class ToStringConverter<T>
	{
		abstract public String toString(T item);
	}

	@NonNull static public<T> Collection<T> unmodifiableCollection(@NonNull Collection<T> collection)
	{
		return Collections.unmodifiableCollection(collection);
	}

	@NonNull static public<T> List<T> unmodifiableList(@NonNull List<T> list)
	{
		return Collections.unmodifiableList(list);
	}

	@NonNull static public<T> Set<T> unmodifiableSet(@NonNull Set<T> set)
	{
		return Collections.unmodifiableSet(set);
	}

	@NonNull static public<TK,TV> Map<TK,TV> unmodifiableMap(@NonNull Map<TK,TV> map)
	{
		return Collections.unmodifiableMap(map);
	}

	@NonNull static public <T> List<T> emptyList()
	{
		return Collections.emptyList();
	}

	@NonNull static public <T> Set<T> emptySet()
	{
		return Collections.emptySet();
	}

	@NonNull static public <T> List<T> asList(@NonNull T[] valuesArray)
	{
		return Arrays.asList(valuesArray);
	}

	/**
	 * Null is returned when nothing is given or every member is null. Otherwise the result is a
	 * new HashSet, so duplicates collapse and the order is lost.
	 */
	@Nullable static public<T> Collection<T> union(@Nullable Collection<Collection<T>> collections)
	{
		if (collections==null || collections.size()==0) return null;

		List<Collection<T>> notNullLists = new ArrayList<Collection<T>>();
		for (Collection<T> collection : collections)
			if (collection!=null)
				notNullLists.add(collection);

		if (notNullLists.isEmpty()) return null;

		Set<T> result = new HashSet<T>(notNullLists.get(0));
		for (int i = 1; i < notNullLists.size(); i++)
			result.addAll(notNullLists.get(i));

		return result;
	}

	/**
	 * Null members are skipped rather than treated as empty. So {a,b} and null intersect to {a,b},
	 * not to the empty set.
	 */
	@Nullable static public<T> Collection<T> intersection(@Nullable Collection<Collection<T>> collections)
	{
		if (collections==null || collections.size()==0) return null;

		List<Set<T>> notNullSets = new ArrayList<Set<T>>();
		for (Collection<T> collection : collections)
			if (collection!=null)
				notNullSets.add(new HashSet<T>(collection));
		if (notNullSets.isEmpty()) return null;

		// Starting from the smallest set keeps the working set small while retainAll shrinks it.
		int smallestNotNullIdx = 0;
		int smallestSize = notNullSets.get(0).size();
		for (int i = 1; i < notNullSets.size(); i ++)
			if (notNullSets.get(i).size()<smallestSize)
			{
				smallestSize = notNullSets.get(i).size();
				smallestNotNullIdx = i;
			}

		// Copied again so the caller gets a set that none of the remaining inputs share.
		Set<T> smallestNotNull = new HashSet<T>(notNullSets.get(smallestNotNullIdx));
		notNullSets.remove(smallestNotNullIdx);

		// A single non-null input is returned as a copy of itself.
		if (notNullSets.isEmpty()) return smallestNotNull;

		for (int i = 0; i < notNullSets.size(); i ++)
		{
			Set<T> inspectingSet = notNullSets.get(i);
			smallestNotNull.retainAll(inspectingSet);
		}

		return smallestNotNull;
	}
}
