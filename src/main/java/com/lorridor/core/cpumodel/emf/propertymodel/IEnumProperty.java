package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * <p>
 * This is the model class for the type property <code>EnumProperty</code>.
 * </p>
 * 
 * <p>
 * This is a Interface representation for an abstract class property
 * <code>EnumProperty</code>. The class property <code>EnumProperty</code> is a
 * abstract, which extends the class property
 * <code>ModeledProperty</code>. The class has
 * <p>
 * This class extends from IModeledProperty
 * </p>
 */
public interface IEnumProperty extends IModeledProperty {

	/**
	 * Returns the value of the '<em><b>Group</b></em>' attribute list. The
	 * list contents are of type {@link org.eclipse.emf.ecore.util.FeatureMap.Entry}.
	 * <p>
	 * If the meaning of the '<em>Group</em>' attribute list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <p>
	 * This attribute provides the user to select from the list of possibilities
	 * </p>
	 * 
	 * @return the value of the '<em>Group</em>' attribute list holding the states
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getEnumProperty_Group()
	 * @model featureKind="group" name="group:1"
	 * @generated
	 */
	FeatureMap getGroup();

	/**
	 * Returns the value of the '<em><b>State</b></em>' containment reference list.
	 * <p>
	 * If the meaning of the '<em>State</em>' containment reference list isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <p>
	 * This attribute provides the user to select from the list of possibilities
	 * </p>
	 * 
	 * @return the value of the '<em>State</em>' containment reference list.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getEnumProperty_State()
	 * @model containment="true" transient="true" volatile="true" derived="true"
	 *        extendedMetaData="kind='element' name='state' group='#group:1'"
	 * @generated
	 */
	EList<IStateType> getState();

	/**
	 * Returns the value of the '<em><b>Default</b></em>' attribute.
	 * <p>
	 * The default value literal of the '<em>Default</em>' attribute is
	 * <code>""</code>.
	 * <p>
	 * This holds the default value of the property
	 * </p>
	 * 
	 * @return the value of the '<em>Default</em>' attribute. Non-Nullables
	 *         present
	 * @see #setDefault(String)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getEnumProperty_Default()
	 * @model default="" required="true"
	 *        extendedMetaData="kind='attribute' name='default'"
	 * @generated
	 */
	String getDefault();

	/**
	 * Sets the value of the' {@link com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty#getDefault
	 * <em>Default</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Default</em>' attribute
	 * @see #getDefault()
	 * @generated
	 */
	void setDefault(String value);

	/**
	 * This fetches the State object for the reference id specified
	 * 
	 * @param id
	 *            of the State to be fetched
	 * @return hold the reference identifier for the object if present
	 */
	@Nullable
	IStateType getStateId(String id);

	/**
	 * This method returns the State instances that hold the active List. The
	 * instances are sorted and the State that hold the default value comes
	 * first.
	 * <p>
	 * To support the way active list is working this method ensures that the
	 * State
	 * that hold the default value always comes in the first place.
	 * 
	 * @return The List with the active States
	 */
	List<IStateType> getActivedStatesDefaultFirst();

	/**
	 * Checks the given state of this property.
	 * 
	 * @param value
	 *            the state to be checked
	 */
	void check(@NonNull IStateType value);

}
