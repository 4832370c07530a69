package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorTimingItem;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.cpumodel.Timing;
import com.lorridor.core.cpumodel.Timing.TUnitType;
import com.lorridor.core.defs.Types;
import com.lorridor.core.defs.Types.TDevicePrescType;
import com.lorridor.core.defs.Types.TRuntimeSetting;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.number.NumberFormatter;
import com.lorridor.utils.text.UtilsText;
import java.util.EnumSet;
import java.util.Iterator;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * Inspector item holding a timing requirement in FTotalTmg. setText parses editor or storage text
 * into init value, limits, precision, runtime setting, List entries and prescaler requests.
 */
public class TTmngItem extends TStrgPrev implements IPEInspectorTimingItem
{
	@NonNull
	protected String FTmngError = "";

	protected TTotalTiming FTotalTmg;

	protected StringBuffer FMinCounterTicksHint;

	public boolean FEditPrescalerInTimingEditor;

	protected String FDefaultUnit;

	public boolean FOverclocked;

	/**
	 * Bit n selects the nth TUnitType counted from TUnitType.first().
	 */
	public int FUnitTypes;

	/**
	 * Set while a ';'-separated batch is being applied.
	 */
	private boolean isApplyingMultiTimeRequirements = false;

	@Override
	public void saveItem(TAbstractStorage Strg, int options)
	{
		StringBuilder Str = new StringBuilder();
		TUnitType UntTyp;
		int UntTyp_Mask;

		super.saveItem(Strg, options);
		Strg.saveString("TimingType", getTimingType().getStorageId());
		Strg.saveString("TimingInfo", Tmg_Items.TMG_INFO_2_IDSTR[getTimingInfo().ordinal()]);
		Strg.saveString("DefaultUnit", NumberFormatter.convertUStoText(FDefaultUnit));
		Str.setLength(0);
		UntTyp_Mask = 0x1;
		// Bit n of FUnitTypes maps to the nth unit type, so 0x5 writes the first and third ids.
		for (Iterator<TUnitType> it = EnumSet.range(TUnitType.first(), TUnitType.last()).iterator(); it.hasNext();)
		{
			UntTyp = it.next();
			if ((UntTyp_Mask & FUnitTypes) != 0)
			{
				Str.append(Timing.UNIT_TYPE_2_IDSTR[UntTyp.ordinal()]);
				Str.append(Strg.ListSeparator);
			}
			UntTyp_Mask = (UntTyp_Mask << 1);
		}
		// trim removes whitespace only, so a non-blank separator remains after the last id.
		Strg.saveString("UnitTypes", Str.toString().trim());

		Strg.saveBoolean("Overclocked", FOverclocked);

		// Optional entries are written only when set.
		if (FEditPrescalerInTimingEditor)
			Strg.saveBoolean("EditPrescalerInTimingEditor", FEditPrescalerInTimingEditor);

		Strg.saveString("MinCounterTicksHint", FMinCounterTicksHint.toString());

		if (getControlledTimingCfgFromPropertySymbol().length() != 0)
			Strg.saveString("ControlledTimingCfgFromPropertySymbol", getControlledTimingCfgFromPropertySymbol());

		if (getAllowAutomaticValue())
			Strg.saveBoolean("AllowAutomaticValue", true);

		if (getPartialTimingRequirement())
			Strg.saveBoolean("PartialTimingRequirement", true);

		if (getItemSpecificClockCfgControl())
			Strg.saveBoolean("ItemSpecificClockCfgControl", true);

		Strg.saveString("DefaultValue", FTotalTmg.InitValue.toString());
		TStringList values = getTypicalValues();
		if (values.count() > 0)
		{
			Strg.saveText("TypicalValues", values);
		}
	}

	/**
	 * Worked order for "a; b; c": a, b and c are set on the way down, then b and a again on the
	 * way back, so earlier segments have the last word. A segment that is only a mode marker is
	 * not applied here. It prefixes "00000" to the List entry at ValueTypeRef.ValType, if that
	 * entry exists.
	 */
	protected void setText__setMultiTime(StringBuffer MultiTime, TValueTypeRef ValueTypeRef)
	{
		// Applies the ';'-separated requirements recursively, the first one last
		String OneTime = "";

		StringBuffer Time = new StringBuffer();

		// One-based position of ';' for SYSTEM.Copy. With no ';', it becomes length + 1 so the
		// whole text is taken. For example, "10 ms;20 ms" gives pp 6 and OneTime "10 ms".
		int pp = 1 + MultiTime.indexOf(";");
		if (pp <= 0)
		{
			pp = MultiTime.length() + 1;
		}
		OneTime = SYSTEM.Copy(MultiTime, 1, pp - 1);

		Time.setLength(0);
		Time.append(OneTime);
		boolean Matches = setText_cmpTimePrefix(Time, "mode", 0, ValueTypeRef);
		if (Matches && (Time.length() == 0))
		{
			if (FTotalTmg.List.count() > ValueTypeRef.ValType)
			{
				FTotalTmg.List.put(ValueTypeRef.ValType, "00000" + FTotalTmg.List.get(ValueTypeRef.ValType));
			}
			OneTime = "";
		}
		else
		{
			setText(OneTime);
		}

		SYSTEM.makeSubString(MultiTime, 1 + pp, MultiTime.length());
		while ((MultiTime.length() > 0) && (MultiTime.charAt(0) == ' '))
		{
			MultiTime.delete(0, 1);
		}
		if (MultiTime.length() != 0)
		{
			setText__setMultiTime(new StringBuffer(MultiTime), ValueTypeRef);
			// Segments starting with "RTS:" are not re-applied on the way back, since a runtime
			// setting such as list0 clears List each time it is set.
			if ((OneTime.length() != 0) && !Utils_Text.beginsWith_CaseInsens(OneTime, "RTS:"))
			{
				setText(OneTime);
			}
		}
	}

	protected void setText_setMultiTime(StringBuffer MultiTime)
	{
		String OneTime = "";

		StringBuffer Time = new StringBuffer();

		int pp = 0;
		TValueTypeRef ValueTypeRef = new TValueTypeRef();

		// Works on a copy, because the loop below consumes MultiTime itself.
		setText__setMultiTime(new StringBuffer(MultiTime), ValueTypeRef);

		boolean Matches = false;
		// Apply the bare "mode" requirements once more
		do
		{
			pp = 1 + MultiTime.indexOf(";");
			if (pp <= 0)
			{
				pp = MultiTime.length() + 1;
			}
			OneTime = SYSTEM.Copy(MultiTime, 1, pp - 1);

			Time.setLength(0);
			Time.append(OneTime);
			Matches = setText_cmpTimePrefix(Time, "mode", 0, ValueTypeRef);
			if (Matches && (Time.length() == 0))
			{
				setText(OneTime);
			}
			// Drops the segment, its ';' and one more character, normally the following space, so
			// "10 ms; 20 ms" leaves "20 ms". Without a ';', the end passes the length and
			// StringBuffer.delete empties the buffer, which ends the loop.
			MultiTime.delete(0, 1 + pp);
		}
		while (MultiTime.length() != 0);
		ValueTypeRef.Destroy();
	}

	@Override
	public void setText(String NewText)
	{
		TValueTypeRef ValueTypeRef = null;
		int ValueType = 0;
		int tmpValueTypeMask = 0;
		StringBuffer Time = new StringBuffer();
		StringBuffer Hodn = new StringBuffer();
		StringBuffer Jedn = new StringBuffer();
		long prscReqValType = 0;
		TCpu TgtCpu = null;
		String PrscName = "";
		boolean DoInvalidateTimingSettings = false;
		boolean autoSelect = false; //for getClockSourcePrescalerName

		Time.setLength(0);
		Time.append(NewText);
		// Text with ';' is a batch. FList stays locked for all segments, and the flag trips the
		// assert on a nested batch. Each segment has no ';', so it takes the single-value path
		// below.
		if (1 + Time.indexOf(";") > 0)
		{
			FList.lock();
			try
			{
				assert !isApplyingMultiTimeRequirements;
				isApplyingMultiTimeRequirements = true;
				setText_setMultiTime(Time);
			}
			finally
			{
				isApplyingMultiTimeRequirements = false;
				FList.unlock();
			}
			do_changed();
			return;
		}

		ValueTypeRef = new TValueTypeRef();
		ValueTypeRef.ValType = 128;
		// Each longer keyword is tried before the shorter one it starts with. Text with no keyword
		// is taken as an init value (128).
		boolean Matches = setText_cmpTimePrefix(Time, "init value", 128, ValueTypeRef);
		if (!Matches)
		{
			Matches = setText_cmpTimePrefix(Time, "init", 128, ValueTypeRef);
			if (!Matches)
			{
				Matches = setText_cmpTimePrefix(Time, "precision", 129, ValueTypeRef);
				if (!Matches)
				{
					Matches = setText_cmpTimePrefix(Time, "prec", 129, ValueTypeRef);
					if (!Matches)
					{
						Matches = setText_cmpTimePrefix(Time, "low limit", 130, ValueTypeRef);
						if (!Matches)
						{
							Matches = setText_cmpTimePrefix(Time, "low", 130, ValueTypeRef);
							if (!Matches)
							{
								Matches = setText_cmpTimePrefix(Time, "high limit", 131, ValueTypeRef);
								if (!Matches)
								{
									Matches = setText_cmpTimePrefix(Time, "high", 131, ValueTypeRef);
									if (!Matches)
									{
										Matches = setText_cmpTimePrefix(Time, "mode", 0, ValueTypeRef);
										if (!Matches)
										{
											Matches = setText_cmpTimePrefix(Time, "min_ticks", 135, ValueTypeRef);
											if (!Matches)
											{
												Matches = setText_cmpTimePrefix(Time, "run", 143, ValueTypeRef);
												if (!Matches)
												{
													Matches = setText_cmpTimePrefix(Time, "RTS", 143, ValueTypeRef);
													if (!Matches)
													{
														Matches = setText_cmpTimePrefix(Time, "dev_presc[", 132, ValueTypeRef);
														if (!Matches)
														{
															Matches = setText_cmpTimePrefix(Time, "clksrc_presc[", 133, ValueTypeRef);
															if (!Matches)
															{
																Matches = setText_cmpTimePrefix(Time, "extcomp_presc[", 134, ValueTypeRef);
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		if (!Matches)
		{
			ValueType = 128;
		}
		else
		{
			ValueType = ValueTypeRef.ValType;
		}
		SysUtils.DestroyNotNil(ValueTypeRef);
		ValueTypeRef = null;

		// 128 to 135 and 143 are fixed slots, while a smaller ValueType indexes FTotalTmg.List.
		switch (ValueType)
		{

			case 128:
				// Init value
				if ("Auto select".contentEquals(Time))
				{
					FTotalTmg.InitValue.setLength(0);
					FTotalTmg.InitValue.append("Auto select");
					FTotalTmg.UnitType = Timing.getUnitType(FDefaultUnit, (0x20 & FUnitTypes) != 0,
							TUnitType.unitTIME, getPE_Sts());
					DoInvalidateTimingSettings = true;
				}
				break;

			case 143:
				// Runtime setting
				if (Time.toString().equalsIgnoreCase("none"))
				{
					if (FTotalTmg.RTS == TRuntimeSetting.rtsNONE)
					{
						return;
					}
					FTotalTmg.RTS = TRuntimeSetting.rtsNONE;
				}
				else if (Time.toString().equalsIgnoreCase("list"))
				{
					if (FTotalTmg.RTS == TRuntimeSetting.rtsLIST)
					{
						return;
					}
					FTotalTmg.RTS = TRuntimeSetting.rtsLIST;
					// InitValue is kept out of List, and the same rule holds when List entries are
					// set below.
					if (FTotalTmg.List.indexOf(FTotalTmg.InitValue.toString()) >= 0)
					{
						FTotalTmg.InitValue.setLength(0);
					}
				}
				else if (Time.toString().equalsIgnoreCase("list0"))
				{
					// List is cleared even when the mode is already rtsLIST.
					FTotalTmg.List.clear();
					if (FTotalTmg.RTS == TRuntimeSetting.rtsLIST)
					{
						return;
					}
					FTotalTmg.RTS = TRuntimeSetting.rtsLIST;
				}
				else if (Time.toString().equalsIgnoreCase("limits"))
				{
					if (FTotalTmg.RTS == TRuntimeSetting.rtsLIMITS)
					{
						return;
					}
					FTotalTmg.RTS = TRuntimeSetting.rtsLIMITS;
				}
				else
				{
					DelphiSystem.Assert(false, "Invalid RTS: " + Time);
					Insp.errorBeep(FList.PE_Sts);
					return; // Error ...
				}
				DoInvalidateTimingSettings = true;
				break;

			case 135:
				// Minimal counter ticks
				try
				{
					FTotalTmg.MinCounterTicks = SysUtilsReplacement.strToInt(Time.toString());
				}
				catch (Exception __e)
				{
					Utils_Console.logConsoleError_CDE("Invalid parameter for TTmngItem: " + Time.toString());
					Insp.errorBeep(FList.PE_Sts);
				}
				DoInvalidateTimingSettings = true;
				break;

			case 132:
				// Device prescaler
				try
				{
					Types.TSpeedMode Speed = setText_getSpeedModeSuffix(Time);
					if ("Auto select".contentEquals(Time))
					{
						// -1 marks auto select in ReqPrscVals. The comparison below is numeric, so
						// "08" equals "8".
						prscReqValType = -1;
					}
					else
					{
						prscReqValType = SysUtilsReplacement.strToInt(Time.toString());
					}
					if (prscReqValType != FTotalTmg.ReqPrscVals[TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()])
					{
						FTotalTmg.ReqPrscVals[TDevicePrescType.pdtDEVICE_PRESCALER.ordinal()][Speed.ordinal()] = prscReqValType;
						DoInvalidateTimingSettings = true;
						// Leaves the switch, not only the try, so invalidation follows.
						break;
					}
					return; // Nic se nemeni
				}
				catch (Exception __e)
				{
					PEDebug.printStackTraceForDebug(__e);
					Insp.errorBeep(FList.PE_Sts);
					return;
				}

			case 133:
			{
				// Clock source prescaler
				Types.TSpeedMode Speed = setText_getSpeedModeSuffix(Time);
				if ("Auto select".contentEquals(Time))
				{
					prscReqValType = -1;
					if (FTotalTmg.ReqPrscVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] == -1)
					{
						return; // Nic se nemeni
					}
				}
				else
				{
					// Any non-auto text stores this same constant. The requested text itself lives
					// in ReqPrscStrVals and is compared as a string.
					prscReqValType = 25483472622L;
					if (Time.toString().equals(FTotalTmg.ReqPrscStrVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()]))
					{
						return; // Nic se nemeni
					}
				}
				FTotalTmg.ReqPrscStrVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] = Time.toString();
				FTotalTmg.ReqPrscVals[TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal()][Speed.ordinal()] = prscReqValType;

				// Nastavit pozadavek spojeni s partnerem
				TgtCpu = getTargetProcessor();
				if (TgtCpu != null)
				{
					SYSTEM_PBOOLEAN autoSelectRef = new SYSTEM_PBOOLEAN(autoSelect);
					String clockSourcePrescName = getClockSourcePrescalerName(autoSelectRef);
					autoSelect = autoSelectRef.val;
					PrscName = clockSourcePrescName;
					if (PrscName.length() != 0)
					{
						// The shared prescaler requirement is registered when the text is empty or
						// the check returns no message.
						if (Time.length() == 0
								|| TgtCpu.checkSharedPrescBeanRequirement(PrscName, Time.toString(), this, Speed, true).length() == 0)
						{
							TgtCpu.setSharedPrescBeanRequirement(PrscName, Time.toString(), this, Speed);
						}
					}
				}
				DoInvalidateTimingSettings = true;
				break;
			}

			case 134:
				// External component prescaler
				try
				{
					Types.TSpeedMode Speed = setText_getSpeedModeSuffix(Time);
					if ("Auto select".contentEquals(Time))
					{
						prscReqValType = -1;
					}
					else
					{
						prscReqValType = SysUtilsReplacement.strToInt(Time.toString());
					}
					if (prscReqValType != FTotalTmg.ReqPrscVals[TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][Speed.ordinal()])
					{
						FTotalTmg.ReqPrscStrVals[TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][Speed.ordinal()] = Time.toString();
						FTotalTmg.ReqPrscVals[TDevicePrescType.pdtEXT_COMP_PRESCALER.ordinal()][Speed.ordinal()] = prscReqValType;
					}
					else
					{
						return; // Nic se nemeni
					}
				}
				catch (Exception __e)
				{
					Utils_Console.logConsoleError_CDE("Invalid parameter for TTmngItem: " + Time.toString());
					Insp.errorBeep(FList.PE_Sts);
				}
				// Unlike the device prescaler, a parse failure here still invalidates, with the
				// stored values unchanged.
				DoInvalidateTimingSettings = true;
				break;

			default:
				break;

		}

		// Overit vstup
		if (!DoInvalidateTimingSettings)
		{
			// Hodn receives the number and Jedn the unit. On an error, nothing is stored.
			if (Timing.checkTime(Time.toString(), Hodn, Jedn,
					FDefaultUnit, FUnitTypes, ValueType == 129, getPE_Sts()).length() != 0)
			{
				Insp.errorBeep(FList.PE_Sts);
			}
			else
			{
				if (Hodn.length() != 0 && Jedn.length() != 0)
				{
					if (ValueType == 129)
					{
						// Precision
						Time.setLength(0);
						Time.append(Hodn);
						// Only the number is kept for precision, and PrecInProc records whether
						// the unit was "%".
						FTotalTmg.PrecInProc = "%".contentEquals(Jedn);
					}
					else
					{
						// Init value, Low, High
						Time.setLength(0);
						Time.append(Hodn);
						Time.append(' ');
						Time.append(Jedn);
					}
				}
				else
				{
					// A missing number or unit gives an empty Time, which deletes an existing List
					// entry below.
					Time.setLength(0);
				}
				switch (ValueType)
				{

					case 128:
						// Nastavit InitValue
						if (FTotalTmg.RTS == TRuntimeSetting.rtsLIST && FTotalTmg.List.indexOf(Time.toString()) >= 0)
						{
							return;
						}
						// The same text ignoring case only refreshes FValue, and an identical
						// FValue leaves nothing to do.
						if (FTotalTmg.InitValue.toString().equalsIgnoreCase(Time.toString()))
						{
							if (FValue.toString().contentEquals(Time))
							{
								return;
							}
						}
						else
						{
							FTotalTmg.InitValue.setLength(0);
							FTotalTmg.InitValue.append(Time);
							FTotalTmg.UnitStr.setLength(0);
							FTotalTmg.UnitStr.append(Jedn);
							FTotalTmg.UnitType = Timing.getUnitType(Jedn.toString(), (0x20 & FUnitTypes) != 0,
									TUnitType.unitTIME, getPE_Sts());
						}
						break;

					case 130:
						// Nastavit LowLimit
						FTotalTmg.LowLimit.setLength(0);
						FTotalTmg.LowLimit.append(Time);
						break;

					case 131:
						// Nastavit HighLimit
						FTotalTmg.HighLimit.setLength(0);
						FTotalTmg.HighLimit.append(Time);
						break;

					case 129:
						// Nastavit Precision
						FTotalTmg.PrecValue.setLength(0);
						FTotalTmg.PrecValue.append(Time);
						break;

					default:
						// Value at index ValueType of the List
						tmpValueTypeMask = (ValueType & 0x80);
						// A ValueType here is below 128 and indexes List.
						DelphiSystem.Assert(tmpValueTypeMask == 0, "TTmngItem.setText: ValueType and $80 = 0");
						if (FTotalTmg.List.count() > ValueType)
						{
							if (Time.length() == 0)
							{
								FTotalTmg.List.delete(ValueType);
								break;
							}
							else if (FTotalTmg.List.indexOf(Time.toString()) == ValueType)
							{
								return;
							}
							else if (new String(FTotalTmg.InitValue).contentEquals(Time)
									|| FTotalTmg.List.indexOf(Time.toString()) >= 0)
							{
								return;
							}

							FTotalTmg.List.put(ValueType, Time.toString());
						}
						else
						{
							// Appending a duplicate beeps. An empty value appends nothing but
							// still invalidates.
							if (FTotalTmg.List.indexOf(Time.toString()) >= 0
									|| new String(FTotalTmg.InitValue).contentEquals(Time))
							{
								Insp.errorBeep(FList.PE_Sts);
								return;
							}
							if (Time.length() != 0)
							{
								FTotalTmg.List.add(UtilsText.safeToString(Time));
							}
						}
						break;

				}
				DoInvalidateTimingSettings = true;
			}
		}

		if (DoInvalidateTimingSettings)
		{
			// After any change, the displayed value follows InitValue.
			FValue.setLength(0);
			FValue.append(FTotalTmg.InitValue);
			// FTmngError is cleared either way, but the status is only re-evaluated without a
			// controlled property.
			if (isAssignedControlledProperty())
			{ // do not validate in this
				FTmngError = "";
			}
			else
			{
				setTimingStatus_Error();
				FTmngError = "";
			}
			do_changed();
		}
	}

	/**
	 * Returns "" on success, or the exception's message.
	 */
	@Override
	protected String setRequiredValue(String value)
	{
		try
		{
			setText(value);
			return "";
		}
		catch (Exception e)
		{
			return e.getLocalizedMessage();
		}
	}
}
