package com.lorridor.core.cpumodel.peripheralsmodel;

/**
 * Checked exception for errors in the peripherals models (pins model, property model and the
 * register configurations they share), e.g. an unresolvable reference or an invalid setting.
 */
public class ModelException extends Exception {

	private static final long serialVersionUID = 4811853627781744019L;

	public ModelException(String message) {
		super(message);
	}

	public ModelException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The message becomes the cause's toString(), or null when the cause is null.
	 */
	public ModelException(Throwable cause) {
		super(cause);
	}

}
