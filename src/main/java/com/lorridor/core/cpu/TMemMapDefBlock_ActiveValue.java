/*
 * Boolean memory-map value whose getValue additionally records, in the shared index object,
 * whether the referenced property exists on the CPU.
 */
package com.lorridor.core.cpu;

public class TMemMapDefBlock_ActiveValue  extends TMemMapDefBlock_BoolValue 
{

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}
	
	public void _copy(TMemMapDefBlock_ActiveValue _origin)
	{
		super._copy(_origin);
	}
	
	@Override
	public Object _clone()
	{
		TMemMapDefBlock_ActiveValue dest=new TMemMapDefBlock_ActiveValue();
		dest._copy(this);
		return dest;
	}

    public TMemMapDefBlock_ActiveValue() {
   		super();
   		_init();
   	}
    
	/**
	 * The base result is returned unchanged. PropertyExists is only ever set to true, never reset,
	 * so a caller must clear it before the call; symbol "X" with suffix "2" checks property "X2".
	 */
	@Override 
    public boolean getValue( TCpu Cpu, TMemMapDefBlockCurrentPropRefIndex  CurPropRefIndex){
        boolean Result = super.getValue(Cpu, CurPropRefIndex);
        if (isPropertyRef()&&
                Cpu.existsProperty(fPropertySymbol +CurPropRefIndex.SuffixIndexStr))
            CurPropRefIndex.PropertyExists = true;
        return Result;
    }

}
