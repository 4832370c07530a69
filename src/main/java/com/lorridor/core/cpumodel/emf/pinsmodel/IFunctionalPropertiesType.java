/*
 * Describes an EMF container that keeps functional properties in a feature map, from which the
 * typed property list is read.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * The model object '<em><b>Functional Properties Type</b></em>'.
 */
public interface IFunctionalPropertiesType extends EObject {
	FeatureMap getFunctionalPropertiesMap();
	EList<IFunctionalPropertyType> getFunctionalProperty();
}
