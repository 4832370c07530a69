/*
 * Defines one enum of device and feature tags, TCPUDevices, a large table of shared, read-only
 * sets of those tags, and static helpers for set algebra over them. Each set constant is built
 * with EnumSet.of and wrapped in Collections.unmodifiableSet, so the constants can be shared
 * freely, but any add, remove or clear on them throws UnsupportedOperationException. To get a
 * changed combination, callers use intersect, union or diff: each starts from a fresh copy of its
 * first argument made by copyOfEnumSet and leaves both inputs untouched, while isIntersectEmpty
 * only reads its arguments. Ordinals matter throughout, because int2cpudev, d_FIRST_INDEX and
 * d_LAST_INDEX tie integer positions to the declaration order of the enum.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.utils.NonNull;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Holds only static members: the nested tag enum, the shared set constants and the set helpers.
 * None of them keeps instance state, so the class is used through its static fields and methods
 * alone.
 */
public class TAnyDevice 
{
	/**
	 * The declaration order of these tags fixes their ordinals, and both EnumSet and int2cpudev
	 * rely on it. EnumSet stores and iterates members in that order, and int2cpudev indexes by it.
	 * Inserting or reordering constants shifts the ordinal of every constant after the change, so
	 * any integer earlier taken from ordinal() would then map to a different tag.
	 */
	public enum TCPUDevices
	{
		/**
		 * First declared constant, so its ordinal is 0. d_FIRST_INDEX refers to it by name, so a
		 * constant added above this one would not be covered by a loop that starts at
		 * d_FIRST_INDEX.
		 */
		d_TimerCompare,
		d_TimerCounter,
		d_TimerControl,
		d_TimerFlipFlop,
		d_TimerMode,
		d_TimerCapture,
		d_TimerEdge,
		d_TimerFree,
		d_TimerRun,
		d_TimerReload,
		d_CompareReset,
		d_CaptureInvoke,
		d_PWMUpDown,
		d_Period,
		d_Duty,
		d_noOverflow,
		/**
		 * d_Watchdog, d_WatchdogControl and d_WatchdogMode are three separate tags, and a set
		 * holding one does not imply the others. For example, CPU_DEVICES_TIMING_DEVICE holds the
		 * first two but not d_WatchdogMode.
		 */
		d_Watchdog,
		d_WatchdogControl,
		d_WatchdogMode,
		/**
		 * In the set constants below, d_IOport is paired with each of d_8, d_16, d_32, d_64, d_X,
		 * d_X16, d_X32 and d_X64.
		 */
		d_IOport,
		d_IOPortControl,
		d_IOPortFunction,
		d_IOPortClock,
		d_IOPortCombined,
		d_ADconverter,
		d_ADconverterControl,
		d_ADconverterPrescaler,
		d_ADconverterExternalTrigger,
		d_ADconverterDevice,
		d_AnalogCompare,
		d_ChipSWcontrol,
		d_ClockGear,
		d_DAconvertor,
		d_DRAMcontrol,
		d_DualClock,
		d_Interrupt,
		d_InterruptControl,
		d_InterruptRequest,
		d_InterruptEdge,
		d_InterruptPriority,
		d_SWint,
		d_WakeUp,
		d_NMI,
		d_ResetInt,
		/**
		 * d_RisingEdge through d_LevelLow are declared consecutively. So iterating
		 * CPU_DEVICES_ALL_EDGES_AND_LEVELS yields d_RisingEdge, d_FallingEdge, d_BothEdges,
		 * d_LevelHigh, d_LevelLow: d_LevelHigh comes before d_LevelLow even though its EnumSet.of
		 * call lists them the other way round.
		 */
		d_RisingEdge,
		d_FallingEdge,
		d_BothEdges,
		d_LevelHigh,
		d_LevelLow,
		/**
		 * Among the sets in this class, d_Reserved appears only in the two forbidden-interrupt
		 * sets, CPU_DEVICES_Interrupt_Reserved and the two Reserved_Pin_PinSignal sets.
		 */
		d_Reserved,
		d_OTP,
		d_PPG_ONLY,
		d_RAM,
		d_ROM,
		d_EPROM,
		d_Standby, 
		d_Serial,
		d_SerialBufferIn,
		d_SerialBufferOut,
		d_SerialControl,
		d_SerialMode,
		d_SerialBaudRate,
		d_CAN,
		d_TimedUniversal,
		d_ABus,
		d_ADBus,
		d_MemCtrl,
		d_BDM,
		d_IPipe,
		d_Module,
		d_JTAG,
		d_SysClock,
		/**
		 * The two prescaler tags are placed in different sets. Both appear in
		 * CPU_DEVICES_NotDummyItem, but only d_Prescaler is in
		 * CPU_DEVICES_UNIVERSAL_DEVICE_NOT_ACCESS.
		 */
		d_Prescaler,				// Предделитель
		d_PrescalerSystem,			// Системный предделитель
		d_PriorityGlobal,
		d_PrioritySwap,
		d_BigEndian,
		d_LittleEndian,
		d_DMAChannel,			
		d_LCDoutput,
		/**
		 * d_Pin and d_PinSignal have adjacent ordinals, so any set holding both iterates d_Pin
		 * immediately followed by d_PinSignal.
		 */
		d_Pin,
		d_PinSignal,
		d_RegisterDevice,
		d_NeverExpandBitsGrp,
		d_PWM,
		d_PWMshared,
		d_CPU,
		d_Extern,					// Внешнее событие
		d_Intern,					// Внутренее событие
		d_PortInput,
		d_PortOutput,
		d_RawData,
		d_Read,
		d_Write,
		d_Shadowed,
		d_PullUp,
		d_PullDown,
		d_PullsOff,
		d_PullsEnable,
		d_ODE,
		d_ODEEnable,
		d_ODEReg,
		d_Fractional,
		d_ODE_PullUp,
		d_VariedPins,
		/**
		 * The numeric tags d_1 through d_64 are plain constants. In code their only value is their
		 * ordinal, not the number in their name, so d_16.ordinal() is not 16 and must not be used
		 * as one.
		 */
		d_1,
		d_4,
		d_5,
		d_6,
		d_7,
		d_8,
		d_9,
		d_10,
		d_11,
		d_12,
		d_13,
		d_14,
		d_15,
		d_16,
		d_24,						
		d_32,
		d_48,
		d_64,
		/**
		 * d_X, d_X16, d_X32 and d_X64 are combined with the numeric tags in sets such as
		 * CPU_DEVICES_16_X16 and CPU_DEVICES_IOport_X32.
		 */
		d_X,
		d_X16,
		d_X32,
		d_X64,
		
		d_Chained8,
		d_Chained16,
		d_Stop1,
		d_Stop1_5,
		d_Stop2,
		d_Parity5,
		d_Parity6,
		d_Parity7,
		d_Parity8,
		d_TInterCon,
		d_TExternal,
		d_Low,
		d_High,
		d_ChipSel,
		d_WAIT,
		d_HWR,
		d_WR,							 
		d_RD,							 
		d_TXD,
		d_RXD,
		d_SDA,
		d_SCLK,
		d_CTS,
		d_RTS,
		d_SS,
		d_MOSI,
		d_MISO,						
		d_Asynchronal,
		d_LSBFirst,
		d_MSBFirst,
		d_AsynchroMasterOnly,
		d_ClockedAsynchro,
		d_WReset,
		d_WNMI,
		d_Join,
		d_Select,
		d_SpecClkDistr,
		d_SWITCH, 					// Переключатель или коммутатор
		d_Visible,
		d_Bunched,				// Сгруппированый
		d_OneSetup,
		d_Mul,					// Множитель
		d_VCC,
		d_GND,
		d_NIC,				// No Internal Connection
		d_Other,
		d_PDFsearch,
		/**
		 * Last declared constant, and d_LAST_INDEX points to it. Any constant appended after this
		 * one would fall outside a loop bounded by d_LAST_INDEX unless that field is moved to it.
		 */
		d_ExtComp				// External Comparator
		
	}
	
	// Для итераций по всем устройствам.

	@NonNull
	public static final TCPUDevices d_FIRST_INDEX = TCPUDevices.d_TimerCompare;
	/**
	 * d_FIRST_INDEX above and this field are set by hand to the first and last declared constants
	 * rather than computed from values(), so they must be updated whenever the ends of the enum
	 * change. A loop from d_FIRST_INDEX.ordinal() to d_LAST_INDEX.ordinal() inclusive then covers
	 * every index of int2cpudev. In that array, built once by values(), int2cpudev[i] is the
	 * constant whose ordinal is i, and an index outside that range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@NonNull
	public static final TCPUDevices d_LAST_INDEX = TCPUDevices.d_ExtComp;
	
	//from int to cpu device
	@NonNull
	public static final TCPUDevices[] int2cpudev = TCPUDevices.values();

	/**
	 * Every set constant from here on follows one pattern: EnumSet.of collects the members, and
	 * Collections.unmodifiableSet wraps the result. Reads such as contains and iteration work
	 * normally, while add, remove, retainAll or clear throw UnsupportedOperationException. Use
	 * copyOfEnumSet, union or diff to obtain a modifiable copy.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_1 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_1));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_16 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_16));
	/**
	 * Every member here is also in CPU_DEVICES_8_16_24_32_48_64, which only adds d_8. Each
	 * constant is built on its own from literal tags, so editing one does not update the other.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_16_24_32_48_64 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_16, TCPUDevices.d_24, TCPUDevices.d_32, TCPUDevices.d_48, TCPUDevices.d_64));
	/**
	 * This set is contained in CPU_DEVICES_16_24_32_48_64. Intersecting the two returns a set
	 * equal to this one, and diff of the larger minus this one leaves d_32 and d_64.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_16_24_48 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_16, TCPUDevices.d_24, TCPUDevices.d_48));
	/**
	 * The order of the arguments to EnumSet.of has no effect: iteration follows declaration order.
	 * So this set yields d_Watchdog, d_Interrupt, d_Pin, d_PinSignal, d_8, then d_16.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_16_8_WatchDog_Pin_PinSignal_Interrupt = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_16, TCPUDevices.d_8, TCPUDevices.d_Watchdog, TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_Interrupt));
	/**
	 * This set holds the same two members as CPU_DEVICES_IOport_16. Set.equals compares contents,
	 * so the two compare equal although they are distinct objects. Likewise each of the 32, 64,
	 * X16, X32 and X64 IOport constants equals its counterpart with the name parts swapped, such
	 * as CPU_DEVICES_64_IOport and CPU_DEVICES_IOport_64.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_16_IOport = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_16, TCPUDevices.d_IOport));
	/**
	 * This set is contained in CPU_DEVICES_Pin_PinSignal_16_X16, and diff of that set minus this
	 * one leaves d_Pin and d_PinSignal.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_16_X16 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_16, TCPUDevices.d_X16));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_1_Pin = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_1, TCPUDevices.d_Pin));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_24 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_24));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_32 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_32));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_32_IOport = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_32, TCPUDevices.d_IOport));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_32_X32 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_32, TCPUDevices.d_X32));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_4 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_4));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_48 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_48));
	/**
	 * Neighbouring sets such as this one, CPU_DEVICES_5_6 and CPU_DEVICES_6_7 overlap by one tag.
	 * So union of CPU_DEVICES_4_5 and CPU_DEVICES_5_6 gives three members, d_4, d_5 and d_6,
	 * because the shared d_5 is stored once.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_4_5 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_4, TCPUDevices.d_5));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_5_6 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_5, TCPUDevices.d_6));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_64 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_64));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_64_IOport = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_64, TCPUDevices.d_IOport));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_6_7 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_6, TCPUDevices.d_7));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_7_8 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_7, TCPUDevices.d_8));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_8 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_8));
	/**
	 * This set fully contains CPU_DEVICES_8_16_32_64. Whichever argument order is used,
	 * isIntersectEmpty scans the four-member set and returns false on its first member, d_8.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_8_16_24_32_48_64 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_8, TCPUDevices.d_16, TCPUDevices.d_24, TCPUDevices.d_32, TCPUDevices.d_48, TCPUDevices.d_64));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_8_16_32_64 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_8, TCPUDevices.d_16, TCPUDevices.d_32, TCPUDevices.d_64));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_8_9 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_8, TCPUDevices.d_9));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_8_ADconverter = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_8,TCPUDevices.d_ADconverter));
	/**
	 * This set differs from CPU_DEVICES_8_16_24_32_48_64 only by d_X, so diff of this set minus
	 * that one returns a set holding d_X alone.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_8_X_16_24_32_48_64 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_8, TCPUDevices.d_X, TCPUDevices.d_16, TCPUDevices.d_24,TCPUDevices.d_32, TCPUDevices.d_48,TCPUDevices.d_64));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_9 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_9));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_9_AsynchroMasterOnly = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_9, TCPUDevices.d_AsynchroMasterOnly));
	
	/**
	 * The AD converter constants that follow use the tags d_ADconverter, d_ADconverterControl,
	 * d_ADconverterPrescaler and d_ADconverterDevice, singly and in pairs. Of these four, only
	 * d_ADconverterPrescaler is also in CPU_DEVICES_TIMING_DEVICE.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ADconverter = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ADconverter));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ADconverterControl = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ADconverterControl));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ADconverterDevice = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ADconverterDevice));
	/**
	 * union of CPU_DEVICES_ADconverterDevice and CPU_DEVICES_ADconverterPrescaler yields a
	 * modifiable EnumSet equal in content to this constant.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ADconverterDevice_ADconverterPrescaler = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ADconverterDevice, TCPUDevices.d_ADconverterPrescaler));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ADconverterPrescaler = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ADconverterPrescaler));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ADconverterPrescaler_ADconverterControl = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ADconverterPrescaler, TCPUDevices.d_ADconverterControl));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ADconverter_Pin = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ADconverter, TCPUDevices.d_Pin));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ADconverter_PinSignal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ADconverter, TCPUDevices.d_PinSignal));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_AnalogCompare = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_AnalogCompare));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Asynchronal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Asynchronal));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Bunched = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Bunched));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_CAN_Visible = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_CAN, TCPUDevices.d_Visible));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_CTS = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_CTS));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Duty = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Duty));
	/**
	 * d_ExtComp is the last declared constant, so any set holding it, such as
	 * CPU_DEVICES_Prescaler_ExtComp, iterates it last.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ExtComp = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ExtComp));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOPortCombined = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOPortCombined));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOport = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOport));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOportControl = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOPortControl));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOportFunction = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOPortFunction));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOport_16 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOport, TCPUDevices.d_16));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOport_32 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOport, TCPUDevices.d_32));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOport_64 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOport, TCPUDevices.d_64));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOport_8 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOport, TCPUDevices.d_8));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOport_X = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOport, TCPUDevices.d_X));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOport_X16 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOport, TCPUDevices.d_X16));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOport_X32 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOport, TCPUDevices.d_X32));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_IOport_X64 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_IOport, TCPUDevices.d_X64));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Intern = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Intern));
	@Deprecated
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Intern_IOPort = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Intern, TCPUDevices.d_IOport));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Intern_PriorityGlobal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Intern, TCPUDevices.d_PriorityGlobal));
	/**
	 * This set adds d_Low to CPU_DEVICES_Intern_PriorityGlobal, so diff of this set minus that one
	 * leaves only d_Low.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Intern_PriorityGlobal_Low = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Intern, TCPUDevices.d_PriorityGlobal, TCPUDevices.d_Low));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Intern_RegisterDevice_Visible = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Intern, TCPUDevices.d_RegisterDevice, TCPUDevices.d_Visible));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Interrupt = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Interrupt));
	
	/**
	 * This set holds d_Pin, d_PinSignal and d_Reserved. A check such as
	 * isIntersectEmpty(candidate, CPU_DEVICES_FORBIDDEN_INTERRUPT) returns false as soon as any of
	 * the three is present. For example, CPU_DEVICES_Interrupt_Pin shares d_Pin with it.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_FORBIDDEN_INTERRUPT = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PinSignal, TCPUDevices.d_Pin, TCPUDevices.d_Reserved));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_FORBIDDEN_INTERRUPT_WITH_RESERVED = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PinSignal, TCPUDevices.d_Pin, TCPUDevices.d_Reserved));
	
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Interrupt_Extern = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Interrupt, TCPUDevices.d_Extern));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Interrupt_Pin = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Interrupt, TCPUDevices.d_Pin));
	/**
	 * This set iterates d_Interrupt, d_Pin, d_PinSignal, whatever order its name suggests, and it
	 * equals CPU_DEVICES_Pin_PinSignal_Interrupt in content.
	 * CPU_DEVICES_Visible_Interrupt_Pin_PinSignal is the same set with d_Visible added.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Interrupt_Pin_PinSignal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Interrupt, TCPUDevices.d_Pin, TCPUDevices.d_PinSignal));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Interrupt_Reserved = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Interrupt, TCPUDevices.d_Reserved));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Interrupt_RxD = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Interrupt, TCPUDevices.d_RXD));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Interrupt_TxD = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Interrupt, TCPUDevices.d_TXD));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Join = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Join));
	/**
	 * This set is equal in content to CPU_DEVICES_Select_Join and to union(CPU_DEVICES_Join,
	 * CPU_DEVICES_Select). All of them iterate d_Join before d_Select.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Join_Select = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Join, TCPUDevices.d_Select));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Join_SWITCH = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Join, TCPUDevices.d_SWITCH));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_LittleEndian = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_LittleEndian));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Low_X = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Low, TCPUDevices.d_X));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Module = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Module));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Module_Visible = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Module, TCPUDevices.d_Visible));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Mul_Join = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Mul, TCPUDevices.d_Join));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ODE = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ODE));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ODEReg = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ODEReg));
	/**
	 * This set is contained in the six-member constant that follows, which adds d_IOport, d_Pin
	 * and d_PinSignal. Diff of that larger set minus this one returns exactly those three tags.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ODE_ODEEnable_ODE_PULLUP = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ODE, TCPUDevices.d_ODEEnable, TCPUDevices.d_ODE_PullUp));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ODE_ODEEnable_ODE_PULLUP_IOPort_Pin_PinSignal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_ODE, TCPUDevices.d_ODEEnable, TCPUDevices.d_ODE_PullUp, TCPUDevices.d_IOport, TCPUDevices.d_Pin, TCPUDevices.d_PinSignal));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PWM = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PWM));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PWMshared = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PWMshared));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Period = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Period));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PinSignal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PinSignal));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PinSignal_IOPort = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PinSignal, TCPUDevices.d_IOport));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PinSignal_TimerCounter = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PinSignal, TCPUDevices.d_TimerCounter));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PinSignal_TimerFlipFlop = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PinSignal, TCPUDevices.d_TimerFlipFlop));
	/**
	 * The Pin_GND, Pin_NIC, Pin_Other and Pin_VCC constants each pair d_Pin with one more tag. So
	 * intersect of any two of them is the set holding d_Pin only, and isIntersectEmpty on any two
	 * returns false.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_GND = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_GND));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_NIC = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_NIC));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_Other = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_Other));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_VCC = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_VCC));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_ADconverter = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_ADconverter));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_ADconverterExternalTrigger = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_ADconverterExternalTrigger));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_AnalogCompare = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_AnalogCompare));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_CTS = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_CTS));
	/**
	 * This set has eleven members. It shares eight of them with the ten-member
	 * CPU_DEVICES_X_8_16_32_PullUp_PullDown_PullsOff_PullsEnable_PortInput_PortOutput: d_8, d_16,
	 * d_32, d_PullUp, d_PullDown, d_PullsOff, d_PortInput and d_PortOutput. Intersect of the two
	 * yields those eight tags.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_IOPort_1_portInput_portOutput_8_16_32_PullUp_PullDown_PullsOff = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_IOport, TCPUDevices.d_1, TCPUDevices.d_PortInput, TCPUDevices.d_PortOutput, TCPUDevices.d_8, TCPUDevices.d_16, TCPUDevices.d_32, TCPUDevices.d_PullUp, TCPUDevices.d_PullDown, TCPUDevices.d_PullsOff));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_IOPort_Interrupt_PortInput = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_IOport, TCPUDevices.d_Interrupt, TCPUDevices.d_PortInput));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_IOPort_PortOutput = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_IOport, TCPUDevices.d_PortOutput));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_IOport = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_IOport));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_Interrupt = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_Interrupt));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_MISO = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_MISO));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_MOSI = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_MOSI));
	/**
	 * Several larger constants below contain this set, for example the three-tag
	 * CPU_DEVICES_Pin_PinSignal_Interrupt. Diff of that set minus this one leaves d_Interrupt.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_PinSignal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_PinSignal_16_X16 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_16, TCPUDevices.d_X16));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_PinSignal_8_X = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_8, TCPUDevices.d_X));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_PinSignal_Interrupt = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_Interrupt));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_PinSignal_Interrupt_CAN_RegisterDevice = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_Interrupt, TCPUDevices.d_CAN, TCPUDevices.d_RegisterDevice));
	/**
	 * This set has twelve members and contains
	 * CPU_DEVICES_Pin_PinSignal_Interrupt_CAN_RegisterDevice above it. Diff of this set minus that
	 * one gives the other seven tags in declaration order: d_TimerCounter, d_IOport,
	 * d_ADconverterDevice, d_AnalogCompare, d_Serial, d_TimedUniversal, d_Prescaler.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_PinSignal_Interrupt_CAN_RegisterDevice_TimedUniversal_TimerCounter_IOPort_ADconverterDevice_Serial_AnalogCompare_Prescaler = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_Interrupt, TCPUDevices.d_CAN, TCPUDevices.d_RegisterDevice, TCPUDevices.d_TimedUniversal, TCPUDevices.d_TimerCounter, TCPUDevices.d_IOport, TCPUDevices.d_ADconverterDevice,  TCPUDevices.d_Serial, TCPUDevices.d_AnalogCompare, TCPUDevices.d_Prescaler));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_PinSignal_Interrupt_PPG_ONLY = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_Interrupt, TCPUDevices.d_PPG_ONLY));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_PinSignal_Interrupt_Period_Duty = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_Interrupt, TCPUDevices.d_Period, TCPUDevices.d_Duty));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_PinSignal_RegisterDevice_Prescaler = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_RegisterDevice, TCPUDevices.d_Prescaler));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_PinSignal_RxD_TxD = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_RXD, TCPUDevices.d_TXD));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_PinSignal_WatchDog_Interrupt = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_Watchdog, TCPUDevices.d_Interrupt));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_RTS = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_RTS));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_RawData = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_RawData));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_RxD = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_RXD));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_SCLK = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_SCLK));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_SDA = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_SDA));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_SS = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_SS));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_TimerCapture = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_TimerCapture));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_TimerCounter = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_TimerCounter));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_TimerFlipFlop = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_TimerFlipFlop));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_TxD = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_TXD));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Pin_watchdog = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_Watchdog));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PortInput = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PortInput));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PortInput_PortOutput = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PortInput, TCPUDevices.d_PortOutput));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Prescaler = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Prescaler));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PrescalerSystem = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PrescalerSystem));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PrescalerSystem_Intern = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PrescalerSystem, TCPUDevices.d_Intern));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PrescalerSystem_join = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PrescalerSystem, TCPUDevices.d_Join));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Prescaler_BothEdges = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Prescaler, TCPUDevices.d_BothEdges));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Prescaler_ExtComp = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Prescaler, TCPUDevices.d_ExtComp));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Prescaler_Extern = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Prescaler, TCPUDevices.d_Extern));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Prescaler_Intern = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Prescaler, TCPUDevices.d_Intern));
	/**
	 * union of CPU_DEVICES_Prescaler and CPU_DEVICES_Join_Select yields a set equal in content to
	 * this one.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Prescaler_Join_Select = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Prescaler, TCPUDevices.d_Join, TCPUDevices.d_Select));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Prescaler_Low = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Prescaler, TCPUDevices.d_Low));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Prescaler_OneSetup = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Prescaler, TCPUDevices.d_OneSetup));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Prescaler_X = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Prescaler, TCPUDevices.d_X));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PriorityGlobal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PriorityGlobal));
	/**
	 * This set shares two tags with CPU_DEVICES_PullsEnable_PullUp_PullDown, two constants below.
	 * Intersecting the two keeps d_PullUp and d_PullDown, and diff of this set minus that one
	 * leaves d_PullsOff.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PullUp_PullDown_PullsOff = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PullUp, TCPUDevices.d_PullDown, TCPUDevices.d_PullsOff));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PullsEnable = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PullsEnable));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PullsEnable_PullUp_PullDown = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PullsEnable, TCPUDevices.d_PullUp, TCPUDevices.d_PullDown));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_PullsOff = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_PullsOff));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_RegisterDevice = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_RegisterDevice));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Reserved_Pin_PinSignal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Reserved, TCPUDevices.d_Pin, TCPUDevices.d_PinSignal));
	/**
	 * This set adds d_Reserved to CPU_DEVICES_Pin_PinSignal_RxD_TxD. isIntersectEmpty of this set
	 * with CPU_DEVICES_FORBIDDEN_INTERRUPT is false, since they share d_Pin, d_PinSignal and
	 * d_Reserved.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Reserved_Pin_PinSignal_RxD_TxD = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Reserved, TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_RXD, TCPUDevices.d_TXD));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_RisingEdge_FallingEdge = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_RisingEdge, TCPUDevices.d_FallingEdge));
	
	/**
	 * diff(CPU_DEVICES_ALL_EDGES_AND_LEVELS, CPU_DEVICES_RisingEdge_FallingEdge) returns
	 * d_BothEdges, d_LevelHigh and d_LevelLow. The two constants are separate objects, so a new
	 * edge tag has to be added to each set that should hold it.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ALL_EDGES_AND_LEVELS = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_RisingEdge, TCPUDevices.d_FallingEdge, TCPUDevices.d_BothEdges, TCPUDevices.d_LevelLow, TCPUDevices.d_LevelHigh));
	
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_RxD_TxD = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_RXD, TCPUDevices.d_TXD));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_SWITCH = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_SWITCH));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Select = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Select));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Select_Join = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Select, TCPUDevices.d_Join));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Serial = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Serial));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Serial_ADconverterPrescaler = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Serial, TCPUDevices.d_ADconverterPrescaler));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Serial_TimerCompare = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Serial, TCPUDevices.d_TimerCompare));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Serial_Visible = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Serial, TCPUDevices.d_Visible));
	/**
	 * This set has ten tags: d_TimedUniversal, the compare, capture, free and counter timer tags,
	 * d_PWM, d_Serial, d_ADconverterPrescaler, d_Watchdog and d_WatchdogControl. The seven-member
	 * CPU_DEVICES_TimerCompare_TimerCapture_TimerCounter_TimerFree_Serial_ADconverterPrescaler_PWM
	 * lies inside it, and diff of this set minus that one leaves d_Watchdog, d_WatchdogControl and
	 * d_TimedUniversal.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TIMING_DEVICE = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimedUniversal, TCPUDevices.d_TimerCompare, TCPUDevices.d_TimerCapture, TCPUDevices.d_TimerFree, TCPUDevices.d_PWM, TCPUDevices.d_TimerCounter, TCPUDevices.d_Serial, TCPUDevices.d_ADconverterPrescaler, TCPUDevices.d_Watchdog, TCPUDevices.d_WatchdogControl));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimedUniversal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimedUniversal));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCapture = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCapture));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCapture_Pin = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCapture, TCPUDevices.d_Pin));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare_CompareReset = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare, TCPUDevices.d_CompareReset));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare_Duty = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare, TCPUDevices.d_Duty));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare_PPG_ONLY = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare, TCPUDevices.d_PPG_ONLY));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare_PWM = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare, TCPUDevices.d_PWM));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare_Period = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare, TCPUDevices.d_Period));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare_TimerCapture = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare, TCPUDevices.d_TimerCapture));
	/**
	 * The next two constants each extend this one. The _PWM set adds d_PWM, and the six-member set
	 * adds d_Serial, d_ADconverterPrescaler and d_PWM.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare_TimerCapture_TimerFree = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare, TCPUDevices.d_TimerCapture, TCPUDevices.d_TimerFree));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare_TimerCapture_TimerFree_PWM = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare, TCPUDevices.d_TimerCapture, TCPUDevices.d_TimerFree, TCPUDevices.d_PWM));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare_TimerCapture_TimerFree_Serial_ADconverterPrescaler_PWM = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare, TCPUDevices.d_TimerCapture, TCPUDevices.d_TimerFree, TCPUDevices.d_Serial, TCPUDevices.d_ADconverterPrescaler, TCPUDevices.d_PWM));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare_TimerFree = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare, TCPUDevices.d_TimerFree));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCounter = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCounter));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCounter_1 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCounter, TCPUDevices.d_1));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCounter_PWMshared = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCounter, TCPUDevices.d_PWMshared));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCounter_Visible = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCounter, TCPUDevices.d_Visible));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCounter_Watchdog = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCounter, TCPUDevices.d_Watchdog));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerFree = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerFree));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerFree_1 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerFree, TCPUDevices.d_1));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Visible = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Visible));
	@Deprecated
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Visible_IOPort = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Visible, TCPUDevices.d_IOport));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Visible_Interrupt_Pin_PinSignal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Visible, TCPUDevices.d_Interrupt, TCPUDevices.d_Pin, TCPUDevices.d_PinSignal));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Visible_Module = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Visible, TCPUDevices.d_Module));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Visible_RegisterDevice = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Visible, TCPUDevices.d_RegisterDevice));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Visible_Serial_Asynchronal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Visible, TCPUDevices.d_Serial, TCPUDevices.d_Asynchronal));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Visible_Serial_ClockedAsynchro = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Visible, TCPUDevices.d_Serial, TCPUDevices.d_ClockedAsynchro));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Visible_Serial_SCLK = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Visible, TCPUDevices.d_Serial, TCPUDevices.d_SCLK));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_Visible_TimedUniversal = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Visible, TCPUDevices.d_TimedUniversal));
	/**
	 * This set has sixteen tags, and iteration follows declaration order, so it starts with
	 * d_PWMUpDown and d_OTP and ends with d_WR and d_RD.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_WR_RD_adBUS_aBUS_memCTRL_read_write_BDM_HWR_WAIT_chipSel_IPipe_LCDoutput_JTAG_PWMUpDown_OTP = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_WR, TCPUDevices.d_RD, TCPUDevices.d_ADBus, TCPUDevices.d_ABus, TCPUDevices.d_MemCtrl, TCPUDevices.d_Read, TCPUDevices.d_Write, TCPUDevices.d_BDM, TCPUDevices.d_HWR, TCPUDevices.d_WAIT, TCPUDevices.d_ChipSel, TCPUDevices.d_IPipe, TCPUDevices.d_LCDoutput, TCPUDevices.d_JTAG, TCPUDevices.d_PWMUpDown, TCPUDevices.d_OTP));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_WakeUp = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_WakeUp));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_WatchDog_TimerCounter = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Watchdog, TCPUDevices.d_TimerCounter));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_WatchdogControl = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_WatchdogControl));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_X = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_X));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_X16_IOport = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_X16, TCPUDevices.d_IOport));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_X32_IOport = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_X32, TCPUDevices.d_IOport));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_X64_IOport = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_X64, TCPUDevices.d_IOport));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_X_8 = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_X, TCPUDevices.d_8));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_X_8_16_32_PullUp_PullDown_PullsOff_PullsEnable_PortInput_PortOutput = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_X, TCPUDevices.d_8, TCPUDevices.d_16, TCPUDevices.d_32, TCPUDevices.d_PullUp, TCPUDevices.d_PullDown, TCPUDevices.d_PullsOff, TCPUDevices.d_PullsEnable, TCPUDevices.d_PortInput, TCPUDevices.d_PortOutput));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_X_IOPort = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_X, TCPUDevices.d_IOport));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_interruptControl = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_InterruptControl));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_interruptEdge = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_InterruptEdge));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_interruptPriority = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_InterruptPriority));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_interruptRequest = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_InterruptRequest));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_serialBaudRate = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_SerialBaudRate));
	/**
	 * diff of this set minus CPU_DEVICES_serialBaudRate leaves d_Fractional alone.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_serialBaudRate_Fractional = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_SerialBaudRate, TCPUDevices.d_Fractional));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_serialBufferIn = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_SerialBufferIn));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_serialBufferOut = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_SerialBufferOut));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_serialControl = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_SerialControl));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_serialMode = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_SerialMode));
	/**
	 * This set is CPU_DEVICES_TimerCompare_TimerCapture_TimerFree_Serial_ADconverterPrescaler_PWM
	 * plus d_TimerCounter. Diff of this set minus that one returns the set holding d_TimerCounter
	 * only.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_TimerCompare_TimerCapture_TimerCounter_TimerFree_Serial_ADconverterPrescaler_PWM = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerCompare, TCPUDevices.d_TimerCapture, TCPUDevices.d_TimerCounter, TCPUDevices.d_TimerFree, TCPUDevices.d_Serial, TCPUDevices.d_ADconverterPrescaler, TCPUDevices.d_PWM));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_timerEdge = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerEdge));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_timerFlipFlop = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerFlipFlop));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_timerMode = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerMode));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_timerRun = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_TimerRun));
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_watchdog = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Watchdog));
	
	/**
	 * This set has twenty-one tags. Unlike CPU_DEVICES_TIMING_DEVICE it includes d_WatchdogMode
	 * and leaves out d_TimedUniversal, so diff of TIMING_DEVICE minus this set returns
	 * d_TimedUniversal alone.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_NotDummyItem = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_IOport, TCPUDevices.d_TimerCounter,TCPUDevices.d_TimerCompare, TCPUDevices.d_TimerFree, TCPUDevices.d_TimerCapture,TCPUDevices.d_Watchdog, TCPUDevices.d_WatchdogControl, TCPUDevices.d_WatchdogMode,TCPUDevices.d_AnalogCompare,TCPUDevices.d_ADconverter, TCPUDevices.d_ADconverterControl, TCPUDevices.d_ADconverterPrescaler, TCPUDevices.d_ADconverterDevice,TCPUDevices.d_Interrupt, TCPUDevices.d_Serial, TCPUDevices.d_CAN,TCPUDevices.d_Prescaler, TCPUDevices.d_PrescalerSystem, TCPUDevices.d_PWM));
	/**
	 * Each of this set's ten tags is also in CPU_DEVICES_NotDummyItem, so intersect of the two
	 * equals this set. It holds d_WatchdogControl but not d_Watchdog.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_ALLOW_RENAME_PRPHS = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_IOport, TCPUDevices.d_Serial, TCPUDevices.d_CAN, TCPUDevices.d_ADconverterDevice, TCPUDevices.d_WatchdogControl, TCPUDevices.d_TimerCounter, TCPUDevices.d_TimerCompare, TCPUDevices.d_TimerCapture, TCPUDevices.d_TimerFree));
	/**
	 * This set has seventeen tags. Diff of this set minus CPU_DEVICES_NotDummyItem returns
	 * d_RegisterDevice alone, because every other tag here is also in that set.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_UNIVERSAL_DEVICE_NOT_ACCESS = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_Pin, TCPUDevices.d_PinSignal, TCPUDevices.d_IOport, TCPUDevices.d_Interrupt, TCPUDevices.d_CAN, TCPUDevices.d_RegisterDevice, TCPUDevices.d_Serial, TCPUDevices.d_AnalogCompare, TCPUDevices.d_Prescaler, TCPUDevices.d_ADconverterDevice, TCPUDevices.d_ADconverter, TCPUDevices.d_ADconverterControl, TCPUDevices.d_TimerCounter, TCPUDevices.d_TimerCompare, TCPUDevices.d_TimerCapture, TCPUDevices.d_TimerFree, TCPUDevices.d_Watchdog));
	
	/**
	 * This set lists the same sixteen tags as the CPU_DEVICES_WR_RD_ constant above but is built
	 * as a separate object. Set.equals between the two is true, but a tag added to one is not
	 * added to the other.
	 */
	@NonNull
	public static final Set<TCPUDevices> CPU_DEVICES_DEPRECATED_FEATURES = Collections.unmodifiableSet(EnumSet.of(TCPUDevices.d_WR, TCPUDevices.d_RD, TCPUDevices.d_ADBus, TCPUDevices.d_ABus, TCPUDevices.d_MemCtrl, TCPUDevices.d_Read, TCPUDevices.d_Write, TCPUDevices.d_BDM, TCPUDevices.d_HWR, TCPUDevices.d_WAIT, TCPUDevices.d_ChipSel, TCPUDevices.d_IPipe, TCPUDevices.d_LCDoutput, TCPUDevices.d_JTAG, TCPUDevices.d_PWMUpDown, TCPUDevices.d_OTP));
	/**
	 * This is a shared, empty, read-only set. copyOfEnumSet(EMPTY_DEVICE) returns a fresh empty
	 * EnumSet, and union(EMPTY_DEVICE, s) returns a modifiable copy of s.
	 */
	@NonNull
	public static final Set<TCPUDevices> EMPTY_DEVICE = Collections.unmodifiableSet(EnumSet.noneOf(TCPUDevices.class));
	
	
	/**
	 * Returns a new, modifiable EnumSet with the members of s1, and the caller owns it. s1 itself
	 * is only read, and a null s1 fails with NullPointerException at the isEmpty call.
	 */
	public static EnumSet<TCPUDevices> copyOfEnumSet(Set<TCPUDevices> s1)
	{
		// Unless its argument is an EnumSet, EnumSet.copyOf(Collection) takes the element type
		// from the first element. An empty non-EnumSet input, such as any empty unmodifiable
		// wrapper, would therefore throw IllegalArgumentException, so the noneOf branch returns an
		// empty set instead.
		if(s1.isEmpty())
			return EnumSet.noneOf(TCPUDevices.class);
		else
			return EnumSet.copyOf(s1);
	}
	

	/**
	 * Keeps the members of s1 that are also in s2, in declaration order, and neither input
	 * changes. For example, intersect(CPU_DEVICES_Pin_PinSignal, CPU_DEVICES_Interrupt_Pin) is the
	 * set holding d_Pin. The return type is Set, but the object is the modifiable EnumSet built
	 * here.
	 */
	public static Set<TCPUDevices> intersect(Set<TCPUDevices> s1, Set<TCPUDevices> s2)
	{
		// The method must work on a copy because s1 may be one of the unmodifiable constants,
		// whose retainAll would throw UnsupportedOperationException.
		EnumSet<TCPUDevices> res = copyOfEnumSet(s1);
		// An empty s2 empties the copy, and a null s2 throws NullPointerException, as
		// Collection.retainAll specifies.
		res.retainAll(s2);
		return res;
	}

	// Iterates over the smaller set and probes the other one.
	public static boolean isIntersectEmpty(Set<TCPUDevices> s1, Set<TCPUDevices> s2)
	{
		// The assert runs only with assertions enabled (-ea). Without it, a null argument fails
		// with NullPointerException at the size call instead.
		assert s1 != null && s2 != null;
		// When the sizes are equal, the else branch scans s2. For example, an s1 of three tags and
		// an s2 of one cost a single contains probe on s1.
		if(s1.size() < s2.size())
		{
			for (TCPUDevices feature : s1)
			{
				// The loop returns at the first shared member, so the answer is false as soon as
				// any overlap is found, without scanning the rest.
				if (s2.contains(feature)) return false;
			}
		}
		else
		{
			for (TCPUDevices feature : s2)
			{
				if (s1.contains(feature)) return false;
			}
		}
		// This line is reached only when no scanned member occurs in the other set. That includes
		// every case where either set is empty, since the smaller or equal one is then scanned
		// zero times.
		return true;
	}
		
	/**
	 * Returns a new, modifiable EnumSet holding each member of either argument once. For example,
	 * union(CPU_DEVICES_Pin, CPU_DEVICES_PinSignal) equals CPU_DEVICES_Pin_PinSignal in content.
	 */
	public static EnumSet<TCPUDevices> union(Set<TCPUDevices> s1, Set<TCPUDevices> s2)
	{
		EnumSet<TCPUDevices> res = copyOfEnumSet(s1);
		// addAll ignores tags already copied from s1, so duplicates collapse. s2 must be non-null
		// and hold no null element, because an EnumSet rejects null with NullPointerException.
		res.addAll(s2);
		return res;
	}

	/**
	 * Returns s1 minus s2 as a new, modifiable EnumSet, and tags of s2 absent from s1 have no
	 * effect. For example, diff(CPU_DEVICES_Pin, CPU_DEVICES_Pin_VCC) is empty, while
	 * diff(CPU_DEVICES_Pin_VCC, CPU_DEVICES_Pin) holds d_VCC alone.
	 */
	public static EnumSet<TCPUDevices> diff(Set<TCPUDevices> s1, Set<TCPUDevices> s2)
	{
		EnumSet<TCPUDevices> res = copyOfEnumSet(s1);
		// Removing from the copy rather than from s1 keeps the read-only constants usable as the
		// first argument. Calling removeAll on a constant directly would throw
		// UnsupportedOperationException.
		res.removeAll(s2);
		return res;
	}

}
