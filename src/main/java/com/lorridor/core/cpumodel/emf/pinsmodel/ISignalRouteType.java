/*
 * One signal route: a configurable element with id, name and description, holding the connections
 * that make up the route and its register constraints.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.IConstraintsType;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.pinsmodel.ConfiguredSignalRoute;

public interface ISignalRouteType extends IConfigurable {
  IConnectionsType getConnections();
  void setConnections(IConnectionsType value);
  /**
   * The constraints use the same register sequence type that a pin uses for its own constraints.
   */
  IConstraintsType getConstraints();
  void setConstraints(IConstraintsType value);
  String getDescription();
  void setDescription(String value);
  String getId();
  void setId(String value);
  String getName();
  void setName(String value);
  /** sets ConfiguredSignalRoute object responsible for configuring this route */
  void setConfigurator(ConfiguredSignalRoute pc);
  /** returns ConfiguredSignalRoute object responsible for configuring this route */
  ConfiguredSignalRoute getConfigurator();
}
