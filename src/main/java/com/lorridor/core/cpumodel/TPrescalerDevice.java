/*
 * Models a clock prescaler node in a tree of CPU devices. It takes an input clock from its owner,
 * then divides it, multiplies it or passes it through, as chosen by the flags in desc, and offers
 * the result to the devices in NextDev. tryTiming walks the candidate values in Presc and recurses
 * into the children until their wanted timings are met, recording per-child results in the
 * satisfied arrays and the chosen value in PrescVal. getTimingPossibilities collects the timing
 * boundaries reachable from the subtree, while disableTimingFun and clearTimingFunctionality undo
 * a search. writeTimingErrors reports children that could not be timed, and checkSelectJoin
 * separately checks that select branches meet again at join-select prescalers.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

import java.math.BigInteger;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;

/**
 * The flags in desc are tested in a fixed order in tryTiming, getTimingPossibilities, setTimePath
 * and getPrescFuncVal, so a device that carries several flags takes the first branch that matches.
 */
public class TPrescalerDevice extends TDevHierarchy
{
    /**
     * Per-child flags used at indexes 1..NextDevNum and allocated lazily by tryTiming; an entry is
     * set when setFlags accepts that child's result for the value being tried, and is cleared
     * before each new try.
     */
    TSatisfiedArray FSatisfied;
    /**
     * Per-child flags set by setFlags when a child rejects a tried value; cleared only at the
     * start of tryTiming, and read by verifyNext to pick the children to disable.
     */
    TSatisfiedArray FWasntSatisfied;
    /**
     * Per-child flags that stay set once a child has accepted any tried value; cleared by
     * disableTimingFun and clearTimingFunctionality.
     */
    TSatisfiedArray FOnceSatisfied;
    /**
     * For a select prescaler, marks the outgoing branches already claimed by a downstream
     * join-select through setLastOwnerPresc; setFlags treats a child on a marked branch that
     * returns 2 as a failure.
     */
    TSatisfiedArray FSelPathSelected;
    /**
     * Owner that last timed this prescaler; getOwnerPrescaler returns it, and the join branches
     * use it to ignore timing requests from other owners.
     */
    TDevHierarchy FLastOwnerPresc;
    /**
     * Set when the source clock is zero or missing; reset by disableTimingFun and
     * clearTimingFunctionality.
     */
    boolean FStopped;
    TDevHierarchyArray FWhichDeny;
    public boolean FConstantPath;
    public TDevHierarchyArray PreDevsArray;
    public short PreDevsNum;
    /**
     * Starts as ALLBITS32_BI; getDevAddress reports it only while PrescRegName is non-empty.
     */
    public BigInteger PrescReg;
    public StringBuffer PrescRegName;
    public long PrescValidityMask;
    public int PrescNum;
    /**
     * Candidate ranges used at indexes 1..PrescNum; each is tried from From up to Till inclusive.
     */
    public TLimitArray Presc;
    public int PrescNumOrig;
    public TLimitArray PrescOrig;
    /**
     * Value chosen by the last successful search; 0 means none, and getPrescVal then falls back to
     * a single constant range or the fixed value.
     */
    public long PrescVal;
    public boolean LowClock;
    /**
     * Lower bound on the output clock: a candidate is rejected once the output falls below it, and
     * for d_X devices it is the target output clock itself.
     */
    public long MinOutputClock;
    /**
     * One text per speed mode, indexed by SpeedMode.ordinal(); useDevice writes one and
     * releaseDevice clears it, and a d_X device skips the MinOutputClock ratio while the entry
     * equals the marker string compared in tryTiming.
     */
    public String[] ZeroMinOutputClockReason;
    public double ActualClock;
    public int NextDevNum;
    public TDevArray NextDev;
    /**
     * For a select-join prescaler, the only owner allowed to time it; with d_SWITCH, the only
     * child that is tried.
     */
    public TPrescalerDevice WhichAllow;
    /**
     * True only while FFixedVal is non-zero, as setFixedVal sets both together.
     */
    boolean FFixed;
    long FFixedVal;
    /**
     * Always replaced as a whole by setDesc with an unmodifiable view, so any change has to go
     * through a copy, as setDescFixedClock does.
     */
    private Set<TAnyDevice.TCPUDevices> desc;
    /**
     * NaN means no limit; otherwise multiplier values whose ratio to the previous prescaler value
     * exceeds it are skipped.
     */
    private double prescMaxRatio=Double.NaN;

    public Set<TAnyDevice.TCPUDevices> getDesc( )
    {
        return desc;
    }

    /**
     * The view is not a copy, so later changes the caller makes to newDesc still show through
     * desc.
     */
    public void setDesc( Set<TAnyDevice.TCPUDevices> newDesc )
    {
        assert  newDesc!=null;
        desc= Collections.unmodifiableSet(newDesc );
    }

    @Override
    public Collection<TAnyDevice.TCPUDevices> getRunTimeCharacteristicks( )
    {
        return TAnyDevice.CPU_DEVICES_X;
    }
    
    /**
     * Adds or removes d_X on a copy of the set and installs the copy; nothing is replaced when the
     * flag is already in the wanted state.
     */
    public void setDescFixedClock( boolean fixedClock )
    {
    	if( fixedClock  ) {
    		if( !getDesc( ).contains( TAnyDevice.TCPUDevices.d_X ) ) {
    			final Set<TAnyDevice.TCPUDevices> newDesc=TAnyDevice.copyOfEnumSet( getDesc( ) );
    	 		newDesc.add( TAnyDevice.TCPUDevices.d_X );
    	        setDesc( newDesc );
    		}
    	} else {
    		if( getDesc( ).contains( TAnyDevice.TCPUDevices.d_X ) ) {
    			final Set<TAnyDevice.TCPUDevices> newDesc=TAnyDevice.copyOfEnumSet( getDesc( ) );
	 			newDesc.remove( TAnyDevice.TCPUDevices.d_X );
		        setDesc( newDesc );
    		}
    	}
    }

    @Override
    public void _init( )
    {
    	// The guard makes _init run once; the reason array is sized by the number of indexed speed
    	// modes, and desc starts empty, so every single-flag test is false until setDesc.
    	if (_init_called) return;
    	super._init( );
        PrescRegName=new StringBuffer( );
        ZeroMinOutputClockReason=new String[Types.TSpeedMode.numIndexedSpeedModes()];
        SYSTEM.InitArray( ZeroMinOutputClockReason );
        desc=TAnyDevice.EMPTY_DEVICE;
    }

    /**
     * Arrays, ranges, children and satisfied flags are shared by reference with origin, while
     * PrescRegName and ZeroMinOutputClockReason are copied into this instance's own buffer and
     * array. Because of the sharing, Destroy on either instance calls Destroy on objects the other
     * one still holds.
     */
    public void _copy( TPrescalerDevice origin )
    {
        int index,count;

        super._copy( origin );
        FSatisfied=origin.FSatisfied;
        FWasntSatisfied=origin.FWasntSatisfied;
        FOnceSatisfied=origin.FOnceSatisfied;
        FSelPathSelected=origin.FSelPathSelected;
        FLastOwnerPresc=origin.FLastOwnerPresc;
        FStopped=origin.FStopped;
        FConstantPath=origin.FConstantPath;
        PreDevsArray=origin.PreDevsArray;
        PreDevsNum=origin.PreDevsNum;
        PrescReg=origin.PrescReg;
        // The contents are copied rather than the reference, so editing one name leaves the other
        // unchanged.
        PrescRegName.setLength( 0); PrescRegName.append( origin.PrescRegName);
        PrescValidityMask=origin.PrescValidityMask;
        PrescNum=origin.PrescNum;
        Presc=origin.Presc;
        PrescNumOrig=origin.PrescNumOrig;
        PrescOrig=origin.PrescOrig;
        PrescVal=origin.PrescVal;
        LowClock=origin.LowClock;
        MinOutputClock=origin.MinOutputClock;
        // The loop is bounded by origin's array; both arrays are created by _init with the same
        // speed-mode count.
        for (index=0,count=origin.ZeroMinOutputClockReason.length;index<count;index++ )
        {
            ZeroMinOutputClockReason[index]=origin.ZeroMinOutputClockReason[index];
        }
        ActualClock=origin.ActualClock;
        NextDevNum=origin.NextDevNum;
        NextDev=origin.NextDev;
        desc=origin.desc;
        WhichAllow=origin.WhichAllow;
        FFixed=origin.FFixed;
        FFixedVal=origin.FFixedVal;
    }

    /**
     * The constructor runs first, so _init and the default values are in place before _copy
     * overwrites them.
     */
    public Object _clone( )
    {
        TPrescalerDevice dest;

        dest= new TPrescalerDevice( );
        dest._copy( this );
        return dest;
    }

    /**
     * _init must run first because PrescRegName has to exist before setLength; every range, child
     * array and flag array starts null until it is configured or lazily created by tryTiming.
     */
    public TPrescalerDevice( )
    {
        _init( );
        PrescReg=Utils_System.ALLBITS32_BI;
        PrescRegName.setLength( 0);
        PrescValidityMask=0;
        PrescNum=0;
        Presc=null;
        PrescNumOrig=0;
        PrescOrig=null;
        PrescVal=0;
        FFixed=false;
        FFixedVal=0;
        LowClock=false;
        MinOutputClock=0;
        ActualClock=0;
        NextDevNum=0;
        NextDev=null;
        CPU=null;
        FSatisfied=null;
        FWasntSatisfied=null;
        FOnceSatisfied=null;
        FConstantPath=false;
        WhichAllow=null;
        PreDevsArray=null;
        PreDevsNum=0;
    }

    /**
     * Each owned array is destroyed at most once and its reference nulled, so a second Destroy
     * only reaches super.Destroy.
     */
    @Override
    public void Destroy( )
    {
        if (NextDev!=null) {
            NextDev.Destroy( );
            NextDev=null;
        }
        if (Presc!=null) {
            Presc.Destroy( );
            Presc=null;
        }
        if (PrescOrig!=null) {
            PrescOrig.Destroy( );
            PrescOrig=null;
        }
        if (FSatisfied!=null) {
            FSatisfied.Destroy( );
            FSatisfied=null;
        }
        if (FWasntSatisfied!=null) {
            FWasntSatisfied.Destroy( );
            FWasntSatisfied=null;
        }
        if (FOnceSatisfied!=null) {
            FOnceSatisfied.Destroy( );
            FOnceSatisfied=null;
        }
        if (PreDevsArray!=null) {
            PreDevsArray.Destroy( );
            PreDevsArray=null;
            PreDevsNum=0;
        }
        if (FSelPathSelected!=null) {
            FSelPathSelected.Destroy( );
            FSelPathSelected=null;
        }
        super.Destroy( );
    }

    public boolean isFixed( )
    {
        return     FFixed;
    }

    /**
     * Devices whose clock comes from a low, X, join, select, external or shadowed source fail
     * DelphiSystem.Assert. A value of 0 clears the fixed state. Under FSL debug a non-zero value
     * must lie in one of the Presc ranges, except value 1 on the devices named PE_PLLMultiply or
     * PE_PLLDivide (case-insensitive); with ranges 1..4 and 8..8, value 6 reaches i=3 > PrescNum=2
     * and throws.
     */
    public void setFixedVal(final long PrescValue)
    {
        if ( desc.contains(TAnyDevice.TCPUDevices.d_Low    ) ||
              desc.contains(TAnyDevice.TCPUDevices.d_X      ) ||
            desc.contains(TAnyDevice.TCPUDevices.d_Join   ) ||
            desc.contains(TAnyDevice.TCPUDevices.d_Select ) ||
            desc.contains(TAnyDevice.TCPUDevices.d_Extern ) ||
            desc.contains(TAnyDevice.TCPUDevices.d_Shadowed )
           )    DelphiSystem.Assert( false,"Prescaler "+ getDeviceName( ) +" can't be set as Fixed - illegal attribute");

        FFixedVal=PrescValue;
        FFixed=PrescValue!=0;

        if (PEDebug.isFSLdebug()) {
            /* Check, if value is within the prescaler ranges */

            if (PrescValue != 0) {
                if (PrescValue != 1 ||
                    ( !(getDeviceName().equalsIgnoreCase("PE_PLLMultiply")) && !(getDeviceName().equalsIgnoreCase("PE_PLLDivide" )))) {
                    // Presc.a is read at 1..PrescNum, so this check needs Presc set whenever
                    // PrescNum is positive.
                    for( int i=1; true; i++) {
                        if(i > PrescNum) {
                            throw ExceptionDelphi.Create("Prescaler "+ getDeviceName( ) +" can't be set as Fixed - out of range");
                        }
                        if ((Presc.a[i].From <= PrescValue) &&
                            (Presc.a[i].Till >= PrescValue)) break;
                    }
                }
            }
        }

    }

    public long getFixedVal( )
    {
        return     FFixedVal;
    }

    /**
     * Always returns null with Hops 0; ix and jx receive this device's own ii and jj.
     */
    @Override
    public TInspItem getOwner( final boolean  SearchChilds, SYSTEM_PLONGINT ix, SYSTEM_PLONGINT jx, SYSTEM_PLONGINT  Hops )
    {
        TInspItem Result;
        Result =null ;

        ix.val=ii;
        jx.val=jj;
        Result =null ;
        Hops.val=0;

        return Result;
    }

    /**
     * A join with predecessors lists the names of all PreDevsArray entries; any other device lists
     * one name taken from getOwnerPrescaler, which is FLastOwnerPresc and so must already be set
     * by a timing run.
     */
    public com.lorridor.runtime.classes.TStringList getOwners( )
    {
        com.lorridor.runtime.classes.TStringList Result;
        int i;
        Result =null ;
        i=0;
        Result = new com.lorridor.runtime.classes.TStringList();
        if( desc.contains(TAnyDevice.TCPUDevices.d_Join) &&
           (PreDevsNum > 0) ){

            for( i=1; true; i++) {
                if(i > PreDevsNum) {break;}
                Result.add(CPU.getDevName(PreDevsArray.a[i].ii, PreDevsArray.a[i].jj));
            }

            return Result;
        };
        Result.add(CPU.getDevName(getOwnerPrescaler( ).ii, getOwnerPrescaler( ).jj));

        return Result;
    }

    /**
     * containsAll is true for an empty dsc, so contains with an empty set always succeeds.
     */
    @Override
    public boolean contains( final Set<TAnyDevice.TCPUDevices> dsc)
    {
        return  desc.containsAll(dsc);
    }

    @Override
    public boolean doesNotContain(final  Set<TAnyDevice.TCPUDevices> dsc) {
        return TAnyDevice.isIntersectEmpty(dsc, desc );
    }

    /**
     * True only when every flag of DescYes is present and none of DescNo is.
     */
    @Override
    public boolean containsYesNo(final Set<TAnyDevice.TCPUDevices> DescYes,final Set<TAnyDevice.TCPUDevices> DescNo)
    {
        if((desc.containsAll(DescYes))
        && (TAnyDevice.isIntersectEmpty(DescNo , desc))) return true;
        return false;
    }

    /* Returns all child devs with the wanted characteristics */
    @Override
    public com.lorridor.runtime.classes.TStringList getChildsDev(final Set<TAnyDevice.TCPUDevices> wanted )
    {
        // The result is flat: each matching child adds two entries, its ii then its jj, so the
        // count is twice the number of matches, and null child slots are skipped.
        TStringList Ret  = new com.lorridor.runtime.classes.TStringList();
        TDevHierarchy TmpD=null;

        if (NextDev!=null) {
            for( int i=1; i<=NextDevNum; i++) {

                if (NextDev.a[i]==null) continue;
                TmpD=NextDev.a[i];

                if ( TmpD.contains(wanted) ) {
                    Ret.add(String.valueOf( TmpD.ii));
                    Ret.add(String.valueOf( TmpD.jj));
                }
            }
        }else {
            return Ret;
        }
        return Ret;
    }

    /**
     * Each matching child's ii/jj pair comes before the pairs of its descendants; nested
     * prescalers recurse, other children answer through getChildsDev, and each temporary list is
     * destroyed after its entries are copied.
     */
    public TStringList getChildrenRecursive(final Set<TAnyDevice.TCPUDevices> wanted )
    {
        TStringList Ret= new TStringList();
        TStringList TmpList;
        TDevHierarchy TmpD;

        if (NextDev!=null) {
            for( int i=1; i<=NextDevNum; i++) {

                if (NextDev.a[i]==null) continue;
                TmpD =NextDev.a[i];

                if( TmpD.contains(wanted)) {
                    Ret.add(String.valueOf( TmpD.ii));
                    Ret.add(String.valueOf( TmpD.jj));
                }

                if( TmpD instanceof TPrescalerDevice ) {
                    TmpList = ((TPrescalerDevice)TmpD).getChildrenRecursive(wanted);
                }else {
                    TmpList = TmpD.getChildsDev(wanted);
                }

                if (TmpList!=null) {
                    if ((TmpList.count( )>0)) Ret.addStrings(TmpList);
                }

                if (TmpList!=null) TmpList.Destroy();

            }
        }else {
            return Ret;
        }
        return Ret;
    }

    @Override
    public void useDevice(int From, String UsedBy )
    {

        // Only internal prescalers whose MinOutputClock is still 0 can be taken. The reason is
        // stored for the current speed mode only, and adding d_X makes later tryTiming calls take
        // the X branch unless an earlier branch matches.
        if( !contains(TAnyDevice.CPU_DEVICES_Prescaler_Intern )) throw ExceptionDelphi.Create("Prescaler is not INTERN: "+ getDeviceName( ));
        if (MinOutputClock!=0) throw ExceptionDelphi.Create("Prescaler has preset non zero MinOutputClock: "+ getDeviceName( ));

        super.useDevice( From, UsedBy );
        ZeroMinOutputClockReason[ CPU.peSts.SpeedMode.ordinal( ) ]= "Selected clock can't be used with " + UsedBy + " device";
        setDescFixedClock(true );
        MinOutputClock=0;
    }

    @Override
    public void releaseDevice( int From)
    {
        // Clears the reason for the current speed mode only and removes d_X; reasons stored under
        // other speed modes stay.
        super.releaseDevice( From );
        ZeroMinOutputClockReason[ CPU.peSts.SpeedMode.ordinal( ) ]="";
        setDescFixedClock(false );
    }

    @Override
    public void writePins( TImgIndxsArrWithWrtPos Dst )
    {

        // A prescaler contributes a single zero to the pin image.
        Dst.writeInt(0);
    }

    @Override
    public Set<TAnyDevice.TCPUDevices> getCharacteristics( )
    {
        return     desc;
    }

    @Override
    public Set<TAnyDevice.TCPUDevices> getRWaccess(final Set<TAnyDevice.TCPUDevices> wanted )
    {

        // All-or-nothing: the full flag set is returned only when every wanted flag is present.
        if(desc.containsAll(wanted)) {
            return     desc;
        }else {
            return     TAnyDevice.EMPTY_DEVICE;
        }
    }


    @Override
    public BigInteger getDevAddress(final Set<TAnyDevice.TCPUDevices> wanted )
    {

        // The register address is reported only when all wanted flags are present and a register
        // name was set.
        if(desc.containsAll(wanted)) {

            if(PrescRegName.length( ) != 0 ) {
                return     PrescReg;
            }else {
                return     UNDEFINED_REGISTER_ADDRESS;
            }
        }else {
            return     UNDEFINED_REGISTER_ADDRESS;
        }
    }

    @Override
    public long getDevValidityMask(final Set<TAnyDevice.TCPUDevices> wanted )
    {

        // -1L stands for "no mask" in the same cases where getDevAddress gives
        // UNDEFINED_REGISTER_ADDRESS.
        if(desc.containsAll(wanted)) {

            if(PrescRegName.length( ) != 0 ) {
                return     PrescValidityMask;
            }else {
                return     -1L;
            }
        }else {
            return     -1L;
        }
    }

    @Override
    public String getDevName(final Set<TAnyDevice.TCPUDevices> wanted )
    {

        if(desc.containsAll(wanted)) {
            return         String.valueOf(PrescRegName);
        }else {
            return         "";
        }
    }

    @Override
    public TStringList getDevRegisters( boolean includeVirtualSpecRegs )
    {
        TStringList Result;
        // super may return null, in which case a fresh list is created before the name is added.
        Result=super.getDevRegisters(includeVirtualSpecRegs );
        if (Result==null) Result= new TStringList(2);
        if(PrescRegName.length( )  !=  0) Result.add(String.valueOf(PrescRegName ));
        return Result;
    }

    /* Prescaler functionality */

    public int TPrescalerDevice_setFlags( int SettingOK, int INDEX, int prevOK, TPrescalerDevice presSelf )
    {
        // Merges one child's tryTiming code (0, 1 or 2) into the running code prevOK and records
        // the child's flags at INDEX. Any code other than 0 or 2, or a 2 on a branch already
        // marked in FSelPathSelected, marks the child unsatisfied and returns 1. Otherwise the
        // child is marked satisfied: 0 replaces a previous 2, and a previous 1 is kept. Starting
        // from 2, children giving 2 then 0 yield 2 then 0; a child giving 1 then yields 1, and a
        // later 0 leaves it at 1.
        int Result;
        Result =0;
        Result =prevOK;
        if(((SettingOK != 0) &&
                (SettingOK != 2)) || ((SettingOK == 2) && (  presSelf.FSelPathSelected.a[INDEX])))  {
                presSelf.FWasntSatisfied.a[INDEX]=true ;
                Result =1;
                return Result ;
        }

        presSelf.FSatisfied.a[INDEX]=true ;
        presSelf.FOnceSatisfied.a[INDEX]=true ;
        if((SettingOK == 0) && (prevOK == 2))  Result =0;
        return Result;
    }

     public void verifyNext( TPrescalerDevice presSelf)
    {
        int i;
        i=0;
        // For each child still marked timing-possible that rejected a tried value, a prescaler
        // child is asked to disable itself through disableTimingFun with presSelf as parent and is
        // marked untimed only if that returns true; any other child is disabled and marked untimed
        // unconditionally.
        for( i=1; true; i++) {
            if(i > presSelf.NextDevNum)        {break;}
            if(presSelf.NextDev.a[i].FTimingPossible  && presSelf.FWasntSatisfied.a[i]){

              if(presSelf.NextDev.a[i]  instanceof TPrescalerDevice ){
                if( ((TPrescalerDevice)presSelf.NextDev.a[i]).disableTimingFun(presSelf)) {
                  ((TPrescalerDevice)presSelf.NextDev.a[i]).FTimingPossible=false ;
                }
              }
            else{

              presSelf.NextDev.a[i].disableTiming();
              presSelf.NextDev.a[i].FTimingPossible=false ;
            }
          }
        }
  }

    public void setExtendedComputingMode( TPrescalerDevice
								 Dev, TCpu CPU )
    {
	int 	   i;
	int 	   j;
	TTimerDevice   TimerDev=null;
	TCCFDevice	   CCFDev=null;
	TSerialDevice  SerialDev=null;
	TSimpleTimingDevice SimpleTimingDev=null;
StringBuffer ClsName= new StringBuffer();

	// Walks Dev's children and turns extended computing on for timers with a list-type channel,
	// for serial devices with serial-mask timing, for every simple timing device, and recursively
	// for nested prescalers.
	if(Dev == null) {return;}

		for( i=1; true; i++) {
		if(i > Dev.NextDevNum) {break;}

		if( Dev.NextDev.a[i] instanceof TTimerDevice){

			TimerDev= (TTimerDevice) Dev.NextDev.a[i];

			/* find the first compare/capture/free channel with a timing of more than one item */
			CCFDev=null;
			if(TimerDev.ComDev != null){
				for( j=1; true; j++) {
					if(j > TimerDev.ComDevNum) {break;}
					if((((TCCFDevice)TimerDev.ComDev.a[j])).WantedTiming.Kind != Devices.t_DONT_CARE_MASK) {
						// A candidate with at most one item is dropped at once, so the next
						// non-don't-care channel, in compare, capture and then free order, can
						// still be picked; once a channel with more items is kept, later ones are
						// ignored. With compare channels of 1 and 3 items, the second is chosen.
						if(CCFDev == null) {
								CCFDev= (((TCCFDevice)TimerDev.ComDev.a[j]));
							if(CCFDev.WantedTiming.NumItems <= 1) CCFDev=null;
						}
					}
				}
			}

			if(TimerDev.capDev != null){
				for( j=1; true; j++) {
					if(j > TimerDev.capDevNum) {break;}
					if(((TCCFDevice)TimerDev.capDev.a[j]).WantedTiming.Kind != Devices.t_DONT_CARE_MASK) {
						if(CCFDev == null) {
							CCFDev=(TCCFDevice)(TimerDev.capDev.a[j]);
								if(CCFDev.WantedTiming.NumItems <= 1) CCFDev=null;
						}
					}
				}
			}

			if(TimerDev.freeDev != null){
				for( j=1; true; j++) {
					if(j > TimerDev.freeDevNum) {break;}
					if( ( (TCCFDevice) TimerDev.freeDev.a[j]).WantedTiming.Kind != Devices.t_DONT_CARE_MASK) {
						if(CCFDev == null) {
							CCFDev= (TCCFDevice) TimerDev.freeDev.a[j];
							if(CCFDev.WantedTiming.NumItems <= 1) CCFDev=null;
						}
					}
				}
			}

			// Even with a channel found, only the free-run-list and compare-list kinds enable the
			// mode.
			if(( CCFDev) != null)
				if( (CCFDev.WantedTiming.Kind == Devices.t_FREERUN_LIST_MASK ) ||
				  ( CCFDev.WantedTiming.Kind == Devices.t_COMPARE_LIST_MASK )){
                    TimerDev.ExtendedComputingEnabledStart=true;
                    TimerDev.ExtendedComputingEnabled=true;
                    }

			}
		else if( Dev.NextDev.a[i] instanceof TSerialDevice ){

			SerialDev= (TSerialDevice) Dev.NextDev.a[i];

				if(SerialDev.WantedTiming.Kind == Devices.t_SERIAL_MASK)
				{
				  SerialDev.ExtendedComputingEnabledStart=true;
				  SerialDev.ExtendedComputingEnabled=true;
				}
			}
		else if( Dev.NextDev.a[i]  instanceof TPrescalerDevice ){
			/* if sub prescaler, do recursive call */
			setExtendedComputingMode((TPrescalerDevice) Dev.NextDev.a[i], this.CPU);
		    }
        else if( Dev.NextDev.a[i] instanceof TSimpleTimingDevice){

            SimpleTimingDev=(TSimpleTimingDevice) Dev.NextDev.a[i];

            SimpleTimingDev.ExtendedComputingEnabledStart=true;
            SimpleTimingDev.ExtendedComputingEnabled=true;
        }
        else if(! (Dev.NextDev.a[i] instanceof TADModeDevice) ) {
		    // AD-mode children are excluded from this branch and get nothing; any other
		    // unsupported class is only logged, and only under FSL debug.
		    if( PEDebug.isFSLdebug()) {
                ClsName.setLength(0); ClsName.append(    ( Dev.NextDev.a[i]).getClassName( ));

                 this.CPU.addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Device "+ Dev.NextDev.a[i].getDeviceName( )+
					" (class = "+ClsName +"), connected to "+ Dev.getDeviceName( )+", doesn't support extended computing mode!");
            }
		}
	}
}

    public void setExtendedComputingPrescVal( TPrescalerDevice  Dev, long SetPrescVal, int ii, int jj )
    {

        int i;
        // With -1, ExtendedComputingFirstPresc is reset on every timer, serial and simple timing
        // device in Dev's subtree; any other value is stored as ExtendedComputingPresc along with
        // this object's ii and jj. The recursion runs on the same object, so nested devices also
        // get the ii and jj of the prescaler that started the call.
        if(Dev == null) {return;}

        for( i=1; true; i++) {
            if(i > Dev.NextDevNum) {break;}

            if( Dev.NextDev.a[i] instanceof TTimerDevice){

                if(SetPrescVal == -1){
                    ((TTimerDevice) Dev.NextDev.a[i]).ExtendedComputingFirstPresc=-1;

                }else{
                    ((TTimerDevice) Dev.NextDev.a[i]).ExtendedComputingPresc=SetPrescVal;
                    ((TTimerDevice) Dev.NextDev.a[i]).ExtendedComputingPresc_II=this.ii;
                    ((TTimerDevice) Dev.NextDev.a[i]).ExtendedComputingPresc_JJ=this.jj;
                }
            }
            else if( Dev.NextDev.a[i] instanceof TSerialDevice){

                    if(SetPrescVal == -1){
                        ((TSerialDevice) Dev.NextDev.a[i]).ExtendedComputingFirstPresc=-1;
                    }else{
                        ((TSerialDevice) Dev.NextDev.a[i]).ExtendedComputingPresc=SetPrescVal;
                        ((TSerialDevice) Dev.NextDev.a[i]).ExtendedComputingPresc_ii=this.ii;
                        ((TSerialDevice) Dev.NextDev.a[i]).ExtendedComputingPresc_jj=this.jj;
                    }
                }
            else  if(  Dev.NextDev.a[i] instanceof TSimpleTimingDevice ){

                if(SetPrescVal == -1){
                    ((TSimpleTimingDevice) Dev.NextDev.a[i]).ExtendedComputingFirstPresc=-1;
                }else{
                    ((TSimpleTimingDevice) Dev.NextDev.a[i]).ExtendedComputingPresc=SetPrescVal;
                    ((TSimpleTimingDevice) Dev.NextDev.a[i]).ExtendedComputingPresc_ii=this.ii;
                    ((TSimpleTimingDevice) Dev.NextDev.a[i]).ExtendedComputingPresc_jj=this.jj;
                }
            }
            else  if(  Dev.NextDev.a[i] instanceof TPrescalerDevice)
                /* if this is a prescaler, do recursion */
                    setExtendedComputingPrescVal((TPrescalerDevice) Dev.NextDev.a[i], SetPrescVal, this.ii, this.jj);

            }

}

    public long getExtendedComputingPrescVal( TPrescalerDevice Dev )
    {
        long Result;
        int i;
        Result =0;
        i=0;

        // Returns the ExtendedComputingFirstPresc of the last recognised child, with a nested
        // prescaler reporting for its own subtree; a timer giving 4 followed by a serial device
        // giving 8 yields 8. Returns -1 for a null Dev or when no child is recognised.
        Result =-1;
        if(Dev == null) {return Result;}

        for( i=1; true; i++) {
            if(i > Dev.NextDevNum) {break;}

            if( Dev.NextDev.a[i]  instanceof TTimerDevice)
            Result = ((TTimerDevice) Dev.NextDev.a[i]).ExtendedComputingFirstPresc;
            else if( Dev.NextDev.a[i]  instanceof TSerialDevice)
            Result = ((TSerialDevice) Dev.NextDev.a[i]).ExtendedComputingFirstPresc;
            else  if(  Dev.NextDev.a[i]  instanceof TSimpleTimingDevice )
                    Result = ((TSimpleTimingDevice) Dev.NextDev.a[i]).ExtendedComputingFirstPresc;
            else  if(  Dev.NextDev.a[i]  instanceof TPrescalerDevice )
                    /* if this is a prescaler, do recursion */
                Result = getExtendedComputingPrescVal((TPrescalerDevice) Dev.NextDev.a[i]);
        }

        return Result;
    }

    public void setLastOwnerPresc( TDevHierarchy OwnerPresc , TPrescalerDevice presSelf)
    {
        int i;
        boolean Found;
        TPrescalerDevice TempDevice;
        TPrescalerDevice TempDeviceOwner;

        // After recording OwnerPresc, climbs the owner chain from presSelf: a join climbs through
        // its last owner, anything else through PreDev when that is a prescaler. At the first
        // select (non-join) owner, the branch leading to the current device is marked in
        // FSelPathSelected and the climb stops; if that branch was already marked, the climb goes
        // on. The walk ends when no prescaler owner is found.
        presSelf.FLastOwnerPresc=OwnerPresc ;
        i=0;
        Found =false;

        /* Walk up the owners and mark the branch of the first Select prescaler */
        TempDeviceOwner=null;
        TempDevice=presSelf;
        while(  TempDevice!=null ){

            // presSelf.FLastOwnerPresc was set just above, so for presSelf itself the join case
            // climbs straight to OwnerPresc.
            if((TempDevice.desc.contains(TAnyDevice.TCPUDevices.d_Join))){

                TempDeviceOwner= (TPrescalerDevice) TempDevice.getOwnerPrescaler( );
            }else{
                if( TempDevice.PreDev  instanceof TPrescalerDevice ) TempDeviceOwner=(TPrescalerDevice)TempDevice.PreDev;
                else
                    TempDeviceOwner=null;
            }

          if( (TempDeviceOwner!=null) &&
                    (TempDeviceOwner.desc
                                .contains(TAnyDevice.TCPUDevices.d_Select)) &&
                    !(TempDeviceOwner.desc
                                         .contains(TAnyDevice.TCPUDevices.d_Join))){

                /* If Select prescaler find from which branch device came */
                for( i=1; true; i++) {
                    if(i > TempDeviceOwner.NextDevNum) { break;}

                    // Identity comparison; only an unmarked matching slot gets marked and stops
                    // the walk.
                    if(TempDeviceOwner.NextDev.a[i] == TempDevice){

                        if(!TempDeviceOwner.FSelPathSelected.a[i]){
                            /* If it is a first time, mark the branch selected */
                            TempDeviceOwner.FSelPathSelected.a[i]=true ;
                            Found =true;
                            break;}

                    }

                }

                /* if the branch was marked, leave */
                if(Found) {break;}

            }

                TempDevice= TempDeviceOwner;
        }
    }

    /**
     * Returns 0 or 2 when the subtree can be timed from Clock and the accumulated ratio Prs, and 1
     * when it cannot; when children are combined, 1 wins over 0 and 0 over 2, as setFlags shows.
     * Branches are tested in this order: low-X, low, extern, X, both-edges, multiply-join,
     * select-join, join, multiply, fixed, low-clock, shadowed serial and finally the plain
     * divider, which tries every value of Presc in ascending order. Children are usually passed
     * this level's candidate as LastPrs.
     */
    @Override
    public int tryTiming(TDevHierarchy OwnerPresc, double Clock, double  Prs, double LastPrs )
    {
        int Result;
        int i;
        int j;
        int k;                   /* indexes */
        long P;
        int OK;
        int SOK;
        double ClkLow;
        TSerialDevice TmpS;

        boolean Found;
        TTimingDefinitions Tm;
        double Diff;
        long SavedP;
        boolean DenyJoin ;
        long WasPrescVal ;

        Diff=0;
        Found=false;
        Result=0;
        i=0;
        j=0;
        k=0;
        P=0;
        OK=0;
        SOK=0;
        ClkLow=0;
        TmpS=null;
        Tm=null;
        SavedP=0;
        DenyJoin=false;
        WasPrescVal=0;

        // The flag arrays are sized from NextDevNum on the first call and reused on later calls.
        if(FSatisfied == null) FSatisfied = new TSatisfiedArray( NextDevNum );
        if(FWasntSatisfied == null) FWasntSatisfied = new TSatisfiedArray( NextDevNum );
        if(FOnceSatisfied == null) FOnceSatisfied = new TSatisfiedArray( NextDevNum );

        if(FSelPathSelected == null){
            FSelPathSelected = new TSatisfiedArray( NextDevNum );
            for( i=1; true; i++) {

                if(i>NextDevNum) break;

                FSelPathSelected.a[i] =false;
            }
        }

        // A prescaler with FUsed above 0 reports 1 at once, leaving the children and PrescVal
        // untouched.
        if(FUsed > 0) {return 1;}

        // The instruction clock uses the start of the first range: Clock 16, Prs 1 and From 2 give
        // ActualClock 8. Presc must be set here.
        for( TSpecial specialReg:getSpecialRegisters()){
            if( "InstructionClock".equals(specialReg.getRole())){
                ActualClock = Clock / (Prs * (Presc.a[1].From));
                break;
            }
        }

        // Cleared only here, never per candidate, so verifyNext sees every child that rejected at
        // least one tried value.
        for( i=1; true; i++) {
            if(i>NextDevNum) {break;}
            FWasntSatisfied.a[i] =false;
        }

        // Extended computing is turned on for the subtree on every call, before any candidate is
        // tried.
        if(desc.contains( TAnyDevice.TCPUDevices.d_ExtComp )){

            setExtendedComputingMode(this, CPU);

        }

        // Only values 1 and 2 of the first range are handled: 1 passes the input clock through,
        // and 2 derives the ratio from CPU.getClock; any other value in the range ends the call
        // with the current result.
        if(desc.containsAll(TAnyDevice.CPU_DEVICES_Low_X))
        /* Interface to Low_X device */
        {
            for( i=1; true; i++) {
                if(i > NextDevNum) { break;}
                FSatisfied.a[i] =false;
            }

            OK =2;
            P=Presc.a[1].From;

            do {

                if( P==1)   {

                    PrescVal=1;

                    for( i=1; true; i++) {
                        if(i>NextDevNum) {break;}
                        OK = TPrescalerDevice_setFlags(NextDev.a[i].tryTiming( this, Clock, Prs, LastPrs),i,OK,this);
                        Result =OK;
                    }

                } else if( P==2)  {
                    for( i=1; true; i++) {
                        if(i>NextDevNum)  {  break; }
                        FSatisfied.a[i] =false;
                    }

                    // A non-positive CPU clock ends the search with 2 before any child is tried at
                    // this value.
                    ClkLow=CPU.getClock( );
                    if(!(ClkLow > 0)) return 2;

                    // Clock is scaled down by one million before the division, so Clock 8000000
                    // with getClock 4 gives Prs 2, and PrescVal becomes that ratio rounded.
                    Prs=((Clock/1000000))/ClkLow;
                    PrescVal=SYSTEM.Round( Prs );

                    for( i=1; true; i++) {
                        if(i>NextDevNum)        {break;}

                        OK = TPrescalerDevice_setFlags(NextDev.a[i].tryTiming( this, Clock, Prs, PrescVal),i,OK,this);
                        Result =OK;
                    }

                    }else {return Result;}

                // The first value that no child rejects wins.
                if(OK != 1){
                    FTimingPossible=true ;
                    return OK;
                }
				// After a failure at value 1, OK is reset so the code for value 2 does not stay
				// pinned at 1 by the earlier rejection.
				if(P==1) OK=2;
				P++;
            } while(!(P > Presc.a[1].Till) );

            // Children that rejected a value are disabled only when no value worked.
            if(OK == 1){
                verifyNext(this);
                return Result;
            }

            FTimingPossible=true ;
            return OK;
        }

        /* Interface to Low device */
        if(desc.contains( TAnyDevice.TCPUDevices.d_Low )){

            for( i=1; true; i++) {
                if(i>NextDevNum)     break;
                FSatisfied.a[i] =false;
            }

            /* Get Low Clock */
            ClkLow=CPU.getClockLow( );

            // A missing low clock stops the prescaler and returns 2 without trying any child.
            if(ClkLow <= 0)  {
                Result =2;
                FStopped=true ;
                return Result;
            }

            // The input clock scaled down by 1000 is divided by the low clock: Clock 64000 with
            // getClockLow 32 gives Prs 2, and children are offered PrescVal 1.
            Prs=(Clock/1000)/ClkLow;

            PrescVal=1;
            OK =2;

            for( i=1; true; i++) {
                if(i>NextDevNum)   {break;}
                OK = TPrescalerDevice_setFlags(NextDev.a[i].tryTiming( this, Clock, Prs * PrescVal, PrescVal),i,OK,this);
                Result =OK;
            }

            if(OK == 1){
                verifyNext(this);
                return Result;
            }

            FTimingPossible=true ;
            return OK;

        }

        /* Interface to Extern device */
        if(desc.contains(TAnyDevice.TCPUDevices.d_Extern)){

            for( i=1; true; i++) {
                if(i>NextDevNum)   {break;}
                FSatisfied.a[i] =false;
            }

            /* Get CPU clock */
            ClkLow=CPU.getClock( );

            // Same shape as the low branch, but using the CPU clock with the one-million scaling.
            if(ClkLow <= 0)  {
                Result =2;
                FStopped=true ;
                return Result;
            }

            Prs=((Clock/1000000))/ClkLow;

            PrescVal=1;
            OK =2;

            for( i=1; true; i++) {
                if(i>NextDevNum)  {break;}
                OK = TPrescalerDevice_setFlags(NextDev.a[i].tryTiming( this, Clock, Prs * PrescVal, PrescVal),i,OK,this);
                Result =OK;
            }

            if(OK == 1){
                verifyNext(this);
                return Result;
            }

            FTimingPossible=true ;
            return OK;

        }

        if( desc.contains(TAnyDevice.TCPUDevices.d_X ) ) {
            // Unless this speed mode's reason holds the marker string, the ratio comes from
            // MinOutputClock taken as the target output: Clock 48 with MinOutputClock 12 gives Prs
            // 4. A near-zero target stops the prescaler with 2, and with the marker present the
            // incoming Prs is kept.
            if(!"#@enabled@#".contentEquals(ZeroMinOutputClockReason[ CPU.peSts.SpeedMode.ordinal( )]) ){
                for( i=1; true; i++) {
                    if(i>NextDevNum)   {break;}
                    FSatisfied.a[i] =false;
                }

                ClkLow=MinOutputClock;

                if(ClkLow < 1e-09) {
                    Result =2;
                    FStopped=true ;
                    return Result;
                }

                Prs=Clock/ClkLow;
            }

            // A near-zero ratio returns 0 without trying any child.
            if(Prs < 1e-09) return Result;

            PrescVal=1;
            OK =2;

            for( i=1; true; i++) {
                if(i>NextDevNum)   {break;}

                OK = TPrescalerDevice_setFlags(NextDev.a[i].tryTiming( this, Clock, Prs * PrescVal, PrescVal),i,OK,this);

                Result =OK;
            }

            if( OK == 1 ) return Result;

            FTimingPossible=true ;
            return OK;
        }

        if( desc.contains(TAnyDevice.TCPUDevices.d_BothEdges)) { /* if we have two edges param */

            // Both-edges: exactly two children are required, and a candidate is accepted unless
            // both reject it.
            DelphiSystem.Assert( (NextDevNum == 2),  "Device "+ getDeviceName( ) +" with selected 'both' property requires 2 connected devices");

            for( i=1; i<=PrescNum; i++) {
                P=Presc.a[i].From;

                while( true ){

                    for( k=1; k<=NextDevNum; k++) {
                        FSatisfied.a[k] =false;
                    }

                    // Each candidate starts from a cleared subtree. The output Clock/Prs/P only
                    // falls as P grows, so the first candidate below MinOutputClock ends the
                    // search with 1: with Clock 100, Prs 1 and MinOutputClock 30, P=3 gives 33.3
                    // and is tried, while P=4 gives 25 and returns 1.
                    clearTimingFunctionality( false );

                    /* Verify minimum output clock */
                    if(MinOutputClock > (Clock / Prs) / P) return 1;

                    for( j=1; true; j++) {

                        if(j>NextDevNum)   {break;}

                        // SOK holds the first child's code while the second is evaluated; for the
                        // first child it is seeded with 1, so combining gives back that child's
                        // own code.
                        if(j > 1) { /* If second device is considered */
                            SOK=OK;
                            OK =2;
                        }else {
                            OK =2;
                            SOK=1;
                        }

                        OK =TPrescalerDevice_setFlags(NextDev.a[j].tryTiming( this, Clock, Prs * P, P),j,OK,this);

                        // The result is 1 only if both gave 1, 0 if either gave 0, and 2
                        // otherwise: first 1 and second 0 give 0, and first 2 and second 1 give 2.
                        if((SOK == 1) && (OK == 1)) { /* Both links get error */
                            OK =1;
                        }else {
                            if((SOK != 0) && (OK != 0)) OK =2;
                            else OK =0;
                        }
                    }

                    // On success both children are marked satisfied, including one that rejected
                    // this value.
                    if( OK != 1 ){ /* If timing is OK */
                        PrescVal=P;

                            for( k=1; k<=NextDevNum; k++) {
                                FSatisfied.a[k] =true;
                                FOnceSatisfied.a[k] =true;
                            }
                            FTimingPossible=true ;
                            return OK;
                            }

                    P++;
                    if( !(P <= Presc.a[i].Till) ) break;

                }

            }

                // No candidate worked: the subtree is cleared again and 1 returned.
                clearTimingFunctionality( false );
                Result =1;
                return Result;
            }

            if( desc.containsAll(TAnyDevice.CPU_DEVICES_Mul_Join)){ /* Possible multiply as join - clock doubler */
                // Once timed, a request from any owner other than the last returns 0 without
                // retiming; a repeated request from the same owner drops the timed state and
                // retries.
                if(FTimingPossible){
                    if(FLastOwnerPresc != OwnerPresc) return Result; /* it is possible to tryTiming only if is not timed from this presc */
                    else {
                        FTimingPossible=false ; /* in other case make it untimed */
                    }
                }

                for( i=1; true; i++) {
                    if(i > NextDevNum)   {break;}
                    FSatisfied.a[i] =false; /* clear satisfied for all connected dev */
                }

                PrescVal=1; /* Set initial value */

                // On an owner change, a join-select also marks the select branch path through
                // setLastOwnerPresc.
                if(FLastOwnerPresc != OwnerPresc) {


                        if(  (desc.contains(TAnyDevice.TCPUDevices.d_Join))  &&  (desc.contains(TAnyDevice.TCPUDevices.d_Select)))
                            setLastOwnerPresc(OwnerPresc, this);

                        else FLastOwnerPresc=OwnerPresc;
                }

                /* Try to timing devices... */

                OK =2;

                for( i=1; true; i++) {
                    if(i > NextDevNum) {break;}
                    // Any non-zero child code, including 2, counts as a failure here, and children
                    // get the incoming Prs and LastPrs unchanged.
                    if(NextDev.a[i].tryTiming( this, Clock, Prs, LastPrs) != 0){

                         Result =1;

                        OK =1;
                    }
                }

                if(OK == 1) {return Result;}
                FTimingPossible=true ;
                return OK;
            }

            if(desc.containsAll(TAnyDevice.CPU_DEVICES_Select_Join) && (WhichAllow != null)){ /* Possible select as join - clock allower */
                // A request from any owner other than WhichAllow returns 2 at once.
                if( WhichAllow != (TPrescalerDevice)OwnerPresc ) return 2; /* it is possible to tryTiming only the allowed port */

                for( i=1; true; i++) {
                    if(i > NextDevNum)   {break;}
                    FSatisfied.a[i] =false; /* clear satisfied for all connected dev */
                }

                PrescVal=1; /* Set initial value */

                if(FLastOwnerPresc != OwnerPresc) setLastOwnerPresc(OwnerPresc, this);

                /* Try to timing devices... */

                OK =2;

                for( i=1; true; i++) {
                    if(i > NextDevNum)   {break;}
                    // A child's 1 fails the whole call, a 0 turns a pending 2 into 0, and a 2
                    // changes nothing: children giving 2 and 0 yield 0, and children all giving 2
                    // yield 2.
                    SOK=NextDev.a[i].tryTiming( this, Clock, Prs, LastPrs);
                    if(SOK == 1) {
                        Result =1;
                        OK =1;
                    }else if(SOK == 0)
                        /* If there was no set, set the new value */
                        if(OK == 2) OK =0;
                }

                if(OK == 1) {return Result;}

                FTimingPossible=true ;

                return OK;
            }

            if(desc.contains(TAnyDevice.TCPUDevices.d_Join)){ /* Possible join prescaler */

                // Same owner guard as the multiply-join branch, but a request from the same owner
                // does not clear FTimingPossible.
                if(FTimingPossible  && (FLastOwnerPresc != OwnerPresc))
                    return Result; /* it is possible to tryTiming only if is not timed from this presc */

                for( i=1; true; i++) {
                    if(i > NextDevNum)   {break;}
                    FSatisfied.a[i] =false; /* clear satisfied for all connected dev */
                }

                PrescVal=1; /* Set initial value */

                DenyJoin=false;

                if((FLastOwnerPresc != OwnerPresc)  &&  !DenyJoin)
                    if(  (desc.contains(TAnyDevice.TCPUDevices.d_Join))  &&  (desc.contains(TAnyDevice.TCPUDevices.d_Select)))
                        setLastOwnerPresc(OwnerPresc, this);



                        else FLastOwnerPresc=OwnerPresc;

                /* Try to timing devices... */

                for( i=1; true; i++) {
                    if(i > NextDevNum)   {break;}

                    // The first child returning 1 ends the call; 0 and 2 both count as success,
                    // and the later children are still tried.
                    if(NextDev.a[i].tryTiming( this, Clock, Prs, LastPrs) == 1) return 1;
                }

                FTimingPossible=true ;
                Result =0;
                return Result;
            }

            if(desc.contains(TAnyDevice.TCPUDevices.d_Mul)){ /* Possible multiply prescaler */

                    // The output is Clock*P/Prs, and children receive Prs/P with 1/P as LastPrs:
                    // Clock 8, Prs 1 and P 3 give 24, and children see Prs 0.333. A fixed value is
                    // tried once, in the first range only.
                    for( i=1; true; i++) {

                        if(  i > PrescNum) break;

                    if(isFixed()) P=getFixedVal();
                    else
                        P=Presc.a[i].From;

                    do {

                        OK =2; /* with no active connected device the clock stays possible */

                        for( k=1; k<=NextDevNum; k++) {
                            FSatisfied.a[k] =false;
                        }

                        // Returns 1 as soon as a candidate's output Clock*P/Prs is below
                        // MinOutputClock.
                        if(MinOutputClock > (P * Clock) / Prs) return 1;

                        // With prescMaxRatio set, a candidate whose P/LastPrs exceeds it is
                        // skipped rather than rejected: ratio 4 with LastPrs 2 allows P up to 8. A
                        // skipped candidate leaves OK at 2 and does not return.
                        if(  (Double.valueOf( this.prescMaxRatio ).isNaN())  ||  !( P / LastPrs > prescMaxRatio )) {

                        for( j=1; true; j++) {
                            if(j > NextDevNum)   {break;}
                            OK = TPrescalerDevice_setFlags(

                                    NextDev.a[j].tryTiming( this,
                                            Clock,
                                            Prs / P,
                                            (1.0/P)),j,OK,this);
                        }

                        if(OK != 1){
                            PrescVal=P;
                            FTimingPossible=true ;
                            return OK;
                        }

                        }

                        P++; /* increasing of mul prescaler */

                    } while(!(P > Presc.a[i].Till) && !(isFixed()));

                        // A fixed value ends the search after its single attempt.
                        if(isFixed())   {break;}

                    }

            // Exhausted: the children that rejected are disabled and 1 is returned.
            verifyNext(this);
            Result =1;
            return Result;
            }

            if( isFixed()) {

                // Only the fixed value is tried, and extended computing receives it as the
                // prescaler: Clock 12, Prs 1 and fixed value 3 give output 4, which is checked
                // against MinOutputClock.
                PrescVal=getFixedVal(); /* Set initial value */

                for( i=1; true; i++) {
                    if(i > NextDevNum)  {break;}
                    FSatisfied.a[i] =false;
                }

                if(MinOutputClock > Clock / Prs / PrescVal)
                    return 1;

                    if(desc.contains( TAnyDevice.TCPUDevices.d_ExtComp )) setExtendedComputingPrescVal(  this,  PrescVal,  ii,  jj );

                OK =2;

                if(desc.contains(TAnyDevice.TCPUDevices.d_PrescalerSystem)){

                    for( i=1; true; i++) {
                        if(i > NextDevNum)   {break;}
                        OK = TPrescalerDevice_setFlags( NextDev.a[i].tryTiming(this , Clock, Prs * PrescVal, PrescVal),i,OK, this );

                        Result =OK;

                    }

                }else

                for( i=1; true; i++) {
                    if(i > NextDevNum)   {break;}
                    OK = TPrescalerDevice_setFlags( NextDev.a[i].tryTiming(this , Clock, Prs * PrescVal, PrescVal),i,OK, this );

                    Result =OK;

                }

                if(OK == 1) return Result;

                FTimingPossible=true ;
                Result =OK;
                return Result;

            }

            if(LowClock){ /* LowClock */

                // A low-clock prescaler passes the clock through with value 1.
                PrescVal=1; /* Set initial value */

                OK =2;
                for( i=1; true; i++) {
                    if(i > NextDevNum)  {break;}
                    FSatisfied.a[i] =false;
                }

                for( i=1; true; i++) {
                    if(i > NextDevNum)   {break;}
                    OK = TPrescalerDevice_setFlags( NextDev.a[i].tryTiming(this , Clock, Prs * PrescVal, PrescVal),i,OK, this );
                    Result =OK;
                }

                if(OK == 1) return Result;

                FTimingPossible=true ;
                Result =OK;
                return Result;

            }

            // Applies only when the single child is a serial device with one wanted item; every
            // candidate is tried, and the one whose item comes closest to its total is kept rather
            // than the first that works.
            if( desc.contains(TAnyDevice.TCPUDevices.d_Shadowed) && ( NextDevNum == 1) && (NextDev.a[1].contains(TAnyDevice.CPU_DEVICES_Serial) ) &&
                (     (TSerialDevice) NextDev.a[1]).WantedTiming.NumItems == 1) {


                TmpS=(TSerialDevice) NextDev.a[1];
                Found =false;
                FSatisfied.a[1] =false;

                for( i=1; true; i++) {
                    if(i > PrescNum)   {break;}
                    P=Presc.a[i].From;
                    /* The serial device is the only device connected to the shadowed prescaler */

                    do {
                        // An output below MinOutputClock ends the scan; if a value was already
                        // found, the best timing and value so far are applied and 0 is returned.
                        if(MinOutputClock > Clock / Prs / P){
                            if(!Found){
                                Result =1;
                            }else{
                                TmpS.WantedTiming=Tm;
                                Result =0;
                                PrescVal=SavedP;
                            }
                            return Result;
                        }

                        if(NextDev.a[1].tryTiming( this, Clock, Prs * P, P) != 1){

                            FSatisfied.a[1] =true ;
                            FOnceSatisfied.a[1] =true ;

                            FTimingPossible=true ;

                            // The best candidate has the smallest |Items[1] - Total[1]|, and the
                            // strict comparison keeps the earlier, smaller P on ties: differences
                            // 3, 1 and 1 for P 4, 5 and 6 give SavedP 5.
                            if(!Found) {

                                Tm=TmpS.WantedTiming;
                                Found =true;
                                SavedP=P;

                                Diff=Math.abs( TmpS.WantedTiming.Items[1] -
                                        TmpS.WantedTiming.Total[1]);

                            }else if(Diff > Math.abs( TmpS.WantedTiming.Items[1] -
                                    TmpS.WantedTiming.Total[1])) {

                                Tm=TmpS.WantedTiming;
                                SavedP=P;
                                Diff=Math.abs( TmpS.WantedTiming.Items[1] -
                                         TmpS.WantedTiming.Total[1]);

                            }
                        }

                        P++;
                    } while(!(P > Presc.a[i].Till));
                }

                if(!Found)  {
                    Result=1;
                    return Result;
                }

                // The child's WantedTiming is set back to the object recorded at SavedP, and
                // PrescVal to that value.
                TmpS.WantedTiming=Tm; /* Apply the best timing found */
                Result =0;
                PrescVal=SavedP;
                return Result;
            }

            // PrescVal is saved so it can be restored when no candidate works; with extended
            // computing, -1 first resets every device's first-prescaler record.
            WasPrescVal=PrescVal;

            if(desc.contains(TAnyDevice.TCPUDevices.d_ExtComp)) setExtendedComputingPrescVal(  this,  -1,  ii, jj  );

            for( i=1; true; i++) {

                if(i > PrescNum) break;

                P=Presc.a[i].From;

                do {

                    OK =2;
                    for( k=1; k<=NextDevNum;k++) {
                        FSatisfied.a[k] =false;
                    }

                    // The output Clock/Prs/P falls as P grows: with Clock 16, Prs 1 and
                    // MinOutputClock 3, P=5 gives 3.2 and is tried, while P=6 gives 2.67 and
                    // returns 1.
                    if(MinOutputClock > (Clock / Prs) / P) {
                        return 1;
                    }

                    // PrescVal and the extended-computing value are set to the candidate before
                    // the children run, so children are evaluated against it.
                    PrescVal=P;

                    if(desc.contains(TAnyDevice.TCPUDevices.d_ExtComp)) setExtendedComputingPrescVal(  this,  P,  ii, jj  );

                    for( j=1; true; j++) {

                        if(j > NextDevNum) break;

                        // With d_SWITCH and WhichAllow set, only the allowed child is tried, and
                        // the others keep their cleared flags.
                        if((desc.contains(TAnyDevice.TCPUDevices.d_SWITCH)) && (WhichAllow != null) && (WhichAllow != NextDev.a[j])) continue; /* go to next cycle with j*/

                        OK =TPrescalerDevice_setFlags( NextDev.a[j].tryTiming(  this,  Clock, Prs * P, P ), j, OK,this );

                    }

                    if( desc.contains(TAnyDevice.TCPUDevices.d_Select) && (FSelPathSelected   !=null) &&
                        !(desc.contains(TAnyDevice.TCPUDevices.d_SpecClkDistr))
                    ){
                        /* Take care about paths of Select - a satisfied branch already marked as selected makes the timing OK */

                        for( k=1; k<=NextDevNum;k++) {
                
                            // This overrides the combined code from setFlags, including a 1, for
                            // every select except those with d_SpecClkDistr.
                            if(           FSelPathSelected.a[k] &&
                                     FSatisfied.a[k])   OK =0;
                            };

                        }

                    if(OK != 1){

                        PrescVal=P;
                        FTimingPossible=true ;
                        Result =OK;

						// With extended computing, PrescVal is replaced by the first prescaler
						// value the devices recorded, when that is not -1.
						if(desc.contains(TAnyDevice.TCPUDevices.d_ExtComp)) {
							P=getExtendedComputingPrescVal( this );

							if(P != -1) PrescVal=P;/* if there is a first prescaler, use it */

						}

                        return Result;
                    }

                    P++;
                } while(!(P > Presc.a[i].Till) );
            }

            PrescVal=WasPrescVal; // restore the previous prescaler value - no prescaler value satisfied the timing
            // The children that rejected are then disabled through verifyNext.
            Result =1;

            verifyNext(this);
            return Result;
        }

    /**
     * Called without a parent, so the join-select owner check is skipped.
     */
    @Override
    public void disableTiming( )
    {

            disableTimingFun(null);

    }

    public boolean disableTimingFun(TDevHierarchy ParentDev)
    {
        boolean Result;
        int j;
        Result =false;
        j=0;

        // Disables the children that are not currently satisfied, recursing into prescaler
        // children with this as parent, and leaves satisfied ones alone. PrescVal is zeroed only
        // when no child is satisfied or the flags were never allocated. Returns false, changing
        // nothing, when this is a join-select asked by a parent other than its last owner;
        // otherwise returns the result of the last recursive prescaler call, or true when there
        // was none.
        Result =true;

        /* If Join-Select prescaler - it is disabled only from its last owner prescaler */
        if( (ParentDev!=null)           &&
            (desc.contains(TAnyDevice.TCPUDevices.d_Join))   &&  (desc.contains(TAnyDevice.TCPUDevices.d_Select)))
            if(ParentDev != FLastOwnerPresc) return false;

            boolean OneOK = false;

            if(FSatisfied!=null){


                for( j=1; true; j++) {
                    if(j > NextDevNum)   {break;}
                    if(FSatisfied.a[j]) {
                        OneOK = true;
                        //prevent disabling prescaler if there is at least one satisfied timing
                        continue;
                    }
                    if( NextDev.a[j]  instanceof TPrescalerDevice )
                        Result =(        (TPrescalerDevice)NextDev.a[j]).disableTimingFun( this)  ;
                        else
                     NextDev.a[j].disableTiming();
                }

            }
        if (!OneOK) PrescVal=0;

        FStopped=false;

        // FOnceSatisfied is cleared on every disable, including the entries of children left
        // satisfied.
        if(FOnceSatisfied!=null){
            for( j=1; true; j++) {
                if(j > NextDevNum)        {break;}
                FOnceSatisfied.a[j] =false;
            }
        }

        return Result;
    }

    @Override
    public void clearTimingFunctionality( boolean ClearingAll )
    {
        int j;
        j=0;
        // Resets the search state of the whole subtree by forgetting the last owner, clearing the
        // children recursively and wiping the per-child flags and select path marks; FSatisfied
        // and PrescVal are left as they are.
        FLastOwnerPresc=null;
        super.clearTimingFunctionality( ClearingAll );

        for( j=1; true; j++) {

            if(j > NextDevNum)        {break;}

            NextDev.a[j].clearTimingFunctionality( ClearingAll );

            // FWasntSatisfied is cleared under the FOnceSatisfied check because tryTiming
            // allocates both arrays together.
            if(FOnceSatisfied!=null){
                FOnceSatisfied.a[j] =false;
                FWasntSatisfied.a[j] =false;
            }

            if(FSelPathSelected   !=null) {
                FSelPathSelected.a[j] =false;
            }
        }
        FStopped=false;
    }

    @Override
    public void writeTimingErrors( final TNameField
         DevNames ,com.lorridor.runtime.classes.TStringList
         ErrList )
    {
        int Cnt;
        int i;
        int j;
        boolean DevSatisfied;
        boolean DevOnceSatisfied;

        Cnt=0;
        i=0;
        j=0;

        DevSatisfied =false;
        DevOnceSatisfied =false;

        // Writes errors for children that could not be timed; FTimingPossible is set at the end,
        // so a second call returns at once. While the children write, LowClockIsOff is true only
        // for a low, non-X prescaler whose low clock is non-positive, and it is restored
        // afterwards.
        if(FTimingPossible) return;

        final boolean WasLowClockOff= CPU.peSts.LowClockIsOff ;

        CPU.peSts.LowClockIsOff =     desc.contains(TAnyDevice.TCPUDevices.d_Low)    &&
                  !(desc.contains(TAnyDevice.TCPUDevices.d_X     ))   &&
                                 (    CPU.getClockLow(   ) <= 0);

        /* if we have two edges param, we need to support two dev as the result of this prescaler */

        if(desc.contains(TAnyDevice.TCPUDevices.d_BothEdges)) {
            // Both-edges: every child writes its own errors.
            for( j=1; true; j++) {
                if(j > NextDevNum)        {break;}

                NextDev.a[j].writeTimingErrors(  DevNames,  ErrList );

            }
        } else {

            DevSatisfied =false;

            for( j=1; true; j++) {
                if(j > NextDevNum)        {break;}
                       // Only used children are examined. A used child of a timing type keeps
                       // DevOnceSatisfied only if all its wanted items are satisfied, and is
                       // skipped when it has no items; a used child of any other type counts as
                       // unsatisfied.
                       if(  NextDev.a[j].FUsed > 0)  {

                DevOnceSatisfied =true;

                if( NextDev.a[j]  instanceof TADModeDevice ){
                    if(((TADModeDevice)NextDev.a[j]).WantedTiming.NumItems == 0) continue ;

                    for( i=1; true; i++) {
                        if(i>((TADModeDevice)NextDev.a[j]).WantedTiming.NumItems)  break;
                        if(((TADModeDevice)NextDev.a[j]).WantedTiming.Satisfied[i] != true)
                        { DevOnceSatisfied =false;
                            break;
                        }
                    }
                } else

            if( NextDev.a[j]  instanceof TCCFDevice){
                if (((TCCFDevice)NextDev.a[j]).WantedTiming.NumItems==0) continue;

                for( i=1; true; i++) {
                    if(i>((TCCFDevice)NextDev.a[j]).WantedTiming.NumItems) break;
                    if(((TCCFDevice)NextDev.a[j]).WantedTiming.Satisfied[i] != true)
                    { DevOnceSatisfied =false;
                        break;
                    }
                }

            } else

                if( NextDev.a[j]   instanceof TSerialDevice ){

                    if(((TSerialDevice)NextDev.a[j]).WantedTiming.NumItems == 0) continue;

                for( i=1; true; i++) {
                    if(i > ((TSerialDevice)NextDev.a[j]).WantedTiming.NumItems)  break;
                    if(((TSerialDevice)NextDev.a[j]).WantedTiming.Satisfied[i] != true)
                    { DevOnceSatisfied =false;
                        break;
                    }
                }
            } else

                if (  NextDev.a[j] instanceof TSimpleTimingDevice){

                if(((TSimpleTimingDevice)NextDev.a[j]).WantedTiming.NumItems == 0) continue;

                for( i=1; true;i++) {

                    if(i > ((TSimpleTimingDevice)NextDev.a[j]).WantedTiming.NumItems) break;
                    if(((TSimpleTimingDevice)NextDev.a[j]).WantedTiming.Satisfied[i] != true)
                    { DevOnceSatisfied =false;
                        break;
                    }
                }
            } else
                if( NextDev.a[j] instanceof TTimerDevice){

                if (((TTimerDevice)NextDev.a[j]).WantedTiming.NumItems==0) continue;
                for( i=1; true; i++) {

                    if(i > ((TTimerDevice)NextDev.a[j]).WantedTiming.NumItems) break;
                    if(((TTimerDevice)NextDev.a[j]).WantedTiming.Satisfied[i] != true)
                    { DevOnceSatisfied =false;
                        break;
                    }

                }

        } else DevOnceSatisfied =false;

        // A fully satisfied child marks the prescaler as partly working; an unsatisfied, untimed
        // child writes its errors, followed by a blank line when the list's last line is
        // non-empty.
        if(DevOnceSatisfied) DevSatisfied =true;
        else if(!NextDev.a[j].FTimingPossible ){

                 NextDev.a[j].writeTimingErrors(  DevNames,  ErrList );

                 Cnt=ErrList.count( );

                 if(Cnt > 0) {

                     Cnt--;
					 if (ErrList.get(Cnt).length() != 0) ErrList.add("");

                        }
                }
                }

                }

                /* If some device was satisfied, report the satisfied devices which are not timed */
                if(DevSatisfied) {
                    // Second pass, run only when some child was fully satisfied: fully satisfied
                    // but untimed children also write errors, and a used child of another type
                    // keeps DevOnceSatisfied true here, so it writes when untimed.
                    for( j=1; true; j++) {
                        if(j > NextDevNum)        {break;}
                        if(  NextDev.a[j].FUsed > 0)  {

                            DevOnceSatisfied =true;

                            if( NextDev.a[j]  instanceof TADModeDevice ){
                                if(((TADModeDevice)NextDev.a[j]).WantedTiming.NumItems == 0) continue ;

                                for( i=1; true; i++) {
                                    if(i>((TADModeDevice)NextDev.a[j]).WantedTiming.NumItems)  break;
                                    if(((TADModeDevice)NextDev.a[j]).WantedTiming.Satisfied[i] != true)
                                    { DevOnceSatisfied =false;
                                        break;
                                    }
                                }
                            } else if( NextDev.a[j]  instanceof TCCFDevice){
                                if (((TCCFDevice)NextDev.a[j]).WantedTiming.NumItems==0) continue;

                                for( i=1; true; i++) {
                                    if(i>((TCCFDevice)NextDev.a[j]).WantedTiming.NumItems) break;
                                    if(((TCCFDevice)NextDev.a[j]).WantedTiming.Satisfied[i] != true)
                                    { DevOnceSatisfied =false;
                                        break;
                                    }
                                }
                            } else if( NextDev.a[j]   instanceof TSerialDevice ){
                                if(((TSerialDevice)NextDev.a[j]).WantedTiming.NumItems == 0) continue;

                                for( i=1; true; i++) {
                                    if(i > ((TSerialDevice)NextDev.a[j]).WantedTiming.NumItems)  break;
                                    if(((TSerialDevice)NextDev.a[j]).WantedTiming.Satisfied[i] != true)
                                    { DevOnceSatisfied =false;
                                        break;
                                    }
                                }
                            } else if (  NextDev.a[j] instanceof TSimpleTimingDevice){
                                if(((TSimpleTimingDevice)NextDev.a[j]).WantedTiming.NumItems == 0) continue;

                                for( i=1; true;i++) {
                                    if(i > ((TSimpleTimingDevice)NextDev.a[j]).WantedTiming.NumItems) break;
                                    if(((TSimpleTimingDevice)NextDev.a[j]).WantedTiming.Satisfied[i] != true)
                                    { DevOnceSatisfied =false;
                                        break;
                                    }
                                }
                            } else if( NextDev.a[j] instanceof TTimerDevice){
                                if (((TTimerDevice)NextDev.a[j]).WantedTiming.NumItems==0) continue;

                                for( i=1; true; i++) {
                                    if(i > ((TTimerDevice)NextDev.a[j]).WantedTiming.NumItems) break;
                                    if(((TTimerDevice)NextDev.a[j]).WantedTiming.Satisfied[i] != true)
                                    { DevOnceSatisfied =false;
                                        break;
                                    }
                                }
                            }

                            if(DevOnceSatisfied && !NextDev.a[j].FTimingPossible) {
                                NextDev.a[j].writeTimingErrors(  DevNames,  ErrList );
                            }
                        }
                    }
                }

                // Third pass: untimed children other than AD-mode, CCF, serial and simple timing
                // devices, such as timers and nested prescalers, write their errors.
                for( j=1; true; j++) {

                    if(j > NextDevNum)        {break;}
                    if(NextDev.a[j].FTimingPossible);
                    else if( NextDev.a[j]  instanceof TADModeDevice );
                    else if( NextDev.a[j]  instanceof  TCCFDevice );
                    else if(  NextDev.a[j]   instanceof  TSerialDevice );
                    else if( NextDev.a[j]  instanceof TSimpleTimingDevice );
                    else{
                        NextDev.a[j].writeTimingErrors(  DevNames,  ErrList );
                    }

                }
            }

            CPU.peSts.LowClockIsOff = WasLowClockOff;
            FTimingPossible=true;//for protection of zero prescaler
    }

    @Override
    public TPBoundariesArray

    getTimingPossibilities( TDevHierarchy OwnerPresc, int ix, int jx,
          double Clock, double Pres, long MinCount, long MaxCount, SYSTEM_PBOOLEAN DevConnected, double ownerPrs )
    {
        TPBoundariesArray Result;
        int i;
        int j;
        long P;
        long  WasPrescVal;
        double ClkLow;
        TPBoundariesArray OldRes;
        TPBoundariesArray Res;
        boolean AnyDevConnected;
        SYSTEM_PBOOLEAN childConnected;
        Result =null;
        i=0;
        j=0;
        P=0;
        ClkLow=0;
        OldRes=null;
        Res=null;
        AnyDevConnected =false;


        // Merges the children's boundary arrays through ModelBnd.joinBoundariesArray, starting
        // from null, and returns null for a used prescaler. After this reset DevConnected is only
        // ever set to true. The branch order matches tryTiming, with Pres replaced by a clock
        // ratio for low, extern and X sources, divided by P for multiply, and multiplied by the
        // value for fixed and divider prescalers.
        DevConnected.val=false;

        if(FUsed>0) return null;

        if(desc.containsAll(TAnyDevice.CPU_DEVICES_Low_X)) {
            /* Timing for LowSaver */
            OldRes =null;
            Res =null;
            P=Presc.a[1].From;
            do{

                if( P==1 ) {
                    for( i=1; true; i++) {
                        if(i>NextDevNum)   {break;}

                        // Each child gets a flag holder seeded with the previous child's value; a
                        // prescaler child resets it to false at its start, so AnyDevConnected
                        // reflects the latest child while DevConnected.val accumulates.
                        childConnected = new SYSTEM_PBOOLEAN(AnyDevConnected);
                        OldRes = NextDev.a[i].getTimingPossibilities( this, ix, jx, Clock, Pres, MinCount, MaxCount , childConnected,1);
                        AnyDevConnected = childConnected.val;

                        if(AnyDevConnected) DevConnected.val=true;

                        // For value 1 only the first non-null child answer is kept; value 2 below
                        // does the same.
                        if(OldRes != null)           {break;}

                    }

                } else if( P==2 ){

                    ClkLow=CPU.getClock();

                    if(!(ClkLow>0)) return  OldRes ;

                    Pres=((Clock/1000000))/ClkLow;

                    for( i=1; true; i++) {

                        if(i>NextDevNum)   {break;}


                        childConnected = new SYSTEM_PBOOLEAN(AnyDevConnected);
                        Res = NextDev.a[i].getTimingPossibilities( this, ix, jx, Clock, Pres, MinCount, MaxCount , childConnected,1);
                        AnyDevConnected = childConnected.val;
                        if(AnyDevConnected) DevConnected.val=true;
                        if(Res != null)           {break;}
                    }

                }
                P++;

            } while(!(P>Presc.a[1].Till));

            // Whichever answer is null yields the other, and two answers are joined.
            if(OldRes==null) Result =Res;
            else if(Res==null) Result =OldRes;
            else {OldRes=ModelBnd.joinBoundariesArray(OldRes,Res); Result =OldRes;}

            return Result;
        }
        /* Look for Low device*/
        if(desc.contains( TAnyDevice.TCPUDevices.d_Low )) {
            /* Timing for LowSaver */
            ClkLow=CPU.getClockLow(   );
            // A missing low clock returns null before any child is asked.
            if(ClkLow<=0) return  Result ;

            Pres=(Clock/1000)/ClkLow;

            OldRes =null;

            for( i=1; true; i++) {

                if(i>NextDevNum)        {break;}

                childConnected = new SYSTEM_PBOOLEAN(AnyDevConnected);
                Res = NextDev.a[i].getTimingPossibilities( this, ix, jx, Clock, Pres, MinCount, MaxCount , childConnected,1);
                AnyDevConnected = childConnected.val;

                if(AnyDevConnected) DevConnected.val=true;
                if(Res != null) OldRes =ModelBnd.joinBoundariesArray(OldRes, Res);

            }

            return OldRes;
        }
        /* Look for Extern device*/

            if(desc.contains(TAnyDevice.TCPUDevices.d_Extern)) {
                ClkLow=CPU.getClock( );
                if(ClkLow<=0) return  Result ;

                Pres=(Clock/1000000)/ClkLow;
                OldRes =null;
                for( i=1; true; i++) {
                if(i>NextDevNum)        {break;}

                childConnected = new SYSTEM_PBOOLEAN(AnyDevConnected);
                Res = NextDev.a[i].getTimingPossibilities( this, ix, jx, Clock, Pres, MinCount, MaxCount , childConnected,1);
                AnyDevConnected = childConnected.val;

                if(AnyDevConnected) DevConnected.val=true;
                if(Res != null)       OldRes =ModelBnd.joinBoundariesArray(OldRes, Res);

                }

                return OldRes;
            }

        if(  desc.contains(TAnyDevice.TCPUDevices.d_X )) {

            if(!"#@enabled@#".contentEquals( ZeroMinOutputClockReason[ CPU.peSts.SpeedMode.ordinal( ) ] ))  {
                ClkLow=MinOutputClock;
                if(ClkLow <= 0) return  Result ;
                Pres=Clock / ClkLow;
            }

            OldRes =null;
            for( i=1; true; i++) {

                if(i>NextDevNum)        {break;}
                childConnected = new SYSTEM_PBOOLEAN(AnyDevConnected);
                Res = NextDev.a[i].getTimingPossibilities( this, ix, jx, Clock, Pres, MinCount, MaxCount , childConnected,1);
                AnyDevConnected = childConnected.val;
                if(AnyDevConnected) DevConnected.val=true;
                if(Res != null) OldRes =ModelBnd.joinBoundariesArray(OldRes, Res);

            }

            return OldRes;

        }

        // A select-join asked by an owner other than WhichAllow contributes nothing.
        if( ( desc.contains(TAnyDevice.TCPUDevices.d_Select)) && ( desc.contains(TAnyDevice.TCPUDevices.d_Join)) && (WhichAllow != null) && ( WhichAllow != OwnerPresc )) return null;

        // Join: children are queried with the incoming ratio unchanged.
        if(desc.contains(TAnyDevice.TCPUDevices.d_Join) )  {

            OldRes =null;

            for( i=1; true; i++) {

                if(i>NextDevNum)        {break;}

                childConnected = new SYSTEM_PBOOLEAN(AnyDevConnected);
                Res = NextDev.a[i].getTimingPossibilities( this, ix, jx, Clock, Pres, MinCount, MaxCount , childConnected,1);
                AnyDevConnected = childConnected.val;
                if(AnyDevConnected) DevConnected.val=true;
                if(Res != null) OldRes =ModelBnd.joinBoundariesArray(OldRes, Res);

            }

            return OldRes;

        }

        if(desc.contains(TAnyDevice.TCPUDevices.d_Mul )) {
            OldRes =null;

            for( i=1; true; i++) {

                if(i>PrescNum)        {break;}

                if(isFixed()) P=getFixedVal();
                else  P=Presc.a[i].From;

                do {
                    // Returns what was collected so far once a candidate's output Clock*P/Pres is
                    // below MinOutputClock.
                    if(MinOutputClock > (P * Clock) / Pres) return  OldRes ;
                    for( j=1; true; j++) {

                        if(j>NextDevNum)               {break;}

                        // With prescMaxRatio set and P/ownerPrs above it, child j is not queried
                        // and P is advanced instead; ratio 4 with ownerPrs 2 queries only while P
                        // is at most 8.
                        if(  ( !(Double.valueOf(this.prescMaxRatio).isNaN() ) ) &&  (P / ownerPrs) > prescMaxRatio ){
                            P++;
                        }else {
                            childConnected = new SYSTEM_PBOOLEAN(AnyDevConnected);
                            Res = NextDev.a[j].getTimingPossibilities( this, ix, jx, Clock, (Pres/P), MinCount, MaxCount ,  childConnected,1.0/P);
                            AnyDevConnected = childConnected.val;
                            if(AnyDevConnected) DevConnected.val=true;
                            if(Res != null) OldRes =ModelBnd.joinBoundariesArray(OldRes, Res);
                    }
                    }
                    P++;

                } while( !(P > Presc.a[i].Till) && !(isFixed()) );

                if(isFixed()) { break; }

            }

            Result =OldRes;
            return Result;


        }

        if( isFixed()) {

            // Pres 2 with fixed value 3 gives 6, and the output Clock/6 must reach MinOutputClock.
            Pres=(getFixedVal())*Pres;

            if((MinOutputClock > Clock / Pres)) return Result;

            OldRes =null;

            for( i=1; true; i++) {

                if(i>NextDevNum)        {break;}

                childConnected = new SYSTEM_PBOOLEAN(AnyDevConnected);
                Res = NextDev.a[i].getTimingPossibilities( this, ix, jx, Clock, Pres, MinCount, MaxCount , childConnected,1 );
                AnyDevConnected = childConnected.val;
                if(AnyDevConnected) DevConnected.val=true;
                if(Res != null) OldRes =ModelBnd.joinBoundariesArray(OldRes, Res);

            }

            return OldRes;
        }

        if(LowClock) { /*LowClock */
            OldRes =null;

            for( i=1; true; i++) {

                if(i>NextDevNum)        {break;}

                childConnected = new SYSTEM_PBOOLEAN(AnyDevConnected);
                Res = NextDev.a[i].getTimingPossibilities( this, ix, jx, Clock, Pres, MinCount, MaxCount , childConnected ,1);
                AnyDevConnected = childConnected.val;
                if(AnyDevConnected) DevConnected.val=true;
                if(Res != null) OldRes =ModelBnd.joinBoundariesArray(OldRes, Res);

            }

            return OldRes;
        }

        OldRes =null;
        WasPrescVal=PrescVal; /* keep the current prescaler value */

        // A divider with no children has nothing to offer.
        if(NextDevNum==0) return null; /* If we have not connected device, return null */

        AnyDevConnected=false;
        for( i=1; i<=PrescNum; i++) {

                P=Presc.a[i].From;

                do{
                    // The output shrinks as P grows, so the first candidate below MinOutputClock
                    // ends the scan after PrescVal is restored.
                    if( MinOutputClock > (Clock / Pres) / P ) {
                            PrescVal=WasPrescVal; /* restore the previous prescaler value */
                            return OldRes;
                            }

                    // PrescVal holds the candidate only while the children are asked; the saved
                    // value is restored on every exit.
                    PrescVal=P;

                    for( j=1; true; j++) {

                        if(j>NextDevNum)     {break;}
                        childConnected = new SYSTEM_PBOOLEAN(AnyDevConnected);
                        // Children get the cumulative ratio Pres*P and P as owner value: Pres 2
                        // and P 4 give 8.
                        Res = NextDev.a[j].getTimingPossibilities( this, ix, jx, Clock, (Pres*P), MinCount, MaxCount , childConnected , P);
                        AnyDevConnected = childConnected.val;
                        if(AnyDevConnected) DevConnected.val=true;
                        if(Res != null) OldRes =ModelBnd.joinBoundariesArray(OldRes, Res);

                    }

                    // DevConnected.val only ever turns true, so once any child reports a
                    // connection every later value in every range is scanned; otherwise each range
                    // stops after its first value.
                    P++;

                } while( !(P > Presc.a[i].Till) && DevConnected.val ) ; /* next range if no device is connected */

            }

            PrescVal=WasPrescVal; /* restore the previous prescaler value */

            Result =OldRes;
            return Result;

        }

    @Override
    public void setTimePath( final boolean isConstant)
    {
        int i;
        i=0;

        // Low, X, fixed and low-clock prescalers pass isConstant through, while low-X, join and
        // plain dividers force false on their whole subtree; low-X is tested before low, so it
        // wins when both flags are set.
        if(   desc.containsAll(TAnyDevice.CPU_DEVICES_Low_X)){
            for( i=1; true; i++) {
                if(i>NextDevNum)       {break;}
                NextDev.a[i].setTimePath( false);
            }
            FConstantPath=false;
        }else if(   desc.contains(TAnyDevice.TCPUDevices.d_Low)){
            for( i=1; true; i++) {
                if(i>NextDevNum)       break;
                NextDev.a[i].setTimePath(isConstant);
            }
            FConstantPath=isConstant;
        }else if(   desc.contains(TAnyDevice.TCPUDevices.d_X)){
            for( i=1; true; i++) {
                if(i>NextDevNum)       {break;}

                NextDev.a[i].setTimePath(isConstant);
            }
            FConstantPath=isConstant;
        }else if(  desc.contains(TAnyDevice.TCPUDevices.d_Join))
            {/* Join prescaler */
            for( i=1; true; i++) {
                if(i>NextDevNum)         {break;}
                NextDev.a[i].setTimePath( false);
            }
            FConstantPath=false;
        }else if(  isFixed()){ /* Input clock is connected to Input Freq, so is the same */
            for( i=1; true; i++) {
                if(i>NextDevNum)       {break;}
                NextDev.a[i].setTimePath( isConstant);
            }
            FConstantPath=isConstant;
        }else if(LowClock){ /* Input clock is connected to Input Freq, so is the same */
            for( i=1; true; i++) {
                if(i>NextDevNum)         {break;}
                NextDev.a[i].setTimePath( isConstant);
            }
            FConstantPath=isConstant;
        }else{
            for( i=1; true; i++) {

                if(i>NextDevNum)          {break;}

                NextDev.a[i].setTimePath( false);
            }
            FConstantPath=false;
        }
    }

    /**
     * Returns the current prescaler value; if none is set, the single constant or fixed value, otherwise 0.
     */
    public long getPrescVal( )
    {
        long Result;
        Result =0;

        if( (PrescVal != 0)){
            Result =PrescVal;
        }else if((PrescNum == 1) && (Presc.a[1].From == Presc.a[1].Till)) {
             Result =Presc.a[1].From;
        }else if(isFixed()) Result =getFixedVal( );
        else Result =0;

        return Result;
    }

    public double getPrescFuncVal( final double Clock, SYSTEM_PBOOLEAN
         PrescIsFixed )
    {
        // Returns the factor this prescaler divides Clock by in the current mode; a multiplier
        // gives its reciprocal, so value 4 gives 0.25. PrescIsFixed becomes true only for the
        // low-X, low, extern and non-marker X cases, and a zero source clock or zero value gives 0
        // instead of a division.
        PrescIsFixed.val=false;

    if(desc.containsAll(TAnyDevice.CPU_DEVICES_Low_X    )) {
        PrescIsFixed.val=true;
        return getPrescVal( );
    }else if(desc.contains(TAnyDevice.TCPUDevices.d_Low)){ /* if we have lowsaver */
        final double ClkLow= CPU.getClockLow( );
        PrescIsFixed.val=true;
        if(ClkLow!= 0) {
            // Clock 64000 with low clock 32 gives 2.
            return (Clock/1000)/ClkLow;
        }else {
            return 0;
        }
    }else if(desc.contains(TAnyDevice.TCPUDevices.d_Extern)){
        final double clk= CPU.getClock( );
        PrescIsFixed.val=true;
        if( clk != 0) {
            return (Clock/1000000)/clk;
        }else {
            return 0;
        }
    }else if(desc.contains(TAnyDevice.TCPUDevices.d_X)){
        double clk;
        // With the marker string the factor is 1 and PrescIsFixed stays false.
        if("#@enabled@#".contentEquals(ZeroMinOutputClockReason[( CPU.peSts.SpeedMode.ordinal( ) )])) {
            return 1;
                }else {
                    clk = this.MinOutputClock;
                    PrescIsFixed.val=true;
                    if( clk != 0) {
                        return (Clock) / clk;
                    }else {
                        return 0;
                    }
                    }

    }
      else if( desc.contains(TAnyDevice.TCPUDevices.d_BothEdges)){
        return getPrescVal( );
    } else if(desc.containsAll(TAnyDevice.CPU_DEVICES_Mul_Join)){ /* Multiply or divide according to the mode */

        // Tested before the plain join/select case, so a device carrying the whole multiply-join
        // set uses its prescaler value rather than 1.
        return getPrescVal();
    }else if(desc.contains(TAnyDevice.TCPUDevices.d_Join) ||
              desc.contains(TAnyDevice.TCPUDevices.d_Select)){  /* Join or Select prescaler */

        return 1; /* clock is the same as clock in previous branch */
    }else if(desc.contains(TAnyDevice.TCPUDevices.d_Mul)){
        if( isFixed()){
            // A fixed multiplier of 2 gives 0.5.
            if(getFixedVal( ) != 0) return 1.0/getFixedVal( );
            else return 0;

        }else{
            if(getPrescVal( ) != 0) return 1.0/getPrescVal( );
            else return 0;
        }
    }else{
        // A fixed value wins; every other case falls back to getPrescVal, which prefers the
        // PrescVal left by the last search.
        if( isFixed()){
            return getFixedVal( );
        }else if(LowClock) return getPrescVal( );
        else if(desc.contains(TAnyDevice.TCPUDevices.d_Shadowed)) {
            return getPrescVal(); /* uses the PrescVal found by tryTiming */
        }
        else return getPrescVal( );
        }
    }

    public TDevHierarchy getOwnerPrescaler( )
    {
        TDevHierarchy Result;
        // Null until a join branch of tryTiming or setLastOwnerPresc records an owner, and again
        // after clearTimingFunctionality.
        Result=FLastOwnerPresc;
        return Result;
    }

    public boolean checkSelectJoin( SYSTEM_PLONGINT SelectJoinBalance,
               StringBuffer ErrMessage, TStringList
               JoinGroupList, final boolean  Special, final boolean AddSelects )
    {
        // Recursively checks that every branch leaving a select prescaler is later merged by a
        // join-select. SelectJoinBalance carries the nesting depth down, with select children at
        // +1 and join-select results lowered by 1, and on return holds the minimum depth seen
        // among the children, or 10000 when none is a prescaler. JoinGroupList gathers one line
        // per joined branch listing the join-selects met, each name followed by ';'. Errors go
        // into ErrMessage and make the result false.
        StringBuilder branchErrText=new StringBuilder();
        StringBuilder joinErrText=new StringBuilder();

        boolean Result;
        int i, Ind;
        boolean IsJoin, IsSelect;
        boolean IsSpecial;
        boolean OK;

        int Balance;
        SYSTEM_PLONGINT balanceRef;
        TStringList GroupList;
        TStringList Group;
        TStringList Intersection;
        TPrescalerDevice NextPrescDev;
        boolean tmpB;
        int JoinCnt ;
        int MinBalance ;
        StringBuffer CurJoinPrescName=new StringBuffer();



        Result =false;
        i=0;
        Ind=0;
        IsJoin =false;
        IsSelect =false;
        IsSpecial =false;
        OK =false;
        Balance=0;
        GroupList=null;
        Group=null;
        Intersection=null;
        NextPrescDev=null;
        tmpB=false;

        Result =true;
        MinBalance =10000;
        JoinCnt=0;
        // A d_SpecClkDistr select, or a caller passing Special, suppresses only the shared-join
        // error, and the flag is handed down to all children.
        IsSpecial = (desc.contains(TAnyDevice.TCPUDevices.d_Select)
                && desc.contains(TAnyDevice.TCPUDevices.d_SpecClkDistr)) || Special;

        for( i=1; true; i++) {
            if(i>NextDevNum)   {break;}
            // Non-prescaler children leave their group empty and so do not count as joined.
            GroupList = new TStringList(); /* A new group for each branch */

            if( NextDev.a[i] instanceof TPrescalerDevice) { /* Inside device is a prescaler, the level is increased */
                NextPrescDev=(TPrescalerDevice)NextDev.a[i];
                IsJoin=NextPrescDev.desc.contains(TAnyDevice.TCPUDevices.d_Join );
                IsSelect=NextPrescDev.desc.contains(TAnyDevice.TCPUDevices.d_Select);
                if(IsSelect && !IsJoin){ /* Inside device is a select, increase the level */
                    Balance=SelectJoinBalance.val+1;
                    balanceRef=new SYSTEM_PLONGINT(  Balance );
                    OK=((TPrescalerDevice)NextDev.a[i]).checkSelectJoin(balanceRef,  ErrMessage, GroupList, IsSpecial, AddSelects);
                    Balance=balanceRef.val;
                    if(!(OK)) Result =false;
                    if(Balance<MinBalance) MinBalance=Balance;
                }else if(IsSelect && IsJoin){ /* Inside device is a join-select, decrease the level */
                    // A join-select met while the incoming depth is below 1 has no open select
                    // above it; its name is added to ErrMessage only once, found by searching for
                    // the quoted name.
                    if(SelectJoinBalance.val<1){
                        if(SYSTEM.Pos( "\""+ NextDev.a[i].getDeviceName( ) +"\"", ErrMessage ) == 0){
                            joinErrText.setLength(0); joinErrText.append(   ErrMessage  );
                            joinErrText.append("(Join "+"\""+NextDev.a[i].getDeviceName( )+"\"");
                            joinErrText.append(" with no select)");
                            ErrMessage.setLength(0); ErrMessage.append( joinErrText );
                        }
                        Result =false;
                    }
                    Balance=SelectJoinBalance.val;
                    balanceRef=new SYSTEM_PLONGINT(  Balance );
                    tmpB=((TPrescalerDevice)NextDev.a[i]).checkSelectJoin(balanceRef,  ErrMessage, GroupList, IsSpecial, AddSelects);
                    Balance=balanceRef.val;
                        if(!( tmpB )) Result =false;
                        // After the join-select's subtree is checked, the depth it returned is
                        // lowered by one, closing one select level.
                        Balance--;
                        if(Balance<MinBalance) MinBalance=Balance;
                }else{
                    Balance=SelectJoinBalance.val;
                    balanceRef=new SYSTEM_PLONGINT(  Balance );
                    OK=((TPrescalerDevice)NextDev.a[i]).checkSelectJoin(balanceRef, ErrMessage, GroupList, IsSpecial, AddSelects);
                    Balance=balanceRef.val;

                    // A plain prescaler branch fails when its subtree reports a depth not above a
                    // positive incoming depth, or when its recursion failed; the branch message is
                    // added only if the recursion succeeded and the name is not already present.
                    if( ((SelectJoinBalance.val>0) &&(SelectJoinBalance.val>=Balance)) ||
                            !( OK)    ){
					
						if( OK && (SYSTEM.Pos(  "\""+ getDeviceName( ) +"\"",  new StringBuffer().append(ErrMessage ) ) == 0 )) {
                            branchErrText.setLength(0); branchErrText.append(ErrMessage);
                            branchErrText.append("(Branch inside join-select - "+"\""+ getDeviceName( )+"\"");
                            branchErrText.append(")");
                            ErrMessage.setLength(0); ErrMessage.append( branchErrText);
							}
                       Result = false;
                    }

                if(Balance<MinBalance) MinBalance=Balance;
                }
            }

            // JoinCnt counts the branches that reached at least one join.
            if(GroupList.count( )>0) {
                JoinCnt++;
                JoinGroupList.addStrings( GroupList );
            }
            GroupList.Destroy( );

           }

            IsJoin =desc.contains(TAnyDevice.TCPUDevices.d_Join);
            IsSelect =desc.contains(TAnyDevice.TCPUDevices.d_Select);
            /* Add a group separator if only some of the branches are joined */
            if((JoinCnt>0) &&
            (NextDevNum>1) &&
            (JoinCnt<NextDevNum )){
                // Marks that only some branches joined: with 3 branches and 2 joined, JoinCnt 2 <
                // 3 adds the separator line.
                JoinGroupList.add(String.valueOf(';'));
            }

            if(IsSelect && !IsJoin)  { /* Select prescaler: its branches must have a common join */

              // Lines "J1;J2;" and "J2;" intersect to J2, so the select passes; lines "J1;" and
              // "J2;" leave nothing and fail unless special.
              if(JoinGroupList.count( ) > 1){ /* 2 or more Join groups were found, i.e. joins */
                /* Compare ';' separated lines, if they have the intersection...*/
                Intersection= new TStringList(); /* First group */
                Utils_Text.separateItemsFromString(JoinGroupList.get(0) , ';' ,  Intersection);
                // Starting at index 0 intersects the first line with itself, which keeps it whole.
                for( i= 0; i <=JoinGroupList.count( ) -1; i++) { /* Clear all string except intersection group */
                    Group= new TStringList();
                    Utils_Text.separateItemsFromString(JoinGroupList.get(i) , ';' , Group  );
                    /* Get intersection */
                    Ind= Intersection.count( );
                    // Walks backwards so that each delete does not shift the entries still to be
                    // checked.
                    while(Ind > 0) {
                        Ind--;
                        if(Group.indexOf(Intersection.get(Ind) ) == -1) {
                            Intersection.delete(Ind);
                        }
                    }
                    Group.Destroy( );
                }
                if((Intersection.count( )==0) && !IsSpecial){
                    String errText = "(Some branches from "+"\""+ getDeviceName( ) +"\" prescaler (select) are not joined)";
                    ErrMessage.setLength(0);
                    ErrMessage.append(errText);
                    Result =false;
                }
                Intersection.Destroy( );
              }else{
                /* If select is not joined */
                String errText = "(\"" + getDeviceName( ) + "\" prescaler (select) is not joined)";
                // With fewer than two lines the select fails, even when it is special.
                ErrMessage.setLength(0);
                ErrMessage.append(errText);
                Result =false;
              }
                /* Add prescaler (select) name to the group names if required */
                if(AddSelects){
                    // AddSelects appends this select's own name to every line, or adds a line
                    // holding it alone when none exist.
                    if(JoinGroupList.count( ) != 0){
                        for( i= 0; i <=JoinGroupList.count( ) -1; i++) {
                            CurJoinPrescName.setLength(0); CurJoinPrescName.append(JoinGroupList.get(i));
                            JoinGroupList.put(i, CurJoinPrescName +
                                        this.getDeviceName( ) + ";" );
                        }
                    }else {
                        JoinGroupList.add(getDeviceName( ) + ";");
                    }
                }
            }else if (IsSelect && IsJoin){
                /* If join, only add name */
                if(JoinGroupList.count( ) != 0){
                    // A join-select appends its own name to every collected line, so the select
                    // above can find a common join.
                    for( i= 0; i <=JoinGroupList.count( ) -1; i++) {
                        CurJoinPrescName.setLength(0); CurJoinPrescName.append(JoinGroupList.get(i));
                        JoinGroupList.put(i, CurJoinPrescName +
                                    this.getDeviceName( ) + ";" );
                    }
                }else {
                    JoinGroupList.add(getDeviceName( ) + ";");
                }
            }

            // The caller receives the minimum depth over the children, 10000 when no child is a
            // prescaler.
            SelectJoinBalance.val=MinBalance;
            return Result;
   }

    protected void setPrescMaxRatio( double ratio) {
        // NaN, the default, disables the limit; the multiply branches compare P divided by the
        // previous prescaler value against it.
        prescMaxRatio = ratio;
    }
}
