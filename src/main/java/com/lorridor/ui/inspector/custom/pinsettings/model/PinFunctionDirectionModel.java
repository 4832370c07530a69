package com.lorridor.ui.inspector.custom.pinsettings.model;

import com.lorridor.core.items.InspItem;

/**
 * This data model control each function and its direction
 *
 */
public class PinFunctionDirectionModel {
	
	/** function name for the direction */
	private String strFunctionName;
	/** function InspItem for the direction */
	private InspItem inspItemFunction;
	/** flag which determine if the function is configurable */
	private boolean isDirectionConfigurable = false;
	/** flag which determine if the function is readonly or editable */
	private boolean isReadOnly = false;


	/**
	 * @constructor
	 * @param itemFunction - insp item for function
	 * @param functionName - function name
	 * @param configurableDirection - function is configurable or not
	 */
	public PinFunctionDirectionModel(InspItem itemFunction, String functionName,
			boolean configurableDirection) {
		inspItemFunction = itemFunction;
		strFunctionName = functionName;
		isDirectionConfigurable = configurableDirection;
		// A null function item is accepted; the model then stays editable (isReadOnly false) and
		// getFunctionItem returns null.
		if (itemFunction != null) {
			// The read-only state is captured once at construction and is not refreshed
			// afterwards.
			isReadOnly = itemFunction.isReadOnly();
		}
	}
	
	/**
	 * returns function name of the direction
	 * 
	 * @return function name of direction
	 */
	public String getFunctionName() {
		return strFunctionName;
	}

	/**
	 * returns true if the function direction is configurable, else false
	 * 
	 * @return true for configurable function direction else false
	 */
	public boolean isDirectionConfigurable() {
		return isDirectionConfigurable;
	}
	
	/**
	 * returns true if the function direction is non-configurable(readonly),
	 * else false for configurable direction
	 * 
	 * @return true for non-configurable and false for configurable direction
	 */
	public boolean isReadOnly() {
		return this.isReadOnly;
	}

	/**
	 * @return function InspItem
	 */
	public InspItem getFunctionItem() {
		return inspItemFunction;
	}

}
