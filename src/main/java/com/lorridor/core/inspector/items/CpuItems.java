/*
 * Holds the clock-type enum with its ID and unit tables, registers CPU-related inspector item
 * classes by name, and rearranges a processor's property list for MCU initialization.
 * initializeModule runs its body once, initializes the modules it depends on, then fills both
 * clock tables by enum ordinal. CpuItems_initialization registers eight class names and is not
 * called from initializeModule. reorganizeCpuPropertiesForMcuInit hides the CPU-variant item,
 * moves items from the HighSpeed group into ClockSettingGrp, and hides the _EnblSpeedModesGrp
 * subtree through the recursive helper.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class CpuItems {

    /**
     * Constant ordinals index CLCK_TYPE_2_IDSTR and CLCK_TYPE_2_UNIT, so a new constant needs
     * matching table entries in initializeModule.
     */
    public enum TClckType {
        clkCLOCK,

        clkXTAL,

        clkLowXTAL,

        clkPLL,

        clkFIXED_PRESC;

        /**
         * Throws ArrayIndexOutOfBoundsException when called on last(), clkFIXED_PRESC, so callers
         * must check the end first.
         */
        public TClckType next() {
            return values()[ordinal() + 1];
        }

        /**
         * Throws ArrayIndexOutOfBoundsException when called on first(), clkCLOCK.
         */
        public TClckType prev() {
            return values()[ordinal() - 1];
        }

        public static TClckType first() {
            return values()[0];
        }

        public static TClckType last() {
            return values()[values().length - 1];
        }

        /**
         * Compares raw ordinals of any enum type, e.g. clkXTAL (ordinal 1) is less than any enum
         * constant with ordinal 2.
         */
        public boolean isLssThan(Enum<?> X) {
            if (ordinal() < X.ordinal())
                return true;
            return false;
        }

        public boolean isLeqThan(Enum<?> X) {
            if (ordinal() <= X.ordinal())
                return true;
            return false;
        }

        public boolean isGtrThan(Enum<?> X) {
            if (ordinal() > X.ordinal())
                return true;
            return false;
        }

        public boolean isGeqThan(Enum<?> X) {
            if (ordinal() >= X.ordinal())
                return true;
            return false;
        }

    }

    /**
     * Set before the dependency calls, so a cyclic call back into initializeModule returns early
     * instead of recursing.
     */
    static boolean CpuItems_loaded = false;

    /**
     * Single-bit flags 1, 2 and 4 that can be ORed together.
     */
    public final static int spnBEANS = 1;
    public final static int spnTGT_CPU = 2;
    public final static int spnINHR_BEANS = 4;
    /**
     * Bitwise complements of the flags above (~1 = -2, ~2 = -3, ~4 = -5) for clearing one flag
     * with &, e.g. 7 & not_spnTGT_CPU = 5.
     */
    public final static int not_spnBEANS = -2;
    public final static int not_spnTGT_CPU = -3;
    public final static int not_spnINHR_BEANS = -5;
    public final static int SHOW_PROJ_NODE_BEANS = 1;

    // Hides the item and, for groups, all of its children recursively.
    static void reorganizeCpuPropertiesForMcuInit_setItemNotVisible(TInspItem Itm) {
        int Ind = 0;
        if (Itm == null)
            return;
        Itm.setVisible(false);
        if ((Itm instanceof TGrupPrev) && (((TGrupPrev) Itm).FChilds != null)) {
            // Walks children from last to first; a group whose FChilds is null is skipped by the
            // check above.
            Ind = ((TGrupPrev) Itm).FChilds.getCount();
            while (Ind > 0) {
                Ind--;
                reorganizeCpuPropertiesForMcuInit_setItemNotVisible(((TGrupPrev) Itm).FChilds.getItem(Ind));
            }

        }
    }

    /**
     * PropList must be non-null. If either group is missing, only the CPU item is hidden.
     * HighSpeedClock is placed at index 0 first, then the remaining items are moved after it.
     */
    public static void reorganizeCpuPropertiesForMcuInit(final TInspList PropList) {
        TInspItem Itm;
        int Ind;
        int DstIndex;

        TGrupPrev ClkGrp, HighGrp;
        TInspItem HighSpdClkItm;

        assert PropList != null;

        Itm = PropList.findBySymbol("CPU");
        // The null check below guards the hide whatever this assert does when the item is missing.
        DelphiSystem.Assert(Itm != null, "Processor component does not contain property identified by symbol \"CPU\" for CPU-variant selection");
        if (Itm != null)
            Itm.setVisible(false);
        // Casts without a type check, so a symbol bound to a non-group item raises
        // ClassCastException.
        ClkGrp = (TGrupPrev) PropList.findBySymbol("ClockSettingGrp");
        HighGrp = (TGrupPrev) PropList.findBySymbol("HighSpeed");
        if ((ClkGrp != null) && (HighGrp != null)) {

            HighSpdClkItm = HighGrp.findBySymbol("HighSpeedClock");
            if (HighSpdClkItm != null) {
                // Only a displayable clock item is renamed and moved to the top of the clock
                // group; otherwise it stays in the list that holds it.
                if (HighSpdClkItm.canBeDisplayed()) {
                    HighSpdClkItm.setItemName("Source CPU clock");
                    HighSpdClkItm.FList.remove(HighSpdClkItm);
                    ClkGrp.FChilds.insertItem(0, HighSpdClkItm);
                }
            }

            // Stays -1 when the low power group is missing.
            DstIndex = -1;
            Itm = ClkGrp.findBySymbol("LowPowerModesSettingsGrp");
            if (Itm != null)
                DstIndex = Itm.getListIndex();

            // Move the displayable high-speed items into the clock group, in front of the low power modes group
            Ind = (HighGrp.FChilds.getCount());
            // Iterating backwards and inserting each item at the same DstIndex keeps the original
            // order, e.g. A, B, C with DstIndex 3 end as A, B, C, then the low power group. When
            // DstIndex is 0 or -1, items are appended and end up reversed as C, B, A.
            while (Ind > 0) {
                Ind--;
                Itm = HighGrp.FChilds.getItem(Ind);
                // Condition groups are moved even when they cannot be displayed themselves.
                if (Itm.canBeDisplayed() || (Itm instanceof TCpuPrphFeatureCondGrupItem)) {
                    HighGrp.FChilds.remove(Itm);
                    if (DstIndex > 0)
                        ClkGrp.FChilds.insertItem(DstIndex, Itm);
                    else
                        ClkGrp.FChilds.add(Itm);
                }
            }
            // A missing group yields null, which the helper ignores.
            reorganizeCpuPropertiesForMcuInit_setItemNotVisible(PropList.findBySymbol("_EnblSpeedModesGrp"));
        }
    }


    /**
     * Display ID and frequency unit per TClckType ordinal; they are sized from the enum but filled
     * only by initializeModule.
     */
    @NonNull
    static String[] CLCK_TYPE_2_IDSTR = new String[TClckType.values().length];
    @NonNull
    static String[] CLCK_TYPE_2_UNIT = new String[TClckType.values().length];


    /**
     * Binds each short item class name to its fully qualified Java class through
     * ClassRegistration; it must be invoked separately from initializeModule.
     */
    public static void CpuItems_initialization() {
        ClassRegistration.registerClass("TIntgEnumItem", "com.lorridor.core.inspector.items.TIntgEnumItem");
        ClassRegistration.registerClass("TAllIntgBases", "com.lorridor.core.inspector.items.TAllIntgBases");
        ClassRegistration.registerClass("TCpuVariantItem", "com.lorridor.core.inspector.items.TCpuVariantItem");
        ClassRegistration.registerClass("TCpuSpeedModeItem", "com.lorridor.core.inspector.items.TCpuSpeedModeItem");
        ClassRegistration.registerClass("TCpuFreqItem", "com.lorridor.core.inspector.items.TCpuFreqItem");
        ClassRegistration.registerClass("TCpuClockSourceConvertItem", "com.lorridor.core.inspector.items.TCpuClockSourceConvertItem");
        ClassRegistration.registerClass("TCompilerSelectionItem", "com.lorridor.core.inspector.items.TCompilerSelectionItem");
        ClassRegistration.registerClass("TProjNodeItem", "com.lorridor.core.inspector.items.TProjNodeItem");
    }

    @Deprecated
    public static void main(String[] _args) {
        initializeModule();
    }


    public static void initializeModule() {
        if (CpuItems_loaded)
            return;

        CpuItems_loaded = true;

        // The arrays are prepared before the dependency calls, but their entries are assigned only
        // after all dependencies are initialized.
        SYSTEM.InitArray(CLCK_TYPE_2_IDSTR);
        SYSTEM.InitArray(CLCK_TYPE_2_UNIT);


        SYSTEM.initializeModule();
        Classes.initializeModule();
        Utils.initializeModule();
        Utils_Convert.initializeModule();
        Utils_StorageTxt.initializeModule();
        Utils_Text.initializeModule();
        Utils_Console.initializeModule();
        Utils_System.initializeModule();
        Insp.initializeModule();
        InspItms.initializeModule();
        OthrItms.initializeModule();
        ComponentItems.initializeModule();
        Cmpnts.initializeModule();
        CpuComponents.initializeModule();
        Macros.initializeModule();
        PEtypes.initializeModule();
        SysUtils.initializeModule();
        Project.initializeModule();
        Beans.initializeModule();
        Messgs.initializeModule();


        CLCK_TYPE_2_IDSTR[TClckType.clkCLOCK.ordinal()] = "Clock";
        CLCK_TYPE_2_IDSTR[TClckType.clkXTAL.ordinal()] = "XTAL";
        CLCK_TYPE_2_IDSTR[TClckType.clkLowXTAL.ordinal()] = "LowXTAL";
        CLCK_TYPE_2_IDSTR[TClckType.clkPLL.ordinal()] = "PLL";
        CLCK_TYPE_2_IDSTR[TClckType.clkFIXED_PRESC.ordinal()] = "FIXED_PRESC";

        // Only the low-frequency crystal is in kHz; every other source is in MHz.
        CLCK_TYPE_2_UNIT[TClckType.clkCLOCK.ordinal()] = "MHz";
        CLCK_TYPE_2_UNIT[TClckType.clkXTAL.ordinal()] = "MHz";
        CLCK_TYPE_2_UNIT[TClckType.clkLowXTAL.ordinal()] = "kHz";
        CLCK_TYPE_2_UNIT[TClckType.clkPLL.ordinal()] = "MHz";
        CLCK_TYPE_2_UNIT[TClckType.clkFIXED_PRESC.ordinal()] = "MHz";
    }
}
