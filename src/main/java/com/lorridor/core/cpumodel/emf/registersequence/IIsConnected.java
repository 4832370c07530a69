/*
 * Constraint expression about a connection. It names a pin, refers to a peripheral signal or a
 * non-peripheral pin function, and holds string references to a signal route and a configuration,
 * each with a getter and setter.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;

public interface IIsConnected extends IConstraintExpression {
	IPeripheralSignalRefType getPeripheralSignalRef();
	void setPeripheralSignalRef(IPeripheralSignalRefType value);
	INonPeripheralPinFunctionRefType getNonPeripheralPinFunctionRef();
	void setNonPeripheralPinFunctionRef(INonPeripheralPinFunctionRefType value);
	String getPinName();
	void setPinName(String value);
	String getSignalRouteRef();
	void setSignalRouteRef(String value);
	String getConfiguration();
	void setConfiguration(String value);
} // IIsConnected
