package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.IExprAssign;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * <p>
 * This is the model class for the type property
 * <code>NumeralConfiguration</code>.
 * </p>
 * 
 * <p>
 * This is a Interface representation for an class property
 * <code>NumeralConfiguration</code>. The class property
 * <code>NumeralConfiguration</code> extends
 * <code>IAssignConfiguration</code>. The class has
 * <p>
 * This Class represent Configuration Process for the Numeral Properties
 * </p>
 */
public interface INumeralConfiguration extends EObject, IAssignConfiguration {

	/**
	 * Returns the value of the '<em><b>Group</b></em>' attribute list.
	 * <p>
	 * If the meaning of the '<em>Group</em>' attribute list isn't clear, there
	 * really should be more of a description here...
	 * </p>
	 * <p>
	 * This attribute provides the user to select from the list of possibilities
	 * </p>
	 * 
	 * @return the value of the '<em>ExprAssign</em>' containment reference list.
	 *         Based on this information , the property value is modified
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getNumeralConfiguration_Group()
	 * @model featureKind="group" name="group:2"
	 * @generated
	 */
	FeatureMap getExprAssignMap();

	/**
	 * Returns the value of the '<em><b>Expr Assign</b></em>' containment
	 * reference list. The list contents are of type
	 * {@link com.lorridor.core.cpumodel.emf.registersequence.IExprAssign}.
	 * 
	 * @return the value of the '<em><b><em>ExprAssign</em></b></em>'
	 *         containment reference list. The list contents are of type
	 *         {@link com.lorridor.core.cpumodel.emf.registersequence.IExprAssign}.
	 *         <!-- begin-model-doc -->
	 *         Based on this information , the property value is modified
	 *         <!-- end-model-doc -->
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getNumeralConfiguration_ExprAssign()
	 * @model containment="true" transient="true" volatile="true"
	 *        derived="true"
	 *        extendedMetaData="kind='element' name='exprAssign' group=
	 *        '#group:2'"
	 * @generated
	 */
	EList<IExprAssign> getExprAssign();

	/**
	 * Returns the value of the '<em><b>Group</b></em>' attribute list.
	 * 
	 * 
	 * @return the value of the '<em>Disallow</em>' containment reference list.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getNumeralConfiguration_Group()
	 * @model featureKind="group" name="group:3"
	 * @generated
	 */
	FeatureMap getDisallowMap();

	/**
	 * Returns the value of the '<em><b>Disallow</b></em>' containment reference
	 * list.
	 * 
	 * @return the value of the '<em>Disallow</em>' containment reference list.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getNumeralConfiguration_Disallow()
	 * @model containment="true" transient="true" volatile="true"
	 *        derived="true"
	 *        extendedMetaData="kind='element' name='disallow' group=
	 *        '#group:3'"
	 * @generated
	 */
	EList<IDisallow> getDisallow();

} // INumeralConfiguration
