package com.lorridor.core.shared;

import java.lang.reflect.Array;
import java.util.Arrays;

import mhc.runtime.pas.SYSTEM;

/**
 * Unit Utils_Array: resizing of dynamic arrays, as Pascal's SetLength does. The existing elements
 * are kept; new elements of a primitive array are zero.
 */
public class Utils_Array {

	public static boolean[] resizeArray(boolean[] arr, int newLen) {
		// Arrays.copyOf drops the tail when newLen is shorter and pads with zero or false when it
		// is longer. A negative newLen throws NegativeArraySizeException; a null arr throws
		// NullPointerException.
		return Arrays.copyOf(arr, newLen);
	}

	public static byte[] resizeArray(byte[] arr, int newLen) {
		return Arrays.copyOf(arr, newLen);
	}

	public static short[] resizeArray(short[] arr, int newLen) {
		return Arrays.copyOf(arr, newLen);
	}

	public static int[] resizeArray(int[] arr, int newLen) {
		return Arrays.copyOf(arr, newLen);
	}

	public static long[] resizeArray(long[] arr, int newLen) {
		return Arrays.copyOf(arr, newLen);
	}

	public static double[] resizeArray(double[] arr, int newLen) {
		return Arrays.copyOf(arr, newLen);
	}

	/**
	 * Resizes an object array; each new element is a new instance of the element class, made by
	 * its constructor without parameters (see {@link SYSTEM#InitArray(Object)}).
	 */
	public static <T> T[] resizeArray(T[] arr, int newLen) {
		// Existing elements are copied by reference, not cloned; a shorter newLen drops the tail.
		T[] result = Arrays.copyOf(arr, newLen);
		if (newLen > arr.length) {
			// The new slots are made in a separate array of the runtime element type. This way
			// InitArray touches only the added part and the kept elements stay as they are.
			Object[] added = (Object[]) Array.newInstance(arr.getClass().getComponentType(), newLen - arr.length);
			SYSTEM.InitArray(added);
			System.arraycopy(added, 0, result, arr.length, added.length);
		}
		return result;
	}

	/** Resizes an object array; new elements are null. */
	public static <T> T[] resizeArrayWithoutNewInstance(T[] arr, int newLen) {
		// Use this when new elements must stay null, e.g. for an abstract element class.
		return Arrays.copyOf(arr, newLen);
	}
}
