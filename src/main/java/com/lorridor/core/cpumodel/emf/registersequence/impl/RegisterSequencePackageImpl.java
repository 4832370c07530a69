package com.lorridor.core.cpumodel.emf.registersequence.impl;

// MERGED by MergeSplit from: RegisterSequencePackageImpl.java RegisterSequencePackageImpl.2.java 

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

    // ======== from RegisterSequencePackageImpl.java ========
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

    // ======== from RegisterSequencePackageImpl.2.java ========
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
}
