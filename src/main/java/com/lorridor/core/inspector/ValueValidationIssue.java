package com.lorridor.core.inspector;

import com.lorridor.utils.NonNull;

import java.util.Collection;
import java.util.Iterator;

/**
 * A validation message together with its severity.
 */
public class ValueValidationIssue {
	
	public static enum ValueValidationSeverity {

		/**
		 * Error message means that given property value is incorrect and inspector should not accept this property value.
		 */
		ERROR,
		/**
		 * Warning message means that given property value is questionable; the user should ultimately decide whether to accept it.
		 */
		WARNING_HINT, 
		
		/**
		 * OK message means that given property value is correct.
		 */
		OK_DETAIL
	}
	
	private ValueValidationSeverity severity;
	
	private @NonNull String message;
	
	/**
	 * Option bit for value validation.
	 */
	public static final int OPTION_IS_VALUE_OK_MASK = 0x0001;
	
	public ValueValidationIssue(ValueValidationSeverity severity, @NonNull String message) {
		this.severity = severity;
		this.message = message;
	}
	
	/**
	 * A message given without a severity is treated as an error.
	 */
	public ValueValidationIssue(@NonNull String errorMessage) {
		this.severity = ValueValidationSeverity.ERROR;
		this.message = errorMessage;
	}

	public ValueValidationSeverity getSeverity() {
		return severity;
	}

	public @NonNull
	String getMessage() {
		return message;
	}
	
	/**
	 * True as soon as any issue has ERROR severity. False for an empty collection, because
	 * warnings and OK details do not count.
	 */
	public static boolean containsError(Collection<ValueValidationIssue> validationIssues) {
		Iterator<ValueValidationIssue> iterator = validationIssues.iterator();
		while (iterator.hasNext()) {
			ValueValidationIssue issue = iterator.next();
			if (issue.severity == ValueValidationSeverity.ERROR) {
				return true;
			}
		}
		return false;
	}
	
}
