package com.lorridor.utils.filters;

/**
 * Generic filtering interface
 */
public interface IFilter<T> {
	/**
	 * Returns true when obj passes the filter.
	 */
	boolean accept(T obj);
}
