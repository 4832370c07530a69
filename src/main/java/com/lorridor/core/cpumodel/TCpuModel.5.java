package com.lorridor.core.cpumodel;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpu.TCpuWithXmlInterface;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.IOTypes;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.core.pe.TImgIndxsArrWithWrtPos;
import com.lorridor.core.pe.TInt4WijVar;
import com.lorridor.core.pe.TPEPoint;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import java.math.BigInteger;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class TCpuModel extends TCpuWithXmlInterface {
	public boolean FActionOK;
	public boolean FGenOnAlloc;
	public short fields;
	// ARRAY POINTERS
	public TInt4WArray FLens;
	public short FPinsOnPackageCnt;
	// CPU-------------------------
	public TCpuLookup CPUPackage;
	public TNameField FDevNames;
	public TNameField FDevDefaults;
	public TDevField FDevices;
	public TDepStructure blocked;
	public TDepStructure blocked3;

	private Map<String, TInt4WijVar> fDevNamesHash;

	private Map<String, TInt4WijVar> fDevDefaultsHash;

	@Override
	public void unuseAllRes() {
		int i, j;
		if (!IsCPUmodelInited) {
			return;
		}
		super.unuseAllRes();
		// Device tables are 1-based: field i runs 1..fields and position j runs 1..FLens.a[i];
		// field 1 holds the pins.
		for (i = 1; i <= fields; i++) {
			for (j = 1; j <= FLens.a[i]; j++) {
				if (FDevices.a[i].a[j] != null) {
					// Owners are removed one at a time until none is left, then the device is
					// released repeatedly until usable() holds, so one call clears any nesting
					// depth of uses.
					while (FDevices.a[i].a[j].getTrueOwner() != null) {
						FDevices.a[i].a[j].removeOwner(FDevices.a[i].a[j].getTrueOwner(), this);
					}
					while (!FDevices.a[i].a[j].usable()) {
						FDevices.a[i].a[j].releaseDevice(0);
					}
				}
			}
		}
		// After everything is released the CPU resource is taken again for the CPU owner item, so
		// it never stays free after this reset.
		if (existRes("CPU")) {
			useRes("CPU", getCpuOwnerItem());
		}
	}

	@Override
	public void unuseRes(String ResName, TInspItem Item) {
		if (FDevNames == null) {
			return;
		}

		TInt4WijVar ij = new TInt4WijVar();
		if (searchDev(ResName, ij)) {
			// Fathers are queued for the owner check before release, while the device still has
			// its owner.
			TCpuModel_addFathersForCheckingOwners_ij(ij.i, ij.j);
			FDevices.a[ij.i].a[ij.j].releaseDevice(0);
			FDevices.a[ij.i].a[ij.j].removeOwner(Item, this);
			if (FGenOnAlloc) {
				onDeAlloc(FDevDefaults.a[ij.i].a[ij.j]);
			}
			FActionOK = true;
			super.unuseRes(ResName, Item);
		}

		ij.Destroy();
	}

	@Override
	public void useRes(String ResName, TInspItem Item) {

		TInspItem Owner = null;
		int Ind = 0;
		TObjectList OwnItms = null;

		TDevHierarchy useDev = searchDev(ResName);
		if (useDev != null) {
			// A device that is not usable is already held; the previous owner is read before
			// addOwner so onAlloc is passed the earlier owner rather than the new item.
			if (!useDev.usable()) {
				Owner = useDev.getOwner(true);
				useDev.useDevice(0, ResName);
				if (FGenOnAlloc) {
					if (Owner != null) {
						onAlloc(FDevDefaults.a[useDev.ii].a[useDev.jj], Owner);
					} else {
						onAlloc(FDevDefaults.a[useDev.ii].a[useDev.jj], Item);
					}
				}
				useDev.addOwner(Item);

				// Call checkIt again for all owner items
				OwnItms = getOwnerItems(ResName);
				if (OwnItms != null) {
					Ind = OwnItms.count();
					while (Ind > 0) {
						Ind--;
						if (Beans.getBeanFromItem((TInspItem) OwnItms.get(Ind)) != null) {
							((TInspItem) OwnItms.get(Ind)).checkIt_Ex();
						}
					}
					if (OwnItms != null) {
						OwnItms.Destroy();
					}
				}
				// The shared-use branch does not set FActionOK, unlike the free-device branch.
				super.useRes(ResName, Item);

			} else {
				useDev.useDevice(0, ResName);
				useDev.addOwner(Item);
				if (FGenOnAlloc) {
					onAlloc(FDevDefaults.a[useDev.ii].a[useDev.jj], Item);
				}
				FActionOK = true;
				super.useRes(ResName, Item);
				TCpuModel_addFathersForCheckingOwners_ij(useDev.ii, useDev.jj);
			}
		}

	}

	@Override
	public void useTimer(String TimerName, TInspItem Item, boolean PWM, boolean PPG) {
		int k = 0;
		TInt4WijVar ij = null;
		TTimerDevice Father = null;
		TCCFDevice FreeRun = null;
		TStringList Blckd = null;

		super.useTimer(TimerName, Item, PWM, PPG);
		// For PWM, each free-running device under the timer's TimerCounter father is taken too,
		// unless that device is blocked by the timer itself.
		if (PWM) {
			ij = new TInt4WijVar();
			if (!searchDev(TimerName, ij)) {
				ij.Destroy();
				return;
			}
			Father = (TTimerDevice) FDevices.a[ij.i].a[ij.j].getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
			ij.Destroy();
			if (Father != null) {
				for (k = 1; k <= Father.freeDevNum; k++) {
					FreeRun = (TCCFDevice) Father.freeDev.a[k];
					Blckd = getBlockedBy(FDevNames.a[FreeRun.ii].a[FreeRun.jj]);
					if ((Blckd == null) || (Blckd.indexOf(TimerName) < 0)) {
						// A free or ownerless free-running device is claimed directly; one already
						// owned goes through useRes so the shared-use path and owner rechecks run.
						if (FreeRun.usable() || (FreeRun.getTrueOwner() == null)) {
							FreeRun.useDevice(0, TimerName);
							FreeRun.addOwner(Item);
							if (FGenOnAlloc) {
								onAlloc(FDevDefaults.a[FreeRun.ii].a[FreeRun.jj], Item);
							}
						} else {
							useRes(FDevNames.a[FreeRun.ii].a[FreeRun.jj], Item);
						}
					}
					if (Blckd != null) {
						Blckd.Destroy();
					}
				}
			}
		}
	}

	@Override
	public void unuseTimer(String TimerName, TInspItem Item, boolean PWM) {
		int k = 0;
		TTimerDevice Father = null;
		TCCFDevice FreeRun = null;
		TStringList Blckd = null;
		TInt4WijVar ij = null;

		super.unuseTimer(TimerName, Item, PWM);
		if (PWM) {
			ij = new TInt4WijVar();
			if (!searchDev(TimerName, ij)) {
				ij.Destroy();
				return;
			}
			Father = (TTimerDevice) FDevices.a[ij.i].a[ij.j].getSuchFather(TAnyDevice.CPU_DEVICES_TimerCounter);
			ij.Destroy();
			if (Father != null) {
				// Mirrors useTimer: every free-running device not blocked by the timer is
				// released, with no check of its current owner.
				for (k = 1; k <= Father.freeDevNum; k++) {
					FreeRun = (TCCFDevice) Father.freeDev.a[k];
					Blckd = getBlockedBy(FDevNames.a[FreeRun.ii].a[FreeRun.jj]);
					if ((Blckd == null) || (Blckd.indexOf(TimerName) < 0)) {
						FreeRun.releaseDevice(0);
						FreeRun.removeOwner(Item, this);
						if (FGenOnAlloc) {
							onDeAlloc(FDevDefaults.a[FreeRun.ii].a[FreeRun.jj]);
						}
					}
					if (Blckd != null) {
						Blckd.Destroy();
					}
				}
			}
		}
	}

	@Override
	public boolean sharedRes(String resName) {
		TStringList xFamily = getFamily(resName);
		try {
			// A resource counts as shared when any member of its family is owned and used more
			// than once.
			for (int c = 0; c < xFamily.count(); c++) {
				TDevHierarchy dev = searchDev(xFamily.get(c));
				if ((dev != null) && (dev.getTrueOwner() != null)) {
					if (dev.usesCnt() > 1) {
						return true;
					}
				}
			}
			return false;
		} finally {
			if (xFamily != null) {
				xFamily.Destroy();
			}
		}
	}

	/**
	 * The name hash is keyed by current name, so the old key is removed before the new one is
	 * added; resNameChanged is told only when the name really differs.
	 */
	private void setDevCustomName(TDevHierarchy dev, String newName) {
		String oldName = FDevNames.a[dev.ii].a[dev.jj];
		if (!oldName.equals(newName)) {
			FDevNames.a[dev.ii].a[dev.jj] = newName;
			if (fDevNamesHash != null) {
				fDevNamesHash.remove(oldName);
				fDevNamesHash.put(newName, new TInt4WijVar(dev.ii, dev.jj));
			}
			resNameChanged(oldName, newName);
		}
	}

	@Override
	public void setResName(String oldName, String newName) {
		TDevHierarchy dev = searchDev(oldName);
		if (dev == null) {
			DelphiSystem.Assert(false, "TCpuModel.setResName: Invalid old-name: " + oldName + ". Peripheral renaming failed");
			return;
		}
		setDevCustomName(dev, newName);
		FActionOK = true;
	}

	@Override
	public boolean setResCustomName(String defaultName, String customName) {
		TDevHierarchy dev = findDevFromDefaultName(defaultName);
		if (dev == null) {
			return false;
		}
		setDevCustomName(dev, customName);
		return true;
	}

	/**
	 * Returns an error message if {@code customName} can't be assigned to peripheral or {@code null} otherwise.
	 *
	 * @param defaultName defaultName of peripheral
	 * @param customName new customName which is considered to be assigned
	 * @return a non-null error message or {@code null} if no collision
	 */
	@Override
	public String isCustomNameApplicableForPeripheral(String defaultName, String customName) {
		// Keeping the default name is always allowed, even if that name is present in the hash
		// tables.
		if (defaultName.equals(customName)) {
			return null;
		}
		if (fDevDefaultsHash != null) {
			// A custom name may not equal any default name, because lookups by name would then be
			// ambiguous.
			if (fDevDefaultsHash.containsKey(customName)) {
				return "The name matches with name of existing pin or peripheral";
			}

			final TInt4WijVar defaultDev = fDevDefaultsHash.get(defaultName);
			if (defaultDev == null) {
				return "Unknown peripheral: " + defaultName;
			}

			if (fDevNamesHash != null) {
				final TInt4WijVar customDev = fDevNamesHash.get(customName);
				// A current name held by the same device is accepted; only a different device's
				// name is a collision.
				if ((customDev != null) && ((customDev.i != defaultDev.i) || (customDev.j != defaultDev.j))) {
					return "Selected name is already assigned to " + getDefaultName(customName);
				}
			}
		}
		return null;
	}

	@Override
	public void buildNames() {
		int i, j;
		if (!IsCPUmodelInited) {
			return;
		}
		// The hash is rebuilt from scratch, so for duplicate names the last field/position in loop
		// order wins.
		if (fDevNamesHash == null) {
			fDevNamesHash = new HashMap<String, TInt4WijVar>();
		} else {
			fDevNamesHash.clear();
		}
		for (i = 1; i <= fields; i++) {
			for (j = 1; j <= FLens.a[i]; j++) {
				fDevNamesHash.put(FDevNames.a[i].a[j], new TInt4WijVar(i, j));
			}
		}
		super.buildNames();
	}

	@Override
	public void setDefaultNames(boolean resetHashes) {
		int i, j;
		if (!IsCPUmodelInited) {
			return;
		}
		super.setDefaultNames(resetHashes);
		for (i = 1; i <= fields; i++) {
			for (j = 1; j <= FLens.a[i]; j++) {
				String curName = FDevNames.a[i].a[j];
				String defaultName = FDevDefaults.a[i].a[j];
				if (!curName.equals(defaultName)) {
					FDevNames.a[i].a[j] = defaultName;
					// With resetHashes, each rename is not reported one by one; buildNames
					// rebuilds the hash once at the end instead.
					if (!resetHashes) {
						resNameChanged(curName, defaultName);
					}
				}
			}
		}
		if (resetHashes) {
			buildNames();
		}
	}

	@Override
	public void getResPins(String ResName, TImgIndxsArrWithWrtPos PinsArray) {
		TDevHierarchy dev = searchDev(ResName);
		// A zero is always written first, even when the resource is unknown, so the caller gets a
		// defined entry.
		PinsArray.writeInt(0);
		if (dev != null) {
			dev.writePins(PinsArray);
		}
	}

	@Override
	public String getPinName(short PinNo) {
		// Pin numbers are positions in field 1, valid range 1..FLens.a[1]; anything else gives an
		// empty name.
		if (!IsCPUmodelInited || (FLens == null) || (PinNo <= 0) || (PinNo > FLens.a[1])) {
			return "";
		} else {
			return FDevNames.a[1].a[PinNo];
		}
	}

	@Override
	public int getPinNum(String PinName) {
		TInt4WijVar ij = search(PinName);
		// Returns 0 when the name is not a pin, -1 for a pin beyond FPinsOnPackageCnt, meaning it
		// is not bonded on this package, else its pin number.
		if ((ij == null) || (ij.i != 1)) {
			return 0;
		}
		if (ij.j > FPinsOnPackageCnt) {
			return -1;
		}
		return ij.j;
	}

	@Override
	public String getPinNumStr(String PinName) {
		String Result = "";
		TPEPoint BGApos = null;
		int Num = getPinNum(PinName);
		if (Num > 0) {
			if (CPUPackage.PcgType == IOTypes.TPackageType.ptBGA) {
				BGApos = getPinBGApos((short) Num);
				// BGA position is shown as column letter plus 1-based row, e.g. column index 2 and
				// row 4 give the column letter for 2 followed by "5".
				Result = String.valueOf(IOTypes.columnToBGA(BGApos.X)) + String.valueOf(BGApos.Y + 1);
			} else {
				Result = String.valueOf(Num);
			}
		}
		return Result;
	}

	TPEPoint getPinBGApos(int pinIndex) {
		TPEPoint Result = new TPEPoint();
		// Out-of-range pins give the point (-1, -1).
		if (!IsCPUmodelInited || (pinIndex <= 0) || (pinIndex > FLens.a[1])) {
			Result.X = -1;
			Result.Y = -1;
		} else {
			Result.X = ((TPinDevice) FDevices.a[1].a[pinIndex]).PinBGAcol;
			Result.Y = ((TPinDevice) FDevices.a[1].a[pinIndex]).PinBGArow;
		}
		return Result;
	}

	@Override
	public TCompPred getPinOwner(short PinNo) {
		TCompPred Result = null;
		TInspItem tmpII = null;
		Result = null;
		if (!IsCPUmodelInited || (PinNo <= 0) || (PinNo > FLens.a[1])) {
			return Result;
		}
		if (!FDevices.a[1].a[PinNo].usable()) {
			tmpII = FDevices.a[1].a[PinNo].getOwner(true);
			Result = Beans.getCompFromItem(tmpII, peSts);
		}
		return Result;
	}

	@Override
	public TInspItem getResOwnerItem(String ResName, final SYSTEM_PLONGINT Ikona) {

		TDevHierarchy tmpd = searchDev(ResName);
		// A usable device has no current owner, so the icon is reset to 0 and null is returned.
		if ((tmpd == null) || tmpd.usable()) {
			Ikona.val = 0;
			return null;
		}
		Ikona.val = getDevIcon(tmpd);
		return tmpd.getOwner(true);
	}

	@Override
	public TInspItem getResOwnerItem(String ResName) {
		TDevHierarchy tmpd = searchDev(ResName);
		if ((tmpd == null) || tmpd.usable()) {
			return null;
		}
		return tmpd.getOwner(true);
	}

	@Override
	public TCompPred getResOwnerComp(String ResName, final SYSTEM_PLONGINT Ikona) {
		TCompPred Result = null;
		TInspItem itemOwner = getResOwnerItem(ResName, Ikona);
		Result = Beans.getCompFromItem(itemOwner, peSts);
		return Result;
	}

	@Override
	public Set<TAnyDevice.TCPUDevices> getResAttr(String ResName) {
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd == null) {
			return EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
		} else {
			return tmpd.getCharacteristics();
		}
	}

	@Override
	public String getDefaultName(String ResName) {
		TInt4WijVar ij = search(ResName);
		return (ij != null) ? FDevDefaults.a[ij.i].a[ij.j] : "";
	}

	@Override
	public BigInteger getControlAndAccess(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> Access) {
		// Access is always cleared first, so an unknown resource leaves it empty and returns
		// UNDEFINED_REGISTER_ADDRESS.
		Access.clear();
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd != null) {
			Access.addAll(tmpd.getRWaccess(Wanted));
			BigInteger Result = tmpd.getDevAddress(Wanted);
			if ((Result).compareTo(TCPUDev.UNDEFINED_REGISTER_ADDRESS) == 0) {
				return Result;
			}
			return Result;
		}
		return TCPUDev.UNDEFINED_REGISTER_ADDRESS;
	}

	@Override
	public TStringList getDeviceRegisters(String resName, boolean includeVirtualSpecRegs) {
		TDevHierarchy tmpd = searchDev(resName);
		if (tmpd == null)
			return null;

		return tmpd.getDevRegisters(includeVirtualSpecRegs);
	}

	@Override
	public String getRegisterName(String ResName, Set<TAnyDevice.TCPUDevices> Wanted) {
		TDevHierarchy tmpd = searchDev(ResName);
		// Field 1 holds pins, which have no register name, so only fields above 1 are looked up.
		if ((tmpd == null) || (tmpd.ii <= 1)) {
			return "";
		}
		return tmpd.getDevName(Wanted);
	}

	@Override
	public String getFather(String ResName, Set<TAnyDevice.TCPUDevices> Wanted) {
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd == null) {
			return "";
		}
		tmpd = tmpd.getSuchFather(Wanted);
		if (tmpd == null) {
			return "";
		}
		return FDevNames.a[tmpd.ii].a[tmpd.jj];
	}

	@Override
	public TStringList getFathers(String ResName, Set<TAnyDevice.TCPUDevices> Wanted) {
		TStringList Result = new TStringList(0);
		TStringList Tmpr = new TStringList(0);
		int k, c;
		TInt4WijVar ij = new TInt4WijVar();
		k = c = 0;
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd != null) {
			tmpd.getAllFathers(Wanted, Tmpr);
			k = 0;
			while (k < Tmpr.count()) {
				{
					final SYSTEM_PLONGINT ref0_ij = new SYSTEM_PLONGINT(ij.i);
					final SYSTEM_PLONGINT ref1_c = new SYSTEM_PLONGINT(c);
					// Each father is stored as two consecutive strings, field index then position,
					// so k advances by two per name; an odd count in Tmpr would read past the last
					// entry.
					SYSTEM.VAL(Tmpr.get(k), ref0_ij, ref1_c);
					ij.i = ref0_ij.val;
					c = ref1_c.val;
				}
				k++;
				{
					final SYSTEM_PLONGINT ref2_ij = new SYSTEM_PLONGINT(ij.j);
					final SYSTEM_PLONGINT ref3_c = new SYSTEM_PLONGINT(c);
					SYSTEM.VAL(Tmpr.get(k), ref2_ij, ref3_c);
					ij.j = ref2_ij.val;
					c = ref3_c.val;
				}
				k++;
				Result.add(FDevNames.a[ij.i].a[ij.j]);
			}
		}
		ij.Destroy();
		Tmpr.Destroy();
		return Result;
	}

	@Override
	public String getCooperative(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NoWanted) {
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd == null) {
			return "";
		}
		tmpd = tmpd.getSuchCoop(Wanted, NoWanted);
		if (tmpd == null) {
			return "";
		}
		return FDevNames.a[tmpd.ii].a[tmpd.jj];
	}

	@Override
	public TStringList getCooperatives(String ResName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NoWanted) {
		TDevHierarchy tmpd = searchDev(ResName);
		if (tmpd == null) {
			return new TStringList();
		}
		return tmpd.getAllCoops(FDevNames, Wanted, NoWanted);
	}

	@Override
	public boolean isCooperative(String ResName, String CooperativeName, Set<TAnyDevice.TCPUDevices> Wanted, Set<TAnyDevice.TCPUDevices> NoWanted) {
		TDevHierarchy resDev = searchDev(ResName);
		TDevHierarchy coopDev = searchDev(CooperativeName);
		if ((resDev == null) || (coopDev == null)) {
			return false;
		}
		return resDev.isCoopEx(coopDev, Wanted, NoWanted);
	}

	@Override
	public int getCooperativeIndex(String ResName, String CooperativeName) {
		TDevHierarchy resDev = searchDev(ResName);
		TDevHierarchy coopDev = searchDev(CooperativeName);
		if ((resDev == null) || (coopDev == null)) {
			return -1;
		}
		return resDev.getCooperativeIndexDev(coopDev);
	}

	@Override
	public TStringList getBlockedBy(String ResName) {
		int k = 0;
		TDepStructure tb = null;
		TStringList res = new TStringList(2);
		TInt4WijVar ij = new TInt4WijVar();
		// An empty name or an unknown resource returns an empty list, never null.
		if ((ResName.length() != 0) && search(ResName, ij)) {
			tb = blocked;
			// A device may appear as an upper or a lower in each dependency entry; matching as an
			// upper yields all lowers, matching as a lower yields all uppers, so the result lists
			// names from the other side only.
			while (tb != null) {
				for (k = 1; k <= tb.getUpperNum(); k++) {
					if ((tb.getUppers().a[k].I == ij.i) && (tb.getUppers().a[k].J == ij.j)) {
						break;
					}
				}
				// The search loop leaves k at getUpperNum()+1 when nothing matched, so k <=
				// getUpperNum() is the found test.
				if (k <= tb.getUpperNum()) {
					for (k = 1; k <= tb.getLowerNum(); k++) {
						res.add(FDevNames.a[tb.getLowers().a[k].I].a[tb.getLowers().a[k].J]);
					}
					tb = tb.Nxt;
					continue;
				} else {
					for (k = 1; k <= tb.getLowerNum(); k++) {
						if ((tb.getLowers().a[k].I == ij.i) && (tb.getLowers().a[k].J == ij.j)) {
							break;
						}
					}
					if (k <= tb.getLowerNum()) {
						for (k = 1; k <= tb.getUpperNum(); k++) {
							res.add(FDevNames.a[tb.getUppers().a[k].I].a[tb.getUppers().a[k].J]);
						}
						tb = tb.Nxt;
						continue;
					}
				}
				tb = tb.Nxt;
			}
			// blocked3 is walked with the same rules as blocked, appending to the same list, so a
			// name can appear more than once.
			tb = blocked3;
			while (tb != null) {
				for (k = 1; k <= tb.getUpperNum(); k++) {
					if ((tb.getUppers().a[k].I == ij.i) && (tb.getUppers().a[k].J == ij.j)) {
						break;
					}
				}
				if (k <= tb.getUpperNum()) {
					for (k = 1; k <= tb.getLowerNum(); k++) {
						res.add(FDevNames.a[tb.getLowers().a[k].I].a[tb.getLowers().a[k].J]);
					}
					tb = tb.Nxt;
					continue;
				} else {
					for (k = 1; k <= tb.getLowerNum(); k++) {
						if ((tb.getLowers().a[k].I == ij.i) && (tb.getLowers().a[k].J == ij.j)) {
							break;
						}
					}
					if (k <= tb.getLowerNum()) {
						for (k = 1; k <= tb.getUpperNum(); k++) {
							res.add(FDevNames.a[tb.getUppers().a[k].I].a[tb.getUppers().a[k].J]);
						}
						tb = tb.Nxt;
						continue;
					}
				}
				tb = tb.Nxt;
			}
		}
		ij.Destroy();
		return res;
	}

	@Override
	public TPLimit getPriority(String ResName, final SYSTEM_PLONGINT Pocet) {
		TPLimit Result = null;
		TInterruptDevice tmpI = null;
		final TDevHierarchy dev = searchDev(ResName);
		Pocet.val = 0;
		// Only non-pin devices with the Interrupt characteristic have priorities; Pocet is 0 and
		// the result null otherwise or when the device has no levels.
		if ((dev != null) && (dev.ii > 1) && dev.contains(TAnyDevice.CPU_DEVICES_Interrupt)) {
			tmpI = (TInterruptDevice) dev;
			Pocet.val = tmpI.priorityNum;
			if (Pocet.val != 0) {
				Result = new TPLimit(tmpI.priorityLev);
			}
		}
		return Result;
	}

}
