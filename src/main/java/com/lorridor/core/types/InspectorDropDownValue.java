package com.lorridor.core.types;

/**
 * Drop-down value given by its text only; the text is also its identification.
 */
public class InspectorDropDownValue implements IInspectorDropDownValue {

	private final String text;

	public InspectorDropDownValue(String text) {
		this.text = text;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public String getIdentification() {
		// The text doubles as identification, so a changed text is also a changed identification.
		return text;
	}

	@Override
	public String getDescription() {
		// Never has a description.
		return null;
	}

	@Override
	public String toString() {
		return text;
	}
}
