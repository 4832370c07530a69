package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TGrupItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStoredPositionFromStringsStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TCompnt extends TCompPred implements IPackageFilter {

  /**
   * Current state of the setting a file(s) to the PrgDefines by the bean.
   */
  public Beans.TBeanPrgDefinesUpdated FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;

  public TObjectList InhrItmsList;

  private TStringList unsupportedBeanSettings;

  /**
   * Name of the component template the component was created by. <br>
   * Empty string means the component exist without relation to template.
   */
  @NonNull
  protected String componentTemplateName = "";

  public TPropList PropList;

  private boolean speedItemsInvalidated;

  /**
   * If {@code true}, all values from all items that have implicitly/explicitly assigned required
   * values will be ignored while loading state.
   */
  private boolean ignoringRequiredValues = false;

  /** If {@code true} partial component update is running */
  private boolean insideComponentPartialUpdate = false;


  public void loadDeclarations(TCompntList List, TStringList StrList, TLinePos Line) {
    TStringList DeclList = null;
    TStringList SlctDecl = null;
    StringBuffer LineStr = new StringBuffer();
    String WasDrvExt = "";
    TLinePos SlctLine = null;
    int LPos = 0;
    int pos = 0;
    TInspItem Itm = null;
    TMacroProcParam MPP = null;
    TMP_Bindings WasAppDefines = null;
    int WasHideAppId = 0;
    StringBuffer Message = new StringBuffer();
    boolean Found = false;

    if (List == null) { // TCompntList
      return;
    }
    try {
      DeclList = new TStringList();
      SlctDecl = new TStringList();
      SlctLine = new TLinePos();
      try {
        while (Line.L < StrList.count()) {
          LineStr.setLength(0);
          LineStr.append(StrList.get(Line.L));
          // removing leading spaces and tabs
          while (LineStr.length() > 0 && (LineStr.charAt(0) == ' ' || LineStr.charAt(0) == '\t')) {
            SYSTEM.Delete(LineStr, 1, 1);
          }
          // Only a bracketed line longer than two characters ends the section, so "[]" is kept as
          // a declaration. Line.L is left on the header for the caller.
          if (LineStr.length() > 2) {
            if (LineStr.charAt(0) == '[' && LineStr.charAt(LineStr.length() - 1) == ']') {
              break; // end of section Declarations
            }
          }
          // indexOf is 0-based, so pos > 0 means "//" was found. After pos--, pos is the count of
          // characters before "//". Trailing blanks are then counted off and the rest deleted,
          // e.g. "x;  // c" becomes "x;". A "//" inside quoted text is cut as well.
          pos = 1 + LineStr.indexOf("//"); // Removing comments from a line
          if (pos > 0) {
            pos--;
            while (pos > 0) {
              if (!SYSTEM.TestBit(Utils_Convert.BLANK_CHARS, LineStr.charAt(pos - 1), 256)) {
                break;
              }
              pos--;
            }
            SYSTEM.Delete(LineStr, pos + 1, LineStr.length() - pos);
          }
          if (LineStr.length() > 0) {
            // Lines starting with '%' go to the macro processor as directives, except
            // "%'ModuleName'_" lines. Every other line has each '%' doubled so it stays literal
            // text, e.g. "a%b" becomes "a%%b". The do-while needs at least one character, which
            // the enclosing length check guarantees.
            if (LineStr.charAt(0) != '%' || LineStr.toString().startsWith("%'ModuleName'_")) {
              LPos = 1;
              do {
                // LPos is 1-based. Insert puts the copy at LPos, and the extra increment steps
                // over it, so the same '%' is never doubled twice.
                if (LineStr.charAt(LPos - 1) == '%') {
                  SYSTEM.Insert("%", LineStr, LPos);
                  LPos++; // Duplicate '%' markers with 2 '%' markers
                }
                LPos++;
              } while (!(LPos > LineStr.length()));
            }
            DeclList.add(UtilsText.safeToString(LineStr));
          }
          Line.L++;
        }
        updatePrgDefines(false);
        assignPrgDefinesToMacroProcessor(peSts.MP);
        peSts.ErrAdapter.setErrorsEnabled(false);
        // should bo assigned BEFORE executing script
        WasDrvExt = String.valueOf(peSts.MP.DriverExtension); // Keep old
        WasHideAppId = -1;
        MPP = new TMacroProcParam(this, PEtypes.TExecutingScriptType.estOTHER, null);
        // CompTesting must be ctNONE on entry, so declaration loading cannot nest. The finally
        // block restores it, DriverExtension, error reporting and PrgDefines even when convertSrc
        // throws.
        try {
          DelphiSystem.Assert(peSts.CompTesting == PEtypes.TCompTesting.ctNONE,
              "TCompnt.loadDeclarations: CompTesting cannot be enabled");
          peSts.CompTesting = PEtypes.TCompTesting.ctDECLARATION;
          // An empty DriverExtension stops the script from pulling in symbols of the wrong MCPU.
          // The old value is put back in the finally block.
          peSts.MP.DriverExtension.setLength(0); // To not try to include wrong MCPU symbols
          MPP.comp = this;
          MPP.InputCode = DeclList;
          MPP.Implment = SlctDecl;
          if (PEDebug.isCDEdebug()) {
            MPP.relSysFileName = new StringBuilder(String.valueOf(getComponentSubDirectory()))
              .append(FCompType).append("bean").append("/declarations").toString();
          }
          // A disabled CPU component has its application defines hidden and "Language" redefined.
          // This gives the script either the current language or an empty value.
          if (this instanceof TCpu && !getCompEnabled()) {
            LineStr.setLength(0);
            LineStr.append("Language");
            Found = peSts.MP.findSymbol(LineStr);
            if (!Found) {
              LineStr.setLength(0); // Don't redefine!!! (This forces the default settings)
            }
            WasAppDefines = null;
            SYSTEM_PPOINTER wasAppDefinesRef = new SYSTEM_PPOINTER(WasAppDefines);
            WasHideAppId = peSts.MP.hideAppDefines(wasAppDefinesRef);
            WasAppDefines = (TMP_Bindings) wasAppDefinesRef.getValUnchecked();
            PrgDefines.redefineSymbol("Language", UtilsText.safeToString(LineStr));
          }
          peSts.MP.convertSrc(MPP);
        } finally {
          // Defines are restored only when hideAppDefines returned a binding set. A null result
          // leaves nothing to unhide.
          if (this instanceof TCpu && !getCompEnabled() && WasAppDefines != null) {
            peSts.MP.unhideAppDefines(WasHideAppId, WasAppDefines);
            invalidateMacroDefines(false);
          }
          peSts.CompTesting = PEtypes.TCompTesting.ctNONE;
          peSts.MP.DriverExtension.setLength(0);
          peSts.MP.DriverExtension.append(WasDrvExt);
          peSts.ErrAdapter.setErrorsEnabled(true);
          MPP.Destroy();
          peSts.MP.resetPrgDefines();
        }
        Utils_StrList.saveSection(SlctDecl, "_end_", false);
        Itm = List.getItem(0); // TInspItem
        // Declarations are read in item order from one shared cursor (SlctLine). Only public
        // methods and events consume entries, so their order must match the generated
        // declarations.
        while (Itm != null) {
          if (Itm instanceof TMthdItem && ((TMthdItem) Itm).FPublicMethod) {
            ((TMthdItem) Itm).loadDeclaration(SlctDecl, SlctLine);
          } else if (Itm instanceof TEvntItem) {
            ((TEvntItem) Itm).loadDeclaration(SlctDecl, SlctLine);
          }
          Itm = List.getNextItem(Itm, true);
        }
      } finally {
        if (DeclList != null) {
          DeclList.Destroy();
        }
        if (SlctDecl != null) {
          SlctDecl.Destroy();
        }
        SlctLine.Destroy();
      }
    } catch (Exception Ex) {
      Message.setLength(0);
      Message.append(Ex.getLocalizedMessage());
      throw ExceptionDelphi.Create("Loading component " + getCompType()
          + " methods/events declarations failed with the error: " + Message);
    }
  }

  /**
   * Keeps reading sections until "Declarations", "Links", "_end_" or the end of input. "Events"
   * also stops the search when Method is true. Any exception is logged and gives false.
   */
  public boolean findDeclarations( // Returns true if "Declarations" section started on
      TStringList StrList, // Line, false means: "Links", "_end_" or end
      TLinePos Line, boolean Method) {
    boolean Result = false;
    String Sect = "";
    Result = false;
    try {
      do {
        Sect = Utils_StrList.loadSection(StrList, Line);
      } while (!("Links".contentEquals(Sect) || "Declarations".contentEquals(Sect))
          && Sect.length() != 0 && !"_end_".contentEquals(Sect)
          && !("Events".contentEquals(Sect) && Method));

      if ("Declarations".contentEquals(Sect)) {
        Result = true;
      }
      return Result;
    } catch (Exception e) {
      PEDebug.printStackTraceForDebug(e);
    }
    return Result;
  }

  public void loadLinks(TAbstractStorage Strg) { // Component links
    TInspItem Itm = null;
    String Symb = null;

    // The rest of each Link section is always skipped, so an unresolved item still consumes its
    // section.
    while (Strg.loadCorrectSection("Link")) {
      if (Strg.isCorrectName("Item")) {
        Symb = Strg.loadString("Item", "");
        Itm = findBySymbol(Symb);
        if (Itm != null) {
          Itm.loadLinks(Strg);
        } else {
          Utils_Console.logConsole_CDE("ERROR: Component-item-link not found: \"" + Symb + "\"");
        }
      }
      Strg.skipUntilSectionEnd("", "Link"); // Skip until end-of-section
    }
  }

  public boolean isIgnoringRequiredValues() {
    return ignoringRequiredValues;
  }

  @Override
  public boolean loadState(TAbstractStorage Strg, int options) {
    boolean Result = false;
    TObject UnsupStartPos = null;
    TObject TmpStrgPos = null;
    StringBuffer Sect = new StringBuffer();

    // While a full load runs, required values are cleared and then ignored. A damaged project
    // therefore cannot leave stale shared values. The previous flag is restored in finally.
    boolean wasIgnoreRequiredValues = ignoringRequiredValues;
    FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
    // clear shared item values before loading (to not corrupt loading status if project state is
    // damage)
    if (!insideComponentPartialUpdate) {
      removeAllRequiredItemValues(1, -1);
      ignoringRequiredValues = true;
    }

    try {
      {
        Result = super.loadState(Strg, options);
        componentTemplateName = Strg.loadCorrectString("Template", componentTemplateName);
        if (componentTemplateName.length() != 0) {
          StringBuffer templateSB = new StringBuffer(componentTemplateName);
          Config.autoRenameComponent(Types.TAutoRenameCompType.arbTEMPLATE, templateSB);
          componentTemplateName = UtilsText.safeToString(templateSB);
        }

        boolean WasBeanLoading = peSts.BeanStateLoading;
        peSts.BeanStateLoading = true;
        try {
          if (isUnsupported()) { // TCompnt
            // An unsupported component keeps its raw settings text so it can be written back
            // unchanged. Capture stops at a section containing ':' or at one of the listed
            // top-level section names.
            TStringList unsupprtdCompSettingsContent = this.unsupportedBeanSettings;
            setComponentVersion(
                Strg.loadCorrectString("BeanVersion", this.getComponentVersion()));
            if (unsupprtdCompSettingsContent == null) {
              unsupprtdCompSettingsContent = new TStringList();
              this.unsupportedBeanSettings = unsupprtdCompSettingsContent;
            }
            if (unsupprtdCompSettingsContent.count() != 0) {
              // A non-empty buffer is kept only when options bit 1 (partial update) is set.
              // Otherwise the text would be captured twice.
              assert (options & 1) != 0; // Partial update is available
            } else {
              if (Strg instanceof TStringsStorage) {
                UnsupStartPos = ((TStringsStorage) Strg).getCurrentPosition();
                while (true) {
                  Sect.setLength(0);
                  Sect.append(Strg.loadSection());
                  if (!(Sect.indexOf(":") >= 0
                      || "_END_".equalsIgnoreCase(Sect.toString())
                      || "TestConfig".equalsIgnoreCase(Sect.toString())
                      || "Documentation".equalsIgnoreCase(Sect.toString())
                      || "Program".equalsIgnoreCase(Sect.toString())
                      || "Configuration".equalsIgnoreCase(Sect.toString()))) {
                    if (PEDebug.isCDEdebug()) {
                      if (!("Childs".contentEquals(Sect)
                          || "EndOfChilds".contentEquals(Sect)
                          || "ItemState".contentEquals(Sect)
                          || "Methods".contentEquals(Sect)
                          || "Events".contentEquals(Sect)
                          || "Properties".contentEquals(Sect)
                          || "Cpu_State".contentEquals(Sect)
                          || "CompilerProperties".contentEquals(Sect)
                          || "EndOfCompilerProperties".contentEquals(Sect)
                          || "DebuggerProperties".contentEquals(Sect)
                          || "EndOfDebuggerProperties".contentEquals(Sect)
                          || "InheritedBeanProperties".contentEquals(Sect)
                          || "EndOfInheritedBeanProperties".contentEquals(Sect)
                          || "InheritedComponentState".contentEquals(Sect))) {
                        Utils_Console.logConsole_CDE("Unexpected section in the project file: \""
                            + Sect + "\" during loading component \"" + getNodeNameWithType()
                            + "\"");
                      }
                    }
                  } else {
                    break;
                  }
                }
                // The loop stopped after reading the next section header. Stepping back one line
                // leaves that header for the following reader and keeps it out of the captured
                // range.
                TmpStrgPos = ((TStringsStorage) Strg).getCurrentPosition();
                ((TStoredPositionFromStringsStorage) TmpStrgPos).L--;
                SYSTEM_PPOINTER tmpStrgPosRef = new SYSTEM_PPOINTER(TmpStrgPos);
                Strg.setCurrentPosition(tmpStrgPosRef);
                TmpStrgPos = (TObject) tmpStrgPosRef.val;
                TmpStrgPos = Strg.getCurrentPosition();
                Strg.getDataFromPosToPos(UnsupStartPos, TmpStrgPos, unsupprtdCompSettingsContent);
                UnsupStartPos = null; // local dest
                TmpStrgPos = null; // local dest
              } else if (Strg instanceof TXMLDOC_Storage) {
                UnsupStartPos = Strg.getCurrentPosition();
                ((TXMLDOC_Storage) Strg).skipTillCurrentSectionEnd();
                TmpStrgPos = Strg.getCurrentPosition();
                Strg.getDataFromPosToPos(UnsupStartPos, TmpStrgPos, unsupprtdCompSettingsContent);
                UnsupStartPos = null; // local dest
                TmpStrgPos = null; // local dest
              } else {
                DelphiSystem.Assert(false, "TCompnt.loadState: false");
              }
            }
          } else {
            peSts.Insp_UserReadOnly_StoredInState = true;
            // Returning false here skips all the post-load refresh below. The finally blocks still
            // restore the global flags.
            if (!loadItemsState(Strg, options)) {
              return false;
            }
          }
        } finally {
          peSts.BeanStateLoading = WasBeanLoading;
          peSts.Insp_UserReadOnly_StoredInState = false;
        }
      }
    } finally {
      ignoringRequiredValues = wasIgnoreRequiredValues;
    }

    setDirtyTimingFlag(true);
    inspListChanged();
    applyOwnerSettingsThroughInterface();
    speedItemsInvalidated = true;
    applySpeedSettingsToInhrComponents();
    invalidateDisabledVisibilityForEmptyGroupItems();
    TCpu targetProcessor = peSts.TgtCpu;
    // Once loading is done, the target CPU is told about this component's DeviceName property, if
    // both exist.
    TInspItem item = PropList.findBySymbol("DeviceName");
    if (targetProcessor != null && item != null) {
      targetProcessor.propertyChangedInComponent(item);
    }
    return Result;
  }

  private void invalidateDisabledVisibilityForEmptyGroupItems() {
    if (isPropertyValidityControlledByPropertyModelExistence()) {
      // The filter is used only to visit every item and refresh group items. Its return value is
      // the same for all of them.
      this.<TInspItem>getAllItems(new TInspList.IInspItemFilter<TInspItem>() {
        @Override
        public int accepted(TInspItem item) {
          if (item instanceof TGrupItem) {
            TGrupItem grupItem = (TGrupItem)item;
            grupItem.invalidateDisabledVisibility();
          }

          return 0;
        }
      });
    }
  }

  @Override
  public boolean updateState(boolean partialUpdateOnly, TAbstractStorage strg, int options) {
    // Not reentrant. The partial-update flag is read by the nested loadState call and is always
    // cleared on exit.
    assert !insideComponentPartialUpdate;
    try {
      insideComponentPartialUpdate = partialUpdateOnly;
      loadSharedComponentRef(strg);
      boolean result = super.updateState(partialUpdateOnly, strg, options);
      loadState(strg, options);
      return result;
    } finally {
      insideComponentPartialUpdate = false;
    }
  }

  public int processInhrCompNumbInLoading(boolean Dealloc) {
    int Result = 0;
    int Ind = 0;
    TCompnt InhrItmBn = null;

    if (Dealloc) {
      Result = 0;
    } else {
      if (PEDebug.isFSLdebug() && CompNumb == 0) {
        String errString = "Component " + getNodeNameWithType()
            + " contains CompNumb = 0, in TCompnt.processInhrCompNumbInLoading. Contact responsible person or technical support!";
        Utils_Console.logConsole_Internal(errString);
      }
      if (CompNumb == 0) {
        setNewNumbId();
      }
      Result = this.CompNumb;
    }
    // Inherited beans are walked from the last to the first. In release mode this frees higher,
    // later-allocated numbers before their owners.
    Ind = InhrItmsList.count() - 1;
    while (Ind >= 0) {
      InhrItmBn = ((TInhrItem) InhrItmsList.get(Ind)).getBean();
      if (InhrItmBn != null) {
        Result = Utils_Convert.maxI(Result, InhrItmBn.processInhrCompNumbInLoading(Dealloc));
      }
      Ind--;
    }
    if (Dealloc) {
      // A number is handed back only if it is the last one allocated, so ProjectCompNumb can
      // shrink without leaving gaps or reusing a number still held.
      if (peSts.ProjectCompNumb - 1 == this.CompNumb) {
        this.CompNumb = 0;
        peSts.ProjectCompNumb--;
        Result = 1;
      } else if (Result > 0) {
        processInhrCompNumbInLoading(true);
      }
    }
    return Result;
  }

  public boolean load_State(TAbstractStorage strg, int options) {
    boolean Result = false;

    // Numbers are released and reloaded only on a full load. A partial update keeps the current
    // CompNumb.
    if ((options & 1) == 0) {
      this.processInhrCompNumbInLoading(true);

      this.CompNumb = strg.loadInt32("CompNumb", this.CompNumb);
      if (this.CompNumb == 0) {
        this.setNewNumbId();
      } else if (peSts.ProjectCompNumb <= this.CompNumb) {
        peSts.ProjectCompNumb = this.CompNumb + 1;
      }
    }

    this.setCompEnabled(strg.loadBoolean("CompEnabled", true));

    this.setCodeGenerationMode(Types.TGenCodeMode
        .string2enum(strg.loadString("GenCodeMode", ""), Types.TGenCodeMode.gcmSMART));

    loadIconState(strg);

    Result = this.loadState(strg, options);

    while (strg.loadCorrectSection("FamilyVariant")) {
      String FV_Id = strg.loadString("FamilyVariant", "");

      if (FV_Id.length() != 0) {
        TStringList StrlistFV = new TStringList();

        // A repeated FamilyVariant id replaces the earlier settings list instead of adding a
        // second entry.
        int FV_Index = PrphInitCompVariantSettings.indexOf(FV_Id);
        if (FV_Index >= 0) {
          PrphInitCompVariantSettings.delete(FV_Index); // Should not happen
        }

        PrphInitCompVariantSettings.addObject(FV_Id, StrlistFV);

        if (strg.isCorrectName("FamilyVariantSettingsText")) {
          strg.loadText("FamilyVariantSettingsText", StrlistFV);
          strg.skipUntilSectionEnd("", "FamilyVariant");
        } else {
          DelphiSystem.Assert(strg instanceof TStringsStorage, "TCompnt.load_State: Strg is TStringsStorage");
          if (strg instanceof TStringsStorage) {
            TObject StoredPos = strg.getCurrentPosition();
            int FromLine = ((TStoredPositionFromStringsStorage) StoredPos).L;
            int Nest = 0;
            String Sect;

            SYSTEM_PPOINTER storedPosRef = new SYSTEM_PPOINTER(StoredPos);
            strg.releaseCurrentPosition(storedPosRef);
            StoredPos = (TObject) storedPosRef.val; // Check for keywords. Skip unrelated
            // Nested FamilyVariant sections are counted, so only the matching EndOfFamilyVariant
            // ends the copy. An empty or "_end_" section also stops it. The copied lines run from
            // FromLine up to but not including ToLine.
            do {
              Sect = strg.loadSection();
              if ("EndOfFamilyVariant".contentEquals(Sect)) {
                if (Nest == 0) {
                  break; // Correct exit
                }
                Nest--;
              }
              if ("FamilyVariant".contentEquals(Sect)) {
                Nest++; // Nested family variant
              }
            } while (!(Sect.length() == 0 || "_end_".contentEquals(Sect)));
            StoredPos = strg.getCurrentPosition();
            int ToLine = ((TStoredPositionFromStringsStorage) StoredPos).L;

            storedPosRef = new SYSTEM_PPOINTER(StoredPos);
            strg.releaseCurrentPosition(storedPosRef);
            StoredPos = (TObject) storedPosRef.val;
            while (FromLine < ToLine) {
              StrlistFV.add(strg.getData().get(FromLine));
              FromLine++;
            }
          }
        }
      }
    }
    // 2 + n - 1 is n + 1. If the highest number in the tree is 7, the next free number becomes at
    // least 8.
    peSts.ProjectCompNumb = Utils_Convert.maxI(peSts.ProjectCompNumb,
        2 + processInhrCompNumbInLoading(false) - 1);
    return Result;
  }

  public void loadIconState(TAbstractStorage Strg) {
    this.IconName = Strg.loadString("IconName", this.IconName);
  }

  private void loadSharedComponentRef(@NonNull TAbstractStorage strg) {
    String repositoryUrl = strg.loadString("SharedComponentRepository", "");
    String uuid = strg.loadCorrectString("SharedComponentUUID", "");
    // The sentinel default tells a missing type key apart from a stored empty one. When a UUID
    // exists without a type, the lookup uses an empty name.
    String componentName = strg.loadString("SharedComponentType", "{@!}invalid[]");
    if ("{@!}invalid[]".equals(componentName)) {
      if (UtilsText.isEmpty(uuid)) {
        // no shared component reference stored
        return;
      } else {
        componentName = "";
      }
    }
    IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
    IComponentReference sharedCompRef = compRepoCenter.findNonProcessorComponentRef(repositoryUrl, componentName, uuid);
    setSharedComponentRef(sharedCompRef);
  }

}
