package com.lorridor.core.cpumodel.emf.pinsmodel;

/**
 * The model object '<em><b>Non Peripheral Pin Function Type</b></em>'.
 */
public interface INonPeripheralPinFunctionType extends IConnectableSignal {
	/**
	 * Adds only GUI data to the connectable signal.
	 */
	IGuiType getGui();
	void setGui(IGuiType value);
}
