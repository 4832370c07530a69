/*
 * Holds static lookup tables for HCS12 and HCS12X derivatives: port letter groups with their pull
 * masks, address and size constants, and timer and counter channel names. Every array is allocated
 * with a fixed length when the class loads, but its values are written only by initializeModule.
 * Callers must run initializeModule before reading any table. That method guards itself with a
 * flag and initializes a chain of other modules before it fills the tables.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.MemMapDef;
import com.lorridor.core.cpu.MemMapView;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.ModelCPU;
import com.lorridor.core.cpumodel.ModelCPUsupport;
import com.lorridor.core.cpumodel.ModelLdr;
import com.lorridor.core.cpumodel.Model_GDN;
import com.lorridor.core.cpumodel.Modeldev;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

/**
 * All members are static, so the tables are shared by every caller in the process.
 */
public class mhcs12_pred {
	/**
	 * Set to true by initializeModule before any other work, so later or nested calls return at
	 * once.
	 */
	static boolean mhcs12_pred_loaded = false;
	/**
	 * These counts give how many leading entries of the matching arrays initializeModule fills.
	 * For example, HCS12 gets 4 names (A, B, E, K) in a 6-slot array, while HCS12X fills all 6.
	 */
	public static final int HCS12_PORT_PULL_SAME_NUM = 4;
	public static final int HCS12X_PORT_PULL_SAME_NUM = 6;
	public static final int HCS12_PORT_PULL_SAME_NUM_MAX = 6;
	public static final int HCS12_PORT_PULL_EINT_NUM_MAX = 6;
	public static final int HCS12_PORT_PULL_EINT_NUM = 3;
	public static final int HCS12_80_PORT_PULL_SAME_NUM = 3;
	public static final int HCS12_80_PORT_PULL_EINT_NUM = 2;
	public static final int HCS12_H256_PORT_PULL_EINT_NUM = 2;
	/**
	 * Sized by the MAX constant, so HCS12 has six mask slots but only four names; name slots 4 and
	 * 5 are never written by initializeModule.
	 */
	public static short[] HCS12_PORT_PULL_SAME_MASK = new short[HCS12_PORT_PULL_SAME_NUM_MAX];
	public static String[] HCS12_PORT_PULL_SAME_NAME = new String[HCS12_PORT_PULL_SAME_NUM_MAX];
	public static short[] HCS12X_PORT_PULL_SAME_MASK = new short[HCS12_PORT_PULL_SAME_NUM_MAX];
	public static String[] HCS12X_PORT_PULL_SAME_NAME = new String[HCS12_PORT_PULL_SAME_NUM_MAX];
	public static String[] HCS12_80_PORT_PULL_SAME_NAME = new String[HCS12_80_PORT_PULL_SAME_NUM];
	/**
	 * Single-slot tables; initializeModule writes index 0 only.
	 */
	public static String[] HCS12_E128_80_PORT_PULL_SAME_NAME = new String[1];
	public static String[] HCS12_PORT_PULL_EINT_NAMES = new String[HCS12_PORT_PULL_EINT_NUM];
	public static String[] HCS12_E128_PORT_PULL_EINT_NAMES = new String[2];
	public static String[] HCS12_NE64_PORT_PULL_EINT_NAMES = new String[HCS12_PORT_PULL_EINT_NUM];
	public static String[] HCS12_H256_PORT_PULL_EINT_NAMES = new String[HCS12_H256_PORT_PULL_EINT_NUM];
	public static String[] HCS12_80_PORT_PULL_EINT_NAMES = new String[HCS12_80_PORT_PULL_EINT_NUM];
	public static String[] HCS12_L80_PORT_PULL_EINT_NAMES = new String[1];
	public static String[] HCS12_HZ_PORT_PULL_EINT_NAMES = new String[1];
	public static String[] HCS12_HAHY_PORT_PULL_SAME_NAME = new String[2];
	public static String[] HCS12_HAHY_EINT_NAMES = new String[3];

	@NonNull final static String HCS12X_FAMILY = "HCS12X";

	/**
	 * Sets the length of both tables below, so valid indexes are 0 to 3.
	 */
	final static int MAX_ADC_INSTANCES_FOR_DDS12CPU = 4;
	static int[] OFF_CHIP_SPACE = new int[MAX_ADC_INSTANCES_FOR_DDS12CPU];
	static int[] FLASH_ROM_SPACE = new int[MAX_ADC_INSTANCES_FOR_DDS12CPU];
	/**
	 * Values are multiples of 1024: REG holds 1024 and 2048, and RAM holds 2048 times (index + 1),
	 * so index 3 gives 8192 and index 7 gives 16384.
	 */
	static int[] ALLOC_REG_SPACE = new int[2];
	static int[] ALLOC_RAM_SPACE = new int[8];

	@NonNull final static String S12_ECT_COUNTER = "ECT_Counter";
	@NonNull final static String S12_PACNT23 = "PACNT23";
	/**
	 * Both arrays hold six entries written in the same index order; index 5 of S12_DIS_PACNTx has
	 * the same text as S12_PACNT23.
	 */
	static String[] S12_DIS_PACNTx = new String[6];
	static String[] S12_DIS_TCx = new String[6];

	/**
	 * Only delegates to initializeModule, so the flag guard applies here as well.
	 */
	@Deprecated
	public static void main(String[] _args) {
		initializeModule();
	}

	/**
	 * Idempotent set-up: it runs the guard, then SYSTEM.InitArray on the String tables, then
	 * dependent module initializers, and last the table values.
	 */
	public static void initializeModule() {
		if (mhcs12_pred_loaded) {
			return;
		};
		// The flag is raised before the dependent modules start, so if one of them calls back here
		// during its own set-up, that call returns early and finds the tables still without the
		// values written below.
		mhcs12_pred_loaded = true;
		// Only String arrays go through InitArray; the short and int tables keep their Java
		// default zeros until they are assigned below.
		SYSTEM.InitArray(HCS12_PORT_PULL_SAME_NAME);
		SYSTEM.InitArray(HCS12X_PORT_PULL_SAME_NAME);
		SYSTEM.InitArray(HCS12_80_PORT_PULL_SAME_NAME);
		SYSTEM.InitArray(HCS12_E128_80_PORT_PULL_SAME_NAME);
		SYSTEM.InitArray(HCS12_PORT_PULL_EINT_NAMES);
		SYSTEM.InitArray(HCS12_E128_PORT_PULL_EINT_NAMES);
		SYSTEM.InitArray(HCS12_NE64_PORT_PULL_EINT_NAMES);
		SYSTEM.InitArray(HCS12_H256_PORT_PULL_EINT_NAMES);
		SYSTEM.InitArray(HCS12_80_PORT_PULL_EINT_NAMES);
		SYSTEM.InitArray(HCS12_L80_PORT_PULL_EINT_NAMES);
		SYSTEM.InitArray(HCS12_HZ_PORT_PULL_EINT_NAMES);
		SYSTEM.InitArray(HCS12_HAHY_PORT_PULL_SAME_NAME);
		SYSTEM.InitArray(HCS12_HAHY_EINT_NAMES);
		SYSTEM.InitArray(S12_DIS_PACNTx);
		SYSTEM.InitArray(S12_DIS_TCx);
		// These initializers run in this fixed order before any table value is stored here.
		SYSTEM.initializeModule();
		com.lorridor.core.cpumodel.ModelCPUsupport.initializeModule();
		com.lorridor.core.cpumodel.ModelCPU.initializeModule();
		com.lorridor.core.cpumodel.Devices.initializeModule();
		com.lorridor.core.cpumodel.Model_GDN.initializeModule();
		com.lorridor.core.cpumodel.Modeldev.initializeModule();
		com.lorridor.core.cpumodel.ModelLdr.initializeModule();
		com.lorridor.core.inspector.Insp.initializeModule();
		com.lorridor.core.cpu.MemMapView.initializeModule();
		com.lorridor.core.pe.PEtypes.initializeModule();
		com.lorridor.core.pe.TPE_Sts.initializeModule();
		com.lorridor.core.cpu.MemMapDef.initializeModule();
		Cmpnts.initializeModule();
		Beans.initializeModule();
		Utils_System.initializeModule();
		Utils_Console.initializeModule();
		Classes.initializeModule();
		Utils.initializeModule();
		Config.initializeModule();
		SysUtils.initializeModule();
		Idea2Text.initializeModule();
		Hw_Items.initializeModule();
		Tmg_Items.initializeModule();
		CpuComponents.initializeModule();
		DevsProc.initializeModule();
		ErrorAdapter.initializeModule();
		Cnfgrtns.initializeModule();
		Project.initializeModule();
		com.lorridor.core.shared.Utils_StrList.initializeModule();
		com.lorridor.core.shared.Utils_Text.initializeModule();
		// Masks fit in 8 bits. 255 keeps all bits; 159 is 10011111 in binary, which clears bits 5
		// and 6; 191 is 10111111, which clears bit 6 only.
		HCS12_PORT_PULL_SAME_MASK[0] = (short) 255;
		HCS12_PORT_PULL_SAME_MASK[1] = (short) 255;
		HCS12_PORT_PULL_SAME_MASK[2] = (short) 159;
		HCS12_PORT_PULL_SAME_MASK[3] = (short) 191;
		HCS12_PORT_PULL_SAME_MASK[4] = (short) 255;
		HCS12_PORT_PULL_SAME_MASK[5] = (short) 255;
		// Single-letter names are built from chars here and written again as literals further
		// down; both paths store the same text.
		HCS12_PORT_PULL_SAME_NAME[0] = String.valueOf('A');
		HCS12_PORT_PULL_SAME_NAME[1] = String.valueOf('B');
		HCS12_PORT_PULL_SAME_NAME[2] = String.valueOf('E');
		HCS12_PORT_PULL_SAME_NAME[3] = String.valueOf('K');
		// Every HCS12X mask is 255, so all six groups keep all eight bits.
		HCS12X_PORT_PULL_SAME_MASK[0] = (short) 255;
		HCS12X_PORT_PULL_SAME_MASK[1] = (short) 255;
		HCS12X_PORT_PULL_SAME_MASK[2] = (short) 255;
		HCS12X_PORT_PULL_SAME_MASK[3] = (short) 255;
		HCS12X_PORT_PULL_SAME_MASK[4] = (short) 255;
		HCS12X_PORT_PULL_SAME_MASK[5] = (short) 255;
		HCS12X_PORT_PULL_SAME_NAME[0] = String.valueOf('A');
		HCS12X_PORT_PULL_SAME_NAME[1] = String.valueOf('B');
		HCS12X_PORT_PULL_SAME_NAME[2] = String.valueOf('C');
		HCS12X_PORT_PULL_SAME_NAME[3] = String.valueOf('D');
		HCS12X_PORT_PULL_SAME_NAME[4] = String.valueOf('E');
		HCS12X_PORT_PULL_SAME_NAME[5] = String.valueOf('K');
		HCS12_80_PORT_PULL_SAME_NAME[0] = String.valueOf('A');
		HCS12_80_PORT_PULL_SAME_NAME[1] = String.valueOf('B');
		HCS12_80_PORT_PULL_SAME_NAME[2] = String.valueOf('E');
		HCS12_E128_80_PORT_PULL_SAME_NAME[0] = String.valueOf('E');
		HCS12_PORT_PULL_EINT_NAMES[0] = String.valueOf('H');
		HCS12_PORT_PULL_EINT_NAMES[1] = String.valueOf('J');
		HCS12_PORT_PULL_EINT_NAMES[2] = String.valueOf('P');
		// Names longer than one character are written only as literals, and only in this first
		// pass.
		HCS12_E128_PORT_PULL_EINT_NAMES[0] = "AD0";
		HCS12_E128_PORT_PULL_EINT_NAMES[1] = "AD1";
		HCS12_NE64_PORT_PULL_EINT_NAMES[0] = String.valueOf('H');
		HCS12_NE64_PORT_PULL_EINT_NAMES[1] = String.valueOf('J');
		HCS12_NE64_PORT_PULL_EINT_NAMES[2] = String.valueOf('G');
		HCS12_H256_PORT_PULL_EINT_NAMES[0] = String.valueOf('H');
		HCS12_H256_PORT_PULL_EINT_NAMES[1] = String.valueOf('J');
		HCS12_80_PORT_PULL_EINT_NAMES[0] = String.valueOf('J');
		HCS12_80_PORT_PULL_EINT_NAMES[1] = String.valueOf('P');
		HCS12_L80_PORT_PULL_EINT_NAMES[0] = String.valueOf('P');
		HCS12_HZ_PORT_PULL_EINT_NAMES[0] = "AD";
		HCS12_HAHY_PORT_PULL_SAME_NAME[0] = String.valueOf('A');
		HCS12_HAHY_PORT_PULL_SAME_NAME[1] = String.valueOf('B');
		HCS12_HAHY_EINT_NAMES[0] = String.valueOf('R');
		HCS12_HAHY_EINT_NAMES[1] = String.valueOf('S');
		HCS12_HAHY_EINT_NAMES[2] = String.valueOf('T');
		// The four values fall as the index rises, ending at 0 at index 3.
		OFF_CHIP_SPACE[0] =  (917504);
		OFF_CHIP_SPACE[1] =  (786432);
		OFF_CHIP_SPACE[2] =  (524288);
		OFF_CHIP_SPACE[3] =  (0);
		// Rises from 0 at index 0 to 64 at index 3.
		FLASH_ROM_SPACE[0] =  (0);
		FLASH_ROM_SPACE[1] =  (16);
		FLASH_ROM_SPACE[2] =  (48);
		FLASH_ROM_SPACE[3] =  (64);
		ALLOC_REG_SPACE[0] =  (1024);
		ALLOC_REG_SPACE[1] =  (2048);
		ALLOC_RAM_SPACE[0] =  (2048);
		ALLOC_RAM_SPACE[1] =  (4096);
		ALLOC_RAM_SPACE[2] =  (6144);
		ALLOC_RAM_SPACE[3] =  (8192);
		ALLOC_RAM_SPACE[4] =  (10240);
		ALLOC_RAM_SPACE[5] =  (12288);
		ALLOC_RAM_SPACE[6] =  (14336);
		ALLOC_RAM_SPACE[7] =  (16384);
		// Indexes 0 to 3 name single counters and indexes 4 and 5 name paired ones.
		S12_DIS_PACNTx[0] = "PACNT0";
		S12_DIS_PACNTx[1] = "PACNT1";
		S12_DIS_PACNTx[2] = "PACNT2";
		S12_DIS_PACNTx[3] = "PACNT3";
		S12_DIS_PACNTx[4] = "PACNT01";
		S12_DIS_PACNTx[5] = "PACNT23";
		// TC0 appears at both index 0 and index 4, so a search by text cannot tell those two
		// entries apart.
		S12_DIS_TCx[0] = "TC0";
		S12_DIS_TCx[1] = "TC1";
		S12_DIS_TCx[2] = "TC2";
		S12_DIS_TCx[3] = "TC3";
		S12_DIS_TCx[4] = "TC0";
		S12_DIS_TCx[5] = "TC7";
		// This second pass rewrites most name tables with string literals equal to the text
		// already stored, so their final contents do not change. The E128 and HZ tables are not in
		// this pass, and HCS12_PORT_PULL_SAME_NAME slots 4 and 5 stay unwritten.
		HCS12X_PORT_PULL_SAME_NAME[0] = "A";
		HCS12X_PORT_PULL_SAME_NAME[1] = "B";
		HCS12X_PORT_PULL_SAME_NAME[2] = "C";
		HCS12X_PORT_PULL_SAME_NAME[3] = "D";
		HCS12X_PORT_PULL_SAME_NAME[4] = "E";
		HCS12X_PORT_PULL_SAME_NAME[5] = "K";
		HCS12_PORT_PULL_EINT_NAMES[0] = "H";
		HCS12_PORT_PULL_EINT_NAMES[1] = "J";
		HCS12_PORT_PULL_EINT_NAMES[2] = "P";
		HCS12_80_PORT_PULL_SAME_NAME[0] = "A";
		HCS12_80_PORT_PULL_SAME_NAME[1] = "B";
		HCS12_80_PORT_PULL_SAME_NAME[2] = "E";
		HCS12_HAHY_EINT_NAMES[0] = "R";
		HCS12_HAHY_EINT_NAMES[1] = "S";
		HCS12_HAHY_EINT_NAMES[2] = "T";
		HCS12_PORT_PULL_SAME_NAME[0] = "A";
		HCS12_PORT_PULL_SAME_NAME[1] = "B";
		HCS12_PORT_PULL_SAME_NAME[2] = "E";
		HCS12_PORT_PULL_SAME_NAME[3] = "K";
		HCS12_80_PORT_PULL_EINT_NAMES[0] = "J";
		HCS12_80_PORT_PULL_EINT_NAMES[1] = "P";
		HCS12_H256_PORT_PULL_EINT_NAMES[0] = "H";
		HCS12_H256_PORT_PULL_EINT_NAMES[1] = "J";
		HCS12_NE64_PORT_PULL_EINT_NAMES[0] = "H";
		HCS12_NE64_PORT_PULL_EINT_NAMES[1] = "J";
		HCS12_NE64_PORT_PULL_EINT_NAMES[2] = "G";
		HCS12_E128_80_PORT_PULL_SAME_NAME[0] = "E";
		HCS12_L80_PORT_PULL_EINT_NAMES[0] = "P";
		HCS12_HAHY_PORT_PULL_SAME_NAME[0] = "A";
		HCS12_HAHY_PORT_PULL_SAME_NAME[1] = "B";
	}


}
