package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType;
import com.lorridor.core.cpumodel.peripheralsmodel.IGlobalContextProvider;

import org.eclipse.emf.ecore.EObject;

/**
 * <p>
 * This is the model class for the type property
 * <code>PropertyConfigurationType</code>.
 * </p>
 * 
 * 
 * <p>
 * This is a Interface representation for an class property
 * <code>PropertyConfigurationType</code>. The class property
 * <code>PropertyConfigurationType</code> has a list of child containment
 * properties.
 * </p>
 * 
 * This Class represent the entire design xml layout
 * 
 */
public interface IPropertyConfigurationType extends EObject, IGlobalContextProvider {
	/**
	 * Returns the value of the '<em><b>Part Information</b></em>' containment reference.
	 * <p>
	 * If the meaning of the '<em>Part Information</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <p>
	 * <code>PartInformationType</code> holds the product id and family id of the CPU
	 * </p>
	 * 
	 * @return the value of the '<em>Part Information</em>' containment reference.
	 * Holds the PartNumberType object that stores the id
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPropertyConfigurationType_PartInformation()
	 * @model containment="true" required="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='partInformation'"
	 * @generated
	 */
	IPartInformationType getPartInformation();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType#getPartInformation
	 * <em>Part Information</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Part Information</em>' containment
	 *            reference
	 * @see #getPartInformation()
	 * @generated
	 */
	void setPartInformation(IPartInformationType value);

	/**
	 * Returns the value of the '<em><b>Peripherals</b></em>' containment reference.
	 * <p>
	 * If the meaning of the '<em>Peripherals</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <p>
	 * This information is used to populate the list of peripherals to the core.
	 * </p>
	 * 
	 * @return the value of the '<em>Peripherals</em>' containment reference.
	 * Hold the list of supporting peripherals available to the product
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPropertyConfigurationType_Peripherals()
	 * @model containment="true" required="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='peripherals'"
	 * @generated
	 */
	IPeripheralsType getPeripherals();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType#getPeripherals
	 * <em>Peripherals</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Peripherals</em>' containment
	 *            reference
	 * @see #getPeripherals()
	 * @generated
	 */
	void setPeripherals(IPeripheralsType value);

	/**
	 * Returns the value of the '<em><b>Properties</b></em>' containment reference.
	 * <p>
	 * If the meaning of the '<em>Properties</em>' containment reference isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <p>
	 * This information is used to populate the list of properties
	 * There are two tags that are used to hold the list of properties of two kinds
	 * They are enumerated and numeral properties
	 * </p>
	 * 
	 * @return the value of the '<em>Properties</em>' containment reference.
	 * Hold the list of properties of the product
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPropertyConfigurationType_Properties()
	 * @model containment="true" required="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='properties'"
	 * @generated
	 */
	IPropertiesType getProperties();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType#getProperties
	 * <em>Properties</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Properties</em>' containment
	 *            reference
	 * @see #getProperties()
	 * @generated
	 */
	void setProperties(IPropertiesType value);

	/**
	 * Returns the value of the '<em><b>Constraints</b></em>' containment reference.
	 * <p>
	 * The value set in the reference value is sent to the properties and the constraints are processed
	 * </p>
	 * 
	 * @return the value of the '<em>Constraints</em>' containment reference.
	 * Holds the list of the constraints objects of the product
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPropertyConfigurationType_Constraints()
	 * @model containment="true" required="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='constraints'"
	 * @generated
	 */
	IConstraintsType getConstraints();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType#getConstraints
	 * <em>Constraints</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Constraints</em>' containment
	 *            reference
	 * @see #getConstraints()
	 * @generated
	 */
	void setConstraints(IConstraintsType value);

} // IPropertyConfigurationType
