package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.utils.Nullable;

import java.math.BigInteger;

/**
 * <p>
 * This is the model class for the type property
 * <code>NumeralProperty</code>.
 * </p>
 * 
 * <p>
 * This is a Interface representation for an 'class property
 * <code>NumeralProperty</code>'. The class has to extend the class property
 * <code>IModeledProperty</code>. The class has {@link IConfigValue}.
 * <p>
 * This class represents the expression node and the configuration for the
 * numeral properties
 * </p>
 */
public interface INumeralProperty extends IModeledProperty, IConfigValue {

	/**
	 * Returns the value of the '<em><b>Expression</b></em>' containment reference.
	 * <p>
	 * This attribute provides the user to give the value of the expression
	 * </p>
	 * 
	 * @return the value of the '<em>Expression</em>' containment reference.
	 * This stores the value of the property and the S_MARK code for the property value
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getNumeralProperty_Expression()
	 * @model containment="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='expression'"
	 * @generated
	 */
	IExpressionType getExpression();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getExpression
	 * <em>Expression</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Expression</em>' containment
	 *            reference
	 * @see #getExpression()
	 * @generated
	 */
	void setExpression(IExpressionType value);

	/**
	 * Returns the value of the '<em><b>Configuration</b></em>' containment reference.
	 * <p>
	 * This attribute provides the user to give the value of configured expression
	 * </p>
	 * 
	 * @return the value of the '<em>Configuration</em>' containment reference.
	 * This holds the list of the configurations process given for the property
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getNumeralProperty_Configuration()
	 * @model containment="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='configuration'"
	 * @generated
	 */
	INumeralConfiguration getConfiguration();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getConfiguration
	 * <em>Configuration</em>}' containment reference.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Configuration</em>' containment
	 *            reference
	 * @see #getConfiguration()
	 * @generated
	 */
	void setConfiguration(INumeralConfiguration value);

	/**
	 * Returns the value of the '<em><b>Default</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Default</em>' attribute isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * <p>
	 * This holds the default value of the property
	 * </p>
	 * 
	 * @return the value of the '<em>Default</em>' attribute. Non-Nullables present
	 * @see #isSetDefault()
	 * @see #unsetDefault()
	 * @see #setDefault(double)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getNumeralProperty_Default()
	 * @model unsettable="true" required="true"
	 *        extendedMetaData="kind='attribute' name='default'"
	 * @generated
	 */
	double getDefault();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getDefault
	 * <em>Default</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Default</em>' attribute
	 * @see #isSetDefault()
	 * @see #unsetDefault()
	 * @see #getDefault()
	 * @generated
	 */
	void setDefault(double value);

	/**
	 * Unsets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getDefault
	 * <em>Default</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @see #isSetDefault()
	 * @see #getDefault()
	 * @see #setDefault(double)
	 * @generated
	 */
	void unsetDefault();

	/**
	 * Returns whether the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getDefault
	 * <em>Default</em>}' attribute is set.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @return whether the value of the '<em>Default</em>' attribute is set
	 * @see #unsetDefault()
	 * @see #getDefault()
	 * @see #setDefault(double)
	 * @generated
	 */
	boolean isSetDefault();

	/**
	 * Returns the value of the '<em><b>Hi Limit</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Hi Limit</em>' attribute isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * <p>
	 * This stores the value of the hi range
	 * </p>
	 * 
	 * @return the value of the '<em>Hi Limit</em>' attribute
	 * @see #isSetHiLimit()
	 * @see #unsetHiLimit()
	 * @see #setHiLimit(double)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getNumeralProperty_HiLimit()
	 * @model unsettable="true"
	 *        extendedMetaData="kind='attribute' name='hiLimit'"
	 * @generated
	 */
	double getHiLimit();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getHiLimit
	 * <em>Hi Limit</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Hi Limit</em>' attribute
	 * @see #isSetHiLimit()
	 * @see #unsetHiLimit()
	 * @see #getHiLimit()
	 * @generated
	 */
	void setHiLimit(double value);

	/**
	 * Unsets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getHiLimit
	 * <em>Hi Limit</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @see #isSetHiLimit()
	 * @see #getHiLimit()
	 * @see #setHiLimit(double)
	 * @generated
	 */
	void unsetHiLimit();

	/**
	 * Returns whether the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getHiLimit
	 * <em>Hi Limit</em>}' attribute is set.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @return whether the value of the '<em>Hi Limit</em>' attribute is set
	 * @see #unsetHiLimit()
	 * @see #getHiLimit()
	 * @see #setHiLimit(double)
	 * @generated
	 */
	boolean isSetHiLimit();

	/**
	 * Returns the value of the '<em><b>Lo Limit</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Lo Limit</em>' attribute isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * <p>
	 * This stores the value of the lower range
	 * </p>
	 * 
	 * @return the value of the '<em>Lo Limit</em>' attribute
	 * @see #isSetLoLimit()
	 * @see #unsetLoLimit()
	 * @see #setLoLimit(double)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getNumeralProperty_LoLimit()
	 * @model unsettable="true"
	 *        extendedMetaData="kind='attribute' name='loLimit'"
	 * @generated
	 */
	double getLoLimit();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getLoLimit
	 * <em>Lo Limit</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Lo Limit</em>' attribute
	 * @see #isSetLoLimit()
	 * @see #unsetLoLimit()
	 * @see #getLoLimit()
	 * @generated
	 */
	void setLoLimit(double value);

	/**
	 * Unsets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getLoLimit
	 * <em>Lo Limit</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @see #isSetLoLimit()
	 * @see #getLoLimit()
	 * @see #setLoLimit(double)
	 * @generated
	 */
	void unsetLoLimit();

	/**
	 * Returns whether the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getLoLimit
	 * <em>Lo Limit</em>}' attribute is set.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @return whether the value of the '<em>Lo Limit</em>' attribute is set
	 * @see #unsetLoLimit()
	 * @see #getLoLimit()
	 * @see #setLoLimit(double)
	 * @generated
	 */
	boolean isSetLoLimit();

	/**
	 * Returns the value of the '<em><b>Type</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Type</em>' attribute isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * 
	 * @return the value of the '<em>Type</em>' attribute. Non-Nullables present
	 * @see #isSetType()
	 * @see #unsetType()
	 * @see #setType(NumeralPropertyType)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getNumeralProperty_Type()
	 * @model unsettable="true" required="true"
	 *        extendedMetaData="kind='attribute' name='type'"
	 * @generated
	 */
	NumeralPropertyType getType();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getType
	 * <em>Type</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Type</em>' attribute
	 * @see #isSetType()
	 * @see #unsetType()
	 * @see #getType()
	 * @generated
	 */
	void setType(NumeralPropertyType value);

	/**
	 * Unsets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getType
	 * <em>Type</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @see #isSetType()
	 * @see #getType()
	 * @see #setType(NumeralPropertyType)
	 * @generated
	 */
	void unsetType();

	/**
	 * Returns whether the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty#getType
	 * <em>Type</em>}' attribute is set.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @return whether the value of the '<em>Type</em>' attribute is set
	 * @see #unsetType()
	 * @see #getType()
	 * @see #setType(NumeralPropertyType)
	 * @generated
	 */
	boolean isSetType();

	/**
	 * Returns the value for property which respects auto reversed strategy.
	 * 
	 * @return the automatic User Property value for property, or null
	 *         if automatic strategy fails
	 */
	@Nullable
	BigInteger computeUserValueForAutomatic();

	/**
	 * Called after expression has been updated in order to create lookup maps
	 * for evaluate/reevaluate methods
	 */
	void update();

} // INumeralProperty
