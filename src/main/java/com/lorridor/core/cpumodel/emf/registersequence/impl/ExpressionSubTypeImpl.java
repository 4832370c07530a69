/*
 * Models a subtraction node in a register-sequence expression tree as an EMF object. Its operands
 * live in one feature map, expressionNode, which the typed getters (const, add, mul, mapping and
 * the rest) expose as filtered lists, so children of every kind share one ordered store. evaluate
 * computes the first operand minus the second for a given property value. evaluateReverse works
 * back from a register value to the value needed by the operand that depends on the user property,
 * and passes that value down to that operand. The remaining overrides route EMF's reflective get,
 * set, unset, is-set and inverse-remove calls by feature ID to the matching list.
 */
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

public class ExpressionSubTypeImpl extends ExpressionNodeTypeImpl implements IExpressionSubType {

    /**
     * Backing store for every child feature of this node. It stays null until getExpressionNode is
     * first called, and each entry records both the child object and the feature it belongs to.
     */
    protected FeatureMap expressionNode;

    protected ExpressionSubTypeImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return IRegisterSequencePackage.Literals.EXPRESSION_SUB_TYPE;
    }

    /**
     * Creates the map lazily, owned by this object under the group feature ID, so containment and
     * notifications run through this node. Every typed getter below calls this method and shares
     * the one instance.
     */
    public FeatureMap getExpressionNode() {
        if (expressionNode == null) {
            expressionNode = new BasicFeatureMap(this, IRegisterSequencePackage.EXPRESSION_SUB_TYPE__EXPRESSION_NODE);
        }
        return expressionNode;
    }

    /**
     * Like each typed getter below, this returns a live view of only this feature's entries, and
     * adding to it inserts into expressionNode. So an operand's position in evaluate depends on
     * insertion order across all kinds, not within one list.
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

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
        switch (featureID) {
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__EXPRESSION_NODE:
            return ((InternalEList)getExpressionNode()).basicRemove(otherEnd, msgs);
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__PROPERTY_VALUE:
            return ((InternalEList)getPropertyValue()).basicRemove(otherEnd, msgs);
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__CONST:
            return ((InternalEList)getConst()).basicRemove(otherEnd, msgs);
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__ADD:
            return ((InternalEList)getAdd()).basicRemove(otherEnd, msgs);
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__SUB:
            return ((InternalEList)getSub()).basicRemove(otherEnd, msgs);
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__MUL:
            return ((InternalEList)getMul()).basicRemove(otherEnd, msgs);
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__DIV:
            return ((InternalEList)getDiv()).basicRemove(otherEnd, msgs);
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__BITWISE_AND:
            return ((InternalEList)getBitwiseAnd()).basicRemove(otherEnd, msgs);
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__BITWISE_OR:
            return ((InternalEList)getBitwiseOr()).basicRemove(otherEnd, msgs);
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__RIGHT_SHIFT:
            return ((InternalEList)getRightShift()).basicRemove(otherEnd, msgs);
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__LEFT_SHIFT:
            return ((InternalEList)getLeftShift()).basicRemove(otherEnd, msgs);
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__MAPPING:
            return ((InternalEList)getMapping()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__EXPRESSION_NODE:
            // Callers asking for the core type get the raw feature map; all others get its
            // wrapper.
            if (coreType) return getExpressionNode();
            return ((FeatureMap.Internal)getExpressionNode()).getWrapper();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__PROPERTY_VALUE:
            return getPropertyValue();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__CONST:
            return getConst();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__ADD:
            return getAdd();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__SUB:
            return getSub();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__MUL:
            return getMul();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__DIV:
            return getDiv();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__BITWISE_AND:
            return getBitwiseAnd();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__BITWISE_OR:
            return getBitwiseOr();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__RIGHT_SHIFT:
            return getRightShift();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__LEFT_SHIFT:
            return getLeftShift();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__MAPPING:
            return getMapping();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
        // The group is set through the internal feature map API, which replaces its entries with
        // those in newValue.
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__EXPRESSION_NODE:
            ((FeatureMap.Internal)getExpressionNode()).set(newValue);
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__PROPERTY_VALUE:
            getPropertyValue().clear();
            getPropertyValue().addAll((Collection<? extends IExpressionInputType>)newValue);
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__CONST:
            getConst().clear();
            getConst().addAll((Collection<? extends IExpressionConstType>)newValue);
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__ADD:
            getAdd().clear();
            getAdd().addAll((Collection<? extends IExpressionAddType>)newValue);
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__SUB:
            getSub().clear();
            getSub().addAll((Collection<? extends IExpressionSubType>)newValue);
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__MUL:
            getMul().clear();
            getMul().addAll((Collection<? extends IExpressionMulType>)newValue);
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__DIV:
            getDiv().clear();
            getDiv().addAll((Collection<? extends IExpressionDivType>)newValue);
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__BITWISE_AND:
            getBitwiseAnd().clear();
            getBitwiseAnd().addAll((Collection<? extends IExpressionBitwiseAndType>)newValue);
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__BITWISE_OR:
            getBitwiseOr().clear();
            getBitwiseOr().addAll((Collection<? extends IExpressionBitwiseOrType>)newValue);
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__RIGHT_SHIFT:
            getRightShift().clear();
            getRightShift().addAll((Collection<? extends IExpressionRightShiftType>)newValue);
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__LEFT_SHIFT:
            getLeftShift().clear();
            getLeftShift().addAll((Collection<? extends IExpressionLeftShiftType>)newValue);
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__MAPPING:
            getMapping().clear();
            getMapping().addAll((Collection<? extends IMapping>)newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__EXPRESSION_NODE:
            getExpressionNode().clear();
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__PROPERTY_VALUE:
            getPropertyValue().clear();
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__CONST:
            getConst().clear();
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__ADD:
            getAdd().clear();
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__SUB:
            getSub().clear();
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__MUL:
            getMul().clear();
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__DIV:
            getDiv().clear();
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__BITWISE_AND:
            getBitwiseAnd().clear();
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__BITWISE_OR:
            getBitwiseOr().clear();
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__RIGHT_SHIFT:
            getRightShift().clear();
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__LEFT_SHIFT:
            getLeftShift().clear();
            return;
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__MAPPING:
            getMapping().clear();
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__EXPRESSION_NODE:
            // Reads the field directly so the check does not create an empty map; the other cases
            // call getters, which do create it.
            return expressionNode != null && !expressionNode.isEmpty();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__PROPERTY_VALUE:
            return !getPropertyValue().isEmpty();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__CONST:
            return !getConst().isEmpty();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__ADD:
            return !getAdd().isEmpty();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__SUB:
            return !getSub().isEmpty();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__MUL:
            return !getMul().isEmpty();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__DIV:
            return !getDiv().isEmpty();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__BITWISE_AND:
            return !getBitwiseAnd().isEmpty();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__BITWISE_OR:
            return !getBitwiseOr().isEmpty();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__RIGHT_SHIFT:
            return !getRightShift().isEmpty();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__LEFT_SHIFT:
            return !getLeftShift().isEmpty();
        case IRegisterSequencePackage.EXPRESSION_SUB_TYPE__MAPPING:
            return !getMapping().isEmpty();
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // Proxies print only the superclass form. Otherwise the feature map is appended, and it
        // prints as null if no getter has run yet.
        if (eIsProxy()) return super.toString();

        StringBuilder result = new StringBuilder(super.toString());
        result.append(" (expressionNode: ");
        result.append(expressionNode);
        result.append(')');
        return result.toString();
    }

    /**
     * Operands are positional: entry 0 is the minuend and entry 1 the subtrahend, whatever feature
     * each came from. With fewer than two entries, get throws IndexOutOfBoundsException, and
     * entries past index 1 are ignored. Both operands receive the same propertyValue.
     */
    public ExpressionValue evaluate(Number propertyValue) {
        IExpressionNodeType minuend = (IExpressionNodeType)getExpressionNode().get(0).getValue(); 
        IExpressionNodeType subtrahend = (IExpressionNodeType)getExpressionNode().get(1).getValue();
        ExpressionValue minuendVal = minuend.evaluate(propertyValue);
        
        // A failed minuend is returned as is, and the subtrahend is never evaluated. A failed
        // subtrahend is returned in place of the minuend. Only when both succeed is the difference
        // taken into minuendVal; for example, 12 - 5 leaves 7 in the returned value.
        if (!minuendVal.isFailed()) {
            ExpressionValue subtrahendVal = subtrahend.evaluate(propertyValue);
            if (subtrahendVal.isFailed()) {
                return subtrahendVal;
            } else {
                minuendVal.sub(subtrahendVal);
            }
        }

        return minuendVal;
    }

    @Override
    public ExpressionValue evaluateReverse(ExpressionValue registerValue) {
    	ExpressionValue val = new ExpressionValue(registerValue);
    	IExpressionNodeType exprWithInput = null;
        IExpressionNodeType minuend = (IExpressionNodeType)getExpressionNode().get(0).getValue();
        IExpressionNodeType subtrahend = (IExpressionNodeType)getExpressionNode().get(1).getValue();
    	
    	// When the minuend holds the input, minuend = result + subtrahend. For x - 3 with register
    	// value 10, the subtrahend evaluates to 3 and 13 is passed on. The other operand is
    	// evaluated with zero as its property value.
    	if (minuend.isDependingOnUserPropertyValue()) {
    		ExpressionValue valpom = subtrahend.evaluate(BigInteger.ZERO);
    		val.add(valpom);
    		exprWithInput = minuend;
    	} else {    		
    		ExpressionValue valpom = minuend.evaluate(BigInteger.ZERO);
    		valpom.sub(val);
    		val = valpom; 
    		exprWithInput = subtrahend;
    	}

    	Assert.isNotNull(exprWithInput);
    	// The operand chosen above receives the solved value and carries the inversion on itself.
    	return exprWithInput.evaluateReverse(val);
    }
}
