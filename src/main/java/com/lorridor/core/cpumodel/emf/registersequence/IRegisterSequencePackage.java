/*
 * Declares the EMF package contract for the registersequence model in two parallel forms:
 * compile-time int IDs and getters for the matching Ecore metaobjects. Classifier IDs run from 0
 * to 52. Every feature ID is local to its class: inherited features are numbered first, and a
 * class's own features continue from its parent's feature count. The getters are served by the
 * singleton eINSTANCE, which the implementation's init() builds, and the nested Literals interface
 * copies their results into fields the first time it is touched. Reflective access and change
 * notifications work with the int IDs, while typed model code usually uses Literals.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import com.lorridor.core.cpumodel.emf.registersequence.impl.RegisterSequencePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * Extends EPackage, so the usual EMF package services come with it, such as classifier lookup by
 * name, the namespace URI and the factory instance. The members below add typed access and ID
 * constants for this model. Every field is implicitly public, static and final. The int and String
 * ones are compile-time constants that the Java compiler copies into the classes that read them,
 * so renumbering one means recompiling every reader, not only this interface.
 */
public interface IRegisterSequencePackage extends EPackage{

	String eNAME = "registersequence";

	/**
	 * EMF keys packages by namespace URI, both in its package registry and when loading XML.
	 * Documents that declare this namespace would stop resolving to this model if the value were
	 * edited. Treat it as a fixed identifier, not as a location that gets fetched.
	 */
	String eNS_URI = "http://www.freescale.com/LorriDor/ConfigurationAndConstraints.xsd";

	/**
	 * Namespace prefix offered when the model is written out as XML. Changing it alters the output
	 * text but, unlike the URI, not which package a document maps to.
	 */
	String eNS_PREFIX = "registersequence";

	/**
	 * Singleton package instance. Reading it triggers interface initialization, which calls
	 * RegisterSequencePackageImpl.init() once for the loaded interface. Because Literals reads
	 * this field, code reached from inside init() must not touch Literals. At that moment
	 * eINSTANCE is still null in the initializing thread, so the Literals initializers would fail
	 * with a NullPointerException.
	 */
	IRegisterSequencePackage eINSTANCE = RegisterSequencePackageImpl.init();

	/**
	 * Classifier IDs: classes take 0 to 46, the two enums 47 and 48, and the four data types 49 to
	 * 52, with no gaps or repeats. Declaration order here differs from ID order; for instance
	 * CONSTRAINT_EXPRESSION (9) and SET_CLEAR_MASK (44) come before classes with lower IDs that
	 * build on them. When adding an ID, keep the range contiguous and in step with the
	 * implementation that creates the classifiers.
	 */
	int AFTER_RESET_VALUES = 0;

	/**
	 * Feature IDs restart at 0 in each class, so this 0 and CONSTRAINT_ITEM__ONE_OF's 0 name
	 * different features. An ID only means something next to its class, as in reflective access by
	 * feature ID or Notification.getFeatureID(Class).
	 */
	int AFTER_RESET_VALUES__ENABLE = 0;

	/**
	 * One feature, so 0 is the only valid feature ID for this class.
	 */
	int AFTER_RESET_VALUES_FEATURE_COUNT = 1;

	/**
	 * Declared above the classes that build on it even though its ID is 9. ALL_OF, ANY_OF, COUNT,
	 * IMPLY, NOT, ONE_OF and the IS_ classes copy its two feature IDs and start their own at its
	 * feature count. Java rejects a simple-name forward reference in a field initializer, so this
	 * block must stay above them.
	 */
	int CONSTRAINT_EXPRESSION = 9;

	/**
	 * Conflict level and message are the first two features of every class numbered from this one,
	 * so ALL_OF__CONFLICT_LEVEL and NOT__CONFLICT_LEVEL are both 0.
	 */
	int CONSTRAINT_EXPRESSION__CONFLICT_LEVEL = 0;

	int CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE = 1;

	/**
	 * Two features, so the eleven classes numbered from this one begin their own features at 2.
	 */
	int CONSTRAINT_EXPRESSION_FEATURE_COUNT = 2;

	/**
	 * ALL_OF uses the layout it shares with ANY_OF, COUNT, IMPLY and ONE_OF. Conflict level and
	 * message sit at 0 and 1, an expression-element attribute at 2, then eleven references named
	 * after the expression kinds at 3 to 13. COUNT appends two attributes, and NOT leaves out the
	 * element attribute.
	 */
	int ALL_OF = 1;

	/**
	 * Aliases rather than literals, so a renumbering of CONSTRAINT_EXPRESSION's features carries
	 * through here automatically.
	 */
	int ALL_OF__CONFLICT_LEVEL = CONSTRAINT_EXPRESSION__CONFLICT_LEVEL;

	int ALL_OF__CONFLICT_MESSAGE = CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE;

	/**
	 * Own features begin at the inherited count: 2 + 0 = 2.
	 */
	int ALL_OF__CONSTRAINT_EXPRESSION_ELEMENT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 0;

	int ALL_OF__ONE_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 1;

	int ALL_OF__ANY_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 2;

	int ALL_OF__ALL_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 3;

	int ALL_OF__COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 4;

	int ALL_OF__NOT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 5;

	int ALL_OF__IMPLY = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 6;

	int ALL_OF__IS_REGISTER_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 7;

	int ALL_OF__IS_CONNECTED = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 8;
	
	/**
	 * 2 + 9 = 11; the three property-set references take 11 to 13, after IS_CONNECTED at 10.
	 */
	int ALL_OF__IS_FUNCTIONAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 9;
	
	int ALL_OF__IS_ENUM_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 10;
	
	int ALL_OF__IS_NUMERAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 11;

	/**
	 * 2 + 12 = 14 features, IDs 0 to 13. A new feature for this class would take 14 and push this
	 * count to 15.
	 */
	int ALL_OF_FEATURE_COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 12;

	/**
	 * Same numbering as ALL_OF, feature for feature. The two sets are separate constants, so a
	 * change to one layout has to be repeated by hand in the other.
	 */
	int ANY_OF = 2;

	int ANY_OF__CONFLICT_LEVEL = CONSTRAINT_EXPRESSION__CONFLICT_LEVEL;

	int ANY_OF__CONFLICT_MESSAGE = CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE;

	int ANY_OF__CONSTRAINT_EXPRESSION_ELEMENT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 0;

	int ANY_OF__ONE_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 1;

	int ANY_OF__ANY_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 2;

	int ANY_OF__ALL_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 3;

	int ANY_OF__COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 4;

	int ANY_OF__NOT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 5;

	int ANY_OF__IMPLY = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 6;

	int ANY_OF__IS_REGISTER_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 7;

	int ANY_OF__IS_CONNECTED = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 8;
	
	int ANY_OF__IS_FUNCTIONAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 9;
	
	int ANY_OF__IS_ENUM_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 10;
	
	int ANY_OF__IS_NUMERAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 11;

	/**
	 * 14, exactly as for ALL_OF.
	 */
	int ANY_OF_FEATURE_COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 12;

	/**
	 * Unlike CONSTRAINT_EXPRESSION, this class numbers its eleven expression references first (0
	 * to 10) and puts conflict level and message last (11 and 12). So
	 * CONSTRAINT_ITEM__CONFLICT_LEVEL is 11 while ALL_OF__CONFLICT_LEVEL is 0, and conflict
	 * features do not share an ID across the two families.
	 */
	int CONSTRAINT_ITEM = 10;

	int CONSTRAINT_ITEM__ONE_OF = 0;

	int CONSTRAINT_ITEM__ANY_OF = 1;

	int CONSTRAINT_ITEM__ALL_OF = 2;

	int CONSTRAINT_ITEM__COUNT = 3;

	int CONSTRAINT_ITEM__NOT = 4;

	int CONSTRAINT_ITEM__IMPLY = 5;

	int CONSTRAINT_ITEM__IS_REGISTER_SET = 6;

	int CONSTRAINT_ITEM__IS_CONNECTED = 7;

	int CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET = 8;
	
	int CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET = 9;

	int CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET = 10;
	
	/**
	 * Conflict attributes follow the references here, at 11 and 12.
	 */
	int CONSTRAINT_ITEM__CONFLICT_LEVEL = 11;

	int CONSTRAINT_ITEM__CONFLICT_MESSAGE = 12;

	/**
	 * 13 features, IDs 0 to 12; ASSERT and CONFLICT reuse this count unchanged.
	 */
	int CONSTRAINT_ITEM_FEATURE_COUNT = 13;

	/**
	 * ASSERT adds no features of its own. Each ID is an alias of the CONSTRAINT_ITEM one, and its
	 * count equals CONSTRAINT_ITEM_FEATURE_COUNT, which is why no ASSERT feature getters are
	 * declared below.
	 */
	int ASSERT = 3;

	int ASSERT__ONE_OF = CONSTRAINT_ITEM__ONE_OF;

	int ASSERT__ANY_OF = CONSTRAINT_ITEM__ANY_OF;

	int ASSERT__ALL_OF = CONSTRAINT_ITEM__ALL_OF;

	int ASSERT__COUNT = CONSTRAINT_ITEM__COUNT;

	int ASSERT__NOT = CONSTRAINT_ITEM__NOT;

	int ASSERT__IMPLY = CONSTRAINT_ITEM__IMPLY;

	int ASSERT__IS_REGISTER_SET = CONSTRAINT_ITEM__IS_REGISTER_SET;

	int ASSERT__IS_CONNECTED = CONSTRAINT_ITEM__IS_CONNECTED;
	
	int ASSERT__IS_FUNCTIONAL_PROPERTY_SET = CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET;
	
	int ASSERT__IS_ENUM_PROPERTY_SET = CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET;
	
	int ASSERT__IS_NUMERAL_PROPERTY_SET = CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET;

	int ASSERT__CONFLICT_LEVEL = CONSTRAINT_ITEM__CONFLICT_LEVEL;

	int ASSERT__CONFLICT_MESSAGE = CONSTRAINT_ITEM__CONFLICT_MESSAGE;

	/**
	 * 13, the same as CONSTRAINT_ITEM.
	 */
	int ASSERT_FEATURE_COUNT = CONSTRAINT_ITEM_FEATURE_COUNT;

	/**
	 * ID 44 but declared here, before ASSIGN, because ASSIGN's IDs are computed from these
	 * constants and forward references in field initializers do not compile.
	 */
	int SET_CLEAR_MASK = 44;

	/**
	 * Clear mask at 0 and set mask at 1; every assignment class inherits this pair at the same
	 * positions through ASSIGN.
	 */
	int SET_CLEAR_MASK__CLEAR_MASK = 0;

	int SET_CLEAR_MASK__SET_MASK = 1;

	/**
	 * Two features, so ASSIGN's own features begin at 2.
	 */
	int SET_CLEAR_MASK_FEATURE_COUNT = 2;

	/**
	 * ASSIGN layout: the clear and set masks at 0 and 1 come from SET_CLEAR_MASK. Its own seven
	 * attributes follow at 2 to 8: bit field, bit field mask, check conflict, configuration step,
	 * conflict level, conflict message and register. CONST_ASSIGN, DISALLOW and EXPR_ASSIGN take
	 * their first nine IDs from here.
	 */
	int ASSIGN = 4;

	int ASSIGN__CLEAR_MASK = SET_CLEAR_MASK__CLEAR_MASK;

	int ASSIGN__SET_MASK = SET_CLEAR_MASK__SET_MASK;

	int ASSIGN__BIT_FIELD = SET_CLEAR_MASK_FEATURE_COUNT + 0;

	int ASSIGN__BIT_FIELD_MASK = SET_CLEAR_MASK_FEATURE_COUNT + 1;

	/**
	 * 2 + 2 = 4. DISALLOW puts its bit-field value at this same ID and has no check-conflict ID.
	 */
	int ASSIGN__CHECK_CONFLICT = SET_CLEAR_MASK_FEATURE_COUNT + 2;

	int ASSIGN__CONFIGURATION_STEP = SET_CLEAR_MASK_FEATURE_COUNT + 3;

	/**
	 * 2 + 4 = 6, so an assignment's conflict level sits at 6, not at 0 as in constraint
	 * expressions or 11 as in constraint items.
	 */
	int ASSIGN__CONFLICT_LEVEL = SET_CLEAR_MASK_FEATURE_COUNT + 4;

	int ASSIGN__CONFLICT_MESSAGE = SET_CLEAR_MASK_FEATURE_COUNT + 5;

	int ASSIGN__REGISTER = SET_CLEAR_MASK_FEATURE_COUNT + 6;

	/**
	 * 2 + 7 = 9 features, IDs 0 to 8.
	 */
	int ASSIGN_FEATURE_COUNT = SET_CLEAR_MASK_FEATURE_COUNT + 7;

	/**
	 * A one-feature class whose only feature, at 0, is the configuration-step reference.
	 */
	int CONFIGURATION_SEQUENCE_TYPE = 5;

	int CONFIGURATION_SEQUENCE_TYPE__CONFIGURATION_STEP = 0;

	int CONFIGURATION_SEQUENCE_TYPE_FEATURE_COUNT = 1;

	/**
	 * Two attributes: description at 0 and id at 1.
	 */
	int CONFIGURATION_STEP_TYPE = 6;

	int CONFIGURATION_STEP_TYPE__DESCRIPTION = 0;

	int CONFIGURATION_STEP_TYPE__ID = 1;

	int CONFIGURATION_STEP_TYPE_FEATURE_COUNT = 2;

	/**
	 * Treated like ASSERT: every ID aliases CONSTRAINT_ITEM's, and the class adds no features.
	 */
	int CONFLICT = 7;

	int CONFLICT__ONE_OF = CONSTRAINT_ITEM__ONE_OF;

	int CONFLICT__ANY_OF = CONSTRAINT_ITEM__ANY_OF;

	int CONFLICT__ALL_OF = CONSTRAINT_ITEM__ALL_OF;

	int CONFLICT__COUNT = CONSTRAINT_ITEM__COUNT;

	int CONFLICT__NOT = CONSTRAINT_ITEM__NOT;

	int CONFLICT__IMPLY = CONSTRAINT_ITEM__IMPLY;

	int CONFLICT__IS_REGISTER_SET = CONSTRAINT_ITEM__IS_REGISTER_SET;

	int CONFLICT__IS_CONNECTED = CONSTRAINT_ITEM__IS_CONNECTED;
	
	int CONFLICT__IS_FUNCTIONAL_PROPERTY_SET = CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET;
	
	int CONFLICT__IS_ENUM_PROPERTY_SET = CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET;
	
	int CONFLICT__IS_NUMERAL_PROPERTY_SET = CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET;

	int CONFLICT__CONFLICT_LEVEL = CONSTRAINT_ITEM__CONFLICT_LEVEL;

	int CONFLICT__CONFLICT_MESSAGE = CONSTRAINT_ITEM__CONFLICT_MESSAGE;

	int CONFLICT_FEATURE_COUNT = CONSTRAINT_ITEM_FEATURE_COUNT;

	/**
	 * CONST_ASSIGN keeps ASSIGN's nine IDs and adds one, its bit-field value, at 9.
	 */
	int CONST_ASSIGN = 8;

	int CONST_ASSIGN__CLEAR_MASK = ASSIGN__CLEAR_MASK;

	int CONST_ASSIGN__SET_MASK = ASSIGN__SET_MASK;

	int CONST_ASSIGN__BIT_FIELD = ASSIGN__BIT_FIELD;

	int CONST_ASSIGN__BIT_FIELD_MASK = ASSIGN__BIT_FIELD_MASK;

	int CONST_ASSIGN__CHECK_CONFLICT = ASSIGN__CHECK_CONFLICT;

	int CONST_ASSIGN__CONFIGURATION_STEP = ASSIGN__CONFIGURATION_STEP;

	int CONST_ASSIGN__CONFLICT_LEVEL = ASSIGN__CONFLICT_LEVEL;

	int CONST_ASSIGN__CONFLICT_MESSAGE = ASSIGN__CONFLICT_MESSAGE;

	int CONST_ASSIGN__REGISTER = ASSIGN__REGISTER;

	/**
	 * 9 + 0 = 9, the first ID past ASSIGN's range.
	 */
	int CONST_ASSIGN__BIT_FIELD_VALUE = ASSIGN_FEATURE_COUNT + 0;

	/**
	 * 10 features, IDs 0 to 9.
	 */
	int CONST_ASSIGN_FEATURE_COUNT = ASSIGN_FEATURE_COUNT + 1;

	/**
	 * A group attribute at 0, then references to assert and conflict at 1 and 2. In
	 * GLOBAL_CONSTRAINTS_TYPE assert is 0 and conflict is 1, so these IDs cannot be swapped
	 * between the two classes.
	 */
	int CONSTRAINTS_TYPE = 11;

	int CONSTRAINTS_TYPE__GROUP = 0;

	int CONSTRAINTS_TYPE__ASSERT = 1;

	int CONSTRAINTS_TYPE__CONFLICT = 2;

	int CONSTRAINTS_TYPE_FEATURE_COUNT = 3;

	/**
	 * COUNT follows ALL_OF's layout for IDs 0 to 13 and adds max and min after the references.
	 */
	int COUNT = 12;

	int COUNT__CONFLICT_LEVEL = CONSTRAINT_EXPRESSION__CONFLICT_LEVEL;

	int COUNT__CONFLICT_MESSAGE = CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE;

	int COUNT__CONSTRAINT_EXPRESSION_ELEMENT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 0;

	int COUNT__ONE_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 1;

	int COUNT__ANY_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 2;

	int COUNT__ALL_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 3;

	int COUNT__COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 4;

	int COUNT__NOT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 5;

	int COUNT__IMPLY = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 6;

	int COUNT__IS_REGISTER_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 7;

	int COUNT__IS_CONNECTED = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 8;
	
	int COUNT__IS_FUNCTIONAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 9;
	
	int COUNT__IS_ENUM_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 10;
	
	int COUNT__IS_NUMERAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 11;

	/**
	 * 2 + 12 = 14 for max, and 2 + 13 = 15 for min on the next constant.
	 */
	int COUNT__MAX = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 12;

	int COUNT__MIN = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 13;

	/**
	 * 16 features, IDs 0 to 15, two more than ALL_OF.
	 */
	int COUNT_FEATURE_COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 14;

	/**
	 * DISALLOW takes ASSIGN's masks, bit field, bit field mask, configuration step, conflict
	 * level, conflict message and register at the same IDs. It puts its bit-field value where
	 * ASSIGN has check conflict.
	 */
	int DISALLOW = 13;

	int DISALLOW__CLEAR_MASK = ASSIGN__CLEAR_MASK;

	int DISALLOW__SET_MASK = ASSIGN__SET_MASK;

	int DISALLOW__BIT_FIELD = ASSIGN__BIT_FIELD;

	int DISALLOW__BIT_FIELD_MASK = ASSIGN__BIT_FIELD_MASK;

	/**
	 * A plain literal, unlike its neighbours. Its value 4 is the slot ASSIGN gives to check
	 * conflict (2 + 2), which keeps DISALLOW's nine IDs 0 to 8 distinct. A renumbering of ASSIGN
	 * would not change this constant.
	 */
	int DISALLOW__BIT_FIELD_VALUE = 4;

	int DISALLOW__CONFIGURATION_STEP = ASSIGN__CONFIGURATION_STEP;

	int DISALLOW__CONFLICT_LEVEL = ASSIGN__CONFLICT_LEVEL;

	int DISALLOW__CONFLICT_MESSAGE = ASSIGN__CONFLICT_MESSAGE;

	int DISALLOW__REGISTER = ASSIGN__REGISTER;

	/**
	 * 9 features, IDs 0 to 8, the same count as ASSIGN.
	 */
	int DISALLOW_FEATURE_COUNT = ASSIGN_FEATURE_COUNT;

	/**
	 * MAPPING_NODE_TYPE, EXPRESSION_NODE_TYPE and EXPRESSION_INPUT_TYPE declare zero features, so
	 * their constants are classifier IDs only.
	 */
	int MAPPING_NODE_TYPE = 26;

	int MAPPING_NODE_TYPE_FEATURE_COUNT = 0;

	/**
	 * Seven attributes, 0 to 6. The first six follow INTERVAL_MAPPING_TYPE's order with Log2
	 * output names. The output offset at 6 has no counterpart in the plain interval mapping.
	 */
	int EXP_INTERVAL_MAPPING_TYPE = 14;

	int EXP_INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE = 0;

	int EXP_INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE_LOG2 = 1;

	int EXP_INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP = 2;

	int EXP_INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE = 3;

	int EXP_INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE_LOG2 = 4;

	int EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_LOG2_STEP = 5;

	int EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_OFFSET = 6;

	int EXP_INTERVAL_MAPPING_TYPE_FEATURE_COUNT = 7;

	/**
	 * EXPR_ASSIGN keeps ASSIGN's nine IDs and adds a value mask at 9, just as CONST_ASSIGN adds
	 * its bit-field value there.
	 */
	int EXPR_ASSIGN = 15;

	int EXPR_ASSIGN__CLEAR_MASK = ASSIGN__CLEAR_MASK;

	int EXPR_ASSIGN__SET_MASK = ASSIGN__SET_MASK;

	int EXPR_ASSIGN__BIT_FIELD = ASSIGN__BIT_FIELD;

	int EXPR_ASSIGN__BIT_FIELD_MASK = ASSIGN__BIT_FIELD_MASK;

	int EXPR_ASSIGN__CHECK_CONFLICT = ASSIGN__CHECK_CONFLICT;

	int EXPR_ASSIGN__CONFIGURATION_STEP = ASSIGN__CONFIGURATION_STEP;

	int EXPR_ASSIGN__CONFLICT_LEVEL = ASSIGN__CONFLICT_LEVEL;

	int EXPR_ASSIGN__CONFLICT_MESSAGE = ASSIGN__CONFLICT_MESSAGE;

	int EXPR_ASSIGN__REGISTER = ASSIGN__REGISTER;

	int EXPR_ASSIGN__VALUE_MASK = ASSIGN_FEATURE_COUNT + 0;

	int EXPR_ASSIGN_FEATURE_COUNT = ASSIGN_FEATURE_COUNT + 1;

	/**
	 * Zero features; the constant is a classifier ID only.
	 */
	int EXPRESSION_NODE_TYPE = 24;

	int EXPRESSION_NODE_TYPE_FEATURE_COUNT = 0;

	/**
	 * Operator layout shared by eight types: add, bitwise and, bitwise or, div, left shift, mul,
	 * right shift and sub. An expression-node attribute sits at 0. Eleven operand references
	 * follow at 1 to 11 in a fixed order: property value, const, add, sub, mul, div, bitwise and,
	 * bitwise or, right shift, left shift, mapping.
	 */
	int EXPRESSION_ADD_TYPE = 16;

	/**
	 * This entry is an EAttribute (see getExpressionAddType_ExpressionNode), unlike the EReference
	 * operands after it.
	 */
	int EXPRESSION_ADD_TYPE__EXPRESSION_NODE = 0;

	int EXPRESSION_ADD_TYPE__PROPERTY_VALUE = 1;

	int EXPRESSION_ADD_TYPE__CONST = 2;

	int EXPRESSION_ADD_TYPE__ADD = 3;

	int EXPRESSION_ADD_TYPE__SUB = 4;

	int EXPRESSION_ADD_TYPE__MUL = 5;

	int EXPRESSION_ADD_TYPE__DIV = 6;

	int EXPRESSION_ADD_TYPE__BITWISE_AND = 7;

	int EXPRESSION_ADD_TYPE__BITWISE_OR = 8;

	int EXPRESSION_ADD_TYPE__RIGHT_SHIFT = 9;

	int EXPRESSION_ADD_TYPE__LEFT_SHIFT = 10;

	int EXPRESSION_ADD_TYPE__MAPPING = 11;

	/**
	 * 12 features, IDs 0 to 11; all eight operator types end with this count.
	 */
	int EXPRESSION_ADD_TYPE_FEATURE_COUNT = 12;

	/**
	 * Identical numbering to EXPRESSION_ADD_TYPE, written out again rather than aliased. An
	 * operand added to one operator type needs the same constant added to each of the others by
	 * hand.
	 */
	int EXPRESSION_BITWISE_AND_TYPE = 17;

	int EXPRESSION_BITWISE_AND_TYPE__EXPRESSION_NODE = 0;

	int EXPRESSION_BITWISE_AND_TYPE__PROPERTY_VALUE = 1;

	int EXPRESSION_BITWISE_AND_TYPE__CONST = 2;

	int EXPRESSION_BITWISE_AND_TYPE__ADD = 3;

	int EXPRESSION_BITWISE_AND_TYPE__SUB = 4;

	int EXPRESSION_BITWISE_AND_TYPE__MUL = 5;

	int EXPRESSION_BITWISE_AND_TYPE__DIV = 6;

	int EXPRESSION_BITWISE_AND_TYPE__BITWISE_AND = 7;

	int EXPRESSION_BITWISE_AND_TYPE__BITWISE_OR = 8;

	int EXPRESSION_BITWISE_AND_TYPE__RIGHT_SHIFT = 9;

	int EXPRESSION_BITWISE_AND_TYPE__LEFT_SHIFT = 10;

	int EXPRESSION_BITWISE_AND_TYPE__MAPPING = 11;

	int EXPRESSION_BITWISE_AND_TYPE_FEATURE_COUNT = 12;

	int EXPRESSION_BITWISE_OR_TYPE = 18;

	int EXPRESSION_BITWISE_OR_TYPE__EXPRESSION_NODE = 0;

	int EXPRESSION_BITWISE_OR_TYPE__PROPERTY_VALUE = 1;

	int EXPRESSION_BITWISE_OR_TYPE__CONST = 2;

	int EXPRESSION_BITWISE_OR_TYPE__ADD = 3;

	int EXPRESSION_BITWISE_OR_TYPE__SUB = 4;

	int EXPRESSION_BITWISE_OR_TYPE__MUL = 5;

	int EXPRESSION_BITWISE_OR_TYPE__DIV = 6;

	int EXPRESSION_BITWISE_OR_TYPE__BITWISE_AND = 7;

	int EXPRESSION_BITWISE_OR_TYPE__BITWISE_OR = 8;

	int EXPRESSION_BITWISE_OR_TYPE__RIGHT_SHIFT = 9;

	int EXPRESSION_BITWISE_OR_TYPE__LEFT_SHIFT = 10;

	int EXPRESSION_BITWISE_OR_TYPE__MAPPING = 11;

	int EXPRESSION_BITWISE_OR_TYPE_FEATURE_COUNT = 12;

	/**
	 * Leaf expression with a single value attribute at 0.
	 */
	int EXPRESSION_CONST_TYPE = 19;

	int EXPRESSION_CONST_TYPE__VALUE = 0;

	int EXPRESSION_CONST_TYPE_FEATURE_COUNT = 1;

	int EXPRESSION_DIV_TYPE = 20;

	int EXPRESSION_DIV_TYPE__EXPRESSION_NODE = 0;

	int EXPRESSION_DIV_TYPE__PROPERTY_VALUE = 1;

	int EXPRESSION_DIV_TYPE__CONST = 2;

	int EXPRESSION_DIV_TYPE__ADD = 3;

	int EXPRESSION_DIV_TYPE__SUB = 4;

	int EXPRESSION_DIV_TYPE__MUL = 5;

	int EXPRESSION_DIV_TYPE__DIV = 6;

	int EXPRESSION_DIV_TYPE__BITWISE_AND = 7;

	int EXPRESSION_DIV_TYPE__BITWISE_OR = 8;

	int EXPRESSION_DIV_TYPE__RIGHT_SHIFT = 9;

	int EXPRESSION_DIV_TYPE__LEFT_SHIFT = 10;

	int EXPRESSION_DIV_TYPE__MAPPING = 11;

	int EXPRESSION_DIV_TYPE_FEATURE_COUNT = 12;

	/**
	 * Zero features, so there are no feature IDs for this class.
	 */
	int EXPRESSION_INPUT_TYPE = 21;

	int EXPRESSION_INPUT_TYPE_FEATURE_COUNT = 0;

	int EXPRESSION_LEFT_SHIFT_TYPE = 22;

	int EXPRESSION_LEFT_SHIFT_TYPE__EXPRESSION_NODE = 0;

	int EXPRESSION_LEFT_SHIFT_TYPE__PROPERTY_VALUE = 1;

	int EXPRESSION_LEFT_SHIFT_TYPE__CONST = 2;

	int EXPRESSION_LEFT_SHIFT_TYPE__ADD = 3;

	int EXPRESSION_LEFT_SHIFT_TYPE__SUB = 4;

	int EXPRESSION_LEFT_SHIFT_TYPE__MUL = 5;

	int EXPRESSION_LEFT_SHIFT_TYPE__DIV = 6;

	int EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_AND = 7;

	int EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_OR = 8;

	int EXPRESSION_LEFT_SHIFT_TYPE__RIGHT_SHIFT = 9;

	int EXPRESSION_LEFT_SHIFT_TYPE__LEFT_SHIFT = 10;

	int EXPRESSION_LEFT_SHIFT_TYPE__MAPPING = 11;

	int EXPRESSION_LEFT_SHIFT_TYPE_FEATURE_COUNT = 12;

	int EXPRESSION_MUL_TYPE = 23;

	int EXPRESSION_MUL_TYPE__EXPRESSION_NODE = 0;

	int EXPRESSION_MUL_TYPE__PROPERTY_VALUE = 1;

	int EXPRESSION_MUL_TYPE__CONST = 2;

	int EXPRESSION_MUL_TYPE__ADD = 3;

	int EXPRESSION_MUL_TYPE__SUB = 4;

	int EXPRESSION_MUL_TYPE__MUL = 5;

	int EXPRESSION_MUL_TYPE__DIV = 6;

	int EXPRESSION_MUL_TYPE__BITWISE_AND = 7;

	int EXPRESSION_MUL_TYPE__BITWISE_OR = 8;

	int EXPRESSION_MUL_TYPE__RIGHT_SHIFT = 9;

	int EXPRESSION_MUL_TYPE__LEFT_SHIFT = 10;

	int EXPRESSION_MUL_TYPE__MAPPING = 11;

	int EXPRESSION_MUL_TYPE_FEATURE_COUNT = 12;

	/**
	 * Same twelve-feature operator layout. Its classifier ID 25 falls between EXPRESSION_NODE_TYPE
	 * (24) and MAPPING_NODE_TYPE (26).
	 */
	int EXPRESSION_RIGHT_SHIFT_TYPE = 25;

	int EXPRESSION_RIGHT_SHIFT_TYPE__EXPRESSION_NODE = 0;

	int EXPRESSION_RIGHT_SHIFT_TYPE__PROPERTY_VALUE = 1;

	int EXPRESSION_RIGHT_SHIFT_TYPE__CONST = 2;

	int EXPRESSION_RIGHT_SHIFT_TYPE__ADD = 3;

	int EXPRESSION_RIGHT_SHIFT_TYPE__SUB = 4;

	int EXPRESSION_RIGHT_SHIFT_TYPE__MUL = 5;

	int EXPRESSION_RIGHT_SHIFT_TYPE__DIV = 6;

	int EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_AND = 7;

	int EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_OR = 8;

	int EXPRESSION_RIGHT_SHIFT_TYPE__RIGHT_SHIFT = 9;

	int EXPRESSION_RIGHT_SHIFT_TYPE__LEFT_SHIFT = 10;

	int EXPRESSION_RIGHT_SHIFT_TYPE__MAPPING = 11;

	int EXPRESSION_RIGHT_SHIFT_TYPE_FEATURE_COUNT = 12;

	/**
	 * SUB takes 27, after MAPPING_NODE_TYPE at 26, and still uses the twelve-feature operator
	 * layout.
	 */
	int EXPRESSION_SUB_TYPE = 27;

	int EXPRESSION_SUB_TYPE__EXPRESSION_NODE = 0;

	int EXPRESSION_SUB_TYPE__PROPERTY_VALUE = 1;

	int EXPRESSION_SUB_TYPE__CONST = 2;

	int EXPRESSION_SUB_TYPE__ADD = 3;

	int EXPRESSION_SUB_TYPE__SUB = 4;

	int EXPRESSION_SUB_TYPE__MUL = 5;

	int EXPRESSION_SUB_TYPE__DIV = 6;

	int EXPRESSION_SUB_TYPE__BITWISE_AND = 7;

	int EXPRESSION_SUB_TYPE__BITWISE_OR = 8;

	int EXPRESSION_SUB_TYPE__RIGHT_SHIFT = 9;

	int EXPRESSION_SUB_TYPE__LEFT_SHIFT = 10;

	int EXPRESSION_SUB_TYPE__MAPPING = 11;

	int EXPRESSION_SUB_TYPE_FEATURE_COUNT = 12;

	/**
	 * Three attributes: conflict level at 0, conflict reason at 1 and validate at 2. This class
	 * names its text feature conflict reason where others use conflict message.
	 */
	int FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION = 28;

	int FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_LEVEL = 0;

	int FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_REASON = 1;

	int FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__VALIDATE = 2;

	int FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION_FEATURE_COUNT = 3;

	/**
	 * Two attributes, functional property at 0 and state at 1. Despite the Ref in the class name,
	 * both are attributes, as the getters' return types show.
	 */
	int FUNCTIONAL_PROPERTY_REF_TYPE = 29;

	int FUNCTIONAL_PROPERTY_REF_TYPE__FUNCTIONAL_PROPERTY = 0;

	int FUNCTIONAL_PROPERTY_REF_TYPE__STATE = 1;

	int FUNCTIONAL_PROPERTY_REF_TYPE_FEATURE_COUNT = 2;

	/**
	 * One reference, after-reset values, at 0.
	 */
	int GLOBAL_CONFIGURATION_TYPE = 30;

	int GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES = 0;

	int GLOBAL_CONFIGURATION_TYPE_FEATURE_COUNT = 1;

	/**
	 * Four references: assert at 0, conflict at 1, and the two validation classes at 2 and 3.
	 * There is no group attribute, unlike CONSTRAINTS_TYPE.
	 */
	int GLOBAL_CONSTRAINTS_TYPE = 31;

	int GLOBAL_CONSTRAINTS_TYPE__ASSERT = 0;

	int GLOBAL_CONSTRAINTS_TYPE__CONFLICT = 1;

	int GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION = 2;

	int GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION = 3;

	int GLOBAL_CONSTRAINTS_TYPE_FEATURE_COUNT = 4;

	/**
	 * IMPLY shares ALL_OF's 14-feature layout exactly: element attribute at 2, references at 3 to
	 * 13.
	 */
	int IMPLY = 32;

	int IMPLY__CONFLICT_LEVEL = CONSTRAINT_EXPRESSION__CONFLICT_LEVEL;

	int IMPLY__CONFLICT_MESSAGE = CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE;

	int IMPLY__CONSTRAINT_EXPRESSION_ELEMENT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 0;

	int IMPLY__ONE_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 1;

	int IMPLY__ANY_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 2;

	int IMPLY__ALL_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 3;

	int IMPLY__COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 4;

	int IMPLY__NOT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 5;

	int IMPLY__IMPLY = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 6;

	int IMPLY__IS_REGISTER_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 7;

	int IMPLY__IS_CONNECTED = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 8;
	
	int IMPLY__IS_FUNCTIONAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 9;
	
	int IMPLY__IS_ENUM_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 10;
	
	int IMPLY__IS_NUMERAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 11;

	int IMPLY_FEATURE_COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 12;

	/**
	 * Six attributes, 0 to 5, ordered hi input, hi output, input step, lo input, lo output, output
	 * step.
	 */
	int INTERVAL_MAPPING_TYPE = 33;

	int INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE = 0;

	int INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE = 1;

	int INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP = 2;

	int INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE = 3;

	int INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE = 4;

	int INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_STEP = 5;

	int INTERVAL_MAPPING_TYPE_FEATURE_COUNT = 6;

	/**
	 * Leaf expression with the conflict pair at 0 and 1. Peripheral signal ref and non-peripheral
	 * pin function ref are references at 2 and 3. Pin name, signal route ref and configuration are
	 * attributes at 4 to 6.
	 */
	int IS_CONNECTED = 34;

	int IS_CONNECTED__CONFLICT_LEVEL = CONSTRAINT_EXPRESSION__CONFLICT_LEVEL;

	int IS_CONNECTED__CONFLICT_MESSAGE = CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE;

	int IS_CONNECTED__PERIPHERAL_SIGNAL_REF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 0;

	int IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 1;

	int IS_CONNECTED__PIN_NAME = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 2;

	int IS_CONNECTED__SIGNAL_ROUTE_REF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 3;

	int IS_CONNECTED__CONFIGURATION = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 4;

	/**
	 * 2 + 5 = 7 features.
	 */
	int IS_CONNECTED_FEATURE_COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 5;
	
	/**
	 * Two own attributes, property id at 2 and state id at 3, for 4 features in all.
	 */
	int IS_ENUM_PROPERTY_SET = 35;

	int IS_ENUM_PROPERTY_SET__CONFLICT_LEVEL = CONSTRAINT_EXPRESSION__CONFLICT_LEVEL;

	int IS_ENUM_PROPERTY_SET__CONFLICT_MESSAGE = CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE;

	int IS_ENUM_PROPERTY_SET__PROPERTY_ID = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 0;

	int IS_ENUM_PROPERTY_SET__STATE_ID = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 1;

	int IS_ENUM_PROPERTY_SET_FEATURE_COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 2;
		
	/**
	 * Same four-slot shape, but the feature at 2 is a reference (functional property ref), while
	 * pin name at 3 is an attribute.
	 */
	int IS_FUNCTIONAL_PROPERTY_CONFIGURED = 36;
	
	int IS_FUNCTIONAL_PROPERTY_CONFIGURED__CONFLICT_LEVEL = CONSTRAINT_EXPRESSION__CONFLICT_LEVEL;

	int IS_FUNCTIONAL_PROPERTY_CONFIGURED__CONFLICT_MESSAGE = CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE;

	int IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 0;

	int IS_FUNCTIONAL_PROPERTY_CONFIGURED__PIN_NAME = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 1;

	int IS_FUNCTIONAL_PROPERTY_CONFIGURED_FEATURE_COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 2;

	/**
	 * Property id at 2 and value at 3, for 4 features.
	 */
	int IS_NUMERAL_PROPERTY_SET = 37;

	int IS_NUMERAL_PROPERTY_SET__CONFLICT_LEVEL = CONSTRAINT_EXPRESSION__CONFLICT_LEVEL;

	int IS_NUMERAL_PROPERTY_SET__CONFLICT_MESSAGE = CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE;

	int IS_NUMERAL_PROPERTY_SET__PROPERTY_ID = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 0;

	int IS_NUMERAL_PROPERTY_SET__VALUE = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 1;

	int IS_NUMERAL_PROPERTY_SET_FEATURE_COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 2;

	/**
	 * Five own attributes at 2 to 6: bit field, bit field mask, bit field value, configuration
	 * step and register. These are names ASSIGN also uses, but at other IDs; register is 2 + 4 = 6
	 * here and 2 + 6 = 8 in ASSIGN.
	 */
	int IS_REGISTER_SET = 38;

	int IS_REGISTER_SET__CONFLICT_LEVEL = CONSTRAINT_EXPRESSION__CONFLICT_LEVEL;

	int IS_REGISTER_SET__CONFLICT_MESSAGE = CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE;

	int IS_REGISTER_SET__BIT_FIELD = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 0;

	int IS_REGISTER_SET__BIT_FIELD_MASK = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 1;

	int IS_REGISTER_SET__BIT_FIELD_VALUE = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 2;

	int IS_REGISTER_SET__CONFIGURATION_STEP = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 3;

	int IS_REGISTER_SET__REGISTER = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 4;

	int IS_REGISTER_SET_FEATURE_COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 5;

	/**
	 * A group attribute at 0, the value, interval and exp interval mappings at 1 to 3, and the
	 * mapping input reference at 4.
	 */
	int MAPPING = 39;

	int MAPPING__GROUP = 0;

	int MAPPING__VALUE_MAPPING = 1;

	int MAPPING__INTERVAL_MAPPING = 2;

	int MAPPING__EXP_INTERVAL_MAPPING = 3;

	int MAPPING__MAPPING_INPUT = 4;

	int MAPPING_FEATURE_COUNT = 5;

	/**
	 * Same eleven operand references as the operator types but without the expression-node
	 * attribute, so every ID is one lower. MAPPING_INPUT_TYPE__PROPERTY_VALUE is 0 where
	 * EXPRESSION_ADD_TYPE__PROPERTY_VALUE is 1, and MAPPING is 10 rather than 11.
	 */
	int MAPPING_INPUT_TYPE = 40;

	int MAPPING_INPUT_TYPE__PROPERTY_VALUE = 0;

	int MAPPING_INPUT_TYPE__CONST = 1;

	int MAPPING_INPUT_TYPE__ADD = 2;

	int MAPPING_INPUT_TYPE__SUB = 3;

	int MAPPING_INPUT_TYPE__MUL = 4;

	int MAPPING_INPUT_TYPE__DIV = 5;

	int MAPPING_INPUT_TYPE__BITWISE_AND = 6;

	int MAPPING_INPUT_TYPE__BITWISE_OR = 7;

	int MAPPING_INPUT_TYPE__RIGHT_SHIFT = 8;

	int MAPPING_INPUT_TYPE__LEFT_SHIFT = 9;

	int MAPPING_INPUT_TYPE__MAPPING = 10;

	/**
	 * 11 features, IDs 0 to 10.
	 */
	int MAPPING_INPUT_TYPE_FEATURE_COUNT = 11;

	/**
	 * NOT drops the expression-element attribute the other composites have, so its references
	 * start at 2 instead of 3. NOT__ONE_OF is 2 + 0 = 2, while ALL_OF__ONE_OF is 2 + 1 = 3. Code
	 * that maps IDs between composite classes has to allow for this one-slot shift.
	 */
	int NOT = 41;

	int NOT__CONFLICT_LEVEL = CONSTRAINT_EXPRESSION__CONFLICT_LEVEL;

	int NOT__CONFLICT_MESSAGE = CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE;

	int NOT__ONE_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 0;

	int NOT__ANY_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 1;

	int NOT__ALL_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 2;

	int NOT__COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 3;

	int NOT__NOT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 4;

	int NOT__IMPLY = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 5;

	int NOT__IS_REGISTER_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 6;

	int NOT__IS_CONNECTED = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 7;

	int NOT__IS_FUNCTIONAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 8;
	
	int NOT__IS_ENUM_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 9;
	
	int NOT__IS_NUMERAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 10;

	/**
	 * 2 + 11 = 13 features, one fewer than ALL_OF.
	 */
	int NOT_FEATURE_COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 11;

	/**
	 * One reference, validation, at 0.
	 */
	int ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION = 42;

	int ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION__VALIDATION = 0;

	int ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION_FEATURE_COUNT = 1;

	/**
	 * The composite with the highest classifier ID, using the same 14-feature layout as ALL_OF.
	 */
	int ONE_OF = 43;

	int ONE_OF__CONFLICT_LEVEL = CONSTRAINT_EXPRESSION__CONFLICT_LEVEL;

	int ONE_OF__CONFLICT_MESSAGE = CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE;

	int ONE_OF__CONSTRAINT_EXPRESSION_ELEMENT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 0;

	int ONE_OF__ONE_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 1;

	int ONE_OF__ANY_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 2;

	int ONE_OF__ALL_OF = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 3;

	int ONE_OF__COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 4;

	int ONE_OF__NOT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 5;

	int ONE_OF__IMPLY = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 6;

	int ONE_OF__IS_REGISTER_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 7;

	int ONE_OF__IS_CONNECTED = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 8;

	int ONE_OF__IS_FUNCTIONAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 9;
	
	int ONE_OF__IS_ENUM_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 10;
	
	int ONE_OF__IS_NUMERAL_PROPERTY_SET = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 11;

	int ONE_OF_FEATURE_COUNT = CONSTRAINT_EXPRESSION_FEATURE_COUNT + 12;

	/**
	 * A group attribute at 0, five signal-reference features at 1 to 5, then conflict level at 6
	 * and direction at 7, for 8 features.
	 */
	int VALIDATION_TYPE = 45;

	int VALIDATION_TYPE__GROUP = 0;

	int VALIDATION_TYPE__PERIPHERAL_SIGNAL_REF = 1;

	int VALIDATION_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF = 2;

	int VALIDATION_TYPE__ALL_PERIPHERAL_SIGNAL_REFS = 3;

	int VALIDATION_TYPE__PERIPHERAL_TYPE_SIGNAL_REF = 4;

	int VALIDATION_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS = 5;

	int VALIDATION_TYPE__CONFLICT_LEVEL = 6;

	int VALIDATION_TYPE__DIRECTION = 7;

	int VALIDATION_TYPE_FEATURE_COUNT = 8;

	/**
	 * Input value at 0 and output value at 1.
	 */
	int VALUE_MAPPING_TYPE = 46;

	int VALUE_MAPPING_TYPE__INPUT_VALUE = 0;

	int VALUE_MAPPING_TYPE__OUTPUT_VALUE = 1;

	int VALUE_MAPPING_TYPE_FEATURE_COUNT = 2;
	
	/**
	 * The enums take 47 and 48, directly after the last class at 46 and before the data types.
	 */
	int CONFLICT_LEVEL = 47;
	
	int DIRECTION_TYPE = 48;
	
	/**
	 * Separate data-type classifiers at 49 and 50, distinct from the enums at 47 and 48 that share
	 * their base names. Code that switches on classifier ID has to handle both forms.
	 */
	int CONFLICT_LEVEL_OBJECT = 49;
	
	int DIRECTION_TYPE_OBJECT = 50;
	
	/**
	 * The last two data types, 51 and 52; 52 is the highest classifier ID.
	 */
	int NUMBER = 51;
	
	int NUM_IDENTIFIER = 52;

	/**
	 * Typed accessors, each returning the metaobject from eINSTANCE for one class or feature;
	 * Literals stores these same results. Feature getters exist only for features a class declares
	 * itself. For inherited ones, such as ALL_OF's conflict level, use the getter of the declaring
	 * class, getConstraintExpression_ConflictLevel.
	 */
	EClass getAfterResetValues();

	EAttribute getAfterResetValues_Enable();

	EClass getAllOf();

	/**
	 * Returned as an EAttribute, while the nested-expression features after it are EReferences.
	 * Code that casts a feature looked up by ID has to pick the subtype per feature.
	 */
	EAttribute getAllOf_ConstraintExpressionElement();

	EReference getAllOf_OneOf();

	EReference getAllOf_AnyOf();

	EReference getAllOf_AllOf();

	EReference getAllOf_Count();

	EReference getAllOf_Not();

	EReference getAllOf_Imply();

	EReference getAllOf_IsRegisterSet();

	EReference getAllOf_IsConnected();
	
	EReference getAllOf_IsFunctionalPropertySet();
	
	EReference getAllOf_IsEnumPropertySet();
	
	EReference getAllOf_IsNumeralPropertySet();

	EClass getAnyOf();

	EAttribute getAnyOf_ConstraintExpressionElement();

	EReference getAnyOf_OneOf();

	EReference getAnyOf_AnyOf();

	EReference getAnyOf_AllOf();

	EReference getAnyOf_Count();

	EReference getAnyOf_Not();

	EReference getAnyOf_Imply();

	EReference getAnyOf_IsRegisterSet();

	EReference getAnyOf_IsConnected();
	
	EReference getAnyOf_IsFunctionalPropertySet();
	
	EReference getAnyOf_IsEnumPropertySet();
	
	EReference getAnyOf_IsNumeralPropertySet();

	/**
	 * No feature getters follow for Assert or Conflict because neither declares features; reach
	 * theirs through the getConstraintItem_ accessors.
	 */
	EClass getAssert();

	/**
	 * The getters cover only the seven attributes Assign declares. Its clear and set masks come
	 * from getSetClearMask_ClearMask and getSetClearMask_SetMask.
	 */
	EClass getAssign();

	EAttribute getAssign_BitField();

	EAttribute getAssign_BitFieldMask();

	EAttribute getAssign_CheckConflict();

	EAttribute getAssign_ConfigurationStep();

	EAttribute getAssign_ConflictLevel();

	EAttribute getAssign_ConflictMessage();

	EAttribute getAssign_Register();

	EClass getConfigurationSequenceType();

	EReference getConfigurationSequenceType_ConfigurationStep();

	EClass getConfigurationStepType();

	EAttribute getConfigurationStepType_Description();

	EAttribute getConfigurationStepType_Id();

	EClass getConflict();

	EClass getConstAssign();

	/**
	 * ConstAssign's one own attribute; the other nine come through the getAssign_ and
	 * getSetClearMask_ accessors.
	 */
	EAttribute getConstAssign_BitFieldValue();

	/**
	 * The conflict-level and conflict-message attributes returned here stand behind IDs 0 and 1 in
	 * each of the eleven classes numbered from CONSTRAINT_EXPRESSION.
	 */
	EClass getConstraintExpression();

	EAttribute getConstraintExpression_ConflictLevel();

	EAttribute getConstraintExpression_ConflictMessage();

	/**
	 * Expression references come first and conflict attributes last, matching feature IDs 0 to 12.
	 */
	EClass getConstraintItem();

	EReference getConstraintItem_OneOf();

	EReference getConstraintItem_AnyOf();

	EReference getConstraintItem_AllOf();

	EReference getConstraintItem_Count();

	EReference getConstraintItem_Not();

	EReference getConstraintItem_Imply();

	EReference getConstraintItem_IsRegisterSet();

	EReference getConstraintItem_IsConnected();
	
	EReference getConstraintItem_IsFunctionalPropertySet();
	
	EReference getConstraintItem_IsEnumPropertySet();
	
	EReference getConstraintItem_IsNumeralPropertySet();

	EAttribute getConstraintItem_ConflictLevel();

	EAttribute getConstraintItem_ConflictMessage();

	/**
	 * Group is an EAttribute, while assert and conflict are EReferences.
	 */
	EClass getConstraintsType();

	EAttribute getConstraintsType_Group();

	EReference getConstraintsType_Assert();

	EReference getConstraintsType_Conflict();

	EClass getCount();

	EAttribute getCount_ConstraintExpressionElement();

	EReference getCount_OneOf();

	EReference getCount_AnyOf();

	EReference getCount_AllOf();

	EReference getCount_Count();

	EReference getCount_Not();

	EReference getCount_Imply();

	EReference getCount_IsRegisterSet();

	EReference getCount_IsConnected();
	
	EReference getCount_IsFunctionalPropertySet();
	
	EReference getCount_IsEnumPropertySet();
	
	EReference getCount_IsNumeralPropertySet();

	/**
	 * Max and min, IDs 14 and 15, are Count's own attributes; its other getters mirror AllOf's.
	 */
	EAttribute getCount_Max();

	EAttribute getCount_Min();

	/**
	 * Disallow has its own seven attribute getters, including bit field, configuration step,
	 * conflict level and register. They are declared apart from the getAssign_ ones.
	 */
	EClass getDisallow();

	EAttribute getDisallow_BitField();

	EAttribute getDisallow_BitFieldMask();

	EAttribute getDisallow_BitFieldValue();

	EAttribute getDisallow_ConfigurationStep();

	EAttribute getDisallow_ConflictLevel();

	EAttribute getDisallow_ConflictMessage();

	EAttribute getDisallow_Register();

	/**
	 * Seven attributes in feature-ID order 0 to 6, ending with the output offset.
	 */
	EClass getExpIntervalMappingType();

	EAttribute getExpIntervalMappingType_HiInputValue();

	EAttribute getExpIntervalMappingType_HiOutputValueLog2();

	EAttribute getExpIntervalMappingType_InputValueStep();

	EAttribute getExpIntervalMappingType_LoInputValue();

	EAttribute getExpIntervalMappingType_LoOutputValueLog2();

	EAttribute getExpIntervalMappingType_OutputValueLog2Step();

	EAttribute getExpIntervalMappingType_OutputValueOffset();

	/**
	 * ExprAssign adds only a value mask at ID 9. Its first nine features are reached through the
	 * Assign and SetClearMask getters.
	 */
	EClass getExprAssign();

	EAttribute getExprAssign_ValueMask();

	/**
	 * For each of the eight operator types the getters come in one order: the ExpressionNode
	 * attribute, then eleven operand references from PropertyValue to Mapping.
	 */
	EClass getExpressionAddType();

	EAttribute getExpressionAddType_ExpressionNode();

	EReference getExpressionAddType_PropertyValue();

	EReference getExpressionAddType_Const();

	EReference getExpressionAddType_Add();

	EReference getExpressionAddType_Sub();

	EReference getExpressionAddType_Mul();

	EReference getExpressionAddType_Div();

	EReference getExpressionAddType_BitwiseAnd();

	EReference getExpressionAddType_BitwiseOr();

	EReference getExpressionAddType_RightShift();

	EReference getExpressionAddType_LeftShift();

	EReference getExpressionAddType_Mapping();

	EClass getExpressionBitwiseAndType();

	EAttribute getExpressionBitwiseAndType_ExpressionNode();

	EReference getExpressionBitwiseAndType_PropertyValue();

	EReference getExpressionBitwiseAndType_Const();

	EReference getExpressionBitwiseAndType_Add();

	EReference getExpressionBitwiseAndType_Sub();

	EReference getExpressionBitwiseAndType_Mul();

	EReference getExpressionBitwiseAndType_Div();

	EReference getExpressionBitwiseAndType_BitwiseAnd();

	EReference getExpressionBitwiseAndType_BitwiseOr();

	EReference getExpressionBitwiseAndType_RightShift();

	EReference getExpressionBitwiseAndType_LeftShift();

	EReference getExpressionBitwiseAndType_Mapping();

	EClass getExpressionBitwiseOrType();

	EAttribute getExpressionBitwiseOrType_ExpressionNode();

	EReference getExpressionBitwiseOrType_PropertyValue();

	EReference getExpressionBitwiseOrType_Const();

	EReference getExpressionBitwiseOrType_Add();

	EReference getExpressionBitwiseOrType_Sub();

	EReference getExpressionBitwiseOrType_Mul();

	EReference getExpressionBitwiseOrType_Div();

	EReference getExpressionBitwiseOrType_BitwiseAnd();

	EReference getExpressionBitwiseOrType_BitwiseOr();

	EReference getExpressionBitwiseOrType_RightShift();

	EReference getExpressionBitwiseOrType_LeftShift();

	EReference getExpressionBitwiseOrType_Mapping();

	/**
	 * A single Value attribute, ID 0.
	 */
	EClass getExpressionConstType();

	EAttribute getExpressionConstType_Value();

	EClass getExpressionDivType();

	EAttribute getExpressionDivType_ExpressionNode();

	EReference getExpressionDivType_PropertyValue();

	EReference getExpressionDivType_Const();

	EReference getExpressionDivType_Add();

	EReference getExpressionDivType_Sub();

	EReference getExpressionDivType_Mul();

	EReference getExpressionDivType_Div();

	EReference getExpressionDivType_BitwiseAnd();

	EReference getExpressionDivType_BitwiseOr();

	EReference getExpressionDivType_RightShift();

	EReference getExpressionDivType_LeftShift();

	EReference getExpressionDivType_Mapping();

	/**
	 * No feature getters, since ExpressionInputType has no features.
	 */
	EClass getExpressionInputType();

	EClass getExpressionLeftShiftType();

	EAttribute getExpressionLeftShiftType_ExpressionNode();

	EReference getExpressionLeftShiftType_PropertyValue();

	EReference getExpressionLeftShiftType_Const();

	EReference getExpressionLeftShiftType_Add();

	EReference getExpressionLeftShiftType_Sub();

	EReference getExpressionLeftShiftType_Mul();

	EReference getExpressionLeftShiftType_Div();

	EReference getExpressionLeftShiftType_BitwiseAnd();

	EReference getExpressionLeftShiftType_BitwiseOr();

	EReference getExpressionLeftShiftType_RightShift();

	EReference getExpressionLeftShiftType_LeftShift();

	EReference getExpressionLeftShiftType_Mapping();

	EClass getExpressionMulType();

	EAttribute getExpressionMulType_ExpressionNode();

	EReference getExpressionMulType_PropertyValue();

	EReference getExpressionMulType_Const();

	EReference getExpressionMulType_Add();

	EReference getExpressionMulType_Sub();

	EReference getExpressionMulType_Mul();

	EReference getExpressionMulType_Div();

	EReference getExpressionMulType_BitwiseAnd();

	EReference getExpressionMulType_BitwiseOr();

	EReference getExpressionMulType_RightShift();

	EReference getExpressionMulType_LeftShift();

	EReference getExpressionMulType_Mapping();

	/**
	 * No feature getters; ExpressionNodeType has zero features.
	 */
	EClass getExpressionNodeType();

	EClass getExpressionRightShiftType();

	EAttribute getExpressionRightShiftType_ExpressionNode();

	EReference getExpressionRightShiftType_PropertyValue();

	EReference getExpressionRightShiftType_Const();

	EReference getExpressionRightShiftType_Add();

	EReference getExpressionRightShiftType_Sub();

	EReference getExpressionRightShiftType_Mul();

	EReference getExpressionRightShiftType_Div();

	EReference getExpressionRightShiftType_BitwiseAnd();

	EReference getExpressionRightShiftType_BitwiseOr();

	EReference getExpressionRightShiftType_RightShift();

	EReference getExpressionRightShiftType_LeftShift();

	EReference getExpressionRightShiftType_Mapping();

	/**
	 * Placed among the expression getters; like ExpressionNodeType, it has no feature getters.
	 */
	EClass getMappingNodeType();

	EClass getExpressionSubType();

	EAttribute getExpressionSubType_ExpressionNode();

	EReference getExpressionSubType_PropertyValue();

	EReference getExpressionSubType_Const();

	EReference getExpressionSubType_Add();

	EReference getExpressionSubType_Sub();

	EReference getExpressionSubType_Mul();

	EReference getExpressionSubType_Div();

	EReference getExpressionSubType_BitwiseAnd();

	EReference getExpressionSubType_BitwiseOr();

	EReference getExpressionSubType_RightShift();

	EReference getExpressionSubType_LeftShift();

	EReference getExpressionSubType_Mapping();

	/**
	 * Three attributes: ConflictLevel, ConflictReason and Validate.
	 */
	EClass getFunctionalPropertiesSetForActiveConnectionsOnlyValidation();

	EAttribute getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_ConflictLevel();

	EAttribute getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_ConflictReason();

	EAttribute getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_Validate();

	/**
	 * Both getters return EAttributes, FunctionalProperty included.
	 */
	EClass getFunctionalPropertyRefType();

	EAttribute getFunctionalPropertyRefType_FunctionalProperty();

	EAttribute getFunctionalPropertyRefType_State();

	/**
	 * One reference, AfterResetValues.
	 */
	EClass getGlobalConfigurationType();

	EReference getGlobalConfigurationType_AfterResetValues();

	/**
	 * Four references in feature-ID order 0 to 3.
	 */
	EClass getGlobalConstraintsType();

	EReference getGlobalConstraintsType_Assert();

	EReference getGlobalConstraintsType_Conflict();

	EReference getGlobalConstraintsType_OneItemPerRoutingVectorValidation();

	EReference getGlobalConstraintsType_FunctionalPropertiesSetForActiveConnectionsOnlyValidation();

	/**
	 * Imply mirrors AllOf getter for getter.
	 */
	EClass getImply();

	EAttribute getImply_ConstraintExpressionElement();

	EReference getImply_OneOf();

	EReference getImply_AnyOf();

	EReference getImply_AllOf();

	EReference getImply_Count();

	EReference getImply_Not();

	EReference getImply_Imply();

	EReference getImply_IsRegisterSet();

	EReference getImply_IsConnected();
	
	EReference getImply_IsFunctionalPropertySet();
	
	EReference getImply_IsEnumPropertySet();
	
	EReference getImply_IsNumeralPropertySet();

	/**
	 * Six attributes in feature-ID order 0 to 5.
	 */
	EClass getIntervalMappingType();

	EAttribute getIntervalMappingType_HiInputValue();

	EAttribute getIntervalMappingType_HiOutputValue();

	EAttribute getIntervalMappingType_InputValueStep();

	EAttribute getIntervalMappingType_LoInputValue();

	EAttribute getIntervalMappingType_LoOutputValue();

	EAttribute getIntervalMappingType_OutputValueStep();

	/**
	 * Of the getters ending in Ref, PeripheralSignalRef and NonPeripheralPinFunctionRef return
	 * EReferences, while SignalRouteRef returns an EAttribute. Go by the return type, not the
	 * name.
	 */
	EClass getIsConnected();

	EReference getIsConnected_PeripheralSignalRef();

	EReference getIsConnected_NonPeripheralPinFunctionRef();

	EAttribute getIsConnected_PinName();

	EAttribute getIsConnected_SignalRouteRef();

	EAttribute getIsConnected_Configuration();
	
	/**
	 * PropertyId and StateId, both EAttributes.
	 */
	EClass getIsEnumPropertySet();

	EAttribute getIsEnumPropertySet_PropertyId();

	EAttribute getIsEnumPropertySet_StateId();
	
	/**
	 * FunctionalPropertyRef is an EReference and PinName an EAttribute.
	 */
	EClass getIsFunctionalPropertyConfigured();

	EReference getIsFunctionalPropertyConfigured_FunctionalPropertyRef();

	EAttribute getIsFunctionalPropertyConfigured_PinName();

	/**
	 * PropertyId and Value, both attributes.
	 */
	EClass getIsNumeralPropertySet();

	EAttribute getIsNumeralPropertySet_PropertyId();

	EAttribute getIsNumeralPropertySet_Value();

	/**
	 * All five IsRegisterSet features are EAttributes.
	 */
	EClass getIsRegisterSet();

	EAttribute getIsRegisterSet_BitField();

	EAttribute getIsRegisterSet_BitFieldMask();

	EAttribute getIsRegisterSet_BitFieldValue();

	EAttribute getIsRegisterSet_ConfigurationStep();

	EAttribute getIsRegisterSet_Register();

	/**
	 * A Group attribute, then three mapping references and the input reference.
	 */
	EClass getMapping();

	EAttribute getMapping_Group();

	EReference getMapping_ValueMapping();

	EReference getMapping_IntervalMapping();

	EReference getMapping_ExpIntervalMapping();

	EReference getMapping_MappingInput();

	/**
	 * The operand references, with no ExpressionNode attribute ahead of them.
	 */
	EClass getMappingInputType();

	EReference getMappingInputType_PropertyValue();

	EReference getMappingInputType_Const();

	EReference getMappingInputType_Add();

	EReference getMappingInputType_Sub();

	EReference getMappingInputType_Mul();

	EReference getMappingInputType_Div();

	EReference getMappingInputType_BitwiseAnd();

	EReference getMappingInputType_BitwiseOr();

	EReference getMappingInputType_RightShift();

	EReference getMappingInputType_LeftShift();

	EReference getMappingInputType_Mapping();

	/**
	 * No ConstraintExpressionElement getter, in line with NOT having no such feature.
	 */
	EClass getNot();

	EReference getNot_OneOf();

	EReference getNot_AnyOf();

	EReference getNot_AllOf();

	EReference getNot_Count();

	EReference getNot_Not();

	EReference getNot_Imply();

	EReference getNot_IsRegisterSet();

	EReference getNot_IsConnected();
	
	EReference getNot_IsFunctionalPropertySet();
	
	EReference getNot_IsEnumPropertySet();
	
	EReference getNot_IsNumeralPropertySet();

	/**
	 * The single Validation reference.
	 */
	EClass getOneItemPerRoutingVectorValidation();

	EReference getOneItemPerRoutingVectorValidation_Validation();

	/**
	 * OneOf mirrors AllOf getter for getter.
	 */
	EClass getOneOf();

	EAttribute getOneOf_ConstraintExpressionElement();

	EReference getOneOf_OneOf();

	EReference getOneOf_AnyOf();

	EReference getOneOf_AllOf();

	EReference getOneOf_Count();

	EReference getOneOf_Not();

	EReference getOneOf_Imply();

	EReference getOneOf_IsRegisterSet();

	EReference getOneOf_IsConnected();
	
	EReference getOneOf_IsFunctionalPropertySet();
	
	EReference getOneOf_IsEnumPropertySet();
	
	EReference getOneOf_IsNumeralPropertySet();

	/**
	 * Masks shared by all four assignment classes.
	 */
	EClass getSetClearMask();

	EAttribute getSetClearMask_ClearMask();

	EAttribute getSetClearMask_SetMask();

	/**
	 * A Group attribute, five references, then the ConflictLevel and Direction attributes.
	 */
	EClass getValidationType();

	EAttribute getValidationType_Group();

	EReference getValidationType_PeripheralSignalRef();

	EReference getValidationType_NonPeripheralPinFunctionRef();

	EReference getValidationType_AllPeripheralSignalRefs();

	EReference getValidationType_PeripheralTypeSignalRef();

	EReference getValidationType_AllPeripheralTypeSignalRefs();

	EAttribute getValidationType_ConflictLevel();

	EAttribute getValidationType_Direction();

	/**
	 * InputValue and OutputValue attributes.
	 */
	EClass getValueMappingType();

	EAttribute getValueMappingType_InputValue();

	EAttribute getValueMappingType_OutputValue();
	
	/**
	 * Enum classifiers for IDs 47 and 48.
	 */
	EEnum getConflictLevel();
	
	EEnum getDirectionType();
	
	/**
	 * Data types for IDs 49 to 52.
	 */
	EDataType getConflictLevelObject();
	
	EDataType getDirectionTypeObject();
	
	EDataType getNumber();
	
	EDataType getNumIdentifier();

	/**
	 * Typed factory for the model's classes; as declared here it returns IRegisterSequenceFactory.
	 */
	IRegisterSequenceFactory getRegisterSequenceFactory();

	/**
	 * Metaobject constants for code that prefers fields to getter calls. Each field is filled
	 * once, when this nested interface is first initialized, from the matching eINSTANCE getter.
	 * The names repeat the outer int IDs but carry metaobject types:
	 * IRegisterSequencePackage.ALL_OF is the int 1, while Literals.ALL_OF is the EClass.
	 */
	public interface Literals {

		/**
		 * Reading any field here forces eINSTANCE, and with it the package, to be initialized
		 * first.
		 */
		EClass AFTER_RESET_VALUES = eINSTANCE.getAfterResetValues();

		EAttribute AFTER_RESET_VALUES__ENABLE = eINSTANCE.getAfterResetValues_Enable();

		/**
		 * Composite entries list only the features each class declares. Inherited conflict level
		 * and message are under the CONSTRAINT_EXPRESSION__ entries.
		 */
		EClass ALL_OF = eINSTANCE.getAllOf();

		EAttribute ALL_OF__CONSTRAINT_EXPRESSION_ELEMENT = eINSTANCE.getAllOf_ConstraintExpressionElement();

		EReference ALL_OF__ONE_OF = eINSTANCE.getAllOf_OneOf();

		EReference ALL_OF__ANY_OF = eINSTANCE.getAllOf_AnyOf();

		EReference ALL_OF__ALL_OF = eINSTANCE.getAllOf_AllOf();

		EReference ALL_OF__COUNT = eINSTANCE.getAllOf_Count();

		EReference ALL_OF__NOT = eINSTANCE.getAllOf_Not();

		EReference ALL_OF__IMPLY = eINSTANCE.getAllOf_Imply();

		EReference ALL_OF__IS_REGISTER_SET = eINSTANCE.getAllOf_IsRegisterSet();

		EReference ALL_OF__IS_CONNECTED = eINSTANCE.getAllOf_IsConnected();
		
		EReference ALL_OF__IS_FUNCTIONAL_PROPERTY_SET = eINSTANCE.getAllOf_IsFunctionalPropertySet();
		
		EReference ALL_OF__IS_ENUM_PROPERTY_SET = eINSTANCE.getAllOf_IsEnumPropertySet();
		
		EReference ALL_OF__IS_NUMERAL_PROPERTY_SET = eINSTANCE.getAllOf_IsNumeralPropertySet();

		EClass ANY_OF = eINSTANCE.getAnyOf();

		EAttribute ANY_OF__CONSTRAINT_EXPRESSION_ELEMENT = eINSTANCE.getAnyOf_ConstraintExpressionElement();

		EReference ANY_OF__ONE_OF = eINSTANCE.getAnyOf_OneOf();

		EReference ANY_OF__ANY_OF = eINSTANCE.getAnyOf_AnyOf();

		EReference ANY_OF__ALL_OF = eINSTANCE.getAnyOf_AllOf();

		EReference ANY_OF__COUNT = eINSTANCE.getAnyOf_Count();

		EReference ANY_OF__NOT = eINSTANCE.getAnyOf_Not();

		EReference ANY_OF__IMPLY = eINSTANCE.getAnyOf_Imply();

		EReference ANY_OF__IS_REGISTER_SET = eINSTANCE.getAnyOf_IsRegisterSet();

		EReference ANY_OF__IS_CONNECTED = eINSTANCE.getAnyOf_IsConnected();
		
		EReference ANY_OF__IS_FUNCTIONAL_PROPERTY_SET = eINSTANCE.getAnyOf_IsFunctionalPropertySet();
		
		EReference ANY_OF__IS_ENUM_PROPERTY_SET = eINSTANCE.getAnyOf_IsEnumPropertySet();
		
		EReference ANY_OF__IS_NUMERAL_PROPERTY_SET = eINSTANCE.getAnyOf_IsNumeralPropertySet();

		/**
		 * ASSERT and CONFLICT appear only as classes; their features are the CONSTRAINT_ITEM__
		 * entries.
		 */
		EClass ASSERT = eINSTANCE.getAssert();

		/**
		 * Assign's entries skip the masks, which are the SET_CLEAR_MASK__ entries.
		 */
		EClass ASSIGN = eINSTANCE.getAssign();

		EAttribute ASSIGN__BIT_FIELD = eINSTANCE.getAssign_BitField();

		EAttribute ASSIGN__BIT_FIELD_MASK = eINSTANCE.getAssign_BitFieldMask();

		EAttribute ASSIGN__CHECK_CONFLICT = eINSTANCE.getAssign_CheckConflict();

		EAttribute ASSIGN__CONFIGURATION_STEP = eINSTANCE.getAssign_ConfigurationStep();

		EAttribute ASSIGN__CONFLICT_LEVEL = eINSTANCE.getAssign_ConflictLevel();

		EAttribute ASSIGN__CONFLICT_MESSAGE = eINSTANCE.getAssign_ConflictMessage();

		EAttribute ASSIGN__REGISTER = eINSTANCE.getAssign_Register();

		EClass CONFIGURATION_SEQUENCE_TYPE = eINSTANCE.getConfigurationSequenceType();

		EReference CONFIGURATION_SEQUENCE_TYPE__CONFIGURATION_STEP = eINSTANCE.getConfigurationSequenceType_ConfigurationStep();

		EClass CONFIGURATION_STEP_TYPE = eINSTANCE.getConfigurationStepType();

		EAttribute CONFIGURATION_STEP_TYPE__DESCRIPTION = eINSTANCE.getConfigurationStepType_Description();

		EAttribute CONFIGURATION_STEP_TYPE__ID = eINSTANCE.getConfigurationStepType_Id();

		EClass CONFLICT = eINSTANCE.getConflict();

		EClass CONST_ASSIGN = eINSTANCE.getConstAssign();

		/**
		 * Only CONST_ASSIGN's own bit-field value is listed.
		 */
		EAttribute CONST_ASSIGN__BIT_FIELD_VALUE = eINSTANCE.getConstAssign_BitFieldValue();

		/**
		 * These two attributes are the ones behind IDs 0 and 1 in every class numbered from
		 * CONSTRAINT_EXPRESSION.
		 */
		EClass CONSTRAINT_EXPRESSION = eINSTANCE.getConstraintExpression();

		EAttribute CONSTRAINT_EXPRESSION__CONFLICT_LEVEL = eINSTANCE.getConstraintExpression_ConflictLevel();

		EAttribute CONSTRAINT_EXPRESSION__CONFLICT_MESSAGE = eINSTANCE.getConstraintExpression_ConflictMessage();

		EClass CONSTRAINT_ITEM = eINSTANCE.getConstraintItem();

		EReference CONSTRAINT_ITEM__ONE_OF = eINSTANCE.getConstraintItem_OneOf();

		EReference CONSTRAINT_ITEM__ANY_OF = eINSTANCE.getConstraintItem_AnyOf();

		EReference CONSTRAINT_ITEM__ALL_OF = eINSTANCE.getConstraintItem_AllOf();

		EReference CONSTRAINT_ITEM__COUNT = eINSTANCE.getConstraintItem_Count();

		EReference CONSTRAINT_ITEM__NOT = eINSTANCE.getConstraintItem_Not();

		EReference CONSTRAINT_ITEM__IMPLY = eINSTANCE.getConstraintItem_Imply();

		EReference CONSTRAINT_ITEM__IS_REGISTER_SET = eINSTANCE.getConstraintItem_IsRegisterSet();

		EReference CONSTRAINT_ITEM__IS_CONNECTED = eINSTANCE.getConstraintItem_IsConnected();
		
		EReference CONSTRAINT_ITEM__IS_FUNCTIONAL_PROPERTY_SET = eINSTANCE.getConstraintItem_IsFunctionalPropertySet();
		
		EReference CONSTRAINT_ITEM__IS_ENUM_PROPERTY_SET = eINSTANCE.getConstraintItem_IsEnumPropertySet();
		
		EReference CONSTRAINT_ITEM__IS_NUMERAL_PROPERTY_SET = eINSTANCE.getConstraintItem_IsNumeralPropertySet();

		/**
		 * Conflict level and message for CONSTRAINT_ITEM, and so for ASSERT and CONFLICT, whose
		 * int IDs for them are 11 and 12.
		 */
		EAttribute CONSTRAINT_ITEM__CONFLICT_LEVEL = eINSTANCE.getConstraintItem_ConflictLevel();

		EAttribute CONSTRAINT_ITEM__CONFLICT_MESSAGE = eINSTANCE.getConstraintItem_ConflictMessage();

		EClass CONSTRAINTS_TYPE = eINSTANCE.getConstraintsType();

		EAttribute CONSTRAINTS_TYPE__GROUP = eINSTANCE.getConstraintsType_Group();

		EReference CONSTRAINTS_TYPE__ASSERT = eINSTANCE.getConstraintsType_Assert();

		EReference CONSTRAINTS_TYPE__CONFLICT = eINSTANCE.getConstraintsType_Conflict();

		EClass COUNT = eINSTANCE.getCount();

		EAttribute COUNT__CONSTRAINT_EXPRESSION_ELEMENT = eINSTANCE.getCount_ConstraintExpressionElement();

		EReference COUNT__ONE_OF = eINSTANCE.getCount_OneOf();

		EReference COUNT__ANY_OF = eINSTANCE.getCount_AnyOf();

		EReference COUNT__ALL_OF = eINSTANCE.getCount_AllOf();

		EReference COUNT__COUNT = eINSTANCE.getCount_Count();

		EReference COUNT__NOT = eINSTANCE.getCount_Not();

		EReference COUNT__IMPLY = eINSTANCE.getCount_Imply();

		EReference COUNT__IS_REGISTER_SET = eINSTANCE.getCount_IsRegisterSet();

		EReference COUNT__IS_CONNECTED = eINSTANCE.getCount_IsConnected();
		
		EReference COUNT__IS_FUNCTIONAL_PROPERTY_SET = eINSTANCE.getCount_IsFunctionalPropertySet();
		
		EReference COUNT__IS_ENUM_PROPERTY_SET = eINSTANCE.getCount_IsEnumPropertySet();
		
		EReference COUNT__IS_NUMERAL_PROPERTY_SET = eINSTANCE.getCount_IsNumeralPropertySet();

		/**
		 * COUNT's own attributes, IDs 14 and 15.
		 */
		EAttribute COUNT__MAX = eINSTANCE.getCount_Max();

		EAttribute COUNT__MIN = eINSTANCE.getCount_Min();

		/**
		 * Disallow has a full set of its own attribute entries, BIT_FIELD_VALUE included.
		 */
		EClass DISALLOW = eINSTANCE.getDisallow();

		EAttribute DISALLOW__BIT_FIELD = eINSTANCE.getDisallow_BitField();

		EAttribute DISALLOW__BIT_FIELD_MASK = eINSTANCE.getDisallow_BitFieldMask();

		EAttribute DISALLOW__BIT_FIELD_VALUE = eINSTANCE.getDisallow_BitFieldValue();

		EAttribute DISALLOW__CONFIGURATION_STEP = eINSTANCE.getDisallow_ConfigurationStep();

		EAttribute DISALLOW__CONFLICT_LEVEL = eINSTANCE.getDisallow_ConflictLevel();

		EAttribute DISALLOW__CONFLICT_MESSAGE = eINSTANCE.getDisallow_ConflictMessage();

		EAttribute DISALLOW__REGISTER = eINSTANCE.getDisallow_Register();

		EClass EXP_INTERVAL_MAPPING_TYPE = eINSTANCE.getExpIntervalMappingType();

		EAttribute EXP_INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE = eINSTANCE.getExpIntervalMappingType_HiInputValue();

		EAttribute EXP_INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE_LOG2 = eINSTANCE.getExpIntervalMappingType_HiOutputValueLog2();

		EAttribute EXP_INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP = eINSTANCE.getExpIntervalMappingType_InputValueStep();

		EAttribute EXP_INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE = eINSTANCE.getExpIntervalMappingType_LoInputValue();

		EAttribute EXP_INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE_LOG2 = eINSTANCE.getExpIntervalMappingType_LoOutputValueLog2();

		EAttribute EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_LOG2_STEP = eINSTANCE.getExpIntervalMappingType_OutputValueLog2Step();

		EAttribute EXP_INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_OFFSET = eINSTANCE.getExpIntervalMappingType_OutputValueOffset();

		EClass EXPR_ASSIGN = eINSTANCE.getExprAssign();

		/**
		 * Only EXPR_ASSIGN's own value mask.
		 */
		EAttribute EXPR_ASSIGN__VALUE_MASK = eINSTANCE.getExprAssign_ValueMask();

		EClass EXPRESSION_ADD_TYPE = eINSTANCE.getExpressionAddType();

		/**
		 * An EAttribute entry ahead of the eleven EReference operand entries, a pattern repeated
		 * for every operator type below.
		 */
		EAttribute EXPRESSION_ADD_TYPE__EXPRESSION_NODE = eINSTANCE.getExpressionAddType_ExpressionNode();

		EReference EXPRESSION_ADD_TYPE__PROPERTY_VALUE = eINSTANCE.getExpressionAddType_PropertyValue();

		EReference EXPRESSION_ADD_TYPE__CONST = eINSTANCE.getExpressionAddType_Const();

		EReference EXPRESSION_ADD_TYPE__ADD = eINSTANCE.getExpressionAddType_Add();

		EReference EXPRESSION_ADD_TYPE__SUB = eINSTANCE.getExpressionAddType_Sub();

		EReference EXPRESSION_ADD_TYPE__MUL = eINSTANCE.getExpressionAddType_Mul();

		EReference EXPRESSION_ADD_TYPE__DIV = eINSTANCE.getExpressionAddType_Div();

		EReference EXPRESSION_ADD_TYPE__BITWISE_AND = eINSTANCE.getExpressionAddType_BitwiseAnd();

		EReference EXPRESSION_ADD_TYPE__BITWISE_OR = eINSTANCE.getExpressionAddType_BitwiseOr();

		EReference EXPRESSION_ADD_TYPE__RIGHT_SHIFT = eINSTANCE.getExpressionAddType_RightShift();

		EReference EXPRESSION_ADD_TYPE__LEFT_SHIFT = eINSTANCE.getExpressionAddType_LeftShift();

		EReference EXPRESSION_ADD_TYPE__MAPPING = eINSTANCE.getExpressionAddType_Mapping();

		EClass EXPRESSION_BITWISE_AND_TYPE = eINSTANCE.getExpressionBitwiseAndType();

		EAttribute EXPRESSION_BITWISE_AND_TYPE__EXPRESSION_NODE = eINSTANCE.getExpressionBitwiseAndType_ExpressionNode();

		EReference EXPRESSION_BITWISE_AND_TYPE__PROPERTY_VALUE = eINSTANCE.getExpressionBitwiseAndType_PropertyValue();

		EReference EXPRESSION_BITWISE_AND_TYPE__CONST = eINSTANCE.getExpressionBitwiseAndType_Const();

		EReference EXPRESSION_BITWISE_AND_TYPE__ADD = eINSTANCE.getExpressionBitwiseAndType_Add();

		EReference EXPRESSION_BITWISE_AND_TYPE__SUB = eINSTANCE.getExpressionBitwiseAndType_Sub();

		EReference EXPRESSION_BITWISE_AND_TYPE__MUL = eINSTANCE.getExpressionBitwiseAndType_Mul();

		EReference EXPRESSION_BITWISE_AND_TYPE__DIV = eINSTANCE.getExpressionBitwiseAndType_Div();

		EReference EXPRESSION_BITWISE_AND_TYPE__BITWISE_AND = eINSTANCE.getExpressionBitwiseAndType_BitwiseAnd();

		EReference EXPRESSION_BITWISE_AND_TYPE__BITWISE_OR = eINSTANCE.getExpressionBitwiseAndType_BitwiseOr();

		EReference EXPRESSION_BITWISE_AND_TYPE__RIGHT_SHIFT = eINSTANCE.getExpressionBitwiseAndType_RightShift();

		EReference EXPRESSION_BITWISE_AND_TYPE__LEFT_SHIFT = eINSTANCE.getExpressionBitwiseAndType_LeftShift();

		EReference EXPRESSION_BITWISE_AND_TYPE__MAPPING = eINSTANCE.getExpressionBitwiseAndType_Mapping();

		EClass EXPRESSION_BITWISE_OR_TYPE = eINSTANCE.getExpressionBitwiseOrType();

		EAttribute EXPRESSION_BITWISE_OR_TYPE__EXPRESSION_NODE = eINSTANCE.getExpressionBitwiseOrType_ExpressionNode();

		EReference EXPRESSION_BITWISE_OR_TYPE__PROPERTY_VALUE = eINSTANCE.getExpressionBitwiseOrType_PropertyValue();

		EReference EXPRESSION_BITWISE_OR_TYPE__CONST = eINSTANCE.getExpressionBitwiseOrType_Const();

		EReference EXPRESSION_BITWISE_OR_TYPE__ADD = eINSTANCE.getExpressionBitwiseOrType_Add();

		EReference EXPRESSION_BITWISE_OR_TYPE__SUB = eINSTANCE.getExpressionBitwiseOrType_Sub();

		EReference EXPRESSION_BITWISE_OR_TYPE__MUL = eINSTANCE.getExpressionBitwiseOrType_Mul();

		EReference EXPRESSION_BITWISE_OR_TYPE__DIV = eINSTANCE.getExpressionBitwiseOrType_Div();

		EReference EXPRESSION_BITWISE_OR_TYPE__BITWISE_AND = eINSTANCE.getExpressionBitwiseOrType_BitwiseAnd();

		EReference EXPRESSION_BITWISE_OR_TYPE__BITWISE_OR = eINSTANCE.getExpressionBitwiseOrType_BitwiseOr();

		EReference EXPRESSION_BITWISE_OR_TYPE__RIGHT_SHIFT = eINSTANCE.getExpressionBitwiseOrType_RightShift();

		EReference EXPRESSION_BITWISE_OR_TYPE__LEFT_SHIFT = eINSTANCE.getExpressionBitwiseOrType_LeftShift();

		EReference EXPRESSION_BITWISE_OR_TYPE__MAPPING = eINSTANCE.getExpressionBitwiseOrType_Mapping();

		EClass EXPRESSION_CONST_TYPE = eINSTANCE.getExpressionConstType();

		EAttribute EXPRESSION_CONST_TYPE__VALUE = eINSTANCE.getExpressionConstType_Value();

		EClass EXPRESSION_DIV_TYPE = eINSTANCE.getExpressionDivType();

		EAttribute EXPRESSION_DIV_TYPE__EXPRESSION_NODE = eINSTANCE.getExpressionDivType_ExpressionNode();

		EReference EXPRESSION_DIV_TYPE__PROPERTY_VALUE = eINSTANCE.getExpressionDivType_PropertyValue();

		EReference EXPRESSION_DIV_TYPE__CONST = eINSTANCE.getExpressionDivType_Const();

		EReference EXPRESSION_DIV_TYPE__ADD = eINSTANCE.getExpressionDivType_Add();

		EReference EXPRESSION_DIV_TYPE__SUB = eINSTANCE.getExpressionDivType_Sub();

		EReference EXPRESSION_DIV_TYPE__MUL = eINSTANCE.getExpressionDivType_Mul();

		EReference EXPRESSION_DIV_TYPE__DIV = eINSTANCE.getExpressionDivType_Div();

		EReference EXPRESSION_DIV_TYPE__BITWISE_AND = eINSTANCE.getExpressionDivType_BitwiseAnd();

		EReference EXPRESSION_DIV_TYPE__BITWISE_OR = eINSTANCE.getExpressionDivType_BitwiseOr();

		EReference EXPRESSION_DIV_TYPE__RIGHT_SHIFT = eINSTANCE.getExpressionDivType_RightShift();

		EReference EXPRESSION_DIV_TYPE__LEFT_SHIFT = eINSTANCE.getExpressionDivType_LeftShift();

		EReference EXPRESSION_DIV_TYPE__MAPPING = eINSTANCE.getExpressionDivType_Mapping();

		/**
		 * No feature entries follow, since the class has zero features.
		 */
		EClass EXPRESSION_INPUT_TYPE = eINSTANCE.getExpressionInputType();

		EClass EXPRESSION_LEFT_SHIFT_TYPE = eINSTANCE.getExpressionLeftShiftType();

		EAttribute EXPRESSION_LEFT_SHIFT_TYPE__EXPRESSION_NODE = eINSTANCE.getExpressionLeftShiftType_ExpressionNode();

		EReference EXPRESSION_LEFT_SHIFT_TYPE__PROPERTY_VALUE = eINSTANCE.getExpressionLeftShiftType_PropertyValue();

		EReference EXPRESSION_LEFT_SHIFT_TYPE__CONST = eINSTANCE.getExpressionLeftShiftType_Const();

		EReference EXPRESSION_LEFT_SHIFT_TYPE__ADD = eINSTANCE.getExpressionLeftShiftType_Add();

		EReference EXPRESSION_LEFT_SHIFT_TYPE__SUB = eINSTANCE.getExpressionLeftShiftType_Sub();

		EReference EXPRESSION_LEFT_SHIFT_TYPE__MUL = eINSTANCE.getExpressionLeftShiftType_Mul();

		EReference EXPRESSION_LEFT_SHIFT_TYPE__DIV = eINSTANCE.getExpressionLeftShiftType_Div();

		EReference EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_AND = eINSTANCE.getExpressionLeftShiftType_BitwiseAnd();

		EReference EXPRESSION_LEFT_SHIFT_TYPE__BITWISE_OR = eINSTANCE.getExpressionLeftShiftType_BitwiseOr();

		EReference EXPRESSION_LEFT_SHIFT_TYPE__RIGHT_SHIFT = eINSTANCE.getExpressionLeftShiftType_RightShift();

		EReference EXPRESSION_LEFT_SHIFT_TYPE__LEFT_SHIFT = eINSTANCE.getExpressionLeftShiftType_LeftShift();

		EReference EXPRESSION_LEFT_SHIFT_TYPE__MAPPING = eINSTANCE.getExpressionLeftShiftType_Mapping();

		EClass EXPRESSION_MUL_TYPE = eINSTANCE.getExpressionMulType();

		EAttribute EXPRESSION_MUL_TYPE__EXPRESSION_NODE = eINSTANCE.getExpressionMulType_ExpressionNode();

		EReference EXPRESSION_MUL_TYPE__PROPERTY_VALUE = eINSTANCE.getExpressionMulType_PropertyValue();

		EReference EXPRESSION_MUL_TYPE__CONST = eINSTANCE.getExpressionMulType_Const();

		EReference EXPRESSION_MUL_TYPE__ADD = eINSTANCE.getExpressionMulType_Add();

		EReference EXPRESSION_MUL_TYPE__SUB = eINSTANCE.getExpressionMulType_Sub();

		EReference EXPRESSION_MUL_TYPE__MUL = eINSTANCE.getExpressionMulType_Mul();

		EReference EXPRESSION_MUL_TYPE__DIV = eINSTANCE.getExpressionMulType_Div();

		EReference EXPRESSION_MUL_TYPE__BITWISE_AND = eINSTANCE.getExpressionMulType_BitwiseAnd();

		EReference EXPRESSION_MUL_TYPE__BITWISE_OR = eINSTANCE.getExpressionMulType_BitwiseOr();

		EReference EXPRESSION_MUL_TYPE__RIGHT_SHIFT = eINSTANCE.getExpressionMulType_RightShift();

		EReference EXPRESSION_MUL_TYPE__LEFT_SHIFT = eINSTANCE.getExpressionMulType_LeftShift();

		EReference EXPRESSION_MUL_TYPE__MAPPING = eINSTANCE.getExpressionMulType_Mapping();

		/**
		 * EXPRESSION_NODE_TYPE and MAPPING_NODE_TYPE are class-only entries.
		 */
		EClass EXPRESSION_NODE_TYPE = eINSTANCE.getExpressionNodeType();

		EClass EXPRESSION_RIGHT_SHIFT_TYPE = eINSTANCE.getExpressionRightShiftType();

		EAttribute EXPRESSION_RIGHT_SHIFT_TYPE__EXPRESSION_NODE = eINSTANCE.getExpressionRightShiftType_ExpressionNode();

		EReference EXPRESSION_RIGHT_SHIFT_TYPE__PROPERTY_VALUE = eINSTANCE.getExpressionRightShiftType_PropertyValue();

		EReference EXPRESSION_RIGHT_SHIFT_TYPE__CONST = eINSTANCE.getExpressionRightShiftType_Const();

		EReference EXPRESSION_RIGHT_SHIFT_TYPE__ADD = eINSTANCE.getExpressionRightShiftType_Add();

		EReference EXPRESSION_RIGHT_SHIFT_TYPE__SUB = eINSTANCE.getExpressionRightShiftType_Sub();

		EReference EXPRESSION_RIGHT_SHIFT_TYPE__MUL = eINSTANCE.getExpressionRightShiftType_Mul();

		EReference EXPRESSION_RIGHT_SHIFT_TYPE__DIV = eINSTANCE.getExpressionRightShiftType_Div();

		EReference EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_AND = eINSTANCE.getExpressionRightShiftType_BitwiseAnd();

		EReference EXPRESSION_RIGHT_SHIFT_TYPE__BITWISE_OR = eINSTANCE.getExpressionRightShiftType_BitwiseOr();

		EReference EXPRESSION_RIGHT_SHIFT_TYPE__RIGHT_SHIFT = eINSTANCE.getExpressionRightShiftType_RightShift();

		EReference EXPRESSION_RIGHT_SHIFT_TYPE__LEFT_SHIFT = eINSTANCE.getExpressionRightShiftType_LeftShift();

		EReference EXPRESSION_RIGHT_SHIFT_TYPE__MAPPING = eINSTANCE.getExpressionRightShiftType_Mapping();

		EClass MAPPING_NODE_TYPE = eINSTANCE.getMappingNodeType();

		EClass EXPRESSION_SUB_TYPE = eINSTANCE.getExpressionSubType();

		EAttribute EXPRESSION_SUB_TYPE__EXPRESSION_NODE = eINSTANCE.getExpressionSubType_ExpressionNode();

		EReference EXPRESSION_SUB_TYPE__PROPERTY_VALUE = eINSTANCE.getExpressionSubType_PropertyValue();

		EReference EXPRESSION_SUB_TYPE__CONST = eINSTANCE.getExpressionSubType_Const();

		EReference EXPRESSION_SUB_TYPE__ADD = eINSTANCE.getExpressionSubType_Add();

		EReference EXPRESSION_SUB_TYPE__SUB = eINSTANCE.getExpressionSubType_Sub();

		EReference EXPRESSION_SUB_TYPE__MUL = eINSTANCE.getExpressionSubType_Mul();

		EReference EXPRESSION_SUB_TYPE__DIV = eINSTANCE.getExpressionSubType_Div();

		EReference EXPRESSION_SUB_TYPE__BITWISE_AND = eINSTANCE.getExpressionSubType_BitwiseAnd();

		EReference EXPRESSION_SUB_TYPE__BITWISE_OR = eINSTANCE.getExpressionSubType_BitwiseOr();

		EReference EXPRESSION_SUB_TYPE__RIGHT_SHIFT = eINSTANCE.getExpressionSubType_RightShift();

		EReference EXPRESSION_SUB_TYPE__LEFT_SHIFT = eINSTANCE.getExpressionSubType_LeftShift();

		EReference EXPRESSION_SUB_TYPE__MAPPING = eINSTANCE.getExpressionSubType_Mapping();

		/**
		 * Its conflict-reason entry is separate from the conflict-message entries elsewhere.
		 */
		EClass FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION = eINSTANCE.getFunctionalPropertiesSetForActiveConnectionsOnlyValidation();

		EAttribute FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_LEVEL = eINSTANCE.getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_ConflictLevel();

		EAttribute FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__CONFLICT_REASON = eINSTANCE.getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_ConflictReason();

		EAttribute FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION__VALIDATE = eINSTANCE.getFunctionalPropertiesSetForActiveConnectionsOnlyValidation_Validate();

		EClass FUNCTIONAL_PROPERTY_REF_TYPE = eINSTANCE.getFunctionalPropertyRefType();

		EAttribute FUNCTIONAL_PROPERTY_REF_TYPE__FUNCTIONAL_PROPERTY = eINSTANCE.getFunctionalPropertyRefType_FunctionalProperty();

		EAttribute FUNCTIONAL_PROPERTY_REF_TYPE__STATE = eINSTANCE.getFunctionalPropertyRefType_State();

		EClass GLOBAL_CONFIGURATION_TYPE = eINSTANCE.getGlobalConfigurationType();

		EReference GLOBAL_CONFIGURATION_TYPE__AFTER_RESET_VALUES = eINSTANCE.getGlobalConfigurationType_AfterResetValues();

		EClass GLOBAL_CONSTRAINTS_TYPE = eINSTANCE.getGlobalConstraintsType();

		EReference GLOBAL_CONSTRAINTS_TYPE__ASSERT = eINSTANCE.getGlobalConstraintsType_Assert();

		EReference GLOBAL_CONSTRAINTS_TYPE__CONFLICT = eINSTANCE.getGlobalConstraintsType_Conflict();

		EReference GLOBAL_CONSTRAINTS_TYPE__ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION = eINSTANCE.getGlobalConstraintsType_OneItemPerRoutingVectorValidation();

		EReference GLOBAL_CONSTRAINTS_TYPE__FUNCTIONAL_PROPERTIES_SET_FOR_ACTIVE_CONNECTIONS_ONLY_VALIDATION = eINSTANCE.getGlobalConstraintsType_FunctionalPropertiesSetForActiveConnectionsOnlyValidation();

		EClass IMPLY = eINSTANCE.getImply();

		/**
		 * IMPLY's entries parallel ALL_OF's.
		 */
		EAttribute IMPLY__CONSTRAINT_EXPRESSION_ELEMENT = eINSTANCE.getImply_ConstraintExpressionElement();

		EReference IMPLY__ONE_OF = eINSTANCE.getImply_OneOf();

		EReference IMPLY__ANY_OF = eINSTANCE.getImply_AnyOf();

		EReference IMPLY__ALL_OF = eINSTANCE.getImply_AllOf();

		EReference IMPLY__COUNT = eINSTANCE.getImply_Count();

		EReference IMPLY__NOT = eINSTANCE.getImply_Not();

		EReference IMPLY__IMPLY = eINSTANCE.getImply_Imply();

		EReference IMPLY__IS_REGISTER_SET = eINSTANCE.getImply_IsRegisterSet();

		EReference IMPLY__IS_CONNECTED = eINSTANCE.getImply_IsConnected();
		
		EReference IMPLY__IS_FUNCTIONAL_PROPERTY_SET = eINSTANCE.getImply_IsFunctionalPropertySet();
		
		EReference IMPLY__IS_ENUM_PROPERTY_SET = eINSTANCE.getImply_IsEnumPropertySet();
		
		EReference IMPLY__IS_NUMERAL_PROPERTY_SET = eINSTANCE.getImply_IsNumeralPropertySet();

		EClass INTERVAL_MAPPING_TYPE = eINSTANCE.getIntervalMappingType();

		EAttribute INTERVAL_MAPPING_TYPE__HI_INPUT_VALUE = eINSTANCE.getIntervalMappingType_HiInputValue();

		EAttribute INTERVAL_MAPPING_TYPE__HI_OUTPUT_VALUE = eINSTANCE.getIntervalMappingType_HiOutputValue();

		EAttribute INTERVAL_MAPPING_TYPE__INPUT_VALUE_STEP = eINSTANCE.getIntervalMappingType_InputValueStep();

		EAttribute INTERVAL_MAPPING_TYPE__LO_INPUT_VALUE = eINSTANCE.getIntervalMappingType_LoInputValue();

		EAttribute INTERVAL_MAPPING_TYPE__LO_OUTPUT_VALUE = eINSTANCE.getIntervalMappingType_LoOutputValue();

		EAttribute INTERVAL_MAPPING_TYPE__OUTPUT_VALUE_STEP = eINSTANCE.getIntervalMappingType_OutputValueStep();

		/**
		 * Reference and attribute entries are mixed: the first two are EReferences, the next three
		 * EAttributes.
		 */
		EClass IS_CONNECTED = eINSTANCE.getIsConnected();

		EReference IS_CONNECTED__PERIPHERAL_SIGNAL_REF = eINSTANCE.getIsConnected_PeripheralSignalRef();

		EReference IS_CONNECTED__NON_PERIPHERAL_PIN_FUNCTION_REF = eINSTANCE.getIsConnected_NonPeripheralPinFunctionRef();

		EAttribute IS_CONNECTED__PIN_NAME = eINSTANCE.getIsConnected_PinName();

		EAttribute IS_CONNECTED__SIGNAL_ROUTE_REF = eINSTANCE.getIsConnected_SignalRouteRef();

		EAttribute IS_CONNECTED__CONFIGURATION = eINSTANCE.getIsConnected_Configuration();
		
		EClass IS_ENUM_PROPERTY_SET = eINSTANCE.getIsEnumPropertySet();

		EAttribute IS_ENUM_PROPERTY_SET__PROPERTY_ID = eINSTANCE.getIsEnumPropertySet_PropertyId();

		EAttribute IS_ENUM_PROPERTY_SET__STATE_ID = eINSTANCE.getIsEnumPropertySet_StateId();
		
		/**
		 * Functional property ref is an EReference entry and pin name an EAttribute entry.
		 */
		EClass IS_FUNCTIONAL_PROPERTY_CONFIGURED = eINSTANCE.getIsFunctionalPropertyConfigured();

		EReference IS_FUNCTIONAL_PROPERTY_CONFIGURED__FUNCTIONAL_PROPERTY_REF = eINSTANCE.getIsFunctionalPropertyConfigured_FunctionalPropertyRef();

		EAttribute IS_FUNCTIONAL_PROPERTY_CONFIGURED__PIN_NAME = eINSTANCE.getIsFunctionalPropertyConfigured_PinName();

		EClass IS_NUMERAL_PROPERTY_SET = eINSTANCE.getIsNumeralPropertySet();

		EAttribute IS_NUMERAL_PROPERTY_SET__PROPERTY_ID = eINSTANCE.getIsNumeralPropertySet_PropertyId();

		EAttribute IS_NUMERAL_PROPERTY_SET__VALUE = eINSTANCE.getIsNumeralPropertySet_Value();

		/**
		 * All five are EAttribute entries. IS_REGISTER_SET__REGISTER here is a metaobject, not the
		 * outer int 6.
		 */
		EClass IS_REGISTER_SET = eINSTANCE.getIsRegisterSet();

		EAttribute IS_REGISTER_SET__BIT_FIELD = eINSTANCE.getIsRegisterSet_BitField();

		EAttribute IS_REGISTER_SET__BIT_FIELD_MASK = eINSTANCE.getIsRegisterSet_BitFieldMask();

		EAttribute IS_REGISTER_SET__BIT_FIELD_VALUE = eINSTANCE.getIsRegisterSet_BitFieldValue();

		EAttribute IS_REGISTER_SET__CONFIGURATION_STEP = eINSTANCE.getIsRegisterSet_ConfigurationStep();

		EAttribute IS_REGISTER_SET__REGISTER = eINSTANCE.getIsRegisterSet_Register();

		EClass MAPPING = eINSTANCE.getMapping();

		EAttribute MAPPING__GROUP = eINSTANCE.getMapping_Group();

		EReference MAPPING__VALUE_MAPPING = eINSTANCE.getMapping_ValueMapping();

		EReference MAPPING__INTERVAL_MAPPING = eINSTANCE.getMapping_IntervalMapping();

		EReference MAPPING__EXP_INTERVAL_MAPPING = eINSTANCE.getMapping_ExpIntervalMapping();

		EReference MAPPING__MAPPING_INPUT = eINSTANCE.getMapping_MappingInput();

		/**
		 * Operand entries with no expression-node entry, matching the shifted int IDs.
		 */
		EClass MAPPING_INPUT_TYPE = eINSTANCE.getMappingInputType();

		EReference MAPPING_INPUT_TYPE__PROPERTY_VALUE = eINSTANCE.getMappingInputType_PropertyValue();

		EReference MAPPING_INPUT_TYPE__CONST = eINSTANCE.getMappingInputType_Const();

		EReference MAPPING_INPUT_TYPE__ADD = eINSTANCE.getMappingInputType_Add();

		EReference MAPPING_INPUT_TYPE__SUB = eINSTANCE.getMappingInputType_Sub();

		EReference MAPPING_INPUT_TYPE__MUL = eINSTANCE.getMappingInputType_Mul();

		EReference MAPPING_INPUT_TYPE__DIV = eINSTANCE.getMappingInputType_Div();

		EReference MAPPING_INPUT_TYPE__BITWISE_AND = eINSTANCE.getMappingInputType_BitwiseAnd();

		EReference MAPPING_INPUT_TYPE__BITWISE_OR = eINSTANCE.getMappingInputType_BitwiseOr();

		EReference MAPPING_INPUT_TYPE__RIGHT_SHIFT = eINSTANCE.getMappingInputType_RightShift();

		EReference MAPPING_INPUT_TYPE__LEFT_SHIFT = eINSTANCE.getMappingInputType_LeftShift();

		EReference MAPPING_INPUT_TYPE__MAPPING = eINSTANCE.getMappingInputType_Mapping();

		/**
		 * NOT has no CONSTRAINT_EXPRESSION_ELEMENT entry.
		 */
		EClass NOT = eINSTANCE.getNot();

		EReference NOT__ONE_OF = eINSTANCE.getNot_OneOf();

		EReference NOT__ANY_OF = eINSTANCE.getNot_AnyOf();

		EReference NOT__ALL_OF = eINSTANCE.getNot_AllOf();

		EReference NOT__COUNT = eINSTANCE.getNot_Count();

		EReference NOT__NOT = eINSTANCE.getNot_Not();

		EReference NOT__IMPLY = eINSTANCE.getNot_Imply();

		EReference NOT__IS_REGISTER_SET = eINSTANCE.getNot_IsRegisterSet();

		EReference NOT__IS_CONNECTED = eINSTANCE.getNot_IsConnected();
		
		EReference NOT__IS_FUNCTIONAL_PROPERTY_SET = eINSTANCE.getNot_IsFunctionalPropertySet();
		
		EReference NOT__IS_ENUM_PROPERTY_SET = eINSTANCE.getNot_IsEnumPropertySet();
		
		EReference NOT__IS_NUMERAL_PROPERTY_SET = eINSTANCE.getNot_IsNumeralPropertySet();

		EClass ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION = eINSTANCE.getOneItemPerRoutingVectorValidation();

		EReference ONE_ITEM_PER_ROUTING_VECTOR_VALIDATION__VALIDATION = eINSTANCE.getOneItemPerRoutingVectorValidation_Validation();

		EClass ONE_OF = eINSTANCE.getOneOf();

		EAttribute ONE_OF__CONSTRAINT_EXPRESSION_ELEMENT = eINSTANCE.getOneOf_ConstraintExpressionElement();

		EReference ONE_OF__ONE_OF = eINSTANCE.getOneOf_OneOf();

		EReference ONE_OF__ANY_OF = eINSTANCE.getOneOf_AnyOf();

		EReference ONE_OF__ALL_OF = eINSTANCE.getOneOf_AllOf();

		EReference ONE_OF__COUNT = eINSTANCE.getOneOf_Count();

		EReference ONE_OF__NOT = eINSTANCE.getOneOf_Not();

		EReference ONE_OF__IMPLY = eINSTANCE.getOneOf_Imply();

		EReference ONE_OF__IS_REGISTER_SET = eINSTANCE.getOneOf_IsRegisterSet();

		EReference ONE_OF__IS_CONNECTED = eINSTANCE.getOneOf_IsConnected();
		
		EReference ONE_OF__IS_FUNCTIONAL_PROPERTY_SET = eINSTANCE.getOneOf_IsFunctionalPropertySet();
		
		EReference ONE_OF__IS_ENUM_PROPERTY_SET = eINSTANCE.getOneOf_IsEnumPropertySet();
		
		EReference ONE_OF__IS_NUMERAL_PROPERTY_SET = eINSTANCE.getOneOf_IsNumeralPropertySet();

		/**
		 * The two masks inherited by every assignment class.
		 */
		EClass SET_CLEAR_MASK = eINSTANCE.getSetClearMask();

		EAttribute SET_CLEAR_MASK__CLEAR_MASK = eINSTANCE.getSetClearMask_ClearMask();

		EAttribute SET_CLEAR_MASK__SET_MASK = eINSTANCE.getSetClearMask_SetMask();

		/**
		 * Group, five references, conflict level and direction.
		 */
		EClass VALIDATION_TYPE = eINSTANCE.getValidationType();

		EAttribute VALIDATION_TYPE__GROUP = eINSTANCE.getValidationType_Group();

		EReference VALIDATION_TYPE__PERIPHERAL_SIGNAL_REF = eINSTANCE.getValidationType_PeripheralSignalRef();

		EReference VALIDATION_TYPE__NON_PERIPHERAL_PIN_FUNCTION_REF = eINSTANCE.getValidationType_NonPeripheralPinFunctionRef();

		EReference VALIDATION_TYPE__ALL_PERIPHERAL_SIGNAL_REFS = eINSTANCE.getValidationType_AllPeripheralSignalRefs();

		EReference VALIDATION_TYPE__PERIPHERAL_TYPE_SIGNAL_REF = eINSTANCE.getValidationType_PeripheralTypeSignalRef();

		EReference VALIDATION_TYPE__ALL_PERIPHERAL_TYPE_SIGNAL_REFS = eINSTANCE.getValidationType_AllPeripheralTypeSignalRefs();

		EAttribute VALIDATION_TYPE__CONFLICT_LEVEL = eINSTANCE.getValidationType_ConflictLevel();

		EAttribute VALIDATION_TYPE__DIRECTION = eINSTANCE.getValidationType_Direction();

		EClass VALUE_MAPPING_TYPE = eINSTANCE.getValueMappingType();

		EAttribute VALUE_MAPPING_TYPE__INPUT_VALUE = eINSTANCE.getValueMappingType_InputValue();

		EAttribute VALUE_MAPPING_TYPE__OUTPUT_VALUE = eINSTANCE.getValueMappingType_OutputValue();
		
		/**
		 * Enum entries; the Object data types are separate entries below.
		 */
		EEnum CONFLICT_LEVEL = eINSTANCE.getConflictLevel();
		
		EEnum DIRECTION_TYPE = eINSTANCE.getDirectionType();
		
		EDataType CONFLICT_LEVEL_OBJECT = eINSTANCE.getConflictLevelObject();
		
		EDataType DIRECTION_TYPE_OBJECT = eINSTANCE.getDirectionTypeObject();
		
		/**
		 * The last two data types; no further entries follow.
		 */
		EDataType NUMBER = eINSTANCE.getNumber();
		
		EDataType NUM_IDENTIFIER = eINSTANCE.getNumIdentifier();

	}
}
