/*
 * Defines the fixed values of an XML-based command interface: numeric codes for object types,
 * interface levels, project statuses and error kinds, and the element names, command names, event
 * names, error texts and ready-made XML fragments that are passed around as strings. All members
 * are static constants except the package-private load flag. Only CRLF and RGB_COLOR_RED need work
 * at class initialization, and even that is only building a string and a colour value.
 * initializeModule uses the flag for one-time setup and then initializes SYSTEM; main only calls
 * initializeModule.
 */
package com.lorridor.core.application;

import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

import org.eclipse.swt.graphics.RGB;

public class PE_API_constants {
    /**
     * Set to true by initializeModule before it calls SYSTEM.initializeModule, so any later call
     * returns at once. That includes a call that comes back here while SYSTEM is still being set
     * up. The field is package-private and not final, so code in the same package can read it or
     * clear it.
     */
    static boolean PE_API_constants_loaded = false;
    /**
     * Numeric form of the API version. COM_API_VERSION holds the same 2.00 as text, but the two
     * are separate literals, so editing one leaves the other unchanged.
     */
    public final static int PEMajorVersion = 2;
    public final static int PEMinorVersion = 0;
    // Object Type
    public final static int otANY = 0000;
    /**
     * The leading zero makes these object type codes octal literals: 0001=1, 0002=2, 0004=4,
     * 0010=8, 0020=16, 0040=32, 0100=64, 0200=128. Each is one distinct bit and otANY is 0, so a
     * value OR-ed from several codes still shows each one, e.g. otFOLDER|otBEAN = 1|8 = 9. Writing
     * 10 instead of 0010 would silently change the value from 8 to ten.
     */
    public final static int otFOLDER = 0001;
    public final static int otCONFIG = 0002;
    public final static int otCPU = 0004;
    public final static int otBEAN = 0010;
    public final static int otUSR_PROG = 0020;
    public final static int otGEN_PROG = 0040;
    public final static int otDOC = 0100;
    public final static int otPESL_MODULE = 0200;
    /**
     * Written in hex as bit 30, which is 1073741824. It shares no bit with the octal codes above
     * and still leaves the int positive.
     */
    public final static int otUNSUPPORTED = 0x40000000;
    // Interface Level
    public final static int ilDEFAULT = 0;
    /**
     * The interface levels are consecutive, from ilDEFAULT = 0 up to ilFULL = 5, which gives six
     * values with no gaps.
     */
    public final static int ilBASIC = 1;
    public final static int ilADVANCED = 2;
    public final static int ilEXPERT = 3;
    public final static int ilSIMULINK = 4;
    public final static int ilFULL = 5;
    // ProjectStatus
    public final static int psERR_NO_CPU = 0;
    /**
     * The three error statuses take 0 to 2 and the two OK statuses take 3 and 4. So any status of
     * at least psOK_NOT_GENERATED is one of the two OK ones.
     */
    public final static int psERR_SETTINGS = 1;
    public final static int psERR_UNTITLED = 2;
    public final static int psOK_NOT_GENERATED = 3;
    public final static int psOK_GENERATED = 4;
    // ErrorType
    public final static int etANY = 0000;
    /**
     * The error kinds are octal single-bit values like the object types: etANY is 0, etERROR 1,
     * etWARNING 2 and etHINT 4. A filter OR-ed from them, e.g. etERROR|etWARNING = 3, keeps each
     * kind separable.
     */
    public final static int etERROR = 0001;
    public final static int etWARNING = 0002;
    public final static int etHINT = 0004;
    // TEcColor
    public static final @NonNull RGB RGB_COLOR_RED = new RGB((char) 0xFF, (char) 0x00, (char) 0x00);
    /**
     * RGB_COLOR_RED, just above, is built from 0xFF, 0x00 and 0x00. The char casts widen back to
     * int for the RGB constructor, so the colour is 255, 0, 0. SWT's RGB is a plain value object,
     * not a Color, so it holds no system resource that needs disposing.
     */
    public static final @NonNull String EMPTY_STRING = "";
    /**
     * CR and LF are the chars with codes 13 and 10.
     */
    public static final char CR = 13;
    public static final char LF = 10;
    /**
     * Concatenates the two chars into a two-character string: carriage return, then line feed.
     * Because it calls String.valueOf, it is not a compile-time constant and is set when this
     * class initializes. The plain literal String constants here are different: javac copies them
     * into every class that uses them, so changing one of those needs its users recompiled.
     */
    public static final @NonNull String CRLF = String.valueOf(CR) + String.valueOf(LF);
    public static final @NonNull String COM_API_VERSION = "2.00";
    public static final @NonNull String COM_API_DIAGNOSTIC_ERR_MSG_OWNR = "Plug-in Diagnostics";
    // XML Keywords
    public static final @NonNull String KWD_XML_COMMAND = "Command";
    /**
     * KWD_XML_COMMAND, just above, holds the same text Command as CMD_XML_COMMAND further down.
     * They are separate declarations, so renaming one does not rename the other.
     */
    public static final @NonNull String KWD_XML_COMPRESSION = "Compression";
    public static final @NonNull String KWD_XML_COMP_ID = "CompID";
    public static final @NonNull String KWD_XML_COMP_NUMB = "CompNumb";
    public static final @NonNull String KWD_XML_ENCODING = "Ecoding";
    public static final @NonNull String KWD_XML_ERROR = "Error";
    public static final @NonNull String KWD_XML_FILE = "File";
    public static final @NonNull String KWD_XML_FOLDER = "Folder";
    public static final @NonNull String KWD_XML_HINT = "Hint";
    public static final @NonNull String KWD_XML_INDEX = "Index";
    public static final @NonNull String KWD_XML_LINE = "Line";
    public static final @NonNull String KWD_XML_NAME = "Name";
    public static final @NonNull String KWD_XML_PARAM1 = "Param1";
    public static final @NonNull String KWD_XML_PARAM2 = "Param2";
    public static final @NonNull String KWD_XML_RESULT = "Result";
    public static final @NonNull String KWD_XML_FILEAGE = "FileAge";
    /**
     * KWD_TRUE and KWD_FALSE are lower-case, and they match the words that SEN_XML_RESULT_TRUE and
     * SEN_XML_RESULT_FALSE spell out inside their Result tags.
     */
    public static final @NonNull String KWD_TRUE = "true";
    public static final @NonNull String KWD_FALSE = "false";
    /**
     * These encoding and compression values are lower-case, unlike the capitalized element names
     * above. String.equals is case-sensitive, so Zip would not match KWD_ZIP.
     */
    public static final @NonNull String KWD_BASE64 = "base64";
    public static final @NonNull String KWD_NONE = "none";
    public static final @NonNull String KWD_ZIP = "zip";
    /**
     * The first five error texts are readable messages and the next three are single identifiers
     * without spaces. The rest are upper-case markers wrapped in ###. Nine of these eighteen texts
     * also appear, copied literally inside Result tags, as the SEN_XML_ERR_ constants at the end.
     */
    public static final @NonNull String ERR_UNK_COMMAND = "Unknown command!";
    public static final @NonNull String ERR_UNK_APP_INFO = "Unknown PE application information request command!";
    public static final @NonNull String ERR_UNK_CPU_INFO = "Unknown CPU information request command!";
    public static final @NonNull String ERR_NO_CPU = "No CPU selected";
    public static final @NonNull String ERR_INTERNAL = "Internal error occured";
    public static final @NonNull String ERR_NO_PROJECT = "ErrorNoProject";
    public static final @NonNull String ERR_NO_COMPONENT = "ErrorNoSuchComponent";
    public static final @NonNull String ERR_INVALID_PROJECT_ID = "ErrorInvalidProjectID";
    public static final @NonNull String ERR_NOT_IMPLEMENTED = "###NOT IMPLEMENTED###";
    public static final @NonNull String ERR_FILE_NOT_FOUND = "###FILE NOT FOUND###";
    public static final @NonNull String ERR_TYPE_NOT_FOUND = "###TYPE NOT FOUND###";
    public static final @NonNull String ERR_ITEM_NOT_FOUND = "###ITEM NOT FOUND###";
    public static final @NonNull String ERR_BEAN_NOT_FOUND = "###BEAN NOT FOUND###";
    public static final @NonNull String ERR_ITEM_HAS_NO_TIMING = "###ITEM HAS NO TIMING###";
    public static final @NonNull String ERR_INVALID_PARAMETERS = "###INVALID PARAMETERS###";
    public static final @NonNull String ERR_READING_FILE = "###ERROR READING FILE###";
    public static final @NonNull String ERR_NOT_GENERATED = "###PROJECT IS NOT GENERATED###";
    public static final @NonNull String ERR_LOAD_PROJECT = "###ERROR LOADING PROJECT###";
    // PE API
    public static final @NonNull String KWD_PE_PROJECT = "PEproject";
    /**
     * Command names are matched as exact, case-sensitive strings. The case of the first letter
     * varies, e.g. OpenProject versus getAppInfo, so any copy or comparison must keep the exact
     * spelling.
     */
    public static final @NonNull String CMD_XML_GET_SYSTEM_FILE = "GetSystemFile";
    public static final @NonNull String CMD_XML_GET_SYSTEM_FILE_XML = "GetSystemFileXml";
    public static final @NonNull String CMD_XML_GET_SYSTEM_DIR_LIST  = "GetSystemDirList";    
    public static final @NonNull String CMD_XML_OPEN_PRJ = "OpenProject";
    public static final @NonNull String CMD_XML_CREATE_PRJ = "CreateProject";    
    public static final @NonNull String CMD_XML_GET_APP_INFO = "getAppInfo"; 
    /**
     * An event name rather than a command, even though it sits among the application commands.
     */
    public static final @NonNull String EVNT_PE_APP_CLOSED = "closed";
    public static final @NonNull String CMD_XML_CLOSE = "Close";
    // PE Project API
    public static final @NonNull String CMD_XML_CLOSE_PRJ = "CloseProject";
    /**
     * Same text as KWD_XML_COMMAND.
     */
    public static final @NonNull String CMD_XML_COMMAND = "Command";
    public static final @NonNull String CMD_XML_LOAD_PRJ = "Load";
    public static final @NonNull String CMD_XML_ACTIVATE = "Activate";
    public static final @NonNull String CMD_XML_SAVE = "Save";
    public static final @NonNull String CMD_XML_SAVEAS = "SaveAs";
    public static final @NonNull String CMD_XML_SET_ABS_PATH = "setClientAbsolutePath";
    public static final @NonNull String CMD_XML_GET_ID = "GetID";
    public static final @NonNull String CMD_XML_GENERATE = "Generate";
    public static final @NonNull String CMD_XML_CONTENT_PRJ = "Content";
    public static final @NonNull String CMD_XML_CONTENT_PRJ_CHANGES = "ContentChanges";
    public static final @NonNull String CMD_XML_CPU_INFO_PRJ = "GetCPUinfo";
    public static final @NonNull String CMD_XML_ADD_PRJ_OBJECT = "AddProjectObject";
    public static final @NonNull String CMD_XML_REMOVE_PRJ_OBJECT = "RemoveProjectObject";
    public static final @NonNull String CMD_XML_CHECK_PRJ = "CheckProject";
    public static final @NonNull String CMD_XML_GET_FILES_LIST = "getProjectFilesList";
    public static final @NonNull String CMD_XML_GET_PROJECT_FILE_CONTENT = "getProjectFileContent";
    public static final @NonNull String CMD_XML_SET_PROJECT_FILE_CONTENT = "setProjetFileContent";
    public static final @NonNull String CMD_XML_GET_ERRORS_COUNT = "getErrorsCount";
    public static final @NonNull String CMD_XML_GET_ERROR_MESSAGES = "getErrorMessages";
    public static final @NonNull String CMD_XML_SET_MACRO_SYMBOLS = "setMacroSymbols";
    public static final @NonNull String CMD_XML_SET_ACTIVE_CONFIGURATION = "setActiveConfiguration";
    /**
     * Same text as KWD_AUTO_CONNECT in the external keywords.
     */
    public static final @NonNull String CMD_XML_CMD_AUTOCONNECT = "autoconnect";
    /**
     * Marked deprecated, so code that uses it compiles with a deprecation warning. The value is
     * still an ordinary constant.
     */
    @Deprecated public static final @NonNull String CMD_XML_CMD_LOAD = "load";
    @Deprecated public static final @NonNull String CMD_XML_CMD_LOAD_PRJ_OPTIONS = "loadProjectOptions";
    public static final @NonNull String CMD_XML_CMD_GEN_NEW_PROJECT = "generateNewCreatedProject";
    public static final @NonNull String CMD_XML_CMD_APPLY_REG_VALUE = "applyRegValueIntoBeanSettings";
    public static final @NonNull String CMD_XML_CMD_RENAME_COMP = "renameComp";
    public static final @NonNull String CMD_XML_CMD_SET_DEST_COMPILER = "setDestCompiler";
    public static final @NonNull String CMD_XML_CMD_SET_USED_RESOURCES = "setUsedResources";
    public static final @NonNull String CMD_XML_USED_RESOURCES = "UsedResources";
    public static final @NonNull String CMD_ALLOCATE_PERIPHERAL = "allocatePeripheral";
    public static final @NonNull String CMD_EXEC_INIT_CHG_SCRIPT = "execInitChgScript";
    public static final @NonNull String CMD_XML_PEAPP_COMPILERS_INDEX  = "GetCompilersIndex";
    public static final @NonNull String CMD_XML_CPU_PACKAGE = "CpuPackage";
    public static final @NonNull String CMD_XML_CPU_INFO_PINS = "CpuPins";
    public static final @NonNull String CMD_XML_CPU_INFO_MEMORY_MAP = "MemoryMap";
    public static final @NonNull String CMD_XML_CPU_PERIPHERALS_FOR_INIT = "PeripheralsForInit";
    public static final @NonNull String CMD_XML_CPU_PERIPHERAL_FOR_COMP = "PeripheralForComp";
    public static final @NonNull String CMD_XML_CPU_USED_RESOURCES_STRUCTURE = "UsedResourcesStructure";
    public static final @NonNull String CMD_XML_CPU_BEAN_PERIPHERAL_CTRL_REGS = "GetBeanPeripheralCtrlRegs";
    public static final @NonNull String CMD_XML_CPU_PERIPHERAL_PINS = "GetPeripheralPins";
    public static final @NonNull String CMD_XML_CPU_DEVICE_ALLOC = "GetDeviceAllocation";
    public static final @NonNull String CMD_XML_CPU_PERIPHERAL_PROPERTIES = "GetPeripheralProperties";
    public static final @NonNull String CMD_XML_CPU_PORT_PROPERTIES = "GetPortProperties";
    public static final @NonNull String CMD_XML_CPU_PIN_PROPERTIES = "GetPinProperties";
    public static final @NonNull String CMD_XML_CPU_PERIPHERAL_USER_NAME = "GetPeripheralUserName";
    public static final @NonNull String CMD_XML_CPU_SET_PERIPHERAL_USER_NAME = "SetPeripheralUsername";    
    public static final @NonNull String CMD_XML_CPU_GET_VRNT_ITEM_POPUP_VALUES = "GetVariantItemPopupValues";
    public static final @NonNull String CMD_XML_CPU_GET_MCU_INIT_VARIANTS = "GetMCUinitVariants";
    public static final @NonNull String CMD_XML_CPU_GET_DB_VERSION = "GetDBVersion";
    public static final @NonNull String CMD_XML_PROJECT_INFO_USER_GEN_MODULES_CHANGES = "GetGenUserModulesSmartChangesDescr";
    /**
     * Several names in this register and package block repeat text used elsewhere. Name,
     * Description and Width serve both registers and bit groups, and Name also equals
     * KWD_XML_NAME. The string alone therefore does not tell which level an element belongs to.
     */
    public static final @NonNull String KWD_XML_BEAN_INIT_REGS = "BeanInitializationRegisters";
    public static final @NonNull String KWD_XML_BEAN_INIT_REGS_PRPH = "PeripheralRegisters";
    public static final @NonNull String KWD_XML_BEAN_INIT_REGS_ADDITONAL = "AdditionalRegisters";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS = "Register";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_NAME = "Name";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_DESCR = "Description";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_ADDR = "Address";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_WIDTH = "Width";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_AFTER_RESET = "AfterResetMask";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_INIT_VALUE = "InitValueMask";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_BITS = "Bits";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_BITS_GRP = "BitsGroup";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_BITSGRP_NAME = "Name";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_BITSGRP_DESCR = "Description";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_BITSGRP_OFFSET = "Offset";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_BITSGRP_WIDTH = "Width";
    public static final @NonNull String KWD_XML_CTRL_REGISTERS_BITSGRP_READONLY = "ReadOnly";
    public static final @NonNull String KWD_XML_PIN = "Pin";
    public static final @NonNull String KWD_XML_PINS = "Pins";
    public static final @NonNull String KWD_XML_COORDINATES = "Coordinates";
    public static final @NonNull String KWD_XML_SIGNAL = "Signal";
    /**
     * Package keys use shortened spellings such as Pcg and Wdth. Matching is exact, so a lookup
     * must use these constants rather than retyped words.
     */
    public static final @NonNull String KWD_XML_PACKAGE_TYPE = "PcgType";
    public static final @NonNull String KWD_XML_PACKAGE_WIDTH = "PcgWidth";
    public static final @NonNull String KWD_XML_PACKAGE_HEIGHT = "PcgHeight";
    public static final @NonNull String KWD_XML_PACKAGE_LT = "PcgLT";
    public static final @NonNull String KWD_XML_PACKAGE_LB = "PcgLB";
    public static final @NonNull String KWD_XML_PACKAGE_RT = "PcgRT";
    public static final @NonNull String KWD_XML_PACKAGE_RB = "PcgRB";
    public static final @NonNull String KWD_XML_PACKAGE_NUM_PINS_HORIZ = "NPinsHoriz";
    public static final @NonNull String KWD_XML_PACKAGE_NUM_PINS_VERT = "NPinsVert";
    public static final @NonNull String KWD_XML_PACKAGE_PIN_LEN = "PinLen";
    public static final @NonNull String KWD_XML_PACKAGE_PIN_WIDTH = "PinWdth";
    public static final @NonNull String KWD_XML_PACKAGE_PIN2PIN_HORIZ = "Pin2PinHoriz";
    public static final @NonNull String KWD_XML_PACKAGE_PIN2PIN_VERT = "Pin2PinVert";
    public static final @NonNull String KWD_XML_PACKAGE_PIN2EDGE_HORIZ = "Pin2EdgeHoriz";    
    public static final @NonNull String KWD_XML_PACKAGE_PIN2EDGE_VERT = "Pin2EdgeVert";
    public static final @NonNull String KWD_XML_PACKAGE_CLOCK_NUMBERING = "ClockNumbering";
    public static final @NonNull String KWD_XML_PACKAGE_PIN1_SIDE = "Pin1_Side";
    public static final @NonNull String KWD_XML_PACKAGE_PIN1_POS = "Pin1_Pos";
    public static final @NonNull String KWD_XML_PACKAGE_SIGN_SIDE = "Sign_Side";
    public static final @NonNull String KWD_XML_PACKAGE_SIGN_SIZE = "Sign_Size";
    public static final @NonNull String CMD_XML_INFO = "Info"; 
    public static final @NonNull String CMD_XML_SETVALUE = "SetValue";
    public static final @NonNull String CMD_XML_REMOVE_ITEM_FROM_LIST  = "RemoveItemFromList";
    public static final @NonNull String CMD_XML_GET_TYPE_DEF = "GetTypeDef";
    public static final @NonNull String CMD_XML_GET_OBJECT_INFO = "GetObjectInfo";
    // CMD ObjectInfo
    public static final @NonNull String CMD_XML_GET_OBJECT_INFO_TIMING_POSSIBILITIES = "ItemTimingPossibilities";
    public static final @NonNull String CMD_XML_GET_OBJECT_INFO_TIMING_CLK_SOURSCE_PRESCS = "ItemTimingClockSourcesAndPrescalers";
    public static final @NonNull String CMD_XML_GET_OBJECT_INFO_ADJUSTED_VALUES = "ItemTimingAdjustedValues";
    public static final @NonNull String CMD_XML_GET_OBJECT_INFO_TIMING_CLOCK_PATH = "ItemTimingClockPath";
    /**
     * Deprecated, like the two lower-case load commands. Unlike the other object-info keys just
     * above, its value starts with a lower-case letter.
     */
    @Deprecated public static final @NonNull String CMD_XML_GET_OBJECT_INFO_SCRIPT_VARIABLE = "getScriptVariable";
    /**
     * Event names all begin with a lower-case letter, while most command names above begin with a
     * capital.
     */
    public static final @NonNull String EVNT_PE_PRJ_ACTIVATED = "activated"; 
    public static final @NonNull String EVNT_PE_PRJ_SAVED = "saved";
    public static final @NonNull String EVNT_PE_PRJ_QUERY_CLOSING = "queryClosing";
    public static final @NonNull String EVNT_PE_PRJ_QUERY_GENERATE = "queryGenerate";
    public static final @NonNull String EVNT_PE_PRJ_CLOSING = "closing";
    public static final @NonNull String EVNT_PE_PRJ_GENERATED = "generated";
    public static final @NonNull String EVNT_PE_PRJ_OBJECT_ADDED = "objectAdded";
    public static final @NonNull String EVNT_PE_PRJ_OBJECT_DELETED = "objectDeleted";
    public static final @NonNull String EVNT_PE_PRJ_CHANGED = "changed";
    public static final @NonNull String EVNT_PE_PRJ_QUERY_RELOAD  = "queryReload";
    public static final @NonNull String EVNT_PE_PRJ_RELOADED  = "reloaded";
    public static final @NonNull String EVNT_PE_PRJ_SHOW_MESSAGE  = "showMessage";
    // External Keywords
    public static final @NonNull String KWD_PE_OBJECT = "PEObject";
    /**
     * Same text as CMD_XML_CMD_AUTOCONNECT.
     */
    public static final @NonNull String KWD_AUTO_CONNECT = "autoconnect";
    public static final @NonNull String KWD_BEAN_TYPE = "BeanType";
    public static final @NonNull String KWD_ENABLE_ALL_CONFIGS = "EnableInAllConfigs";
    /**
     * Same text as KWD_XML_FOLDER.
     */
    public static final @NonNull String KWD_FOLDER = "Folder";
    public static final @NonNull String KWD_FOLDER_TYPE = "FolderType";
    public static final @NonNull String KWD_ITEM = "Item";
    public static final @NonNull String KWD_ITEM_STATE = "ItemState";
    /**
     * From here on the constants are ready-made XML fragments. KWD_ITEM_STATE_XML is
     * KWD_ITEM_STATE in angle brackets, and the SEN_ pairs give start and end tags for CompID,
     * Result and PEObject, plus an end tag for Folder.
     */
    public static final @NonNull String KWD_ITEM_STATE_XML = "<ItemState>";
    public static final @NonNull String SEN_XML_COMPID = "<CompID>";
    public static final @NonNull String SEN_XML_COMPID_END = "</CompID>";
    public static final @NonNull String SEN_XML_FOLDER_END = "</Folder>";
    /**
     * Written out in full rather than built from SEN_XML_RESULT, KWD_TRUE or KWD_FALSE, and
     * SEN_XML_RESULT_END. Editing any of those pieces does not change these two.
     */
    public static final @NonNull String SEN_XML_RESULT_TRUE = "<Result>true</Result>";
    public static final @NonNull String SEN_XML_RESULT_FALSE = "<Result>false</Result>";
    public static final @NonNull String SEN_XML_RESULT = "<Result>";
    public static final @NonNull String SEN_XML_RESULT_END = "</Result>";
    public static final @NonNull String SEN_XML_PE_OBJECT = "<PEObject>";
    public static final @NonNull String SEN_XML_PE_OBJECT_END = "</PEObject>";
    /**
     * Each SEN_XML_ERR_ string repeats the matching ERR_ text inside Result tags as its own
     * literal. Changing an ERR_ message leaves its SEN_ copy as it was, so both must be edited
     * together to stay equal. Only nine ERR_ texts have such a copy; ERR_NO_PROJECT, for example,
     * has none.
     */
    public static final @NonNull String SEN_XML_ERR_UNK_COMMAND = "<Result>Unknown command!</Result>";
    public static final @NonNull String SEN_XML_ERR_UNK_APP_INFO = "<Result>Unknown PE application information request command!</Result>";
    public static final @NonNull String SEN_XML_ERR_UNK_CPU_INFO = "<Result>Unknown CPU information request command!</Result>";
    public static final @NonNull String SEN_XML_ERR_NO_CPU = "<Result>No CPU selected</Result>";
    public static final @NonNull String SEN_XML_ERR_INTERNAL = "<Result>Internal error occured</Result>";
    public static final @NonNull String SEN_XML_ERR_FILE_NOT_FOUND = "<Result>###FILE NOT FOUND###</Result>";
    public static final @NonNull String SEN_XML_ERR_READING_FILE = "<Result>###ERROR READING FILE###</Result>";
    public static final @NonNull String SEN_XML_ERR_NOT_GENERATED = "<Result>###PROJECT IS NOT GENERATED###</Result>";
    public static final @NonNull String SEN_XML_ERR_NOT_IMPLEMENTED = "<Result>###NOT IMPLEMENTED###</Result>";
    /**
     * Runs this module's setup once. The first call marks it loaded and initializes SYSTEM, and
     * every later call returns at the flag check.
     */
    public static void initializeModule() {
        if (PE_API_constants_loaded) {
            return;
        }
        // Must come before SYSTEM.initializeModule. If it came after, a call that comes back here
        // during that setup would pass the check and run the setup again.
        PE_API_constants_loaded = true;
        SYSTEM.initializeModule();
    }
    
    /**
     * Deprecated entry point that only runs initializeModule and ignores its arguments.
     */
    @Deprecated public static void main(final @NonNull String[] _args) {
        initializeModule();
    }
}
