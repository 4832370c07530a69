/*
 * Registers inspector item class names with a runtime class registry, defines the enums that
 * method, event and condition items use, and holds lookup tables indexed by enum ordinal.
 * initializeModule fills those tables once, after first initializing a fixed list of other
 * modules. Until it runs, the string tables hold Java's default nulls and the selection and
 * visibility tables hold nulls and false. replaceInternSyntaxAndModuleName and
 * defineMtdEvntHint_MaxLen prepare text: the first expands placeholders in a buffer in place, and
 * the second shortens a hint before binding it as a macro define.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.components.Progs;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.help.CPUindex;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.IdeaTypes;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.UtilsArrays;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.Contnrs;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class ComponentItems
{

/**
 * Guard for initializeModule. It is set to true before any dependent module is initialized, so a
 * second call, including one reached again from inside that chain, returns at once even if the
 * tables below are not yet filled.
 */
static boolean  BeanItems_loaded = false;
/**
 * Maps each of the 15 short type names to its fully qualified class name, so the registry can find
 * the class from the short name alone.
 */
public static void ComponentItems_initialization()
{
	ClassRegistration.registerClass("TMthdItem", "com.lorridor.core.inspector.items.TMthdItem");
	ClassRegistration.registerClass("TEvntItem", "com.lorridor.core.inspector.items.TEvntItem");
	ClassRegistration.registerClass("TEvntName", "com.lorridor.core.inspector.items.TEvntName");
	ClassRegistration.registerClass("TEvntMdleNameItem", "com.lorridor.core.inspector.items.TEvntMdleNameItem");
	ClassRegistration.registerClass("TCompNameItem", "com.lorridor.core.inspector.items.TCompNameItem");
	ClassRegistration.registerClass("TPrphNameItem", "com.lorridor.core.inspector.items.TPrphNameItem");
	ClassRegistration.registerClass("TSpeedItem", "com.lorridor.core.inspector.items.TSpeedItem");
	ClassRegistration.registerClass("TCpuCondGrupItem", "com.lorridor.core.inspector.items.TCpuCondGrupItem");
	ClassRegistration.registerClass("TCpuPrphFeatureCondGrupItem", "com.lorridor.core.inspector.items.TCpuPrphFeatureCondGrupItem");
	ClassRegistration.registerClass("TOperSystCondGrupItem", "com.lorridor.core.inspector.items.TOperSystCondGrupItem");
	ClassRegistration.registerClass("TPEverCondGrupItem", "com.lorridor.core.inspector.items.TPEverCondGrupItem");
	ClassRegistration.registerClass("TImportPropFromCpu", "com.lorridor.core.inspector.items.TImportPropFromCpu");
	ClassRegistration.registerClass("TInPEinvisibleGroup", "com.lorridor.core.inspector.items.TInPEinvisibleGroup");
	ClassRegistration.registerClass("TIncludeItem", "com.lorridor.core.inspector.items.TIncludeItem");
	ClassRegistration.registerClass("TInitCodeItem", "com.lorridor.core.inspector.items.TInitCodeItem");
}


/**
 * Each constant carries the identifier type used to validate the name, the storage id written to
 * and read from stored data, and a short text for display.
 */
public enum TEventNameIdentType
{
itEVENT_HANDLER ( Config.TIdentifierType.idtSRCIDENT, "EVNT", "Event name" ),
itINTERRUPT_HANDLER ( Config.TIdentifierType.idtSRCIDENT, "INTR", "Name of interrupt service routine" ),
itUSER_MODULE ( Config.TIdentifierType.idtFILENAME, "USER", "User module name" ),
itMODULE ( Config.TIdentifierType.idtFILENAME, "MODULE", "Module name" ),
itIDENTIFIER ( Config.TIdentifierType.idtSRCIDENT, "IDEnTIFIER", "Value (identifier)" ),
itUNIQUE_IDENTIFIER ( Config.TIdentifierType.idtSRCIDENT, "UNIQ_IDENT", "Value (unique identifier)" );


TEventNameIdentType(Config.TIdentifierType identifierType, String storageId, String shortDescription)
{
	this.identifierType = identifierType;
	this.storageId = storageId;
	this.shortDescription = shortDescription;
}

public Config.TIdentifierType getIdentifierType()
{
	return identifierType;
}

public String getShortDescription()
{
	return shortDescription;
}

public String getStorageId()
{
	return storageId;
}

/**
 * Linear search by exact, case-sensitive match on the storage id, for example "INTR" gives
 * itINTERRUPT_HANDLER. An unknown id, or null, falls through and returns defaultValue, because
 * equals(null) is false for every constant.
 */
public static TEventNameIdentType string2enum(final String storageId, final TEventNameIdentType defaultValue )
{
	for(TEventNameIdentType eventIdentType : TEventNameIdentType.values())
		if(eventIdentType.getStorageId().equals(storageId) ) return eventIdentType;
	
	return defaultValue;
}

/**
 * Calling next() on the last constant, or prev() below on the first one, throws
 * ArrayIndexOutOfBoundsException because neither method wraps around.
 */
public TEventNameIdentType next()
{ return TEventNameIdentType.values()[ordinal()+1]; }
       
public TEventNameIdentType prev()
{ return TEventNameIdentType.values()[ordinal()-1]; }
       
public static TEventNameIdentType first()
{ return TEventNameIdentType.values()[0]; }
       
/**
 * The comparison helpers that follow compare declaration positions only; X may belong to any enum
 * type, and a null X throws NullPointerException.
 */
public static TEventNameIdentType last()
{ return TEventNameIdentType.values()[TEventNameIdentType.values().length - 1]; }
         /* relational operations */
       
public boolean isLssThan(Enum<?> X)
{ if(ordinal() < X.ordinal()) return true;
  else return false; }
       
/**
 * Like isLssThan above, these return the ordinal comparison directly, so reordering the constants
 * changes every result.
 */
public boolean isLeqThan(Enum<?> X)
{ if(ordinal() <= X.ordinal()) return true;
  else return false; }
       
public boolean isGtrThan(Enum<?> X)
{ if(ordinal() > X.ordinal()) return true;
  else return false; }
       
public boolean isGeqThan(Enum<?> X)
{ if(ordinal() >= X.ordinal()) return true;
  else return false; }	

/**
 * Set once by the constructor and only read through the getters.
 */
private Config.TIdentifierType identifierType;
private String shortDescription;
private String storageId;

};




/**
 * MthdEvntIntfMode2Str is indexed by these ordinals, so adding or reordering a constant also needs
 * a matching entry in initializeModule, or its slot stays without a name.
 */
public enum TMthdEvntIntfMode
{
meiALWAYS_REQUIRED,
meiREQUIRED_IF_EXIST,
meiOPTIONAL_MUST_EXIST,
meiOPTIONAL_IF_EXIST,
meiOWNER_MUST_EXIST,
meiOWNER_IF_EXIST,
meiSAME_AS_OWNER,
meiUNDEFINED;

   /* next operations */
       
public TMthdEvntIntfMode next()
{ return TMthdEvntIntfMode.values()[ordinal()+1]; }
       
public TMthdEvntIntfMode prev()
{ return TMthdEvntIntfMode.values()[ordinal()-1]; }
       
public static TMthdEvntIntfMode first()
{ return TMthdEvntIntfMode.values()[0]; }
       
public static TMthdEvntIntfMode last()
{ return TMthdEvntIntfMode.values()[TMthdEvntIntfMode.values().length - 1]; }
         /* relational operations */
       
public boolean isLssThan(Enum<?> X)
{ if(ordinal() < X.ordinal()) return true;
  else return false; }
       
public boolean isLeqThan(Enum<?> X)
{ if(ordinal() <= X.ordinal()) return true;
  else return false; }
       
public boolean isGtrThan(Enum<?> X)
{ if(ordinal() > X.ordinal()) return true;
  else return false; }
       
public boolean isGeqThan(Enum<?> X)
{ if(ordinal() >= X.ordinal()) return true;
  else return false; }	
};

/**
 * Has the same navigation and ordinal comparison helpers as the other enums here; the declaration
 * order decides their results.
 */
public enum TMthdEvntMode
{meDEFAULT,
meALWAYS_REQUIRED,
meSETTINGS;

public TMthdEvntMode next()
{ return TMthdEvntMode.values()[ordinal()+1]; }
       
public TMthdEvntMode prev()
{ return TMthdEvntMode.values()[ordinal()-1]; }
       
public static TMthdEvntMode first()
{ return TMthdEvntMode.values()[0]; }
       
public static TMthdEvntMode last()
{ return TMthdEvntMode.values()[TMthdEvntMode.values().length - 1]; }
         /* relational operations */
       
public boolean isLssThan(Enum<?> X)
{ if(ordinal() < X.ordinal()) return true;
  else return false; }
       
public boolean isLeqThan(Enum<?> X)
{ if(ordinal() <= X.ordinal()) return true;
  else return false; }
       
public boolean isGtrThan(Enum<?> X)
{ if(ordinal() > X.ordinal()) return true;
  else return false; }
       
public boolean isGeqThan(Enum<?> X)
{ if(ordinal() >= X.ordinal()) return true;
  else return false; }	
}; 


/**
 * MthdEvntScope2Str holds the text for each constant, filled by ordinal in initializeModule.
 */
public enum TMthdEvntScope
{mePRIVATE,
meOVERRIDE,
mePUBLISHED;

public TMthdEvntScope next()
{ return TMthdEvntScope.values()[ordinal()+1]; }
       
public TMthdEvntScope prev()
{ return TMthdEvntScope.values()[ordinal()-1]; }
       
public static TMthdEvntScope first()
{ return TMthdEvntScope.values()[0]; }
       
public static TMthdEvntScope last()
{ return TMthdEvntScope.values()[TMthdEvntScope.values().length - 1]; }
         /* relational operations */
       
public boolean isLssThan(Enum<?> X)
{ if(ordinal() < X.ordinal()) return true;
  else return false; }
       
public boolean isLeqThan(Enum<?> X)
{ if(ordinal() <= X.ordinal()) return true;
  else return false; }
       
public boolean isGtrThan(Enum<?> X)
{ if(ordinal() > X.ordinal()) return true;
  else return false; }
       
public boolean isGeqThan(Enum<?> X)
{ if(ordinal() >= X.ordinal()) return true;
  else return false; }	
};


/**
 * OS_CONDITION_2_IDSTR holds the id string for each of the two constants, assigned by ordinal in
 * initializeModule.
 */
public enum TOperSystCondition
{oscCONTENT_AVAILABLE_IF_OS_SELECTED,
oscCONTENT_AVAILABLE_IF_OS_NOT_SELECTED;

public TOperSystCondition next()
{ return TOperSystCondition.values()[ordinal()+1]; }
       
public TOperSystCondition prev()
{ return TOperSystCondition.values()[ordinal()-1]; }
       
public static TOperSystCondition first()
{ return TOperSystCondition.values()[0]; }
       
public static TOperSystCondition last()
{ return TOperSystCondition.values()[TOperSystCondition.values().length - 1]; }
         /* relational operations */
       
public boolean isLssThan(Enum<?> X)
{ if(ordinal() < X.ordinal()) return true;
  else return false; }
       
public boolean isLeqThan(Enum<?> X)
{ if(ordinal() <= X.ordinal()) return true;
  else return false; }
       
public boolean isGtrThan(Enum<?> X)
{ if(ordinal() > X.ordinal()) return true;
  else return false; }
       
public boolean isGeqThan(Enum<?> X)
{ if(ordinal() >= X.ordinal()) return true;
  else return false; }	
};

/**
 * Has the same ordinal-based helpers as the enums above; next() on rbiNO and prev() on rbiALWAYS
 * throw.
 */
public enum TRequiredByInterface
{rbiALWAYS,
          rbiNEVER,
          rbiERROR_IF_NOT_SEL,
          rbiNO;

public TRequiredByInterface next()
{ return TRequiredByInterface.values()[ordinal()+1]; }
       
public TRequiredByInterface prev()
{ return TRequiredByInterface.values()[ordinal()-1]; }
       
public static TRequiredByInterface first()
{ return TRequiredByInterface.values()[0]; }
       
public static TRequiredByInterface last()
{ return TRequiredByInterface.values()[TRequiredByInterface.values().length - 1]; }
         /* relational operations */
       
public boolean isLssThan(Enum<?> X)
{ if(ordinal() < X.ordinal()) return true;
  else return false; }
       
public boolean isLeqThan(Enum<?> X)
{ if(ordinal() <= X.ordinal()) return true;
  else return false; }
       
public boolean isGtrThan(Enum<?> X)
{ if(ordinal() > X.ordinal()) return true;
  else return false; }
       
public boolean isGeqThan(Enum<?> X)
{ if(ordinal() >= X.ordinal()) return true;
  else return false; }	

};

/**
 * Upper bound used by defineMtdEvntHint_MaxLen. A cut hint, including its "...", never exceeds
 * this length.
 */
public static final int maxdefHINT_LENGTH = 80;



/**
 * First lets SimpleSyntax.replaceInternSyntax expand the internal syntax, then replaces every
 * "%'ModuleName'" token with CompName. Text is a mutable buffer and is rewritten in place, so the
 * caller sees the result in the same object.
 */
public static void replaceInternSyntaxAndModuleName(StringBuffer Text, String CompName, String UserMethodName)
{
	StringBuilder tmpStr = new StringBuilder();
        int pos = 0;
	
	SimpleSyntax.replaceInternSyntax(Text,"",CompName,UserMethodName);
	while(true)
	{
		// indexOf is 0-based and gives -1 when the token is missing; adding 1 turns this into a
		// 1-based position where 0 means not found. For "a%'ModuleName'b", indexOf is 1, so pos is
		// 2.
		pos = 1 + Text.indexOf(("%'ModuleName'"));
		if(pos <= 0)
			break;
		// tmpStr is reused on each pass, so it must be emptied before the next rebuild.
		tmpStr.setLength(0);
		// Takes the pos-1 characters before the token, "a" in the example above.
		tmpStr.append(SYSTEM.Copy(Text,1,pos - 1));
		tmpStr.append(CompName);
		// The token is 13 characters long, so pos+13 is the 1-based position just after it: 15 in
		// the example, which copies "b" and gives "a" + CompName + "b".
		tmpStr.append(SYSTEM.Copy(Text,pos + 13,Text.length()));
		// Copies the rebuilt text back into the caller's buffer, so the next indexOf searches the
		// updated text.
		Text.setLength(0);
		Text.append(tmpStr);
	}
};


/**
 * Binds Symbol to HintStr. A hint longer than maxdefHINT_LENGTH is cut at a space where one can be
 * found and gets "..." appended; a hint of exactly 80 characters stays unchanged. A null HintStr
 * throws on length().
 */
public static void defineMtdEvntHint_MaxLen(TMP_Bindings mpBinding, @NonNull String Symbol, String HintStr)
{
	int HintEnd = 0;
	
	if(HintStr.length() > maxdefHINT_LENGTH)
	{
		// Starts at 78 so that the copied part plus "..." fits in 80: if charAt(77) is a space, 77
		// characters are kept, and 77 + 3 = 80.
		HintEnd = maxdefHINT_LENGTH - 2;
		// Walks back until the character at 0-based index HintEnd-1 is a space, but not below half
		// the limit. With a 100-character hint whose only space in range is at index 59, the loop
		// stops at 60. With no space in range, it stops at 40.
		while((HintEnd > ((maxdefHINT_LENGTH / 2)))  && HintStr.charAt(HintEnd - 1) != ' ')
		    HintEnd--;
		// Keeps HintEnd-1 characters, which is the text before the space. In the example this is
		// 59 characters plus "...", 62 in all. Without a space the result is 39 characters plus
		// "...".
		mpBinding.addDefine(Symbol,SYSTEM.Copy(HintStr,1,HintEnd - 1) + ("..."));
	}
	else
		mpBinding.addDefine(Symbol,HintStr);
};

@NonNull
public static final String          EVENT_NAME_ITEM_SYMBOL = "Name";
@NonNull
public static final String          EVENT_PRIORITY_ITEM_SYMBOL = "Priority";

/**
 * Both tables are indexed by enum ordinal and filled in initializeModule.
 */
public static String[] MthdEvntIntfMode2Str = new String[TMthdEvntIntfMode.values().length];
public static String[] MthdEvntScope2Str = new String[TMthdEvntScope.values().length] ;

/**
 * Filled in initializeModule: row 0 holds selNO and selYES, row 1 holds selNEVER and selALWAYS,
 * and the second index picks within the row.
 */
@Deprecated 
static PEtypes.TSelection[][] SET_TO_SEL = new PEtypes.TSelection[2][2];
/**
 * Index 0 gives selNO and index 1 gives selYES.
 */
@Deprecated 
static PEtypes.TSelection[] BOOL_TO_SEL = new PEtypes.TSelection[2];
static String[] OS_CONDITION_2_IDSTR = new String[TOperSystCondition.values().length];

/**
 * A description and a visibility flag for each TPEversion, both indexed by ordinal. The visibility
 * flag is false for peverMCU_INIT and peverNON_MCU_INIT and true for the other eight assigned
 * versions.
 */
static String[] PE_VER_COND_GROUP_ITEM_COND_DESCR = new String[PEtypes.TPEversion.values().length];
static boolean[] PE_VER_COND_GROUP_ITEM_COND_VISIBLE = new boolean[PEtypes.TPEversion.values().length];

/**
 * These strings repeat the descriptions passed to the TEventNameIdentType constants, so editing
 * one copy does not change the other.
 */
@NonNull
private static final String EVENT_HANDLER_NAME = "Event name";
@NonNull      
private static final String INTERRUPT_HANDLER_NAME = "Name of interrupt service routine";
@NonNull      
private static final String USER_MODULE_NAME = "User module name";
@NonNull      
private static final String MODULE_NAME = "Module name";
@NonNull      
private static final String IDENTIFIER_NAME = "Value (identifier)";
@NonNull      
private static final String UNIQUE_IDENTIFIER_NAME = "Value (unique identifier)";
/**
 * These repeat the storage ids that string2enum matches, so a change here does not reach the enum.
 */
@NonNull      
private static final String EVENT_HANDLER_STORAGE_ID = "EVNT";
@NonNull      
private static final String INTERRUPT_HANDLER_STORAGE_ID = "INTR";
@NonNull      
private static final String USER_MODULE_STORAGE_ID = "USER";
@NonNull      
private static final String MODULE_STORAGE_ID = "MODULE";
@NonNull      
private static final String IDENTIFIER_STORAGE_ID = "IDEnTIFIER";
@NonNull      
private static final String UNIQUE_IDENTIFIER_STORAGE_ID = "UNIQ_IDENT";

/**
 * The extension includes its leading dot.
 */
@NonNull 
public static final String TPS_EXT = ".tps";    

/**
 * Only runs initializeModule, so it has the same one-time effect.
 */
@Deprecated
public static void main(String[] args)
{
	initializeModule();
}

/**
 * Does its work once per class load, guarded by BeanItems_loaded. It initializes the listed
 * modules in their fixed order, then fills every lookup table of this class.
 */
public static void initializeModule()
{
    if(BeanItems_loaded) return;
    BeanItems_loaded = true;

    // Runs before the tables are filled below, so every entry that is assigned later replaces
    // whatever InitArray left. The visibility table and the two selection tables are not passed to
    // it.
    SYSTEM.InitArray(MthdEvntIntfMode2Str);
    SYSTEM.InitArray(MthdEvntScope2Str);
    SYSTEM.InitArray(OS_CONDITION_2_IDSTR);
    SYSTEM.InitArray(PE_VER_COND_GROUP_ITEM_COND_DESCR);
    
    // Initialize referenced classes
    SYSTEM.initializeModule();
    // Every module this code refers to is initialized here, before any table is filled; the calls
    // run in the order they are listed.
    Classes.initializeModule();
    Contnrs.initializeModule();
    Utils.initializeModule();
    Utils_StrList.initializeModule();
    Utils_Console.initializeModule();
    Utils_StorageTxt.initializeModule();
    Insp.initializeModule();
    InspItms.initializeModule();
    Config.initializeModule();
    Cnfgrtns.initializeModule();
    Cmpnts.initializeModule();
    Macros.initializeModule();
    PEtypes.initializeModule();
    TPE_Sts.initializeModule();
    UtilsArrays.initializeModule();
    Utils_System.initializeModule();
    DevsProc.initializeModule();
    Beans.initializeModule();
    Hw_Items.initializeModule();
    HwEx_Items.initializeModule();
    InhrItms.initializeModule();
    OthrItms.initializeModule();
    PE_Compiler.initializeModule();
    SimpleSyntax.initializeModule();
    Messgs.initializeModule();
    Utils_Convert.initializeModule();
    IdeaTypes.initializeModule();
    Progs.initializeModule();
    ErrorAdapter.initializeModule();
    CpuComponents.initializeModule();
    Project.initializeModule();
    CPUindex.initializeModule();
    SysUtils.initializeModule();
    Utils_Text.initializeModule();
    Utils_XML_Cnv.initializeModule();
    Utils_Files.initializeModule();
    Devices.initializeModule();
    CompntUtils.initializeModule();
    Names.initializeModule();
    Idea2Text.initializeModule();
    
    // Entries are stored by ordinal, not by position in the enum, so the mapping stays correct if
    // the enum constants are reordered.
    MthdEvntIntfMode2Str[TMthdEvntIntfMode.meiALWAYS_REQUIRED.ordinal()] = "meiAlwReq_!Exist";
    MthdEvntIntfMode2Str[TMthdEvntIntfMode.meiREQUIRED_IF_EXIST.ordinal()] = "meiAlwReq_?Exist";
    MthdEvntIntfMode2Str[TMthdEvntIntfMode.meiOPTIONAL_MUST_EXIST.ordinal()] = "meiOptReq_!Exist";
    MthdEvntIntfMode2Str[TMthdEvntIntfMode.meiOPTIONAL_IF_EXIST.ordinal()] = "meiOptReq_?Exist";
    MthdEvntIntfMode2Str[TMthdEvntIntfMode.meiOWNER_MUST_EXIST.ordinal()] = "meiAsOwnr_!Exist";
    MthdEvntIntfMode2Str[TMthdEvntIntfMode.meiOWNER_IF_EXIST.ordinal()] = "meiAsOwnr_?Exist";
    MthdEvntIntfMode2Str[TMthdEvntIntfMode.meiSAME_AS_OWNER.ordinal()] = "mei?SameAsOwner";
    MthdEvntIntfMode2Str[TMthdEvntIntfMode.meiUNDEFINED.ordinal()] = "meiUNDEFINED";
    MthdEvntScope2Str[TMthdEvntScope.mePRIVATE.ordinal()] = "PRIVATE";
    MthdEvntScope2Str[TMthdEvntScope.meOVERRIDE.ordinal()] = "OVERRIDE";
    MthdEvntScope2Str[TMthdEvntScope.mePUBLISHED.ordinal()] = "PUBLISHED";
    // Fills both selection tables used to convert flag pairs and booleans to PEtypes.TSelection
    // values.
    SET_TO_SEL[0][0] = PEtypes.TSelection.selNO;
    SET_TO_SEL[0][1] = PEtypes.TSelection.selYES;
    SET_TO_SEL[1][0] = PEtypes.TSelection.selNEVER;
    SET_TO_SEL[1][1] = PEtypes.TSelection.selALWAYS;
    BOOL_TO_SEL[0] = PEtypes.TSelection.selNO;
    BOOL_TO_SEL[1] = PEtypes.TSelection.selYES;
    // The id strings for the two operating-system conditions.
    OS_CONDITION_2_IDSTR[TOperSystCondition.oscCONTENT_AVAILABLE_IF_OS_SELECTED.ordinal()] = "IF_OS_SELECTED";
    OS_CONDITION_2_IDSTR[TOperSystCondition.oscCONTENT_AVAILABLE_IF_OS_NOT_SELECTED.ordinal()] = "IF_OS_NOT_SELECTED";
    // The descriptions name the product mode or integration that each TPEversion stands for.
    PE_VER_COND_GROUP_ITEM_COND_DESCR[PEtypes.TPEversion.peverSTAND_ALONE.ordinal()] = "in Processor Expert Stand-Alone";
    PE_VER_COND_GROUP_ITEM_COND_DESCR[PEtypes.TPEversion.peverCW_PLUGIN.ordinal()] = "in Processor Expert CodeWarrior plugin";
    PE_VER_COND_GROUP_ITEM_COND_DESCR[PEtypes.TPEversion.peverECLIPSE.ordinal()] = "in Processor Expert Eclipse plugin";
    PE_VER_COND_GROUP_ITEM_COND_DESCR[PEtypes.TPEversion.peverHIS.ordinal()] = "if Processor Expert HIS-configurator mode is supported";
    PE_VER_COND_GROUP_ITEM_COND_DESCR[PEtypes.TPEversion.peverAIT.ordinal()] = "if Processor Expert integration with aiT is supported";
    PE_VER_COND_GROUP_ITEM_COND_DESCR[PEtypes.TPEversion.peverSIMULINK.ordinal()] = "if integration of Processor Expert with Simulink supported";
    PE_VER_COND_GROUP_ITEM_COND_DESCR[PEtypes.TPEversion.peverGIDE.ordinal()] = "in Processor Expert web version (GIDE/NodeBuilder)";
    PE_VER_COND_GROUP_ITEM_COND_DESCR[PEtypes.TPEversion.peverCIDE.ordinal()] = "in Processor Expert web version (CIDE)";
    PE_VER_COND_GROUP_ITEM_COND_DESCR[PEtypes.TPEversion.peverMCU_INIT.ordinal()] = "in Processor Expert MCU initialization mode";
    PE_VER_COND_GROUP_ITEM_COND_DESCR[PEtypes.TPEversion.peverNON_MCU_INIT.ordinal()] = "if Processor Expert MCU initialization mode is NOT selected";
    PE_VER_COND_GROUP_ITEM_COND_VISIBLE[PEtypes.TPEversion.peverSTAND_ALONE.ordinal()] = true;
    PE_VER_COND_GROUP_ITEM_COND_VISIBLE[PEtypes.TPEversion.peverCW_PLUGIN.ordinal()] = true;
    PE_VER_COND_GROUP_ITEM_COND_VISIBLE[PEtypes.TPEversion.peverECLIPSE.ordinal()] = true;
    PE_VER_COND_GROUP_ITEM_COND_VISIBLE[PEtypes.TPEversion.peverHIS.ordinal()] = true;
    PE_VER_COND_GROUP_ITEM_COND_VISIBLE[PEtypes.TPEversion.peverAIT.ordinal()] = true;
    PE_VER_COND_GROUP_ITEM_COND_VISIBLE[PEtypes.TPEversion.peverSIMULINK.ordinal()] = true;
    PE_VER_COND_GROUP_ITEM_COND_VISIBLE[PEtypes.TPEversion.peverGIDE.ordinal()] = true;
    PE_VER_COND_GROUP_ITEM_COND_VISIBLE[PEtypes.TPEversion.peverCIDE.ordinal()] = true;
    // The two MCU-initialization entries are the only ones marked not visible.
    PE_VER_COND_GROUP_ITEM_COND_VISIBLE[PEtypes.TPEversion.peverMCU_INIT.ordinal()] = false;
    PE_VER_COND_GROUP_ITEM_COND_VISIBLE[PEtypes.TPEversion.peverNON_MCU_INIT.ordinal()] = false;
    

}

}
