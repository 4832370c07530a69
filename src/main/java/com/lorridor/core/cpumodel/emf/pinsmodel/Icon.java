package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.utils.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * <!-- begin-user-doc -->
 * A representation of the literals of the enumeration '<em><b>Icon</b></em>',
 * and utility methods for working with them.
 * <!-- end-user-doc -->
 */
public enum Icon implements Enumerator {
	/**
	 * The '<em><b>VCC</b></em>' literal object.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	VCC(0, "VCC", "VCC"),

	/**
	 * The '<em><b>GND</b></em>' literal object.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	GND(1, "GND", "GND"),

	/**
	 * The '<em><b>NOTCONNECTED</b></em>' literal object.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	NOTCONNECTED(2, "NOTCONNECTED", "NOT CONNECTED"),

	/**
	 * The '<em><b>ADDRBUS</b></em>' literal object.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	ADDRBUS(3, "ADDRBUS", "ADDR BUS"),

	/**
	 * The '<em><b>DATABUS</b></em>' literal object.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	DATABUS(4, "DATABUS", "DATA BUS"),

	/**
	 * The '<em><b>ADDRDATABUS</b></em>' literal object.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	ADDRDATABUS(5, "ADDRDATABUS", "ADDR/DATA BUS"),

	/**
	 * The '<em><b>OTHER</b></em>' literal object.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 */
	OTHER(6, "OTHER", "OTHER");

	/**
	 * The '<em><b>VCC</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #VCC
	 * @model name="VCC"
	 * @generated
	 * @ordered
	 */
	public static final int VCC_VALUE = 0;

	/**
	 * The '<em><b>GND</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #GND
	 * @model name="GND"
	 * @generated
	 * @ordered
	 */
	public static final int GND_VALUE = 1;

	/**
	 * The '<em><b>NOTCONNECTED</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #NOTCONNECTED
	 * @model name="NOTCONNECTED" literal="NOT CONNECTED"
	 * @generated
	 * @ordered
	 */
	public static final int NOTCONNECTED_VALUE = 2;

	/**
	 * The '<em><b>ADDRBUS</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ADDRBUS
	 * @model name="ADDRBUS" literal="ADDR BUS"
	 * @generated
	 * @ordered
	 */
	public static final int ADDRBUS_VALUE = 3;

	/**
	 * The '<em><b>DATABUS</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #DATABUS
	 * @model name="DATABUS" literal="DATA BUS"
	 * @generated
	 * @ordered
	 */
	public static final int DATABUS_VALUE = 4;

	/**
	 * The '<em><b>ADDRDATABUS</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #ADDRDATABUS
	 * @model name="ADDRDATABUS" literal="ADDR/DATA BUS"
	 * @generated
	 * @ordered
	 */
	public static final int ADDRDATABUS_VALUE = 5;

	/**
	 * The '<em><b>OTHER</b></em>' literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #OTHER
	 * @model name="OTHER"
	 * @generated
	 * @ordered
	 */
	public static final int OTHER_VALUE = 6;

	/**
	 * An array of all the '<em><b>Icon</b></em>' enumerators.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@NonNull
	private static final Icon[] VALUES_ARRAY = new Icon[] { VCC, GND, NOTCONNECTED, ADDRBUS, DATABUS, ADDRDATABUS, OTHER, };

	/**
	 * A public read-only list of all the '<em><b>Icon</b></em>' enumerators.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@NonNull
	public static final List<Icon> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>Icon</b></em>' literal with the specified literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param literal the literal.
	 * @return the matching enumerator or <code>null</code>.
	 * @generated
	 */
	public static Icon get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			Icon result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Icon</b></em>' literal with the specified name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param name the name.
	 * @return the matching enumerator or <code>null</code>.
	 * @generated
	 */
	public static Icon getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			Icon result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Icon</b></em>' literal with the specified integer value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the integer value.
	 * @return the matching enumerator or <code>null</code>.
	 * @generated
	 */
	public static Icon get(int value) {
		switch (value) {
			case VCC_VALUE:
				return VCC;
			case GND_VALUE:
				return GND;
			case NOTCONNECTED_VALUE:
				return NOTCONNECTED;
			case ADDRBUS_VALUE:
				return ADDRBUS;
			case DATABUS_VALUE:
				return DATABUS;
			case ADDRDATABUS_VALUE:
				return ADDRDATABUS;
			case OTHER_VALUE:
				return OTHER;
		}
		return null;
	}

	/**
	 * The integer value of the '<em><b>Icon</b></em>' enumerator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	private final int value;

	/**
	 * The name of the '<em><b>Icon</b></em>' enumerator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	private final String name;

	/**
	 * The literal value of the '<em><b>Icon</b></em>' enumerator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	private final String literal;

	/**
	 * Only this class can construct instances.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private Icon(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	/**
	 * Returns the integer value of the '<em><b>Icon</b></em>' enumerator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int getValue() {
	  return value;
	}

	/**
	 * Returns the name of the '<em><b>Icon</b></em>' enumerator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getName() {
	  return name;
	}

	/**
	 * Returns the literal value of the '<em><b>Icon</b></em>' enumerator.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getLiteral() {
	  return literal;
	}

	/**
	 * Returns the literal value of the enumerator, which is its string representation.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		return literal;
	}
	
} //Icon
