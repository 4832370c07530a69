/*
 * Container holding the EMF list of signal-related functional properties.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ISignalRelatedFunctionalPropertiesType extends EObject {
  EList<ISignalFunctionalProperty> getFunctionalProperty();
}
