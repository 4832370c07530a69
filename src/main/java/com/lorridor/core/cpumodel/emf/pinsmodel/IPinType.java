package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.pinsmodel.ConfiguredPin;

/**
 * A bonded pad that adds package coordinates, a power group name and its configurator.
 */
public interface IPinType extends IPin {
  String getCoords();
  void setCoords(String value);
  /**
   * Power group is given by name and must match an IPinPowerGroupType id.
   */
  String getPowerGroup();
  void setPowerGroup(String powerGroup);
  /** sets ConfiguredPin object responsible for configuring connections for this pad */
  void setConfigurator(ConfiguredPin pc);
  /** returns ConfiguredPin object responsible for configuring connections for this pad */
  ConfiguredPin getConfigurator();
}
