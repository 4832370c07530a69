/*
 * Holds shared support for inspector items: two enums with ordinal-based navigation and
 * comparison, a global sorted list of item values with flags about it, and lookup tables indexed
 * by enum ordinal. initializeModule fills the tables once after bringing up dependent modules.
 * OthrItms_initialization creates the global list and registers item class names, and
 * OthrItms_finalization destroys the list.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Beans;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

/**
 * 
 * <p>Module: <code>OthrItms</code></p>
 *
 */
public class OthrItms {

    /**
     * {@link OthrItms#TBtmpFormat} enumeration
     *
     */
    public enum TBtmpFormat {
        Any,
        BW,
        Color,
        Col16,
        Col256;

        /**
         * next() on the last constant and prev() on the first throw
         * ArrayIndexOutOfBoundsException.
         */
        public TBtmpFormat next() {return values()[this.ordinal()+1];}
        public TBtmpFormat prev() {return values()[this.ordinal()-1];}
        public static TBtmpFormat first() {return values()[0];}
        public static TBtmpFormat last() {return values()[values().length-1];}
        /**
         * Compares ordinals only, so any enum is accepted; BW.isLssThan(Color) is true because 1 <
         * 2.
         */
        public boolean isLssThan(Enum<?> X) {
            if (this.ordinal()<X.ordinal()) return true;
            else return false;
        }
        public boolean isLeqThan(Enum<?> X) {
            if (this.ordinal()<=X.ordinal()) return true;
            else return false;
        }
        public boolean isGtrThan(Enum<?> X) {
            if (this.ordinal()>X.ordinal()) return true;
            else return false;
        }
        public boolean isGeqThan(Enum<?> X) {
            if (this.ordinal()>=X.ordinal()) return true;
            else return false;
        }
    }

    /**
     * {@link OthrItms#TFileDefine} enumeration
     *
     */
    public enum TFileDefine {
        fdNONE,
        fdBINARY,
        fdTEXT;

        /**
         * Same ordinal helpers as TBtmpFormat; next() on fdTEXT and prev() on fdNONE go out of
         * range.
         */
        public TFileDefine next() {return values()[this.ordinal()+1];}
        public TFileDefine prev() {return values()[this.ordinal()-1];}
        public static TFileDefine first() {return values()[0];}
        public static TFileDefine last() {return values()[values().length-1];}
        public boolean isLssThan(Enum<?> X) {
            if (this.ordinal()<X.ordinal()) return true;
            else return false;
        }
        public boolean isLeqThan(Enum<?> X) {
            if (this.ordinal()<=X.ordinal()) return true;
            else return false;
        }
        public boolean isGtrThan(Enum<?> X) {
            if (this.ordinal()>X.ordinal()) return true;
            else return false;
        }
        public boolean isGeqThan(Enum<?> X) {
            if (this.ordinal()>=X.ordinal()) return true;
            else return false;
        }
    }
    
    
    
    static boolean OthrItms_loaded = false;
    

    /**
     * Sorted and set to reject duplicates with dupError when created in OthrItms_initialization;
     * null until then and after finalization.
     */
    public static TStringList GlobalItemValues;

    public static boolean GlobalItemValueChanged;

    public static boolean GlobalItemValueChangedAutomaticaly;

    public static boolean GlobalItemValuesDisabled;

    static final int MAX_BITMAP_SIZE = 1048576;
    static final int MAX_EXTFILE_SIZE = 1048576;

    /**
     * Indexed by TBtmpFormat ordinal and sized from values(), so a new constant needs its own
     * entry in initializeModule.
     */
    static String[] BITMAP_FORMAT_2_IDSTR = new String[TBtmpFormat.values().length];

    /**
     * A 32-byte set filled in initializeModule from nested SYSTEM.Set1 calls.
     */
    static byte[] LIST_ITEM_TERMINATION_CHARS = new byte[32];

    static String[] FILE_DEFINE_2_IDSTR = new String[TFileDefine.values().length];


    public static void OthrItms_initialization()
    {                 //initialization part
        // Sorted with dupError, so one value per name.
        GlobalItemValues = new TStringList();
        GlobalItemValues.setSorted(true);
        GlobalItemValues.duplicates = Classes.TDuplicates.dupError;
        // Values start out disabled.
        GlobalItemValuesDisabled = true;
        ClassRegistration.registerClass("TStrgListItem","com.lorridor.core.inspector.items.TStrgListItem");
        ClassRegistration.registerClass("TDirectoryItem","com.lorridor.core.inspector.items.TDirectoryItem");
        ClassRegistration.registerClass("TFileItem","com.lorridor.core.inspector.items.TFileItem");
        ClassRegistration.registerClass("TBtmpFileItem","com.lorridor.core.inspector.items.TBtmpFileItem");
        ClassRegistration.registerClass("TRunXtrnDllItem","com.lorridor.core.inspector.items.TRunXtrnDllItem");
        ClassRegistration.registerClass("TGlblItem","com.lorridor.core.inspector.items.TGlblItem");
    }

    public static void OthrItms_finalization()
    {                 //finalization part
        // Reset to null after destroying.
        SysUtils.DestroyNotNil(GlobalItemValues);
        GlobalItemValues = null;
    }

    @Deprecated
    public static void main(String[] _args) {
        initializeModule();
    }

    /**
     * Module initialization method
     */
    public static void initializeModule() {
        // Guard set first, so repeated or re-entrant calls do nothing.
        if(OthrItms_loaded) return;
        OthrItms_loaded = true;
        
        /************************** VARIABLE INITIALIZATION *************************/
        
        SYSTEM.InitArray(BITMAP_FORMAT_2_IDSTR);
        SYSTEM.InitArray(FILE_DEFINE_2_IDSTR);
        
        
        
        /************************** MODULE INITIALIZATION ***************************/
        
        SYSTEM.initializeModule();
        Classes.initializeModule();
        Utils_StorageTxt.initializeModule();
        Insp.initializeModule();
        InspItms.initializeModule();
        Utils_System.initializeModule();
        PEtypes.initializeModule();
        Macros.initializeModule();
        Project.initializeModule();
        Beans.initializeModule();
        Idea2Text.initializeModule();
        SysUtils.initializeModule();
        Utils_Files.initializeModule();
        Utils_StrList.initializeModule();
        Utils_Text.initializeModule();
        
        
        
        /**************************** VARIABLE ASSIGNMENT ***************************/
        
        BITMAP_FORMAT_2_IDSTR[TBtmpFormat.Any.ordinal()] = "ANY";
        // Each string sits at its constant's ordinal; Any maps to "ANY".
        BITMAP_FORMAT_2_IDSTR[TBtmpFormat.BW.ordinal()] = "BW";
        BITMAP_FORMAT_2_IDSTR[TBtmpFormat.Color.ordinal()] = "Color";
        BITMAP_FORMAT_2_IDSTR[TBtmpFormat.Col16.ordinal()] = "Col16";
        BITMAP_FORMAT_2_IDSTR[TBtmpFormat.Col256.ordinal()] = "Col256";
        
        // character set terminating list items
        System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(new byte[32], 0), 3), 1), 2), 0,
                LIST_ITEM_TERMINATION_CHARS, 0, 32);
        
        // Table fill comes after the dependent modules are initialised, as with the bitmap table.
        FILE_DEFINE_2_IDSTR[TFileDefine.fdNONE.ordinal()] = "none";
        FILE_DEFINE_2_IDSTR[TFileDefine.fdBINARY.ordinal()] = "binary";
        FILE_DEFINE_2_IDSTR[TFileDefine.fdTEXT.ordinal()] = "text";
    }

}
