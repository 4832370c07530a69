/*
 * Collects, as fixed constants, the marker strings that delimit named regions of driver and method
 * text, most of them in begin/end pairs, plus a lock/unlock pair, a header pair and a
 * search/replace pair for driver extensions. The only behaviour is initializeModule, which
 * initializes the runtime system module once.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class BWDriverMarks {

	/**
	 * Set on the first initializeModule call and never cleared here, so that call runs the runtime
	 * setup at most once.
	 */
	static boolean BWDriverMarks_loaded = false;
	
	// markers used in INI file
	
	@NonNull
	public static final String INT_BEGIN = "-INTERNAL_METHOD_BEG";
	
	/**
	 * Pairs with INT_BEGIN; every region marker here shares the leading hyphen, which sets them
	 * apart from the percent-prefixed line marks further down.
	 */
	@NonNull
	public static final String INT_END =	 	"-INTERNAL_METHOD_END";
	
	@NonNull
	public static final String LOC_DECL_INT_BEGIN = "-INTERNAL_LOC_METHOD_BEG";										
	
	@NonNull
	public static final String LOC_DECL_INT_END =				"-INTERNAL_LOC_METHOD_END";
	
	
	// markers used in noninternal methods 
	
	@NonNull
	public static final String METHOD_BEG = "-BW_METHOD_BEGIN";
	
	@NonNull
	public static final String  METHOD_END = "-BW_METHOD_END";
	
	// driver extension - search text
	@NonNull
	public static final String DRIVER_EXTENSION = "DriverExtension";
	
	// replace text inserted after search
	@NonNull
	public static final String DRIVER_EXTENSION_REPLACE = "drv";
	
	/**
	 * Inherited-event region pair; as with the other pairs, the END value mirrors the BEGIN value
	 * and differs only in its suffix.
	 */
	@NonNull
	public static final String INHR_EVENT_BEGIN = "-INHERITED_EVENT_BEGIN";
	
	@NonNull
	public static final String INHR_EVENT_END = "-INHERITED_EVENT_END";
	
	/**
	 * Definition and implementation marks come in separate START/END pairs, one set for plain
	 * sections and another for event sections below.
	 */
	@NonNull
	public static final String BW_DEFINITION_START = "-BW_DEFINITION_START";

	@NonNull
	public static final String BW_DEFINITION_END = "-BW_DEFINITION_END";
	
	@NonNull
	public static final String BW_IMPLEMENT_START = "-BW_IMPLEMENT_START";

	@NonNull
	public static final String BW_IMPLEMENT_END = "-BW_IMPLEMENT_END";
	
	@NonNull
	public static final String BW_EVENT_DEFINITION_START = "-BW_EVENT_DEFINITION_START";

	@NonNull
	public static final String BW_EVENT_DEFINITION_END = "-BW_EVENT_DEFINITION_END";
	
	@NonNull
	public static final String BW_EVENT_IMPLEMENT_START = "-BW_EVENT_IMPLEMENT_START";

	@NonNull
	public static final String BW_EVENT_IMPLEMENT_END = "-BW_EVENT_IMPLEMENT_END";

		
	@NonNull
	public static final String BW_BEAN_CONSTANTS_START = "-BW_BEAN_CONSTANTS_START";

	@NonNull
	public static final String BW_BEAN_CONSTANTS_END = "-BW_BEAN_CONSTANTS_END";
	
	@NonNull
	public static final String BW_CUSTOM_USERTYPE_START = "-BW_CUSTOM_USERTYPE_START";

	@NonNull
	public static final String BW_CUSTOM_USERTYPE_END = "-BW_CUSTOM_USERTYPE_END";
	
	/**
	 * Custom include marks exist in two variants that differ only in the _H and _M suffix, each
	 * with its own START/END pair.
	 */
	@NonNull
	public static final String BW_CUSTOM_INCLUDE_START_H = "-BW_CUSTOM_INCLUDE_START_H";

	@NonNull
	public static final String BW_CUSTOM_INCLUDE_END_H = "-BW_CUSTOM_INCLUDE_END_H";

  @NonNull
	public static final String BW_CUSTOM_INCLUDE_START_M = "-BW_CUSTOM_INCLUDE_START_M";

	@NonNull
	public static final String BW_CUSTOM_INCLUDE_END_M = "-BW_CUSTOM_INCLUDE_END_M";

	
	@NonNull
	public static final String BW_CUSTOM_VARIABLE_START = "-BW_CUSTOM_VARIABLE_START";

	@NonNull
	public static final String BW_CUSTOM_VARIABLE_END = "-BW_CUSTOM_VARIABLE_END";	
	
	@NonNull
	public static final String BW_METHOD_MACROS_START = "-BW_METHOD_MACROS_START";

	@NonNull
	public static final String BW_METHOD_MACROS_END = "-BW_METHOD_MACROS_END";
	
	// BW drivers sections
	
	@NonNull
	public static final String BW_SECTIONS_INSERT = "-BW_SECTIONS_INSERT";										
	
	@NonNull
	public static final String BW_INTERN_COMMENTS_START = "-BW_INTERN_COMMENTS_START";
	
	@NonNull
	public static final String BW_INTERN_COMMENTS_END = "-BW_INTERN_COMMENTS_END";
	
	@NonNull
	public static final String BW_INTERN_METHOD_DECL_START = "-BW_INTERN_METHOD_DECL_START";
	
	@NonNull
	public static final String BW_INTERN_METHOD_DECL_END = "-BW_INTERN_METHOD_DECL_END";	
	
	// BW syntax
	
	@NonNull
	public static final String	BW_LOCKED_LINE = "%-LOCKED";
	
	/**
	 * The lock marks and the source header marks start with a percent sign and hyphen, unlike the
	 * hyphen-only section marks above.
	 */
	@NonNull
	public static final String BW_UNLOCKED_LINE = "%-UNLOCKED";
	
  
  /**
   * Custom header start and end marks
   */
  @NonNull
  public static final String SRC_HEADER_START = "%-SRC_HEADER_START";
  
  @NonNull
  public static final String SRC_HEADER_END = "%-SRC_HEADER_END";
	
  //END Custom header start and end marks
	
	@Deprecated
	public static void main(String[] args) {
		initializeModule();
	}
	
	/**
	 * Initializes only the runtime system module; repeated calls do nothing once the flag is set.
	 */
	public static void initializeModule() {
		if (BWDriverMarks_loaded) return;
		BWDriverMarks_loaded = true;
		SYSTEM.initializeModule();
	}

}
