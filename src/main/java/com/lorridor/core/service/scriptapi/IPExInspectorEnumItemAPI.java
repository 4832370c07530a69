package com.lorridor.core.service.scriptapi;

/**
 * Script API of an enumeration item.
 * Implemented in core.service.api.internal.
 */
public interface IPExInspectorEnumItemAPI extends IPExInspectorItemAPI {

	/**
	 * Access by index; getItemsCount gives the number of values.
	 */
	int getIndex();
	void setIndex(int index);
	void setIndexError(int index, String error);
	void setIndexWarning(int index, String warning);
	int getItemsCount();
}
