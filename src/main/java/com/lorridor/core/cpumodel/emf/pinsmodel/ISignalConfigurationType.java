package com.lorridor.core.cpumodel.emf.pinsmodel;

import com.lorridor.core.cpumodel.emf.registersequence.IConfigurationSequenceType;
import com.lorridor.core.cpumodel.emf.registersequence.IGlobalConstraintsType;
import com.lorridor.core.cpumodel.peripheralsmodel.IGlobalContextProvider;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelQuery;

import org.eclipse.emf.ecore.EObject;

/**
 * Top-level content of the pins model; every section hangs from this object.
 */
public interface ISignalConfigurationType extends EObject, IGlobalContextProvider {
  /**
   * Returns the value of the '<em><b>Part Information</b></em>' reference.
   * @return the value of the '<em>Part Information</em>' reference.
   * @see #setPartInformation(IPartInformationType)
   */
  IPartInformationType getPartInformation();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getPartInformation <em>Part Information</em>}' reference.
   * @param value the new value of the '<em>Part Information</em>' reference.
   * @see #getPartInformation()
   */
  void setPartInformation(IPartInformationType value);

  /**
   * Returns the value of the '<em><b>Peripheral Types</b></em>' reference.
   * @return the value of the '<em>Peripheral Types</em>' reference.
   * @see #setPeripheralTypes(IPeripheralTypesType)
   */
  IPeripheralTypesType getPeripheralTypes();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getPeripheralTypes <em>Peripheral Types</em>}' reference.
   * @param value the new value of the '<em>Peripheral Types</em>' reference.
   * @see #getPeripheralTypes()
   */
  void setPeripheralTypes(IPeripheralTypesType value);

  /**
   * Returns the value of the '<em><b>Peripherals</b></em>' reference.
   * @return the value of the '<em>Peripherals</em>' reference.
   * @see #setPeripherals(IPeripheralsType)
   */
  IPeripheralsType getPeripherals();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getPeripherals <em>Peripherals</em>}' reference.
   * @param value the new value of the '<em>Peripherals</em>' reference.
   * @see #getPeripherals()
   */
  void setPeripherals(IPeripheralsType value);

  /**
   * Returns the value of the '<em><b>Routing Aliases</b></em>' reference.
   * @return the value of the '<em>Routing Aliases</em>' reference.
   * @see #setRoutingAliases(IRoutingAliasesType)
   */
  IRoutingAliasesType getRoutingAliases();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getRoutingAliases <em>Routing Aliases</em>}' reference.
   * @param value the new value of the '<em>Routing Aliases</em>' reference.
   * @see #getRoutingAliases()
   */
  void setRoutingAliases(IRoutingAliasesType value);

  /**
   * Returns the value of the '<em><b>Package Functions</b></em>' reference.
   * @return the value of the '<em>Package Functions</em>' reference.
   * @see #setPackageFunctions(IPackageFunctionsType)
   */
  IPackageFunctionsType getPackageFunctions();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getPackageFunctions <em>Package Functions</em>}' reference.
   * @param value the new value of the '<em>Package Functions</em>' reference.
   * @see #getPackageFunctions()
   */
  void setPackageFunctions(IPackageFunctionsType value);

  /**
   * Returns the value of the '<em><b>Non Peripheral Pin Functions</b></em>' reference.
   * @return the value of the '<em>Non Peripheral Pin Functions</em>' reference.
   * @see #setNonPeripheralPinFunctions(INonPeripheralPinFunctionsType)
   */
  INonPeripheralPinFunctionsType getNonPeripheralPinFunctions();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getNonPeripheralPinFunctions <em>Non Peripheral Pin Functions</em>}' reference.
   * @param value the new value of the '<em>Non Peripheral Pin Functions</em>' reference.
   * @see #getNonPeripheralPinFunctions()
   */
  void setNonPeripheralPinFunctions(INonPeripheralPinFunctionsType value);

  /**
   * Returns the value of the '<em><b>Functional Properties Declarations</b></em>' reference.
   * @return the value of the '<em>Functional Properties Declarations</em>' reference.
   * @see #setFunctionalPropertiesDeclarations(IFunctionalPropertiesDeclarationsType)
   */
  IFunctionalPropertiesDeclarationsType getFunctionalPropertiesDeclarations();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getFunctionalPropertiesDeclarations <em>Functional Properties Declarations</em>}' reference.
   * @param value the new value of the '<em>Functional Properties Declarations</em>' reference.
   * @see #getFunctionalPropertiesDeclarations()
   */
  void setFunctionalPropertiesDeclarations(
      IFunctionalPropertiesDeclarationsType value);

  /**
   * Returns the value of the '<em><b>Configuration Sequence</b></em>' reference.
   * @return the value of the '<em>Configuration Sequence</em>' reference.
   * @see #setConfigurationSequence(IConfigurationSequenceType)
   */
  IConfigurationSequenceType getConfigurationSequence();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getConfigurationSequence <em>Configuration Sequence</em>}' reference.
   * @param value the new value of the '<em>Configuration Sequence</em>' reference.
   * @see #getConfigurationSequence()
   */
  void setConfigurationSequence(IConfigurationSequenceType value);

  /**
   * Returns the value of the '<em><b>Power Groups</b></em>' reference.
   * @return the value of the '<em>Power Groups</em>' reference.
   * @see #setPowerGroups(IPowerGroupsType)
   */
  IPowerGroupsType getPowerGroups();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getPowerGroups <em>Power Groups</em>}' reference.
   * @param value the new value of the '<em>Power Groups</em>' reference.
   * @see #getPowerGroups()
   */
  void setPowerGroups(IPowerGroupsType value);

  /**
   * Returns the value of the '<em><b>Pins</b></em>' reference.
   * @return the value of the '<em>Pins</em>' reference.
   * @see #setPins(IPinsType)
   */
  IPinsType getPins();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getPins <em>Pins</em>}' reference.
   * @param value the new value of the '<em>Pins</em>' reference.
   * @see #getPins()
   */
  void setPins(IPinsType value);

  /**
   * Returns the value of the '<em><b>Signal Routes</b></em>' reference.
   * @return the value of the '<em>Signal Routes</em>' reference.
   * @see #setSignalRoutes(ISignalRoutesType)
   */
  ISignalRoutesType getSignalRoutes();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getSignalRoutes <em>Signal Routes</em>}' reference.
   * @param value the new value of the '<em>Signal Routes</em>' reference.
   * @see #getSignalRoutes()
   */
  void setSignalRoutes(ISignalRoutesType value);

  /**
   * Returns the value of the '<em><b>Signal Related Functional Properties</b></em>' reference.
   * @return the value of the '<em>Signal Related Functional Properties</em>' reference.
   * @see #setSignalRelatedFunctionalProperties(ISignalRelatedFunctionalPropertiesType)
   */
  ISignalRelatedFunctionalPropertiesType getSignalRelatedFunctionalProperties();

  /**
   * Sets the value of the '{@link com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType#getSignalRelatedFunctionalProperties <em>Signal Related Functional Properties</em>}' reference.
   * @param value the new value of the '<em>Signal Related Functional Properties</em>' reference.
   * @see #getSignalRelatedFunctionalProperties()
   */
  void setSignalRelatedFunctionalProperties(
      ISignalRelatedFunctionalPropertiesType value);

  /**
   * Constraints that apply across all pins, not to a single pad.
   */
  IGlobalConstraintsType getGlobalConstraints();
  void setGlobalConstraints(IGlobalConstraintsType value);
  /**
   * Sets the cached query that getPinsModelReference() returns.
   */
  void setPinsModelReference(PinsModelQuery pinsModelRef);
  /** The returned query object is extracted from PinsModelRoot of the file, in which this object is contained. If object is not contained, returns null.
   * This is the best way to access PinsModel contents, because it uses buffered query objects and is the fastest.
   */
  PinsModelQuery getPinsModelReference();

} // ISignalConfigurationType
