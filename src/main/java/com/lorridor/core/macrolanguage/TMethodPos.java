/*
 * Holds a method's kind, the kind of module it belongs to and its first and last line, and copies
 * these four values or saves and restores them through a key-value storage.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.system.TObject;

public class TMethodPos extends TObject
{

	public Macros.TMethodType MethodType;
	// PE module type
	public PEtypes.TExtType ModuleType;
	public int LineBeg;
	public int LineEnd;

	/**
	 * Initializes the object once; repeated calls do nothing.
	 */
	@Override
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
	}

	/**
	 * Field-by-field copy from the origin.
	 * 
	 * @param _origin Source object to copy from
	 */
	public void _copy(TMethodPos _origin)
	{
		MethodType = _origin.MethodType;
		ModuleType = _origin.ModuleType;
		LineBeg = _origin.LineBeg;
		LineEnd = _origin.LineEnd;
	}

	/**
	 * Creates a new object filled by {@link #_copy(TMethodPos)}.
	 */
	public Object _clone()
	{
		TMethodPos dest = new TMethodPos();
		dest._copy(this);
		return dest;
	}

	/**
	 * A new position defaults to a plain method in a header module, with both line numbers at 0.
	 */
	public TMethodPos()
	{
		_init();
		MethodType = Macros.TMethodType.mtMETHOD;
		ModuleType = PEtypes.TExtType.extHEADER;
	}

	/**
	 * Unlike _copy, a null source is accepted and leaves every field unchanged.
	 */
	public void Assign(TMethodPos MP)
	{
		if (MP == null)
		{
			return;
		}
		MethodType = MP.MethodType;
		ModuleType = MP.ModuleType;
		LineBeg = MP.LineBeg;
		LineEnd = MP.LineEnd;
	}

	public void saveState(TAbstractStorage Strg)
	{
		// Enums are saved as the identifier string at their ordinal, so the order of each enum
		// must match the order of its lookup table.
		Strg.saveString("MethodType", Macros.METHOD_TYPE_2_IDSTR[MethodType.ordinal()]);
		Strg.saveString("ModuleType", PEtypes.EXT_TYPE_2_IDSTR[ModuleType.ordinal()]);
		Strg.saveInteger("LineBeg", LineBeg);
		Strg.saveInteger("LineEnd", LineEnd);
	}

	public void loadState(TAbstractStorage Strg)
	{
		// The current field values are passed as fallbacks, so loading into a new object keeps the
		// constructor defaults for any keys the storage does not supply.
		MethodType = Utils_Text.string2enum(Strg.loadString("MethodType", ""), Macros.METHOD_TYPE_2_IDSTR, MethodType);
		ModuleType = Utils_Text.string2enum(Strg.loadString("ModuleType", ""), PEtypes.EXT_TYPE_2_IDSTR, ModuleType);
		LineBeg = Strg.loadInt32("LineBeg", LineBeg);
		LineEnd = Strg.loadInt32("LineEnd", LineEnd);
	}

}
