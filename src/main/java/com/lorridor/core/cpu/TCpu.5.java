package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.IPExProjectExtender;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.CpuItems;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TCpuFreqItem;
import com.lorridor.core.macrolanguage.ScriptRunReason_SpecialSymbol;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStoredPositionFromStringsStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.text.UtilsText;
import java.util.Collection;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public abstract class TCpu extends TCompnt implements IPeripheralsModel
{
	// CPU model states
	public TStringList FCPUmodelState;
	private boolean indexedSpeedModes;

	 public TClonedSource clonedSource;

	   @NonNull
	   protected String FSubFamily = "";

	   public boolean IsCPUmodelInited;
	   public boolean CPUmodelInitedSuccessfuly;

	   // destination programming language
	   public StringBuffer DestLanguage;

	   private TStringList FSharedPrescList;

		/**
		 * Initializes the CPU model and returns whether it succeeded. ErrorStr is cleared first
		 * and holds the reason on failure. When IsCPUmodelInited is already set, no work is done
		 * and the earlier outcome is reported. A TUnsupportedCpu is never initialized here and
		 * gets no error text.
		 */
		public boolean do_initCPUmodel(@NonNull StringBuffer ErrorStr)
		{
			assert ErrorStr != null;

			boolean Result = false;
			TAbstractStorage Strg = null;

	    final String[] MainPresc =  
		   	 new  String[Types.TSpeedMode.numOldSpeedModes()];
			
			StringBuffer NodeName = new StringBuffer();
	      	int Pocet = 0;
	      	TPLimit Prior = null;

	      	TCpuLookup CpuLookup= new TCpuLookup();
	      	
		      Collection <TCpuFreqItem> cpuFreqItems = null;
		      
		      SYSTEM.InitArray(MainPresc);
		      
		      ErrorStr.setLength(0);
		      Pocet = 0;
		      if (!IsCPUmodelInited && !(this instanceof TUnsupportedCpu))
		      {
		         boolean TgtCpu = this ==  peSts.TgtCpu;
		         NodeName.setLength(0);
		         NodeName.append(getNodeNameWithType());

		         try
		         {
		            // Main prescaler values are read before initCPUmodel() and written back after
		            // it, so that the user's settings survive the rebuild. Only non-empty saved
		            // values are restored. MainPresc is indexed by ordinal, so every old supported
		            // speed mode must have an ordinal below numOldSpeedModes().
		            for(final Types.TSpeedMode speed: Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET)
		            {
		               MainPresc[speed.ordinal()] = getMainPrescalerValue(speed);
		            }
		            initCPUmodel();
		            for(final Types.TSpeedMode speed: Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET)
		            {
		               if (MainPresc[speed.ordinal()].length() != 0)
		                  setMainPrescalerValue(speed, MainPresc[speed.ordinal()]);
		            }
		            updateItems();
		            // The "CPU" resource takes precedence and "Core" is consulted only when "CPU"
		            // does not exist. NoInterrupts is only ever set to true here, never cleared.
		            if (existRes("CPU"))
		            {
		               if (getSpecialRegisterFunction("CPU", "PE_SPEC_FEATURE_NOT_INT").length() != 0)
		                  NoInterrupts = true;
		            }
		            else
		            {
		               if (existRes("Core"))
		               {
		                  if (getSpecialRegisterFunction("Core", "PE_SPEC_FEATURE_NOT_INT").length() != 0)
		                     NoInterrupts = true;
		               }
		            }
		            // Only whether any vector has a priority matters. The first priority found
		            // ends the search, and that priority object is released at once. Pocet is
		            // passed by reference so getPriority can update it across vectors.
		            NoInterruptPriority = true;
		            for (String intVector : getInterruptVectors())
		            {
		                SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
		                 Prior = getPriority(intVector, pocetRef);
		                 Pocet = pocetRef.val;
		                if (Prior != null)
		                {
		                  NoInterruptPriority = false;
		                  SysUtils.DestroyNotNil(Prior);
		                  Prior = null;
		                  break;
		                }
		            }

		           	  // This is state buffered by do_loadCpuModelState while the model was not
		           	  // ready. It is replayed into the model once and then discarded. An exception
		           	  // while replaying is only logged, so bad stored state does not fail
		           	  // initialization, but in that case the buffer is kept.
		           	  if (FCPUmodelState != null)
		           	  {
		           		  	try
		           		  	{
			                  if (FCPUmodelState.count() > 0)
			                  {
			                	  SYSTEM_PPOINTER stateRef = new SYSTEM_PPOINTER(FCPUmodelState);
			                     Strg = Utils_StorageTxt.createStorageForFileLoading(stateRef);
			                     // The storage factory may replace the list through the reference,
			                     // so it is read back.
			                     FCPUmodelState = (TStringList)stateRef.getValUnchecked();
			                     try
			                     {
			                        loadCpuModelState(Strg);
			                     }
			                     finally
			                     {
			                        if (Strg != null)
			                           Strg.Destroy();
			                     }
			                  }
			                  SysUtils.DestroyNotNil(FCPUmodelState);
			                  FCPUmodelState = null;
		           		  	}
		           		  	catch (Exception ex)
		           		  	{
		           		  		PEDebug.printStackTraceForDebug(ex);
		           		  	}
		           	  }
		           	  
		           	// When the only XTAL item is disabled, it takes over the clock value
		           	 TCpuFreqItem ContainsDisabledXtalItem = null;
		           	 cpuFreqItems = getAllEnabledCpuFrequencyItems();
		   			for (final TCpuFreqItem cpuFreqItm : cpuFreqItems)
		   			{
		   				if (cpuFreqItm.FClockType == CpuItems.TClckType.clkXTAL)
		   				{
		   					if (cpuFreqItm.isEnabled() || ContainsDisabledXtalItem != null)
		   					{
		   						ContainsDisabledXtalItem = null;
		   						break;
		   					}
		   					ContainsDisabledXtalItem = cpuFreqItm;
		   				}
		   			}
		   			if (ContainsDisabledXtalItem != null)
		   			{
		   				if (ContainsDisabledXtalItem.getValue() == 0)
		   					ContainsDisabledXtalItem.setValue(getClock());
		   				setClock(0);
		   			}

		   			if (FSharedPrescList == null)
		                createSharedPrescList();

		   			setSpeedMode(Types.TSpeedMode.speedHIGH);
		            // Global defines and the bean check are refreshed only when this CPU is the
		            // project's target CPU.
		            if (TgtCpu)
		            {
		               peSts.Project.updateGlobalDefines(false);
		               doBeanCheck(true, true, null);
		            }
		            CPUmodelInitedSuccessfuly = true;
		            Result = true;
		            
					// These are debug-only consistency checks against CPUDB. They do not change
					// the model except to demote malformed fixed-prescaler items to clkCLOCK.
					if (PEDebug.isFSLdebug())
					{
						getCpuLookup(CpuLookup);
						// Non-BGA packages carry pins on the perimeter. For example, 16 horizontal
						// and 16 vertical must total 2*(16+16) = 64 pins.
						if ((CpuLookup.PcgType != IOTypes.TPackageType.ptBGA)
						&& (2*(CpuLookup.NPinsHoriz + CpuLookup.NPinsVert) != getPins()))
						{
							Utils_Console.logConsoleError_Internal(getCompType() + ": Incorrect number of pins (horiz=" + CpuLookup.NPinsHoriz + "/vert="
									+ CpuLookup.NPinsVert + "/total=" + getPins() + ") in CPU DB / CPU package");
						}
						
						cpuFreqItems = getAllEnabledCpuFrequencyItems();
						for (final TCpuFreqItem cpuFreqItm : cpuFreqItems)
						{
							if (cpuFreqItm.FClockType == CpuItems.TClckType.clkFIXED_PRESC)
							{
								// Speed modes are walked from the last indexed one down to the
								// first, and the first suffix that matches wins. If none matches
								// by first(), an exception is thrown. The outer catch turns that
								// into a false result with the message in ErrorStr.
								for (Types.TSpeedMode Speed = Types.TSpeedMode.lastIndexed();;Speed = Speed.prev())
								{
									if ((Speed.isOldSpeedMode())
									&& Utils_Text.endsWith(cpuFreqItm.getSymbol(), UtilsText.safeString(Speed.getCapName()), false))
									{
										if (indexedSpeedModes)
										{
											addError(PEtypes.TErrorType.errINTERNAL_LOG, "{{INTERNAL}} Property " + cpuFreqItm.getItemNameSymbol() + " symbol should be renamed to use SpeedMode<X>");
										}

										NodeName.setLength(0);
										// Strip the speed-mode suffix to get the prescaler base
										// name. For example, a 9-character symbol with a
										// 4-character suffix gives Copy(symbol, 1, 5), the first 5
										// characters.
										NodeName.append(SYSTEM.Copy(cpuFreqItm.getSymbol(), 1, cpuFreqItm.FSymbol.length() - UtilsText.safeString(Speed.getCapName()).length() ));
										// A high-mode prescaler needs both low and slow
										// counterparts. Any other mode needs a high counterpart.
										// If a counterpart is missing, the item is demoted to a
										// plain clock.
										if (Speed == Types.TSpeedMode.speedHIGH)
										{
											if ((findBySymbol(NodeName + Types.TSpeedMode.speedLOW.getCapName()) == null)
											|| (findBySymbol(NodeName + Types.TSpeedMode.speedSLOW.getCapName()) == null))
											{
												Utils_Console.logConsoleError_Internal(getCompType() + ": Prescaler property for low or slow speed mode not found: " + NodeName);
												cpuFreqItm.FClockType = CpuItems.TClckType.clkCLOCK;
											}
										}
										else
										{
											if (findBySymbol(NodeName + Types.TSpeedMode.speedHIGH.getCapName()) == null)
											{
												Utils_Console.logConsoleError_Internal(getCompType() + ": Prescaler property for high speed mode not found: " + NodeName);
												cpuFreqItm.FClockType = CpuItems.TClckType.clkCLOCK;
											}
										}
										
										// The base name must be a CPUDB resource with the
										// Prescaler_X attribute. The message is logged only for
										// items valid on this CPU and tells a missing resource
										// apart from missing features. The demotion happens either
										// way.
										if (!getResAttr(NodeName.toString()).equals(TAnyDevice.CPU_DEVICES_Prescaler_X))
										{
											if (isItemValidForTheCpu(cpuFreqItm))
												if (existRes(NodeName.toString()))
													Utils_Console.logConsoleError_Internal(getCompType() + ": Inconsistency between processor component and CPUDB: Fixed-clock prescaler " + NodeName + " does not contain required features");
												else
													Utils_Console.logConsoleError_Internal(getCompType() + ": Inconsistency between processor component and CPUDB: Fixed-clock prescaler " + NodeName + " not found in CPUDB");
											cpuFreqItm.FClockType = CpuItems.TClckType.clkCLOCK;
										}
										// On first match, break
										break;
										
									}
									else
									{
										String speedIndexSymbol = Speed.getIndexedPropertySymbol();
										if  (speedIndexSymbol != null && Utils_Text.endsWith(cpuFreqItm.getSymbol(), speedIndexSymbol, true))
										{
											NodeName.setLength(0);
											NodeName.append(SYSTEM.Copy(cpuFreqItm.getSymbol(), 1, cpuFreqItm.FSymbol.length() - speedIndexSymbol.length() ));
											
											if (!getResAttr(NodeName.toString()).equals(TAnyDevice.CPU_DEVICES_Prescaler_X))
											{
												if (isItemValidForTheCpu(cpuFreqItm))
													if (existRes(NodeName.toString()))
														Utils_Console.logConsoleError_Internal(getCompType() + ": Inconsistency between processor component and CPUDB: Fixed-clock prescaler " + NodeName + " does not contain required features");
													else
														Utils_Console.logConsoleError_Internal(getCompType() + ": Inconsistency between processor component and CPUDB: Fixed-clock prescaler " + NodeName + " not found in CPUDB");
												cpuFreqItm.FClockType = CpuItems.TClckType.clkCLOCK;
											}
											// On first match, break
											break;
										}
									}
									if (Speed == Types.TSpeedMode.first())
									{
										Utils_Console.logConsoleError_Internal("Invalid symbol of the fixed-clock prescaler property, speed mode cannot be decoded: " + cpuFreqItm.getItemNameSymbol());
										throw ExceptionDelphi.Create("Invalid symbol of the fixed-clock prescaler property, speed mode cannot be decoded: " + cpuFreqItm.getItemNameSymbol());
									}
								}
							}
						}
					}
		           
		   			// The initialization change script is skipped while a project is loading or
		   			// pasting, and while errors are disabled.
		   			if ((peSts.Project != null) && !peSts.Project.ProjectLoading && !peSts.Project.ProjectPasting && peSts.ErrAdapter.getErrorsEnabled())
		   			{
		   				runChgScript(new ScriptRunReason_SpecialSymbol("_CpuModelInitialization"));
				    }
			}
		         catch (Exception E)
		         {
		            Utils_Console.logConsoleError_Internal("Failed initialization of CPU model: " + E.getLocalizedMessage());
		            ErrorStr.setLength(0);
		            ErrorStr.append(E.getMessage());
		            Result = false;
		         }
		      }
		      else
		      {
		         Result = CPUmodelInitedSuccessfuly;
		         if (!Result && !(this instanceof TUnsupportedCpu))
		         {
		            ErrorStr.setLength(0);
		            ErrorStr.append("previous initialization attempt failed");
		         }
		      }
		     
		      return Result;
		}



		/**
		 * This is a hook for subclasses. The default keeps no model state and reports success.
		 */
		public boolean loadCpuModelState(TAbstractStorage Strg)
		{
		   return true;
		}
		
		public boolean saveCpuModelState(TAbstractStorage Strg)
		{
			return true;
		}
		
		/**
		 * When the model is ready, the state is loaded directly. Otherwise the raw lines are
		 * buffered in FCPUmodelState for do_initCPUmodel to replay later.
		 */
		public boolean do_loadCpuModelState(TAbstractStorage Strg)
		{
			boolean Result = false;
			String Str = "";
			
			TStoredPositionFromStringsStorage TxtStrgPos = null;
			TObject Obj = null;
			
			if (IsCPUmodelInited && CPUmodelInitedSuccessfuly)
			{
				loadCpuModelState(Strg);
				Result = true;
			}
			else
			{
				if (FCPUmodelState != null)
					FCPUmodelState.clear();
				else
					FCPUmodelState = new TStringList();
				if (Strg instanceof TStringsStorage)
				{
					// Lines are copied until the section ends. The position has to be advanced by
					// hand and stored back because the loop only reads through it.
					while (!Strg.isCorrectSection())
					{
						TxtStrgPos = (TStoredPositionFromStringsStorage)Strg.getCurrentPosition();
						FCPUmodelState.add(Strg.getData().get(TxtStrgPos.L));
						TxtStrgPos.L = TxtStrgPos.L + 1;
						Obj = TxtStrgPos;
						SYSTEM_PPOINTER objRef = new SYSTEM_PPOINTER(Obj);
						Strg.setCurrentPosition(objRef);
						Obj = (TObject)objRef.val;
					}
				}
				else
				{
					FCPUmodelState.clear();
					do
					{
						// An empty string ends the state, so buffered state never contains empty
						// lines. do_saveCpuModelState skips them for the same reason.
						Str = Strg.loadString("", "");
						if (Str.length() == 0)
							break;
						FCPUmodelState.add(Str);
					} while (true);
				}
				Result = true;
			}
			return Result;
		}

		
		/**
		 * When the model is not ready, the buffered lines are written back unchanged. Returns
		 * false only when there is no buffer to save.
		 */
		public boolean do_saveCpuModelState(
		TAbstractStorage Strg)
		{

			String TmpStr = "";
			int Ind = 0;

			if (IsCPUmodelInited && CPUmodelInitedSuccessfuly)
				return saveCpuModelState(Strg);
			else
			{
				if (FCPUmodelState != null )
				{
					if (!(Strg instanceof TStringsStorage))
					{
						// Empty lines are skipped because loading stops at the first empty string.
						for(Ind=0; Ind <= FCPUmodelState.count() - 1; Ind++)
						{
							TmpStr = FCPUmodelState.get(Ind);
							if (TmpStr.length() != 0)
								Strg.saveString("", TmpStr);
						}

					}
					else
					{
						((TStringsStorage)Strg).getData().addStrings(FCPUmodelState);
					}
					return true;
				}
				else
					return false;
			}
		}

		public @NonNull String getSubFamilyInternalName()
	    {
			   if (clonedSource != null)
			   {
				   return UtilsText.safeToString(clonedSource.SrcSubFamily);
			   }
			   else
			   {
				   return FSubFamily;
			   }
	     }

		@Override
		public String getCompTypeInternalName()
	    {
			TClonedSource clonedSrc = this.clonedSource;	
					
			   if (clonedSrc != null)
			   {
				   return UtilsText.safeToString(clonedSrc.SrcCpuComponent);
			   }
			   else
			   {
				
			   		return super.getCompTypeInternalName();
			   }
	     }		
		
	   // manual version of the processor
	   @NonNull protected String manualVersion = "";

	/**
	 * ClonedVariants and SourceVariants are parallel lists. The cloned variant name maps to the
	 * source variant at the same index, and unknown names fall back to getCpuVariant().
	 */
	public @NonNull String getCpuVariantInternalName()
		 {
			
			if (clonedSource != null)
			{
				int Ind = clonedSource.ClonedVariants.indexOf(FCompType.toString());
				if (Ind >= 0)
					return clonedSource.SourceVariants.get(Ind);
			}
			
			return getCpuVariant();
		 }

	   @Override
	   public void comp_makeDefines(TMP_Bindings mpBinding)
	   {
		   super.comp_makeDefines(mpBinding);
		   // A cloned CPU exposes its own type to the macro language, while the internal names
		   // resolve to the source CPU.
		   if (clonedSource != null)
			   mpBinding.addDefine("UI_DeviceType", getCompType());
	   }

	   public TCompntList CompilerProperties;

	   // target compiler descriptor
	   public TCompilerDesc DestCompilerDesc;

	   /** 
	    * Overriden to get access to CompilerProperties
	    */
	   @Override
	   public TInspItem findBySymbol(String symbol, boolean caseSensitiveOnly)
	   {
		// The component's own items take precedence. Compiler properties are searched only when
		// nothing else is found.
		TInspItem Result = super.findBySymbol(symbol, caseSensitiveOnly);
		if (Result != null || CompilerProperties == null)
			return Result;
		else
			return CompilerProperties.findBySymbol(symbol);
	   }

	   @Override
	   public void clearErrors(boolean KeepChgErrors, boolean KeepTstErrors)
	   {
		   super.clearErrors(KeepChgErrors, KeepTstErrors);
		   if (CompilerProperties != null)
			   CompilerProperties.clearErrors();
	   }

			public boolean NoInterrupts; // no interrupts as resources in this processor
			public boolean NoInterruptPriority;

	   @Override
	   public boolean check()
	   {
		   StringBuffer ChybaStr = new StringBuffer();
		   boolean Result = super.check();
		   
		   // Manual version, mode and compiler checks run only for an enabled component. The later
		   // checks run regardless.
		   if (getCompEnabled())
		   {
		   
		   if (manualVersion.isEmpty())
		   {
			   Utils_Console.logConsoleError_Internal(getCompType() + ": Manual version is not specified in CPUDB - expected in device SystemPriority, spec.reg PE_SPEC_MANUAL_VERSION");
		   }

		      if (peSts.McuInit)
		      {
			      peSts.ErrAdapter.addOwnerError(513, "Code Generator", "Device Initialization mode is no more supported");
		      }
		        String Lang = "";
		         boolean CmplrErrMsg = false;
		        TStringList Cmplrs = null;
		       // Without a compiler, the check fails and exactly one of three errors is reported:
		       // supported only in Device Initialization, no compiler for this processor, or
		       // compiler not selected.
		       if ((DestCompilerDesc == null))
		      {
		          Result = false;

		         CmplrErrMsg = false;

		         Lang = "";
		         
		         Cmplrs = PE_Compiler.getCorrectCompilers(Lang, getFamily(), getCompilerTypes());

		         try
		         {
		            if (Cmplrs == null  || (Cmplrs.count() == 0))
		            {
		            	if (!peSts.McuInit)
		            	{
			               if (Cmplrs != null) Cmplrs.Destroy();
			               // maybe compilers for this CPU exist for the Device Initialization tool
			               Cmplrs = PE_Compiler.getCorrectCompilers("", getFamily(), 8);
			               if ((Cmplrs != null) && (Cmplrs.count() > 0))
			               {
			            	  addError(PEtypes.TErrorType.errERROR, "Target processor is supported only in Device Initialization tool");
			                  CmplrErrMsg = true;
			               }
		            	}

		               if (!CmplrErrMsg)
		               {
		                  addError(PEtypes.TErrorType.errERROR, "Compiler is not supported for selected target processor");
		                  CmplrErrMsg = true;
		               }
		            }
		         }
		         finally
		         {
		            if (Cmplrs != null) Cmplrs.Destroy();
		         }

		         if (!CmplrErrMsg)
		         {
		            addError(PEtypes.TErrorType.errERROR, "Compiler is not selected.");
		         }
		      }
		      else
		      {
		    	  
		    	  if
		    	  ((DestCompilerDesc != null)
		    	  && !DestCompilerDesc.SupportsSmartBeanCodeGen)
		         {
		    		 // Smart preserving of user changes and CH-file generation both need compiler
		    		 // support for smart code generation.
		    		 if (peSts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdSMART)
		            {
		               addError(PEtypes.TErrorType.errERROR, "Target processor/compiler does not support preserving user changes for component modules. Turn it off in Project Options.");

		               Result = false;
		            }
		    		 else
		    		 {
		    			 if (peSts.OverWriteBeanDrivers == Types.TOverWriteComponentDrivers.owdALWAYS_WITH_CONSTS)
		                 {
		                    addError(PEtypes.TErrorType.errERROR, "Target processor/compiler does not support generation of CH files for component modules. Turn it off in Project Options.");

		                    Result = false;
		                 }
		    		 }
		         }

		   		if (DestLanguage.length() == 0)
		   		{
		   			addError(PEtypes.TErrorType.errERROR, "Destination language is not selected");
		   		}
		    	  
		      }
		   }

		      // Compiler properties are checked even when the component is disabled, and any
		      // failure there fails this check.
		      if (CompilerProperties != null) //  CompilerProperties is a compnt instace
		      {
		         if (!CompilerProperties.check())
		         {
		            Result = false;
		            CompilerProperties.changedErrorText();
		            if (CompilerProperties.containsAnyError(true))
		            {
		               // sub-component error flag
		               CompErrors |= 0x40;
		            }
		         }

		      }
		      
		      // Validate that project path does not contain invalid characters
		      String prjSymbolProblem = TMacroProcessor.getProblemInSymbolValue(peSts.getProjectDirectory());
		      if (prjSymbolProblem != null)
		      {
		    	  addError(PEtypes.TErrorType.errERROR, "Project path contains invalid characters - " + prjSymbolProblem);
		      }

		      Config.TCheckIdentResult tmpCheckIdentRes = Config.checkIdent(
		      Config.TIdentifierType.idtFILENAME,
		      peSts.projectMainModuleName,
		      ChybaStr, peSts);
		      
		       // A warning about the main module name does not fail the check. An error does.
		       switch (tmpCheckIdentRes)
		      {
		                  case ciWARNING:
		         {
		            addError(PEtypes.TErrorType.errWARN, "Main module name - " + ChybaStr + " - see project options.");
		            break;
		         }


		                  case ciERROR:
		         {
		            addError(PEtypes.TErrorType.errERROR, "Error in main module name, " + ChybaStr + " - see project options.");
		            Result = false;
		            break;
		         }


		                      default:
		         {
		            break;
		         }

		      }
		      
		      // Problems from project extenders are reported as errors without changing Result.
		      // Null collections and null entries are skipped.
		      if (peSts.Project != null && peSts.Project.getClientProject() != null)
		      {
		    	  Collection<IPExProjectExtender> extenders = peSts.Project.getClientProject().getProjectExtenders();
		    	  for (IPExProjectExtender extender : extenders)
		    	  {
		    		  Collection<String> problems = extender.getConfigurationProblems();
		    		  if (problems != null)
		    		  {
		    			  for (String problem : problems)
		    			  {
		    				  if (problem != null)
		    				  {
		    					  addError(PEtypes.TErrorType.errERROR, problem);
		    				  }
		    			  }
		    		  }
		    	  }
		      }
		      
		   return Result;
	   }

}
