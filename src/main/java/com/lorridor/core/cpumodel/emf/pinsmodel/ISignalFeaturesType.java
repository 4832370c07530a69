/*
 * Container holding the EMF list of a signal's features.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ISignalFeaturesType extends EObject {
  EList<ISignalFeatureType> getSignalFeature();
}
