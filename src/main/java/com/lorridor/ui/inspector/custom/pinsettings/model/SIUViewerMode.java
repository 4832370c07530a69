package com.lorridor.ui.inspector.custom.pinsettings.model;

/**
 * Mode of the pin settings viewer with its column widths.
 */
public enum SIUViewerMode 
{
	/** Routing mode */
	ROUTING(200,200),
	
	/** Functional properties mode */
	FUNCTIONAL_PROPERTIES(200,100);
	
	//----------------------------------------------------------------------------------------
	//								Members of class
	//----------------------------------------------------------------------------------------
	/** Pin name width */
	private int pinNameWidth;
	
	/** Column width */
	private int columnWidth;

	//----------------------------------------------------------------------------------------
	//									Methods of class
	//----------------------------------------------------------------------------------------	
	
	/**
	 * Constructor.
	 * @param nPinNameWidth Pin name width.
	 * @param nColumnWidth Column width.
	 */
	SIUViewerMode(int nPinNameWidth, int nColumnWidth)
	{
		// Widths are fixed per mode: routing uses 200 for both columns, functional properties 200
		// and 100.
		pinNameWidth = nPinNameWidth;
		columnWidth = nColumnWidth;
	}
	
	/**
	 * Gets pin name column width.
	 * @return Pin name column width value.
	 */
	public int getPinNameColumnWidth()
	{
		return pinNameWidth;
	}
	
	/**
	 * Gets column width.
	 * @return Column width value.
	 */
	public int getColumnWidth()
	{
		return columnWidth;
	}
}
