/*
 * An inspector item that picks the peripheral acting as the source of the interrupt linked in
 * FInterrupt. It filters the offered peripherals to those that can raise an interrupt, and checks
 * that the chosen peripheral fits the linked interrupt. It re-checks the connection whenever that
 * interrupt item changes. For compare-only access on a reloadable timer it allocates the parent
 * timer counter instead of the peripheral itself. The link is persisted under "IntrLink" through
 * loadLinks and saveLinks.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;

import java.util.Collection;

public class TIntrSrcPrphItem extends TPrphItem {

	/**
	 * _copy copies this as a reference. While it is null, validation reports "Unassigned
	 * interrupt".
	 */
	public TIntrItem FInterrupt; //interrupt peripheral link 
	
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}
	
	
	public TIntrSrcPrphItem() {
		super();
		_init();
	}
	
	public void _copy(TIntrSrcPrphItem _origin) {
		super._copy(_origin);
		FInterrupt = _origin.FInterrupt;
	}
	
	public Object _clone() {
	 
		TIntrSrcPrphItem dest;
	 
		dest= new TIntrSrcPrphItem();
		 
		dest._copy(this);
		 
		return dest;
	}
 
	public TIntrSrcPrphItem(TInspList List) {
		super(List);
		_init();
	}
	
	public void init() {
		super.init();
		// The inherited FNotAccess set is cleared and refilled with CPU_DEVICES_RegisterDevice
		// only.
		FNotAccess.clear();
		FNotAccess.addAll(TAnyDevice.CPU_DEVICES_RegisterDevice);
	}

	public TStringList true_getItems(TImgIndxsArr ImageIndexes, Collection<String> RequiredAttr, Collection<String> ForbiddenAttr) {
		TCpu mainCpu;
		TPrphItem ctrlItem;

		ctrlItem = getControlledProperty();

		// When another property controls this one, the parent's list is returned without
		// filtering.
		if (ctrlItem != null) {
			return super.true_getItems(ImageIndexes, RequiredAttr, ForbiddenAttr);
		}

		mainCpu = getTargetProcessor();

		TStringList stringList = super.true_getItems(ImageIndexes, RequiredAttr, ForbiddenAttr);

		if (mainCpu == null) {
			return stringList;
		}

		// The walk runs backwards so that each deletion leaves the indices still to be visited
		// unshifted. ImageIndexes is deleted in step so icons stay aligned with names.
		int Ind = stringList.count();
		while (--Ind >= 0) {
			// An entry is removed only when it has no interrupt or pin-signal cooperative and its
			// attributes do not include all of CPU_DEVICES_Pin_Interrupt.
			if (mainCpu.getCooperative(stringList.get(Ind), TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal).length() == 0 && !TAnyDevice.intersect(mainCpu.getResAttr(stringList.get(Ind)), TAnyDevice.CPU_DEVICES_Pin_Interrupt).equals(TAnyDevice.CPU_DEVICES_Pin_Interrupt)) {
				if (ImageIndexes != null) {
					ImageIndexes.delete(Ind);
				}
				stringList.delete(Ind);
			}
		}
		return stringList;
	}

	protected void checkValueOnProcessor(int Options, String Value, TCpu MainCpu, Collection<ValueValidationIssue> aValidationIssues) {
		TStringList Intrpts = null;

		super.checkValueOnProcessor(Options, Value, MainCpu, aValidationIssues);

		if (FInterrupt == null) {
			aValidationIssues.add(new ValueValidationIssue("Unassigned interrupt"));
		} else if (MainCpu != null) {
			// Once an earlier check has reported an error, no further issues are added.
			if (ValueValidationIssue.containsError(aValidationIssues)) {
				return;
			}
			if (getItemReadOnly() && ((Options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) == 0 || MainCpu == null)) {
				return;
			}
			if (!MainCpu.existRes(Value)) {
				aValidationIssues.add(new ValueValidationIssue("Unknown peripheral name: \"" + Value + "\""));
				return;
			}
			// If the linked interrupt is a known resource, the peripheral must be one of its
			// cooperatives, or be pin-interrupt capable with that interrupt as its father.
			// Otherwise the peripheral only needs interrupt support in general.
			if (MainCpu.existRes(FInterrupt.getText())) {
				Intrpts = MainCpu.getCooperatives(Value, TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal);
				try {
					if (Intrpts.indexOf(FInterrupt.getText()) < 0 && (!TAnyDevice.intersect(MainCpu.getResAttr(Value), TAnyDevice.CPU_DEVICES_Pin_Interrupt).equals(TAnyDevice.CPU_DEVICES_Pin_Interrupt) || !MainCpu.getFather(Value, TAnyDevice.CPU_DEVICES_Interrupt).contentEquals(FInterrupt.getText()))) {
						aValidationIssues.add(new ValueValidationIssue("Peripheral cannot be used with the selected interrupt vector"));

					}
				} finally {
					// The cooperatives list is destroyed even if the check throws.
					Intrpts.Destroy();
				}
			} else if (MainCpu.getCooperative(Value, TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal).length() == 0 && !TAnyDevice.intersect(MainCpu.getResAttr(Value), TAnyDevice.CPU_DEVICES_Pin_Interrupt).equals(TAnyDevice.CPU_DEVICES_Pin_Interrupt)) {
				aValidationIssues.add(new ValueValidationIssue("peripheral does not support interrupt"));
			}
		}
	}

	public void itemChanged(TInspItem Item) {
		super.itemChanged(Item);
		// A null Item counts as a general change and also triggers the re-check.
		if (Item == null || Item == FInterrupt)
			checkReConnect();
	}

	public void alloc() {
		TCpu MainCpu;

		MainCpu = getTargetProcessor();
		// This applies when the access covers compare but not capture and the parent TimerCounter
		// has d_TimerReload. In that case the parent counter is reserved for this item rather than
		// the peripheral.
		if (MainCpu != null && TAnyDevice.intersect(getPrphAccess(), TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture).equals(TAnyDevice.CPU_DEVICES_TimerCompare) && MainCpu.getResAttr(MainCpu.getFather(getText(), TAnyDevice.CPU_DEVICES_TimerCounter)).contains(TAnyDevice.TCPUDevices.d_TimerReload)) {
			setAllocated(true);
			MainCpu.useRes(MainCpu.getFather(getText(), TAnyDevice.CPU_DEVICES_TimerCounter), this);
		} else {
			super.alloc();
		}
	}

	public void dealloc() {
		TCpu MainCpu;

		MainCpu = getTargetProcessor();
		// This uses the same condition as alloc, so the same parent counter is released.
		if (MainCpu != null && TAnyDevice.intersect(getPrphAccess(), TAnyDevice.CPU_DEVICES_TimerCompare_TimerCapture).equals(TAnyDevice.CPU_DEVICES_TimerCompare) && MainCpu.getResAttr(MainCpu.getFather(getText(), TAnyDevice.CPU_DEVICES_TimerCounter)).contains(TAnyDevice.TCPUDevices.d_TimerReload)) {
			setAllocated(false);
			MainCpu.unuseRes(MainCpu.getFather(getText(), TAnyDevice.CPU_DEVICES_TimerCounter), this);
		} else {
			super.dealloc();
		}
	}

	// Load/Save routines
	
	
	public void loadLinks(TAbstractStorage Strg) {
		super.loadLinks(Strg);
		FInterrupt = (TIntrItem) loadLink(Strg, "IntrLink", FInterrupt);
	}

	
	public void saveLinks(TAbstractStorage Strg) {
		super.saveLinks(Strg);
		saveLink(Strg, "IntrLink", FInterrupt);
	}
	
	

}
