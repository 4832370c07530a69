/*
 * Holds one method parameter's name, type, passing mode, hint, register and user declaration as
 * text, and derives its ANSI C type from the type and passing. Each value sits in a StringBuffer
 * created in _init; setters empty and refill that buffer, and getters return its text, so getters
 * never return null. _copy goes through the setters, so a clone fills its own buffers rather than
 * sharing the origin's.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.pe.PEtypes;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

public class TMthdParam extends TObject {

    /**
     * Passing values recognised by getAnsiCType; they are compared case-sensitively.
     */
    @NonNull
	public static final String PASSING_ADDRESS_STRID = "Address";
    @NonNull
	public static final String PASSING_CONST_STRID = "Const";

	@Deprecated
	public StringBuffer FName;

	@Deprecated
	public StringBuffer FType;

	@Deprecated
	public StringBuffer FPassing;

	@Deprecated
	public StringBuffer FHint;

	@Deprecated
	public StringBuffer FRegister;

	@Deprecated
	public StringBuffer FUserDeclaration;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();

		// Buffers are created here, so every accessor depends on _init having run, which the
		// constructor ensures.
		FName = new StringBuffer(0);
		FType = new StringBuffer(0);
		FPassing = new StringBuffer(0);
		FHint = new StringBuffer(0);
		FRegister = new StringBuffer(0);
		FUserDeclaration = new StringBuffer(0);

	}

	public String getName() {
		return FName.toString();
	}

	public void setName(String newName) {
		FName.setLength(0);
		if (newName != null) { // null leaves the value empty
			FName.append(newName);
		}
	}

    @NonNull
	public String getType() {
		return FType.toString();
	}

	public void setType(String newType) {
		FType.setLength(0);
		if (newType != null) { // null leaves the value empty
			FType.append(newType);
		}
	}

	public String getPassing() {
		return FPassing.toString();
	}

	public void setPassing(String newPassing) {
		FPassing.setLength(0);
		if (newPassing != null) { // null leaves the value empty
			FPassing.append(newPassing);
		}
	}

    /**
     * Returns the ANSI C type of the parameter, made a pointer or const according to its passing.
     *
     * @return the ANSI C type, or null if none is known
     */
    public String getAnsiCType() {
    	// A type id that PEtypes does not recognise is used unchanged as the C type.
    	PEtypes.TMethodEventParamType type = PEtypes.TMethodEventParamType.convertFromStorageId(getType());
        String ansiCTypeStr = type == null ? getType() : type.getAnsiCType();

        // Only a recognised type that reports no ANSI C type gets here, because getType never
        // returns null.
        if (ansiCTypeStr == null) {
            return null;
        }

        // E.g. an unrecognised type "MyT" gives "MyT*" for Address and "const MyT" for Const; any
        // other passing leaves it bare.
        if (PASSING_ADDRESS_STRID.equals(getPassing())) {
            return ansiCTypeStr + "*"; // NOI18N
        } else if (PASSING_CONST_STRID.equals(getPassing())) {
            return ("const " + ansiCTypeStr); // NOI18N
        } else {
            return ansiCTypeStr;
        }
    }

	public String getHint() {
		return FHint.toString();
	}

	public void setHint(String newHint) {
		FHint.setLength(0);
		if (newHint != null) { // null leaves the value empty
			FHint.append(newHint);
		}
	}

	public String getRegister() {
		return FRegister.toString();
	}

	public void setRegister(String newRegister) {
		FRegister.setLength(0);
		if (newRegister != null) { // null leaves the value empty
			FRegister.append(newRegister);
		}
	}

	public String getUserDeclaration() {
		return FUserDeclaration.toString();
	}

	public void setUserDeclaration(String newUserDeclaration) {
		FUserDeclaration.setLength(0);
		if (newUserDeclaration != null) { // null leaves the value empty
			FUserDeclaration.append(newUserDeclaration);
		}
	}

	public void _copy(TMthdParam _origin) {
		setName(_origin.getName());
		setType(_origin.getType());
		setPassing(_origin.getPassing());
		setHint(_origin.getHint());
		setRegister(_origin.getRegister());
		setUserDeclaration(_origin.getUserDeclaration());
	}

	public Object _clone() {
		TMthdParam dest = new TMthdParam();
		dest._copy(this);
		return dest;
	}

	public TMthdParam() {
		super();
		_init();
	}
}
