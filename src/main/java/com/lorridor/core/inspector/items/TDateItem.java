/*
 * Keeps a date value in a Delphi-style TDateTime double for the inspector, clamped to an optional
 * range whenever the value changes. Text input in XML date form goes through setDate, which
 * applies the clamp, beeps on a correction and fires do_changed. The value and both bounds are
 * persisted with the item, while state storage carries only the value. makeDefines publishes the
 * day, month, year and weekday parts as macro symbols.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorDateItem;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TPersistent;

import java.util.Date;

public class TDateItem extends TInspItem implements IPEInspectorDateItem
{
    /**
     * Value, minimum and maximum all use the TDateTime double format that the SysUtilsReplacement
     * helpers accept.
     */
    public double FDate; //TDateTime
    public double FMinDate; //TDateTime
    public double FMaxDate; //TDateTime



public void _init()
{
    if (_init_called) return;
    super._init();
    //inherited been called
}

public TDateItem()
{
    _init();
}
    
public void _copy(TDateItem _origin)
{
    super._copy(_origin);
    FDate = _origin.FDate;
    FMinDate = _origin.FMinDate;
    FMaxDate = _origin.FMaxDate;
}

public Object _clone()
{
    TDateItem dest = new TDateItem();
    dest._copy(this);
    return dest;
}

public TDateItem(TInspList List)
{
    super(List);
    _init();
}

public void init()
{
    super.init();
    // Flags the item for the extra edit button and starts the value at the current moment.
    FEditSignFlags = Insp.INSPII_MORE;
    FDate = SysUtilsReplacement.now();
}

public void assign(TPersistent Source)
{
    super.assign(Source);
    if (Source instanceof TDateItem)
    {
	TDateItem Item = (TDateItem)Source;
	// The bounds are copied before setDate so that clamping uses the source's range.
	FMinDate = Item.FMinDate;
	FMaxDate = Item.FMaxDate;
	setDate(Item.FDate);
    }
}

public String getText()
{
	// The displayed text drops the time of day.
	return SysUtilsReplacement.formatDateTime_JavaFormat("yyyy-MM-dd", FDate);
}

public void setText(String NewText)
{
	try
	{
	    // Unparsable text is logged and leaves the date unchanged, with no beep.
	    setDate(com.lorridor.core.shared.Utils_Convert.strXmlToDate(NewText));
	}
	catch (Exception _e)
	{
	    com.lorridor.configuration.debug.PEDebug.printStackTraceForDebug(_e);
	}
    }

/**Method returns non empty value with the error description when the desired value is invalid*/
protected String setRequiredValue(String value) 
{
    try
    {
	// Unlike setText, a parse failure here is reported to the caller as the exception message.
	setDate(com.lorridor.core.shared.Utils_Convert.strXmlToDate(value));
    }
    catch (Exception e)
    {
	return e.getLocalizedMessage();
    }
    return "";
}

public void loadItem(TAbstractStorage Strg)
{
    super.loadItem(Strg);
    // The date is applied before the bounds are read, so any clamping here uses the bounds held
    // before this load.
    setDate(Strg.loadDate("Date", FDate, Utils_StorageTxt.doTEXT_AS_REAL));
    FMinDate = Strg.loadDate("MinDate", FMinDate, Utils_StorageTxt.doTEXT_AS_REAL);
    FMaxDate = Strg.loadDate("MaxDate", FMaxDate, Utils_StorageTxt.doTEXT_AS_REAL);
}

public void saveItem(TAbstractStorage Strg, int options)
{
    super.saveItem(Strg, options);
    Strg.saveDate("Date", FDate, Utils_StorageTxt.doTEXT_AS_REAL);
    Strg.saveDate("MinDate", FMinDate, Utils_StorageTxt.doTEXT_AS_REAL);
    Strg.saveDate("MaxDate", FMaxDate, Utils_StorageTxt.doTEXT_AS_REAL);
}

public void loadState(TAbstractStorage strg, int options)
{
    super.loadState(strg, options);
    // State storage restores only the value; the range comes from item storage.
    setDate(strg.loadDate("Date", FDate, Utils_StorageTxt.doTEXT_AS_REAL));
}

public void saveState(TAbstractStorage Strg, int options)
{
    super.saveState(Strg, options);
    Strg.saveDate("Date", FDate, Utils_StorageTxt.doTEXT_AS_REAL);
}

public double getDate(){
return FDate;
}
public  void setDate(double Date)
{
    // An unchanged value does not fire do_changed.
    if (Date != FDate)
    {
	// Clamping applies only when min is below max, so equal bounds (both zero, for example)
	// disable it. With min 10 and max 20, a value of 25 becomes 20 and beeps.
	if (FMinDate < FMaxDate)
	{
	    if (Date < FMinDate)
	    {
		Date = FMinDate;
		com.lorridor.core.inspector.Insp.errorBeep(FList.PE_Sts);
	    }
	    else if (Date > FMaxDate)
	    {
		Date = FMaxDate;
		com.lorridor.core.inspector.Insp.errorBeep(FList.PE_Sts);
	    }
	}
	
	FDate = Date;
	do_changed();
    }
}

public Date getJavaDate()
{
    return SysUtilsReplacement.convertTDateTimeToCalendar(FDate).getTime();
}

public void makeDefines(TMP_Bindings mpBinding)
{
    super.makeDefines(mpBinding);
    String Smb;
    // A symbol starting with '_' publishes unprefixed names such as Day and Year.
    if (getSymbol().length() > 0 && getSymbol().charAt(0) == '_') Smb = ""; else
	Smb = getSymbol();
    mpBinding.addDefine(Smb + "Day", SysUtilsReplacement.formatDateTime_JavaFormat("d", FDate));
    mpBinding.addDefine(Smb + "Month",  SysUtilsReplacement.formatDateTime_JavaFormat("M", FDate));
    mpBinding.addDefine(Smb + "MonthShort",  SysUtilsReplacement.formatDateTime_JavaFormat("MMM", FDate));
    mpBinding.addDefine(Smb + "MonthLong",  SysUtilsReplacement.formatDateTime_JavaFormat("MMMM", FDate));
    mpBinding.addDefine(Smb + "Year",  SysUtilsReplacement.formatDateTime_JavaFormat("yyyy", FDate));
    // Keeps the low 16 bits of dayOfWeek and subtracts one, so 1 becomes 0.
    mpBinding.addDefine(Smb + "DayOfWeek", String.valueOf((SysUtilsReplacement.dayOfWeek(FDate) & 0xFFFF) - 1));
    mpBinding.addDefine(Smb + "DayOfWeekShort",  SysUtilsReplacement.formatDateTime_JavaFormat("EEE", FDate));
    mpBinding.addDefine(Smb + "DayOfWeekLong",  SysUtilsReplacement.formatDateTime_JavaFormat("EEEE", FDate));
}

public String getMinDateValue(){
// The bounds use the Java default date format, which differs from the yyyy-MM-dd display format.
return SysUtilsReplacement.formatDateTime_JavaDefaultDateFormat(FMinDate);
}
public  void setMinDateValue(String NewDate)
{
	try
	{
	    // A parse failure logs, beeps and keeps the old minimum, and the current date is not
	    // re-clamped.
	    FMinDate = SysUtilsReplacement.strToDateFormat(NewDate, SysUtilsReplacement.DateStringFormat.dateFormatJavaDefault);
	}
	catch (Exception _e)
	{
	    com.lorridor.configuration.debug.PEDebug.printStackTraceForDebug(_e);
	    com.lorridor.core.inspector.Insp.errorBeep(FList.PE_Sts);
	}
    }

@Deprecated
public  void setMinDateValue(StringBuffer NewDate){
// Delegates to the String overload.
setMinDateValue(NewDate.toString());
}

public String getMaxDateValue(){
return SysUtilsReplacement.formatDateTime_JavaDefaultDateFormat(FMaxDate);
}
public  void setMaxDateValue(String NewDate)
{
	try
	{
	    // A parse failure logs, beeps and keeps the old maximum, and the current date is not
	    // re-clamped.
	    FMaxDate = SysUtilsReplacement.strToDateFormat(NewDate, SysUtilsReplacement.DateStringFormat.dateFormatJavaDefault);
	}
	catch (Exception _e)
	{
	    com.lorridor.configuration.debug.PEDebug.printStackTraceForDebug(_e);
	    com.lorridor.core.inspector.Insp.errorBeep(FList.PE_Sts);
	}
    }

@Deprecated
public  void setMaxDateValue(StringBuffer NewDate){
setMaxDateValue(NewDate.toString());
}
}
