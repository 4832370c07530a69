package com.lorridor.runtime.classes;

import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

/**
 * Base of the objects that can copy their contents from another object with {@link #assign}.
 */
public class TPersistent extends TObject {

	/**
	 * Copies the contents of source into this object. Subclasses override it for the sources they
	 * know and call this for the others, which refuses every non-null source.
	 */
	public void assign(TPersistent source) {
		// Always throws: reached only when no subclass handled the source.
		if (source != null) {
			throw new ExceptionDelphi("Cannot assign a " + source.getClassName() + " to a " + getClassName());
		}
		// A null source is named nil in the message.
		throw new ExceptionDelphi("Cannot assign a nil to a " + getClassName());
	}
}
