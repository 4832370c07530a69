/*
 * Holds one drop-down entry as a plain value object: identification, text and description are
 * fixed at construction, and only the status can change, through setStatus. The shorter
 * constructors reuse the text as identification, so a value made from "Auto" also has the
 * identification "Auto"; the one-argument form adds status 0 and no description.
 */
package com.lorridor.core.types;

/**
 * Drop-down value with identification, text, description and status.
 */
public class InspectorDropDownValueAndStatus implements IInspectorDropDownValueAndStatus {

	/**
	 * Not final, unlike the other fields, because setStatus changes it after construction.
	 */
	private int status;
	private final String identification;
	private final String text;
	private final String description;

	/** A value with status 0 whose text is also its identification. */
	public InspectorDropDownValueAndStatus(String text) {
		this(0, text, text, null);
	}

	public InspectorDropDownValueAndStatus(int status, String text, String description) {
		this(status, text, text, description);
	}

	public InspectorDropDownValueAndStatus(int status, String identification, String text, String description) {
		this.status = status;
		this.identification = identification;
		this.text = text;
		this.description = description;
	}

	@Override
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public String getIdentification() {
		return identification;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		// Returns the text, so a list of these values prints as it is shown.
		return text;
	}
}
