package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.utils.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>NumeralPropertyType</b></em>'.
 *
 * @generated
 */
public enum NumeralPropertyType implements Enumerator {
	INTEGER(0, "INTEGER", "integer"),

	REAL(1, "REAL", "real");

	public static final int INTEGER_VALUE = 0;

	public static final int REAL_VALUE = 1;

	@NonNull
	private static final NumeralPropertyType[] VALUES_ARRAY = new NumeralPropertyType[] { INTEGER, REAL, };

	@NonNull
	public static final List<NumeralPropertyType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static NumeralPropertyType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			NumeralPropertyType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static NumeralPropertyType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			NumeralPropertyType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static NumeralPropertyType get(int value) {
		switch (value) {
			case INTEGER_VALUE:
				return INTEGER;
			case REAL_VALUE:
				return REAL;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private NumeralPropertyType(int value, String name, String literal) {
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

} //NumeralPropertyType
