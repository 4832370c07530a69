package com.lorridor.core.pe;
import com.lorridor.core.defs.Types;
import com.lorridor.core.macrolanguage.SynchronizedFileGenerated;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.util.EnumSet;

import mhc.runtime.pas.SYSTEM;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class Config {
  @NonNull
  public static StringBuffer ProductVersionNumber = new StringBuffer("?.??"); //NOI18N
  //{Product specific characters appended to the version number displayed as an information about the product.}
  public static StringBuffer ProductSpecificVersionForInfoName = new StringBuffer();
  public enum TCheckIdentResult {
    chirOK,
    chirWARN,
    chirERROR;
    
    /**
     * On the last constant this throws ArrayIndexOutOfBoundsException; prev does the same on the
     * first.
     */
    public TCheckIdentResult next() { return Config.TCheckIdentResult.values()[ordinal()+1];}
    public TCheckIdentResult prev() { return Config.TCheckIdentResult.values()[ordinal()-1];}
    public static TCheckIdentResult first() { return Config.TCheckIdentResult.values()[0];}
    public static TCheckIdentResult last() { return Config.TCheckIdentResult.values()[Config.TCheckIdentResult.values().length-1];}
    /**
     * These compare bare ordinals, even against a constant of another enum type.
     */
    public boolean isLssThan(Enum<?> X){ if(ordinal() < X.ordinal()) return true; return false;}
    public boolean isLeqThan(Enum<?> X){ if(ordinal() <= X.ordinal()) return true; return false;}
    public boolean isGtrThan(Enum<?> X){ if(ordinal() > X.ordinal()) return true; return false;}
    public boolean isGeqThan(Enum<?> X){ if(ordinal() >= X.ordinal()) return true; return false;}
  }
  static String[] USER_INTERFACE_2_STRID = new String[PEtypes.TUserInterface.values().length];
  public static boolean loadPrjOptions(TAbstractStorage Strg, boolean PathMustExist, TPE_Sts PE_Sts) {
    boolean Result = false;
    boolean AnyChange = false;
    int GO_Mask = 0;
    String GenModuleNam = "";
    StringBuffer _ErrMsg = new StringBuffer();
    String optionProjectMainModule = "";
    
    Result = false;
    PE_Sts.GenProjectDirectory.setLength(0);
    PE_Sts.TrueGenProjectDirectory.setLength(0);
    PE_Sts.GenDestDrivDirectory.setLength(0);
    PE_Sts.GenDestEvntDirectory.setLength(0);
    PE_Sts.GenDestDocuDirectory.setLength(0);
    PE_Sts.GenDestBinrDirectory.setLength(0);
    PE_Sts.GenDestTempDirectory.setLength(0);
    PE_Sts.GenRelDestDrivDirectory.setLength(0);
    PE_Sts.GenRelDestEvntDirectory.setLength(0);
    PE_Sts.GenRelDestDocuDirectory.setLength(0);
    PE_Sts.GenRelDestBinrDirectory.setLength(0);
    PE_Sts.GenRelDestTempDirectory.setLength(0);
    optionProjectMainModule = Strg.loadString("ProjectMainModule", PE_Sts.projectMainModuleName);
    // The project is invalidated only when a non-null name different from the current one is
    // loaded.
    if(optionProjectMainModule != null && !optionProjectMainModule.equals(PE_Sts.projectMainModuleName)) {
      //the ProjectMainModule has changed - the project needs to be invalidated
      PE_Sts.Project.invalidate();
    }
    PE_Sts.projectMainModuleName = optionProjectMainModule;
    //Set relative directories
    PE_Sts.RelDestEvntDirectory.setLength(0);
    // The events directory must be loaded first: the drivers directory is derived from its
    // relative path and resolved against its absolute path. Absent key defaults to "Sources\\".
    AnyChange = loadPrjOptions_loadDir(Strg,PathMustExist,PE_Sts,
               "EventsDirectory",PE_Sts.getProjectDirectory(),"Sources\\", PE_Sts.RelDestEvntDirectory,PE_Sts.DestEvntDirectory);
    // Result becomes true if any of the directory loads reports a change.
    if(AnyChange)
        Result = true;
    
    String generatedCodeDir = Strg.loadString("GeneratedCodeDirectory", PE_Sts.EcliClient_GeneratedCodeDir.toString()); //NOI18N
    PE_Sts.EcliClient_GeneratedCodeDir.setLength(0);
    PE_Sts.EcliClient_GeneratedCodeDir.append(generatedCodeDir);
    // The drivers relative path is the way back out of the events subdirectory followed by the
    // generated code directory.
    String relDestDrivDir = Utils_Files.relDirFromSubDir(new StringBuffer().append(PE_Sts.RelDestEvntDirectory)) + PE_Sts.EcliClient_GeneratedCodeDir; //NOI18N
    PE_Sts.RelDestDrivDirectory.setLength(0);
    PE_Sts.RelDestDrivDirectory.append(relDestDrivDir);
    AnyChange = loadPrjOptions_setRelDir(PathMustExist, PE_Sts, PE_Sts.DestEvntDirectory.toString(),
                                         PE_Sts.RelDestDrivDirectory, PE_Sts.DestDrivDirectory);
    if(AnyChange)
        Result = true;
    PE_Sts.RelDestDocuDirectory.setLength(0);
    // The default is the buffer just cleared above, so an absent key loads an empty relative
    // directory.
    AnyChange = loadPrjOptions_loadDir(Strg, PathMustExist, PE_Sts, "DocumentationDir", PE_Sts.getProjectDirectory(), PE_Sts.RelDestDocuDirectory.toString(), PE_Sts.RelDestDocuDirectory, PE_Sts.DestDocuDirectory);
    if(AnyChange)
        Result = true;
    PE_Sts.RelDestBinrDirectory.setLength(0);
    // Compiled files are resolved against the events directory, not the project directory, with an
    // empty default.
    AnyChange = loadPrjOptions_loadDir(Strg,PathMustExist,PE_Sts,
               "CompiledFilesSubDir",PE_Sts.DestEvntDirectory.toString(),"", PE_Sts.RelDestBinrDirectory,PE_Sts.DestBinrDirectory);
    if(AnyChange)
        Result = true;

    String projectSettingsDir =  Strg.loadString("ProjectSettingsDirectory", PE_Sts.EcliClient_ProjectSettingsDir.toString()); //NOI18N
    PE_Sts.EcliClient_ProjectSettingsDir.setLength(0);
    PE_Sts.EcliClient_ProjectSettingsDir.append(projectSettingsDir);
    PE_Sts.relDestStaticCodeDirectory = Strg.loadString("StaticCodeDirectory", PE_Sts.relDestStaticCodeDirectory);

    String tempDir =  Strg.loadString("TemporaryDir", PE_Sts.NonEcli_RelDestTempDirectory.toString()); //NOI18N
    PE_Sts.NonEcli_RelDestTempDirectory.setLength(0);
    PE_Sts.NonEcli_RelDestTempDirectory.append(tempDir);
    
    // The stored integer indexes the enum's values(), so a number outside its range throws
    // ArrayIndexOutOfBoundsException.
    PE_Sts.OtherUserModulesUpdate = Types.TOverWriteUserModules.values()[Strg.loadInt32("OverwriteEvents", PE_Sts.OtherUserModulesUpdate.ordinal())];
    // An absent MainModuleUpdate key inherits the value just loaded from OverwriteEvents, so this
    // line must stay after the OtherUserModulesUpdate assignment.
    PE_Sts.MainModuleUpdate = Types.TOverWriteUserModules.values()[Strg.loadInt32("MainModuleUpdate", PE_Sts.OtherUserModulesUpdate.ordinal())];
    // An absent EventModulesUpdate key likewise falls back to OtherUserModulesUpdate.
    PE_Sts.EventModulesUpdate = Types.TOverWriteUserModules.values()[Strg.loadInt32("EventModulesUpdate", PE_Sts.OtherUserModulesUpdate.ordinal())];
    PE_Sts.UpdateUserModuleIncludes = Strg.loadBoolean("UpdateUserModuleIncludes", PE_Sts.UpdateUserModuleIncludes);
    PE_Sts.GenerateISRs = Strg.loadBoolean("GenerateISRs", PE_Sts.GenerateISRs);
    PE_Sts.DeleteUnusedEvents = Strg.loadBoolean("DeleteUnusedEvents", PE_Sts.DeleteUnusedEvents);
    PE_Sts.OverWriteBeanDrivers = Types.TOverWriteComponentDrivers.values()[Strg.loadInt32("OverwriteBeanDrv", PE_Sts.OverWriteBeanDrivers.ordinal())];
    PE_Sts.ReviewCodeGenChanges = Strg.loadBoolean("ReviewCodeGenChanges", PE_Sts.ReviewCodeGenChanges);
    PE_Sts.ReviewCommentChanges = Strg.loadBoolean("ReviewCommentChanges", PE_Sts.ReviewCommentChanges);
    // These two ignore the current value and default to false.
    PE_Sts.CnfUseExistingModules = Strg.loadBoolean("UseExistingModules",false);
    PE_Sts.CnfRenamePeripheries = Strg.loadBoolean("RenamePeripheries",false);
    PE_Sts.CnfAutodependency = Strg.loadCorrectBoolean("Autodependency",PE_Sts.CnfAutodependency);
    Strg.loadCorrectString("CommonExternModules", "");
    PE_Sts.ProjectCompNumb = Strg.loadInt32("ProjectCompNumb",1);
    PE_Sts.CnfAutoDelUnusedPreviouslyGeneratedFiles = Strg.loadBoolean("DelUnusedPreviouslyGenFiles", PE_Sts.CnfAutoDelUnusedPreviouslyGeneratedFiles);
    boolean wasGeneratedCodeFrozen = PE_Sts.GeneratedCodeFrozen;
    // Project errors are cleared only on a false-to-true transition of the frozen flag, not on
    // every load while frozen.
    PE_Sts.GeneratedCodeFrozen = Strg.loadBoolean("GeneratedCodeFrozen", PE_Sts.GeneratedCodeFrozen);
    if(PE_Sts.GeneratedCodeFrozen && !wasGeneratedCodeFrozen) {
      //when the code is newly frozen, clear all the project errors
      PE_Sts.Project.clearAllProjectErrors();
    }
    
    PE_Sts.CnfAssignBeanNameToPrph = Strg.loadBoolean("AssignInitComponentNameToPrph", PE_Sts.CnfAssignBeanNameToPrph);
    if(PE_Sts.McuInit) {
      // In MCU init mode the default is uiMCU_INITIALIZATION, so a missing key keeps the mode. The
      // mode switches only when the stored value is classic.
      if(Utils_Text.string2enum(Strg.loadString("UserInterface", ""), USER_INTERFACE_2_STRID, PEtypes.TUserInterface.uiMCU_INITIALIZATION) == PEtypes.TUserInterface.uiCLASSIC) //NOI18N
          PE_Sts.Project.setDeviceInitializationMode(false);
    }
    else  {
      //MCU Init Mode is FALSE
      if(Utils_Text.string2enum(Strg.loadString("UserInterface", ""), USER_INTERFACE_2_STRID, PEtypes.TUserInterface.uiCLASSIC) != PEtypes.TUserInterface.uiCLASSIC) //NOI18N
          PE_Sts.Project.setDeviceInitializationMode(true);
    }
    if(PE_Sts.McuInit) {
      PE_Sts.McuInitOptions.GenFileType = Utils_Text.string2enum(Strg.loadString("McuInit_GenFileType", ""),
                                                           PEtypes.MCU_INIT_GEN_FILE_TYPE_2_IDSTR, PE_Sts.McuInitOptions.GenFileType);
      PE_Sts.McuInitOptions.ActAfterGen = Utils_Text.string2enum(Strg.loadString("McuInit_ActAfterGen", ""),
                                                           PEtypes.MCU_INIT_ACT_AFTER_GEN_2_IDSTR, PE_Sts.McuInitOptions.ActAfterGen);
      GenModuleNam = Strg.loadString("McuInit_GenModuleName", "");
      TCheckIdentResult tmpCheckIdentRes = checkIdent(TIdentifierType.idtFILENAME,GenModuleNam, _ErrMsg, PE_Sts);
      // An empty name is always accepted. A non-empty one is rejected only on chirERROR, so a
      // chirWARN name is still stored.
      if((0 == GenModuleNam.length()) || (tmpCheckIdentRes != TCheckIdentResult.chirERROR)) {
        PE_Sts.McuInitOptions.GenModuleName.setLength(0);
        PE_Sts.McuInitOptions.GenModuleName.append(GenModuleNam);
      }
      // Each TMcuInitOpt_GenOption owns one bit of GenOptions by ordinal: the first is 1, the
      // second 2, the third 4. Reordering the enum moves the bits.
      GO_Mask = 1; //1 << 0
      for(PEtypes.TMcuInitOpt_GenOption GO : PEtypes.TMcuInitOpt_GenOption.values()) {
        // When the key is absent, the bit keeps its current state.
        if(Strg.loadBoolean("McuInit_" + PEtypes.MCU_INIT_GEN_OPTION_2_IDSTR[GO.ordinal()],   //NOI18N
              (GO_Mask & PE_Sts.McuInitOptions.GenOptions) != 0))
          PE_Sts.McuInitOptions.GenOptions = PE_Sts.McuInitOptions.GenOptions | GO_Mask;
        else
          PE_Sts.McuInitOptions.GenOptions = PE_Sts.McuInitOptions.GenOptions & ~GO_Mask;
       GO_Mask *= 2;
      }
      PE_Sts.McuInitOptions.DoNotShowOptionsBeforeCodeGen =
                Strg.loadBoolean("McuInit_DoNotShowOptionsBeforeCodeGen", 
                        PE_Sts.McuInitOptions.DoNotShowOptionsBeforeCodeGen);
      // The older single key seeds both register map flags. The per-index keys below then override
      // it when present.
      if(Strg.isCorrectName("McuInit_ShowRegisterMap")) { //NOI18N
        //backward compatibility: 
        // take default value from the previous option
        PE_Sts.CnfDrawMcuInitRegisterMap[0] = Strg.loadBoolean("McuInit_ShowRegisterMap", PE_Sts.CnfDrawMcuInitRegisterMap[0]);
        PE_Sts.CnfDrawMcuInitRegisterMap[1] = PE_Sts.CnfDrawMcuInitRegisterMap[0];
      }
      PE_Sts.CnfDrawMcuInitRegisterMap[0] = Strg.loadBoolean("McuInit_ShowRegisterMap_0", PE_Sts.CnfDrawMcuInitRegisterMap[0]);
      // The default is the flag at index 0 as just loaded, so a missing _1 key follows _0 rather
      // than keeping its own previous value.
      PE_Sts.CnfDrawMcuInitRegisterMap[1] = Strg.loadBoolean("McuInit_ShowRegisterMap_1", PE_Sts.CnfDrawMcuInitRegisterMap[0]);
      PE_Sts.McuInit_DestLanguagePossibilities.setLength(0);
      PE_Sts.McuInit_DestLanguagePossibilities.append(
              Strg.loadString("McuInit_DestLanguagePossibilities", "")); //NOI18N
    }//MCU Init is TRUE
    else  {            
      // Outside MCU init mode only the file type is read.
      PE_Sts.McuInitOptions.GenFileType = Utils_Text.string2enum(
              Strg.loadCorrectString("McuInit_GenFileType", ""), //NOI18N
              PEtypes.MCU_INIT_GEN_FILE_TYPE_2_IDSTR, PE_Sts.McuInitOptions.GenFileType);
    }
    Strg.loadText("DontWriteGeneratedModules", PE_Sts.Project.DontWriteGeneratedModules);
    PE_Sts.projectStaticFilesGenerationMode = Types.ProjectStaticFilesGenerationMode.string2enum(
            Strg.loadString("ProjectStaticFilesGenerationMode",
                            PE_Sts.projectStaticFilesGenerationMode.getStorageId()), 
            PE_Sts.projectStaticFilesGenerationMode);
    return Result;
  }
  
  @NonNull
  public static String getPE_VersionShort() { 
    return Utils.getHexB((short)5)+ "." +Utils.getHexB((short)33); //NOI18N
  }
  
  /***
   * Get version of the com.freescale.lorridor.core.service bundle.
   */
  public static String getPExServiceBundleVersion() {
    String version = "";
    final String bundleName = "com.freescale.lorridor.core.service"; //NOI18N
    // If the bundle is not installed, an empty string is returned.
    Bundle serviceBundle = Platform.getBundle(bundleName);
    if(null != serviceBundle)
      version = serviceBundle.getVersion().toString();
    return version;
  }

  
  @NonNull
  public static String getProductVersionShort() {
    return UtilsText.safeToString(ProductVersionNumber);
  }
  public static @NonNull String getProductVersionSuffixLong(@NonNull TPE_Sts PE_Sts){
    String Result = "version " + Config.getProductVersionShort() + Config.ProductSpecificVersionForInfoName; // NoLangFile
    if(isDemoVersion(true, PE_Sts))
        Result = Result + " DEMO"; // NoLangFile
    return Result;
  }
  
  public static String isProductVersionLimited(@NonNull TPE_Sts PE_Sts) {
    int p1;
    String InfoUp = SysUtils.UpperCase(getProductVersionShort());
    // indexOf plus one is greater than zero exactly when the tag occurs. The first tag found wins,
    // and DEMO is reported only when no tag is in the version text.
    p1 = 1 + InfoUp.indexOf("ALPHA");  // NoLangFile
    if(p1 > 0)
      return "ALPHA";
    p1 = 1 + InfoUp.indexOf("ALFA");  // NoLangFile
    if(p1 > 0)
      return "ALPHA";
    p1 = 1 + InfoUp.indexOf("BETA"); // NoLangFile
    if(p1 > 0)
      return "BETA";
    p1 = 1 + InfoUp.indexOf("PROTOTYPE");  // NoLangFile
    if(p1 > 0)
      return "PROTOTYPE";
    p1 = 1 + InfoUp.indexOf("PROTOTYP");  // NoLangFile
    if(p1 > 0)
      return "PROTOTYPE";
    if(isDemoVersion(true, PE_Sts))
        return "DEMO";
    return "";
  }
  /***
   * Update the RealtiveDirectory RelDir and return the AbsoluteDirectory
   * if the RelDir turn out to be the same one as BaseDir, it is cleared to "".
   */
  public static String getExistingAbsDir_UpdRelDir(@NonNull String BaseDir, StringBuffer RelDir) {
    String Result = Utils_Files.expandRelDir(BaseDir, RelDir.toString(), true);
    // The comparison ignores case, so a relative directory that expands to the base directory in
    // other letter case is also cleared.
    if (BaseDir.equalsIgnoreCase(Result)) {
      RelDir.setLength(0);
    }
    return Result;
  }
  static void saveGenPrjOptions_saveAges(TAbstractStorage Strg, TPE_Sts PE_Sts, String Id, TStringList List, boolean Get_Name) {
    StringBuffer Module = new StringBuffer();
    String AModule = "";
    String Ext = "";
    for(int Ind = 0; Ind < List.count(); Ind++) {
      if (Get_Name) {
        Module.setLength(0);
        Module.append(List.getName(Ind));
      }else {
        Module.setLength(0);
        Module.append(List.get(Ind));
      }
      Ext = Utils_Files.extractFileExtWithoutDot(Module.toString());
      // An entry without an extension stores one age per extension type from extHEADER through
      // extASMBL, keyed Id + extension id + "Age" + index. An entry with a code, header or
      // assembler extension stores a single Id + "Age" + index. Any other extension stores
      // nothing.
      if (Ext.length() == 0) {
        for(PEtypes.TExtType ExtType : EnumSet.range(PEtypes.TExtType.extHEADER, PEtypes.TExtType.extASMBL)) {
          AModule = Utils_Files.getExistingAbsDirFromRelFile(PE_Sts.GenDestDrivDirectory.toString(), Module + "." + getDestExt(PE_Sts, ExtType));
          Strg.saveInteger(Id+PEtypes.EXT_TYPE_2_IDSTR[ExtType.ordinal()]+"Age"+String.valueOf(Ind), //NOI18N
                           Idea2Text.prjFileGetAge(PE_Sts, AModule));
        }
      }
      else if (Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extCODE)) ||
              Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extHEADER)) ||
              Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extASMBL))) {
        String absDir = Utils_Files.getExistingAbsDirFromRelFile(PE_Sts.GenDestDrivDirectory.toString(),
                                                             Module.toString());
        Module.setLength(0);
        Module.append(absDir);
        Strg.saveInteger(Id+"Age"+String.valueOf(Ind),Idea2Text.prjFileGetAge(PE_Sts, Module.toString())); // NoLangFile
      }
    }
  }

  public static void saveGenPrjOptions(TAbstractStorage Strg, TPE_Sts peSts) {
    TStringList G_XtraFiles = null;
    String FilNam = "";
    Strg.saveString("ProjectName", peSts.GenProjectName.toString());
    if(peSts.GenDontSaveAbsolutePath) {
      // A fixed marker is written instead of the absolute project path.
      Strg.saveString("ProjectDirectory", ".current*directory."); // NoLangFile;
    }
    else{
      Strg.saveString("ProjectDirectory", peSts.GenProjectDirectory.toString());
    }
    Strg.saveString("ProjectMainModuleName", peSts.genProjectMainModuleName);
    Strg.saveString("DestEventsDirectory", peSts.GenRelDestEvntDirectory.toString()); // NoLangFile
    Strg.saveString("DestDriversSubDirectory", peSts.GenRelDestDrivDirectory.toString()); // NoLangFile
    Strg.saveString("DestDocumentationDirectory", peSts.GenRelDestDocuDirectory.toString()); // NoLangFile
    Strg.saveString("DestCompiledFilesSubDirectory", peSts.GenRelDestBinrDirectory.toString()); // NoLangFile
    
    Strg.saveString("DestTemporaryDirectory", peSts.GenRelDestTempDirectory.toString());
    Strg.saveString("GenCpuDerivative", peSts.GenCpuDerivative.toString());
    Strg.saveSection("GenFiles", false);

    Strg.saveBoolean("LinkerFileGenerated", peSts.GenLinker);
    Strg.saveBoolean("MakefileGenerated", peSts.GenMakefile);
    Strg.saveText("GenSharedModules", peSts.GenSharedModuleList);
    saveGenPrjOptions_saveAges(Strg, peSts, "Shrd", peSts.GenSharedModuleList, false);  // NoLangFile
    //Has to be converted to relative;    
    G_XtraFiles = new TStringList();
    // The names are rewritten in a copy, so GenExtraFileList keeps its absolute names for the
    // later loops.
    G_XtraFiles.assign(peSts.GenExtraFileList);

    int Ind = G_XtraFiles.count();
    while(Ind > 0) {
      Ind--;
      FilNam = G_XtraFiles.getName(Ind);
      // The project directory prefix is matched without regard to case and removed together with
      // the one character after it.
      if (Utils_Text.beginsWith_CaseInsens(FilNam, peSts.GenProjectDirectory.toString())) {
        FilNam = SYSTEM.Copy(FilNam, peSts.GenProjectDirectory.length() + 1, FilNam.length());
      }
      G_XtraFiles.put(Ind, FilNam);
    }
    Strg.saveText("GenExtraFiles", G_XtraFiles);
    SysUtils.DestroyNotNil(G_XtraFiles);
    G_XtraFiles = null;
    Ind = peSts.GenExtraFileList.count();
    // Only non-empty source directories are written, keyed by list index, so the saved indices can
    // have gaps.
    while(--Ind >= 0) {
      FilNam = peSts.GenExtraFileList.getValue(Ind);
      if (FilNam.length() != 0) {
          Strg.saveString("GenExtraFileSrcDir" + String.valueOf(Ind), FilNam);
      }
    }
    saveGenPrjOptions_saveAges(Strg, peSts, "Xtra", peSts.GenExtraFileList, true); // NoLangFile
    Ind = peSts.GenExtraFileList.count();
    while (--Ind >= 0) {
      Strg.saveInteger("GenExtraFileType" + String.valueOf(Ind), peSts.GenExtraFileList.getIntVal(Ind));
    }
    assert (peSts.genLinkedFiles != null);
    Strg.saveText("GenLinkedFiles", peSts.genLinkedFiles);
    for(SynchronizedFileGenerated file : peSts.synchronizedStaticFiles) {
      Strg.saveSection("SynchronizedStaticFile", false);
      file.saveState(Strg);
      Strg.saveSectionEnd("", "SynchronizedStaticFile", false);
    }
    // Null module lists are replaced by empty ones on peSts itself, so every section is always
    // written and the fields are non-null afterwards.
    if(peSts.GenEventModules == null) {
      peSts.GenEventModules = new TStringList();
    }
    Strg.saveText("GenEventModules", peSts.GenEventModules);
    for(Ind = 0; Ind < peSts.GenEventModules.count(); Ind++) {
      // Only modules with an attached string list get a GenMethodsIn key.
      if(peSts.GenEventModules.getObject(Ind) != null) {
        Strg.saveText("GenMethodsIn" + peSts.GenEventModules.get(Ind), (TStringList) peSts.GenEventModules.getObject(Ind));
      }
    }
    if(peSts.GenAllModules == null) {
      peSts.GenAllModules = new TStringList();
    }
    Strg.saveText("GenAllModules", peSts.GenAllModules);
    if(peSts.GenUserModules == null) {
      peSts.GenUserModules = new TStringList();
    }
    Strg.saveText("GenExternModules", peSts.GenUserModules);
    if(peSts.GenBeanModules == null) {
      peSts.GenBeanModules = new TStringList();
    }
    Strg.saveText("GenBeanModules", peSts.GenBeanModules);
    Strg.saveSectionEnd("", "GenFiles", false);
  }
}
