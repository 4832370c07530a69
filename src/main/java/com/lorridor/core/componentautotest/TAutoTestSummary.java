/*
 * Holds the summary of an auto-test run: processor and configuration text, elapsed minutes, and
 * counters for combinations, successful settings, codesigned and compiled results, and errors. The
 * constructor zeroes the counters and then calls _init to create the two text buffers, which
 * _copy, _clone and loadState fill in place. The save and load methods keep the fields in a
 * TAbstractStorage under fixed keys.
 */
package com.lorridor.core.componentautotest;

import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.system.TObject;

public class TAutoTestSummary extends TObject
{
	/* override */ public void _init()
	{
		// Returns early when _init_called is set, so the existing buffers are not replaced.
		if (_init_called)
			return;
		super.   _init();
		CPU_Name = new StringBuffer();
		Configuration = new StringBuffer();
	}

	public void _copy(
		final TAutoTestSummary _origin
	)
	{
		// Copies the text into this object's own buffers, so two summaries never share a
		// StringBuffer; the buffers must already exist, which the constructor's _init call
		// ensures.
		CPU_Name.setLength(0);
		CPU_Name.append(_origin.CPU_Name);
		Configuration.setLength(0);
		Configuration.append(_origin.Configuration);
		ElapsedTime_Min = _origin.ElapsedTime_Min;
		Combinations = _origin.Combinations;
		SuccessfulSetting = _origin.SuccessfulSetting;
		Codesigned = _origin.Codesigned;
		Compiled = _origin.Compiled;
		NumErrors = _origin.NumErrors;
	}
	// ---------------------------------------------------------------------------
	// Values saved to / loaded from storage
	StringBuffer CPU_Name;
	StringBuffer Configuration;
	// ---------------------------------------------------------------------------
	int ElapsedTime_Min;
	long Combinations;
	long SuccessfulSetting;
	long Codesigned;
	long Compiled;
	int NumErrors;

	public Object _clone() /* clone */
	{
		TAutoTestSummary dest = new TAutoTestSummary();
		dest._copy(this);
		return dest;
	}

	TAutoTestSummary()
	{
        ElapsedTime_Min = 0;
        Combinations = 0;
        SuccessfulSetting = 0;
        Codesigned = 0 ;
        Compiled = 0;
        NumErrors = 0;
        // _init runs last so that both buffers exist before any _copy or load call.
        _init();
    }
	// ---------------------------------------------------------------------------
	// Common save/load functions
	// ---------------------------------------------------------------------------
	void TAutoTestSummary_saveState(
		final TAbstractStorage Strg
	)
	{
		Strg.saveString("CPU_Name", CPU_Name.toString());
		Strg.saveString("Configuration", Configuration.toString());
		// The elapsed minutes are stored under the key "ElapsedTime"; loadState reads the same
		// keys, so renaming a key means changing both methods.
		Strg.saveInteger("ElapsedTime", ElapsedTime_Min);
		Strg.saveInteger("Combinations", Combinations);
		Strg.saveInteger("SuccessfulSetting", SuccessfulSetting);
		Strg.saveInteger("Codesigned", Codesigned);
		Strg.saveInteger("Compiled", Compiled);
		Strg.saveInteger("NumErrors", NumErrors);
	}

	void TAutoTestSummary_loadState(
		final TAbstractStorage Strg
	)
	{
		// Each current value is passed as the default, so a key missing from storage leaves its
		// field as it was; the int fields are read with loadInt32 and the long counters with
		// loadInteger.
		String loadedCpuName = Strg.loadString("CPU_Name", CPU_Name.toString());
		CPU_Name.setLength(0);
		CPU_Name.append(loadedCpuName);
		String loadedConfiguration = Strg.loadString("Configuration", Configuration.toString());
		Configuration.setLength(0);
		Configuration.append(loadedConfiguration);
		ElapsedTime_Min = Strg.loadInt32("ElapsedTime", ElapsedTime_Min);
		Combinations = Strg.loadInteger("Combinations", Combinations);
		SuccessfulSetting = Strg.loadInteger("SuccessfulSetting", SuccessfulSetting);
		Codesigned = Strg.loadInteger("Codesigned", Codesigned);
		Compiled = Strg.loadInteger("Compiled", Compiled);
		NumErrors = Strg.loadInt32("NumErrors", NumErrors);
	}
}
