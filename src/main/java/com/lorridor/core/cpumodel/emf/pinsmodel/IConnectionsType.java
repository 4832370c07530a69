/*
 * Describes an EMF model object that keeps its connections in a feature map, with a typed list of
 * peripheral connections beside it.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * The model object '<em><b>Connections Type</b></em>'.
 */
public interface IConnectionsType extends EObject {
	FeatureMap getConnection();
	EList<IPeripheralConnection> getConnections();
}
