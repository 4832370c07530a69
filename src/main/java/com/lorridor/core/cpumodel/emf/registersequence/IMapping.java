/*
 * Expression node combining one mapping input with lists of value, interval and exp-interval
 * mapping entries, grouped in a feature map with typed per-kind getters.
 */
package com.lorridor.core.cpumodel.emf.registersequence;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.FeatureMap;

public interface IMapping extends IExpressionNodeType {
	FeatureMap getGroup();
	EList<IValueMappingType> getValueMapping();
	EList<IIntervalMappingType> getIntervalMapping();
	EList<IExpIntervalMappingType> getExpIntervalMapping();
	IMappingInputType getMappingInput();
	void setMappingInput(IMappingInputType value);
} // IMapping
