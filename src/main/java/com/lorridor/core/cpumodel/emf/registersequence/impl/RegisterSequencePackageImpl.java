package com.lorridor.core.cpumodel.emf.registersequence.impl;


import com.lorridor.core.cpumodel.emf.peripheralsinfo.IPeripheralsinfoPackage;
import com.lorridor.core.cpumodel.emf.peripheralsinfo.impl.PeripheralsinfoPackageImpl;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.impl.PinsModelPackageImpl;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.impl.PropertyModelPackageImpl;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequenceFactory;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;
import com.lorridor.core.cpumodel.emf.registersequence.util.RegisterSequenceValidator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;
import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.DirectionType;
import com.lorridor.core.cpumodel.emf.registersequence.IAfterResetValues;
import com.lorridor.core.cpumodel.emf.registersequence.IAllOf;
import com.lorridor.core.cpumodel.emf.registersequence.IAnyOf;
import com.lorridor.core.cpumodel.emf.registersequence.IAssert;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationStepType;
import com.lorridor.core.cpumodel.emf.registersequence.IConflict;
import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintExpression;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintItem;
import com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType;
import com.lorridor.core.cpumodel.emf.registersequence.ICount;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.IExpIntervalMappingType;
import com.lorridor.core.cpumodel.emf.registersequence.IExprAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionAddType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseAndType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionBitwiseOrType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionConstType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionDivType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionInputType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionLeftShiftType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionMulType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionNodeType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionRightShiftType;
import com.lorridor.core.cpumodel.emf.registersequence.IExpressionSubType;
import com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation;
import com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertyRefType;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConfigurationType;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConstraintsType;
import com.lorridor.core.cpumodel.emf.registersequence.IImply;
import com.lorridor.core.cpumodel.emf.registersequence.IIntervalMappingType;
import com.lorridor.core.cpumodel.emf.registersequence.IIsConnected;
import com.lorridor.core.cpumodel.emf.registersequence.IIsEnumPropertySet;
import com.lorridor.core.cpumodel.emf.registersequence.IIsFunctionalPropertyConfigured;
import com.lorridor.core.cpumodel.emf.registersequence.IIsNumeralPropertySet;
import com.lorridor.core.cpumodel.emf.registersequence.IIsRegisterSet;
import com.lorridor.core.cpumodel.emf.registersequence.IMapping;
import com.lorridor.core.cpumodel.emf.registersequence.IMappingInputType;
import com.lorridor.core.cpumodel.emf.registersequence.IMappingNodeType;
import com.lorridor.core.cpumodel.emf.registersequence.INot;
import com.lorridor.core.cpumodel.emf.registersequence.IOneItemPerRoutingVectorValidation;
import com.lorridor.core.cpumodel.emf.registersequence.IOneOf;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.emf.registersequence.IValidationType;
import com.lorridor.core.cpumodel.emf.registersequence.IValueMappingType;
import java.math.BigInteger;

/**
 * The package implementation for the register sequence model: holds the package's
 * class and data type objects, its initialization and registration, and the accessors
 * for the classes and their features.
 */
public class RegisterSequencePackageImpl extends EPackageImpl implements IRegisterSequencePackage {

    private EClass afterResetValuesEClass = null;
    private EClass allOfEClass = null;
    private EClass anyOfEClass = null;
    private EClass assertEClass = null;
    private EClass assignEClass = null;
    private EClass configurationSequenceTypeEClass = null;
    private EClass configurationStepTypeEClass = null;
    private EClass conflictEClass = null;
    private EClass constAssignEClass = null;
    private EClass constraintExpressionEClass = null;
    private EClass constraintItemEClass = null;
    private EClass constraintsTypeEClass = null;
    private EClass countEClass = null;
    private EClass disallowEClass = null;
    private EClass expIntervalMappingTypeEClass = null;
    private EClass exprAssignEClass = null;
    private EClass expressionAddTypeEClass = null;
    private EClass expressionBitwiseAndTypeEClass = null;
    private EClass expressionBitwiseOrTypeEClass = null;
    private EClass expressionConstTypeEClass = null;
    private EClass expressionDivTypeEClass = null;
    private EClass expressionInputTypeEClass = null;
    private EClass expressionLeftShiftTypeEClass = null;
    private EClass expressionMulTypeEClass = null;
    private EClass expressionNodeTypeEClass = null;
    private EClass expressionRightShiftTypeEClass = null;
    private EClass expressionSubTypeEClass = null;
    private EClass functionalPropertiesSetForActiveConnectionsOnlyValidationEClass = null;
    private EClass functionalPropertyRefTypeEClass = null;
    private EClass globalConfigurationTypeEClass = null;
    private EClass globalConstraintsTypeEClass = null;
    private EClass implyEClass = null;
    private EClass intervalMappingTypeEClass = null;
    private EClass isConnectedEClass = null;
    private EClass isEnumPropertySetEClass = null;
    private EClass isFunctionalPropertyConfiguredEClass = null;
    private EClass isNumeralPropertySetEClass = null;
    private EClass isRegisterSetEClass = null;
    private EClass mappingEClass = null;
    private EClass mappingInputTypeEClass = null;
    private EClass notEClass = null;
    private EClass oneItemPerRoutingVectorValidationEClass = null;
    private EClass oneOfEClass = null;
    private EClass setClearMaskEClass = null;
    private EClass validationTypeEClass = null;
    private EClass valueMappingTypeEClass = null;
    private EClass mappingNodeTypeEClass = null;
    private EEnum conflictLevelEEnum = null;
    private EEnum directionTypeEEnum = null;
    private EDataType conflictLevelObjectEDataType = null;
    private EDataType directionTypeObjectEDataType = null;
    private EDataType numberEDataType = null;
    private EDataType numIdentifierEDataType = null;
    private RegisterSequencePackageImpl() {
		super("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd", IRegisterSequenceFactory.eINSTANCE);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAfterResetValues()
	 * @generated
	 */
	public EClass getAfterResetValues() {
		return afterResetValuesEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAfterResetValues_Enable()
	 * @generated
	 */
	public EAttribute getAfterResetValues_Enable() {
		return (EAttribute)afterResetValuesEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf()
	 * @generated
	 */
	public EClass getAllOf() {
		return allOfEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_ConstraintExpressionElement()
	 * @generated
	 */
	public EAttribute getAllOf_ConstraintExpressionElement() {
		return (EAttribute)allOfEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_OneOf()
	 * @generated
	 */
	public EReference getAllOf_OneOf() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(1);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_AnyOf()
	 * @generated
	 */
	public EReference getAllOf_AnyOf() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(2);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_AllOf()
	 * @generated
	 */
	public EReference getAllOf_AllOf() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(3);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_Count()
	 * @generated
	 */
	public EReference getAllOf_Count() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(4);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_Not()
	 * @generated
	 */
	public EReference getAllOf_Not() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(5);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_Imply()
	 * @generated
	 */
	public EReference getAllOf_Imply() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(6);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_IsRegisterSet()
	 * @generated
	 */
	public EReference getAllOf_IsRegisterSet() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(7);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_IsConnected()
	 * @generated
	 */
	public EReference getAllOf_IsConnected() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(8);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_IsFunctionalPropertySet()
	 * @generated
	 */
	public EReference getAllOf_IsFunctionalPropertySet() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(9);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_IsEnumPropertySet()
	 * @generated
	 */
	public EReference getAllOf_IsEnumPropertySet() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(10);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAllOf_IsNumeralPropertySet()
	 * @generated
	 */
	public EReference getAllOf_IsNumeralPropertySet() {
		return (EReference)allOfEClass.getEStructuralFeatures().get(11);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf()
	 * @generated
	 */
	public EClass getAnyOf() {
		return anyOfEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_ConstraintExpressionElement()
	 * @generated
	 */
	public EAttribute getAnyOf_ConstraintExpressionElement() {
		return (EAttribute)anyOfEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_OneOf()
	 * @generated
	 */
	public EReference getAnyOf_OneOf() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(1);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_AnyOf()
	 * @generated
	 */
	public EReference getAnyOf_AnyOf() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(2);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_AllOf()
	 * @generated
	 */
	public EReference getAnyOf_AllOf() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(3);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_Count()
	 * @generated
	 */
	public EReference getAnyOf_Count() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(4);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_Not()
	 * @generated
	 */
	public EReference getAnyOf_Not() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(5);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_Imply()
	 * @generated
	 */
	public EReference getAnyOf_Imply() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(6);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_IsRegisterSet()
	 * @generated
	 */
	public EReference getAnyOf_IsRegisterSet() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(7);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_IsConnected()
	 * @generated
	 */
	public EReference getAnyOf_IsConnected() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(8);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_IsFunctionalPropertySet()
	 * @generated
	 */
	public EReference getAnyOf_IsFunctionalPropertySet() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(9);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_IsEnumPropertySet()
	 * @generated
	 */
	public EReference getAnyOf_IsEnumPropertySet() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(10);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAnyOf_IsNumeralPropertySet()
	 * @generated
	 */
	public EReference getAnyOf_IsNumeralPropertySet() {
		return (EReference)anyOfEClass.getEStructuralFeatures().get(11);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssert()
	 * @generated
	 */
	public EClass getAssert() {
		return assertEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign()
	 * @generated
	 */
	public EClass getAssign() {
		return assignEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_BitField()
	 * @generated
	 */
	public EAttribute getAssign_BitField() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_BitFieldMask()
	 * @generated
	 */
	public EAttribute getAssign_BitFieldMask() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(1);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_CheckConflict()
	 * @generated
	 */
	public EAttribute getAssign_CheckConflict() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(2);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_ConfigurationStep()
	 * @generated
	 */
	public EAttribute getAssign_ConfigurationStep() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(3);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_ConflictLevel()
	 * @generated
	 */
	public EAttribute getAssign_ConflictLevel() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(4);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_ConflictMessage()
	 * @generated
	 */
	public EAttribute getAssign_ConflictMessage() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(5);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getAssign_Register()
	 * @generated
	 */
	public EAttribute getAssign_Register() {
		return (EAttribute)assignEClass.getEStructuralFeatures().get(6);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConfigurationSequenceType()
	 * @generated
	 */
	public EClass getConfigurationSequenceType() {
		return configurationSequenceTypeEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConfigurationSequenceType_ConfigurationStep()
	 * @generated
	 */
	public EReference getConfigurationSequenceType_ConfigurationStep() {
		return (EReference)configurationSequenceTypeEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConfigurationStepType()
	 * @generated
	 */
	public EClass getConfigurationStepType() {
		return configurationStepTypeEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConfigurationStepType_Description()
	 * @generated
	 */
	public EAttribute getConfigurationStepType_Description() {
		return (EAttribute)configurationStepTypeEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConfigurationStepType_Id()
	 * @generated
	 */
	public EAttribute getConfigurationStepType_Id() {
		return (EAttribute)configurationStepTypeEClass.getEStructuralFeatures().get(1);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConflict()
	 * @generated
	 */
	public EClass getConflict() {
		return conflictEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstAssign()
	 * @generated
	 */
	public EClass getConstAssign() {
		return constAssignEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstAssign_BitFieldValue()
	 * @generated
	 */
	public EAttribute getConstAssign_BitFieldValue() {
		return (EAttribute)constAssignEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintExpression()
	 * @generated
	 */
	public EClass getConstraintExpression() {
		return constraintExpressionEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintExpression_ConflictLevel()
	 * @generated
	 */
	public EAttribute getConstraintExpression_ConflictLevel() {
		return (EAttribute)constraintExpressionEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintExpression_ConflictMessage()
	 * @generated
	 */
	public EAttribute getConstraintExpression_ConflictMessage() {
		return (EAttribute)constraintExpressionEClass.getEStructuralFeatures().get(1);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem()
	 * @generated
	 */
	public EClass getConstraintItem() {
		return constraintItemEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_OneOf()
	 * @generated
	 */
	public EReference getConstraintItem_OneOf() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_AnyOf()
	 * @generated
	 */
	public EReference getConstraintItem_AnyOf() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(1);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_AllOf()
	 * @generated
	 */
	public EReference getConstraintItem_AllOf() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(2);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_Count()
	 * @generated
	 */
	public EReference getConstraintItem_Count() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(3);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_Not()
	 * @generated
	 */
	public EReference getConstraintItem_Not() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(4);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_Imply()
	 * @generated
	 */
	public EReference getConstraintItem_Imply() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(5);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_IsRegisterSet()
	 * @generated
	 */
	public EReference getConstraintItem_IsRegisterSet() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(6);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_IsConnected()
	 * @generated
	 */
	public EReference getConstraintItem_IsConnected() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(7);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_IsFunctionalPropertySet()
	 * @generated
	 */
	public EReference getConstraintItem_IsFunctionalPropertySet() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(8);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_IsEnumPropertySet()
	 * @generated
	 */
	public EReference getConstraintItem_IsEnumPropertySet() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(9);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_IsNumeralPropertySet()
	 * @generated
	 */
	public EReference getConstraintItem_IsNumeralPropertySet() {
		return (EReference)constraintItemEClass.getEStructuralFeatures().get(10);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_ConflictLevel()
	 * @generated
	 */
	public EAttribute getConstraintItem_ConflictLevel() {
		return (EAttribute)constraintItemEClass.getEStructuralFeatures().get(11);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintItem_ConflictMessage()
	 * @generated
	 */
	public EAttribute getConstraintItem_ConflictMessage() {
		return (EAttribute)constraintItemEClass.getEStructuralFeatures().get(12);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintsType()
	 * @generated
	 */
	public EClass getConstraintsType() {
		return constraintsTypeEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintsType_Group()
	 * @generated
	 */
	public EAttribute getConstraintsType_Group() {
		return (EAttribute)constraintsTypeEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintsType_Assert()
	 * @generated
	 */
	public EReference getConstraintsType_Assert() {
		return (EReference)constraintsTypeEClass.getEStructuralFeatures().get(1);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getConstraintsType_Conflict()
	 * @generated
	 */
	public EReference getConstraintsType_Conflict() {
		return (EReference)constraintsTypeEClass.getEStructuralFeatures().get(2);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount()
	 * @generated
	 */
	public EClass getCount() {
		return countEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_ConstraintExpressionElement()
	 * @generated
	 */
	public EAttribute getCount_ConstraintExpressionElement() {
		return (EAttribute)countEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_OneOf()
	 * @generated
	 */
	public EReference getCount_OneOf() {
		return (EReference)countEClass.getEStructuralFeatures().get(1);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_AnyOf()
	 * @generated
	 */
	public EReference getCount_AnyOf() {
		return (EReference)countEClass.getEStructuralFeatures().get(2);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_AllOf()
	 * @generated
	 */
	public EReference getCount_AllOf() {
		return (EReference)countEClass.getEStructuralFeatures().get(3);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_Count()
	 * @generated
	 */
	public EReference getCount_Count() {
		return (EReference)countEClass.getEStructuralFeatures().get(4);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_Not()
	 * @generated
	 */
	public EReference getCount_Not() {
		return (EReference)countEClass.getEStructuralFeatures().get(5);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_Imply()
	 * @generated
	 */
	public EReference getCount_Imply() {
		return (EReference)countEClass.getEStructuralFeatures().get(6);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_IsRegisterSet()
	 * @generated
	 */
	public EReference getCount_IsRegisterSet() {
		return (EReference)countEClass.getEStructuralFeatures().get(7);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_IsConnected()
	 * @generated
	 */
	public EReference getCount_IsConnected() {
		return (EReference)countEClass.getEStructuralFeatures().get(8);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_IsFunctionalPropertySet()
	 * @generated
	 */
	public EReference getCount_IsFunctionalPropertySet() {
		return (EReference)countEClass.getEStructuralFeatures().get(9);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_IsEnumPropertySet()
	 * @generated
	 */
	public EReference getCount_IsEnumPropertySet() {
		return (EReference)countEClass.getEStructuralFeatures().get(10);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_IsNumeralPropertySet()
	 * @generated
	 */
	public EReference getCount_IsNumeralPropertySet() {
		return (EReference)countEClass.getEStructuralFeatures().get(11);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_Max()
	 * @generated
	 */
	public EAttribute getCount_Max() {
		return (EAttribute)countEClass.getEStructuralFeatures().get(12);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getCount_Min()
	 * @generated
	 */
	public EAttribute getCount_Min() {
		return (EAttribute)countEClass.getEStructuralFeatures().get(13);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow()
	 * @generated
	 */
	public EClass getDisallow() {
		return disallowEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_BitField()
	 * @generated
	 */
	public EAttribute getDisallow_BitField() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_BitFieldMask()
	 * @generated
	 */
	public EAttribute getDisallow_BitFieldMask() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(1);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_BitFieldValue()
	 * @generated
	 */
	public EAttribute getDisallow_BitFieldValue() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(2);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_ConfigurationStep()
	 * @generated
	 */
	public EAttribute getDisallow_ConfigurationStep() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(3);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_ConflictLevel()
	 * @generated
	 */
	public EAttribute getDisallow_ConflictLevel() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(4);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_ConflictMessage()
	 * @generated
	 */
	public EAttribute getDisallow_ConflictMessage() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(5);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getDisallow_Register()
	 * @generated
	 */
	public EAttribute getDisallow_Register() {
		return (EAttribute)disallowEClass.getEStructuralFeatures().get(6);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getExpIntervalMappingType()
	 * @generated
	 */
	public EClass getExpIntervalMappingType() {
		return expIntervalMappingTypeEClass;
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getExpIntervalMappingType_HiInputValue()
	 * @generated
	 */
	public EAttribute getExpIntervalMappingType_HiInputValue() {
		return (EAttribute)expIntervalMappingTypeEClass.getEStructuralFeatures().get(0);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getExpIntervalMappingType_HiOutputValueLog2()
	 * @generated
	 */
	public EAttribute getExpIntervalMappingType_HiOutputValueLog2() {
		return (EAttribute)expIntervalMappingTypeEClass.getEStructuralFeatures().get(1);
	}
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage#getExpIntervalMappingType_InputValueStep()
	 * @generated
	 */
	public EAttribute getExpIntervalMappingType_InputValueStep() {
		return (EAttribute)expIntervalMappingTypeEClass.getEStructuralFeatures().get(2);
	}
    private static boolean isInited = false;
	/**
	 * Creates, initializes and registers the package together with the packages it depends on;
	 * later calls return the registered package.
	 */
	public static IRegisterSequencePackage init() {
		if (isInited) return (IRegisterSequencePackage)EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd");

		// Obtain or create package
		RegisterSequencePackageImpl theRegisterSequencePackage = (RegisterSequencePackageImpl)(EPackage.Registry.INSTANCE.get("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd") instanceof RegisterSequencePackageImpl ? EPackage.Registry.INSTANCE.get("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd") : new RegisterSequencePackageImpl());

		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();

		// Obtain interdependencies
		PropertyModelPackageImpl thePropertyModelPackage = (PropertyModelPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd") instanceof PropertyModelPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PropertyConfiguration.xsd") : IPropertyModelPackage.eINSTANCE);
		PeripheralsinfoPackageImpl thePeripheralsinfoPackage = (PeripheralsinfoPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PeripheralsModelInfo.xsd") instanceof PeripheralsinfoPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PeripheralsModelInfo.xsd") : IPeripheralsinfoPackage.eINSTANCE);
		PinsModelPackageImpl thePinsModelPackage = (PinsModelPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PinsModel") instanceof PinsModelPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PinsModel") : IPinsModelPackage.eINSTANCE);

		// Create package meta-data objects
		theRegisterSequencePackage.createPackageContents();
		thePropertyModelPackage.createPackageContents();
		thePeripheralsinfoPackage.createPackageContents();
		thePinsModelPackage.createPackageContents();

		// Initialize created meta-data
		theRegisterSequencePackage.initializePackageContents();
		thePropertyModelPackage.initializePackageContents();
		thePeripheralsinfoPackage.initializePackageContents();
		thePinsModelPackage.initializePackageContents();

		// Register package validator
		EValidator.Registry.INSTANCE.put
		(theRegisterSequencePackage, 
		 new EValidator.Descriptor() {
			public EValidator getEValidator() {
				return RegisterSequenceValidator.INSTANCE;
			}
		});

		// Mark meta-data to indicate it can't be changed
		theRegisterSequencePackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd", theRegisterSequencePackage);
		return theRegisterSequencePackage;
	}

    private boolean isInitialized = false;
    public void initializePackageContents() {
    if (isInitialized) return;
    isInitialized = true;

    // Initialize package
    setName("registersequence");
    setNsPrefix("registersequence");
    setNsURI("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd");

    // Obtain other dependent packages
    XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackage.eNS_URI);
    IPinsModelPackage thePinsModelPackage = (IPinsModelPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.freescale.com/LorriDor/PinsModel");

    // Add supertypes to classes
    allOfEClass.getESuperTypes().add(getConstraintExpression());
    anyOfEClass.getESuperTypes().add(getConstraintExpression());
    assertEClass.getESuperTypes().add(getConstraintItem());
    assignEClass.getESuperTypes().add(getSetClearMask());
    conflictEClass.getESuperTypes().add(getConstraintItem());
    constAssignEClass.getESuperTypes().add(getAssign());
    countEClass.getESuperTypes().add(getConstraintExpression());
    disallowEClass.getESuperTypes().add(getSetClearMask());
    expIntervalMappingTypeEClass.getESuperTypes().add(getMappingNodeType());
    exprAssignEClass.getESuperTypes().add(getAssign());
    expressionAddTypeEClass.getESuperTypes().add(getExpressionNodeType());
    expressionBitwiseAndTypeEClass.getESuperTypes().add(getExpressionNodeType());
    expressionBitwiseOrTypeEClass.getESuperTypes().add(getExpressionNodeType());
    expressionConstTypeEClass.getESuperTypes().add(getExpressionNodeType());
    expressionDivTypeEClass.getESuperTypes().add(getExpressionNodeType());
    expressionInputTypeEClass.getESuperTypes().add(getExpressionNodeType());
    expressionLeftShiftTypeEClass.getESuperTypes().add(getExpressionNodeType());
    expressionMulTypeEClass.getESuperTypes().add(getExpressionNodeType());
    expressionRightShiftTypeEClass.getESuperTypes().add(getExpressionNodeType());
    expressionSubTypeEClass.getESuperTypes().add(getExpressionNodeType());
    implyEClass.getESuperTypes().add(getConstraintExpression());
    intervalMappingTypeEClass.getESuperTypes().add(getMappingNodeType());
    isConnectedEClass.getESuperTypes().add(getConstraintExpression());
    isEnumPropertySetEClass.getESuperTypes().add(getConstraintExpression());
    isFunctionalPropertyConfiguredEClass.getESuperTypes().add(getConstraintExpression());
    isNumeralPropertySetEClass.getESuperTypes().add(getConstraintExpression());
    isRegisterSetEClass.getESuperTypes().add(getConstraintExpression());
    mappingEClass.getESuperTypes().add(getExpressionNodeType());
    mappingInputTypeEClass.getESuperTypes().add(getExpressionNodeType());
    notEClass.getESuperTypes().add(getConstraintExpression());
    oneOfEClass.getESuperTypes().add(getConstraintExpression());
    valueMappingTypeEClass.getESuperTypes().add(getMappingNodeType());

    // Initialize classes and features; add operations
    initEClass(afterResetValuesEClass, IAfterResetValues.class, "AfterResetValues", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getAfterResetValues_Enable(), theXMLTypePackage.getBoolean(), "enable", "true", 0, 1, IAfterResetValues.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(allOfEClass, IAllOf.class, "AllOf", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getAllOf_ConstraintExpressionElement(), ecorePackage.getEFeatureMapEntry(), "constraintExpressionElement", null, 0, -1, IAllOf.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getAllOf_OneOf(), getOneOf(), null, "oneOf", null, 0, -1, IAllOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAllOf_AnyOf(), getAnyOf(), null, "anyOf", null, 0, -1, IAllOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAllOf_AllOf(), getAllOf(), null, "allOf", null, 0, -1, IAllOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAllOf_Count(), getCount(), null, "count", null, 0, -1, IAllOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAllOf_Not(), getNot(), null, "not", null, 0, -1, IAllOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAllOf_Imply(), getImply(), null, "imply", null, 0, -1, IAllOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAllOf_IsRegisterSet(), getIsRegisterSet(), null, "isRegisterSet", null, 0, -1, IAllOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAllOf_IsConnected(), getIsConnected(), null, "isConnected", null, 0, -1, IAllOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAllOf_IsFunctionalPropertySet(), getIsFunctionalPropertyConfigured(), null, "isFunctionalPropertySet", null, 0, -1, IAllOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAllOf_IsEnumPropertySet(), getIsEnumPropertySet(), null, "isEnumPropertySet", null, 0, -1, IAllOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAllOf_IsNumeralPropertySet(), getIsNumeralPropertySet(), null, "isNumeralPropertySet", null, 0, -1, IAllOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(anyOfEClass, IAnyOf.class, "AnyOf", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getAnyOf_ConstraintExpressionElement(), ecorePackage.getEFeatureMapEntry(), "constraintExpressionElement", null, 0, -1, IAnyOf.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getAnyOf_OneOf(), getOneOf(), null, "oneOf", null, 0, -1, IAnyOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAnyOf_AnyOf(), getAnyOf(), null, "anyOf", null, 0, -1, IAnyOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAnyOf_AllOf(), getAllOf(), null, "allOf", null, 0, -1, IAnyOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAnyOf_Count(), getCount(), null, "count", null, 0, -1, IAnyOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAnyOf_Not(), getNot(), null, "not", null, 0, -1, IAnyOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAnyOf_Imply(), getImply(), null, "imply", null, 0, -1, IAnyOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAnyOf_IsRegisterSet(), getIsRegisterSet(), null, "isRegisterSet", null, 0, -1, IAnyOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAnyOf_IsConnected(), getIsConnected(), null, "isConnected", null, 0, -1, IAnyOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAnyOf_IsFunctionalPropertySet(), getIsFunctionalPropertyConfigured(), null, "isFunctionalPropertySet", null, 0, -1, IAnyOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAnyOf_IsEnumPropertySet(), getIsEnumPropertySet(), null, "isEnumPropertySet", null, 0, -1, IAnyOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getAnyOf_IsNumeralPropertySet(), getIsNumeralPropertySet(), null, "isNumeralPropertySet", null, 0, -1, IAnyOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(assertEClass, IAssert.class, "Assert", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(assignEClass, IAssign.class, "Assign", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getAssign_BitField(), theXMLTypePackage.getName_(), "bitField", null, 0, 1, IAssign.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAssign_BitFieldMask(), this.getNumber(), "bitFieldMask", null, 1, 1, IAssign.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAssign_CheckConflict(), theXMLTypePackage.getBoolean(), "checkConflict", "true", 0, 1, IAssign.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAssign_ConfigurationStep(), theXMLTypePackage.getName_(), "configurationStep", "init", 0, 1, IAssign.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAssign_ConflictLevel(), this.getConflictLevel(), "conflictLevel", null, 0, 1, IAssign.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAssign_ConflictMessage(), theXMLTypePackage.getString(), "conflictMessage", null, 0, 1, IAssign.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getAssign_Register(), theXMLTypePackage.getName_(), "register", null, 1, 1, IAssign.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(configurationSequenceTypeEClass, IConfigurationSequenceType.class, "ConfigurationSequenceType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getConfigurationSequenceType_ConfigurationStep(), getConfigurationStepType(), null, "configurationStep", null, 1, -1, IConfigurationSequenceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(configurationStepTypeEClass, IConfigurationStepType.class, "ConfigurationStepType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getConfigurationStepType_Description(), theXMLTypePackage.getString(), "description", null, 0, 1, IConfigurationStepType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getConfigurationStepType_Id(), theXMLTypePackage.getName_(), "id", null, 1, 1, IConfigurationStepType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(conflictEClass, IConflict.class, "Conflict", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(constAssignEClass, IConstAssign.class, "ConstAssign", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getConstAssign_BitFieldValue(), this.getNumber(), "bitFieldValue", null, 1, 1, IConstAssign.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(constraintExpressionEClass, IConstraintExpression.class, "ConstraintExpression", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getConstraintExpression_ConflictLevel(), this.getConflictLevel(), "conflictLevel", null, 0, 1, IConstraintExpression.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getConstraintExpression_ConflictMessage(), theXMLTypePackage.getString(), "conflictMessage", null, 0, 1, IConstraintExpression.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(constraintItemEClass, IConstraintItem.class, "ConstraintItem", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getConstraintItem_OneOf(), getOneOf(), null, "oneOf", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintItem_AnyOf(), getAnyOf(), null, "anyOf", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintItem_AllOf(), getAllOf(), null, "allOf", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintItem_Count(), getCount(), null, "count", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintItem_Not(), getNot(), null, "not", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintItem_Imply(), getImply(), null, "imply", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintItem_IsRegisterSet(), getIsRegisterSet(), null, "isRegisterSet", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintItem_IsConnected(), getIsConnected(), null, "isConnected", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintItem_IsFunctionalPropertySet(), getIsFunctionalPropertyConfigured(), null, "isFunctionalPropertySet", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintItem_IsEnumPropertySet(), getIsEnumPropertySet(), null, "isEnumPropertySet", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintItem_IsNumeralPropertySet(), getIsNumeralPropertySet(), null, "isNumeralPropertySet", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getConstraintItem_ConflictLevel(), this.getConflictLevel(), "conflictLevel", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getConstraintItem_ConflictMessage(), theXMLTypePackage.getString(), "conflictMessage", null, 0, 1, IConstraintItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(constraintsTypeEClass, IConstraintsType.class, "ConstraintsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getConstraintsType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, IConstraintsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintsType_Assert(), getAssert(), null, "assert", null, 0, -1, IConstraintsType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getConstraintsType_Conflict(), getConflict(), null, "conflict", null, 0, -1, IConstraintsType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(countEClass, ICount.class, "Count", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getCount_ConstraintExpressionElement(), ecorePackage.getEFeatureMapEntry(), "constraintExpressionElement", null, 0, -1, ICount.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getCount_OneOf(), getOneOf(), null, "oneOf", null, 0, -1, ICount.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getCount_AnyOf(), getAnyOf(), null, "anyOf", null, 0, -1, ICount.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getCount_AllOf(), getAllOf(), null, "allOf", null, 0, -1, ICount.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getCount_Count(), getCount(), null, "count", null, 0, -1, ICount.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getCount_Not(), getNot(), null, "not", null, 0, -1, ICount.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getCount_Imply(), getImply(), null, "imply", null, 0, -1, ICount.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getCount_IsRegisterSet(), getIsRegisterSet(), null, "isRegisterSet", null, 0, -1, ICount.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getCount_IsConnected(), getIsConnected(), null, "isConnected", null, 0, -1, ICount.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getCount_IsFunctionalPropertySet(), getIsFunctionalPropertyConfigured(), null, "isFunctionalPropertySet", null, 0, -1, ICount.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getCount_IsEnumPropertySet(), getIsEnumPropertySet(), null, "isEnumPropertySet", null, 0, -1, ICount.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getCount_IsNumeralPropertySet(), getIsNumeralPropertySet(), null, "isNumeralPropertySet", null, 0, -1, ICount.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEAttribute(getCount_Max(), this.getNumber(), "max", null, 1, 1, ICount.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getCount_Min(), this.getNumber(), "min", null, 1, 1, ICount.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(disallowEClass, IDisallow.class, "Disallow", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getDisallow_BitField(), theXMLTypePackage.getName_(), "bitField", null, 0, 1, IDisallow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDisallow_BitFieldMask(), this.getNumber(), "bitFieldMask", null, 1, 1, IDisallow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDisallow_BitFieldValue(), this.getNumber(), "bitFieldValue", null, 1, 1, IDisallow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDisallow_ConfigurationStep(), theXMLTypePackage.getName_(), "configurationStep", null, 0, 1, IDisallow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDisallow_ConflictLevel(), this.getConflictLevel(), "conflictLevel", null, 0, 1, IDisallow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDisallow_ConflictMessage(), theXMLTypePackage.getString(), "conflictMessage", null, 0, 1, IDisallow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getDisallow_Register(), theXMLTypePackage.getName_(), "register", null, 1, 1, IDisallow.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(expIntervalMappingTypeEClass, IExpIntervalMappingType.class, "ExpIntervalMappingType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getExpIntervalMappingType_HiInputValue(), theXMLTypePackage.getInteger(), "hiInputValue", null, 1, 1, IExpIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getExpIntervalMappingType_HiOutputValueLog2(), theXMLTypePackage.getInteger(), "hiOutputValueLog2", null, 1, 1, IExpIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getExpIntervalMappingType_InputValueStep(), theXMLTypePackage.getInteger(), "inputValueStep", null, 1, 1, IExpIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getExpIntervalMappingType_LoInputValue(), theXMLTypePackage.getInteger(), "loInputValue", null, 1, 1, IExpIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getExpIntervalMappingType_LoOutputValueLog2(), theXMLTypePackage.getInteger(), "loOutputValueLog2", null, 1, 1, IExpIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getExpIntervalMappingType_OutputValueLog2Step(), theXMLTypePackage.getInteger(), "outputValueLog2Step", null, 1, 1, IExpIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getExpIntervalMappingType_OutputValueOffset(), theXMLTypePackage.getInteger(), "outputValueOffset", "0", 0, 1, IExpIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(exprAssignEClass, IExprAssign.class, "ExprAssign", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getExprAssign_ValueMask(), this.getNumber(), "valueMask", null, 0, 1, IExprAssign.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(expressionAddTypeEClass, IExpressionAddType.class, "ExpressionAddType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getExpressionAddType_ExpressionNode(), ecorePackage.getEFeatureMapEntry(), "expressionNode", null, 0, -1, IExpressionAddType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionAddType_PropertyValue(), getExpressionInputType(), null, "propertyValue", null, 0, -1, IExpressionAddType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionAddType_Const(), getExpressionConstType(), null, "const", null, 0, -1, IExpressionAddType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionAddType_Add(), getExpressionAddType(), null, "add", null, 0, -1, IExpressionAddType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionAddType_Sub(), getExpressionSubType(), null, "sub", null, 0, -1, IExpressionAddType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionAddType_Mul(), getExpressionMulType(), null, "mul", null, 0, -1, IExpressionAddType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionAddType_Div(), getExpressionDivType(), null, "div", null, 0, -1, IExpressionAddType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionAddType_BitwiseAnd(), getExpressionBitwiseAndType(), null, "bitwiseAnd", null, 0, -1, IExpressionAddType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionAddType_BitwiseOr(), getExpressionBitwiseOrType(), null, "bitwiseOr", null, 0, -1, IExpressionAddType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionAddType_RightShift(), getExpressionRightShiftType(), null, "rightShift", null, 0, -1, IExpressionAddType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionAddType_LeftShift(), getExpressionLeftShiftType(), null, "leftShift", null, 0, -1, IExpressionAddType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionAddType_Mapping(), getMapping(), null, "mapping", null, 0, -1, IExpressionAddType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(expressionBitwiseAndTypeEClass, IExpressionBitwiseAndType.class, "ExpressionBitwiseAndType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getExpressionBitwiseAndType_ExpressionNode(), ecorePackage.getEFeatureMapEntry(), "expressionNode", null, 0, -1, IExpressionBitwiseAndType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseAndType_PropertyValue(), getExpressionInputType(), null, "propertyValue", null, 0, 2, IExpressionBitwiseAndType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseAndType_Const(), getExpressionConstType(), null, "const", null, 0, 2, IExpressionBitwiseAndType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseAndType_Add(), getExpressionAddType(), null, "add", null, 0, 2, IExpressionBitwiseAndType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseAndType_Sub(), getExpressionSubType(), null, "sub", null, 0, 2, IExpressionBitwiseAndType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseAndType_Mul(), getExpressionMulType(), null, "mul", null, 0, 2, IExpressionBitwiseAndType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseAndType_Div(), getExpressionDivType(), null, "div", null, 0, 2, IExpressionBitwiseAndType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseAndType_BitwiseAnd(), getExpressionBitwiseAndType(), null, "bitwiseAnd", null, 0, 2, IExpressionBitwiseAndType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseAndType_BitwiseOr(), getExpressionBitwiseOrType(), null, "bitwiseOr", null, 0, 2, IExpressionBitwiseAndType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseAndType_RightShift(), getExpressionRightShiftType(), null, "rightShift", null, 0, 2, IExpressionBitwiseAndType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseAndType_LeftShift(), getExpressionLeftShiftType(), null, "leftShift", null, 0, 2, IExpressionBitwiseAndType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseAndType_Mapping(), getMapping(), null, "mapping", null, 0, 2, IExpressionBitwiseAndType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(expressionBitwiseOrTypeEClass, IExpressionBitwiseOrType.class, "ExpressionBitwiseOrType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getExpressionBitwiseOrType_ExpressionNode(), ecorePackage.getEFeatureMapEntry(), "expressionNode", null, 0, -1, IExpressionBitwiseOrType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseOrType_PropertyValue(), getExpressionInputType(), null, "propertyValue", null, 0, 2, IExpressionBitwiseOrType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseOrType_Const(), getExpressionConstType(), null, "const", null, 0, 2, IExpressionBitwiseOrType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseOrType_Add(), getExpressionAddType(), null, "add", null, 0, 2, IExpressionBitwiseOrType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseOrType_Sub(), getExpressionSubType(), null, "sub", null, 0, 2, IExpressionBitwiseOrType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseOrType_Mul(), getExpressionMulType(), null, "mul", null, 0, 2, IExpressionBitwiseOrType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseOrType_Div(), getExpressionDivType(), null, "div", null, 0, 2, IExpressionBitwiseOrType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseOrType_BitwiseAnd(), getExpressionBitwiseAndType(), null, "bitwiseAnd", null, 0, 2, IExpressionBitwiseOrType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseOrType_BitwiseOr(), getExpressionBitwiseOrType(), null, "bitwiseOr", null, 0, 2, IExpressionBitwiseOrType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseOrType_RightShift(), getExpressionRightShiftType(), null, "rightShift", null, 0, 2, IExpressionBitwiseOrType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseOrType_LeftShift(), getExpressionLeftShiftType(), null, "leftShift", null, 0, 2, IExpressionBitwiseOrType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionBitwiseOrType_Mapping(), getMapping(), null, "mapping", null, 0, 2, IExpressionBitwiseOrType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(expressionConstTypeEClass, IExpressionConstType.class, "ExpressionConstType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getExpressionConstType_Value(), theXMLTypePackage.getDouble(), "value", null, 1, 1, IExpressionConstType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(expressionDivTypeEClass, IExpressionDivType.class, "ExpressionDivType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getExpressionDivType_ExpressionNode(), ecorePackage.getEFeatureMapEntry(), "expressionNode", null, 0, -1, IExpressionDivType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionDivType_PropertyValue(), getExpressionInputType(), null, "propertyValue", null, 0, 2, IExpressionDivType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionDivType_Const(), getExpressionConstType(), null, "const", null, 0, 2, IExpressionDivType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionDivType_Add(), getExpressionAddType(), null, "add", null, 0, 2, IExpressionDivType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionDivType_Sub(), getExpressionSubType(), null, "sub", null, 0, 2, IExpressionDivType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionDivType_Mul(), getExpressionMulType(), null, "mul", null, 0, 2, IExpressionDivType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionDivType_Div(), getExpressionDivType(), null, "div", null, 0, 2, IExpressionDivType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionDivType_BitwiseAnd(), getExpressionBitwiseAndType(), null, "bitwiseAnd", null, 0, 2, IExpressionDivType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionDivType_BitwiseOr(), getExpressionBitwiseOrType(), null, "bitwiseOr", null, 0, 2, IExpressionDivType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionDivType_RightShift(), getExpressionRightShiftType(), null, "rightShift", null, 0, 2, IExpressionDivType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionDivType_LeftShift(), getExpressionLeftShiftType(), null, "leftShift", null, 0, 2, IExpressionDivType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionDivType_Mapping(), getMapping(), null, "mapping", null, 0, 2, IExpressionDivType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(expressionInputTypeEClass, IExpressionInputType.class, "ExpressionInputType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(expressionLeftShiftTypeEClass, IExpressionLeftShiftType.class, "ExpressionLeftShiftType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getExpressionLeftShiftType_ExpressionNode(), ecorePackage.getEFeatureMapEntry(), "expressionNode", null, 0, -1, IExpressionLeftShiftType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionLeftShiftType_PropertyValue(), getExpressionInputType(), null, "propertyValue", null, 0, 2, IExpressionLeftShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionLeftShiftType_Const(), getExpressionConstType(), null, "const", null, 0, 2, IExpressionLeftShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionLeftShiftType_Add(), getExpressionAddType(), null, "add", null, 0, 2, IExpressionLeftShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionLeftShiftType_Sub(), getExpressionSubType(), null, "sub", null, 0, 2, IExpressionLeftShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionLeftShiftType_Mul(), getExpressionMulType(), null, "mul", null, 0, 2, IExpressionLeftShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionLeftShiftType_Div(), getExpressionDivType(), null, "div", null, 0, 2, IExpressionLeftShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionLeftShiftType_BitwiseAnd(), getExpressionBitwiseAndType(), null, "bitwiseAnd", null, 0, 2, IExpressionLeftShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionLeftShiftType_BitwiseOr(), getExpressionBitwiseOrType(), null, "bitwiseOr", null, 0, 2, IExpressionLeftShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionLeftShiftType_RightShift(), getExpressionRightShiftType(), null, "rightShift", null, 0, 2, IExpressionLeftShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionLeftShiftType_LeftShift(), getExpressionLeftShiftType(), null, "leftShift", null, 0, 2, IExpressionLeftShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionLeftShiftType_Mapping(), getMapping(), null, "mapping", null, 0, 2, IExpressionLeftShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(expressionMulTypeEClass, IExpressionMulType.class, "ExpressionMulType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getExpressionMulType_ExpressionNode(), ecorePackage.getEFeatureMapEntry(), "expressionNode", null, 0, -1, IExpressionMulType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionMulType_PropertyValue(), getExpressionInputType(), null, "propertyValue", null, 0, -1, IExpressionMulType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionMulType_Const(), getExpressionConstType(), null, "const", null, 0, -1, IExpressionMulType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionMulType_Add(), getExpressionAddType(), null, "add", null, 0, -1, IExpressionMulType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionMulType_Sub(), getExpressionSubType(), null, "sub", null, 0, -1, IExpressionMulType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionMulType_Mul(), getExpressionMulType(), null, "mul", null, 0, -1, IExpressionMulType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionMulType_Div(), getExpressionDivType(), null, "div", null, 0, -1, IExpressionMulType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionMulType_BitwiseAnd(), getExpressionBitwiseAndType(), null, "bitwiseAnd", null, 0, -1, IExpressionMulType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionMulType_BitwiseOr(), getExpressionBitwiseOrType(), null, "bitwiseOr", null, 0, -1, IExpressionMulType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionMulType_RightShift(), getExpressionRightShiftType(), null, "rightShift", null, 0, -1, IExpressionMulType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionMulType_LeftShift(), getExpressionLeftShiftType(), null, "leftShift", null, 0, -1, IExpressionMulType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionMulType_Mapping(), getMapping(), null, "mapping", null, 0, -1, IExpressionMulType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(expressionNodeTypeEClass, IExpressionNodeType.class, "ExpressionNodeType", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(expressionRightShiftTypeEClass, IExpressionRightShiftType.class, "ExpressionRightShiftType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getExpressionRightShiftType_ExpressionNode(), ecorePackage.getEFeatureMapEntry(), "expressionNode", null, 0, -1, IExpressionRightShiftType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionRightShiftType_PropertyValue(), getExpressionInputType(), null, "propertyValue", null, 0, 2, IExpressionRightShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionRightShiftType_Const(), getExpressionConstType(), null, "const", null, 0, 2, IExpressionRightShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionRightShiftType_Add(), getExpressionAddType(), null, "add", null, 0, 2, IExpressionRightShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionRightShiftType_Sub(), getExpressionSubType(), null, "sub", null, 0, 2, IExpressionRightShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionRightShiftType_Mul(), getExpressionMulType(), null, "mul", null, 0, 2, IExpressionRightShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionRightShiftType_Div(), getExpressionDivType(), null, "div", null, 0, 2, IExpressionRightShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionRightShiftType_BitwiseAnd(), getExpressionBitwiseAndType(), null, "bitwiseAnd", null, 0, 2, IExpressionRightShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionRightShiftType_BitwiseOr(), getExpressionBitwiseOrType(), null, "bitwiseOr", null, 0, 2, IExpressionRightShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionRightShiftType_RightShift(), getExpressionRightShiftType(), null, "rightShift", null, 0, 2, IExpressionRightShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionRightShiftType_LeftShift(), getExpressionLeftShiftType(), null, "leftShift", null, 0, 2, IExpressionRightShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionRightShiftType_Mapping(), getMapping(), null, "mapping", null, 0, 2, IExpressionRightShiftType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(mappingNodeTypeEClass, IMappingNodeType.class, "MappingNodeType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

    initEClass(expressionSubTypeEClass, IExpressionSubType.class, "ExpressionSubType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getExpressionSubType_ExpressionNode(), ecorePackage.getEFeatureMapEntry(), "expressionNode", null, 0, -1, IExpressionSubType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionSubType_PropertyValue(), getExpressionInputType(), null, "propertyValue", null, 0, 2, IExpressionSubType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionSubType_Const(), getExpressionConstType(), null, "const", null, 0, 2, IExpressionSubType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionSubType_Add(), getExpressionAddType(), null, "add", null, 0, 2, IExpressionSubType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionSubType_Sub(), getExpressionSubType(), null, "sub", null, 0, 2, IExpressionSubType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionSubType_Mul(), getExpressionMulType(), null, "mul", null, 0, 2, IExpressionSubType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionSubType_Div(), getExpressionDivType(), null, "div", null, 0, 2, IExpressionSubType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionSubType_BitwiseAnd(), getExpressionBitwiseAndType(), null, "bitwiseAnd", null, 0, 2, IExpressionSubType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionSubType_BitwiseOr(), getExpressionBitwiseOrType(), null, "bitwiseOr", null, 0, 2, IExpressionSubType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionSubType_RightShift(), getExpressionRightShiftType(), null, "rightShift", null, 0, 2, IExpressionSubType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionSubType_LeftShift(), getExpressionLeftShiftType(), null, "leftShift", null, 0, 2, IExpressionSubType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getExpressionSubType_Mapping(), getMapping(), null, "mapping", null, 0, 2, IExpressionSubType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(functionalPropertiesSetForActiveConnectionsOnlyValidationEClass, IFunctionalPropertiesSetForActiveConnectionsOnlyValidation.class, "FunctionalPropertiesSetForActiveConnectionsOnlyValidation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_ConflictLevel(), this.getConflictLevel(), "conflictLevel", "warning", 0, 1, IFunctionalPropertiesSetForActiveConnectionsOnlyValidation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_ConflictReason(), theXMLTypePackage.getString(), "conflictReason", "The pin is currently not routed to the corresponding peripheral", 0, 1, IFunctionalPropertiesSetForActiveConnectionsOnlyValidation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_Validate(), theXMLTypePackage.getBoolean(), "validate", "true", 0, 1, IFunctionalPropertiesSetForActiveConnectionsOnlyValidation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(functionalPropertyRefTypeEClass, IFunctionalPropertyRefType.class, "FunctionalPropertyRefType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getFunctionalPropertyRefType_FunctionalProperty(), theXMLTypePackage.getName_(), "functionalProperty", null, 1, 1, IFunctionalPropertyRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getFunctionalPropertyRefType_State(), theXMLTypePackage.getName_(), "state", null, 1, 1, IFunctionalPropertyRefType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(globalConfigurationTypeEClass, IGlobalConfigurationType.class, "GlobalConfigurationType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getGlobalConfigurationType_AfterResetValues(), getAfterResetValues(), null, "afterResetValues", null, 0, 1, IGlobalConfigurationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(globalConstraintsTypeEClass, IGlobalConstraintsType.class, "GlobalConstraintsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getGlobalConstraintsType_Assert(), getAssert(), null, "assert", null, 0, -1, IGlobalConstraintsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getGlobalConstraintsType_Conflict(), getConflict(), null, "conflict", null, 0, -1, IGlobalConstraintsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getGlobalConstraintsType_OneItemPerRoutingVectorValidation(), getOneItemPerRoutingVectorValidation(), null, "oneItemPerRoutingVectorValidation", null, 0, 1, IGlobalConstraintsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getGlobalConstraintsType_FunctionalPropertiesSetForActiveConnectionsOnlyValidation(), getFunctionalPropertiesSetForActiveConnectionsOnlyValidation(), null, "functionalPropertiesSetForActiveConnectionsOnlyValidation", null, 0, 1, IGlobalConstraintsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(implyEClass, IImply.class, "Imply", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getImply_ConstraintExpressionElement(), ecorePackage.getEFeatureMapEntry(), "constraintExpressionElement", null, 0, -1, IImply.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getImply_OneOf(), getOneOf(), null, "oneOf", null, 0, 2, IImply.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getImply_AnyOf(), getAnyOf(), null, "anyOf", null, 0, 2, IImply.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getImply_AllOf(), getAllOf(), null, "allOf", null, 0, 2, IImply.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getImply_Count(), getCount(), null, "count", null, 0, 2, IImply.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getImply_Not(), getNot(), null, "not", null, 0, 2, IImply.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getImply_Imply(), getImply(), null, "imply", null, 0, 2, IImply.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getImply_IsRegisterSet(), getIsRegisterSet(), null, "isRegisterSet", null, 0, 2, IImply.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getImply_IsConnected(), getIsConnected(), null, "isConnected", null, 0, 2, IImply.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getImply_IsFunctionalPropertySet(), getIsFunctionalPropertyConfigured(), null, "isFunctionalPropertySet", null, 0, 2, IImply.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getImply_IsEnumPropertySet(), getIsEnumPropertySet(), null, "isEnumPropertySet", null, 0, 2, IImply.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getImply_IsNumeralPropertySet(), getIsNumeralPropertySet(), null, "isNumeralPropertySet", null, 0, 2, IImply.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(intervalMappingTypeEClass, IIntervalMappingType.class, "IntervalMappingType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getIntervalMappingType_HiInputValue(), theXMLTypePackage.getDouble(), "hiInputValue", null, 1, 1, IIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIntervalMappingType_HiOutputValue(), theXMLTypePackage.getInteger(), "hiOutputValue", null, 1, 1, IIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIntervalMappingType_InputValueStep(), theXMLTypePackage.getDouble(), "inputValueStep", null, 1, 1, IIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIntervalMappingType_LoInputValue(), theXMLTypePackage.getDouble(), "loInputValue", null, 1, 1, IIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIntervalMappingType_LoOutputValue(), theXMLTypePackage.getInteger(), "loOutputValue", null, 1, 1, IIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIntervalMappingType_OutputValueStep(), theXMLTypePackage.getInteger(), "outputValueStep", null, 1, 1, IIntervalMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(isConnectedEClass, IIsConnected.class, "IsConnected", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getIsConnected_PeripheralSignalRef(), thePinsModelPackage.getPeripheralSignalRefType(), null, "peripheralSignalRef", null, 0, 1, IIsConnected.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getIsConnected_NonPeripheralPinFunctionRef(), thePinsModelPackage.getNonPeripheralPinFunctionRefType(), null, "nonPeripheralPinFunctionRef", null, 0, 1, IIsConnected.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIsConnected_PinName(), theXMLTypePackage.getString(), "pinName", null, 0, 1, IIsConnected.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIsConnected_SignalRouteRef(), theXMLTypePackage.getName_(), "signalRouteRef", null, 0, 1, IIsConnected.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIsConnected_Configuration(), theXMLTypePackage.getName_(), "configuration", null, 0, 1, IIsConnected.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(isEnumPropertySetEClass, IIsEnumPropertySet.class, "IsEnumPropertySet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getIsEnumPropertySet_PropertyId(), theXMLTypePackage.getAnySimpleType(), "propertyId", null, 1, 1, IIsEnumPropertySet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIsEnumPropertySet_StateId(), theXMLTypePackage.getAnySimpleType(), "stateId", null, 1, 1, IIsEnumPropertySet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(isFunctionalPropertyConfiguredEClass, IIsFunctionalPropertyConfigured.class, "IsFunctionalPropertyConfigured", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getIsFunctionalPropertyConfigured_FunctionalPropertyRef(), getFunctionalPropertyRefType(), null, "functionalPropertyRef", null, 1, 1, IIsFunctionalPropertyConfigured.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIsFunctionalPropertyConfigured_PinName(), theXMLTypePackage.getString(), "pinName", null, 0, 1, IIsFunctionalPropertyConfigured.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(isNumeralPropertySetEClass, IIsNumeralPropertySet.class, "IsNumeralPropertySet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getIsNumeralPropertySet_PropertyId(), theXMLTypePackage.getAnySimpleType(), "propertyId", null, 1, 1, IIsNumeralPropertySet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIsNumeralPropertySet_Value(), theXMLTypePackage.getAnySimpleType(), "value", null, 1, 1, IIsNumeralPropertySet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(isRegisterSetEClass, IIsRegisterSet.class, "IsRegisterSet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getIsRegisterSet_BitField(), theXMLTypePackage.getName_(), "bitField", null, 0, 1, IIsRegisterSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIsRegisterSet_BitFieldMask(), this.getNumber(), "bitFieldMask", null, 1, 1, IIsRegisterSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIsRegisterSet_BitFieldValue(), this.getNumber(), "bitFieldValue", null, 1, 1, IIsRegisterSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIsRegisterSet_ConfigurationStep(), theXMLTypePackage.getName_(), "configurationStep", null, 0, 1, IIsRegisterSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getIsRegisterSet_Register(), theXMLTypePackage.getName_(), "register", null, 1, 1, IIsRegisterSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(mappingEClass, IMapping.class, "Mapping", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getMapping_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, IMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMapping_ValueMapping(), getValueMappingType(), null, "valueMapping", null, 0, -1, IMapping.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getMapping_IntervalMapping(), getIntervalMappingType(), null, "intervalMapping", null, 0, -1, IMapping.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getMapping_ExpIntervalMapping(), getExpIntervalMappingType(), null, "expIntervalMapping", null, 0, -1, IMapping.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getMapping_MappingInput(), getMappingInputType(), null, "mappingInput", null, 1, 1, IMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(mappingInputTypeEClass, IMappingInputType.class, "MappingInputType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getMappingInputType_PropertyValue(), getExpressionInputType(), null, "propertyValue", null, 0, 1, IMappingInputType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMappingInputType_Const(), getExpressionConstType(), null, "const", null, 0, 1, IMappingInputType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMappingInputType_Add(), getExpressionAddType(), null, "add", null, 0, 1, IMappingInputType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMappingInputType_Sub(), getExpressionSubType(), null, "sub", null, 0, 1, IMappingInputType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMappingInputType_Mul(), getExpressionMulType(), null, "mul", null, 0, 1, IMappingInputType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMappingInputType_Div(), getExpressionDivType(), null, "div", null, 0, 1, IMappingInputType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMappingInputType_BitwiseAnd(), getExpressionBitwiseAndType(), null, "bitwiseAnd", null, 0, 1, IMappingInputType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMappingInputType_BitwiseOr(), getExpressionBitwiseOrType(), null, "bitwiseOr", null, 0, 1, IMappingInputType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMappingInputType_RightShift(), getExpressionRightShiftType(), null, "rightShift", null, 0, 1, IMappingInputType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMappingInputType_LeftShift(), getExpressionLeftShiftType(), null, "leftShift", null, 0, 1, IMappingInputType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getMappingInputType_Mapping(), getMapping(), null, "mapping", null, 0, 1, IMappingInputType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(notEClass, INot.class, "Not", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getNot_OneOf(), getOneOf(), null, "oneOf", null, 0, 1, INot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getNot_AnyOf(), getAnyOf(), null, "anyOf", null, 0, 1, INot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getNot_AllOf(), getAllOf(), null, "allOf", null, 0, 1, INot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getNot_Count(), getCount(), null, "count", null, 0, 1, INot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getNot_Not(), getNot(), null, "not", null, 0, 1, INot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getNot_Imply(), getImply(), null, "imply", null, 0, 1, INot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getNot_IsRegisterSet(), getIsRegisterSet(), null, "isRegisterSet", null, 0, 1, INot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getNot_IsConnected(), getIsConnected(), null, "isConnected", null, 0, 1, INot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getNot_IsFunctionalPropertySet(), getIsFunctionalPropertyConfigured(), null, "isFunctionalPropertySet", null, 0, 1, INot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getNot_IsEnumPropertySet(), getIsEnumPropertySet(), null, "isEnumPropertySet", null, 0, 1, INot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getNot_IsNumeralPropertySet(), getIsNumeralPropertySet(), null, "isNumeralPropertySet", null, 0, 1, INot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(oneItemPerRoutingVectorValidationEClass, IOneItemPerRoutingVectorValidation.class, "OneItemPerRoutingVectorValidation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEReference(getOneItemPerRoutingVectorValidation_Validation(), getValidationType(), null, "validation", null, 1, -1, IOneItemPerRoutingVectorValidation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(oneOfEClass, IOneOf.class, "OneOf", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getOneOf_ConstraintExpressionElement(), ecorePackage.getEFeatureMapEntry(), "constraintExpressionElement", null, 0, -1, IOneOf.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getOneOf_OneOf(), getOneOf(), null, "oneOf", null, 0, -1, IOneOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getOneOf_AnyOf(), getAnyOf(), null, "anyOf", null, 0, -1, IOneOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getOneOf_AllOf(), getAllOf(), null, "allOf", null, 0, -1, IOneOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getOneOf_Count(), getCount(), null, "count", null, 0, -1, IOneOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getOneOf_Not(), getNot(), null, "not", null, 0, -1, IOneOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getOneOf_Imply(), getImply(), null, "imply", null, 0, -1, IOneOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getOneOf_IsRegisterSet(), getIsRegisterSet(), null, "isRegisterSet", null, 0, -1, IOneOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getOneOf_IsConnected(), getIsConnected(), null, "isConnected", null, 0, -1, IOneOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getOneOf_IsFunctionalPropertySet(), getIsFunctionalPropertyConfigured(), null, "isFunctionalPropertySet", null, 0, -1, IOneOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getOneOf_IsEnumPropertySet(), getIsEnumPropertySet(), null, "isEnumPropertySet", null, 0, -1, IOneOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getOneOf_IsNumeralPropertySet(), getIsNumeralPropertySet(), null, "isNumeralPropertySet", null, 0, -1, IOneOf.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);

    initEClass(setClearMaskEClass, ISetClearMask.class, "SetClearMask", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getSetClearMask_ClearMask(), theXMLTypePackage.getInteger(), "clearMask", null, 0, 1, ISetClearMask.class, !IS_TRANSIENT, !IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getSetClearMask_SetMask(), theXMLTypePackage.getInteger(), "setMask", null, 0, 1, ISetClearMask.class, !IS_TRANSIENT, !IS_VOLATILE, !IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    addEOperation(setClearMaskEClass, this.getNumber(), "getBitFieldValue", 1, 1, IS_UNIQUE, IS_ORDERED);

    addEOperation(setClearMaskEClass, this.getNumber(), "getBitFieldMask", 1, 1, IS_UNIQUE, IS_ORDERED);

    initEClass(validationTypeEClass, IValidationType.class, "ValidationType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getValidationType_Group(), ecorePackage.getEFeatureMapEntry(), "group", null, 0, -1, IValidationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, !IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEReference(getValidationType_PeripheralSignalRef(), thePinsModelPackage.getPeripheralSignalRefType(), null, "peripheralSignalRef", null, 0, -1, IValidationType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getValidationType_NonPeripheralPinFunctionRef(), thePinsModelPackage.getNonPeripheralPinFunctionRefType(), null, "nonPeripheralPinFunctionRef", null, 0, -1, IValidationType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getValidationType_AllPeripheralSignalRefs(), thePinsModelPackage.getAllPeripheralSignalRefsType(), null, "allPeripheralSignalRefs", null, 0, -1, IValidationType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getValidationType_PeripheralTypeSignalRef(), thePinsModelPackage.getPeripheralTypeSignalRefType(), null, "peripheralTypeSignalRef", null, 0, -1, IValidationType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEReference(getValidationType_AllPeripheralTypeSignalRefs(), thePinsModelPackage.getAllPeripheralTypeSignalRefsType(), null, "allPeripheralTypeSignalRefs", null, 0, -1, IValidationType.class, IS_TRANSIENT, IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, IS_DERIVED, IS_ORDERED);
    initEAttribute(getValidationType_ConflictLevel(), this.getConflictLevel(), "conflictLevel", "error", 0, 1, IValidationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getValidationType_Direction(), this.getDirectionType(), "direction", "all", 0, 1, IValidationType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    initEClass(valueMappingTypeEClass, IValueMappingType.class, "ValueMappingType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
    initEAttribute(getValueMappingType_InputValue(), theXMLTypePackage.getDouble(), "inputValue", null, 1, 1, IValueMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
    initEAttribute(getValueMappingType_OutputValue(), theXMLTypePackage.getInteger(), "outputValue", null, 1, 1, IValueMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

    // Initialize enumerations and their literals
    initEEnum(conflictLevelEEnum, ConflictLevel.class, "ConflictLevel");
    addEEnumLiteral(conflictLevelEEnum, ConflictLevel.ERROR);
    addEEnumLiteral(conflictLevelEEnum, ConflictLevel.WARNING);

    initEEnum(directionTypeEEnum, DirectionType.class, "DirectionType");
    addEEnumLiteral(directionTypeEEnum, DirectionType.IN);
    addEEnumLiteral(directionTypeEEnum, DirectionType.OUT);
    addEEnumLiteral(directionTypeEEnum, DirectionType.ALL);

    // Initialize data types
    initEDataType(conflictLevelObjectEDataType, ConflictLevel.class, "ConflictLevelObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
    initEDataType(directionTypeObjectEDataType, DirectionType.class, "DirectionTypeObject", IS_SERIALIZABLE, IS_GENERATED_INSTANCE_CLASS);
    initEDataType(numberEDataType, BigInteger.class, "Number", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
    initEDataType(numIdentifierEDataType, String.class, "NumIdentifier", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

    // Create resource
    createResource("http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd");

    // Create annotations
    createExtendedMetaDataAnnotations();
  }

	// ======== getters, factory, creation and annotations ========
	public EAttribute getExpIntervalMappingType_LoInputValue() {
		return (EAttribute)expIntervalMappingTypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getExpIntervalMappingType_LoOutputValueLog2() {
		return (EAttribute)expIntervalMappingTypeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getExpIntervalMappingType_OutputValueLog2Step() {
		return (EAttribute)expIntervalMappingTypeEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getExpIntervalMappingType_OutputValueOffset() {
		return (EAttribute)expIntervalMappingTypeEClass.getEStructuralFeatures().get(6);
	}

	public EClass getExprAssign() {
		return exprAssignEClass;
	}

	public EAttribute getExprAssign_ValueMask() {
		return (EAttribute)exprAssignEClass.getEStructuralFeatures().get(0);
	}

	public EClass getExpressionAddType() {
		return expressionAddTypeEClass;
	}

	public EAttribute getExpressionAddType_ExpressionNode() {
		return (EAttribute)expressionAddTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getExpressionAddType_PropertyValue() {
		return (EReference)expressionAddTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getExpressionAddType_Const() {
		return (EReference)expressionAddTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getExpressionAddType_Add() {
		return (EReference)expressionAddTypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getExpressionAddType_Sub() {
		return (EReference)expressionAddTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getExpressionAddType_Mul() {
		return (EReference)expressionAddTypeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getExpressionAddType_Div() {
		return (EReference)expressionAddTypeEClass.getEStructuralFeatures().get(6);
	}

	public EReference getExpressionAddType_BitwiseAnd() {
		return (EReference)expressionAddTypeEClass.getEStructuralFeatures().get(7);
	}

	public EReference getExpressionAddType_BitwiseOr() {
		return (EReference)expressionAddTypeEClass.getEStructuralFeatures().get(8);
	}

	public EReference getExpressionAddType_RightShift() {
		return (EReference)expressionAddTypeEClass.getEStructuralFeatures().get(9);
	}

	public EReference getExpressionAddType_LeftShift() {
		return (EReference)expressionAddTypeEClass.getEStructuralFeatures().get(10);
	}

	public EReference getExpressionAddType_Mapping() {
		return (EReference)expressionAddTypeEClass.getEStructuralFeatures().get(11);
	}

	public EClass getExpressionBitwiseAndType() {
		return expressionBitwiseAndTypeEClass;
	}

	public EAttribute getExpressionBitwiseAndType_ExpressionNode() {
		return (EAttribute)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getExpressionBitwiseAndType_PropertyValue() {
		return (EReference)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getExpressionBitwiseAndType_Const() {
		return (EReference)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getExpressionBitwiseAndType_Add() {
		return (EReference)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getExpressionBitwiseAndType_Sub() {
		return (EReference)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getExpressionBitwiseAndType_Mul() {
		return (EReference)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getExpressionBitwiseAndType_Div() {
		return (EReference)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(6);
	}

	public EReference getExpressionBitwiseAndType_BitwiseAnd() {
		return (EReference)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(7);
	}

	public EReference getExpressionBitwiseAndType_BitwiseOr() {
		return (EReference)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(8);
	}

	public EReference getExpressionBitwiseAndType_RightShift() {
		return (EReference)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(9);
	}

	public EReference getExpressionBitwiseAndType_LeftShift() {
		return (EReference)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(10);
	}

	public EReference getExpressionBitwiseAndType_Mapping() {
		return (EReference)expressionBitwiseAndTypeEClass.getEStructuralFeatures().get(11);
	}

	public EClass getExpressionBitwiseOrType() {
		return expressionBitwiseOrTypeEClass;
	}

	public EAttribute getExpressionBitwiseOrType_ExpressionNode() {
		return (EAttribute)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getExpressionBitwiseOrType_PropertyValue() {
		return (EReference)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getExpressionBitwiseOrType_Const() {
		return (EReference)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getExpressionBitwiseOrType_Add() {
		return (EReference)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getExpressionBitwiseOrType_Sub() {
		return (EReference)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getExpressionBitwiseOrType_Mul() {
		return (EReference)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getExpressionBitwiseOrType_Div() {
		return (EReference)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(6);
	}

	public EReference getExpressionBitwiseOrType_BitwiseAnd() {
		return (EReference)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(7);
	}

	public EReference getExpressionBitwiseOrType_BitwiseOr() {
		return (EReference)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(8);
	}

	public EReference getExpressionBitwiseOrType_RightShift() {
		return (EReference)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(9);
	}

	public EReference getExpressionBitwiseOrType_LeftShift() {
		return (EReference)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(10);
	}

	public EReference getExpressionBitwiseOrType_Mapping() {
		return (EReference)expressionBitwiseOrTypeEClass.getEStructuralFeatures().get(11);
	}

	public EClass getExpressionConstType() {
		return expressionConstTypeEClass;
	}

	public EAttribute getExpressionConstType_Value() {
		return (EAttribute)expressionConstTypeEClass.getEStructuralFeatures().get(0);
	}

	public EClass getExpressionDivType() {
		return expressionDivTypeEClass;
	}

	public EAttribute getExpressionDivType_ExpressionNode() {
		return (EAttribute)expressionDivTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getExpressionDivType_PropertyValue() {
		return (EReference)expressionDivTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getExpressionDivType_Const() {
		return (EReference)expressionDivTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getExpressionDivType_Add() {
		return (EReference)expressionDivTypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getExpressionDivType_Sub() {
		return (EReference)expressionDivTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getExpressionDivType_Mul() {
		return (EReference)expressionDivTypeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getExpressionDivType_Div() {
		return (EReference)expressionDivTypeEClass.getEStructuralFeatures().get(6);
	}

	public EReference getExpressionDivType_BitwiseAnd() {
		return (EReference)expressionDivTypeEClass.getEStructuralFeatures().get(7);
	}

	public EReference getExpressionDivType_BitwiseOr() {
		return (EReference)expressionDivTypeEClass.getEStructuralFeatures().get(8);
	}

	public EReference getExpressionDivType_RightShift() {
		return (EReference)expressionDivTypeEClass.getEStructuralFeatures().get(9);
	}

	public EReference getExpressionDivType_LeftShift() {
		return (EReference)expressionDivTypeEClass.getEStructuralFeatures().get(10);
	}

	public EReference getExpressionDivType_Mapping() {
		return (EReference)expressionDivTypeEClass.getEStructuralFeatures().get(11);
	}

	public EClass getExpressionInputType() {
		return expressionInputTypeEClass;
	}

	public EClass getExpressionLeftShiftType() {
		return expressionLeftShiftTypeEClass;
	}

	public EAttribute getExpressionLeftShiftType_ExpressionNode() {
		return (EAttribute)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getExpressionLeftShiftType_PropertyValue() {
		return (EReference)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getExpressionLeftShiftType_Const() {
		return (EReference)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getExpressionLeftShiftType_Add() {
		return (EReference)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getExpressionLeftShiftType_Sub() {
		return (EReference)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getExpressionLeftShiftType_Mul() {
		return (EReference)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getExpressionLeftShiftType_Div() {
		return (EReference)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(6);
	}

	public EReference getExpressionLeftShiftType_BitwiseAnd() {
		return (EReference)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(7);
	}

	public EReference getExpressionLeftShiftType_BitwiseOr() {
		return (EReference)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(8);
	}

	public EReference getExpressionLeftShiftType_RightShift() {
		return (EReference)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(9);
	}

	public EReference getExpressionLeftShiftType_LeftShift() {
		return (EReference)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(10);
	}

	public EReference getExpressionLeftShiftType_Mapping() {
		return (EReference)expressionLeftShiftTypeEClass.getEStructuralFeatures().get(11);
	}

	public EClass getExpressionMulType() {
		return expressionMulTypeEClass;
	}

	public EAttribute getExpressionMulType_ExpressionNode() {
		return (EAttribute)expressionMulTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getExpressionMulType_PropertyValue() {
		return (EReference)expressionMulTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getExpressionMulType_Const() {
		return (EReference)expressionMulTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getExpressionMulType_Add() {
		return (EReference)expressionMulTypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getExpressionMulType_Sub() {
		return (EReference)expressionMulTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getExpressionMulType_Mul() {
		return (EReference)expressionMulTypeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getExpressionMulType_Div() {
		return (EReference)expressionMulTypeEClass.getEStructuralFeatures().get(6);
	}

	public EReference getExpressionMulType_BitwiseAnd() {
		return (EReference)expressionMulTypeEClass.getEStructuralFeatures().get(7);
	}

	public EReference getExpressionMulType_BitwiseOr() {
		return (EReference)expressionMulTypeEClass.getEStructuralFeatures().get(8);
	}

	public EReference getExpressionMulType_RightShift() {
		return (EReference)expressionMulTypeEClass.getEStructuralFeatures().get(9);
	}

	public EReference getExpressionMulType_LeftShift() {
		return (EReference)expressionMulTypeEClass.getEStructuralFeatures().get(10);
	}

	public EReference getExpressionMulType_Mapping() {
		return (EReference)expressionMulTypeEClass.getEStructuralFeatures().get(11);
	}

	public EClass getExpressionNodeType() {
		return expressionNodeTypeEClass;
	}

	public EClass getExpressionRightShiftType() {
		return expressionRightShiftTypeEClass;
	}

	public EAttribute getExpressionRightShiftType_ExpressionNode() {
		return (EAttribute)expressionRightShiftTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getExpressionRightShiftType_PropertyValue() {
		return (EReference)expressionRightShiftTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getExpressionRightShiftType_Const() {
		return (EReference)expressionRightShiftTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getExpressionRightShiftType_Add() {
		return (EReference)expressionRightShiftTypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getExpressionRightShiftType_Sub() {
		return (EReference)expressionRightShiftTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getExpressionRightShiftType_Mul() {
		return (EReference)expressionRightShiftTypeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getExpressionRightShiftType_Div() {
		return (EReference)expressionRightShiftTypeEClass.getEStructuralFeatures().get(6);
	}

	public EReference getExpressionRightShiftType_BitwiseAnd() {
		return (EReference)expressionRightShiftTypeEClass.getEStructuralFeatures().get(7);
	}

	public EReference getExpressionRightShiftType_BitwiseOr() {
		return (EReference)expressionRightShiftTypeEClass.getEStructuralFeatures().get(8);
	}

	public EReference getExpressionRightShiftType_RightShift() {
		return (EReference)expressionRightShiftTypeEClass.getEStructuralFeatures().get(9);
	}

	public EReference getExpressionRightShiftType_LeftShift() {
		return (EReference)expressionRightShiftTypeEClass.getEStructuralFeatures().get(10);
	}

	public EReference getExpressionRightShiftType_Mapping() {
		return (EReference)expressionRightShiftTypeEClass.getEStructuralFeatures().get(11);
	}

	public EClass getMappingNodeType() {
		return mappingNodeTypeEClass;
	}

	public EClass getExpressionSubType() {
		return expressionSubTypeEClass;
	}

	public EAttribute getExpressionSubType_ExpressionNode() {
		return (EAttribute)expressionSubTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getExpressionSubType_PropertyValue() {
		return (EReference)expressionSubTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getExpressionSubType_Const() {
		return (EReference)expressionSubTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getExpressionSubType_Add() {
		return (EReference)expressionSubTypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getExpressionSubType_Sub() {
		return (EReference)expressionSubTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getExpressionSubType_Mul() {
		return (EReference)expressionSubTypeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getExpressionSubType_Div() {
		return (EReference)expressionSubTypeEClass.getEStructuralFeatures().get(6);
	}

	public EReference getExpressionSubType_BitwiseAnd() {
		return (EReference)expressionSubTypeEClass.getEStructuralFeatures().get(7);
	}

	public EReference getExpressionSubType_BitwiseOr() {
		return (EReference)expressionSubTypeEClass.getEStructuralFeatures().get(8);
	}

	public EReference getExpressionSubType_RightShift() {
		return (EReference)expressionSubTypeEClass.getEStructuralFeatures().get(9);
	}

	public EReference getExpressionSubType_LeftShift() {
		return (EReference)expressionSubTypeEClass.getEStructuralFeatures().get(10);
	}

	public EReference getExpressionSubType_Mapping() {
		return (EReference)expressionSubTypeEClass.getEStructuralFeatures().get(11);
	}

	public EClass getFunctionalPropertiesSetForActiveConnectionsOnlyValidation() {
		return functionalPropertiesSetForActiveConnectionsOnlyValidationEClass;
	}

	public EAttribute getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_ConflictLevel() {
		return (EAttribute)functionalPropertiesSetForActiveConnectionsOnlyValidationEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_ConflictReason() {
		return (EAttribute)functionalPropertiesSetForActiveConnectionsOnlyValidationEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_Validate() {
		return (EAttribute)functionalPropertiesSetForActiveConnectionsOnlyValidationEClass.getEStructuralFeatures().get(2);
	}

	public EClass getFunctionalPropertyRefType() {
		return functionalPropertyRefTypeEClass;
	}

	public EAttribute getFunctionalPropertyRefType_FunctionalProperty() {
		return (EAttribute)functionalPropertyRefTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getFunctionalPropertyRefType_State() {
		return (EAttribute)functionalPropertyRefTypeEClass.getEStructuralFeatures().get(1);
	}

	public EClass getGlobalConfigurationType() {
		return globalConfigurationTypeEClass;
	}

	public EReference getGlobalConfigurationType_AfterResetValues() {
		return (EReference)globalConfigurationTypeEClass.getEStructuralFeatures().get(0);
	}

	public EClass getGlobalConstraintsType() {
		return globalConstraintsTypeEClass;
	}

	public EReference getGlobalConstraintsType_Assert() {
		return (EReference)globalConstraintsTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getGlobalConstraintsType_Conflict() {
		return (EReference)globalConstraintsTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getGlobalConstraintsType_OneItemPerRoutingVectorValidation() {
		return (EReference)globalConstraintsTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getGlobalConstraintsType_FunctionalPropertiesSetForActiveConnectionsOnlyValidation() {
		return (EReference)globalConstraintsTypeEClass.getEStructuralFeatures().get(3);
	}

	public EClass getImply() {
		return implyEClass;
	}

	public EAttribute getImply_ConstraintExpressionElement() {
		return (EAttribute)implyEClass.getEStructuralFeatures().get(0);
	}

	public EReference getImply_OneOf() {
		return (EReference)implyEClass.getEStructuralFeatures().get(1);
	}

	public EReference getImply_AnyOf() {
		return (EReference)implyEClass.getEStructuralFeatures().get(2);
	}

	public EReference getImply_AllOf() {
		return (EReference)implyEClass.getEStructuralFeatures().get(3);
	}

	public EReference getImply_Count() {
		return (EReference)implyEClass.getEStructuralFeatures().get(4);
	}

	public EReference getImply_Not() {
		return (EReference)implyEClass.getEStructuralFeatures().get(5);
	}

	public EReference getImply_Imply() {
		return (EReference)implyEClass.getEStructuralFeatures().get(6);
	}

	public EReference getImply_IsRegisterSet() {
		return (EReference)implyEClass.getEStructuralFeatures().get(7);
	}

	public EReference getImply_IsConnected() {
		return (EReference)implyEClass.getEStructuralFeatures().get(8);
	}

	public EReference getImply_IsFunctionalPropertySet() {
		return (EReference)implyEClass.getEStructuralFeatures().get(9);
	}

	public EReference getImply_IsEnumPropertySet() {
		return (EReference)implyEClass.getEStructuralFeatures().get(10);
	}

	public EReference getImply_IsNumeralPropertySet() {
		return (EReference)implyEClass.getEStructuralFeatures().get(11);
	}

	public EClass getIntervalMappingType() {
		return intervalMappingTypeEClass;
	}

	public EAttribute getIntervalMappingType_HiInputValue() {
		return (EAttribute)intervalMappingTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getIntervalMappingType_HiOutputValue() {
		return (EAttribute)intervalMappingTypeEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getIntervalMappingType_InputValueStep() {
		return (EAttribute)intervalMappingTypeEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getIntervalMappingType_LoInputValue() {
		return (EAttribute)intervalMappingTypeEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getIntervalMappingType_LoOutputValue() {
		return (EAttribute)intervalMappingTypeEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getIntervalMappingType_OutputValueStep() {
		return (EAttribute)intervalMappingTypeEClass.getEStructuralFeatures().get(5);
	}

	public EClass getIsConnected() {
		return isConnectedEClass;
	}

	public EReference getIsConnected_PeripheralSignalRef() {
		return (EReference)isConnectedEClass.getEStructuralFeatures().get(0);
	}

	public EReference getIsConnected_NonPeripheralPinFunctionRef() {
		return (EReference)isConnectedEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getIsConnected_PinName() {
		return (EAttribute)isConnectedEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getIsConnected_SignalRouteRef() {
		return (EAttribute)isConnectedEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getIsConnected_Configuration() {
		return (EAttribute)isConnectedEClass.getEStructuralFeatures().get(4);
	}

	public EClass getIsEnumPropertySet() {
		return isEnumPropertySetEClass;
	}

	public EAttribute getIsEnumPropertySet_PropertyId() {
		return (EAttribute)isEnumPropertySetEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getIsEnumPropertySet_StateId() {
		return (EAttribute)isEnumPropertySetEClass.getEStructuralFeatures().get(1);
	}

	public EClass getIsFunctionalPropertyConfigured() {
		return isFunctionalPropertyConfiguredEClass;
	}

	public EReference getIsFunctionalPropertyConfigured_FunctionalPropertyRef() {
		return (EReference)isFunctionalPropertyConfiguredEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getIsFunctionalPropertyConfigured_PinName() {
		return (EAttribute)isFunctionalPropertyConfiguredEClass.getEStructuralFeatures().get(1);
	}

	public EClass getIsNumeralPropertySet() {
		return isNumeralPropertySetEClass;
	}

	public EAttribute getIsNumeralPropertySet_PropertyId() {
		return (EAttribute)isNumeralPropertySetEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getIsNumeralPropertySet_Value() {
		return (EAttribute)isNumeralPropertySetEClass.getEStructuralFeatures().get(1);
	}

	public EClass getIsRegisterSet() {
		return isRegisterSetEClass;
	}

	public EAttribute getIsRegisterSet_BitField() {
		return (EAttribute)isRegisterSetEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getIsRegisterSet_BitFieldMask() {
		return (EAttribute)isRegisterSetEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getIsRegisterSet_BitFieldValue() {
		return (EAttribute)isRegisterSetEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getIsRegisterSet_ConfigurationStep() {
		return (EAttribute)isRegisterSetEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getIsRegisterSet_Register() {
		return (EAttribute)isRegisterSetEClass.getEStructuralFeatures().get(4);
	}

	public EClass getMapping() {
		return mappingEClass;
	}

	public EAttribute getMapping_Group() {
		return (EAttribute)mappingEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMapping_ValueMapping() {
		return (EReference)mappingEClass.getEStructuralFeatures().get(1);
	}

	public EReference getMapping_IntervalMapping() {
		return (EReference)mappingEClass.getEStructuralFeatures().get(2);
	}

	public EReference getMapping_ExpIntervalMapping() {
		return (EReference)mappingEClass.getEStructuralFeatures().get(3);
	}

	public EReference getMapping_MappingInput() {
		return (EReference)mappingEClass.getEStructuralFeatures().get(4);
	}

	public EClass getMappingInputType() {
		return mappingInputTypeEClass;
	}

	public EReference getMappingInputType_PropertyValue() {
		return (EReference)mappingInputTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getMappingInputType_Const() {
		return (EReference)mappingInputTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getMappingInputType_Add() {
		return (EReference)mappingInputTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getMappingInputType_Sub() {
		return (EReference)mappingInputTypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getMappingInputType_Mul() {
		return (EReference)mappingInputTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getMappingInputType_Div() {
		return (EReference)mappingInputTypeEClass.getEStructuralFeatures().get(5);
	}

	public EReference getMappingInputType_BitwiseAnd() {
		return (EReference)mappingInputTypeEClass.getEStructuralFeatures().get(6);
	}

	public EReference getMappingInputType_BitwiseOr() {
		return (EReference)mappingInputTypeEClass.getEStructuralFeatures().get(7);
	}

	public EReference getMappingInputType_RightShift() {
		return (EReference)mappingInputTypeEClass.getEStructuralFeatures().get(8);
	}

	public EReference getMappingInputType_LeftShift() {
		return (EReference)mappingInputTypeEClass.getEStructuralFeatures().get(9);
	}

	public EReference getMappingInputType_Mapping() {
		return (EReference)mappingInputTypeEClass.getEStructuralFeatures().get(10);
	}

	public EClass getNot() {
		return notEClass;
	}

	public EReference getNot_OneOf() {
		return (EReference)notEClass.getEStructuralFeatures().get(0);
	}

	public EReference getNot_AnyOf() {
		return (EReference)notEClass.getEStructuralFeatures().get(1);
	}

	public EReference getNot_AllOf() {
		return (EReference)notEClass.getEStructuralFeatures().get(2);
	}

	public EReference getNot_Count() {
		return (EReference)notEClass.getEStructuralFeatures().get(3);
	}

	public EReference getNot_Not() {
		return (EReference)notEClass.getEStructuralFeatures().get(4);
	}

	public EReference getNot_Imply() {
		return (EReference)notEClass.getEStructuralFeatures().get(5);
	}

	public EReference getNot_IsRegisterSet() {
		return (EReference)notEClass.getEStructuralFeatures().get(6);
	}

	public EReference getNot_IsConnected() {
		return (EReference)notEClass.getEStructuralFeatures().get(7);
	}

	public EReference getNot_IsFunctionalPropertySet() {
		return (EReference)notEClass.getEStructuralFeatures().get(8);
	}

	public EReference getNot_IsEnumPropertySet() {
		return (EReference)notEClass.getEStructuralFeatures().get(9);
	}

	public EReference getNot_IsNumeralPropertySet() {
		return (EReference)notEClass.getEStructuralFeatures().get(10);
	}

	public EClass getOneItemPerRoutingVectorValidation() {
		return oneItemPerRoutingVectorValidationEClass;
	}

	public EReference getOneItemPerRoutingVectorValidation_Validation() {
		return (EReference)oneItemPerRoutingVectorValidationEClass.getEStructuralFeatures().get(0);
	}

	public EClass getOneOf() {
		return oneOfEClass;
	}

	public EAttribute getOneOf_ConstraintExpressionElement() {
		return (EAttribute)oneOfEClass.getEStructuralFeatures().get(0);
	}

	public EReference getOneOf_OneOf() {
		return (EReference)oneOfEClass.getEStructuralFeatures().get(1);
	}

	public EReference getOneOf_AnyOf() {
		return (EReference)oneOfEClass.getEStructuralFeatures().get(2);
	}

	public EReference getOneOf_AllOf() {
		return (EReference)oneOfEClass.getEStructuralFeatures().get(3);
	}

	public EReference getOneOf_Count() {
		return (EReference)oneOfEClass.getEStructuralFeatures().get(4);
	}

	public EReference getOneOf_Not() {
		return (EReference)oneOfEClass.getEStructuralFeatures().get(5);
	}

	public EReference getOneOf_Imply() {
		return (EReference)oneOfEClass.getEStructuralFeatures().get(6);
	}

	public EReference getOneOf_IsRegisterSet() {
		return (EReference)oneOfEClass.getEStructuralFeatures().get(7);
	}

	public EReference getOneOf_IsConnected() {
		return (EReference)oneOfEClass.getEStructuralFeatures().get(8);
	}

	public EReference getOneOf_IsFunctionalPropertySet() {
		return (EReference)oneOfEClass.getEStructuralFeatures().get(9);
	}

	public EReference getOneOf_IsEnumPropertySet() {
		return (EReference)oneOfEClass.getEStructuralFeatures().get(10);
	}

	public EReference getOneOf_IsNumeralPropertySet() {
		return (EReference)oneOfEClass.getEStructuralFeatures().get(11);
	}

	public EClass getSetClearMask() {
		return setClearMaskEClass;
	}

	public EAttribute getSetClearMask_ClearMask() {
		return (EAttribute)setClearMaskEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSetClearMask_SetMask() {
		return (EAttribute)setClearMaskEClass.getEStructuralFeatures().get(1);
	}

	public EClass getValidationType() {
		return validationTypeEClass;
	}

	public EAttribute getValidationType_Group() {
		return (EAttribute)validationTypeEClass.getEStructuralFeatures().get(0);
	}

	public EReference getValidationType_PeripheralSignalRef() {
		return (EReference)validationTypeEClass.getEStructuralFeatures().get(1);
	}

	public EReference getValidationType_NonPeripheralPinFunctionRef() {
		return (EReference)validationTypeEClass.getEStructuralFeatures().get(2);
	}

	public EReference getValidationType_AllPeripheralSignalRefs() {
		return (EReference)validationTypeEClass.getEStructuralFeatures().get(3);
	}

	public EReference getValidationType_PeripheralTypeSignalRef() {
		return (EReference)validationTypeEClass.getEStructuralFeatures().get(4);
	}

	public EReference getValidationType_AllPeripheralTypeSignalRefs() {
		return (EReference)validationTypeEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getValidationType_ConflictLevel() {
		return (EAttribute)validationTypeEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getValidationType_Direction() {
		return (EAttribute)validationTypeEClass.getEStructuralFeatures().get(7);
	}

	public EClass getValueMappingType() {
		return valueMappingTypeEClass;
	}

	public EAttribute getValueMappingType_InputValue() {
		return (EAttribute)valueMappingTypeEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getValueMappingType_OutputValue() {
		return (EAttribute)valueMappingTypeEClass.getEStructuralFeatures().get(1);
	}

	public EEnum getConflictLevel() {
		return conflictLevelEEnum;
	}

	public EEnum getDirectionType() {
		return directionTypeEEnum;
	}

	public EDataType getConflictLevelObject() {
		return conflictLevelObjectEDataType;
	}

	public EDataType getDirectionTypeObject() {
		return directionTypeObjectEDataType;
	}

	public EDataType getNumber() {
		return numberEDataType;
	}

	public EDataType getNumIdentifier() {
		return numIdentifierEDataType;
	}

	public IRegisterSequenceFactory getRegisterSequenceFactory() {
		return (IRegisterSequenceFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package; the ids are those of IRegisterSequencePackage.
	 * Guarded so that only the first call has an effect.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		afterResetValuesEClass = createEClass(AFTER_RESET_VALUES);
		createEAttribute(afterResetValuesEClass, AFTER_RESET_VALUES__ENABLE);

		allOfEClass = createEClass(ALL_OF);
		createEAttribute(allOfEClass, ALL_OF__CONSTRAINT_EXPRESSION_ELEMENT);
		createEReference(allOfEClass, ALL_OF__ONE_OF);
		createEReference(allOfEClass, ALL_OF__ANY_OF);
		createEReference(allOfEClass, ALL_OF__ALL_OF);
		createEReference(allOfEClass, ALL_OF__COUNT);
		createEReference(allOfEClass, ALL_OF__NOT);
		createEReference(allOfEClass, ALL_OF__IMPLY);
		createEReference(allOfEClass, ALL_OF__IS_REGISTER_SET);
		createEReference(allOfEClass, ALL_OF__IS_CONNECTED);
		createEReference(allOfEClass, ALL_OF__IS_FUNCTIONAL_PROPERTY_SET);
		createEReference(allOfEClass, ALL_OF__IS_ENUM_PROPERTY_SET);
		createEReference(allOfEClass, ALL_OF__IS_NUMERAL_PROPERTY_SET);

		anyOfEClass = createEClass(ANY_OF);
		createEAttribute(anyOfEClass, ANY_OF__CONSTRAINT_EXPRESSION_ELEMENT);
		createEReference(anyOfEClass, ANY_OF__ONE_OF);
		createEReference(anyOfEClass, ANY_OF__ANY_OF);
		createEReference(anyOfEClass, ANY_OF__ALL_OF);
		createEReference(anyOfEClass, ANY_OF__COUNT);
		createEReference(anyOfEClass, ANY_OF__NOT);
		createEReference(anyOfEClass, ANY_OF__IMPLY);
		createEReference(anyOfEClass, ANY_OF__IS_REGISTER_SET);
		createEReference(anyOfEClass, ANY_OF__IS_CONNECTED);
		createEReference(anyOfEClass, ANY_OF__IS_FUNCTIONAL_PROPERTY_SET);
		createEReference(anyOfEClass, ANY_OF__IS_ENUM_PROPERTY_SET);
		createEReference(anyOfEClass, ANY_OF__IS_NUMERAL_PROPERTY_SET);

		assertEClass = createEClass(ASSERT);

		assignEClass = createEClass(ASSIGN);
		createEAttribute(assignEClass, ASSIGN__BIT_FIELD);
		createEAttribute(assignEClass, ASSIGN__BIT_FIELD_MASK);
		createEAttribute(assignEClass, ASSIGN__CHECK_CONFLICT);
		createEAttribute(assignEClass, ASSIGN__CONFIGURATION_STEP);
		createEAttribute(assignEClass, ASSIGN__CONFLICT_LEVEL);
		createEAttribute(assignEClass, ASSIGN__CONFLICT_MESSAGE);
		createEAttribute(assignEClass, ASSIGN__REGISTER);

		configurationSequenceTypeEClass = createEClass(CONFIGURATION_SEQUENCE_TYPE);
		createEReference(configurationSequenceTypeEClass, CONFIGURATION_SEQUENCE_TYPE__CONFIGURATION_STEP);

		configurationStepTypeEClass = createEClass(CONFIGURATION_STEP_TYPE);
		createEAttribute(configurationStepTypeEClass, CONFIGURATION_STEP_TYPE__DESCRIPTION);
		createEAttribute(configurationStepTypeEClass, CONFIGURATION_STEP_TYPE__ID);

		conflictEClass = createEClass(CONFLICT);

		constAssignEClass = createEClass(CONST_ASSIGN);
		createEAttribute(constAssignEClass, CONST_ASSIGN__BIT_FIELD_VALUE);

		constraintExpressionEClass = createEClass(CONSTRAINT_EXPRESSION);
		createEAttribute(constraintExpressionEClass, CONSTRAINT_EXPRESSION__CONFLICT_LEVEL);
		createEAttribute(constraintExpressionEClass, CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE);

		constraintItemEClass = createEClass(CONSTRAINT_ITEM);
		createEReference(constraintItemEClass, CONSTRAINT_ITEM__ONE_OF);
		createEReference(constraintItemEClass, CONSTRAINT_ITEM__ANY_OF);
		createEReference(constraintItemEClass, CONSTRAINT_ITEM__ALL_OF);
		createEReference(constraintItemEClass, CONSTRAINT_ITEM__COUNT);
		createEReference(constraintItemEClass, CONSTRAINT_ITEM__NOT);
		createEReference(constraintItemEClass, CONSTRAINT_ITEM__IMPLY);
		createEReference(constraintItemEClass, CONSTRAINT_ITEM__IS_REGISTER_SET);
		createEReference(constraintItemEClass, CONSTRAINT_ITEM__IS_CONNECTED);
		createEReference(constraintItemEClass, CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET);
		createEReference(constraintItemEClass, CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET);
		createEReference(constraintItemEClass, CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET);
		createEAttribute(constraintItemEClass, CONSTRAINT_ITEM__CONFLICT_LEVEL);
		createEAttribute(constraintItemEClass, CONSTRAINT_ITEM__CONFLICT_MESSAGE);

		constraintsTypeEClass = createEClass(CONSTRAINTS_TYPE);
		createEAttribute(constraintsTypeEClass, CONSTRAINTS_TYPE__GROUP);
		createEReference(constraintsTypeEClass, CONSTRAINTS_TYPE__ASSERT);
		createEReference(constraintsTypeEClass, CONSTRAINTS_TYPE__CONFLICT);

		countEClass = createEClass(COUNT);
		createEAttribute(countEClass, COUNT__CONSTRAINT_EXPRESSION_ELEMENT);
		createEReference(countEClass, COUNT__ONE_OF);
		createEReference(countEClass, COUNT__ANY_OF);
		createEReference(countEClass, COUNT__ALL_OF);
		createEReference(countEClass, COUNT__COUNT);
		createEReference(countEClass, COUNT__NOT);
		createEReference(countEClass, COUNT__IMPLY);
		createEReference(countEClass, COUNT__IS_REGISTER_SET);
		createEReference(countEClass, COUNT__IS_CONNECTED);
		createEReference(countEClass, COUNT__IS_FUNCTIONAL_PROPERTY_SET);
		createEReference(countEClass, COUNT__IS_ENUM_PROPERTY_SET);
		createEReference(countEClass, COUNT__IS_NUMERAL_PROPERTY_SET);
		createEAttribute(countEClass, COUNT__MAX);
		createEAttribute(countEClass, COUNT__MIN);

		disallowEClass = createEClass(DISALLOW);
		createEAttribute(disallowEClass, DISALLOW__BIT_FIELD);
		createEAttribute(disallowEClass, DISALLOW__BIT_FIELD_MASK);
		createEAttribute(disallowEClass, DISALLOW__BIT_FIELD_VALUE);
		createEAttribute(disallowEClass, DISALLOW__CONFIGURATION_STEP);
		createEAttribute(disallowEClass, DISALLOW__CONFLICT_LEVEL);
		createEAttribute(disallowEClass, DISALLOW__CONFLICT_MESSAGE);
		createEAttribute(disallowEClass, DISALLOW__REGISTER);

		expIntervalMappingTypeEClass = createEClass(EXP_INTERVAL_MAPPING_TYPE);
		createEAttribute(expIntervalMappingTypeEClass, EXP_INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE);
		createEAttribute(expIntervalMappingTypeEClass, EXP_INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE_LOG2);
		createEAttribute(expIntervalMappingTypeEClass, EXP_INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP);
		createEAttribute(expIntervalMappingTypeEClass, EXP_INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE);
		createEAttribute(expIntervalMappingTypeEClass, EXP_INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE_LOG2);
		createEAttribute(expIntervalMappingTypeEClass, EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_LOG2_STEP);
		createEAttribute(expIntervalMappingTypeEClass, EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_OFFSET);

		exprAssignEClass = createEClass(EXPR_ASSIGN);
		createEAttribute(exprAssignEClass, EXPR_ASSIGN__VALUE_MASK);

		expressionAddTypeEClass = createEClass(EXPRESSION_ADD_TYPE);
		createEAttribute(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__EXPRESSION_NODE);
		createEReference(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__PROPERTY_VALUE);
		createEReference(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__CONST);
		createEReference(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__ADD);
		createEReference(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__SUB);
		createEReference(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__MUL);
		createEReference(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__DIV);
		createEReference(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__BITWISE_AND);
		createEReference(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__BITWISE_OR);
		createEReference(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__RIGHT_SHIFT);
		createEReference(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__LEFT_SHIFT);
		createEReference(expressionAddTypeEClass, EXPRESSION_ADD_TYPE__MAPPING);

		expressionBitwiseAndTypeEClass = createEClass(EXPRESSION_BITWISE_AND_TYPE);
		createEAttribute(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__EXPRESSION_NODE);
		createEReference(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__PROPERTY_VALUE);
		createEReference(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__CONST);
		createEReference(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__ADD);
		createEReference(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__SUB);
		createEReference(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__MUL);
		createEReference(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__DIV);
		createEReference(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__BITWISE_AND);
		createEReference(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__BITWISE_OR);
		createEReference(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__RIGHT_SHIFT);
		createEReference(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__LEFT_SHIFT);
		createEReference(expressionBitwiseAndTypeEClass, EXPRESSION_BITWISE_AND_TYPE__MAPPING);

		expressionBitwiseOrTypeEClass = createEClass(EXPRESSION_BITWISE_OR_TYPE);
		createEAttribute(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__EXPRESSION_NODE);
		createEReference(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__PROPERTY_VALUE);
		createEReference(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__CONST);
		createEReference(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__ADD);
		createEReference(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__SUB);
		createEReference(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__MUL);
		createEReference(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__DIV);
		createEReference(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__BITWISE_AND);
		createEReference(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__BITWISE_OR);
		createEReference(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__RIGHT_SHIFT);
		createEReference(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__LEFT_SHIFT);
		createEReference(expressionBitwiseOrTypeEClass, EXPRESSION_BITWISE_OR_TYPE__MAPPING);

		expressionConstTypeEClass = createEClass(EXPRESSION_CONST_TYPE);
		createEAttribute(expressionConstTypeEClass, EXPRESSION_CONST_TYPE__VALUE);

		expressionDivTypeEClass = createEClass(EXPRESSION_DIV_TYPE);
		createEAttribute(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__EXPRESSION_NODE);
		createEReference(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__PROPERTY_VALUE);
		createEReference(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__CONST);
		createEReference(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__ADD);
		createEReference(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__SUB);
		createEReference(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__MUL);
		createEReference(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__DIV);
		createEReference(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__BITWISE_AND);
		createEReference(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__BITWISE_OR);
		createEReference(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__RIGHT_SHIFT);
		createEReference(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__LEFT_SHIFT);
		createEReference(expressionDivTypeEClass, EXPRESSION_DIV_TYPE__MAPPING);

		expressionInputTypeEClass = createEClass(EXPRESSION_INPUT_TYPE);

		expressionLeftShiftTypeEClass = createEClass(EXPRESSION_LEFT_SHIFT_TYPE);
		createEAttribute(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__EXPRESSION_NODE);
		createEReference(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__PROPERTY_VALUE);
		createEReference(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__CONST);
		createEReference(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__ADD);
		createEReference(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__SUB);
		createEReference(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__MUL);
		createEReference(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__DIV);
		createEReference(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_AND);
		createEReference(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_OR);
		createEReference(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__RIGHT_SHIFT);
		createEReference(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__LEFT_SHIFT);
		createEReference(expressionLeftShiftTypeEClass, EXPRESSION_LEFT_SHIFT_TYPE__MAPPING);

		expressionMulTypeEClass = createEClass(EXPRESSION_MUL_TYPE);
		createEAttribute(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__EXPRESSION_NODE);
		createEReference(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__PROPERTY_VALUE);
		createEReference(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__CONST);
		createEReference(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__ADD);
		createEReference(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__SUB);
		createEReference(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__MUL);
		createEReference(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__DIV);
		createEReference(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__BITWISE_AND);
		createEReference(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__BITWISE_OR);
		createEReference(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__RIGHT_SHIFT);
		createEReference(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__LEFT_SHIFT);
		createEReference(expressionMulTypeEClass, EXPRESSION_MUL_TYPE__MAPPING);

		expressionNodeTypeEClass = createEClass(EXPRESSION_NODE_TYPE);

		expressionRightShiftTypeEClass = createEClass(EXPRESSION_RIGHT_SHIFT_TYPE);
		createEAttribute(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__EXPRESSION_NODE);
		createEReference(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__PROPERTY_VALUE);
		createEReference(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__CONST);
		createEReference(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__ADD);
		createEReference(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__SUB);
		createEReference(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__MUL);
		createEReference(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__DIV);
		createEReference(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_AND);
		createEReference(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_OR);
		createEReference(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__RIGHT_SHIFT);
		createEReference(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__LEFT_SHIFT);
		createEReference(expressionRightShiftTypeEClass, EXPRESSION_RIGHT_SHIFT_TYPE__MAPPING);

		mappingNodeTypeEClass = createEClass(MAPPING_NODE_TYPE);

		expressionSubTypeEClass = createEClass(EXPRESSION_SUB_TYPE);
		createEAttribute(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__EXPRESSION_NODE);
		createEReference(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__PROPERTY_VALUE);
		createEReference(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__CONST);
		createEReference(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__ADD);
		createEReference(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__SUB);
		createEReference(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__MUL);
		createEReference(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__DIV);
		createEReference(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__BITWISE_AND);
		createEReference(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__BITWISE_OR);
		createEReference(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__RIGHT_SHIFT);
		createEReference(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__LEFT_SHIFT);
		createEReference(expressionSubTypeEClass, EXPRESSION_SUB_TYPE__MAPPING);

		functionalPropertiesSetForActiveConnectionsOnlyValidationEClass = createEClass(FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION);
		createEAttribute(functionalPropertiesSetForActiveConnectionsOnlyValidationEClass, FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_LEVEL);
		createEAttribute(functionalPropertiesSetForActiveConnectionsOnlyValidationEClass, FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_REASON);
		createEAttribute(functionalPropertiesSetForActiveConnectionsOnlyValidationEClass, FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__VALIDATE);

		functionalPropertyRefTypeEClass = createEClass(FUNCTIONAL_PROPERTY_REF_TYPE);
		createEAttribute(functionalPropertyRefTypeEClass, FUNCTIONAL_PROPERTY_REF_TYPE__FUNCTIONAL_PROPERTY);
		createEAttribute(functionalPropertyRefTypeEClass, FUNCTIONAL_PROPERTY_REF_TYPE__STATE);

		globalConfigurationTypeEClass = createEClass(GLOBAL_CONFIGURATION_TYPE);
		createEReference(globalConfigurationTypeEClass, GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES);

		globalConstraintsTypeEClass = createEClass(GLOBAL_CONSTRAINTS_TYPE);
		createEReference(globalConstraintsTypeEClass, GLOBAL_CONSTRAINTS_TYPE__ASSERT);
		createEReference(globalConstraintsTypeEClass, GLOBAL_CONSTRAINTS_TYPE__CONFLICT);
		createEReference(globalConstraintsTypeEClass, GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION);
		createEReference(globalConstraintsTypeEClass, GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION);

		implyEClass = createEClass(IMPLY);
		createEAttribute(implyEClass, IMPLY__CONSTRAINT_EXPRESSION_ELEMENT);
		createEReference(implyEClass, IMPLY__ONE_OF);
		createEReference(implyEClass, IMPLY__ANY_OF);
		createEReference(implyEClass, IMPLY__ALL_OF);
		createEReference(implyEClass, IMPLY__COUNT);
		createEReference(implyEClass, IMPLY__NOT);
		createEReference(implyEClass, IMPLY__IMPLY);
		createEReference(implyEClass, IMPLY__IS_REGISTER_SET);
		createEReference(implyEClass, IMPLY__IS_CONNECTED);
		createEReference(implyEClass, IMPLY__IS_FUNCTIONAL_PROPERTY_SET);
		createEReference(implyEClass, IMPLY__IS_ENUM_PROPERTY_SET);
		createEReference(implyEClass, IMPLY__IS_NUMERAL_PROPERTY_SET);

		intervalMappingTypeEClass = createEClass(INTERVAL_MAPPING_TYPE);
		createEAttribute(intervalMappingTypeEClass, INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE);
		createEAttribute(intervalMappingTypeEClass, INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE);
		createEAttribute(intervalMappingTypeEClass, INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP);
		createEAttribute(intervalMappingTypeEClass, INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE);
		createEAttribute(intervalMappingTypeEClass, INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE);
		createEAttribute(intervalMappingTypeEClass, INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_STEP);

		isConnectedEClass = createEClass(IS_CONNECTED);
		createEReference(isConnectedEClass, IS_CONNECTED__PERIPHERAL_SIGNAL_REF);
		createEReference(isConnectedEClass, IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF);
		createEAttribute(isConnectedEClass, IS_CONNECTED__PIN_NAME);
		createEAttribute(isConnectedEClass, IS_CONNECTED__SIGNAL_ROUTE_REF);
		createEAttribute(isConnectedEClass, IS_CONNECTED__CONFIGURATION);

		isEnumPropertySetEClass = createEClass(IS_ENUM_PROPERTY_SET);
		createEAttribute(isEnumPropertySetEClass, IS_ENUM_PROPERTY_SET__PROPERTY_ID);
		createEAttribute(isEnumPropertySetEClass, IS_ENUM_PROPERTY_SET__STATE_ID);

		isFunctionalPropertyConfiguredEClass = createEClass(IS_FUNCTIONAL_PROPERTY_CONFIGURED);
		createEReference(isFunctionalPropertyConfiguredEClass, IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF);
		createEAttribute(isFunctionalPropertyConfiguredEClass, IS_FUNCTIONAL_PROPERTY_CONFIGURED__PIN_NAME);

		isNumeralPropertySetEClass = createEClass(IS_NUMERAL_PROPERTY_SET);
		createEAttribute(isNumeralPropertySetEClass, IS_NUMERAL_PROPERTY_SET__PROPERTY_ID);
		createEAttribute(isNumeralPropertySetEClass, IS_NUMERAL_PROPERTY_SET__VALUE);

		isRegisterSetEClass = createEClass(IS_REGISTER_SET);
		createEAttribute(isRegisterSetEClass, IS_REGISTER_SET__BIT_FIELD);
		createEAttribute(isRegisterSetEClass, IS_REGISTER_SET__BIT_FIELD_MASK);
		createEAttribute(isRegisterSetEClass, IS_REGISTER_SET__BIT_FIELD_VALUE);
		createEAttribute(isRegisterSetEClass, IS_REGISTER_SET__CONFIGURATION_STEP);
		createEAttribute(isRegisterSetEClass, IS_REGISTER_SET__REGISTER);

		mappingEClass = createEClass(MAPPING);
		createEAttribute(mappingEClass, MAPPING__GROUP);
		createEReference(mappingEClass, MAPPING__VALUE_MAPPING);
		createEReference(mappingEClass, MAPPING__INTERVAL_MAPPING);
		createEReference(mappingEClass, MAPPING__EXP_INTERVAL_MAPPING);
		createEReference(mappingEClass, MAPPING__MAPPING_INPUT);

		mappingInputTypeEClass = createEClass(MAPPING_INPUT_TYPE);
		createEReference(mappingInputTypeEClass, MAPPING_INPUT_TYPE__PROPERTY_VALUE);
		createEReference(mappingInputTypeEClass, MAPPING_INPUT_TYPE__CONST);
		createEReference(mappingInputTypeEClass, MAPPING_INPUT_TYPE__ADD);
		createEReference(mappingInputTypeEClass, MAPPING_INPUT_TYPE__SUB);
		createEReference(mappingInputTypeEClass, MAPPING_INPUT_TYPE__MUL);
		createEReference(mappingInputTypeEClass, MAPPING_INPUT_TYPE__DIV);
		createEReference(mappingInputTypeEClass, MAPPING_INPUT_TYPE__BITWISE_AND);
		createEReference(mappingInputTypeEClass, MAPPING_INPUT_TYPE__BITWISE_OR);
		createEReference(mappingInputTypeEClass, MAPPING_INPUT_TYPE__RIGHT_SHIFT);
		createEReference(mappingInputTypeEClass, MAPPING_INPUT_TYPE__LEFT_SHIFT);
		createEReference(mappingInputTypeEClass, MAPPING_INPUT_TYPE__MAPPING);

		notEClass = createEClass(NOT);
		createEReference(notEClass, NOT__ONE_OF);
		createEReference(notEClass, NOT__ANY_OF);
		createEReference(notEClass, NOT__ALL_OF);
		createEReference(notEClass, NOT__COUNT);
		createEReference(notEClass, NOT__NOT);
		createEReference(notEClass, NOT__IMPLY);
		createEReference(notEClass, NOT__IS_REGISTER_SET);
		createEReference(notEClass, NOT__IS_CONNECTED);
		createEReference(notEClass, NOT__IS_FUNCTIONAL_PROPERTY_SET);
		createEReference(notEClass, NOT__IS_ENUM_PROPERTY_SET);
		createEReference(notEClass, NOT__IS_NUMERAL_PROPERTY_SET);

		oneItemPerRoutingVectorValidationEClass = createEClass(ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION);
		createEReference(oneItemPerRoutingVectorValidationEClass, ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION__VALIDATION);

		oneOfEClass = createEClass(ONE_OF);
		createEAttribute(oneOfEClass, ONE_OF__CONSTRAINT_EXPRESSION_ELEMENT);
		createEReference(oneOfEClass, ONE_OF__ONE_OF);
		createEReference(oneOfEClass, ONE_OF__ANY_OF);
		createEReference(oneOfEClass, ONE_OF__ALL_OF);
		createEReference(oneOfEClass, ONE_OF__COUNT);
		createEReference(oneOfEClass, ONE_OF__NOT);
		createEReference(oneOfEClass, ONE_OF__IMPLY);
		createEReference(oneOfEClass, ONE_OF__IS_REGISTER_SET);
		createEReference(oneOfEClass, ONE_OF__IS_CONNECTED);
		createEReference(oneOfEClass, ONE_OF__IS_FUNCTIONAL_PROPERTY_SET);
		createEReference(oneOfEClass, ONE_OF__IS_ENUM_PROPERTY_SET);
		createEReference(oneOfEClass, ONE_OF__IS_NUMERAL_PROPERTY_SET);

		setClearMaskEClass = createEClass(SET_CLEAR_MASK);
		createEAttribute(setClearMaskEClass, SET_CLEAR_MASK__CLEAR_MASK);
		createEAttribute(setClearMaskEClass, SET_CLEAR_MASK__SET_MASK);

		validationTypeEClass = createEClass(VALIDATION_TYPE);
		createEAttribute(validationTypeEClass, VALIDATION_TYPE__GROUP);
		createEReference(validationTypeEClass, VALIDATION_TYPE__PERIPHERAL_SIGNAL_REF);
		createEReference(validationTypeEClass, VALIDATION_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF);
		createEReference(validationTypeEClass, VALIDATION_TYPE__ALL_PERIPHERAL_SIGNAL_REFS);
		createEReference(validationTypeEClass, VALIDATION_TYPE__PERIPHERAL_TYPE_SIGNAL_REF);
		createEReference(validationTypeEClass, VALIDATION_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS);
		createEAttribute(validationTypeEClass, VALIDATION_TYPE__CONFLICT_LEVEL);
		createEAttribute(validationTypeEClass, VALIDATION_TYPE__DIRECTION);

		valueMappingTypeEClass = createEClass(VALUE_MAPPING_TYPE);
		createEAttribute(valueMappingTypeEClass, VALUE_MAPPING_TYPE__INPUT_VALUE);
		createEAttribute(valueMappingTypeEClass, VALUE_MAPPING_TYPE__OUTPUT_VALUE);

		conflictLevelEEnum = createEEnum(CONFLICT_LEVEL);
		directionTypeEEnum = createEEnum(DIRECTION_TYPE);
		conflictLevelObjectEDataType = createEDataType(CONFLICT_LEVEL_OBJECT);
		directionTypeObjectEDataType = createEDataType(DIRECTION_TYPE_OBJECT);
		numberEDataType = createEDataType(NUMBER);
		numIdentifierEDataType = createEDataType(NUM_IDENTIFIER);
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>:
	 * the XML names follow the naming of the pins and property models (lower case words joined by
	 * underscores, unqualified local elements, groups named after their feature).
	 */
	protected void createExtendedMetaDataAnnotations() {
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData"; //$NON-NLS-1$
		addAnnotation(afterResetValuesEClass, source, new String[] { "name", "after_reset_values", "kind", "empty" });
		addAnnotation(getAfterResetValues_Enable(), source, new String[] { "kind", "attribute", "name", "enable" });
		addAnnotation(allOfEClass, source, new String[] { "name", "all_of", "kind", "elementOnly" });
		addAnnotation(getAllOf_ConstraintExpressionElement(), source, new String[] { "kind", "group", "name", "constraintExpressionElement:0" });
		addAnnotation(getAllOf_OneOf(), source, new String[] { "kind", "element", "name", "one_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAllOf_AnyOf(), source, new String[] { "kind", "element", "name", "any_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAllOf_AllOf(), source, new String[] { "kind", "element", "name", "all_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAllOf_Count(), source, new String[] { "kind", "element", "name", "count", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAllOf_Not(), source, new String[] { "kind", "element", "name", "not", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAllOf_Imply(), source, new String[] { "kind", "element", "name", "imply", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAllOf_IsRegisterSet(), source, new String[] { "kind", "element", "name", "is_register_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAllOf_IsConnected(), source, new String[] { "kind", "element", "name", "is_connected", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAllOf_IsFunctionalPropertySet(), source, new String[] { "kind", "element", "name", "is_functional_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAllOf_IsEnumPropertySet(), source, new String[] { "kind", "element", "name", "is_enum_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAllOf_IsNumeralPropertySet(), source, new String[] { "kind", "element", "name", "is_numeral_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(anyOfEClass, source, new String[] { "name", "any_of", "kind", "elementOnly" });
		addAnnotation(getAnyOf_ConstraintExpressionElement(), source, new String[] { "kind", "group", "name", "constraintExpressionElement:0" });
		addAnnotation(getAnyOf_OneOf(), source, new String[] { "kind", "element", "name", "one_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAnyOf_AnyOf(), source, new String[] { "kind", "element", "name", "any_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAnyOf_AllOf(), source, new String[] { "kind", "element", "name", "all_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAnyOf_Count(), source, new String[] { "kind", "element", "name", "count", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAnyOf_Not(), source, new String[] { "kind", "element", "name", "not", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAnyOf_Imply(), source, new String[] { "kind", "element", "name", "imply", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAnyOf_IsRegisterSet(), source, new String[] { "kind", "element", "name", "is_register_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAnyOf_IsConnected(), source, new String[] { "kind", "element", "name", "is_connected", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAnyOf_IsFunctionalPropertySet(), source, new String[] { "kind", "element", "name", "is_functional_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAnyOf_IsEnumPropertySet(), source, new String[] { "kind", "element", "name", "is_enum_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getAnyOf_IsNumeralPropertySet(), source, new String[] { "kind", "element", "name", "is_numeral_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(assertEClass, source, new String[] { "name", "assert", "kind", "elementOnly" });
		addAnnotation(assignEClass, source, new String[] { "name", "assign", "kind", "empty" });
		addAnnotation(getAssign_BitField(), source, new String[] { "kind", "attribute", "name", "bit_field" });
		addAnnotation(getAssign_BitFieldMask(), source, new String[] { "kind", "attribute", "name", "bit_field_mask" });
		addAnnotation(getAssign_CheckConflict(), source, new String[] { "kind", "attribute", "name", "check_conflict" });
		addAnnotation(getAssign_ConfigurationStep(), source, new String[] { "kind", "attribute", "name", "configuration_step" });
		addAnnotation(getAssign_ConflictLevel(), source, new String[] { "kind", "attribute", "name", "conflict_level" });
		addAnnotation(getAssign_ConflictMessage(), source, new String[] { "kind", "attribute", "name", "conflict_message" });
		addAnnotation(getAssign_Register(), source, new String[] { "kind", "attribute", "name", "register" });
		addAnnotation(configurationSequenceTypeEClass, source, new String[] { "name", "configuration_sequence_type", "kind", "elementOnly" });
		addAnnotation(getConfigurationSequenceType_ConfigurationStep(), source, new String[] { "kind", "element", "name", "configuration_step" });
		addAnnotation(configurationStepTypeEClass, source, new String[] { "name", "configuration_step_type", "kind", "empty" });
		addAnnotation(getConfigurationStepType_Description(), source, new String[] { "kind", "attribute", "name", "description" });
		addAnnotation(getConfigurationStepType_Id(), source, new String[] { "kind", "attribute", "name", "id" });
		addAnnotation(conflictEClass, source, new String[] { "name", "conflict", "kind", "elementOnly" });
		addAnnotation(constAssignEClass, source, new String[] { "name", "const_assign", "kind", "empty" });
		addAnnotation(getConstAssign_BitFieldValue(), source, new String[] { "kind", "attribute", "name", "bit_field_value" });
		addAnnotation(constraintExpressionEClass, source, new String[] { "name", "constraint_expression", "kind", "empty" });
		addAnnotation(getConstraintExpression_ConflictLevel(), source, new String[] { "kind", "attribute", "name", "conflict_level" });
		addAnnotation(getConstraintExpression_ConflictMessage(), source, new String[] { "kind", "attribute", "name", "conflict_message" });
		addAnnotation(constraintItemEClass, source, new String[] { "name", "constraint_item", "kind", "elementOnly" });
		addAnnotation(getConstraintItem_OneOf(), source, new String[] { "kind", "element", "name", "one_of" });
		addAnnotation(getConstraintItem_AnyOf(), source, new String[] { "kind", "element", "name", "any_of" });
		addAnnotation(getConstraintItem_AllOf(), source, new String[] { "kind", "element", "name", "all_of" });
		addAnnotation(getConstraintItem_Count(), source, new String[] { "kind", "element", "name", "count" });
		addAnnotation(getConstraintItem_Not(), source, new String[] { "kind", "element", "name", "not" });
		addAnnotation(getConstraintItem_Imply(), source, new String[] { "kind", "element", "name", "imply" });
		addAnnotation(getConstraintItem_IsRegisterSet(), source, new String[] { "kind", "element", "name", "is_register_set" });
		addAnnotation(getConstraintItem_IsConnected(), source, new String[] { "kind", "element", "name", "is_connected" });
		addAnnotation(getConstraintItem_IsFunctionalPropertySet(), source, new String[] { "kind", "element", "name", "is_functional_property_set" });
		addAnnotation(getConstraintItem_IsEnumPropertySet(), source, new String[] { "kind", "element", "name", "is_enum_property_set" });
		addAnnotation(getConstraintItem_IsNumeralPropertySet(), source, new String[] { "kind", "element", "name", "is_numeral_property_set" });
		addAnnotation(getConstraintItem_ConflictLevel(), source, new String[] { "kind", "attribute", "name", "conflict_level" });
		addAnnotation(getConstraintItem_ConflictMessage(), source, new String[] { "kind", "attribute", "name", "conflict_message" });
		addAnnotation(constraintsTypeEClass, source, new String[] { "name", "constraints_type", "kind", "elementOnly" });
		addAnnotation(getConstraintsType_Group(), source, new String[] { "kind", "group", "name", "group:0" });
		addAnnotation(getConstraintsType_Assert(), source, new String[] { "kind", "element", "name", "assert", "group", "#group:0" });
		addAnnotation(getConstraintsType_Conflict(), source, new String[] { "kind", "element", "name", "conflict", "group", "#group:0" });
		addAnnotation(countEClass, source, new String[] { "name", "count", "kind", "elementOnly" });
		addAnnotation(getCount_ConstraintExpressionElement(), source, new String[] { "kind", "group", "name", "constraintExpressionElement:0" });
		addAnnotation(getCount_OneOf(), source, new String[] { "kind", "element", "name", "one_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getCount_AnyOf(), source, new String[] { "kind", "element", "name", "any_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getCount_AllOf(), source, new String[] { "kind", "element", "name", "all_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getCount_Count(), source, new String[] { "kind", "element", "name", "count", "group", "#constraintExpressionElement:0" });
		addAnnotation(getCount_Not(), source, new String[] { "kind", "element", "name", "not", "group", "#constraintExpressionElement:0" });
		addAnnotation(getCount_Imply(), source, new String[] { "kind", "element", "name", "imply", "group", "#constraintExpressionElement:0" });
		addAnnotation(getCount_IsRegisterSet(), source, new String[] { "kind", "element", "name", "is_register_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getCount_IsConnected(), source, new String[] { "kind", "element", "name", "is_connected", "group", "#constraintExpressionElement:0" });
		addAnnotation(getCount_IsFunctionalPropertySet(), source, new String[] { "kind", "element", "name", "is_functional_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getCount_IsEnumPropertySet(), source, new String[] { "kind", "element", "name", "is_enum_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getCount_IsNumeralPropertySet(), source, new String[] { "kind", "element", "name", "is_numeral_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getCount_Max(), source, new String[] { "kind", "attribute", "name", "max" });
		addAnnotation(getCount_Min(), source, new String[] { "kind", "attribute", "name", "min" });
		addAnnotation(disallowEClass, source, new String[] { "name", "disallow", "kind", "empty" });
		addAnnotation(getDisallow_BitField(), source, new String[] { "kind", "attribute", "name", "bit_field" });
		addAnnotation(getDisallow_BitFieldMask(), source, new String[] { "kind", "attribute", "name", "bit_field_mask" });
		addAnnotation(getDisallow_BitFieldValue(), source, new String[] { "kind", "attribute", "name", "bit_field_value" });
		addAnnotation(getDisallow_ConfigurationStep(), source, new String[] { "kind", "attribute", "name", "configuration_step" });
		addAnnotation(getDisallow_ConflictLevel(), source, new String[] { "kind", "attribute", "name", "conflict_level" });
		addAnnotation(getDisallow_ConflictMessage(), source, new String[] { "kind", "attribute", "name", "conflict_message" });
		addAnnotation(getDisallow_Register(), source, new String[] { "kind", "attribute", "name", "register" });
		addAnnotation(expIntervalMappingTypeEClass, source, new String[] { "name", "exp_interval_mapping_type", "kind", "empty" });
		addAnnotation(getExpIntervalMappingType_HiInputValue(), source, new String[] { "kind", "attribute", "name", "hi_input_value" });
		addAnnotation(getExpIntervalMappingType_HiOutputValueLog2(), source, new String[] { "kind", "attribute", "name", "hi_output_value_log2" });
		addAnnotation(getExpIntervalMappingType_InputValueStep(), source, new String[] { "kind", "attribute", "name", "input_value_step" });
		addAnnotation(getExpIntervalMappingType_LoInputValue(), source, new String[] { "kind", "attribute", "name", "lo_input_value" });
		addAnnotation(getExpIntervalMappingType_LoOutputValueLog2(), source, new String[] { "kind", "attribute", "name", "lo_output_value_log2" });
		addAnnotation(getExpIntervalMappingType_OutputValueLog2Step(), source, new String[] { "kind", "attribute", "name", "output_value_log2_step" });
		addAnnotation(getExpIntervalMappingType_OutputValueOffset(), source, new String[] { "kind", "attribute", "name", "output_value_offset" });
		addAnnotation(exprAssignEClass, source, new String[] { "name", "expr_assign", "kind", "empty" });
		addAnnotation(getExprAssign_ValueMask(), source, new String[] { "kind", "attribute", "name", "value_mask" });
		addAnnotation(expressionAddTypeEClass, source, new String[] { "name", "expression_add_type", "kind", "elementOnly" });
		addAnnotation(getExpressionAddType_ExpressionNode(), source, new String[] { "kind", "group", "name", "expressionNode:0" });
		addAnnotation(getExpressionAddType_PropertyValue(), source, new String[] { "kind", "element", "name", "property_value", "group", "#expressionNode:0" });
		addAnnotation(getExpressionAddType_Const(), source, new String[] { "kind", "element", "name", "const", "group", "#expressionNode:0" });
		addAnnotation(getExpressionAddType_Add(), source, new String[] { "kind", "element", "name", "add", "group", "#expressionNode:0" });
		addAnnotation(getExpressionAddType_Sub(), source, new String[] { "kind", "element", "name", "sub", "group", "#expressionNode:0" });
		addAnnotation(getExpressionAddType_Mul(), source, new String[] { "kind", "element", "name", "mul", "group", "#expressionNode:0" });
		addAnnotation(getExpressionAddType_Div(), source, new String[] { "kind", "element", "name", "div", "group", "#expressionNode:0" });
		addAnnotation(getExpressionAddType_BitwiseAnd(), source, new String[] { "kind", "element", "name", "bitwise_and", "group", "#expressionNode:0" });
		addAnnotation(getExpressionAddType_BitwiseOr(), source, new String[] { "kind", "element", "name", "bitwise_or", "group", "#expressionNode:0" });
		addAnnotation(getExpressionAddType_RightShift(), source, new String[] { "kind", "element", "name", "right_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionAddType_LeftShift(), source, new String[] { "kind", "element", "name", "left_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionAddType_Mapping(), source, new String[] { "kind", "element", "name", "mapping", "group", "#expressionNode:0" });
		addAnnotation(expressionBitwiseAndTypeEClass, source, new String[] { "name", "expression_bitwise_and_type", "kind", "elementOnly" });
		addAnnotation(getExpressionBitwiseAndType_ExpressionNode(), source, new String[] { "kind", "group", "name", "expressionNode:0" });
		addAnnotation(getExpressionBitwiseAndType_PropertyValue(), source, new String[] { "kind", "element", "name", "property_value", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseAndType_Const(), source, new String[] { "kind", "element", "name", "const", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseAndType_Add(), source, new String[] { "kind", "element", "name", "add", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseAndType_Sub(), source, new String[] { "kind", "element", "name", "sub", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseAndType_Mul(), source, new String[] { "kind", "element", "name", "mul", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseAndType_Div(), source, new String[] { "kind", "element", "name", "div", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseAndType_BitwiseAnd(), source, new String[] { "kind", "element", "name", "bitwise_and", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseAndType_BitwiseOr(), source, new String[] { "kind", "element", "name", "bitwise_or", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseAndType_RightShift(), source, new String[] { "kind", "element", "name", "right_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseAndType_LeftShift(), source, new String[] { "kind", "element", "name", "left_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseAndType_Mapping(), source, new String[] { "kind", "element", "name", "mapping", "group", "#expressionNode:0" });
		addAnnotation(expressionBitwiseOrTypeEClass, source, new String[] { "name", "expression_bitwise_or_type", "kind", "elementOnly" });
		addAnnotation(getExpressionBitwiseOrType_ExpressionNode(), source, new String[] { "kind", "group", "name", "expressionNode:0" });
		addAnnotation(getExpressionBitwiseOrType_PropertyValue(), source, new String[] { "kind", "element", "name", "property_value", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseOrType_Const(), source, new String[] { "kind", "element", "name", "const", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseOrType_Add(), source, new String[] { "kind", "element", "name", "add", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseOrType_Sub(), source, new String[] { "kind", "element", "name", "sub", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseOrType_Mul(), source, new String[] { "kind", "element", "name", "mul", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseOrType_Div(), source, new String[] { "kind", "element", "name", "div", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseOrType_BitwiseAnd(), source, new String[] { "kind", "element", "name", "bitwise_and", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseOrType_BitwiseOr(), source, new String[] { "kind", "element", "name", "bitwise_or", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseOrType_RightShift(), source, new String[] { "kind", "element", "name", "right_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseOrType_LeftShift(), source, new String[] { "kind", "element", "name", "left_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionBitwiseOrType_Mapping(), source, new String[] { "kind", "element", "name", "mapping", "group", "#expressionNode:0" });
		addAnnotation(expressionConstTypeEClass, source, new String[] { "name", "expression_const_type", "kind", "empty" });
		addAnnotation(getExpressionConstType_Value(), source, new String[] { "kind", "attribute", "name", "value" });
		addAnnotation(expressionDivTypeEClass, source, new String[] { "name", "expression_div_type", "kind", "elementOnly" });
		addAnnotation(getExpressionDivType_ExpressionNode(), source, new String[] { "kind", "group", "name", "expressionNode:0" });
		addAnnotation(getExpressionDivType_PropertyValue(), source, new String[] { "kind", "element", "name", "property_value", "group", "#expressionNode:0" });
		addAnnotation(getExpressionDivType_Const(), source, new String[] { "kind", "element", "name", "const", "group", "#expressionNode:0" });
		addAnnotation(getExpressionDivType_Add(), source, new String[] { "kind", "element", "name", "add", "group", "#expressionNode:0" });
		addAnnotation(getExpressionDivType_Sub(), source, new String[] { "kind", "element", "name", "sub", "group", "#expressionNode:0" });
		addAnnotation(getExpressionDivType_Mul(), source, new String[] { "kind", "element", "name", "mul", "group", "#expressionNode:0" });
		addAnnotation(getExpressionDivType_Div(), source, new String[] { "kind", "element", "name", "div", "group", "#expressionNode:0" });
		addAnnotation(getExpressionDivType_BitwiseAnd(), source, new String[] { "kind", "element", "name", "bitwise_and", "group", "#expressionNode:0" });
		addAnnotation(getExpressionDivType_BitwiseOr(), source, new String[] { "kind", "element", "name", "bitwise_or", "group", "#expressionNode:0" });
		addAnnotation(getExpressionDivType_RightShift(), source, new String[] { "kind", "element", "name", "right_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionDivType_LeftShift(), source, new String[] { "kind", "element", "name", "left_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionDivType_Mapping(), source, new String[] { "kind", "element", "name", "mapping", "group", "#expressionNode:0" });
		addAnnotation(expressionInputTypeEClass, source, new String[] { "name", "expression_input_type", "kind", "empty" });
		addAnnotation(expressionLeftShiftTypeEClass, source, new String[] { "name", "expression_left_shift_type", "kind", "elementOnly" });
		addAnnotation(getExpressionLeftShiftType_ExpressionNode(), source, new String[] { "kind", "group", "name", "expressionNode:0" });
		addAnnotation(getExpressionLeftShiftType_PropertyValue(), source, new String[] { "kind", "element", "name", "property_value", "group", "#expressionNode:0" });
		addAnnotation(getExpressionLeftShiftType_Const(), source, new String[] { "kind", "element", "name", "const", "group", "#expressionNode:0" });
		addAnnotation(getExpressionLeftShiftType_Add(), source, new String[] { "kind", "element", "name", "add", "group", "#expressionNode:0" });
		addAnnotation(getExpressionLeftShiftType_Sub(), source, new String[] { "kind", "element", "name", "sub", "group", "#expressionNode:0" });
		addAnnotation(getExpressionLeftShiftType_Mul(), source, new String[] { "kind", "element", "name", "mul", "group", "#expressionNode:0" });
		addAnnotation(getExpressionLeftShiftType_Div(), source, new String[] { "kind", "element", "name", "div", "group", "#expressionNode:0" });
		addAnnotation(getExpressionLeftShiftType_BitwiseAnd(), source, new String[] { "kind", "element", "name", "bitwise_and", "group", "#expressionNode:0" });
		addAnnotation(getExpressionLeftShiftType_BitwiseOr(), source, new String[] { "kind", "element", "name", "bitwise_or", "group", "#expressionNode:0" });
		addAnnotation(getExpressionLeftShiftType_RightShift(), source, new String[] { "kind", "element", "name", "right_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionLeftShiftType_LeftShift(), source, new String[] { "kind", "element", "name", "left_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionLeftShiftType_Mapping(), source, new String[] { "kind", "element", "name", "mapping", "group", "#expressionNode:0" });
		addAnnotation(expressionMulTypeEClass, source, new String[] { "name", "expression_mul_type", "kind", "elementOnly" });
		addAnnotation(getExpressionMulType_ExpressionNode(), source, new String[] { "kind", "group", "name", "expressionNode:0" });
		addAnnotation(getExpressionMulType_PropertyValue(), source, new String[] { "kind", "element", "name", "property_value", "group", "#expressionNode:0" });
		addAnnotation(getExpressionMulType_Const(), source, new String[] { "kind", "element", "name", "const", "group", "#expressionNode:0" });
		addAnnotation(getExpressionMulType_Add(), source, new String[] { "kind", "element", "name", "add", "group", "#expressionNode:0" });
		addAnnotation(getExpressionMulType_Sub(), source, new String[] { "kind", "element", "name", "sub", "group", "#expressionNode:0" });
		addAnnotation(getExpressionMulType_Mul(), source, new String[] { "kind", "element", "name", "mul", "group", "#expressionNode:0" });
		addAnnotation(getExpressionMulType_Div(), source, new String[] { "kind", "element", "name", "div", "group", "#expressionNode:0" });
		addAnnotation(getExpressionMulType_BitwiseAnd(), source, new String[] { "kind", "element", "name", "bitwise_and", "group", "#expressionNode:0" });
		addAnnotation(getExpressionMulType_BitwiseOr(), source, new String[] { "kind", "element", "name", "bitwise_or", "group", "#expressionNode:0" });
		addAnnotation(getExpressionMulType_RightShift(), source, new String[] { "kind", "element", "name", "right_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionMulType_LeftShift(), source, new String[] { "kind", "element", "name", "left_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionMulType_Mapping(), source, new String[] { "kind", "element", "name", "mapping", "group", "#expressionNode:0" });
		addAnnotation(expressionNodeTypeEClass, source, new String[] { "name", "expression_node_type", "kind", "empty" });
		addAnnotation(expressionRightShiftTypeEClass, source, new String[] { "name", "expression_right_shift_type", "kind", "elementOnly" });
		addAnnotation(getExpressionRightShiftType_ExpressionNode(), source, new String[] { "kind", "group", "name", "expressionNode:0" });
		addAnnotation(getExpressionRightShiftType_PropertyValue(), source, new String[] { "kind", "element", "name", "property_value", "group", "#expressionNode:0" });
		addAnnotation(getExpressionRightShiftType_Const(), source, new String[] { "kind", "element", "name", "const", "group", "#expressionNode:0" });
		addAnnotation(getExpressionRightShiftType_Add(), source, new String[] { "kind", "element", "name", "add", "group", "#expressionNode:0" });
		addAnnotation(getExpressionRightShiftType_Sub(), source, new String[] { "kind", "element", "name", "sub", "group", "#expressionNode:0" });
		addAnnotation(getExpressionRightShiftType_Mul(), source, new String[] { "kind", "element", "name", "mul", "group", "#expressionNode:0" });
		addAnnotation(getExpressionRightShiftType_Div(), source, new String[] { "kind", "element", "name", "div", "group", "#expressionNode:0" });
		addAnnotation(getExpressionRightShiftType_BitwiseAnd(), source, new String[] { "kind", "element", "name", "bitwise_and", "group", "#expressionNode:0" });
		addAnnotation(getExpressionRightShiftType_BitwiseOr(), source, new String[] { "kind", "element", "name", "bitwise_or", "group", "#expressionNode:0" });
		addAnnotation(getExpressionRightShiftType_RightShift(), source, new String[] { "kind", "element", "name", "right_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionRightShiftType_LeftShift(), source, new String[] { "kind", "element", "name", "left_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionRightShiftType_Mapping(), source, new String[] { "kind", "element", "name", "mapping", "group", "#expressionNode:0" });
		addAnnotation(mappingNodeTypeEClass, source, new String[] { "name", "mapping_node_type", "kind", "empty" });
		addAnnotation(expressionSubTypeEClass, source, new String[] { "name", "expression_sub_type", "kind", "elementOnly" });
		addAnnotation(getExpressionSubType_ExpressionNode(), source, new String[] { "kind", "group", "name", "expressionNode:0" });
		addAnnotation(getExpressionSubType_PropertyValue(), source, new String[] { "kind", "element", "name", "property_value", "group", "#expressionNode:0" });
		addAnnotation(getExpressionSubType_Const(), source, new String[] { "kind", "element", "name", "const", "group", "#expressionNode:0" });
		addAnnotation(getExpressionSubType_Add(), source, new String[] { "kind", "element", "name", "add", "group", "#expressionNode:0" });
		addAnnotation(getExpressionSubType_Sub(), source, new String[] { "kind", "element", "name", "sub", "group", "#expressionNode:0" });
		addAnnotation(getExpressionSubType_Mul(), source, new String[] { "kind", "element", "name", "mul", "group", "#expressionNode:0" });
		addAnnotation(getExpressionSubType_Div(), source, new String[] { "kind", "element", "name", "div", "group", "#expressionNode:0" });
		addAnnotation(getExpressionSubType_BitwiseAnd(), source, new String[] { "kind", "element", "name", "bitwise_and", "group", "#expressionNode:0" });
		addAnnotation(getExpressionSubType_BitwiseOr(), source, new String[] { "kind", "element", "name", "bitwise_or", "group", "#expressionNode:0" });
		addAnnotation(getExpressionSubType_RightShift(), source, new String[] { "kind", "element", "name", "right_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionSubType_LeftShift(), source, new String[] { "kind", "element", "name", "left_shift", "group", "#expressionNode:0" });
		addAnnotation(getExpressionSubType_Mapping(), source, new String[] { "kind", "element", "name", "mapping", "group", "#expressionNode:0" });
		addAnnotation(functionalPropertiesSetForActiveConnectionsOnlyValidationEClass, source, new String[] { "name", "functional_properties_set_for_active_connections_only_validation", "kind", "empty" });
		addAnnotation(getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_ConflictLevel(), source, new String[] { "kind", "attribute", "name", "conflict_level" });
		addAnnotation(getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_ConflictReason(), source, new String[] { "kind", "attribute", "name", "conflict_reason" });
		addAnnotation(getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_Validate(), source, new String[] { "kind", "attribute", "name", "validate" });
		addAnnotation(functionalPropertyRefTypeEClass, source, new String[] { "name", "functional_property_ref_type", "kind", "empty" });
		addAnnotation(getFunctionalPropertyRefType_FunctionalProperty(), source, new String[] { "kind", "attribute", "name", "functional_property" });
		addAnnotation(getFunctionalPropertyRefType_State(), source, new String[] { "kind", "attribute", "name", "state" });
		addAnnotation(globalConfigurationTypeEClass, source, new String[] { "name", "global_configuration_type", "kind", "elementOnly" });
		addAnnotation(getGlobalConfigurationType_AfterResetValues(), source, new String[] { "kind", "element", "name", "after_reset_values" });
		addAnnotation(globalConstraintsTypeEClass, source, new String[] { "name", "global_constraints_type", "kind", "elementOnly" });
		addAnnotation(getGlobalConstraintsType_Assert(), source, new String[] { "kind", "element", "name", "assert" });
		addAnnotation(getGlobalConstraintsType_Conflict(), source, new String[] { "kind", "element", "name", "conflict" });
		addAnnotation(getGlobalConstraintsType_OneItemPerRoutingVectorValidation(), source, new String[] { "kind", "element", "name", "one_item_per_routing_vector_validation" });
		addAnnotation(getGlobalConstraintsType_FunctionalPropertiesSetForActiveConnectionsOnlyValidation(), source, new String[] { "kind", "element", "name", "functional_properties_set_for_active_connections_only_validation" });
		addAnnotation(implyEClass, source, new String[] { "name", "imply", "kind", "elementOnly" });
		addAnnotation(getImply_ConstraintExpressionElement(), source, new String[] { "kind", "group", "name", "constraintExpressionElement:0" });
		addAnnotation(getImply_OneOf(), source, new String[] { "kind", "element", "name", "one_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getImply_AnyOf(), source, new String[] { "kind", "element", "name", "any_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getImply_AllOf(), source, new String[] { "kind", "element", "name", "all_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getImply_Count(), source, new String[] { "kind", "element", "name", "count", "group", "#constraintExpressionElement:0" });
		addAnnotation(getImply_Not(), source, new String[] { "kind", "element", "name", "not", "group", "#constraintExpressionElement:0" });
		addAnnotation(getImply_Imply(), source, new String[] { "kind", "element", "name", "imply", "group", "#constraintExpressionElement:0" });
		addAnnotation(getImply_IsRegisterSet(), source, new String[] { "kind", "element", "name", "is_register_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getImply_IsConnected(), source, new String[] { "kind", "element", "name", "is_connected", "group", "#constraintExpressionElement:0" });
		addAnnotation(getImply_IsFunctionalPropertySet(), source, new String[] { "kind", "element", "name", "is_functional_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getImply_IsEnumPropertySet(), source, new String[] { "kind", "element", "name", "is_enum_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getImply_IsNumeralPropertySet(), source, new String[] { "kind", "element", "name", "is_numeral_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(intervalMappingTypeEClass, source, new String[] { "name", "interval_mapping_type", "kind", "empty" });
		addAnnotation(getIntervalMappingType_HiInputValue(), source, new String[] { "kind", "attribute", "name", "hi_input_value" });
		addAnnotation(getIntervalMappingType_HiOutputValue(), source, new String[] { "kind", "attribute", "name", "hi_output_value" });
		addAnnotation(getIntervalMappingType_InputValueStep(), source, new String[] { "kind", "attribute", "name", "input_value_step" });
		addAnnotation(getIntervalMappingType_LoInputValue(), source, new String[] { "kind", "attribute", "name", "lo_input_value" });
		addAnnotation(getIntervalMappingType_LoOutputValue(), source, new String[] { "kind", "attribute", "name", "lo_output_value" });
		addAnnotation(getIntervalMappingType_OutputValueStep(), source, new String[] { "kind", "attribute", "name", "output_value_step" });
		addAnnotation(isConnectedEClass, source, new String[] { "name", "is_connected", "kind", "elementOnly" });
		addAnnotation(getIsConnected_PeripheralSignalRef(), source, new String[] { "kind", "element", "name", "peripheral_signal_ref" });
		addAnnotation(getIsConnected_NonPeripheralPinFunctionRef(), source, new String[] { "kind", "element", "name", "non_peripheral_pin_function_ref" });
		addAnnotation(getIsConnected_PinName(), source, new String[] { "kind", "attribute", "name", "pin_name" });
		addAnnotation(getIsConnected_SignalRouteRef(), source, new String[] { "kind", "attribute", "name", "signal_route_ref" });
		addAnnotation(getIsConnected_Configuration(), source, new String[] { "kind", "attribute", "name", "configuration" });
		addAnnotation(isEnumPropertySetEClass, source, new String[] { "name", "is_enum_property_set", "kind", "empty" });
		addAnnotation(getIsEnumPropertySet_PropertyId(), source, new String[] { "kind", "attribute", "name", "property_id" });
		addAnnotation(getIsEnumPropertySet_StateId(), source, new String[] { "kind", "attribute", "name", "state_id" });
		addAnnotation(isFunctionalPropertyConfiguredEClass, source, new String[] { "name", "is_functional_property_configured", "kind", "elementOnly" });
		addAnnotation(getIsFunctionalPropertyConfigured_FunctionalPropertyRef(), source, new String[] { "kind", "element", "name", "functional_property_ref" });
		addAnnotation(getIsFunctionalPropertyConfigured_PinName(), source, new String[] { "kind", "attribute", "name", "pin_name" });
		addAnnotation(isNumeralPropertySetEClass, source, new String[] { "name", "is_numeral_property_set", "kind", "empty" });
		addAnnotation(getIsNumeralPropertySet_PropertyId(), source, new String[] { "kind", "attribute", "name", "property_id" });
		addAnnotation(getIsNumeralPropertySet_Value(), source, new String[] { "kind", "attribute", "name", "value" });
		addAnnotation(isRegisterSetEClass, source, new String[] { "name", "is_register_set", "kind", "empty" });
		addAnnotation(getIsRegisterSet_BitField(), source, new String[] { "kind", "attribute", "name", "bit_field" });
		addAnnotation(getIsRegisterSet_BitFieldMask(), source, new String[] { "kind", "attribute", "name", "bit_field_mask" });
		addAnnotation(getIsRegisterSet_BitFieldValue(), source, new String[] { "kind", "attribute", "name", "bit_field_value" });
		addAnnotation(getIsRegisterSet_ConfigurationStep(), source, new String[] { "kind", "attribute", "name", "configuration_step" });
		addAnnotation(getIsRegisterSet_Register(), source, new String[] { "kind", "attribute", "name", "register" });
		addAnnotation(mappingEClass, source, new String[] { "name", "mapping", "kind", "elementOnly" });
		addAnnotation(getMapping_Group(), source, new String[] { "kind", "group", "name", "group:0" });
		addAnnotation(getMapping_ValueMapping(), source, new String[] { "kind", "element", "name", "value_mapping", "group", "#group:0" });
		addAnnotation(getMapping_IntervalMapping(), source, new String[] { "kind", "element", "name", "interval_mapping", "group", "#group:0" });
		addAnnotation(getMapping_ExpIntervalMapping(), source, new String[] { "kind", "element", "name", "exp_interval_mapping", "group", "#group:0" });
		addAnnotation(getMapping_MappingInput(), source, new String[] { "kind", "element", "name", "mapping_input" });
		addAnnotation(mappingInputTypeEClass, source, new String[] { "name", "mapping_input_type", "kind", "elementOnly" });
		addAnnotation(getMappingInputType_PropertyValue(), source, new String[] { "kind", "element", "name", "property_value" });
		addAnnotation(getMappingInputType_Const(), source, new String[] { "kind", "element", "name", "const" });
		addAnnotation(getMappingInputType_Add(), source, new String[] { "kind", "element", "name", "add" });
		addAnnotation(getMappingInputType_Sub(), source, new String[] { "kind", "element", "name", "sub" });
		addAnnotation(getMappingInputType_Mul(), source, new String[] { "kind", "element", "name", "mul" });
		addAnnotation(getMappingInputType_Div(), source, new String[] { "kind", "element", "name", "div" });
		addAnnotation(getMappingInputType_BitwiseAnd(), source, new String[] { "kind", "element", "name", "bitwise_and" });
		addAnnotation(getMappingInputType_BitwiseOr(), source, new String[] { "kind", "element", "name", "bitwise_or" });
		addAnnotation(getMappingInputType_RightShift(), source, new String[] { "kind", "element", "name", "right_shift" });
		addAnnotation(getMappingInputType_LeftShift(), source, new String[] { "kind", "element", "name", "left_shift" });
		addAnnotation(getMappingInputType_Mapping(), source, new String[] { "kind", "element", "name", "mapping" });
		addAnnotation(notEClass, source, new String[] { "name", "not", "kind", "elementOnly" });
		addAnnotation(getNot_OneOf(), source, new String[] { "kind", "element", "name", "one_of" });
		addAnnotation(getNot_AnyOf(), source, new String[] { "kind", "element", "name", "any_of" });
		addAnnotation(getNot_AllOf(), source, new String[] { "kind", "element", "name", "all_of" });
		addAnnotation(getNot_Count(), source, new String[] { "kind", "element", "name", "count" });
		addAnnotation(getNot_Not(), source, new String[] { "kind", "element", "name", "not" });
		addAnnotation(getNot_Imply(), source, new String[] { "kind", "element", "name", "imply" });
		addAnnotation(getNot_IsRegisterSet(), source, new String[] { "kind", "element", "name", "is_register_set" });
		addAnnotation(getNot_IsConnected(), source, new String[] { "kind", "element", "name", "is_connected" });
		addAnnotation(getNot_IsFunctionalPropertySet(), source, new String[] { "kind", "element", "name", "is_functional_property_set" });
		addAnnotation(getNot_IsEnumPropertySet(), source, new String[] { "kind", "element", "name", "is_enum_property_set" });
		addAnnotation(getNot_IsNumeralPropertySet(), source, new String[] { "kind", "element", "name", "is_numeral_property_set" });
		addAnnotation(oneItemPerRoutingVectorValidationEClass, source, new String[] { "name", "one_item_per_routing_vector_validation", "kind", "elementOnly" });
		addAnnotation(getOneItemPerRoutingVectorValidation_Validation(), source, new String[] { "kind", "element", "name", "validation" });
		addAnnotation(oneOfEClass, source, new String[] { "name", "one_of", "kind", "elementOnly" });
		addAnnotation(getOneOf_ConstraintExpressionElement(), source, new String[] { "kind", "group", "name", "constraintExpressionElement:0" });
		addAnnotation(getOneOf_OneOf(), source, new String[] { "kind", "element", "name", "one_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getOneOf_AnyOf(), source, new String[] { "kind", "element", "name", "any_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getOneOf_AllOf(), source, new String[] { "kind", "element", "name", "all_of", "group", "#constraintExpressionElement:0" });
		addAnnotation(getOneOf_Count(), source, new String[] { "kind", "element", "name", "count", "group", "#constraintExpressionElement:0" });
		addAnnotation(getOneOf_Not(), source, new String[] { "kind", "element", "name", "not", "group", "#constraintExpressionElement:0" });
		addAnnotation(getOneOf_Imply(), source, new String[] { "kind", "element", "name", "imply", "group", "#constraintExpressionElement:0" });
		addAnnotation(getOneOf_IsRegisterSet(), source, new String[] { "kind", "element", "name", "is_register_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getOneOf_IsConnected(), source, new String[] { "kind", "element", "name", "is_connected", "group", "#constraintExpressionElement:0" });
		addAnnotation(getOneOf_IsFunctionalPropertySet(), source, new String[] { "kind", "element", "name", "is_functional_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getOneOf_IsEnumPropertySet(), source, new String[] { "kind", "element", "name", "is_enum_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(getOneOf_IsNumeralPropertySet(), source, new String[] { "kind", "element", "name", "is_numeral_property_set", "group", "#constraintExpressionElement:0" });
		addAnnotation(setClearMaskEClass, source, new String[] { "name", "set_clear_mask", "kind", "empty" });
		addAnnotation(getSetClearMask_ClearMask(), source, new String[] { "kind", "attribute", "name", "clear_mask" });
		addAnnotation(getSetClearMask_SetMask(), source, new String[] { "kind", "attribute", "name", "set_mask" });
		addAnnotation(validationTypeEClass, source, new String[] { "name", "validation_type", "kind", "elementOnly" });
		addAnnotation(getValidationType_Group(), source, new String[] { "kind", "group", "name", "group:0" });
		addAnnotation(getValidationType_PeripheralSignalRef(), source, new String[] { "kind", "element", "name", "peripheral_signal_ref", "group", "#group:0" });
		addAnnotation(getValidationType_NonPeripheralPinFunctionRef(), source, new String[] { "kind", "element", "name", "non_peripheral_pin_function_ref", "group", "#group:0" });
		addAnnotation(getValidationType_AllPeripheralSignalRefs(), source, new String[] { "kind", "element", "name", "all_peripheral_signal_refs", "group", "#group:0" });
		addAnnotation(getValidationType_PeripheralTypeSignalRef(), source, new String[] { "kind", "element", "name", "peripheral_type_signal_ref", "group", "#group:0" });
		addAnnotation(getValidationType_AllPeripheralTypeSignalRefs(), source, new String[] { "kind", "element", "name", "all_peripheral_type_signal_refs", "group", "#group:0" });
		addAnnotation(getValidationType_ConflictLevel(), source, new String[] { "kind", "attribute", "name", "conflict_level" });
		addAnnotation(getValidationType_Direction(), source, new String[] { "kind", "attribute", "name", "direction" });
		addAnnotation(valueMappingTypeEClass, source, new String[] { "name", "value_mapping_type", "kind", "empty" });
		addAnnotation(getValueMappingType_InputValue(), source, new String[] { "kind", "attribute", "name", "input_value" });
		addAnnotation(getValueMappingType_OutputValue(), source, new String[] { "kind", "attribute", "name", "output_value" });
		addAnnotation(conflictLevelEEnum, source, new String[] { "name", "conflict_level" });
		addAnnotation(conflictLevelObjectEDataType, source, new String[] { "name", "conflict_level:Object", "baseType", "conflict_level" });
		addAnnotation(directionTypeEEnum, source, new String[] { "name", "direction_type" });
		addAnnotation(directionTypeObjectEDataType, source, new String[] { "name", "direction_type:Object", "baseType", "direction_type" });
		// the factory converts numbers itself (BigInteger, not the base type string of the XML form)
		addAnnotation(numberEDataType, source, new String[] { "name", "number" });
		addAnnotation(numIdentifierEDataType, source, new String[] { "name", "num_identifier", "baseType", "http://www.eclipse.org/emf/2003/XMLType#string" });
	}
}
