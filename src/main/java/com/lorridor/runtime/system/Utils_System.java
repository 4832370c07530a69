/*
 * Holds shared constants and a module initializer for the Delphi System mapping. ModalResult names
 * dialog outcomes with display text, and deprecated ID_ constants alias its values. Several bit
 * masks are given as long values, and some also as BigInteger copies. initializeModule, also
 * called from SysUtils, starts SYSTEM once, and logConsole forwards messages to Logging.
 */
package com.lorridor.runtime.system;

import com.lorridor.debug.Logging;
import com.lorridor.utils.NonNull;

import java.math.BigInteger;

import mhc.runtime.pas.SYSTEM;

/**
 * "System" utils.
 * <b>THIS CLASS IS STATIC</b>.
 */
public class Utils_System {

	/**
	 * A Modal result.
	 */
	public enum ModalResult {
		
		OK ("OK"),
		CANCEL ("Cancel"),
		
		YES ("Yes"),
		NO ("No"),
		
		ALL ("All"),
		NO_TO_ALL ("NoToAll"),
		YES_TO_ALL ("YesToAll");

		private @NonNull String text;
		/**
		 * Constructor private
		 * @param _text
		 */
		private ModalResult(@NonNull String _text) {
			text = _text;
		}
		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public @NonNull String toString() {
			return text;
		}
	}
	
	/**
	 * SysUtils.IDOK is the int 1, but these aliases are ModalResult values, so the two sets cannot
	 * be compared directly.
	 */
	@Deprecated public static final @NonNull ModalResult IDOK = ModalResult.OK;
	@Deprecated public static final ModalResult ID_OK = IDOK;
	@Deprecated public static final @NonNull ModalResult IDCANCEL = ModalResult.CANCEL;
	@Deprecated public static final ModalResult ID_CANCEL = IDCANCEL;
	@Deprecated public static final @NonNull ModalResult IDYES = ModalResult.YES;
	@Deprecated public static final ModalResult ID_YES = IDYES;
	@Deprecated public static final @NonNull ModalResult IDNO = ModalResult.NO;
	@Deprecated public static final ModalResult ID_NO = IDNO;
	@Deprecated public static final @NonNull ModalResult ID_ALL = ModalResult.ALL;
	@Deprecated public static final @NonNull ModalResult ID_NO_TO_ALL = ModalResult.NO_TO_ALL;
	@Deprecated public static final @NonNull ModalResult ID_YES_TO_ALL = ModalResult.YES_TO_ALL;
	
	/**
	 * Both are int. E_FAIL has its top bit set, so its int value is negative.
	 */
	public static final int E_FAIL = 0x80004005;
	public static final int S_OK = 0x00000000;
	public static final long MAX64 = Long.MAX_VALUE;
	public static final @NonNull BigInteger MAX64_BI = BigInteger.valueOf(MAX64);
	
	/**
	 * ALLBITS64 is -1L; CONST64 keeps only the top four bits.
	 */
	public static final long CONST64                = 0xF000000000000000L;
	public static final long ALLBITS64              = 0xFFFFFFFFFFFFFFFFL;
	public static final long UPPER32OF64BITS        = 0xFFFFFFFF00000000L;
	/**
	 * BigInteger.valueOf keeps the sign, so UPPER32OF64BITS_BI is -4294967296, not the unsigned
	 * 0xFFFFFFFF00000000.
	 */
	public static final @NonNull BigInteger UPPER32OF64BITS_BI = BigInteger.valueOf(UPPER32OF64BITS);
	public static final long ALLBITS32              = 0x00000000FFFFFFFFL;
	/**
	 * ALLBITS32 fits in 63 bits, so ALLBITS32_BI is the positive 4294967295.
	 */
	public static final @NonNull BigInteger ALLBITS32_BI = BigInteger.valueOf(ALLBITS32);
	public static final long UPPER16OF32BITS        = 0x00000000FFFF0000L;
	public static BigInteger UPPER16OF32BITS_BI = BigInteger.valueOf(UPPER16OF32BITS);
	
	public static boolean CDE = false;
	public static boolean DEBUG_CDE = false;
	
	public static boolean DEBUG_INTERNAL = false;
	
	@Deprecated public static final long ONE64 = 1L;
	
	/**
	 * Log in the external console.
	 * @param Msg Message to log.
	 */
	@Deprecated
	static public void logConsole(final String Msg) {
		// Every message goes to Logging under the same fixed category string.
		Logging.logConsole(Msg,"com.freescale.lorridor.core.service");
	}
	
	// ------------------------------------------------------
	// Module management below
	// ------------------------------------------------------
	
	static boolean Utils_System_loaded = false;
	public static void initializeModule() {
		
		if (Utils_System_loaded) return;
		Utils_System_loaded = true;
		
		SYSTEM.initializeModule();
	}

	@Deprecated
	public static void main(String[] args) {
		initializeModule();
	}
}
