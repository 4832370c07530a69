/*
 * Inspector item that selects a timer-capable universal peripheral on the target processor and can
 * tie it to another peripheral item through FConnectTo. The universal type sets the required and
 * forbidden device attributes (FAccess, FNotAccess), and checkValueOnProcessor tests the chosen
 * resource against them. Validation also requires the value to be among the cooperatives of
 * FConnectTo's selected peripheral. The type is stored as a string id and the link under
 * "CnctLink", while makeDefines emits the default name and register bunch addresses for the macro
 * language.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TRegisterBunch;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.ValueValidationIssue;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TStringList;

import java.util.Collection;

public class TTimeUniversalItem extends TPrphItem {
	// Item this peripheral has to be interconnected with
	public TPrphItem FConnectTo;
	// Type of the bean
	public HwEx_Items.TUniversalType FUniversalType = HwEx_Items.TUniversalType.uitUNIVERSAL;

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public TTimeUniversalItem() {
		_init();
	}

	public void _copy(TTimeUniversalItem _origin) {
		super._copy(_origin);

		this.FConnectTo = _origin.FConnectTo;
		this.FUniversalType = _origin.FUniversalType;
	}

	public Object _clone() {
		TTimeUniversalItem dest = new TTimeUniversalItem();
		dest._copy(this);
		return dest;
	}

	public TTimeUniversalItem(TInspList List) {
		super(List);
		_init();
	}

	@Override
	public void init() {
		super.init();
		FAccess.clear();
		FAccess.addAll(TAnyDevice.CPU_DEVICES_TimedUniversal);
		FNotAccess.clear();
		FNotAccess.addAll(TAnyDevice.CPU_DEVICES_UNIVERSAL_DEVICE_NOT_ACCESS);
		// init switches to the timed attribute sets, so after it runs the type is
		// uitUNIVERSAL_TIMED even though the field initializer gives uitUNIVERSAL.
		FUniversalType=HwEx_Items.TUniversalType.uitUNIVERSAL_TIMED;
	}

	@Override
	protected void checkValueOnProcessor(int options, String value, TCpu targetCpu, Collection<ValueValidationIssue> validationIssues) {
		TStringList Coops=null;
		super.checkValueOnProcessor(options, value, targetCpu, validationIssues);
		// Further checks run only when the base checks found no error and a target CPU is known;
		// otherwise only the base issues are reported.
		if (ValueValidationIssue.containsError(validationIssues) || targetCpu==null)
			return;
		if (!correctAccess(targetCpu.getResAttr(value))) {
			validationIssues.add(new ValueValidationIssue("Selected peripheral \"" + value + "\" does not match HW requirements"));
			return;
		}
		// Interconnection is checked only when the linked item's peripheral exists on the CPU; a
		// null cooperatives list skips the check, and a non-null one is destroyed after use.
		if (FConnectTo!=null && targetCpu.existRes(FConnectTo.getSelPeripheral())) {
			Coops=targetCpu.getCooperatives(FConnectTo.getSelPeripheral(), FAccess, FNotAccess);
			if (Coops!=null) {
				if (Coops.indexOf(value)<0) {
				validationIssues.add(new ValueValidationIssue("Selected peripheral is not interconnected with \"" + FConnectTo.getSelPeripheral() + "\""));
				}
				Coops.Destroy();
			}
		}
	}


	/**
	 * Sets the universal type and updates the required and forbidden access sets.
	 */
	public void setUniversalType(HwEx_Items.TUniversalType Value) {
		FUniversalType = Value;
		FAccess.clear();
		FAccess.addAll(Value.getRequiredAccess());
		// uitVISIBLE forbids pins, pin signals, register devices and prescalers; every other type
		// uses the common universal not-access set.
		if (Value == HwEx_Items.TUniversalType.uitVISIBLE) {
			FNotAccess.clear();
			FNotAccess.addAll(TAnyDevice.CPU_DEVICES_Pin_PinSignal_RegisterDevice_Prescaler);
		} else {
			FNotAccess.clear();
			FNotAccess.addAll(TAnyDevice.CPU_DEVICES_UNIVERSAL_DEVICE_NOT_ACCESS);
		}
	}

	public HwEx_Items.TUniversalType getUniversalType() {
		return FUniversalType;
	}

	@Override
	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);
		// The "Timed" flag is read first, defaulting to whether the current type is timed; the
		// "UniversalType" string is then applied over it, with the type just set passed as the
		// default.
		if (Strg.loadCorrectBoolean("Timed",
				(FUniversalType==HwEx_Items.TUniversalType.uitUNIVERSAL_TIMED)))
			setUniversalType(HwEx_Items.TUniversalType.uitUNIVERSAL_TIMED);
		else
			setUniversalType(HwEx_Items.TUniversalType.uitUNIVERSAL);
		setUniversalType(Utils_Text.string2enum(Strg.loadString("UniversalType",
				""),HwEx_Items.UNIVERSAL_TYPE_2_STRID,FUniversalType));
	}

	@Override
	public void saveItem(TAbstractStorage Strg,int options) {
		super.saveItem(Strg, options);
		// Only the string id is written, so on reload the type comes from "UniversalType" and not
		// from the "Timed" flag.
		Strg.saveString(
				"UniversalType",HwEx_Items.UNIVERSAL_TYPE_2_STRID[FUniversalType.ordinal()]);
	}

	@Override
	public void loadLinks(TAbstractStorage Strg) {
		super.loadLinks(Strg);
		FConnectTo = (TPrphItem)loadLink(Strg,"CnctLink",FConnectTo);
	}

	@Override
	public void saveLinks(TAbstractStorage Strg) {
		super.saveLinks(Strg);
		saveLink(Strg,"CnctLink",FConnectTo);
	}

	@Override
	public void itemChanged(TInspItem item) {
		super.itemChanged(item);
		// Only a change of the linked peripheral item triggers reconnection and a full recheck.
		if (item == FConnectTo && item != null) {
			checkReConnect();
			checkIt_Ex();
		}
	}

	@Override
public void makeDefines(TMP_Bindings mpBinding) {
	int Ind;
	String DefName, TmpStr;
	boolean HasBunch;
	TRegisterBunch RB = new TRegisterBunch();
	Ind=0;
	DefName="";
	TmpStr="";
	HasBunch=false;
	 super.makeDefines(mpBinding);
	 //default name of register bunch
		TCpu MainCpu = getTargetProcessor();
		if (MainCpu!=null) {
			DefName=MainCpu.getDefaultName(getText());
			if (DefName.length()!=0) {
				mpBinding.addDefine(FSymbol+"Name" ,DefName);
			}
			HasBunch=MainCpu.getRegisterBunch(getText(),RB);
			if (HasBunch) {
				Ind=(int)(RB.Cnt);
				// Bunches of 64 or more registers produce no defines; smaller ones are walked from
				// the last entry down to the first, and entries with empty names are skipped.
				if(Ind<64){ 
					while( Ind > 0){
						TmpStr = (RB.Names.get(Ind-1));
						if (TmpStr.length()!=0) {
							mpBinding.addDefine( FSymbol+TmpStr,String.valueOf(RB.Addresses.a[Ind]));
						}
						Ind=Ind-1;
					}
				}
			}
		}
	}
}
