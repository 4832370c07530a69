package com.lorridor.core.cpumodel;

import com.lorridor.core.PEinterface.items.IPEInspectorTiming;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.defs.Types;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.number.NumberFormatter;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;
import java.util.Arrays;

import mhc.runtime.pas.SYSTEM;

//---------------------------------------------------------------------------
/** Represents the timing information of one item (method/event).
 *  
 *  Contains all timing related data.
 * 
 */
public class TTotalTiming extends TObject implements IPEInspectorTiming {
	
	@NonNull
	private static final String REQ = "Req";
	@NonNull
	private static final String REQ_STR = "ReqStr";
	
	/** Runtime setting. */
	public Types.TRuntimeSetting RTS=Types.TRuntimeSetting.rtsNONE;
	/** The first index indicates presc. type. and the second is the speed mode. */
	public long[][] ReqPrscVals;
    /** The first index indicates presc. type. and the second is the speed mode. */
    public String[][] ReqPrscStrVals;
	/** Initialization value */
	@NonNull
	public StringBuffer InitValue=new StringBuffer();
	/** Precision value of item */
	@NonNull
	public StringBuffer PrecValue=new StringBuffer();
	/** Lower limit value of item's range */
	@NonNull
	public StringBuffer LowLimit=new StringBuffer();
	/** Upper limit value of item's range */
	@NonNull
	public StringBuffer HighLimit=new StringBuffer();
	/** Whether the precision is given in percent */
	public boolean PrecInProc;
	/** Lists of computed values */
	public TStringList List;
	/** Timing type */
	public Types.TTimingType TimingType=Types.TTimingType.tmgBAUD;
	/** Timing info (generic) */
	public Cmpnts.TTimingInfo TimingInfo=Cmpnts.TTimingInfo.tmgiDEFAULT;    
	/** unit type */
	public Timing.TUnitType UnitType=Timing.TUnitType.unitTICKS;
	/** unit string */
	@NonNull
	public StringBuffer UnitStr=new StringBuffer();
	/** minimal CPU specific counter ticks */
	public int MinCounterTicks;
	/** Item specific enablement of the clock configurations, indexed by the mode index (first is 1) and the speed mode. */
	@Nullable
	private boolean[][] clockConfigurations = null;
  
	/** {@inheritDoc} 
	 */
	public void _init() {
	    // The guard makes repeated _init calls harmless, so the constructor and subclasses can
	    // both call it without reallocating the prescaler arrays.
	    if(_init_called) return;
		super._init();
		// Rows are indexed by the prescaler type ordinal and columns by the speed mode ordinal;
		// every other method relies on this shape.
		ReqPrscVals=new long[Types.TDevicePrescType.values().length][Types.TSpeedMode.numIndexedSpeedModes()];
		ReqPrscStrVals=new String[Types.TDevicePrescType.values().length][Types.TSpeedMode.numIndexedSpeedModes()];
		SYSTEM.InitArray(ReqPrscStrVals);
	}
  
	/** {@inheritDoc} 
	 */
	public void _copy(TTotalTiming _origin) {
		RTS=_origin.RTS;
		// _copy assumes this object was already built through _init, so the target arrays exist
		// and have the same shape as the source.
		for (int prescIndex=0; prescIndex<_origin.ReqPrscVals.length;prescIndex++) {
			System.arraycopy(_origin.ReqPrscVals[prescIndex],0,this.ReqPrscVals[prescIndex],0		,Types.TSpeedMode.numIndexedSpeedModes());
		}
		for (int prescIndex=0; prescIndex<_origin.ReqPrscStrVals.length;prescIndex++) {
			for (int speedIndex=0; speedIndex<_origin.ReqPrscStrVals[0].length;speedIndex++) {
				this.ReqPrscStrVals[prescIndex][speedIndex]=_origin.ReqPrscStrVals[prescIndex][speedIndex];
			}
		}
		InitValue.setLength(0); InitValue.append(_origin.InitValue);
		PrecValue.setLength(0); PrecValue.append(_origin.PrecValue);
		LowLimit.setLength(0);  LowLimit.append(_origin.LowLimit);
		HighLimit.setLength(0); HighLimit.append(_origin.HighLimit);
		PrecInProc=_origin.PrecInProc;
		// The list contents are copied from the origin, as in Assign, so the list is not shared.
		this.List.assign(_origin.List);
		TimingType=_origin.TimingType;
		TimingInfo=_origin.TimingInfo;
		UnitType=_origin.UnitType;
		UnitStr.setLength(0); UnitStr.append(_origin.UnitStr);
		MinCounterTicks=_origin.MinCounterTicks;
		
		boolean[][] srcClockConfig=_origin.clockConfigurations;
		if (srcClockConfig!=null) {
			// Mode indexes run from 1 to 19 because row 0 of the clock configuration array is set
			// to null and never used.
			boolean[][] clockCfg=enableItemSpecificClockCfgControl(); //get the array no matter if is it set or not.
			for (int index=1; index<=19 ;index++) {
				for (int speedModeInd=0; speedModeInd<Types.TSpeedMode.numIndexedSpeedModes(); speedModeInd++) 
					clockCfg[index][speedModeInd]=srcClockConfig[index][speedModeInd];
			}
		}
		else {
			//disable the item specific control of the clock configuration.
			disableItemSpecificClockCfgControl();
		}
	}
	
	/** {@inheritDoc}
	 */
	public Object _clone() {
		// The new object is fully built by its constructor first, so _copy can overwrite defaults
		// in arrays that already exist.
		TTotalTiming dest = new TTotalTiming();
		dest._copy(this);
		return dest;
	}
  
	/** {@inheritDoc} 
	 */
	public TTotalTiming() {
	    _init();
	    List=new TStringList();
	    // A new item starts with a precision of 5 in percent and with every requirement set to -1.
	    PrecInProc=true;
	    PrecValue.setLength(0); PrecValue.append('5');
	    for (Types.TDevicePrescType DevPrscType : Types.TDevicePrescType.values()) {
	    	for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
	    		ReqPrscVals[DevPrscType.ordinal()][Speed.ordinal()]=-1;
	    	}
	    }
	}
  
	/** {@inheritDoc}
	 */
	public void Destroy() {
		SysUtils.DestroyNotNil(List);
		List=null;

		super.Destroy();
	}
  
	/**
	 * Assign copies every field, including the list contents, but TimingType and TimingInfo are
	 * taken over while isTheSame ignores them.
	 */
	public void Assign(TTotalTiming source) {
		RTS=source.RTS;
		InitValue.setLength(0); InitValue.append(source.InitValue);
		PrecValue.setLength(0); PrecValue.append(source.PrecValue);
		PrecInProc=source.PrecInProc;
		LowLimit.setLength(0);  LowLimit.append(source.LowLimit);
		HighLimit.setLength(0); HighLimit.append(source.HighLimit);
		TimingType=source.TimingType;
		TimingInfo=source.TimingInfo;
		List.assign(source.List);
		MinCounterTicks=source.MinCounterTicks;
		for (Types.TDevicePrescType DT : Types.TDevicePrescType.values()) {
			System.arraycopy(source.ReqPrscVals[DT.ordinal()], 0, ReqPrscVals[DT.ordinal()], 0, Types.TSpeedMode.numIndexedSpeedModes());
			for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
				ReqPrscStrVals[DT.ordinal()][Speed.ordinal()]=source.ReqPrscStrVals[DT.ordinal()][Speed.ordinal()];
			}
		}
		
		boolean[][] srcClockCfg=source.clockConfigurations;
		if (srcClockCfg!=null) {
			boolean[][] clockCfg=enableItemSpecificClockCfgControl(); //get the array no matter if is it set or not.
			for (int index=1; index<=19 ;index++) {
				for (int speedModeInd=0; speedModeInd<Types.TSpeedMode.numIndexedSpeedModes(); speedModeInd++) 
					clockCfg[index][speedModeInd]=srcClockCfg[index][speedModeInd];
			}
		}
		else {
			//disable the item specific control of the clock configuration.
			disableItemSpecificClockCfgControl();
		}
		
		UnitType=source.UnitType;
		UnitStr.setLength(0);  UnitStr.append(source.UnitStr);
	}

	   /** Simple comparison of the two TTotalTiming objects.
	    * 
	    * @param tmg The second object (This object is compared to the object given by argument tmg).
	    * @return Whether the given object has the same content as <code>this</code> object.
	    */
	   public boolean isTheSame(@NonNull TTotalTiming tmg) {
		   assert tmg!=null;
		   if (this.RTS!=tmg.RTS) return false;
		   if (new String(InitValue).contentEquals(tmg.InitValue)==false) return false;
		   if (new String(PrecValue).contentEquals(tmg.PrecValue)==false) return false;
		   if (this.PrecInProc!=tmg.PrecInProc) return false;
		   if (new String(LowLimit).contentEquals(tmg.LowLimit)==false) return false;
		   if (new String(HighLimit).contentEquals(tmg.HighLimit)==false) return false;
		   // Comparing the counts first keeps the element loop below from reading past the end of
		   // the shorter list.
		   if (List.count()!=tmg.List.count()) return false;
		   if (UnitType!=tmg.UnitType) return false;
		   if (new String(UnitStr).contentEquals(tmg.UnitStr)==false) return false;
		   int Ind;
		   for (Ind=List.count()-1; Ind>=0;Ind--) {
			   if (List.get(Ind).contentEquals(tmg.List.get(Ind))==false) return false;
		   }
			boolean[][] tmgClkCfg=tmg.clockConfigurations;
			// Two items are equal only if both have no clock configuration array, or both have one
			// with equal entries for modes 1 to 19.
			if (tmgClkCfg!=null) {
				boolean[][] clkCfg=clockConfigurations;
				if (clkCfg==null) return false;
				
				for (int index=1; index<=19; index++) {
					for (int speedModeInd=0; speedModeInd<Types.TSpeedMode.numIndexedSpeedModes(); speedModeInd++) {
						if (clkCfg[index][speedModeInd]!=tmgClkCfg[index][speedModeInd]) return false;
					}
				}
			}
			else { //if it is null the array was not defined so it is no need to compare
				if (clockConfigurations!=null) return false;
			}
		return true;
	   }
	   
	   
	/** {@inheritDoc} 
	 */
	public void loadState(TAbstractStorage strg, TPE_Sts PE_Sts) {
		StringBuffer defaultUnitStr=new StringBuffer(), _Value=new StringBuffer();
		// The stored integer is used as an ordinal; a value outside the enum range throws an index
		// exception.
		RTS=Types.TRuntimeSetting.values()[strg.loadInt32("RuntimeSetting", 0)];
		
		//Device Prescaler Storage Strings for all models
		//DO NOT CHANGE THESE VALUES - these are already saved in projects
		for (Types.TDevicePrescType devPrscType : Types.TDevicePrescType.values()) {
			String devPrescTypeIdent=devPrscType.getStorageId();
			for (Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
				String speedIdent=speed.getStorageId();
				//The Device Prescaler is not loaded with the current value as the default. 
				long defaultLoadReqPrsc;
				// The device prescaler defaults to -2 when nothing is stored, while every other
				// prescaler keeps its current value as the default.
				if (devPrscType==Types.TDevicePrescType.pdtDEVICE_PRESCALER) defaultLoadReqPrsc=-2L;
				else defaultLoadReqPrsc=ReqPrscVals[devPrscType.ordinal()][speed.ordinal()];
				//ReqPrscVal is the required value of the related presc. 
				ReqPrscVals[devPrscType.ordinal()][speed.ordinal()]=strg.loadInteger(REQ+devPrescTypeIdent+speedIdent,defaultLoadReqPrsc);

				//If the long required value of the prescaler marks an expression, load the string prescaler value.
				if (ReqPrscVals[devPrscType.ordinal()][speed.ordinal()]==25483472622L) {
					ReqPrscStrVals[devPrscType.ordinal()][speed.ordinal()]=strg.loadString(REQ_STR+devPrescTypeIdent+speedIdent,"");
				}
				//Otherwise no string value is used.
				else {
					ReqPrscStrVals[devPrscType.ordinal()][speed.ordinal()]="";
				}
			}
		}
		// Loaded text values go through convertUStoMicro, and saveState applies convertUStoText,
		// so stored and in-memory forms differ.
		String convertedInitValue=Timing.convertUStoMicro(strg.loadString("InitValue", getInitializationValue()));
		InitValue.setLength(0); InitValue.append(convertedInitValue);
		String precisionValue=strg.loadString("Precision",UtilsText.safeToString(PrecValue));
		PrecValue.setLength(0); PrecValue.append(precisionValue);
		PrecInProc=strg.loadBoolean("PrecInProc",isPrecisionInProcent());
		String convertedLowLimit=Timing.convertUStoMicro(strg.loadString("LowLimit",getLowLimit()));
		LowLimit.setLength(0); LowLimit.append(convertedLowLimit);
		String convertedHighLimit=Timing.convertUStoMicro(strg.loadString("HighLimit",getHighLimit()));
		HighLimit.setLength(0); HighLimit.append(convertedHighLimit);
		
		strg.loadText("List", List);
		for(int Ind=List.count()-1;Ind>=0;Ind--) {
			List.put(Ind, Timing.convertUStoMicro(List.get(Ind)));
		}
		
		//load the specific clock configuration (as boolean)
		boolean isSpefificClockConfig=strg.loadBoolean("SpecificClockConfiguration",clockConfigurations!=null);
		if (isSpefificClockConfig) { 
			//load each clock item configuration value(as boolean) for representing if the prescalers is enabled for tested item.
			if (clockConfigurations!=null) { 
				boolean[][] clkCfg=enableItemSpecificClockCfgControl(); //get the array in 1 base (means with offset 1).
				// Only entries up to the list count are stored, with at least entry 1, so entries
				// above that keep their current values.
				int maxIndex=(List.count()==0)?1:List.count();//set array max index for looping.
				for (int index=1; index<=maxIndex; index++) {
					for (Types.TSpeedMode speedMode: Types.INDEXED_SPEED_MODES_ENUMSET) {
						String idSymbol ="SpecificClkCfg"+UtilsText.intToString(index)+"_"+speedMode.getIndexedPropertySymbol();
						clkCfg[index][(speedMode.ordinal())]=strg.loadBoolean(idSymbol,clkCfg[index][(speedMode.ordinal())]);
					}
				}
			}
		} 
		else if (clockConfigurations!=null) {
				//keep item specific control of clock configuration, but enable all configurations for this item.
			   enableAllClockConfigurations();
			}
		
		//the item is used for finding properly the unit type
		Timing.checkTime(this.InitValue.toString(), _Value, defaultUnitStr, "",95,true,PE_Sts);
		
		UnitStr.setLength(0);
        UnitStr.append(Timing.convertUStoMicro(strg.loadString("UnitText", UtilsText.safeToString(defaultUnitStr))));
		
		//store the default UnitStr calculated by checkTime if the loaded UnitStr differs from it.
		if (getUnit().contentEquals(defaultUnitStr)==false && defaultUnitStr.length()!=0) {
			UnitStr.setLength(0); UnitStr.append(defaultUnitStr);
		}
		
		UnitType=Timing.getUnitType(getUnit(),true,Timing.TUnitType.unitTICKS,PE_Sts);
		// MinCounterTicks defaults to 0 when it is not stored.
		MinCounterTicks=strg.loadInt32("MinCounterTicks", 0);
	}

	
	/** Saves the state
	 *
	 */
	public void saveState(TAbstractStorage strg) {
		strg.saveInteger("RuntimeSetting", getRuntimeSettingIndex());
		//Save Device Prescaler data.
		for (Types.TDevicePrescType devPrscType : Types.TDevicePrescType.values()) {
			String devPrescIdent=devPrscType.getStorageId();
			for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
				String speedIdent=Speed.getStorageId();
				//Save the value of the prescaler as long.
				//This value could be integer or the convertible result of arimetics and it is always mustbe done.
				strg.saveInteger(REQ+devPrescIdent+speedIdent,ReqPrscVals[devPrscType.ordinal()][Speed.ordinal()]);
				//If the long required value of the prescaler marks an expression 
				//than save it as string prescaler value.
				if (ReqPrscVals[devPrscType.ordinal()][Speed.ordinal()]==25483472622L) {
					//Save the value of the prescaler as string data of arimetics.					
					strg.saveString(REQ_STR+devPrescIdent+speedIdent,ReqPrscStrVals[devPrscType.ordinal()][Speed.ordinal()]);
				}
			}
		}
		strg.saveString("InitValue", NumberFormatter.convertUStoText(getInitializationValue()));
		strg.saveString("Precision", PrecValue.toString()); //String does not need conversion
		strg.saveBoolean("PrecInProc", isPrecisionInProcent());
		strg.saveString("LowLimit", NumberFormatter.convertUStoText(getLowLimit()));
		strg.saveString("HighLimit", NumberFormatter.convertUStoText(getHighLimit()));
		// Conversion is done on a copy so the list kept in memory stays in its working form.
		TStringList usConvertedList=new TStringList();
		usConvertedList.assign(List); //this is needed to save converted values and keep original values for working
		int Ind=usConvertedList.count()-1;
		while (Ind>=0) {
			usConvertedList.put(Ind, NumberFormatter.convertUStoText(usConvertedList.get(Ind))); //List values can be empty strings
			Ind--;
		} 
		strg.saveText("List", usConvertedList);
		//save specific clock configuration.
		boolean[][] clkCfg=clockConfigurations;
		if (clkCfg!=null) {
			strg.saveBoolean("SpecificClockConfiguration", true);
			//for each clock item configuration (as boolean) for representing if the prescalers is enabled or disabled for tested item.
			int maxIndex=(List.count()==0)?1:List.count();//set array max index for looping.
			for (int index=1; index<=maxIndex; index++) {
				for (Types.TSpeedMode speedMode: Types.INDEXED_SPEED_MODES_ENUMSET) {
					String idSymbol="SpecificClkCfg"+(UtilsText.intToString(index))+"_"+speedMode.getIndexedPropertySymbol();
					strg.saveBoolean(idSymbol,clkCfg[index][(speedMode.ordinal())]);
				}
			}
		}
		strg.saveString("UnitText", NumberFormatter.convertUStoText(getUnit()));
		strg.saveInteger("MinCounterTicks", MinCounterTicks);
	}
	
	
	  /** Returns the index of the enum of runtime set value.
	   *  
	   *  @return The index of the enumerator.
	   *
	   */
      public int getRuntimeSettingIndex() {
    	  return RTS.ordinal();
      }

  
	/** Returns the initialization value. */
	public String getInitializationValue( ){
		return UtilsText.safeToString(InitValue);
	}
	
	  // Unit
	  public String getUnit( ){
		  return UtilsText.safeToString(UnitStr);
      }
	  // Precision
	  public double getPrecision( ){
		  // This throws NumberFormatException when PrecValue does not hold a number.
		  return Double.valueOf(UtilsText.safeToString(PrecValue));
      }

	  // PrecisionInProcent
	  public boolean isPrecisionInProcent( ){
		  return PrecInProc;
      }
	  // LowLimit
	  public String getLowLimit(){
		  return UtilsText.safeToString(LowLimit);
      }
	  // HighLimit
	  public String getHighLimit() {
		  return UtilsText.safeToString(HighLimit);
      }
	  // List
	  public String[] getList( ){
	        String _List[];
	        int Ind=0;

	        // Returns null only after Destroy has cleared the list.
	        if(List==null) return null;

	        Ind=List.count();
	        _List=new String[Ind];

	        while(--Ind>=0) {
	            _List[Ind]=List.get(Ind);
	        }
	        return _List;
	  }
      // Minimal Counter Ticks
      public BigInteger getMinCounterTicks(){
	        return BigInteger.valueOf(MinCounterTicks);
	  }

      
      /** Returns the array with Clock Source prescaler requirements for every indexed speed mode.<br>
        Numeric requirements are returned as Long, requirements given as expressions as String.
        \return Array with required values indexed by speed mode. */
      public Object[] getClockSourceReqValues(){
          final int clockSourcePrescOrdinal=Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal();
          // The result is indexed by speed mode ordinal, which assumes the indexed speed modes are
          // the first ordinals of the enum.
          Object[] result=new Object[Types.INDEXED_SPEED_MODES_ENUMSET.size()];
          for(Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
        	  long reqVal=ReqPrscVals[clockSourcePrescOrdinal][speed.ordinal()];
              if(reqVal!=25483472622L) {
            	  result[speed.ordinal()]=new Long(reqVal);
              }
              else {
            	  result[speed.ordinal()]=ReqPrscStrVals[clockSourcePrescOrdinal][speed.ordinal()];
              }
          }
          return result;
      }
      
      
      /** Returns the array with Device Prescaler requirements for every indexed speed mode.<br>
        Numeric requirements are returned as Long, requirements given as expressions as String.
        \return Array with required values indexed by speed mode. */
      public Object[] getDevicePrescalerReqValues() {
          final int devicePrescalerOrdinal=Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal();
          Object[] result=new Object[Types.INDEXED_SPEED_MODES_ENUMSET.size()];
          for(Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
        	  long reqVal=ReqPrscVals[devicePrescalerOrdinal][speed.ordinal()];
              if(reqVal==25483472622L) {
            	  result[speed.ordinal()]=ReqPrscStrVals[devicePrescalerOrdinal][speed.ordinal()];
              }
              else {
            	  result[speed.ordinal()]=new Long(reqVal);
              }
          }
          return result;
      }

      
      /** Returns the array with Extended CompPrescaler model requirements for used CPU model.<br>
       * The requirement values are returned from related internal storage.
       * \return Array with required values according to CPU model. */
      public Object[] getExtendedCompPrescalerReqValues() {
          final int extCompPrescOrdinal=Types.TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal();
          Object[] result=new Object[Types.INDEXED_SPEED_MODES_ENUMSET.size()];
          for(Types.TSpeedMode speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
        	  long reqVal=ReqPrscVals[extCompPrescOrdinal][speed.ordinal()];
              if(reqVal==25483472622L) {
                  result[speed.ordinal()]=ReqPrscStrVals[extCompPrescOrdinal][speed.ordinal()];
              }
              else {
                  result[speed.ordinal()]=new Long(reqVal);
              }
          }
          return result;
      }
      
      /** Enable all clock modes configuration for the item*/
      private void enableAllClockConfigurations() {
		boolean[][] clockCfg = clockConfigurations;
		assert clockCfg!=null;
		for (int index = 1; index <= 19; index++) {
			for (int speedModeInd = 0; speedModeInd < Types.TSpeedMode.numIndexedSpeedModes(); speedModeInd++) {
				clockCfg[index][speedModeInd] = true;
			}
		}
	  }

      /**
       * Create and enable an array for item specific control of the clock configuration.
       * 
       * @return The item specific control of the clock configuration array, the existing one if it already exists.
       */
      public @NonNull boolean[][] enableItemSpecificClockCfgControl() {
    	  boolean[][] result=this.clockConfigurations;
    	  if (result==null) { //if the array not exist create and enable all the clock configurations.
    		  // The array has 20 rows so mode indexes 1 to 19 can be used directly, and a new
    		  // array starts with every mode enabled.
    		  clockConfigurations=result=new boolean[20][Types.TSpeedMode.numIndexedSpeedModes()];
    		  result[0]=null;
    		  enableAllClockConfigurations();
    	  }
    	  return result;
      }
 
      /**
       *  Disable item specific control of the clock configuration.
       */
      public void disableItemSpecificClockCfgControl() {
    	  clockConfigurations=null;
	  }

      /**
       *  Returns whether the item specific control of the clock configuration array is enabled.
       */
      public boolean containsItemSpecificClockCfgControl() {
    	   return (clockConfigurations!=null); 
	  }
      

		/**
		 * Returns whether specific clock item configuration is enabled for this item.
		 * 
		 * @param modeIndex The index of the mode (first is 1).
		 * @param clockMode the clock mode
		 * @return Whether specific clock item configuration is enabled.
		 */
		public boolean isClockConfigurationEnabled(
				int modeIndex, @NonNull Types.TSpeedMode clockMode) {
			assert clockMode != null;
			if (modeIndex > 0 && modeIndex <= 19) {
				boolean[][] clkCfg = clockConfigurations;
				// With no item specific control, every mode counts as enabled.
				if (clkCfg == null) return true; //if there is no specific clock cfg control so this property allways return true.
				return clkCfg[modeIndex][clockMode.ordinal()];
			}
			else {
				assert false : "the mode index is out of bound of array len"; //$NON-NLS-1$
				return false;
			}
		}
		
		/**
		 * Enable or disable specific clock item configuration for this item.
		 * 
		 * @param modeIndex The index of the mode (first is 1).
		 * @param clockMode the clock mode
		 * @param enabled Whether set the clock configuration enabled for this item
		 * @return true if the value was changed, otherwise false.
		 */
		public boolean setClockConfigurationEnabled(
				int modeIndex, @NonNull Types.TSpeedMode clockMode, boolean enabled) {
			assert clockMode != null;
			boolean[][] clkCfg = clockConfigurations;
			// The array must first be created with enableItemSpecificClockCfgControl; otherwise
			// the call changes nothing and returns false.
			if (clkCfg == null) {
				assert false : "array should be created before changing the values"; //$NON-NLS-1$
				return false;
			}
			if (modeIndex > 0 && modeIndex <= 19) {
				if (clkCfg[modeIndex][clockMode.ordinal()]!=enabled) {
					clkCfg[modeIndex][clockMode.ordinal()]=enabled;
					return true;
				}
			}
			else {
				assert false : "the mode index is out of bound of array len"; //$NON-NLS-1$
				return false;
			}
			return false;
		}
		
	@Override
	public String toString() {
		return "TTotalTiming [RTS=" + RTS + ", ReqPrscVals=" + Arrays.toString(ReqPrscVals) + ", ReqPrscStrVals=" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ Arrays.toString(ReqPrscStrVals) + ", InitValue=" + InitValue + ", PrecValue=" + PrecValue //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ ", LowLimit=" + LowLimit + ", HighLimit=" + HighLimit + ", PrecInProc=" + PrecInProc + ", List=" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ List + ", TimingType=" + TimingType + ", TimingInfo=" + TimingInfo + ", UnitType=" + UnitType //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ ", UnitStr=" + UnitStr + ", MinCounterTicks=" + MinCounterTicks + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
