/*
 * A connectable signal that also holds its channel list and its feature list.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

public interface IPeripheralSignalType extends IConnectableSignal {
  ISignalChannelsType getSignalChannels();
  void setSignalChannels(ISignalChannelsType value);
  ISignalFeaturesType getSignalFeatures();
  void setSignalFeatures(ISignalFeaturesType value);
}
