/*
 * Backs an inspector item that picks a timer-related device on the target CPU and keeps it
 * consistent with linked items. The item kind, FCfpiType, drives the FAccess, FVariantAccess and
 * FNotAccess sets, which decide which devices qualify. true_getItems and getItems build the list
 * of selectable devices, and checkValueOnProcessor checks a chosen value against the CPU's
 * resource data. itemChanged, checkInt and reConnect keep the counter, second compare, output pin,
 * interrupt and entire-timer links in step when any of them changes. makeDefines emits macro
 * definitions, alloc and dealloc register the device with the CPU, and the load and save methods
 * persist properties and links.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * The link fields hold shared references to other inspector items; _copy and _clone share them
 * rather than duplicating them.
 */
public class TCfpiItem extends TPrphItem {
	//Properties
	public Hw_Items.TCfpiType FCfpiType = Hw_Items.TCfpiType.ct_COMPARE;
	//Logical connect of compare module with timer (counter) - by default NULL
	public TCntrItem FCounter;  //Counter

	/**
	 * When its value is true, getAllocate can report false, is_Allocated falls back to the
	 * counter's allocation, and true_getItems clears the conflict mask for devices this item
	 * already owns.
	 */
	public TBoolItem FEntireTimer;  //Property
	public TIntrItem FInterrupt;
	/**
	 * init sets this to -1; loadItem reads it from storage.
	 */
	public long FMinCount;  //Property
	/**
	 * Snapshot of FMinCount taken in loadItem; just_beforeChange uses it to pull FMinCount back
	 * down.
	 */
	private long fItemMinCount;  //Runtime
	/**
	 * getMaxCountTmgReq can use this as a cap below the compare mask.
	 */
	public long FMaxCount;  //Property
	/**
	 * Snapshot of FMaxCount taken in loadItem and used by just_beforeChange.
	 */
	private long fItemMaxCount;  //Runtime
	public TPortItem FOutputPin;  //Property
	/**
	 * Paired item. It is used for the duplicate-value check, the same-counter check, PPG pin
	 * matching and clearing in itemChanged, and loadLinks gives it a back-link to this item.
	 */
	public TCfpiItem FSecondCompare;  //Property

	public TCfpiItem() {
		super();
		_init();
	}

	@Override
	public void _init() {
		// Both constructors call _init, so the guard stops the parent from being initialised
		// twice.
		if (_init_called)
			return;
		super._init();
		//This members initialized automatically: FCfpiType FCounter FEntireTimer FInterrupt FMinCount FMaxCount FOutputPin FSecondCompare
	}

	public void _copy(TCfpiItem _origin) {
		super._copy(_origin);
		FCfpiType = _origin.FCfpiType;
		FCounter = _origin.FCounter;
		FEntireTimer = _origin.FEntireTimer;
		FInterrupt = _origin.FInterrupt;
		FMinCount = _origin.FMinCount;
		FMaxCount = _origin.FMaxCount;
		FOutputPin = _origin.FOutputPin;
		FSecondCompare = _origin.FSecondCompare;
	}

	@Override
	public Object _clone() {
		TCfpiItem dest = new TCfpiItem();
		dest._copy(this);
		return dest;
	}

	public TCfpiItem(TInspList List) {
		super(List);
		_init();
	}

	/**
	 * Goes through setCfpiType rather than a plain assignment so that the access sets are rebuilt
	 * for the default kind.
	 */
	@Override
	public void init() {
		super.init();
		setCfpiType(Hw_Items.TCfpiType.ct_COMPARE);
		FMinCount = -1;
	}

	@Override
	public void prepare_destroy() {
		setCounter(null);
		super.prepare_destroy();
	}


	/**
	 * Starts from the parent's list and removes every device this item kind cannot use, deleting
	 * the same position from imageIndexes so both lists stay aligned. A device is dropped in any
	 * of these cases: its counter is a watchdog; there is no prescaler while bit 0 of FPrphState
	 * is set; an interrupt is requested but the device is not shareable and has no interrupt
	 * cooperative; an enabled output pin has no flip-flop pin; a reload is hidden; or an RTI-only
	 * device is offered to an item that is not RTI or PWM.
	 */
	@Override
	public TStringList true_getItems(TImgIndxsArr imageIndexes, Collection<String> requiredSpecRegs, Collection<String> forbiddenSpecRegs) {
		TStringList Result;
		StringBuffer PrePrescaler = new StringBuffer();
		String Counter = "";
		boolean Shared = false;
		boolean CanHideReloads = false;
		TInspItem tmpII = null;
		int tmpArrayMask = 0;
		TCompnt Bean = null;
		int Ind = 0;
		String CurItmStr = "";

		//Parent
		TPrphItem controlledProperty = getControlledProperty();
		// A child that is controlled by another property takes the parent's list unfiltered.
		if (controlledProperty != null)
			return super.true_getItems(imageIndexes, requiredSpecRegs, forbiddenSpecRegs);
		Result = super.true_getItems(imageIndexes, requiredSpecRegs, forbiddenSpecRegs);
		//CPU abilities
		TCpu targetCpu = getTargetProcessor();
		if (targetCpu == null)
			return Result;

		// Only the five plain compare kinds may hide devices whose counter reloads and whose
		// SecondaryReload special register is set.
		CanHideReloads = (FCfpiType == Hw_Items.TCfpiType.ct_COMPARE ||
				FCfpiType == Hw_Items.TCfpiType.ct_COMP_RESET ||
				FCfpiType == Hw_Items.TCfpiType.ct_COMP_FREE ||
				FCfpiType == Hw_Items.TCfpiType.ct_COMP_RTI ||
				FCfpiType == Hw_Items.TCfpiType.ct_COMP_S_RTI);
		Bean = getOwnerComponent();
		//Remove all unusable devices
		Ind = Result.count();
		// Walks backwards so that deleting at Ind never shifts an entry that has not been visited
		// yet.
		while (Ind>0) {
			Ind--;
			CurItmStr = Result.get(Ind);
			Counter = targetCpu.getFather(CurItmStr, TAnyDevice.CPU_DEVICES_TimerCounter);
			// With the entire timer in use, a device on the father's selected counter is not a
			// conflict if the CPU already records this item as its owner. Clearing the mask bits
			// of its image index removes the conflict mark.
			if (imageIndexes!=null && FFather!=null && FEntireTimer!=null
					&& FEntireTimer.getValue()) {
				//Check same counter
				tmpArrayMask = imageIndexes.getImageIndex(Ind) & Cnfgrtns.IMAGEINDEX_MASK;
				if (tmpArrayMask==Bean.getImageIndex()
						&& Counter.contentEquals(FFather.getSelPeripheral())) {
					tmpII = targetCpu.getResOwnerItem(CurItmStr);
					if (tmpII==this) {
						//No conflict
						imageIndexes.setImageIndex(Ind, imageIndexes.getImageIndex(Ind) & ~Cnfgrtns.IMAGEINDEX_MASK);
					}
				}
			}
			// getPrescalerInfo returns the shared flag through a mutable wrapper, so the result is
			// copied back after the call.
			SYSTEM_PBOOLEAN sharedRef = new SYSTEM_PBOOLEAN(Shared);
			targetCpu.getPrescalerInfo(Counter, PrePrescaler, sharedRef);
			Shared = sharedRef.val;
			// Bit 0 of FPrphState makes a prescaler mandatory. For example, with FPrphState = 1
			// and an empty PrePrescaler, the device is removed.
			if (targetCpu.getResAttr(Counter).contains(TAnyDevice.TCPUDevices.d_Watchdog)
					|| (PrePrescaler.length()==0 && (1 & FPrphState)!=0)) {
				Result.delete(Ind); //Cannot use without prescaler
				if (imageIndexes!=null)
					imageIndexes.delete(Ind);
			} else if (requestedInterrupt()
					&& !targetCpu.isShareable(CurItmStr)
					&& targetCpu.getCooperative(CurItmStr,
							TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal).length()==0) {
				//For non-shared RTI use only devices with free interrupt
				Result.delete(Ind);
				if (imageIndexes!=null)
					imageIndexes.delete(Ind);
			} else if (FOutputPin != null && FOutputPin.isEnabled()
					&& targetCpu.getCooperative(CurItmStr, TAnyDevice.CPU_DEVICES_Pin_TimerFlipFlop, TAnyDevice.EMPTY_DEVICE).length()==0
					&& (!FOutputPin.FPinSignals
							|| targetCpu.getCooperative(CurItmStr, TAnyDevice.CPU_DEVICES_PinSignal_TimerFlipFlop, TAnyDevice.EMPTY_DEVICE).length()==0)) {
				//For PPG exclude devices without free port
				Result.delete(Ind);
				if (imageIndexes!=null)
					imageIndexes.delete(Ind);
			} else if (CanHideReloads
					&& targetCpu.getResAttr(Counter).contains(TAnyDevice.TCPUDevices.d_TimerReload)
					&& targetCpu.getSpecialRegisterValue(CurItmStr, "SecondaryReload").length()!=0) {
				Result.delete(Ind);
				if (imageIndexes!=null)
					imageIndexes.delete(Ind);
			} else {
				//Exclude RTI-only devices for items that are not RTI or PWM
				Hw_Items.TCfpiType ACfpiType = getCfpiType();
				if (ACfpiType != Hw_Items.TCfpiType.ct_COMP_RTI && ACfpiType != Hw_Items.TCfpiType.ct_COMP_S_RTI &&
						ACfpiType != Hw_Items.TCfpiType.ct_RTI &&
						ACfpiType != Hw_Items.TCfpiType.ct_PWM_PPG && ACfpiType != Hw_Items.TCfpiType.ct_PWM &&
						ACfpiType != Hw_Items.TCfpiType.ct_PWM_BUFFER &&
						targetCpu.getResAttr(Counter).contains(TAnyDevice.TCPUDevices.d_1)) {
					Result.delete(Ind);
					if (imageIndexes!=null)
						imageIndexes.delete(Ind);
				}
			}
		} //while Ind
		return Result;
	}

	/**
	 * Builds the raw device list and, for software-RTI kinds, appends the CPU's shared devices.
	 */
	@Override
	public TStringList getItems(TImgIndxsArr imageIndexes) {
		TStringList Result;
		TPrphItem WasFthr = null;
		TCpu MainCpu = null;
		int Ind = 0;

		// A read-only father already fixes the choice at a higher level, so it is detached while
		// the parent builds the list. The finally block restores it even if building the list
		// throws.
		if (FFather != null && FFather.getItemReadOnly()) {
			//Everything is defined by the higher level sctructure
			WasFthr = FFather; //Remember to restore
			FFather = null;
		} else
			WasFthr = null;
		try {
			// An empty FAccess gives an empty list instead of asking the parent for matching
			// devices.
			if (FAccess.isEmpty())
				//RTI does not have own device
				Result = new TStringList();
			else
				Result = super.getItems(imageIndexes);
		} finally {
			if (WasFthr != null) {
				FFather = WasFthr;
			}
		}
		//Shared RTI uses shared devices
		MainCpu = getTargetProcessor();
		if (MainCpu == null)
			return Result;
		if (getSoftwareRTI()) {
			// Adds one zero image index per shared device so imageIndexes stays the same length as
			// Result after addStrings.
			if (imageIndexes!=null)
				for (Ind = MainCpu.SharedDevs.count() - 1; Ind >= 0; Ind--)
					imageIndexes.add(0);
			Result.addStrings(MainCpu.SharedDevs);
		}
		return Result;
	}

	/**
	 * Returns true as soon as any other item in the main list refers to the same counter: a
	 * TCfpiItem with the same getCounter(), a TCaptItem with the same FCounter, or any TPrphItem
	 * whose FFather is that counter. Returns false after a full scan with no match. The temporary
	 * list is always destroyed in finally.
	 */
	private boolean checkValue_isCounterShared() {
		boolean Result;
		TInspItem Itm = null;
		int Ind = 0;
		TObjectList List = TObjectList.create();
		try {
			getMainList().getAllItems(List, false);
			Ind = List.count();
			Result = true;
			while (Ind>0) {
				Ind--;
				Itm = (TInspItem)List.get(Ind);
				// TCfpiItem is also a TPrphItem, so a compare item can match through either its
				// counter or its father.
				if (Itm!=this
						&& (((Itm instanceof TCfpiItem)
								&& ((TCfpiItem)Itm).getCounter()==FCounter)
								|| ((Itm instanceof TCaptItem)
										&& ((TCaptItem)Itm).FCounter==FCounter)
								|| ((Itm instanceof TPrphItem)
										&& ((TPrphItem)Itm).FFather==FCounter))) {
					return Result;
				}
			}
			//Last result
			Result = false;
		} finally {
			List.Destroy();
		}
		return Result;
	}

	@Override
	protected void checkValueOnProcessor(int options, String value, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues) {
		TStringList Pins = null;
		TStringList PpgPins = null;
		boolean SwRTI = false;
		boolean _Shared = false;
		StringBuffer PrePrescaler = new StringBuffer();
		String Counter = "";

		//first - duplicate usage
		if(FSecondCompare!=null && FSecondCompare.getText().contentEquals(value)
				&& FSecondCompare.isEnabled() && value.length()!=0) {
			validationIssues.add(new ValueValidationIssue("Duplicate usage"));
		}

		//Parent
		super.checkValueOnProcessor(options, value, targetCpu, validationIssues);
		if (targetCpu == null)
			return;
		// Stops once any error is present, because the remaining checks assume the value names a
		// usable device.
		if (ValueValidationIssue.containsError(validationIssues))
			return;
		// A read-only item is checked further only when the caller sets a bit in
		// OPTION_IS_VALUE_OK_MASK.
		if (getItemReadOnly() && (options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK)==0)
			return;
		//Problem - bad pin
		if (!targetCpu.existRes(value) && value.length() != 0) {
			if (getSoftwareRTI() && targetCpu.isShareable(value)) {
				//RTI with common counter is always available
				SwRTI = true;
			} else {
				validationIssues.add(new ValueValidationIssue("Unknown peripheral name: \""+value+'\"'));
				return;
			}
		} else {
			SwRTI = false;
		}
		//Compare device check
		if (!correctAccess(targetCpu.getResAttr(value))
				&& !SwRTI) {
			validationIssues.add(new ValueValidationIssue("Selected peripheral \""+value
					+"\" does not match HW requirements for the "+Hw_Items.CFPITYPE_2_IDSTR[getCfpiType().ordinal()]));
			return;
		}

		//Software RTI problem
		if (requestedInterrupt() && !targetCpu.isShareable(value)
				&& targetCpu.getCooperative(value, TAnyDevice.CPU_DEVICES_Interrupt, TAnyDevice.CPU_DEVICES_Pin_PinSignal).length()==0) {
			validationIssues.add(new ValueValidationIssue("Peripheral \""+value+"\" does not support interrupt"));
			return;
		}
		//Exclusive pin problem
		if (FOutputPin != null && FOutputPin.getSelPeripheral().length()!=0
				&& FOutputPin.isEnabled()) {
			// Valid pins are the device's flip-flop pins, plus its pin-signal flip-flop pins when
			// the output pin uses pin signals. PpgPins is destroyed right after merging so the
			// variable can be reused below.
			Pins = targetCpu.getCooperatives(value, TAnyDevice.CPU_DEVICES_Pin_TimerFlipFlop, TAnyDevice.EMPTY_DEVICE);
			if (FOutputPin.FPinSignals) {
				PpgPins = targetCpu.getCooperatives(value, TAnyDevice.CPU_DEVICES_PinSignal_TimerFlipFlop, TAnyDevice.EMPTY_DEVICE);
				Pins.addStrings(PpgPins);
				if (PpgPins != null)
					PpgPins.Destroy();
			}
			try {
				if (Pins.indexOf(FOutputPin.getSelPeripheral())<0) {
					validationIssues.add(new ValueValidationIssue("Peripheral \""+value+"\" has not output into pin \""+FOutputPin.getSelPeripheral()+'\"'));
				} else if (getCfpiType()==Hw_Items.TCfpiType.ct_PPGperiod
						|| (getCfpiType()==Hw_Items.TCfpiType.ct_PWM_PPG
								&& targetCpu.getResAttr(value).contains(TAnyDevice.TCPUDevices.d_Period))) {
					if ((PpgPins = getPPGpins(value))==null
							|| PpgPins.indexOf(FOutputPin.getSelPeripheral())<0) {
						validationIssues.add(new ValueValidationIssue("PPG register has not output into pin \""+FOutputPin.getSelPeripheral()+'\"'));
					}
					if (PpgPins != null)
						PpgPins.Destroy();
				}
			} finally {
				Pins.Destroy();
			}
		}
		// The expected counter comes from PPG pairing or the device's father, as done in
		// getCounterForCompare.
		Counter = getCounterForCompare(value);
		// The counter match is enforced when the option bit is clear, or when the counter is
		// user-editable, required, or shared with another item. Otherwise a fixed, unshared
		// counter is not checked.
		if (FCounter != null && FCounter.getText().length()!=0
				&& ( (options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK)==0 || FCounter.user_CanEdit() || FCounter.isValueRequired() || checkValue_isCounterShared())
				) {
			if (!FCounter.getText().contentEquals(Counter)) {
				validationIssues.add(new ValueValidationIssue("Peripheral \""+value+"\" is not from the timer counter: \""+FCounter.getText()+'\"'));
			} else if (!SwRTI) {
				// For a software RTI there is no real counter, so the prescaler requirement is not
				// checked.
				SYSTEM_PBOOLEAN sharedRef = new SYSTEM_PBOOLEAN(_Shared);
				targetCpu.getPrescalerInfo(FCounter.getText(), PrePrescaler, sharedRef);
				_Shared = sharedRef.val;
				if (PrePrescaler.length()==0 && (1 & FPrphState)!=0) {
					validationIssues.add(new ValueValidationIssue("No timing information for this device"));
				}
			}
		}
		// Only a second compare that the user can edit, that shares this item's counter link and
		// that names an existing device is compared, using that device's own derived counter.
		if (!isNonScriptError() && Counter.length()!=0 && FSecondCompare!=null && FSecondCompare.user_CanEdit()
				&& FSecondCompare.FCounter==FCounter
				&& targetCpu.existRes(FSecondCompare.getText())
				&& !Counter.contentEquals(FSecondCompare.getCounterForCompare(FSecondCompare.getText()))) {
			validationIssues.add(new ValueValidationIssue("The device does not use same counter as \""+FSecondCompare.getText()+'\"'));
		}
		//RTI check
		Hw_Items.TCfpiType ACfpiType = getCfpiType();
		if (ACfpiType != Hw_Items.TCfpiType.ct_COMP_RTI && ACfpiType != Hw_Items.TCfpiType.ct_COMP_S_RTI &&
				ACfpiType != Hw_Items.TCfpiType.ct_RTI &&
				ACfpiType != Hw_Items.TCfpiType.ct_PWM_PPG && ACfpiType != Hw_Items.TCfpiType.ct_PWM &&
				ACfpiType != Hw_Items.TCfpiType.ct_PWM_BUFFER &&
				targetCpu.getResAttr(Counter).contains(TAnyDevice.TCPUDevices.d_1)) {
			validationIssues.add(new ValueValidationIssue("RTI is not supported for this item"));
		}
	}

	/**
	 * Fills or clears the interrupt item when its value is driven by this item and not by the
	 * user. With no CPU or an empty selection, the interrupt text is cleared only if this item is
	 * its recorded source. A software RTI on a shareable device with no interrupt resource gets
	 * the label "Shared RTI interrupt" and is still allocated. Exactly one matching interrupt is
	 * filled in when it meets the special-register constraints; two or more leave the interrupt
	 * unchanged.
	 */
	public void checkInt() {
		TStringList IntDevices = null;

		if (FInterrupt != null && !FInterrupt.user_CanEdit()) {
			TCpu targetCpu = getTargetProcessor();
			if (targetCpu == null || getText().length()==0) {
				if (FInterrupt.getItemReadOnly() && FInterrupt.FIntSrcPeriphery==this)
					FInterrupt.setText("");
				return;
			}
			IntDevices = targetCpu.getCooperatives(getText(), TAnyDevice.CPU_DEVICES_Interrupt,
					TAnyDevice.CPU_DEVICES_Pin_PinSignal);
			try {
				if (IntDevices.count()==0 && getSoftwareRTI() && targetCpu.isShareable(getText())) {
					if (FInterrupt.getItemReadOnly())
						FInterrupt.setText("Shared RTI interrupt");
					do_alloc(false);  //Even there is no interrupt resource, it has to be visible
				}
				if (IntDevices.count()==1 && FInterrupt.getItemReadOnly()
						&& FInterrupt.complySpecRegs(IntDevices.get(0),
								getRequiredSpecRegistersUppercase(), getForbiddenSpecialRegistersUppercase())) {
					FInterrupt.setText(IntDevices.get(0));
				}
			} finally {
				IntDevices.Destroy();
			}
		}
	}

	@Override
	public void changed() {
		// The interrupt is re-evaluated after the parent has handled the change, so it sees the
		// new value.
		super.changed();
		// Allocation of RTI interrupt
		checkInt();
	}

	/**
	 * Reacts to a change of this item or of a linked item (null means a general refresh). In CDE
	 * mode the parent handler is the only step.
	 */
	@Override
	public void itemChanged(TInspItem Item) {
		TStringList Pins = null;
		TCpu MainCpu = null;
		TCompnt Bean = null;
		String Cntr = "";
		TStringList Chlds = null;
		TStringList Chlds2 = null;
		if (!getPE_Sts().CDE) {
			MainCpu = getTargetProcessor();
			// Handles a change of the output pin while the user is not editing this item.
			if (Item!=null && Item==FOutputPin  && FOutputPin.isEnabled()
					&& MainCpu!=null && getText().length()!=0
					&& !getEditing()) {
				Pins = MainCpu.getCooperatives(getText(), TAnyDevice.CPU_DEVICES_Pin_TimerFlipFlop, TAnyDevice.EMPTY_DEVICE);
				try {
					// The selection is dropped if a fixed item has no pin, or if the chosen pin is
					// not one of the device's flip-flop pins. During an auto test, this applies
					// only to items in automatic test mode.
					if ((!user_CanEdit() && (FOutputPin.getSelPeripheral().length()==0))
							|| (MainCpu.existRes(getText())
									&& (FOutputPin.getSelPeripheral().length()!=0)
									&& (Pins.indexOf(FOutputPin.getSelPeripheral())<0)
									&& (!isAutoTestRunning()
											|| getItemTestMode()==IPEAutoTestItemData.TItemTestMode.itmAUTO))) {
						do_dealloc(true);
						FValue.setLength(0);
						// A counter that is neither editable nor required was only implied by this
						// selection, so it is released and cleared along with it.
						if ((FCounter!=null) && !(FCounter.user_CanEdit())
								&& !(FCounter.isValueRequired())) {
							if (FCounter.getAllocated())
								FCounter.do_dealloc(true);
							FCounter.setValueDirect("");
						}
					}
				} finally {
					if (Pins != null)
						Pins.Destroy();
				}
			}
			// Handles a change of this item's own selection and the effect on the second compare
			// and the counter.
			if (Item==this && FSecondCompare!=null && MainCpu!=null && MainCpu.existRes(getText())) {
				if (MainCpu.existRes(FSecondCompare.getText())) {
					Cntr = getCounterForCompare(getText());
					if (Cntr.length()!=0) {
						// Children of the current counter that match the second compare's access,
						// plus its variant access when that differs. The second compare's current
						// device must be among them or it is cleared below.
						Chlds = MainCpu.getChilds(Cntr, FSecondCompare.FAccess,
								FSecondCompare.FNotAccess, null);
						if (!FSecondCompare.FVariantAccess.isEmpty() && !FSecondCompare.FVariantAccess.equals(FSecondCompare.FAccess)) {
							Chlds2 = MainCpu.getChilds(Cntr, FSecondCompare.FVariantAccess,
									FSecondCompare.FNotAccess, null);
							Chlds.addStrings(Chlds2);
							if (Chlds2 != null)
								Chlds2.Destroy();
						}
						try {
							if (Chlds.indexOf(FSecondCompare.getText())<0 &&
									MainCpu.existRes(FSecondCompare.getText()) &&
									!FSecondCompare.getEditing() &&
									(FSecondCompare.getItemTestMode()==IPEAutoTestItemData.TItemTestMode.itmAUTO ||
									!isAutoTestRunning())) {
								FSecondCompare.setText("");  //Deallocate and set ""
							}
						} finally {
							Chlds.Destroy();
						}
					}
				}
				// Lets the counter react only when this item is among its registered
				// compare/capture links.
				if (FCounter != null && FCounter.compareCaptureLinkedItems.contains(this)) {
					FCounter.itemChanged(this);
				}
			}
			//Test allocation
			super.itemChanged(Item);
			//order is important!!!
			if ((Item==this || Item==null) && MainCpu!=null && isEnabled()) {
				// Runs after the parent's allocation test, because checkInt may allocate
				// (do_alloc) for a shared RTI.
				checkInt();
			}

			if (Item==FInterrupt
					|| Item==FOutputPin
					|| Item==FCounter
					|| Item==null
					|| Item==FSecondCompare) {
				checkIt_Ex();
			}

			//counter usage
			if (Item==FCounter && Item!=null
					&& !FCounter.user_CanEdit()
					&& FCounter.getText().length()==0) {
				checkReConnect(); //Disconnect - deallocate
			} else if (Item==null
					|| Item==FCounter
					|| Item==FSecondCompare
					|| Item==FFather
					|| Item==FOutputPin
					|| (Item==FInterrupt && FInterrupt.user_CanEdit())) {
				if (checkReConnect()) {
					// After a successful reconnect, if the second compare holds the same device,
					// this item gives it up so both do not claim one device.
					if (FSecondCompare != null && FSecondCompare.getText().contentEquals(getText())
							&& !FSecondCompare.getEditing()) {
						setText("");  //Ensure link
					}
				}
			}
			Bean = getOwnerComponent();
			// Toggling the entire-timer flag switches allocation to match getAllocate, but only
			// for an enabled component and an existing device.
			if (Item==FEntireTimer && Item!=null
					&& MainCpu!=null && MainCpu.existRes(getText())
					&& Bean!=null && Bean.getCompEnabled()) {
				if (getAllocate()) {
					do_alloc(false);
					do_changed();
				} else {
					do_dealloc(false);
				}
			}
		} else {
			//calls about tuning change, etc
			super.itemChanged(Item);
		}
	}

	/**
	 * Adds a self-disconnect to the parent's reconnect. A read-only item whose counter text is
	 * empty and which has no active output pin clears its own selection and reports false.
	 */
	@Override
	boolean reConnect() {
		boolean Result;
		Result = super.reConnect();
		// Self-disconnect by deletion of justb CFPI item
		if (Result && getItemReadOnly() && FCounter!=null && FCounter.getText().isEmpty()
			&& (FOutputPin==null || !FOutputPin.isEnabled() || FOutputPin.getSelPeripheral().length()==0)
		) {
			if (getText().length()!=0) {
				setText("");	//Disconnect
			}
			Result = false;
		}
		return Result;
	}

	//Also considered allocated when the entire timer is used and its counter is allocated
	public boolean is_Allocated() {
		boolean Result;
		Result = super.is_Allocated();
		if (!Result)
			if (FEntireTimer!=null && FEntireTimer.getValue() && (FCounter!=null))
				Result = FCounter.getAllocated();
		return Result;
	}

	/**
	 * Emits defines for the named component CompName. With the old interface the names are fixed
	 * words plus Suffix; otherwise they are Smb plus a fixed word. getTargetProcessor() is
	 * dereferenced without a null check.
	 */
	public void makeCompDefines(TMP_Bindings mpBinding, String CompName,
			String Smb, String Suffix, boolean OldInterface) {
		TCpu MainCpu = null;
		String SmbX = "";
		MainCpu = getTargetProcessor();
		//Makros shortcuts
		if (OldInterface)
			MainCpu.defControlReg(mpBinding, "Compare"+Suffix, CompName,
					TAnyDevice.TCPUDevices.d_TimerCompare);
		else
			MainCpu.defControlReg(mpBinding, Smb+"Comp", CompName,
					TAnyDevice.TCPUDevices.d_TimerCompare);
		if (OldInterface)
			MainCpu.defControlReg(mpBinding, "FFMode"+Suffix, CompName,
					TAnyDevice.TCPUDevices.d_TimerFlipFlop);
		else
			MainCpu.defControlReg(mpBinding, Smb+"FlFl", CompName,
					TAnyDevice.TCPUDevices.d_TimerFlipFlop);
		if (OldInterface) {
			// The old mask name is the symbol from position 2, shortened by one more character
			// when the symbol ends in a nonzero digit (membership in DECIMAL_DIGIT_NONZERO_CHARS).
			if (SYSTEM.TestBit(Utils_Convert.DECIMAL_DIGIT_NONZERO_CHARS,
					getSymbol().charAt(getSymbol().length()-1), 256))
				SmbX = SYSTEM.Copy(getSymbol(), 2, getSymbol().length()-2);
			else
				SmbX = SYSTEM.Copy(getSymbol(), 2, getSymbol().length()-1);
			mpBinding.addDefine(SmbX+"Mask"+Suffix, String.valueOf(getCompareMask()));
		} else
			mpBinding.addDefine(Smb+"Mask", String.valueOf(getCompareMask()));
	}

	/**
	 * Emits macro defines for the selected device. It returns before doing anything when no device
	 * is selected.
	 */
	public void makeDefines(TMP_Bindings mpBinding) {
		boolean OldInterface = false;
		StringBuffer TmpSuffix = new StringBuffer();
		String TmpStr = "";
		int OrdSuffix = 0;
		TCpu MainCpu = null;
		Set<TAnyDevice.TCPUDevices> Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);

		if (getText().length()==0)
			return; //Empty makes trouble
		super.makeDefines(mpBinding);
		MainCpu = getTargetProcessor();
		if (MainCpu == null)
			return;
		//in old mode beginning with underscore
		OldInterface = (getSymbol().length()>0 && getSymbol().charAt(0)=='_');
		TmpSuffix.setLength(0);

		Access = getPrphAccess();

		if (OldInterface) {
			// In the old scheme a trailing digit becomes a suffix. For example, the symbol "_Cmp2"
			// gives TmpSuffix "_2", so the names become "CompareName_2" and "Compare_2".
			if (Character.isDigit(getSymbol().charAt(getSymbol().length()-1))) {
				TmpSuffix.setLength(0);
				TmpSuffix.append('_');
				TmpSuffix.append(getSymbol().charAt(getSymbol().length()-1));
			}
			if (Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
				mpBinding.addDefine("CompareName"+TmpSuffix, MainCpu.getDefaultName(getText()));
			} else {
				if (MainCpu.isShareable(getText())) {
					mpBinding.addDefine("FreeRunName"+TmpSuffix, getText());
				} else {
					mpBinding.addDefine("FreeRunName"+TmpSuffix, MainCpu.getDefaultName(getText()));
				}
			}
		} //OldInterface
		else {
			// A shareable device is named by its selection text; otherwise the CPU's default name
			// is used, and nothing is emitted if that name is empty.
			if (MainCpu.isShareable(getText())) {
				mpBinding.addDefine(getSymbol()+"Name", getText());
			} else {
				TmpStr = MainCpu.getDefaultName(getText());
				if (TmpStr.length()!=0)
					mpBinding.addDefine(getSymbol()+"Name", TmpStr);
			}
		}

		// Compare-capable kinds emit compare, flip-flop, mask, compare-reset and, where they
		// apply, duty and shared-RTI defines, but only when the access actually includes
		// d_TimerCompare.
		if ((FCfpiType == Hw_Items.TCfpiType.ct_COMPARE
				|| FCfpiType == Hw_Items.TCfpiType.ct_COMP_RESET
				|| FCfpiType == Hw_Items.TCfpiType.ct_COMP_FREE
				|| FCfpiType == Hw_Items.TCfpiType.ct_COMP_RTI
				|| FCfpiType == Hw_Items.TCfpiType.ct_COMP_S_RTI
				|| FCfpiType == Hw_Items.TCfpiType.ct_PWM
				|| FCfpiType == Hw_Items.TCfpiType.ct_PWM_PPG
				|| FCfpiType == Hw_Items.TCfpiType.ct_PWM_BUFFER
				|| FCfpiType == Hw_Items.TCfpiType.ct_PPGperiod
				|| FCfpiType == Hw_Items.TCfpiType.ct_PPGduty
				|| FCfpiType == Hw_Items.TCfpiType.ct_PPG_special)
				&& Access.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) {
			if (OldInterface)
				MainCpu.defControlReg(mpBinding, "Compare"+TmpSuffix, getText(),
						TAnyDevice.TCPUDevices.d_TimerCompare);
			else
				MainCpu.defControlReg(mpBinding, getSymbol()+"Comp", getText(),
						TAnyDevice.TCPUDevices.d_TimerCompare);
			if (OldInterface)
				MainCpu.defControlReg(mpBinding, "FFMode"+TmpSuffix, getText(),
						TAnyDevice.TCPUDevices.d_TimerFlipFlop);
			else
				MainCpu.defControlReg(mpBinding, getSymbol()+"FlFl", getText(),
						TAnyDevice.TCPUDevices.d_TimerFlipFlop);
			if (OldInterface) {
				// The mask name drops one more trailing character when a suffix was taken. For
				// "_Cmp2", OrdSuffix is 1 and the copy length is 5-1-1 = 3, and the result is
				// followed by "Mask_2".
				OrdSuffix = TmpSuffix.length()!=0 ? 1 : 0;
				mpBinding.addDefine(SYSTEM.Copy(getSymbol().toString(), 2, getSymbol().length()-1-OrdSuffix)+"Mask"+TmpSuffix,
						String.valueOf(getCompareMask()));
			} else
				mpBinding.addDefine(getSymbol()+"Mask", String.valueOf(getCompareMask()));

			if (FCfpiType == Hw_Items.TCfpiType.ct_PPGperiod
					|| (FCfpiType == Hw_Items.TCfpiType.ct_PWM_PPG
					 && getPrphAccess().contains(TAnyDevice.TCPUDevices.d_Period)))
				mpBinding.addDefine(getSymbol()+"Duty", getPPGinfo(getText(), Hw_Items.TPPGinfo.ppgDUTY));

			mpBinding.addDefine(getSymbol()+"CompReset",
					PEtypes.convertBoolToYesNo(Access.contains(TAnyDevice.TCPUDevices.d_CompareReset)));

			//If compare is used for RTI, don't use internal overflow for it
			if (FCfpiType == Hw_Items.TCfpiType.ct_COMP_S_RTI) {
				if (OldInterface)
					mpBinding.addDefine("SharedRTI", "no");
				else
					mpBinding.addDefine(getSymbol()+"SharedRTI", "no");
			}
		}
		else {
			//Free-running and RTI ones
			if ((FCfpiType == Hw_Items.TCfpiType.ct_COMP_FREE
					|| FCfpiType == Hw_Items.TCfpiType.ct_FREERUN
					|| FCfpiType == Hw_Items.TCfpiType.ct_COMP_RTI
					|| FCfpiType == Hw_Items.TCfpiType.ct_COMP_S_RTI
					|| FCfpiType == Hw_Items.TCfpiType.ct_RTI)
					&& Access.contains(TAnyDevice.TCPUDevices.d_TimerFree)) {
				MainCpu.defControlReg(mpBinding, getSymbol()+"Free", getText(), TAnyDevice.TCPUDevices.d_TimerFree);
				if (FCfpiType == Hw_Items.TCfpiType.ct_COMP_S_RTI) {
					if (OldInterface)
						mpBinding.addDefine("SharedRTI", "no");
					else
						mpBinding.addDefine(getSymbol()+"SharedRTI", "no");
				}
			} else {
				// A shared RTI with no device access of its own is marked SharedRTI "yes".
				if ((FCfpiType == Hw_Items.TCfpiType.ct_COMP_S_RTI
						|| FCfpiType == Hw_Items.TCfpiType.ct_SWRTI)
						&& Access.isEmpty()) {
					if (OldInterface)
						mpBinding.addDefine("SharedRTI", "yes");
					else
						mpBinding.addDefine(getSymbol()+"SharedRTI", "yes");
				} else {
					PEDebug.isFSLdebug();
				}
			}
		}
	}


	/**
	 * Marks the item allocated and registers the device with the CPU. PWM is true for ct_PWM, or
	 * for ct_PWM_PPG whose access has d_PWM. PPG is true for period and duty kinds, or for
	 * ct_PWM_PPG without d_Period. A target processor must exist, since it is dereferenced.
	 */
	public void alloc() {
		setAllocated(true);
		{
			boolean PWM  = ((FCfpiType == Hw_Items.TCfpiType.ct_PWM) ||
					((FCfpiType == Hw_Items.TCfpiType.ct_PWM_PPG) && getPrphAccess().contains(TAnyDevice.TCPUDevices.d_PWM)));
			boolean PPG = ((FCfpiType == Hw_Items.TCfpiType.ct_PPGperiod) || (FCfpiType == Hw_Items.TCfpiType.ct_PPGduty) ||
					((FCfpiType == Hw_Items.TCfpiType.ct_PWM_PPG) && !getPrphAccess().contains(TAnyDevice.TCPUDevices.d_Period)));
			getTargetProcessor().useTimer(getText(), this, PWM, PPG);
		}
	}

	/**
	 * Releases the device with the same PWM flag that alloc passed; no PPG flag is given on
	 * release.
	 */
	public void dealloc() {
		setAllocated(false);
		{
			boolean PWM  = ((FCfpiType == Hw_Items.TCfpiType.ct_PWM) ||
					((FCfpiType == Hw_Items.TCfpiType.ct_PWM_PPG) && getPrphAccess().contains(TAnyDevice.TCPUDevices.d_PWM)));
			getTargetProcessor().unuseTimer(getText(), this, PWM);
		}
	}

	/**
	 * The kind is loaded first because setCfpiType rebuilds FAccess; the width is applied
	 * afterwards so it survives. The counts are then copied into the runtime snapshots used by
	 * just_beforeChange.
	 */
	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);
		setCfpiTypeName(Strg.loadString("CfpiType", getCfpiTypeName()));
		Strg.loadCorrectBoolean("NotRequestedInterrupt", false);
		setCompWidth(Utils_Text.string2enum(Strg.loadString("CompWidth", Hw_Items.TIMER_WIDTH_2_IDSTR[getCompWidth().ordinal()].toString()), Hw_Items.TIMER_WIDTH_2_IDSTR, getCompWidth()));
		FMinCount = Strg.loadInteger("MinCount", FMinCount);
		FMaxCount = Strg.loadInteger("MaxCount", FMaxCount);
		fItemMinCount = FMinCount;
		fItemMaxCount = FMaxCount;
	}

	/**
	 * Uses the same storage keys that loadItem reads.
	 */
	public void saveItem(TAbstractStorage Strg, int options) {
		super.saveItem(Strg, options);
		Strg.saveString("CfpiType", getCfpiTypeName());
		Strg.saveString("CompWidth", Hw_Items.TIMER_WIDTH_2_IDSTR[getCompWidth().ordinal()].toString());
		Strg.saveInteger("MinCount", FMinCount);
		Strg.saveInteger("MaxCount", FMaxCount);
	}

	/**
	 * Restores the item links. The counter is told about this item through addCompCaptLink.
	 */
	public void loadLinks(TAbstractStorage Strg) {
		TCfpiItem ScndC = null;
		super.loadLinks(Strg);
		FCounter = (TCntrItem)loadLink(Strg, "CntrLink", FCounter);
		if (FCounter != null)
			FCounter.addCompCaptLink(this);
		ScndC = (TCfpiItem)loadLink(Strg, "ScndLink", FSecondCompare);
		// Acts only when the loaded second compare differs from the current one. Outside CDE mode
		// it links back to this item, and for PPG kinds it sets bit 0x200 in FPrphState on both
		// items.
		if (ScndC!=null && ScndC!=FSecondCompare) {
			FSecondCompare = ScndC;
			if (!isCDEmode())
				FSecondCompare.FSecondCompare = this;  //Link define association
			if (FCfpiType == Hw_Items.TCfpiType.ct_PWM_PPG
					|| FCfpiType == Hw_Items.TCfpiType.ct_PPGperiod
					|| FCfpiType == Hw_Items.TCfpiType.ct_PPGduty) {
				FPrphState |= 0x200;
				FSecondCompare.FPrphState |= 0x200;
			}
		}
		FInterrupt = (TIntrItem)loadLink(Strg, "IntrLink", FInterrupt);
		FOutputPin = (TPortItem)loadLink(Strg, "OutPLink", FOutputPin);
		FEntireTimer = (TBoolItem)loadLink(Strg, "EntrLink", FEntireTimer);
	}

	public void saveLinks(TAbstractStorage Strg) {
		super.saveLinks(Strg);
		saveLink(Strg, "CntrLink", FCounter);
		saveLink(Strg, "ScndLink", FSecondCompare);
		saveLink(Strg, "IntrLink", FInterrupt);
		saveLink(Strg, "OutPLink", FOutputPin);
		saveLink(Strg, "EntrLink", FEntireTimer);
	}

	public Hw_Items.TCfpiType getCfpiType() {
		return FCfpiType;
	}

	/**
	 * Width bits are taken from the old FAccess before it is cleared, and reapplied only if the
	 * new kind requires d_TimerCompare. For example, a compare with d_16 switched to another
	 * compare kind keeps d_16, but switched to a kind without compare access it loses its width.
	 */
	public void setCfpiType(Hw_Items.TCfpiType newCfpiType) {
		Set<TAnyDevice.TCPUDevices> widthAccess = TAnyDevice.intersect(FAccess, Hw_Items.ALL_TIMER_WIDTHS);
		//Save width setting
		FCfpiType = newCfpiType;
		FAccess.clear();
		FAccess.addAll(newCfpiType.getRequiredAccess());
		FVariantAccess.clear();
		FVariantAccess.addAll(newCfpiType.getVariantAccess());
		FNotAccess.clear();
		FNotAccess.addAll(newCfpiType.getForbiddenAccess());
		if (FAccess.contains(TAnyDevice.TCPUDevices.d_TimerCompare))
			FAccess.addAll(widthAccess);
	}

	public String getCfpiTypeName() {
		return Hw_Items.CFPITYPE_2_IDSTR[getCfpiType().ordinal()].toString();
	}

	public void setCfpiTypeName(String NAME) {
		// ct_COMPARE is passed as the fallback kind for a name that is not found in
		// CFPITYPE_2_IDSTR.
		setCfpiType(Utils_Text.string2enum(NAME, Hw_Items.CFPITYPE_2_IDSTR, Hw_Items.TCfpiType.ct_COMPARE));
	}

	/**
	 * Returns the first width bit found, checking 8 to 64 in order. It returns twidth_ALL when
	 * there is no compare access or no width bit.
	 */
	public Hw_Items.TTimerWidth getCompWidth() {
		if (FAccess.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) { //allow only for timer compare
			if (FAccess.contains(TAnyDevice.TCPUDevices.d_8))
				return Hw_Items.TTimerWidth.twidth_8;
			if (FAccess.contains(TAnyDevice.TCPUDevices.d_16))
				return Hw_Items.TTimerWidth.twidth_16;
			if (FAccess.contains(TAnyDevice.TCPUDevices.d_24))
				return Hw_Items.TTimerWidth.twidth_24;
			if (FAccess.contains(TAnyDevice.TCPUDevices.d_32))
				return Hw_Items.TTimerWidth.twidth_32;
			if (FAccess.contains(TAnyDevice.TCPUDevices.d_48))
				return Hw_Items.TTimerWidth.twidth_48;
			if (FAccess.contains(TAnyDevice.TCPUDevices.d_64))
				return Hw_Items.TTimerWidth.twidth_64;
		}
		return Hw_Items.TTimerWidth.twidth_ALL;
	}

	/**
	 * Replaces any width bits with the requested one; twidth_ALL (the default branch) leaves no
	 * width bit. Without compare access, only twidth_ALL is accepted silently; any other width
	 * triggers an error beep.
	 */
	public void setCompWidth(Hw_Items.TTimerWidth Width) {
		EnumSet<TAnyDevice.TCPUDevices> __tmpSet;
		if (FAccess.contains(TAnyDevice.TCPUDevices.d_TimerCompare)) { //allow only for timer compare
			__tmpSet = TAnyDevice.diff(FAccess, Hw_Items.ALL_TIMER_WIDTHS);
			FAccess.clear();
			FAccess.addAll(__tmpSet);
			switch (Width) {
			case twidth_8:
				FAccess.add(TAnyDevice.TCPUDevices.d_8);
				break;
			case twidth_16:
				FAccess.add(TAnyDevice.TCPUDevices.d_16);
				break;
			case twidth_24:
				FAccess.add(TAnyDevice.TCPUDevices.d_24);
				break;
			case twidth_32:
				FAccess.add(TAnyDevice.TCPUDevices.d_32);
				break;
			case twidth_48:
				FAccess.add(TAnyDevice.TCPUDevices.d_48);
				break;
			case twidth_64:
				FAccess.add(TAnyDevice.TCPUDevices.d_64);
				break;
			default:
				break;
			}
		} else {
			if (Width != Hw_Items.TTimerWidth.twidth_ALL)
				Insp.errorBeep(FList.PE_Sts);
		}
	}


	/**
	 * An empty access set or a negative width both fall back to 0xFFFF; otherwise the mask is
	 * built from the width returned by timerWidthToVal.
	 */
	public long getCompareMask() {
		long Result;
		short Width = 0;

		// Get valid peripheral access
		Set<TAnyDevice.TCPUDevices> Access = getPrphAccess();

		if (Access.isEmpty()) {
			// Unrecognized is 16-bits
			Result = 0xFFFF;
		} else {
			Width = DevsProc.timerWidthToVal(Access);
			if (Width < 0) {
				Utils_Console.logConsoleError_Internal("Unuspported CFPI width < 0");
				Result = 0xFFFF;
			} else {
				Result = Utils.getBitsMask(Width);
			}
		}
		return Result;
	}

	public long getMaxCount() {
		return FMaxCount;
	}

	/**
	 * FMaxCount replaces the mask when it is positive and either below the mask, the mask is 0, or
	 * it equals mask+1. For example, with mask 65535: FMaxCount 65536 gives 65536, 70000 gives
	 * 65535, and 0 gives 65535.
	 */
	public long getMaxCountTmgReq() {
		long Result = 0;
		Result = getCompareMask();
		if (Result<0)
			Result = 0;
		if (FMaxCount>0 && (FMaxCount < Result || Result==0 || FMaxCount == Result+1))
			Result = FMaxCount;
		return Result;
	}

	public void setMaxCount(long MaxCnt) {
		FMaxCount = MaxCnt;
	}

	/**
	 * Keeps the counter's link list in step: unregisters from the old counter before registering
	 * with the new one, and null just detaches.
	 */
	public void setCounter(TCntrItem ACntr) {
		if (FCounter != null)
			FCounter.delCompCaptLink(this);
		FCounter = ACntr;
		if (FCounter != null)
			FCounter.addCompCaptLink(this);
	}

	public TCntrItem getCounter() {
		return FCounter;
	}


	/**
	 * Looks up the kind's ordinal in the CT2SoftwareRTI table.
	 */
	public boolean getSoftwareRTI() {
		return Hw_Items.CT2SoftwareRTI[getCfpiType().ordinal()];
	}


	/**
	 * Returns false for a controlled child. It also returns false when the entire timer is used on
	 * a non-shareable device (for PPG kinds, only if the PPG counter equals the device's father
	 * counter), or when the father counter supports reload. All other cases defer to the parent.
	 */
	public boolean getAllocate() {
		TCpu TgtCPU = null;

		if (getControlledProperty() != null) {
			//Child not allocated
			return false;
		}

		TgtCPU = getTargetProcessor();
		if (TgtCPU!=null &&
				(FEntireTimer!=null && FEntireTimer.getValue() && !TgtCPU.isShareable(getText()) &&
					(	((FCfpiType != Hw_Items.TCfpiType.ct_PWM_PPG)
								&& (FCfpiType != Hw_Items.TCfpiType.ct_PPGperiod)
								&& (FCfpiType != Hw_Items.TCfpiType.ct_PPGduty))
						|| ((getCounterForCompare(getText())).contentEquals(TgtCPU.getFather(getText(), TAnyDevice.CPU_DEVICES_TimerCounter)))
						)
				|| TgtCPU.getResAttr((TgtCPU.getFather(getText(), TAnyDevice.CPU_DEVICES_TimerCounter))).contains(TAnyDevice.TCPUDevices.d_TimerReload)
			)) {
			//Consider as not allocated, but do not propagate count
			return false;
		}
		return super.getAllocate();
	}

	//This method prepares data fields for Dynamic mode change
	protected void just_beforeChange() {
		if (FMinCount>fItemMinCount)
			//Not changed from default/prev value
			FMinCount = fItemMinCount;
		if ((FMaxCount!=fItemMaxCount) && (fItemMaxCount<=0 || FMaxCount<fItemMaxCount))
			//Not changed from default/prev value
			FMaxCount = fItemMaxCount;
	}

	//Returns timer counter, assigned to the compare device
	public String getCounterForCompare(String ACompare) {
		String Result = "";
		TCpu MainCpu = null;
		MainCpu = getTargetProcessor();
		if (MainCpu == null) {
			Result = "";
		} else if ((getCfpiType()==Hw_Items.TCfpiType.ct_PPGperiod)
				|| ((getCfpiType()==Hw_Items.TCfpiType.ct_PWM_PPG)
				&& MainCpu.getResAttr(ACompare).contains(TAnyDevice.TCPUDevices.d_Period))) {
			//Counter linked with PPG
			Result = getPPGinfo(ACompare, Hw_Items.TPPGinfo.ppgCOUNTER);
		} else {  //RTI direction and free running compare - enforce
			Result = MainCpu.getFather(ACompare, TAnyDevice.CPU_DEVICES_TimerCounter);
			if (Result.length()==0 && getSoftwareRTI() && MainCpu.isShareable(ACompare))
				Result = "Shared RTI counter";
		}
		return Result;
	}


	/**
	 * Returns the output pins of a PPG device for which a partner compare of the opposite role
	 * (period or duty) and the same width sits on the same counter. It returns null if there is no
	 * CPU or the device has neither d_Period nor d_Duty.
	 */
	public TStringList getPPGpins(String PPGcompare) {
		TStringList Result = null;
		String Counter = "";
		String VarCounter = "";
		String ScndCounter = "";
		String CurScndCmp = "";
		TStringList ScndCompares = null;
		TStringList TmpStrList = null;
		int SInd = 0;
		Set<TAnyDevice.TCPUDevices> Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
		Set<TAnyDevice.TCPUDevices> ScndAccess = TAnyDevice.EMPTY_DEVICE;
		TCfpiItem SecondCompareItem = null;
		Result = null;
		TCpu MainCpu = getTargetProcessor();
		if (MainCpu == null)
			return Result;
		Access = MainCpu.getResAttr(PPGcompare);
		if (Access.contains(TAnyDevice.TCPUDevices.d_Period)) {
			ScndAccess = TAnyDevice.CPU_DEVICES_Duty;
			// For a period device the partner is the duty held by FSecondCompare; for a duty
			// device the partner check uses this item's own text.
			SecondCompareItem = FSecondCompare;
		} else if (Access.contains(TAnyDevice.TCPUDevices.d_Duty)) {
			ScndAccess = TAnyDevice.CPU_DEVICES_Period;
			SecondCompareItem = this;
		} else {
			return Result; //Wrong compare
		}
		Set<TAnyDevice.TCPUDevices> Width = TAnyDevice.intersect(Access, Hw_Items.ALL_TIMER_WIDTHS);
		Counter = MainCpu.getFather(PPGcompare, TAnyDevice.union(TAnyDevice.CPU_DEVICES_TimerCounter, Width));
		VarCounter = MainCpu.getCooperative(PPGcompare, TAnyDevice.CPU_DEVICES_TimerCounter, TAnyDevice.EMPTY_DEVICE);  //when Counter is not created and will be created automatically
		Result = MainCpu.getCooperatives(PPGcompare, TAnyDevice.CPU_DEVICES_Pin_TimerFlipFlop, TAnyDevice.EMPTY_DEVICE);
		if (FOutputPin != null && FOutputPin.FPinSignals) {
			TmpStrList = MainCpu.getCooperatives(PPGcompare, TAnyDevice.CPU_DEVICES_PinSignal_TimerFlipFlop, TAnyDevice.EMPTY_DEVICE);
			Result.addStrings(TmpStrList);
			if (TmpStrList != null)
				TmpStrList.Destroy();
		}
		int Ind = Result.count();
		// Scans pins backwards so a deleted pin does not shift the ones still to visit.
		while (Ind > 0) {
			Ind--;
			//Look for high level or low level values
			ScndCompares = MainCpu.getCooperatives(Result.get(Ind),
					TAnyDevice.union(TAnyDevice.union(Width, TAnyDevice.CPU_DEVICES_TimerCompare), ScndAccess),
					TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
			try {
				SInd = ScndCompares.count();
				while (SInd > 0) {
					SInd--;
					CurScndCmp = ScndCompares.get(SInd);
					// Once a partner device is bound and exists, every other candidate compare on
					// the pin is dropped, and the pin is removed if none remain.
					if (FSecondCompare != null && MainCpu.existRes(SecondCompareItem.getText()) && //Resolve 'forgot' case for ScndCompare
							!SecondCompareItem.getText().contentEquals(CurScndCmp) )
					{
						ScndCompares.delete(SInd);
						if (ScndCompares.count()==0)
							Result.delete(Ind);
						continue;
					}
					//Save pin, if conditions matched
					ScndCounter = MainCpu.getFather(CurScndCmp, TAnyDevice.union(Width, TAnyDevice.CPU_DEVICES_TimerCounter));
					// A matching counter keeps the pin. Reaching the last candidate without a
					// match removes it. A pin with no candidate compares at all is kept, because
					// the inner loop never runs.
					if (ScndCounter.contentEquals(Counter) ||
							ScndCounter.contentEquals(VarCounter)) {  //when Counter is not created and will be created automatically
						break;
					}
					if (SInd==0)
						Result.delete(Ind);  //remove the bad one
				}
			} finally {
				ScndCompares.Destroy();
			}
		}
		return Result;
	}


	/**
	 * Works only for devices with d_Period. It scans pins and their duty compares backwards and
	 * returns the first duty compare whose counter equals Counter or VarCounter (for ppgCOUNTER,
	 * that counter instead). If nothing matches, ppgCOUNTER returns Counter and any other info
	 * returns "".
	 */
	public String getPPGinfo(String PPGcompare, Hw_Items.TPPGinfo Info) {
		String Result = "";
		String Counter = "";
		String VarCounter = "";
		String DutyCounter = "";
		TStringList ScndCompares = null;
		int Ind = 0;
		int SInd = 0;
		Set<TAnyDevice.TCPUDevices> Width = TAnyDevice.EMPTY_DEVICE;

		Result = "";
		TCpu MainCpu = getTargetProcessor();
		if (MainCpu == null)
			return Result;
		Set<TAnyDevice.TCPUDevices> Access = MainCpu.getResAttr(PPGcompare);
		if (!Access.contains(TAnyDevice.TCPUDevices.d_Period))
			return Result;

		Width = TAnyDevice.intersect(Access, Hw_Items.ALL_TIMER_WIDTHS);

		Counter = MainCpu.getFather(PPGcompare, TAnyDevice.union(TAnyDevice.CPU_DEVICES_TimerCounter, Width));
		VarCounter = MainCpu.getCooperative(PPGcompare, TAnyDevice.CPU_DEVICES_TimerCounter, TAnyDevice.EMPTY_DEVICE);
		TStringList Pins = MainCpu.getCooperatives(PPGcompare, TAnyDevice.CPU_DEVICES_Pin_TimerFlipFlop, TAnyDevice.EMPTY_DEVICE);
		try {
			Ind = Pins.count();
			while (Ind > 0) {
				Ind--;
				ScndCompares = MainCpu.getCooperatives(Pins.get(Ind), TAnyDevice.union(Width, TAnyDevice.CPU_DEVICES_TimerCompare_Duty),
						TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
				try {
					SInd = ScndCompares.count();
					while (true) {
						if (SInd <= 0) {
							Result = "";
							break;
						}
						SInd--;
						Result = ScndCompares.get(SInd);
						DutyCounter = MainCpu.getFather(Result, TAnyDevice.union(Width, TAnyDevice.CPU_DEVICES_TimerCounter));
						if (DutyCounter.contentEquals(Counter) ||
								DutyCounter.contentEquals(VarCounter)) { //when Counter is not created and will be created automatically
							if (Info == Hw_Items.TPPGinfo.ppgCOUNTER){
								if (DutyCounter.contentEquals(Counter))
									Result = DutyCounter;
								else
									Result = VarCounter;
							}
							return Result;
						}
					}
				} finally {
					ScndCompares.Destroy();
				}
			}
			//Return primary counter by default
			if (Info == Hw_Items.TPPGinfo.ppgCOUNTER) {
				Result = Counter;
			}
		} finally {
			Pins.Destroy();
		}
		return Result;
	}


	//Consider interrupt setup even if hardware does not support it
	public boolean requestedInterrupt() {
		boolean Result = false;
		Result = (FInterrupt != null && FInterrupt.getIntRequested());
		if (Result && FList.PE_Sts.TgtCpu!=null && FList.PE_Sts.TgtCpu.NoInterrupts)
			Result = false;
		return Result;
	}


	/**
	 * A counter in error makes the timing of this item unsettable.
	 */
	public boolean canSetTiming() {
		boolean Result;
		Result = super.canSetTiming();
		if (FCounter!=null && FCounter.get_Error())
			//Counter definition is wrong
			Result = false;
		return Result;
	}

}
