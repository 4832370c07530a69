package com.lorridor.ui.inspector.custom.pinsettings.model;

/**
 * This class is object of pin details which store pin name and if it is default pin or not
 */
public class PinDetails {

	private String pinName;

	/**
	 * This flag is true when the pin is the one named as the signal's default in the signal's
	 * editor data.
	 */
	private boolean isDefault = false;

	/**
	 * @constructor
	 */
	public PinDetails(String name, boolean isDefault) {
		this.pinName = name;
		this.isDefault = isDefault;
	}

	/**
	 * @return pin name
	 */
	public String getPinName() {
		return pinName;
	}

	/**
	 * @return if default flag set
	 */
	public boolean isDefault() {
		return isDefault;
	}
}
