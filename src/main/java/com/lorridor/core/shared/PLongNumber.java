/*
 * Wraps one long in a public mutable field, letting code share and update a single value.
 */
package com.lorridor.core.shared;

public class PLongNumber {

public long val;

public PLongNumber(long val) {
	this.val = val;
}

}
