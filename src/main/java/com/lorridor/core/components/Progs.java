/*
 * Maps a stored program-type string to a new program object, and runs the one-time module setup
 * for the modules this code relies on. loadProgram reads the "ProgType" entry from storage and
 * hands it to createProgram, which picks the concrete class. The new object then restores its own
 * state from the same storage. initializeModule is guarded by the static Progs_loaded flag, so
 * calling it again has no effect.
 */
package com.lorridor.core.components;

import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class Progs {
	/**
	 * Entry point whose only job is to run initializeModule.
	 */
	@Deprecated
	public static void main(final String[] _args) { initializeModule();  }
	static boolean Progs_loaded = false;
	
	/**
	 * These strings are the ProgType values that createProgram accepts. "text" is only an input
	 * alias: programs created from it are tagged "user".
	 */
	@NonNull
	final public static String MAIN_PROGRAM_TYPE = "main";
	@NonNull
	final public static String EVENT_PROGRAM_TYPE = "event";
	@NonNull
	final public static String OLD_USER_PROGRAM_TYPE = "text";
	@NonNull
	final public static String USER_PROGRAM_TYPE = "user";
	@NonNull
	final public static String HEADER_PROGRAM_TYPE = "header";
	@NonNull
	final public static String GENERATED_PROGRAM_TYPE = "generated";
	@NonNull
	final public static String EXTERNAL_PROGRAM_TYPE = "external";
	@NonNull
	final public static String BEAN_MODULE_TYPE = "bean_module";
	
	/**
	 * "main" and "event" must match exactly, case included, because they are compared with
	 * contentEquals. The other types are matched ignoring case, so "USER" gives a TUserProgram but
	 * "MAIN" falls through to the error branch. A null ProgType throws a NullPointerException on
	 * the first comparison.
	 */
	public static TProgram createProgram(final String ProgType,final TPE_Sts PE_Sts) {
		if (MAIN_PROGRAM_TYPE.contentEquals(ProgType)) {
			return new TMainProgram(MAIN_PROGRAM_TYPE,PE_Sts);
		} else if (EVENT_PROGRAM_TYPE.contentEquals(ProgType)) {
			return new TEventProgram(EVENT_PROGRAM_TYPE,PE_Sts);
		} else if (ProgType.equalsIgnoreCase(USER_PROGRAM_TYPE) || ProgType.equalsIgnoreCase(OLD_USER_PROGRAM_TYPE)) {
			return new TUserProgram(USER_PROGRAM_TYPE,PE_Sts);
		} else if (ProgType.equalsIgnoreCase(HEADER_PROGRAM_TYPE)) {
			return new THeaderProgram(HEADER_PROGRAM_TYPE,PE_Sts);
		} else if (ProgType.equalsIgnoreCase(GENERATED_PROGRAM_TYPE)) {
			return new TGeneratedProgram(GENERATED_PROGRAM_TYPE,PE_Sts);
		} else if (ProgType.equalsIgnoreCase(EXTERNAL_PROGRAM_TYPE)) {
			return new TExternalProgram(EXTERNAL_PROGRAM_TYPE,PE_Sts);
		} else if (ProgType.equalsIgnoreCase(BEAN_MODULE_TYPE)) {
			// Bean modules reuse TGeneratedProgram but keep their own type tag, BEAN_MODULE_TYPE.
			return new TGeneratedProgram(BEAN_MODULE_TYPE,PE_Sts); 
		} else {
			// Any other string ends here. With assertions enabled this raises an AssertionError;
			// otherwise the Delphi-style exception is thrown.
			assert(false); throw ExceptionDelphi.Create("Unknown program type");
		}
	}
	
	public static TProgram loadProgram(TAbstractStorage Strg,TPE_Sts PE_Sts) {
		TProgram Result = null;
		// A missing entry defaults to "", which no type matches, so createProgram throws instead
		// of returning null.
		final String ProgType = Strg.loadString("ProgType","");
		Result = createProgram(ProgType,PE_Sts);
		if (Result!=null) {
			Result.loadState(Strg,0);
		}
		return Result;
	}
	
	static public void initializeModule() {
		// The flag is set before any dependency is initialized, so a call that re-enters this
		// method during the chain below returns at once. The modules are then initialized in the
		// order listed.
		if (Progs_loaded) return; Progs_loaded = true;
		SYSTEM.initializeModule();
		SysUtils.initializeModule();
		Classes.initializeModule();
		Utils.initializeModule();
		Utils_Convert.initializeModule();
		Utils_StrList.initializeModule();
		Utils_Text.initializeModule();
		Utils_Files.initializeModule();
		Utils_StorageTxt.initializeModule();
		Idea2Text.initializeModule();
		Names.initializeModule();
		Config.initializeModule();
		Cnfgrtns.initializeModule();
		Cmpnts.initializeModule();
		CompntUtils.initializeModule();
		Insp.initializeModule();
		InspItms.initializeModule();
		ComponentItems.initializeModule();
		Messgs.initializeModule();
		Utils_System.initializeModule();
		PEtypes.initializeModule();
		TPE_Sts.initializeModule();
		Project.initializeModule();
		ErrorAdapter.initializeModule();
	}
	
}
