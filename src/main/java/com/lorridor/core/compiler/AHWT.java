/*
 * Keeps a static table of byte sizes per parameter data type, which every caller shares.
 * initializeModule runs the dependent modules' initializers once and seeds the table with fixed
 * defaults. ahwt_getTypeSize refreshes the table through ahwt_updateTypeSizes before each lookup,
 * so the sizes follow whichever destination compiler the passed status names. The refresh is
 * cached against the last compiler seen, so repeated lookups for the same compiler only compare
 * references. The deprecated TAhwtDataType enum and its string mapping give an older type naming
 * with ordinal-based stepping and comparison.
 */
package com.lorridor.core.compiler;

import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;

import java.util.EnumSet;

import mhc.runtime.pas.SYSTEM;

public class AHWT {
    static boolean AHWT_loaded = false;

    /**
     * Its ordinals are also the indexes initializeModule uses to seed the default sizes.
     */
    @Deprecated
    public enum TAhwtDataType
    {
        adtVOID,
        adtBOOL,
        adtCHAR,
        adtUINT8,
        adtINT8,
        adtUINT16,
        adtINT16,
        adtUINT32,
        adtINT32,
        adtUINT64,
        adtINT64,
        adtFLOAT,
        adt_ENUM,
        adtPTR_VOID, adtPTR_BOOL, adtPTR_CHAR, adtPTR_UINT8, adtPTR_INT8, adtPTR_UINT16, adtPTR_INT16, adtPTR_UINT32, adtPTR_INT32, adtPTR_UINT64, adtPTR_INT64, adtPTR_FLOAT, adtPTR_ENUM, adt_ARRAY, adt_STRUCTURE, adt_ERROR;
      
        
        /**
         * Steps in declaration order; calling next on adt_ERROR or prev on adtVOID throws
         * ArrayIndexOutOfBoundsException.
         */
        public TAhwtDataType next() {
            return values()[ordinal()+1];
        }

        public TAhwtDataType prev() {
            return values()[ordinal()-1];
        }
        
        public static TAhwtDataType first() {
            return values()[0];
        }
        
        public static TAhwtDataType last() {
            return values()[values().length-1];
        }
        
        /**
         * These comparisons use only ordinals, so X may be any enum type. For example, adtINT8
         * (ordinal 4) counts as less than adtUINT16 (ordinal 5) no matter what the types mean.
         */
        public boolean isLssThan(Enum<?> X){
            if (this.ordinal() < X.ordinal()) {
                return true;
            }
            return false;
        }
        
        public boolean isLeqThan(Enum<?> X){
            if(this.ordinal()<=X.ordinal()){
                return true;
            }
            return false;
        }
        
        public boolean isGtrThan(Enum<?> X){
            if(this.ordinal()>X.ordinal()){
                return true;
            }
            return false;
        }
        
        public boolean isGeqThan(Enum<?> X){
            if(this.ordinal()>=X.ordinal()){
                return true;
            }
            return false;
        }
    }
    

    // byte size of data types
    static int[] AhwtTypeSize = new int[PEtypes.TMethodEventParamType.values().length];
     
    // compiler for which AhwtTypeSize was last computed
    static TCompilerDesc  					AhwtDataTypeSizeUpdatedForCmplr;
    
    public static int  AhwtErrorCounter = 0;

    @Deprecated
    static public TAhwtDataType ahwt_BWtype2AhwtDataType(String BWtype) {
        // Matching is exact and case-sensitive, so "boolean" or " float" falls through to
        // adt_ERROR, and a null BWtype throws NullPointerException from contentEquals. "pointer"
        // maps to the untyped pointer and "string" maps to the char pointer.
        if ("Boolean".contentEquals(BWtype)) {
            return TAhwtDataType.adtBOOL;
        } else if ("char".contentEquals(BWtype)) {
            return TAhwtDataType.adtCHAR;
        } else if ("8bit unsigned".contentEquals(BWtype)) {
            return TAhwtDataType.adtUINT8;
        } else if ("8bit signed".contentEquals(BWtype)) {
            return TAhwtDataType.adtINT8;
        } else if ("16bit unsigned".contentEquals(BWtype)) {
            return TAhwtDataType.adtUINT16;
        } else if ("16bit signed".contentEquals(BWtype)) {
            return TAhwtDataType.adtINT16;
        } else if ("32bit unsigned".contentEquals(BWtype)) {
            return TAhwtDataType.adtUINT32;
        } else if ("32bit signed".contentEquals(BWtype)) {
            return TAhwtDataType.adtINT32;
        } else if ("64bit unsigned".contentEquals(BWtype)) {
            return TAhwtDataType.adtUINT64;
        } else if ("64bit signed".contentEquals(BWtype)) {
            return TAhwtDataType.adtINT64;
        } else if ("float".contentEquals(BWtype)) {
            return TAhwtDataType.adtFLOAT;
        } else if ("pointer".contentEquals(BWtype)) {
            return TAhwtDataType.adtPTR_VOID;
        } else if ("string".contentEquals(BWtype)) {
            return TAhwtDataType.adtPTR_CHAR;
        } else if ("void".contentEquals(BWtype)) {
            return TAhwtDataType.adtVOID;
        } else if ("struct".contentEquals(BWtype)) {
            return TAhwtDataType.adt_STRUCTURE;
        } else if ("enum".contentEquals(BWtype)) {
            return TAhwtDataType.adt_ENUM;
        } else {
            return TAhwtDataType.adt_ERROR;
        }
    }
    
    // recomputes the type sizes when the destination compiler has changed
    public static void ahwt_updateTypeSizes(TPE_Sts PE_Sts) {
        // With no status there is no compiler to compare against, so the table keeps its current
        // sizes.
        if (PE_Sts == null) {
            return;
        }
        // This is an identity test, so a different descriptor object with equal sizes still
        // triggers a full refresh. A null destination while the cache is still null skips the
        // reset, so the defaults from initializeModule stay in place.
        if (AhwtDataTypeSizeUpdatedForCmplr != PE_Sts.DestCompilerDesc) {
            if (PE_Sts.DestCompilerDesc !=null) {
                // Only types from TYPE_SIZE_OF_BITS_MIN_ENUM to TYPE_SIZE_OF_BITS_MAX_ENUM are
                // taken from the compiler; other entries keep their earlier values, apart from the
                // pointer and enum overrides below.
                for (PEtypes.TMethodEventParamType DataType : EnumSet.range(TCompilerDesc.TYPE_SIZE_OF_BITS_MIN_ENUM, TCompilerDesc.TYPE_SIZE_OF_BITS_MAX_ENUM)){
                    int numBits = PE_Sts.DestCompilerDesc.getTypeSizeInBits(DataType);
                    // Rounds bits up to whole bytes: 32 bits gives (32+7)/8 = 4, 12 bits gives
                    // 19/8 = 2, and 0 stays 0.
                    int numBytes = (numBits+7)/8;
                    AhwtTypeSize[DataType.ordinal()] = numBytes;
                }
                // - set pointer types to the same size as the void * type
                for (PEtypes.TMethodEventParamType DataType : EnumSet.range(PEtypes.TMethodEventParamType.PTR_VOID, PEtypes.TMethodEventParamType.PTR_FLOAT)){
                    // This reads PTR_VOID's entry after the loop above has run, so every pointer
                    // type gets whatever size that loop left for the untyped pointer.
                    AhwtTypeSize[DataType.ordinal()] = AhwtTypeSize[PEtypes.TMethodEventParamType.PTR_VOID.ordinal()];        
                }
            } else {
                // - no compiler: reset all sizes
                for (PEtypes.TMethodEventParamType DataType : EnumSet.range(PEtypes.TMethodEventParamType.BOOL, PEtypes.TMethodEventParamType.PTR_FLOAT)){
                    // Entries outside BOOL through PTR_FLOAT are left as they were.
                    AhwtTypeSize[DataType.ordinal()] = 0;
                }
            }
            //  remember the compiler the sizes belong to
            AhwtDataTypeSizeUpdatedForCmplr =PE_Sts.DestCompilerDesc;

            // enum has the size of a 32-bit integer
            AhwtTypeSize[PEtypes.TMethodEventParamType.ENUM.ordinal()] = AhwtTypeSize[PEtypes.TMethodEventParamType.INT32.ordinal()];
       }
    }
    
    /**
     * Returns the byte size of DataType under the compiler named by PE_Sts, refreshing the shared
     * table first when that compiler differs from the last one seen.
     */
    public static int ahwt_getTypeSize( TPE_Sts PE_Sts, PEtypes.TMethodEventParamType DataType) {
        // A null type yields 1 without touching the table or the cache.
        if (DataType == null) {
            return 1;
        } else {
            // Refreshing first makes the read below reflect the compiler currently in PE_Sts.
            ahwt_updateTypeSizes(PE_Sts);
            return AhwtTypeSize[DataType.ordinal()];
        }
    }

    @Deprecated
    static public void main(String[] _args) {
        initializeModule();
    }

    public static void initializeModule() {
        
        // The flag is set before the dependent initializers run, so a call back into this method
        // while they run returns at once instead of recursing.
        if (AHWT_loaded) return;
        AHWT_loaded = true;
        
        SYSTEM.initializeModule();
        TPE_Sts.initializeModule();
        PEtypes.initializeModule();
        SysUtils.initializeModule();
        Classes.initializeModule();
        Utils_Files.initializeModule();
        Utils_StrList.initializeModule();
        Utils_Text.initializeModule();
        InfoWin.initializeModule();
        Idea2Text.initializeModule();
        PE_Compiler.initializeModule();
        CpuComponents.initializeModule();

        // default byte sizes of data types
        AhwtTypeSize[TAhwtDataType.adtVOID.ordinal()] = 0;
        // These defaults are indexed by TAhwtDataType ordinals, from adtVOID at 0 to adt_ERROR at
        // 28. The table is sized by TMethodEventParamType, so it needs at least 29 entries for
        // these writes.
        AhwtTypeSize[TAhwtDataType.adtBOOL.ordinal()] = 1;
        AhwtTypeSize[TAhwtDataType.adtCHAR.ordinal()] = 1;
        AhwtTypeSize[TAhwtDataType.adtUINT8.ordinal()] = 1;
        AhwtTypeSize[TAhwtDataType.adtINT8.ordinal()] = 1;
        AhwtTypeSize[TAhwtDataType.adtUINT16.ordinal()] = 2;
        AhwtTypeSize[TAhwtDataType.adtINT16.ordinal()] = 2;
        AhwtTypeSize[TAhwtDataType.adtUINT32.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtINT32.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtUINT64.ordinal()] = 8;
        AhwtTypeSize[TAhwtDataType.adtINT64.ordinal()] = 8;
        AhwtTypeSize[TAhwtDataType.adtFLOAT.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adt_ENUM.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_VOID.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_BOOL.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_CHAR.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_UINT8.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_INT8.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_UINT16.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_INT16.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_UINT32.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_INT32.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_UINT64.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_INT64.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_FLOAT.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adtPTR_ENUM.ordinal()] = 4;
        AhwtTypeSize[TAhwtDataType.adt_ARRAY.ordinal()] = 0;
        // Structures default to 128 bytes, while arrays and errors default to 0.
        AhwtTypeSize[TAhwtDataType.adt_STRUCTURE.ordinal()] = 128;
        AhwtTypeSize[TAhwtDataType.adt_ERROR.ordinal()] = 0;
    }
}
