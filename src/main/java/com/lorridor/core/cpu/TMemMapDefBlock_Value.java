/*
 * Base for value definitions that may name a CPU property instead of holding a literal. A
 * non-empty fPropertySymbol marks a reference. Subclasses call loadValueDef here first and fall
 * back to their own literal under Id, clearing the symbol when they do.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

public class TMemMapDefBlock_Value extends TObject
{
	@NonNull
	String fPropertySymbol = "";
	
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
	}
	
	/**
	 * Copies only the symbol; subclasses copy their own value fields after calling this.
	 */
	public void _copy(final TMemMapDefBlock_Value _origin)
	{
		fPropertySymbol = _origin.fPropertySymbol;
	}
	
	public Object _clone()
	{
		TMemMapDefBlock_Value dest = new TMemMapDefBlock_Value();		
		dest._copy(this);
		return dest;
	}
	
	public TMemMapDefBlock_Value()
	{
		_init();
	}
	
	/**
	 * Reports whether storage holds either form of the value; checked exceptions give false, while
	 * runtime exceptions pass through unchanged.
	 */
	public static boolean containsValueDef(final TAbstractStorage Strg,
										   final String Id)
	{
		try 
		{
			return (Strg.isCorrectName(Id) || Strg.isCorrectName(Id+ "_PropertyRef"));
		}
		catch (RuntimeException rte)
		{
			throw rte;
		}
		catch (Exception e)
		{
			return false;	
		}
	}
	
	// Loads only the "<Id>_PropertyRef" form; subclasses handle a plain value under Id
	public boolean loadValueDef(TAbstractStorage Strg, final String Id)
	{
		if (Strg.isCorrectName(Id+ "_PropertyRef")) 
		{
			// The stored reference replaces any earlier symbol, and a literal already held in a
			// subclass is ignored while the symbol is non-empty.
			fPropertySymbol = Strg
					.loadString(Id + "_PropertyRef", fPropertySymbol);
			return true;
		} 
		else
		return false;
	}
	
	public boolean isPropertyRef()
	{
		return !fPropertySymbol.isEmpty();
	}
}
