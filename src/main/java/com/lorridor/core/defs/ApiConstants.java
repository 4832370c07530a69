package com.lorridor.core.defs;

/**
 * Constants shared by the API classes.
 */
public class ApiConstants {
	/** A shared boxed zero, used as a placeholder value in maps. */
	public static final Integer INTEGER_ZERO = Integer.valueOf(0);
}
