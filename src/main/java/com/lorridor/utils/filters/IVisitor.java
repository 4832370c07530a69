package com.lorridor.utils.filters;

/**
 * Generic visitor interface
 */
public interface IVisitor<T> {
	/**
	 * Called once for each visited object.
	 */
	void visit(T object);
}
