/*
 * Container holding the EMF list of peripheral signals.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface IPeripheralSignalsType extends EObject {
  EList<IPeripheralSignalType> getPeripheralSignal();
}
