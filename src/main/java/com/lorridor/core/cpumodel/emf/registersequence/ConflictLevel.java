package com.lorridor.core.cpumodel.emf.registersequence;

import com.lorridor.utils.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration '<em><b>ConflictLevel</b></em>'.
 *
 * @generated
 */
public enum ConflictLevel implements Enumerator {
	ERROR(0, "ERROR", "error"),

	WARNING(1, "WARNING", "warning");

	public static final int ERROR_VALUE = 0;

	public static final int WARNING_VALUE = 1;

	@NonNull
	private static final ConflictLevel[] VALUES_ARRAY = new ConflictLevel[] { ERROR, WARNING, };

	@NonNull
	public static final List<ConflictLevel> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static ConflictLevel get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ConflictLevel result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static ConflictLevel getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ConflictLevel result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static ConflictLevel get(int value) {
		switch (value) {
			case ERROR_VALUE:
				return ERROR;
			case WARNING_VALUE:
				return WARNING;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private ConflictLevel(int value, String name, String literal) {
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

} //ConflictLevel
