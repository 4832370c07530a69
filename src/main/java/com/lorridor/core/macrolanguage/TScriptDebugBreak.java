package com.lorridor.core.macrolanguage;

import com.lorridor.runtime.system.TObject;

/**
 * A script debug break point with its source line, its real line and the file name.
 */
public class TScriptDebugBreak extends TObject
{
	public int SrcLine;

	public int RealLine;

	public StringBuffer FileName;

	/**
	 * Initializes the object once; repeated calls do nothing.
	 */
	@Override
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
		FileName = new StringBuffer();
	}

	/**
	 * Field-by-field copy from the origin.
	 * 
	 * @param _origin Source object to copy from
	 */
	public void _copy(TScriptDebugBreak _origin)
	{
		SrcLine = _origin.SrcLine;
		RealLine = _origin.RealLine;
		// Contents are copied into this object's own buffer, so later edits to the origin do not
		// show here.
		FileName.setLength(0);
		FileName.append(_origin.FileName);
	}

	/**
	 * Creates a new object filled by {@link #_copy(TScriptDebugBreak)}.
	 */
	public Object _clone()
	{
		TScriptDebugBreak dest = new TScriptDebugBreak();
		dest._copy(this);
		return dest;
	}

	public TScriptDebugBreak()
	{
		_init();
	}

}
