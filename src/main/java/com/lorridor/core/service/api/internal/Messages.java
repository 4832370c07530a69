/*
 * Fixed English texts for runtime exceptions in the script API implementation: output outside
 * driver scripts, writes to read-only components, and string-list indexes past the last line.
 */
package com.lorridor.core.service.api.internal;

import com.lorridor.utils.NonNull;

public class Messages {

	// API IMPLEMENTATION PROBLEMS
	@NonNull
	public static final String RuntimeException_NoOutputGenerated = "Output can be generated only from driver scripts."; 
	@NonNull
	public static final String RuntimeException_ComponentReadOnly = "Component items can be set only from the CHG- or TS2-like scripts. Rest of the scripts have just read-only access."; 
	@NonNull
	public static final String RuntimeException_StringListIndexOutOfBounds = "Index exceeds number of lines in string-list";
	
	
}
