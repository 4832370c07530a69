/*
 * Wraps one BigInteger in a public mutable field, so all holders of the same object see
 * reassignments.
 */
package com.lorridor.core.shared;

import java.math.BigInteger;

public class RefBigInteger {

public BigInteger val;

public RefBigInteger(BigInteger val) {
	this.val = val;
}

}
