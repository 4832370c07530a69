/*
 * Declares the project event kinds as an enum with neighbour and ordinal-comparison helpers, and a
 * one-time initializer that starts, in a fixed order, the runtime, shared and core modules that
 * this module relies on. A static flag set before any of those calls makes every later or nested
 * call to the initializer return at once.
 */
package com.lorridor.core.project;

import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.application.PE_API_definition;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.Progs;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.license.PELicenseManager;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.registersview.PrphInspUtils;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

public class ProjExt {
public enum TPEAPIProjectEvent {
prjevntCHANGED,

prjevntQUERY_CLOSING,

prjevntCLOSING,

prjevntSAVED,

prjevntQUERY_GENERATE,

prjevntGENERATION_FAILED,

prjevntSUCCESSFULY_GENERATED,

prjevntACTIVATED,

prjevntQUERY_RELOAD,

prjevntRELOADED,

prjevntOBJECT_ADDED,

prjevntOBJECT_DELETED,

prjevntSHOW_MESSAGE,

prjevntTS2_RGI_CHECK_COMPLETED_OK,

prjevntTS2_RGI_CHECK_COMPLETED_FAIL;

/**
 * Steps one ordinal forward, so calling it on the last constant indexes past the array and throws,
 * just as prev() does on the first.
 */
public TPEAPIProjectEvent next() { return values()[ordinal()+1]; }

public TPEAPIProjectEvent prev() { return values()[ordinal()-1]; }

public static TPEAPIProjectEvent first() { return values()[0]; }

public static TPEAPIProjectEvent last() { return values()[values().length-1]; }

/**
 * Compares ordinals only, so X may belong to any enum: prjevntSAVED (ordinal 3) is not less than
 * an enum constant whose ordinal is 1. The other three comparisons follow the same rule.
 */
public boolean isLssThan(Enum<?> X) {
if (ordinal() < X.ordinal()) return true;
return false;
}
public boolean isLeqThan(Enum<?> X) {
if (ordinal() <= X.ordinal()) return true;
return false;
}
public boolean isGtrThan(Enum<?> X) {
if (ordinal() > X.ordinal()) return true;
return false;
}
public boolean isGeqThan(Enum<?> X) {
if (ordinal() >= X.ordinal()) return true;
return false;
}
}
		/** Emulator of initialization section */
	static boolean ProjExt_loaded = false;
	
	/** Emulator of Pascal main procedure */
	@Deprecated
	public static void main(String[] _args) { initializeModule(); }
	
	public static void initializeModule() {
	  // Only the first call does any work; later calls return here.
	  if (ProjExt_loaded) return;
	  // The flag is set before the dependency calls, so a module that calls back into this
	  // initializer while starting returns at once instead of looping.
	  ProjExt_loaded = true;
	  // The basic runtime modules are started before the shared utilities and the core modules.
	  SYSTEM.initializeModule();
	  Classes.initializeModule();
	  Utils_System.initializeModule();
	  SysUtils.initializeModule();
	  Utils_StrList.initializeModule();
	  Utils_Mem.initializeModule();
	  Utils_StorageTxt.initializeModule();
	  Utils_XML_Cnv.initializeModule();
	  Beans.initializeModule();
	  Utils_Text.initializeModule();
	  Utils_Files.initializeModule();
	  Utils.initializeModule();
	  Config.initializeModule();
	  PEtypes.initializeModule();
	  TPE_Sts.initializeModule();
	  ErrorAdapter.initializeModule();
	  Insp.initializeModule();
	  PE_API_constants.initializeModule();
	  Cnfgrtns.initializeModule();
	  Project.initializeModule();
	  PE_API_definition.initializeModule();
	  PELicenseManager.initializeModule();
	  Idea2Text.initializeModule();
	  Progs.initializeModule();
	  CpuComponents.initializeModule();
	  Macros.initializeModule();
	  PrphInspUtils.initializeModule();
	  EclipseUIintfc.initializeModule();
	  Cmpnts.initializeModule();
	}
}
