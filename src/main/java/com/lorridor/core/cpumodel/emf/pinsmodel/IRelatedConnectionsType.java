package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * Related references held in one feature map, so their mixed order is kept.
 */
public interface IRelatedConnectionsType extends EObject {
  /**
   * Returns the value of the '<em><b>Connection Entity Ref</b></em>' attribute list.
   * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
   * @return the value of the '<em>Connection Entity Ref</em>' attribute list.
   */
  FeatureMap getConnectionEntityRef();

  /**
   * Returns the value of the '<em><b>Peripheral Signal Ref</b></em>' reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType}.
   * @return the value of the '<em>Peripheral Signal Ref</em>' reference list.
   */
  EList<IPeripheralSignalRefType> getPeripheralSignalRef();

  /**
   * Returns the value of the '<em><b>Non Peripheral Pin Function Ref</b></em>' reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType}.
   * @return the value of the '<em>Non Peripheral Pin Function Ref</em>' reference list.
   */
  EList<INonPeripheralPinFunctionRefType> getNonPeripheralPinFunctionRef();

} // IRelatedConnectionsType
