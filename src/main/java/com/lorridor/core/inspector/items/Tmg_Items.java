/*
 * Defines the shared enums, bit-mask constants and lookup tables used by the timing and prescaler
 * inspector items, plus a one-time module initializer. initializeModule is guarded by a static
 * flag. It prepares the lookup arrays with SYSTEM.InitArray, then initializes each dependency
 * module, then fills the ordinal-indexed string tables and registers three item classes by name.
 * The string tables get no values from this class until initializeModule has run, so callers must
 * trigger it first. Every enum carries the same set of ordinal-based helpers for stepping through
 * constants and comparing them.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.cpu.CpuCnct;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.ModelBnd;
import com.lorridor.core.cpumodel.ModelCPU;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import java.util.EnumSet;

import mhc.runtime.pas.SYSTEM;

public class Tmg_Items {

	/**
	 * Makes initializeModule run its body only once. It is set before any dependency is
	 * initialized, so a call that comes back in during that chain returns at once, even though the
	 * tables below are not filled yet.
	 */
	static boolean Tmg_Items_loaded = false;

	enum TDecode {
		decodeNOTH, decodeONE, decodeLIMITS, decodeLIST;

		/**
		 * There is no wraparound. On the last constant, next() indexes past the end and throws
		 * ArrayIndexOutOfBoundsException: decodeLIST.next() reads index 4 of a 4-element array.
		 * Likewise prev() on the first constant reads index -1.
		 */
		public TDecode next() {
			return values()[ordinal() + 1];
		}

		public TDecode prev() {
			return values()[ordinal() - 1];
		}
		public static TDecode first() {
			return values()[0];
		}
		public static TDecode last() {
			return values()[values().length - 1];
		}
		/**
		 * Compares only ordinal positions, so the argument may be any enum, even of another type.
		 * For example, decodeONE (ordinal 1) isLssThan prsfNOT_ALLOC (ordinal 2) is true.
		 * Reordering constants changes every result.
		 */
		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Each mask equals 1 shifted left by the ordinal of the matching TPrscFlag constant:
	 * prsfNOT_ALLOC has ordinal 2 and mask 4, prsfINSIDESET has ordinal 5 and mask 32. Combining
	 * prsfAUTOSEL and prsfINSIDESET gives 1 | 32 = 33. Adding or reordering flags in the enum
	 * breaks this correspondence unless these constants are updated too.
	 */
	public static final int prsfAUTOSEL_MASK = 1;
	public static final int prsfSHOW_ALL_VALUES_MASK = 2;
	public static final int prsfNOT_ALLOC_MASK = 4;
	public static final int prsfALLOCATED_PRESCALER_MASK = 8;
	public static final int prsfALLOCATED_CASCADE_MASK = 16;
	public static final int prsfINSIDESET_MASK = 32;

	/**
	 * Declaration order must stay in step with the *_MASK constants above, since the masks are
	 * powers of two that follow the ordinals.
	 */
	public static enum TPrscFlag {
		prsfAUTOSEL,
		prsfSHOW_ALL_VALUES,
		prsfNOT_ALLOC,
		prsfALLOCATED_PRESCALER,
		prsfALLOCATED_CASCADE,
		prsfINSIDESET;

		public TPrscFlag next() {
			return values()[ordinal() + 1];
		}

		public TPrscFlag prev() {
			return values()[ordinal() - 1];
		}

		public static TPrscFlag first() {
			return values()[0];
		}
		public static TPrscFlag last() {
			return values()[values().length - 1];
		}
		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	public static enum TPrscPrphType {
		/**
		 * The constructor stores the given EnumSet, and getRequiredAccess returns that same
		 * instance on every call, not a copy. A caller that modifies the returned set changes it
		 * for every later caller of pptAD.
		 */
		pptAD(EnumSet.of(TAnyDevice.TCPUDevices.d_ADconverterPrescaler));
		private EnumSet<TAnyDevice.TCPUDevices> access;
		TPrscPrphType(EnumSet<TAnyDevice.TCPUDevices> access) {
			this.access = access;
		}
		public EnumSet<TAnyDevice.TCPUDevices> getRequiredAccess() {
			return access;
		}

		public TPrscPrphType next() {
			return values()[ordinal() + 1];
		}

		public TPrscPrphType prev() {
			return values()[ordinal() - 1];
		}

		public static TPrscPrphType first() {
			return values()[0];
		}
		public static TPrscPrphType last() {
			return values()[values().length - 1];
		}
		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Each of the eight constants is given an id string in PRESC_TYPE_2_IDSTR during
	 * initializeModule, looked up by ordinal. A new constant needs a matching entry there, or its
	 * slot stays unfilled.
	 */
	public static enum TPrscType {
		prescMAIN_IN_TMGEDITOR,
		prescMAIN,
		prescMAIN_NOINTERN,
		prescMAIN_NOVALUES,
		prescMAIN_CASCADE,
		prescINTERN_PRESC,
		prescINTERN_COMPARE,
		prescCOMMON_IN_CPU;

		public TPrscType next() {
			return values()[ordinal() + 1];
		}

		public TPrscType prev() {
			return values()[ordinal() - 1];
		}

		public static TPrscType first() {
			return values()[0];
		}
		public static TPrscType last() {
			return values()[values().length - 1];
		}
		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	public static enum TTimingSetValueType {
		tsvtVALUE,
		tsvtCOMPARE_VALUE;

		public TTimingSetValueType next() {
			return values()[ordinal() + 1];
		}

		public TTimingSetValueType prev() {
			return values()[ordinal() - 1];
		}

		public static TTimingSetValueType first() {
			return values()[0];
		}
		public static TTimingSetValueType last() {
			return values()[values().length - 1];
		}
		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Because the comparison helpers work on ordinals, the declaration order here is the order
	 * those helpers see, from tsDSBLD (0) to tsGET (5).
	 */
	public static enum TTmngStts {
		tsDSBLD,
		tsERR,
		tsCHCK,
		tsSET,
		tsTMG_ERR,
		tsGET;

		public TTmngStts next() {
			return values()[ordinal() + 1];
		}

		public TTmngStts prev() {
			return values()[ordinal() - 1];
		}

		public static TTmngStts first() {
			return values()[0];
		}
		public static TTmngStts last() {
			return values()[values().length - 1];
		}
		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Sized by the number of TRuntimeSetting constants and indexed by ordinal. initializeModule
	 * fills only rtsNONE, rtsLIMITS and rtsLIST, so any other slot keeps the content left by
	 * SYSTEM.InitArray.
	 */
	static String[] RUNTIME_SETTING_2_STR = new String[Types.TRuntimeSetting.values().length];
	@NonNull static final String INTERN_PRESC_CASCADE_DIVIDER_STR = " - ";
	@NonNull static final String TIMING_SETTESTVALUE_PRESC_AUTOSEL_FOR_LIST_IDSTR = "autoselect_for_list";
	/**
	 * Indexed by TPrscType ordinal. All eight slots are assigned in initializeModule.
	 */
	static String[] PRESC_TYPE_2_IDSTR = new String[TPrscType.values().length];
	@NonNull static final String PRESC_VALUE_SPEC_REG_NAME = "PrescValue";

	@Deprecated
	@NonNull static final String DEV_PRESC_STR = "dev_presc[";
	@Deprecated
	@NonNull static final String CLKSRC_PRESC_STR = "clksrc_presc[";

	/**
	 * Holds 32 bytes. At initialization its content is replaced in place by a set built from the
	 * character codes 32, 93, 58, 61 and 9, so the array object itself never changes.
	 */
	static byte[] CHARS_SPACE_RSQBRACKET_COLON_EQ_TAB = new byte[31+1];
	/**
	 * Indexed by Cmpnts.TTimingInfo ordinal. initializeModule fills five entries: default, PWM,
	 * watchdog, AD and CAN.
	 */
	static String[] TMG_INFO_2_IDSTR = new String[Cmpnts.TTimingInfo.values().length];
	static String[] PPT2String = new String[TPrscPrphType.values().length];

	@Deprecated
	static EnumSet<TAnyDevice.TCPUDevices>[] PRSC_PRPH_ITEM_PPT_2_ACCESS = new EnumSet[TPrscPrphType.values().length];
	/**
	 * Holds hint texts for the three runtime settings, parallel to RUNTIME_SETTING_2_STR and
	 * indexed the same way by TRuntimeSetting ordinal.
	 */
	static String[] TMNG_ITEM_HINT_RTS_2_STR = new String[Types.TRuntimeSetting.values().length];

	public static enum TGetExtCompPrescReturn {
		getPRESC_NAME,
		getEXISTS,
		getADJUSTED_NAME,
		getADJUSTED_VALUE;

		public TGetExtCompPrescReturn next() {
			return values()[ordinal() + 1];
		}

		public TGetExtCompPrescReturn prev() {
			return values()[ordinal() - 1];
		}

		public static TGetExtCompPrescReturn first() {
			return values()[0];
		}
		public static TGetExtCompPrescReturn last() {
			return values()[values().length - 1];
		}
		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}
		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}

	@Deprecated
	public static void main(String[] _args) {
		// Only triggers the module initializer and takes no arguments into account.
		initializeModule();
	}
	public static void initializeModule() {
		// Repeat calls return here with nothing redone, so the tables are never re-prepared or
		// overwritten.
		if (Tmg_Items.Tmg_Items_loaded) {
			return;
		}
		// Set before any other work, so re-entry from a dependency module stops at the check
		// above.
		Tmg_Items.Tmg_Items_loaded = true;
		// Initialization of declarations:
		SYSTEM.InitArray(Tmg_Items.RUNTIME_SETTING_2_STR);
		// Every lookup table is prepared by SYSTEM.InitArray before any slot in it is assigned
		// below.
		SYSTEM.InitArray(Tmg_Items.PRESC_TYPE_2_IDSTR);
		SYSTEM.InitArray(Tmg_Items.TMG_INFO_2_IDSTR);
		SYSTEM.InitArray(Tmg_Items.PPT2String);
		SYSTEM.InitArray(Tmg_Items.TMNG_ITEM_HINT_RTS_2_STR);
		// Initialization of imported modules:
		SYSTEM.initializeModule();
		// Dependency modules are initialized in this order before any table is filled. Moving the
		// table assignments above this block would fill them before the dependencies are ready.
		Classes.initializeModule();
		Utils.initializeModule();
		Utils_StorageTxt.initializeModule();
		Utils_Console.initializeModule();
		Hw_Items.initializeModule();
		Insp.initializeModule();
		InspItms.initializeModule();
		CpuComponents.initializeModule();
		Devices.initializeModule();
		Cmpnts.initializeModule();
		Timing.initializeModule();
		PEtypes.initializeModule();
		Utils_System.initializeModule();
		ComponentItems.initializeModule();
		Config.initializeModule();
		DevsProc.initializeModule();
		ErrorAdapter.initializeModule();
		Macros.initializeModule();
		Messgs.initializeModule();
		ModelBnd.initializeModule();
		TPE_Sts.initializeModule();
		SysUtils.initializeModule();
		Utils_StrList.initializeModule();
		Utils_Text.initializeModule();
		Utils_XML_Cnv.initializeModule();
		CpuCnct.initializeModule();
		Project.initializeModule();
		Cnfgrtns.initializeModule();
		CpuItems.initializeModule();
		ModelCPU.initializeModule();
		Beans.initializeModule();
		Names.initializeModule();
		Utils_Convert.initializeModule();
		HwEx_Items.initializeModule();
		// Initialization of variables:
		RUNTIME_SETTING_2_STR[Types.TRuntimeSetting.rtsNONE.ordinal()] = "none";
		RUNTIME_SETTING_2_STR[Types.TRuntimeSetting.rtsLIMITS.ordinal()] = "interval";
		RUNTIME_SETTING_2_STR[Types.TRuntimeSetting.rtsLIST.ordinal()] = "list";
		PRESC_TYPE_2_IDSTR[TPrscType.prescMAIN_IN_TMGEDITOR.ordinal()] = "main-in-tmgeditor";
		PRESC_TYPE_2_IDSTR[TPrscType.prescMAIN.ordinal()] = "main";
		PRESC_TYPE_2_IDSTR[TPrscType.prescMAIN_NOINTERN.ordinal()] = "main-nointern";
		PRESC_TYPE_2_IDSTR[TPrscType.prescMAIN_NOVALUES.ordinal()] = "main-novalues";
		PRESC_TYPE_2_IDSTR[TPrscType.prescMAIN_CASCADE.ordinal()] = "main-cascade";
		PRESC_TYPE_2_IDSTR[TPrscType.prescINTERN_PRESC.ordinal()] = "intern-presc";
		PRESC_TYPE_2_IDSTR[TPrscType.prescINTERN_COMPARE.ordinal()] = "intern-compare";
		PRESC_TYPE_2_IDSTR[TPrscType.prescCOMMON_IN_CPU.ordinal()] = "common";
		// Chained SYSTEM.Set1 calls mark codes 32, 93, 58, 61 and 9 in a fresh 32-byte array.
		// System.arraycopy then copies all 32 bytes into the static array, keeping its identity
		// for any holder of a reference.
		System.arraycopy(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(SYSTEM.Set1(new byte[31-0+1], 32), 93), 58), 61), 9), 0, Tmg_Items.CHARS_SPACE_RSQBRACKET_COLON_EQ_TAB, 0, 31+1);// ' ]:='#9  // Tab is a separator too
		TMG_INFO_2_IDSTR[Cmpnts.TTimingInfo.tmgiDEFAULT.ordinal()] = "default";
		TMG_INFO_2_IDSTR[Cmpnts.TTimingInfo.tmgiPWM_PPG.ordinal()] = "PWM";
		TMG_INFO_2_IDSTR[Cmpnts.TTimingInfo.tmgiWATCHDOG.ordinal()] = "watchdog";
		TMG_INFO_2_IDSTR[Cmpnts.TTimingInfo.tmgiAD.ordinal()] = "AD";
		TMG_INFO_2_IDSTR[Cmpnts.TTimingInfo.tmgiCAN.ordinal()] = "CAN";
		// Gives pptAD the same display string, "AD", as tmgiAD in TMG_INFO_2_IDSTR.
		Tmg_Items.PPT2String[TPrscPrphType.pptAD.ordinal()] = "AD";
		Tmg_Items.PRSC_PRPH_ITEM_PPT_2_ACCESS[TPrscPrphType.pptAD.ordinal()] = EnumSet.of(TAnyDevice.TCPUDevices.d_ADconverterPrescaler);
		// Each runtime setting's hint sits at the same ordinal as its short name in
		// RUNTIME_SETTING_2_STR, so both tables can be read with one index.
		TMNG_ITEM_HINT_RTS_2_STR[Types.TRuntimeSetting.rtsNONE.ordinal()] = "fixed value";
		TMNG_ITEM_HINT_RTS_2_STR[Types.TRuntimeSetting.rtsLIMITS.ordinal()] = "from time interval";
		TMNG_ITEM_HINT_RTS_2_STR[Types.TRuntimeSetting.rtsLIST.ordinal()] = "from list of values";
		// Registration of classes from this module
		ClassRegistration.registerClass("TPrscItem", "com.lorridor.core.inspector.items.TPrscItem");
		ClassRegistration.registerClass("TPrscPrphItem", "com.lorridor.core.inspector.items.TPrscPrphItem");
		ClassRegistration.registerClass("TTmngItem", "com.lorridor.core.inspector.items.TTmngItem");
	}
}
