/*
 * Holds the user-set parameters for a timing item's automatic test: the runtime-setting,
 * clock-source and prescaler modes, the precision, the value and prescaler counts, a list of user
 * test values, the axis and limit flags, and the low and high limit records. Enum modes are read
 * and written as ordinal integers, precision as an integer over a percent-suffixed string, and
 * limits as text inside TTimingRec objects. Each setter stores its value and then calls
 * owner.invalidate() and setAutoTestConfigModified(), unless a range check rejects the input or
 * the user list is unchanged. The user list and both limit records are released in destroy().
 */
package com.lorridor.core.componentautotest;

import com.lorridor.core.PEinterface.items.IPEAutoTestTimingItemData;
import com.lorridor.core.components.TTimingRec;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoTestTimingItemData extends AutoTestItemData implements IPEAutoTestTimingItemData
{
	/**
	 * Sets the defaults a new item starts with: 16 list values, up to 32 prescalers, empty
	 * precision text, the rtaALL runtime setting, and automatic clock-source and prescaler
	 * selection; maxValues, useXticks and useLimits keep Java's zero and false defaults.
	 */
	public AutoTestTimingItemData(
		TTmngItem outer
	)
	{
		super(outer);
		// initialize attributes
		loLimit = new TTimingRec();
		hiLimit = new TTimingRec();
		listValues = 16;
		maxPrescalers = 32;
		precision = "";
		runtimeSettingMode = TAutotestModeRuntimeSetting.rtaALL ;
		clockSourcesMode = TAutotestModeClockSources.amcsAUTO ;
		prescalersMode = TAutotestModePrescalers.ampAUTO ;
	}

	/**
	 * Overwrites every setting here with the one from _origin; the user list is replaced by a
	 * fresh copy, or set to null when _origin has none.
	 */
	public void _copy(
		final AutoTestTimingItemData _origin
	)
	{
        runtimeSettingMode = _origin.runtimeSettingMode;
        precision = _origin.precision;
        clockSourcesMode = _origin.clockSourcesMode;
        prescalersMode = _origin.prescalersMode;
        maxValues = _origin.maxValues;
        maxPrescalers = _origin.maxPrescalers;
        listValues = _origin.listValues;
        // The user value list is copied into a new TStringList, so each object owns and destroys
        // its own list.
        timingUserTestValues = null;
        if (_origin.timingUserTestValues != null)
        {
            timingUserTestValues = new TStringList();
            timingUserTestValues.addAll(_origin.timingUserTestValues.getItems());
        }
        useXticks = _origin.useXticks;
        useLimits = _origin.useLimits;
        loLimit = _origin.loLimit;
        hiLimit = _origin.hiLimit;
	}
	// -----------------------------------------------------------------------------
	// => PARAMETERS OF THE TESTING - User Defined
	// => AUTO TEST TIMEGENERATOR
	// TODO: AutoTest AutoTest_PROCESSOR - Define a common Class TAutoTestMODULE?
	// -------------------------------------------------------------------------
	// List of values to be tested
	public TStringList timingUserTestValues;
	// -------------------------------------------------------------------------
	// Externally Exported Functions
	// -------------------------------------------------------------------------
	// COMMON
	@Override
	public void destroy()
	{
		// The list reference is cleared, so a later getAutoTestUserValues returns an empty list
		// rather than reading a destroyed one.
		SysUtils.DestroyNotNil(timingUserTestValues) ;
		timingUserTestValues = null;
		loLimit.destroyAll();
		hiLimit.destroyAll();
		super.destroy();
	}

	public void setAutoTestUserValues(
		final List<String> newUserValues
	)
	{
		// Clearing values that are already absent (null or empty on both sides) returns early, so
		// no invalidation or modified flag is raised.
		if (newUserValues == null || newUserValues.isEmpty())
		{
			if (timingUserTestValues == null || timingUserTestValues.count() == 0)
				return;
		}

		// The same strings in the same order (List.equals) also count as no change.
		if (newUserValues != null && timingUserTestValues != null && newUserValues.equals(timingUserTestValues.getItems()))
			return;
		// A non-empty list replaces the stored contents and reuses the existing TStringList when
		// there is one; a null or empty list drops the stored list, so here "no values" becomes
		// null rather than an empty list.
		if (newUserValues != null && !newUserValues.isEmpty())
		{
			if (timingUserTestValues == null)
				timingUserTestValues = new TStringList();
			timingUserTestValues.clear();
			timingUserTestValues.addAll(newUserValues);
		}
		else
		{
			SysUtils.DestroyNotNil(timingUserTestValues) ;
			timingUserTestValues = null;
		}

		// This is reached only when the stored values changed, and it ends with the same
		// invalidate and modified pair that every setter below uses.
		owner.invalidate();
		setAutoTestConfigModified();
	}

	public List<String> getAutoTestUserValues()
	{
		// Callers get an empty ArrayList when no values are stored, never null.
		if (timingUserTestValues == null)
			return new ArrayList<String>();
		else
			return timingUserTestValues.getItems();
	}
	// -------------------------------------------------------------------------
	// generalParameters
	//
	public TAutotestModeRuntimeSetting runtimeSettingMode;

	/**
	 * Enum settings pass through the interface as ordinals, so the getter and setter depend on the
	 * declaration order of TAutotestModeRuntimeSetting.
	 */
	public int getRuntimeSettingMode()
	{
		return runtimeSettingMode.ordinal();
	}

	public int setRuntimeSettingMode(
		final int newRuntimeSetting
	)
	{
        // An out-of-range index returns -1 and leaves the mode, the owner and the modified flag
        // untouched; with N constants, both N and -1 are rejected, while N-1 is stored and
        // returned.
        if (newRuntimeSetting >= TAutotestModeRuntimeSetting.values().length || newRuntimeSetting < 0)
            return -1;
        runtimeSettingMode = TAutotestModeRuntimeSetting.values()[newRuntimeSetting];
		owner.invalidate();
		setAutoTestConfigModified();
		return newRuntimeSetting;
	}
	// =>
	//    autotest_Decoding_Precision
	public String precision;

	public int getPrecision()
	{
		// The stored text carries a percent sign, so "25%" becomes "25" and parses to 25; any text
		// that is still not an integer, including the initial value, yields 0 instead of throwing.
		String perc = precision.replace("%", "");
		int precisionInt = 0;
		try
		{
			precisionInt = Integer.parseInt(perc);
		}
		catch(NumberFormatException e)
		{
			/* nothing */
		}

		return precisionInt;
	}

	public void setPrecision(
		final int newPrecision
	)
	{
		// Stores the number with a trailing percent sign, e.g. 10 becomes "10%", which
		// getPrecision turns back into 10; no range check is made.
		precision = Integer.toString(newPrecision) + "%";
		owner.invalidate();
		setAutoTestConfigModified();
	}
	// -------------------------------------------------------------------------
	// modelParameters
	//
	public TAutotestModeClockSources clockSourcesMode;

	public int getClockSourcesMode()
	{
		return clockSourcesMode.ordinal();
	}

	public int setClockSourcesMode(
		final int newClockSources
	)
	{
		// Uses the same range check as setRuntimeSettingMode, here against
		// TAutotestModeClockSources.
		if (newClockSources >= TAutotestModeClockSources.values().length || newClockSources < 0)
			return -1;
		clockSourcesMode = TAutotestModeClockSources.values()[newClockSources] ;
		owner.invalidate();
		setAutoTestConfigModified();
		return newClockSources;
	}
	// -------------------------------------------------------------------------
	// generatorParameters
	//
	public TAutotestModePrescalers	prescalersMode;

	public int getPrescalersMode()
	{
		return prescalersMode.ordinal();
	}

	public int setPrescalersMode(
		final int newPrescalers
	)
	{
		// Uses the same range check, against TAutotestModePrescalers.
		if (newPrescalers >= TAutotestModePrescalers.values().length || newPrescalers < 0)
			return -1;
        prescalersMode = TAutotestModePrescalers.values()[newPrescalers] ;
		owner.invalidate();
		setAutoTestConfigModified();
		return newPrescalers;
	}
	//
	// Maximum number of Prescalers...
	public int maxPrescalers;

	public int getMaxPrescalers()
	{
		return maxPrescalers;
	}

	public void setMaxPrescalers(
		final int newMaxPrescalers
	)
	{
		// The value is taken as given with no range check; like the other setters, this one
		// invalidates and marks the configuration modified even when the value is unchanged.
		maxPrescalers = newMaxPrescalers;
		owner.invalidate();
		setAutoTestConfigModified();
	}
	// -------------------------------------------------------------------------
	// Maximum Auto Test Values
	public int maxValues;

	public int getMaxValues()
	{
		return maxValues;
	}

	public void setMaxValues(
		final int newMaxValues
	)
	{
		maxValues = newMaxValues;

		owner.invalidate();
		setAutoTestConfigModified();
	}
	// -------------------------------------------------------------------------
	// xAxesParameters
	//
	public boolean	useXticks;

	public boolean useXticks()
	{
		return useXticks;
	}

	public void setUseXticks(
		final boolean newUseXticks
	)
	{
		useXticks = newUseXticks;

		owner.invalidate();
		setAutoTestConfigModified();
	}
	// -------------------------------------------------------------------------
	// => AUTO TEST TIMING INSTRUCTIONS
	// TODO: AutoTestTimingInstructions - Define a common Class TAutoTestInstruction?
	public int listValues;

	public int getListValues()
	{
		return listValues;
	}

	public void setListValues(
		final int newListValues
	)
	{
		listValues = newListValues;

		owner.invalidate();
		setAutoTestConfigModified();
	}
	// -------------------------------------------------------------------------
	// Limits

	public boolean	useLimits;

	// =>
	//    autotest_UseTimingLimits
	public boolean useLimits()
	{
		return useLimits;
	}

	public void setUseLimits(
		final boolean newUseLimits
	)
	{
		useLimits = newUseLimits;

		owner.invalidate();
		setAutoTestConfigModified();
	}
	//
	//    autotest_LoLimitTicks
	//
	public TTimingRec loLimit;

	public String getLoLimit()
	{
		return loLimit.Text.toString();
	}

	public void setLoLimit(
		final String newLoLimit
	)
	{
		// Rewrites the text of the existing TTimingRec in place instead of replacing the record,
		// so code holding a reference to loLimit sees the new text.
		loLimit.Text.setLength(0);
		loLimit.Text.append(newLoLimit);
		owner.invalidate();
		setAutoTestConfigModified();
	}
	//    autotest_HiLimitTicks
	//
	public TTimingRec hiLimit;

	public String getHiLimit()
	{
		return hiLimit.Text.toString();
	}

	public void setHiLimit(
		final String newHiLimit
	)
	{
		// Rewrites the upper limit's text in place in the same way.
		hiLimit.Text.setLength(0);
		hiLimit.Text.append(newHiLimit);
		owner.invalidate();
		setAutoTestConfigModified();
	}
}
