package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A list of configuration steps
 *
 */
public interface IConfigurationSequenceType extends EObject {
  /**
   * Returns the value of the '<em><b>Configuration Step</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IConfigurationStepType}.
   *
   */
  EList<IConfigurationStepType> getConfigurationStep();

  /**
   * @param id
   * @return the configuration step with the given id or null
   */
  IConfigurationStepType getConfigurationStep(String id);

} // IConfigurationSequenceType
