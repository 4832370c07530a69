/*
 * Detects conflicts between pulse-accumulator and timer-channel resources on channels 0 to 5.
 * set_Cap and reset_Cap record which channels are in capture mode. useRes and unuseRes rebuild all
 * conflict errors (clearResErrors, then genResErrors) whenever the affected resource is the
 * counter or a relevant channel resource. genResErrors marks both items when the PACNT and TC
 * resources of a non-capture channel are owned by different components, and logs them in
 * FResErrors, which clearResErrors later uses to find and reset those items. Resource names carry
 * the prefix chosen in initCPUmodel.
 */
package com.lorridor.core.cpu.cpus;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TMCHCS12_with_ECT extends TMCHCS12_PortPullECTADCPLL {

	/**
	 * Each entry is "resource=componentNumber,symbol" with the flagged item as its object. It is
	 * created in create_InitDefaults and freed in Destroy.
	 */
	public TStringList FResErrors;
	/**
	 * Only indices 0 to 5 are read or written in this class; true means that channel's TC is in
	 * capture mode.
	 */
	public boolean[] FTCx_Cap_Allocated;
	/**
	 * Either "ECT" or empty. It is prepended to the names looked up with getActiveFromDefault.
	 */
	public StringBuffer FECT_Name_Prefix;


	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		FTCx_Cap_Allocated = new boolean[6 + 10];
		FECT_Name_Prefix = new StringBuffer();
	}


	public TMCHCS12_with_ECT(IComponentReference compRef, TPE_Sts PE_Sts) {
		super(compRef, PE_Sts);
		_init();
	}


	public TMCHCS12_with_ECT(@NonNull IComponentReference cpuRef, @NonNull TPE_Sts PE_Sts, int NoBean) {
		super(cpuRef, PE_Sts, NoBean);
		_init();
	}

	public void create_InitDefaults(String CompName) {
		super.create_InitDefaults(CompName);
		FResErrors = new TStringList();
	}


	public void Destroy() {
		super.Destroy();
		// Errors are reset on the logged items before the list is freed. clearResErrors tolerates
		// a null list.
		clearResErrors();
		SysUtils.DestroyNotNil(FResErrors);
		FResErrors = null;
	}


	public void initCPUmodel() {
		super.initCPUmodel();
		//check if it is ECT or EMT:
		if (searchDev("ECTTC0") != null) {
			FECT_Name_Prefix.setLength(0);
			FECT_Name_Prefix.append("ECT");
		} else {
			FECT_Name_Prefix.setLength(0);
		}
	}


	// Throw error message for incompatible resources:
	public void genResErrors() {
		int ik = 0, Ind = 0, CompNum = 0;
		String ErrStr = "";
		StringBuffer PACNT_User = new StringBuffer();
		StringBuffer TC_User = new StringBuffer();
		TInspItem Itm1, Itm2;
		TCompnt OwBn;

		Itm1 = null;
		Itm2 = null;
		OwBn = null;
		CompNum = 0;
		for (Ind = 0; Ind <= 5; ++Ind) {
			// Channels in capture mode are skipped and never reported as conflicting.
			if (FTCx_Cap_Allocated[Ind] == false) {
				PACNT_User.setLength(0);
				PACNT_User.append(getActiveFromDefault(FECT_Name_Prefix + mhcs12_pred.S12_DIS_PACNTx[Ind]));
				// ik is wrapped so getResOwnerItem can write it back. Its value is not used
				// afterwards.
				SYSTEM_PLONGINT ikRef_temp1 = new SYSTEM_PLONGINT(ik);
				Itm1 = getResOwnerItem(PACNT_User.toString(), ikRef_temp1);
				ik = ikRef_temp1.val;
				if (Itm1 != null) {
					TC_User.setLength(0);
					TC_User.append(getActiveFromDefault(FECT_Name_Prefix + mhcs12_pred.S12_DIS_TCx[Ind]));
					SYSTEM_PLONGINT ikRef_temp2 = new SYSTEM_PLONGINT(ik);
					Itm2 = getResOwnerItem(TC_User.toString(), ikRef_temp2);
					ik = ikRef_temp2.val;
					if (Itm2 != null) {
						// PAC & TC don't belong to same bean:
						if (Beans.getCompFromItem(Itm1, peSts) != Beans.getCompFromItem(Itm2, peSts)) {
							ErrStr = PACNT_User.toString() + " may not be used together with compare register " + TC_User;
							Hw_Items.setItemErrorFromCPUDB(Itm1, ErrStr);
							Hw_Items.setItemErrorFromCPUDB(Itm2, ErrStr);
							//store the errors so we can clear them  on deallocation
							//store number of PACNT owner bean/item
							OwBn = Beans.getBeanFromItem(Itm1);
							if (OwBn != null) {
								// When the item has no owning bean, -1 is recorded instead of a
								// component number.
								CompNum = OwBn.CompNumb;
							} else {
								CompNum = -1;
							}
							// For example, resource R owned by component 3 with item symbol S is
							// stored as "R=3,S".
							FResErrors.addObject(PACNT_User + "=" + String.valueOf(CompNum) + "," + Itm1.FSymbol, Itm1);
							//store number of TCx owner bean/item
							OwBn = Beans.getBeanFromItem(Itm2);
							if (OwBn != null) {
								CompNum = OwBn.CompNumb;
							} else {
								CompNum = -1;
							}
							FResErrors.addObject(TC_User + "=" + String.valueOf(CompNum) + "," + Itm2.FSymbol, Itm2);
						}
					}
				}
			}
		}
	}


	public void clearResErrors() {
		int Ind = 0, PP;
		TCompnt Bn;
		TInspItem Itm;
		String BeanItemStr = "";

		Bn = null;
		Itm = null;
		if (FResErrors == null) {
			return;
		}
		// Walks from the end. The list is emptied only after every logged item has been reset.
		Ind = FResErrors.count();
		while (Ind > 0) {
			--Ind;
			BeanItemStr = FResErrors.getValue(Ind);
			// getValue yields the text after "=", such as "3,S". PP is then the 1-based comma
			// position 2, so Copy gives "3" as the component number and "S" as the symbol.
			PP = 1 + BeanItemStr.indexOf(",");
			Bn = (TCompnt) peSts.Project.findNumbId(Cnfgrtns.TNodeType.ntBEAN, SysUtilsReplacement.strToInt(SYSTEM.Copy(BeanItemStr, 1, PP - 1)));
			if (Bn != null) {
				Itm = Bn.findBySymbol(SYSTEM.Copy(BeanItemStr, PP + 1, BeanItemStr.length()));
				if (Itm != null) {
					Hw_Items.setItemErrorFromCPUDB(Itm, "");
				}
			}
		}
		FResErrors.clear();
	}


	public void useRes(String ResName, TInspItem Item) {
		int Ind = 0;

		super.useRes(ResName, Item);
		//Clear all errors & custom messages defined in this class:
		if (getActiveFromDefault("ECT_Counter").contentEquals(ResName)) {
			clearResErrors();
			genResErrors();
			return;
		} else {
			for (Ind = 5; Ind >= 0; --Ind) {
				if (getActiveFromDefault(FECT_Name_Prefix + mhcs12_pred.S12_DIS_PACNTx[Ind]).contentEquals(ResName) ||
						getActiveFromDefault(FECT_Name_Prefix + mhcs12_pred.S12_DIS_TCx[Ind]).contentEquals(ResName)) {
					clearResErrors();
					genResErrors();
					return;
				}
			}
		}
	}


	public void unuseRes(String ResName, TInspItem Item) {
		int Ind = 0;

		super.unuseRes(ResName, Item);
		//Clear all errors & custom messages defined in this class:
		if (getActiveFromDefault("ECT_Counter").contentEquals(ResName) || (FResErrors.indexOfName(ResName) >= 0)) {
			clearResErrors();
			genResErrors();
			return;
		} else {
			for (Ind = 5; Ind >= 0; --Ind) {
				if (getActiveFromDefault(FECT_Name_Prefix + mhcs12_pred.S12_DIS_TCx[Ind]).contentEquals(ResName)) {
					clearResErrors();
					genResErrors();
					return;
				}
			}
		}
	}


	public void unuseAllRes() {
		super.unuseAllRes();
		// Errors are cleared without regenerating them, since no resources remain in use.
		clearResErrors();
	}


	// set capture edge for TIOS:
	public void set_Cap(TInspItem Item, String CapName, String InpPin, Cmpnts.TPullMode Pull, Cmpnts.TEdgeType Edge) {
		int Ind = 0;

		//mark TCx capture mode:
		for (Ind = 5; Ind >= 0; --Ind) {
			if (getActiveFromDefault(FECT_Name_Prefix + mhcs12_pred.S12_DIS_TCx[Ind]).contentEquals(CapName)) {
				FTCx_Cap_Allocated[Ind] = true;
			}
		}
		//call parent:
		super.set_Cap(Item, CapName, InpPin, Pull, Edge);
	}


	public void reset_Cap(TInspItem Item, String CapName, String InpPin) {
		int Ind = 0;

		//mark TCx capture mode:
		for (Ind = 5; Ind >= 0; --Ind) {
			if (getActiveFromDefault(FECT_Name_Prefix + mhcs12_pred.S12_DIS_TCx[Ind]).contentEquals(CapName)) {
				// Clears the capture flag, so genResErrors checks this channel again on the next
				// rebuild.
				FTCx_Cap_Allocated[Ind] = false;
			}
		}
		//call parent:
		super.reset_Cap(Item, CapName, InpPin);
	}


	public boolean isCounterShared(String Counter, TCompnt Bean) {
		boolean Result = false;
		int ik = 0;
		TInspItem tmpII;

		tmpII = null;
		//Call parent resolving:
		Result = super.isCounterShared(Counter, Bean);
		//test counter:
		if ((Result == false) && Counter.contentEquals(getActiveFromDefault("ECT_Counter"))) {
			//test owner:
			SYSTEM_PLONGINT ikRef_temp3 = new SYSTEM_PLONGINT(ik);
			tmpII = getResOwnerItem(getActiveFromDefault(FECT_Name_Prefix + "PACNT23"), ikRef_temp3);
			ik = ikRef_temp3.val;
			if (tmpII != null) {
				Result = true;
			}
		}
		return Result;
	}


}
