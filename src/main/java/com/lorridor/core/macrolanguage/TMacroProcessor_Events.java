/*
 * Forwards change notifications from a string list to a macro processor: each instance holds one
 * processor, the watched list and a mode, and passes that list to the error-output or auto-indent
 * handler.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.runtime.classes.ITStringListEventsListener;
import com.lorridor.runtime.classes.TStringList;

public class TMacroProcessor_Events implements ITStringListEventsListener
{
	private TMacroProcessor macroProcessor;
	private TStringList sender;

	public static final int EVENT_ERROR_OUTPUT_CHANGE = 0;
	public static final int EVENT_PROCEED_AUTO_INDENT = 1;

	private int mode;

	public TMacroProcessor_Events(TMacroProcessor macroProcessor, TStringList sender, int mode)
	{
		this.macroProcessor = macroProcessor;
		this.sender = sender;
		this.mode = mode;
	}

	@Override
	public void changed()
	{

		// Any mode other than the two constants makes a change notification do nothing.
		switch (mode)
		{
			case EVENT_ERROR_OUTPUT_CHANGE:
				macroProcessor.errorOutputChange(sender);
				break;
			case EVENT_PROCEED_AUTO_INDENT:
				macroProcessor.proceedAutoIndent(sender);
				break;
		}
	}
}
