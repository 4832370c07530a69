package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IStateDeclarationType;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.List;

/**
 * Interface object for pin which controls pin configuration
 * 
 */
public interface IPinModel extends IPinSignal {

  /**
   * @return internal pin coordinates in MCU package
   */
  String getPinCoordinates();

  /**
   * Returns the states declared for the given functional property of this pin.
   * 
   * @return - can be null
   */
  @Nullable
  List<IStateDeclarationType> getPinSigFunctionalPropertyStates(String functionalPropertyText, @Nullable RoutingVector routingSpecific);

  /**
   * @return - can be null, if default state is not specified and null value is allowed
   */
  @Nullable
  String getPinSigFunctionalPropertyState(String functionalPropertyText, @Nullable RoutingVector routingSpecific);

  /**
   * @return the init sequence of the functional property, can be null
   */
  @Nullable
  IRegisterConfigSequence getPinSigFunctionalPropertyInitSequence(@NonNull IReqOwner owner, String functionalPropertyText, @Nullable RoutingVector routingSpecific);

  /**
   * Check if default functional property value is auto-selected for specific functional property type.
   * 
   * @param functionalPropertyType - the property type for which the question is being asked
   * @param routingSpecific - the connection specific exception if exists
   * @return true if state is auto selected, and false if state is explicitly selected
   */
  boolean isDefaultFunctionalPropertyValueAutoSelected(@NonNull IReqOwner owner, String functionalPropertyType, @Nullable RoutingVector routingSpecific);

  /**
   * Returns the VDD id
   * 
   * @return String - The VDD id of the power supply ,or null if it is not powered by a power supply
   */
  @Nullable
  String getPowerRailId();

  /**
   * Returns the VDD name
   * 
   * @return String - The VDD name of the power supply ,or null if it is not powered by a power supply
   */
  @Nullable
  String getPowerRailName();

}
