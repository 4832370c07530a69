package com.lorridor.core.inspector;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorItem;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.TIncludeItem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TIntegerDArray;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.HashSet;
import java.util.Set;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public abstract class TInspItem extends TPersistent implements IPEInspectorItem, IReqOwner{

    /**
     *  Does nothing by default.
     */
    public void invalidate(){
    }



    /**
     *  Required value currently imposed on the item, if any.
     */
    @Nullable
    protected TRequiredValueInfo requiredValueInfo;


    public int FItemState;
    private boolean neverEnabledInChgScript = true;
    private boolean propertyModelIdAssignedFromBeanFile = false;


    @NonNull public String FHint = "";
    @NonNull protected String fItemName = "";
    public boolean FIdenticalSettingForSharedDriver;
    @NonNull public final StringBuffer FSymbol = new StringBuffer(0);
    public boolean FHtmlDocumentation_Visible;



    public Insp.TItemLevel FItemItemLevel = Insp.TItemLevel.itlBASIC;



    public TInspList FList;



    /**
     *  Returns the topmost list, reached by walking up through the parent items.
     */
    public TInspList getMainList() {

        // Returns null when this item is in no list. Otherwise it stops at the first list that has
        // no parent item.
        TInspList Result = this.FList;
        for (;;) {
            if (Result != null) {
                TInspItem parentItem = Result.getParentItem();
                if (parentItem != null)
                    Result = parentItem.FList;
                else
                    break;
            } else
                break;
        }
        return Result;
    }


    /**
     *  This method returns a collection of parent names.
     *  Option bits of Opt:
     *  1 = backwards (this item first), otherwise from up to down;
     *  2 = symbols instead of names;
     *  4 = skip items not shown in both table and graphical view.
     */
    public String getItemPath(String Separator, int Opt) {

        // Built recursively from the root down. With parent "A", this item "B" and separator "/",
        // the result is "A/B", or "B/A" with bit 1. With bit 4, a filtered item adds nothing, but
        // its ancestors still do.
        String Result = "";
        if ((this.FList != null) && (this.FList.InItem != null)) {
            Result = this.FList.InItem.getItemPath(Separator, Opt);
        } else {
            Result = "";
        }

        if ((Opt & 4) == 0 || (this.getVisibleIn() == Types.DisplayItemIn.TABLE_AND_GRAPHICAL_VIEW)) {
            // Symbols are appended even when empty, whereas names are skipped when empty.
            if ((Opt & 2) != 0) {
                if ((Opt & 1) != 0) {
                    if (Result.length() != 0) {
                        Result = Separator + Result;
                    }
                    Result = this.getSymbol() + Result;
                } else {
                    if (Result.length() != 0) {
                        Result = Result + Separator;
                    }
                    Result = Result + this.getSymbol();
                }
            }
            else if (this.getItemName().length() != 0) {
                if ((Opt & 1) != 0) {
                    if (Result.length() != 0) {
                        Result = Separator + Result;
                    }
                    Result = this.getItemName() + Result;
                } else {
                    if (Result.length() != 0) {
                        Result = Result + Separator;
                    }
                    Result = Result + this.getItemName();
                }
            }
        }

        return Result;
    }



    /**
     *  The item is visible if it can be displayed, its level is not itlHIDDEN and it is not an include item.
     *
     * @return
     */
    public boolean is_Visible() {

        // Include items are never visible, whatever their level.
        boolean Result = this.canBeDisplayed() && (this.getItemLevel() != Insp.TItemLevel.itlHIDDEN) && !(this instanceof TIncludeItem);
        return Result;
    }


    public boolean are_Visible()
    {
        // True only when this item and every ancestor up the list chain are visible.
        boolean Result=this.is_Visible();

        if (Result && this.FList!=null && this.FList.InItem!=null)
        {
            Result=this.FList.InItem.are_Visible();
        }
        return Result;
    }

    /**
     *  Be ware! No Condition Expression evaluation is involved.
     */
    @Deprecated
    public boolean isDisabledByCondGroup(){
        // This overload does not check destroying state or the property model, unlike
        // isDisabledByCondGroup(boolean).
        if (getDisabledByEnumGroup()) {
            return true;
        }

        if (FList == null) {
            return false;
        }

        TInspItem parentItem = FList.InItem;
        return parentItem == null ? false : parentItem.isDisabledByCondGroup();
    }



    /**
     *  Finds out whether the items must be disabled due to missing property model supported by target processor.
     * @return
     */
    final boolean isDisabledByPropertyModel() {

        // Only items whose model id came from the bean file are checked. A missing target
        // processor or property model counts as disabled.
        if (isPropertyModelIdAssignedFromBeanFile()) {
            TCompnt ownerCompnt = getOwnerComponent();

            //disabled can be controlled just by this specific component
            if (ownerCompnt == null || !ownerCompnt.isPropertyValidityControlledByPropertyModelExistence()) {
                return false;
            }

            TCpu targetProc = this.getTargetProcessor();
            if (targetProc == null) {
                return true;
            }

            IPropertyModel propertyModel = targetProc.getPropertyModel();
            if (propertyModel == null || !propertyModel.isPropertyModelSupported(this.getPropertyModelIdentifier())) {
                return true;
            }
        }

        return false;
    }



    /**
     *  It returns false when all item ancestors allow any changes.
     *  The value of the ignore argument is propagated to the parent items.
     *
     *  Be ware! No Condition Expression evaluation is involved.
     *
     * @param ignoreEnumGroups
     * @return
     */
    public boolean isDisabledByCondGroup(boolean ignoreEnumGroups) {
        if (this.getDestroying()) {
            return true;
        }
        if (isDisabledByPropertyModel()) {
            return true;
        }

        if (!ignoreEnumGroups && getDisabledByEnumGroup()) {
            return true;
        }

        if (FList == null) {
            return false;
        }

        TInspItem parentItem = FList.InItem;
        return parentItem == null ? false : parentItem.isDisabledByCondGroup(ignoreEnumGroups);
    }



    /**
     *  It is just logical and of is_Visible() and not IsDisabledByCondGroup
     * @return
     * */
    public boolean isVisibleInUI() {

        boolean Result=this.is_Visible() && !this.isDisabledByCondGroup(false);
        return Result;
    }


    /**
     * Returns true if the item can be displayed and its level is not more demanding than ViewItemLevel.
     * Mode bit 1 includes read only items, bit 2 includes hidden items.
     *
     * @param ViewItemLevel
     * @param Mode
     * @return
     */
    public boolean isVisibleForDisplay(Insp.TViewItemLevel ViewItemLevel, int Mode) {

        boolean Result = false;

        TPE_Sts peSts=this.getPE_Sts();
        // Items that cannot be displayed are dropped unless the settings ask to show non-visible
        // items too.
        if (!(this.canBeDisplayed()) && (peSts==null || !peSts.Insp_ShowAlsoNonVisible)) {
            Result = false;
            return Result;
        }

        switch (ViewItemLevel) {
            case vitlBASIC:
                // An item with an error is shown above the view level too, if it is enabled, not
                // hidden (unless Mode bit 2), and not read-only (unless Mode bit 1 or it is a
                // TGrupPrev).
                Result = ( (this.getItemLevel() == Insp.TItemLevel.itlBASIC) ||
                        (containsAnyError(false) && !this.isDisabled() &&
                        ((this.getItemLevel() != Insp.TItemLevel.itlHIDDEN) || ((Mode & 2) != 0))
                        && ((this instanceof TGrupPrev) || !this.getItemReadOnly() || ((Mode & 1) != 0)))
                        );
                break;
            case vitlADVANCED:
                Result = (this.getItemLevel().isLeqThan(Insp.TItemLevel.itlADVANCED)
                        ||
                        (
                        (containsAnyError(false) && !this.isDisabled() && ((this.getItemLevel() != Insp.TItemLevel.itlHIDDEN) || ((Mode & 2) != 0)) && ((this instanceof TGrupPrev)
                        || !this.getItemReadOnly() || ((Mode & 1) != 0))))
                        );
                break;
            default:
                // Any other view level shows every item.
                Result = true;
                break;
        }


        return Result;
    }


    /**
     *  Parameter Mode is the combination from TVID
     *
     * @param ViewItemLevel
     * @param Items
     * @param Depths
     * @param DepthOffset
     * @param FromOtherBean
     * @param Mode
     */
    public void addItemsForDisplay(Insp.TViewItemLevel ViewItemLevel, TStringList Items, SYSTEM_PPOINTER Depths, int DepthOffset, boolean FromOtherBean, int Mode) {

        int Ind;
        // Depths.val must be a TIntegerDArray. The slot for each added item holds its depth, and
        // Items and Depths share one index. When full, the array grows to Ind + 31, so the next 30
        // adds need no resize. For example, Ind 10 with length 10 grows to length 41.
        Ind = Items.addObject("", this);
        // grow the depth array in chunks
        if (Ind >= ((TIntegerDArray)Depths.val).len()) {
            ((TIntegerDArray)Depths.val).setLen(Ind + 31);
        }
        (((TIntegerDArray)Depths.val).a[Ind]) = DepthOffset;

        this.setIsDisplayedInOtherBean(FromOtherBean);
    }

    /**
     *  Returns the index of this item in its list.
     *
     * @return
     */
    public int getListIndex() {

        // FList must not be null here.
        return this.FList.getItemIndex(this);
    }



        /**
         *  Returns this item if the searched item was already found, otherwise marks it found when it is this item.
         *
         * @param Item
         * @param InAll
         * @param Found
         * @return
         */
        public TInspItem getNext(TInspItem Item, boolean InAll, SYSTEM_PBOOLEAN Found)
        {
           // Found is shared across the whole traversal. The first item visited after the one
           // matching Item is returned. If Item is the last item, null is returned everywhere and
           // Found stays true.
           TInspItem Result;
           if (Found.val)
           {
              Result = this;
              return Result;
           }
           if (Item == this)
           {
              Found.val = true;
           }
           Result = null;
           return Result;
        }

       /**
        *  It returns the item with a fully identical symbol.  It is case sensitive.
        *
        * @param Symb
        * @return
        */
        @Nullable
        public TInspItem findBySymbol (@NonNull String Symb)
        {
           TInspItem Result;

           // Compares against the current contents of the StringBuffer, case-sensitively. An item
           // with an empty symbol matches an empty Symb.
           if (Symb.contentEquals(this.FSymbol)) Result = this; else Result = null;
           return Result;
        }



       /**
        * Returns this item if its name is identical to NAME, otherwise null.
        *
        * @param NAME
        * @return
        */
        public TInspItem findByName (@NonNull String NAME){
           TInspItem Result;
           if (NAME.contentEquals(this.getItemName()))
             Result = this;
           else Result = null;
           return Result;
        }



    /**
     * True if EditLine is stored in saveItem.
     * @return
     */
    protected boolean isEditLineFeatureSavedForItem(){
        return true;
    }



     /**
     loadItem and saveItem load all information
     from/to file defining item, that is Hint,
     importance etc. and without state.
     *
     * @param strg
     */
    public void loadItem(@NonNull TAbstractStorage strg){

        setItemName(strg.loadString("Name", fItemName));

        setSymbol(strg.loadString("Symbol", this.getSymbol()));

        setTypeSpecName(strg.loadCorrectString("TypeSpec", this.getTypeSpecName()));

        strg.loadCorrectString("Access", "");

        String newHint = strg.loadMultiString("Hint", this.FHint);
        // A hint holding a literal backslash-n but no carriage return has its escapes turned into
        // line breaks, except in CDE mode.
        if (!this.isCDEmode() && (newHint.indexOf("\\n") >= 0) && (newHint.indexOf("\r") < 0)) {
            newHint = Utils_Text.stringToEnter(newHint);
        }
        setHint(newHint);


        setItemLevel(Insp.TItemLevel.string2enum(strg.loadString("ItemLevel", ""), Insp.TItemLevel.itlBASIC));


            // These flags default to true, and only a stored false changes the item. saveItem
            // writes them only when false.
            if (!strg.loadCorrectBoolean("IsInGIDE", true)) {
                setIsInGIDE(false);
            }

            strg.loadCorrectBoolean("IsInCIDE", true);

            strg.loadCorrectBoolean("IsInSimulink", true);


            // An item not in stand-alone mode is forced hidden and invisible. This overrides the
            // level loaded above.
            if (!strg.loadCorrectBoolean("IsInStandAlone", true)) {
                setIsInStandAlone(false);
                setItemLevel(Insp.TItemLevel.itlHIDDEN);
                setVisible(false);
            }

        if (strg.loadCorrectBoolean("IsVisibleInOtherBeans", false)) {
            setIsVisibleInOtherBeans(true);
        }

        if (strg.loadCorrectBoolean("AreBeansInformed_CHG", false)) {
            setAreBeansInformed_CHG(true);
        }


        strg.loadCorrectString("Importance", "");


        setItemVisible(strg.loadCorrectBoolean("Visible", this.getVisible()));


        setReadOnly(strg.loadCorrectBoolean("ReadOnly", this.getTrueReadOnly()));
        // Bit value 4 of FItemState mirrors the true read-only flag.
        if(this.getTrueReadOnly())
            FItemState |= 4;
        else
            FItemState &= (~4);


        setBoldName(strg.loadCorrectBoolean("BoldName", this.getBoldName()));
    	setBoldItem(strg.loadCorrectBoolean("BoldItem", this.getBoldItem()));
        setEditLine(strg.loadBoolean("EditLine", this.getEditLine()));

        setEditorID(strg.loadCorrectString("EditorID", this.getEditorID()));


        if (strg instanceof TXMLDOC_Storage) {

            setEditorData(((TXMLDOC_Storage)strg).loadElementContent("EditorData", this.getEditorData()));
        } else {
            setEditorData(strg.loadString("EditorData", this.getEditorData()));
        }



        // Taken after every level change above, so it includes a level forced to hidden.
        this.FItemItemLevel = this.getItemLevel();

         FHtmlDocumentation_Visible = strg.loadCorrectBoolean("HtmlDocumentation_Visible", FHtmlDocumentation_Visible);
         setHtmlDocumentation_Hint(strg.loadCorrectMultiString("HtmlDocumentation_Hint", this.getHtmlDocumentation_Hint()));


         FIdenticalSettingForSharedDriver = strg.loadCorrectBoolean("IdenticalSettingForSharedDriver", FIdenticalSettingForSharedDriver);


         // An empty id leaves the item unchanged. A set id marks the model as coming from the bean
         // file, which enables isDisabledByPropertyModel, and it may switch the text to the
         // automatic value.
         String propertyModelIdent = strg.loadString("PropertyModelId", UtilsText.safeString(this.getPropertyModelId())) ;
         if (!propertyModelIdent.isEmpty()) {
             if (isPropertyModelAssignableToThePropertyType()) {
                this.setPropertyModelId(propertyModelIdent);
                if (!this.getPropertyModelId().isEmpty()) {
                    propertyModelIdAssignedFromBeanFile = true;
                    if (isPropertyModelAutomaticValueAssignable()) {
                        setText(CommonStrings.AUTOMATIC_ITEM_VALUE);
                    }
                }
                setPropertyModelIsValidated(strg.loadBoolean("PropertyModelIsValidated", this.getPropertyModelIsValidated()));
             } else {
                 // The id is dropped, and only an error is logged.
                 Utils_Console.logConsoleError_CDE("Property model cannot be assigned, because it is not supported for property " + this.getItemReferenceStr());
             }
         }

         setVisibleIn(Types.DisplayItemIn.string2enum(strg.loadString("UI_DisplayIn", ""), this.getUI_DisplayIn_DefaultValue()));
         setUI_DisplayExtraText(Types.ItemDisplayExtraText.string2enum(strg.loadString("UI_DisplayExtraText", ""), this.getUI_DisplayExtraText_DefaultValue()));

         // Runs last, so an override of loadUIstyle decides the final extra-text style.
         loadUIstyle(strg);
    }



    public void loadUIstyle(@NonNull TAbstractStorage strg) {
        setUI_DisplayExtraText(Types.ItemDisplayExtraText.string2enum(strg.loadString("UI_DisplayExtraText", ""), this.getUI_DisplayExtraText_DefaultValue()));
    }


    /**
     *  Visible is saved only when not true.
     * @param strg
     * @param options bit 0 set skips saving of the UI style
     */
    public void saveItem(@NonNull TAbstractStorage strg, int options) {

            strg.saveString("Name", fItemName);

            strg.saveString("Symbol", this.getSymbol());

            if (this.getTypeSpecName().length() != 0) {
                strg.saveString("TypeSpec", this.getTypeSpecName());
            }
            strg.saveMultiString("Hint", FHint);
            strg.saveString("ItemLevel", this.getItemLevel().getStorageId());

            if (!this.getIsInGIDE()) {
                strg.saveBoolean("IsInGIDE", false);
            }

            if(!this.getIsInStandAlone())
                strg.saveBoolean("IsInStandAlone", false);

            if (this.getIsVisibleInOtherBeans()) {
                strg.saveBoolean("IsVisibleInOtherBeans", true);

            }

            if (this.getAreBeansInformed_CHG()) {
                strg.saveBoolean("AreBeansInformed_CHG", true);
            }


            //Visible is default when True, saving is not necessary
            if (!this.getVisible()) {
                // Written from bit value 1 of FItemState, not from getVisible.
                strg.saveBoolean("Visible", (FItemState & 0x01) != 0);
            }


            //ReadOnly is default when False, saving is not necessary
            if (this.getReadOnly()) {
                strg.saveBoolean("ReadOnly", this.getTrueReadOnly());
            }

            // saveBoldNameAlways lets a subclass write BoldName even when it is false.
            if (this.getBoldName() || this.saveBoldNameAlways()) {
            	strg.saveBoolean("BoldName", this.getBoldName());
            }

            //BoldItem is default when False, saving is not necessary
            if (this.getBoldItem()) {
            	strg.saveBoolean("BoldItem", this.getBoldItem());
            }


            if (this.isEditLineFeatureSavedForItem()) {
            	strg.saveBoolean("EditLine", this.getEditLine());
            }


            if (this.getEditorID().length() != 0) {
            	strg.saveString("EditorID", this.getEditorID());
            	}

            if (this.getEditorData().length() != 0) {
            	strg.saveString("EditorData", this.getEditorData());
            	}


            if (!this.FHtmlDocumentation_Visible) {
                strg.saveBoolean("HtmlDocumentation_Visible", this.FHtmlDocumentation_Visible);
            }

            // An empty hint, or "%hint" in any case, is not written, so loading keeps the current
            // value.
            if (this.getHtmlDocumentation_Hint().length() != 0
                    && !this.getHtmlDocumentation_Hint().equalsIgnoreCase("%hint")) {
                strg.saveMultiString("HtmlDocumentation_Hint", this.getHtmlDocumentation_Hint());
            }

            if (this.FIdenticalSettingForSharedDriver) {
            	strg.saveBoolean("IdenticalSettingForSharedDriver", this.FIdenticalSettingForSharedDriver);
            }

            // The validated flag defaults to true, so only false is written, and only together
            // with an id.
            if (!this.getPropertyModelId().isEmpty()) {
                strg.saveString("PropertyModelId", this.getPropertyModelId());
                //do not save true state, it is default
                if (!this.getPropertyModelIsValidated()) {
                    strg.saveBoolean("PropertyModelIsValidated", this.getPropertyModelIsValidated());
                }
            }

            strg.saveString("UI_DisplayIn",  getVisibleIn().getStorageId());

            // Options bit value 1 skips the UI style.
            if ((options & 0x01) != 0x01)
            {
                saveUIstyle(strg);
            }

    }

    @Deprecated
    public void saveItem(@NonNull TAbstractStorage strg) {
         saveItem(strg, 0);
    }


    public void saveUIstyle(@NonNull TAbstractStorage strg) {
        strg.saveString("UI_DisplayExtraText", getUI_DisplayExtraText().getStorageId());
    }

    @Deprecated
      public void doSaveItem(@NonNull TAbstractStorage strg){
        doSaveItem(strg, 0);
      }

      public void doSaveItem(@NonNull TAbstractStorage Strg, int options)
     {
        // Strings storage records the class as a Type value. Other storages open a section named
        // by the class. saveSectionEnd is called in both cases.
        if (Strg instanceof TStringsStorage) {

           Strg.saveString("Type",this.getDelphiClassName());

        } else  Strg.saveSection(this.getDelphiClassName(), false);

        saveItem(Strg, options);

        Strg.saveSectionEnd("" , this.getDelphiClassName(), false);

     }


    //------------------------------------------------
    // Loads the state of the item from the storage.
    // Settings in the State section are optional, i.e. they can be empty.
    //------------------------------------------------
    public void loadState(@NonNull TAbstractStorage strg, int options) {

        final TPE_Sts peSts = getPE_Sts();

        // With only enabled items saved, loading state into a disabled item counts as an error.
        if (peSts != null && peSts.Insp_SaveState_OnlyEnabledItems && !this.isEnabled()) {
            DelphiSystem.Assert(false, "TInspItem.loadState: not PE_Sts^.Insp_SaveState_OnlyEnabledItems or isEnabled");
        }


        // When state is copied to another CPU, read-only flags from the storage are consumed but
        // not applied.
        if (peSts != null && !peSts.Insp_CopyingCpuBeanStateToAnotherCpu) {

            boolean readOnlyDisabledInStorage = false;

            // A stored true sets read-only. A stored false does not clear it, but is noted for the
            // user read-only fallback.
            if (strg.loadBoolean("ReadOnly", this.getTrueReadOnly())) {
                setReadOnly(true);

            } else {
                readOnlyDisabledInStorage = true;
            }


            if (peSts.Insp_UserReadOnly_StoredInState) {

                // A stored UserReadOnly can only set the flag. Without the key, an item that is
                // read-only and not stored as false becomes user read-only.
                if (strg.isCorrectName("UserReadOnly")) {

                    if (strg.loadBoolean("UserReadOnly", getUserReadOnly()) == true) {
                        setUserReadOnly(true);
                    }

                } else
                    if (this.getTrueReadOnly() && !readOnlyDisabledInStorage) {
                        setUserReadOnly(true);
                    }

            } else
                 strg.loadCorrectString("UserReadOnly", "");

        } else {

                strg.loadCorrectString("ReadOnly", "");
        }



        setPropertyModelAutomaticValueAssigned(strg.loadBoolean("PropertyModelIsAutomatic", this.isPropertyModelAutomaticValueAssigned()));

	setItemLevel(Insp.TItemLevel.string2enum(strg.loadCorrectString("BasAdvHid", this.getItemLevel().getStorageId()), this.getItemLevel()));


        // Required values are imposed after state loading, never during it.
        DelphiSystem.Assert(requiredValueInfo == null,
                "TInspItem.loadState - required value cannot be specified for item during loadState");


        // without option bit 2 the flag defaults to false, otherwise the current value is kept as default
        if ((options & 2) == 0) {

            neverEnabledInChgScript = strg.loadBoolean("ItemWasNeverEnabledInChgScript", false);

        } else {
            neverEnabledInChgScript = strg.loadBoolean("ItemWasNeverEnabledInChgScript", neverEnabledInChgScript);
        }
    }
    @Deprecated
    public void loadState(@NonNull TAbstractStorage strg) {
        loadState(strg, 0);
    }

    /**
     * @param Strg
     * @param checkUniqueSymbols
     */
    @Deprecated
    public void doSaveStateEx(@NonNull TAbstractStorage Strg, HashSet<String> checkUniqueSymbols) {
        doSaveStateEx(Strg, checkUniqueSymbols, 0);
    }

    /**
     * @param Strg
     * @param checkUniqueSymbols
     * @param options See Options in saveState
     */
    public void doSaveStateEx(@NonNull TAbstractStorage Strg, Set<String> checkUniqueSymbols, int options) {

        TStringList AttrNames = null;
        TStringList AttrValues = null;

        // Both flags are saved here so the finally block can clear them again only if they were
        // clear on entry; a flag that was already set by a caller stays set.
        if (FList.PE_Sts.Insp_SaveState_OnlyEnabledItems && !this.isEnabled()) {
            DelphiSystem.Assert(false,
                    "TInspItem.doSaveStateEx: not FList.PE_Sts^.Insp_SaveState_OnlyEnabledItems or isEnabled");
        }

        final boolean WasGlobalScriptCheckingDisabled = FList.PE_Sts.GlobalScriptCheckingDisabled;
        final boolean WasDsblCheckTimingFlagMdfctns = FList.PE_Sts.Insp_DisableCheckTimingFlagModifications;


       //symbols are expected to be unique within the saved state
       try {
           if(checkUniqueSymbols != null){
            // A duplicate symbol is only logged and saving goes on. Any exception from the set is
            // printed and does not stop the save.
            if(!checkUniqueSymbols.add(getSymbol()))
                Utils_Console.logConsole_CDE("ITEM-STORAGE-SAVE-STATE: Symbol is duplicated: " + getItemNameSymbol());
           }
        } catch (Exception ex) {
            PEDebug.printStackTraceForDebug(ex);
        }

       //required value will be removed just temporarily
       TRequiredValueInfo wasReqValInfo = null;
       // A required value is lifted for the duration of the save so that saveState writes the
       // user's own value, not the imposed one. Script checking and timing-flag changes are
       // switched off first so that restoring the user value does not trigger them.
       if (requiredValueInfo != null) {

        FList.PE_Sts.Insp_DisableCheckTimingFlagModifications = true;
        FList.PE_Sts.GlobalScriptCheckingDisabled = true;
        wasReqValInfo = requiredValueInfo;
        requiredValueInfo = null;

        if (wasReqValInfo != null) {
            restoreUserValueAfterReqValueRemoved(wasReqValInfo);
        }
       }

        try {

         // With state saving turned off and a DOM-based storage, nothing is written at all. The
         // finally block still restores a lifted required value. The assert fires only when
         // assertions are enabled.
         if (FList.PE_Sts.Insp_doNotSaveInspectorItemState && Strg instanceof TXMLDOC_Storage) {

            assert false;
            return;
         }

        String symbolStr;

        if (Strg instanceof TXML_Storage) {

              AttrNames = new TStringList();
              AttrValues = new TStringList();

              AttrNames.add("symbol");
              symbolStr = getSymbol();
              AttrValues.add(Utils_XML_Cnv.toXMLformat(symbolStr));
              ((TXML_Storage)Strg).saveTagWithValues("ItemState", AttrNames, AttrValues, false);
              // The attribute lists are needed only for this one tag and are released right after
              // it.
              AttrNames.Destroy();
              AttrValues.Destroy();
        } else {
           Strg.saveSection("ItemState", false);
           symbolStr = getSymbol();
           Strg.saveString("ItemSymbol", symbolStr);
        }

        this.saveState(Strg, options);

        Strg.saveSectionEnd("" , "ItemState", false);

        } finally {
            //the required value was removed temporarily, restore it
            if (wasReqValInfo != null) {
                // Reset only when it was false on entry, so nested saves do not switch checking
                // back on too early.
                if (WasGlobalScriptCheckingDisabled == false) {
                    FList.PE_Sts.GlobalScriptCheckingDisabled = false;
                }

                // Nothing during saveState may impose a new required value; the saved one is put
                // back as is.
                DelphiSystem.Assert(requiredValueInfo == null, "TInspItem.doSaveStateEx: FRequiredValueInfo = nil");
                requiredValueInfo = wasReqValInfo;

                // An item under a required value is read-only, so that state is reapplied along
                // with the info.
                setReadOnly(true);

                // When requiredValue equals this marker string, only the info and read-only state
                // are restored and no value is set.
                if (!"$=NONE=$".equals(wasReqValInfo.requiredValue) ) {
                    setRequiredValue(wasReqValInfo.requiredValue);
                }

                if (WasDsblCheckTimingFlagMdfctns == false) {
                    FList.PE_Sts.Insp_DisableCheckTimingFlagModifications = false;
                }
            }
        }

    }


    /**
     *  Saves the state of the children items.
     *
     * @param Strg
     * @param checkUniqueSymbols
     */
    @Deprecated
    public void saveChildrenItemsState(@NonNull TAbstractStorage Strg, HashSet<String> checkUniqueSymbols ){
        saveChildrenItemsState(Strg, checkUniqueSymbols, 0);
    }
}
