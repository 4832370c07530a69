/*
 * Represents the leaf that stands for the user property value. Forward evaluation wraps the given
 * number, and reverse evaluation returns a value built from the register value, which ends the
 * recursion that parent nodes start.
 */
package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.ExpressionValue;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionInputType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Expression Input Type</b></em>'.
 */
public class ExpressionInputTypeImpl extends ExpressionNodeTypeImpl implements IExpressionInputType
{
	protected ExpressionInputTypeImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		return IRegisterSequencePackage.Literals.EXPRESSION_INPUT_TYPE;
	}

	@Override
	public ExpressionValue evaluate(Number propertyValue)
	{
		return new ExpressionValue(propertyValue);
	}

	@Override
	public ExpressionValue evaluateReverse(ExpressionValue registerValue)
	{
		return new ExpressionValue(registerValue);
	}

	@Override
	public boolean isDependingOnUserPropertyValue()
	{
		// Parent nodes such as division read this to choose which operand to reverse through.
		return true;
	}

} //ExpressionInputTypeImpl
