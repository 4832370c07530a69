package com.lorridor.core.cpumodel.emf.propertymodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <p>
 * This is the model class for the type property <code>PartInformationType</code>.
 * </p>
 * 
 * <p>
 * This is a Interface representation for an class property
 * <code>PartInformationType</code>. The class property <code>PartInformationType</code>
 * has
 * <p>
 * This Class holds the Part number Information associated with the Document
 * </p>
 */
public interface IPartInformationType extends EObject {
	/**
	 * Returns the value of the '<em><b>Part Number</b></em>' containment reference list.
	 * The list contents are of type {@link com.lorridor.core.cpumodel.emf.propertymodel.IPartNumberType}.
	 * <p>
	 * This stores the value of the product id and a family id
	 * </p>
	 * 
	 * @return the value of the '<em><b>Part Number</b></em>' containment reference list.
	 * The list contents are of type {@link com.lorridor.core.cpumodel.emf.propertymodel.IPartNumberType}. Just stores the part id and family id
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getPartInformationType_PartNumber()
	 * @model containment="true" required="true"
	 *        extendedMetaData=
	 *        "kind='element' namespace='##targetNamespace' name='partNumber'"
	 * @generated
	 */
	EList<IPartNumberType> getPartNumber();

} // IPartInformationType
