package com.lorridor.core.cpumodel.emf.propertymodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <p>
 * This is the model class for the type property <code>PeripheralsType</code>.
 * </p>
 * 
 * <p>
 * This is a Interface representation for an class property
 * <code>PeripheralsType</code>. The class property <code>PeripheralsType</code>
 * has
 * <p>
 * This Class holds the list of peripherals associated with the product
 * </p>
 */
public interface IPeripheralsType extends EObject {
	/**
	 * Returns the value of the '<em><b>Peripheral</b></em>' containment reference list.
	 * The list contents are of type {@link com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType}.
	 * <p>
	 * This stores the collection peripherals associated with the particular product
	 * </p>
	 * 
	 * @return the value of the '<em><b>Peripheral</b></em>' containment reference list.
	 * The list contents are of type {@link com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType}.
	 * This list holds the collection of peripherals of the associated product
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPeripheralsType_Peripheral()
	 * @model containment="true" required="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='peripheral'"
	 * @generated
	 */
	EList<IPeripheralType> getPeripheral();

} // IPeripheralsType
