package com.lorridor.utils.filters;

/**
 * Visitable for the visitor pattern
 */
public interface IVisitable<T> {
	/**
	 * Implementations hand themselves to the visitor.
	 */
	void accept(T visitor);
}
