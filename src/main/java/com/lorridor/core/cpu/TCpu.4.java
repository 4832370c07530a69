package com.lorridor.core.cpu;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TPLimit;
import com.lorridor.core.cpumodel.TSpecial;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import java.util.Collection;
import java.util.Iterator;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public abstract class TCpu extends TCompnt implements IPeripheralsModel {

	public CpuComponents.TShowAdditionallyModifiedRegs showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.DO_NOT_SHOW;

	public byte McuInitRegisterMapIndex;

	public boolean IsCPUmodelInited;

	public boolean BigEndian;

	@NonNull
	protected String manualVersion = "";

	public int RegistersPrgGenRevAfter;

	public boolean PrioritySwap;
	public boolean PriorityLess;
	public boolean PrioritySupported;
	private String globalPriorityDeviceName = "";
	public boolean BitNumbersInversed;
	public boolean SeparateFunctionsOfBitOfRegister;
	public boolean DontBitsGroupToBitsForIOMap;

	private int allowPinSharingType;
	public boolean AllowInputOutputSharing;

	private boolean automotiveUserInterface = false;

	public void initCPUmodel() {
		TPLimit Limit;
		int Pocet;

	//inicializuje modelCPU
		IsCPUmodelInited = true;

		Limit = null;
		Pocet = 0;

		TStringList StrList = getRes(TAnyDevice.CPU_DEVICES_PriorityGlobal, TAnyDevice.EMPTY_DEVICE, null);
		if( StrList != null ){
			try {
				// Exactly one non-blank device name is required; otherwise the exception
				// propagates after the finally block has destroyed the list.
				if(StrList.count() == 1 && StrList.get(0).trim().length() > 0) {
					// ok
				}else {
					throw ExceptionDelphi.Create("\"Global Priority\" device not found in the CPU");
				}
				globalPriorityDeviceName = StrList.get(0);
				// je mozno prepinat priority
				PrioritySwap = getResAttr(globalPriorityDeviceName.toString()).contains( TAnyDevice.TCPUDevices.d_PrioritySwap );
				// endianita
				BigEndian = getResAttr(globalPriorityDeviceName.toString()).contains( TAnyDevice.TCPUDevices.d_BigEndian );
				// d_BigEndian takes precedence; if neither attribute is present, only a log entry
				// is written and BigEndian stays false.
				if( !BigEndian  && !getResAttr(globalPriorityDeviceName.toString()).contains( TAnyDevice.TCPUDevices.d_LittleEndian ) )
					Utils_Console.logConsoleError_Internal("Endian is not defined in the processor component: " + getNodeNameWithType());
				// podporuje CPU vice priorit nez 0?
				Pocet = 0;
				SYSTEM_PLONGINT pocetRef = new SYSTEM_PLONGINT(Pocet);
				Limit = getPrescaler(globalPriorityDeviceName.toString(), pocetRef, "", null);
				Pocet = (int)pocetRef.val;
				// Priority is reported as unsupported only when the prescaler yields exactly one
				// value ranging 0 to 1; for example Pocet 1 with 0..1 gives false, while Pocet 1
				// with 0..7 gives true.
				PrioritySupported = !(Pocet == 1 && Limit != null && (Limit.getCurFrom() == 0 && Limit.getCurTill() == 1));
				SysUtils.DestroyNotNil(Limit);
				Limit = null;
				// separovane bity v processor bean
				SeparateFunctionsOfBitOfRegister = false;
				// obecne konstanty nastavene v Global Priority device
				Collection<TSpecial> specRegs = getTSpecialRegisters(globalPriorityDeviceName.toString());

				final Iterator<TSpecial> specRegsIterator = specRegs.iterator();
				while( specRegsIterator.hasNext() ) {
					final TSpecial special = specRegsIterator.next();
					final StringBuilder PENamesBuilder = new StringBuilder();
					PENamesBuilder.append(special.getName());
					PENamesBuilder.append('(');
					PENamesBuilder.append(special.getRole());
					PENamesBuilder.append(')');

					String specRegNameFuncStr = PENamesBuilder.toString();
					String specRegValStr = special.getValue().toString();
					// Registers are matched on the built "name(role)" text, so an entry with an
					// empty name appears as "(ROLE)".
					if( specRegNameFuncStr.equalsIgnoreCase("(PE_SPEC_AUTOMOTIVE_UI)")
					|| specRegNameFuncStr.equalsIgnoreCase("(PE_SPEC_FEATURE_AUTOMOTIVE_UI)")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_AUTOMOTIVE_UI(PE_SPEC_AUTOMOTIVE_UI)")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_FEATURE_AUTOMOTIVE_UI(PE_SPEC_FEATURE_AUTOMOTIVE_UI)") ) {
						automotiveUserInterface = true;
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_ALLOW_PIN_SHARING()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_ALLOW_PIN_SHARING(PE_SPEC_ALLOW_PIN_SHARING)") ) {
						// Values "1" to "4" map to single bits 1, 2, 4 and 8; any other value
						// clears allowPinSharingType to 0.
						if("1".equals( specRegValStr ))
							allowPinSharingType = 1;
						else if("2".equals( specRegValStr ))
							allowPinSharingType = 2;
						else if("3".equals( specRegValStr ))
							allowPinSharingType = 4;
						else if("4".equals( specRegValStr ))
							allowPinSharingType = 8;
						else
							allowPinSharingType = 0;
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_ALLOW_INPUT_OUTPUT_SHARING()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_ALLOW_INPUT_OUTPUT_SHARING(PE_SPEC_ALLOW_INPUT_OUTPUT_SHARING)") ) {
						AllowInputOutputSharing = "1".contentEquals( specRegValStr );
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_SEPARATE_FUNCTIONS_OF_BIT_OF_REGISTER()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_SEPARATE_FUNCTIONS_OF_BIT_OF_REGISTER(PE_SPEC_SEPARATE_FUNCTIONS_OF_BIT_OF_REGISTER)") ) {
						// Unlike the neighbouring flags, any value other than "0" enables this,
						// including an empty or non-numeric value.
						SeparateFunctionsOfBitOfRegister = !"0".contentEquals( specRegValStr );
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_BIT_NUMBERS_INVERSED()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_BIT_NUMBERS_INVERSED(PE_SPEC_BIT_NUMBERS_INVERSED)") ) {
						BitNumbersInversed = "1".contentEquals( specRegValStr );
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_MCU_INIT_REGISTER_MAP_TYPE(PE_SPEC_MCU_INIT_REGISTER_MAP_TYPE)") ) {
						McuInitRegisterMapIndex = (byte) SysUtilsReplacement.strToInt( specRegValStr.toString() );
// The parsed int is narrowed to a byte before the assertion checks that it is at most 1.
DelphiSystem.Assert(McuInitRegisterMapIndex <= 1, "TCpu.initCPUmodel, McuInitRegisterMapIndex <= 1");
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_NOT_BITS_GROUP_TO_BITS_IN_IO_MAP()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_NOT_BITS_GROUP_TO_BITS_IN_IO_MAP(PE_SPEC_NOT_BITS_GROUP_TO_BITS_IN_IO_MAP)") ) {
						DontBitsGroupToBitsForIOMap = "1".equals( specRegValStr );
					}
					else
					if( Utils_Text.beginsWith_CaseInsens(specRegNameFuncStr, "PE_SPEC_MANUAL_VERSION(") ) {
						// The version is taken from the role part, not from the register value.
						manualVersion = special.getRole();
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_MCU_INIT_SHOWS_MODIFIED_REGS(PE_SPEC_MCU_INIT_SHOWS_MODIFIED_REGS)")
					|| specRegNameFuncStr.equals("PE_SPEC_SHOW_ADDITIONALLY_MODIFIED_REGS(PE_SPEC_SHOW_ADDITIONALLY_MODIFIED_REGS)")
					|| specRegNameFuncStr.equals("PE_SPEC_SHOW_ADDITIONALLY_MODIFIED_REGS()") ) {
						if("1".equals( specRegValStr )) {
							showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.EDITABLE;
						}
						else
						if("128".equals( specRegValStr )) {
							showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.READONLY;
						}
						else
						if("0".equals( specRegValStr )) {
							showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.DO_NOT_SHOW;
						}
						else {
							// An unrecognised value is reported as error 1312 and falls back to
							// DO_NOT_SHOW.
							ErrorAdapter.enqueueError(1312, getNodeNameWithType(), "Invalid value of " + specRegNameFuncStr + ": " + specRegValStr);
							showAdditionallyModifiedRegs = CpuComponents.TShowAdditionallyModifiedRegs.DO_NOT_SHOW;
						}
					}
					else
					if( Utils_Text.beginsWith_CaseInsens(specRegNameFuncStr, "PE_SPEC_INTOSC_")) {
						// PE_SPEC_INTOSC_ registry se zde ignoruji
					}
					else
					if( specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_REGISTERSPRG()")
					|| specRegNameFuncStr.equalsIgnoreCase("PE_SPEC_REGISTERSPRG(PE_SPEC_REGISTERSPRG)") ) {
						RegistersPrgGenRevAfter = SysUtilsReplacement.strToInt( specRegValStr.toString() );
					}
					else
					if( Utils_Text.beginsWith_CaseInsens(specRegNameFuncStr, "PE_SPEC_") || Utils_Text.beginsWith_CaseInsens(specRegNameFuncStr, "(PE_SPEC_") )
						Utils_Console.logConsoleError_Internal("Unsupported PE_SPEC_ register used in 'Global Priority' device: " + specRegNameFuncStr);
				}
			} finally {
				// Runs on both the normal and the exception path, so the list is always released
				// once it has been obtained.
				StrList.Destroy();
			}//end of try-finally
		} else {
			Utils_Console.logConsoleError_Internal("\"Global Priority\" device not found in the CPU" + getNodeNameWithType());
		}
		// jestli podporuje
		if( PrioritySupported)
			PriorityLess = true;

		// Re-initialising the model marks the bean defines as not updated.
		FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
	}

	//----------------------------------------------------------------------------
	@Deprecated //Use the version of this method without the create_prph_model parameter
	public boolean do_initCPUmodel(final boolean create_prph_model, final @NonNull StringBuffer Error_StrBuffer) {
		// create_prph_model is ignored; the call delegates to the single-argument overload.
		return do_initCPUmodel(Error_StrBuffer);
	}

}
