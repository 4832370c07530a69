/*
 * Describes one peripheral type: its id, name, description, GUI data and the container of its
 * signals.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import org.eclipse.emf.ecore.EObject;

public interface IPeripheralTypeType extends EObject {
  IGuiType getGui();
  void setGui(IGuiType value);
  IPeripheralSignalsType getPeripheralSignals();
  /**
   * Looks up one of this type's signals by its name.
   */
  IPeripheralSignalType getPeripheralSignal(String name);
  void setPeripheralSignals(IPeripheralSignalsType value);
  String getDescription();
  void setDescription(String value);
  String getId();
  void setId(String value);
  String getName();
  void setName(String value);
}
