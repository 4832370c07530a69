package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * Pin list of the part; bonded and unbonded pins share the group feature map.
 */
public interface IPinsType extends EObject {
  /**
   * Returns the value of the '<em><b>Group</b></em>' attribute list.
   * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
   * @return the value of the '<em>Group</em>' attribute list.
   */
  FeatureMap getGroup();

  /**
   * Returns the value of the '<em><b>Pin</b></em>' reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.pinsmodel.IPinType}.
   * @return the value of the '<em>Pin</em>' reference list.
   */
  EList<IPinType> getPin();

  /**
   * Returns the value of the '<em><b>Unbonded Pin</b></em>' reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.pinsmodel.IPin}.
   * @return the value of the '<em>Unbonded Pin</em>' reference list.
   */
  EList<IPin> getUnbondedPin();

}
