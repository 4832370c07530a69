/*
 * Inspector item selecting the watchdog control peripheral on the target processor and tracking
 * the pin the watchdog drives. changed and itemChanged refresh FOutputPin from the father timer's
 * "WATCHDOGoutput" special register. itemChanged also auto-selects the only watchdog when the user
 * cannot edit the value. makeDefines emits control, run, mode and prescaler register defines, most
 * of them taken from the father resource.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.Messgs;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;

import java.util.Collection;

public class TWdogItem extends TPrphItem {

	public StringBuffer FOutputPin;
	
	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();

		FOutputPin=new StringBuffer();
	}

	public TWdogItem() {
		_init();
	}

	public void _copy(TWdogItem _origin) {
		super._copy(_origin);
		FOutputPin.setLength(0); FOutputPin.append(_origin.FOutputPin);
	}

	public Object _clone() {
		TWdogItem dest = new TWdogItem();
		dest._copy(this);
		return dest;
	}

	public TWdogItem(TInspList List) {
		super(List);
		_init();
	}

	@Override
	public void init() {
		super.init();
		FAccess.clear();
		FAccess.addAll(TAnyDevice.CPU_DEVICES_WatchdogControl);
		FNotAccess.clear();
	}

	@Override
	public void changed() {
		setOutPin();
		super.changed();
	}

	public void setOutPin() {
		String PinNum = "";
		// The buffer is emptied first, so it stays empty when there is no CPU, no pin value, or a
		// failing lookup or number conversion.
		FOutputPin.setLength(0);
		TCpu MainCpu = getTargetProcessor();
		if (MainCpu!=null) {
			try {
				PinNum = MainCpu.getSpecialRegisterValue(MainCpu.getFather(getText(),
						TAnyDevice.CPU_DEVICES_TimerCounter_Watchdog), "WATCHDOGoutput");
			if (PinNum.length()!=0) {
				FOutputPin.setLength(0);
				// The register holds a pin number as text, which strToInt converts before
				// getPinName maps it to a name.
				FOutputPin.append(MainCpu.getPinName((short)SysUtilsReplacement.strToInt(PinNum)));
			}
			} catch (Exception e) {
				PEDebug.printStackTraceForDebug(e);
			}
		}
	}

	@Override
	public void itemChanged(TInspItem Item) {
		TStringList List = null;
		TCpu MainCpu = null;
		String TmpStr = "";
		super.itemChanged(Item);
		// Only the list-wide notification (a null item) is handled here, and not while the CDE
		// flag of PE_Sts is set.
		if (getPE_Sts().CDE || Item != null) {
			return;
		}
		// When the value is neither user-editable nor required, a CPU offering exactly one
		// watchdog control resource has it selected automatically; the list is destroyed even if
		// that step throws.
		if (!user_CanEdit() && !isValueRequired()) {
			MainCpu = getTargetProcessor();
			if (MainCpu!=null) {
				List = MainCpu.getRes(TAnyDevice.CPU_DEVICES_WatchdogControl,
						TAnyDevice.CPU_DEVICES_Pin_PinSignal, null);
				try {
					if (List.count() == 1) {
						TmpStr = List.get(0);
						if (!getText().contentEquals(TmpStr)) {
							setText(TmpStr);
						}
					}
				} finally {
					List.Destroy();
				}
			}
		}
		setOutPin();
	}

	@Override
	protected void checkValueOnProcessor(int options, String value, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues) {
		super.checkValueOnProcessor(options, value, targetCpu, validationIssues);
		if (targetCpu==null) {
			validationIssues.add(new ValueValidationIssue(Messgs.getMsg(Messgs.TMsgId.msgerrTGT_CPU_IS_NOT_SEL ) ));
			return;
		}
		// A read-only item only needs a non-empty value; existence and attributes are checked just
		// for editable ones.
		if ( getItemReadOnly()) { // watchdog is fixed by property setting
			if (value.length()==0) {
				validationIssues .add(new ValueValidationIssue("Target processor does not support watchdog peripheral") );
			}
			return;
		}
		if (!targetCpu.existRes(value) || !correctAccess( targetCpu.getResAttr(value)) ) {
			validationIssues .add(new ValueValidationIssue("Selected peripheral \"" + value + "\" does not match HW requirements for the watchdog.") );
		}
	}
	
	
	@Override
public void makeDefines(TMP_Bindings mpBinding) {
	String WPrsc="";
		 super.makeDefines(mpBinding);
		 TCpu MainCpu =getTargetProcessor();
		 if( MainCpu ==null){
			 return;
		 }
		 MainCpu.defControlReg(mpBinding,FSymbol+"Cntr",getText(),TAnyDevice.TCPUDevices.d_WatchdogControl);
		 // The run, mode and prescaler registers and the OneSetup flag come from the father among
		 // watchdog and timer-counter devices, while the control register comes from the selected
		 // watchdog itself.
		 WPrsc=MainCpu.getFather(getText(),TAnyDevice.CPU_DEVICES_WatchDog_TimerCounter);
		 MainCpu.defControlReg(mpBinding,FSymbol+"Run",WPrsc,TAnyDevice.TCPUDevices.d_TimerRun);
		 MainCpu.defControlReg(mpBinding,FSymbol+"Mode",WPrsc,TAnyDevice.TCPUDevices.d_TimerMode);
		 MainCpu.defControlReg(mpBinding,FSymbol+"Presc",WPrsc,TAnyDevice.TCPUDevices.d_Prescaler);
		 mpBinding.addDefine( FSymbol+"OneSetup" , PEtypes.convertBoolToYesNo(MainCpu.getResAttr(WPrsc).contains(TAnyDevice.TCPUDevices.d_OneSetup)));
		 MainCpu.defineSpecialRegisters(mpBinding,WPrsc,FSymbol+"_FromFthr_");
	}

	public String getOutputPin() {
		return FOutputPin.toString();
	}
	
}
