package com.lorridor.core.pe;

import com.lorridor.runtime.sysutils.ExceptionDelphi;

/**
 * Package geometry types of processors: package kind, orientation of sides and the position of
 * pin 1, and the conversion of BGA ball coordinates ("A1", "AB12") to column/row indexes.
 */
public class IOTypes {
	private static boolean IOTypes_loaded = false;

	/** Package kind; stored by ordinal (model "pkType", API "PcgType"). */
	public static enum TPackageType {
		ptCLASSIC, ptBGA
	}

	/** Side of a package; the model files store it by ordinal. */
	public static enum TOrientation {
		/**
		 * The order gives the stored ordinal and the index into ORIENTATION_2_IDSTR, so do not
		 * reorder.
		 */
		orUP, orRIGHT, orDOWN, orLEFT;

		public static TOrientation first() { return values()[0]; }
		public static TOrientation last() { return values()[values().length - 1]; }
		/**
		 * No wrap-around: next() on orLEFT and prev() on orUP throw
		 * ArrayIndexOutOfBoundsException.
		 */
		public TOrientation next() { return values()[ordinal() + 1]; }
		public TOrientation prev() { return values()[ordinal() - 1]; }
	}

	/** Position of pin 1 on its side; the model files store it by ordinal. */
	public static enum TPin1Position {
		/**
		 * The order gives the stored ordinal and the index into PIN1POSITION_2_IDSTR.
		 */
		ppEDGE, ppCENTER
	}

	/** Ids of TOrientation by ordinal ("Orientation" of processors, CPUDB_get_first_pin_side). */
	public static String[] ORIENTATION_2_IDSTR = new String[TOrientation.values().length];
	/** Ids of TPin1Position by ordinal (CPUDB_get_first_pin_pos). */
	public static String[] PIN1POSITION_2_IDSTR = new String[TPin1Position.values().length];

	/**
	 * Letters of BGA columns in order; I, O, Q, S, X and Z are not used (JEDEC), and after the
	 * single letters come the two-letter columns AA, AB, ...
	 */
	static final String BGA_LETTERS = "ABCDEFGHJKLMNPRTUVWY";

	/** Column name of the 0-based column index: 0 gives "A", 20 gives "AA". */
	public static String columnToBGA(int column) {
		// Valid for columns 0..419, since two letters cover 20 + 20*20 columns and "YY" is 419.
		// Example: 45 becomes 25 after subtracting 20, giving "B" + "F" = "BF".
		final int n = BGA_LETTERS.length();
		if (column < n) {
			return String.valueOf(BGA_LETTERS.charAt(column));
		}
		column -= n;
		return String.valueOf(BGA_LETTERS.charAt(column / n)) + BGA_LETTERS.charAt(column % n);
	}

	/**
	 * Converts a ball name such as "B3" or "AA10" to X = 0-based column index (as columnToBGA) and
	 * Y = 0-based row.
	 * @throws ExceptionDelphi if the name is no ball name
	 */
	public static TPEPoint bgaToPoint(String ball) {
		String s = ball.trim().toUpperCase();
		int letters = 0;
		while (letters < s.length() && Character.isLetter(s.charAt(letters))) {
			letters++;
		}
		// Accepts one or two letters followed by at least one more character, so "AB" alone or
		// "ABC1" is rejected.
		if (letters == 0 || letters > 2 || letters == s.length()) {
			throw ExceptionDelphi.Create("Invalid BGA coordinates: " + ball);
		}
		int column = 0;
		for (int i = 0; i < letters; i++) {
			int index = BGA_LETTERS.indexOf(s.charAt(i));
			if (index < 0) {
				throw ExceptionDelphi.Create("Invalid BGA coordinates: " + ball);
			}
			// With two letters, the 1-based first letter times 20 plus the second, so "AA" follows
			// "Y": "AA" = 20, "AB" = 21, "BA" = 40.
			column = (i == 0) ? index : (column + 1) * BGA_LETTERS.length() + index;
		}
		int row;
		try {
			row = Integer.parseInt(s.substring(letters));
		} catch (NumberFormatException e) {
			throw ExceptionDelphi.Create("Invalid BGA coordinates: " + ball);
		}
		// Rows are 1-based in the name, so row 0 or a negative row is rejected. Example: "c7 "
		// gives X 2, Y 6.
		if (row < 1) {
			throw ExceptionDelphi.Create("Invalid BGA coordinates: " + ball);
		}
		TPEPoint result = new TPEPoint();
		result.X = column;
		result.Y = row - 1;
		return result;
	}

	/**
	 * Fills the id arrays, whose entries are null until this runs. Later calls do nothing.
	 */
	public static void initializeModule() {
		if (IOTypes_loaded) return;
		IOTypes_loaded = true;
		ORIENTATION_2_IDSTR[TOrientation.orUP.ordinal()] = "up";
		ORIENTATION_2_IDSTR[TOrientation.orRIGHT.ordinal()] = "right";
		ORIENTATION_2_IDSTR[TOrientation.orDOWN.ordinal()] = "down";
		ORIENTATION_2_IDSTR[TOrientation.orLEFT.ordinal()] = "left";
		PIN1POSITION_2_IDSTR[TPin1Position.ppEDGE.ordinal()] = "edge";
		PIN1POSITION_2_IDSTR[TPin1Position.ppCENTER.ordinal()] = "center";
	}
}
