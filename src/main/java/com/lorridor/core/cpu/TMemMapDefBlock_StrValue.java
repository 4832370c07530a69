/*
 * Holds a text setting that is either a literal string loaded from storage or a reference to a CPU
 * string property read with the caller's suffix appended.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.utils.NonNull;

public class TMemMapDefBlock_StrValue extends TMemMapDefBlock_Value
{
	@NonNull
	String fValue = "";
	
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
	}
	
	public void _copy(final TMemMapDefBlock_StrValue _origin)
	{
		super._copy(_origin);
		fValue = _origin.fValue;
	}
	
	public Object _clone()
	{	
		TMemMapDefBlock_StrValue dest = new TMemMapDefBlock_StrValue();		
		dest._copy(this);
		return dest;
	}
	
	public TMemMapDefBlock_StrValue()
	{
		_init();
	}
	
	public boolean loadValueDef(TAbstractStorage Strg, final String Id)
	{
		if (!super.loadValueDef(Strg, Id)) 
		{
			if (Strg.isCorrectName(Id)) 
			{
				// The current fValue is the default argument, and clearing the symbol makes
				// getValue return this literal.
				fValue = Strg.loadString(Id, fValue);
				fPropertySymbol = "";
				return true;
			} 
			else
			return false;		
		}
		else
		return true;
	}
	
	public String getValue(final TCpu Cpu,
						   final TMemMapDefBlockCurrentPropRefIndex CurPropRefIndex)
	{
		// A referenced value is fetched on every call and never stored in fValue.
		if (isPropertyRef())
			return Cpu.getStrgPropValue(fPropertySymbol + CurPropRefIndex.SuffixIndexStr);
		else
		return fValue;
	}
}
