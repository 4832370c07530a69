/*
 * Builds the Ecore metadata for a property-configuration XML model and registers it in the global
 * EPackage registry. It covers sixteen classes, one enum and one data type over that enum, with
 * their features, inheritance and XML mapping, and it does this at most once per loaded class. The
 * static init looks the package up in the registry, creates it if absent, and then takes three
 * dependent packages through the same two phases: every createPackageContents runs before any
 * initializePackageContents. That order matters because several features here are typed by classes
 * from the register-sequence package. The getters hand out classifiers held in private fields and
 * fetch each feature by its position in its class's own feature list, so the order of the create
 * calls fixes those positions. initializePackageContents ends by attaching ExtendedMetaData
 * annotations that tie each class and feature to its XML name, and init freezes the package before
 * returning it.
 */
package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.impl.PeripheralsinfoPackageImpl;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.impl.PinsModelPackageImpl;
import com.lorridor.core.cpumodel.emf.propertymodel.ICaptionAndDescriptionType;
import com.lorridor.core.cpumodel.emf.propertymodel.IEnumConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IExpressionType;
import com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPartInformationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPartNumberType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralsType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPexInitComponentType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertiesType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelFactory;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelRoot;
import com.lorridor.core.cpumodel.emf.propertymodel.IStateType;
import com.lorridor.core.cpumodel.emf.propertymodel.NumeralPropertyType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.impl.RegisterSequencePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Package</b>.
 */
public class PropertyModelPackageImpl extends EPackageImpl implements IPropertyModelPackage {
    /**
     * Every classifier field starts null and is assigned once, in createPackageContents. The class
     * getters return the field unchanged, so before that phase they return null, and the feature
     * getters throw a NullPointerException when they dereference the class.
     */
    private EClass captionAndDescriptionTypeEClass = null;

    private EClass enumConfigurationEClass = null;

    private EClass enumPropertyEClass = null;

    private EClass expressionTypeEClass = null;

    private EClass modeledPropertyEClass = null;

    private EClass numeralConfigurationEClass = null;

    private EClass numeralPropertyEClass = null;

    private EClass partInformationTypeEClass = null;

    private EClass partNumberTypeEClass = null;

    /**
     * Holds the container class whose one feature lists peripheral entries; peripheralTypeEClass
     * below describes a single entry in that list.
     */
    private EClass peripheralsTypeEClass = null;

    private EClass peripheralTypeEClass = null;

    private EClass pexInitComponentTypeEClass = null;

    private EClass propertiesTypeEClass = null;

    private EClass propertyConfigurationTypeEClass = null;

    private EClass propertyModelRootEClass = null;

    private EClass stateTypeEClass = null;

    /**
     * Enum for a numeral property's type; it receives its two literals in
     * initializePackageContents.
     */
    private EEnum numeralPropertyTypeEEnum = null;

    /**
     * Data type whose instance class is the same Java enum; the annotations later name it as the
     * object form of numeralPropertyType.
     */
    private EDataType numeralPropertyTypeObjectEDataType = null;

    /**
     * Creates an instance of the model <b>Package</b>, registered with
     * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
     * package URI value.
     * <p>Note: the correct way to create the package is via the static
     * factory method {@link #init init()}, which also performs
     * initialization of the package, or returns the registered package,
     * if one already exists.
     * @see org.eclipse.emf.ecore.EPackage.Registry
     * @see #init()
     */
    private PropertyModelPackageImpl() {
        // Passing the factory here makes it the package's factory instance, which
        // getPropertyModelFactory later casts back. The URI string must match the one init and
        // initializePackageContents use, because every registry lookup in this class is keyed by
        // that literal.
        super("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd", IPropertyModelFactory.eINSTANCE);
    }

    /**
     * Static, so it is shared by every call to init in this class loader; it is never reset, and
     * calls after the first take the early exit without creating or initializing anything.
     */
    private static boolean isInited = false;

    /**
     * Creates, registers, and initializes the <b>Package</b> for this
     * model, and for any others upon which it depends.  This method drives
     * initialization for interdependent packages directly, in parallel
     * with this package, itself.
     * <p>Of this package and its interdependencies, all packages which
     * have not yet been registered by their URI values are first created
     * and registered.  The packages are then initialized in two steps:
     * meta-model objects for all of the packages are created before any
     * are initialized, since one package's meta-model objects may refer to
     * those of another.
     * <p>Invocation of this method will not affect any packages that have
     * already been initialized.
     * @see #createPackageContents()
     * @see #initializePackageContents()
     */
    public static IPropertyModelPackage init() {
        // Every call after the first returns here, with whatever the registry maps to the
        // namespace URI. getEPackage resolves a registered descriptor into a package. The lookup
        // just below uses get instead, which returns the raw entry, so a descriptor stored there
        // fails the instanceof test and a new instance is built.
        if (isInited) return (IPropertyModelPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd");

        // Obtain or create and register package
        PropertyModelPackageImpl thePropertyModelPackage = (PropertyModelPackageImpl)(EPackage.Registry.INSTANCE.get("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd") instanceof PropertyModelPackageImpl ? EPackage.Registry.INSTANCE.get("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd") : new PropertyModelPackageImpl());

        // The flag is raised before any dependency is touched. A call to init that re-enters while
        // the dependencies are being set up therefore takes the early exit instead of constructing
        // a second instance of this package.
        isInited = true;

        // Initialize simple dependencies
        XMLTypePackage.eINSTANCE.eClass();

        // Obtain or create and register interdependencies
        PeripheralsinfoPackageImpl thePeripheralsinfoPackage = (PeripheralsinfoPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PeripheralsModelInfo.xsd") instanceof PeripheralsinfoPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PeripheralsModelInfo.xsd") : IPeripheralsinfoPackage.eINSTANCE);
        // Same pattern as the line above: reuse the implementation already registered under its
        // URI, otherwise fall back to the interface's eINSTANCE. The cast requires either value to
        // be the concrete implementation class; any other value throws ClassCastException.
        PinsModelPackageImpl thePinsModelPackage = (PinsModelPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PinsModel") instanceof PinsModelPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PinsModel") : IPinsModelPackage.eINSTANCE);
        // The register-sequence package matters most here, because initializePackageContents types
        // several features with its classifiers, such as ConstAssign, Disallow, ExprAssign,
        // ConstraintsType and NumIdentifier.
        RegisterSequencePackageImpl theRegisterSequencePackage = (RegisterSequencePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd") instanceof RegisterSequencePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd") : IRegisterSequencePackage.eINSTANCE);

        // Create package meta-data objects
        thePropertyModelPackage.createPackageContents();
        // Each dependency's createPackageContents is guarded by its own flag, so a package already
        // built through its own init returns at once. This package's createPackageContents reads
        // no classifier from another package, so running it first needs nothing from the calls
        // that follow.
        thePeripheralsinfoPackage.createPackageContents();
        thePinsModelPackage.createPackageContents();
        theRegisterSequencePackage.createPackageContents();

        // Initialize created meta-data
        thePropertyModelPackage.initializePackageContents();
        // Initialization waits until all four create calls are done, so that features such as the
        // constAssign reference can be typed with register-sequence classes that already exist at
        // this point.
        thePeripheralsinfoPackage.initializePackageContents();
        thePinsModelPackage.initializePackageContents();
        theRegisterSequencePackage.initializePackageContents();

        // Mark meta-data to indicate it can't be changed
        thePropertyModelPackage.freeze();

        // Update the registry and return the package
        EPackage.Registry.INSTANCE.put("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd", thePropertyModelPackage);
        // Before this return the package has been frozen and put back under its namespace URI,
        // replacing any descriptor registered there. Later getEPackage lookups, including the
        // early exit at the top, therefore yield this same frozen instance.
        return thePropertyModelPackage;
    }

    /**
     * Class getters return the cached field. Each feature getter below indexes
     * getEStructuralFeatures, which lists only the features the class declares itself, in the
     * order createPackageContents created them.
     */
    public EClass getCaptionAndDescriptionType() {
        return captionAndDescriptionTypeEClass;
    }

    /**
     * Index 0 is caption because its createEAttribute call comes first for this class; swapping
     * the two create calls would make this getter return the description attribute.
     */
    public EAttribute getCaptionAndDescriptionType_Caption() {
        return (EAttribute)captionAndDescriptionTypeEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getCaptionAndDescriptionType_Description() {
        return (EAttribute)captionAndDescriptionTypeEClass.getEStructuralFeatures().get(1);
    }

    public EClass getEnumConfiguration() {
        return enumConfigurationEClass;
    }

    /**
     * The feature map sits at 0 and the reference it backs at 1, and the pairing repeats with
     * disallowMap at 2 and disallow at 3. The casts to EAttribute and EReference hold only while
     * the kinds alternate in that order.
     */
    public EAttribute getEnumConfiguration_ConstAssignMap() {
        return (EAttribute)enumConfigurationEClass.getEStructuralFeatures().get(0);
    }

    public EReference getEnumConfiguration_ConstAssign() {
        return (EReference)enumConfigurationEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getEnumConfiguration_DisallowMap() {
        return (EAttribute)enumConfigurationEClass.getEStructuralFeatures().get(2);
    }

    public EReference getEnumConfiguration_Disallow() {
        return (EReference)enumConfigurationEClass.getEStructuralFeatures().get(3);
    }

    public EClass getEnumProperty() {
        return enumPropertyEClass;
    }

    /**
     * EnumProperty inherits id, caption and description through ModeledProperty, but those are
     * declared on the supertypes. Local indexing therefore starts at 0 with the group feature map,
     * followed by state at 1 and default at 2.
     */
    public EAttribute getEnumProperty_Group() {
        return (EAttribute)enumPropertyEClass.getEStructuralFeatures().get(0);
    }

    public EReference getEnumProperty_State() {
        return (EReference)enumPropertyEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getEnumProperty_Default() {
        return (EAttribute)enumPropertyEClass.getEStructuralFeatures().get(2);
    }

    public EClass getExpressionType() {
        return expressionTypeEClass;
    }

    /**
     * ExpressionType declares eleven references, propertyValue through mapping, at indices 0 to
     * 10, each cast to EReference.
     */
    public EReference getExpressionType_PropertyValue() {
        return (EReference)expressionTypeEClass.getEStructuralFeatures().get(0);
    }

    public EReference getExpressionType_Const() {
        return (EReference)expressionTypeEClass.getEStructuralFeatures().get(1);
    }

    public EReference getExpressionType_Add() {
        return (EReference)expressionTypeEClass.getEStructuralFeatures().get(2);
    }

    public EReference getExpressionType_Sub() {
        return (EReference)expressionTypeEClass.getEStructuralFeatures().get(3);
    }

    public EReference getExpressionType_Mul() {
        return (EReference)expressionTypeEClass.getEStructuralFeatures().get(4);
    }

    public EReference getExpressionType_Div() {
        return (EReference)expressionTypeEClass.getEStructuralFeatures().get(5);
    }

    public EReference getExpressionType_BitwiseAnd() {
        return (EReference)expressionTypeEClass.getEStructuralFeatures().get(6);
    }

    public EReference getExpressionType_BitwiseOr() {
        return (EReference)expressionTypeEClass.getEStructuralFeatures().get(7);
    }

    public EReference getExpressionType_RightShift() {
        return (EReference)expressionTypeEClass.getEStructuralFeatures().get(8);
    }

    public EReference getExpressionType_LeftShift() {
        return (EReference)expressionTypeEClass.getEStructuralFeatures().get(9);
    }

    public EReference getExpressionType_Mapping() {
        return (EReference)expressionTypeEClass.getEStructuralFeatures().get(10);
    }

    /**
     * resultBitWidth is the twelfth local feature, hence index 11. It is ExpressionType's only
     * attribute, so inserting another reference before it in createPackageContents would shift
     * this index.
     */
    public EAttribute getExpressionType_ResultBitWidth() {
        return (EAttribute)expressionTypeEClass.getEStructuralFeatures().get(11);
    }

    public EClass getModeledProperty() {
        return modeledPropertyEClass;
    }

    /**
     * ModeledProperty declares only id, so id is at 0 even though the class extends
     * CaptionAndDescriptionType.
     */
    public EAttribute getModeledProperty_Id() {
        return (EAttribute)modeledPropertyEClass.getEStructuralFeatures().get(0);
    }

    public EClass getNumeralConfiguration() {
        return numeralConfigurationEClass;
    }

    /**
     * Mirrors EnumConfiguration's layout: exprAssignMap at 0 backs exprAssign at 1, and
     * disallowMap at 2 backs disallow at 3.
     */
    public EAttribute getNumeralConfiguration_ExprAssignMap() {
        return (EAttribute)numeralConfigurationEClass.getEStructuralFeatures().get(0);
    }

    public EReference getNumeralConfiguration_ExprAssign() {
        return (EReference)numeralConfigurationEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getNumeralConfiguration_DisallowMap() {
        return (EAttribute)numeralConfigurationEClass.getEStructuralFeatures().get(2);
    }

    public EReference getNumeralConfiguration_Disallow() {
        return (EReference)numeralConfigurationEClass.getEStructuralFeatures().get(3);
    }

    public EClass getNumeralProperty() {
        return numeralPropertyEClass;
    }

    /**
     * NumeralProperty's six local features run expression, configuration, default, hiLimit,
     * loLimit, type at indices 0 to 5. Its two references come first, so its attribute getters
     * start at 2.
     */
    public EReference getNumeralProperty_Expression() {
        return (EReference)numeralPropertyEClass.getEStructuralFeatures().get(0);
    }

    public EReference getNumeralProperty_Configuration() {
        return (EReference)numeralPropertyEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getNumeralProperty_Default() {
        return (EAttribute)numeralPropertyEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getNumeralProperty_HiLimit() {
        return (EAttribute)numeralPropertyEClass.getEStructuralFeatures().get(3);
    }

    public EAttribute getNumeralProperty_LoLimit() {
        return (EAttribute)numeralPropertyEClass.getEStructuralFeatures().get(4);
    }

    public EAttribute getNumeralProperty_Type() {
        return (EAttribute)numeralPropertyEClass.getEStructuralFeatures().get(5);
    }

    public EClass getPartInformationType() {
        return partInformationTypeEClass;
    }

    public EReference getPartInformationType_PartNumber() {
        return (EReference)partInformationTypeEClass.getEStructuralFeatures().get(0);
    }

    public EClass getPartNumberType() {
        return partNumberTypeEClass;
    }

    /**
     * family at 0 and id at 1, both attributes of PartNumberType.
     */
    public EAttribute getPartNumberType_Family() {
        return (EAttribute)partNumberTypeEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getPartNumberType_Id() {
        return (EAttribute)partNumberTypeEClass.getEStructuralFeatures().get(1);
    }

    public EClass getPeripheralsType() {
        return peripheralsTypeEClass;
    }

    public EReference getPeripheralsType_Peripheral() {
        return (EReference)peripheralsTypeEClass.getEStructuralFeatures().get(0);
    }

    public EClass getPeripheralType() {
        return peripheralTypeEClass;
    }

    /**
     * PeripheralType has one reference at 0, followed by three attributes at 1 to 3: description,
     * id, name.
     */
    public EReference getPeripheralType_PexInitComponent() {
        return (EReference)peripheralTypeEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getPeripheralType_Description() {
        return (EAttribute)peripheralTypeEClass.getEStructuralFeatures().get(1);
    }

    public EAttribute getPeripheralType_Id() {
        return (EAttribute)peripheralTypeEClass.getEStructuralFeatures().get(2);
    }

    public EAttribute getPeripheralType_Name() {
        return (EAttribute)peripheralTypeEClass.getEStructuralFeatures().get(3);
    }

    public EClass getPexInitComponentType() {
        return pexInitComponentTypeEClass;
    }

    public EAttribute getPexInitComponentType_Name() {
        return (EAttribute)pexInitComponentTypeEClass.getEStructuralFeatures().get(0);
    }

    public EClass getPropertiesType() {
        return propertiesTypeEClass;
    }

    /**
     * The group map at 0 is named as the group of both enumProperty at 1 and numeralProperty at 2,
     * so the two kinds of property are entries of one ordered map.
     */
    public EAttribute getPropertiesType_Group() {
        return (EAttribute)propertiesTypeEClass.getEStructuralFeatures().get(0);
    }

    public EReference getPropertiesType_EnumProperty() {
        return (EReference)propertiesTypeEClass.getEStructuralFeatures().get(1);
    }

    public EReference getPropertiesType_NumeralProperty() {
        return (EReference)propertiesTypeEClass.getEStructuralFeatures().get(2);
    }

    public EClass getPropertyConfigurationType() {
        return propertyConfigurationTypeEClass;
    }

    /**
     * partInformation, peripherals, properties and constraints occupy indices 0 to 3, all of them
     * references.
     */
    public EReference getPropertyConfigurationType_PartInformation() {
        return (EReference)propertyConfigurationTypeEClass.getEStructuralFeatures().get(0);
    }

    public EReference getPropertyConfigurationType_Peripherals() {
        return (EReference)propertyConfigurationTypeEClass.getEStructuralFeatures().get(1);
    }

    public EReference getPropertyConfigurationType_Properties() {
        return (EReference)propertyConfigurationTypeEClass.getEStructuralFeatures().get(2);
    }

    public EReference getPropertyConfigurationType_Constraints() {
        return (EReference)propertyConfigurationTypeEClass.getEStructuralFeatures().get(3);
    }

    public EClass getPropertyModelRoot() {
        return propertyModelRootEClass;
    }

    /**
     * The root's mixed feature map is at 0, the two string-to-string map references at 1 and 2,
     * and propertyConfiguration at 3.
     */
    public EAttribute getPropertyModelRoot_Mixed() {
        return (EAttribute)propertyModelRootEClass.getEStructuralFeatures().get(0);
    }

    public EReference getPropertyModelRoot_XMLNSPrefixMap() {
        return (EReference)propertyModelRootEClass.getEStructuralFeatures().get(1);
    }

    public EReference getPropertyModelRoot_XSISchemaLocation() {
        return (EReference)propertyModelRootEClass.getEStructuralFeatures().get(2);
    }

    public EReference getPropertyModelRoot_PropertyConfiguration() {
        return (EReference)propertyModelRootEClass.getEStructuralFeatures().get(3);
    }

    public EClass getStateType() {
        return stateTypeEClass;
    }

    /**
     * StateType extends CaptionAndDescriptionType, yet its own configuration reference is at 0 and
     * id at 1, because inherited features are not counted here.
     */
    public EReference getStateType_Configuration() {
        return (EReference)stateTypeEClass.getEStructuralFeatures().get(0);
    }

    public EAttribute getStateType_Id() {
        return (EAttribute)stateTypeEClass.getEStructuralFeatures().get(1);
    }

    /**
     * Returns the enum with literals INTEGER and REAL; the next getter returns the separate data
     * type built over the same Java enum class.
     */
    public EEnum getNumeralPropertyType() {
        return numeralPropertyTypeEEnum;
    }

    public EDataType getNumeralPropertyTypeObject() {
        return numeralPropertyTypeObjectEDataType;
    }

    /**
     * Casts the factory instance the constructor passed to the superclass; the cast holds as long
     * as the constructor keeps passing an IPropertyModelFactory.
     */
    public IPropertyModelFactory getPropertyModelFactory() {
        return (IPropertyModelFactory)getEFactoryInstance();
    }

    /**
     * Per-instance guard, unlike the static isInited, so the create phase runs once for this
     * package object however many init methods call it.
     */
    private boolean isCreated = false;

    /**
     * Creates the meta-model objects for the package.  This method is
     * guarded to have no affect on any invocation but its first.
     */
    public void createPackageContents() {
        // Any call after the first returns here; a second pass would replace the cached class
        // fields with new classes that the features already built do not belong to.
        if (isCreated) return;
        isCreated = true;

        // Create classes and their features; feature ids of subclasses
        // continue after the ids of inherited features
        captionAndDescriptionTypeEClass = createEClass(CAPTION_AND_DESCRIPTION_TYPE);
        // The second argument of each create call is the feature ID constant. The order of the
        // calls within a class fixes the local index the getters use, so caption must stay before
        // description.
        createEAttribute(captionAndDescriptionTypeEClass, CAPTION_AND_DESCRIPTION_TYPE__CAPTION);
        createEAttribute(captionAndDescriptionTypeEClass, CAPTION_AND_DESCRIPTION_TYPE__DESCRIPTION);

        // Each feature-map attribute is created just before the element reference it holds, which
        // gives the 0/1 and 2/3 pairs the getters expect.
        enumConfigurationEClass = createEClass(ENUM_CONFIGURATION);
        createEAttribute(enumConfigurationEClass, ENUM_CONFIGURATION__CONST_ASSIGN_MAP);
        createEReference(enumConfigurationEClass, ENUM_CONFIGURATION__CONST_ASSIGN);
        createEAttribute(enumConfigurationEClass, ENUM_CONFIGURATION__DISALLOW_MAP);
        createEReference(enumConfigurationEClass, ENUM_CONFIGURATION__DISALLOW);

        // Only local features are created. id, caption and description reach EnumProperty through
        // the supertypes added in initializePackageContents, which is why its first created
        // feature is group.
        enumPropertyEClass = createEClass(ENUM_PROPERTY);
        createEAttribute(enumPropertyEClass, ENUM_PROPERTY__GROUP);
        createEReference(enumPropertyEClass, ENUM_PROPERTY__STATE);
        createEAttribute(enumPropertyEClass, ENUM_PROPERTY__DEFAULT);

        // Eleven references, then one attribute; getExpressionType_ResultBitWidth depends on
        // resultBitWidth being created last.
        expressionTypeEClass = createEClass(EXPRESSION_TYPE);
        createEReference(expressionTypeEClass, EXPRESSION_TYPE__PROPERTY_VALUE);
        createEReference(expressionTypeEClass, EXPRESSION_TYPE__CONST);
        createEReference(expressionTypeEClass, EXPRESSION_TYPE__ADD);
        createEReference(expressionTypeEClass, EXPRESSION_TYPE__SUB);
        createEReference(expressionTypeEClass, EXPRESSION_TYPE__MUL);
        createEReference(expressionTypeEClass, EXPRESSION_TYPE__DIV);
        createEReference(expressionTypeEClass, EXPRESSION_TYPE__BITWISE_AND);
        createEReference(expressionTypeEClass, EXPRESSION_TYPE__BITWISE_OR);
        createEReference(expressionTypeEClass, EXPRESSION_TYPE__RIGHT_SHIFT);
        createEReference(expressionTypeEClass, EXPRESSION_TYPE__LEFT_SHIFT);
        createEReference(expressionTypeEClass, EXPRESSION_TYPE__MAPPING);
        createEAttribute(expressionTypeEClass, EXPRESSION_TYPE__RESULT_BIT_WIDTH);

        // ModeledProperty gets only id here; caption and description come from
        // CaptionAndDescriptionType once the supertype link is set.
        modeledPropertyEClass = createEClass(MODELED_PROPERTY);
        createEAttribute(modeledPropertyEClass, MODELED_PROPERTY__ID);

        numeralConfigurationEClass = createEClass(NUMERAL_CONFIGURATION);
        createEAttribute(numeralConfigurationEClass, NUMERAL_CONFIGURATION__EXPR_ASSIGN_MAP);
        createEReference(numeralConfigurationEClass, NUMERAL_CONFIGURATION__EXPR_ASSIGN);
        createEAttribute(numeralConfigurationEClass, NUMERAL_CONFIGURATION__DISALLOW_MAP);
        createEReference(numeralConfigurationEClass, NUMERAL_CONFIGURATION__DISALLOW);

        // The creation order here, expression, configuration, default, hiLimit, loLimit, type,
        // matches indices 0 to 5 in the getters.
        numeralPropertyEClass = createEClass(NUMERAL_PROPERTY);
        createEReference(numeralPropertyEClass, NUMERAL_PROPERTY__EXPRESSION);
        createEReference(numeralPropertyEClass, NUMERAL_PROPERTY__CONFIGURATION);
        createEAttribute(numeralPropertyEClass, NUMERAL_PROPERTY__DEFAULT);
        createEAttribute(numeralPropertyEClass, NUMERAL_PROPERTY__HI_LIMIT);
        createEAttribute(numeralPropertyEClass, NUMERAL_PROPERTY__LO_LIMIT);
        createEAttribute(numeralPropertyEClass, NUMERAL_PROPERTY__TYPE);

        partInformationTypeEClass = createEClass(PART_INFORMATION_TYPE);
        createEReference(partInformationTypeEClass, PART_INFORMATION_TYPE__PART_NUMBER);

        partNumberTypeEClass = createEClass(PART_NUMBER_TYPE);
        createEAttribute(partNumberTypeEClass, PART_NUMBER_TYPE__FAMILY);
        createEAttribute(partNumberTypeEClass, PART_NUMBER_TYPE__ID);

        peripheralsTypeEClass = createEClass(PERIPHERALS_TYPE);
        createEReference(peripheralsTypeEClass, PERIPHERALS_TYPE__PERIPHERAL);

        peripheralTypeEClass = createEClass(PERIPHERAL_TYPE);
        createEReference(peripheralTypeEClass, PERIPHERAL_TYPE__PEX_INIT_COMPONENT);
        createEAttribute(peripheralTypeEClass, PERIPHERAL_TYPE__DESCRIPTION);
        createEAttribute(peripheralTypeEClass, PERIPHERAL_TYPE__ID);
        createEAttribute(peripheralTypeEClass, PERIPHERAL_TYPE__NAME);

        pexInitComponentTypeEClass = createEClass(PEX_INIT_COMPONENT_TYPE);
        createEAttribute(pexInitComponentTypeEClass, PEX_INIT_COMPONENT_TYPE__NAME);

        // group is created first, which puts the two references it holds at indices 1 and 2.
        propertiesTypeEClass = createEClass(PROPERTIES_TYPE);
        createEAttribute(propertiesTypeEClass, PROPERTIES_TYPE__GROUP);
        createEReference(propertiesTypeEClass, PROPERTIES_TYPE__ENUM_PROPERTY);
        createEReference(propertiesTypeEClass, PROPERTIES_TYPE__NUMERAL_PROPERTY);

        propertyConfigurationTypeEClass = createEClass(PROPERTY_CONFIGURATION_TYPE);
        createEReference(propertyConfigurationTypeEClass, PROPERTY_CONFIGURATION_TYPE__PART_INFORMATION);
        createEReference(propertyConfigurationTypeEClass, PROPERTY_CONFIGURATION_TYPE__PERIPHERALS);
        createEReference(propertyConfigurationTypeEClass, PROPERTY_CONFIGURATION_TYPE__PROPERTIES);
        createEReference(propertyConfigurationTypeEClass, PROPERTY_CONFIGURATION_TYPE__CONSTRAINTS);

        // The root class gets the mixed map, the map references for namespace prefixes and schema
        // locations, and the propertyConfiguration reference, in that order.
        propertyModelRootEClass = createEClass(PROPERTY_MODEL_ROOT);
        createEAttribute(propertyModelRootEClass, PROPERTY_MODEL_ROOT__MIXED);
        createEReference(propertyModelRootEClass, PROPERTY_MODEL_ROOT__XMLNS_PREFIX_MAP);
        createEReference(propertyModelRootEClass, PROPERTY_MODEL_ROOT__XSI_SCHEMA_LOCATION);
        createEReference(propertyModelRootEClass, PROPERTY_MODEL_ROOT__PROPERTY_CONFIGURATION);

        // configuration is created before id, so getStateType_Configuration reads index 0 and
        // getStateType_Id reads index 1.
        stateTypeEClass = createEClass(STATE_TYPE);
        createEReference(stateTypeEClass, STATE_TYPE__CONFIGURATION);
        createEAttribute(stateTypeEClass, STATE_TYPE__ID);

        // Create enums
        numeralPropertyTypeEEnum = createEEnum(NUMERAL_PROPERTY_TYPE);

        // Create data types
        numeralPropertyTypeObjectEDataType = createEDataType(NUMERAL_PROPERTY_TYPE_OBJECT);
    }

    /**
     * A separate guard from isCreated. Together the two flags let init call the phases across
     * packages without repeating either phase on this object.
     */
    private boolean isInitialized = false;

    /**
     * Complete the initialization of the package and its meta-model.  This
     * method is guarded to have no affect on any invocation but its first.
     */
    public void initializePackageContents() {
        // Repeat calls return here; a second run would add the supertypes again and recreate the
        // annotations.
        if (isInitialized) return;
        isInitialized = true;

        // Initialize package
        setName("propertymodel");
        // Name and namespace prefix are both propertymodel; the namespace URI on the next line
        // equals the key init uses for the registry.
        setNsPrefix("propertymodel");
        setNsURI("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd");

        // Obtain other dependent packages
        XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackage.eNS_URI);
        // Fetched from the registry rather than from a field, so the register-sequence package
        // must already be registered under this URI, which init arranges; a null here surfaces as
        // an exception at its first use below.
        IRegisterSequencePackage theRegisterSequencePackage = (IRegisterSequencePackage)EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd");

        // Add supertypes to classes
        enumPropertyEClass.getESuperTypes().add(this.getModeledProperty());
        // Builds a two-level hierarchy. EnumProperty and NumeralProperty extend ModeledProperty,
        // which extends CaptionAndDescriptionType, and StateType extends CaptionAndDescriptionType
        // directly. Instances of those classes carry caption and description, and the two property
        // classes also carry id.
        modeledPropertyEClass.getESuperTypes().add(this.getCaptionAndDescriptionType());
        numeralPropertyEClass.getESuperTypes().add(this.getModeledProperty());
        stateTypeEClass.getESuperTypes().add(this.getCaptionAndDescriptionType());

        // Initialize classes and features; add operations and parameters
        initEClass(captionAndDescriptionTypeEClass, ICaptionAndDescriptionType.class, "CaptionAndDescriptionType", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // CaptionAndDescriptionType is abstract, so only its subclasses get instances; caption and
        // description are optional strings with bounds 0 and 1.
        initEAttribute(getCaptionAndDescriptionType_Caption(), theXMLTypePackage.getString(), "caption", null, 0, 1, ICaptionAndDescriptionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getCaptionAndDescriptionType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, ICaptionAndDescriptionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(enumConfigurationEClass, IEnumConfiguration.class, "EnumConfiguration", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // The feature-map attribute is unbounded (upper bound -1) and non-unique, because it holds
        // one entry per occurrence and equal entries may repeat. Unlike the reference it backs, it
        // is neither transient nor derived.
        initEAttribute(getEnumConfiguration_ConstAssignMap(), ecorePackage.getEFeatureMapEntry(), "constAssignMap", null, 0, -1, IEnumConfiguration.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // constAssign is transient, volatile and derived, so it keeps no storage of its own; its
        // annotation names constAssignMap as its group. It is still composite, so the ConstAssign
        // objects it lists are contained.
        initEReference(getEnumConfiguration_ConstAssign(), theRegisterSequencePackage.getConstAssign(), null, "constAssign", null, 0, -1, IEnumConfiguration.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        initEAttribute(getEnumConfiguration_DisallowMap(), ecorePackage.getEFeatureMapEntry(), "disallowMap", null, 0, -1, IEnumConfiguration.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getEnumConfiguration_Disallow(), theRegisterSequencePackage.getDisallow(), null, "disallow", null, 0, -1, IEnumConfiguration.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

        initEClass(enumPropertyEClass, IEnumProperty.class, "EnumProperty", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getEnumProperty_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, IEnumProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // state has lower bound 1 and no upper bound, so an EnumProperty needs at least one
        // StateType. Like constAssign, it is derived and tied by annotation to the group map.
        initEReference(getEnumProperty_State(), this.getStateType(), null, "state", null, 1, -1, IEnumProperty.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        // default is typed with NumIdentifier from the register-sequence package, not with a
        // string type from XMLTypePackage.
        initEAttribute(getEnumProperty_Default(), theRegisterSequencePackage.getNumIdentifier(), "default", null, 0, 1, IEnumProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(expressionTypeEClass, IExpressionType.class, "ExpressionType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Each of these eleven references is optional, with bounds 0 and 1, and containing, so an
        // ExpressionType owns at most one child of each kind, typed by the matching
        // register-sequence class.
        initEReference(getExpressionType_PropertyValue(), theRegisterSequencePackage.getExpressionInputType(), null, "propertyValue", null, 0, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getExpressionType_Const(), theRegisterSequencePackage.getExpressionConstType(), null, "const", null, 0, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getExpressionType_Add(), theRegisterSequencePackage.getExpressionAddType(), null, "add", null, 0, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getExpressionType_Sub(), theRegisterSequencePackage.getExpressionSubType(), null, "sub", null, 0, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getExpressionType_Mul(), theRegisterSequencePackage.getExpressionMulType(), null, "mul", null, 0, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getExpressionType_Div(), theRegisterSequencePackage.getExpressionDivType(), null, "div", null, 0, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getExpressionType_BitwiseAnd(), theRegisterSequencePackage.getExpressionBitwiseAndType(), null, "bitwiseAnd", null, 0, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getExpressionType_BitwiseOr(), theRegisterSequencePackage.getExpressionBitwiseOrType(), null, "bitwiseOr", null, 0, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getExpressionType_RightShift(), theRegisterSequencePackage.getExpressionRightShiftType(), null, "rightShift", null, 0, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getExpressionType_LeftShift(), theRegisterSequencePackage.getExpressionLeftShiftType(), null, "leftShift", null, 0, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getExpressionType_Mapping(), theRegisterSequencePackage.getMapping(), null, "mapping", null, 0, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // resultBitWidth is ExpressionType's only required feature, with bounds 1 and 1, typed
        // with XMLTypePackage's integer type.
        initEAttribute(getExpressionType_ResultBitWidth(), theXMLTypePackage.getInteger(), "resultBitWidth", null, 1, 1, IExpressionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // ModeledProperty is abstract like CaptionAndDescriptionType, so EnumProperty and
        // NumeralProperty are the concrete classes that carry its id.
        initEClass(modeledPropertyEClass, IModeledProperty.class, "ModeledProperty", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // id is typed as XML ID and flagged IS_ID, which makes it the ID attribute of
        // ModeledProperty and its subclasses, the value EMF uses to identify such an object within
        // a resource. It is required, with bounds 1 and 1.
        initEAttribute(getModeledProperty_Id(), theXMLTypePackage.getID(), "id", null, 1, 1, IModeledProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(numeralConfigurationEClass, INumeralConfiguration.class, "NumeralConfiguration", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getNumeralConfiguration_ExprAssignMap(), ecorePackage.getEFeatureMapEntry(), "exprAssignMap", null, 0, -1, INumeralConfiguration.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Same feature-map pattern as EnumConfiguration: exprAssign keeps no storage and is
        // grouped under exprAssignMap, and disallow uses the same register-sequence Disallow class
        // as EnumConfiguration.
        initEReference(getNumeralConfiguration_ExprAssign(), theRegisterSequencePackage.getExprAssign(), null, "exprAssign", null, 0, -1, INumeralConfiguration.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        initEAttribute(getNumeralConfiguration_DisallowMap(), ecorePackage.getEFeatureMapEntry(), "disallowMap", null, 0, -1, INumeralConfiguration.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getNumeralConfiguration_Disallow(), theRegisterSequencePackage.getDisallow(), null, "disallow", null, 0, -1, INumeralConfiguration.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

        initEClass(numeralPropertyEClass, INumeralProperty.class, "NumeralProperty", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Both references are required and containing, so each NumeralProperty owns exactly one
        // ExpressionType and one NumeralConfiguration.
        initEReference(getNumeralProperty_Expression(), this.getExpressionType(), null, "expression", null, 1, 1, INumeralProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getNumeralProperty_Configuration(), this.getNumeralConfiguration(), null, "configuration", null, 1, 1, INumeralProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // The four attributes from here on are unsettable, so an instance can tell a value that
        // was never assigned from one assigned explicitly. default is optional, with bounds 0 and
        // 1; hiLimit, loLimit and type are required.
        initEAttribute(getNumeralProperty_Default(), theXMLTypePackage.getDouble(), "default", null, 0, 1, INumeralProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getNumeralProperty_HiLimit(), theXMLTypePackage.getDouble(), "hiLimit", null, 1, 1, INumeralProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getNumeralProperty_LoLimit(), theXMLTypePackage.getDouble(), "loLimit", null, 1, 1, INumeralProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // type uses this package's NumeralPropertyType enum, whose literals are INTEGER and REAL.
        initEAttribute(getNumeralProperty_Type(), this.getNumeralPropertyType(), "type", null, 1, 1, INumeralProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(partInformationTypeEClass, IPartInformationType.class, "PartInformationType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // partNumber needs at least one entry (lower bound 1, upper bound -1) and contains every
        // entry.
        initEReference(getPartInformationType_PartNumber(), this.getPartNumberType(), null, "partNumber", null, 1, -1, IPartInformationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(partNumberTypeEClass, IPartNumberType.class, "PartNumberType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getPartNumberType_Family(), theRegisterSequencePackage.getNumIdentifier(), "family", null, 1, 1, IPartNumberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // The part number's id here and the peripheral's id below use XMLTypePackage's Name_ type
        // without IS_ID, so unlike ModeledProperty's id they are not ID attributes.
        initEAttribute(getPartNumberType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IPartNumberType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(peripheralsTypeEClass, IPeripheralsType.class, "PeripheralsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // A PeripheralsType must contain at least one peripheral.
        initEReference(getPeripheralsType_Peripheral(), this.getPeripheralType(), null, "peripheral", null, 1, -1, IPeripheralsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(peripheralTypeEClass, IPeripheralType.class, "PeripheralType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // pexInitComponent is a single required containment. Of the attributes that follow, name
        // and id are required and description is optional.
        initEReference(getPeripheralType_PexInitComponent(), this.getPexInitComponentType(), null, "pexInitComponent", null, 1, 1, IPeripheralType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getPeripheralType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, IPeripheralType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getPeripheralType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IPeripheralType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getPeripheralType_Name(), theXMLTypePackage.getString(), "name", null, 1, 1, IPeripheralType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(pexInitComponentTypeEClass, IPexInitComponentType.class, "PexInitComponentType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // The component's name is required and typed as XML Name_.
        initEAttribute(getPexInitComponentType_Name(), theXMLTypePackage.getName_(), "name", null, 1, 1, IPexInitComponentType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(propertiesTypeEClass, IPropertiesType.class, "PropertiesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // One group map serves both enumProperty and numeralProperty, whose annotations name it as
        // their group. Both references are derived and may each be empty.
        initEAttribute(getPropertiesType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, IPropertiesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getPropertiesType_EnumProperty(), this.getEnumProperty(), null, "enumProperty", null, 0, -1, IPropertiesType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
        initEReference(getPropertiesType_NumeralProperty(), this.getNumeralProperty(), null, "numeralProperty", null, 0, -1, IPropertiesType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

        initEClass(propertyConfigurationTypeEClass, IPropertyConfigurationType.class, "PropertyConfigurationType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // partInformation, peripherals and properties are each required and contained.
        // constraints, typed by the register-sequence ConstraintsType, is optional.
        initEReference(getPropertyConfigurationType_PartInformation(), this.getPartInformationType(), null, "partInformation", null, 1, 1, IPropertyConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getPropertyConfigurationType_Peripherals(), this.getPeripheralsType(), null, "peripherals", null, 1, 1, IPropertyConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getPropertyConfigurationType_Properties(), this.getPropertiesType(), null, "properties", null, 1, 1, IPropertyConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getPropertyConfigurationType_Constraints(), theRegisterSequencePackage.getConstraintsType(), null, "constraints", null, 0, 1, IPropertyConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // PropertyModelRoot's features pass null as their container class; its annotation gives it
        // an empty name and mixed content, marking it as the document root.
        initEClass(propertyModelRootEClass, IPropertyModelRoot.class, "PropertyModelRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // mixed is a non-unique, unbounded feature map that holds the root's content in order.
        initEAttribute(getPropertyModelRoot_Mixed(), ecorePackage.getEFeatureMapEntry(), "mixed", null, 0, -1, null, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // The prefix map and schema-location references are transient but, unlike
        // propertyConfiguration, neither volatile nor derived, so each keeps its own list of
        // string-to-string entries.
        initEReference(getPropertyModelRoot_XMLNSPrefixMap(), ecorePackage.getEStringToStringMapEntry(), null, "xMLNSPrefixMap", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getPropertyModelRoot_XSISchemaLocation(), ecorePackage.getEStringToStringMapEntry(), null, "xSISchemaLocation", null, 0, -1, null, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // An upper bound of -2 is EMF's unspecified multiplicity. propertyConfiguration is
        // transient, volatile and derived, and its annotation makes it the property_configuration
        // element in the target namespace.
        initEReference(getPropertyModelRoot_PropertyConfiguration(), this.getPropertyConfigurationType(), null, "propertyConfiguration", null, 0, -2, null, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

        initEClass(stateTypeEClass, IStateType.class, "StateType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // A StateType must contain exactly one EnumConfiguration and have a required id typed with
        // NumIdentifier; that id is not an IS_ID attribute.
        initEReference(getStateType_Configuration(), this.getEnumConfiguration(), null, "configuration", null, 1, 1, IStateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getStateType_Id(), theRegisterSequencePackage.getNumIdentifier(), "id", null, 1, 1, IStateType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        // Initialize enums and add enum literals
        initEEnum(numeralPropertyTypeEEnum, NumeralPropertyType.class, "NumeralPropertyType");
        // These calls set the literal order, INTEGER first and then REAL; the
        // NumeralPropertyTypeObject data type initialized next uses the same Java enum class and
        // is serializable.
        addEEnumLiteral(numeralPropertyTypeEEnum, NumeralPropertyType.INTEGER);
        addEEnumLiteral(numeralPropertyTypeEEnum, NumeralPropertyType.REAL);

        // Initialize data types
        initEDataType(numeralPropertyTypeObjectEDataType, NumeralPropertyType.class, "NumeralPropertyTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);

        // Create resource
        createResource("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd");

        // Create annotations
        // http:///org/eclipse/emf/ecore/util/ExtendedMetaData
        createExtendedMetaDataAnnotations();
    }

    /**
     * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
     */
    protected void createExtendedMetaDataAnnotations() {
        // Every annotation below uses this source, the one EMF's ExtendedMetaData reads when
        // mapping the model to XML; each String array lists keys and values in alternation.
        String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
        // Runs last in initializePackageContents because it reaches features through the getters,
        // which need the classes and their feature lists already built. Class annotations give the
        // XML type name and a content kind; kind empty means the type has no element content.
        addAnnotation
          (captionAndDescriptionTypeEClass,
           source,
           new String[] {
             "name", "captionAndDescriptionType",
             "kind", "empty"
           });
        addAnnotation
          (getCaptionAndDescriptionType_Caption(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "caption"
           });
        addAnnotation
          (getCaptionAndDescriptionType_Description(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "description"
           });
        // EnumConfiguration and NumeralConfiguration both describe elements named configuration,
        // so they get distinct XML type names. elementOnly means the type has child elements but
        // no text.
        addAnnotation
          (enumConfigurationEClass,
           source,
           new String[] {
             "name", "configuration_._type",
             "kind", "elementOnly"
           });
        // A group annotation makes this feature-map attribute a named group. An element annotation
        // joins the group by giving that name, prefixed with #, as its group value.
        addAnnotation
          (getEnumConfiguration_ConstAssignMap(),
           source,
           new String[] {
             "kind", "group",
             "name", "constAssignMap:0"
           });
        // The const_assign element maps to the constAssign reference and belongs to the
        // constAssignMap:0 group declared just above.
        addAnnotation
          (getEnumConfiguration_ConstAssign(),
           source,
           new String[] {
             "kind", "element",
             "name", "const_assign",
             "group", "#constAssignMap:0"
           });
        addAnnotation
          (getEnumConfiguration_DisallowMap(),
           source,
           new String[] {
             "kind", "group",
             "name", "disallowMap:2"
           });
        addAnnotation
          (getEnumConfiguration_Disallow(),
           source,
           new String[] {
             "kind", "element",
             "name", "disallow",
             "group", "#disallowMap:2"
           });
        // The enum property class maps to XML type enumProperty, and its state elements belong to
        // the group:3 group annotated next.
        addAnnotation
          (enumPropertyEClass,
           source,
           new String[] {
             "name", "enumProperty",
             "kind", "elementOnly"
           });
        addAnnotation
          (getEnumProperty_Group(),
           source,
           new String[] {
             "kind", "group",
             "name", "group:3"
           });
        addAnnotation
          (getEnumProperty_State(),
           source,
           new String[] {
             "kind", "element",
             "name", "state",
             "group", "#group:3"
           });
        addAnnotation
          (getEnumProperty_Default(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "default"
           });
        // The XML spells names with underscores, such as property_value and result_bit_width,
        // while the Ecore features use camel case; these annotations connect the two spellings.
        addAnnotation
          (expressionTypeEClass,
           source,
           new String[] {
             "name", "expression_._type",
             "kind", "elementOnly"
           });
        addAnnotation
          (getExpressionType_PropertyValue(),
           source,
           new String[] {
             "kind", "element",
             "name", "property_value"
           });
        addAnnotation
          (getExpressionType_Const(),
           source,
           new String[] {
             "kind", "element",
             "name", "const"
           });
        addAnnotation
          (getExpressionType_Add(),
           source,
           new String[] {
             "kind", "element",
             "name", "add"
           });
        addAnnotation
          (getExpressionType_Sub(),
           source,
           new String[] {
             "kind", "element",
             "name", "sub"
           });
        addAnnotation
          (getExpressionType_Mul(),
           source,
           new String[] {
             "kind", "element",
             "name", "mul"
           });
        addAnnotation
          (getExpressionType_Div(),
           source,
           new String[] {
             "kind", "element",
             "name", "div"
           });
        addAnnotation
          (getExpressionType_BitwiseAnd(),
           source,
           new String[] {
             "kind", "element",
             "name", "bitwise_and"
           });
        addAnnotation
          (getExpressionType_BitwiseOr(),
           source,
           new String[] {
             "kind", "element",
             "name", "bitwise_or"
           });
        addAnnotation
          (getExpressionType_RightShift(),
           source,
           new String[] {
             "kind", "element",
             "name", "right_shift"
           });
        addAnnotation
          (getExpressionType_LeftShift(),
           source,
           new String[] {
             "kind", "element",
             "name", "left_shift"
           });
        addAnnotation
          (getExpressionType_Mapping(),
           source,
           new String[] {
             "kind", "element",
             "name", "mapping"
           });
        addAnnotation
          (getExpressionType_ResultBitWidth(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "result_bit_width"
           });
        // ModeledProperty maps to XML type property with empty content, and its id is an XML
        // attribute, which EnumProperty and NumeralProperty inherit.
        addAnnotation
          (modeledPropertyEClass,
           source,
           new String[] {
             "name", "property",
             "kind", "empty"
           });
        addAnnotation
          (getModeledProperty_Id(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "id"
           });
        // The _1_ in this type name keeps it apart from EnumConfiguration's configuration_._type,
        // since both types describe configuration elements.
        addAnnotation
          (numeralConfigurationEClass,
           source,
           new String[] {
             "name", "configuration_._1_._type",
             "kind", "elementOnly"
           });
        addAnnotation
          (getNumeralConfiguration_ExprAssignMap(),
           source,
           new String[] {
             "kind", "group",
             "name", "exprAssignMap:0"
           });
        addAnnotation
          (getNumeralConfiguration_ExprAssign(),
           source,
           new String[] {
             "kind", "element",
             "name", "expr_assign",
             "group", "#exprAssignMap:0"
           });
        addAnnotation
          (getNumeralConfiguration_DisallowMap(),
           source,
           new String[] {
             "kind", "group",
             "name", "disallowMap:2"
           });
        addAnnotation
          (getNumeralConfiguration_Disallow(),
           source,
           new String[] {
             "kind", "element",
             "name", "disallow",
             "group", "#disallowMap:2"
           });
        addAnnotation
          (numeralPropertyEClass,
           source,
           new String[] {
             "name", "numeralProperty",
             "kind", "elementOnly"
           });
        addAnnotation
          (getNumeralProperty_Expression(),
           source,
           new String[] {
             "kind", "element",
             "name", "expression"
           });
        addAnnotation
          (getNumeralProperty_Configuration(),
           source,
           new String[] {
             "kind", "element",
             "name", "configuration"
           });
        addAnnotation
          (getNumeralProperty_Default(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "default"
           });
        // The hi_limit and lo_limit attributes map to hiLimit and loLimit; changing a name string
        // here changes which XML attribute is read and written.
        addAnnotation
          (getNumeralProperty_HiLimit(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "hi_limit"
           });
        addAnnotation
          (getNumeralProperty_LoLimit(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "lo_limit"
           });
        addAnnotation
          (getNumeralProperty_Type(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "type"
           });
        // The enum gets only a name and no kind.
        addAnnotation
          (numeralPropertyTypeEEnum,
           source,
           new String[] {
             "name", "numeralPropertyType"
           });
        // The data type is named numeralPropertyType:Object, with numeralPropertyType as its base
        // type, which links it to the enum annotated just above.
        addAnnotation
          (numeralPropertyTypeObjectEDataType,
           source,
           new String[] {
             "name", "numeralPropertyType:Object",
             "baseType", "numeralPropertyType"
           });
        addAnnotation
          (partInformationTypeEClass,
           source,
           new String[] {
             "name", "part_information_._type",
             "kind", "elementOnly"
           });
        addAnnotation
          (getPartInformationType_PartNumber(),
           source,
           new String[] {
             "kind", "element",
             "name", "part_number"
           });
        addAnnotation
          (partNumberTypeEClass,
           source,
           new String[] {
             "name", "part_number_._type",
             "kind", "empty"
           });
        addAnnotation
          (getPartNumberType_Family(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "family"
           });
        addAnnotation
          (getPartNumberType_Id(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "id"
           });
        addAnnotation
          (peripheralsTypeEClass,
           source,
           new String[] {
             "name", "peripherals_._type",
             "kind", "elementOnly"
           });
        addAnnotation
          (getPeripheralsType_Peripheral(),
           source,
           new String[] {
             "kind", "element",
             "name", "peripheral"
           });
        addAnnotation
          (peripheralTypeEClass,
           source,
           new String[] {
             "name", "peripheral_._type",
             "kind", "elementOnly"
           });
        addAnnotation
          (getPeripheralType_PexInitComponent(),
           source,
           new String[] {
             "kind", "element",
             "name", "pex_init_component"
           });
        addAnnotation
          (getPeripheralType_Description(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "description"
           });
        addAnnotation
          (getPeripheralType_Id(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "id"
           });
        addAnnotation
          (getPeripheralType_Name(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "name"
           });
        addAnnotation
          (pexInitComponentTypeEClass,
           source,
           new String[] {
             "name", "pex_init_component_._type",
             "kind", "empty"
           });
        addAnnotation
          (getPexInitComponentType_Name(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "name"
           });
        addAnnotation
          (propertiesTypeEClass,
           source,
           new String[] {
             "name", "properties_._type",
             "kind", "elementOnly"
           });
        // PropertiesType's single group takes both enum_property and numeral_property elements,
        // each annotated below with #group:0.
        addAnnotation
          (getPropertiesType_Group(),
           source,
           new String[] {
             "kind", "group",
             "name", "group:0"
           });
        addAnnotation
          (getPropertiesType_EnumProperty(),
           source,
           new String[] {
             "kind", "element",
             "name", "enum_property",
             "group", "#group:0"
           });
        addAnnotation
          (getPropertiesType_NumeralProperty(),
           source,
           new String[] {
             "kind", "element",
             "name", "numeral_property",
             "group", "#group:0"
           });
        addAnnotation
          (propertyConfigurationTypeEClass,
           source,
           new String[] {
             "name", "property_configuration_._type",
             "kind", "elementOnly"
           });
        addAnnotation
          (getPropertyConfigurationType_PartInformation(),
           source,
           new String[] {
             "kind", "element",
             "name", "part_information"
           });
        addAnnotation
          (getPropertyConfigurationType_Peripherals(),
           source,
           new String[] {
             "kind", "element",
             "name", "peripherals"
           });
        addAnnotation
          (getPropertyConfigurationType_Properties(),
           source,
           new String[] {
             "kind", "element",
             "name", "properties"
           });
        addAnnotation
          (getPropertyConfigurationType_Constraints(),
           source,
           new String[] {
             "kind", "element",
             "name", "constraints"
           });
        // An empty name with kind mixed marks the document root, so its features describe a
        // document's top-level content rather than an XML type.
        addAnnotation
          (propertyModelRootEClass,
           source,
           new String[] {
             "name", "",
             "kind", "mixed"
           });
        // Kind elementWildcard with name :mixed makes this map take the root's mixed content.
        addAnnotation
          (getPropertyModelRoot_Mixed(),
           source,
           new String[] {
             "kind", "elementWildcard",
             "name", ":mixed"
           });
        addAnnotation
          (getPropertyModelRoot_XMLNSPrefixMap(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "xmlns:prefix"
           });
        addAnnotation
          (getPropertyModelRoot_XSISchemaLocation(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "xsi:schemaLocation"
           });
        // ##targetNamespace puts the property_configuration element in this package's namespace;
        // no other element annotation here gives a namespace.
        addAnnotation
          (getPropertyModelRoot_PropertyConfiguration(),
           source,
           new String[] {
             "kind", "element",
             "name", "property_configuration",
             "namespace", "##targetNamespace"
           });
        addAnnotation
          (stateTypeEClass,
           source,
           new String[] {
             "name", "state_._type",
             "kind", "elementOnly"
           });
        addAnnotation
          (getStateType_Configuration(),
           source,
           new String[] {
             "kind", "element",
             "name", "configuration"
           });
        // StateType's id is an XML attribute. With this last call, every class, every feature, the
        // enum and the data type carry an ExtendedMetaData annotation.
        addAnnotation
          (getStateType_Id(),
           source,
           new String[] {
             "kind", "attribute",
             "name", "id"
           });
    }

} //PropertyModelPackageImpl
