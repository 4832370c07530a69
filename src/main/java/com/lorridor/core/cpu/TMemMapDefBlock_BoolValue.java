/*
 * Holds a boolean setting that is either a literal loaded from storage or a reference to a CPU
 * property that is resolved on each read. loadValueDef tries the base class's property-reference
 * form first and reads a plain value under Id only if that fails.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.shared.TAbstractStorage;

public class TMemMapDefBlock_BoolValue extends TMemMapDefBlock_Value
{
	boolean FValue = false;
	
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
	}
	
	public void _copy(final TMemMapDefBlock_BoolValue _origin)
	{
		super._copy(_origin);
		FValue = _origin.FValue;
	}
	
	public Object _clone()
	{
		TMemMapDefBlock_BoolValue dest = new TMemMapDefBlock_BoolValue();		
		dest._copy(this);
		return dest;
	}
	
	public TMemMapDefBlock_BoolValue()
	{
		_init();
	}
	
	public boolean loadValueDef(TAbstractStorage Strg, final String Id)
	{
		if (!super.loadValueDef(Strg, Id)) 
		{
			if (Strg.isCorrectName(Id)) 
			{
				// The current FValue, false on a fresh object, is passed as the default argument.
				FValue = Strg.loadBoolean(Id, FValue);
				// Clearing the symbol makes isPropertyRef false, so a literal loaded here
				// overrides any earlier reference.
				fPropertySymbol = "";
				return true;
			} 
			else
			return false;
		}
		else
		return true;
	}
	
	// A property reference yields false while the referenced property is disabled
	public boolean getValue(TCpu  Cpu,
							TMemMapDefBlockCurrentPropRefIndex CurPropRefIndex)
	{
		if (isPropertyRef())
		{
			if (Cpu.isPropertyEnabled(fPropertySymbol + CurPropRefIndex.SuffixIndexStr))
				return Cpu.getBoolPropValue(fPropertySymbol + CurPropRefIndex.SuffixIndexStr);
			else
				return false;
		}
		else
		return FValue;
	}
}
