/*
 * Holds an enumerated setting kept as text and turned into an index through a table of names given
 * to the constructor. The value is either a literal name loaded from storage or a reference to a
 * CPU text property. Either way, it is converted with the same table and default index.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Text;

public class TMemMapDefBlock_EnumValue extends TMemMapDefBlock_Value
{
	TConvArray FConvArray;
	int FDefaultEnumIndex;
	int FEnumIndex;
	
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
	}
	
	public TMemMapDefBlock_EnumValue()
	{
		_init();
	}
	
	public void _copy(final TMemMapDefBlock_EnumValue _origin)
	{
		super._copy(_origin);
		// The copy shares the same conversion table object instead of duplicating it.
		FConvArray = _origin.FConvArray;
		FDefaultEnumIndex = _origin.FDefaultEnumIndex;
		FEnumIndex = _origin.FEnumIndex;
	}
	
	public Object _clone()
	{		
		TMemMapDefBlock_EnumValue dest = new TMemMapDefBlock_EnumValue();	
		dest._copy(this);
		return dest;
	}
	
	/**
	 * Copies the names into an owned TConvArray and keeps ADefaultEnumIndex as the fallback passed
	 * to every conversion.
	 */
	public TMemMapDefBlock_EnumValue(final int ADefaultEnumIndex,
								 	 final String[] AConvArray)
	{
		int len = 0;
		
		_init();
		
		len = AConvArray.length;
		FConvArray = new TConvArray();
		FConvArray.setLen(len);
		System.arraycopy(AConvArray, 0, FConvArray.a, 0, len);
		
		FDefaultEnumIndex = ADefaultEnumIndex;
	}
	
	/**
	 * Empties and releases the table before the base cleanup, so neither loadValueDef nor
	 * getIndexFromText may be called afterwards.
	 */
	public void Destroy()
	{
		FConvArray.setLen(0);
		FConvArray.Destroy();		
		FConvArray = null;
		super.Destroy();
	}
	
	public boolean loadValueDef(TAbstractStorage Strg, final String Id)
	{
		if (!super.loadValueDef(Strg, Id)) 
		{
			if (Strg.isCorrectName(Id)) 
			{
				FEnumIndex = Utils_Text
						.string2enum_index(Strg.loadString(Id, ""),
								FConvArray.a, FDefaultEnumIndex);
				// Clearing the symbol makes getIndexFromText return the stored FEnumIndex instead
				// of reading a property.
				fPropertySymbol = "";
				return true;
			}
			else
			return false;
		} 
		else
		return true;
	}
	
	public int getIndexFromText(final TCpu Cpu,
								final TMemMapDefBlockCurrentPropRefIndex CurPropRefIndex)
	{
		// A reference is converted on every call, so the index follows the property's current
		// text.
		if (isPropertyRef())
			return Utils_Text
					.string2enum_index(Cpu.getTextPropValue(fPropertySymbol + CurPropRefIndex.SuffixIndexStr),
							FConvArray.a, FDefaultEnumIndex);
		else
		return FEnumIndex;
	}
}
