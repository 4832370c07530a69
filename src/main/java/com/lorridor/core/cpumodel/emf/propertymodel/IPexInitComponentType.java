package com.lorridor.core.cpumodel.emf.propertymodel;

import org.eclipse.emf.ecore.EObject;

/**
 * <p>
 * This is the model class for the type property <code>PexInitComponentType</code>.
 * </p>
 * 
 * <p>
 * This is a Interface representation for an class property
 * <code>PexInitComponentType</code>. The class property <code>PexInitComponentType</code>
 * has
 * <p>
 * This Class holds the peripheral Component information
 * </p>
 */
public interface IPexInitComponentType extends EObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * 
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPexInitComponentType_Name()
	 * @model extendedMetaData="kind='attribute' name='name'"
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPexInitComponentType#getName
	 * <em>Name</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Name</em>' attribute
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

} // IPexInitComponentType
