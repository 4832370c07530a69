package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Constraint Item</b></em>'.
 *
 */
public interface IConstraintItem extends EObject {
  /**
   * Returns the value of the '<em><b>One Of</b></em>' containment reference.
   *
   */
  IOneOf getOneOf();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getOneOf <em>One Of</em>}' containment reference.
   *
   */
  void setOneOf(IOneOf value);

  /**
   * Returns the value of the '<em><b>Any Of</b></em>' containment reference.
   *
   */
  IAnyOf getAnyOf();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getAnyOf <em>Any Of</em>}' containment reference.
   *
   */
  void setAnyOf(IAnyOf value);

  /**
   * Returns the value of the '<em><b>All Of</b></em>' containment reference.
   *
   */
  IAllOf getAllOf();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getAllOf <em>All Of</em>}' containment reference.
   *
   */
  void setAllOf(IAllOf value);

  /**
   * Returns the value of the '<em><b>Count</b></em>' containment reference.
   *
   */
  ICount getCount();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getCount <em>Count</em>}' containment reference.
   *
   */
  void setCount(ICount value);

  /**
   * Returns the value of the '<em><b>Not</b></em>' containment reference.
   *
   */
  INot getNot();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getNot <em>Not</em>}' containment reference.
   *
   */
  void setNot(INot value);

  /**
   * Returns the value of the '<em><b>Imply</b></em>' containment reference.
   *
   */
  IImply getImply();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getImply <em>Imply</em>}' containment reference.
   *
   */
  void setImply(IImply value);

  /**
   * Returns the value of the '<em><b>Is Register Set</b></em>' containment reference.
   *
   */
  IIsRegisterSet getIsRegisterSet();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getIsRegisterSet <em>Is Register Set</em>}' containment reference.
   *
   */
  void setIsRegisterSet(IIsRegisterSet value);

  /**
   * Returns the value of the '<em><b>Is Connected</b></em>' containment reference.
   *
   */
  IIsConnected getIsConnected();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getIsConnected <em>Is Connected</em>}' containment reference.
   *
   */
  void setIsConnected(IIsConnected value);

  /**
   * Returns the value of the '<em><b>Is Functional Property Set</b></em>' containment reference.
   *
   */
  IIsFunctionalPropertyConfigured getIsFunctionalPropertySet();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getIsFunctionalPropertySet <em>Is Functional Property Set</em>}' containment reference.
   *
   */
  void setIsFunctionalPropertySet(IIsFunctionalPropertyConfigured value);

  /**
   * Returns the value of the '<em><b>Is Enum Property Set</b></em>' containment reference.
   *
   */
  IIsEnumPropertySet getIsEnumPropertySet();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getIsEnumPropertySet <em>Is Enum Property Set</em>}' containment reference.
   *
   */
  void setIsEnumPropertySet(IIsEnumPropertySet value);

  /**
   * Returns the value of the '<em><b>Is Numeral Property Set</b></em>' containment reference.
   *
   */
  IIsNumeralPropertySet getIsNumeralPropertySet();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getIsNumeralPropertySet <em>Is Numeral Property Set</em>}' containment reference.
   *
   */
  void setIsNumeralPropertySet(IIsNumeralPropertySet value);

  /**
   * Returns the value of the '<em><b>Conflict Level</b></em>' attribute.
   *
   */
  ConflictLevel getConflictLevel();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getConflictLevel <em>Conflict Level</em>}' attribute.
   *
   */
  void setConflictLevel(ConflictLevel value);

  /**
   * Unsets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getConflictLevel <em>Conflict Level</em>}' attribute.
   *
   */
  void unsetConflictLevel();

  /**
   * Returns whether the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getConflictLevel <em>Conflict Level</em>}' attribute is set.
   *
   */
  boolean isSetConflictLevel();

  /**
   * Returns the value of the '<em><b>Conflict Message</b></em>' attribute.
   *
   */
  String getConflictMessage();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem#getConflictMessage <em>Conflict Message</em>}' attribute.
   *
   */
  void setConflictMessage(String value);

} // IConstraintItem
