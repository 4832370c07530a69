package com.lorridor.runtime.contnrs;

import com.lorridor.runtime.classes.TListAssignOp;
import com.lorridor.runtime.classes.TListEnumerator;
import com.lorridor.runtime.system.TObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Ordered list of TObject references; when ownsObjects is true it calls Destroy on entries that
 * clear, delete, put, remove or Destroy take out, but never on entries dropped by pack.
 */
public class TObjectList extends TObject implements Iterable<TObject> {

	/* /brief Creates new TObjectList
	 * 
	 * @return new TObjectList
	 */
	public static TObjectList create() {
		return new TObjectList();
	}

	/* /brief Creates new TObjectList
	 * 
	 * @ownsObjects specifies whether owns TObjects in the list,
	 * it means that freed TObject are automatically destroyed (see Destroy() methos)
	 * and also TObjectList.delete() call TObject.Destroy()
	 * 
	 * @return new TObjectList
	 */
	public static TObjectList create(boolean _ownsObjects) {
		return new TObjectList(_ownsObjects);
	}
	
	/**
	 * Duplicates and null entries are allowed here; only pack removes nulls.
	 */
	private ArrayList<TObject> list = new ArrayList<TObject>();

	/// true means that the list owns its TObject objects and destroys them when they are removed from the list.
	public boolean ownsObjects;
	
	public TObjectList() {
		ownsObjects = false;
	}
	
	public TObjectList(boolean _ownsObjects) {
		this.ownsObjects = _ownsObjects;
	}

	/*! brief Adds object to the end of the list (list is expanded if necessary).
	 * @return Index of the new added object 
	 */
	public int add(TObject item) {
		list.add(item);
		return list.size() - 1;
	}
	
	public void assign(TObjectList sourceList, TListAssignOp mergeOperation) {
		// Only the laOr merge is handled, and only when assertions are enabled does any other
		// value fail; otherwise it is treated as laOr too.
		assert mergeOperation == TListAssignOp.laOr;
		
		for (TObject srcObject : sourceList.list) {
			// Matching is by reference, so an equal but distinct object is still added. Each check
			// scans the whole list, so merging n into m items costs about n*m comparisons.
			if (!containsReference(srcObject)) // ignore duplicates, it is laOr operation
				list.add(srcObject);
		}
	}

	/*! \brief Clears all elements from list, calls TObject.Destroy for each object if ownsObjects set to true.
	 * 
	 */
	public void clear() {
		// Every entry is notified before the backing list is emptied, so owned objects are
		// destroyed while they are still reachable from the list.
		for (TObject removedObject: list)
			notifyRemovedObject(removedObject);
				
		list.clear();
	}

	private boolean containsReference(TObject searchedObject) {
		for (TObject object : list) {
			if (searchedObject == object)
				return true;
		}
		return false;
	}

	/*! \brief Determines the size of the list.
	 * 
	 * @return Size of the list
	 */
	public int count() {
		return list.size();
	}

	/*! \brief Deletes the object specified by index from the list.
	 * Items below occupied by object is moved one step up.
	 * 
	 * @param index Index of the object to be deleted
	 */
	public void delete(int index) {
		// The entry is removed first and then destroyed, so the list never holds a destroyed
		// entry; an invalid index throws before anything is destroyed.
		notifyRemovedObject(list.remove(index));
	}
	
	@Override
	public void Destroy()
	{
		// The entries stay in the list after Destroy, so calling clear or Destroy again would
		// destroy owned objects twice.
		for (TObject removedObject: list)
			notifyRemovedObject(removedObject);
		super.Destroy();
	}


	/*! \brief Compares two lists for equality. Ordering of their elements matters.
	 * 
	 * @param object2 Compared object for equality.
	 * @return true in case of equal
	 */
	@Override
	public boolean equals(Object object2) {
		if (!(object2 instanceof TObjectList))
			return false; // list not equal to an object of different type
		
		TObjectList list2 = (TObjectList) object2;
		
		if (this.list.size() != list2.list.size())
			return false; // lists with different sizes are not equal
		
		for (int i = 0, size = list.size(); i < size; i++) {			
			// Elements are compared by reference, not by equals, so two lists are equal only if
			// they hold the same instances in the same order.
			if (this.list.get(i) != list2.list.get(i))
				return false; // if some objects aren't equals, whole lists aren't equal
		}

		return true;
	}	
	
	/*! \brief Warning: this method is not designed.
	 * 
	 */
	@Override
	public int hashCode() {
		// Equal lists still return the same constant, so hash-based collections keep working, but
		// every list falls into one bucket.
		assert false : "hashCode not designed";
		return 42;
	}

	/*! \brief Exchanges two objects specified by indices.
	 * 
	 * @param index1 Index of the first object to be exchanged.
	 * @param index2 Index of the second object to be exchagned.
	 */
	public void exchange(int index1, int index2) {
		Collections.swap(list, index1, index2);
	}
	
	/*! \brief first returns the first object of list 
	 * 
	 * @return first object; throws IndexOutOfBoundsException if list is empty.
	 */
	public TObject first() {
		return list.get(0);
	}

	/*! \brief Returns the object specified by Index from the list.
	 * 
	 * @param index Index of the list entry to be returned.
	 * @return Object specified by index; throws IndexOutOfBoundsException if index is out of bounds.
	 */
	public TObject get(int index) {
		return list.get(index);
	}

	/*! \brief Returns element count.
	 * 
	 * @return element count
	 */
	public int getCount() {
		return list.size();
	}
	
	/*! \brief Returns iterator for this list.
	 *
	 * @return New TListEnumerator object
	 */
	public TListEnumerator getEnumerator() {
		return new TListEnumerator(this.list);
	}

	private void checkIndex( int currIndex )
	{
		// Valid range is 0 to size-1. This is stricter than insert, which also accepts size.
		if( currIndex < 0 ||  currIndex >= list.size())
			throw new IndexOutOfBoundsException( "Index out of range" );
	}

	/*! \brief Returns the index of Item.
	 * 
	 * @param searchedObject Reference to the object
	 * @return Index of the object, or -1, if the list does not contain Item.
	 */
	public int indexOf(TObject searchedObject) {
		for (int i = 0, size = list.size(); i < size; i++) {			
			// Search is by reference, and the first match wins when an object appears more than
			// once.
			if (searchedObject == list.get(i))
				return i;
		}
		return -1;
	}

	/*! \brief Inserts Item at position Index in the list.
	 * 
	 * @param index Position where to insert the new Item.
	 * @param item Item to insert.
	 */
	public void insert(int index, TObject item) {
		list.add(index, item);
	}
	
	/*! \brief insert for old version, is deprecated
	 */
	@Deprecated
	public void insertObject(int index, TObject item) {
		list.add(index, item);		
	}

	/*! \brief Returns the last object of list 
	 * 
	 * @return last object; throws IndexOutOfBoundsException if list is empty
	 */
	public TObject last() {
		return list.get(list.size()-1);
	}

	/*! \brief Moves item specified by currIndex to position newIndex.
	 * Throws IndexOutOfBounds when invalid index passed as currIndex or newIndex
	 * 
	 * @param currIndex Index of the list item which should be moved to new position.
	 * @param newIndex Index of the list item where to move the list item specified by currIndex.
	 */
	public void move(int currIndex, int newIndex) {
		checkIndex( currIndex );
		checkIndex( newIndex );
		
		// The item is removed and then reinserted at newIndex, so it ends up exactly at newIndex.
		// Example: moving index 0 of [a,b,c] to index 2 gives [b,c,a].
		if (currIndex != newIndex)
			list.add(newIndex, list.remove(currIndex));
	}
	
	private void notifyRemovedObject(TObject removedObject)
	{
		// A null entry can never be destroyed, and nothing is destroyed unless the list owns its
		// objects.
		if (ownsObjects  &&  removedObject != null)
			removedObject.Destroy();
	}

	/*! \brief Removes nil entries in the list.
	 * The Count property will be reduced accordingly.
	 */
	public void pack() {
		for (Iterator<TObject> iter = this.list.iterator(); iter.hasNext(); ) {
			// Entries removed here are null, so no Destroy notification is needed.
			if (iter.next() == null)
				iter.remove();
		}
	}
	
	/*! \brief Replace list entry specified by Index with Item.
	 * 
	 * @param index Index of object to be replaced.
	 * @param item Object to replace the object.
	 */
	public void put(int index, TObject item) {
		// The replaced entry is destroyed when owned; if it is the same instance as item, the list
		// then holds a destroyed object.
		notifyRemovedObject(list.set(index, item));
	}

	/*! \brief Removes the specified object from the list.
	 * Items below the object is moved one step up.
	 * 
	 * @param removedObject Item to be removed.
	 * @return Index of item that has been removed, or -1 if the list does not contain it.
	 */
	public int remove(TObject removedObject) {		
		int removedItemIndexOrM1 = indexOf(removedObject);
		 
		// Only the first reference-equal occurrence is removed.
		if (removedItemIndexOrM1 != -1)
			this.notifyRemovedObject(list.remove(removedItemIndexOrM1));
		return removedItemIndexOrM1;
	}
	
	/*!
		\brief Makes the list reserve space for at least the given amount of items.
				Be aware that such request gets translated to call ensureCapacity (Java method)
	 */
	public void setCapacity(int newCapacity) 
	{
		list.ensureCapacity(newCapacity);
	}

	@Override
	public Iterator<TObject> iterator() {
		return list.iterator();
	}
	
	@Override
	public String toString() {
		return list.toString();
	}
}
