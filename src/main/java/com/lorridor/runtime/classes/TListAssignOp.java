package com.lorridor.runtime.classes;

/** How a list is combined with a source list in an assignment. */
public enum TListAssignOp {
	/**
	 * The only operation defined, so code switching on this enum handles just this case.
	 */
	laOr
}
