package com.lorridor.core.cpumodel.emf.registersequence;

import java.math.BigInteger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * A representation of the model object '<em><b>Count</b></em>'.
 *
 */
public interface ICount extends IConstraintExpression {
  /**
   * Returns the value of the '<em><b>Constraint Expression Element</b></em>' attribute list.
   * The list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
   *
   */
  FeatureMap getConstraintExpressionElement();

  /**
   * Returns the value of the '<em><b>One Of</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IOneOf}.
   *
   */
  EList<IOneOf> getOneOf();

  /**
   * Returns the value of the '<em><b>Any Of</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IAnyOf}.
   *
   */
  EList<IAnyOf> getAnyOf();

  /**
   * Returns the value of the '<em><b>All Of</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IAllOf}.
   *
   */
  EList<IAllOf> getAllOf();

  /**
   * Returns the value of the '<em><b>Count</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.ICount}.
   *
   */
  EList<ICount> getCount();

  /**
   * Returns the value of the '<em><b>Not</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.INot}.
   *
   */
  EList<INot> getNot();

  /**
   * Returns the value of the '<em><b>Imply</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IImply}.
   *
   */
  EList<IImply> getImply();

  /**
   * Returns the value of the '<em><b>Is Register Set</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IIsRegisterSet}.
   *
   */
  EList<IIsRegisterSet> getIsRegisterSet();

  /**
   * Returns the value of the '<em><b>Is Connected</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IIsConnected}.
   *
   */
  EList<IIsConnected> getIsConnected();

  /**
   * Returns the value of the '<em><b>Is Functional Property Set</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IIsFunctionalPropertyConfigured}.
   *
   */
  EList<IIsFunctionalPropertyConfigured> getIsFunctionalPropertySet();

  /**
   * Returns the value of the '<em><b>Is Enum Property Set</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IIsEnumPropertySet}.
   *
   */
  EList<IIsEnumPropertySet> getIsEnumPropertySet();

  /**
   * Returns the value of the '<em><b>Is Numeral Property Set</b></em>' containment reference list.
   * The list contents are of type {@link com.lorridor.core.cpumodel.emf.registersequence.IIsNumeralPropertySet}.
   *
   */
  EList<IIsNumeralPropertySet> getIsNumeralPropertySet();

  /**
   * Returns the value of the '<em><b>Max</b></em>' attribute.
   *
   */
  BigInteger getMax();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.ICount#getMax <em>Max</em>}' attribute.
   *
   */
  void setMax(BigInteger value);

  /**
   * Returns the value of the '<em><b>Min</b></em>' attribute.
   *
   */
  BigInteger getMin();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.ICount#getMin <em>Min</em>}' attribute.
   *
   */
  void setMin(BigInteger value);

} // ICount
