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
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Bitwise Or Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getExpressionNode <em>Expression Node</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getPropertyValue <em>Property Value</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getConst <em>Const</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getAdd <em>Add</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getSub <em>Sub</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getMul <em>Mul</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getDiv <em>Div</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getBitwiseAnd <em>Bitwise And</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getBitwiseOr <em>Bitwise Or</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getRightShift <em>Right Shift</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getLeftShift <em>Left Shift</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionBitwiseOrTypeImpl#getMapping <em>Mapping</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ExpressionBitwiseOrTypeImpl extends ExpressionNodeTypeImpl implements IExpressionBitwiseOrType
{
	/**
	 * The cached value of the '{@link #getExpressionNode() <em>Expression Node</em>}' attribute list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExpressionNode()
	 * @generated
	 * @ordered
	 */
	protected FeatureMap expressionNode;
	
	protected ExpressionBitwiseOrTypeImpl()
	{
		super();
	}

	
	@Override
	protected EClass eStaticClass()
	{
		return IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE;
	}

	
	public FeatureMap getExpressionNode()
	{
		if (expressionNode == null)
		{
			expressionNode = new BasicFeatureMap(this, IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__EXPRESSION_NODE);
		}
		return expressionNode;
	}

	
	public EList<IExpressionInputType> getPropertyValue()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE__PROPERTY_VALUE);
	}


	public EList<IExpressionConstType> getConst()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE__CONST);
	}


	public EList<IExpressionAddType> getAdd()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE__ADD);
	}


	public EList<IExpressionSubType> getSub()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE__SUB);
	}


	public EList<IExpressionMulType> getMul()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE__MUL);
	}


	public EList<IExpressionDivType> getDiv()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE__DIV);
	}


	public EList<IExpressionBitwiseAndType> getBitwiseAnd()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE__BITWISE_AND);
	}


	public EList<IExpressionBitwiseOrType> getBitwiseOr()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE__BITWISE_OR);
	}


	public EList<IExpressionRightShiftType> getRightShift()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE__RIGHT_SHIFT);
	}


	public EList<IExpressionLeftShiftType> getLeftShift()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE__LEFT_SHIFT);
	}


	public EList<IMapping> getMapping()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_BITWISE_OR_TYPE__MAPPING);
	}


	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__EXPRESSION_NODE:
				return ((InternalEList<?>)getExpressionNode()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__PROPERTY_VALUE:
				return ((InternalEList<?>)getPropertyValue()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__CONST:
				return ((InternalEList<?>)getConst()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__ADD:
				return ((InternalEList<?>)getAdd()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__SUB:
				return ((InternalEList<?>)getSub()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__MUL:
				return ((InternalEList<?>)getMul()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__DIV:
				return ((InternalEList<?>)getDiv()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__BITWISE_AND:
				return ((InternalEList<?>)getBitwiseAnd()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__BITWISE_OR:
				return ((InternalEList<?>)getBitwiseOr()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__RIGHT_SHIFT:
				return ((InternalEList<?>)getRightShift()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__LEFT_SHIFT:
				return ((InternalEList<?>)getLeftShift()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__MAPPING:
				return ((InternalEList<?>)getMapping()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}


	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__EXPRESSION_NODE:
				if (coreType) return getExpressionNode();
				return ((FeatureMap.Internal)getExpressionNode()).getWrapper();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__PROPERTY_VALUE:
				return getPropertyValue();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__CONST:
				return getConst();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__ADD:
				return getAdd();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__SUB:
				return getSub();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__MUL:
				return getMul();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__DIV:
				return getDiv();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__BITWISE_AND:
				return getBitwiseAnd();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__BITWISE_OR:
				return getBitwiseOr();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__RIGHT_SHIFT:
				return getRightShift();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__LEFT_SHIFT:
				return getLeftShift();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__MAPPING:
				return getMapping();
		}
		return super.eGet(featureID, resolve, coreType);
	}


	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__EXPRESSION_NODE:
				((FeatureMap.Internal)getExpressionNode()).set(newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__PROPERTY_VALUE:
				getPropertyValue().clear();
				getPropertyValue().addAll((Collection<? extends IExpressionInputType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__CONST:
				getConst().clear();
				getConst().addAll((Collection<? extends IExpressionConstType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__ADD:
				getAdd().clear();
				getAdd().addAll((Collection<? extends IExpressionAddType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__SUB:
				getSub().clear();
				getSub().addAll((Collection<? extends IExpressionSubType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__MUL:
				getMul().clear();
				getMul().addAll((Collection<? extends IExpressionMulType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__DIV:
				getDiv().clear();
				getDiv().addAll((Collection<? extends IExpressionDivType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__BITWISE_AND:
				getBitwiseAnd().clear();
				getBitwiseAnd().addAll((Collection<? extends IExpressionBitwiseAndType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__BITWISE_OR:
				getBitwiseOr().clear();
				getBitwiseOr().addAll((Collection<? extends IExpressionBitwiseOrType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__RIGHT_SHIFT:
				getRightShift().clear();
				getRightShift().addAll((Collection<? extends IExpressionRightShiftType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__LEFT_SHIFT:
				getLeftShift().clear();
				getLeftShift().addAll((Collection<? extends IExpressionLeftShiftType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__MAPPING:
				getMapping().clear();
				getMapping().addAll((Collection<? extends IMapping>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}


	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__EXPRESSION_NODE:
				getExpressionNode().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__PROPERTY_VALUE:
				getPropertyValue().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__CONST:
				getConst().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__ADD:
				getAdd().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__SUB:
				getSub().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__MUL:
				getMul().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__DIV:
				getDiv().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__BITWISE_AND:
				getBitwiseAnd().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__BITWISE_OR:
				getBitwiseOr().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__RIGHT_SHIFT:
				getRightShift().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__LEFT_SHIFT:
				getLeftShift().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__MAPPING:
				getMapping().clear();
				return;
		}
		super.eUnset(featureID);
	}


	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__EXPRESSION_NODE:
				return expressionNode != null && !expressionNode.isEmpty();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__PROPERTY_VALUE:
				return !getPropertyValue().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__CONST:
				return !getConst().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__ADD:
				return !getAdd().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__SUB:
				return !getSub().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__MUL:
				return !getMul().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__DIV:
				return !getDiv().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__BITWISE_AND:
				return !getBitwiseAnd().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__BITWISE_OR:
				return !getBitwiseOr().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__RIGHT_SHIFT:
				return !getRightShift().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__LEFT_SHIFT:
				return !getLeftShift().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_BITWISE_OR_TYPE__MAPPING:
				return !getMapping().isEmpty();
		}
		return super.eIsSet(featureID);
	}


	@Override
	public String toString()
	{
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (expressionNode: ");
		result.append(expressionNode);
		result.append(')');
		return result.toString();
	}

	
	@Override
	public ExpressionValue evaluate(Number propertyValue) 
	{
    FeatureMap featureMap = getExpressionNode();
    
    IExpressionNodeType operand1 = (IExpressionNodeType) featureMap.get(0).getValue();
    IExpressionNodeType operand2 = (IExpressionNodeType) featureMap.get(1).getValue();
    
    ExpressionValue operand1Val = operand1.evaluate(propertyValue);
    
    if(operand1Val.isFailed())
      return operand1Val;
    
    ExpressionValue operand2Val = operand2.evaluate(propertyValue);
    
    if(operand2Val.isFailed())
      return operand2Val;
    
    operand1Val.bitwiseOr(operand2Val);
    
    return operand1Val;
	}
	
	
	/**
	 * Reverses the register value through the operand that depends on the user property value.
	 */
  @Override
  public ExpressionValue evaluateReverse(ExpressionValue registerValue)
  {
    ExpressionValue val = new ExpressionValue(registerValue);
    
    IExpressionNodeType exprWithInput = null;
    
    FeatureMap featureMap = getExpressionNode();
    
    IExpressionNodeType operand1 = (IExpressionNodeType) featureMap.get(0).getValue();
    IExpressionNodeType operand2 = (IExpressionNodeType) featureMap.get(1).getValue();
    
    if(operand1.isDependingOnUserPropertyValue())
      exprWithInput = operand1;
    else
      exprWithInput = operand2;

    Assert.isNotNull(exprWithInput);
    
    return exprWithInput.evaluateReverse(val);
  }

} //ExpressionBitwiseOrTypeImpl
