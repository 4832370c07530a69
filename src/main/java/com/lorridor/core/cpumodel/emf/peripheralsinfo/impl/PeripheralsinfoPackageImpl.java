/*
 * Builds the Ecore metamodel for peripherals info in code. It has two EClasses: a document root,
 * and an info type. The root has mixed content, a namespace prefix map, a schema-location map and
 * a derived peripherals_model_info element. The info type holds one required configuration
 * sequence and an optional constraints and global configuration, all typed by the register
 * sequence package. Callers are meant to use init, which obtains or creates this package and its
 * three dependent packages, runs createPackageContents on all four before
 * initializePackageContents on any, then freezes and registers this one. The feature getters read
 * features by position, so they depend on the order used in createPackageContents, and the
 * ExtendedMetaData annotations map classes and features onto XML names.
 */
package com.lorridor.core.cpumodel.emf.peripheralsinfo.impl;

import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoRoot;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsModelInfoType;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoFactory;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.impl.PinsModelPackageImpl;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyModelPackageImpl;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.impl.RegisterSequencePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class PeripheralsinfoPackageImpl extends EPackageImpl implements IPeripheralsinfoPackage {
	/**
	 * Null until createPackageContents runs; the getters return null or fail before then.
	 */
	private EClass peripheralsModelInfoRootEClass = null;

	private EClass peripheralsModelInfoTypeEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage#eNS_URI
	 * @see #init()
	 */
	private PeripheralsinfoPackageImpl() {
		super(eNS_URI, IPeripheralsinfoFactory.eINSTANCE);
	}

	/**
	 * Static and shared, so after the first init every later call just returns whatever the
	 * registry holds for this URI.
	 */
	private static boolean isInited = false;

	/**
	 * Initializes, registers, and returns the singleton of this package.
	 * 
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 */
	public static IPeripheralsinfoPackage init() {
		if (isInited) {
			// During a re-entrant call while the first init is still running, this can return a
			// package that is not yet fully built.
			return (IPeripheralsinfoPackage)EPackage.Registry.INSTANCE.getEPackage(IPeripheralsinfoPackage.eNS_URI);
		}
		
		/*
		 * Obtain or create and register package
		 */
		PeripheralsinfoPackageImpl thePeripheralsinfoPackage = (PeripheralsinfoPackageImpl)(EPackage.Registry.INSTANCE.get(IPeripheralsinfoPackage.eNS_URI) instanceof PeripheralsinfoPackageImpl ? EPackage.Registry.INSTANCE.get(IPeripheralsinfoPackage.eNS_URI) : new PeripheralsinfoPackageImpl());

		// Set before the dependent packages are touched, so that if their setup calls back into
		// init it returns the registry entry instead of starting a second build.
		isInited = true;

		/*
		 * Obtain or create and register interdependencies
		 */
		PropertyModelPackageImpl thePropertyModelPackage = (PropertyModelPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(IPropertyModelPackage.eNS_URI) instanceof PropertyModelPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(IPropertyModelPackage.eNS_URI) : IPropertyModelPackage.eINSTANCE);
		// As for the property model package: reuse the registered implementation if it is the
		// concrete Impl type, else take the interface singleton; the cast requires the concrete
		// type either way.
		PinsModelPackageImpl thePinsModelPackage = (PinsModelPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(IPinsModelPackage.eNS_URI) instanceof PinsModelPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(IPinsModelPackage.eNS_URI) : IPinsModelPackage.eINSTANCE);
		RegisterSequencePackageImpl theRegisterSequencePackage = (RegisterSequencePackageImpl)(EPackage.Registry.INSTANCE.getEPackage(IRegisterSequencePackage.eNS_URI) instanceof RegisterSequencePackageImpl ? EPackage.Registry.INSTANCE.getEPackage(IRegisterSequencePackage.eNS_URI) : IRegisterSequencePackage.eINSTANCE);

		// Create package meta-data objects
		thePeripheralsinfoPackage.createPackageContents();
		// Every package creates its contents before any initializes, because
		// initializePackageContents here uses the register sequence package's EClasses as
		// reference types. The per-instance guards make calls on already-built packages no-ops.
		thePropertyModelPackage.createPackageContents();
		thePinsModelPackage.createPackageContents();
		theRegisterSequencePackage.createPackageContents();

		// Initialize created meta-data
		thePeripheralsinfoPackage.initializePackageContents();
		// Only this package is frozen below; the dependent packages are left as they are.
		thePropertyModelPackage.initializePackageContents();
		thePinsModelPackage.initializePackageContents();
		theRegisterSequencePackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		thePeripheralsinfoPackage.freeze();

		
		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(IPeripheralsinfoPackage.eNS_URI, thePeripheralsinfoPackage);
		return thePeripheralsinfoPackage;
	}

	@Override
	public EClass getPeripheralsModelInfoRoot() {
		return peripheralsModelInfoRootEClass;
	}

	@Override
	public EAttribute getPeripheralsModelInfoRoot_Mixed() {
		// Features are fetched by index: 0 mixed, 1 prefix map, 2 schema location, 3
		// peripheralsModelInfo, matching the creation order in createPackageContents. Reordering
		// there makes these casts return the wrong feature or throw ClassCastException.
		return (EAttribute)peripheralsModelInfoRootEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getPeripheralsModelInfoRoot_XMLNSPrefixMap() {
		return (EReference)peripheralsModelInfoRootEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getPeripheralsModelInfoRoot_XSISchemaLocation() {
		return (EReference)peripheralsModelInfoRootEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getPeripheralsModelInfoRoot_PeripheralsModelInfo() {
		return (EReference)peripheralsModelInfoRootEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getPeripheralsModelInfoType() {
		return peripheralsModelInfoTypeEClass;
	}

	@Override
	public EReference getPeripheralsModelInfoType_ConfigurationSequence() {
		// Index order for the info type is 0 configurationSequence, 1 constraints, 2
		// globalConfiguration, as created in createPackageContents.
		return (EReference)peripheralsModelInfoTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getPeripheralsModelInfoType_Constraints() {
		return (EReference)peripheralsModelInfoTypeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getPeripheralsModelInfoType_GlobalConfiguration() {
		return (EReference)peripheralsModelInfoTypeEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public IPeripheralsinfoFactory getPeripheralsinfoFactory() {
		// Returns the factory passed to the constructor, cast to the typed interface.
		return (IPeripheralsinfoFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance guard; it is set before any work, so a nested call returns at once.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		peripheralsModelInfoRootEClass = createEClass(PERIPHERALS_MODEL_INFO_ROOT);
		createEAttribute(peripheralsModelInfoRootEClass, PERIPHERALS_MODEL_INFO_ROOT__MIXED);
		createEReference(peripheralsModelInfoRootEClass, PERIPHERALS_MODEL_INFO_ROOT__XMLNS_PREFIX_MAP);
		createEReference(peripheralsModelInfoRootEClass, PERIPHERALS_MODEL_INFO_ROOT__XSI_SCHEMA_LOCATION);
		createEReference(peripheralsModelInfoRootEClass, PERIPHERALS_MODEL_INFO_ROOT__PERIPHERALS_MODEL_INFO);

		peripheralsModelInfoTypeEClass = createEClass(PERIPHERALS_MODEL_INFO_TYPE);
		createEReference(peripheralsModelInfoTypeEClass, PERIPHERALS_MODEL_INFO_TYPE__CONFIGURATION_SEQUENCE);
		createEReference(peripheralsModelInfoTypeEClass, PERIPHERALS_MODEL_INFO_TYPE__CONSTRAINTS);
		createEReference(peripheralsModelInfoTypeEClass, PERIPHERALS_MODEL_INFO_TYPE__GLOBAL_CONFIGURATION);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Same guard pattern as createPackageContents; this step needs that method's EClass fields
		// to be filled in.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		// Name, prefix and namespace URI come from the interface constants, the same URI used for
		// registration.
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		IRegisterSequencePackage theRegisterSequencePackage = (IRegisterSequencePackage)EPackage.Registry.INSTANCE.getEPackage(IRegisterSequencePackage.eNS_URI);

		// Initialize classes and features; add operations and parameters
		initEClass(peripheralsModelInfoRootEClass, IPeripheralsModelInfoRoot.class, "PeripheralsModelInfoRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// An upper bound of -1 means unbounded in Ecore, and non-unique allows repeated
		// feature-map entries.
		initEAttribute(getPeripheralsModelInfoRoot_Mixed(), ecorePackage.getEFeatureMapEntry(), "mixed", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Both string maps are transient composites, so they are not saved as ordinary features;
		// the annotations below tie them to XML attributes.
		initEReference(getPeripheralsModelInfoRoot_XMLNSPrefixMap(), ecorePackage.getEStringToStringMapEntry(), null, "xMLNSPrefixMap", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getPeripheralsModelInfoRoot_XSISchemaLocation(), ecorePackage.getEStringToStringMapEntry(), null, "xSISchemaLocation", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// An upper bound of -2 is Ecore's unspecified multiplicity. Transient, volatile and
		// derived mean no stored field backs this reference, and its value is produced by the
		// instance class.
		initEReference(getPeripheralsModelInfoRoot_PeripheralsModelInfo(), this.getPeripheralsModelInfoType(), null, "peripheralsModelInfo", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

		initEClass(peripheralsModelInfoTypeEClass, IPeripheralsModelInfoType.class, "PeripheralsModelInfoType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Bounds 1..1 make configurationSequence required, while constraints and
		// globalConfiguration below are 0..1. All three types are looked up through the registry,
		// which only works because init created the register sequence package's contents first.
		initEReference(getPeripheralsModelInfoType_ConfigurationSequence(), theRegisterSequencePackage.getConfigurationSequenceType(), null, "configurationSequence", null, 1, 1, IPeripheralsModelInfoType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getPeripheralsModelInfoType_Constraints(), theRegisterSequencePackage.getConstraintsType(), null, "constraints", null, 0, 1, IPeripheralsModelInfoType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getPeripheralsModelInfoType_GlobalConfiguration(), theRegisterSequencePackage.getGlobalConfigurationType(), null, "globalConfiguration", null, 0, 1, IPeripheralsModelInfoType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource(eNS_URI);

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 */
	protected void createExtendedMetaDataAnnotations() {
		// Every annotation below uses this source and takes alternating key/value pairs in its
		// string array.
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";		
		// The mixed kind lets the root hold text and elements together.
		addAnnotation
		  (peripheralsModelInfoRootEClass, 
		   source, 
		   new String[] {
			 "name", "",
			 "kind", "mixed"
		   });		
		// Ties the mixed attribute to an element wildcard, so the root's content goes into this
		// feature map.
		addAnnotation
		  (getPeripheralsModelInfoRoot_Mixed(), 
		   source, 
		   new String[] {
			 "kind", "elementWildcard",
			 "name", ":mixed"
		   });		
		// This entry and the next map the two string maps onto the xmlns prefix and
		// xsi:schemaLocation XML attributes.
		addAnnotation
		  (getPeripheralsModelInfoRoot_XMLNSPrefixMap(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "xmlns:prefix"
		   });		
		addAnnotation
		  (getPeripheralsModelInfoRoot_XSISchemaLocation(), 
		   source, 
		   new String[] {
			 "kind", "attribute",
			 "name", "xsi:schemaLocation"
		   });		
		// The only named element on the root, qualified with the package's target namespace.
		addAnnotation
		  (getPeripheralsModelInfoRoot_PeripheralsModelInfo(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "peripherals_model_info",
			 "namespace", "##targetNamespace"
		   });		
		// An elementOnly kind means the info type contains child elements and no mixed text.
		addAnnotation
		  (peripheralsModelInfoTypeEClass, 
		   source, 
		   new String[] {
			 "name", "peripherals_model_info_._type",
			 "kind", "elementOnly"
		   });		
		// Child element names here and below carry no namespace key, unlike peripherals_model_info
		// on the root.
		addAnnotation
		  (getPeripheralsModelInfoType_ConfigurationSequence(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "configuration_sequence"
		   });		
		addAnnotation
		  (getPeripheralsModelInfoType_Constraints(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "constraints"
		   });		
		addAnnotation
		  (getPeripheralsModelInfoType_GlobalConfiguration(), 
		   source, 
		   new String[] {
			 "kind", "element",
			 "name", "global_configuration"
		   });
	}

} // PeripheralsinfoPackageImpl
