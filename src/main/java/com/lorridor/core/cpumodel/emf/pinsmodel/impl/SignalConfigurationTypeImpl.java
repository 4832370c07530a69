/*
 * Holds an EMF model object that contains thirteen child objects, one per field, plus four plain
 * references kept outside the EMF feature machinery, and reports the pins model type. Each child
 * has a getter, a basicSet that only swaps the field and queues a change notification, and a
 * public setter. The setter first detaches the old child and attaches the new one through the EMF
 * container protocol, then calls basicSet and dispatches all queued notifications together. The
 * reflective eGet, eSet, eUnset, eIsSet and eInverseRemove switch on the package feature constants
 * and route to those same methods, so generic EMF code and typed callers share one path. The four
 * plain references send no notifications and are not visible to the reflective methods.
 */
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
 * Extends EObjectImpl, so notification delivery, container bookkeeping and the handling of feature
 * IDs outside this class's switches come from the EMF base class. This class only adds the
 * per-feature fields, their accessors and the switches that map feature IDs onto them.
 */
public class SignalConfigurationTypeImpl extends EObjectImpl implements ISignalConfigurationType {

	/**
	 * Register configurations attached from outside through setRegisterConfigurations. Assigning
	 * it sends no notification, and eGet and eSet cannot reach it. It stays null until that setter
	 * is called.
	 */
	private RegisterConfigurations globalRegConfigurations;

	/**
	 * Contained child. Assigning it through setPartInformation also makes this object its EMF
	 * container, while basicSetPartInformation changes only this field and leaves the child's
	 * container link alone.
	 */
	protected IPartInformationType partInformation;

	/**
	 * Contained child, managed the same way as partInformation: setPeripheralTypes keeps the
	 * container link in step and basicSetPeripheralTypes touches only the field.
	 */
	protected IPeripheralTypesType peripheralTypes;

	/**
	 * Contained child. The public setter updates the container link and the basicSet variant does
	 * not, as with the fields above.
	 */
	protected IPeripheralsType peripherals;

	/**
	 * Contained child whose container link is kept by setRoutingAliases.
	 */
	protected IRoutingAliasesType routingAliases;

	/**
	 * Contained child. These thirteen protected fields are the only state that the reflective
	 * switches below read or write.
	 */
	protected IPackageFunctionsType packageFunctions;
	protected INonPeripheralPinFunctionsType nonPeripheralPinFunctions;
	protected IFunctionalPropertiesDeclarationsType functionalPropertiesDeclarations;
	/**
	 * Typed from the registersequence package rather than pinsmodel, but stored and notified
	 * exactly like the other contained children.
	 */
	protected IConfigurationSequenceType configurationSequence;
	protected IPowerGroupsType powerGroups;
	protected IPinsType pins;

	/**
	 * Contained child. Like every child field it is null until a setter, a basicSet call or eSet
	 * assigns it.
	 */
	protected ISignalRoutesType signalRoutes;
	protected ISignalRelatedFunctionalPropertiesType signalRelatedFunctionalProperties;
	/**
	 * Last of the contained children and, like configurationSequence, typed from the
	 * registersequence package.
	 */
	protected IGlobalConstraintsType globalConstraints;
	/**
	 * Query object handed in through setPinsModelReference. It is null until then and is never
	 * changed by the EMF setters or by eUnset.
	 */
	private PinsModelQuery pinsModelRef;
	/**
	 * May remain null for the object's whole life, so callers of getPeripheralsModel must check
	 * for null before use.
	 */
	@Nullable
	private IPeripheralsModel peripheralsModel;

	/**
	 * Name recorded through setFileName. It is null until set, and nothing in this class reads or
	 * checks it.
	 */
	@Nullable
	private String xmlModelFileName;

	/**
	 * Protected, so code outside this package can construct instances only through a subclass.
	 * Every field starts as null, which eIsSet reports as unset.
	 */
	protected SignalConfigurationTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Links this class to its metaclass in the package. The feature IDs used by the switches
		// below are positions within that metaclass, so the class and the package constants must
		// stay in step.
		return IPinsModelPackage.Literals.SIGNAL_CONFIGURATION_TYPE;
	}

	@Override
	public IPartInformationType getPartInformation() {
		// Returns the field directly with no proxy resolution, so the result is whatever the last
		// setter, basicSet or eInverseRemove left, possibly null.
		return partInformation;
	}

	/**
	 * Swaps the field and, only when a listener is present, builds one SET notification carrying
	 * the old and new values. It never touches the child's container link, so a caller using it
	 * directly must handle that. The notification is returned rather than sent so that several
	 * changes from one operation can be delivered in a single dispatch.
	 */
	public NotificationChain basicSetPartInformation(IPartInformationType newPartInformation, NotificationChain msgs) {
		IPartInformationType oldPartInformation = partInformation;
		partInformation = newPartInformation;
		// eNotificationRequired is false unless delivery is enabled and at least one adapter is
		// attached, so with no listeners no notification object is built at all.
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION, oldPartInformation, newPartInformation);
			// A null chain means this is the first change in the current operation, so the
			// notification itself becomes the chain. Otherwise it is appended and goes out when
			// the caller dispatches.
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// Returns null when no listener needed a notification and none was passed in. Callers test
		// for null before dispatching.
		return msgs;
	}

	@Override
	public void setPartInformation(IPartInformationType newPartInformation) {
		// Identity comparison. Passing the instance already held skips all container bookkeeping
		// and only emits the touch notification in the else branch.
		if (newPartInformation != partInformation) {
			NotificationChain msgs = null;
			// Tells the old child it is losing this container. EMF encodes containment feature n
			// as EOPPOSITE_FEATURE_BASE minus n, and with that base at -1, feature 3 becomes -4.
			if (partInformation != null)
				msgs = ((InternalEObject) partInformation).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION, null, msgs);
			// Attaching the new child also removes it from any earlier container. That container
			// then clears its own field through its eInverseRemove, and the resulting
			// notifications join this chain.
			if (newPartInformation != null)
				msgs = ((InternalEObject) newPartInformation).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION, null, msgs);
			// The field changes only after both container links have been updated, and everything
			// queued goes out in one dispatch, so listeners never see a half-finished move.
			msgs = basicSetPartInformation(newPartInformation, msgs);
			// Null here means no listener anywhere in the chain needed a notification, so there is
			// nothing to send.
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION, newPartInformation, newPartInformation));
	}

	@Override
	public IPeripheralTypesType getPeripheralTypes() {
		// Plain field read, with the same null possibilities as the other child getters.
		return peripheralTypes;
	}

	/**
	 * Field swap plus optional notification with no container bookkeeping. eInverseRemove calls it
	 * with null when the child leaves this object.
	 */
	public NotificationChain basicSetPeripheralTypes(IPeripheralTypesType newPeripheralTypes, NotificationChain msgs) {
		IPeripheralTypesType oldPeripheralTypes = peripheralTypes;
		// The old value is captured before the swap so the notification can report it to
		// listeners.
		peripheralTypes = newPeripheralTypes;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES, oldPeripheralTypes, newPeripheralTypes);
			// Same chaining rule as basicSetPartInformation: start a new chain, or append to the
			// caller's.
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// The chain, or null when no notification was needed.
		return msgs;
	}

	@Override
	public void setPeripheralTypes(IPeripheralTypesType newPeripheralTypes) {
		// Feature 1 maps to inverse ID -2 below; both follow the package constant if features are
		// reordered.
		if (newPeripheralTypes != peripheralTypes) {
			// Collects notifications from up to three steps: detaching the old child, attaching
			// the new one and the field swap.
			NotificationChain msgs = null;
			// With no previous child there is nothing to detach, so the first change recorded
			// comes from the attach step.
			if (peripheralTypes != null)
				msgs = ((InternalEObject) peripheralTypes).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES, null, msgs);
			// Setting null skips the attach step, so clearing the feature only detaches the old
			// child and swaps the field.
			if (newPeripheralTypes != null)
				msgs = ((InternalEObject) newPeripheralTypes).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES, null, msgs);
			// Runs after the container calls, so the stored value matches the container links when
			// notifications are sent.
			msgs = basicSetPeripheralTypes(newPeripheralTypes, msgs);
			// Sends every queued notification in the order it was added.
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES, newPeripheralTypes, newPeripheralTypes));
	}

	@Override
	public IPeripheralsType getPeripherals() {
		// Returns the stored child, or null if none was set or it has been moved to another
		// container.
		return peripherals;
	}

	/**
	 * Records the new value and returns the notification chain. It is the only code in this class
	 * that writes the peripherals field.
	 */
	public NotificationChain basicSetPeripherals(IPeripheralsType newPeripherals, NotificationChain msgs) {
		IPeripheralsType oldPeripherals = peripherals;
		peripherals = newPeripherals;
		// Skipped entirely when nobody is listening, which keeps bulk loading cheap.
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERALS, oldPeripherals, newPeripherals);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// Null only when no listener exists and the caller passed no chain.
		return msgs;
	}

	@Override
	public void setPeripherals(IPeripheralsType newPeripherals) {
		// Only a different instance triggers detach and attach. An equal but distinct object still
		// counts as a change because the test uses !=.
		if (newPeripherals != peripherals) {
			NotificationChain msgs = null;
			// Detaches the current child so it no longer reports this object as its container.
			if (peripherals != null)
				msgs = ((InternalEObject) peripherals).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERALS, null, msgs);
			// Records this object as the new child's container, pulling it out of any earlier
			// parent.
			if (newPeripherals != null)
				msgs = ((InternalEObject) newPeripherals).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERALS, null, msgs);
			// Swaps the field after the link changes and adds its own SET notification to the
			// chain.
			msgs = basicSetPeripherals(newPeripherals, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERALS, newPeripherals, newPeripherals));
	}

	@Override
	public IRoutingAliasesType getRoutingAliases() {
		// Plain field read.
		return routingAliases;
	}

	/**
	 * Used both by setRoutingAliases and, with null, by eInverseRemove when the child is moved
	 * away.
	 */
	public NotificationChain basicSetRoutingAliases(IRoutingAliasesType newRoutingAliases, NotificationChain msgs) {
		IRoutingAliasesType oldRoutingAliases = routingAliases;
		routingAliases = newRoutingAliases;
		if (eNotificationRequired()) {
			// Uses the package constant for this feature, so listeners can tell which child
			// changed.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES, oldRoutingAliases, newRoutingAliases);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// Returns the accumulated chain for the caller to dispatch.
		return msgs;
	}

	@Override
	public void setRoutingAliases(IRoutingAliasesType newRoutingAliases) {
		// The unchanged case takes no container action and only emits a touch notification.
		if (newRoutingAliases != routingAliases) {
			NotificationChain msgs = null;
			// Old child detached first, so for a moment it has no container before the field is
			// swapped.
			if (routingAliases != null)
				msgs = ((InternalEObject) routingAliases).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES, null, msgs);
			if (newRoutingAliases != null)
				msgs = ((InternalEObject) newRoutingAliases).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES, null, msgs);
			// Field updated last, then the combined chain is dispatched.
			msgs = basicSetRoutingAliases(newRoutingAliases, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES, newRoutingAliases, newRoutingAliases));
	}

	@Override
	public IPackageFunctionsType getPackageFunctions() {
		// Plain field read.
		return packageFunctions;
	}

	/**
	 * Changes only this side of the containment, which is what eInverseRemove needs, since the
	 * child has already dropped its container link.
	 */
	public NotificationChain basicSetPackageFunctions(IPackageFunctionsType newPackageFunctions, NotificationChain msgs) {
		IPackageFunctionsType oldPackageFunctions = packageFunctions;
		packageFunctions = newPackageFunctions;
		if (eNotificationRequired()) {
			// Carries the old and new values so listeners can undo or compare.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS, oldPackageFunctions, newPackageFunctions);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// The chain, possibly null.
		return msgs;
	}

	@Override
	public void setPackageFunctions(IPackageFunctionsType newPackageFunctions) {
		// The same three-step sequence as the other setters: detach old, attach new, swap field.
		if (newPackageFunctions != packageFunctions) {
			NotificationChain msgs = null;
			// Nothing to detach when the feature was empty.
			if (packageFunctions != null)
				msgs = ((InternalEObject) packageFunctions).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS, null, msgs);
			// Skipped when clearing the feature with null.
			if (newPackageFunctions != null)
				msgs = ((InternalEObject) newPackageFunctions).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS, null, msgs);
			// Stores the value and queues its notification after the link changes.
			msgs = basicSetPackageFunctions(newPackageFunctions, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS, newPackageFunctions, newPackageFunctions));
	}

	@Override
	public INonPeripheralPinFunctionsType getNonPeripheralPinFunctions() {
		// Plain field read.
		return nonPeripheralPinFunctions;
	}

	/**
	 * Field swap and optional notification, with container links left to the caller.
	 */
	public NotificationChain basicSetNonPeripheralPinFunctions(INonPeripheralPinFunctionsType newNonPeripheralPinFunctions, NotificationChain msgs) {
		INonPeripheralPinFunctionsType oldNonPeripheralPinFunctions = nonPeripheralPinFunctions;
		nonPeripheralPinFunctions = newNonPeripheralPinFunctions;
		if (eNotificationRequired()) {
			// SET notification for this feature, built only when a listener exists.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS, oldNonPeripheralPinFunctions, newNonPeripheralPinFunctions);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// Returned for the caller to dispatch.
		return msgs;
	}

	@Override
	public void setNonPeripheralPinFunctions(INonPeripheralPinFunctionsType newNonPeripheralPinFunctions) {
		// Identity check deciding between the full reassignment path and a touch notification.
		if (newNonPeripheralPinFunctions != nonPeripheralPinFunctions) {
			NotificationChain msgs = null;
			// Detach step for the current child.
			if (nonPeripheralPinFunctions != null)
				msgs = ((InternalEObject) nonPeripheralPinFunctions).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS, null, msgs);
			// Attach step for the incoming child.
			if (newNonPeripheralPinFunctions != null)
				msgs = ((InternalEObject) newNonPeripheralPinFunctions).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS, null, msgs);
			// Field swap last, joining its notification to the chain.
			msgs = basicSetNonPeripheralPinFunctions(newNonPeripheralPinFunctions, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS, newNonPeripheralPinFunctions, newNonPeripheralPinFunctions));
	}

	@Override
	public IFunctionalPropertiesDeclarationsType getFunctionalPropertiesDeclarations() {
		// Plain field read.
		return functionalPropertiesDeclarations;
	}

	/**
	 * Same pattern as the other basicSet methods: swap the field and queue one notification.
	 */
	public NotificationChain basicSetFunctionalPropertiesDeclarations(IFunctionalPropertiesDeclarationsType newFunctionalPropertiesDeclarations, NotificationChain msgs) {
		IFunctionalPropertiesDeclarationsType oldFunctionalPropertiesDeclarations = functionalPropertiesDeclarations;
		functionalPropertiesDeclarations = newFunctionalPropertiesDeclarations;
		if (eNotificationRequired()) {
			// Notification built only when a listener needs it.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS, oldFunctionalPropertiesDeclarations, newFunctionalPropertiesDeclarations);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// The chain, or null.
		return msgs;
	}

	@Override
	public void setFunctionalPropertiesDeclarations(IFunctionalPropertiesDeclarationsType newFunctionalPropertiesDeclarations) {
		// Reassigning the same instance sends only a touch notification, with no container
		// changes.
		if (newFunctionalPropertiesDeclarations != functionalPropertiesDeclarations) {
			NotificationChain msgs = null;
			// The old child is released from this container before the field changes.
			if (functionalPropertiesDeclarations != null)
				msgs = ((InternalEObject) functionalPropertiesDeclarations).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS, null, msgs);
			// The new child takes this object as its container.
			if (newFunctionalPropertiesDeclarations != null)
				msgs = ((InternalEObject) newFunctionalPropertiesDeclarations).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS, null, msgs);
			// Completes the change by updating the field and queuing its notification.
			msgs = basicSetFunctionalPropertiesDeclarations(newFunctionalPropertiesDeclarations, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS, newFunctionalPropertiesDeclarations, newFunctionalPropertiesDeclarations));
	}

	@Override
	public IConfigurationSequenceType getConfigurationSequence() {
		// Plain field read.
		return configurationSequence;
	}

	/**
	 * Stores the new value with no container bookkeeping. eInverseRemove uses it to clear the
	 * field.
	 */
	public NotificationChain basicSetConfigurationSequence(IConfigurationSequenceType newConfigurationSequence, NotificationChain msgs) {
		IConfigurationSequenceType oldConfigurationSequence = configurationSequence;
		configurationSequence = newConfigurationSequence;
		if (eNotificationRequired()) {
			// Reports the previous and new value for this feature.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE, oldConfigurationSequence, newConfigurationSequence);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// The chain for the caller to dispatch.
		return msgs;
	}

	@Override
	public void setConfigurationSequence(IConfigurationSequenceType newConfigurationSequence) {
		// Full reassignment path only for a different instance.
		if (newConfigurationSequence != configurationSequence) {
			NotificationChain msgs = null;
			// Detach step, run only when a child is present.
			if (configurationSequence != null)
				msgs = ((InternalEObject) configurationSequence).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE, null, msgs);
			// Attach step, run only when the new value is non-null.
			if (newConfigurationSequence != null)
				msgs = ((InternalEObject) newConfigurationSequence).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE, null, msgs);
			// Field swap and notification after both link changes.
			msgs = basicSetConfigurationSequence(newConfigurationSequence, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE, newConfigurationSequence, newConfigurationSequence));
	}

	@Override
	public IPowerGroupsType getPowerGroups() {
		// Plain field read.
		return powerGroups;
	}

	/**
	 * Field swap plus optional notification with no container updates.
	 */
	public NotificationChain basicSetPowerGroups(IPowerGroupsType newPowerGroups, NotificationChain msgs) {
		IPowerGroupsType oldPowerGroups = powerGroups;
		powerGroups = newPowerGroups;
		if (eNotificationRequired()) {
			// Built only when listeners are attached.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS, oldPowerGroups, newPowerGroups);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// The chain, possibly null.
		return msgs;
	}

	@Override
	public void setPowerGroups(IPowerGroupsType newPowerGroups) {
		// Same detach, attach and swap sequence as every other child setter.
		if (newPowerGroups != powerGroups) {
			NotificationChain msgs = null;
			// Release the current child from this container.
			if (powerGroups != null)
				msgs = ((InternalEObject) powerGroups).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS, null, msgs);
			// Make this object the new child's container.
			if (newPowerGroups != null)
				msgs = ((InternalEObject) newPowerGroups).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS, null, msgs);
			// Swap the field and queue its notification.
			msgs = basicSetPowerGroups(newPowerGroups, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS, newPowerGroups, newPowerGroups));
	}

	@Override
	public IPinsType getPins() {
		// Plain field read.
		return pins;
	}

	/**
	 * Used by setPins and by eInverseRemove, which passes null when the child moves to another
	 * container.
	 */
	public NotificationChain basicSetPins(IPinsType newPins, NotificationChain msgs) {
		IPinsType oldPins = pins;
		pins = newPins;
		if (eNotificationRequired()) {
			// SET notification carrying old and new pins values.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PINS, oldPins, newPins);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// Returned so notifications from several steps can be sent at once.
		return msgs;
	}

	@Override
	public void setPins(IPinsType newPins) {
		// Skips bookkeeping when the same instance is set again.
		if (newPins != pins) {
			NotificationChain msgs = null;
			// Detach step for the existing child.
			if (pins != null)
				msgs = ((InternalEObject) pins).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PINS, null, msgs);
			// Attach step for the incoming child.
			if (newPins != null)
				msgs = ((InternalEObject) newPins).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PINS, null, msgs);
			// Field swap last so stored state and container links agree at dispatch time.
			msgs = basicSetPins(newPins, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PINS, newPins, newPins));
	}

	@Override
	public ISignalRoutesType getSignalRoutes() {
		// Plain field read.
		return signalRoutes;
	}

	/**
	 * Swaps the field, leaving container links to the caller.
	 */
	public NotificationChain basicSetSignalRoutes(ISignalRoutesType newSignalRoutes, NotificationChain msgs) {
		ISignalRoutesType oldSignalRoutes = signalRoutes;
		signalRoutes = newSignalRoutes;
		if (eNotificationRequired()) {
			// Notification for this feature, created only when needed.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES, oldSignalRoutes, newSignalRoutes);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// The chain, possibly null.
		return msgs;
	}

	@Override
	public void setSignalRoutes(ISignalRoutesType newSignalRoutes) {
		// Identity check selecting full reassignment or a touch notification.
		if (newSignalRoutes != signalRoutes) {
			NotificationChain msgs = null;
			// Release the current child first.
			if (signalRoutes != null)
				msgs = ((InternalEObject) signalRoutes).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES, null, msgs);
			// Then attach the new child, removing it from any former container.
			if (newSignalRoutes != null)
				msgs = ((InternalEObject) newSignalRoutes).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES, null, msgs);
			// Finally update the field and add its notification.
			msgs = basicSetSignalRoutes(newSignalRoutes, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES, newSignalRoutes, newSignalRoutes));
	}

	@Override
	public ISignalRelatedFunctionalPropertiesType getSignalRelatedFunctionalProperties() {
		// Plain field read.
		return signalRelatedFunctionalProperties;
	}

	/**
	 * Field swap and optional notification for this feature, without container changes.
	 */
	public NotificationChain basicSetSignalRelatedFunctionalProperties(ISignalRelatedFunctionalPropertiesType newSignalRelatedFunctionalProperties, NotificationChain msgs) {
		ISignalRelatedFunctionalPropertiesType oldSignalRelatedFunctionalProperties = signalRelatedFunctionalProperties;
		signalRelatedFunctionalProperties = newSignalRelatedFunctionalProperties;
		if (eNotificationRequired()) {
			// Carries old and new values for listeners.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES, oldSignalRelatedFunctionalProperties, newSignalRelatedFunctionalProperties);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// The chain for the caller to dispatch.
		return msgs;
	}

	@Override
	public void setSignalRelatedFunctionalProperties(ISignalRelatedFunctionalPropertiesType newSignalRelatedFunctionalProperties) {
		// Only a different instance goes through detach and attach.
		if (newSignalRelatedFunctionalProperties != signalRelatedFunctionalProperties) {
			NotificationChain msgs = null;
			// Detach the old child.
			if (signalRelatedFunctionalProperties != null)
				msgs = ((InternalEObject) signalRelatedFunctionalProperties).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES, null, msgs);
			// Attach the new child.
			if (newSignalRelatedFunctionalProperties != null)
				msgs = ((InternalEObject) newSignalRelatedFunctionalProperties).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES, null, msgs);
			// Store it and queue the notification.
			msgs = basicSetSignalRelatedFunctionalProperties(newSignalRelatedFunctionalProperties, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES, newSignalRelatedFunctionalProperties, newSignalRelatedFunctionalProperties));
	}

	@Override
	public IGlobalConstraintsType getGlobalConstraints() {
		// Plain field read.
		return globalConstraints;
	}

	/**
	 * Last of the basicSet methods, with the same contract: swap the field and queue one
	 * notification, leaving the container link alone.
	 */
	public NotificationChain basicSetGlobalConstraints(IGlobalConstraintsType newGlobalConstraints, NotificationChain msgs) {
		IGlobalConstraintsType oldGlobalConstraints = globalConstraints;
		globalConstraints = newGlobalConstraints;
		if (eNotificationRequired()) {
			// Built only when a listener is attached.
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS, oldGlobalConstraints, newGlobalConstraints);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		// The chain, possibly null.
		return msgs;
	}

	@Override
	public void setGlobalConstraints(IGlobalConstraintsType newGlobalConstraints) {
		// Identity check as in every other child setter.
		if (newGlobalConstraints != globalConstraints) {
			NotificationChain msgs = null;
			// Release the current child from this container.
			if (globalConstraints != null)
				msgs = ((InternalEObject) globalConstraints).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS, null, msgs);
			// Attach the new child to this container.
			if (newGlobalConstraints != null)
				msgs = ((InternalEObject) newGlobalConstraints).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS, null, msgs);
			// Store the value and queue its notification before dispatch.
			msgs = basicSetGlobalConstraints(newGlobalConstraints, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS, newGlobalConstraints, newGlobalConstraints));
	}

	// Feature IDs 0..12 follow the order of the containment features declared above.
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Called when a child of this object is taken away from the child's side, for example when
		// another container adopts it. Only this object's field is cleared, through basicSet with
		// null, with no call back into the child, so the inverse calls cannot loop.
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION:
				return basicSetPartInformation(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES:
				return basicSetPeripheralTypes(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERALS:
				return basicSetPeripherals(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES:
				return basicSetRoutingAliases(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS:
				return basicSetPackageFunctions(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS:
				return basicSetNonPeripheralPinFunctions(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS:
				return basicSetFunctionalPropertiesDeclarations(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE:
				return basicSetConfigurationSequence(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS:
				return basicSetPowerGroups(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PINS:
				return basicSetPins(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES:
				return basicSetSignalRoutes(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES:
				return basicSetSignalRelatedFunctionalProperties(null, msgs);
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS:
				return basicSetGlobalConstraints(null, msgs);
		}
		// Feature IDs not matched above are handled by EObjectImpl.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// The resolve and coreType flags play no part for these features, because each getter
		// simply returns its field.
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION:
				return getPartInformation();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES:
				return getPeripheralTypes();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERALS:
				return getPeripherals();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES:
				return getRoutingAliases();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS:
				return getPackageFunctions();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS:
				return getNonPeripheralPinFunctions();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS:
				return getFunctionalPropertiesDeclarations();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE:
				return getConfigurationSequence();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS:
				return getPowerGroups();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PINS:
				return getPins();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES:
				return getSignalRoutes();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES:
				return getSignalRelatedFunctionalProperties();
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS:
				return getGlobalConstraints();
		}
		// IDs outside this class's thirteen features fall through to EObjectImpl.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// Each case casts before calling the typed setter, so a value of the wrong type throws
		// ClassCastException before any field or container link changes. A null value passes the
		// cast and clears the feature.
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION:
				setPartInformation((IPartInformationType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES:
				setPeripheralTypes((IPeripheralTypesType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERALS:
				setPeripherals((IPeripheralsType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES:
				setRoutingAliases((IRoutingAliasesType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS:
				setPackageFunctions((IPackageFunctionsType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS:
				setNonPeripheralPinFunctions((INonPeripheralPinFunctionsType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS:
				setFunctionalPropertiesDeclarations((IFunctionalPropertiesDeclarationsType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE:
				setConfigurationSequence((IConfigurationSequenceType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS:
				setPowerGroups((IPowerGroupsType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PINS:
				setPins((IPinsType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES:
				setSignalRoutes((ISignalRoutesType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES:
				setSignalRelatedFunctionalProperties((ISignalRelatedFunctionalPropertiesType)newValue);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS:
				setGlobalConstraints((IGlobalConstraintsType)newValue);
				return;
		}
		// Unknown feature IDs go to EObjectImpl.
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Unsetting calls the public setter with null, so the child is detached from this
		// container and listeners are notified exactly as a direct caller would trigger.
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION:
				setPartInformation((IPartInformationType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES:
				setPeripheralTypes((IPeripheralTypesType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERALS:
				setPeripherals((IPeripheralsType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES:
				setRoutingAliases((IRoutingAliasesType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS:
				setPackageFunctions((IPackageFunctionsType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS:
				setNonPeripheralPinFunctions((INonPeripheralPinFunctionsType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS:
				setFunctionalPropertiesDeclarations((IFunctionalPropertiesDeclarationsType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE:
				setConfigurationSequence((IConfigurationSequenceType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS:
				setPowerGroups((IPowerGroupsType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PINS:
				setPins((IPinsType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES:
				setSignalRoutes((ISignalRoutesType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES:
				setSignalRelatedFunctionalProperties((ISignalRelatedFunctionalPropertiesType)null);
				return;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS:
				setGlobalConstraints((IGlobalConstraintsType)null);
				return;
		}
		// Unknown feature IDs go to EObjectImpl.
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// A feature counts as set exactly when its field is non-null. There is no separate unset
		// flag, so setting null and calling eUnset leave the same state.
		switch (featureID) {
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION:
				return partInformation != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES:
				return peripheralTypes != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PERIPHERALS:
				return peripherals != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES:
				return routingAliases != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS:
				return packageFunctions != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS:
				return nonPeripheralPinFunctions != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS:
				return functionalPropertiesDeclarations != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE:
				return configurationSequence != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS:
				return powerGroups != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__PINS:
				return pins != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES:
				return signalRoutes != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES:
				return signalRelatedFunctionalProperties != null;
			case IPinsModelPackage.SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS:
				return globalConstraints != null;
		}
		// IDs outside this class's features are answered by EObjectImpl.
		return super.eIsSet(featureID);
	}

	@Override
	public void setRegisterConfigurations(RegisterConfigurations regConf) {
		// Plain assignment with no notification. Reflective code cannot see this value, and a
		// later call replaces it.
		globalRegConfigurations = regConf;
	}

	@Override
	public RegisterConfigurations getRegisterConfigurations() {
		// Returns null until setRegisterConfigurations has been called.
		return globalRegConfigurations;
	}

	@Override
	public void setPinsModelReference(PinsModelQuery pinsModelRef) {
		// Plain assignment with no notification. Null is accepted and simply stored.
		this.pinsModelRef = pinsModelRef;
	}

	@Override
	public PinsModelQuery getPinsModelReference() {
		// Null until setPinsModelReference is called.
		return pinsModelRef;
	}

	@Override
	public void setPeripheralsModel(IPeripheralsModel prphsModel) {
		// Stores the peripherals model, which may be null, as the field's annotation allows.
		this.peripheralsModel = prphsModel;
	}

	@Override
	public IPeripheralsModel getPeripheralsModel() {
		// May return null, so callers must check before use.
		return peripheralsModel;
	}

	@Override
	public void setFileName(String fileName) {
		// Stores the name as given, including null, with no validation.
		this.xmlModelFileName = fileName;
	}
	
	@Override
	public String getFileName() {
		// Null until setFileName is called.
		return this.xmlModelFileName;
	}

	@Override
	public int getModelType() {
		// Always returns the pins model type constant, whatever the object's contents, so code
		// holding this as a generic model can tell which kind it has.
		return IPeripheralsModel.MODEL_TYPE_PINS;
	}

} //SignalConfigurationTypeImpl
