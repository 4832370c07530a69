/*
 * Abstract EMF model object with two optional string attributes, caption and description, both
 * null until set. Each setter stores the value returned by StringPool.intern and, when listeners
 * are attached, sends a SET notification carrying the old and new value. The reflective eGet,
 * eSet, eUnset and eIsSet methods switch on the package feature IDs and route to the same
 * accessors, so typed and reflective access share one field and one notification path. Any other
 * feature ID is passed to the superclass. getSafeCaption falls back to getId when no caption is
 * set.
 */
package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.ICaptionAndDescriptionType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.utils.lang.StringPool;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Caption And Description Type</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.
 * CaptionAndDescriptionTypeImpl#getCaption <em>Caption</em>}</li>
 * <li>{@link com.lorridor.core.cpumodel.emf.propertymodel.impl.
 * CaptionAndDescriptionTypeImpl#getDescription
 * <em>Description</em>}</li>
 * </ul>
 * </p>
 */
public abstract class CaptionAndDescriptionTypeImpl extends EObjectImpl
        implements ICaptionAndDescriptionType {
    /**
     * The default value of the '{@link #getCaption() <em>Caption</em>}'
     * attribute. <!-- begin-user-doc --><!-- end-user-doc -->
     * 
     * @see #getCaption()
     * @ordered
     */
    protected static final String CAPTION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getCaption() <em>Caption</em>}'
     * attribute. <!-- begin-user-doc --><!-- end-user-doc -->
     * 
     * @see #getCaption()
     * @ordered
     */
    protected String caption = CAPTION_EDEFAULT;

    /**
     * The default value of the '{@link #getDescription() <em>Description</em>}'
     * attribute. <!-- begin-user-doc --><!-- end-user-doc -->
     * 
     * @see #getDescription()
     * @ordered
     */
    protected static final String DESCRIPTION_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDescription() <em>Description</em>}'
     * attribute. <!-- begin-user-doc --><!-- end-user-doc -->
     * 
     * @see #getDescription()
     * @ordered
     */
    protected String description = DESCRIPTION_EDEFAULT;

    /**
     * Protected, and the class is abstract, so instances exist only through concrete subclasses
     * that call this constructor.
     */
    protected CaptionAndDescriptionTypeImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        // The feature IDs used in the switches below belong to this EClass, and EMF reflection
        // resolves features through it.
        return IPropertyModelPackage.Literals.CAPTION_AND_DESCRIPTION_TYPE;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public void setCaption(String newCaption) {
        // The old value is read before the assignment so the notification can report it. The
        // stored value is whatever StringPool.intern returns, so the notification's new value
        // matches what getCaption later returns.
        String oldCaption = caption;
        caption = StringPool.intern(newCaption);
        // No old and new values are compared, so a notification is sent even when the caption is
        // set to the value it already holds.
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IPropertyModelPackage.CAPTION_AND_DESCRIPTION_TYPE__CAPTION,
                    oldCaption, caption));
        }
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String newDescription) {
        String oldDescription = description;
        // Works like setCaption: the old value is captured first, the interned result is stored,
        // and a notification is sent whenever one is required.
        description = StringPool.intern(newDescription);
        if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(
                    this,
                    Notification.SET,
                    IPropertyModelPackage.CAPTION_AND_DESCRIPTION_TYPE__DESCRIPTION,
                    oldDescription, description));
        }
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
        case IPropertyModelPackage.CAPTION_AND_DESCRIPTION_TYPE__CAPTION:
            return getCaption();
        case IPropertyModelPackage.CAPTION_AND_DESCRIPTION_TYPE__DESCRIPTION:
            return getDescription();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
        case IPropertyModelPackage.CAPTION_AND_DESCRIPTION_TYPE__CAPTION:
            // A newValue that is not a String fails here with ClassCastException before setCaption
            // runs.
            setCaption((String) newValue);
            return;
        case IPropertyModelPackage.CAPTION_AND_DESCRIPTION_TYPE__DESCRIPTION:
            setDescription((String) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
        case IPropertyModelPackage.CAPTION_AND_DESCRIPTION_TYPE__CAPTION:
            // Unsetting goes through the setter with the null default, so listeners get a SET
            // notification to null.
            setCaption(CAPTION_EDEFAULT);
            return;
        case IPropertyModelPackage.CAPTION_AND_DESCRIPTION_TYPE__DESCRIPTION:
            setDescription(DESCRIPTION_EDEFAULT);
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
        case IPropertyModelPackage.CAPTION_AND_DESCRIPTION_TYPE__CAPTION:
            // CAPTION_EDEFAULT is null, so only the first branch runs. The caption counts as set
            // whenever it is non-null, and an empty string counts as set.
            return CAPTION_EDEFAULT == null ? caption != null : !CAPTION_EDEFAULT
                    .equals(caption);
        case IPropertyModelPackage.CAPTION_AND_DESCRIPTION_TYPE__DESCRIPTION:
            return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT
                    .equals(description);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // A proxy is printed by the superclass, and its attributes are not read.
        if (eIsProxy()) {
            return super.toString();
        }

        // Only the caption is printed, after the runtime subclass's simple name; for example, a
        // subclass named Foo with no caption gives "Foo (caption: null)". The description is left
        // out.
        StringBuilder result = new StringBuilder(getClass().getSimpleName());
        result.append(" (caption: ");
        result.append(caption);
        result.append(')');
        return result.toString();
    }

    @Override
    public String getSafeCaption() {
        // The result can still be null if getId also returns null.
        String result = getCaption();
        if (result == null) {
            result = getId();
        }
        return result;
    }
} // CaptionAndDescriptionTypeImpl
