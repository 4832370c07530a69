/*
 * Holds an integer setting that is either a literal long loaded from storage or a reference to a
 * CPU integer property read with the caller's suffix at call time.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.shared.TAbstractStorage;

public class TMemMapDefBlock_IntValue extends TMemMapDefBlock_Value
{
	long FValue;
	
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
	}
	
	public void _copy(final TMemMapDefBlock_IntValue _origin)
	{
		super._copy(_origin);
		FValue = _origin.FValue;
	}
	
	public Object _clone()
	{
		TMemMapDefBlock_IntValue dest = new TMemMapDefBlock_IntValue();		
		dest._copy(this);
		return dest;
	}
	
	public TMemMapDefBlock_IntValue()
	{
		_init();
	}
	
	public boolean loadValueDef(TAbstractStorage Strg, final String Id)
	{
		boolean Result = false;
		
		if (!super.loadValueDef(Strg, Id)) 
		{
			if (Strg.isCorrectName(Id)) 
			{
				// FValue, 0 on a fresh object, is the default argument, and clearing the symbol
				// makes this literal win over any earlier reference.
				FValue = Strg.loadInteger(Id, FValue);
				fPropertySymbol = "";
				Result = true;
			}
		} 
		else
		Result = true;
		
		return Result;
	}
	
	public long getValue(final TCpu Cpu,
						 final TMemMapDefBlockCurrentPropRefIndex CurPropRefIndex)
	{
		// Unlike the boolean variant, this makes no enabled check; symbol "Sym" with suffix "_1"
		// reads property "Sym_1".
		if (isPropertyRef())
			return Cpu.getIntgPropValue(fPropertySymbol + CurPropRefIndex.SuffixIndexStr.toString());
		else
		return FValue;
	}
}
