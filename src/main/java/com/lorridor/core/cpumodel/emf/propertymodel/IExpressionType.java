package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.core.cpumodel.emf.registersequence.ExpressionValue;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionAddType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseAndType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseOrType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionConstType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionDivType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionInputType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionLeftShiftType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionMulType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionNodeType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionRightShiftType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionSubType;
import com.lorridor.core.cpumodel.emf.registersequence.IMapping;

import java.math.BigInteger;

import org.eclipse.emf.ecore.EObject;

/**
 * <p>
 * This is the model class for the type property <code>ExpressionType</code>.
 * </p>
 * 
 * <p>
 * This is a Interface representation for an class property
 * <code>ExpressionType</code>. The class property <code>ExpressionType</code>
 * has
 * <p>
 * This class represents all the Methods and the fields related to the model
 * class <code>ExpressionType</code>. This Class is The Root Class for
 * Expression Nodes .
 * </p>
 */
public interface IExpressionType extends EObject {

	/**
	 * Returns the value of the '<em><b>Property Value</b></em>' containment
	 * reference.
	 * <p>
	 * This attribute returns the value of the property in the expression node
	 * </p>
	 * 
	 * @return the value of the '<em>Property Value</em>' containment reference.
	 *         Contains the expression of the property representing in the
	 *         Expression node
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_PropertyValue()
	 * @model containment="true" volatile="true" derived="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='propertyValue'"
	 * @generated
	 */
	IExpressionInputType getPropertyValue();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getPropertyValue
	 * <em>Property Value</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Property Value</em>' containment
	 *            reference
	 * @see #getPropertyValue()
	 * @generated
	 */
	void setPropertyValue(IExpressionInputType value);

	/**
	 * Returns the value of the '<em><b>Const</b></em>' containment reference.
	 * <p>
	 * This attribute returns the value of the property in the expression node
	 * </p>
	 * 
	 * @return the value of the '<em>Const</em>' containment reference
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_Const()
	 * @model containment="true" volatile="true" derived="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='const'"
	 * @generated
	 */
	IExpressionConstType getConst();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getConst
	 * <em>Const</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Const</em>' containment reference
	 * @see #getConst()
	 * @generated
	 */
	void setConst(IExpressionConstType value);

	/**
	 * Returns the value of the '<em><b>Add</b></em>' containment reference.
	 * <p>
	 * This attribute provides the user to add two numbers
	 * </p>
	 * 
	 * @return the value of the '<em>Add</em>' containment reference
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_Add()
	 * @model containment="true" volatile="true" derived="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='add'"
	 * @generated
	 */
	IExpressionAddType getAdd();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getAdd
	 * <em>Add</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Add</em>' containment reference
	 * @see #getAdd()
	 * @generated
	 */
	void setAdd(IExpressionAddType value);

	/**
	 * Returns the value of the '<em><b>Sub</b></em>' containment reference.
	 * <p>
	 * This attribute provides the user to subtract one number from the another
	 * </p>
	 * 
	 * @return the value of the '<em>Sub</em>' containment reference
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_Sub()
	 * @model containment="true" volatile="true" derived="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='sub'"
	 * @generated
	 */
	IExpressionSubType getSub();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getSub
	 * <em>Sub</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Sub</em>' containment reference
	 * @see #getSub()
	 * @generated
	 */
	void setSub(IExpressionSubType value);

	/**
	 * Returns the value of the '<em><b>Mul</b></em>' containment reference.
	 * <p>
	 * This attribute provides the user to multiply two numbers
	 * </p>
	 * 
	 * @return the value of the '<em>Mul</em>' containment reference
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_Mul()
	 * @model containment="true" volatile="true" derived="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='mul'"
	 * @generated
	 */
	IExpressionMulType getMul();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getMul
	 * <em>Mul</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Mul</em>' containment reference
	 * @see #getMul()
	 * @generated
	 */
	void setMul(IExpressionMulType value);

	/**
	 * Returns the value of the '<em><b>Div</b></em>' containment reference.
	 * <p>
	 * This attribute provides the user to divide one number from the another
	 * </p>
	 * 
	 * @return the value of the '<em>Div</em>' containment reference
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_Div()
	 * @model containment="true" volatile="true" derived="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='div'"
	 * @generated
	 */
	IExpressionDivType getDiv();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getDiv
	 * <em>Div</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Div</em>' containment reference
	 * @see #getDiv()
	 * @generated
	 */
	void setDiv(IExpressionDivType value);

	/**
	 * Returns the value of the '<em><b>Bitwise And</b></em>' containment
	 * reference.
	 * <p>
	 * This attribute provides the user to perform bitwiseand operation on two
	 * numbers
	 * </p>
	 * 
	 * @return the value of the '<em>Bitwise And</em>' containment reference
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_BitwiseAnd()
	 * @model containment="true" volatile="true" derived="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='bitwiseAnd'"
	 * @generated
	 */
	IExpressionBitwiseAndType getBitwiseAnd();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getBitwiseAnd
	 * <em>Bitwise And</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Bitwise And</em>' containment
	 *            reference
	 * @see #getBitwiseAnd()
	 * @generated
	 */
	void setBitwiseAnd(IExpressionBitwiseAndType value);

	/**
	 * Returns the value of the '<em><b>Bitwise Or</b></em>' containment
	 * reference.
	 * <p>
	 * This attribute provides the user to perform bitwiseOr operation on two
	 * numbers
	 * </p>
	 * 
	 * @return the value of the '<em>Bitwise Or</em>' containment reference
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_BitwiseOr()
	 * @model containment="true" volatile="true" derived="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='bitwiseOr'"
	 * @generated
	 */
	IExpressionBitwiseOrType getBitwiseOr();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getBitwiseOr
	 * <em>Bitwise Or</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Bitwise Or</em>' containment
	 *            reference
	 * @see #getBitwiseOr()
	 * @generated
	 */
	void setBitwiseOr(IExpressionBitwiseOrType value);

	/**
	 * Returns the value of the '<em><b>Right Shift</b></em>' containment
	 * reference.
	 * <p>
	 * This attribute provides the user to right shift and operation on two
	 * numbers
	 * </p>
	 * 
	 * @return the value of the '<em>Right Shift</em>' containment reference
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_RightShift()
	 * @model containment="true" volatile="true" derived="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='rightShift'"
	 * @generated
	 */
	IExpressionRightShiftType getRightShift();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getRightShift
	 * <em>Right Shift</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Right Shift</em>' containment
	 *            reference
	 * @see #getRightShift()
	 * @generated
	 */
	void setRightShift(IExpressionRightShiftType value);

	/**
	 * Returns the value of the '<em><b>Left Shift</b></em>' containment
	 * reference.
	 * <p>
	 * This attribute provides the user to left shift operation on two numbers
	 * </p>
	 * 
	 * @return the value of the '<em>Left Shift</em>' containment reference
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_LeftShift()
	 * @model containment="true" volatile="true" derived="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='leftShift'"
	 * @generated
	 */
	IExpressionLeftShiftType getLeftShift();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getLeftShift
	 * <em>Left Shift</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Left Shift</em>' containment
	 *            reference
	 * @see #getLeftShift()
	 * @generated
	 */
	void setLeftShift(IExpressionLeftShiftType value);

	/**
	 * Returns the value of the '<em><b>Mapping</b></em>' containment reference.
	 *
	 * @return the value of the '<em>Mapping</em>' containment reference
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_Mapping()
	 * @model containment="true" volatile="true" derived="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='mapping'"
	 * @generated
	 */
	IMapping getMapping();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getMapping
	 * <em>Mapping</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Mapping</em>' containment reference
	 * @see #getMapping()
	 * @generated
	 */
	void setMapping(IMapping value);

	/**
	 * Returns the value of the '<em><b>Result Bit Width</b></em>' attribute.
	 * <p>
	 * This attribute provides the user to give width of the result of
	 * expression obtained
	 * </p>
	 * 
	 * @return the value of the '<em>Result Bit Width</em>' attribute. Nullable
	 *         attribute
	 * @see #setResultBitWidth(BigInteger)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getExpressionType_ResultBitWidth()
	 * @model extendedMetaData="kind='attribute' name='resultBitWidth'"
	 * @generated
	 */
	BigInteger getResultBitWidth();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType#getResultBitWidth
	 * <em>Result Bit Width</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Result Bit Width</em>' attribute
	 * @see #getResultBitWidth()
	 * @generated
	 */
	void setResultBitWidth(BigInteger value);

	/**
	 * Returns the top most operation node of this expression.
	 * 
	 * @return the top most {@link IExpressionNodeType}
	 */
	IExpressionNodeType getExpressionNode();

	/**
	 * This method is used to get the expression based on the User selection
	 * 
	 * @param propValue
	 *            of property
	 * @return the final result after the filter function is implemented
	 */
	ExpressionValue evaluate(Number propValue);

	/**
	 * This method is used to get the value for Automatic property based on RSV
	 * value
	 * 
	 * @param rsvValue
	 *            The RSV value
	 * @return the value for property
	 */
	ExpressionValue evaluateReverse(Number rsvValue);

} // IExpressionType
