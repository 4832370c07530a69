package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateDeclarationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.RGB;

/**
 * Contract of the CPU pins model: package pins, peripheral routing per requester, functional pin
 * properties, power rails and transaction batching; implemented by a query class and wrapped for
 * logging.
 */
public interface IPinsModel {

	/**
	 * Name under which pins that carry no peripheral signal (power, buses, unconnected) are
	 * grouped; the NON_PERIPHERAL_SIGNAL_* constants below are the signal names used inside that
	 * group.
	 */
	@NonNull
	public static final String NON_PERIPHERAL_NAME = "special"; //$NON-NLS-1$
	@NonNull
	public static final String NON_PERIPHERAL_USER_TEXT = "non-peripheral"; //$NON-NLS-1$
	@NonNull
	public static final String NON_PERIPHERAL_SIGNAL_VCC = "VCC"; //$NON-NLS-1$
	@NonNull
	public static final String NON_PERIPHERAL_SIGNAL_GND = "GND"; //$NON-NLS-1$
	@NonNull
	public static final String NON_PERIPHERAL_SIGNAL_NIC = "NOT CONNECTED"; //$NON-NLS-1$
	@NonNull
	public static final String NON_PERIPHERAL_SIGNAL_ADDRBUS = "ADDR BUS"; //$NON-NLS-1$
	@NonNull
	public static final String NON_PERIPHERAL_SIGNAL_DATABUS = "DATA BUS"; //$NON-NLS-1$
	@NonNull
	public static final String NON_PERIPHERAL_SIGNAL_ADDRDATABUS = "ADDR/DATA BUS"; //$NON-NLS-1$
	@NonNull
	public static final String NON_PERIPHERAL_SIGNAL_OTHER = "OTHER"; //$NON-NLS-1$
	/**
	 * Component name used for the pins configuration component.
	 */
	@NonNull
	public static final String PINS_CONFIGURATION_COMPONENT_NAME = "PinSettings"; //$NON-NLS-1$
	
	/** Init type: the init sequence is computed when Init steps are requested and NOT registered in the Pins Model */
	public static final int INIT_TYPE_STATIC = 0x0;
	/** Init type: the init sequence is registered in the Pins Model as part of Pins Model Initialization section (no more than once per hardware configuration )*/
	public static final int INIT_TYPE_DYNAMIC = 0x1;
	/** init sequence type where init sequence is registered using the Pins Component 
	 * instance of a component permanently declared over the whole MCU Component tree (a part of {@link IPinsModel#INIT_TYPE_DYNAMIC} register model) */
	public static final int INIT_TYPE_DYNAMIC_COMPONENT_PART = INIT_TYPE_DYNAMIC | 0x2;

	/**
	 * Part numbers covered by this model; may hold more than one entry.
	 */
	public String[] getPartNumbers();
	
	/**
	 * Returns all peripherals which are used in model. 
	 * @return
	 */
	public Collection<String> getAllPeripheralInstances();
	
	/**
	 * returns peripheral types array which exist in current model
	 * @return
	 */
	public String[] getAllPeripheralTypes();
	/**
	 * Names of all functions available in the package.
	 */
	public String [] getAllPackageFunctions();
	
	/**
	 * Returns the peripheral color graphic reference for the specified peripheral type
	 */
	public org.eclipse.swt.graphics.RGB getPeripheralTypeColor(String prphType);
	/**
	 * Returns the peripheral color graphic reference for the specified peripheral instance
	 */
	public RGB getPeripheralColor(String prphId);
	/**
	 * Returns the peripheral user visible description
	 */
	public @Nullable String getPeripheralDescription(@NonNull String prphId);
	
	/**
	 * Returns the peripheral type for specified peripheral name
	 */
	public @Nullable String getPeripheralTypeId(@NonNull String prphId);
	/**
	 * Returns the peripheral type name for specified peripheral type id
	 */
	public @Nullable String getPeripheralTypeName(@NonNull String prphTypeId);
	/**
	 * Returns the peripheral type user visible description for specified peripheral type id
	 */
	public @Nullable String getPeripheralTypeDescription(@NonNull String prphTypeId);
	
	
	/**
	 * returns number of physical pins in a package
	 * @return
	 */
	public int getNumberOfPackagePins();
	/**
	 * returns all pins ordered by pin package number
	 * @return the list and contents are cached. it must be ensured that the client does not modify the list!
	 */
	public List<IPinModel> getAllPinsByPackageNumber();
	
	/**
	 * CPU pins represent those interfaces of the chip which are directly connected to the package.
	 * there are pins which are simply GPIO's and there are also multi-functional pins with more than one multiplexed pin signal connected.
	 * 
	 *   IPinSigInfo - represents one pin-signal which can be connected to internal circuits.
	 *   A pin-signal is defined either by the type of peripheral connection or by a notion defined in interface definitions of AUTARK design.
	 */
	
	
	/**
	 * Represents the signal model of a signal which is physically present 
	 * in the package.
	 * 
	 */
	public static interface IPackageSignal {
	
		/**
		 * The name of the package signal. See also {@link IPinsModel} static fields NON_PERIPHERAL_SIGNAL_VCC and others.
		 */
		public @NonNull String getName();
		
		/**
		 * The user readable description of this package signal.
		 */
		public String getDescription();
	}
	
	/**
	 * when a pinSignalName == null, returns null - this convention is expected by clients!
	 * @param pinSignalName
	 * @return
	 */
	public IPinSignal getPinSigInfo(String pinSignalName);
	
	/**
	 * when a pinSignalName == null, returns null - this convention is expected by clients!
	 * @param pinSignalName
	 * @return
	 */
	public IPinModel getPinInfo(String pinSignalName);
	
	
	//************************************************************************************* pin attribute model related API
	/** 
	 * @return whether the EL_PROPERTY component supports a pin functional properties model */
	public boolean isPinFunctionalPropertiesModelSupported();

	/** @return a list of all available properties */
	public List<IFunctionalPropertyDeclarationType> getAllFunctionalProperties();

	/** 
	 * @return a list of all possible states supported (for the specified property) or null when the property doesn't have a pre-defined list of states 
	 * @param elProperty specification of EL_PROPERTY.propertyID (as defined in CPU DB) of the property to be changed
	 */
	public @Nullable List<IStateDeclarationType> getAllFunctionalPropertyStates (String elProperty);

	/** 
	 * Sets a new state of a functional property of a specific pin. 
	 * @param pinSigName the functional signal name (e.g. &lt;port pin name>_&lt;function name>) of this pin signal
	 * @param ownerItem object requiring the property state change
	 * @param elProperty specification of EL_PROPERTY.propertyID (as defined in CPU DB) of the property to be changed
	 * @param state state name (ID)
	 * @param routingSpecific routing specification: it is a PINS resource configuration free text string, full specification of routing, or null
	 * @return an error message in case the change cannot be done, otherwise null
	 */
	public @Nullable String setPinSigFunctionalPropertyState (String pinSigName, @NonNull IReqOwner ownerItem, @NonNull String elProperty, @NonNull String state, String cfgStrategy, @Nullable RoutingVector routingSpecific);

	/** 
	 * registers an automatic registration of a functional property of a specific pin. The property is set during hardware initialization. After that it hasn't got any state
	 * @param pinSigName the functional signal name (e.g. &lt;port pin name>_&lt;function name>) of this pin signal
	 * @param ownerItem object requiring the property state change
	 * @param elProperty specification of EL_PROPERTY.propertyID (as defined in CPU DB) of the property to be changed
	 * @param routingSpecific routing specification: it is a PINS resource configuration free text string, full specification of routing, or null
	 */
	public boolean registerAutomaticPinSigFunctionalProperty (String pinSigName, @NonNull IReqOwner ownerItem, @NonNull String elProperty, String cfgStrategy, @Nullable RoutingVector routingSpecific);
	
	/** deletes all functional property settings (if any) for the specified owner item */
	public void delPinSigFunctionalPropertyStates(@NonNull IReqOwner ownerItem);
	
	/**
	 * This method does NOT based on its name return only signals with ALL properties flagged INITIALISED.
	 * So it is easy to misuse the method.
	 * 
	 * @return Collection of IPinSignals which have an initialization sequence.
	 * @param pinTypeMask ANY_TYPE, GPIO_PINSIGNAL, ALT_PINSIG or a combination.
	 * @param prphInst if specified, returns only pin-sigs routed to the peripheral 
	 * @param signal if specified, returns only pin-sigs which carry the specified peripheral signal (i.e. declared routable)
	 * @param selectedFeatures list of feature selections to be considered
	 */
	public Collection<IPinSignal> getPinSigList(int pinTypeMask, @Nullable String prphInst, @Nullable String signal, @Nullable String channel, List<String> selectedFeatures);
	
	/**
	 * special signals which represent a peripheral connection, but are not real hardware pins (power inputs, data bus, address bus)
	 * @return the list and contents are cached. it must be ensured that the client does not modify the list!
	 */
	public List<IPinModel> getNonPeripheralPinsList();
	
	/**
	 * @return true if the CPU Model provides routing options which are specialised by the direction
	 */

	public boolean isRoutingDependentOnTheDirection();

	/**
	 * checks the specified routing parameters
	 * @return error message or null
	 */
	public @Nullable String checkPinSigRoutingParameters(@Nullable String pinSigName, @Nullable String prphInst, @Nullable String signal, @Nullable String channel, @Nullable List<String> selectedFeatures);
	
	/**
	 * sets the specified routing of the CPU pin for using a selected peripheral twin
	 * @param pinSigName
	 * @param ownerItem object requiring the routing
	 * @param selectedFeatures a list of feature selections to be considered
	 * @return boolean
	 */
	public boolean setPinSigRouting(@NonNull String pinSigName, @NonNull IReqOwner ownerItem, @NonNull String prphInst, @NonNull String signal, @Nullable String channel, @Nullable List<String> selectedFeatures, IPinSignal.PinRoutingDirection direction, int initType, String cfgStrategy);
		
	/** 
	 * registers an automatic registration of the routing of a specific pin. 
	 * @param ownerItem object requiring the routing change
	 * @param prphInst routed peripheral instance name
	 * @param signal routed peripheral signal name
	 * @param channel routed peripheral signal channel name
	 * @param selectedFeatures routed peripheral signal features list
	 * @param direction routed peripheral signal direction
	 */
	public boolean registerAutomaticPinSigRoutingAndDir(@NonNull IReqOwner ownerItem, @NonNull String prphInst, @NonNull String signal, @Nullable String channel, List<String> selectedFeatures, IPinSignal.PinRoutingDirection direction, String cfgStrategy);

	/**
	 * @return true if the default routed pin is pre-selected for {@link #registerAutomaticPinSigRoutingAndDir registerAutomaticPinSigRoutingAndDir} 
	 */
	public boolean isDefaultRoutedPinAutoSelected(@NonNull IReqOwner ownerItem, @NonNull String prphInst, @NonNull String signal, @Nullable String channel, List<String> selectedFeatures, IPinSignal.PinRoutingDirection direction);

	
	/**
	 * returns the already configured routing direction for the signal, or null if the direction is not yet setup
	 */
	public @Nullable IPinSignal.PinRoutingDirection getPinSigRoutingDirection(@Nullable IReqOwner ownerItem, @NonNull String prphInst, @NonNull String signal, @Nullable String channel, List<String> selectedFeatures);
	/**
	 * returns the routing directions supported for the signal, or null
	 */
	public @Nullable Collection<IPinSignal.PinRoutingDirection> getSupportedPinSigRoutingDirections(@Nullable String pinSigName, @NonNull String prphInst, @NonNull String signal, @Nullable String channel, List<String> selectedFeatures);

	/**
	 * removes the routing specified for the requester and returns true when the routing is reconfigured as a result of the delete operation, i.e. requires a configuration change
	 */
	public boolean delPinSigRouting(@NonNull IReqOwner ownerItem);

	/** 
	 * removes all routings and functional property settings, only resets the model.
	 * This is used when drag-and-drop is done for a Peripheral Twin, which replaces the other
	 */
	public void resetAllPinSigsRoutingAndFunctionalProperties();
	
	/** Stops all those changes from triggering model regeneration, which would be triggered as a single configuration change 
	 * @param checkFirstTransaction whether to throw an exception in case beginTransaction is called while never closed transaction session exists
	 */
	public void beginTransaction(boolean checkFirstTransaction);
	
	/** Finishes a batch of changes into a single configuration change */
	public void endTransaction();
	
	/** whether program flow is "inside" a batch of changes resulting in a single configuration change */
	public boolean isInsideTransaction();

	/** 
	 * @return IPinSignal different from NULL if the requester (machine|component|part) and peripheral part, signal are routed together, null otherwise 
	 * @param ownerItem requesting instance
	 * @param prphInst peripheral instance name
	 * @param signal peripheral signal name
	 * @param channel peripheral signal channel name
	 * @param features peripheral signal routing feature names
	 */
	public @Nullable IPinSignal getRoutedPinSignal(@NonNull IReqOwner ownerItem, @NonNull String prphInst, @NonNull String signal, @Nullable String channel, @Nullable List<String> features);

	/** 
	 * Returns a map of all pin signals routed with the specified peripheral signal. Mapping takes into account Owner specification in case the routing parameters are fully specified
	 * @param prphInst peripheral instance name
	 * @param prphSignal peripheral signal name
	 * @param channel peripheral signal channel name (or null)
	 * @param features list of peripheral signal features (portions)
	 */
	public @NonNull Map<IPinSignal, IPeripheralConnection> getRoutedPinSignals (@NonNull String prphInst, @NonNull String prphSignal, @Nullable String channel, @Nullable List<String> features);
	
	/** 
	 * finds a routing vector specification for a requester, returns null if there isn't a routing registered for the specific requester
	 * @param ownerItem requesting instance
	 * @param prphInst peripheral instance name
	 * @param signal peripheral signal name
	 * @param channel peripheral signal channel name
	 * @param features peripheral signal routing feature names
	 */
	public @Nullable PinSigAndRoutingVector getRoutingVector(@NonNull IReqOwner ownerItem, @NonNull String prphInst, @NonNull String signal, @Nullable String channel, @Nullable List<String> features);
	
	/**
	 * when the parameters of the prph. signal routing of a {@link IPinsModelRequirement requester} are changed, there may be a conflict with some other requester owner
	 * @param pinSignal the CPU pin signal, the routing is set to
	 * @param ownerItem requesting instance
	 * @param prphInst peripheral instance name
	 * @param signal peripheral signal name
	 * @param channel peripheral signal channel name
	 * @param features peripheral signal routing feature names
	 * @return RoutingConflictType (IPinsConflictType in the interface) 0 - no conflict; 1 - warning, requires the application of a generic solution; 2 - error, it cannot work
	 */
	public int getPotentialPinSigRoutingConflictType(IPinSignal pinSignal, IReqOwner ownerItem, @Nullable String prphInst, String signal, String channel, List<String> features);

	/**
	 * @return IRegisterConfigSequence sequence for the routing initialisation for the pinSignal and prph settings, null if no initialisation sequence
	 */
	public IRegisterConfigSequence getPinSigRoutingInitSequence(IPinSignal pinSignal, String prphInst, String signal, @Nullable String channel);
	
	/** delivers all pin signal properties (pairs of propertyID&rarr;stateID) of all pin signals declared
	 * (the function may be time consuming!)
	 * @deprecated
	 * @param includeAutomatic whether the automatic property triggers shall be included or not
	 * @param cfgStrategy configuration strategy to be considered or null if there is no specification of a strategy required
	 * @return a sequence of Fields, where member-1.propertyID == member-2.propertyID and member-1.stateID == member-2.stateID
	 */
	@Deprecated
	public IRegisterConfigSequence getAllStepsForInitSequence (boolean includeAutomatic, @Nullable String cfgStrategy);

	/**
	 * Returns the functional signal properties. Used to initialize registers during a Power-on reset call.
	 */
	public @NonNull Collection<IModeledProperty> getSignalFunctionalProperties();
	
	/**
	 * Sets a loaded project voltage to the system state.
	 * 
	 * @param id {@link ISignalConfigurationType#getPowerRailID()} value.
	 * @param value {@link ISignalConfigurationType#getDoubleValue()} value as num. distributed in range [0..1] according to the effective interval [min, max].
	 */
	public void setPowerRailVoltage(@NonNull String id, double value);
	
	/**
	 * @return Returns currently set voltage of the given power rail ID distributed in range [0..1] according to the min/max limits.
	 */
	public double getPowerRailVoltage(@NonNull String id);
	
	/**
	 * @return whether power rails are supported
	 */
	public boolean isPowerRailSupported();

	/**
	 * @return Returns pins model
	 */
	public @NonNull ISignalConfigurationType getModel();
	
	

}
