package com.lorridor.core.cpu;

import com.lorridor.core.components.Beans;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TAddrChangeDef;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.Contnrs;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import mhc.runtime.pas.SYSTEM;

/**
 * unit MemMapDef
 */
public class MemMapDef
{
    /**
     * It specifies how properties referencing a memory block
     * should handle block and index selection.
     * mmdBLOCK_INDEX_NONE means that this memory map definition doesn't support
     * memory blocks at all. Properties should have no block/index selector.
     * mmdBLOCK_INDEX_AUTO means that this memory map definition defines memory
     * blocks, but index isn't used by property referring this memory range.
     * Properties should allow selection of block but index should be selected
     * automatically by the implementation. (E.g. like application settings)
     * mmdBLOCK_INDEX_RANGE means that this memory map definition defines memory
     * blocks, and index is used by property referring this memory range.
     * Properties should allow selection of block and index but these selectors
     * should be cross-linked.
     */
    public enum TMemMapDefBlockPropRefIndexType
    {
        mmdBLOCK_INDEX_NONE, mmdBLOCK_INDEX_AUTO, mmdBLOCK_INDEX_RANGE;
        
        public TMemMapDefBlockPropRefIndexType next()
        {
            return values()[this.ordinal() + 1];
        }
        
        public TMemMapDefBlockPropRefIndexType prev()
        {
            return values()[this.ordinal() - 1];
        }
        
        public static TMemMapDefBlockPropRefIndexType first()
        {
            return values()[0];
        }
        
        public static TMemMapDefBlockPropRefIndexType last()
        {
            return values()[values().length - 1];
        }
        
        public boolean isLssThan(Enum<?> X)
        {
            if (this.ordinal() < X.ordinal()) {
                return true;
            }
            return false;
        }
        public boolean isLeqThan(Enum<?> X)
        {
            if (this.ordinal() <= X.ordinal()) {
                return true;
            }
            return false;
        }
        public boolean isGtrThan(Enum<?> X)
        {
            if (this.ordinal() > X.ordinal()) {
                return true;
            }
            return false;
        }
        public boolean isGeqThan(Enum<?> X)
        {
            if (this.ordinal() >= X.ordinal()) {
                return true;
            }
            return false;
        }
    }
    
    static boolean MemMapDef_loaded = false;
    /*
    * Text signed for the suffix of property, which is name of the property reference
    * to the memory range property
     */
    @NonNull
    static final String PROPERTY_REFERENCE_NAME_SUFFIX = "_PropertyRef";
    /**
     * MEM_TYPES_IDSTR and MEM_TYPES_SET are parallel arrays of this length: the name at index i
     * goes with the flag bits at index i. Index 6, "RESERVED", is the default.
     */
    static final int MEM_TYPES_COUNT = 11;
    static final int MEM_TYPE_DEFAULT = 6;
    static String [] MEM_TYPES_IDSTR = new String [11];
    static int [] MEM_TYPES_SET = new int [11];
    static final int CODE_DATA_TYPE_COUNT = 2;
    /**
     * Arrays sized 3 although CODE_DATA_TYPE_COUNT is 2; only indexes 0 and 1 are filled below.
     */
    static String [] CODE_DATA_TYPE_IDSTR = new String [3];
    static int [] CODE_DATA_TYPE_SET = new int [3];

    /**
    * Function loading memory map definition from XML-format file.
    * <br/>
    * In case of failure null is returned.
    *
    * If Result is not null then Result must be destroyed by caller if not needed anymore.
     */
    @Nullable
    public static TMemoryMapDefinition loadMemMapDef(@NonNull IPackageFilter packageFilter, @NonNull String relFileName, TAddrChangeDef AddrChangeDef)
    {
        if (!Idea2Text.sysfileExists(relFileName, packageFilter)) {
            return null;
        }
        TMemoryMapDefinition Result = new TMemoryMapDefinition();
        if (!Result.loadFromFile(packageFilter, relFileName)) {
            SysUtils.DestroyNotNil(Result);
            return null;
        }
        Result.getAddrChangeDef(AddrChangeDef);
        return Result;
    } 

    @Deprecated
    public static void main(String[] _args)
    {
        initializeModule();
    } 

    /**
    * Module's main initializer.
    * <br/>
    * It is important to initialize modules which are used in static module parts before this module itself is initialized
    * to preserve precedence of initializations.
    */
    public static void initializeModule()
    {
        if (MemMapDef_loaded) {
            return;
        }
        // The flag is set before the dependency initializers, so a cyclic call back into this
        // module does not recurse.
        MemMapDef_loaded = true;
        // InitArray initialization
        SYSTEM.InitArray(MEM_TYPES_IDSTR);
        SYSTEM.InitArray(CODE_DATA_TYPE_IDSTR);
        SYSTEM.initializeModule();
        Classes.initializeModule();
        Contnrs.initializeModule();
        Utils_StorageTxt.initializeModule();
        PEtypes.initializeModule();
        TPE_Sts.initializeModule();
        MemMapView.initializeModule();
        CpuComponents.initializeModule();
        Utils_System.initializeModule();
        SysUtils.initializeModule();
        Utils_Text.initializeModule();
        Idea2Text.initializeModule();
        ErrorAdapter.initializeModule();
        Devices.initializeModule();
        Utils_Convert.initializeModule();
        Beans.initializeModule();
        // initialization of 'private' section
        MEM_TYPES_IDSTR[0] = "RAM";
        MEM_TYPES_IDSTR[1] = "ROM";
        MEM_TYPES_IDSTR[2] = "FLASH";
        MEM_TYPES_IDSTR[3] = "FLASH_CONFIG";
        MEM_TYPES_IDSTR[4] = "EEPROM";
        MEM_TYPES_IDSTR[5] = "I/O";
        MEM_TYPES_IDSTR[6] = "RESERVED";
        MEM_TYPES_IDSTR[7] = "FIRMWARE";
        MEM_TYPES_IDSTR[8] = "SDRAM";
        MEM_TYPES_IDSTR[9] = "StandByRAM";
        MEM_TYPES_IDSTR[10] = "EXTERNAL";
        
        
        // Flag bits for the memory types. SDRAM (0x2001) and StandByRAM (0x4001) also include the
        // RAM bit 0x01, so a test for RAM matches them too. Bit 0x04 is unused here, and 0x200 and
        // 0x400 are taken by CODE and DATA.
        MEM_TYPES_SET[0] = 0x01;
        MEM_TYPES_SET[1] = 0x02;
        MEM_TYPES_SET[2] = 0x08;
        MEM_TYPES_SET[3] = 0x10;
        MEM_TYPES_SET[4] = 0x20;
        MEM_TYPES_SET[5] = 0x40;
        MEM_TYPES_SET[6] = 0x80;
        MEM_TYPES_SET[7] = 0x100;
        MEM_TYPES_SET[8] = 0x2001;
        MEM_TYPES_SET[9] = 0x4001;
        MEM_TYPES_SET[10] = 0x8000;
        
        CODE_DATA_TYPE_IDSTR[0] = "CODE";
        CODE_DATA_TYPE_IDSTR[1] = "DATA";
        
        CODE_DATA_TYPE_SET[0] = 0x200;
        CODE_DATA_TYPE_SET[1] = 0x400;
    } 

} // MemMapDef
