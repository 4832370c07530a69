/*
 * Keeps a static registry of processor and internal device component kinds, keyed by TCompEnum
 * ordinals, and builds processor model objects from it by reflection. initializeModule fills the
 * COMP_ID_INFOS table once, with names, icons and model class names, and also fills the hint and
 * type-label arrays. CompClsReg_initialization marks every CPU entry absent and creates the
 * DataDrivenCpus list, which maps component names to model classes. registerDataDrivenCpu adds to
 * that list, enableLinkedDataDrivenComponentModels marks the matching CPU entries present, and
 * findCpuByName resolves a name through the list to a TCompEnum value. createCPU builds a TCpu
 * only for a name resolved this way whose entry is present, so the expected order is
 * initializeModule, initialization, registrations, enabling, then creation.
 */
package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.CpuCnct;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpu.cpus.MQorIQ;
import com.lorridor.core.cpu.cpus.Mhcs12;
import com.lorridor.core.cpu.cpus.ModelCpuDataDriven;
import com.lorridor.core.cpu.cpus.mhcs12_pred;
import com.lorridor.core.cpu.cpus.test.Model;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.lang.reflect.Constructor;
import java.util.EnumSet;

import mhc.runtime.pas.SYSTEM;

public class CompClsReg {

	/**
	 * Kind of a component, used as the index into DevTypes, which holds one display label per
	 * value.
	 */
	public enum TBeanType {
		ctCPUBEAN,
		ctBEAN,
		ctCPUTEMPLATE,
		ctDEVTEMPLATE,
		ctUNKNOWN;

		/**
		 * next() on the last value and prev() on the first step outside the values() array and
		 * throw ArrayIndexOutOfBoundsException. The isLss/isLeq/isGtr/isGeq helpers accept any
		 * enum and compare ordinals alone, so they answer by position even across enum types. The
		 * other enums here repeat the same helpers.
		 */
		public TBeanType next(){ return TBeanType.values()[this.ordinal() + 1];}
		public TBeanType prev(){ return TBeanType.values()[this.ordinal() - 1];}
		public static TBeanType first() {return values()[0]; }
		public static TBeanType last() { return values()[values().length-1]; }
		public boolean isLssThan(Enum<?> X) { if( this.ordinal() < X.ordinal() ) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if( this.ordinal() <= X.ordinal() ) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if( this.ordinal() > X.ordinal() ) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if( this.ordinal() >= X.ordinal() ) return true; else return false; }
	}

	/**
	 * The ordinals fall into bands that the code depends on: 0-8 data-driven model classes, 9 a
	 * separator, 10-17 compiled-in processor classes, 18 devBEAN, and 19-29 internal devices
	 * ending with devUNSUPPORTED. The same ordinals index COMP_ID_INFOS and CompPresent, and
	 * INTERNAL_DEV_HINTS after subtracting devVCC's ordinal, so inserting a value shifts every
	 * table.
	 */
	public enum TCompEnum {
		// NOTE: Conversion of enums to/from ordinal are reflected by uses of valueOf(x), values() and x.ordinal().
		// Therefore, the order of this enum must not be changed without correction of these uses.
		cpuDATA_DRIVEN_GENERIC,                         //First data-driven
		cpuDATA_DRIVEN_QORIQ,
		cpuDATA_DRIVEN_PIONEER,
		cpuDATA_DRIVEN_COLDFIREPLUS,
		cpuDATA_DRIVEN_HCS12_CMPU,
		cpuDATA_DRIVEN_HCS12,
		cpuDATA_DRIVEN_MCF,
		cpuDATA_DRIVEN_MCF_PLL,
		cpuDATA_DRIVEN_MCF_VCXOOUT,
	
		cpuPHANTOM_DERIVATIVE,                          //Separates data-driven models from the following compiled-in CPUs
		cpuS12C_E,
		cpuS12D_256,
		cpuS12HAHY,
		cpuS12HZ,
		cpuS12P128,
		cpuS12UF32,
		cpuMCF_PLL,
		cpuMCF_PLL_VCXOOUT_CPU,
	
		devBEAN,                                        //First beans
		devVCC,                                         //Power supply
		devGND,                                         //Ground
		devNIC,                                         //not connected
		devADDR_BUS,                                    //Address bus
		devDATA_BUS,                                    //Data Bus
		devADR_DAT_BUS,                                 //Address and data bus
		devCHIP_SEL,                                    //Chip select
		devCTRL_BUS,                                    //Control Bus
		devUSER,                                        //Peripheral is allocated by non-specified device
		devOTHER,                                       //Other pin or other device
		devUNSUPPORTED;                                 //Protects against not elaborated components

		public TCompEnum next(){ return TCompEnum.values()[this.ordinal() + 1];}
		public TCompEnum prev(){ return TCompEnum.values()[this.ordinal() - 1];}
		@NonNull public static TCompEnum first() {return values()[0]; }
		public static TCompEnum last() { return values()[values().length-1]; }
		public boolean isLssThan(Enum<?> X) { if( this.ordinal() < X.ordinal() ) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if( this.ordinal() <= X.ordinal() ) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if( this.ordinal() > X.ordinal() ) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if( this.ordinal() >= X.ordinal() ) return true; else return false; }
	}

	/**
	 * Marks whether a processor entry may be used. CompClsReg_initialization sets every CPU entry
	 * to cpNO, and enableLinkedDataDrivenComponentModels turns linked entries to cpYES, which
	 * createCPU and isItSupportedProcessorComponent both require.
	 */
	public enum TCompPresent {
		cpNO,
		cpYES;

		public TCompPresent next(){ return TCompPresent.values()[this.ordinal() + 1];}
		public TCompPresent prev(){ return TCompPresent.values()[this.ordinal() - 1];}
		public static TCompPresent first() {return values()[0]; }
		public static TCompPresent last() { return values()[values().length-1]; }
		public boolean isLssThan(Enum<?> X) { if( this.ordinal() < X.ordinal() ) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if( this.ordinal() <= X.ordinal() ) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if( this.ordinal() > X.ordinal() ) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if( this.ordinal() >= X.ordinal() ) return true; else return false; }
	}

  /**
   * Steers createCPU: ccmBASIC_INFO_ONLY picks the three-argument constructor and skips model
   * initialization, ccmCREATE_CLONE_SRC sets disableClones before do_initCPUmodel, and ccmDEFAULT
   * and ccmFORCE_CPU_MODEL take the same path in this class.
   */
  public enum TCreateCpuMode {
    ccmBASIC_INFO_ONLY,
    ccmDEFAULT,
    ccmFORCE_CPU_MODEL,
    ccmCREATE_CLONE_SRC;

		public TCreateCpuMode next(){ return TCreateCpuMode.values()[this.ordinal() + 1];}
		public TCreateCpuMode prev(){ return TCreateCpuMode.values()[this.ordinal() - 1];}
		public static TCreateCpuMode first() {return values()[0]; }
		public static TCreateCpuMode last() { return values()[values().length-1]; }
		public boolean isLssThan(Enum<?> X) { if( this.ordinal() < X.ordinal() ) return true; else return false; }
		public boolean isLeqThan(Enum<?> X) { if( this.ordinal() <= X.ordinal() ) return true; else return false; }
		public boolean isGtrThan(Enum<?> X) { if( this.ordinal() > X.ordinal() ) return true; else return false; }
		public boolean isGeqThan(Enum<?> X) { if( this.ordinal() >= X.ordinal() ) return true; else return false; }
	}


	/**
	 * Set on the first initializeModule call, so any later or nested call returns at once.
	 */
	static boolean CompClsReg_loaded = false;
	/**
	 * cpuFRST is ordinal 0, cpuDATA_DRIVEN_GENERIC, so the CPU range cpuFRST..cpuLAST (0-17)
	 * covers the data-driven entries, the separator and the compiled-in entries.
	 */
	public static final @NonNull TCompEnum cpuFRST = TCompEnum.first();                // First CPU component
	public static final @NonNull TCompEnum cpuLAST = TCompEnum.cpuMCF_PLL_VCXOOUT_CPU; // Last CPU component
    
	/**
	 * compINTERNAL (devVCC, 19) is the base for the INTERNAL_DEV_HINTS offsets and the point where
	 * getCompEnumId starts scanning device names. devFRST (devBEAN, 18) sits just before it and is
	 * outside that scan.
	 */
	public static final @NonNull TCompEnum compINTERNAL = TCompEnum.devVCC;        // Internal components
	public static final @NonNull TCompEnum devFRST = TCompEnum.devBEAN;                // First internal component
	public static final @NonNull TCompEnum compLAST = TCompEnum.devUNSUPPORTED;        // Last internal component
	//******************************************************************************************************
	// This table defines components supported in the current version of CPU package.
    //******************************************************************************************************
	public static TCompPresent[] CompPresent = new TCompPresent[ 144 ];
	/**
	 * Stored as the CompName of devUNSUPPORTED, so getCompEnumId maps exactly this text back to
	 * devUNSUPPORTED.
	 */
	public static final @NonNull String UNSUPPORTED_BEAN_NAME = "@ Unsupported Component @";
	public static final @NonNull String UNINSTALLED_COMPONENT_HINT = "The component is not installed in this version of Processor Expert";
	public static final @NonNull String UNINSTALLED_PROCESSOR_COMPONENT_HINT = "The processor component is not installed in this version of Processor Expert";
	
	/**
	 * Sorted list of "ComponentName=ModelClassName" entries. It is null before
	 * CompClsReg_initialization and after CompClsReg_finalization, and findCpuByName then returns
	 * devOTHER.
	 */
	static TStringList DataDrivenCpus; //registered data-driven CPU component names and their class names

    //******************************************************************************************************
	// This table defines derivatives supported in the current version
	//******************************************************************************************************
	static TCompIdInfo[] COMP_ID_INFOS = new TCompIdInfo[TCompEnum.values().length];


	//*****************************************************************************************
	// Method retrieves ID of CPU component by component name
	//
	// If parameter "Name" is found to be a name of valid CPU (compiled-in or data-driven),
	// it is modified to contain Component Name as it is registered.
	// 
	// Result:
	//    The value of type TCompEnum and
	//  * cpuFRST..cpuLAST if name is found to be a name of compiled-in or data-driven CPU
	//  * devOTHER if name is not found to be a name of any CPU
	//*****************************************************************************************

	public static TCompEnum findCpuByName_AndRetCaseSensName(StringBuffer CompName)
	{
		TCompEnum Result;
		int /* FAST */ Ind;
		int /* FAST */ Iter, Low, High;
		String delphiCls;

		if( DataDrivenCpus == null )
			return TCompEnum.devOTHER;
			
		// Only registered names resolve. COMP_ID_INFOS names are never consulted here, so a
		// compiled-in CPU is found only when its name has been registered with its class.
		Ind = DataDrivenCpus.findName( CompName.toString() );
		if( Ind >= 0 )
		{
			delphiCls = DataDrivenCpus.getValue(Ind);
			// Get index of the class CompName is based on
			// Search only among data-drivens
			Result = TCompEnum.cpuDATA_DRIVEN_GENERIC;
			// The do-while stops once Result reaches cpuPHANTOM_DERIVATIVE, so only ordinals 0-8
			// are compared and the separator is skipped. Class names are compared ignoring case.
			// Example: an entry "DerivA=THCS12DataDrivenCpuModel" matches at ordinal 5 and returns
			// cpuDATA_DRIVEN_HCS12.
			do
			{
				if( delphiCls.equalsIgnoreCase( COMP_ID_INFOS[Result.ordinal()].ClsName ) )
				{
					// The caller's buffer is overwritten with the name as stored in the list,
					// which is how the registered spelling is handed back through the parameter.
					CompName.setLength(0);
					CompName.append( DataDrivenCpus.getName(Ind) );
					return Result;
				}
				Result = Result.next();
			}while( ! Result.isGeqThan(TCompEnum.cpuPHANTOM_DERIVATIVE) );
			// Next the compiled-in band 10-17 is searched, so a registration may also point at a
			// compiled-in model class such as TMCF_PLL.
			Low = TCompEnum.cpuPHANTOM_DERIVATIVE.ordinal()+1;
			High = CompClsReg.cpuLAST.ordinal() ;
			for( Iter = Low; Iter <= High; Iter++)
				if( delphiCls.equalsIgnoreCase( COMP_ID_INFOS[Iter].ClsName ) )
				{
					Result = TCompEnum.values()[Iter];
					CompName.setLength(0);
					CompName.append( DataDrivenCpus.getName(Ind) );
					return Result;
				}
			// A registered class that matches no entry in either band is reported through
			// DelphiSystem.Assert; if that call returns, the name resolves to devOTHER.
			DelphiSystem.Assert( false, "CPU class not supported: \"" +
				delphiCls + "\" for CPU \"" + CompName + '\"' );
		}
		return TCompEnum.devOTHER;
	}

	/**
	 * Lookup that passes a throwaway buffer, so the stored spelling is discarded.
	 */
	public static TCompEnum findCpuByName(String componentName)
	{
		return findCpuByName_AndRetCaseSensName(new StringBuffer(componentName));
	}

	public static boolean isItProcessorComponent(@NonNull String componentName)
	{
		// True for any registered name whose class resolves, whether its CompPresent entry is
		// cpYES or not.
		return !findCpuByName(componentName).equals(TCompEnum.devOTHER);
	}

	public static boolean isItSupportedProcessorComponent(@NonNull String componentName)
	{
        TCompEnum cpuEnum;
        // This also requires the entry to be cpYES. CompPresent is read without a null check, so
        // CompClsReg_initialization must already have filled CPU slots 0-17.
        cpuEnum = findCpuByName( componentName );
        if ( cpuEnum.equals(TCompEnum.devOTHER) ) return false;
        if ( CompPresent[cpuEnum.ordinal()].equals(TCompPresent.cpNO) ) return false;
      	return true;
	}

	/**
	 * Processor names are resolved through DataDrivenCpus first. Otherwise internal device names
	 * are matched exactly and case-sensitively against COMP_ID_INFOS from devVCC to
	 * devUNSUPPORTED, and any other name, "DEVNEW" included, yields devBEAN. Example: "GND" gives
	 * devGND, while an unregistered "gnd" gives devBEAN.
	 */
	public static TCompEnum getCompEnumId(String CompName)
	{
		TCompEnum Result;

		Result = CompClsReg.findCpuByName( CompName );
		if( Result == TCompEnum.devOTHER )
		{
			// The loop leaves by return on a match, or by break after testing devUNSUPPORTED.
			// Every entry from 19 to 29 receives a CompName in initializeModule, so contentEquals
			// is called on a set name.
			for( Result = compINTERNAL;; Result = Result.next() )
				if( COMP_ID_INFOS[Result.ordinal()].CompName.contentEquals( CompName) )
					return Result;
				else
					if( Result == TCompEnum.devUNSUPPORTED )
						break;
			Result = TCompEnum.devBEAN;
		}
		return Result;
	}
 
	//******************************************************************************************************
    // Function returns name of component id. Note: the function fails if component is data-driven.
    //******************************************************************************************************
    public 
	@NonNull
	static 
	String getCompName(TCompEnum CompId)
    {
		// The test spans ordinals 0 through cpuLAST, so every processor id, compiled-in ones
		// included, takes this branch and gets an empty string if the Assert returns.
		if( CompId.isGeqThan(TCompEnum.cpuDATA_DRIVEN_GENERIC ) && CompId.isLeqThan(cpuLAST) )
		{
		  DelphiSystem.Assert(false, "getCompName is not supported for data-driven CPU model");
		  return "";
		}

		// For device ids the name comes from COMP_ID_INFOS, so initializeModule must have run
		// first; for example devVCC yields "VCC".
		String result = COMP_ID_INFOS[CompId.ordinal()].CompName;
		assert(result!=null);
		return result;
    }
   
    /**
     * Ten slots covering devVCC through devOTHER, indexed by the id's ordinal minus compINTERNAL's
     * ordinal.
     */
    static @NonNull String[] INTERNAL_DEV_HINTS = new String[ 10 ];
    
	public static @NonNull String getDefaultCompHint(TCompEnum CompId)
	{
    // Every processor id, 0 through 17, returns this fixed text.
    if( CompId.isGeqThan(TCompEnum.cpuDATA_DRIVEN_GENERIC) && CompId.isLeqThan(cpuLAST) )
      return "Generic data-driver CPU model";

    if( CompId.isGeqThan(CompClsReg.cpuFRST) && CompId.isLssThan(TCompEnum.cpuDATA_DRIVEN_GENERIC) )
    {
      return String.valueOf(COMP_ID_INFOS[CompId.ordinal()].CompName) + " derivative";
    }

    // Handled before the offset lookup because devUNSUPPORTED's offset, 29 - 19 = 10, lies past
    // the ten-slot INTERNAL_DEV_HINTS array.
    if( CompId == TCompEnum.devUNSUPPORTED )
      return UNINSTALLED_COMPONENT_HINT;

    if( CompId.isGtrThan( compINTERNAL ))
    {
      // The slot is the ordinal minus 19. Example: devGND (20) reads slot 1, "Ground", and
      // devOTHER (28) reads slot 9.
      @NonNull String hint = INTERNAL_DEV_HINTS[CompId.ordinal() - compINTERNAL.ordinal()];
      assert(hint!=null);
      return hint;
    }

    // devBEAN, which comes before compINTERNAL, ends up here.
    return "";
	}

	public static int getDefaultCompIcon(TCompEnum CompId)
	{
		// Returns the stored icon number without a range check. Icons are assigned in
		// initializeModule, and every processor entry holds 62.
		return COMP_ID_INFOS[ CompId.ordinal() ].Icon;
	}

    
	// Values are filled in initializeModule, so only during run-time (not compile-time)
	static String[] DevTypes = new String[TBeanType.values().length];


	//*****************************************************************************************
	// Function for instantiation of CPU component according to it's ID.
	//
	// Result: TCpu object if instantiated successfully or null elsewhere.
	//*****************************************************************************************
	public static @Nullable TCpu createCPU(@NonNull IComponentReference compRef, boolean scriptCheckingDisabled,
			TCreateCpuMode creationMode, TPE_Sts peSts)
	{
		TCpu Result = null;
		// ErrStr is handed to do_initCPUmodel.
		StringBuffer ErrStr = new StringBuffer();
		StringBuffer Message = new StringBuffer();
		boolean InitFailed = false;
		// Non-processor and unsupported references return null before any lookup or change to the
		// error adapter.
		if(!compRef.isProcessor()) return null;
		if(compRef.isUnsupported()) return null;
					
		// The name must resolve through DataDrivenCpus into 0-17 and be marked cpYES; devOTHER
		// (28) fails the range test.
		TCompEnum CompId = findCpuByName(compRef.getName());
		if( CompId.isLssThan(CompClsReg.cpuFRST) ||
			CompId.isGtrThan(CompClsReg.cpuLAST) )
				return null;

		if( CompPresent[CompId.ordinal()] != CompClsReg.TCompPresent.cpYES )
			return null;
			
		try
		{
			// Error reporting stays off for the whole creation and is switched back on after the
			// catch, on both the success path and the exception path.
			peSts.ErrAdapter.setErrorsEnabled(false);
	
			// An empty class name skips construction and leaves Result null; outside basic-info
			// mode, that leads to the exception thrown further down.
			if( COMP_ID_INFOS[CompId.ordinal()].ClsName.length() != 0  )
                if( creationMode == CompClsReg.TCreateCpuMode.ccmBASIC_INFO_ONLY )
                {
                    // Constructor with the extra int argument sets just basic properties
                    try 
                    {
                        // The class is loaded by prefixing the registered ClsName with the cpus
                        // package, so "TMCF_PLL" becomes com.lorridor.core.cpu.cpus.TMCF_PLL. The
                        // unchecked cast assumes the class extends TCpu.
                        Class<TCpu> cpuClass = (Class<TCpu>) Class.forName( "com.lorridor.core.cpu.cpus." + COMP_ID_INFOS[CompId.ordinal()].ClsName );	
                        Constructor<TCpu> construct = cpuClass.getConstructor(IComponentReference.class, TPE_Sts.class, int.class);
                        // The extra int argument 1 selects the constructor that sets only basic
                        // properties. Any reflection or constructor failure leaves Result null and
                        // is only logged.
                        Result = construct.newInstance(compRef, peSts, 1);
                    } catch( Exception e ) 
                    {
                        Result = null;
                        Utils_Console.logConsoleError_Internal("The following processor class is not supported: " + 
                             COMP_ID_INFOS[CompId.ordinal()].ClsName);
                    }
                    
                }
                else
                {
                    // IMPORTANT: The classes created in this way must define a public constructor with the same arguments as constructor of 'TCpu'.
                    try
                    {
                        Class<TCpu> cpuClass = (Class<TCpu>) Class.forName( "com.lorridor.core.cpu.cpus." + COMP_ID_INFOS[CompId.ordinal()].ClsName );	
                        Constructor<TCpu> construct = cpuClass.getConstructor(IComponentReference.class, TPE_Sts.class);
                        Result = construct.newInstance(compRef, peSts);
                    } catch( Exception e )
                    {
                        Result = null;
                        Utils_Console.logConsoleError("Failed to create processor component: " + compRef.toString() + " with exception: " + e.getLocalizedMessage());
                    }
                    if (Result == null)
                        InitFailed = true;
                    else
                    {
                        // disableClones is set before do_initCPUmodel runs, so it is already in
                        // place during model initialization.
                        if (creationMode == TCreateCpuMode.ccmCREATE_CLONE_SRC) Result.disableClones = true;
                        // A false return from do_initCPUmodel marks the model as failed.
                        InitFailed = !Result.do_initCPUmodel( ErrStr);
                    }
                    if( InitFailed )
                    {
                        // Switching to basic-info mode after a failed construction or init makes
                        // the null check below return null quietly instead of throwing.
                        creationMode = TCreateCpuMode.ccmBASIC_INFO_ONLY;
                        try
                        {
                            // The partly built model is destroyed, and a failure inside Destroy is
                            // only printed for debugging.
                            if( Result != null )
                                Result.Destroy();
                        }catch( Exception _e ) { PEDebug.printStackTraceForDebug(_e); };
                        Result = null;
                    }
            }
                
			if( Result == null )
			{
				// Result is null here in non-basic mode only when ClsName was empty. The exception
				// thrown here is caught below and logged.
				if( creationMode != TCreateCpuMode.ccmBASIC_INFO_ONLY )
					throw ExceptionDelphi.Create( "Error during creating Processor Component" );
			}
			else //result<>nil
			{
				// The script-checking flag is applied in every mode, but initComp runs only for a
				// fully initialized model, and it receives peSts.CnfAssignBeanNameToPrph.
				if( scriptCheckingDisabled )
					Result.ScriptCheckingDisabled = true;

				if( creationMode != TCreateCpuMode.ccmBASIC_INFO_ONLY )
					Result.initComp( peSts.CnfAssignBeanNameToPrph );
			}
		}
		catch( Exception E)
		{
			// Logging is skipped in basic-info mode. In every mode, any model already built is
			// destroyed and null is returned.
			if( creationMode != TCreateCpuMode.ccmBASIC_INFO_ONLY )
			{
				Message.setLength(0);
				Message.append(E.getMessage());
				Utils_Console.logConsole_Internal("Failed to create processor component "+ '\"' + compRef.toString() + '\"'+". " + Message.toString() );
				PEDebug.printStackTraceForDebug(E);
			}

			try
			{
				if( Result != null )
					Result.Destroy();
			}catch(Exception _e2 ) { PEDebug.printStackTraceForDebug(_e2); }
			Result = null;
		}
		peSts.ErrAdapter.setErrorsEnabled(true);
		return Result;
	}
 

	//******************************************************************************************************
	// Below are procedures for handling of data-driven CPUs
	//******************************************************************************************************


	//*************************************************************************************************
     // The function compares 'CpuModelClass' with class names of all supported CPU models
     // defined in 'TCompEnum'. The function returns TRUE if 'CpuModelClass' is found to be contained
     // in supported CPU model class names list.
     //*************************************************************************************************
    private static boolean isCpuModelClassSupported( @NonNull String cpuModelClass)
    {
        int cpuIndex;

        // Scans ordinals 17 down to 0 with case-sensitive equals, unlike the case-insensitive
        // match in findCpuByName, so a registration must spell the class exactly as it appears in
        // COMP_ID_INFOS.
        for (cpuIndex=CompClsReg.cpuLAST.ordinal(); cpuIndex>=CompClsReg.cpuFRST.ordinal(); cpuIndex--)
        {
 			if( cpuModelClass.equals( COMP_ID_INFOS[cpuIndex].ClsName ) )
            return true;
        }
        return false;
    }

	//*************************************************************************************************
	// Method registers a data-driven class which must be supported by service
	//
	// Parameters:
	//   CpuComponent  - name of Cpu Component (derivative)
	//   CpuModelClass - name of CPU model implementation class (supported by service)
	//*************************************************************************************************
	public static void registerDataDrivenCpu( @NonNull String CpuComponent,
		                @NonNull String CpuModelClass )
	{
    // An unknown class is logged and dropped without touching the list.
    if( ! isCpuModelClassSupported(CpuModelClass) )
    {
      Utils_Console.logConsoleError_Internal("The following processor is no more supported in PEx-Service: " + CpuComponent + '/' + CpuModelClass);
      return;
    }
		// Requires CompClsReg_initialization to have created the list.
		DelphiSystem.Assert( DataDrivenCpus != null, "registerDataDrivenCpu: (DataDrivenCpus <> nil)" );
		int Ind = DataDrivenCpus.findName( CpuComponent );
		// Registering a name again with the same class, ignoring case, does nothing; registering
		// it with a different class throws.
		if( Ind >= 0 )
		{
			if( ! DataDrivenCpus.getValue(Ind).equalsIgnoreCase(CpuModelClass) )
				throw ExceptionDelphi.Create( "Duplicated processor component data-driven class assignment: " + CpuComponent );
			//else no warning about registering the same class repeatedly
		}
		else
		{
			// The entry must be added before the check, because isItProcessorComponent resolves
			// names only through DataDrivenCpus. If the name does not resolve, the entry is
			// removed again using the index that add returned.
			Ind = DataDrivenCpus.add( CpuComponent + '=' + CpuModelClass );
			if( ! isItProcessorComponent( CpuComponent) )
			{
				Utils_Console.logConsole_Internal("Invalid processor component data-driven model: " +
				 CpuModelClass );
				DataDrivenCpus.delete(Ind);
			}
		}
	}

	/**
	 * Returns a new list owned by the caller, with the registered names in reverse of their sorted
	 * order. The list is empty when DataDrivenCpus is null.
	 */
	public static TStringList getDataDrivenCpuComponents()
	{
		TStringList Result;
		int Ind;
		Result = new TStringList();
		if( DataDrivenCpus!=null )
		{
			for( Ind = DataDrivenCpus.count()-1; Ind>=0; Ind--)
				Result.add( DataDrivenCpus.getName(Ind) );
			return Result;
		}
		else
			return Result;
	}

	//**********************************************************************
	// Enable all derivatives having a registered data driven model
	//**********************************************************************
	public static void enableLinkedDataDrivenComponentModels()
	{
		TCompEnum CE;
		int Ind;
		if( DataDrivenCpus!=null )
		{
			for( Ind = DataDrivenCpus.count()-1; Ind>=0; Ind--)
			{
				// Entries are only turned on: each registered name that resolves marks its CPU
				// slot cpYES, and nothing here sets a slot back to cpNO. Two names sharing one
				// model class mark the same slot.
				CE = findCpuByName( DataDrivenCpus.getName(Ind) );
				if( CE != TCompEnum.devOTHER )
					if( CompPresent[CE.ordinal()] == TCompPresent.cpNO )
						CompPresent[CE.ordinal()] = TCompPresent.cpYES;
			}
		}
	}

	/**
	 * Must run before registrations and before CompPresent is read by
	 * isItSupportedProcessorComponent or createCPU. A second call resets CPU slots 0-17 to cpNO
	 * and replaces the list with an empty one, dropping earlier registrations.
	 */
	public static void CompClsReg_initialization()
	{
		//*****************************************************************
		//CPU/MCU versions are not installed by default, they are enabled when a data-driven model is linked
		//*****************************************************************
			for( TCompEnum CE : EnumSet.range( cpuFRST, cpuLAST) )
			  CompPresent[CE.ordinal()] = CompClsReg.TCompPresent.cpNO;

		DataDrivenCpus = new TStringList( 2 );
		DataDrivenCpus.setSorted( true );
		// In debug mode the list's duplicates policy is set to dupError.
		if( PEDebug.isFSLdebug() )
			DataDrivenCpus.duplicates = Classes.TDuplicates.dupError;
	}

	public static void CompClsReg_finalization()
	{
		// After this the list is null, so findCpuByName returns devOTHER and
		// registerDataDrivenCpu's assertion fails for a supported class. CompPresent keeps its
		// values.
		SysUtils.DestroyNotNil( DataDrivenCpus );
		DataDrivenCpus = null;
	}
    
    /**
     * Entry point that only runs initializeModule.
     */
    @Deprecated
	public static void main( String[] _args)
	{
      initializeModule();
	}
    
    public static void initializeModule()
    {
      // The flag is set before the dependent modules are initialized, so any call back into this
      // method during that chain returns immediately.
      if(CompClsReg_loaded) return;
      CompClsReg_loaded = true;

      // The field assignments below write into COMP_ID_INFOS elements, so they depend on InitArray
      // having filled the array with objects.
      SYSTEM.InitArray(COMP_ID_INFOS);
      SYSTEM.InitArray(INTERNAL_DEV_HINTS);
      SYSTEM.InitArray(DevTypes);
      SYSTEM.initializeModule();
      Classes.initializeModule();
      Config.initializeModule();
      Utils.initializeModule();
      Utils_Console.initializeModule();
      Cmpnts.initializeModule();
      TPE_Sts.initializeModule();
      ErrorAdapter.initializeModule();
      CpuComponents.initializeModule();
      CpuCnct.initializeModule();
      Model.initializeModule();
      mhcs12_pred.initializeModule();
      Mhcs12.initializeModule();
      MQorIQ.initializeModule();
      ModelCpuDataDriven.initializeModule();
      Cnfgrtns.initializeModule();
      PEtypes.initializeModule();
      SysUtils.initializeModule();
      Utils_StrList.initializeModule();
      Beans.initializeModule();
      Utils_System.initializeModule();
    
      // Data-driven entries get only an icon and a model class name, never a CompName; names for
      // them are resolved through DataDrivenCpus instead.
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_GENERIC.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_GENERIC.ordinal()].ClsName = "TGenericDataDrivenCpuModel";
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_QORIQ.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_QORIQ.ordinal()].ClsName = "TQorIQDataDrivenCpuModel";     
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_PIONEER.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_PIONEER.ordinal()].ClsName = "TPioneerDataDrivenCpuModel";
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_COLDFIREPLUS.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_COLDFIREPLUS.ordinal()].ClsName = "TColdFireV1DataDrivenCpuModel";
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_HCS12_CMPU.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_HCS12_CMPU.ordinal()].ClsName = "THCS12_CPMU_DataDrivenCpuModel";
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_HCS12.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_HCS12.ordinal()].ClsName = "THCS12DataDrivenCpuModel";
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_MCF.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_MCF.ordinal()].ClsName = "TMCFDataDrivenCpuModel";
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_MCF_PLL.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_MCF_PLL.ordinal()].ClsName = "TMCF_PLL_DataDrivenCpuModel";
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_MCF_VCXOOUT.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuDATA_DRIVEN_MCF_VCXOOUT.ordinal()].ClsName = "TMCF_PLLVCXOOUT_DataDrivenCpuModel";

      // The separator gets an icon only.
      COMP_ID_INFOS[TCompEnum.cpuPHANTOM_DERIVATIVE.ordinal()].Icon = 62;

      // Compiled-in entries carry a CompName, icon 62 and a class in com.lorridor.core.cpu.cpus,
      // which createCPU loads by reflection.
      COMP_ID_INFOS[TCompEnum.cpuS12C_E.ordinal()].CompName = "S12C_E";
      COMP_ID_INFOS[TCompEnum.cpuS12C_E.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuS12C_E.ordinal()].ClsName = "TMCHCS12C_E";
      COMP_ID_INFOS[TCompEnum.cpuS12D_256.ordinal()].CompName = "S12D_256";
      COMP_ID_INFOS[TCompEnum.cpuS12D_256.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuS12D_256.ordinal()].ClsName = "TMCHCS12D_256";
      COMP_ID_INFOS[TCompEnum.cpuS12HAHY.ordinal()].CompName = "S12HAHY";
      COMP_ID_INFOS[TCompEnum.cpuS12HAHY.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuS12HAHY.ordinal()].ClsName = "TMC9S12HAHY";
      COMP_ID_INFOS[TCompEnum.cpuS12HZ.ordinal()].CompName = "S12HZ";
      COMP_ID_INFOS[TCompEnum.cpuS12HZ.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuS12HZ.ordinal()].ClsName = "TMC9S12HZ";
      COMP_ID_INFOS[TCompEnum.cpuS12P128.ordinal()].CompName = "S12P128";
      COMP_ID_INFOS[TCompEnum.cpuS12P128.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuS12P128.ordinal()].ClsName = "TMC9S12P128";
      COMP_ID_INFOS[TCompEnum.cpuS12UF32.ordinal()].CompName = "S12UF32";
      COMP_ID_INFOS[TCompEnum.cpuS12UF32.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuS12UF32.ordinal()].ClsName = "TMC9S12UF32";

      COMP_ID_INFOS[TCompEnum.cpuMCF_PLL.ordinal()].CompName = "MCF_PLL";
      COMP_ID_INFOS[TCompEnum.cpuMCF_PLL.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuMCF_PLL.ordinal()].ClsName = "TMCF_PLL";
      COMP_ID_INFOS[TCompEnum.cpuMCF_PLL_VCXOOUT_CPU.ordinal()].CompName = "MCF_PLLVCX";
      COMP_ID_INFOS[TCompEnum.cpuMCF_PLL_VCXOOUT_CPU.ordinal()].Icon = 62;
      COMP_ID_INFOS[TCompEnum.cpuMCF_PLL_VCXOOUT_CPU.ordinal()].ClsName = "TMCF_PLL_VCXOOUT_CPU";

      // Device entries carry a name and an icon. getCompEnumId matches these names exactly for
      // devVCC through devUNSUPPORTED, which excludes "DEVNEW".
      COMP_ID_INFOS[TCompEnum.devBEAN.ordinal()].CompName = "DEVNEW";
      COMP_ID_INFOS[TCompEnum.devBEAN.ordinal()].Icon = 63;
      COMP_ID_INFOS[TCompEnum.devVCC.ordinal()].CompName = "VCC";
      COMP_ID_INFOS[TCompEnum.devVCC.ordinal()].Icon = 9;
      COMP_ID_INFOS[TCompEnum.devGND.ordinal()].CompName = "GND";
      COMP_ID_INFOS[TCompEnum.devGND.ordinal()].Icon = 10;
      COMP_ID_INFOS[TCompEnum.devNIC.ordinal()].CompName = "NOT CONNECTED";
      COMP_ID_INFOS[TCompEnum.devNIC.ordinal()].Icon = 18;
      COMP_ID_INFOS[TCompEnum.devADDR_BUS.ordinal()].CompName = "ADDR-BUS";
      COMP_ID_INFOS[TCompEnum.devADDR_BUS.ordinal()].Icon = 11;
      COMP_ID_INFOS[TCompEnum.devDATA_BUS.ordinal()].CompName = "DATA-BUS";
      COMP_ID_INFOS[TCompEnum.devDATA_BUS.ordinal()].Icon = 12;
      COMP_ID_INFOS[TCompEnum.devADR_DAT_BUS.ordinal()].CompName = "ADDR-DATA-BUS";
      COMP_ID_INFOS[TCompEnum.devADR_DAT_BUS.ordinal()].Icon = 13;
      COMP_ID_INFOS[TCompEnum.devCHIP_SEL.ordinal()].CompName = "CHIP SELECT";
      COMP_ID_INFOS[TCompEnum.devCHIP_SEL.ordinal()].Icon = 15;
      COMP_ID_INFOS[TCompEnum.devCTRL_BUS.ordinal()].CompName = "CONTROL BUS";
      COMP_ID_INFOS[TCompEnum.devCTRL_BUS.ordinal()].Icon = 14;
      COMP_ID_INFOS[TCompEnum.devUSER.ordinal()].CompName = "USER";
      COMP_ID_INFOS[TCompEnum.devUSER.ordinal()].Icon = 63;
      COMP_ID_INFOS[TCompEnum.devOTHER.ordinal()].CompName = "OTHER";
      COMP_ID_INFOS[TCompEnum.devOTHER.ordinal()].Icon = 17;
      COMP_ID_INFOS[TCompEnum.devUNSUPPORTED.ordinal()].CompName = UNSUPPORTED_BEAN_NAME;
      COMP_ID_INFOS[TCompEnum.devUNSUPPORTED.ordinal()].Icon = 64;
    
      // Each slot is the ordinal minus 19, so devVCC fills slot 0 and devOTHER slot 9;
      // devUNSUPPORTED has no hint slot.
      INTERNAL_DEV_HINTS[TCompEnum.devVCC.ordinal() - compINTERNAL.ordinal()] = "Power supply or reference voltage";
      INTERNAL_DEV_HINTS[TCompEnum.devGND.ordinal() - compINTERNAL.ordinal()] = "Ground";
      INTERNAL_DEV_HINTS[TCompEnum.devNIC.ordinal() - compINTERNAL.ordinal()] = "Not connected";
      INTERNAL_DEV_HINTS[TCompEnum.devADDR_BUS.ordinal() - compINTERNAL.ordinal()] = "Address bus";
      INTERNAL_DEV_HINTS[TCompEnum.devDATA_BUS.ordinal() - compINTERNAL.ordinal()] = "Data bus";
      INTERNAL_DEV_HINTS[TCompEnum.devADR_DAT_BUS.ordinal() - compINTERNAL.ordinal()] = "Address and data bus";
      INTERNAL_DEV_HINTS[TCompEnum.devCHIP_SEL.ordinal() - compINTERNAL.ordinal()] = "Chip select";
      INTERNAL_DEV_HINTS[TCompEnum.devCTRL_BUS.ordinal() - compINTERNAL.ordinal()] = "Control bus signal";
      INTERNAL_DEV_HINTS[TCompEnum.devUSER.ordinal() - compINTERNAL.ordinal()] = "Peripheral is allocated by non-specified device";
      INTERNAL_DEV_HINTS[TCompEnum.devOTHER.ordinal() - compINTERNAL.ordinal()] = "Another (unspecified) signal";

      // Labels are indexed by TBeanType ordinal, and ctUNKNOWN maps to the empty string.
      DevTypes[TBeanType.ctCPUBEAN.ordinal()] = "Processor Component";
      DevTypes[TBeanType.ctBEAN.ordinal()] = "Component";
      DevTypes[TBeanType.ctCPUTEMPLATE.ordinal()] = "Processor Template";
      DevTypes[TBeanType.ctDEVTEMPLATE.ordinal()] = "Component Template";
      DevTypes[TBeanType.ctUNKNOWN.ordinal()] = "";
  }
  
}
