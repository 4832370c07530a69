package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.utils.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Mode</b></em>'.
 *
 * @generated
 */
public enum Mode implements Enumerator {
	ANALOG(0, "ANALOG", "analog"),

	DIGITAL(1, "DIGITAL", "digital"),

	UNSPECIFIED(2, "UNSPECIFIED", "unspecified");

	public static final int ANALOG_VALUE = 0;

	public static final int DIGITAL_VALUE = 1;

	public static final int UNSPECIFIED_VALUE = 2;

	@NonNull
	private static final Mode[] VALUES_ARRAY = new Mode[] { ANALOG, DIGITAL, UNSPECIFIED, };

	@NonNull
	public static final List<Mode> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static Mode get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			Mode result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static Mode getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			Mode result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static Mode get(int value) {
		switch (value) {
			case ANALOG_VALUE:
				return ANALOG;
			case DIGITAL_VALUE:
				return DIGITAL;
			case UNSPECIFIED_VALUE:
				return UNSPECIFIED;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private Mode(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	public int getValue() {
	  return value;
	}

	public String getName() {
	  return name;
	}

	public String getLiteral() {
	  return literal;
	}

	@Override
	public String toString() {
		return literal;
	}

} //Mode
