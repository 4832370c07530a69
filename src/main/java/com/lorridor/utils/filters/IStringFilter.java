package com.lorridor.utils.filters;

/**
 * String filtering interface
 */
public interface IStringFilter {
	/**
	 * Returns true when the string passes the filter.
	 */
	public boolean accept(String object);
}
