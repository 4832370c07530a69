package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.cpumodel.TRegisterBunch;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.CpuItems;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.TAddrItem;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TCpuSpeedModeItem;
import com.lorridor.core.inspector.items.TEnumGrupItem;
import com.lorridor.core.inspector.items.TEnumItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TAddrChangeDef;
import com.lorridor.core.pe.TInitSeqCategory;
import com.lorridor.core.pe.TInitSeqItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.internal.UnsupportedComponentReference;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.HashPExMap;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.math.BigInteger;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {
  @NonNull
	public String        CpuDatabaseName = "";
  @NonNull
	public String        Producer = "";
	@NonNull
	protected String manualVersion = "";
  @NonNull
  protected String FSubFamily = "";

  public TStringList FRenamedPeripherals;
  public TClonedSource clonedSource;
  private TCompntList mergedOwnerTimingItemList;
  private Map<String,MergedPartialTimingRequirements> mergedPartialTimingRequirements;
  private TMP_Bindings FClearedPrgDefines;
  public StringBuffer FNotInitedCPUvariant;

  private boolean indexedSpeedModes;  
	private List<TAddrItem> FMemoryUsers;
	protected Map<String, String> pluginExtraSymbols;

	protected Map<String, Collection<TInterruptUser>> interruptUsers;

	public TAddrChangeDef AddrRangeChange;
	public IOTypes.TOrientation Orientation = IOTypes.TOrientation.orUP;

  public TCpuSpeedModeItem oldSpeedModes_MainPrescalerItems[];

  private TEnumGrupItem FInitUnusedIOPinsItem;
  private TEnumItem        FInitUnusedIOPinsItem_Pull;
  private TEnumItem        FInitUnusedIOPinsItem_ODE;
  private TEnumItem        FInitUnusedIOPinsItem_OutputValue;
  private TPortItem        FInitUnusedPinItem;

  public TStringList SharedDevs;
  private TStringList FSharedPrescList;
  private TStringList FWriteOncePrescalers;
  protected TStringList FFixedClockPrescalers;

  public TStringList FCPUmodelState;
  public boolean IsCPUmodelInited;
  public boolean UserInitSeq;
  private TObjectList FInitSeqItems;
  public TStringList ReinitedRegs;
  public TStringList UsedPeripheries;
	TStringList F_PESL_CFG;
  TStringList FForeignClockUsers;
  public TStringList FCPU_variant_SpecRegList;
  TObjectList FSharedPeripheralItems;
  Map<String, TControlRegDevice> volatileRegistersMap;

	public CpuComponents.TShowAdditionallyModifiedRegs showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.DO_NOT_SHOW;

	private HashPExMap<Set<String>> fSpecRegsNamesHash;
	private Map<String,TStringList> fADpinsHash;

	@Nullable
	private IPropertyModel propertyModel = null;
	@Nullable
	private IPinsModel pinsModel = null;

	public void setDefaultNames(boolean resetHashes) {}
	public boolean getRegisterBunch(String ResName, TRegisterBunch RB){ return false; }

	/**
	 * Names the database entry as '_' plus the component name, so "Foo" becomes "_Foo". The
	 * unsupported-component placeholder name leaves CpuDatabaseName unchanged.
	 */
	public void create_InitDefaults(String CompName) {
		if(pluginExtraSymbols==null) pluginExtraSymbols=new HashMap<>();
		if(!"@ Unsupported Component @".contentEquals(CompName))
		CpuDatabaseName = '_'+CompName;
    }

	/**
	 * InsideChecking and ScriptCheckingDisabled stay true for the whole setup and are cleared only
	 * near the end. The component starts disabled.
	 */
	public TCpu(@NonNull IComponentReference compRef, @NonNull TPE_Sts PE_Sts) {
	  super(compRef, PE_Sts);
	  _init();
    create_InitDefaults(compRef.getName());
	  mergedOwnerTimingItemList = new TCompntList(this, PE_Sts);
	  showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.DO_NOT_SHOW;
	  setCodeGenerationMode(Types.TGenCodeMode.gcmALWAYS_WRITE);
	  InsideChecking = true;
	  ScriptCheckingDisabled = true;
	  setCompEnabled(false);
	  shortcutName = "Cpu";
	  // Property lookups are skipped when there is no property list or the component is
	  // unsupported, so the fields below may stay null.
	  if(!(PropList==null||isUnsupported())){
      try {
        // A cast failure is only logged and leaves the field null. A missing symbol also leaves it
        // null, because casting null does not throw.
        FInitUnusedIOPinsItem = (TEnumGrupItem)findBySymbol("InitUnusedIOpins");
      } catch (ClassCastException e) {
        Utils_Console.logConsoleError_Internal("Invalid property type 'InitUnusedIOpins', expected TEnumGrupItem"
                +" in component: "+getNodeNameWithType());
      }
      try {
        FInitUnusedIOPinsItem_Pull = (TEnumItem)findBySymbol("InitUnusedIOPull");
      }  catch (ClassCastException e) {
        Utils_Console.logConsoleError_Internal("Invalid property type 'InitUnusedIOPull', expected TEnumItem"
                +" in component: "+getNodeNameWithType());
      }
      try {
        FInitUnusedIOPinsItem_ODE = (TEnumItem)findBySymbol("InitUnusedIO_ODE"); 
      }  catch (ClassCastException e) {
        Utils_Console.logConsoleError_Internal("Invalid property type 'InitUnusedIO_ODE', expected TEnumItem"
                +" in component: "+getNodeNameWithType());
      }
      try {
        FInitUnusedIOPinsItem_OutputValue = (TEnumItem)findBySymbol("InitUnusedIO_OutputValue");
      }  catch (ClassCastException e) {
        Utils_Console.logConsoleError_Internal("Invalid property type 'InitUnusedIO_OutputValue', expected TEnumItem"
                +" in component: "+getNodeNameWithType());
      }

      // The unused-pin port item exists only if the "InitUnusedIOpins" group was found.
      if(FInitUnusedIOPinsItem!=null) {
        FInitUnusedPinItem = new TPortItem(EvntList);
        FInitUnusedPinItem.init();
        FInitUnusedPinItem.setPortType(Hw_Items.TPortType.pt_PIN);
        FInitUnusedPinItem.setAllocate(false);
      }

      // The array is indexed by ordinal, so it must be long enough for every mode in
      // OLD_SUPPORTED_SPEED_MODES_ENUMSET.
      for (Types.TSpeedMode Speed : Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET) {
        oldSpeedModes_MainPrescalerItems[Speed.ordinal()] =
                (TCpuSpeedModeItem)findBySymbol(Speed.getCapName() + "SpeedClock");

        // With an indexed speed-mode-list the old style 'SpeedClock' property
        // is not expected (error detection only)
        if(oldSpeedModes_MainPrescalerItems[Speed.ordinal()]!=null && indexedSpeedModes){
          Utils_Console.logConsoleError_Internal(getNodeNameWithType()
              +": Main Prescaler property not expected for processor component with indexed speed-mode-list"
              +", see symbol=\""+Speed.getCapName() + "SpeedClock\".");
        }
      }
	    // Without an indexed speed-mode list, the high-speed mode must exist as a TBoolGrupItem.
	    // It is forced on and read-only. If it is missing or of another type, error 1312 is queued
	    // and an internal error added.
	    if(indexedSpeedModes==false){
		    TInspItem Itm = findBySymbol(Types.TSpeedMode.speedHIGH.getCapName() + "Speed");
        if(Itm!=null && Itm instanceof TBoolGrupItem) {
          ((TBoolGrupItem)Itm).setValue(true);
          Itm.setItemReadOnly(true);
          Itm.setReadOnly(true);
		    } else{
          ErrorAdapter.enqueueError(1312, getNodeNameWithType(),
              "Speed Mode not found in the processor component"
              +", symbol=\""+Types.TSpeedMode.speedHIGH.getCapName() + "Speed\".");
          addError(PEtypes.TErrorType.errINTERNAL_LOG, "High speed mode property not found in the processor component");
		    }
		  }
	    if(PE_Sts.McuInit){
        CpuItems.reorganizeCpuPropertiesForMcuInit(PropList);
      }
    }
	  NodeType = Cnfgrtns.TNodeType.ntCPU;
	  Orientation = IOTypes.TOrientation.orLEFT;
	  FClearedPrgDefines = null;
	  UsedPeripheries = new TStringList();
	  UsedPeripheries.setSorted(true);
    // In debug mode a duplicate peripheral raises an error; otherwise it is silently ignored.
    if(PEDebug.isFSLdebug()) {
      UsedPeripheries.duplicates = Classes.TDuplicates.dupError;
	  } else {
      UsedPeripheries.duplicates = Classes.TDuplicates.dupIgnore;
    }
	  ReinitedRegs = new TStringList();
	  ReinitedRegs.setSorted(true);
	  interruptUsers = new HashMap<>();
	  FForeignClockUsers = new TStringList();
	  FForeignClockUsers.setSorted(true);
	  // Foreign clock users must be unique, unlike SharedDevs, which accepts duplicates.
	  FForeignClockUsers.duplicates = Classes.TDuplicates.dupError;
	  FMemoryUsers = new Vector<TAddrItem>();
	  SharedDevs = new TStringList();
	  SharedDevs.setSorted(true);
	  SharedDevs.duplicates = Classes.TDuplicates.dupAccept;
	  mergedPartialTimingRequirements = new HashMap<>();
	  FSharedPeripheralItems = TObjectList.create();
	  setIVTtype(PEtypes.TIVTtype.first());
	  InsideChecking = false;
	  ScriptCheckingDisabled = false;
	  // Database values only fill fields that are still empty, so values already set are kept.
	  // Only the first variant is used, and only when no variant is stored yet.
	  if(!compRef.isUnsupported()) {
      IProcessorDBInfo dbInfo = Config.getProcessorComponentDBInfo(getComponentReference(), null);
      if(dbInfo!=null) {
        setIntMemSizes(dbInfo.getIntMemSizes());
        if(FNotInitedCPUvariant.length() == 0) {
          List<String> variants = dbInfo.getCpuVariants();
          if(variants!=null && variants.size()>0) {
            FNotInitedCPUvariant.setLength(0);
            FNotInitedCPUvariant.append(variants.get(0));
          }
        }
	      if(Producer.isEmpty()) Producer = dbInfo.getProducer();
	      if(getFamily().isEmpty()) setFamily(dbInfo.getFamily());
	      if(FSubFamily.isEmpty()) {
	        FSubFamily = dbInfo.getSubFamily4Display();
        }
      }
	  }
    AddrRangeChange.PageEndAddr = BigInteger.ONE.negate();
    AddrRangeChange.Range1Name.setLength(0);
    AddrRangeChange.Range1Name.append("DATA");
    AddrRangeChange.Range2Name.setLength(0);
    AddrRangeChange.Range2Name.append("CODE");
	  fSpecRegsNamesHash = new HashPExMap<Set<String>>(true);
	  fADpinsHash = new HashMap<String, TStringList>();
	  manualVersion = "manual revision not specified";
	  FInitSeqItems = TObjectList.create(true);
	}

	/**
	 * This constructor forces the reference to an unsupported one. It runs only _init and the
	 * defaults, so none of the lists, property items or database values set by the other
	 * constructor are created here.
	 */
	public TCpu(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) {
    super(UnsupportedComponentReference.ensureUnsupportedComponent(cpuRef), PE_Sts);
    _init();
    create_InitDefaults(cpuRef.getName());
  }

  public void fixCompTypeForClonedSrc(String ACompType) {
    FCompType.setLength(0);
    FCompType.append(ACompType);
  }

  /**
   * Items are cleared, not destroyed, here. The list object itself is destroyed in Destroy.
   * Exactly 16 category slots are released, so InitSeqCategories must hold at least 16 entries.
   */
  private void freeInitSeqCategories(){
		if(FInitSeqItems!=null) FInitSeqItems.clear();
	  int CatId=1;
    while(CatId<=16){
      SysUtils.DestroyNotNil(InitSeqCategories[CatId-1]);
      InitSeqCategories[CatId-1] = null;
			CatId++;
    }
	}
  /**
   * True as soon as any of the 16 category slots is set.
   */
  public boolean containsInitSeqCategories(){
    boolean Result = false;
    int CatId = 1;
    while(CatId<=16){
      if(InitSeqCategories[CatId-1] != null){
        Result = true;
        break;
      }
			CatId++;
    }
    return Result;
	}

  private static void getInitSeqItems_updateBeanItem(TCompnt Bean, TInitSeqItem ISItem){
    assert Bean != null;
    assert ISItem != null;
    ISItem.ItmName.setLength(0);
    ISItem.ItmName.append(Bean.getNodeNameWithType());
    ISItem.Enabled = Bean.isEnabled();
    ISItem.ImageIndex = Bean.getImageIndex();
  }

  /**
   * A component already in the list keeps its position and only gets a fresh OriginalOrder. A new
   * one is appended, then moved to NewBeanItemPos. The counter is pre-incremented, so with a
   * marker order of 5 the next three components get 6, 7 and 8.
   */
  private void getInitSeqItems_addBeanItem(TCompnt Bean, SYSTEM_PLONGINT NewBeanItemPos, SYSTEM_PLONGINT BeanOrdr) {
    int Ind;
    TInitSeqItem Item = null;
    // predecessor components are not included
    if(Bean.NodeInfo.Predecessor) return;
    Ind = FInitSeqItems.count();
    while(Ind > 0){
      Ind--;
      if(((TInitSeqItem)FInitSeqItems.get(Ind)).CompNumb != Bean.CompNumb) continue;
      BeanOrdr.val++;
      ((TInitSeqItem)FInitSeqItems.get(Ind)).OriginalOrder = BeanOrdr.val;
      return;
    }
    Item = addInitSeqItem();
    Ind = FInitSeqItems.indexOf(Item);
    // Advancing the insert position keeps later components after this one instead of ahead of it.
    FInitSeqItems.move(Ind, NewBeanItemPos.val);
    // position of next item
    NewBeanItemPos.val++;
    Item.CompNumb = Bean.CompNumb;
    BeanOrdr.val++;
    Item.OriginalOrder = BeanOrdr.val;
    Item.addCategory(10);
    int CatId=9;
    while(CatId<=11){
      Item.addCategory(CatId);
      CatId++;
    }
    getInitSeqItems_updateBeanItem(Bean, Item);
	}

  /**
   * Rebuilds the init sequence around the marker item "$DEFAULT:POSITION:OF:BEANS:INIT:CODE$" and
   * returns the live FInitSeqItems list itself, not a copy. The marker is required. If the list is
   * empty or lacks it, BeanOrdr stays -1 and the assertion below fails.
   */
  public TObjectList getInitSeqItems() {
    TObjectList Result = null;
    int NewBeanItemPos = 0;
    int BeanOrdr = 0;
    int Ind = 0;
    TInitSeqItem Item = null;
    TCompnt Bean = null;
    BeanOrdr = -1;
    // find the marker of the default position of component init code
    NewBeanItemPos = FInitSeqItems.count();
    // Searches backwards, so the last marker wins. Components are inserted at the marker's index,
    // and their order numbers continue from the marker's OriginalOrder.
    while(NewBeanItemPos>0){
      NewBeanItemPos--;
      if("$DEFAULT:POSITION:OF:BEANS:INIT:CODE$".contentEquals(((TInitSeqItem)FInitSeqItems.get(NewBeanItemPos)).ItmName)) {
        BeanOrdr = ((TInitSeqItem)FInitSeqItems.get(NewBeanItemPos)).OriginalOrder;
        DelphiSystem.Assert((BeanOrdr >= 0),"");
        break;
      } else if(NewBeanItemPos==0) {
        NewBeanItemPos = FInitSeqItems.count();
        break;
      }
    }
    DelphiSystem.Assert((BeanOrdr>=0), "TCpu.getInitSeqItems, BeanOrdr >= 0");
    Result = FInitSeqItems;
    if(peSts.Project != null){
      // With a user-defined sequence, the user's ordering is kept and only stale links are
      // dropped. Otherwise every component item is removed so all are re-added in generation
      // order. Items with CompNumb 0 survive in both cases.
      if(UserInitSeq) {
        // drop links to components that no longer exist
        Ind = FInitSeqItems.count();
        // Iterating downwards keeps the indexes still to visit valid after a delete.
        while(Ind>0){
          Ind--;
          Item = (TInitSeqItem)FInitSeqItems.get(Ind);
          if(Item.CompNumb == 0){ // predefined item
            // keep Item
          } else {
            Bean = (TCompnt)peSts.Project.findNumbId(Cnfgrtns.TNodeType.ntBEAN, Item.CompNumb);
            if(Bean == null){
              FInitSeqItems.delete(Ind);
            } else {
              getInitSeqItems_updateBeanItem(Bean, Item);
            }
          }
        }
      }
      else {
        // release all items with links to components
        Ind = FInitSeqItems.count();
        while(Ind>0){
          Ind--;
          if(((TInitSeqItem)FInitSeqItems.get(Ind)).CompNumb>0)
            FInitSeqItems.delete(Ind);
        }
      }
      //list of sorted components in Project
      List<TCompnt> componentOrder = peSts.Project.prepareGenerationOrder(null, "", 2);
      // The SYSTEM_PLONGINT wrappers carry position and order in and out of the helper, so each
      // new item lands after the previous one.
      for (TCompnt component : componentOrder) {
        SYSTEM_PLONGINT ref1_NewBeanItemPos = new SYSTEM_PLONGINT(NewBeanItemPos);
        SYSTEM_PLONGINT ref2_BeanOrdr = new SYSTEM_PLONGINT(BeanOrdr);
        getInitSeqItems_addBeanItem(component, ref1_NewBeanItemPos, ref2_BeanOrdr);
        NewBeanItemPos = ref1_NewBeanItemPos.val;
        BeanOrdr       = ref2_BeanOrdr.val;
      }
    }
    return Result;
  }


  /**
   * New items are always appended. Callers that need another position move them afterwards.
   */
  public TInitSeqItem addInitSeqItem(){
    TInitSeqItem Result = null;
    Result = new TInitSeqItem();
    FInitSeqItems.add(Result);
    return Result;
  }



	/**
	 * The pins and property models are reset inside a transaction before being dropped. Local
	 * copies are used so each field is read once.
	 */
	@Override
  public void Destroy() {
		IPinsModel lPinsModel = pinsModel;
		if(lPinsModel!=null) {
      lPinsModel.beginTransaction(false);
      lPinsModel.resetAllPinSigsRoutingAndFunctionalProperties();
      pinsModel = null;
    }
    IPropertyModel lPropertyModel = propertyModel;
    if(lPropertyModel!=null) {
      lPropertyModel.beginTransaction(false);
      lPropertyModel.removeAllPropertyModelRequirements();
      propertyModel = null;
    }
    freeInitSeqCategories();
	  SysUtils.DestroyNotNil(FInitSeqItems);
	  FInitSeqItems = null;
	  SysUtils.DestroyNotNil(FRenamedPeripherals);
	  FRenamedPeripherals = null;
	  SysUtils.DestroyNotNil(clonedSource);
	  clonedSource = null;
	  SysUtils.DestroyNotNil(mergedOwnerTimingItemList);
	  mergedOwnerTimingItemList = null;
		// Frees the stored objects together with the list.
		Utils_Mem.freeStringsWithObjects(FSharedPrescList);
	  FSharedPrescList = null;
	  SysUtils.DestroyNotNil(FWriteOncePrescalers);
	  FWriteOncePrescalers = null;
	  SysUtils.DestroyNotNil(FFixedClockPrescalers);
	  FFixedClockPrescalers = null;
	  SysUtils.DestroyNotNil(FClearedPrgDefines);
	  FClearedPrgDefines = null;
	  SysUtils.DestroyNotNil(UsedPeripheries);
	  UsedPeripheries = null;
	  SysUtils.DestroyNotNil(ReinitedRegs);
	  ReinitedRegs = null;
	  deleteAllInterruptUsers();
    interruptUsers = null;
	  SysUtils.DestroyNotNil(FForeignClockUsers);
	  FForeignClockUsers = null;
	  FMemoryUsers = null;
	  SysUtils.DestroyNotNil(SharedDevs);
	  SharedDevs = null;
	  mergedPartialTimingRequirements = null;
	  SysUtils.DestroyNotNil(CompilerProperties);
	  CompilerProperties = null;
	  // The global target processor is cleared only when it still points to this instance.
	  if(peSts!=null && peSts.TgtCpu == this) peSts.TgtCpu = null;
    volatileRegistersMap = null;
    SysUtils.DestroyNotNil(FCPUmodelState);
    FCPUmodelState = null;
    SysUtils.DestroyNotNil(FSharedPeripheralItems);
    FSharedPeripheralItems = null;
		SysUtils.DestroyNotNil(F_PESL_CFG);
	  F_PESL_CFG = null;
	  FInitUnusedIOPinsItem = null;
	  if(FInitUnusedPinItem!=null){
	    FInitUnusedPinItem.do_destroy();
	    FInitUnusedPinItem = null;
	  }
	  SysUtils.DestroyNotNil(FCPU_variant_SpecRegList);
	  FCPU_variant_SpecRegList = null;
	  SysUtils.DestroyNotNil(fSpecRegsNamesHash);
	  fSpecRegsNamesHash = null;
	  if(fADpinsHash!=null) fADpinsHash.clear();
    fADpinsHash = null;
    
    pluginExtraSymbols = null;
	  
	  // IsCPUmodelInited is reset after the base destructor has run.
	  super.Destroy();
	  IsCPUmodelInited = false;
	}

	/**
	 * Drops only the volatile register map. All other loaded state is kept.
	 */
	public void freeLoadedCpu() {
    volatileRegistersMap = null;
	}

	public BigInteger FMaxVolatileRegisterAddress = BigInteger.ZERO;
	public BigInteger getMaxVolatileRegisterAddress() {
		return FMaxVolatileRegisterAddress;
	}

    public abstract TStringList getVolatileRegisters();
    abstract public @Nullable Set<String> getSpecialRegisterNamesUpperCase(String aDbName);

	public boolean isCloned() {
	  if(clonedSource!=null){
	  		return true;
	  }
	  return false;
	}

	public TInitSeqCategory[] InitSeqCategories;
  public TCompntList CompilerProperties;
}
