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

public class Config {
    static boolean Config_loaded = false;

    /**
     * Holds "?.??" until overwritten, and is kept as a buffer so holders of the reference see
     * later updates.
     */
    @NonNull
    public static StringBuffer ProductVersionNumber = new StringBuffer("?.??");
    public static StringBuffer ProductSpecificVersionForInfoName = new StringBuffer();
    public static StringBuffer PE_SpecificVersionForInfoName = new StringBuffer();
    @Deprecated public static String PE_IDE_Version = "";
    public static StringBuffer UserDataPathSubDir = new StringBuffer();

    public static boolean ProjectAutoTesting = false;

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
     * Evaluates to "PE.pgs".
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
     * Relative directories use backslashes and end with a separator so that they can be
     * concatenated directly. For example, reldirDATASHEETS is "DOCs\Datasheets\".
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
     * This number is part of reldirCPUCACHE, giving "Config\PE\CpuCache6\". Changing it moves the
     * cache to a new directory instead of reusing the old files.
     */
    static final int    CPU_CACHE_FILE_VERSION_ID = 6;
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

    @NonNull public static final String SYSTEM_SCRIPT_NAME_PREFIX    = "PEx_";
    @NonNull public static final String MAIN_DRIVER_FILE_NAME = "Main";
    /**
     * Evaluates to "PEx_Main". The event counterpart below evaluates to "PEx_Event".
     */
    @NonNull public static final String PEX_MAIN_DRIVER_FILE_NAME = SYSTEM_SCRIPT_NAME_PREFIX + MAIN_DRIVER_FILE_NAME;
    @NonNull public static final String EVENT_DRIVER_FILE_NAME = "Event";
    @NonNull public static final String PEX_EVENT_DRIVER_FILE_NAME = SYSTEM_SCRIPT_NAME_PREFIX + EVENT_DRIVER_FILE_NAME;


    /**
     * Four slots, all null until assigned.
     */
    public static String[] PE_PACKAGES_SUBDIRS = new String[4];

    @NonNull public static final String PESL_SUPPORT_ITEM_SYMBOL = "PESLsupport";
    public static final char   SeparatorName = '_';
    public	 static final char   CfgEventSeparator = '_';



    /**
     * Two slots, each '\0' until assigned.
     */
    public static char[]   BOOL_2_PLUS_MINUS_CHAR = new char[2];

    private static Map<String, String> processorCaseSensitiveName ;

    static  {
        processorCaseSensitiveName = new HashMap<String, String>();
    }
    private static Map<String, String> componentCaseSensitiveNames = null;

    private static Map<String, String> componentTemplateCaseSensitiveNames = null;
    private static Map<String, String> processorTemplateCaseSensitiveNames = null;


    public static final int CEC_OK					= 0;
    public static final int CEC_PE_CFG				= 1;
    public static final int CEC_PE_REGISTR			= 2;
    public static final int CEC_PE_VERSION			= 3;
    public static final int CEC_PE_USER_MSG			= 130;
    public static final int CEC_ERR_INIT_MSXML		= 254;
    public static final int CEC_ERR_SERVICE 		= 160;


    @NonNull public static final String INVALID_LICENCE_NAME_EXT = "__?#($@%^#!<<&\"~";

    /**
     * Starts at -1, which differs from CEC_OK and from every other CEC_ code, so an untouched
     * value is distinguishable from success.
     */
    public static int CriticalErrorCode = -1;
    public static String CriticalErrorMessage = "";
    public static TLanguageDesc Languages;
    static TPE_Sts lazyInitPeSts = null;
    static Object mutexListOfComponents;
    static boolean listOfComponentsInitialized = false;
    static Object mutexListOfProcessors;
    static boolean listOfProcessorsInitialized = false;
    static Object mutexListOfTemplates;
    static boolean listOfTemplatesInitialized = false;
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
    @Deprecated
    protected static Map<String, ISavedCompDescr> componentDescriptions = null;
    protected static TStringList CpuBeanList;
    /**
     * Created eagerly, unlike the other description maps, which start as null.
     */
    protected static Map<String, TSavedCpuDescr> processorDescriptions = new HashMap<>();
    private static TStringList CpuDBonlyList;
    public static boolean BeansPalettePagesChanged;
    public static TStringList CategoriesInfo;
    public static boolean CnfAutoSaveDskFile;
    public static int MaxNumOfNewBeans;
    public static TStringList KnownBeanList;
    public static TStringList GlobalSymbolsFromPeCfg;
    @NonNull
    public static StringBuffer SystemDirectory = new StringBuffer();
    @Nullable
    public static String CfgSharedRepositoryDataSubDir = null;
    public static StringBuffer UserWorkingDirectory = new StringBuffer();
    public static StringBuffer UserProjectDirectory = new StringBuffer();
    public static String AllUsersConfigDirectory = "";
    public static boolean CnfAutoConnectBean;
    public static boolean CfgSynchrSelBeanInInspAndProject;
    public static String CfgLicenceSchemeURL = "";
    public static boolean CnfPreferHexNumberFormat;
    public static boolean CnfEventFromSharedBeansEnabled;
    public static TNewBeanInCnfgrtns CnfNewBeanInCnfgrtns = TNewBeanInCnfgrtns.inALL;
    public static TStringList CnfEnabledTools;
    public static boolean CnfDisableTicksUnit;
    public static boolean CnfCheckListDisabled;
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
    static TStringList ReservedFileNames;
    @NonNull
    static final String PE_CFG_FILE_HEADER = "Processor Expert ";
    static final short PE_FAMILY_CFG_MINIMAL_VERSION = 1097;
    /**
     * One slot per TUserInterface constant, so adding a constant grows the array automatically.
     * Slots stay null until filled.
     */
    static String[] USER_INTERFACE_2_STRID = new String[PEtypes.TUserInterface.values().length];
    /**
     * One 32-byte row per TIdentType constant, sized from the enum so that new constants get a
     * row.
     */
    static byte[][] CHECK_IDENT_CHARS = new byte[PEtypes.TIdentType.values().length][32];
    /**
     * Values are held through java.lang.ref.Reference, so the collector may clear a cached
     * IProcessorDBInfo. get() can then return null, and callers must reload.
     */
    @NonNull
    static Map<IComponentReference, Reference<IProcessorDBInfo>> cachedDBInfo = new HashMap<>();



    public static void setProductDemoVersion(boolean state){
        productDemoVersion = state;
    }


    /**
     * While the server may be called, or the demo flag is set, the flag alone decides. Otherwise
     * the product counts as demo when the target CPU lacks license support, and as not demo when
     * PE_sts or its TgtCpu is null.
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
     * Runs only while SystemDirectory is empty. Once SystemDirectory has been filled, later calls
     * return at once, even if an earlier call failed further on and left InitSysDirStatus false.
     */
    public static void initSysDir() {
        if (SystemDirectory.length() != 0) {
            return;
        }
        TLinePos Line = new TLinePos();

        try {
            // SystemDirectory is cleared and refilled instead of replaced, because it is a shared
            // public buffer that other code may hold.
            SystemDirectory.setLength(0);
            SystemDirectory.append(PEConfiguration.getSystemDirectory());
            String tmpStr_0 = SysUtilsReplacement.includeTrailingBackslash(SystemDirectory.toString());
            SystemDirectory.setLength(0);
            SystemDirectory.append(tmpStr_0);

            UserProjectDirectory.setLength(0);
            UserProjectDirectory.append(Utils_Files.TempDir);


            {

            	UserWorkingDirectory.setLength(0);
            	UserWorkingDirectory.append(PEConfiguration.getUserWorkingDirectory());
                {
                    String tmpStr_1 = Utils_Files.skonciLomitkem(UserWorkingDirectory.toString());
                    UserWorkingDirectory.setLength(0);
                    UserWorkingDirectory.append(tmpStr_1);
                }
            }
            AllUsersConfigDirectory = PEConfiguration.getAllUsersConfigDirectory();
            AllUsersConfigDirectory = SysUtilsReplacement.includeTrailingBackslash(AllUsersConfigDirectory);

            // Set before the component variants are read, so an exception there turns the status
            // back to false through the catch below.
            InitSysDirStatus = true;

            ComponentVariants.initPrphInitCompVariantFromConfig();

        } catch (Exception _e) {
            PEDebug.printStackTraceForDebug(_e);
            InitSysDirStatus = false;
        }

        // Reached on both the normal and the exception path, because every exception is caught
        // above.
        Line.Destroy();
    }

    /**
     * Uses the system-files package filter, so without a repository the global
     * AllUsersConfigDirectory is the base.
     */
    public static TStringList loadAllUsersConfigFile(@NonNull String relFileName) {
        return loadAllUsersConfigFile(relFileName, NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
    }

    /**
     * A repository on the filter takes precedence over the global AllUsersConfigDirectory. An
     * empty cache directory is left as it is, and the assertion below then rejects it.
     */
    public static TStringList loadAllUsersConfigFile(@NonNull String relFileName,
            @NonNull IPackageFilter packageFilter) {
        String allUsersConfigDirectory = null;

        IComponentRepository rep = packageFilter.getComponentRepository();
        if (rep != null) {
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

        // A copy on disk under the config directory wins over the packaged system file. The
        // package filter is consulted only when no such file exists.
        if (SysUtilsReplacement.fileExists(allUsersConfigDirectory + relFileName)) {
            TStringList Result = new TStringList();
            Idea2Text.loadFromFileOnDisk(Result, allUsersConfigDirectory + relFileName);
            return Result;
        }
        return Idea2Text.loadSysFileToStringList(relFileName, packageFilter);
    }

    /**
     * Normalises Dir in place through skonciLomitkem, then expands it against BaseDir. With
     * PathMustExist the whole directory chain is created, and a failure there propagates to the
     * caller.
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
     * Resolves Dir against BaseDir and returns the absolute path. Dir is the caller's buffer and
     * is overwritten with the substituted, normalised value. PE_Sts is dereferenced only for
     * "%TEMP%", and only then may it not be null.
     */
    public static String createAbsoluteDir(	@NonNull String BaseDir, StringBuffer Dir, boolean PathMustExist, TPE_Sts PE_Sts) {

        // A "%...%" placeholder stands for the temp directory (%TEMP%) or otherwise for the base directory
        if (Dir.length()>2 && Dir.charAt(0)=='%' && Dir.charAt(Dir.length()-1)=='%') {
            // The length check above means "%%" and "%" are left as ordinary relative names. Any
            // other placeholder, for example "%PRJ%", becomes BaseDir itself.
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
     * Order matters here. DestEvntDirectory is resolved first because the driver and binary
     * directories are expanded relative to it, while the documentation directory is relative to
     * the project directory. All four are created on disk, and each Rel... buffer is rewritten in
     * place by createAbsoluteDir.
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

}
