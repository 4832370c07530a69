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
			expressionNode = new BasicFeatureMap(this, 0);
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
			case 0:
				return ((InternalEList<?>)getExpressionNode()).basicRemove(otherEnd, msgs);
			case 1:
				return ((InternalEList<?>)getPropertyValue()).basicRemove(otherEnd, msgs);
			case 2:
				return ((InternalEList<?>)getConst()).basicRemove(otherEnd, msgs);
			case 3:
				return ((InternalEList<?>)getAdd()).basicRemove(otherEnd, msgs);
			case 4:
				return ((InternalEList<?>)getSub()).basicRemove(otherEnd, msgs);
			case 5:
				return ((InternalEList<?>)getMul()).basicRemove(otherEnd, msgs);
			case 6:
				return ((InternalEList<?>)getDiv()).basicRemove(otherEnd, msgs);
			case 7:
				return ((InternalEList<?>)getBitwiseAnd()).basicRemove(otherEnd, msgs);
			case 8:
				return ((InternalEList<?>)getBitwiseOr()).basicRemove(otherEnd, msgs);
			case 9:
				return ((InternalEList<?>)getRightShift()).basicRemove(otherEnd, msgs);
			case 10:
				return ((InternalEList<?>)getLeftShift()).basicRemove(otherEnd, msgs);
			case 11:
				return ((InternalEList<?>)getMapping()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}


	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case 0:
				if (coreType) return getExpressionNode();
				return ((FeatureMap.Internal)getExpressionNode()).getWrapper();
			case 1:
				return getPropertyValue();
			case 2:
				return getConst();
			case 3:
				return getAdd();
			case 4:
				return getSub();
			case 5:
				return getMul();
			case 6:
				return getDiv();
			case 7:
				return getBitwiseAnd();
			case 8:
				return getBitwiseOr();
			case 9:
				return getRightShift();
			case 10:
				return getLeftShift();
			case 11:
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
			case 0:
				((FeatureMap.Internal)getExpressionNode()).set(newValue);
				return;
			case 1:
				getPropertyValue().clear();
				getPropertyValue().addAll((Collection<? extends IExpressionInputType>)newValue);
				return;
			case 2:
				getConst().clear();
				getConst().addAll((Collection<? extends IExpressionConstType>)newValue);
				return;
			case 3:
				getAdd().clear();
				getAdd().addAll((Collection<? extends IExpressionAddType>)newValue);
				return;
			case 4:
				getSub().clear();
				getSub().addAll((Collection<? extends IExpressionSubType>)newValue);
				return;
			case 5:
				getMul().clear();
				getMul().addAll((Collection<? extends IExpressionMulType>)newValue);
				return;
			case 6:
				getDiv().clear();
				getDiv().addAll((Collection<? extends IExpressionDivType>)newValue);
				return;
			case 7:
				getBitwiseAnd().clear();
				getBitwiseAnd().addAll((Collection<? extends IExpressionBitwiseAndType>)newValue);
				return;
			case 8:
				getBitwiseOr().clear();
				getBitwiseOr().addAll((Collection<? extends IExpressionBitwiseOrType>)newValue);
				return;
			case 9:
				getRightShift().clear();
				getRightShift().addAll((Collection<? extends IExpressionRightShiftType>)newValue);
				return;
			case 10:
				getLeftShift().clear();
				getLeftShift().addAll((Collection<? extends IExpressionLeftShiftType>)newValue);
				return;
			case 11:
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
			case 0:
				getExpressionNode().clear();
				return;
			case 1:
				getPropertyValue().clear();
				return;
			case 2:
				getConst().clear();
				return;
			case 3:
				getAdd().clear();
				return;
			case 4:
				getSub().clear();
				return;
			case 5:
				getMul().clear();
				return;
			case 6:
				getDiv().clear();
				return;
			case 7:
				getBitwiseAnd().clear();
				return;
			case 8:
				getBitwiseOr().clear();
				return;
			case 9:
				getRightShift().clear();
				return;
			case 10:
				getLeftShift().clear();
				return;
			case 11:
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
			case 0:
				return expressionNode != null && !expressionNode.isEmpty();
			case 1:
				return !getPropertyValue().isEmpty();
			case 2:
				return !getConst().isEmpty();
			case 3:
				return !getAdd().isEmpty();
			case 4:
				return !getSub().isEmpty();
			case 5:
				return !getMul().isEmpty();
			case 6:
				return !getDiv().isEmpty();
			case 7:
				return !getBitwiseAnd().isEmpty();
			case 8:
				return !getBitwiseOr().isEmpty();
			case 9:
				return !getRightShift().isEmpty();
			case 10:
				return !getLeftShift().isEmpty();
			case 11:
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
