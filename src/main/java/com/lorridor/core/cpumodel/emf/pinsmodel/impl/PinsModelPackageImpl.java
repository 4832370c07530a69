/*
 * Builds the Ecore metamodel of the pins model and keeps it as one registered singleton: 56
 * EClasses, 3 EEnums and 13 EDataTypes, each with its features, bounds, defaults and XML mapping.
 * The static init() reuses or constructs the instance. It then creates the classifiers of this
 * package and of the register-sequence and property-model packages before initializing any of
 * them. Finally it registers the validator, freezes the package and publishes it in the package
 * registry. Creation fixes the order of every feature list, and the feature getters read features
 * back by that position, so the two must always change together.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IAllPeripheralTypeSignalRefsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectableSignal;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionSpecificExceptionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesDeclarationsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IGuiType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IMappedNonPeripheral;
import com.lorridor.core.cpumodel.emf.pinsmodel.IMappedPeripheral;
import com.lorridor.core.cpumodel.emf.pinsmodel.IModeSpecificType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralAliasType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPackageFunctionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPartInformationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPartNumberType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralAliasType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralTypesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPin;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinPowerGroupsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelFactory;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelRoot;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPowerGroupsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRelatedConnectionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRoutingAliasesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalChannelsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFeatureType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFeaturesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalFunctionalProperty;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRelatedFunctionalPropertiesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRouteType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRoutesType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalValidationPowerGroupsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateType;
import com.lorridor.core.cpumodel.emf.pinsmodel.Icon;
import com.lorridor.core.cpumodel.emf.pinsmodel.Mode;
import com.lorridor.core.cpumodel.emf.pinsmodel.util.PinsModelValidator;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyModelPackageImpl;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.impl.RegisterSequencePackageImpl;

import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Package</b>.
 */
public class PinsModelPackageImpl extends EPackageImpl implements IPinsModelPackage {
	/**
	 * Null until createPackageContents() fills it. Every classifier field below follows the same
	 * lifecycle: it is written once there, then read by its getter, by initializePackageContents()
	 * and by the annotation method. Instances of this class are held by
	 * SignalValidationPowerGroupType.allPeripheralSignalRefs. They carry an optional channel and
	 * features list and a required peripheral name.
	 */
	private EClass allPeripheralSignalRefsTypeEClass = null;

	/**
	 * Same shape as the class above, but keyed by a required peripheralType name instead of a
	 * peripheral. It is held by SignalValidationPowerGroupType.allPeripheralTypeSignalRefs.
	 */
	private EClass allPeripheralTypeSignalRefsTypeEClass = null;

	/**
	 * Container for one or more ApplicableModeType entries. Each FunctionalPropertyDeclarationType
	 * holds at most one of these.
	 */
	private EClass applicableModesTypeEClass = null;

	/**
	 * Holds a directions list and a modes list, both unsettable and both with defaults. It is
	 * contained by ApplicableModesType and, one or more times, by ModeSpecificType.
	 */
	private EClass applicableModeTypeEClass = null;

	/**
	 * Held zero or more times by PeripheralConnection.configuration and by
	 * StateType.configuration. Its assign, constAssign, disallow and modeSpecific lists keep no
	 * storage of their own. They are read from its group feature map, which keeps those
	 * interleaved elements in document order.
	 */
	private EClass configurationTypeEClass = null;

	/**
	 * Becomes the supertype of PeripheralSignalType and NonPeripheralPinFunctionType in
	 * initializePackageContents(), so both of them have its five attributes. SignalChannelsType
	 * also holds plain instances of it as channels.
	 */
	private EClass connectableSignalEClass = null;

	/**
	 * Held by FunctionalPropertyType.connectionSpecificException. It requires exactly one
	 * RelatedConnectionsType and may hold any number of StateType entries, plus an optional
	 * default Name.
	 */
	private EClass connectionSpecificExceptionTypeEClass = null;

	/**
	 * Content of SignalRouteType.connections. At least one PeripheralConnection must appear, and
	 * the list is stored in this class's Connection feature map.
	 */
	private EClass connectionsTypeEClass = null;

	/**
	 * Optional section of SignalConfigurationType holding one or more
	 * FunctionalPropertyDeclarationType entries.
	 */
	private EClass functionalPropertiesDeclarationsTypeEClass = null;

	/**
	 * Optional child of Pin. Its functionalProperty list needs at least one entry and is a view
	 * over its functionalPropertiesMap.
	 */
	private EClass functionalPropertiesTypeEClass = null;

	/**
	 * Declares a property by a required id and name, optional applicable modes, and at least one
	 * StateDeclarationType.
	 */
	private EClass functionalPropertyDeclarationTypeEClass = null;

	/**
	 * A property on a pin: a required default Name and a required id Name, plus any number of
	 * states and per-connection exceptions.
	 */
	private EClass functionalPropertyTypeEClass = null;

	/**
	 * Appearance data: an optional color string and an optional, unsettable icon enum value.
	 */
	private EClass guiTypeEClass = null;

	/**
	 * Target entry of NonPeripheralAliasType.mappedTo. It is annotated mapped_to_._type, while
	 * MappedPeripheral is mapped_to_._1_._type. The two anonymous mapped_to types are told apart
	 * only by that suffix.
	 */
	private EClass mappedNonPeripheralEClass = null;

	/**
	 * Target entry of PeripheralAliasType.mappedTo. It adds a required peripheral Name to the
	 * signal, channel and features that MappedNonPeripheral also has.
	 */
	private EClass mappedPeripheralEClass = null;

	/**
	 * Mode-dependent variant of a configuration: one or more applicable modes, followed by its own
	 * group of assign, constAssign and disallow elements.
	 */
	private EClass modeSpecificTypeEClass = null;

	private EClass nonPeripheralAliasTypeEClass = null;

	/**
	 * Refers to a non-peripheral pin function by its required id Name only. Nothing in this
	 * package turns that id into an object.
	 */
	private EClass nonPeripheralPinFunctionRefTypeEClass = null;

	private EClass nonPeripheralPinFunctionsTypeEClass = null;

	/**
	 * Subclass of ConnectableSignal that adds one required gui child.
	 */
	private EClass nonPeripheralPinFunctionTypeEClass = null;

	private EClass packageFunctionsTypeEClass = null;

	private EClass packageFunctionTypeEClass = null;

	/**
	 * Holds one or more PartNumberType entries and is a required section of
	 * SignalConfigurationType.
	 */
	private EClass partInformationTypeEClass = null;

	/**
	 * Holds a required id, an optional pins count typed by the register-sequence Number type, and
	 * one or more package names.
	 */
	private EClass partNumberTypeEClass = null;

	private EClass peripheralAliasTypeEClass = null;

	/**
	 * Target type of the derived connections lists of ConnectionsType and PinConnection. It
	 * optionally refers to a peripheral signal or to a non-peripheral pin function, and holds
	 * configurations. Its three unsettable boolean flags default to false, false and true.
	 */
	private EClass peripheralConnectionEClass = null;

	/**
	 * Names a peripheral signal by required peripheral and signal Names, with an optional channel
	 * and features. Connections, related connections, signal functional properties and validation
	 * power groups all use it.
	 */
	private EClass peripheralSignalRefTypeEClass = null;

	private EClass peripheralSignalsTypeEClass = null;

	/**
	 * Subclass of ConnectableSignal that adds optional signalChannels and signalFeatures children.
	 */
	private EClass peripheralSignalTypeEClass = null;

	private EClass peripheralsTypeEClass = null;

	/**
	 * One peripheral entry with a required id, name and peripheralType Name, and an optional
	 * description.
	 */
	private EClass peripheralTypeEClass = null;

	private EClass peripheralTypeSignalRefTypeEClass = null;

	private EClass peripheralTypesTypeEClass = null;

	/**
	 * A peripheral type definition with a required id, an optional gui, an optional
	 * peripheralSignals list, and an optional name and description.
	 */
	private EClass peripheralTypeTypeEClass = null;

	/**
	 * Supertype of PinType. PinsType.unbondedPin holds plain Pin instances, while PinsType.pin
	 * holds PinType instances, which add coords and powerGroup.
	 */
	private EClass pinEClass = null;

	/**
	 * One entry of Pin.connections. A connectionsMap feature map backs a derived list of at least
	 * one PeripheralConnection, next to an optional namePart and packageFunction.
	 */
	private EClass pinConnectionEClass = null;

	private EClass pinPowerGroupsTypeEClass = null;

	private EClass pinPowerGroupTypeEClass = null;

	/**
	 * Document-root class. Its features have no container class, and its derived
	 * signalConfiguration reference reaches the top element of a loaded resource through the mixed
	 * feature map.
	 */
	private EClass pinsModelRootEClass = null;

	/**
	 * Container whose pin list (PinType) and unbondedPin list (Pin) share one group map, so their
	 * interleaving in the XML is kept.
	 */
	private EClass pinsTypeEClass = null;

	private EClass pinTypeEClass = null;

	/**
	 * Requires both a pinPowerGroups child and a signalValidationPowerGroups child, each exactly
	 * once.
	 */
	private EClass powerGroupsTypeEClass = null;

	private EClass relatedConnectionsTypeEClass = null;

	private EClass routingAliasesTypeEClass = null;

	private EClass signalChannelsTypeEClass = null;

	/**
	 * Content of the root's signalConfiguration element, with thirteen containment references, one
	 * per section. Six of them are required: partInformation, peripheralTypes, peripherals,
	 * packageFunctions, nonPeripheralPinFunctions and pins.
	 */
	private EClass signalConfigurationTypeEClass = null;

	private EClass signalFeaturesTypeEClass = null;

	private EClass signalFeatureTypeEClass = null;

	/**
	 * Annotated functional_property_._1_._type, which keeps it apart from FunctionalPropertyType's
	 * functional_property_._type. It refers to a signal and requires one enumProperty from the
	 * property-model package.
	 */
	private EClass signalFunctionalPropertyEClass = null;

	private EClass signalRelatedFunctionalPropertiesTypeEClass = null;

	private EClass signalRoutesTypeEClass = null;

	private EClass signalRouteTypeEClass = null;

	private EClass signalValidationPowerGroupsTypeEClass = null;

	/**
	 * Gathers signal references of five kinds in one group map. It carries an unsettable
	 * conflictLevel whose default literal is warning, plus a required id and name.
	 */
	private EClass signalValidationPowerGroupTypeEClass = null;

	private EClass stateDeclarationTypeEClass = null;

	/**
	 * A state: a required id and any number of ConfigurationType entries.
	 */
	private EClass stateTypeEClass = null;

	/**
	 * Literals are appended in initializePackageContents() as IN, OUT, IN_OUT, UNSPECIFIED. The
	 * Directions list type uses this enum as its item type.
	 */
	private EEnum directionEEnum = null;

	/**
	 * Types GuiType.icon. Seven literals are added, from VCC to OTHER.
	 */
	private EEnum iconEEnum = null;

	/**
	 * Item type of the Modes list type, with three literals in the order ANALOG, DIGITAL,
	 * UNSPECIFIED.
	 */
	private EEnum modeEEnum = null;

	/**
	 * String type constrained by a pattern annotation. It types the channel of
	 * AllPeripheralSignalRefsType, AllPeripheralTypeSignalRefsType, PeripheralSignalRefType and
	 * PeripheralTypeSignalRefType. The alias and mapped channels are plain strings instead.
	 */
	private EDataType channelIdEDataType = null;

	/**
	 * String type that its annotation restricts to a hash sign and six hex digits. It types
	 * GuiType.color.
	 */
	private EDataType colorEDataType = null;

	/**
	 * Data type whose instance class is the Direction enum itself, annotated direction:Object with
	 * direction as its base type. IconObject and ModeObject below follow the same pattern for
	 * their enums.
	 */
	private EDataType directionObjectEDataType = null;

	/**
	 * List-valued type whose items are direction values. It types the directions attribute of
	 * ApplicableModeType, ConnectableSignal and PeripheralConnection.
	 */
	private EDataType directionsEDataType = null;

	/**
	 * Types MappedPeripheral.features. In these six list types the field suffix and the number in
	 * the XML name are offset by one: this one is features_._1_._type, and featuresType5 has no
	 * number. Match schema names through the annotations, not through the field names.
	 */
	private EDataType featuresTypeEDataType = null;

	/**
	 * Types MappedNonPeripheral.features; its XML name is features_._2_._type.
	 */
	private EDataType featuresType1EDataType = null;

	/**
	 * Types AllPeripheralTypeSignalRefsType.features; its XML name is features_._3_._type.
	 */
	private EDataType featuresType2EDataType = null;

	/**
	 * Types AllPeripheralSignalRefsType.features; its XML name is features_._4_._type.
	 */
	private EDataType featuresType3EDataType = null;

	/**
	 * Types PeripheralTypeSignalRefType.features; its XML name is features_._5_._type.
	 */
	private EDataType featuresType4EDataType = null;

	/**
	 * Types PeripheralSignalRefType.features. Its XML name, features_._type, carries no number.
	 */
	private EDataType featuresType5EDataType = null;

	private EDataType iconObjectEDataType = null;

	private EDataType modeObjectEDataType = null;

	/**
	 * List-valued type whose items are mode values. It types the modes attribute of
	 * ApplicableModeType and ConnectableSignal.
	 */
	private EDataType modesEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private PinsModelPackageImpl() {
		// EPackageImpl's constructor records the namespace URI and factory and puts this instance
		// into the global package registry under that URI. That is why init() can find a
		// half-built instance there when it is re-entered. The URI string must match the ones used
		// in init() and in initializePackageContents().
		super("http://www.freescale.com/LorriDor/PinsModel", IPinsModelFactory.eINSTANCE);
	}

	/**
	 * Static, so every caller shares it. Once it is true, init() does no setup and only looks the
	 * package up in the registry. Nothing resets it if a later step throws, so later calls then
	 * return whatever the registry holds instead of retrying.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends.
	 * <p>Invocation of this method will not affect any packages that have
	 * already been initialized.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static IPinsModelPackage init() {
		// Every call after the first skips all work and returns the registered package.
		// getEPackage resolves a descriptor if one is registered. The creation step below uses the
		// raw get() instead, and only reuses an entry that already is a PinsModelPackageImpl. Any
		// other entry, such as a descriptor, leads to a new instance whose constructor overwrites
		// it. The register-sequence and property-model instances are chosen the same way, falling
		// back to their eINSTANCE. Their casts throw ClassCastException if another implementation
		// is registered under those URIs.
		if (isInited) {
			return (IPinsModelPackage) EPackage.Registry.INSTANCE
					.getEPackage("http://www.freescale.com/LorriDor/PinsModel");
		}

		// Obtain or create and register package
		PinsModelPackageImpl thePinsModelPackage = (PinsModelPackageImpl) (EPackage.Registry.INSTANCE
				.get("http://www.freescale.com/LorriDor/PinsModel") instanceof PinsModelPackageImpl ? EPackage.Registry.INSTANCE
				.get("http://www.freescale.com/LorriDor/PinsModel") : new PinsModelPackageImpl());

		// Obtain or create and register interdependencies
		RegisterSequencePackageImpl theRegisterSequencePackage = (RegisterSequencePackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd") instanceof RegisterSequencePackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd")
				: IRegisterSequencePackage.eINSTANCE);
		// The initialization below types features with classes of the property model, so that
		// package must have created its classifiers too, even when its own init() is still running.
		PropertyModelPackageImpl thePropertyModelPackage = (PropertyModelPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage(IPropertyModelPackage.eNS_URI) instanceof PropertyModelPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage(IPropertyModelPackage.eNS_URI) : IPropertyModelPackage.eINSTANCE);

		// Set after the three package instances are in hand but before any contents are built. A
		// call to init() made while creating or initializing below therefore returns through the
		// fast path instead of starting over.
		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Create package meta-data objects
		thePinsModelPackage.createPackageContents();
		// All three packages are created before any is initialized. This package's initialize step
		// types features with register-sequence classes such as ConstAssign, Disallow,
		// ConstraintsType and ConflictLevel, and those getters return null until that package has
		// created its classifiers. This package's own create step is guarded by isCreated, so an
		// extra call does nothing.
		theRegisterSequencePackage.createPackageContents();
		thePropertyModelPackage.createPackageContents();

		// Initialize created meta-data
		thePinsModelPackage.initializePackageContents();
		// Runs after this package's initialization. Linking to another package's classes needs
		// only the classifier objects created above, not their completed metadata.
		theRegisterSequencePackage.initializePackageContents();

		// Register package validator
		EValidator.Registry.INSTANCE.put(thePinsModelPackage,
				new EValidator.Descriptor() {
					// The validator is handed over through a descriptor, so
					// PinsModelValidator.INSTANCE is touched only when validation first asks for
					// this package's validator.
					public EValidator getEValidator() {
						return PinsModelValidator.INSTANCE;
					}
				});

		// Mark meta-data to indicate it can't be changed
		thePinsModelPackage.freeze();


		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://www.freescale.com/LorriDor/PinsModel",
				thePinsModelPackage);
		// Returns the instance now stored in the registry. Later callers get the same object
		// through the isInited fast path.
		return thePinsModelPackage;
	}

	/**
	 * Classifier getters return the field directly. They give null if called before
	 * createPackageContents(), but init() always runs that step before returning.
	 */
	public EClass getAllPeripheralSignalRefsType() {
		return allPeripheralSignalRefsTypeEClass;
	}

	/**
	 * Feature getters index the class's own feature list, which holds only features declared on
	 * that class, in the exact order createPackageContents() created them: channel 0, features 1,
	 * peripheral 2. Moving or inserting a create call without adjusting these indices returns the
	 * wrong feature. It throws ClassCastException when a reference lands where an attribute is
	 * expected.
	 */
	public EAttribute getAllPeripheralSignalRefsType_Channel() {
		return (EAttribute) allPeripheralSignalRefsTypeEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Index 1, the optional features list typed FeaturesType3.
	 */
	public EAttribute getAllPeripheralSignalRefsType_Features() {
		return (EAttribute) allPeripheralSignalRefsTypeEClass
				.getEStructuralFeatures().get(1);
	}

	/**
	 * Index 2 is the required peripheral Name. This class has no signal attribute, unlike
	 * PeripheralSignalRefType.
	 */
	public EAttribute getAllPeripheralSignalRefsType_Peripheral() {
		return (EAttribute) allPeripheralSignalRefsTypeEClass
				.getEStructuralFeatures().get(2);
	}

	public EClass getAllPeripheralTypeSignalRefsType() {
		return allPeripheralTypeSignalRefsTypeEClass;
	}

	/**
	 * Index 0, the optional ChannelId channel.
	 */
	public EAttribute getAllPeripheralTypeSignalRefsType_Channel() {
		return (EAttribute) allPeripheralTypeSignalRefsTypeEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Index 1, the features list typed FeaturesType2.
	 */
	public EAttribute getAllPeripheralTypeSignalRefsType_Features() {
		return (EAttribute) allPeripheralTypeSignalRefsTypeEClass
				.getEStructuralFeatures().get(1);
	}

	/**
	 * Index 2 is peripheralType, which is read and written as the XML attribute peripheral_type.
	 */
	public EAttribute getAllPeripheralTypeSignalRefsType_PeripheralType() {
		return (EAttribute) allPeripheralTypeSignalRefsTypeEClass
				.getEStructuralFeatures().get(2);
	}

	public EClass getApplicableModesType() {
		return applicableModesTypeEClass;
	}

	/**
	 * The class's only feature, so index 0.
	 */
	public EReference getApplicableModesType_ApplicableMode() {
		return (EReference) applicableModesTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EClass getApplicableModeType() {
		return applicableModeTypeEClass;
	}

	/**
	 * directions is at index 0 and modes at 1. Both are unsettable, so isSet can tell an explicit
	 * list from the default.
	 */
	public EAttribute getApplicableModeType_Directions() {
		return (EAttribute) applicableModeTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Index 1, modes, whose default literal has three mode items.
	 */
	public EAttribute getApplicableModeType_Modes() {
		return (EAttribute) applicableModeTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EClass getConfigurationType() {
		return configurationTypeEClass;
	}

	/**
	 * Index 0 is the group feature map that stores the entries returned by indices 1 to 4.
	 * default, description, id and name follow at 5 to 8.
	 */
	public EAttribute getConfigurationType_Group() {
		return (EAttribute) configurationTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * A derived view over the group map at index 0, not separate storage. The same holds for
	 * indices 2 to 4.
	 */
	public EReference getConfigurationType_Assign() {
		return (EReference) configurationTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	/**
	 * Index 2, constAssign, also read from the group map.
	 */
	public EReference getConfigurationType_ConstAssign() {
		return (EReference) configurationTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	/**
	 * Index 3, disallow, typed by the register-sequence Disallow class.
	 */
	public EReference getConfigurationType_Disallow() {
		return (EReference) configurationTypeEClass.getEStructuralFeatures()
				.get(3);
	}

	/**
	 * Index 4, modeSpecific: ModeSpecificType entries nested in the same group map as the register
	 * assignments.
	 */
	public EReference getConfigurationType_ModeSpecific() {
		return (EReference) configurationTypeEClass.getEStructuralFeatures()
				.get(4);
	}

	/**
	 * Index 5, the unsettable Boolean default. The attributes start after the four group members.
	 */
	public EAttribute getConfigurationType_Default() {
		return (EAttribute) configurationTypeEClass.getEStructuralFeatures()
				.get(5);
	}

	public EAttribute getConfigurationType_Description() {
		return (EAttribute) configurationTypeEClass.getEStructuralFeatures()
				.get(6);
	}

	/**
	 * Index 7, the id Name, optional in this class.
	 */
	public EAttribute getConfigurationType_Id() {
		return (EAttribute) configurationTypeEClass.getEStructuralFeatures()
				.get(7);
	}

	public EAttribute getConfigurationType_Name() {
		return (EAttribute) configurationTypeEClass.getEStructuralFeatures()
				.get(8);
	}

	public EClass getConnectableSignal() {
		return connectableSignalEClass;
	}

	/**
	 * These five features are also what PeripheralSignalType and NonPeripheralPinFunctionType
	 * inherit. Reach them through these getters, because index 0 of a subclass's own feature list
	 * is one of that subclass's own features.
	 */
	public EAttribute getConnectableSignal_Description() {
		return (EAttribute) connectableSignalEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Index 1, directions, with the one-item default unspecified.
	 */
	public EAttribute getConnectableSignal_Directions() {
		return (EAttribute) connectableSignalEClass.getEStructuralFeatures()
				.get(1);
	}

	/**
	 * Index 2, the required id typed NumIdentifier.
	 */
	public EAttribute getConnectableSignal_Id() {
		return (EAttribute) connectableSignalEClass.getEStructuralFeatures()
				.get(2);
	}

	/**
	 * Index 3, modes, with the one-item default unspecified.
	 */
	public EAttribute getConnectableSignal_Modes() {
		return (EAttribute) connectableSignalEClass.getEStructuralFeatures()
				.get(3);
	}

	public EAttribute getConnectableSignal_Name() {
		return (EAttribute) connectableSignalEClass.getEStructuralFeatures()
				.get(4);
	}

	public EClass getConnectionSpecificExceptionType() {
		return connectionSpecificExceptionTypeEClass;
	}

	/**
	 * relatedConnections is at 0, the state list at 1 and the default Name at 2, matching creation
	 * order.
	 */
	public EReference getConnectionSpecificExceptionType_RelatedConnections() {
		return (EReference) connectionSpecificExceptionTypeEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Index 1, the state list, which may be empty.
	 */
	public EReference getConnectionSpecificExceptionType_State() {
		return (EReference) connectionSpecificExceptionTypeEClass
				.getEStructuralFeatures().get(1);
	}

	/**
	 * Index 2, default, typed as a Name rather than a Boolean.
	 */
	public EAttribute getConnectionSpecificExceptionType_Default() {
		return (EAttribute) connectionSpecificExceptionTypeEClass
				.getEStructuralFeatures().get(2);
	}

	public EClass getConnectionsType() {
		return connectionsTypeEClass;
	}

	/**
	 * Index 0 is the feature map named Connection in Java and Connection:0 in XML. Index 1 is the
	 * derived connections list stored in it.
	 */
	public EAttribute getConnectionsType_Connection() {
		return (EAttribute) connectionsTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Index 1, the derived connections list stored in the map at index 0.
	 */
	public EReference getConnectionsType_Connections() {
		return (EReference) connectionsTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EClass getFunctionalPropertiesDeclarationsType() {
		return functionalPropertiesDeclarationsTypeEClass;
	}

	/**
	 * Sole feature, index 0.
	 */
	public EReference getFunctionalPropertiesDeclarationsType_FunctionalPropertyDeclaration() {
		return (EReference) functionalPropertiesDeclarationsTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EClass getFunctionalPropertiesType() {
		return functionalPropertiesTypeEClass;
	}

	/**
	 * The feature map is at 0 and the derived functionalProperty list over it is at 1.
	 */
	public EAttribute getFunctionalPropertiesType_FunctionalPropertiesMap() {
		return (EAttribute) functionalPropertiesTypeEClass
				.getEStructuralFeatures().get(0);
	}

	/**
	 * Index 1, a view over the map at 0.
	 */
	public EReference getFunctionalPropertiesType_FunctionalProperty() {
		return (EReference) functionalPropertiesTypeEClass
				.getEStructuralFeatures().get(1);
	}

	public EClass getFunctionalPropertyDeclarationType() {
		return functionalPropertyDeclarationTypeEClass;
	}

	/**
	 * applicableModes at 0 and stateDeclaration at 1 are references. description, id and name
	 * follow at 2 to 4.
	 */
	public EReference getFunctionalPropertyDeclarationType_ApplicableModes() {
		return (EReference) functionalPropertyDeclarationTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EReference getFunctionalPropertyDeclarationType_StateDeclaration() {
		return (EReference) functionalPropertyDeclarationTypeEClass
				.getEStructuralFeatures().get(1);
	}

	public EAttribute getFunctionalPropertyDeclarationType_Description() {
		return (EAttribute) functionalPropertyDeclarationTypeEClass
				.getEStructuralFeatures().get(2);
	}

	public EAttribute getFunctionalPropertyDeclarationType_Id() {
		return (EAttribute) functionalPropertyDeclarationTypeEClass
				.getEStructuralFeatures().get(3);
	}

	public EAttribute getFunctionalPropertyDeclarationType_Name() {
		return (EAttribute) functionalPropertyDeclarationTypeEClass
				.getEStructuralFeatures().get(4);
	}

	public EClass getFunctionalPropertyType() {
		return functionalPropertyTypeEClass;
	}

	/**
	 * The state list is at 0 and the exceptions at 1, then default and id at 2 and 3.
	 */
	public EReference getFunctionalPropertyType_State() {
		return (EReference) functionalPropertyTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EReference getFunctionalPropertyType_ConnectionSpecificException() {
		return (EReference) functionalPropertyTypeEClass
				.getEStructuralFeatures().get(1);
	}

	public EAttribute getFunctionalPropertyType_Default() {
		return (EAttribute) functionalPropertyTypeEClass
				.getEStructuralFeatures().get(2);
	}

	public EAttribute getFunctionalPropertyType_Id() {
		return (EAttribute) functionalPropertyTypeEClass
				.getEStructuralFeatures().get(3);
	}

	public EClass getGuiType() {
		return guiTypeEClass;
	}

	/**
	 * Java exposes color and icon as attributes, but the annotations map both to XML child
	 * elements, not XML attributes.
	 */
	public EAttribute getGuiType_Color() {
		return (EAttribute) guiTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getGuiType_Icon() {
		return (EAttribute) guiTypeEClass.getEStructuralFeatures().get(1);
	}

	public EClass getMappedNonPeripheral() {
		return mappedNonPeripheralEClass;
	}

	/**
	 * channel here is a plain XML string, not the ChannelId type with its pattern.
	 */
	public EAttribute getMappedNonPeripheral_Channel() {
		return (EAttribute) mappedNonPeripheralEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Index 1, features typed FeaturesType1.
	 */
	public EAttribute getMappedNonPeripheral_Features() {
		return (EAttribute) mappedNonPeripheralEClass.getEStructuralFeatures()
				.get(1);
	}

	public EAttribute getMappedNonPeripheral_Signal() {
		return (EAttribute) mappedNonPeripheralEClass.getEStructuralFeatures()
				.get(2);
	}

	public EClass getMappedPeripheral() {
		return mappedPeripheralEClass;
	}

	/**
	 * MappedPeripheral has one attribute more than MappedNonPeripheral: peripheral at 2 pushes
	 * signal to 3.
	 */
	public EAttribute getMappedPeripheral_Channel() {
		return (EAttribute) mappedPeripheralEClass.getEStructuralFeatures()
				.get(0);
	}

	public EAttribute getMappedPeripheral_Features() {
		return (EAttribute) mappedPeripheralEClass.getEStructuralFeatures()
				.get(1);
	}

	public EAttribute getMappedPeripheral_Peripheral() {
		return (EAttribute) mappedPeripheralEClass.getEStructuralFeatures()
				.get(2);
	}

	public EAttribute getMappedPeripheral_Signal() {
		return (EAttribute) mappedPeripheralEClass.getEStructuralFeatures()
				.get(3);
	}

	public EClass getModeSpecificType() {
		return modeSpecificTypeEClass;
	}

	/**
	 * Unlike in ConfigurationType, the group map here sits at index 1, after applicableMode, which
	 * is not a member of the group.
	 */
	public EReference getModeSpecificType_ApplicableMode() {
		return (EReference) modeSpecificTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Index 1, the group map that stores assign, constAssign and disallow at indices 2 to 4.
	 */
	public EAttribute getModeSpecificType_Group() {
		return (EAttribute) modeSpecificTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EReference getModeSpecificType_Assign() {
		return (EReference) modeSpecificTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	public EReference getModeSpecificType_ConstAssign() {
		return (EReference) modeSpecificTypeEClass.getEStructuralFeatures()
				.get(3);
	}

	public EReference getModeSpecificType_Disallow() {
		return (EReference) modeSpecificTypeEClass.getEStructuralFeatures()
				.get(4);
	}

	public EClass getNonPeripheralAliasType() {
		return nonPeripheralAliasTypeEClass;
	}

	/**
	 * mappedTo, the only reference of this class, is at 0; channel and signal follow.
	 */
	public EReference getNonPeripheralAliasType_MappedTo() {
		return (EReference) nonPeripheralAliasTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Index 1, channel as a plain string.
	 */
	public EAttribute getNonPeripheralAliasType_Channel() {
		return (EAttribute) nonPeripheralAliasTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EAttribute getNonPeripheralAliasType_Signal() {
		return (EAttribute) nonPeripheralAliasTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	public EClass getNonPeripheralPinFunctionRefType() {
		return nonPeripheralPinFunctionRefTypeEClass;
	}

	/**
	 * Sole feature, the required id.
	 */
	public EAttribute getNonPeripheralPinFunctionRefType_Id() {
		return (EAttribute) nonPeripheralPinFunctionRefTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EClass getNonPeripheralPinFunctionsType() {
		return nonPeripheralPinFunctionsTypeEClass;
	}

	/**
	 * Sole feature, a list of at least one function.
	 */
	public EReference getNonPeripheralPinFunctionsType_NonPeripheralPinFunction() {
		return (EReference) nonPeripheralPinFunctionsTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EClass getNonPeripheralPinFunctionType() {
		return nonPeripheralPinFunctionTypeEClass;
	}

	/**
	 * Index 0 of the subclass's own list. Its feature ID is five higher because IDs count the five
	 * inherited ConnectableSignal features, so an ID is never a valid index here.
	 */
	public EReference getNonPeripheralPinFunctionType_Gui() {
		return (EReference) nonPeripheralPinFunctionTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EClass getPackageFunctionsType() {
		return packageFunctionsTypeEClass;
	}

	public EReference getPackageFunctionsType_PackageFunction() {
		return (EReference) packageFunctionsTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EClass getPackageFunctionType() {
		return packageFunctionTypeEClass;
	}

	/**
	 * description at 0, id at 1, name at 2.
	 */
	public EAttribute getPackageFunctionType_Description() {
		return (EAttribute) packageFunctionTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EAttribute getPackageFunctionType_Id() {
		return (EAttribute) packageFunctionTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EAttribute getPackageFunctionType_Name() {
		return (EAttribute) packageFunctionTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	public EClass getPartInformationType() {
		return partInformationTypeEClass;
	}

	/**
	 * Sole feature, at least one part number.
	 */
	public EReference getPartInformationType_PartNumber() {
		return (EReference) partInformationTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EClass getPartNumberType() {
		return partNumberTypeEClass;
	}

	/**
	 * package at 0 is multi-valued: one or more strings, non-unique, each written as its own XML
	 * element, so two equal package elements are both kept.
	 */
	public EAttribute getPartNumberType_Package() {
		return (EAttribute) partNumberTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getPartNumberType_Id() {
		return (EAttribute) partNumberTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * pins at 2 is typed by the register-sequence Number data type, not by an XML type.
	 */
	public EAttribute getPartNumberType_Pins() {
		return (EAttribute) partNumberTypeEClass.getEStructuralFeatures().get(2);
	}

	public EClass getPeripheralAliasType() {
		return peripheralAliasTypeEClass;
	}

	/**
	 * mappedTo is at 0, then channel, peripheral and signal at 1 to 3.
	 */
	public EReference getPeripheralAliasType_MappedTo() {
		return (EReference) peripheralAliasTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EAttribute getPeripheralAliasType_Channel() {
		return (EAttribute) peripheralAliasTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EAttribute getPeripheralAliasType_Peripheral() {
		return (EAttribute) peripheralAliasTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	public EAttribute getPeripheralAliasType_Signal() {
		return (EAttribute) peripheralAliasTypeEClass.getEStructuralFeatures()
				.get(3);
	}

	public EClass getPeripheralConnection() {
		return peripheralConnectionEClass;
	}

	/**
	 * Seven features in creation order: two optional single references, the configuration list,
	 * then default, dependentOnDirection, directions and exclusive at 3 to 6.
	 */
	public EReference getPeripheralConnection_PeripheralSignalRef() {
		return (EReference) peripheralConnectionEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Index 1, the optional non-peripheral pin function reference.
	 */
	public EReference getPeripheralConnection_NonPeripheralPinFunctionRef() {
		return (EReference) peripheralConnectionEClass.getEStructuralFeatures()
				.get(1);
	}

	/**
	 * Index 2, the configuration list.
	 */
	public EReference getPeripheralConnection_Configuration() {
		return (EReference) peripheralConnectionEClass.getEStructuralFeatures()
				.get(2);
	}

	public EAttribute getPeripheralConnection_Default() {
		return (EAttribute) peripheralConnectionEClass.getEStructuralFeatures()
				.get(3);
	}

	/**
	 * Index 4, dependentOnDirection, default false.
	 */
	public EAttribute getPeripheralConnection_DependentOnDirection() {
		return (EAttribute) peripheralConnectionEClass.getEStructuralFeatures()
				.get(4);
	}

	/**
	 * Index 5, directions, which has no default.
	 */
	public EAttribute getPeripheralConnection_Directions() {
		return (EAttribute) peripheralConnectionEClass.getEStructuralFeatures()
				.get(5);
	}

	/**
	 * exclusive at 6 is the only one of the three booleans whose default literal is true.
	 */
	public EAttribute getPeripheralConnection_Exclusive() {
		return (EAttribute) peripheralConnectionEClass.getEStructuralFeatures()
				.get(6);
	}

	public EClass getPeripheralSignalRefType() {
		return peripheralSignalRefTypeEClass;
	}

	/**
	 * channel at 0, features at 1, peripheral at 2, signal at 3.
	 */
	public EAttribute getPeripheralSignalRefType_Channel() {
		return (EAttribute) peripheralSignalRefTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EAttribute getPeripheralSignalRefType_Features() {
		return (EAttribute) peripheralSignalRefTypeEClass
				.getEStructuralFeatures().get(1);
	}

	public EAttribute getPeripheralSignalRefType_Peripheral() {
		return (EAttribute) peripheralSignalRefTypeEClass
				.getEStructuralFeatures().get(2);
	}

	public EAttribute getPeripheralSignalRefType_Signal() {
		return (EAttribute) peripheralSignalRefTypeEClass
				.getEStructuralFeatures().get(3);
	}

	public EClass getPeripheralSignalsType() {
		return peripheralSignalsTypeEClass;
	}

	/**
	 * Sole feature. This list, unlike most containers here, may be empty.
	 */
	public EReference getPeripheralSignalsType_PeripheralSignal() {
		return (EReference) peripheralSignalsTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EClass getPeripheralSignalType() {
		return peripheralSignalTypeEClass;
	}

	/**
	 * signalChannels at 0 and signalFeatures at 1 are this subclass's own features. The inherited
	 * ConnectableSignal attributes come from the getConnectableSignal_ getters.
	 */
	public EReference getPeripheralSignalType_SignalChannels() {
		return (EReference) peripheralSignalTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EReference getPeripheralSignalType_SignalFeatures() {
		return (EReference) peripheralSignalTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EClass getPeripheralsType() {
		return peripheralsTypeEClass;
	}

	/**
	 * Sole feature, index 0.
	 */
	public EReference getPeripheralsType_Peripheral() {
		return (EReference) peripheralsTypeEClass.getEStructuralFeatures().get(
				0);
	}

	public EClass getPeripheralType() {
		return peripheralTypeEClass;
	}

	/**
	 * description at 0, id at 1, name at 2, peripheralType at 3.
	 */
	public EAttribute getPeripheralType_Description() {
		return (EAttribute) peripheralTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getPeripheralType_Id() {
		return (EAttribute) peripheralTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getPeripheralType_Name() {
		return (EAttribute) peripheralTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getPeripheralType_PeripheralType() {
		return (EAttribute) peripheralTypeEClass.getEStructuralFeatures().get(3);
	}

	public EClass getPeripheralTypeSignalRefType() {
		return peripheralTypeSignalRefTypeEClass;
	}

	/**
	 * Same positions as in PeripheralSignalRefType, with peripheralType at 2.
	 */
	public EAttribute getPeripheralTypeSignalRefType_Channel() {
		return (EAttribute) peripheralTypeSignalRefTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EAttribute getPeripheralTypeSignalRefType_Features() {
		return (EAttribute) peripheralTypeSignalRefTypeEClass
				.getEStructuralFeatures().get(1);
	}

	public EAttribute getPeripheralTypeSignalRefType_PeripheralType() {
		return (EAttribute) peripheralTypeSignalRefTypeEClass
				.getEStructuralFeatures().get(2);
	}

	public EAttribute getPeripheralTypeSignalRefType_Signal() {
		return (EAttribute) peripheralTypeSignalRefTypeEClass
				.getEStructuralFeatures().get(3);
	}

	public EClass getPeripheralTypesType() {
		return peripheralTypesTypeEClass;
	}

	/**
	 * Sole feature, index 0.
	 */
	public EReference getPeripheralTypesType_PeripheralType() {
		return (EReference) peripheralTypesTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EClass getPeripheralTypeType() {
		return peripheralTypeTypeEClass;
	}

	/**
	 * gui at 0 and peripheralSignals at 1 are references. description, id and name follow at 2 to
	 * 4.
	 */
	public EReference getPeripheralTypeType_Gui() {
		return (EReference) peripheralTypeTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EReference getPeripheralTypeType_PeripheralSignals() {
		return (EReference) peripheralTypeTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EAttribute getPeripheralTypeType_Description() {
		return (EAttribute) peripheralTypeTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	public EAttribute getPeripheralTypeType_Id() {
		return (EAttribute) peripheralTypeTypeEClass.getEStructuralFeatures()
				.get(3);
	}

	public EAttribute getPeripheralTypeType_Name() {
		return (EAttribute) peripheralTypeTypeEClass.getEStructuralFeatures()
				.get(4);
	}

	public EClass getPin() {
		return pinEClass;
	}

	/**
	 * connections at 0 needs at least one PinConnection. functionalProperties, constraints,
	 * description and name follow at 1 to 4.
	 */
	public EReference getPin_Connections() {
		return (EReference) pinEClass.getEStructuralFeatures().get(0);
	}

	public EReference getPin_FunctionalProperties() {
		return (EReference) pinEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Index 2, the constraints child typed by a register-sequence class.
	 */
	public EReference getPin_Constraints() {
		return (EReference) pinEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getPin_Description() {
		return (EAttribute) pinEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getPin_Name() {
		return (EAttribute) pinEClass.getEStructuralFeatures().get(4);
	}

	public EClass getPinConnection() {
		return pinConnectionEClass;
	}

	/**
	 * connectionsMap at 0 stores the derived connections list returned at 1.
	 */
	public EAttribute getPinConnection_ConnectionsMap() {
		return (EAttribute) pinConnectionEClass.getEStructuralFeatures().get(0);
	}

	public EReference getPinConnection_Connections() {
		return (EReference) pinConnectionEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Index 2, namePart; packageFunction follows at 3.
	 */
	public EAttribute getPinConnection_NamePart() {
		return (EAttribute) pinConnectionEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getPinConnection_PackageFunction() {
		return (EAttribute) pinConnectionEClass.getEStructuralFeatures().get(3);
	}

	public EClass getPinPowerGroupsType() {
		return pinPowerGroupsTypeEClass;
	}

	/**
	 * Sole feature, index 0.
	 */
	public EReference getPinPowerGroupsType_PinPowerGroup() {
		return (EReference) pinPowerGroupsTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EClass getPinPowerGroupType() {
		return pinPowerGroupTypeEClass;
	}

	/**
	 * description at 0, id at 1, name at 2.
	 */
	public EAttribute getPinPowerGroupType_Description() {
		return (EAttribute) pinPowerGroupTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EAttribute getPinPowerGroupType_Id() {
		return (EAttribute) pinPowerGroupTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EAttribute getPinPowerGroupType_Name() {
		return (EAttribute) pinPowerGroupTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	public EClass getPinsModelRoot() {
		return pinsModelRootEClass;
	}

	/**
	 * The root's order is mixed, prefix map, schema location, signalConfiguration. The last is
	 * derived from the mixed map, so setting it writes an entry there.
	 */
	public EAttribute getPinsModelRoot_Mixed() {
		return (EAttribute) pinsModelRootEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Index 1, the transient prefix map.
	 */
	public EReference getPinsModelRoot_XMLNSPrefixMap() {
		return (EReference) pinsModelRootEClass.getEStructuralFeatures().get(1);
	}

	public EReference getPinsModelRoot_XSISchemaLocation() {
		return (EReference) pinsModelRootEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Index 3, derived from the mixed map at 0.
	 */
	public EReference getPinsModelRoot_SignalConfiguration() {
		return (EReference) pinsModelRootEClass.getEStructuralFeatures().get(3);
	}

	public EClass getPinsType() {
		return pinsTypeEClass;
	}

	/**
	 * group at 0 stores both the pin list at 1 and the unbondedPin list at 2.
	 */
	public EAttribute getPinsType_Group() {
		return (EAttribute) pinsTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Index 1, the derived pin list typed PinType.
	 */
	public EReference getPinsType_Pin() {
		return (EReference) pinsTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Index 2, the derived unbondedPin list typed Pin.
	 */
	public EReference getPinsType_UnbondedPin() {
		return (EReference) pinsTypeEClass.getEStructuralFeatures().get(2);
	}

	public EClass getPinType() {
		return pinTypeEClass;
	}

	/**
	 * coords and powerGroup are PinType's own features at 0 and 1. The inherited Pin features come
	 * from the getPin_ getters.
	 */
	public EAttribute getPinType_Coords() {
		return (EAttribute) pinTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getPinType_PowerGroup() {
		return (EAttribute) pinTypeEClass.getEStructuralFeatures().get(1);
	}

	public EClass getPowerGroupsType() {
		return powerGroupsTypeEClass;
	}

	/**
	 * pinPowerGroups at 0 and signalValidationPowerGroups at 1, both required.
	 */
	public EReference getPowerGroupsType_PinPowerGroups() {
		return (EReference) powerGroupsTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EReference getPowerGroupsType_SignalValidationPowerGroups() {
		return (EReference) powerGroupsTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EClass getRelatedConnectionsType() {
		return relatedConnectionsTypeEClass;
	}

	/**
	 * The feature map at 0 is named ConnectionEntityRef. The reference lists at 1 and 2 are both
	 * derived from it, so their relative XML order is kept there.
	 */
	public EAttribute getRelatedConnectionsType_ConnectionEntityRef() {
		return (EAttribute) relatedConnectionsTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Index 1, derived over the map at 0.
	 */
	public EReference getRelatedConnectionsType_PeripheralSignalRef() {
		return (EReference) relatedConnectionsTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EReference getRelatedConnectionsType_NonPeripheralPinFunctionRef() {
		return (EReference) relatedConnectionsTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	public EClass getRoutingAliasesType() {
		return routingAliasesTypeEClass;
	}

	/**
	 * peripheralAlias at 0, nonPeripheralAlias at 1.
	 */
	public EReference getRoutingAliasesType_PeripheralAlias() {
		return (EReference) routingAliasesTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EReference getRoutingAliasesType_NonPeripheralAlias() {
		return (EReference) routingAliasesTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EClass getSignalChannelsType() {
		return signalChannelsTypeEClass;
	}

	/**
	 * Sole feature, index 0.
	 */
	public EReference getSignalChannelsType_SignalChannel() {
		return (EReference) signalChannelsTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EClass getSignalConfigurationType() {
		return signalConfigurationTypeEClass;
	}

	/**
	 * Indices 0 to 12 follow the thirteen createEReference calls for this class; for example, pins
	 * is 9 and globalConstraints is 12.
	 */
	public EReference getSignalConfigurationType_PartInformation() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	/**
	 * Index 1, the required peripheralTypes section.
	 */
	public EReference getSignalConfigurationType_PeripheralTypes() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EReference getSignalConfigurationType_Peripherals() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	public EReference getSignalConfigurationType_RoutingAliases() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(3);
	}

	public EReference getSignalConfigurationType_PackageFunctions() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(4);
	}

	public EReference getSignalConfigurationType_NonPeripheralPinFunctions() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(5);
	}

	public EReference getSignalConfigurationType_FunctionalPropertiesDeclarations() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(6);
	}

	/**
	 * configurationSequence at 7 is typed by a register-sequence class.
	 */
	public EReference getSignalConfigurationType_ConfigurationSequence() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(7);
	}

	public EReference getSignalConfigurationType_PowerGroups() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(8);
	}

	/**
	 * Index 9, the required pins section.
	 */
	public EReference getSignalConfigurationType_Pins() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(9);
	}

	public EReference getSignalConfigurationType_SignalRoutes() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(10);
	}

	public EReference getSignalConfigurationType_SignalRelatedFunctionalProperties() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(11);
	}

	/**
	 * Index 12, the last one, globalConstraints, typed by a register-sequence class.
	 */
	public EReference getSignalConfigurationType_GlobalConstraints() {
		return (EReference) signalConfigurationTypeEClass.getEStructuralFeatures()
				.get(12);
	}

	public EClass getSignalFeaturesType() {
		return signalFeaturesTypeEClass;
	}

	/**
	 * Sole feature, index 0.
	 */
	public EReference getSignalFeaturesType_SignalFeature() {
		return (EReference) signalFeaturesTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EClass getSignalFeatureType() {
		return signalFeatureTypeEClass;
	}

	/**
	 * description at 0, id at 1, name at 2.
	 */
	public EAttribute getSignalFeatureType_Description() {
		return (EAttribute) signalFeatureTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EAttribute getSignalFeatureType_Id() {
		return (EAttribute) signalFeatureTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EAttribute getSignalFeatureType_Name() {
		return (EAttribute) signalFeatureTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	public EClass getSignalFunctionalProperty() {
		return signalFunctionalPropertyEClass;
	}

	/**
	 * Two optional references at 0 and 1, then the required enumProperty at 2 and the id at 3.
	 */
	public EReference getSignalFunctionalProperty_PeripheralSignalRef() {
		return (EReference) signalFunctionalPropertyEClass
				.getEStructuralFeatures().get(0);
	}

	public EReference getSignalFunctionalProperty_NonPeripheralPinFunctionRef() {
		return (EReference) signalFunctionalPropertyEClass
				.getEStructuralFeatures().get(1);
	}

	public EReference getSignalFunctionalProperty_EnumProperty() {
		return (EReference) signalFunctionalPropertyEClass
				.getEStructuralFeatures().get(2);
	}

	public EAttribute getSignalFunctionalProperty_Id() {
		return (EAttribute) signalFunctionalPropertyEClass
				.getEStructuralFeatures().get(3);
	}

	public EClass getSignalRelatedFunctionalPropertiesType() {
		return signalRelatedFunctionalPropertiesTypeEClass;
	}

	/**
	 * Sole feature, index 0.
	 */
	public EReference getSignalRelatedFunctionalPropertiesType_FunctionalProperty() {
		return (EReference) signalRelatedFunctionalPropertiesTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EClass getSignalRoutesType() {
		return signalRoutesTypeEClass;
	}

	/**
	 * Sole feature, index 0.
	 */
	public EReference getSignalRoutesType_SignalRoute() {
		return (EReference) signalRoutesTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EClass getSignalRouteType() {
		return signalRouteTypeEClass;
	}

	/**
	 * connections at 0 and constraints at 1 are references. description, id and name follow at 2
	 * to 4.
	 */
	public EReference getSignalRouteType_Connections() {
		return (EReference) signalRouteTypeEClass.getEStructuralFeatures().get(
				0);
	}

	public EReference getSignalRouteType_Constraints() {
		return (EReference) signalRouteTypeEClass.getEStructuralFeatures().get(
				1);
	}

	public EAttribute getSignalRouteType_Description() {
		return (EAttribute) signalRouteTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	public EAttribute getSignalRouteType_Id() {
		return (EAttribute) signalRouteTypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getSignalRouteType_Name() {
		return (EAttribute) signalRouteTypeEClass.getEStructuralFeatures().get(4);
	}

	public EClass getSignalValidationPowerGroupsType() {
		return signalValidationPowerGroupsTypeEClass;
	}

	/**
	 * Sole feature, index 0.
	 */
	public EReference getSignalValidationPowerGroupsType_SignalValidationPowerGroup() {
		return (EReference) signalValidationPowerGroupsTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EClass getSignalValidationPowerGroupType() {
		return signalValidationPowerGroupTypeEClass;
	}

	/**
	 * group at 0 stores the five derived reference lists at 1 to 5. conflictLevel, id and name
	 * follow at 6 to 8.
	 */
	public EAttribute getSignalValidationPowerGroupType_Group() {
		return (EAttribute) signalValidationPowerGroupTypeEClass
				.getEStructuralFeatures().get(0);
	}

	public EReference getSignalValidationPowerGroupType_PeripheralSignalRef() {
		return (EReference) signalValidationPowerGroupTypeEClass
				.getEStructuralFeatures().get(1);
	}

	public EReference getSignalValidationPowerGroupType_NonPeripheralPinFunctionRef() {
		return (EReference) signalValidationPowerGroupTypeEClass
				.getEStructuralFeatures().get(2);
	}

	/**
	 * Index 3, the derived list of AllPeripheralSignalRefsType entries.
	 */
	public EReference getSignalValidationPowerGroupType_AllPeripheralSignalRefs() {
		return (EReference) signalValidationPowerGroupTypeEClass
				.getEStructuralFeatures().get(3);
	}

	public EReference getSignalValidationPowerGroupType_PeripheralTypeSignalRef() {
		return (EReference) signalValidationPowerGroupTypeEClass
				.getEStructuralFeatures().get(4);
	}

	public EReference getSignalValidationPowerGroupType_AllPeripheralTypeSignalRefs() {
		return (EReference) signalValidationPowerGroupTypeEClass
				.getEStructuralFeatures().get(5);
	}

	/**
	 * Index 6, the first attribute after the five group members.
	 */
	public EAttribute getSignalValidationPowerGroupType_ConflictLevel() {
		return (EAttribute) signalValidationPowerGroupTypeEClass
				.getEStructuralFeatures().get(6);
	}

	/**
	 * Index 7, the required id.
	 */
	public EAttribute getSignalValidationPowerGroupType_Id() {
		return (EAttribute) signalValidationPowerGroupTypeEClass
				.getEStructuralFeatures().get(7);
	}

	public EAttribute getSignalValidationPowerGroupType_Name() {
		return (EAttribute) signalValidationPowerGroupTypeEClass
				.getEStructuralFeatures().get(8);
	}

	public EClass getStateDeclarationType() {
		return stateDeclarationTypeEClass;
	}

	/**
	 * description at 0, id at 1, name at 2.
	 */
	public EAttribute getStateDeclarationType_Description() {
		return (EAttribute) stateDeclarationTypeEClass.getEStructuralFeatures()
				.get(0);
	}

	public EAttribute getStateDeclarationType_Id() {
		return (EAttribute) stateDeclarationTypeEClass.getEStructuralFeatures()
				.get(1);
	}

	public EAttribute getStateDeclarationType_Name() {
		return (EAttribute) stateDeclarationTypeEClass.getEStructuralFeatures()
				.get(2);
	}

	public EClass getStateType() {
		return stateTypeEClass;
	}

	/**
	 * configuration at 0 is a containment list of ConfigurationType entries.
	 */
	public EReference getStateType_Configuration() {
		return (EReference) stateTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Index 1, the required id.
	 */
	public EAttribute getStateType_Id() {
		return (EAttribute) stateTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Enum and data type getters return their fields directly; no index is involved.
	 */
	public EEnum getDirection() {
		return directionEEnum;
	}

	public EEnum getMode() {
		return modeEEnum;
	}

	public EDataType getChannelId() {
		return channelIdEDataType;
	}

	public EDataType getColor() {
		return colorEDataType;
	}

	public EDataType getDirectionObject() {
		return directionObjectEDataType;
	}

	public EDataType getDirections() {
		return directionsEDataType;
	}

	public EDataType getFeaturesType() {
		return featuresTypeEDataType;
	}

	public EDataType getFeaturesType1() {
		return featuresType1EDataType;
	}

	public EDataType getFeaturesType2() {
		return featuresType2EDataType;
	}

	public EDataType getFeaturesType3() {
		return featuresType3EDataType;
	}

	public EDataType getFeaturesType4() {
		return featuresType4EDataType;
	}

	public EDataType getFeaturesType5() {
		return featuresType5EDataType;
	}

	public EDataType getIconObject() {
		return iconObjectEDataType;
	}

	public EEnum getIcon() {
		return iconEEnum;
	}

	public EDataType getModeObject() {
		return modeObjectEDataType;
	}

	public EDataType getModes() {
		return modesEDataType;
	}

	/**
	 * The factory stored by EPackageImpl is the one the constructor passed,
	 * IPinsModelFactory.eINSTANCE, which is why this cast succeeds.
	 */
	public IPinsModelFactory getPinsModelFactory() {
		return (IPinsModelFactory) getEFactoryInstance();
	}

	/**
	 * Per-instance guard that makes createPackageContents() run its body once.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		if (isCreated) {
			return;
		}
		// Set before anything is built, so a call that re-enters during creation also returns,
		// instead of adding a second set of classifiers.
		isCreated = true;

		// Create classes and their features
		allPeripheralSignalRefsTypeEClass = createEClass(ALL_PERIPHERAL_SIGNAL_REFS_TYPE);
		// createEClass and the createEAttribute and createEReference calls append to the package's
		// classifier list and the class's feature list, and stamp the given ID. The getters' fixed
		// indices assume exactly this order, so channel, features and peripheral become positions
		// 0, 1 and 2 of this class.
		createEAttribute(allPeripheralSignalRefsTypeEClass, ALL_PERIPHERAL_SIGNAL_REFS_TYPE__CHANNEL);
		createEAttribute(allPeripheralSignalRefsTypeEClass, ALL_PERIPHERAL_SIGNAL_REFS_TYPE__FEATURES);
		createEAttribute(allPeripheralSignalRefsTypeEClass, ALL_PERIPHERAL_SIGNAL_REFS_TYPE__PERIPHERAL);

		// Mirrors the class above, with peripheralType in place of peripheral at position 2.
		allPeripheralTypeSignalRefsTypeEClass = createEClass(ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE);
		createEAttribute(allPeripheralTypeSignalRefsTypeEClass, ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__CHANNEL);
		createEAttribute(allPeripheralTypeSignalRefsTypeEClass, ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__FEATURES);
		createEAttribute(allPeripheralTypeSignalRefsTypeEClass, ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__PERIPHERAL_TYPE);

		// A single reference, so position 0. Its target class is linked only in
		// initializePackageContents(), when every classifier exists.
		applicableModesTypeEClass = createEClass(APPLICABLE_MODES_TYPE);
		createEReference(applicableModesTypeEClass, APPLICABLE_MODES_TYPE__APPLICABLE_MODE);

		applicableModeTypeEClass = createEClass(APPLICABLE_MODE_TYPE);
		createEAttribute(applicableModeTypeEClass, APPLICABLE_MODE_TYPE__DIRECTIONS);
		createEAttribute(applicableModeTypeEClass, APPLICABLE_MODE_TYPE__MODES);

		// The group map comes first, then the four references that live in it, then four
		// attributes. This gives the positions 0 to 8 that the ConfigurationType getters read.
		configurationTypeEClass = createEClass(CONFIGURATION_TYPE);
		createEAttribute(configurationTypeEClass, CONFIGURATION_TYPE__GROUP);
		createEReference(configurationTypeEClass, CONFIGURATION_TYPE__ASSIGN);
		createEReference(configurationTypeEClass, CONFIGURATION_TYPE__CONST_ASSIGN);
		createEReference(configurationTypeEClass, CONFIGURATION_TYPE__DISALLOW);
		createEReference(configurationTypeEClass, CONFIGURATION_TYPE__MODE_SPECIFIC);
		createEAttribute(configurationTypeEClass, CONFIGURATION_TYPE__DEFAULT);
		createEAttribute(configurationTypeEClass, CONFIGURATION_TYPE__DESCRIPTION);
		createEAttribute(configurationTypeEClass, CONFIGURATION_TYPE__ID);
		createEAttribute(configurationTypeEClass, CONFIGURATION_TYPE__NAME);

		// Created before its subclasses, though the order of classes does not matter for
		// inheritance: supertypes are attached in initializePackageContents().
		connectableSignalEClass = createEClass(CONNECTABLE_SIGNAL);
		createEAttribute(connectableSignalEClass, CONNECTABLE_SIGNAL__DESCRIPTION);
		createEAttribute(connectableSignalEClass, CONNECTABLE_SIGNAL__DIRECTIONS);
		createEAttribute(connectableSignalEClass, CONNECTABLE_SIGNAL__ID);
		createEAttribute(connectableSignalEClass, CONNECTABLE_SIGNAL__MODES);
		createEAttribute(connectableSignalEClass, CONNECTABLE_SIGNAL__NAME);

		connectionSpecificExceptionTypeEClass = createEClass(CONNECTION_SPECIFIC_EXCEPTION_TYPE);
		createEReference(connectionSpecificExceptionTypeEClass, CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS);
		createEReference(connectionSpecificExceptionTypeEClass, CONNECTION_SPECIFIC_EXCEPTION_TYPE__STATE);
		createEAttribute(connectionSpecificExceptionTypeEClass, CONNECTION_SPECIFIC_EXCEPTION_TYPE__DEFAULT);

		// The Connection map must come before the connections list it stores, matching getter
		// indices 0 and 1.
		connectionsTypeEClass = createEClass(CONNECTIONS_TYPE);
		createEAttribute(connectionsTypeEClass, CONNECTIONS_TYPE__CONNECTION);
		createEReference(connectionsTypeEClass, CONNECTIONS_TYPE__CONNECTIONS);

		functionalPropertiesDeclarationsTypeEClass = createEClass(FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE);
		createEReference(functionalPropertiesDeclarationsTypeEClass, FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE__FUNCTIONAL_PROPERTY_DECLARATION);

		// Same pattern: the map at 0, the derived functionalProperty list at 1.
		functionalPropertiesTypeEClass = createEClass(FUNCTIONAL_PROPERTIES_TYPE);
		createEAttribute(functionalPropertiesTypeEClass, FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTIES_MAP);
		createEReference(functionalPropertiesTypeEClass, FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY);

		functionalPropertyDeclarationTypeEClass = createEClass(FUNCTIONAL_PROPERTY_DECLARATION_TYPE);
		createEReference(functionalPropertyDeclarationTypeEClass, FUNCTIONAL_PROPERTY_DECLARATION_TYPE__APPLICABLE_MODES);
		createEReference(functionalPropertyDeclarationTypeEClass, FUNCTIONAL_PROPERTY_DECLARATION_TYPE__STATE_DECLARATION);
		createEAttribute(functionalPropertyDeclarationTypeEClass, FUNCTIONAL_PROPERTY_DECLARATION_TYPE__DESCRIPTION);
		createEAttribute(functionalPropertyDeclarationTypeEClass, FUNCTIONAL_PROPERTY_DECLARATION_TYPE__ID);
		createEAttribute(functionalPropertyDeclarationTypeEClass, FUNCTIONAL_PROPERTY_DECLARATION_TYPE__NAME);

		functionalPropertyTypeEClass = createEClass(FUNCTIONAL_PROPERTY_TYPE);
		createEReference(functionalPropertyTypeEClass, FUNCTIONAL_PROPERTY_TYPE__STATE);
		createEReference(functionalPropertyTypeEClass, FUNCTIONAL_PROPERTY_TYPE__CONNECTION_SPECIFIC_EXCEPTION);
		createEAttribute(functionalPropertyTypeEClass, FUNCTIONAL_PROPERTY_TYPE__DEFAULT);
		createEAttribute(functionalPropertyTypeEClass, FUNCTIONAL_PROPERTY_TYPE__ID);

		guiTypeEClass = createEClass(GUI_TYPE);
		createEAttribute(guiTypeEClass, GUI_TYPE__COLOR);
		createEAttribute(guiTypeEClass, GUI_TYPE__ICON);

		mappedNonPeripheralEClass = createEClass(MAPPED_NON_PERIPHERAL);
		createEAttribute(mappedNonPeripheralEClass, MAPPED_NON_PERIPHERAL__CHANNEL);
		createEAttribute(mappedNonPeripheralEClass, MAPPED_NON_PERIPHERAL__FEATURES);
		createEAttribute(mappedNonPeripheralEClass, MAPPED_NON_PERIPHERAL__SIGNAL);

		mappedPeripheralEClass = createEClass(MAPPED_PERIPHERAL);
		createEAttribute(mappedPeripheralEClass, MAPPED_PERIPHERAL__CHANNEL);
		createEAttribute(mappedPeripheralEClass, MAPPED_PERIPHERAL__FEATURES);
		createEAttribute(mappedPeripheralEClass, MAPPED_PERIPHERAL__PERIPHERAL);
		createEAttribute(mappedPeripheralEClass, MAPPED_PERIPHERAL__SIGNAL);

		// applicableMode is created before the group map, so the group is at position 1 here,
		// unlike in ConfigurationType.
		modeSpecificTypeEClass = createEClass(MODE_SPECIFIC_TYPE);
		createEReference(modeSpecificTypeEClass, MODE_SPECIFIC_TYPE__APPLICABLE_MODE);
		createEAttribute(modeSpecificTypeEClass, MODE_SPECIFIC_TYPE__GROUP);
		createEReference(modeSpecificTypeEClass, MODE_SPECIFIC_TYPE__ASSIGN);
		createEReference(modeSpecificTypeEClass, MODE_SPECIFIC_TYPE__CONST_ASSIGN);
		createEReference(modeSpecificTypeEClass, MODE_SPECIFIC_TYPE__DISALLOW);

		nonPeripheralAliasTypeEClass = createEClass(NON_PERIPHERAL_ALIAS_TYPE);
		createEReference(nonPeripheralAliasTypeEClass, NON_PERIPHERAL_ALIAS_TYPE__MAPPED_TO);
		createEAttribute(nonPeripheralAliasTypeEClass, NON_PERIPHERAL_ALIAS_TYPE__CHANNEL);
		createEAttribute(nonPeripheralAliasTypeEClass, NON_PERIPHERAL_ALIAS_TYPE__SIGNAL);

		nonPeripheralPinFunctionRefTypeEClass = createEClass(NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE);
		createEAttribute(nonPeripheralPinFunctionRefTypeEClass, NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE__ID);

		nonPeripheralPinFunctionsTypeEClass = createEClass(NON_PERIPHERAL_PIN_FUNCTIONS_TYPE);
		createEReference(nonPeripheralPinFunctionsTypeEClass, NON_PERIPHERAL_PIN_FUNCTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION);

		// feature ids continue after the inherited ConnectableSignal features
		nonPeripheralPinFunctionTypeEClass = createEClass(NON_PERIPHERAL_PIN_FUNCTION_TYPE);
		// gui is this class's only declared feature, so it sits at position 0 of its own list.
		createEReference(nonPeripheralPinFunctionTypeEClass, NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI);

		packageFunctionsTypeEClass = createEClass(PACKAGE_FUNCTIONS_TYPE);
		createEReference(packageFunctionsTypeEClass, PACKAGE_FUNCTIONS_TYPE__PACKAGE_FUNCTION);

		packageFunctionTypeEClass = createEClass(PACKAGE_FUNCTION_TYPE);
		createEAttribute(packageFunctionTypeEClass, PACKAGE_FUNCTION_TYPE__DESCRIPTION);
		createEAttribute(packageFunctionTypeEClass, PACKAGE_FUNCTION_TYPE__ID);
		createEAttribute(packageFunctionTypeEClass, PACKAGE_FUNCTION_TYPE__NAME);

		partInformationTypeEClass = createEClass(PART_INFORMATION_TYPE);
		createEReference(partInformationTypeEClass, PART_INFORMATION_TYPE__PART_NUMBER);

		partNumberTypeEClass = createEClass(PART_NUMBER_TYPE);
		createEAttribute(partNumberTypeEClass, PART_NUMBER_TYPE__PACKAGE);
		createEAttribute(partNumberTypeEClass, PART_NUMBER_TYPE__ID);
		createEAttribute(partNumberTypeEClass, PART_NUMBER_TYPE__PINS);

		peripheralAliasTypeEClass = createEClass(PERIPHERAL_ALIAS_TYPE);
		createEReference(peripheralAliasTypeEClass, PERIPHERAL_ALIAS_TYPE__MAPPED_TO);
		createEAttribute(peripheralAliasTypeEClass, PERIPHERAL_ALIAS_TYPE__CHANNEL);
		createEAttribute(peripheralAliasTypeEClass, PERIPHERAL_ALIAS_TYPE__PERIPHERAL);
		createEAttribute(peripheralAliasTypeEClass, PERIPHERAL_ALIAS_TYPE__SIGNAL);

		// Seven features, three references then four attributes, in the order the
		// PeripheralConnection getters index as 0 to 6.
		peripheralConnectionEClass = createEClass(PERIPHERAL_CONNECTION);
		createEReference(peripheralConnectionEClass, PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF);
		createEReference(peripheralConnectionEClass, PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF);
		createEReference(peripheralConnectionEClass, PERIPHERAL_CONNECTION__CONFIGURATION);
		createEAttribute(peripheralConnectionEClass, PERIPHERAL_CONNECTION__DEFAULT);
		createEAttribute(peripheralConnectionEClass, PERIPHERAL_CONNECTION__DEPENDENT_ON_DIRECTION);
		createEAttribute(peripheralConnectionEClass, PERIPHERAL_CONNECTION__DIRECTIONS);
		createEAttribute(peripheralConnectionEClass, PERIPHERAL_CONNECTION__EXCLUSIVE);

		peripheralSignalRefTypeEClass = createEClass(PERIPHERAL_SIGNAL_REF_TYPE);
		createEAttribute(peripheralSignalRefTypeEClass, PERIPHERAL_SIGNAL_REF_TYPE__CHANNEL);
		createEAttribute(peripheralSignalRefTypeEClass, PERIPHERAL_SIGNAL_REF_TYPE__FEATURES);
		createEAttribute(peripheralSignalRefTypeEClass, PERIPHERAL_SIGNAL_REF_TYPE__PERIPHERAL);
		createEAttribute(peripheralSignalRefTypeEClass, PERIPHERAL_SIGNAL_REF_TYPE__SIGNAL);

		peripheralSignalsTypeEClass = createEClass(PERIPHERAL_SIGNALS_TYPE);
		createEReference(peripheralSignalsTypeEClass, PERIPHERAL_SIGNALS_TYPE__PERIPHERAL_SIGNAL);

		// feature ids continue after the inherited ConnectableSignal features
		peripheralSignalTypeEClass = createEClass(PERIPHERAL_SIGNAL_TYPE);
		// Positions 0 and 1 of this subclass's own list.
		createEReference(peripheralSignalTypeEClass, PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS);
		createEReference(peripheralSignalTypeEClass, PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES);

		peripheralsTypeEClass = createEClass(PERIPHERALS_TYPE);
		createEReference(peripheralsTypeEClass, PERIPHERALS_TYPE__PERIPHERAL);

		peripheralTypeEClass = createEClass(PERIPHERAL_TYPE);
		createEAttribute(peripheralTypeEClass, PERIPHERAL_TYPE__DESCRIPTION);
		createEAttribute(peripheralTypeEClass, PERIPHERAL_TYPE__ID);
		createEAttribute(peripheralTypeEClass, PERIPHERAL_TYPE__NAME);
		createEAttribute(peripheralTypeEClass, PERIPHERAL_TYPE__PERIPHERAL_TYPE);

		peripheralTypeSignalRefTypeEClass = createEClass(PERIPHERAL_TYPE_SIGNAL_REF_TYPE);
		createEAttribute(peripheralTypeSignalRefTypeEClass, PERIPHERAL_TYPE_SIGNAL_REF_TYPE__CHANNEL);
		createEAttribute(peripheralTypeSignalRefTypeEClass, PERIPHERAL_TYPE_SIGNAL_REF_TYPE__FEATURES);
		createEAttribute(peripheralTypeSignalRefTypeEClass, PERIPHERAL_TYPE_SIGNAL_REF_TYPE__PERIPHERAL_TYPE);
		createEAttribute(peripheralTypeSignalRefTypeEClass, PERIPHERAL_TYPE_SIGNAL_REF_TYPE__SIGNAL);

		peripheralTypesTypeEClass = createEClass(PERIPHERAL_TYPES_TYPE);
		createEReference(peripheralTypesTypeEClass, PERIPHERAL_TYPES_TYPE__PERIPHERAL_TYPE);

		peripheralTypeTypeEClass = createEClass(PERIPHERAL_TYPE_TYPE);
		createEReference(peripheralTypeTypeEClass, PERIPHERAL_TYPE_TYPE__GUI);
		createEReference(peripheralTypeTypeEClass, PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS);
		createEAttribute(peripheralTypeTypeEClass, PERIPHERAL_TYPE_TYPE__DESCRIPTION);
		createEAttribute(peripheralTypeTypeEClass, PERIPHERAL_TYPE_TYPE__ID);
		createEAttribute(peripheralTypeTypeEClass, PERIPHERAL_TYPE_TYPE__NAME);

		// Three references, then two attributes; PinType inherits all five.
		pinEClass = createEClass(PIN);
		createEReference(pinEClass, PIN__CONNECTIONS);
		createEReference(pinEClass, PIN__FUNCTIONAL_PROPERTIES);
		createEReference(pinEClass, PIN__CONSTRAINTS);
		createEAttribute(pinEClass, PIN__DESCRIPTION);
		createEAttribute(pinEClass, PIN__NAME);

		pinConnectionEClass = createEClass(PIN_CONNECTION);
		createEAttribute(pinConnectionEClass, PIN_CONNECTION__CONNECTIONS_MAP);
		createEReference(pinConnectionEClass, PIN_CONNECTION__CONNECTIONS);
		createEAttribute(pinConnectionEClass, PIN_CONNECTION__NAME_PART);
		createEAttribute(pinConnectionEClass, PIN_CONNECTION__PACKAGE_FUNCTION);

		pinPowerGroupsTypeEClass = createEClass(PIN_POWER_GROUPS_TYPE);
		createEReference(pinPowerGroupsTypeEClass, PIN_POWER_GROUPS_TYPE__PIN_POWER_GROUP);

		pinPowerGroupTypeEClass = createEClass(PIN_POWER_GROUP_TYPE);
		createEAttribute(pinPowerGroupTypeEClass, PIN_POWER_GROUP_TYPE__DESCRIPTION);
		createEAttribute(pinPowerGroupTypeEClass, PIN_POWER_GROUP_TYPE__ID);
		createEAttribute(pinPowerGroupTypeEClass, PIN_POWER_GROUP_TYPE__NAME);

		// Document-root features: the mixed map at 0, the two string-to-string maps, then the
		// signalConfiguration reference at 3.
		pinsModelRootEClass = createEClass(PINS_MODEL_ROOT);
		createEAttribute(pinsModelRootEClass, PINS_MODEL_ROOT__MIXED);
		createEReference(pinsModelRootEClass, PINS_MODEL_ROOT__XMLNS_PREFIX_MAP);
		createEReference(pinsModelRootEClass, PINS_MODEL_ROOT__XSI_SCHEMA_LOCATION);
		createEReference(pinsModelRootEClass, PINS_MODEL_ROOT__SIGNAL_CONFIGURATION);

		pinsTypeEClass = createEClass(PINS_TYPE);
		createEAttribute(pinsTypeEClass, PINS_TYPE__GROUP);
		createEReference(pinsTypeEClass, PINS_TYPE__PIN);
		createEReference(pinsTypeEClass, PINS_TYPE__UNBONDED_PIN);

		// feature ids continue after the inherited Pin features
		pinTypeEClass = createEClass(PIN_TYPE);
		// coords and powerGroup take positions 0 and 1 of PinType's own list.
		createEAttribute(pinTypeEClass, PIN_TYPE__COORDS);
		createEAttribute(pinTypeEClass, PIN_TYPE__POWER_GROUP);

		powerGroupsTypeEClass = createEClass(POWER_GROUPS_TYPE);
		createEReference(powerGroupsTypeEClass, POWER_GROUPS_TYPE__PIN_POWER_GROUPS);
		createEReference(powerGroupsTypeEClass, POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS);

		relatedConnectionsTypeEClass = createEClass(RELATED_CONNECTIONS_TYPE);
		createEAttribute(relatedConnectionsTypeEClass, RELATED_CONNECTIONS_TYPE__CONNECTION_ENTITY_REF);
		createEReference(relatedConnectionsTypeEClass, RELATED_CONNECTIONS_TYPE__PERIPHERAL_SIGNAL_REF);
		createEReference(relatedConnectionsTypeEClass, RELATED_CONNECTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF);

		routingAliasesTypeEClass = createEClass(ROUTING_ALIASES_TYPE);
		createEReference(routingAliasesTypeEClass, ROUTING_ALIASES_TYPE__PERIPHERAL_ALIAS);
		createEReference(routingAliasesTypeEClass, ROUTING_ALIASES_TYPE__NON_PERIPHERAL_ALIAS);

		signalChannelsTypeEClass = createEClass(SIGNAL_CHANNELS_TYPE);
		createEReference(signalChannelsTypeEClass, SIGNAL_CHANNELS_TYPE__SIGNAL_CHANNEL);

		// Thirteen references in the order the getters read, from 0 for partInformation to 12 for
		// globalConstraints.
		signalConfigurationTypeEClass = createEClass(SIGNAL_CONFIGURATION_TYPE);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__PERIPHERALS);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__PINS);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES);
		createEReference(signalConfigurationTypeEClass, SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS);

		signalFeaturesTypeEClass = createEClass(SIGNAL_FEATURES_TYPE);
		createEReference(signalFeaturesTypeEClass, SIGNAL_FEATURES_TYPE__SIGNAL_FEATURE);

		signalFeatureTypeEClass = createEClass(SIGNAL_FEATURE_TYPE);
		createEAttribute(signalFeatureTypeEClass, SIGNAL_FEATURE_TYPE__DESCRIPTION);
		createEAttribute(signalFeatureTypeEClass, SIGNAL_FEATURE_TYPE__ID);
		createEAttribute(signalFeatureTypeEClass, SIGNAL_FEATURE_TYPE__NAME);

		signalFunctionalPropertyEClass = createEClass(SIGNAL_FUNCTIONAL_PROPERTY);
		createEReference(signalFunctionalPropertyEClass, SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF);
		createEReference(signalFunctionalPropertyEClass, SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF);
		createEReference(signalFunctionalPropertyEClass, SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY);
		createEAttribute(signalFunctionalPropertyEClass, SIGNAL_FUNCTIONAL_PROPERTY__ID);

		signalRelatedFunctionalPropertiesTypeEClass = createEClass(SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE);
		createEReference(signalRelatedFunctionalPropertiesTypeEClass, SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY);

		signalRoutesTypeEClass = createEClass(SIGNAL_ROUTES_TYPE);
		createEReference(signalRoutesTypeEClass, SIGNAL_ROUTES_TYPE__SIGNAL_ROUTE);

		signalRouteTypeEClass = createEClass(SIGNAL_ROUTE_TYPE);
		createEReference(signalRouteTypeEClass, SIGNAL_ROUTE_TYPE__CONNECTIONS);
		createEReference(signalRouteTypeEClass, SIGNAL_ROUTE_TYPE__CONSTRAINTS);
		createEAttribute(signalRouteTypeEClass, SIGNAL_ROUTE_TYPE__DESCRIPTION);
		createEAttribute(signalRouteTypeEClass, SIGNAL_ROUTE_TYPE__ID);
		createEAttribute(signalRouteTypeEClass, SIGNAL_ROUTE_TYPE__NAME);

		signalValidationPowerGroupsTypeEClass = createEClass(SIGNAL_VALIDATION_POWER_GROUPS_TYPE);
		createEReference(signalValidationPowerGroupsTypeEClass, SIGNAL_VALIDATION_POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUP);

		// The group map at 0, the five references stored in it at 1 to 5, then conflictLevel, id
		// and name at 6 to 8.
		signalValidationPowerGroupTypeEClass = createEClass(SIGNAL_VALIDATION_POWER_GROUP_TYPE);
		createEAttribute(signalValidationPowerGroupTypeEClass, SIGNAL_VALIDATION_POWER_GROUP_TYPE__GROUP);
		createEReference(signalValidationPowerGroupTypeEClass, SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_SIGNAL_REF);
		createEReference(signalValidationPowerGroupTypeEClass, SIGNAL_VALIDATION_POWER_GROUP_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF);
		createEReference(signalValidationPowerGroupTypeEClass, SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_SIGNAL_REFS);
		createEReference(signalValidationPowerGroupTypeEClass, SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_TYPE_SIGNAL_REF);
		createEReference(signalValidationPowerGroupTypeEClass, SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS);
		createEAttribute(signalValidationPowerGroupTypeEClass, SIGNAL_VALIDATION_POWER_GROUP_TYPE__CONFLICT_LEVEL);
		createEAttribute(signalValidationPowerGroupTypeEClass, SIGNAL_VALIDATION_POWER_GROUP_TYPE__ID);
		createEAttribute(signalValidationPowerGroupTypeEClass, SIGNAL_VALIDATION_POWER_GROUP_TYPE__NAME);

		stateDeclarationTypeEClass = createEClass(STATE_DECLARATION_TYPE);
		createEAttribute(stateDeclarationTypeEClass, STATE_DECLARATION_TYPE__DESCRIPTION);
		createEAttribute(stateDeclarationTypeEClass, STATE_DECLARATION_TYPE__ID);
		createEAttribute(stateDeclarationTypeEClass, STATE_DECLARATION_TYPE__NAME);

		// The configuration reference at 0, the id attribute at 1.
		stateTypeEClass = createEClass(STATE_TYPE);
		createEReference(stateTypeEClass, STATE_TYPE__CONFIGURATION);
		createEAttribute(stateTypeEClass, STATE_TYPE__ID);

		// Create enums
		directionEEnum = createEEnum(DIRECTION);
		// Enums and data types get classifier IDs from their constants, like classes. Their
		// literals and instance classes are attached only in initializePackageContents().
		iconEEnum = createEEnum(ICON);
		modeEEnum = createEEnum(MODE);

		// Create data types
		channelIdEDataType = createEDataType(CHANNEL_ID);
		// None of these thirteen data types has features; each getter just returns its field.
		colorEDataType = createEDataType(COLOR);
		directionObjectEDataType = createEDataType(DIRECTION_OBJECT);
		directionsEDataType = createEDataType(DIRECTIONS);
		featuresTypeEDataType = createEDataType(FEATURES_TYPE);
		featuresType1EDataType = createEDataType(FEATURES_TYPE1);
		featuresType2EDataType = createEDataType(FEATURES_TYPE2);
		featuresType3EDataType = createEDataType(FEATURES_TYPE3);
		featuresType4EDataType = createEDataType(FEATURES_TYPE4);
		featuresType5EDataType = createEDataType(FEATURES_TYPE5);
		iconObjectEDataType = createEDataType(ICON_OBJECT);
		modeObjectEDataType = createEDataType(MODE_OBJECT);
		modesEDataType = createEDataType(MODES);
	}

	/**
	 * Per-instance guard so that initializePackageContents() runs its body once.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		if (isInitialized) {
			return;
		}
		// Set first, so a re-entering call returns instead of adding supertypes, literals and
		// annotations a second time.
		isInitialized = true;

		// Initialize package
		setName("pinsmodel"); //$NON-NLS-1$
		// nsURI must equal the string the constructor and init() use, because the package is
		// registered and looked up by it.
		setNsPrefix("pinsmodel"); //$NON-NLS-1$
		setNsURI("http://www.freescale.com/LorriDor/PinsModel"); //$NON-NLS-1$

		// Obtain other dependent packages
		IRegisterSequencePackage theRegisterSequencePackage = (IRegisterSequencePackage) EPackage.Registry.INSTANCE
				.getEPackage("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd"); //$NON-NLS-1$
		// Dependencies are taken from the registry, and init() obtains each of these packages
		// before calling this step. A lookup that returned null would surface as a
		// NullPointerException at the first feature typed from that package.
		XMLTypePackage theXMLTypePackage = (XMLTypePackage) EPackage.Registry.INSTANCE
				.getEPackage(XMLTypePackage.eNS_URI);
		IPropertyModelPackage thePropertyModelPackage = (IPropertyModelPackage) EPackage.Registry.INSTANCE
				.getEPackage("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd"); //$NON-NLS-1$

		// Add supertypes to classes
		nonPeripheralPinFunctionTypeEClass.getESuperTypes().add(getConnectableSignal());
		// Supertypes are attached before any feature initialization. NonPeripheralPinFunctionType
		// and PeripheralSignalType each gain ConnectableSignal's five attributes, and PinType
		// gains Pin's three references and two attributes.
		peripheralSignalTypeEClass.getESuperTypes().add(getConnectableSignal());
		pinTypeEClass.getESuperTypes().add(getPin());

		// Initialize classes and features; add operations and parameters
		initEClass(allPeripheralSignalRefsTypeEClass, IAllPeripheralSignalRefsType.class, "AllPeripheralSignalRefsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// initEAttribute takes the feature, data type, name, default literal, lower and upper
		// bound and container class, then the flags transient, volatile, changeable, unsettable,
		// id, unique, derived and ordered. This channel is optional (0..1) and typed ChannelId.
		initEAttribute(getAllPeripheralSignalRefsType_Channel(), getChannelId(), "channel", null, 0, 1, IAllPeripheralSignalRefsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getAllPeripheralSignalRefsType_Features(), getFeaturesType3(), "features", null, 0, 1, IAllPeripheralSignalRefsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// peripheral has lower bound 1, so a value is required. It is an XML Name, and nothing
		// here links it to a peripheral object.
		initEAttribute(getAllPeripheralSignalRefsType_Peripheral(), theXMLTypePackage.getName_(), "peripheral", null, 1, 1, IAllPeripheralSignalRefsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(allPeripheralTypeSignalRefsTypeEClass, IAllPeripheralTypeSignalRefsType.class, "AllPeripheralTypeSignalRefsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getAllPeripheralTypeSignalRefsType_Channel(), getChannelId(), "channel", null, 0, 1, IAllPeripheralTypeSignalRefsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getAllPeripheralTypeSignalRefsType_Features(), getFeaturesType2(), "features", null, 0, 1, IAllPeripheralTypeSignalRefsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getAllPeripheralTypeSignalRefsType_PeripheralType(), theXMLTypePackage.getName_(), "peripheralType", null, 1, 1, IAllPeripheralTypeSignalRefsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(applicableModesTypeEClass, IApplicableModesType.class, "ApplicableModesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// initEReference takes the feature, target class, opposite, name, default, lower and upper
		// bound and container class, then transient, volatile, changeable, containment, resolve
		// proxies, unsettable, unique, derived and ordered. The opposite is null in every call in
		// this method, so no reference here is bidirectional. Upper bound -1 means unbounded, so
		// this containment list needs at least one entry and has no maximum.
		initEReference(getApplicableModesType_ApplicableMode(), getApplicableModeType(), null, "applicableMode", null, 1, -1, IApplicableModesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(applicableModeTypeEClass, IApplicableModeType.class, "ApplicableModeType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// The default is a list literal of four space-separated direction items, matching the
		// Directions list type. Being unsettable lets code tell an explicit value from that
		// default.
		initEAttribute(getApplicableModeType_Directions(), getDirections(), "directions", "in out inOut unspecified", 0, 1, IApplicableModeType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Same pattern, with three space-separated mode items as the default.
		initEAttribute(getApplicableModeType_Modes(), getModes(), "modes", "digital analog unspecified", 0, 1, IApplicableModeType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(configurationTypeEClass, IConfigurationType.class, "ConfigurationType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Feature-map attribute of entry type. It is unbounded and non-unique because the same
		// element may recur, for example two assign elements in a row.
		initEAttribute(getConfigurationType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, IConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Transient, volatile and derived: the list holds nothing of its own and is written out
		// through the group map. The same flags mark constAssign, disallow and modeSpecific below.
		initEReference(getConfigurationType_Assign(), theRegisterSequencePackage.getConstAssign(), null, "assign", null, 0, -1, IConfigurationType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getConfigurationType_ConstAssign(), theRegisterSequencePackage.getConstAssign(), null, "constAssign", null, 0, -1, IConfigurationType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getConfigurationType_Disallow(), theRegisterSequencePackage.getDisallow(), null, "disallow", null, 0, -1, IConfigurationType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getConfigurationType_ModeSpecific(), getModeSpecificType(), null, "modeSpecific", null, 0, -1, IConfigurationType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Unsettable Boolean with no default literal, so an absent XML attribute leaves it unset
		// rather than false.
		initEAttribute(getConfigurationType_Default(), theXMLTypePackage.getBoolean(), "default", null, 0, 1, IConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getConfigurationType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, IConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Typed XML Name and, like every id attribute in this package, not flagged IS_ID, so EMF
		// builds no ID index from it. Here the id is optional, while most other classes require
		// theirs.
		initEAttribute(getConfigurationType_Id(), theXMLTypePackage.getName_(), "id", null, 0, 1, IConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getConfigurationType_Name(), theXMLTypePackage.getString(), "name", null, 0, 1, IConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(connectableSignalEClass, IConnectableSignal.class, "ConnectableSignal", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getConnectableSignal_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, IConnectableSignal.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// The default literal unspecified is a one-item Directions list. The modes attribute below
		// uses the same default.
		initEAttribute(getConnectableSignal_Directions(), getDirections(), "directions", "unspecified", 0, 1, IConnectableSignal.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Required id typed by the register-sequence NumIdentifier data type, unlike the
		// Name-typed ids elsewhere.
		initEAttribute(getConnectableSignal_Id(), theRegisterSequencePackage.getNumIdentifier(), "id", null, 1, 1, IConnectableSignal.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getConnectableSignal_Modes(), getModes(), "modes", "unspecified", 0, 1, IConnectableSignal.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getConnectableSignal_Name(), theXMLTypePackage.getString(), "name", null, 0, 1, IConnectableSignal.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(connectionSpecificExceptionTypeEClass, IConnectionSpecificExceptionType.class, "ConnectionSpecificExceptionType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Exactly one relatedConnections child (1..1), held by containment.
		initEReference(getConnectionSpecificExceptionType_RelatedConnections(), getRelatedConnectionsType(), null, "relatedConnections", null, 1, 1, IConnectionSpecificExceptionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getConnectionSpecificExceptionType_State(), getStateType(), null, "state", null, 0, -1, IConnectionSpecificExceptionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// default is a Name here, not a Boolean as in ConfigurationType.
		initEAttribute(getConnectionSpecificExceptionType_Default(), theXMLTypePackage.getName_(), "default", null, 0, 1, IConnectionSpecificExceptionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(connectionsTypeEClass, IConnectionsType.class, "ConnectionsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Feature map named Connection, which backs the derived connections list below.
		initEAttribute(getConnectionsType_Connection(), ecorePackage.getEFeatureMapEntry(), "connection", null, 0, -1, IConnectionsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Derived from the Connection map; lower bound 1 requires at least one connection.
		initEReference(getConnectionsType_Connections(), getPeripheralConnection(), null, "connections", null, 1, -1, IConnectionsType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(functionalPropertiesDeclarationsTypeEClass, IFunctionalPropertiesDeclarationsType.class, "FunctionalPropertiesDeclarationsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEReference(getFunctionalPropertiesDeclarationsType_FunctionalPropertyDeclaration(), getFunctionalPropertyDeclarationType(), null, "functionalPropertyDeclaration", null, 1, -1, IFunctionalPropertiesDeclarationsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(functionalPropertiesTypeEClass, IFunctionalPropertiesType.class, "FunctionalPropertiesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Feature map that stores the functionalProperty list below.
		initEAttribute(getFunctionalPropertiesType_FunctionalPropertiesMap(), ecorePackage.getEFeatureMapEntry(), "functionalPropertiesMap", null, 0, -1, IFunctionalPropertiesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Derived over the map above, with at least one entry required.
		initEReference(getFunctionalPropertiesType_FunctionalProperty(), getFunctionalPropertyType(), null, "functionalProperty", null, 1, -1, IFunctionalPropertiesType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(functionalPropertyDeclarationTypeEClass, IFunctionalPropertyDeclarationType.class, "FunctionalPropertyDeclarationType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEReference(getFunctionalPropertyDeclarationType_ApplicableModes(), getApplicableModesType(), null, "applicableModes", null, 0, 1, IFunctionalPropertyDeclarationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Each property declaration needs at least one state declaration.
		initEReference(getFunctionalPropertyDeclarationType_StateDeclaration(), getStateDeclarationType(), null, "stateDeclaration", null, 1, -1, IFunctionalPropertyDeclarationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getFunctionalPropertyDeclarationType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, IFunctionalPropertyDeclarationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getFunctionalPropertyDeclarationType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IFunctionalPropertyDeclarationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getFunctionalPropertyDeclarationType_Name(), theXMLTypePackage.getString(), "name", null, 1, 1, IFunctionalPropertyDeclarationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(functionalPropertyTypeEClass, IFunctionalPropertyType.class, "FunctionalPropertyType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEReference(getFunctionalPropertyType_State(), getStateType(), null, "state", null, 0, -1, IFunctionalPropertyType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getFunctionalPropertyType_ConnectionSpecificException(), getConnectionSpecificExceptionType(), null, "connectionSpecificException", null, 0, -1, IFunctionalPropertyType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Required default Name, alongside the required id below.
		initEAttribute(getFunctionalPropertyType_Default(), theXMLTypePackage.getName_(), "default", null, 1, 1, IFunctionalPropertyType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getFunctionalPropertyType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IFunctionalPropertyType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(guiTypeEClass, IGuiType.class, "GuiType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Typed Color, so its value is a string that the pattern annotation on that data type
		// restricts.
		initEAttribute(getGuiType_Color(), getColor(), "color", null, 0, 1, IGuiType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Unsettable enum attribute with no default literal, so isSet tells whether an icon was
		// given.
		initEAttribute(getGuiType_Icon(), getIcon(), "icon", null, 0, 1, IGuiType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(mappedNonPeripheralEClass, IMappedNonPeripheral.class, "MappedNonPeripheral", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// A plain string channel here, not the patterned ChannelId.
		initEAttribute(getMappedNonPeripheral_Channel(), theXMLTypePackage.getString(), "channel", null, 0, 1, IMappedNonPeripheral.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getMappedNonPeripheral_Features(), getFeaturesType1(), "features", null, 0, 1, IMappedNonPeripheral.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// signal is required (1..1); channel and features stay optional.
		initEAttribute(getMappedNonPeripheral_Signal(), theXMLTypePackage.getString(), "signal", null, 1, 1, IMappedNonPeripheral.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(mappedPeripheralEClass, IMappedPeripheral.class, "MappedPeripheral", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getMappedPeripheral_Channel(), theXMLTypePackage.getString(), "channel", null, 0, 1, IMappedPeripheral.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getMappedPeripheral_Features(), getFeaturesType(), "features", null, 0, 1, IMappedPeripheral.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// peripheral and signal are both required for a mapped peripheral.
		initEAttribute(getMappedPeripheral_Peripheral(), theXMLTypePackage.getName_(), "peripheral", null, 1, 1, IMappedPeripheral.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getMappedPeripheral_Signal(), theXMLTypePackage.getString(), "signal", null, 1, 1, IMappedPeripheral.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(modeSpecificTypeEClass, IModeSpecificType.class, "ModeSpecificType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// At least one applicable mode. Unlike the group members below, this list is stored
		// directly.
		initEReference(getModeSpecificType_ApplicableMode(), getApplicableModeType(), null, "applicableMode", null, 1, -1, IModeSpecificType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Second group map built the same way as ConfigurationType's, but annotated group:1.
		initEAttribute(getModeSpecificType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, IModeSpecificType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getModeSpecificType_Assign(), theRegisterSequencePackage.getConstAssign(), null, "assign", null, 0, -1, IModeSpecificType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getModeSpecificType_ConstAssign(), theRegisterSequencePackage.getConstAssign(), null, "constAssign", null, 0, -1, IModeSpecificType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getModeSpecificType_Disallow(), theRegisterSequencePackage.getDisallow(), null, "disallow", null, 0, -1, IModeSpecificType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(nonPeripheralAliasTypeEClass, INonPeripheralAliasType.class, "NonPeripheralAliasType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Each alias needs at least one mappedTo entry.
		initEReference(getNonPeripheralAliasType_MappedTo(), getMappedNonPeripheral(), null, "mappedTo", null, 1, -1, INonPeripheralAliasType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getNonPeripheralAliasType_Channel(), theXMLTypePackage.getString(), "channel", null, 0, 1, INonPeripheralAliasType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getNonPeripheralAliasType_Signal(), theXMLTypePackage.getString(), "signal", null, 1, 1, INonPeripheralAliasType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(nonPeripheralPinFunctionRefTypeEClass, INonPeripheralPinFunctionRefType.class, "NonPeripheralPinFunctionRefType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Required id Name, the only feature of this reference type.
		initEAttribute(getNonPeripheralPinFunctionRefType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, INonPeripheralPinFunctionRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(nonPeripheralPinFunctionsTypeEClass, INonPeripheralPinFunctionsType.class, "NonPeripheralPinFunctionsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEReference(getNonPeripheralPinFunctionsType_NonPeripheralPinFunction(), getNonPeripheralPinFunctionType(), null, "nonPeripheralPinFunction", null, 1, -1, INonPeripheralPinFunctionsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(nonPeripheralPinFunctionTypeEClass, INonPeripheralPinFunctionType.class, "NonPeripheralPinFunctionType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// gui is required here (1..1) but optional (0..1) on PeripheralTypeType.
		initEReference(getNonPeripheralPinFunctionType_Gui(), getGuiType(), null, "gui", null, 1, 1, INonPeripheralPinFunctionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(packageFunctionsTypeEClass, IPackageFunctionsType.class, "PackageFunctionsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEReference(getPackageFunctionsType_PackageFunction(), getPackageFunctionType(), null, "packageFunction", null, 1, -1, IPackageFunctionsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(packageFunctionTypeEClass, IPackageFunctionType.class, "PackageFunctionType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getPackageFunctionType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, IPackageFunctionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPackageFunctionType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IPackageFunctionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPackageFunctionType_Name(), theXMLTypePackage.getString(), "name", null, 0, 1, IPackageFunctionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(partInformationTypeEClass, IPartInformationType.class, "PartInformationType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEReference(getPartInformationType_PartNumber(), getPartNumberType(), null, "partNumber", null, 1, -1, IPartInformationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(partNumberTypeEClass, IPartNumberType.class, "PartNumberType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Multi-valued string attribute with at least one value; it is non-unique, so repeated
		// equal values are kept.
		initEAttribute(getPartNumberType_Package(), theXMLTypePackage.getString(), "package", null, 1, -1, IPartNumberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPartNumberType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IPartNumberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Optional pin count typed by the register-sequence Number data type.
		initEAttribute(getPartNumberType_Pins(), theRegisterSequencePackage.getNumber(), "pins", null, 0, 1, IPartNumberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(peripheralAliasTypeEClass, IPeripheralAliasType.class, "PeripheralAliasType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEReference(getPeripheralAliasType_MappedTo(), getMappedPeripheral(), null, "mappedTo", null, 1, -1, IPeripheralAliasType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralAliasType_Channel(), theXMLTypePackage.getString(), "channel", null, 0, 1, IPeripheralAliasType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralAliasType_Peripheral(), theXMLTypePackage.getName_(), "peripheral", null, 1, 1, IPeripheralAliasType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralAliasType_Signal(), theXMLTypePackage.getString(), "signal", null, 1, 1, IPeripheralAliasType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(peripheralConnectionEClass, IPeripheralConnection.class, "PeripheralConnection", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Both signal references of a connection are optional single containments.
		initEReference(getPeripheralConnection_PeripheralSignalRef(), getPeripheralSignalRefType(), null, "peripheralSignalRef", null, 0, 1, IPeripheralConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getPeripheralConnection_NonPeripheralPinFunctionRef(), getNonPeripheralPinFunctionRefType(), null, "nonPeripheralPinFunctionRef", null, 0, 1, IPeripheralConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getPeripheralConnection_Configuration(), getConfigurationType(), null, "configuration", null, 0, -1, IPeripheralConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Boolean flags with default literals false, false and, for exclusive, true; all three are
		// unsettable.
		initEAttribute(getPeripheralConnection_Default(), theXMLTypePackage.getBoolean(), "default", "false", 0, 1, IPeripheralConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralConnection_DependentOnDirection(), theXMLTypePackage.getBoolean(), "dependentOnDirection", "false", 0, 1, IPeripheralConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Unlike ConnectableSignal.directions, this directions list has no default and is not
		// unsettable.
		initEAttribute(getPeripheralConnection_Directions(), getDirections(), "directions", null, 0, 1, IPeripheralConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralConnection_Exclusive(), theXMLTypePackage.getBoolean(), "exclusive", "true", 0, 1, IPeripheralConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(peripheralSignalRefTypeEClass, IPeripheralSignalRefType.class, "PeripheralSignalRefType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getPeripheralSignalRefType_Channel(), getChannelId(), "channel", null, 0, 1, IPeripheralSignalRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralSignalRefType_Features(), getFeaturesType5(), "features", null, 0, 1, IPeripheralSignalRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralSignalRefType_Peripheral(), theXMLTypePackage.getName_(), "peripheral", null, 1, 1, IPeripheralSignalRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralSignalRefType_Signal(), theXMLTypePackage.getName_(), "signal", null, 1, 1, IPeripheralSignalRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(peripheralSignalsTypeEClass, IPeripheralSignalsType.class, "PeripheralSignalsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Lower bound 0, so a peripheral signals container may be empty, unlike most containers
		// here.
		initEReference(getPeripheralSignalsType_PeripheralSignal(), getPeripheralSignalType(), null, "peripheralSignal", null, 0, -1, IPeripheralSignalsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(peripheralSignalTypeEClass, IPeripheralSignalType.class, "PeripheralSignalType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Both children are optional single containments.
		initEReference(getPeripheralSignalType_SignalChannels(), getSignalChannelsType(), null, "signalChannels", null, 0, 1, IPeripheralSignalType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getPeripheralSignalType_SignalFeatures(), getSignalFeaturesType(), null, "signalFeatures", null, 0, 1, IPeripheralSignalType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(peripheralsTypeEClass, IPeripheralsType.class, "PeripheralsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// At least one peripheral is required.
		initEReference(getPeripheralsType_Peripheral(), getPeripheralType(), null, "peripheral", null, 1, -1, IPeripheralsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(peripheralTypeEClass, IPeripheralType.class, "PeripheralType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getPeripheralType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, IPeripheralType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// id, name and peripheralType are all required.
		initEAttribute(getPeripheralType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IPeripheralType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralType_Name(), theXMLTypePackage.getString(), "name", null, 1, 1, IPeripheralType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralType_PeripheralType(), theXMLTypePackage.getName_(), "peripheralType", null, 1, 1, IPeripheralType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(peripheralTypeSignalRefTypeEClass, IPeripheralTypeSignalRefType.class, "PeripheralTypeSignalRefType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Same layout as PeripheralSignalRefType, with peripheralType in place of peripheral.
		initEAttribute(getPeripheralTypeSignalRefType_Channel(), getChannelId(), "channel", null, 0, 1, IPeripheralTypeSignalRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralTypeSignalRefType_Features(), getFeaturesType4(), "features", null, 0, 1, IPeripheralTypeSignalRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralTypeSignalRefType_PeripheralType(), theXMLTypePackage.getName_(), "peripheralType", null, 1, 1, IPeripheralTypeSignalRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralTypeSignalRefType_Signal(), theXMLTypePackage.getName_(), "signal", null, 1, 1, IPeripheralTypeSignalRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(peripheralTypesTypeEClass, IPeripheralTypesType.class, "PeripheralTypesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// At least one peripheral type definition is required.
		initEReference(getPeripheralTypesType_PeripheralType(), getPeripheralTypeType(), null, "peripheralType", null, 1, -1, IPeripheralTypesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(peripheralTypeTypeEClass, IPeripheralTypeType.class, "PeripheralTypeType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Optional gui, in contrast with NonPeripheralPinFunctionType.
		initEReference(getPeripheralTypeType_Gui(), getGuiType(), null, "gui", null, 0, 1, IPeripheralTypeType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getPeripheralTypeType_PeripheralSignals(), getPeripheralSignalsType(), null, "peripheralSignals", null, 0, 1, IPeripheralTypeType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralTypeType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, IPeripheralTypeType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralTypeType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IPeripheralTypeType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPeripheralTypeType_Name(), theXMLTypePackage.getString(), "name", null, 0, 1, IPeripheralTypeType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(pinEClass, IPin.class, "Pin", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// A pin needs at least one PinConnection.
		initEReference(getPin_Connections(), getPinConnection(), null, "connections", null, 1, -1, IPin.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getPin_FunctionalProperties(), getFunctionalPropertiesType(), null, "functionalProperties", null, 0, 1, IPin.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Optional constraints child typed by the register-sequence ConstraintsType class;
		// SignalRouteType uses the same type.
		initEReference(getPin_Constraints(), theRegisterSequencePackage.getConstraintsType(), null, "constraints", null, 0, 1, IPin.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPin_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, IPin.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// name is required; description stays optional.
		initEAttribute(getPin_Name(), theXMLTypePackage.getString(), "name", null, 1, 1, IPin.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(pinConnectionEClass, IPinConnection.class, "PinConnection", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Feature map that stores the derived connections list below.
		initEAttribute(getPinConnection_ConnectionsMap(), ecorePackage.getEFeatureMapEntry(), "connectionsMap", null, 0, -1, IPinConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Derived over connectionsMap, with at least one entry required.
		initEReference(getPinConnection_Connections(), getPeripheralConnection(), null, "connections", null, 1, -1, IPinConnection.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPinConnection_NamePart(), theXMLTypePackage.getString(), "namePart", null, 0, 1, IPinConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// packageFunction is an optional Name; no reference to a PackageFunctionType object is
		// made here.
		initEAttribute(getPinConnection_PackageFunction(), theXMLTypePackage.getName_(), "packageFunction", null, 0, 1, IPinConnection.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(pinPowerGroupsTypeEClass, IPinPowerGroupsType.class, "PinPowerGroupsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// At least one pin power group is required.
		initEReference(getPinPowerGroupsType_PinPowerGroup(), getPinPowerGroupType(), null, "pinPowerGroup", null, 1, -1, IPinPowerGroupsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(pinPowerGroupTypeEClass, IPinPowerGroupType.class, "PinPowerGroupType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getPinPowerGroupType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, IPinPowerGroupType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPinPowerGroupType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IPinPowerGroupType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getPinPowerGroupType_Name(), theXMLTypePackage.getString(), "name", null, 1, 1, IPinPowerGroupType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(pinsModelRootEClass, IPinsModelRoot.class, "PinsModelRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Container class is null, as for all four root features. mixed is an unbounded,
		// non-unique feature map that holds the root's content in document order.
		initEAttribute(getPinsModelRoot_Mixed(), ecorePackage.getEFeatureMapEntry(), "mixed", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Transient but not volatile: the prefix map is kept in memory but is not saved as a
		// feature of its own.
		initEReference(getPinsModelRoot_XMLNSPrefixMap(), ecorePackage.getEStringToStringMapEntry(), null, "xMLNSPrefixMap", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getPinsModelRoot_XSISchemaLocation(), ecorePackage.getEStringToStringMapEntry(), null, "xSISchemaLocation", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Upper bound -2 is EMF's unspecified multiplicity, used for document-root elements. The
		// reference is derived and volatile, so its value lives in the mixed map.
		initEReference(getPinsModelRoot_SignalConfiguration(), getSignalConfigurationType(), null, "signalConfiguration", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(pinsTypeEClass, IPinsType.class, "PinsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Group map that stores the pin and unbondedPin lists below in their shared document
		// order.
		initEAttribute(getPinsType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, IPinsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// pin entries are PinType instances, while unbondedPin entries, on the next line, are
		// plain Pin instances.
		initEReference(getPinsType_Pin(), getPinType(), null, "pin", null, 0, -1, IPinsType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getPinsType_UnbondedPin(), getPin(), null, "unbondedPin", null, 0, -1, IPinsType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(pinTypeEClass, IPinType.class, "PinType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// coords is a free string; no format is declared for it here.
		initEAttribute(getPinType_Coords(), theXMLTypePackage.getString(), "coords", null, 0, 1, IPinType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// powerGroup is a Name, not a reference to a PinPowerGroupType object.
		initEAttribute(getPinType_PowerGroup(), theXMLTypePackage.getName_(), "powerGroup", null, 0, 1, IPinType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(powerGroupsTypeEClass, IPowerGroupsType.class, "PowerGroupsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Both power-group children are required exactly once.
		initEReference(getPowerGroupsType_PinPowerGroups(), getPinPowerGroupsType(), null, "pinPowerGroups", null, 1, 1, IPowerGroupsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getPowerGroupsType_SignalValidationPowerGroups(), getSignalValidationPowerGroupsType(), null, "signalValidationPowerGroups", null, 1, 1, IPowerGroupsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(relatedConnectionsTypeEClass, IRelatedConnectionsType.class, "RelatedConnectionsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Feature map named ConnectionEntityRef, which backs both derived lists below.
		initEAttribute(getRelatedConnectionsType_ConnectionEntityRef(), ecorePackage.getEFeatureMapEntry(), "connectionEntityRef", null, 0, -1, IRelatedConnectionsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getRelatedConnectionsType_PeripheralSignalRef(), getPeripheralSignalRefType(), null, "peripheralSignalRef", null, 0, -1, IRelatedConnectionsType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getRelatedConnectionsType_NonPeripheralPinFunctionRef(), getNonPeripheralPinFunctionRefType(), null, "nonPeripheralPinFunctionRef", null, 0, -1, IRelatedConnectionsType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(routingAliasesTypeEClass, IRoutingAliasesType.class, "RoutingAliasesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Both alias lists may be empty.
		initEReference(getRoutingAliasesType_PeripheralAlias(), getPeripheralAliasType(), null, "peripheralAlias", null, 0, -1, IRoutingAliasesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getRoutingAliasesType_NonPeripheralAlias(), getNonPeripheralAliasType(), null, "nonPeripheralAlias", null, 0, -1, IRoutingAliasesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(signalChannelsTypeEClass, ISignalChannelsType.class, "SignalChannelsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Channels are plain ConnectableSignal instances, at least one per container.
		initEReference(getSignalChannelsType_SignalChannel(), getConnectableSignal(), null, "signalChannel", null, 1, -1, ISignalChannelsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(signalConfigurationTypeEClass, ISignalConfigurationType.class, "SignalConfigurationType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Required sections have lower bound 1. routingAliases, functionalPropertiesDeclarations,
		// configurationSequence, powerGroups, signalRoutes, signalRelatedFunctionalProperties and
		// globalConstraints are optional.
		initEReference(getSignalConfigurationType_PartInformation(), getPartInformationType(), null, "partInformation", null, 1, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalConfigurationType_PeripheralTypes(), getPeripheralTypesType(), null, "peripheralTypes", null, 1, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalConfigurationType_Peripherals(), getPeripheralsType(), null, "peripherals", null, 1, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalConfigurationType_RoutingAliases(), getRoutingAliasesType(), null, "routingAliases", null, 0, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalConfigurationType_PackageFunctions(), getPackageFunctionsType(), null, "packageFunctions", null, 1, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalConfigurationType_NonPeripheralPinFunctions(), getNonPeripheralPinFunctionsType(), null, "nonPeripheralPinFunctions", null, 1, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalConfigurationType_FunctionalPropertiesDeclarations(), getFunctionalPropertiesDeclarationsType(), null, "functionalPropertiesDeclarations", null, 0, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// configurationSequence here and globalConstraints below are typed by register-sequence
		// classes.
		initEReference(getSignalConfigurationType_ConfigurationSequence(), theRegisterSequencePackage.getConfigurationSequenceType(), null, "configurationSequence", null, 0, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalConfigurationType_PowerGroups(), getPowerGroupsType(), null, "powerGroups", null, 0, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalConfigurationType_Pins(), getPinsType(), null, "pins", null, 1, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalConfigurationType_SignalRoutes(), getSignalRoutesType(), null, "signalRoutes", null, 0, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalConfigurationType_SignalRelatedFunctionalProperties(), getSignalRelatedFunctionalPropertiesType(), null, "signalRelatedFunctionalProperties", null, 0, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalConfigurationType_GlobalConstraints(), theRegisterSequencePackage.getGlobalConstraintsType(), null, "globalConstraints", null, 0, 1, ISignalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(signalFeaturesTypeEClass, ISignalFeaturesType.class, "SignalFeaturesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEReference(getSignalFeaturesType_SignalFeature(), getSignalFeatureType(), null, "signalFeature", null, 1, -1, ISignalFeaturesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(signalFeatureTypeEClass, ISignalFeatureType.class, "SignalFeatureType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getSignalFeatureType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, ISignalFeatureType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Required id Name; description and name are optional.
		initEAttribute(getSignalFeatureType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, ISignalFeatureType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getSignalFeatureType_Name(), theXMLTypePackage.getString(), "name", null, 0, 1, ISignalFeatureType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(signalFunctionalPropertyEClass, ISignalFunctionalProperty.class, "SignalFunctionalProperty", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEReference(getSignalFunctionalProperty_PeripheralSignalRef(), getPeripheralSignalRefType(), null, "peripheralSignalRef", null, 0, 1, ISignalFunctionalProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalFunctionalProperty_NonPeripheralPinFunctionRef(), getNonPeripheralPinFunctionRefType(), null, "nonPeripheralPinFunctionRef", null, 0, 1, ISignalFunctionalProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Required child typed by the property model's EnumProperty class.
		initEReference(getSignalFunctionalProperty_EnumProperty(), thePropertyModelPackage.getEnumProperty(), null, "enumProperty", null, 1, 1, ISignalFunctionalProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getSignalFunctionalProperty_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, ISignalFunctionalProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(signalRelatedFunctionalPropertiesTypeEClass, ISignalRelatedFunctionalPropertiesType.class, "SignalRelatedFunctionalPropertiesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// This list may be empty.
		initEReference(getSignalRelatedFunctionalPropertiesType_FunctionalProperty(), getSignalFunctionalProperty(), null, "functionalProperty", null, 0, -1, ISignalRelatedFunctionalPropertiesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(signalRoutesTypeEClass, ISignalRoutesType.class, "SignalRoutesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// The route list may be empty.
		initEReference(getSignalRoutesType_SignalRoute(), getSignalRouteType(), null, "signalRoute", null, 0, -1, ISignalRoutesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(signalRouteTypeEClass, ISignalRouteType.class, "SignalRouteType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// A route requires its connections child; constraints are optional.
		initEReference(getSignalRouteType_Connections(), getConnectionsType(), null, "connections", null, 1, 1, ISignalRouteType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalRouteType_Constraints(), theRegisterSequencePackage.getConstraintsType(), null, "constraints", null, 0, 1, ISignalRouteType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getSignalRouteType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, ISignalRouteType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getSignalRouteType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, ISignalRouteType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// name is required for a route, unlike for SignalFeatureType and PackageFunctionType.
		initEAttribute(getSignalRouteType_Name(), theXMLTypePackage.getString(), "name", null, 1, 1, ISignalRouteType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(signalValidationPowerGroupsTypeEClass, ISignalValidationPowerGroupsType.class, "SignalValidationPowerGroupsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// At least one validation power group is required.
		initEReference(getSignalValidationPowerGroupsType_SignalValidationPowerGroup(), getSignalValidationPowerGroupType(), null, "signalValidationPowerGroup", null, 1, -1, ISignalValidationPowerGroupsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(signalValidationPowerGroupTypeEClass, ISignalValidationPowerGroupType.class, "SignalValidationPowerGroupType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Group map that stores the five derived reference lists below.
		initEAttribute(getSignalValidationPowerGroupType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, ISignalValidationPowerGroupType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Derived over the group map; each of these five lists may be empty.
		initEReference(getSignalValidationPowerGroupType_PeripheralSignalRef(), getPeripheralSignalRefType(), null, "peripheralSignalRef", null, 0, -1, ISignalValidationPowerGroupType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalValidationPowerGroupType_NonPeripheralPinFunctionRef(), getNonPeripheralPinFunctionRefType(), null, "nonPeripheralPinFunctionRef", null, 0, -1, ISignalValidationPowerGroupType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalValidationPowerGroupType_AllPeripheralSignalRefs(), getAllPeripheralSignalRefsType(), null, "allPeripheralSignalRefs", null, 0, -1, ISignalValidationPowerGroupType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalValidationPowerGroupType_PeripheralTypeSignalRef(), getPeripheralTypeSignalRefType(), null, "peripheralTypeSignalRef", null, 0, -1, ISignalValidationPowerGroupType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEReference(getSignalValidationPowerGroupType_AllPeripheralTypeSignalRefs(), getAllPeripheralTypeSignalRefsType(), null, "allPeripheralTypeSignalRefs", null, 0, -1, ISignalValidationPowerGroupType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Typed by the register-sequence ConflictLevel type, unsettable, with the default literal
		// warning.
		initEAttribute(getSignalValidationPowerGroupType_ConflictLevel(), theRegisterSequencePackage.getConflictLevel(), "conflictLevel", "warning", 0, 1, ISignalValidationPowerGroupType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getSignalValidationPowerGroupType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, ISignalValidationPowerGroupType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getSignalValidationPowerGroupType_Name(), theXMLTypePackage.getString(), "name", null, 1, 1, ISignalValidationPowerGroupType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(stateDeclarationTypeEClass, IStateDeclarationType.class, "StateDeclarationType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getStateDeclarationType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, IStateDeclarationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// id and name are both required.
		initEAttribute(getStateDeclarationType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IStateDeclarationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getStateDeclarationType_Name(), theXMLTypePackage.getString(), "name", null, 1, 1, IStateDeclarationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(stateTypeEClass, IStateType.class, "StateType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Configurations of a state, any number.
		initEReference(getStateType_Configuration(), getConfigurationType(), null, "configuration", null, 0, -1, IStateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getStateType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IStateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// Initialize enums and add enum literals
		initEEnum(directionEEnum, Direction.class, "Direction"); //$NON-NLS-1$
		// Literals are appended, so their order follows these calls; names and values come from
		// the Direction class.
		addEEnumLiteral(directionEEnum, Direction.IN);
		addEEnumLiteral(directionEEnum, Direction.OUT);
		addEEnumLiteral(directionEEnum, Direction.IN_OUT);
		addEEnumLiteral(directionEEnum, Direction.UNSPECIFIED);

		initEEnum(iconEEnum, Icon.class, "Icon"); //$NON-NLS-1$
		// Seven icon literals, appended in this order.
		addEEnumLiteral(iconEEnum, Icon.VCC);
		addEEnumLiteral(iconEEnum, Icon.GND);
		addEEnumLiteral(iconEEnum, Icon.NOTCONNECTED);
		addEEnumLiteral(iconEEnum, Icon.ADDRBUS);
		addEEnumLiteral(iconEEnum, Icon.DATABUS);
		addEEnumLiteral(iconEEnum, Icon.ADDRDATABUS);
		addEEnumLiteral(iconEEnum, Icon.OTHER);

		initEEnum(modeEEnum, Mode.class, "Mode"); //$NON-NLS-1$
		// Mode literals are appended in the order ANALOG, DIGITAL, UNSPECIFIED.
		addEEnumLiteral(modeEEnum, Mode.ANALOG);
		addEEnumLiteral(modeEEnum, Mode.DIGITAL);
		addEEnumLiteral(modeEEnum, Mode.UNSPECIFIED);

		// Initialize data types
		initEDataType(channelIdEDataType, String.class, "ChannelId", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// initEDataType takes the data type, Java instance class, name, serializable flag and
		// generated-instance-class flag. ChannelId and Color hold plain Strings, and their
		// patterns come from the annotations.
		initEDataType(colorEDataType, String.class, "Color", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// The Object variants use the enum classes themselves, with the generated-instance-class
		// flag set.
		initEDataType(directionObjectEDataType, Direction.class, "DirectionObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// The list types use raw java.util.List; only the itemType annotations declare their item
		// types.
		initEDataType(directionsEDataType, List.class, "Directions", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEDataType(featuresTypeEDataType, List.class, "FeaturesType", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEDataType(featuresType1EDataType, List.class, "FeaturesType1", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEDataType(featuresType2EDataType, List.class, "FeaturesType2", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEDataType(featuresType3EDataType, List.class, "FeaturesType3", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEDataType(featuresType4EDataType, List.class, "FeaturesType4", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEDataType(featuresType5EDataType, List.class, "FeaturesType5", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEDataType(iconObjectEDataType, Icon.class, "IconObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEDataType(modeObjectEDataType, Mode.class, "ModeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Modes, like Directions, is a serializable List type.
		initEDataType(modesEDataType, List.class, "Modes", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		// Create resource
		createResource("http://www.freescale.com/LorriDor/PinsModel"); //$NON-NLS-1$

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// Every annotation below uses this source key, which is the key EMF's ExtendedMetaData
		// reads, so these names control how instances load from and save to XML.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData"; //$NON-NLS-1$
		// Details arrays are key/value pairs. name is the XML type name, and kind empty means
		// elements of this type carry attributes only, with no child content.
		addAnnotation(
				allPeripheralSignalRefsTypeEClass,
				source,
				new String[] { "name", "all_peripheral_signal_refs_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// Feature entries pair kind with the XML name; channel keeps its Java name as an XML
		// attribute.
		addAnnotation(getAllPeripheralSignalRefsType_Channel(), source,
				new String[] { "kind", "attribute", "name", "channel" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getAllPeripheralSignalRefsType_Features(), source,
				new String[] { "kind", "attribute", "name", "features" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getAllPeripheralSignalRefsType_Peripheral(), source,
				new String[] { "kind", "attribute", "name", "peripheral" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(
				allPeripheralTypeSignalRefsTypeEClass,
				source,
				new String[] { "name", "all_peripheral_type_signal_refs_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getAllPeripheralTypeSignalRefsType_Channel(), source,
				new String[] { "kind", "attribute", "name", "channel" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getAllPeripheralTypeSignalRefsType_Features(), source,
				new String[] { "kind", "attribute", "name", "features" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// Here the XML name differs from the Java name: peripheralType is read and written as the
		// attribute peripheral_type.
		addAnnotation(getAllPeripheralTypeSignalRefsType_PeripheralType(), source,
				new String[] { "kind", "attribute", "name", "peripheral_type" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// kind elementOnly means child elements without text content.
		addAnnotation(
				applicableModesTypeEClass,
				source,
				new String[] { "name", "applicable_modes_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// kind element: applicableMode is the child element applicable_mode.
		addAnnotation(getApplicableModesType_ApplicableMode(), source, new String[] { "kind", "element", "name", "applicable_mode" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(applicableModeTypeEClass, source, new String[] { "name", "applicable_mode_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getApplicableModeType_Directions(), source,
				new String[] { "kind", "attribute", "name", "directions" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getApplicableModeType_Modes(), source, new String[] { "kind", "attribute", "name", "modes" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// String base type with a pattern of one or more ASCII letters, digits or underscores.
		// TX_0 matches; tx-0 and the empty string do not.
		addAnnotation(
				channelIdEDataType,
				source,
				new String[] { "name", "channel_id", "baseType", "http://www.eclipse.org/emf/2003/XMLType#string", "pattern", "[a-zA-Z0-9_]+" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// The pattern is a hash sign followed by exactly six hex digits. #1a2B3c matches; #abc and
		// 1a2b3c do not.
		addAnnotation(
				colorEDataType,
				source,
				new String[] { "name", "color", "baseType", "http://www.eclipse.org/emf/2003/XMLType#string", "pattern", "#[0-9a-fA-F]{6}" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(
				configurationTypeEClass,
				source,
				new String[] { "name", "configuration_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// The group feature is named group:0, and each member element names it as #group:0.
		// ExtendedMetaData uses that link to place assign, const_assign, disallow and
		// mode_specific elements into this map in document order.
		addAnnotation(getConfigurationType_Group(), source, new String[] { "kind", "group", "name", "group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// assign is the XML element assign and a member of the group above.
		addAnnotation(getConfigurationType_Assign(), source, new String[] { "kind", "element", "name", "assign", "group", "#group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getConfigurationType_ConstAssign(), source, new String[] { "kind", "element", "name", "const_assign", "group", "#group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getConfigurationType_Disallow(), source, new String[] { "kind", "element", "name", "disallow", "group", "#group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getConfigurationType_ModeSpecific(), source, new String[] { "kind", "element", "name", "mode_specific", "group", "#group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		// The Java default maps to the XML attribute default.
		addAnnotation(getConfigurationType_Default(), source, new String[] { "kind", "attribute", "name", "default" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getConfigurationType_Description(), source,
				new String[] { "kind", "attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getConfigurationType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getConfigurationType_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(connectableSignalEClass, source, new String[] { "name", "connectable_signal", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getConnectableSignal_Description(), source,
				new String[] { "kind", "attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getConnectableSignal_Directions(), source,
				new String[] { "kind", "attribute", "name", "directions" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getConnectableSignal_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getConnectableSignal_Modes(), source, new String[] { "kind", "attribute", "name", "modes" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getConnectableSignal_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				connectionSpecificExceptionTypeEClass,
				source,
				new String[] { "name", "connection_specific_exception_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getConnectionSpecificExceptionType_RelatedConnections(), source, new String[] { "kind", "element", "name", "related_connections" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getConnectionSpecificExceptionType_State(), source, new String[] { "kind", "element", "name", "state" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getConnectionSpecificExceptionType_Default(), source,
				new String[] { "kind", "attribute", "name", "default" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(
				connectionsTypeEClass,
				source,
				new String[] { "name", "connections_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// Feature-map name Connection:0, which the connection element below refers to as
		// #Connection:0.
		addAnnotation(getConnectionsType_Connection(), source, new String[] { "kind", "group", "name", "Connection:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// Element named connection; PinConnection's connections list uses the same element name.
		addAnnotation(getConnectionsType_Connections(), source, new String[] { "kind", "element", "name", "connection", "group", "#Connection:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		// Enum annotations carry only the XML type name.
		addAnnotation(directionEEnum, source, new String[] { "name", "direction" //$NON-NLS-1$ //$NON-NLS-2$
		});
		// direction:Object has direction as its base type.
		addAnnotation(directionObjectEDataType, source, new String[] { "name", "direction:Object", "baseType", "direction" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// itemType direction makes Directions an XML list type, so an attribute value such as in
		// out splits on whitespace into two items.
		addAnnotation(directionsEDataType, source, new String[] { "name", "directions", "itemType", "direction" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// features_._1_._type is a list of XML Name items; the next five annotations differ only
		// in the number.
		addAnnotation(
				featuresTypeEDataType,
				source,
				new String[] { "name", "features_._1_._type", "itemType", "http://www.eclipse.org/emf/2003/XMLType#Name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(
				featuresType1EDataType,
				source,
				new String[] { "name", "features_._2_._type", "itemType", "http://www.eclipse.org/emf/2003/XMLType#Name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(
				featuresType2EDataType,
				source,
				new String[] { "name", "features_._3_._type", "itemType", "http://www.eclipse.org/emf/2003/XMLType#Name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(
				featuresType3EDataType,
				source,
				new String[] { "name", "features_._4_._type", "itemType", "http://www.eclipse.org/emf/2003/XMLType#Name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(
				featuresType4EDataType,
				source,
				new String[] { "name", "features_._5_._type", "itemType", "http://www.eclipse.org/emf/2003/XMLType#Name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// featuresType5 carries the unnumbered name features_._type.
		addAnnotation(
				featuresType5EDataType,
				source,
				new String[] { "name", "features_._type", "itemType", "http://www.eclipse.org/emf/2003/XMLType#Name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(
				functionalPropertiesDeclarationsTypeEClass,
				source,
				new String[] { "name", "functional_properties_declarations_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getFunctionalPropertiesDeclarationsType_FunctionalPropertyDeclaration(), source, new String[] { "kind", "element", "name", "functional_property_declaration" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				functionalPropertiesTypeEClass,
				source,
				new String[] { "name", "functional_properties_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// Map name functionalPropertiesMap:0, referenced by the element below.
		addAnnotation(getFunctionalPropertiesType_FunctionalPropertiesMap(), source, new String[] { "kind", "group", "name", "functionalPropertiesMap:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// functional_property elements are stored in the map above.
		addAnnotation(getFunctionalPropertiesType_FunctionalProperty(), source, new String[] { "kind", "element", "name", "functional_property", "group", "#functionalPropertiesMap:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(
				functionalPropertyDeclarationTypeEClass,
				source,
				new String[] { "name", "functional_property_declaration_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getFunctionalPropertyDeclarationType_ApplicableModes(), source, new String[] { "kind", "element", "name", "applicable_modes" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getFunctionalPropertyDeclarationType_StateDeclaration(), source, new String[] { "kind", "element", "name", "state_declaration" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getFunctionalPropertyDeclarationType_Description(), source,
				new String[] { "kind", "attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getFunctionalPropertyDeclarationType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getFunctionalPropertyDeclarationType_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				functionalPropertyTypeEClass,
				source,
				new String[] { "name", "functional_property_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getFunctionalPropertyType_State(), source, new String[] { "kind", "element", "name", "state" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getFunctionalPropertyType_ConnectionSpecificException(), source, new String[] { "kind", "element", "name", "connection_specific_exception" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getFunctionalPropertyType_Default(), source, new String[] { "kind", "attribute", "name", "default" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getFunctionalPropertyType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// GuiType is elementOnly; its color and icon are child elements.
		addAnnotation(guiTypeEClass, source, new String[] { "name", "gui_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// kind element, though the Java feature is an attribute.
		addAnnotation(getGuiType_Color(), source, new String[] { "kind", "element", "name", "color" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getGuiType_Icon(), source, new String[] { "kind", "element", "name", "icon" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(iconEEnum, source, new String[] { "name", "icon" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(iconObjectEDataType, source, new String[] { "name", "icon:Object", "baseType", "icon" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// mapped_to_._type names MappedNonPeripheral; MappedPeripheral below is
		// mapped_to_._1_._type.
		addAnnotation(mappedNonPeripheralEClass, source, new String[] { "name", "mapped_to_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getMappedNonPeripheral_Channel(), source, new String[] { "kind", "attribute", "name", "channel" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getMappedNonPeripheral_Features(), source, new String[] { "kind", "attribute", "name", "features" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getMappedNonPeripheral_Signal(), source, new String[] { "kind", "attribute", "name", "signal" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// The _1_ suffix separates this anonymous type from MappedNonPeripheral's.
		addAnnotation(mappedPeripheralEClass, source, new String[] { "name", "mapped_to_._1_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getMappedPeripheral_Channel(), source, new String[] { "kind", "attribute", "name", "channel" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getMappedPeripheral_Features(), source, new String[] { "kind", "attribute", "name", "features" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getMappedPeripheral_Peripheral(), source, new String[] { "kind", "attribute", "name", "peripheral" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getMappedPeripheral_Signal(), source, new String[] { "kind", "attribute", "name", "signal" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(modeEEnum, source, new String[] { "name", "mode" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(modeObjectEDataType, source, new String[] { "name", "mode:Object", "baseType", "mode" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// itemType mode makes Modes an XML list of mode values.
		addAnnotation(modesEDataType, source, new String[] { "name", "modes", "itemType", "mode" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				modeSpecificTypeEClass,
				source,
				new String[] { "name", "mode_specific_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getModeSpecificType_ApplicableMode(), source, new String[] { "kind", "element", "name", "applicable_mode" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// ModeSpecificType's group is group:1 rather than group:0, and its three members below
		// point to #group:1. A new member must use the same suffix.
		addAnnotation(getModeSpecificType_Group(), source, new String[] { "kind", "group", "name", "group:1" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getModeSpecificType_Assign(), source, new String[] { "kind", "element", "name", "assign", "group", "#group:1" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getModeSpecificType_ConstAssign(), source, new String[] { "kind", "element", "name", "const_assign", "group", "#group:1" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getModeSpecificType_Disallow(), source, new String[] { "kind", "element", "name", "disallow", "group", "#group:1" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(
				nonPeripheralAliasTypeEClass,
				source,
				new String[] { "name", "non_peripheral_alias_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// The mapped_to element holds MappedNonPeripheral entries here and MappedPeripheral
		// entries in PeripheralAliasType.
		addAnnotation(getNonPeripheralAliasType_MappedTo(), source, new String[] { "kind", "element", "name", "mapped_to" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getNonPeripheralAliasType_Channel(), source, new String[] { "kind", "attribute", "name", "channel" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getNonPeripheralAliasType_Signal(), source, new String[] { "kind", "attribute", "name", "signal" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// Empty-content type that carries only its id attribute.
		addAnnotation(nonPeripheralPinFunctionRefTypeEClass, source, new String[] {
			"name", "non_peripheral_pin_function_ref_._type", //$NON-NLS-1$ //$NON-NLS-2$
			"kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getNonPeripheralPinFunctionRefType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				nonPeripheralPinFunctionsTypeEClass,
				source,
				new String[] { "name", "non_peripheral_pin_functions_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getNonPeripheralPinFunctionsType_NonPeripheralPinFunction(), source, new String[] { "kind", "element", "name", "non_peripheral_pin_function" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// elementOnly, even though its inherited ConnectableSignal features are attributes; it
		// adds the gui child.
		addAnnotation(nonPeripheralPinFunctionTypeEClass, source, new String[] {
			"name", "non_peripheral_pin_function_._type", //$NON-NLS-1$ //$NON-NLS-2$
			"kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$
		});
		addAnnotation(getNonPeripheralPinFunctionType_Gui(), source, new String[] { "kind", "element", "name", "gui" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				packageFunctionsTypeEClass,
				source,
				new String[] { "name", "package_functions_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPackageFunctionsType_PackageFunction(), source, new String[] { "kind", "element", "name", "package_function" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				packageFunctionTypeEClass,
				source,
				new String[] { "name", "package_function_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPackageFunctionType_Description(), source, new String[] { "kind", "attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPackageFunctionType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPackageFunctionType_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				partInformationTypeEClass,
				source,
				new String[] { "name", "part_information_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPartInformationType_PartNumber(), source, new String[] { "kind", "element", "name", "part_number" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				partNumberTypeEClass,
				source,
				new String[] { "name", "part_number_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// package is a child element, repeated once per value.
		addAnnotation(getPartNumberType_Package(), source, new String[] { "kind", "element", "name", "package" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPartNumberType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPartNumberType_Pins(), source, new String[] { "kind", "attribute", "name", "pins" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				peripheralAliasTypeEClass,
				source,
				new String[] { "name", "peripheral_alias_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralAliasType_MappedTo(), source, new String[] { "kind", "element", "name", "mapped_to" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralAliasType_Channel(), source, new String[] { "kind", "attribute", "name", "channel" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralAliasType_Peripheral(), source, new String[] { "kind", "attribute", "name", "peripheral" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralAliasType_Signal(), source, new String[] { "kind", "attribute", "name", "signal" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// PeripheralConnection's XML type name is connection_._type.
		addAnnotation(
				peripheralConnectionEClass,
				source,
				new String[] { "name", "connection_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralConnection_PeripheralSignalRef(), source, new String[] { "kind", "element", "name", "peripheral_signal_ref" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralConnection_NonPeripheralPinFunctionRef(), source, new String[] { "kind", "element", "name", "non_peripheral_pin_function_ref" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralConnection_Configuration(), source, new String[] { "kind", "element", "name", "configuration" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralConnection_Default(), source, new String[] { "kind", "attribute", "name", "default" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// dependentOnDirection maps to dependent_on_direction.
		addAnnotation(getPeripheralConnection_DependentOnDirection(), source,
				new String[] { "kind", "attribute", "name", "dependent_on_direction" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralConnection_Directions(), source, new String[] { "kind", "attribute", "name", "directions" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralConnection_Exclusive(), source, new String[] { "kind", "attribute", "name", "exclusive" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				peripheralSignalRefTypeEClass,
				source,
				new String[] { "name", "peripheral_signal_ref_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralSignalRefType_Channel(), source, new String[] { "kind", "attribute", "name", "channel" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralSignalRefType_Features(), source, new String[] { "kind", "attribute", "name", "features" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralSignalRefType_Peripheral(), source, new String[] { "kind", "attribute", "name", "peripheral" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralSignalRefType_Signal(), source, new String[] { "kind", "attribute", "name", "signal" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				peripheralSignalsTypeEClass,
				source,
				new String[] { "name", "peripheral_signals_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralSignalsType_PeripheralSignal(), source, new String[] { "kind", "element", "name", "peripheral_signal" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				peripheralSignalTypeEClass,
				source,
				new String[] { "name", "peripheral_signal_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralSignalType_SignalChannels(), source, new String[] { "kind", "element", "name", "signal_channels" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralSignalType_SignalFeatures(), source, new String[] { "kind", "element", "name", "signal_features" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				peripheralsTypeEClass,
				source,
				new String[] { "name", "peripherals_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralsType_Peripheral(), source, new String[] { "kind", "element", "name", "peripheral" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				peripheralTypeEClass,
				source,
				new String[] { "name", "peripheral_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralType_Description(), source, new String[] { "kind", "attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralType_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralType_PeripheralType(), source, new String[] { "kind", "attribute", "name", "peripheral_type" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				peripheralTypeSignalRefTypeEClass,
				source,
				new String[] { "name", "peripheral_type_signal_ref_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralTypeSignalRefType_Channel(), source, new String[] { "kind", "attribute", "name", "channel" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralTypeSignalRefType_Features(), source, new String[] { "kind", "attribute", "name", "features" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralTypeSignalRefType_PeripheralType(), source,
				new String[] { "kind", "attribute", "name", "peripheral_type" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralTypeSignalRefType_Signal(), source, new String[] { "kind", "attribute", "name", "signal" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				peripheralTypesTypeEClass,
				source,
				new String[] { "name", "peripheral_types_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralTypesType_PeripheralType(), source, new String[] { "kind", "element", "name", "peripheral_type" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				peripheralTypeTypeEClass,
				source,
				new String[] { "name", "peripheral_type_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralTypeType_Gui(), source, new String[] { "kind", "element", "name", "gui" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralTypeType_PeripheralSignals(), source, new String[] { "kind", "element", "name", "peripheral_signals" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralTypeType_Description(), source,
				new String[] { "kind", "attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPeripheralTypeType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPeripheralTypeType_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(pinEClass, source, new String[] { "name", "pin", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPin_Connections(), source, new String[] { "kind", "element", "name", "connections" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPin_FunctionalProperties(), source, new String[] { "kind", "element", "name", "functional_properties" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPin_Constraints(), source, new String[] { "kind", "element", "name", "constraints" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPin_Description(), source, new String[] { "kind", "attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPin_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// connections_._1_._type keeps PinConnection apart from ConnectionsType's
		// connections_._type.
		addAnnotation(
				pinConnectionEClass,
				source,
				new String[] { "name", "connections_._1_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// Map name connectionsMap:0, the group of the connection elements below.
		addAnnotation(getPinConnection_ConnectionsMap(), source, new String[] { "kind", "group", "name", "connectionsMap:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPinConnection_Connections(), source, new String[] { "kind", "element", "name", "connection", "group", "#connectionsMap:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getPinConnection_NamePart(), source, new String[] { "kind", "attribute", "name", "name_part" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPinConnection_PackageFunction(), source, new String[] { "kind", "attribute", "name", "package_function" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				pinPowerGroupsTypeEClass,
				source,
				new String[] { "name", "pin_power_groups_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPinPowerGroupsType_PinPowerGroup(), source, new String[] { "kind", "element", "name", "pin_power_group" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				pinPowerGroupTypeEClass,
				source,
				new String[] { "name", "pin_power_group_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPinPowerGroupType_Description(), source, new String[] { "kind", "attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPinPowerGroupType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPinPowerGroupType_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// An empty name with kind mixed marks the document root, whose content may mix text and
		// elements.
		addAnnotation(
				pinsModelRootEClass,
				source,
				new String[] { "name", "", "kind", "mixed" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// The elementWildcard named :mixed holds every child of the root in order.
		addAnnotation(getPinsModelRoot_Mixed(), source, new String[] { "kind", "elementWildcard", "name", ":mixed" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// The prefix map is written as xmlns:prefix attributes.
		addAnnotation(getPinsModelRoot_XMLNSPrefixMap(), source, new String[] { "kind", "attribute", "name", "xmlns:prefix" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPinsModelRoot_XSISchemaLocation(), source, new String[] { "kind", "attribute", "name", "xsi:schemaLocation" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// signal_configuration is qualified with the package's own target namespace.
		addAnnotation(getPinsModelRoot_SignalConfiguration(), source,
				new String[] { "kind", "element", "name", "signal_configuration", "namespace", "##targetNamespace" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				});
		addAnnotation(
				pinsTypeEClass,
				source,
				new String[] { "name", "pins_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// group:0 of PinsType; pin and unbonded_pin below are its members.
		addAnnotation(getPinsType_Group(), source, new String[] { "kind", "group", "name", "group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPinsType_Pin(), source, new String[] { "kind", "element", "name", "pin", "group", "#group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		// unbonded_pin shares its group with pin, so their order is kept.
		addAnnotation(getPinsType_UnbondedPin(), source, new String[] { "kind", "element", "name", "unbonded_pin", "group", "#group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(
				pinTypeEClass,
				source,
				new String[] { "name", "pin_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPinType_Coords(), source, new String[] { "kind", "attribute", "name", "coords" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPinType_PowerGroup(), source, new String[] { "kind", "attribute", "name", "power_group" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				powerGroupsTypeEClass,
				source,
				new String[] { "name", "power_groups_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getPowerGroupsType_PinPowerGroups(), source, new String[] { "kind", "element", "name", "pin_power_groups" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getPowerGroupsType_SignalValidationPowerGroups(), source, new String[] { "kind", "element", "name", "signal_validation_power_groups" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				relatedConnectionsTypeEClass,
				source,
				new String[] { "name", "related_connections_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getRelatedConnectionsType_ConnectionEntityRef(), source,
				new String[] { "kind", "group", "name", "ConnectionEntityRef:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// Both reference elements join the ConnectionEntityRef:0 group.
		addAnnotation(getRelatedConnectionsType_PeripheralSignalRef(), source, new String[] { "kind", "element", "name", "peripheral_signal_ref", "group", "#ConnectionEntityRef:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getRelatedConnectionsType_NonPeripheralPinFunctionRef(), source, new String[] { "kind", "element", "name", "non_peripheral_pin_function_ref", "group", "#ConnectionEntityRef:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(
				routingAliasesTypeEClass,
				source,
				new String[] { "name", "routing_aliases_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getRoutingAliasesType_PeripheralAlias(), source, new String[] { "kind", "element", "name", "peripheral_alias" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getRoutingAliasesType_NonPeripheralAlias(), source, new String[] { "kind", "element", "name", "non_peripheral_alias" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				signalChannelsTypeEClass,
				source,
				new String[] { "name", "signal_channels_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getSignalChannelsType_SignalChannel(), source, new String[] { "kind", "element", "name", "signal_channel" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// All thirteen sections are child elements of signal_configuration.
		addAnnotation(
				signalConfigurationTypeEClass,
				source,
				new String[] { "name", "signal_configuration_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getSignalConfigurationType_PartInformation(), source, new String[] { "kind", "element", "name", "part_information" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_PeripheralTypes(), source, new String[] { "kind", "element", "name", "peripheral_types" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_Peripherals(), source, new String[] { "kind", "element", "name", "peripherals" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_RoutingAliases(), source, new String[] { "kind", "element", "name", "routing_aliases" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_PackageFunctions(), source, new String[] { "kind", "element", "name", "package_functions" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_NonPeripheralPinFunctions(), source, new String[] { "kind", "element", "name", "non_peripheral_pin_functions" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_FunctionalPropertiesDeclarations(), source, new String[] { "kind", "element", "name", "functional_properties_declarations" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_ConfigurationSequence(), source, new String[] { "kind", "element", "name", "configuration_sequence" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_PowerGroups(), source, new String[] { "kind", "element", "name", "power_groups" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_Pins(), source, new String[] { "kind", "element", "name", "pins" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_SignalRoutes(), source, new String[] { "kind", "element", "name", "signal_routes" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_SignalRelatedFunctionalProperties(), source, new String[] { "kind", "element", "name", "signal_related_functional_properties" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalConfigurationType_GlobalConstraints(), source, new String[] { "kind", "element", "name", "global_constraints" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				signalFeaturesTypeEClass,
				source,
				new String[] { "name", "signal_features_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getSignalFeaturesType_SignalFeature(), source, new String[] { "kind", "element", "name", "signal_feature" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				signalFeatureTypeEClass,
				source,
				new String[] { "name", "signal_feature_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getSignalFeatureType_Description(), source, new String[] { "kind", "attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalFeatureType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalFeatureType_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// functional_property_._1_._type distinguishes SignalFunctionalProperty from
		// FunctionalPropertyType.
		addAnnotation(
				signalFunctionalPropertyEClass,
				source,
				new String[] { "name", "functional_property_._1_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getSignalFunctionalProperty_PeripheralSignalRef(), source, new String[] { "kind", "element", "name", "peripheral_signal_ref" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalFunctionalProperty_NonPeripheralPinFunctionRef(), source, new String[] { "kind", "element", "name", "non_peripheral_pin_function_ref" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalFunctionalProperty_EnumProperty(), source, new String[] { "kind", "element", "name", "enum_property" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalFunctionalProperty_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				signalRelatedFunctionalPropertiesTypeEClass,
				source,
				new String[] { "name", "signal_related_functional_properties_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getSignalRelatedFunctionalPropertiesType_FunctionalProperty(), source, new String[] { "kind", "element", "name", "functional_property" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				signalRoutesTypeEClass,
				source,
				new String[] { "name", "signal_routes_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getSignalRoutesType_SignalRoute(), source, new String[] { "kind", "element", "name", "signal_route" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				signalRouteTypeEClass,
				source,
				new String[] { "name", "signal_route_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getSignalRouteType_Connections(), source, new String[] { "kind", "element", "name", "connections" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalRouteType_Constraints(), source, new String[] { "kind", "element", "name", "constraints" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalRouteType_Description(), source, new String[] { "kind", "attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalRouteType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalRouteType_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				signalValidationPowerGroupsTypeEClass,
				source,
				new String[] { "name", "signal_validation_power_groups_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getSignalValidationPowerGroupsType_SignalValidationPowerGroup(), source, new String[] { "kind", "element", "name", "signal_validation_power_group" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				signalValidationPowerGroupTypeEClass,
				source,
				new String[] { "name", "signal_validation_power_group_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		// group:0 of SignalValidationPowerGroupType holds the five reference element kinds listed
		// below.
		addAnnotation(getSignalValidationPowerGroupType_Group(), source, new String[] { "kind", "group", "name", "group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalValidationPowerGroupType_PeripheralSignalRef(), source, new String[] { "kind", "element", "name", "peripheral_signal_ref", "group", "#group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getSignalValidationPowerGroupType_NonPeripheralPinFunctionRef(), source, new String[] { "kind", "element", "name", "non_peripheral_pin_function_ref", "group", "#group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getSignalValidationPowerGroupType_AllPeripheralSignalRefs(), source, new String[] { "kind", "element", "name", "all_peripheral_signal_refs", "group", "#group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getSignalValidationPowerGroupType_PeripheralTypeSignalRef(), source, new String[] { "kind", "element", "name", "peripheral_type_signal_ref", "group", "#group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		addAnnotation(getSignalValidationPowerGroupType_AllPeripheralTypeSignalRefs(), source, new String[] { "kind", "element", "name", "all_peripheral_type_signal_refs", "group", "#group:0" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		});
		// conflictLevel maps to conflict_level.
		addAnnotation(getSignalValidationPowerGroupType_ConflictLevel(), source,
				new String[] { "kind", "attribute", "name", "conflict_level" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getSignalValidationPowerGroupType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getSignalValidationPowerGroupType_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(
				stateDeclarationTypeEClass,
				source,
				new String[] { "name", "state_declaration_._type", "kind", "empty" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				});
		addAnnotation(getStateDeclarationType_Description(), source, new String[] { "kind", "attribute", "name", "description" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getStateDeclarationType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getStateDeclarationType_Name(), source, new String[] { "kind", "attribute", "name", "name" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// StateType is elementOnly; its configuration children and id attribute follow.
		addAnnotation(stateTypeEClass, source, new String[] { "name", "state_._type", "kind", "elementOnly" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		addAnnotation(getStateType_Configuration(), source, new String[] { "kind", "element", "name", "configuration" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
		// id maps to the XML attribute id, as in the other classes.
		addAnnotation(getStateType_Id(), source, new String[] { "kind", "attribute", "name", "id" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		});
	}

} // PinsModelPackageImpl
