package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * <p>
 * This is the model class for the type property
 * <code>EnumConfiguration</code>.
 * </p>
 * 
 * <p>
 * This is a Interface representation for an class property
 * <code>EnumConfiguration</code>. The class property
 * <code>EnumConfiguration</code> has
 * <p>
 * This Class represent Configuration Process for the Enumerated Properties
 * </p>
 */
public interface IEnumConfiguration extends EObject, IAssignConfiguration {

	/**
	 * Returns the value of the '<em><b>Group</b></em>' attribute list.
	 * 
	 * 
	 * @return the value of the '<em>ConstAssign</em>' containment reference
	 *         list. Based on this information , the property value is modified
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getEnumConfiguration_Group()
	 * @model featureKind="group" name="group:2"
	 * @generated
	 */
	FeatureMap getConstAssignMap();

	/**
	 * Returns the value of the '<em><b>ConstAssign</b></em>' containment
	 * reference list.
	 * 
	 * 
	 * @return the value of the '<em><b><em>ConstAssign</em></b></em>'
	 *         containment reference list. The list contents are of type
	 *         {@link com.lorridor.core.cpumodel.emf.registersequence.IConstAssign}.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getEnumConfiguration_ConstAssign()
	 * @model containment="true" transient="true" volatile="true"
	 *        derived="true"
	 *        extendedMetaData="kind='element' name='constAssign' group=
	 *        '#group:2'"
	 * @generated
	 */
	EList<IConstAssign> getConstAssign();

	/**
	 * Returns the value of the '<em><b>Group</b></em>' attribute list.
	 * 
	 * The list contents are of type
	 * {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}. <!--
	 * begin-model-doc --> The list of possibilities to select one of the value
	 * at the given index
	 * <p>
	 * If the meaning of the '<em>Group</em>' attribute list isn't clear, there
	 * really should be more of a description here...
	 * </p>
	 * <p>
	 * This attribute provides the user to select from the list of possibilities
	 * </p>
	 * <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Disallow</em>' containment reference list.
	 *         Allows flagging user selections as disallowed, if the state
	 *         of the property is set in the active list
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getEnumConfiguration_Group()
	 * @model featureKind="group" name="group:3"
	 * @generated
	 */
	FeatureMap getDisallowMap();

	/**
	 * Returns the value of the '<em><b>Disallow</b></em>' containment reference
	 * list.
	 * 
	 * 
	 * @return the value of the '<em>Disallow</em>' containment reference list.
	 *         Allows flagging user selections as disallowed, if the state
	 *         of the property is set in the active list
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getEnumConfiguration_Disallow()
	 * @model containment="true" transient="true" volatile="true"
	 *        derived="true"
	 *        extendedMetaData="kind='element' name='disallow' group=
	 *        '#group:3'"
	 * @generated
	 */
	EList<IDisallow> getDisallow();

} // IEnumConfiguration
