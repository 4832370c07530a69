package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Macro processor state: global symbols (FAppDefines), programmatically added symbols
 * (PrgDefines), user symbols (FUsrDefines), each with a deprecatedDefines companion, plus the
 * nesting counters of the running script.
 */
public class TMacroProcessor extends TObject implements Comparator<IRegisterConfigSequence.IRegisterModification> {

	// --------------------------------------
	// -- Cached global and local defines: --
	// --------------------------------------
	private @NonNull TPE_Sts peSts;
	public @NonNull String FOwnerName = "";
	
	public @NonNull TMP_Bindings FAppDefines; 
	public TMP_Bindings FUsrDefines;
	
	public long FLvlElseIfText;
	public long FLvlInIfChanged; // special state - on the start of 'if'
								// we know we are in changed text
	public long FLvlCondition;
	public long FLvlWhileCycle;
	public long FLvlForCycle;
	public TFileInfo FFileInfo;
	private int lineNum;
	private int numProcessedLines;
	public int InLvl;
	public long LvlDisabledText;

	public @Nullable TMacroProcParam F_MPP;

	public TCompnt comp;
	TStringList FAllowedGlobalSymbolOwners;
	public boolean DisableInternalErrors;
	public TMP_Bindings PrgDefines;
	protected boolean insideMacroCode;

	public void clearGlobalDefines()
	{
		FAppDefines.clear();
	}

	public void resetPrgDefines()
	{
		// After this call addPrgDefine and addPrgList only assert until PrgDefines is assigned
		// again.
		PrgDefines = null;
	}

	public void clearLocalDefines()
	{
		FUsrDefines.clear();
		// PrgDefines keeps its object and is only emptied here; resetPrgDefines drops it.
		if (PrgDefines != null) {
			PrgDefines.clear();
		}
		InLvl = 0;
		LvlDisabledText = 0;
		FLvlElseIfText = 0;
		FLvlInIfChanged = 0;
		FLvlForCycle = 0;
		FLvlWhileCycle = 0;
		FLvlCondition = 0;
		comp = null;
		lineNum = 0;
		numProcessedLines = 0;
	}

	public void clearAllDefines()
	{
		// Clearing must not happen while a script is running, because the running script still
		// reads these bindings and level counters.
		DelphiSystem.Assert(!insideMacroCode, 
			"It was invoked `TMacroProcessor.clearAllDefines` during running macroprocessor script");
		peSts.MP_TotalLines = 0;
		clearGlobalDefines();
		clearLocalDefines();
	}

	// ====================== Symbol oper: ======================

	public void addDefine(TMP_Bindings Bindings,
		@NonNull String Name, @NonNull String SymbValue, boolean Redefine)
	{
		// ** Checks ***
		boolean IsSubRParam = false;
		// An empty name is rejected before any binding is touched.
		if (Name.length() == 0) {
			criticalError("Cannot define symbol with empty name");
			return;
		}
		if (PEDebug.isCDEdebug()) {
			IsSubRParam = isSubRParamName(Name);
			if (IsSubRParam) {
				criticalError_Development("Cannot change value of subroutine parameter");
			}
			// The duplicate-name checks and the definedSymbols record apply only to user symbols
			// and only in CDE debug mode.
			if (Bindings == FUsrDefines) { //Only local symbols
				if (_findDefName(Name, false, PrgDefines) != null) {
					// A clash with a programmatic symbol is reported only when
					// canDefineGlobalSymbols() is true or the name does not start with "iv".
					if (canDefineGlobalSymbols() || !Name.startsWith("iv")) {
						// An exact-case clash is an error, while a clash that differs only in case
						// is a warning. The global and deprecated checks below follow the same
						// rule.
						if (_findDefName(Name, true, PrgDefines) != null) {
							addIntError_CDE("Symbol name is duplicated" +
								" with predefined local symbol:" + Name);
						}
						else {
							importantWarning_CDE("Symbol name is duplicated " +
								"with predefined local symbol (different case):" + Name);
						}
					}
				}
				else if (_findDefName(Name, false, FAppDefines) != null) {
					if (_findDefName(Name, true, FAppDefines) != null) {
						addIntError_CDE("Symbol name is duplicated" +
							" with global symbol:" + Name);
					}
					else {
						importantWarning_CDE("Symbol name is duplicated " +
							"with global symbol (different case):" + Name);
					}
				}
				else if (_findDefName(Name, false, FAppDefines.deprecatedDefines) != null) {
					if (_findDefName(Name, true, FAppDefines.deprecatedDefines) != null) {
						addIntError_CDE("Symbol name is duplicated" +
							" with deprecated global symbol:" + Name);
					}
					else {
						importantWarning_CDE("Symbol name is duplicated " +
							"with deprecated global symbol (different case):" + Name);
					}
				}

				if (FFileInfo != null && FFileInfo.definedSymbols != null) {
					// A name already recorded keeps its existing flag; only first definitions are
					// stored as false.
					if (!FFileInfo.definedSymbols.containsKey(Name)) {
						FFileInfo.definedSymbols.put(Name, false);
					}
				}
			}
		}
		// *************
		try {
			if (Redefine) {
				Bindings.redefineSymbol(Name, SymbValue);
			}
			else {
				Bindings.addDefine(Name, SymbValue);
			}
		} catch (ExceptionDelphi E) { // Symbol already defined
			// A binding's rejection, such as a duplicate without Redefine, is reported as a
			// critical error and not rethrown.
			criticalError(E.getLocalizedMessage());
		}
	}
	
	public void addAppDefine(@NonNull String NAME, @NonNull String Value)
	{
		addDefine(FAppDefines, NAME, Value, false);
	}

	public void addAppDefine_Deprecated(@NonNull String NAME, @NonNull String Value)
	{
		addDefine(FAppDefines.deprecatedDefines, NAME, Value, false);
	}

	public boolean redefineApp(@NonNull String NAME, @NonNull String Value)
	{
		String tmpValue = FAppDefines.getSymbolValue(NAME);
		// An unchanged value leaves the bindings untouched. A symbol that is not yet defined is
		// added through the redefine path.
		if (tmpValue != null && tmpValue.contentEquals(Value)) {
			return false; // no change necessary
		}
		else {
			addDefine(FAppDefines, NAME, Value, true);
			return true; // macro was redefined
		}
	}

	public void addPrgDefine(@NonNull String NAME, @NonNull String Value)
	{
		if (PrgDefines != null) {
			// Whether an existing programmatic symbol may be overwritten is decided by
			// peSts.ForceRedefPrgDefines.
			addDefine(PrgDefines, NAME, Value, peSts.ForceRedefPrgDefines);
		}
		else {
			DelphiSystem.Assert(false, "TMacroProcessor.addPrgDefine - Undefined PrgDefines");
		}
	}

	public  @Deprecated void addPrgDefine_Deprecated(@NonNull String NAME, @NonNull String Value)
	{
		if (PrgDefines != null) {
			addDefine(PrgDefines.deprecatedDefines, NAME, Value, false);
		}
		else {
			DelphiSystem.Assert(false,
				"TMacroProcessor.addPrgDefine_Deprecated - Undefined Deprecated PrgDefines");
		}
	}

	public @Deprecated void redefinePrg(@NonNull String NAME, @NonNull String Value)
	{
		if (PrgDefines != null) {
			addDefine(PrgDefines, NAME, Value, true);
		}
		else {
			DelphiSystem.Assert(false,
				"TMacroProcessor.redefinePrg - Undefined PrgDefines");
		}
	}

	// ---------------------------------
	// | Define string list |
	// ---------------------------------

	public void addAppStrList(@NonNull String name, TStringList strList)
	{
		if (!FAppDefines.addList(name,
			new TListInfo(Macros.TListType.ltSTRINGLIST, strList))) {
			// Unlike addPrgList, a duplicate global list throws instead of reporting a critical
			// error.
			throw ExceptionDelphi
				.Create("List " + name + " already defined");
		}
	}

	public void addPrgList(@NonNull String name, Macros.TListType listType,
		TObject listobj)
	{
		TListInfo listInfo = new TListInfo(listType, listobj);

		if (PrgDefines != null) {
			if (!PrgDefines.addList(name, listInfo)) {
				// The TListInfo is destroyed whenever it is not stored, in both failure branches.
				listInfo.Destroy();
				criticalError("List " + name +
					" already defined");
			}
		}
		else {
			listInfo.Destroy();

			DelphiSystem.Assert(false,
				"TMacroProcessor.redefinePrg - Undefined PrgLists");
		}
	}

	public @Deprecated void addPrgStrList(@NonNull String NAME,
		SYSTEM_PPOINTER StrList)
	{
		addPrgList(NAME, Macros.TListType.ltSTRINGLIST,
			(TStringList) StrList.val);
		// The caller's pointer is cleared, so the list counts as handed over even when adding it
		// failed.
		StrList.val = null;
	}

	//--------------------------
	//-- Property list access --
	//--------------------------
	
	public void checkOwnerAccessToGlobalSymbol(String BeanList, String AccessType, @NonNull String SymbName)
	{
		if (PEDebug.isFSLdebug()) {
			// "*" means any owner may access the symbol.
			if (!"*".contentEquals(BeanList)) {
				// A list starting with "*-SW" allows every HW component. Only SW components, or
				// callers with no component or no categories, are checked against the names that
				// follow it.
				if (!"*-SW".contentEquals(BeanList) && !BeanList.startsWith("*-SW,")) {
					FAllowedGlobalSymbolOwners.setCommaText(BeanList);
					if (comp != null) {
						if (comp instanceof TCpu) {
							// The processor is listed as "CPU" rather than by its component type
							// name.
							if (FAllowedGlobalSymbolOwners.indexOf("CPU") < 0) {
								criticalError_Internal(AccessType +
									" global symbol \"" + SymbName +
									"\" was not allowed for the processor");
							}
						}
						else if (FAllowedGlobalSymbolOwners.indexOf(comp
							.getCompTypeInternalName()) < 0) {
							criticalError_Internal(AccessType +
								" global symbol \"" + SymbName +
								"\" was not allowed for the component: " +
								comp.getCompType());
						}
					}
					else if (FAllowedGlobalSymbolOwners.indexOf(FOwnerName) < 0) {
						criticalError_Internal(AccessType +
							" global symbol \"" + SymbName +
							"\" was not allowed for: "
							+ FOwnerName);
					}
				} else if ((comp == null) || 
						(comp.Categories == null) ||
						(comp.Categories.count() == 0) ||
						comp.Categories.get(0).startsWith("SW")) // only *-SW,* vs. beanlist with SW resources
				{
					// Copy from 1-based position 6 drops the 5-character prefix "*-SW,";
					// "*-SW,Foo" is checked again as "Foo". A bare "*-SW" leaves nothing for SW
					// owners and is an error.
					if (BeanList.length() > 5) {
						checkOwnerAccessToGlobalSymbol(
							SYSTEM.Copy(BeanList, 6,
								BeanList.length()), AccessType,
							SymbName);
					}
					else {
						criticalError_Internal(AccessType +
							" global symbol \"" + SymbName +
							"\" is allowed only for HW components, not for: "
							+ FOwnerName);
					}
				}
			}
		}
	}

	//---------------------------------------

	void checkSymbolSurelyDefined(String symbName)
	{
		final Map<String, Integer> symbolsSurelyDefinedInChgScript = F_MPP.symbolsSurelyDefinedInChgScript;
		assert symbolsSurelyDefinedInChgScript != null;
		if (!DisableInternalErrors && !symbolsSurelyDefinedInChgScript.containsKey(symbName)) {
			addIntError_CDE("The symbol \"" + symbName +
				"\" was used without testing %ifdef or %if defined(). " +
				"It's recommended to use %get() instead (if possible).");
		}
	}
	
	
	private @Nullable String _findDefName(@NonNull String name,
		boolean CaseSensOnly, TMP_Bindings Defines, @Nullable StringBuffer foundName)
	{
		if (Defines == null) {
			return null;
		}
		// Holds the stored spelling when only the case-insensitive lookup succeeds; foundName
		// receives it only on success.
		String foundNameStr = name; // returned name (the case-insensitive alternative when only that one is found)
		String SymbVal = Defines.getSymbolValue(foundNameStr);
		if ((SymbVal == null) && !CaseSensOnly) {
			String CaseSensName = Defines
				.convertSymbolToCaseSensitiveName(name);
			if (CaseSensName != null) {
				SymbVal = Defines.getSymbolValue(CaseSensName);
				if (SymbVal != null) {
					foundNameStr = CaseSensName;
					if (PEDebug.isCDEdebug()) {
						importantWarning_CDE("Macro is not case-sensitive: " + name +
							", was defined as: " + CaseSensName);
					}
				}
			}
		}
		
		if (SymbVal != null) { // found
			if (foundName != null) { // copy when symbol is found
				foundName.setLength(0);
				foundName.append(foundNameStr);
			}
			if (PEDebug.isFSLdebug()) {
				// Access rights are checked only for global and deprecated global symbols, and
				// only in FSL debug mode.
				if (Defines == FAppDefines || Defines == FAppDefines.deprecatedDefines) {
					String AccessRights = peSts.limitedGlobalSymbolAccess.get(foundNameStr);
					if (AccessRights != null) {
						checkOwnerAccessToGlobalSymbol(
							AccessRights, "Reading", foundNameStr);
					}
				} // end of global symbol (VS.local one)
			}
		}
		return SymbVal;
	}
	
	private @Nullable String _findDefName(@NonNull String name,
		boolean CaseSensOnly, TMP_Bindings Defines)
	{
		return _findDefName(name, CaseSensOnly, Defines, null);
	}

	private @Nullable String _findDefName_Read(@NonNull String name,
		boolean CaseSensOnly, TMP_Bindings Defines)
	{
		final String tempRes = _findDefName(name, CaseSensOnly, Defines);
		if ((tempRes != null) && (F_MPP != null)
			&& (F_MPP.symbolsSurelyDefinedInChgScript != null)
			&& (Defines == PrgDefines || Defines == PrgDefines.deprecatedDefines || 
				Defines == FAppDefines || Defines == FAppDefines.deprecatedDefines)) {
			checkSymbolSurelyDefined(name);
		}
		return (tempRes);
	}

	
	
	//
	// Search order of symbol definition (case-sensitive first, then case-insensitive):
	//	1) application global symbols
	//	2) programmatically added symbols
	//	2.1) user defined symbols
	//	3) deprecated global and programmatically added symbols
	public @Nullable String findDefName(@NonNull String name, SYSTEM_PPOINTER Defines)
	{
		String symbValue = null;
		// Two passes: the first accepts only exact-case matches in every binding, the second also
		// accepts case-insensitive ones. An exact match in a later binding therefore beats a
		// different-case match in an earlier one. Defines.val is written only when something is
		// found.
		for (boolean caseSensOnly = true; true; caseSensOnly = false) {
			// 1)
			symbValue = _findDefName(name, caseSensOnly, FAppDefines);
			if (symbValue != null) {
				Defines.val = FAppDefines;
				return symbValue;
			}
			// 2)
			if (PrgDefines != null) {
				symbValue = _findDefName(name, caseSensOnly, PrgDefines);
				if (symbValue != null) {
					Defines.val = PrgDefines;
					return symbValue;
				}
			}
			// 2.1)
			symbValue = _findDefName(name, caseSensOnly, FUsrDefines);
			if (symbValue != null) {
				Defines.val = FUsrDefines;
				return symbValue;
			}
			// 3) Deprecated global and local:
			symbValue = _findDefName(name, caseSensOnly,
				FAppDefines.deprecatedDefines);
			if (symbValue != null) {
				if (PEDebug.isCDEdebug()) {
					importantWarning_CDE("Global symbol is deprecated: " +
						name);
				}
				Defines.val = FAppDefines.deprecatedDefines;
				return symbValue;
			}
			if (PrgDefines != null && PrgDefines.deprecatedDefines != null) {
				symbValue = _findDefName(name, caseSensOnly,
					PrgDefines.deprecatedDefines);
				if (symbValue != null) {
					if (PEDebug.isCDEdebug()) {
						addIntError_CDE("Symbol is deprecated: " +
							name);
					}
					Defines.val = PrgDefines.deprecatedDefines;
					return symbValue;
				}
			}
			// The loop ends after the case-insensitive pass; symbValue is null here.
			if (!caseSensOnly) {
				break; // out of loop
			}
		}
		return symbValue;
	}

	@Nullable public String findDefName_Read(@NonNull String name, @NonNull SYSTEM_PPOINTER Defines)
	{
		final String symbValue = findDefName(name, Defines);
		if ((symbValue != null) && (F_MPP != null) &&
			(F_MPP.symbolsSurelyDefinedInChgScript != null)) {
			// the symbol was found, check whether it comes from
			// the programmatically added or global symbols
			final TMP_Bindings symbBindings = (TMP_Bindings) Defines.val;
			// Only global and programmatic symbols must have been tested with %ifdef first. User
			// symbols found in FUsrDefines skip this check.
			if (symbBindings == PrgDefines 
				|| symbBindings == PrgDefines.deprecatedDefines
					|| symbBindings == FAppDefines || symbBindings == FAppDefines.deprecatedDefines) {
				checkSymbolSurelyDefined(name);
			}
		}
		return (symbValue);
	}

	public boolean findDefValue(@NonNull String NAME, @NonNull StringBuffer Value)
	{
		final String symbValue = findDefName_Read(NAME, new SYSTEM_PPOINTER(null));
		if (symbValue != null) {
			Value.setLength(0);
			Value.append(symbValue);
			return true;
		}
		return false; // Not found
	}

	
	// ** Define string list **

	private @Nullable TListInfo _findList(@NonNull String listName, TMP_Bindings defines)
	{
		if (defines == null) {
			return null;
		}
		TListInfo RetVal = defines.getList(listName);
		if (RetVal == null) {
			// For lists a case-only match is a development error, not just a warning as it is for
			// symbols.
			String caseSensName = defines.convertToCaseSensitiveName(listName);
			if (caseSensName != null) {
				RetVal = defines.getList(caseSensName);
				if (RetVal != null) {
					criticalError_Development("List name is not case sensitive: " +
						listName + " and " + caseSensName);
				}
			}
		}
		return (RetVal);
	}
	
	private @Nullable TListInfo _findList_Read(@NonNull String ListName, TMP_Bindings bindings)
	{
		final TListInfo Result = _findList(ListName, bindings);
		if (Result != null) {
			// Only FAppDefines itself is access-checked here, not its deprecated companion.
			if (PEDebug.isFSLdebug() && bindings == FAppDefines) {
				final String AccessRights = peSts.limitedGlobalSymbolAccess
					.get(ListName);
				if (AccessRights != null) {
					checkOwnerAccessToGlobalSymbol(
							AccessRights, "Reading",
							ListName);
				} // end of global symbol (VS.local one)
			} // end of FSL
			if ((F_MPP != null) && (F_MPP.symbolsSurelyDefinedInChgScript != null) &&
				(bindings == PrgDefines || bindings == FAppDefines)) {
				checkSymbolSurelyDefined(ListName);
			}
		}
		return (Result);
	}
	
	@Nullable public TListInfo findList(@NonNull String ListName)
	{
		// Lists are searched global, user, then programmatic. Symbols use a different order, with
		// programmatic before user.
		TListInfo Result = _findList(ListName, FAppDefines);
		if (Result == null) {
			Result = _findList(ListName, FUsrDefines);
			if (Result == null && PrgDefines != null) {
				Result = _findList(ListName, PrgDefines);
			}
		}
		return Result;
	}

	
	@Nullable public TListInfo findList_Read(@NonNull String listName)
	{
		TListInfo Result = _findList_Read(listName, FAppDefines);
		if (Result == null) {
			Result = _findList_Read(listName, FUsrDefines);
			if (Result == null && PrgDefines != null) {
				Result = _findList_Read(listName, PrgDefines);
			}
		}	
		return Result;
	}

	
	/**
	 * Positions are 1-based, so CurPos must be at least 1. Returns the position of the first
	 * non-blank character, or Len + 1 if only blanks remain; for "  ab" and CurPos 1 the result is
	 * 3.
	 */
	private static int skipBlanks(String Line, int CurPos)
	{
		char Ch;
		int Len; //CARDINAL

		Len = Line.length();
		int Result = CurPos;
		while (Result <= Len) {
			Ch = Line.charAt(Result - 1);
			if ((Ch != ' ') && (Ch != '\t')) {
				break;
			}
			Result++;
		}
		return Result;
	}

	public void removeLeadingSpaces(StringBuffer Par)
	{
		int Ind = 1; //CARDINAL
		int Len = Par.length(); //CARDINAL
		while (Ind <= Len) {
			if ((Par.charAt(Ind - 1) != ' ') && (Par.charAt(Ind - 1) != '\t')) {
				break;
			}
			Ind++;
		}
		if (Ind > 1) {
			// Ind - 1 leading blanks are removed from 1-based position 1; for "\t x" Ind is 3 and
			// two characters go.
			SYSTEM.Delete(Par, 1, Ind - 1);
		}
	}

	public void removeTrailingSpaces(StringBuffer Par)
	{
		int Ind = Par.length();
		while (Ind > 0) {
			if ((Par.charAt(Ind - 1) != ' ') && (Par.charAt(Ind - 1) != '\t')) {
				break;
			}
			Ind--;
		}
		// Ind is the count of characters to keep, so deletion starts at 1-based Ind + 1; for "ab
		// " Ind is 2 and positions 3..4 are removed. An all-blank buffer becomes empty.
		SYSTEM.Delete(Par, Ind + 1, Par.length());
	}

	public boolean isSubRParamName(String Symb)
	{
		// returns TRUE if "Symbol" is parameter name:
		if (FFileInfo == null) {
			return false; // we are not in the param
		}
		int Ind; //CARDINAL
		// Parameter names are stored at indexes 1..FParamCount and index 0 is never read. The scan
		// runs from the highest index down.
		for (Ind = FFileInfo.FParamCount; Ind >= 1; Ind--) {
			if (Symb.equals(FFileInfo.paramNames[Ind])) {
				return true;
			}
		}
		return false;
	}

	private void do_replaceSubRParamName(StringBuffer Symb)
	{ // if "Symb" is parameter name, function replaces name with value
		if (FFileInfo == null) {
			return;
		}
		int Ind; //CARDINAL
		// With duplicate parameter names the one at the highest index wins. Symb stays unchanged
		// when no name matches.
		for (Ind = FFileInfo.FParamCount; Ind >= 1; Ind--) {
			if (FFileInfo.paramNames[Ind].contentEquals(Symb)) {
				Symb.setLength(0);
				Symb.append(FFileInfo.paramValues[Ind]);
				break;
			}
		}
	}

	
	private static boolean matchesPinAnyRoutingVector(@NonNull TPortItem pinItm,
			@Nullable Collection<RoutingVector> routingVectors, TCpu targetProcessor) {
		// A null collection means no routing restriction and matches every pin. An empty
		// collection matches none.
		if (routingVectors == null) {
			return true;
		}
		for (RoutingVector vector : routingVectors) {
			if (vector.getPeripheralInstanceName().equals(
					pinItm.getPinsModelPeripheralInstance(targetProcessor))
					&& (vector.getPeripheralSignalId()).equals(
							pinItm.getPinsModel_PrphSignal())) {
				String vectorChannel = vector.getChannelId();

				// A vector without a channel matches only a pin whose channel is "".
				if (vectorChannel == null) {
					vectorChannel = "";
				}

				if (vectorChannel.equals(pinItm
						.getPinsModel_Channel())) {
					return true;
				}
			}
		}
		return false;
	}

}
