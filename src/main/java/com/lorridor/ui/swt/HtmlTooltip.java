package com.lorridor.ui.swt;

import org.eclipse.swt.graphics.Point;

/**
 * Html tooltip attached to a control. Stores the tooltip provider and allows to move
 * the tooltip and set its text.
 */
public interface HtmlTooltip {
	/**
	 * Return the explicitly set tooltip provider or <code>null</code> if none has been provided
	 */
	public Object getTooltipProvider();
	
	/**
	 * Set the tooltip provider
	 */
	public void setTooltipProvider(Object tooltipProvider);
	
	/**
	 * Move tooltip to the specified point. This guarantee UI-Thread
	 * @param point
	 */
	public void requestShift(Point point);
	
	/**
	 * Set text. This guarantee UI-Thread
	 * @param text
	 */
	public void setText(String text);
	
	/**
	 * Return the tootlip provider, which is appropriate for display on the specified 
	 * control
	 * @return
	 */
	public Object getTooltip();
	
}
