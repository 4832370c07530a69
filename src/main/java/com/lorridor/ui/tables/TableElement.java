package com.lorridor.ui.tables;

/**
 * A cell of a table row as the table format XML describes it (see {@link TableFormatXmlLoader}).
 */
public class TableElement {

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	public int getHorizontalSpan() {
		return horizontalSpan;
	}

	public void setHorizontalSpan(int horizontalSpan) {
		this.horizontalSpan = horizontalSpan;
	}

	public int getVerticalSpan() {
		return verticalSpan;
	}

	public void setVerticalSpan(int verticalSpan) {
		this.verticalSpan = verticalSpan;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getHorizontalAlign() {
		return horizontalAlign;
	}

	public void setHorizontalAlign(String horizontalAlign) {
		this.horizontalAlign = horizontalAlign;
	}
}
