/*
 * Declares what a script may do with one inspector item: read its name, hint, text and status
 * flags, set its text, error, warning, extra text and recommended values, look up symbols, and
 * reach its parent component, or another component's item through loadComponentItemFromProject.
 */
package com.lorridor.core.service.scriptapi;

/**
 * Script API of an inspector item (property, method, event) of a component.
 * Implemented in core.service.api.internal.
 */
public interface IPExInspectorItemAPI {

	IPExComponentAPI getParentComponent();
	String getName();
	String getHint();
	String getTextValue();
	String getText();
	boolean setText(String textVal);
	boolean hasReadOnlyAccess();
	String getIdSymbol();
	boolean isEnabled();
	boolean isReadOnlyInUI();
	boolean isValueRequiredExternally();
	boolean isVisibleInUI();
	void setError(String error);
	String getError();
	boolean hasError();
	void setWarning(String warning);
	void setExtraText(String text);
	void setRecommendedValues(String[] values);
	String getSymbolValue(String symbolName);
	String loadComponentItemFromProject(IPExComponentAPI component, String propertySymbol);
	String getEditorData();
}
