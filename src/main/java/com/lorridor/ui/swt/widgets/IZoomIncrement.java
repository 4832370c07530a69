/*
 * Lets callers step a zoom level up or down, then apply it.
 */
package com.lorridor.ui.swt.widgets;

public interface IZoomIncrement {

	public void decrementZoom();
	public void incrementZoom();
	public void applyZoom();
}
