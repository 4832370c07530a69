/*
 * Keeps the generator's shared configuration in static fields and fills it from several sources.
 * initSysDir and Config_initialization set up the directories, and loadPE_Config reads the
 * configuration files into options, languages, CPU presence flags and rename maps. loadPrjOptions,
 * savePrjOptions and their Gen counterparts copy per-project settings between a TAbstractStorage
 * and a TPE_Sts, and checkIdent and the number formatters read that status's compiler description.
 * Processor database summaries are cached on disk and as soft references in memory, and the
 * deprecated component and processor lists are built lazily by Eclipse jobs. initializeModule must
 * run first because it creates the mutex objects those jobs lock on.
 */
package com.lorridor.core.pe;


import com.lorridor.configuration.PEConfiguration;
import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.ComponentVariants;
import com.lorridor.core.db.IProcessorDBInfo;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.repositories.IComponentRepository;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.core.runtime.jobs.Job;
import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.utils.files.UtilsFile;
import java.math.BigInteger;
import mhc.runtime.pas.SYSTEM;
import com.lorridor.core.defs.Types;
import com.lorridor.core.macrolanguage.SynchronizedFileGenerated;
import com.lorridor.runtime.system.SysUtils;
import java.util.EnumSet;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import com.lorridor.configuration.PEProduct;
import com.lorridor.configuration.PEProductConfiguration;
import com.lorridor.core.IPExProjectExtender;
import com.lorridor.core.compiler.PE_Compiler;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.project.TProjectWithPEAPI;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Mem;
import java.util.Collection;
import com.lorridor.core.PEApi;
import com.lorridor.core.components.CompClsReg;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.cpumodel.TSpecial;
import com.lorridor.core.db.IProcessorDBPeripheralInfo;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.lang.StringPool;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import com.lorridor.core.application.PE_API_PEApplication;
import com.lorridor.core.components.CompntUtils;
import com.lorridor.core.utils.LegacyUtils;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.system.TObject;
import mhc.runtime.pas.SYSTEM_PPOINTER;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import com.lorridor.utils.runtime.JobsHelper;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import com.lorridor.core.db.SupportedDerivatives;
import com.lorridor.packages.IPackageAPI2;
import com.lorridor.pefiles.IPEFile;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import java.io.File;
import com.lorridor.core.repositories.IComponentRepositoryCenter;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.components.CompVariants;
import com.lorridor.core.cpu.CpuComponents;
import com.lorridor.core.cpumodel.Devices;
import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.core.project.Project;
import com.lorridor.core.shared.IdeaTypes;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.system.Utils_System;

    /**
     * Every member is static, so all callers share one copy of each field; values written by
     * initSysDir, loadPE_Config or Config_initialization are what every later call reads, and the
     * list fields are built and replaced only while their matching mutex object is held.
     */
    public class Config {

    /**
     * Set by initializeModule on its first call; every later call sees true and returns at once,
     * which also stops a nested call made while the dependent modules are still initializing.
     */
    static boolean Config_loaded = false;
    @NonNull
    public static StringBuffer ProductVersionNumber = new StringBuffer("?.??");
    /**
     * Filled by openPE_Config from the ProductInfo item, with a leading space added when the text
     * does not start with one, so getProductVersionSuffixLong can append it straight after the
     * version number.
     */
    public static StringBuffer ProductSpecificVersionForInfoName = new StringBuffer();
    /**
     * Filled from the PE_VersionInfo item of the main configuration file and given the same
     * leading space as ProductSpecificVersionForInfoName when its first character is not a space.
     */
    public static StringBuffer PE_SpecificVersionForInfoName = new StringBuffer();
    @Deprecated public static String PE_IDE_Version = "";
    /**
     * Read from UserDataPathSubDir in the main configuration file. An empty value is reported and
     * replaced by a fallback name that depends on the debug mode, and a value ending in a
     * backslash is reported as an error.
     */
    public static StringBuffer UserDataPathSubDir = new StringBuffer();
    public static boolean ProjectAutoTesting = false;
    /**
     * cfg_makeGlobalDefines writes the same number as a literal into PEversionDecimal, and
     * openPE_Config passes it as a literal to Utils.getHexW to get the newest configuration file
     * version it accepts.
     */
    public static final int PE_VersionNumber = 1313;
    @NonNull public static final String PRODUCT_NAME           = "Processor Expert";
    @NonNull public static final String PROJECT_HEADER_STR     = "Processor Expert Version ";
    @NonNull public static final String SPECIFIC_VERSION_INFO = "version";
    @NonNull private static final String GENERATED_SYNCHRONIZED_STATIC_FILE_SECTION = "SynchronizedStaticFile";
    @NonNull
    public static final String AUTHOR_PROCESSOR_EXPERT = "Processor Expert";
    @NonNull
    public static final String IDE_TYPE		=	"Eclipse IDE/Service";
    @NonNull public static final String BEAN_NAME_ITEM_SYMBOL = "DeviceName";
    @NonNull public static final String CpuTemplateExt		= "cpu";
    @NonNull public static final String DevTemplateExt		= "dev";
    @NonNull public static final String DRIVER_SRC_EXT	= "src";
    @NonNull public static final String DEBUG_FILE_EXT	= "dbg";
    @NonNull public static final String TEXT_DOC_EXT	= "txt";
    @NonNull public static final String DocHelpExt		= "doc";
    @NonNull public static final String PdfHelpExt		= "pdf";
    @NonNull public static final String BEAN_PALETTE_FILE_EXT = "pgs";
    /**
     * Built from BEAN_PALETTE_FILE_EXT, so the name resolves to PE.pgs; changing the extension
     * constant renames this file too.
     */
    @NonNull public static final String USER_BEAN_PALETTE_FILE_NAME = "PE." + BEAN_PALETTE_FILE_EXT;
    @NonNull public static final String PROJECT_FILE_EXT		= "pe";
    @NonNull public static final String SB_PROJECT_FILE_EXT = "scp";
    @NonNull
    public static final String MCUINIT_PROJECT_FILE_EXT = "iPE";
    @NonNull public static final String DesktopFileExt		= "dsk";
    @NonNull public static final String TEST_PROJECT_FILE_EXT   = "tpe";
    @NonNull public static final String MakeFileExt			= "mak";
    @NonNull public static final String NoneMakeFileExt		= "---";
    @NonNull public static final String HTML_EXT			= "html";
    @NonNull public static final String HTM_EXT			= "htm";
    /**
     * HELP_EXT resolves through HTML_HELP_EXT to HTML_EXT, so all three are "html"; HtmHelpExt is
     * the short "htm" variant.
     */
    @NonNull public static final String HTML_HELP_EXT	= HTML_EXT;
    @NonNull
    public static final String HELP_EXT			= HTML_HELP_EXT;
    @NonNull public static final String HtmHelpExt		= HTM_EXT;
    @NonNull public static final String HTTP_HEAD = "http://";
    @NonNull public static final String BEAN_FILE_EXT = "bean";
    @NonNull public static final String ProgramExt = "prog";
    @NonNull public static final String BEAN_TYPE_FILE_EXT    = "tps";
    @NonNull public static final String BEAN_INTERFACE_EXT = "int";
    @NonNull @Deprecated public static final String UndoExt       = ".undo";
    @NonNull @Deprecated public static final String SFCgraphExt   = "sfc";
    @NonNull @Deprecated public static final String DebuggerFileExt = "dbgr";
    @NonNull @Deprecated public static final String PCB_FileExt      = "pcb";
    @NonNull @Deprecated public static final String PDFregularExprExt = "rge";
    @NonNull @Deprecated public static final String CoreDumpFileExt     = "coredump";
    @NonNull @Deprecated public static final String UpperCaseDemoDriverExt = "DMO";
    @NonNull public static final String TST_FILE_EXT = "tst";
    @NonNull public static final String TS2_FILE_EXT = "ts2";
    @NonNull public static final String CHG_FILE_EXT = "chg";
    @NonNull public static final String PRG_FILE_EXT = "prg";
    @NonNull public static final String INC_FILE_EXT = "inc";
    @NonNull public static final String REG_INIT_FILE_EXT 	= "rgi";
    @NonNull public static final String DRIVER_FILE_EXT			= "drv";
    @NonNull public static final String UPPER_CASE_DRIVER_FILE_EXT = "DRV";
    @NonNull public static final String DEMO_DRIVER_FILE_EXT 		= "dmo";
    @NonNull public static final String COMPILER_FILE_EXT = "cmplr";
    @NonNull public static final String UpdatePackageExt = "PEupd";
    @NonNull public static final String SIGNAL_FILE_SUFFIX =
            "_SIGNALS";
    @NonNull public static final String SYS_FILE_TEMPLATE_EXT = "tmplt";
    @NonNull public static final String DEV_BEAN_DB_EXT = "cdb";
    @NonNull public static final String XML_FILE_EXT    = "xml";
    @NonNull public static final String PESL_FILE_EXT = "pesl";
    @NonNull public static final String LKR_FILE_EXT = "lkr";
    @NonNull public static final String PDF_SRCH_CONFIG_FILE_NAME = "_PDFsrchPrphs.cfg";
    @NonNull public static final String BLCK_DIAG_FILE_ENH = "_BlockDiagram";
    @NonNull public static final String BEAN_KEYWORDS_GENERAL_INFO_ITEM = "_GENERAL_INFO_";
    @NonNull public static final String UNTITLED_PROJECT_NAME = "Untitled";
    @NonNull public static final String DEFAULT_MAKEFILE_NAME = "makefile";
    /**
     * Every reldir constant uses backslashes and ends with one, so constants can be concatenated
     * with each other and with file names directly, as reldirDATASHEETS, reldirCNFPE and the cache
     * path do.
     */
    @NonNull public static final String reldirDRIVERS = "Drivers\\";
    @NonNull public static final String reldirCPUs          = "CPUs\\";
    @NonNull public static final String reldirDOCs			  = "DOCs\\";
    @NonNull public static final String reldirDATASHEETS	  = reldirDOCs + "Datasheets\\";
    @NonNull public static final String reldirDOCS_HTMLHELP = "DOCs\\";
    @NonNull public static final String reldirBEANS		  = "Beans\\";
    @NonNull public static final String reldirTEMPLATE	  = "Templts\\";
    @NonNull public static final String reldirBLCK_DIAG_TEMPLATES = "Templates\\";
    @NonNull public static final String reldirCONFIG = "Config\\";
    @NonNull public static final String reldirCNFPE = reldirCONFIG + "PE\\";
    /**
     * Becomes part of the cache directory name through reldirCPUCACHE. The code that writes cache
     * files and both cache readers use a literal 6 for the FileVersion item rather than this
     * constant, so a change here must be made there as well.
     */
    static final int    CPU_CACHE_FILE_VERSION_ID = 6;
    /**
     * Resolves to Config\PE\CpuCache6\. Raising the version id therefore moves the cache to a new
     * directory, and files in the old one are simply no longer read.
     */
    @NonNull public static final String reldirCPUCACHE = reldirCNFPE + "CpuCache" + CPU_CACHE_FILE_VERSION_ID + "\\";
    @NonNull public static final String reldirCNF_ICONS                               = reldirCONFIG + "Icons\\";
    @NonNull public static final String reldirCMPLRS                                  = reldirCONFIG + "Compiler\\";
    @NonNull public static final String reldirSFC  = reldirCNFPE + "SFC\\";
    @NonNull public static final String reldirPROGS = reldirCNFPE + "Programs\\";
    @NonNull public static final String reldirPRJTEMPL = reldirCNFPE + "PrjTempl\\";
    @NonNull public static final String reldirAUTOTEST = reldirCNFPE + "AutoTestRecords\\";
    @NonNull public static final String reldirPROJECTS = "Projects\\";
    @NonNull public static final String reldirREFPRJ = "ReferenceProjects\\";
    @NonNull public static final String reldirGEN_INFO = "~LASTGEN\\";
    @NonNull public static final String reldirPESL     = "PESL\\";
    @NonNull public static final String reldirUPDATE   = "UPDATE\\";
    @NonNull public static final String reldirINSTALLED_UPDATES   = "INSTALLED\\";
    @NonNull public static final String reldirUPDATE_CONFIG = "Config\\update\\";
    @NonNull public static final String reldirCNFPEPLUGINS = reldirCNFPE + "plugins\\";
    /**
     * The PEX_ file names below are formed by prefixing this text, so PEX_MAIN_DRIVER_FILE_NAME is
     * PEx_Main and PEX_EVENT_DRIVER_FILE_NAME is PEx_Event.
     */
    @NonNull public static final String SYSTEM_SCRIPT_NAME_PREFIX    = "PEx_";
    @NonNull public static final String MAIN_DRIVER_FILE_NAME = "Main";
    @NonNull public static final String PEX_MAIN_DRIVER_FILE_NAME = SYSTEM_SCRIPT_NAME_PREFIX + MAIN_DRIVER_FILE_NAME;
    @NonNull public static final String EVENT_DRIVER_FILE_NAME = "Event";
    @NonNull public static final String PEX_EVENT_DRIVER_FILE_NAME = SYSTEM_SCRIPT_NAME_PREFIX + EVENT_DRIVER_FILE_NAME;
    /**
     * Four slots that initializeModule fills with the Beans, CPUs, Config and Drivers relative
     * directories, in that order; before that call the entries are not set.
     */
    public static String[] PE_PACKAGES_SUBDIRS = new String[4];
    @NonNull public static final String PESL_SUPPORT_ITEM_SYMBOL = "PESLsupport";
    public static final char   SeparatorName = '_';
    public	 static final char   CfgEventSeparator = '_';
    /**
     * Indexed by a boolean taken as 0 or 1: initializeModule stores '-' at index 0 and '+' at
     * index 1.
     */
    public static char[]   BOOL_2_PLUS_MINUS_CHAR = new char[2];
    /**
     * Maps the lower-case form (English locale) of a processor component name to its spelling as a
     * key of processorDescriptions. makeListOfSupportedProcessors replaces it together with that
     * map, and getProcessorComponentDescription uses it to resolve names written in another letter
     * case.
     */
    private static Map<String, String> processorCaseSensitiveName = new HashMap<String, String>();
    static  {
        processorCaseSensitiveName = new HashMap<String, String>();
    }
    /**
     * Maps lower-case component names to their spelling as keys of componentDescriptions. It stays
     * null until makeListOfBeans builds the list from scratch, and every add, re-key or removal
     * there and in makePrphInitCompVariants updates both maps together.
     */
    private static Map<String, String> componentCaseSensitiveNames = null;
    private static Map<String, String> componentTemplateCaseSensitiveNames = null;
    private static Map<String, String> processorTemplateCaseSensitiveNames = null;
    /**
     * Critical error codes. CriticalErrorCode starts at -1, which differs from every code here, so
     * -1 means that no critical error has been recorded.
     */
    public static final int CEC_OK					= 0;
    public static final int CEC_PE_CFG				= 1;
    public static final int CEC_PE_REGISTR			= 2;
    public static final int CEC_PE_VERSION			= 3;
    public static final int CEC_PE_USER_MSG			= 130;
    public static final int CEC_ERR_INIT_MSXML		= 254;
    public static final int CEC_ERR_SERVICE 		= 160;
    @NonNull public static final String INVALID_LICENCE_NAME_EXT = "__?#($@%^#!<<&\"~";
    public static int CriticalErrorCode = -1;
    public static String CriticalErrorMessage = "";
    /**
     * Head of a singly linked list of TLanguageDesc nodes that loadPE_Config builds from LANGUAGE
     * sections in file order. findLanguage, findLanguageBySymbol and getCorrectLanguages walk it
     * through Next, and freeLanguages empties it.
     */
    public static TLanguageDesc Languages;
    /**
     * Status object created the first time a list-building job needs one and then reused by the
     * component and processor jobs, so these jobs work without a project status of their own.
     */
    static TPE_Sts lazyInitPeSts = null;
    /**
     * Monitor for the component list state. It is created in initializeModule, so a list access
     * before that call would synchronize on null. Waiters in getListOfBeans block on it until the
     * building job calls notifyAll.
     */
    static Object mutexListOfComponents;
    /**
     * Set to true as the last step of makeListOfBeans. Once it is set, getListOfBeans returns
     * componentDescriptions without taking the lock.
     */
    static boolean listOfComponentsInitialized = false;
    static Object mutexListOfProcessors;
    /**
     * Set to true as the last step of makeListOfSupportedProcessors; getListOfSupportedProcessors
     * checks it both before and inside the lock.
     */
    static boolean listOfProcessorsInitialized = false;
    static Object mutexListOfTemplates;
    static boolean listOfTemplatesInitialized = false;
    /**
     * When a job building all lists runs on another thread and its monitors are set, the list
     * getters raise that job's priority and attach one progress job per list, remembered in the
     * fields below so that this happens only once.
     */
    static Job initAllListsJob = null;
    static LazyInitProgressMonitor initAllListsProcessorsMonitor = null;
    static LazyInitProgressMonitor initAllListsComponentsMonitor = null;
    static LazyInitProgressMonitor initAllListsTemplatesMonitor = null;
    static Job listOfProcessorsProgressJob = null;
    static Job listOfComponentsProgressJob = null;
    static Job listOfTemplatesProgressJob = null;
    @Deprecated
    public static Map<String, TSavedTemplDescr> componentTemplateDescriptions;
    @Deprecated
    public static Map<String, TSavedCpuDescr> processorTemplateDescriptions;
    @Deprecated
    public static TStringList DevBeanList;
    /**
     * Component name to description. A null value means the component is known from disk but not
     * yet described; getComponentDescription and the background job started in INITIALIZATION mode
     * fill such entries on demand.
     */
    @Deprecated
    protected static Map<String, ISavedCompDescr> componentDescriptions = null;
    /**
     * Sorted list of processor component names, each with a null object, extended by
     * makeListOfSupportedProcessors; it only serves to skip names already listed, and is created
     * on the first run.
     */
    protected static TStringList CpuBeanList;
    /**
     * Processor component name to description, where null again marks an entry that
     * getProcessorComponentDescription loads on first use. It is replaced by a new map whenever it
     * is found null.
     */
    protected static Map<String, TSavedCpuDescr> processorDescriptions = new HashMap<>();
    /**
     * Processors that have a registered CPU kind but no component file. Each name maps to a
     * description read from the CPU cache or assembled from a basic CPU model; the list rejects
     * duplicates.
     */
    private static TStringList CpuDBonlyList;
    public static boolean BeansPalettePagesChanged;
    /**
     * Sorted Category=Hint entries read once from Config\categories.ini by readCategoriesInfo;
     * adding a duplicate category raises an error because duplicates is set to dupError.
     */
    public static TStringList CategoriesInfo;
    public static boolean CnfAutoSaveDskFile;
    /**
     * Limit on components not listed in KnownBeanList. Config_initialization sets -1, which makes
     * makeListOfBeans skip the check, and the MaxNewBeans item of the BeanList section overrides
     * it.
     */
    public static int MaxNumOfNewBeans;
    public static TStringList KnownBeanList;
    /**
     * Entries from PE_Extra_Global_Symbol items, either a bare name or name=value.
     * cfg_makeGlobalDefines exposes each one as a PE_CFG_ macro symbol. The list is filled only
     * while it is null, so reading the main file again adds nothing.
     */
    public static TStringList GlobalSymbolsFromPeCfg;
    @NonNull
    public static StringBuffer SystemDirectory = new StringBuffer();
    @Nullable
    public static String CfgSharedRepositoryDataSubDir = null;
    public static StringBuffer UserWorkingDirectory = new StringBuffer();
    public static StringBuffer UserProjectDirectory = new StringBuffer();
    /**
     * Set by initSysDir with a trailing backslash and created on disk there.
     * loadAllUsersConfigFile falls back to it when the package filter has no repository and
     * asserts that it is not empty.
     */
    public static String AllUsersConfigDirectory = "";
    public static boolean CnfAutoConnectBean;
    public static boolean CfgSynchrSelBeanInInspAndProject;
    public static String CfgLicenceSchemeURL = "";
    public static boolean CnfPreferHexNumberFormat;
    public static boolean CnfEventFromSharedBeansEnabled;
    /**
     * Starts as inALL, but Config_initialization resets it to ASK, so after initialization the
     * default is ASK.
     */
    public static TNewBeanInCnfgrtns CnfNewBeanInCnfgrtns = TNewBeanInCnfgrtns.inALL;
    public static TStringList CnfEnabledTools;
    public static boolean CnfDisableTicksUnit;
    public static boolean CnfCheckListDisabled;
    /**
     * Created empty and sorted by Config_initialization. loadPECfgOptions asserts that it is still
     * empty before adding each enabled VERSPEC4_ entry, so the global options may be loaded only
     * once per initialization.
     */
    public static TStringList SupportedPEversions;
    public static String McuInitDefaultLangSymbol = "ANSIC";
    public static boolean CfgSetTestModeToAllComponents;
    @NonNull
    public static String CfgLicenceManager_RequiredComponetLicence_Version = "1.0";
    public static boolean CnfShowThirdPartyToolsSummary = false;
    @NonNull
    public static String ThirdPartyToolsSummaryURL = "";
    public static boolean CfgInspectorForceCheckBoxAlsoForEnumWithChangeableTypes = false;
    @Nullable
    public static String AutoTest_DriverAuthor = null;
    @Nullable
    public static String AutoTest_DriverDate = null;
    @Nullable
    public static String AutoTest_DriverVersion = null;
    public static TStringList AutoTest_SourceFileList;
    public static boolean TestCnfQuiteAndShutUp;
    /**
     * The start time is taken once by the first list-building job. The elapsed time is stored when
     * first printed, and a non-zero value stops a second printout.
     */
    private static long timeStampStartComponentsUpdate;
    private static long componentsUpdateStartupTime;
    public static final int CSIDL_FLAG_DONT_VERIFY = 16384;
    static final int MAX_CHNG_COMP_LISTENERS = 16;
    @NonNull
    static final String VARIANTS_HINT_DESCR_PREFACE = "Peripheral Initialization Component in the following variants:\r";
    @NonNull
    static final String VARIANT_HINT_DESCR_PREFACE = "Peripheral Initialization Component ";
    @NonNull
    static Map<String, String> renamedComponents = new HashMap<>();
    @NonNull
    static Map<String, String> renamedComponentTemplates = new HashMap<>();
    static boolean productDemoVersion;
    /**
     * Sorted device names that checkIdent rejects as file names. It is null until
     * Config_initialization fills it, so checkIdent with idtFILENAME must not run before that.
     */
    static TStringList ReservedFileNames = null;
    @NonNull
    static final String PE_CFG_FILE_HEADER = "Processor Expert ";
    /**
     * openPE_Config compares family files against the literal 1097 rather than this constant, so a
     * change here must be made there too.
     */
    static final short PE_FAMILY_CFG_MINIMAL_VERSION = 1097;
    /**
     * Maps TUserInterface ordinals to storage identifiers. initializeModule sets CLASSIC and
     * MCU_INIT, and savePrjOptions and loadPrjOptions use it to write and parse the UserInterface
     * option.
     */
    static String[] USER_INTERFACE_2_STRID = new String[PEtypes.TUserInterface.values().length];
    /**
     * One 32-byte, 256-bit character set per TIdentType. initializeModule fills the sets for
     * idtCHARS, idtCHARSNUMS and idtANSI, and checkIdent tests each character code of an
     * identifier against the set chosen by the compiler's identifier type.
     */
    static byte[][] CHECK_IDENT_CHARS = new byte[PEtypes.TIdentType.values().length][32];
    @NonNull
    static Map<IComponentReference, Reference<IProcessorDBInfo>> cachedDBInfo = new HashMap<>();
    public static void setProductDemoVersion(boolean state){
        productDemoVersion = state;
    }
    /**
     * If canCallServer is true or the demo flag is set, the stored flag alone decides. Otherwise
     * the target CPU's licence support decides, and without a status or a target CPU the product
     * counts as full. Example: canCallServer false, flag false and a CPU whose
     * isLicenseSupported(false) is false give true.
     */
    public static boolean isDemoVersion(boolean canCallServer, @Nullable TPE_Sts PE_sts) {



        if (canCallServer || productDemoVersion) {
        	return productDemoVersion;
        }
        else {
            if (PE_sts != null && PE_sts.TgtCpu != null) {
                return !(PE_sts.TgtCpu.isLicenseSupported(false));
            } else {
                return false;
            }
        }
    }
    public static boolean InitSysDirStatus;
    /**
     * Fills the shared directory fields from PEConfiguration and creates the all-users
     * configuration directory. Any exception is printed in debug mode and leaves InitSysDirStatus
     * false instead of propagating.
     */
    public static void initSysDir() {
        // SystemDirectory is filled before the later steps, so after a call that failed part-way,
        // later calls also return here and InitSysDirStatus stays false.
        if (SystemDirectory.length() != 0) {
            return;
        }
        TLinePos Line = new TLinePos();

        try {
            // The system directory is stored first and then rewritten with
            // includeTrailingBackslash, so relative paths can be appended to it directly.
            SystemDirectory.setLength(0);
            SystemDirectory.append(PEConfiguration.getSystemDirectory());
            String systemDir = SysUtilsReplacement.includeTrailingBackslash(SystemDirectory.toString());
            SystemDirectory.setLength(0);
            SystemDirectory.append(systemDir);

            // The user project directory starts at Utils_Files.TempDir; the working directory
            // below is passed through skonciLomitkem before it is stored.
            UserProjectDirectory.setLength(0);
            UserProjectDirectory.append(Utils_Files.TempDir);


            {

            	UserWorkingDirectory.setLength(0);
            	UserWorkingDirectory.append(PEConfiguration.getUserWorkingDirectory());
                {
                    String workingDir = Utils_Files.skonciLomitkem(UserWorkingDirectory.toString());
                    UserWorkingDirectory.setLength(0);
                    UserWorkingDirectory.append(workingDir);
                }
            }
            AllUsersConfigDirectory = PEConfiguration.getAllUsersConfigDirectory();
            AllUsersConfigDirectory = SysUtilsReplacement.includeTrailingBackslash(AllUsersConfigDirectory);
            // A new machine has no all-users configuration directory yet: it is made here, as an
            // installation would, so that the start-up update can write its files into it.
            SysUtilsReplacement.forceDirectories(AllUsersConfigDirectory);

            // Set before the variant configuration is read, so a failure in ComponentVariants is
            // caught below and turns the status back to false.
            InitSysDirStatus = true;

            ComponentVariants.initPrphInitCompVariantFromConfig();

        } catch (Exception _e) {
            PEDebug.printStackTraceForDebug(_e);
            InitSysDirStatus = false;
        }

        Line.Destroy();
    }
    /**
     * Uses the system-files package filter, so the lookup has no repository cache directory and
     * falls back to AllUsersConfigDirectory.
     */
    public static TStringList loadAllUsersConfigFile(@NonNull String relFileName) {
        return loadAllUsersConfigFile(relFileName, NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
    }
    /**
     * With a repository, the file is looked for under its cache directory, otherwise under
     * AllUsersConfigDirectory. A copy found on disk there wins; only when it is absent is the
     * system file with the same relative name loaded through the package filter, and that result,
     * possibly null, is returned.
     */
    public static TStringList loadAllUsersConfigFile(@NonNull String relFileName,
            @NonNull IPackageFilter packageFilter) {
        String allUsersConfigDirectory = null;

        IComponentRepository rep = packageFilter.getComponentRepository();
        if (rep != null) {
            // A non-empty cache directory gets a trailing backslash; an empty one is kept and then
            // fails the assertion below.
            allUsersConfigDirectory = rep.getCacheBaseDir();
            if (!UtilsText.isEmpty(allUsersConfigDirectory)) {
                allUsersConfigDirectory = SysUtilsReplacement
                        .includeTrailingBackslash(allUsersConfigDirectory);
            }
        } else {
            allUsersConfigDirectory = AllUsersConfigDirectory;
        }

        DelphiSystem.Assert(allUsersConfigDirectory != null && allUsersConfigDirectory.length() != 0,
                "loadAllUsersConfigFile: AllUsersConfigDirectory <> ''");

        if (SysUtilsReplacement.fileExists(allUsersConfigDirectory + relFileName)) {
            TStringList Result = new TStringList();
            Idea2Text.loadFromFileOnDisk(Result, allUsersConfigDirectory + relFileName);
            return Result;
        }
        return Idea2Text.loadSysFileToStringList(relFileName, packageFilter);
    }
    /**
     * Dir is rewritten in place with the skonciLomitkem result, so the caller's buffer changes
     * too. The text is then expanded against BaseDir, and with PathMustExist the whole directory
     * chain is created.
     */
    static String makeDir_4createAbsoluteDir(	@NonNull String BaseDir,
            @NonNull StringBuffer Dir,
            boolean PathMustExist) {
        String Result;


        {
            String	tmpDirStr	= Utils_Files.skonciLomitkem(UtilsText.safeToString(Dir));
            Dir.setLength(0); Dir.append(tmpDirStr);
        }

        Result = Utils_Files.expandRelDir(BaseDir, Dir.toString(), false);
        if (PathMustExist)
        {
            SysUtilsReplacement.forceDirectories(Result);
        }


        return Result;
    }
    /**
     * PE_Sts must not be null when Dir is %TEMP%. Example: "%temp%" in any letter case becomes
     * PE_Sts.DestTempDirectory, "%X%" becomes BaseDir, and "%%" stays as it is because the length
     * must exceed 2. Dir keeps the replacement text after the call.
     */
    public static String createAbsoluteDir(	@NonNull String BaseDir, StringBuffer Dir, boolean PathMustExist, TPE_Sts PE_Sts) {

        // A "%...%" placeholder stands for the temp directory (%TEMP%) or otherwise for the base directory
        if (Dir.length()>2 && Dir.charAt(0)=='%' && Dir.charAt(Dir.length()-1)=='%') {
            if (Dir.toString().equalsIgnoreCase("%TEMP%")) {
                Dir.setLength(0); Dir.append(PE_Sts.DestTempDirectory);
            }
                else {
                    Dir.setLength(0); Dir.append(BaseDir);
                 }
        }

        return makeDir_4createAbsoluteDir(BaseDir, Dir, PathMustExist);
    }
    /**
     * The order matters: the events directory is resolved from the project directory first,
     * because the drivers and binaries directories are resolved against it, while documentation
     * resolves from the project directory. PathMustExist is true, so each directory is created.
     */
    public static void makeAbsoluteDirectories(TPE_Sts PE_Sts){
        PE_Sts.DestEvntDirectory.setLength(0);
        PE_Sts.DestEvntDirectory.append(createAbsoluteDir(PE_Sts.getProjectDirectory(), PE_Sts.RelDestEvntDirectory, true, PE_Sts));

        PE_Sts.DestDrivDirectory.setLength(0);
        PE_Sts.DestDrivDirectory.append(createAbsoluteDir(PE_Sts.DestEvntDirectory.toString(), PE_Sts.RelDestDrivDirectory, true, PE_Sts));

        PE_Sts.DestDocuDirectory.setLength(0);
        PE_Sts.DestDocuDirectory.append(createAbsoluteDir(PE_Sts.getProjectDirectory(), PE_Sts.RelDestDocuDirectory, true, PE_Sts));

        PE_Sts.DestBinrDirectory.setLength(0);
        PE_Sts.DestBinrDirectory.append(createAbsoluteDir(PE_Sts.DestEvntDirectory.toString(), PE_Sts.RelDestBinrDirectory, true, PE_Sts));
    }

    /**
     * Ordered from best to worst, so the comparison helpers rank severity by ordinal, e.g.
     * chirERROR.isGtrThan(chirWARN) is true. next() on the last value and prev() on the first
     * throw ArrayIndexOutOfBoundsException.
     */
    public enum TCheckIdentResult {
        chirOK,
        chirWARN,
        chirERROR;

        public TCheckIdentResult next() {
            return values()[this.ordinal() + 1];
        }

        public TCheckIdentResult prev() {
            return values()[this.ordinal() - 1];
        }

        public static TCheckIdentResult first() {
            return values()[0];
        }

        public static TCheckIdentResult last() {
            return values()[values().length - 1];
        }

        /**
         * Only ordinals are compared, so an argument of another enum type is also compared by
         * position.
         */
        public boolean isLssThan(Enum<?> X) {
            if (this.ordinal() < X.ordinal()) {
                return true;
            }
            return false;
        }

        public boolean isLeqThan(Enum<?> X) {
            if (this.ordinal() <= X.ordinal()) {
                return true;
            }
            return false;
        }

        public boolean isGtrThan(Enum<?> X) {
            if (this.ordinal() > X.ordinal()) {
                return true;
            }
            return false;
        }

        public boolean isGeqThan(Enum<?> X) {
            if (this.ordinal() >= X.ordinal()) {
                return true;
            }
            return false;
        }

    }
    /**
     * Checks run in a fixed order and the first failure returns: empty text, reserved file name,
     * length limits, then character set and leading digit. A keyword only lowers the result to
     * chirWARN and the later checks still run. errMsg is cleared on entry and afterwards holds the
     * message for any warning or error. Example: idtSRCIDENT "9abc" with an ANSI compiler passes
     * the character scan and fails on the leading digit.
     */
    public static TCheckIdentResult checkIdent(TIdentifierType IdentifierType, String Ident,
                                               StringBuffer errMsg, TPE_Sts PE_Sts) {
        TCheckIdentResult Result = TCheckIdentResult.chirOK;
        int Lng = Ident.length();
        PEtypes.TIdentType IdentType;
        byte[] check_ident_chars;
        TCompilerDesc CurCompilerDesc = PE_Sts.DestCompilerDesc;

        errMsg.setLength(0);
        // Only idtOPT_IDENTIFIER accepts an empty identifier; every other kind gets chirERROR.
        if (Lng == 0) {
            if (IdentifierType != TIdentifierType.idtOPT_IDENTIFIER) {
                errMsg.setLength(0);
                errMsg.append("no identifier defined");
                return TCheckIdentResult.chirERROR;
            }
            return Result;
        }

        // Nelze pouzit jako jmeno souboru
        if ((IdentifierType == TIdentifierType.idtFILENAME) && (ReservedFileNames.indexOf(Ident) >= 0)) {
            errMsg.setLength(0);
            errMsg.append("\"" + Ident + "\" is OS reserved file name");
            return TCheckIdentResult.chirERROR;
        }

        // Testovani na prekroceni maximalni delky
        if (CurCompilerDesc != null) {
            // File names are checked against FileNameMaxLen and then also against
            // IdentifierMaxLen, so the smaller of the two limits applies to them.
            if ((IdentifierType == TIdentifierType.idtFILENAME) && Lng > CurCompilerDesc.FileNameMaxLen) {
                errMsg.setLength(0);
                errMsg.append("file name too long: \"" + Ident + "\"");
                return TCheckIdentResult.chirERROR;
            }
            if (((IdentifierType == TIdentifierType.idtFILENAME) || (IdentifierType == TIdentifierType.idtSRCIDENT)) && (
                    Lng > CurCompilerDesc.IdentifierMaxLen)) {
                errMsg.setLength(0);
                errMsg.append("identifier too long: \"" + Ident + "\"");
                return TCheckIdentResult.chirERROR;
            }

            // Testovani na klicove slovo
            int Ind = CurCompilerDesc.KeyWordList.indexOf(Ident);
            if (Ind > 0) {
                errMsg.setLength(0);
                errMsg.append("identifier \"" + CurCompilerDesc.KeyWordList.get(Ind) + "\" is reserved keyword");
                Result = TCheckIdentResult.chirWARN;
            }
            IdentType = CurCompilerDesc.IdentifierType;
        } else {
            IdentType = PEtypes.TIdentType.idtANSI;
        }

        // Only idtIDENTIFIER is narrowed to ANSI; file names and other kinds under idtANY skip the
        // character checks below.
        if ((IdentType == PEtypes.TIdentType.idtANY) && (IdentifierType == TIdentifierType.idtIDENTIFIER)) {
            IdentType = PEtypes.TIdentType.idtANSI; // Nektery kompilatory umoznuji identifikatory jen
            // ANSI, nektere cokoliv, je-vsak potreba rozhodnout
        }

        if (IdentType != PEtypes.TIdentType.idtANY) {
            // Generovana jmena modulu atd. obsahuji pouze povolene ANSI znaky
            if (IdentifierType == TIdentifierType.idtPERIPHERAL) {
                // Unlike the shared tables, this set is built on each call and also admits '/',
                // next to letters, digits and underscore.
                check_ident_chars = new byte[32];
                check_ident_chars = SYSTEM.Set1(check_ident_chars, '/');
                check_ident_chars = SYSTEM.Set2(check_ident_chars, 'a', 'z');
                check_ident_chars = SYSTEM.Set2(check_ident_chars, 'A', 'Z');
                check_ident_chars = SYSTEM.Set2(check_ident_chars, '0', '9');
                check_ident_chars = SYSTEM.Set1(check_ident_chars, '_');
            } else {
                // The table comes from CHECK_IDENT_CHARS by the compiler's identifier type;
                // initializeModule fills only the idtCHARS, idtCHARSNUMS and idtANSI tables.
                check_ident_chars = CHECK_IDENT_CHARS[IdentType.ordinal()];
            }
            // Testovani obsahu - musi obsahovat povolene znaky
            do {
                // Scans from the last character to the first. Lng is at least 1 here because empty
                // input returned earlier, and the loop ends once it counts down to 0 after the
                // first character.
                if (!SYSTEM.TestBit(check_ident_chars, Ident.charAt(Lng - 1), 256)) {
                    errMsg.setLength(0);
                    errMsg.append("unknown char in identifier: \"" + Ident.charAt(Lng - 1) + "\"");
                    return TCheckIdentResult.chirERROR;
                }
            } while (--Lng != 0);
            // Pocatecni cislice je zakazana
            if (IdentifierType != TIdentifierType.idtIDENTIFIER_NUM) {
                // Only idtIDENTIFIER_NUM may start with a digit; for every other kind a digit in
                // first place is an error even when the character set allows digits.
                if (Character.isDigit(Ident.charAt(0))) {
                    errMsg.setLength(0);
                    errMsg.append("incorrect first character in identifier: \"" + Ident.charAt(0) + "\"");
                    return TCheckIdentResult.chirERROR;
                }
            }
        }

        return Result;
    }
    /**
     * Only hex output with a compiler description gets the compiler's prefix and suffix; every
     * other case prints decimal, with a leading minus when isNegative. number is the magnitude and
     * isNegative carries the sign. Hex width follows the highest bits used: 64-bit, 32-bit, byte
     * (unless NoBytes) or word. Example: 0x1234 has bits in FF00, so getHexW is used.
     */
    public static String formatNum(TPE_Sts PE_Sts, PEtypes.TNumberFormat numberFormat, boolean isNegative,
                                   BigInteger number) {

        String Result;
        long tmpNumber,longNumber;
        final long FFFFFFFF =0x00000000ffffffffL;
        final long FFFF0000 =0x00000000ffff0000L;
        final long FF00 =0x000000000000ff00L;
        String hexPrefix,hexSuffix;

        if ((numberFormat == PEtypes.TNumberFormat.nfHEX) && (PE_Sts.DestCompilerDesc != null)) {
            TCompilerDesc CurCompilerDesc = PE_Sts.DestCompilerDesc;
            hexPrefix = CurCompilerDesc.HighPrefix[PEtypes.TNumberFormat.nfHEX.ordinal()].toString();
            hexSuffix = CurCompilerDesc.HighSuffix[PEtypes.TNumberFormat.nfHEX.ordinal()].toString();
            // Magnitudes of 64 bits or more do not fit in a long, so they are printed with
            // BigInteger.toString(16), with no compiler prefix or suffix and a plain minus sign.
            if( number.bitLength() >= 64 ) {
                if (isNegative) {
                    Result = "-" + number.toString(16);
                } else {
                    Result = number.toString(16);
                }
                return Result;
            } else {
                longNumber = number.longValue();
                if (isNegative) {
                    // A negative value is printed as the 64-bit two's complement of its magnitude,
                    // because ~n + 1 equals -n; for magnitude 1 every bit is set.
                    Result = (hexPrefix + Utils.getHexLL(~longNumber + 1) + hexSuffix);
                    return Result;
                } else {
                    // ~FFFFFFFF keeps only the upper 32 bits, and any bit set there needs the
                    // 64-bit form.
                    tmpNumber = longNumber & ~FFFFFFFF;
                    if (tmpNumber != 0) { // upper 32 bits used
                        Result = hexPrefix + Utils.getHexLL(longNumber) + hexSuffix;
                        return Result;
                    } else {
                        tmpNumber = longNumber & FFFF0000;
                        if (tmpNumber != 0) {
                            Result = hexPrefix + Utils.getHexL(longNumber) + hexSuffix;
                        } else {
                            tmpNumber = longNumber & FF00;
                            // At this point the value is below 0x10000; with no bits in FF00 it is
                            // below 0x100, e.g. 0x7F, and prints as a byte unless the compiler
                            // sets NoBytes.
                            if ((tmpNumber == 0) && (!CurCompilerDesc.NoBytes)) {
                                Result = hexPrefix + Utils.getHexB((short) longNumber) + hexSuffix;
                                return Result;
                            } else {
                                Result = hexPrefix + Utils.getHexW((int) longNumber & 0xFFFF) + hexSuffix;
                                return Result;
                            }
                        }
                    }
                }
            }
        } else {
            if (isNegative) {
                Result = "-" + number.toString();
            } else {
                Result = number.toString();
            }
        }
        return Result;
    }
    /**
     * Works like formatNum but uses the compiler's assembler prefix and suffix, applies them to
     * every format and also supports binary. Without a compiler description the format is forced
     * to decimal and the prefix and suffix are empty.
     */
    public static String formatAsmNum(TPE_Sts PE_Sts, PEtypes.TNumberFormat numberFormat, boolean isNegative,
                                      BigInteger number) {

        String Result = "";
        long tmpNumber = 0,longNumber = 0;
        final long FFFFFFFF =0x00000000ffffffffL;
        final long FFFF0000 =0x00000000ffff0000L;
        boolean isLong = true;
        String numPrefix, numSuffix;

        TCompilerDesc CurCompilerDesc = PE_Sts.DestCompilerDesc;
        if (CurCompilerDesc == null) {
            numberFormat = PEtypes.TNumberFormat.nfDEC;
        }

        // A binary request for a 64-bit-or-wider magnitude is switched to hex, because only a long
        // is passed to intToBin.
        if( number.bitLength() >= 64 ) {
            isLong = false;
            if( numberFormat == PEtypes.TNumberFormat.nfBIN ){
                numberFormat = PEtypes.TNumberFormat.nfHEX;
            }
        } else {
            longNumber = number.longValue();
        }

        // Prefix and suffix are looked up after any format change, so a request switched from
        // binary to hex gets the hex affixes.
        numPrefix = (CurCompilerDesc == null) ? "" : CurCompilerDesc.AsmPrefix[numberFormat.ordinal()].toString();
        numSuffix = (CurCompilerDesc == null) ? "" : CurCompilerDesc.AsmSuffix[numberFormat.ordinal()].toString();

        switch (numberFormat) {
            case nfHEX:
                // Unlike formatNum, the wide hex form keeps the prefix and suffix and puts the
                // minus sign in front of the prefix.
                if( !isLong ) {
                    // numbers of 64 bits or more are handled here
                    if (isNegative) {
                        Result = "-" + numPrefix + number.toString(16) + numSuffix;
                    } else {
                        Result = numPrefix + number.toString(16) + numSuffix;
                    }
                    break;
                }
                if (isNegative) {
                    Result = numPrefix + Utils.getHexLL(~longNumber + 1) + numSuffix;
                } else {
                    tmpNumber = longNumber & ~FFFFFFFF;
                    if (tmpNumber != 0) { // upper 32 bits used
                        Result = numPrefix + Utils.getHexLL(longNumber) + numSuffix;
                    } else {
                        tmpNumber = longNumber & FFFF0000;
                        if (tmpNumber != 0) {
                            Result = numPrefix + Utils.getHexL(longNumber) + numSuffix;
                        } else {
                            // There is no single-byte form here: any value below 0x10000 prints as
                            // a word.
                            Result = numPrefix + Utils.getHexW((int) longNumber & 0xFFFF) + numSuffix;
                        }
                    }
                }
                break;
            case nfBIN:
                // Binary is reached only with isLong true, since wider values were redirected to
                // hex above; negatives print as their 64-bit two's complement.
                assert( isLong );
                if( isNegative ){
                    longNumber = ~longNumber + 1;
                }
                Result = numPrefix + Utils.intToBin(longNumber) + numSuffix;
                break;
            default:
                if (isNegative) {
                    Result = "-" + number.toString();
                } else {
                    Result = number.toString();
                }
                break;
        }
        return Result;
    }
    /**
     * Returns the extension for the given kind from the compiler description, indexed by ordinal.
     * Without a compiler, only extTEXT_DOC gets "txt" and every other kind gets an empty string,
     * which loadGenPrjOptions reads as no linker file or makefile.
     */
    public static String getDestExt(TPE_Sts PE_Sts, PEtypes.TExtType ExtType) {
        if (PE_Sts.DestCompilerDesc != null) {
            return PE_Sts.DestCompilerDesc.Exts[ExtType.ordinal()];
        }
        if (ExtType == PEtypes.TExtType.extTEXT_DOC) {
            return "txt";
        }
        return "";
    }
    /**
     * Writes the Options section in a fixed key order; loadPrjOptions reads the same keys by name,
     * so a key renamed here must be renamed there. Enum settings are stored as ordinals, so
     * reordering those enums changes what saved projects mean. MCU-init keys are written only for
     * MCU-init projects.
     */
    public static void savePrjOptions(TAbstractStorage Strg, TPE_Sts PE_Sts) {
        PEtypes.TMcuInitOpt_GenOption GO;
        int GO_Mask;

        Strg.saveSection("Options", true);
        Strg.saveString("ProjectMainModule", PE_Sts.projectMainModuleName);
        Strg.saveString("EventsDirectory", PE_Sts.RelDestEvntDirectory.toString());
        Strg.saveString("GeneratedCodeDirectory", PE_Sts.EcliClient_GeneratedCodeDir.toString());
        Strg.saveString("DocumentationDir", PE_Sts.RelDestDocuDirectory.toString());
        Strg.saveString("CompiledFilesSubDir", PE_Sts.RelDestBinrDirectory.toString());
        Strg.saveString("ProjectSettingsDirectory", PE_Sts.EcliClient_ProjectSettingsDir.toString());
        Strg.saveString( "StaticCodeDirectory", PE_Sts.relDestStaticCodeDirectory);
        Strg.saveString("TemporaryDir", PE_Sts.NonEcli_RelDestTempDirectory.toString());
        Strg.saveInteger("OverwriteEvents", PE_Sts.OtherUserModulesUpdate.ordinal());
        Strg.saveInteger("MainModuleUpdate", PE_Sts.MainModuleUpdate.ordinal());
        Strg.saveInteger("EventModulesUpdate", PE_Sts.EventModulesUpdate.ordinal());
        Strg.saveBoolean("UpdateUserModuleIncludes", PE_Sts.UpdateUserModuleIncludes);
        Strg.saveBoolean("GenerateISRs", PE_Sts.GenerateISRs);
        Strg.saveBoolean("DeleteUnusedEvents", PE_Sts.DeleteUnusedEvents);
        Strg.saveInteger("OverwriteBeanDrv", PE_Sts.OverWriteBeanDrivers.ordinal());
        Strg.saveBoolean("ReviewCodeGenChanges", PE_Sts.ReviewCodeGenChanges);
        Strg.saveBoolean("ReviewCommentChanges", PE_Sts.ReviewCommentChanges);
        Strg.saveBoolean("UseExistingModules", PE_Sts.CnfUseExistingModules);
        Strg.saveBoolean("RenamePeripheries", PE_Sts.CnfRenamePeripheries);
        Strg.saveBoolean("Autodependency", PE_Sts.CnfAutodependency);
        Strg.saveInteger("ProjectCompNumb", PE_Sts.ProjectCompNumb);
        Strg.saveBoolean("DelUnusedPreviouslyGenFiles", PE_Sts.CnfAutoDelUnusedPreviouslyGeneratedFiles);
        Strg.saveBoolean("GeneratedCodeFrozen", PE_Sts.GeneratedCodeFrozen);
        Strg.saveBoolean("AssignInitComponentNameToPrph", PE_Sts.CnfAssignBeanNameToPrph);
        Strg.saveString("UserInterface", USER_INTERFACE_2_STRID[PE_Sts.UserInterface.ordinal()].toString());
        if (PE_Sts.McuInit) {
            Strg.saveString("McuInit_GenFileType", PEtypes.MCU_INIT_GEN_FILE_TYPE_2_IDSTR[PE_Sts.McuInitOptions.GenFileType.ordinal()].toString());
            Strg.saveString("McuInit_ActAfterGen", PEtypes.MCU_INIT_ACT_AFTER_GEN_2_IDSTR[PE_Sts.McuInitOptions.ActAfterGen.ordinal()].toString());
            Strg.saveString("McuInit_GenModuleName", PE_Sts.McuInitOptions.GenModuleName.toString());
            // Example: with GenOptions 5 the first option saves true, the second false and the
            // third true, because the mask doubles after each option.
            GO_Mask = 1;
            // one bit of GenOptions per option, lowest bit first
            for (PEtypes.TMcuInitOpt_GenOption GO2 : PEtypes.TMcuInitOpt_GenOption.values() ){
                GO = GO2;
                Strg.saveBoolean(("McuInit_" + PEtypes.MCU_INIT_GEN_OPTION_2_IDSTR[GO.ordinal()]),
                        ((GO_Mask & PE_Sts.McuInitOptions.GenOptions) != 0));
                GO_Mask *= 2;
            }
            Strg.saveBoolean("McuInit_DoNotShowOptionsBeforeCodeGen", PE_Sts.McuInitOptions.DoNotShowOptionsBeforeCodeGen);
            Strg.saveBoolean("McuInit_ShowRegisterMap_0", PE_Sts.CnfDrawMcuInitRegisterMap[0]);
            Strg.saveBoolean("McuInit_ShowRegisterMap_1", PE_Sts.CnfDrawMcuInitRegisterMap[1]);
            // Written only when not empty; loadPrjOptions reads the key back with an empty
            // default, so an absent key and an empty value give the same result.
            if (PE_Sts.McuInit_DestLanguagePossibilities.length() != 0) {
                Strg.saveString("McuInit_DestLanguagePossibilities",
                        PE_Sts.McuInit_DestLanguagePossibilities.toString());
            }
        }
        Strg.saveText("DontWriteGeneratedModules", PE_Sts.Project.DontWriteGeneratedModules);
        Strg.saveSectionEnd("", "Options", false);
    }
    /**
     * Reads the stored identifier and maps it through NUM_FORMAT_2_IDSTR; a missing item defaults
     * to the nfDEC identifier, and nfDEC is also passed to string2enum as its default.
     */
    public static PEtypes.TNumberFormat loadNumberFormat(TAbstractStorage Strg, String ItmName) {
        return Utils_Text.string2enum(Strg.loadString(ItmName, PEtypes.NUM_FORMAT_2_IDSTR[PEtypes.TNumberFormat.nfDEC.ordinal()]),
                PEtypes.NUM_FORMAT_2_IDSTR, PEtypes.TNumberFormat.nfDEC);
    }
    /**
     * An empty RelDir stands for the base directory itself. createAbsoluteDir may rewrite RelDir,
     * but only a RelDir that ends up empty counts as a change. Any exception clears RelDir, falls
     * back to BaseDir and reports a change.
     */
    static boolean loadPrjOptions_setRelDir(boolean PathMustExist, TPE_Sts PE_Sts, @NonNull String BaseDir, StringBuffer RelDir, StringBuffer AbsDir) {
        // Result: true when RelDir had to be changed (cleared) while resolving AbsDir
        boolean Result = false;
        try {
            if (RelDir.length() == 0) {
                AbsDir.setLength(0);
                AbsDir.append(BaseDir);
            } else {
                AbsDir.setLength(0);
                AbsDir.append(createAbsoluteDir(BaseDir, RelDir, PathMustExist, PE_Sts));
                if (RelDir.length() == 0) {
                    Result = true; // There was change on RelDir item
                }
            }
        } catch (Exception e) {
            PEDebug.printStackTraceForDebug(e);
            RelDir.setLength(0);
            AbsDir.setLength(0);
            AbsDir.append(BaseDir);// recover
            Result = true;
        }
        return Result;
    }
    /**
     * Loads a relative directory from the storage (or takes DefaultDir when Symb is empty or the
     * loaded path is not relative) and resolves the absolute directory against BaseDir.
     *
     * @return true when RelDir or AbsDir had to be repaired
     */
    static boolean loadPrjOptions_loadDir(TAbstractStorage Strg, boolean PathMustExist, TPE_Sts PE_Sts,
                                          String Symb, String BaseDir, String DefaultDir, StringBuffer RelDir, StringBuffer AbsDir) {
        boolean Result = false;
        boolean AnyChange = false;
        String tmpRelDir;
        try {
            // An empty Symb skips the storage and takes DefaultDir as it is.
            if (Symb.length() == 0) {
                RelDir.setLength(0);
                RelDir.append(DefaultDir);
            } else {
                // a value enclosed in percents (like %SOME_DIR%) is kept as it is
                RelDir.setLength(0);
                RelDir.append(Strg.loadString(Symb, DefaultDir));// load path like "../../common-eclipse/projects"
                // The condition is false only when both the first and the last character are '%',
                // so a value such as "%TEMP" with a single percent sign is still converted to
                // backslash form and passed through skonciLomitkem.
                if (RelDir.length() != 0 &&
                        (RelDir.charAt(0) != '%' ||
                        RelDir.charAt(RelDir.length() - 1) != '%')) {
                    tmpRelDir = Utils_Files.skonciLomitkem(UtilsFile.convertToWinPathFormat(RelDir.toString()).toString());
                    RelDir.setLength(0);
                    RelDir.append(tmpRelDir);
                }
            }
            // A stored absolute path is not kept: it is replaced by DefaultDir before the absolute
            // directory is resolved.
            if (!SysUtilsReplacement.pathIsRelative(RelDir.toString())) {
                RelDir.setLength(0);
                RelDir.append(DefaultDir);
            }
            AnyChange = loadPrjOptions_setRelDir(PathMustExist, PE_Sts, BaseDir, RelDir, AbsDir);
            if (AnyChange) {
                Result = true;
            }
        } catch (Exception e) {
            PEDebug.printStackTraceForDebug(e);
            RelDir.setLength(0);
            AbsDir.setLength(0);
            AbsDir.append(BaseDir);// recover
            Result = true;// repair AbsDir path
        }
        return Result;
    }

    /**
     * Loads the Options section written by savePrjOptions into PE_Sts and resolves the destination
     * directories. Returns true when any directory option had to be repaired. Directories resolve
     * in dependency order: events from the project directory, then drivers and binaries from the
     * events directory.
     */
    public static boolean loadPrjOptions(TAbstractStorage Strg, boolean PathMustExist, TPE_Sts PE_Sts) {
    boolean Result = false;
    boolean AnyChange = false;
    int GO_Mask = 0;
    String GenModuleNam = "";
    StringBuffer _ErrMsg = new StringBuffer();
    String optionProjectMainModule = "";
    
    Result = false;
    // The Gen buffers describe the last code generation and are cleared here; loadGenPrjOptions
    // reloads them from their own keys.
    PE_Sts.GenProjectDirectory.setLength(0);
    PE_Sts.TrueGenProjectDirectory.setLength(0);
    PE_Sts.GenDestDrivDirectory.setLength(0);
    PE_Sts.GenDestEvntDirectory.setLength(0);
    PE_Sts.GenDestDocuDirectory.setLength(0);
    PE_Sts.GenDestBinrDirectory.setLength(0);
    PE_Sts.GenDestTempDirectory.setLength(0);
    PE_Sts.GenRelDestDrivDirectory.setLength(0);
    PE_Sts.GenRelDestEvntDirectory.setLength(0);
    PE_Sts.GenRelDestDocuDirectory.setLength(0);
    PE_Sts.GenRelDestBinrDirectory.setLength(0);
    PE_Sts.GenRelDestTempDirectory.setLength(0);
    // The current name serves both as default and as the value compared with, so a missing item
    // keeps the name and does not invalidate the project.
    optionProjectMainModule = Strg.loadString("ProjectMainModule", PE_Sts.projectMainModuleName);
    if(optionProjectMainModule != null && !optionProjectMainModule.equals(PE_Sts.projectMainModuleName)) {
      //the ProjectMainModule has changed - the project needs to be invalidated
      PE_Sts.Project.invalidate();
    }
    PE_Sts.projectMainModuleName = optionProjectMainModule;
    //Set relative directories
    PE_Sts.RelDestEvntDirectory.setLength(0);
    // Events default to Sources\ under the project directory; DestEvntDirectory must be resolved
    // here before drivers and binaries use it below.
    AnyChange = loadPrjOptions_loadDir(Strg,PathMustExist,PE_Sts,
               "EventsDirectory",PE_Sts.getProjectDirectory(),"Sources\\", PE_Sts.RelDestEvntDirectory,PE_Sts.DestEvntDirectory);
    if(AnyChange)
        Result = true;
    
    String generatedCodeDir = Strg.loadString("GeneratedCodeDirectory", PE_Sts.EcliClient_GeneratedCodeDir.toString()); //NOI18N
    PE_Sts.EcliClient_GeneratedCodeDir.setLength(0);
    PE_Sts.EcliClient_GeneratedCodeDir.append(generatedCodeDir);
    // The drivers directory is not stored itself: it is rebuilt from relDirFromSubDir of the
    // events directory followed by the generated-code directory, then resolved against the events
    // directory.
    String relDestDrivDir = Utils_Files.relDirFromSubDir(new StringBuffer().append(PE_Sts.RelDestEvntDirectory)) + PE_Sts.EcliClient_GeneratedCodeDir; //NOI18N
    PE_Sts.RelDestDrivDirectory.setLength(0);
    PE_Sts.RelDestDrivDirectory.append(relDestDrivDir);
    AnyChange = loadPrjOptions_setRelDir(PathMustExist, PE_Sts, PE_Sts.DestEvntDirectory.toString(),
                                         PE_Sts.RelDestDrivDirectory, PE_Sts.DestDrivDirectory);
    if(AnyChange)
        Result = true;
    PE_Sts.RelDestDocuDirectory.setLength(0);
    // The default passed is RelDestDocuDirectory, which was emptied just before, so a missing or
    // absolute DocumentationDir makes the documentation directory the project directory itself.
    AnyChange = loadPrjOptions_loadDir(Strg, PathMustExist, PE_Sts, "DocumentationDir", PE_Sts.getProjectDirectory(), PE_Sts.RelDestDocuDirectory.toString(), PE_Sts.RelDestDocuDirectory, PE_Sts.DestDocuDirectory);
    if(AnyChange)
        Result = true;
    PE_Sts.RelDestBinrDirectory.setLength(0);
    // Compiled files resolve against the events directory loaded above, and the default is empty,
    // i.e. the events directory itself.
    AnyChange = loadPrjOptions_loadDir(Strg,PathMustExist,PE_Sts,
               "CompiledFilesSubDir",PE_Sts.DestEvntDirectory.toString(),"", PE_Sts.RelDestBinrDirectory,PE_Sts.DestBinrDirectory);
    if(AnyChange)
        Result = true;

    String projectSettingsDir =  Strg.loadString("ProjectSettingsDirectory", PE_Sts.EcliClient_ProjectSettingsDir.toString()); //NOI18N
    PE_Sts.EcliClient_ProjectSettingsDir.setLength(0);
    PE_Sts.EcliClient_ProjectSettingsDir.append(projectSettingsDir);
    PE_Sts.relDestStaticCodeDirectory = Strg.loadString("StaticCodeDirectory", PE_Sts.relDestStaticCodeDirectory);

    String tempDir =  Strg.loadString("TemporaryDir", PE_Sts.NonEcli_RelDestTempDirectory.toString()); //NOI18N
    PE_Sts.NonEcli_RelDestTempDirectory.setLength(0);
    PE_Sts.NonEcli_RelDestTempDirectory.append(tempDir);
    
    // Enum settings are read as ordinals and used to index values(), so a stored number outside
    // the range throws ArrayIndexOutOfBoundsException.
    PE_Sts.OtherUserModulesUpdate = Types.TOverWriteUserModules.values()[Strg.loadInt32("OverwriteEvents", PE_Sts.OtherUserModulesUpdate.ordinal())];
    // MainModuleUpdate and EventModulesUpdate default to the OverwriteEvents value just loaded, so
    // a file without these keys gives all three the same setting.
    PE_Sts.MainModuleUpdate = Types.TOverWriteUserModules.values()[Strg.loadInt32("MainModuleUpdate", PE_Sts.OtherUserModulesUpdate.ordinal())];
    PE_Sts.EventModulesUpdate = Types.TOverWriteUserModules.values()[Strg.loadInt32("EventModulesUpdate", PE_Sts.OtherUserModulesUpdate.ordinal())];
    PE_Sts.UpdateUserModuleIncludes = Strg.loadBoolean("UpdateUserModuleIncludes", PE_Sts.UpdateUserModuleIncludes);
    PE_Sts.GenerateISRs = Strg.loadBoolean("GenerateISRs", PE_Sts.GenerateISRs);
    PE_Sts.DeleteUnusedEvents = Strg.loadBoolean("DeleteUnusedEvents", PE_Sts.DeleteUnusedEvents);
    PE_Sts.OverWriteBeanDrivers = Types.TOverWriteComponentDrivers.values()[Strg.loadInt32("OverwriteBeanDrv", PE_Sts.OverWriteBeanDrivers.ordinal())];
    PE_Sts.ReviewCodeGenChanges = Strg.loadBoolean("ReviewCodeGenChanges", PE_Sts.ReviewCodeGenChanges);
    PE_Sts.ReviewCommentChanges = Strg.loadBoolean("ReviewCommentChanges", PE_Sts.ReviewCommentChanges);
    // UseExistingModules and RenamePeripheries default to false rather than to the current values,
    // so a missing key switches the option off.
    PE_Sts.CnfUseExistingModules = Strg.loadBoolean("UseExistingModules",false);
    PE_Sts.CnfRenamePeripheries = Strg.loadBoolean("RenamePeripheries",false);
    PE_Sts.CnfAutodependency = Strg.loadCorrectBoolean("Autodependency",PE_Sts.CnfAutodependency);
    // CommonExternModules is read and its value dropped; nothing in the status keeps it.
    Strg.loadCorrectString("CommonExternModules", "");
    PE_Sts.ProjectCompNumb = Strg.loadInt32("ProjectCompNumb",1);
    PE_Sts.CnfAutoDelUnusedPreviouslyGeneratedFiles = Strg.loadBoolean("DelUnusedPreviouslyGenFiles", PE_Sts.CnfAutoDelUnusedPreviouslyGeneratedFiles);
    // Project errors are cleared only when the frozen state changes from off to on, not every time
    // a frozen project is loaded.
    boolean wasGeneratedCodeFrozen = PE_Sts.GeneratedCodeFrozen;
    PE_Sts.GeneratedCodeFrozen = Strg.loadBoolean("GeneratedCodeFrozen", PE_Sts.GeneratedCodeFrozen);
    if(PE_Sts.GeneratedCodeFrozen && !wasGeneratedCodeFrozen) {
      //when the code is newly frozen, clear all the project errors
      PE_Sts.Project.clearAllProjectErrors();
    }
    
    PE_Sts.CnfAssignBeanNameToPrph = Strg.loadBoolean("AssignInitComponentNameToPrph", PE_Sts.CnfAssignBeanNameToPrph);
    // Each branch passes the current mode as the default to string2enum, so only an explicit
    // opposite value changes the mode: CLASSIC leaves MCU-init mode, and any other recognised
    // value leaves classic mode.
    if(PE_Sts.McuInit) {
      if(Utils_Text.string2enum(Strg.loadString("UserInterface", ""), USER_INTERFACE_2_STRID, PEtypes.TUserInterface.uiMCU_INITIALIZATION) == PEtypes.TUserInterface.uiCLASSIC) //NOI18N
          PE_Sts.Project.setDeviceInitializationMode(false);
    }
    else  {
      //MCU Init Mode is FALSE
      if(Utils_Text.string2enum(Strg.loadString("UserInterface", ""), USER_INTERFACE_2_STRID, PEtypes.TUserInterface.uiCLASSIC) != PEtypes.TUserInterface.uiCLASSIC) //NOI18N
          PE_Sts.Project.setDeviceInitializationMode(true);
    }
    if(PE_Sts.McuInit) {
      PE_Sts.McuInitOptions.GenFileType = Utils_Text.string2enum(Strg.loadString("McuInit_GenFileType", ""),
                                                           PEtypes.MCU_INIT_GEN_FILE_TYPE_2_IDSTR, PE_Sts.McuInitOptions.GenFileType);
      PE_Sts.McuInitOptions.ActAfterGen = Utils_Text.string2enum(Strg.loadString("McuInit_ActAfterGen", ""),
                                                           PEtypes.MCU_INIT_ACT_AFTER_GEN_2_IDSTR, PE_Sts.McuInitOptions.ActAfterGen);
      GenModuleNam = Strg.loadString("McuInit_GenModuleName", "");
      // The module name is checked as a file name and kept when it is empty or the result is not
      // an error, so a keyword warning still accepts it. A rejected name leaves the previous
      // GenModuleName in place.
      TCheckIdentResult tmpCheckIdentRes = checkIdent(TIdentifierType.idtFILENAME,GenModuleNam, _ErrMsg, PE_Sts);
      if((0 == GenModuleNam.length()) || (tmpCheckIdentRes != TCheckIdentResult.chirERROR)) {
        PE_Sts.McuInitOptions.GenModuleName.setLength(0);
        PE_Sts.McuInitOptions.GenModuleName.append(GenModuleNam);
      }
      GO_Mask = 1; //1 << 0
      // Each option sets or clears only its own bit and defaults to the bit's current state, so
      // options missing from the file keep their value.
      for(PEtypes.TMcuInitOpt_GenOption GO : PEtypes.TMcuInitOpt_GenOption.values()) {
        if(Strg.loadBoolean("McuInit_" + PEtypes.MCU_INIT_GEN_OPTION_2_IDSTR[GO.ordinal()],   //NOI18N
              (GO_Mask & PE_Sts.McuInitOptions.GenOptions) != 0))
          PE_Sts.McuInitOptions.GenOptions = PE_Sts.McuInitOptions.GenOptions | GO_Mask;
        else
          PE_Sts.McuInitOptions.GenOptions = PE_Sts.McuInitOptions.GenOptions & ~GO_Mask;
       GO_Mask *= 2;
      }
      PE_Sts.McuInitOptions.DoNotShowOptionsBeforeCodeGen =
                Strg.loadBoolean("McuInit_DoNotShowOptionsBeforeCodeGen", 
                        PE_Sts.McuInitOptions.DoNotShowOptionsBeforeCodeGen);
      if(Strg.isCorrectName("McuInit_ShowRegisterMap")) { //NOI18N
        //backward compatibility: 
        // take default value from the previous option
        PE_Sts.CnfDrawMcuInitRegisterMap[0] = Strg.loadBoolean("McuInit_ShowRegisterMap", PE_Sts.CnfDrawMcuInitRegisterMap[0]);
        PE_Sts.CnfDrawMcuInitRegisterMap[1] = PE_Sts.CnfDrawMcuInitRegisterMap[0];
      }
      // The per-index keys override the seed taken from the older single key; the second flag
      // defaults to the first flag, not to its own previous value.
      PE_Sts.CnfDrawMcuInitRegisterMap[0] = Strg.loadBoolean("McuInit_ShowRegisterMap_0", PE_Sts.CnfDrawMcuInitRegisterMap[0]);
      PE_Sts.CnfDrawMcuInitRegisterMap[1] = Strg.loadBoolean("McuInit_ShowRegisterMap_1", PE_Sts.CnfDrawMcuInitRegisterMap[0]);
      PE_Sts.McuInit_DestLanguagePossibilities.setLength(0);
      PE_Sts.McuInit_DestLanguagePossibilities.append(
              Strg.loadString("McuInit_DestLanguagePossibilities", "")); //NOI18N
    }//MCU Init is TRUE
    else  {            
      // Outside MCU-init mode only the generated file type is read, through loadCorrectString, and
      // the other MCU-init keys are not read at all.
      PE_Sts.McuInitOptions.GenFileType = Utils_Text.string2enum(
              Strg.loadCorrectString("McuInit_GenFileType", ""), //NOI18N
              PEtypes.MCU_INIT_GEN_FILE_TYPE_2_IDSTR, PE_Sts.McuInitOptions.GenFileType);
    }
    Strg.loadText("DontWriteGeneratedModules", PE_Sts.Project.DontWriteGeneratedModules);
    PE_Sts.projectStaticFilesGenerationMode = Types.ProjectStaticFilesGenerationMode.string2enum(
            Strg.loadString("ProjectStaticFilesGenerationMode",
                            PE_Sts.projectStaticFilesGenerationMode.getStorageId()), 
            PE_Sts.projectStaticFilesGenerationMode);
    return Result;
  }
    /**
     * Built from two fixed byte values formatted by Utils.getHexB and joined by a dot, so the
     * result never depends on any configuration file.
     */
    @NonNull
  public static String getPE_VersionShort() { 
    return Utils.getHexB((short)5)+ "." +Utils.getHexB((short)33); //NOI18N
  }
  /***
   * Get version of the com.freescale.lorridor.core.service bundle.
   */
  public static String getPExServiceBundleVersion() {
    String version = "";
    final String bundleName = "com.freescale.lorridor.core.service"; //NOI18N
    Bundle serviceBundle = Platform.getBundle(bundleName);
    if(null != serviceBundle)
      version = serviceBundle.getVersion().toString();
    return version;
  }
    @NonNull
  public static String getProductVersionShort() {
    return UtilsText.safeToString(ProductVersionNumber);
  }
    /**
     * isDemoVersion is called with canCallServer true, so the demo suffix depends only on the
     * stored demo flag and not on the target CPU.
     */
    public static @NonNull String getProductVersionSuffixLong(@NonNull TPE_Sts PE_Sts){
    String Result = "version " + Config.getProductVersionShort() + Config.ProductSpecificVersionForInfoName; // NoLangFile
    if(isDemoVersion(true, PE_Sts))
        Result = Result + " DEMO"; // NoLangFile
    return Result;
  }
    /**
     * The upper-cased version text is searched for markers in a fixed order, so a version
     * containing both ALPHA and BETA reports ALPHA; the spellings ALFA and PROTOTYP map to ALPHA
     * and PROTOTYPE. p1 is indexOf plus one, hence positive only on a match. DEMO comes last, and
     * with no match the result is empty.
     */
    public static String isProductVersionLimited(@NonNull TPE_Sts PE_Sts) {
    int p1;
    String InfoUp = SysUtils.UpperCase(getProductVersionShort());
    p1 = 1 + InfoUp.indexOf("ALPHA");  // NoLangFile
    if(p1 > 0)
      return "ALPHA";
    p1 = 1 + InfoUp.indexOf("ALFA");  // NoLangFile
    if(p1 > 0)
      return "ALPHA";
    p1 = 1 + InfoUp.indexOf("BETA"); // NoLangFile
    if(p1 > 0)
      return "BETA";
    p1 = 1 + InfoUp.indexOf("PROTOTYPE");  // NoLangFile
    if(p1 > 0)
      return "PROTOTYPE";
    p1 = 1 + InfoUp.indexOf("PROTOTYP");  // NoLangFile
    if(p1 > 0)
      return "PROTOTYPE";
    if(isDemoVersion(true, PE_Sts))
        return "DEMO";
    return "";
  }
  /***
   * Update the RealtiveDirectory RelDir and return the AbsoluteDirectory
   * if the RelDir turn out to be the same one as BaseDir, it is cleared to "".
   */
  public static String getExistingAbsDir_UpdRelDir(@NonNull String BaseDir, StringBuffer RelDir) {
    // The comparison ignores letter case, so a RelDir that expands to the base directory written
    // in another case is also cleared.
    String Result = Utils_Files.expandRelDir(BaseDir, RelDir.toString(), true);
    if (BaseDir.equalsIgnoreCase(Result)) {
      RelDir.setLength(0);
    }
    return Result;
  }
    /**
     * Stores the current age of each module's generated files so that loadGenPrjOptions_loadAges
     * can later detect changes. A name without extension covers one file per kind from extHEADER
     * to extASMBL, with keys built from Id, the kind, "Age" and the index. A name with a code,
     * header or assembler extension gets one key, e.g. "ShrdAge2"; other extensions are skipped.
     */
    static void saveGenPrjOptions_saveAges(TAbstractStorage Strg, TPE_Sts PE_Sts, String Id, TStringList List, boolean Get_Name) {
    StringBuffer Module = new StringBuffer();
    String AModule = "";
    String Ext = "";
    for(int Ind = 0; Ind < List.count(); Ind++) {
      if (Get_Name) {
        Module.setLength(0);
        Module.append(List.getName(Ind));
      }else {
        Module.setLength(0);
        Module.append(List.get(Ind));
      }
      Ext = Utils_Files.extractFileExtWithoutDot(Module.toString());
      if (Ext.length() == 0) {
        for(PEtypes.TExtType ExtType : EnumSet.range(PEtypes.TExtType.extHEADER, PEtypes.TExtType.extASMBL)) {
          AModule = Utils_Files.getExistingAbsDirFromRelFile(PE_Sts.GenDestDrivDirectory.toString(), Module + "." + getDestExt(PE_Sts, ExtType));
          Strg.saveInteger(Id+PEtypes.EXT_TYPE_2_IDSTR[ExtType.ordinal()]+"Age"+String.valueOf(Ind), //NOI18N
                           Idea2Text.prjFileGetAge(PE_Sts, AModule));
        }
      }
      else if (Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extCODE)) ||
              Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extHEADER)) ||
              Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extASMBL))) {
        String absDir = Utils_Files.getExistingAbsDirFromRelFile(PE_Sts.GenDestDrivDirectory.toString(),
                                                             Module.toString());
        Module.setLength(0);
        Module.append(absDir);
        Strg.saveInteger(Id+"Age"+String.valueOf(Ind),Idea2Text.prjFileGetAge(PE_Sts, Module.toString())); // NoLangFile
      }
    }
  }
    /**
     * Writes what the last code generation produced: project name and directory, destination
     * directories, derivative, and a GenFiles section with module lists, file ages, extra files,
     * linked files and synchronized static files. With GenDontSaveAbsolutePath a fixed marker
     * string is written instead of the absolute project directory.
     */
    public static void saveGenPrjOptions(TAbstractStorage Strg, TPE_Sts peSts) {
    TStringList G_XtraFiles = null;
    String FilNam = "";
    Strg.saveString("ProjectName", peSts.GenProjectName.toString());
    if(peSts.GenDontSaveAbsolutePath) {
      Strg.saveString("ProjectDirectory", ".current*directory."); // NoLangFile;
    }
    else{
      Strg.saveString("ProjectDirectory", peSts.GenProjectDirectory.toString());
    }
    Strg.saveString("ProjectMainModuleName", peSts.genProjectMainModuleName);
    Strg.saveString("DestEventsDirectory", peSts.GenRelDestEvntDirectory.toString()); // NoLangFile
    Strg.saveString("DestDriversSubDirectory", peSts.GenRelDestDrivDirectory.toString()); // NoLangFile
    Strg.saveString("DestDocumentationDirectory", peSts.GenRelDestDocuDirectory.toString()); // NoLangFile
    Strg.saveString("DestCompiledFilesSubDirectory", peSts.GenRelDestBinrDirectory.toString()); // NoLangFile
    
    Strg.saveString("DestTemporaryDirectory", peSts.GenRelDestTempDirectory.toString());
    Strg.saveString("GenCpuDerivative", peSts.GenCpuDerivative.toString());
    Strg.saveSection("GenFiles", false);

    Strg.saveBoolean("LinkerFileGenerated", peSts.GenLinker);
    Strg.saveBoolean("MakefileGenerated", peSts.GenMakefile);
    Strg.saveText("GenSharedModules", peSts.GenSharedModuleList);
    saveGenPrjOptions_saveAges(Strg, peSts, "Shrd", peSts.GenSharedModuleList, false);  // NoLangFile
    //Has to be converted to relative;    
    G_XtraFiles = new TStringList();
    // The work is done on a copy, so GenExtraFileList keeps its absolute names. A name starting
    // with the project directory (any case) loses exactly that prefix, because the copy starts one
    // character after it; with project directory C:\P\ the name C:\P\src\a.c becomes src\a.c.
    G_XtraFiles.assign(peSts.GenExtraFileList);

    int Ind = G_XtraFiles.count();
    while(Ind > 0) {
      Ind--;
      FilNam = G_XtraFiles.getName(Ind);
      if (Utils_Text.beginsWith_CaseInsens(FilNam, peSts.GenProjectDirectory.toString())) {
        FilNam = SYSTEM.Copy(FilNam, peSts.GenProjectDirectory.length() + 1, FilNam.length());
      }
      // put replaces the whole name=value line with the bare name, so the source directories are
      // saved separately below under their own keys.
      G_XtraFiles.put(Ind, FilNam);
    }
    Strg.saveText("GenExtraFiles", G_XtraFiles);
    SysUtils.DestroyNotNil(G_XtraFiles);
    G_XtraFiles = null;
    Ind = peSts.GenExtraFileList.count();
    while(--Ind >= 0) {
      // Only non-empty source directories are written, under GenExtraFileSrcDir plus the list
      // index; loadGenPrjOptions reads a missing one as an empty string.
      FilNam = peSts.GenExtraFileList.getValue(Ind);
      if (FilNam.length() != 0) {
          Strg.saveString("GenExtraFileSrcDir" + String.valueOf(Ind), FilNam);
      }
    }
    // Extra file entries are name=value lines, so the ages use getName to take only the file name.
    saveGenPrjOptions_saveAges(Strg, peSts, "Xtra", peSts.GenExtraFileList, true); // NoLangFile
    Ind = peSts.GenExtraFileList.count();
    while (--Ind >= 0) {
      Strg.saveInteger("GenExtraFileType" + String.valueOf(Ind), peSts.GenExtraFileList.getIntVal(Ind));
    }
    assert (peSts.genLinkedFiles != null);
    Strg.saveText("GenLinkedFiles", peSts.genLinkedFiles);
    // Each synchronized static file gets its own SynchronizedStaticFile section; the loader reads
    // such sections one after another until the next section has another name.
    for(SynchronizedFileGenerated file : peSts.synchronizedStaticFiles) {
      Strg.saveSection("SynchronizedStaticFile", false);
      file.saveState(Strg);
      Strg.saveSectionEnd("", "SynchronizedStaticFile", false);
    }
    // Missing lists are created empty so that every key is always written; the new empty list also
    // stays in the status object.
    if(peSts.GenEventModules == null) {
      peSts.GenEventModules = new TStringList();
    }
    Strg.saveText("GenEventModules", peSts.GenEventModules);
    // Method lists attached as objects to event module entries are saved under GenMethodsIn plus
    // the module name; entries without an attached list are skipped.
    for(Ind = 0; Ind < peSts.GenEventModules.count(); Ind++) {
      if(peSts.GenEventModules.getObject(Ind) != null) {
        Strg.saveText("GenMethodsIn" + peSts.GenEventModules.get(Ind), (TStringList) peSts.GenEventModules.getObject(Ind));
      }
    }
    if(peSts.GenAllModules == null) {
      peSts.GenAllModules = new TStringList();
    }
    Strg.saveText("GenAllModules", peSts.GenAllModules);
    if(peSts.GenUserModules == null) {
      peSts.GenUserModules = new TStringList();
    }
    Strg.saveText("GenExternModules", peSts.GenUserModules);
    if(peSts.GenBeanModules == null) {
      peSts.GenBeanModules = new TStringList();
    }
    Strg.saveText("GenBeanModules", peSts.GenBeanModules);
    Strg.saveSectionEnd("", "GenFiles", false);
  }

	/**
	 * Mirrors saveGenPrjOptions_saveAges with the same key scheme, comparing each stored age with
	 * the current file age. A missing key reads as -2. Returns true as soon as any pair differs,
	 * but the loop still checks every module.
	 */
	static boolean loadGenPrjOptions_loadAges(TAbstractStorage Strg, TPE_Sts PE_Sts, String Id, TStringList List, boolean Get_Name) {

		boolean Result = false;
		StringBuffer Module = new StringBuffer();
		String AModule = "";
		String Ext = "";
		int Ind = 0;

		Result = false;
		for (Ind = 0; Ind < List.count(); Ind++) {
			if (Get_Name) {
				Module.setLength(0);
				Module.append(List.getName(Ind));
			} else {
				Module.setLength(0);
				Module.append(List.get(Ind));
			}
			Ext = Utils_Files.extractFileExtWithoutDot(Module.toString());
			if (Ext.length() == 0) {
				for (PEtypes.TExtType ExtType : EnumSet.range(PEtypes.TExtType.extHEADER, PEtypes.TExtType.extASMBL)) {
					AModule = Utils_Files.getExistingAbsDirFromRelFile(PE_Sts.GenDestDrivDirectory.toString(), Module + "." + getDestExt(PE_Sts, ExtType));
					if (Strg.loadInteger(Id + PEtypes.EXT_TYPE_2_IDSTR[ExtType.ordinal()] + "Age" + String.valueOf(Ind), -2L) != Idea2Text.prjFileGetAge(PE_Sts, AModule))
						Result = true;
				}
			} else if (Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extCODE)) || Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extHEADER)) || Ext.equalsIgnoreCase(getDestExt(PE_Sts, PEtypes.TExtType.extASMBL))) {
				String existingModule = Utils_Files.getExistingAbsDirFromRelFile(PE_Sts.GenDestDrivDirectory.toString(), Module.toString());
				Module.setLength(0);
				Module.append(existingModule);

				if (Strg.loadInteger(Id + "Age" + String.valueOf(Ind), -2L) != Idea2Text.prjFileGetAge(PE_Sts, Module.toString()))
					Result = true;
			}

		}
		return Result;
	}
    /**
     * Restores the state of the last generation saved by saveGenPrjOptions. The saved project
     * directory is kept in TrueGenProjectDirectory, while GenProjectDirectory falls back to the
     * current project directory when the saved one does not exist. The marker written for
     * GenDontSaveAbsolutePath is not an existing directory either, so it falls back the same way.
     */
    public static void loadGenPrjOptions(TAbstractStorage Strg, TPE_Sts PE_Sts) {
		boolean GenFiles;
		int Ind = 0;

		PE_Sts.GenProjectName.setLength(0);
		PE_Sts.GenProjectName.append(Strg.loadString("ProjectName", PE_Sts.ProjectName.toString()));
		// The main module name defaults to the generated project name just loaded.
		PE_Sts.genProjectMainModuleName = Strg.loadString("ProjectMainModuleName", PE_Sts.GenProjectName.toString());
		PE_Sts.GenProjectDirectory.setLength(0);
		PE_Sts.GenProjectDirectory.append(Strg.loadString("ProjectDirectory", PE_Sts.getProjectDirectory()));
		PE_Sts.TrueGenProjectDirectory.setLength(0);
		PE_Sts.TrueGenProjectDirectory.append(PE_Sts.GenProjectDirectory);
		if (!SysUtilsReplacement.directoryExists(PE_Sts.GenProjectDirectory.toString())) {
			PE_Sts.GenProjectDirectory.setLength(0);
			PE_Sts.GenProjectDirectory.append(PE_Sts.getProjectDirectory());
		}
		PE_Sts.GenRelDestEvntDirectory.setLength(0);
		PE_Sts.GenRelDestEvntDirectory.append(Strg.loadString("DestEventsDirectory", ""));
		PE_Sts.GenRelDestDrivDirectory.setLength(0);
		PE_Sts.GenRelDestDrivDirectory.append(Strg.loadString("DestDriversSubDirectory", ""));
		PE_Sts.GenRelDestDocuDirectory.setLength(0);
		PE_Sts.GenRelDestDocuDirectory.append(Strg.loadString("DestDocumentationDirectory", ""));
		PE_Sts.GenRelDestBinrDirectory.setLength(0);
		PE_Sts.GenRelDestBinrDirectory.append(Strg.loadString("DestCompiledFilesSubDirectory", ""));
		PE_Sts.GenRelDestTempDirectory.setLength(0);
		PE_Sts.GenRelDestTempDirectory.append(Strg.loadString("DestTemporaryDirectory", ""));
		PE_Sts.GenDestEvntDirectory.setLength(0);
		// Resolution follows the same dependency order as at generation time: events from the
		// project directory, drivers and binaries from events, documentation and temp from the
		// project directory. Each relative buffer is cleared when it expands to its base.
		PE_Sts.GenDestEvntDirectory.append(getExistingAbsDir_UpdRelDir(PE_Sts.GenProjectDirectory.toString(), PE_Sts.GenRelDestEvntDirectory));
		PE_Sts.GenDestDrivDirectory.setLength(0);
		PE_Sts.GenDestDrivDirectory.append(getExistingAbsDir_UpdRelDir(PE_Sts.GenDestEvntDirectory.toString(), PE_Sts.GenRelDestDrivDirectory));
		PE_Sts.GenDestDocuDirectory.setLength(0);
		PE_Sts.GenDestDocuDirectory.append(getExistingAbsDir_UpdRelDir(PE_Sts.GenProjectDirectory.toString(), PE_Sts.GenRelDestDocuDirectory));
		PE_Sts.GenDestBinrDirectory.setLength(0);
		PE_Sts.GenDestBinrDirectory.append(getExistingAbsDir_UpdRelDir(PE_Sts.GenDestEvntDirectory.toString(), PE_Sts.GenRelDestBinrDirectory));
		PE_Sts.GenDestTempDirectory.setLength(0);
		PE_Sts.GenDestTempDirectory.append(getExistingAbsDir_UpdRelDir(PE_Sts.GenProjectDirectory.toString(), PE_Sts.GenRelDestTempDirectory));
		PE_Sts.GenCpuDerivative.setLength(0);
		PE_Sts.GenCpuDerivative.append(Strg.loadString("GenCpuDerivative", ""));
		GenFiles = Strg.loadCorrectSection("GenFiles");

		// The linker and makefile flags are first guessed from whether such files exist in the
		// binaries directory, where an empty extension means the compiler produces none; the
		// stored booleans then override the guess when present.
		PE_Sts.GenLinker = getDestExt(PE_Sts, PEtypes.TExtType.extLINKER).length() != 0 && SysUtilsReplacement.fileExists(PE_Sts.GenDestBinrDirectory.toString() + PE_Sts.GenProjectName.toString() + '.' + getDestExt(PE_Sts, PEtypes.TExtType.extLINKER));
		PE_Sts.GenMakefile = getDestExt(PE_Sts, PEtypes.TExtType.extMAKEFILE).length() != 0 && SysUtilsReplacement.fileExists(PE_Sts.GenDestBinrDirectory.toString() + PE_Sts.GenProjectName.toString() + '.' + getDestExt(PE_Sts, PEtypes.TExtType.extMAKEFILE));
		PE_Sts.GenLinker = Strg.loadBoolean("LinkerFileGenerated", PE_Sts.GenLinker);
		PE_Sts.GenMakefile = Strg.loadBoolean("MakefileGenerated", PE_Sts.GenMakefile);

		// Module lists are reloaded only when a GenFiles section exists; otherwise the lists
		// already in PE_Sts stay as they were.
		if (GenFiles) {
			PE_Sts.GenSharedModuleList.clear();
			Strg.loadText("GenSharedModules", PE_Sts.GenSharedModuleList);
			loadGenPrjOptions_loadAges(Strg, PE_Sts, "Shrd", PE_Sts.GenSharedModuleList, false);

			PE_Sts.GenExtraFileList.clear();
			Strg.loadText("GenExtraFiles", PE_Sts.GenExtraFileList);
			// Turns each stored relative extra file back into an absolute=sourceDir line, pairing
			// it by index with the separately saved GenExtraFileSrcDir entry.
			for (Ind = PE_Sts.GenExtraFileList.count(); --Ind >= 0;) {
				PE_Sts.GenExtraFileList
						.put(Ind,
								Utils_Files.getExistingAbsDirFromRelFile(PE_Sts.GenProjectDirectory.toString(), PE_Sts.GenExtraFileList.get(Ind))
								+ "=" + Strg.loadString("GenExtraFileSrcDir" + String.valueOf(Ind), ""));
			}
			loadGenPrjOptions_loadAges(Strg, PE_Sts, "Xtra", PE_Sts.GenExtraFileList, true);
			for (Ind = PE_Sts.GenExtraFileList.count(); --Ind >= 0;) {
				PE_Sts.GenExtraFileList.assignIntVal(Ind, Strg.loadInt32("GenExtraFileType" + String.valueOf(Ind), 0));
			}

			PE_Sts.genLinkedFiles.clear();
			Strg.loadText("GenLinkedFiles", PE_Sts.genLinkedFiles);

			PE_Sts.synchronizedStaticFiles.clear();
			while (Strg.loadCorrectSection("SynchronizedStaticFile")) {
				SynchronizedFileGenerated file = new SynchronizedFileGenerated(PE_Sts, Strg);
				PE_Sts.synchronizedStaticFiles.add(file);
				Strg.loadCorrectSectionEnd("", "SynchronizedStaticFile");
			}

			// clearStringsWithObjects is used because entries of this list carry method lists as
			// attached objects.
			if (PE_Sts.GenEventModules != null)
				Utils_Mem.clearStringsWithObjects(PE_Sts.GenEventModules);
			else
				PE_Sts.GenEventModules = new TStringList();

			Strg.loadText("GenEventModules", PE_Sts.GenEventModules);
			for (Ind = 0; Ind < PE_Sts.GenEventModules.count(); Ind++) {
				// Each event module gets a fresh list for its methods before loading. Sorting is
				// switched on only after the loop, so the index-based putObject calls work on the
				// loaded order.
				PE_Sts.GenEventModules.putObject(Ind, new TStringList());
				Strg.loadCorrectText("GenMethodsIn" + PE_Sts.GenEventModules.get(Ind), (TStringList) PE_Sts.GenEventModules.getObject(Ind), true);
			}
			PE_Sts.GenEventModules.setSorted(true);

			if (PE_Sts.GenAllModules != null)
				PE_Sts.GenAllModules.clear();
			else
				PE_Sts.GenAllModules = new TStringList();

			Strg.loadText("GenAllModules", PE_Sts.GenAllModules);
			PE_Sts.GenAllModules.setSorted(true);

			if (PE_Sts.GenUserModules != null)
				PE_Sts.GenUserModules.clear();
			else
				PE_Sts.GenUserModules = new TStringList();

			Strg.loadText("GenExternModules", PE_Sts.GenUserModules);

			if (PE_Sts.GenBeanModules == null)
				PE_Sts.GenBeanModules = new TStringList();
			else
				PE_Sts.GenBeanModules.clear();

			Strg.loadText("GenBeanModules", PE_Sts.GenBeanModules);

			Strg.skipUntilSectionEnd("", "GenFiles");
		}
	}
	/**
	 * Makes PE script macro symbols into macro processor
	 */
	public static void cfg_makeGlobalDefines(@NonNull TPE_Sts peSts, @NonNull TMacroProcessor mp) {

		int GO_Mask;
		int Ind = 0;
		TStringList pexProductsIds;

		TCompnt OS_Bean = null;

		// Product ids of all registered products are exported as the string list PExProducts.
		Collection<PEProduct> peProducts = PEProductConfiguration.getRegisteredProducts();
		pexProductsIds = new TStringList(2);

		for (PEProduct product : peProducts) {
			pexProductsIds.add(product.getProductId());
		}
		mp.addAppStrList("PExProducts", pexProductsIds);

		mp.addAppDefine_Deprecated("CPU_Expert", getPE_VersionShort());

		mp.addAppDefine("PEversion", getPE_VersionShort());
		// The decimal version is written as a literal equal to PE_VersionNumber, so both must be
		// kept in step.
		mp.addAppDefine("PEversionDecimal", String.valueOf(1313));
		mp.addAppDefine("PE_ProductVersion", getProductVersionShort());
		// Percent signs in the project name are replaced by underscores before the symbol is
		// defined.
		mp.addAppDefine("ProjectName", peSts.ProjectName.toString().replace('%', '_'));

		if (peSts.Project != null && peSts.Project.getEclipseProject() != null) {
			mp.addAppDefine("EclipseProjectName", peSts.Project.getEclipseProject().getName());
		}

		mp.addAppDefine_Deprecated("ProjectModule", peSts.projectMainModuleName);
		mp.addAppDefine("ProjectMainModule", peSts.projectMainModuleName);

		mp.addAppDefine("ProjectStaticFilesGenerationMode", peSts.projectStaticFilesGenerationMode.getValueForScript());

		if (peSts.Project != null && peSts.Project.getClientProject() != null) {

			Collection<IPExProjectExtender> extenders = peSts.Project.getClientProject().getProjectExtenders();

			for (IPExProjectExtender extender : extenders) {

				// Symbols from project extenders: a String value becomes a define, a String[]
				// value becomes a string list, and any other value is logged as an error and
				// skipped.
				Map<String, Object> symbols = extender.getGlobalSymbolsForScripts();
				if (symbols != null) {

					for (Map.Entry<String, Object> entry : symbols.entrySet()) {
						String symbolName = entry.getKey();
						assert (symbolName != null);

						Object value = entry.getValue();

						if (value instanceof String) {
							mp.addAppDefine(symbolName, (String) value);
						} else if (value instanceof String[]) {
							TStringList valueList = new TStringList();
							valueList.addAll((String[]) value);
							mp.addAppStrList(symbolName, valueList);
						} else {
							Utils_Console.logConsoleError_CDE(String.format("PE project extender %s caused following problem: %s not recognized", extender.getID(), value.toString()));
						}
					}
				}
			}
		}

		mp.addAppDefine("PE_ECLIPSE", "");

		if (peSts.creatingPEproject) {
			mp.addAppDefine("Creating_PE_project", "");
		}

		// The entries are visited from the end. A bare entry with no '=' defines PE_CFG_ plus the
		// entry with an empty value, and a name=value entry defines PE_CFG_ plus the name with its
		// value, e.g. FOO=1 gives PE_CFG_FOO with value 1.
		if (GlobalSymbolsFromPeCfg != null) {
			for (Ind = GlobalSymbolsFromPeCfg.count(); Ind > 0;) {
				--Ind;
				if (GlobalSymbolsFromPeCfg.getName(Ind).length() == 0) {
					mp.addAppDefine("PE_CFG_" + GlobalSymbolsFromPeCfg.get(Ind), "");
				} else {
					mp.addAppDefine("PE_CFG_" + GlobalSymbolsFromPeCfg.getName(Ind), GlobalSymbolsFromPeCfg.getValue(Ind));
				}
			}
		}

		TCompilerDesc CurCompilerDesc = peSts.DestCompilerDesc;

		//
		// Make MCU init symbols
		//

		if (peSts.McuInit) {

			mp.addAppDefine("PE_MCU_INIT", PEtypes.MCU_INIT_GEN_FILE_TYPE_2_IDSTR[peSts.McuInitOptions.GenFileType.ordinal()]);

			// each generation option owns one bit of GenOptions, in declaration order
			GO_Mask = 1;
			for (PEtypes.TMcuInitOpt_GenOption GO : PEtypes.TMcuInitOpt_GenOption.values()) {
				// Options listed in the compiler's UnsupportedMcuInitOptions mask are skipped. The
				// XOR defines the symbol when the bit is set for a symbol marked
				// defined-on-option, and when the bit is clear for the others: set and marked
				// gives true ^ false, clear and unmarked gives false ^ true.
				if (CurCompilerDesc == null || (GO_Mask & CurCompilerDesc.UnsupportedMcuInitOptions) == 0) {
					if (PEtypes.MCU_INIT_GENERATION_2_SYMBOL[GO.ordinal()].length() != 0) {
						if (((GO_Mask & peSts.McuInitOptions.GenOptions) != 0) ^ !PEtypes.MCU_INIT_GENERATION_2_SYMBOL_DEFINED_ON_OPTIONS[GO.ordinal()]) {
							mp.addAppDefine(PEtypes.MCU_INIT_GENERATION_2_SYMBOL[GO.ordinal()], "");
						}
					}
				}
				GO_Mask *= 2;

			}
		}

		//
		// Make PE_ProductVersionLimited symbol
		//

		String tmpStr = isProductVersionLimited(peSts);
		if (tmpStr.length() != 0)
			mp.addAppDefine("PE_ProductVersionLimited", tmpStr);

		mp.addAppDefine("Compiler", PE_Compiler.getDestCompilerMacroSymbol(peSts));
		if (CurCompilerDesc != null) {
			if (CurCompilerDesc.CommentLine.length() != 0)
				mp.addAppDefine("CommentLine", CurCompilerDesc.CommentLine.toString());
			// CommentBrackets is defined only when both a begin and an end comment token exist, as
			// their concatenation.
			if (CurCompilerDesc.CommentBegin.length() != 0 && CurCompilerDesc.CommentEnd.length() != 0)
				mp.addAppDefine("CommentBrackets", new StringBuffer().append(CurCompilerDesc.CommentBegin).append(CurCompilerDesc.CommentEnd).toString());
		}
		// The deprecated Dir_ symbols repeat values that the ClientDir_ symbols below also carry;
		// ClientDir_PE and ServerDir_PE both hold SystemDirectory.
		mp.addAppDefine_Deprecated("Dir_Project", peSts.getProjectDirectory());
		mp.addAppDefine_Deprecated("Dir_Drivers", peSts.DestDrivDirectory.toString());
		mp.addAppDefine_Deprecated("Dir_Events", peSts.DestEvntDirectory.toString());
		mp.addAppDefine_Deprecated("Dir_Binary", peSts.DestBinrDirectory.toString());
		mp.addAppDefine_Deprecated("Dir_PE", SystemDirectory.toString());

		mp.addAppDefine("ClientDir_Project", peSts.getProjectDirectory());

		mp.addAppDefine("ClientDir_Code", peSts.DestDrivDirectory.toString());
		mp.addAppDefine("ClientDir_Binary", peSts.DestBinrDirectory.toString());
		mp.addAppDefine("ClientDir_PE", SystemDirectory.toString());
		mp.addAppDefine("ServerDir_PE", SystemDirectory.toString());

		mp.addAppDefine("DirRel_Code",
				Utils_Files.skonciLomitkem(UtilsFile.convertToWinPathFormat(peSts.EcliClient_GeneratedCodeDir.toString()).toString()));

		mp.addAppDefine("DirRel_Events", peSts.RelDestEvntDirectory.toString());

		mp.addAppDefine_Deprecated("DirRel_EventToDrivers", peSts.RelDestDrivDirectory.toString());
		// The drivers and binaries paths relative to the project are built by expanding the paths
		// relative to events against the events directory's relative path.
		mp.addAppDefine_Deprecated("DirRel_Drivers",
				Utils_Files.expandRelDir(peSts.RelDestEvntDirectory.toString(), peSts.RelDestDrivDirectory.toString(), false));

		mp.addAppDefine("DirRel_EventToBinary", peSts.RelDestBinrDirectory.toString());
		mp.addAppDefine("DirRel_Binary",
				Utils_Files.expandRelDir(peSts.RelDestEvntDirectory.toString(), peSts.RelDestBinrDirectory.toString(), false));

		mp.addAppDefine("DirRel_StaticCode",
				Utils_Files.skonciLomitkem(peSts.relDestStaticCodeDirectory));

		mp.addAppDefine("DirRel_Docs", peSts.RelDestDocuDirectory.toString());

		// A drivers directory starting with ..\ gets an empty DirRel_DriverToEvents; otherwise the
		// path comes from relDirFromSubDir.
		if (peSts.RelDestDrivDirectory.toString().startsWith("..\\")) {
			mp.addAppDefine_Deprecated("DirRel_DriverToEvents", "");
		} else {
			mp.addAppDefine_Deprecated("DirRel_DriverToEvents",
					Utils_Files.relDirFromSubDir(new StringBuffer().append(peSts.RelDestDrivDirectory)));
		}
		mp.addAppDefine("DirRel_BinaryToEvents",
				Utils_Files.relDirFromSubDirEx(new StringBuffer().append(peSts.DestEvntDirectory),
						new StringBuffer().append(peSts.RelDestBinrDirectory)));

		// Project is cast to TProjectWithPEAPI here, so this branch assumes a project of that
		// type.
		if (peSts.Project != null && ((TProjectWithPEAPI) peSts.Project).getClientProject() != null) {

			mp.addAppDefine("DirRel_ProjectSettings",
					Utils_Files.skonciLomitkem(UtilsFile.convertToWinPathFormat(peSts.EcliClient_ProjectSettingsDir.toString()).toString()));

			mp.addAppDefine_Deprecated("DirRel_Sources", ((TProjectWithPEAPI) peSts.Project).getClientProject().getEventsDirectory());
			mp.addAppDefine_Deprecated("DirRel_GeneratedCode", UtilsFile.convertToWinPathFormat(peSts.EcliClient_GeneratedCodeDir.toString()));
		}

		// Uses the server-free check, so a target CPU without licence support also defines
		// PE_DemoVersion.
		if (isDemoVersion(false, peSts)) {
			mp.addAppDefine("PE_DemoVersion", "");
		}

		if (PEDebug.isFSLdebug())
			mp.addAppDefine("PE_DEBUG", "");

		if (PEDebug.isCDEdebug())
			mp.addAppDefine("PE_DEVELOPMENT", "");

		if (peSts.Project != null) {
			OS_Bean = peSts.Project.getOperatingSystem();

			if (OS_Bean != null) {
				mp.addAppDefine("OperatingSystemId", OS_Bean.getOperatingSystemId());
			}
		}

		TStringList speedModeNames = new TStringList();
		// With indexed speed modes the names come from getIndexedName of the indexed set;
		// otherwise from getCapName of the older set. Either list is exported as SpeedModeNames.
		if (peSts.TgtCpu != null && peSts.TgtCpu.hasIndexedSpeedModes()) {
			String name;

			for (Types.TSpeedMode Speed : Types.INDEXED_SPEED_MODES_ENUMSET) {
				name = Speed.getIndexedName();
				assert (name != null);
				speedModeNames.add(name);
			}
		} else {
			String name;

			for (Types.TSpeedMode Speed : Types.OLD_SUPPORTED_SPEED_MODES_ENUMSET) {
				name = Speed.getCapName();
				assert (name != null);
				speedModeNames.add(name);
			}
		}

		mp.addAppStrList("SpeedModeNames", speedModeNames);
	}

    /**
     * Looks in the soft-reference cache first, then in the .nfo file of the CPU cache directory,
     * and builds the summary from the CPU model only when both fail. A non-null result is stored
     * in the cache again; any exception gives null and nothing is cached.
     */
    @Nullable
    public static IProcessorDBInfo getProcessorComponentDBInfo(@NonNull final IComponentReference componentReference, @Nullable final TCpu processor) {
        final Reference<IProcessorDBInfo> refDBinfo = Config.cachedDBInfo.get(componentReference);
        IProcessorDBInfo result = (refDBinfo == null) ? null : refDBinfo.get();
        if (result != null) {
            return result;
        }
        TStringList StrList = null;
        TStringsStorage Strg = null;
        String F_Name = "";
        int F_Age = 0;
        final IPackageFilter packageFilter = componentReference.getRepository().getPackageFilter();
        try {
            // For a component named X the file read is Config\PE\CpuCache6\X.nfo, from the
            // repository cache or the all-users directory.
            StrList = loadAllUsersConfigFile(String.valueOf(Config.reldirCPUCACHE) + componentReference.getName() + ".nfo", packageFilter);
            if (StrList != null) {
                Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmREAD);
                try {
                    Strg.setStrings(StrList, true);
                    // The list is handed over to the storage; StrList is set to null so the
                    // finally block destroys it only when that hand-over did not happen.
                    StrList = null;
                    // Cache files with another FileVersion are ignored; a missing FileVersion
                    // reads as 1000000, which never equals 6.
                    if (Strg.loadCorrectSection("CpuInfoCache") && Strg.loadInteger("FileVersion", 1000000L) == 6L) {
                        // the cache is used only if every listed source file still has its recorded age
                        while (true) {
                            // File and Age pairs are read in sequence. A matching age moves on to
                            // the next pair; a mismatch leaves the loop with a non-empty name, so
                            // nothing is loaded and the summary is rebuilt below. Only the empty
                            // name after the last pair leads to the NFO section being read.
                            F_Name = Strg.loadString("File", "");
                            if (F_Name.length() != 0) {
                                F_Age = Strg.loadInt32("Age", 0);
                                if (F_Age == Idea2Text.sysfileAge(F_Name, packageFilter)) {
                                    continue;
                                }
                            }
                            if (F_Name.length() == 0) {
                                Strg.loadCorrectSection("NFO");
                                final ProcessorDBInfo newDBinfo = new ProcessorDBInfo();
                                result = newDBinfo;
                                newDBinfo.loadDBInfo(Strg);
                            }
                            break;
                        }
                    }
                }
                finally {
                    Strg.Destroy();
                    if (StrList != null) {
                        StrList.Destroy();
                    }
                }
            }
            if (result == null) {
                result = createProcessorComponentDBInfo(componentReference, processor, false);
            }
        }
        catch (Exception _e) {
            PEDebug.printStackTraceForDebug(_e);
            result = null;
        }
        if (result != null) {
            Config.cachedDBInfo.put(componentReference, new SoftReference<IProcessorDBInfo>(result));
        }
        return result;
    }
    public static IProcessorDBInfo getProcessorComponentDBInfo(@NonNull final IComponentReference componentReference) {
        return getProcessorComponentDBInfo(componentReference, null);
    }
    /**
     * Sorts a peripheral's special registers by role prefix into four outputs, each keyed by the
     * interned role text after the prefix: feature flags, integer features with the register
     * value, required, and forbidden. Roles without one of these prefixes are ignored. Example:
     * role PE_PRPHREQ_ABC adds ABC to the required set.
     */
    private static void createSpecialRegistersForPeripheral(@NonNull final TCpu processor, @NonNull final String peripheralName, @NonNull final Collection<String> featureSpecRegs, @NonNull final Map<String, Integer> prphFeatureSpecRegistersWithIntVal, @NonNull final Collection<String> prphRequiredSpecRegs, @NonNull final Collection<String> prphForbidSpecRegs) {
        final Collection<TSpecial> prphSpecRegs = processor.getTSpecialRegisters(peripheralName);
        for (final TSpecial specReg : prphSpecRegs) {
            final String specRegRole = specReg.getRole();
            if (specRegRole.startsWith("PE_SPEC_FEATURE_")) {
                featureSpecRegs.add(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_SPEC_FEATURE_".length())));
            }
            else if (specRegRole.startsWith("PE_SPEC_INT_FEATURE_")) {
                prphFeatureSpecRegistersWithIntVal.put(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_SPEC_INT_FEATURE_".length())), specReg.getValue().intValue());
            }
            else if (specRegRole.startsWith("PE_PRPHREQ_")) {
                prphRequiredSpecRegs.add(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_PRPHREQ_".length())));
            }
            else {
                if (!specRegRole.startsWith("PE_PRPHFORBID_")) {
                    continue;
                }
                prphForbidSpecRegs.add(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_PRPHFORBID_".length())));
            }
        }
    }
    /**
     * Builds the database summary from a CPU model: the one passed in, or one created in
     * basic-info mode with a temporary status. A model created here is destroyed afterwards, a
     * passed-in one is left alone. The summary is saved through saveDBInfo before being returned;
     * null means no model could be made or its database failed to load.
     */
    @Nullable
    private static ProcessorDBInfo createProcessorComponentDBInfo(@NonNull final IComponentReference componentReference, @Nullable final TCpu processor, final boolean createInstallationLayout) {
        TPE_Sts peSts = null;
        TCpu CpuB = processor;
        final StringBuffer _ErrStr = new StringBuffer();
        ProcessorDBInfo result = null;
        if (CpuB == null) {
            try {
                peSts = TPE_Sts.createPE_Status();
                CpuB = CompClsReg.createCPU(componentReference, true, CompClsReg.TCreateCpuMode.ccmBASIC_INFO_ONLY, peSts);
            }
            catch (Exception _e) {
                PEDebug.printStackTraceForDebug(_e);
                CpuB = null;
            }
        }
        // The temporary status is released right after the model is created, before the model is
        // used.
        if (peSts != null) {
            peSts.freePE_status();
        }
        if (CpuB != null) {
            try {
                if (!CpuB.do_initCPUmodel(_ErrStr)) {
                    Utils_Console.logConsoleError(new StringBuilder("Failed to load CPU database: ").append(componentReference.getName()).append(" - ").append(_ErrStr).toString());
                    return null;
                }
                result = new ProcessorDBInfo();
                result.setProducer(UtilsText.safeToString(CpuB.Producer));
                result.setFamily(CpuB.getFamily());
                result.SubFamily4Display = CpuB.getSubFamily4Display();
                result.SubFamilyInternalName = CpuB.getSubFamilyInternalName();
                result.CPUDB_FileName = CpuB.getCpuDatabaseName();
                if (CpuB.isCloned()) {
                    result.ClonedSrcComponent = CpuB.getCompTypeInternalName();
                }
                else {
                    result.ClonedSrcComponent = "";
                }
                result.CpuVariants = new ArrayList<String>();
                if (CpuB.getCpuVariants() != null) {
                    result.CpuVariants.addAll(CpuB.getCpuVariants().getItems());
                }
                // Processor-wide features use only the two feature prefixes; required and
                // forbidden roles matter only per peripheral.
                final Collection<TSpecial> allSpecialRegs = CpuB.getAllSpecialRegisters();
                if (allSpecialRegs.size() > 0) {
                    final Collection<String> featureSpecRegs = new ArrayList<String>();
                    final Map<String, Integer> featureSpecRegsWithIntVal = new HashMap<String, Integer>();
                    for (final TSpecial specialReg : allSpecialRegs) {
                        final String specRegRole = specialReg.getRole();
                        if (specRegRole.startsWith("PE_SPEC_FEATURE_")) {
                            featureSpecRegs.add(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_SPEC_FEATURE_".length())));
                        }
                        else {
                            if (!specRegRole.startsWith("PE_SPEC_INT_FEATURE_")) {
                                continue;
                            }
                            featureSpecRegsWithIntVal.put(StringPool.intern(UtilsText.safeSubString(specRegRole, "PE_SPEC_INT_FEATURE_".length())), specialReg.getValue().intValue());
                        }
                    }
                    result.setFeatureSpecRegs(featureSpecRegs);
                    result.setIntFeatureSpecRegs(featureSpecRegsWithIntVal);
                }
                // Visible peripherals get their special-register sets and no fathers.
                TStringList peripherals = CpuB.getRes(TAnyDevice.CPU_DEVICES_Visible, TAnyDevice.EMPTY_DEVICE, null);
                final Map<String, IProcessorDBPeripheralInfo> visiblePeripheralsInfoMap = new HashMap<String, IProcessorDBPeripheralInfo>();
                final Map<String, IProcessorDBPeripheralInfo> invisiblePeripheralsInfoMap = new HashMap<String, IProcessorDBPeripheralInfo>();
                final Map<String, IProcessorDBPeripheralInfo> pinsAndInterruptsInfoMap = new HashMap<String, IProcessorDBPeripheralInfo>();
                for (final String peripheral : peripherals) {
                    assert peripheral != null;
                    final Collection<String> prphFeatureSpecRegisters = new HashSet<String>();
                    final Map<String, Integer> prphFeatureSpecRegistersWithIntVal = new HashMap<String, Integer>();
                    final Collection<String> prphRequiredSpecRegisters = new HashSet<String>();
                    final Collection<String> prphForbidSpecRegisters = new HashSet<String>();
                    createSpecialRegistersForPeripheral(CpuB, peripheral, prphFeatureSpecRegisters, prphFeatureSpecRegistersWithIntVal, prphRequiredSpecRegisters, prphForbidSpecRegisters);
                    visiblePeripheralsInfoMap.put(peripheral, new ProcessorDBPeripheralInfo(prphFeatureSpecRegisters, prphFeatureSpecRegistersWithIntVal, prphRequiredSpecRegisters, prphForbidSpecRegisters, null));
                }
                // The second query collects further devices. Prescalers are skipped, pins and pin
                // signals go to the pin map with their fathers, interrupts go there only when
                // non-interrupt fathers remain, and all others become invisible peripherals with
                // their register sets.
                peripherals = CpuB.getRes(TAnyDevice.EMPTY_DEVICE, TAnyDevice.CPU_DEVICES_Visible_RegisterDevice, null);
                for (final String peripheral : peripherals) {
                    assert peripheral != null;
                    final Set<TAnyDevice.TCPUDevices> prphAttr = CpuB.getResAttr(peripheral);
                    if (!prphAttr.contains(TAnyDevice.TCPUDevices.d_Prescaler)) {
                        final TStringList peripheralFathers = CpuB.getFathers(peripheral, TAnyDevice.EMPTY_DEVICE);
                        // drop fathers that are pure interrupts
                        int FInd = peripheralFathers.count();
                        while (--FInd >= 0) {
                            final Set<TAnyDevice.TCPUDevices> attr = CpuB.getResAttr(peripheralFathers.get(FInd));
                            // A father counts as a pure interrupt when, among the interrupt, pin
                            // and pin-signal attributes, it carries exactly the interrupt set.
                            if (TAnyDevice.intersect(attr, TAnyDevice.CPU_DEVICES_Interrupt_Pin_PinSignal).equals(TAnyDevice.CPU_DEVICES_Interrupt)) {
                                peripheralFathers.delete(FInd);
                            }
                        }
                        if (!prphAttr.contains(TAnyDevice.TCPUDevices.d_Pin) && !prphAttr.contains(TAnyDevice.TCPUDevices.d_PinSignal)) {
                            if (prphAttr.contains(TAnyDevice.TCPUDevices.d_Interrupt)) {
                                if (peripheralFathers.count() <= 0) {
                                    continue;
                                }
                                pinsAndInterruptsInfoMap.put(peripheral, new ProcessorDBPeripheralInfo(null, null, null, null, peripheralFathers.getItems()));
                            }
                            else {
                                final Collection<String> prphFeatureSpecRegisters = new HashSet<String>();
                                final Map<String, Integer> prphFeatureSpecRegistersWithIntVal = new HashMap<String, Integer>();
                                final Collection<String> prphRequiredSpecRegisters = new HashSet<String>();
                                final Collection<String> prphForbidSpecRegisters = new HashSet<String>();
                                createSpecialRegistersForPeripheral(CpuB, peripheral, prphFeatureSpecRegisters, prphFeatureSpecRegistersWithIntVal, prphRequiredSpecRegisters, prphForbidSpecRegisters);
                                invisiblePeripheralsInfoMap.put(peripheral, new ProcessorDBPeripheralInfo(prphFeatureSpecRegisters, prphFeatureSpecRegistersWithIntVal, prphRequiredSpecRegisters, prphForbidSpecRegisters, (peripheralFathers.count() == 0) ? null : peripheralFathers.getItems()));
                            }
                        }
                        else {
                            pinsAndInterruptsInfoMap.put(peripheral, new ProcessorDBPeripheralInfo(null, null, null, null, (peripheralFathers.count() == 0) ? null : peripheralFathers.getItems()));
                        }
                    }
                }
                result.setVisiblePeripheralsInfoMap(visiblePeripheralsInfoMap);
                result.setInVisiblePeripheralsInfoMap(invisiblePeripheralsInfoMap);
                result.setPinsAndInterruptsInfoMap(pinsAndInterruptsInfoMap);
                // For each variant the model is switched with setVariant and the tool name and
                // package are recorded, so both lists line up index by index with CpuVariants. A
                // list exists only when the current variant has a value; the assertions require
                // every variant to have one then.
                if (CpuB.getMasterToolProcessorName().length() != 0 || CpuB.PackageName.length() != 0) {
                    CpuB.do_initCPUmodel(_ErrStr);
                    if (CpuB.getMasterToolProcessorName().length() != 0) {
                        result.MasterToolMcuNames = new ArrayList<String>();
                    }
                    if (CpuB.PackageName.length() != 0) {
                        result.CpuPackages = new ArrayList<String>();
                    }
                    for (final String cpuVariant : result.CpuVariants) {
                        CpuB.setVariant(new StringBuffer().append(cpuVariant));
                        if (result.MasterToolMcuNames != null) {
                            DelphiSystem.Assert(CpuB.getMasterToolProcessorName().length() != 0, "defineBean: CpuB.MasterToolMcuName <> ''");
                            result.MasterToolMcuNames.add(CpuB.getMasterToolProcessorName());
                        }
                        if (result.CpuPackages != null) {
                            DelphiSystem.Assert(CpuB.PackageName.length() != 0, new StringBuilder("CPU package name must be defined, in CPU-DB: ").append(CpuB.CpuDatabaseName).toString());
                            result.CpuPackages.add(CpuB.PackageName);
                        }
                    }
                }
                else if (PEDebug.isFSLdebug() && "Freescale".contentEquals(CpuB.Producer) && !"MPC5500".contentEquals(CpuB.getFamily()) && !"MPC512x".contentEquals(CpuB.getFamily())) {
                    // In debug mode a database from the listed producer that defines neither name
                    // is reported, except for two families excluded by name.
                    ErrorAdapter.enqueueError(1312, CpuB.getCpuDatabaseName(), "CPU-DB does not define CW MCU ID");
                }
                CpuB.getIntMemSizes(result.IntMemSizes);
                result.NumPackagePins = CpuB.getPins();
            }
            finally {
                // A model passed in by the caller is not destroyed, because the caller still owns
                // it.
                if (processor != CpuB) {
                    CpuB.Destroy();
                }
            }
            result.saveDBInfo(componentReference, createInstallationLayout);
            return result;
        }
        return result;
    }
    /**
     * Reads the same .nfo cache file into a TSavedCpuDescr. Unlike the DB-info reader, a listed
     * source file that no longer exists is skipped instead of invalidating the cache, and only a
     * changed age of an existing file rejects it.
     */
    private static TSavedCpuDescr loadCpuBeanInfo(final String processorCompName, @NonNull final IPackageFilter packageFilter) {
        TSavedCpuDescr Result = null;
        TStringList StrList = null;
        TStringsStorage Strg = null;
        String F_Name = "";
        int F_Age = 0;
        try {
            StrList = loadAllUsersConfigFile(String.valueOf(Config.reldirCPUCACHE) + processorCompName + ".nfo");
            if (StrList != null) {
                Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmREAD);
                try {
                    Strg.setStrings(StrList, true);
                    StrList = null;
                    if (Strg.loadCorrectSection("CpuInfoCache") && Strg.loadInteger("FileVersion", 1000000L) == 6L) {
                        // missing source files are skipped, existing ones must still have their recorded age
                        while (true) {
                            F_Name = Strg.loadString("File", "");
                            if (F_Name.length() != 0) {
                                if (!Idea2Text.sysfileExists(F_Name, packageFilter)) {
                                    continue;
                                }
                                F_Age = Strg.loadInt32("Age", 0);
                                if (F_Age == Idea2Text.sysfileAge(F_Name, packageFilter)) {
                                    continue;
                                }
                            }
                            if (F_Name.length() == 0) {
                                Strg.loadCorrectSection("NFO");
                                Result = new TSavedCpuDescr();
                                Result.loadState(Strg);
                            }
                            break;
                        }
                    }
                }
                finally {
                    Strg.Destroy();
                    if (StrList != null) {
                        StrList.Destroy();
                    }
                }
            }
        }
        catch (Exception _e) {
            PEDebug.printStackTraceForDebug(_e);
            Result = null;
        }
        return Result;
    }
    /**
     * Writes the cache file read by loadCpuBeanInfo: version 6, File and Age pairs for the
     * component file and the .dat, .ini and _cloned.xml files named after CPUDB_FileName, then the
     * NFO section and an _end_ marker. Unless doNotCompare is set, identical content is not
     * rewritten, so the file's age stays unchanged.
     */
    @Deprecated
    static void saveCpuBeanInfo(final TSavedCpuDescr descr, final String saveSysDir, final String componentName, final String relPath, final boolean doNotCompare) {
        // Returns at once when there is no description or the cache directory cannot be created.
        if (descr == null || !SysUtilsReplacement.forceDirectories(String.valueOf(saveSysDir) + Config.reldirCPUCACHE)) {
            return;
        }
        final TStringsStorage strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
        try {
            strg.saveSection("CpuInfoCache", false);
            strg.saveInteger("FileVersion", 6L);
            strg.saveString("File", relPath);
            strg.saveInteger("Age", Idea2Text.sysfile_Age(null, relPath));
            strg.saveString("File", new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append(".dat").toString());
            strg.saveInteger("Age", Idea2Text.sysfile_Age(null, new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append(".dat").toString()));
            strg.saveString("File", new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append(".ini").toString());
            strg.saveInteger("Age", Idea2Text.sysfile_Age(null, new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append(".ini").toString()));
            strg.saveString("File", new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append("_cloned.xml").toString());
            strg.saveInteger("Age", Idea2Text.sysfile_Age(null, new StringBuilder("CPUs\\").append(descr.CPUDB_FileName).append("_cloned.xml").toString()));
            strg.saveSection("NFO", true);
            descr.saveState(strg);
            strg.saveSection("_end_", true);
            final TStringList strgStrList = strg.getData();
            final TStringList cmpStrList = doNotCompare ? null : loadAllUsersConfigFile(String.valueOf(Config.reldirCPUCACHE) + componentName + ".nfo");
            if (cmpStrList != null) {
                try {
                    if (Utils_StrList.compareStringLists(strgStrList, cmpStrList)) {
                        return;
                    }
                }
                finally {
                    cmpStrList.Destroy();
                }
            }
            Idea2Text.saveToFileEnh(null, strgStrList, String.valueOf(saveSysDir) + Config.reldirCPUCACHE + componentName + ".nfo", true, false);
        }
        finally {
            strg.Destroy();
        }
    }
    @Deprecated
    @Nullable
    static ISavedCompDescr createCompDescr(final TPE_Sts peSts, @NonNull final StringBuffer CompTypeName, final boolean isItCpu) {
        // Resolves the name through the backward-compatible lookup and describes the first match;
        // null when nothing matches.
        final Collection<IComponentReference> references = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findComponentsByNameForBackwardCompatibility(UtilsText.safeToString(CompTypeName));
        if (references.size() > 0) {
            return createCompDescr(peSts, CollectionsUtils.first(references));
        }
        return null;
    }

    /**
     * LIST_ONLY records names with null descriptions, FULL creates descriptions while listing, and
     * INITIALIZATION lists names and then schedules a background job that fills in the missing
     * descriptions.
     */
    public enum ComponentUpdateMode {
        LIST_ONLY,
        INITIALIZATION,
        FULL,
    }
    /**
     * All processor components of all repositories are counted first, so the monitor gets one unit
     * per component. Each summary is then rebuilt and saved. Cancellation is checked after each
     * component and ends both loops.
     */
    public static void saveCpuCache(boolean createInstallationLayout, @Nullable IProgressMonitor monitor) {
        SubMonitor subMonitor = SubMonitor.convert(monitor, 100);
        int work = 0;

        final @NonNull Collection<IComponentRepository> repositories = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().getRepositories();
        for (IComponentRepository repository : repositories) {
            Collection<IComponentReference> processorComponents = repository.getProcessorComponents();
            work += processorComponents.size();
        }
        subMonitor.beginTask("Saving processor component DB information of all processors from all repositories to CPUCache", work);

        for (IComponentRepository repository : repositories) {
            @NonNull final Collection<IComponentReference> processorComponents = repository.getProcessorComponents();

            for (IComponentReference compRef : processorComponents) {
                assert compRef != null;

                subMonitor.subTask("Creating CDB info for "+compRef.getName());
                if(createInstallationLayout) {
                    // When building the installation layout, the in-memory entry is dropped first
                    // so later lookups read the newly written files.
                    cachedDBInfo.remove(compRef);
                }
                ProcessorDBInfo dbInfo = createProcessorComponentDBInfo(compRef, /* processor = */null, createInstallationLayout);
                if (dbInfo != null) {
                    dbInfo.saveDBInfo(compRef, createInstallationLayout);
                }
                subMonitor.worked(1);
                if(subMonitor.isCanceled()) {
                    break;
                }
            }
            if(subMonitor.isCanceled()) {
                break;
            }
        }
        subMonitor.done();
    }
    /**
     * Builds a component description from its .bean file. For processors it also opens a basic CPU
     * model to record producer, family, variants, feature registers, tool names and packages, then
     * saves the result to the CPU cache. Other components are described from their header by
     * loadComponentHeader.
     */
    @Deprecated
    @Nullable
    static ISavedCompDescr createCompDescr(TPE_Sts PE_Sts, @NonNull IComponentReference compReference) {

        ISavedCompDescr Result = null;
        String RelPath = "";
        StringBuffer _ErrStr = new StringBuffer();
        StringBuffer FtrSpcReg = new StringBuffer();
        ISavedCompDescr BeanInfo = null;
        TSavedCpuDescr CpuBeanInfo = null;
        TAbstractStorage Strg = null;
        TStringList Specs = null;
        TObject StartPos;
        boolean DmoDrv;
        int CodeTypes;
        int CatInd;
        int PP;
        boolean SameAsCurPos;
        CompClsReg.TCompEnum CE;

        StartPos = null;
        SameAsCurPos = false;

        if( compReference.isProcessor() ) {
            //processor component

            CE = CompClsReg.findCpuByName_AndRetCaseSensName(new StringBuffer(compReference.getName()));
            // The cached fast path is used only for processors that loadPE_Config registered as
            // present.
            if( ( CE!=CompClsReg.TCompEnum.devOTHER ) && ( CompClsReg.CompPresent[CE.ordinal()] == CompClsReg.TCompPresent.cpYES ) ) {
                //fast path: cached info
              	Result = loadCpuBeanInfo(compReference.getName(), compReference.getRepository().getPackageFilter());
                if( Result != null ) {
                    return Result;
                }
                if (PEDebug.isFSLdebug()) { Utils_Console.logConsole_Internal(".nfo file not loaded from cache for component: "+compReference.toString()); }
            }
            RelPath = "CPUs\\";
            // Processor .bean files are opened as storage here; a missing file ends the method
            // with null.
            Strg = CompntUtils.loadComponentFile(RelPath, new StringBuffer(compReference.getName()), new StringBuffer(), true, true, compReference.getRepository().getPackageFilter());
            if (Strg==null) { return null; }
        } else {
            //not processor component
            RelPath = "Beans\\";
        }

        // Example: a component named X resolves to Beans\X\X.bean or CPUs\X\X.bean.
        RelPath +=  compReference.getName().toString()+"\\"+compReference.getName()+ "."+ "bean";
        try {

            CodeTypes = Idea2Text.getRelFileCodeType(PE_Sts,RelPath);
            if( compReference.isProcessor()) {
                CpuBeanInfo = new TSavedCpuDescr();
                BeanInfo = CpuBeanInfo;
            } else {
                BeanInfo = new TSavedCompDescr();
            }
            Result = BeanInfo;
            // The .bean file age is stored in the description, and makeListOfBeans compares it
            // later to detect a changed file.
            BeanInfo.setBeanFileAge(Idea2Text.sysfile_Age(PE_Sts,RelPath));
            TCpu Cpu;

            if( compReference.isProcessor() ) {

                assert CpuBeanInfo!=null && Strg!=null;
                    BeanInfo.setDescription(Strg.loadString( "Description", "" ));
                    BeanInfo.setAuthor(Strg.loadString( "Author", "unknown" ));
                    Strg.loadCorrectString("Version", "");
                    BeanInfo.setIcon(Strg.loadString( "Icon", "" ));

                    boolean releasePeStatus = false;
                    try {
                        // A temporary status is created only when the caller passed none, and it
                        // is released right after the model is created.
                        if (PE_Sts==null) {
                            PE_Sts = TPE_Sts.createPE_Status();
                            releasePeStatus = true;
                        }
                        Cpu = CompClsReg.createCPU(compReference, true, CompClsReg.TCreateCpuMode.ccmBASIC_INFO_ONLY, PE_Sts);
                    } catch (Exception e) {
                        PEDebug.printStackTraceForDebug(e);
                        Cpu = null;
                        Result = null;
                    }
                    if (releasePeStatus) {
                        PE_Sts.freePE_status();
                        PE_Sts = null;
                    }

                    if( Cpu == null ) {
                            CpuBeanInfo.setProducer("_unknown_");
                            CpuBeanInfo.setFamily("_unknown_");
                            return null;
                    } else {
                        try {
                            //setup data from processor database
                            CpuBeanInfo.setProducer(Cpu.Producer);
                            CpuBeanInfo.setFamily(Cpu.getFamily());
                            CpuBeanInfo.SubFamily4Display.setLength(0);
                            CpuBeanInfo.SubFamily4Display.append(Cpu.getSubFamily4Display());
                            CpuBeanInfo.SubFamilyInternalName.setLength(0);
                            CpuBeanInfo.SubFamilyInternalName.append(Cpu.getSubFamilyInternalName());
                            CpuBeanInfo.CPUDB_FileName.setLength(0);
                            CpuBeanInfo.CPUDB_FileName.append(Cpu.getCpuDatabaseName());
                            if( Cpu.isCloned()) {
                                CpuBeanInfo.ClonedSrcComponent.setLength(0);
                                CpuBeanInfo.ClonedSrcComponent.append(Cpu.getCompTypeInternalName());
                            } else {
                                CpuBeanInfo.ClonedSrcComponent.setLength(0);
                            }

                            CpuBeanInfo.CpuVariants  = new TStringList();
                            if(Cpu.getCpuVariants()!=null) {
                                CpuBeanInfo.CpuVariants.assign(Cpu.getCpuVariants());
                            }

                            //load feature specific registers
                            try {
                                if( ! Cpu.do_initCPUmodel(_ErrStr)) {
                                    Utils_Console.logConsoleError("Failed to load CPU database: "+compReference.toString()+" - "+_ErrStr);
                                    return null;
                                }

                                // Registers are listed as text; a register whose text contains
                                // (PE_SPEC_FEATURE_ contributes the part between that prefix and
                                // the next ')'. Example: REG (PE_SPEC_FEATURE_X) adds X. The list
                                // is created on first use, sorted and ignoring duplicates.
                                Specs = Cpu.getSpecialRegisters("*");
                                if(Specs!=null) {
                                    try {
                                        for (String specialReg :Specs){
                                            FtrSpcReg.setLength(0);
                                            FtrSpcReg.append(specialReg);
                                            PP = SYSTEM.Pos("(PE_SPEC_FEATURE_",FtrSpcReg);
                                            if(PP>0){
                                                SYSTEM.Delete(FtrSpcReg, 1, PP+"PE_SPEC_FEATURE_".length());
                                                PP=  1+FtrSpcReg.indexOf(")");
                                                SYSTEM.Delete(FtrSpcReg, PP, FtrSpcReg.length());
                                                if (CpuBeanInfo.FeatureSpecRegs==null) {
                                                    CpuBeanInfo.FeatureSpecRegs =new TStringList(0);
                                                    CpuBeanInfo.FeatureSpecRegs.setSorted(true);
                                                    CpuBeanInfo.FeatureSpecRegs.duplicates=Classes.TDuplicates.dupIgnore;
                                                }
                                                CpuBeanInfo.FeatureSpecRegs.add(FtrSpcReg.toString());   //add this substring to save list
                                            }
                                        }
                                    } finally {
                                        Specs.Destroy();
                                    }
                                }
                            } catch (Exception ex) {
                                PEDebug.printStackTraceForDebug(ex);
                            }

                            if( ( Cpu.getMasterToolProcessorName().length() != 0 )
                             || ( Cpu.PackageName.length() != 0 )
                            ) {
                                Cpu.do_initCPUmodel(_ErrStr);
                                if(Cpu.getMasterToolProcessorName().length() != 0 ) {
                                    if (CpuBeanInfo.MasterToolMcuNames == null) {
                                        CpuBeanInfo.MasterToolMcuNames = new TStringList();
                                    }
                                }
                                if( Cpu.PackageName.length() != 0 ) {
                                    if(CpuBeanInfo.CpuPackages==null) {
                                        CpuBeanInfo.CpuPackages = new TStringList();
                                    }
                                }
                                for (String CurName : CpuBeanInfo.CpuVariants) {
                                    //check: new variant in order to get package...
                                    Cpu.setVariant(new StringBuffer().append(CurName) );
                                    if(CpuBeanInfo.MasterToolMcuNames != null ) {
                                        DelphiSystem.Assert( Cpu.getMasterToolProcessorName().length() != 0, "defineBean: CpuB.MasterToolMcuName <> ''");
                                        CpuBeanInfo.MasterToolMcuNames.add(Cpu.getMasterToolProcessorName());
                                    }
                                    if(CpuBeanInfo.CpuPackages != null ) {
                                        DelphiSystem.Assert(Cpu.PackageName.length() != 0, "CPU package name must be defined, in CPU-DB: "+Cpu.CpuDatabaseName);
                                        CpuBeanInfo.CpuPackages.add(Cpu.PackageName);
                                    }
                                }
                            } else {
                                if (  PEDebug.isFSLdebug() && "Freescale".contentEquals(Cpu.Producer) && !"MPC5500".contentEquals(Cpu.getFamily()) && !"MPC512x".contentEquals(Cpu.getFamily())) {
                                    ErrorAdapter.enqueueError( 1312, Cpu.getCpuDatabaseName(), "CPU-DB does not define CW MCU ID" );
                                }
                            }

                            Cpu.getIntMemSizes(CpuBeanInfo.IntMemSizes);

                            CpuBeanInfo.NumPackagePins = Cpu.getPins();
                        } finally {
                            Cpu.Destroy();
                        }
                        // DmoDrv starts as true, so a processor .bean whose Options section lacks
                        // DemoDriver counts as a demo driver and is not marked as a full
                        // description.
                        DmoDrv = true;
                        Strg.loadCorrectString("TypesFiles", "");
                        Strg.loadCorrectString("FileVersion", "");
                        Strg.skipUntilSectionEnd("", "Header");
                        if (Strg.loadCorrectSection("Options")) {
                            CatInd = 0;
                            // Reads Category, Category1, Category2 and so on, each found category
                            // moving the counter on. The remaining items are read when present, so
                            // their order in the file does not matter within the section.
                            while (!Strg.isCorrectSectionEnd( "", "Options" )) {
                                StartPos = Strg.getCurrentPosition();
                                String category = "Category";
                                if (CatInd > 0 ) { category += String.valueOf(CatInd); }
                                category = Strg.loadCorrectString(category, "");
                                if (category.length() != 0 ) {
                                    category = LegacyUtils.correctComponentCategory(category);
                                    BeanInfo.addCategoriesItem(category);
                                    CatInd++;
                                }
                                BeanInfo.loadCorrectLicences(Strg);
                                DmoDrv = Strg.loadCorrectBoolean( "DemoDriver", DmoDrv );
                                BeanInfo.setOneBeanInstance(Strg.loadCorrectString("OneBeanInstance", BeanInfo.getOneBeanInstance()));
                                BeanInfo.setLevel(LegacyUtils.convertBeanLevelToComponentLevel(Strg.loadCorrectString( "BeanLevel", BeanInfo.getLevel())));
                                // The value !yes stands for the component's own name.
                                if( BeanInfo.getOneBeanInstance().equalsIgnoreCase("!yes") ) { BeanInfo.setOneBeanInstance(compReference.getName()); }
                                BeanInfo.setForSharingOnly(Strg.loadCorrectBoolean( "OnlyForInheritanceSharing", BeanInfo.isForSharingOnly() ));
                                // A level of Peripheral Initialization marks the description as a
                                // peripheral initialization component, which
                                // makePrphInitCompVariants later groups by variant.
                                BeanInfo.setPeripheralInitBean(BeanInfo.getLevel().equalsIgnoreCase("Peripheral Initialization"));
                                Strg.loadCorrectString( "BeanStatus", "" );
                                BeanInfo.setSharedDriverSupport(Strg.loadCorrectBoolean( "SharedDriverSupport", BeanInfo.isSharedDriverSupport() ));
                                Strg.loadCorrectString("GroupCategory", "");
                                Strg.loadCorrectString("GroupCategoryDescr", "");
                                if( Strg.isCorrectName( "Keywords" ) ) {
                                    Strg.loadCorrectString( "Keywords", "");
                                } else if( Strg.isCorrectName( "KeyWords" ) ) {
                                    Strg.loadCorrectString( "KeyWords", ""); //both spellings are accepted
                                }
                                //skip an unknown item so that the loop always advances
                                SYSTEM_PPOINTER startPosRef = new SYSTEM_PPOINTER(StartPos);
                                SameAsCurPos = Strg.sameAsCurrentPosition(startPosRef);
                                StartPos = (TObject) startPosRef.getValUnchecked();
                                if (SameAsCurPos) {
                                    DelphiSystem.Assert(Strg.getCurrentName().length()!=0, "defineBean: Strg.getCurrentName <> ''" );
                                    {
                                        Strg.loadString(Strg.getCurrentName(), "" );   //wipe this line and continue
                                    }
                                }
                            }     //while
                        }     //if loadCorrectSection("Options")
                    }
            } else {
		        if(!BeanInfo.loadComponentHeader( compReference.getName() )) { return null; }
                DmoDrv = BeanInfo.isDemoDriver();
            }

            // A description without categories gets CPU for processors and SW for other
            // components.
            if( BeanInfo.getCategories().count() == 0 ){
                if( compReference.isProcessor() ) {
                    BeanInfo.addCategoriesItem("CPU");
                } else {
                    BeanInfo.addCategoriesItem("SW");
                }
            }
            BeanInfo.getCategories().internStrings();
            // An empty licence list is destroyed and replaced by null, so callers see null rather
            // than an empty list.
            if( BeanInfo.getFLicences() != null && BeanInfo.getFLicences().count() == 0 ){
                SysUtils.DestroyNotNil(BeanInfo.getFLicences());
                BeanInfo.setFLicences(null);
            }

            // Code types matching this mask never give a full description; otherwise only a
            // non-demo driver is full.
            if( ( CodeTypes & 0x19 )==0 ) {
                BeanInfo.setFullBean( !DmoDrv );
            }
            else {
                BeanInfo.setFullBean(false);
            }

            BeanInfo.setDeviceName(compReference.getName());
            BeanInfo.setBaseDevice("");

            // Only processor descriptions are written to the CPU cache, with the component file
            // path as the first File entry.
            if( compReference.isProcessor() && (Result != null) ) {
                saveCpuBeanInfo(CpuBeanInfo, Config.AllUsersConfigDirectory, compReference.getName(), RelPath, false);
            }
        } finally{
            if (Strg!=null) { Strg.Destroy(); }
        }
        return Result;
    }
    /**
     * Categories are loaded only once: a non-null CategoriesInfo returns at once, and a missing or
     * partly read file leaves whatever was added, so later calls do not retry. The loop ends at
     * the first empty Category item.
     */
    public static void readCategoriesInfo (TPE_Sts PE_Sts) {
        TStringList StrList = null;

        TLinePos Line = null;
        StringBuffer Cat = new StringBuffer();
        StringBuffer Hint = new StringBuffer();

        if( CategoriesInfo == null ){
            CategoriesInfo = new TStringList(0);
            CategoriesInfo.setSorted(true);
            CategoriesInfo.duplicates=Classes.TDuplicates.dupError;
            StrList = Idea2Text.loadSysFileToStringList( "Config\\categories.ini", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER );

            if( StrList == null ) return;

            Line = new TLinePos();
            try {
                if(!Utils_StrList.loadCorrectSection(StrList, Line, "BeanCategory")){ return; }
                while (true) {
                    Cat.setLength(0);
                    Cat.append( Utils_StrList.loadString(StrList, Line, "Category", "") );
                    if( Cat.length() == 0 ) return;
                    Hint.setLength(0);
                    Hint.append( Utils_StrList.loadString(StrList, Line, "Hint", "") );
                    CategoriesInfo.add(Cat.toString()+'='+Hint);
                }
            } finally {
                StrList.Destroy();
                Line.Destroy();
            }
        }
    }
    static void setTimeStampStartComponentsUpdate() {
        if ( timeStampStartComponentsUpdate == 0 ) {
            timeStampStartComponentsUpdate = System.currentTimeMillis();
        }
    }
    /**
     * Prints the timing only in the selected debug level, once all three lists are initialized,
     * and only the first time.
     */
    static void printComponentsUpdateTime() {
        if ((PEDebug.getDebugLevel() & 0x800L) > 0 &&
            listOfComponentsInitialized && listOfProcessorsInitialized && listOfTemplatesInitialized &&
                componentsUpdateStartupTime == 0) {
            componentsUpdateStartupTime = System.currentTimeMillis() - timeStampStartComponentsUpdate;
            System.out.println("PExService (only): components update "+String.valueOf(componentsUpdateStartupTime)+" ms.");
            System.out.println( "PExService (only): start time and components update "+
                    String.valueOf(componentsUpdateStartupTime+PE_API_PEApplication.getServiceOnlyStartupTime())+" ms.");
        }
    }
    /**
     * Returns the component map, building it on first use. After initialization it returns without
     * locking. Otherwise it may attach a progress job to a running all-lists job, then, under the
     * mutex, schedules a build job and waits; wait releases the monitor so the job can enter, and
     * the job wakes the caller with notifyAll even on failure.
     */
    @Deprecated
    private static Map<String,ISavedCompDescr> getListOfBeans() {
        if (listOfComponentsInitialized) {
            return componentDescriptions;
        }
    	if (initAllListsJob != null
    	        && initAllListsComponentsMonitor != null
    			&& initAllListsJob.getThread()!=Thread.currentThread()
    			&& listOfComponentsProgressJob == null) {
    	    final LazyInitProgressMonitor lazyInitMonitor = initAllListsComponentsMonitor;
    		// The all-lists job is raised to SHORT while someone waits for it, and the progress
    		// job lowers it back to DECORATE once the list is ready.
    		initAllListsJob.setPriority(Job.SHORT);
    		listOfComponentsProgressJob = new Job("Updating components") {
				protected IStatus run(IProgressMonitor monitor) {
					lazyInitMonitor.setAuxJobMonitor(monitor);
					synchronized (mutexListOfComponents) {
						// The loop re-checks the flag after each wake-up, so the progress job ends
						// only once the list is really initialized.
						while(!listOfComponentsInitialized) {
							try {
								mutexListOfComponents.wait();
							} catch (InterruptedException e) {
					            PEDebug.printStackTraceForDebug(e);
							}
						}
					}
					if (initAllListsJob != null) {
						initAllListsJob.setPriority(Job.DECORATE);
					}
					return Status.OK_STATUS;
				}
			};
			listOfComponentsProgressJob.setPriority(Job.SHORT);
			listOfComponentsProgressJob.schedule();
    	}


    	synchronized (mutexListOfComponents) {
            // Only a null map triggers a build; a map left by an earlier run is returned as it is.
            if (componentDescriptions == null) {
            	Job job = new Job("Updating components") {
            		protected IStatus run(IProgressMonitor monitor) {
            			synchronized (mutexListOfComponents) {
            				setTimeStampStartComponentsUpdate();
            				if (lazyInitPeSts==null) {
            					lazyInitPeSts = TPE_Sts.createPE_Status();
            				}
            				try {
            					makeListOfBeans(lazyInitPeSts,ComponentUpdateMode.LIST_ONLY,monitor);
            					printComponentsUpdateTime();
            				} catch (Exception e) {
            					PEDebug.printStackTraceForDebug(e);
            					// On failure the map is set back to null, so the next caller
            					// starts another build.
            					listOfComponentsInitialized = false;
                                componentDescriptions = null;
            				    return Status.CANCEL_STATUS;
            				} finally {
            					mutexListOfComponents.notifyAll();
            				}
						}
						return Status.OK_STATUS;
					}
            	};
            	job.setPriority(Job.SHORT);
            	job.schedule();
            	try {
					mutexListOfComponents.wait();
				} catch (InterruptedException e) {
		            PEDebug.printStackTraceForDebug(e);
				}
            }
        }
    	return componentDescriptions;
    }

	/**
	 * Loads and updates list of components and their descriptions.
	 * @param PE_Sts PE status
	 * @param componentUpdateMode Component update mode
	 * @param monitor progress monitor
	 * @deprecated
	 */
	@Deprecated
	private static void makeListOfBeans(TPE_Sts PE_Sts, ComponentUpdateMode componentUpdateMode, IProgressMonitor monitor) {
		synchronized (mutexListOfComponents) {
			int FilAge = 0, NewBeansCnt = 0;
			List<String> removedComponents = new ArrayList<String>();

			TStringList dataDrivenCpus = null;
			Iterator<Map.Entry<String, ISavedCompDescr>> it;
			boolean Changed = false;
			StringBuffer Buffer = new StringBuffer();
			StringBuffer my_msg = new StringBuffer();
			ISavedCompDescr Descr = null;
			
			monitor.setTaskName("Updating components");
			/* Load list of bean files */
			TStringList newComponentFiles = Idea2Text.findAllSysFiles(PE_Sts, "Beans\\*\\*.bean", 0);
			TStringList newComponentList = new TStringList();
			newComponentList.setSorted(true);
			newComponentList.duplicates = Classes.TDuplicates.dupIgnore;
			try {
				for (String beanFile : newComponentFiles) {
					assert beanFile != null;
					String fileName = Utils_Files.extractFileNameOnly(beanFile);
					int index = beanFile.lastIndexOf("\\");		
					// parentDir is the text between the last two backslashes of the path.
					String parentDir = beanFile.substring(beanFile.lastIndexOf("\\", index - 1) + 1, index);
					if (parentDir.equalsIgnoreCase(fileName))
						newComponentList.add(fileName);
				}
				
				
				if (componentDescriptions != null) {
					/*
					 Check for added, renamed, modified and deleted components and update the descriptions.
					 */
					monitor.beginTask("Updating components", newComponentList.count());
					for (String newComponent : newComponentList) {
						/* Prepare StringBuffer for performance reasons */
						Buffer.setLength(0);
						Buffer.append(newComponent);
						// A name not yet known is added; FULL mode describes it right away, the
						// other modes store null for later loading.
						String caseSensName = getComponentCaseSensName(newComponent);
						if (caseSensName == null) {
							/* Was added to the list of components */
							if (componentUpdateMode == ComponentUpdateMode.FULL) {
								Descr = createCompDescr(PE_Sts, Buffer, false);
							} else {
								Descr = null;
							}
							componentDescriptions.put(newComponent, Descr);
							componentCaseSensitiveNames.put(newComponent.toLowerCase(Locale.ENGLISH), newComponent);
							Changed = true;
						} else {
							Descr = componentDescriptions.get(caseSensName); //Probably faster (hash table!) than binary search
							// A name found under another letter case is re-keyed to the spelling
							// now on disk, in both maps.
							if (!caseSensName.equals(newComponent)) {
								/*this is need for componentDescriptions map*/
								componentDescriptions.remove(caseSensName);
								componentDescriptions.put(newComponent, Descr);
								componentCaseSensitiveNames.put(newComponent.toLowerCase(Locale.ENGLISH), newComponent);
								Changed = true;
							}
							// The file age is read only for loaded descriptions. A description
							// older than its .bean file is destroyed and replaced, by null outside
							// FULL mode; when both old and new are null, nothing changes.
							if (Descr != null) {
								FilAge = Idea2Text.sysfile_Age(PE_Sts, "Beans\\" + newComponent + "\\" + newComponent + "." + "bean");
							}
							if (Descr == null || FilAge > Descr.getBeanFileAge()) {
								ISavedCompDescr newDescr = null;

								if (Descr != null)
									Descr.Destroy();
								if (componentUpdateMode == ComponentUpdateMode.FULL) {
									newDescr = createCompDescr(PE_Sts, Buffer, false);
								}
								if (newDescr != Descr) {
									/* Update map with a new description */
									componentDescriptions.put(newComponent, newDescr);
									Changed = true;
								}
							}
						}
						monitor.worked(1);
					}
					/* Remove deleted components from componentDescriptions */
					it = componentDescriptions.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, ISavedCompDescr> item = it.next();
						String componentName = item.getKey();
						if (newComponentList.indexOf(componentName) < 0) {
							Descr = item.getValue();
							if (Descr != null)
								Descr.Destroy();
							it.remove();
							componentCaseSensitiveNames.remove(componentName.toLowerCase(Locale.ENGLISH));
							Changed = true;
							removedComponents.add(componentName);
						}
					}
				} else {
					/* Creating the list from scratch, no need to check for deletions */
					DevBeanList = new TStringList();
					// The list is sorted and rejects duplicates.
					DevBeanList.setSorted(true); //toto je optimalizace
					DevBeanList.duplicates = Classes.TDuplicates.dupError;
					componentDescriptions = new HashMap<String, ISavedCompDescr>();
					componentCaseSensitiveNames = new HashMap<String, String>();
					/* Set "changed" to cause the code to create the DevBeanList list */
					Changed = true;

					/* Convert filenames into module descriptions */
					monitor.beginTask("Updating components", newComponentList.count());
					for (String newComponent : newComponentList) {
						try {
							/* Append a file name */
							Buffer.setLength(0);
							/* Add a new component */
							Buffer.append(newComponent);
							if (componentUpdateMode == ComponentUpdateMode.FULL) {
								Descr = createCompDescr(PE_Sts, Buffer, false);
							} else {
								Descr = null;
							}
							componentDescriptions.put(newComponent, Descr);
							componentCaseSensitiveNames.put(newComponent.toLowerCase(Locale.ENGLISH), newComponent);
							monitor.worked(1);
						} catch (Exception Ex) {
							PEDebug.printStackTraceForDebug(Ex);
							my_msg.setLength(0);
							my_msg.append(Ex.getMessage());
							ErrorAdapter.enqueueError(257, newComponent, "The component \""
								+ newComponent + "\" cannot be loaded: " + " " + my_msg);
						}
					}
				}
			} finally {
				newComponentList.Destroy();
				newComponentFiles.Destroy();
			}

			/* Do tasks needed after file loading depending on file modification */
			if (Changed) {
				// Counts components not in KnownBeanList. Above the limit every unknown one is
				// removed, or all components when there is no known list. Example: limit 2, 10
				// components, 7 of them known, gives 3 new, more than 2, so those 3 are removed.
				if (MaxNumOfNewBeans > 0) {
					NewBeansCnt = componentDescriptions.size();
					// number of all new beans includes known beans
					if (KnownBeanList != null && KnownBeanList.count() > 0) {
						// remove known beans
						for (String key : componentDescriptions.keySet())
							if (KnownBeanList.indexOf(key) >= 0)
								NewBeansCnt--;
					}
					if (NewBeansCnt > MaxNumOfNewBeans) {
						ErrorAdapter.enqueueError(PEtypes.errERROR_MASK, PE_Sts.ProjectName.toString(),
							"This is limited version, you can install only " + String.valueOf(MaxNumOfNewBeans) + " new components. New components will be disabled.");
						if (KnownBeanList != null) {
							it = componentDescriptions.entrySet().iterator();
							while (it.hasNext()) {
								Map.Entry<String, ISavedCompDescr> item = it.next();
								String componentName = item.getKey();
								if (KnownBeanList.indexOf(componentName) < 0) {
									Descr = item.getValue();
									if (Descr != null)
										Descr.Destroy();
									it.remove();
									componentCaseSensitiveNames.remove(componentName.toLowerCase(Locale.ENGLISH));
									removedComponents.add(componentName);
								}
							}
						} else {
							componentDescriptions.clear();
						}
					}
				}
				/* Remove data-driven CPU components */
				dataDrivenCpus = CompClsReg.getDataDrivenCpuComponents();
				for (String ddCpu : dataDrivenCpus) {
					String caseSensName = getComponentCaseSensName(ddCpu);
					if (caseSensName != null) {
						Descr = componentDescriptions.remove(caseSensName);
						if (Descr != null)
							Descr.Destroy();
						componentCaseSensitiveNames.remove(caseSensName.toLowerCase(Locale.ENGLISH));
						removedComponents.add(caseSensName);
					}
				}
				dataDrivenCpus.Destroy();
				/* Process peripheral initialization components - make special components for them if all parameters are same in all other variants */
				makePrphInitCompVariants(PE_Sts);
			}
			// Names removed above leave DevBeanList; then every component not yet in it is added,
			// loaded ones only when they are not merged variant entries. An unloaded one gets a
			// placeholder description.
			if (!componentDescriptions.isEmpty()) {
				/* Update DevBeanList */
				if (!removedComponents.isEmpty()) {
					/* Remove deleted items */
					for (String componentName : removedComponents) {
						DevBeanList.remove(componentName);
					}
				}
			} else {
				// componentDescriptions is empty so we need to clean DevBeanList
				DevBeanList.clear();
			}
			// fill DevBeanList with components from componentDescriptions
			for (Map.Entry<String, ISavedCompDescr> item : componentDescriptions.entrySet()) {
				Descr = item.getValue();
				String compName = item.getKey();
				assert compName != null;
				if (Descr == null) {
					if (DevBeanList.indexOf(compName) < 0) {
						Descr = new TSavedCompDescr(); //placeholder description for a component that is not loaded yet
						DevBeanList.addObject(compName, Descr);
					}
				} else {
					if (Descr.getPrphInitCompVariants() == null) {
						if (DevBeanList.indexOf(compName) < 0) {
							DevBeanList.addObject(compName, Descr);
						}
					}
				}
			}
			monitor.done();

			// The background job runs at minimum thread priority and first starts after 10
			// seconds. It loads missing descriptions one by one, sleeping 2 seconds while more
			// than two jobs are active, and ends with CANCEL_STATUS when cancelled or when the
			// component map has been released.
			if (componentUpdateMode == ComponentUpdateMode.INITIALIZATION) {
				Job updateComponentDescriptionsJob = new Job("Update Processor Expert component list") {
					@Override
					protected IStatus run(IProgressMonitor monitor) {
						this.getThread().setPriority(Thread.MIN_PRIORITY);
						Collection<String> componentsOnDisk  = Config.getComponentsOnDisk();
						monitor.beginTask("Update Processor Expert supported components", componentsOnDisk.size());
						ISavedCompDescr Descr = null;
						// load descriptions of components which are not loaded yet, waiting while other jobs are running
						compDescrLoop: for (String componentName : componentsOnDisk) {
							while (!monitor.isCanceled() && componentDescriptions != null) {
								Collection<Job> activeJobs = JobsHelper.getActiveJobs();
								if (activeJobs.size() > 2) {
									try {
										Thread.sleep(2000);
									} catch (InterruptedException e) {
									}
									continue;
								}
								monitor.setTaskName(new StringBuilder("Update Processor Expert supported components - ").append(componentName).toString());
								if (componentDescriptions.containsKey(componentName) && componentDescriptions.get(componentName) == null) {
									Descr = createCompDescr(null, new StringBuffer(componentName), false);
									componentDescriptions.put(componentName, Descr);
								}
								monitor.worked(1);
								// The labelled continue leaves the waiting loop and moves on to
								// the next component.
								continue compDescrLoop;
							}
							return Status.CANCEL_STATUS;
						}
						monitor.done();
						return Status.OK_STATUS;
					}
				};
				updateComponentDescriptionsJob.setUser(false);
				updateComponentDescriptionsJob.setSystem(true);
				updateComponentDescriptionsJob.setPriority(50);
				updateComponentDescriptionsJob.schedule(10000);
			}
			// Set last, so getListOfBeans skips the lock only once the map and DevBeanList are
			// complete.
			listOfComponentsInitialized = true;
		}
	}
	/**
	 * Return a component description stored for specified component. If no cached record is
	 * stored then a new one is created. If the specified component does not exist then NULL is returned.
	 * @deprecated
	 * @param componentName
	 * @return Component description
	 */
	@Nullable
	@Deprecated
	private static ISavedCompDescr getComponentDescription(String componentName) {
		// Builds the list on the first call and blocks until it is ready.
		getListOfBeans();
		if (componentDescriptions == null)
			return null;
		componentName = getComponentCaseSensName(componentName);
		if (componentName == null) {
			/* Component not found in the bean list */
			return null;
		}
		ISavedCompDescr descr =  componentDescriptions.get(componentName);
		if (descr != null) {
			return descr;
		} else {
			/* Descr is null (component not loaded yet), we have to load it now */
			StringBuffer componentNameSB = new StringBuffer(componentName);
			try {
				// A null status makes createCompDescr create a temporary one if it needs a CPU
				// model.
				descr = createCompDescr(null, componentNameSB, false);
				componentDescriptions.put(componentName, descr);
				componentCaseSensitiveNames.put(componentName.toLowerCase(Locale.ENGLISH), componentName);
			} catch (Exception e) {
				PEDebug.printStackTraceForDebug(e);
				Utils_Console.logConsoleError("Component cannot be loaded: `" + componentName + "` due to exception " + e.getLocalizedMessage());
			}
		}
		return descr;
	}
	/**
	 * Returns list of components (their names) on disk.
	 * Components which have a description with initialized PrphInitCompVariants are not returned by this method.
	 * @deprecated
	 * @return List of components on disk
	 */
	@Deprecated
	@Nullable
	private static Collection<String> getComponentsOnDisk() {
		return getComponents(false);
	}
	/**
	 * Returns list of components (their names). {@link #getListOfBeans()} is called first.
	 * Components with initialized PrphInitCompVariants are returned only with argument mergedPrphInit set to true.
	 * @deprecated
	 * @return List of components
	 */
	@Deprecated
	@Nullable
	private static Collection<String> getComponents(boolean mergedPrphInit) {
		// Merged entries created by makePrphInitCompVariants are included only when mergedPrphInit
		// is true.
		if (getListOfBeans() == null)
			return null;

		List<String> list = new ArrayList<String>();

		if (mergedPrphInit) {
			list.addAll(componentDescriptions.keySet());
		} else {
			for (Map.Entry<String, ISavedCompDescr> entry : componentDescriptions.entrySet()) {
				ISavedCompDescr descr = entry.getValue();
				if (descr == null) {
					//All not loaded components are by default without PrphInitCompVariants value => they must be added to result list.
					list.add(entry.getKey());
				} else { //compdescr <> nil
					if (descr.getPrphInitCompVariants() == null) {
						list.add(entry.getKey());
					}
				}
			}
		}
		return list;
	}
	/**
	 * Case-insensitive access to components map
	 * @param componentName
	 * @return Case-sensitive component name
	 */
	@Deprecated
	@Nullable
	private static String getComponentCaseSensName(String componentName) {
		if (componentDescriptions == null)
			return null;
		// An exact key is returned unchanged; otherwise the lower-case lookup with the English
		// locale resolves another spelling and logs the case mismatch.
		if (!componentDescriptions.containsKey(componentName)) {
			String caseSensName = componentCaseSensitiveNames.get(componentName.toLowerCase(Locale.ENGLISH));
			if (caseSensName != null) {
				/* The name was found only in another letter case variant */
				Utils_Console.logConsoleError_Internal("Case-insensitive access to name of component: " + componentName);
				return caseSensName;
			}
			return null;
		} else {
			return componentName;
		}
	}
	/** Checks if a peripheral initialization component variant description (from another variant) is the same as for the other variants of the same component.
	 * @deprecated
	 * @param PhDescr variant where to add new description
	 * @param Descr new description, <> nil
	 * @param PhBeanName component name without extension
	 * @param Variant variant suffix
	 * @return true if descriptions are matching
	 */
	@Deprecated
	static boolean checkPrphInitCompDescr(ISavedCompDescr PhDescr, ISavedCompDescr Descr, String PhBeanName, String Variant) {
		boolean result = false;
		String IntErrMsg = "";

		if (PhDescr.getPrphInitCompVariants() == null) {
			// cannot add different variants for the single variant case => component must be renamed to _<CPUfamily> variant
			if (PEDebug.isCDEdebug()) {
				Utils_Console.logConsole_CDE("Component " + PhBeanName + " must be renamed to family variant " + PhBeanName + " _<CPUfamily>");
			}
		} else if (PhDescr.getPrphInitCompVariants().indexOf(Variant) < 0) {
			/* Conditions for adding new variant: */
			/* - all following parameters must be same: icon, shortcut, category, default licence and OnlyForInheritanceSharing */
			if (PEDebug.isCDEdebug()) {
				// The parameter comparisons run only in the CDE debug mode; outside it any new
				// variant is accepted.
				IntErrMsg = "";
				if (!PhDescr.getIcon().equals(Descr.getIcon())) {
					IntErrMsg = "IconName, ";
				}
				if (!PhDescr.getShortcut().equals(Descr.getShortcut())) {
					IntErrMsg = IntErrMsg + "Shortcut, ";
				}
				if (!PhDescr.getCategories().get(0).contentEquals(Descr.getCategories().get(0))) {
					IntErrMsg = IntErrMsg + "Default category, ";
				}
				if (!new String(PhDescr.getDefaultLicence()).contentEquals(Descr.getDefaultLicence())) {
					IntErrMsg = IntErrMsg + "DefaultLicence, ";
				}
				if (PhDescr.isForSharingOnly() != Descr.isForSharingOnly()) {
					IntErrMsg = IntErrMsg + "OnlyForInheritanceSharing, ";
				}

				if (IntErrMsg.length() == 0) {
					result = true;
				} else {
					result = false;
					Utils_Console.logConsole_CDE("Parameters of family variant components " + PhBeanName + "_* are different. The following parameters must be same for all variants: "
						+ SYSTEM.Copy(IntErrMsg, 1, IntErrMsg.length() - 2));
					return result;
				}
			} else
				result = true;
			// A description still carrying the single-variant preface is rewritten to the
			// multi-variant preface plus " -" and its old text. Then each added variant appends a
			// new line " -<variant description> - <component description>".
			if (!"Peripheral Initialization Component in the following variants:\r".contentEquals(SYSTEM.Copy(PhDescr.getDescription(), 1, "Peripheral Initialization Component in the following variants:\r".length()))) {
				if ("Peripheral Initialization Component ".contentEquals(SYSTEM.Copy(PhDescr.getDescription(), 1, "Peripheral Initialization Component ".length()))) {
					PhDescr.setDescription((String.valueOf("Peripheral Initialization Component in the following variants:\r") + " -" + SYSTEM.Copy(PhDescr.getDescription(),
						"Peripheral Initialization Component ".length() + 1, PhDescr.getDescription().length())));
				}
			}
			PhDescr.setDescription(PhDescr.getDescription() + "\r" + " -" + ComponentVariants.getPrphInitCompVariantDescription(Variant) + " - " + Descr.getDescription());
			PhDescr.addPrphInitCompVariantsItem(Variant);
		} else {
			// the variant is already registered
			result = true;
		}
		return result;

	}
	/**
	 * Process peripheral initialization components, if all parameters except description and icon_name are same in each variant, then creates a special entry for this component.
	 * @deprecated
	 */
	@Deprecated
	private static void makePrphInitCompVariants(TPE_Sts PE_Sts) {
		ISavedCompDescr Descr = null;
		ISavedCompDescr PhDescr = null;
		String PhBeanName = "";
		String addDevBeanName = null;
		String caseSensName = null;
		String Variant = "";
		Map<String, ISavedCompDescr> AddDevBeanList = new HashMap<String, ISavedCompDescr>();
		Map<String, String> AddDevBeanCaseSensitiveNames = new HashMap<String, String>();

		assert componentDescriptions != null;
		for (String componentName : componentDescriptions.keySet()) {
			/* Peripheral initialization components are components whose name ends with a supported variant suffix */
			Variant = ComponentVariants.getVariantFromComponentTypeName(componentName);
			if (!(Variant.isEmpty()) && ComponentVariants.isItSupportedPrphInitCompVariant(Variant)) {
				// Descriptions are loaded on demand, so in LIST_ONLY mode every variant-suffixed
				// component gets its description created here.
				Descr = getComponentDescription(componentName);
				if (Descr != null && Descr.isPeripheralInitBean()) {
					PhBeanName = ComponentVariants.removeVariantFromComponentTypeName(componentName);
					if (Descr.getOneBeanInstance().equals(componentName)) {
						// special case - set oneBeanInstance without variant
						Descr.setOneBeanInstance(PhBeanName);
					}
					// An existing component with the base name receives the variant directly;
					// otherwise the new base entry is looked up in AddDevBeanList by exact or
					// lower-case name.
					caseSensName = getComponentCaseSensName(PhBeanName);
					if (caseSensName == null) {
						if (AddDevBeanList.containsKey(PhBeanName))
							addDevBeanName = PhBeanName;
						else {
							addDevBeanName = AddDevBeanCaseSensitiveNames.get(PhBeanName.toLowerCase(Locale.ENGLISH));
						}
						if (addDevBeanName == null) {
							/* Initialize new peripheral initialization component descriptor */
							PhDescr = new TSavedCompDescr();
							PhDescr.setDeviceName(PhBeanName);
							PhDescr.setAuthor("Processor Expert");
							PhDescr.setDescription("Peripheral Initialization Component " + ComponentVariants.getPrphInitCompVariantDescription(Variant) + " - " + Descr.getDescription());
							PhDescr.setIcon(Descr.getIcon());
							PhDescr.setShortcut(Descr.getShortcut());
							PhDescr.getCategories().assign(Descr.getCategories());
							PhDescr.setFullBean(false);
							PhDescr.setForSharingOnly(Descr.isForSharingOnly());
							PhDescr.setPeripheralInitBean(true);
							PhDescr.setDefaultLicence(Descr.getDefaultLicence());
							PhDescr.setPrphInitCompVariants(new TStringList());
							PhDescr.addPrphInitCompVariantsItem(Variant);
							AddDevBeanList.put(PhBeanName, PhDescr);
							AddDevBeanCaseSensitiveNames.put(PhBeanName.toLowerCase(Locale.ENGLISH), PhBeanName);
						} else {
							PhDescr = AddDevBeanList.get(addDevBeanName);
							// All parameters except description, icon name, shortcut and PrphInitCompVariants must be same in all other variants
							// Components must have same default category and OnlyForInheritanceSharing
							if (!checkPrphInitCompDescr(PhDescr, Descr, PhBeanName, Variant))
								continue;
						}
					} else {
						PhDescr = componentDescriptions.get(caseSensName);
						if (PhDescr != null) {
							// All parameters except description, icon name, shortcut and PrphInitCompVariants must be same in all other variants
							// Compomnents must have same default category and OnlyForInheritanceSharing
							if (!checkPrphInitCompDescr(PhDescr, Descr, PhBeanName, Variant))
								continue;
						}
					}

					// Marks the variant component so that the merged base entry stands for it.
					Descr.setVariantOfAnotherComponent(true);
				}
			}
		}

		// Adding to componentDescriptions while iterating its keySet would throw
		// ConcurrentModificationException, so the new base entries are added only here.
		componentDescriptions.putAll(AddDevBeanList);
		componentCaseSensitiveNames.putAll(AddDevBeanCaseSensitiveNames);
		for (ISavedCompDescr newDescription : AddDevBeanList.values()) {
			// A base entry that ended with a single variant gets the single-variant form back: the
			// multi-variant preface and the following " -" are removed.
			if (newDescription.getPrphInitCompVariants() != null && newDescription.getPrphInitCompVariants().count() == 1) {
				String currentDescriptionStr = newDescription.getDescription();
				if (currentDescriptionStr.startsWith("Peripheral Initialization Component in the following variants:\r")) {
					newDescription.setDescription("Peripheral Initialization Component "
						+ SYSTEM.Copy(currentDescriptionStr, "Peripheral Initialization Component in the following variants:\r".length() + 3, currentDescriptionStr.length()));
				}
			}
		}
	}

  /* Returns list of processor components found in the repositories.          */
  /* It removes from the list processors that are not supported. */
  @Deprecated
  private static TStringList getListOfCpus(TPE_Sts PE_Sts) {
    assert false;
    
    int Ind;
    String f, f2;
    int index;
    StringBuffer CpuName = new StringBuffer();
    TStringList Result = new TStringList(2);
    Collection<IComponentRepository> repositories = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().getRepositories();
    for (IComponentRepository repository : repositories) {
      IPackageAPI2 packages = repository.getPackages();
      // Collects directory names under CPUs in each repository that contain a same-named .bean
      // file.
      if(packages == null) {
        // repositories without packages are skipped
        continue;
      }
      IPEFile files[];
      files = packages.listFiles(null, "CPUs\\", null);
      for (IPEFile file : files) {
        if (file.isDirectory()) {
          f = file.getAbsolutePath();
          f2 = f+File.separator+file.getName()+"." + "bean";
          if (packages.fileExists(NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER, f2)) {
            Result.add(file.getName());
          }
        }
      }
    }
    try {
      String cpuFileName, cpuFilePath;
      Ind = Result.count();
      while(Ind>0) {
        Ind--;
        cpuFileName = Result.get(Ind);
        cpuFilePath = "CPUs\\"+cpuFileName+"\\"+cpuFileName+"." + "bean";
        CpuName.setLength(0);
        CpuName.append(cpuFileName);
        CompClsReg.TCompEnum CompId=CompClsReg.findCpuByName_AndRetCaseSensName(CpuName);
        // The list is walked backwards so that delete does not shift entries still to be visited;
        // GENERALCPU is dropped without logging.
        if( (CompId == CompClsReg.TCompEnum.devOTHER) || 
            (CompClsReg.CompPresent[CompId.ordinal()]==CompClsReg.TCompPresent.cpNO)) {
          Result.delete(Ind); /* Component not supported by current Processor Expert version, do not add it. */
          if(!"GENERALCPU".equalsIgnoreCase(cpuFileName)) {
            Utils_Console.logConsoleError_Internal("The processor component \""+cpuFileName+"\" is not supported by current version of Processor Expert. (You can remove it from \""+"CPUs\\"+"\" subdirectory).");
          }
        } else {
          index = cpuFilePath.lastIndexOf("\\");
          String parentDir = cpuFilePath.substring(cpuFilePath.lastIndexOf("\\", index-1)+1, index);
          if (parentDir.equalsIgnoreCase(cpuFileName)) {
            Result.put(Ind, cpuFileName); // case-sensitive result!!!
          }
        }
      }
    }
    catch (Exception e) {
      PEDebug.printStackTraceForDebug(e);
      Result.Destroy();
      throw new ExceptionDelphi("getListOfCpus failed: " + e.getMessage());
    }
    return Result;
  }
    /**
     * Same pattern as getListOfBeans, but the inner check tests listOfProcessorsInitialized rather
     * than a null map.
     */
    private static Map<String, TSavedCpuDescr> getListOfSupportedProcessors() {
    if(listOfProcessorsInitialized) {
      return processorDescriptions;
    }

    if (initAllListsJob != null && initAllListsProcessorsMonitor != null &&
        initAllListsJob.getThread() != Thread.currentThread() &&
        listOfProcessorsProgressJob == null) {
      final LazyInitProgressMonitor lazyInitMonitor = initAllListsProcessorsMonitor;
      initAllListsJob.setPriority(Job.SHORT);
      listOfProcessorsProgressJob = new Job("Updating processor components") {
        protected IStatus run(IProgressMonitor monitor) {
          lazyInitMonitor.setAuxJobMonitor(monitor);
          synchronized (mutexListOfProcessors) {
            while (!listOfProcessorsInitialized) {
              try {
                mutexListOfProcessors.wait();
              } catch (InterruptedException e) {
                PEDebug.printStackTraceForDebug(e);
              }
            }
          }
          if(initAllListsJob != null) {
            initAllListsJob.setPriority(Job.DECORATE);
          }
          return Status.OK_STATUS;
        }
      };
      listOfProcessorsProgressJob.setPriority(Job.SHORT);
      listOfProcessorsProgressJob.schedule();
    }
    synchronized (mutexListOfProcessors) {
      if (! listOfProcessorsInitialized) {
        
        Job job =new Job("Updating processor components") {
          @Override
          protected IStatus run(IProgressMonitor monitor) {
            synchronized (mutexListOfProcessors) {
              setTimeStampStartComponentsUpdate();
              
              if (lazyInitPeSts == null) {
                lazyInitPeSts = TPE_Sts.createPE_Status();
              }
              
              try {
                makeListOfSupportedProcessors(lazyInitPeSts, ComponentUpdateMode.LIST_ONLY, monitor);
                printComponentsUpdateTime();
              } catch (Exception e) {
                PEDebug.printStackTraceForDebug(e);
                listOfProcessorsInitialized = false;
                processorDescriptions = null;
                return Status.CANCEL_STATUS;
              } finally {
                mutexListOfProcessors.notifyAll();
              }
              
            }
            return Status.OK_STATUS;
          }
        };
        job.setPriority(Job.SHORT);
        
        job.schedule();
        
        try {
          mutexListOfProcessors.wait();
        } catch (InterruptedException e) {
          PEDebug.printStackTraceForDebug(e);
        }
      }
    }
    return processorDescriptions;
  }
  /* Loads list of processor components to CpuBeanList.                                    */  
  @Deprecated
  private static void makeListOfSupportedProcessors(TPE_Sts PE_Sts, ComponentUpdateMode componentUpdateMode, IProgressMonitor monitor) {
    synchronized (mutexListOfProcessors) {
      int VInd = 0;
      int CInd = 0;
      TStringList CV=null;
      TStringList CpuComps = null;
      
      TSavedCpuDescr CD=null;
      TCpu Cpu=null;
      StringBuilder Cat=new StringBuilder();
      
      StringBuffer _ErrStr=new StringBuffer();
      
      if (processorDescriptions==null) {
        processorDescriptions = new HashMap<String, TSavedCpuDescr>();
        processorCaseSensitiveName = new HashMap<String, String>();
      }
      
      if (CpuBeanList==null) {
        CpuBeanList = new TStringList();
        CpuBeanList.setSorted(true);
        // Duplicates raise an error only in debug mode.
        if(PEDebug.isFSLdebug()) {
          CpuBeanList.duplicates = Classes.TDuplicates.dupError;
        }
      }
    
      monitor.setTaskName("Updating processor components");
      TStringList NewCpuBeanList = getListOfCpus(PE_Sts);
      
      monitor.beginTask("Updating processor components", 2*10+NewCpuBeanList.count());
      monitor.worked(10);
      
      try { /* finally */
        for (String selCpuCompName : NewCpuBeanList) {
          if (CpuBeanList.indexOf(selCpuCompName)<0) {
            CpuBeanList.addObject(selCpuCompName, null); // we add component into list of processor components
            if ( !processorDescriptions.containsKey(selCpuCompName) ) {
              processorDescriptions.put(selCpuCompName, null);
            }
            processorCaseSensitiveName.put(selCpuCompName.toLowerCase(Locale.ENGLISH), selCpuCompName);
            
            if (componentUpdateMode == ComponentUpdateMode.FULL) {
              getProcessorComponentDescription(selCpuCompName);
            }
          }
          monitor.worked(1);
        }


        for (CompClsReg.TCompEnum CompId : EnumSet.range(CompClsReg.cpuFRST, CompClsReg.TCompEnum.cpuDATA_DRIVEN_GENERIC)) {
           if (CompClsReg.CompPresent[CompId.ordinal()]!=CompClsReg.TCompPresent.cpNO) {
             // For the data-driven kind the names come from the data-driven registry; every
             // earlier kind contributes its single built-in name.
             if (CompId.isGeqThan(CompClsReg.TCompEnum.cpuDATA_DRIVEN_GENERIC)) {
               monitor.worked(5);
               CpuComps = CompClsReg.getDataDrivenCpuComponents();
               if (CpuComps==null) {
                 continue; /* no data driven CPU components */
               }
             }
             else { /* single built-in processor component */
               CpuComps = new TStringList();
               CpuComps.add(CompClsReg.getCompName(CompId));
             }
             try { /* finally */
               for (CInd = 0; CInd<=CpuComps.count()-1; CInd++) {
                 String selCpuCompNameStr = CpuComps.get(CInd);

                 assert selCpuCompNameStr != null;
                 if (CpuBeanList.indexOf(selCpuCompNameStr)<0) {
                   if (CpuDBonlyList==null) {
                     CpuDBonlyList = new TStringList();
                     CpuDBonlyList.setSorted(true);
                     CpuDBonlyList.duplicates = Classes.TDuplicates.dupError;
                   }
                   if (CpuDBonlyList.indexOf(selCpuCompNameStr)<0) {
                     if (PEDebug.isFSLdebug() ) {
                       Utils_Console.logConsole_Internal("Component file not found for the following processor database: "+selCpuCompNameStr);
                     }
                     IComponentReference cpuCompRef = null;
                     Collection<IComponentReference> foundRefs = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter().findProcessorComponentsByNameForBackwardCompatibility(selCpuCompNameStr);
                     if(foundRefs.size() > 0) { 
                       /* found in a repository but not in the .bean list (backward compatibility) */
                       cpuCompRef = CollectionsUtils.first(foundRefs);
                       CD = loadCpuBeanInfo(selCpuCompNameStr, cpuCompRef.getRepository().getPackageFilter());
                     } else {
                       CD = null;
                     }
                     
                     // A cached description found for a database-only processor is used as it is.
                     if ( CD != null) {
                       CpuDBonlyList.addObject(selCpuCompNameStr, CD);
                     } else {
                       // Without a cache entry, a basic-info CPU model supplies the description;
                       // its category is CPU-<producer>-<family> plus -<subfamily> when there is
                       // one.
                       if(cpuCompRef != null) {
                         Cpu = CompClsReg.createCPU(cpuCompRef, true, CompClsReg.TCreateCpuMode.ccmBASIC_INFO_ONLY, PE_Sts);
                         if (Cpu!=null) {
                           try{ /* finally */
                             CD = new TSavedCpuDescr();
                             CD.setDeviceName(selCpuCompNameStr);
                             CD.setBaseDevice("");
                             CD.setAuthor("Processor Expert");
                             CD.setDescription(CompClsReg.getDefaultCompHint(CompId));
                             CD.setIcon(Cpu.IconName);
                             Cat.setLength(0);
                             Cat.append("CPU-"); Cat.append(Cpu.Producer); Cat.append('-'); Cat.append(Cpu.getFamily());
                             if (Cpu.getSubFamily4Display().length()!=0) {
                               Cat.append('-'); Cat.append(Cpu.getSubFamily4Display());
                             }
                             CD.addCategoriesItem(Cat.toString());
                             CD.setFullBean(true);
                             CD.setProducer(Cpu.Producer);
                             CD.setFamily(Cpu.getFamily());
                             CD.SubFamily4Display.setLength(0); CD.SubFamily4Display.append(Cpu.getSubFamily4Display());
                             CD.SubFamilyInternalName.setLength(0); CD.SubFamilyInternalName.append(Cpu.getSubFamilyInternalName());
                             if (Cpu.isCloned()) {
                               CD.ClonedSrcComponent.setLength(0); CD.ClonedSrcComponent.append(Cpu.getCompTypeInternalName());
                             }
                             else {
                               CD.ClonedSrcComponent.setLength(0);
                             }
                             CD.CpuVariants = new TStringList();
                             CV=Cpu.getCpuVariants();
                             if (CV!=null) {
                               CD.CpuVariants.assign(CV);
                             }
                             if (Cpu.getMasterToolProcessorName().length()!=0) {
                               Cpu.do_initCPUmodel(_ErrStr);
                               if (CD.MasterToolMcuNames==null) {
                                 CD.MasterToolMcuNames = new TStringList();
                               }
                               if (CV!=null) {
                                 for (VInd = 0; VInd<CV.count(); VInd++) {
                                   // A variant whose tool name fails the assertion is logged and
                                   // skipped, so the list may be shorter than the variant list.
                                   try{
                                     Cpu.setVariant(new StringBuffer().append(CV.get(VInd)));
                                     DelphiSystem.Assert(Cpu.getMasterToolProcessorName().length()!=0,"CW_MCU_NAME is not defined for CPU variant: "+CV.get(VInd));
                                     CD.MasterToolMcuNames.add(Cpu.getMasterToolProcessorName());
                                   }
                                   catch(Exception e){
                                     PEDebug.printStackTraceForDebug(e);
                                     // Continue - skip this variant
                                   }
                                 }
                               }
                             }
                             // Database-only processors get CPUDB_FileName set to '_' plus the
                             // component name.
                             CD.CPUDB_FileName.setLength(0);
                             CD.CPUDB_FileName.append('_');
                             CD.CPUDB_FileName.append(selCpuCompNameStr);                  
                             CpuDBonlyList.addObject(selCpuCompNameStr, CD);
                           }
                           finally{
                             Cpu.Destroy();
                           }
                         }
                       }
                     }
                   }               
                 }
               }
             }
             finally{
               CpuComps.Destroy();
             }
           }
        }
        monitor.worked(5);
        
      } // finally
      finally {
        NewCpuBeanList.Destroy();
        monitor.done();
      }
      
      listOfProcessorsInitialized = true; // we need to put ensure that it is last instruction
    }
    
  }
    /**
     * Resolves letter case like the component lookup, then loads a missing description and stores
     * it under the resolved name; exceptions are logged and null is returned.
     */
    @Deprecated
  @Nullable
  private static TSavedCpuDescr getProcessorComponentDescription(String processorComponent) {
    if( !processorDescriptions.containsKey(processorComponent) ) {
      String caseSensName = processorCaseSensitiveName.get(processorComponent.toLowerCase(Locale.ENGLISH));
      if (caseSensName != null) {
        Utils_Console.logConsoleError_Internal("Case-insensitive access to name of processor component: "+processorComponent);
        processorComponent = caseSensName;
      }
    }
    TSavedCpuDescr descr = processorDescriptions.get(processorComponent);
    if(descr == null) {
      StringBuffer processorComponentSB = new StringBuffer(processorComponent);
      
      try {
        descr = (TSavedCpuDescr) createCompDescr(null, processorComponentSB, true);
        processorDescriptions.put(processorComponentSB.toString(), descr);
        processorCaseSensitiveName.put(processorComponentSB.toString().toLowerCase(Locale.ENGLISH), processorComponentSB.toString());
      } catch (Exception e) {
        PEDebug.printStackTraceForDebug(e);
        Utils_Console.logConsoleError("Processor component cannot be loaded: `"+processorComponent+"` due to exception "+e.getLocalizedMessage());
      }
    }
    return descr;
  }
    @Deprecated
  @Nullable
  public static List<String> getProcessorComponents() {
    if(getListOfSupportedProcessors()  == null) {
      return null;
    }

    List<String> list = new ArrayList<String>();
    list.addAll(processorDescriptions.keySet());

    return list;
  }
    /**
     * Every processor's description is loaded here, so the first call may take long.
     */
    @Deprecated
  @Nullable
  private static Collection<TSavedCpuDescr> getProcessorComponentDescriptions() {
    if(getListOfSupportedProcessors()  == null) {
      return null;
    }
    
    List<TSavedCpuDescr> list = new ArrayList<TSavedCpuDescr>();
    for (String processorComponent : processorDescriptions.keySet()) {
      TSavedCpuDescr descr = getProcessorComponentDescription(processorComponent);
      if (descr != null) {
        list.add(descr);
      }
    }
    
    return list;
  }
    public static Collection<String> getProcessorFamilies() {
    return SupportedDerivatives.getSharedSupportedDerivatives().getAllFamilies();
  }
    /**
     * Case-insensitive scan of the shared family list; false when no shared derivatives are
     * available.
     */
    public static boolean isProcessorFamilySupported(String family) {
    assert family != null;

    SupportedDerivatives sd = SupportedDerivatives.getSharedSupportedDerivatives();
    if(sd == null) {
      return false;
    }
    for(String supportedFamily : sd.getAllFamilies()) {
      if( family.equalsIgnoreCase(supportedFamily) ) {
        return true;
      }
    }
    return false;
  }
    public static boolean isProcessorFamilySupported_CaseSensitive(String family) {
    assert family != null;

    SupportedDerivatives sd = SupportedDerivatives.getSharedSupportedDerivatives();
    if(sd!=null && sd.getAllFamilies().contains(family)) {
      return true;
    } else {
      return false;
    }
  }
    @Nullable
  public static Collection<String> getProcessorsForFamily(String family) {
    assert family != null;
    
    return SupportedDerivatives.getSharedSupportedDerivatives().getProcessorsForFamily(family);
  }
  /**
   * Walks the list node by node and leaves Languages null at the end.
   */
  static void freeLanguages()
  {
    TLanguageDesc NextLang=null;
    
    while(Languages!=null) {
      NextLang=Languages.Next;
      Languages=null;
      Languages=NextLang;
    }
  }
  /**
   * Case-sensitive match on the description; null when no language matches.
   */
  public static TLanguageDesc findLanguage(String Description) {
    TLanguageDesc Result=Languages;
    while(Result!=null){
      if(Result.description.equals(Description)) {break;}
      Result=Result.Next;
    }
    return Result;
  }
    public static TLanguageDesc findLanguageBySymbol(String Symbol) {
    TLanguageDesc Result=Languages;
    while(Result!=null) {
      if(new String(Result.defineSym).contentEquals(Symbol)) {break;}
      Result=Result.Next;
    }
    return Result;
  }
  /**
   * Keeps the description of every language for which PE_Compiler finds at least one compiler for
   * the family and code types, in configuration file order.
   */
  public static TStringList getCorrectLanguages(String CpuFamily, int CTypes){
    /* return string list of the defined languages that have a suitable compiler */
    TStringList Result=new TStringList();
    TLanguageDesc Lang=Languages;
    while(Lang!=null){
      TStringList compilers = PE_Compiler.getCorrectCompilers(Lang.defineSym.toString(), CpuFamily, CTypes);
      try{
        if(compilers.count()>0){Result.add(Lang.description);}
      }
      finally {
        compilers.Destroy();
      }
      Lang=Lang.Next;
    }
    return Result;
  }

	/**
	 * Loads PE.cfg file and initializes global PE.cfg configuration options
	 * 
	 * @param Family Processor family Literal ID
	 * @param Section Section name to load; if '*' then no section is searched
	 * @param StrListRef String list of file lines (file is loaded in memory) is
	 *            returned. In case of failure returns null
	 * @param Line Current line. The cursor is positioned after opened section
	 * @return True if succeeded
	 */
	public static boolean openPE_Config(String Family, String Section,
			SYSTEM_PPOINTER StrListRef, TLinePos Line) {
		boolean Result = false;
		String Sect = "";
		TStringList StrList;
		String FamilyExt;
		
		// Line is reset so the reader starts at the first line of the newly loaded file.
		Line.L = 0;
		
		// Family X selects Config\PE_X.cfg; an empty family selects Config\PE.cfg.
		if (Family.length() != 0) {
			FamilyExt = "_" + Family;
		}
		else {
			FamilyExt = "";
		}
		
		StrList = Idea2Text.loadSysFileToStringList("Config\\PE" + FamilyExt
				+ ".cfg", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
		
		// StrListRef is set before any check, so the caller gets the list and must free it even
		// when false is returned.
		StrListRef.val = StrList;
		
		// A missing main file throws, while a missing family file only returns false.
		if (StrList == null) {
			if (Family.length() == 0) {
				throw new ExceptionDelphi(
						"Error during reading configuration file: \"Config\\PE.cfg\"");
			}

			return false;
		}

		try {
			// The first section is the header: its name starts with the header text, followed by a
			// four-character version.
			Sect = Utils_StrList.loadSection(StrList, Line);
			
			// check header
			if (!Sect.toString().startsWith("Processor Expert ")) {
				ErrorAdapter.enqueueError(
						1,
						"PE configuration",
						"Unknown Processor Expert Configuration File Header (PE"
								+ FamilyExt + ".cfg)");
				throw new ExceptionDelphi(
						"Critical error: Unknown Processor Expert Configuration File Header (PE"
								+ FamilyExt + ".cfg)");
			}

			// the file version must not be newer than the supported one
			if (SYSTEM
					.StrCmp(
							SYSTEM.Copy(Sect, "Processor Expert ".length()
									+ 1, 4),
							Utils.getHexW(1313)) > 0) {
				// Reached when the version text sorts above the supported one: the four characters
				// after the header are compared as strings with Utils.getHexW of the supported
				// number, so both must have the same fixed width.
				ErrorAdapter.enqueueError(
						1,
						"PE configuration",
						"Unknown Processor Expert Configuration File Header (PE"
								+ FamilyExt + ".cfg)");
				throw new ExceptionDelphi(
						"Critical error: Unknown Processor Expert Configuration File Version (PE"
								+ FamilyExt + ".cfg)");
			}
			else {
				// A family file older than the minimal family version only logs a message; the
				// _autorename file is exempt.
				if (FamilyExt.length() != 0
						&& !FamilyExt.equalsIgnoreCase("_autorename")
						&& SYSTEM
								.StrCmp(
										SYSTEM.Copy(
												Sect,
												"Processor Expert ".length()
														+ 1, 4),
										Utils.getHexW(1097)) < 0) {
					Utils_Console.logConsole("Obsolete file: PE" + FamilyExt
							+ ".cfg. It is required version "
							+ Utils.getHexB((short) 4) + "."
							+ Utils.getHexB((short) 73)
							+ " and above. Data-drivern CPU model may not work correctly.");
				}
				
			}
			
			// Avoid load of general PE.cfg data for CPU specific sections
			if (Family.length() == 0) {
				// Only the main file sets the product version fields, user data directory and
				// global symbols.
				String productVersion = Utils_StrList.loadString(StrList, Line, "ProductVersion", UtilsText.safeToString(ProductVersionNumber));
				ProductVersionNumber.setLength(0);
				ProductVersionNumber.append(productVersion);
				ProductSpecificVersionForInfoName.setLength(0);
				ProductSpecificVersionForInfoName
						.append(Utils_StrList.loadString(StrList, Line,
								"ProductInfo", ""));
				PE_SpecificVersionForInfoName.setLength(0);
				PE_SpecificVersionForInfoName.append(Utils_StrList
						.loadString(StrList, Line, "PE_VersionInfo", ""));
				// if specific version is not empty and first character is not ' '
				// then add space
				if ((PE_SpecificVersionForInfoName.length() != 0)
						&& (PE_SpecificVersionForInfoName.charAt(0) != ' ')) {
					String peVersionInfo = " " + PE_SpecificVersionForInfoName;
					PE_SpecificVersionForInfoName.setLength(0);
					PE_SpecificVersionForInfoName
							.append(peVersionInfo);
				}
				if ((ProductSpecificVersionForInfoName.length() != 0)
						&& (ProductSpecificVersionForInfoName.charAt(0) != ' ')) {
					String productInfo = " " + ProductSpecificVersionForInfoName;
					ProductSpecificVersionForInfoName.setLength(0);
					ProductSpecificVersionForInfoName
							.append(productInfo);
				}
				UserDataPathSubDir.setLength(0);
				
				UserDataPathSubDir.append(Utils_StrList.loadString(StrList,
						Line, "UserDataPathSubDir", ""));
				if (UserDataPathSubDir.length() == 0) { // error
					ErrorAdapter.enqueueError(288, "PE.cfg",
							"UserDataPathSubDir not specified");
					if (PEDebug.isFSLdebug()) {
						UserDataPathSubDir.setLength(0);
						UserDataPathSubDir.append("DEBUG");
					}
					else {
						UserDataPathSubDir.setLength(0);
						UserDataPathSubDir.append("PE_XXX");
					}
				}
				// Checking if UserDataPathSubDir is bad (finished with \)
				if (UserDataPathSubDir
						.charAt(UserDataPathSubDir.length() - 1) == '\\') {
					// A trailing backslash is only reported; the value is kept as it is.
					ErrorAdapter
							.enqueueError(
									32,
									"PE configuration",
									"UserDataPathSubDir cannot be finished with \\");
				}
				
				if (GlobalSymbolsFromPeCfg == null) {
					while (Utils_StrList.isCorrectName(StrList, Line,
							"PE_Extra_Global_Symbol")) {
						if (GlobalSymbolsFromPeCfg == null) {
							GlobalSymbolsFromPeCfg = new TStringList();
						}
						GlobalSymbolsFromPeCfg.add(Utils_StrList.loadString(
								StrList, Line, "PE_Extra_Global_Symbol", ""));
					}
				}
			}

			// The file is accepted now; a named section that cannot be found turns the result to
			// false and rewinds Line to 0, while the list stays in StrListRef.
			Result = true;
			// search for the requested section
			if (!"*".contentEquals(Section)) {
				do {
					Sect = Utils_StrList.loadSection(StrList, Line);
					if (Sect.length() == 0) {
						break;
					}
					if ("_end_".contentEquals(Sect)) {
						break;
					}
					// Section names match in any letter case; the search stops at an empty name or
					// at _end_.
					if (Sect.equalsIgnoreCase(Section)) {
						break;
					}
				} while (true);
				if (("_end_".contentEquals(Sect))
						|| (Sect.length() == 0)) {
					Line.L = 0;
					Result = false;
				}
			}
		}
		catch (Exception e) {
			// On any exception the list is destroyed, the reference cleared and a new exception
			// thrown with the original message.
			PEDebug.printStackTraceForDebug(e);
			
			SysUtils.DestroyNotNil(StrList);
			StrListRef.val = null;
			throw new ExceptionDelphi("openPE_Config failed: "
										+ e.getMessage());
		}		
		return Result;
	}
	/**
	 * @param CpuFamilyIds LiteralIDs of CPU families. If the first
	 *            element is '*' then the common PE.cfg configuration options
	 *            are also loaded
	 * @param StrList lines of the loaded configuration file
	 * @param Line current line
	 */
	static void loadPECfgOptions(
			@Nullable TStringList CpuFamilyIds, 
			@NonNull TStringList StrList,
			@NonNull TLinePos Line) {
		// Nothing is read when no family list is given.
		if ((CpuFamilyIds == null) || (CpuFamilyIds.count() == 0)) {
			return;
		}

		Utils_StrList.loadString(StrList, Line, "HomePage", "");

		Utils_StrList.loadString(StrList, Line, "SupportPage", "");

		// The global options are read only when the family list starts with '*', which
		// loadPE_Config uses for the main file.
		if (!"*".contentEquals(CpuFamilyIds.get(0))) {} 
		else {
			CnfEventFromSharedBeansEnabled = Utils_StrList.loadBoolean(
					StrList, Line, "EventFromSharedBeansEnabled",
					false);
			
			// Values read without assignment are dropped; these items are accepted in the file but
			// change no setting.
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"PeripheralInitialization", true);
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"AssignBeanNameToPrph", true);
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"TileCpuPanelAndInspector", false);
			
			CnfDisableTicksUnit = Utils_StrList.loadBoolean(StrList, Line,
					"DisableTicksUnit", CnfDisableTicksUnit);

			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"DisplayAllSourcesAfterGeneration", false);
			
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"DisplayAllUserModulesAfterGeneration", false);
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"AutoOpenBeanInspector", false);
			
			CnfAutoConnectBean = Utils_StrList.loadBoolean(StrList,
					Line, "AutoConnectBean", CnfAutoConnectBean);

			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"AskToCreateSubDir",
					false);
			CnfPreferHexNumberFormat = Utils_StrList.loadBoolean(StrList,
					Line, "PreferHexNumberFormat",
					CnfPreferHexNumberFormat);
			CfgSynchrSelBeanInInspAndProject = Utils_StrList.loadBoolean(
					StrList, Line, "SynchrSelBeanInInspAndProjectTree",
					CfgSynchrSelBeanInInspAndProject);
			
			CfgLicenceSchemeURL = Utils_StrList.loadString(StrList, Line,
					"LicenceSchemeURL", "");

			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"HIS_AutoSelectPlatform", false);
			
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"Automotive_Allocates", false);
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"CPU_timing_model_disabled", false);
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"Peripheral_Usage_Disabled", false);
					
			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"Resource_Meter_Disabled", false);

			Utils_StrList.loadCorrectBoolean(StrList, Line,
					"CpuParamsOverview_Disabled", false);
		}	
		
		Utils_StrList.loadString(StrList, Line, "TutorialProject", "");
		Utils_StrList.loadString(StrList, Line, "TutorialHtmlHelp", "");
		Utils_StrList.loadCorrectString(StrList, Line, "CodeWarrior_PE_ProjectWizardTemplate", "");

		if ("*".contentEquals(CpuFamilyIds.get(0))) {
			Utils_StrList.loadCorrectString(StrList, Line,
					"BenefitsHtmlHelp", "");
			
			Utils_StrList.loadCorrectString(StrList, Line,
					"PeChmHelpPath", "");
			Utils_StrList.loadCorrectString(StrList, Line,
					"BwChmHelpPath", "");
			Utils_StrList.loadCorrectString(StrList, Line,
					"DIChmHelpPath", "");
			CnfShowThirdPartyToolsSummary = Utils_StrList.loadBoolean(
					StrList, Line, "ShowThirdPartyToolsSummary",
					CnfShowThirdPartyToolsSummary);
			ThirdPartyToolsSummaryURL = Utils_StrList.loadString(StrList, Line,
							"ThirdPartyToolsSummaryPath",
							ThirdPartyToolsSummaryURL);

			DelphiSystem.Assert(SupportedPEversions.count() == 0,
					"loadPECfgOptions: SupportedPEversions.Count = 0");
			// A PE version is supported only when its VERSPEC4_ item exists and is true; a missing
			// item is logged, and a false one is left out silently.
			for (PEtypes.TPEversion PEver:PEtypes.TPEversion.values()) {				
				if (!Utils_StrList.isCorrectName(StrList, Line,
						"VERSPEC4_" + PEtypes.PE_VERSIONS_2_STRID[PEver.ordinal()])) {
					Utils_Console
							.logConsole_Internal("VERSPEC4_"
									+ PEtypes.PE_VERSIONS_2_STRID[PEver.ordinal()]
									+ " not found in PE.cfg, e.g. not supported");
					
				}
				else {
					if (Utils_StrList.loadBoolean(StrList, Line,
							"VERSPEC4_"
									+ PEtypes.PE_VERSIONS_2_STRID[PEver.ordinal()],
							false)) {
						SupportedPEversions
								.add(PEtypes.PE_VERSIONS_2_STRID[PEver.ordinal()]);
					}
				}
			}
		}

		CfgLicenceManager_RequiredComponetLicence_Version = Utils_StrList
				.loadCorrectString(StrList, Line,
						"FlexComponentLicenseVersion",
						CfgLicenceManager_RequiredComponetLicence_Version);

		Utils_StrList.loadCorrectString(StrList, Line,
				"InspectorPreferCustomViews", "");
		
		CfgInspectorForceCheckBoxAlsoForEnumWithChangeableTypes = Utils_StrList
				.loadCorrectBoolean(
						StrList,  Line,
						"InspectorForceCheckBoxAlsoForEnumWithChangeableTypes",
						CfgInspectorForceCheckBoxAlsoForEnumWithChangeableTypes);

		// The current value is passed as default, and an empty result is turned back into null.
		CfgSharedRepositoryDataSubDir = Utils_StrList.loadCorrectString(
				StrList, Line, "SharedRepositoryDataSubDir",
				UtilsText.safeString(CfgSharedRepositoryDataSubDir));

		if (UtilsText.isEmpty(CfgSharedRepositoryDataSubDir)) {
			CfgSharedRepositoryDataSubDir = null;
		}
	}

    /**
     * Reads every Config\PE*.cfg file, the main PE.cfg first, and dispatches its sections into the
     * shared state. Every CPU kind is first marked absent, so only kinds listed in some file end
     * up present. A failure in one file is logged and the next file continues; a missing PE.cfg
     * throws FileNotFoundException.
     */
    public static void loadPE_Config(@NonNull TPE_Sts PE_Sts) throws FileNotFoundException {
		TLanguageDesc LastLang = null;
		String Str = "";
		String DescStr = "";
		String DefSymb = "";
		StringBuffer CpuFamily = new StringBuffer();
		String CpuFamilyId = "";
		String TmpStr = "";
		int PP = 0;
		int PEind = 0;
		boolean Success = false;

		TLinePos Line = null;

	  	freeLanguages();
        
		for (CompClsReg.TCompEnum ForCE : EnumSet.range(CompClsReg.cpuFRST, CompClsReg.cpuLAST)) {
			CompClsReg.CompPresent[ForCE.ordinal()] = CompClsReg.TCompPresent.cpNO;
		}
		
		TStringList CpuFamilyIds = new TStringList();
		TStringList PEcfgs = Idea2Text.findAllSysFiles("Config\\PE*.cfg", SysUtils.faAnyFile,
                NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
		TStringList StrList = null;
		
		Line = new TLinePos();
		try{//Finally
		    	// strip the "Config\" prefix and keep only *.cfg files
		    	PEind = PEcfgs.count();
		    	// The list is walked backwards so that delete does not skip entries.
		    	while (  PEind > 0 ){   
		    		PEind--;
		    		TmpStr = PEcfgs.get(PEind);
		    		PEcfgs.put(PEind, SYSTEM.Copy(TmpStr, "Config\\".length()+1, TmpStr.length()-0));
		  			//----------------------------------  filter PE*.CFG
		    		if (  !(Utils_Files.extractFileExtWithoutDot(PEcfgs.get(PEind)).equalsIgnoreCase("cfg"))  ){
	    		      PEcfgs.delete( PEind );     // only *.CFG files
	    		    }
		    	}// while
		    	
		    	//----------------------------------  put PE.CFG to the end, the list is processed from the end
		    	PEind = PEcfgs.indexOf("PE.cfg");
		    	if(PEind < 0){
		    	      throw   new   FileNotFoundException("{LorriDor}/Config/PE.cfg not found");
		    	}
		    	// Since the loop below starts at the last index, the main file is read before any
		    	// family file, and the main-only sections are filled first.
		    	PEcfgs.move(PEind, PEcfgs.count()-1);

				PEind = PEcfgs.count();
				while (  PEind>0){
					PEind--;
		          TmpStr = PEcfgs.get(PEind);
		          if(  Utils_Text.beginsWith_CaseInsens(TmpStr, "PE_")  ){
		          	CpuFamily.setLength(0);
		          	CpuFamily.append(SYSTEM.Copy(TmpStr, 4, (1+TmpStr.lastIndexOf(".")) -4)); //Results in "PE_Tower.cfg" -> "Tower"
		          }else{
		        	  CpuFamily.setLength(0);
		          }

		          SYSTEM_PPOINTER strListRef = new SYSTEM_PPOINTER(StrList);
		          // The section "*" means no section is searched, so the reader stays right after
		          // the header and the global items.
		          Success = openPE_Config(CpuFamily.toString(), "*", strListRef, Line);
		          StrList = (TStringList)strListRef.getValUnchecked();
		          if(!Success){
		            throw new ExceptionDelphi("Error during reading PE configuration file "+TmpStr);
		          }
		          
		          assert StrList != null;

		          try{

		            CpuFamilyIds.clear();
		            if (CpuFamily.length() == 0)
		            	CpuFamilyId = "*";
		            else{
		            	// A family file may list its families in CpuFamilies as comma text;
		            	// without that item the file's own family name is used.
		            	CpuFamilyId = Utils_StrList.loadString(StrList, Line, "CpuFamilies", "");
		            	if (CpuFamilyId.length() == 0) 
		            		CpuFamilyId = CpuFamily.toString();
		            }
		            
		            CpuFamilyIds.setCommaText(CpuFamilyId);

		  			//---------------------------------------------------------------------- optional configuration items
		            registerSections: while(true) {

		            	// Each pass reads the next section name and dispatches on it; a handler
		            	// consumes its items and moves on to the next section, and an empty name
		            	// or _end_ ends the file.
		            	Str = Utils_StrList.loadSection(StrList, Line);  
		                   
		   				//----------------------------------  OPTIONS section
		             if (Str.equalsIgnoreCase("OPTIONS" )) {
		               
		               loadPECfgOptions(CpuFamilyIds, StrList, Line);
		               continue registerSections;
		             }

		                //---------------------------------------------------------------------- only in PE.CFG
		            if (CpuFamily.length()==0){

		              //----------------------------------  list of Languages - multiple specification
		              if (Str.equalsIgnoreCase("LANGUAGE" )) {

		                DescStr = Utils_StrList.loadString(StrList, Line, "Description", "");
		                DefSymb = Utils_StrList.loadString(StrList, Line, "Define", "");
		                
						// Languages are appended in file order; entries without a description or a
						// define symbol are ignored.
						if (DescStr.length()!=0 && DefSymb.length()!=0){
							if (LastLang == null) {
								Languages = new TLanguageDesc();
								LastLang = Languages;
							} else {
								LastLang.Next = new TLanguageDesc();
								LastLang = LastLang.Next;
							}
		                  LastLang.Next = null;
		                  LastLang.description = DescStr;
		                  LastLang.defineSym = DefSymb;
		                }
		                continue registerSections;
		              }
		            }

		            //----------------------------------  online update settings are read and not used
		              if (Str.equalsIgnoreCase("UPDATES" )) {
		                
						// Online update items are read and their values dropped.
						Utils_StrList.loadCorrectString(StrList, Line, "URL", "");
		                
						Utils_StrList.loadCorrectString(StrList, Line, "LaunchURL", "");
		                
						Utils_StrList.loadCorrectString(StrList, Line, "LastDateOfWebUpdate", "");
		                continue registerSections;
		              }

		            //---------------------------------------------------------------------- only in PE.CFG
		            if (CpuFamily.length()==0){
		            	//----------------------------------  EVALUATION section is ignored
		            	if (Str.equalsIgnoreCase("EVALUATION" )) {
		              	continue registerSections;
		            	}
		            }

		            //---------------------------------------------------------------------- enabled tools - multiple specification
		           if (CpuFamily.length() == 0 ){
		            if ( Str.equalsIgnoreCase("ENABLED-TOOLS" )) {

		              // Each ENABLED-TOOLS section resets the list, so the last such section wins.
		              if (CnfEnabledTools != null) {
		            	  CnfEnabledTools.clear();
		              } else {
		            	  CnfEnabledTools = new TStringList();
		              }
		              
		              while (true) {
			                Str = Utils_StrList.loadString(StrList, Line, "Tool", "");

			                if (Str.length() != 0) {
				               CnfEnabledTools.add(Str);
			                } else {
			                	continue registerSections ;
			                }
		              }
		            }
		           }

		            //---------------------------------------------------------------------- Cpu list for that family
		            if (Str.equalsIgnoreCase("CPUs" )){
		              
		              while ( true ) {
		              	if(Utils_StrList.isCorrectName(StrList, Line, "CPU")) {
			                Str = Utils_StrList.loadString(StrList, Line, "CPU", "");
			                // Text from the first ';' is cut off, e.g. ABC;note looks up ABC;
			                // duplicates across files are reported only in debug mode.
			                PP =1+ (Str.indexOf(";")); // 1+ for the same functionality as pos, because indexOf and pos have different return values
			                if (PP > 0) {
			                  Str=Str.substring(0, PP -1);
			                }
			                
			                //------------------------------------------- general cpu
			                CompClsReg.TCompEnum CE = CompClsReg.findCpuByName(Str);
			                if (CE.isGeqThan(CompClsReg.cpuFRST) && CE.isLeqThan(CompClsReg.cpuLAST)) {
			                  if (PEDebug.isFSLdebug() && ( CompClsReg.CompPresent[CE.ordinal()] == CompClsReg.TCompPresent.cpYES)) {
			                    Utils_Console.logConsoleError_Internal("The following CPU is duplicated in several PE_*.cfg files: " + Str);
			                  }
			                  CompClsReg.CompPresent[CE.ordinal()] = CompClsReg.TCompPresent.cpYES;
			                } else {
			                  if(PEDebug.isFSLdebug()) {
			                	  if(  !("ASAR_MCU_CNF".contentEquals(Str) || "CAS_MCU_CNF".contentEquals(Str))  ){
			                		  Utils_Console.logConsoleError_Internal("The following CPU is not supported in PE (CPU model), but it is listed in PE_*.cfg: " + Str);
			                	  }
			                  }
			                }
		              	} else {
		              		Str = "";

				              //------------------------------------------- DD_CPU
				              if (Utils_StrList.isCorrectName(StrList, Line, "DD_CPU")) {
					                Str = Utils_StrList.loadString(StrList, Line, "DD_CPU", "");
					                // data driven cpu - no standard cpu
				              } else {
				              //------------------------------------------- CC_CPU
				                if (Utils_StrList.isCorrectName(StrList, Line, "CC_CPU")) {

				                  Str = Utils_StrList.loadString(StrList, Line, "CC_CPU", "");
				                }
				              }
				              //------------------------------------------- name:ClassName (or name;ClassName), checking if specified correctly with class name
				              if ( Str.length() != 0) {
					                // An entry name:Class or name;Class registers the name with
					                // 'T' prefixed to the class, e.g. "Foo : Bar" registers Foo
					                // with TBar after trimming.
					                PP = 1+ (Str.indexOf(":")); // 1+ for the same functionality as pos, because indexOf and pos have different return values
					                if (PP <= 0) {
					                  PP =1+ (Str.indexOf(";")); // 1+ for the same functionality as pos, because indexOf and pos have different return values
					                }
					                if (PP > 0) {
					                  CompClsReg.registerDataDrivenCpu(SYSTEM.Copy(Str,1,PP -1).trim(), 
					                    new StringBuilder("T").append(SYSTEM.Copy(Str,PP +1,Str.length()).trim()).toString() );
					                } else {
					                  Utils_Console.logConsole("Error in PE.cfg: Invalid **_CPU, does not contain valid class identifier: " + Str);
					                }
				              } else {
				              	// When neither DD_CPU nor CC_CPU follows, the CPUs section is
				              	// over.
				              	continue registerSections;
				              }
		              	}
		              } //  while
		            }

		            //---------------------------------------------------------------------- renamed components: oldName=newName
		            if (Str.equalsIgnoreCase("BEAN-RENAME" )){
		              while( true ){
		                Utils_StrList.skipComments(StrList, Line, true);
		                
		                // Reads oldName=newName lines until an empty name or value or the end of
		                // the list; the loadString call only moves Line past the pair already read
		                // with getName and getValue.
		                if (Line.L < StrList.count()) { 
		                  Str = StrList.getName(Line.L);
		                
		                  String newName = StrList.getValue(Line.L);
		                  if(Str.length() == 0 || newName.length() == 0)
		                	  continue registerSections;
		                  
		                  //advance
		                  Utils_StrList.loadString(StrList, Line, Str, ""); 
		                  renamedComponents.put(Str,newName);
		                }else{
		                	continue registerSections;
		                }
		              }
		            }
		            
		            //---------------------------------------------------------------------- renamed templates: oldName=newName
		            if (Str.equalsIgnoreCase("TEMPLATE-RENAME" )){
			              while( true ){
			                Utils_StrList.skipComments(StrList, Line, true);
			                
			                if (Line.L < StrList.count()) { 
			                  Str = StrList.getName(Line.L);
			                
			                  String newName = StrList.getValue(Line.L);
			                  if(Str.length() == 0 || newName.length() == 0)
			                	  continue registerSections;
			                  
			                  //advance
			                  Utils_StrList.loadString(StrList, Line, Str, ""); 
			                  renamedComponentTemplates.put(Str,newName);
			                }else{
			                	continue registerSections;
			                }
			              }
			            }

		            //---------------------------------------------------------------------- only in PE.CFG
		            if (CpuFamily.length()==0 ){
		              if (Str.toString().equalsIgnoreCase("BeanList")){
		                		// Known beans are collected from repeated KnownBean items into a
		                		// sorted list that rejects duplicates.
		                		MaxNumOfNewBeans = Utils_StrList.loadInt32(StrList, Line, "MaxNewBeans", MaxNumOfNewBeans);

		  					Str = Utils_StrList.loadCorrectString(StrList, Line, "KnownBean", "");
		           
		                    if  (Str.length() != 0) {

			  					if (KnownBeanList==null) {
			  						KnownBeanList = new TStringList();
			  					}
			  					KnownBeanList.setSorted( true );
			  					KnownBeanList.duplicates = Classes.TDuplicates.dupError;
			  					do {
			  						KnownBeanList.add(Str);
			  					    Str = Utils_StrList.loadCorrectString(StrList, Line, "KnownBean", "");
			  					} while (Str.length()!=0);
		                    }
		              	continue registerSections;
		              }

		              //---------------------------------------------------------------------- Registration section is ignored
		              if (  Str.toString().equalsIgnoreCase("Registration")  ){

		            	  continue registerSections;
		              }

					}

			         //---------------------------------------------------------------------- end of file or unsupported section
					 if ("_end_".contentEquals(Str) || Str.length() == 0)
					 	break registerSections;
					 if(PEDebug.isFSLdebug())
						Utils_Console.logConsoleError_Internal( "Unsupported section in PE"+CpuFamily+".CFG: \""+Str+"\"" );
		        
		            }
	            
		          }catch(Exception x){
		        	  // A failure inside one file is logged; the file's list is still destroyed
		        	  // and the next file is read.
		        	  PEDebug.printStackTraceForDebug(x);
		        	  Utils_Console.logConsoleError_Internal("Failed to load PE_"+CpuFamily+".cfg");
		          }
		          if( StrList != null) StrList.Destroy();
		        }   
		}finally{
			if( PEcfgs != null) PEcfgs.Destroy();
		    CpuFamilyIds.Destroy();
		    Line.Destroy();
		}
        
		CompClsReg.enableLinkedDataDrivenComponentModels();
	}
	/**
	 * Renames componentName in place and returns true when a rule applies: the old name must no
	 * longer resolve and the new one must. For arbCPU_OR_BEAN an existing processor with the old
	 * name blocks any rename; otherwise the processor rule is tried before the component rule,
	 * both reading renamedComponents.
	 */
	public static boolean autoRenameComponent(Types.TAutoRenameCompType compType, @NonNull StringBuffer componentName) {
		IComponentRepositoryCenter compRepoCenter = PEApi.getPEApplicationNonNull().getComponentRepositoryCenter();
		
        switch (compType) {
	        case arbBEAN:
	        {
	        	String newName = renamedComponents.get(componentName.toString());
	        	
	  			if(newName == null)
	        		return false;
	  		
	        	// the old name still exists, nothing to rename
	        	if(compRepoCenter.findNonProcessorComponentRef("", componentName.toString(), "")!= null)
	        		return false;

	        	// the new name must exist as a component or a template
	        	if(compRepoCenter.findNonProcessorComponentRef("", newName, "") == null &&
	        			compRepoCenter.findNonProcessorTemplateByName(newName) == null)
	        		return false;
	        	
	        	componentName.setLength(0);
	        	componentName.append(newName);
	        	return true;
	        }
	        case arbCPU:
	        {

	        	String newName = renamedComponents.get(componentName.toString());
	        	
	  			if(newName == null)
	        		return false;
	  		
	        	if(compRepoCenter.findProcessorComponentRef("", componentName.toString(), "")!= null)
	        		return false;
	        	
	        	if(compRepoCenter.findProcessorComponentRef("", newName, "") == null)
	        		return false;
	        	
	        	componentName.setLength(0);
	        	componentName.append(newName);
	        	return true;
	        }
	        case arbCPU_OR_BEAN:
	        {
	        	if(compRepoCenter.findProcessorComponentRef("", componentName.toString(), "")!= null)
	        		return false;

	        	// try the processor rename first, then the component rename
	        	if(autoRenameComponent(Types.TAutoRenameCompType.arbCPU, componentName))
	        		return true;
		  		
	        	return autoRenameComponent(Types.TAutoRenameCompType.arbBEAN, componentName);
	        } 
	        case arbTEMPLATE:
	        {
	        	// Template renames use their own map; the old name must resolve to neither a
	        	// template nor a component, and the new name must be a template.
	        	String newName = renamedComponentTemplates.get(componentName.toString());
	        	
	  			if(newName == null)
	        		return false;
	  		
	        	// the old name still exists, nothing to rename
	        	if(compRepoCenter.findNonProcessorTemplateByName(componentName.toString())!= null || 
	        			compRepoCenter.findProcessorTemplateByName(componentName.toString()) != null ||
	        			compRepoCenter.findAnyComponentRef("", componentName.toString(), "") != null)
	        		return false;
	        	
	        	// the new name must exist as a template
	        	if(compRepoCenter.findNonProcessorTemplateByName(newName) == null &&
	        			compRepoCenter.findProcessorTemplateByName(newName) == null)
	        		return false;
	        	
	        	componentName.setLength(0);
	        	componentName.append(newName);
	        	return true;
	        }
	        default:
	        	assert false;
        	return false;
        }
	}
    /**
     * Forgets the last-generation directories and names; module lists and file ages are left as
     * they are.
     */
    public static void clearGenInformations(TPE_Sts PE_Sts) {
		PE_Sts.GenRelDestDrivDirectory.setLength(0);
		PE_Sts.GenRelDestEvntDirectory.setLength(0);
		PE_Sts.GenRelDestDocuDirectory.setLength(0);
		PE_Sts.GenRelDestBinrDirectory.setLength(0);
		PE_Sts.GenRelDestTempDirectory.setLength(0);
				
		PE_Sts.GenDestDrivDirectory.setLength(0);
		PE_Sts.GenDestEvntDirectory.setLength(0);
		PE_Sts.GenDestDocuDirectory.setLength(0);
		PE_Sts.GenDestBinrDirectory.setLength(0); 
		PE_Sts.GenDestTempDirectory.setLength(0);
				
		PE_Sts.GenProjectDirectory.setLength(0);
		PE_Sts.TrueGenProjectDirectory.setLength(0);
		
		PE_Sts.GenProjectName.setLength(0);
		PE_Sts.genProjectMainModuleName = "";
		PE_Sts.GenCpuDerivative.setLength(0);
		PE_Sts.GenSignalListFileName = "";
	}
    public static void logComponentDescriptionsTest(String fileName, String compNameMask) {
		logDescriptionsTest(componentDescriptions, fileName, compNameMask);
	}
    /**
     * A file name containing componentcache is treated as a test run: the name is used as a full
     * path and an existing file is deleted first. Otherwise the name is appended to the user home
     * directory, and an existing file makes the call retry with "1" appended, e.g. x.log, then
     * x.log1, then x.log11.
     */
    private static void logDescriptionsTest(Map<String, ? extends ISavedCompDescr> descrs, String fileName, String compNameMask) {
		boolean jUnitTest = fileName.contains("componentcache");
		
		assert descrs != null;
		
		String filePath;
		if(jUnitTest){
			filePath = fileName;
		}else{
			filePath = new StringBuilder(String.valueOf(System.getProperty("user.home"))).append(fileName).toString();
		}
		
		File f = new File(filePath);
		if (f.exists() && !jUnitTest) {
			logDescriptionsTest(descrs, new StringBuilder(String.valueOf(fileName)).append("1").toString(), compNameMask);
		} else {
			
			if (f.exists() && jUnitTest){
				f.delete();
				f = new File(filePath);
			}
			
			List<String> sortedNames = new ArrayList<String>(descrs.keySet());
			Collections.sort(sortedNames);
			for (String name : sortedNames) {
				assert name != null;
				// An empty mask selects every name; otherwise only names containing the mask are
				// logged, in sorted order.
				if (!compNameMask.isEmpty() && !name.contains(compNameMask)) {
					continue;
				}
				ISavedCompDescr descr = descrs.get(name);
				logComponentTest(filePath, name, descr);
			}
		}
	}
    /**
     * Uses the same home-directory naming and retry with "1" appended as logDescriptionsTest.
     */
    private static void logBeanListTest(TStringList list, String fileName) {
		String filePath = new StringBuilder(String.valueOf(System.getProperty("user.home"))).append(fileName).toString();
		
		File f = new File(filePath);
		if (f.exists()) {
			logBeanListTest(list, new StringBuilder(String.valueOf(fileName)).append("1").toString());
		} else {
			int count = list.count();
			for (int ind = 0; ind < count; ind++) {
				ISavedCompDescr Descr = (ISavedCompDescr) list.getObject(ind);
				logComponentTest(filePath, list.get(ind), Descr);
			}
		}
	}
    /**
     * Only component names starting with CCT_ are logged, while a null name passes the filter. The
     * output is appended to the file. A multi-variant description is split at carriage returns:
     * the first part is written, then all parts sorted, skipping the one starting with
     * Description, so variant order does not affect the output.
     */
    private static void logComponentTest(@NonNull String filePath, @NonNull String compName, ISavedCompDescr compDescr) {
		TStringsStorage Strg = null;
		
		if ( compName != null && !compName.startsWith("CCT_") ) {
			return;
		}
		
		Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
		Strg.saveString("=======================","========================");
		
		if(compName != null){
			Strg.saveString("compName", compName);
			Strg.saveString("-----------------------","------------------------");
		}
		
		if(compDescr != null){
			compDescr.saveState(Strg);
		}
		
		String javaFileName = UtilsFile.convertToOSPathFormat(filePath);
    	
    	try {
            Writer outputWriter = new FileWriter(javaFileName, true);
            try{
                BufferedWriter bufferedWriter = new BufferedWriter(outputWriter);
                try{
					for(String item : Strg.getData()){
						if(item.contains("Peripheral Initialization Component in the following variants:\r")){
							String[] split = item.split("\r");
							List<String> descrs = Arrays.asList(split);
							bufferedWriter.write(descrs.get(0));
							bufferedWriter.newLine();
							Collections.sort(descrs);
							for(String descr : descrs){
								if(descr.startsWith("Description")){
									continue;
								}
								bufferedWriter.write(descr.replaceAll("\\s+$", ""));
								bufferedWriter.newLine();
							}
						}else
						if(!item.matches("\\s+")) {
							// Trailing whitespace is trimmed, and lines of only whitespace are not
							// written.
							bufferedWriter.write(item.replaceAll("\\s+$", ""));
							bufferedWriter.newLine();
						}
					}
                }finally{
                    bufferedWriter.close();
                }
            }finally{
                outputWriter.close();
            }
	    } catch (IOException ex) {
	        // I/O failures are wrapped in a RuntimeException that names the file.
	        throw new RuntimeException("Error writing string list to \"" + javaFileName + "\"", ex);
	    }
    	
		Strg.Destroy();
	}
	/** 
	 * Initialize declared objects
	 */
	public static void Config_initialization() {
		ReservedFileNames = null;
		
		CriticalErrorCode = -1;
		
		Config.InitSysDirStatus = false;

		Config.CnfDisableTicksUnit = false;
		Config.CnfCheckListDisabled = false;
		Config.SupportedPEversions = null;
		Config.McuInitDefaultLangSymbol = "ANSIC";
		Config.CnfNewBeanInCnfgrtns = TNewBeanInCnfgrtns.ASK;

		Config.CnfEnabledTools = null;
		// initSysDir runs between resetting the options and creating SupportedPEversions, and
		// returns at once when SystemDirectory is already filled.
		Config.initSysDir();
		// -1 turns off the new-component limit in makeListOfBeans until the BeanList section sets
		// a value.
		Config.MaxNumOfNewBeans = -1;
		Config.CnfAutoSaveDskFile = true;
		productDemoVersion = false;

		Config.SupportedPEversions = new TStringList( 2 );
		Config.SupportedPEversions.setSorted( true );
		Config.SupportedPEversions.duplicates = Classes.TDuplicates.dupError;
		ReservedFileNames = new TStringList( 0 );
		ReservedFileNames.add("COM1");
		ReservedFileNames.add("COM2");
		ReservedFileNames.add("COM3");
		ReservedFileNames.add("COM4");
		ReservedFileNames.add("COM5");
		ReservedFileNames.add("COM6");
		ReservedFileNames.add("COM7");
		ReservedFileNames.add("COM8");
		ReservedFileNames.add("COM9");
		ReservedFileNames.add("LPT1");
		ReservedFileNames.add("LPT2");
		ReservedFileNames.add("LPT3");
		ReservedFileNames.add("LPT4");
		ReservedFileNames.add("LPT5");
		ReservedFileNames.add("LPT6");
		ReservedFileNames.add("LPT7");
		ReservedFileNames.add("LPT8");
		ReservedFileNames.add("LPT9");
		ReservedFileNames.add("PRN");
		ReservedFileNames.add("NULL");
		// The names are added first and the list is sorted afterwards.
		ReservedFileNames.setSorted( true );
		
		Config.ProductSpecificVersionForInfoName.setLength( 0 );
		Config.PE_SpecificVersionForInfoName.setLength( 0 );
		Config.UserDataPathSubDir.setLength( 0 );
		Config.ProjectAutoTesting = false;
		
		Config.CfgLicenceManager_RequiredComponetLicence_Version = "1.0";		
	}

	/** Identifier type definition */
	public enum TIdentifierType {
		idtFILENAME,
		idtSRCIDENT,
		idtIDENTIFIER,
		idtOPT_IDENTIFIER,
		idtIDENTIFIER_NUM,
		idtPERIPHERAL;

		public TIdentifierType next() {
			return values()[ordinal() + 1];
		}

		public TIdentifierType prev() {
			return values()[ordinal() - 1];
		}

		public static TIdentifierType first() {
			return values()[0];
		}

		public static TIdentifierType last() {
			return values()[values().length - 1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}
    /**
     * The field default is inALL, but Config_initialization sets ASK.
     */
    public enum TNewBeanInCnfgrtns {
		inALL, inACTIVE, ASK;

		public TNewBeanInCnfgrtns next() {
			return values()[ordinal() + 1];
		}

		public TNewBeanInCnfgrtns prev() {
			return values()[ordinal() - 1];
		}

		public static TNewBeanInCnfgrtns first() {
			return values()[0];
		}

		public static TNewBeanInCnfgrtns last() {
			return values()[values().length - 1];
		}

		public boolean isLssThan(Enum<?> X) {
			if (ordinal() < X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isLeqThan(Enum<?> X) {
			if (ordinal() <= X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGtrThan(Enum<?> X) {
			if (ordinal() > X.ordinal()) {
				return true;
			}
			return false;
		}

		public boolean isGeqThan(Enum<?> X) {
			if (ordinal() >= X.ordinal()) {
				return true;
			}
			return false;
		}
	}
	/**
	 * Releases the lists and maps. The description maps are set to null without destroying their
	 * entries, the rename maps are cleared, and the language list is emptied.
	 */
	public static void Config_finalization() {
		SysUtils.DestroyNotNil(SupportedPEversions); SupportedPEversions = null;
		/* deallocate the lists of the PE components  and components descriptions*/
		componentTemplateDescriptions = null;
		componentTemplateCaseSensitiveNames = null;
		processorTemplateDescriptions = null;
		processorTemplateCaseSensitiveNames = null;
		DevBeanList = null;
		componentDescriptions = null;
		componentCaseSensitiveNames = null;
		CpuBeanList = null;
		processorDescriptions = null;
		processorCaseSensitiveName = null;
		CpuDBonlyList = null;
		
		SysUtils.DestroyNotNil(CategoriesInfo); CategoriesInfo = null;
		/* deallocate language array */
		freeLanguages();
		SysUtils.DestroyNotNil(CnfEnabledTools); CnfEnabledTools = null;
		SysUtils.DestroyNotNil(ReservedFileNames); ReservedFileNames = null;
		SysUtils.DestroyNotNil(KnownBeanList); KnownBeanList = null;
		renamedComponents.clear();
		renamedComponentTemplates.clear();
		SysUtils.DestroyNotNil(GlobalSymbolsFromPeCfg); GlobalSymbolsFromPeCfg = null;
	}
    @Deprecated
	public static void main(String[] _args) {
		initializeModule();
	}
	public static void initializeModule() {
		if (Config_loaded) {
			return;
		}
		// Set before the dependent modules initialize, so a nested call from one of them returns
		// at once.
		Config_loaded = true; // Done. No more initializations

		// new Integer creates a separate object for each monitor, whereas Integer.valueOf(0) could
		// return one shared cached instance and tie the three locks together.
		mutexListOfComponents = new Integer(0);
		mutexListOfProcessors = new Integer(0);
		mutexListOfTemplates = new Integer(0);
		SYSTEM.InitArray(PE_PACKAGES_SUBDIRS);
		SYSTEM.InitArray(USER_INTERFACE_2_STRID);
		SYSTEM.initializeModule();
		Classes.initializeModule();
		Utils.initializeModule();
		Utils_StrList.initializeModule();
		Utils_StorageTxt.initializeModule();
		Utils_Console.initializeModule();
		PEtypes.initializeModule();
		TPE_Sts.initializeModule();
		Utils_System.initializeModule();
		Devices.initializeModule();
		CpuComponents.initializeModule();
		Macros.initializeModule();
		Project.initializeModule();
		CompVariants.initializeModule();
		SysUtils.initializeModule();
		Utils_Convert.initializeModule();
		Utils_Text.initializeModule();
		Utils_Files.initializeModule();
		Utils_Mem.initializeModule();
		ErrorAdapter.initializeModule();
		CompntUtils.initializeModule();
		Beans.initializeModule();
		Cmpnts.initializeModule();
		CompClsReg.initializeModule();
		PE_Compiler.initializeModule();
		Idea2Text.initializeModule();
		IdeaTypes.initializeModule();
		
		PE_PACKAGES_SUBDIRS[0] = "Beans\\".toString();
		PE_PACKAGES_SUBDIRS[1] = "CPUs\\".toString();
		PE_PACKAGES_SUBDIRS[2] = "Config\\".toString();
		PE_PACKAGES_SUBDIRS[3] = "Drivers\\".toString();
		BOOL_2_PLUS_MINUS_CHAR[0] = '-';
		BOOL_2_PLUS_MINUS_CHAR[1] = '+';
		USER_INTERFACE_2_STRID[PEtypes.TUserInterface.uiCLASSIC.ordinal()] = "CLASSIC".toString();
		USER_INTERFACE_2_STRID[PEtypes.TUserInterface.uiMCU_INITIALIZATION.ordinal()] = "MCU_INIT".toString();
		// Each table adds one range to the previous one, so the idtANSI table is a superset of the
		// idtCHARSNUMS table, which is a superset of the idtCHARS table.
		System.arraycopy(SYSTEM.Set2(SYSTEM.Set2(new byte[32], 97, 122), 65, 90), 0, CHECK_IDENT_CHARS[PEtypes.TIdentType.idtCHARS.ordinal()], 0, 32);
		System.arraycopy(SYSTEM.Set2(SYSTEM.Set2(SYSTEM.Set2(new byte[32], 97, 122), 65, 90), 48, 57), 0, CHECK_IDENT_CHARS[PEtypes.TIdentType.idtCHARSNUMS.ordinal()], 0, 32);
		System.arraycopy(SYSTEM.Set1(SYSTEM.Set2(SYSTEM.Set2(SYSTEM.Set2(new byte[32], 97, 122), 65, 90), 48, 57), 0x5F), 0, //  '_'
				CHECK_IDENT_CHARS[PEtypes.TIdentType.idtANSI.ordinal()], 0, 32);
		// Reset to -1, the value that differs from every CEC_ code.
		CriticalErrorCode = -1;
	}
}
