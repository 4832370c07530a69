/*
 * Describes one source entry with a failure flag, an error kind and six text buffers. Each
 * instance owns its buffers, and copying refills them from another instance's text instead of
 * sharing them.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.runtime.system.TObject;

public class TSrcInfo extends TObject
{

	public boolean Cannot;

	public SomeUtils.TSrcErrorType ErrorType;

	public StringBuffer DriverName;
	public StringBuffer Language;
	public StringBuffer Compiler;
	public StringBuffer Producer;
	public StringBuffer Family;
	public StringBuffer LoadedErrorMessage;

	/**
	 * Initializes the object once; repeated calls do nothing.
	 */
	@Override
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
		// The buffers are created here, and _init runs only once per object, so they exist before
		// the constructor or _copy writes to them.
		DriverName = new StringBuffer();
		Language = new StringBuffer();
		Compiler = new StringBuffer();
		Producer = new StringBuffer();
		Family = new StringBuffer();
		LoadedErrorMessage = new StringBuffer();
	}

	/**
	 * Field-by-field copy from the origin.
	 * 
	 * @param _origin Source object to copy from
	 */
	public void _copy(TSrcInfo _origin)
	{
		Cannot = _origin.Cannot;
		ErrorType = _origin.ErrorType;
		// Clearing with setLength(0) and then appending replaces the text in place, so anyone
		// holding one of these buffers sees the new contents.
		DriverName.setLength(0);
		DriverName.append(_origin.DriverName);
		Language.setLength(0);
		Language.append(_origin.Language);
		Compiler.setLength(0);
		Compiler.append(_origin.Compiler);
		Producer.setLength(0);
		Producer.append(_origin.Producer);
		Family.setLength(0);
		Family.append(_origin.Family);
		LoadedErrorMessage.setLength(0);
		LoadedErrorMessage.append(_origin.LoadedErrorMessage);
	}

	/**
	 * Creates a new object filled by {@link #_copy(TSrcInfo)}.
	 */
	public Object _clone()
	{
		TSrcInfo dest = new TSrcInfo();
		dest._copy(this);
		return dest;
	}

	/**
	 * A new entry starts as not failed with an unknown error kind; the buffers cleared here were
	 * just created empty by _init.
	 */
	public TSrcInfo()
	{
		_init();
		Cannot = false;
		ErrorType = SomeUtils.TSrcErrorType.errUNKNOWN;
		Language.setLength(0);
		Compiler.setLength(0);
		Producer.setLength(0);
		Family.setLength(0);
	}

}
