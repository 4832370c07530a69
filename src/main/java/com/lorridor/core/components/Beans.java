/*
 * Gathers shared pieces used around components: three small enums with ordinal-based navigation
 * and comparison helpers, lookups that map an inspector item to its owning component or to a
 * signal device matching its symbol, name handling for unsupported components, and constants for
 * error-array indexes and tags. initializeModule brings up the modules this code depends on in a
 * fixed order, only once because of the Beans_loaded guard, and then fills the two-entry license
 * password type table. The single-argument getCompFromItem takes its status object from the item
 * and delegates to the two-argument form.
 */
package com.lorridor.core.components;

import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.compiler.AHWT;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.cpu.CDB;
import com.lorridor.core.cpu.CpuCnct;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpuOtherConnections;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.CpuItems;
import com.lorridor.core.inspector.items.HwEx_Items;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.InhrItms;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.Tmg_Items;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.project.ProjExt;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.IdeaTypes;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import mhc.runtime.pas.SYSTEM;

public class Beans
{
	// declarations : types, constants, variables etc...
	static boolean	Beans_loaded = false;

	/**
	 * Three ordered states; the comparisons below use declaration order, so bpdNOT_UPDATED <
	 * bpdUPDATING < bpdUPDATED.
	 */
	public enum TBeanPrgDefinesUpdated
	{
		bpdNOT_UPDATED,
		bpdUPDATING,
		bpdUPDATED;

		public TBeanPrgDefinesUpdated next()
		{
			// next() on the last constant, and prev() on the first, index outside values() and
			// throw ArrayIndexOutOfBoundsException, so callers must check against first() and
			// last(); the same holds for the other two enums.
			return TBeanPrgDefinesUpdated.values()[ordinal() + 1];
		}

		public TBeanPrgDefinesUpdated prev()
		{
			return TBeanPrgDefinesUpdated.values()[ordinal() - 1];
		}

		public static TBeanPrgDefinesUpdated first()
		{
			return TBeanPrgDefinesUpdated.values()[0];
		}

		public static TBeanPrgDefinesUpdated last()
		{
			return TBeanPrgDefinesUpdated.values()[TBeanPrgDefinesUpdated.values().length - 1];
		}

		public boolean isLssThan(Enum<?> X)
		{
			// Compares ordinals only, so X may belong to any enum; e.g.
			// bpdUPDATING.isLssThan(bpdUPDATED) is true because 1 < 2.
			if (ordinal() < X.ordinal())
				return true;
			else
				return false;
		}

		public boolean isLeqThan(Enum<?> X)
		{
			if (ordinal() <= X.ordinal())
				return true;
			else
				return false;
		}

		public boolean isGtrThan(Enum<?> X)
		{
			if (ordinal() > X.ordinal())
				return true;
			else
				return false;
		}

		public boolean isGeqThan(Enum<?> X)
		{
			if (ordinal() >= X.ordinal())
				return true;
			else
				return false;
		}
	};

	/**
	 * Has the same ordinal-based helpers; chg_VALID is lowest, so isGtrThan(chg_VALID) is true for
	 * either of the other two states.
	 */
	public enum TChgInvalidated
	{
		chg_VALID,
		chg_INVALIDATED,
		chg_RUN_FROM_BEAN_CHCK;

		public TChgInvalidated next()
		{
			return TChgInvalidated.values()[ordinal() + 1];
		}

		public TChgInvalidated prev()
		{
			return TChgInvalidated.values()[ordinal() - 1];
		}

		public static TChgInvalidated first()
		{
			return TChgInvalidated.values()[0];
		}

		public static TChgInvalidated last()
		{
			return TChgInvalidated.values()[TChgInvalidated.values().length - 1];
		}

		public boolean isLssThan(Enum<?> X)
		{
			if (ordinal() < X.ordinal())
				return true;
			else
				return false;
		}

		public boolean isLeqThan(Enum<?> X)
		{
			if (ordinal() <= X.ordinal())
				return true;
			else
				return false;
		}

		public boolean isGtrThan(Enum<?> X)
		{
			if (ordinal() > X.ordinal())
				return true;
			else
				return false;
		}

		public boolean isGeqThan(Enum<?> X)
		{
			if (ordinal() >= X.ordinal())
				return true;
			else
				return false;
		}
	};
	// ------------------------------------------------------------------------------

	public enum TFilterAllocPinItems
	{
		/**
		 * filter_NONE has ordinal 0, so first() returns it and every other constant compares
		 * greater.
		 */
		filter_NONE,
		filter_SHARED_ITEMS,
		filter_SHARED_PINS;

		public TFilterAllocPinItems next()
		{
			return TFilterAllocPinItems.values()[ordinal() + 1];
		}

		public TFilterAllocPinItems prev()
		{
			return TFilterAllocPinItems.values()[ordinal() - 1];
		}

		public static TFilterAllocPinItems first()
		{
			return TFilterAllocPinItems.values()[0];
		}

		public static TFilterAllocPinItems last()
		{
			return TFilterAllocPinItems.values()[TFilterAllocPinItems.values().length - 1];
		}

		public boolean isLssThan(Enum<?> X)
		{
			if (ordinal() < X.ordinal())
				return true;
			else
				return false;
		}

		public boolean isLeqThan(Enum<?> X)
		{
			if (ordinal() <= X.ordinal())
				return true;
			else
				return false;
		}

		public boolean isGtrThan(Enum<?> X)
		{
			if (ordinal() > X.ordinal())
				return true;
			else
				return false;
		}

		public boolean isGeqThan(Enum<?> X)
		{
			if (ordinal() >= X.ordinal())
				return true;
			else
				return false;
		}
	};

	public static TCompnt getBeanFromItem(
		final @Nullable TInspItem Itm
	)
	{
		// A null item yields null instead of throwing; otherwise the item's owning component is
		// returned.
		if (Itm != null)
			return Itm.getOwnerComponent();
		return null;
	}

	// ************** get the bean when the bean connected item is selected
	public static TCompPred getCompFromItem(
		final TInspItem Itm,
		final TPE_Sts PE_STS
	)
	{
		// -------------------------------------------------------------------------------
		TCompPred Result = getBeanFromItem(Itm);
		// Falls back to the device search only when no owning component was found and a signal
		// device list is available.
		if (Result == null && Itm != null && PE_STS != null && PE_STS.signalDeviceList != null)
		{
			// --------------   try to get a device connection instead of the cpu bean
			String itmSymbol = Itm.getSymbol();

			// The first device whose findBySymbol matches the item's symbol wins, and later
			// devices are not checked; if none matches, null is returned.
			for (TCpuOtherConnections signalDevice : PE_STS.signalDeviceList)
			{
				if (signalDevice.findBySymbol(itmSymbol) != null)
				{
					Result = signalDevice;
					return Result;
				}
			}
		}
		return Result;
	}

	public static TCompPred getCompFromItem(final TInspItem Itm)
	{
		// The status comes from the item itself; a null item passes null for both arguments, which
		// returns null.
		TPE_Sts PE_STS = Itm == null ? null : Itm.getPE_Sts();
		return getCompFromItem(Itm, PE_STS);
	}

	@Deprecated
	public static String getBeanQuickHelpFile(
		final TPE_Sts PE_Sts,
		final String SubDir,
		final String CompType,
		final String Template,
		final String DefaultDescr,
		final String PageType
	)
	{
		// Always returns an empty string and ignores every argument.
		return "";
	}

	@NonNull
	static String createBean_getCompNameForUnsupported(
		final @NonNull String CompName
	)
	{
		// Strips the marker prefix, so "@ Unsupported Component @X" yields "X", as in
		// TUnsupportedCpu; SYSTEM.Copy takes a 1-based start position.
		if (CompName.startsWith("@ Unsupported Component @"))
			return SYSTEM.Copy(CompName, "@ Unsupported Component @".length() + 1, CompName.length());

		// A name without the prefix is returned unchanged.
		return CompName;
	}

	@Deprecated
	public static void main(String[] _args)
	{
		// Only runs the module initialization.
		initializeModule();
	}

	@NonNull
	public static final String COMP_TYPE_TAG_BEAN = "Bean";
	@NonNull
	public static final String ITM_VALUE_NOT_REQUIRED_BEAN_DSBL = "$=DSBL=$";

	/**
	 * Indexes 0 to 3 cover properties, methods, events and CPU build options;
	 * COMP_LIST_ERR_ARR_MAX is the highest index, not a count, so an array that covers every index
	 * needs MAX + 1 = 4 slots.
	 */
	public static final int COMP_LIST_ERR_ARR_PROPERTIES = 0;
	public static final int COMP_LIST_ERR_ARR_METHODS = 1;
	public static final int COMP_LIST_ERR_ARR_EVENTS = 2;
	public static final int COMP_LIST_ERR_ARR_CPU_BUILD_OPTIONS = 3;
	public static final int COMP_LIST_ERR_ARR_MAX = 3;

	/**
	 * Has two slots, filled only by initializeModule; until it runs, both entries are null.
	 */
	static PEtypes.TLicencePswrdType[] LICENSE_PASSWORD_TYPE = new PEtypes.TLicencePswrdType[2];

	public static void initializeModule()
	{
		if (Beans_loaded)
			return;
		// The flag is set before any dependency is initialized, so a module that calls back into
		// Beans.initializeModule during this sequence returns at once instead of recursing, and
		// every later call does nothing.
		Beans_loaded = true;
		SYSTEM.initializeModule();
		AHWT.initializeModule();
		Classes.initializeModule();
		Utils.initializeModule();
		Utils_Text.initializeModule();
		Utils_StorageTxt.initializeModule();
		Utils_StrList.initializeModule();
		Utils_Console.initializeModule();
		Insp.initializeModule();
		InspItms.initializeModule();
		ComponentItems.initializeModule();
		PEtypes.initializeModule();
		TPE_Sts.initializeModule();
		Macros.initializeModule();
		// definitions for module dependencies
		Cnfgrtns.initializeModule();
		Cmpnts.initializeModule();
		CompClsReg.initializeModule();
		IdeaTypes.initializeModule();
		Utils_System.initializeModule();
		Project.initializeModule();
		CpuComponents.initializeModule();

		ErrorAdapter.initializeModule();
		CpuCnct.initializeModule();
		CpuItems.initializeModule();
		Hw_Items.initializeModule();
		HwEx_Items.initializeModule();
		Tmg_Items.initializeModule();
		InhrItms.initializeModule();
		Devices.initializeModule();
		PE_Compiler.initializeModule();

	    SysUtils.initializeModule();
	    Utils_Files.initializeModule();
	    Utils_Mem.initializeModule();
	    Utils_Convert.initializeModule();
	    Messgs.initializeModule();
	    CompntUtils.initializeModule();
	    PE_API_constants.initializeModule();
	    CDB.initializeModule();
	    Config.initializeModule();
	    Idea2Text.initializeModule();
	    CompVariants.initializeModule();
	    ProjExt.initializeModule();

		// -------------------------------------------------------
		LICENSE_PASSWORD_TYPE[0] = PEtypes.TLicencePswrdType.lptALLOCATE;
		LICENSE_PASSWORD_TYPE[1] = PEtypes.TLicencePswrdType.lptMAXCOUNT;
	}
}
