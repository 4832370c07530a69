/*
 * Keeps a cursor-based history of elements that are held only through weak references, delegating
 * storage and cursor movement to a TraversableLinkedList of WeakReference wrappers. Callers add
 * entries after the cursor, step backwards and forwards, and get referents back; any returned
 * value may be null once the garbage collector has cleared it. remove and replace walk the whole
 * list, comparing referents by identity, and then report the referent at the cursor. dispose swaps
 * in a fresh empty list with the same capacity.
 */
package com.lorridor.utils.traversablelist;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * List with weak reference entries
 * 
 */
public class WeakReferenceTraversableList<T>
    {

    public static final int CAPACITY_NOT_LIMITED = TraversableLinkedList.CAPACITY_NOT_LIMITED;

    /**
     * Kept so dispose can rebuild the list with the same limit; when an add exceeds the limit, the
     * underlying list drops its first entry.
     */
    private int maxCapacity;

    @NonNull
    protected TraversableLinkedList<WeakReference<T>> list;

    public WeakReferenceTraversableList()
        {
        this (CAPACITY_NOT_LIMITED);
        }

    public WeakReferenceTraversableList(final int capacity)
        {
        this.maxCapacity = capacity;
        this.list = new TraversableLinkedList<WeakReference<T>>(maxCapacity);
        }

    @Nullable
    public T putAndRemoveSuccesors(@Nullable final T element)
        {
        // Truncating after the cursor first means that adding after stepping back discards the
        // forward entries, as in navigation history; the new entry then becomes both the actual
        // and the last entry.
        list.removeAllElementsInFront(false);
        list.addToFrontOfActual(new WeakReference<T>(element));
        return element;
        }

    @Nullable
    public T addToFrontOfActual(@Nullable final T element)
        {
        list.addToFrontOfActual(new WeakReference<T>(element));
        return element;
        }

    @Nullable
    public T getPrevious()
        {
        // Checked here so callers get IllegalArgumentException rather than the
        // IllegalStateException that moveBackwards throws.
        if (!hasPrevious())
            throw new IllegalArgumentException("It is no previous there");
        list.moveBackwards();
        final WeakReference<T> element = list.getActual();
        assert element != null;
        // The entry still exists, but its referent may already have been collected, giving null.
        return element.get();
        }

    @Nullable
    public T getNext()
        {
        if (!hasNext())
            throw new IllegalArgumentException("It is no next there");
        list.moveForwards();
        final WeakReference<T> element = list.getActual();
        assert element != null;
        return element.get();
        }

    public boolean hasPrevious()
        {
        return list.hasPrevious();
        }

    public boolean hasNext()
        {
        return list.hasNext();
        }

    @Nullable
    public T remove(@Nullable final T element)
        {
        final Iterator<WeakReference<T>> iterator = list.iterator();
        while (iterator.hasNext())
            {
            final WeakReference<T> foundElement = iterator.next();
            // With a null element this also matches every entry whose referent was cleared, so
            // remove(null) purges collected entries.
            if (areSame(foundElement.get(), element))
                iterator.remove();
            }
        // Removing the actual entry moves the cursor to its predecessor, or to its successor if it
        // was first, so the result reflects the new cursor.
        if (list.hasActual())
            {
            final WeakReference<T> actualElement = list.getActual();
            return actualElement == null ? null : actualElement.get();
            }
        else
            return null;
        }

    @Nullable
    public T replace(@Nullable final T element, @Nullable final T newElement)
        {

        final TraversableLinkedList<WeakReference<T>>.TraversableLinkedListIterator iterator = list
                .traversableLinkedListIterator();
        while (iterator.hasNext())
            {
            final WeakReference<T> foundElement = iterator.next();
            assert foundElement != null;
            // A new wrapper is stored because a WeakReference's referent cannot be reassigned.
            if (areSame(foundElement.get(), element))
                iterator.replaceActual(new WeakReference<T>(newElement));
            }
        if (list.hasActual())
            {
            final WeakReference<T> actualElement = list.getActual();
            return actualElement == null ? null : actualElement.get();
            }
        else
            return null;
        }

    @Nullable
    public T getActual()
        {
        if (!hasActual())
            throw new IllegalArgumentException("It is no actual there");
        final WeakReference<T> actual = list.getActual();
        assert actual != null;
        return actual.get();
        }

    public boolean hasActual()
        {
        return list.hasActual();
        }

    public void dispose()
        {
        list = new TraversableLinkedList<WeakReference<T>>(maxCapacity);
        }

    /**
     * Identity, not equals: two equal but distinct objects do not match.
     */
    public boolean areSame(final T element1, final T element2)
        {
        return element1 == element2;
        }
    }
