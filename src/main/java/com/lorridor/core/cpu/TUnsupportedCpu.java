/*
 * Stands in for a processor with no device database: it subclasses TCpu and answers each hardware
 * query with an empty, zero, -1, false or null result, and most setters change nothing. The
 * constructor's only real work is to derive unsupportedBeanCompType from the component reference's
 * name. Callers cannot rely on one "nothing" convention, because some list getters return a new
 * empty TStringList and others return null. Two methods, setFixedPrescClock and disableClockPresc,
 * assert false on every call.
 */
package com.lorridor.core.cpu;

import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TAnyDevice.TCPUDevices;
import com.lorridor.core.cpumodel.TCPUDev;
import com.lorridor.core.cpumodel.TInterruptDevice;
import com.lorridor.core.cpumodel.TPBoundariesArray;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.TPrescCompareOverTotal;
import com.lorridor.core.cpumodel.TRegisterBunch;
import com.lorridor.core.cpumodel.TSpecial;
import com.lorridor.core.cpumodel.TTimingDefinitions;
import com.lorridor.core.db.TCpuInternalMemorySizes;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.PLongNumber;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TUnsupportedCpu extends TCpu
{
  @Override
  public void _init()
{
    // Returns at once when _init_called is already set; otherwise the only work is the superclass
    // initialisation, since this class adds no state of its own here.
    if (_init_called) return;
    super._init();
}

  @Override
  public String getDBVersion() { return "0"; }
  /**
   * Reports the component type from the base class as the variant, because there is no database
   * variant to look up.
   */
  @Override
  public String getCpuVariant() { return getCompType(); }
  @Override
  public short getPins() { return 0; }

  /**
   * Builds the placeholder and records which component type it replaces, so that the type is kept
   * even though nothing else about the part is known.
   */
  public TUnsupportedCpu(@NonNull IComponentReference compRef, @NonNull TPE_Sts PE_Sts)
{
    super(compRef, PE_Sts);
    // Runs after super so the superclass state exists first; the guard in _init makes an extra
    // call harmless once _init_called is set.
    _init();

    // The prefix is 25 characters long, so the copy below begins at one-based position 26, the
    // first character after it.
    final String PEnewBeanPrefix = "@ Unsupported Component @";

    // Strip the unsupported-component prefix to keep the original component type
    if(compRef.getName().startsWith(PEnewBeanPrefix))
    {
        // For a name such as "@ Unsupported Component @XYZ", which is 28 characters long, the copy
        // starts at position 26 with a count of 28. The count is larger than what remains, so it
        // takes the rest of the name, "XYZ".
        unsupportedBeanCompType = SYSTEM.Copy(compRef.getName(), 1 + PEnewBeanPrefix.length(), compRef.getName().length());
    }
    else
    {
        // Names without the prefix are kept whole as the component type.
        unsupportedBeanCompType = compRef.getName();
    }
}
  /**
   * Each resource listing returns a fresh empty list, so callers can iterate the result without a
   * null check.
   */
  @Override
  public TStringList getResSpec(Set<TCPUDevices> Contain, Set<TCPUDevices> NoContains, TImgIndxsArrWithWrtPos ImageIndexes, Collection<String> requiredSpecRegs, Collection<String> forbiddenSpecRegs)
{ return new TStringList(); }
  @Override
  public  TStringList getRes(Set<TCPUDevices> Contain, Set<TCPUDevices> NoContains, TImgIndxsArrWithWrtPos ImageIndexes)
{ return new TStringList(); }
  @Override
  public boolean sharedRes(String ResName) { return false; }
  @Override
  public  TStringList getChilds(String ResName, Set<TCPUDevices> Wanted, Set<TCPUDevices> NotWanted, TImgIndxsArrWithWrtPos Icons)
{ return new TStringList(2); }
     /**
      * The value -1 is the "not found" result shared by the numeric lookups here: AD channel,
      * external clock, pin on port, pin number and cooperative index.
      */
     @Override
  public int getADchannelNum(String ADresult, String PinName)
{
    return -1;
}
                                                                    @Override
  public int getCntrExtClockNum(String Counter, String PinName)
{
    return -1;
}
                                                                    @Override
  public void getExtClockPrescTiming(String Counter, String PinName, SYSTEM_PPOINTER Presc, SYSTEM_PLONGINT PrescNum, SYSTEM_PBOOLEAN isTiming)
{
    // Each out-holder is reset, so a caller never reads a value left over from an earlier call on
    // the same holders.
    Presc.val = null;
    PrescNum.val = 0;
    isTiming.val = false;
}
                                                                    @Override
  public int getPinNumOnPort(String PinName, String FromPort)
{
    return -1;
}
  @Override
  public BigInteger getPortAddr(String ResName, String FromPort)
{
    // Gives the same undefined-address constant as getControlAndAccess, so address checks treat
    // both the same way.
    return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
}
  @Override
  public void setResName(String OldName, String NewName)
{
}
  @Override
  public boolean setResCustomName(String defaultName, String customName)
{
    // Refuses every custom name. The method below explains the refusal with a fixed message rather
    // than an empty string.
    return false;
}
  @Override
  public String isCustomNameApplicableForPeripheral(String defaultName, String customName)
{
    return "The selected processor is not supported, custom name cannot be applied";
}
  @Override
  public String getResHint(String ResName)
{
    String Result = "";
    return Result;
}
  @Override
  public void setResHint(String ResName, String NewHint)
{
}
  @Override
  public String getPinName(short PinNo)
{
    String Result = "";
    return Result;
}
  @Override
  public int getPinNum(String PinName)
{
    return -1;
}
  @Override
  public String getPinNumStr(String PinName)
{
    String Result = "";
    return Result;
}
    @Override
  public TCompPred getPinOwner(short PinNo)
{
    // Null here means that no component owns the pin; getResOwnerComp and both getResOwnerItem
    // overloads also return null.
    TCompPred Result = null;
    return Result;
}
  @Override
  public TCompPred getResOwnerComp(String ResName, SYSTEM_PLONGINT Ikona)
{ return null; }
  @Override
  public TInspItem getResOwnerItem(String resName, SYSTEM_PLONGINT Ikona)
{
    // Unlike getResOwnerComp above, this overload clears the caller's icon holder to 0 before
    // returning null.
    Ikona.val = 0;
    return null;
}
  @Override
  public TInspItem getResOwnerItem(String resName)
{
    return null;
}
  @Override
  public void getResPins(String ResName, TImgIndxsArrWithWrtPos PinsArray)
{
}
    @Override
  public Set<TCPUDevices> getResAttr(String ResName)
{
    // Returns the shared TAnyDevice.EMPTY_DEVICE constant rather than a new set on each call.
    return TAnyDevice.EMPTY_DEVICE;
}
  @Override
  public String getDefaultName(String ResName)
{
    String Result = "";
    return Result;
}
  @Override
  public BigInteger getControlAndAccess(String ResName, Set<TCPUDevices> Wanted, Set<TCPUDevices> Access)
{
    // The caller's Access set is emptied in place, so it carries no entries from an earlier query
    // alongside the undefined address.
    Access.clear();
    BigInteger Result = TCPUDev.UNDEFINED_REGISTER_ADDRESS;
    return Result;
}
  @Override
  public String getRegisterName(String ResName, Set<TCPUDevices> Wanted)
{
  String Result = "";
  return Result;
}
  @Override
  public String getFather(String ResName, Set<TCPUDevices> Wanted)
{
    String Result = "";
    return Result;
}

  @Override
  public TStringList getFathers(String ResName, Set<TCPUDevices> Wanted)
{
    // Unlike getCooperatives, which returns an empty list, this returns null, so callers must
    // check before iterating.
    return null;
}
  @Override
  public String getCooperative(String ResName, Set<TCPUDevices> Wanted, Set<TCPUDevices> NoWanted)
{
    String Result = "";
    return Result;
}
                                                                   @Override
  public TStringList getCooperatives(String ResName, Set<TCPUDevices> Wanted, Set<TCPUDevices> NoWanted)
{
    return new TStringList();
}
  @Override
  public boolean isCooperative(String ResName, String CooperativeName, Set<TCPUDevices> Wanted, Set<TCPUDevices> NoWanted)
{
    return false;
}
  @Override
  public int getCooperativeIndex(String ResName, String CooperativeName)
{
    return -1;
}
  @Override
  public TStringList getBlockedBy(String ResName)
{
  return null;
}
            @Override
  public double getMinClock()
{
    // Every clock getter, including the low, PLL, active, system and internal clocks, reports 0.
    // Code that divides by a clock from this CPU would divide by zero.
    return 0;
}
          @Override
  public double getMaxClock()
{
    return 0;
}
                  @Override
  public double getMinClockLow()
{
    return 0;
}

  @Override
  public double getMaxClockLow()
{
    return 0;
}
          @Override
  public double getClock()
{
    return 0;
}
                  @Override
  public double getPLLclock()
{
    return 0;
}
                                  @Override
  public double getActiveClock()
{
    return 0;
}
  @Override
  public double getSystemClock()
{
    return 0;
}
                                                                 @Override
  public double getInternalClock()
{
    return 0;
}
  @Override
  public TStringList getSystemClockSpeed()
{
    TStringList Result = new TStringList();
    return Result;
}
  @Override
  public void setSystemClockSpeed(int INDEX)
{
}
                                                                            @Override
  public String getCpuSourceClockType()
{
    // Gives a fixed "???" marker instead of an empty string, so the source clock type appears as
    // unknown rather than blank.
    String Result = "???";
    return Result;
}
                                                                           @Override
  public boolean isPLL()
{
      return false;
}
                  @Override
  public boolean setPLLclock(double Clock, double Precision)
{
    return false;
}
  @Override
  public void getPLLsettings(PLongNumber MultAll, PLongNumber Mult, PLongNumber Divi)
{
    // All three PLL factors are zeroed, matching isPLL returning false.
    MultAll.val = 0L;
    Mult.val = 0L;
    Divi.val = 0L;
}
  @Override
  public String getSupportedPLLsettingsHint()
{
    String Result = "";
    return Result;
}
  @Override
  public void setClock(double NewClk)
{
}
    @Override
  public double getClockLow()
{
    return 0;
}
                                                           @Override
  public void setClockLow(double NewLowClk)
{
}
          @Override
  public BigInteger getROMsize()
{
    // Every memory size is BigInteger.ZERO. getIntMemSizes below writes the same zeros into each
    // of the five fields.
    return BigInteger.ZERO;
}
          @Override
  public BigInteger getRAMsize()
{
    return BigInteger.ZERO;
}
          @Override
  public BigInteger getOTPsize()
{
    return BigInteger.ZERO;
}
          @Override
  public BigInteger getFLASHsize()
{
    return BigInteger.ZERO;
}
          @Override
  public BigInteger getEPROMsize()
{
    return BigInteger.ZERO;
}
          @Override
  public void getIntMemSizes(TCpuInternalMemorySizes IntMemSizes)
{
    // The caller's structure is filled field by field, so it reads zero even if it held sizes from
    // another CPU.
    IntMemSizes.RAM = BigInteger.ZERO;
    IntMemSizes.ROM = BigInteger.ZERO;
    IntMemSizes.OTP = BigInteger.ZERO;
    IntMemSizes.EPROM = BigInteger.ZERO;
    IntMemSizes.FLASH = BigInteger.ZERO;
}
  @Override
  public void setIntMemSizes(TCpuInternalMemorySizes IntMemSizes)
{
}
                                                               /**
                                                                * Unlike the other out-parameter methods, this
                                                                * leaves all four temperature holders untouched, so
                                                                * they keep whatever the caller put in them.
                                                                */
                                                               @Override
  public void getTemperature(SYSTEM_PLONGINT storLo, SYSTEM_PLONGINT storHi, SYSTEM_PLONGINT workLo, SYSTEM_PLONGINT WorkHi)
{
}
                  @Override
  public float getPowerSupply_Min()
{
    return 0;
}
           @Override
  public float getPowerSupply_Max()
{
    return 0;
}
  @Override
  public boolean setVariant(StringBuffer VariantName)
{
  // Returns false for any variant name and leaves the buffer unchanged.
  return false;
}
                                                                     @Override
  public void getCpuLookup(TCpuLookup cpuLookup)
{
}
  @Override
  public TStringList getCpuVariants()
{
  // Null, not an empty list, so variant pickers must guard against it.
  return null;
}

  @Override
  public boolean setTiming2(String ResName, TInspItem Itm, TTimingDefinitions Timing)
{
  return false;
}
                      @Override
  public boolean buildTiming()
{
    return false;
}
                                      @Override
  public TPBoundariesArray getTimingVariants(String ResName, long MinCount, long MaxCount, Set<TCPUDevices> Cls, int Presc)
{
    // Both timing-variant queries return null, so no boundary arrays are offered for any resource.
    return null;
}
               @Override
  public TPBoundariesArray getTargetTimingVariants(String ResName, Set<TCPUDevices> Cls, double Pres, long MinCount, long MaxCount)
{
    return null;
}
                                      @Override
  public boolean getActualTiming(String ResName, TPrescCompareOverTotal PrescCompareOverTotal)
{
    return false;
}
                   @Override
  public boolean getActualTiming2(String ResName, TTimingDefinitions Timing)
{
  return false;
}
                   @Override
  public String getPrescalerTiming(String PrscName)
{
    String Result = "";
    return Result;
}
  @Override
  public String getPrescalerTimingAndTimerAllocated(String PrscName, SYSTEM_PBOOLEAN IsNextDeviceTimerAllocated)
{
    String Result = "";
    // The flag is cleared along with the empty timing text, so callers do not see a timer as
    // allocated.
    IsNextDeviceTimerAllocated.val = false;
    return Result;
}
              @Override
  public double getTotalPrescTiming(String ResName, SYSTEM_PBOOLEAN IsClockSource)
{
    double Result = 0;
    // The total prescaler timing is 0 and the clock-source flag is false.
    IsClockSource.val = false;
    return Result;
}
              @Override
  public void setFixedPrescClock(String PrescName, double FreqMHz)
{
    // Calls DelphiSystem.Assert with a false condition and the method's own name as its message,
    // so whatever that assertion does on failure happens on every call.
    DelphiSystem.Assert(false, "TUnsupportedCpu.setFixedPrescClock");
}
                                                                @Override
  public boolean setForeignClock(String target, String source, long Pr, long compVal)
{
  return false;
}
                                                                    @Override
  public void releaseForeignClock(String target, String source) { }
    @Override
  public String disableClockPresc(String speedModeName, String resName, String reason)
{
    // Asserts false in the same way as setFixedPrescClock. The null return is only reached if the
    // assertion lets execution continue.
    DelphiSystem.Assert(false, "TUnsupportedCpu.disableClockPresc");
    return null;
}
                                                                     @Override
  public TStringList getDisabledClockReasons(String ResName)
{
    return null;
}                                               // Returns null for the unsupported CPU
  @Override
  public boolean existRes(String ResName)
{
    // No resource exists on this CPU, which is consistent with the empty resource listings above.
    return false;
}

  @Override
  public TPLimit getPriority(String ResName, SYSTEM_PLONGINT Pocet)
{
  return null;
}
                  @Override
  public TPLimit getPrescaler(String ResName, SYSTEM_PLONGINT Pocet, String JoinPresc, TStringList ExtraSelectValues)
{
    return null;
}
                    @Override
  public void getPrescalerInfo(String ResName, StringBuffer PreDev, SYSTEM_PBOOLEAN Shared)
{
    // Only the Shared flag is reset; the PreDev buffer is left as the caller passed it.
    Shared.val = false;
}
                @Override
  public boolean setPrescaler(String ResName, TCompPred comp, long Presc)
{
  return false;
}


  @Override
  public String getActiveFromDefault(String NameDef)
{
    String Result = "";
    return Result;
}
      @Override
  public TStringList getDeviceRegisters(String ResName, boolean invludeVirtualSpecRegs)
{
    return null;
}
                                       @Override
  public TStringList getSpecialRegisters(String ResName)
{
  return null;
}
  @Override
  public Collection<TSpecial> getAllSpecialRegisters()
{
    // Collections.EMPTY_LIST is the immutable empty list, so adding to the returned collection
    // throws UnsupportedOperationException.
    return Collections.EMPTY_LIST;
}

  @Override
  public Collection<TSpecial> getTSpecialRegisters(String prphName)
{
    // Returns the same immutable empty list for any peripheral name.
    return Collections.EMPTY_LIST;
}
  @Override
  public Set<String> getSpecialRegisterNamesUpperCase(String prphName)
{
  // Null, unlike the two collection getters above, so callers must null-check before testing
  // names.
  return null;
}
                                                     @Override
  public TStringList getVolatileRegisters() {
        return null;
}

  @Override
  public boolean getRegisterBunch(String ResName, TRegisterBunch rb)
{
  // Returns false and leaves the caller's register bunch unchanged.
  return false;
}

  @Override
  public void addFathersForCheckingOwners(String ResName)
{ }
  @Override
  public boolean setPrescalerSwitch(String WhichAllow, String PrescalerDevName)
{ return false; }
  @Override
  public boolean releasePrescalerSwitch(String PrescalerDevName)
{ return false; }
  @Override
  public String getInterruptVectorByNumber(int intVectNumber, TImgIndxsArr imageIndexes)
{
  // No interrupt vector resolves for any number, and the vector table below is null rather than an
  // empty list.
  return null;
}
                          @Override
  public List<TInterruptDevice> getInterruptVectorTable()
{
  return null;
}
}
