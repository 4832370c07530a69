package com.lorridor.runtime.classes;

import java.util.List;

import com.lorridor.runtime.system.TObject;

/**
 * Enumerator of an object list: {@link #moveNext()} steps to the next item and returns false after the last one;
 * {@link #getCurrent()} returns the item stepped to.
 */
public class TListEnumerator extends TObject {
	private final List<TObject> list;
	private int index = -1;

	public TListEnumerator(List<TObject> list) {
		this.list = list;
	}

	public boolean moveNext() {
		// The index stops at the size, so calls after the end keep returning false.
		if (index < list.size()) {
			index++;
		}
		return index < list.size();
	}

	public TObject getCurrent() {
		// Valid only after moveNext returned true; otherwise get throws IndexOutOfBoundsException.
		return list.get(index);
	}
}
