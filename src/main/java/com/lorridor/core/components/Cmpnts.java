/*
 * Cmpnts groups the shared enums that describe component settings: port direction, edge, ODE mode,
 * parity, pull mode, timing info and timing source. It also holds integer bit-flag constants for
 * timing value types, selection state and component error state, plus several deprecated string
 * tables. Each enum offers the same helpers: next, prev, first, last and ordinal comparisons.
 * Because of those helpers, the declaration order of the constants carries meaning.
 * initializeModule runs once behind a static flag and prepares the string tables. It then calls
 * the initializeModule of many other modules in a fixed order, and finally fills the tables by
 * enum ordinal.
 */
package com.lorridor.core.components;

import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.cpu.CpuCnct;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.ModelBnd;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.InhrItms;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

/**
 * A holder of static members only; nothing in it depends on an instance, so every use goes through
 * the class name.
 */
public class Cmpnts {

	/**
	 * The four constants carry no data; only their order matters to the ordinal helpers below.
	 */
	public enum TAAPType {
		aapALL,
		aapINPUT,
		aapOUTPUT,
		aapIO;
		/**
		 * Looks up the constant whose ordinal is one higher. Called on the last constant (aapIO),
		 * this throws ArrayIndexOutOfBoundsException, so callers loop only while
		 * isLssThan(last()).
		 */
		public TAAPType next() {
			return values()[ordinal()+1];
		}
		/**
		 * Mirrors next: prev on the first constant (aapALL) asks for index -1 and throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public TAAPType prev() {
			return values()[ordinal()-1];
		}
		public static TAAPType first() {
			return values()[0];
		}
		/**
		 * values() builds a fresh array on each call, so first and last cost an array copy each
		 * time they run.
		 */
		public static TAAPType last() {
			return values()[values().length-1];
		}
		/**
		 * Compares bare ordinals, so the argument may be a constant of any enum type; for example
		 * aapINPUT (1) isLssThan TDirection.dirIO (2) is true. A null argument throws
		 * NullPointerException.
		 */
		public boolean isLssThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() < X.ordinal()) return true; else return false;
		}
		public boolean isLeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() <= X.ordinal()) return true; else return false;
		}
		public boolean isGtrThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() > X.ordinal()) return true; else return false;
		}
		public boolean isGeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() >= X.ordinal()) return true; else return false;
		}
	};

	/**
	 * Each direction carries the set of CPU device capabilities a pin needs to support it; dirIO
	 * needs both d_PortOutput and d_PortInput.
	 */
	public enum TDirection {

		dirINPUT(EnumSet.of(TAnyDevice.TCPUDevices.d_PortInput)),

		dirOUTPUT(EnumSet.of(TAnyDevice.TCPUDevices.d_PortOutput)),

		dirIO(EnumSet.of(TAnyDevice.TCPUDevices.d_PortOutput, TAnyDevice.TCPUDevices.d_PortInput));
		
		/**
		 * getRequiredAccess returns this same set instance, so every caller sees one shared set
		 * per constant and none should modify it.
		 */
		private EnumSet<TAnyDevice.TCPUDevices> access;

		private TDirection(EnumSet<TAnyDevice.TCPUDevices> access) {
			this.access=access;
		}

		/**
		 * @return the access
		 */
		public EnumSet<TAnyDevice.TCPUDevices> getRequiredAccess() {
			return access;
		}

		public TDirection next() {
			return values()[ordinal()+1];
		}

		public TDirection prev() {
			return values()[ordinal()-1];
		}

		public static TDirection first() {
			return values()[0];
		}

		public static TDirection last() {
			return values()[values().length-1];
		}

		/**
		 * These four comparisons work exactly like the ones in TAAPType: they use ordinals only,
		 * accept any enum, and throw on null.
		 */
		public boolean isLssThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() < X.ordinal()) return true; else return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() <= X.ordinal()) return true; else return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() > X.ordinal()) return true; else return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() >= X.ordinal()) return true; else return false;
		}
	}

	/**
	 * Each edge kind maps to the device capabilities it needs. edgeAUTO needs both d_FallingEdge
	 * and d_RisingEdge, while edgeBOTH needs the separate d_BothEdges capability; the two are not
	 * interchangeable.
	 */
	public enum TEdgeType {
		edgeAUTO (EnumSet.of(TAnyDevice.TCPUDevices.d_FallingEdge, TAnyDevice.TCPUDevices.d_RisingEdge)),
		edgeRISING (EnumSet.of(TAnyDevice.TCPUDevices.d_RisingEdge)),
		edgeFALLING (EnumSet.of(TAnyDevice.TCPUDevices.d_FallingEdge)),
		edgeBOTH(EnumSet.of(TAnyDevice.TCPUDevices.d_BothEdges)),
		edgeLEVEL1(EnumSet.of(TAnyDevice.TCPUDevices.d_LevelHigh)),
		edgeLEVEL0(EnumSet.of(TAnyDevice.TCPUDevices.d_LevelLow));

		/**
		 * getAccess hands out this set itself rather than a copy, so the set belongs to the
		 * constant.
		 */
		private EnumSet<TAnyDevice.TCPUDevices> access;

		/**
		 * @return the access
		 */
		public EnumSet<TAnyDevice.TCPUDevices> getAccess() {
			return access;
		}
		/**
		 * @param access
		 */
		private TEdgeType(EnumSet<TAnyDevice.TCPUDevices> access) {
			this.access = access;
		}

		/**
		 * next on edgeLEVEL0 and prev on edgeAUTO step outside values() and throw.
		 */
		public TEdgeType next() {
			return values()[ordinal()+1];
		}

		public TEdgeType prev() {
			return values()[ordinal()-1];
		}

		public static TEdgeType first() {
			return values()[0];
		}

		public static TEdgeType last() {
			return values()[values().length-1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() < X.ordinal()) return true; else return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() <= X.ordinal()) return true; else return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() > X.ordinal()) return true; else return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() >= X.ordinal()) return true; else return false;
		}
	}

	/**
	 * These constants carry no device set. The two underscore-named entries sit after odePULLUP,
	 * so any range test such as isLeqThan(odePULLUP) leaves them out.
	 */
	public enum TODE_Mode {
		odeOFF,

		odeON,

		odePULLUP,
		ode_ERROR,

		ode_AUTOSELECT;

		public TODE_Mode next() {
			return values()[ordinal()+1];
		}

		public TODE_Mode prev() {
			return values()[ordinal()-1];
		}

		public static TODE_Mode first() {
			return values()[0];
		}

		public static TODE_Mode last() {
			return values()[values().length-1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() < X.ordinal()) return true; else return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() <= X.ordinal()) return true; else return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() > X.ordinal()) return true; else return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() >= X.ordinal()) return true; else return false;
		}
	}

	/**
	 * parNONE comes first, so first() returns it and isGtrThan(parNONE) is true for both parity
	 * kinds.
	 */
	public enum TParityType {
		parNONE, parODD, parEVEN;

		public TParityType next() {
			return values()[ordinal()+1];
		}

		public TParityType prev() {
			return values()[ordinal()-1];
		}

		public static TParityType first() {
			return values()[0];
		}

		public static TParityType last() {
			return values()[values().length-1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() < X.ordinal()) return true; else return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() <= X.ordinal()) return true; else return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() > X.ordinal()) return true; else return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() >= X.ordinal()) return true; else return false;
		}
	}

	/**
	 * Only pullOFF, pullUP and pullDOWN demand a specific device capability. The four remaining
	 * constants share TAnyDevice.EMPTY_DEVICE, meaning they demand none.
	 */
	public enum TPullMode
	{
	pullOFF (EnumSet.of(TAnyDevice.TCPUDevices.d_PullsOff)),
	pullUP (EnumSet.of(TAnyDevice.TCPUDevices.d_PullUp)),
	pullDOWN (EnumSet.of(TAnyDevice.TCPUDevices.d_PullDown)),

	pullAUTOUP(TAnyDevice.EMPTY_DEVICE),
	pullAUTODOWN(TAnyDevice.EMPTY_DEVICE),

	pullAUTO (TAnyDevice.EMPTY_DEVICE),

	pull_NO_INIT (TAnyDevice.EMPTY_DEVICE);

	/**
	 * Typed as Set, not EnumSet, because the constructor may store an unmodifiableSet wrapper
	 * here, and that wrapper is not an EnumSet.
	 */
	private Set<TAnyDevice.TCPUDevices> requiredAccess;

	/**
	 * @return the requiredAccess
	 */
	public Set<TAnyDevice.TCPUDevices> getRequiredAccess() {
		return requiredAccess;
	}

	/**
	 * @param requiredAccess
	 */
	private TPullMode(Set<TAnyDevice.TCPUDevices> requiredAccess) {
		// the shared empty set is kept as is, other sets are wrapped read-only
		if (requiredAccess == TAnyDevice.EMPTY_DEVICE) this.requiredAccess=requiredAccess;
		else			this.requiredAccess=Collections.unmodifiableSet(requiredAccess);
	}

	/**
	 * next on pull_NO_INIT and prev on pullOFF go past the ends of values() and throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public TPullMode next() {
		return values()[ordinal()+1];
	}

	public TPullMode prev() {
		return values()[ordinal()-1];
	}

	public static TPullMode first() {
		return values()[0];
	}

	public static TPullMode last() {
		return values()[values().length-1];
	}

	public boolean isLssThan(Enum<?> X) {
		if (((Enum<?>) this).ordinal() < X.ordinal()) return true; else return false;
	}

	public boolean isLeqThan(Enum<?> X) {
		if (((Enum<?>) this).ordinal() <= X.ordinal()) return true; else return false;
	}

	public boolean isGtrThan(Enum<?> X) {
		if (((Enum<?>) this).ordinal() > X.ordinal()) return true; else return false;
	}

	public boolean isGeqThan(Enum<?> X) {
		if (((Enum<?>) this).ordinal() >= X.ordinal()) return true; else return false;
	}
	}

	/**
	 * A plain ordered list of timing categories; only the helpers give it behaviour.
	 */
	public enum TTimingInfo { tmgiDEFAULT, tmgiPWM_PPG, tmgiWATCHDOG, tmgiAD, tmgiCAN ;

		public TTimingInfo next() {
			return values()[ordinal()+1];
		}

		public TTimingInfo prev() {
			return values()[ordinal()-1];
		}

		public static TTimingInfo first() {
			return values()[0];
		}

		public static TTimingInfo last() {
			return values()[values().length-1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() < X.ordinal()) return true; else return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() <= X.ordinal()) return true; else return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() > X.ordinal()) return true; else return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() >= X.ordinal()) return true; else return false;
		}
	
	};

	/**
	 * Seven timing sources ending with srcTIMER_TICKS, which is therefore what last() returns.
	 */
	public enum  TTimingSource { srcTIME, srcFREQ, srcTICKS, srcBAUD, srcBITS, srcPRCNT,
		srcTIMER_TICKS;

		public TTimingSource next() {
			return values()[ordinal()+1];
		}

		public TTimingSource prev() {
			return values()[ordinal()-1];
		}

		public static TTimingSource first() {
			return values()[0];
		}

		public static TTimingSource last() {
			return values()[values().length-1];
		}

		/**
		 * Comparisons by ordinal, for example srcBAUD (3) isGeqThan srcTICKS (2) is true.
		 */
		public boolean isLssThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() < X.ordinal()) return true; else return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() <= X.ordinal()) return true; else return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() > X.ordinal()) return true; else return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (((Enum<?>) this).ordinal() >= X.ordinal()) return true; else return false;
		}
	};

	// Initialization flag
    static boolean Cmpnts_loaded = false;

	// Timing value type bit flags
    public static final int timeTicks = 1;
	/**
	 * Each flag is a distinct power of two, so several can be OR-ed into one int and tested with a
	 * bitwise AND.
	 */
	public static final int timeTime = 2;
	public static final int timeReal = 4;
	public static final int timeTimeMul = 8;
	public static final int timeFreq = 16;
	public static final int timeFreqMul = 32;
	public static final int timeMAX = 64;
	public static final int timeMIN = 128;
	public static final int timeX = 256;

	/**
	 * Named masks combine the flags above. For example TIME_TYPE_Time_Real_Ticks is 2|4|1 = 7,
	 * TIME_TYPE_Ticks_Time_Real_MAX is 7|64 = 71, and TIME_TYPE_Real_Ticks_Time_Freq_TimeMul is
	 * 7|16|8 = 31.
	 */
	public static final int TIME_TYPE_Freq_MAX = timeFreq | timeMAX;
	public static final int TIME_TYPE_Freq_MIN = timeFreq | timeMIN;
	public static final int TIME_TYPE_Real_Ticks = timeReal | timeTicks;
	public static final int TIME_TYPE_Time_Real_Ticks = timeTime | timeReal | timeTicks;
	public static final int TIME_TYPE_Ticks_Time_Real_MAX = TIME_TYPE_Time_Real_Ticks | timeMAX;
	public static final int TIME_TYPE_Ticks_Time_Real_MIN = TIME_TYPE_Time_Real_Ticks | timeMIN;
	public static final int TIME_TYPE_Time_Real_Freq_Ticks = TIME_TYPE_Time_Real_Ticks | timeFreq;
	public static final int TIME_TYPE_Real_Ticks_Time_Freq_TimeMul = TIME_TYPE_Time_Real_Freq_Ticks | timeTimeMul;
	public static final int TIME_TYPE_Ticks_Time_Real_TimeMul_FreqMul = TIME_TYPE_Time_Real_Ticks | timeTimeMul | timeFreqMul;
	public static final int TIME_TYPE_Ticks_Time_Real_TimeMul_Freq_FreqMul = TIME_TYPE_Ticks_Time_Real_TimeMul_FreqMul | timeFreq;
	public static final int TIME_TYPE_TimeMul_Real = timeTimeMul | timeReal;
	/**
	 * Equals 256|8|4 = 268; it is the only mask here that includes timeX.
	 */
	public static final int TIME_TYPE_TimeMul_Real_X = timeX | timeTimeMul | timeReal;
	public static final int TIME_TYPE_Time_Freq = timeTime | timeFreq;

	/**
	 * Selection state bits; selbits_STATE is 1|2 = 3 and leaves out selbit_WASSELECTED (4), so
	 * masking with it keeps only the current state.
	 */
	public static final int selbit_CANCHANGE = 1;
	public static final int selbit_SELECTED = 2;
	public static final int selbit_WASSELECTED = 4;
	public static final int selbits_STATE = selbit_CANCHANGE | selbit_SELECTED;

	/**
	 * Sized to the number of TAddrType constants and filled by ordinal in initializeModule;
	 * reading it before that call returns unassigned entries.
	 */
	@Deprecated
	public static String[] ADDR_TYPE_2_IDSTR = new String[PEtypes.TAddrType.values().length];

	/**
	 * These three tables are sized by numSpeedModes, and initializeModule fills the speedHIGH,
	 * speedLOW and speedSLOW slots by their ordinals.
	 */
	@Deprecated
	public static String[] SPEED_MODE_NAME = new String[Types.TSpeedMode.numSpeedModes()];

	@Deprecated
	public static String[] CAP_SPEED_MODE_NAME = new String[Types.TSpeedMode.numSpeedModes()];

	@Deprecated
	public static String[] INDEXED_SPEED_MODE_NAME = new String[Types.TSpeedMode.numSpeedModes()];

	public static final @NonNull String CausedTimingErrorText = "Timing configuration failed because of problem(s) in another timing requirement(s)";

	public static final @NonNull String TimingSettingsFailedText = "Timing setting failed";

	/**
	 * Each error or warning kind owns one bit from 1 to 256, so a single int records any mix of
	 * them.
	 */
	public static final int comperrERROR = 1;
	public static final int comperrTST = 2;
	public static final int comperrTS2 = 4;
	public static final int comperrCHG = 8;
	public static final int compwarnhintCHG = 16;
	public static final int compwarnhintTST = 32;
	public static final int comperrBEAN = 64;
	public static final int comperrTIMING = 128;
	public static final int comperrCPUTIMING = 256;

	/**
	 * Complements used to clear one flag with AND. For example, state 193 (128|64|1) &
	 * not_comperrBEAN gives 129: the BEAN bit goes and TIMING and ERROR stay.
	 */
	public static final int not_comperrBEAN = ~comperrBEAN;
	public static final int not_comperrERROR = ~comperrERROR;
	public static final int not_comperrTIMING = ~comperrTIMING;
	public static final int not_compwarnhintTST = ~compwarnhintTST;
	public static final int not_comperrTST = ~comperrTST;
	public static final int not_comperrTS2 = ~comperrTS2;
	public static final int not_comperrCHG = ~comperrCHG;
	public static final int not_compwarnhintCHG = ~compwarnhintCHG;
	public static final int not_comperrCPUTIMING = ~comperrCPUTIMING;

	/**
	 * Pair masks test or set two flags at once. COMP_ERROR_TST_TS2 is 2|4 = 6, and
	 * NOT_COMP_ERROR_TST_TS2, built as ~2 & ~4, equals ~6, so one AND clears both bits.
	 */
	public static final int COMP_ERROR_CHG_CHGW = comperrCHG | compwarnhintCHG;
	public static final int COMP_ERROR_CHGW_TSTW = compwarnhintCHG | compwarnhintTST;
	public static final int COMP_ERROR_TST_TS2 = comperrTST | comperrTS2;
	public static final int COMP_ERROR_TST_TSTW = comperrTST | compwarnhintTST;
	public static final int NOT_COMP_ERROR_TST_TS2 = not_comperrTST & not_comperrTS2;

	/**
	 * Unlike the other speed tables, this one is sized by getOldValues().length. The ordinals of
	 * speedHIGH, speedLOW and speedSLOW used in initializeModule must fall inside that length.
	 */
	@Deprecated
	public static String[] SPEED_MODE_2_IDSTR = new String[Types.TSpeedMode.getOldValues().length];

	/**
	 * Sets up this module and the modules it relies on, then fills the string tables; each call
	 * after the first returns at once.
	 */
	public static void initializeModule() {
		// The flag is set before any dependent call below, so a nested call during initialization
		// returns at once instead of starting the sequence again.
		if (Cmpnts_loaded) {
			return;
		}
		Cmpnts_loaded = true;

		// Every string table passes through SYSTEM.InitArray before any entry is assigned further
		// down.
		SYSTEM.InitArray(Types.TMNG_TYPE_2_IDSTR);
		SYSTEM.InitArray(ADDR_TYPE_2_IDSTR);
		SYSTEM.InitArray(SPEED_MODE_NAME);
		SYSTEM.InitArray(CAP_SPEED_MODE_NAME);
		SYSTEM.InitArray(INDEXED_SPEED_MODE_NAME);
		SYSTEM.InitArray(SPEED_MODE_2_IDSTR);

		// The calls run in the listed order: the runtime system modules come first, then the core
		// modules. Keep that order when adding a module whose setup reads another module's state.
		SYSTEM.initializeModule();

		Classes.initializeModule();
		SysUtils.initializeModule();
		Utils.initializeModule();
		Utils_StrList.initializeModule();
		Utils_Console.initializeModule();
		Utils_StorageTxt.initializeModule();

		Devices.initializeModule();
		PEtypes.initializeModule();
		TPE_Sts.initializeModule();
		Cnfgrtns.initializeModule();
		Insp.initializeModule();

		Utils_System.initializeModule();

		ErrorAdapter.initializeModule();
		Beans.initializeModule();
		ComponentItems.initializeModule();
		Macros.initializeModule();
		Project.initializeModule();
		InhrItms.initializeModule();
		Hw_Items.initializeModule();
		Tmg_Items.initializeModule();
		Timing.initializeModule();
		ModelBnd.initializeModule();
		CompClsReg.initializeModule();
		CpuComponents.initializeModule();
		CpuCnct.initializeModule();
		CompntUtils.initializeModule();
		Config.initializeModule();
		InspItms.initializeModule();
		Names.initializeModule();
		PE_API_constants.initializeModule();
		Utils_Files.initializeModule();
		Utils_Mem.initializeModule();
		Utils_Text.initializeModule();
		Utils_XML_Cnv.initializeModule();
		Idea2Text.initializeModule();
		DevsProc.initializeModule();
		PE_Compiler.initializeModule();

		// Entries are stored at TTimingType ordinals, so a lookup is
		// TMNG_TYPE_2_IDSTR[t.ordinal()]. The texts do not always match the constant names;
		// tmgCOMPACT_PERIOD, for example, maps to "PERIOD_COMPACT", so build no ID text from a
		// constant name.
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgBAUD.ordinal()] = "BAUD";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgBAUD_LIST.ordinal()] = "BAUD_LIST";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgTMRCNTR_INP_CLK.ordinal()] = "TMRCNTR_INP_CLK";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgTMRCNTR_INP_CLK_LIST.ordinal()] = "TMRCNTR_INP_CLK_LIST";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgCAPTURE.ordinal()] = "CAPTURE";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgPERIOD.ordinal()] = "PERIOD";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgPERIOD_INCL0.ordinal()] = "PERIOD_INCL0";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgPERIOD_LIST.ordinal()] = "PERIOD_LIST";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgPERIOD_LIST_incl0.ordinal()] = "PERIOD_LIST_incl0";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgCOMPACT_PERIOD.ordinal()] = "PERIOD_COMPACT";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgCONVERSION_TIME.ordinal()] = "AD_CONV_TIME";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgUNIVERSAL.ordinal()] = "UNIVERSAL";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgUNIVERSAL_incl0.ordinal()] = "UNVERSAL_incl0";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgUNIVERSAL_LIST.ordinal()] = "UNIVERSAL_LIST";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgUNIVERSAL_LIST_incl0.ordinal()] = "UNIVERSAL_LIST_incl0";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgTMRCNTR_EXT_CLK.ordinal()] = "TMRCNTR_EXT_CLK";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgCOMPARE_VALUE.ordinal()] = "COMPARE_VALUE";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgCMPVAL_NoHiLIMIT.ordinal()] = "COMPARE_VALUE_NoHiLIMIT";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgCMPVAL_COMPACT.ordinal()] = "COMPARE_VALUE_COMPACT";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgCMPVAL_full_COMPACT.ordinal()] = "COMPARE_VALUE_COMPACT_full";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgCMPVAL_incl0_COMPACT.ordinal()] = "COMPARE_VALUE_COMPACT_incl0";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT.ordinal()] = "COMPARE_VALUE_NoHiLIMIT_COMPACT";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgCMPVAL_incl0.ordinal()] = "COMPARE_VALUE_incl0";
		Types.TMNG_TYPE_2_IDSTR[Types.TTimingType.tmgCMPVAL_full.ordinal()] = "COMPARE_VALUE_full";

		// One ID text for each listed address type, with mixed letter case kept exactly as each
		// entry shows it.
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrEXTERNAL.ordinal()] = "external";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrINTERNAL.ordinal()] = "internal";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrRAM.ordinal()] = "RAM";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrROM.ordinal()] = "ROM";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrFLASH.ordinal()] = "FLASH";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrFLASH_CONFIG.ordinal()] = "FLASH_CONFIG";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrEEPROM.ordinal()] = "EEPROM";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrFIRMWARE.ordinal()] = "FIRMWARE";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrIO.ordinal()] = "IO";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrCODE.ordinal()] = "code";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrDATA.ordinal()] = "data";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrONETYPEONLY.ordinal()] = "one_type_only";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrALLOCATE.ordinal()] = "allocate";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrONEBIT.ordinal()] = "one_bit";
		ADDR_TYPE_2_IDSTR[PEtypes.TAddrType.addrMULTIBITS.ordinal()] = "multi_bits";

		// The same three speed modes get four spellings across four tables: lowercase,
		// capitalized, indexed and ID form. Add a new speed mode to every table.
		SPEED_MODE_NAME[Types.TSpeedMode.speedHIGH.ordinal()] = "high";
		SPEED_MODE_NAME[Types.TSpeedMode.speedLOW.ordinal()] = "low";
		SPEED_MODE_NAME[Types.TSpeedMode.speedSLOW.ordinal()] = "slow";

		CAP_SPEED_MODE_NAME[Types.TSpeedMode.speedHIGH.ordinal()] = "High";
		CAP_SPEED_MODE_NAME[Types.TSpeedMode.speedLOW.ordinal()] = "Low";
		CAP_SPEED_MODE_NAME[Types.TSpeedMode.speedSLOW.ordinal()] = "Slow";

		// The digit in each indexed name is fixed here (HIGH 0, LOW 1, SLOW 2) and does not come
		// from the ordinal.
		INDEXED_SPEED_MODE_NAME[Types.TSpeedMode.speedHIGH.ordinal()] = "SpeedMode0";
		INDEXED_SPEED_MODE_NAME[Types.TSpeedMode.speedLOW.ordinal()] = "SpeedMode1";
		INDEXED_SPEED_MODE_NAME[Types.TSpeedMode.speedSLOW.ordinal()] = "SpeedMode2";

		SPEED_MODE_2_IDSTR[Types.TSpeedMode.speedHIGH.ordinal()] = "HighSpeed";
		SPEED_MODE_2_IDSTR[Types.TSpeedMode.speedLOW.ordinal()] = "LowSpeed";
		SPEED_MODE_2_IDSTR[Types.TSpeedMode.speedSLOW.ordinal()] = "SlowSpeed";
	}

	/**
	 * Only runs initializeModule; it takes no arguments and prints nothing.
	 */
	@Deprecated
	public static void main(String[] _args) {
		initializeModule();
	}
	
}
