/*
 * Stores a validation result given at construction; the code and error text are fixed, while the
 * warning text can be replaced later through setWarningMessage.
 */
package com.lorridor.core.cpumodel.propertymodel;

public class PropertyValidateConflictImpl implements IPropertyValidateConflict{
	
	private int errorCode;
	private String errorMessage;
	private String warningMessage;
	
	/**
	 * Either message may be null, as the interface marks both getters nullable.
	 */
	public PropertyValidateConflictImpl(final int errorCode, final String errorMessage, final String warningMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.warningMessage = warningMessage;
	}
	
	@Override
	public int getErrorCode() {
		return errorCode;
	}
	
	@Override
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setWarningMessage(String warningMessage) {
		this.warningMessage = warningMessage;
	}
	
	@Override
	public String getWarningMessage() {
		return warningMessage;
	}
}
