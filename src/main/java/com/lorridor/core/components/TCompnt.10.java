package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.ApiConstants;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TSeriItem;
import com.lorridor.core.inspector.items.TCfpiItem;
import com.lorridor.core.inspector.items.TImportPropFromCpu;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.macrolanguage.ChangeScriptResult;
import com.lorridor.core.macrolanguage.IScriptRunReason;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * A component that keeps its property list and runs its .CHG change script and its .RGI conversion
 * through the macro processor.
 */
public class TCompnt extends TCompPred implements IPackageFilter {

  //Variables
  // True when some property item links to any bean
  public boolean ContainsLinkToAnyBean;
  //List of inherited component items
  public TObjectList InhrItmsList;
  //ChgInvalidated - indicates whether the bean change script is valid
  Beans.TChgInvalidated ChgInvalidated = Beans.TChgInvalidated.chg_VALID;
  //PropList - List of properties
  public TPropList PropList;
  //True once the change script has been executed
  protected boolean wasChgExecuted = false;
  //True, to disable item checking functionality if the current CPU was switched to new one but the bean's .CHG script hasn't been executed since
  public boolean SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg;

  //=== Functions

  //Re-runs invalidated change scripts of this bean and of the beans it links to
  public void updateInvalidatedChg() {
    // A frozen project or global disabling skips linked beans as well.
    if (peSts.GlobalScriptCheckingDisabled || peSts.isProjectFrozen())
      return;
    // The bean's own script is re-run before any linked bean is visited.
    if (ChgInvalidated != Beans.TChgInvalidated.chg_VALID)
      doBeanCheck(false, true, null);
    if (!ContainsLinkToAnyBean && InhrItmsList.count() == 0)
      return;
    // The filter is used only to visit every item; it returns 0 for each.
    PropList.getAllItems(new ArrayList(), new TInspList.IInspItemFilter<TInspItem>() {
      @Override
      public int accepted(TInspItem item) {
        TInhrItem inhr = null;
        TCompnt compnt;
        if (item instanceof TInhrItem) {
          inhr = (TInhrItem) item;
          compnt = inhr.getBean();
        }
        else if (item instanceof TInhrLinkItem)
          compnt = ((TInhrLinkItem) item).getLinkedComponent();
        else
          compnt = null;
        if (compnt != null && compnt.ChgInvalidated != Beans.TChgInvalidated.chg_VALID) {
          compnt.updateInvalidatedChg();
          //...drop the error taken over from the inherited component once that component is fine again
          if (inhr != null && inhr.getErrorText() && !inhr.isChgTs2Error() &&
                  inhr.getExtraText().equals("Error in the inherited component settings") &&
                  (compnt.getCompErrorsOnly() & ~6) == 0)
            inhr.clear_Error();
        }
        return 0;
      }
    });
  }

  //... executes the .CHG script, converts it, computes, compares results
  public ChangeScriptResult do_runChgScript(@Nullable IScriptRunReason runReason, boolean clrChgMsgs,
          @NonNull String chgFileName, @NonNull String chgErrorOwner) {
    ChangeScriptResult result = new ChangeScriptResult(ChangeScriptResult.ChangeScriptLevel.NONE);
    String specialSymbol = UtilsText.safeString(runReason == null ? null : runReason.getSpecialSymbol());
    // A special symbol forces the run even when script checking is disabled, but never while
    // another script runs or the project is frozen. The result stays at NONE on every early exit.
    if (peSts.CompTesting != PEtypes.TCompTesting.ctNONE || peSts.isProjectFrozen() ||
            ((peSts.GlobalScriptCheckingDisabled || ScriptCheckingDisabled) && specialSymbol.isEmpty()))
      return result;

    String WasDrvExt = "";
    TMacroProcessor MP = peSts.MP;
    boolean EnableErrors = false;
    TObjectList ListItms = null;
    TInspItem Itm = null;
    TStringList ItmState = null;
    TStringList ImportedSymbols = null;
    int ItmInd = 0;
    int Ind = 0;
    TLinePos Line = null;
    TCpu propertyModelTransactionAppliedToProcessor = null;
    boolean resetPrgDefines = false;
    if (runReason != null)
      peSts.Project.invalidateTS2();
    // No script file means nothing can invalidate the bean: it is marked valid and no defines,
    // errors or items are touched.
    if (!Idea2Text.sysfileExists(chgFileName, this)) {
      ChgInvalidated = Beans.TChgInvalidated.chg_VALID;
      SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg = false;
      return result;
    }

    peSts.Project.clearChgDependenciesForBean(this, false);
    TMacroProcParam MPP = null;
    EnableErrors = false;
    // Saved so the finally block can restore the extension that was active before the run.
    WasDrvExt = String.valueOf(MP.DriverExtension);
    PropList.disableDraw();
    ListItms = TObjectList.create();
    ItmState = new TStringList();
    ImportedSymbols = new TStringList();
    // Guards against a nested run. The flag is set here and always cleared in the finally block,
    // so a second do_runChgScript inside the script would trip this assertion.
    DelphiSystem.Assert(!peSts.AddFathersForCheckingOwnersDisabled,
            "TCompnt.do_runChgScript: not FPE_Sts_PrjNode^.AddFathersForCheckingOwnersDisabled");
    peSts.AddFathersForCheckingOwnersDisabled = true;
    try {
      // The transaction goes to the bean itself when it is a CPU, otherwise to the target CPU, and
      // it is finalized in the finally block.
      if (!wasChgExecuted && getCompEnabled()) {
        if (this instanceof TCpu) {
          propertyModelTransactionAppliedToProcessor = (TCpu) this;
          propertyModelTransactionAppliedToProcessor.startPropertyModelTransaction(false);
        }
        else if (peSts.TgtCpu != null) {
          propertyModelTransactionAppliedToProcessor = peSts.TgtCpu;
          propertyModelTransactionAppliedToProcessor.startPropertyModelTransaction(false);
        }
      }
      //...disabled components report no errors while their script runs
      if (!getCompEnabled()) {
        // Records that errors were switched off here, so the finally block switches them back on
        // only in that case.
        EnableErrors = true;
        peSts.ErrAdapter.setErrorsEnabled(false);
      }
      // While ctCHG is set, the early exit above and the check in runRGI refuse any other script
      // run until the finally block resets it.
      peSts.CompTesting = PEtypes.TCompTesting.ctCHG;
      MP.DriverExtension.setLength(0);
      MP.DriverExtension.append("chg");
      updatePrgDefines(true);
      if ("% PE_TEST_1 ;".contentEquals(specialSymbol)) {
        MP.clearLocalDefines();
        comp_makeDefines(PrgDefines);
      }
      else if ("% PE_TEST_2 ;".contentEquals(specialSymbol)) {
        MP.clearAllDefines();
        comp_makeDefines(PrgDefines);
        if (this instanceof TCpu) {
          TCpu cpu = (TCpu) this;
          PrgDefines.addDefine("CPUvariant", cpu.getCpuVariantInternalName());
          PrgDefines.addDefine("CPUtype", cpu.getCompTypeInternalName());
          PrgDefines.addDefine("CPUfamily", cpu.getFamily());
          PrgDefines.addDefine("CPUsubFamily", cpu.getSubFamilyInternalName());
          PrgDefines.addDefine("CPUproducer", cpu.Producer);
          PrgDefines.addDefine("OnChipRAM", UtilsText.safeToString(cpu.getRAMsize()));
          PrgDefines.addDefine("OnChipEEPROM", UtilsText.safeToString(cpu.getEPROMsize()));
          PrgDefines.addDefine("OnChipFLASH", UtilsText.safeToString(cpu.getFLASHsize()));
        }
      }
      PrgDefines.redefineSymbol("CHG_BeanIsEnabled", PEtypes.convertBoolToYesNo(getCompEnabled()));
      if (runReason != null) {
        if (specialSymbol.length() != 0) {
          String symbolValue = runReason.getSpecialSymbolValue();
          assert symbolValue != null;
          // resetPrgDefines makes the finally block clear the extra defines even when the script
          // reports no change.
          PrgDefines.addDefine(specialSymbol, symbolValue);
          resetPrgDefines = true;
        }
        TInspItem changedItem = runReason.getChangedItemInstance();
        String prevItemTextValue = runReason.getPreviousItemTextValue();
        if (changedItem != null && prevItemTextValue != null) {
          PrgDefines.addDefine("CHG_ChangedItem_PreviousTextValue", prevItemTextValue);
          resetPrgDefines = true;
        }
      }
      // Errors of owner class 2048 are cleared for the given owner name, or for this component
      // when the name is empty.
      if (peSts.ErrAdapter.getErrorsEnabled()) {
        if (chgErrorOwner.length() != 0)
          peSts.ErrAdapter.clearErrorsForOwner(2048, chgErrorOwner, null);
        else
          peSts.ErrAdapter.clearErrorsForOwner(2048, getCompName(), this);
      }
      if (clrChgMsgs)
        clearChgMessagesFromItems();

      //--- Store the state of the items before the script runs
      PropList.getAllItems(ListItms, false);
      // Stored keys are the item symbol plus a suffix, e.g. symbol "Tmr" gives "Tmr_MaxCount" and
      // "Tmr_MinCount"; the comparison after the script must use the same keys.
      for (ItmInd = ListItms.count(); ItmInd > 0; ) {
        ItmInd--;
        Itm = (TInspItem) ListItms.get(ItmInd);
        if (Itm instanceof TCfpiItem) {
          Utils_StrList.saveInteger(ItmState, Itm.FSymbol + "_MaxCount", ((TCfpiItem) Itm).getMaxCountTmgReq());
          Utils_StrList.saveInteger(ItmState, Itm.FSymbol + "_MinCount", ((TCfpiItem) Itm).FMinCount);
        }
        if (Itm instanceof TSeriItem) {
          Utils_StrList.saveInteger(ItmState, Itm.FSymbol + "_MaxCount", ((TSeriItem) Itm).FMaxCount);
          Utils_StrList.saveInteger(ItmState, Itm.FSymbol + "_MinCount", ((TSeriItem) Itm).FMinCount);
        }
        if (Itm instanceof TTmngItem)
          Utils_StrList.saveInteger(ItmState, Itm.FSymbol + "_ForceTimeDivisor", ((TTmngItem) Itm).getForceTimeDivisor());
        if (Itm instanceof TPrphItem)
          Utils_StrList.saveBoolean(ItmState, Itm.FSymbol + "_Alloc", ((TPrphItem) Itm).getAllocated());
        if (Itm instanceof TImportPropFromCpu)
          Utils_StrList.saveText(ItmState, Itm.FSymbol + "_ImpSmbls", ((TImportPropFromCpu) Itm).FImportSymbols);
      }
      Utils_StrList.saveSection(ItmState, "_end_", false);

      //--- Prepare and run the script
      MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estCHG, runReason);
      MPP.relSysFileName = chgFileName;
      MPP.errorOwnerName = chgErrorOwner;
      MPP.Implment = peSts.ChgResultDummyFile;
      MPP.InputCode = Idea2Text.loadSysFileToStringList(chgFileName, this);
      MPP.changeScriptResult = result;
      // Debug-only list of symbols the script is expected to define. The speed symbols are
      // expected only when the target CPU has no indexed speed modes.
      if (PEDebug.isCDEdebug()) {
        Map<String, Integer> symbolsDefinedInChgScript = new HashMap<>();
        MPP.symbolsSurelyDefinedInChgScript = symbolsDefinedInChgScript;
        symbolsDefinedInChgScript.put("DeviceType", ApiConstants.INTEGER_ZERO);
        symbolsDefinedInChgScript.put("ModuleName", ApiConstants.INTEGER_ZERO);
        if (peSts.TgtCpu == null || !peSts.TgtCpu.hasIndexedSpeedModes()) {
          symbolsDefinedInChgScript.put("runHighSpeed", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("runLowSpeed", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("runSlowSpeed", ApiConstants.INTEGER_ZERO);
        }
        symbolsDefinedInChgScript.put("runSpeedMode", ApiConstants.INTEGER_ZERO);
        symbolsDefinedInChgScript.put("runSpeedModeNum", ApiConstants.INTEGER_ZERO);
        if (this instanceof TCpu) {
          symbolsDefinedInChgScript.put("CPUproducer", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("CPUfamily", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("CPUsubFamily", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("CPUtype", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("CPUvariant", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("OnChipRAM", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("OnChipEEPROM", ApiConstants.INTEGER_ZERO);
          symbolsDefinedInChgScript.put("OnChipFLASH", ApiConstants.INTEGER_ZERO);
        }
      }
      //...include the family specific script of the target CPU, if there is one
      if (!(this instanceof TCpu) && peSts.TgtCpu != null) {
        String includedChgFilNam = SysUtilsReplacement.extractFilePath(chgFileName)
                + Utils_Files.extractFileNameOnly(chgFileName) + "_" + peSts.TgtCpu.getFamily()
                + SysUtilsReplacement.extractFileExt(chgFileName);
        if (Idea2Text.sysfileExists(includedChgFilNam, this)) {
          if (PEDebug.isCDEdebug())
            MPP.InputCode.add("%ifdef CPUfamily %-FAMILY-SPECIFIC-CHG-");
          MPP.InputCode.add("%include ..\\" + includedChgFilNam);
          if (PEDebug.isCDEdebug())
            MPP.InputCode.add("%endif %-FAMILY-SPECIFIC-CHG-");
        }
      }
      //...include the finishing script, if there is one
      String includedChgFilNam = SysUtilsReplacement.extractFilePath(chgFileName)
              + Utils_Files.extractFileNameOnly(chgFileName) + "_ZZ_finish"
              + SysUtilsReplacement.extractFileExt(chgFileName);
      if (Idea2Text.sysfileExists(includedChgFilNam, this))
        MPP.InputCode.add("%include ..\\" + includedChgFilNam);
      MPP.comp = this;
      assignPrgDefinesToMacroProcessor(MP);
      MP.convertSrc(MPP);
      // The change level is set by the script through MPP.changeScriptResult; any change
      // invalidates TS2 again.
      if (result.getChangeLevel() != ChangeScriptResult.ChangeScriptLevel.NONE)
        peSts.Project.invalidateTS2();

      //--- Compare the state of the items with the stored one
      ListItms.clear();
      PropList.getAllItems(ListItms, false);
      Line = new TLinePos();
      for (ItmInd = ListItms.count(); ItmInd > 0; ) {
        ItmInd--;
        Itm = (TInspItem) ListItms.get(ItmInd);
        if (Itm instanceof TCfpiItem &&
                (Utils_StrList.loadInteger(ItmState, Line, Itm.FSymbol + "_MaxCount", -1L) != ((TCfpiItem) Itm).getMaxCountTmgReq() ||
                 Utils_StrList.loadInteger(ItmState, Line, Itm.FSymbol + "_MinCount", -1L) != ((TCfpiItem) Itm).FMinCount))
          setDirtyTimingFlag(true);
        if (Itm instanceof TSeriItem &&
                (Utils_StrList.loadInteger(ItmState, Line, Itm.FSymbol + "_MaxCount", -1L) != ((TSeriItem) Itm).FMaxCount ||
                 Utils_StrList.loadInteger(ItmState, Line, Itm.FSymbol + "_MinCount", -1L) != ((TSeriItem) Itm).FMinCount))
          setDirtyTimingFlag(true);
        if (Itm instanceof TTmngItem &&
                Utils_StrList.loadInteger(ItmState, Line, Itm.FSymbol + "_ForceTimeDivisor", -1L) != ((TTmngItem) Itm).getForceTimeDivisor())
          setDirtyTimingFlag(true);
        // An allocation change counts only for an enabled item whose text names a resource of the
        // target CPU.
        if (Itm instanceof TPrphItem &&
                Utils_StrList.loadBoolean(ItmState, Line, Itm.FSymbol + "_Alloc", false) != ((TPrphItem) Itm).getAllocated() &&
                Itm.isEnabled() && peSts.TgtCpu != null && peSts.TgtCpu.existRes(Itm.getText())) {
          peSts.Project.setTmngFlgToFamily(Itm.getText());
          peSts.TgtCpu.addFathersForCheckingOwners(Itm.getText());
        }
        if (Itm instanceof TImportPropFromCpu) {
          Utils_StrList.loadText(ItmState, Line, Itm.FSymbol + "_ImpSmbls", ImportedSymbols);
          // A different count already proves a change, so the per-symbol search is skipped.
          if (ImportedSymbols.count() != ((TImportPropFromCpu) Itm).FImportSymbols.count()) {
            ((TImportPropFromCpu) Itm).FList.changed();
            continue;
          }
          //...any symbol missing from the stored ones means the list has changed
          for (Ind = ((TImportPropFromCpu) Itm).FImportSymbols.count(); Ind > 0; ) {
            Ind--;
            if (ImportedSymbols.indexOf(((TImportPropFromCpu) Itm).FImportSymbols.get(Ind)) < 0) {
              ((TImportPropFromCpu) Itm).FList.changed();
              break;
            }
          }
        }
      }
      // Reached only when the script and the comparison finish without an exception; on failure
      // the bean stays invalidated and is re-run by updateInvalidatedChg.
      ChgInvalidated = Beans.TChgInvalidated.chg_VALID;
      if (!"BeanInitialization".equals(specialSymbol))
        updateItemsNeverEnabledFlagAfterChgExecution();
    }
    finally {
      // Set even when the script throws, so the property model transaction is started only around
      // the first run of an enabled bean, never again.
      wasChgExecuted = true;
      if (propertyModelTransactionAppliedToProcessor != null) {
        propertyModelTransactionAppliedToProcessor.finalizePropertyModelTransaction();
        propertyModelTransactionAppliedToProcessor = null;
      }
      peSts.AddFathersForCheckingOwnersDisabled = false;
      if (ImportedSymbols != null)
        ImportedSymbols.Destroy();
      if (ListItms != null)
        ListItms.Destroy();
      if (ItmState != null)
        ItmState.Destroy();
      if (MPP != null) {
        SysUtils.DestroyNotNil(MPP.InputCode);
        MPP.InputCode = null;
        MPP.symbolsSurelyDefinedInChgScript = null;
        MPP.Destroy();
      }
      PropList.enableDraw();
      // Program defines are cleared only when the script changed something or extra defines were
      // added for this run.
      if (result.getChangeLevel() != ChangeScriptResult.ChangeScriptLevel.NONE || resetPrgDefines)
        clearPrgDefines();
      MP.resetPrgDefines();
      MP.clearLocalDefines();
      if (EnableErrors)
        peSts.ErrAdapter.setErrorsEnabled(true);
      MP.DriverExtension.setLength(0);
      MP.DriverExtension.append(WasDrvExt);
      peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
      peSts.ChgResultDummyFile.clear();
    }
    // Cleared only after a run without an exception, unlike wasChgExecuted.
    SpecificItemCheckingDisabledAfterCpuSwitchBeforeFirstChg = false;
    return result;
  }

  //... executes the bean's own .CHG script
  public ChangeScriptResult runChgScript(@Nullable IScriptRunReason runReason) {
    // For example, subdirectory "Drv/" and type "Timer" give "Drv/Timer.chg". The empty owner
    // makes errors be cleared for the component name.
    return do_runChgScript(runReason, true, getComponentSubDirectory() + getCompType() + ".chg", "");
  }

  //Similar to TCompnt.RunChgScript, but it repeats the change script as long as an immediate repetition is requested,
  //at most 16 times.
  public ChangeScriptResult runChgScript_Ex(@Nullable IScriptRunReason runReason) {
    ChangeScriptResult result;
    // The script runs at most 16 times. After the 16th repeat request the counter reaches 0 and
    // the loop stops; the error is logged only under CDE debug.
    int TestCounter = 16;
    do {
      result = runChgScript(runReason);
      // Registered item values are applied after each run that asks for it, before deciding on a
      // repeat.
      if (result.getChangeLevel() == ChangeScriptResult.ChangeScriptLevel.REPEAT_SCRIPT_SETVALS)
        peSts.Project.processRegistered_setItemValues(new NullProgressMonitor());
      //repeat if another settings required
      if (result.isImmediateRepeatChgNeeded()) {
        TestCounter--;
        if (TestCounter > 0)
          continue;

        if (PEDebug.isCDEdebug())
          Utils_Console.logConsoleError_CDE(result.getRepeatedSeveralTimesErrMessage(this.getNodeNameWithType()));
      }
      break;
    }
    while (true);

    if (!getCompEnabled() || getCompErrorsOnly() != 0) {
      if ((CompErrors & 0x40) != 0) {
        if (!isErrorInList(true))
          changedErrorText();
      }
    }
    return result;
  }

  /**
   * Converts the .RGI file of the component into Output
   */
  public void runRGI(TStringList Output) {
    // Preconditions: all number formats decimal, driver extension "rgi", and no script running.
    // Only the last one returns without converting.
    TMacroProcParam MPP;
    //Check if condition for RGI is valid

    if (peSts.CurAsmAddrFormat != PEtypes.TNumberFormat.nfDEC ||
            peSts.CurAsmDataFormat != PEtypes.TNumberFormat.nfDEC ||
            peSts.CurAsmBitsFormat != PEtypes.TNumberFormat.nfDEC ||
            peSts.CurHighNumFormat != PEtypes.TNumberFormat.nfDEC)
      DelphiSystem.Assert(false, "runRGI - DEC not set for RGI");
    DelphiSystem.Assert("rgi".contentEquals(peSts.MP.DriverExtension), "runRGI - .RGI extension not set");
    if (peSts.CompTesting != PEtypes.TCompTesting.ctNONE) {
      DelphiSystem.Assert(false, "runRGI - CompTesting<>NONE in RGI");
      return;
    }

    //Start conversion of .RGI file to result
    peSts.CompTesting = PEtypes.TCompTesting.ctRGI;
    MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estRGI, null);
    try {
      updatePrgDefines(false);
      MPP.relSysFileName = getSrcDriverRelFileName(false, false);
      // An empty driver file name leaves Output untouched.
      if (!MPP.relSysFileName.isEmpty()) {
        MPP.Implment = Output;
        MPP.comp = this;
        assignPrgDefinesToMacroProcessor(peSts.MP);
        peSts.MP.convertSrc(MPP);

        //Remove all annoying empty lines
        for (int ind = Output.count(); --ind >= 0; ) {
          if (Output.get(ind).trim().length() == 0)
            Output.delete(ind);
        }
      }
    }
    finally {
      MPP.Destroy();
      peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
    }
  }
}
