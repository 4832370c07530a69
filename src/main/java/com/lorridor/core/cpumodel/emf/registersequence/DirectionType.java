package com.lorridor.core.cpumodel.emf.registersequence;

import com.lorridor.utils.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>DirectionType</b></em>'.
 *
 * @generated
 */
public enum DirectionType implements Enumerator {
	IN(0, "IN", "in"),

	OUT(1, "OUT", "out"),

	ALL(2, "ALL", "all");

	public static final int IN_VALUE = 0;

	public static final int OUT_VALUE = 1;

	public static final int ALL_VALUE = 2;

	@NonNull
	private static final DirectionType[] VALUES_ARRAY = new DirectionType[] { IN, OUT, ALL, };

	@NonNull
	public static final List<DirectionType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static DirectionType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DirectionType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static DirectionType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			DirectionType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static DirectionType get(int value) {
		switch (value) {
			case IN_VALUE:
				return IN;
			case OUT_VALUE:
				return OUT;
			case ALL_VALUE:
				return ALL;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private DirectionType(int value, String name, String literal) {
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

} //DirectionType
