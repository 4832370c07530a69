/*
 * Wraps a PinsModelQuery as an IPinsModel: every interface method passes its arguments unchanged
 * to the wrapped instance and returns its result. Calls that change routing, functional properties
 * or transaction state, plus isDefaultRoutedPinAutoSelected, first print their name and arguments
 * to standard output; the other queries pass through silently. The wrapper keeps no state besides
 * the wrapped reference, so it adds no caching, checking or ordering rules beyond those of
 * PinsModelQuery.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateDeclarationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.defs.RoutingVector;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.RGB;

/**
 * Wrapper class for PinsModelQuery, which allows verbose logging (only to System.out currently)
 * 
 */
public class LoggingWrapperPinsModel implements IPinsModel {

	/**
	 * The single delegate for every call; it is set once by the constructor and never replaced.
	 */
	private PinsModelQuery instance;
	
	/**
	 * Expects a non-null instance, since each method dereferences it with no check and would throw
	 * NullPointerException otherwise.
	 */
	public LoggingWrapperPinsModel(PinsModelQuery wrappedInstance) {
		instance = wrappedInstance;
	}

	/**
	 * Uses the wrapped instance's hash code, so a wrapper hashes the same as the PinsModelQuery it
	 * wraps.
	 */
	@Override
	public int hashCode() {
		return instance.hashCode();
	}
	
	/**
	 * Prefixes the wrapped instance's text so that log output and debugger views show the wrapper
	 * is in use.
	 */
	@Override
	public String toString () {
		return "LoggingWrappedPinsModel:"+instance.toString(); //$NON-NLS-1$
	}
	

	@Override
	public Collection<String> getAllPeripheralInstances() {
		return instance.getAllPeripheralInstances();
	}

	@Override
	public String[] getAllPeripheralTypes() {
		return instance.getAllPeripheralTypes();
	}

	@Override
	public RGB getPeripheralTypeColor(String prphType) {
		return instance.getPeripheralTypeColor(prphType);
	}
	

	@Override
	public int getNumberOfPackagePins() {
		return instance.getNumberOfPackagePins();
	}

	/**
	 * Returns the delegate's list without copying it; per the interface the list is cached and the
	 * caller must not modify it.
	 */
	@Override
	public List<IPinModel> getAllPinsByPackageNumber() {
		return instance.getAllPinsByPackageNumber();
	}

	@Override
	public IPinSignal getPinSigInfo(String pinSigName) {
		return instance.getPinSigInfo(pinSigName);
	}

	@Override
	public IPinModel getPinInfo(String pinSignalName) {
		return instance.getPinInfo(pinSignalName);
	}

	@Override
	public String[] getAllPackageFunctions() {
		return instance.getAllPackageFunctions();
	}

	@Override
	public boolean isPinFunctionalPropertiesModelSupported() {
		return instance.isPinFunctionalPropertiesModelSupported();
	}

	@Override
	public List<IFunctionalPropertyDeclarationType> getAllFunctionalProperties() {
		return instance.getAllFunctionalProperties();
	}

	@Override
	public List<IStateDeclarationType> getAllFunctionalPropertyStates(String elProperty) {
		return instance.getAllFunctionalPropertyStates(elProperty);
	}

	/**
	 * Does no filtering of its own: the type mask, peripheral, signal, channel and features reach
	 * the delegate untouched, including nulls.
	 */
	@Override
	public Collection<IPinSignal> getPinSigList(int pinTypeMask,
			String prphInst, String signal, String selectedChannel,
			List<String> selectedFeatures) {
		return instance.getPinSigList(pinTypeMask, prphInst, signal, selectedChannel, selectedFeatures);
	}

	@Override
	public List<IPinModel> getNonPeripheralPinsList() {
		return instance.getNonPeripheralPinsList();
	}


	@Override
	public String checkPinSigRoutingParameters(String pinSigName,
			String prphInst, String signal, String channel, List<String> selectedFeatures) {
		return instance.checkPinSigRoutingParameters(pinSigName, prphInst, signal, channel, selectedFeatures);
	}

	/**
	 * Logs before delegating, so the line appears even when the routing call fails or throws. The
	 * arguments are joined with commas in parameter order, and null values print as "null" through
	 * string concatenation.
	 */
	@Override
	public boolean setPinSigRouting(String pinSigName, IReqOwner ownerItem, String prphInst, String signal, String channel,
			List<String> selectedFeatures, IPinSignal.PinRoutingDirection direction, int initType, String cfgStrategy) {
		log("setPinSigRouting("+pinSigName+","+ownerItem+","+prphInst+","+signal+","+channel+","+selectedFeatures+","+direction+","+initType+","+cfgStrategy+")");  //$NON-NLS-1$//$NON-NLS-2$
		return instance.setPinSigRouting(pinSigName, ownerItem, prphInst, signal, channel, selectedFeatures, direction, initType, cfgStrategy);
	}

	@Override
	public boolean registerAutomaticPinSigRoutingAndDir(
			IReqOwner ownerItem, String prphInst, String signal, String channel,
			List<String> selectedFeatures, IPinSignal.PinRoutingDirection direction, String cfgStrategy) {
		log("registerAutomaticPinSigRoutingAndDir("+ownerItem+","+prphInst+","+signal+","+channel+","+selectedFeatures+","+direction+","+cfgStrategy+")");  //$NON-NLS-1$//$NON-NLS-2$
		return instance.registerAutomaticPinSigRoutingAndDir(ownerItem, prphInst, signal, channel, selectedFeatures, direction, cfgStrategy);
	}
	
	/**
	 * This method is logged although it only queries the model, unlike the other read methods
	 * here.
	 */
	@Override
	public boolean isDefaultRoutedPinAutoSelected(IReqOwner ownerItem, String prphInst, String signal, String channel, List<String> selectedFeatures, IPinSignal.PinRoutingDirection direction) {
		log("isDefaultRoutedPinAutoSelected("+ownerItem+","+prphInst+","+signal+","+channel+","+selectedFeatures+","+direction+")");  //$NON-NLS-1$
		return instance.isDefaultRoutedPinAutoSelected(ownerItem, prphInst, signal, channel, selectedFeatures, direction);
	}
	
    @Override
    public IPinSignal.PinRoutingDirection getPinSigRoutingDirection(
			IReqOwner ownerItem, String prphInst, String signal, String selectedChannel,
			List<String> selectedFeatures) {
    	return instance.getPinSigRoutingDirection(ownerItem, prphInst, signal, selectedChannel, selectedFeatures);
	}
    
	@Override
	public Collection<IPinSignal.PinRoutingDirection> getSupportedPinSigRoutingDirections(
			String pinSigName, String prphInst, String signal, String selectedChannel,
			List<String> selectedFeatures) {
		return instance.getSupportedPinSigRoutingDirections(pinSigName, prphInst, signal, selectedChannel, selectedFeatures);
	}

	/**
	 * Logs only the owner; the delegate's boolean says whether removing that owner's routing
	 * changed the configuration.
	 */
	@Override
	public boolean delPinSigRouting(IReqOwner ownerItem) {
		log("delPinSigRouting("+ownerItem+")"); //$NON-NLS-1$ //$NON-NLS-2$
		return instance.delPinSigRouting(ownerItem);
	}

	/**
	 * Two log lines bracket the reset, so a missing exit line in the output shows that the reset
	 * threw before returning.
	 */
	@Override
	public void resetAllPinSigsRoutingAndFunctionalProperties() {
		log("entering resetAllPinSigsRoutingAndFunctionalProperties()"); //$NON-NLS-1$
		instance.resetAllPinSigsRoutingAndFunctionalProperties();
		log("exit from resetAllPinSigsRoutingAndFunctionalProperties()"); //$NON-NLS-1$
	}

	/**
	 * Transaction calls are logged so that begin and end pairs can be followed in the output;
	 * checkFirstTransaction is passed through for the delegate to act on.
	 */
	@Override
	public void beginTransaction(boolean checkFirstTransaction) {
		log("beginTransaction("+checkFirstTransaction+")"); //$NON-NLS-1$ //$NON-NLS-2$
		instance.beginTransaction(checkFirstTransaction);
	}

	/**
	 * Should follow a matching beginTransaction; the wrapper does not track nesting itself and
	 * only records the call.
	 */
	@Override
	public void endTransaction() {
		log("endTransaction()"); //$NON-NLS-1$
		instance.endTransaction();
	}

	@Override
	public boolean isInsideTransaction() {
		return instance.isInsideTransaction();
	}

	/**
	 * The last argument is the features list, here called arbitrationResult, and it is forwarded
	 * in the same position.
	 */
	@Override
	public IPinSignal getRoutedPinSignal(IReqOwner ownerItem, String prphInst, String signal, String selectedChannel, List<String> arbitrationResult) {
		return instance.getRoutedPinSignal(ownerItem, prphInst, signal, selectedChannel, arbitrationResult);
	}

	@Override
	public PinSigAndRoutingVector getRoutingVector(IReqOwner ownerItem, String prphInst, String signal, String selectedChannel, List<String> arbitrationResult) {
		return instance.getRoutingVector(ownerItem, prphInst, signal, selectedChannel, arbitrationResult);
	}

	@Override
	public Map<IPinSignal, IPeripheralConnection> getRoutedPinSignals(
			String prphInst, String prphSignal, String channel,
			List<String> features) {
		return instance.getRoutedPinSignals(prphInst, prphSignal, channel, features);
	}

	@Override
	public String[] getPartNumbers() {
		return instance.getPartNumbers();
	}

	/**
	 * Returns the delegate's error text, or null on success; the log line shows the routing vector
	 * through its toString.
	 */
	@Override
	public String setPinSigFunctionalPropertyState(String pinSigName, IReqOwner ownerItem, String elProperty, String state, String cfgStrategy, RoutingVector routing) {
		log("setPinSigFunctionalPropertyState("+pinSigName+","+ownerItem+","+elProperty+","+state+","+cfgStrategy+","+routing+")"); //$NON-NLS-1$//$NON-NLS-2$
		return instance.setPinSigFunctionalPropertyState(pinSigName, ownerItem, elProperty, state, cfgStrategy, routing);
	}

	/**
	 * Logs before registering; the boolean result comes straight from the delegate.
	 */
	@Override
	public boolean registerAutomaticPinSigFunctionalProperty(String pinSigName, IReqOwner ownerItem, String elProperty, String cfgStrategy, RoutingVector routing) {
		log("registerAutomaticPinSigFunctionalProperty("+pinSigName+","+ownerItem+","+elProperty+","+cfgStrategy+","+routing+")"); //$NON-NLS-1$//$NON-NLS-2$
		return instance.registerAutomaticPinSigFunctionalProperty(pinSigName, ownerItem, elProperty, cfgStrategy, routing);
	}

	@Override
	public void delPinSigFunctionalPropertyStates(IReqOwner ownerItem) {
		log("delPinSigFunctionalPropertyStates("+ownerItem+")"); //$NON-NLS-1$ //$NON-NLS-2$
		instance.delPinSigFunctionalPropertyStates(ownerItem);
	}

	@Override
	public RGB getPeripheralColor(String prphId) {
		return instance.getPeripheralColor(prphId);
	}

	/**
	 * Deprecated in the interface and forwarded without logging, though the interface notes that
	 * the call can be slow.
	 */
	@Override
	public IRegisterConfigSequence getAllStepsForInitSequence(
			boolean includeAutomatic, String cfgStrategy) {
		return instance.getAllStepsForInitSequence(includeAutomatic, cfgStrategy);
	}

	/**
	 * Writes straight to System.out with no level or switch, so each logged call always produces
	 * output while this wrapper is in use.
	 */
	private static void log(String message) {
		System.out.println(message);
	}

	/**
	 * Passes the delegate's integer conflict code through unchanged: 0 means no conflict, 1 a
	 * warning and 2 an error.
	 */
	@Override
	public int getPotentialPinSigRoutingConflictType(IPinSignal pinSignal, IReqOwner ownerItem, String prphInst, String signal, String channel, List<String> features) {
		return instance.getPotentialPinSigRoutingConflictType(pinSignal, ownerItem, prphInst, signal, channel, features);
	}

	@Override
	public IRegisterConfigSequence getPinSigRoutingInitSequence(IPinSignal pinSignal, String prphInst, String signal, String channel) {
		return instance.getPinSigRoutingInitSequence(pinSignal, prphInst, signal, channel);
	}

	@Override
	public Collection<IModeledProperty> getSignalFunctionalProperties() {
		return instance.getSignalFunctionalProperties();
	}

	@Override
	public boolean isRoutingDependentOnTheDirection() {
		return instance.isRoutingDependentOnTheDirection();
	}

	/**
	 * Setting a power rail voltage changes state but, unlike routing changes, is not logged; value
	 * is the fraction from 0 to 1 of the rail's range.
	 */
	@Override
	public void setPowerRailVoltage(String id, double value) {
		instance.setPowerRailVoltage(id, value);
	}

	@Override
	public double getPowerRailVoltage(String id) {
		return instance.getPowerRailVoltage(id);
	}

	@Override
	public boolean isPowerRailSupported() {
		return instance.isPowerRailSupported();
	}

	/**
	 * Returns the delegate's underlying signal configuration, so calls made on the returned object
	 * are not logged here.
	 */
	@Override
	public ISignalConfigurationType getModel() {
		return instance.getModel();
	}

  /**
   * The four peripheral description and type lookups pass the delegate's result through unchanged
   * and may return null, as the interface allows.
   */
  @Override
  public String getPeripheralDescription(String prphId) {
    return instance.getPeripheralDescription( prphId );
  }

  @Override
  public String getPeripheralTypeId(String prphId) {
    return instance.getPeripheralTypeId( prphId );
  }

  @Override
  public String getPeripheralTypeName(String prphTypeId) {
    return instance.getPeripheralTypeName( prphTypeId );
  }

  @Override
  public String getPeripheralTypeDescription(String prphTypeId) {
    return instance.getPeripheralTypeDescription( prphTypeId );
  }

	
}
