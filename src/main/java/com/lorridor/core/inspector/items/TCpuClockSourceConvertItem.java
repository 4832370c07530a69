/*
 * Hidden, non-editable group item carrying a clock source prescaler name and a value conversion
 * table, both saved with the item definition, while its current value is kept as plain text under
 * the state key Value.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

public class TCpuClockSourceConvertItem extends TGrupItem {

	@NonNull
	public String FClockSourcePrescName = "";
	public TStringList FValueConversionTable;

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public TCpuClockSourceConvertItem() {
		_init();
	}

	public void _copy(TCpuClockSourceConvertItem _origin) {
		super._copy(_origin);

		this.FClockSourcePrescName = _origin.FClockSourcePrescName;
		// The table reference is shared with the original, not duplicated.
		this.FValueConversionTable = _origin.FValueConversionTable;
	}

	@Override
	public Object _clone() {
		TCpuClockSourceConvertItem dest = new TCpuClockSourceConvertItem();
		dest._copy(this);
		return dest;
	}

	public TCpuClockSourceConvertItem(TInspList List) {
		super(List);
		_init();
	}

	@Override
	public
	void init() {
		super.init();

		// The table exists only after init; Destroy frees it and clears the field.
		FValueConversionTable = new TStringList();

		isTGrupItemDescendant = true;
	}






	@Override
	public void Destroy() {
		SysUtils.DestroyNotNil(FValueConversionTable);
		this.FValueConversionTable = null;

		super.Destroy();
	}

	@Override
	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);

		// The current prescaler name is passed as the default for the stored one.
		this.FClockSourcePrescName = Strg.loadString("ClockSourcePrescName", FClockSourcePrescName);

		Strg.loadText("ValueConversionTable", FValueConversionTable);

		// Visibility and edit line are switched off after each load, overriding whatever the
		// loaded definition set.
		this.setVisible(false);
		this.setEditLine(false);
	}

	@Override
	public void saveItem(TAbstractStorage Strg, int options) {
		super.saveItem(Strg, options);

		Strg.saveString("ClockSourcePrescName", FClockSourcePrescName);

		Strg.saveText("ValueConversionTable", FValueConversionTable);
	}

	@Override
	public void loadState(TAbstractStorage strg, int options) {
		super.loadState(strg, options);
		// After the base state loads, FText is replaced by the saved Value, with an empty string
		// as default.
		FText.setLength(0);
		FText.append(strg.loadString("Value", ""));
	}

	@Override
	public void saveState(TAbstractStorage Strg, int options) {
		super.saveState(Strg, options);
		Strg.saveString("Value", FText.toString());
	}

}
