/*
 * Holds licensing string constants and a guarded one-time initializer. The first call to
 * initializeModule sets the loaded flag and then initializes the runtime and core modules in a
 * fixed order, and every later call returns at once.
 */
package com.lorridor.core.license;

import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.shared.InfoWin;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class PELicenseManager {

	/**
	 * Stays true after the first initializeModule call; nothing shown here resets it.
	 */
	static boolean PELicenceManager_loaded = false;
	
	@NonNull
	public static final String MAX_BEANS_IDSTR = "MaxBeans";
	
	@NonNull
	public static final String COMPONENT_STORE_NAME = "Component Store";
	
	@Deprecated
	@NonNull
	public static final String COMPONENT_STORE_MSG = Utils_Text.CRLF + Utils_Text.CRLF + "You can purchase Embedded Components or other features in Embedded " + COMPONENT_STORE_NAME + " individually." + Utils_Text.CRLF + "Click on the " + COMPONENT_STORE_NAME + " button to visit the Embedded " + COMPONENT_STORE_NAME + " pages.";
	
	static @NonNull final String REQUIRED_EDITION_LICENSE_VERSION = "10.0";

  static @NonNull final String ECLIPSE_BASIC_EDITION = "BasicEditionMCU";
  static @NonNull final String ECLIPSE_STANDARD_EDITION = "StandardEditionMCU";
  static @NonNull final String ECLIPSE_PROFESSIONAL_EDITION = "ProfessionalEditionMCU";

	@Deprecated
	public static void main(String[] args) {
		initializeModule();
	}		
   
	public static void initializeModule() {
		if (PELicenceManager_loaded) return;
		// The flag is set before the dependent modules are initialized, so a dependency that calls
		// back into this method during its own setup returns early instead of recursing.
		PELicenceManager_loaded = true;
		SYSTEM.initializeModule();
		
		Utils_System.initializeModule();
    Classes.initializeModule();
    SysUtils.initializeModule();
    PEtypes.initializeModule();
    Utils_Text.initializeModule();
    Utils_Files.initializeModule();
    InfoWin.initializeModule();
    Utils.initializeModule();
    Config.initializeModule();
	}
	
}
