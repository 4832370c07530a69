package com.lorridor.core.macrolanguage;

import com.lorridor.utils.NonNull;

/**
 * Bindings that accept only one specified symbol name. <br>
 * In other words, only the specified symbol will be added to this bindings, others will be ignored. Deprecated
 * defines are not stored. {@link #addDefines(TMP_Bindings)} is not expected to be called and does not filter.
 */
public class TMP_OneSymbolBinding extends TMP_Bindings
{
	/**
	 * Name of symbol we actually want
	 */
	@NonNull
	private String symbolToDefine;
	/**
	 * Whether the filter symbol has been defined
	 */
	private boolean symbolDefined = false;

	/**
	 * Creates instance of TMP_OneSymbolBinding object.
	 * 
	 * @param symbolToFilter Name of the actual symbol that should be added to bindings
	 */
	TMP_OneSymbolBinding(@NonNull String symbolToFilter)
	{
		// A deprecated binding is created by the superclass, although addDeprecatedDefine here
		// never fills it.
		super(true);
		symbolToDefine = symbolToFilter;
	}

	/**
	 * In this implementation adds define to bindings if symbol name equals to the one defined on ctor.
	 */
	@Override
	public final void addDefine(@NonNull String symbName, @NonNull String symbValue)
	{
		// Only an exact-case match passes; a name differing only in case is dropped without a
		// message.
		if (symbolToDefine.equals(symbName))
		{
			super.addDefine(symbName, symbValue);
			// Set even when the superclass keeps an earlier different value, so it means the
			// symbol was offered, not that its value changed.
			symbolDefined = true;
		}
	}

	/**
	 * In this implementation redefines the symbol if its name equals to the one defined on ctor.
	 */
	@Override
	public final void redefineSymbol(@NonNull String symbName, @NonNull String symbValue)
	{
		if (symbolToDefine.equals(symbName))
		{
			super.redefineSymbol(symbName, symbValue);
			symbolDefined = true;
		}
	}

	/**
	 * In this Implementation deprecated defines are not filled out
	 */
	@Override
	public final void addDeprecatedDefine(@NonNull String symbName, @NonNull String symbValue)
	{
	}

	/**
	 * Not expected to be called; fails an assertion and then adds the definitions unfiltered
	 */
	@Override
	public void addDefines(TMP_Bindings defs)
	{
		// Bypasses the name filter entirely and does not set symbolDefined.
		assert (false);
		super.addDefines(defs);
	}

	/**
	 * Checks if only symbol we are interested in is set
	 * 
	 * @return {@link #symbolDefined}
	 */
	@Override
	public final boolean areAllRequiredSymbolsDefined()
	{
		return symbolDefined;
	}
}
