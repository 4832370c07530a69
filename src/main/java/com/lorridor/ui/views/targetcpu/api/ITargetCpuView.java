package com.lorridor.ui.views.targetcpu.api;

import com.lorridor.core.db.ICpuPin;

import java.util.Collection;

/**
 * The target CPU view (the package drawing with its pins), as the pin settings pages reach it.
 */
public interface ITargetCpuView {

	/**
	 * Highlights the given pins, or removes their highlight.
	 *
	 * @param pins the pins
	 * @param highlight true to highlight, false to remove the highlight
	 */
	void setPinsHighlight(Collection<ICpuPin> pins, boolean highlight);
}
