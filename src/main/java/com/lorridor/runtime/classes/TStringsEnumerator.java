package com.lorridor.runtime.classes;

import java.util.List;

import com.lorridor.runtime.system.TObject;

/**
 * Enumerator of strings: {@link #moveNext()} steps to the next string and returns false after the last one;
 * {@link #getCurrent()} returns the string stepped to.
 */
public class TStringsEnumerator extends TObject {
	private final List<String> strings;
	private int index = -1;

	public TStringsEnumerator(List<String> strings) {
		this.strings = strings;
	}

	public boolean moveNext() {
		// The index stops at the size, so calls after the end keep returning false.
		if (index < strings.size()) {
			index++;
		}
		return index < strings.size();
	}

	public String getCurrent() {
		// Valid only after moveNext returned true; the list is used as given, not copied.
		return strings.get(index);
	}
}
