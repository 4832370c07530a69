package com.lorridor.runtime.classes;

/**
 * Unit Classes: types shared by the string and object lists.
 */
public class Classes {

	/** How a sorted string list treats an added string equal to one it holds. */
	public enum TDuplicates {
		/** The string is not added; the index of the equal item is returned. */
		dupIgnore,
		/** The string is added. */
		dupAccept,
		/** An exception is thrown. */
		dupError
	}

	static boolean Classes_loaded = false;

	public static void initializeModule() {
		// Only the first call sets the flag; later calls return at once.
		if (Classes_loaded)
			return;
		Classes_loaded = true;
	}
}
