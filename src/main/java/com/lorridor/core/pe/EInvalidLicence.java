/*
 * Exception subclass of ExceptionDelphi adding no fields or behaviour beyond serialVersionUID.
 */
package com.lorridor.core.pe;

import com.lorridor.runtime.sysutils.ExceptionDelphi;

public class EInvalidLicence extends ExceptionDelphi {

	private static final long serialVersionUID = -6571044449692189047L;

}
