/*
 * Builds XML requests for message boxes and check lists, passes each to the project's
 * handleShowMessage, and parses the reply XML into results. It also generates a default McuInit
 * module. Each dialog call writes a section into a write-mode TXMLDOC_Storage, sends its text,
 * destroys it, then reads the reply with a fresh read-mode storage. The project on PE_Sts must be
 * a TProjectWithPEAPI, since both dialog methods cast to it.
 */
package com.lorridor.core.pe;

import com.lorridor.core.components.Beans;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.project.ProjExt;
import com.lorridor.core.project.Project;
import com.lorridor.core.project.TProjectWithPEAPI;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;


public class EclipseUIintfc {

	static boolean EclipseUIintfc_loaded = false;
	
	/**
	 * Message type codes written as MessageType; ecl_zprava_WithCheckBox maps each InfoWin type
	 * flag to one of them.
	 */
	public static final int tmINFORMATION = 0;
	public static final int tmCONFIRMATION = 1;
	public static final int tmQUESTION = 2;
	public static final int tmWARNING = 3;
	public static final int tmERROR = 4;
	public static final int tmINTERNAL_ERROR = 5;
	
	/**
	 * Button flags summed into MessageButtons; each is a distinct power of two, so a sum
	 * identifies its parts, and ubDEFBUT_2 is added only for the NO_YES orderings.
	 */
	public static final int ubOK = 1;
	public static final int ubCANCEL = 2;
	public static final int ubYES = 4;
	public static final int ubNO = 8;
	public static final int ubYEStoALL = 16;
	public static final int ubNOtoALL = 32;
	public static final int ubIGNORE = 64;
	public static final int ubDEFBUT_2 = 4096;

	/**
	 * Bit tested in ecl_checkList's Opt; when set, the request carries CannotCancel=true.
	 */
	public static final int chloCANNOT_CANCEL = 1;

	
	/**
	 * HelpPage is ignored; the call delegates to the overload without it.
	 */
	@Deprecated
	public static Utils_System.ModalResult ecl_zprava_WithCheckBox(TPE_Sts PE_Sts, InfoWin.TZpravaFlag msgType, InfoWin.TZpravaFlag msgButtons, 
     String Text, String CheckBoxText, SYSTEM_PBOOLEAN CheckBoxValue,
     StringBuffer HelpPage) {
		return ecl_zprava_WithCheckBox(PE_Sts, msgType, msgButtons, Text, CheckBoxText, CheckBoxValue);
	}
	
	/**
	 * Returns the chosen button as a ModalResult. CheckBoxValue is in/out: it is sent only with a
	 * non-empty CheckBoxText and is overwritten from the reply. A reply without a Result section
	 * yields CANCEL.
	 */
	public static Utils_System.ModalResult ecl_zprava_WithCheckBox(TPE_Sts PE_Sts, InfoWin.TZpravaFlag msgType, InfoWin.TZpravaFlag msgButtons, 
	     String Text, String CheckBoxText, SYSTEM_PBOOLEAN CheckBoxValue
) {
		Utils_System.ModalResult Result = Utils_System.ModalResult.CANCEL;
		String Res = "";
		int MessageType = 0;
		int MessageButtons = 0;
		TXMLDOC_Storage Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER);
		
		Strg.saveSection("ShowMessage", false);
		switch (msgType) {
			case zprTYPE_INFORMATION:
				MessageType = tmINFORMATION;
				break;
			case zprTYPE_CONFIRMATION:
				MessageType = tmCONFIRMATION;
				break;
			case zprTYPE_QUESTION:
				MessageType = tmQUESTION;
				break;
			case zprTYPE_WARNING:
				MessageType = tmWARNING;
				break;
			case zprTYPE_ERROR:
				MessageType = tmERROR;
				break;
			case zprTYPE_INTERNAL_ERROR:
				MessageType = tmINTERNAL_ERROR;
				break;
			// Unknown types fail the assertion; the internal-error code is set for the path that
			// continues past it.
			default:
				DelphiSystem.Assert(false, "Unsupported msgType");
				MessageType = tmINTERNAL_ERROR;
				break;
			}
		Strg.saveInteger("MessageType", MessageType);
		
		switch (msgButtons) {
			case zprBUT_OK:
				MessageButtons = EclipseUIintfc.ubOK;
				break;
			case zprBUT_CANCEL:
				MessageButtons = EclipseUIintfc.ubCANCEL;
				break;
			case zprBUT_YES_NO:
		        MessageButtons = EclipseUIintfc.ubYES + EclipseUIintfc.ubNO;
				break;
			case zprBUT_YES_NO_CANCEL:
		        MessageButtons = EclipseUIintfc.ubYES + EclipseUIintfc.ubNO + EclipseUIintfc.ubCANCEL;
				break;
			case zprBUT_NO_YES:
		        // Example: this case gives 4096 + 4 + 8 = 4108, and NO_YES_CANCEL below adds 2 for
		        // 4110; YES_NO gives 12.
		        MessageButtons = EclipseUIintfc.ubDEFBUT_2 + EclipseUIintfc.ubYES + EclipseUIintfc.ubNO;
				break;
			case zprBUT_NO_YES_CANCEL:
				MessageButtons = EclipseUIintfc.ubDEFBUT_2 + EclipseUIintfc.ubYES + EclipseUIintfc.ubNO + EclipseUIintfc.ubCANCEL;
				break;
			default:
				DelphiSystem.Assert(false, "Unsupported msgButtons");
				MessageButtons = EclipseUIintfc.ubCANCEL;
				break;
			}
		Strg.saveInteger("MessageButtons", MessageButtons);
		
		Strg.saveString("Text",Text);
		// ecl_zprava passes an empty text here, so its requests carry no checkbox fields.
		if (CheckBoxText.length() != 0) {
			Strg.saveString("CheckBoxText", CheckBoxText);
			Strg.saveBoolean("CheckBoxValue", CheckBoxValue.val);
			}

		Strg.saveSectionEnd("", "ShowMessage", false);
		// The project returns the reply as an XML string, parsed below by a fresh read-mode
		// storage.
		Res = ((TProjectWithPEAPI) PE_Sts.Project).handleShowMessage(new StringBuffer().append(Strg.getData().getTextStr()));
		Strg.Destroy();
		Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmREAD);
		Strg.setData(Res);
		if (Strg.loadCorrectSection("Result")) {
			// dialog result codes returned by the UI
			switch (Strg.loadInt32("Value", 0)) {
				// Value 0 or 2 maps to CANCEL, 1 to OK, 6 to YES, 7 to NO, 8 to ALL, 9 to
				// NO_TO_ALL, 10 to YES_TO_ALL; a missing Value reads as 0, giving CANCEL.
				case 0:
				case 2:
			        Result = Utils_System.ModalResult.CANCEL;
					break;
				case 1:
			        Result = Utils_System.ModalResult.OK;
					break;
				case 6:
			        Result = Utils_System.ModalResult.YES;
					break;
				case 7:
			        Result = Utils_System.ModalResult.NO;
					break;
				case 8:
			        Result = Utils_System.ModalResult.ALL;
					break;
				case 9:
			        Result = Utils_System.ModalResult.NO_TO_ALL;
					break;
				case 10:
			        Result = Utils_System.ModalResult.YES_TO_ALL;
					break;
				// Any other code fails the assertion and is treated as CANCEL.
				default:
					DelphiSystem.Assert(false);
			        Result = Utils_System.ModalResult.CANCEL;
					break;
				}
			// The current flag is the default, so it is kept if the reply omits CheckBoxValue.
			CheckBoxValue.val = Strg.loadBoolean("CheckBoxValue", CheckBoxValue.val);
			}
		else {
			Result = Utils_System.ModalResult.CANCEL;
			}
		Strg.Destroy();
		return Result;
	}

	public static Utils_System.ModalResult ecl_zprava(TPE_Sts PE_Sts, InfoWin.TZpravaFlag MsgType, InfoWin.TZpravaFlag msgButtons, 
      String MsgText) {
		// The throwaway flag's returned value is discarded.
		return ecl_zprava_WithCheckBox(PE_Sts, MsgType, msgButtons, MsgText, "", new SYSTEM_PBOOLEAN(false));
	}
	
	/**
	 * Returns true only when the reply Value is 1. Checked is in/out: its lines are sent and then
	 * reloaded from the reply; Items and Hints are only written into the request. ExtraCmdCaption
	 * is always sent empty.
	 */
	public static boolean ecl_checkList(TPE_Sts PE_Sts, String Title , String Header, TStringList Items, 
            TStringList Checked, TStringList Hints, int Opt, boolean AllowOnlyOne) {
		boolean Result = false;
		String Res = "";
		TXMLDOC_Storage Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER);

		Strg.saveSection("ShowCheckList", false);
		Strg.saveString("Title", Title);
		Strg.saveString("Header", Header);
		Strg.saveText("Items", Items);
		Strg.saveText("Checked", Checked);
		Strg.saveText("Hints", Hints);
		Strg.saveString("ExtraCmdCaption", "");
		Strg.saveBoolean("AllowOnlyOne", AllowOnlyOne);
		// Only the chloCANNOT_CANCEL bit of Opt is examined; CannotCancel is omitted, not written
		// false, when it is clear.
		if ((EclipseUIintfc.chloCANNOT_CANCEL & Opt) != 0)
			Strg.saveBoolean("CannotCancel", true);

		Strg.saveSectionEnd("", "ShowCheckList", false);
		Res = ((TProjectWithPEAPI) PE_Sts.Project).handleShowMessage(new StringBuffer().append(Strg.getData().getTextStr()));
		Strg.Destroy();
		Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmREAD);
		Strg.setData(Res);
		// Whether or not Result is found, Value defaults to 0, so a reply lacking it gives false.
		Strg.loadCorrectSection("Result");
		int ResVal = Strg.loadInt32("Value", 0);
		// Checked is reloaded before the value is tested, whatever that value is.
		Strg.loadText("Checked", Checked);
		Result = ResVal == 1;		

		Strg.Destroy();
		return Result;
		}
		
	/**
	 * Converts Drivers\_McuInit_Default.src with the drv extension, saves the interface and,
	 * unless the file type is gftABS_ASM_INCLUDE, the implementation under the generated event
	 * directory, then records the saved name and marks the target CPU generated. Requires TgtCpu,
	 * Project and a non-empty project directory.
	 */
	public static void genDefaultMcuInitModule(TPE_Sts PE_Sts) {
        String ModuleName = "";
        String SaveAsFileName = "";
        String WasDrvExt = "";
        TMacroProcParam MPP = null;
		
		assert(PE_Sts.TgtCpu != null);

		DelphiSystem.Assert(PE_Sts.Project != null, "genDefaultMcuInitModule: (PE_Sts^.Project <> nil)");
		DelphiSystem.Assert(!PE_Sts.getProjectDirectory().isEmpty(), "genDefaultMcuInitModule: PE_Sts^.ProjectDirectory <> ''");
		PE_Sts.Project.autoSelLanguageCompiler();
		PE_Sts.Project.updateGlobalDefines(false);
		// MPP's Intrfc and Implment lists receive the converted output; this method creates them
		// and frees them in finally.
		MPP = new TMacroProcParam(PE_Sts.TgtCpu, PEtypes.TExecutingScriptType.estDRV, null);
		MPP.Implment = new TStringList();
		MPP.Intrfc = new TStringList();
		// DriverExtension is a shared buffer on PE_Sts.MP, so its text is saved here and restored
		// in finally even when conversion or saving throws.
		WasDrvExt = String.valueOf(PE_Sts.MP.DriverExtension);
		try {
			PE_Sts.MP.DriverExtension.setLength(0);
			PE_Sts.MP.DriverExtension.append("drv");
			MPP.relSysFileName = "Drivers\\_McuInit_Default.src";
			PE_Sts.MP.convertSrc(MPP);
			// An empty configured name falls back to McuInit, giving e.g. McuInit plus the header
			// extension for the interface file.
			ModuleName = String.valueOf(PE_Sts.McuInitOptions.GenModuleName);
			if (ModuleName.length() == 0)
				ModuleName = "McuInit";

			// The Gen directory buffers on PE_Sts are overwritten in place; the event directory is
			// the relative event directory expanded against the project directory, and it is
			// created before any file is written.
			PE_Sts.GenProjectDirectory.setLength(0);
			PE_Sts.GenProjectDirectory.append(PE_Sts.getProjectDirectory());
			PE_Sts.GenRelDestEvntDirectory.setLength(0);
			PE_Sts.GenRelDestEvntDirectory.append(PE_Sts.RelDestEvntDirectory);
			PE_Sts.GenDestEvntDirectory.setLength(0);
			PE_Sts.GenDestEvntDirectory.append(Utils_Files.expandRelDir(PE_Sts.GenProjectDirectory.toString(), PE_Sts.GenRelDestEvntDirectory.toString(), false));

			SysUtilsReplacement.forceDirectories(PE_Sts.GenDestEvntDirectory.toString());
			// For gftABS_ASM_INCLUDE only the interface is saved and the recorded name is the
			// header file; otherwise the implementation goes to a code-extension file of the same
			// base name, and that name is recorded.
			if (PE_Sts.McuInitOptions.GenFileType == PEtypes.TMcuInitOpt_GenFileType.gftABS_ASM_INCLUDE)
				SaveAsFileName = new StringBuilder(String.valueOf(PE_Sts.GenDestEvntDirectory))
				  .append(ModuleName)
				  .append(".")
				  .append(Config.getDestExt(PE_Sts, PEtypes.TExtType.extHEADER)).toString();
			else {
				SaveAsFileName = PE_Sts.GenDestEvntDirectory + ModuleName + "."
				   + Config.getDestExt(PE_Sts, PEtypes.TExtType.extCODE);
				Idea2Text.saveToFile(PE_Sts, MPP.Implment, SaveAsFileName);
				}

			// The interface is saved with the header extension in both branches.
			Idea2Text.saveToFile(PE_Sts, MPP.Intrfc, new StringBuffer().append(PE_Sts.GenDestEvntDirectory).append(ModuleName).append('.').append(Config.getDestExt(PE_Sts, PEtypes.TExtType.extHEADER)).toString());
			PE_Sts.McuInitOptions.GenFileName.setLength(0);
			PE_Sts.McuInitOptions.GenFileName.append(SaveAsFileName);
			PE_Sts.TgtCpu.setGenerated(true);
			}
		finally {
			PE_Sts.MP.DriverExtension.setLength(0);
			PE_Sts.MP.DriverExtension.append(WasDrvExt);
			// Output lists are destroyed and their fields nulled before MPP.Destroy runs.
			SysUtils.DestroyNotNil(MPP.Implment);
			MPP.Implment = null;
			SysUtils.DestroyNotNil(MPP.Intrfc);
			MPP.Intrfc = null;
			MPP.Destroy();
			}
		}
	

	@Deprecated
	public static void main(String[] _args) {
		initializeModule();
	}
	
	public static void initializeModule() {
		// The flag is set before the chain, so a re-entrant call during it returns at once.
		if (EclipseUIintfc_loaded) return;
		EclipseUIintfc_loaded = true;
		

		SYSTEM.initializeModule();
		Classes.initializeModule();
		TPE_Sts.initializeModule();
		InfoWin.initializeModule();
		Utils_System.initializeModule();
		SysUtils.initializeModule();
		Utils_Files.initializeModule();
		Config.initializeModule();
		Idea2Text.initializeModule();
		Utils_StorageTxt.initializeModule();
		
		PEtypes.initializeModule();
		Beans.initializeModule();
		CpuComponents.initializeModule();
		Project.initializeModule();
		ProjExt.initializeModule();
		Macros.initializeModule();
	}
}
