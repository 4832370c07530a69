/*
 * Records one script subroutine: the file and line where it was defined, its text lines, and a
 * parameter count with a fixed array of parameter-name slots.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class TSubRoutine extends TObject
{
	public int FRedefLine;
	@NonNull
	public StringBuffer FileName = new StringBuffer();
	public int LineStart;
	public TStringList Content;
	public TStringList MacroContent;
	public int ParamCount;
	public String[] paramNames;

	/**
	 * Initializes the object once; repeated calls do nothing.
	 */
	@Override
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
		// The array always has 17 slots, and _copy reads as many entries as the origin's array
		// holds, which is 17 for any object built by this class.
		paramNames = new String[17];
		SYSTEM.InitArray(paramNames);
	}

	/**
	 * Field-by-field copy from the origin.
	 * 
	 * @param _origin Source object to copy from
	 */
	public void _copy(TSubRoutine _origin)
	{
		FRedefLine = _origin.FRedefLine;
		FileName.setLength(0);
		FileName.append(_origin.FileName);
		LineStart = _origin.LineStart;
		// Content and MacroContent are shared with the origin rather than duplicated, so edits
		// made through either object show up in both.
		Content = _origin.Content;
		MacroContent = _origin.MacroContent;
		ParamCount = _origin.ParamCount;
		int max = _origin.paramNames.length;
		for (int index = 0; index < max; index++)
		{
			paramNames[index] = _origin.paramNames[index];
		}
	}

	/**
	 * Creates a new object filled by {@link #_copy(TSubRoutine)}.
	 */
	public Object _clone()
	{
		TSubRoutine dest = new TSubRoutine();
		dest._copy(this);
		return dest;
	}

	public TSubRoutine()
	{
		_init();
		Content = new TStringList();
	}

	@Override
	public void Destroy()
	{
		// Only Content is released here; MacroContent is never created by this class.
		SysUtils.DestroyNotNil(Content);
		Content = null;
		super.Destroy();
	}

}
