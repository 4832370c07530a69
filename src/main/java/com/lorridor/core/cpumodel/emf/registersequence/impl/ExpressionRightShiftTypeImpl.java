package com.lorridor.core.cpumodel.emf.registersequence.impl;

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
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import java.math.BigInteger;
import java.util.Collection;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Expression Right Shift Type</b></em>'.
 * 
 * @generated
 */
public class ExpressionRightShiftTypeImpl extends ExpressionNodeTypeImpl implements IExpressionRightShiftType {
	/**
	 * The cached value of the '{@link #getExpressionNode() <em>Expression Node</em>}' attribute list.
	 * 
	 * @generated
	 */
	protected FeatureMap expressionNode;

	/**
	 * Default constructor.
	 * @generated
	 */
	protected ExpressionRightShiftTypeImpl() {

	}

	/**
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE;
	}

	/**
	 * @generated
	 */
	public FeatureMap getExpressionNode() {
		if (expressionNode == null) {
			expressionNode = new BasicFeatureMap(this, IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__EXPRESSION_NODE);
		}
		return expressionNode;
	}

	/**
	 * @generated
	 */
	public EList<IExpressionInputType> getPropertyValue() {
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE__PROPERTY_VALUE);
	}

	/**
	 * @generated
	 */
	public EList<IExpressionConstType> getConst() {
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE__CONST);
	}

	/**
	 * @generated
	 */
	public EList<IExpressionAddType> getAdd() {
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE__ADD);
	}

	/**
	 * @generated
	 */
	public EList<IExpressionSubType> getSub() {
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE__SUB);
	}

	/**
	 * @generated
	 */
	public EList<IExpressionMulType> getMul() {
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE__MUL);
	}

	/**
	 * @generated
	 */
	public EList<IExpressionDivType> getDiv() {
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE__DIV);
	}

	/**
	 * @generated
	 */
	public EList<IExpressionBitwiseAndType> getBitwiseAnd() {
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_AND);
	}

	/**
	 * @generated
	 */
	public EList<IExpressionBitwiseOrType> getBitwiseOr() {
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_OR);
	}

	/**
	 * @generated
	 */
	public EList<IExpressionRightShiftType> getRightShift() {
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE__RIGHT_SHIFT);
	}

	/**
	 * @generated
	 */
	public EList<IExpressionLeftShiftType> getLeftShift() {
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE__LEFT_SHIFT);
	}

	/**
	 * @generated
	 */
	public EList<IMapping> getMapping() {
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_RIGHT_SHIFT_TYPE__MAPPING);
	}

	/**
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__EXPRESSION_NODE:
				return ((InternalEList<?>)getExpressionNode()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__PROPERTY_VALUE:
				return ((InternalEList<?>)getPropertyValue()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__CONST:
				return ((InternalEList<?>)getConst()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__ADD:
				return ((InternalEList<?>)getAdd()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__SUB:
				return ((InternalEList<?>)getSub()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__MUL:
				return ((InternalEList<?>)getMul()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__DIV:
				return ((InternalEList<?>)getDiv()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_AND:
				return ((InternalEList<?>)getBitwiseAnd()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_OR:
				return ((InternalEList<?>)getBitwiseOr()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__RIGHT_SHIFT:
				return ((InternalEList<?>)getRightShift()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__LEFT_SHIFT:
				return ((InternalEList<?>)getLeftShift()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__MAPPING:
				return ((InternalEList<?>)getMapping()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__EXPRESSION_NODE:
				if (coreType) {
					return getExpressionNode();
				}
				return ((FeatureMap.Internal)getExpressionNode()).getWrapper();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__PROPERTY_VALUE:
				return getPropertyValue();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__CONST:
				return getConst();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__ADD:
				return getAdd();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__SUB:
				return getSub();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__MUL:
				return getMul();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__DIV:
				return getDiv();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_AND:
				return getBitwiseAnd();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_OR:
				return getBitwiseOr();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__RIGHT_SHIFT:
				return getRightShift();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__LEFT_SHIFT:
				return getLeftShift();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__MAPPING:
				return getMapping();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__EXPRESSION_NODE:
				((FeatureMap.Internal)getExpressionNode()).set(newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__PROPERTY_VALUE:
				getPropertyValue().clear();
				getPropertyValue().addAll((Collection<? extends IExpressionInputType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__CONST:
				getConst().clear();
				getConst().addAll((Collection<? extends IExpressionConstType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__ADD:
				getAdd().clear();
				getAdd().addAll((Collection<? extends IExpressionAddType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__SUB:
				getSub().clear();
				getSub().addAll((Collection<? extends IExpressionSubType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__MUL:
				getMul().clear();
				getMul().addAll((Collection<? extends IExpressionMulType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__DIV:
				getDiv().clear();
				getDiv().addAll((Collection<? extends IExpressionDivType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_AND:
				getBitwiseAnd().clear();
				getBitwiseAnd().addAll((Collection<? extends IExpressionBitwiseAndType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_OR:
				getBitwiseOr().clear();
				getBitwiseOr().addAll((Collection<? extends IExpressionBitwiseOrType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__RIGHT_SHIFT:
				getRightShift().clear();
				getRightShift().addAll((Collection<? extends IExpressionRightShiftType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__LEFT_SHIFT:
				getLeftShift().clear();
				getLeftShift().addAll((Collection<? extends IExpressionLeftShiftType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__MAPPING:
				getMapping().clear();
				getMapping().addAll((Collection<? extends IMapping>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__EXPRESSION_NODE:
				getExpressionNode().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__PROPERTY_VALUE:
				getPropertyValue().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__CONST:
				getConst().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__ADD:
				getAdd().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__SUB:
				getSub().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__MUL:
				getMul().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__DIV:
				getDiv().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_AND:
				getBitwiseAnd().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_OR:
				getBitwiseOr().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__RIGHT_SHIFT:
				getRightShift().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__LEFT_SHIFT:
				getLeftShift().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__MAPPING:
				getMapping().clear();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__EXPRESSION_NODE:
				return expressionNode != null && !expressionNode.isEmpty();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__PROPERTY_VALUE:
				return !getPropertyValue().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__CONST:
				return !getConst().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__ADD:
				return !getAdd().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__SUB:
				return !getSub().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__MUL:
				return !getMul().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__DIV:
				return !getDiv().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_AND:
				return !getBitwiseAnd().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_OR:
				return !getBitwiseOr().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__RIGHT_SHIFT:
				return !getRightShift().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__LEFT_SHIFT:
				return !getLeftShift().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_RIGHT_SHIFT_TYPE__MAPPING:
				return !getMapping().isEmpty();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (expressionNode: ");
		result.append(expressionNode);
		result.append(')');
		return result.toString();
	}

	/**
	 * @generated NOT
	 */
	@Override
	public ExpressionValue evaluate(Number propertyValue) {
		FeatureMap.Entry operandEntry = getExpressionNode().get(0);
		IExpressionNodeType operand = (IExpressionNodeType)operandEntry.getValue();

		FeatureMap.Entry shiftsEntry = getExpressionNode().get(1);
		IExpressionNodeType shifts = (IExpressionNodeType)shiftsEntry.getValue();		

		ExpressionValue operandVal = operand.evaluate(propertyValue);
		if (!operandVal.isFailed()) {
			ExpressionValue shiftsVal = shifts.evaluate(propertyValue);
			if (shiftsVal.isFailed()) {
				return shiftsVal;
			}
			operandVal.rightShift(shiftsVal);
		}
		return operandVal;
	}

	/**
	 * @generated NOT
	 */
	@Override
	public ExpressionValue evaluateReverse(ExpressionValue registerValue) {
		ExpressionValue regVal = new ExpressionValue(registerValue);
		
		IExpressionNodeType exprWithInput = null;
		FeatureMap.Entry operandEntry = getExpressionNode().get(0);
		IExpressionNodeType operand = (IExpressionNodeType)operandEntry.getValue();
		
		FeatureMap.Entry shiftsEntry = getExpressionNode().get(1); 
		IExpressionNodeType shifts = (IExpressionNodeType)shiftsEntry.getValue();

		BigInteger regValInt = ExpressionValue.convertNumberToBigInteger(registerValue.getValue());
		// Can't calculate property value from not numeric register value, try
		// to calculate register value intended to it.
		if (regValInt == null) {
			regVal.leftShift(shifts.evaluate(BigInteger.ZERO));
			return regVal;
		}
		regVal.setBigIntValue(regValInt);

		// There is only one input and if operand depends on this input only
		// a left shift by the shift amount is needed to reverse the right shift
		if (operand.isDependingOnUserPropertyValue()) {
			regVal.leftShift(shifts.evaluate(BigInteger.ZERO));
			if (regVal.isFailed()) {
				return regVal;
			}
			exprWithInput = operand;
		} else {
			// All shift property values are integers, a big integer
			// is used to work properly for great values.
			ExpressionValue operandVal = operand.evaluate(BigInteger.ZERO);
			
			BigInteger operandValInt = ExpressionValue.convertNumberToBigInteger(operandVal.getValue());
			if (operandValInt == null) {
				operandVal.leftShift(shifts.evaluate(BigInteger.ZERO));
				return operandVal;
			}
			regVal = new ExpressionValue(new Integer(operandValInt.getLowestSetBit() - regValInt.getLowestSetBit()));
			exprWithInput = shifts;
		}
		Assert.isNotNull(exprWithInput);
		return exprWithInput.evaluateReverse(regVal);
	}

} // ExpressionRightShiftTypeImpl
