package com.lorridor.core.cpumodel.emf.propertymodel;

import org.eclipse.emf.ecore.EObject;

/**
 * <p>
 * This is the model class for the type property <code>PartNumberType</code>.
 * </p>
 * 
 * <p>
 * This is a Interface representation for an class property
 * <code>PartNumberType</code>. The class property <code>PartNumberType</code>
 * has
 * <p>
 * This Class holds the part number that used to identify the associated product id
 * </p>
 */
public interface IPartNumberType extends EObject {

	/**
	 * Returns the value of the '<em><b>Family</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Family</em>' attribute isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * 
	 * @return the value of the '<em>Family</em>' attribute. Non-Nullable
	 * This attribute provides the user of the product family
	 * @see #setFamily(String)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPartNumberType_Family()
	 * @model required="true"
	 *        extendedMetaData="kind='attribute' name='family'"
	 * @generated
	 */
	String getFamily();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPartNumberType#getFamily
	 * <em>Family</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Family</em>' attribute
	 * @see #getFamily()
	 * @generated
	 */
	void setFamily(String value);

	/**
	 * Returns the value of the '<em><b>Id</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Id</em>' attribute isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * 
	 * @return the value of the '<em>Id</em>' attribute. Non-Nullable type
	 * This attribute provides the user of the product id
	 * @see #setId(String)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPartNumberType_Id()
	 * @model required="true"
	 *        extendedMetaData="kind='attribute' name='id'"
	 * @generated
	 */
	String getId();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPartNumberType#getId
	 * <em>Id</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Id</em>' attribute
	 * @see #getId()
	 * @generated
	 */
	void setId(String value);

} // IPartNumberType
