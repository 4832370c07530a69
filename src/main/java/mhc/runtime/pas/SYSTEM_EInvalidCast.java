/*
 * Unchecked exception with no message; _clone builds a fresh instance and passes it to _copy.
 */
package mhc.runtime.pas;

public class SYSTEM_EInvalidCast extends RuntimeException {

	private static final long serialVersionUID = -394748976725635592L;

	private void _init() {
	}

	public SYSTEM_EInvalidCast() {
		_init();
	}

	public void _copy(SYSTEM_EInvalidCast _origin) {
	}

	public Object _clone() {
		SYSTEM_EInvalidCast dest = new SYSTEM_EInvalidCast();
		dest._copy(this);
		return dest;
	}
}
