/*
 * Adds two data-driven parts to an HCS12 CPU model: an XML memory map and, when the CPU database
 * asks for it, A/D converter input-frequency checks. initCPUmodel loads the memory map, and
 * getTotalMemory and getMemoryMap then read from it. initCPUmodel_ADCfreqLimits fills parallel
 * per-ADC arrays, indexed by each ADC's position in F_ADCs, with frequency limits and FDevices
 * positions. It also attaches named callbacks "testAD0".."testAD3" to the ADC prescaler devices.
 * callByNameTimingBounds routes those names to test_ADnum, which reads the arrays, so
 * initCPUmodel_ADCfreqLimits must run before any callback. Destroy releases every object held in
 * these fields.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.MemMapDef;
import com.lorridor.core.cpu.TMemoryDef;
import com.lorridor.core.cpu.TMemoryMapDefinition;
import com.lorridor.core.cpumodel.TADinputFreqLimitsHz;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TConstADPrescaler;
import com.lorridor.core.cpumodel.TConstADPrescalerValues;
import com.lorridor.core.cpumodel.TPrescalerDevice;
import com.lorridor.core.cpumodel.TTimingBoundsFC;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

/*************************************************************************
*** THCS12_CPMU_DataDrivenCpuModel class(TMC9S12P128_HAHY)
**************************************************************************/
public class THCS12_CPMU_DataDrivenCpuModel extends TMC9S12P128_HAHY {
  /**
   * Null unless initCPUmodel found a _MemMapDef.xml file; when set, it takes over the memory
   * queries below, and it is released in Destroy.
   */
  public TMemoryMapDefinition FMemoryMapDefinition;

//we need all the data to simulate ADC callbacks
  public TStringList      F_ADCs;

  /**
   * Per-ADC total conversion ratio: the total prescaler value divided by the total multiplier
   * value, or 17.0 when no prescaler device exists.
   */
  public TConstADPrescalerValues F_TotalADConvPrescValues;
  /**
   * Each II/JJ pair holds the i and j indexes into FDevices of an ADC's virtual total prescaler; 0
   * means none was found, and test_ADnum only reads the device when II is above 0.
   */
  public TConstADPrescaler F_TotalADConvPrescalerII;
  public TConstADPrescaler F_TotalADConvPrescalerJJ;
  /**
   * Same i/j pairs for each ADC's virtual total multiplier, with 0 again meaning none.
   */
  public TConstADPrescaler F_TotalADConvMultiplierII;
  public TConstADPrescaler F_TotalADConvMultiplierJJ;
  /**
   * Per-ADC input-frequency limits in Hz, read from the ADC prescaler's special registers; a
   * missing register gives 0.
   */
  public TADinputFreqLimitsHz FADinputFreqLoLimitsHz;
  public TADinputFreqLimitsHz FADinputFreqHiLimitsHz;

  @Override
  public void _init() {
    // Returns at once when _init_called is already set, since both constructors call _init after
    // their super constructor.
    if (_init_called) {
      return;
    }
    super._init();
  }

  public THCS12_CPMU_DataDrivenCpuModel(IComponentReference compRef, TPE_Sts PE_Sts) {
    super(compRef, PE_Sts);
    _init();
  }

  public THCS12_CPMU_DataDrivenCpuModel(@NonNull IComponentReference cpuRef,
                                        @NonNull TPE_Sts PE_Sts,
                                        int NoBean) {
    super(cpuRef, PE_Sts, NoBean);
    _init();
  }

  @Override
  public void Destroy() {
    // Each owned object is released and its field set to null before the inherited Destroy runs.
    SysUtils.DestroyNotNil(FMemoryMapDefinition);
    FMemoryMapDefinition = null;
    //Data used by callbacks
    SysUtils.DestroyNotNil(F_TotalADConvPrescValues);
    F_TotalADConvPrescValues = null;
    SysUtils.DestroyNotNil(F_TotalADConvPrescalerII);
    F_TotalADConvPrescalerII = null;
    SysUtils.DestroyNotNil(F_TotalADConvPrescalerJJ);
    F_TotalADConvPrescalerJJ = null;
    SysUtils.DestroyNotNil(F_TotalADConvMultiplierII);
    F_TotalADConvMultiplierII = null;
    SysUtils.DestroyNotNil(F_TotalADConvMultiplierJJ);
    F_TotalADConvMultiplierJJ = null;
    SysUtils.DestroyNotNil(FADinputFreqLoLimitsHz);
    FADinputFreqLoLimitsHz = null;
    SysUtils.DestroyNotNil(FADinputFreqHiLimitsHz);
    FADinputFreqHiLimitsHz = null;
    SysUtils.DestroyNotNil(F_ADCs);
    F_ADCs = null;
    super.Destroy();
  }

  @Override
  public void initCPUmodel() {
    super.initCPUmodel();
    // Looks for "<database name>_MemMapDef.xml" under the component's subdirectory first, then
    // under "CPUs\"; if neither exists, the map stays null and the inherited memory definitions
    // stay in use.
    String relFileName = getComponentSubDirectory()+getCpuDatabaseName()+"_MemMapDef.xml";
    if(!Idea2Text.sysfileExists(relFileName, this)){
      relFileName = "CPUs\\"+getCpuDatabaseName()+"_MemMapDef.xml";
    }
    if (Idea2Text.sysfileExists(relFileName, this))
    {
      // The map may be loaded only once per instance, so a second initCPUmodel call trips this
      // assert.
      DelphiSystem.Assert(FMemoryMapDefinition == null, 
             "mhcs12_pred.THCS12_CPMU_DataDrivenCpuModel.initCPUmodel: FMemoryMapDefinition = nil");
      FMemoryMapDefinition = MemMapDef.loadMemMapDef(this, relFileName, AddrRangeChange);
    }
  }
  
  @Override
  public void searchPeripheralIndex() {
    // After the inherited search, records each I/O port that has a joined pull-setting register,
    // which is any value other than "#". The port's FDevices position goes into
    // FPortPullSameDevIndex and the register value into FPinsPullSameMask. Ports with the edge
    // variant are recorded in FPortPullEIntDevIndex. Both index arrays are filled from slot 1
    // upward.
    String Val = "";
    super.searchPeripheralIndex();
    TStringList Ports = getRes(TAnyDevice.CPU_DEVICES_IOport, TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
    int DPullInd = 1, DEIntInd = 1, PInd;
    TInt4WijVar ij = new TInt4WijVar();
    // Walks the ports from last to first, so the last qualifying port takes slot 1; e.g. if only
    // ports 2 and 0 qualify, port 2 goes to slot 1 and port 0 to slot 2.
    for (PInd = Ports.count(); PInd > 0; ) {
      --PInd;
      Val = getSpecialRegisterByFunction(Ports.get(PInd), "PE_SPEC_PORT_JOINED_PULL_SETTING", true);
      if (!("#".contentEquals(Val))){ //There is a pull register assigned to this port
        search(Ports.get(PInd), ij);
        FPortPullSameDevIndex.a[DPullInd].I = ij.i;
        FPortPullSameDevIndex.a[DPullInd].J = ij.j;
        // FPinsPullSameMask is zero-based, hence DPullInd-1; the register text is parsed as an
        // integer and narrowed to short.
        FPinsPullSameMask[DPullInd-1] = (short)SysUtilsReplacement.strToInt(Val);
        ++DPullInd;
      }
      Val = getSpecialRegisterByFunction(Ports.get(PInd), "PE_SPEC_PORT_JOINED_PULL_SETTING_WITH_EDGE", true);
      if (!("#".contentEquals(Val))){
        search(Ports.get(PInd), ij);
        FPortPullEIntDevIndex.a[DEIntInd].I = ij.i;
        FPortPullEIntDevIndex.a[DEIntInd].J = ij.j;
        ++DEIntInd;
      }
    }
    ij.Destroy();
    if (Ports != null) {
      Ports.Destroy();
    }
  }
  
  @Override
  public TMemoryDef getTotalMemory() {
    // Uses the XML map's total address range when it is loaded, otherwise the inherited value.
    TMemoryDef Result = null;
    if (FMemoryMapDefinition != null) {
      Result = FMemoryMapDefinition.getTotalAddressRange();
    } else {
      Result = super.getTotalMemory();
    }
    return Result;
  }

  @Override
  public TMemoryDef getMemoryMap() {
    TMemoryDef Result = null;
    // Without the XML map this returns null rather than falling back to the inherited map.
    if (FMemoryMapDefinition != null) {
      Result = FMemoryMapDefinition.getMemoryMap(this);
    } else {
      Result = null;
    }
    return Result;
  }
  
  @Override
  public void initCPUmodel_ADCfreqLimits() {
    TStringList Specs = null;
    int AD_Ind, LoRegInd, HiRegInd;
    long Val;
    String ADPrsc;
    TInt4WijVar ij = null;
    StringBuffer CurADdevName = new StringBuffer();
    TPrescalerDevice TotPrsCnvDev = null;
    AD_Ind = 0;
    LoRegInd = 0;
    HiRegInd = 0;
    Val = 0;
    ADPrsc = "";
    ij = null;
    CurADdevName.setLength(0);
    TotPrsCnvDev = null;

    // Only the exact text "DataDriven" in the CPU's S12ADC_TimingProcessingModel register selects
    // this model; any other value hands the work to the inherited method.
    ADPrsc = getSpecialRegisterByFunction("CPU", "S12ADC_TimingProcessingModel", false);
    FAdcModelDataDriven = ("DataDriven".contentEquals(ADPrsc)) ? true : false;
    if (FAdcModelDataDriven) {
      // The single-ADC quick limits start at 0 and are set later from the first ADC's prescaler,
      // if it has one.
      ADinputFreqLoLimitHz = 0;
      ADinputFreqHiLimitHz = 0;
      //-----------------------------------------------------
      DelphiSystem.Assert(F_ADCs == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/1");
      // These asserts require a single run per instance, because each field is created below and
      // cleared only in Destroy.
      DelphiSystem.Assert(F_TotalADConvPrescValues == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/2");
      DelphiSystem.Assert(F_TotalADConvPrescalerII == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/3.1");
      DelphiSystem.Assert(F_TotalADConvPrescalerJJ == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/4.1");
      DelphiSystem.Assert(F_TotalADConvMultiplierII == null,"TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/3.2");
      DelphiSystem.Assert(F_TotalADConvMultiplierJJ == null,"TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/4.2");
      DelphiSystem.Assert(FADinputFreqLoLimitsHz == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/5");
      DelphiSystem.Assert(FADinputFreqHiLimitsHz == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/6");
      F_TotalADConvPrescValues = new TConstADPrescalerValues();
      F_TotalADConvPrescalerII = new TConstADPrescaler();
      F_TotalADConvPrescalerJJ = new TConstADPrescaler();
      F_TotalADConvMultiplierII = new TConstADPrescaler();
      F_TotalADConvMultiplierJJ = new TConstADPrescaler();
      FADinputFreqLoLimitsHz = new TADinputFreqLimitsHz();
      FADinputFreqHiLimitsHz = new TADinputFreqLimitsHz();
      //MCU has get ADCs
      F_ADCs = getRes(TAnyDevice.CPU_DEVICES_ADconverterDevice, TAnyDevice.EMPTY_DEVICE, null);

      // Keeps at most four ADCs: after logging an error, the extra entries are deleted from the
      // end, so every array below is sized to the trimmed count.
      if (F_ADCs.count() > 4) {
        Utils_Console.logConsoleError_Internal("ERROR in CPU "+getNodeNameWithType()+
                        ": CPUDB contains more ADC devices that it is supported");
        while (F_ADCs.count() > 4) {
          F_ADCs.delete(F_ADCs.count() - 1);
        }
      }
      //Initialization of data driven evaluation
      FADinputFreqLoLimitsHz.setLen(F_ADCs.count());
      FADinputFreqHiLimitsHz.setLen(F_ADCs.count());
      F_TotalADConvPrescalerII.setLen(F_ADCs.count());
      F_TotalADConvPrescalerJJ.setLen(F_ADCs.count());
      F_TotalADConvMultiplierII.setLen(F_ADCs.count());
      F_TotalADConvMultiplierJJ.setLen(F_ADCs.count());
      F_TotalADConvPrescValues.setLen(F_ADCs.count());

      // For each ADC, reads its frequency limits, attaches the timing callback and finds its total
      // prescaler and multiplier devices.
      for (AD_Ind = 0; AD_Ind <= F_ADCs.count() - 1; ++AD_Ind) {
        CurADdevName.setLength(0);        
        CurADdevName.append(F_ADCs.get(AD_Ind));
        //=========================================================
        //=== First ADC prescaler to be counted from internal clock
        //=========================================================
        ADPrsc = getChild(CurADdevName.toString(), TAnyDevice.CPU_DEVICES_ADconverterPrescaler, TAnyDevice.EMPTY_DEVICE); 
        // An empty child name means the ADC has no prescaler device, so no limits are read and no
        // callback is attached.
        if (ADPrsc.length() != 0) {
          Specs = getSpecialRegistersByFunction(ADPrsc, true);
          try {
            LoRegInd = Specs.indexOfName("ADC_inpfreq_low_limit_Hz");
            HiRegInd = Specs.indexOfName("ADC_inpfreq_high_limit_Hz");
            if (LoRegInd >= 0) {
              Val = SysUtilsReplacement.strToInt64(Specs.getValue(LoRegInd));
            } else {
              Val = 0;
            }
            FADinputFreqLoLimitsHz.a[AD_Ind] = Val;
            if (HiRegInd >= 0) {
              Val = SysUtilsReplacement.strToInt64(Specs.getValue(HiRegInd));
            } else {
              Val = 0;
            }
            FADinputFreqHiLimitsHz.a[AD_Ind] = Val;
          } finally {
            // The finally block releases Specs even when parsing a limit throws.
            Specs.Destroy();
          }
          //Data for quick evaluation when only one ADC converter is used
          if (AD_Ind == 0) {
            // The first ADC's limits are also copied into the single-value fields.
            ADinputFreqLoLimitHz = FADinputFreqLoLimitsHz.a[AD_Ind];
            ADinputFreqHiLimitHz = FADinputFreqHiLimitsHz.a[AD_Ind];
          }
          // A callback is attached only when the low limit is below the high one; e.g. limits
          // 500000 and 2000000 attach it, while two missing registers (both 0) do not.
          if (FADinputFreqLoLimitsHz.a[AD_Ind] < FADinputFreqHiLimitsHz.a[AD_Ind]) {
            assignTimBoundsToADnum(AD_Ind, ADPrsc);
          }
        }
        //======
        //Total prescaler value
        //======
        ij = new TInt4WijVar();
        // When the virtual total prescaler exists, its FDevices position is stored. A fixed
        // nonzero value is also stored as the ratio now; otherwise the ratio is read from the
        // device at check time.
        if (search("virtual_"+CurADdevName.toString()+"_TotalConversionPrescaler", ij)) {
          F_TotalADConvPrescalerII.a[AD_Ind] = ij.i;
          F_TotalADConvPrescalerJJ.a[AD_Ind] = ij.j;
          TotPrsCnvDev = (TPrescalerDevice)FDevices.a[ij.i].a[ij.j];
          if (TotPrsCnvDev.isFixed() && TotPrsCnvDev.getFixedVal() != 0) {
            F_TotalADConvPrescValues.a[AD_Ind] = TotPrsCnvDev.getFixedVal(); 
          }
        } else {
          //There is no prescaler for A/D conversion, so we set 17
          F_TotalADConvPrescalerII.a[AD_Ind] = 0;
          F_TotalADConvPrescalerJJ.a[AD_Ind] = 0;
          // Default ratio used when the CPU database has no total prescaler for this ADC.
          F_TotalADConvPrescValues.a[AD_Ind] = 17.0; 
          if (PEDebug.isFSLdebug()) {
            Utils_Console.logConsoleError_Internal("ERROR in "+getCpuDatabaseName()+
                                            ": CPU-DB contains A/D device \""+CurADdevName+"\" and does not contain constant prescaler "+
                                            "virtual_"+CurADdevName+"_TotalConversionPrescaler");
          }
        }
        // Reuses the same ij holder; a fixed nonzero multiplier divides the ratio, e.g. prescaler
        // 8 and multiplier 2 give 4.
        if (search("virtual_"+CurADdevName.toString()+"_TotalConversionMultiplier", ij)) {
          F_TotalADConvMultiplierII.a[AD_Ind] = ij.i;
          F_TotalADConvMultiplierJJ.a[AD_Ind] = ij.j;
          TotPrsCnvDev = (TPrescalerDevice)FDevices.a[ij.i].a[ij.j];
          if (TotPrsCnvDev.isFixed() && TotPrsCnvDev.getFixedVal() != 0) {
            F_TotalADConvPrescValues.a[AD_Ind] = F_TotalADConvPrescValues.a[AD_Ind]/TotPrsCnvDev.getFixedVal(); 
          }
        } else {
          //There is no multiplier for A/D conversion
          F_TotalADConvMultiplierII.a[AD_Ind] = 0;
          F_TotalADConvMultiplierJJ.a[AD_Ind] = 0;
        }
        // A new ij is created for each ADC, so each one is released at the end of its iteration.
        ij.Destroy();
      } //for AD_Ind...
      //-----------------------------------------------------
    } else {
      super.initCPUmodel_ADCfreqLimits();
    }
  }

  @Override
  public boolean isAdcTotalConversionPrescaler(String PrescName) {
    boolean Result = false;
    int AD_Ind = -0;
    if (FAdcModelDataDriven) {
      Result = false;
      // A quick length and prefix filter runs before the exact comparisons against each listed
      // ADC's prescaler and multiplier names.
      if (PrescName.length() > "virtual_".length() + "_TotalConversionPrescaler".length() &&
              F_ADCs != null && F_ADCs.count() > 0 && (PrescName.startsWith("virtual_"))) {
        // Returns true as soon as the name equals either the total prescaler or the total
        // multiplier name of any listed ADC.
        for (AD_Ind = F_ADCs.count() - 1; AD_Ind >= 0; --AD_Ind) {
          if (PrescName.contentEquals(new StringBuffer("virtual_").append(F_ADCs.get(AD_Ind)).append("_TotalConversionPrescaler"))) {
            Result = true;
            return Result;
          }
          if (PrescName.contentEquals(new StringBuffer("virtual_").append(F_ADCs.get(AD_Ind)).append("_TotalConversionMultiplier"))) {
            Result = true;
            return Result;
          }
        }
      }
    } else {
      Result = super.isAdcTotalConversionPrescaler(PrescName);
    }
    return Result;
  }

  /**
   * Finds the given prescaler device and installs a TTimingBoundsFC named "testAD<n>" on it; that
   * name later comes back through callByNameTimingBounds. A device that is not found trips the
   * assert, and an index above 4 queues error 1312.
   */
  public void assignTimBoundsToADnum(int AD_Ind, String ADPrescaler) {
    DelphiSystem.Assert(FAdcModelDataDriven, "FAdcModelDataDriven");
    TInt4WijVar ij = new TInt4WijVar();
    if (!(search(ADPrescaler , ij))){
      ij.Destroy();
      DelphiSystem.Assert(false, "TGenericDataDrivenCpuModel_Pred4ADC.assignTimBoundsToADnum: false");
      return;
    }
    switch (AD_Ind) {
      case 0:
      FDevices.a[ij.i].a[ij.j].setTimBoundsFunc(new TTimingBoundsFC(this, 
                          new StringBuffer("testAD0")));
      break;
      case 1:
      FDevices.a[ij.i].a[ij.j].setTimBoundsFunc(new TTimingBoundsFC(this,
          new StringBuffer("testAD1")));
      break;
      case 2:
      FDevices.a[ij.i].a[ij.j].setTimBoundsFunc(new TTimingBoundsFC(this,
             new StringBuffer("testAD2")));
      break;
      case 3:
      FDevices.a[ij.i].a[ij.j].setTimBoundsFunc(new TTimingBoundsFC(this,
                          new StringBuffer("testAD3")));
      break;
      case 4:
      FDevices.a[ij.i].a[ij.j].setTimBoundsFunc(new TTimingBoundsFC(this,
          new StringBuffer("testAD4")));
      break;
      default: {
        ErrorAdapter.enqueueError(1312, getNodeNameWithType(),
                "Unsupported ADC instance index: "+String.valueOf(AD_Ind));
      }
              break;
    }
    ij.Destroy();
  }

//timing bounds check for the ADC with the given index
  public boolean test_ADnum(int Ind, final double Val) {
    // Checks one ADC's timing value against its frequency limits, using the arrays set up in
    // initCPUmodel_ADCfreqLimits.
    TPrescalerDevice AdcPrsDev = null;
    long AdcPrscVal = 0L;
    double Val_temp = Val;
    DelphiSystem.Assert(FAdcModelDataDriven, "FAdcModelDataDriven");
    // A timing below 1e-9 in magnitude is taken as 0 and compared as it is, so it passes only when
    // the low limit is 0 or less.
    if (Math.abs(Val_temp) < 1e-9) {
      Val_temp = 0.0;
    } else {
        // With a prescaler device present, the ratio is recomputed from its current value on every
        // call and divided by the multiplier's current value when that is nonzero. The stored
        // result replaces the shared array entry; otherwise the ratio stored at init is used.
        if (F_TotalADConvPrescalerII.a[Ind] > 0) {
          AdcPrsDev = (TPrescalerDevice) FDevices.a[F_TotalADConvPrescalerII.a[Ind]].a[F_TotalADConvPrescalerJJ.a[Ind]];
          F_TotalADConvPrescValues.a[Ind] = AdcPrsDev.getPrescVal();
          if (F_TotalADConvMultiplierII.a[Ind] > 0) {
            AdcPrsDev = (TPrescalerDevice) FDevices.a[F_TotalADConvMultiplierII.a[Ind]].a[F_TotalADConvMultiplierJJ.a[Ind]];
            AdcPrscVal = AdcPrsDev.getPrescVal();
            if (AdcPrscVal != 0) {
              F_TotalADConvPrescValues.a[Ind] = F_TotalADConvPrescValues.a[Ind] / AdcPrscVal;
            }
          }
        }
        // Gives the ADC input frequency in Hz from the internal clock, the timing value and the
        // total ratio, e.g. 8 / 2 * 1e6 * 2 = 8,000,000.
        Val_temp = (getInternalClock() / Val_temp * 1000000.0 * F_TotalADConvPrescValues.a[Ind]);
    }
    // True when the computed frequency lies within the low and high limits, which are rounded to
    // float and widened by 1e-9.
    return !(Val_temp > (float) ((float) FADinputFreqHiLimitsHz.a[Ind] + 1e-9)
         || Val_temp < (float) ((float) FADinputFreqLoLimitsHz.a[Ind] - 1e-9));
  }

//each of ADCs has its index to be used by PE. It will be always the same test_ADnum function
  public boolean testAD0(final double Val) {
    // Each testADn wrapper fixes the array index to the digit in its callback name.
    return test_ADnum(0, Val);
  }

  public boolean testAD1(final double Val) {
    return test_ADnum(1, Val);
  }

  public boolean testAD2(final double Val) {
    return test_ADnum(2, Val);
  }
  
  public boolean testAD3(final double Val) {
    return test_ADnum(3, Val);
  }

  public boolean testAD4(final double Val) {
    return test_ADnum(4, Val);
  }

//callback for data driven ADCmodel
  @Override
  public boolean callByNameTimingBounds(String NAME, double Timing) {
    // Names "testAD0".."testAD4" are handled here only in the data-driven model; any other name,
    // or the non-data-driven model, goes to the inherited handler.
    boolean Result = false;
    if (FAdcModelDataDriven) {
//filter callbacks if DataDriven model is active
      if ("testAD0".contentEquals(NAME)) {
        Result = testAD0(Timing);
      } else {
        if ("testAD1".contentEquals(NAME)) {
          Result = testAD1(Timing);
        } else {
          if ("testAD2".contentEquals(NAME)) {
            Result = testAD2(Timing);
          } else {
            if ("testAD3".contentEquals(NAME)) {
              Result = testAD3(Timing);
            } else {
              if ("testAD4".contentEquals(NAME)) {
                Result = testAD4(Timing);
              } else {
                Result = super.callByNameTimingBounds(NAME, Timing);
              }
            }
          }
        }
      }
    } else {
      Result = super.callByNameTimingBounds(NAME, Timing);
    }
    return Result;
  }

}
