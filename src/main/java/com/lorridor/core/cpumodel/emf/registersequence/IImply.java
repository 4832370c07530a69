/*
 * Constraint expression node whose children may be of any constraint expression kind. The feature
 * map exposes the mixed children in one list, and each typed getter returns only the children of
 * one kind.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.FeatureMap;

public interface IImply extends IConstraintExpression {
	FeatureMap getConstraintExpressionElement();
	EList<IOneOf> getOneOf();
	EList<IAnyOf> getAnyOf();
	EList<IAllOf> getAllOf();
	EList<ICount> getCount();
	EList<INot> getNot();
	EList<IImply> getImply();
	EList<IIsRegisterSet> getIsRegisterSet();
	EList<IIsConnected> getIsConnected();
	EList<IIsFunctionalPropertyConfigured> getIsFunctionalPropertySet();
	EList<IIsEnumPropertySet> getIsEnumPropertySet();
	EList<IIsNumeralPropertySet> getIsNumeralPropertySet();
} // IImply
