/*
 * Describes an EMF model object for display data: a color held as text and also readable as an SWT
 * RGB, plus an unsettable icon.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.graphics.RGB;

/**
 * The model object '<em><b>Gui Type</b></em>'.
 */
public interface IGuiType extends EObject {
	String getColor();
	void setColor(String value);
	Icon getIcon();
	void setIcon(Icon value);
	void unsetIcon();
	boolean isSetIcon();
	RGB getColorAsRGB();
}
