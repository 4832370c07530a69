/*
 * Wraps a base IConflict under a new set of owners. The base stays reachable through
 * getBaseConflict, and its messages are merged into this conflict's own error and warning arrays.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class DecoratorConflict extends GenericConflict {
	
	private IConflict baseConflict;

	public DecoratorConflict(IConflict baseConflict, Collection<Object> owners, String[] errors, String[] warnings) throws ModelException {
		super(owners, null, null);
		this.baseConflict = baseConflict;
		
		final ArrayList<String> errList = new ArrayList<String>();
		if(errors != null) {
			errList.addAll(Arrays.asList(errors));
		}
		// The caller's messages come first, then the base conflict's, and null arrays add nothing.
		// Example: errors {e1} with base errors {b1, b2} give {e1, b1, b2}.
		errList.addAll(Arrays.asList(baseConflict.getErrors()));
		final ArrayList<String> warningList = new ArrayList<String>();
		if(warnings != null) {
			warningList.addAll(Arrays.asList(warnings));
		}
		warningList.addAll(Arrays.asList(baseConflict.getWarnings()));
		
		
		this.errors = errList.toArray(new String[errList.size()]);
		this.warnings = warningList.toArray(new String[warningList.size()]);
	}

	public DecoratorConflict(IConflict baseConflict, Collection<Object> owners, String[] errors) throws ModelException {
		// The cast selects the four-argument constructor, so only the base conflict's warnings are
		// kept.
		this(baseConflict, owners, errors, (String[])null);
	}
	
	public IConflict getBaseConflict() {
		return baseConflict;
	}


}
