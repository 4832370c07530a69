/*
 * Container holding the EMF list of signal routes.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ISignalRoutesType extends EObject {
  EList<ISignalRouteType> getSignalRoute();
}
