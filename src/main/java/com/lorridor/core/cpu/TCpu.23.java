package com.lorridor.core.cpu;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.IControlRegister;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TControlRegDevice;
import com.lorridor.core.cpumodel.TSpecial;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal;
import com.lorridor.core.cpumodel.pinsmodel.IPinsModel;
import com.lorridor.core.db.SupportedDerivatives;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.eclipse.swt.graphics.RGB;

/**
 * The CPU component.
 */
public abstract class TCpu extends TCompnt implements IPeripheralsModel {

	/**
	 * Name of the processor in the database
	 */
	public @NonNull String CpuDatabaseName = ""; //$NON-NLS-1$

	/**
	 * Flag indicating, that the CPU model was initialized.
	 */
	public boolean IsCPUmodelInited;
	
	private boolean afterResetValuesEnabled = false;
	
	private String [] packageFilteringVector = null;

	/**
	 * Defines the WatchDog registers.
	 * @param mpBinding The Macro Processor bindings the defines are added to
	 * @param Presc True iff the binding definitions for the prescaler shall be defined
	 */
	public void defineCopServiceReg(final TMP_Bindings mpBinding, final boolean Presc) {

		String Cntr;

		if (!IsCPUmodelInited) return;

		TStringList CopDevs = getRes(TAnyDevice.CPU_DEVICES_WatchdogControl, TAnyDevice.EMPTY_DEVICE, null);

		if (CopDevs.count() > 1) {
			// keep only the watchdogs marked as additional
			for (int Ind = CopDevs.count() - 1; Ind >= 0; --Ind) {
				// Iterates backwards so that deleting an entry does not shift the indices still to
				// be visited. Only devices whose additional-watchdog special register reads "#"
				// are kept; if none is marked, the list ends up empty and no define is added.
				if (!"#".contentEquals(getSpecialRegisterByFunction(CopDevs.get(Ind), "PE_SPEC_FEATURE_ADDITIONAL_WDOG", false))) //$NON-NLS-1$ //$NON-NLS-2$
					CopDevs.delete(Ind);
			}
		}

		// Defines are emitted only when exactly one watchdog remains; zero or several leave the
		// bindings untouched, and only the debug build reports it, for some families only.
		if (CopDevs.count() == 1) 
		{
			if(Presc)
			{
				Cntr = getFather(CopDevs.get(0), TAnyDevice.CPU_DEVICES_TimerCounter);
				// A prescaler define requires the watchdog to have a TimerCounter parent device.
				DelphiSystem.Assert(Cntr.length() != 0, "TCpu.defineCopServiceReg"); //$NON-NLS-1$
				mpBinding.addDefine("WatchDogPrescalerRegister", getRegisterName(Cntr, TAnyDevice.CPU_DEVICES_Prescaler)); //$NON-NLS-1$
			}
			
			// These flags only feed the debug report of missing special registers.
			boolean IsServiceSpcReg = false;
			boolean IsResetSpcReg = false;
			TSpecial S;
			Collection<TSpecial> copSpecRegs = getTSpecialRegisters(CopDevs.get(0));
			for(TSpecial special: copSpecRegs){
				S = special;
				if (S.getRole().equals("COPService")) //$NON-NLS-1$
				{
					mpBinding.addDefine("WatchDogServiceRegister", S.getName()); //$NON-NLS-1$
					IsServiceSpcReg = true;
				} else
				if (S.getRole().equals("WatchDogResetMethod")) //$NON-NLS-1$
				{
					mpBinding.addDefine("WatchDogResetMethod", S.getName()); //$NON-NLS-1$
					IsResetSpcReg = true;
				}
			}
			
			if (PEDebug.isFSLdebug()) {
				if (!IsServiceSpcReg) {
					Utils_Console.logConsoleError_Internal(this.CpuDatabaseName+": WatchDog "+CopDevs.get(0)+" does not contain special register: COPService"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				if (!IsResetSpcReg) {
					Utils_Console.logConsoleError_Internal(this.CpuDatabaseName+": WatchDog "+CopDevs.get(0)+" does not contain special register: WatchDogResetMethod"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		} else if(PEDebug.isFSLdebug()) {
			if ("HCS12".contentEquals(getFamily()) || "HCS12X".contentEquals(getFamily())) //$NON-NLS-1$ //$NON-NLS-2$
				Utils_Console.logConsoleError_Internal(this.CpuDatabaseName+": Expected just one watchdog in CPU-DB (for selected CPU family), but found: "+String.valueOf(CopDevs.count())); //$NON-NLS-1$
		}
		
		// The list is released on every path after its creation; the only earlier exit is before
		// it is obtained.
		SysUtils.DestroyNotNil(CopDevs);
		CopDevs=null;

	}

	/**
	 * Returns the colors that can be used to represent the selected resource, or null if
	 * they cannot be determined. A pin owned by an item in conflict is represented by red.
	 */
	@Nullable
	public RGB[] getResColors(String resName) {
		IPinsModel pins_Model = getPinsModel();
		if (pins_Model == null) return null;
		if(getResAttr(resName).contains(TAnyDevice.TCPUDevices.d_Pin)) {
			final IPinSignal pinSig = pins_Model.getPinSigInfo(getDefaultName(resName));
			if (pinSig == null) return null;
			final List<IReqOwner> owners = pinSig.getAllPinSigOwners();
			// The first TInspItem owner with either conflict flag set makes the pin red only,
			// ahead of its routing colors. Owners of other types are not checked.
			for(IReqOwner owner : owners){
				if(owner instanceof TInspItem) {
					final TInspItem ownerItem = (TInspItem)owner;
					int conflictType = pinSig.getPinSigConflictType(ownerItem); 
					// conflict flags 0x80 and 0x40
					if( ((conflictType & 0x80)!=0) ||
						((conflictType & 0x40)!=0) ) {
						return new RGB[] { PE_API_constants.RGB_COLOR_RED };
					}
				}
			}
			return pinSig.getPinSigRoutingColors();
		} else {
			// Non-pin resources get a single-element array holding the peripheral color.
			if(!existRes(resName)) return null;
			final RGB prphColor = pins_Model.getPeripheralColor(getDefaultName(resName));
			return new RGB[] {prphColor};
		}
	}

	/**
	 * Returns the relative file name of the "user-modified register init sequence" script file,
	 * which shall be used to restore user settings. If no such file exists, null is returned.
	 */
	@Override
	@Nullable
	public String getUsrSetRegChgScriptFileName() {
		String relFileName = super.getUsrSetRegChgScriptFileName();
		if(relFileName == null) {
			// An inherited name takes precedence and is returned without an existence check. Here
			// no separator is inserted after the subdirectory: subdirectory "Cpu/" and family
			// "Fam" give "Cpu/Fam_UsrSetReg.chg".
			relFileName = getSubDirectory()+getFamily()+"_UsrSetReg."+"chg"; //$NON-NLS-1$ //$NON-NLS-2$
			if(!Idea2Text.sysfileExists(relFileName, this))
				return null;
		}
		return relFileName;
	}
	
	/**
	 * Returns the control register device associated with the name given as parameter,
	 * or null if no IControlRegister is associated to it.
	 * @param regName name of the register
	 * @return the device
	 */
	@Override
	@Nullable
	public IControlRegister getControlRegisterDevice(String regName) {
		Map<String, TControlRegDevice> regsMap = getVolatileRegistersMap();
		return regsMap.get(regName);
	}
	
	public enum TDeviceInfoType {
		SYN_DIVISOR,
		ASYN_DIVISOR,
		MIN_TIMER_TICKS,
		MAX_TIMER_TICKS
	}

	/**
	 * Code generation template method. 
	 * @see com.lorridor.core.components.TCompnt#genCode(com.lorridor.core.pe.TMacroProcParam, com.lorridor.runtime.classes.TStringList, com.lorridor.runtime.classes.TStringList, com.lorridor.runtime.classes.TStringList, com.lorridor.runtime.classes.TStringList, com.lorridor.runtime.classes.TStringList)
	 */	
	@Override
	public void genCode(TMacroProcParam MPP, TStringList TempFileList, TStringList ExtraFileList,
						TStringList ExtraUserModules, TStringList EventModules, TStringList ISRs) {
		super.genCode(MPP, TempFileList, ExtraFileList, ExtraUserModules, EventModules, ISRs);
		// Called after the inherited generation, so the warning is added in addition to whatever
		// that step reported.
		if(getCodeGenerationMode()==Types.TGenCodeMode.gcmDONT_WRITE) {
			addGenerError(PEtypes.TErrorType.errWARN, "Code generation for processor component is disabled, " //$NON-NLS-1$
				+"so the shared peripheral initialization in Cpu.c/h was not updated."); //$NON-NLS-1$
		}
	}

	/**
	 * Returns a string vector, where each string of the vector can be used to decide which package 
	 * (package filtering) is the code generated from this component attached to:<br>
	 * - index0: CPU type<br>
	 * - index1: CPU family<br>
	 * - index2: CPU sub-family<br>
	 */
	@Override
	public String[] getPackageSpecificVector() {
		// Built once and cached, so later changes to type, family or sub-family are not reflected.
		// The same array instance is returned on every call.
		if (packageFilteringVector==null) {
			packageFilteringVector = new String[3];
			packageFilteringVector[0] = getCompType();
			packageFilteringVector[1] = getFamily();
			packageFilteringVector[2] = getSubFamilyInternalName();
			// With an empty component type, family and sub-family come from the shared derivatives
			// instead. A null result is stored as "". Without shared derivatives, the values from
			// getFamily() and getSubFamilyInternalName() stay.
			if(packageFilteringVector[0].isEmpty()) {
				SupportedDerivatives supportedDerivatives = SupportedDerivatives.getSharedSupportedDerivatives();
				if(supportedDerivatives != null) {
					packageFilteringVector[1] = supportedDerivatives.getCpuFamily(getCompType());
					if(packageFilteringVector[1]==null) 
						packageFilteringVector[1]="";
					packageFilteringVector[2] = supportedDerivatives.getCpuSubFamily(getCompType());
					if(packageFilteringVector[2]==null) 
						packageFilteringVector[2]="";
				}
			}
		}
		return packageFilteringVector;
	}
	
	/**
	 * Updates the state of the component; when its enabled state changes, this CPU is
	 * selected or deselected as the main CPU of the project.
	 * @param partialUpdateOnly
	 * @param strg
	 * @param options
	 * @return the result of the inherited update
	 */
	@Override
	public boolean updateState(boolean partialUpdateOnly, TAbstractStorage strg, int options) {
		// Read before the inherited update because that update may change the enabled state; the
		// two values are compared afterwards to detect a transition.
		boolean wasEnabled = getCompEnabled();
		
		boolean result = super.updateState(partialUpdateOnly, strg, options);
		
		if(wasEnabled!=getCompEnabled()) {
			// Disabling clears the main CPU only if this CPU is the current target. Enabling
			// always makes this CPU the main one.
			if(wasEnabled && peSts.TgtCpu == this) {
				peSts.Project.selectMainCpu(null);
			} else if(!wasEnabled) {
				peSts.Project.selectMainCpu(this);
			}
		}
		
		return result;
	}
	
	/**
	 * Returns flag indicating, that the component will be enabled after 
	 * assigning of reset values.
	 */
	@Override
	public boolean isEnabledAfterResetValues() {
		return afterResetValuesEnabled;
	}

	/**
	 * This method returns part of path for source,header or code model files.
	 * It uses getSubDirectory() and getFamily().
	 */
	@Override
	public String getSrcDriverRelFileName(boolean includeComponentSubDir, boolean evenIfNotExists) {
		return CompntUtils.getComponentSrcDriverRelFileName(
				this, this.getSubDirectory(), 
				this.getCompType(), this.getFamily(), 
				includeComponentSubDir, evenIfNotExists);
	}
	
	/**
	 * Gets the relative path of the source driver for the components.
	 * @return the path of the source driver
	 */
	@NonNull
	public String getMainSrcDriverRelFileName() {
		// The current name is tried first, then the older one. If neither exists, the current name
		// is still returned, so the result is never null.
		String path = "Drivers\\PEx_Main.src"; //$NON-NLS-1$
		if(Idea2Text.sysfileExists(path, this))
			return path;
		
		// Try the older name of the src file for drivers
		path = "Drivers\\Main.src"; //$NON-NLS-1$
		if(Idea2Text.sysfileExists(path, this))
			return path;
		
		// returns the default
		return "Drivers\\PEx_Main.src"; //$NON-NLS-1$
	}
	



}
