/*
 * Compares old and new generated text files line by line and turns their differences into changes
 * that can be replayed on a user's module. compareTextFiles walks both files together and, on a
 * mismatch, calls the approval helper chosen by TApproveCompTxtFilesChangesType; the helper may
 * move either index to resynchronize and reports no, small or full difference. In remembering mode
 * TFileChange records are collected. areGeneratedChangesApplicable ties such records to whole
 * methods inside the module bounds, and applyGenChangesIntoUserCode inserts, deletes or replaces
 * those methods in the user file. initializeModule must run once before the lookup tables here are
 * read.
 */
package com.lorridor.core.project;

import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.application.PE_API_definition;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.components.Progs;
import com.lorridor.core.cpu.CDB;
import com.lorridor.core.cpu.CpuCnct;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.CpuComponents_XML;
import com.lorridor.core.cpu.CpuUtils;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.Modeldev;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.CpuItems;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.InhrItms;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.OthrItms;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.macrolanguage.TMethodPos;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.InitSeqUtils;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.registersview.PrphInspUtils;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.SimpleSyntax;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.UtilsArrays;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.TRegExpr;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.Contnrs;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;

import java.util.EnumSet;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/**
 * Holds only static state and helpers; the constructor does nothing, so creating an instance fills
 * none of the tables.
 */
public class Project
{

public Project()
{
}
//1. INITIALIZATION SECTION
	
	static boolean Project_loaded = false; 
	/**
	 * Empty hook, as is the finalization hook below; all setup is done by initializeModule.
	 */
	public static void Project_initialization()
	{
	}

	public static void Project_finalization()
	{
	}

	/**
	 * Running this as a program only performs the one-time module initialization.
	 */
	@Deprecated
	public static void main(String[] args) {
		initializeModule();
	}

	public static void initializeModule()
	{
		if(Project_loaded) return;	//prevent circular inclusion
		// The flag is raised before any other unit is touched, so a call that comes back into this
		// method while the units below initialize returns at the guard, and every later call does
		// nothing.
		Project_loaded = true;
		// The string tables go through SYSTEM.InitArray before the units initialize and before
		// their entries are written at the end of this method.
		SYSTEM.InitArray(SETTINGS_TAG);
		SYSTEM.InitArray(DEL_UNUSED_EVNTS_GENERAL_EVENT_SNTX);
		SYSTEM.InitArray(DEL_UNUSED_EVNTS_INTRFC_IMPLMNT_NAME_STR);
		SYSTEM.InitArray(EVENT_ISR_NAME);
		SYSTEM.InitArray(INTRFC_IMPLMNT_STR);
		SYSTEM.InitArray(MCUINIT_GEN_FILE_TYPE_2_LANGUAGE);
//INITIALIZE UNITS
		SYSTEM.initializeModule();
		Classes.initializeModule();
		SysUtils.initializeModule();
		Contnrs.initializeModule();
		Beans.initializeModule();
		Cmpnts.initializeModule();
		CompClsReg.initializeModule();
		Cnfgrtns.initializeModule();
		CompntUtils.initializeModule();
		PE_Compiler.initializeModule();
		Config.initializeModule();
		CpuComponents.initializeModule();
		CpuComponents_XML.initializeModule();
		Messgs.initializeModule();
		Idea2Text.initializeModule();
		InhrItms.initializeModule();
		Insp.initializeModule();
		InspItms.initializeModule();
		Macros.initializeModule();
		TPE_Sts.initializeModule();
		PEtypes.initializeModule();
		UtilsArrays.initializeModule();
		Progs.initializeModule();
		Utils.initializeModule();
		Utils_Console.initializeModule();
		Utils_Convert.initializeModule();
		Utils_StrList.initializeModule();
		Utils_Text.initializeModule();
		Utils_XML_Cnv.initializeModule();
		Utils_Files.initializeModule();
		Utils_Mem.initializeModule();
		Utils_StorageTxt.initializeModule();
		PE_API_definition.initializeModule();
		PE_API_constants.initializeModule();
		Utils_System.initializeModule();
		CpuCnct.initializeModule();
		CDB.initializeModule();
		InfoWin.initializeModule();
		EclipseUIintfc.initializeModule();
		PrphInspUtils.initializeModule();
		DevsProc.initializeModule();
		Modeldev.initializeModule();
		ErrorAdapter.initializeModule();
		InitSeqUtils.initializeModule();
		CompVariants.initializeModule();
		Devices.initializeModule();
		ComponentItems.initializeModule();
		Names.initializeModule();
		OthrItms.initializeModule();
		Hw_Items.initializeModule();
		CpuItems.initializeModule();
		Timing.initializeModule();
		SimpleSyntax.initializeModule();
		CpuUtils.initializeModule();
		Tmg_Items.initializeModule();

//MAIN MODULE INITIALIZE
		SETTINGS_TAG[TSimpleProjectSettingMode.spsmPINS_USAGE.ordinal()] = "PIN_SETINGS";
		SETTINGS_TAG[TSimpleProjectSettingMode.spsmINTR_USAGE.ordinal()] = "INTERRUPT_SETINGS";
		SETTINGS_TAG[TSimpleProjectSettingMode.spsmCTRL_REGS.ordinal()] = "CONTROL_REGISTERS";
		// Both tables map an interface event code to the header extension type and an
		// implementation event code to the code extension type, so the two arrays end up with
		// identical entries.
		EVENT_CODE_TYPE_2_EXT_TYPE[PEtypes.TEventCodeType.evcodeINTERFACE.ordinal()] = PEtypes.TExtType.extHEADER;
		EVENT_CODE_TYPE_2_EXT_TYPE[PEtypes.TEventCodeType.evcodeIMPLEMENT.ordinal()] = PEtypes.TExtType.extCODE;
		EVCODE_2_EXTTYPE[PEtypes.TEventCodeType.evcodeINTERFACE.ordinal()] = PEtypes.TExtType.extHEADER;
		EVCODE_2_EXTTYPE[PEtypes.TEventCodeType.evcodeIMPLEMENT.ordinal()] = PEtypes.TExtType.extCODE;
		// Index 0 holds the pattern without the trailing semicolon and index 1 the one with it.
		DEL_UNUSED_EVNTS_GENERAL_EVENT_SNTX[0] = "void #C#()";
		DEL_UNUSED_EVNTS_GENERAL_EVENT_SNTX[1] = "void #C#();";
		// Index 0 is "implementation" and index 1 "interface" here, the same order used for
		// INTRFC_IMPLMNT_STR below.
		DEL_UNUSED_EVNTS_INTRFC_IMPLMNT_NAME_STR[0] = "implementation";
		DEL_UNUSED_EVNTS_INTRFC_IMPLMNT_NAME_STR[1] = "interface";
		EVENT_ISR_NAME[0] = "ISR";
		EVENT_ISR_NAME[1] = "event";
		INTRFC_IMPLMNT_STR[0] = "implementation";
		INTRFC_IMPLMNT_STR[1] = "interface";
		// gftRELOC_ASM and gftABS_ASM_INCLUDE both map to "ASM" while gftANSIC maps to "ANSIC";
		// only these three slots are written.
		MCUINIT_GEN_FILE_TYPE_2_LANGUAGE[PEtypes.TMcuInitOpt_GenFileType.gftRELOC_ASM.ordinal()] = "ASM";
		MCUINIT_GEN_FILE_TYPE_2_LANGUAGE[PEtypes.TMcuInitOpt_GenFileType.gftANSIC.ordinal()] = "ANSIC";
		MCUINIT_GEN_FILE_TYPE_2_LANGUAGE[PEtypes.TMcuInitOpt_GenFileType.gftABS_ASM_INCLUDE.ordinal()] = "ASM";
	}

//2. CONSTANTS, TYPES & VARIABLES

	/* Project loading/removing Options*/
	public final static int lpoMASK_ADD_PROCESSORS_ONLY = 0x1; //Defines that only processors will be added if available
	/**
	 * Each deprecated lpo alias holds the same bit as the mask declared just before it, so old and
	 * new names can be mixed in one option word.
	 */
	@Deprecated
	public final static int lpoADD_CPUS_ONLY = Project.lpoMASK_ADD_PROCESSORS_ONLY;

	public final static int lpoMASK_ADD_COMPONENTS_ONLY = 0x2; //Defines that only components will be added if available
	@Deprecated
	public final static int lpoADD_BEANS_ONLY = Project.lpoMASK_ADD_COMPONENTS_ONLY;

	public final static int lpoMASK_TEMPLATE_PRJ = 0x8; //Defines that it is template project
	@Deprecated
	public final static int lpoTEMPLATE_PRJ = Project.lpoMASK_TEMPLATE_PRJ;

	public final static int lpoMASK_PASTE = 0x20; //Information from project XML should be smartly pasted into Current project
	@Deprecated
	public final static int lpoPASTE = Project.lpoMASK_PASTE;

	public final static int lpoMASK_TEST_PRJ = 0x80; //Test project
	@Deprecated
	public final static int lpoTEST_PRJ = Project.lpoMASK_TEST_PRJ;

	/**
	 * This flag has no deprecated alias; its bit 0x100 overlaps none of the other lpo masks, which
	 * are 0x1, 0x2, 0x8, 0x20, 0x80 and 0x200.
	 */
	public final static int lpoUPDATING = 0x100; //If project is loaded (pasted) just because of update (not from beginning after "CLOSE")
	public final static int lpoMASK_COMPREF_UPDATED_IN_DOC = 0x200; //If yes, then Comp.Ref part of Documentation already contains updated values
	/**
	 * The two bits are disjoint, so their sum equals their OR: 0x80 + 0x20 = 0xA0.
	 */
	static final int lpoMASK_TEST_PRJ_PASTE = Project.lpoMASK_TEST_PRJ+Project.lpoMASK_PASTE; //Test Project only pasted to an existing Current Project

	@Deprecated
	static final int LOADPROJECTOPTIONS_TEST_PRJ_PASTE = Project.lpoMASK_TEST_PRJ_PASTE; 

	/**
	 * The sum of the disjoint bits 0x1 and 0x2 is 0x3, so both "only" restrictions are set
	 * together.
	 */
	static final int lpoMASK_ADD_COMPONENTS_PROCESSORS_ONLY = Project.lpoMASK_ADD_PROCESSORS_ONLY+Project.lpoMASK_ADD_COMPONENTS_ONLY;

	/* Simple project-settings sufficient mode */
	public enum TSimpleProjectSettingMode
	{
		/**
		 * The ordinals index SETTINGS_TAG, so reordering or adding constants changes which tag
		 * each mode gets and needs a matching entry in initializeModule.
		 */
		spsmPINS_USAGE, spsmINTR_USAGE, spsmCTRL_REGS;

		/**
		 * Calling next() on the last constant or prev() on the first indexes outside values() and
		 * throws ArrayIndexOutOfBoundsException; the same holds for every enum in this class that
		 * defines them.
		 */
		public TSimpleProjectSettingMode next() { return values()[ ordinal() + 1 ]; }
		public TSimpleProjectSettingMode prev() { return values()[ ordinal() - 1 ]; }
		public static TSimpleProjectSettingMode first() { return values()[ 0 ]; }
		public static TSimpleProjectSettingMode last() { return values()[ values().length - 1 ]; }

		/**
		 * Only ordinals are compared, so the argument may be a constant of any enum type; for
		 * example spsmCTRL_REGS, ordinal 2, isGtrThan any constant with ordinal 0 or 1.
		 */
		public boolean isLssThan(Enum<?> X) { if (ordinal() < X.ordinal()) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if (ordinal() <= X.ordinal()) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if (ordinal() > X.ordinal()) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if (ordinal() >= X.ordinal()) return true; else return false; }
	}

	@NonNull
	public static final String SYMBOL_USAGE_INFO_DLG = "PE_MCU_INIT_CODE_USAGE_INFO_DLG"; //External symbolic-const for CB "Show as" info dialog

	//Find options
	public static final int finCASE_INSENSITIVE = 0x1;
	/**
	 * The find options are separate bits, so 0x3 asks for a case-insensitive search limited to
	 * enabled entries.
	 */
	public static final int finENABLED_ONLY = 0x2;

	/* Possible results of SmartEmbedModule*/
	public final static int SMART_EMBED_RESULT_UPDATED_MASK = 0x1; /* set when a method was updated */
	/**
	 * Both result bits can be set at once: a value of 3 reports that a method was updated and that
	 * an error occurred.
	 */
	public final static int SMART_EMBED_RESULT_ERROR_MASK = 0x2; /* set when an error occurred */

	/* "local" template method name, used as method name for local ADD_MODULE macro*/
	@NonNull
	public static final String ADDCOMP_LOCAL_TEMPLATE = "% local @ template %";

	@NonNull
	public static final String GEN_BACKUP_PAK_FILENAME = "GenBackup.pak";

	@NonNull
	public static final String CODE_GENERATOR_ERR_OWNER = "Code Generator"; /* Error window Owner */

	@NonNull
	static final String SmartLinkerOWNER = "Smart event code linker";

	//For CheckUnknownGlobalSymbols
	@NonNull
	static final String ALLOWED_GLB_SYMBOLS_FILE = "_AllowedGlobalSymbols.glb";

	@NonNull
	static final String ALL_TIME_STAMP_LINES_FILENAME = "AllTimeStampLines.#$%(;"; //The "garbage" name for unused ("child") code generator

//UNUSED EVENTS
	static final int DISCONNECT_PERIPHERAL = 0; //Disconnected by peripheral ("soft switch off")
	static final int DISCONNECT_RELATIONS = 1; //Independ the father and child, peripheral and pins
	static final int DISCONNECT_ALL = 2; //Independ the father and child,peripheral and pins and DELETE the peripheral itself

	//Types of fathers
	enum TFatherType {
		ftPORT(EnumSet.of(TAnyDevice.TCPUDevices.d_IOport)),
		ftTIMER(EnumSet.of(TAnyDevice.TCPUDevices.d_TimerCounter)),
		ftSERIAL(EnumSet.of(TAnyDevice.TCPUDevices.d_Serial));

		/**
		 * Each constant's device-kind set is fixed when the enum is built, and getAccess hands out
		 * that same EnumSet object, so a caller that changes it changes it for every later reader.
		 */
		private EnumSet<TAnyDevice.TCPUDevices> access;
		private TFatherType( EnumSet<TAnyDevice.TCPUDevices> access ) { this.access = access; }
		public EnumSet<TAnyDevice.TCPUDevices> getAccess() { return access; }
		public TFatherType next() { return values()[ ordinal() + 1 ]; }
		public TFatherType prev() { return values()[ ordinal() - 1 ]; }
		public static TFatherType first() { return values()[ 0 ]; }
		public static TFatherType last() { return values()[ values().length - 1 ]; }

		public boolean isLssThan(Enum<?> X) { if (ordinal() < X.ordinal()) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if (ordinal() <= X.ordinal()) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if (ordinal() > X.ordinal()) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if (ordinal() >= X.ordinal()) return true; else return false; }

	}
	//Types of children
	enum TChildType {
		/**
		 * Several child kinds require two device kinds at once: chPIN pairs d_IOport with d_Pin,
		 * chEXTINT pairs d_Interrupt with d_Pin, and chPORT8 and chPORT16 pair d_8 or d_16 with
		 * d_IOport.
		 */
		chPIN(EnumSet.of(TAnyDevice.TCPUDevices.d_IOport, TAnyDevice.TCPUDevices.d_Pin)),
		chEXTINT(EnumSet.of(TAnyDevice.TCPUDevices.d_Interrupt, TAnyDevice.TCPUDevices.d_Pin)),
		chPORT8(EnumSet.of(TAnyDevice.TCPUDevices.d_8, TAnyDevice.TCPUDevices.d_IOport)),
		chPORT16(EnumSet.of(TAnyDevice.TCPUDevices.d_16, TAnyDevice.TCPUDevices.d_IOport)),
		chCOMPARE(EnumSet.of(TAnyDevice.TCPUDevices.d_TimerCompare)),
		chCAPTURE(EnumSet.of(TAnyDevice.TCPUDevices.d_TimerCapture)),
		chFREERUN(EnumSet.of(TAnyDevice.TCPUDevices.d_TimerFree));

		private EnumSet<TAnyDevice.TCPUDevices> access;
		private TChildType( EnumSet<TAnyDevice.TCPUDevices> access ) { this.access = access; }
		public EnumSet<TAnyDevice.TCPUDevices> getAccess() { return access; }
		public TChildType next() { return values()[ ordinal() + 1 ]; }
		public TChildType prev() { return values()[ ordinal() - 1 ]; }
		public static TChildType first() { return values()[ 0 ]; }
		public static TChildType last() { return values()[ values().length - 1 ]; }

		public boolean isLssThan(Enum<?> X) { if (ordinal() < X.ordinal()) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if (ordinal() <= X.ordinal()) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if (ordinal() > X.ordinal()) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if (ordinal() >= X.ordinal()) return true; else return false; }

	}

	@NonNull
	static final String PRJ_SETINGS_TAG = "PE_PROJECT_SETTINGS_DOCUMENTATION";
	/**
	 * Sized by the number of setting modes and filled by initializeModule; until then every slot
	 * is null.
	 */
	@NonNull
	static String[] SETTINGS_TAG = new String[Project.TSimpleProjectSettingMode.values().length]; //Tag for each mode

//SMART EVENT CODE LINKING

	static PEtypes.TExtType[] EVENT_CODE_TYPE_2_EXT_TYPE = new PEtypes.TExtType[PEtypes.TEventCodeType.values().length];
	/**
	 * Sized by the count of TEventCodeType values; initializeModule writes only the
	 * evcodeINTERFACE and evcodeIMPLEMENT slots, so any other code type maps to null.
	 */
	static PEtypes.TExtType[] EVCODE_2_EXTTYPE = new PEtypes.TExtType[PEtypes.TEventCodeType.values().length];
	static String[] DEL_UNUSED_EVNTS_GENERAL_EVENT_SNTX = new String[2]; //Simple syntax for source (interface/implementation section)
	static String[] DEL_UNUSED_EVNTS_INTRFC_IMPLMNT_NAME_STR = new String[2];

	static String EVENT_ISR_NAME[] = new String[2];
	static String INTRFC_IMPLMNT_STR[] = new String[2];

	//Constants for the "_PE_InitLowLevelConfigs" method
	static String MCUINIT_GEN_FILE_TYPE_2_LANGUAGE[] = new String[PEtypes.TMcuInitOpt_GenFileType.values().length];

	public static enum TClearProjectMode {
		cpmCLEAR_AND_CLOSE,  cpmCLEAR_ALL,  cpmCLEAR_KEEP_NAME;

		public TClearProjectMode next() { return values()[ ordinal() + 1 ]; }
		public TClearProjectMode prev() { return values()[ ordinal() - 1 ]; }
		public static TClearProjectMode first() { return values()[ 0 ]; }
		public static TClearProjectMode last() { return values()[ values().length - 1 ]; }

		public boolean isLssThan(Enum<?> X) { if (ordinal() < X.ordinal()) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if (ordinal() <= X.ordinal()) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if (ordinal() > X.ordinal()) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if (ordinal() >= X.ordinal()) return true; else return false; }
	} //Mode enumeration

	public static enum TNewCnfSetObjEnbl 
	{
		//What to do with fatherObjects which were not enabled when PEsetObjectsEnablings_Ex was called with callOnLoadTime==false
		soeKEEP_SETTINGS, //keep all settings, just add new objects according their TAnyDevice.f_GetDefaultStatus
		soeENABLE, //all objects are enabled
		soeDISABLE; //all No-enabled objects are disabled

		public TNewCnfSetObjEnbl next() { return values()[ ordinal() + 1 ]; }
		public TNewCnfSetObjEnbl prev() { return values()[ ordinal() - 1 ]; }
		public static TNewCnfSetObjEnbl first() { return values()[ 0 ]; }
		public static TNewCnfSetObjEnbl last() { return values()[ values().length - 1 ]; }

		public boolean isLssThan(Enum<?> X) { if (ordinal() < X.ordinal()) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if (ordinal() <= X.ordinal()) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if (ordinal() > X.ordinal()) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if (ordinal() >= X.ordinal()) return true; else return false; }
	}

	/*
	* Light-weight project comparison
	*/
	public static enum TCompareFileResult {
		/**
		 * The constants run from no difference to full difference, so a larger ordinal means a
		 * larger difference and the ordinal helpers can rank results.
		 */
		ctfNO_CHANGE, ctfSMALL_CHANGE, ctfDIFFERENT;

		public TCompareFileResult next() { return values()[ ordinal() + 1 ]; }
		public TCompareFileResult prev() { return values()[ ordinal() - 1 ]; }
		public static TCompareFileResult first() { return values()[ 0 ]; }
		public static TCompareFileResult last() { return values()[ values().length - 1 ]; }

		public boolean isLssThan(Enum<?> X) { if (ordinal() < X.ordinal()) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if (ordinal() <= X.ordinal()) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if (ordinal() > X.ordinal()) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if (ordinal() >= X.ordinal()) return true; else return false; }
	}

	public static enum TGenChangeType {
		/**
		 * Written into TFileChange.ChTypeEx by areGeneratedChangesApplicable and read by
		 * applyGenChangesIntoUserCode, which takes no action for gchCOMMENT and inserts, deletes
		 * or replaces a whole method for the other three.
		 */
		gchCOMMENT, gchMETHOD_ADDED, gchMETHOD_REMOVED, gchMETHOD_CHANGED;

		public TGenChangeType next() { return values()[ ordinal() + 1 ]; }
		public TGenChangeType prev() { return values()[ ordinal() - 1 ]; }
		public static TGenChangeType first() { return values()[ 0 ]; }
		public static TGenChangeType last() { return values()[ values().length - 1 ]; }

		public boolean isLssThan(Enum<?> X) { if (ordinal() < X.ordinal()) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if (ordinal() <= X.ordinal()) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if (ordinal() > X.ordinal()) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if (ordinal() >= X.ordinal()) return true; else return false; }
	}

	public static enum TFileChangeType {
		/**
		 * These raw kinds are recorded by rememberChanges_ignoreStampLines: changed and deleted
		 * lines start at the old-file index, added lines at the new-file index.
		 */
		fchLINES_CHANGED, fchLINES_ADDED, fchLINES_DELETED;

		public TFileChangeType next() { return values()[ ordinal() + 1 ]; }
		public TFileChangeType prev() { return values()[ ordinal() - 1 ]; }
		public static TFileChangeType first() { return values()[ 0 ]; }
		public static TFileChangeType last() { return values()[ values().length - 1 ]; }

		public boolean isLssThan(Enum<?> X) { if (ordinal() < X.ordinal()) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if (ordinal() <= X.ordinal()) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if (ordinal() > X.ordinal()) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if (ordinal() >= X.ordinal()) return true; else return false; }
	}

	public static enum TAddUsrModuleResult {
		aumADDED, aumENABLED, aumERROR;

		public TAddUsrModuleResult next() { return values()[ ordinal() + 1 ]; }
		public TAddUsrModuleResult prev() { return values()[ ordinal() - 1 ]; }
		public static TAddUsrModuleResult first() { return values()[ 0 ]; }
		public static TAddUsrModuleResult last() { return values()[ values().length - 1 ]; }

		public boolean isLssThan(Enum<?> X) { if (ordinal() < X.ordinal()) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if (ordinal() <= X.ordinal()) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if (ordinal() > X.ordinal()) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if (ordinal() >= X.ordinal()) return true; else return false; }
	}

	public static enum TApplyChangesResult {
		/**
		 * Returned by applyGenChangesIntoUserCode; achrERROR can come after earlier changes were
		 * already written into the user file.
		 */
		achrNO_CHANGE, achrCHANGED, achrERROR;

		public TApplyChangesResult next() { return values()[ ordinal() + 1 ]; }
		public TApplyChangesResult prev() { return values()[ ordinal() - 1 ]; }
		public static TApplyChangesResult first() { return values()[ 0 ]; }
		public static TApplyChangesResult last() { return values()[ values().length - 1 ]; }

		public boolean isLssThan(Enum<?> X) { if (ordinal() < X.ordinal()) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if (ordinal() <= X.ordinal()) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if (ordinal() > X.ordinal()) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if (ordinal() >= X.ordinal()) return true; else return false; }
	}

	public static enum TApproveCompTxtFilesChangesType {
		/**
		 * Chooses the helper compareTextFiles calls on a mismatch. NONE treats any difference as
		 * full. GEN_STAMP_LINES uses the ignore-line expressions in TPE_Sts. TXT_STAMP_LINES uses
		 * recorded stamp lines and comment tolerance. REMEMBER records the changes.
		 */
		aprvChngs_NONE, aprvChngs_GEN_STAMP_LINES, aprvChngs_TXT_STAMP_LINES, aprvChngs_REMEMBER;

		public TApproveCompTxtFilesChangesType next() { return values()[ ordinal() + 1 ]; }
		public TApproveCompTxtFilesChangesType prev() { return values()[ ordinal() - 1 ]; }
		public static TApproveCompTxtFilesChangesType first() { return values()[ 0 ]; }
		public static TApproveCompTxtFilesChangesType last() { return values()[ values().length - 1 ]; }

		public boolean isLssThan(Enum<?> X) { if (ordinal() < X.ordinal()) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if (ordinal() <= X.ordinal()) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if (ordinal() > X.ordinal()) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if (ordinal() >= X.ordinal()) return true; else return false; }
	}

// local routines
	static void findModuleBeginAndEnd( String ModuleName,PEtypes.TExtType ModuleType, TStringList FileContent,TCompilerDesc CompilerDesc,
	SYSTEM_PLONGINT ModuleBeginLine,SYSTEM_PLONGINT ModuleEndLine)
	{
	// Finds the module's begin and end lines in FileContent and writes 0-based indices into the
	// two out-parameters. The defaults are 0 for the begin and the last line for the end, so a
	// module that is not found spans the whole file, and an empty file yields an end of -1. Each
	// search finds the next occurrence of the syntax keyword, matches that line against the full
	// begin or end syntax, trying the second variant too, and accepts the line only if the matched
	// name equals ModuleName.
	int Line  = 0;
	int LinePos  = 0;
	StringBuffer ModuleBeginMatchSyntax = new StringBuffer(), ModuleBeginMatchSyntax2 = new StringBuffer();  // define  module begin & middle
	String ModuleTmpKeyWord = "";
	String ModuleEndMatchSyntax = "", ModuleEndMatchSyntax2 = "";  // define module end
	StringBuffer MD = new StringBuffer(), MO = new StringBuffer(), ME = new StringBuffer();  // no match data
	SYSTEM_PLONGINT lineRef, linePosRef;
	boolean Found;
	Line = 0;
	LinePos = 1;
	ModuleBeginLine.val = 0;
	// Header modules use the interface begin syntaxes and code modules the implementation ones;
	// both kinds share the same two end syntaxes, and any other type leaves every syntax empty.
	switch(ModuleType)
	{
 	case extHEADER:
 	{
		ModuleBeginMatchSyntax.setLength( 0 );  ModuleBeginMatchSyntax.append(CompilerDesc.InterfaceModuleBegin);
		ModuleBeginMatchSyntax2.setLength( 0 );  ModuleBeginMatchSyntax2.append(CompilerDesc.InterfaceModuleBegin2);
		ModuleEndMatchSyntax = String.valueOf(CompilerDesc.ModuleEnd);
		ModuleEndMatchSyntax2 = String.valueOf(CompilerDesc.ModuleEnd2);
	break;
	}
	case extCODE:
	{
		ModuleBeginMatchSyntax.setLength( 0 );  ModuleBeginMatchSyntax.append(CompilerDesc.ImplementModuleBegin);
		ModuleBeginMatchSyntax2.setLength( 0 );  ModuleBeginMatchSyntax2.append(CompilerDesc.ImplementModuleBegin2);
		ModuleEndMatchSyntax = String.valueOf(CompilerDesc.ModuleEnd);
		ModuleEndMatchSyntax2 = String.valueOf(CompilerDesc.ModuleEnd2);
	break;
	}
	default:
	{
		ModuleBeginMatchSyntax.setLength( 0 );
		ModuleBeginMatchSyntax2.setLength( 0 );
		ModuleEndMatchSyntax = "";
		ModuleEndMatchSyntax2 = "";
	break;
	}
	}
	ModuleTmpKeyWord = SimpleSyntax.getKeyWordFromSyntax(ModuleBeginMatchSyntax.toString());
	if(ModuleTmpKeyWord.length() != 0)
	{	// no begin check
		// spacesIntoSyntax works on the two begin buffers in place; the end syntaxes are plain
		// strings and are passed to the matcher unchanged.
		SimpleSyntax.spacesIntoSyntax(ModuleBeginMatchSyntax);
		SimpleSyntax.spacesIntoSyntax(ModuleBeginMatchSyntax2);
		for(Line = 0; ; Line++)
		{
			// Each pass restarts at column 1 from the line after the previous hit, because the
			// loop increment moves Line past the line just examined; findSymbolInModule reports
			// the hit through the two reference boxes, which are copied back right after the call.
			LinePos = 1;
			lineRef = new SYSTEM_PLONGINT( Line );
			linePosRef = new SYSTEM_PLONGINT( LinePos );
			Found = Utils.findSymbolInModule(FileContent,ModuleTmpKeyWord,lineRef,linePosRef);
			LinePos = linePosRef.val;
			Line = lineRef.val;
			if(!Found)
				break;
			// MO is reloaded with ModuleName before every match and compared afterwards, so a line
			// is accepted only when the name left in MO by the matcher equals the module name; a
			// keyword hit for another module is skipped and the search goes on.
			MO.setLength( 0 ); MO.append(ModuleName);
			if(SimpleSyntax.matchLineWithInternSntx(FileContent.get(Line),ModuleBeginMatchSyntax.toString(),MD,MO,ME,false,true) && MO.toString().contentEquals(ModuleName))
			{
				ModuleBeginLine.val = Line;
				break;
			}
			MO.setLength( 0 ); MO.append(ModuleName);
			if(ModuleBeginMatchSyntax2.length() != 0)
			{
				if(SimpleSyntax.matchLineWithInternSntx(FileContent.get(Line),ModuleBeginMatchSyntax2.toString(),MD,MO,ME,false,true) && MO.toString().contentEquals(ModuleName))
				{
					ModuleBeginLine.val = Line;
					break;
				}
			}
		}
	}
	// This is the default end, kept when the end keyword is empty or no matching end line is
	// found.
	ModuleEndLine.val =  FileContent.count()  - 1;
	ModuleTmpKeyWord = SimpleSyntax.getKeyWordFromSyntax(ModuleEndMatchSyntax);
	if(ModuleTmpKeyWord.length() != 0)
	{
		if(Line >= FileContent.count()) Line = FileContent.count() / 2;
		// search for the module end continues from the line where the begin search stopped
		for(LinePos = 1; ; Line++)
		{
			lineRef = new SYSTEM_PLONGINT( Line );
			linePosRef = new SYSTEM_PLONGINT( LinePos );
			Found = Utils.findSymbolInModule(FileContent,ModuleTmpKeyWord,lineRef,linePosRef);
			// LinePos is set to 1 only before the first end search, so each later search passes on
			// the column returned by the previous one.
			LinePos = linePosRef.val;
			Line = lineRef.val;
			if(!Found)
				break;
			MO.setLength( 0 ); MO.append(ModuleName);
			if(SimpleSyntax.matchLineWithInternSntx(FileContent.get(Line),ModuleEndMatchSyntax,MD,MO,ME,false,true) && MO.toString().contentEquals(ModuleName))
			{
				ModuleEndLine.val = Line;
				break;
			}
			MO.setLength( 0 ); MO.append(ModuleName);
			if(ModuleEndMatchSyntax2.length() != 0)
			{
				if(SimpleSyntax.matchLineWithInternSntx(FileContent.get(Line),ModuleEndMatchSyntax2,MD,MO,ME,false,true) && MO.toString().contentEquals(ModuleName))
				{
					ModuleEndLine.val = Line;
					break;
				}
			}
		}
	}
	}

	/**
	 * Tolerates a mismatch in the all-project comparison. It first skips runs of blank lines on
	 * either side, then applies the ignore expressions in PE_Sts.AllPrjCmp_IgnoreLines. It returns
	 * ctfNO_CHANGE when a blank-line skip lands on an equal line, and ctfSMALL_CHANGE when an
	 * ignore expression matches a current line. Otherwise, or when either index is already past
	 * its file, it returns ctfDIFFERENT. Info is cast to TApproveCmpTxtFilesChanges_StampLinesRec
	 * and its fileName is read whenever ignore entries exist.
	 */
	static TCompareFileResult approveAllPrjCmpGenFileChanges_StampLines(TPE_Sts PE_Sts,TStringList OldFile,TStringList NewFile,SYSTEM_PLONGINT OldLine,SYSTEM_PLONGINT NewLine,TObject Info)
	{	
	TRegExpr RegExp = null;
	int Ind  = 0;
	boolean CanSkipOldLines = false, CanSkipNewLines = false;
	TCompareFileResult Result = TCompareFileResult.ctfDIFFERENT;
	if(OldLine.val >= OldFile.count() || NewLine.val >= NewFile.count()) return Result;
	if(OldFile.get(OldLine.val).trim().length() == 0)
	{	/* skip empty lines*/
		for(Ind = OldLine.val + 1; Ind < OldFile.count(); Ind++)
			if(OldFile.get(Ind).trim().length() != 0) break;
		if(Ind < OldFile.count() &&  OldFile.get(Ind).contentEquals( NewFile.get(NewLine.val)))
		{
			OldLine.val = Ind;
			return TCompareFileResult.ctfNO_CHANGE;
		}
	}
	// This new-side skip runs only when the old-side skip did not return, so OldLine is still
	// unmoved here.
	if(NewFile.get(NewLine.val).trim().length() == 0)
	{	/* skip empty lines*/
		for(Ind = NewLine.val + 1; Ind < NewFile.count(); Ind++)
			if(NewFile.get(Ind).trim().length() != 0) break;
		if(Ind < NewFile.count() &&  NewFile.get(Ind).contentEquals( OldFile.get(OldLine.val)))
		{
			NewLine.val = Ind;
			return TCompareFileResult.ctfNO_CHANGE;
		}
	}
	
	if(PE_Sts.AllPrjCmp_IgnoreLines != null)
	{	
		RegExp = TRegExpr.create();
		try
		{
			// Entries are tried from last to first; each name is a regular expression for the file
			// name and each value one for the lines to ignore. The first entry whose file pattern
			// matches, and whose line pattern matches either current line, ends the search with
			// ctfSMALL_CHANGE, even if no resync point is found.
			for(Ind = PE_Sts.AllPrjCmp_IgnoreLines.count(); Ind > 0 ; ) //decrement
			{
				Ind--;
				RegExp.setExpression(PE_Sts.AllPrjCmp_IgnoreLines.getName(Ind));
				if(RegExp.exec(((TApproveCmpTxtFilesChanges_StampLinesRec)Info).fileName))
				{
					RegExp.setExpression(PE_Sts.AllPrjCmp_IgnoreLines.getValue(Ind));
					CanSkipOldLines = RegExp.exec(OldFile.get(OldLine.val));
					CanSkipNewLines = RegExp.exec(NewFile.get(NewLine.val));
					if(CanSkipOldLines || CanSkipNewLines)
					{
						Ind = 0;
						// Looks ahead at most 24 lines, and on each side only while that side's
						// lines keep matching the ignore expression. A side stops as soon as its
						// next line equals the other side's current line, after trimming and
						// ignoring case, and its index moves there. Example: old 10 is an ignored
						// stamp and old 11 equals new 10; at step 1 OldLine becomes 11, so the
						// caller next compares old 12 with new 11.
						while(Ind < 24 && (CanSkipOldLines || CanSkipNewLines))
						{
							Ind++;
							
							if(CanSkipOldLines && OldLine.val + Ind < OldFile.count())
							{
								if(OldFile.get(OldLine.val + Ind).trim().equalsIgnoreCase(NewFile.get(NewLine.val).trim()))
								{
									OldLine.val =  OldLine.val + Ind;
									break;
								}
								else
								{
									CanSkipOldLines = RegExp.exec(OldFile.get(OldLine.val + Ind));
								}
							}
							else
							{
								CanSkipOldLines = false;
							}
							if(CanSkipNewLines && NewLine.val + Ind < NewFile.count())
							{
								if(NewFile.get(NewLine.val + Ind).trim().equalsIgnoreCase(OldFile.get(OldLine.val).trim()))
								{
									NewLine.val =  NewLine.val + Ind;
									break;
								}
								else
								{
									CanSkipNewLines = RegExp.exec( NewFile.get(NewLine.val + Ind));
								}
							}
							else
								CanSkipNewLines = false;
						}
						Result = TCompareFileResult.ctfSMALL_CHANGE;
						break;
					}
				}
			}
		}
		finally
		{
			RegExp.Destroy();
		}
	}
	
	return Result;
	}

	static boolean isItCommentLine_Finished(String LineStr)
	{
		if(LineStr.length() >= 2 && "*/".contentEquals(SYSTEM.Copy(LineStr,LineStr.length() - 1,2)) && 1 + LineStr.indexOf("/*") <= 1)
		{	//line ends a comment (*/) and contains no opening (/*) except at its very beginning

			return true;
		}
	return false;
	}

	static boolean isItCommentLine( String LineStr)
	{
	if(LineStr.trim().length() == 0 || LineStr.startsWith("**") || ((LineStr.trim().startsWith("/*")) && !(!"*/".contentEquals(SYSTEM.Copy(LineStr,LineStr.length() - 1,2)) && 1 + LineStr.indexOf("*/") > 0)) || isItCommentLine_Finished(LineStr))
	{
		return true;
	}
	return false;
	}

	static void checkFinishedCommentLine(TStringList OldFile, TStringList NewFile, SYSTEM_PLONGINT OldLine, SYSTEM_PLONGINT NewLine)
	{	// the comment is finished on one side only: look ahead for its end on the other side
	int Add  = 0;
	if(isItCommentLine_Finished(OldFile.get(OldLine.val).trim()) && !isItCommentLine_Finished(NewFile.get(NewLine.val).trim()))
	{
		for(Add = 1; Add != 7; Add++) {
			if(NewLine.val + Add < NewFile.count() &&  isItCommentLine(NewFile.get(NewLine.val + Add)))
			{
				if(isItCommentLine_Finished(NewFile.get(NewLine.val + Add).trim()))
				{
					NewLine.val = NewLine.val + Add;
					break;
				}
			}
			else
				break;
		}
	}
	else if(!isItCommentLine_Finished(OldFile.get(OldLine.val).trim()) && isItCommentLine_Finished(NewFile.get(NewLine.val).trim()))
	{	// same as above
		for(Add = 1; Add != 7; Add++) {
			if(OldLine.val + Add < OldFile.count() &&  isItCommentLine(OldFile.get(OldLine.val + Add)))
			{
				if(isItCommentLine_Finished(OldFile.get(OldLine.val + Add).trim()))
				{
					OldLine.val = OldLine.val + Add;
					break;
				}
			}
			else
				break;
		}
	}
	}

	/**
	 * True when the stamp entry's name equals the file name ignoring case, or when the file name
	 * ends with a backslash followed by that name. Example: entry "main.c" matches "src\main.c",
	 * because the last seven characters, taken with the 1-based SYSTEM.Copy, are "\main.c". No
	 * other separator is recognized.
	 */
	static boolean sameFileName(TApproveCmpTxtFilesChanges_StampLinesRec IInfo, int A_TSI)
	{
		String FN = IInfo.AllTimeStampLines.get(A_TSI);
		if(FN.equalsIgnoreCase(IInfo.fileName)) 
			return true;
		FN = "\\"+  FN;
		return FN.equalsIgnoreCase(SYSTEM.Copy(IInfo.fileName,IInfo.fileName.length() - FN.length() + 1,FN.length()));
	}

	/**
	 * Approves a text-file mismatch using recorded stamp lines and, when enabled, comment
	 * tolerance; a null Info gives ctfDIFFERENT. Each AllTimeStampLines entry holds a file name
	 * with a line number as its integer value. The scan starts at TimeStampIndex and stops at the
	 * first entry for another file, so one file's entries must be consecutive from that index; a
	 * negative index skips the scan. If the new line index is a stamp line, the mismatch counts as
	 * ctfNO_CHANGE.
	 */
	static TCompareFileResult approveCmpTxtFileChanges_StampLines(TStringList OldFile,TStringList NewFile,SYSTEM_PLONGINT OldLine,SYSTEM_PLONGINT NewLine,TObject Info)
	{
	String Ext = "";
	int A_TSI  = 0;
	TCompareFileResult Result = TCompareFileResult.ctfDIFFERENT;
	if(Info == null)
	{
		return Result;
	}
	A_TSI = ((TApproveCmpTxtFilesChanges_StampLinesRec)Info).TimeStampIndex;
	if(((TApproveCmpTxtFilesChanges_StampLinesRec)Info).AllTimeStampLines != null)
	{
		if(A_TSI >= 0)
			for(; A_TSI < ((TApproveCmpTxtFilesChanges_StampLinesRec)Info).AllTimeStampLines .count()  &&  sameFileName(((TApproveCmpTxtFilesChanges_StampLinesRec)Info),A_TSI); A_TSI++)
			{	/* there is stamp line for this file*/
				if(NewLine.val ==  ((TApproveCmpTxtFilesChanges_StampLinesRec)Info).AllTimeStampLines.getIntVal(A_TSI))
					return TCompareFileResult.ctfNO_CHANGE;
			}
	}
	// Comment tolerance applies only when the file's extension, without the dot and ignoring case,
	// equals the code or header extension from Config.getDestExt; two comment lines then count as
	// a small change, and checkFinishedCommentLine realigns the sides.
	if( ((TApproveCmpTxtFilesChanges_StampLinesRec)Info).IgnoreCommentChanges)
	{	/* if comments should not be checked, accept differences in comment lines of code and header files*/
		Ext = Utils_Files.extractFileExtWithoutDot(((TApproveCmpTxtFilesChanges_StampLinesRec)Info).fileName);
		if( Ext.equalsIgnoreCase(Config.getDestExt( ((TApproveCmpTxtFilesChanges_StampLinesRec)Info).PE_Sts,PEtypes.TExtType.extCODE)) || Ext.equalsIgnoreCase(Config.getDestExt( ((TApproveCmpTxtFilesChanges_StampLinesRec)Info).PE_Sts,PEtypes.TExtType.extHEADER )))
		{
			if(isItCommentLine(OldFile.get(OldLine.val)) && isItCommentLine(NewFile.get(NewLine.val)))
			{
				Result = TCompareFileResult.ctfSMALL_CHANGE;
				checkFinishedCommentLine(OldFile,NewFile,OldLine,NewLine);
				return Result;
			}
		}
	}
	return Result;
	}

	/**
	 * Resynchronizes after a mismatch and records what changed, for aprvChngs_REMEMBER; a null
	 * Info gives ctfDIFFERENT. Stamp lines are checked as in approveCmpTxtFileChanges_StampLines,
	 * except that entry names must equal the file name ignoring case, with no suffix match.
	 * Otherwise it searches for the skips after which the two files agree again, appends
	 * TFileChange records to Info.Changes and returns ctfSMALL_CHANGE. If no resync point exists
	 * within 128 lines, it returns ctfDIFFERENT.
	 */
	static TCompareFileResult rememberChanges_ignoreStampLines(TStringList OldFile,TStringList NewFile,SYSTEM_PLONGINT OldLine,SYSTEM_PLONGINT NewLine,TObject Info)
	{
	int Skip1  = 0, Skip2  = 0, NextMatchCount  = 0, SwapSkip  = 0;
	TCompareFileResult Result = TCompareFileResult.ctfDIFFERENT;
	if(Info == null)
	{
		return Result;
	}
	int A_TSI = ((TApproveCmpTxtFilesChangesEx_StampLinesRec)Info).TimeStampIndex;
	if(((TApproveCmpTxtFilesChangesEx_StampLinesRec)Info).AllTimeStampLines != null)
	{
		if(A_TSI >= 0)
			for(; A_TSI < ((TApproveCmpTxtFilesChangesEx_StampLinesRec)Info).AllTimeStampLines .count()  &&  (((TApproveCmpTxtFilesChangesEx_StampLinesRec)Info).AllTimeStampLines.get(A_TSI)).equalsIgnoreCase(((TApproveCmpTxtFilesChangesEx_StampLinesRec)Info).fileName); A_TSI++)
			{	/* there is stamp line for this file*/
				if(NewLine.val ==  ((TApproveCmpTxtFilesChangesEx_StampLinesRec)Info).AllTimeStampLines.getIntVal(A_TSI))
					return TCompareFileResult.ctfNO_CHANGE;
			}
	}
	int OL  = 0, NL  = 0, BestNextMatchCount  = 0;
	boolean BestSwapSkip = false;
	int BestSkip1  = 0, BestSkip2  = 0;
	// Candidates are tried with the larger skip Skip1 from 1 to 128 and the smaller Skip2 from 0
	// to Skip1, first with the old side skipping more, then swapped. Each candidate is scored by
	// how many lines agree from there, counted up to 17. Only a strictly higher score replaces the
	// best, so on ties the earliest candidate, with the smallest skips, wins; a score of 17 stops
	// the search at once.
	for(Skip1 = 1; Skip1 <= 128; Skip1++)
	{
		for(Skip2 = 0; Skip2 <= Skip1; Skip2++)
		{
			for( SwapSkip = 0;  SwapSkip <= 1; SwapSkip++ )
			{
				if(SwapSkip == 1)
				{
					if(Skip1 == Skip2) /* skipping old and new as pairs are reported in nonswapped row already */
						break;
					OL =  OldLine.val + Skip2;  NL =  NewLine.val + Skip1;
				}
				else
				{
					OL =  OldLine.val + Skip1;  NL =  NewLine.val + Skip2;
				}
				for(NextMatchCount = 0; ( OL + NextMatchCount < OldFile.count()) && ( NL + NextMatchCount < NewFile.count())  &&  OldFile.get(OL + NextMatchCount).contentEquals( NewFile.get(NL + NextMatchCount )); ) {
					NextMatchCount++;
					if(NextMatchCount > 16)
						break;
				}
				if(NextMatchCount > BestNextMatchCount)
				{
					BestSkip1 = Skip1;  BestSkip2 = Skip2;  BestNextMatchCount = NextMatchCount;  BestSwapSkip = (SwapSkip == 1);
					if(BestNextMatchCount > 16) /* enough matching lines found */
						break;
				}
			}
			if(BestNextMatchCount > 16)
				break;
		}
		if(BestNextMatchCount > 16)
			break;
	}
	// A single agreeing line is enough to accept a resync. Example of a deleted line: old 10 has
	// no counterpart and old 11 onward equals new 10 onward. The first candidate, Skip1 1 and
	// Skip2 0 unswapped, wins, and one fchLINES_DELETED of 1 line at old 10 is recorded. The
	// indices become 10 and 9, so the caller next compares old 11 with new 10.
	if(BestNextMatchCount > 0)
	{
		Result = TCompareFileResult.ctfSMALL_CHANGE;
		// Example of a replaced line: old 10 and new 10 differ, but old 11 onward equals new 11
		// onward. If neither one-sided skip scores higher, Skip1 1 with Skip2 1 wins, and only one
		// fchLINES_CHANGED of 1 line at old 10 is recorded, since the skips are equal.
		if(BestSkip1 > 0 && BestSkip2 > 0)
			/* both have line changes */
			((TApproveCmpTxtFilesChangesEx_StampLinesRec)Info).Changes.add(new TFileChange(TFileChangeType.fchLINES_CHANGED,OldLine.val,Utils_Convert.minI(BestSkip1,BestSkip2)));
		// The surplus of the larger skip is recorded as lines added at the new index when the new
		// side skipped more, or as lines deleted at the old index otherwise. For skips 3 and 1
		// unswapped, one changed line and two deleted lines are recorded.
		if(BestSkip1 > BestSkip2)
		{
			if(BestSwapSkip) /* lines have been added */
				((TApproveCmpTxtFilesChangesEx_StampLinesRec)Info).Changes.add(new TFileChange(TFileChangeType.fchLINES_ADDED,NewLine.val,BestSkip1 - BestSkip2));
			else /* lines have been deleted */
				((TApproveCmpTxtFilesChangesEx_StampLinesRec)Info).Changes.add(new TFileChange(TFileChangeType.fchLINES_DELETED,OldLine.val,BestSkip1 - BestSkip2));
		}
		if(BestSwapSkip)
		{	/* position one line before the next match; the caller moves both lines forward */
			OldLine.val += BestSkip2 - 1;
			NewLine.val += BestSkip1 - 1;
		}
		else
		{
			OldLine.val += BestSkip1 - 1;
			NewLine.val += BestSkip2 - 1;
		}
	}
	
	return Result;
	}
	
	/**
	 * Looks for an old method with the same name, module type and method type as the new method at
	 * MPInd_New, scanning from the last entry. On the first hit it marks Change as
	 * gchMETHOD_CHANGED and copies both method bodies, from LineBeg up to but not including
	 * LineEnd, into fresh lists; for example LineBeg 20 and LineEnd 25 copy five lines. With no
	 * hit, ChangeAcceptable and Change stay as they were.
	 */
	static void areGeneratedChangesApplicable_methodChanged(TStringList OldMethodPos,TStringList NewMethodPos,TStringList OldFileContent,TStringList NewFileContent,int MPInd_New,TMethodPos MP_New,SYSTEM_PBOOLEAN ChangeAcceptable,TFileChange Change)
	{
	int MPInd_Old  = 0;
	int LineOffset  = 0;
	TMethodPos MP_Old = null;
	/* another supposed changes: method content changed*/
	for(MPInd_Old = OldMethodPos.count(); MPInd_Old > 0 ; ) //decrement
	{
		MPInd_Old--;
		MP_Old  = (TMethodPos)OldMethodPos.getObject(MPInd_Old);
	if(!( OldMethodPos.get(MPInd_Old).contentEquals( NewMethodPos.get(MPInd_New))  &&  MP_Old.ModuleType == MP_New.ModuleType && MP_Old.MethodType == MP_New.MethodType))
	continue;
	ChangeAcceptable.val = true;
	Change.ChTypeEx = TGenChangeType.gchMETHOD_CHANGED;
	Change.MethodType = MP_New.MethodType;
	Change.MethodName = NewMethodPos.get(MPInd_New);
	Change.OldMethodContent = new TStringList();
	// LineEnd is clamped to the file length before copying, and the clamp is written back into the
	// shared TMethodPos object, so later readers see the clamped value.
	if(MP_Old.LineEnd > OldFileContent.count())
	{
		MP_Old.LineEnd = OldFileContent.count();
	}
	for(LineOffset = MP_Old.LineBeg; LineOffset < MP_Old.LineEnd; LineOffset++)
		Change.OldMethodContent.add(OldFileContent.get(LineOffset));
	Change.NewMethodContent = new TStringList();
	if(MP_New.LineEnd > NewFileContent.count())
	{
		MP_New.LineEnd = NewFileContent.count();
	}
	for(LineOffset = MP_New.LineBeg; LineOffset < MP_New.LineEnd; LineOffset++)
		Change.NewMethodContent.add(NewFileContent.get(LineOffset));
	break;
	}
	}

	/*
	* NOTE: Modifies (! and objects in) Changes
	* NewMethodPos, OldMethodPos objects must be TMethodPos
	*/
	
	static boolean areGeneratedChangesApplicable(String ModuleName,PEtypes.TExtType ModuleType,TObjectList Changes,TStringList NewFileContent,TStringList OldFileContent,TStringList NewMethodPos,TStringList OldMethodPos,TCompilerDesc CompilerDesc)
	{
	// Classifies every raw change of one module by setting its ChTypeEx and method details. It
	// returns true only if each change inside the module could be tied to a whole method added,
	// removed or changed. It returns false at the first change that cannot be tied, leaving the
	// changes already visited modified. Changes are visited from last to first, and the module
	// bounds come from findModuleBeginAndEnd on the new file.
	boolean Result = false, ChangeAcceptable = false;
	int ChInd  = 0, ModuleBeginLine  = 0, ModuleEndLine  = 0, MoveOffset  = 0; 
	int LineOffset  = 0, MPInd_New  = 0, MPInd_Old  = 0, P_ChInd  = 0;
	TFileChange Change = null;
	TMethodPos MP_Old = null, MP_New = null;
	SYSTEM_PLONGINT beginLineRef, endLineRef;
	SYSTEM_PBOOLEAN acceptableRef;
	Result = true;
	beginLineRef = new SYSTEM_PLONGINT( ModuleBeginLine );
	endLineRef = new SYSTEM_PLONGINT( ModuleEndLine );
	findModuleBeginAndEnd(ModuleName,ModuleType,NewFileContent,CompilerDesc,beginLineRef,endLineRef);
	ModuleBeginLine = beginLineRef.val;
	ModuleEndLine = endLineRef.val;
	for(ChInd = Changes.count(); ChInd > 0 ; ) //decrement
	{
		ChInd--;
		Change = (TFileChange)Changes.get(ChInd);
		if(!( Change.StartLine + Change.NumLines > ModuleBeginLine  &&  Change.StartLine < ModuleEndLine))
		{
			Change.ChTypeEx = TGenChangeType.gchCOMMENT; /* change outside the module */
			continue;
		}
		switch(Change.ChType)
		{
		case fchLINES_CHANGED:
		{
			ChangeAcceptable = false;
			// A changed block must have StartLine above LineBeg and StartLine + NumLines below
			// LineEnd of a new method of this module type, and that method must also exist in the
			// old file; otherwise the whole check fails.
			for(MPInd_New = NewMethodPos.count(); MPInd_New > 0 ; ) //decrement
			{
				MPInd_New--;
				MP_New  = (TMethodPos)NewMethodPos.getObject(MPInd_New);
			if(MP_New.ModuleType != ModuleType)
				continue;
			if(Change.StartLine > MP_New.LineBeg  &&  Change.StartLine + Change.NumLines < MP_New.LineEnd)
			{
				acceptableRef = new SYSTEM_PBOOLEAN( ChangeAcceptable );
				areGeneratedChangesApplicable_methodChanged(OldMethodPos,NewMethodPos,OldFileContent,NewFileContent,MPInd_New,MP_New,acceptableRef,Change);
				ChangeAcceptable = acceptableRef.val;
			}
		if(ChangeAcceptable)
			break;
			}
			if(!ChangeAcceptable)
			{
				return false; /* line change out of Method*/
			}
			// A later change of the same method already carries the whole method, so this one
			// needs no action of its own.
			for(P_ChInd = Changes.count() - 1; P_ChInd > ChInd; P_ChInd--)
			{
				if(((TFileChange)Changes.get(P_ChInd)).ChType == TFileChangeType.fchLINES_CHANGED && ( (TFileChange)Changes.get(P_ChInd)).MethodName.contentEquals( Change.MethodName)  &&  ( (TFileChange)Changes.get(P_ChInd)).MethodType == Change.MethodType) {
					Change.ChTypeEx = TGenChangeType.gchCOMMENT;
					break;
				}
			}
		break;
		}
		case fchLINES_ADDED:
		{
			ChangeAcceptable = false;
			for(MPInd_New = NewMethodPos.count(); MPInd_New > 0 ; ) //decrement
			{
				MPInd_New--;
				MP_New  = (TMethodPos)NewMethodPos.getObject(MPInd_New);
			if(MP_New.ModuleType != ModuleType)
				continue;
			// An added block counts as a whole new method when it starts at or after LineBeg and
			// before LineEnd and its size equals 1 + LineEnd - LineBeg. MoveOffset is then 1 +
			// StartLine - LineBeg, and the start is shifted back to LineBeg. For example, a method
			// at 40 to 44 with a 5-line block reported at 42 gives MoveOffset 3 and a StartLine of
			// 40.
			if(Change.StartLine >= MP_New.LineBeg  &&  Change.StartLine < MP_New.LineEnd && Change.NumLines ==  1 +  MP_New.LineEnd - MP_New.LineBeg)
			{	
				/* method was added into file -> moved*/
				MoveOffset =  1 +  Change.StartLine - MP_New.LineBeg;
				if(MoveOffset >= 0 && MoveOffset < 8)
					for(LineOffset = 0; LineOffset < MoveOffset; LineOffset++)
					{
					}
				
				if(MP_New.LineEnd != Change.StartLine + Change.NumLines - MoveOffset)
					continue;
				Change.StartLine -= MoveOffset - 1;
				Change.ChTypeEx = TGenChangeType.gchMETHOD_ADDED;
				Change.MethodType = MP_New.MethodType;
				Change.MethodName = NewMethodPos.get(MPInd_New);
				ChangeAcceptable = true;
				break;
			}
			else
			{	//second option: check overlaps with others
				// Otherwise, an added block lying strictly inside a method is treated as a change
				// of that method, as in the fchLINES_CHANGED case.
				if(Change.StartLine > MP_New.LineBeg  &&  Change.StartLine + Change.NumLines < MP_New.LineEnd)
				{
					acceptableRef = new SYSTEM_PBOOLEAN( ChangeAcceptable );
					areGeneratedChangesApplicable_methodChanged(OldMethodPos,NewMethodPos,OldFileContent,NewFileContent,MPInd_New,MP_New,acceptableRef,Change);
					ChangeAcceptable = acceptableRef.val;
	if(ChangeAcceptable)
		break;
				}
			}
			}
			if(!ChangeAcceptable)
			{
				return false; /* line change out of Method*/
			}
			break;
		}
		case fchLINES_DELETED:
		{
			ChangeAcceptable = false;
			for(MPInd_Old = OldMethodPos.count(); MPInd_Old > 0 ; ) //decrement
			{
				MPInd_Old--;
				MP_Old  = (TMethodPos)OldMethodPos.getObject(MPInd_Old);
			if(MP_Old.ModuleType != ModuleType)
				continue;
			// A deleted block the size of an old method is taken as that method's removal. When
			// the reported start lies 1 to 6 lines past LineBeg, the lines just above the block
			// must equal its last lines, so the deletion can be shifted up to LineBeg without
			// changing the text. Example: a method at 50 to 53 with a 4-line block reported at 52
			// gives MoveOffset 3. Old 51 must then equal old 55 and old 50 must equal old 54, and
			// the start moves to 50.
			if(Change.NumLines ==  1 +  MP_Old.LineEnd - MP_Old.LineBeg)
			{	
				/* method was removed from file -> moved*/
				ChangeAcceptable = true;
				MoveOffset =  1 +  Change.StartLine - MP_Old.LineBeg;
				if(MoveOffset >= 0 && MoveOffset < 8)
				{
					for(LineOffset = 1; LineOffset < MoveOffset; LineOffset++)
					{
						if(!( OldFileContent.get(Change.StartLine - LineOffset).contentEquals( OldFileContent.get(Change.StartLine + Change.NumLines - LineOffset)))) {
							ChangeAcceptable = false;
							break;
						}
					}
				}
				
				if(!ChangeAcceptable || MP_Old.LineEnd != Change.StartLine + Change.NumLines - MoveOffset)
				{
					ChangeAcceptable = false;
					continue;
				}	// end of method does not match to the change
				Change.StartLine -= MoveOffset - 1;
				Change.ChTypeEx = TGenChangeType.gchMETHOD_REMOVED; // Remember method info
				Change.MethodType = MP_Old.MethodType;
				Change.MethodName = OldMethodPos.get(MPInd_Old);
				// The removed text is copied from the adjusted start up to the clamped LineEnd;
				// applyGenChangesIntoUserCode later searches the user file for exactly this text.
				Change.OldMethodContent = new TStringList();
				if(MP_Old.LineEnd > OldFileContent.count())
				{
					MP_Old.LineEnd = OldFileContent.count();
				}
				for(LineOffset = Change.StartLine; LineOffset < MP_Old.LineEnd; LineOffset++)
					Change.OldMethodContent.add(OldFileContent.get(LineOffset));
				break;
			}
			else
			{	// the change lies inside the method, so it must be a change of the method
				// A smaller deletion lying strictly inside an old method is a change of the new
				// method with the same name, module type and method type, and both bodies are
				// copied. A deletion that neither matches a method's size nor lies inside it moves
				// on to the next old method.
				if(Change.StartLine > MP_Old.LineBeg  &&  Change.StartLine + Change.NumLines < MP_Old.LineEnd)
				{
					for(MPInd_New = NewMethodPos.count(); MPInd_New > 0 ; ) //decrement
					{
						MPInd_New--;
						MP_New  = (TMethodPos)NewMethodPos.getObject(MPInd_New);
					if(NewMethodPos.get(MPInd_New).contentEquals(OldMethodPos.get(MPInd_Old))  &&  MP_Old.ModuleType == MP_New.ModuleType && MP_Old.MethodType == MP_New.MethodType)
					{
						ChangeAcceptable = true;
						Change.ChTypeEx = TGenChangeType.gchMETHOD_CHANGED; //Remember method info
						Change.MethodType = MP_New.MethodType;
						Change.MethodName = NewMethodPos.get(MPInd_New);
						Change.OldMethodContent = new TStringList();
						if(MP_Old.LineEnd > OldFileContent.count())
						{
							MP_Old.LineEnd = OldFileContent.count();
						}
						for(LineOffset = MP_Old.LineBeg; LineOffset < MP_Old.LineEnd; LineOffset++)
							Change.OldMethodContent.add(OldFileContent.get(LineOffset));
						Change.NewMethodContent = new TStringList();
						if(MP_New.LineEnd > NewFileContent.count())
						{
							MP_New.LineEnd = NewFileContent.count();
						}
						for(LineOffset = MP_New.LineBeg; LineOffset < MP_New.LineEnd; LineOffset++)
							Change.NewMethodContent.add(NewFileContent.get(LineOffset));
						break; /* only the first method with the matching name + type*/
					}
					}
					if(ChangeAcceptable)
						break;
				}
				else
				{
					continue;
				}
			}
			}
			if(!ChangeAcceptable)
			{
				return false; /* line change out of Method*/
			}
			break;
		}
		default:
			throw ExceptionDelphi.Create("Unknown change type");
		}
	}
	return Result;
	}

	/*
	* Returns index of the first line of MtdContent in UserFile, or -1
	*/
	static int applyGenChangesIntoUserCode_findMethodContent(TStringList MtdContent,TStringList UserFile)
	{
	// Returns the first index at which the whole of MtdContent occurs as consecutive, exactly
	// equal lines of UserFile; a null or empty MtdContent yields -1. Candidates are lines equal to
	// the first content line that have enough lines after them; for example, a 3-line block cannot
	// start at index 8 of a 10-line file. Each candidate is checked from the last content line
	// back.
	int Result  = 0, LineCnt  = 0;
	if(MtdContent == null || MtdContent.count() <= 0)
	{
		return(-1);
	}
	for(Result = 0; Result < UserFile.count(); Result++)
	{
		if(!( UserFile.get(Result).contentEquals( MtdContent.get(0) )))
			continue;
		LineCnt = MtdContent.count();
		if(Result + LineCnt > UserFile.count())
			continue;
		while(LineCnt > 0) //decrement
		{
			LineCnt--;
			if(!( UserFile.get(Result + LineCnt ).contentEquals(  MtdContent.get(LineCnt) ))) {
				// Adding one keeps LineCnt nonzero after a mismatch, so the test below can tell a
				// partial match from a full one.
				LineCnt =  LineCnt + 1;
				break;
			}
		}
		if(LineCnt == 0)
		{
			return Result;
		}	// method found
	}
	return(-1);
	}

	/*
	* NOTE: Modifies UserFile
	*/
	static TApplyChangesResult applyGenChangesIntoUserCode(TStringList GenFile,TStringList UserFile,int UserModuleBegLine,int UserModuleEndLine,TObjectList GenChanges)
	{	/* we support the following changes for the moment:
	whole new method added into module*/
	/* whole method deleted from module*/
	/* whole method changed within the module*/
	/* all changes outside module*/
	
	int Line  = 0, LineCnt  = 0, DestLine = 0;
	// Replays classified changes into UserFile, visiting them from last to first. It returns
	// achrCHANGED once lines were inserted or removed or a method was replaced, achrNO_CHANGE if
	// nothing was touched, and achrERROR at once when a change cannot be placed, by which point
	// earlier changes are already written. Added methods are copied from GenFile, while removed
	// and changed methods are found in UserFile by their old text rather than by line number.
	TFileChange Change = null;
	TApplyChangesResult Result = TApplyChangesResult.achrNO_CHANGE;
	for(int ChInd = GenChanges.count();ChInd > 0; )
	{	//decrement
		ChInd--;
		Change = (TFileChange)GenChanges.get(ChInd);
		switch(Change.ChTypeEx)
		{
	
	// changes outside module do not require any action
		case gchCOMMENT:
		{
			break;
		}
	//**********************************************************************
		case gchMETHOD_ADDED:
		{
			Line = Change.StartLine;  LineCnt = Change.NumLines;
		// Internal methods and their declarations go at the module's begin line and all other
		// methods at its end line; a negative destination is reported as an error.
		if(Change.MethodType == Macros.TMethodType.mtINTERNAL_MTD  ||  Change.MethodType == Macros.TMethodType.mtINTERNAL_MTD_DECLARATION)
		{
			DestLine = UserModuleBegLine;
		}
		else
		{
			DestLine = UserModuleEndLine;
		}
		if(DestLine < 0)
		{
			Result = TApplyChangesResult.achrERROR;
			return Result;
		}
		if(LineCnt > 0)
			Result = TApplyChangesResult.achrCHANGED;
		for(; LineCnt > 0 ; ) //decrement
		{
			LineCnt--;
			UserFile.insert(DestLine,GenFile.get(Line));
			Line++;
			DestLine++;
		}
		break;
		}
	//**********************************************************************
		case gchMETHOD_REMOVED:
		{
			// The method is found by its exact old text; if any of its lines was edited in the
			// user file, the search fails and the result is achrERROR.
			Line = applyGenChangesIntoUserCode_findMethodContent(Change.OldMethodContent,UserFile);
		if(Line < 0)
		{
			Result = TApplyChangesResult.achrERROR;
			return Result;
		}
		LineCnt = Change.OldMethodContent.count();
		if(LineCnt > 0)
			Result = TApplyChangesResult.achrCHANGED;
		for(; LineCnt > 0 ; ) //decrement
		{
			LineCnt--;
			UserFile.delete(Line);
		}
		break;
		}
	//**********************************************************************
		case gchMETHOD_CHANGED:
		{
			Line = applyGenChangesIntoUserCode_findMethodContent(Change.OldMethodContent,UserFile);
		if(Line < 0)
		{
			Result = TApplyChangesResult.achrERROR;
			return Result;
		}
				// The old lines are deleted at the found index, then the new lines are inserted
				// there from last to first so they keep their order; for new content a, b, c the
				// inserts c, b, a leave a, b, c starting at that index.
				for(LineCnt = Change.OldMethodContent.count(); LineCnt > 0; LineCnt--)
					UserFile.delete(Line);
				LineCnt = Change.NewMethodContent.count();
				for(; LineCnt > 0 ; ) //decrement
				{
					LineCnt--;
					UserFile.insert(Line,Change.NewMethodContent.get(LineCnt));
				}
				Result = TApplyChangesResult.achrCHANGED;
				break;
		}
	//**********************************************************************
		default:
		{
			throw ExceptionDelphi.Create("Internal error in ChTypeEx");
		}
		}
	}
	
	return Result;
	}

	/**
	 * Try to compare text files in simple mode.
	 * 
	 * @param PE_Sts
	 *            Status
	 * @param OldFile
	 *            Loaded Stringlist
	 * @param NewFile
	 *            New Stringlist
	 * @param IgnoreTrailingSpaces
	 *            Trim the lines before comparing
	 * @param ApproveChanges
	 *            How differing lines are approved
	 * @param ApproveChangesInfo
	 *            Data for approving the changes
	 * @return TCompareFileResult
	 */
	
	static TCompareFileResult compareTextFiles(TPE_Sts PE_Sts,TStringList OldFile,TStringList NewFile,boolean IgnoreTrailingSpaces,TApproveCompTxtFilesChangesType ApproveChanges,TObject ApproveChangesInfo)
	{
	// Both indices advance together after every line, whether equal or approved, so a helper that
	// resynchronizes leaves its indices one line before the next pair to compare. The result only
	// grows worse: ctfNO_CHANGE from a helper keeps an earlier ctfSMALL_CHANGE, and ctfDIFFERENT
	// returns at once.
	int OldLine  = 0, NewLine  = 0;
	String OldLineStr = "", NewLineStr = "";
	TCompareFileResult Result = TCompareFileResult.ctfNO_CHANGE;
	OldLine = 0;
	NewLine = 0;
	TCompareFileResult tmpCFR; /* changes of tmpCFR from SMALL_CHANGE to NO_CHANGE ignored*/
		SYSTEM_PLONGINT oldLineRef,newLineRef;
	while ( OldLine < OldFile.count()  &&  NewLine < NewFile.count() ) {
	OldLineStr = OldFile.get( OldLine );
	NewLineStr = NewFile.get( NewLine );
	// trim also strips leading whitespace, so with this flag indentation differences are ignored
	// as well as trailing spaces.
	if(IgnoreTrailingSpaces) {
		OldLineStr = OldLineStr.trim();
		NewLineStr = NewLineStr.trim();
	}
	if(OldLineStr.contentEquals(NewLineStr) == false) {
		switch(ApproveChanges) {
		case aprvChngs_NONE:
			Result = TCompareFileResult.ctfDIFFERENT; /* if not, return different*/
			break;
		case aprvChngs_GEN_STAMP_LINES:
			
			// The indices travel through SYSTEM_PLONGINT boxes so the helper can move them, and
			// are copied back before the loop advances them.
			oldLineRef = new SYSTEM_PLONGINT(OldLine);
			newLineRef = new SYSTEM_PLONGINT(NewLine);
			tmpCFR = approveAllPrjCmpGenFileChanges_StampLines(PE_Sts,OldFile,NewFile,oldLineRef,newLineRef,ApproveChangesInfo);
			NewLine = newLineRef.val;
			OldLine = oldLineRef.val;
			switch(tmpCFR)
			{
			case ctfSMALL_CHANGE:
			{
				Result = TCompareFileResult.ctfSMALL_CHANGE;
				break;
			}
			case ctfDIFFERENT:
			{
				Result = TCompareFileResult.ctfDIFFERENT;
				break;
			}
			default:
				break;
			}
			break;
		case aprvChngs_REMEMBER:
			
			oldLineRef = new SYSTEM_PLONGINT(OldLine);
			newLineRef = new SYSTEM_PLONGINT(NewLine);
			tmpCFR = rememberChanges_ignoreStampLines(OldFile,NewFile,oldLineRef,newLineRef,ApproveChangesInfo);
			NewLine = newLineRef.val;
			OldLine = oldLineRef.val;
			switch(tmpCFR)
			{
			case ctfSMALL_CHANGE:
			{
				Result = TCompareFileResult.ctfSMALL_CHANGE;
				break;
			}
			case ctfDIFFERENT:
			{
				Result = TCompareFileResult.ctfDIFFERENT;
				break;
			}
			default:
				break;
			}
			break;
		case aprvChngs_TXT_STAMP_LINES:
			
			oldLineRef = new SYSTEM_PLONGINT(OldLine);
			newLineRef = new SYSTEM_PLONGINT(NewLine);
			tmpCFR = approveCmpTxtFileChanges_StampLines(OldFile,NewFile,oldLineRef,newLineRef,ApproveChangesInfo);
			NewLine = newLineRef.val;
			OldLine = oldLineRef.val;
			switch(tmpCFR)
			{
			case ctfSMALL_CHANGE:
			{
				Result = TCompareFileResult.ctfSMALL_CHANGE;
				break;
			}
			case ctfDIFFERENT:
			{
				Result = TCompareFileResult.ctfDIFFERENT;
				break;
			}
			default:
				break;
			}
			break;
		default:
		{
			DelphiSystem.Assert(false,"ApproveChanges not supported");
			break;
		}
		}
		if(Result == TCompareFileResult.ctfDIFFERENT)
		{
			return Result;
		}
	}
		OldLine++;
		NewLine++;
	}
	// Lines left over in either file after the walk make the files different; two empty files
	// compare as ctfNO_CHANGE, and an empty file against a non-empty one as ctfDIFFERENT.
	if(OldLine < OldFile.count() || NewLine != NewFile.count()) {
		/* some lines in some file remain*/
		Result = TCompareFileResult.ctfDIFFERENT;
	}
	return Result;
	}

	/*
	* Content of format:
	* [All-Project-Compare-Configuration]
	* [NoFiles]
	* IgnoreFile=<fileName>
	* IgnoreFile=<fileName>
	*
	* [NoLines]
	* InFile=<fileName>
	* IgnoreLine=<regular_expression_in_line>
	* InFile=<fileName>
	* IgnoreLine=<regular_expression_in_line>
	*/
	public static void readTestAllPrjCompareConfig(TPE_Sts PE_Sts,TStringList Content)
	{
	// Rebuilds both ignore lists in PE_Sts from Content, first releasing the old lists and
	// installing empty ones, so a null Content leaves no ignore rules. A non-null Content is
	// destroyed in the finally block, so the caller must not use it afterwards. If an unknown
	// subsection throws, the entries read so far stay in the lists.
	String StrAdd = "";
	TLinePos Line = new TLinePos();
	/* destroy old content*/
	Utils_Mem.freeStringsWithObjects(PE_Sts.AllPrjCmp_IgnoreFiles);
	SysUtils.DestroyNotNil(PE_Sts.AllPrjCmp_IgnoreLines);
	
	/* init empty*/
	PE_Sts.AllPrjCmp_IgnoreFiles = new TStringList();
	PE_Sts.AllPrjCmp_IgnoreLines = new TStringList();
	if(Content == null)
	{
		return;
	}
	try
	{
	// load from content
		if(Utils_StrList.loadCorrectSection(Content,Line,"All-Project-Compare-Configuration"))
		{
			// Subsections are read until an empty name or "_end_". NoFiles collects IgnoreFile
			// values until one comes back empty, NoLines collects InFile and IgnoreLine pairs the
			// same way, and any other subsection name throws.
			while(true)
			{
				StrAdd = Utils_StrList.loadSection(Content,Line);
				if(StrAdd.length() == 0 || "_end_".equals(StrAdd))
				{
					break;
				}
				if(StrAdd.equalsIgnoreCase("NoFiles"))
				{
					while(true)
					{
						StrAdd = Utils_StrList.loadCorrectString(Content,Line,"IgnoreFile","");
						if(StrAdd.length() == 0)
						{
							break;
						}
						PE_Sts.AllPrjCmp_IgnoreFiles.add(StrAdd);
					}
				}
				else if(StrAdd.equalsIgnoreCase("NoLines"))
				{
					while(true)
					{
						// The file pattern is upper-cased before storing;
						// approveAllPrjCmpGenFileChanges_StampLines later reads it as the name
						// part of each entry and the IgnoreLine text as the value part.
						StrAdd = SysUtils.UpperCase(Utils_StrList.loadCorrectString(Content,Line,"InFile",""));
						if(StrAdd.length() == 0)
						{
							break;
						}
						// stored as name=value pair: file name pattern = line pattern
						StrAdd = StrAdd+"="+Utils_StrList.loadCorrectString(Content,Line,"IgnoreLine","");
						PE_Sts.AllPrjCmp_IgnoreLines.add(StrAdd);
					}
				}
				else
				{
					throw ExceptionDelphi.Create("Unknown section");
				}
			}
		}
	}
	finally
	{
		Line.Destroy();
		Content.Destroy();
	}
	}

	/**
	 * Maps object-type bits to Cnfgrtns node masks: 1 to ntFOLDER_MASK, 2 to ntCONFIG_MASK, 4 to
	 * ntCPU_MASK, 8 to ntBEAN_MASK, 16 to ntUSR_PROG_MASK, 32 to ntGEN_PROG_MASK, 64 to ntDOC_MASK
	 * and 128 to ntPESL_MACRO_MASK. Zero selects ntFOLDER_CONFIG_CPU_BEAN instead. For example, 5
	 * gives ntFOLDER_MASK with ntCPU_MASK, and bits above 128 are dropped, so 256 alone gives 0.
	 */
	static int getNodeTypes(int ObjectType)
	{
	if(ObjectType == 0)
	{
		return Cnfgrtns.ntFOLDER_CONFIG_CPU_BEAN;
	}
	else
	{
		int Result = 0;
		if((1 & ObjectType) != 0)
			Result |= Cnfgrtns.ntFOLDER_MASK;
		if((2 & ObjectType) != 0)
			Result |= Cnfgrtns.ntCONFIG_MASK;
		if((4 & ObjectType) != 0)
			Result |= Cnfgrtns.ntCPU_MASK;
		if((8 & ObjectType) != 0)
			Result |= Cnfgrtns.ntBEAN_MASK;
		if((16 & ObjectType) != 0)
			Result |= Cnfgrtns.ntUSR_PROG_MASK;
		if((32 & ObjectType) != 0)
			Result |= Cnfgrtns.ntGEN_PROG_MASK;
		if((64 & ObjectType) != 0)
			Result |= Cnfgrtns.ntDOC_MASK;
		if((128 & ObjectType) != 0)
			Result |= Cnfgrtns.ntPESL_MACRO_MASK;
		return Result;
	}
	}
}
