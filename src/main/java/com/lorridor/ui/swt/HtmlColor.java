/*
 * Resolves color names to SWT colors in three ways: a keyword table of fixed RGB values, a keyword
 * table of SWT system-color constants, and a parser for hex notation. Both tables are filled once
 * in the static initializer and read through getColorsMap and getSystemColor. htmlColor accepts
 * only strings starting with '#' and does not consult either table.
 */
package com.lorridor.ui.swt;

import com.lorridor.utils.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;

public class HtmlColor {
	@NonNull
	public static final RGB RGB_MAROON = new RGB(128, 0, 0);
	@NonNull
	public static final RGB RGB_RED = new RGB(255, 0, 0);
	@NonNull
	public static final RGB RGB_ORANGE = new RGB(255, 165, 0);
	@NonNull
	public static final RGB RGB_YELLOW = new RGB(255, 255, 0);
	@NonNull
	public static final RGB RGB_OLIVE = new RGB(128, 128, 0);
	@NonNull
	public static final RGB RGB_PURPLE = new RGB(128, 0, 128);
	@NonNull
	public static final RGB RGB_FUCHSIA = new RGB(255, 0, 255);
	@NonNull
	public static final RGB RGB_WHITE = new RGB(255, 255, 255);
	@NonNull
	public static final RGB RGB_LIME = new RGB(0, 255, 0);
	@NonNull
	public static final RGB RGB_GREEN = new RGB(0, 128, 0);
	@NonNull
	public static final RGB RGB_NAVY = new RGB(0, 0, 128);
	@NonNull
	public static final RGB RGB_BLUE = new RGB(0, 0, 255);
	@NonNull
	public static final RGB RGB_AQUA = new RGB(0, 255, 255);
	@NonNull
	public static final RGB RGB_TEAL = new RGB(0, 128, 128);
	@NonNull
	public static final RGB RGB_BLACK = new RGB(0, 0, 0);
	@NonNull
	public static final RGB RGB_SILVER = new RGB(192, 192, 192);
	@NonNull
	public static final RGB RGB_GRAY = new RGB(128, 128, 128);

	/**
	 * getColorsMap hands out this map itself, so a caller's changes are seen by every later
	 * caller.
	 */
	@NonNull
	private static final Map<String, RGB> colorKeywordToRgb = new HashMap<>();

	@NonNull
	private static final Map<String, Integer> colorKeywordToSwt = new HashMap<>();

	static {
		colorKeywordToRgb.put("maroon", RGB_MAROON);
		colorKeywordToRgb.put("red", RGB_RED);
		colorKeywordToRgb.put("orange", RGB_ORANGE);
		colorKeywordToRgb.put("yellow", RGB_YELLOW);
		colorKeywordToRgb.put("olive", RGB_OLIVE);
		colorKeywordToRgb.put("purple", RGB_PURPLE);
		colorKeywordToRgb.put("fuchsia", RGB_FUCHSIA);
		colorKeywordToRgb.put("white", RGB_WHITE);
		colorKeywordToRgb.put("lime", RGB_LIME);
		colorKeywordToRgb.put("green", RGB_GREEN);
		colorKeywordToRgb.put("navy", RGB_NAVY);
		colorKeywordToRgb.put("blue", RGB_BLUE);
		colorKeywordToRgb.put("aqua", RGB_AQUA);
		colorKeywordToRgb.put("teal", RGB_TEAL);
		colorKeywordToRgb.put("black", RGB_BLACK);
		colorKeywordToRgb.put("silver", RGB_SILVER);
		colorKeywordToRgb.put("gray", RGB_GRAY);
		colorKeywordToRgb.put("darkslateblue", RGB_BLUE);
		colorKeywordToRgb.put("darkolivegreen", RGB_GREEN);

		colorKeywordToSwt.put("magenta", SWT.COLOR_MAGENTA);
		colorKeywordToSwt.put("red", SWT.COLOR_RED);
		colorKeywordToSwt.put("yellow", SWT.COLOR_YELLOW);
		colorKeywordToSwt.put("white", SWT.COLOR_WHITE);
		colorKeywordToSwt.put("green", SWT.COLOR_GREEN);
		colorKeywordToSwt.put("blue", SWT.COLOR_BLUE);
		colorKeywordToSwt.put("black", SWT.COLOR_BLACK);
		colorKeywordToSwt.put("gray", SWT.COLOR_GRAY);

		colorKeywordToSwt.put("white", SWT.COLOR_WHITE);
		colorKeywordToSwt.put("black", SWT.COLOR_BLACK);
		colorKeywordToSwt.put("darkslateblue", SWT.COLOR_DARK_BLUE);
		colorKeywordToSwt.put("darkolivegreen", SWT.COLOR_DARK_GREEN);
	}

	public static Map<String, RGB> getColorsMap() {
		return colorKeywordToRgb;
	}

	/**
	 * The lookup is case-sensitive against the lower-case keys, and -1 stands for an unknown name.
	 */
	public static int getSystemColor(String swtColorName) {
		Integer res = colorKeywordToSwt.get(swtColorName);
		return res != null ? res : -1;
	}

	/**
	 * A null name throws at startsWith; a name without '#' returns null.
	 */
	public static RGB htmlColor(String htmlColorName) {
		if (htmlColorName.startsWith("#")) {
			try {
				// The short form doubles each digit: "#f80" becomes "0xff", "0x88" and "0x00",
				// giving RGB(255, 136, 0).
				if (htmlColorName.length() == 4) {
					int r = Integer
							.decode(new String(new char[] { '0', 'x', htmlColorName.charAt(1), htmlColorName.charAt(1) }));
					int g = Integer
							.decode(new String(new char[] { '0', 'x', htmlColorName.charAt(2), htmlColorName.charAt(2) }));
					int b = Integer
							.decode(new String(new char[] { '0', 'x', htmlColorName.charAt(3), htmlColorName.charAt(3) }));
					return new RGB(r, g, b);

				} else if (htmlColorName.length() == 7) {
					int r = Integer
							.decode(new String(new char[] { '0', 'x', htmlColorName.charAt(1), htmlColorName.charAt(2) }));
					int g = Integer
							.decode(new String(new char[] { '0', 'x', htmlColorName.charAt(3), htmlColorName.charAt(4) }));
					int b = Integer
							.decode(new String(new char[] { '0', 'x', htmlColorName.charAt(5), htmlColorName.charAt(6) }));
					return new RGB(r, g, b);
				} else {
					return null;
				}
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}
}
