/*
 * Static helpers for memory maps held as singly linked lists of TMemoryDef blocks chained through
 * Next. filterMemDef drops blocks by type or by start address. copyMemMap copies a list and
 * rebuilds its mirror links. setUsedMemory spreads a list of used ranges over the blocks.
 * fixMirrorLinks re-points mirror sources that fall outside a list. The label tables get their
 * entries only in initialization, which initializeModule runs once after first initializing the
 * modules it depends on.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.inspector.Insp;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TAddrChangeDef;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class MemMapView {
    /**
     * Guard read and set by initializeModule, so the array setup and the label filling run only on
     * the first call.
     */
    static boolean MemMapView_loaded = false;
// Definície typov pamäti
    public static final int memRAM_MASK = 1;
    public static final int memROM_MASK = 2;
    public static final int memOTP_MASK = 4;
    public static final int memFLASH_MASK = 8;
    public static final int memFLASH_CONFIG_MASK = 16;
    public static final int memEEPROM_MASK = 32;
    public static final int memIO_MASK = 64;
    public static final int memRESERVED_MASK = 128;
    public static final int memFIRMWARE_MASK = 256;
    public static final int memCODE_MASK = 512;
    public static final int memDATA_MASK = 1024;
    public static final int memCONST_MASK = 2048;
    public static final int memINTVECT_MASK = 4096;
    public static final int memSDRAM_MASK = 8192;
    public static final int memStandByRAM_MASK = 16384;
    public static final int memEXTERNAL_MASK = 32768;
    /**
     * 511 is the sum of the first nine masks, 1 + 2 + ... + 256, so it selects memRAM through
     * memFIRMWARE.
     */
    public static final int memMAIN_MEMORY_TYPES = 511;
    /**
     * next() and prev() index values() directly, so next() on the last constant and prev() on the
     * first throw ArrayIndexOutOfBoundsException. The isXxxThan methods compare ordinals only,
     * even when X belongs to another enum.
     */
    public enum TDisplayMemMode {
        dmmFULL,
        dmmSEGMENTS;
        public TDisplayMemMode next() { return values()[ordinal()+1]; }
        public TDisplayMemMode prev() { return values()[ordinal()-1]; }
        public static TDisplayMemMode first() { return values()[0]; }
        public static TDisplayMemMode last() { return values()[values().length-1]; }
        public boolean isLssThan(Enum<?> X) { if ( this.ordinal() <  X.ordinal() ) return true; return false; }
        public boolean isLeqThan(Enum<?> X) { if ( this.ordinal() <= X.ordinal() ) return true; return false; }
        public boolean isGtrThan(Enum<?> X) { if ( this.ordinal() >  X.ordinal() ) return true; return false; }
        public boolean isGeqThan(Enum<?> X) { if ( this.ordinal() >= X.ordinal() ) return true; return false; }}
    /**
     * The declaration order fixes the ordinals used as indexes into the two label tables, and
     * matches the bit order of the masks above.
     */
    public enum TMemoryType {
        memRAM,
        memROM,
        memOTP,
        memFLASH,
        memFLASH_CONFIG,
        memEEPROM,
        memIO,
        memRESERVED,
        memFIRMWARE,
        memCODE,
        memDATA,
        memCONST,
        memINTVECT,
        memSDRAM,
        memStandByRAM,
        memEXTERNAL;
        public TMemoryType next() { return values()[ordinal()+1]; }
        public TMemoryType prev() { return values()[ordinal()-1]; }
        public static TMemoryType first() { return values()[0]; }
        public static TMemoryType last() { return values()[values().length-1]; }
        public boolean isLssThan(Enum<?> X) { if ( this.ordinal() <  X.ordinal() ) return true; return false; }
        public boolean isLeqThan(Enum<?> X) { if ( this.ordinal() <= X.ordinal() ) return true; return false; }
        public boolean isGtrThan(Enum<?> X) { if ( this.ordinal() >  X.ordinal() ) return true; return false; }
        public boolean isGeqThan(Enum<?> X) { if ( this.ordinal() >= X.ordinal() ) return true; return false; }}
    public static boolean DisplayMemoryOnly;
    public enum TMemMirrorType {
        mmtMIRROR,
        mmtMAPPED,
        mmtUNDEF;
        public TMemMirrorType next() { return values()[ordinal()+1]; }
        public TMemMirrorType prev() { return values()[ordinal()-1]; }
        public static TMemMirrorType first() { return values()[0]; }
        public static TMemMirrorType last() { return values()[values().length-1]; }
        public boolean isLssThan(Enum<?> X) { if ( this.ordinal() <  X.ordinal() ) return true; return false; }
        public boolean isLeqThan(Enum<?> X) { if ( this.ordinal() <= X.ordinal() ) return true; return false; }
        public boolean isGtrThan(Enum<?> X) { if ( this.ordinal() >  X.ordinal() ) return true; return false; }
        public boolean isGeqThan(Enum<?> X) { if ( this.ordinal() >= X.ordinal() ) return true; return false; }}
    /**
     * Indexed by TMemMirrorType ordinal; mmtUNDEF gets an empty string.
     */
    public static String[] MIRROR_TYPE_STR = new String[TMemMirrorType.values().length];
    static String[] MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING = new String[TMemoryType.values().length];
    static String[] MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING = new String[TMemoryType.values().length];

    ///////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////////////////////////////////////////////////////////////////////////////////
    public static void filterMemDef(SYSTEM_PPOINTER MemDef, boolean StripNonMemory, boolean StripOverAdrSpace, boolean StripBelowAdrSpace, TAddrChangeDef AddrRangeChange) {
        // Walks the list whose head is held in MemDef.val and unlinks and destroys the rejected
        // blocks. When the head itself is removed, MemDef.val is rewritten so the caller sees the
        // new head. PrevMem always points at the last kept block, and it advances only when the
        // current block survives. AddrRangeChange is dereferenced only when one of the address
        // strip flags is set.
        TMemoryDef PrevMem, AMemDef;
        boolean DelAMemDef;

        PrevMem = null;
        AMemDef = (TMemoryDef)MemDef.val;
        while (AMemDef != null) {
            if (StripNonMemory) {
                DelAMemDef = false;
                // I/O and reserved blocks are always removed; an external block survives only when
                // it has usage attached.
                switch (AMemDef.getMemoryType()) {
                    case memIO:
                    case memRESERVED:
                        DelAMemDef = true;
                        break;
                    case memEXTERNAL:
                        // external memory is kept only when something uses it
                        if (AMemDef.Usage == null)
                            DelAMemDef = true;
                        break;
                    default:
                        break;
                }
                if (DelAMemDef) {
                    if (PrevMem != null)
                        PrevMem.Next = AMemDef.Next;
                    else MemDef.val = AMemDef.Next;
                    if (AMemDef != null)
                        AMemDef.Destroy();

                    // After unlinking, the next block to test is read from PrevMem.Next, or from
                    // the head if nothing has been kept yet. The continue skips the advance at the
                    // bottom of the loop so that block is not skipped.
                    if (PrevMem != null)
                        AMemDef = PrevMem.Next;
                    else AMemDef = (TMemoryDef)MemDef.val;
                    continue;
                }
            }
            // StripOverAdrSpace takes precedence; StripBelowAdrSpace is checked only when it is
            // false. With DeltaAddress 0x10000, a block starting at 0x10000 is removed by the over
            // test (>=) but kept by the below test (<).
            if (StripOverAdrSpace) {
                if (AMemDef.StartAddr.compareTo(AddrRangeChange.DeltaAddress) >= 0) {
                    if (PrevMem != null)
                        PrevMem.Next = AMemDef.Next;
                    else MemDef.val = AMemDef.Next;
                    if (AMemDef != null)
                        AMemDef.Destroy();

                    if (PrevMem != null)
                        AMemDef = PrevMem.Next;
                    else AMemDef = (TMemoryDef)MemDef.val;
                    continue;
                }
            } else if (StripBelowAdrSpace) {
                if (AMemDef.StartAddr.compareTo(AddrRangeChange.DeltaAddress) < 0) {
                    if (PrevMem != null)
                        PrevMem.Next = AMemDef.Next;
                    else MemDef.val = AMemDef.Next;
                    if (AMemDef != null)
                        AMemDef.Destroy();

                    if (PrevMem != null)
                        AMemDef = PrevMem.Next;
                    else AMemDef = (TMemoryDef)MemDef.val;
                    continue;
                }
            }
            PrevMem = AMemDef;
            AMemDef = AMemDef.Next;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    public static void copyMemMap(TMemoryDef Src, TMemoryDef Dst) {
        // Mirror links are matched by position, so block i of Dst is assumed to correspond to
        // block i of Src.
        TMemoryDef ADst, MDst, ASrc = null;
        int Ind = 0;

        // With either list missing, nothing is copied and Dst is left as it was.
        if ((Src == null) || (Dst == null)) return;
        Dst.assignMem(Src);

        Dst.fixInternalMirrorLinks();
        ADst = Dst;
        ASrc = Src;

        // Walks both lists in step and stops at the end of the shorter one. Each source mirror
        // target is turned into its index in Src, and the Dst block at that index becomes the new
        // target, so the copied links point inside Dst instead of back into Src.
        while ((ADst != null) && (ASrc != null)) {

            if (ASrc.MirrorFrom != null) {
                Ind = Src.findMemDef(ASrc.MirrorFrom);
                // A negative index means the mirror target is not in the Src list, so the Dst
                // block keeps whatever link assignMem gave it.
                if (Ind >= 0) {
                    MDst = Dst.getMemDefByIndex(Ind);
                    if (MDst != null) {
                        DelphiSystem.Assert(ADst != MDst, "MemMapView.copyMemMap: ADst <> MDst");
                        ADst.MirrorFrom = MDst;
                        MDst.MirrorTo = ADst;
                    }
                }
            }
            ADst = ADst.Next;
            ASrc = ASrc.Next;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    public static void setUsedMemory(TMemoryDef Mem, TMemoryDef UsedMem, boolean IgnoreIfNotExists) {
        // Consumes the UsedMem list. Each node is detached (Next set to null) and then either
        // stored as usage on a block or destroyed, so the caller must not use the list afterwards.
        // Any usage already on Mem is cleared first, so a second call replaces the usage rather
        // than adding to it.
        TMemoryDef AMap, NextUsed, UsdTmp;
        boolean MemPartiallyUsed;

        // Without a map, the used list is disposed of and nothing else happens.
        if (Mem == null) {
            if (UsedMem != null)
                UsedMem.Destroy();
            return;
        }

        Mem.clearAllUsage();
        while (UsedMem != null) {
            MemPartiallyUsed = false;
            NextUsed = UsedMem.Next;
            UsedMem.Next = null;

            AMap = Mem;
            do {
                // Ranges are half-open [StartAddr, EndAddr), so blocks that only touch at a
                // boundary do not overlap.
                if ( (AMap.StartAddr.compareTo(UsedMem.getEndAddr()) < 0) && (AMap.getEndAddr().compareTo(UsedMem.StartAddr) > 0) ) { // ak sa rozsahy prekryvaju
                    // A range that lies wholly inside one block is attached as it is. Clearing
                    // UsedMem keeps it from being destroyed below, and break ends the search.
                    if ( (UsedMem.StartAddr.compareTo(AMap.StartAddr) >= 0) && (UsedMem.getEndAddr().compareTo(AMap.getEndAddr()) <= 0) ) { // cela UsedMem patri zaradu AMap
                        AMap.addUsage(UsedMem);
                        UsedMem = null;
                        break;
                    } else {
                        // A range that crosses a block edge is clipped into a copy and the search
                        // goes on, because other blocks may take the rest. Example: used
                        // 0x100..0x300 against block 0x200..0x400 gives StartAddr max(0x100,
                        // 0x200) = 0x200 and Size min(0x300, 0x400) - 0x200 = 0x100.
                        UsdTmp = new TMemoryDef();
                        UsdTmp.Assign(UsedMem); // skopiruje aj typ pamate a dalsie udaje
                        UsdTmp.StartAddr = UsedMem.StartAddr.max(AMap.StartAddr);
                        UsdTmp.Size = UsedMem.getEndAddr().min(AMap.getEndAddr()).subtract(UsdTmp.StartAddr);
                        AMap.addUsage(UsdTmp);

                        MemPartiallyUsed = true;
                    }
                }
                AMap = AMap.Next;
            } while (AMap != null);

            // A non-null UsedMem here was never wholly inside one block. If no block overlapped it
            // at all, an exception is raised unless IgnoreIfNotExists is set. Otherwise the
            // original is destroyed, because its clipped copies now hold the covered parts, and
            // any part outside every block is dropped.
            if (UsedMem != null) {
                if (!IgnoreIfNotExists && !MemPartiallyUsed)
                    throw ExceptionDelphi.Create("Used memory out of address space");
                else if (UsedMem != null)
                    UsedMem.Destroy();
            }

            UsedMem = NextUsed;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    static String getMemRangeInfo(BigInteger StartAddr, BigInteger EndAddr) {
        // EndAddr is exclusive, so the printed end is EndAddr - 1, in hex with at least four
        // digits. The size is printed in decimal and only when it is greater than 1. For example,
        // 0x1000 to 0x1001 gives " from 0x1000 to 0x1000." with no size.
        String Result;
        BigInteger size;

        Result = " from 0x" + SysUtilsReplacement.intToHex(StartAddr, 4) + " to 0x" + SysUtilsReplacement.intToHex(EndAddr.subtract(BigInteger.ONE), 4);
        size = EndAddr.subtract(StartAddr);
        if (size.compareTo(BigInteger.ONE) > 0)
            Result += " [size: " + String.valueOf(size) + "]";
        Result += ".";
        return Result;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    public static void fixMirrorLinks(TMemoryDef fromMem, TMemoryDef toMem, BigInteger deltaAddr) {
        // Repairs blocks in fromMem whose MirrorFrom lies outside fromMem. The replacement must
        // have the same MemType and must cover the old target's range shifted down by deltaAddr.
        // Example: a target spanning 0x8000..0x9000 with deltaAddr 0x8000 needs a block starting
        // at or below 0 and ending at or above 0x1000. The found block also gets MirrorTo set back
        // to the repaired block.
        TMemoryDef AMemBlck, AMemBlck2;

        AMemBlck = fromMem;
        while (AMemBlck != null) {
            if ( (AMemBlck.MirrorFrom != null) && (fromMem.findMemDef(AMemBlck.MirrorFrom) < 0) ) {
                AMemBlck2 = toMem;
                while (AMemBlck2 != null) {
                    if ( (AMemBlck2.StartAddr.compareTo(AMemBlck.MirrorFrom.StartAddr.subtract(deltaAddr)) <= 0) && (AMemBlck2.getEndAddr().compareTo(AMemBlck.MirrorFrom.getEndAddr().subtract(deltaAddr)) >= 0) && (AMemBlck2.MemType == AMemBlck.MirrorFrom.MemType) ) {
                        DelphiSystem.Assert(AMemBlck != AMemBlck2, "fixMirror: aMemDef != aMemDef2");
                        AMemBlck.MirrorFrom = AMemBlck2;
                        AMemBlck2.MirrorTo = AMemBlck;
                        break;
                    }
                    AMemBlck2 = AMemBlck2.Next;
                }
                // AMemBlck2 is null here only when the toMem scan ran to its end without a match,
                // so fromMem itself is searched next.
                if (AMemBlck2 == null) {
                    AMemBlck2 = fromMem;
                    while (AMemBlck2 != null) {
                        if ( (AMemBlck2.StartAddr.compareTo(AMemBlck.MirrorFrom.StartAddr.subtract(deltaAddr)) <= 0) && (AMemBlck2.getEndAddr().compareTo(AMemBlck.MirrorFrom.getEndAddr().subtract(deltaAddr)) >= 0) && (AMemBlck2.MemType == AMemBlck.MirrorFrom.MemType) ) {
                            DelphiSystem.Assert(AMemBlck != AMemBlck2, "fixMirror: aMemDef != aMemDef2");
                            AMemBlck.MirrorFrom = AMemBlck2;
                            AMemBlck2.MirrorTo = AMemBlck;
                            break;
                        }
                        AMemBlck2 = AMemBlck2.Next;
                    }
                    // Reached only after both scans; a null AMemBlck2 means no block in either
                    // list covers the shifted range.
                    DelphiSystem.Assert(AMemBlck2 != null, "Invalid memory mirror");
                }
            }
            AMemBlck = AMemBlck.Next;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Deprecated
    public static void MemMapView_initialization() {
    }

    @Deprecated
    public static void main(String[] _args) {
        // Entry point that just runs the module initialization.
        initializeModule();
    }

    public static void initializeModule() {
        // Repeat calls return at once, which also stops the dependency chain below from re-running
        // this module.
        if (MemMapView_loaded) return;
        MemMapView_loaded = true;
        // The three label arrays are prepared before initialization writes their entries.
        SYSTEM.InitArray(MIRROR_TYPE_STR);
        SYSTEM.InitArray(MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING);
        SYSTEM.InitArray(MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING);
        initialization();
        MemMapView_initialization();
    }

    protected static void initialization() {
        // Modules this one depends on are initialized before the label tables are filled.
        SYSTEM.initializeModule();
        Utils_Console.initializeModule();
        PEtypes.initializeModule();
        Utils_System.initializeModule();
        SysUtils.initializeModule();
        Utils_Convert.initializeModule();
        ErrorAdapter.initializeModule();
        Insp.initializeModule();
        Utils_StorageTxt.initializeModule();
        MIRROR_TYPE_STR[TMemMirrorType.mmtMIRROR.ordinal()] = "mirrored from";
        MIRROR_TYPE_STR[TMemMirrorType.mmtMAPPED.ordinal()] = "mapped to";
        MIRROR_TYPE_STR[TMemMirrorType.mmtUNDEF.ordinal()] = "";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memRAM.ordinal()] = "RAM";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memROM.ordinal()] = "ROM";
        // memOTP shares the short label "ROM" with memROM; only the long label tells them apart.
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memOTP.ordinal()] = "ROM";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memFLASH.ordinal()] = "FLASH";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memFLASH_CONFIG.ordinal()] = "FLASH_CONFIG";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memEEPROM.ordinal()] = "EEPROM";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memIO.ordinal()] = "I/O";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memRESERVED.ordinal()] = "RESERVED";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memFIRMWARE.ordinal()] = "FIRMWARE";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memCODE.ordinal()] = "CODE";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memDATA.ordinal()] = "DATA";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memCONST.ordinal()] = "CONST";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memINTVECT.ordinal()] = "INT.VECTORS";
        // memSDRAM and memStandByRAM have empty short labels.
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memSDRAM.ordinal()] = "";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memStandByRAM.ordinal()] = "";
        MEMDEF_MEMORY_TYPE_STR_MEMTYP_2_STRING[TMemoryType.memEXTERNAL.ordinal()] = "EXTERNAL";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memRAM.ordinal()] = "Memory RAM";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memROM.ordinal()] = "Memory ROM";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memOTP.ordinal()] = "Memory OTP";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memFLASH.ordinal()] = "Memory FLASH";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memFLASH_CONFIG.ordinal()] = "FLASH configuration area";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memEEPROM.ordinal()] = "Memory EEPROM";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memIO.ordinal()] = "I/O area";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memRESERVED.ordinal()] = "Reserved area";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memFIRMWARE.ordinal()] = "Firmware (fixed content from the producer)";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memCODE.ordinal()] = "CODE";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memDATA.ordinal()] = "DATA";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memCONST.ordinal()] = "CONST";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memINTVECT.ordinal()] = "INTTERRUPT VECTORS";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memSDRAM.ordinal()] = "EXTERNAL area";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memStandByRAM.ordinal()] = "";
        MEMDEF_LONG_TYPE_STRING_MEMTYP_2_STRING[TMemoryType.memEXTERNAL.ordinal()] = "";
    }
}
