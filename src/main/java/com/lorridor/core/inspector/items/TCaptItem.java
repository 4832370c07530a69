/*
 * Inspector item that selects a timer-capture peripheral on the target CPU and keeps it consistent
 * with linked items: the owning counter, the input pin, the interrupt, an "entire timer" switch
 * and an optional connected item such as an analog comparator. Validation checks the chosen
 * capture against CPU resource data and those links. itemChanged reacts to edits of linked items
 * by auto-filling or clearing values and reconnecting. loadLinks registers this item with its
 * counter, and prepare_destroy removes that registration. The Invoke flag is persisted and
 * mirrored in the access requirements.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;

import java.util.Collection;

public class TCaptItem extends TPrphItem {
    /**
     * Optional link; when it is an analog comparator item, the capture must be one that the
     * comparator accepts.
     */
    public TPrphItem FConnectTo;
    /**
     * Timer counter this capture belongs to; auto-filled from the CPU's parent counter when the
     * counter is neither user-editable nor required.
     */
    public TCntrItem FCounter;
    /**
     * When true, the whole timer is used, so allocation follows the counter instead of this item.
     */
    public TBoolItem FEntireTimer;
    public TPortItem FInputPin;
    public TIntrItem FInterrupt;
    public boolean FInvokeRequired; // controls the d_CaptureInvoke access requirement

    @Override
    public void _init() { // constructor __init
        if (_init_called) {
            return;
        }
        super._init();
    }

    public TCaptItem() { // constructor
        super();
        _init();
    }

    /**
     * Links are copied as references, so the copy points at the same linked items as the original
     * and is not registered with the counter.
     */
    public void _copy(TCaptItem _origin) { // assign
        super._copy(_origin);
        FConnectTo = _origin.FConnectTo;
        FCounter = _origin.FCounter;
        FEntireTimer = _origin.FEntireTimer;
        FInputPin = _origin.FInputPin;
        FInterrupt = _origin.FInterrupt;
        FInvokeRequired = _origin.FInvokeRequired;
    }

    @Override
    public Object _clone() {
        TCaptItem dest = new TCaptItem();
        dest._copy(this);
        return dest;
    }

    public TCaptItem(TInspList List) { // constructor
        super(List);
        _init();
    }

    @Override
    public void init() {
        super.init();
        // Both sets are rebuilt from scratch, so the d_CaptureInvoke requirement removed by
        // clear() must be re-added from the flag below.
        FAccess.clear();
        FAccess.addAll(TAnyDevice.CPU_DEVICES_TimerCapture);

        FNotAccess.clear();
        FNotAccess.addAll(TAnyDevice.CPU_DEVICES_Pin_PinSignal_Interrupt);
        
        if (FInvokeRequired) { 
            FAccess.add(TAnyDevice.TCPUDevices.d_CaptureInvoke);
        }
    }

    @Override
    public void prepare_destroy() {
        // Undoes the registration made in loadLinks so the counter keeps no reference to a
        // destroyed capture.
        if (FCounter != null) {
            FCounter.delCompCaptLink(this);
        }
        super.prepare_destroy();
    }

    @Override
    protected void checkValueOnProcessor(int options, String value, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues) {
        TStringList List = null; // t_TStringList
        TStringList Fthrs = null; // t_TStringList

        super.checkValueOnProcessor(options, value, targetCpu, validationIssues);
        // Runs only when a CPU is known, the base checks found no error, and the item is editable
        // or the caller set the OPTION_IS_VALUE_OK_MASK bit.
        if (targetCpu != null && !ValueValidationIssue.containsError(validationIssues) &&
                (!getItemReadOnly() || (options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK) != 0)) {
            if (!targetCpu.existRes(value)) {
                validationIssues.add(new ValueValidationIssue("Unknown capture name: \"" + value + "\""));
                return;
            }
            if (!correctAccess(targetCpu.getResAttr(value))) {
                validationIssues.add(new ValueValidationIssue("Selected peripheral \"" + value + "\" does not match HW requirements for the timer-capture."));
                return;
            }
            // The parent's selected peripheral must be among the timer counters that own this
            // capture. The list is destroyed in the finally block even when the method returns
            // early.
            if (FFather != null && FFather.getSelPeripheral().length() != 0) {
                Fthrs = targetCpu.getFathers(value, TAnyDevice.CPU_DEVICES_TimerCounter);
                try {
                    if (Fthrs.indexOf(FFather.getSelPeripheral()) < 0) {
                        validationIssues.add(new ValueValidationIssue("Capture is not from the timer counter \"" + FFather.getSelPeripheral() + "\""));
                        return;
                    }
                } finally {
                    Fthrs.Destroy();
                }
            }
            // A pin mismatch is recorded without returning, so the counter and comparator checks
            // still run and can add more issues.
            if (FInputPin != null && FInputPin.getSelPeripheral().length() != 0) {
                List = targetCpu.getPinCooperatives(value, TAnyDevice.CPU_DEVICES_TimerCapture_Pin, TAnyDevice.EMPTY_DEVICE, FInputPin.FPinSignals);
                try {
                    if (List.indexOf(FInputPin.getSelPeripheral()) < 0) { // if not correct pin
                        validationIssues.add(new ValueValidationIssue("It is impossible to use pin \"" + FInputPin.getSelPeripheral() + "\" as a capture input pin"));
                    }
                } finally {
                    List.Destroy();
                }
            }
            // Checked when the counter has text and either this item is read-only, the counter is
            // editable, or the counter is never auto-set. In those cases the counter text must
            // equal the CPU's parent counter of the capture.
            if (FCounter != null && FCounter.getText().length() != 0 && (getItemReadOnly() ||
                    !FCounter.getItemReadOnly() || FCounter.getAutoSet() == Hw_Items.TAutoSet.as_NEVER) &&
                    !targetCpu.getFather(value, TAnyDevice.CPU_DEVICES_TimerCounter).contentEquals(FCounter.getText())) {
                validationIssues.add(new ValueValidationIssue("Capture is not from the timer counter \"" + FCounter.getText() + "\""));
            }
            if (FConnectTo != null && FConnectTo instanceof TAnlgCompItem && !((TAnlgCompItem) FConnectTo).isCorrectCapture(value)) {
                validationIssues.add(new ValueValidationIssue("Selected capture \"" + value + "\" cannot be used with the analog comparator"));
                return;
            }
        }
    }

    @Override
    public void itemChanged(TInspItem Item) {
        super.itemChanged(Item);
        // All automatic adjustments are skipped while the CDE status flag is set.
        if (!getPE_Sts().CDE) {
            TStringList Pins = null; // t_TStringList
            TCompnt Bean = null; // t_TCompnt

            TCpu targetCpu = getTargetProcessor();
            if (FInputPin != null && Item == FInputPin && targetCpu != null) {
                Pins = FInputPin.getItems(null);
                try {
                    // An empty pin, or one not offered by the pin item, clears the capture. This
                    // is not done while an auto-test runs in a non-auto item mode. An auto-filled
                    // counter is cleared with it.
                    if ((FInputPin.getSelPeripheral().length() == 0 || Pins.indexOf(FInputPin.getSelPeripheral()) < 0) &&
                            !(isAutoTestRunning() && getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO)) {
                        setText("");
                        if (FCounter != null && !FCounter.user_CanEdit() && !FCounter.isValueRequired()) {
                            FCounter.setText("");
                        }
                    }
                } finally {
                    Pins.Destroy();
                }
            }
            // A null Item means a general refresh. The interrupt and counter are then re-derived
            // from the current capture, but only where the user cannot edit them.
            if ((Item == this || Item == null) && targetCpu != null) {
                if (FInterrupt != null && !FInterrupt.user_CanEdit()) {
                    FInterrupt.setText(targetCpu.getCooperative(getText(), Hw_Items.CPU_DEVICES_INTR_CFPI_CAPTURE_ACCESS, Hw_Items.CPU_DEVICES_INTR_CFPI_NOT_ACCESS));
                }
                if (FCounter != null && !FCounter.user_CanEdit() && !FCounter.isValueRequired()) {
                    FCounter.setText(targetCpu.getFather(getText(), TAnyDevice.CPU_DEVICES_TimerCounter)); // auto-set capture and counter for capture
                }
            }
            // If an auto-filled counter was just emptied, it is refilled from the capture's parent
            // counter instead of reconnecting.
            if (Item == FCounter && Item != null && !FCounter.user_CanEdit() && !FCounter.isValueRequired() && FCounter.getText().length() == 0 && targetCpu != null) {
                FCounter.setText(targetCpu.getFather(getText(), TAnyDevice.CPU_DEVICES_TimerCounter)); // auto-set capture and counter for capture
            } else if (Item == null || Item == FCounter || Item == FFather || Item == FInputPin) {
                String wasValue = getText(); // t_string
                // Reconnection is attempted only if checkReConnect left the capture text
                // unchanged.
                if (checkReConnect() && wasValue.equals(getText()) && reConnect()) {
                    // After a pin change with an auto-filled counter, the capture is cleared and
                    // reconnected. If that yields no capture, both the old capture and counter
                    // values are restored.
                    if (Item != null && Item == FInputPin && FCounter != null && !FCounter.user_CanEdit() && !FCounter.isValueRequired() && targetCpu != null) {
                        String wasCntrValue = FCounter.getText(); // t_string
                        setText("");
                        do_reconnect();
                        if (getText().length() == 0) { // something wrong... returns the old values
                            setText(wasValue);
                            FCounter.setText(wasCntrValue);
                        }
                    }
                }
            }
            // && binds tighter than ||, so a counter change triggers checkIt_Ex only when the
            // counter is user-editable.
            if (Item == null || Item == FInputPin || Item == FCounter && FCounter.user_CanEdit()) {
                checkIt_Ex();
            }
            Bean = getOwnerComponent();
            // Toggling the entire-timer switch moves allocation. When getAllocate is now true
            // (switch off), this capture is allocated and reported as changed; otherwise it is
            // released, because the counter then owns the resource.
            if (Item == FEntireTimer && Item != null && targetCpu != null && targetCpu.existRes(getText()) && Bean != null && Bean.getCompEnabled()) {
                if (getAllocate()) {
                    do_alloc(false);
                    do_changed();
                } else {
                    do_dealloc(false);
                }
            }
        }
    }

    @Override
    public void alloc() {
        setAllocated(true);
        // Registers the capture with the CPU, leaving pull and edge selection to automatic modes.
        getTargetProcessor().set_Cap(this, getText(), "", Cmpnts.TPullMode.pullAUTO, Cmpnts.TEdgeType.edgeAUTO);
    }

    @Override
    public void dealloc() {
        setAllocated(false);
        getTargetProcessor().reset_Cap(this, getText(), "");
    }

    @Override
    public boolean is_Allocated() {
        boolean Result = false;

        // With the entire timer in use, this item counts as allocated exactly when its counter is,
        // matching getAllocate, which refuses allocation in that mode.
        if (!super.is_Allocated()) {
            if (FEntireTimer != null && FEntireTimer.getValue() && FCounter != null) {
                Result = FCounter.getAllocated();
            } else {
                Result = false;
            }
        } else {
            Result = true;
        }
        return Result;
    }

    @Override
    public void makeDefines(TMP_Bindings mpBinding) {
        String CapDefaultName = ""; // t_string

        // Nothing is emitted, not even base defines, when no capture is selected.
        if (getText().length() == 0) {
            return;
        }
        super.makeDefines(mpBinding);
        TCpu MainCpu = getTargetProcessor();
        if (MainCpu == null) {
            return;
        }

        CapDefaultName = MainCpu.getDefaultName(getText());
        // A symbol such as "Cap1" prefixes the names ("Cap1Name", "Cap1Capture"). An empty symbol
        // or one starting with '_' uses the plain "CaptureName" and "Capture".
        if (getSymbol().length() != 0 && getSymbol().charAt(0) != '_') { // многоекземплярный компонент
            if (CapDefaultName.length() != 0) {
                mpBinding.addDefine(getSymbol() + "Name", CapDefaultName);
            }
            MainCpu.defControlReg(mpBinding, getSymbol() + "Capture", getText(), TAnyDevice.TCPUDevices.d_TimerCapture);
        } else {
            if (CapDefaultName.length() != 0) {
                mpBinding.addDefine("CaptureName", CapDefaultName);
            }
            MainCpu.defControlReg(mpBinding, "Capture", getText(), TAnyDevice.TCPUDevices.d_TimerCapture);
        }
        // The edge register define always takes the symbol prefix, even in the unprefixed branch
        // above.
        MainCpu.defControlReg(mpBinding, getSymbol() + "Edge", getText(), TAnyDevice.TCPUDevices.d_TimerEdge);

        // The interrupt edge define is emitted only when the linked interrupt names an existing
        // CPU resource.
        if (FInterrupt != null && MainCpu.existRes(FInterrupt.getText())) {
            MainCpu.defControlReg(mpBinding, getSymbol() + "CapEdge", FInterrupt.getText(), TAnyDevice.TCPUDevices.d_InterruptEdge);
        }
    }

    @Override
    public void loadItem(TAbstractStorage Strg) {
        super.loadItem(Strg);
        // Goes through the setter so the access set stays in sync with the flag; the current flag
        // is the default when the key is absent.
        setInvokeRequired(Strg.loadBoolean("Invoke", FInvokeRequired)); // loading of the "Invoke" flag
    }

    @Override
    public void saveItem(TAbstractStorage Strg, int options) {
        super.saveItem(Strg, options);
        Strg.saveBoolean("Invoke", FInvokeRequired); // storing of the "Invoke" flag
    }

    @Override
    public void loadLinks(TAbstractStorage Strg) {
        super.loadLinks(Strg);

        FInputPin = (TPortItem) loadLink(Strg, "InpPLink", FInputPin); // t_items_TPortItem
        FInterrupt = (TIntrItem) loadLink(Strg, "IntrLink", FInterrupt); // t_items_TIntrItem
        FCounter = (TCntrItem) loadLink(Strg, "CntrLink", FCounter); // t_items_TCntrItem
        if (FCounter != null) {
            // Registers this capture with the loaded counter; prepare_destroy removes it.
            FCounter.addCompCaptLink(this);
        }
        FConnectTo = (TPrphItem) loadLink(Strg, "CnctLink", FConnectTo); // t_items_TPrphItem
        FEntireTimer = (TBoolItem) loadLink(Strg, "EntrLink", FEntireTimer); // t_items_TBoolItem
    }

    @Override
    public void saveLinks(TAbstractStorage Strg) {
        super.saveLinks(Strg);

        saveLink(Strg, "InpPLink", FInputPin);
        saveLink(Strg, "IntrLink", FInterrupt);
        saveLink(Strg, "CntrLink", FCounter);
        saveLink(Strg, "CnctLink", FConnectTo);
        saveLink(Strg, "EntrLink", FEntireTimer);
    }

    // adds or removes the d_CaptureInvoke access requirement
    public void setInvokeRequired(boolean Value) {
        // Changing only on a real difference avoids adding or removing the requirement twice;
        // init() also re-applies it from the flag.
        if (FInvokeRequired != Value) {
            FInvokeRequired = Value;

            if (Value) {
                FAccess.add(TAnyDevice.TCPUDevices.d_CaptureInvoke);
            } else {
                FAccess.remove(TAnyDevice.TCPUDevices.d_CaptureInvoke);
            }
        }
    }

    public boolean getInvokeRequired() {
        return FInvokeRequired;
    }

    @Override
    public boolean getAllocate() {
        boolean Result = false;

        // A controlled property or an active entire-timer switch prevents this item from
        // allocating on its own.
        if (getControlledProperty() != null) {
            return false;
        }
        if (FEntireTimer != null && FEntireTimer.getValue()) {
            return false;
        }

        Result = super.getAllocate();

        return Result;
    }

    @Override
    public boolean canSetTiming() {
        boolean Result = false;

        Result = super.canSetTiming();
        // A counter in error state blocks timing settings even if the base class allows them.
        if (FCounter != null && FCounter.get_Error()) {
            Result = false;
        }
        return Result;
    }
}
