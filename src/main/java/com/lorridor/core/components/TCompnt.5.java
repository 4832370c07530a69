package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TInitCodeItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import mhc.runtime.pas.SYSTEM;

/**
 * Component node whose settings are split into property, method and event inspector lists. It
 * saves and loads them as "Properties", "Methods" and "Events" sections, and it owns inherited
 * sub-components through TInhrItem entries.
 */
public class TCompnt 
  extends TCompPred
  implements IPackageFilter {

  
  public boolean DemoDriverSupported;
  
  public boolean ContainsLinkToAnyBean;
  
  /**
   * Both lists are rebuilt from PropList by inspListChanged, so they hold only items that existed
   * at the last rebuild.
   */
  public TObjectList         InitCodeItmsList;
  public TObjectList         InhrItmsList;
  
  private boolean isComponentUnsupported;
  private TStringList unsupportedBeanSettings;
  
  /**
   * Reset to bpdNOT_UPDATED whenever this component or a linked one is renamed, so the defines are
   * recomputed.
   */
  public Beans.TBeanPrgDefinesUpdated FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;

  TSharedModeInfo SharedModeInfo;
  
  @NonNull
  protected String componentTemplateName = "";
  
  public TPropList PropList;
  public TMthdList MthdList;
  public TEvntList EvntList;

  private boolean speedItemsInvalidated;


  public boolean loadItemsState(TAbstractStorage strg, int options) {
    boolean Result = false;
    
    String loadingFrom = peSts.LoadingTemplateState ? "template" : "project";
    
    if (PEDebug.isCDEdebug()) {
      String compVersionLoaded = strg.loadString("BeanVersion", getComponentVersion());
      // The version check runs only in CDE debug mode. StrCmp above zero means the stored version
      // string sorts after the current one, which is reported as newer.
      if (!compVersionLoaded.contentEquals(getComponentVersion()) && !isUnsupported()) {
        if (SYSTEM.StrCmp(compVersionLoaded, getComponentVersion()) > 0) 
          Utils_Console.logConsole_CDE("WARNING: Component "+getCompType()+" was stored in the "+loadingFrom+" in newer version: "+compVersionLoaded+">"+getComponentVersion());
        else
          if (PEDebug.isDebugLoadingPrjStatus())
          Utils_Console.logConsole_CDE("Warning: Component "+getCompType()+" was stored in the "+loadingFrom+" in older version.");
      }
    }
    
    // When light errors are unsupported, the stored flag is still read so the storage cursor moves
    // past it, but its value is discarded.
    if (getLightErrorsSupported()) 
      setLightErrorsIgnored(strg.loadBoolean("LightErrorsIgnored", getLightErrorsIgnored()));
    else
      strg.loadCorrectBoolean("LightErrorsIgnored", false);
    
    if (SharedModeInfo != null) loadSharedComponentRef(strg);
        
    // Without a "Properties" section nothing is loaded and false is returned. Every other path
    // returns true.
    if (!strg.loadCorrectSection("Properties")) return Result;

    PropList.loadState(strg, options);
    
    // skip item states that were not consumed by the list
    while (!strg.isCorrectSectionEnd("Methods", "Properties")) {
      if (strg.loadCorrectSection("ItemState")) {
        
      } else {
        if (PropList.skipItemState(strg, true, options)) {
          
        } else break;
      }
    }
    
    // Anything still unread inside Properties is dropped here, so the cursor is positioned for
    // Methods.
    strg.skipUntilSectionEnd("", "Properties");
    
    if (strg.loadCorrectSection("Methods")) {
      
      if (MthdList != null) {
        MthdList.loadState(strg, options);
        while (strg.loadCorrectSection("ItemState")) {
          MthdList.skipItemState(strg, true, options);
        }
      }
      
      while (!strg.isCorrectSectionEnd("Events", "Methods")) {
        if (strg.loadCorrectSection("ItemState")) {
          
        } else {
          // With no method list, PropList's skipper is used to step over the stale method entries.
          if (MthdList != null ? MthdList.skipItemState(strg, true, options) : PropList.skipItemState(strg, true, options)) {
            
          } else break;
        }
      }
      
      strg.skipUntilSectionEnd("", "Methods");
    }
    
    if (strg.loadCorrectSection("Events")) {
      
      if (EvntList != null) {
        EvntList.loadState(strg, options);
        while (strg.loadCorrectSection("ItemState")) {
          EvntList.skipItemState(strg, true, options);
        }
      }
      
      strg.skipUntilSectionEnd("", "Events");
    }
    
    return true;
  }  
  
  
  @Deprecated
  public boolean loadItemsState(TAbstractStorage Strg) {
    return loadItemsState(Strg, 0);
  }
  
  @Deprecated
  public void saveItemsState(TAbstractStorage Strg) {
    saveItemsState(Strg, 0);
  }
  
  
  public void saveItemsState(TAbstractStorage Strg, int options) {
    HashSet<String> checkUniqueSymbols = null;
    
    
    Strg.saveString("BeanVersion", getComponentVersion());
    if (getLightErrorsIgnored()) {
      // Saving the ignored flag requires support for light errors. loadItemsState relies on this
      // pairing.
      DelphiSystem.Assert(getLightErrorsSupported(), "TCompnt.saveItemsState: LightErrorsIgnored => LightErrorsSupported");
      Strg.saveBoolean("LightErrorsIgnored", getLightErrorsIgnored());
    }
    
    IComponentReference sharedCompRef = this.getSharedComponentRef();
    if (sharedCompRef != null) {
      Strg.saveString("SharedComponentRepository", sharedCompRef.getRepository().getURL());
      Strg.saveString("SharedComponentUUID", sharedCompRef.getUUIDorName());
      Strg.saveString("SharedComponentType", sharedCompRef.getName());
    }
    
    if (!peSts.Insp_doNotSaveInspectorItemState) {
      if (this.isUnsupported()) {
        // Unsupported components write back their raw settings unchanged instead of sections, so
        // they round-trip without being parsed.
        if (unsupportedBeanSettings != null) Strg.addData(unsupportedBeanSettings); 
      } else {
        if (PEDebug.isCDEdebug()) {
          // Duplicate-symbol checking exists only in CDE debug mode. The set is cleared per
          // section, so duplicates are detected only within one section.
          checkUniqueSymbols = new HashSet<String>();
        }
        Strg.saveSection("Properties", true);
        PropList.saveState(Strg, checkUniqueSymbols, options);
        Strg.saveSectionEnd("", "Properties", false);
        if (MthdList != null) {
          Strg.saveSection("Methods", true);
          if (checkUniqueSymbols != null) checkUniqueSymbols.clear();
          MthdList.saveState(Strg, checkUniqueSymbols, options);
          Strg.saveSectionEnd("", "Methods", false);
        }
        if (EvntList != null) {
          Strg.saveSection("Events", true);
          if (checkUniqueSymbols != null) checkUniqueSymbols.clear();
          EvntList.saveState(Strg, checkUniqueSymbols, options);
          Strg.saveSectionEnd("", "Events", false);
        }
      }
    }
  }

  
  @Override
  void saveComponentReference(TAbstractStorage strg) {
    super.saveComponentReference(strg);
    strg.saveString("Repository", getComponentReference().getRepository().getURL());
    if (getComponentReference().isAssignedUUID()) {
      strg.saveString("ComponentUUID", getComponentReference().getUUIDorName());
    }
  }
  
  
  @Override
  public boolean saveState(TAbstractStorage Strg) {
    boolean Result = super.saveState(Strg);
    
    Strg.saveString("Template", componentTemplateName);
    
    try {
      // The flag is scoped to this save and reset in finally, even if saving throws.
      peSts.Insp_UserReadOnly_StoredInState = true;
      saveItemsState(Strg, 0);
    } finally {
      peSts.Insp_UserReadOnly_StoredInState = false;
    }
    return Result;
  }


  @Override
  public void saveSimpleState(TXML_Storage Strg, int SimpleStateOptions) {
    
    super.saveSimpleState(Strg, SimpleStateOptions);
    
    if (componentTemplateName.length() != 0) 
      Strg.saveString("Template", componentTemplateName);
    
    if (this.isUnsupported()) return;
    
        
    // In McuInit mode the properties are written flat without a section wrapper, and methods and
    // events are not written.
    if (peSts.McuInit) {      
      
      PropList.saveSimpleState(Strg, SimpleStateOptions);
      
    } else {
      Strg.saveSection("Properties", true);
      PropList.saveSimpleState(Strg, SimpleStateOptions);
      Strg.saveSectionEnd("", "Properties", false);
      if (MthdList != null) {
        Strg.saveSection("Methods", true);
        MthdList.saveSimpleState(Strg, SimpleStateOptions);
        Strg.saveSectionEnd("", "Methods", false);
      }
      if (EvntList != null) {
        Strg.saveSection("Events", true);
        EvntList.saveSimpleState(Strg, SimpleStateOptions);
        Strg.saveSectionEnd("", "Events", false);
      }
    }
  }  
    
  
  @Override
  public boolean loadGenState(TAbstractStorage Strg) {
    boolean Result;
    TInhrItem Itm = null;
    TCompnt compnt;
    TInitCodeItem IItm = null;
    int Ind;

    Result = super.loadGenState(Strg);

    // Values are read by item symbol, and the current generated name is the default when a key is
    // absent.
    Ind = InitCodeItmsList.count();
    while (Ind > 0) {
      Ind--;
      IItm = (TInitCodeItem)(InitCodeItmsList.get(Ind));
      IItm.setGeneratedName(Strg.loadString(IItm.getSymbol(), IItm.getGeneratedName()));
    }

    Ind = InhrItmsList.count();
    while (Ind > 0) {
      Ind--;
      Itm = (TInhrItem)(InhrItmsList.get(Ind));
      compnt = Itm.getBean();
      if (compnt != null) {
        // The section name depends on the storage type and must match saveGenState: a bare
        // CompNumb for TStringsStorage, "InhrCompID_" plus CompNumb otherwise. The end marker
        // always uses the prefixed name.
        if ((Strg instanceof TStringsStorage && Strg.loadCorrectSection(String.valueOf(compnt.CompNumb)))
            || (!(Strg instanceof TStringsStorage) && Strg.loadCorrectSection("InhrCompID_"+compnt.CompNumb))) {
          if (compnt.loadGenState(Strg)) {
            Result = true;
          }
          Strg.skipUntilSectionEnd("", "InhrCompID_"+compnt.CompNumb);
        } else {
          // A missing sub-component section also reports true, the same as a sub-component whose
          // own load returned true.
          Result = true;
        }
      }
    }

    return Result;
  }

  
  @Override
  public void saveGenState(TAbstractStorage Strg) {
    TInhrItem Itm = null;
    TCompnt compnt;
    TInitCodeItem IItm = null;
    int Ind;

    super.saveGenState(Strg);

    Ind = InitCodeItmsList.count();
    while (Ind > 0) {
      Ind--;
      IItm = (TInitCodeItem)(InitCodeItmsList.get(Ind));
      // The generated name is refreshed from the real code id only when the item is enabled and
      // the component was generated. Otherwise the last stored name is kept.
      if (IItm.getValue() && FGenerated) IItm.setGeneratedName(IItm.getRealCodeId());
      Strg.saveString(IItm.getSymbol(), IItm.getGeneratedName());
    }
    
    Ind = InhrItmsList.count();
    while (Ind > 0) {
      Ind--;
      Itm = (TInhrItem)(InhrItmsList.get(Ind));
      compnt = Itm.getBean();
      if (compnt != null) {
        if (Strg instanceof TStringsStorage) {
          Strg.saveSection(String.valueOf(compnt.CompNumb), true);
        } else {
          Strg.saveSection("InhrCompID_"+compnt.CompNumb, true);
        }
        compnt.saveGenState(Strg);
        Strg.saveSectionEnd("", "InhrCompID_"+compnt.CompNumb, false);
      }
    }
  }


  public void checkGlobalValues(boolean AutoChange, boolean LoadingEnabled) {
    if (PropList != null) PropList.checkGlobalValues(AutoChange, LoadingEnabled);
    if (MthdList != null) MthdList.checkGlobalValues(AutoChange, LoadingEnabled);
    if (EvntList != null) EvntList.checkGlobalValues(AutoChange, LoadingEnabled);
  }
  
  
  public void inspListChanged() {
    {
      TCpu tgtProcessor = peSts.TgtCpu;
      if (tgtProcessor != null) {
        // Identity check: only the CPU's clock manager component refreshes shared prescaler items
        // and marks timing dirty.
        if (tgtProcessor.getClockManagerComponent() == this) {
          tgtProcessor.updateSharedPrescListItems();
          
          tgtProcessor.setDirtyTimingFlag(true);
          
        }
      }
    }
  
    TObjectList newInhrItmsList = new TObjectList();
    TObjectList newInitCodeItmsList = new TObjectList();
    List<TEvntName> newIsrNameItemList = new ArrayList<TEvntName>();
    
    if (PropList != null) {
      TObjectList List1 = TObjectList.create();
      try {
        PropList.getAllItems(List1, true);
        // Walked backwards. Interrupt handler names are inserted at index 0, so they end up in
        // list order, while the inherited and init-code lists end up reversed.
        int Ind = List1.count();
        while (Ind > 0) {
          Ind--;
          TInspItem Itm = (TInspItem)(List1.get(Ind));
          if (Itm instanceof TInhrItem)
            newInhrItmsList.add(Itm);
          else
          if (Itm instanceof TInitCodeItem)
            newInitCodeItmsList.add(Itm);
          else
          if (Itm instanceof TEvntName && ((TEvntName)Itm).getIdentifierType() == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER)
            newIsrNameItemList.add(0, (TEvntName) Itm);
        }
        // The new lists replace the old ones only after collection finishes. With no PropList the
        // previous lists stay in place.
        InhrItmsList = newInhrItmsList;
        InitCodeItmsList = newInitCodeItmsList;
        isrNameItemList = newIsrNameItemList;
      } finally {
        List1.Destroy();
      }
    }
    
    speedItemsInvalidated = true;
  }
  

  @Override
  public TPrjNode findNumbId(int NumbId) {
    int Ind;
    TPrjNode Result = null;

    // Ids of zero or below never match, and neither this node nor its inherited components are
    // searched.
    if (NumbId <= 0) return Result;
    
    Result = super.findNumbId(NumbId);

    
    // Inherited components are searched recursively, the last entry first, and the first hit wins.
    if ((Result == null) && (InhrItmsList != null)) {
      Ind = InhrItmsList.count();
      while (Ind > 0) {
        Ind--;
        TInhrItem Itm = (TInhrItem)(InhrItmsList.get(Ind));
        TCompnt compnt = Itm.getBean();
        if (compnt != null) {
          Result = compnt.findNumbId(NumbId);
          if (Result != null) return Result;
        }
      }
    }
    
    return Result;
  }

  
  public void compNameChanged(@Nullable TPrjNode PrjNode, @NonNull String OldName, @NonNull String NewName) {
    
    // When a component loses its name, or is renamed while disabled, its required item values are
    // removed, along with those of its enabled inherited sub-components.
    if ((PrjNode != null) && (PrjNode instanceof TCompnt)
        && (((OldName.length() != 0) && (NewName.length() == 0))
           || ((OldName.length() != 0) && (!((TCompnt)PrjNode).getCompEnabled())))) {
      removeAllRequiredItemValues(1, ((TCompnt)PrjNode).getNumbId());
      List <TInhrItem> inhrItems = new ArrayList<TInhrItem>();
      
      if (((TCompnt)PrjNode).PropList != null) {
        ((TCompnt)PrjNode).PropList.getAllItems(inhrItems, Insp.inheritedEnabledItemsFilter);
        for (TInhrItem inhrItem : inhrItems) {
          TCompnt compnt = inhrItem.getBean();
          if (compnt != null) removeAllRequiredItemValues(1, compnt.getNumbId());
        }
      }
    }

    // The comparison is case-insensitive, so a rename that only changes case still invalidates the
    // defines.
    if (getCompName().equalsIgnoreCase(OldName) || getCompName().equalsIgnoreCase(NewName)) {
      FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
    }
    
    // Link texts are left untouched during project loading, when either name is empty, or when
    // this component has no link items.
    if ((PrjNode == null) || (OldName.length() == 0) || (NewName.length() == 0) || peSts.Project == null
        || peSts.Project.ProjectLoading
        || !ContainsLinkToAnyBean) {
      return;
    }
    
    List<TInhrLinkItem> inhrLinkItems = new ArrayList<TInhrLinkItem>();
    
    PropList.getAllItems(inhrLinkItems, Insp.linkItemsFilter);
    
    for (TInhrLinkItem inhrLinkItem : inhrLinkItems) {
      // Matched by identity with the renamed node, not by name.
      if (inhrLinkItem.getLinkedComponent() == PrjNode) {
        inhrLinkItem.updatedRenamedCompName(NewName);
        FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
      }
    }
  }



  public boolean isUnsupported() {
    return isComponentUnsupported;
  }

  
  @Override
  public boolean addResError(PEtypes.TErrorType EType, String ResName, String ErrorStr, StringBuffer BeanList ) {
    boolean Result = false;
    TInspItem Itm = null;
    TObjectList List = null;
    int Ind = 0;
    TCpu targetCpu;
    
    targetCpu = peSts.TgtCpu;
    switch (EType) {
      case errTIMING:
        // Timing errors on A/D converter prescaler resources are offered to the CPU first. The CPU
        // component itself skips this step.
        if ((targetCpu != null) && (targetCpu != this)) {
          if (!TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_ADconverterDevice_ADconverterPrescaler, targetCpu.getResAttr(ResName))) {
            Result = targetCpu.addResError(EType, ResName, ErrorStr, BeanList);
            if (Result) return true;
          }
        }
        if (PropList != null) {
          
          List = TObjectList.create();
          try {
            PropList.getAllItems(List, false);
            // Only the first matching timing item receives the error. The match is either an exact
            // periphery name or the name appearing anywhere in the prescaler text.
            for (Ind = 0; Ind < List.count(); Ind++) {
              Itm = (TInspItem)(List.get(Ind));
              if (Itm instanceof TTmngItem) {
                if ((((TTmngItem)(Itm)).FPeriphery != null) && (((TTmngItem)(Itm)).FPeriphery.getText().equals(ResName))) {
                  ((TTmngItem)(Itm)).setError(ErrorStr);
                  ((TTmngItem)(Itm)).FList.changedErrorText();
                  return true;
                } else {
                  if (((TTmngItem)(Itm)).getPrescalerItem() != null) {
                    String itemText = ((TTmngItem)(Itm)).getPrescalerItem().getText();
                    int pos = itemText.indexOf(ResName);
                    // indexOf returns -1 when the name is absent, so this holds for any position 0
                    // or above.
                    if (1+pos > 0) {
                      ((TTmngItem)(Itm)).setError(ErrorStr);
                      ((TTmngItem)(Itm)).FList.changedErrorText();
                      return true;
                    }
                  }
                }
              }
            }
            if (PEDebug.isFSLdebug()) {
              Utils_Console.logConsole_Internal("addResError - errTIMING: peripheral not found: \""+ResName+"\" in component \""+getNodeNameWithType()+"\"; cannot display error msg="+ErrorStr);
            }
          } finally {
            List.Destroy();
          }
        }
        break;
      case errMUTUALLY_BLOCKED:
        if (PropList != null) {
          DelphiSystem.Assert(false, "TCompnt.addResError - \"errMUTUALLY_BLOCKED\" is no more supported, as it is not used");
          
          Result = false;
          List = TObjectList.create();
          try {
            PropList.getAllItems(List, false);
            Ind = List.count();
            // Unlike errTIMING, every matching timing item is marked, not just the first.
            for (; Ind > 0; Ind--) {
              Itm = (TInspItem)(List.get(Ind - 1));
              if (Itm instanceof TTmngItem) {
                if ((((TTmngItem)(Itm)).FPeriphery != null) && (((TTmngItem)(Itm)).FPeriphery.getText().contentEquals(ResName))) {
                  ((TTmngItem)(Itm)).setMutuallyBlockedError(ErrorStr);
                  Result = true;
                }
              }
            }
          } finally {
            List.Destroy();
          }
          if (Result) return true;
        }
        break;
      default:
        break;
    }
    
    // Error types not handled here, and errors no item accepted, fall back to the superclass.
    return super.addResError(EType, ResName, ErrorStr, BeanList);
  }


  @Override
  public void genCode(
      TMacroProcParam MPP,
      TStringList TempFileList,
      TStringList ExtraFileList,
      TStringList ExtraUserModules,
      TStringList EventModules,
      TStringList ISRs) {
    
    TInhrItem Itm = null;
    String WasDrvExt = "";
    TMacroProcessor MP;    
    
    int Ind;
    TCompnt compnt;
    TStringList TmpTimeStampLines = new TStringList();
    
  
    // Enabled inherited components generate before this one, in reverse list order. Their
    // timestamp lines are appended to this component's lines only in finally.
    Ind = InhrItmsList.count();
    while (--Ind >= 0) {
      Itm = (TInhrItem)(InhrItmsList.get(Ind));
      compnt = Itm.getBean();
      if (Itm.isEnabled() && (compnt != null)) {
        compnt.genCode(MPP, TempFileList, ExtraFileList, ExtraUserModules, EventModules, ISRs);
        TmpTimeStampLines.addStrings(compnt.TimeStampLines);
      }
    }
    
    // The event module and ISR names are added only if not already listed, so shared lists hold no
    // duplicates.
    if (anyEventSelected(true) 
        && EventModules.indexOf(getEventModule()) == -1) {
      EventModules.add(getEventModule());
    }

    if (ISRs != null) {
      List <TEvntName> isrItems = getISRsItems();
    
      for (TEvntName item : isrItems) {
        if (ISRs.indexOf(item.getTextValue()) == -1) {
          ISRs.add(item.getTextValue());
        }
      }
    }
    
    MP = peSts.MP;
    // The macro processor is shared, so its driver extension is saved and restored in finally,
    // even if generation throws.
    WasDrvExt = String.valueOf(MP.DriverExtension);
    
    try {
      
      // Demo builds use the "dmo" driver and demo script type, and skip updatePrgDefines.
      if ((DemoDriverSupported) && (Config.isDemoVersion(false, peSts))) {
        MP.DriverExtension.setLength(0);
        MP.DriverExtension.append("dmo");
        MPP.ExecutingScriptType = PEtypes.TExecutingScriptType.estDEMO_DRV;

      } else {
        // A missing license records error 516, but generation still continues with the demo
        // driver.
        if ((DemoDriverSupported) && !isLicenseSupported(true)) {

          peSts.ErrAdapter.addOwnerError(516, getCompName(),
          "Component license not found (" + getCurrentLicence() + "). It's not possible to generate code.");
          
          MP.DriverExtension.setLength(0);
          MP.DriverExtension.append("dmo");
          MPP.ExecutingScriptType = PEtypes.TExecutingScriptType.estDEMO_DRV;
        } else
        {
  
          MP.DriverExtension.setLength(0);
          MP.DriverExtension.append("drv");
          MPP.ExecutingScriptType = PEtypes.TExecutingScriptType.estDRV;
        }
        updatePrgDefines(false);
      }

      assignPrgDefinesToMacroProcessor(MP);      
      super.genCode(MPP, TempFileList, ExtraFileList, ExtraUserModules, EventModules, ISRs);
    } finally {
      MP.DriverExtension.setLength(0);
      MP.DriverExtension.append(WasDrvExt);
      TimeStampLines.addStrings(TmpTimeStampLines); if (TmpTimeStampLines != null) TmpTimeStampLines.Destroy();
    }    
  }

}
