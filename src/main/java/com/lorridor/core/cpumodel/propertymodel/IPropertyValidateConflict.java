/*
 * Reports a validation result as an integer code plus optional error and warning texts.
 */
package com.lorridor.core.cpumodel.propertymodel;

import com.lorridor.utils.Nullable;

public interface IPropertyValidateConflict {

	int getErrorCode();
	@Nullable
	String getErrorMessage();
	@Nullable
	String getWarningMessage();
}
