/*
 * Timer/counter item that checks a selected timer/counter resource against the target CPU and
 * defines its control registers for code generation. Compare and capture items register through
 * addCompCaptLink and drop out through delCompCaptLink; getAllocate and itemChanged read that
 * list, and prepare_destroy cuts their back-references. The access set starts from init with the
 * timer/counter devices, and setCntrWdth adds one width-specific device to it. loadItem and
 * saveItem keep the width under "Width", and loadLinks and saveLinks keep the external clock link
 * under "ExtClkLink".
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Text;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Timer/counter peripheral item. Compare (TCfpiItem) and capture (TCaptItem) items that run on
 * this counter register themselves in compareCaptureLinkedItems; FExternClock links the pin item
 * of the external clock input, FCntrWdth the required counter width ("Width" key, "8".."64" or
 * "all").
 */
public class TCntrItem extends TPrphItem {

	public TPrphItem FExternClock;
	public Hw_Items.TTimerWidth FCntrWdth = Hw_Items.TTimerWidth.twidth_ALL;
	public final ArrayList<TPrphItem> compareCaptureLinkedItems = new ArrayList<TPrphItem>();

	public TCntrItem() {
		super();
		_init();
	}

	@Override
	public void _init() {
		// The guard makes a repeated _init call do nothing once the flag is set.
		if (_init_called)
			return;
		super._init();
	}

	/**
	 * The linked compare/capture list is not copied, so a clone starts with an empty list.
	 */
	public void _copy(TCntrItem _origin) {
		super._copy(_origin);
		FExternClock = _origin.FExternClock;
		FCntrWdth = _origin.FCntrWdth;
	}

	@Override
	public Object _clone() {
		TCntrItem dest = new TCntrItem();
		dest._copy(this);
		return dest;
	}

	public TCntrItem(TInspList List) {
		super(List);
		_init();
	}

	@Override
	public void init() {
		super.init();
		// The access set is replaced, not extended; a width device added earlier by setCntrWdth is
		// not in it after this call.
		FAccess.clear();
		FAccess.addAll(TAnyDevice.CPU_DEVICES_TimerCounter);
	}

	@Override
	public void prepare_destroy() {
		// the compare/capture items keep a reference to this counter; it is cut here
		for (TPrphItem Itm : new ArrayList<TPrphItem>(compareCaptureLinkedItems)) {
			// Only items whose counter is still this one are cleared; an item already relinked to
			// another counter keeps its link.
			if (Itm instanceof TCfpiItem && ((TCfpiItem) Itm).FCounter == this)
				((TCfpiItem) Itm).FCounter = null;
			else if (Itm instanceof TCaptItem && ((TCaptItem) Itm).FCounter == this)
				((TCaptItem) Itm).FCounter = null;
		}
		compareCaptureLinkedItems.clear();
		super.prepare_destroy();
	}

	public void addCompCaptLink(TPrphItem Item) {
		if (Item != null && !compareCaptureLinkedItems.contains(Item))
			compareCaptureLinkedItems.add(Item);
	}

	public void delCompCaptLink(TPrphItem Item) {
		compareCaptureLinkedItems.remove(Item);
	}

	/**
	 * A linked compare/capture item that allocates takes this counter with it (the CPU model uses a
	 * device's father counter), so the counter allocates itself, the whole timer, only when none
	 * of them does (e.g. when they use the entire timer).
	 */
	@Override
	public boolean getAllocate() {
		// For example, an enabled counter with one enabled linked compare item that allocates
		// returns false here and leaves allocation to that item.
		if (!super.getAllocate())
			return false;
		for (TPrphItem Itm : compareCaptureLinkedItems)
			if (Itm.isEnabled() && Itm.getAllocate())
				return false;
		return true;
	}

	/** Sets the value with no change notification, check or allocation. */
	public void setValueDirect(String Value) {
		FValue.setLength(0);
		FValue.append(Value);
	}

	public void setCntrWdth(Hw_Items.TTimerWidth Value) {
		// The device of the old width is removed before the new width is stored, so at most one
		// width device is in the access set. twidth_ALL adds no device.
		if (FCntrWdth != Hw_Items.TTimerWidth.twidth_ALL)
			FAccess.remove(TAnyDevice.int2cpudev[Hw_Items.TIMER_WIDTH_2_DEVICE[FCntrWdth.ordinal()]]);
		FCntrWdth = Value;
		if (FCntrWdth != Hw_Items.TTimerWidth.twidth_ALL)
			FAccess.add(TAnyDevice.int2cpudev[Hw_Items.TIMER_WIDTH_2_DEVICE[FCntrWdth.ordinal()]]);
		// The access set changed, so cached item results are cleared.
		clearGetItemsCache();
	}

	@Override
	protected void checkValueOnProcessor(int options, String value, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues) {
		super.checkValueOnProcessor(options, value, targetCpu, validationIssues);
		// Runs only when the base check found no error and the item is editable or the value-OK
		// option bit is set.
		if (targetCpu != null && !ValueValidationIssue.containsError(validationIssues) &&
				(!getItemReadOnly() || (options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) != 0)) {
			// The first failing check returns, so at most one of these two issues is added. The
			// external clock issue is checked last and adds no return.
			if (!targetCpu.existRes(value)) {
				validationIssues.add(new ValueValidationIssue("Unknown timer/counter name: \"" + value + "\""));
				return;
			}
			if (!correctAccess(targetCpu.getResAttr(value))) {
				validationIssues.add(new ValueValidationIssue("Selected peripheral \"" + value + "\" does not match HW requirements for the timer/counter."));
				return;
			}
			if (FExternClock != null && FExternClock.isEnabled() && FExternClock.getSelPeripheral().length() != 0
					&& !FExternClock.isValueOK(FExternClock.getSelPeripheral())) {
				validationIssues.add(new ValueValidationIssue("It is impossible to use pin \"" + FExternClock.getSelPeripheral() + "\" as an external clock of the timer/counter"));
			}
		}
	}

	@Override
	public void itemChanged(TInspItem Item) {
		super.itemChanged(Item);
		// The counter is checked again when its external clock or a linked compare/capture item
		// changes.
		if (Item != null && Item != this && (Item == FExternClock || compareCaptureLinkedItems.contains(Item)))
			checkIt_Ex();
	}

	@Override
	public void makeDefines(TMP_Bindings mpBinding) {
		// Nothing is defined when no timer/counter is selected.
		if (getText().length() == 0)
			return;
		super.makeDefines(mpBinding);
		TCpu MainCpu = getTargetProcessor();
		if (MainCpu == null)
			return;
		MainCpu.defControlReg(mpBinding, getSymbol() + "Cntr", getText(), TAnyDevice.TCPUDevices.d_TimerCounter);
		MainCpu.defControlReg(mpBinding, getSymbol() + "Run", getText(), TAnyDevice.TCPUDevices.d_TimerRun);
		MainCpu.defControlReg(mpBinding, getSymbol() + "Mode", getText(), TAnyDevice.TCPUDevices.d_TimerMode);
	}

	@Override
	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);
		// Goes through setCntrWdth so the access set follows the loaded width. The current width
		// is passed as the default.
		setCntrWdth(Utils_Text.string2enum(Strg.loadCorrectString("Width", ""), Hw_Items.TIMER_WIDTH_2_IDSTR, FCntrWdth));
	}

	@Override
	public void saveItem(TAbstractStorage Strg, int Part) {
		super.saveItem(Strg, Part);
		Strg.saveString("Width", Hw_Items.TIMER_WIDTH_2_IDSTR[FCntrWdth.ordinal()]);
	}

	@Override
	public void loadLinks(TAbstractStorage Strg) {
		super.loadLinks(Strg);
		FExternClock = (TPrphItem) loadLink(Strg, "ExtClkLink", FExternClock);
	}

	@Override
	public void saveLinks(TAbstractStorage Strg) {
		super.saveLinks(Strg);
		saveLink(Strg, "ExtClkLink", FExternClock);
	}
}
