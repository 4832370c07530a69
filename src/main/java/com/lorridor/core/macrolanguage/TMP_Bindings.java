package com.lorridor.core.macrolanguage;

import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.StringPool;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Class for storing root-script level symbols and lists. <br>
 * 
 * This class can store the following entities:
 * <ul>
 * <li>Defines(symbols) with string values and case-sensitive names
 * <li>Lists with case-sensitive unique names
 * </ul>
 * <br>
 * For both symbols and lists a mapping from the lower-case name to the stored name is kept, so they can also be looked
 * up case-insensitively. Adding a symbol that differs only in case from an existing one is reported as an error.
 * Symbol and list names are independent of each other.<br>
 * Optionally, deprecated symbols are stored separately in {@link #deprecatedDefines}.<br>
 * Subclasses (e.g. {@link TMP_OneSymbolBinding}) may override {@link #areAllRequiredSymbolsDefined()}.
 */
public class TMP_Bindings extends TObject
{
	/**
	 * Bindings with deprecated symbols or {@code null} if they are not kept
	 */
	public TMP_Bindings deprecatedDefines;

	/**
	 * Mapping: symbol name -> symbol value. Map is case-sensitive (e.g. lastversion and LastVersion might coexist)
	 */
	private Map<String, String> symbols = new HashMap<String, String>();

	/**
	 * Mapping: list name -> list info. Map is case-sensitive (e.g. lastversion and LastVersion might coexist)
	 */
	private Map<String, TListInfo> scriptLists = new HashMap<String, TListInfo>();

	/**
	 * Mapping: lower case symbol name -> original symbol name. Used to do case-insensitive ops with symbols
	 */
	private Map<String, String> symbCaseSensNames = new HashMap<String, String>();

	/**
	 * Mapping: lower case list name -> original list name. Used to do case-insensitive ops with lists
	 */
	private Map<String, String> listCaseSensNames = new HashMap<String, String>();

	/**
	 * Lists of the target are left unchanged by {@link #Assign(TMP_Bindings, int)}
	 */
	public static final int ASSIGN_LIST_MODE_NO_CHANGE = 0;

	/**
	 * Lists of the target are replaced by copies of the source lists
	 */
	public static final int ASSIGN_LIST_MODE_DUPLICATE = 1;

	/**
	 * Lists of the target are replaced by the source lists, which are then removed from the source
	 */
	public static final int ASSIGN_LIST_MODE_MOVE = 2;

	/**
	 * Repeated calls do nothing, so constructors that chain to this one can call _init without
	 * initializing twice.
	 */
	@Override
	public void _init()
	{
		if (_init_called)
			return;
		super._init();
	}

	/**
	 * Non-copy constructor
	 */
	public TMP_Bindings()
	{
		_init();
	}

	/**
	 * Copies symbols, deprecated symbols and copies of the lists of the origin into this object's own maps.
	 */
	public void _copy(TMP_Bindings _origin)
	{
		deprecatedDefines = _origin.deprecatedDefines == null ? null : new TMP_Bindings(false);
		Assign(_origin, ASSIGN_LIST_MODE_DUPLICATE);
	}

	/**
	 * Creates a new object filled by {@link #_copy(TMP_Bindings)}.
	 */
	public Object _clone()
	{
		TMP_Bindings dest = new TMP_Bindings();
		dest._copy(this);
		return dest;
	}

	/**
	 * Constructor with deprecated definitions creation
	 * 
	 * @param createDeprecated if true, {@link #deprecatedDefines} is not null
	 */
	public TMP_Bindings(boolean createDeprecated)
	{
		_init();
		if (createDeprecated)
			deprecatedDefines = new TMP_Bindings(false);
	}

	/**
	 * Frees allocated memory
	 */
	@Override
	public void Destroy()
	{
		// Only the deprecated bindings are destroyed; the symbols map is not nulled, so it stays
		// readable after Destroy while the list maps do not.
		SysUtils.DestroyNotNil(deprecatedDefines);
		deprecatedDefines = null;
		scriptLists = null;
		listCaseSensNames = null;
		symbCaseSensNames = null;
		super.Destroy();
	}

	@NonNull
	private static String convertToCaseInsensitiveName(@NonNull String name)
	{
		// A fixed locale keeps the lower-case key the same on every platform locale, so
		// case-insensitive lookups agree.
		return name.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Clears the object
	 */
	public void clear()
	{
		if (deprecatedDefines != null)
			deprecatedDefines.clear();
		scriptLists.clear();
		listCaseSensNames.clear();
		symbols.clear();
		symbCaseSensNames.clear();
	}

	/**
	 * Deletes symbol from the object
	 * 
	 * @param symbolName symbol name
	 * @return false if the symbol is absent or true if removed
	 */
	public boolean delSymbol(@NonNull String symbolName)
	{
		// The case map is touched only if the exact-case name was present, so deleting "abc" never
		// drops the mapping of a stored "ABC".
		if (symbols.remove(symbolName) == null)
			return false;
		symbCaseSensNames.remove(convertToCaseInsensitiveName(symbolName));
		return true;
	}

	/**
	 * Adds symbol to the object.<br>
	 * If {@code symbName} already exists with a different value, an error is logged and the value is kept. If the value
	 * is the same, no errors occur
	 * 
	 * @param symbName symbol name
	 * @param symbValue symbol value
	 */
	public void addDefine(@NonNull String symbName, @NonNull String symbValue)
	{
		// Empty names are rejected only when assertions are enabled; otherwise they are stored
		// like any other name.
		assert (symbName != null && symbName.length() != 0);
		String curVal = symbols.get(symbName);
		if (curVal != null)
		{
			// Redefining with the same value is silently accepted; a different value logs an error
			// but the first value wins.
			if (!curVal.equals(symbValue))
				Utils_Console.logConsoleError_CDE("Symbol is already defined and cannot be redefined with new value \""
						+ symbName + "\"");
			return;
		}
		String caseInsensName = convertToCaseInsensitiveName(symbName);
		String caseSensName = symbCaseSensNames.get(caseInsensName);
		// The case clash is only logged; the new symbol is still added and the lower-case mapping
		// now points to it, hiding the earlier spelling from case-insensitive lookups.
		if (caseSensName != null)
			Utils_Console
					.logConsoleError_CDE("Symbol is already defined with different case-sensitivity, previous symbol: \""
							+ caseSensName + "\", new symbol: \"" + symbName + "\"");
		// The interned name is reused as both key and mapped value so both maps hold the same
		// string instance.
		symbName = StringPool.intern(symbName);
		symbols.put(symbName, StringPool.intern(symbValue));
		symbCaseSensNames.put(StringPool.intern(caseInsensName), symbName);
	}

	/**
	 * Adds symbol to the deprecated symbols map. <br>
	 * Note. {@link #deprecatedDefines} map should exist when this function is called!
	 * 
	 * @param symbName symbol name
	 * @param symbValue symbol value
	 */
	public void addDeprecatedDefine(@NonNull String symbName, @NonNull String symbValue)
	{
		assert (deprecatedDefines != null);
		deprecatedDefines.addDefine(symbName, symbValue);
	}

	/**
	 * Sets the value of a symbol.<br>
	 * If a symbol with the same case-insensitive name already exists, its value is reassigned, otherwise addDefine is
	 * called.
	 * 
	 * @param symbName symbol name
	 * @param symbValue symbol value
	 */
	public void redefineSymbol(@NonNull String symbName, @NonNull String symbValue)
	{
		assert (symbName != null && symbName.length() != 0);
		// Lookup is case-insensitive, so redefining "Foo" while "FOO" exists updates "FOO" and
		// does not add a second symbol.
		String caseSensName = symbCaseSensNames.get(convertToCaseInsensitiveName(symbName));
		if (caseSensName != null)
		{
			String curVal = symbols.get(caseSensName);
			// A stale case mapping with no stored value falls through to addDefine instead of
			// overwriting.
			if (curVal != null)
			{
				symbols.put(StringPool.intern(caseSensName), StringPool.intern(symbValue));
				return;
			}
		}
		addDefine(symbName, symbValue);
	}

	/**
	 * Gets symbol value
	 * 
	 * @param symbName Symbol name
	 * @return Symbol value or null if the symbol is absent
	 */
	@Nullable
	public String getSymbolValue(@NonNull String symbName)
	{
		return symbols.get(symbName);

	}

	/**
	 * Gets symbol value for displaying. Returned string will be the same as the stored value, except when the value is
	 * of format \1first_item\3second_item\2. Only in this case it is converted to [first_item|second_item] to show it to
	 * the user
	 * 
	 * @param symbName
	 * @return An altered symbol value or null if the symbol is absent
	 */
	@Nullable
	public String getSymbolValueForDisplay(@NonNull String symbName)
	{
		String val = getSymbolValue(symbName);
		// The value must start with \1 and end with \2; for example "\1a\3b\2" becomes "[a|b]",
		// while "x\1a\2" is returned unchanged.
		if (val == null || val.length() == 0 || val.charAt(0) != '\1' || val.charAt(val.length() - 1) != '\2')
			return val;
		return val.replace('\3', '|').replace('\1', '[').replace('\2', ']');
	}

	/**
	 * Gets all symbols that are defined
	 * 
	 * @return Unsorted collection of all symbols that are defined. Collection is a live view of the symbol names
	 */
	@NonNull
	public Collection<String> getAllSymbolsUnsorted()
	{
		// Removing names through this view removes symbols but leaves their case mappings behind.
		return symbols.keySet();
	}

	/**
	 * Gets all symbols that are defined, in sorted order.
	 * 
	 * @return sorted symbols collection. Collection does not depend on this object
	 */
	public TStringList getAllSymbolsSorted()
	{
		TStringList result = new TStringList(2);
		result.addAll(getAllSymbolsUnsorted());
		result.setSorted(true);
		return result;
	}

	/**
	 * Adds an element to a list.<br>
	 * If the list does not exist, it is created as a string list, else just the item is added to it
	 * 
	 * @param listName name of the list
	 * @param value value to add
	 */
	public void addToList(@NonNull String listName, @NonNull String value)
	{
		TListInfo li = getList(listName);
		if (li == null)
		{
			// New lists created here are always string lists.
			li = new TListInfo(Macros.TListType.ltSTRINGLIST, new TStringList(2));
			addList(listName, li);
		}
		li.addListItem(value);
	}

	/**
	 * Adds element to a list and does not add it if the element is already in the list.
	 * 
	 * @param listName name of the list
	 * @param value value to add, if it's missing
	 */
	public void addToList_NoDuplicates(@NonNull String listName, @NonNull String value)
	{
		TListInfo li = getList(listName);
		if (li == null)
		{
			addToList(listName, value);
			return;
		}
		// Duplicates are checked only here; addToList itself never checks.
		if (li.indexOfItem(value) < 0)
			li.addListItem(value);
	}

	/**
	 * Assigns values from source binding to the object<br>
	 * If {@code src} is null, the object is cleared. Symbols are always replaced. Deprecated symbols are assigned only
	 * if this object has {@link #deprecatedDefines}; they are cleared if the source has none. Lists are handled
	 * according to {@code assignListMode}
	 * 
	 * @param src Source to assign from
	 * @param assignListMode Assignment list mode
	 */
	public void Assign(TMP_Bindings src, int assignListMode)
	{
		if (src == null)
		{
			clear();
			return;
		}
		// Symbols are replaced wholesale, discarding any existing ones not present in the source.
		symbols.clear();
		symbCaseSensNames.clear();
		symbols.putAll(src.symbols);
		symbCaseSensNames.putAll(src.symbCaseSensNames);
		if (deprecatedDefines != null)
		{
			// Deprecated symbols follow the source only when this object keeps them; a source
			// without them clears ours.
			if (src.deprecatedDefines == null)
				deprecatedDefines.clear();
			else
				deprecatedDefines.Assign(src.deprecatedDefines, assignListMode);
		}
		// In this mode symbols are replaced but all current lists are kept as they are.
		if (assignListMode == ASSIGN_LIST_MODE_NO_CHANGE)
			return;
		// Remove all current lists before taking over the source ones
		ArrayList<String> listNames = new ArrayList<String>();
		// Names are copied first because delList changes scriptLists while it is being iterated.
		listNames.addAll(scriptLists.keySet());
		for (String listName : listNames)
		{
			assert (listName) != null;
			delList(listName);
		}
		Set<Map.Entry<String, TListInfo>> set = src.scriptLists.entrySet();
		switch (assignListMode)
		{
			case ASSIGN_LIST_MODE_DUPLICATE:
			{
				for (Map.Entry<String, TListInfo> entry : set)
					addList(UtilsText.safeString(entry.getKey()), new TListInfo(entry.getValue()));
				break;
			}
			case ASSIGN_LIST_MODE_MOVE:
			{
				// Source lists are removed only after the loop, since removing them during
				// iteration of the entry set would break it.
				ArrayList<String> delListNames = new ArrayList<String>();
				for (Map.Entry<String, TListInfo> entry : set)
				{
					TListInfo listNfo = entry.getValue();
					assert listNfo != null;
					// The same TListInfo object now belongs to this binding and is then unlinked
					// from the source, so no copy is made.
					addList(UtilsText.safeString(entry.getKey()), listNfo);
					delListNames.add(entry.getKey());
				}
				for (String name : delListNames)
				{
					assert name != null;
					src.delList(name);
				}
				break;
			}
			default:
				// An unknown mode fails the assertion and otherwise behaves like
				// ASSIGN_LIST_MODE_DUPLICATE.
				assert (false);
				for (Map.Entry<String, TListInfo> entry : set)
					addList(UtilsText.safeString(entry.getKey()), new TListInfo(entry.getValue()));
		}
	}

	/**
	 * Adds all definitions of another TMP_Bindings to this one<br>
	 * If {@code defs} is null, it is simply ignored
	 * 
	 * @param defs Objects which definitions should be added
	 */
	public void addDefines(TMP_Bindings defs)
	{
		if (defs == null)
			return;
		// Unlike addDefine, existing values are overwritten and no case-clash errors are logged.
		symbols.putAll(defs.symbols);
		symbCaseSensNames.putAll(defs.symbCaseSensNames);
	}

	/**
	 * Get a list
	 * 
	 * @param listName Name of list
	 * @return List info, or null if there is no such list
	 */
	@Nullable
	public TListInfo getList(@NonNull String listName)
	{
		return scriptLists.get(listName);
	}

	/**
	 * Add a new list
	 * 
	 * @param listName Name of list
	 * @param li Info about list
	 * @return true if list has been added correctly or false if there is a list with such name already
	 */
	public boolean addList(@NonNull String listName, @NonNull TListInfo li)
	{
		// Name uniqueness is exact-case only; "List" and "list" may both be added, the later one
		// taking the lower-case mapping.
		if (scriptLists.containsKey(listName))
		{
			return false;
		}
		String internListName = StringPool.intern(listName);
		scriptLists.put(internListName, li);
		listCaseSensNames.put(StringPool.intern(convertToCaseInsensitiveName(listName)), internListName);
		return true;
	}

	/**
	 * Delete the specified list
	 * 
	 * @param listName Name of list to delete
	 * @return False if list was not found or true if the list was found and deleted
	 */
	public boolean delList(@NonNull String listName)
	{
		if (scriptLists.remove(listName) == null)
			return false;
		listCaseSensNames.remove(convertToCaseInsensitiveName(listName));
		return true;
	}

	/**
	 * Change list name to another one. A list already named {@code newListName} is deleted.
	 * 
	 * @param listName Old list name
	 * @param newListName New list name
	 * @return false if list was not found
	 */
	public boolean renameList(@NonNull String listName, @NonNull String newListName)
	{
		TListInfo li = getList(listName);
		if (li == null)
			return false;
		delList(listName);
		delList(newListName);
		addList(newListName, li);
		return true;
	}

	/**
	 * Get all names of existing lists
	 * 
	 * @return Unsorted Collection with all names of existing lists. Collection is a live view of the list names
	 */
	@NonNull
	public Collection<String> getAllListNamesUnsorted()
	{
		return scriptLists.keySet();
	}

	/**
	 * Gets all list names, in sorted order. For details on sort method, see {@link #getAllSymbolsSorted()}
	 * 
	 * @return sorted list names collection. Collection does not depend on this object
	 */
	public TStringList getAllListNamesSorted()
	{
		TStringList result = new TStringList(2);
		result.addAll(getAllListNamesUnsorted());
		result.setSorted(true);
		return result;
	}

	/**
	 * Retrieves the contained list name matching {@code listName} case-insensitively
	 * 
	 * @param listName Case-insensitive list name
	 * @return List name, case-sensitive, as it is stored in binding, or null, if no list with such name exists
	 */
	@Nullable
	public String convertListToCaseSensitiveName(@NonNull String listName)
	{
		return listCaseSensNames.get(convertToCaseInsensitiveName(listName));
	}

	/**
	 * Retrieves the contained symbol name matching {@code symbName} case-insensitively
	 * 
	 * @param symbName Case-insensitive symbol name
	 * @return Symbol name, case-sensitive, as it is stored in binding, or null, if no symbol with such name exists
	 */
	@Nullable
	public String convertSymbolToCaseSensitiveName(@NonNull String symbName)
	{
		return symbCaseSensNames.get(convertToCaseInsensitiveName(symbName));
	}

	/**
	 * Retrieves the contained list or symbol name matching {@code name} case-insensitively. Lists are searched first.
	 * 
	 * @param name Case-insensitive symbol or list name
	 * @return Stored name, or null, if no symbol or list named like this exists
	 */
	@Nullable
	public String convertToCaseSensitiveName(@NonNull String name)
	{
		String lowerCaseName = convertToCaseInsensitiveName(name);
		// Lists win when a list and a symbol share a case-insensitive name.
		String ret = listCaseSensNames.get(lowerCaseName);
		if (ret != null)
			return ret;
		return symbCaseSensNames.get(lowerCaseName);
	}

	/**
	 * Gets maps of symbols
	 * 
	 * @param symbolsMaps Output collection of maps
	 * @param includeDeprecated If true, also adds deprecated symbol map
	 * @param includeLists If true, also adds lists
	 */
	public void getSymbolsMaps(@NonNull Collection<Map<String, ?>> symbolsMaps, boolean includeDeprecated,
			boolean includeLists)
	{
		// Views are read-only but live, so later changes to this binding show through them.
		symbolsMaps.add(Collections.unmodifiableMap(symbols));
		if (includeLists)
			symbolsMaps.add(Collections.unmodifiableMap(scriptLists));
		if (includeDeprecated && deprecatedDefines != null)
			deprecatedDefines.getSymbolsMaps(symbolsMaps, true, includeLists);
	}

	/**
	 * Checks if all required symbols are defined
	 * 
	 * @return always false
	 */
	public boolean areAllRequiredSymbolsDefined()
	{
		// The base binding reports false so callers never treat it as complete; subclasses decide
		// what "required" means.
		return false;
	}
}
