package com.lorridor.utils.traversablelist;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Linked list with an actual element pointer which can be moved backwards and forwards. New elements are added
 * right after the actual element. Supports also iterator functionality, the iterator removes selected element in
 * constant time.
 * <p>
 * This list implementation allows unlimited capacity. Also supports capacity limited list, see
 * {@link #TraversableLinkedList(int)}; when the capacity is exceeded the first element is dropped.
 */
public class TraversableLinkedList<T> implements Iterable<T>
    {

    /**
     * Specifies explicitly this fact that the list capacity is not limited
     */
    public static final int CAPACITY_NOT_LIMITED = -1;

    @Nullable
    Element<T> firstElement;

    @Nullable
    Element<T> lastElement;

    /**
     * Marks actual element
     */
    @Nullable
    Element<T> actualElement;

    /**
     * Maximal size or {@link TraversableLinkedList#CAPACITY_NOT_LIMITED}
     */
    int maxSize;

    /**
     * Number of linked elements, kept in step with every add and remove below.
     */
    int size;

    /**
     * Position of the actual element, -1 if there is none
     */
    int actualPosition;

    /**
     * Number of structural modifications
     */
    long modifications;

    /**
     * Constructs unlimited list
     */
    public TraversableLinkedList()
        {
        this (CAPACITY_NOT_LIMITED);
        }

    /**
     * Constructs a list with limited capacity
     * 
     * @param maxCapacity maximal size or {@link TraversableLinkedList#CAPACITY_NOT_LIMITED}
     */
    public TraversableLinkedList(final int maxCapacity)
        {
        this.maxSize = maxCapacity;
        this.size = 0;
        // -1 together with a null actualElement means the list has no actual element.
        this.actualPosition = -1;
        this.actualElement = null;
        this.lastElement = null;
        this.firstElement = null;
        }

    /**
     * Does the list have actual element?
     */
    public boolean hasActual()
        {
        if (actualElement != null)
            return true;
        else
            return false;
        }

    /**
     * Returns actual element
     */
    @Nullable
    public T getActual()
        {
        if (actualElement != null)
            return actualElement.getRealElement();
        else
            throw new IllegalStateException("Actual element is not set");
        }

    /**
     * Is possible to move backwards?
     */
    public boolean hasPrevious()
        {
        // Both moves need an actual element; on an empty list neither is possible.
        if (actualElement == null || actualElement.getPrevious() == null)
            return false;
        else
            return true;
        }

    /**
     * Is possible to move forwards?
     */
    public boolean hasNext()
        {
        if (actualElement == null || actualElement.getNext() == null)
            return false;
        else
            return true;
        }

    /**
     * Set previous element as actual
     */
    public void moveBackwards()
        {
        if (!hasPrevious())
            {
            throw new IllegalStateException("It is not possible to move backwards");
            }
        if (actualElement != null)
            {
            actualElement = actualElement.getPrevious();
            actualPosition--;
            }
        }

    /**
     * Set next element as actual
     */
    public void moveForwards()
        {
        if (!hasNext())
            throw new IllegalStateException("It is not possible to move forwards");
        if (actualElement != null)
            {
            actualElement = actualElement.getNext();
            actualPosition++;
            }
        }

    /**
     * Changes actual entry to new value
     * 
     * @param newElement
     */
    public void changeActualValue(@Nullable final T newElement)
        {
        if (actualElement != null)
            actualElement.setRealElement(newElement);
        else
            throw new IllegalArgumentException("It is no actual element there");
        }

    /**
     * Removes all entries after the actual position, and the actual entry too if requested.
     * The element before the first removed one becomes the actual element.
     * 
     * @param removeActual Remove also the actual element
     */
    public void removeAllElementsInFront(final boolean removeActual)
        {
        // Every non-empty list has an actual element, because adding always makes the new element
        // actual.
        final Element<T> actual = actualElement;
        // If the actual is null, then in the list is no element at all and
        // nothing to be removed
        if (actual == null)
            return;

        Element<T> firstElementToRemove = actual;
        if (!removeActual)
            firstElementToRemove = actual.getNext();

        if (firstElementToRemove != null)
            {
            modifications++;
            if (removeActual)
                {
                actualPosition--;
                }
            // Elements up to and including the new actual position survive. Example: actual at 2
            // with removeActual gives size 2.
            this.size = actualPosition + 1;
            if (this.size == 0)
                {
                this.firstElement = null;
                this.actualElement = null;
                this.lastElement = null;
                }
            else
                {
                // A non-zero size means an element is kept before firstElementToRemove, so the
                // previous link is non-null.
                final Element<T> lastNotRemovedElement = firstElementToRemove.getPrevious();
                firstElementToRemove.setPrevious(null);
                assert lastNotRemovedElement != null;
                lastNotRemovedElement.setNext(null);
                this.actualElement = lastNotRemovedElement;
                this.lastElement = lastNotRemovedElement;
                }
            }
        }

    /**
     * Adds element in front of actual position
     * 
     * @param element Object to be added
     */
    public void addToFrontOfActual(@Nullable final T element)
        {
        final Element<T> actual = actualElement;

        // Now since we are going to add element, increment modifications
        modifications++;

        final Element<T> elementToAdd = new Element<T>();
        elementToAdd.setRealElement(element);

        // With no actual element the new element becomes first, and any old first is not linked
        // in; this only happens on an empty list.
        elementToAdd.setPrevious(actual);

        if (actual == null)
            {
            this.firstElement = elementToAdd;
            }
        else
            {
            // Link the new element between actual and actual's next element
            final Element<T> next = actual.getNext();
            if (next != null)
                {
                next.setPrevious(elementToAdd);
                }
            elementToAdd.setNext(actual.getNext());
            actual.setNext(elementToAdd);
            }

        // Set newly added element as actual
        this.actualElement = elementToAdd;

        // ..but it is the actual last??
        if (actualElement.getNext() == null)
            this.lastElement = actualElement;

        // Actual pointer moved forward by one
        actualPosition++;

        this.size++;

        // Now go check is max size isn't exceed
        if (maxSize != CAPACITY_NOT_LIMITED && this.size > maxSize)
            removeFirst();
        }

    /**
     * Number of elements in the list.
     */
    public int size()
        {
        return size;
        }

    /**
     * Returns the position of the actual element
     */
    public int actualPosition()
        {
        return actualPosition;
        }

    /**
     * Is any entry in the list?
     */
    public boolean isEmpty()
        {
        if (size == 0)
            return true;
        else
            return false;
        }

    @Override
    @NonNull
    public Iterator<T> iterator()
        {
        return new TraversableLinkedListIterator();
        }

    @NonNull
    public TraversableLinkedListIterator traversableLinkedListIterator()
        {
        return new TraversableLinkedListIterator();
        }

    private void removeFirst()
        {
        // When the actual element is the one dropped, the next element becomes actual and the
        // position stays 0.
        final Element<T> elementToRemove = firstElement;
        if (elementToRemove != null)
            {
            modifications++;
            final Element<T> next = elementToRemove.getNext();
            if (next == null)
                {
                actualElement = null;
                lastElement = null;
                firstElement = null;
                size = 0;
                actualPosition = -1;
                }
            else
                {
                firstElement = next;
                next.setPrevious(null);
                elementToRemove.setNext(null);
                if (actualPosition != 0)
                    {
                    actualPosition--;
                    }
                else
                    {
                    actualElement = firstElement;
                    }
                size--;
                }
            }
        }

    @Nullable
    Element<T> getFirst()
        {
        return firstElement;
        }

    /**
     * Unsafe because it trusts the caller that element is linked in this list and that position is
     * its index; neither is checked.
     */
    void removeSelectedlUnsafe(@NonNull final Element<T> element, final int position)
        {
        modifications++;
        final Element<T> prev = element.getPrevious();
        final Element<T> next = element.getNext();

        // Unlink element first
        element.setNext(null);
        element.setPrevious(null);

        if (prev == null)
            {
            firstElement = next;
            if (firstElement != null)
                {
                firstElement.setPrevious(null);
                }
            }
        else
            {
            prev.setNext(next);
            }

        if (next == null)
            {
            lastElement = prev;
            if (lastElement != null)
                {
                lastElement.setNext(null);
                }
            }
        else
            {
            next.setPrevious(prev);
            }

        int oldActualPosition = actualPosition;

        // When the removed element was actual, the actual moves to the previous element, or to the
        // next at the head. The position is corrected again below.
        if (actualElement == element)
            {
            // If we have removed the actual element move actual to the previous position
            // or next if previous not available
            actualElement = prev;
            actualPosition--;
            if (actualElement == null && next != null)
                {
                actualElement = next;
                actualPosition++;
                }
            }

        // Removing an element before the actual element shifts the actual index down by one.
        if (position < oldActualPosition)
            {
            actualPosition--;
            }
        size--;
        }

    /**
     * Container for simple element
     * 
     * @param <E>
     */
    @SuppressWarnings("hiding")
    class Element<E>
        {
        @Nullable
        private E realElement;

        @Nullable
        private Element<E> previous;

        @Nullable
        private Element<E> next;

        @Nullable
        public E getRealElement()
            {
            return realElement;
            }

        public void setRealElement(@Nullable final E realElement)
            {
            this.realElement = realElement;
            }

        @Nullable
        public Element<E> getPrevious()
            {
            return previous;
            }

        public void setPrevious(@Nullable final Element<E> previous)
            {
            this.previous = previous;
            }

        @Nullable
        public Element<E> getNext()
            {
            return next;
            }

        public void setNext(@Nullable final Element<E> next)
            {
            this.next = next;
            }

        }

    /**
     * Iterator for {@link TraversableLinkedList}
     */
    class TraversableLinkedListIterator implements Iterator<T>
        {

        @Nullable
        private Element<T> nextElement;

        @Nullable
        private Element<T> actualIteratorElement;

        /**
         * Iterator has its position pointer separated from the one inside the list
         */
        private int position;

        /**
         * Last modification.
         */
        private long lastModification;

        public TraversableLinkedListIterator()
            {
            this.actualIteratorElement = null;
            // The iterator starts at the list head, not at the actual element, and does not move
            // the list's actual pointer.
            this.nextElement = TraversableLinkedList.this.getFirst();
            // Initialized before the list actual position
            this.position = -1;
            // Store committed modifications and detects if some changes were made on the list not aware to
            // the iterator
            this.lastModification = TraversableLinkedList.this.modifications;
            }

        @Override
        public boolean hasNext()
            {
            if (nextElement == null)
                return false;
            else
                return true;
            }

        @Nullable
        @Override
        public T next()
            {
            // Any structural change made outside this iterator invalidates it; its own removals
            // are counted in lastModification.
            if (lastModification != TraversableLinkedList.this.modifications)
                throw new ConcurrentModificationException();

            final Element<T> next = nextElement;
            if (next == null)
                {
                throw new IllegalStateException("It is no next element there");
                }
            final T element = next.getRealElement();
            actualIteratorElement = next;
            nextElement = next.getNext();
            position++;
            return element;
            }

        /**
         * Remove the actual element
         */
        @Override
        public void remove()
            {
            if (lastModification != TraversableLinkedList.this.modifications)
                throw new ConcurrentModificationException();

            if (actualIteratorElement == null)
                throw new IllegalStateException(
                        "The next() method has not yet been called, or the remove() method has already been called after the last call to the next() method");

            TraversableLinkedList.this.removeSelectedlUnsafe(actualIteratorElement, position);
            actualIteratorElement = null;
            // Matches the single increment done in removeSelectedlUnsafe, so this iterator stays
            // valid after its own removal.
            lastModification++;
            // The next element now takes the removed element's index, so the position steps back
            // to keep the next increment correct.
            position--;
            }

        /**
         * Replacing a value is not structural, so there is no modification check or count change.
         */
        public void replaceActual(@Nullable final T newActual)
            {
            if (actualIteratorElement == null)
                throw new IllegalStateException(
                        "The next() method has not yet been called, or the remove() method has been called after the last call to the next() method");

            actualIteratorElement.setRealElement(newActual);
            }

        }
    }
