package com.lorridor.ui.swt;

/**
 * In order to be able to set a tooltip on a dynamic widget supporting 
 * tooltips for RAP, each cell or row is attached to an object which implements
 * the ITooltipProvider interface. The support for RAP then puts generates tooltips in the
 * tooltip content based on what it retrieves from the getToolTipText() method.
 *
 */
public interface ITooltipProvider {
	/**
	 * Return the tooltip text which should be displayed on the UI.
	 * @return  the tooltip text
	 */
	public String getToolTipText();
}
