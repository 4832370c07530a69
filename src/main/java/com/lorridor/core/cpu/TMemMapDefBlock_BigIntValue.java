/*
 * Memory-map value holding a BigInteger, which is either a constant loaded from storage or read at
 * query time from a CPU property named by symbol plus suffix.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;

public class TMemMapDefBlock_BigIntValue  extends TMemMapDefBlock_Value 
{
	@NonNull
	BigInteger FValue;
	
	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		// Zero is the default, and loadValueDef also passes it on as the fallback value.
		FValue = BigInteger.ZERO;
	}
	
	public void _copy(TMemMapDefBlock_BigIntValue _origin)
	{
		super._copy(_origin);
		FValue=_origin.FValue;
	}
	
	@Override
	public Object _clone()
	{
		TMemMapDefBlock_BigIntValue dest = new TMemMapDefBlock_BigIntValue();
		dest._copy(this);
		return dest;
	}

	public TMemMapDefBlock_BigIntValue()
	{
		super();
		_init();
	}
	
	@Override 
    public boolean loadValueDef( TAbstractStorage Strg, String Id){
        // The base loader runs first. Only when it declines and the storage recognises Id is the
        // constant read, with the current FValue as default, so the method returns false only when
        // both steps fail.
        if (!super.loadValueDef(Strg, Id))
        {
            if (Strg.isCorrectName(Id))
            {
            	FValue=Strg.loadBigInteger(Id,FValue);
                fPropertySymbol = "";//constant value read from storage
                return true;
            } else
                return false;
        }
        else
            return true;
    }
	
	/**
	 * A property reference is resolved on every call from the CPU using the symbol followed by the
	 * suffix text; otherwise the stored constant is returned.
	 */
	public BigInteger getValue( TCpu Cpu, TMemMapDefBlockCurrentPropRefIndex  CurPropRefIndex){
        if (isPropertyRef())
            return Cpu.getBigIntgPropValue(fPropertySymbol +CurPropRefIndex.SuffixIndexStr);
        else
            return (FValue);
    }

}
