/*
 * Loads the property model configuration through EMF and runs the validator on it, then builds
 * left- and right-shift expressions whose shift amount is the property value and checks them
 * forward and backward.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import static org.junit.Assert.assertEquals;

import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelRoot;
import com.lorridor.core.cpumodel.emf.propertymodel.util.PropertyModelResourceFactoryImpl;
import com.lorridor.core.cpumodel.peripheralsmodel.RunnableEmfValidator;
import com.lorridor.runtime.classes.TStringList;

import java.math.BigInteger;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.Test;

public class NumberValidationTest {

	/** The number attributes (bit field masks and values, BigInteger) pass the pattern check of the schema. */
	@Test
	public void modelWithNumberAttributesValidates() throws Exception {
		// Touching eINSTANCE initializes the generated EMF package, which has to happen before the
		// resource is loaded so its elements can be mapped to the model classes.
		IPropertyModelPackage.eINSTANCE.eClass();
		// The URI only names the resource; its content is read from the classpath stream on the
		// next line.
		Resource resource = new PropertyModelResourceFactoryImpl().createResource(URI.createURI("property_model_configuration.xml"));
		resource.load(getClass().getResourceAsStream("/com/lorridor/core/cpumodel/property_model_configuration.xml"), null);
		TStringList problems = new TStringList();
		new RunnableEmfValidator(((IPropertyModelRoot) resource.getContents().get(0)).getPropertyConfiguration(),
				"property_model_configuration.xml", problems).run();
		// The collected problem text is the assertion message, so a failure shows what the
		// validator reported.
		assertEquals(problems.getTextStr(), 0, problems.count());
	}

	/** A shift whose amount is the property value is solved back to that amount from the register value. */
	@Test
	public void shiftByPropertyValueSolvesBackward() {
		IRegisterSequenceFactory factory = IRegisterSequenceFactory.eINSTANCE;
		IExpressionLeftShiftType left = factory.createExpressionLeftShiftType();
		IExpressionConstType one = factory.createExpressionConstType();
		one.setValue(1);
		left.getConst().add(one);
		// The input expression takes the property value, here the shift amount.
		left.getPropertyValue().add(factory.createExpressionInputType());
		// Forward, 1 << 3 = 8; backward, 8 is solved to the shift amount 3.
		assertEquals(BigInteger.valueOf(8), left.evaluate(3).getValue());
		assertEquals(3, left.evaluateReverse(new ExpressionValue(BigInteger.valueOf(8))).getValue().intValue());

		IExpressionRightShiftType right = factory.createExpressionRightShiftType();
		IExpressionConstType top = factory.createExpressionConstType();
		top.setValue(0x80);
		right.getConst().add(top);
		right.getPropertyValue().add(factory.createExpressionInputType());
		// Forward, 0x80 >> 3 = 0x10, that is 128 / 8 = 16; backward, 0x10 gives 3 again.
		assertEquals(BigInteger.valueOf(0x10), right.evaluate(3).getValue());
		assertEquals(3, right.evaluateReverse(new ExpressionValue(BigInteger.valueOf(0x10))).getValue().intValue());
	}
}
