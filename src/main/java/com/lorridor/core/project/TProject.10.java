package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.ComponentVariants;
import com.lorridor.core.IComponentHeader;
import com.lorridor.core.PEApi;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TCpuOtherConnections;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import java.util.Collection;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/*
TProject holds all information about project
 */
public class TProject extends IPEProject
{
  /**
   * Selects XML or string storage for the family-variant settings saved in
   * changePrphInitCompVariant.
   */
  public boolean IsInXMLformat = false;
  /**
   * While set, setMainCpu skips the CPU lookup and compiler changes do not load stored generation
   * results.
   */
  public boolean ProjectLoading = false;
  public boolean SetActiveCpuDisabled = false;
  
  /** Project state. */
  public @NonNull TPE_Sts FPE_Sts; 
  
  
  /** A target CPU */
  protected TCpu FMainCpu;
  
  /** Temporary list of Components before project loading completion */
  public TStringList OneBeanInstances; /*  type is List of TCompnt */

  /**
   * Order matters. The old CPU's resources are released and its property model is detached from
   * the components before FMainCpu changes. The new CPU's resources are then used before
   * setActiveCpu, the change script, the compiler and the timing run. Each flag set on the way is
   * restored in finally, so a nested call keeps the outer value.
   */
  public void setMainCpu(TCpu Cpu)
  {
    if (Cpu != FMainCpu) {
      FPE_Sts.defaultInterruptServiceRoutines.clear();
    }
    
    updateAllowedGlobalSymbolsSpec(Cpu);
    
    if (FMainCpu != null)
    {
      FMainCpu.turnOnEnablingDisablingProcessor();
      if ( FMainCpu.isPinsModelSupported() )
        {  
          FMainCpu.startResChangingTransaction(false);
        }
      try
      {  
        boolean wasInsideTmgCheck = FPE_Sts.InsideBeanTmgCheck;
        try
        {
          FPE_Sts.InsideBeanTmgCheck = true;
          unuseAllRes();
        } finally {
          FPE_Sts.InsideBeanTmgCheck = wasInsideTmgCheck;
        }
        
        // when the CPU is replaced, detach the property model from all enabled components
        if (FMainCpu != Cpu)
        {  
          TCompnt compnt = null;
          while ( (compnt = getNextEnabledCompnt(compnt)) != null )
    	  {
      	    compnt.removePropertyModelFromAllProperties();
    	  }
        }
      }
      finally
      {  
        if ( FMainCpu.isPinsModelSupported() )
          {  
            FMainCpu.finalizeResChangingTransaction();
          }
        FMainCpu.turnOffEnablingDisablingProcessor();
      }
    }
    // FMainCpu is assigned only after the old CPU's resource transaction has been finalized in the
    // finally block above.
    FMainCpu = Cpu;
    FPE_Sts.TgtCpu = Cpu;
    
    if (FPE_Sts.InterruptServices != null) {
      FPE_Sts.InterruptServices.clear();
    }

    updateGlobalDefines(true /* Clear all before */);  
    
    boolean WasInsideTmgCheck = FPE_Sts.InsideBeanTmgCheck;
    if (FMainCpu != null)
    {
      FMainCpu.startResChangingTransaction(false);
      try
      {
        FPE_Sts.InsideBeanTmgCheck = true;
        useAllRes();
      } finally {
        FMainCpu.finalizeResChangingTransaction();
        FPE_Sts.InsideBeanTmgCheck = WasInsideTmgCheck;
      }
    }

    if (!ProjectLoading)
    {
      boolean WasGlbScriptDis = FPE_Sts.GlobalScriptCheckingDisabled;
      try
      {
        // global script checking is suppressed during the CPU lookup
        FPE_Sts.GlobalScriptCheckingDisabled = true;
        setCpuLookup(false);
      }
      finally
      {
        FPE_Sts.GlobalScriptCheckingDisabled = WasGlbScriptDis;
      }
    }


    boolean wasInsideTmgCheck = FPE_Sts.InsideBeanTmgCheck;
    boolean wasCpuLookupDisabled = FPE_Sts.SetCpuLookupDisabled;
    FPE_Sts.InsideBeanTmgCheck = true;
    FPE_Sts.SetCpuLookupDisabled = true;
    try
    {
      // Passes enabledOnly = false and wasTgtCpuChanged = true, so every bean that is not replaced
      // is told the target CPU changed.
      setActiveCpu(false, true);
    }
    finally
    {
      FPE_Sts.InsideBeanTmgCheck = wasInsideTmgCheck;
      FPE_Sts.SetCpuLookupDisabled = wasCpuLookupDisabled;
    }
    
    if (FMainCpu != null)
    {
      FMainCpu.startResChangingTransaction(false);
      try
      {
        FMainCpu.runChgScript(null);
      }
      finally
      {
        FMainCpu.finalizeResChangingTransaction();
      }
      FPE_Sts.CurHighNumFormat = FMainCpu.HighNumFormat;
      FPE_Sts.CurAsmAddrFormat = FMainCpu.AsmAddrFormat;
      FPE_Sts.CurAsmDataFormat = FMainCpu.AsmDataFormat;
      FPE_Sts.CurAsmBitsFormat = FMainCpu.AsmBitsFormat;
    } else {
      //FMainCpu = null
      FPE_Sts.CurHighNumFormat = PEtypes.TNumberFormat.nfDEC;
      FPE_Sts.CurAsmAddrFormat = PEtypes.TNumberFormat.nfDEC;
      FPE_Sts.CurAsmDataFormat = PEtypes.TNumberFormat.nfDEC;
      FPE_Sts.CurAsmBitsFormat = PEtypes.TNumberFormat.nfDEC;
    }

    applySelectedCompilerIntoProject();

    if (FMainCpu != null) {
      FPE_Sts.SpeedMode = Types.TSpeedMode.speedUNDEF;
      FMainCpu.setSpeedMode(Types.TSpeedMode.speedHIGH);
      // check results in the high speed mode
      FMainCpu.check();
    }

    // Timing is rebuilt only when BM_ProcessingBeans_SetTgtCpu is off. The same flag skips the
    // per-bean resource work in unuseAllRes and useAllRes.
    if (!FPE_Sts.BM_ProcessingBeans_SetTgtCpu) {
      buildAllTiming();
    }

    check();
  }

  public void applySelectedCompilerIntoProject()
  {
    if (FMainCpu != null) {
      // check compiler selected in CPU
      TCompilerDesc newCompilerDescr = FMainCpu.DestCompilerDesc;
      FPE_Sts.DestLanguageDesc = Config.findLanguage(FMainCpu.DestLanguage.toString());
      // The language is refreshed on every call. The compiler, the output line length and the
      // generation state change only when the compiler descriptor is a different object.
      if (newCompilerDescr != FPE_Sts.DestCompilerDesc) {
        // compiler changed, store it in destination project state
        FPE_Sts.DestCompilerDesc = newCompilerDescr;
        if (newCompilerDescr != null) {
          Macros.OutputLineLen = newCompilerDescr.MaxOutputLineLen;
        } else {
          Macros.OutputLineLen = 80; // default Output Line Len
        }
        if (!ProjectLoading) {
          // outside of project loading, load the last recorded generation results
          if (!loadGenerationInfoFromDisk()) {
              setPrjNotGenerated(false);
          }
        }
      }
    } else {
      // Main CPU removed - remove destination compiler
      FPE_Sts.DestCompilerDesc = null;
      FPE_Sts.DestLanguageDesc = null;
      Macros.OutputLineLen = 80; // default Output Line Len
    }
  }
  
  /**
   * Counts only enabled components whose type equals CompType exactly. Returns 0 when there are
   * none.
   */
  public int getBeanTypeCount(String CompType)
  {
    int Result = 0;
    
    TCompnt Bean = null;
    while ((Bean = getNextEnabledCompnt(Bean)) != null)
    {
      if (Bean.getCompType().equals(CompType))
      {
        Result++;
      }
    }
    
    return Result;
  }
  
  /*
  Re-init components specified by parameter.
  if SetPrph = true - Peripheral property is also copied from old instance to new
  (used for example when target CPU is changes to another CPU with the same
  bean types, but different family variants)
  Returns false if new component type for the specified type
  was not found in the collections of bean types
  */
  public boolean changePrphInitCompVariant(SYSTEM_PPOINTER refCompnt, boolean setPrph) //Compnt is TCompnt)
  {
    // Returns false and leaves the component unchanged when there is no main CPU, or when the
    // selected variant is empty or still valid for this CPU.
    if (FMainCpu == null) {
      return false;    // no main CPU present in the project
    }
    boolean Result = false;
    int NInd = 0; // position in PrphInitCompVariantSettings
    int FVInd = 0; // component type variant counter
    int OInd = 0;
    TCompnt newCompnt = null;
    //variables for storing settings of all family variants:
    TStringList StrList = null;
    TAbstractStorage Strg = null;

    DelphiSystem.Assert((refCompnt.val != null), "TProject.changePrphInitCompVariant: (Compnt != null)");
    
    String selectedPrphInitCompVariant = ((TCompnt)refCompnt.val).getSelectedPrphInitCompVariant();
    // the variant is replaced only when the currently selected variant is not valid for the main CPU
    if ((!selectedPrphInitCompVariant.isEmpty())
        && !CompVariants.isItValidPrphInitCompVariant(FMainCpu, ((TCompnt) refCompnt.val).getInitCompPeripheral(), ((TCompnt) refCompnt.val).getComponentReference(), selectedPrphInitCompVariant)) {
      // suppose the current component is variant, e.g. ByteIO_MC9S08NQ8
      String newBaseCompName = SYSTEM.Copy(((TCompnt)refCompnt.val).getCompType(), 1,
                                         ((TCompnt)refCompnt.val).getCompType().length() - selectedPrphInitCompVariant.length() - 1);
      // The base name above drops the variant and the one separator character before it, copying
      // from the first character. For "ByteIO_MC9S08NQ8" (16 chars) with variant "MC9S08NQ8" (9
      // chars), 16 - 9 - 1 = 6 characters remain: "ByteIO".
      IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
      Collection<IComponentReference> compVariants = compRepoCenter.findNonProcessorComponentVariants(newBaseCompName);
      if ((compVariants != null) && !compVariants.isEmpty()) {
        SYSTEM_PBOOLEAN foundUniquely = new SYSTEM_PBOOLEAN(false);
        // find bean variant based on Peripheral property
        IComponentReference foundCompRef = CompVariants.findPrphInitCompVariant(FMainCpu, 
                                                                                ((TCompnt)refCompnt.val).getInitCompPeripheral(), 
                                                                                newBaseCompName, 
                                                                                compVariants, 
                                                                                false, 
                                                                                foundUniquely);
        // if it was not found or result is not determined uniquely, then try to locate the bean by using empty Peripheral property
        if ((foundCompRef == null) || !foundUniquely.val) {
          foundCompRef = CompVariants.findPrphInitCompVariant(
                            FMainCpu,  
                            "", // empty peripheral => use any bean variant
                            newBaseCompName, // base component name, e.g. "ByteIO"
                            compVariants,  //based on base component type name                                                        
                            false, 
                            foundUniquely);
        }
        // A bean is replaced only on a unique match. Otherwise the method returns false and the
        // caller's reference and the old bean are left unchanged.
        if ((foundCompRef != null) && foundUniquely.val) {    
          ((TCompnt)refCompnt.val).deleteAllScriptVariables();
          // disable error logging while the new instance of the component is created
          FPE_Sts.ErrAdapter.setErrorsEnabled(false);
          try {
            newCompnt = new TCompnt(foundCompRef, FPE_Sts);
          } finally {
            FPE_Sts.ErrAdapter.setErrorsEnabled(true);
          }
          newCompnt.initComp(true);   //initialize newly created bean
    
          // load loaded properties into new instance of the bean using standard methods
          newCompnt.set_comp_numb(((TCompnt) refCompnt.val).CompNumb);
          newCompnt.setCodeGenerationMode(((TCompnt) refCompnt.val).getCodeGenerationMode());
          // optionally change "Peripheral" property according to the new family variant CPU
          if (setPrph) {
            newCompnt.setInitCompPeripheral(((TCompnt) refCompnt.val).getInitCompPeripheral());
          }

          //process settings (properties values) for all family variants:
          //-----------------------------------------------------------------------
          //first save settings of current family variant:
          NInd = ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.indexOf(((TCompnt) refCompnt.val).getPrphInitCompVariantIdForLoad());
          if (NInd < 0) {
            StrList = new TStringList();
            ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.addObject(((TCompnt) refCompnt.val).getPrphInitCompVariantIdForLoad(), StrList);
          } else {
            StrList = (TStringList) ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.getObject(NInd);
            StrList.clear();
          }

          // Only the XML storage opens the "FamilyVariantSettings" section here. The section end
          // is written for both formats.
          if (IsInXMLformat) {
            Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
            Strg.saveSection("FamilyVariantSettings", false);
          } else {
            Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
          }
          // write all information about the bean instance
          ((TCompnt) refCompnt.val).saveState(Strg);
          if (PEDebug.isFSLdebug()) {
            ((TCompnt) refCompnt.val).saveTest(Strg);              
          }
          Strg.saveSectionEnd("", "FamilyVariantSettings", false);

          // Update the settings in old family variant into the PrphInitCompVariantSettings
          StrList.addStrings(Strg.getData());
          Strg.Destroy();
          ((TCompnt) refCompnt.val).resetRes();

          //second load settings of new family variant to the new bean:
          //-----------------------------------------------------------------------
          NInd = ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.indexOf(newCompnt.getPrphInitCompVariantIdForLoad());
          // NInd now indexes the stored settings of the new variant, or is -1 if there are none,
          // in which case the new bean keeps its initComp defaults. The loop below reuses NInd to
          // skip this entry.
          if (NInd >= 0)
          {
            //copy the stored values to a separate list, the original list is not operated on directly
            StrList = new TStringList();
            Strg = null;
            try
            {
              StrList.assign((TStringList) ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.getObject(NInd));
              SYSTEM_PPOINTER strListRef = new SYSTEM_PPOINTER(StrList);
              // The list is passed by reference and read back afterwards, because the storage call
              // may replace it.
              Strg = Utils_StorageTxt.createStorageForFileLoading(strListRef); 
              StrList = (TStringList)strListRef.getValUnchecked();
              Strg.loadCorrectSection("FamilyVariantSettings");

              newCompnt.loadState(Strg, 0);

              if (PEDebug.isFSLdebug()) {
                // The test data is loaded only when no "EndOfFamilyVariant" section is found.
                if (!Strg.loadCorrectSection("EndOfFamilyVariant")) {
                  newCompnt.loadTest(Strg);
                }
              }          
            }
            finally
            {
              if (Strg != null)
              {
                Strg.Destroy();
              }
            }
          }
                    
          // set selected variant of the component
          newCompnt.setSelectedPrphInitCompVariant(ComponentVariants.getVariantFromComponentTypeName(foundCompRef.getName()));

          newCompnt.set_CompName(((TCompnt) refCompnt.val).getCompName());
          newCompnt.setCompEnabled(((TCompnt) refCompnt.val).getCompEnabled());
          newCompnt.setImageIndex(((TCompnt) refCompnt.val).getImageIndex());
          // Peripheral is set again after loadState so the stored family-variant settings do not
          // replace the value carried over from the old bean.
          if (setPrph) {
            newCompnt.setInitCompPeripheral(((TCompnt) refCompnt.val).getInitCompPeripheral());
          }
    
          //restore settings of other family variants and erase all from old bean:
          //-----------------------------------------------------------------------
          FVInd = ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.count();
          // Walks the old bean's settings list from the end and moves every entry except NInd,
          // including the one saved above for the old variant, so switching back later can restore
          // it. Each moved slot is set to null, so the old bean's Destroy no longer owns it; the
          // entry at NInd stays behind and goes with the old bean.
          while (FVInd > 0)
          {  //move all settings for other family variants from old bean to new bean, except the one just loaded
            FVInd--;
            if (FVInd != NInd)
            {
              newCompnt.PrphInitCompVariantSettings.addObject(
                ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.get(FVInd),
                ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.getObject(FVInd));
              ((TCompnt) refCompnt.val).PrphInitCompVariantSettings.putObject(FVInd, null); // ownership moved to the new bean
            }
          }
          // new bean is created. Is the old bean instance registered in OneBeanInstances?
          OInd = OneBeanInstances.indexOfObject(refCompnt.val);
          if (OInd >= 0)   //if yes, then remove it from the list
          {
            OneBeanInstances.delete(OInd);
          }
          processOneBeanInstance(newCompnt);

          if ((TCompnt) refCompnt.val != null)
          {
            ((TCompnt) refCompnt.val).Destroy();
          }
          // The caller's reference now holds the new bean. The old one has been destroyed and must
          // not be used.
          refCompnt.val = newCompnt;
          Result = true;
        }
      }
    }
    return Result;
  }
  
  /**
   * Changes the <code>componentInstance</code> to other internal version referenced by 
   * the <code>newInternalVersionSuffix</code>. The <code>componentInstance</code> 
   * properties are preserved and the properties of the new instance are initialized.
   * The component reference (<code>IComponentReference</code>) is searched in the
   * same component repository as the original component instance is located in.
   * <p>
   * If the new version does not contain the same or corresponding properties, the those
   * properties are not set in the new instance.
   * 
   * @param compntRef -- a variable referencing the instance which is to be replaced
   * @param newInternalVersionSuffix -- suffix of the new component version
   * @return true, when the version was successfully replaced; otherwise false
   */
  private boolean setComponentInternalVersion(@NonNull SYSTEM_PPOINTER compntRef, String newInternalVersionSuffix)
  {
    // Returns false without changes when the suffix is already current, the header is missing, or
    // no supported component is found for the new name.
    final TCompnt origCompnt = (TCompnt)compntRef.val;
    assert origCompnt != null;
    if (origCompnt.getInternalVersionSuffix().equals(newInternalVersionSuffix)) {
      return false;
    }
      
    String origCompName = origCompnt.getCompType();
    String origCompVrnt = "";
    IComponentHeader origCompHeader = origCompnt.getComponentReference().getComponentHeader();
    if (origCompHeader != null) {
      if (origCompHeader.isPeripheralInit()) {
        origCompVrnt = ComponentVariants.COMPONENT_VARIANT_SEPARATOR_STR + ComponentVariants.getVariantFromComponentTypeName(origCompName);
        origCompName = ComponentVariants.removeVariantFromComponentTypeName(origCompName);
      }
    } else {
      return false;
    }
    // Removes the old internal-version suffix from the end of the name and appends the new one.
    // For type "FooX" with suffix "X" and new suffix "Y", 4 - 1 = 3 characters "Foo" are kept,
    // giving "FooY". For peripheral-init components the variant was split off first and is
    // appended again in the lookup.
    final String newCompName = SYSTEM.Copy(origCompName, 1, origCompName.length() - origCompnt.getInternalVersionSuffix().length()) + newInternalVersionSuffix;
    final IComponentReference newCompRef = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter()
                                                .findNonProcessorComponentRef("", origCompnt.getComponentRepository(), newCompName+origCompVrnt, "");
    
    if ((newCompRef == null) || newCompRef.isUnsupported()) {
      return false;
    }
    
    TCompnt newCompnt = null;
    FPE_Sts.ErrAdapter.setErrorsEnabled(false);
    try {
      newCompnt = new TCompnt(newCompRef, FPE_Sts);
    } finally {
      FPE_Sts.ErrAdapter.setErrorsEnabled(true);
    }
    newCompnt.initComp(true);   //initialize newly created bean
    
    // load loaded properties into new instance of the bean using standard methods
    newCompnt.set_comp_numb(origCompnt.CompNumb);
    newCompnt.setCodeGenerationMode(origCompnt.getCodeGenerationMode());

    // State moves through an in-memory string storage: written from the old bean, switched to
    // read, opened at its section, then loaded into the new bean.
    TAbstractStorage strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
    origCompnt.saveContent(strg);
    strg.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
    strg.loadSection();
    newCompnt.load_State(strg, 0);
    strg.Destroy();

    // new bean is created. Is the old bean instance registered in OneBeanInstances?
    int oneInstIndex = OneBeanInstances.indexOfObject(origCompnt);
    if (oneInstIndex >= 0) {
      //if yes, then remove it from the list
      OneBeanInstances.delete(oneInstIndex);
    }
    processOneBeanInstance(newCompnt);
    origCompnt.Destroy();
    compntRef.val = newCompnt;
    
    // A suffix mismatch is only logged as an internal error; the replacement still counts as done.
    if (!newCompnt.getInternalVersionSuffix().equals(newInternalVersionSuffix))
      newCompnt.addError(PEtypes.TErrorType.errINTERNAL_LOG, "InternalVersionSuffix for the new bean does not match: \""+newCompnt.getInternalVersionSuffix()+"\" <> \""+newInternalVersionSuffix+"\"");
    
    return true;
  }

  /** 
   * Replaces component instances by the variants and internal versions matching the current target CPU
   * and assigns the active CPU to the component instances.
   * @param enabledOnly -- true: only enabled component instances are processed in the final reconnection
   * @param wasTgtCpuChanged -- true: component instances are notified that the target CPU was changed
   */
  public void setActiveCpu(boolean enabledOnly, boolean wasTgtCpuChanged)
  {
    // While SetActiveCpuDisabled is set, the whole method does nothing.
    if (SetActiveCpuDisabled) {
      return;
    }
    
    boolean compntChanged = false;
    
    boolean wasGlblScrptDisbld = FPE_Sts.GlobalScriptCheckingDisabled;
    boolean wasDisabledReconnect = isAutomaticPeripheralReconnectionDisabled_IncludingReadOnlyProperties();
    TCpu processorResChangingTransactionStarted = null;
    try {
      FPE_Sts.GlobalScriptCheckingDisabled = true;
      disableAutomaticPeripheralReconnections(false);
      if ((FPE_Sts.TgtCpu != null) && FPE_Sts.TgtCpu.isPinsModelSupported()) {
        processorResChangingTransactionStarted = FPE_Sts.TgtCpu;
        processorResChangingTransactionStarted.startResChangingTransaction(false);        
      }
      try {
        int BInd = getFBeanList().count();
        while (BInd>0) {
          BInd--;
          SYSTEM_PPOINTER refCompnt = new SYSTEM_PPOINTER(getFBeanList().get(BInd));
          // compntChanged is recomputed for every bean, so a replacement of one bean does not
          // carry over to the next.
          compntChanged = changePrphInitCompVariant(refCompnt, false);
          TCompnt Bean = (TCompnt)refCompnt.getValUnchecked();
          if (FPE_Sts.TgtCpu != null) {
            if (setComponentInternalVersion(refCompnt, FPE_Sts.TgtCpu.getInternalVersionSuffix())) {
              compntChanged = true;
            }
            // The reference may now point to a replacement bean, so Bean is read again before it
            // is stored or notified.
            Bean = (TCompnt)refCompnt.getValUnchecked(); 
          }
          // A replaced bean is put back into the list and gets neither targetCpuChanged nor
          // setActiveCpu in this loop. It is connected only by the final pass below, and only when
          // reconnection was not already disabled before this call.
          if (compntChanged) {
            getFBeanList().put(BInd, Bean);
          } else {
            if (wasTgtCpuChanged) {
              // notify bean that new processor is set
              Bean.targetCpuChanged();
            }
            if (Bean.getCompEnabled()) {
              Bean.setActiveCpu();
            } else if (wasDisabledReconnect && !enabledOnly) {
              Bean.setActiveCpu();
            }
          }
        }
      } finally {
        if (processorResChangingTransactionStarted != null) {
          processorResChangingTransactionStarted.finalizeResChangingTransaction();
        }
        enableAutomaticPeripheralReconnections();
      }
      
      // no reconnection was automatically done because the flag was set during the loop,
      // so it is done here if automatic reconnection was not disabled before 
      if (!wasDisabledReconnect) {
        int BInd = getFBeanList().count();
        while (--BInd >= 0) { 
          TCompnt Bean = (TCompnt)getFBeanList().get(BInd); 
          if (enabledOnly && !Bean.getCompEnabled()) { 
            continue;
          }
          Bean.setActiveCpu(); 
        }
      }
      
      if (FMainCpu != null) {
        FMainCpu.setActiveCpu();
      }
    } finally {
      FPE_Sts.GlobalScriptCheckingDisabled = wasGlblScrptDisbld;
    }
  }

  /** Unuse resources in beans required by CPU. */
  public /*Virtual*/ void unuseAllRes()
  {
    if (FMainCpu == null) {
      return;
    }
    
    // The flag is reset to false in finally, not restored to an earlier value.
    FPE_Sts.InsideUnuseAllRes = true;
    try {    
      IPinsModel pinsModel = FMainCpu.getPinsModel(); 
      if (pinsModel != null) {
        pinsModel.resetAllPinSigsRoutingAndFunctionalProperties();
      }
      
      IPropertyModel propModel = FMainCpu.getPropertyModel(); 
      if (propModel != null) {
        propModel.removeAllPropertyModelRequirements();
      }

      // The per-bean, signal-device and CPU resets are skipped while BM_ProcessingBeans_SetTgtCpu
      // is set. The CPU-level unuse and the register reset always run.
      if (!FPE_Sts.BM_ProcessingBeans_SetTgtCpu) {
        int compInd = getFBeanList().count();
        while (--compInd >= 0) {
          (((TCompnt)getFBeanList().get(compInd))).resetRes();
        }
        
        for (TCpuOtherConnections signalDevice : FPE_Sts.signalDeviceList) {
          signalDevice.resetRes();
        }  
        FMainCpu.resetRes();
      }
      FMainCpu.unuseAllRes();
      FMainCpu.resetRegistersConfigurations();
    }
    finally {
      FPE_Sts.InsideUnuseAllRes = false;
    }
  }

  /** Use resources in beans required by CPU.*/
  public /*Virtual*/ void useAllRes()
  {
    if (FMainCpu == null) {
      return;
    }

    // CPU resources are set before any bean resources.
    FMainCpu.setRes();
    if (!FPE_Sts.BM_ProcessingBeans_SetTgtCpu)
    {
      int Ind = getFBeanList().count(); 
      while (--Ind >= 0) 
      { 
        TCompnt compnt = (TCompnt)getFBeanList().get(Ind); 
        compnt.setRes(); 
      }
    }
  }

  /**
   * Returns true as soon as one recorded file age differs from the file's current age. Returns
   * false when nothing was recorded.
   */
  public boolean checkGenSrcFileChanged()
  {
    if ( FPE_Sts.genUsedScriptFiles == null ) {
      return false;
    }
    for ( Map.Entry<String, Long> fileEntry : FPE_Sts.genUsedScriptFiles.entrySet() )
    {
      if ( fileEntry.getValue().longValue() != Idea2Text.sysfile_Age(FPE_Sts, fileEntry.getKey()) )
      {
        return true;
      }
    }
    return false;
  }
}
