/*
 * Holds the channels of a peripheral signal, each of them a connectable signal.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ISignalChannelsType extends EObject {
  EList<IConnectableSignal> getSignalChannel();
}
