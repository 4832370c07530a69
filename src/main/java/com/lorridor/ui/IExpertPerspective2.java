package com.lorridor.ui;

/**
 * Further control of the plug-ins' views (see {@link IExpertPerspective}).
 */
public interface IExpertPerspective2 {

	/** Opens the hardware (device initialization) views in the current perspective. */
	void showHWViewsOnly();

	/** Opens the software (components) views in the current perspective. */
	void showSWViewsOnly();

	boolean isAnyViewVisible();

	/** @return true when a perspective of the plug-ins is active */
	boolean isExpertPerspectiveActive();
}
