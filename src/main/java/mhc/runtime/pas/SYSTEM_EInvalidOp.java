/*
 * Unchecked exception with no message, thrown by Round and Trunc when a value lies outside the
 * long range.
 */
package mhc.runtime.pas;

public class SYSTEM_EInvalidOp extends RuntimeException {

	private static final long serialVersionUID = 1022970250970263508L;

	private void _init() {
	}

	public SYSTEM_EInvalidOp() {
		_init();
	}

	public void _copy(SYSTEM_EInvalidOp _origin) {
	}

	public Object _clone() {
		SYSTEM_EInvalidOp dest = new SYSTEM_EInvalidOp();
		dest._copy(this);
		return dest;
	}

}
