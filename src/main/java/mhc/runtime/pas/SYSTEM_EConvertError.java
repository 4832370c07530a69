/*
 * Unchecked exception with no message, thrown by IntToStr when a number is wider than its field;
 * _clone returns a new instance via _copy.
 */
package mhc.runtime.pas;

public class SYSTEM_EConvertError extends RuntimeException {

	private static final long serialVersionUID = 7631787733533582376L;

	private void _init() {
	}

	public SYSTEM_EConvertError() {
		_init();
	}

	public void _copy(SYSTEM_EConvertError _origin) {
	}

	public Object _clone() {
		SYSTEM_EConvertError dest = new SYSTEM_EConvertError();
		dest._copy(this);
		return dest;
	}

}
