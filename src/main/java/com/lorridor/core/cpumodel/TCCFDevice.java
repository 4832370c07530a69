package com.lorridor.core.cpumodel;

import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.PLongNumber;
import com.lorridor.core.shared.prime;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import java.math.BigInteger;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PDOUBLE;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TCCFDevice extends TDevHierarchy{
	/**
	 * Per-item flags indexed from 1 by timing item number; the shown code never uses index 0.
	 * FSatisfied is cleared by clearTimingStatus and disableTiming, while FRunSatisfied is reset
	 * per run by clearSatisfiedStatus and is what canBeSatisfied reads.
	 */
	public boolean[] FSatisfied,FRunSatisfied;
	/**
	 * Set when all 3 accuracy-limited items fit while Prs exceeds WantedTiming.Accuracy, or when
	 * timingStatusOK passes after a compare pass; writeTimingErrors then reports a
	 * minimum-resolution message, printing FIntMinPresc when it is non-zero.
	 */
	public boolean FIntSatisfied;
	public double FIntMinPresc;
	/**
	 * Set by tryTiming when one free-run item needed a longer period and another a shorter one,
	 * seen as a sign change of CPU.peSts.FreeRunFailureStatus; writeTimingErrors uses it to report
	 * mutually incorrect items.
	 */
	public boolean FFreeRunListReqFail;
	public TObjectList clockConsumers,clockDefs;	//List of devices connected to the clock; 1-1 clock definitions
	/**
	 * Zero means not fixed; after the consumers accept a divider, tryTiming stores it in
	 * constClockCom and the carrier prescaler in constClockPresc, and getTimingPossibilities
	 * reuses constClockCom in const-source mode.
	 */
	public long constClockPresc,constClockCom;		//fixed prescaler and compare value of the clock source
	/**
	 * When true, ExternalClockSourceCall is restored to true rather than false after this device
	 * has called its consumers, and getTimingPossibilities only propagates through this device
	 * while that flag is already set.
	 */
	public boolean JustPassingClock;
	public int bitWidth;								//Width of counter
	public int holds;				//held functions: 1 capture, 2 compare, 4 free-run
	/**
	 * Bitmask in the same coding as holds (1 capture, 2 compare, 4 free-run) that selects which
	 * function's timing getTimingRequirements, tryTiming and getTimingPossibilities compute.
	 */
	public int active;
	/**
	 * Owned by this device and released in Destroy; its item arrays (Items, Low, High, Satisfied,
	 * Ctr, CompVal, Presc, Over, Total) are read and written from index 1 to NumItems.
	 */
	public TTimingDefinitions WantedTiming;
	/**
	 * The constructor sets this and the other register addresses to Utils_System.ALLBITS32_BI; an
	 * address counts only while its name buffer is non-empty, otherwise getDevAddress returns
	 * UNDEFINED_REGISTER_ADDRESS.
	 */
	public BigInteger capReg;
	public StringBuffer capName;
	public long capValidityMask;
	public int capNum;
	/**
	 * Capture pins, read at indices 1..capNum by writePins and destroyed in Destroy; the compare
	 * pins in comPin follow the same rule with comNum.
	 */
	public TDevArray capPin;
	public EnumSet<TAnyDevice.TCPUDevices> capEdge;
	public BigInteger capEdgeReg;
	public StringBuffer capEdgeName;
	public long capEdgeValidityMask;
	public TDevHierarchy capInt;
	public BigInteger comReg;
	public StringBuffer comName;
	public long comValidityMask;
	public int comNum;
	public TDevArray comPin;
	public TDevHierarchy comInt;
	public BigInteger flipFlopReg;
	public StringBuffer flipFlopName;
	public long flipFlopValidityMask;
	public BigInteger freeRunReg;
	public StringBuffer freeRunName;
	public long freeRunValidityMask;
	public TDevHierarchy freeRunInt;
	public int freeRunOverNum;
	public TLimitArray freeRunOver;
	
	/**
	 * Unmodifiable description set tested by every query and contains method; it starts as
	 * TAnyDevice.EMPTY_DEVICE. A width member such as d_8 or d_16 in it fixes the counter range
	 * used as Max.
	 */
	private Set<TAnyDevice.TCPUDevices> desc;

	public Set<TAnyDevice.TCPUDevices> getDesc() {
		return desc;
	}

	public void setDesc(Set<TAnyDevice.TCPUDevices> newDesc) {
		assert newDesc != null;
		// Collections.unmodifiableSet wraps newDesc as a read-only view, so changes made later
		// through the caller's own reference to newDesc still show here.
		this.desc = Collections.unmodifiableSet(newDesc);
	}

	@Override
	public void _init(){
		// Guards against a second initialisation replacing the buffers; the constructor calls
		// _init before writing into capName and the other buffers and arrays created here.
		if(_init_called)return;
		super._init();
		FSatisfied= new boolean[20];
		FRunSatisfied=new boolean[20];
		desc = TAnyDevice.EMPTY_DEVICE;
		capName=new StringBuffer();
		capEdge = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
		capEdgeName=new StringBuffer();
		comName=new StringBuffer();
		flipFlopName=new StringBuffer();
		freeRunName=new StringBuffer();
	}
	/**
	 * Expects this object to be initialised already, as the constructor used by _clone ensures,
	 * because it writes into the existing flag arrays and name buffers instead of creating them.
	 */
	public void _copy(TCCFDevice _origin){
		super._copy(_origin);
		// Exactly 20 flags are copied, matching the array size created in _init.
		System.arraycopy(_origin.FSatisfied, 0, FSatisfied, 0, 20);
		System.arraycopy(_origin.FRunSatisfied, 0, FRunSatisfied, 0, 20); 
		FIntSatisfied=_origin.FIntSatisfied;
		FIntMinPresc=_origin.FIntMinPresc;
		FFreeRunListReqFail =_origin.FFreeRunListReqFail;
		// clockConsumers, clockDefs, WantedTiming, the pin arrays, interrupts, freeRunOver and the
		// register values are assigned by reference, so the copy shares these objects with
		// _origin; only the flag arrays, name buffers and capEdge get storage of their own.
		clockConsumers=_origin.clockConsumers;
		clockDefs=_origin.clockDefs;
		constClockPresc=_origin.constClockPresc;
		constClockCom=_origin.constClockCom;
		JustPassingClock=_origin.JustPassingClock;
		bitWidth=_origin.bitWidth;
		desc = _origin.desc;
		holds=_origin.holds;
		active=_origin.active;
		WantedTiming=_origin.WantedTiming;
		capReg=_origin.capReg;
		// Each name buffer keeps its own instance and takes over _origin's text, so later edits to
		// one device's names do not show in the other.
		capName.setLength(0);
		capName.append(_origin.capName);
		capValidityMask=_origin.capValidityMask;
		capNum=_origin.capNum;
		capPin=_origin.capPin;
		// EnumSet.clone gives the copy its own edge set.
		capEdge=_origin.capEdge.clone();
		capEdgeReg=_origin.capEdgeReg;
		capEdgeName.setLength(0);
		capEdgeName.append(_origin.capEdgeName);
		capEdgeValidityMask=_origin.capEdgeValidityMask;
		capInt=_origin.capInt;
		comReg=_origin.comReg;
		comName.setLength(0);
		comName.append(_origin.comName);
		comValidityMask=_origin.comValidityMask;
		comNum=_origin.comNum;
		comPin=_origin.comPin;
		comInt=_origin.comInt;
		flipFlopReg=_origin.flipFlopReg;
		flipFlopName.setLength(0);
		flipFlopName.append(_origin.flipFlopName);
		flipFlopValidityMask=_origin.flipFlopValidityMask;
		freeRunReg=_origin.freeRunReg;
		freeRunName.setLength(0);
		freeRunName.append(_origin.freeRunName);
		freeRunValidityMask=_origin.freeRunValidityMask;
		freeRunInt=_origin.freeRunInt;
		freeRunOverNum=_origin.freeRunOverNum;
		freeRunOver=_origin.freeRunOver;
	}
	
	/**
	 * Builds a fresh instance through the constructor, which runs _init, and then overwrites its
	 * fields with this device's values through _copy.
	 */
	public Object _clone() {
		TCCFDevice dest = new TCCFDevice();
		dest._copy(this);
		return dest;
	}

	public TCCFDevice() {
		super();
		int i=0;
		// _init must run first: it creates the name buffers and flag arrays that the following
		// resets write into.
		_init();
		this.bitWidth=0;
		this.holds=0;
		this.active=0;
		// Every register address starts as ALLBITS32_BI with an empty name; the query methods
		// treat an empty name as undefined whatever address is stored.
		this.capReg=Utils_System.ALLBITS32_BI;
		this.capName.setLength(0);
		this.capValidityMask=0;
		this.capNum=0;
		this.capPin=null;
		this.capEdge.clear();
		this.capEdgeReg=Utils_System.ALLBITS32_BI;
		this.capEdgeName.setLength(0);
		this.capEdgeValidityMask=0;
		this.capInt=null;
		this.comReg=Utils_System.ALLBITS32_BI;
		this.comName.setLength(0);
		this.comValidityMask=0;
		this.comNum=0;
		this.comPin=null;
		this.comInt=null;
		this.flipFlopReg=Utils_System.ALLBITS32_BI;
		this.flipFlopName.setLength(0);
		this.flipFlopValidityMask=0;
		this.freeRunReg=Utils_System.ALLBITS32_BI;
		this.freeRunName.setLength(0);
		this.freeRunValidityMask=0;
		this.freeRunInt=null;
		this.freeRunOverNum=0;
		this.freeRunOver=null;
		// A fresh TTimingDefinitions owned by this device; its fields are reset below and it is
		// released in Destroy.
		WantedTiming=new TTimingDefinitions();
		// Item flags 1..16 are cleared here; indices 0 and 17..19 keep the false they got when the
		// arrays were created.
		for(i=1;i<=16;i++) {
			FSatisfied[i]=false;
			FRunSatisfied[i]=false;
		}
		FIntSatisfied=false;
		FIntMinPresc=0;
		WantedTiming.Prescaler=0;
		WantedTiming.OverClock=false;
		WantedTiming.PredPresc_II=0;
		WantedTiming.PredPresc_JJ=0;
		// No consumers by default, so a device whose SubKind requires a clock source fails in
		// tryTiming until both lists are supplied.
		clockConsumers=null;
		clockDefs=null;
		JustPassingClock=false;
	}
	@Override
	public void Destroy(){
		TTimingDefinitions tmpTD = null;

		if(capPin!=null) {
			capPin.Destroy();
			capPin=null;
		}
		if(comPin!=null) {
			comPin.Destroy();
			comPin=null;
		}
		if(freeRunOver!=null) {
			freeRunOver.Destroy();
			freeRunOver=null;
		}
		SysUtils.DestroyNotNil(clockConsumers);
		clockConsumers=null;
		if (clockDefs != null) {
			
			// Definitions are destroyed one by one, skipping null slots, before the list itself.
			for(int k=0;k<clockDefs.count();k++){
				tmpTD = (TTimingDefinitions)clockDefs.get(k);
				if(tmpTD!=null){
					tmpTD.Destroy();
				}
			}
			SysUtils.DestroyNotNil(clockDefs);
			clockDefs=null;
		}
		SysUtils.DestroyNotNil(WantedTiming);
		WantedTiming=null;
		super.Destroy();
	}
	/**
	 * containsAll on an empty dsc is true, so an empty description matches any device.
	 */
	@Override
	public boolean contains(Set<TAnyDevice.TCPUDevices> dsc) {
		//Returns true, if this device contains all the desription dsc
		return desc .containsAll(dsc);
	}
	@Override
	public boolean doesNotContain(Set<TAnyDevice.TCPUDevices> dsc) {
		//Returns true, if this device does not contain any of the dsc elements
		return TAnyDevice.isIntersectEmpty(dsc, desc);
	}
	@Override
	public boolean containsYesNo(Set<TAnyDevice.TCPUDevices> DescYes,Set<TAnyDevice.TCPUDevices> DescNo ) {
		//Combined test
		//<DescYes> have to be included and <DescNo> not
		if( desc.containsAll(DescYes) && TAnyDevice.isIntersectEmpty(DescNo , desc) )
			return true;
		else
			return false;
	}
	@Override
	public TStringList getChildsDev(Set<TAnyDevice.TCPUDevices> Wanted) {
		// A channel has no child devices here, so an empty list is returned whatever Wanted holds.
		return new TStringList();
	} //of getChildsDev


	@Override
	public void useDevice(int From,String UsedBy) {
		//Inquire device and its father(s) about their
		//availability for the process of using
		int i=0;
		// FEngaged marks this device as being visited, so a cycle back through the fathers returns
		// here without counting twice; it is cleared again before leaving.
		if (FEngaged)return;
		FEngaged = true;
		// Each use adds one to the counter; fathers are then asked with From -1 and the same
		// UsedBy, skipping null slots and fathers already engaged.
		FUsed=(short)(FUsed+1);
		for(i=0;i<FFathers.len();i++){
			if(FFathers.a[i]!=null && FFathers.a[i].FEngaged==false)FFathers.a[i].useDevice(-1,UsedBy);
		}
		FEngaged=false;
	} //of useDevice


	@Override
	public void releaseDevice(int From) {
		// Skipped while this device is engaged in a useDevice walk. Otherwise the inherited
		// release runs first, then the wanted timing is reset to don't-care with no items, zero
		// prescaler and counts, and disableTiming clears the satisfied flags.
		if (FEngaged)return;
		super.releaseDevice(-1);
		WantedTiming.Kind=Devices.t_DONT_CARE_MASK;
		WantedTiming.SubKind=Devices.t_DONT_CARE_MASK;
		WantedTiming.NumItems=0;
		WantedTiming.Prescaler=0;
		WantedTiming.MinCount=0;
		WantedTiming.MaxCount=0;
		WantedTiming.OverClock=false;
		JustPassingClock=false;
		disableTiming();
	}   //releaseDevice

	
	@Override
	public void writePins(TImgIndxsArrWithWrtPos Dst) {
		int i=0;
		// A leading 0 is written even when there are no pins; capture pins 1..capNum then compare
		// pins 1..comNum follow, each writing itself, with null slots skipped.
		Dst.writeInt(0);
		if ((comNum != 0) || (capNum != 0)) {
			for ( i=1; i<=capNum; i++ ){
				if(capPin.a[i]!=null)capPin.a[i].writePins(Dst);
			}
			for ( i=1; i<=comNum; i++ ){
				if(comPin.a[i]!=null)comPin.a[i].writePins(Dst);
			}
		}
	}  //of writePins

	//Interface methods
	
	@Override
	public Set<TAnyDevice.TCPUDevices> getCharacteristics() {
		return desc;
	}

	
	@Override
	public Set<TAnyDevice.TCPUDevices> getRWaccess(Set<TAnyDevice.TCPUDevices> wanted) {
		// Returns the whole description when it includes every wanted member and EMPTY_DEVICE
		// otherwise; an empty wanted set always yields desc.
		if (desc.containsAll(wanted)){
			return desc;
		}else{
			return TAnyDevice.EMPTY_DEVICE;
		}
	}

	
	@Override
	public BigInteger getDevAddress(Set<TAnyDevice.TCPUDevices> wanted) {
		// Held functions are tested in the order capture, compare, free-run, and within each the
		// first description set that contains all of wanted decides, even if its register is
		// unset. Example: holds 2 with wanted inside CPU_DEVICES_TimerCompare returns comReg when
		// comName is set, else UNDEFINED_REGISTER_ADDRESS. An empty wanted matches the first set
		// tested for a held function.
		if ((1&holds) != 0 ) {
			if (TAnyDevice.CPU_DEVICES_TimerCapture.containsAll(wanted)) {
				if (capName.length() != 0) {
					return capReg;
				} else {
					return UNDEFINED_REGISTER_ADDRESS;
				}
				
			} else if (TAnyDevice.CPU_DEVICES_timerEdge.containsAll(wanted)) {
				if (capEdgeName.length() != 0) {
					return capEdgeReg;
				} else {
					return UNDEFINED_REGISTER_ADDRESS;
				}
			}
		}
		if ((2&holds) != 0) {
			// Watchdog-control and timer-compare queries both resolve to the compare register and
			// its name.
			if (TAnyDevice.CPU_DEVICES_WatchdogControl.containsAll(wanted)) {
				if (comName.length() != 0) {
					return comReg;
				} else {
					return UNDEFINED_REGISTER_ADDRESS;
				}
			} else if (TAnyDevice.CPU_DEVICES_TimerCompare.containsAll(wanted)) {
				if (comName.length() != 0) {
					return comReg;
				} else {
					return UNDEFINED_REGISTER_ADDRESS;
				}
			} else if (TAnyDevice.CPU_DEVICES_timerFlipFlop.containsAll(wanted)) {
				if (flipFlopName.length() != 0) {
					return flipFlopReg;
				} else {
					return UNDEFINED_REGISTER_ADDRESS;
				}
			}
		}
				
		if ((4&holds) != 0 ) {
			if (TAnyDevice.CPU_DEVICES_TimerFree.containsAll(wanted)) {
				if (freeRunName.length() != 0) {
					return freeRunReg;
				} else {
					return UNDEFINED_REGISTER_ADDRESS;
				}
			}
		}
		return UNDEFINED_REGISTER_ADDRESS;
	}

	
	@Override
	public long getDevValidityMask(Set<TAnyDevice.TCPUDevices> wanted) {
		// Mirrors getDevAddress branch for branch, returning the mask of the matching register, or
		// -1 when that register's name is empty or no branch matches.
		long Result = 0;
		if ((1&holds) != 0 ) {
			if (TAnyDevice.CPU_DEVICES_TimerCapture.containsAll(wanted)) {
				if (capName.length() != 0) {
					Result = capValidityMask;
				} else {
					Result = -1;
				}
				return Result;
			} else if (TAnyDevice.CPU_DEVICES_timerEdge.containsAll(wanted)) {
				if (capEdgeName.length() != 0) {
					Result=capEdgeValidityMask;
				} else {
					Result=-1;
				}
				return Result;
			}
		}
		if ((2&holds) != 0) {
			if (TAnyDevice.CPU_DEVICES_WatchdogControl.containsAll(wanted)) {
				if (comName.length() != 0) {
					Result=comValidityMask;
				} else {
					Result=-1;
				}
				return Result;
			} else if (TAnyDevice.CPU_DEVICES_TimerCompare.containsAll(wanted)) {
				if (comName.length() != 0) {
					Result=comValidityMask;
				} else {
					Result=-1;
				}
				return Result;
			} else if (TAnyDevice.CPU_DEVICES_timerFlipFlop.containsAll(wanted)) {
				if (flipFlopName.length() != 0) {
					Result=flipFlopValidityMask;
				} else {
					Result=-1;
				}
				return Result;
			}
		}



		if ((4&holds) != 0 ) {
			if (TAnyDevice.CPU_DEVICES_TimerFree.containsAll(wanted)) {
				if (freeRunName.length() != 0) {
					Result=freeRunValidityMask;
				} else {
					Result=-1;
				}
				return Result;
			}
		}
		Result = -1;
		return Result;

	}

	
	@Override
	public String getDevName(Set<TAnyDevice.TCPUDevices> wanted) {
		// Same branch order as getDevAddress; an unmatched query gives an empty string, and so
		// does a matched register whose name buffer is empty.
		String Result = "";
	     if ((1&holds) != 0 ) {
	      if (TAnyDevice.CPU_DEVICES_TimerCapture.containsAll(wanted)) {
	       Result=capName.toString();
	       return Result;
	      } else
	      if (TAnyDevice.CPU_DEVICES_timerEdge.containsAll(wanted)) {
	       Result=capEdgeName.toString();
	       return Result;
	      };
	     }
	     if ((2&holds) != 0 ){
	      if (TAnyDevice.CPU_DEVICES_WatchdogControl.containsAll(wanted)) {
	       Result=comName.toString();
	       return Result;
	      }
	       else
	      if (TAnyDevice.CPU_DEVICES_TimerCompare.containsAll(wanted)) {
	       Result=comName.toString();
	       return Result;
	      } else	      
	      if (TAnyDevice.CPU_DEVICES_timerFlipFlop.containsAll(wanted)) {
	       Result=flipFlopName.toString();
	       return Result;
	      };
	     }
	

		if ((4&holds) != 0 ) {

			if (TAnyDevice.CPU_DEVICES_TimerFree.containsAll(wanted)) {
				Result=freeRunName.toString();
				return Result;
			};
		}
		Result = "";
		return Result;

	}

	
	@Override
	public TStringList getDevRegisters(boolean includeVirtualSpecRegs) {
		// Starts from the inherited list, or a new one of capacity 2 when that is null, and
		// appends each non-empty register name of the held functions in the order capture, edge,
		// compare, flip-flop, free-run.
		TStringList Result = super.getDevRegisters(includeVirtualSpecRegs);
		// Get all registers for this device
		if(Result==null){Result=new TStringList(2);}
		
		if ((1&holds) != 0 ){
			if (capName.length() != 0) {
				Result.add(capName.toString());
			}
			if (capEdgeName.length() != 0) {
				Result.add(capEdgeName.toString());
			}
		}

		if ((2&holds) != 0 ){

			if (comName.length() != 0) {
				Result.add(comName.toString());
			}

			if (flipFlopName.length() != 0) {
				Result.add(flipFlopName.toString());
			}
		}
		if ((4&holds) != 0 ){
			if (freeRunName.length() != 0) {
				Result.add(freeRunName.toString());
			}
		}
		return Result;
	}

	
	@Override
	public void setInterrupt(int where, TCPUDev dev) {
		// With where 0 the interrupt goes to one function, chosen by priority compare, then
		// capture, with free-run as the fallback even when bit 4 is not held. A non-zero where is
		// a bitmask in the same 1/2/4 coding, so where 6 sets both comInt and freeRunInt.
		if ( where == 0 ) {
			if ((2&holds) != 0 ) {
				comInt = (TDevHierarchy)dev;
			} else if ((1&holds) != 0 ) {
				capInt = (TDevHierarchy)dev;
			} else {
				freeRunInt = (TDevHierarchy)dev;
			}
		} else {
			if ((2&where) != 0 ){
				comInt = (TDevHierarchy)dev;
			}
			if ((1&where) != 0 ){
				capInt = (TDevHierarchy)dev;
			}
			if ((4&where) != 0 ){
				freeRunInt = (TDevHierarchy)dev;
			}
		};
	}  // of setInterrupt

	
	/**
	 * Returns the prescaler list that consumer number consumer applies to this device as its
	 * external clock, and writes its element count into size. For a channel consumer the list
	 * comes from the ExtClock/ExtPresc arrays of its timer father, for a serial consumer from its
	 * own extClock/extPresc arrays, both scanned from index 1. Null is returned with size
	 * unchanged when there are no consumers, the index is out of range, the consumer is of neither
	 * type, or this device is not among its external clocks.
	 */
	public TLimitArray getPrescArray(int consumer,SYSTEM_PLONGINT size) {
		//it is a function, that is return value is array of prescalers
		//with count of elements specified by the parameter "size"
		TLimitArray Result = null;
		TCCFDevice tmpCCF = null;
		TTimerDevice tmpT = null;
		TSerialDevice tmpS = null;
		int i;
		Result = null;
		if (clockConsumers == null)return Result;

		if((consumer<0)||(consumer>=clockConsumers.count() )) return Result;

		//Get Prescalers based on the functionality and connection
		if (clockConsumers.get(consumer) instanceof TCCFDevice) {
			tmpCCF = (TCCFDevice)clockConsumers.get(consumer);
			tmpT = (TTimerDevice) tmpCCF.getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
			if ((tmpT != null)&&(tmpT.ExtClockNum !=0 )) {
				for ( i=1; i<=tmpT.ExtClockNum; i++ ) {
					// Matching is by identity: the slot must hold this very object.
					if((tmpT.ExtClock.a[i] instanceof TCCFDevice ) && (TCCFDevice)tmpT.ExtClock.a[i]==this) {
						size.val =tmpT.ExtPrescNum.a[i];
						Result =tmpT.ExtPresc.a[i];
						return Result;
					};
				}
			}
		} else if (clockConsumers.get(consumer) instanceof TSerialDevice) {
			tmpS = (TSerialDevice)clockConsumers.get(consumer);
			if (tmpS.extClockNum !=0) {
				for ( i=1; i<=tmpS.extClockNum; i++ ) {
					if((tmpS.extClock.a[i]  instanceof TCCFDevice ) && (TCCFDevice)tmpS.extClock.a[i]==this) {
						size.val =tmpS.extPrescNum.a[i];
						Result =tmpS.extPresc.a[i];
						return Result;
					};
				}
			}
		}
		return Result;
	}

	
	@Override
	public TTimingRequirements getTimingRequirements(int arrSize,TLimitArray prescArr){
		//Getter of requirements
		TTimingRequirements tmp = null;
		TTimingElement el = null;
		long max =0;
		int i = 0;
		int tt = 0;
		int size = 0;
		TLimitArray pscs = null;
		long iPres=0;
		double fr=0,t=0,acc=0;
		long act=0;
		boolean tmpB;

		TTimingRequirements res = new TTimingRequirements();
		// res comes back empty (count 0) when usable() reports true, when neither this device nor
		// its timer father has an owner, or when the kind is don't-care; null is returned only on
		// failure, including a missing timer father.
		if(usable())return res;

		TDevHierarchy f = getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
		if (f==null) {
			res.Destroy();
			return null;
		};

		if ((FOwner==null) && (f.FOwner==null))return res;
		if (WantedTiming.Kind==Devices.t_DONT_CARE_MASK) return res;

		// Counter range from the width in desc: d_8 gives 256 counts, d_16 65536, up to d_64 just
		// below Long.MAX_VALUE, and no width member leaves 1. A non-zero MaxCount below it lowers
		// it, so d_16 with MaxCount 1000 gives 1000.
		if (desc.contains(TAnyDevice.TCPUDevices.d_8 ) ) {
			max=256;
		} else if (desc.contains(TAnyDevice.TCPUDevices.d_16 ) ) {
			max=65536;
		} else if (desc.contains(TAnyDevice.TCPUDevices.d_24 ) ) {
			max=16777216;
		} else if (desc.contains(TAnyDevice.TCPUDevices.d_32 ) ) {
			max=4294967296L;
		} else if (desc.contains(TAnyDevice.TCPUDevices.d_48 ) ) {
			max=1099511627776L;
		} else if (desc.contains(TAnyDevice.TCPUDevices.d_64 ) ) {
			max=0x7FFFFFFFFFFFFFFEL;
		} else if (desc.contains(TAnyDevice.TCPUDevices.d_4 ) ) {
			max=16;
		} else {
			max=1;
		};

		if ((WantedTiming.MaxCount != 0) &&
				(WantedTiming.MaxCount < max)) max=WantedTiming.MaxCount;


		// iPres is the first prescaler this device may get on its clock source, or 1 when none is
		// passed; wanted times are divided by it to express them in source ticks. Example:
		// Items[1] 1000 with iPres 8 gives opt 125.
		if (prescArr == null || arrSize == 0) {
			iPres=1;
		} else {
			iPres=prescArr.a[1].From;
		}

		if (WantedTiming.Kind != Devices.t_subKindActive_MASK) {
			// With no supported timer width in desc the channel is modeled in plain ticks, so each
			// element keeps min and max at 1; otherwise the branches below build elements using
			// the counter range max.
			if (TAnyDevice.isIntersectEmpty(Modeldev.SUPPORTED_TIMER_WIDTHS , desc)) {
				//timing in ticks part
				el=new TTimingElement();
				// A fixed Prescaler that differs from the one this source offers cannot be met, so
				// the whole request fails with null after releasing what was built.
				if ((WantedTiming.Prescaler > 0 ) && (WantedTiming.Prescaler != iPres)) {
					res.Destroy();
					el.Destroy();
					return null;
				}    //fail
				el.low = WantedTiming.Low[1] / iPres;
				el.opt = WantedTiming.Items[1] / iPres;
				el.hi = WantedTiming.High[1] / iPres;
				el.min = 1;
				el.max = 1;
				res.count = 1;
				res.list = el;

				for ( i=2; i<=WantedTiming.NumItems; i++ ) {
					el= new TTimingElement();
					if ((WantedTiming.Prescaler > 0 ) && (WantedTiming.Prescaler != iPres)) {
						res.Destroy();
						el.Destroy();
						return null;
					}    //fail

					el.low = WantedTiming.Low[i] / iPres;
					el.opt = WantedTiming.Items[i] / iPres;
					el.hi = WantedTiming.High[i] / iPres;
					el.min = 1;					 //absolute minimum
					el.max= 1;
					res.count = res.count + 1;
					
					// Later items are pushed on the front of the list, each new head getting
					// nxtCtr one above the old head's, so the head ends up holding the last item.
					el.nxtCtr=res.list.nxtCtr+1;
					el.nxt = res.list;
					res.list = el;
				};
				// tryCompress must succeed for the list to be returned; otherwise the result is
				// released and null returned.
				if (res.tryCompress() != true){
					res.Destroy();
					return null;
				}
			} else {
				//timing in M*ticks part
				if ((1&active)!= 0) {
					// Capture: one element whose low and optimum are the first item in source
					// ticks, with no upper limit and min and max both at the full counter range,
					// plus an accuracy scaled by iPres.
					el=new TTimingElement();
					el.accActive = true;
					el.Accuracy = WantedTiming.Accuracy / iPres;

					if ((WantedTiming.Prescaler > 0 ) && (WantedTiming.Prescaler != iPres)) {
						res.Destroy();
						el.Destroy();
						return null;
					}

					el.low = WantedTiming.Items[1] / iPres;
					el.opt = WantedTiming.Items[1] / iPres;
					el.hi = 9223372036854775807.0;
					el.min = max;

					el.max = max;
					res.count = 1;
					res.list = el;
				};

				if ((2&active) != 0 ) {
					el=new TTimingElement();
					// Compare items may take any count from 1 to max; only the limits kind adds an
					// accuracy and sets res.FCarriesLimits, which steers tryTiming of a compare
					// source to its averaged bisection search.
					if (WantedTiming.Kind == Devices.t_COMPARE_LIMITS_MASK) {
						el.accActive = true;
						el.Accuracy = WantedTiming.Accuracy / iPres;
					};
					if ((WantedTiming.Prescaler > 0 ) && (WantedTiming.Prescaler != iPres)) {
						res.Destroy();
						el.Destroy();
						return null;
					}    //fail
					el.low = WantedTiming.Low[1] / iPres;
					el.opt = WantedTiming.Items[1] / iPres;
					el.hi = WantedTiming.High[1] / iPres;
					el.min = 1;
					el.max = max;
					res.count = 1;
					res.list = el;

					for ( i=2; i<=WantedTiming.NumItems; i++ ) {
						el=new TTimingElement();

						if (WantedTiming.Kind == Devices.t_COMPARE_LIMITS_MASK){
							el.accActive = true;
							el.Accuracy = WantedTiming.Accuracy / iPres;
						};

						if ((WantedTiming.Prescaler > 0) && (WantedTiming.Prescaler != iPres)) {
							res.Destroy();
							el.Destroy();
							return null;
						}    //fail

						el.low = WantedTiming.Low[i] / iPres;
						el.opt = WantedTiming.Items[i] / iPres;
						el.hi = WantedTiming.High[i] / iPres;
						el.min = 1;
						el.max= max;
						res.count = res.count + 1;
						
						el.nxtCtr=res.list.nxtCtr+1;
						el.nxt = res.list;
						res.list = el;
					};

					if (WantedTiming.Kind == Devices.t_COMPARE_LIMITS_MASK) res.FCarriesLimits = true;
				};

				if ((4&active) != 0) {
					el=new TTimingElement();
					// Free-run items are tied to one full counter cycle, min and max both max;
					// only the free-run limits kind adds an accuracy and sets FCarriesLimits.
					if (WantedTiming.Kind == Devices.t_FREERUN_LIMITS_MASK) {
						el.accActive = true;
						el.Accuracy = WantedTiming.Accuracy / iPres;
					};

					if ((WantedTiming.Prescaler > 0 ) && (WantedTiming.Prescaler != iPres)) {
						res.Destroy();
						el.Destroy();
						return null;}    //fail

					el.low = WantedTiming.Low[1] / iPres;
					el.opt = WantedTiming.Items[1] / iPres;
					el.hi = WantedTiming.High[1] / iPres;
					el.min = max;
					el.max = max;
					res.count = 1;
					res.list = el;

					for ( i=2; i<=WantedTiming.NumItems; i++ ) {
						el=new TTimingElement();

						if (WantedTiming.Kind == Devices.t_FREERUN_LIMITS_MASK) {
							el.accActive = true;
							el.Accuracy = WantedTiming.Accuracy / iPres;
						}

						if ((WantedTiming.Prescaler > 0 ) && (WantedTiming.Prescaler != iPres)) {
							res.Destroy();
							el.Destroy();
							return null;
						}    //fail

						el.low = WantedTiming.Low[i] / iPres;
						el.opt = WantedTiming.Items[i] / iPres;
						el.hi = WantedTiming.High[i] / iPres;
						el.min = max;
						el.max = max;     //absolute maximum
						res.count = res.count + 1;

						el.nxtCtr=res.list.nxtCtr+1;
						el.nxt = res.list;
						res.list = el;
					}

					if (WantedTiming.Kind == Devices.t_FREERUN_LIMITS_MASK) res.FCarriesLimits = true;
				};
			};
		};

		TTimingRequirements oth = null;
		// As a clock source, the requirements of every consumer, each seen through its own
		// prescaler list, are merged into oth with tryCombine; any null result or failed merge
		// releases what was built and returns null.
		if ((WantedTiming.SubKind&Devices.TIMING_KIND_ClockSource_ConstClockSource) != 0) {
			if ((clockConsumers == null) || (clockDefs == null)) {
				res.Destroy();
				return null;
			};  //not enough provision
			if ((clockConsumers.count() == 0)||(clockDefs.count() == 0)) {
				res.Destroy();
				return null;
			}    //can not assign presc. for the clock source
			for ( i=0; i<clockConsumers.count(); i++ ) {
				// size goes in and comes back through a holder, since getPrescArray reports the
				// count of the returned list that way.
				SYSTEM_PLONGINT sizeRef=new SYSTEM_PLONGINT(size);
				pscs=getPrescArray(i,sizeRef);
				size=sizeRef.val;
				tmp=((TDevHierarchy)clockConsumers.get(i)).getTimingRequirements(size,pscs);
				if (tmp==null) {
					if (oth != null)oth.Destroy();
					res.Destroy();
					return null;
				}
				if (oth == null) {
					oth=tmp;
				} else {
					if(oth.tryCombine(tmp)!=true){
						oth.Destroy();
						tmp.Destroy();
						res.Destroy();
						return null;
					}
					else tmp.Destroy();
				}
			}
		};
		if (oth != null) {
			el = oth.list;
			// A combined consumer requirement with an active prescaler cannot be served through
			// this source, so the result is null.
			while(el!=null){
				if (el.presActive) {
					oth.Destroy();
					res.Destroy();
					return null;
				} else {
					el = el.nxt;
				}
			};
			//requirements in ticks derived from clock sources
			if (res.count != 0) {
				//Check own requirements against the requirements of the clock consumers
				el = res.list;
				while(el!=null){
					for ( i=0; i<oth.count; i++ ) {
						// A setActive failure ends the inner loop for the current element only;
						// the next element is still checked.
						if (oth.setActive(i) != true) break;

						PLongNumber actRef=new PLongNumber(act);
						tt=oth.tryTimingReq(el.low * iPres,1,actRef);
						act=actRef.val;
						if((tt < -1)||(1 < tt)){
							res.Destroy();
							oth.Destroy();
							return null;
						};

						actRef=new PLongNumber(act);
						tt=oth.tryTimingReq(el.hi * iPres,1,actRef);
						act=actRef.val;
						if((tt < -1)||(1 < tt)){
							res.Destroy();
							oth.Destroy();
							return null;
						}
					}
					el=el.nxt;
				}
			} else {
				// With no own items the consumers' requirements are passed on through this
				// counter; the width table is recomputed here without the MaxCount cap.
				if (desc.contains(TAnyDevice.TCPUDevices.d_8)) {
					max=256;
				} else if (desc.contains(TAnyDevice.TCPUDevices.d_16)) {
					max=65536;
				} else if (desc.contains(TAnyDevice.TCPUDevices.d_24)) {
					max=16777216;
				} else if (desc.contains(TAnyDevice.TCPUDevices.d_32)) {
					max=4294967296L;
				} else if (desc.contains(TAnyDevice.TCPUDevices.d_48)) {
					max=1099511627776L;
				} else if (desc.contains(TAnyDevice.TCPUDevices.d_64)) {
					max=0x7FFFFFFFFFFFFFFEL;
				} else if (desc.contains(TAnyDevice.TCPUDevices.d_4)) {
					max=16;
				} else {
					max=1;
				};

				// A compare source turns the combined consumer requirements into one range:
				// getOptimal yields a low fr, high t and accuracy acc, fr is raised to at least 1,
				// and t below fr rejects the request. Example: fr 100, t 300, iPres 2 gives low
				// 50, opt 100, hi 150.
				if ((2&holds) != 0) {
					SYSTEM_PDOUBLE frRef=new SYSTEM_PDOUBLE(fr);SYSTEM_PDOUBLE tRef=new SYSTEM_PDOUBLE(t);SYSTEM_PDOUBLE accRef=new SYSTEM_PDOUBLE(acc);
					tmpB=Modeldev.getOptimal(oth,frRef,tRef,accRef);
					acc=accRef.val;t=tRef.val;fr=frRef.val;
					if(tmpB!=true) {
						oth.Destroy();
						res.Destroy();
						return null;
					}

					if (fr < 1) fr=1;
					if (t < fr) {
						oth.Destroy();
						res.Destroy();
						return null;
					};      //Combined requirements contradict each other
					el=new TTimingElement();
					if(acc!=-1){
						el.accActive = true;
						el.Accuracy = acc / iPres;
					}

					el.low = fr / iPres;
					el.opt = (fr + t) / 2 / iPres;
					el.hi = t / iPres;
					el.min=1; //absolute minimum
					el.max=max;//absolute maximum
					res.count = 1;
					res.list = el;
					return res;
				}

				// A free-run source returns the consumers' list instead of its own, multiplied by
				// the time of one full cycle iPres*max, or by iPres alone when modeled in ticks;
				// accuracy is divided by the same factor. Example: iPres 1, max 256 turns low 2
				// into 512.
				if ((4&holds) != 0) {
					if (!TAnyDevice.isIntersectEmpty(Modeldev.SUPPORTED_TIMER_WIDTHS, desc)) {
						el = oth.list;
						while(el!=null){
							if (el.accActive ) el.Accuracy= el.Accuracy / (iPres * max);
							el.low = el.low * (iPres * max);
							el.opt = el.opt * (iPres * max);
							if (el.hi != 9223372036854775807L) el.hi = el.hi * (iPres * max);
							el=el.nxt;
						}
					} else {
						el = oth.list;
						while(el!=null){
							if (el.accActive) el.Accuracy = el.Accuracy / iPres;
							el.low = el.low * iPres;
							el.opt = el.opt * iPres;
							if (el.hi != 9223372036854775807L) el.hi = el.hi * iPres;
							el=el.nxt;
						}
					};
					// res is released because oth is returned in its place, and the caller then
					// owns oth.
					res.Destroy();
					return oth;
				} else {
					return res;
				}
			};
		}
		return res;
	}

	
	@Override
	public void clearTimingFunctionality(boolean ClearingAll)   {
		int i;

		// Inherited clearing runs first; then the per-item flags, the interrupt-resolution state
		// and the free-run conflict flag are reset, and with ClearingAll the item status too.
		super.clearTimingFunctionality(ClearingAll);

		for ( i=1; i<=19; i++ ) {  //Entries whose clock configuration is not enabled count as satisfied
			FSatisfied[i]=!WantedTiming.isClockConfigurationEnabled(i,CPU.peSts.SpeedMode);
		}

		FIntSatisfied=false;
		FIntMinPresc=0;
		FFreeRunListReqFail=false;

		if(ClearingAll)clearTimingStatus();

	}

	@Override
	public void clearTimingStatus() {
		int i;

		if(usable())return;

		// Only item kinds with 1..16 items are reset; don't-care and external-time kinds keep
		// their state. Each item's Satisfied starts true when its clock configuration is disabled
		// in the current speed mode, its predicted prescaler is zeroed and FSatisfied is cleared.
		if ((WantedTiming.NumItems < 1) ||
				(WantedTiming.NumItems > 16) ||
				(WantedTiming.Kind == Devices.t_DONT_CARE_MASK) ||
				(WantedTiming.Kind == Devices.t_subKindActive_MASK)) {
			return;
		}
		for ( i=1; i<=WantedTiming.NumItems; i++ ) {
			WantedTiming.Satisfied[i]=!WantedTiming.isClockConfigurationEnabled(i,CPU.peSts.SpeedMode);
			WantedTiming.PredPresc[i]=0;

			FSatisfied[i]=false;
		}

	}

	
	public void clearSatisfiedStatus() {
		int i;

		if(usable()) return;

		// Same guards as clearTimingStatus, but only FRunSatisfied 1..NumItems is reset, ready for
		// a new run.
		if ((WantedTiming.NumItems < 1) ||
				(WantedTiming.NumItems > 16) ||
				(WantedTiming.Kind == Devices.t_DONT_CARE_MASK) ||
				(WantedTiming.Kind == Devices.t_subKindActive_MASK)) {
			return;
		}
		for ( i=1; i<=WantedTiming.NumItems; i++ ) {
			FRunSatisfied[i]=false;
		}
	}

	
	public boolean canBeSatisfied() {
		//Tells whether all timing items of this device were satisfied in the current run
		int i;
		boolean Result=false;
		Result=true;
		// Nothing to check (usable, don't-care, external time, or an item count outside 1..16)
		// counts as satisfiable; otherwise every FRunSatisfied flag 1..NumItems must be set.
		if(usable()) return Result;
		if ((WantedTiming.NumItems < 1) ||
				(WantedTiming.NumItems > 16) ||
				(WantedTiming.Kind == Devices.t_DONT_CARE_MASK) ||
				(WantedTiming.Kind == Devices.t_subKindActive_MASK)) {
			return Result;
		}
		Result=false;
		for ( i=1; i<=WantedTiming.NumItems; i++ ) {
			if (FRunSatisfied[i] != true) return Result;
		}

		return true;
	}  //canBeSatisfied

	
	@Override
	public boolean timingStatusOK()   {
		//This methods checks whether this device is functional in time
		boolean Result;
		int i;

		Result=false;

		if(usable()) {
			Result=true;
			return Result;
		}

		if (WantedTiming.Kind == Devices.t_DONT_CARE_MASK) {
			Result=true;
			return Result;
		}

		// External time: the device is fine only when both lists exist, are non-empty and equal in
		// length, and every consumer reports timingStatusOK.
		if (WantedTiming.Kind == Devices.t_subKindActive_MASK) {
			//External time
			if ((clockConsumers == null) || (clockDefs == null)) return Result;

			if ((clockConsumers.count() == 0) || (clockDefs.count() == 0) ||
					(clockConsumers.count() != clockDefs.count()) ) return Result;

			for ( i=0; i<clockConsumers.count(); i++){
				if (((TDevHierarchy)clockConsumers.get(i)).timingStatusOK()!=true)return Result;
			}
			Result=true;
			return Result;
		} else {
			//Free-run or period-timing
			if ((WantedTiming.NumItems < 1) || (WantedTiming.NumItems > 19)) return Result;
			// Accepts 1..19 items here and needs Satisfied on each; the first unsatisfied item
			// makes the result false.
			Result=true;
			for ( i=1; i<=WantedTiming.NumItems; i++ ) {
				if (WantedTiming.Satisfied[i] != true){
					Result=false;
					break;
				}
			}
			return Result;
		}

	}

	/**
	 * Same width table as getTimingRequirements followed by the non-zero MaxCount cap; tryTiming
	 * and writeTimingErrors use it as the counter's upper count.
	 */
	public  long getMaxTicksCount(){
	//Gets maximal count of ticks of this timer
	 long Max;

	 if(desc.contains(TAnyDevice.TCPUDevices.d_8)){
	  Max=256;
	 } else
	 if(desc.contains(TAnyDevice.TCPUDevices.d_16)){
	  Max=65536;
	 } else
	 if(desc.contains(TAnyDevice.TCPUDevices.d_24)){
	  Max=16777216;
	 } else
	 if(desc.contains(TAnyDevice.TCPUDevices.d_32)){
	  Max=4294967296L;
	 } else
	 if(desc.contains(TAnyDevice.TCPUDevices.d_48)){
	  Max=1099511627776L;
	 } else
	 if(desc.contains(TAnyDevice.TCPUDevices.d_64)){
	  Max=0x7FFFFFFFFFFFFFFEL;
	 } else
	 if(desc.contains(TAnyDevice.TCPUDevices.d_4)){
	  Max=16;
	 } else{
	  Max=1;
	 }

	 //checking also timer parameters
	 if((WantedTiming.MaxCount!=0)&&(WantedTiming.MaxCount<Max))Max=WantedTiming.MaxCount;

	 return Max;

	}  //getMaxTicksCount

	/**
	 * Returns 0 when this device's wanted timing fits the period Prs of one counted tick with
	 * carrier prescaler LastPrs, and 1 otherwise, storing solutions in the WantedTiming item
	 * arrays and the FSatisfied/FRunSatisfied flags. A clock-source device first searches a
	 * divider and calls tryTiming on each consumer with period Prs times that divider and the
	 * divider as their LastPrs.
	 */
	@Override
	public int tryTiming(TDevHierarchy OwnerPresc,double Clock,double Prs,double LastPrs){
		//Tries to set up the timing of this device for the given clock source
		double Tmp=0,tmp3=0;

		long TmpCtr=0,TmpOver=0,separate=0;
		int i,j;
		boolean oneOK;

		TDevHierarchy Father=null;

		TTimingRequirements tr = null,tmpTr = null;

		int size=0;
		TLimitArray pscs = null;
		long PrescSum;
		long l=0,PrescVal=0,h=0;
		int where=0;
		int res, spresult, numOfChained=0;
		long ActualTotal=0;
		long newActualTotal=0;
		boolean AssignedOneOwner;
		TStringList AllFathers=null;
		short satCtr=0;
		long base=0;
		TCCFDevice CCF = null;
		boolean BreakTheLoop,Found;

		int Result=1;

		long Min,Max;

		// usable() reporting true means there is nothing to time here, which counts as success.
		if(usable()){
			FTimingPossible=true;
			return 0;
		}

		//Find some functional owner device first
		if(FOwner!=null) AssignedOneOwner=true;
		else AssignedOneOwner=false;

		AllFathers=new TStringList();
		getAllFathers(TAnyDevice.EMPTY_DEVICE ,AllFathers);
		if (AllFathers.count()>0) {
			// Timing is checked only when this device or one of its fathers has an owner; the loop
			// reads entries 0, 2, 4 and so on of the list that getAllFathers fills.
			for( i=0;i<AllFathers.count();i+=2 ){
				Father = (TDevHierarchy)AllFathers.getObject(i);
				if (Father.FOwner != null) {
					AssignedOneOwner=true;
					break;
				}
			}
		}
		AllFathers.Destroy();
		AllFathers=null;

		//timer receiver device must be found
		Father=getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
		// Without a timer father the result stays 1, and this is decided before the owner test.
		if(Father==null)return Result;

		if(AssignedOneOwner != true) {
			FTimingPossible=true; 
			return 0;
		}

		if (this.WantedTiming.Kind == Devices.t_DONT_CARE_MASK) {
			FTimingPossible=true; 
			return 0;
		}


		// The speed mode read here decides per item whether its clock configuration is enabled;
		// disabled items are marked satisfied with neutral values in every branch below.
		Types.TSpeedMode clockMode = CPU.peSts.SpeedMode;
		assert (clockMode != null);

		if (WantedTiming.Kind != Devices.t_subKindActive_MASK) {
			// For item kinds: no items, or a zero-length item while MinCount is positive, fails,
			// and a fixed Prescaler must equal LastPrs. In tick mode without the const clock bit,
			// a mismatch also records in CPU.peSts.FreeRunFailureStatus whether the wanted
			// prescaler was larger (+1) or smaller (-1).
			if (WantedTiming.NumItems == 0)return Result;
			for ( i=1; i<=WantedTiming.NumItems; i++ ) {
				if ((WantedTiming.Items[i] == 0 )&&( WantedTiming.MinCount > 0 ) ) return Result;    //Unacceptable time interval (zero ticks)
			};
			//Check that prescaler is compatible with carrier clock source
			if (WantedTiming.Prescaler > 0) {
				if ( TAnyDevice.isIntersectEmpty(Modeldev.SUPPORTED_TIMER_WIDTHS,desc) && ((WantedTiming.SubKind&Devices.TIMING_KIND_ClockSource_ConstClockSource) == 0)) {
					if (WantedTiming.Prescaler != LastPrs) {
						if (WantedTiming.Kind != Devices.t_subKindActive_MASK) {
							if ( WantedTiming.Prescaler > LastPrs ) {
								CPU.peSts.FreeRunFailureStatus=1;
							} else {
								CPU.peSts.FreeRunFailureStatus=-1;
							}
						}
						return Result;
					}
				}else{
					if (WantedTiming.Prescaler != LastPrs) return Result;
				}

			}
		}

		if ((WantedTiming.SubKind&Devices.TIMING_KIND_DONT_CARE_useExternal) == 0) { //must have clock source
			if ((clockConsumers == null) || (clockDefs == null))return Result;    //not enough provision
			if ((clockConsumers.count() == 0) || (clockDefs.count() == 0) || (clockConsumers.count() != clockDefs.count())) return Result;    //can not assign presc. for the clock source
			if ((WantedTiming.SubKind == Devices.t_constClockSource_MASK) && ( constClockPresc > 0 ) && (constClockPresc != LastPrs)) return Result;    //This device has its given prescaler value on its clock source
		}

		//check for minimum count
		Min=WantedTiming.MinCount;

		// A negative MinCount is treated as 0; a Min above the counter range can never be met.
		if (Min < 0) Min = 0;

		Max=getMaxTicksCount();

		if (Min > Max) return Result;    //Required minimum count is higher than the maximum

		//PWM on shared timer: another active compare/capture device forces the full period
		if ((WantedTiming.Kind == Devices.t_PWM_MASK) && Father.contains(TAnyDevice.CPU_DEVICES_PWMshared)) {
			// Scans the timer's compare channels from the last down to 1; the first other compare
			// channel in use and not marked PWM don't-care forces Min to Max. A loop that finds
			// none ends with i at 0, which is why a distinct value is stored before break.
			for (i=((TTimerDevice)Father).ComDevNum;i> 0;i--)  {
				CCF = (TCCFDevice)((TTimerDevice)Father).ComDev.a[i];
				if ((CCF != this) && CCF.contains(TAnyDevice.CPU_DEVICES_TimerCompare) && (CCF.usable() == false) &&
						((CCF.WantedTiming.Kind & Devices.TIMING_KIND_DONT_CARE_PWM) == 0)) {
					Min = Max;
					i = 65535;	//marks that the capture devices need not be checked
					break;
				}
			};
			if (i != 65535) {
				for (i=((TTimerDevice)Father).capDevNum;i>0;i--) {
					CCF = (TCCFDevice)((TTimerDevice)Father).capDev.a[i];

					if ((CCF != this) && CCF.contains(TAnyDevice.CPU_DEVICES_TimerCapture) && (CCF.usable() != true) &&
							((CCF.WantedTiming.Kind & Devices.TIMING_KIND_DONT_CARE_PWM)==0)) {
						Min = Max;
						break;
					}
				}    //for
			}
		}

		// A supported width means the channel counts in its own counter units: its role as a clock
		// source is handled first, then its own items.
		if (TAnyDevice.isIntersectEmpty(Modeldev.SUPPORTED_TIMER_WIDTHS , desc) != true)  {
			if ((WantedTiming.SubKind&Devices.TIMING_KIND_ClockSource_ConstClockSource) != 0) {

				if ((WantedTiming.SubKind == Devices.t_constClockSource_MASK) && (this.constClockPresc != 0 ) && (LastPrs != this.constClockPresc)) return Result;

				// Modeldev.clearConsumers runs before the consumer trials, and
				// Modeldev.checkConsumers after them decides whether this source succeeded.
				Modeldev.clearConsumers(this);
				//time base setup process
				if ((2&holds) != 0 ) {
					// Fixed divider: constClockCom must lie within 1..Max, every consumer must
					// still produce requirements, and each is then tried with period
					// Prs*constClockCom while ExternalClockSourceCall is true.
					if ((WantedTiming.SubKind == Devices.t_constClockSource_MASK) && ( this.constClockCom != 0 )) {
						//Try to use fixed direct prescaler
						if ((this.constClockCom < 1) || (constClockCom > Max)) return Result;

						CPU.peSts.ExternalClockSourceCall=true;

						for( i=0;i<clockConsumers.count();i++ ){
							SYSTEM_PLONGINT sizeRef=new SYSTEM_PLONGINT(size);
							pscs=this.getPrescArray(i, sizeRef);
							size=sizeRef.val;
							tmpTr=((TDevHierarchy)clockConsumers.get(i)).getTimingRequirements(size,pscs);
							if (tmpTr==null) return Result;

							tmpTr.Destroy();
							((TDevHierarchy)clockConsumers.get(i)).tryTiming(this,Clock,Prs*this.constClockCom,this.constClockCom	);
						}
						// Restored to JustPassingClock after the consumer calls, as in the other
						// consumer loops of this class.
						CPU.peSts.ExternalClockSourceCall=this.JustPassingClock;

						if(Modeldev.checkConsumers(this)!=true)return Result;

						// A carrier prescaler not yet fixed is taken from LastPrs, truncated.
						if (this.constClockPresc < 1) this.constClockPresc=SYSTEM.Trunc(LastPrs);

						Result=0;

					} else {

						i=0;
						tr=null;

						// Otherwise the consumers' requirements are collected in tr: the first
						// result is taken over as is and later ones are merged with tryCombine,
						// each failure releasing both lists.
						for(;i<clockConsumers.count();i++) {
							SYSTEM_PLONGINT sizeRef=new SYSTEM_PLONGINT(size);
							pscs=this.getPrescArray(i, sizeRef);
							size=sizeRef.val;

							tmpTr=((TDevHierarchy)clockConsumers.get(i)).getTimingRequirements(size,pscs);
							if (tmpTr==null) {
								if (tr != null)tr.Destroy();
								return Result;
							}

							if (tr==null) {
								tr=tmpTr;   //transfer of the ownership(only)

							} else {
								//general combiner
								if(tr.tryCombine(tmpTr)!=true){
									tr.Destroy();
									tmpTr.Destroy();
									return Result;
								}
								tmpTr.Destroy();
							}
						}

						assert tr != null;


						// An empty list needs no search and succeeds; an uncombined list without
						// limits is searched element by element; a combined or limit-carrying list
						// falls to the averaged bisection further down.
						if (tr.count == 0) {
							Result=0;
						} else if ((tr.wasCombined != true) && (tr.FCarriesLimits != true)) {
							for( i=0;i<tr.count;i++)		{
								if (tr.setActive(i) != true) return Result;
								PLongNumber prescValRef=new PLongNumber(PrescVal);PLongNumber actualTotalRef=new PLongNumber(ActualTotal);
								// findBest proposes a divider PrescVal within Max for the active
								// element, and diffOthersSmall then gives the side (where) on
								// which that divider lands against the other requirements.
								Found=Modeldev.findBest(tr,prescValRef,actualTotalRef,Prs,Max);
								ActualTotal=actualTotalRef.val;PrescVal=prescValRef.val;

								if(Found){
									actualTotalRef=new PLongNumber(ActualTotal);
									where=Modeldev.diffOthersSmall(i,i,PrescVal,actualTotalRef,Prs,tr);
									ActualTotal=actualTotalRef.val;

									//speedup use natural divisors
									l=prime._primes.getLeastDivisor(PrescVal,0);
									h=PrescVal/l;
									while(h>=1){
										PLongNumber newActualTotalRef=new PLongNumber(newActualTotal);
										res=Modeldev.diffOthersSmall(i,i,h,newActualTotalRef,Prs, tr);
										newActualTotal=newActualTotalRef.val;

										if ((res == where) || (res == 0) ) { 
											//if they both land at suitable space shrink prescaler
											PrescVal=h;
										} else	if (res == -where) {	 //one way too far
											if (Math.abs(newActualTotal - tr.getOptimalActive()) <=
													Math.abs(ActualTotal - tr.getOptimalActive()))
												PrescVal=h;
										}
										// The loop ends after h 1 has been tried.
										if(h==1)break;
										l=prime._primes.getLeastDivisor(h,0);
										h=h/l;
									}	  //of while

									// After each element's search every consumer is retried with
									// the divided period, and the flag is restored afterwards.
									CPU.peSts.ExternalClockSourceCall=true;
									for( j=0;j<clockConsumers.count();j++ ){
										((TDevHierarchy)clockConsumers.get(j)).tryTiming(this,Clock,Prs*PrescVal,PrescVal);
									}
									CPU.peSts.ExternalClockSourceCall=this.JustPassingClock;
								}
							}

							if(Modeldev.checkConsumers(this)!=true)return Result;

							// The chosen divider and the rounded carrier prescaler are stored for
							// later passes and for getTimingPossibilities.
							this.constClockCom=PrescVal;
							this.constClockPresc = SYSTEM.Round(LastPrs);

							Result=0;
						} else {	  //FCarriesLimits and more than one

							i=0;
							// The start value is the mean of the best dividers found per element;
							// 100 and 140 give 120. Any element without a best divider fails the
							// search.
							PrescSum=0;
							for(;i<tr.count;i++) {
								if (tr.setActive(i) != true) return Result;
								PLongNumber prescValRef=new PLongNumber(PrescVal);PLongNumber actualTotalRef=new PLongNumber(ActualTotal);
								Found=Modeldev.findBest(tr,prescValRef,actualTotalRef,Prs,Max);
								ActualTotal=actualTotalRef.val;PrescVal=prescValRef.val;

								if(Found != true){
									tr.Destroy();
									return Result;
								}

								PrescSum=PrescSum+PrescVal;
							}	//for
							PrescVal=PrescSum/tr.count;

							l=1;
							h=Max;

							BreakTheLoop=false;
							do{
								// Bisection on l..h, starting at 1..Max: diffOthers -1 raises l to
								// PrescVal, 1 lowers h to it, and the midpoint is taken; midpoints
								// giving -10 shrink the interval back toward the last tested
								// point. 0 ends the search and any other value fails. Example: l
								// 1, h 1000, PrescVal 500 giving -1 sets l 500 and PrescVal 750.
								switch(Modeldev.diffOthers(0, tr.count - 1,PrescVal,Prs, tr)){
								case -1:
									l=PrescVal;
									PrescVal=(l + h)/2;
									while(Modeldev.diffOthers(0, tr.count - 1,PrescVal,Prs, tr) == -10){
										h=PrescVal-1;
										PrescVal=(l + h)/2;
									};
									break;
								case 0:
									BreakTheLoop=true;
									break;
								case 1:
									h=PrescVal;
									PrescVal=(l + h)/2;
									while(Modeldev.diffOthers(0, tr.count - 1,PrescVal,Prs, tr) == -10){
										l=PrescVal+1;
										PrescVal=(l + h)/2;
									};
									break;
								default:
									tr.Destroy();
									return Result;
								}  //case
							}while(BreakTheLoop!=true);

							//gradual search of optimum in remaining interval
							BreakTheLoop=false;
							// Refinement with diffOthersSmall, which also returns the resulting
							// total; where remembers the side of the last result, and the loop
							// stops when the midpoint no longer moves or the result is 0.
							do{
								PLongNumber actualTotalRef=new PLongNumber(ActualTotal);
								i=Modeldev.diffOthersSmall(0, tr.count - 1,PrescVal ,actualTotalRef,Prs, tr);
								ActualTotal=actualTotalRef.val;
								switch(i){
								case -1:
									where=-1;
									l=PrescVal;
									PrescVal=(l + h)/2;
									if(PrescVal==l)BreakTheLoop=true;
									else{
										actualTotalRef=new PLongNumber(ActualTotal);
										i=Modeldev.diffOthersSmall(0, tr.count - 1,PrescVal ,actualTotalRef,Prs, tr);
										ActualTotal=actualTotalRef.val;
										while(i == -10){
											h=PrescVal-1;
											PrescVal=(l + h)/2;
											actualTotalRef=new PLongNumber(ActualTotal);
											i=Modeldev.diffOthersSmall(0, tr.count - 1,PrescVal ,actualTotalRef,Prs, tr);
											ActualTotal=actualTotalRef.val;
										}
									}
									break;
								case 0:
									where=0;
									BreakTheLoop=true;
									break;
								case 1:
									where=1;
									h=PrescVal;
									PrescVal=(l + h)/2;
									if(PrescVal==h)BreakTheLoop=true;
									else{
										actualTotalRef=new PLongNumber(ActualTotal);
										i=Modeldev.diffOthersSmall(0, tr.count - 1,PrescVal ,actualTotalRef,Prs, tr);
										ActualTotal=actualTotalRef.val;
										while(i == -10){
											l=PrescVal+1;
											PrescVal=(l + h)/2;
											actualTotalRef=new PLongNumber(ActualTotal);
											i=Modeldev.diffOthersSmall(0, tr.count - 1,PrescVal ,actualTotalRef,Prs, tr);
											ActualTotal=actualTotalRef.val;
										}
									}
									break;
								default:
									tr.Destroy();
									return Result;
								}  //case
							}while(BreakTheLoop!=true);

							//speedup use natural divisors
							l=prime._primes.getLeastDivisor(PrescVal,0);
							// Same divisor shrinking as for the single-element search, but a
							// smaller divider is kept only when it lands on side where or inside.
							h=PrescVal/l;
							while(h>=1){
								PLongNumber actualTotalRef=new PLongNumber(ActualTotal);
								res=Modeldev.diffOthersSmall(0, tr.count - 1,h, actualTotalRef, Prs, tr);
								ActualTotal=actualTotalRef.val;

								//both landing at suitable space?
								if ((res == where) || (res == 0))PrescVal=h; //shrink prescaler
								if(h==1)break;
								l=prime._primes.getLeastDivisor(h,0);
								h=h/l;
							}

							// tr is released before the consumers are retried with the final
							// divider.
							tr.Destroy();

							//final successful settings
							CPU.peSts.ExternalClockSourceCall=true;
							for( i=0;i<clockConsumers.count();i++ ){
								((TDevHierarchy)clockConsumers.get(i)).tryTiming(this,Clock,Prs*PrescVal,PrescVal);
							}
							CPU.peSts.ExternalClockSourceCall=this.JustPassingClock;

							if(Modeldev.checkConsumers(this)!=true)return Result;

							this.constClockCom=PrescVal;
							this.constClockPresc = SYSTEM.Round(LastPrs);

							Result=0;
						}
					}
				} else if ((4&holds) != 0) {  //free-run part propagates the clock to its consumers
					// A free-run source divides by one full counter cycle: consumers see period
					// Prs*Max and prescaler Max.
					CPU.peSts.ExternalClockSourceCall=true;
					for( i=0;i<clockConsumers.count();i++ ){
						((TDevHierarchy)clockConsumers.get(i)).tryTiming(this,Clock,Prs*Max,Max);
					}
					CPU.peSts.ExternalClockSourceCall=this.JustPassingClock;

					if(Modeldev.checkConsumers(this)!=true)return Result;

					this.constClockPresc = SYSTEM.Trunc(LastPrs);

					Result=0;
				}
			}

			//timing service parts for this device
			if (WantedTiming.Kind != Devices.t_subKindActive_MASK) {
				// Capture takes exactly one item and needs Prs within Accuracy; the full counter
				// is used, unconditionally with OverClock, otherwise when Max*Prs reaches the
				// wanted time within a relative tolerance of 1e-9. Example: Max 65536 at Prs 1 µs
				// covers items up to about 65.5 ms.
				if ((1&active) != 0) {
					Result=1;
					WantedTiming.Satisfied[1]=false;
					if (WantedTiming.NumItems != 1) return Result;

					if (WantedTiming.isClockConfigurationEnabled(1,clockMode) != true) {
						WantedTiming.Ctr[1]=Max;
						WantedTiming.CompVal[1]=Max;
						WantedTiming.Presc[1]=0;
						WantedTiming.Over[1]=0;
						WantedTiming.Total[1]=0;
						WantedTiming.Satisfied[1]=true;
						FSatisfied[1]=true;
						FRunSatisfied[1]=true;
						FTimingPossible=true;
						Result=0;
					}

					if (Prs <= WantedTiming.Accuracy) {
						if (WantedTiming.OverClock) {
							WantedTiming.Ctr[1]=Max;
							WantedTiming.CompVal[1]=Max;
							WantedTiming.Presc[1]=SYSTEM.Trunc(LastPrs);
							WantedTiming.Over[1]=0;
							WantedTiming.Total[1]=Prs*WantedTiming.Ctr[1];
							WantedTiming.Satisfied[1]=true;
							FSatisfied[1]=true;
							FRunSatisfied[1]=true;
							FTimingPossible=true;
							Result=0;
						} else {
							Tmp=Max*Prs;
							if (Tmp-WantedTiming.Items[1] > -Tmp/1E09) {
								WantedTiming.Ctr[1]=Max;
								WantedTiming.CompVal[1]=Max;
								WantedTiming.Presc[1]=SYSTEM.Trunc(LastPrs);
								WantedTiming.Over[1]=0;
								WantedTiming.Total[1]=Prs*WantedTiming.Ctr[1];
								WantedTiming.Satisfied[1]=true;
								FSatisfied[1]=true;
								FRunSatisfied[1]=true;
								FTimingPossible=true;
								Result=0;
							}
						}
					}
				} else {
					if ((2&active) != 0) {
						// Non-chained compare. The list kind accepts any item that fits; other
						// kinds need exactly 3 items, and when Prs exceeds Accuracy fits are only
						// counted in satCtr and nothing is stored.
						if (!desc.contains(TAnyDevice.TCPUDevices.d_Chained8) && !desc.contains(TAnyDevice.TCPUDevices.d_Chained16)) {
							boolean AccNotSat;
							if (WantedTiming.Kind == Devices.t_COMPARE_LIST_MASK) {
								Result=0;
								AccNotSat=false;
							} else {
								Result=1;
								if (WantedTiming.NumItems != 3) return Result;
								satCtr=0;
								AccNotSat=Prs > WantedTiming.Accuracy;
							}

							for ( i=1; i<=WantedTiming.NumItems; i++ ) {
								if (WantedTiming.isClockConfigurationEnabled(i,clockMode) != true) {
									WantedTiming.Ctr[i]=Max;
									WantedTiming.CompVal[i]=Max;
									WantedTiming.Presc[i]=0;
									WantedTiming.Over[i]=0;
									WantedTiming.Total[i]=0;
									WantedTiming.Satisfied[i]=true;
									FSatisfied[i]=true;
									FRunSatisfied[i]=true;
								} else {
									// The wanted time is rounded to a count of Prs, saturating at
									// Long.MAX_VALUE; with the const clock bit set only a count
									// equal to constClockCom is taken. Example: 1 ms at Prs 1 µs
									// gives 1000 counts, valid when Min ≤ 1000 ≤ Max and Low ≤ 1
									// ms ≤ High.
									if (WantedTiming.Items[i]/Prs < 9223372036854775807.0) {
										TmpCtr=SYSTEM.Round(WantedTiming.Items[i]/Prs);
									} else {
										TmpCtr=Long.MAX_VALUE;
									}
									if (((WantedTiming.SubKind&Devices.TIMING_KIND_ClockSource_ConstClockSource) == 0) || (TmpCtr == constClockCom)) {
										if (TmpCtr <= Max) {
											if (TmpCtr >= Min) {
												Tmp=TmpCtr*Prs;
												if ((WantedTiming.Low[i] <= Tmp) && (WantedTiming.High[i] >= Tmp)) {
													if (AccNotSat) {
														satCtr++;
													} else if ((WantedTiming.Satisfied[i] != true) || (WantedTiming.Kind == Devices.t_COMPARE_LIMITS_MASK)) {
														// An item already satisfied keeps its first
														// solution, except in the limits kind, where every
														// fitting pass overwrites it.
														WantedTiming.Satisfied[i]=true;
														WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
														WantedTiming.PredPresc[i]=WantedTiming.CurrentPredPresc;
														WantedTiming.Over[i]=0;
														WantedTiming.Total[i]=Tmp;
														WantedTiming.Ctr[i]=TmpCtr;
														WantedTiming.CompVal[i]=TmpCtr;
														FSatisfied[i]=true;
														FRunSatisfied[i]=true;
													}
												}
											}
										} else if (WantedTiming.OverClock) {
											//find the smallest overflow count that fits the counter
											for (TmpOver=SYSTEM.Round((double)TmpCtr/Max); SYSTEM.Round((double)TmpCtr/TmpOver) > Max; TmpOver++) {}
											// Example of the overflow search: 70000 counts with
											// Max 65536 starts at TmpOver 1, whose rounded count
											// 70000 exceeds Max, so TmpOver becomes 2 and the
											// counter gets 35000; at most 256 overflows are
											// accepted.
											TmpCtr=SYSTEM.Round((double)TmpCtr/TmpOver);
											Tmp=Prs*TmpOver*TmpCtr;
											if ((WantedTiming.Low[i] <= Tmp) && (WantedTiming.High[i] >= Tmp) && (TmpOver <= 256)) {
												if (AccNotSat) {
													satCtr++;
												} else if ((WantedTiming.Satisfied[i] != true) || (WantedTiming.Kind == Devices.t_COMPARE_LIMITS_MASK)) {
													WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
													WantedTiming.Satisfied[i]=true;
													WantedTiming.Total[i]=Tmp;
													WantedTiming.Ctr[i]=TmpCtr;
													WantedTiming.CompVal[i]=TmpCtr;
													WantedTiming.Over[i]=TmpOver;
													FSatisfied[i]=true;
													FRunSatisfied[i]=true;
												}
											}
										} else {
											// Above Max without OverClock, the full counter period
											// is tried instead.
											Tmp=Max*Prs;
											if ((WantedTiming.Low[i] <= Tmp) && (WantedTiming.High[i] >= Tmp)) {
												if (AccNotSat) {
													satCtr++;
												} else if ((WantedTiming.Satisfied[i] != true) || (WantedTiming.Kind == Devices.t_COMPARE_LIMITS_MASK)) {
													WantedTiming.Ctr[i]=Max;
													WantedTiming.CompVal[i]=Max;
													WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
													WantedTiming.PredPresc[i]=WantedTiming.CurrentPredPresc;
													WantedTiming.Satisfied[i]=true;
													WantedTiming.Over[i]=0;
													WantedTiming.Total[i]=Tmp;
													FSatisfied[i]=true;
													FRunSatisfied[i]=true;
												}
											}
										}
									}
								}
							}

							// In the accuracy-limited case success shows only through
							// FIntSatisfied, set once all 3 items fit, after which
							// Modeldev.getIntMinPresc is called with Prs; Result stays 1.
							if (AccNotSat) {
								if (satCtr == 3) FIntSatisfied=true;
								if (FIntSatisfied) Modeldev.getIntMinPresc(Prs,this);
								return Result;
							}
							// Non-list kinds succeed only when timingStatusOK finds every item
							// satisfied, which also sets FIntSatisfied.
							if (WantedTiming.Kind != Devices.t_COMPARE_LIST_MASK) {
								if (timingStatusOK()) {
									Result=0;
									FIntSatisfied=true;
									return Result;
								}
								Result=1;
							}
							return Result;
						}

						//chained timers
						if (TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_16_24_32_48_64,desc)) {
							// Chained channels need a total width of 16 bits or more, and 16-bit
							// stages cannot make 16, 24 or 48 bits; either case marks timing
							// impossible.
							Result=1;
							FTimingPossible=false;
							return Result;
						}
						if (!TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_16_24_48,desc) &&
								desc.contains(TAnyDevice.TCPUDevices.d_Chained16)) {
							Result=1;
							FTimingPossible=false;
							return Result;
						}
						if (desc.contains(TAnyDevice.TCPUDevices.d_Chained8)) {
							// base is the top count of one stage and numOfChained the number of
							// stages: d_Chained8 with d_32 gives 4 stages of 255, d_Chained16 with
							// d_64 gives 4 stages of 65535. trySeparate gets them, and a result of
							// 0 counts as no fit.
							base=255;
							if (desc.contains(TAnyDevice.TCPUDevices.d_16)) {
								numOfChained=2;
							} else if (desc.contains(TAnyDevice.TCPUDevices.d_24)) {
								numOfChained=3;
							} else if (desc.contains(TAnyDevice.TCPUDevices.d_32)) {
								numOfChained=4;
							} else if (desc.contains(TAnyDevice.TCPUDevices.d_48)) {
								numOfChained=6;
							} else if (desc.contains(TAnyDevice.TCPUDevices.d_64)) {
								numOfChained=8;
							} else {
								DelphiSystem.Assert(false,"TCCFDevice.tryTiming, width not specified in Desc");
							}
						} else if (desc.contains(TAnyDevice.TCPUDevices.d_Chained16)) {
							base=65535;
							if (desc.contains(TAnyDevice.TCPUDevices.d_32)) {
								numOfChained=2;
							} else if (desc.contains(TAnyDevice.TCPUDevices.d_64)) {
								numOfChained=4;
							} else {
								DelphiSystem.Assert(false,"TCCFDevice.tryTiming, CHANEID width not specified in Desc");
							}
						}

						boolean AccNotSat;
						if (WantedTiming.Kind == Devices.t_COMPARE_LIST_MASK) {
							Result=0;
							AccNotSat=false;
						} else {
							Result=1;
							if (WantedTiming.NumItems != 3) return Result;
							satCtr=0;
							AccNotSat=Prs > WantedTiming.Accuracy;
						}

						for ( i=1; i<=WantedTiming.NumItems; i++ ) {
							if (WantedTiming.isClockConfigurationEnabled(i,clockMode) != true) {
								WantedTiming.Ctr[i]=Max;
								WantedTiming.CompVal[i]=Max;
								WantedTiming.Presc[i]=0;
								WantedTiming.Over[i]=0;
								WantedTiming.Total[i]=0;
								WantedTiming.Satisfied[i]=true;
								FSatisfied[i]=true;
								FRunSatisfied[i]=true;
							} else {
								if (WantedTiming.OverClock) {
									// With OverClock the overflow count starts at the rounded
									// ratio of wanted counts to Max, at least 1, and grows until
									// the per-overflow count fits both a long and Max.
									TmpOver=SYSTEM.Round(WantedTiming.Items[i]/Prs/Max);
									if (TmpOver == 0) TmpOver=1;
									for (; (WantedTiming.Items[i]/Prs/TmpOver > 9223372036854775807.0) ||
											(SYSTEM.Round(WantedTiming.Items[i]/Prs/TmpOver) > Max); TmpOver++) {}
									TmpCtr=SYSTEM.Round(WantedTiming.Items[i]/Prs/TmpOver);
									Tmp=Prs*TmpCtr;
								} else {
									if (WantedTiming.Items[i]/Prs < 9223372036854775807.0) {
										TmpCtr=SYSTEM.Round(WantedTiming.Items[i]/Prs);
									} else {
										TmpCtr=Long.MAX_VALUE;
									}
									TmpOver=1;
									Tmp=TmpCtr*Prs;
								}
								if (TmpCtr <= Max) {
									// trySeparate gets the per-overflow range
									// Low/TmpOver..High/TmpOver, and the stored Ctr is the time in
									// units of Prs*LastPrs.
									if ((TmpCtr >= Min) && (WantedTiming.Low[i] <= Tmp*TmpOver) && (WantedTiming.High[i] >= Tmp*TmpOver)) {
										separate=Modeldev.trySeparate(Tmp,TmpCtr,Prs,WantedTiming.Low[i]/TmpOver,
												WantedTiming.High[i]/TmpOver,base,numOfChained);
										if (separate != 0) {
											if (AccNotSat) {
												satCtr++;
											} else if ((WantedTiming.Satisfied[i] != true) || (WantedTiming.Kind == Devices.t_COMPARE_LIMITS_MASK)) {
												WantedTiming.Satisfied[i]=true;
												WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
												WantedTiming.CompVal[i]=separate;
												if (WantedTiming.OverClock) {
													WantedTiming.Over[i]=TmpOver;
												} else {
													WantedTiming.Over[i]=0;
												}
												WantedTiming.Total[i]=Tmp;
												WantedTiming.Ctr[i]=Tmp/Prs/LastPrs;
												FSatisfied[i]=true;
												FRunSatisfied[i]=true;
											}
										}
									}
								} else {
									Tmp=Max*Prs;
									if ((WantedTiming.Low[i] <= Tmp) && (WantedTiming.High[i] >= Tmp)) {
										separate=Modeldev.trySeparate(Tmp,Max,Prs,WantedTiming.Low[i],
												WantedTiming.High[i],base,numOfChained);
										if (separate != 0) {
											if (AccNotSat) {
												satCtr++;
											} else if ((WantedTiming.Satisfied[i] != true) || (WantedTiming.Kind == Devices.t_COMPARE_LIMITS_MASK)) {
												WantedTiming.Ctr[i]=Tmp/LastPrs/Prs;
												WantedTiming.CompVal[i]=separate;
												WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
												WantedTiming.Satisfied[i]=true;
												WantedTiming.Over[i]=0;
												WantedTiming.Total[i]=Tmp;
												FSatisfied[i]=true;
												FRunSatisfied[i]=true;
											}
										}
									}
								}
							}
						}

						if (AccNotSat) {
							if (satCtr == 3) FIntSatisfied=true;
							if (FIntSatisfied) Modeldev.getIntMinPresc(Prs,this);
							return Result;
						}
						if (WantedTiming.Kind != Devices.t_COMPARE_LIST_MASK) {
							if (timingStatusOK()) {
								FIntSatisfied=true;
								Result=0;
								return Result;
							}
							Result=1;
						}
						return Result;
					}

					if ((4&active) != 0) {
						if (WantedTiming.Kind == Devices.t_FREERUN_LIST_MASK) {
							// Free-run: the list kind accepts any fitting item, PWM skips the
							// item-count and accuracy checks, and other kinds need 3 items with
							// Prs within Accuracy.
							Result=0;
						} else {
							Result=1;
							if (WantedTiming.Kind != Devices.t_PWM_MASK) {
								if (WantedTiming.NumItems != 3) return Result;
								if (Prs > WantedTiming.Accuracy) return Result;
							}
						}

						for ( i=1; i<=WantedTiming.NumItems; i++ ) {
							if (WantedTiming.isClockConfigurationEnabled(i,clockMode) != true) {
								WantedTiming.Ctr[i]=Max;
								WantedTiming.CompVal[i]=Max;
								WantedTiming.Presc[i]=0;
								WantedTiming.Over[i]=0;
								WantedTiming.Total[i]=0;
								WantedTiming.Satisfied[i]=true;
								FSatisfied[i]=true;
								FRunSatisfied[i]=true;
							} else if ((freeRunOverNum != 0) && (WantedTiming.Kind != Devices.t_FREERUN_LIST_MASK)) {
								// With overflow ranges, the wanted count is clamped into Min..Max
								// and looked up by searchPresc: 0 accepts it as is, 1 offers a
								// replacement in l, or h when l is 0; the period must still fall
								// within Low..High.
								PrescVal=SYSTEM.Round(WantedTiming.Items[i]/Prs);
								if (PrescVal > Max) {
									PrescVal=Max;
								} else if (PrescVal < Min) {
									PrescVal=Min;
								}
								oneOK=false;
								l=0;
								h=0;
								PLongNumber lRef=new PLongNumber(l);PLongNumber hRef=new PLongNumber(h);
								spresult=Modeldev.searchPresc(PrescVal,freeRunOverNum,freeRunOver,lRef,hRef);
								h=hRef.val;l=lRef.val;
								switch (spresult) {
								case 0:
									Tmp=PrescVal*Prs;
									if ((WantedTiming.Low[i] <= Tmp) && (WantedTiming.High[i] >= Tmp)) {
										WantedTiming.Satisfied[i]=true;
										WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
										WantedTiming.PredPresc[i]=WantedTiming.CurrentPredPresc;
										WantedTiming.Over[i]=0;
										WantedTiming.Total[i]=Tmp;
										WantedTiming.Ctr[i]=PrescVal;
										WantedTiming.CompVal[i]=PrescVal;
										FSatisfied[i]=true;
										FRunSatisfied[i]=true;
										oneOK=true;
									}
									break;
								case 1:
									if (l != 0) {
										Tmp=l*Prs;
										PrescVal=l;
									} else {
										Tmp=h*Prs;
										PrescVal=h;
									}
									if ((WantedTiming.Low[i] <= Tmp) && (WantedTiming.High[i] >= Tmp)) {
										WantedTiming.Satisfied[i]=true;
										WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
										WantedTiming.PredPresc[i]=WantedTiming.CurrentPredPresc;
										WantedTiming.Over[i]=0;
										WantedTiming.Total[i]=Tmp;
										WantedTiming.Ctr[i]=PrescVal;
										WantedTiming.CompVal[i]=PrescVal;
										FSatisfied[i]=true;
										FRunSatisfied[i]=true;
										oneOK=true;
									}
									break;
								default:
									break;
								}
								if (!oneOK && WantedTiming.OverClock) {
									for ( j=1; j<=freeRunOverNum; j++ ) {
										// Overflow search: for each allowed range, candidate
										// overflow counts run from `High`/(`Prs`*`Till`) to
										// `High`/(`Prs`*`From`) in steps of 1. The first candidate
										// whose rounded product lies within `Low`..`High` wins. No
										// count above 256 is taken, which also bounds a `From` of 0.
										Tmp=WantedTiming.High[i]/(Prs*freeRunOver.a[j].Till);
										double tmp2=Math.min(WantedTiming.High[i]/(Prs*freeRunOver.a[j].From), 256.5);
										for (; Tmp <= tmp2; Tmp+=1.0) {
											l=SYSTEM.Round(WantedTiming.High[i]/Tmp);
											PrescVal=SYSTEM.Round(Tmp);
											h=PrescVal*l;
											if ((WantedTiming.Low[i] <= h) && (WantedTiming.High[i] >= h)) {
												h=SYSTEM.Round(l/Prs);
												tmp3=h*Prs*PrescVal;
												if ((WantedTiming.Low[i] <= tmp3) && (WantedTiming.High[i] >= tmp3) &&
														(freeRunOver.a[j].From <= h) && (freeRunOver.a[j].Till >= h) && (PrescVal <= 256)) {
													WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
													WantedTiming.Satisfied[i]=true;
													WantedTiming.Total[i]=tmp3;
													WantedTiming.Over[i]=PrescVal;
													WantedTiming.Ctr[i]=h;
													WantedTiming.CompVal[i]=h;
													FSatisfied[i]=true;
													FRunSatisfied[i]=true;
													break;
												}
											}
										}
										if (Tmp <= tmp2) break;	//a solution was found
									}
								}
							} else {
								// Without overflow ranges, or for the list kind, the counter runs
								// its full range; if that is too short and OverClock is set, the
								// overflow count rises from the rounded ratio until the total
								// reaches Low, with at most 256 accepted. Example: 1 ms cycle,
								// item 3 ms, Low 2.9 ms gives 3 overflows.
								TmpCtr=Max;
								Tmp=TmpCtr*Prs;
								if ((WantedTiming.Low[i] <= Tmp) && (WantedTiming.High[i] >= Tmp)) {
									WantedTiming.Satisfied[i]=true;
									WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
									WantedTiming.PredPresc[i]=WantedTiming.CurrentPredPresc;
									WantedTiming.Over[i]=0;
									WantedTiming.Total[i]=Tmp;
									WantedTiming.Ctr[i]=TmpCtr;
									WantedTiming.CompVal[i]=TmpCtr;
									FSatisfied[i]=true;
									FRunSatisfied[i]=true;
								} else if (WantedTiming.OverClock && (Tmp < WantedTiming.Items[i])) {
									for (TmpOver=SYSTEM.Round(WantedTiming.Items[i]/(TmpCtr*Prs)); TmpOver*Tmp < WantedTiming.Low[i]; TmpOver++) {}
									Tmp=Prs*TmpCtr*TmpOver;
									if ((WantedTiming.Low[i] <= Tmp) && (WantedTiming.High[i] >= Tmp) && (TmpOver <= 256)) {
										WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
										WantedTiming.PredPresc[i]=WantedTiming.CurrentPredPresc;
										WantedTiming.Satisfied[i]=true;
										WantedTiming.Total[i]=Tmp;
										WantedTiming.Over[i]=TmpOver;
										WantedTiming.Ctr[i]=TmpCtr;
										WantedTiming.CompVal[i]=TmpCtr;
										FSatisfied[i]=true;
										FRunSatisfied[i]=true;
									}
								}
							}
						}

						// Non-list kinds succeed only when timingStatusOK finds every item
						// satisfied.
						if (WantedTiming.Kind != Devices.t_FREERUN_LIST_MASK) {
							if (timingStatusOK()) {
								Result=0;
								return Result;
							}
							Result=1;
						}
						return Result;
					}
				}
			}
		} else {
			//timer modeled in ticks
			if ((WantedTiming.SubKind&Devices.TIMING_KIND_ClockSource_ConstClockSource) != 0) {
				// Tick mode as a clock source: a carrier prescaler fixed earlier must equal
				// LastPrs and a non-zero constClockCom fails; consumers are tried with this
				// device's period unchanged.
				if (WantedTiming.SubKind == Devices.t_constClockSource_MASK) {
					if(( constClockPresc != 0 ) && (LastPrs != constClockPresc)) return Result;
					if ((constClockCom != 0 ))return Result;
				}

				Modeldev.clearConsumers(this);
				CPU.peSts.ExternalClockSourceCall=true;
				for( i=0;i<clockConsumers.count();i++ ){
					((TDevHierarchy)clockConsumers.get(i)).tryTiming(this,Clock,Prs,LastPrs);
				}
				CPU.peSts.ExternalClockSourceCall=this.JustPassingClock;

				if(Modeldev.checkConsumers(this)!=true)return Result;

				this.constClockPresc = SYSTEM.Trunc(LastPrs);

				Result=0;
			}

			if (WantedTiming.Kind != Devices.t_subKindActive_MASK) {
				// Result stays 0 in this branch, so an item's outcome shows only in its flags and
				// in CPU.peSts.FreeRunFailureStatus. An item is met by one tick when Prs lies
				// within Low..High, or with OverClock by up to 256 ticks.
				Result=0;

				//Current CPU clock can be used as clock source
				for ( i=1; i<=WantedTiming.NumItems; i++ ) {

					if ((WantedTiming.Kind == Devices.t_FREERUN_LIST_MASK) && (WantedTiming.Satisfied[i] == true)) continue;  //With frequency just once and OK

					if (WantedTiming.isClockConfigurationEnabled(i,clockMode) != true) {
						WantedTiming.Ctr[i]=1;
						WantedTiming.CompVal[i]=1;
						WantedTiming.Presc[i]=0;
						WantedTiming.Over[i]=0;
						WantedTiming.Total[i]=0;
						WantedTiming.Satisfied[i]=true;
						FSatisfied[i]=true;
						FRunSatisfied[i]=true;
					} else if ((WantedTiming.Low[i] <= Prs) && (WantedTiming.High[i] >= Prs)) {
						WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
						WantedTiming.PredPresc[i]=WantedTiming.CurrentPredPresc;
						WantedTiming.Ctr[i]=1;
						WantedTiming.CompVal[i]=1;
						WantedTiming.Over[i]=0;
						WantedTiming.Total[i]=Prs;
						WantedTiming.Satisfied[i]=true;
						FSatisfied[i]=true;
						FRunSatisfied[i]=true;
						CPU.peSts.FreeRunFailureStatus=0;
					} else {
						if (WantedTiming.OverClock) {
							// Example: item 10 µs at Prs 1 µs gives 10 overflows of one tick, Ctr
							// 1 and Over 10.
							TmpOver=SYSTEM.Round(WantedTiming.Items[i]/Prs);
							Tmp=Prs*TmpOver;

							if ((WantedTiming.Low[i] <= Tmp) && (WantedTiming.High[i] >= Tmp) && (TmpOver <= 256))	 {
								WantedTiming.Ctr[i]=1;
								WantedTiming.CompVal[i]=1;
								WantedTiming.Presc[i]=SYSTEM.Trunc(LastPrs);
								WantedTiming.Satisfied[i]=true;
								WantedTiming.Over[i]=TmpOver;
								WantedTiming.Total[i]=Tmp;
								FSatisfied[i]=true;
								FRunSatisfied[i]=true;
								CPU.peSts.FreeRunFailureStatus=0;
							} else {
								// A miss sets the status to -1, or to +1 when Low exceeds Prs,
								// meaning a longer period is wanted; a sign change from the
								// previous value sets FFreeRunListReqFail.
								if(CPU.peSts.FreeRunFailureStatus>0) FFreeRunListReqFail=true;
								CPU.peSts.FreeRunFailureStatus=-1;
							}
						} else if (WantedTiming.Low[i] > Prs) {
							if(CPU.peSts.FreeRunFailureStatus<0) FFreeRunListReqFail=true;
							CPU.peSts.FreeRunFailureStatus=1;
						} else {
							if(CPU.peSts.FreeRunFailureStatus>0) FFreeRunListReqFail=true;
							CPU.peSts.FreeRunFailureStatus=-1;
						}
					}
				}   //for (loop for definitions)

				//Select resulting failure status after going through all items
				if (WantedTiming.Kind == Devices.t_FREERUN_LIST_MASK) {
					// For the list kind the final status comes from one unsatisfied item: the scan
					// keeps j as an item whose Low is below the running Tmp, which then takes that
					// item's Items value, and that item's Low against Prs sets +1 or -1.
					Tmp=9223372036854775807.0;
					j=0;
					for ( i=1; i<=WantedTiming.NumItems; i++ ) {
						if ((WantedTiming.Satisfied[i] != true) && (WantedTiming.Low[i] < Tmp)) {
							j=i;
							Tmp=WantedTiming.Items[i];
						}
					}

					if(j>0) {
						if(WantedTiming.Low[j] > Prs) {
							if(CPU.peSts.FreeRunFailureStatus<0) FFreeRunListReqFail=true;
							CPU.peSts.FreeRunFailureStatus=+1;
							return Result;
						} else {
							if(CPU.peSts.FreeRunFailureStatus>0) FFreeRunListReqFail=true;
							CPU.peSts.FreeRunFailureStatus=-1;
							return Result;
						}
					};
					return Result;
				}
				return Result;
			}
		}
		return Result;

	}  //tryTiming


	@Override
	public void disableTiming()   {
		//eliminate device from the consideration during the timing optimization
		int i;
		// Clears item flags 1..16 in both WantedTiming.Satisfied and FSatisfied; FRunSatisfied is
		// left untouched.
		for ( i=1; i<=16; i++ ) {
			WantedTiming.Satisfied[i]=false;
			FSatisfied[i]=false;
		}
	}

	
	@Override
	public void writeTimingErrors(TNameField DevNames,TStringList  ErrList){

	StringBuffer s=new StringBuffer();
	int i;
	long Min,Max;

	// Reports only for a device with something to time (usable() false, and a timing kind or the
	// const clock bit) whose last attempt left FTimingPossible false. Each message is the name at
	// DevNames index ii/jj, an equals sign and a text.
	if((usable()==false) && ((WantedTiming.Kind != Devices.t_DONT_CARE_MASK) || 
	                        ((WantedTiming.SubKind & Devices.TIMING_KIND_ClockSource_ConstClockSource)!=0))) 
	 if (FTimingPossible!=true){
	  	// A clock source with missing or mismatched lists gets a name with empty text; otherwise
	  	// each consumer adds its own errors before this device's.
	  	if ((WantedTiming.SubKind & Devices.TIMING_KIND_ClockSource_ConstClockSource)!=0) {
				if ((clockConsumers == null) || (clockDefs == null)) {
					ErrList.add(DevNames.a[ii].a[jj]+"=");
					return;
				}
				if ((clockConsumers.count() == 0) || (clockDefs.count() == 0) || (clockConsumers.count() != clockDefs.count())) {
					ErrList.add(DevNames.a[ii].a[jj]+"=");
					return;
				}
				for ( i=0; i< clockConsumers.count(); i++ ) {
   					((TDevHierarchy)clockConsumers.get(i)).writeTimingErrors(DevNames,ErrList);
   				}
			}
	    	if (WantedTiming.Kind != Devices.t_subKindActive_MASK) {
	       s.setLength(0);

				// Every path below adds exactly one message for this device after FTimingPossible
				// is set back to true.
				FTimingPossible=true;
				if (FIntSatisfied) {
					if (FIntMinPresc != 0)
						ErrList.add(DevNames.a[ii].a[jj]+"="+Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MINRESOLUTION)+Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MINRESOLUTION_VALUE)+"[#<^"+SYSTEM.doubleToStrWithPrecs(FIntMinPresc, 0, 10, true)+">].");
						else ErrList.add(DevNames.a[ii].a[jj]+"="+Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MINRESOLUTION)+Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MINRESOLUTION_PRESC));
					return;
				}

				// s collects the numbers of unsatisfied items as a comma list; items 2 and 4 give
				// 2,4.
				for ( i=1; i<=WantedTiming.NumItems; i++ ) {
					if (FSatisfied[i] != true) {
						if (s.length()==0){
							s.setLength(0);
							s.append(String.valueOf(i));
						}
						else s.append(','+String.valueOf(i));
					}
				}

				// Priority for unsatisfied items: a minimum count above the counter range, then a
				// low clock reported off, then conflicting free-run items unless PreDev is a timer
				// with ExtendedComputingEnabled, else a plain list of incorrect items.
				if ( s.length()!=0 ) {
					//specific part for minimum count
					Min=WantedTiming.MinCount;

					if (Min < 0) Min = 0;

					Max=getMaxTicksCount();

					if (Min > Max) {
						s.setLength(0);
						s.append(String.valueOf(Max)); 
						ErrList.add(DevNames.a[ii].a[jj]+"="+Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MINCOUNT)+s.toString());
						return;
					}

					//specific part for dead sub clock in general
					if( CPU.peSts.LowClockIsOff) {
						ErrList.add(DevNames.a[ii].a[jj]+"="+Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_SUBCLOCK));
						return;
					}


					//specific part for free-run, skipped when extended computing of the timer is enabled
					if((FFreeRunListReqFail ) && (WantedTiming.NumItems > 1) &&
						 ((!(PreDev instanceof TTimerDevice)) || (((TTimerDevice)PreDev).ExtendedComputingEnabled!=true))){
						ErrList.add(DevNames.a[ii].a[jj]+"="+Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MUTUALLY_INCORRECT_ITMS)+"["+s+"]");
					return;
					}
					
					
					ErrList.add(DevNames.a[ii].a[jj]+"="+Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_INCORRECT_ITMS)+"["+s+"]");
					return;
				}

				// When every item is satisfied yet timing failed, a limits compare gets an
				// interval message, otherwise a low-clock or mutually-incompatible message
				// follows.
				if (WantedTiming.Kind == Devices.t_COMPARE_LIMITS_MASK) {
					ErrList.add(DevNames.a[ii].a[jj]+"="+Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_INTERVAL));
					return;
				};


				//specific part for dead sub clock in general
				if( CPU.peSts.LowClockIsOff) {
					ErrList.add(DevNames.a[ii].a[jj]+"="+Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_SUBCLOCK));
					return;
				}
		
				ErrList.add(DevNames.a[ii].a[jj]+"="+Messgs.getMsg(Messgs.TMsgId.msgMODEL_TIMING_MUTUALLY_INCOMPATIBLE));
				return;
			} //Kind
		} //not satisfied
	} //usable 

/**
 * Returns the ranges of periods reachable for the device at ix/jx, or null. If this is that
 * device, the ranges come from its own counter; otherwise, as a clock source, it asks its
 * consumers and for a compare source without a fixed divider scales their answer. DevConnected
 * reports whether the asked device was reached.
 */
@Override
public TPBoundariesArray getTimingPossibilities(TDevHierarchy OwnerPresc,int ix,int jx,double clock,double pres,long MinCount,long MaxCount,SYSTEM_PBOOLEAN DevConnected,double ownerPrs){
	TPBoundariesArray Result=null;
	TPBoundariesArray r1=null,r2=null,r3=null;
	long max;
	int i,k;
	int size=0;
	TLimitArray pa;
	long iPres;
	long CVM,CMask,tmpCMask,CMax;
	int DstValueI;
	TCCFDevice CCF;
	boolean AnyDevConnected=false;
	TTimerDevice Tmr;
	
	long tmpmax;
	TDevHierarchy tmpDH;

	CCF=null;pa=null;Tmr=null;
	Result=null;

	// A negative MinCount means at least 1 count; the width table, the MaxCount argument and,
	// unless timing is don't-care, WantedTiming.MaxCount bound max, and min above max yields null.
	long min=MinCount;
	if(min<0)min=1;

	if(desc.contains(TAnyDevice.TCPUDevices.d_8)){
	 max=256;
	}else
	if(desc.contains(TAnyDevice.TCPUDevices.d_16)){
	 max=65536;
	}else
	if(desc.contains(TAnyDevice.TCPUDevices.d_24)){
	 max=16777216;
	}else
	if(desc.contains(TAnyDevice.TCPUDevices.d_32)){
	 max=4294967296L;
	}else
	if(desc.contains(TAnyDevice.TCPUDevices.d_48)){
	 max=1099511627776L;
	}else
	if(desc.contains(TAnyDevice.TCPUDevices.d_64)){
	 max=9223372036854775807L-1;
	}else
	if(desc.contains(TAnyDevice.TCPUDevices.d_4)){
	 max=16;
	}else{
	 max=1;
	}
	if((MaxCount>0)&&(MaxCount<max))max=MaxCount;
	if((WantedTiming.Kind != Devices.t_DONT_CARE_MASK)&&(WantedTiming.MaxCount>0)&&(WantedTiming.MaxCount<max))max=WantedTiming.MaxCount;

	if(min>max)return Result;

	Tmr = (TTimerDevice)getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
	
	// Same shared-PWM rule as in tryTiming, here skipped when active is exactly 2.
	if((Tmr!=null)&&(WantedTiming.Kind == Devices.t_PWM_MASK)&&(Tmr.contains(TAnyDevice.CPU_DEVICES_PWMshared))&&(2!=active)){
		//PWM on shared timer: another active compare/capture device forces the full period

		for( i=Tmr.ComDevNum;i>0;i-- ){
			CCF = (TCCFDevice)Tmr.ComDev.a[i];
			if((CCF != this)&&(CCF.contains(TAnyDevice.CPU_DEVICES_TimerCompare))&&
			   (!CCF.usable())&&((CCF.WantedTiming.Kind&Devices.TIMING_KIND_DONT_CARE_PWM)==0)){
			 min=max;
			 i=65535;	//marks that the capture devices need not be checked
			 break;
			}
		}                     //for
		if(i!=65535){

			for( i=Tmr.capDevNum;i>0;i-- ){
				CCF = (TCCFDevice)Tmr.capDev.a[i];
				if((CCF != this)&&(CCF.contains(TAnyDevice.CPU_DEVICES_TimerCapture))&&
				   (!CCF.usable())&&((CCF.WantedTiming.Kind&Devices.TIMING_KIND_DONT_CARE_PWM)==0)){
				 min=max;
				 break;
				}
			}                       //for
		}
	}

	if((2&active)!=0){
	 //The compare register width can be reduced by its validity mask
	 CVM=getDevValidityMask(TAnyDevice.CPU_DEVICES_TimerCompare);
	 // The compare validity mask limits max to 2 raised to its number of set bits. Example: CVM
	 // 0x0FF0 has 8 set bits, so CMax builds up to 0xFF and then becomes 256. A mask of 0 or less,
	 // which includes -1 for an unset register, is ignored.
	 if(CVM>0){
	  // Compute the register width
	  CMask=0x8000000000000000L;
	  CMax=0;
	  while(CMask!=0){
	     tmpCMask = (CMask & CVM);
	   if (tmpCMask != 0 ) {
	     CMax = (CMax << 1) + 1 ;
	   };
	   CMask = (CMask >>> 1);
	  }
	  tmpmax=-1;
	  if(CMax!=tmpmax){
	   CMax++;
	   if(CMax<max) max=CMax;
	  };
	 }
	}

	if((ix==ii)&&(jx==jj)){

	 DevConnected.val=true;

	 // Chained compare: one range from min*pres to max*pres in steps of pres, after the same width
	 // checks as tryTiming.
	 if(
	          ((desc.contains(TAnyDevice.TCPUDevices.d_Chained8))
	       || (desc.contains(TAnyDevice.TCPUDevices.d_Chained16)))
	       && ((2&active)!=0)){
	   if(TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_16_24_32_48_64,desc)) return Result; //only chained timers

	   if((!TAnyDevice.isIntersectEmpty(TAnyDevice.CPU_DEVICES_16_24_48,desc))&&
	       (desc.contains(TAnyDevice.TCPUDevices.d_Chained16))) return Result; //impossible non-divisible

	    r2=ModelBnd.newBoundariesArray(1);
	    r2.Values.a[1].setAllParams(min*pres,max*pres,pres);

	 }else
	 if(TAnyDevice.isIntersectEmpty(Modeldev.SUPPORTED_TIMER_WIDTHS,desc)){ //already modeled in ticks

	  // A plain tick channel offers only one tick, pres, as its period.
	  r3=ModelBnd.newBoundariesArray(1);
	  r3.Values.a[1].setSimpleValue(pres);

	 }else{                        //divided ticks
	  // Capture offers one full counter period, compare the range min..max counts (up to a fixed
	  // Prescaler in const-source mode, null while it is unknown), and free-run either one full
	  // period or each overflow range clipped to min..max. Example: range 10..1000 with min 50,
	  // max 500, pres 2 gives 100..1000 in steps of 2.
	  if((1&active)!=0){
	   r1=ModelBnd.newBoundariesArray(1);
	   r1.Values.a[1].setSimpleValue(max*pres);
	  }

	  if((2&active)!=0){
	   if(WantedTiming.SubKind==Devices.t_constClockSource_MASK){
	    if(WantedTiming.Prescaler<1)return Result;        //unknown

	    max=WantedTiming.Prescaler;
	   }
	   r2=ModelBnd.newBoundariesArray(1);

	   r2.Values.a[1].setAllParams(min*pres,max*pres,pres);
	  }

	  if((4&active)!=0){
	   if((freeRunOverNum!=0)&&(WantedTiming.Kind!=Devices.t_FREERUN_LIST_MASK)){
	    r3=ModelBnd.newBoundariesArray(freeRunOverNum);
	    DstValueI=1;
	    for( i=1;i<=freeRunOverNum;i++ ){
	     // Ranges wholly outside min..max are dropped by shrinking NumOfValues, and the kept ones
	     // fill slots from 1 without gaps.
	     if ((freeRunOver.a[i].From> max)||(freeRunOver.a[i].Till< min)) r3.NumOfValues=r3.NumOfValues-1;
	     else{
	      double parFrom;
							double parTill;

	      if (freeRunOver.a[i].From< min) parFrom=min*pres;
	      else parFrom=freeRunOver.a[i].From*pres;
	      if (freeRunOver.a[i].Till> max) parTill=max*pres;
	      else parTill=freeRunOver.a[i].Till*pres;

	      r3.Values.a[DstValueI].setAllParams(parFrom,parTill,pres);
	      DstValueI++;
	     }
	    }

	   }else{
	    r3=ModelBnd.newBoundariesArray(1);
	    r3.Values.a[1].setSimpleValue(max*pres);
	   }
	  }
	 }

	 // The partial results are joined, r2 with r3 first and r1 in front of both.
	 Result=ModelBnd.joinBoundariesArray(r1,ModelBnd.joinBoundariesArray(r2,r3));

	 return Result;

	}
	//Propagate thru the timer period

	DevConnected.val=false;

	// Not the asked device: only a clock source propagates, and one with JustPassingClock set only
	// during an external clock call.
	if((WantedTiming.SubKind&Devices.TIMING_KIND_ClockSource_ConstClockSource)==0)return Result;

	if((clockConsumers==null)||(clockDefs==null))return Result;


	if((JustPassingClock) && (CPU.peSts.ExternalClockSourceCall != true)) return Result;

	r1=null;
	// Tick-mode source: each consumer is asked with pres unchanged, and the first non-null answer
	// is returned with the call flag cleared.
	if( TAnyDevice.isIntersectEmpty(Modeldev.SUPPORTED_TIMER_WIDTHS , desc) ) {
	 //check all timer's consumers
	 i=0;
			CPU.peSts.ExternalClockSourceCall=true;
	 while(i<clockConsumers.count()){
	  tmpDH=(TDevHierarchy)clockConsumers.get(i);
	  SYSTEM_PBOOLEAN tmp=new SYSTEM_PBOOLEAN(AnyDevConnected);
	  r1=tmpDH.getTimingPossibilities(this,ix,jx, clock, pres,MinCount,MaxCount,tmp,1);
	  AnyDevConnected=tmp.val;
	  if(AnyDevConnected)DevConnected.val=true;
	  
	  if(r1!=null){
				CPU.peSts.ExternalClockSourceCall=false;
	   Result=r1;
	   return Result;
	  }
	  i++;
	 }
	 CPU.peSts.ExternalClockSourceCall=this.JustPassingClock;

	}else{

		if((2&holds)!=0){
			
			// Fixed divider: each consumer is asked with period iPres*pres*constClockCom, iPres
			// being its first allowed prescaler on this source or 1.
			if((WantedTiming.SubKind==Devices.t_constClockSource_MASK)&&
					(constClockCom>=1)&&(constClockCom<=max)){
				i=0;					//Try only const value of this clock source
				CPU.peSts.ExternalClockSourceCall=true;
				while(i<clockConsumers.count()){
					SYSTEM_PLONGINT sizeRef=new SYSTEM_PLONGINT(size);
					pa=getPrescArray(i,sizeRef);
					size=sizeRef.val;
					if ((pa!=null)&&(size != 0)){
						iPres=pa.a[1].From;
					} else {
						iPres=1;
					};
					tmpDH=(TDevHierarchy)clockConsumers.get(i);
					SYSTEM_PBOOLEAN tmp=new SYSTEM_PBOOLEAN(AnyDevConnected);
					r1=tmpDH.getTimingPossibilities(this,ix,jx, clock, iPres*pres*constClockCom,MinCount,MaxCount,tmp,iPres);
					AnyDevConnected=tmp.val;
					if(AnyDevConnected)DevConnected.val=true;

					if(r1!=null){
						CPU.peSts.ExternalClockSourceCall=false;
						Result=r1;
						return Result;
					}//if 's
					i++;
				}         //while
				CPU.peSts.ExternalClockSourceCall=this.JustPassingClock;
			} else {

				// Free divider: consumers are asked with period iPres alone, and the first
				// answer's single values v become ranges v*pres to v*max*pres in steps of v*pres.
				// Example: v 2, pres 0.5, max 256 gives 1 to 256 in steps of 1.
				i=0;
				CPU.peSts.ExternalClockSourceCall=true;

				while(i<clockConsumers.count()){
					SYSTEM_PLONGINT sizeRef=new SYSTEM_PLONGINT(size);
					pa=getPrescArray(i,sizeRef);
					size=sizeRef.val;
					if ((pa!=null)&&(size != 0)){
						iPres=pa.a[1].From;
					} else {
						iPres=1;
					};
					tmpDH=(TDevHierarchy)clockConsumers.get(i);
					SYSTEM_PBOOLEAN tmp=new SYSTEM_PBOOLEAN(AnyDevConnected);
					r1=tmpDH.getTimingPossibilities(this,ix,jx, clock, iPres,MinCount,MaxCount,tmp,iPres);
					AnyDevConnected=tmp.val;
					if(AnyDevConnected)DevConnected.val=true;
					if(r1!=null)break;
					i++;
				}         //while
				CPU.peSts.ExternalClockSourceCall=this.JustPassingClock;


				if((r1!=null)){
					//We have at least one connection, scale its values by this timer

					for( k=1;k<=r1.NumOfValues;k++ ){
						if(r1.Values.a[k].From==r1.Values.a[k].Till){
							r1.Values.a[k].From=r1.Values.a[k].From*pres;
							r1.Values.a[k].Till=r1.Values.a[k].Till*max*pres;
							r1.Values.a[k].Step=r1.Values.a[k].From;
						}else DelphiSystem.Assert(true,"r1.values.a[k].from<>r1.values.a[k].till and dependent required");
					}
				}
			 
				Result=r1;
			}
		}else if((4&holds)!=0){
			// Free-run source: consumers see one full cycle, pres*max, as their clock period, and
			// the first answer is returned.
			i=0;
			CPU.peSts.ExternalClockSourceCall=true;
			while(i<clockConsumers.count()){
				tmpDH=(TDevHierarchy)clockConsumers.get(i);
				SYSTEM_PBOOLEAN tmp=new SYSTEM_PBOOLEAN(AnyDevConnected);
				r1=tmpDH.getTimingPossibilities(this,ix,jx, clock, pres*max,MinCount,MaxCount,tmp,1);
				AnyDevConnected=tmp.val;
				if(AnyDevConnected)DevConnected.val=true;
				if(r1!=null){
					CPU.peSts.ExternalClockSourceCall=false;
					Result=r1;
					return Result;
				}
				i++;
			}
			CPU.peSts.ExternalClockSourceCall=this.JustPassingClock;
		}
	}

	return Result;
}

}
