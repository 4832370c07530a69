/*
 * Models a pin exception that applies only to particular connections, and it also carries the
 * configuration state used when that exception is applied. Its EMF features are a
 * related-connections containment reference, a lazily built containment list of states and a plain
 * default string, all reached reflectively through feature-ID switches. Alongside them it keeps
 * non-EMF state: explicit functional-property configurations, automatic requirement owners,
 * register conflicts, automatic conflicts and the currently active state. applyConfig and
 * setDefaultConfiguration turn the first related connection into a routing vector and hand work to
 * the parent pin's configurator and the global register configurations. check records which state
 * is active and then asks the pins model to refresh its requirement owners.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionSpecificExceptionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRelatedConnectionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IStateType;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IGlobalContextProvider;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.RequirementsSet;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.pinsmodel.ConfiguredPin;
import com.lorridor.core.cpumodel.pinsmodel.FunctionalPropertyConfig;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelException;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelQuery;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Connection Specific Exception Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConnectionSpecificExceptionTypeImpl#getRelatedConnections <em>Related Connections</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConnectionSpecificExceptionTypeImpl#getState <em>State</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.ConnectionSpecificExceptionTypeImpl#getDefault <em>Default</em>}</li>
 * </ul>
 * </p>
 *
 */
public class ConnectionSpecificExceptionTypeImpl extends EObjectImpl implements IConnectionSpecificExceptionType {
	/**
	 * The cached value of the '{@link #getRelatedConnections() <em>Related Connections</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRelatedConnections()
	 */
	protected IRelatedConnectionsType relatedConnections;
	/**
	 * The cached value of the '{@link #getState() <em>State</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getState()
	 */
	protected EList<IStateType> state;
	/**
	 * The default value of the '{@link #getDefault() <em>Default</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDefault()
	 */
	protected static final String DEFAULT_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getDefault() <em>Default</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDefault()
	 */
	protected String default_ = DEFAULT_EDEFAULT;
	
	/**
	 * Set of referencing functional properties which can be configured automatically
	 */
	private Set<Object> automaticConfigs = new HashSet<Object>();
	
	/**
	 * Set of explicit configurations of functional properties on that specific exception 
	 */
	@NonNull
	private Set<FunctionalPropertyConfig> configurations = ServiceActivator.DEBUG_MODEL_REQUIREMENTS ? new RequirementsSet<FunctionalPropertyConfig>(this)
																									: new HashSet<FunctionalPropertyConfig>();
	
	/**
	 * Set of conflicts registers within pin
	 */
	@NonNull
	private Set<RegisterConflict> registerConflicts = new HashSet<RegisterConflict>();

	/**
	 * Set of conflicts
	 */
	private Set<IConflict> autoConflicts = ServiceActivator.DEBUG_MODEL_AUTO_CONFLICTS ? new RequirementsSet<IConflict>(this)
																				     : new HashSet<IConflict>();
	
	/** The active state implementation */
	@Nullable
	private IStateType activeState = null;
		
	/**
	 * Protected, so instances are created from this package or from subclasses rather than by
	 * arbitrary callers.
	 */
	protected ConnectionSpecificExceptionTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.CONNECTION_SPECIFIC_EXCEPTION_TYPE;
	}

	@Override
	public IRelatedConnectionsType getRelatedConnections() {
		return relatedConnections;
	}

	/**
	 * Swaps the field without touching the child's container link, and queues a SET notification
	 * on the chain, starting a new chain when msgs is null; the caller must dispatch it.
	 * setRelatedConnections and eInverseRemove rely on this.
	 */
	public NotificationChain basicSetRelatedConnections(IRelatedConnectionsType newRelatedConnections, NotificationChain msgs) {
		IRelatedConnectionsType oldRelatedConnections = relatedConnections;
		relatedConnections = newRelatedConnections;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS, oldRelatedConnections, newRelatedConnections);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setRelatedConnections(IRelatedConnectionsType newRelatedConnections) {
		// For a different object, the old child is detached and the new one attached before the
		// field changes, and every notification goes out in one dispatch. Passing the same object
		// changes nothing but still sends a SET whose old and new values are equal.
		if (newRelatedConnections != relatedConnections) {
			NotificationChain msgs = null;
			// EOPPOSITE_FEATURE_BASE minus the feature ID is the EMF way of naming a containment
			// feature that has no eOpposite, so the child can clear or set its container link.
			if (relatedConnections != null)
				msgs = ((InternalEObject)relatedConnections).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS, null, msgs);
			if (newRelatedConnections != null)
				msgs = ((InternalEObject)newRelatedConnections).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS, null, msgs);
			msgs = basicSetRelatedConnections(newRelatedConnections, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS, newRelatedConnections, newRelatedConnections));
	}

	@Override
	public EList<IStateType> getState() {
		// The list is built on first access; eIsSet reads the field directly so that a query does
		// not create it.
		if (state == null) {
			state = new EObjectContainmentEList<IStateType>(IStateType.class, this, IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__STATE);
		}
		return state;
	}

	@Override
	public String getDefault() {
		return default_;
	}

	@Override
	public void setDefault(String newDefault) {
		// The value is not compared first, so assigning an equal string still raises a
		// notification carrying the old and new values.
		String oldDefault = default_;
		default_ = newDefault;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__DEFAULT, oldDefault, default_));
	}

	/**
	 * EMF calls this when a child leaves this container elsewhere; it only drops the local link
	 * and does not call back into the child.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS:
				return basicSetRelatedConnections(null, msgs);
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__STATE:
				return ((InternalEList<?>)getState()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS:
				return getRelatedConnections();
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__STATE:
				return getState();
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__DEFAULT:
				return getDefault();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS:
				setRelatedConnections((IRelatedConnectionsType)newValue);
				return;
			// The whole list is replaced. newValue must be a collection of states or the cast
			// fails, and each added state is contained here afterwards.
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__STATE:
				getState().clear();
				getState().addAll((Collection<? extends IStateType>)newValue);
				return;
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__DEFAULT:
				setDefault((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS:
				setRelatedConnections((IRelatedConnectionsType)null);
				return;
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__STATE:
				getState().clear();
				return;
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__DEFAULT:
				setDefault(DEFAULT_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__RELATED_CONNECTIONS:
				return relatedConnections != null;
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__STATE:
				return state != null && !state.isEmpty();
			case IPinsModelPackage.CONNECTION_SPECIFIC_EXCEPTION_TYPE__DEFAULT:
				// DEFAULT_EDEFAULT is null, so the first branch decides: the attribute counts as
				// set exactly when default_ is non-null.
				return DEFAULT_EDEFAULT == null ? default_ != null : !DEFAULT_EDEFAULT.equals(default_);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy has no loaded attributes, so only the base description is printed.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (default: ");
		result.append(default_);
		result.append(')');
		return result.toString();
	}

	/**
	 * Returns the live configuration set itself, not a copy.
	 */
	@Override
	public Collection<? extends IConfig> getConfigurations() {
		return getConfigSet();
	}
	
	/**
	 * Returns the explicit configurations that use the given configuration value.
	 */
	@Override
	public Collection<? extends IConfig> getConfigurations(IConfigValue configValue) {
		// Matches on identity (==), not equals, and returns a fresh list, which is empty when
		// nothing matches.
		Collection<IConfig> result = new ArrayList<IConfig>();
		for (FunctionalPropertyConfig config : configurations) {
			if (config.getConfigValue() == configValue) {
				result.add(config);
			}
		}
		return result;
	}	
	
	@Override
	public Collection<RegisterConflict> getConflicts() {
		// Returns the live set; no method here adds to it.
		return registerConflicts;
	}
	
	@Override
	public boolean applyConfig(final IConfigValue configValue, Object owner, boolean initDynamic) {
		try {
	        assert (owner == null) || (owner == IConfig.AUTO_OWNER);
			// configValue has to be an IStateType; any other kind fails this cast.
			IStateType functionalPropertyState = (IStateType)configValue;
			IPinType pin = Utils.getParent(this, IPinType.class);
			RoutingVector routingSpecific = getRoutingSpecific();
			// Either owner accepted by the assert ends here with false, and no change, while no
			// automatic requirement owners are registered.
			if (((owner == null) || (owner == IConfig.AUTO_OWNER)) && 
					this.getAutomaticRequirements().isEmpty()){
				return false;
			}
			if (routingSpecific == null) {
				// The exception is caught below, logged, and turned into a false result.
				throw new PinsModelException("No related connection found!");
			}
			FunctionalPropertyConfig newConfig = new FunctionalPropertyConfig(functionalPropertyState, pin.getConfigurator(), routingSpecific);
			
			if (owner == null) {
				configurations.add(newConfig);
				// Once an explicit configuration is accepted, previously recorded automatic
				// conflicts are discarded.
				getAutoConfigConflicts().clear();
				return true;
			} else {
				newConfig.setOwner(owner);
				// validate the requested register settings against the settings of all pins
				RegistersSettings rs = newConfig.getRegistersSettings();
				IGlobalContextProvider contextProvider = Utils.getParent(this, IGlobalContextProvider.class);
				RegisterConfigurations globalRegs = contextProvider.getRegisterConfigurations();
				RegisterConflict []allConflicts = globalRegs.validateAgainstAllPinsSettings(rs);
				// Only a conflict-free result is recorded. Any conflict falls through to return
				// false, and the conflicts themselves are not kept.
				if (allConflicts.length == 0) {  
	                configurations.add(newConfig);
	    			globalRegs.getGlobalRegisterRequirements().add(rs);  // add the requested changes at global register state
	                getAutoConfigConflicts().clear();
	                return true;
				}
			}
		} catch (ModelException e) {
			ServiceActivator.logError(e);
		}
		return false;
	}
	
	/**
	 * Returns the related connection as an MCU routing vector.
	 * This assumes there is only one related connection.
	 * @return	The related connection as an MCU routing vector.
	 */
	private RoutingVector getRoutingSpecific() {
		// Non-peripheral function references win over peripheral signal references, and only the
		// first entry of the chosen list is used. A non-peripheral reference becomes the
		// peripheral "special" with the reference ID as signal and no channel. The result is null
		// when there are no related connections or both lists are empty.
		if (relatedConnections != null) {
			EList<INonPeripheralPinFunctionRefType> nonPeriphRefs = relatedConnections.getNonPeripheralPinFunctionRef();
			if (nonPeriphRefs != null && !nonPeriphRefs.isEmpty()) {
				INonPeripheralPinFunctionRefType ref = CollectionsUtils.first(nonPeriphRefs);
				String refId = ref.getId();
				assert refId != null;
				return RoutingVector.valueOf(new RoutingVector("special", refId, null));
			} else {
				EList<IPeripheralSignalRefType> periphRefs = relatedConnections.getPeripheralSignalRef();
				if (periphRefs != null && !periphRefs.isEmpty()) {
					IPeripheralSignalRefType ref = CollectionsUtils.first(periphRefs);
					String prphInstance  = ref.getPeripheral();
					String prphSignal = ref.getSignal();
					assert (prphInstance != null) && (prphSignal != null);
					return RoutingVector.valueOf(new RoutingVector(prphInstance, prphSignal, ref.getChannel()));
				}
			}
		}
		return null;
	}
	
	@Override
	public void setDefaultConfiguration() {
		try {
			IPinType pin = Utils.getParent(this, IPinType.class);
			ConfiguredPin confPin = pin.getConfigurator();
			IFunctionalPropertyType functionalProperty = Utils.getParent(this, IFunctionalPropertyType.class);
	        if (functionalProperty != null) {
	        	confPin.setAutomaticFunctionalPropertyValue(functionalProperty, getRoutingSpecific());
	        	
	        	Collection<IReqOwner> automaticPExProperties = new HashSet<IReqOwner>();
	        	// The requirement set is typed Object, so only entries that are IReqOwner are
	        	// passed on to the refresher.
	        	for (Object object : getAutomaticRequirements()) {
	        		if (object instanceof IReqOwner) {
						automaticPExProperties.add((IReqOwner) object);
	        		}
	        	}
	        	confPin.getPinsModel().getRegistersConfigurations().getOwnersRefresher().addOwnersToRefresh(automaticPExProperties);
	        } else {
	            throw new PinsModelException("No parent functional property found!");
	        }
        } catch (ModelException e) {
	        ServiceActivator.logError(e);
        }
	}
	
	@Override
	public Collection<Object> getAutomaticRequirements() {
		// A read-only view that still reflects later additions and removals.
		return Collections.unmodifiableCollection(this.automaticConfigs);
	}
	
	@Override
	public Collection<IConflict> getAutoConfigConflicts() {
		return autoConflicts;
	}
	
	/**
	 * Returns the set of explicit configured functional properties.
	 * @return	The set of explicit configured functional properties.
	 */
	@Override
	public Set<FunctionalPropertyConfig> getConfigSet() {
		// The live set, so changes made by callers are seen by every other method.
		return configurations;
	}
	
	@Override
	public void addConfiguration(FunctionalPropertyConfig newConfig) {
		configurations.add(newConfig);
	}
	
	@Override
	public void removeConfiguration(IConfig config) {
		configurations.remove(config);
	}
	
	@Override
	public void clearConfigurations() {
		configurations.clear();
	}
	
	@Override
	public void removeAutomaticRequirement(Object ownerItem) {
		automaticConfigs.remove(ownerItem);
	}
	
	@Override
	public void clearAutomaticRequirements() {
		automaticConfigs.clear();
	}
	
	@Override
	public void addAutomaticRequirement(IReqOwner ownerItem) {
		automaticConfigs.add(ownerItem);
	}

	@Override
	public void check(IStateType stateToCheck) {
		// The checked state becomes active if it reports active and is not already held. It is
		// cleared only if it reports inactive and is the one held. For example, with A held,
		// check(B inactive) keeps A. The refresh below runs in every case, even when nothing
		// changed.
		if (stateToCheck.isActive() && !stateToCheck.equals(activeState)) {
			activeState = stateToCheck;
		} else if (!stateToCheck.isActive() && stateToCheck.equals(activeState)) {
			activeState = null;
		}
		
		// Refresh the functional property requirement owners of this element
		getPinsModel().refreshFunctionalPropertyRequirementsOwners(this);
	}
	
	@NonNull
	private PinsModelQuery getPinsModel() {
		// Reaches the pins model through the parent pin and its configurator.
		PinsModelQuery result = getParentPin().getConfigurator().getPinsModel();
		assert  result != null;
		return result;
	}
	
	@NonNull
	private IPinType getParentPin(){
		// If the lookup throws, the error is logged and, with assertions disabled, null is
		// returned.
		IPinType pin = null;
		try {
	        pin = Utils.getParent(this, IPinType.class);
        } catch (ModelException e) {
	        ServiceActivator.logError(e);
        }
        assert pin != null;
        return pin;
	}

	/**
	 * A linear scan that returns the first state with an equal ID, or null. It also creates the
	 * state list if it does not exist yet.
	 */
	@Override
	public IStateType getState(String stateId) {
		IStateType result = null;
		EList<IStateType> states = getState();
		for (IStateType possibleState : states) {
			if (possibleState.getId().equals(stateId)) {
				result = possibleState;
				break;
			}
		}
	    return result;
	}
	
	/**
	 * Returns the functional property that own this exception.
	 * @return	The functional property that own this exception.
	 */
	@Override
	public IFunctionalPropertyType getParentFunctionalProperty() {
		IFunctionalPropertyType result = null;
		try {
				result = Utils.getParent(this, IFunctionalPropertyType.class);
		} catch (ModelException e) {
			// Unlike the other lookups here, a failure goes to debug output instead of the error
			// log.
			PEDebug.printStackTraceForDebug(e);
		}
		assert result != null;
		return result;
	}
	
	@Override
    public String getSpecification() {
		// Collects the routing vectors of every related connection, peripheral signals first and
		// then non-peripheral functions, unlike getRoutingSpecific, which uses one. The list
		// prints as e.g. "[v1, v2]", or "[]" when there are no related connections.
		ArrayList<RoutingVector> routingVectors = new ArrayList<RoutingVector>();
			
		if (relatedConnections != null) {
			for (IPeripheralSignalRefType connectionRef : this.relatedConnections.getPeripheralSignalRef()) {
				routingVectors.add(connectionRef.getRoutingVector());
			}
			for (INonPeripheralPinFunctionRefType connectionRef : this.relatedConnections.getNonPeripheralPinFunctionRef()) {
				routingVectors.add(connectionRef.getRoutingVector());
			}
		}
		String spec = String.format("%s specific for the peripheral signals %s",
									this.getParentFunctionalProperty().getSpecification(),
									routingVectors);
		assert spec != null;
		return spec;
	}
}
