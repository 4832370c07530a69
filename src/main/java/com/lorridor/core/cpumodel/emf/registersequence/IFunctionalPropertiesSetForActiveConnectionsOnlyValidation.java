package com.lorridor.core.cpumodel.emf.registersequence;

import com.lorridor.utils.NonNull;

import org.eclipse.emf.ecore.EObject;

/**
 * Global check that functional properties are set only on active connections, with a conflict
 * level and reason for violations.
 */
public interface IFunctionalPropertiesSetForActiveConnectionsOnlyValidation extends EObject {
	/**
	 * Returns the value of the '<em><b>Conflict Level</b></em>' attribute.
	 * The literals are from the enumeration {@link ConflictLevel}.
	 * @return the value of the '<em>Conflict Level</em>' attribute.
	 * @see ConflictLevel
	 * @see #isSetConflictLevel()
	 * @see #unsetConflictLevel()
	 * @see #setConflictLevel(ConflictLevel)
	 */
	ConflictLevel getConflictLevel();

	/**
	 * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation#getConflictLevel <em>Conflict Level</em>}' attribute.
	 * @param value the new value of the '<em>Conflict Level</em>' attribute.
	 * @see ConflictLevel
	 * @see #isSetConflictLevel()
	 * @see #unsetConflictLevel()
	 * @see #getConflictLevel()
	 */
	void setConflictLevel(ConflictLevel value);

	/**
	 * Unsets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation#getConflictLevel <em>Conflict Level</em>}' attribute.
	 * @see #isSetConflictLevel()
	 * @see #getConflictLevel()
	 * @see #setConflictLevel(ConflictLevel)
	 */
	void unsetConflictLevel();

	/**
	 * Returns whether the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation#getConflictLevel <em>Conflict Level</em>}' attribute is set.
	 * @return whether the value of the '<em>Conflict Level</em>' attribute is set.
	 * @see #unsetConflictLevel()
	 * @see #getConflictLevel()
	 * @see #setConflictLevel(ConflictLevel)
	 */
	boolean isSetConflictLevel();

	/**
	 * Returns the value of the '<em><b>Conflict Reason</b></em>' attribute.
	 * @return the value of the '<em>Conflict Reason</em>' attribute.
	 * @see #isSetConflictReason()
	 * @see #unsetConflictReason()
	 * @see #setConflictReason(String)
	 */
	@NonNull
	String getConflictReason();

	/**
	 * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation#getConflictReason <em>Conflict Reason</em>}' attribute.
	 * @param value the new value of the '<em>Conflict Reason</em>' attribute.
	 * @see #isSetConflictReason()
	 * @see #unsetConflictReason()
	 * @see #getConflictReason()
	 */
	void setConflictReason(String value);

	/**
	 * Unsets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation#getConflictReason <em>Conflict Reason</em>}' attribute.
	 * @see #isSetConflictReason()
	 * @see #getConflictReason()
	 * @see #setConflictReason(String)
	 */
	void unsetConflictReason();

	/**
	 * Returns whether the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation#getConflictReason <em>Conflict Reason</em>}' attribute is set.
	 * @return whether the value of the '<em>Conflict Reason</em>' attribute is set.
	 * @see #unsetConflictReason()
	 * @see #getConflictReason()
	 * @see #setConflictReason(String)
	 */
	boolean isSetConflictReason();

	/**
	 * Returns the value of the '<em><b>Validate</b></em>' attribute.
	 * @return the value of the '<em>Validate</em>' attribute.
	 * @see #isSetValidate()
	 * @see #unsetValidate()
	 * @see #setValidate(boolean)
	 */
	boolean isValidate();

	/**
	 * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation#isValidate <em>Validate</em>}' attribute.
	 * @param value the new value of the '<em>Validate</em>' attribute.
	 * @see #isSetValidate()
	 * @see #unsetValidate()
	 * @see #isValidate()
	 */
	void setValidate(boolean value);

	/**
	 * Unsets the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation#isValidate <em>Validate</em>}' attribute.
	 * @see #isSetValidate()
	 * @see #isValidate()
	 * @see #setValidate(boolean)
	 */
	void unsetValidate();

	/**
	 * Returns whether the value of the '{@link com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation#isValidate <em>Validate</em>}' attribute is set.
	 * @return whether the value of the '<em>Validate</em>' attribute is set.
	 * @see #unsetValidate()
	 * @see #isValidate()
	 * @see #setValidate(boolean)
	 */
	boolean isSetValidate();

} // IFunctionalPropertiesSetForActiveConnectionsOnlyValidation
