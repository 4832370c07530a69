package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.utils.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Direction</b></em>'.
 *
 * @generated
 */
public enum Direction implements Enumerator {
	IN(0, "IN", "in"),

	OUT(1, "OUT", "out"),

	IN_OUT(2, "IN_OUT", "inOut"),

	UNSPECIFIED(3, "UNSPECIFIED", "unspecified");

	public static final int IN_VALUE = 0;

	public static final int OUT_VALUE = 1;

	public static final int IN_OUT_VALUE = 2;

	public static final int UNSPECIFIED_VALUE = 3;

	@NonNull
	private static final Direction[] VALUES_ARRAY = new Direction[] { IN, OUT, IN_OUT, UNSPECIFIED, };

	@NonNull
	public static final List<Direction> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static Direction get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			Direction result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static Direction getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			Direction result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static Direction get(int value) {
		switch (value) {
			case IN_VALUE:
				return IN;
			case OUT_VALUE:
				return OUT;
			case IN_OUT_VALUE:
				return IN_OUT;
			case UNSPECIFIED_VALUE:
				return UNSPECIFIED;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private Direction(int value, String name, String literal) {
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

	/**
	 * @return the text shown to the user for this direction
	 */
	public String getUIText() {
		switch (this) {
			case IN:
				return "Input"; //$NON-NLS-1$
			case OUT:
				return "Output"; //$NON-NLS-1$
			case IN_OUT:
				return "Input/Output"; //$NON-NLS-1$
			default:
				return "Unspecified"; //$NON-NLS-1$
		}
	}

	@Override
	public String toString() {
		return literal;
	}

} //Direction
