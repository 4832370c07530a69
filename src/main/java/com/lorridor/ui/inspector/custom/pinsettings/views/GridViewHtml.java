package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.ui.swt.HtmlTooltip;
import com.lorridor.ui.swt.SWTFactoryProxy;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * Grid view with html tooltip
 *
 */
public class GridViewHtml extends Grid 
{

	/** Tooltip html implementation */
	private HtmlTooltip htmlTooltip;
	public GridViewHtml(Composite parent, int style)
	{
		super(parent, style);
	}
	
	/**
	 * Create Html tooltip
	 */
	private void createMyTooltip()
	{
		htmlTooltip = SWTFactoryProxy.INSTANCE.createHtmlTooltip(this);
	}
	
	/**
	 * Get the html tooltip instance
	 * @return
	 */
	public HtmlTooltip getHtmlTooltip()
	{
		return htmlTooltip;
	}
	
	/**
	 * Left empty so the grid's own tooltip is never shown; text goes through the HTML tooltip
	 * instead.
	 */
	@Override
	protected void showToolTip(GridItem item, GridColumn column, GridColumnGroup columnGroup, Point cell) 
	{
	}
	
	/**
	 * Update the tooltip of the Grid
	 * @param strTooltip
	 */
	protected void updateToolTipText(String strTooltip)
	{
		// The HTML tooltip is created lazily on first update, so getHtmlTooltip returns null until
		// then.
		if(htmlTooltip ==  null)
			createMyTooltip();
		
		htmlTooltip.setText(strTooltip);
	}
}
