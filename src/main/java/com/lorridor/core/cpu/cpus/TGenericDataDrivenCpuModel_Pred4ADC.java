/*
 * Works out the A/D converter input-frequency limits and total conversion prescalers from the CPU
 * database, then uses them to check timing values for up to four converters.
 * initCPUmodel_ADCfreqLimits lists the ADC devices, sizes a set of parallel per-ADC arrays, reads
 * each converter's low and high limit registers and records where its total prescaler and
 * multiplier devices sit in FDevices. Where both limits are usable, assignTimBoundsToADnum
 * attaches a timing-bounds object naming testADn to the ADC's prescaler device.
 * callByNameTimingBounds later maps that name back to test_ADnum, which turns a timing value into
 * a frequency and checks it against the limits. Destroy releases the arrays so initialization can
 * run again.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.TADinputFreqLimitsHz;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TConstADPrescaler;
import com.lorridor.core.cpumodel.TConstADPrescalerValues;
import com.lorridor.core.cpumodel.TCpuUniversal_GDN;
import com.lorridor.core.cpumodel.TPrescalerDevice;
import com.lorridor.core.cpumodel.TTimingBoundsFC;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

public class TGenericDataDrivenCpuModel_Pred4ADC extends TCpuUniversal_GDN
{
	/**
	 * ADC device names, at most four; the position of a name is the AD_Ind used by every per-ADC
	 * array below and by the testADn methods.
	 */
	public TStringList F_ADCs;
	public TConstADPrescalerValues F_TotalADConvPrescValues;			//actual prescaler value, paired with virtual total prescaler, included also multiplier if present
	public TConstADPrescaler        F_TotalADConvPrescalerII, F_TotalADConvPrescalerJJ;	//device indices of the virtual total prescaler of each ADC instance
	public TConstADPrescaler        F_TotalADConvMultiplierII, F_TotalADConvMultiplierJJ;	//the same (no multiplier -> 0)
	public TADinputFreqLimitsHz		FADinputFreqLoLimitsHz;										//numer of items equal to number of ADC instances
	/**
	 * High limit per ADC, same indexing as the low limits; an entry is 0 when the database has no
	 * matching register.
	 */
	public TADinputFreqLimitsHz		FADinputFreqHiLimitsHz;

        @Override
        public void _init() {
            // Repeat calls return at once, so each constructor can call _init without initializing
            // twice.
            if (_init_called) { return; }
            super._init();
        };

	public TGenericDataDrivenCpuModel_Pred4ADC(@NonNull IComponentReference compRef, @NonNull TPE_Sts sts) {
		super(compRef, sts);
                _init();
	}


	public TGenericDataDrivenCpuModel_Pred4ADC(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) {
            super(cpuRef, PE_Sts, NoBean);
            _init();
	}

	@Override
	public void Destroy()
	{
		// Each owned list is destroyed and set to null, because initCPUmodel_ADCfreqLimits asserts
		// these fields are null before it allocates them again; the base class is released last.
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

	};

	@Override
	public void initCPUmodel_ADCfreqLimits()
	{

		TStringList Specs = null;
		int AD_Ind = 0, LoRegInd = 0, HiRegInd = 0;
		long Val = 0;
		String ADPrsc = "";
		TInt4WijVar ij = null;
		StringBuffer CurADdevName = new StringBuffer();
		TPrescalerDevice TotPrsCnvDev = null;

		// Reset first, so a model with no ADC or no prescaler ends with both single-value limits
		// at zero.
		ADinputFreqLoLimitHz = 0; ADinputFreqHiLimitHz = 0;

		// Every array must be unallocated here, so this runs once per instance, or again only
		// after Destroy.
		DelphiSystem.Assert(F_ADCs == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/1");
		DelphiSystem.Assert(F_TotalADConvPrescValues == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/2");
		DelphiSystem.Assert(F_TotalADConvPrescalerII == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/3.1");
		DelphiSystem.Assert(F_TotalADConvPrescalerJJ == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/4.1");
		DelphiSystem.Assert(F_TotalADConvMultiplierII == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/3.2");
		DelphiSystem.Assert(F_TotalADConvMultiplierJJ == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/4.2");
		DelphiSystem.Assert(FADinputFreqLoLimitsHz == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/5");
		DelphiSystem.Assert(FADinputFreqHiLimitsHz == null, "TGenericDataDrivenCpuModel_Pred4ADC.initCPUmodel/6");

		F_TotalADConvPrescValues = new TConstADPrescalerValues();
		F_TotalADConvPrescalerII = new TConstADPrescaler();
		F_TotalADConvPrescalerJJ = new TConstADPrescaler();
		F_TotalADConvMultiplierII = new TConstADPrescaler();
		F_TotalADConvMultiplierJJ = new TConstADPrescaler();
		
		FADinputFreqLoLimitsHz = new TADinputFreqLimitsHz();
		FADinputFreqHiLimitsHz = new TADinputFreqLimitsHz();

	//Locate AD converter devices in CPU database	
		F_ADCs = getRes(TAnyDevice.CPU_DEVICES_ADconverterDevice, TAnyDevice.EMPTY_DEVICE, null);
		// Only four ADC instances are supported; names beyond the fourth are removed from the end,
		// so the first four found are kept.
		if(F_ADCs.count() > 4)
		{
			Utils_Console.logConsoleError_Internal("ERROR in CPU " + getNodeNameWithType() + ": CPUDB contains more ADC devices that it is supported");
			while(F_ADCs.count() > 4) {F_ADCs.delete(F_ADCs.count()-1);}
		}	
		// All per-ADC arrays get the same length as F_ADCs, which keeps AD_Ind in range for each
		// of them in the loop and in test_ADnum.
		FADinputFreqLoLimitsHz.setLen(F_ADCs.count());
		FADinputFreqHiLimitsHz.setLen(F_ADCs.count());		
		F_TotalADConvPrescalerII.setLen(F_ADCs.count());
		F_TotalADConvPrescalerJJ.setLen(F_ADCs.count());		
		F_TotalADConvMultiplierII.setLen(F_ADCs.count());
		F_TotalADConvMultiplierJJ.setLen(F_ADCs.count());					
		F_TotalADConvPrescValues.setLen(F_ADCs.count());			
	//Prepare Time Bounds functions		
		for( AD_Ind = 0; AD_Ind <=  F_ADCs.count() - 1; AD_Ind++)
		{	
			CurADdevName.setLength(0);
			CurADdevName.append(F_ADCs.get(AD_Ind));
			ADPrsc = getChild(CurADdevName.toString(), TAnyDevice.CPU_DEVICES_ADconverterPrescaler, TAnyDevice.EMPTY_DEVICE);	
			// With no prescaler child, no limits are read and no timing bounds are attached; that
			// ADC's limit entries keep their initial values.
			if(ADPrsc.length() != 0)
			{
			  Specs = getSpecialRegistersByFunction(ADPrsc, true);	
			  try
			  {	
	//get limits of input frequency
				LoRegInd = Specs.indexOfName("ADC_inpfreq_low_limit_Hz");
				HiRegInd = Specs.indexOfName("ADC_inpfreq_high_limit_Hz");	
				// A missing register gives a limit of 0 instead of failing.
				if( LoRegInd >= 0) { Val = SysUtilsReplacement.strToInt64(Specs.getValue(LoRegInd)); } else { Val = 0; }
				FADinputFreqLoLimitsHz.a[AD_Ind] = Val;
				if( HiRegInd >= 0) { Val = SysUtilsReplacement.strToInt64(Specs.getValue(HiRegInd)); } else { Val = 0; }			
				FADinputFreqHiLimitsHz.a[AD_Ind] = Val;
			  }	
			  finally 
			  {
				// Runs even if parsing a register value throws, so the register list is always
				// released.
				Specs.Destroy(); Specs = null;
			  }	
	//set timing bounds, if defined
			  if(AD_Ind == 0) { ADinputFreqLoLimitHz = FADinputFreqLoLimitsHz.a [AD_Ind]; ADinputFreqHiLimitHz = FADinputFreqHiLimitsHz.a [AD_Ind]; };
			  // Bounds are attached only when low < high; if both registers are missing, 0 < 0 is
			  // false and the ADC is left unchecked.
			  if(FADinputFreqLoLimitsHz.a[AD_Ind] < FADinputFreqHiLimitsHz.a[AD_Ind])
			  {
				assignTimBoundsToADnum(AD_Ind, ADPrsc);
			  }	
			}	
	//find AD total conversion prescaler and multiplier (output is prescaler / multiplier)
			ij = new TInt4WijVar();	
			// Device indices are kept so test_ADnum can re-read a non-fixed prescaler; a fixed
			// nonzero value is stored now as the starting value.
			if(search("virtual_" + CurADdevName.toString() + "_TotalConversionPrescaler", ij))
			{
				F_TotalADConvPrescalerII.a[AD_Ind] = ij.i; F_TotalADConvPrescalerJJ.a[AD_Ind] = ij.j;
				TotPrsCnvDev = (TPrescalerDevice) FDevices.a [ij.i].a [ij.j];	
				if((TotPrsCnvDev.isFixed()) && (TotPrsCnvDev.getFixedVal() != 0)){ 
					F_TotalADConvPrescValues.a[AD_Ind] = TotPrsCnvDev.getFixedVal() ; 
				};	
			}
			else 
			{
				// Index 0 marks the prescaler as absent, and test_ADnum then keeps using the
				// stored value 17.0.
				F_TotalADConvPrescalerII.a[AD_Ind] = 0; F_TotalADConvPrescalerJJ.a[AD_Ind] = 0; F_TotalADConvPrescValues.a[AD_Ind] = 17.0;
				if(PEDebug.isFSLdebug()) {Utils_Console.logConsoleError_Internal(("ERROR in " + getCpuDatabaseName() + ": CPU-DB contains A/D device \"" + CurADdevName.toString() + "\" and does not contain constant prescaler ") + "virtual_" + CurADdevName.toString() + "_TotalConversionPrescaler");};
			}	
			if(search("virtual_" + CurADdevName.toString() + "_TotalConversionMultiplier", ij))
			{
				F_TotalADConvMultiplierII.a[AD_Ind] = ij.i; F_TotalADConvMultiplierJJ.a[AD_Ind] = ij.j;
				TotPrsCnvDev = (TPrescalerDevice) FDevices.a [ij.i].a [ij.j];	
				if((TotPrsCnvDev.isFixed()) && (TotPrsCnvDev.getFixedVal() != 0)){ 
					// The stored value becomes prescaler divided by multiplier, e.g. a fixed
					// prescaler of 12 and a fixed multiplier of 2 give 6.
					F_TotalADConvPrescValues.a[AD_Ind] = F_TotalADConvPrescValues.a[AD_Ind] / TotPrsCnvDev.getFixedVal() ; 
				};	
			}
			else 
			{
	//It is not mandatory in the CPU database, default is 1 = no multiplier
				F_TotalADConvMultiplierII.a[AD_Ind] = 0; F_TotalADConvMultiplierJJ.a[AD_Ind] = 0;
			}	
			// A new index pair is made for each ADC and released at the end of its iteration.
			ij.Destroy();	
		}	

	}
	
	@Override
	public boolean isAdcTotalConversionPrescaler(String PrescName)
	{
		boolean Result = false;
		int AD_Ind = 0;
		Result = false;
		// Names no longer than the bare prefix plus suffix cannot contain an ADC name; before
		// initialization, or with no ADCs, the result is false.
		if(PrescName.length() > ("virtual_".length() + "_TotalConversionPrescaler".length()) && (F_ADCs != null && F_ADCs.count() > 0))
		{
			if(PrescName.startsWith("virtual_"))
			{	
				// A name matches if it is either the total prescaler or the total multiplier of
				// any listed ADC.
				for(AD_Ind = F_ADCs.count() - 1; AD_Ind >= 0; --AD_Ind) {
					if((PrescName.contentEquals(new StringBuffer("virtual_") .append( F_ADCs.get(AD_Ind)).append( "_TotalConversionPrescaler" )))) 
					{
						return true;
					}
					if((PrescName.contentEquals(new StringBuffer("virtual_") .append( F_ADCs.get(AD_Ind)).append( "_TotalConversionMultiplier" )))) 
					{
						return true;
					}	
				}	
			}	
		}	
		return Result;
	}
	
	public void assignTimBoundsToADnum(int AD_Ind, String ADPrescaler)
	{
		TInt4WijVar ij = new TInt4WijVar();	
		// If the prescaler device is not found, an assertion is raised and no bounds function is
		// attached.
		if(! search(ADPrescaler, ij) ) 
		{
			ij.Destroy(); DelphiSystem.Assert(false, "TGenericDataDrivenCpuModel_Pred4ADC.assignTimBoundsToADnum: false");
				return;
		}
		// The case picks the method name that callByNameTimingBounds later resolves, so index n
		// must pair with testADn.
		switch(AD_Ind)	{ 
			case 0 : 
				FDevices.a[ij.i].a[ij.j].setTimBoundsFunc( new TTimingBoundsFC(this, new StringBuffer("testAD0"))); 
				
				break;
			case 1 : 	
				FDevices.a  [ij.i].a[ij.j].setTimBoundsFunc( new TTimingBoundsFC(this, new StringBuffer("testAD1"))); 
				
				break;
			case 2 : 	
				FDevices.a  [ij.i].a[ij.j].setTimBoundsFunc( new TTimingBoundsFC(this, new StringBuffer("testAD2"))); 
				
				break;
			case 3 : 	
				FDevices.a[ij.i].a[ij.j].setTimBoundsFunc( new TTimingBoundsFC(this, new StringBuffer("testAD3"))); 
				
				break;
			case 4 : 
				FDevices.a[ij.i] .a [ij.j] .setTimBoundsFunc( new TTimingBoundsFC(this, new StringBuffer("testAD4"))); 
				
				break;
			default: 
				ErrorAdapter.enqueueError(1312, getNodeNameWithType(), "Unsupported ADC instance index: " + String.valueOf(AD_Ind));
				break;
		}					
		ij.Destroy();
	}
	
	public boolean test_ADnum(int Ind, double Val)
	{
		TPrescalerDevice AdcPrsDev = null; long AdcPrscVal = 0;			
		// A value near zero means an unknown frequency: no conversion is done and the result only
		// tells whether 0 lies within the limits, which holds when the low limit is 0 or less.
		if(Math.abs(Val) < 1e-9) { Val = 0; }	
	//0 = unknown freq value
		else	
		{	
	//value of the total conversion prescaler should be nonzero here
			if(F_TotalADConvPrescalerII.a[Ind] > 0) 
			{
				AdcPrsDev = (TPrescalerDevice) FDevices.a[F_TotalADConvPrescalerII.a[Ind]] .a [F_TotalADConvPrescalerJJ.a[Ind]];
				F_TotalADConvPrescValues.a[Ind] = AdcPrsDev.getPrescVal();
				if(F_TotalADConvMultiplierII.a[Ind] > 0) 
				{
					AdcPrsDev = (TPrescalerDevice) FDevices.a[F_TotalADConvMultiplierII.a[Ind]] .a [F_TotalADConvMultiplierJJ.a[Ind]];
					AdcPrscVal = AdcPrsDev.getPrescVal();
					// A zero multiplier value is skipped, leaving the prescaler value undivided.
					if(AdcPrscVal != 0) {F_TotalADConvPrescValues.a[Ind] = F_TotalADConvPrescValues.a[Ind] / AdcPrscVal; };
				}	
			}	
			// Example: an internal clock of 8 and Val of 2 give 8 / 2 * 1E6 = 4E6, and a total
			// prescaler of 4 makes 1.6E7, which is then checked against the limits.
			Val = (getInternalClock() / Val * 1E6) * F_TotalADConvPrescValues.a[Ind];
		}	
		// The bounds are widened by 1e-9 and cast to float before comparing, so a value equal to
		// either limit passes.
		return !(Val > (float) ((float) FADinputFreqHiLimitsHz.a[Ind] + 1e-9) || (Val < (float) ((float) FADinputFreqLoLimitsHz.a[Ind] - 1e-9)));
		
	}

	public boolean testAD0(double Val)
	{
		return test_ADnum(0, Val);
	}
	
	public boolean testAD1(double Val)
	{
		return test_ADnum(1, Val);
	}
	
	public boolean testAD2(double Val)
	{
		return test_ADnum(2, Val);		
	}
	
	public boolean testAD3(double Val)
	{
		return test_ADnum(3, Val);		
	}
	
	public boolean testAD4(double Val)
	{
		return test_ADnum(4, Val);
	}
	
	@Override
	public boolean callByNameTimingBounds(String NAME, double Timing)
	{
		boolean Result = false;
			Result = false;
			// Each testADn name comes from assignTimBoundsToADnum; any other name goes to the base
			// class.
			if("testAD0".contentEquals(NAME)) {
				Result = testAD0 (Timing);
			} 
			else if("testAD1".contentEquals(NAME)) {
				Result = testAD1 (Timing);
			} 
			else if("testAD2".contentEquals(NAME)) {
				Result = testAD2 (Timing);
			} 
			else if("testAD3".contentEquals(NAME)) {
				Result = testAD3 (Timing);
			} 
			else if("testAD4".contentEquals(NAME)) {
				Result = testAD4 (Timing);
			} 
			else {
				Result = super.callByNameTimingBounds(NAME, Timing);
			}
		return Result;
	};
	


}
