/*
 * Checks that GraphUtils.shortenTextEnd leaves text unchanged when the width limit equals its
 * measured extent, drawing on a small offscreen image.
 */
package com.lorridor.ui.swt;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class GraphUtilsTest {

	@Test
	public void textThatFitsIsNotShortened() {
		Image image = new Image(Display.getDefault(), 10, 10);
		GC gc = new GC(image);
		try {
			assertEquals("Pin", GraphUtils.shortenTextEnd(gc, "Pin", gc.stringExtent("Pin").x, 0));
		} finally {
			// The GC draws on the image, so it is disposed before the image.
			gc.dispose();
			image.dispose();
		}
	}
}
