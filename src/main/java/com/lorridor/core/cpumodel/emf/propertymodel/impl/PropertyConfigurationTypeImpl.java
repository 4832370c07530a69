package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IPartInformationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralsType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertiesType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.utils.Nullable;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Property Configuration Type</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyConfigurationTypeImpl#getPartInformation <em>Part Information</em>}
 * </li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyConfigurationTypeImpl#getPeripherals <em>Peripherals</em>}
 * </li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyConfigurationTypeImpl#getProperties <em>Properties</em>}
 * </li>
 * </ul>
 * 
 */
public class PropertyConfigurationTypeImpl extends EObjectImpl implements
		IPropertyConfigurationType {

	private RegisterConfigurations globalRegConfigurations;
	@Nullable private String xmlModelFileName; //if xmlModel has been loaded, this is its filename
	
	/**
	 * The cached value of the '
	 * {@link #getPartInformation() <em>Part Information</em>}' containment
	 * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getPartInformation()
	 * @generated
	 * @ordered
	 */
	protected IPartInformationType partInformation;

	/**
	 * The cached value of the '{@link #getPeripherals() <em>Peripherals</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPeripherals()
	 * @generated
	 * @ordered
	 */
	protected IPeripheralsType peripherals;

	/**
	 * The cached value of the '{@link #getProperties() <em>Properties</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProperties()
	 * @generated
	 * @ordered
	 */
	protected IPropertiesType properties;

	/**
	 * The cached value of the '{@link #getConstraints() <em>Constraints</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getConstraints()
	 * @generated
	 * @ordered
	 */
	protected IConstraintsType constraints;

	/**
	 * This may be <code>null</code> prior to complete initialization of the property model. 
	 */
	@Nullable
	private IPeripheralsModel peripheralsModel;
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected PropertyConfigurationTypeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return IPropertyModelPackage.Literals.PROPERTY_CONFIGURATION_TYPE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IPartInformationType getPartInformation() {
		return partInformation;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetPartInformation(
			IPartInformationType newPartInformation, NotificationChain msgs) {
		IPartInformationType oldPartInformation = partInformation;
		partInformation = newPartInformation;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION,
					oldPartInformation, newPartInformation);
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setPartInformation(IPartInformationType newPartInformation) {
		if (newPartInformation != partInformation) {
			NotificationChain msgs = null;
			if (partInformation != null)
				msgs = ((InternalEObject) partInformation).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION,
						null, msgs);
			if (newPartInformation != null)
				msgs = ((InternalEObject) newPartInformation).eInverseAdd(
						this, EOPPOSITE_FEATURE_BASE
								- IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION,
						null, msgs);
			msgs = basicSetPartInformation(newPartInformation, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.SET,
					IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION,
					newPartInformation, newPartInformation));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IPeripheralsType getPeripherals() {
		return peripherals;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetPeripherals(IPeripheralsType newPeripherals, NotificationChain msgs) {
		IPeripheralsType oldPeripherals = peripherals;
		peripherals = newPeripherals;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PERIPHERALS, oldPeripherals, newPeripherals);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setPeripherals(IPeripheralsType newPeripherals) {
		if (newPeripherals != peripherals) {
			NotificationChain msgs = null;
			if (peripherals != null)
				msgs = ((InternalEObject)peripherals).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PERIPHERALS, null, msgs);
			if (newPeripherals != null)
				msgs = ((InternalEObject)newPeripherals).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PERIPHERALS, null, msgs);
			msgs = basicSetPeripherals(newPeripherals, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PERIPHERALS, newPeripherals, newPeripherals));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IPropertiesType getProperties() {
		return properties;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetProperties(IPropertiesType newProperties, NotificationChain msgs) {
		IPropertiesType oldProperties = properties;
		properties = newProperties;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PROPERTIES, oldProperties, newProperties);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setProperties(IPropertiesType newProperties) {
		if (newProperties != properties) {
			NotificationChain msgs = null;
			if (properties != null)
				msgs = ((InternalEObject)properties).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PROPERTIES, null, msgs);
			if (newProperties != null)
				msgs = ((InternalEObject)newProperties).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PROPERTIES, null, msgs);
			msgs = basicSetProperties(newProperties, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PROPERTIES, newProperties, newProperties));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public IConstraintsType getConstraints() {
		return constraints;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetConstraints(IConstraintsType newConstraints, NotificationChain msgs) {
		IConstraintsType oldConstraints = constraints;
		constraints = newConstraints;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS, oldConstraints, newConstraints);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setConstraints(IConstraintsType newConstraints) {
		if (newConstraints != constraints) {
			NotificationChain msgs = null;
			if (constraints != null)
				msgs = ((InternalEObject)constraints).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS, null, msgs);
			if (newConstraints != null)
				msgs = ((InternalEObject)newConstraints).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS, null, msgs);
			msgs = basicSetConstraints(newConstraints, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS, newConstraints, newConstraints));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION:
				return basicSetPartInformation(null, msgs);
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PERIPHERALS:
				return basicSetPeripherals(null, msgs);
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PROPERTIES:
				return basicSetProperties(null, msgs);
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS:
				return basicSetConstraints(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION:
				return getPartInformation();
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PERIPHERALS:
				return getPeripherals();
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PROPERTIES:
				return getProperties();
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS:
				return getConstraints();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION:
				setPartInformation((IPartInformationType) newValue);
				return;
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PERIPHERALS:
				setPeripherals((IPeripheralsType)newValue);
				return;
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PROPERTIES:
				setProperties((IPropertiesType)newValue);
				return;
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS:
				setConstraints((IConstraintsType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION:
				setPartInformation((IPartInformationType) null);
				return;
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PERIPHERALS:
				setPeripherals((IPeripheralsType)null);
				return;
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PROPERTIES:
				setProperties((IPropertiesType)null);
				return;
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS:
				setConstraints((IConstraintsType)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION:
				return partInformation != null;
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PERIPHERALS:
				return peripherals != null;
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__PROPERTIES:
				return properties != null;
			case IPropertyModelPackage.PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS:
				return constraints != null;
		}
		return super.eIsSet(featureID);
	}

	public void setRegisterConfigurations(
			RegisterConfigurations regConf) {
		this.globalRegConfigurations = regConf;
	}

	public RegisterConfigurations getRegisterConfigurations() {
		return globalRegConfigurations;
	}

	public void setPeripheralsModel(IPeripheralsModel prphsModel) {
		peripheralsModel = prphsModel;
	}

	public IPeripheralsModel getPeripheralsModel() {
		return peripheralsModel;
	}
	
	public void setFileName(String fileName) {
		this.xmlModelFileName = fileName;
	}

	public String getFileName() {
		return xmlModelFileName;
	}

	
	public int getModelType() {
		// model type code of the property model
		return IPeripheralsModel.MODEL_TYPE_PROPERTY;
	}

} //PropertyConfigurationTypeImpl
