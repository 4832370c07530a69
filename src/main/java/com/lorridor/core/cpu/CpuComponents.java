/*
 * Holds CPU-level enums, constant device sets and lookup tables, and fills those tables once
 * through initializeModule. initializeModule sets a loaded flag, prepares each array with
 * SYSTEM.InitArray and runs the initializers of the modules this one depends on, in a fixed order.
 * Only after that does it write the string and mask tables, which are indexed by enum ordinals or
 * by fixed positions. addrType2MemType converts an address-type bit set into a memory-map mask by
 * asking each TAddrType constant for its masks. Code that reads the static tables must run after
 * initializeModule has finished, because until then they hold only what InitArray or Java defaults
 * left.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.components.Progs;
import com.lorridor.core.cpu.cpus.ModelCpuDataDriven;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.cpumodel.ModelBnd;
import com.lorridor.core.cpumodel.Modeldev;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.CpuItems;
import com.lorridor.core.inspector.items.HwEx_Items;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.InitSeqUtils;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.Contnrs;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;

public class CpuComponents {
    /**
     * Pin roles of an analog comparator, used as the second index of ANLG_COMP_PINS_SPC_REG_NAMES.
     */
    public enum TAnalogCompPin {acpPOS_INPUT, acpNEG_INPUT, acpOUTPUT;
        /**
         * next and prev do no bounds check, so last().next() or first().prev() throws
         * ArrayIndexOutOfBoundsException. The isXxxThan tests compare only ordinals and accept any
         * enum, even one of a different type.
         */
        public TAnalogCompPin next(){return values()[ordinal()+1];}public TAnalogCompPin prev(){return values()[ordinal()-1];}public static TAnalogCompPin first(){return values()[0];}public static TAnalogCompPin last(){return values()[values().length-1];}public boolean isLssThan(Enum<?> X){if(ordinal()<X.ordinal())return(true);return false;}public boolean isLeqThan(Enum<?> X){if(ordinal()<=X.ordinal())return(true);return false;}public boolean isGtrThan(Enum<?> X){if(ordinal()>X.ordinal())return(true);return false;}public boolean isGeqThan(Enum<?> X){if(ordinal()>=X.ordinal())return(true);return false;}
    }
    
    /**
     * Selects the row of ANLG_COMP_PINS_SPC_REG_NAMES: srkDEFAULT gives three distinct pin names,
     * and srkEXTENDED gives a shared input name and an empty output name.
     */
    enum TAnlgCompareSpcRegKits {
	srkDEFAULT, srkEXTENDED;public TAnlgCompareSpcRegKits next(){return values()[ordinal()+1];}public TAnlgCompareSpcRegKits prev(){return values()[ordinal()-1];}public static TAnlgCompareSpcRegKits first(){return values()[0];}public static TAnlgCompareSpcRegKits last(){return values()[values().length-1];}public boolean isLssThan(Enum<?> X){if(ordinal()<X.ordinal())return(true);return false;}public boolean isLeqThan(Enum<?> X){if(ordinal()<=X.ordinal())return(true);return false;}public boolean isGtrThan(Enum<?> X){if(ordinal()>X.ordinal())return(true);return false;}public boolean isGeqThan(Enum<?> X){if(ordinal()>=X.ordinal())return(true);return false;}
    }
    
    public enum TChannelType {
	cht_ERROR, chtIO, chtAD_CHANNEL, chtIRQ;public TChannelType next(){return values()[ordinal()+1];}public TChannelType prev(){return values()[ordinal()-1];}public static TChannelType first(){return values()[0];}public static TChannelType last(){return values()[values().length-1];}public boolean isLssThan(Enum<?> X){if(ordinal()<X.ordinal())return(true);return false;}public boolean isLeqThan(Enum<?> X){if(ordinal()<=X.ordinal())return(true);return false;}public boolean isGtrThan(Enum<?> X){if(ordinal()>X.ordinal())return(true);return false;}public boolean isGeqThan(Enum<?> X){if(ordinal()>=X.ordinal())return(true);return false;}
    }
    
    public enum TDefineSymbType{@NonNull defSYMBOL,@NonNull defLIST_ITEM;public TDefineSymbType next(){return values()[ordinal()+1];}public TDefineSymbType prev(){return values()[ordinal()-1];}public static TDefineSymbType first(){return values()[0];}public static TDefineSymbType last(){return values()[values().length-1];}public boolean isLssThan(Enum<?> X){if(ordinal()<X.ordinal())return(true);return false;}public boolean isLeqThan(Enum<?> X){if(ordinal()<=X.ordinal())return(true);return false;}public boolean isGtrThan(Enum<?> X){if(ordinal()>X.ordinal())return(true);return false;}public boolean isGeqThan(Enum<?> X){if(ordinal()>=X.ordinal())return(true);return false;}
    }
    
    public enum TExternalInterruptInfo {eiiINT_VECTOR, eiiDEVICE_WITH_EDGES;public TExternalInterruptInfo next(){return values()[ordinal()+1];}public TExternalInterruptInfo prev(){return values()[ordinal()-1];}public static TExternalInterruptInfo first(){return values()[0];}public static TExternalInterruptInfo last(){return values()[values().length-1];}public boolean isLssThan(Enum<?> X){if(ordinal()<X.ordinal())return(true);return false;}public boolean isLeqThan(Enum<?> X){if(ordinal()<=X.ordinal())return(true);return false;}public boolean isGtrThan(Enum<?> X){if(ordinal()>X.ordinal())return(true);return false;}public boolean isGeqThan(Enum<?> X){if(ordinal()>=X.ordinal())return(true);return false;}
    }
    
    
    static enum TSetBeanList {sblNONE, sblRESET, sblADD;public TSetBeanList next(){return values()[ordinal()+1];}public TSetBeanList prev(){return values()[ordinal()-1];}public static TSetBeanList first(){return values()[0];}public static TSetBeanList last(){return values()[values().length-1];}public boolean isLssThan(Enum<?> X){if(ordinal()<X.ordinal())return(true);return false;}public boolean isLeqThan(Enum<?> X){if(ordinal()<=X.ordinal())return(true);return false;}public boolean isGtrThan(Enum<?> X){if(ordinal()>X.ordinal())return(true);return false;}public boolean isGeqThan(Enum<?> X){if(ordinal()>=X.ordinal())return(true);return false;}
    }
    
    
    public enum TShowAdditionallyModifiedRegs {
	DO_NOT_SHOW, EDITABLE, READONLY;public TShowAdditionallyModifiedRegs next(){return values()[ordinal()+1];}public TShowAdditionallyModifiedRegs prev(){return values()[ordinal()-1];}public static TShowAdditionallyModifiedRegs first(){return values()[0];}public static TShowAdditionallyModifiedRegs last(){return values()[values().length-1];}public boolean isLssThan(Enum<?> X){if(ordinal()<X.ordinal())return(true);return false;}public boolean isLeqThan(Enum<?> X){if(ordinal()<=X.ordinal())return(true);return false;}public boolean isGtrThan(Enum<?> X){if(ordinal()>X.ordinal())return(true);return false;}public boolean isGeqThan(Enum<?> X){if(ordinal()>=X.ordinal())return(true);return false;}
    }
    
    /**
     * Each group carries four device sets, in constructor order: required, forbidden, variant and
     * forbidden-variant access.
     */
    public enum TUsedPrphGroups {
	ugIOPINs(TAnyDevice.CPU_DEVICES_Pin_IOport,TAnyDevice.EMPTY_DEVICE,
		TAnyDevice.CPU_DEVICES_Pin_Interrupt,TAnyDevice.EMPTY_DEVICE),
	ugPORTs(TAnyDevice.CPU_DEVICES_IOport,TAnyDevice.CPU_DEVICES_Pin_PinSignal,
		TAnyDevice.EMPTY_DEVICE,TAnyDevice.EMPTY_DEVICE),
	ugTIMERs(TAnyDevice.CPU_DEVICES_Module_Visible,TAnyDevice.EMPTY_DEVICE,
		TAnyDevice.EMPTY_DEVICE,TAnyDevice.EMPTY_DEVICE),
	/**
	 * ugCHANELs puts no device constraint in any of its four sets.
	 */
	ugCHANELs(TAnyDevice.EMPTY_DEVICE,TAnyDevice.EMPTY_DEVICE,
		TAnyDevice.EMPTY_DEVICE,TAnyDevice.EMPTY_DEVICE);
	//===============================================================
	
	private Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ requiredAccess;
	private Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ forbiddenAccess;
	private Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ variantAccess;
	private Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ forbiddenVariantAccess;
	/**
	 * Stores the passed set references as they are, so each getter returns the same object the
	 * constant was built with.
	 */
	TUsedPrphGroups(Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ requiredAccess,Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ forbiddenAccess,Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ variantAccess,Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ forbiddenVariantAccess) {this.requiredAccess=requiredAccess;this.forbiddenAccess=forbiddenAccess;this.variantAccess=variantAccess;this.forbiddenVariantAccess=forbiddenVariantAccess;}
	
	public Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ getRequiredAccess() {return requiredAccess;}public Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ getForbiddenAccess() {return forbiddenAccess;}public Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ getVariantAccess() {return variantAccess;}public Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ getForbiddenVariantAccess() {return forbiddenVariantAccess;}
	
	public TUsedPrphGroups next(){return values()[ordinal()+1];}public TUsedPrphGroups prev(){return values()[ordinal()-1];}public static TUsedPrphGroups first(){return values()[0];}public static TUsedPrphGroups last(){return values()[values().length-1];}public boolean isLssThan(Enum<?> X){if(ordinal()<X.ordinal())return(true);return false;}public boolean isLeqThan(Enum<?> X){if(ordinal()<=X.ordinal())return(true);return false;}public boolean isGtrThan(Enum<?> X){if(ordinal()>X.ordinal())return(true);return false;}public boolean isGeqThan(Enum<?> X){if(ordinal()>=X.ordinal())return(true);return false;}
    }
    
    
    /**
     * Guard for initializeModule, set on the first call; it is never cleared in this class, so
     * later calls do nothing.
     */
    static boolean CpuBeans_loaded = false;
    
    /**
     * Component type tag string for the CPU component kind.
     */
    @NonNull static public final String COMP_TYPE_TAG_CPU = "CPU";
    @NonNull static final String MAIN_TST_RGI_ERROR_OWNER = "CPU ";
    /**
     * The device sets below are wrapped with Collections.unmodifiableSet, so add or remove on them
     * throws UnsupportedOperationException.
     */
    @NonNull static final Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ JUST_D_PIN = Collections.unmodifiableSet(EnumSet.of(TAnyDevice.TCPUDevices.d_Pin)); 
    /**
     * Five members: d_Module, d_Interrupt, d_PinSignal, d_Pin and d_Intern.
     */
    @NonNull static final Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ D_INTERN_D_PIN_D_PINSIGNAL_D_INTERRUPT_D_MODULE = Collections.unmodifiableSet(EnumSet.of(TAnyDevice.TCPUDevices.d_Module, TAnyDevice.TCPUDevices.d_Interrupt, TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin, TAnyDevice.TCPUDevices.d_Intern)); 
    /**
     * Same as the previous set without d_Module: d_Interrupt, d_PinSignal, d_Pin and d_Intern.
     */
    @NonNull static final Set<TAnyDevice.TCPUDevices>/*MP_set of TCPUDevices*/ D_INTERN_D_PIN_D_PINSIGNAL_D_INTERRUPT = Collections.unmodifiableSet(EnumSet.of(TAnyDevice.TCPUDevices.d_Interrupt, TAnyDevice.TCPUDevices.d_PinSignal, TAnyDevice.TCPUDevices.d_Pin, TAnyDevice.TCPUDevices.d_Intern)); 
    
    /**
     * Sized d_LAST_INDEX.ordinal() + 1, yet initializeModule writes indices 0 through 174, so that
     * ordinal must be at least 174 or the fill throws ArrayIndexOutOfBoundsException. An empty
     * string marks an index with no function name.
     */
    static String[]/*MP_array[TAnyDevice.TDevExtIndex] of AnsiString*/ IOMAP_REG_FUNC_NAME = new String[TAnyDevice.d_LAST_INDEX.ordinal() + 1];
    
    /**
     * Divider string for CPU database text settings.
     */
    @NonNull static final String CPU_DATABASE_TEXT_SETTINGS_DIVIDER = "xxxxxxxxxxxxxxxx";
    /**
     * Two entries, filled in initializeModule: index 0 gets 512 + 8 = 520 and index 1 gets 1024 +
     * 4 = 1028.
     */
    static int[]/*MP_array[0..1] of TCPUMemTypes*/ RAM_ROM_ADDR_TYPE=new int[2];
    
    /**
     * Two entries, filled in initializeModule with 0x8002 at index 0 and 0x8001 at index 1.
     */
    static int[]/*MP_array[0..1] of TMemType*/ RAM_ROM_MEM_TYPE=new int[2];
    
    /**
     * Seven slots, written at TAddrType ordinal minus 2. Every address type stored there must
     * therefore have an ordinal from 2 to 8.
     */
    @Deprecated static int[]/*MP_array[PEtypes.TAddrType] of WORD*/ ADDRTYPE_TO_MEMTYPES=new int[7];
    
    
    
    /**
     * Checks every TAddrType constant in turn. A constant counts when its value mask shares at
     * least one bit with AT, not all of them, and its memory-map mask is then OR-ed into the
     * result. Example with made-up masks: if type A has value 0x04 and map 0x01 and type B has
     * value 0x08 and map 0x02, then AT = 0x0C gives 0x03, AT = 0x04 gives 0x01, and AT = 0 gives
     * 0. Bits of AT that no type claims are ignored.
     */
    static int addrType2MemType(int AT)
    {
	int result = 0;
	
	for(PEtypes.TAddrType at:PEtypes.TAddrType.values()){
	// OR-ing means two types with the same map mask add nothing extra, and the result grows only
	// with new bits.
	if(((at.getValueMask()) & (AT)) != 0) result |= at.getMemMapMask();
	}
	  
	
	return result;
    }
    
    /**
     * get Target processor from inspector tree state.
     */
    @Deprecated
    static public TCpu getTgtCpuFromItem(@NonNull TInspItem Item) {
	// The assert only runs with assertions enabled; otherwise a null Item fails at the next line
	// with NullPointerException.
	assert(Item!=null);
	    // The target processor is whatever the inspector item reports, with no lookup done here.
	    return Item.getTargetProcessor();
    }
    
    
    /**
     * One slot per TIVTtype ordinal; initializeModule names only ivttype_ROM and ivttype_RAM.
     */
    static String[]/*MP_array[TIVTtype] of AnsiString*/ CPU_MAKE_GLBDEF_IVT_TYPES = new String[PEtypes.TIVTtype.values().length];
    /**
     * Indexed 0 for little-endian and 1 for big-endian.
     */
    static String[]/*MP_array[boolean] of AnsiString*/ CPU_MAKE_GLBDEF_ENDIAN_NAME = new String[2];
    /**
     * One slot per TTestAllProjectsMode ordinal; tapNONE maps to an empty string.
     */
    static String[]/*MP_array[PEtypes.TTestAllProjectsMode] of AnsiString*/ CPU_MAKE_GLBDEF_TEST_ALLPRJ_MODE_2_STR = new String[PEtypes.TTestAllProjectsMode.values().length];
    
    /**
     * Prefix for symbols made for unused pins.
     */
    @NonNull static final String INIT_UNUSED_PIN_SYMBOL_PREFIX="InitUnusedPin";
    
    /**
     * Two-dimensional table indexed [kit ordinal][pin ordinal], both sizes taken from the enums.
     */
    static String[][]/*MP_array[TAnlgCompareSpcRegKits, TAnalogCompPin] of AnsiString*/ ANLG_COMP_PINS_SPC_REG_NAMES = new String[TAnlgCompareSpcRegKits.values().length][TAnalogCompPin.values().length];
    
    
    
    @Deprecated
    public static void main(String[] _args) {
	// Runs only the module initialization, which returns early if it has already run.
	initializeModule();
    }
    
    /**
     * Imported class Initializer
     */
    public static void initializeModule() {//Initialization
	// A repeat call returns at once, leaving the tables as the first call set them.
	if(CpuBeans_loaded){
	    return;
	}
	// The flag is set before any dependent initializer runs. If a dependent module calls back into
	// this method, it therefore returns at once instead of recursing, though the tables below are
	// still unfilled at that moment.
	CpuBeans_loaded=true;
	
	// Each table is passed to SYSTEM.InitArray before the module calls and before the assignments
	// at the end, so the fixed slots written later overwrite its result.
	SYSTEM.InitArray(IOMAP_REG_FUNC_NAME);
	
	SYSTEM.InitArray(CPU_MAKE_GLBDEF_IVT_TYPES);
	
	SYSTEM.InitArray(CPU_MAKE_GLBDEF_ENDIAN_NAME);
	
	SYSTEM.InitArray(CPU_MAKE_GLBDEF_TEST_ALLPRJ_MODE_2_STR);
	
	SYSTEM.InitArray(ANLG_COMP_PINS_SPC_REG_NAMES);
	
	
	// Dependent modules are initialized in the order listed, all before this method fills its own
	// tables. A dependent that reads those tables during its own initialization sees them
	// unfilled.
	SYSTEM.initializeModule();
	PEtypes.initializeModule();
	Insp.initializeModule();
	InspItms.initializeModule();
	IOTypes.initializeModule();
	Cmpnts.initializeModule();
	Classes.initializeModule();
	Contnrs.initializeModule();
	MemMapView.initializeModule();
	ComponentItems.initializeModule();
	PE_Compiler.initializeModule();
	TPE_Sts.initializeModule();
	Devices.initializeModule();
	Cnfgrtns.initializeModule();
	Beans.initializeModule();
	InitSeqUtils.initializeModule();
	Utils.initializeModule();
	Utils_StrList.initializeModule();
	Utils_StorageTxt.initializeModule();
	Utils_Console.initializeModule();
	Utils_System.initializeModule();
	SysUtils.initializeModule();
	CDB.initializeModule();
	Config.initializeModule();
	Idea2Text.initializeModule();
	CompClsReg.initializeModule();
	CompntUtils.initializeModule();
	Utils_Text.initializeModule();
	Utils_Files.initializeModule();
	Utils_Mem.initializeModule();
	Utils_Convert.initializeModule();
	ErrorAdapter.initializeModule();
	Progs.initializeModule();
	Macros.initializeModule();
	Project.initializeModule();
	CpuItems.initializeModule();
	Hw_Items.initializeModule();
	HwEx_Items.initializeModule();
	Tmg_Items.initializeModule();
	
	// CPU-package modules come after the shared, project and inspector-item modules listed above.
	DevsProc.initializeModule();
	CpuCnct.initializeModule();
	
	// Model binding and device model modules come just before message and data-driven CPU model
	// setup.
	ModelBnd.initializeModule();
	Modeldev.initializeModule();
	
	Messgs.initializeModule();
	ModelCpuDataDriven.initializeModule();
	
	// Names are written by raw position, not by TDevExtIndex constant. Inserting or reordering
	// constants in that enum shifts which name each index gets, and nothing here would detect it.
	IOMAP_REG_FUNC_NAME[0] = "Compare";
	IOMAP_REG_FUNC_NAME[1] = "Counter";
	IOMAP_REG_FUNC_NAME[2] = "Control";
	IOMAP_REG_FUNC_NAME[3] = "FlipFlop";
	IOMAP_REG_FUNC_NAME[4] = "Mode";
	IOMAP_REG_FUNC_NAME[5] = "Capture";
	IOMAP_REG_FUNC_NAME[6] = "Edge";
	IOMAP_REG_FUNC_NAME[7] = "FreeRun";
	IOMAP_REG_FUNC_NAME[8] = "Run";
	IOMAP_REG_FUNC_NAME[9] = "";
	IOMAP_REG_FUNC_NAME[10] = "";
	IOMAP_REG_FUNC_NAME[11] = "";
	IOMAP_REG_FUNC_NAME[12] = "";
	IOMAP_REG_FUNC_NAME[13] = "";
	IOMAP_REG_FUNC_NAME[14] = "";
	IOMAP_REG_FUNC_NAME[15] = "";
	IOMAP_REG_FUNC_NAME[16] = "";
	// Some names such as "Control" and "Mode" repeat at several indices, so a name alone does not
	// identify an index.
	IOMAP_REG_FUNC_NAME[17] = "Control";
	IOMAP_REG_FUNC_NAME[18] = "Mode";
	IOMAP_REG_FUNC_NAME[19] = "Data";
	IOMAP_REG_FUNC_NAME[20] = "Control";
	IOMAP_REG_FUNC_NAME[21] = "Function";
	IOMAP_REG_FUNC_NAME[22] = "";
	IOMAP_REG_FUNC_NAME[23] = "";
	IOMAP_REG_FUNC_NAME[24] = "AD";
	IOMAP_REG_FUNC_NAME[25] = "Control";
	IOMAP_REG_FUNC_NAME[26] = "";
	IOMAP_REG_FUNC_NAME[27] = "";
	IOMAP_REG_FUNC_NAME[28] = "";
	IOMAP_REG_FUNC_NAME[29] = "";
	IOMAP_REG_FUNC_NAME[30] = "";
	IOMAP_REG_FUNC_NAME[31] = "";
	IOMAP_REG_FUNC_NAME[32] = "";
	IOMAP_REG_FUNC_NAME[33] = "";
	IOMAP_REG_FUNC_NAME[34] = "";
	IOMAP_REG_FUNC_NAME[35] = "";
	IOMAP_REG_FUNC_NAME[36] = "Control";
	IOMAP_REG_FUNC_NAME[37] = "IntRequest";
	IOMAP_REG_FUNC_NAME[38] = "IntEdge";
	IOMAP_REG_FUNC_NAME[39] = "IntPriority";
	IOMAP_REG_FUNC_NAME[40] = "";
	IOMAP_REG_FUNC_NAME[41] = "";
	IOMAP_REG_FUNC_NAME[42] = "";
	IOMAP_REG_FUNC_NAME[43] = "";
	IOMAP_REG_FUNC_NAME[44] = "";
	IOMAP_REG_FUNC_NAME[45] = "";
	IOMAP_REG_FUNC_NAME[46] = "";
	IOMAP_REG_FUNC_NAME[47] = "";
	IOMAP_REG_FUNC_NAME[48] = "";
	IOMAP_REG_FUNC_NAME[49] = "";
	IOMAP_REG_FUNC_NAME[50] = "";
	IOMAP_REG_FUNC_NAME[51] = "";
	IOMAP_REG_FUNC_NAME[52] = "";
	IOMAP_REG_FUNC_NAME[53] = "";
	IOMAP_REG_FUNC_NAME[54] = "";
	IOMAP_REG_FUNC_NAME[55] = "";
	IOMAP_REG_FUNC_NAME[56] = "";
	// Indices 57 to 61 get InputBuffer, OutputBuffer, Control, Mode and BaudRate in that order.
	IOMAP_REG_FUNC_NAME[57] = "InputBuffer";
	IOMAP_REG_FUNC_NAME[58] = "OutputBuffer";
	IOMAP_REG_FUNC_NAME[59] = "Control";
	IOMAP_REG_FUNC_NAME[60] = "Mode";
	IOMAP_REG_FUNC_NAME[61] = "BaudRate";
	IOMAP_REG_FUNC_NAME[62] = "";
	IOMAP_REG_FUNC_NAME[63] = "";
	IOMAP_REG_FUNC_NAME[64] = "";
	IOMAP_REG_FUNC_NAME[65] = "";
	IOMAP_REG_FUNC_NAME[66] = "";
	IOMAP_REG_FUNC_NAME[67] = "";
	IOMAP_REG_FUNC_NAME[68] = "";
	IOMAP_REG_FUNC_NAME[69] = "";
	IOMAP_REG_FUNC_NAME[70] = "";
	IOMAP_REG_FUNC_NAME[71] = "";
	// Index 72 is the only named slot between 62 and 97.
	IOMAP_REG_FUNC_NAME[72] = "Prescaler";
	IOMAP_REG_FUNC_NAME[73] = "";
	IOMAP_REG_FUNC_NAME[74] = "";
	IOMAP_REG_FUNC_NAME[75] = "";
	IOMAP_REG_FUNC_NAME[76] = "";
	IOMAP_REG_FUNC_NAME[77] = "";
	IOMAP_REG_FUNC_NAME[78] = "";
	IOMAP_REG_FUNC_NAME[79] = "";
	IOMAP_REG_FUNC_NAME[80] = "";
	IOMAP_REG_FUNC_NAME[81] = "";
	IOMAP_REG_FUNC_NAME[82] = "";
	IOMAP_REG_FUNC_NAME[83] = "";
	IOMAP_REG_FUNC_NAME[84] = "";
	IOMAP_REG_FUNC_NAME[85] = "";
	IOMAP_REG_FUNC_NAME[86] = "";
	IOMAP_REG_FUNC_NAME[87] = "";
	IOMAP_REG_FUNC_NAME[88] = "";
	IOMAP_REG_FUNC_NAME[89] = "";
	IOMAP_REG_FUNC_NAME[90] = "";
	IOMAP_REG_FUNC_NAME[91] = "";
	IOMAP_REG_FUNC_NAME[92] = "";
	IOMAP_REG_FUNC_NAME[93] = "";
	IOMAP_REG_FUNC_NAME[94] = "";
	IOMAP_REG_FUNC_NAME[95] = "";
	IOMAP_REG_FUNC_NAME[96] = "";
	IOMAP_REG_FUNC_NAME[97] = "";
	// Indices 98 to 100 are the last named entries. Every slot from 101 up is set to an empty
	// string.
	IOMAP_REG_FUNC_NAME[98] = "Pull";
	IOMAP_REG_FUNC_NAME[99] = "ODE";
	IOMAP_REG_FUNC_NAME[100] = "ODE_Enable";
	IOMAP_REG_FUNC_NAME[101] = "";
	IOMAP_REG_FUNC_NAME[102] = "";
	IOMAP_REG_FUNC_NAME[103] = "";
	IOMAP_REG_FUNC_NAME[104] = "";
	IOMAP_REG_FUNC_NAME[105] = "";
	IOMAP_REG_FUNC_NAME[106] = "";
	IOMAP_REG_FUNC_NAME[107] = "";
	IOMAP_REG_FUNC_NAME[108] = "";
	IOMAP_REG_FUNC_NAME[109] = "";
	IOMAP_REG_FUNC_NAME[110] = "";
	IOMAP_REG_FUNC_NAME[111] = "";
	IOMAP_REG_FUNC_NAME[112] = "";
	IOMAP_REG_FUNC_NAME[113] = "";
	IOMAP_REG_FUNC_NAME[114] = "";
	IOMAP_REG_FUNC_NAME[115] = "";
	IOMAP_REG_FUNC_NAME[116] = "";
	IOMAP_REG_FUNC_NAME[117] = "";
	IOMAP_REG_FUNC_NAME[118] = "";
	IOMAP_REG_FUNC_NAME[119] = "";
	IOMAP_REG_FUNC_NAME[120] = "";
	IOMAP_REG_FUNC_NAME[121] = "";
	IOMAP_REG_FUNC_NAME[122] = "";
	IOMAP_REG_FUNC_NAME[123] = "";
	IOMAP_REG_FUNC_NAME[124] = "";
	IOMAP_REG_FUNC_NAME[125] = "";
	IOMAP_REG_FUNC_NAME[126] = "";
	IOMAP_REG_FUNC_NAME[127] = "";
	IOMAP_REG_FUNC_NAME[128] = "";
	IOMAP_REG_FUNC_NAME[129] = "";
	IOMAP_REG_FUNC_NAME[130] = "";
	IOMAP_REG_FUNC_NAME[131] = "";
	IOMAP_REG_FUNC_NAME[132] = "";
	IOMAP_REG_FUNC_NAME[133] = "";
	IOMAP_REG_FUNC_NAME[134] = "";
	IOMAP_REG_FUNC_NAME[135] = "";
	IOMAP_REG_FUNC_NAME[136] = "";
	IOMAP_REG_FUNC_NAME[137] = "";
	IOMAP_REG_FUNC_NAME[138] = "";
	IOMAP_REG_FUNC_NAME[139] = "";
	IOMAP_REG_FUNC_NAME[140] = "";
	IOMAP_REG_FUNC_NAME[141] = "";
	IOMAP_REG_FUNC_NAME[142] = "";
	IOMAP_REG_FUNC_NAME[143] = "";
	IOMAP_REG_FUNC_NAME[144] = "";
	IOMAP_REG_FUNC_NAME[145] = "";
	IOMAP_REG_FUNC_NAME[146] = "";
	IOMAP_REG_FUNC_NAME[147] = "";
	IOMAP_REG_FUNC_NAME[148] = "";
	IOMAP_REG_FUNC_NAME[149] = "";
	IOMAP_REG_FUNC_NAME[150] = "";
	IOMAP_REG_FUNC_NAME[151] = "";
	IOMAP_REG_FUNC_NAME[152] = "";
	IOMAP_REG_FUNC_NAME[153] = "";
	IOMAP_REG_FUNC_NAME[154] = "";
	IOMAP_REG_FUNC_NAME[155] = "";
	IOMAP_REG_FUNC_NAME[156] = "";
	IOMAP_REG_FUNC_NAME[157] = "";
	IOMAP_REG_FUNC_NAME[158] = "";
	IOMAP_REG_FUNC_NAME[159] = "";
	IOMAP_REG_FUNC_NAME[160] = "";
	IOMAP_REG_FUNC_NAME[161] = "";
	IOMAP_REG_FUNC_NAME[162] = "";
	IOMAP_REG_FUNC_NAME[163] = "";
	IOMAP_REG_FUNC_NAME[164] = "";
	IOMAP_REG_FUNC_NAME[165] = "";
	IOMAP_REG_FUNC_NAME[166] = "";
	IOMAP_REG_FUNC_NAME[167] = "";
	IOMAP_REG_FUNC_NAME[168] = "";
	IOMAP_REG_FUNC_NAME[169] = "";
	IOMAP_REG_FUNC_NAME[170] = "";
	IOMAP_REG_FUNC_NAME[171] = "";
	IOMAP_REG_FUNC_NAME[172] = "";
	IOMAP_REG_FUNC_NAME[173] = "";
	// 174 is the highest index written; any TDevExtIndex slot above it keeps what InitArray left.
	IOMAP_REG_FUNC_NAME[174] = "";
	
	// Written as sums; index 0 ends up 520 and index 1 ends up 1028.
	RAM_ROM_ADDR_TYPE[0] = 512 + 8;
	RAM_ROM_ADDR_TYPE[1] = 1024 + 4;
	
	// Index 0 is the RAM entry and index 1 the ROM entry, matching the RAM_ROM prefix order.
	RAM_ROM_MEM_TYPE[0] = 0x8002;
	RAM_ROM_MEM_TYPE[1] = 0x8001;
	
	
	
	// Subtracting 2 maps each address-type ordinal onto the 7-slot array. For example, an ordinal
	// of 2 lands in slot 0, and an ordinal of 8 lands in slot 6.
	ADDRTYPE_TO_MEMTYPES[PEtypes.TAddrType.addrRAM.ordinal()-2] = 0x0001;
	ADDRTYPE_TO_MEMTYPES[PEtypes.TAddrType.addrROM.ordinal()-2] = 0x0002;
	
	// The remaining entries each carry one distinct bit: 0x0008, 0x0010, 0x0020, 0x0100 and
	// 0x0040. Together with RAM 0x0001 and ROM 0x0002, OR-ing any of them keeps every type
	// recoverable.
	ADDRTYPE_TO_MEMTYPES[PEtypes.TAddrType.addrFLASH.ordinal()-2] = 0x0008;
	ADDRTYPE_TO_MEMTYPES[PEtypes.TAddrType.addrFLASH_CONFIG.ordinal()-2] = 0x0010;
	ADDRTYPE_TO_MEMTYPES[PEtypes.TAddrType.addrEEPROM.ordinal()-2] = 0x0020;
	ADDRTYPE_TO_MEMTYPES[PEtypes.TAddrType.addrFIRMWARE.ordinal()-2] = 0x0100;
	ADDRTYPE_TO_MEMTYPES[PEtypes.TAddrType.addrIO.ordinal()-2] = 0x0040;
	
	
	
	{
	    // Only these two IVT types get a name; any other TIVTtype ordinal keeps whatever InitArray
	    // left.
	    CPU_MAKE_GLBDEF_IVT_TYPES[PEtypes.TIVTtype.ivttype_ROM.ordinal()]="ROM";
	    CPU_MAKE_GLBDEF_IVT_TYPES[PEtypes.TIVTtype.ivttype_RAM.ordinal()]="RAM";
	}
	
	{
	    // Index 0 is little-endian and index 1 big-endian, matching the boolean order false, true.
	    CPU_MAKE_GLBDEF_ENDIAN_NAME[0]="little";
	    CPU_MAKE_GLBDEF_ENDIAN_NAME[1]="big";
	}
	
	{
	    // tapNONE maps to an empty string, so no mode text is produced for it.
	    CPU_MAKE_GLBDEF_TEST_ALLPRJ_MODE_2_STR[PEtypes.TTestAllProjectsMode.tapNONE.ordinal()]="";
	    CPU_MAKE_GLBDEF_TEST_ALLPRJ_MODE_2_STR[PEtypes.TTestAllProjectsMode.tapMAKE.ordinal()]="MAKE";
	    // The text for tapOPEN is "OPENnCLOSE", not the constant's own name, so the text cannot be
	    // derived from name().
	    CPU_MAKE_GLBDEF_TEST_ALLPRJ_MODE_2_STR[PEtypes.TTestAllProjectsMode.tapOPEN.ordinal()]="OPENnCLOSE";
	    CPU_MAKE_GLBDEF_TEST_ALLPRJ_MODE_2_STR[PEtypes.TTestAllProjectsMode.tapGENnMAKE.ordinal()]="GENnMAKE";
	    CPU_MAKE_GLBDEF_TEST_ALLPRJ_MODE_2_STR[PEtypes.TTestAllProjectsMode.tapGEN4CMP.ordinal()]="GEN4CMP";
	    CPU_MAKE_GLBDEF_TEST_ALLPRJ_MODE_2_STR[PEtypes.TTestAllProjectsMode.tapCOMPARE.ordinal()]="COMPARE";
	}
	
	{
	    // The default kit gives each comparator pin a distinct name.
	    ANLG_COMP_PINS_SPC_REG_NAMES[TAnlgCompareSpcRegKits.srkDEFAULT.ordinal()][TAnalogCompPin.acpPOS_INPUT.ordinal()]="PosInput";
	    ANLG_COMP_PINS_SPC_REG_NAMES[TAnlgCompareSpcRegKits.srkDEFAULT.ordinal()][TAnalogCompPin.acpNEG_INPUT.ordinal()]="NegInput";
	    ANLG_COMP_PINS_SPC_REG_NAMES[TAnlgCompareSpcRegKits.srkDEFAULT.ordinal()][TAnalogCompPin.acpOUTPUT.ordinal()]="Output";
	    
	    // In the extended kit both inputs share the name "Input" and the output gets an empty
	    // name. A lookup by name therefore cannot tell the two inputs apart.
	    ANLG_COMP_PINS_SPC_REG_NAMES[TAnlgCompareSpcRegKits.srkEXTENDED.ordinal()][TAnalogCompPin.acpPOS_INPUT.ordinal()]="Input";
	    ANLG_COMP_PINS_SPC_REG_NAMES[TAnlgCompareSpcRegKits.srkEXTENDED.ordinal()][TAnalogCompPin.acpNEG_INPUT.ordinal()]="Input";
	    ANLG_COMP_PINS_SPC_REG_NAMES[TAnlgCompareSpcRegKits.srkEXTENDED.ordinal()][TAnalogCompPin.acpOUTPUT.ordinal()]="";
	}
    }
    
}
