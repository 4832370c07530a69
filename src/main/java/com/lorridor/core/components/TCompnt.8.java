package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TPrphNameItem;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.macrolanguage.TListInfo;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TCompnt extends TCompPred implements IPackageFilter {

	/**
	 * Category of the component (e.g. "Peripheral Initialization").
	 */
	@NonNull public String BeanLevel = "";
	public boolean ContainsLinkToAnyBean;
	public TObjectList InhrItmsList;
	@NonNull protected String unsupportedBeanCompType = "";
	@NonNull protected String componentTemplateName = "";
	public boolean FBeanUsesAnyPrph;
	public Beans.TBeanPrgDefinesUpdated FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;

	private boolean FAllocateAllLicenses;

	public TStringList FAllocatedLicenses;
	public TPropList PropList;
	public TMthdList MthdList;
	public TEvntList EvntList;
	TSharedModeInfo SharedModeInfo;
	
	// Set when the timing of the component has to be recalculated; no test is run while it is set.
	protected boolean fDirtyTimingFlag;

	public TStringList getPrphModes(@Nullable TPrphItem selItm) {
		TStringList Result = new TStringList();
		//Returns the modes of the enabled peripheral items of the component.
		// If selItm != null and it yields any mode, only the modes of selItm are returned.
		TCpu targetCpu = peSts.TgtCpu;
		// Without a target CPU, the list is always empty.
		if (targetCpu == null) {
			return Result;
		}
		// Modes of selItm win. If it yields none, all enabled peripheral items are used.
		if (selItm != null) {
			processItem_4getPrphModes(selItm, Result);
			if (Result.count() > 0) {
				return Result;
			}
		}
		
		final List<TPrphItem> inspList = new ArrayList<TPrphItem>();
		PropList.getAllItems(inspList, Insp.enabledPeripheralItemsFilter);
		for (TPrphItem itm : inspList) {
			processItem_4getPrphModes(itm, Result);
		}	
		return Result;
	}
	
	/**
	 * Builds the timing model of the component and then runs the test script if there are no errors.
	 */
	public void beanTmgCheck(ScriptRunReason_ChangedItem changedItem) {
		TCompnt Bean = null;
		TCpu targetCpu = peSts.TgtCpu;
		if (targetCpu != null) {
			peSts.InsideBeanTmgCheck = true;
			try {
				peSts.Project.clearTimingErrors();
				check();
				// During the auto test of this component, error bit 0x40 stops the check before
				// timing is built and tested, unless every item error is a ts2 change error.
				if (((CompErrors & 0x40) != 0) && (peSts.AutoTestingBean != null) && (peSts.AutoTestingBean == this)
						&& peSts.AutoTest_TestRunning) {
					// During an auto test, stop unless all errors are TS2 change errors
					List<TInspItem> errItmsList = this.getAllItems(Insp.itemsWithErrorFilter);
					for (TInspItem itm : errItmsList) {
						if (!itm.isChgTs2Error()) {
							return;
						}
					}
				}
				peSts.Project.buildAllTiming();
				peSts.Project.showTiming(this, true, true);
			} finally {
				peSts.InsideBeanTmgCheck = false;
			}
			// This runs after the finally block, so InsideBeanTmgCheck is already false here.
			if (targetCpu == this) {
				peSts.Project.updateGlobalDefines(false);
			}
		} else {
			check();
		}
		
		if (getCompEnabled() == true) {
			// A component that inherits from another is checked through that component and is
			// never tested here itself.
			if (NodeInfo.Predecessor == true) {
				Bean = Beans.getBeanFromItem(NodeInfo.InheritsFrom);
				if (Bean != null) {
					if (changedItem == null) {
						Bean.doBeanCheck(false, true, null);
					}
					return;
				}
			}
			
			// The test runs only if no property has an error and no error bit other than 2 is set.
			// Bit 2 is the test error that clearTstErrors clears.
			if ((PropList.containsAnyError(true) == false) && ((getCompErrorsOnly() & (~2)) == 0)) {
				clearTstErrors();
				do_test(PEtypes.TCompTesting.ctTST);
			}
		}
	}
	
	public boolean canRunTest() {
		// CPU error bit 0x100 blocks the test only for components that use a peripheral
		// (FBeanUsesAnyPrph, set by setRes).
		if ((fDirtyTimingFlag == false)  && (ScriptCheckingDisabled == false) && (peSts.CompTesting == PEtypes.TCompTesting.ctNONE) &&
				(peSts.DestCompilerDesc != null) && (peSts.DestLanguageDesc != null) &&
				((peSts.TgtCpu != null) && ((FBeanUsesAnyPrph == false) || ((peSts.TgtCpu.CompErrors & 0x100) == 0)) && (peSts.GlobalScriptCheckingDisabled == false) && (peSts.Project.BeanTestDisabled == false) && (!peSts.isProjectFrozen()))) {
			return true;
		} else {
			return false;
		}				
	}
	
	/**
	 * Returns true when the test cannot run, the same as a passed test. An exception is logged and
	 * gives false.
	 */
	public boolean do_test(PEtypes.TCompTesting CT) {
		if (!canRunTest())
			return true;
		else {
			try {
				return test(CT);
			} catch (Exception e) {
				PEDebug.printStackTraceForDebug(e);
				return false;
			}
		}
	}

	public void clearTstErrors() {
		//Clears the test errors of the component and of its enabled inherited components.
		CompErrors &= ~(0x20);
		CompErrors &= ~(2);
		peSts.ErrAdapter.clearErrorsForOwner(4096, getCompName(), this);
		// Inherited components are visited from the last to the first, and only enabled ones are
		// cleared, recursively.
		int Ind = InhrItmsList.count();
		while (Ind > 0) {
			Ind--;
			TInhrItem Itm = (TInhrItem)InhrItmsList.get(Ind);
			TCompnt compnt = Itm.getBean();
			if ((Itm.isEnabled()) && (compnt != null)) {
				compnt.clearTstErrors();
			}
		}		
    }

	private boolean renamePeripheralsAfterLoading_processList(TInspList inspList) {
		if (inspList == null) {
			return false;
		}
		Collection<TPrphItem> changedItems = new ArrayList<>();
		// The filter renames as a side effect and accepts only the items it renamed. The caller
		// makes sure TgtCpu is not null.
		inspList.getAllItems(changedItems, new TInspList.IInspItemFilter<TPrphItem>() {
			@Override
			public int accepted(TInspItem item) {
				if (item instanceof TPrphItem) {
					if (peSts.TgtCpu.renameItemPeripheralAfterLoading((TPrphItem) item)) {
						return 1;
					}
				}
				return 0;
			}
		});
		if (changedItems.size() > 0) {
			return true;
		}
		return false;
	}
	
	public void renamePeripheralsAfterLoading() {
		if (peSts.TgtCpu == null) {
			return;
		}
		boolean AnyChange = false;
		// All three lists are processed even when an earlier one changed, because renaming happens
		// inside the filter. Combining these calls with a short-circuit or would skip renames.
		if (renamePeripheralsAfterLoading_processList(PropList)) {
			AnyChange = true;
		}
		if (renamePeripheralsAfterLoading_processList(MthdList)) {
			AnyChange = true;
		}
		if (renamePeripheralsAfterLoading_processList(EvntList)) {
			AnyChange = true;
		}
		if (AnyChange) {
			doBeanCheck(false, true, null);
		}
	}

	public boolean test(PEtypes.TCompTesting CT) {
		String WasDrvExt = "";            //* used to save the contents in MP.DriverExtension. */
		String RelDirDrv = "";            //* the relative name of the driver file */
		TStringList DummyFile = null;
		PEtypes.TExecutingScriptType EST;
		TMacroProcParam MPP = null;
		TInhrItem Itm = null;
		int Ind = 0;
		TMacroProcessor MP;
		boolean Del_PE_GENERATING;
	
		// Returns false while another test is running or the project is loading.
		if ((peSts.CompTesting == PEtypes.TCompTesting.ctNONE) && (peSts.Project.ProjectLoading == false)) {
			if (peSts.DestCompilerDesc == null) {
				//No compiler selected
				return true;
			}
			peSts.TgtCpu.mainTest();
			// Inherited components are tested before this one, except for ts2 tests, which run
			// only for this component.
			if (CT != PEtypes.TCompTesting.ctTS2) {			
				Ind = InhrItmsList.count();
				while (Ind > 0) {
					Ind--;
					Itm = (TInhrItem)InhrItmsList.get(Ind);
					TCompnt compnt = Itm.getBean();
					if ((Itm.isEnabled()) && (compnt != null)) {
						compnt.test(CT);
					}
				}
			}
			Del_PE_GENERATING = false;

			MP = peSts.MP;
			// The driver extension is switched to the script kind below and restored from this
			// copy in the finally block, even if the script throws.
			WasDrvExt = String.valueOf(MP.DriverExtension);
			DummyFile = new TStringList();
			try {
				switch (CT) {
					case ctTST:
						MP.DriverExtension.setLength(0);
						MP.DriverExtension.append("tst");
						EST = PEtypes.TExecutingScriptType.estTST;
						CompErrors &= ~(0x2);
						CompErrors &= ~(0x20);
						break;

					case ctTS2:
						EST = PEtypes.TExecutingScriptType.estTS2;
						MP.DriverExtension.setLength(0);
						MP.DriverExtension.append("ts2");
						CompErrors &= ~(0x4);
						break;
					default:
						DelphiSystem.Assert(false, "Unsupported TCompTesting inside test");
						EST = PEtypes.TExecutingScriptType.estTST; 
						break;
				}

				// While CompTesting is not ctNONE, canRunTest is false and test returns false, so
				// scripts run from here cannot start another test. It is reset to ctNONE in the
				// finally block.
				peSts.CompTesting = CT;
				updatePrgDefines(true);
				if ((CT == PEtypes.TCompTesting.ctTS2) && (peSts.Project.isGenerating() || peSts.McuInit || (peSts.AutoTest_TestRunning && peSts.autoTestCommonSettings.TestRunRGI))) {
					PrgDefines.addDefine("PE_GENERATING", "");
					Del_PE_GENERATING = true;
				}
				
				RelDirDrv = getSrcDriverRelFileName(false, false);
				if (!RelDirDrv.isEmpty()) {
					MPP = new TMacroProcParam(this, EST, null);
					MPP.relSysFileName = RelDirDrv;
					MPP.Implment = DummyFile;
					MPP.comp = this;
					assignPrgDefinesToMacroProcessor(MP);
					MP.convertSrc(MPP);                   //* Runs the test script of the component. */
				}
			} finally {
				// PE_GENERATING is removed only if this call added it, so a define set elsewhere
				// survives.
				if ((Del_PE_GENERATING) && (PrgDefines != null)) {
					PrgDefines.delSymbol("PE_GENERATING");
				}
				if (MPP != null) {
					MPP.Destroy();
					MPP = null;
				}
				MP.DriverExtension.setLength(0);
				MP.DriverExtension.append(WasDrvExt);
				MP.resetPrgDefines();
				MP.clearLocalDefines();
				peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
				DummyFile.Destroy();
				DummyFile = null;
			}
			// The result depends only on the errors of this component, not on those of inherited
			// components.
			if (getCompErrorsOnly() == 0) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean getCompEnabled() {
		// An unsupported component always reports disabled, whatever FCompEnabled holds.
		if (isUnsupported() == true) {
			return false;
		} else {
			return FCompEnabled;
		}
	}
	
	public void _setCompEnabled(boolean Ena)  {
		super.setCompEnabled(Ena);		
		if (Ena ==false) {
			clearErrors(false, false);
		}
		// The previous flag value is restored, not false, because this method recurses and may run
		// inside a timing check.
		boolean WasInsTmgChck = peSts.InsideBeanTmgCheck;
		try {
			peSts.InsideBeanTmgCheck = true;
			int Ind = InhrItmsList.count();
			while (Ind > 0) {
				Ind--;
				TInhrItem Itm = (TInhrItem)InhrItmsList.get(Ind);
				TCompnt compnt = Itm.getBean();
				if (compnt != null) {
					// An inherited component is enabled only while both this component and its
					// item are enabled.
					compnt._setCompEnabled((boolean)(getCompEnabled() && Itm.isEnabled()));
					// While the project loads, the inherited components are not checked.
					if ((getCompEnabled() == true) && (peSts.Project.ProjectLoading == false)) {
						compnt.setDirtyTimingFlag(true);
						compnt.doBeanCheck(false, true, null);
					} 
				}
			}
		} finally {
			peSts.InsideBeanTmgCheck = WasInsTmgChck;
		}

		refreshLinksToDescendants();
		applyOwnerSettingsThroughInterface();
		
		peSts.Project.checkInhrLinkItems();
		setCurrentLicence();
		
		if (peSts.Project.findNumbId(NodeType, getNumbId()) != null) {
			updateItems();
		}	
	}
	
	@Override
	public void setCompEnabled(boolean Ena) {
		// getCompEnabled is false for an unsupported component, so disabling one returns here.
		if (getCompEnabled() == Ena) {
			return;
		}    
		_setCompEnabled(Ena);      
		// Allocate or free the resources, except for a CPU component that is not the target CPU.
		if ((peSts.TgtCpu != null) && ((!(this instanceof TCpu)) || (this == peSts.TgtCpu))) {
			if (Ena) {
				setRes();
			} else {
				// When disabling, the timing is set before the resources are freed.
				setTiming();
				resetRes();
			}
		}
		// Only a non-CPU component, or the target CPU being enabled, sets the active CPU.
		if (((!(this instanceof TCpu)) || ((this == peSts.TgtCpu) && (Ena)))&& (!peSts.Project.ProjectLoading)) {
			setActiveCpu();
		}
		if (Ena == false) {
			removePropertyModelFromAllProperties();
			clearPrgDefines();
		}
	}	
	
	@Override
	public int getImageIndex() {
		if (isUnsupported()) {
			return 64;
		} else {
			return FImageIndex;
		}
	}
	
	@Override
	public String getCompType() {
		if (isUnsupported()) {
			return unsupportedBeanCompType;
		} else {
			return UtilsText.safeToString(FCompType);
		}
	}
	
	@Override
	public String getNodeNameWithEnhType() {
		// A component with a template gives "Name:Template[Type]", or "Template[Type]" when
		// McuInit is set.
		if ((componentTemplateName.length() == 0) || (this instanceof TCpu)) {
			return super.getNodeNameWithEnhType();
		} else if (peSts.McuInit) {
				return new StringBuilder(componentTemplateName).append("[").append(getCompType_4DisplayOnly()).append("]").toString();
			} else {
				return new StringBuilder(getCompName()).append(":").append(componentTemplateName).append("[").append(getCompType_4DisplayOnly()).append("]").toString();
			}
	}

	public boolean getPeripheralInitBean() {
		// True for components of the "Peripheral Initialization" level.
		return BeanLevel.equalsIgnoreCase("Peripheral Initialization");
	}
	
	/**
	 * Walks this component and its enabled inherited components depth first, children from the
	 * last list entry to the first. A null Bean is treated like this. Returning this means Bean
	 * was found and nothing follows it in this subtree; null means Bean was not found. Example
	 * with children [A, B] and no grandchildren: null gives B, B gives A, A gives this.
	 */
	public TCompnt getNext_Compnt(TCompnt Bean) {
		TCompnt Result = null;
		TInhrItem Itm = null;
		TCompnt InhrBean = null;
		boolean ReturnNextCompnt = false;
		
		ReturnNextCompnt = ((Bean == null) || (Bean == this));
		if (ReturnNextCompnt)
			Result = this;
		else
			Result = null;
		
		int Ind = InhrItmsList.count();
		while (Ind > 0) {
			Ind--;
			Itm = (TInhrItem)InhrItmsList.get(Ind);
			if (Itm.isEnabled()) {
                InhrBean = Itm.getBean();
                if (InhrBean != null) {
                    if (ReturnNextCompnt)
                        return InhrBean;
                    Result = InhrBean.getNext_Compnt(Bean);
                    // The child returned itself, so Bean was the last one in its subtree and the
                    // next enabled sibling is the answer.
                    if (Result == InhrBean) {
                        ReturnNextCompnt = true;
                        Result = this;
                    } else if (Result != null) {
                        return Result;
                    }
                }
			}
		}
		return Result;
    }	
	
	public void clearPrgDefines() {
		PrgDefines.clear();
		FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
	}
	
	public void makeMethodDefines(@NonNull TMP_Bindings mpBinding) {
		if (MthdList != null) {
			MthdList.makeDefines(mpBinding);
		}
	}

	public void makeEventDefines(@NonNull TMP_Bindings mpBinding) {
		//The EventModule symbol gets the method/event symbol prefix while the event defines are made, then it is restored.
		TInspItem Itm = null;
		
		if ((EvntList != null) && (EvntList.getCount() > 0)) {
			// The prefix is applied only when the first event's symbol is exactly "EventModule".
			// The finally block restores the symbol even if making the defines throws.
			if (peSts.MP_MethodEventSymbolPrefix.length() != 0) {
				Itm = EvntList.getItem(0);
				if ("EventModule".contentEquals(Itm.FSymbol)) {
					EvntList.getItem(0).setSymbol(peSts.MP_MethodEventSymbolPrefix + "EventModule");
				} else {
					Itm = null;
				}
			}
			try {
				EvntList.makeDefines(mpBinding);
			} finally {
				if (Itm != null) {
					Itm.setSymbol("EventModule");
				}
			}
		}
	}
	
	@Override
	public void makeDefines(TMP_Bindings mpBinding) {
		super.makeDefines(mpBinding);
		mpBinding.addDefine("BeanVersion", this.getComponentVersion());
		mpBinding.addDefine("ComponentRepositoryName", this.getComponentReference().getRepository().getName());
		String localPath = this.getComponentReference().getRepository().getLocalPath();
		assert(localPath != null);
		mpBinding.addDefine("ComponentRepositoryPath", localPath);
		
		IComponentReference sharedCompRef = getSharedComponentRef();
		if (sharedCompRef != null) {
			mpBinding.addDefine("SharedComponentType", sharedCompRef.getName());
			mpBinding.addDefine("SharedComponentUUID", sharedCompRef.getUUIDorName());
			TStringList SymbList = new TStringList();		
			// Items are read from last to first, so the list holds the symbols in reverse order.
			// Only items with a value are listed.
			for (int Ind = SharedModeInfo.SharedProperties.count() - 1; Ind >= 0; Ind--) {
				TInspItem Itm = (TInspItem)SharedModeInfo.SharedProperties.get(Ind);
				if (Itm.getHasValue()) {
					SymbList.add(Itm.getSymbol());
				}
			}
			mpBinding.addList("SharedProperties", new TListInfo(Macros.TListType.ltSTRINGLIST, SymbList));
			SymbList = null;
		} else if (NodeInfo.Predecessor && Beans.getBeanFromItem(NodeInfo.InheritsFrom).isItShared_LDD()) {
			mpBinding.addDefine("SharingComponentName", Beans.getBeanFromItem(NodeInfo.InheritsFrom).getCompName());
		}
		
		if (componentTemplateName.length() != 0) {
			mpBinding.addDefine("BeanTemplate", componentTemplateName);
		}
		if (getCodeGenerationMode() == Types.TGenCodeMode.gcmSMART) { 
		    mpBinding.addDefine("BeanGen_Preserve_User_Changes", "");       
		}		
	
		if (FAllocateAllLicenses) {
			TStringList SymbList = new TStringList();
			// A copy is handed to the binding, so FAllocatedLicenses itself is not passed on.
			SymbList.assign(FAllocatedLicenses);
			mpBinding.addList("ComponentAllocatedLicenses", new TListInfo(Macros.TListType.ltSTRINGLIST, SymbList));
			SymbList = null;
        }
		
		if (PropList != null)
			PropList.makeDefines(mpBinding);
		makeMethodDefines(mpBinding);
		makeEventDefines(mpBinding);
	}

	// Returns true if the defines were updated; returns false if an update of this component is already in progress.
	// With updateInhrLinks, the defines of the linked and inherited components are updated first.
	public boolean updatePrgDefines(boolean updateInhrLinks) {
		// A component already being updated returns at once, so cyclic or shared links between
		// components cannot recurse without end.
		if (FBeanPrgDefinesUpdated == Beans.TBeanPrgDefinesUpdated.bpdUPDATING)
			return false;
		Beans.TBeanPrgDefinesUpdated wasBPD = FBeanPrgDefinesUpdated;
		FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdUPDATING;
	
		if (updateInhrLinks && (PropList != null) && ((ContainsLinkToAnyBean) || (InhrItmsList.count() > 0))) {
			java.util.List<TInspItem> l = new ArrayList<>();
			PropList.getAllItems(l, new TInspList.IInspItemFilter<TInspItem>() {
				@Override
				public int accepted(TInspItem item) {
					if (item.isEnabled()) {
						TCompnt compnt = null; 
						if (item instanceof TInhrLinkItem) {
							compnt = ((TInhrLinkItem) item).getLinkedComponent();
						} else if (item instanceof TInhrItem) {
							compnt = ((TInhrItem) item).getBean();
						}
						if (compnt != null) {
							compnt.updatePrgDefines(true);
						}
					}
					// The filter never accepts an item, so the list stays empty; the walk is used
					// only to update the linked and inherited components first.
					return 0;
				}
			});
		}
		// Recalculate only if the defines were not up to date on entry, or if a linked component
		// reset them to not updated while the links were processed. Otherwise the previous state
		// is put back.
		if ((wasBPD == Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED) || (FBeanPrgDefinesUpdated == Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED)) {
			clearPrgDefines();
			// clearPrgDefines sets the state to not updated, so it is set to updating again; a
			// nested call reached from makeDefines then returns false instead of rebuilding.
			FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdUPDATING;
			makeDefines(PrgDefines);
			FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdUPDATED;
		} else {
			FBeanPrgDefinesUpdated = wasBPD;
		}
		return true;
	}    
		
	public void setCustomPeripheralNames(@NonNull TCpu cpu) {
		List<TPrphNameItem> list = this.getAllItems(Insp.enabledPeripheralNameItemsFilter);
		for (TPrphNameItem itm : list) {
			itm.setCustomName(cpu);
		}	
	}
	
	@Override
	public void setRes() {
		if (peSts.TgtCpu != null) {
			// Reset first and set again only if some variant is allocated. canRunTest uses this
			// flag.
			FBeanUsesAnyPrph = false;
			boolean wasInsideTmgCheck = peSts.InsideBeanTmgCheck;
			try {
				peSts.InsideBeanTmgCheck = true;
				//finding the variants
			    List<TVrntItem> listVrntItms = this.getAllItems(Insp.variantItemsFilter);
			    for (TVrntItem itm : listVrntItms) {
			    	if (itm.do_alloc(false)) {
			    		FBeanUsesAnyPrph = true;
			    	}
			    }
			    
	            IPropertyModel propertyModel =  peSts.TgtCpu.getPropertyModel();
	            if (propertyModel != null) {
	                //finding the enabled property model items
				    List<TInspItem> listPropModelItms = this.getAllItems(Insp.enabledPropertyModelItemsFilter);
				    for (TInspItem itm : listPropModelItms) {
		                itm.setPropertyModelRequirements(peSts.TgtCpu, propertyModel);
				    }
	            }
	            //finding the enabled inherited beans and iterate on them
			    List<TInhrItem> listInhrItms = this.getInheritedItems(true);
			    for (TInhrItem itm : listInhrItms) {
		             TCompnt inhrComp = itm.getBean();
		             if (inhrComp != null) {
		            	 inhrComp.setRes();
		             }
			    }
			} finally {
				peSts.InsideBeanTmgCheck = wasInsideTmgCheck;
			}
		}
	}
	
	//Frees the resources used by the component and, recursively, by its enabled inherited components.
	@Override
	public void resetRes() {
		if (peSts.TgtCpu != null) {
			boolean WasInsTmgChck = peSts.InsideBeanTmgCheck;
			peSts.InsideBeanTmgCheck = true;
			try {
				// finding the used variants and free by them.
			    List<TVrntItem> listVrntItms = this.getAllItems(Insp.variantItemsFilter);
			    for (TVrntItem itm : listVrntItms) {
		             itm.do_dealloc(true);
			    }
			    
	            // The property model is read only if it is already initialized.
	            IPropertyModel propertyModel =  peSts.TgtCpu.isPropertyModelInitialized() ? peSts.TgtCpu.getPropertyModel() : null;
	            if (propertyModel != null) {
	                //finding the enabled property model items
				    List<TInspItem> listPropModelItms = this.getAllItems(Insp.enabledPropertyModelItemsFilter);
				    for (TInspItem itm : listPropModelItms) {
		                itm.resetPropertyModelRequirements(propertyModel);
				    }
	            }
			    List<TInhrItem> listInhrItms = this.getInheritedItems(true);
			    for (TInhrItem itm : listInhrItms) {
		             TCompnt inhrCompnt = itm.getBean();
		             if (inhrCompnt != null) {
		            	 inhrCompnt.resetRes();
		             }
			    }
		    } finally {
		        peSts.InsideBeanTmgCheck = WasInsTmgChck;
		    }
			// Family owners are checked after all resources, including the inherited components'
			// resources, have been freed.
			peSts.Project.checkFamilyOwners();
		}
	}
}
