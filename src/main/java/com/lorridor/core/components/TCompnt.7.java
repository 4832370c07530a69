package com.lorridor.core.components;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.db.CpuDBInformation;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TInhrLinkItem;
import com.lorridor.core.inspector.items.TIntfModeInfo;
import com.lorridor.core.inspector.items.TIntrItem;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.inspector.items.TPrioItem;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.project.TProjectWithLicenses;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

/**
 * Component with property, method and event lists that also takes part in licence checks and
 * peripheral allocation reports.
 */
public class TCompnt extends TCompPred implements IPackageFilter {
	public boolean ContainsLinkToAnyBean;
	public TObjectList InhrItmsList;
	// when set, every license in the licence string is checked and the valid ones are allocated
	private boolean FAllocateAllLicenses;
	// the allocated license codes
	public TStringList FAllocatedLicenses;
	public boolean Destroing;
	public TPropList PropList;
	public TMthdList MthdList;
	public TEvntList EvntList;

	/**
	 * Syncs method and event selections of inherited or linked beans, whose mode is settings with
	 * this component as owner, with this component's own methods and events.
	 */
	@Override
	public void applyOwnerSettingsThroughInterface() {
		TInspItem Itm = null;
		TMthdItem OwMthd = null;
		TEvntItem OwEvnt = null;
		TCompnt Bean = null;
		int IInd = 0;
		boolean SelctdInOwner = false;
		// Nothing is synced while the lists are missing, the properties are empty, a project is
		// loading, or there is no link and no inherited item.
		if ((MthdList == null) || (EvntList == null) || (PropList.getCount() <= 0)) {
			return;
		}
		if ((peSts.Project != null) && (peSts.Project.ProjectLoading)) {
			return;
		}

		// Is there any enabled linked interface?
		if (!ContainsLinkToAnyBean && (InhrItmsList.count() == 0)) {
			return; // nothing to do
		}

		TObjectList List1 = TObjectList.create();
		try {
			PropList.getAllItems(List1, false);

			// Walks the flattened property items from the last one to the first.
			IInd = List1.count();
			while (IInd > 0) {
				IInd--;
				Itm = (TInspItem) List1.get(IInd);

				assert Itm != null;

				// Only items with at least one method or event in owner mode take part.
				if (!((Itm instanceof TInhrItem) && ((TInhrItem) Itm).FAnyMethodOrEventAsOwner)
						&& !((Itm instanceof TInhrLinkItem) && ((TInhrLinkItem) Itm).isAnyMethodOrEventModeAsOwner())) {
					continue;
				}

				if (Itm instanceof TInhrItem) {
					Bean = ((TInhrItem) Itm).getBean();
				} else { // if (Itm instanceof TInhrLinkItem)
					Bean = ((TInhrLinkItem) Itm).getLinkedComponent();
				}
				if (Bean == null) {
					continue;
				}

				// A disabled component releases its interfaces from shared beans through link
				// items; inherited items are just skipped.
				if (!getCompEnabled()) {
					// Disable also link to interfaces, which is not used outside inherited bean
					if (Itm instanceof TInhrLinkItem) {
						((TInhrLinkItem) Itm).removeInterfaceFromSharedBean(Bean, this);
					}
					continue;
				}


				List<TMthdItem> listMthds = Bean.getAllMethodItems(false);
				for (TMthdItem mtd : listMthds) {
					if (mtd.getMethodMode() == ComponentItems.TMthdEvntMode.meSETTINGS) {
						switch (mtd.getIntfModeForBean(this)) {
							// The bean method is required only when this component's method with
							// the same name is selected YES or ALWAYS; a missing owner method
							// counts as not required.
							case OUTSIDE: {
								OwMthd = (TMthdItem) MthdList.findByName(mtd.getItemName());
								SelctdInOwner = (OwMthd != null) && ((OwMthd.getSelected() == PEtypes.TSelection.selYES) || (OwMthd.getSelected() == PEtypes.TSelection.selALWAYS));
								mtd.setOptionalValue(this, SelctdInOwner ? TIntfModeInfo.OptionalValue.REQUIRED : TIntfModeInfo.OptionalValue.NOT_REQUIRED);
								break;
							}
							// Precedence: a disabled bean method forces the owner to NEVER. A bean
							// ALWAYS or NEVER overrides the owner. An owner ALWAYS or NEVER is
							// pushed down when it is read-only, otherwise it takes the bean's
							// value. YES and NO on both sides stay as they are.
							case SHARED_MODE: {
								OwMthd = (TMthdItem) MthdList.findByName(mtd.getItemName());
								if (OwMthd != null) {
									if (!mtd.isEnabled()) {
										OwMthd.setSelected(PEtypes.TSelection.selNEVER); // we can only disable, but we can't enable here
										// Skips the optional value update, so the bean method
										// keeps its previous one.
										continue;
									} else { // Selection set to selALWAYS or selNEVER
										if ((mtd.getSelected() == PEtypes.TSelection.selALWAYS)
												|| (mtd.getSelected() == PEtypes.TSelection.selNEVER)) {
											OwMthd.setSelected(mtd.getSelected());
										} else if ((OwMthd.getSelected() == PEtypes.TSelection.selALWAYS)
												|| (OwMthd.getSelected() == PEtypes.TSelection.selNEVER)) {
											if (OwMthd.getItemReadOnly()) {
												mtd.setSelected(OwMthd.getSelected());
											} else {
												OwMthd.setSelected(mtd.getSelected());
											}
										}
									}
									SelctdInOwner = (OwMthd.getSelected() == PEtypes.TSelection.selYES) || (OwMthd.getSelected() == PEtypes.TSelection.selALWAYS);
									mtd.setOptionalValue(this, SelctdInOwner ? TIntfModeInfo.OptionalValue.REQUIRED : TIntfModeInfo.OptionalValue.NOT_REQUIRED);
								}
								break;
							}
						}
					}
				}

				// Events are synced only for inherited items, never through link items.
				if (!(Itm instanceof TInhrItem)) {
					continue;
				}

				List<TEvntItem> listEvnts = Bean.getAllEventItems(false);
				for (TEvntItem evnt : listEvnts) {
					if (evnt.getEventMode() == ComponentItems.TMthdEvntMode.meSETTINGS) {
						switch (evnt.getIntfModeForBean(this)) {
							case OUTSIDE:
								// Events are matched by symbol, methods by name.
								OwEvnt = (TEvntItem) EvntList.findBySymbol(evnt.getSymbol());
								SelctdInOwner = (OwEvnt != null) && ((OwEvnt.getSelected() == PEtypes.TSelection.selYES) || (OwEvnt.getSelected() == PEtypes.TSelection.selALWAYS));
								evnt.setOptionalValue(this, SelctdInOwner ? TIntfModeInfo.OptionalValue.REQUIRED : TIntfModeInfo.OptionalValue.NOT_REQUIRED);
								break;
							case SHARED_MODE:
								OwEvnt = (TEvntItem) EvntList.findBySymbol(evnt.getSymbol());
								if (OwEvnt != null) {
									if (!evnt.isEnabled()) {
										OwEvnt.setSelected(PEtypes.TSelection.selNEVER); // we can only disable, but we can't enable here
										continue;
									} else { // Selection set to selALWAYS or selNEVER
										if ((evnt.getSelected() == PEtypes.TSelection.selALWAYS)
												|| (evnt.getSelected() == PEtypes.TSelection.selNEVER)) {
											OwEvnt.setSelected(evnt.getSelected());
										} else if ((OwEvnt.getSelected() == PEtypes.TSelection.selALWAYS)
												|| (OwEvnt.getSelected() == PEtypes.TSelection.selNEVER)) {
											if (OwEvnt.getItemReadOnly()) {
												evnt.setSelected(OwEvnt.getSelected());
											} else {
												OwEvnt.setSelected(evnt.getSelected());
											}
										}
									}
									SelctdInOwner = (OwEvnt.getSelected() == PEtypes.TSelection.selYES) || (OwEvnt.getSelected() == PEtypes.TSelection.selALWAYS);
									evnt.setOptionalValue(this, SelctdInOwner ? TIntfModeInfo.OptionalValue.REQUIRED : TIntfModeInfo.OptionalValue.NOT_REQUIRED);
								}
								break;
						}
					}
				} // for
			} // while IInd
		} finally {
			// The temporary list is destroyed even when the loop throws.
			if (List1 != null) List1.Destroy();
		}
	}

	/**
	 * Releases the owner-mode interfaces of enabled link items that point to exactly this DBean
	 * instance; DisableOptional also releases optional ones.
	 */
	@Override
	public void disableOwnerSettingsForSharedBean(TCompnt DBean, boolean DisableOptional) {
		if ((MthdList == null) || (EvntList == null) || (PropList.getCount() <= 0) || (!ContainsLinkToAnyBean)) {
			return; // nothing to do
		}

		List<TInhrLinkItem> list = new ArrayList<TInhrLinkItem>();
		PropList.getAllItems(list, Insp.linkEnabledItemsFilter);

		for (TInhrLinkItem item : list) {
			if (!(item.isAnyMethodOrEventModeAsOwner() || (DisableOptional && item.isAnyMethodOrEventOptional()))) {
				continue;
			}

			TCompnt Bean = item.getLinkedComponent();
			if ((Bean == null) || (Bean != DBean)) {
				continue;
			}

			item.removeInterfaceFromSharedBean(Bean, this);
		}
	}

	/**
	 * Returns true when at least one ISR name or interrupt priority was filled in.
	 */
	@Override
	public boolean autoCompleteIsrNamesAndIntPriors() {

		if (PropList == null) {
			return false;
		}

		Collection<TInspItem> modifiedItems = new ArrayList<TInspItem>();

		PropList.getAllItems(modifiedItems, new TInspList.IInspItemFilter<TInspItem>() {
			@Override
			public int accepted(TInspItem item) {
				// An empty interrupt handler name with a vector set gets "isr" plus the vector
				// text, e.g. vector "INT1" gives "isrINT1".
				if (item instanceof TEvntName) {
					if ((item.getText().length() == 0) // ISR name is empty
							&& (((TEvntName) item).getIdentifierType() == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER)
							&& (((TEvntName) item).getInterruptVector() != null)) { // vector is set
						TInspItem IntrItem = ((TEvntName) item).getInterruptVector();
						// Notifies the vector's list that it changed; the text is read again
						// below, and the name is set only if it is no longer empty.
						if ((IntrItem.getText().length() == 0)
								&& ((IntrItem instanceof TIntrItem))) {
							((TEvntName) item).getInterruptVector().FList.itemChanged(null);
						}
						if (IntrItem.getText().length() != 0) { // vector name is not empty
							item.setText("isr" + IntrItem.getText());
							return (1);
						}
					}
				} else if (item instanceof TPrioItem) { // interrupt priority
					if (((TPrioItem) item).getText().length() == 0) { // empty
						// A priority counts as modified only when autoconnect actually set a
						// value.
						if (((TPrioItem) item).autoconnect(null, false, false, true) == PEtypes.TAutoConnectResult.acrSET) {
							return (1);
						}
					}
				}
				return (0);
			}
		});

		if (!modifiedItems.isEmpty()) {
			// The component is checked again only when it currently reports errors.
			if (getCompErrorsOnly() != 0) {
				doBeanCheck(false, true, null);
			}
			return true;
		}
		return false;
	}

	/**
	 * Adds "Symbol=peripherals" entries for allocated peripheral items to StrList. DevAllocated is
	 * reset even when StrList is null; DevOne is only ever set to true here.
	 */
	@Override
	public void getAllocInfo(TStringList StrList, @NonNull TStringList FilterFamily, boolean AllItems, Beans.TFilterAllocPinItems PinItms, SYSTEM_PBOOLEAN DevAllocated, SYSTEM_PBOOLEAN DevOne) {
		DevAllocated.val = false;
		if (StrList == null) {
			return;
		}

		assert FilterFamily != null;

		TStringList Prphs = null;

		List<TPrphItem> peripheralItems = new ArrayList<TPrphItem>();
		PropList.getAllItems(peripheralItems, AllItems ? Insp.peripheralItemsFilter : Insp.enabledPeripheralItemsFilter);
		for (TPrphItem prphItm : peripheralItems) {
			// doesn't make sense to report allocated pin items, if they don't share pins with other peripherals
			if ((PinItms == Beans.TFilterAllocPinItems.filter_SHARED_ITEMS) && (prphItm.getAllowSharing() && (prphItm instanceof TPortItem) && prphItm.getCpuDbRequiredAccess().contains(TAnyDevice.TCPUDevices.d_Pin))) {
				// skip standard pin selection
				continue;
			}

			if (prphItm.is_Allocate() || (prphItm.getAllocate())) { //if it is allocated
				if ((prphItm.getItemReadOnly()) && (!prphItm.getPrphRequired())) { // read-only and not required, so we don't report it
					continue;
				}
				String prphItmSelPeripheral = prphItm.getSelPeripheral();
				// An item with a selected peripheral is reported as is, without computing
				// candidates.
				if (prphItmSelPeripheral.length() != 0) {
					StrList.add(prphItm.FSymbol + "=" + prphItmSelPeripheral);
					if ((FilterFamily != null) && (FilterFamily.indexOf(prphItmSelPeripheral) >= 0)) {
						DevAllocated.val = true;
					}
					continue;
				}

				TImgIndxsArr imageIndexes = new TImgIndxsArr(0);
				Prphs = prphItm.getItems_F(imageIndexes, FilterFamily); // only allowed devices

				assert Prphs != null;

				// Unless all items are wanted and the candidates are exactly one device of the
				// family, candidates with index 1 in the low 15 bits or with bit 0x8000 set are
				// dropped. E.g. 0x8002 and 0x0001 go, 0x0002 stays.
				if (!AllItems
					&& ((Prphs.count() != 1) || (FilterFamily == null) || (FilterFamily.indexOf(Prphs.get(0)) < 0))) { // if not mcu
					int Ind = Prphs.count();
					// Goes backwards so that deleting does not shift the entries still to be
					// visited.
					while (Ind > 0) { // remove the items denied because of cpuDB settings
						Ind--;
						int tmpImageIndxMaskI = (imageIndexes.getImageIndex(Ind) & 0x7FFF); // clear forced to read-only
						int tmpImageIndxMaskII = (imageIndexes.getImageIndex(Ind) & 0x8000);
						if (!((tmpImageIndxMaskI != 1)
								 && (tmpImageIndxMaskII == 0))
						) {
							Prphs.delete(Ind);
						}
					}
				}
				// Here the item has no selected peripheral, so a single candidate of the family is
				// written into a writable item and DevOne is set.
				if ((Prphs.count() > 0) && (FilterFamily != null) && (FilterFamily.indexOf(Prphs.get(0)) >= 0)) {
					DevAllocated.val = true;
					if (Prphs.count() == 1) { // only one possible choice
						String PrphString = Prphs.get(0);
						if (!prphItmSelPeripheral.equals(PrphString)) {
							if (!prphItm.getItemReadOnly()) { // Can be initialized
								prphItm.setText(PrphString); // assign directly
								DevOne.val = true;
							}
						}
					}
				}

				// With filter_SHARED_PINS, a single candidate whose PE_SPEC_SHAREABLE_PRPH
				// register is not "#" is not reported.
				if ((Prphs.count() > 0)
						&& !((PinItms == Beans.TFilterAllocPinItems.filter_SHARED_PINS) // PinShare .. special processing
						&& (Prphs.count() == 1)
						&& !"#".contentEquals(
								peSts.TgtCpu.getSpecialRegisterByFunction(Prphs.get(0), "PE_SPEC_SHAREABLE_PRPH", false))
						)
				) {
					StrList.add(prphItm.FSymbol + "=" + Prphs.getCommaText());
				}

				Prphs.Destroy();
			}
		}
	}

	/**
	 * True when the licence is empty or "-", or when at least one licence password check passes.
	 * MaxCount selects LICENSE_PASSWORD_TYPE[1], otherwise [0].
	 */
	@Override
	public boolean isLicenseSupported(boolean MaxCount) {

		boolean Result = false;
		String Family = "";

		IComponentReference processorCompRef;
		// A processor is checked with its own reference and family; other components use the
		// target CPU, or a null reference and an empty family when there is none.
		if (this instanceof TCpu) {
			processorCompRef = getComponentReference();
			Family = String.valueOf(((TCpu) this).getFamily());
		} else if (peSts.TgtCpu != null) {
			processorCompRef = peSts.TgtCpu.getComponentReference();
			Family = String.valueOf(peSts.TgtCpu.getFamily());
		} else {
			processorCompRef = null;
			Family = "";
		}

		if ((getCurrentLicence().length() == 0) || ("-".equals(getCurrentLicence()))) {
			Result = true;
		} else if (!FAllocateAllLicenses) {
			Result = ((TProjectWithLicenses) peSts.Project).getLicencePassword(getCurrentLicence(),
					processorCompRef, Family, Beans.LICENSE_PASSWORD_TYPE[MaxCount ? 1 : 0]);
		} else {
			Result = false;
			final String WasAllocLicnssTxt = FAllocatedLicenses.getTextStr();
			FAllocatedLicenses.clear();

			// PPB and PPE are 1-based positions. For "A;B" the parts "A" (1..1) and "B" (3..3) are
			// checked in turn, and every valid part is added to the allocated list.
			int PPB = 0, PPE;
			boolean Valid;
			do {
				PPB++; // skip ';'
				PPE = SYSTEM.Copy(getCurrentLicence(), PPB, getCurrentLicence().length()).indexOf(";") + 1;
				PPE = (PPE <= 0) ? getCurrentLicence().length() + 1 : (PPE + PPB - 1);
				Valid = ((TProjectWithLicenses) peSts.Project).getLicencePassword(SYSTEM.Copy(getCurrentLicence(), PPB, PPE - PPB), processorCompRef, Family, Beans.LICENSE_PASSWORD_TYPE[MaxCount ? 1 : 0]);
				if (Valid) {
					Result = true;
					FAllocatedLicenses.add(SYSTEM.Copy(getCurrentLicence(), PPB, PPE - PPB));
				}
				PPB = PPE;
			} while (PPB < getCurrentLicence().length());
			final String AllocLicnssTxt = FAllocatedLicenses.getTextStr();
			// Macro defines are invalidated only when the set of allocated licences changed.
			if (!WasAllocLicnssTxt.contentEquals(AllocLicnssTxt)) {
				invalidateMacroDefines(false);
			}
		}
		return Result;
	}

	private boolean licensedUI = false;

	@Override
	public boolean isComponentUILicensed() {
		return licensedUI;
	}

	/**
	 * Null when the UI is not licensed or every check passes; otherwise the message says why the
	 * licensed UI stays hidden.
	 */
	@Override
	public @Nullable String getReasonToHideComponentUI() {
		if (!isComponentUILicensed()) {
			return null;
		}
		if (Destroing) {
			return "Component UI is licensed.";
		}
		TCpu targetCpu = (this instanceof TCpu) ? (TCpu) this : peSts.TgtCpu;
		if (targetCpu == null) {
			return "Component UI is licensed. It will be displayed only if the target processor is selected";
		}
		if (!isLicenseSupported(false)) {
			return "Component UI is licensed. The valid license for the component not found: " + getCurrentLicence();
		}
		if (!targetCpu.isLicenseSupported(false)) {
			return "Component UI is licensed. The valid license for the selected processor not found: " + targetCpu.getCurrentLicence();
		}
		return null;
	}

	/**
	 * Adds the peripheral of the item to Result, as "peripheral" or "peripheral-mode", never
	 * twice; peSts.TgtCpu must be set.
	 */
	private void processItem_4getPrphModes(TPrphItem prphItm, TStringList Result) {
		String prph; // the peripheral value (Name in CPUDB)
		String itmSelPeripheral = prphItm.getSelPeripheral();
		TCpu tgtCpu = peSts.TgtCpu;
		if ((prphItm.getAllocated() || prphItm.getSupportedPeripheral_EvenNotAllocated()) &&
				tgtCpu.existRes(itmSelPeripheral)) {
			prph = itmSelPeripheral;
			// look if the name is visible:
			if (!tgtCpu.getResAttr(prph).contains(TAnyDevice.TCPUDevices.d_Visible)) {
				TStringList Fthrs = tgtCpu.getFathers(prph, TAnyDevice.CPU_DEVICES_Visible);
				try {
					if (Fthrs.count() == 1) {
						prph = Fthrs.get(0);
					} else {
						prph = "";
						// compare with the peripheral of the father
						if (prphItm.FFather != null) {
							int Ind = Fthrs.indexOf(prphItm.FFather.getText());
							if (Ind >= 0) {
								prph = Fthrs.get(Ind);
							}
						}
						if (prph.length() == 0) {
							// Check the peripherals for this bean
							CpuDBInformation cdb = tgtCpu.getCDB();
							Collection<String> suppPeripherals = (cdb == null) ? null : cdb.getSupportedPeripherals(getComponentReference());
							for (int Ind = Fthrs.count(); --Ind >= 0; ) {
								if ((suppPeripherals != null) && suppPeripherals.contains(tgtCpu.getDefaultName(Fthrs.get(Ind)))) {
									prph = Fthrs.get(Ind);
									break;
								}
							}
						}
					}
				} finally {
					Fthrs.Destroy();
				}
			}
			if (prph.length() != 0) {
				boolean isComponentSupported;
				CpuDBInformation cdb = tgtCpu.getCDB();
				// Without a CDB the peripheral cannot be checked and is added unchanged.
				if (cdb == null) { // We can not verify the peripheral, so add "prph" as is:
					String prphString = UtilsText.safeToString(prph);
					if (Result.indexOf(prphString) < 0) {
						Result.add(prphString);
					}
				} else {
					Collection<String> suppPeripherals = cdb.getSupportedPeripherals(getComponentReference());
					if (suppPeripherals == null) {
						isComponentSupported = false;
					} else {
						isComponentSupported = suppPeripherals.contains(tgtCpu.getDefaultName(prph));
						// When the father failed the check, the selected peripheral's own default
						// name is tried.
						if (!isComponentSupported && !prph.contentEquals(itmSelPeripheral)) {
							isComponentSupported = suppPeripherals.contains(tgtCpu.getDefaultName(tgtCpu.getDefaultName(itmSelPeripheral)));
						}
					}
					/* try the "prph" in the timer modes table: */
					if (isComponentSupported) {
						TStringList TimModes = tgtCpu.getTimerModes();
						String PrphMode = "";
						try {
							// If prph is a mode of another timer peripheral, the result becomes
							// that peripheral plus "-" and the mode.
							for (int Ind = TimModes.count(); --Ind >= 0; ) {
								if (TimModes.getObject(Ind) != null) {
									// TimModes.get(Ind) is the peripheral, its object is the list of modes
									if (!TimModes.get(Ind).equalsIgnoreCase(prph) && (((TStringList) (TimModes.getObject(Ind))).indexOf(prph) >= 0)) {
										PrphMode = prph; // ModeString
										prph = TimModes.get(Ind); // Val
										break;
									}
								}
							}
						} finally {
							// The mode lists stored as objects are freed together with the
							// strings.
							Utils_Mem.freeStringsWithObjects(TimModes);
							TimModes = null;
						}

						if (PrphMode.length() != 0) {
							PrphMode = "-" + PrphMode;
						}
						if (Result.indexOf(prph + PrphMode) < 0) {
							Result.add(prph + PrphMode);
						}
					} else if (!prphItm.get_Error() && prphItm.isEnabled() && !prphItm.getItemReadOnly() && !peSts.AutoTest_TestRunning) {
						// log a message that the peripheral could not be translated, unless it is a pin or pin signal
						Set<TAnyDevice.TCPUDevices> prphAccess = tgtCpu.getResAttr(itmSelPeripheral);
						if (!prphAccess.contains(TAnyDevice.TCPUDevices.d_Pin)
								&& !prphAccess.contains(TAnyDevice.TCPUDevices.d_PinSignal)) {
							Utils_Console.logConsole_Internal(
									new StringBuilder("Component configures peripheral \"")
											.append(prph)
											.append("\", which is not supported in %-readyDEVICE for selected CPU (or CDB is not updated)")
											.toString());
						}
					}
				}
			}
		}
	}
}
