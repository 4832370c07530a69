/*
 * Edits a time of day that is held as a double, `FTime`, which `init` fills with the fractional
 * part of the current date-time. Text in and out goes through `SysUtilsReplacement` with the
 * pattern HH:mm:ss. Every value change passes through `setTime`, which clamps the value to
 * [`FMinTime`, `FMaxTime`] when that range is non-empty, beeps on clamping and notifies listeners.
 * `makeDefines` splits the time into hour, minute and second macro defines.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorTimeItem;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.utils.NonNull;

import java.util.Date;

import mhc.runtime.pas.SYSTEM;

public class TTimeItem extends TInspItem implements IPEInspectorTimeItem {

	/**
	 * `FTime` and the two bounds share one scale, the fraction of a day, so they can be compared
	 * directly.
	 */
	public double FMinTime,FMaxTime,FTime;

    @Override public void  _init() {
       if (_init_called) 
          return;
       super._init();
     }

    public TTimeItem() {
		super();
		_init();
	}

	public void  _copy(TTimeItem _origin) {
		super._copy((TInspItem)_origin);
		FMinTime = _origin.FMinTime;
		FMaxTime = _origin.FMaxTime;
		FTime = _origin.FTime;
	}
    
	@Override public Object _clone() {
		TTimeItem dest = new TTimeItem();
		dest._copy(this);
		return dest;
	}
	
	public TTimeItem(TInspList List) {
		super(List);
		_init();
	}
	
     @Override public void init()  	{
   	    super.init();
   	    // `Frac` drops the whole-day part of the current date-time, so only the time of day is
   	    // kept.
   	    FTime = SYSTEM.Frac(SysUtilsReplacement.now());
    }

    @Override  public void assign(TPersistent Source)  	{
   	    super.assign( Source );
   	    if(Source instanceof TTimeItem) {
   	      TTimeItem Item = (TTimeItem)Source;
   	      FMinTime = Item.FMinTime; FMaxTime = Item.FMaxTime;
   	      // The value is set through `setTime`, after the bounds have been copied, so it is
   	      // clamped to the source's range.
   	      setTime(Item.FTime);
   	    }
    }

    @Override public String getText()  	{
   	    return SysUtilsReplacement.formatDateTime_JavaFormat("HH:mm:ss",FTime);
    }

    @Override protected String getTextForReqValue() 	{
   	    return SysUtilsReplacement.formatDateTime_JavaFormat("HH:mm:ss",FTime);
    }

    @Override public void setText(String NewText)	{
   	    try
   	    {
   	      // Text that does not parse is only logged, and the previous time stays in place.
   	      setTime(SysUtilsReplacement.strToTime(NewText));
	    } catch(Exception _e)	{PEDebug.printStackTraceForDebug(_e);}
    }

    /**
     * Returns the parse error's message on failure, or an empty string when the value was
     * accepted.
     */
    @Override protected String setRequiredValue(String value) {
        try {
            setTime( SysUtilsReplacement.strToTime(value) );
        } catch (Exception e) {
            return e.getLocalizedMessage();
        }
		return "";
	}

	@Override public void loadItem(TAbstractStorage Strg)	{
   	    super.loadItem(Strg);
   	    setTime(Strg.loadReal("Time",FTime));
   	    FMinTime = Strg.loadReal("MinTime",FMinTime);
   	    FMaxTime = Strg.loadReal("MaxTime",FMaxTime);
   	    Strg.loadCorrectString("TimeFormat","");
    }

	@Override public void saveItem(TAbstractStorage Strg, int options)	{
   	    super.saveItem(Strg,options);
   	    Strg.saveReal("Time",FTime);
   	    Strg.saveReal("MinTime",FMinTime);
   	    Strg.saveReal("MaxTime",FMaxTime);
    }

// restores only value, not boundaries
	@Override public void loadState(TAbstractStorage strg, int options)	{
		super.loadState(strg,options);
   	    setTime(strg.loadReal("Time",FTime));
    }

// saves only value
	@Override public void saveState(TAbstractStorage Strg, int options)	{
  	    super.saveState(Strg,options);
  	    Strg.saveReal("Time",FTime);
    }

    public double getTime() { return FTime; }

    /**
     * Setting an equal value does nothing and raises no change notification. Clamping applies only
     * when `FMinTime` < `FMaxTime`, so equal bounds switch it off. Example: with bounds 0.25 and
     * 0.75, an input of 0.9 becomes 0.75 and beeps.
     */
    public void setTime(double ATime)	{
      if(ATime!=FTime) {
      	if(FMinTime<FMaxTime) {
      	  if(ATime<FMinTime) {
      	    ATime = FMinTime;
      	    Insp.errorBeep(FList.PE_Sts);
      	  }
      	  else if(ATime>FMaxTime) {
      	    ATime = FMaxTime;
      	    Insp.errorBeep(FList.PE_Sts);
      	  }
        }
      	FTime = ATime;
      	do_changed();
      }
    }

    @Override public void makeDefines(TMP_Bindings mpBinding)	{
   	  String Smb;

      // A symbol starting with '_' yields the unprefixed names Hour, Min and Sec.
      if(FSymbol.length()>0&&FSymbol.charAt(0)=='_')   	
   	    Smb = "";
      else
   	    Smb = getSymbol();
      // The single-letter patterns are not zero-padded, so a time of 0.5 gives "12", "0" and "0".
      mpBinding.addDefine(Smb+"Hour",SysUtilsReplacement.formatDateTime_JavaFormat("H",FTime));
      mpBinding.addDefine(Smb+"Min",SysUtilsReplacement.formatDateTime_JavaFormat("m",FTime));
      mpBinding.addDefine(Smb+"Sec",SysUtilsReplacement.formatDateTime_JavaFormat("s",FTime));
    }

    /*********** methods for support IPEInspector API *************/
    public String getMinTimeValue() 
    {
		return SysUtilsReplacement.formatDateTime_JavaDefaultTimeFormat(FMinTime);
    }

    /**
     * Changing a bound does not re-clamp the current time. Input that cannot be parsed leaves the
     * old bound and beeps.
     */
    public void setMinTimeValue(@NonNull String NewTime) 
    {
		try 
		{
			FMinTime = SysUtilsReplacement.strToTime_JavaDefaultFormat(NewTime);
		}
		catch(Exception _e)
		{	
        PEDebug.printStackTraceForDebug(_e);
		Insp.errorBeep(FList.PE_Sts);
		}
      
   }

    public String getMaxTimeValue()	{
		return SysUtilsReplacement.formatDateTime_JavaDefaultTimeFormat(FMaxTime);
    }

    public void setMaxTimeValue(@NonNull String NewTime) 
	{
		try 
		{
			FMaxTime = SysUtilsReplacement.strToTime_JavaDefaultFormat(NewTime);
		}
		catch(Exception _e)
		{	
        PEDebug.printStackTraceForDebug(_e);
		Insp.errorBeep(FList.PE_Sts);
		}
     }

	/**
	 * Converts the day-fraction value into a `java.util.Date` through a calendar.
	 */
	public Date getJavaTime() {
		return SysUtilsReplacement.convertTDateTimeToCalendar(FTime).getTime();
	}

 }
