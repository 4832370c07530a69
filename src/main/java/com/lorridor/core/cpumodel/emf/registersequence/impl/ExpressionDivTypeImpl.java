/*
 * Models a division node whose two operands are child expressions kept in one ordered feature map,
 * with a typed list view for each child kind and EMF's reflective get, set, unset and removal
 * hooks over them. Forward evaluation takes the first two map entries, in insertion order across
 * all kinds, as dividend and divisor, and stops at the first failed operand. Reverse evaluation
 * works from a register value back toward the input. It undoes the division with whichever operand
 * does not depend on the input, evaluated with a zero input, and passes the result to the other
 * operand.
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

/**
 * An implementation of the model object '<em><b>Expression Div Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionDivTypeImpl#getExpressionNode <em>Expression Node</em>}</li>
 * </ul>
 */
public class ExpressionDivTypeImpl extends ExpressionNodeTypeImpl implements IExpressionDivType
{
	/**
	 * The cached value of the '{@link #getExpressionNode() <em>Expression Node</em>}' attribute list.
	 * @see #getExpressionNode()
	 */
	protected FeatureMap expressionNode;

	protected ExpressionDivTypeImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		return IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE;
	}

	public FeatureMap getExpressionNode()
	{
		// The map is created on first access, so every typed getter and every reflective call
		// shares it. eIsSet reads the field directly so that asking does not create it.
		if (expressionNode == null)
		{
			expressionNode = new BasicFeatureMap(this, IRegisterSequencePackage.EXPRESSION_DIV_TYPE__EXPRESSION_NODE);
		}
		return expressionNode;
	}

	public EList<IExpressionInputType> getPropertyValue()
	{
		// Each typed getter returns a live view of the shared map filtered to one child kind.
		// Adding through getConst and then getAdd puts both children into the same ordered map,
		// and evaluate relies on that order across kinds.
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE__PROPERTY_VALUE);
	}

	public EList<IExpressionConstType> getConst()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE__CONST);
	}

	public EList<IExpressionAddType> getAdd()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE__ADD);
	}

	public EList<IExpressionSubType> getSub()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE__SUB);
	}

	public EList<IExpressionMulType> getMul()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE__MUL);
	}

	public EList<IExpressionDivType> getDiv()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE__DIV);
	}

	public EList<IExpressionBitwiseAndType> getBitwiseAnd()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE__BITWISE_AND);
	}

	public EList<IExpressionBitwiseOrType> getBitwiseOr()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE__BITWISE_OR);
	}

	public EList<IExpressionRightShiftType> getRightShift()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE__RIGHT_SHIFT);
	}

	public EList<IExpressionLeftShiftType> getLeftShift()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE__LEFT_SHIFT);
	}

	public EList<IMapping> getMapping()
	{
		return getExpressionNode().list(IRegisterSequencePackage.Literals.EXPRESSION_DIV_TYPE__MAPPING);
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		// Called when a contained child is detached from its other end. basicRemove drops it from
		// the matching list without sending the inverse back, and any notifications are collected
		// into msgs.
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__EXPRESSION_NODE:
				return ((InternalEList<?>)getExpressionNode()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__PROPERTY_VALUE:
				return ((InternalEList<?>)getPropertyValue()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__CONST:
				return ((InternalEList<?>)getConst()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__ADD:
				return ((InternalEList<?>)getAdd()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__SUB:
				return ((InternalEList<?>)getSub()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__MUL:
				return ((InternalEList<?>)getMul()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__DIV:
				return ((InternalEList<?>)getDiv()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__BITWISE_AND:
				return ((InternalEList<?>)getBitwiseAnd()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__BITWISE_OR:
				return ((InternalEList<?>)getBitwiseOr()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__RIGHT_SHIFT:
				return ((InternalEList<?>)getRightShift()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__LEFT_SHIFT:
				return ((InternalEList<?>)getLeftShift()).basicRemove(otherEnd, msgs);
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__MAPPING:
				return ((InternalEList<?>)getMapping()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__EXPRESSION_NODE:
				// With coreType the raw FeatureMap is returned; otherwise its wrapper from
				// FeatureMap.Internal is returned.
				if (coreType) return getExpressionNode();
				return ((FeatureMap.Internal)getExpressionNode()).getWrapper();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__PROPERTY_VALUE:
				return getPropertyValue();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__CONST:
				return getConst();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__ADD:
				return getAdd();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__SUB:
				return getSub();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__MUL:
				return getMul();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__DIV:
				return getDiv();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__BITWISE_AND:
				return getBitwiseAnd();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__BITWISE_OR:
				return getBitwiseOr();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__RIGHT_SHIFT:
				return getRightShift();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__LEFT_SHIFT:
				return getLeftShift();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__MAPPING:
				return getMapping();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		// Each list case replaces the contents: it clears first, then adds the given collection,
		// so the feature ends up equal to newValue instead of appended to. Because clear runs
		// before the cast, a non-collection argument leaves that kind emptied and then throws
		// ClassCastException.
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__EXPRESSION_NODE:
				((FeatureMap.Internal)getExpressionNode()).set(newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__PROPERTY_VALUE:
				getPropertyValue().clear();
				getPropertyValue().addAll((Collection<? extends IExpressionInputType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__CONST:
				getConst().clear();
				getConst().addAll((Collection<? extends IExpressionConstType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__ADD:
				getAdd().clear();
				getAdd().addAll((Collection<? extends IExpressionAddType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__SUB:
				getSub().clear();
				getSub().addAll((Collection<? extends IExpressionSubType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__MUL:
				getMul().clear();
				getMul().addAll((Collection<? extends IExpressionMulType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__DIV:
				getDiv().clear();
				getDiv().addAll((Collection<? extends IExpressionDivType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__BITWISE_AND:
				getBitwiseAnd().clear();
				getBitwiseAnd().addAll((Collection<? extends IExpressionBitwiseAndType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__BITWISE_OR:
				getBitwiseOr().clear();
				getBitwiseOr().addAll((Collection<? extends IExpressionBitwiseOrType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__RIGHT_SHIFT:
				getRightShift().clear();
				getRightShift().addAll((Collection<? extends IExpressionRightShiftType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__LEFT_SHIFT:
				getLeftShift().clear();
				getLeftShift().addAll((Collection<? extends IExpressionLeftShiftType>)newValue);
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__MAPPING:
				getMapping().clear();
				getMapping().addAll((Collection<? extends IMapping>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		// Clearing a typed view removes only that kind's entries from the shared map, while
		// clearing EXPRESSION_NODE removes all children.
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__EXPRESSION_NODE:
				getExpressionNode().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__PROPERTY_VALUE:
				getPropertyValue().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__CONST:
				getConst().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__ADD:
				getAdd().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__SUB:
				getSub().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__MUL:
				getMul().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__DIV:
				getDiv().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__BITWISE_AND:
				getBitwiseAnd().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__BITWISE_OR:
				getBitwiseOr().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__RIGHT_SHIFT:
				getRightShift().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__LEFT_SHIFT:
				getLeftShift().clear();
				return;
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__MAPPING:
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
			// This case checks the field rather than calling getExpressionNode, so the query does
			// not create an empty map. The typed cases call their getters, which may create the
			// map, and report set only when that kind has at least one entry.
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__EXPRESSION_NODE:
				return expressionNode != null && !expressionNode.isEmpty();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__PROPERTY_VALUE:
				return !getPropertyValue().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__CONST:
				return !getConst().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__ADD:
				return !getAdd().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__SUB:
				return !getSub().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__MUL:
				return !getMul().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__DIV:
				return !getDiv().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__BITWISE_AND:
				return !getBitwiseAnd().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__BITWISE_OR:
				return !getBitwiseOr().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__RIGHT_SHIFT:
				return !getRightShift().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__LEFT_SHIFT:
				return !getLeftShift().isEmpty();
			case IRegisterSequencePackage.EXPRESSION_DIV_TYPE__MAPPING:
				return !getMapping().isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString()
	{
		// A proxy prints only the base text. Otherwise the map is appended, which prints null if
		// no child was ever accessed or added.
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
		// The operands are the first two map entries, whatever their kind. Fewer than two entries
		// make get fail, and entries past the second are ignored. Example: a map holding a const
		// 10 and then an input, evaluated with property value 2, yields 10 / 2 = 5.
		IExpressionNodeType dividend = (IExpressionNodeType)this.getExpressionNode().get(0).getValue();
		IExpressionNodeType aliquot = (IExpressionNodeType)this.getExpressionNode().get(1).getValue();
		ExpressionValue dividendVal = dividend.evaluate(propertyValue);
		// If the dividend failed, the divisor is never evaluated and the failed dividend is
		// returned. If the divisor failed, its value is returned instead, so the caller sees the
		// first failure found.
		if (!dividendVal.isFailed())
		{
			ExpressionValue aliquotVal = aliquot.evaluate(propertyValue);
			if (aliquotVal.isFailed())
				return aliquotVal;
			else
				dividendVal.div(aliquotVal);
		}
		return dividendVal;
	}

	@Override
	public ExpressionValue evaluateReverse(ExpressionValue registerValue)
	{
		// val starts from registerValue, the value this node is known to produce. The goal is the
		// value that the input-dependent operand must have had.
		ExpressionValue val = new ExpressionValue(registerValue);
		IExpressionNodeType exprWithInput = null;
		IExpressionNodeType dividend = (IExpressionNodeType)this.getExpressionNode().get(0).getValue();
		IExpressionNodeType aliquot = (IExpressionNodeType)this.getExpressionNode().get(1).getValue();
		// Only the dividend is tested. When it does not depend on the input, the divisor is
		// assumed to, so an expression with no input on either side is reversed through the
		// divisor.
		if (dividend.isDependingOnUserPropertyValue())
		{
			// dividend = result * aliquot
			val.mul(aliquot.evaluate(BigInteger.ZERO));
			exprWithInput = dividend;
		}
		else
		{
			// aliquot = dividend / result
			ExpressionValue valpom = dividend.evaluate(BigInteger.ZERO);
			valpom.div(val);
			val = valpom;
			exprWithInput = aliquot;
		}

		// Both branches assign exprWithInput, so this assertion holds whenever the operand lookups
		// above succeed.
		Assert.isNotNull(exprWithInput);
		// The recursion goes on into the operand holding the input until an input node returns the
		// value it received.
		return exprWithInput.evaluateReverse(val);
	}

} //ExpressionDivTypeImpl
