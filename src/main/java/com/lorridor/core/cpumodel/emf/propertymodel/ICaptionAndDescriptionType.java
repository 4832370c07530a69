package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import org.eclipse.emf.ecore.EObject;

/**
 * <p>
 * This is the model class for the type property
 * <code>CaptionAndDescriptionType</code>.
 * </p>
 *
 * <p>
 * This is a Interface representation for an abstract class property
 * <code>CaptionAndDescriptionType</code>. The class
 * property <code>CaptionAndDescriptionType</code> is an abstract. The class has
 * <p>
 * This class is a base interface for all CPU properties,states,enum items etc.
 * </p>
 */
public interface ICaptionAndDescriptionType extends EObject {

	/**
	 * Returns the value of the '<em><b>Caption</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Caption</em>' attribute isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * 
	 * @return the value of the '<em>Caption</em>' attribute. Nullable
	 *         attribute.
	 * @see #setCaption(String)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getCaptionAndDescriptionType_Caption()
	 * @model required="true"
	 *        extendedMetaData="kind='attribute' name='caption'"
	 * @generated
	 */
	@Nullable
	String getCaption();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.ICaptionAndDescriptionType#getCaption
	 * <em>Caption</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Caption</em>' attribute
	 * @see #getCaption()
	 * @generated
	 */
	void setCaption(String value);

	/**
	 * Returns the value of the '<em><b>Description</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Description</em>' attribute isn't clear, there
	 * really should be more of a description here...
	 * </p>
	 * 
	 * @return the value of the '<em>Description</em>' attribute. Nullable
	 *         attribute.
	 * @see #setDescription(String)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getCaptionAndDescriptionType_Description()
	 * @model extendedMetaData=
	 *        "kind='attribute' name='description'"
	 * @generated
	 */
	@Nullable
	String getDescription();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.ICaptionAndDescriptionType#getDescription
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
	 * @return the value of the '<em>Id</em>' attribute. Non-Nullable attribute.
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getCaptionAndDescriptionType_Id()
	 * @model id="true" required="true"
	 *        extendedMetaData="kind='attribute' name='id'"
	 * @generated
	 */
	@NonNull
	String getId();

	/**
	 * Return the caption of this CaptionAndDescriptionType for presentation
	 * purposes. This method is safe and never return null.
	 * 
	 * @return The safe caption
	 */
	@NonNull
	public String getSafeCaption();

} // ICaptionAndDescriptionType
