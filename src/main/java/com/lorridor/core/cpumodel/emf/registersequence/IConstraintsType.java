package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * A representation of the model object '<em><b>Constraints Type</b></em>'.
 *
 */
public interface IConstraintsType extends EObject {
  /**
   * Returns the value of the '<em><b>Group</b></em>' attribute list.
   * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
   *
   */
  FeatureMap getGroup();

  /**
   * Returns the value of the '<em><b>Assert</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IAssert}.
   *
   */
  EList<IAssert> getAssert();

  /**
   * Returns the value of the '<em><b>Conflict</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IConflict}.
   *
   */
  EList<IConflict> getConflict();

} // IConstraintsType
