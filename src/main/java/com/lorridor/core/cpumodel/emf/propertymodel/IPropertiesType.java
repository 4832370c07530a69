package com.lorridor.core.cpumodel.emf.propertymodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * <p>
 * This is the model class for the type property <code>PropertiesType</code>.
 * </p>
 * 
 * <p>
 * This is a Interface representation for an class property
 * <code>PropertiesType</code>. The class property <code>PropertiesType</code>
 * has
 * <p>
 * This class contains the list of Enum and Numeral Properties
 * </p>
 */
public interface IPropertiesType extends EObject {

	/**
	 * Returns the value of the '<em><b>Group</b></em>' attribute list.
	 * <p>
	 * If the meaning of the '<em>Group</em>' attribute list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <p>
	 * This attribute provides the user to select from the list of possibilities
	 * </p>
	 * 
	 * @return the value of the '<em>Group</em>' attribute list holding the Enum
	 *         and Numeral property types
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPropertiesType_Group()
	 * @model featureKind="group" name="group:1"
	 * @generated
	 */
	FeatureMap getGroup();

	/**
	 * Returns the value of the '<em><b>Enum Property</b></em>' containment reference list.
	 * The list contents are of type {@link com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty}.
	 * <p>
	 * If the meaning of the '<em>Enum Property</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <p>
	 * This attribute provides the user to select from the list of possibilities
	 * </p>
	 * 
	 * @return the value of the '<em>Enum Property</em>' containment reference list.
	 * The list contents are of type {@link com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty}.
	 * This refers to the list of all the Enum property types
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPropertiesType_EnumProperty()
	 * @model containment="true" transient="true" volatile="true"
	 *        derived="true"
	 *        extendedMetaData="kind='element' name='enumProperty' group=
	 *        '#group:1'"
	 * @generated
	 */
	EList<IEnumProperty> getEnumProperty();

	/**
	 * Returns the value of the '<em><b>Numeral Property</b></em>' containment reference list.
	 * The list contents are of type {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty}.
	 * <p>
	 * If the meaning of the '<em>Numeral Property</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <p>
	 * This attribute provides the user to select from the list of possibilities
	 * </p>
	 * 
	 * @return the value of the '<em>Numeral Property</em>' containment reference list.
	 * The list contents are of type {@link com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty}.
	 *  This refers to the list of all the Numeral property types
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPropertiesType_NumeralProperty()
	 * @model containment="true" transient="true" volatile="true"
	 *        derived="true"
	 *        extendedMetaData="kind='element' name='numeralProperty' group=
	 *        '#group:1'"
	 * @generated
	 */
	EList<INumeralProperty> getNumeralProperty();

} // IPropertiesType
