package com.lorridor.core.service.scriptapi;

/**
 * Script API of a string-list item.
 * Implemented in core.service.api.internal.
 */
public interface IPExStringListItemAPI extends IPExInspectorItemAPI {

	void addLine(String line);
	String getLine(int index);
	int getLineCount();
	/**
	 * Lines are addressed by index; indexOfLine finds a line by its text.
	 */
	void putLine(int index, String line);
	int indexOfLine(String line);
}
