package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesDeclarationsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPartInformationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPowerGroupsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRoutingAliasesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRelatedFunctionalPropertiesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRoutesType;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConstraintsType;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelQuery;
import com.lorridor.utils.Nullable;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * EMF object for a signal configuration: thirteen containment features with IDs 0..12, plus
 * several plain fields that sit outside the EMF feature machinery.
 */
public class SignalConfigurationTypeImpl extends EObjectImpl implements ISignalConfigurationType {

	/**
	 * Plain field, not an EMF feature: setting it sends no notification, and eGet, eSet and eIsSet
	 * never see it.
	 */
	private RegisterConfigurations globalRegConfigurations;

	protected IPartInformationType partInformation;

	protected IPeripheralTypesType peripheralTypes;

	protected IPeripheralsType peripherals;

	protected IRoutingAliasesType routingAliases;

	protected IPackageFunctionsType packageFunctions;
	protected INonPeripheralPinFunctionsType nonPeripheralPinFunctions;
	protected IFunctionalPropertiesDeclarationsType functionalPropertiesDeclarations;
	protected IConfigurationSequenceType configurationSequence;
	protected IPowerGroupsType powerGroups;
	protected IPinsType pins;

	protected ISignalRoutesType signalRoutes;
	protected ISignalRelatedFunctionalPropertiesType signalRelatedFunctionalProperties;
	protected IGlobalConstraintsType globalConstraints;
	/**
	 * Like globalRegConfigurations, this and the fields below are outside the feature switches, so
	 * a reflective copy or serialisation of the model will not carry them.
	 */
	private PinsModelQuery pinsModelRef;
	@Nullable
	private IPeripheralsModel peripheralsModel;

	@Nullable
	private String xmlModelFileName;

	protected SignalConfigurationTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.SIGNAL_CONFIGURATION_TYPE;
	}

	@Override
	public IPartInformationType getPartInformation() {
		return partInformation;
	}

	/**
	 * Assigns the field without touching the child's container link; callers must handle the
	 * inverse side themselves. The SET notification (feature 0) is added to msgs, or becomes the
	 * chain when msgs is null, so the caller decides when it is dispatched.
	 */
	public NotificationChain basicSetPartInformation(IPartInformationType newPartInformation, NotificationChain msgs) {
		IPartInformationType oldPartInformation = partInformation;
		partInformation = newPartInformation;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 0, oldPartInformation, newPartInformation);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setPartInformation(IPartInformationType newPartInformation) {
		// Identity comparison, not equals(): an equal but distinct object still counts as a change
		// and moves containment.
		if (newPartInformation != partInformation) {
			NotificationChain msgs = null;
			// The inverse ID is -1 minus the feature ID (feature 0 gives -1), the EMF convention
			// for a container reference with no declared opposite. It must match the case in
			// eInverseRemove or the old child will not be detached properly.
			if (partInformation != null)
				msgs = ((InternalEObject) partInformation).eInverseRemove(this, -1, null, msgs);
			// Attaching the new child to this container also removes it from any previous
			// container, which may queue further notifications on msgs.
			if (newPartInformation != null)
				msgs = ((InternalEObject) newPartInformation).eInverseAdd(this, -1, null, msgs);
			// Order matters: detach the old child, attach the new one, then set the field, so
			// listeners reached through dispatch() see a consistent tree.
			msgs = basicSetPartInformation(newPartInformation, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, newPartInformation, newPartInformation));
	}

	@Override
	public IPeripheralTypesType getPeripheralTypes() {
		return peripheralTypes;
	}

	/**
	 * Same pattern as basicSetPartInformation, with feature 1.
	 */
	public NotificationChain basicSetPeripheralTypes(IPeripheralTypesType newPeripheralTypes, NotificationChain msgs) {
		IPeripheralTypesType oldPeripheralTypes = peripheralTypes;
		peripheralTypes = newPeripheralTypes;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldPeripheralTypes, newPeripheralTypes);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setPeripheralTypes(IPeripheralTypesType newPeripheralTypes) {
		// Feature 1 maps to inverse ID -2 below; keep these two numbers in step if features are
		// reordered.
		if (newPeripheralTypes != peripheralTypes) {
			NotificationChain msgs = null;
			if (peripheralTypes != null)
				msgs = ((InternalEObject) peripheralTypes).eInverseRemove(this, -2, null, msgs);
			if (newPeripheralTypes != null)
				msgs = ((InternalEObject) newPeripheralTypes).eInverseAdd(this, -2, null, msgs);
			msgs = basicSetPeripheralTypes(newPeripheralTypes, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, newPeripheralTypes, newPeripheralTypes));
	}

	@Override
	public IPeripheralsType getPeripherals() {
		return peripherals;
	}

	/**
	 * Feature 2; the setter uses inverse ID -3.
	 */
	public NotificationChain basicSetPeripherals(IPeripheralsType newPeripherals, NotificationChain msgs) {
		IPeripheralsType oldPeripherals = peripherals;
		peripherals = newPeripherals;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldPeripherals, newPeripherals);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setPeripherals(IPeripheralsType newPeripherals) {
		if (newPeripherals != peripherals) {
			NotificationChain msgs = null;
			if (peripherals != null)
				msgs = ((InternalEObject) peripherals).eInverseRemove(this, -3, null, msgs);
			if (newPeripherals != null)
				msgs = ((InternalEObject) newPeripherals).eInverseAdd(this, -3, null, msgs);
			msgs = basicSetPeripherals(newPeripherals, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newPeripherals, newPeripherals));
	}

	@Override
	public IRoutingAliasesType getRoutingAliases() {
		return routingAliases;
	}

	/**
	 * Feature 3; the setter uses inverse ID -4.
	 */
	public NotificationChain basicSetRoutingAliases(IRoutingAliasesType newRoutingAliases, NotificationChain msgs) {
		IRoutingAliasesType oldRoutingAliases = routingAliases;
		routingAliases = newRoutingAliases;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldRoutingAliases, newRoutingAliases);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setRoutingAliases(IRoutingAliasesType newRoutingAliases) {
		if (newRoutingAliases != routingAliases) {
			NotificationChain msgs = null;
			if (routingAliases != null)
				msgs = ((InternalEObject) routingAliases).eInverseRemove(this, -4, null, msgs);
			if (newRoutingAliases != null)
				msgs = ((InternalEObject) newRoutingAliases).eInverseAdd(this, -4, null, msgs);
			msgs = basicSetRoutingAliases(newRoutingAliases, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newRoutingAliases, newRoutingAliases));
	}

	@Override
	public IPackageFunctionsType getPackageFunctions() {
		return packageFunctions;
	}

	/**
	 * Feature 4; the setter uses inverse ID -5.
	 */
	public NotificationChain basicSetPackageFunctions(IPackageFunctionsType newPackageFunctions, NotificationChain msgs) {
		IPackageFunctionsType oldPackageFunctions = packageFunctions;
		packageFunctions = newPackageFunctions;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldPackageFunctions, newPackageFunctions);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setPackageFunctions(IPackageFunctionsType newPackageFunctions) {
		if (newPackageFunctions != packageFunctions) {
			NotificationChain msgs = null;
			if (packageFunctions != null)
				msgs = ((InternalEObject) packageFunctions).eInverseRemove(this, -5, null, msgs);
			if (newPackageFunctions != null)
				msgs = ((InternalEObject) newPackageFunctions).eInverseAdd(this, -5, null, msgs);
			msgs = basicSetPackageFunctions(newPackageFunctions, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newPackageFunctions, newPackageFunctions));
	}

	@Override
	public INonPeripheralPinFunctionsType getNonPeripheralPinFunctions() {
		return nonPeripheralPinFunctions;
	}

	/**
	 * Feature 5; the setter uses inverse ID -6.
	 */
	public NotificationChain basicSetNonPeripheralPinFunctions(INonPeripheralPinFunctionsType newNonPeripheralPinFunctions, NotificationChain msgs) {
		INonPeripheralPinFunctionsType oldNonPeripheralPinFunctions = nonPeripheralPinFunctions;
		nonPeripheralPinFunctions = newNonPeripheralPinFunctions;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 5, oldNonPeripheralPinFunctions, newNonPeripheralPinFunctions);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setNonPeripheralPinFunctions(INonPeripheralPinFunctionsType newNonPeripheralPinFunctions) {
		if (newNonPeripheralPinFunctions != nonPeripheralPinFunctions) {
			NotificationChain msgs = null;
			if (nonPeripheralPinFunctions != null)
				msgs = ((InternalEObject) nonPeripheralPinFunctions).eInverseRemove(this, -6, null, msgs);
			if (newNonPeripheralPinFunctions != null)
				msgs = ((InternalEObject) newNonPeripheralPinFunctions).eInverseAdd(this, -6, null, msgs);
			msgs = basicSetNonPeripheralPinFunctions(newNonPeripheralPinFunctions, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newNonPeripheralPinFunctions, newNonPeripheralPinFunctions));
	}

	@Override
	public IFunctionalPropertiesDeclarationsType getFunctionalPropertiesDeclarations() {
		return functionalPropertiesDeclarations;
	}

	/**
	 * Feature 6; the setter uses inverse ID -7.
	 */
	public NotificationChain basicSetFunctionalPropertiesDeclarations(IFunctionalPropertiesDeclarationsType newFunctionalPropertiesDeclarations, NotificationChain msgs) {
		IFunctionalPropertiesDeclarationsType oldFunctionalPropertiesDeclarations = functionalPropertiesDeclarations;
		functionalPropertiesDeclarations = newFunctionalPropertiesDeclarations;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 6, oldFunctionalPropertiesDeclarations, newFunctionalPropertiesDeclarations);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setFunctionalPropertiesDeclarations(IFunctionalPropertiesDeclarationsType newFunctionalPropertiesDeclarations) {
		if (newFunctionalPropertiesDeclarations != functionalPropertiesDeclarations) {
			NotificationChain msgs = null;
			if (functionalPropertiesDeclarations != null)
				msgs = ((InternalEObject) functionalPropertiesDeclarations).eInverseRemove(this, -7, null, msgs);
			if (newFunctionalPropertiesDeclarations != null)
				msgs = ((InternalEObject) newFunctionalPropertiesDeclarations).eInverseAdd(this, -7, null, msgs);
			msgs = basicSetFunctionalPropertiesDeclarations(newFunctionalPropertiesDeclarations, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, newFunctionalPropertiesDeclarations, newFunctionalPropertiesDeclarations));
	}

	@Override
	public IConfigurationSequenceType getConfigurationSequence() {
		return configurationSequence;
	}

	/**
	 * Feature 7; the setter uses inverse ID -8.
	 */
	public NotificationChain basicSetConfigurationSequence(IConfigurationSequenceType newConfigurationSequence, NotificationChain msgs) {
		IConfigurationSequenceType oldConfigurationSequence = configurationSequence;
		configurationSequence = newConfigurationSequence;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 7, oldConfigurationSequence, newConfigurationSequence);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setConfigurationSequence(IConfigurationSequenceType newConfigurationSequence) {
		if (newConfigurationSequence != configurationSequence) {
			NotificationChain msgs = null;
			if (configurationSequence != null)
				msgs = ((InternalEObject) configurationSequence).eInverseRemove(this, -8, null, msgs);
			if (newConfigurationSequence != null)
				msgs = ((InternalEObject) newConfigurationSequence).eInverseAdd(this, -8, null, msgs);
			msgs = basicSetConfigurationSequence(newConfigurationSequence, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, newConfigurationSequence, newConfigurationSequence));
	}

	@Override
	public IPowerGroupsType getPowerGroups() {
		return powerGroups;
	}

	/**
	 * Feature 8; the setter uses inverse ID -9.
	 */
	public NotificationChain basicSetPowerGroups(IPowerGroupsType newPowerGroups, NotificationChain msgs) {
		IPowerGroupsType oldPowerGroups = powerGroups;
		powerGroups = newPowerGroups;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 8, oldPowerGroups, newPowerGroups);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setPowerGroups(IPowerGroupsType newPowerGroups) {
		if (newPowerGroups != powerGroups) {
			NotificationChain msgs = null;
			if (powerGroups != null)
				msgs = ((InternalEObject) powerGroups).eInverseRemove(this, -9, null, msgs);
			if (newPowerGroups != null)
				msgs = ((InternalEObject) newPowerGroups).eInverseAdd(this, -9, null, msgs);
			msgs = basicSetPowerGroups(newPowerGroups, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, newPowerGroups, newPowerGroups));
	}

	@Override
	public IPinsType getPins() {
		return pins;
	}

	/**
	 * Feature 9; the setter uses inverse ID -10.
	 */
	public NotificationChain basicSetPins(IPinsType newPins, NotificationChain msgs) {
		IPinsType oldPins = pins;
		pins = newPins;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 9, oldPins, newPins);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setPins(IPinsType newPins) {
		if (newPins != pins) {
			NotificationChain msgs = null;
			if (pins != null)
				msgs = ((InternalEObject) pins).eInverseRemove(this, -10, null, msgs);
			if (newPins != null)
				msgs = ((InternalEObject) newPins).eInverseAdd(this, -10, null, msgs);
			msgs = basicSetPins(newPins, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, newPins, newPins));
	}

	@Override
	public ISignalRoutesType getSignalRoutes() {
		return signalRoutes;
	}

	/**
	 * Feature 10; the setter uses inverse ID -11.
	 */
	public NotificationChain basicSetSignalRoutes(ISignalRoutesType newSignalRoutes, NotificationChain msgs) {
		ISignalRoutesType oldSignalRoutes = signalRoutes;
		signalRoutes = newSignalRoutes;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 10, oldSignalRoutes, newSignalRoutes);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setSignalRoutes(ISignalRoutesType newSignalRoutes) {
		if (newSignalRoutes != signalRoutes) {
			NotificationChain msgs = null;
			if (signalRoutes != null)
				msgs = ((InternalEObject) signalRoutes).eInverseRemove(this, -11, null, msgs);
			if (newSignalRoutes != null)
				msgs = ((InternalEObject) newSignalRoutes).eInverseAdd(this, -11, null, msgs);
			msgs = basicSetSignalRoutes(newSignalRoutes, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, newSignalRoutes, newSignalRoutes));
	}

	@Override
	public ISignalRelatedFunctionalPropertiesType getSignalRelatedFunctionalProperties() {
		return signalRelatedFunctionalProperties;
	}

	/**
	 * Feature 11; the setter uses inverse ID -12.
	 */
	public NotificationChain basicSetSignalRelatedFunctionalProperties(ISignalRelatedFunctionalPropertiesType newSignalRelatedFunctionalProperties, NotificationChain msgs) {
		ISignalRelatedFunctionalPropertiesType oldSignalRelatedFunctionalProperties = signalRelatedFunctionalProperties;
		signalRelatedFunctionalProperties = newSignalRelatedFunctionalProperties;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 11, oldSignalRelatedFunctionalProperties, newSignalRelatedFunctionalProperties);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setSignalRelatedFunctionalProperties(ISignalRelatedFunctionalPropertiesType newSignalRelatedFunctionalProperties) {
		if (newSignalRelatedFunctionalProperties != signalRelatedFunctionalProperties) {
			NotificationChain msgs = null;
			if (signalRelatedFunctionalProperties != null)
				msgs = ((InternalEObject) signalRelatedFunctionalProperties).eInverseRemove(this, -12, null, msgs);
			if (newSignalRelatedFunctionalProperties != null)
				msgs = ((InternalEObject) newSignalRelatedFunctionalProperties).eInverseAdd(this, -12, null, msgs);
			msgs = basicSetSignalRelatedFunctionalProperties(newSignalRelatedFunctionalProperties, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, newSignalRelatedFunctionalProperties, newSignalRelatedFunctionalProperties));
	}

	@Override
	public IGlobalConstraintsType getGlobalConstraints() {
		return globalConstraints;
	}

	/**
	 * Feature 12, the last containment feature; the setter uses inverse ID -13.
	 */
	public NotificationChain basicSetGlobalConstraints(IGlobalConstraintsType newGlobalConstraints, NotificationChain msgs) {
		IGlobalConstraintsType oldGlobalConstraints = globalConstraints;
		globalConstraints = newGlobalConstraints;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 12, oldGlobalConstraints, newGlobalConstraints);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setGlobalConstraints(IGlobalConstraintsType newGlobalConstraints) {
		if (newGlobalConstraints != globalConstraints) {
			NotificationChain msgs = null;
			if (globalConstraints != null)
				msgs = ((InternalEObject) globalConstraints).eInverseRemove(this, -13, null, msgs);
			if (newGlobalConstraints != null)
				msgs = ((InternalEObject) newGlobalConstraints).eInverseAdd(this, -13, null, msgs);
			msgs = basicSetGlobalConstraints(newGlobalConstraints, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, newGlobalConstraints, newGlobalConstraints));
	}

	// Feature IDs 0..12 follow the order of the containment features declared above.
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Called when a child leaves this container, for example when it is moved elsewhere. Only
		// the field is cleared, through basicSet, because the child's side is already being
		// handled; calling the public setter here would start the inverse removal again.
		switch (featureID) {
			case 0:
				return basicSetPartInformation(null, msgs);
			case 1:
				return basicSetPeripheralTypes(null, msgs);
			case 2:
				return basicSetPeripherals(null, msgs);
			case 3:
				return basicSetRoutingAliases(null, msgs);
			case 4:
				return basicSetPackageFunctions(null, msgs);
			case 5:
				return basicSetNonPeripheralPinFunctions(null, msgs);
			case 6:
				return basicSetFunctionalPropertiesDeclarations(null, msgs);
			case 7:
				return basicSetConfigurationSequence(null, msgs);
			case 8:
				return basicSetPowerGroups(null, msgs);
			case 9:
				return basicSetPins(null, msgs);
			case 10:
				return basicSetSignalRoutes(null, msgs);
			case 11:
				return basicSetSignalRelatedFunctionalProperties(null, msgs);
			case 12:
				return basicSetGlobalConstraints(null, msgs);
		}
		// IDs outside 0..12 go to the superclass, which handles features it declares.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Reflective read. resolve and coreType are not used, because containment values need no
		// proxy resolution here.
		switch (featureID) {
			case 0:
				return getPartInformation();
			case 1:
				return getPeripheralTypes();
			case 2:
				return getPeripherals();
			case 3:
				return getRoutingAliases();
			case 4:
				return getPackageFunctions();
			case 5:
				return getNonPeripheralPinFunctions();
			case 6:
				return getFunctionalPropertiesDeclarations();
			case 7:
				return getConfigurationSequence();
			case 8:
				return getPowerGroups();
			case 9:
				return getPins();
			case 10:
				return getSignalRoutes();
			case 11:
				return getSignalRelatedFunctionalProperties();
			case 12:
				return getGlobalConstraints();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// The casts throw ClassCastException when a value of the wrong type is passed for a
		// feature ID. Going through the public setters keeps containment and notifications the
		// same as a direct call.
		switch (featureID) {
			case 0:
				setPartInformation((IPartInformationType)newValue);
				return;
			case 1:
				setPeripheralTypes((IPeripheralTypesType)newValue);
				return;
			case 2:
				setPeripherals((IPeripheralsType)newValue);
				return;
			case 3:
				setRoutingAliases((IRoutingAliasesType)newValue);
				return;
			case 4:
				setPackageFunctions((IPackageFunctionsType)newValue);
				return;
			case 5:
				setNonPeripheralPinFunctions((INonPeripheralPinFunctionsType)newValue);
				return;
			case 6:
				setFunctionalPropertiesDeclarations((IFunctionalPropertiesDeclarationsType)newValue);
				return;
			case 7:
				setConfigurationSequence((IConfigurationSequenceType)newValue);
				return;
			case 8:
				setPowerGroups((IPowerGroupsType)newValue);
				return;
			case 9:
				setPins((IPinsType)newValue);
				return;
			case 10:
				setSignalRoutes((ISignalRoutesType)newValue);
				return;
			case 11:
				setSignalRelatedFunctionalProperties((ISignalRelatedFunctionalPropertiesType)newValue);
				return;
			case 12:
				setGlobalConstraints((IGlobalConstraintsType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Unset means null for every feature here, so eIsSet reports false afterwards.
		switch (featureID) {
			case 0:
				setPartInformation((IPartInformationType)null);
				return;
			case 1:
				setPeripheralTypes((IPeripheralTypesType)null);
				return;
			case 2:
				setPeripherals((IPeripheralsType)null);
				return;
			case 3:
				setRoutingAliases((IRoutingAliasesType)null);
				return;
			case 4:
				setPackageFunctions((IPackageFunctionsType)null);
				return;
			case 5:
				setNonPeripheralPinFunctions((INonPeripheralPinFunctionsType)null);
				return;
			case 6:
				setFunctionalPropertiesDeclarations((IFunctionalPropertiesDeclarationsType)null);
				return;
			case 7:
				setConfigurationSequence((IConfigurationSequenceType)null);
				return;
			case 8:
				setPowerGroups((IPowerGroupsType)null);
				return;
			case 9:
				setPins((IPinsType)null);
				return;
			case 10:
				setSignalRoutes((ISignalRoutesType)null);
				return;
			case 11:
				setSignalRelatedFunctionalProperties((ISignalRelatedFunctionalPropertiesType)null);
				return;
			case 12:
				setGlobalConstraints((IGlobalConstraintsType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// A feature counts as set exactly when its field is non-null; there is no separate "set"
		// flag, so an explicit null and never-set look the same.
		switch (featureID) {
			case 0:
				return partInformation != null;
			case 1:
				return peripheralTypes != null;
			case 2:
				return peripherals != null;
			case 3:
				return routingAliases != null;
			case 4:
				return packageFunctions != null;
			case 5:
				return nonPeripheralPinFunctions != null;
			case 6:
				return functionalPropertiesDeclarations != null;
			case 7:
				return configurationSequence != null;
			case 8:
				return powerGroups != null;
			case 9:
				return pins != null;
			case 10:
				return signalRoutes != null;
			case 11:
				return signalRelatedFunctionalProperties != null;
			case 12:
				return globalConstraints != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Held only in memory: not contained, not notified, and absent from the reflective feature
	 * methods.
	 */
	@Override
	public void setRegisterConfigurations(RegisterConfigurations regConf) {
		globalRegConfigurations = regConf;
	}

	@Override
	public RegisterConfigurations getRegisterConfigurations() {
		return globalRegConfigurations;
	}

	/**
	 * Kept as a plain reference; replacing it does not detach or notify anything.
	 */
	@Override
	public void setPinsModelReference(PinsModelQuery pinsModelRef) {
		this.pinsModelRef = pinsModelRef;
	}

	@Override
	public PinsModelQuery getPinsModelReference() {
		return pinsModelRef;
	}

	@Override
	public void setPeripheralsModel(IPeripheralsModel prphsModel) {
		this.peripheralsModel = prphsModel;
	}

	@Override
	public IPeripheralsModel getPeripheralsModel() {
		return peripheralsModel;
	}

	@Override
	public void setFileName(String fileName) {
		this.xmlModelFileName = fileName;
	}
	
	@Override
	public String getFileName() {
		return this.xmlModelFileName;
	}

	/**
	 * Fixed value for this type, the same for every instance.
	 */
	@Override
	public int getModelType() {
		return 1;
	}

} //SignalConfigurationTypeImpl
