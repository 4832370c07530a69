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

public class ExpressionLeftShiftTypeImpl extends ExpressionNodeTypeImpl implements IExpressionLeftShiftType {
  /**
   * The cached value of the '{@link #getExpressionNode() <em>Expression Node</em>}' attribute list.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @see #getExpressionNode()
   * @generated
   * @ordered
   */
  protected FeatureMap expressionNode;

  protected ExpressionLeftShiftTypeImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE;
  }

  @Override
  public FeatureMap getExpressionNode() {
    if (expressionNode == null) {
      expressionNode = new BasicFeatureMap(this, IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__EXPRESSION_NODE);
    }
    return expressionNode;
  }

  @Override
  public EList<IExpressionInputType> getPropertyValue() {
    return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE__PROPERTY_VALUE);
  }

  @Override
  public EList<IExpressionConstType> getConst() {
    return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE__CONST);
  }

  @Override
  public EList<IExpressionAddType> getAdd() {
    return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE__ADD);
  }

  @Override
  public EList<IExpressionSubType> getSub() {
    return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE__SUB);
  }

  @Override
  public EList<IExpressionMulType> getMul() {
    return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE__MUL);
  }

  @Override
  public EList<IExpressionDivType> getDiv() {
    return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE__DIV);
  }

  @Override
  public EList<IExpressionBitwiseAndType> getBitwiseAnd() {
    return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_AND);
  }

  @Override
  public EList<IExpressionBitwiseOrType> getBitwiseOr() {
    return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_OR);
  }

  @Override
  public EList<IExpressionRightShiftType> getRightShift() {
    return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE__RIGHT_SHIFT);
  }

  @Override
  public EList<IExpressionLeftShiftType> getLeftShift() {
    return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE__LEFT_SHIFT);
  }

  @Override
  public EList<IMapping> getMapping() {
    return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_LEFT_SHIFT_TYPE__MAPPING);
  }

  @Override
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
    switch (featureID) {
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__EXPRESSION_NODE:
        return ((InternalEList)getExpressionNode()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__PROPERTY_VALUE:
        return ((InternalEList)getPropertyValue()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__CONST:
        return ((InternalEList)getConst()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__ADD:
        return ((InternalEList)getAdd()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__SUB:
        return ((InternalEList)getSub()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__MUL:
        return ((InternalEList)getMul()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__DIV:
        return ((InternalEList)getDiv()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_AND:
        return ((InternalEList)getBitwiseAnd()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_OR:
        return ((InternalEList)getBitwiseOr()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__RIGHT_SHIFT:
        return ((InternalEList)getRightShift()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__LEFT_SHIFT:
        return ((InternalEList)getLeftShift()).basicRemove(otherEnd, msgs);
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__MAPPING:
        return ((InternalEList)getMapping()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType) {
    switch (featureID) {
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__EXPRESSION_NODE:
        if (coreType) return getExpressionNode();
        return ((FeatureMap.Internal)getExpressionNode()).getWrapper();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__PROPERTY_VALUE:
        return getPropertyValue();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__CONST:
        return getConst();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__ADD:
        return getAdd();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__SUB:
        return getSub();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__MUL:
        return getMul();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__DIV:
        return getDiv();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_AND:
        return getBitwiseAnd();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_OR:
        return getBitwiseOr();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__RIGHT_SHIFT:
        return getRightShift();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__LEFT_SHIFT:
        return getLeftShift();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__MAPPING:
        return getMapping();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue) {
    switch (featureID) {
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__EXPRESSION_NODE:
        ((FeatureMap.Internal)getExpressionNode()).set(newValue);
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__PROPERTY_VALUE:
        getPropertyValue().clear();
        getPropertyValue().addAll((Collection<? extends IExpressionInputType>)newValue);
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__CONST:
        getConst().clear();
        getConst().addAll((Collection<? extends IExpressionConstType>)newValue);
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__ADD:
        getAdd().clear();
        getAdd().addAll((Collection<? extends IExpressionAddType>)newValue);
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__SUB:
        getSub().clear();
        getSub().addAll((Collection<? extends IExpressionSubType>)newValue);
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__MUL:
        getMul().clear();
        getMul().addAll((Collection<? extends IExpressionMulType>)newValue);
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__DIV:
        getDiv().clear();
        getDiv().addAll((Collection<? extends IExpressionDivType>)newValue);
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_AND:
        getBitwiseAnd().clear();
        getBitwiseAnd().addAll((Collection<? extends IExpressionBitwiseAndType>)newValue);
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_OR:
        getBitwiseOr().clear();
        getBitwiseOr().addAll((Collection<? extends IExpressionBitwiseOrType>)newValue);
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__RIGHT_SHIFT:
        getRightShift().clear();
        getRightShift().addAll((Collection<? extends IExpressionRightShiftType>)newValue);
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__LEFT_SHIFT:
        getLeftShift().clear();
        getLeftShift().addAll((Collection<? extends IExpressionLeftShiftType>)newValue);
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__MAPPING:
        getMapping().clear();
        getMapping().addAll((Collection<? extends IMapping>)newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID) {
    switch (featureID) {
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__EXPRESSION_NODE:
        getExpressionNode().clear();
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__PROPERTY_VALUE:
        getPropertyValue().clear();
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__CONST:
        getConst().clear();
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__ADD:
        getAdd().clear();
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__SUB:
        getSub().clear();
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__MUL:
        getMul().clear();
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__DIV:
        getDiv().clear();
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_AND:
        getBitwiseAnd().clear();
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_OR:
        getBitwiseOr().clear();
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__RIGHT_SHIFT:
        getRightShift().clear();
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__LEFT_SHIFT:
        getLeftShift().clear();
        return;
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__MAPPING:
        getMapping().clear();
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID) {
    switch (featureID) {
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__EXPRESSION_NODE:
        return expressionNode != null && !expressionNode.isEmpty();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__PROPERTY_VALUE:
        return !getPropertyValue().isEmpty();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__CONST:
        return !getConst().isEmpty();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__ADD:
        return !getAdd().isEmpty();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__SUB:
        return !getSub().isEmpty();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__MUL:
        return !getMul().isEmpty();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__DIV:
        return !getDiv().isEmpty();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_AND:
        return !getBitwiseAnd().isEmpty();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_OR:
        return !getBitwiseOr().isEmpty();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__RIGHT_SHIFT:
        return !getRightShift().isEmpty();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__LEFT_SHIFT:
        return !getLeftShift().isEmpty();
      case IRegisterSequencePackage.EXPRESSION_LEFT_SHIFT_TYPE__MAPPING:
        return !getMapping().isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    if (eIsProxy()) return super.toString();

    StringBuilder result = new StringBuilder(super.toString());
    result.append(" (expressionNode: ");
    result.append(expressionNode);
    result.append(')');
    return result.toString();
  }

  @Override
  public ExpressionValue evaluate(Number propertyValue) {
    // get references to all children
    IExpressionNodeType operand    = (IExpressionNodeType)this.getExpressionNode().get(0).getValue();
    IExpressionNodeType shifts = (IExpressionNodeType)this.getExpressionNode().get(1).getValue();

    // try to evaluate operand
    ExpressionValue operandVal = operand.evaluate(propertyValue);

    // try to evaluate shifts
    if(!operandVal.isFailed()) {
      ExpressionValue shiftsVal = shifts.evaluate(propertyValue);
      if(shiftsVal.isFailed())
        return shiftsVal; // failed

      operandVal.leftShift(shiftsVal); // set current value
    }
    
    return operandVal;
  }
  
  @Override
  public ExpressionValue evaluateReverse(ExpressionValue registerValue) {
    // initialize
    ExpressionValue regVal = new ExpressionValue(registerValue); // working copy of register value
    IExpressionNodeType exprWithInput = null;                           // will be evaluated next step
    
    // get references to all children
    IExpressionNodeType operand         = (IExpressionNodeType)this.getExpressionNode().get(0).getValue();
    IExpressionNodeType shifts      = (IExpressionNodeType)this.getExpressionNode().get(1).getValue();
    
    // Parsing the register value
    BigInteger regValInt = ExpressionValue.convertNumberToBigInteger(registerValue.getValue());
    if(regValInt==null) {
      // just try evaluate dependant part (parsing the register value has failed)
      regVal.rightShift(shifts.evaluate(BigInteger.ZERO));
      return regVal;
    }

    regVal.setBigIntValue(regValInt); // finally set the register value
    if (operand.isDependingOnUserPropertyValue()) {
      // try to solve first set of expressions
      regVal.rightShift(shifts.evaluate(BigInteger.ZERO));
      if(regVal.isFailed())
        return regVal;

      exprWithInput = operand;
    } else {
      // try to solve second set of expressions
      // Parsing the operand value
      ExpressionValue operandVal = operand.evaluate(BigInteger.ZERO);
      BigInteger operandValInt = ExpressionValue.convertNumberToBigInteger(operandVal.getValue());
      if(operandValInt==null) {
        // just try evaluate dependant part (parsing the operand value has failed)
        operandVal.rightShift(shifts.evaluate(BigInteger.ZERO));
        return operandVal;
      }
      
      regVal = new ExpressionValue(new Integer(regValInt.getLowestSetBit()-operandValInt.getLowestSetBit()));
      exprWithInput = shifts;
    }
    
    // now evaluate...
    Assert.isNotNull(exprWithInput);
    return exprWithInput.evaluateReverse(regVal);
  }
} //ExpressionLeftShiftTypeImpl
