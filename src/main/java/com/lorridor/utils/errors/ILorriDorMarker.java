package com.lorridor.utils.errors;

import com.lorridor.utils.NonNull;

/**
 * Processor Expert Markers
 */
public interface ILorriDorMarker {

	/**
	 * MARKER_ID is the default marker type used by reportCommonProblem.
	 */
	@NonNull
	public static final String MARKER_ID = "com.lorridor.errors.audit";
	@NonNull
	public static final String MARKER_ID_BUILD = "com.lorridor.errors.audit.build";

	@NonNull
	/**
	 * A constant for setting marker's violation
	 */
	public static final String VIOLATION = "violation";

	/**
	 * Markers carry this key so that removeMarkers can delete exactly the set created for the same
	 * key.
	 */
	@NonNull
	/**
	 * A constant for setting marker's key which is used to validate markers collection
	 */
	public static final String KEY = "key";

	/**
	 * A constant for setting marker's external location
	 */
	@NonNull
	public static final String MARKER_EXTERNAL_LOCATION = "problem.externalLocation";

	/**
	 * A constant for setting marker's component ID
	 */
	@NonNull
	public static final String MARKER_COMPONENT_ID = "problem.componentID";

	/**
	 * A constant for setting marker's property ID
	 */
	@NonNull
	public static final String MARKER_PROPERTY_ID = "problem.propertyID";
}
