/*
 * Pushes its real value into the target processor's pins model as a power-rail voltage. setValue
 * and itemChanged with a null argument both call applyValueToPinsModel, which does nothing without
 * a processor or pins model.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.utils.NonNull;

public class TPowerRailVoltage extends TRealItem {

	public TPowerRailVoltage(@NonNull TInspList list) {
		super(list);
	}

	@NonNull
	public static final String POWER_RAIL_SYMBOL_PREFIX="PowerGroup_";

	void applyValueToPinsModel() {
		TCpu targetProcessor = getTargetProcessor();
		if (targetProcessor == null) {
			return;
		}
		IPinsModel pinsModel  = targetProcessor.getPinsModel();
		if (pinsModel == null) {
			return;
		}
		String id = getIdSymbol();
		// For example, "PowerGroup_VDD" becomes rail id "VDD"; a symbol without the prefix is used
		// unchanged.
		if (id.startsWith(POWER_RAIL_SYMBOL_PREFIX)) {
			id = id.substring(POWER_RAIL_SYMBOL_PREFIX.length());
		}
		pinsModel.setPowerRailVoltage(id, getValue());
	}

	@Override
	public void setValue(double newValue) {
		super.setValue(newValue);
		applyValueToPinsModel();
	}

	@Override
	public void itemChanged(TInspItem Item) {
		super.itemChanged(Item);
		// Only a change of this item itself, passed as null, re-applies the voltage.
		if (Item == null) {
			applyValueToPinsModel();
		}
	}
}
