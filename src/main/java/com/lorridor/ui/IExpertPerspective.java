package com.lorridor.ui;

/**
 * Shows and hides the perspectives and views of the plug-ins, for other plug-ins.
 */
public interface IExpertPerspective {

	void showDIPerspective();

	void hideDIPerspective();

	void showPEPerspective();

	void hidePEPerspective();

	/** Hides the plug-ins' perspective or, when none is active, their views. */
	void hidePEViews();
}
