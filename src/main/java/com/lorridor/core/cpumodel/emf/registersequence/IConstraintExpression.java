package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Constraint Expression</b></em>'.
 *
 */
public interface IConstraintExpression extends EObject {
  /**
   * Returns the value of the '<em><b>Conflict Level</b></em>' attribute.
   *
   */
  ConflictLevel getConflictLevel();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintExpression#getConflictLevel <em>Conflict Level</em>}' attribute.
   *
   */
  void setConflictLevel(ConflictLevel value);

  /**
   * Unsets the value of the '<em>Conflict Level</em>' attribute.
   *
   */
  void unsetConflictLevel();

  /**
   * Returns whether the value of the '<em>Conflict Level</em>' attribute is set.
   *
   */
  boolean isSetConflictLevel();

  /**
   * Returns the value of the '<em><b>Conflict Message</b></em>' attribute.
   *
   */
  String getConflictMessage();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IConstraintExpression#getConflictMessage <em>Conflict Message</em>}' attribute.
   *
   */
  void setConflictMessage(String value);

} // IConstraintExpression
