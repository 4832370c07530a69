package com.lorridor.utils.lang;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Iterator;

/**
 * A wrapper around a iterable to allow making various casts - i.e.
 * {@code Object => SomeNastyObjectType}
 * 
 * @param <S>
 *            Source type
 * @param <T>
 *            Target Type
 */

public class IterableWrapper<S,T> implements Iterable<T>
{
	@NonNull private Iterable<S> srcIterable;
	@NonNull Adapter<S, T> adapter;

	public IterableWrapper(@NonNull Iterable<S> iterable,@NonNull Adapter<S, T> adapter)
	{
		srcIterable = iterable;
		this.adapter = adapter;
	}

	public static interface Adapter<S,T>
	{
		/**
		 * Converts a source object to its target equivalent.<br>
		 * The source object may be null.
		 */

		public T getAdapter(@Nullable S srcObject);
	}

	/**
	 * Each element is adapted lazily as next() is called. Nothing is copied ahead of time.
	 */
	class IteratorImpl implements Iterator<T>
	{
		@NonNull private Iterator<S> srcIterator;

		IteratorImpl(@NonNull Iterator<S> iterator)
		{
			srcIterator = iterator;
		}

		public boolean hasNext()
		{
			return srcIterator.hasNext();
		}

		public T next()
		{
			// The source element may be null, and the adapter is required to accept that.
			return adapter.getAdapter(srcIterator.next());
		}

		public void remove()
		{
			// Removal goes straight to the source iterator, so it changes the wrapped iterable and
			// throws if the source does not support it.
			srcIterator.remove();
		}
	}

	public Iterator<T> iterator()
	{
		return new IteratorImpl(srcIterable.iterator());
	}
}
