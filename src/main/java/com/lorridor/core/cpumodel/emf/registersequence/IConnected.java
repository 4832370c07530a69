package com.lorridor.core.cpumodel.emf.registersequence;

import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;

/**
 * A representation of the model object '<em><b>Connected</b></em>'.
 *
 */
public interface IConnected extends IConstraintExpression {
  /**
   * Returns the value of the '<em><b>Peripheral Signal Ref</b></em>' containment reference.
   *
   */
  IPeripheralSignalRefType getPeripheralSignalRef();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConnected#getPeripheralSignalRef <em>Peripheral Signal Ref</em>}' containment reference.
   *
   */
  void setPeripheralSignalRef(IPeripheralSignalRefType value);

  /**
   * Returns the value of the '<em><b>Non Peripheral Pin Function Ref</b></em>' containment reference.
   *
   */
  INonPeripheralPinFunctionRefType getNonPeripheralPinFunctionRef();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConnected#getNonPeripheralPinFunctionRef <em>Non Peripheral Pin Function Ref</em>}' containment reference.
   *
   */
  void setNonPeripheralPinFunctionRef(INonPeripheralPinFunctionRefType
    value);

  /**
   * Returns the value of the '<em><b>Pin Name</b></em>' attribute.
   *
   */
  String getPinName();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConnected#getPinName <em>Pin Name</em>}' attribute.
   *
   */
  void setPinName(String value);

  /**
   * Returns the value of the '<em><b>Signal Route Ref</b></em>' attribute.
   *
   */
  String getSignalRouteRef();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConnected#getSignalRouteRef <em>Signal Route Ref</em>}' attribute.
   *
   */
  void setSignalRouteRef(String value);

  /**
   * Returns the value of the '<em><b>Configuration</b></em>' attribute.
   *
   */
  String getConfiguration();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConnected#getConfiguration <em>Configuration</em>}' attribute.
   *
   */
  void setConfiguration(String value);

} // IConnected
