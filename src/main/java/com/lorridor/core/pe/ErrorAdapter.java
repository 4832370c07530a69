/*
 * Queues errors that name no adapter in a lock-guarded global list and holds per-type message
 * prefixes. enqueueError, or enqueueErrorToAdapter with null, appends a copy of the type, owner
 * and text to EnqueuedErrorsList, creating it lazily; with an adapter the error goes straight to
 * addOwnerError. Finalization destroys queued objects and resets the list to null.
 */
package com.lorridor.core.pe;

import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class ErrorAdapter {
	
	static boolean ErrorAdapter_loaded = false;
	

	public final static @NonNull String TimingSettingsErrorDeviceName = "Timing settings";
	
	/**
	 * Indexed by TErrorType ordinal and filled in initializeModule; informational entries get an
	 * empty prefix, and both error kinds share one.
	 */
	public static @Deprecated String[] ERROR_TYPE_PREFIX = new String[6];

	/**
	 * Created lazily under the ErrorAdapter class lock; null means nothing is queued.
	 */
	public static TObjectList EnqueuedErrorsList = null;

	
	/**
	 * The mask keeps the low 16 bits; both flags sit just above it, so they combine with an id
	 * without overlapping.
	 */
	static final int NTE_EID_MASK = 0xFFFF;
	static final int NTE_EID_USED = 0x00020000;
	static final int NTE_EID_GENER = 0x00010000;
	
	
	public static void enqueueError(int ETypes , String OwnerName, String ErrorStr) {
		enqueueErrorToAdapter(null, ETypes, OwnerName, ErrorStr);
	}
	
	public static void enqueueErrorToAdapter(TErrorAdapter ErrorAdapter, int ETypes , String OwnerName, String ErrorStr) {
		TEnqueuedErrorObj ErrorObj = null;
		
		if (ErrorAdapter!=null)
			ErrorAdapter.addOwnerError(ETypes, OwnerName, ErrorStr);
		else
			synchronized (ErrorAdapter.class) {
				// Creation and add both happen under the lock, so concurrent enqueues cannot build
				// two lists.
				if (EnqueuedErrorsList == null)
					EnqueuedErrorsList = TObjectList.create();
				ErrorObj = new TEnqueuedErrorObj();
				ErrorObj.ETypes = ETypes;
				ErrorObj.OwnerName.setLength(0);
				ErrorObj.OwnerName.append(OwnerName);
				ErrorObj.ErrorStr.setLength(0);
				ErrorObj.ErrorStr.append(ErrorStr);
				EnqueuedErrorsList.add(ErrorObj);
				}
	}
	
	static void freeEnqueuedErrorsList() {
		synchronized (ErrorAdapter.class) {
			if (EnqueuedErrorsList != null) {
				// Each queued object is destroyed, last to first, before the list itself.
				for (int Ind = EnqueuedErrorsList.count() - 1 ; Ind>=0 ; Ind--)
					((TEnqueuedErrorObj) EnqueuedErrorsList.get(Ind)).Destroy();
				SysUtils.DestroyNotNil(EnqueuedErrorsList);
				EnqueuedErrorsList = null;
			}
		}
	}
	
	public static void ErrorAdapter_initialization() {
	}

	public static void ErrorAdapter_finalization() {
		freeEnqueuedErrorsList();
	}

	public static void initializeModule() {
		// The flag is set before the dependency chain, so the nested self-call below returns at
		// once.
		if (ErrorAdapter_loaded) return;
		ErrorAdapter_loaded = true;
		
		EnqueuedErrorsList = null;
		SYSTEM.InitArray(ERROR_TYPE_PREFIX);
		SYSTEM.initializeModule();
		Classes.initializeModule();
		PEtypes.initializeModule();
		TPE_Sts.initializeModule();
		Cnfgrtns.initializeModule();
		Utils_Console.initializeModule();
		Utils_Text.initializeModule();
		Utils_System.initializeModule();
		Cmpnts.initializeModule();
		Beans.initializeModule();
		Idea2Text.initializeModule();
		SysUtils.initializeModule();
		Utils_Mem.initializeModule();
		Utils_XML_Cnv.initializeModule();
		initializeModule();
		ERROR_TYPE_PREFIX[PEtypes.TErrorType.errERROR.ordinal()] = "ERROR: ";
		ERROR_TYPE_PREFIX[PEtypes.TErrorType.errSMALLERROR.ordinal()] = "ERROR: ";
		ERROR_TYPE_PREFIX[PEtypes.TErrorType.errWARN.ordinal()] = "Warning: ";
		ERROR_TYPE_PREFIX[PEtypes.TErrorType.errHINT.ordinal()] = "Hint: ";
		ERROR_TYPE_PREFIX[PEtypes.TErrorType.errINFORMATION.ordinal()] = "";
		ERROR_TYPE_PREFIX[PEtypes.TErrorType.errINTERNAL.ordinal()] = "FAILURE: ";
	}

}
