/*
 * Holds the shared tables and constants that describe nodes of a project tree: folder kinds, node
 * kinds with one bit mask each, document states, and image indices with an error flag. The lookup
 * arrays are sized by enum count and indexed by ordinal, but their entries are written only by
 * initializeModule. initializeModule first initializes the modules this one relies on and then
 * fills every table. getProjectNodeStrId reads NODE_TYPE_2_IDSTR to build a dotted text id for a
 * node, so initializeModule must have run before it. string2identifier reduces a string to ASCII
 * letters, digits and underscores.
 */
package com.lorridor.core.components;

import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.application.PE_API_definition;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.UtilsArrays;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class Cnfgrtns
{
	/**
	 * Once-only guard for initializeModule. It is set before the other modules are initialized, so
	 * a nested call back into initializeModule during that phase returns at once instead of
	 * recursing.
	 */
	static boolean Cnfgrtns_loaded = false;
	
	/**
	 * Kinds of folder in the project tree. The ordinals index FOLDER_TYPE_2_IDSTR,
	 * FOLDER_DISP_NAMES and FOLDER_TYPE_2_NODE_TYPE, so a new constant also needs an entry in each
	 * table in initializeModule.
	 */
	public enum TFldrType
	{
		ftCONFIG,
		ftCPUS,
		ftFPGAS,
		ftOS,
		ftBEANS,
		ftTASKS,
		ftUSR_PROGRAMS,
		ftGEN_PROGRAMS,
		ftGEN_BEAN_MODULES,
		ftEXTERN_MODULES,
		ftDOCS,
		ftPESL,
		ftPESL_MODULE       ;
		/**
		 * next() on the last constant and prev() on the first index past the values array and
		 * throw ArrayIndexOutOfBoundsException.
		 */
		public TFldrType next() { return values()[ordinal()+1]; }
		public TFldrType prev() { return values()[ordinal()-1]; }
		public static TFldrType first() { return values()[0]; }
		public static TFldrType last() { return values()[values().length-1]; }
		/**
		 * These comparisons look only at ordinals, so X may be a constant of any enum and is
		 * compared by position alone.
		 */
		public boolean isLssThan( Enum<?> X ) {  if ( ordinal()<X.ordinal() ) { return true; } return false; }
		public boolean isLeqThan( Enum<?> X ) {  if ( ordinal()<=X.ordinal() ) { return true; } return false; }
		public boolean isGtrThan( Enum<?> X ) {  if ( ordinal()>X.ordinal() ) { return true; } return false; }
		public boolean isGeqThan( Enum<?> X ) {  if ( ordinal()>=X.ordinal() ) { return true; } return false; }};

	/**
	 * Image indices. The numbering skips 21 to 23, and IMAGEINDEX_MASK limits usable indices to
	 * 32767.
	 */
	public static final int MAINRES_NO_ICON = 0;
	public static final int MAINRES_ERROR_ICON = 1;
	public static final int MAINRES_WARN_ICON = 2;
	public static final int MAINRES_METHOD_ICON = 3;
	public static final int MAINRES_EVENT_ICON = 4;
	public static final int MAINRES_OK_ICON = 5;
	public static final int MAINRES_MORE_ICON = 6;
	public static final int MAINRES_SMALLERR_ICON = 7;
	public static final int MAINRES_PROPERTY_ICON = 8;
	public static final int MAINRES_VCC_ICON = 9;
	
	public static final int MAINRES_GND_ICON = 10;
	public static final int MAINRES_ADDRBUS_ICON = 11;
	public static final int MAINRES_DATABUS_ICON = 12;
	public static final int MAINRES_ADDRDATA_ICON = 13;
	public static final int MAINRES_CTRLBUS_ICON = 14;
	public static final int MAINRES_CHIPSEL_ICON = 15;
	public static final int MAINRES_DISABLED_ICON = 16;
	public static final int MAINRES_OTHERSIG_ICON = 17;
	public static final int MAINRES_NOCON_ICON = 18;
	public static final int MAINRES_CONFIG_ICON = 19;
	
	public static final int MAINRES_HINT_ICON = 20;

	public static final int MAINRES_FOLDER_ICON = 24;

	public static final int MAINRES_SELNEVER_ICON = 25;

	public static final int MAINRES_SELNO_ICON = 26;

	public static final int MAINRES_SELALWAYS_ICON = 27;

	public static final int MAINRES_SELYES_ICON = 28;

	public static final int MAINRES_MODULE = 29;

	public static final int MAINRES_EXT_TOOL_MSG = 30;

	public static final int MAINRES_GENERATOR_MSG = 31;

	public static final int MAINRES_BUSYFLDR_ICON = 32;

	public static final int MAINRES_FULLFLDR_ICON = 33;

	public static final int MAINRES_LICENCE_ICON = 34;
	public static final int MAINRES_NOLICENCE_ICON = 35;

	public static final int MAINRES_ENBL_NO_GEN = 36;

	public static final int MAINRES_ENBL_SMART_GEN = 37;

	public static final int MAINRES_ENBL_SMART_GEN_CHANGED = 38;

	public static final int MAINRES_ENBL_ALW_GEN = 39;

	public static final int MAINRES_UNUSED_PIN_IN = 40;
	public static final int MAINRES_UNUSED_PIN_OUT = 41;

	public static final int MAINRES_INITCODE_ICON = 42;
	public static final int MAINRES_ISR_ICON = 43;
	public static final int MAINRES_DOC_TXT = 44;
	public static final int MAINRES_DOC_XML = 45;
	public static final int MAINRES_DOC_PDF = 46;
	public static final int MAINRES_DOC_HTM = 47;

	public static final int MAINRES_INT_ERROR_ICON = 48;
	public static final int MAINRES_PRESC_SELECT_ICON = 49;
	public static final int MAINRES_PRESC_JOIN_ICON = 50;
	public static final int MAINRES_PRESC_CLK_SRC_ICON = 51;
	public static final int MAINRES_PRESC_DISTRIB_ICON = 52;
	public static final int MAINRES_PRESC_ICON = 53;
	public static final int MAINRES_PRESC_CONST_ICON = 54;
	public static final int MAINRES_PRESC_MUL_ICON = 55;
	public static final int MAINRES_PRESC_MUL_CONST_ICON = 56;

	public static final int MAINRES_DOWNLOAD_ICON = 57;
	public static final int MAINRES_CHG_SCRIPT = 58;
	public static final int MAINRES_TST_SCRIPT = 59;
	public static final int MAINRES_TS2_SCRIPT = 60;

	/**
	 * MAINRES_BEAN_OFFSET and MAINRES_CPU_SMALL share the value 61.
	 */
	public static final int MAINRES_BEAN_OFFSET = 61;

	public static final int MAINRES_CPU_SMALL = 61;

	public static final int MAINRES_CPU_LARGE = 62;

	public static final int MAINRES_USER_ICON = 63;

	public static final int MAINRES_UNSUPPORTED = 64;


	/**
	 * The low 15 bits (32767) hold an image index, leaving bit 15 for IMAGEINDEX_ERRORFLAG. For
	 * example, 5 | 32768 gives 32773, and 32773 & IMAGEINDEX_MASK gives 5 again.
	 */
	public final static int IMAGEINDEX_MASK = (1 << 15) - 1;

	public static final int IMAGEINDEX_ERRORFLAG = 1 << 15;

	/**
	 * Node kinds, 18 in all, with ordinals 0 to 17. Each ordinal picks the bit of its mask below
	 * and indexes NODE_TYPE_2_OBJECT_TYPE and NODE_TYPE_2_IDSTR, so reordering or inserting
	 * constants changes every mask and ntALL_MASK.
	 */
	public enum TNodeType
	{
		ntFOLDER,
		ntCONFIG,
		ntCPU,
		@Deprecated
			ntFPGA,
		ntBEAN,
		ntINITCODE,
		ntISR,
		ntMETHOD,
		ntEVENT,
		ntPESL_MACRO,
		ntPROPERTY,
		@Deprecated
			ntTASK,
		ntUSR_PROG,
		ntGEN_PROG,
		ntBEAN_PROG,
		ntEXTERN_PROG,
		ntDOC,
		ntCOMPILER      ;
		public TNodeType next() { return values()[ordinal()+1]; }
		public TNodeType prev() { return values()[ordinal()-1]; }
		public static TNodeType first() { return values()[0]; }
		public static TNodeType last() { return values()[values().length-1]; }
		public boolean isLssThan( Enum<?> X ) {  if ( ordinal()<X.ordinal() ) { return true; } return false; }
		public boolean isLeqThan( Enum<?> X ) {  if ( ordinal()<=X.ordinal() ) { return true; } return false; }
		public boolean isGtrThan( Enum<?> X ) {  if ( ordinal()>X.ordinal() ) { return true; } return false; }
		public boolean isGeqThan( Enum<?> X ) {  if ( ordinal()>=X.ordinal() ) { return true; } return false; }};

	/**
	 * Each mask is 1 shifted left by the ordinal; for example, ntBEAN at ordinal 4 gives 16. Masks
	 * can be ORed together to stand for several node kinds at once.
	 */
	public static final int ntFOLDER_MASK = 1 << TNodeType.ntFOLDER.ordinal();
	public static final int ntCONFIG_MASK = 1 << TNodeType.ntCONFIG.ordinal();
	public static final int ntCPU_MASK = 1 << TNodeType.ntCPU.ordinal();
	@Deprecated
		public static final int ntFPGA_MASK = 1 << TNodeType.ntFPGA.ordinal();
	public static final int ntBEAN_MASK = 1 << TNodeType.ntBEAN.ordinal();
	public static final int ntINITCODE_MASK = 1 << TNodeType.ntINITCODE.ordinal();
	public static final int ntISR_MASK = 1 << TNodeType.ntISR.ordinal();
	public static final int ntMETHOD_MASK = 1 << TNodeType.ntMETHOD.ordinal();
	public static final int ntEVENT_MASK = 1 << TNodeType.ntEVENT.ordinal();
	public static final int ntPESL_MACRO_MASK = 1 << TNodeType.ntPESL_MACRO.ordinal();
	public static final int ntPROPERTY_MASK = 1 << TNodeType.ntPROPERTY.ordinal();
	public static final int ntTASK_MASK = 1 << TNodeType.ntTASK.ordinal();
	public static final int ntUSR_PROG_MASK = 1 << TNodeType.ntUSR_PROG.ordinal();
	public static final int ntGEN_PROG_MASK = 1 << TNodeType.ntGEN_PROG.ordinal();
	public static final int ntBEAN_PROG_MASK = 1 << TNodeType.ntBEAN_PROG.ordinal();
	public static final int ntEXTERN_PROG_MASK = 1 << TNodeType.ntEXTERN_PROG.ordinal();
	public static final int ntDOC_MASK = 1 << TNodeType.ntDOC.ordinal();
	public static final int ntCOMPILER_MASK = 1 << TNodeType.ntCOMPILER.ordinal();
	/**
	 * 1 | 2 | 4 | 16 = 23; ntFPGA, at ordinal 3 between ntCPU and ntBEAN, is left out.
	 */
	public static final int ntFOLDER_CONFIG_CPU_BEAN = (ntFOLDER_MASK | ntCONFIG_MASK | ntCPU_MASK | ntBEAN_MASK);
	/**
	 * Bits 0 to 17, one for each node type.
	 */
	public static final int ntALL_MASK = 262143;

	/**
	 * Three document states whose ordinal order lets the isLssThan to isGeqThan helpers rank them.
	 */
	public enum TDocGenerated
	{
		dgUSER_DOC,
		dgGENERATED,
		dgGENERATED_NOW ;
		public TDocGenerated next() { return values()[ordinal()+1]; }
		public TDocGenerated prev() { return values()[ordinal()-1]; }
		public static TDocGenerated first() { return values()[0]; }
		public static TDocGenerated last() { return values()[values().length-1]; }
		public boolean isLssThan( Enum<?> X ) {  if ( ordinal()<X.ordinal() ) { return true; } return false; }
		public boolean isLeqThan( Enum<?> X ) {  if ( ordinal()<=X.ordinal() ) { return true; } return false; }
		public boolean isGtrThan( Enum<?> X ) {  if ( ordinal()>X.ordinal() ) { return true; } return false; }
		public boolean isGeqThan( Enum<?> X ) {  if ( ordinal()>=X.ordinal() ) { return true; } return false; }};


	/**
	 * Identifier text per folder kind, indexed by TFldrType ordinal and filled in
	 * initializeModule.
	 */
	public static String[] FOLDER_TYPE_2_IDSTR = new String[TFldrType.values().length];


	/**
	 * Display text per folder kind; initializeModule gives several kinds an empty string.
	 */
	public static String [] FOLDER_DISP_NAMES = new String[TFldrType.values().length];

	/**
	 * Several folder kinds share a node kind: ftOS and ftBEANS both map to ntBEAN, and ftPESL and
	 * ftPESL_MODULE both map to ntPESL_MACRO. A node type therefore cannot be mapped back to a
	 * single folder kind.
	 */
	public static TNodeType [] FOLDER_TYPE_2_NODE_TYPE = new TNodeType[TFldrType.values().length];



	/**
	 * One int per node kind, filled in initializeModule. Eight kinds get the distinct single bits
	 * 1 to 128, and all the others share 1073741824, which is bit 30.
	 */
	public static int [] NODE_TYPE_2_OBJECT_TYPE = new int[TNodeType.values().length];

	/**
	 * The Java literal ends in an escaped backslash, so the value is the five characters [PE]
	 * followed by one backslash.
	 */
	@NonNull
	public static final String PE_DOC_IDSTR 		  = "[PE]\\";


	/**
	 * Prefix text per node kind, indexed by TNodeType ordinal; getProjectNodeStrId puts it before
	 * the dot.
	 */
	public static String[] NODE_TYPE_2_IDSTR = new String[TNodeType.values().length];

	static final int BOOL_LIST_INIT_SIZE = 4;

	static final int BOOL_LIST_INCREMENT = 4;

	/**
	 * Copies Str into a buffer and deletes, in place, every character that is not an ASCII letter,
	 * digit or underscore. For example, "a-b 1" becomes "ab1". An empty input, or one with no kept
	 * characters such as "--", gives "", and a leading digit is kept.
	 */
	static String string2identifier (String Str)
	{
		StringBuffer Result;
		Result = new StringBuffer();
		int Ind;
		Result.setLength( 0 );
		Result.append( Str );
		// Ind is 1-based: charAt reads Ind - 1, while SYSTEM.Delete is passed Ind itself.
		Ind = 1;
		while ( Ind <= Result.length() ) {
			// Accented or other non-ASCII letters fail these ranges and are removed along with
			// spaces and punctuation.
			if ( 'a' <= Result.charAt(Ind - 1) && Result.charAt(Ind - 1) <= 'z' || 'A' <= Result.charAt(Ind - 1) && Result.charAt(Ind - 1) <= 'Z' || '0' <= Result.charAt(Ind - 1) && Result.charAt(Ind - 1) <= '9' || Result.charAt(Ind - 1) == '_' ) {
				Ind = Ind + 1;
			}
			else {
				// Ind is not advanced here because the next character moves into the removed
				// position. The loop ends once Ind passes the shrinking length.
				SYSTEM.Delete( Result, Ind, 1 );				
			}
		}
		return Result.toString();
	}

	/**
	 * Builds a dotted id of the form "<NODE_TYPE_2_IDSTR entry>.<tail>". For a TConfiguration
	 * named Debug this gives "cnfg.Debug". For other nodes the tail is getNumbId, so a bean with
	 * number 3 gives "bean.3". A null node gives "".
	 */
	public static String getProjectNodeStrId (TPrjNode Node)
	{
		String Result;
		Result = "";
		if ( Node != null )
		{
			// Reads the table by ordinal, so NODE_TYPE_2_IDSTR must already be filled by
			// initializeModule.
			Result = new StringBuilder(String.valueOf(NODE_TYPE_2_IDSTR[Node.NodeType.ordinal()]))+".";
			switch (Node.NodeType)
			{
				case ntINITCODE: 
				case ntISR: 
				case ntMETHOD: 
				case ntEVENT: 
				case ntPROPERTY: 
					// Sub-items of a component take the id of Node.NodeInfo.comp as their tail.
					// For example, a method of bean 3 gives "method.bean.3", and a null comp adds
					// nothing, giving "method.".
					Result = new StringBuilder(String.valueOf(Result))+getProjectNodeStrId(Node.NodeInfo.comp);
					// Result already holds at least the prefix and the dot, so these kinds return
					// here and never reach the name-or-number step below.
					if ( Result.length() != 0 )
						return Result;		
					break;			
				default: 
					break;
			}
			// Only configurations are identified by name; every other node falls to the numeric id
			// from getNumbId.
			if (Node instanceof TConfiguration) {			
				Result = new StringBuilder(String.valueOf(Result))+Node.getNodeName();
			}
			else
				Result = String.valueOf(Result)+Node.getNumbId();
		}
		else
			Result = "";
		return Result;
	}


	/**
	 * Entry point that only runs initializeModule.
	 */
	@Deprecated
	public static void main(String[] _args) {
		initializeModule();
	}

	/**
	 * Runs once, as guarded by Cnfgrtns_loaded. It prepares the three string tables, initializes
	 * the dependent modules, and then writes every entry of the lookup tables declared above.
	 */
	public static void initializeModule()
	{

		if (Cnfgrtns_loaded) return;

		Cnfgrtns_loaded = true;

		// The string tables are prepared before the dependent modules run, so they are in a
		// defined state if any of those modules calls back into this class.
		SYSTEM.InitArray( FOLDER_TYPE_2_IDSTR );
		SYSTEM.InitArray( FOLDER_DISP_NAMES );

		SYSTEM.InitArray( NODE_TYPE_2_IDSTR );

		SYSTEM.initializeModule();
		Classes.initializeModule();
		Utils.initializeModule();
		Utils_StorageTxt.initializeModule();
		Insp.initializeModule();
		PEtypes.initializeModule(); 
		TPE_Sts.initializeModule();
		UtilsArrays.initializeModule();
		PE_API_definition.initializeModule();
		PE_API_constants.initializeModule();
		Utils_System.initializeModule();
		Utils_Files.initializeModule();
		Project.initializeModule();
		ComponentItems.initializeModule();
		SysUtils.initializeModule();
		Utils_Convert.initializeModule();
		Utils_StrList.initializeModule();
		Utils_Text.initializeModule();
		Utils_XML_Cnv.initializeModule();
		Idea2Text.initializeModule();
		Config.initializeModule();
		CompntUtils.initializeModule();




		// Identifier text per folder kind; every TFldrType constant gets an entry.
		FOLDER_TYPE_2_IDSTR[TFldrType.ftCONFIG.ordinal()] = "Configurations";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftCPUS.ordinal()] = "CPUs";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftFPGAS.ordinal()] = "FPGAs";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftOS.ordinal()] = "OperatingSystem";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftBEANS.ordinal()] = "Beans";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftTASKS.ordinal()] = "Tasks";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftUSR_PROGRAMS.ordinal()] = "Programs";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftGEN_PROGRAMS.ordinal()] = "Gen_Programs";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftGEN_BEAN_MODULES.ordinal()] = "Gen_BeanModules";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftEXTERN_MODULES.ordinal()] = "ExternModules";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftDOCS.ordinal()] = "Documentation";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftPESL.ordinal()] = "PESL";
		FOLDER_TYPE_2_IDSTR[TFldrType.ftPESL_MODULE.ordinal()] = "PESL_module";

		// Only the OS, component, user, generated, component-module and external-module folders
		// get a display name; the rest are set to "".
		FOLDER_DISP_NAMES[TFldrType.ftCONFIG.ordinal()] = "";
		FOLDER_DISP_NAMES[TFldrType.ftCPUS.ordinal()] = "";
		FOLDER_DISP_NAMES[TFldrType.ftFPGAS.ordinal()] = "";
		FOLDER_DISP_NAMES[TFldrType.ftOS.ordinal()] = "Operating System";
		FOLDER_DISP_NAMES[TFldrType.ftBEANS.ordinal()] = "Components";
		FOLDER_DISP_NAMES[TFldrType.ftTASKS.ordinal()] = "";
		FOLDER_DISP_NAMES[TFldrType.ftUSR_PROGRAMS.ordinal()] = "User Modules";
		FOLDER_DISP_NAMES[TFldrType.ftGEN_PROGRAMS.ordinal()] = "Generated Modules";
		FOLDER_DISP_NAMES[TFldrType.ftGEN_BEAN_MODULES.ordinal()] = "Component Modules";
		FOLDER_DISP_NAMES[TFldrType.ftEXTERN_MODULES.ordinal()] = "External Modules";
		FOLDER_DISP_NAMES[TFldrType.ftDOCS.ordinal()] = "";
		FOLDER_DISP_NAMES[TFldrType.ftPESL.ordinal()] = "";
		FOLDER_DISP_NAMES[TFldrType.ftPESL_MODULE.ordinal()] = "";



		// Maps each folder kind to the node kind of the items it contains; the deprecated ntFPGA
		// and ntTASK are still reached through ftFPGAS and ftTASKS.
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftCONFIG.ordinal()] = TNodeType.ntCONFIG;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftCPUS.ordinal()] = TNodeType.ntCPU;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftFPGAS.ordinal()] = TNodeType.ntFPGA;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftOS.ordinal()] = TNodeType.ntBEAN;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftBEANS.ordinal()] = TNodeType.ntBEAN;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftTASKS.ordinal()] = TNodeType.ntTASK;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftUSR_PROGRAMS.ordinal()] = TNodeType.ntUSR_PROG;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftGEN_PROGRAMS.ordinal()] = TNodeType.ntGEN_PROG;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftGEN_BEAN_MODULES.ordinal()] = TNodeType.ntBEAN_PROG;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftEXTERN_MODULES.ordinal()] = TNodeType.ntEXTERN_PROG;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftDOCS.ordinal()] = TNodeType.ntDOC;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftPESL.ordinal()] = TNodeType.ntPESL_MACRO;
		FOLDER_TYPE_2_NODE_TYPE[TFldrType.ftPESL_MODULE.ordinal()] = TNodeType.ntPESL_MACRO;






		// Concepts the table maps to a distinct bit get a power of two from 1 to 128. The
		// remaining kinds, including ntINITCODE through ntEVENT, ntPROPERTY and ntCOMPILER, get
		// 1073741824.
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntFOLDER.ordinal()] = 1;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntCONFIG.ordinal()] = 2;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntCPU.ordinal()] = 4;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntFPGA.ordinal()] = 1073741824;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntBEAN.ordinal()] = 8;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntINITCODE.ordinal()] = 1073741824;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntISR.ordinal()] = 1073741824;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntMETHOD.ordinal()] = 1073741824;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntEVENT.ordinal()] = 1073741824;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntPESL_MACRO.ordinal()] = 128;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntPROPERTY.ordinal()] = 1073741824;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntTASK.ordinal()] = 1073741824;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntUSR_PROG.ordinal()] = 16;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntGEN_PROG.ordinal()] = 32;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntBEAN_PROG.ordinal()] = 1073741824;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntEXTERN_PROG.ordinal()] = 1073741824;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntDOC.ordinal()] = 64;
		NODE_TYPE_2_OBJECT_TYPE[TNodeType.ntCOMPILER.ordinal()] = 1073741824;



		// These prefixes start every id from getProjectNodeStrId. Two kinds sharing a prefix would
		// make their ids collide, and here every entry differs.
		NODE_TYPE_2_IDSTR[TNodeType.ntFOLDER.ordinal()] = "fldr";
		NODE_TYPE_2_IDSTR[TNodeType.ntCONFIG.ordinal()] = "cnfg";
		NODE_TYPE_2_IDSTR[TNodeType.ntCPU.ordinal()] = "cpu";
		NODE_TYPE_2_IDSTR[TNodeType.ntFPGA.ordinal()] = "fpga";
		NODE_TYPE_2_IDSTR[TNodeType.ntBEAN.ordinal()] = "bean";
		NODE_TYPE_2_IDSTR[TNodeType.ntINITCODE.ordinal()] = "initcode";
		NODE_TYPE_2_IDSTR[TNodeType.ntISR.ordinal()] = "ISR";
		NODE_TYPE_2_IDSTR[TNodeType.ntMETHOD.ordinal()] = "method";
		NODE_TYPE_2_IDSTR[TNodeType.ntEVENT.ordinal()] = "event";
		NODE_TYPE_2_IDSTR[TNodeType.ntPESL_MACRO.ordinal()] = "macro";
		NODE_TYPE_2_IDSTR[TNodeType.ntPROPERTY.ordinal()] = "property";
		NODE_TYPE_2_IDSTR[TNodeType.ntTASK.ordinal()] = "task";
		NODE_TYPE_2_IDSTR[TNodeType.ntUSR_PROG.ordinal()] = "prog";
		NODE_TYPE_2_IDSTR[TNodeType.ntGEN_PROG.ordinal()] = "gen_prog";
		NODE_TYPE_2_IDSTR[TNodeType.ntBEAN_PROG.ordinal()] = "bean_prog";
		NODE_TYPE_2_IDSTR[TNodeType.ntEXTERN_PROG.ordinal()] = "ext_prog";
		NODE_TYPE_2_IDSTR[TNodeType.ntDOC.ordinal()] = "doc";
		NODE_TYPE_2_IDSTR[TNodeType.ntCOMPILER.ordinal()] = "cmplr";
	}

}
