/*
 * Inspector list whose node is a component bean, adding component-specific lookup, loading and
 * change handling to TNodeList. findLink searches the bean's items, the cdeComponent object or the
 * base list, then the global item list. When saved item state cannot be matched by symbol, a map
 * of old to new symbols filled by addItemSymbolRenamed lets loading retry under the new name.
 * itemChanged passes changes to the base handling, invalidates the component's macros and project
 * state, and relays property changes to the method and event lists.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.ComponentVariants;
import com.lorridor.core.PEApi;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspListWithTypesList;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.service.api.IfindItemBySymbol;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.types.IInspectorTypesFilesCollection;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class TCompntList extends TNodeList {

	/**
	 * When no bean is set, findLink casts this object to IfindItemBySymbol, so it must implement
	 * that interface.
	 */
	public Object cdeComponent;
	/**
	 * Old item symbols mapped to new ones; null until addItemSymbolRenamed creates it, which
	 * wasItemSymbolRenamed treats as no renames.
	 */
	protected Map<String, String> itemSymbolsRenamed;

	@Deprecated
	private String componentTypeNamePrefix = "";

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public void _copy(TCompntList _origin) {
		super._copy(_origin);

		// References are assigned, so the copy shares cdeComponent and the same rename map with
		// the original.
		this.cdeComponent = _origin.cdeComponent;
		this.itemSymbolsRenamed = _origin.itemSymbolsRenamed;

		this.componentTypeNamePrefix = _origin.componentTypeNamePrefix;
	}

	public TCompntList(TCompPred Bean, @NonNull TPE_Sts APE_Sts) {
		super(Bean, APE_Sts);
		_init();
	}

	@Override
	public void Destroy() {
		if (itemSymbolsRenamed != null) {
			itemSymbolsRenamed = null;
		}

		super.Destroy();
	}

	@Override
	public
	TInspItem findLink(String ASymbol) {
		// The exact symbol "NULL" yields no link without any search.
		if ("NULL".contentEquals(ASymbol))
			return null;

		TInspItem Result = null;

		// Lookup order: bean items then the base list when a bean exists, otherwise cdeComponent
		// when set, otherwise the base list alone.
		if (getBean() != null) {
			Result = getBean().findBySymbol(ASymbol);
			if (Result == null) {
				Result = super.findLink(ASymbol);
			}
		} else if (this.cdeComponent != null) {
			Result = ((IfindItemBySymbol) cdeComponent).findItemBySymbol(ASymbol);
		} else {
			Result = super.findLink(ASymbol);
		}

		if (Result == null) {
			// A symbol still unresolved falls back to the global item list, when one exists.
			TInspListWithTypesList globalItemsList = PE_Sts.getGlobalItemList();
			if (globalItemsList != null) {
				Result = globalItemsList.findLink(ASymbol);
			}
		}

		return Result;
	}

	@Override
	@Deprecated
	public String getTypeNamePrefix()
	{
		// An explicitly set prefix wins over the bean's, and both get "@" appended, e.g. "ABC"
		// becomes "ABC@"; the base result is returned as is.
		if (!componentTypeNamePrefix.isEmpty()) {
			return componentTypeNamePrefix + "@";
		} else if (getBean() != null) {
			return getBean().getTypeNamePrefix() + "@";
		} else {
			return super.getTypeNamePrefix();
		}
	}

	@Deprecated
	public String getComponentTypeNamePrefix() {
		return componentTypeNamePrefix;
	}

	@Deprecated
	public void setComponentTypeNamePrefix(@NonNull String prefix) {
		assert (prefix != null);
		componentTypeNamePrefix = prefix;
	}

	@Override
	public void load_State(TAbstractStorage Strg, int MaxChilds, int options) {
		super.load_State(Strg, MaxChilds, options);
		checkGlobalValues(false, true );
	}

	@Override
	public void clearErrors() {
		// The error state is sampled before clearing, so changedErrorText fires only when there
		// were errors to clear.
		boolean WasError = this.containsAnyError(false);
		super.clearErrors();

		if (WasError)
			changedErrorText();
	}

	public boolean wasItemSymbolRenamed(StringBuffer itemSymbol) {
		if (itemSymbolsRenamed == null)
			return false;
		// On a hit the buffer is rewritten in place, e.g. with "Old" mapped to "New" a buffer
		// "Old" becomes "New" and true is returned.
		String newSymbol = itemSymbolsRenamed.get(itemSymbol.toString());
		if (newSymbol != null) {
			itemSymbol.setLength(0);
			itemSymbol.append(newSymbol);
			return true;
		}
		return false;
	}

	public boolean tryLoadRenamedItemState(@NonNull TAbstractStorage strg, @NonNull String itemSymb, int options)
	{
		boolean Result = false;
		StringBuffer ItemSymbRenamed = new StringBuffer(itemSymb);
		if (wasItemSymbolRenamed(ItemSymbRenamed)
) {
			// Loading under the new name goes back through loadSymbolState_OutOfOrder, so a chain
			// of renames is followed one mapping per call.
			Result = loadSymbolState_OutOfOrder(strg, UtilsText.safeToString(ItemSymbRenamed), options);
		}
		return Result;
	}

	public void addItemSymbolRenamed(String oldItemSymb
			, String renamedTo) {

		if (
itemSymbolsRenamed == null)
			itemSymbolsRenamed = new HashMap<String, String>();
		// The first mapping for a symbol is kept; a later duplicate is only logged.
		if (itemSymbolsRenamed.containsKey(oldItemSymb))
			Utils_Console.logConsole_Internal("Renamed symbol duplicated: " + oldItemSymb);
		else
			itemSymbolsRenamed.put(oldItemSymb, renamedTo);



	}

	@Override
	public boolean loadSymbolState_OutOfOrder(
			TAbstractStorage Strg, String ItemSymb, int options
	) {
		// Name and Priority of the bean's event list are never loaded out of order, and no renamed
		// symbol is tried for them.
		if (getBean() != null && this == getBean().EvntList
				&& ("Name".contentEquals(ItemSymb) || "Priority".contentEquals(ItemSymb))) {
			return false;
		}

		boolean Result = super.loadSymbolState_OutOfOrder(Strg, ItemSymb, options);
		if (!Result) {
			if (tryLoadRenamedItemState(Strg, ItemSymb, options))
				Result = true;
			else if (PEDebug.isDebugLoadingPrjStatus()) {
				String ErrMsg = "Status of the item with symbol \"" + ItemSymb + "\" cannot be loaded, item not found";
				if (this.getCount() > 0 && getBean() != null) {
					ErrMsg += " /in the component: " + getBean().getNodeNameWithType();

				}
				if (getBean() != null && !getBean().isBeanFileEncoded())
					Utils_Console.logConsole_CDE(ErrMsg);
				else
					Utils_Console.logConsole_Internal(ErrMsg);
			}
		}

		return Result;
	}

	@Override
	public boolean clearErrors_KeepChgTs2() {
		boolean WasError = this.containsAnyError(false );

		boolean Result = super.clearErrors_KeepChgTs2();

		// changedErrorText fires when the earlier error state and the returned flag differ, e.g.
		// errors before and false returned.
		if (WasError ^ Result)
			changedErrorText();

		return Result;
	}

	public TCompnt getBean() {
		return (TCompnt) (Node);
	}

	@Override
	public void itemChanged(TInspItem item) {

		TCompnt compnt = getBean();

		boolean initCompPeripheryItemChanged = false;
		// The variant check runs only when the changed item is the init-peripheral item of a
		// peripheral-init component with a peripheral, target CPU and selected variant.
		if (compnt != null && item != null && compnt.getPeripheralInitBean()
				&& item == compnt.getInitCompPeripheralItem() && !compnt.getInitCompPeripheral().isEmpty()
				&& compnt.peSts.TgtCpu != null && compnt.getSelectedPrphInitCompVariant().length() > 0) {

			if (!CompVariants.isItValidPrphInitCompVariant(compnt.peSts.TgtCpu, compnt.getInitCompPeripheral(),
					compnt.getComponentReference(), compnt.getSelectedPrphInitCompVariant())) {

				IComponentReference newCompRef = null;
				// The variant part is stripped from the type name, and the non-processor variants
				// of that base type are searched for one matching the peripheral.
				String newCompName = ComponentVariants
						.removeVariantFromComponentTypeName(UtilsText.safeToString(compnt.FCompType));
				IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull()
						.getComponentRepositoryCenter();

				Collection<IComponentReference> compVariants = compRepoCenter
						.findNonProcessorComponentVariants(UtilsText.safeToString(newCompName));

				if (compVariants != null && !compVariants.isEmpty()) {
					newCompRef = CompVariants.findPrphInitCompVariant(compnt.peSts.TgtCpu,
							compnt.getInitCompPeripheral(),
							newCompName, compVariants, true, new SYSTEM_PBOOLEAN(false));

					if (!compnt.getComponentReference().equals(newCompRef)) {
						initCompPeripheryItemChanged = true;
					}
				}
			}
		}

		if (!initCompPeripheryItemChanged) {
			super.itemChanged(item);
		}

		// Invalidation runs for every change, a variant switch included; the project's TS2 is
		// invalidated only outside transaction mode.
		if (compnt != null) {
			compnt.invalidateMacroDefines(false);
			compnt.invalidateChg();

			if (this.PE_Sts.Project != null && !compnt.isTransactionMode()) {
				this.PE_Sts.Project.invalidateTS2();
			}
			if (initCompPeripheryItemChanged == false && item != null && item instanceof TPrphItem
					&& this == compnt.PropList) {
				if (compnt.MthdList != null) {
					compnt.MthdList.itemChanged(item);
				}
				if (compnt.EvntList != null) {
					compnt.EvntList.itemChanged(item);
				}
			}
		}
		return;
	}

	@Override
	protected IInspectorTypesFilesCollection getTypesFiles() {
		IInspectorTypesFilesCollection result = super.getTypesFiles();
		// Falls back to the node's type files when the base list has none.
		if ((result == null) && (this.Node != null)) {
			return this.Node.getTypesFiles();
		} else {

			return result;
		}
	}

}
