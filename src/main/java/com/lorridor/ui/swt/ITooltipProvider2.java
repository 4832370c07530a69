package com.lorridor.ui.swt;

import org.eclipse.swt.widgets.Event;

/**
 * An extended version of {@link ITooltipProvider} which allows to base the value the tooltip should show on the event which triggered  
 * the tooltip display request.
 * 
 * Dictates the contract making the decision upon the tooltip to be displayed with regard to the 
 * event triggering the display request.
 *
 */
public interface ITooltipProvider2 extends ITooltipProvider {
	/**
	 * Return the tooltip text which should be displayed on the UI with regard
	 * to the event which triggered the display request.
	 * 
	 * @param event  the event which triggered the request to show the tooltip
	 * 
	 * @return the tooltip text should be shown for the event which triggered the display request
	 */
	public String getToolTipText(Event event);
}
