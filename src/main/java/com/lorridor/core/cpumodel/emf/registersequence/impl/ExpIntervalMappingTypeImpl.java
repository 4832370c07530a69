/*
 * Maps an arithmetic grid of input values to register values of the form 2^n plus an offset, where
 * the exponent rises by a fixed log2 step for each input step. Seven BigInteger attributes hold
 * the input bounds and step, the low and high exponents, the exponent step and the offset. All of
 * them default to null except the offset, which defaults to 0 and has its own set flag. evaluate
 * maps input to register value and evaluateReverse maps back, both by walking the grid upward from
 * its low end and doubling.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ExpressionValue;
import com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class ExpIntervalMappingTypeImpl extends MappingNodeTypeImpl implements IExpIntervalMappingType
{


	/**
	 * The default value of the '{@link #getHiInputValue() <em>Hi Input Value</em>}' attribute.
	 * @see #getHiInputValue()
	 */
	protected static final BigInteger HI_INPUT_VALUE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHiInputValue() <em>Hi Input Value</em>}' attribute.
	 * @see #getHiInputValue()
	 */
	protected BigInteger hiInputValue = HI_INPUT_VALUE_EDEFAULT;

	/**
	 * The default value of the '{@link #getHiOutputValueLog2() <em>Hi Output Value Log2</em>}' attribute.
	 * @see #getHiOutputValueLog2()
	 */
	protected static final BigInteger HI_OUTPUT_VALUE_LOG2_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getHiOutputValueLog2() <em>Hi Output Value Log2</em>}' attribute.
	 * @see #getHiOutputValueLog2()
	 */
	protected BigInteger hiOutputValueLog2 = HI_OUTPUT_VALUE_LOG2_EDEFAULT;

	/**
	 * The default value of the '{@link #getInputValueStep() <em>Input Value Step</em>}' attribute.
	 * @see #getInputValueStep()
	 */
	protected static final BigInteger INPUT_VALUE_STEP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getInputValueStep() <em>Input Value Step</em>}' attribute.
	 * @see #getInputValueStep()
	 */
	protected BigInteger inputValueStep = INPUT_VALUE_STEP_EDEFAULT;

	/**
	 * The default value of the '{@link #getLoInputValue() <em>Lo Input Value</em>}' attribute.
	 * @see #getLoInputValue()
	 */
	protected static final BigInteger LO_INPUT_VALUE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLoInputValue() <em>Lo Input Value</em>}' attribute.
	 * @see #getLoInputValue()
	 */
	protected BigInteger loInputValue = LO_INPUT_VALUE_EDEFAULT;

	/**
	 * The default value of the '{@link #getLoOutputValueLog2() <em>Lo Output Value Log2</em>}' attribute.
	 * @see #getLoOutputValueLog2()
	 */
	protected static final BigInteger LO_OUTPUT_VALUE_LOG2_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLoOutputValueLog2() <em>Lo Output Value Log2</em>}' attribute.
	 * @see #getLoOutputValueLog2()
	 */
	protected BigInteger loOutputValueLog2 = LO_OUTPUT_VALUE_LOG2_EDEFAULT;

	/**
	 * The default value of the '{@link #getOutputValueLog2Step() <em>Output Value Log2 Step</em>}' attribute.
	 * @see #getOutputValueLog2Step()
	 */
	protected static final BigInteger OUTPUT_VALUE_LOG2_STEP_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getOutputValueLog2Step() <em>Output Value Log2 Step</em>}' attribute.
	 * @see #getOutputValueLog2Step()
	 */
	protected BigInteger outputValueLog2Step = OUTPUT_VALUE_LOG2_STEP_EDEFAULT;

	/**
	 * The default value of the '{@link #getOutputValueOffset() <em>Output Value Offset</em>}' attribute.
	 * @see #getOutputValueOffset()
	 */
	@NonNull
	protected static final BigInteger OUTPUT_VALUE_OFFSET_EDEFAULT = new BigInteger("0");

	/**
	 * The cached value of the '{@link #getOutputValueOffset() <em>Output Value Offset</em>}' attribute.
	 * @see #getOutputValueOffset()
	 */
	protected BigInteger outputValueOffset = OUTPUT_VALUE_OFFSET_EDEFAULT;

	/**
	 * This is true if the Output Value Offset attribute has been set.
	 */
	protected boolean outputValueOffsetESet;

	protected ExpIntervalMappingTypeImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		// Binds this object to the EXP_INTERVAL_MAPPING_TYPE metaclass, whose feature IDs the
		// switches below use.
		return IRegisterSequencePackage.Literals.EXP_INTERVAL_MAPPING_TYPE;
	}

	@Override
	public BigInteger getHiInputValue()
	{
		return hiInputValue;
	}

	@Override
	public void setHiInputValue(BigInteger newHiInputValue)
	{
		// The old value is kept before assignment so the notification can carry both values.
		// eNotificationRequired skips building a notification when no adapter listens. The other
		// plain setters follow the same steps.
		BigInteger oldHiInputValue = hiInputValue;
		hiInputValue = newHiInputValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE, oldHiInputValue, hiInputValue));
	}

	@Override
	public BigInteger getHiOutputValueLog2()
	{
		return hiOutputValueLog2;
	}

	@Override
	public void setHiOutputValueLog2(BigInteger newHiOutputValueLog2)
	{
		BigInteger oldHiOutputValueLog2 = hiOutputValueLog2;
		hiOutputValueLog2 = newHiOutputValueLog2;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE_LOG2, oldHiOutputValueLog2, hiOutputValueLog2));
	}

	@Override
	public BigInteger getInputValueStep()
	{
		return inputValueStep;
	}

	@Override
	public void setInputValueStep(BigInteger newInputValueStep)
	{
		BigInteger oldInputValueStep = inputValueStep;
		inputValueStep = newInputValueStep;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP, oldInputValueStep, inputValueStep));
	}

	@Override
	public BigInteger getLoInputValue()
	{
		return loInputValue;
	}

	@Override
	public void setLoInputValue(BigInteger newLoInputValue)
	{
		BigInteger oldLoInputValue = loInputValue;
		loInputValue = newLoInputValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE, oldLoInputValue, loInputValue));
	}

	@Override
	public BigInteger getLoOutputValueLog2()
	{
		return loOutputValueLog2;
	}

	@Override
	public void setLoOutputValueLog2(BigInteger newLoOutputValueLog2)
	{
		BigInteger oldLoOutputValueLog2 = loOutputValueLog2;
		loOutputValueLog2 = newLoOutputValueLog2;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE_LOG2, oldLoOutputValueLog2, loOutputValueLog2));
	}

	@Override
	public BigInteger getOutputValueLog2Step()
	{
		return outputValueLog2Step;
	}

	@Override
	public void setOutputValueLog2Step(BigInteger newOutputValueLog2Step)
	{
		BigInteger oldOutputValueLog2Step = outputValueLog2Step;
		outputValueLog2Step = newOutputValueLog2Step;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_LOG2_STEP, oldOutputValueLog2Step, outputValueLog2Step));
	}

	@Override
	public BigInteger getOutputValueOffset()
	{
		return outputValueOffset;
	}

	@Override
	public void setOutputValueOffset(BigInteger newOutputValueOffset)
	{
		BigInteger oldOutputValueOffset = outputValueOffset;
		outputValueOffset = newOutputValueOffset;
		boolean oldOutputValueOffsetESet = outputValueOffsetESet;
		// Any call, even one passing 0 or null, marks the offset as set.
		outputValueOffsetESet = true;
		// The last argument flags a change of set state, which is true only on the first set after
		// construction or after an unset.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_OFFSET, oldOutputValueOffset, outputValueOffset, !oldOutputValueOffsetESet));
	}

	@Override
	public void unsetOutputValueOffset()
	{
		BigInteger oldOutputValueOffset = outputValueOffset;
		boolean oldOutputValueOffsetESet = outputValueOffsetESet;
		// Unsetting restores 0 and clears the flag. The UNSET notification reports a set-state
		// change only if the offset had been set.
		outputValueOffset = OUTPUT_VALUE_OFFSET_EDEFAULT;
		outputValueOffsetESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_OFFSET, oldOutputValueOffset, OUTPUT_VALUE_OFFSET_EDEFAULT, oldOutputValueOffsetESet));
	}

	@Override
	public boolean isSetOutputValueOffset()
	{
		return outputValueOffsetESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE:
				return getHiInputValue();
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE_LOG2:
				return getHiOutputValueLog2();
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP:
				return getInputValueStep();
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE:
				return getLoInputValue();
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE_LOG2:
				return getLoOutputValueLog2();
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_LOG2_STEP:
				return getOutputValueLog2Step();
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_OFFSET:
				return getOutputValueOffset();
		}
		// IDs not matched here belong to MappingNodeTypeImpl or its ancestors.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE:
				setHiInputValue((BigInteger)newValue);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE_LOG2:
				setHiOutputValueLog2((BigInteger)newValue);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP:
				setInputValueStep((BigInteger)newValue);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE:
				setLoInputValue((BigInteger)newValue);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE_LOG2:
				setLoOutputValueLog2((BigInteger)newValue);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_LOG2_STEP:
				setOutputValueLog2Step((BigInteger)newValue);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_OFFSET:
				setOutputValueOffset((BigInteger)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE:
				setHiInputValue(HI_INPUT_VALUE_EDEFAULT);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE_LOG2:
				setHiOutputValueLog2(HI_OUTPUT_VALUE_LOG2_EDEFAULT);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP:
				setInputValueStep(INPUT_VALUE_STEP_EDEFAULT);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE:
				setLoInputValue(LO_INPUT_VALUE_EDEFAULT);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE_LOG2:
				setLoOutputValueLog2(LO_OUTPUT_VALUE_LOG2_EDEFAULT);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_LOG2_STEP:
				setOutputValueLog2Step(OUTPUT_VALUE_LOG2_STEP_EDEFAULT);
				return;
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_OFFSET:
				// The offset is the only attribute with an unset method, so eUnset calls it
				// instead of writing the default through the setter.
				unsetOutputValueOffset();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE:
				// With a null default, each of these six checks reduces to a non-null test on the
				// field; the equals branch is never taken.
				return HI_INPUT_VALUE_EDEFAULT == null ? hiInputValue != null : !HI_INPUT_VALUE_EDEFAULT.equals(hiInputValue);
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE_LOG2:
				return HI_OUTPUT_VALUE_LOG2_EDEFAULT == null ? hiOutputValueLog2 != null : !HI_OUTPUT_VALUE_LOG2_EDEFAULT.equals(hiOutputValueLog2);
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP:
				return INPUT_VALUE_STEP_EDEFAULT == null ? inputValueStep != null : !INPUT_VALUE_STEP_EDEFAULT.equals(inputValueStep);
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE:
				return LO_INPUT_VALUE_EDEFAULT == null ? loInputValue != null : !LO_INPUT_VALUE_EDEFAULT.equals(loInputValue);
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE_LOG2:
				return LO_OUTPUT_VALUE_LOG2_EDEFAULT == null ? loOutputValueLog2 != null : !LO_OUTPUT_VALUE_LOG2_EDEFAULT.equals(loOutputValueLog2);
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_LOG2_STEP:
				return OUTPUT_VALUE_LOG2_STEP_EDEFAULT == null ? outputValueLog2Step != null : !OUTPUT_VALUE_LOG2_STEP_EDEFAULT.equals(outputValueLog2Step);
			case IRegisterSequencePackage.EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_OFFSET:
				// The offset uses its flag, so an explicitly set 0 counts as set while the initial
				// 0 does not.
				return isSetOutputValueOffset();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString()
	{
		// An unresolved proxy prints only the inherited form, without attribute values.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (hiInputValue: ");
		result.append(hiInputValue);
		result.append(", hiOutputValueLog2: ");
		result.append(hiOutputValueLog2);
		result.append(", inputValueStep: ");
		result.append(inputValueStep);
		result.append(", loInputValue: ");
		result.append(loInputValue);
		result.append(", loOutputValueLog2: ");
		result.append(loOutputValueLog2);
		result.append(", outputValueLog2Step: ");
		result.append(outputValueLog2Step);
		result.append(", outputValueOffset: ");
		// An offset that was never set prints as <unset> rather than its default 0.
		if (outputValueOffsetESet) result.append(outputValueOffset); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	/*
	 * Maps an input value of the interval to 2^n + offset, where n starts at the low log2 value
	 * and grows by the log2 step for each input step.
	 */
	@Override
	public ExpressionValue evaluate(Number inputValue)
	{	
		BigInteger inputVal,valOutp;
		
		// An input that converts to null yields null rather than an exception.
		inputVal = ExpressionValue.convertNumberToBigInteger(inputValue);
		if (inputVal == null)
			return null;
		
		// valOutp starts at 2^0. The doubling loops below raise it to a power of two, and an
		// exponent of 0 or below leaves it at 1.
		valOutp = BigInteger.ONE;
		
		ExpressionValue expVal = new ExpressionValue();
		
		// Inputs outside [loInputValue, hiInputValue] fall through to null. Both bounds must be
		// set, since BigInteger.compareTo throws NullPointerException on a null argument.
		if ((inputVal.compareTo(getHiInputValue()) <= 0) && ((inputVal.compareTo(getLoInputValue()) >= 0)))
		{
			// The upper bound maps directly to 2^hiOutputValueLog2 + offset, apart from the step
			// walk. With hiOutputValueLog2 4 and offset 0 the result is 16.
			if (inputVal.equals(getHiInputValue()))
			{
				for (BigInteger i = BigInteger.ONE; i.compareTo(getHiOutputValueLog2()) <= 0 ; i = i.add(BigInteger.ONE))
				{
					valOutp = valOutp.multiply(BigInteger.valueOf(2));
				}
				expVal.setBigIntValue(valOutp.add(getOutputValueOffset()));
				return expVal;
			}
			else
			{
				// Seeds the walk with 2^loOutputValueLog2, the output for the first grid point
				// loInputValue.
				for (BigInteger i = BigInteger.ONE;i.compareTo(getLoOutputValueLog2()) <= 0 ; i = i.add(BigInteger.ONE))
				{
					valOutp = valOutp.multiply(BigInteger.valueOf(2));
				}
				
				// Each pass advances the input by inputValueStep and the exponent by
				// outputValueLog2Step, so inputValueStep must be positive for the walk to reach
				// the input. Example: with lo 0, step 1, loOutputValueLog2 1, log2 step 1 and
				// offset 0, input 2 gives 2 at 0, then 4 at 1, then 8 at 2, and 8 is returned.
				for (BigInteger valInp = getLoInputValue(); valInp.compareTo(getHiInputValue()) <= 0 ; valInp = valInp.add(getInputValueStep()))
				{
					if (valInp.equals(inputVal))
					{
						expVal.setBigIntValue(valOutp.add(getOutputValueOffset()));
						return expVal;
					}
					else if (valInp.compareTo(inputVal) > 0)
					{
						// The input lies between two grid points, so it has no mapped value and
						// the method returns null.
						break;
					}
					else
					{			
						// Multiplies by 2^outputValueLog2Step one doubling at a time. A step of 0
						// leaves the output unchanged between grid points.
						for (BigInteger i = BigInteger.ONE; i.compareTo(getOutputValueLog2Step()) <= 0 ; i = i.add(BigInteger.ONE))
						{
							valOutp = valOutp.multiply(BigInteger.valueOf(2));
						}
					}
				}
			}
		}

		return null;

	}
	

	/*
	 * Maps a register value of the form 2^n + offset back to the matching input value.
	 */
	@Override
	public ExpressionValue  evaluateReverse(ExpressionValue registerValue)
	{
		
		BigInteger regVal,loOutputValue,hiOutputValue,valOutp,valInp;
		
		// registerValue must be non-null. A value whose conversion gives null yields null.
		regVal = ExpressionValue.convertNumberToBigInteger(registerValue.getValue());
		if(regVal == null)
			return null;
		
		ExpressionValue expVal = new ExpressionValue();
		
		// calculate lowest and the highest value of the interval of the mapping
		loOutputValue = BigInteger.ONE;
		hiOutputValue = null;
		valInp = getLoInputValue();
		
		// loOutputValue = 2 ^ (getLoOutputValueLog2())
		for (BigInteger i = BigInteger.ONE; i.compareTo(getLoOutputValueLog2()) <= 0 ; i = i.add(BigInteger.ONE))
		{
			loOutputValue = loOutputValue.multiply(BigInteger.valueOf(2));
		}
		
		// Doubling continues from exponent loOutputValueLog2+1 up to hiOutputValueLog2.
		// hiOutputValue therefore becomes 2^hiOutputValueLog2 when the high exponent is at least
		// the low one, and otherwise stays equal to loOutputValue.
		hiOutputValue  = loOutputValue;
		
		// hiOutputValue = 2 ^(getHiOutputValueLog2)
		for (BigInteger i = getLoOutputValueLog2().add(BigInteger.ONE) ; i.compareTo(getHiOutputValueLog2()) <= 0 ; i = i.add(BigInteger.ONE) )
		{
			hiOutputValue = hiOutputValue.multiply(BigInteger.valueOf(2));
		}
		
		// Register values outside [2^lo + offset, 2^hi + offset] return null without walking.
		if ((regVal.compareTo(hiOutputValue.add(getOutputValueOffset())) <= 0) && (regVal.compareTo(loOutputValue.add(getOutputValueOffset())) >= 0))
		{
			// The top of the output range maps directly to hiInputValue, matching the upper-bound
			// case in evaluate.
			if (regVal.equals(hiOutputValue.add(getOutputValueOffset())))
			{
				expVal.setBigIntValue(getHiInputValue());
				return expVal;
			}
			// Walks output and input together from their low ends. Example: with lo 0, step 1,
			// loOutputValueLog2 1, log2 step 1 and offset 0, register value 8 passes 2 and 4 and
			// matches at input 2. Register value 6 overshoots at 8 and returns null.
			// outputValueLog2Step must be at least 1 here, or the output never grows and the loop
			// does not end below the target.
			valOutp = loOutputValue;
			// Adding the offset to both sides leaves this test equal to valOutp <= hiOutputValue.
			while (valOutp.add(getOutputValueOffset()).compareTo(hiOutputValue.add(getOutputValueOffset())) <= 0)
			{
				if (valOutp.add(getOutputValueOffset()).equals(regVal))
				{
					expVal.setBigIntValue(valInp);
					return expVal;
				}
				else if (valOutp.add(getOutputValueOffset()).compareTo(regVal) > 0)
				{
					// Overshooting means regVal is not 2^n + offset for any grid point.
					break;
				}
				else
				{
					for (BigInteger i = BigInteger.ONE ;i.compareTo(getOutputValueLog2Step()) <= 0 ; i = i.add(BigInteger.ONE))
					{
						valOutp = valOutp.multiply(BigInteger.valueOf(2));
					}
				
					// The input moves in step with the output doubling, so valInp always names the
					// grid point that valOutp belongs to.
					valInp = valInp.add(getInputValueStep());
				}
			}
		}
		
		return null;
	}

} //ExpIntervalMappingTypeImpl
