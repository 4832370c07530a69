/*
 * Decides whether a per-processor variant of a peripheral initialization component fits a given
 * CPU and peripheral, and picks such a variant from a collection. The validity check rejects
 * unsupported components, unsupported variants and processor-family mismatches, then consults the
 * CPU database's list of peripherals for the component. The finder runs that check over the
 * candidates, trying names suffixed with the CPU family first, and can fall back to a default
 * choice. It reports through foundUniquely whether the pick was determined. The public wrappers
 * map the peripheral to the CPU's default name and use the wildcard "*" when the name or the CPU
 * is missing.
 */
package com.lorridor.core.components;

import com.lorridor.core.ComponentVariants;
import com.lorridor.core.cpu.CDB;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.db.CpuDBInformation;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.Collection;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PBOOLEAN;

public class CompVariants {
	/**
	 * Guard for initializeModule; it is set before any dependency is initialized, so a cycle that
	 * calls back into initializeModule returns at once.
	 */
	static boolean CompVariants_loaded = false;

	/**
	 * Wildcard peripheral name; it stands in when no peripheral or CPU is given, and it turns off
	 * filtering of the CPU database's peripheral list, so any non-empty list counts as support.
	 */
	@NonNull
	public static final String MATCH_ALL_PERIPHERALS = "*";
	
	/**
	 * Checks run from the cheapest rejection to the database lookup. A missing or unsupported CPU
	 * reference accepts every variant that passed the component, variant and family checks.
	 */
	public static boolean isItValidPrphInitCompVariantStr(@Nullable IComponentReference cpuCompRef, @NonNull String processorFamily, @NonNull String peripheralName, @NonNull IComponentReference initComponentRef, @NonNull String variant) {		
		assert(Utils_Text.endsWith(initComponentRef.getName(), "_" + variant, false));
		
		DelphiSystem.Assert(peripheralName.length() != 0, "CompVariants.isItValidPrphCompVariantStr: Prph <> \"\"");

		// marked unsupported so definitely it will fail (even for * peripheral)
		if (initComponentRef.isUnsupported()) {
			return false;
		}
		
		if (!ComponentVariants.isItSupportedPrphInitCompVariant(variant)) {
			return false;
		}
		
		// A variant naming a supported processor family must equal processorFamily, ignoring case,
		// e.g. variant "FamA" with family "FamB" gives false; an empty processorFamily skips this
		// check.
		if (Config.isProcessorFamilySupported(variant)) {
			if (processorFamily.length() != 0) {
				if (!processorFamily.equalsIgnoreCase(variant)) {
					return false;
				}
			}
		}
		
		if (cpuCompRef == null || cpuCompRef.isUnsupported()) {
			return true;
		}

		// supportedPrphs is set to null when the named peripheral is not listed, so the test below
		// treats "not listed" and "empty list" alike.
		Collection<String> supportedPrphs = null;
		CpuDBInformation cdb = CpuDBInformation.getCpuDBInformation(cpuCompRef);
		if (cdb != null) {
			supportedPrphs = cdb.getSupportedPeripherals(initComponentRef);
			if (supportedPrphs != null) {
				if (!peripheralName.equals(MATCH_ALL_PERIPHERALS)) {
					if (!supportedPrphs.contains(peripheralName)) {
						supportedPrphs = null;
					}
				}
			}
		}
		
		if (supportedPrphs != null && supportedPrphs.size() > 0) {
			return true;
		}
		
		// Reached only without database support; a variant that differs from the CPU family is
		// then rejected outright.
		if (!processorFamily.equalsIgnoreCase(variant)) {			
			return false;
		}
		
		if (cdb == null || MATCH_ALL_PERIPHERALS.equals(peripheralName)) {
			return false;
		}

		// Retries with the wildcard, which succeeds if the database lists any peripheral for this
		// component; recursion is one level deep, since the wildcard call returns false at the
		// check above.
		return isItValidPrphInitCompVariantStr(cpuCompRef, processorFamily, MATCH_ALL_PERIPHERALS, initComponentRef, variant);		
	}

	
	/**
	 * Empty names become "*". With a CPU, the name goes through getDefaultName, keeping the given
	 * name when that returns empty, and the CPU's reference and family are passed on; without one,
	 * only the component and variant flags can reject.
	 */
	public static boolean isItValidPrphInitCompVariant(@Nullable TCpu Cpu, @NonNull String Prph, @NonNull IComponentReference compRef, @NonNull String Variant) {
		if (Prph.length() == 0) {
			return isItValidPrphInitCompVariant(Cpu, MATCH_ALL_PERIPHERALS, compRef, Variant);
		}

		if (Cpu != null) {
			String DefaultPrph = Cpu.getDefaultName(Prph);		
			if (DefaultPrph.length() == 0) {
				DefaultPrph = Prph;
			}
			
			return isItValidPrphInitCompVariantStr(Cpu.getComponentReference(), Cpu.getFamily(), DefaultPrph, compRef, Variant);
		}
		return isItValidPrphInitCompVariantStr(null, "", MATCH_ALL_PERIPHERALS, compRef, Variant);
	}
		
	/**
	 * foundUniquely is an out-parameter, cleared first and set true only when a candidate passes
	 * the per-peripheral check or is the only one.
	 */
	@Nullable
	private static IComponentReference findPrphInitCompVariantStr(@Nullable IComponentReference cpuCompRef, String CpuFamily, String Prph, @NonNull String baseCompName, @NonNull Collection<IComponentReference> compVariants, boolean UseDefault, SYSTEM_PBOOLEAN foundUniquely) {		
		DelphiSystem.Assert(Prph.length() != 0, "CompVariants.findPrphInitCompVariantStr: Prph <> \"\"");

		foundUniquely.val = false;
		
		int compVariantsCount = compVariants.size();
		
		if (compVariantsCount == 0) {
			return null; 
		}
		
		// Without a usable CPU there is no per-variant check: the first element is returned if
		// UseDefault is set or it is the only one, and foundUniquely stays false even then.
		if (cpuCompRef == null || cpuCompRef.isUnsupported()) {
			if (UseDefault || compVariantsCount == 1) { 
				return CollectionsUtils.first(compVariants);
			}
			return null;
		}
		
		DelphiSystem.Assert(CpuFamily.length() != 0, "CompVariants.findPrphInitCompVariantStr: CpuFamily <> \"\"");
		

		// First pass: candidates whose name ends with the separator plus the CPU family, each
		// checked with the family as its variant.
		for (IComponentReference compRef : compVariants) {
			if (Utils_Text.endsWith(compRef.getName(), ComponentVariants.COMPONENT_VARIANT_SEPARATOR_STR + CpuFamily, false)) {
				if (isItValidPrphInitCompVariantStr(cpuCompRef, CpuFamily, Prph, compRef, CpuFamily)) {
					foundUniquely.val = true;
					return compRef;
				}
			}
		}		

		// Second pass: the other candidates, each checked with the variant part taken from its own
		// name.
		for (IComponentReference compRef : compVariants) {
			if (!Utils_Text.endsWith(compRef.getName(), ComponentVariants.COMPONENT_VARIANT_SEPARATOR_STR + CpuFamily, false)) {
				if (isItValidPrphInitCompVariantStr(cpuCompRef, CpuFamily, Prph, compRef, ComponentVariants.getVariantFromComponentTypeName(compRef.getName()))) {
					foundUniquely.val = true;
					return compRef;
				}					
			}
		}

		if (!UseDefault) {
			return null;
		}
					
		if (compVariantsCount > 0) {
			// Default fallback: the choice is unique only for a single candidate; a supported
			// family-suffixed candidate is preferred, else the first element, supported or not.
			foundUniquely.val = (compVariantsCount == 1); 
			for (IComponentReference compRef : compVariants) {
				if (Utils_Text.endsWith(compRef.getName(), ComponentVariants.COMPONENT_VARIANT_SEPARATOR_STR + CpuFamily, false)) {
					if (!compRef.isUnsupported()) {
						return compRef;
					}
				}
			}	
									
			return CollectionsUtils.first(compVariants);
		}
		

		
		return null; 		
	}	
	
	/**
	 * Unlike isItValidPrphInitCompVariant, "*" is not passed through getDefaultName here; without
	 * a CPU, a null reference is passed, so the no-CPU branch decides.
	 */
	@Nullable
	public static IComponentReference findPrphInitCompVariant(@Nullable TCpu cpu, @NonNull String prphName, @NonNull String baseCompName, @NonNull Collection<IComponentReference> compVariants, boolean UseDefault, SYSTEM_PBOOLEAN foundUniquely) {
		if (prphName.isEmpty()) {
			return findPrphInitCompVariant(cpu, MATCH_ALL_PERIPHERALS, baseCompName, compVariants, UseDefault, foundUniquely);
		}

		if (cpu != null) {
			String selPrph = MATCH_ALL_PERIPHERALS.equals(prphName) ? prphName : cpu.getDefaultName(prphName);
			if (selPrph.isEmpty()) {
				selPrph = prphName;
			}
			
			return findPrphInitCompVariantStr(cpu.getComponentReference(), cpu.getFamily(), selPrph, baseCompName, compVariants, UseDefault, foundUniquely);
		}
		return findPrphInitCompVariantStr(null, "", MATCH_ALL_PERIPHERALS, baseCompName, compVariants, UseDefault, foundUniquely);
	}


	///
	/// Module Setup
	///	

	@Deprecated
	public static void main(String[] _args) {
	    initializeModule();
	}

	
	/**
	 * Runs once: SYSTEM first, then the used modules in the order listed.
	 */
	public static void initializeModule() {
		if (CompVariants_loaded) {
			return;
		}
		CompVariants_loaded = true;
		
		// check system initialization
		SYSTEM.initializeModule();

		
		// initialize every unit used in this unit main block - initialization order based on Pascal code
		
		Classes.initializeModule();
		Utils_StrList.initializeModule();
		TPE_Sts.initializeModule();
		Config.initializeModule();
		CpuComponents.initializeModule();
		SysUtils.initializeModule();
		Utils_StorageTxt.initializeModule();
		Utils_XML_Cnv.initializeModule();
		Utils_System.initializeModule();  
		CDB.initializeModule();
		Idea2Text.initializeModule();
		Beans.initializeModule();
	}	
}
