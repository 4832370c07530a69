package com.lorridor.ui.swt;

import com.lorridor.utils.NonNull;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Internal utilities for the custom SWT controls
 */
public class GraphUtils {

	@NonNull
	private static final String ELIPSIS = "...";

	public static final int SHORTEN_CHAR = 0x0001;

	/**
	 * Paint a colors stripes
	 * 
	 * @param gc
	 * @param region
	 * @param colors
	 * @param vertical
	 */
	public static void drawStripes(GC gc, Rectangle region, Color[] colors, boolean vertical) {
		// An empty array draws nothing at all; a single color fills the whole region.
		if (colors.length == 0)
			return;
		if (colors.length == 1) {
			gc.setBackground(colors[0]);
			gc.fillRectangle(region);
		} else {
			if (vertical) {
				// Each stripe runs to the far edge and is then covered by the next one, so the
				// last stripe takes up the rounding remainder. For example, width 10 with 3 colors
				// gives a step of 3 and visible stripes of widths 3, 3 and 4.
				final int step = region.width / colors.length;
				int x = region.x;

				for (int i = 0; i < colors.length; i++) {
					gc.setBackground(colors[i]);
					gc.fillRectangle(x, region.y, region.width - (x - region.x), region.height);
					x += step;
				}
			} else {
				final int step = region.height / colors.length;
				int y = region.y;

				for (int i = 0; i < colors.length; i++) {
					gc.setBackground(colors[i]);
					gc.fillRectangle(region.x, y, region.width, region.height - (y - region.y));
					y += step;
				}
			}
		}
	}

	/**
	 * Creates the {@link Color} objects for the given device and descriptions
	 * 
	 * @param device
	 * @param rgbs
	 * @return the allocated colors
	 */
	public static Color[] allocateColors(Device device, RGB[] rgbs) {
		Color[] cols = new Color[rgbs.length];
		for (int i = 0; i < rgbs.length; i++) {
			cols[i] = new Color(device, rgbs[i]);
		}
		return cols;
	}

	/**
	 * Release colors created with {@link #allocateColors(Device, RGB[])}
	 * 
	 * @param colors
	 */
	public static void disposeColors(Color[] colors) {
		// Every element must be non-null, or dispose throws a NullPointerException.
		for (Color col : colors)
			col.dispose();
	}

	/**
	 * Cuts the text from the end and appends an elipsis, so that the result
	 * fits into the given width
	 * 
	 * @param gc
	 * @param text
	 * @param width
	 * @return the shortened text, or null for null text
	 */
	public static String shortenTextEnd(GC gc, String text, int width, final int strategy) {
		if (text == null) {
			return null;
		} else {
			int elipsisWidth = gc.stringExtent(ELIPSIS).x;
			if (gc.stringExtent(text).x <= width) {
				return text;
			}

			int pos;
			for (pos = text.length(); pos > 0; --pos) {
				String sub = text.substring(0, pos);
				if (gc.stringExtent(sub).x + elipsisWidth <= width) {
					return sub + ELIPSIS;
				}
			}
			// When nothing fits, the result is the ellipsis alone.
			return (pos == 0) ? ELIPSIS : text;
		}
	}
}
