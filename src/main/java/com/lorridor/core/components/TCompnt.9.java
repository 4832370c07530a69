package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInPEinvisibleGrup_Pred;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TImportPropFromCpu;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.macrolanguage.ChangeScriptResult;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.project.TProjectWithLicenses;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

import org.eclipse.core.runtime.NullProgressMonitor;

public class TCompnt extends TCompPred implements IPackageFilter {
	
	/////////////////////////////////////////////////////////////////
	//  Properties                                                 //
	/////////////////////////////////////////////////////////////////
	
	protected boolean fTS2DependencyUpdated;
	
	/**
	 * if CPU is changed using SetActiveCPU then specific
	 * items are not checked.
	 * This flag is set when CPU is switched.
	 */
	public boolean SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg;	
	
	public boolean InsideChecking;
	
	@NonNull
	private Collection<IComponentReference> ts2After = new HashSet<>();
	
	@NonNull
	private String currentLicence = "";
	
	public TObjectList InhrItmsList;
	
	public TStringList FLicences;
	
	private boolean FAllocateAllLicenses;
	
	Beans.TChgInvalidated ChgInvalidated = Beans.TChgInvalidated.chg_VALID;
	
	public boolean Destroing;
	
	protected boolean fDirtyTimingFlag;
	
	public TPropList PropList;
	
	public TMthdList MthdList;
	
	public TEvntList EvntList;
	
	/////////////////////////////////////////////////////////////////
	//  Methods                                                    //
	/////////////////////////////////////////////////////////////////	
	
	void setCurrentLicence() {
		// With no target CPU, only the generic "*" licence entry can apply.
		if (peSts.TgtCpu == null) {
			int Ind = FLicences.indexOfName("*");
			if (Ind >= 0) {
				if (peSts.Project == null) {
					// A generic licence requires a project. Without one, no licence is selected.
					assert false;
					currentLicence = "";
				} else {
					currentLicence = ((TProjectWithLicenses) peSts.Project)
							.selectValidFromMultiLicence(FAllocateAllLicenses, FLicences.getValue(Ind), null, "");
				}
			} else {
				currentLicence = "";
			}
		} else {
			// CPU specific licence first, then family specific, then the generic one
			int Ind = FLicences.indexOfName("4CPU_" + peSts.TgtCpu.getCompTypeInternalName());
			if (Ind < 0) {
				Ind = FLicences.indexOfName("4FAM_" + peSts.TgtCpu.getFamily());
				if (Ind < 0) {
					Ind = FLicences.indexOfName("*");
				}
			}
			if (Ind >= 0) {
				currentLicence = ((TProjectWithLicenses) peSts.Project)
						.selectValidFromMultiLicence(FAllocateAllLicenses, FLicences.getValue(Ind),
						peSts.TgtCpu.getComponentReference(), peSts.TgtCpu.getFamily());
			} else {
				currentLicence = "";
			}
		}
	}

	public void updateTS2Dependency() {
		TMacroProcessor MP = null;
		TMacroProcParam MPP = null;
		String WasDrvExt = "";
		String RelDirDrv = "";
		// The TS2 pass runs once. setActiveCpu resets the flag so that it runs again after a CPU
		// switch.
		if (fTS2DependencyUpdated) {
			return;
		}
		// The dependency set is emptied even when there is no CPU, in which case it stays empty.
		ts2After.clear();
		if (peSts.TgtCpu != null) {
			MP = peSts.MP;
			WasDrvExt = String.valueOf(MP.DriverExtension);
			// the driver is processed with the TS2 extension
			MP.DriverExtension.setLength(0);
			MP.DriverExtension.append("ts2");
			MPP = null;
			try {
				peSts.CompTesting = PEtypes.TCompTesting.ctTS2_DEPENDENCY;
				updatePrgDefines(true);
				RelDirDrv = getSrcDriverRelFileName(false, false);
				if (!RelDirDrv.isEmpty()) {
					MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estTS2, null);
					MPP.relSysFileName = RelDirDrv;
					MPP.Implment = new TStringList();
					MPP.comp = this;
					assignPrgDefinesToMacroProcessor(MP);
					MP.convertSrc(MPP);
				}
			} finally {
				if (MPP != null) {
					MPP.Destroy();
				}
				// The shared macro processor's extension and defines are restored even when
				// conversion fails. Otherwise later conversions would use the TS2 extension.
				MP.DriverExtension.setLength(0);
				MP.DriverExtension.append(WasDrvExt);
				MP.resetPrgDefines();
				MP.clearLocalDefines();
				peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
			}
			// The flag is set only when a CPU exists, so without one the method runs again on
			// every call.
			fTS2DependencyUpdated = true;
		}
	}

	@Override
	public String getCompType_4DisplayOnly() {
		final StringBuilder Result = new StringBuilder(super.getCompType_4DisplayOnly());
		int selectedPrphInitCompVariantLen = getSelectedPrphInitCompVariant().length();
		if (selectedPrphInitCompVariantLen>0) {
			// The variant suffix is removed together with one more character. For a variant of
			// length 3, 4 characters are deleted.
			SYSTEM.Delete(Result, Result.length()-selectedPrphInitCompVariantLen, selectedPrphInitCompVariantLen+1);
		}
		return UtilsText.safeToString(Result);
	}
	
	@Override
	public String getCompTypeTag() {
		return "Bean";
	}

	/**
	 * if the <code>Item</code> plays mirror role, returns 
	 * <code>true</code>, otherwise <code>false</code>.
	 * 
	 * @param Item
	 * @return whether Item is mirror
	 */
	public boolean mirrorItem(final TInspItem Item) {
		boolean Result = false;
		int Ind = 0;
		// A CPU component never acts as a mirror.
		if (this instanceof TCpu)  return Result;
		final TObjectList List = TObjectList.create();
			try {
				PropList.getAllItems(List, false);
				Ind = List.count();
				for (;;) {
					if (Ind <= 0) break;
					Ind--;
					// An item is a mirror when any property importing from the CPU lists its
					// symbol.
					if ((List.get(Ind) instanceof TImportPropFromCpu) && (((TImportPropFromCpu) List.get(Ind)).FImportSymbols.indexOf(Item.getSymbol())>= 0)) {
						Result = true;
						break;
					}
				}
			} finally {
				List.Destroy();
			}
		return Result;
		}

	/**
	 * marks that target CPU was changed
	 */
	public void targetCpuChanged()  {
		    SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg = true;
		  }

	/**
	 * Called in case that target CPU was changed. Property list, method list and event list 
	 *  are updated.
	 */
	@Override
	public void setActiveCpu() {
	    int inhrInd;
	    TCompnt inhrBean;
	    TCompnt inhrComp;
	    boolean WasCallItemChForAll;
	    
		if (Destroing)            return;
	    setCurrentLicence();
	    invalidateMacroDefines(true);
	    if (PropList != null)  {       //list may not exist yet
	      /* Subitems of properties could be invisible or disabled when no CPU
	        was choosen. Hidden or disabled items can be rebuild only after
	        property itself was changed. So here PropList.ItemChanged is called always.
	        Unless automatic peripheral reconnection is disabled, itemChanged is called
	        for disabled items too (flag peSts.Insp_CallItemChangedForDisabledItems).
	        */    
	      WasCallItemChForAll = peSts.Insp_CallItemChangedForDisabledItems;
	      if (peSts.TgtCpu != null) {
			// Resource changes made while the properties are re-evaluated are grouped into one CPU
			// transaction. The transaction is finalized in the finally block.
			peSts.TgtCpu.startResChangingTransaction(false);
		  }
	      try {
		    if (!peSts.Project.isAutomaticPeripheralReconnectionDisabled_IncludingReadOnlyProperties()) {
		      peSts.Insp_CallItemChangedForDisabledItems = true;
		    }
		    PropList.itemChanged(null);
	        invalidateMacroDefines(false);
	      } finally {
	        peSts.Insp_CallItemChangedForDisabledItems = WasCallItemChForAll;
	        if (peSts.TgtCpu != null) {
				peSts.TgtCpu.finalizeResChangingTransaction();
			}
	      }
	      
	      // Inherited components are processed from the last item to the first.
	      inhrInd = InhrItmsList.count();
	      while (inhrInd > 0) {
	        inhrInd--;
	        TInhrItem inhrItm = (TInhrItem) (InhrItmsList.get(inhrInd));
	        inhrBean = inhrItm.getBean();
	        if (inhrItm.isEnabled() && (inhrBean != null)) {

	        		boolean setPrphInitVrnt;
	        		if (inhrItm.needChangePrphInitCompVariant()) {
	        			final SYSTEM_PPOINTER inhrBeanRef = new SYSTEM_PPOINTER(inhrBean);	        			
	        			setPrphInitVrnt = peSts.Project.changePrphInitCompVariant(inhrBeanRef, false);
	        		       inhrBean = (TCompnt) (inhrBeanRef.getValUnchecked()); 
	        		} else {
	        			setPrphInitVrnt = false;
	        		}
	        		
		        	// When the variant change produced a new bean, it is attached to the item
		        	// instead of recursing into it.
		        	if (setPrphInitVrnt) {
			            inhrItm.forceSetBean(inhrBean);
			        	
		        	} else {
		            // The bean is fetched again because changePrphInitCompVariant may have
		            // replaced it.
		            inhrComp = inhrItm.getBean();   //may have been changed
		            if (inhrComp != null) {
		            	inhrComp.setActiveCpu();
		            }
	        } }
	      }
	    }
	    if (MthdList != null) {
			MthdList.itemChanged(null);
		}

	    if (EvntList != null)  {
	      EvntList.itemChanged(null);
	    }
	    // Forces updateTS2Dependency to run again for the new CPU.
	    fTS2DependencyUpdated = false;
	    invalidateDisabledVisibilityForEmptyGroupItems();
	  }
	
	protected void updateItems() {
		if (PropList != null) {
			PropList.itemChanged(null);
		}
		if (MthdList != null) {
			MthdList.itemChanged(null);
		}
		if (EvntList != null) {
			EvntList.itemChanged(null);
		}
	}
	
	protected void updateFeatureGroups(final @Nullable TInspList list) {
		if (list==null)							return;
		// The filter is used only to visit every item and refresh invisible groups. The collected
		// list is thrown away.
		list.getAllItems(new ArrayList<>(), new TInspList.IInspItemFilter<TInPEinvisibleGrup_Pred>() {
			@Override
			public int accepted(final TInspItem item) {
				if (item instanceof TInPEinvisibleGrup_Pred) {
					((TInPEinvisibleGrup_Pred) item).itemChanged(null);
				}
				return 0;
			}
		});
	}
	
	public void updateFeatureGroups() {
		updateFeatureGroups(PropList);
		updateFeatureGroups(MthdList);
		updateFeatureGroups(EvntList);
	}
	
	  /**
	   * Searches for component actual properties and returns the owner of a resource from the family.
	   * 
	   * @param AFamily list of resource names
	   * @param RequiredAllocated true if only resource which is allocated is searched
	   * @param DoCheck call <code>TInspItem.check</code> for the found item
	   * @param InComp the component which contains the found resource
	   * @return item owning the found resource or <code>null</code> if not found
	   */
	  public TInspItem getFamilyOwner(final TStringList AFamily, boolean RequiredAllocated, boolean DoCheck, final SYSTEM_PPOINTER InComp) {
	    TInspItem Result = null;
	    if (getCompEnabled() && (PropList != null)) {
	      final TObjectList List = TObjectList.create();
	        try {
	          PropList.getAllItems(List, false);
	          int Ind = List.count();
	          // Items are visited from last to first, and the first match wins.
	          while((--Ind) >= 0)
	          {
	            TInspItem Itm = (TInspItem) (List.get(Ind));
	            if (Itm instanceof TPrphItem) {
	              if (RequiredAllocated && (((TPrphItem)Itm).is_Allocated() == false)) continue;
	              if (AFamily.indexOf(((TPrphItem)Itm).getSelPeripheral()) >= 0) {
		                        if (DoCheck)  Itm.check();
		                        InComp.val = this;
	                            return Itm;
	              }
	            } else if (Itm instanceof TPrscItem) {
	            	// A prescaler matches by its internal name when allocation 0 is set, or by its
	            	// cascade name when it is an internal cascade prescaler with allocation 1 set.
	            	if (((TPrscItem) Itm).isInternalPrescaler() && 
	            	                  ((( AFamily.indexOf(((TPrscItem) Itm).getInternalPrescName())) >= 0) && ((TPrscItem) Itm).getAllocated(0)
	            	                     ||
	            	                  (((TPrscItem) Itm).isInternalCascadePrescaler() && (((TPrscItem) Itm).getAllocated(1)) &&
	            	                      ( AFamily.indexOf(((TPrscItem) Itm).getCascadePrescName())) >= 0))
	            	              ) {
			                if (DoCheck)  Itm.check();
			                InComp.val = this;
			                return Itm;
	            	}
	            } else if (Itm instanceof TInhrItem) {
	              // Inherited components are searched recursively. Their call fills InComp with
	              // the inherited component that owns the resource.
	              TCompnt inhrCompnt = ((TInhrItem)Itm).getBean();
	              if (inhrCompnt != null) {
					Result = inhrCompnt.getFamilyOwner(AFamily, RequiredAllocated, DoCheck, InComp);
					if (Result != null)						return Result;
				}
	            }
	          }
	        }
	        finally {
	          List.Destroy();
	        }
	      }
	    // On a miss, InComp is reset so that the caller never sees a stale owner.
	    InComp.val = null;
	    return null;
	  }

	@Nullable
	 public TInspItem getResOwner(final @NonNull String ResName) {
	    TInspItem Result = null;
	    final TStringList Family = new TStringList();
	      try {
	        Family.add(ResName);
	        // Allocation is not required here, no check is run, and the owning component is
	        // discarded.
	        Result = getFamilyOwner(Family, false, false, new SYSTEM_PPOINTER(null));
	      }
	      finally {
	        Family.Destroy();
	      }
	    return Result;
	  }

	/**
	 * Clears errors in inspect list and updates CompErrors property.
	 *
	 * @param KeepChgErrors whether CHG errors will be kept
	 * @param KeepTstErrors whether test errors will be kept
	 */
	public void clearErrors(final boolean KeepChgErrors, final boolean KeepTstErrors) {
	    int setCompErrors = 0;
	    boolean remainsAnyError;
	    peSts.ErrAdapter.clearErrorsForDevice(getCompName(), "", KeepChgErrors, KeepTstErrors, this);
	    // Bits 0x02 and 0x20 are kept with test errors, and bits 0x08 and 0x10 with CHG errors.
	    // For CompErrors 0x3A with only test errors kept, the result is 0x22.
	    if (KeepTstErrors) {
			setCompErrors = CompErrors & (0x02 | 0x20);
		}
	    else {
			setCompErrors = 0;
		}        // clear all
	    if (KeepChgErrors) {
	      setCompErrors = setCompErrors | (CompErrors & (0x08 | 0x10));
	      remainsAnyError = false;
	      if ((PropList != null) && PropList.clearErrors_KeepChgTs2()) {
				remainsAnyError = true;
			}
	      if ((MthdList != null) && MthdList.clearErrors_KeepChgTs2()) {
				remainsAnyError = true;
			}
	      if ((EvntList != null) && EvntList.clearErrors_KeepChgTs2()) {
				remainsAnyError = true;
			}

	      // Bit 0x40 records that CHG/TS2 errors survived the clearing.
	      if (remainsAnyError && isErrorInList(true)) {
				setCompErrors = setCompErrors | 0x40;
			}
	    } else {
	      if (PropList != null) {
			PropList.clearErrors();
		}
	      if (MthdList != null) {
			MthdList.clearErrors();
		}
	      if (EvntList != null) {
			EvntList.clearErrors();
		}
	    }
	    // All bits not kept above, including a previous 0x40, are dropped here.
	    CompErrors = setCompErrors;
	  }

	/**
	 * Shows errors of all timing items of the component, including the items
	 * of inherited components.
	 *
	 * @return true if any timing item returned true from <code>showTimingError</code>
	 */
	public boolean showTimingErrors() {
	    boolean Result = false;
	    TObjectList List = null;
	    TInspItem Itm;
	    TCompnt inhrCompnt;
	    int Ind;
	    if (PropList != null) {
	      List = TObjectList.create();
	        try {
	          PropList.getAllItems(List, false);
	          Ind = List.count();
	          // All timing items are shown, not just the first failing one.
	          while((--Ind) >= 0)
	          {
	            Itm = (TInspItem) (List.get(Ind));
	            if (Itm instanceof TTmngItem) {
	              if (((TTmngItem) Itm).showTimingError()) {
					Result = true;
				}
	            } else if (Itm instanceof TInhrItem) {
	              inhrCompnt = ((TInhrItem) Itm).getBean();
	              if (inhrCompnt != null) {
	                if (inhrCompnt.showTimingErrors()) {
					Result = true;
				}
	              }
	            }
	          }
	        }
	        finally {
	          List.Destroy();
	        }
	      }
	    return Result;
	  }
	
	protected void saveListErrorState(boolean[] ErrorArr) {
	    if (PropList != null) ErrorArr[0] = PropList.containsAnyError(false);
	    if (MthdList != null) ErrorArr[1] = MthdList.containsAnyError(false);
	    if (EvntList != null) ErrorArr[2] = EvntList.containsAnyError(false);
	  }
	
	protected void showListErrorState(boolean[] ErrorArr) {
		// works on a copy, the caller's array is left unchanged
		ErrorArr = ErrorArr.clone();
	    // Error text is refreshed only for lists whose error presence changed since
	    // saveListErrorState.
	    if ((PropList != null) && (ErrorArr[0] ^ PropList.containsAnyError(false))) {
	      PropList.changedErrorText();
	    }
	    if ((MthdList != null) && (ErrorArr[1] ^ MthdList.containsAnyError(false))) {
	      MthdList.changedErrorText();
	    }
	    if ((EvntList != null) && (ErrorArr[2] ^ EvntList.containsAnyError(false))) {
	      EvntList.changedErrorText();
	    }
	}
	
	/**
	 * Adds all items used in the bean (property, method and event list) into the 
	 * list using <code>getAllItems</code>
	 */
	@Deprecated
	public void getAllBeanItems(final TObjectList ItmsList, final boolean InAll) {
	  // Unlike the method and event lists, PropList must exist here.
	  PropList.getAllItems(ItmsList, InAll);
	  if (MthdList != null) {
			MthdList.getAllItems(ItmsList, InAll);
		}
	  if (EvntList != null) {
			EvntList.getAllItems(ItmsList, InAll);
		}
	}
	
	/**
	 * Clears CHG change messages from the component items
	 */
	public void clearChgMessagesFromItems() {
	    int Ind = 0;
	    final TObjectList ItmsList = TObjectList.create();
	    try {
	      getAllBeanItems(ItmsList, true);  //all properties (include templates)
	      Ind = ItmsList.count();
	      while(Ind > 0){
	        Ind--;
	        ((TInspItem) (ItmsList.get(Ind))).clearChgMessage();
	      }
	    }
	    finally {
	      ItmsList.Destroy();
	    }

	    // These are the same bits that clearErrors keeps for CHG errors.
	    CompErrors &= ~8;
	    CompErrors &= ~0x10;
	  }
	
	  /**
	   * Returns whether timing has to be calculated for the given speed mode.
	   */
	  private boolean doBeanCheck_calculateTiming(Types.TSpeedMode Speed) {
		  // Timing is calculated only when this component's or the CPU's timing is dirty. It is
		  // also required that no bean state is loading, bit 0x40 of CompErrors is clear, no
		  // timing check is already running, the project is not building timing, and both the
		  // component and the speed mode are enabled.
		  return !((!fDirtyTimingFlag && (peSts.TgtCpu == null || !peSts.TgtCpu.fDirtyTimingFlag)) 
			|| peSts.BeanStateLoading 
			|| (0x40&CompErrors)!=0 
			|| peSts.InsideBeanTmgCheck 
			|| peSts.Project.isInsideBuildingTimng() 
			|| !getCompEnabled()
			|| !isSpeedEnabled(Speed));
	  }
	
	  /**
	   * Clears errors of the component, runs the CHG script (repeated when the script asks for it)
	   * and the timing or bean check.
	   */
	  public void doBeanCheck(final boolean ResetSet, final boolean RunChg, final ScriptRunReason_ChangedItem ChangedItem0) {
	    boolean WasInsideTmgCheck = false, WasBeanTestDis = false;
	    boolean RunUpdateInvalidatedChg = false, StartTestOnceMore = false, RunTST = false, IsCompEnabled = false;
	    boolean KeepChgErrors = false, KeepTstErrors = false;
	    byte RepeatChgCounter = 0;
	    final boolean[] ErrorArr = new boolean[4];
        ScriptRunReason_ChangedItem ChgItem = null;

	    if (Destroing)
	    {
			return;
		}

	    if (InsideChecking) {
	    	return; //already running
	    }

	        // Captured before checking starts, because the checks below may change ChgInvalidated.
	        RunUpdateInvalidatedChg = (ChgInvalidated == Beans.TChgInvalidated.chg_RUN_FROM_BEAN_CHCK);
	        IsCompEnabled = getCompEnabled();
	        // This is the reentrancy guard tested above. It is cleared in the finally block, so an
	        // exception cannot leave the component permanently unchecked.
	        InsideChecking = true;

	        Types.TSpeedMode WasSpeedMode = peSts.SpeedMode;
	        try {
	          saveListErrorState(ErrorArr);     //list error status
	          // Checks run in the first enabled speed mode. The previous mode is restored only if
	          // it actually changed.
	          final Types.TSpeedMode enabldSpeed = getFirstEnabledSpeedMode();
	          if (peSts.TgtCpu != null) {
				peSts.TgtCpu.setSpeedMode(enabldSpeed);
			}
	          // One budget of 8 is shared by the immediate CHG repeats and the timing-driven
	          // repeats. Each request decrements it first and repeats only while it is still above
	          // 0, so at most 7 repeats happen in total (8 CHG runs).
	          RepeatChgCounter = 8;
	          for (;;) {
	            StartTestOnceMore = false;

	            WasInsideTmgCheck = peSts.InsideBeanTmgCheck;
	            try {
	              peSts.InsideBeanTmgCheck = true;
	              KeepChgErrors = (!RunChg) && IsCompEnabled;
	              KeepTstErrors = !canRunTest() && IsCompEnabled;
	              clearErrors(KeepChgErrors, KeepTstErrors);
	            } finally {
	              peSts.InsideBeanTmgCheck = WasInsideTmgCheck;
	            }

	            if ((ChangedItem0 != null) && ((2 & getCompErrorsOnly()) != 0)) {
				clearTstErrors(); //do not show old TST errors
			}
                ChgItem = ChangedItem0;

	            boolean repeatChgOnceMore;
	            do {
	              repeatChgOnceMore = false;
	              
	              ChangeScriptResult result = null;
		          if (RunChg) {    
		            // While another test mode is active, the CHG script is not run. A predecessor
		            // of the component being converted only has its CHG result invalidated.
		            if (peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
		              if (peSts.CompTesting == PEtypes.TCompTesting.ctCHG) {
		                if (NodeInfo.Predecessor) {
		                  if (peSts.MP.comp == Beans.getBeanFromItem(NodeInfo.InheritsFrom))  {
		                    invalidateChg();
		                  }
		                }
		              }
		            } else {
		              result = runChgScript(ChgItem);
		              ChgItem = null;        //the changed item is passed to the CHG script only once
		              
		              // The result is downgraded so that REPEAT_WITH_CALCULATED_TIMING cannot
		              // trigger a timing repeat or disable bean tests when timing will not be
		              // calculated in this pass.
		              if (result.getChangeLevel()==ChangeScriptResult.ChangeScriptLevel.REPEAT_WITH_CALCULATED_TIMING && !doBeanCheck_calculateTiming(enabldSpeed)) {
		            	  result=new ChangeScriptResult(ChangeScriptResult.ChangeScriptLevel.SMALL);
		              }
		              if (result.getChangeLevel()==ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT_SETVALS) {
		            	  peSts.Project.processRegistered_setItemValues(new NullProgressMonitor());
		              }  
		              // An immediate repeat leaves the inner loop and restarts the outer one, so
		              // errors are cleared again before the script reruns. When the budget is
		              // spent, the result is accepted as is and a message is logged only in CDE
		              // debug mode.
		              if (result.isImmediateRepeatChgNeeded()) {
		                RepeatChgCounter--;
		                if (RepeatChgCounter > 0) {
		                  StartTestOnceMore = true;
		                  break;
		                }
		                if (PEDebug.isCDEdebug()) {
						Utils_Console.logConsoleError_CDE(result.getRepeatedSeveralTimesErrMessage(getNodeNameWithType()));
				}
		              }
		            }
		          }     //runChg

		          if (doBeanCheck_calculateTiming(enabldSpeed) && (peSts.CompTesting == PEtypes.TCompTesting.ctNONE)) {			  
			          peSts.ErrAdapter.clearErrorsForDevice( "Timing settings", "", false, false, null);

		            // Bean tests are disabled only for this timing check, because the CHG script
		            // is going to run again. The previous flag is restored even if the check
		            // throws.
		            if ((result!=null)  && (result.getChangeLevel()==ChangeScriptResult.ChangeScriptLevel.REPEAT_WITH_CALCULATED_TIMING)) {
		              WasBeanTestDis = peSts.Project.BeanTestDisabled;
		              try {
		                peSts.Project.BeanTestDisabled = true;
		                beanTmgCheck(ChangedItem0);
		              } finally {
		                peSts.Project.BeanTestDisabled = WasBeanTestDis;
		              }
		            } else {
		              beanTmgCheck(ChangedItem0);            
		            }
	            
		            // A timing-driven repeat reruns only the inner loop, without clearing errors
		            // again. No repeat is requested while bit 0x80 of CompErrors is set.
		            if ((result!=null)  && (result.getChangeLevel()==ChangeScriptResult.ChangeScriptLevel.REPEAT_WITH_CALCULATED_TIMING) 
		                    && ((CompErrors & 0x80) == 0 ) ) {
		              RepeatChgCounter--;
		              if (RepeatChgCounter > 0) {
		                repeatChgOnceMore = true;
		              }

		              if (PEDebug.isCDEdebug()) {
		            	  if (peSts.TgtCpu != null) {
		            		  Utils_Console.logConsole_CDE("CHG script of component \""+getNodeNameWithType()+"\" repeated several times (because of timing)");
		            	  }
		              }
		            }
		            
		          } else {
		        	  beanCheck(RunTST);
		          }
	            } while (repeatChgOnceMore);
	            
	            if (!StartTestOnceMore) {
					break;
				}
	          }
          
		      // The parent shows errors of its predecessors, so its error text is refreshed too.
		      if (NodeInfo.Predecessor && (NodeInfo.InheritsFrom != null)) {
		        TCompnt parentCompnt = NodeInfo.InheritsFrom.getBean();
		        if (parentCompnt != null) {
		          parentCompnt.changedErrorText();
		        }
		      }
	        } finally {
		      if((peSts.TgtCpu != null) && (WasSpeedMode != peSts.SpeedMode)) {
				peSts.TgtCpu.setSpeedMode(WasSpeedMode);
			  }
	          InsideChecking = false;
	          
	          // The component error text is refreshed when bit 0x40 says errors remain but no list
	          // reports one any more.
	          if (IsCompEnabled && ((CompErrors & 0x40) != 0) && !isErrorInList(true)) changedErrorText();
	          showListErrorState(ErrorArr);
	        }
	        // This runs after InsideChecking is cleared, so a doBeanCheck started from here is not
	        // rejected as already running.
	        if (RunUpdateInvalidatedChg && !ScriptCheckingDisabled) {
	          updateInvalidatedChg();
	        }
	      }
	
	public void invalidateChg() {
	    // Only a valid state moves to invalidated. Other states, such as chg_RUN_FROM_BEAN_CHCK,
	    // are left unchanged.
	    if (ChgInvalidated == Beans.TChgInvalidated.chg_VALID) {
	      ChgInvalidated = Beans.TChgInvalidated.chg_INVALIDATED;
	    }
	}

	public boolean isChgInvalidated() {
		// Any state other than valid counts as invalidated.
		if (ChgInvalidated!=Beans.TChgInvalidated.chg_VALID) return true;
		return false;
	}
}
