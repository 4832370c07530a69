package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Alias lists for peripheral and non-peripheral routing.
 */
public interface IRoutingAliasesType extends EObject {
  /**
   * Returns the value of the '<em><b>Peripheral Alias</b></em>' reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralAliasType}.
   * @return the value of the '<em>Peripheral Alias</em>' reference list.
   */
  EList<IPeripheralAliasType> getPeripheralAlias();

  /**
   * Returns the value of the '<em><b>Non Peripheral Alias</b></em>' reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralAliasType}.
   * @return the value of the '<em>Non Peripheral Alias</em>' reference list.
   */
  EList<INonPeripheralAliasType> getNonPeripheralAlias();

} // IRoutingAliasesType
