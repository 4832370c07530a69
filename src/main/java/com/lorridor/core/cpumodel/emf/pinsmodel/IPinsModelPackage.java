/*
 * Gives a pin-and-signal configuration metamodel to the Eclipse Modeling Framework in two matching
 * forms: int constants that number every classifier and every structural feature, and getters that
 * return the EClass, EAttribute, EReference, EEnum and EDataType metaobjects for those numbers.
 * Classes take classifier ids 0 to 55, enums take 56 to 58 and data types take 59 to 71, while
 * feature ids restart at 0 inside each class. Every getter is reached through one shared package
 * object, eINSTANCE, which PinsModelPackageImpl.init() builds when this interface is initialized.
 * The nested Literals interface copies each metaobject into a constant field by calling those
 * getters on eINSTANCE.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.impl.PinsModelPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface IPinsModelPackage extends EPackage {

	/**
	 * Short name of the package. eNS_PREFIX below holds the same text, so the package name and its
	 * XML namespace prefix cannot drift apart unless one of the two is edited alone.
	 */
	public static final String eNAME = "pinsmodel"; //$NON-NLS-1$

	/**
	 * Namespace URI that identifies this package to EMF's package registry and to XML
	 * serialization, which both match on this exact string. If the value changes, documents saved
	 * under the old value no longer resolve to this package.
	 */
	public static final String eNS_URI = "http://www.freescale.com/LorriDor/PinsModel"; //$NON-NLS-1$

	/**
	 * Namespace prefix that EMF pairs with eNS_URI when it writes XML. It matches eNAME.
	 */
	public static final String eNS_PREFIX = "pinsmodel"; //$NON-NLS-1$

	/**
	 * Set when this interface is initialized, by calling PinsModelPackageImpl.init(). The int
	 * constants here are compile-time constants, so Java inlines them, and reading one never runs
	 * init(). Reading eINSTANCE, calling a getter through it or touching any Literals field does
	 * run it. Code that only switches on ids can therefore use them before the package object
	 * exists.
	 */
	public static final IPinsModelPackage eINSTANCE = PinsModelPackageImpl.init();

	/**
	 * Classifier id of the first class. Each constant without a double underscore numbers a
	 * classifier, and the CLASS__FEATURE constants after it number that class's features from 0.
	 * EMF's int-keyed reflective access uses a feature's position in its class's list of all
	 * features as the id, so each constant has to equal that position.
	 */
	public static final int ALL_PERIPHERAL_SIGNAL_REFS_TYPE = 0;

	public static final int ALL_PERIPHERAL_SIGNAL_REFS_TYPE__CHANNEL = 0;

	public static final int ALL_PERIPHERAL_SIGNAL_REFS_TYPE__FEATURES = 1;

	public static final int ALL_PERIPHERAL_SIGNAL_REFS_TYPE__PERIPHERAL = 2;

	/**
	 * One past the highest feature id of the class, which is also its feature count: ids 0, 1 and
	 * 2 give 3. The same rule holds for every _FEATURE_COUNT constant below. For example, PIN_TYPE
	 * repeats PIN's five ids and then adds ids 5 and 6, giving 7.
	 */
	public static final int ALL_PERIPHERAL_SIGNAL_REFS_TYPE_FEATURE_COUNT = 3;

	/**
	 * Uses the same channel (0) and features (1) slots as ALL_PERIPHERAL_SIGNAL_REFS_TYPE. Only
	 * slot 2 differs, holding peripheralType where the other class holds peripheral, so code that
	 * branches on feature id 2 has to know which of the two classes it has.
	 */
	public static final int ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE = 1;

	public static final int ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__CHANNEL = 0;

	public static final int ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__FEATURES = 1;

	public static final int ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__PERIPHERAL_TYPE = 2;

	public static final int ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE_FEATURE_COUNT = 3;

	/**
	 * Container class with one feature: applicableMode, an EReference at id 0. Its count of 1
	 * shows there is nothing else to index.
	 */
	public static final int APPLICABLE_MODES_TYPE = 2;

	public static final int APPLICABLE_MODES_TYPE__APPLICABLE_MODE = 0;

	public static final int APPLICABLE_MODES_TYPE_FEATURE_COUNT = 1;

	/**
	 * Both features are attributes, directions at id 0 and modes at id 1. The DIRECTIONS (62) and
	 * MODES (71) constants near the end are classifier ids, not these feature ids, even though the
	 * names match.
	 */
	public static final int APPLICABLE_MODE_TYPE = 3;

	public static final int APPLICABLE_MODE_TYPE__DIRECTIONS = 0;

	public static final int APPLICABLE_MODE_TYPE__MODES = 1;

	public static final int APPLICABLE_MODE_TYPE_FEATURE_COUNT = 2;

	/**
	 * Nine features in two runs. Ids 0 to 4 are content: group as an attribute, then assign,
	 * constAssign, disallow and modeSpecific as references. Ids 5 to 8 are the attributes default,
	 * description, id and name.
	 */
	public static final int CONFIGURATION_TYPE = 4;

	/**
	 * Group is declared as an attribute, but the three features after it are references, so code
	 * taking the metaobject from getConfigurationType_Group gets an EAttribute, not an EReference.
	 */
	public static final int CONFIGURATION_TYPE__GROUP = 0;

	public static final int CONFIGURATION_TYPE__ASSIGN = 1;

	public static final int CONFIGURATION_TYPE__CONST_ASSIGN = 2;

	public static final int CONFIGURATION_TYPE__DISALLOW = 3;

	public static final int CONFIGURATION_TYPE__MODE_SPECIFIC = 4;

	public static final int CONFIGURATION_TYPE__DEFAULT = 5;

	public static final int CONFIGURATION_TYPE__DESCRIPTION = 6;

	public static final int CONFIGURATION_TYPE__ID = 7;

	public static final int CONFIGURATION_TYPE__NAME = 8;

	/**
	 * Nine, one past name at id 8. MODE_SPECIFIC_TYPE reuses the group, assign, constAssign and
	 * disallow run but shifted up by one, so CONFIGURATION_TYPE__ASSIGN (1) and
	 * MODE_SPECIFIC_TYPE__ASSIGN (2) are not interchangeable.
	 */
	public static final int CONFIGURATION_TYPE_FEATURE_COUNT = 9;

	/**
	 * Five attributes, numbered in alphabetical order: description 0, directions 1, id 2, modes 3,
	 * name 4. NON_PERIPHERAL_PIN_FUNCTION_TYPE and PERIPHERAL_SIGNAL_TYPE start with this exact
	 * run, so ids 0 to 4 carry the same feature names on all three classes.
	 */
	public static final int CONNECTABLE_SIGNAL = 5;

	public static final int CONNECTABLE_SIGNAL__DESCRIPTION = 0;

	public static final int CONNECTABLE_SIGNAL__DIRECTIONS = 1;

	public static final int CONNECTABLE_SIGNAL__ID = 2;

	public static final int CONNECTABLE_SIGNAL__MODES = 3;

	public static final int CONNECTABLE_SIGNAL__NAME = 4;

	public static final int CONNECTABLE_SIGNAL_FEATURE_COUNT = 5;

	/**
	 * Two references, relatedConnections at 0 and state at 1, followed by the default attribute at
	 * 2. FUNCTIONAL_PROPERTY_TYPE also has a state reference and a default attribute, but state
	 * sits at 0 there, so the two classes' state ids differ even though both default ids are 2.
	 */
	public static final int CONNECTION_SPECIFIC_EXCEPTION_TYPE = 6;

	public static final int CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS = 0;

	public static final int CONNECTION_SPECIFIC_EXCEPTION_TYPE__STATE = 1;

	public static final int CONNECTION_SPECIFIC_EXCEPTION_TYPE__DEFAULT = 2;

	public static final int CONNECTION_SPECIFIC_EXCEPTION_TYPE_FEATURE_COUNT = 3;

	/**
	 * Connection is an attribute at id 0, and connections is a reference at id 1. The names differ
	 * by one letter, so check the getter's return type (EAttribute versus EReference) before using
	 * either one.
	 */
	public static final int CONNECTIONS_TYPE = 7;

	public static final int CONNECTIONS_TYPE__CONNECTION = 0;

	public static final int CONNECTIONS_TYPE__CONNECTIONS = 1;

	public static final int CONNECTIONS_TYPE_FEATURE_COUNT = 2;

	/**
	 * Holds a single reference, functionalPropertyDeclaration, at id 0.
	 */
	public static final int FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE = 8;

	public static final int FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE__FUNCTIONAL_PROPERTY_DECLARATION = 0;

	public static final int FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE_FEATURE_COUNT = 1;

	/**
	 * FunctionalPropertiesMap (id 0) is an attribute, and functionalProperty (id 1) is a
	 * reference. PIN_CONNECTION has the same attribute-then-reference pair, with connectionsMap at
	 * 0 and connections at 1.
	 */
	public static final int FUNCTIONAL_PROPERTIES_TYPE = 9;

	public static final int FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTIES_MAP = 0;

	public static final int FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY = 1;

	public static final int FUNCTIONAL_PROPERTIES_TYPE_FEATURE_COUNT = 2;

	/**
	 * The references applicableModes and stateDeclaration come first at ids 0 and 1, then the
	 * attributes description, id and name at 2 to 4, for a count of 5.
	 */
	public static final int FUNCTIONAL_PROPERTY_DECLARATION_TYPE = 10;

	public static final int FUNCTIONAL_PROPERTY_DECLARATION_TYPE__APPLICABLE_MODES = 0;

	public static final int FUNCTIONAL_PROPERTY_DECLARATION_TYPE__STATE_DECLARATION = 1;

	public static final int FUNCTIONAL_PROPERTY_DECLARATION_TYPE__DESCRIPTION = 2;

	public static final int FUNCTIONAL_PROPERTY_DECLARATION_TYPE__ID = 3;

	public static final int FUNCTIONAL_PROPERTY_DECLARATION_TYPE__NAME = 4;

	public static final int FUNCTIONAL_PROPERTY_DECLARATION_TYPE_FEATURE_COUNT = 5;

	/**
	 * The references state and connectionSpecificException sit at 0 and 1, and the attributes
	 * default and id at 2 and 3. The count is 4, so no name or description feature exists on this
	 * class.
	 */
	public static final int FUNCTIONAL_PROPERTY_TYPE = 11;

	public static final int FUNCTIONAL_PROPERTY_TYPE__STATE = 0;

	public static final int FUNCTIONAL_PROPERTY_TYPE__CONNECTION_SPECIFIC_EXCEPTION = 1;

	public static final int FUNCTIONAL_PROPERTY_TYPE__DEFAULT = 2;

	public static final int FUNCTIONAL_PROPERTY_TYPE__ID = 3;

	public static final int FUNCTIONAL_PROPERTY_TYPE_FEATURE_COUNT = 4;

	/**
	 * Two attributes, color at 0 and icon at 1. NON_PERIPHERAL_PIN_FUNCTION_TYPE and
	 * PERIPHERAL_TYPE_TYPE each carry a reference feature named gui.
	 */
	public static final int GUI_TYPE = 12;

	public static final int GUI_TYPE__COLOR = 0;

	public static final int GUI_TYPE__ICON = 1;

	public static final int GUI_TYPE_FEATURE_COUNT = 2;

	/**
	 * Channel 0, features 1, signal 2. MAPPED_PERIPHERAL below keeps channel and features in the
	 * same slots but puts peripheral at 2, which pushes signal to 3. A signal id from one class
	 * therefore does not carry over to the other.
	 */
	public static final int MAPPED_NON_PERIPHERAL = 13;

	public static final int MAPPED_NON_PERIPHERAL__CHANNEL = 0;

	public static final int MAPPED_NON_PERIPHERAL__FEATURES = 1;

	public static final int MAPPED_NON_PERIPHERAL__SIGNAL = 2;

	public static final int MAPPED_NON_PERIPHERAL_FEATURE_COUNT = 3;

	/**
	 * This four-slot layout (channel, features, peripheral, signal) appears again in
	 * PERIPHERAL_SIGNAL_REF_TYPE. PERIPHERAL_TYPE_SIGNAL_REF_TYPE uses it too, with peripheralType
	 * in slot 2.
	 */
	public static final int MAPPED_PERIPHERAL = 14;

	public static final int MAPPED_PERIPHERAL__CHANNEL = 0;

	public static final int MAPPED_PERIPHERAL__FEATURES = 1;

	public static final int MAPPED_PERIPHERAL__PERIPHERAL = 2;

	public static final int MAPPED_PERIPHERAL__SIGNAL = 3;

	public static final int MAPPED_PERIPHERAL_FEATURE_COUNT = 4;

	/**
	 * ApplicableMode, a reference, takes id 0. The group attribute and the assign, constAssign and
	 * disallow references follow at 1 to 4. Unlike CONFIGURATION_TYPE, there is no modeSpecific
	 * feature, and nothing follows disallow.
	 */
	public static final int MODE_SPECIFIC_TYPE = 15;

	public static final int MODE_SPECIFIC_TYPE__APPLICABLE_MODE = 0;

	public static final int MODE_SPECIFIC_TYPE__GROUP = 1;

	public static final int MODE_SPECIFIC_TYPE__ASSIGN = 2;

	public static final int MODE_SPECIFIC_TYPE__CONST_ASSIGN = 3;

	public static final int MODE_SPECIFIC_TYPE__DISALLOW = 4;

	public static final int MODE_SPECIFIC_TYPE_FEATURE_COUNT = 5;

	/**
	 * MappedTo is a reference at id 0, and channel and signal are attributes at 1 and 2. Unlike
	 * the MAPPED_* classes, there is no features slot here, and channel is not at 0.
	 */
	public static final int NON_PERIPHERAL_ALIAS_TYPE = 16;

	public static final int NON_PERIPHERAL_ALIAS_TYPE__MAPPED_TO = 0;

	public static final int NON_PERIPHERAL_ALIAS_TYPE__CHANNEL = 1;

	public static final int NON_PERIPHERAL_ALIAS_TYPE__SIGNAL = 2;

	public static final int NON_PERIPHERAL_ALIAS_TYPE_FEATURE_COUNT = 3;

	/**
	 * A single attribute, id, at 0. The feature name nonPeripheralPinFunctionRef appears in four
	 * classes: PERIPHERAL_CONNECTION, RELATED_CONNECTIONS_TYPE, SIGNAL_FUNCTIONAL_PROPERTY and
	 * SIGNAL_VALIDATION_POWER_GROUP_TYPE.
	 */
	public static final int NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE = 17;

	public static final int NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE__ID = 0;

	public static final int NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE_FEATURE_COUNT = 1;

	public static final int NON_PERIPHERAL_PIN_FUNCTIONS_TYPE = 18;

	public static final int NON_PERIPHERAL_PIN_FUNCTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION = 0;

	public static final int NON_PERIPHERAL_PIN_FUNCTIONS_TYPE_FEATURE_COUNT = 1;

	/**
	 * Six features, but the getter list declares only getNonPeripheralPinFunctionType_Gui for this
	 * class. Ids 0 to 4 repeat CONNECTABLE_SIGNAL's order and names, and the
	 * getConnectableSignal_* getters carry those names.
	 */
	public static final int NON_PERIPHERAL_PIN_FUNCTION_TYPE = 19;

	public static final int NON_PERIPHERAL_PIN_FUNCTION_TYPE__DESCRIPTION = 0;

	public static final int NON_PERIPHERAL_PIN_FUNCTION_TYPE__DIRECTIONS = 1;

	public static final int NON_PERIPHERAL_PIN_FUNCTION_TYPE__ID = 2;

	public static final int NON_PERIPHERAL_PIN_FUNCTION_TYPE__MODES = 3;

	public static final int NON_PERIPHERAL_PIN_FUNCTION_TYPE__NAME = 4;

	/**
	 * Gui is the one feature this class adds past the shared run of five, so its id equals
	 * CONNECTABLE_SIGNAL_FEATURE_COUNT (5).
	 */
	public static final int NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI = 5;

	public static final int NON_PERIPHERAL_PIN_FUNCTION_TYPE_FEATURE_COUNT = 6;

	/**
	 * PACKAGE_FUNCTIONS_TYPE holds one reference, packageFunction. PACKAGE_FUNCTION_TYPE is just
	 * the three attributes description, id and name. PIN_CONNECTION also has a feature named
	 * packageFunction, but there it is an attribute at id 3.
	 */
	public static final int PACKAGE_FUNCTIONS_TYPE = 20;

	public static final int PACKAGE_FUNCTIONS_TYPE__PACKAGE_FUNCTION = 0;

	public static final int PACKAGE_FUNCTIONS_TYPE_FEATURE_COUNT = 1;

	public static final int PACKAGE_FUNCTION_TYPE = 21;

	public static final int PACKAGE_FUNCTION_TYPE__DESCRIPTION = 0;

	public static final int PACKAGE_FUNCTION_TYPE__ID = 1;

	public static final int PACKAGE_FUNCTION_TYPE__NAME = 2;

	public static final int PACKAGE_FUNCTION_TYPE_FEATURE_COUNT = 3;

	/**
	 * PART_INFORMATION_TYPE holds one reference, partNumber. PART_NUMBER_TYPE holds package, id
	 * and pins as attributes, whereas the pins feature of SIGNAL_CONFIGURATION_TYPE is a
	 * reference, so the two features named pins are different kinds.
	 */
	public static final int PART_INFORMATION_TYPE = 22;

	public static final int PART_INFORMATION_TYPE__PART_NUMBER = 0;

	public static final int PART_INFORMATION_TYPE_FEATURE_COUNT = 1;

	public static final int PART_NUMBER_TYPE = 23;

	public static final int PART_NUMBER_TYPE__PACKAGE = 0;

	public static final int PART_NUMBER_TYPE__ID = 1;

	public static final int PART_NUMBER_TYPE__PINS = 2;

	public static final int PART_NUMBER_TYPE_FEATURE_COUNT = 3;

	/**
	 * MappedTo is a reference at 0, followed by the attributes channel, peripheral and signal at 1
	 * to 3. This matches NON_PERIPHERAL_ALIAS_TYPE with peripheral inserted at id 2, which moves
	 * signal from 2 to 3.
	 */
	public static final int PERIPHERAL_ALIAS_TYPE = 24;

	public static final int PERIPHERAL_ALIAS_TYPE__MAPPED_TO = 0;

	public static final int PERIPHERAL_ALIAS_TYPE__CHANNEL = 1;

	public static final int PERIPHERAL_ALIAS_TYPE__PERIPHERAL = 2;

	public static final int PERIPHERAL_ALIAS_TYPE__SIGNAL = 3;

	public static final int PERIPHERAL_ALIAS_TYPE_FEATURE_COUNT = 4;

	/**
	 * Three references come first: peripheralSignalRef 0, nonPeripheralPinFunctionRef 1,
	 * configuration 2. Four attributes follow: default 3, dependentOnDirection 4, directions 5,
	 * exclusive 6. The count is 7.
	 */
	public static final int PERIPHERAL_CONNECTION = 25;

	/**
	 * The same two reference names sit at ids 1 and 2 in RELATED_CONNECTIONS_TYPE, at 0 and 1 in
	 * SIGNAL_FUNCTIONAL_PROPERTY, and at 1 and 2 in SIGNAL_VALIDATION_POWER_GROUP_TYPE. Always
	 * read the class-specific constant.
	 */
	public static final int PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF = 0;

	public static final int PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF = 1;

	public static final int PERIPHERAL_CONNECTION__CONFIGURATION = 2;

	public static final int PERIPHERAL_CONNECTION__DEFAULT = 3;

	public static final int PERIPHERAL_CONNECTION__DEPENDENT_ON_DIRECTION = 4;

	public static final int PERIPHERAL_CONNECTION__DIRECTIONS = 5;

	public static final int PERIPHERAL_CONNECTION__EXCLUSIVE = 6;

	public static final int PERIPHERAL_CONNECTION_FEATURE_COUNT = 7;

	/**
	 * Channel 0, features 1, peripheral 2, signal 3. This is the ALL_PERIPHERAL_SIGNAL_REFS_TYPE
	 * layout plus signal. Unlike NON_PERIPHERAL_PIN_FUNCTION_TYPE, this class declares a getter
	 * for each of its four features.
	 */
	public static final int PERIPHERAL_SIGNAL_REF_TYPE = 26;

	public static final int PERIPHERAL_SIGNAL_REF_TYPE__CHANNEL = 0;

	public static final int PERIPHERAL_SIGNAL_REF_TYPE__FEATURES = 1;

	public static final int PERIPHERAL_SIGNAL_REF_TYPE__PERIPHERAL = 2;

	public static final int PERIPHERAL_SIGNAL_REF_TYPE__SIGNAL = 3;

	public static final int PERIPHERAL_SIGNAL_REF_TYPE_FEATURE_COUNT = 4;

	/**
	 * Holds a single reference, peripheralSignal, at id 0.
	 */
	public static final int PERIPHERAL_SIGNALS_TYPE = 27;

	public static final int PERIPHERAL_SIGNALS_TYPE__PERIPHERAL_SIGNAL = 0;

	public static final int PERIPHERAL_SIGNALS_TYPE_FEATURE_COUNT = 1;

	/**
	 * Seven features. Ids 0 to 4 are the CONNECTABLE_SIGNAL run, and only signalChannels (5) and
	 * signalFeatures (6) have getters of their own, both returning EReference.
	 */
	public static final int PERIPHERAL_SIGNAL_TYPE = 28;

	public static final int PERIPHERAL_SIGNAL_TYPE__DESCRIPTION = 0;

	public static final int PERIPHERAL_SIGNAL_TYPE__DIRECTIONS = 1;

	public static final int PERIPHERAL_SIGNAL_TYPE__ID = 2;

	public static final int PERIPHERAL_SIGNAL_TYPE__MODES = 3;

	public static final int PERIPHERAL_SIGNAL_TYPE__NAME = 4;

	public static final int PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS = 5;

	public static final int PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES = 6;

	public static final int PERIPHERAL_SIGNAL_TYPE_FEATURE_COUNT = 7;

	public static final int PERIPHERALS_TYPE = 29;

	public static final int PERIPHERALS_TYPE__PERIPHERAL = 0;

	public static final int PERIPHERALS_TYPE_FEATURE_COUNT = 1;

	/**
	 * PERIPHERAL_TYPE (classifier 30) is a class with description, id, name and a peripheralType
	 * attribute. PERIPHERAL_TYPE_TYPE (classifier 33) is a different class.
	 * PERIPHERAL_TYPE__PERIPHERAL_TYPE is a feature id, 3, so mixing these names up yields 3 or 30
	 * where 33 was meant.
	 */
	public static final int PERIPHERAL_TYPE = 30;

	public static final int PERIPHERAL_TYPE__DESCRIPTION = 0;

	public static final int PERIPHERAL_TYPE__ID = 1;

	public static final int PERIPHERAL_TYPE__NAME = 2;

	public static final int PERIPHERAL_TYPE__PERIPHERAL_TYPE = 3;

	public static final int PERIPHERAL_TYPE_FEATURE_COUNT = 4;

	/**
	 * Repeats the ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE layout (channel, features, peripheralType)
	 * and adds signal at 3, as PERIPHERAL_SIGNAL_REF_TYPE does for the peripheral-based variant.
	 */
	public static final int PERIPHERAL_TYPE_SIGNAL_REF_TYPE = 31;

	public static final int PERIPHERAL_TYPE_SIGNAL_REF_TYPE__CHANNEL = 0;

	public static final int PERIPHERAL_TYPE_SIGNAL_REF_TYPE__FEATURES = 1;

	public static final int PERIPHERAL_TYPE_SIGNAL_REF_TYPE__PERIPHERAL_TYPE = 2;

	public static final int PERIPHERAL_TYPE_SIGNAL_REF_TYPE__SIGNAL = 3;

	public static final int PERIPHERAL_TYPE_SIGNAL_REF_TYPE_FEATURE_COUNT = 4;

	/**
	 * One reference, peripheralType, at id 0. Here the double-underscore name is a feature id, not
	 * the class PERIPHERAL_TYPE.
	 */
	public static final int PERIPHERAL_TYPES_TYPE = 32;

	public static final int PERIPHERAL_TYPES_TYPE__PERIPHERAL_TYPE = 0;

	public static final int PERIPHERAL_TYPES_TYPE_FEATURE_COUNT = 1;

	/**
	 * Gui and peripheralSignals are references at 0 and 1, followed by the attributes description,
	 * id and name at 2 to 4.
	 */
	public static final int PERIPHERAL_TYPE_TYPE = 33;

	public static final int PERIPHERAL_TYPE_TYPE__GUI = 0;

	public static final int PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS = 1;

	public static final int PERIPHERAL_TYPE_TYPE__DESCRIPTION = 2;

	public static final int PERIPHERAL_TYPE_TYPE__ID = 3;

	public static final int PERIPHERAL_TYPE_TYPE__NAME = 4;

	public static final int PERIPHERAL_TYPE_TYPE_FEATURE_COUNT = 5;

	/**
	 * Three references (connections, functionalProperties, constraints) at 0 to 2, then the
	 * attributes description and name at 3 and 4. PIN_TYPE keeps these five ids unchanged.
	 */
	public static final int PIN = 34;

	public static final int PIN__CONNECTIONS = 0;

	public static final int PIN__FUNCTIONAL_PROPERTIES = 1;

	public static final int PIN__CONSTRAINTS = 2;

	public static final int PIN__DESCRIPTION = 3;

	public static final int PIN__NAME = 4;

	public static final int PIN_FEATURE_COUNT = 5;

	/**
	 * ConnectionsMap is an attribute at 0 and connections a reference at 1, then the attributes
	 * namePart and packageFunction at 2 and 3.
	 */
	public static final int PIN_CONNECTION = 35;

	public static final int PIN_CONNECTION__CONNECTIONS_MAP = 0;

	public static final int PIN_CONNECTION__CONNECTIONS = 1;

	public static final int PIN_CONNECTION__NAME_PART = 2;

	public static final int PIN_CONNECTION__PACKAGE_FUNCTION = 3;

	public static final int PIN_CONNECTION_FEATURE_COUNT = 4;

	public static final int PIN_POWER_GROUPS_TYPE = 36;

	public static final int PIN_POWER_GROUPS_TYPE__PIN_POWER_GROUP = 0;

	public static final int PIN_POWER_GROUPS_TYPE_FEATURE_COUNT = 1;

	public static final int PIN_POWER_GROUP_TYPE = 37;

	public static final int PIN_POWER_GROUP_TYPE__DESCRIPTION = 0;

	public static final int PIN_POWER_GROUP_TYPE__ID = 1;

	public static final int PIN_POWER_GROUP_TYPE__NAME = 2;

	public static final int PIN_POWER_GROUP_TYPE_FEATURE_COUNT = 3;

	/**
	 * The first three features follow the document-root layout EMF uses for models built from an
	 * XML schema: mixed content, the xmlns prefix map and the xsi schema location map. The
	 * top-level element, signalConfiguration, comes after them at id 3.
	 */
	public static final int PINS_MODEL_ROOT = 38;

	public static final int PINS_MODEL_ROOT__MIXED = 0;

	public static final int PINS_MODEL_ROOT__XMLNS_PREFIX_MAP = 1;

	public static final int PINS_MODEL_ROOT__XSI_SCHEMA_LOCATION = 2;

	public static final int PINS_MODEL_ROOT__SIGNAL_CONFIGURATION = 3;

	public static final int PINS_MODEL_ROOT_FEATURE_COUNT = 4;

	/**
	 * Group is an attribute at 0, with the pin and unbondedPin references at 1 and 2.
	 */
	public static final int PINS_TYPE = 39;

	public static final int PINS_TYPE__GROUP = 0;

	public static final int PINS_TYPE__PIN = 1;

	public static final int PINS_TYPE__UNBONDED_PIN = 2;

	public static final int PINS_TYPE_FEATURE_COUNT = 3;

	/**
	 * Ids 0 to 4 are PIN's five features in PIN's order. Only coords (5) and powerGroup (6), both
	 * attributes, get PIN_TYPE getters.
	 */
	public static final int PIN_TYPE = 40;

	public static final int PIN_TYPE__CONNECTIONS = 0;

	public static final int PIN_TYPE__FUNCTIONAL_PROPERTIES = 1;

	public static final int PIN_TYPE__CONSTRAINTS = 2;

	public static final int PIN_TYPE__DESCRIPTION = 3;

	public static final int PIN_TYPE__NAME = 4;

	public static final int PIN_TYPE__COORDS = 5;

	public static final int PIN_TYPE__POWER_GROUP = 6;

	public static final int PIN_TYPE_FEATURE_COUNT = 7;

	/**
	 * Two references, pinPowerGroups at 0 and signalValidationPowerGroups at 1. The container
	 * classes with matching names are PIN_POWER_GROUPS_TYPE (36) and
	 * SIGNAL_VALIDATION_POWER_GROUPS_TYPE (52).
	 */
	public static final int POWER_GROUPS_TYPE = 41;

	public static final int POWER_GROUPS_TYPE__PIN_POWER_GROUPS = 0;

	public static final int POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS = 1;

	public static final int POWER_GROUPS_TYPE_FEATURE_COUNT = 2;

	/**
	 * ConnectionEntityRef is the only attribute, at 0. The references peripheralSignalRef and
	 * nonPeripheralPinFunctionRef follow at 1 and 2.
	 */
	public static final int RELATED_CONNECTIONS_TYPE = 42;

	public static final int RELATED_CONNECTIONS_TYPE__CONNECTION_ENTITY_REF = 0;

	public static final int RELATED_CONNECTIONS_TYPE__PERIPHERAL_SIGNAL_REF = 1;

	public static final int RELATED_CONNECTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF = 2;

	public static final int RELATED_CONNECTIONS_TYPE_FEATURE_COUNT = 3;

	/**
	 * Two references, peripheralAlias at 0 and nonPeripheralAlias at 1.
	 */
	public static final int ROUTING_ALIASES_TYPE = 43;

	public static final int ROUTING_ALIASES_TYPE__PERIPHERAL_ALIAS = 0;

	public static final int ROUTING_ALIASES_TYPE__NON_PERIPHERAL_ALIAS = 1;

	public static final int ROUTING_ALIASES_TYPE_FEATURE_COUNT = 2;

	public static final int SIGNAL_CHANNELS_TYPE = 44;

	public static final int SIGNAL_CHANNELS_TYPE__SIGNAL_CHANNEL = 0;

	public static final int SIGNAL_CHANNELS_TYPE_FEATURE_COUNT = 1;

	/**
	 * The widest class here: thirteen features at ids 0 to 12, every one a reference, per the
	 * getters. Its order (partInformation, peripheralTypes, peripherals, routingAliases and so on)
	 * is not alphabetical, unlike CONNECTABLE_SIGNAL's, so read the constant rather than inferring
	 * an id from name order.
	 */
	public static final int SIGNAL_CONFIGURATION_TYPE = 45;

	public static final int SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION = 0;

	public static final int SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES = 1;

	public static final int SIGNAL_CONFIGURATION_TYPE__PERIPHERALS = 2;

	public static final int SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES = 3;

	public static final int SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS = 4;

	public static final int SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS = 5;

	public static final int SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS = 6;

	public static final int SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE = 7;

	public static final int SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS = 8;

	public static final int SIGNAL_CONFIGURATION_TYPE__PINS = 9;

	public static final int SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES = 10;

	public static final int SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES = 11;

	public static final int SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS = 12;

	/**
	 * Thirteen, one past globalConstraints at 12.
	 */
	public static final int SIGNAL_CONFIGURATION_TYPE_FEATURE_COUNT = 13;

	public static final int SIGNAL_FEATURES_TYPE = 46;

	public static final int SIGNAL_FEATURES_TYPE__SIGNAL_FEATURE = 0;

	public static final int SIGNAL_FEATURES_TYPE_FEATURE_COUNT = 1;

	public static final int SIGNAL_FEATURE_TYPE = 47;

	public static final int SIGNAL_FEATURE_TYPE__DESCRIPTION = 0;

	public static final int SIGNAL_FEATURE_TYPE__ID = 1;

	public static final int SIGNAL_FEATURE_TYPE__NAME = 2;

	public static final int SIGNAL_FEATURE_TYPE_FEATURE_COUNT = 3;

	/**
	 * Three references (peripheralSignalRef, nonPeripheralPinFunctionRef, enumProperty) at 0 to 2,
	 * then the attribute id at 3.
	 */
	public static final int SIGNAL_FUNCTIONAL_PROPERTY = 48;

	public static final int SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF = 0;

	public static final int SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF = 1;

	public static final int SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY = 2;

	public static final int SIGNAL_FUNCTIONAL_PROPERTY__ID = 3;

	public static final int SIGNAL_FUNCTIONAL_PROPERTY_FEATURE_COUNT = 4;

	public static final int SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE = 49;

	public static final int SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY = 0;

	public static final int SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE_FEATURE_COUNT = 1;

	public static final int SIGNAL_ROUTES_TYPE = 50;

	public static final int SIGNAL_ROUTES_TYPE__SIGNAL_ROUTE = 0;

	public static final int SIGNAL_ROUTES_TYPE_FEATURE_COUNT = 1;

	/**
	 * The references connections and constraints sit at 0 and 1, then the attributes description,
	 * id and name at 2 to 4. PIN has connections and constraints too, but at ids 0 and 2, with
	 * functionalProperties between them.
	 */
	public static final int SIGNAL_ROUTE_TYPE = 51;

	public static final int SIGNAL_ROUTE_TYPE__CONNECTIONS = 0;

	public static final int SIGNAL_ROUTE_TYPE__CONSTRAINTS = 1;

	public static final int SIGNAL_ROUTE_TYPE__DESCRIPTION = 2;

	public static final int SIGNAL_ROUTE_TYPE__ID = 3;

	public static final int SIGNAL_ROUTE_TYPE__NAME = 4;

	public static final int SIGNAL_ROUTE_TYPE_FEATURE_COUNT = 5;

	public static final int SIGNAL_VALIDATION_POWER_GROUPS_TYPE = 52;

	public static final int SIGNAL_VALIDATION_POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUP = 0;

	public static final int SIGNAL_VALIDATION_POWER_GROUPS_TYPE_FEATURE_COUNT = 1;

	/**
	 * Nine features. The group attribute is at 0. Five references follow at 1 to 5:
	 * peripheralSignalRef, nonPeripheralPinFunctionRef, allPeripheralSignalRefs,
	 * peripheralTypeSignalRef and allPeripheralTypeSignalRefs. The attributes conflictLevel, id
	 * and name close the list at 6 to 8.
	 */
	public static final int SIGNAL_VALIDATION_POWER_GROUP_TYPE = 53;

	public static final int SIGNAL_VALIDATION_POWER_GROUP_TYPE__GROUP = 0;

	public static final int SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_SIGNAL_REF = 1;

	public static final int SIGNAL_VALIDATION_POWER_GROUP_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF = 2;

	public static final int SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_SIGNAL_REFS = 3;

	public static final int SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_TYPE_SIGNAL_REF = 4;

	public static final int SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS = 5;

	public static final int SIGNAL_VALIDATION_POWER_GROUP_TYPE__CONFLICT_LEVEL = 6;

	public static final int SIGNAL_VALIDATION_POWER_GROUP_TYPE__ID = 7;

	public static final int SIGNAL_VALIDATION_POWER_GROUP_TYPE__NAME = 8;

	public static final int SIGNAL_VALIDATION_POWER_GROUP_TYPE_FEATURE_COUNT = 9;

	/**
	 * STATE_DECLARATION_TYPE has only the attributes description, id and name. STATE_TYPE below
	 * pairs a configuration reference at 0 with an id attribute at 1.
	 */
	public static final int STATE_DECLARATION_TYPE = 54;

	public static final int STATE_DECLARATION_TYPE__DESCRIPTION = 0;

	public static final int STATE_DECLARATION_TYPE__ID = 1;

	public static final int STATE_DECLARATION_TYPE__NAME = 2;

	public static final int STATE_DECLARATION_TYPE_FEATURE_COUNT = 3;

	public static final int STATE_TYPE = 55;

	public static final int STATE_TYPE__CONFIGURATION = 0;

	public static final int STATE_TYPE__ID = 1;

	public static final int STATE_TYPE_FEATURE_COUNT = 2;

	/**
	 * Classifier ids continue past the last class, STATE_TYPE (55). DIRECTION, ICON and MODE take
	 * 56 to 58 and are returned as EEnum. They have no feature constants, because an enum has
	 * literals rather than structural features.
	 */
	public static final int DIRECTION = 56;

	public static final int ICON = 57;

	public static final int MODE = 58;

	/**
	 * Ids 59 to 71 are data types, whose getters return EDataType. None of them has feature
	 * constants.
	 */
	public static final int CHANNEL_ID = 59;

	public static final int COLOR = 60;

	/**
	 * DIRECTION_OBJECT (61), ICON_OBJECT (69) and MODE_OBJECT (70) are classifiers of their own,
	 * distinct from the enums DIRECTION, ICON and MODE at 56 to 58.
	 */
	public static final int DIRECTION_OBJECT = 61;

	public static final int DIRECTIONS = 62;

	/**
	 * FEATURES_TYPE and FEATURES_TYPE1 to FEATURES_TYPE5 are six separate data types at 63 to 68.
	 * The digit is only part of the name, not an offset: FEATURES_TYPE3 is 66.
	 */
	public static final int FEATURES_TYPE = 63;

	public static final int FEATURES_TYPE1 = 64;

	public static final int FEATURES_TYPE2 = 65;

	public static final int FEATURES_TYPE3 = 66;

	public static final int FEATURES_TYPE4 = 67;

	public static final int FEATURES_TYPE5 = 68;

	public static final int ICON_OBJECT = 69;

	public static final int MODE_OBJECT = 70;

	/**
	 * Highest classifier id, 71, giving 72 classifiers in all: 56 classes, 3 enums and 13 data
	 * types.
	 */
	public static final int MODES = 71;

	/**
	 * Each getter returns the metaobject for the constant of the same name above, in the same
	 * order: a class getter, then getters for the features that class declares a getter for. The
	 * return type tells whether a feature is an attribute or a reference.
	 */
	public EClass getAllPeripheralSignalRefsType();

	public EAttribute getAllPeripheralSignalRefsType_Channel();

	public EAttribute getAllPeripheralSignalRefsType_Features();

	public EAttribute getAllPeripheralSignalRefsType_Peripheral();

	public EClass getAllPeripheralTypeSignalRefsType();

	public EAttribute getAllPeripheralTypeSignalRefsType_Channel();

	public EAttribute getAllPeripheralTypeSignalRefsType_Features();

	public EAttribute getAllPeripheralTypeSignalRefsType_PeripheralType();

	public EClass getApplicableModesType();

	public EReference getApplicableModesType_ApplicableMode();

	public EClass getApplicableModeType();

	public EAttribute getApplicableModeType_Directions();

	public EAttribute getApplicableModeType_Modes();

	/**
	 * The first five feature getters return EAttribute, EReference, EReference, EReference and
	 * EReference, matching ids 0 to 4 of CONFIGURATION_TYPE.
	 */
	public EClass getConfigurationType();

	public EAttribute getConfigurationType_Group();

	public EReference getConfigurationType_Assign();

	public EReference getConfigurationType_ConstAssign();

	public EReference getConfigurationType_Disallow();

	public EReference getConfigurationType_ModeSpecific();

	public EAttribute getConfigurationType_Default();

	public EAttribute getConfigurationType_Description();

	public EAttribute getConfigurationType_Id();

	public EAttribute getConfigurationType_Name();

	public EClass getConnectableSignal();

	public EAttribute getConnectableSignal_Description();

	public EAttribute getConnectableSignal_Directions();

	public EAttribute getConnectableSignal_Id();

	public EAttribute getConnectableSignal_Modes();

	public EAttribute getConnectableSignal_Name();

	public EClass getConnectionSpecificExceptionType();

	public EReference getConnectionSpecificExceptionType_RelatedConnections();

	public EReference getConnectionSpecificExceptionType_State();

	public EAttribute getConnectionSpecificExceptionType_Default();

	public EClass getConnectionsType();

	public EAttribute getConnectionsType_Connection();

	public EReference getConnectionsType_Connections();

	public EClass getFunctionalPropertiesDeclarationsType();

	public EReference getFunctionalPropertiesDeclarationsType_FunctionalPropertyDeclaration();

	public EClass getFunctionalPropertiesType();

	public EAttribute getFunctionalPropertiesType_FunctionalPropertiesMap();

	public EReference getFunctionalPropertiesType_FunctionalProperty();

	public EClass getFunctionalPropertyDeclarationType();

	public EReference getFunctionalPropertyDeclarationType_ApplicableModes();

	public EReference getFunctionalPropertyDeclarationType_StateDeclaration();

	public EAttribute getFunctionalPropertyDeclarationType_Description();

	public EAttribute getFunctionalPropertyDeclarationType_Id();

	public EAttribute getFunctionalPropertyDeclarationType_Name();

	public EClass getFunctionalPropertyType();

	public EReference getFunctionalPropertyType_State();

	public EReference getFunctionalPropertyType_ConnectionSpecificException();

	public EAttribute getFunctionalPropertyType_Default();

	public EAttribute getFunctionalPropertyType_Id();

	public EClass getGuiType();

	public EAttribute getGuiType_Color();

	public EAttribute getGuiType_Icon();

	public EClass getMappedNonPeripheral();

	public EAttribute getMappedNonPeripheral_Channel();

	public EAttribute getMappedNonPeripheral_Features();

	public EAttribute getMappedNonPeripheral_Signal();

	public EClass getMappedPeripheral();

	public EAttribute getMappedPeripheral_Channel();

	public EAttribute getMappedPeripheral_Features();

	public EAttribute getMappedPeripheral_Peripheral();

	public EAttribute getMappedPeripheral_Signal();

	public EClass getModeSpecificType();

	public EReference getModeSpecificType_ApplicableMode();

	public EAttribute getModeSpecificType_Group();

	public EReference getModeSpecificType_Assign();

	public EReference getModeSpecificType_ConstAssign();

	public EReference getModeSpecificType_Disallow();

	public EClass getNonPeripheralAliasType();

	public EReference getNonPeripheralAliasType_MappedTo();

	public EAttribute getNonPeripheralAliasType_Channel();

	public EAttribute getNonPeripheralAliasType_Signal();

	public EClass getNonPeripheralPinFunctionRefType();

	public EAttribute getNonPeripheralPinFunctionRefType_Id();

	public EClass getNonPeripheralPinFunctionsType();

	public EReference getNonPeripheralPinFunctionsType_NonPeripheralPinFunction();

	public EClass getNonPeripheralPinFunctionType();

	/**
	 * The only feature getter for NON_PERIPHERAL_PIN_FUNCTION_TYPE. It returns an EReference for
	 * id 5.
	 */
	public EReference getNonPeripheralPinFunctionType_Gui();

	public EClass getPackageFunctionsType();

	public EReference getPackageFunctionsType_PackageFunction();

	public EClass getPackageFunctionType();

	public EAttribute getPackageFunctionType_Description();

	public EAttribute getPackageFunctionType_Id();

	public EAttribute getPackageFunctionType_Name();

	public EClass getPartInformationType();

	public EReference getPartInformationType_PartNumber();

	public EClass getPartNumberType();

	public EAttribute getPartNumberType_Package();

	public EAttribute getPartNumberType_Id();

	public EAttribute getPartNumberType_Pins();

	public EClass getPeripheralAliasType();

	public EReference getPeripheralAliasType_MappedTo();

	public EAttribute getPeripheralAliasType_Channel();

	public EAttribute getPeripheralAliasType_Peripheral();

	public EAttribute getPeripheralAliasType_Signal();

	/**
	 * Three EReference getters are followed by four EAttribute getters, the same split as
	 * PERIPHERAL_CONNECTION's ids 0 to 2 and 3 to 6.
	 */
	public EClass getPeripheralConnection();

	public EReference getPeripheralConnection_PeripheralSignalRef();

	public EReference getPeripheralConnection_NonPeripheralPinFunctionRef();

	public EReference getPeripheralConnection_Configuration();

	public EAttribute getPeripheralConnection_Default();

	public EAttribute getPeripheralConnection_DependentOnDirection();

	public EAttribute getPeripheralConnection_Directions();

	public EAttribute getPeripheralConnection_Exclusive();

	public EClass getPeripheralSignalRefType();

	public EAttribute getPeripheralSignalRefType_Channel();

	public EAttribute getPeripheralSignalRefType_Features();

	public EAttribute getPeripheralSignalRefType_Peripheral();

	public EAttribute getPeripheralSignalRefType_Signal();

	public EClass getPeripheralSignalsType();

	public EReference getPeripheralSignalsType_PeripheralSignal();

	public EClass getPeripheralSignalType();

	public EReference getPeripheralSignalType_SignalChannels();

	public EReference getPeripheralSignalType_SignalFeatures();

	public EClass getPeripheralsType();

	public EReference getPeripheralsType_Peripheral();

	public EClass getPeripheralType();

	public EAttribute getPeripheralType_Description();

	public EAttribute getPeripheralType_Id();

	public EAttribute getPeripheralType_Name();

	public EAttribute getPeripheralType_PeripheralType();

	public EClass getPeripheralTypeSignalRefType();

	public EAttribute getPeripheralTypeSignalRefType_Channel();

	public EAttribute getPeripheralTypeSignalRefType_Features();

	public EAttribute getPeripheralTypeSignalRefType_PeripheralType();

	public EAttribute getPeripheralTypeSignalRefType_Signal();

	public EClass getPeripheralTypesType();

	public EReference getPeripheralTypesType_PeripheralType();

	public EClass getPeripheralTypeType();

	public EReference getPeripheralTypeType_Gui();

	public EReference getPeripheralTypeType_PeripheralSignals();

	public EAttribute getPeripheralTypeType_Description();

	public EAttribute getPeripheralTypeType_Id();

	public EAttribute getPeripheralTypeType_Name();

	public EClass getPin();

	public EReference getPin_Connections();

	public EReference getPin_FunctionalProperties();

	public EReference getPin_Constraints();

	public EAttribute getPin_Description();

	public EAttribute getPin_Name();

	public EClass getPinConnection();

	public EAttribute getPinConnection_ConnectionsMap();

	public EReference getPinConnection_Connections();

	public EAttribute getPinConnection_NamePart();

	public EAttribute getPinConnection_PackageFunction();

	public EClass getPinPowerGroupsType();

	public EReference getPinPowerGroupsType_PinPowerGroup();

	public EClass getPinPowerGroupType();

	public EAttribute getPinPowerGroupType_Description();

	public EAttribute getPinPowerGroupType_Id();

	public EAttribute getPinPowerGroupType_Name();

	/**
	 * Mixed is an EAttribute, while the prefix map, schema location and signalConfiguration
	 * getters return EReference.
	 */
	public EClass getPinsModelRoot();

	public EAttribute getPinsModelRoot_Mixed();

	public EReference getPinsModelRoot_XMLNSPrefixMap();

	public EReference getPinsModelRoot_XSISchemaLocation();

	public EReference getPinsModelRoot_SignalConfiguration();

	public EClass getPinsType();

	public EAttribute getPinsType_Group();

	public EReference getPinsType_Pin();

	public EReference getPinsType_UnbondedPin();

	/**
	 * Only coords and powerGroup have getters here. PIN_TYPE's ids 0 to 4 match the getPin_*
	 * getters by name.
	 */
	public EClass getPinType();

	public EAttribute getPinType_Coords();

	public EAttribute getPinType_PowerGroup();

	public EClass getPowerGroupsType();

	public EReference getPowerGroupsType_PinPowerGroups();

	public EReference getPowerGroupsType_SignalValidationPowerGroups();

	public EClass getRelatedConnectionsType();

	public EAttribute getRelatedConnectionsType_ConnectionEntityRef();

	public EReference getRelatedConnectionsType_PeripheralSignalRef();

	public EReference getRelatedConnectionsType_NonPeripheralPinFunctionRef();

	public EClass getRoutingAliasesType();

	public EReference getRoutingAliasesType_PeripheralAlias();

	public EReference getRoutingAliasesType_NonPeripheralAlias();

	public EClass getSignalChannelsType();

	public EReference getSignalChannelsType_SignalChannel();

	/**
	 * All thirteen feature getters of SIGNAL_CONFIGURATION_TYPE return EReference.
	 */
	public EClass getSignalConfigurationType();

	public EReference getSignalConfigurationType_PartInformation();

	public EReference getSignalConfigurationType_PeripheralTypes();

	public EReference getSignalConfigurationType_Peripherals();

	public EReference getSignalConfigurationType_RoutingAliases();

	public EReference getSignalConfigurationType_PackageFunctions();

	public EReference getSignalConfigurationType_NonPeripheralPinFunctions();

	public EReference getSignalConfigurationType_FunctionalPropertiesDeclarations();

	public EReference getSignalConfigurationType_ConfigurationSequence();

	public EReference getSignalConfigurationType_PowerGroups();

	public EReference getSignalConfigurationType_Pins();

	public EReference getSignalConfigurationType_SignalRoutes();

	public EReference getSignalConfigurationType_SignalRelatedFunctionalProperties();

	public EReference getSignalConfigurationType_GlobalConstraints();

	public EClass getSignalFeaturesType();

	public EReference getSignalFeaturesType_SignalFeature();

	public EClass getSignalFeatureType();

	public EAttribute getSignalFeatureType_Description();

	public EAttribute getSignalFeatureType_Id();

	public EAttribute getSignalFeatureType_Name();

	public EClass getSignalFunctionalProperty();

	public EReference getSignalFunctionalProperty_PeripheralSignalRef();

	public EReference getSignalFunctionalProperty_NonPeripheralPinFunctionRef();

	public EReference getSignalFunctionalProperty_EnumProperty();

	public EAttribute getSignalFunctionalProperty_Id();

	public EClass getSignalRelatedFunctionalPropertiesType();

	public EReference getSignalRelatedFunctionalPropertiesType_FunctionalProperty();

	public EClass getSignalRoutesType();

	public EReference getSignalRoutesType_SignalRoute();

	public EClass getSignalRouteType();

	public EReference getSignalRouteType_Connections();

	public EReference getSignalRouteType_Constraints();

	public EAttribute getSignalRouteType_Description();

	public EAttribute getSignalRouteType_Id();

	public EAttribute getSignalRouteType_Name();

	public EClass getSignalValidationPowerGroupsType();

	public EReference getSignalValidationPowerGroupsType_SignalValidationPowerGroup();

	public EClass getSignalValidationPowerGroupType();

	public EAttribute getSignalValidationPowerGroupType_Group();

	public EReference getSignalValidationPowerGroupType_PeripheralSignalRef();

	public EReference getSignalValidationPowerGroupType_NonPeripheralPinFunctionRef();

	public EReference getSignalValidationPowerGroupType_AllPeripheralSignalRefs();

	public EReference getSignalValidationPowerGroupType_PeripheralTypeSignalRef();

	public EReference getSignalValidationPowerGroupType_AllPeripheralTypeSignalRefs();

	public EAttribute getSignalValidationPowerGroupType_ConflictLevel();

	public EAttribute getSignalValidationPowerGroupType_Id();

	public EAttribute getSignalValidationPowerGroupType_Name();

	public EClass getStateDeclarationType();

	public EAttribute getStateDeclarationType_Description();

	public EAttribute getStateDeclarationType_Id();

	public EAttribute getStateDeclarationType_Name();

	public EClass getStateType();

	public EReference getStateType_Configuration();

	public EAttribute getStateType_Id();

	/**
	 * EEnum getters for the three enum classifiers come first, then EDataType getters for the
	 * thirteen data types.
	 */
	public EEnum getDirection();

	public EEnum getIcon();

	public EEnum getMode();

	public EDataType getChannelId();

	public EDataType getColor();

	public EDataType getDirectionObject();

	public EDataType getDirections();

	public EDataType getFeaturesType();

	public EDataType getFeaturesType1();

	public EDataType getFeaturesType2();

	public EDataType getFeaturesType3();

	public EDataType getFeaturesType4();

	public EDataType getFeaturesType5();

	public EDataType getIconObject();

	public EDataType getModeObject();

	public EDataType getModes();

	/**
	 * Typed as IPinsModelFactory rather than the plain EFactory that EPackage's
	 * getEFactoryInstance declares.
	 */
	public IPinsModelFactory getPinsModelFactory();

	/**
	 * Holds each metaobject as a field, so callers can write Literals.PIN__NAME instead of
	 * eINSTANCE.getPin_Name(). Interface fields are implicitly public static final, and each of
	 * these reads eINSTANCE, so the first use of any Literals field runs
	 * PinsModelPackageImpl.init() if that has not yet happened. These fields are objects, not
	 * compile-time constants, so they cannot be case labels; the int ids serve that role.
	 */
	public interface Literals {

		/**
		 * Shares its name with the int ALL_PERIPHERAL_SIGNAL_REFS_TYPE of the enclosing interface
		 * but is an EClass. Inside Literals the simple name means this field, and the int must be
		 * written IPinsModelPackage.ALL_PERIPHERAL_SIGNAL_REFS_TYPE.
		 */
		EClass ALL_PERIPHERAL_SIGNAL_REFS_TYPE = IPinsModelPackage.eINSTANCE
				.getAllPeripheralSignalRefsType();

		EAttribute ALL_PERIPHERAL_SIGNAL_REFS_TYPE__CHANNEL = IPinsModelPackage.eINSTANCE
				.getAllPeripheralSignalRefsType_Channel();

		EAttribute ALL_PERIPHERAL_SIGNAL_REFS_TYPE__FEATURES = IPinsModelPackage.eINSTANCE
				.getAllPeripheralSignalRefsType_Features();

		EAttribute ALL_PERIPHERAL_SIGNAL_REFS_TYPE__PERIPHERAL = IPinsModelPackage.eINSTANCE
				.getAllPeripheralSignalRefsType_Peripheral();

		EClass ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE = IPinsModelPackage.eINSTANCE
				.getAllPeripheralTypeSignalRefsType();

		EAttribute ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__CHANNEL = IPinsModelPackage.eINSTANCE
				.getAllPeripheralTypeSignalRefsType_Channel();

		EAttribute ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__FEATURES = IPinsModelPackage.eINSTANCE
				.getAllPeripheralTypeSignalRefsType_Features();

		EAttribute ALL_PERIPHERAL_TYPE_SIGNAL_REFS_TYPE__PERIPHERAL_TYPE = IPinsModelPackage.eINSTANCE
				.getAllPeripheralTypeSignalRefsType_PeripheralType();

		EClass APPLICABLE_MODES_TYPE = IPinsModelPackage.eINSTANCE
				.getApplicableModesType();

		EReference APPLICABLE_MODES_TYPE__APPLICABLE_MODE = IPinsModelPackage.eINSTANCE
				.getApplicableModesType_ApplicableMode();

		EClass APPLICABLE_MODE_TYPE = IPinsModelPackage.eINSTANCE
				.getApplicableModeType();

		EAttribute APPLICABLE_MODE_TYPE__DIRECTIONS = IPinsModelPackage.eINSTANCE
				.getApplicableModeType_Directions();

		EAttribute APPLICABLE_MODE_TYPE__MODES = IPinsModelPackage.eINSTANCE
				.getApplicableModeType_Modes();

		EClass CONFIGURATION_TYPE = IPinsModelPackage.eINSTANCE
				.getConfigurationType();

		EAttribute CONFIGURATION_TYPE__GROUP = IPinsModelPackage.eINSTANCE
				.getConfigurationType_Group();

		EReference CONFIGURATION_TYPE__ASSIGN = IPinsModelPackage.eINSTANCE
				.getConfigurationType_Assign();

		EReference CONFIGURATION_TYPE__CONST_ASSIGN = IPinsModelPackage.eINSTANCE
				.getConfigurationType_ConstAssign();

		EReference CONFIGURATION_TYPE__DISALLOW = IPinsModelPackage.eINSTANCE
				.getConfigurationType_Disallow();

		EReference CONFIGURATION_TYPE__MODE_SPECIFIC = IPinsModelPackage.eINSTANCE
				.getConfigurationType_ModeSpecific();

		EAttribute CONFIGURATION_TYPE__DEFAULT = IPinsModelPackage.eINSTANCE
				.getConfigurationType_Default();

		EAttribute CONFIGURATION_TYPE__DESCRIPTION = IPinsModelPackage.eINSTANCE
				.getConfigurationType_Description();

		EAttribute CONFIGURATION_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getConfigurationType_Id();

		EAttribute CONFIGURATION_TYPE__NAME = IPinsModelPackage.eINSTANCE
				.getConfigurationType_Name();

		EClass CONNECTABLE_SIGNAL = IPinsModelPackage.eINSTANCE
				.getConnectableSignal();

		EAttribute CONNECTABLE_SIGNAL__DESCRIPTION = IPinsModelPackage.eINSTANCE
				.getConnectableSignal_Description();

		EAttribute CONNECTABLE_SIGNAL__DIRECTIONS = IPinsModelPackage.eINSTANCE
				.getConnectableSignal_Directions();

		EAttribute CONNECTABLE_SIGNAL__ID = IPinsModelPackage.eINSTANCE
				.getConnectableSignal_Id();

		EAttribute CONNECTABLE_SIGNAL__MODES = IPinsModelPackage.eINSTANCE
				.getConnectableSignal_Modes();

		EAttribute CONNECTABLE_SIGNAL__NAME = IPinsModelPackage.eINSTANCE
				.getConnectableSignal_Name();

		EClass CONNECTION_SPECIFIC_EXCEPTION_TYPE = IPinsModelPackage.eINSTANCE
				.getConnectionSpecificExceptionType();

		EReference CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS = IPinsModelPackage.eINSTANCE
				.getConnectionSpecificExceptionType_RelatedConnections();

		EReference CONNECTION_SPECIFIC_EXCEPTION_TYPE__STATE = IPinsModelPackage.eINSTANCE
				.getConnectionSpecificExceptionType_State();

		EAttribute CONNECTION_SPECIFIC_EXCEPTION_TYPE__DEFAULT = IPinsModelPackage.eINSTANCE
				.getConnectionSpecificExceptionType_Default();

		EClass CONNECTIONS_TYPE = IPinsModelPackage.eINSTANCE
				.getConnectionsType();

		EAttribute CONNECTIONS_TYPE__CONNECTION = IPinsModelPackage.eINSTANCE
				.getConnectionsType_Connection();

		EReference CONNECTIONS_TYPE__CONNECTIONS = IPinsModelPackage.eINSTANCE
				.getConnectionsType_Connections();

		EClass FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertiesDeclarationsType();

		EReference FUNCTIONAL_PROPERTIES_DECLARATIONS_TYPE__FUNCTIONAL_PROPERTY_DECLARATION = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertiesDeclarationsType_FunctionalPropertyDeclaration();

		EClass FUNCTIONAL_PROPERTIES_TYPE = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertiesType();

		EAttribute FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTIES_MAP = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertiesType_FunctionalPropertiesMap();

		EReference FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertiesType_FunctionalProperty();

		EClass FUNCTIONAL_PROPERTY_DECLARATION_TYPE = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertyDeclarationType();

		EReference FUNCTIONAL_PROPERTY_DECLARATION_TYPE__APPLICABLE_MODES = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertyDeclarationType_ApplicableModes();

		EReference FUNCTIONAL_PROPERTY_DECLARATION_TYPE__STATE_DECLARATION = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertyDeclarationType_StateDeclaration();

		EAttribute FUNCTIONAL_PROPERTY_DECLARATION_TYPE__DESCRIPTION = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertyDeclarationType_Description();

		EAttribute FUNCTIONAL_PROPERTY_DECLARATION_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertyDeclarationType_Id();

		EAttribute FUNCTIONAL_PROPERTY_DECLARATION_TYPE__NAME = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertyDeclarationType_Name();

		EClass FUNCTIONAL_PROPERTY_TYPE = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertyType();

		EReference FUNCTIONAL_PROPERTY_TYPE__STATE = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertyType_State();

		EReference FUNCTIONAL_PROPERTY_TYPE__CONNECTION_SPECIFIC_EXCEPTION = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertyType_ConnectionSpecificException();

		EAttribute FUNCTIONAL_PROPERTY_TYPE__DEFAULT = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertyType_Default();

		EAttribute FUNCTIONAL_PROPERTY_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getFunctionalPropertyType_Id();

		EClass GUI_TYPE = IPinsModelPackage.eINSTANCE.getGuiType();

		EAttribute GUI_TYPE__COLOR = IPinsModelPackage.eINSTANCE
				.getGuiType_Color();

		EAttribute GUI_TYPE__ICON = IPinsModelPackage.eINSTANCE.getGuiType_Icon();

		EClass MAPPED_NON_PERIPHERAL = IPinsModelPackage.eINSTANCE
				.getMappedNonPeripheral();

		EAttribute MAPPED_NON_PERIPHERAL__CHANNEL = IPinsModelPackage.eINSTANCE
				.getMappedNonPeripheral_Channel();

		EAttribute MAPPED_NON_PERIPHERAL__FEATURES = IPinsModelPackage.eINSTANCE
				.getMappedNonPeripheral_Features();

		EAttribute MAPPED_NON_PERIPHERAL__SIGNAL = IPinsModelPackage.eINSTANCE
				.getMappedNonPeripheral_Signal();

		EClass MAPPED_PERIPHERAL = IPinsModelPackage.eINSTANCE
				.getMappedPeripheral();

		EAttribute MAPPED_PERIPHERAL__CHANNEL = IPinsModelPackage.eINSTANCE
				.getMappedPeripheral_Channel();

		EAttribute MAPPED_PERIPHERAL__FEATURES = IPinsModelPackage.eINSTANCE
				.getMappedPeripheral_Features();

		EAttribute MAPPED_PERIPHERAL__PERIPHERAL = IPinsModelPackage.eINSTANCE
				.getMappedPeripheral_Peripheral();

		EAttribute MAPPED_PERIPHERAL__SIGNAL = IPinsModelPackage.eINSTANCE
				.getMappedPeripheral_Signal();

		EClass MODE_SPECIFIC_TYPE = IPinsModelPackage.eINSTANCE
				.getModeSpecificType();

		EReference MODE_SPECIFIC_TYPE__APPLICABLE_MODE = IPinsModelPackage.eINSTANCE
				.getModeSpecificType_ApplicableMode();

		EAttribute MODE_SPECIFIC_TYPE__GROUP = IPinsModelPackage.eINSTANCE
				.getModeSpecificType_Group();

		EReference MODE_SPECIFIC_TYPE__ASSIGN = IPinsModelPackage.eINSTANCE
				.getModeSpecificType_Assign();

		EReference MODE_SPECIFIC_TYPE__CONST_ASSIGN = IPinsModelPackage.eINSTANCE
				.getModeSpecificType_ConstAssign();

		EReference MODE_SPECIFIC_TYPE__DISALLOW = IPinsModelPackage.eINSTANCE
				.getModeSpecificType_Disallow();

		EClass NON_PERIPHERAL_ALIAS_TYPE = IPinsModelPackage.eINSTANCE
				.getNonPeripheralAliasType();

		EReference NON_PERIPHERAL_ALIAS_TYPE__MAPPED_TO = IPinsModelPackage.eINSTANCE
				.getNonPeripheralAliasType_MappedTo();

		EAttribute NON_PERIPHERAL_ALIAS_TYPE__CHANNEL = IPinsModelPackage.eINSTANCE
				.getNonPeripheralAliasType_Channel();

		EAttribute NON_PERIPHERAL_ALIAS_TYPE__SIGNAL = IPinsModelPackage.eINSTANCE
				.getNonPeripheralAliasType_Signal();

		EClass NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE = IPinsModelPackage.eINSTANCE
				.getNonPeripheralPinFunctionRefType();

		EAttribute NON_PERIPHERAL_PIN_FUNCTION_REF_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getNonPeripheralPinFunctionRefType_Id();

		EClass NON_PERIPHERAL_PIN_FUNCTIONS_TYPE = IPinsModelPackage.eINSTANCE
				.getNonPeripheralPinFunctionsType();

		EReference NON_PERIPHERAL_PIN_FUNCTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION = IPinsModelPackage.eINSTANCE
				.getNonPeripheralPinFunctionsType_NonPeripheralPinFunction();

		EClass NON_PERIPHERAL_PIN_FUNCTION_TYPE = IPinsModelPackage.eINSTANCE
				.getNonPeripheralPinFunctionType();

		EReference NON_PERIPHERAL_PIN_FUNCTION_TYPE__GUI = IPinsModelPackage.eINSTANCE
				.getNonPeripheralPinFunctionType_Gui();

		EClass PACKAGE_FUNCTIONS_TYPE = IPinsModelPackage.eINSTANCE
				.getPackageFunctionsType();

		EReference PACKAGE_FUNCTIONS_TYPE__PACKAGE_FUNCTION = IPinsModelPackage.eINSTANCE
				.getPackageFunctionsType_PackageFunction();

		EClass PACKAGE_FUNCTION_TYPE = IPinsModelPackage.eINSTANCE
				.getPackageFunctionType();

		EAttribute PACKAGE_FUNCTION_TYPE__DESCRIPTION = IPinsModelPackage.eINSTANCE
				.getPackageFunctionType_Description();

		EAttribute PACKAGE_FUNCTION_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getPackageFunctionType_Id();

		EAttribute PACKAGE_FUNCTION_TYPE__NAME = IPinsModelPackage.eINSTANCE
				.getPackageFunctionType_Name();

		EClass PART_INFORMATION_TYPE = IPinsModelPackage.eINSTANCE
				.getPartInformationType();

		EReference PART_INFORMATION_TYPE__PART_NUMBER = IPinsModelPackage.eINSTANCE
				.getPartInformationType_PartNumber();

		EClass PART_NUMBER_TYPE = IPinsModelPackage.eINSTANCE
				.getPartNumberType();

		EAttribute PART_NUMBER_TYPE__PACKAGE = IPinsModelPackage.eINSTANCE
				.getPartNumberType_Package();

		EAttribute PART_NUMBER_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getPartNumberType_Id();

		EAttribute PART_NUMBER_TYPE__PINS = IPinsModelPackage.eINSTANCE
				.getPartNumberType_Pins();

		EClass PERIPHERAL_ALIAS_TYPE = IPinsModelPackage.eINSTANCE
				.getPeripheralAliasType();

		EReference PERIPHERAL_ALIAS_TYPE__MAPPED_TO = IPinsModelPackage.eINSTANCE
				.getPeripheralAliasType_MappedTo();

		EAttribute PERIPHERAL_ALIAS_TYPE__CHANNEL = IPinsModelPackage.eINSTANCE
				.getPeripheralAliasType_Channel();

		EAttribute PERIPHERAL_ALIAS_TYPE__PERIPHERAL = IPinsModelPackage.eINSTANCE
				.getPeripheralAliasType_Peripheral();

		EAttribute PERIPHERAL_ALIAS_TYPE__SIGNAL = IPinsModelPackage.eINSTANCE
				.getPeripheralAliasType_Signal();

		/**
		 * The Literals fields for PERIPHERAL_CONNECTION keep the getter order: three EReference
		 * fields, then four EAttribute fields.
		 */
		EClass PERIPHERAL_CONNECTION = IPinsModelPackage.eINSTANCE
				.getPeripheralConnection();

		EReference PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF = IPinsModelPackage.eINSTANCE
				.getPeripheralConnection_PeripheralSignalRef();

		EReference PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF = IPinsModelPackage.eINSTANCE
				.getPeripheralConnection_NonPeripheralPinFunctionRef();

		EReference PERIPHERAL_CONNECTION__CONFIGURATION = IPinsModelPackage.eINSTANCE
				.getPeripheralConnection_Configuration();

		EAttribute PERIPHERAL_CONNECTION__DEFAULT = IPinsModelPackage.eINSTANCE
				.getPeripheralConnection_Default();

		EAttribute PERIPHERAL_CONNECTION__DEPENDENT_ON_DIRECTION = IPinsModelPackage.eINSTANCE
				.getPeripheralConnection_DependentOnDirection();

		EAttribute PERIPHERAL_CONNECTION__DIRECTIONS = IPinsModelPackage.eINSTANCE
				.getPeripheralConnection_Directions();

		EAttribute PERIPHERAL_CONNECTION__EXCLUSIVE = IPinsModelPackage.eINSTANCE
				.getPeripheralConnection_Exclusive();

		EClass PERIPHERAL_SIGNAL_REF_TYPE = IPinsModelPackage.eINSTANCE
				.getPeripheralSignalRefType();

		EAttribute PERIPHERAL_SIGNAL_REF_TYPE__CHANNEL = IPinsModelPackage.eINSTANCE
				.getPeripheralSignalRefType_Channel();

		EAttribute PERIPHERAL_SIGNAL_REF_TYPE__FEATURES = IPinsModelPackage.eINSTANCE
				.getPeripheralSignalRefType_Features();

		EAttribute PERIPHERAL_SIGNAL_REF_TYPE__PERIPHERAL = IPinsModelPackage.eINSTANCE
				.getPeripheralSignalRefType_Peripheral();

		EAttribute PERIPHERAL_SIGNAL_REF_TYPE__SIGNAL = IPinsModelPackage.eINSTANCE
				.getPeripheralSignalRefType_Signal();

		EClass PERIPHERAL_SIGNALS_TYPE = IPinsModelPackage.eINSTANCE
				.getPeripheralSignalsType();

		EReference PERIPHERAL_SIGNALS_TYPE__PERIPHERAL_SIGNAL = IPinsModelPackage.eINSTANCE
				.getPeripheralSignalsType_PeripheralSignal();

		EClass PERIPHERAL_SIGNAL_TYPE = IPinsModelPackage.eINSTANCE
				.getPeripheralSignalType();

		EReference PERIPHERAL_SIGNAL_TYPE__SIGNAL_CHANNELS = IPinsModelPackage.eINSTANCE
				.getPeripheralSignalType_SignalChannels();

		EReference PERIPHERAL_SIGNAL_TYPE__SIGNAL_FEATURES = IPinsModelPackage.eINSTANCE
				.getPeripheralSignalType_SignalFeatures();

		EClass PERIPHERALS_TYPE = IPinsModelPackage.eINSTANCE
				.getPeripheralsType();

		EReference PERIPHERALS_TYPE__PERIPHERAL = IPinsModelPackage.eINSTANCE
				.getPeripheralsType_Peripheral();

		EClass PERIPHERAL_TYPE = IPinsModelPackage.eINSTANCE.getPeripheralType();

		EAttribute PERIPHERAL_TYPE__DESCRIPTION = IPinsModelPackage.eINSTANCE
				.getPeripheralType_Description();

		EAttribute PERIPHERAL_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getPeripheralType_Id();

		EAttribute PERIPHERAL_TYPE__NAME = IPinsModelPackage.eINSTANCE
				.getPeripheralType_Name();

		EAttribute PERIPHERAL_TYPE__PERIPHERAL_TYPE = IPinsModelPackage.eINSTANCE
				.getPeripheralType_PeripheralType();

		EClass PERIPHERAL_TYPE_SIGNAL_REF_TYPE = IPinsModelPackage.eINSTANCE
				.getPeripheralTypeSignalRefType();

		EAttribute PERIPHERAL_TYPE_SIGNAL_REF_TYPE__CHANNEL = IPinsModelPackage.eINSTANCE
				.getPeripheralTypeSignalRefType_Channel();

		EAttribute PERIPHERAL_TYPE_SIGNAL_REF_TYPE__FEATURES = IPinsModelPackage.eINSTANCE
				.getPeripheralTypeSignalRefType_Features();

		EAttribute PERIPHERAL_TYPE_SIGNAL_REF_TYPE__PERIPHERAL_TYPE = IPinsModelPackage.eINSTANCE
				.getPeripheralTypeSignalRefType_PeripheralType();

		EAttribute PERIPHERAL_TYPE_SIGNAL_REF_TYPE__SIGNAL = IPinsModelPackage.eINSTANCE
				.getPeripheralTypeSignalRefType_Signal();

		EClass PERIPHERAL_TYPES_TYPE = IPinsModelPackage.eINSTANCE
				.getPeripheralTypesType();

		EReference PERIPHERAL_TYPES_TYPE__PERIPHERAL_TYPE = IPinsModelPackage.eINSTANCE
				.getPeripheralTypesType_PeripheralType();

		EClass PERIPHERAL_TYPE_TYPE = IPinsModelPackage.eINSTANCE
				.getPeripheralTypeType();

		EReference PERIPHERAL_TYPE_TYPE__GUI = IPinsModelPackage.eINSTANCE
				.getPeripheralTypeType_Gui();

		EReference PERIPHERAL_TYPE_TYPE__PERIPHERAL_SIGNALS = IPinsModelPackage.eINSTANCE
				.getPeripheralTypeType_PeripheralSignals();

		EAttribute PERIPHERAL_TYPE_TYPE__DESCRIPTION = IPinsModelPackage.eINSTANCE
				.getPeripheralTypeType_Description();

		EAttribute PERIPHERAL_TYPE_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getPeripheralTypeType_Id();

		EAttribute PERIPHERAL_TYPE_TYPE__NAME = IPinsModelPackage.eINSTANCE
				.getPeripheralTypeType_Name();

		/**
		 * Literals.PIN and Literals.PIN_TYPE are different EClass objects, as the int ids PIN (34)
		 * and PIN_TYPE (40) are different classifiers.
		 */
		EClass PIN = IPinsModelPackage.eINSTANCE.getPin();

		EReference PIN__CONNECTIONS = IPinsModelPackage.eINSTANCE.getPin_Connections();

		EReference PIN__FUNCTIONAL_PROPERTIES = IPinsModelPackage.eINSTANCE.getPin_FunctionalProperties();

		EReference PIN__CONSTRAINTS = IPinsModelPackage.eINSTANCE.getPin_Constraints();

		EAttribute PIN__DESCRIPTION = IPinsModelPackage.eINSTANCE.getPin_Description();

		EAttribute PIN__NAME = IPinsModelPackage.eINSTANCE.getPin_Name();

		EClass PIN_CONNECTION = IPinsModelPackage.eINSTANCE
				.getPinConnection();

		EAttribute PIN_CONNECTION__CONNECTIONS_MAP = IPinsModelPackage.eINSTANCE
				.getPinConnection_ConnectionsMap();

		EReference PIN_CONNECTION__CONNECTIONS = IPinsModelPackage.eINSTANCE
				.getPinConnection_Connections();

		EAttribute PIN_CONNECTION__NAME_PART = IPinsModelPackage.eINSTANCE
				.getPinConnection_NamePart();

		EAttribute PIN_CONNECTION__PACKAGE_FUNCTION = IPinsModelPackage.eINSTANCE
				.getPinConnection_PackageFunction();

		EClass PIN_POWER_GROUPS_TYPE = IPinsModelPackage.eINSTANCE
				.getPinPowerGroupsType();

		EReference PIN_POWER_GROUPS_TYPE__PIN_POWER_GROUP = IPinsModelPackage.eINSTANCE
				.getPinPowerGroupsType_PinPowerGroup();

		EClass PIN_POWER_GROUP_TYPE = IPinsModelPackage.eINSTANCE
				.getPinPowerGroupType();

		EAttribute PIN_POWER_GROUP_TYPE__DESCRIPTION = IPinsModelPackage.eINSTANCE
				.getPinPowerGroupType_Description();

		EAttribute PIN_POWER_GROUP_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getPinPowerGroupType_Id();

		EAttribute PIN_POWER_GROUP_TYPE__NAME = IPinsModelPackage.eINSTANCE
				.getPinPowerGroupType_Name();

		/**
		 * The Literals field for mixed is typed EAttribute and the next three are EReference,
		 * following the getter return types.
		 */
		EClass PINS_MODEL_ROOT = IPinsModelPackage.eINSTANCE
				.getPinsModelRoot();

		EAttribute PINS_MODEL_ROOT__MIXED = IPinsModelPackage.eINSTANCE
				.getPinsModelRoot_Mixed();

		EReference PINS_MODEL_ROOT__XMLNS_PREFIX_MAP = IPinsModelPackage.eINSTANCE
				.getPinsModelRoot_XMLNSPrefixMap();

		EReference PINS_MODEL_ROOT__XSI_SCHEMA_LOCATION = IPinsModelPackage.eINSTANCE
				.getPinsModelRoot_XSISchemaLocation();

		EReference PINS_MODEL_ROOT__SIGNAL_CONFIGURATION = IPinsModelPackage.eINSTANCE
				.getPinsModelRoot_SignalConfiguration();

		EClass PINS_TYPE = IPinsModelPackage.eINSTANCE.getPinsType();

		EAttribute PINS_TYPE__GROUP = IPinsModelPackage.eINSTANCE
				.getPinsType_Group();

		EReference PINS_TYPE__PIN = IPinsModelPackage.eINSTANCE.getPinsType_Pin();

		EReference PINS_TYPE__UNBONDED_PIN = IPinsModelPackage.eINSTANCE.getPinsType_UnbondedPin();

		/**
		 * Only two feature fields follow for PIN_TYPE, as with its getters. The PIN__ fields above
		 * carry PIN_TYPE's other five feature names.
		 */
		EClass PIN_TYPE = IPinsModelPackage.eINSTANCE.getPinType();

		EAttribute PIN_TYPE__COORDS = IPinsModelPackage.eINSTANCE.getPinType_Coords();

		EAttribute PIN_TYPE__POWER_GROUP = IPinsModelPackage.eINSTANCE.getPinType_PowerGroup();

		EClass POWER_GROUPS_TYPE = IPinsModelPackage.eINSTANCE
				.getPowerGroupsType();

		EReference POWER_GROUPS_TYPE__PIN_POWER_GROUPS = IPinsModelPackage.eINSTANCE
				.getPowerGroupsType_PinPowerGroups();

		EReference POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUPS = IPinsModelPackage.eINSTANCE
				.getPowerGroupsType_SignalValidationPowerGroups();

		EClass RELATED_CONNECTIONS_TYPE = IPinsModelPackage.eINSTANCE
				.getRelatedConnectionsType();

		EAttribute RELATED_CONNECTIONS_TYPE__CONNECTION_ENTITY_REF = IPinsModelPackage.eINSTANCE
				.getRelatedConnectionsType_ConnectionEntityRef();

		EReference RELATED_CONNECTIONS_TYPE__PERIPHERAL_SIGNAL_REF = IPinsModelPackage.eINSTANCE
				.getRelatedConnectionsType_PeripheralSignalRef();

		EReference RELATED_CONNECTIONS_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF = IPinsModelPackage.eINSTANCE
				.getRelatedConnectionsType_NonPeripheralPinFunctionRef();

		EClass ROUTING_ALIASES_TYPE = IPinsModelPackage.eINSTANCE.getRoutingAliasesType();

		EReference ROUTING_ALIASES_TYPE__PERIPHERAL_ALIAS = IPinsModelPackage.eINSTANCE.getRoutingAliasesType_PeripheralAlias();

		EReference ROUTING_ALIASES_TYPE__NON_PERIPHERAL_ALIAS = IPinsModelPackage.eINSTANCE.getRoutingAliasesType_NonPeripheralAlias();

		EClass SIGNAL_CHANNELS_TYPE = IPinsModelPackage.eINSTANCE.getSignalChannelsType();

		EReference SIGNAL_CHANNELS_TYPE__SIGNAL_CHANNEL = IPinsModelPackage.eINSTANCE.getSignalChannelsType_SignalChannel();

		/**
		 * Every feature field of SIGNAL_CONFIGURATION_TYPE is an EReference.
		 */
		EClass SIGNAL_CONFIGURATION_TYPE = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType();

		EReference SIGNAL_CONFIGURATION_TYPE__PART_INFORMATION = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_PartInformation();

		EReference SIGNAL_CONFIGURATION_TYPE__PERIPHERAL_TYPES = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_PeripheralTypes();

		EReference SIGNAL_CONFIGURATION_TYPE__PERIPHERALS = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_Peripherals();

		EReference SIGNAL_CONFIGURATION_TYPE__ROUTING_ALIASES = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_RoutingAliases();

		EReference SIGNAL_CONFIGURATION_TYPE__PACKAGE_FUNCTIONS = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_PackageFunctions();

		EReference SIGNAL_CONFIGURATION_TYPE__NON_PERIPHERAL_PIN_FUNCTIONS = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_NonPeripheralPinFunctions();

		EReference SIGNAL_CONFIGURATION_TYPE__FUNCTIONAL_PROPERTIES_DECLARATIONS = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_FunctionalPropertiesDeclarations();

		EReference SIGNAL_CONFIGURATION_TYPE__CONFIGURATION_SEQUENCE = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_ConfigurationSequence();

		EReference SIGNAL_CONFIGURATION_TYPE__POWER_GROUPS = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_PowerGroups();

		EReference SIGNAL_CONFIGURATION_TYPE__PINS = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_Pins();

		EReference SIGNAL_CONFIGURATION_TYPE__SIGNAL_ROUTES = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_SignalRoutes();

		EReference SIGNAL_CONFIGURATION_TYPE__SIGNAL_RELATED_FUNCTIONAL_PROPERTIES = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_SignalRelatedFunctionalProperties();

		EReference SIGNAL_CONFIGURATION_TYPE__GLOBAL_CONSTRAINTS = IPinsModelPackage.eINSTANCE
				.getSignalConfigurationType_GlobalConstraints();

		EClass SIGNAL_FEATURES_TYPE = IPinsModelPackage.eINSTANCE
				.getSignalFeaturesType();

		EReference SIGNAL_FEATURES_TYPE__SIGNAL_FEATURE = IPinsModelPackage.eINSTANCE
				.getSignalFeaturesType_SignalFeature();

		EClass SIGNAL_FEATURE_TYPE = IPinsModelPackage.eINSTANCE
				.getSignalFeatureType();

		EAttribute SIGNAL_FEATURE_TYPE__DESCRIPTION = IPinsModelPackage.eINSTANCE
				.getSignalFeatureType_Description();

		EAttribute SIGNAL_FEATURE_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getSignalFeatureType_Id();

		EAttribute SIGNAL_FEATURE_TYPE__NAME = IPinsModelPackage.eINSTANCE
				.getSignalFeatureType_Name();

		EClass SIGNAL_FUNCTIONAL_PROPERTY = IPinsModelPackage.eINSTANCE
				.getSignalFunctionalProperty();

		EReference SIGNAL_FUNCTIONAL_PROPERTY__PERIPHERAL_SIGNAL_REF = IPinsModelPackage.eINSTANCE
				.getSignalFunctionalProperty_PeripheralSignalRef();

		EReference SIGNAL_FUNCTIONAL_PROPERTY__NON_PERIPHERAL_PIN_FUNCTION_REF = IPinsModelPackage.eINSTANCE
				.getSignalFunctionalProperty_NonPeripheralPinFunctionRef();

		EReference SIGNAL_FUNCTIONAL_PROPERTY__ENUM_PROPERTY = IPinsModelPackage.eINSTANCE
				.getSignalFunctionalProperty_EnumProperty();

		EAttribute SIGNAL_FUNCTIONAL_PROPERTY__ID = IPinsModelPackage.eINSTANCE
				.getSignalFunctionalProperty_Id();

		EClass SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE = IPinsModelPackage.eINSTANCE
				.getSignalRelatedFunctionalPropertiesType();

		EReference SIGNAL_RELATED_FUNCTIONAL_PROPERTIES_TYPE__FUNCTIONAL_PROPERTY = IPinsModelPackage.eINSTANCE
				.getSignalRelatedFunctionalPropertiesType_FunctionalProperty();

		EClass SIGNAL_ROUTES_TYPE = IPinsModelPackage.eINSTANCE
				.getSignalRoutesType();

		EReference SIGNAL_ROUTES_TYPE__SIGNAL_ROUTE = IPinsModelPackage.eINSTANCE
				.getSignalRoutesType_SignalRoute();

		EClass SIGNAL_ROUTE_TYPE = IPinsModelPackage.eINSTANCE
				.getSignalRouteType();

		EReference SIGNAL_ROUTE_TYPE__CONNECTIONS = IPinsModelPackage.eINSTANCE
				.getSignalRouteType_Connections();

		EReference SIGNAL_ROUTE_TYPE__CONSTRAINTS = IPinsModelPackage.eINSTANCE
				.getSignalRouteType_Constraints();

		EAttribute SIGNAL_ROUTE_TYPE__DESCRIPTION = IPinsModelPackage.eINSTANCE
				.getSignalRouteType_Description();

		EAttribute SIGNAL_ROUTE_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getSignalRouteType_Id();

		EAttribute SIGNAL_ROUTE_TYPE__NAME = IPinsModelPackage.eINSTANCE
				.getSignalRouteType_Name();

		EClass SIGNAL_VALIDATION_POWER_GROUPS_TYPE = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupsType();

		EReference SIGNAL_VALIDATION_POWER_GROUPS_TYPE__SIGNAL_VALIDATION_POWER_GROUP = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupsType_SignalValidationPowerGroup();

		/**
		 * Group is the only EAttribute before the five EReference fields, matching feature id 0 of
		 * SIGNAL_VALIDATION_POWER_GROUP_TYPE.
		 */
		EClass SIGNAL_VALIDATION_POWER_GROUP_TYPE = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupType();

		EAttribute SIGNAL_VALIDATION_POWER_GROUP_TYPE__GROUP = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupType_Group();

		EReference SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_SIGNAL_REF = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupType_PeripheralSignalRef();

		EReference SIGNAL_VALIDATION_POWER_GROUP_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupType_NonPeripheralPinFunctionRef();

		EReference SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_SIGNAL_REFS = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupType_AllPeripheralSignalRefs();

		EReference SIGNAL_VALIDATION_POWER_GROUP_TYPE__PERIPHERAL_TYPE_SIGNAL_REF = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupType_PeripheralTypeSignalRef();

		EReference SIGNAL_VALIDATION_POWER_GROUP_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupType_AllPeripheralTypeSignalRefs();

		EAttribute SIGNAL_VALIDATION_POWER_GROUP_TYPE__CONFLICT_LEVEL = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupType_ConflictLevel();

		EAttribute SIGNAL_VALIDATION_POWER_GROUP_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupType_Id();

		EAttribute SIGNAL_VALIDATION_POWER_GROUP_TYPE__NAME = IPinsModelPackage.eINSTANCE
				.getSignalValidationPowerGroupType_Name();

		EClass STATE_DECLARATION_TYPE = IPinsModelPackage.eINSTANCE
				.getStateDeclarationType();

		EAttribute STATE_DECLARATION_TYPE__DESCRIPTION = IPinsModelPackage.eINSTANCE
				.getStateDeclarationType_Description();

		EAttribute STATE_DECLARATION_TYPE__ID = IPinsModelPackage.eINSTANCE
				.getStateDeclarationType_Id();

		EAttribute STATE_DECLARATION_TYPE__NAME = IPinsModelPackage.eINSTANCE
				.getStateDeclarationType_Name();

		EClass STATE_TYPE = IPinsModelPackage.eINSTANCE.getStateType();

		EReference STATE_TYPE__CONFIGURATION = IPinsModelPackage.eINSTANCE
				.getStateType_Configuration();

		EAttribute STATE_TYPE__ID = IPinsModelPackage.eINSTANCE.getStateType_Id();

		/**
		 * Enum metaobjects come first, then the thirteen data types. None of them has feature
		 * fields.
		 */
		EEnum DIRECTION = IPinsModelPackage.eINSTANCE.getDirection();

		EEnum ICON = IPinsModelPackage.eINSTANCE.getIcon();

		EEnum MODE = IPinsModelPackage.eINSTANCE.getMode();

		EDataType CHANNEL_ID = IPinsModelPackage.eINSTANCE.getChannelId();

		EDataType COLOR = IPinsModelPackage.eINSTANCE.getColor();

		EDataType DIRECTION_OBJECT = IPinsModelPackage.eINSTANCE
				.getDirectionObject();

		EDataType DIRECTIONS = IPinsModelPackage.eINSTANCE.getDirections();

		EDataType FEATURES_TYPE = IPinsModelPackage.eINSTANCE.getFeaturesType();

		EDataType FEATURES_TYPE1 = IPinsModelPackage.eINSTANCE.getFeaturesType1();

		EDataType FEATURES_TYPE2 = IPinsModelPackage.eINSTANCE.getFeaturesType2();

		EDataType FEATURES_TYPE3 = IPinsModelPackage.eINSTANCE.getFeaturesType3();

		EDataType FEATURES_TYPE4 = IPinsModelPackage.eINSTANCE.getFeaturesType4();

		EDataType FEATURES_TYPE5 = IPinsModelPackage.eINSTANCE.getFeaturesType5();

		EDataType ICON_OBJECT = IPinsModelPackage.eINSTANCE.getIconObject();

		EDataType MODE_OBJECT = IPinsModelPackage.eINSTANCE.getModeObject();

		/**
		 * The last literal. Its int counterpart MODES (71) is the highest classifier id.
		 */
		EDataType MODES = IPinsModelPackage.eINSTANCE.getModes();
	}

}
