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
 * EMF node for a subtraction: the first operand in the expression-node feature map is the minuend,
 * the second the subtrahend.
 */
public class ExpressionSubTypeImpl extends ExpressionNodeTypeImpl implements IExpressionSubType {

    protected FeatureMap expressionNode;

    protected ExpressionSubTypeImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE;
    }

    /**
     * Created lazily so that empty nodes hold no map; eIsSet relies on null meaning "never
     * touched".
     */
    public FeatureMap getExpressionNode() {
        if (expressionNode == null) {
            expressionNode = new BasicFeatureMap(this, 0);
        }
        return expressionNode;
    }

    /**
     * Every typed getter returns a live view of one feature in the shared map, so edits through it
     * change the operand order that evaluate reads by index.
     */
    public EList<IExpressionInputType> getPropertyValue() {
        return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE__PROPERTY_VALUE);
    }

    public EList<IExpressionConstType> getConst() {
        return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE__CONST);
    }

    public EList<IExpressionAddType> getAdd() {
        return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE__ADD);
    }

    public EList<IExpressionSubType> getSub() {
        return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE__SUB);
    }

    public EList<IExpressionMulType> getMul() {
        return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE__MUL);
    }

    public EList<IExpressionDivType> getDiv() {
        return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE__DIV);
    }

    public EList<IExpressionBitwiseAndType> getBitwiseAnd() {
        return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE__BITWISE_AND);
    }

    public EList<IExpressionBitwiseOrType> getBitwiseOr() {
        return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE__BITWISE_OR);
    }

    public EList<IExpressionRightShiftType> getRightShift() {
        return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE__RIGHT_SHIFT);
    }

    public EList<IExpressionLeftShiftType> getLeftShift() {
        return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE__LEFT_SHIFT);
    }

    public EList<IMapping> getMapping() {
        return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE__MAPPING);
    }

    /**
     * Feature IDs 0 to 11 must match the package literals for this class; any other ID is passed
     * to the superclass.
     */
    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
        case 0:
            return ((InternalEList)getExpressionNode()).basicRemove(otherEnd, msgs);
        case 1:
            return ((InternalEList)getPropertyValue()).basicRemove(otherEnd, msgs);
        case 2:
            return ((InternalEList)getConst()).basicRemove(otherEnd, msgs);
        case 3:
            return ((InternalEList)getAdd()).basicRemove(otherEnd, msgs);
        case 4:
            return ((InternalEList)getSub()).basicRemove(otherEnd, msgs);
        case 5:
            return ((InternalEList)getMul()).basicRemove(otherEnd, msgs);
        case 6:
            return ((InternalEList)getDiv()).basicRemove(otherEnd, msgs);
        case 7:
            return ((InternalEList)getBitwiseAnd()).basicRemove(otherEnd, msgs);
        case 8:
            return ((InternalEList)getBitwiseOr()).basicRemove(otherEnd, msgs);
        case 9:
            return ((InternalEList)getRightShift()).basicRemove(otherEnd, msgs);
        case 10:
            return ((InternalEList)getLeftShift()).basicRemove(otherEnd, msgs);
        case 11:
            return ((InternalEList)getMapping()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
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
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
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
    public void eUnset(int featureID) {
        switch (featureID) {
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
    public boolean eIsSet(int featureID) {
        switch (featureID) {
        case 0:
            // Checks the field directly so that asking whether the feature is set does not create
            // the map.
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
    public String toString() {
        if (eIsProxy()) return super.toString();

        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (expressionNode: ");
        result.append(expressionNode);
        result.append(')');
        return result.toString();
    }

    /**
     * Evaluates minuend minus subtrahend for the given input; requires at least two entries in the
     * feature map, otherwise get(0) or get(1) throws.
     */
    public ExpressionValue evaluate(Number propertyValue) {
        IExpressionNodeType minuend = (IExpressionNodeType)getExpressionNode().get(0).getValue(); 
        IExpressionNodeType subtrahend = (IExpressionNodeType)getExpressionNode().get(1).getValue();
        // The minuend is evaluated first; if it fails, the subtrahend is never evaluated and the
        // failed minuend value is returned as is.
        ExpressionValue minuendVal = minuend.evaluate(propertyValue);
        
        if (!minuendVal.isFailed()) {
            ExpressionValue subtrahendVal = subtrahend.evaluate(propertyValue);
            // A failed subtrahend is returned in place of the minuend, so the caller sees the
            // failure from whichever operand produced it.
            if (subtrahendVal.isFailed()) {
                return subtrahendVal;
            } else {
                // sub mutates minuendVal in place, which is why the same object is returned below;
                // for minuend 10 and subtrahend 3 the result is 7.
                minuendVal.sub(subtrahendVal);
            }
        }

        return minuendVal;
    }

    /**
     * Solves register = minuend - subtrahend for the operand that depends on the user input,
     * assuming only one side does, then delegates the rest of the inversion to that operand.
     */
    @Override
    public ExpressionValue evaluateReverse(ExpressionValue registerValue) {
    	// Copies the register value so the add and sub below never change the caller's object.
    	ExpressionValue val = new ExpressionValue(registerValue);
    	IExpressionNodeType exprWithInput = null;
        IExpressionNodeType minuend = (IExpressionNodeType)getExpressionNode().get(0).getValue();
        IExpressionNodeType subtrahend = (IExpressionNodeType)getExpressionNode().get(1).getValue();
    	
    	// Input on the left: the input side equals register + subtrahend, e.g. register 7 and
    	// subtrahend 3 give 10 to pass down to the minuend.
    	if (minuend.isDependingOnUserPropertyValue()) {
    		// The constant side is evaluated with zero as input, which only holds if it really
    		// does not depend on the input.
    		ExpressionValue valpom = subtrahend.evaluate(BigInteger.ZERO);
    		val.add(valpom);
    		exprWithInput = minuend;
    	} else {    		
    		ExpressionValue valpom = minuend.evaluate(BigInteger.ZERO);
    		// The order matters here: subtraction is not commutative, so minuend - register is
    		// computed in valpom and then taken as the new val.
    		valpom.sub(val);
    		val = valpom; 
    		exprWithInput = subtrahend;
    	}

    	Assert.isNotNull(exprWithInput);
    	return exprWithInput.evaluateReverse(val);
    }
}
