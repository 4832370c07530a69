package com.lorridor.core.macrolanguage;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.pe.PEtypes.TErrorType;
import com.lorridor.core.pe.PEtypes.TExecutingScriptType;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.service.scriptapi.IPExScriptOutputAPI;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.NonNull;

import java.io.IOException;
import java.io.Writer;

/**
 * This class implements the output operations on the console for users in JavaScript scripts.
 */
public class JavaScriptOutput extends Writer implements IPExScriptOutputAPI {

	/** Type of executing script. */
	@NonNull
	private TExecutingScriptType scriptType;

	/** Current instance of macroprocessor that is running. */
	@NonNull
	private TMacroProcessor macroprocessor;

	/**
	 * Initialize the JavaScriptOutput.
	 *
	 * @param scriptType - type of executing script.
	 * @param macroprocessor - current instance of macroprocessor that is running.
	 */
	public JavaScriptOutput(@NonNull TExecutingScriptType scriptType, @NonNull TMacroProcessor macroprocessor) {
		super();
		this.scriptType = scriptType;
		this.macroprocessor = macroprocessor;
	}

	/**
	 * This method is only intended to be used by methods that are called by JavaScript fragments in
	 * generating output files sections.
	 * <p>
	 * It is an error to use this function from other types of scripts. All texts that are generated
	 * using this function are appended to current component driver output.
	 *
	 * @param text - appended text (one row) that is appended at the end of the file content
	 *               in the place where the script is called.
	 */
	public void gen(@NonNull String text) {
		// Only driver and demo-driver scripts may generate text; other script types fail with a
		// RuntimeException.
		if (scriptType != TExecutingScriptType.estDRV &&
        scriptType != TExecutingScriptType.estDEMO_DRV) {
			throw new RuntimeException("Output can be generated only from driver scripts."); //$NON-NLS-1$
		}
		// Text is appended to the current output in call order, one entry per call.
		macroprocessor.currentOutput.add( text );
	}

	/**
	 * This method can be used to log messages to the console from the JavaScript code.
	 *
	 * @param message - logged message.
	 *
	 */
	public void log(@NonNull String message) {
		Utils_Console.logConsole(message);
	}

	/**
	 * This method can be used as part of the scripts running times to include error
	 * in the list of project/component errors (possible errors assumed).
	 *
	 * @param error - added error.
	 */
	@Override
	public void addError(@NonNull String error) {
		// Without a selected component the message goes only to the log, not to any status list.
		if (macroprocessor.comp == null) {
			ServiceActivator.logError(new RuntimeException("No component selected.")); //$NON-NLS-1$
			return;
		}
		macroprocessor.comp.peSts.ErrAdapter.addError(TErrorType.errERROR, error, macroprocessor.comp);
	}

	/**
	 * This method can be used as part of the scripts running times to include internal
	 * error in the list of project/component errors (possible errors assumed).
	 *
	 * @param error - added error.
	 */
	public void addInternalError(@NonNull String error) {
		if (macroprocessor.comp == null) {
			ServiceActivator.logError(new RuntimeException("No component selected.")); //$NON-NLS-1$
			return;
		}
		// The actual text is shown only in FSL debug mode. Otherwise a fixed generic message
		// replaces it.
		if (PEDebug.isFSLdebug()) {
			macroprocessor.comp.peSts.ErrAdapter.addError(TErrorType.errERROR, "{{INTERNAL}} " + error, macroprocessor.comp); //$NON-NLS-1$
		} else {
			macroprocessor.comp.peSts.ErrAdapter.addError(TErrorType.errERROR, "Unexpected status, please contact Example Corp support.", macroprocessor.comp); //$NON-NLS-1$
		} 
	}
	   
	/**
	 * This method can be used as part of the scripts running times to include internal
	 * error in the list of project/component errors (possible errors assumed).
	 *
	 * @param item - inspector item whose status receives the error.
	 * @param error - added error.
	 */
	public static void addInternalErrorItem( @NonNull TInspItem item, @NonNull String error) {
		TPE_Sts peSts = item.getPE_Sts();
		if (peSts != null) {
			if (PEDebug.isFSLdebug()) {
				peSts.ErrAdapter.addError(TErrorType.errERROR, "{{INTERNAL}} " + error, item.getComponent()); //$NON-NLS-1$
			} else {
				peSts.ErrAdapter.addError(TErrorType.errERROR, "Unexpected status, please contact Example Corp support.", item.getComponent()); //$NON-NLS-1$
			}
		}
	}

	/**
	 * This method can be used as part of the scripts running times to include development error
	 * in the list of project/component errors (possible errors assumed).
	 * <p>
	 * Only in Component Development Environment.
	 *
	 * @param error - added error.
	 */
	public void addDevelopmentError(@NonNull String error) {
		// Outside CDE debug mode the call does nothing at all, not even the null-component check.
		if (PEDebug.isCDEdebug()) {
			if (macroprocessor.comp == null) {
				ServiceActivator.logError(new RuntimeException("No component selected.")); //$NON-NLS-1$
				return;
			}
			macroprocessor.comp.peSts.ErrAdapter.addError(TErrorType.errERROR, "{{DEVELOPMENT}} " + error, macroprocessor.comp); //$NON-NLS-1$
		}
	}

	/**
	 * This method can be used as part of the scripts running times to include warning
	 * in the list of project/component warnings (possible warnings assumed).
	 *
	 * @param warning - added warning.
	 */
	public void addWarning(@NonNull String warning) {
		if (macroprocessor.comp == null) {
			ServiceActivator.logError(new RuntimeException("No component selected.")); //$NON-NLS-1$
			return;
		}
		macroprocessor.comp.peSts.ErrAdapter.addError(TErrorType.errWARN, warning, macroprocessor.comp);
	}

	/**
	 * This method can be used as part of the scripts running times to include hint
	 * in the list of project/component warnings (possible warnings assumed).
	 *
	 * @param hint - added hint.
	 */
	public void addHint(@NonNull String hint) {
		if (macroprocessor.comp == null) {
			ServiceActivator.logError(new RuntimeException("No component selected.")); //$NON-NLS-1$
			return;
		}
		macroprocessor.comp.peSts.ErrAdapter.addError(TErrorType.errHINT, hint, macroprocessor.comp);
	}

	/**
	 * This method can be used to set a new value for macrodefine.
	 * <p>
	 * Such new value is then used for building following
	 * texts that contain this macrodefine. If the macrodefine is already
	 * defined, current value is replaced.
	 *
	 * @param name - <code>String</code> is macrodefine ID.
	 * @param value - <code>String</code> is macrodefine value (static text).
	 */
	public void setMacroSymbol(@NonNull String name, @NonNull String value) {
		macroprocessor.addDefine(macroprocessor.FUsrDefines, name, value, true);
	}

	/**
	 * This method can be used to replace the list of values for some passed
	 * preset identificator.
	 * <p>
	 * An existing list is deleted first, then all non-null items are added.
	 *
	 * @param name - <code>String</code> is preset name or group.
	 * @param values - array of <code>String</code> that represents a list of items in new value.
	 *
	 */
	public void setMacroSymbol(@NonNull String name, @NonNull String[] values) {
		// Any existing list is deleted first, so the values replace the list rather than being
		// appended to it.
		if (macroprocessor.findList(name) != null) {
			macroprocessor.delAppList(name);
		}

    	for ( String value : values ) {
    		// Null entries are skipped. An array of only nulls therefore leaves the name with no
    		// list.
    		if (value != null) {
				macroprocessor.addToAppList(name, value);
    		}
    	}
	}

	/**
	 * This writer holds no resources and does no buffering, since each write is printed
	 * immediately.
	 */
	@Override
	public void close() throws IOException {
		// Nothing to do on close
	}

	@Override
	public void flush() throws IOException {
		// Nothing to do on Flush
	}

	@Override
	public void write( char[] chars, int offset, int length) throws IOException {
		// A null array or a negative offset or length throws. Out-of-range bounds are ignored
		// silently. For example, with a 10-char array, offset 8 and length 2 prints two chars,
		// while offset 10 and length 0 prints nothing.
		if ((chars != null) && offset >= 0 && length >= 0) {
			if ((offset < chars.length) && ((offset + length) <= chars.length)) {
				// The whole array is copied before taking the substring, so the cost grows with
				// the array size, not with the length.
				String s = new String(chars).substring(offset, offset + length);
				if (s != null) {
					print(s);
				}
			}
			return;
		}
		throw new IOException( "Bad arguments" ); //$NON-NLS-1$
	}
	 
	/**
	 * This method can be used to print data to console
	 * 
	 * @param text - <code>String</code> text to be output.
	 */
	public void print(@NonNull String text) {
		Utils_Console.logConsole(text);
	}
}
