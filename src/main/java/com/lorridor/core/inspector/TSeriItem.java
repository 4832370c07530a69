/*
 * Serial channel item whose value is a channel name on the target processor. Validation runs in a
 * fixed order: base checks, then the channel must exist on the CPU, its resource attributes must
 * pass correctAccess, and the linked input and output pins must be among the pins the channel can
 * receive from or transmit to. The linked pin, word width, stop bits and parity items are stored
 * as named links, and the Slave flag is stored with the item. A change to either linked pin
 * re-runs the check, and makeDefines publishes the channel name and its control registers to the
 * macro bindings.
 */
package com.lorridor.core.inspector;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.items.TPariItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TStopBitsItem;
import com.lorridor.core.inspector.items.TWordWdthItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;

import java.util.Collection;
import java.util.Set;

/** A serial communication interface item implementation. It implements communication with other devices by exchange of data bytes.<br>
 *  The other device may be any kind of peripheral unit a processor ( for example an EEPROM) or another processor. */
public abstract class TSeriItem extends TPrphItem {
	public long FMinCount;
	public long FMaxCount;
	/**
	 * Link to the receive pin item; its selected peripheral is compared with the channel's RxD
	 * pins during validation.
	 */
	public TPortItem     FInputPin;
	public TPortItem     FOutputPin;
	public TWordWdthItem FWordWidth;
	public TStopBitsItem FStopBits;
	public TPariItem     FParity;
	public boolean       FSlave;
	
	@Override
	public void _init()
	{
		if (_init_called) return;
		super._init();
	}
	public TSeriItem() { super(); _init(); }
	/**
	 * Links are copied as references, so the copy and the origin point at the same pin, word
	 * width, stop bits and parity items.
	 */
	public void _copy(TSeriItem _origin)  {
		super._copy(_origin);
		FMinCount = _origin.FMinCount;
		FMaxCount = _origin.FMaxCount;
		FInputPin = _origin.FInputPin;
		FOutputPin = _origin.FOutputPin;
		FParity = _origin.FParity;
		FSlave = _origin.FSlave;
		FStopBits = _origin.FStopBits;
		FWordWidth = _origin.FWordWidth;
	}
	public TSeriItem(TInspList List){ super(List); _init(); }
	
	@Override
	protected void checkValueOnProcessor(int options,String aValue,TCpu aTargetCpu,Collection<ValueValidationIssue> validationIssues)
	{
		// Base validation goes first; without a CPU, or once an error is already recorded, no
		// serial checks run.
		super.checkValueOnProcessor(options,aValue,aTargetCpu,validationIssues);
		if ((aTargetCpu==null) || ValueValidationIssue.containsError(validationIssues)) return;
		// An empty channel name produces no issue.
		if (aValue.length()==0) return;
		// read-only items are checked only when option bit 0 is set
		if ((options & ValueValidationIssue.OPTION_IS_VALUE_OK_MASK)==0)
			if (getItemReadOnly())
				return;
		
		// Every later lookup needs the channel as a CPU resource, so an unknown name ends the
		// check with a single issue.
		if(!aTargetCpu.existRes(aValue)){
			validationIssues.add(new ValueValidationIssue("Unknown serial channel name: \""+aValue+"\""));
			return;
		}
		
		Set<TAnyDevice.TCPUDevices> Access = aTargetCpu.getResAttr(aValue);
		if (!correctAccess(Access)){
			validationIssues.add(new ValueValidationIssue("Selected peripheral \""+aValue+"\" does not match HW requirements for the serial channel."));
			return;
		}
		
		// The input pin is checked only when it is editable and enabled, and only if its selected
		// peripheral is a resource of the CPU.
		if ((FInputPin!=null) && FInputPin.user_CanEdit() && FInputPin.isEnabled()) 
		{
			String inputPinPeripheral=FInputPin.getSelPeripheral();
			if (aTargetCpu.existRes(inputPinPeripheral)){
				TStringList l = getInputPins(aValue);
				if (l.indexOf(inputPinPeripheral)<0)
					validationIssues.add(new ValueValidationIssue("Serial channel cannot receive from pin \""+inputPinPeripheral+"\""));
				// The caller owns the list returned by getInputPins and releases it here.
				l.Destroy();
			}
		}
		
		// Same check as for the input pin, but against the TxD pins the channel can drive.
		if ((FOutputPin!=null) && FOutputPin.user_CanEdit())  
			if(FOutputPin.isEnabled()) 
			{
				String outputPinPeripheral = FOutputPin.getSelPeripheral();
				if (aTargetCpu.existRes(outputPinPeripheral)){
					TStringList l = getOutputPins(aValue);
					if (l.indexOf(outputPinPeripheral)<0)
						validationIssues.add(new ValueValidationIssue("Serial channel cannot transmit into pin \""+outputPinPeripheral+"\""));
					l.Destroy();
				}
			}	
	}
	
	public TStringList getInputPins(String Channel)
	{
		TStringList Result = null;
		boolean PinSign = false;
		// Without a CPU, or when the channel is not one of its resources, an empty list is
		// returned rather than null.
		TCpu MainCpu = getTargetProcessor();
		if ( (MainCpu!=null) && MainCpu.existRes(Channel)) {
			// The receive pin's FPinSignals flag goes to getConnected; with no input pin linked it
			// is false.
			PinSign = (FInputPin!=null) && (FInputPin.FPinSignals);
			Result=MainCpu.getConnected(Channel, TAnyDevice.CPU_DEVICES_Pin_RxD, TAnyDevice.EMPTY_DEVICE, PinSign);
		}
		else Result = new TStringList();
		return Result;
	}
	
	public TStringList getOutputPins(String Channel)
	{
		TStringList Result = null;
		boolean PinSign = false;
		TCpu MainCpu = getTargetProcessor();
		if ( (MainCpu!=null) && MainCpu.existRes(Channel) ) {
			PinSign = (FOutputPin!=null) && (FOutputPin.FPinSignals);
			Result = MainCpu.getConnected(Channel, TAnyDevice.CPU_DEVICES_Pin_TxD, TAnyDevice.EMPTY_DEVICE, PinSign);
		}
		else Result = new TStringList();
		return Result;
	}
	@Override public void itemChanged(TInspItem Item)
	{
		super.itemChanged(Item);
		// A null Item also triggers the re-check, as does a change to either linked pin.
		if ((Item == FInputPin) || (Item == FOutputPin) || (Item == null)) checkIt_Ex();
	}
	@Override public void loadItem(TAbstractStorage Strg)
	{
		super.loadItem(Strg);
		// The current FSlave is the default, so a missing key leaves it unchanged; loading goes
		// through setSlave so a real change notifies listeners.
		setSlave(Strg.loadBoolean("Slave", FSlave));
	}
	@Override public void saveItem(TAbstractStorage Strg,int options)
	{
		super.saveItem(Strg, options);
		Strg.saveBoolean("Slave", FSlave);
	}
	@Override public void loadLinks(TAbstractStorage Strg)
	{
		super.loadLinks(Strg);
		// loadLink gets the current link as its fallback value.
		FInputPin = (TPortItem)loadLink(Strg, "InputPinLink", FInputPin);
		FOutputPin = (TPortItem)loadLink(Strg, "OutputPinLink", FOutputPin);
		FWordWidth = (TWordWdthItem)loadLink(Strg, "WordWdthLink", FWordWidth);
		FStopBits = (TStopBitsItem)loadLink(Strg, "StopBitsLink", FStopBits);
		FParity = (TPariItem)loadLink(Strg, "ParityLink", FParity);
	}
	@Override public void saveLinks(TAbstractStorage Strg)
	{
		super.saveLinks(Strg);
		saveLink(Strg, "InputPinLink", FInputPin);
		saveLink(Strg, "OutputPinLink", FOutputPin);
		saveLink(Strg, "WordWdthLink", FWordWidth);
		saveLink(Strg, "StopBitsLink", FStopBits);
		saveLink(Strg, "ParityLink", FParity);
	}
	public void setSlave(boolean Value)
	{
		// do_changed fires only when the flag actually changes.
		if (Value != FSlave)
		{
			FSlave = Value;
			do_changed();
		}
	}
	public boolean getSlave() { return FSlave; }
	
	@Override public void makeDefines(TMP_Bindings mpBinding)
	{
		super.makeDefines(mpBinding);
		TCpu MainCpu = getTargetProcessor();
		// With no target processor no serial defines are produced.
		if (MainCpu == null) return;
		// Both spellings get the same value, and only when the default name is non-empty; with
		// symbol S the defines are SChanel and SChannel.
		String TmpStr = MainCpu.getDefaultName(getText());
		if(TmpStr.length()!=0)
		{	mpBinding.addDefine(getSymbol()+"Chanel", TmpStr);
			mpBinding.addDefine(getSymbol()+"Channel", TmpStr);
		}
		
		// Each register define uses the item text as the channel and names one register role, such
		// as S plus "BufferIn" for d_SerialBufferIn.
		MainCpu.defControlReg(mpBinding, getSymbol()+"BufferIn",  getText(), TAnyDevice.TCPUDevices.d_SerialBufferIn );
		MainCpu.defControlReg(mpBinding, getSymbol()+"BufferOut", getText(), TAnyDevice.TCPUDevices.d_SerialBufferOut);
		MainCpu.defControlReg(mpBinding, getSymbol()+"Control",   getText(), TAnyDevice.TCPUDevices.d_SerialControl );
		MainCpu.defControlReg(mpBinding, getSymbol()+"Mode",      getText(), TAnyDevice.TCPUDevices.d_SerialMode );	
		MainCpu.defControlReg(mpBinding, getSymbol()+"Baud",      getText(), TAnyDevice.TCPUDevices.d_SerialBaudRate );		
		MainCpu.defControlReg(mpBinding, getSymbol()+"Frac",      getText(), TAnyDevice.TCPUDevices.d_Fractional);
		MainCpu.defControlReg(mpBinding, getSymbol()+"Spec",      getText(), TAnyDevice.TCPUDevices.d_ODE);
	}

}
