/*
 * Pin-selection item for a handshake line, RTS when F_RTS is true and CTS otherwise, linked to a
 * serial channel item and a hardware-support boolean item. setAccess points FConnectTo at the
 * channel only while hardware support is on. It runs after the links load, when the RTS flag
 * changes, and when the support item changes. checkValueOnProcessor checks either hardware
 * handshake capability or, for CTS without hardware support, an interrupt that can trigger on a
 * falling edge or a low level. makeDefines publishes matching "Hardware" and "Edge" defines.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TSeriItem;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.TAbstractStorage;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class THandShakItem extends TPortItem {
    public TSeriItem FChannel;
    public TBoolItem FHardwareSupport;
    public boolean F_RTS;

    public void _init() { if (_init_called) return;
    super._init(); }
    public THandShakItem() { _init(); } ;

    public void _copy(THandShakItem _origin) {
        super._copy(_origin);
        FChannel = _origin.FChannel;
        FHardwareSupport = _origin.FHardwareSupport;
        F_RTS = _origin.F_RTS;
    }

    public Object _clone() {
        THandShakItem dest = new THandShakItem();
        dest._copy(this);
        return dest;
    }

    public THandShakItem(TInspList List) { super(List); _init(); };

    public boolean isHWsupportedPinValue(String Value)
    {
        TAnyDevice.TCPUDevices accessAttr;
        TCpu MainCpu = getTargetProcessor();
        if (MainCpu != null && MainCpu.existRes(Value) && FChannel != null)
        {
            if (F_RTS)
                accessAttr = TAnyDevice.TCPUDevices.d_RTS;
            else
                accessAttr = TAnyDevice.TCPUDevices.d_CTS;
            if (MainCpu.existRes(FChannel.getText()))
                return MainCpu.isCooperativePin(FChannel.getText(), Value, EnumSet.of(accessAttr), FNotAccess, FPinSignals);
            else
                return MainCpu.getResAttr(Value).contains(accessAttr);
        }
        return false;
    }

    protected void checkValueOnProcessor(int options, String value, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues){
        String IntDevice = "";
        super.checkValueOnProcessor(options, value, targetCpu, validationIssues);
        // Pins the CPU does not know get no extra checks here.
        if (targetCpu != null && targetCpu.existRes(value)) {
            if ( ( FChannel != null ) && ( FHardwareSupport != null )
                    && ( FHardwareSupport.getValue()) ) {
                if (!isHWsupportedPinValue(value)) {
                    // If an error is already recorded, the handshake message goes into the extra
                    // text instead of a second issue.
                    if (ValueValidationIssue.containsError(validationIssues)) {
                        setExtraText("Selected pin does not support hardware handshake");
                    } else {
                        validationIssues.add(new ValueValidationIssue("Selected pin does not support hardware handshake"));
                    }
                }
            } else {
                // Only CTS is checked: if the pin has an interrupt parent device, that device must
                // support a falling edge or a low level; with no interrupt parent, no issue is
                // added.
                if (!F_RTS) {
                    IntDevice = targetCpu.getFather(value, TAnyDevice.CPU_DEVICES_Interrupt);
                    if (IntDevice.length() != 0) {
                        Set<TAnyDevice.TCPUDevices> Access = targetCpu.getResAttr(IntDevice);
                        if (!(Access.contains(TAnyDevice.TCPUDevices.d_FallingEdge) || Access.contains(TAnyDevice.TCPUDevices.d_LevelLow))) {
                            validationIssues.add(new ValueValidationIssue("Selected pin does not support interrupt in falling edge or low level"));
                        }
                    }
                }
            }
        }
    }

    public void itemChanged( TInspItem Item ) {
        // setAccess runs before the superclass sees the change, so FConnectTo is already updated.
        if ( Item == FHardwareSupport )
            setAccess();
        super.itemChanged(Item);
    }

    public void loadItem( TAbstractStorage Strg ) {
        super.loadItem(Strg);
        F_RTS = Strg.loadBoolean( "RTS_elseCTS", F_RTS );
    }

    public void saveItem( TAbstractStorage Strg, int options) {
        super.saveItem(Strg, options);
        Strg.saveBoolean( "RTS_elseCTS", F_RTS );
    }

    public void loadLinks( TAbstractStorage Strg )
    {
        super.loadLinks(Strg);
        // Both links are cast to their expected item types, with the current values as defaults;
        // setAccess then rebuilds FConnectTo from them.
        FChannel = (TSeriItem) loadLink(Strg, "ChnlLink", FChannel);
        FHardwareSupport = (TBoolItem) loadLink(Strg, "HardLink", FHardwareSupport);
        setAccess();
    }

    public void saveLinks( TAbstractStorage Strg )
    {
        super.saveLinks(Strg);
        saveLink( Strg, "ChnlLink", FChannel);
        saveLink( Strg, "HardLink", FHardwareSupport);
    }

    public void setAccess()
    {
        if ( ( FChannel != null ) && ( FHardwareSupport != null )
                && ( FHardwareSupport.getValue()) )
            FConnectTo = FChannel;
        else
            FConnectTo = null;
    }

    public void setRTS( boolean Value )
    {
        // setAccess runs only on a real change.
        if ( F_RTS != Value )
        {
            F_RTS = Value;
            setAccess();
        }
    }

    public  boolean getRTS()
    {
        return F_RTS;
    }

    public void makeDefines( TMP_Bindings mpBinding ) {
        super.makeDefines(mpBinding);
        String selPeripheral = getSelPeripheral();
        // If the pin is not hardware-capable, "Edge" is "falling" when the pin's interrupt parent
        // supports a falling edge and "low" otherwise.
        if (isHWsupportedPinValue(selPeripheral))
            mpBinding.addDefine(FSymbol + "Hardware", PEtypes.convertBoolToYesNo(true));
        else
        {
            mpBinding.addDefine(FSymbol + "Hardware", PEtypes.convertBoolToYesNo(false));
            TCpu mainCpu = getTargetProcessor();
            if(mainCpu != null) {
                if(mainCpu.getResAttr(mainCpu.getFather(selPeripheral, TAnyDevice.CPU_DEVICES_Interrupt)).contains(TAnyDevice.TCPUDevices.d_FallingEdge))
                    mpBinding.addDefine( FSymbol + "Edge", "falling" );
                else
                    mpBinding.addDefine( FSymbol + "Edge", "low" );
            }
        }
    };
}
