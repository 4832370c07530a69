package com.lorridor.core.components;
import com.lorridor.core.ComponentVariants;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.utils.LegacyUtils;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.HashPExMap;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TCompnt extends TCompPred implements IPackageFilter {

    protected HashPExMap<TInspItem> fItemsHashTable; // hash table of items
    protected List<TListItem> fListItemsNotInHashTable; // list of items -
    // separate list for
    // list items - avoid
    // items with the same
    // name
    protected Map<String, WeakReference<TInspItem>> listItemsSymbolMap;
    protected Set<TInspItem> itemsWithRequiredValue;
    public TStringList UsrTypesUnique; // unique records / enums defined for
    // the component

    @NonNull
    private String internalVersionSuffix = "";
    public @NonNull String OneInstance = "";
    public @NonNull String BeanLevel = "";
    public boolean DemoDriverSupported;
    public TStringList Categories; // list of bean categories
    public boolean NoMethodPrefix;
    public TObjectList InitCodeItmsList; // list of init code items
    public TObjectList InhrItmsList; // list of inherited component items
    private boolean isComponentUnsupported; // true if the component is
    // unsupported or its bean file is not found
    protected @NonNull String unsupportedBeanCompType = ""; // component type
                                                            // of an
                                                            // unsupported
    // bean
    private TStringList unsupportedBeanSettings;
    public TStringList FLicences; // list of licences for bean
    private boolean FAllocateAllLicenses; // see [AllocateAllLicenses]
    public TStringList FAllocatedLicenses; // used to allocate all
    // fLicences when FAllocateAllLicenses
    // is true
    private boolean licensedUI = false; // value of "LicensedUI" in bean
    public boolean InitGPIOComponent;

    private boolean lightErrorsSupported;

    /**
     * Information about sharing for shared component, otherwise null
     */

    TSharedModeInfo SharedModeInfo;

    boolean FBeanFileEncoded; // false = text, true = binary
    @NonNull
    protected String shortcutName; // used for speed component adding

    public boolean Destroing;

    public TPropList PropList;
    public TMthdList MthdList;
    public TEvntList EvntList;

    public TAutoConAutoTestInfo FAutoCon_AutoTestInfo;

    @NonNull
    private IComponentReference compReference;

    private double minimalReleaseTrainVersion = 7;

    private boolean propertyValidityControlledByPropertyModelExistence = false;

    public TCompnt(@NonNull IComponentReference compRef,
            @NonNull TPE_Sts peSts) {
        // The superclass always receives the unsupported form of the name; the real type is
        // written into FCompType once the reference has been checked.
        super(Beans.createBean_getCompNameForUnsupported(compRef.getName()),
                peSts); // inherited constructor

        boolean UniqueType = false;
        StringBuffer Nam;
        String UseCompName = "";
        Nam = new StringBuffer();
        _init();
        // Precondition: the caller must have disabled errors before creating a component,
        // otherwise the assertion fails.
        DelphiSystem.Assert(!peSts.ErrAdapter.getErrorsEnabled(),
                "TCompnt.createBean: error must be disabled before invoking this method");
        assert compRef != null;
        DemoDriverSupported = true;

        if (compRef.isUnsupported()) {
            UseCompName = Beans
                    .createBean_getCompNameForUnsupported(compRef.getName());
        } else {
            UseCompName = compRef.getName();
        }
        compReference = compRef;

        this.Categories = new TStringList();
        shortcutName = "Comp";
        this.FCompType.setLength(0);
        this.FCompType.append(UseCompName);
        this.PropList = new TPropList(this, peSts);
        this.MthdList = new TMthdList(this, peSts);
        this.EvntList = new TEvntList(this, peSts);
        this.InhrItmsList = TObjectList.create();
        this.InitCodeItmsList = TObjectList.create();
        this.isrNameItemList = new ArrayList<>();
        this.FLicences = new TStringList();
        this.itemsWithRequiredValue = new HashSet<TInspItem>();

        // Binary is the default until loadBeanOption inspects the bean file.
        this.FBeanFileEncoded = true; // default binary
        // Only one bean has a shared properties - bean "Shared_LDD"
        if ("Shared_LDD".contentEquals(compRef.getName())) {
            // An out-of-memory failure here is swallowed and leaves SharedModeInfo null, so later
            // code must tolerate a Shared_LDD component without sharing info.
            try {
                this.SharedModeInfo = new TSharedModeInfo();
            } catch (java.lang.OutOfMemoryError e) {
                this.SharedModeInfo = null;
            }
            if (this.SharedModeInfo != null) {
                this.SharedModeInfo.SharedProperties = TObjectList.create();
            }
        }

        TAbstractStorage Strg;
        if (compRef.isUnsupported()) {
            Strg = null;
        } else {
            Strg = this.loadBeanFile();
        }
        // A null storage means either an unsupported reference or a bean file that failed to load.
        // The type is replaced by a marker and the requested name is kept in
        // unsupportedBeanCompType.
        if (Strg == null) {
            this.isComponentUnsupported = true; // component not installed
            this.unsupportedBeanCompType = UseCompName;
            this.FCompType.setLength(0);
            this.FCompType.append("@ Unsupported Component @");
            if (this instanceof TCpu) {
                this.set_Hint("The processor component is not installed in this version of Processor Expert");
            } else {
                this.set_Hint("The component is not installed in this version of Processor Expert");
            }
        } else {
            // The creation flag is set only while loadBean runs. The finally block clears it and
            // destroys the storage even when loading fails or throws.
            try {
                this.setComponentBeingCreated(true);
                if (!this.loadBean(Strg))
                {
                    throw ExceptionDelphi.Create("Cannot load component.");
                }
            } finally {
                this.setComponentBeingCreated(false);
                Strg.Destroy();
            }
        }

        if (!compRef.isUnsupported() && compRef.isVariantOfAnotherComponent()) {
            // the component is a variant of another component: select the variant
            setSelectedPrphInitCompVariant(ComponentVariants.getVariantFromComponentTypeName(getCompType()));
            // A variant's OneInstance value that equals its full type name is replaced by the
            // display name, matching the "!yes" handling in loadBeanOption.
            if (OneInstance.equals(getCompType())) {
                OneInstance = getCompType_4DisplayOnly();
            }
        }

        if (!compRef.isUnsupported()) {
            Strg = this.loadUST();
            if (Strg != null) {
                try {
                    // UsrTypesUnique is created only when a user type storage exists; otherwise it
                    // stays null.
                    this.UsrTypesUnique = new TStringList();
                    Strg.loadCorrectSection("UserTypes");
                    while (Strg.loadCorrectSection("Type")) {
                        Strg.loadCorrectString("UsrType", "");
                        Nam.setLength(0);
                        Nam.append(Strg.loadString("Name", ""));
                        Strg.loadCorrectString("Hint", "");
                        Strg.loadCorrectBoolean("Generate", false);
                        UniqueType = Strg.loadBoolean("Unique", false);
                        Strg.loadBoolean("GenerateHelp", false);
                        if ((UseCompName.length() != 0) && UniqueType) {
                            UsrTypesUnique.add(Nam + "="
                                    + Strg.loadMultiString("PreparedHint", ""));
                        } else {
                            Strg.loadMultiString("PreparedHint", "");
                        }
                        Strg.loadCorrectString("Specific", "");
                        Strg.loadCorrectString("Type", "");
                        Strg.loadCorrectString("HWTestType", "");

                        while (Strg.loadCorrectSection("RecordItem")) {
                            Strg.loadCorrectString("ItemName", "");
                            Strg.loadCorrectString("ItemType", "");
                            Strg.loadCorrectString("ItemHint", "");
                            Strg.loadCorrectString("ItemPointer", "");
                            Strg.skipUntilSectionEnd("",
                                    "RecordItem");
                        }

                        // Exactly EnumCount "Enum" entries are read; a count of zero or less reads
                        // none.
                        int Ind = Strg.loadCorrectInt32("EnumCount", 0);
                        while (Ind > 0) {
                            Ind--;
                            Strg.loadCorrectString("Enum", "");
                        }

                        Strg.loadCorrectInteger("Low", 0L);
                        Strg.loadCorrectInteger("High", 0L);

                        Strg.skipUntilSectionEnd("", "Type");
                    }
                    Strg.skipUntilSectionEnd("_end_", "UserTypes");
                } finally {
                    Strg.Destroy();
                }
            }
        }

        // ************************************ AutoCon
        // initialize the test info
        this.FAutoCon_AutoTestInfo.itemsPossibleToSet = new HashSet<>();
        this.FAutoCon_AutoTestInfo.itemsNotPossibleToSet = new HashSet<>();
        this.FAutoCon_AutoTestInfo.ProblematicItemValues = new TStringList();

        this.FAutoCon_AutoTestInfo.FirstBeanSettings = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
        // ***********************************************************8

    }

    @Override
    public void Destroy() {
        // The test info is released before the try block, so it is released even if the teardown
        // inside fails.
        FAutoCon_AutoTestInfo.itemsPossibleToSet = null;

        FAutoCon_AutoTestInfo.itemsNotPossibleToSet = null;

        if (FAutoCon_AutoTestInfo.ProblematicItemValues != null) {
            // Nested string lists are cleared from the last index down before the outer list is
            // freed.
            for (int Ind = FAutoCon_AutoTestInfo.ProblematicItemValues.count(); --Ind >= 0;) {
                Utils_Mem.clearStringsWithObjects(
                        (TStringList) FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind));
            }
        }
        Utils_Mem.freeStringsWithObjects(FAutoCon_AutoTestInfo.ProblematicItemValues);
        FAutoCon_AutoTestInfo.ProblematicItemValues = null;

        SysUtils.DestroyNotNil(FAutoCon_AutoTestInfo.FirstBeanSettings);
        FAutoCon_AutoTestInfo.FirstBeanSettings = null;

        // The previous flag is saved and restored in finally, so the single checkAllMemoryUsers
        // call at the end runs with the caller's setting rather than the teardown one.
        boolean WasInsdCheckAllMemUsrs = this.peSts.InsideCheckAllMemoryUsers;
        try {
            ScriptCheckingDisabled = true;
            this.peSts.InsideCheckAllMemoryUsers = true;

            this.Destroing = true; // marks the component as being destroyed

            // timing items are disabled before the items are destroyed
            disableTiming();
            SysUtils.DestroyNotNil(fItemsHashTable);
            this.fItemsHashTable = null;
            this.fListItemsNotInHashTable = null;
            this.listItemsSymbolMap = null;

            TCpu targetProc = peSts.TgtCpu;
            if (targetProc != null) {
                // Shared registration and change dependencies are removed while the item lists
                // still exist.
                targetProc.delShared(this);
            }
            if (peSts.Project != null) {
                peSts.Project.clearChgDependenciesForBean(this, true);
            }

            // resources are reset here, before the inherited destructor
            if (this.getCompEnabled()) {
                // The start and finalize calls use the same condition, so a transaction is opened
                // and closed only when the processor's property model is initialized.
                if (targetProc != null && targetProc.isPropertyModelInitialized()) {
                    targetProc.startResChangingTransaction(false);
                }
                try {
                    this.resetRes();
                } finally {
                    if (targetProc != null && targetProc.isPropertyModelInitialized()) {
                        targetProc.finalizeResChangingTransaction();
                    }
                }
            }
            this._setNodeName("");
            // All three lists are prepared before any of them is destroyed, so preparation can
            // still reach the other lists.
            if (EvntList != null) {
                EvntList.prepare_destroy();
            }
            if (MthdList != null) {
                MthdList.prepare_destroy();
            }
            if (PropList != null) {
                PropList.prepare_destroy();
            }

            SysUtils.DestroyNotNil(PropList);
            PropList = null;
            SysUtils.DestroyNotNil(MthdList);
            MthdList = null;
            SysUtils.DestroyNotNil(EvntList);
            EvntList = null;
            SysUtils.DestroyNotNil(InhrItmsList);
            InhrItmsList = null;
            SysUtils.DestroyNotNil(InitCodeItmsList);
            InitCodeItmsList = null;
            isrNameItemList = null;
            SysUtils.DestroyNotNil(unsupportedBeanSettings);
            unsupportedBeanSettings = null;
            SysUtils.DestroyNotNil(FLicences);
            FLicences = null;
            SysUtils.DestroyNotNil(FAllocatedLicenses);
            FAllocatedLicenses = null;
            SysUtils.DestroyNotNil(Categories);
            Categories = null;
            this.itemsWithRequiredValue = null;
            SysUtils.DestroyNotNil(UsrTypesUnique);
            UsrTypesUnique = null;
            if (this.SharedModeInfo != null) {
                SysUtils.DestroyNotNil(this.SharedModeInfo.SharedProperties);
                this.SharedModeInfo.SharedProperties = null;
                this.SharedModeInfo = null;
                SharedModeInfo = null;
            }
        } finally {
            this.peSts.InsideCheckAllMemoryUsers = WasInsdCheckAllMemUsrs;
            if (this.peSts.TgtCpu != null) {
                this.peSts.TgtCpu.checkAllMemoryUsers();
            }

            // inherited Destroy;
            super.Destroy();

        }
    } // end destructor

    /**
     * Disables timing for all 'timing' properties
     */
    public void disableTiming() {
        // Returning on a null PropList keeps this callable after Destroy has released the lists.
        if (PropList == null) {
            return;
        }
        List<TTmngItem> list = new ArrayList<TTmngItem>();
        // Matching items are collected into a separate list first and then disabled one by one.
        PropList.getAllItems(list, Insp.timingItemsFilter);
        for (TTmngItem itm : list) {
            itm.disableTiming(true);
        }
    }

    /**
     * Load bean file and return abstract storage with content
     */
    public TAbstractStorage loadBeanFile() {
        StringBuffer copiedFromBeanRef = new StringBuffer(beanCopiedFromBean);
        // The copied-from bean name is passed in a buffer so the loader can update it; the result
        // is then stored back into beanCopiedFromBean.
        TAbstractStorage strg = CompntUtils.loadComponentFile(getSubDirectory(),
                this.FCompType, copiedFromBeanRef, false, true, this);
        beanCopiedFromBean = UtilsText.safeToString(copiedFromBeanRef);
        return strg;
    }

    /**
     * Loads bean options (categories, shortcut and so on) from storage
     *
     * @param Strg
     *            The storage to load from
     */
    public void loadBeanOption(TAbstractStorage Strg) {
        StringBuilder Cat = new StringBuilder();
        StringBuffer OldItmSymb = new StringBuffer();
        String RenamedItmSymb = "";
        String CpyRght = "";
        StringBuffer BeanSysDir = new StringBuffer();
        int CatInd;
        String category;

        // Each option uses the current field as its default, so a key missing from the storage
        // keeps the value that was already set.
        this.shortcutName = Strg.loadCorrectString("Shortcut",
                this.shortcutName);
        this.DemoDriverSupported = Strg.loadCorrectBoolean("DemoDriver",
                this.DemoDriverSupported);
        this.lightErrorsSupported = Strg.loadCorrectBoolean(
                "LightErrorsSupported", getLightErrorsSupported());
        this.internalVersionSuffix = Strg.loadCorrectString(
                "InternalVersionSuffix", this.internalVersionSuffix);
        propertyValidityControlledByPropertyModelExistence = Strg.loadCorrectBoolean(
                "PropertyValidityControlledByPropertyModelExistence",
                propertyValidityControlledByPropertyModelExistence);

        // renamed item symbols in bean file
        do {
            OldItmSymb.setLength(0);
            OldItmSymb.append(Strg.loadCorrectString("ItemSymbolRenamed", ""));
            if (OldItmSymb.length() == 0) {
                break;
            }
            RenamedItmSymb = Strg.loadCorrectString("ItemSymbolRenamedTo", "");
            if (RenamedItmSymb.length() != 0) {
                PropList.addItemSymbolRenamed(OldItmSymb.toString(),
                        RenamedItmSymb);
            } else {
                Utils_Console
                        .logConsoleError_CDE(
                                "ItemSymbolRenamedTo option not found for ItemSymbolRenamed="
                                        + OldItmSymb + " in component "
                                        + this.getCompType());
            }
        } while (true);

        {
            // Keys are read as "Category", "Category1", "Category2" and so on. The first empty
            // value after correction ends the list, so a gap hides any later categories.
            CatInd = 0;
            do {
                Cat.setLength(0);
                Cat.append("Category");
                if (CatInd > 0) {
                    Cat.append(String.valueOf(CatInd));
                }
                category = LegacyUtils.correctComponentCategory(Strg.loadCorrectString(Cat.toString(), ""));
                if (category.isEmpty()) {
                    break;
                }
                this.Categories.add(category);
                CatInd++;
            } while (true);
        }
        this.OneInstance = Strg.loadCorrectString("OneBeanInstance",
                this.OneInstance);
        // "!yes" stands for the component type
        if (this.OneInstance.equalsIgnoreCase("!yes")) {
            this.OneInstance = this.getCompType_4DisplayOnly();
        }

        this.BeanLevel = LegacyUtils.convertBeanLevelToComponentLevel(Strg.loadCorrectString("BeanLevel", this.BeanLevel));

        CompntUtils.loadBeanLicences(Strg, this.FLicences);
        this.FAllocateAllLicenses = Strg.loadCorrectBoolean(
                "AllocateAllLicenses", this.FAllocateAllLicenses);
        // The allocation list is created only when AllocateAllLicenses is true and is never
        // removed here if the flag later reads false.
        if (this.FAllocateAllLicenses && this.FAllocatedLicenses == null) {
            this.FAllocatedLicenses = new TStringList();
        }

        this.licensedUI = Strg.loadCorrectBoolean("LicensedUI", this.licensedUI);
        this.NoMethodPrefix = Strg.loadCorrectBoolean("NoModulePrefix",
                this.NoMethodPrefix);

        // detect whether the bean file is encoded
        boolean BeanFileExists = Idea2Text.sysfile_Exists_GetDir(
                this.getComponentSubDirectory() + this.FCompType + "." + "bean",
                BeanSysDir, this);
        if (BeanFileExists) {
            this.FBeanFileEncoded = false;
            if ((Idea2Text.getRelFileCodeType(
                    this.getComponentSubDirectory() + this.FCompType + "." + "bean", this)
                    & ~0x200) != 0) {
                this.FBeanFileEncoded = true;
            }
        } else {
            this.FBeanFileEncoded = true;
        }

        // BeanStatus is read but its value is not used.
        Strg.loadCorrectString("BeanStatus", "");
        this.OperatingSystemId = Strg.loadCorrectString("OperatingSystemId",
                this.OperatingSystemId);

        this.setNotGenerateBeanModule(Strg.loadCorrectBoolean(
                "NotGenerateBeanModule", getNotGenerateBeanModule()));

        // not for processor components
        if (!(this instanceof TCpu)) {
            // PE will use any shared properties and shared methods of the bean
            this.setSharedDriverSupport(Strg.loadCorrectBoolean(
                    "SharedDriverSupport", this.isSharedDriverSupport()));

            // This can only turn InitGPIOComponent on; a false value in storage never resets it.
            if (Strg.loadCorrectBoolean("InitGPIOComponent",
                    this.InitGPIOComponent)) {
                this.InitGPIOComponent = true;
            }
        }

        // minimal release train version
        minimalReleaseTrainVersion = Strg.loadCorrectReal(
                "minimal_release_train_version", minimalReleaseTrainVersion);
        CpyRght = Strg.loadCorrectString("Copyright", "").trim();
        if (CpyRght.length() != 0) {
            if (this.BeanUserCopyright == null) {
                this.BeanUserCopyright = new TStringList();
            } else {
                this.BeanUserCopyright.clear();
            }
            Utils_Text.stringToItems(CpyRght, this.BeanUserCopyright);
        }
    }

    @Override
    @Deprecated
    public String getTypeNamePrefix() {
        // A bean copied from another bean uses the source bean's name as its prefix.
        if (beanCopiedFromBean.length() != 0) {
            return beanCopiedFromBean;
        } else {
            return super.getTypeNamePrefix();
        }

    }

}
