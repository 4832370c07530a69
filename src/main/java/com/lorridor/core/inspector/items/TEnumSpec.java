package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.inspector.TTypeSpec;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.Nullable;

/**
 * This class is used for the generic enum specifications. It adds the table of strings containing "fill in" text with
 * all possible values.
 * 
 */
public class TEnumSpec extends TTypeSpec {

	/**
	 * Captions of the enum values. loadSpec always creates it, and the Hints and Defines lists are
	 * matched against its count.
	 */
	public TStringList FItems;

	/**
	 * Optional list of hint (descriptions) for each of the FItems entry.<br>
	 * It is very useful for huge and important property values to allow full documentation "what it means" directly from
	 * the property inspector.
	 * 
	 */
	@Nullable
	public TStringList FHints;

	/**
	 * optional list of defines for each of items. <br> This is a list of values (string) assigned to each of the items in
	 * the "normal" enum structure.
	 * 
	 */
	public TStringList FDefines;

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();

	}

	public TEnumSpec() {
		super();
		_init();
	}

	public void _copy(TEnumSpec _origin) {
		super._copy(_origin);

		// The lists are copied from the origin, so each object owns and destroys its own lists.
		FItems = copyList(_origin.FItems);
		FHints = copyList(_origin.FHints);
		FDefines = copyList(_origin.FDefines);

	}

	private static TStringList copyList(TStringList src) {
		if (src == null)
			return null;
		TStringList dest = new TStringList();
		dest.assign(src);
		return dest;
	}

	public Object _clone() {
		TEnumSpec dest = new TEnumSpec();
		dest._copy(this);
		return dest;
	}

	@Override
	public void Destroy() {
		SysUtils.DestroyNotNil(FItems);
		FItems = null;
		SysUtils.DestroyNotNil(FHints);
		FHints = null;
		SysUtils.DestroyNotNil(FDefines);
		FDefines = null;
		super.Destroy();
	}

	/**
	 * Load the type specification
	 * 
	 * @param Strg
	 * @param TypePath
	 */
	@Override
	public void loadSpec(TAbstractStorage Strg, String TypePath) {
		super.loadSpec(Strg, TypePath);

		if (FItems != null) {
			FItems.clear();
		} else
			FItems = new TStringList();
		// Items are loaded before Hints and Defines so their counts can be checked against the
		// item count.
		Strg.loadText("Items", FItems);
		FItems.internStrings();


		SysUtils.DestroyNotNil(FHints); FHints=null;
		if (Strg.isCorrectName("Hints")) {
			FHints = new TStringList();
			Strg.loadText("Hints", FHints);
			FHints.internStrings();			
		}
		
		if (FDefines != null) {
			SysUtils.DestroyNotNil(FDefines);
			FDefines = null;
		}
		if (Strg.isCorrectName("Defines")) {
			FDefines = new TStringList();
			Strg.loadText("Defines", FDefines);
			// A Defines list whose length differs from Items is dropped entirely and never stored.
			// Example: with 3 items and 2 defines, FDefines ends up null.
			if (FDefines.count() != FItems.count()) {
				SysUtils.DestroyNotNil(FDefines);
				FDefines = null;
				if (PEDebug.isCDEdebug())
					Utils_Console.logConsole_CDE("Error in TEnumSpec type \"" + TypePath + "\", number of items in \"Defines\" differs from real number of items");
			} else {
				FDefines.internStrings();
			}
		}
		
		// Surplus hints are trimmed. If there are fewer hints than items, the list stays shorter
		// and the last items have no hint.
		if (FHints != null) {
		  while(FHints.count()>FItems.count()) {
			  // drop the hints exceeding the number of items
			  FHints.delete(FHints.count()-1);
		  }
		}
		
	}

	/**
	 * save the specification in to the given key
	 * 
	 * @param Strg
	 */
	@Override
	public void saveSpec(TAbstractStorage Strg) {
		super.saveSpec(Strg);

		Strg.saveText("Items", FItems);
		if (FHints != null)
			Strg.saveText("Hints", FHints);
		if (FDefines != null)
			Strg.saveText("Defines", FDefines);
	}

	/**
	 * @brief Determines, if the given enumeration can be better represented by the switch/check box
	 * 
	 * @return true, if it may be displayed as a switch; otherwise false
	 */
	public boolean canBeDisplayedAsTwoStateSwitchInGraphicalUI() {
		// Only two items, each a yes/no or enable(d)/disable(d) word in any letter case, qualify.
		// The two do not have to be a matching pair.
		if (FItems.count() != 2) {
			return false;
		}

		for (String it : FItems) {

			if (!(it.equalsIgnoreCase("yes") || it.equalsIgnoreCase("no") || it.equalsIgnoreCase("enable") || it.equalsIgnoreCase("disable") || it.equalsIgnoreCase("enabled") || it
					.equalsIgnoreCase("disabled"))) {
				return false;
			}
		}
		return true;
	}

}
