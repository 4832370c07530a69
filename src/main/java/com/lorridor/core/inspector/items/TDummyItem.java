package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TRegisterBunch;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;

import java.util.Collection;

/**
 * Read-only item that refers to a resource of the target processor and
 * defines the addresses of its register bunch.
 */
public class TDummyItem extends TPrphItem {

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public TDummyItem() {
		_init();
	}

	public void _copy(TDummyItem _origin) {
		super._copy(_origin); // TPrphItem
	}

	@Override
	public Object _clone() {
		TDummyItem dest = new TDummyItem();
		dest._copy(this);
		return dest;
	}

	public TDummyItem(TInspList List) {
		super(List);
		_init();
	}

	/**
	 * The Init method does (apart from some predefined default bean
	 * implementations) all needed for correct init on created instance of
	 * AbstractItem
	 */
	@Override
	public void init() {
		super.init();
		FAccess.clear();
		FAccess.addAll(TAnyDevice.CPU_DEVICES_Visible);
		FNotAccess.clear();
		FNotAccess.addAll(TAnyDevice.CPU_DEVICES_NotDummyItem);
		setItemReadOnly(true);
		setPrphRequired(true);
		setReadOnly(true);
		// Caching of the item list is turned off for this item.
		setTrueGetItemsCacheAble(false);
	}

	@Override
	protected void checkValueOnProcessor(int options, String value, TCpu targetCpu,
			Collection<ValueValidationIssue> validationIssues) {
		super.checkValueOnProcessor(options, value, targetCpu, validationIssues);
		// The resource-existence issue is added only when the inherited check found no error, so
		// at most one error comes from this step.
		if (!ValueValidationIssue.containsError(validationIssues) && targetCpu != null && !targetCpu.existRes(value)) {
			validationIssues.add(new ValueValidationIssue("Requested resource is not supported on the target processor"));
		}
	}

	/**
	 * Loads the item and keeps it read-only.
	 */
	@Override
	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);
		// Read-only is set again after loading, so stored data cannot make this item editable.
		setItemReadOnly(true);
		setReadOnly(true);
	}

	@Override
	public void makeDefines(TMP_Bindings mpBinding) {
		int Ind = 0;
		// RB - register bunch
		TRegisterBunch RB = new TRegisterBunch();
		boolean HasBunch = false;
		super.makeDefines(mpBinding);
		TCpu mainCpu = getTargetProcessor();
		if (mainCpu != null) {
			HasBunch = mainCpu.getRegisterBunch(getText(), RB);
			if (HasBunch) {
				for (Ind = RB.Cnt; Ind > 0;) {
					Ind--;
					// Addresses are read at Ind + 1 while names are read at Ind, so the address
					// storage is offset by one from the names. Defines are added from the last
					// register to the first.
					mpBinding.addDefine(getSymbol() + '_' + RB.Names.get(Ind), String.valueOf(RB.Addresses.a[Ind + 1]));
				}
			}
		}
	}

}
