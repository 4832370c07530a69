/*
 * Loads component ".bean" files, reads their licence entries and locates their driver sources.
 * loadComponentFile builds the bean path, opens it through the package filter, either from a
 * cached XML header or as text storage, and checks the declared name against the requested one. It
 * also follows include redirections and reports the source component through an out buffer. The
 * loadBeanLicences overloads turn licence entries from a storage or an option list into
 * de-duplicated "*=", "4FAM_" and "4CPU_" key=value strings. getComponentSrcDriverRelFileName
 * searches fixed driver locations in order.
 */
package com.lorridor.core.components;

import com.lorridor.core.PEApi;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.repositories.ComponentReferenceFactory;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStoredPositionFromStringsStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.List;

import mhc.runtime.pas.SYSTEM;

import org.jdom.Document;
import org.jdom.Element;

public class CompntUtils {

	/**
	 * Ordered identifiers; the helpers below navigate and compare by declaration order.
	 */
	public enum TPE_Xsd_Id {
		xsdNONE,
		xsdBEAN,
		xsdBEAN_LIST_ITEM,
		xsdBEAN_ITEM_TYPES,
		xsdBEAN_CONSTANTS,
		xsdBEAN_CODE_TYPES,
		xsdBEAN_TEMPLATE,
		xsdBEAN_INTERFACE,
		xsdPE_PROJECT_SNAPSHOT,
		xsdPE_PROJECT;

		/**
		 * next on the last constant and prev on the first throw ArrayIndexOutOfBoundsException,
		 * since the index leaves the values() range.
		 */
		public TPE_Xsd_Id next() {
		    return TPE_Xsd_Id.values()[ordinal() + 1];
		}
		
		public TPE_Xsd_Id prev() {
		    return TPE_Xsd_Id.values()[ordinal() - 1];
		} 
		
		public static TPE_Xsd_Id first() {
		    return TPE_Xsd_Id.values()[0];
		}
		
		public static TPE_Xsd_Id last() {
		    return TPE_Xsd_Id.values()[TPE_Xsd_Id.values().length - 1];
		}

        /**
         * Only ordinals are compared, and the argument may be any enum:
         * xsdBEAN.isLssThan(xsdPE_PROJECT) is true because 1 < 9.
         */
        public boolean isLssThan(Enum<?> X) {
            return(ordinal() < X.ordinal());
        }
        
        public boolean isLeqThan(Enum<?> X) {
            return(ordinal() <= X.ordinal());
        }

        public boolean isGtrThan(Enum<?> X) {
            return(ordinal() > X.ordinal());
        }

        public boolean isGeqThan(Enum<?> X) {
            return(ordinal() >= X.ordinal());
        }

	}	

	/**
	 * Guard for initializeModule, set before the dependencies are initialized.
	 */
	static boolean BeanUtils_loaded = false;
	
	
	/**
	 * Forwards to the overload below, taking the package filter from peSts, or null when peSts is
	 * null.
	 */
	@Nullable
	@Deprecated
	public static TAbstractStorage loadComponentFile(@Nullable TPE_Sts peSts, String CompRelPath, StringBuffer CompName, StringBuffer CompCopiedFromComp, boolean LoadHeaderOnly, boolean ReportCompNameInvalidCase) {	
		return loadComponentFile (CompRelPath, CompName, CompCopiedFromComp, LoadHeaderOnly, ReportCompNameInvalidCase, peSts == null ? null : peSts.getPackageFilter());		
	}
	
	/**
	 * refCompName is only read; refCompCopiedFromComp is filled as an out value. Returns null when
	 * the file is absent, the header says NoBean, a full load finds another name, or a file cannot
	 * be opened.
	 */
	@Nullable
	public static TAbstractStorage loadComponentFile(String compRelPath, StringBuffer refCompName, StringBuffer refCompCopiedFromComp, boolean loadHeaderOnly, boolean reportCompNameInvalidCase, @NonNull IPackageFilter packageFilter) {
		TAbstractStorage Result = null;		
		String RelPath; 
		StringBuffer SysDir = new StringBuffer();

		String LineStr = "";
		boolean Valid = false;
		
		// e.g. compRelPath "CPUs\" and name "Foo" give "CPUs\Foo\Foo.bean".
		RelPath = compRelPath + refCompName.toString() + "\\" + refCompName + "." + "bean"; 

		// Cleared first, so the caller sees it empty unless a header-only name redirect or an
		// include fills it.
		refCompCopiedFromComp.setLength(0);
		
		boolean File_Exists = Idea2Text.sysfile_Exists_GetDir(RelPath, SysDir, packageFilter);
		if (!File_Exists) {
			return Result;
		}
		
		
		try {
			if (loadHeaderOnly) {
				assert(false);
				
				// Components under "CPUs\" are looked up as processor references, all others as
				// non-processor references.
				Document documentCached = PEApi.getPEApplicationNonNull().loadBeanHeaderDocumentCached(compRelPath.contentEquals("CPUs\\") ? 
						ComponentReferenceFactory.convertCompTypeToProcessorReference(refCompName.toString()) :
						ComponentReferenceFactory.convertCompTypeToNonProcessorReference(refCompName.toString()), compRelPath.contentEquals("CPUs\\"));
				
				if (documentCached != null) {
					Result = new TXMLDOC_Storage(documentCached);
	
					if (documentCached.getRootElement() != null) {
						Element options = documentCached.getRootElement().getChild("Options");					
						// An Options/NoBean element marks the cached header as not a bean, so
						// nothing is returned.
						if (options != null && options.getChild("NoBean") != null) {
							return null;
						}
					}				
				}
			}
			
			// Text loading is used for full loads, and for header loads when the cache gave no
			// document.
			if (Result == null) {
				Result = Utils_StorageTxt.createStorageFromInputStream(Idea2Text.openSysInputStream(RelPath, packageFilter));
			}
			
			if (Result == null) {
				return Result;
			}
		} catch (final ExceptionDelphi Ex) {
				Result = null;
				throw Ex;
		}
			
		String Sect;
		
		boolean IncludeBean = false;
		
		// Sect starts as the first section name; for Bean files it becomes the declared name from
		// IncludeBean or Header.
		Sect = Result.loadSection();
		
		if ("Bean".contentEquals(Sect) || (loadHeaderOnly && "BeanCache".equals(Sect))) {				
			// An IncludeBean section redirects to another bean: its name comes from ThisBeanName,
			// and the target path is built like the main one from the IncludeBean value.
			Valid = Result.loadCorrectSection("IncludeBean");
			if (Valid) {	
				Sect = Result.loadString("ThisBeanName", "");
				LineStr = Result.loadString("IncludeBean", "");
				RelPath = compRelPath + LineStr + "\\" + LineStr + ".bean";					
				IncludeBean = true;	
			} else {
				Valid = Result.loadCorrectSection("Header");
				if (Valid) {	
					Sect = Result.loadString("Name", "");
				}
			}							
		}
			
					
		// The name is compared ignoring case. A full load discards the storage on mismatch; a
		// header load keeps it, reports the declared name in refCompCopiedFromComp and goes on as
		// if it matched.
		if (!Sect.toString().equalsIgnoreCase(refCompName.toString())) {
			if (!loadHeaderOnly) {
				SysUtils.DestroyNotNil(Result);
				
				Result = null;
				return null;
			}
			refCompCopiedFromComp.setLength(0);
			refCompCopiedFromComp.append(Sect);
			Sect = refCompName.toString();
		}

		// After the check above the names can differ only in case, e.g. file "adc" declaring
		// "ADC".
		if (!refCompName.toString().contentEquals(Sect) && reportCompNameInvalidCase) {
			Utils_Console.logConsoleError_CDE("Invalid component name, check case-sensitivity, file name '" + refCompName + "' does not match name specified in the '.bean' file: " + Sect);
		}
				
		// Text storages may instead give "#include <path>" as their first non-comment line; the
		// rest of that line from position 10 is taken as a path relative to compRelPath.
		if (Result instanceof TStringsStorage) {				
			((TStringsStorage)Result).skipComments();
			
			// A position past the last line means nothing follows, which is treated as an empty
			// line.
			if (((TStoredPositionFromStringsStorage)((TStringsStorage)Result).getCurrentPosition()).L < ((TStringsStorage)Result).getData().count()) {
				LineStr = ((TStringsStorage)Result).getData().get(((TStoredPositionFromStringsStorage)((TStringsStorage)Result).getCurrentPosition()).L);		
			} else {
				LineStr = "";
			}
			
			if (Utils_Text.beginsWith_CaseInsens(LineStr.trim(), "#include" + " ")){	
				RelPath = compRelPath + SYSTEM.Copy(LineStr, 10, 1024);
				IncludeBean = true;
			}
		}
		
		// The current storage is destroyed and replaced by the included file.
		// refCompCopiedFromComp gets that file's first section name, or its Header Name when it is
		// a Bean file, so the caller learns the source component.
		if(IncludeBean) {
			SysUtils.DestroyNotNil(Result);		
			Result = null;
	
			Result = Utils_StorageTxt.createStorageFromInputStream(Idea2Text.openSysInputStream(RelPath, packageFilter));
	
			if(Result == null) {
				return Result;
			}
			
			refCompCopiedFromComp.setLength(0);
			refCompCopiedFromComp.append(Result.loadSection());
				
			if("Bean".contentEquals(refCompCopiedFromComp) && Result.loadCorrectSection("Header")) {				
				refCompCopiedFromComp.setLength(0);
				refCompCopiedFromComp.append(Result.loadString("Name", ""));
			}
		}
		
		return Result;
	}
	
	/**
	 * Adds only strings not already in the list, compared exactly through indexOf, so repeated
	 * entries appear once.
	 */
	private static void loadBeanLicences_addLicence(String Licence, TStringList Licences) {	 
		if (Licences.indexOf(Licence) < 0) {
			Licences.add(Licence);
		}
	}
	
	/**
	 * Reads from the storage's current position. A plain Licence entry is stored as "*=<licence>";
	 * target-specific entries follow in the loop.
	 */
	public static void loadBeanLicences(TAbstractStorage Strg, TStringList Licences) {
		StringBuffer Lic = new StringBuffer();
		StringBuffer LicFam = new StringBuffer();
		StringBuffer LicCpu = new StringBuffer();
		String NameStr = "";
		int PP = 0;
				
		Lic.setLength(0); 		

		Lic.append(Strg.loadCorrectString("Licence", ""));
			
		if (Lic.length() != 0 ) {
			loadBeanLicences_addLicence("*=" + Lic.toString(), Licences);
		}
	
		// per-family and per-CPU licence entries
		while(true) {
			// Text storages carry the target in the key name. The loop reads the current name
			// again on each pass, so it relies on loadCorrectString moving on; it stops at the
			// first name not starting "Licence4", or at an empty suffix.
			if (Strg instanceof TStringsStorage) {
				NameStr = Strg.getCurrentName();

				if (!NameStr.toString().startsWith("Licence4")) {
					break; // while
				}

				if (NameStr.startsWith("Licence4Cpu")) {
					LicCpu.setLength(0);
					// "Licence4Cpu" has 11 characters, so the copy from 12 keeps the suffix:
					// "Licence4CpuMK20" gives "4CPU_MK20=<licence>".
					LicCpu.append(SYSTEM.Copy(NameStr, 12, NameStr.length() ));
					if (LicCpu.length () == 0) {
						break; // while
					}
						
					Lic.setLength(0); 			
					Lic.append(Strg.loadCorrectString("Licence4Cpu" + LicCpu.toString(), ""));
					if (Lic.length() != 0) {
						loadBeanLicences_addLicence("4CPU_" + LicCpu.toString() + "=" + Lic.toString(), Licences);
					}
				} else {
						LicFam.setLength(0);
						// Every other "Licence4" name is a family after the 8-character prefix:
						// "Licence4HCS08" gives "4FAM_HCS08=<licence>".
						LicFam.append(SYSTEM.Copy(NameStr, 9, NameStr.length() )); 
						if (LicFam.length() == 0) {
							break; // while
						}
												
						Lic.setLength(0);
						Lic.append(Strg.loadCorrectString("Licence4" + LicFam.toString(), "")); 
						if (Lic.length() != 0) {
							loadBeanLicences_addLicence("4FAM_" + LicFam.toString() + "=" + Lic.toString(), Licences);
						}						
				}				
			} else {			
				// Other storages use fixed names whose value is "<target>:<licence>", split at the
				// first colon. A missing colon or one at the start is logged and skipped, an empty
				// licence is ignored, and any other name ends the loop.
				if (Strg.isCorrectName("Licence4Family")) {		
					LicFam.setLength(0);
					LicFam.append(Strg.loadString("Licence4Family", ""));
					
					// e.g. "HCS08:LIC1" gives PP 5, family "HCS08", licence "LIC1", so
					// "4FAM_HCS08=LIC1" is added.
					PP = LicFam.indexOf(":");
					if (PP > 0) {								
						Lic.setLength(0);
						Lic.append(LicFam.substring(PP + 1, LicFam.length()));
						LicFam.delete(PP, LicFam.length()); // trim
						if (Lic.length() != 0) {
							loadBeanLicences_addLicence("4FAM_" + LicFam.toString() + "=" + Lic.toString(), Licences);			
						}
					} else {
						Utils_Console.logConsole_CDE("Invalid format of Licence4Family: '" + LicFam + "'");			
					}
				} else if (Strg.isCorrectName("Licence4Cpu")) {		
					LicCpu.setLength(0);
					LicCpu.append(Strg.loadString("Licence4Cpu", ""));
			
					PP = LicCpu.indexOf(":");
					if (PP > 0) {								
						Lic.setLength(0);
						Lic.append(LicCpu.substring(PP + 1, LicCpu.length()));
						LicCpu.delete(PP, LicCpu.length()); // trim
						if (Lic.length() != 0) {
							loadBeanLicences_addLicence("4CPU_" +LicCpu.toString() + "="+Lic.toString(), Licences);
						}				
					} else {
						Utils_Console.logConsole_CDE("Invalid format of Licence4Cpu: '" + LicCpu + "'");
					}
				} else {
					break; // while
				}
			}
		}
	}

	/**
	 * Builds the same entries from option values of the form "<target>:<licence>"; OptionName
	 * picks 4FAM_ or 4CPU_, and other names add nothing. A null list returns at once; null or
	 * empty values are skipped.
	 */
	public static void loadBeanLicences(String OptionName, List<String> OptionValues, TStringList Licences) {
		StringBuffer Lic = new StringBuffer();
		StringBuffer LicFamCpu = new StringBuffer();		
		int PP = 0; 
		
		if (OptionValues == null) {
			return;			
		}

		for (String it : OptionValues) {  

			if (it == null || it.isEmpty()) {
				continue;
			}

			LicFamCpu.setLength(0);
			LicFamCpu.append(it);
			// Split at the first colon, e.g. "MK20:LIC2" under "Licence4Cpu" gives
			// "4CPU_MK20=LIC2".
			PP = LicFamCpu.indexOf(":");
			Lic.setLength(0);
			Lic.append(LicFamCpu.substring(PP + 1, LicFamCpu.length()));
			LicFamCpu.delete(PP, LicFamCpu.length());

			if (Lic.length() != 0) {
				if (OptionName.equals("Licence4Family")) {
					loadBeanLicences_addLicence("4FAM_" + LicFamCpu.toString() + "=" + Lic.toString(), Licences);			
				} else if (OptionName.equals("Licence4Cpu")) {
					loadBeanLicences_addLicence("4CPU_" +LicFamCpu.toString() + "="+Lic.toString(), Licences);
				}						
			}
		} 
	}
	
	/**
	 * Tries the component's own Drivers folder, then shared Drivers\<type>.src,
	 * Drivers\PEx_<family>.src and Drivers\<family>.src; it returns "" when none exists and
	 * evenIfNotExists is false.
	 */
	@NonNull
	public static String getComponentSrcDriverRelFileName(@NonNull IPackageFilter packageFilter, @NonNull String componentsSubDir, @NonNull String componentType, @NonNull String cpuFamily, boolean includeComponentSubDir, boolean evenIfNotExists) {		
		// includeComponentSubDir matters only for the component's own folder; when false, the path
		// is relative to that folder, e.g. "Drivers\ADC.src".
		if (Idea2Text.sysfileExists(componentsSubDir + componentType + "\\" + "Drivers\\" + componentType + ".src", packageFilter)) {
			if (includeComponentSubDir) {
				return componentsSubDir + componentType + "\\" + "Drivers\\" + componentType + ".src";
			} else {
				return "Drivers\\" + componentType + ".src";	
			}
		} else if (Idea2Text.sysfileExists("Drivers\\" + componentType + ".src", packageFilter)) {
			return "Drivers\\" + componentType + ".src";
		} else if (cpuFamily.length() != 0 && Idea2Text.sysfileExists("Drivers\\" + "PEx_" + cpuFamily + ".src", packageFilter)) {
			return "Drivers\\" + "PEx_" + cpuFamily + ".src";			
		} else if (cpuFamily.length() != 0 && Idea2Text.sysfileExists("Drivers\\" + cpuFamily + ".src", packageFilter)) {
			return "Drivers\\" + cpuFamily + ".src";
		} else if (evenIfNotExists) {
			if (includeComponentSubDir) {
				return componentsSubDir + componentType + "\\" + "Drivers\\" + componentType + ".src";
			} else {
				return "Drivers\\" + componentType + ".src";	
			}		
		}
				
		return "";	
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
		if (BeanUtils_loaded) {
			return;
		}
		BeanUtils_loaded = true;
		
		// check system initialization
		SYSTEM.initializeModule();
		        
		// initialize every unit used in this unit main block - initialization order based on Pascal code
		
        Classes.initializeModule();
        SysUtils.initializeModule();
        Utils_StrList.initializeModule(); 
        Utils_StorageTxt.initializeModule();
        Utils_Text.initializeModule();
        TPE_Sts.initializeModule();
        Config.initializeModule();
        Idea2Text.initializeModule();
        Utils_Console.initializeModule();
	}	
}
