package com.lorridor.core.cpumodel.emf.propertymodel;

import org.eclipse.emf.ecore.EObject;

/**
 * <p>
 * This is the model class for the type property <code>PeripheralType</code>.
 * </p>
 * 
 * <p>
 * This is a Interface representation for an class property
 * <code>PeripheralType</code>. The class property <code>PeripheralType</code>
 * has
 * <p>
 * This Class holds the peripheral Component information
 * </p>
 */
public interface IPeripheralType extends EObject {
	/**
	 * Returns the value of the '<em><b>Pex Init Component</b></em>' containment reference.
	 * <p>
	 * This part store the component information.
	 * </p>
	 * 
	 * @return the value of the '<em><b>Pex Init Component</b></em>' containment reference.
	 * This specifies the component information associated with the peripheral
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPeripheralType_PexInitComponent()
	 * @model containment="true" required="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='pexInitComponent'"
	 * @generated
	 */
	IPexInitComponentType getPexInitComponent();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType#getPexInitComponent
	 * <em>Pex Init Component</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Pex Init Component</em>' containment
	 *            reference
	 * @see #getPexInitComponent()
	 * @generated
	 */
	void setPexInitComponent(IPexInitComponentType value);

	/**
	 * Returns the value of the '<em><b>Description</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Description</em>' attribute isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * 
	 * @return the value of the '<em>Description</em>' attribute. Non-Nullable type
	 * This attribute is used to store the description configured
	 * @see #setDescription(String)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPeripheralType_Description()
	 * @model required="true"
	 *        extendedMetaData="kind='attribute' name='description'"
	 * @generated
	 */
	String getDescription();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType#getDescription
	 * <em>Description</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Description</em>' attribute
	 * @see #getDescription()
	 * @generated
	 */
	void setDescription(String value);

	/**
	 * Returns the value of the '<em><b>Id</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Id</em>' attribute isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * 
	 * @return the value of the '<em>Id</em>' attribute. Non-Nullable type
	 * This holds the id of the peripheral
	 * @see #setId(String)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPeripheralType_Id()
	 * @model required="true"
	 *        extendedMetaData="kind='attribute' name='id'"
	 * @generated
	 */
	String getId();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType#getId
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

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Name</em>' attribute isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * 
	 * @return the value of the '<em>Name</em>' attribute.
	 *         This attribute is used to store the name of the peripheral
	 * @see #setName(String)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPeripheralType_Name()
	 * @model extendedMetaData="kind='attribute' name='name'"
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType#getName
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

} // IPeripheralType
