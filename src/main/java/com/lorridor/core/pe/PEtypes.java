/*
 * Holds the shared constants, bit masks, enums and lookup tables used by the PE core. These cover
 * string length limits, message prefixes, flag sets for versions, register info requests, sharing
 * modes, error kinds, address kinds and code generator options. Most enums carry the same block of
 * ordinal-based helpers for stepping and comparing. TMethodEventParamType ties each parameter type
 * to its storage id, ANSI C name, short name, PC struct name, format text and get/put macro, and
 * builds its pointer variants from base constants. The ordinal-indexed string tables and the two
 * bool-to-char arrays get their entries only in initializeModule, which must run first and does
 * its work only once.
 */
package com.lorridor.core.pe;

import com.lorridor.core.defs.Types;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.EnumSet;

import mhc.runtime.pas.SYSTEM;

//////////////////////////////////////////////////////////////////

public class PEtypes {

public final static int CStrLenPth = 260;   //max. file path string length
public final static int CStrLenIdL = 1024;  //max. identity string length
public final static int CStrLenPar = 256;   //min. string XML - PE parameter length
public final static int CStrLenCmd = 512; //core-PE command string length
public final static int CStrLenErr = 512; //error full text message length

/**
 * Each prefix ends with a space, so it can be put straight in front of message text with no
 * separator.
 */
@NonNull public final static String HIDDEN_MSG_STR = "{{HIDDEN}} ";
@NonNull public final static String INTERNAL_MSG_STR = "{{INTERNAL}} ";
@NonNull public final static String DVLPMNT_MSG_STR = "{{DEVELOPMENT}} ";

/**
 * Same text as convertBoolToYesNo(false) and as the "no" entry that initializeModule writes into
 * SELECTION_2_STRID; these are separate literals, so a change to one does not carry over to the
 * others.
 */
@NonNull public final static String NO_NUMBER_STR = "no";

//////////////////////////////////////////////////////////////////
//==========================================================================================
// PEtypes types and globals
//==========================================================================================
////////////////////////////////////////////////////////////////////////

//-------- Boolean Utils for parameter constants -----------------------------------------

public static char[] BOOL_TO_YN_CHAR = new char[2];

public static char[] BOOL_TO_01_CHAR = new char[2];

/**
 * Capitalized variant of convertBoolToYesNo, for text shown to users rather than stored parameter
 * values.
 */
@NonNull public static String boolToYesNoFirstCapital (boolean val) {
  return val ? "Yes" : "No";
}

/**
 * converts the bool-value to its corresponding string representation
 * @param val
 * @return the coded bool-value
 */
@NonNull public static String convertBoolToYesNo(boolean val){
	// Lowercase result; false yields the same text as NO_NUMBER_STR.
	return val ? "yes" : "no";
}


/**
 * PE specific addressing type
 */
public enum TAddrType { 
	/**
	 * Arguments are id text, valueMask, memMapMask and extraModifier. valueMask is one distinct
	 * power of two per constant, 1 through 16384 in declaration order, matching the addr*_MASK
	 * constants below. memMapMask follows its own bit layout, e.g. RAM has valueMask 4 but
	 * memMapMask 1, and FIRMWARE has memMapMask 256 while IO has 64.
	 */
	addrEXTERNAL("external", 1, 0,true),
	addrINTERNAL("internal", 2, 0,true),
	addrRAM("RAM", 4, 1,false),
	addrROM("ROM", 8, 2,false),
	addrFLASH("FLASH", 16, 8,false),
	addrFLASH_CONFIG("FLASH_CONFIG", 32, 16,false),    //flash config area
	addrEEPROM("EEPROM", 64, 32,false),
	addrFIRMWARE("FIRMWARE", 128, 256,false),
	addrIO("IO", 256, 64,false),
	addrCODE("code", 512, 512,true),
	addrDATA("data", 1024, 1024,true),
	/**
	 * The last four modifiers and external/internal carry memMapMask 0, so no memory-map bit is
	 * set for them; code and data are modifiers that still have memory-map bits (512, 1024).
	 */
	addrONETYPEONLY("one_type_only", 2048, 0,true),
	addrALLOCATE("allocate", 4096, 0,true),
	addrONEBIT("one_bit", 8192, 0,true),
	addrMULTIBITS("multi_bits", 16384, 0,true),
	; public boolean isExtraModifier(){ return extraModifier; }
  
	/**
	 * Ids are stored exactly as written, mixing lowercase ("external", "code") and uppercase
	 * ("RAM", "FLASH_CONFIG"), so any text comparison against them has to respect that case.
	 */
	@NonNull private String idStr; public String getIdStr(){ return idStr; }
	/**
	 * Zero for six of the constants, so a memMapMask of 0 cannot by itself identify a constant.
	 */
	private int memMapMask; public int  getMemMapMask(){ return memMapMask; }
	/**
	 * Unlike memMapMask, this is never zero; the constructor asserts it.
	 */
	private int valueMask;  public int  getValueMask(){ return valueMask; }
	/**
	 *  true for the extra modifiers (external, internal, code, data,
	 *  one_type_only, allocate, one_bit, multi_bits)
	 */
  	private boolean extraModifier; 
     
	private TAddrType(
	  @NonNull String idStr,
	  int valueMask,
	  int memMapMask,
	  boolean extraModifier
	){
	  // The check runs only when the JVM has assertions enabled; otherwise a zero mask would be
	  // accepted silently.
	  assert(valueMask!=0);
	  this.idStr = idStr;
	  this.extraModifier = extraModifier; 
	  this.valueMask = valueMask;
	  this.memMapMask = memMapMask; 
	}

	/*-------------------------------------------------------- Enum utilities --*/
	public TAddrType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Both next and prev index values() directly: next on addrMULTIBITS or prev on addrEXTERNAL
	 * goes past the array and throws ArrayIndexOutOfBoundsException. Each call also builds a fresh
	 * copy of the constants array.
	 */
	public TAddrType prev(){ return values()[this.ordinal()+(-1)]; }
	/**
	 * Returns addrEXTERNAL, the constant with ordinal 0.
	 */
	public static TAddrType first(){ return values()[0]; }
	/**
	 * Returns addrMULTIBITS, ordinal 14 of 15 constants.
	 */
	public static TAddrType last(){ return values()[values().length-1];  }
	
	/**
	 * Compares declaration positions only and accepts an enum of any type, so constants of
	 * unrelated enums compare by ordinal alone. Example: addrRAM (ordinal 2).isLssThan(addrROM,
	 * ordinal 3) is true. A null argument throws NullPointerException.
	 */
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	/**
	 * isGeqThan(X) is the negation of isLssThan(X), and isLeqThan the negation of isGtrThan.
	 */
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}//TAddrType

/**
 * Package-visible guard for initializeModule. The shown code only sets it to true and never resets
 * it, so every call after the first returns at once.
 */
static boolean PEtypes_loaded = false;

//====================================================================================================================
// Project settings types of constants
//====================================================================================================================

public final static int peverSTAND_ALONE_MASK  = 1;
/**
 * Each mask equals 1 shifted left by the ordinal of the TPEversion constant of the same name, e.g.
 * peverAIT ordinal 4 gives 16 and peverNON_MCU_INIT ordinal 9 gives 512. The two are kept in step
 * only by hand.
 */
public final static int peverCW_PLUGIN_MASK    = 2;
public final static int peverECLIPSE_MASK      = 4;
public final static int peverHIS_MASK          = 8;
public final static int peverAIT_MASK          = 16;
public final static int peverSIMULINK_MASK     = 32;
public final static int peverGIDE_MASK         = 64;
public final static int peverCIDE_MASK         = 128;
public final static int peverMCU_INIT_MASK     = 256;   //special 'peverCIDE' variant
public final static int peverNON_MCU_INIT_MASK = 512;   //opposite of peverMCU_INIT_MASK

/**
 * Register/bit info request flags. bit* and bits* use bits 1 to 128 and reg* uses 256 to 32768, so
 * every flag is a distinct bit and any set of them can be joined with | and tested with &.
 */
public final static int bitNAME      = 1;     //reg/bit name needed
public final static int bitHINT      = 2;     //reg/bit hint needed
public final static int bitsNAME     = 4;     //regs/bits name needed
public final static int bitsSIZE     = 8;     //regs/bits size needed
public final static int bitOFFSET    = 16;    //bits offset needed
public final static int bitACCESS    = 32;    //bits access needed
public final static int bitRESET_VALUE = 64;  //bits reset_value needed
public final static int bitsHINT     = 128;   //regs/bits hint needed

public final static int regWIDTH        = 256;    //reg/bitRegisterWidth
public final static int regADDRESS      = 512;    //reg address
public final static int regADDR_OFFSET  = 1024;    // reg address offset
public final static int regWRITE_ONCE   = 2048;  //Write Once register
public final static int regFLASH        = 4096;  //Flash  register
public final static int regUNUSED_BITS_MASK = 8192;  //unused bits present
public final static int regW0C_BITS_MASK    = 16384; //w0c bits present
public final static int regW1C_BITS_MASK    = 32768; //w1c bits present

/**
 * 4 | 8 | 128 = 140.
 */
public final static int CPU_DBGET_REG_INFO_TYPE_BITS_NAME_BITS_SIZE_BITS_HINT =
  (bitsNAME | bitsSIZE | bitsHINT);

/**
 * 1 | 2 = 3.
 */
public final static int CPU_DBGET_REG_INFO_TYPE_BIT_NAME_BIT_HINT =  bitNAME | bitHINT;

/**
 * 1 | 4 = 5.
 */
public final static int CPU_DBGET_REG_INFO_TYPE_BIT_NAME_BITS_NAME =  bitNAME | bitsNAME;

/**
 * 64 | 32 = 96.
 */
public final static int CPU_DBGET_REG_INFO_TYPE_BIT_RESET_VALUE_BIT_ACCESS = 
  (bitRESET_VALUE | bitACCESS);

/**
 * 16 + 256 + 512 + 1024 + 2048 + 4096 + 8192 + 16384 + 32768 = 65296. It leaves out bitNAME,
 * bitHINT, bitsNAME, bitsSIZE, bitACCESS, bitRESET_VALUE and bitsHINT.
 */
public final static int CPU_DBGET_REG_INFO_TYPE_WIHTOUT_BIT_NUM_PARAMETER =
    bitOFFSET |
    regWIDTH | regADDRESS | regADDR_OFFSET |
    regWRITE_ONCE | regFLASH |
    regUNUSED_BITS_MASK | regW0C_BITS_MASK | regW1C_BITS_MASK;

/**
 * 65296 - 16 = 65280, every reg* bit. Subtracting clears bitOFFSET only because that bit is set
 * exactly once in the mask above; if bitOFFSET were removed from it, this subtraction would borrow
 * from the higher bits instead.
 */
public final static int CPU_DBGET_REG_INFO_TYPE_WITH_ONE_PARAMETER_ONLY = CPU_DBGET_REG_INFO_TYPE_WIHTOUT_BIT_NUM_PARAMETER
      - bitOFFSET;

//---------------- Sharing mode options -----------------------------------------------------------------------------

//Each bit indicates whether the shared data can be accessed in given mode.

public final static int sharing_NO = 0;
/**
 * sharing_NO is the empty set with no bit on. The other four are distinct bits that can be joined
 * with | and tested with &, e.g. 1 | 2 = 3 allows both run-time modes.
 */
public final static int sharing_RUN_TIME = 1;
public final static int sharing_RUN_DESIGN_TIME = 2;
public final static int sharing_RUN_TIME_FOR_SEL_PRPHS_AND_ITEMS = 4;
public final static int sharing_DSGN_TIME_FOR_SEL_PRPHS_AND_ITEMS = 8;

//======================================================================================================================
// Error type flags (bit masks)
//======================================================================================================================

public final static int errERROR_MASK                 = 1;
/**
 * Masks 1 through 8192 are 1 shifted by the ordinal of the TErrorType constant of the same name,
 * e.g. errTOOL ordinal 8 gives 256 and errTS2 ordinal 13 gives 8192. A mask can be derived with 1
 * << type.ordinal() only while the two orders match.
 */
public final static int errSMALLERROR_MASK            = 2;
public final static int errWARN_MASK                  = 4;
public final static int errHINT_MASK                  = 8;
public final static int errINFORMATION_MASK           = 16;
public final static int errINTERNAL_MASK              = 32;
public final static int errTIMING_MASK                = 64;
public final static int errMUTUALLY_BLOCKED_MASK      = 128;
//Tool error (file system, . . .)
public final static int errTOOL_MASK                  = 256;
public final static int errGENER_MASK                 = 512;

public final static int errINTERNAL_LOG_MASK          = 1024;
/**
 * Listed out of numeric order: 16384 is the bit just above errTS2_MASK, and TErrorType has no
 * constant for it.
 */
public final static int errDEVELOPMENT_LOG_MASK       = 16384;
public final static int errCHG_MASK                   = 2048;
public final static int errTST_MASK                   = 4096;
public final static int errTS2_MASK                   = 8192;

/**
 * 32 | 1024 = 1056.
 */
public final static int ERROR_TYPE_DEBUG_INTERNAL_LOG = 
	errINTERNAL_MASK | errINTERNAL_LOG_MASK;

/**
 * 256 | 32 | 1024 = 1312.
 */
public final static int ERROR_TYPE_DEBUG_TOOL_INTERNAL = 
	errTOOL_MASK | errINTERNAL_MASK | errINTERNAL_LOG_MASK;
   
/**
 * 256 | 1 | 1024 = 1281.
 */
public final static int ERROR_TYPE_DEBUG_TOOL_ERROR = 
	errTOOL_MASK | errERROR_MASK | errINTERNAL_LOG_MASK;
/**
 * 256 | 8 | 1024 = 1288.
 */
public final static int ERROR_TYPE_DEBUG_TOOL_HINT = 
	errTOOL_MASK | errHINT_MASK | errINTERNAL_LOG_MASK;
/**
 * 256 | 4 | 1024 = 1284. Together with 1281 and 1288 above, these tool variants differ from
 * ERROR_TYPE_TOOL_* only by the errINTERNAL_LOG_MASK bit.
 */
public final static int ERROR_TYPE_DEBUG_TOOL_WARN = 
	errTOOL_MASK | errWARN_MASK | errINTERNAL_LOG_MASK;

/**
 * 512 | 1 = 513.
 */
public final static int ERROR_TYPE_GENER_ERROR = 
	errGENER_MASK | errERROR_MASK;
/**
 * 512 | 4 = 516.
 */
public final static int ERROR_TYPE_GENER_WARN = 
	errGENER_MASK | errWARN_MASK;

/**
 * 256 | 32 = 288.
 */
public final static int ERROR_TYPE_INTERNAL_TOOL = 
	errTOOL_MASK | errINTERNAL_MASK;
/**
 * 256 | 1 = 257.
 */
public final static int ERROR_TYPE_TOOL_ERROR = 
	errTOOL_MASK | errERROR_MASK;
/**
 * 256 | 8 = 264.
 */
public final static int ERROR_TYPE_TOOL_HINT = 
	errTOOL_MASK | errHINT_MASK;
/**
 * 256 | 4 = 260.
 */
public final static int ERROR_TYPE_TOOL_WARN = 
	errTOOL_MASK | errWARN_MASK;

/**
 * 512 | 1024 | 4 = 1540, i.e. ERROR_TYPE_GENER_WARN plus the internal-log bit.
 */
public final static int ERROR_TYPE_WARN_GENER_DEBUG =
	errGENER_MASK | errINTERNAL_LOG_MASK | errWARN_MASK;

/**
 * EnumSet.range includes both ends, from TSpeedMode.first() through lastOld(). It is built when
 * PEtypes is first loaded, so those two methods run during class initialization. EnumSet.range
 * throws IllegalArgumentException if the first end comes after the second.
 */
@Deprecated
@NonNull public final static EnumSet<Types.TSpeedMode> SUPPORTED_SPEED_MODES_ENUMSET = EnumSet.range(Types.TSpeedMode.first(),
    Types.TSpeedMode.lastOld());

/**
 * Same values as TAddrType.getValueMask() for the constant of the same name, e.g. addrFLASH_MASK
 * 16 equals addrFLASH.getValueMask(). They are separate literals, so editing one side does not
 * update the other.
 */
public final static int addrEXTERNAL_MASK      = 1;
public final static int addrINTERNAL_MASK      = 2;
public final static int addrRAM_MASK           = 4;
public final static int addrROM_MASK           = 8;
public final static int addrFLASH_MASK         = 16;
public final static int addrFLASH_CONFIG_MASK  = 32;
public final static int addrEEPROM_MASK        = 64;
public final static int addrFIRMWARE_MASK      = 128;
public final static int addrIO_MASK            = 256;
public final static int addrCODE_MASK          = 512;
public final static int addrDATA_MASK          = 1024;
public final static int addrONETYPEONLY_MASK   = 2048;
public final static int addrALLOCATE_MASK      = 4096;
public final static int addrONEBIT_MASK        = 8192;
public final static int addrMULTIBITS_MASK     = 16384;

/**
 * Two independent bits; 3 means both save options are on.
 */
public final static int ssoSAVE_ITEM_SYMBOLS      = 1;
public final static int ssoSAVE_COMAPI_EXTRA_INFO = 2;

/**
 * Each mask is 1 shifted by the ordinal of the TMcuInitOpt_GenOption constant of the same name,
 * e.g. goGENERATE_ISR ordinal 3 gives 8 and goSHOW_USAGE_INSTRUCTIONS ordinal 6 gives 64.
 */
public final static int goOPTIMIZE_RESET_VALUES_MASK   = 1;
public final static int goGENERATE_COMMENTS_MASK       = 2;
public final static int goGENERATE_IVT_MASK            = 4;
public final static int goGENERATE_ISR_MASK            = 8;
public final static int goGENERATE_WRITE_ONCE_MASK     = 16;
public final static int goGENERATE_FLASH_MASK          = 32;
public final static int goSHOW_USAGE_INSTRUCTIONS_MASK = 64;

/**
 * Each mask is 1 shifted by the TCmplrType ordinal of the same name: ctCLASSIC_PE 0 gives 1 and
 * ctMCU_INIT 3 gives 8.
 */
public final static int ctCLASSIC_PE_MASK = 1;
public final static int ctAUTOSAR_MASK    = 2;
public final static int ctCAS_MASK        = 4;
public final static int ctMCU_INIT_MASK   = 8;
/**
 * 1 | 8 = 9, so the AUTOSAR (2) and CAS (4) bits are not in this set; testing (mask &
 * ct_ALL_SUPPORTED_COMPILER_TYPES_MASK) != 0 is false for them alone.
 */
public final static int ct_ALL_SUPPORTED_COMPILER_TYPES_MASK = ctCLASSIC_PE_MASK | ctMCU_INIT_MASK;

/**
 * TAutoConnectResult
 */
public enum TAutoConnectResult { acrNONE, acrSET, acrERROR, acrNEVER;
	/*-------------------------------------------------------- Enum utilities --*/
	public TAutoConnectResult next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Four constants: first() is acrNONE and last() is acrNEVER; prev on acrNONE and next on
	 * acrNEVER throw ArrayIndexOutOfBoundsException.
	 */
	public TAutoConnectResult prev(){ return values()[this.ordinal()+(-1)]; }
	public static TAutoConnectResult first(){ return values()[0]; }
	public static TAutoConnectResult last(){ return values()[values().length-1];  }
	/**
	 * Ordinal order here is acrNONE < acrSET < acrERROR < acrNEVER, so e.g.
	 * acrERROR.isGtrThan(acrSET) is true.
	 */
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
	
}

/**
 * Action resolving a conflict when writing a user module
 */
public enum TBeanModuleUserResolveConflictAction { fbaDONT_WRITE, fbaOVERWRITE, fbaNEVER_WRITE, fbaALWAYS_WRITE, fbaALWAYS_WRITE_FOR_ALL;
	/*-------------------------------------------------------- Enum utilities --*/
	public TBeanModuleUserResolveConflictAction next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Five constants, from fbaDONT_WRITE (ordinal 0) to fbaALWAYS_WRITE_FOR_ALL (ordinal 4);
	 * stepping past either end throws.
	 */
	public TBeanModuleUserResolveConflictAction prev(){ return values()[this.ordinal()+(-1)]; }
	public static TBeanModuleUserResolveConflictAction first(){ return values()[0]; }
	public static TBeanModuleUserResolveConflictAction last(){ return values()[values().length-1];  }
	/**
	 * The comparisons use declaration order, so fbaALWAYS_WRITE.isGeqThan(fbaNEVER_WRITE) is true
	 * because 3 >= 2.
	 */
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
	
}  

/**
 * Compiler type
 */
public enum TCmplrType { ctCLASSIC_PE, ctAUTOSAR, ctCAS, ctMCU_INIT;
	/*-------------------------------------------------------- Enum utilities --*/
	public TCmplrType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Declaration order matches the ct*_MASK bits, so 1 << ordinal() gives the mask, e.g. ctCAS
	 * ordinal 2 gives 4.
	 */
	public TCmplrType prev(){ return values()[this.ordinal()+(-1)]; }
	public static TCmplrType first(){ return values()[0]; }
	public static TCmplrType last(){ return values()[values().length-1];  }
	/**
	 * ctMCU_INIT.isGtrThan(ctCLASSIC_PE) is true because 3 > 0.
	 */
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

/**
 * TCompTesting
 */
public enum TCompTesting { ctNONE("unknown"), ctCHG("CHG"), ctTST("TST"), ctTS2("TS2"), ctTS2_DEPENDENCY("TS2/dependency"), 
	/**
	 * Each constant stores display text, e.g. ctNONE shows "unknown" and ctTS2_DEPENDENCY shows
	 * "TS2/dependency".
	 */
	ctRGI("RGI"), ctUSR_SET_REG("UsrSetReg"), ctDECLARATION("declaration");
	
	/**
	 * Eight constants; next on ctDECLARATION and prev on ctNONE throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public TCompTesting next(){ return values()[this.ordinal()+(1)]; }
	public TCompTesting prev(){ return values()[this.ordinal()+(-1)]; }
	public static TCompTesting first(){ return values()[0]; }
	public static TCompTesting last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
	
	/**
	 * Set once by the constructor and returned by toString.
	 */
	private @NonNull String text;
	private TCompTesting(@NonNull String text){ this.text = text; }
	/**
	 * Because toString returns the display text, use name() to get the constant identifier;
	 * valueOf expects "ctCHG", not "CHG".
	 */
	@Override public @NonNull String toString(){ return text; }
}

////////////////////////////////////////////////////////////////////////
/**
 * TErrorType
 */
public enum TErrorType {
    /**
     * The prefix texts can repeat: errERROR and errSMALLERROR both use "ERROR: ". errINFORMATION
     * has an empty prefix, and every constant from errTIMING on has null.
     */
    errERROR("ERROR: "), errSMALLERROR("ERROR: "), errWARN("Warning: "), errHINT("Hint: "), errINFORMATION(""), errINTERNAL("FAILURE: "), 
	errTIMING(null), errMUTUALLY_BLOCKED(null), 
	errTOOL(null), errGENER(null), errINTERNAL_LOG(null),
	errCHG(null), errTST(null), errTS2(null)
    ; @NonNull public String getErrorMessagePrefix(){ return UtilsText.safeString(errMsgPrefixStr); }
    /**
     * Final and set only by the constructor, so each constant keeps its prefix for the life of the
     * program.
     */
    @Nullable final private String errMsgPrefixStr;
    private TErrorType( 
       @Nullable String errMsgPrefixStr
    ){
      this.errMsgPrefixStr = errMsgPrefixStr;
    }
	/*-------------------------------------------------------- Enum utilities --*/
	public TErrorType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Ordinals 0 to 13 line up with the err*_MASK bits, so e.g. errHINT (ordinal 3) pairs with
	 * mask 8; reordering the constants breaks that pairing.
	 */
	public TErrorType prev(){ return values()[this.ordinal()+(-1)]; }
	public static TErrorType first(){ return values()[0]; }
	public static TErrorType last(){ return values()[values().length-1];  }
	/**
	 * Comparisons follow that order too: errWARN.isLssThan(errINTERNAL) is true because 2 < 5.
	 */
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

////////////////////////////////////////////////////////////////////////
/**
 * TEventCodeType
 */
public enum TEventCodeType { evcodeINTERFACE, evcodeIMPLEMENT;

	/*-------------------------------------------------------- Enum utilities --*/
	public TEventCodeType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Only two constants: evcodeINTERFACE.next() is evcodeIMPLEMENT, and next on evcodeIMPLEMENT
	 * throws.
	 */
	public TEventCodeType prev(){ return values()[this.ordinal()+(-1)]; }
	public static TEventCodeType first(){ return values()[0]; }
	public static TEventCodeType last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

/**
 * Eight constants. toString maps each one to text without the est prefix.
 */
public enum TExecutingScriptType { @NonNull estCHG, @NonNull estTST, @NonNull estTS2, @NonNull estRGI, @NonNull estDRV, @NonNull estDEMO_DRV, @NonNull estOTHER, @NonNull estOTHER_CHG;
	/*-------------------------------------------------------- Enum utilities --*/
	public TExecutingScriptType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * prev on estCHG and next on estOTHER_CHG throw ArrayIndexOutOfBoundsException.
	 */
	public TExecutingScriptType prev(){ return values()[this.ordinal()+(-1)]; }
	public static TExecutingScriptType first(){ return values()[0]; }
	public static TExecutingScriptType last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }

	/**
	 * The switch has explicit cases for seven constants; estOTHER has none and reaches the
	 * default.
	 */
	@NonNull @Override public String toString(){
		switch (this) {
			case estCHG:
				return "CHG";
			case estTST:
				return "TST";
			case estTS2:
				return "TS2";
			case estRGI:
				return "RGI";
			case estDRV:
				return "DRV";
			case estDEMO_DRV:
				return "DEMO_DRV";
			case estOTHER_CHG:
				return "OTHER_CHG";
			// Besides estOTHER, any constant added later without its own case also prints "OTHER".
			default:
				return "OTHER";
		}
	}
}

////////////////////////////////////////////////////////////////////////
/**
 * TExtType
 */
public enum TExtType { @NonNull extHEADER, @NonNull extCODE, @NonNull extASMBL, @NonNull extMANIFESTCONST, @NonNull extLISTING, @NonNull extMAP, 
  /**
   * Eleven constants; their ordinals index EXT_TYPE_2_IDSTR, so the table entry for a type is
   * EXT_TYPE_2_IDSTR[type.ordinal()].
   */
  @NonNull extJAVA, @NonNull extLINKER, @NonNull extMAKEFILE, @NonNull extLIBRARY, @NonNull extTEXT_DOC;  
	/*-------------------------------------------------------- Enum utilities --*/
	public TExtType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * prev on extHEADER and next on extTEXT_DOC throw ArrayIndexOutOfBoundsException.
	 */
	public TExtType prev(){ return values()[this.ordinal()+(-1)]; }
	public static TExtType first(){ return values()[0]; }
	public static TExtType last(){ return values()[values().length-1];  }
	
	/**
	 * extJAVA (ordinal 6).isGtrThan(extMAP, ordinal 5) is true.
	 */
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

////////////////////////////////////////////////////////////////////////
/**
 *  vector table type {ROM, RAM}
 */
public enum TIVTtype { ivttype_ROM, ivttype_RAM;
	/*-------------------------------------------------------- Enum utilities --*/
	public TIVTtype next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Two constants: ivttype_ROM.next() is ivttype_RAM, and stepping beyond either throws.
	 */
	public TIVTtype prev(){ return values()[this.ordinal()+(-1)]; }
	public static TIVTtype first(){ return values()[0]; }
	public static TIVTtype last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

//////////////////////////////////////////////////////////////////
/**
 * TIdentType
 */
public enum TIdentType { idtCHARS, idtCHARSNUMS, idtANSI, idtANY;
	/*-------------------------------------------------------- Enum utilities --*/
	public TIdentType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Four constants from idtCHARS (0) to idtANY (3); e.g. idtANSI.isLeqThan(idtANY) is true.
	 */
	public TIdentType prev(){ return values()[this.ordinal()+(-1)]; }
	public static TIdentType first(){ return values()[0]; }
	public static TIdentType last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

////////////////////////////////////////////////////////////////////////
/**
 * TKeepExtraFiles
 */
public enum TKeepExtraFiles { keepNONE, keepLIST, keepALL_WITH_CONTENT, keepALL_SAVE_TEMP, keepDISCARD;
	/*-------------------------------------------------------- Enum utilities --*/
	public TKeepExtraFiles next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Five constants from keepNONE (0) to keepDISCARD (4); stepping past either end throws.
	 */
	public TKeepExtraFiles prev(){ return values()[this.ordinal()+(-1)]; }
	public static TKeepExtraFiles first(){ return values()[0]; }
	public static TKeepExtraFiles last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

////////////////////////////////////////////////////////////////////////
/**
 * TLicencePswrdType
 */
public enum TLicencePswrdType { lptQUERY, lptALLOCATE, lptMAXCOUNT;
	/*-------------------------------------------------------- Enum utilities --*/
	public TLicencePswrdType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Three constants: first() is lptQUERY and last() is lptMAXCOUNT.
	 */
	public TLicencePswrdType prev(){ return values()[this.ordinal()+(-1)]; }
	public static TLicencePswrdType first(){ return values()[0]; }
	public static TLicencePswrdType last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

//======================================================================================================================
// Types related to auto-generated code
//======================================================================================================================

/**
 * TMcuInitOpt_ActAfterGen
 */
public enum TMcuInitOpt_ActAfterGen {  aagADD_TO_PRJ, aagVIEW
	/*-------------------------------------------------------- Enum utilities --*/
	; public TMcuInitOpt_ActAfterGen next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Two constants; their ordinals index MCU_INIT_ACT_AFTER_GEN_2_IDSTR.
	 */
	public TMcuInitOpt_ActAfterGen prev(){ return values()[this.ordinal()+(-1)]; }
	public static TMcuInitOpt_ActAfterGen first(){ return values()[0]; }
	public static TMcuInitOpt_ActAfterGen last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

/**
 * TMcuInitOpt_GenFileType
 */
public enum  TMcuInitOpt_GenFileType { 
  /**
   * The declaration order fixes the index each id has in MCU_INIT_GEN_FILE_TYPE_2_IDSTR, since
   * initializeModule stores the ids by ordinal.
   */
  gftRELOC_ASM,       // RELOC_ASM
  gftANSIC,           // ANSIC
  gftABS_ASM_INCLUDE  // ABS_ASM_INCLUDE
	/*-------------------------------------------------------- Enum utilities --*/
	; public TMcuInitOpt_GenFileType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * prev on gftRELOC_ASM and next on gftABS_ASM_INCLUDE throw ArrayIndexOutOfBoundsException.
	 */
	public TMcuInitOpt_GenFileType prev(){ return values()[this.ordinal()+(-1)]; }
	public static TMcuInitOpt_GenFileType first(){ return values()[0]; }
	public static TMcuInitOpt_GenFileType last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

/**
 * TMcuInitOpt_GenOption
 */
public enum TMcuInitOpt_GenOption {  
  /**
   * Ordinals 0 to 6 match the go*_MASK bits and index both MCU_INIT_GEN_OPTION_2_IDSTR and
   * MCU_INIT_GENERATION_2_SYMBOL; goGENERATE_FLASH, ordinal 5, pairs with mask 32.
   */
  goOPTIMIZE_RESET_VALUES,  // OPT_RESET_VALUES
  goGENERATE_COMMENTS,      // GENER_COMMENTS
  goGENERATE_IVT,           // GENER_IVT
  goGENERATE_ISR,           // GENER_ISR
  goGENERATE_WRITE_ONCE,    // GENER_WRITE_ONCE
  goGENERATE_FLASH,         // GENER_FLASH
  // Show instructions option
  goSHOW_USAGE_INSTRUCTIONS // GENER_SHOW_INSTRUCTIONS
	/*-------------------------------------------------------- Enum utilities --*/
  ; public TMcuInitOpt_GenOption next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * last() is goSHOW_USAGE_INSTRUCTIONS; next on it throws.
	 */
	public TMcuInitOpt_GenOption prev(){ return values()[this.ordinal()+(-1)]; }
	public static TMcuInitOpt_GenOption first(){ return values()[0]; }
	public static TMcuInitOpt_GenOption last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

//////////////////////////////////////////////////////////////////
/**
 * parameter types of user methods and events
 */
public enum TMethodEventParamType {
  /**
   * Arguments are storage id, ANSI C type, short type, PC struct name, value format text, get/put
   * macro and pointed-to base type (null for non-pointers). VOID has a storage id but uses the
   * error markers for its struct name and format text.
   */
  VOID("void", "void", "void", AHWT_PC_STRUCT_NAME_ERROR, AHWT_FORMAT_VALUE_ERROR, AHWT_GET_PUT_MACRO_VOID, null),
  BOOL("Boolean", "bool", "bool", AHWT_PC_STRUCT_NAME_BOOLEAN, AHWT_FORMAT_VALUE_BOOLEAN, AHWT_GET_PUT_MACRO_BOOLEAN, null),
  CHAR("char", "char", "char", AHWT_PC_STRUCT_NAME_CHAR, AHWT_FORMAT_VALUE_CHAR, AHWT_GET_PUT_MACRO_CHAR, null),
  UINT8("8bit unsigned", "uint8_t", "uint8", AHWT_PC_STRUCT_NAME_UINT8, AHWT_FORMAT_VALUE_UINT8, AHWT_GET_PUT_MACRO_UINT8, null),
  INT8("8bit signed", "int8_t", "int8", AHWT_PC_STRUCT_NAME_INT8, AHWT_FORMAT_VALUE_INT8, AHWT_GET_PUT_MACRO_INT8, null),
  UINT16("16bit unsigned", "uint16_t", "uint16", AHWT_PC_STRUCT_NAME_UINT16, AHWT_FORMAT_VALUE_UINT16, AHWT_GET_PUT_MACRO_UINT16, null),
  INT16("16bit signed", "int16_t", "int16", AHWT_PC_STRUCT_NAME_INT16, AHWT_FORMAT_VALUE_INT16, AHWT_GET_PUT_MACRO_INT16, null),
  UINT32("32bit unsigned", "uint32_t", "uint32", AHWT_PC_STRUCT_NAME_UINT32, AHWT_FORMAT_VALUE_UINT32, AHWT_GET_PUT_MACRO_UINT32, null),
  INT32("32bit signed", "int32_t", "int32", AHWT_PC_STRUCT_NAME_INT32, AHWT_FORMAT_VALUE_INT32, AHWT_GET_PUT_MACRO_INT32, null),
  UINT64("64bit unsigned", "uint64_t", "uint64", AHWT_PC_STRUCT_NAME_UINT64, AHWT_FORMAT_VALUE_UINT64, AHWT_GET_PUT_MACRO_UINT64, null),
  INT64("64bit signed", "int64_t", "int64", AHWT_PC_STRUCT_NAME_INT64, AHWT_FORMAT_VALUE_INT64, AHWT_GET_PUT_MACRO_INT64, null),
  /**
   * FLOAT takes its ANSI C name from ANSIC_TYPE_FLOAT, "TPE_Float", not "float".
   */
  FLOAT("float", ANSIC_TYPE_FLOAT, AHWT_SHORT_TYPE_FLOAT, AHWT_PC_STRUCT_NAME_FLOAT, AHWT_FORMAT_VALUE_FLOAT, AHWT_GET_PUT_MACRO_FLOAT, null),
  /**
   * ENUM shares "int32_t" with INT32, and its macro is the INT32 macro. Because INT32 comes first
   * in values(), convertFromAnsiCTypeName("int32_t") returns INT32, never ENUM.
   */
  ENUM("enum", "int32_t", AHWT_SHORT_TYPE_ENUM, AHWT_PC_STRUCT_NAME_ENUM, AHWT_FORMAT_VALUE_ENUM, AHWT_GET_PUT_MACRO_ENUM, null),
  /**
   * PTR_VOID and PTR_CHAR are built with explicit values and keep storage ids ("pointer",
   * "string"); the other PTR_* constants use the one-argument constructor and get a null storage
   * id.
   */
  PTR_VOID("pointer", ANSIC_TYPE_POINTER, AHWT_SHORT_TYPE_POINTER, AHWT_PC_STRUCT_NAME_POINTER, AHWT_FORMAT_VALUE_POINTER, AHWT_GET_PUT_MACRO_POINTER, VOID),
  /**
   * Derived from BOOL: ANSI C "bool*", short "bool*", struct "Ptr", format "p", macro "WDBp" +
   * "bool" = "WDBpbool". Each base type is declared above its pointer type, so its getters already
   * return values when the derived constructor reads them.
   */
  PTR_BOOL(BOOL),
  /**
   * PTR_CHAR's macro "WDBpchar" is the same text the derived constructor would build from CHAR,
   * but its storage id and ANSI C name ("char*") are set explicitly.
   */
  PTR_CHAR("string", ANSIC_TYPE_STRING, AHWT_SHORT_TYPE_STRING, AHWT_PC_STRUCT_NAME_STRING, AHWT_FORMAT_VALUE_STRING, AHWT_GET_PUT_MACRO_STRING, CHAR),
  PTR_UINT8(UINT8),
  PTR_INT8(INT8),
  PTR_UINT16(UINT16),
  PTR_INT16(INT16),
  PTR_UINT32(UINT32),
  PTR_INT32(INT32),
  PTR_UINT64(UINT64),
  PTR_INT64(INT64),
  /**
   * PTR_FLOAT derives ANSI C "TPE_Float*" and short "float*"; its macro is "WDBpfloat".
   */
  PTR_FLOAT(FLOAT),
  /**
   * PTR_ENUM derives ANSI C "int32_t*", short "#enum*" and macro "WDBp#enum".
   */
  PTR_ENUM(ENUM), 
  /**
   * ARRAY has neither storage id nor ANSI C name, so convertFromStorageId and
   * convertFromAnsiCTypeName never return it; only convertFromAhwtShortTypeName("#array") finds
   * it.
   */
  ARRAY (null, null, AHWT_SHORT_TYPE_ARRAY , AHWT_PC_STRUCT_NAME_ARRAY, AHWT_FORMAT_VALUE_ARRAY, AHWT_GET_PUT_MACRO_ARRAY, null), //no storageId => only internally handled type!
  /**
   * STRUCTURE has a storage id ("struct") but a null ANSI C name.
   */
  STRUCTURE("struct", null, AHWT_SHORT_TYPE_STRUCT, AHWT_PC_STRUCT_NAME_STRUCT, AHWT_FORMAT_VALUE_STRUCT, AHWT_GET_PUT_MACRO_STRUCT, null),
  /**
   * ERROR is the fallback result of both name converters below; it can also be found directly by
   * its own short name "#error".
   */
  ERROR (null, null, AHWT_SHORT_TYPE_ERROR, AHWT_PC_STRUCT_NAME_ERROR, AHWT_FORMAT_VALUE_ERROR, AHWT_GET_PUT_MACRO_ERROR, null);
  /**
   * Null for ARRAY, ERROR and every pointer type built by the one-argument constructor.
   */
  @Nullable private String storageId; public @Nullable String getStorageId(){ return storageId; } //may be null    
  private String ansiCType; public String getAnsiCType(){ return ansiCType; }
  private String ahwtShortType; public String getAhwtShortType(){ return ahwtShortType; }
  private String paramStructNameForPC; public String getAhwtParamStructNameForPC(){ return paramStructNameForPC; } 
  private String ansiCTypeValueFormatSpecifier; public String getAnsiCTypeValueFormatSpecifier(){ return ansiCTypeValueFormatSpecifier; }
  private String ahwtGetPutMacro; public String getAhwtGetPutMacro(){ return ahwtGetPutMacro; }
	
  /**
   * Package-visible. It is non-null for every PTR_* constant, including PTR_VOID and PTR_CHAR, and
   * isPointerType tests exactly that.
   */
  @Nullable TMethodEventParamType ptrToBaseType = null; public boolean isPointerType(){ if (ptrToBaseType!=null) return true; return false; }
  /**
   * Scans all constants for one whose base type is this constant and returns the first match, e.g.
   * UINT16 gives PTR_UINT16. There is no pointer-to-pointer constant, so
   * PTR_UINT16.getPointerToTheType() is null; ARRAY and ERROR also give null.
   */
  @Nullable public TMethodEventParamType getPointerToTheType(){
	for (TMethodEventParamType t : values()) {
      if (t.ptrToBaseType == this) return t;
    }
    return null;
  }
	/**
	 * Stores every column as given; nulls are allowed for the ANSI C name and storage id (ARRAY,
	 * STRUCTURE, ERROR).
	 */
	private TMethodEventParamType(
	  @Nullable String storageId,
	  String ansiCType, 
	  String ahwtShortType, 
	  String pcParamStructName, 
	  String typeValueFormatSpecifier, 
	  String ahwtGetPutMacro, 
	  @Nullable TMethodEventParamType ptrToBaseType
	){
		this.ptrToBaseType = ptrToBaseType;
		this.storageId = storageId; 
    this.ansiCType = ansiCType; 
    this.ahwtShortType = ahwtShortType;
    this.paramStructNameForPC = pcParamStructName; 
    this.ansiCTypeValueFormatSpecifier = typeValueFormatSpecifier; 
    this.ahwtGetPutMacro = ahwtGetPutMacro;
	}

  /**
   * Builds a pointer type from an already constructed base: the ANSI C and short names get the "*"
   * suffix, the struct name and format text are fixed to the pointer ones, and the storage id
   * stays null.
   */
  private TMethodEventParamType(
    @NonNull TMethodEventParamType ptrToBaseType
  ){
    // Runs only when assertions are enabled; without them a null base throws NullPointerException
    // at the first getter call below.
    assert (ptrToBaseType!=null);
    storageId                      = null;
    this.ptrToBaseType             = ptrToBaseType;
    // Uses AHWT_SHORT_PTR_SUFFIX for the ANSI C name too; its text is the same "*" as
    // ANSIC_PTR_SUFFIX. Example: UINT16 gives "uint16_t*".
    this.ansiCType                 = ptrToBaseType.getAnsiCType()+AHWT_SHORT_PTR_SUFFIX;
    // UINT16 gives "uint16*".
    this.ahwtShortType             = ptrToBaseType.getAhwtShortType()+AHWT_SHORT_PTR_SUFFIX;
    this.paramStructNameForPC      = AHWT_PC_STRUCT_NAME_POINTER;
    this.ansiCTypeValueFormatSpecifier = AHWT_FORMAT_VALUE_POINTER;
    // Prefix plus the base short name, e.g. "WDBp" + "int16" = "WDBpint16".
    this.ahwtGetPutMacro           = AHWT_GET_PUT_MACRO_PTR_PREFIX+ptrToBaseType.getAhwtShortType();
  }
    
	/*-------------------------------------------------------- Enum utilities --*/
	public TMethodEventParamType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * prev on VOID and next on ERROR throw ArrayIndexOutOfBoundsException.
	 */
	public TMethodEventParamType prev(){ return values()[this.ordinal()+(-1)]; }
	public static TMethodEventParamType first(){ return values()[0]; }
	public static TMethodEventParamType last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
	
	/**
	 * Null or unmatched input returns null. A match is checked with s.equals, so constants with a
	 * null storage id are skipped. Example: "16bit unsigned" gives UINT16, "pointer" gives
	 * PTR_VOID and "string" gives PTR_CHAR.
	 */
	@Nullable public static TMethodEventParamType convertFromStorageId(@Nullable String s) {
		if (s == null) return null;
		for (TMethodEventParamType t : values()) {
			if (s.equals(t.getStorageId())) return t;
		}
		return null;
	}
	
  /**
   * Unlike convertFromStorageId, an unmatched name returns ERROR rather than null. The first match
   * in declaration order wins: "int32_t" gives INT32, "void*" gives PTR_VOID and "char*" gives
   * PTR_CHAR.
   */
  public static TMethodEventParamType convertFromAnsiCTypeName(
    String ansiCType
  ){
    // Only checked with assertions enabled; otherwise a null name throws NullPointerException at
    // the first equals call.
    assert (ansiCType!=null);
    for (TMethodEventParamType t : values()) {
      if (ansiCType.equals(t.getAnsiCType())) return t;
    }
    return ERROR;
  }
  
  /**
   * Same scan over short names, falling back to ERROR. Examples: "uint8*" gives PTR_UINT8, "#enum"
   * gives ENUM and "char*" gives PTR_CHAR.
   */
  public static TMethodEventParamType convertFromAhwtShortTypeName(
    String shortType
  ){
    assert (shortType!=null);
    for (TMethodEventParamType t : values()) {
      if (shortType.equals(t.getAhwtShortType())) return t;
    }
    return ERROR;
  }
  
  /**
   * function returns unsigned unit type for passed pointer size
 * @param aPointedTypeSize
 */
public static TMethodEventParamType getUnitTypeFromPointerSize(int aPointedTypeSize) {
    // Traced through the thresholds: a size of 0 or less gives UINT8, 1 gives UINT16, 2 or 3 gives
    // UINT32, and 4 or more gives UINT64.
    if (aPointedTypeSize < 1) return UINT8;
    if (aPointedTypeSize < 2) return UINT16;
    if (aPointedTypeSize < 4) return UINT32;
                              return UINT64;
  }
}

////////////////////////////////////////////////////////////////////////
/**
 *  mouse click action types
 */
public enum TMouseClickOnType { mctSELECT, mctINSPECT, mctPOPUP;
	/*-------------------------------------------------------- Enum utilities --*/
	public TMouseClickOnType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Three constants from mctSELECT to mctPOPUP; stepping past either end throws.
	 */
	public TMouseClickOnType prev(){ return values()[this.ordinal()+(-1)]; }
	public static TMouseClickOnType first(){ return values()[0]; }
	public static TMouseClickOnType last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

/**
 * TNumberFormat - number display format
 */
public enum TNumberFormat { nfDEC, nfHEX, nfBIN;
	/*-------------------------------------------------------- Enum utilities --*/
	public TNumberFormat next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Three constants; their ordinals index NUM_FORMAT_2_IDSTR, e.g. nfHEX (1) gives "HEX" once
	 * initializeModule has run.
	 */
	public TNumberFormat prev(){ return values()[this.ordinal()+(-1)]; }
	public static TNumberFormat first(){ return values()[0]; }
	public static TNumberFormat last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

////////////////////////////////////////////////////////////////////////
/**
 * types of Processor Expert version       
 */
public enum TPEversion { peverSTAND_ALONE, peverCW_PLUGIN, peverECLIPSE, peverHIS, peverAIT, peverSIMULINK, 
		/**
		 * Ten constants whose ordinals 0 to 9 match the pever*_MASK bits, e.g. peverCIDE ordinal 7
		 * pairs with mask 128; they also index PE_VERSIONS_2_STRID.
		 */
		peverGIDE
		, peverCIDE, peverMCU_INIT/* special 'peverCIDE' variant*/, peverNON_MCU_INIT;
		
	/*-------------------------------------------------------- Enum utilities --*/
	public TPEversion next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * prev on peverSTAND_ALONE and next on peverNON_MCU_INIT throw ArrayIndexOutOfBoundsException.
	 */
	public TPEversion prev(){ return values()[this.ordinal()+(-1)]; }
	public static TPEversion first(){ return values()[0]; }
	public static TPEversion last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

/**
 * TSaveBeforeResult
 */
public enum TSaveBeforeResult { sbrSAVED, sbrNOTSAVED, sbrCANCELED;
	/*-------------------------------------------------------- Enum utilities --*/
	public TSaveBeforeResult next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Three constants from sbrSAVED to sbrCANCELED; e.g. sbrCANCELED.isGtrThan(sbrSAVED) is true.
	 */
	public TSaveBeforeResult prev(){ return values()[this.ordinal()+(-1)]; }
	public static TSaveBeforeResult first(){ return values()[0]; }
	public static TSaveBeforeResult last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}


////////////////////////////////////////////////////////////////////////
/**
 *   TSelection - general use 'choice'
 */
public enum TSelection { selNEVER(Types.CodeGenSelection.NEVER), selNO(Types.CodeGenSelection.NO), selALWAYS(Types.CodeGenSelection.ALWAYS), selYES(Types.CodeGenSelection.YES);
	/**
	 * Delegates to the wrapped Types.CodeGenSelection, so string2enum and string2enum_index match
	 * on that type's storage ids.
	 */
	public String getStorageId(){ return codeGenSelection.getStorageId(); }
	/**
	 * Each constant wraps the CodeGenSelection of matching name: selNEVER has NEVER, and so on
	 * through selYES.
	 */
	private final Types.CodeGenSelection codeGenSelection;
	private TSelection(Types.CodeGenSelection codeGenSelection) {this.codeGenSelection = codeGenSelection;}
	/*-------------------------------------------------------- Enum utilities --*/
	public static TSelection string2enum(String s, TSelection def){
		// string2enum returns the first constant whose storage id equals s and otherwise returns
		// def unchanged, which may be null. The null check on s is an assertion only.
		assert(s!=null);
		for(TSelection val : values()){
			if(s.equals(val.getStorageId())){ return val; }
		}
		return def;
	}
	
	/**
	 * Same scan returning the ordinal; e.g. an unmatched s with def -1 returns -1, while a match
	 * on selALWAYS returns 2.
	 */
	public static int string2enum_index(String s, int def){
		assert(s!=null);
		for(TSelection val : values()){
			if(s.equals(val.getStorageId())){ return val.ordinal(); }
		}
		return def;
	}
	
	/**
	 * Order is selNEVER, selNO, selALWAYS, selYES; prev on selNEVER and next on selYES throw.
	 */
	public TSelection next(){ return values()[this.ordinal()+(1)]; }
	public TSelection prev(){ return values()[this.ordinal()+(-1)]; }
	public static TSelection first(){ return values()[0]; }
	public static TSelection last(){ return values()[values().length-1];  }
	
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }

	/**
	 * true gives selYES (ordinal 3) and false gives selNO (ordinal 1).
	 */
	public static TSelection booleanToSelection(boolean bool){ return (bool ? selYES : selNO); }
	/**
	 * Read-only settings map to the fixed choices, e.g. (true, true) gives selALWAYS and (false,
	 * true) gives selNEVER; when not read-only, (false, false) gives selNO.
	 */
	public static TSelection propertyCfgToSelection(boolean bool, boolean readOnly) {
		if(readOnly){ return bool ? selALWAYS : selNEVER; }
		else{ return booleanToSelection(bool); }
	}

	public Types.CodeGenSelection getCodeGenSelection() {
		return codeGenSelection;
	}

	/**
	 * Linear scan comparing with equals; null or unmatched input falls through to the assertion
	 * below.
	 */
	@Nullable
	public static TSelection getSelectionFromCodeGenSelection(Types.CodeGenSelection codeGenSel) {
		for(TSelection sel : values()){
			if(sel.getCodeGenSelection().equals(codeGenSel)){ return sel;}
		}
		// With assertions enabled an unmatched value raises AssertionError; without them the
		// method returns null, as its @Nullable annotation allows.
		assert(false);
		return null;
	}
}

////////////////////////////////////////////////////////////////////////
/**
 * temporal generated file type
 */
public enum TTempGeneratedFileType { tgftOTHER, tgftBEAN, tgftBEAN_DONTWRITE, tgftBEAN_MANIFEST, tgftMAIN_MODULE, tgftEVENT_MODULE, tgftOTHER_USER_MODULE, 
  /**
   * Nine constants from tgftOTHER (0) to tgftGEN_INFO (8).
   */
  tgftSHARED_MODULE, tgftGEN_INFO;
	/*-------------------------------------------------------- Enum utilities --*/
	public TTempGeneratedFileType next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * prev on tgftOTHER and next on tgftGEN_INFO throw ArrayIndexOutOfBoundsException.
	 */
	public TTempGeneratedFileType prev(){ return values()[this.ordinal()+(-1)]; }
	public static TTempGeneratedFileType first(){ return values()[0]; }
	public static TTempGeneratedFileType last(){ return values()[values().length-1];  }
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

////////////////////////////////////////////////////////////////////////
/**
 * TTestAllProjectsMode - for testing of all (or selected) test projects
 */
public enum TTestAllProjectsMode { tapNONE, tapMAKE, tapOPEN, tapGENnMAKE, tapGEN4CMP, tapCOMPARE;
	/*-------------------------------------------------------- Enum utilities --*/
	public TTestAllProjectsMode next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Six constants from tapNONE (0) to tapCOMPARE (5); e.g. tapGEN4CMP.isLssThan(tapCOMPARE) is
	 * true.
	 */
	public TTestAllProjectsMode prev(){ return values()[this.ordinal()+(-1)]; }
	public static TTestAllProjectsMode first(){ return values()[0]; }
	public static TTestAllProjectsMode last(){ return values()[values().length-1];  }
	
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }	
}


/**
 * User interface kind
 */

public enum TUserInterface { uiCLASSIC, uiMCU_INITIALIZATION;
	/*-------------------------------------------------------- Enum utilities --*/
	public TUserInterface next(){ return values()[this.ordinal()+(1)]; }
	/**
	 * Two constants: uiCLASSIC.next() is uiMCU_INITIALIZATION, and stepping beyond either throws.
	 */
	public TUserInterface prev(){ return values()[this.ordinal()+(-1)]; }
	public static TUserInterface first(){ return values()[0]; }
	public static TUserInterface last(){ return values()[values().length-1];  }
	
	public boolean isLssThan(Enum<?> X){ if (ordinal() <  X.ordinal()) return true; return false; }
	public boolean isLeqThan(Enum<?> X){ if (ordinal() <= X.ordinal()) return true; return false; }
	public boolean isGtrThan(Enum<?> X){ if (ordinal() >  X.ordinal()) return true; return false; }
	public boolean isGeqThan(Enum<?> X){ if (ordinal() >= X.ordinal()) return true; return false; }
}

//==============================================================================
// International defs and MCU_INIT stuff
//==============================================================================
//Strings for the TMcuInitOpt_ActAfterGen, TMcuInitOpt_GenFileType, TMcuInitOpt_GenOption
//and TNumberFormat enum items (filled in initializeModule)

public final static @NonNull String PE_MODE_CLASSIC                 = "CLASSIC"  ;
/**
 * The mode text for MCU_INIT is the same "MCU_INIT" that initializeModule stores for peverMCU_INIT
 * in PE_VERSIONS_2_STRID, as a separate literal.
 */
public final static @NonNull String PE_MODE_DEVICE_INIT             = "MCU_INIT" ;

/**
 * Same text as the goOPTIMIZE_RESET_VALUES entry that initializeModule writes into
 * MCU_INIT_GENERATION_2_SYMBOL; the two are separate literals and must be changed together.
 */
public final static @NonNull String OPTIMIZE_AFTER_RESET_VALUES_ITEM_SYMBOL = "O_NoInitRegReset";

public final static @NonNull String MCU_INIT_DEFAULT_MODULE_NAME = "MCUinit";

/**
 * Each table is sized from its enum's values().length when the class loads. A constant added later
 * grows the table, but its slot gets an entry only if initializeModule assigns one.
 */
public static @NonNull String[] MCU_INIT_GEN_FILE_TYPE_2_IDSTR    = new String[TMcuInitOpt_GenFileType.values().length];     // strings for enumerated type
public static String[] MCU_INIT_ACT_AFTER_GEN_2_IDSTR = new String[TMcuInitOpt_ActAfterGen.values().length];
public static String[] MCU_INIT_GEN_OPTION_2_IDSTR    = new String[TMcuInitOpt_GenOption.values().length];
/**
 * Indexed by TMcuInitOpt_GenOption ordinal, the same as MCU_INIT_GEN_OPTION_2_IDSTR.
 */
public static String[] MCU_INIT_GENERATION_2_SYMBOL   = new String[TMcuInitOpt_GenOption.values().length];
/**
 * A new boolean array holds false; initializeModule sets only the goOPTIMIZE_RESET_VALUES slot to
 * true. This array is not passed through SYSTEM.InitArray.
 */
public static boolean[] MCU_INIT_GENERATION_2_SYMBOL_DEFINED_ON_OPTIONS = new boolean[TMcuInitOpt_GenOption.values().length];
/**
 * Indexed by TNumberFormat ordinal.
 */
public static @NonNull String[] NUM_FORMAT_2_IDSTR = new String[TNumberFormat.values().length];

/**
 * Indexed by TExtType ordinal, 11 slots.
 */
public static String[] EXT_TYPE_2_IDSTR = new String[TExtType.values().length];

@NonNull public final static String INHR_BEAN_BASE_NAME = "Inhr";
@NonNull public final static String INHR_BEAN_TMP_NAME_PREFIX = "$_";  //temporal bean name prefix

/**
 * Still filled by initializeModule despite the deprecation; its entries "never", "no", "always",
 * "yes" follow TSelection ordinal order.
 */
@Deprecated
public static String[] SELECTION_2_STRID = new String[TSelection.values().length];

/**
 * Indexed by TPEversion ordinal, 10 slots.
 */
public static String[] PE_VERSIONS_2_STRID  = new String[TPEversion.values().length];

//==============================================================================
// Data type name strings
//==============================================================================

/**
 * Strings used within BeanWorks scripts for data types.
 */
@NonNull public final static String BW_TYPE_BOOLEAN = "Boolean";
/**
 * Each text equals the storage id of the TMethodEventParamType constant of the same kind, e.g.
 * BW_TYPE_UINT8 and UINT8.getStorageId() are both "8bit unsigned". The enum uses its own literals,
 * not these constants.
 */
@NonNull public final static String BW_TYPE_CHAR    = "char";
@NonNull public final static String BW_TYPE_UINT8   = "8bit unsigned";
@NonNull public final static String BW_TYPE_INT8    = "8bit signed";
@NonNull public final static String BW_TYPE_UINT16  = "16bit unsigned";
@NonNull public final static String BW_TYPE_INT16   = "16bit signed";
@NonNull public final static String BW_TYPE_UINT32  = "32bit unsigned";
@NonNull public final static String BW_TYPE_INT32   = "32bit signed";
@NonNull public final static String BW_TYPE_UINT64  = "64bit unsigned";
@NonNull public final static String BW_TYPE_INT64   = "64bit signed";
@NonNull public final static String BW_TYPE_FLOAT   = "float";
@NonNull public final static String BW_TYPE_PTR     = "pointer";
@NonNull public final static String BW_TYPE_STRING  = "string";
@NonNull public final static String BW_TYPE_VOID    = "void";
@NonNull public final static String BW_TYPE_STRUCT  = "struct";
@NonNull public final static String BW_TYPE_ENUM    = "enum";

@NonNull public final static String ANSIC_PTR_SUFFIX = "*";
@NonNull public final static String ANSIC_CONST_PREFIX = "const ";  //has to be followed by '{space}'

/**
 * The enum reads ANSIC_TYPE_FLOAT, ANSIC_TYPE_POINTER and ANSIC_TYPE_STRING directly; for the
 * other types it holds literal copies of these texts.
 */
@NonNull public final static String ANSIC_TYPE_VOID    = "void";
@NonNull public final static String ANSIC_TYPE_BOOLEAN = "bool";
@NonNull public final static String ANSIC_TYPE_CHAR    = "char";
@NonNull public final static String ANSIC_TYPE_UINT8   = "uint8_t";
@NonNull public final static String ANSIC_TYPE_INT8    = "int8_t";
@NonNull public final static String ANSIC_TYPE_UINT16  = "uint16_t";
@NonNull public final static String ANSIC_TYPE_INT16   = "int16_t";
@NonNull public final static String ANSIC_TYPE_UINT32  = "uint32_t";
@NonNull public final static String ANSIC_TYPE_INT32   = "int32_t";
@NonNull public final static String ANSIC_TYPE_UINT64  = "uint64_t";
@NonNull public final static String ANSIC_TYPE_INT64   = "int64_t";
/**
 * The only ANSI C name here that is not a standard C type; FLOAT and PTR_FLOAT ("TPE_Float*")
 * carry it.
 */
@NonNull public final static String ANSIC_TYPE_FLOAT   = "TPE_Float";
@NonNull public final static String ANSIC_TYPE_POINTER = "void*";
@NonNull public final static String ANSIC_TYPE_STRING  = "char*";
/**
 * Same text as ANSIC_TYPE_INT32, which is why name lookups cannot tell ENUM from INT32.
 */
@NonNull public final static String ANSIC_TYPE_ENUM    = "int32_t";

/**
 * The derived pointer constructor appends this to both the ANSI C and the short name.
 */
@NonNull public final static String AHWT_SHORT_PTR_SUFFIX = "*";
//Currently handled types in the 'ShortType' format:
@NonNull public final static String AHWT_SHORT_TYPE_VOID    = "void";
/**
 * Short names of the fixed-size types drop the "_t" of the ANSI C names, e.g. "uint8" against
 * "uint8_t".
 */
@NonNull public final static String AHWT_SHORT_TYPE_BOOLEAN = "bool";
@NonNull public final static String AHWT_SHORT_TYPE_CHAR    = "char";
@NonNull public final static String AHWT_SHORT_TYPE_UINT8   = "uint8";
@NonNull public final static String AHWT_SHORT_TYPE_INT8    = "int8";
@NonNull public final static String AHWT_SHORT_TYPE_UINT16  = "uint16";
@NonNull public final static String AHWT_SHORT_TYPE_INT16   = "int16";
@NonNull public final static String AHWT_SHORT_TYPE_UINT32  = "uint32";
@NonNull public final static String AHWT_SHORT_TYPE_INT32   = "int32";
@NonNull public final static String AHWT_SHORT_TYPE_UINT64  = "uint64";
@NonNull public final static String AHWT_SHORT_TYPE_INT64   = "int64";
@NonNull public final static String AHWT_SHORT_TYPE_FLOAT   = "float";
@NonNull public final static String AHWT_SHORT_TYPE_POINTER = "void*";
/**
 * "char" + "*" = "char*", the same text as ANSIC_TYPE_STRING.
 */
@NonNull public final static String AHWT_SHORT_TYPE_STRING  = AHWT_SHORT_TYPE_CHAR+AHWT_SHORT_PTR_SUFFIX;
/**
 * Types with no plain short name start with '#', so no real type name can collide with them.
 */
@NonNull public final static String AHWT_SHORT_TYPE_ENUM    = "#enum";
@NonNull public final static String AHWT_SHORT_TYPE_ARRAY   = "#array";
@NonNull public final static String AHWT_SHORT_TYPE_STRUCT  = "#struct";
@NonNull public final static String AHWT_SHORT_TYPE_ERROR   = "#error";

//Currently handled types in the 'PCstructName' format:
@NonNull public final static String AHWT_PC_STRUCT_NAME_ERROR    = "#error#";
/**
 * VOID, ENUM, ARRAY and STRUCT reuse the error marker "#error#" as their PC struct name.
 */
@NonNull public final static String AHWT_PC_STRUCT_NAME_VOID    = AHWT_PC_STRUCT_NAME_ERROR;
@NonNull public final static String AHWT_PC_STRUCT_NAME_BOOLEAN = "Bool";
@NonNull public final static String AHWT_PC_STRUCT_NAME_CHAR    = "Char";
@NonNull public final static String AHWT_PC_STRUCT_NAME_UINT8   = "Uint8";
@NonNull public final static String AHWT_PC_STRUCT_NAME_INT8    = "Int8";
@NonNull public final static String AHWT_PC_STRUCT_NAME_UINT16  = "UInt16";
@NonNull public final static String AHWT_PC_STRUCT_NAME_INT16   = "Int16";
@NonNull public final static String AHWT_PC_STRUCT_NAME_UINT32  = "UInt32";
@NonNull public final static String AHWT_PC_STRUCT_NAME_INT32   = "Int32";
@NonNull public final static String AHWT_PC_STRUCT_NAME_UINT64  = "UInt64";
@NonNull public final static String AHWT_PC_STRUCT_NAME_INT64   = "Int64";
@NonNull public final static String AHWT_PC_STRUCT_NAME_FLOAT   = "Float";
@NonNull public final static String AHWT_PC_STRUCT_NAME_POINTER = "Ptr";
/**
 * The same "Ptr" as the pointer struct name, so strings and pointers share one PC struct name.
 */
@NonNull public final static String AHWT_PC_STRUCT_NAME_STRING  = "Ptr";
@NonNull public final static String AHWT_PC_STRUCT_NAME_ENUM    = AHWT_PC_STRUCT_NAME_ERROR;
@NonNull public final static String AHWT_PC_STRUCT_NAME_ARRAY   = AHWT_PC_STRUCT_NAME_ERROR;
@NonNull public final static String AHWT_PC_STRUCT_NAME_STRUCT  = AHWT_PC_STRUCT_NAME_ERROR;

//Currently handled types in the value format specifier form:
@NonNull public final static String AHWT_FORMAT_VALUE_ERROR    = AHWT_PC_STRUCT_NAME_ERROR;
/**
 * Entries without a real format reuse the "#error#" marker text.
 */
@NonNull public final static String AHWT_FORMAT_VALUE_VOID = AHWT_FORMAT_VALUE_ERROR;
@NonNull public final static String AHWT_FORMAT_VALUE_BOOLEAN = "d";
@NonNull public final static String AHWT_FORMAT_VALUE_CHAR    = "d";
@NonNull public final static String AHWT_FORMAT_VALUE_UINT8   = "d";
@NonNull public final static String AHWT_FORMAT_VALUE_INT8    = "d";
@NonNull public final static String AHWT_FORMAT_VALUE_UINT16  = "u";
@NonNull public final static String AHWT_FORMAT_VALUE_INT16   = "d";
@NonNull public final static String AHWT_FORMAT_VALUE_UINT32  = "lu";
@NonNull public final static String AHWT_FORMAT_VALUE_INT32   = "ld";
@NonNull public final static String AHWT_FORMAT_VALUE_UINT64  = "I64u";
@NonNull public final static String AHWT_FORMAT_VALUE_INT64   = "I64d";
@NonNull public final static String AHWT_FORMAT_VALUE_FLOAT   = "e";
@NonNull public final static String AHWT_FORMAT_VALUE_POINTER = "p";
@NonNull public final static String AHWT_FORMAT_VALUE_STRING  = AHWT_PC_STRUCT_NAME_STRING;
@NonNull public final static String AHWT_FORMAT_VALUE_ENUM    = AHWT_PC_STRUCT_NAME_ERROR;
@NonNull public final static String AHWT_FORMAT_VALUE_ARRAY   = AHWT_PC_STRUCT_NAME_ERROR;
@NonNull public final static String AHWT_FORMAT_VALUE_STRUCT  = AHWT_PC_STRUCT_NAME_ERROR;

/**
 * Same text as AHWT_PC_STRUCT_NAME_ERROR but declared as a separate literal.
 */
@NonNull public final static String AHWT_GET_PUT_MACRO_ERROR    = "#error#";
@NonNull public final static String AHWT_GET_PUT_MACRO_VOID    = "#void#";
@NonNull public final static String AHWT_GET_PUT_MACRO_BOOLEAN = "WDBbool";
@NonNull public final static String AHWT_GET_PUT_MACRO_CHAR    = "WDBchar";
@NonNull public final static String AHWT_GET_PUT_MACRO_UINT8   = "WDBuint8";
@NonNull public final static String AHWT_GET_PUT_MACRO_INT8    = "WDBint8";
@NonNull public final static String AHWT_GET_PUT_MACRO_UINT16  = "WDBuint16";
@NonNull public final static String AHWT_GET_PUT_MACRO_INT16   = "WDBint16";
@NonNull public final static String AHWT_GET_PUT_MACRO_UINT32  = "WDBuint32";
@NonNull public final static String AHWT_GET_PUT_MACRO_INT32   = "WDBint32";
@NonNull public final static String AHWT_GET_PUT_MACRO_UINT64  = "WDBuint64";
@NonNull public final static String AHWT_GET_PUT_MACRO_INT64   = "WDBint64";
@NonNull public final static String AHWT_GET_PUT_MACRO_FLOAT   = "WDBfloat";
/**
 * ENUM values move through the INT32 macro "WDBint32".
 */
@NonNull public final static String AHWT_GET_PUT_MACRO_ENUM    = AHWT_GET_PUT_MACRO_INT32;
@NonNull public final static String AHWT_GET_PUT_MACRO_POINTER = "WDBptr";
/**
 * Equals AHWT_GET_PUT_MACRO_PTR_PREFIX + "char", the text the derived pointer constructor would
 * have built for PTR_CHAR.
 */
@NonNull public final static String AHWT_GET_PUT_MACRO_STRING  = "WDBpchar";
@NonNull public final static String AHWT_GET_PUT_MACRO_ARRAY   = "#array#";
@NonNull public final static String AHWT_GET_PUT_MACRO_STRUCT  = "#struct#";

/**
 * Example: "WDBp" + "int16" = "WDBpint16" for PTR_INT16.
 */
@NonNull public final static String AHWT_GET_PUT_MACRO_PTR_PREFIX = "WDBp";  //concatenated with the short type of the pointed type

//============================================================================================================================================================

public static void PEtypes_initialization() {
}

/**
 * Both hooks have empty bodies, so calling either changes no state; all setup happens in
 * initializeModule.
 */
public static void PEtypes_finalization() {
}

/**
 * Ignores its arguments and only runs the one-time initialization.
 */
@Deprecated
public static void main(String[] _args) {
	initializeModule();
}

public static void initializeModule() {
	if (PEtypes_loaded) {
		return;
	}
	// The flag is set before any other step, so a call that comes back into this method from one
	// of the module initializers below returns at once instead of running the setup twice.
	PEtypes_loaded = true;
	// Each table goes through SYSTEM.InitArray before any entry is written; the assignments
	// further down then write the listed slots.
	SYSTEM.InitArray(MCU_INIT_GEN_FILE_TYPE_2_IDSTR);
	SYSTEM.InitArray(MCU_INIT_ACT_AFTER_GEN_2_IDSTR);
	SYSTEM.InitArray(MCU_INIT_GEN_OPTION_2_IDSTR);
	SYSTEM.InitArray(MCU_INIT_GENERATION_2_SYMBOL);
	SYSTEM.InitArray(NUM_FORMAT_2_IDSTR);
	SYSTEM.InitArray(EXT_TYPE_2_IDSTR);
	SYSTEM.InitArray(SELECTION_2_STRID);
	SYSTEM.InitArray(PE_VERSIONS_2_STRID);
	// These module initializers run after the tables are prepared but before any entry is written.
	SYSTEM.initializeModule();
	Classes.initializeModule();
	SysUtils.initializeModule();
	Utils_System.initializeModule();
	// Slot 0 stands for false and slot 1 for true in both arrays.
	BOOL_TO_YN_CHAR[0] = 'N';
	BOOL_TO_YN_CHAR[1] = 'Y';
	BOOL_TO_01_CHAR[0] = '0';
	BOOL_TO_01_CHAR[1] = '1';
	// Slots are chosen by ordinal() rather than fixed numbers, so reordering an enum moves its
	// text along with it.
	MCU_INIT_GEN_FILE_TYPE_2_IDSTR[TMcuInitOpt_GenFileType.gftRELOC_ASM.ordinal()] = "RELOC_ASM";
	MCU_INIT_GEN_FILE_TYPE_2_IDSTR[TMcuInitOpt_GenFileType.gftANSIC.ordinal()] = "ANSIC";
	MCU_INIT_GEN_FILE_TYPE_2_IDSTR[TMcuInitOpt_GenFileType.gftABS_ASM_INCLUDE.ordinal()] = "ABS_ASM_INCLUDE";
	MCU_INIT_ACT_AFTER_GEN_2_IDSTR[TMcuInitOpt_ActAfterGen.aagADD_TO_PRJ.ordinal()] = "ADD_TO_PRJ";
	MCU_INIT_ACT_AFTER_GEN_2_IDSTR[TMcuInitOpt_ActAfterGen.aagVIEW.ordinal()] = "VIEW";
	// Ids match the trailing comments on the TMcuInitOpt_GenOption constants.
	MCU_INIT_GEN_OPTION_2_IDSTR[TMcuInitOpt_GenOption.goOPTIMIZE_RESET_VALUES.ordinal()] = "OPT_RESET_VALUES";
	MCU_INIT_GEN_OPTION_2_IDSTR[TMcuInitOpt_GenOption.goGENERATE_COMMENTS.ordinal()] = "GENER_COMMENTS";
	MCU_INIT_GEN_OPTION_2_IDSTR[TMcuInitOpt_GenOption.goGENERATE_IVT.ordinal()] = "GENER_IVT";
	MCU_INIT_GEN_OPTION_2_IDSTR[TMcuInitOpt_GenOption.goGENERATE_ISR.ordinal()] = "GENER_ISR";
	MCU_INIT_GEN_OPTION_2_IDSTR[TMcuInitOpt_GenOption.goGENERATE_WRITE_ONCE.ordinal()] = "GENER_WRITE_ONCE";
	MCU_INIT_GEN_OPTION_2_IDSTR[TMcuInitOpt_GenOption.goGENERATE_FLASH.ordinal()] = "GENER_FLASH";
	MCU_INIT_GEN_OPTION_2_IDSTR[TMcuInitOpt_GenOption.goSHOW_USAGE_INSTRUCTIONS.ordinal()] = "GENER_SHOW_INSTRUCTIONS";
	// Symbols are indexed the same way as the option ids; the first one repeats
	// OPTIMIZE_AFTER_RESET_VALUES_ITEM_SYMBOL.
	MCU_INIT_GENERATION_2_SYMBOL[TMcuInitOpt_GenOption.goOPTIMIZE_RESET_VALUES.ordinal()] = "O_NoInitRegReset";
	MCU_INIT_GENERATION_2_SYMBOL[TMcuInitOpt_GenOption.goGENERATE_COMMENTS.ordinal()] = "O_NotGenerateCtrlRegComments";
	MCU_INIT_GENERATION_2_SYMBOL[TMcuInitOpt_GenOption.goGENERATE_IVT.ordinal()] = "O_NotGenerateIVT";
	MCU_INIT_GENERATION_2_SYMBOL[TMcuInitOpt_GenOption.goGENERATE_ISR.ordinal()] = "O_NotGenerateISR";
	MCU_INIT_GENERATION_2_SYMBOL[TMcuInitOpt_GenOption.goGENERATE_WRITE_ONCE.ordinal()] = "O_NotGenerateWriteOnce";
	MCU_INIT_GENERATION_2_SYMBOL[TMcuInitOpt_GenOption.goGENERATE_FLASH.ordinal()] = "O_NotGenerateFlash";
	MCU_INIT_GENERATION_2_SYMBOL[TMcuInitOpt_GenOption.goSHOW_USAGE_INSTRUCTIONS.ordinal()] = "";
	// Only the reset-values option is marked true; the false writes below restate the array's
	// default.
	MCU_INIT_GENERATION_2_SYMBOL_DEFINED_ON_OPTIONS[TMcuInitOpt_GenOption.goOPTIMIZE_RESET_VALUES.ordinal()] = true;
	MCU_INIT_GENERATION_2_SYMBOL_DEFINED_ON_OPTIONS[TMcuInitOpt_GenOption.goGENERATE_COMMENTS.ordinal()] = false;
	MCU_INIT_GENERATION_2_SYMBOL_DEFINED_ON_OPTIONS[TMcuInitOpt_GenOption.goGENERATE_IVT.ordinal()] = false;
	MCU_INIT_GENERATION_2_SYMBOL_DEFINED_ON_OPTIONS[TMcuInitOpt_GenOption.goGENERATE_ISR.ordinal()] = false;
	MCU_INIT_GENERATION_2_SYMBOL_DEFINED_ON_OPTIONS[TMcuInitOpt_GenOption.goGENERATE_WRITE_ONCE.ordinal()] = false;
	MCU_INIT_GENERATION_2_SYMBOL_DEFINED_ON_OPTIONS[TMcuInitOpt_GenOption.goGENERATE_FLASH.ordinal()] = false;
	MCU_INIT_GENERATION_2_SYMBOL_DEFINED_ON_OPTIONS[TMcuInitOpt_GenOption.goSHOW_USAGE_INSTRUCTIONS.ordinal()] = false;
	// Order DEC, HEX, BIN follows TNumberFormat ordinals 0 to 2.
	NUM_FORMAT_2_IDSTR[TNumberFormat.nfDEC.ordinal()] = "DEC";
	NUM_FORMAT_2_IDSTR[TNumberFormat.nfHEX.ordinal()] = "HEX";
	NUM_FORMAT_2_IDSTR[TNumberFormat.nfBIN.ordinal()] = "BIN";
	// One id for each of the 11 TExtType constants, so no slot is left without an entry.
	EXT_TYPE_2_IDSTR[TExtType.extHEADER.ordinal()] = "Header";
	EXT_TYPE_2_IDSTR[TExtType.extCODE.ordinal()] = "Code";
	EXT_TYPE_2_IDSTR[TExtType.extASMBL.ordinal()] = "Asembl";
	EXT_TYPE_2_IDSTR[TExtType.extMANIFESTCONST.ordinal()] = "ManifestConsts";
	EXT_TYPE_2_IDSTR[TExtType.extLISTING.ordinal()] = "Listing";
	EXT_TYPE_2_IDSTR[TExtType.extMAP.ordinal()] = "Map";
	EXT_TYPE_2_IDSTR[TExtType.extJAVA.ordinal()] = "Java";
	EXT_TYPE_2_IDSTR[TExtType.extLINKER.ordinal()] = "Linker";
	EXT_TYPE_2_IDSTR[TExtType.extMAKEFILE.ordinal()] = "Maker";
	EXT_TYPE_2_IDSTR[TExtType.extLIBRARY.ordinal()] = "Library";
	EXT_TYPE_2_IDSTR[TExtType.extTEXT_DOC.ordinal()] = "TextDoc";
	// The "no" entry has the same text as NO_NUMBER_STR.
	SELECTION_2_STRID[TSelection.selNEVER.ordinal()] = "never";
	SELECTION_2_STRID[TSelection.selNO.ordinal()] = "no";
	SELECTION_2_STRID[TSelection.selALWAYS.ordinal()] = "always";
	SELECTION_2_STRID[TSelection.selYES.ordinal()] = "yes";
	// One id for each of the 10 TPEversion constants.
	PE_VERSIONS_2_STRID[TPEversion.peverSTAND_ALONE.ordinal()] = "StandAlone";
	PE_VERSIONS_2_STRID[TPEversion.peverCW_PLUGIN.ordinal()] = "CW_Plugin";
	PE_VERSIONS_2_STRID[TPEversion.peverECLIPSE.ordinal()] = "Eclipse";
	PE_VERSIONS_2_STRID[TPEversion.peverHIS.ordinal()] = "HIS";
	PE_VERSIONS_2_STRID[TPEversion.peverAIT.ordinal()] = "aiT";
	PE_VERSIONS_2_STRID[TPEversion.peverSIMULINK.ordinal()] = "SIMULINK";
	PE_VERSIONS_2_STRID[TPEversion.peverGIDE.ordinal()] = "GIDE";
	PE_VERSIONS_2_STRID[TPEversion.peverCIDE.ordinal()] = "CIDE";
	PE_VERSIONS_2_STRID[TPEversion.peverMCU_INIT.ordinal()] = "MCU_INIT";
	PE_VERSIONS_2_STRID[TPEversion.peverNON_MCU_INIT.ordinal()] = "NON_MCU_INIT";
}

//=====================================================================================================================

}//PEtypes
