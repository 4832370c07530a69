/*
 * Defines the universal-device type enum, in which each constant carries the set of CPU device
 * flags it requires, and a module initializer that fills lookup tables and registers hardware
 * inspector item classes by name. initializeModule runs its body once. It first initializes the
 * modules it depends on, then fills the ID-string table and the deprecated handshake and access
 * tables by index, and finally registers fourteen class names.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import java.util.EnumSet;

import mhc.runtime.pas.SYSTEM;

public class HwEx_Items {

    /**
     * The access set lists the device flags a constant requires; uitUNIVERSAL requires none.
     */
    public enum TUniversalType {
        uitUNIVERSAL(EnumSet.noneOf(TAnyDevice.TCPUDevices.class)),

        uitUNIVERSAL_TIMED(EnumSet.of(TAnyDevice.TCPUDevices.d_TimedUniversal)),

        uitMODULE(EnumSet.of(TAnyDevice.TCPUDevices.d_Visible, TAnyDevice.TCPUDevices.d_Module)),

        uitVISIBLE(EnumSet.of(TAnyDevice.TCPUDevices.d_Visible));

        /**
         * The same EnumSet instance is returned to every caller of getRequiredAccess, so callers
         * must not modify it, or the requirement changes for all later users.
         */
        private EnumSet<TAnyDevice.TCPUDevices> access;

        TUniversalType(EnumSet<TAnyDevice.TCPUDevices> access) {
            this.access = access;
        }

        public EnumSet<TAnyDevice.TCPUDevices> getRequiredAccess() {
            return access;
        }

        /**
         * Throws ArrayIndexOutOfBoundsException when called on uitVISIBLE, the last constant.
         */
        public TUniversalType next() {
            return values()[ordinal() + 1];
        }

        /**
         * Throws ArrayIndexOutOfBoundsException when called on uitUNIVERSAL, the first constant.
         */
        public TUniversalType prev() {
            return values()[ordinal() - 1];
        }

        public static TUniversalType first() {
            return values()[0];
        }

        public static TUniversalType last() {
            return values()[values().length - 1];
        }

        /**
         * Compares raw ordinals of any enum type, e.g. uitMODULE (ordinal 2) is less than any
         * constant with ordinal 3.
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
     * Set before the dependency calls, so a cyclic call back into initializeModule returns early.
     */
    static boolean HwEx_Items_loaded = false;
    
    /**
     * Short ID string per TUniversalType ordinal, filled in initializeModule.
     */
    static String[] UNIVERSAL_TYPE_2_STRID = new String[TUniversalType.values().length];
    
    
    // Handshake flag indexed by the boolean item value (false = CTS, true = RTS)
    @Deprecated
    static int[] HAND_SHAKE_ITEM_BOOL_TO_HANDSHAKE_FLAG = new int[2];
    /**
     * Same mapping as the int table above but as enum sets: index 0 holds d_CTS and index 1 holds
     * d_RTS.
     */
    @Deprecated
    static EnumSet<TAnyDevice.TCPUDevices>[] HAND_SHAKE_ITEM_BOOL_TO_HANDSHAKE_FLAGS = new EnumSet[2];
    /**
     * Per-ordinal copy of each constant's access set. These are separate EnumSet instances from
     * the enum's own, so a change to one does not reach the other.
     */
    @Deprecated
    static EnumSet<TAnyDevice.TCPUDevices>[] TIME_UNIV_ITEM_UIT_2_ACCESS = new EnumSet[TUniversalType.values().length];


    public static void initializeModule() {
        if (HwEx_Items_loaded)
            return;
        HwEx_Items_loaded = true;

        // Only the array is prepared here; its entries are assigned after all dependencies are
        // initialized.
        SYSTEM.InitArray(UNIVERSAL_TYPE_2_STRID);


        SYSTEM.initializeModule();
        Classes.initializeModule();
        SysUtils.initializeModule();
        Utils_System.initializeModule();
        Utils_StrList.initializeModule();
        Utils_Convert.initializeModule();
        Utils_StorageTxt.initializeModule();
        Utils_Text.initializeModule();
        Utils_Console.initializeModule();
        Names.initializeModule();
        TPE_Sts.initializeModule();
        PEtypes.initializeModule();

        Config.initializeModule();
        Devices.initializeModule();
        DevsProc.initializeModule();
        Messgs.initializeModule();
        Cnfgrtns.initializeModule();
        Cmpnts.initializeModule();
        Insp.initializeModule();
        InspItms.initializeModule();
        Hw_Items.initializeModule();
        Tmg_Items.initializeModule();
        Beans.initializeModule();
        ComponentItems.initializeModule();
        CpuComponents.initializeModule();
        Project.initializeModule();
        Macros.initializeModule();

        // Each constant gets one entry; a constant added to the enum needs its own line here.
        UNIVERSAL_TYPE_2_STRID[TUniversalType.uitUNIVERSAL.ordinal()] = "Universal";
        UNIVERSAL_TYPE_2_STRID[TUniversalType.uitUNIVERSAL_TIMED.ordinal()] = "UniversalTimed";
        UNIVERSAL_TYPE_2_STRID[TUniversalType.uitMODULE.ordinal()] = "Module";
        UNIVERSAL_TYPE_2_STRID[TUniversalType.uitVISIBLE.ordinal()] = "Visible";


        // Masking with 0xFF keeps only the low eight bits, giving a value in 0..255, e.g. -1
        // becomes 255 and 0x1FF becomes 255.
        HAND_SHAKE_ITEM_BOOL_TO_HANDSHAKE_FLAG[0] = Devices.d_CTS & 0xFF;
        HAND_SHAKE_ITEM_BOOL_TO_HANDSHAKE_FLAG[1] = Devices.d_RTS & 0xFF;
        HAND_SHAKE_ITEM_BOOL_TO_HANDSHAKE_FLAGS[0] = EnumSet.of(TAnyDevice.TCPUDevices.d_CTS);
        HAND_SHAKE_ITEM_BOOL_TO_HANDSHAKE_FLAGS[1] = EnumSet.of(TAnyDevice.TCPUDevices.d_RTS);
        // Repeats the enum constructor sets entry by entry, so the two must be changed together.
        TIME_UNIV_ITEM_UIT_2_ACCESS[TUniversalType.uitUNIVERSAL.ordinal()] = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
        TIME_UNIV_ITEM_UIT_2_ACCESS[TUniversalType.uitUNIVERSAL_TIMED.ordinal()] = EnumSet.of(TAnyDevice.TCPUDevices.d_TimedUniversal);
        TIME_UNIV_ITEM_UIT_2_ACCESS[TUniversalType.uitMODULE.ordinal()] = EnumSet.of(TAnyDevice.TCPUDevices.d_Visible, TAnyDevice.TCPUDevices.d_Module);
        TIME_UNIV_ITEM_UIT_2_ACCESS[TUniversalType.uitVISIBLE.ordinal()] = EnumSet.of(TAnyDevice.TCPUDevices.d_Visible);


        // Binds each short item class name to its fully qualified Java class through
        // ClassRegistration, after all dependencies are initialized.
        ClassRegistration.registerClass("TPriorItem", "com.lorridor.core.inspector.items.TPriorItem");
        ClassRegistration.registerClass("TSignName", "com.lorridor.core.inspector.items.TSignName");
        ClassRegistration.registerClass("TShrdItem", "com.lorridor.core.inspector.items.TShrdItem");
        ClassRegistration.registerClass("TDummyItem", "com.lorridor.core.inspector.items.TDummyItem");
        ClassRegistration.registerClass("TAddrItem", "com.lorridor.core.inspector.items.TAddrItem");
        ClassRegistration.registerClass("TWdogItem", "com.lorridor.core.inspector.items.TWdogItem");
        ClassRegistration.registerClass("TWdogActnItem", "com.lorridor.core.inspector.items.TWdogActnItem");
        ClassRegistration.registerClass("TA_D_Item", "com.lorridor.core.inspector.items.TA_D_Item");
        ClassRegistration.registerClass("TAnlgCompItem", "com.lorridor.core.inspector.items.TAnlgCompItem");
        ClassRegistration.registerClass("TTimeUniversalItem", "com.lorridor.core.inspector.items.TTimeUniversalItem");
        ClassRegistration.registerClass("TCAN_Item", "com.lorridor.core.inspector.items.TCAN_Item");
        ClassRegistration.registerClass("THandShakItem", "com.lorridor.core.inspector.items.THandShakItem");
        ClassRegistration.registerClass("TASerItem", "com.lorridor.core.inspector.items.TASerItem");
        ClassRegistration.registerClass("TSSerItem", "com.lorridor.core.inspector.items.TSSerItem");

    }

    /**
     * Only runs initializeModule, which does nothing if the module is already loaded.
     */
    @Deprecated
    public static void main(String[] _args) {
        initializeModule();
    }
}
