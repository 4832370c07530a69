package com.lorridor.utils;

/**
 * A number that several threads read and change.
 *
 * @param <T> Integer
 */
public class SynchronizedNumber<T extends Number> {
	private T value;

	public SynchronizedNumber(T value) {
		this.value = value;
	}

	public synchronized T getValue() {
		return value;
	}

	public synchronized void setValue(T value) {
		this.value = value;
	}

	/** Adds one to the value and returns the new value. */
	@SuppressWarnings("unchecked")
	public synchronized T increment() {
		// This always stores an Integer, so T has to be Integer. At Integer.MAX_VALUE the add
		// wraps to MIN_VALUE.
		value = (T) Integer.valueOf(value.intValue() + 1);
		return value;
	}
}
