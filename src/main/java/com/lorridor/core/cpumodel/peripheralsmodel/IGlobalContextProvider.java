package com.lorridor.core.cpumodel.peripheralsmodel;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

/**
 * Models that implements this interface can be a source and owner
 * of global context data.
 */
public interface IGlobalContextProvider {
	
	/**
	 * Sets configuration container for this class 
	 * that should be used in registers SetClearMasks and other registertimeline purposes
	 *
	 * @param registerConfigurations a {@link RegisterConfigurations} object.
	 */
	void setRegisterConfigurations(RegisterConfigurations registerConfigurations);	

	/**
	 * @return {@link RegisterConfigurations} object for this class.
	 */
	RegisterConfigurations getRegisterConfigurations();
	
	
	/**
	 * @param value {@link IPeripheralsModel} for this validator.
	 */
	void setPeripheralsModel(@NonNull IPeripheralsModel value);	

	/**
	 * Returns {@link IPeripheralsModel} for this validator.
	 */
	IPeripheralsModel getPeripheralsModel();

		
	/**
	 * Sets validated filename of strategy and other purposes
	 *
	 * @param fileName {@link String} filename 
	 */
	void setFileName(@NonNull String fileName);	

	/**
	 * @return filename for model containers.
	 */
	@Nullable
	String getFileName();
	
	/**
	 * Gets the type of the model that holds this peripheral model, e.g. PINS, PROPERTY.
	 * 
	 * @return model type.
	 */
	public int getModelType();

}
