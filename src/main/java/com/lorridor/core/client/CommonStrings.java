/*
 * Holds the fixed keywords, command names, event names and error markers used in PE communication
 * messages, plus a lookup of text from a resource bundle. The constants are grouped by prefix:
 * KWD_ for field names, XML_ for symbol-list element names, CMD_ for commands, EVNT_ for events
 * and ERR_ for error markers. Several values repeat across groups, so a received string can only
 * be read together with the context it came in. getString is the only method, and the class cannot
 * be instantiated.
 */
package com.lorridor.core.client;

import com.lorridor.utils.NonNull;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Common keys and messages
 */
public class CommonStrings	 
{
	/**
	 * Each value is used as written, so changing one changes the text that every user of the
	 * constant sends or expects.
	 */
	@NonNull
	public static final String KWD_BODY				= "Body";
	@NonNull
	public static final String KWD_CLASS			= "Class";
	@NonNull
	public static final String KWD_CLASS_ID			= "ClassID";
	@NonNull
	public static final String KWD_COMMAND			= "Command";
	@NonNull
	public static final String KWD_COMP_ID			= "CompID";
	@NonNull
	public static final String KWD_ENVELOPE			= "Envelope";
	@NonNull
	public static final String KWD_EVENT			= "Event";
	@NonNull
	public static final String KWD_EVENT_ID			= "EventID";
	@NonNull
	public static final String KWD_FILE				= "File";
	@NonNull
	public static final String KWD_HEADER			= "Header";
	@NonNull
	public static final String KWD_LOGIN			= "Login";
	@NonNull
	public static final String KWD_LOGIN_OK			= "Login_OK";
	@NonNull
	public static final String KWD_MESSAGE			= "Message";
	@NonNull
	public static final String KWD_MESSAGE_ID		= "MessageID";
	@NonNull
	public static final String KWD_NAME				= "Name";
	@NonNull
	public static final String KWD_OK				= "OK";
	@NonNull
	public static final String KWD_OBJ_EVENT		= "ObjectEvent";
	@NonNull
	public static final String KWD_OBJ_EVENT_ID		= "ObjectEventID";
	@NonNull
	public static final String KWD_PARAM1			= "Param1";
	@NonNull
	public static final String KWD_PARAM2			= "Param2";
	@NonNull
	public static final String KWD_PARENT_CLASS		= "ParentClass";
	@NonNull
	public static final String KWD_PARENT_CLASS_ID	= "ParentClassID";
	@NonNull
	public static final String KWD_PRJ_EVENT		= "ProjectEvent";
	@NonNull
	public static final String KWD_PRJ_EVENT_ID		= "ProjectEventID";
	@NonNull
	public static final String KWD_PE_APP_EVENT		= "PEapplicationEvent";
	@NonNull
	public static final String KWD_PE_APP_EVENT_ID	= "PEapplicationEventID";
	@NonNull
	public static final String KWD_RESULT			= "Result";
	/**
	 * The keyword sent while the server starts up, separate from the login keywords above.
	 */
	@NonNull
	public static final String KWD_SERVER_STARTING 	= "ServerStarting";
	@NonNull
	public static final String KWD_SYS_DIR			= "SystemDirectory";
	@NonNull //response expected on PE communication message
	public static final String KWD_RESPONSE_REQUIRED = "ResponseRequired";

	/**
	 * This is the only constant that is a full XML fragment rather than a name, and its value ends
	 * with a line break after "<Exit/>".
	 */
	@NonNull
	public static final String XML_EXIT				= 
	"<Exit/>"+"\n";
	/**
	 * XML_SYMBOLS_NAME and KWD_NAME share the value "Name".
	 */
	@NonNull
	public static final String XML_LOCAL_SYMBOLS	= "LocalSymbols";
	@NonNull
	public static final String XML_SYMBOLS_VALUE	= "Value";
	@NonNull
	public static final String XML_SYMBOLS_NAME		= "Name";
	@NonNull
	public static final String XML_SYMBOLS_SYMBOL	= "Symbol";
	@NonNull
	public static final String XML_GLOBAL_SYMBOLS	= "GlobalSymbols";
	@NonNull
	public static final String XML_SYMBOLS_LIST		= "SymbolsList";
	
	/**
	 * These are aliases rather than new values: they resolve to "ClassID" and "CompID", so project
	 * messages use the same fields as the general keywords.
	 */
	@NonNull
	public static final String KWD_PE_PRJ_CLASS_ID 	= KWD_CLASS_ID;
	@NonNull
	public static final String KWD_PE_PRJ_COMP_ID 	= KWD_COMP_ID;

//global PE Application keywords
	@NonNull
	public static final String KWD_PE_APP_PRODUCT_VERSION	= "ProductVersion";
	@NonNull
	public static final String KWD_PE_APP_PRODUCT_INFO		= "ProductInfo";
	@NonNull
	public static final String KWD_PE_APP_CORE_VERSION		= "CoreVersion";
//Project
	@NonNull
	public static final String KWD_PE_PRJ_OBJ 		= "PEObject";	
	
//Commands
	@NonNull
	public static final String CMD_PE_CLOSE 				= "Close";
	/**
	 * CMD_PE_PRJ_GET_ID and CMD_PE_OBJ_GET_ID have the same "GetID" value, so the three cannot be
	 * told apart by value alone.
	 */
	@NonNull
	public static final String CMD_PE_GET_ID 				= "GetID";
	@NonNull
	public static final String CMD_PE_GET_SYSTEM_DIR_LIST	= "GetSystemDirList";
	@NonNull
	public static final String CMD_PE_GET_SYSTEM_FILE		= "GetSystemFile";
	@NonNull
	public static final String CMD_PE_GET_SYSTEM_FILE_XML	= "GetSystemFileXml";
	@NonNull
	public static final String CMD_PE_OPEN_PROJECT 			= "OpenProject";
	@NonNull
	public static final String CMD_PE_CREATE_PROJECT 		= "CreateProject";
	@NonNull
	public static final String CMD_PE_APP_INFO 				= "getAppInfo";	//Returns application information as NV storage
	
//Application Events
	@NonNull
	public static final String EVNT_PE_APP_CLOSED 			= "closed";
	/**
	 * Shares the value "showMessage" with EVNT_PE_PRJ_SHOW_MESSAGE.
	 */
	@NonNull
	public static final String EVNT_PE_APP_SHOW_MESSAGE 	= "showMessage";
	
	@NonNull
	public static final String CMD_PE_APP_INFO_COMPILERS_INDEX = "GetCompilersIndex"; //list of available compilers as NV storage
	
//Project Commands
	@NonNull
	public static final String CMD_PE_PRJ_CHECK 				= "CheckProject";
	@NonNull
	public static final String CMD_PE_PRJ_CLOSE 				= "CloseProject";
	/**
	 * An alias of KWD_COMMAND, so its value is "Command".
	 */
	@NonNull
	public static final String CMD_PE_PRJ_COMMAND 				= KWD_COMMAND;
	@NonNull
	public static final String CMD_PE_PRJ_ACTIVATE 				= "Activate";
	@NonNull
	public static final String CMD_PE_PRJ_SAVE 					= "Save";
	@NonNull
	public static final String CMD_PE_PRJ_SAVEAS 				= "SaveAs";
	@NonNull
	public static final String CMD_PE_PRJ_SET_ABS_PATH			= "setClientAbsolutePath";
	
	@NonNull
	public static final String CMD_PE_PRJ_GET_ID 				= "GetID";
	@NonNull
	public static final String CMD_PE_PRJ_GENERATE 				= "Generate";
	/**
	 * Has the same value, "Content", as CMD_PE_OBJ_CONTENT.
	 */
	@NonNull
	public static final String CMD_PE_PRJ_CONTENT 				= "Content";
	@NonNull
	public static final String CMD_PE_PRJ_CONTENT_CHANGES 		= "ContentChanges";
	@NonNull
	public static final String CMD_PE_PRJ_CPU_INFO 				= "getCPUinfo";
	@NonNull
	public static final String CMD_PE_PRJ_SET_EVENT_HANDLER 	= "setEventHandler"; 
	// adds new object (bean) to project
	@NonNull
	public static final String CMD_PE_PRJ_ADD_PROJECT_OBJECT 	= "AddProjectObject"; 
	// removes object from project
	@NonNull
	public static final String CMD_PE_PRJ_REMOVE_PROJECT_OBJECT = "RemoveProjectObject";
	// returns entire set of added objects
	@NonNull
	public static final String CMD_PE_PRJ_GET_PROJECT_OBJECT 	= "GetProjectObject";
	@NonNull
	public static final String CMD_PE_PRJ_GET_ERRORS_COUNT 		= "getErrorsCount";
	@NonNull
	public static final String CMD_PE_PRJ_GET_ERROR_MESSAGES 	= "getErrorMessages";
	@NonNull
	public static final String CMD_PE_PRJ_SET_MACRO_SYMBOLS 	= "setMacroSymbols";	/*input [StorageNV] */
	@NonNull
	public static final String CMD_PE_PRJ_SET_ACTIVE_CONFIGURATION = "setActiveConfiguration";	/*input - name of project file */
	@NonNull
	public static final String CMD_PE_GET_FILES_LIST 			= "getProjectFilesList";
	@NonNull
	public static final String CMD_PE_GET_FILE_CONTENT 			= "getProjectFileContent";
	@NonNull
	public static final String CMD_PE_SET_FILE_CONTENT 			= "setProjetFileContent";
	
//Project Events
	@NonNull
	public static final String EVNT_PE_PRJ_ACTIVATED 			= "activated";
	@NonNull
	public static final String EVNT_PE_PRJ_SAVED 				= "saved";
	@NonNull
	public static final String EVNT_PE_PRJ_QUERY_CLOSING 		= "queryClosing";	
	@NonNull
	public static final String EVNT_PE_PRJ_QUERY_GENERATE 		= "queryGenerate";	
	@NonNull
	public static final String EVNT_PE_PRJ_CLOSING 				= "closing";	
	@NonNull
	public static final String EVNT_PE_PRJ_GENERATED 			= "generated";	
	@NonNull
	public static final String EVNT_PE_PRJ_OBJECT_ADDED 		= "objectAdded";	
	@NonNull
	public static final String EVNT_PE_PRJ_OBJECT_DELETED 		= "objectDeleted";
	/**
	 * Has the same value, "changed", as EVNT_PE_PRJ_OBJ_CHANGED, so project and object change
	 * events share one name.
	 */
	@NonNull
	public static final String EVNT_PE_PRJ_CHANGED 				= "changed";	
	@NonNull
	public static final String EVNT_PE_PRJ_QUERY_RELOAD 		= "queryReload";	
	@NonNull
	public static final String EVNT_PE_PRJ_RELOADED 			= "reloaded";
	@NonNull
	public static final String EVNT_PE_PRJ_SHOW_MESSAGE 		= "showMessage";
	@NonNull
	public static final String EVNT_PE_PRJ_CHECK_COMPLETED 		= "checkCompleted";
	
//Object Commands
	@NonNull
	public static final String CMD_PE_OBJ_GET_ID				= "GetID";
	@NonNull
	public static final String CMD_PE_OBJ_CONTENT 				= "Content";
	@NonNull
	public static final String CMD_PE_OBJ_SET_VALUE 			= "SetValue";
	@NonNull
	public static final String CMD_PE_OBJ_GET_INFO 				= "GetObjectInfo";
	
//Object Events
	@NonNull
	public static final String EVNT_PE_PRJ_OBJ_CHANGED 			= "changed";
	
//ERRORS
	@NonNull
	public static final String ERR_NO_PROJECT 					= "ErrorNoProject";
	@NonNull
	public static final String ERR_INVALID_PROJECT_ID 			= "ErrorInvalidProjectID";
	/**
	 * The markers wrapped in ### are plain text values, different in form from the keyword names
	 * above.
	 */
	@NonNull
	public static final String ERR_FILE_NOT_FOUND 				= "###FILE NOT FOUND###";
	@NonNull
	public static final String ERR_READING_FILE 				= "###ERROR READING FILE###";
	@NonNull
	public static final String ERR_PROJECT_NOT_GENERATED 		= "###PROJECT IS NOT GENERATED###";
	@NonNull
	public static final String ERR_LOAD_PROJECT 				= "###ERROR LOADING PROJECT###";

	//messages in the common keywords file
	@NonNull
	private static final String BUNDLE_NAME = "com.lorridor.core.client.commonstrings";
	
	/**
	 * The bundle is loaded once, when the class is initialized. If it cannot be found, getBundle
	 * throws MissingResourceException, the class fails to initialize and getString cannot be used.
	 */
	@NonNull
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	
	/**
	 * Private, so the class is used only through its static members.
	 */
	private CommonStrings() 
	{
				
	}

	/**
	 * A missing key yields the key between exclamation marks instead of an exception; for example,
	 * "Title" gives "!Title!". A null key is not caught here, because ResourceBundle.getString
	 * throws NullPointerException for it.
	 */
	public static String getString(String key) 
	{
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// The char '!' added to the String key joins them as text, not as a numeric sum.
			return '!' + key + '!';
		}
	}
}
