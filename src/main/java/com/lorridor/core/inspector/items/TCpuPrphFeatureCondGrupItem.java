/*
 * Decides whether this group's content is supported: the target processor's selected peripheral,
 * or the CPU itself, must have one of the listed features, or, with FContainsFeature false, must
 * not have them marked with NOT_. isSupported takes the answer from processor database feature
 * registers, the CPU's special registers, a static test-mode list, or, for shared component
 * instances, the item with the same symbol in each instance. The fast mode returns the cached
 * FChildsEnabled instead. itemChanged refreshes child validity, a script-set reason forces the
 * group unsupported, and getVisible and makeDefines follow the result.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.db.IProcessorDBPeripheralInfo;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInPEinvisibleGrup_Pred;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TItemConfigurationProblem;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class TCpuPrphFeatureCondGrupItem
extends TInPEinvisibleGrup_Pred {

	/**
	 * When non-null, isSupported matches features against this list instead of processor data for
	 * every item of this class, except when procOptions is 2; the list is stored as given.
	 */
	private static TStringList testModeSupportedPrphFeatures = null;
	public static void setTestModeSupportedPrphFeatures(TStringList list) {
		testModeSupportedPrphFeatures = list;
	}
	
	public boolean FWasVisible;
	public boolean FContainsFeature;

	private TPrphItem FPrphItem;
	public TPrphItem getPrph() { return FPrphItem; }
	public void setPrph(TPrphItem value) { FPrphItem = value; }

	public boolean FPrphCPU;
	public TStringList FPrphFeatures;
	
	public TListItem FSharedComponentInstancesList;
	
	/**
	 * Recomputed by each non-fast isSupported pass over shared instances: it stays true only if
	 * every found instance's matching item is supported, and makeDefines publishes it.
	 */
	public boolean FSharedComponentInstances_SupportsAll;
	
	@Nullable
	private String reasonWhyContentDisabledFromScript = null;

	/**
	 * Null or empty clears the reason and an equal value is ignored. Support is sampled first
	 * because a non-null reason makes isSupported return false; itemChanged(null) then refreshes
	 * child validity, and do_changed runs only if the fast result actually flipped.
	 */
	public void setContentDisabledReasonFromScript(String value) {
		boolean wasSupported = isSupported(IS_SUPPORTED_MODE_FAST);
		if (value == null || value.isEmpty()) {
			if (this.reasonWhyContentDisabledFromScript == null) {
				return;
			}
			this.reasonWhyContentDisabledFromScript = null;
		}
		else if (value.equals(this.reasonWhyContentDisabledFromScript)) {
			return;
		}
		else {
			this.reasonWhyContentDisabledFromScript = value;
		}
		itemChanged(null);
		if (wasSupported != isSupported(IS_SUPPORTED_MODE_FAST)) {
			do_changed();
		}
	}

	/**
	 * Returns an empty string when no reason is set.
	 */
	public String getContentDisabledReasonFromScript() {
		return reasonWhyContentDisabledFromScript==null?"":reasonWhyContentDisabledFromScript;
	}
	@Override public void _init() {
		if (_init_called) return;
		super._init();
	}

	public TCpuPrphFeatureCondGrupItem() { _init(); }

	/**
	 * The feature list is copied into a new list so each item owns the one Destroy frees, while
	 * the peripheral link and shared instance list stay shared references.
	 */
	public void _copy(TCpuPrphFeatureCondGrupItem _origin) {
		super._copy(_origin);
		this.FWasVisible = _origin.FWasVisible;
		this.FContainsFeature = _origin.FContainsFeature;
		this.FPrphItem = _origin.FPrphItem;
		this.FPrphCPU = _origin.FPrphCPU;
		this.FPrphFeatures = null;
		if (_origin.FPrphFeatures != null) {
			this.FPrphFeatures = new TStringList();
			this.FPrphFeatures.assign(_origin.FPrphFeatures);
		}
		this.FSharedComponentInstancesList = _origin.FSharedComponentInstancesList;
		this.FSharedComponentInstances_SupportsAll = _origin.FSharedComponentInstances_SupportsAll;
	}

	@Override
	public Object _clone() {
		TCpuPrphFeatureCondGrupItem dest = new TCpuPrphFeatureCondGrupItem();
		dest._copy(this);
		return dest;
	}
	public TCpuPrphFeatureCondGrupItem(TInspList List) {
		super(List);
		_init();
	}

	@Override
	public void init() {
		super.init();
		// init owns this list and Destroy releases it; _copy gives the copy its own list.
		FPrphFeatures = new TStringList();
		FContainsFeature = true;
		FChildsEnabled = false;
	}

	@Override
	public void Destroy() {
		SysUtils.DestroyNotNil(FPrphFeatures);
		FPrphFeatures = null;
		super.Destroy();
	}

	@Override
	public boolean getVisible() {
		// In CDE mode the group keeps its normal visibility even when unsupported; elsewhere an
		// unsupported group is hidden.
		if (isCDEmode()) return super.getVisible();
		if (!isSupported(IS_SUPPORTED_MODE_FAST)) {
			return false;
		}
		return super.getVisible();
	}

	public void check() {
		super.check();
		// Validated only in CDE debug and only without shared instances; a CPU-targeted item needs
		// no peripheral link but still needs at least one feature.
		if (PEDebug.isCDEdebug() && (FSharedComponentInstancesList==null)) {
			if (!FPrphCPU && (FPrphItem==null)) {
				setError("Link to peripheral is not specified");
			} else
				if (FPrphFeatures.count() == 0)
					setError("No peripheral features specified");
		}
	}

	/**
	 * Cases are tried in order: script reason, shared instances, missing link or empty feature
	 * list (treated as supported), test-mode list, then processor data; IS_SUPPORTED_MODE_FAST
	 * skips the lookups and returns the cached FChildsEnabled.
	 */
	@Override
	public boolean isSupported(int procOptions) {
		boolean Result = false;
		if (reasonWhyContentDisabledFromScript!=null)
			return false;

		if (FSharedComponentInstancesList != null) {
			if ((procOptions == IS_SUPPORTED_MODE_FAST)) {
				Result = FChildsEnabled;
			}
			else {
				Result = false;
				// Instances are scanned from the last index down; Result turns true if any
				// instance supports the item, and one unsupported instance clears SupportsAll. A
				// component lacking an item with this symbol throws, which is reported as an
				// internal error without stopping the loop.
				FSharedComponentInstances_SupportsAll = true;
				for (int Ind = FSharedComponentInstancesList.FChilds.getCount();  Ind > 0; )
				{
					--Ind;
					try {
						TInhrItem instItm = (TInhrItem)FSharedComponentInstancesList.findBySymbol( "SharedCompInst"+String.valueOf(Ind) );
						if (instItm != null)
						{
							 TCompnt instCompnt = instItm.getBean();
							 if (instCompnt != null) {
								 TCpuPrphFeatureCondGrupItem InstCondItm = (TCpuPrphFeatureCondGrupItem)instCompnt.findBySymbol(getSymbol());
								if (InstCondItm != null)
									if (InstCondItm.isSupported(procOptions))
										Result = true;
									else
										FSharedComponentInstances_SupportsAll = false;
								else
									throw ExceptionDelphi.Create("PrphFeatureCondGrupItem not found in the shared component");
							}
						}
					}
					catch (Exception Ex)
					{
						PEDebug.printStackTraceForDebug(Ex);
						FList.PE_Sts.ErrAdapter.addError(PEtypes.TErrorType.errINTERNAL, "Shared component instance not found, "+Ex.getMessage(), getOwnerComponent());
					}
				}
			}
		}
		else if ((!FPrphCPU && (FPrphItem==null)) || (FPrphFeatures==null) || (FPrphFeatures.count() == 0)) {
			// With no peripheral link (unless the CPU is the target) or no features there is
			// nothing to test, so the group counts as supported.
			Result = true;
		}
		else if ((testModeSupportedPrphFeatures != null) && (procOptions != 2)) {
			// One listed feature present in the test list is enough.
			Result = false;
			for (String feature : FPrphFeatures) {
				if (testModeSupportedPrphFeatures.contains(feature)) {
					Result = true;
					break;
				}
			}
		}
		else if (procOptions != IS_SUPPORTED_MODE_FAST) {
			TCpu targetCpu = getTargetProcessor();
			if (targetCpu == null) {
				return false;
			}
			
			IProcessorDBInfo dbInfo = Config.getProcessorComponentDBInfo( targetCpu.getComponentReference() );
			
			Collection<String> spcRegs;
			// For the CPU itself, or when procOptions is not 2, features come from the named
			// peripheral; otherwise from the database's general feature registers, or none without
			// a database entry.
			if (FPrphCPU || procOptions != 2) {
				String prphName;
				if (FPrphCPU) {
					prphName = "CPU";
				} else {
					prphName = FPrphItem.getSelPeripheral();

					if ((prphName.length() == 0)) {
						// No peripheral selected: supported only for a group that requires the
						// features to be absent.
						return !FContainsFeature;
					}
				}
				if (dbInfo != null) {
					IProcessorDBPeripheralInfo peripheralInfo = dbInfo.getInfoAboutVisiblePeripheral(prphName);
					if (peripheralInfo == null) {
						peripheralInfo = dbInfo.getInfoAboutInvisiblePeripheral(prphName);
					}
					if (peripheralInfo != null) {
						spcRegs = peripheralInfo.getFeatureSpecialRegisters();
					} else {
						spcRegs = null;
					}
				} else {
					spcRegs = null;
				}

				if (spcRegs == null) {
					// Fallback when the database has no data: the CPU's special registers for this
					// peripheral, keeping only PE_SPEC_FEATURE_ entries with that prefix stripped
					// so they compare to bare feature names.
					TStringList spcRegsStrList = targetCpu.getSpecialRegistersByFunction(prphName, 2);
					spcRegs = new HashSet<String>();
					for (String specialReg : spcRegsStrList) {
						if (specialReg.startsWith("PE_SPEC_FEATURE_")) {
							spcRegs.add(specialReg.substring("PE_SPEC_FEATURE_".length()));
						}
					}
				}
			} else {
				if (dbInfo != null) {
					spcRegs = dbInfo.getFeatureSpecRegs();
				} else {
					spcRegs = new ArrayList<String>();
				}
			}

			// Contains mode defaults to false and returns true at the first listed feature found;
			// absence mode defaults to true and returns false at the first feature whose NOT_ form
			// is found. Example: features {A, B} with registers {B} give true; absence mode with
			// registers {NOT_A} gives false.
			Result = !FContainsFeature;
			for (int Ind = FPrphFeatures.count();  Ind > 0; ) {
				--Ind;

				// A name starting with PE_SPEC_ only logs a console error and is still compared as
				// written.
				if (FPrphFeatures.get(Ind).startsWith("PE_SPEC_")) {
					TCompnt ownerComp = getOwnerComponent();
					String inComponentStr = (ownerComp == null) ? "" : " in "+ownerComp.getNodeNameWithType();
					if (ownerComp != null) {
						Utils_Console.logConsole_CDE( "Error"+inComponentStr+": Feature in conditional item "+getItemReferenceStr()+" begins with PE_..., but it is expected value without \"PE_SPEC_FEATURE_\" prefix" );
					}
				}

				assert(spcRegs != null);

				if (FContainsFeature) {
					if (spcRegs.contains(FPrphFeatures.get(Ind))) {
						return true;
					}
				} else {
					if (spcRegs.contains("NOT_"+FPrphFeatures.get(Ind))) {
						return false;
					}
				}
			}
		} else Result = FChildsEnabled;
		return Result;
	}

	public void makeDefines(TMP_Bindings mpBinding) {
		TStringList SymbList = null;
		// Defines are emitted only while the group is supported in fast mode.
		if (isSupported(IS_SUPPORTED_MODE_FAST)) {
			super.makeDefines(mpBinding);
			if ((FList.PE_Sts.Insp_DefineVersionSpecificSymbols) && (getSymbol().length()!=0))
				mpBinding.addDefine(getSymbol(), "");
			
			if (FSharedComponentInstancesList != null) {
				// The _Items list holds symbols of every enabled item in the owning list FList,
				// not only this group's children.
				mpBinding.addDefine(getSymbol()+"_SupportedInAllInstances", PEtypes.convertBoolToYesNo(FSharedComponentInstances_SupportsAll));
				SymbList = new TStringList();
				List<TInspItem> listItms = new ArrayList<TInspItem>();
				FList.getAllItems(listItms, Insp.enabledItemsFilter);
			    for (TInspItem itm : listItms) {
					SymbList.add(itm.getSymbol());
			    }
				mpBinding.addList(getSymbol()+"_Items", new TListInfo(Macros.TListType.ltSTRINGLIST, SymbList));
			}
		}
	}
	
	@Override
	public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems) {
		super.collectItemConfigurationProblems(problems);
		// An empty feature list is an error; a peripheral link pointing at an item found among
		// this group's children is critical.
		if (FPrphFeatures.count() == 0) {
			problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.ERROR, "PrphFeatures", "The list cannot be empty"));
		}
		
		if (getPrph() != null) {
			Collection<TInspItem> foundInside = new ArrayList<TInspItem>();
			FChilds.getAllItems(foundInside, new TInspList.IInspItemFilter<TInspItem>() {
				@Override public int accepted(TInspItem item) {
					if (item == getPrph())
						return 1;
					else
						return 0;
				}
			});
			if (!foundInside.isEmpty()) {
				problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "Prph", "It is not allowed to refer to peripheral property inside feature group."));
			}
		}
		
	}

	@Override
	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);

		FContainsFeature = Strg.loadBoolean("ContainsFeature", FContainsFeature);
		FPrphCPU = Strg.loadBoolean("PrphCPU", FPrphCPU);
		Strg.loadText("PrphFeatures", FPrphFeatures);

		// Entries are trimmed and blanks deleted, walking backwards so a deletion does not shift
		// entries still to visit.
		for (int Ind = FPrphFeatures.count(); Ind > 0; ) {
			--Ind;
			String tmpStr = FPrphFeatures.get(Ind).trim();
			if (tmpStr.isEmpty()) {
				FPrphFeatures.delete(Ind);
			} else {
				FPrphFeatures.put(Ind, tmpStr);
			}
		}
		if (FPrphFeatures.count() <= 0) {
			Utils_Console.logConsoleError_CDE("Item TCpuPrphFeatureCondGrupItem must contain at least one feature "+getItemReferenceStr());
		}

		// Children load after the item's own properties, in the same order saveItem writes them.
		FChilds.loadList(Strg, true);
	}

	@Override
	public void saveItem(TAbstractStorage strg, int options) {
		super.saveItem(strg, options);

		strg.saveBoolean("ContainsFeature", FContainsFeature);
		strg.saveBoolean("PrphCPU", FPrphCPU);
		strg.saveText("PrphFeatures", FPrphFeatures);

		FChilds.saveList(strg, options);
	}

	@Override
	public void loadLinks(TAbstractStorage Strg) {
		super.loadLinks(Strg);
		// The peripheral link is resolved in its own pass after loadItem, with the current link as
		// the default.
		setPrph((TPrphItem)loadLink(Strg, "PrphLink", FPrphItem));
	}

	@Override
	public void saveLinks(TAbstractStorage Strg) {
		super.saveLinks(Strg);
		saveLink(Strg, "PrphLink", FPrphItem);
	}

	@Override
	public void assign(TPersistent Source) {
		super.assign(Source);

		// Only the feature settings are copied; the peripheral link and shared instance list are
		// left unchanged.
		if (Source instanceof TCpuPrphFeatureCondGrupItem) {
			FPrphCPU = ((TCpuPrphFeatureCondGrupItem)Source).FPrphCPU;
			FPrphFeatures.assign(((TCpuPrphFeatureCondGrupItem)Source).FPrphFeatures);
			FContainsFeature = ((TCpuPrphFeatureCondGrupItem)Source).FContainsFeature;
		}
	}

	@Override
	public void itemChanged(TInspItem Item) {
		super.itemChanged(Item);

		boolean wasChangedSharedCompInstance = false;
		if ( FSharedComponentInstancesList != null ) {
			if ((Item == null) || (Item == FSharedComponentInstancesList)) {
				wasChangedSharedCompInstance = true;
			} else if (FSharedComponentInstancesList.findBySymbol(Item.getSymbol()) != null) {
				wasChangedSharedCompInstance = true;
			}
		}
			
		// Child validity is recomputed on a whole-list change (null), for a peripheral-linked
		// group also when its peripheral item or the group itself changes, and when a shared
		// instance item changes.
		if ((!FPrphCPU && ((Item == null) || (Item == FPrphItem) || (Item == this)))	
				|| (FPrphCPU && (Item == null)) || wasChangedSharedCompInstance) {
			updateChildrenValidity(false);
		}
	}
	
	@Override
	public String getReasonWhyGroupContentDisabled(TInspItem childItem, boolean onlyUnsupportedReasons) {
		if (reasonWhyContentDisabledFromScript!=null) {
			// The leading comma lets callers append this text to their own message.
			return ", "+reasonWhyContentDisabledFromScript;
		}
		return ", it is not supported for selected peripheral";
	}

}
