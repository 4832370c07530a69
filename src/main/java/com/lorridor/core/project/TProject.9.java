package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.IPEProject;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.TCpuOtherConnections;
import com.lorridor.core.cpu.TUnsupportedCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TCPUDev;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.registersview.PrphInspUtils;
import com.lorridor.core.registersview.TRegBitsMasks;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.math.BigInteger;
import java.util.Map;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TProject extends IPEProject {

  public boolean IsInXMLformat;

  private boolean fInsideCheckFamilyOwners;

  /** the related control interface to PE structures */
  @NonNull
  public TPE_Sts FPE_Sts;

  /**
   * Current main CPU of the project
   */
  protected TCpu FMainCpu;

  public boolean GeneratedWithErrors = false;

  /**
   * @deprecated Writes the project settings report (pins, interrupts or register init values) as XML into Output.
   */
  @Deprecated
  public void saveSimpleProjectSettings(Project.TSimpleProjectSettingMode Mode, TStringList Output) {
    int BInd = 0;
    int DInd = 0;
    int PInd = 0;
    TStringList CtrlRegs = null;
    Map<String, TControlRegDevice> allRegsMap = null;
    int RegIdx = 0;
    TControlRegDevice RegDev = null;
    BigInteger RegAddr = BigInteger.ZERO;
    int PP = 0;
    TRegBitsMasks regMasks = null;
    TStringList ItemNames = new TStringList();
    TStringList CommaText = new TStringList();
    TInspItem OwnerItem = null;
    TCompPred OwnerComp = null;
    StringBuffer OwnerName = new StringBuffer();
    TStringList Intrpts = null;
    StringBuffer AfterReset = new StringBuffer();
    StringBuffer RegName = new StringBuffer();
    StringBuffer RegValue = new StringBuffer();
    int ownerIdx = 0;

    TCpu MainCpu = FPE_Sts.TgtCpu;
    TStringList ReportData = new TStringList();
    try {

      Output.add(Utils_XML_Cnv
          .putTagNameAndValues("PE_PROJECT_SETTINGS_DOCUMENTATION", null, null, Utils_XML_Cnv.TXMLTagType.xttBEGIN, 0));
      Output.add(Utils_XML_Cnv.putTagNameAndOneValue("PE_product_version", "v",
          Config.getProductVersionSuffixLong(FPE_Sts), Utils_XML_Cnv.TXMLTagType.xttSINGLE, 1));
      Output.add(Utils_XML_Cnv
          .putTagNameAndOneValue("PE_core_version", "v", "Processor Expert Version " + Utils.getHexW(1313),
              Utils_XML_Cnv.TXMLTagType.xttSINGLE, 1));

      // Without a main CPU only the outer document tags and version lines are written.
      if (MainCpu != null) {

        switch (Mode) {
          case psmBEANS_PROPERTIES: {
            // description of properties of CPU beans
            ItemNames.add("Name");
            ItemNames.add("Used_by");
            ItemNames.add("PinNo");
            for (PInd = MainCpu.getPins() - 1; PInd >= 0; PInd--) {
              SYSTEM_PLONGINT ownerIdxRef = new SYSTEM_PLONGINT(ownerIdx);
              OwnerItem = MainCpu.getResOwnerItem(MainCpu.getPinName((short) PInd), ownerIdxRef);
              ownerIdx = ownerIdxRef.val;
              if (null != OwnerItem) {
                OwnerComp = Beans.getCompFromItem(OwnerItem, FPE_Sts);
                if (null != OwnerComp) {
                  // Other-connections components use their per-pin hint, and the shared OTHER
                  // device falls back to the pin's resource hint; anything else, or an empty hint,
                  // uses the node name with type.
                  if (OwnerComp instanceof TCpuOtherConnections) {
                    OwnerName.setLength(0);
                    OwnerName.append(((TCpuOtherConnections) OwnerComp).getOtherHint((short) PInd, ""));
                    if (0 == OwnerName.length() && OwnerComp == FPE_Sts.OTHER_device) {
                      OwnerName.setLength(0);
                      OwnerName.append(MainCpu.getResHint(MainCpu.getPinName((short) PInd)));
                    }
                  } else {
                    OwnerName.setLength(0);
                  }
                  if (0 == OwnerName.length()) {
                    OwnerName.setLength(0);
                    OwnerName.append(OwnerComp.getNodeNameWithType());
                  }
                  // Each entry is "tag=comma values" whose values line up with ItemNames, e.g.
                  // pin="P1","Cpu:Bean",5.
                  ReportData.add("pin=\"" + MainCpu.getPinName((short) PInd) + "\",\"" + OwnerName + "\","
                      + String.valueOf(PInd));
                }
              }
            }
          }
            break;
          case psmINTERRUPTS: {
            // description of CPU interrupts
            ItemNames.add("Name");
            ItemNames.add("ISR");
            saveSimpleProjectSettings_processBean(Mode, MainCpu, ReportData);
            for (BInd = getFBeanList().count() - 1; BInd >= 0; BInd--) {
              saveSimpleProjectSettings_processBean(Mode, getBean(BInd), ReportData);
            }

            // fill not initiated interrupt vectors
            Intrpts = MainCpu.getRes(TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
            try {
              for (BInd = Intrpts.count() - 1; BInd >= 0; BInd--) {
                if (ReportData.indexOfName(Intrpts.get(BInd)) < 0) {
                  ReportData.add("int_vect=\"" + Intrpts.get(BInd) + "\",\"not assigned\"");
                }
              }
            } finally {
              if (Intrpts != null) {
                Intrpts.Destroy();
              }
            }
          }
            break;
          case psmINITVALUES:
            // Register init values are reported only while bit 0x100 of CompErrors is clear;
            // otherwise the section tags are written with nothing between them.
            if (0 == (0x100 & MainCpu.CompErrors)) {
              // description of initial values of generated SFRs
              ItemNames.add("Name");
              ItemNames.add("Addr");
              ItemNames.add("InitValue");
              CtrlRegs = new TStringList();
              try {
                PrphInspUtils.computeCtrlRegInitValues(FPE_Sts, null,
                    null, null, CtrlRegs, false);
                allRegsMap = MainCpu.getVolatileRegistersMap();
                RegIdx = CtrlRegs.count();
                while (RegIdx > 0) {
                  RegIdx--;
                  RegName.setLength(0);
                  RegName.append(CtrlRegs.getName(RegIdx));
                  RegValue.setLength(0);
                  RegValue.append(CtrlRegs.getValue(RegIdx));
                  regMasks 
                    = PrphInspUtils.getRegValueRgiModifications(RegValue.toString());
                  // Names missing from the volatile register map trip the assertion and are left
                  // out of the report.
                  RegDev = allRegsMap.get(RegName.toString());
                  if (RegDev != null) {
                    AfterReset.setLength(0);
                    AfterReset.append(RegDev.getAfterResetMask());
                    RegAddr = RegDev.getAddressWithBase();
                    if (RegAddr.compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) != 0) { // registers without an address are skipped
                      // combine the after-reset mask with the set/clear modifications
                      RegValue.setLength(0);
                      // Bits are walked from bit 0 upward and each is prepended, so the string
                      // ends up MSB first. A set bit wins over a cleared bit; otherwise the
                      // after-reset character is kept. AfterReset is read MSB first too, so for
                      // Width 8 bit 0 takes charAt(7). Example: Width 4, after-reset "0000" and
                      // set mask 0b0001 give "0001".
                      PP = RegDev.Width + 1;
                      while (PP > 1) {
                        PP--;
                        if (regMasks.setMask.testBit(RegDev.Width - PP)) {
                          RegValue.insert(0, '1');
                        } else if (regMasks.clrMask.testBit(RegDev.Width - PP)) {
                          RegValue.insert(0, '0');
                        } else {
                          RegValue.insert(0, AfterReset.charAt(PP - 1));
                        }
                      }
                      ReportData.add("register=\"" + RegName + "\",0x"
                          + SysUtilsReplacement.intToHex(RegAddr, 4) + "," + RegValue);
                    }
                  } else {
                    DelphiSystem.Assert(false, "saveSimpleProjectSettings - unsupported register: " + RegName);
                  }
                }
              } finally {
                CtrlRegs.Destroy();
              }
            }
            break;
          default:
            break;
        }
        // SETTINGS_TAG is indexed by mode ordinal, so it needs one entry per mode.
        Output.add(Utils_XML_Cnv
            .putTagNameAndValues(Project.SETTINGS_TAG[Mode.ordinal()], null, null, Utils_XML_Cnv.TXMLTagType.xttBEGIN, 1));
        // Sorting by full text makes the output independent of the reverse loops above and groups
        // entries by tag.
        ReportData.sort();
        for (DInd = 0; DInd <= ReportData.count() - 1; DInd++) {
          if (ReportData.get(DInd).trim().length() != 0) { // do not write empty lines
            CommaText.setCommaText(ReportData.getValue(DInd));
            Output.add(Utils_XML_Cnv.putTagNameAndValues(ReportData.getName(DInd),
                ItemNames, CommaText, Utils_XML_Cnv.TXMLTagType.xttSINGLE, 2));
          }
        }
        Output.add(Utils_XML_Cnv
            .putTagNameAndValues(Project.SETTINGS_TAG[Mode.ordinal()], null, null, Utils_XML_Cnv.TXMLTagType.xttEND, 1));
      }
      Output.add(Utils_XML_Cnv
          .putTagNameAndValues("PE_PROJECT_SETTINGS_DOCUMENTATION", null, null, Utils_XML_Cnv.TXMLTagType.xttEND, 0));
    } finally {
      CommaText.Destroy();
      ItemNames.Destroy();
      ReportData.Destroy();
    }
  }

  /**
   * @return whether the save was successful
   * @param SaveGenInfo determines whether generation XML file should be written as well
   */
  public boolean saveProject(boolean SaveGenInfo, boolean SaveCoreDump, boolean TestPrj) {
    boolean Result = false;
    int i = 0;
    String McuInitLastPrjPath = "";
    TAbstractStorage Strg = null;

    Result = false;
    if (IsInXMLformat) {
      Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE);
    } else {
      Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
    }
    try {
      saveProjectToStorage(Strg, TestPrj);
      String fULLProjectPathDump;
      if (SaveCoreDump) {
        // The dump goes beside the project with "~" before the extension, e.g. "prj\a.pe" becomes
        // "prj\a.~pe". It neither moves the existing file nor clears the not-saved flag.
        fULLProjectPathDump = SysUtilsReplacement.extractFilePath(getFullProjectPath())
            + Utils_Files.extractFileNameOnly(getFullProjectPath()) + ".~"
            + Utils_Files.extractFileExtWithoutDot(getFullProjectPath());
        if (Idea2Text.saveToFile(FPE_Sts, Strg.getData(), fULLProjectPathDump)) {
          Result = true;
        }
      } else {
        // keep the previous project file under the first free numbered name
        if (FPE_Sts.McuInit && Idea2Text.prjFileExists(FPE_Sts, getFullProjectPath())) {
          i = 0;
          // Tries _0, _1, ... until a name is free, e.g. a.pe moves to a_0.pe, or to a_1.pe when
          // a_0.pe exists.
          do {
            McuInitLastPrjPath = getProjectPathWithoutExt() + "_" + String.valueOf(i) + SysUtilsReplacement.extractFileExt(
                getFullProjectPath());
            i++;
          } while (Idea2Text.prjFileExists(FPE_Sts, McuInitLastPrjPath));
          Idea2Text.moveFile(FPE_Sts, getFullProjectPath(), McuInitLastPrjPath);
        }
        Result = Idea2Text.saveToFile(FPE_Sts, Strg.getData(), getFullProjectPath());
        if (Result) {
          setPrjNotSaved(false);
        }
      }
    } finally {
      Strg.Destroy();
    }
    // Generation info follows only a successful save (a dump included), never for McuInit
    // projects, and not when the last generation had errors or no destination compiler is set.
    if (Result && SaveGenInfo && (FPE_Sts.DestCompilerDesc != null) && !GeneratedWithErrors) {
      if (!FPE_Sts.McuInit) {
        saveGenerationInfo(true);
      }
    }
    return Result;
  }

  /**
   * Changes the main CPU of the project. 
   * If the CPU model init fails, the main CPU is set to null and an error is logged.
   * Supports null parameter value.
   * 
   * @param cpu is supposed to be a CPU from FCpuList
   */
  public void selectMainCpu(@Nullable TCpu cpu) {
    int Ind = 0;
    StringBuffer ErrorStr = new StringBuffer();
    boolean ModelInited = false;
    TCpu OldCpu = null;
    boolean OldSupressCheckFamilyOwnersState = false;

    // disable all CPUs except the selected one
    OldSupressCheckFamilyOwnersState = fInsideCheckFamilyOwners;
    try {
      fInsideCheckFamilyOwners = true;
      // Runs from count-1 down to 0; the enabling/disabling processor is switched on only around
      // each setCompEnabled call.
      for (Ind = getFCpuList().count(); --Ind >= 0;) {
        TCpu curCpu = (TCpu) getFCpuList().get(Ind);
        if (curCpu != cpu) {
          curCpu.turnOnEnablingDisablingProcessor();
          curCpu.setCompEnabled(false);
          curCpu.turnOffEnablingDisablingProcessor();
        }
      }
    } finally {
      fInsideCheckFamilyOwners = OldSupressCheckFamilyOwnersState;
    }

    OldCpu = FMainCpu;
    if (cpu != null) {
      // Script checking is off while the new CPU is enabled, and both CPUs have their
      // enabling/disabling processor switched on; the finally block resets all of these.
      cpu.ScriptCheckingDisabled = true;

      cpu.turnOnEnablingDisablingProcessor();
      if (OldCpu != null) {
        OldCpu.turnOnEnablingDisablingProcessor();
      }
      try {
        cpu.setCompEnabled(true);
      } finally {
        cpu.ScriptCheckingDisabled = false;
        cpu.turnOffEnablingDisablingProcessor();
        if (OldCpu != null) {
          OldCpu.turnOffEnablingDisablingProcessor();
        }
      }

      // If enabling did not take, the model init runs only to detect the failure; the CPU is then
      // dropped and the project ends with no main CPU. Failures of a TUnsupportedCpu are not
      // logged.
      if (!cpu.getCompEnabled()) {
        // If init of CPU model failed, do not consider this CPU to be the TgtCpu.
        ModelInited = cpu.do_initCPUmodel(ErrorStr);
        if (!ModelInited && !(cpu instanceof TUnsupportedCpu)) {
          Utils_Console.logConsoleError_Internal("FAILURE: Initialization of processor model/database failed: "
              + cpu.getCompType());
        }
        cpu = null;
      }
    }
    setMainCpu(cpu);

    FPE_Sts.setTargetProcessorIntoPackageFilter(cpu);
    if (OldCpu != null) {
      // The old CPU is notified with script checking off, then its previous flag is restored.
      boolean WasScr = OldCpu.ScriptCheckingDisabled;
      OldCpu.ScriptCheckingDisabled = true;
      try {
        OldCpu.propChanged(null, null);
      } finally {
        OldCpu.ScriptCheckingDisabled = WasScr;
      }
      if (OldCpu != cpu) {
        // The loop above disabled every CPU except the requested one, and a requested CPU that
        // failed to enable is still disabled, so the old CPU is disabled here.
        assert (!OldCpu.getCompEnabled());
        OldCpu.deinitPeripheralsModel();
      }
    }
    // A change is recorded only when the main CPU differs; reselecting the same CPU, or null to
    // null, marks nothing.
    if (OldCpu != cpu) {
      if (cpu != null) {
        prjChanged("Select target CPU " + cpu.getCompType());
      } else {
        prjChanged("Deselect target CPU");
      }
    }
  }

  /**
   * Reads the allowed global symbols from relFileName, or adds the symbols for all
   * interrupt vectors of Cpu when relFileName is null.
   */
  private void updateGlb_readAllowedGlobalSymbols(@NonNull TCpu Cpu, @Nullable String relFileName) {
    TStringList StrList = null;
    TStringList TmpStrList = null;
    TLinePos Line = null;
    boolean Mask = false;
    String LineStr = "";
    TPLimit Priorities = null;
    int PriorPocet = 0;

    if (relFileName == null) {
      // allow symbols for all interrupt vectors; _InitPriority only where the priority can be set
      for (String intVector : Cpu.getInterruptVectors()) {
        // Vectors already listed by a .glb file keep their access rights and get no priority or
        // OSEK entries here.
        if (FPE_Sts.allowedDefineGlobalSymbols.get("iv" + intVector) == null) {
          FPE_Sts.allowedDefineGlobalSymbols.put("iv" + intVector, "*-SW");
          SYSTEM_PLONGINT PriorPocetRef = new SYSTEM_PLONGINT(PriorPocet);
          Priorities = Cpu.getPrescaler(Cpu.getGlobalPriorityDeviceName(),
              PriorPocetRef, "", null);
          PriorPocet = PriorPocetRef.val;
          // _InitPriority is allowed only with more than one priority range, or one range whose
          // till exceeds its from by more than 2; e.g. from 0 till 3 qualifies, from 0 till 2 does
          // not.
          if ((PriorPocet > 1) || ((PriorPocet == 1) && (Priorities.getCurTill() > Priorities.getCurFrom()
              + 2L))) {
            FPE_Sts.allowedDefineGlobalSymbols.put("iv" + intVector + "_InitPriority", "*-SW");
          }
          FPE_Sts.allowedDefineGlobalSymbols.put("OSEK_iv" + intVector + "_CAT", "OSEK_OS");
          FPE_Sts.allowedDefineGlobalSymbols.put("OSEK_iv" + intVector + "_ACCMaxList", "OSEK_OS");

          SysUtils.DestroyNotNil(Priorities);
          Priorities = null;
        }
      }

      return;
    }

    StrList = Idea2Text.loadSysFileToStringList(relFileName, Cpu);
    // A missing file raises an exception instead of yielding an empty list.
    if (StrList == null) {
      throw ExceptionDelphi.Create("Cannot read file: " + relFileName);
    }
    if (StrList.count() > 0) {
      // check '###load_from' at the first line of the file
      LineStr = StrList.get(0);
      if (LineStr.startsWith("###load_from:")) {
        // Position 14 is the first character after the 13-character "###load_from:" prefix
        // (1-based, Pascal style). The directive line is dropped and the referenced file, looked
        // up under Drivers, takes its place at the top. If that file can't be loaded, the rest of
        // this file is still read.
        TmpStrList = Idea2Text.loadSysFileToStringList("Drivers\\" + SYSTEM.Copy(LineStr, 14, 1024), Cpu);
        StrList.delete(0);
        if (TmpStrList != null) {
          Utils_StrList.insertStringsToStrings(TmpStrList, StrList, 0, "");
          TmpStrList.Destroy();
        }
      }
    }
    Mask = false;
    Line = new TLinePos();
    try {
      Utils_StrList.loadCorrectSection(StrList, Line, "AllowedGlobalSymbols");
      for (;;) {
        Utils_StrList.skipComments(StrList, Line, true);
        // loading is finished, when 
        // 1. we hit end of file
        if (Line.L >= StrList.count()) {
          break;
        }
        // 2. we hit any section
        if (Utils_StrList.isCorrectSection(StrList, Line)) {
          break;
        }

        // read the header
        String SymbName = StrList.getName(Line.L);
        // Line numbers in these errors are 1-based.
        if (SymbName.length() == 0) {
          FPE_Sts.ErrAdapter.addOwnerError(1312, relFileName,
              "at line " + String.valueOf(Line.L + 1) + ": Invalid global symbol description");
        } else if (FPE_Sts.allowedDefineGlobalSymbols.get(SymbName) != null) {
          FPE_Sts.ErrAdapter.addOwnerError(1312,
              relFileName, "at line " + String.valueOf(Line.L + 1) + ": Global symbol dupplicated: "
                  + SymbName);
        } else {
          // 1 + indexOf > 0 holds whenever the character occurs anywhere, index 0 included; a name
          // with '*' or '?' becomes a wildcard mask.
          Mask = (1 + SymbName.indexOf("*") > 0) || (1 + SymbName.indexOf("?") > 0);
          String symbName = StrList.getName(Line.L);
          String accessRights = StrList.getValue(Line.L);
          if (!Mask) {
            FPE_Sts.allowedDefineGlobalSymbols.put(symbName, accessRights);
          } else {
            // masks are kept sorted by their length
            int dstInd;
            // Scans from the end for the last mask shorter than the new name and inserts after it,
            // keeping ascending length order; a new mask goes ahead of existing masks of equal
            // length. On an empty list dstInd stays 0.
            for (dstInd = FPE_Sts.allowedDefineGlobalSymbolMasks.size(); dstInd > 0; dstInd--) {
              TPE_Sts.AllowedGlobalSymbolMask dstMask = FPE_Sts.allowedDefineGlobalSymbolMasks.get(dstInd - 1);
              if (dstMask.delphiMaskLen < symbName.length()) {
                break;
              }
            }
            TPE_Sts.AllowedGlobalSymbolMask newMask = FPE_Sts.new AllowedGlobalSymbolMask(symbName, accessRights);
            FPE_Sts.allowedDefineGlobalSymbolMasks.add(dstInd, newMask);
          }
        }

        // and read the value
        Line.L++;
        Utils_StrList.skipComments(StrList, Line, true);
        // The __limit_access_to line is optional; without it the loop goes straight on to the next
        // header.
        if (Utils_StrList.isCorrectName(StrList, Line, "__limit_access_to")) {
          if (Mask) {
            FPE_Sts.ErrAdapter.addOwnerError(1312,
                relFileName,
                "at line " + String.valueOf(Line.L + 1) + ": Limited access is not supported for wildcards");
          }
          FPE_Sts.limitedGlobalSymbolAccess.put(SymbName, Utils_StrList.extractValue(StrList.get(Line.L)));
          Line.L++;
        }
      }
    } finally {
      StrList.Destroy();
      Line.Destroy();
    }
  }

  public void updateAllowedGlobalSymbolsSpec(TCpu Cpu) {
    FPE_Sts.allowedDefineGlobalSymbols.clear();
    FPE_Sts.allowedDefineGlobalSymbolMasks.clear();
    FPE_Sts.allowedDefineGlobalSymbols_FoundMatchingMasks.clear();
    FPE_Sts.limitedGlobalSymbolAccess.clear();
    // The tables are cleared first, so when PEDebug.isFSLdebug() is false all symbol lists stay
    // empty.
    if (!PEDebug.isFSLdebug()) {
      return;
    }
    if (Cpu != null && Cpu.getFamily().length() != 0 && Idea2Text.sysfileExists("Drivers\\" + Cpu.getFamily() + "\\"
        + "_AllowedGlobalSymbols.glb", Cpu)) {
      // Order matters: the general file, then the family file, then the interrupt vectors. A
      // symbol repeated in the family file is reported as duplicated, and vector defaults only
      // fill names neither file set. Nothing is read unless the family-specific file exists.
      updateGlb_readAllowedGlobalSymbols(Cpu, "Drivers\\_AllowedGlobalSymbols.glb");
      updateGlb_readAllowedGlobalSymbols(Cpu, "Drivers\\" + Cpu.getFamily() + "\\" + "_AllowedGlobalSymbols.glb");
      updateGlb_readAllowedGlobalSymbols(Cpu, null);
    }
  }

}
