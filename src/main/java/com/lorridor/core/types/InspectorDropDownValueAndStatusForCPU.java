package com.lorridor.core.types;

/**
 * Drop-down value of a processor variant, with extra information (variant value and package).
 */
public class InspectorDropDownValueAndStatusForCPU extends InspectorDropDownValueAndStatus {

	private String extraValueInfo;

	/**
	 * Same argument order as the superclass: identification before text.
	 */
	public InspectorDropDownValueAndStatusForCPU(int status, String identification, String text, String description) {
		super(status, identification, text, description);
	}

	/**
	 * Set after construction; it does not change text, identification or status.
	 */
	public void setExtraValueInfo(String extraValueInfo) {
		this.extraValueInfo = extraValueInfo;
	}
}
