/*
 * Gathers the inspector's shared enums, bit constants, item filters and type-specification
 * registry. The enums carry helpers to step through and compare constants by ordinal, and the int
 * constants pack icon numbers, item flags and display options into bit fields. Each filter
 * singleton returns ACCEPT_ITEM, SKIP_ITEM or BREAK_SCAN, alone or or-ed together, to tell a
 * TInspList scan which items to collect and which subtrees to leave. Type specifications live in
 * the TypeSpecList of a TPE_Sts: load_TypeSpec reads Type sections from a storage and registers
 * new ones through registerTypeSpec, save_TypeSpec writes them back, and get_TypeSpec finds them
 * by prefixed name. The name tables ITEM_LEVEL_2_IDSTR and ITEM_VIEW_MODE_2_NAME are filled only
 * when initializeModule runs, and it does its work on the first call only.
 */
package com.lorridor.core.inspector;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.help.CPUindex;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.TCpuClockSourceConvertItem;
import com.lorridor.core.inspector.items.TCpuFreqItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.inspector.items.TGlblItem;
import com.lorridor.core.inspector.items.TImportPropFromCpu;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TIntrItem;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TPrphNameItem;
import com.lorridor.core.inspector.items.TPrscItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.UtilsArrays;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.awt.Toolkit;

import mhc.runtime.pas.SYSTEM;

/**
 *           Global constants and procedures for module Insp.
 */

public class Insp
{

/**
 * Item states, numbered 0 to 28 by the notes beside them. The ITEM_FLAG_ int masks further down
 * have matching names, but their bits are assigned there and do not follow these ordinals:
 * isEDIT_LINE has ordinal 7 but mask 0x40, which is bit 6.
 */
public
    /**
     *  flags of item
     */

    enum TItemFlag  {
    // 0 ................ visible
    isVISIBLE,
    // 1 ................ read only (or) User Not Allowed
    isREAD_ONLY,
    // 2
    isITEM_READ_ONLY,
    // 3
    isUserReadOnly,
    // 4 ................ does item have value ?
    isHAS_VALUE,
    // 5 ................ is value from value-file same as in item ?
    isHasTestValue,
    // 6 ................ used by signed edits to determine whether display value with sign
    isSIGN_ALWS,
    // 7 ................ edit line was on creation
    isEDIT_LINE,
    // 8 ................ bold name
    isBOLD_NAME,
    // 9 ................ bold item
    isBOLD_ITEM,
    // 10 ................ item is in editing state, preventing setFocus and frequent get_CurrentValueAsString_Ex
    isEDITING,
    // 11 ................ item represents property
    isPROPERTY,
    // 12 ...............  item has error
    isERROR,
    // 13 ...............  error as radical change
    isCHG_ERROR,
    // 14 ...............  error as test specific
    isTS2_ERROR,
    // 15 ...............  warning as radical change
    isCHG_WARN,
    // 16 ...............  warning as test specific
    isTS2_WARN,
    // 17 ...............  error text is added into value field
    isERROR_TEXT,
    // 18 ...............  set if item is in GIDE component list
    isIsInGIDE,
    // 19 ...............  set if item is in standalone (not GIDE) component list
    isIsInStandAlone,
    // 20 ...............  set if item belongs to component which can be displayed in other bean
    isIsVisibleInOtherBeans,
    // 21 ...............  will set e-Bean that has this item so that 'dereg' can make onBeforeDestroy and onAfterDestroy eBean clbck.
    isAreBeansInformed_CHG,
    // 22 ...............  will show every CHG of this item's property
    isIsDisplayedInOtherBean,
    // 23 ...............  item is a group of options
    isControlledByEnumGroup,
    // 24 ...............  item is like controlled and it's not active/current
    isDisabledByEnumGroup,
    // 25
    isDESTROYING,
    // 26 ...............  item is inside CheckEx
    isINSIDE_CHECK_EX,
    // 27
    isNO_HTML_HINT,
    // 28 ...............  item can change type and has corresponding button
    isTYPE_CHANGE_ABLE;

    /**
     * Returns the constant with the next ordinal. On the last constant the index runs past the
     * array and throws ArrayIndexOutOfBoundsException, so a loop must stop at last() before it
     * calls next().
     */
    public TItemFlag next() {
        return values()[ordinal()+1];
    }

    /**
     * Mirror of next(): on first(), isVISIBLE, the index becomes -1 and the call throws
     * ArrayIndexOutOfBoundsException.
     */
    public TItemFlag prev() {
        return values()[ordinal()-1];
    }

    public static TItemFlag first() {
        return values()[0];
    }

    /**
     * values() builds a new array on each call, and this indexes its length minus one; for
     * TItemFlag that is isTYPE_CHANGE_ABLE, ordinal 28.
     */
    public static TItemFlag last() {
        return values()[values().length - 1];
    }

    /**
     * Compares declaration order only. X may belong to any enum, and its ordinal is then compared
     * as a plain number; a null X throws NullPointerException when ordinal() is called on it.
     */
    public boolean isLssThan( Enum<?> X ) {
        if( ordinal() < X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    /**
     * Equal ordinals count here: isVISIBLE.isLeqThan(isVISIBLE) is true because 0 <= 0, while
     * isLssThan with the same argument is false.
     */
    public boolean isLeqThan( Enum<?> X ) {
        if( ordinal() <= X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    /**
     * Example: isEDITING.isGtrThan(isBOLD_ITEM) is true, because 10 > 9.
     */
    public boolean isGtrThan( Enum<?> X ) {
        if( ordinal() > X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isGeqThan( Enum<?> X ) {
        if( ordinal() >= X.ordinal() ) {
            return(true);
        }
        return(false);
    };

};

/**
 * Detail levels in ascending order. Each constant keeps the text it is saved under, and
 * string2enum reads that text back.
 */
public enum TItemLevel  {
    itlBASIC  ("BASIC"),
    itlADVANCED  ("ADVANCED"),
    itlHIDDEN  ("@ HIDDEN @");

    /**
     * Set once by the constructor and never reassigned; the constructor's assert rejects null only
     * when the JVM runs with assertions enabled.
     */
    @NonNull
    private String storageId;
    private TItemLevel( @NonNull String storageId ) {
        assert storageId != null;
        this.storageId = storageId;
    }

    @NonNull
    public String getStorageId() {
        return storageId;
    }

    /**
     * next() from itlHIDDEN, the last level, throws ArrayIndexOutOfBoundsException; prev() from
     * itlBASIC does the same.
     */
    public TItemLevel next() {
        return values()[ordinal()+1];
    }

    public TItemLevel prev() {
        return values()[ordinal()-1];
    }

    public static TItemLevel first() {
        return values()[0];
    }

    public static TItemLevel last() {
        return values()[values().length - 1];
    }

    /**
     * The order is BASIC < ADVANCED < HIDDEN (0, 1, 2), so itlBASIC.isLssThan(itlHIDDEN) is true.
     */
    public boolean isLssThan( Enum<?> X ) {
        if( ordinal() < X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isLeqThan( Enum<?> X ) {
        if( ordinal() <= X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isGtrThan( Enum<?> X ) {
        if( ordinal() > X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isGeqThan( Enum<?> X ) {
        if( ordinal() >= X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    /**
     * Scans the levels in order and returns the first one whose stored text equals storageId
     * exactly, case included. If none matches and the one alias below does not apply, defaultValue
     * is returned as given, null included. Example: "@ HIDDEN @" yields itlHIDDEN, while "basic"
     * yields defaultValue.
     */
    public static TItemLevel string2enum( @NonNull String storageId,  TItemLevel defaultValue )
    {
        assert storageId != null;
        for(TItemLevel itemLevel : values()) {
            if( itemLevel.storageId.equals(storageId) ) {
                return itemLevel;
            }
        }

        // the id "EXPERT" is read as ADVANCED
        if( "EXPERT".equals(storageId) ) {
            return itlADVANCED;
        }
        return defaultValue;
    }

};

/**
 *  The ordinals give the bit positions of the ITEM_PATH_OPTION_ constants.
 */

public enum TItemPathOption  {
    /**
     * Ordinal 0 is ipoREVERSED and ordinal 1 is ipoITEM_SYMBOL; ITEM_PATH_OPTION_ constants below
     * shift 1 by these ordinals, so reordering the constants changes those masks.
     */
    ipoREVERSED,
    ipoITEM_SYMBOL;


    /**
     * With only two constants, next() works only from ipoREVERSED and prev() works only from
     * ipoITEM_SYMBOL; any other call throws ArrayIndexOutOfBoundsException.
     */
    public TItemPathOption next() {
        return values()[ordinal()+1];
    }

    public TItemPathOption prev() {
        return values()[ordinal()-1];
    }

    public static TItemPathOption first() {
        return values()[0];
    }

    public static TItemPathOption last() {
        return values()[values().length - 1];
    }

    public boolean isLssThan( Enum<?> X ) {
        if( ordinal() < X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isLeqThan( Enum<?> X ) {
        if( ordinal() <= X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isGtrThan( Enum<?> X ) {
        if( ordinal() > X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isGeqThan( Enum<?> X ) {
        if( ordinal() >= X.ordinal() ) {
            return(true);
        }
        return(false);
    };

};

/**
 * Outcomes of a required-value request. The helpers below work as in TItemFlag and are ordered
 * rvrADDED 0 through rvrCANNOT_CHANGE 3.
 */
public enum TReqValResult  {
    @NonNull rvrADDED,
    @NonNull rvrDELETED,
    @NonNull rvrLAST_DELETED,
    @NonNull rvrCANNOT_CHANGE;

    /**
     * next() from rvrCANNOT_CHANGE, the last constant, throws ArrayIndexOutOfBoundsException.
     */
    public TReqValResult next() {
        return values()[ordinal()+1];
    }

    public TReqValResult prev() {
        return values()[ordinal()-1];
    }

    public static TReqValResult first() {
        return values()[0];
    }

    public static TReqValResult last() {
        return values()[values().length - 1];
    }

    /**
     * Example: rvrDELETED.isLssThan(rvrLAST_DELETED) is true, 1 < 2.
     */
    public boolean isLssThan( Enum<?> X ) {
        if( ordinal() < X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isLeqThan( Enum<?> X ) {
        if( ordinal() <= X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isGtrThan( Enum<?> X ) {
        if( ordinal() > X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isGeqThan( Enum<?> X ) {
        if( ordinal() >= X.ordinal() ) {
            return(true);
        }
        return(false);
    };

};

/**
 *
 *  PURPOSE:
 *            Test module deletion mode. PREPARE_START sets state to prepared for test.
 */

public enum TTestClearMode  {
    /**
     * Ordinals run from tcmPREPARE_START 0 to tcmTEMPORARY 6; the comparison helpers below go by
     * this order.
     */
    tcmPREPARE_START,   // preparing TST_STS's
    tcmRESET_AUTOCON,    // clearing autocon.
    tcmRESET,           // clearing 'cannot check' and power
    tcmTOTAL_AUTOCON,    // preparing TST_STS's and autocon.
    tcmTOTAL,           // whole test reset
    tcmRESULTS,         // part of reset, leaving power
    tcmTEMPORARY;       // temporary test state STRG (in CHECK or TEST procedures)

    /**
     * next() from tcmTEMPORARY, the last mode, throws ArrayIndexOutOfBoundsException.
     */
    public TTestClearMode next()
    {
        return values()[ordinal()+1];
    }

    public TTestClearMode prev()
    {
        return values()[ordinal()-1];
    }

    public static TTestClearMode first()
    {
        return values()[0];
    }

    public static TTestClearMode last()
    {
        return values()[values().length - 1];
    }

    /**
     * Example: tcmRESET.isLssThan(tcmTOTAL) is true because 2 < 4, and
     * tcmRESULTS.isLssThan(tcmTOTAL) is false because 5 > 4.
     */
    public boolean isLssThan( Enum<?> X )
    {
        if( ordinal() < X.ordinal() ) {
            return(true);
        }
        return(false);
    }

    /**
     * An empty member declaration, which Java allows in a class body; it has no effect, like the
     * semicolons after the other helpers.
     */
    ;

    public boolean isLeqThan( Enum<?> X )
    {
        if( ordinal() <= X.ordinal() ) {
            return(true);
        }
        return(false);
    }

    ;

    public boolean isGtrThan( Enum<?> X )
    {
        if( ordinal() > X.ordinal() ) {
            return(true);
        }
        return(false);
    }

    ;

    public boolean isGeqThan( Enum<?> X )
    {
        if( ordinal() >= X.ordinal() ) {
            return(true);
        }
        return(false);
    }

    ;

};

/**
 * View levels, ordinals 0 to 3. ITEM_VIEW_MODE_2_NAME holds one display name per constant, indexed
 * by ordinal.
 */
public enum TViewItemLevel
{
    itvlBASIC,
    itvlADVANCED,
    itvlFULL,
    itvlFULL_NO_CPU_SPEC;

    public TViewItemLevel next() {
        return values()[ordinal()+1];
    }

    public TViewItemLevel prev() {
        return values()[ordinal()-1];
    }

    public static TViewItemLevel first() {
        return values()[0];
    }

    public static TViewItemLevel last() {
        return values()[values().length - 1];
    }

    /**
     * Example: itvlBASIC.isLssThan(itvlFULL) is true, 0 < 2; itvlFULL_NO_CPU_SPEC is greater than
     * all others.
     */
    public boolean isLssThan( Enum<?> X ) {
        if( ordinal() < X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isLeqThan( Enum<?> X ) {
        if( ordinal() <= X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isGtrThan( Enum<?> X ) {
        if( ordinal() > X.ordinal() ) {
            return(true);
        }
        return(false);
    };

    public boolean isGeqThan( Enum<?> X ) {
        if( ordinal() >= X.ordinal() ) {
            return(true);
        }
        return(false);
    };

};

/**
 * initializeModule sets this flag before it calls any dependency, so a repeated or nested call
 * returns at once.
 */
static boolean Insp_loaded = false;

/**
 * The low six bits of an INSPII value pick an icon, 0 to 63. INSPII_FLAGS_MASK is 0x7FFF with
 * those bits cleared, 0x7FC0, which leaves room for option bits such as 0x40, 0x80 and 0x100.
 */
public static final int INSPII_ICON_MASK = 0x003F;
public static final int INSPII_FLAGS_MASK = (0x7FFF) ^ (INSPII_ICON_MASK);
public static final int INSPII_SHOW_EVEN_READ_ONLY = 0x0040;
public static final int INSPII_EXPERT_MODE = 0x0080;
public static final int INSPII_SWITCH_DOWN = 0x100;
/**
 * Equals 0x7FFF with the expert bit cleared, 0x7F7F. And-ing with it drops INSPII_EXPERT_MODE and
 * keeps the icon and the other options: 0x0085 & 0x7F7F = 0x0005, INSPII_HEX.
 */
public static final int INSPII_NOT_EXPERT_MODE_MASK = (0x7FFF) & (~(INSPII_EXPERT_MODE));

/**
 * INSPII_NONE fills the whole icon field, 0x3F, and the icon numbers below run from 0x00 to 0x2C,
 * so all of them fit in it. Example: INSPII_HEX | INSPII_SHOW_EVEN_READ_ONLY = 0x45, and 0x45 &
 * INSPII_ICON_MASK gives back 0x05.
 */
public static final int INSPII_NONE = 0x003F;
public static final int INSPII_LIST = 0x0000;
public static final int INSPII_MORE = 0x0001;
public static final int INSPII_BIN = 0x0002;
public static final int INSPII_OCT = 0x0003;
public static final int INSPII_DEC = 0x0004;
public static final int INSPII_HEX = 0x0005;
public static final int INSPII_ADD = 0x0006;
public static final int INSPII_DEL = 0x0007;
public static final int INSPII_ADD_DSBL = 0x0008;  // 8
public static final int INSPII_DEL_DSBL = 0x0009;  // 9
public static final int INSPII_CHG = 0x000A;           // 10 0xA
public static final int INSPII_SEL = 0x000B;
public static final int INSPII_UNS = 0x000C;
public static final int INSPII_SELA = 0x000D;      // 13 0x0D
public static final int INSPII_UNSA = 0x000E;
public static final int INSPII_READ = 0x000F;
public static final int INSPII_WRITE = 0x0010; // decimal: 16, hex:0x10,
public static final int INSPII_OK = 0x0011;
public static final int INSPII_ERR = 0x0012;
public static final int INSPII_XTRN = 0x0013;  // decimal: 19, hex:0x13,
public static final int INSPII_ERROR = 0x0014;
public static final int INSPII_PROPERTY = 0x0015;
public static final int INSPII_LINKTOBEAN = 0x0016;
public static final int INSPII_VISIBLE = 0x0017;
public static final int INSPII_UNVISIBLE = 0x0018;
public static final int INSPII_HIDDEN = 0x0019;
public static final int INSPII_CLSFLDR = 0x001A;
public static final int INSPII_OPENFLDR = 0x001B;
public static final int INSPII_NEXT = 0x001C;
public static final int INSPII_SHARED_OFF = 0x001D;
public static final int INSPII_SHARED_DT = 0x001E;
public static final int INSPII_SHARED_RT = 0x001F;
public static final int INSPII_TABLE = 0x0020;
public static final int INSPII_CLSFLDR_DSBL = 0x0021;      // 33
public static final int INSPII_OPENFLDR_DSBL = 0x0022;     // 34
public static final int INSPII_BIT_0 = 0x0023;
public static final int INSPII_BIT_1 = 0x0024;
public static final int INSPII_BIT_GRAY = 0x0025;
public static final int INSPII_BIT_GRAY0 = 0x0026;
public static final int INSPII_BIT_GRAY1 = 0x0027;             // 39
public static final int INSPII_PUBLIC = 0x0028;
public static final int INSPII_PRIVATE = 0x0029;
public static final int INSPII_PROTECTED = 0x002A;
public static final int INSPII_INHR_XPNDD = 0x002B;
public static final int INSPII_INHR_CLPSD = 0x002C;            // 44


public static final int ITEM_DEPTH_ERROR = -16777215;

@NonNull
public static final String DEBUG_ITM_LOADER_INFO = "Item loader (Development Info)";

@NonNull
public static final String EXTRATEXT_PROPERTY_DISABLED = "Property is disabled";

@NonNull
public static final String EXTRATEXT_COMPONENT_DISABLED = "Component is disabled";


@Deprecated public static boolean ErrorInHints = true;
public static boolean ShowErrorStatus = true;
/**
 * Stays 0, the default for a static short, until Insp_initialization sets it to INSPII_ICON_MASK &
 * INSPII_OK.
 */
public static short InspDefaultStatusSign;

@NonNull
public static final String DEFAULT_TYPE_NAME_PREFIX = "";

@NonNull
public static final String ITM_VALUE_NOT_REQUIRED = "$=NONE=$";

/**
 * Holds the same text as ITM_VALUE_NOT_REQUIRED, so a string equality test matches either constant
 * and cannot tell them apart.
 */
@NonNull
static final String ITM_REQUIRED_VALUE_CONFLICT = "$=NONE=$";

@NonNull
public static final String ITM_VALUE_CLEAR_ALL_REQUIRED = "$=CLEAR-ALL=$";

@NonNull
public static final String ITM_VALUE_CLEAR_ALL_NOTAPPLICABLE = "$=CLEAR-ALL-NOT-APPLICABLE=$";

@NonNull
public static final String ITM_CHECK_AUTOTEST_ERR_OWNER = "AutoTest Pre-Checker";

@NonNull
public static final String ITEM_STATE_SECTION = "ItemState";

@NonNull
public static final String BOOL_VALUE_TRUE_FROM_SCRIPT = "#Bool:yes";

@NonNull
public static final String BOOL_VALUE_FALSE_FROM_SCRIPT = "#Bool:no";

/**
 * Single-bit masks, or-ed into one int flag word and tested with &. Example: ITEM_FLAG_isVISIBLE |
 * ITEM_FLAG_isBOLD_NAME = 0x81, and (0x81 & ITEM_FLAG_isBOLD_NAME) != 0 shows the name is bold.
 */
public static final int ITEM_FLAG_isVISIBLE = 0x00000001;
public static final int ITEM_FLAG_isREAD_ONLY = 0x00000002;
public static final int ITEM_FLAG_isITEM_READ_ONLY = 0x00000004;
public static final int ITEM_FLAG_isUserReadOnly = 0x00000008;
/**
 * Written with one hex digit fewer than its neighbours, but the value is the same 0x10, bit 4.
 */
public static final int ITEM_FLAG_isHAS_VALUE = 0x0000010;
public static final int ITEM_FLAG_isHasTestValue = 0x00000020;

public static final int ITEM_FLAG_isEDIT_LINE = 0x00000040;
public static final int ITEM_FLAG_isBOLD_NAME = 0x00000080;
public static final int ITEM_FLAG_isBOLD_ITEM = 0x00000100;
public static final int ITEM_FLAG_isEDITING = 0x00000200;
public static final int ITEM_FLAG_isPROPERTY = 0x00000400;
public static final int ITEM_FLAG_isERROR = 0x00000800;
public static final int ITEM_FLAG_isCHG_ERROR = 0x00001000;
public static final int ITEM_FLAG_isTS2_ERROR = 0x00002000;
public static final int ITEM_FLAG_isCHG_WARN = 0x00004000;
public static final int ITEM_FLAG_isTS2_WARN = 0x00008000;
public static final int ITEM_FLAG_isERROR_TEXT = 0x00010000;   // indicates whether hint is to be added to item's value
public static final int ITEM_FLAG_isVISIBLE_IN_COMPONENT = 0x00020000;  // is Item visible in the Component it belongs to

public static final int ITEM_FLAG_isIsInGIDE = 0x00100000;  // set if item is in GIDE component list
public static final int ITEM_FLAG_isIsInStandAlone = 0x00200000;  // set if item is in standalone (not GIDE) component list

             // set if item belongs to component which can be displayed in other bean
public static final int ITEM_FLAG_isIsVisibleInOtherBeans = 0x00400000;

             // will set e-Bean that has this item so that 'dereg' can make onBeforeDestroy and onAfterDestroy eBean clbck.
public static final int ITEM_FLAG_isAreBeansInformed_CHG = 0x00800000;

           // will show every CHG of this item's property
public static final int ITEM_FLAG_isIsDisplayedInOtherBean = 0x01000000;

public static final int ITEM_FLAG_isControlledByEnumGroup = 0x02000000;    // item is a group of options
public static final int ITEM_FLAG_IS_DISABLED_BY_ENUM_GROUP = 0x04000000;    // item is like controlled and it's not active/current
@Deprecated
public static final int ITEM_FLAG_isDisabledByEnumGroup = ITEM_FLAG_IS_DISABLED_BY_ENUM_GROUP;
public static final int ITEM_FLAG_isDESTROYING = 0x08000000;
public static final int ITEM_FLAG_isINSIDE_CHECK_EX = 0x10000000;  // item is inside CheckEx
@Deprecated
public static final int ITEM_FLAG_isNO_HTML_HINT = 0x20000000;
/**
 * ITEM_FLAG_CREATING shares bit 0x20000000 with ITEM_FLAG_isNO_HTML_HINT, so setting or testing
 * one of them sets or tests the other.
 */
public static final int ITEM_FLAG_CREATING = ITEM_FLAG_isNO_HTML_HINT;

public static final int ITEM_FLAG_isTYPE_CHANGE_ABLE = 0x40000000;  // item can change type and has corresponding button


/**
 * Display option bits, or-ed into one int; see ITEMFORDISPFLAG_ below for a combination.
 */
public static final int SHOW_READONLY_ERROR = 0x0001;  // show 'read only' items if error
public static final int SHOW_HIDDEN_ERROR = 0x0002;
public static final int SHOW_HIDDEN = 0x0004;
/**
 * ~0x0002 keeps every bit except bit 1. And-ing with it clears SHOW_HIDDEN_ERROR and leaves the
 * rest: 0x0007 & not_SHOW_HIDDEN_ERROR = 0x0005.
 */
public static final int not_SHOW_HIDDEN_ERROR = ~ SHOW_HIDDEN_ERROR;

/**
 * 1 << 0 = 1 for ipoREVERSED and 1 << 1 = 2 for ipoITEM_SYMBOL. ONLY_VISIBLE takes the next bit,
 * 4, without an enum constant, so all three or-ed together give 7.
 */
public static final int /*TItemPathOptions*/ ITEM_PATH_OPTION_ipoREVERSED = (1 << TItemPathOption.ipoREVERSED.ordinal());
public static final int /*TItemPathOptions*/ ITEM_PATH_OPTION_ipoITEM_SYMBOL = (1 << TItemPathOption.ipoITEM_SYMBOL.ordinal());
public static final int /*TItemPathOptions*/ ITEM_PATH_OPTION_ONLY_VISIBLE = (4);

public static final int INSP_MIN_COLUMN_WIDTH = 50;
public static final int MAIN_LEVEL_DEPTH_PIXELS = 3;


public static final int DEPTH_UNIT_IN_PIXELS = 10; /* item's depth measurement unit */
public static final int STATUS_IMAGE_SIZE = 11;
/**
 * 11 + 5 = 16 pixels: the status image plus a five-pixel margin.
 */
public static final int COL0_WIDTH = ( STATUS_IMAGE_SIZE + 5 );
public static final int TREE_LINE_MINUS_OFFSET = 5;
public static final int TREE_VERT_LINE_LEN = 4;

/**
 * One string per TItemLevel, indexed by ordinal and filled only in initializeModule, with the same
 * texts that getStorageId returns.
 */
@Deprecated
public static String[] ITEM_LEVEL_2_IDSTR = new String[TItemLevel.values().length];



public static final int INSP_DEFAULT_COLOR = 0x10000000;
/**
 * Sized from TViewItemLevel, four slots, and filled only in initializeModule.
 */
public static String[] ITEM_VIEW_MODE_2_NAME = new String[TViewItemLevel.values().length];

/**
 * 0x0800 | 0x1000 | 0x2000 = 0x3800. A nonzero result of flags & this mask means at least one of
 * the three error bits is set.
 */
static final int ITEMSTATE_ERROR_ONPE_CHG_ERROR_TS2_ERROR = ( ITEM_FLAG_isERROR | ITEM_FLAG_isCHG_ERROR | ITEM_FLAG_isTS2_ERROR );
/**
 * 0x0001 | 0x0002 = 0x0003.
 */
static final int ITEMFORDISPFLAG_SHOW_READONLY_ERROR_SHOW_HIDDEN_ERROR = ( SHOW_READONLY_ERROR | SHOW_HIDDEN_ERROR );

/**
 * Accepts every item and lets the scan go on into its children. The type parameter T never appears
 * in accepted, which takes any TInspItem, and the same holds for every filter below.
 */
public static class AllItemsFilter<T extends TInspItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem Item ) {
        return TInspList.IInspItemFilter.ACCEPT_ITEM;
    }
}
/**
 * The filters keep no state, so one shared instance of each is enough; the same pattern repeats
 * below.
 */
@NonNull public static final AllItemsFilter<TInspItem> allItemsFilter = new AllItemsFilter<TInspItem>();


/**
 * Because a disabled item's subtree is cut off, an enabled item is collected only if every
 * ancestor reached by the scan is enabled.
 */
public static class EnabledItemsFilter<T extends TInspItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem Item )
    {
        if( Item.isEnabled() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        // A disabled item is not added and its children are not visited; the scan goes on.
        return TInspList.IInspItemFilter.BREAK_SCAN;
    }
}
@NonNull public static final EnabledItemsFilter<TInspItem> enabledItemsFilter = new EnabledItemsFilter<TInspItem>();


/**
 *           Choose all items that can mirror its value to other beans.
 */
public static class MirrorableItemsFilter<T extends TInspItem> implements TInspList.IInspItemFilter<T>
{
    /**
     * Both conditions must hold. An item that fails either one is neither collected nor descended
     * into, so a mirrorable item under a non-mirrorable or disabled parent is never reached.
     */
    public int accepted( TInspItem Item )
    {
        if( Item.getIsVisibleInOtherBeans() && Item.isEnabled() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.BREAK_SCAN;
    }
}
@NonNull public static final MirrorableItemsFilter<TInspItem> mirrorableItemsFilter = new MirrorableItemsFilter<TInspItem>();

/**
 *           Choose all items that has errors.
 */
public static class ItemsWithErrorFilter<T extends TInspItem> implements TInspList.IInspItemFilter<T>
{
    /**
     * SKIP_ITEM on error-free items keeps the scan going into their children, so an item with an
     * error is found even when its parents have none.
     */
    public int accepted( TInspItem Item )
    {
        if( Item.get_Error() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final ItemsWithErrorFilter<TInspItem> itemsWithErrorFilter = new ItemsWithErrorFilter <TInspItem>();



/**
 * ACCEPT_ITEM alone lets the scan also descend into an accepted method, so methods nested at any
 * depth are collected.
 */
static class AllMethodsFilter<T extends TMthdItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm ) {
        if( itm instanceof TMthdItem ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final AllMethodsFilter<TMthdItem> allMethodsFilter = new AllMethodsFilter<TMthdItem>();


/**
 * Non-event items get SKIP_ITEM, so the scan keeps descending through them and finds events at any
 * depth.
 */
static class AllEventsFilter<T extends TEvntItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TEvntItem ) {
            // ACCEPT_ITEM | BREAK_SCAN accepts this event without visiting its children; the scan
            // goes on with the next event.
            return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final AllEventsFilter<TEvntItem> allEventsFilter = new AllEventsFilter<TEvntItem>();


/**
 * A disabled method gets SKIP_ITEM rather than BREAK_SCAN, so enabled methods beneath it are still
 * collected.
 */
static class EnabledMethodsFilter<T extends TMthdItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm ) {
        if( itm instanceof TMthdItem && itm.isEnabled() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final EnabledMethodsFilter<TMthdItem> enabledMethodsFilter = new EnabledMethodsFilter<TMthdItem>();


/**
 * Every event, enabled or not, ends descent into its children; only the accept bit depends on
 * isEnabled.
 */
static class EnabledEventsFilter<T extends TEvntItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TEvntItem ) {
            if( itm.isEnabled() ) {
                return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
            }
            // A disabled event is not accepted and its children are not visited.
            return TInspList.IInspItemFilter.BREAK_SCAN;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final EnabledEventsFilter<TEvntItem> enabledEventsFilter = new EnabledEventsFilter<TEvntItem>();


static class SynchronizedItemsFilter<T extends TInspItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TPrscItem ) {
            // Every item is accepted; the children of a prescaler are not visited.
            return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
        }
        return TInspList.IInspItemFilter.ACCEPT_ITEM;
    }
}
@NonNull public static final SynchronizedItemsFilter<TInspItem> synchronizedItemsFilter = new SynchronizedItemsFilter <TInspItem>();


/**
 * Descends through non-timing items to reach timing items at any depth, and collects each timing
 * item without its children.
 */
static class TimingItemsFilter<T extends TTmngItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TTmngItem ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final TimingItemsFilter<TTmngItem> timingItemsFilter = new TimingItemsFilter<TTmngItem>();


/**
 * Unlike EnabledEventsFilter, a disabled timing item gets SKIP_ITEM, so timing items below it are
 * still checked.
 */
static class EnabledTimingItemsFilter<T extends TTmngItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TTmngItem && itm.isEnabled() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final EnabledTimingItemsFilter<TTmngItem> enabledTimingItemsFilter = new EnabledTimingItemsFilter<TTmngItem>();


/**
 * Same pattern as TimingItemsFilter, for TVrntItem: variant items are collected without their
 * children and all other items are descended through.
 */
static class VariantItemsFilter<T extends TVrntItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TVrntItem ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final VariantItemsFilter<TVrntItem> variantItemsFilter = new VariantItemsFilter<TVrntItem>();


/**
 * An enabled peripheral name item is collected and a disabled one is not, but both stop descent;
 * other items are passed over while the scan continues below them.
 */
static class EnabledPeripheralNameItemsFilter<T extends TPrphNameItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TPrphNameItem ) {
            if( itm.isEnabled() ) {
                return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
            }
            return TInspList.IInspItemFilter.BREAK_SCAN;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final EnabledPeripheralNameItemsFilter<TPrphNameItem> enabledPeripheralNameItemsFilter = new EnabledPeripheralNameItemsFilter<TPrphNameItem>();


static class EnabledPropertyModelItemsFilter<T extends TInspItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        // A disabled item and its children are left out before its property model is checked;
        // enabled items without a model are skipped.
        if( !itm.isEnabled() ) {
            return TInspList.IInspItemFilter.BREAK_SCAN;
        }
        if( itm.isPropertyModelAssigned() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final EnabledPropertyModelItemsFilter<TInspItem> enabledPropertyModelItemsFilter = new EnabledPropertyModelItemsFilter <TInspItem>();


/**
 * Inherited items are collected without their children; everything else is descended through.
 */
static class InheritedItemsFilter<T extends TInhrItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TInhrItem ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final InheritedItemsFilter<TInhrItem> inheritedItemsFilter = new InheritedItemsFilter<TInhrItem>();


/**
 * A disabled inherited item is not collected and its children are not visited, the same pruning as
 * in EnabledPeripheralNameItemsFilter.
 */
static class InheritedEnabledItemsFilter<T extends TInhrItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TInhrItem ) {
            if( itm.isEnabled() ) {
                return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
            }
            return TInspList.IInspItemFilter.BREAK_SCAN;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final InheritedEnabledItemsFilter<TInhrItem> inheritedEnabledItemsFilter = new InheritedEnabledItemsFilter<TInhrItem>();


/**
 * Link items are collected without their children, and the scan goes on below all other items.
 */
static class LinkItemsFilter<T extends TInhrLinkItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TInhrLinkItem ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final LinkItemsFilter<TInhrLinkItem> linkItemsFilter = new LinkItemsFilter<TInhrLinkItem>();


/**
 * A disabled link item gets SKIP_ITEM, so link items nested under it are still checked.
 */
static class LinkEnabledItemsFilter<T extends TInhrLinkItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TInhrLinkItem && itm.isEnabled() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final LinkEnabledItemsFilter<TInhrLinkItem> linkEnabledItemsFilter = new LinkEnabledItemsFilter <TInhrLinkItem>();


/**
 * ACCEPT_ITEM alone also descends into an accepted peripheral, so peripherals nested in
 * peripherals are collected too.
 */
static class PeripheralItemsFilter<T extends TPrphItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TPrphItem ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final PeripheralItemsFilter<TPrphItem> peripheralItemsFilter = new PeripheralItemsFilter<TPrphItem>();


/**
 * Disabled peripherals are skipped, but their children are still visited.
 */
static class PeripheralEnabledItemsFilter<T extends TPrphItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TPrphItem && itm.isEnabled() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final PeripheralEnabledItemsFilter<TPrphItem> enabledPeripheralItemsFilter = new PeripheralEnabledItemsFilter <TPrphItem>();


/**
 * Prescalers at any depth are collected, those nested in other prescalers included.
 */
static class PrescalerItemsFilter<T extends TPrscItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TPrscItem ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final PrescalerItemsFilter<TPrscItem> prescalerItemsFilter = new PrescalerItemsFilter<TPrscItem>();


/**
 * A disabled prescaler is skipped, but the scan still visits its children.
 */
static class PrescalerEnabledItemsFilter<T extends TPrscItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TPrscItem && itm.isEnabled() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final PrescalerEnabledItemsFilter<TPrscItem> prescalerEnabledItemsFilter = new PrescalerEnabledItemsFilter<TPrscItem>();


/**
 * Collects each frequency item and still descends into it.
 */
static class CpuFrequencyItemsFilter<T extends TCpuFreqItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TCpuFreqItem ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final CpuFrequencyItemsFilter<TCpuFreqItem> cpuFrequencyItemsFilter = new CpuFrequencyItemsFilter<TCpuFreqItem>();


/**
 * Disabled frequency items are skipped, and their children are still visited.
 */
static class CpuFrequencyEnabledItemsFilter<T extends TCpuFreqItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TCpuFreqItem && itm.isEnabled() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final CpuFrequencyEnabledItemsFilter<TCpuFreqItem> cpuFrequencyEnabledItemsFilter = new CpuFrequencyEnabledItemsFilter<TCpuFreqItem>();



/**
 * Only enabled converters are collected; a disabled one is skipped with its children still
 * visited.
 */
static class CpuClockSourceConvertEnabledItemsFilter<T extends TCpuClockSourceConvertItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TCpuClockSourceConvertItem && itm.isEnabled() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final CpuClockSourceConvertEnabledItemsFilter<TCpuClockSourceConvertItem> cpuClockSourceConvertEnabledItemsFilter = new CpuClockSourceConvertEnabledItemsFilter <TCpuClockSourceConvertItem>();


/**
 * Interrupt vector items are collected at any depth, and the scan descends into them as well.
 */
static class InterruptVectorItemsFilter<T extends TIntrItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TIntrItem ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final InterruptVectorItemsFilter<TIntrItem> interruptVectorItemsFilter = new InterruptVectorItemsFilter<TIntrItem>();


/**
 * A disabled vector item is skipped, not pruned.
 */
static class InterruptVectorEnabledItemsFilter<T extends TIntrItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TIntrItem && itm.isEnabled() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final InterruptVectorEnabledItemsFilter <TIntrItem> interruptVectorEnabledItemsFilter = new InterruptVectorEnabledItemsFilter <TIntrItem>();


/**
 * The cast to TEvntName is reached only after instanceof succeeds, because && stops at the first
 * false operand; only names whose identifier type is itINTERRUPT_HANDLER are collected.
 */
static class InterruptHandlerItemsFilter<T extends TEvntName> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TEvntName && ( ( ((TEvntName)itm).getIdentifierType() == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER ) ) ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final InterruptHandlerItemsFilter<TEvntName> interruptHandlerItemsFilter = new InterruptHandlerItemsFilter <TEvntName>();


/**
 * Adds isEnabled as a third condition to the test in InterruptHandlerItemsFilter; every failing
 * item is skipped, with its children still visited.
 */
static class InterruptHandlerEnabledItemsFilter<T extends TEvntName> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if(( (itm instanceof TEvntName)
                && (  (((TEvntName)itm).getIdentifierType() == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER))
                && itm.isEnabled() )) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final InterruptHandlerEnabledItemsFilter<TEvntName> interruptHandlerEnabledItemsFilter = new InterruptHandlerEnabledItemsFilter <TEvntName>();


/**
 *           Choose all first level item children except Groups.
 */
static class FirstLevelItemsFilterWithoutGroups<T extends TInspItem> implements TInspList.IInspItemFilter<T>
{
    /**
     * Example: under the root lie item A, visible group G holding B, and hidden group H holding C.
     * The result is A and C: G stops descent, so B is missed, while H is passed through and C is
     * accepted.
     */
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TGrupPrev ) {
            // The items of a hidden group are visited; those of a visible group are not.
            if( ((TGrupPrev)itm).isGrupItemNotVisible() ) {
                return TInspList.IInspItemFilter.SKIP_ITEM;
            }
            return TInspList.IInspItemFilter.BREAK_SCAN;  // next items are groups
        }
        // A non-group item is accepted without visiting its children.
        return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
    }
}
@NonNull public static final FirstLevelItemsFilterWithoutGroups<TInspItem> firstLevelItemsFilterWithoutGroups = new FirstLevelItemsFilterWithoutGroups<TInspItem>();


/**
 *           Choose all first level GROUP items.
 */
static class FirstLevelGroupsFilter<T extends TGrupPrev> implements TInspList.IInspItemFilter<T>
{
    /**
     * Hidden groups are passed through, so visible groups inside them count as first level. Each
     * visible group is collected without its contents.
     */
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TGrupPrev ) {
            if( ((TGrupPrev)itm).isGrupItemNotVisible() ) {
                return TInspList.IInspItemFilter.SKIP_ITEM;
            }
            return TInspList.IInspItemFilter.ACCEPT_ITEM | TInspList.IInspItemFilter.BREAK_SCAN;
        }
        // A non-group item is not accepted and its children are not visited.
        return  TInspList.IInspItemFilter.BREAK_SCAN; // next items are not groups
    }
}
@NonNull public static final FirstLevelGroupsFilter<TGrupPrev> firstLevelGroupsFilter = new FirstLevelGroupsFilter<TGrupPrev>();


/**
 *           Choose all GROUPs.
 */
static class AllGroupsFilter<T extends TGrupPrev> implements TInspList.IInspItemFilter<T>
{
    /**
     * Collects groups at any depth, groups inside groups included, because ACCEPT_ITEM alone lets
     * the scan keep descending.
     */
    public int accepted( TInspItem itm ) {
        if( itm instanceof TGrupPrev ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final AllGroupsFilter<TGrupPrev> allGroupsFilter = new AllGroupsFilter<TGrupPrev>();


/**
 * Global items are collected at any depth, and the scan also descends into them.
 */
static class AllGlobalsFilter<T extends TGlblItem> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm ) {
        if( itm instanceof TGlblItem ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final AllGlobalsFilter<TGlblItem> allGlobalsFilter = new AllGlobalsFilter<TGlblItem>();


/**
 * Disabled import items are skipped, but their children are still visited.
 */
static class EnabledImportPropertiesFilter<T extends TImportPropFromCpu> implements TInspList.IInspItemFilter<T>
{
    public int accepted( TInspItem itm )
    {
        if( itm instanceof TImportPropFromCpu && itm.isEnabled() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final EnabledImportPropertiesFilter<TImportPropFromCpu> enabledImportPropertiesFilter = new EnabledImportPropertiesFilter<TImportPropFromCpu>();


/**
 *           Choose such items that are possible to display in the table.
 *           Item must have a value to be displayed.
 */

public static class AllItemsDisplayedInTheInspectorTable<T extends TInspItem> implements TInspList.IInspItemFilter<T>
{
    /**
     * An item must have a value and its visibility must allow graphical display. An item that
     * fails either test still has its children scanned.
     */
    public int accepted( TInspItem itm )
    {
        if( itm.getHasValue() && itm.getVisibleIn().canBeDisplayedInGraphical() ) {
            return TInspList.IInspItemFilter.ACCEPT_ITEM;
        }
        return TInspList.IInspItemFilter.SKIP_ITEM;
    }
}
@NonNull public static final AllItemsDisplayedInTheInspectorTable<TInspItem> allItemsDisplayedInTheInspectorTable = new AllItemsDisplayedInTheInspectorTable<TInspItem>();


/**
 *           Disables error beeping; calls nest.
 */
public static void disableBeep( TPE_Sts PE_Sts )
{
    // Each call adds one to Insp_BeepDisabled. Beeping resumes only when enableBeep has brought
    // the count back to 0: two disableBeep calls and one enableBeep leave 1, still silent.
    PE_Sts.Insp_BeepDisabled ++;
}

/**
 *           Re-enables error beeping.
 */
public static void enableBeep( TPE_Sts PE_Sts )
{
    // The count stops at 0, so an extra enableBeep does nothing, and it cannot cancel a later
    // disableBeep in advance.
    if( PE_Sts.Insp_BeepDisabled > 0 ) {
        PE_Sts.Insp_BeepDisabled --;
    }
}

/**
 *           Beeps. System Beep.
 */
public static void error_Beep()
{
    Toolkit.getDefaultToolkit().beep();
}

/**
 *           Beeps on error, or records the beep while beeping is disabled.
 */
public static void errorBeep( TPE_Sts PE_Sts )
{
    // While the count is above 0 the beep is dropped and only Insp_DisabledBeepOccured is set;
    // nothing here clears that flag or plays the beep later.
    if( PE_Sts.Insp_BeepDisabled == 0 ) {
        error_Beep();
    } else {
        PE_Sts.Insp_DisabledBeepOccured = true;
    }
}

/**
 *           Registers given type specification in type specifications list
 *           @return <b>True</b> if registration was successful, <b>False</b>  if registration failed.
 */
public static boolean registerTypeSpec( @NonNull TPE_Sts peSts, @NonNull  String typeSpecName, @NonNull   TTypeSpec typeSpec )
{
    // These checks run only with assertions enabled; without them an empty name is not rejected
    // here.
    assert peSts != null && typeSpecName != null && typeSpecName.length() > 0 && typeSpec != null;

    boolean Result = false;

    // A name that is already listed makes the call return false and leaves both the list and
    // typeSpec unchanged.
    Result = ( peSts.TypeSpecList.indexOf(typeSpecName) < 0 );

    if( Result ) {
        // The spec must be unnamed or already carry this name. It then records its own key, which
        // lets get_TypeSpecName answer without searching the list.
        assert typeSpec.prefixedTypeName == null || typeSpec.prefixedTypeName.equals(typeSpecName);
        typeSpec.prefixedTypeName = typeSpecName;
        peSts.TypeSpecList.addObject(typeSpecName, typeSpec);
    }
    return Result;
}

/**
 *           Renames type specification.
 *           @return True, if rename was successful.
 */
public static boolean renameTypeSpec( @NonNull TPE_Sts peSts, @NonNull  String oldTypeSpecName, @NonNull  String newTypeSpecName )
{
    assert oldTypeSpecName != null && oldTypeSpecName.length() > 0 && newTypeSpecName != null && newTypeSpecName.length() > 0;

    // Returns false, with nothing changed, when oldTypeSpecName is not listed; newTypeSpecName is
    // not checked against names already in the list.
    int index = peSts.TypeSpecList.indexOf(oldTypeSpecName);
    if( index >= 0 ) {
        TTypeSpec typeSpec = (TTypeSpec) peSts.TypeSpecList.getObject(index);
        assert typeSpec != null;
        // Sorting is switched off while the string at index is replaced in place, then switched
        // back on, so the list returns to sorted mode holding the new name.
        peSts.TypeSpecList.setSorted(false);
        peSts.TypeSpecList.put(index, newTypeSpecName);
        // The spec at that index must carry the old name, set by registerTypeSpec or by an earlier
        // rename; it is updated so it stays equal to its list key.
        assert oldTypeSpecName.equals(typeSpec.prefixedTypeName);
        typeSpec.prefixedTypeName = newTypeSpecName;
        peSts.TypeSpecList.setSorted(true);
        return( true );
    }
    return( false );
}

/**
 *           Loads type specifications from a storage
 */
public static void load_TypeSpec( @NonNull TPE_Sts peSts, @NonNull  TAbstractStorage strg, @NonNull   String prefixTypeName, @NonNull  String srcFileName )
{
    // Reused buffer for building the text of a wrapped exception.
    StringBuffer msg = new StringBuffer();
    String typeSpecName;
    String delphiClassName;
    TTypeSpec typeSpec;

    // TypeSpecCount reads as -1 when absent, and the loop then runs until no further Type section
    // can be read. A positive count stops after that many sections, skipped ones included, and 0
    // reads none. Example: a count of 2 reads two sections and stops, even if a third one follows.
    int count = strg.loadInt32("TypeSpecCount", -1);
    while( count > 0 || count == -1 ) {
        // When no Type section is found where one is expected, loading ends quietly, even if count
        // is still above zero.
        if( !(strg.loadCorrectSection("Type")) ) {
            return;
        }

        delphiClassName = strg.loadString("Type", "");
        typeSpecName = strg.loadString("Name", "");

        // A section with no class name or no type name is skipped whole, and it still uses up one
        // from the count.
        if( ((delphiClassName.length() == 0) || (typeSpecName.length() == 0)) ) {
            strg.skipUntilSectionEnd("", "Type");
            if( count > 0 ) {
                -- count;
            }
            continue;
        }

        // Keys are the prefix plus the name that was read: prefix "X_" with Name "Timer" looks up,
        // and later registers, "X_Timer".
        typeSpec = get_TypeSpec(peSts, prefixTypeName + typeSpecName);
        if( typeSpec != null ) {
            // The duplicate note is written only in CDE debug mode, and only when the earlier spec
            // came from another file; file names are compared ignoring case.
            if( PEDebug.isCDEdebug() && !(typeSpec.fromFileName.equalsIgnoreCase(srcFileName)) ) {
                Utils_Console.logConsole_CDE("Duplicated typename: \"" + typeSpecName + "\"" + " in files: " + typeSpec.fromFileName +
                        " and " + srcFileName);
            }

            // an existing type of the same name but another class is renamed out of the way
            if( !typeSpec.getDelphiClassName().equals(delphiClassName) ) {
                // Example: an existing "X_Timer" of another class becomes "Dupl@@X_Timer" and
                // stays in the list, freeing "X_Timer" for the new spec.
                renameTypeSpec(peSts, prefixTypeName + typeSpecName, "Dupl@@" + prefixTypeName + typeSpecName);
                typeSpec = null;
            }
        }

        try {
            // Same name and same class: the section is loaded into the spec object that already
            // exists, not into a new one.
            if( typeSpec != null ) {
                typeSpec.loadSpec(strg, srcFileName + "\\" + typeSpecName );
            } else {

                // The spec is created from the class name stored in the section; a class that is
                // not a TTypeSpec throws ClassCastException, which the catch below handles.
                typeSpec = (TTypeSpec) ClassRegistration.createNewClass(delphiClassName);

                // fromFileName is set before loading, so a later duplicate check can name the file
                // this spec came from.
                typeSpec.fromFileName = srcFileName;
                typeSpec.loadSpec(strg, srcFileName + "\\" + typeSpecName );

                if( !registerTypeSpec(peSts, prefixTypeName + typeSpecName, typeSpec) ) {
                    DelphiSystem.Assert(false, "load_TypeSpec: type registration failed");
                }
            }
        } catch( Exception Ex ) {
            // Any exception from creating, loading or registering is rethrown as an
            // ExceptionDelphi whose text is the original message followed by the type name, and
            // loading stops there.
            PEDebug.printStackTraceForDebug(Ex);
            msg.setLength(0);
            msg.append(Ex.getMessage());
            throw ExceptionDelphi.Create(msg + "during loading type \"" + typeSpecName + "\"");
        }

        // Consumes whatever loadSpec left of the section, so the next pass starts at the following
        // Type section.
        strg.skipUntilSectionEnd("", "Type");

        if( count > 0 ) {
            -- count;
        }

    }
}

/**
 *           Saves type specifications to a storage
 */
public static void save_TypeSpec( TPE_Sts PE_Sts, TAbstractStorage Strg ) {
    TTypeSpec typeSpec;

    // The count is written only to a TStringsStorage. With any other storage, load_TypeSpec reads
    // -1 and stops at the first Type section it cannot find.
    if( Strg instanceof TStringsStorage) {
        Strg.saveInteger("TypeSpecCount", PE_Sts.TypeSpecList.count());
    }

    // Writes specs in list order. Name gets the list key, which already holds any prefix, while
    // load_TypeSpec adds its prefixTypeName to what it reads, so a key keeps its exact text only
    // when it is loaded back with an empty prefix.
    for( int Idx = 0; Idx <= ( PE_Sts.TypeSpecList.count() - 1); ++ Idx )  {
        typeSpec = (TTypeSpec ) PE_Sts.TypeSpecList.getObject( Idx );

        // Each spec gets its own Type section, holding the class in Type and the key in Name, the
        // two entries load_TypeSpec needs before it calls loadSpec.
        Strg.saveSection("Type", true);
        Strg.saveString("Type", typeSpec.getDelphiClassName());
        Strg.saveString("Name", PE_Sts.TypeSpecList.get(Idx));
        typeSpec.saveSpec(Strg);
        Strg.saveSectionEnd("", "Type", true);
    }
}

/**
 *           Returns selected by prefix type specification pointer.
 *           @param typeSpecName is a name with prefix included.     @return A matched type specification pointer or null.
 */

@Nullable public static TTypeSpec get_TypeSpec( TPE_Sts peSts, String typeSpecName )
{
    TTypeSpec Result;

    Result = null;

    // A negative index means the name is absent and gives null. The name must include the prefix
    // used at registration.
    int Idx = peSts.TypeSpecList.find_Java(typeSpecName);

    if( Idx >= 0 ) {
        Result = (TTypeSpec) peSts.TypeSpecList.getObject(Idx);
    }

    return Result;
}




/**
 *           Returns name of type specification.
 *           @param typeSpec pointer of type specification which name should be returned     @return The stringified type specification name.
 */
@Deprecated
public static String get_TypeSpecName( TPE_Sts peSts, TTypeSpec typeSpec )
{
    String Result;

    // null yields an empty string. A non-empty prefixedTypeName is returned without a search;
    // otherwise the spec is looked up as an object in the list, and an unlisted spec also yields
    // an empty string.
    if( typeSpec == null ) {
        Result = "";
        return Result;
    }

    if( typeSpec.prefixedTypeName != null && typeSpec.prefixedTypeName.length() > 0 ) {
        Result = typeSpec.prefixedTypeName;
        return Result;
    }

    int Idx = peSts.TypeSpecList.indexOfObject(typeSpec);
    if( Idx < 0 ) {
        Result = "";
    } else {
        Result = peSts.TypeSpecList.get(Idx);
    }

    return Result;
}


/**
 *           Creates and returns list of type specifications.
 *           @return Created list of type specifications.
 */
@Deprecated
public static TStringList get_TypeSpecs( TPE_Sts peSts )
{
    // Returns a new list object, filled from TypeSpecList by assign, so adding or removing entries
    // in it does not change TypeSpecList.
    TStringList Result = new TStringList();

    Result.assign(peSts.TypeSpecList);

    return Result;
}


public static void Insp_initialization()
{
    // 0x3F & 0x11 = 0x11: the INSPII_OK icon with no option bits. The constant expression fits in
    // a short, so no cast is needed.
    InspDefaultStatusSign = ( INSPII_ICON_MASK & INSPII_OK );
}

public static void Insp_finalization() {
}

/**
 * @deprecated use {@link #initializeModule()} instead.
 * @param _args
 */
@Deprecated
public static void main( String[] _args )
{
    initializeModule();
}

public static void initializeModule()
{
    // The flag is set before any dependency runs, so a dependency that calls back into
    // initializeModule returns at once instead of recursing.
    if( Insp_loaded ) {
        return;
    }

    Insp_loaded = true;

    // initialize module-level variables
    SYSTEM.InitArray(ITEM_LEVEL_2_IDSTR);
    SYSTEM.InitArray(ITEM_VIEW_MODE_2_NAME);
    // Each dependent module is initialized in this fixed order, and only on the first call.
    SYSTEM.initializeModule();
    Classes.initializeModule();
    PEtypes.initializeModule();
    UtilsArrays.initializeModule();
    Utils_Console.initializeModule();
    Utils_Text.initializeModule();
    Utils_StorageTxt.initializeModule();
    TPE_Sts.initializeModule();
    Utils_System.initializeModule();
    Hw_Items.initializeModule();
    Tmg_Items.initializeModule();
    Utils.initializeModule();
    ComponentItems.initializeModule();
    Macros.initializeModule();
    ErrorAdapter.initializeModule();
    Config.initializeModule();
    Beans.initializeModule();
    CpuComponents.initializeModule();
    Project.initializeModule();
    Cnfgrtns.initializeModule();
    CPUindex.initializeModule();
    SysUtils.initializeModule();
    Utils_StrList.initializeModule();
    Utils_XML_Cnv.initializeModule();
    InspItms.initializeModule();
    Utils_Mem.initializeModule();
    Cmpnts.initializeModule();

    // These texts equal each level's storageId; itlHIDDEN, for example, gets "@ HIDDEN @".
    ITEM_LEVEL_2_IDSTR[TItemLevel.itlBASIC.ordinal()] = "BASIC";
    ITEM_LEVEL_2_IDSTR[TItemLevel.itlADVANCED.ordinal()] = "ADVANCED";
    ITEM_LEVEL_2_IDSTR[TItemLevel.itlHIDDEN.ordinal()] = "@ HIDDEN @";
    // Slots 0 to 3 follow TViewItemLevel ordinals, and all four slots of the array are set here.
    ITEM_VIEW_MODE_2_NAME[TViewItemLevel.itvlBASIC.ordinal()] = "BASIC";
    ITEM_VIEW_MODE_2_NAME[TViewItemLevel.itvlADVANCED.ordinal()] = "ADVANCED";
    ITEM_VIEW_MODE_2_NAME[TViewItemLevel.itvlFULL.ordinal()] = "# FULL #";
    ITEM_VIEW_MODE_2_NAME[TViewItemLevel.itvlFULL_NO_CPU_SPEC.ordinal()] = "# FULL (NO CPU) #";

}

}
