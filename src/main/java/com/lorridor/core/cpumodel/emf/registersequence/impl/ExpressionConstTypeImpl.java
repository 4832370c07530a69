/*
 * Holds one numeric constant as an EMF model object, with set/unset tracking and reflective
 * access, and evaluates it inside an expression tree. Both evaluation directions ignore their
 * input and return the constant. They return it as a big integer when convertDoubleToBigInteger
 * gives one, and as a double otherwise. Because the constant reports no dependence on the user
 * property value, a parent node evaluates it forward with a dummy input instead of reversing
 * through it.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ExpressionValue;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionConstType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import java.math.BigInteger;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Expression Const Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.registersequence.impl.ExpressionConstTypeImpl#getValue <em>Value</em>}</li>
 * </ul>
 */
public class ExpressionConstTypeImpl extends ExpressionNodeTypeImpl implements IExpressionConstType
{
	/**
	 * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * @see #getValue()
	 */
	protected static final double VALUE_EDEFAULT = 0.0;
	/**
	 * The cached value of the '{@link #getValue() <em>Value</em>}' attribute.
	 * @see #getValue()
	 */
	protected double value = VALUE_EDEFAULT;

	/**
	 * This is true if the Value attribute has been set.
	 */
	protected boolean valueESet;

	protected ExpressionConstTypeImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		return IRegisterSequencePackage.Literals.EXPRESSION_CONST_TYPE;
	}

	public double getValue()
	{
		return value;
	}

	public void setValue(double newValue)
	{
		// The old number and old set flag are captured before assignment so the notification can
		// report both the previous value and whether this call made the attribute set. The last
		// argument is true only on the first set after creation or after an unset.
		double oldValue = value;
		value = newValue;
		boolean oldValueESet = valueESet;
		valueESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.EXPRESSION_CONST_TYPE__VALUE, oldValue, value, !oldValueESet));
	}

	public void unsetValue()
	{
		double oldValue = value;
		boolean oldValueESet = valueESet;
		// Resetting to 0.0 and clearing the flag keeps an explicit setValue(0.0) distinguishable
		// from the default, because isSetValue and toString read only the flag.
		value = VALUE_EDEFAULT;
		valueESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, IRegisterSequencePackage.EXPRESSION_CONST_TYPE__VALUE, oldValue, VALUE_EDEFAULT, oldValueESet));
	}

	public boolean isSetValue()
	{
		return valueESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_CONST_TYPE__VALUE:
				return getValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_CONST_TYPE__VALUE:
				// The cast unboxes to double, so a null or non-Double argument throws instead of
				// being stored.
				setValue((Double)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_CONST_TYPE__VALUE:
				unsetValue();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXPRESSION_CONST_TYPE__VALUE:
				return isSetValue();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString()
	{
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (value: ");
		if (valueESet) result.append(value); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	@Override
	public ExpressionValue evaluate(Number propertyValue)
	{
		// propertyValue is not read, so the result is the same for any input.
		ExpressionValue val = new ExpressionValue();
		// whole-number constants are kept as big integers, others as doubles
		BigInteger valueInt = ExpressionValue.convertDoubleToBigInteger(this.getValue());
		if (valueInt != null)
			val.setBigIntValue(valueInt);
		else
			val.setDoubleValue(this.getValue());
		return val;
	}

	@Override
	public ExpressionValue evaluateReverse(ExpressionValue registerValue)
	{
		// The result starts from a value built from registerValue, and the constant is then set on
		// it. Reversing through a constant therefore yields the constant whatever the register
		// holds.
		ExpressionValue val = new ExpressionValue(registerValue);
		BigInteger valueInt = ExpressionValue.convertDoubleToBigInteger(this.getValue());
		if (valueInt != null)
			val.setBigIntValue(valueInt);
		else
			val.setDoubleValue(this.getValue());
		return val;
	}

	@Override
	public boolean isDependingOnUserPropertyValue()
	{
		// Division's evaluateReverse reads this to pick the other operand as the one holding the
		// input.
		return false;
	}

} //ExpressionConstTypeImpl
