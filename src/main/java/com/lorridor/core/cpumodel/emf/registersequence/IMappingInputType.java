/*
 * Single-child holder for a mapping's input. It has one slot per expression kind: property value,
 * constant, the arithmetic, bitwise and shift operators, or a nested mapping, each with a getter
 * and setter. Unlike the list-based operator nodes, each slot here holds at most one node, and the
 * mapping slot lets one mapping feed another.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

public interface IMappingInputType extends IExpressionNodeType {
	IExpressionInputType getPropertyValue();
	void setPropertyValue(IExpressionInputType value);
	IExpressionConstType getConst();
	void setConst(IExpressionConstType value);
	IExpressionAddType getAdd();
	void setAdd(IExpressionAddType value);
	IExpressionSubType getSub();
	void setSub(IExpressionSubType value);
	IExpressionMulType getMul();
	void setMul(IExpressionMulType value);
	IExpressionDivType getDiv();
	void setDiv(IExpressionDivType value);
	IExpressionBitwiseAndType getBitwiseAnd();
	void setBitwiseAnd(IExpressionBitwiseAndType value);
	IExpressionBitwiseOrType getBitwiseOr();
	void setBitwiseOr(IExpressionBitwiseOrType value);
	IExpressionRightShiftType getRightShift();
	void setRightShift(IExpressionRightShiftType value);
	IExpressionLeftShiftType getLeftShift();
	void setLeftShift(IExpressionLeftShiftType value);
	IMapping getMapping();
	void setMapping(IMapping value);
} // IMappingInputType
