/*
 * Holds a port item's requested pin number and the pin number resolved for the current selection,
 * and reports when the two differ. The requested number is FPinNum, stored under "PinNumber", and
 * -1 means none is requested; FCurrentPinNum is the last number that makeDefines resolved.
 * getNumForPin turns a selected value into a number, either through the channel list of a
 * connected A/D item or through the target CPU's channel and pin tables. checkValueOnProcessor
 * compares that number with FPinNum, makeDefines emits it as a define, and itemChanged uses the
 * cached number to re-select an A/D channel when the linked converter changes. When the pins model
 * covers this property, no number is resolved and -1 is used.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;

import java.util.Collection;

public class TPinNumItem extends TPortItem {

	{
		this._init();
	}

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public void _copy(TPinNumItem _origin) {
		super._copy(_origin);
		FCurrentPinNum = _origin.FCurrentPinNum;
		FPinNum = _origin.FPinNum;
	}

	@Override
	public Object _clone() {
		TPinNumItem dest = new TPinNumItem();
		dest._copy(this);
		return dest;
	}

	public TPinNumItem() {
	}

	public TPinNumItem(TInspList List) {
		super(List);
	}

	public int FCurrentPinNum;

	public int FPinNum;

	@Override
	public void init() {
		super.init();
		// With -1 in FPinNum, checkValueOnProcessor skips the comparison, and with -1 in
		// FCurrentPinNum, itemChanged skips A/D re-selection.
		FPinNum = -1;
		FCurrentPinNum = -1;
	}

	@Override
	protected void checkValueOnProcessor(int options, final String value, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues) {
		super.checkValueOnProcessor(options, value, targetCpu, validationIssues);
		// Stop if the parent check already found an error, there is no processor, or the pins
		// model handles this property.
		if (ValueValidationIssue.containsError(validationIssues) || targetCpu == null || isPinsModelSupportedForTheProperty(targetCpu)) {
			return;
		}
		// Check only if a pin number is requested
		if ((!getItemReadOnly() || (options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) != 0) && (FPinNum >= 0)) {
			// Passing true lets an item linked to a real I/O port resolve the pin relative to that
			// port.
			int CurPinNum = getNumForPin(value, true);
			if (FPinNum != CurPinNum) {
				// We cannot handle ADC channels/inputs the same When they are connected to a specific A/D convertor component
				if (((FPortType == Hw_Items.TPortType.pt_AD_PIN) || (FPortType == Hw_Items.TPortType.pt_AD_Channel)) && (FConnectTo != null) && (FConnectTo instanceof TA_D_Item)) {
					// A negative number means the value is not among the converter's channels, so
					// an error in the converter itself is reported first.
					if (CurPinNum < 0) {
						if (FConnectTo.get_Error()) {
							validationIssues.add(new ValueValidationIssue("Error in settings of A/D convertor"));
						} else {
							validationIssues.add(new ValueValidationIssue("Unsupported A/D pin/channel: "+value));
						}
					} else {
						validationIssues.add(new ValueValidationIssue("Number of selected A/D pin/channel differs from requested value: " + FPinNum));
					}
				} else if (FPortType == Hw_Items.TPortType.pt_IO_PIN && FConnectTo != null && FConnectTo instanceof TPortItem) {
					if (CurPinNum < 0) {
						validationIssues.add(new ValueValidationIssue("Selected pin " + value + " is not supported on the I/O port"));
					} else {
						validationIssues.add(new ValueValidationIssue("Selected pin does not match component\ufffds requirement, expected is pin " + FPinNum + " from selected I/O port."));
					}
				} else {
					validationIssues.add(new ValueValidationIssue("Pin number differs from requested value: " + FPinNum));
				}
			}
		}
	}

	@Override
	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);
		// The stored value defaults to the current FPinNum and goes through setPinNumber, so a
		// changed number notifies and rechecks.
		setPinNumber(Strg.loadInt32("PinNumber", FPinNum));
	}

	@Override
	public void saveItem(TAbstractStorage Strg, int options) {
		super.saveItem(Strg, options);
		Strg.saveInteger("PinNumber", FPinNum);
	}

	public void setPinNumber(int Num) {
		// Assigning the same number again neither notifies nor rechecks.
		if (FPinNum != Num) {
			FPinNum = Num;
			itemChanged(null);
			checkIt_Ex();
		}
	}

	public int getPinNumber() {
		return FPinNum;
	}

	@Override
	public void makeDefines(TMP_Bindings mpBinding) {
		super.makeDefines(mpBinding);
		// With "pins model support" on, no pin number is generated
		TCpu MainCpu = getTargetProcessor();
		if (isPinsModelSupportedForTheProperty(MainCpu)) {
			// Clearing the cache keeps itemChanged from re-selecting an A/D channel.
			FCurrentPinNum = -1;
			return;
		}
		int Ind = getNumForPin(getSelPeripheral(), false);
		// A negative result leaves the previous cached number, but it is still emitted, so the
		// define reads "-1".
		if (Ind >= 0) {
			FCurrentPinNum = Ind; // It is desired to use *this* value in itemChanged
		}
		// For example, FSymbol "Led" with Ind 5 adds the define "LedPinNum" with value "5".
		mpBinding.addDefine(FSymbol + "PinNum", String.valueOf(Ind));
	}

	public int getNumForPin(String Value, boolean AllowFromRealPort) {
		TCpu MainCpu = getTargetProcessor();
		if (isPinsModelSupportedForTheProperty(MainCpu)) {
			return -1;
		}
		// A/D ports linked to an A/D item look the value up in its channel list and return the
		// number stored with the matching entry, or -1 when it is not found.
		if (((FPortType == Hw_Items.TPortType.pt_AD_PIN) || (FPortType == Hw_Items.TPortType.pt_AD_Channel) || (FPortType == Hw_Items.TPortType.pt_AD_Trigger)) && (FConnectTo != null) && (FConnectTo instanceof TA_D_Item)) {
			TStringList Pins = ((TA_D_Item) FConnectTo).getChannels(FPortType == Hw_Items.TPortType.pt_AD_PIN);
			if (Pins != null) {
				int Result = Pins.indexOf(Value);
				if (Result >= 0) {
					return Pins.getIntVal(Result);
				}
			}
			return -1;
		}
		if (MainCpu != null) {
			if (FConnectTo != null) {
				String connectToPrph = FConnectTo.getSelPeripheral();
				if (FPortType == Hw_Items.TPortType.pt_IRQ_MODULE) {
					return MainCpu.getChannelNumber(CpuComponents.TChannelType.chtIRQ, Value, connectToPrph);
				}
				// The port-relative lookup is used only when allowed, the linked peripheral name
				// is not empty and its resources include an I/O port.
				if (AllowFromRealPort && connectToPrph.length() != 0 && MainCpu.getResAttr(connectToPrph).contains(TAnyDevice.TCPUDevices.d_IOport)) {
					return MainCpu.getChannelNumber(CpuComponents.TChannelType.chtIO, Value, connectToPrph);
				} else {
					return MainCpu.getChannelNumber(CpuComponents.TChannelType.chtIO, Value, "");
				}
			} else {
				return MainCpu.getPinNumOnPort(Value, "");
			}
		}
		// Without a target processor the result is 0, not -1.
		return 0;
	}

	@Override
	public void itemChanged(TInspItem Item) {
		TCpu targetCpu = getTargetProcessor();
		if (isPinsModelSupportedForTheProperty(targetCpu)) {
			super.itemChanged(Item);
			return;
		}
		// Applies only to A/D channels with a cached number, when the change comes from the linked
		// A/D item and the item is editable and auto-set.
		if ((getPortType() == Hw_Items.TPortType.pt_AD_Channel) && (FCurrentPinNum >= 0) && ((Item != null) && (Item instanceof TA_D_Item) && (Item == FConnectTo)) && !getReadOnly() && ((getAutoSet() == Hw_Items.TAutoSet.as_AUTOSET) || (getAutoSet() == Hw_Items.TAutoSet.as_ONE_OK))) {
			int PInd = 0, SelInd = 0, PinChNum = 0;
			TStringList Pins = ((TA_D_Item) FConnectTo).getChannels(FPortType == Hw_Items.TPortType.pt_AD_PIN);
			if (Pins != null) {
				try {
					SelInd = -1;
					PInd = Pins.count();
					// Scans backwards and stops at the first non-negative number below the cached
					// one; for numbers [0,1,2,3] and cached 2, index 2 is selected, but
					// [0,1,2,2,3] gives SelInd -2 and the text is left as it is.
					for (PInd = PInd - 1; PInd >= 0; --PInd) {
						PinChNum = Pins.getIntVal(PInd);
						if ((PinChNum >= 0) && (PinChNum < FCurrentPinNum)) {
							break;
						} else if (PinChNum == FCurrentPinNum) {
							if (SelInd != -1) {
								SelInd = -2;
								break;
							}
							SelInd = PInd;
						}
					}
					if (SelInd >= 0) {
						setText(Pins.get(SelInd));
					}
				} finally {
					// Destroy runs in finally, so the list is released even if setText throws.
					Pins.Destroy();
				}
			}
		}
		super.itemChanged(Item);
	}
}
