package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Configuration Step Type</b></em>'.
 *
 */
public interface IConfigurationStepType extends EObject {
  /**
   * use this method to get description of configuration step
   *
   */
  String getDescription();

  /**
   * use this method to set description of configuration step
   *
   */
  void setDescription(String value);

  /**
   * use this method to get id of configuration step
   *
   */
  String getId();

  /**
   * use this method to set id of configuration step
   *
   */
  void setId(String value);
} // IConfigurationStepType
