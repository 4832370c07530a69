/*
 * Client-side hardware proxy that presents the project's active processor model as the shared
 * CpuHWProxy data types: package geometry, pins, peripherals, their allocation by components, and
 * peripheral initialization registers. Each pin or peripheral query first finds the active TCpu
 * through the project's CPU helper. loadPinsAndPeripherals then fills the inherited peripheries,
 * pins and pinDefaultNameMap maps when needed and refreshes allocation data, using activeCpu and
 * two validity flags to decide what to rebuild. invalidate clears those flags, so the next query
 * rebuilds everything. Register queries instead lock the service project and build register and
 * bit objects from its settings, marking bits read-only by consuming records from a read-only
 * list.
 */
package com.lorridor.core.client;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.Bean;
import com.lorridor.core.CPU;
import com.lorridor.core.Comp;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.PEinterface.IPEProjectObject;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.CpuUtils;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TBitsGroup;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.db.BunchOfRegisters;
import com.lorridor.core.db.CPUPackage;
import com.lorridor.core.db.CPUPeripheral;
import com.lorridor.core.db.CPURegister;
import com.lorridor.core.db.CPURegisterBit;
import com.lorridor.core.db.CpuHWProxy;
import com.lorridor.core.db.CpuPin;
import com.lorridor.core.db.IBunchOfRegisters;
import com.lorridor.core.db.ICPUDeviceAllocable;
import com.lorridor.core.db.ICPUPeripheral;
import com.lorridor.core.db.ICPURegister;
import com.lorridor.core.db.ICPURegisterBit;
import com.lorridor.core.db.ICpuPin;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.TCpuLookup;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.registersview.PrphInspUtils;
import com.lorridor.core.shared.TStringClass;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.debug.Logging;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public class CpuHWProxyClient extends CpuHWProxy {

	/**
	 * CPU whose pins and peripherals are currently cached. loadPinsAndPeripherals compares it by
	 * identity, so a different TCpu instance drops the cached maps.
	 */
	protected TCpu activeCpu = null;

	/**
	 * Whether the bean, signal and item allocation on the cached pins and peripherals is current;
	 * it is cleared whenever the maps are rebuilt and by invalidate.
	 */
	boolean allocationValid = false;

	/**
	 * Whether the pin and peripheral maps reflect the current CPU model; it is set before a
	 * rebuild and cleared by invalidate.
	 */
	private boolean pinsAndPeripheriesValid = false;

	public CpuHWProxyClient (ProjectPEclient projectPEclient) {
		setProject(projectPEclient);

	}

	/**
	 * Returns null when there is no project, no active CPU, the CPU's helper is not a CompClient,
	 * the helper's service component is not a TCpu, or that TCpu is being destroyed.
	 */
	private TCpu getActiveCpu() {
		if (getProject() == null)
			return null;

		CPU cpu = getProject().getActiveCpu();
		if (cpu == null)
			return null;

		IPEProjectObject classHelper = cpu.getSuperClassHelper();
		TCpu activeProcessor = null;
		if ( classHelper instanceof CompClient ) {
			TPrjNode serviceComp = ((CompClient)classHelper).getServiceComp();
			if ( serviceComp instanceof TCpu ) {
				activeProcessor = (TCpu)serviceComp;
				if ( activeProcessor != null ){ // Check if project is under destruction
					if (activeProcessor.Destroing) return null;
				}
			}
		}

		return activeProcessor;
	}

	/**
	 * Copies the lookup's package geometry into a new CPUPackage, or returns null when no CPU is
	 * active.
	 */
	public CPUPackage getCpuPackage() {
		long timeStampStart = System.currentTimeMillis();
		
		TCpu activeCpu = getActiveCpu();
		if (activeCpu == null)
			return null;

		TCpuLookup cpuLookup = new TCpuLookup();
		activeCpu.getCpuLookup(cpuLookup);
		CPUPackage cpuPackage = new CPUPackage();
		// The package type is stored as the lookup enum's ordinal number, not as an enum.
		cpuPackage.packageType = cpuLookup.PcgType.ordinal();
		cpuPackage.packageWidth = cpuLookup.PcgWidth;
		cpuPackage.packageHeight = cpuLookup.PcgHeight;
		cpuPackage.horizontalPinCount = cpuLookup.NPinsHoriz;
		cpuPackage.verticalPinCount = cpuLookup.NPinsVert;
				
		// chamfer width
		cpuPackage.chamferLB = cpuLookup.PcgLB;
		cpuPackage.chamferRB = cpuLookup.PcgRB;
		cpuPackage.chamferLT = cpuLookup.PcgLT;
		cpuPackage.chamferRT = cpuLookup.PcgRT;
		
		// pin width 
		cpuPackage.pinWidth = cpuLookup.PinWdth;
	    // pin length 	
		cpuPackage.pinLength = cpuLookup.PinLen;
		// pin position
		cpuPackage.pin1Position = CPUPackage.Pin1Position.values()[cpuLookup.Pin1_Pos.ordinal()];
		// pin1 side (position)
		cpuPackage.pin1Side = CPUPackage.Orientation.values()[cpuLookup.Pin1_Side.ordinal()];
		cpuPackage.pin2pinHoriz = cpuLookup.Pin2PinHoriz;
		cpuPackage.pin2pinVert = cpuLookup.Pin2PinVert;
		cpuPackage.pin2edgeHoriz = cpuLookup.Pin2EdgeHoriz;
		cpuPackage.pin2edgeVert = cpuLookup.Pin2EdgeVert;
		// Enums are converted by ordinal, so the CPUPackage enums must list their constants in the
		// same order as the lookup's; an ordinal beyond their range throws
		// ArrayIndexOutOfBoundsException.
		cpuPackage.signSide = CPUPackage.Orientation.values()[cpuLookup.Sign_Side.ordinal()];
		cpuPackage.signSize = cpuLookup.Sign_Size;

		// Timing is printed only when debug-level bit 0x800 is set, and only if at least one
		// millisecond elapsed.
		if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
			long timeStampStarted = System.currentTimeMillis();
			if (timeStampStarted - timeStampStart > 0) {
			  System.out.println("PExAction: Get CPU package took " + (timeStampStarted - timeStampStart) + " ms.");
			}
		}
		
		return cpuPackage;
	}

	/**
	 * @return the peripheral with the given name for current CPU.
	 */
	public ICPUPeripheral getPeriphery(String peripheralName) {
		// A null name gives null. Otherwise the maps are loaded or refreshed before the lookup,
		// and they stay null until some CPU has been loaded.
		if (peripheralName == null)
			return null;

		loadPinsAndPeripherals();

		if (peripheries == null)
			return null;

		return peripheries.get(peripheralName);
	}

	/**
	 * Pins are keyed by their user name, so this is the same lookup as getPinFromUserName.
	 */
	public ICpuPin getPin(String pinName) {
		return getPinFromUserName(pinName);
	}

	/**
	 * @return the pin with the given user name for current CPU.
	 */
	public ICpuPin getPinFromUserName(String pinName) {
		if (pinName == null)
			return null;

		loadPinsAndPeripherals();

		if (pins == null)
			return null;

		return pins.get(pinName);
	}

	/**
	 * Looks up by the CPU's default pin name, which each pin also stores as its id, using the map
	 * built alongside the user-name map.
	 */
	public ICpuPin getPinFromDefaultName(String pinOrigName) {
		if (pinOrigName == null)
			return null;

		loadPinsAndPeripherals();

		if (pinDefaultNameMap == null)
			return null;

		return pinDefaultNameMap.get(pinOrigName);
	}

	
	/**
	 * @return the pins of current CPU.
	 */
	public Collection<ICpuPin> getPins(int filter) {
		// Returns the map's live values view, not a copy.
		loadPinsAndPeripherals();

		if (pins == null)
			return null;

		return pins.values();
	}

	/**
	 * @return the array of available peripherals for current CPU.
	 */
	public Collection<ICPUPeripheral> getPeripheries(int filter) {
		loadPinsAndPeripherals();

		if (peripheries == null) {
			return null;
		}
		// Filtering is delegated to the inherited filterPeripheries.
		return filterPeripheries(peripheries.values(), filter);
	}

	/**
	 * Method for client side only
	 */
	String getPinHintForCpu(String pinName, TCpu cpu) {
		// Gives an empty hint when the pin name is null or no live CPU is cached.
		if ((pinName == null) || (activeCpu == null) || (activeCpu.Destroing)) return "";
		return activeCpu.getPinHintWithRouting(pinName);
	}
	
	/**
	 * Synchronized so that concurrent queries cannot rebuild the maps at the same time. When no
	 * CPU is active nothing changes, so earlier maps stay in place.
	 */
	private synchronized void loadPinsAndPeripherals() {

		TCpu cpu = getActiveCpu();  

		// Check if a different cpu was selected
		// else all existing information is valid
		if (null == cpu) {
			return;
		}
		// A different CPU instance invalidates the cached maps. Setting them to null also forces
		// the rebuild below, even if pinsAndPeripheriesValid is still true.
		if (activeCpu != cpu) {
			peripheries = null;
			pins = null;
			pinDefaultNameMap = null;
			activeCpu = cpu;
		}

		// reload everything
		if (!pinsAndPeripheriesValid || peripheries == null || pins == null) {
			// A rebuild always forces an allocation refresh, because the new pin and peripheral
			// objects carry no allocation data yet.
			allocationValid = false;
			// invalid allocation data
			// these pinsAndPeripheris could be downloaded only once or after CPU
			// change
			pinsAndPeripheriesValid = true;

			// Peripherals
			Hashtable<String, ICPUPeripheral> peripheriesVector = new Hashtable<String, ICPUPeripheral>();
			// Peripherals shown on the package are loaded first and marked visible, then modules
			// not shown on it. Both go into one table keyed by name, so a later entry with the
			// same name replaces an earlier one.
			TStringList peripherals = cpu.getPeripheralsOnPackage();

			for (String peripheryName : peripherals.getItems()) {
				ICPUPeripheral periph = loadPeriphery(peripheryName, cpu,true);
				peripheriesVector.put(periph.getName(), periph);
			}

			peripherals = cpu.getUnvisiblePeripheralModules();
			for (String peripheryName : peripherals.getItems()) {
				ICPUPeripheral periph = loadPeriphery(peripheryName, cpu, false);
				peripheriesVector.put(periph.getName(), periph);
			}

			peripheries = peripheriesVector;

			// Load pins information
			Hashtable<String, ICpuPin> pinsVector = new Hashtable<String, ICpuPin>();
			Hashtable<String, ICpuPin> newPinsDefaultNames = new Hashtable<String, ICpuPin>();
			// Pin indices run from 1 to getPins() inclusive.
			for (short pinIdx = 1; pinIdx <= activeCpu.getPins(); pinIdx++) {
				// Each pin keeps its own reference to the CPU it was built from, so its name and
				// coordinates keep coming from that CPU even after activeCpu changes.
				CpuPin pin = new CpuPin(){
					TCpu activeCpuCopy;
					{
						activeCpuCopy = activeCpu;
					}
					public String getName(){
						return activeCpuCopy.getPinName((short) getIndex()); // basic CpuHWProxy implementation
					}
					@Override
					public String getHint() { 
						String tooltip = getPinHintForCpu(getName(), activeCpuCopy); // Method for client side only
						// A null tooltip falls back to the base hint; getPinHintForCpu returns an
						// empty string rather than null when it has no CPU.
						return tooltip != null ? tooltip : super.getHint();
					}
					@Override
					public String getCoords() {
						// Once the captured CPU is being destroyed, the coordinates stored earlier
						// through setCoords are used instead of asking that CPU.
						if (activeCpuCopy.Destroing) return super.getCoords();
						return activeCpuCopy.getPinNumStr(getName());
					}
				};
				pin.setProject(getProject());
				pin.setIndex(pinIdx);
				String pinName = activeCpu.getPinName(pinIdx);
				String pinDefaultName = activeCpu.getDefaultName(pinName);
								
				pin.setName(pinName);
				// The default name is stored as the id and keys pinDefaultNameMap, while the user
				// name keys pins.
				pin.setId(pinDefaultName);
				pin.setCoords(activeCpu.getPinNumStr(pinName));

				pinsVector.put(pinName, pin);
				newPinsDefaultNames.put(pinDefaultName, pin);
			}

			// The new maps replace the old ones only after they are complete, and are then linked
			// by connectPinsAndPeripheries.
			pins = pinsVector;
			pinDefaultNameMap = newPinsDefaultNames;
			connectPinsAndPeripheries();
		}

		// Refresh allocation information
		if (!allocationValid) {
			long timeStampStart = System.currentTimeMillis();
			// The flag is set before the refresh, so the refresh runs at most once until the maps
			// are rebuilt or invalidate is called, whatever getPeripheriesUsage returns.
			allocationValid = true;
			// Peripherals and pins both implement ICPUDeviceAllocable, so the same routine fills
			// allocation data for both.
			getPeripheriesUsage(peripheries.values());
			getPeripheriesUsage(pins.values());
			
			// For measurement purposes under time constraints 
			if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
				long timeStampStarted = System.currentTimeMillis();
				System.out.println("PExAction: Get get pins and peripheries usage took " + (timeStampStarted - timeStampStart) + " ms.");
			}
		}

	}

	/**
	 * Builds one peripheral record. Its id and name are both the peripheral name, its category is
	 * 0 only for PinSettings and 1 otherwise, and its sub-peripheral names are the pins CpuUtils
	 * reports for it.
	 */
	private ICPUPeripheral loadPeriphery(String peripheryName, @NonNull TCpu activeCpu, boolean visible) {
		CPUPeripheral periph = new CPUPeripheral();

		periph.setProject(getProject());
		periph.setId(peripheryName);
		periph.setName(peripheryName);
		periph.setVisibleOnPackage(visible);
		periph.setHint(activeCpu.getResHint(peripheryName));

		periph.setCategory("PinSettings".equals(peripheryName) ? 0 : 1);

		TStringList pins = CpuUtils.getPinsForPeripheral(activeCpu.peSts, peripheryName);
		periph.setSubPeripheralNames(pins.toArray());

		// Each peripheral keeps a reference to the processor component it came from.
		periph.setProcessorReference(activeCpu.getComponentReference());

		return periph;
	}

	/**
	 * @return true if data was retrieved, false otherwise
	 */
	protected boolean getPeripheriesUsage(Collection<? extends ICPUDeviceAllocable> peripheries) {
		// Allocation is read only from a live, enabled CPU; otherwise no device is touched and
		// false is returned.
		if (activeCpu != null && !activeCpu.Destroing && activeCpu.getCompEnabled()) { // Client side
			Hashtable<String, ICPUDeviceAllocable> periphHash = new Hashtable<String, ICPUDeviceAllocable>();
			for (ICPUDeviceAllocable periph : peripheries) {
				periphHash.put(periph.getName(), periph);

				SYSTEM_PLONGINT allocCount = new SYSTEM_PLONGINT(0);
				TObjectList items = new TObjectList(); // holds TInspItem objects
				// items receives the inspector items allocating this device, and the returned list
				// holds the allocating components and predicates; onlyForPackage is an inherited
				// filter flag.
				TObjectList BeanList = CpuUtils.findBeansAllocatingPrph(activeCpu.peSts, periph.getName(), onlyForPackage, items, allocCount); // holds TCompnt and TCompPred objects

				Vector<Bean> beans = new Vector<Bean>();
				Vector<String> signals = new Vector<String>();

				if (BeanList != null) 
				{
					// Beans are matched against a snapshot of the project's bean list, taken once
					// per device, so all lookups for that device see the same list.
					ArrayList<Bean> beanListCopy = new ArrayList<Bean>(getProject().getBeans());
					// The list is walked from its last entry, so beans and signals end up in the
					// reverse of the order returned.
					for (int BInd = BeanList.count() - 1; BInd >= 0; BInd--) {
						TObject SelBeanListObj = BeanList.get(BInd);

						if (SelBeanListObj instanceof TCompnt) {
							// TCompnt entries are matched to project beans by component number. An
							// unmatched number is logged only once the project reports it is
							// updated.
							Bean bean = ((ProjectPE)getProject()).getBeanFromCustomList(((TCompnt) SelBeanListObj).CompNumb, beanListCopy);
							if (null != bean) {
								beans.add(bean);
							} else { 
								if (((ProjectPE)getProject()).isUpdated()) {
									Logging.log("HWProxy.getPeripheriesUsage - unknown Component ID " + ((TCompnt) SelBeanListObj).CompNumb, "com.freescale.lorridor.core");
								}
							}
						} else if (SelBeanListObj instanceof TCompPred) {
							// TCompPred entries contribute their component type as a signal name.
							signals.add(((TCompPred) SelBeanListObj).getCompType());
						} else {
							DelphiSystem.Assert(false, "HWProxy.getPeripheriesUsage: Unexpected class type!");
						}
					}
				}

				// Empty results are stored as null rather than as empty arrays, for beans, signals
				// and items alike.
				if (beans.size() == 0)
					periph.setBeansAllocation(null);
				else
					periph.setBeansAllocation(beans.toArray(new Bean[beans.size()]));

				if (signals.size() == 0)
					periph.setSignalsAllocation(null);
				else
					periph.setSignalsAllocation(signals.toArray(new String[signals.size()]));

				if (items.count() != 0) {
					String[] itemSymbols = new String[items.count()];
					for (int i = 0; i < items.count(); i++) {
						itemSymbols[i] = ((TInspItem) items.get(i)).getSymbol();
					}
					periph.setItemsAllocation( itemSymbols);
				}
				else
					periph.setItemsAllocation(null);

				// Routing colors are refreshed for every device, whether or not anything allocates
				// it.
				periph.setPinSigRoutingColors(activeCpu.getResColors(periph.getName()));
			}
			return true;
		} else
			return false;
	}

	/**
	 * Invalidates all data when CPU model will be changed and HWProxy will be
	 * updated. Without this all data will be in old state
	 */
	@Override
	public synchronized void invalidate() {
		// Only the flags are reset here; the maps are rebuilt on the next query.
		super.invalidate();

		allocationValid = false;
		pinsAndPeripheriesValid = false;
	}

	
	/**
	 * Registers for peripheral initialization code for specific
	 * bean/peripheral combination
	 */
	@Nullable
	public Collection<IBunchOfRegisters> getCompAndPripheralInitializationRegisters(@NonNull final IPEProject PEproject,@NonNull Comp component, final @Nullable String peripheral) {
		long timeStampStart = System.currentTimeMillis();
		
		Vector<IBunchOfRegisters> Result = new Vector<IBunchOfRegisters>();
		
		// Returns null for a non-client project, for a project without a service project, or for a
		// peripheral with no registers; otherwise it returns one or two register bunches.
		if (!(PEproject instanceof ProjectPEclient))
			return null;

		ProjectPEclient prj = (ProjectPEclient) PEproject; // this is activate for client side only
		if (prj.getServiceProject() == null)
			return null;

		// The service project stays locked for the whole computation, so its settings cannot
		// change between reading the read-only bits, the init values and the register list.
		synchronized (prj.getServiceProject()) {
			TPE_Sts peSts = prj.getServiceProject().FPE_Sts; // we must lock this object to prevent changes in middle of calculation
			TCompnt comp = prj.getServiceProject().findBean(component.getCompID());
			TStringList PrphRegs = PrphInspUtils.getPeripheralRegisters(peSts, peripheral);
			if (PrphRegs == null)
				return null;

			TStringList BeanAffectedRegs = new TStringList();
			TStringList RegHints = new TStringList();

			TStringList ReadOnlyRegBits = new TStringList(2); // temporary list of read-only register bits
			TStringList RegValues = new TStringList(2); // computed register init values
			TStringList prphSelList = peSts.TgtCpu.getPeripheralsForInitialization(new SYSTEM_PPOINTER(null),new SYSTEM_PPOINTER(null));
			String componentPeripheral = PrphInspUtils.getPeripheralForComponent(peSts, comp, null, prphSelList, "" );
			// Register values count as editable only when the component can convert register
			// values back into properties, reports no errors, and its own peripheral is the one
			// requested.
			boolean regValuesEditableInTheComp = comp.isConversionFromRegisterValueSupported() && (comp.getCompErrorsOnly() == 0) // translation from register values to property values is supported
				&& componentPeripheral.equals(peripheral); // This check is intended to detect, whether we are changing the peripheral or not

			Map<String, TControlRegDevice> allRegsMap = peSts.TgtCpu.getVolatileRegistersMap();
			
			try {
				if (regValuesEditableInTheComp) {
					// ReadOnlyRegBits is filled only in the editable case. getCtrlRegisters looks
					// up read-only reasons only when values are editable, so otherwise the list is
					// never searched.
					PrphInspUtils.runUsrSetRegCHG(peSts, comp, "", "", -1, false, ReadOnlyRegBits); // .F is set to string value
				}

				// Writes name=value init values into RegValues and collects every register the
				// component affects into BeanAffectedRegs.
				PrphInspUtils.computeCtrlRegInitValues(peSts, comp, PrphRegs, BeanAffectedRegs, RegValues, false);

				BunchOfRegisters bunchOfRegister = new BunchOfRegisters();
				bunchOfRegister.setOwner(component);
				Collection<ICPURegister> registers = null;
				bunchOfRegister.setName("Peripheral registers");

				// Walks backwards, attaching each name's register device as its object and
				// inserting its hint at the front. This leaves RegHints index-aligned with
				// PrphRegs, which getCtrlRegisters asserts by count.
				for (int prphInd = PrphRegs.count() - 1 ; prphInd >= 0; prphInd--) {
					TControlRegDevice regDevice = allRegsMap.get(PrphRegs.get(prphInd));
					DelphiSystem.Assert(regDevice != null, "getXmlBeanAndPripheralInitializationRegisters: AllRegInd >= 0");
					PrphRegs.putObject(prphInd,regDevice);
					RegHints.insert(0,peSts.TgtCpu.getResHint("Reg" + PrphRegs.get(prphInd)));
				}

				registers = getCtrlRegisters(peSts, comp,PrphRegs, RegHints, ReadOnlyRegBits, RegValues, regValuesEditableInTheComp, component);
				bunchOfRegister.setRegisters(registers);
				Result.add(bunchOfRegister);

				// Get values of other changed registers
				RegHints.clear();


				// RegHints was cleared above so it can be rebuilt in line with BeanAffectedRegs.
				// This second bunch is built unless the CPU is set not to show additionally
				// modified registers.
				if (peSts.TgtCpu.showAdditionallyModifiedRegs != CpuComponents.TShowAdditionallyModifiedRegs.DO_NOT_SHOW) { 	// Show registers modified by this bean, which are not listed in the Registers expert tab
					bunchOfRegister = new BunchOfRegisters();
					bunchOfRegister.setOwner(component);
					bunchOfRegister.setName("Additional registers");

					// Registers already in the peripheral list are removed so each appears only
					// once. Deleting while walking backwards keeps the remaining indices valid,
					// and hints are again inserted at the front to stay aligned. Example: affected
					// registers A, B, C with B in PrphRegs leave A, C with hints for A, C.
					for (int regInd = BeanAffectedRegs.count() - 1; regInd >= 0; regInd--) {
						String regName = BeanAffectedRegs.get(regInd);
						if (PrphRegs.indexOf(regName) >= 0) {
							BeanAffectedRegs.delete(regInd);
						}
						else {
							TControlRegDevice regDevice = peSts.TgtCpu.getVolatileRegistersMap().get(regName);
							assert regDevice != null : "getXmlBeanAndPripheralInitializationRegisters: AllRegInd >= 0";
							BeanAffectedRegs.putObject(regInd,regDevice);
							RegHints.insert(0, peSts.TgtCpu.getResHint("Reg" + regName));
						}
					}

					// Additional registers are editable only when the CPU marks them EDITABLE and
					// the component's values are editable at all.
					boolean additionalRegsEditable = peSts.TgtCpu.showAdditionallyModifiedRegs == CpuComponents.TShowAdditionallyModifiedRegs.EDITABLE;
					registers = getCtrlRegisters(peSts, comp, BeanAffectedRegs, RegHints, ReadOnlyRegBits, RegValues, regValuesEditableInTheComp && additionalRegsEditable, component);
					bunchOfRegister.setRegisters(registers);
					Result.add(bunchOfRegister);
				}


			} finally {
				// PrphRegs and ReadOnlyRegBits are released even when building the bunches fails.
				if (PrphRegs != null)
					PrphRegs.Destroy();
				Utils_Mem.clearStringsWithObjects(ReadOnlyRegBits);
			}
		}
		
		// For measurement purposes under time constraints 
		if ((PEDebug.getDebugLevel() & 0x800L) > 0) {
			long timeStampStarted = System.currentTimeMillis();
			if (timeStampStarted - timeStampStart > 0) {
			  System.out.println(MessageFormat.format("PExClient: Get component and pripheral initialization registers took {0} ms.",String.valueOf(timeStampStarted - timeStampStart )));
			}
		}
		
		// Holds the peripheral bunch first, then the additional bunch when it was built.
		return Result;

	}

	@Nullable
	public List<String> getPeripheralRegisters(@NonNull final IPEProject PEproject, @Nullable String peripheral) {

		// Uses the same guards as the register computation, and returns the peripheral's register
		// names read under the service project's lock, or null.
		if (!(PEproject instanceof ProjectPEclient))
			return null;

		ProjectPEclient prj = (ProjectPEclient) PEproject;
		if (prj.getServiceProject() == null)
			return null;

		synchronized (prj.getServiceProject()) {					
			TPE_Sts peSts = prj.getServiceProject().FPE_Sts;
			TStringList resultSL = PrphInspUtils.getPeripheralRegisters(peSts, peripheral);
			return resultSL == null ? null : resultSL.getItems();
		}

	}

	
    
	/**
	 * Builds one CPURegister per listed register device, with a CPURegisterBit for each bits
	 * group. regList must carry a TControlRegDevice object for each name, and regHints must match
	 * it in count. The list is walked from its end, so registers appear in the reverse of
	 * regList's order.
	 */
	@NonNull
	private static Collection<ICPURegister> getCtrlRegisters(TPE_Sts peSts, TCompnt compnt, TStringList regList,TStringList regHints,TStringList readOnlyRegBits,TStringList regInitValues,boolean regValuesEditable, Comp owner) {
		ArrayList<ICPURegister> result= new ArrayList<ICPURegister>();

		TControlRegDevice regDev=null;
		String regInitVal="",readOnlyReason="",curVal="";
		TBitsGroup bitsGrp =null;

		assert(regList != null);
		assert(regHints != null);
		assert(regInitValues != null);
		DelphiSystem.Assert(regList.count() == regHints.count(),"getCtrlRegisters: (RegList.Count = RegHints.Count)");
		DelphiSystem.Assert(peSts.TgtCpu != null,"getCtrlRegisters: (PE_Sts^.TgtCpu <> nil)");

		// Sorting keeps records that share a register=$ prefix next to each other, which the
		// forward prefix scan in getCtrlRegisters_getReadOnlyReason relies on.
		if (readOnlyRegBits != null) readOnlyRegBits.setSorted(true);

		for (int regInd = regList.count() - 1; regInd >= 0; regInd--) {
			regDev = (TControlRegDevice) regList.getObject(regInd);
			assert(regDev != null);
			// Workaround for volatile registers, which overlap normal registers...
			if ((!peSts.McuInit) && (regDev.NumSubRegs > 0)) continue;

			// Without MCU init, registers with sub-registers were already skipped. A register is
			// emitted only when MCU init is on, it has no main register, or its main register is
			// not itself in the list, so an overlapping sub-register is not shown next to its main
			// register.
			if ((peSts.McuInit) || (regDev.getMainRegDevice() == null) || (regList.indexOf(regDev.getMainRegDevice().getRegisterName()) < 0)) {

				CPURegister  register = new CPURegister();// GLOBAL REGISTER

				register.setName(regDev.getRegisterName());
				register.setHint(regHints.get(regInd));
				register.setAddress(regDev.getAddressWithBase());
				// Width is the length of the register mask text, one character per bit.
				register.setWidth(regDev.getRegisterMask().length());
				register.setAfterResetMask(regDev.getAfterResetMask());

				// regInitVal is reset for each register. A register with no computed value
				// gets an empty mask.
				regInitVal = "";
				// A register without a computed value keeps an empty init mask; otherwise the
				// value is combined with the after-reset mask by getRegBinInitValue.
				int regValInd = regInitValues.findName(regDev.getRegisterName());

				if (regValInd >= 0) {
					regInitVal = PrphInspUtils.getRegBinInitValue(regDev.getAfterResetMask(),regInitValues.getValue(regValInd));
				}

				register.setInitValueMask(regInitVal);
				Vector<ICPURegisterBit> bits = new Vector<ICPURegisterBit>();

				for (int bitGrpInd = 0; bitGrpInd <= regDev.BitsGroups.count() - 1; bitGrpInd++){

					CPURegisterBit bit = new CPURegisterBit();
					bit.setParent(register);

					bitsGrp = (TBitsGroup) regDev.BitsGroups.get(bitGrpInd);
					assert(bitsGrp != null);

					if (regValuesEditable){ // Detect readonly bits

						// The group's mask is width ones shifted to its offset. For width 3 and
						// offset 4, (1<<3)-1 = 7, shifted left by 4 gives 112 (binary 1110000). A
						// matching read-only record yields a non-empty reason.
						readOnlyReason = getCtrlRegisters_getReadOnlyReason(peSts, regDev, bitsGrp.getName(), (BigInteger.ONE.shiftLeft(bitsGrp.getWidth())).subtract(BigInteger.ONE).shiftLeft(bitsGrp.getOffset()), readOnlyRegBits);

						// With no reason for the whole group, the record for bit 0 is tried, using
						// the group name plus "0" and a single-bit mask at the offset. With CDE
						// debug, bits width-1 down to 1 are also checked for the same reason.
						if ((readOnlyReason.length() == 0) && (bitsGrp.getWidth() > 0)) {
							readOnlyReason = getCtrlRegisters_getReadOnlyReason(peSts, regDev, bitsGrp.getName() + "0", BigInteger.ONE.shiftLeft(bitsGrp.getOffset()), readOnlyRegBits);
							// in debug mode check that all bits of the group share the same read-only reason
							if (PEDebug.isCDEdebug()) for (short PP=(short) (bitsGrp.getWidth()-1); PP >= 1;PP--){
								if (!readOnlyReason.contentEquals(getCtrlRegisters_getReadOnlyReason(peSts, regDev, bitsGrp.getName() + (PP), BigInteger.ONE.shiftLeft(bitsGrp.getOffset() + PP), readOnlyRegBits))) {
									Utils_Console.logConsoleError_CDE("Peripheral initialization: ReadOnly settings for register bits group does not match for all bits (Eclipse requirement): " + regDev.getDeviceName() + "." + bitsGrp.getName());
								}
							}
						}
					}

					bit.setName(bitsGrp.getName());
					bit.setHint(bitsGrp.getDescription() + readOnlyReason);
					bit.setOffset(bitsGrp.getOffset());
					bit.setWidth(bitsGrp.getWidth());
					// A bit is read-only when values are not editable, it has a reason, its group
					// is unused, or the register mask marks its lowest bit 'R'. The mask text is
					// written most significant bit first, so offset 0 of an 8-bit register reads
					// character 7.
					bit.setReadOnly(!regValuesEditable || (readOnlyReason.length() != 0) || bitsGrp.isUnused() || (regDev.RegisterMask.charAt(regDev.Width - bitsGrp.getOffset() - 1) =='R'));

					bits.add(bit);

				}

				ICPURegisterBit[] arr = new ICPURegisterBit[bits.size()];
				register.setBits(bits.toArray(arr));
				register.setOwner(owner);
				register.applyNewRegisterSettings(null); // to make name,address and index of the register
				result.add(register);
			}
		}

		// In debug mode, read-only records that nobody consumed are reported. This skips '*'
		// records, values starting with '#', and, when additional registers are editable, records
		// for registers outside regList.
		if (PEDebug.isFSLdebug() && (readOnlyRegBits != null)){
			for (int regInd = readOnlyRegBits.count() - 1; regInd >= 0; regInd--) {
				curVal = readOnlyRegBits.getValue(regInd);
				if (("*".contentEquals(curVal)) || (curVal.charAt(0) == '#')
					|| ((peSts.TgtCpu.showAdditionallyModifiedRegs == CpuComponents.TShowAdditionallyModifiedRegs.EDITABLE) && (regList.indexOfName(readOnlyRegBits.getName(regInd)) < 0))) continue;
				Utils_Console.logConsoleError_Internal("Peripheral initialization registers for '" + (compnt != null?compnt.getNodeNameWithEnhType():"unknown component") + "': ReadOnly mask for register not processed: " + readOnlyRegBits.get(regInd));
			}
		}
		return result;
	}

	/**
	 * Searches ReadOnlyRegBits for the register in this order: an exact register=group record, an
	 * exact register=$mask record with the mask in decimal text, a register=* record, and finally
	 * any register=$ record whose mask covers every bit of Mask. Returns an empty string when
	 * nothing matches in this register or, recursively, in its main register.
	 */
	static String getCtrlRegisters_getReadOnlyReason(TPE_Sts PE_Sts, TControlRegDevice RegDev, String BitGrpName, BigInteger Mask, TStringList ReadOnlyRegBits) {
	/*	         Detects whether the bits group is marked as read-only in the ReadOnlyRegBits. Used for peripheral register initialization propertie editors. */
		String Result = "";
		int Ind = 0;
		String curRdOnlyRegInfoStr;
		BigInteger RO_Mask = BigInteger.ZERO;
		assert(ReadOnlyRegBits != null);
		boolean RemoveReadOnlyRegBitsRecord = false;

		Result = "";
		// A register with no record at all goes straight to the main-register search.
		if (ReadOnlyRegBits.findName(RegDev.getRegisterName()) >= 0) {

			Ind = ReadOnlyRegBits.indexOf(RegDev.getRegisterName() + "=" + BitGrpName);
			if (Ind >= 0) {
				// Exact group and exact mask records are consumed: the reason object is destroyed
				// and the record deleted below. Each is therefore reported once, and leftovers can
				// be flagged by getCtrlRegisters.
				RemoveReadOnlyRegBitsRecord = true;
			} else {

				// A zero mask, from a zero-width group, skips every mask-based search.
				if (Mask.compareTo(BigInteger.ZERO) != 0) {
					Ind = ReadOnlyRegBits.indexOf(RegDev.getRegisterName() + "=" + "$" + (Mask.toString()));
				}


				if (Ind >= 0) {
					RemoveReadOnlyRegBitsRecord = true;

				} else {
					// A * record covers the whole register and is never removed.
					Ind = ReadOnlyRegBits.indexOf(RegDev.getRegisterName() + "=" + "*");
					if ((Ind < 0) && (Mask.compareTo(BigInteger.ZERO) != 0)) {
						Ind = ReadOnlyRegBits.findPrefix_Java(RegDev.getRegisterName() + "=$");
						// Scans forward from the first register=$ record while the prefix still
						// matches. Example: Mask 12 against a stored mask of 15 matches, since 12
						// AND 15 = 12; against a stored mask of 10 it does not, since 12 AND 10 =
						// 8.
						if (Ind >= 0) while (true) {

							if (Ind < ReadOnlyRegBits.count()) {
								curRdOnlyRegInfoStr = ReadOnlyRegBits.get(Ind);
								if (curRdOnlyRegInfoStr.startsWith(RegDev.getRegisterName() + "=$")) {
									RO_Mask = SysUtilsReplacement.strToBigInt(curRdOnlyRegInfoStr.substring(RegDev.getRegisterName().length()+2)); // "Jump" over the "=$"

									BigInteger tmpMask = Mask.and(RO_Mask);
									if (tmpMask.compareTo(Mask) == 0) { // all bits of the mask are read-only
										// In FSL debug, the matched bits are subtracted from the
										// stored mask, so the leftover check in getCtrlRegisters
										// sees which bits went unprocessed; for example, a stored
										// 15 minus 12 leaves 3. Sorting is switched off around the
										// in-place update.
										if (PEDebug.isFSLdebug()){
											ReadOnlyRegBits.setSorted(false);
											RO_Mask = RO_Mask.subtract(Mask);
											DelphiSystem.Assert(RO_Mask.compareTo(BigInteger.ZERO) > 0,"getCtrlRegisters_getReadOnlyReason: RO_Mask - Mask > 0");
											ReadOnlyRegBits.put(Ind,RegDev.getRegisterName() + "=$" + (RO_Mask.toString()));
											ReadOnlyRegBits.setSorted(true);
										}
										break;
									}									
								} else {
									Ind = -1;
									break;
								}
							} else {
								Ind = -1;
								break;
							}
							Ind++;
						}
					}
				}
			}
		} else Ind = -1;

		if (Ind >= 0) {
			// The reason text comes from the record's TStringClass object, or a generic text when
			// the record has none.
			if (ReadOnlyRegBits.getObject(Ind) != null)
				Result = "<br/>Reason why setting is disabled: " + UtilsText.safeToString(((TStringClass) ReadOnlyRegBits.getObject(Ind)).S);
			else
				Result = "<br/>Reason why setting is disabled: Initialization of the bit is disabled or not supported in the component or the bit is not related to the selected peripheral";

			if (RemoveReadOnlyRegBitsRecord) {
				if (ReadOnlyRegBits.getObject(Ind) != null) { // because Destroy doesn't care about nil object
					((TObject) ReadOnlyRegBits.getObject(Ind)).Destroy(); // ReadOnlyRegBits.getObject(Ind) is TObject
				}

				ReadOnlyRegBits.delete(Ind);
			}
		}
		else { // search also in the Main Reg groups

			TControlRegDevice MainReg = RegDev.getMainRegDevice();

			if (MainReg != null) { // Read-only reason could be in the main registers item
				// The mask is shifted to this register's position inside the main register: shift
				// = (main address - this address)*8 + main width - this width. Example: an 8-bit
				// register at the same address as a 16-bit main register shifts by 0*8+16-8 = 8,
				// so its bit 0 becomes main bit 8.
				Ind = ((MainReg.getAddressWithoutBase().subtract(RegDev.getAddressWithoutBase())).intValue()) * 8 + MainReg.Width - RegDev.Width;
				DelphiSystem.Assert(Ind >= 0,"getCtrlRegisters_getReadOnlyReason: Ind >= 0");
				Result = getCtrlRegisters_getReadOnlyReason(PE_Sts, RegDev.getMainRegDevice(), BitGrpName, Mask.shiftLeft(Ind), ReadOnlyRegBits);
			}
		}

		return Result;
	}
	@Override
	public ICPUPeripheral getPeripheryAllocatedByBean(IComponent bean){
	    loadPinsAndPeripherals(); // Need to update hash before search
		// The inherited search works on the maps that were just refreshed.
		return super.getPeripheryAllocatedByBean(bean);		
	}	

}
