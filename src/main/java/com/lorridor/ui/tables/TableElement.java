package com.lorridor.ui.tables;

/**
 * A cell of a table row as the table format XML describes it (see {@link TableFormatXmlLoader}).
 */
public class TableElement {

	/**
	 * The loader sets these strings as they are, unparsed. A field it never sets stays null.
	 */
	private String id;
	private String type;
	private String text;
	private String toolTip;
	/** Columns the cell spans, 0 when not given. */
	private int horizontalSpan;
	/** Rows the cell spans, 0 when not given. */
	private int verticalSpan;
	private String color;
	private String horizontalAlign;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	public void setHorizontalSpan(int horizontalSpan) {
		this.horizontalSpan = horizontalSpan;
	}

	public void setVerticalSpan(int verticalSpan) {
		this.verticalSpan = verticalSpan;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setHorizontalAlign(String horizontalAlign) {
		this.horizontalAlign = horizontalAlign;
	}
}
