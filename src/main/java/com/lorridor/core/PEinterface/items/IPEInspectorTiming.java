package com.lorridor.core.PEinterface.items;


/**
 * Total timing (resulting time values of a timing item), implemented by TTotalTiming.
 */
public interface IPEInspectorTiming {
}
