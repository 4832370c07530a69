package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionSpecificExceptionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertiesDeclarationsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyDeclarationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IFunctionalPropertyType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRelatedConnectionsType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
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
import com.lorridor.core.cpumodel.pinsmodel.AutoRegisterConflict;
import com.lorridor.core.cpumodel.pinsmodel.ConfiguredPin;
import com.lorridor.core.cpumodel.pinsmodel.FunctionalPropertyConfig;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelQuery;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.lang.StringPool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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
 * An implementation of the model object '<em><b>Functional Property Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.FunctionalPropertyTypeImpl#getState <em>State</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.FunctionalPropertyTypeImpl#getConnectionSpecificException <em>Connection Specific Exception</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.FunctionalPropertyTypeImpl#getDefault <em>Default</em>}</li>
 *   <li>{@link com.lorridor.core.cpumodel.emf.pinsmodel.impl.FunctionalPropertyTypeImpl#getId <em>Id</em>}</li>
 * </ul>
 *
 * @generated
 */
public class FunctionalPropertyTypeImpl extends EObjectImpl implements IFunctionalPropertyType {
	/**
	 * The cached value of the '{@link #getState() <em>State</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getState()
	 * @generated
	 * @ordered
	 */
	protected EList<IStateType> state;

	/**
	 * The cached value of the '{@link #getConnectionSpecificException() <em>Connection Specific Exception</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getConnectionSpecificException()
	 * @generated
	 * @ordered
	 */
	protected EList<IConnectionSpecificExceptionType> connectionSpecificException;

	/**
	 * The default value of the '{@link #getDefault() <em>Default</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDefault()
	 * @generated
	 * @ordered
	 */
	protected static final String DEFAULT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDefault() <em>Default</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDefault()
	 * @generated
	 * @ordered
	 */
	protected String default_ = DEFAULT_EDEFAULT;

    @NonNull
    private Set<FunctionalPropertyConfig> configurations =
        ServiceActivator.DEBUG_MODEL_REQUIREMENTS ? new RequirementsSet<FunctionalPropertyConfig>(this)
            : new HashSet<FunctionalPropertyConfig>();

    @NonNull
    private Set<RegisterConflict> registerConflicts = new HashSet<RegisterConflict>();
    
    private Set<Object> automaticConfigs = new HashSet<Object>();

    private Set<IConflict> autoConflicts =
        ServiceActivator.DEBUG_MODEL_AUTO_CONFLICTS ? new RequirementsSet<IConflict>(this)
            : new HashSet<IConflict>();

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected String id = ID_EDEFAULT;

    private IFunctionalPropertyDeclarationType declaration;

    private HashMap<RoutingVector, IConnectionSpecificExceptionType> connectionSpecificExceptionMap;

    @Nullable
    private IStateType activeState = null;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected FunctionalPropertyTypeImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return IPinsModelPackage.Literals.FUNCTIONAL_PROPERTY_TYPE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IStateType> getState() {
		if (state == null) {
			state = new EObjectContainmentEList<IStateType>(
					IStateType.class, this, IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__STATE);
		}
		return state;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EList<IConnectionSpecificExceptionType> getConnectionSpecificException() {
		if (connectionSpecificException == null) {
			connectionSpecificException = new EObjectContainmentEList<IConnectionSpecificExceptionType>(
					IConnectionSpecificExceptionType.class, this,
					IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__CONNECTION_SPECIFIC_EXCEPTION);
		}
		return connectionSpecificException;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getDefault() {
		return default_;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setDefault(String newDefault) {
		String oldDefault = default_;
        default_ = StringPool.internOrNull(newDefault);
		if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__DEFAULT, oldDefault,
					default_));
        }
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getId() {
		return id;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired()) {
            eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__ID, oldId, id));
        }
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__STATE:
				return ((InternalEList<?>)getState()).basicRemove(otherEnd, msgs);
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__CONNECTION_SPECIFIC_EXCEPTION:
				return ((InternalEList<?>)getConnectionSpecificException()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__STATE:
				return getState();
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__CONNECTION_SPECIFIC_EXCEPTION:
				return getConnectionSpecificException();
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__DEFAULT:
				return getDefault();
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__ID:
				return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__STATE:
				getState().clear();
				getState().addAll((Collection<? extends IStateType>)newValue);
				return;
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__CONNECTION_SPECIFIC_EXCEPTION:
				getConnectionSpecificException().clear();
				getConnectionSpecificException().addAll((Collection<? extends IConnectionSpecificExceptionType>)newValue);
				return;
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__DEFAULT:
				setDefault((String)newValue);
				return;
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__ID:
				setId((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__STATE:
				getState().clear();
				return;
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__CONNECTION_SPECIFIC_EXCEPTION:
				getConnectionSpecificException().clear();
				return;
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__DEFAULT:
				setDefault(DEFAULT_EDEFAULT);
				return;
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__ID:
				setId(ID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__STATE:
				return state != null && !state.isEmpty();
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__CONNECTION_SPECIFIC_EXCEPTION:
				return connectionSpecificException != null && !connectionSpecificException.isEmpty();
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__DEFAULT:
				return DEFAULT_EDEFAULT == null ? default_ != null : !DEFAULT_EDEFAULT.equals(default_);
			case IPinsModelPackage.FUNCTIONAL_PROPERTY_TYPE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public String toString() {
		if (eIsProxy()) {
            return super.toString();
        }

		StringBuilder result = new StringBuilder(getClass().getSimpleName());

        result.append(" (default: ");
        result.append(default_);
        result.append(", id: ");
        result.append(id);
        result.append(", #conflicts: ");
        result.append(String.valueOf(getAllConflicts().size()));
        result.append(", configuredOK: ");
        result.append(isConfiguredOK() ? "yes" : "no");
        result.append(')');
        return result.toString();
	}

    @Override
    public Collection<RegisterConflict> getAllConflicts()
    {
        Collection<RegisterConflict> result = new HashSet<RegisterConflict>(getConflicts());

        for (IConnectionSpecificExceptionType conSpecExc : listConnectionSpecificExceptions()) {
            result.addAll(conSpecExc.getConflicts());
        }

        return result;
    }

    @Override
    public void clearAllConflicts()
    {
        getConflicts().clear();
        for (IConnectionSpecificExceptionType conSpecExc : listConnectionSpecificExceptions()) {
            conSpecExc.getConflicts().clear();
        }
    }

    @Override
    public Set<FunctionalPropertyConfig> getConfigSet()
    {
        return configurations;
    }

    @Override
    public Set<FunctionalPropertyConfig> getConfigSet(RoutingVector routingSpecific)
    {
        if (routingSpecific == null) {
            return getConfigSet();
        }

        IConnectionSpecificExceptionType connSpecificException =
            getConnectionSpecificException(routingSpecific);

        if (connSpecificException != null) {
            return connSpecificException.getConfigSet();
        }

        return CollectionsUtils.emptySet();
    }

    private void initConnectionSpecificExceptionMap()
    {
        if (connectionSpecificExceptionMap == null) {
            connectionSpecificExceptionMap = new HashMap<RoutingVector, IConnectionSpecificExceptionType>();

            // caclulate them all!

            List<IConnectionSpecificExceptionType> exceptions =
                getConnectionSpecificException();

            if (exceptions != null) {
                for (IConnectionSpecificExceptionType conSpecExc : exceptions) {
                    IRelatedConnectionsType relatedConnections =
                        conSpecExc.getRelatedConnections();

                    if (relatedConnections != null) {
                        for (INonPeripheralPinFunctionRefType
                                nonPeriphPinFuncRef : relatedConnections.getNonPeripheralPinFunctionRef()) {
                            String refId = nonPeriphPinFuncRef.getId();

                            assert refId != null;

                            RoutingVector routingVector =
                                RoutingVector.valueOf(new RoutingVector("special", refId, null));

                            connectionSpecificExceptionMap.put(routingVector, conSpecExc);
                        }

                        for (IPeripheralSignalRefType
                                periphSignalRef : relatedConnections.getPeripheralSignalRef()) {
                            String prphInst = periphSignalRef.getPeripheral();
                            String prphSignal = periphSignalRef.getSignal();

                            assert prphInst != null && prphSignal != null;

                            RoutingVector routingVector =
                                RoutingVector.valueOf(new RoutingVector(prphInst, prphSignal,
                                    periphSignalRef.getChannel()));

                            connectionSpecificExceptionMap.put(routingVector, conSpecExc);
                        }
                    }
                }
            }
        }
    }

    @Override
    public IConnectionSpecificExceptionType getConnectionSpecificException(RoutingVector routingSpecific)
    {
        initConnectionSpecificExceptionMap();

        return connectionSpecificExceptionMap.get(routingSpecific);
    }

    @Override
    public Set<IConnectionSpecificExceptionType> listConnectionSpecificExceptions()
    {
        initConnectionSpecificExceptionMap();

        return new HashSet<IConnectionSpecificExceptionType>(connectionSpecificExceptionMap.values());
    }

    @Override
    public boolean isConfiguredOK()
    {
        return isConfiguredOK(null);
    }

    @Override
    public boolean isConfiguredOK(RoutingVector routingSpecific)
    {
        Set<FunctionalPropertyConfig> configs = getConfigSet(routingSpecific);
        if (configs.size() < 1) {
            return false;
        }

        if (configs.size() == 1) {       // ok, a single config
            return true;
        }

        if (configs.size() > 1) {
            IStateType configState =
                CollectionsUtils.first(configs).getState();

            for (FunctionalPropertyConfig
                    elProprConfig : configs) {
                if (!configState.equals(elProprConfig.getState())) {
                    return false;
                }
            }

            return true;
        }

        return true;
    }

    @Override
    public Collection<? extends IConfig> getConfigurations()
    {
        return getConfigSet();
    }

    @Override
    public Collection<? extends IConfig> getConfigurations(IConfigValue configValue)
    {
        Collection<IConfig> result = new ArrayList<IConfig>();

        for (FunctionalPropertyConfig config : getConfigSet()) {
            if (config.getConfigValue() == configValue) {
                result.add(config);
            }
        }

        for (IConnectionSpecificExceptionType conSpecExc : listConnectionSpecificExceptions()) {
            for (FunctionalPropertyConfig config : conSpecExc.getConfigSet()) {
                if (config.getConfigValue() == configValue) {
                    result.add(config);
                }
            }
        }

        return result;
    }

    @Override
    public Collection<? extends IConfig> getConfigurations(RoutingVector routingSpecific)
    {
        return getConfigSet(routingSpecific);
    }

    @Override
    public void addConfiguration(FunctionalPropertyConfig newConfig, RoutingVector routingSpecific)
    {
        if (routingSpecific == null) {
            configurations.add(newConfig);
        } else {
            IConnectionSpecificExceptionType conSpecExc =
                getConnectionSpecificException(routingSpecific);

            if (conSpecExc != null) {
                conSpecExc.addConfiguration(newConfig);
            }
        }
    }

    @Override
    public void removeConfiguration(IConfig functionalPropertyRemoved,
        RoutingVector routingSpecific)
    {
        if (routingSpecific == null) {
            configurations.remove(functionalPropertyRemoved);
        } else {
            IConnectionSpecificExceptionType conSpecExc =
                getConnectionSpecificException(routingSpecific);

            if (conSpecExc != null) {
                conSpecExc.removeConfiguration(functionalPropertyRemoved);
            }
        }
    }

    @Override
    public void clearConfigurations(RoutingVector routingSpecific)
    {
        if (routingSpecific == null) {
            configurations.clear();
        } else {
            IConnectionSpecificExceptionType conSpecExc =
                getConnectionSpecificException(routingSpecific);

            if (conSpecExc != null) {
                conSpecExc.clearConfigurations();
            }
        }
    }

    @Override
    public Collection<RegisterConflict> getConflicts()
    {
        return registerConflicts;
    }

    @Override
    public Collection<RegisterConflict> getConflicts(RoutingVector routingSpecific)
    {
        if (routingSpecific == null) {
            return registerConflicts;
        }

        IConnectionSpecificExceptionType conSpecExc = getConnectionSpecificException(routingSpecific);

        if (conSpecExc != null) {
            return conSpecExc.getConflicts();
        }

        return null;
    }

    @Override
    public Collection<Object> getAutomaticRequirements()
    {
        return Collections.unmodifiableCollection(automaticConfigs);
    }

    @Override
    public Collection<Object> getAutomaticRequirements(RoutingVector routingSpecific)
    {
        if (routingSpecific == null) {
            return getAutomaticRequirements();
        }

        IConnectionSpecificExceptionType conSpecExc =
            getConnectionSpecificException(routingSpecific);

        if (conSpecExc != null) {
            return conSpecExc.getAutomaticRequirements();
        }

        return Collections.emptyList();
    }

    @Override
    public void addAutomaticRequirement(IReqOwner ownerItem, RoutingVector routingSpecific)
    {
        if (routingSpecific == null) {
            automaticConfigs.add(ownerItem);
        } else {
            IConnectionSpecificExceptionType conSpecExc =
                getConnectionSpecificException(routingSpecific);

            if (conSpecExc != null) {
                conSpecExc.addAutomaticRequirement(ownerItem);
            }
        }
    }

    @Override
    public void removeAutomaticRequirement(Object ownerItem, RoutingVector routingSpecific)
    {
        if (routingSpecific == null) {
            automaticConfigs.remove(ownerItem);
        } else {
            IConnectionSpecificExceptionType conSpecExc =
                getConnectionSpecificException(routingSpecific);

            if (conSpecExc != null) {
                conSpecExc.removeAutomaticRequirement(ownerItem);
            }
        }
    }

    @Override
    public void clearAutomaticRequirements()
    {
        automaticConfigs.clear();

        for (IConnectionSpecificExceptionType conSpecExc : listConnectionSpecificExceptions()) {
            conSpecExc.clearAutomaticRequirements();
        }
    }

    @Override
    public boolean applyConfig(IConfigValue configValue, Object owner, boolean initDynamic)
    {
        try {
            assert owner == null || owner == IConfig.AUTO_OWNER;

            IStateType functionalPropertyState = (IStateType) configValue;

            IPinType pin = Utils.getParent(this, IPinType.class);

            if (owner != null && owner != IConfig.AUTO_OWNER || !getAutomaticRequirements().isEmpty()) {
                Collection<IConfig> configsToReplace = new ArrayList<IConfig>();
                for (IConfig config : getConfigurations()) {
                    if (config.getConfigValue().equals(configValue)) {
                        return false;
                    } else if (config.getOwner() == null
                            && !config.getConfigValue().getRegistersConfiguration().isActive()) {
                        configsToReplace.add(config);
                    }
                }

                configurations.removeAll(configsToReplace);

                FunctionalPropertyConfig newConfig =
                    new FunctionalPropertyConfig(functionalPropertyState,
                        pin.getConfigurator(), null);

                if (owner == null) {
                    configurations.add(newConfig);
                    getAutoConfigConflicts(null).clear();
                    return true;
                } else {
                    newConfig.setOwner(owner);

                    RegistersSettings rs = newConfig.getRegistersSettings();

                    IGlobalContextProvider contextProvider =
                        Utils.getParent(this, IGlobalContextProvider.class);

                    RegisterConfigurations globalRegs =
                        contextProvider.getRegisterConfigurations();

                    RegisterConflict[] allConflicts =
                        globalRegs.validateAgainstAllPinsSettings(rs);

                    if (allConflicts.length == 0) {
                        configurations.add(newConfig);
                        globalRegs.getGlobalRegisterRequirements().add(rs);
                        getAutoConfigConflicts(null).clear();
                        return true;
                    } else {
                        if (owner == IConfig.AUTO_OWNER) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
        } catch (ModelException e) {
            ServiceActivator.logError(e);
            return false;
        }
        return false;
    }

    @Override
    public void setDefaultConfiguration()
    {
        try {
            IPinType pin = Utils.getParent(this, IPinType.class);
            ConfiguredPin confPin = pin.getConfigurator();
            confPin.setAutomaticFunctionalPropertyValue(this);

            Collection<IReqOwner> automaticPExProperties = new HashSet<IReqOwner>();
            for (Object object : getAutomaticRequirements()) {
                if (object instanceof IReqOwner) {
                    automaticPExProperties.add((IReqOwner) object);
                }
            }

            // ask to refresh all the listeners
            confPin.getPinsModel().getRegistersConfigurations().getOwnersRefresher()
                .addOwnersToRefresh(automaticPExProperties);
        } catch (ModelException e) {
            ServiceActivator.logError(e);
        }
    }

    @Override
    public Collection<IConflict> getAutoConfigConflicts()
    {
        Collection<IConflict> result = new HashSet<IConflict>(getAutoConfigConflicts(null));

        IGlobalContextProvider contextProvider = null;

        try {
            contextProvider = Utils.getParent(this, IGlobalContextProvider.class);
        } catch (ModelException e) {
            ServiceActivator.logError(e);
        }

        if (contextProvider != null) {
            AutoRegisterConflict autoRegConflict = new AutoRegisterConflict(this);

            if (autoRegConflict.isStillValid()) {
                result.add(autoRegConflict);
            }
        }

        for (IConnectionSpecificExceptionType conSpecExc : listConnectionSpecificExceptions()) {
            result.addAll(conSpecExc.getAutoConfigConflicts());

            if (contextProvider != null) {
                AutoRegisterConflict autoRegConflict = new AutoRegisterConflict(conSpecExc);

                if (autoRegConflict.isStillValid()) {
                    result.add(autoRegConflict);
                }
            }
        }

        return result;
    }

    @Override
    public Collection<IConflict> getAutoConfigConflicts(RoutingVector routingSpecific)
    {
        if (routingSpecific == null) {
            return autoConflicts;
        }

        IConnectionSpecificExceptionType conSpecException =
            getConnectionSpecificException(routingSpecific);

        if (conSpecException != null) {
            return conSpecException.getAutoConfigConflicts();
        }

        return null;
    }

    @Override
    public List<IStateType> getState(RoutingVector routingSpecific)
    {
        if (routingSpecific == null) {
            return getState();
        }

        IConnectionSpecificExceptionType conSpecException =
            getConnectionSpecificException(routingSpecific);

        if (conSpecException != null) {
            return conSpecException.getState();
        }

        return null;
    }

    @Override
    public String getDefault(RoutingVector routingSpecific)
    {
        if (routingSpecific == null) {
            return getDefault();
        }

        IConnectionSpecificExceptionType conSpecException =
            getConnectionSpecificException(routingSpecific);

        if (conSpecException != null) {
            return conSpecException.getDefault();
        }

        return null;
    }

    @Override
    public IFunctionalPropertyDeclarationType getDeclaration()
    {
        if (declaration == null) {
            ISignalConfigurationType signalConfiguration = null;

            try {
                signalConfiguration =
                    Utils.getParent(this, ISignalConfigurationType.class);
            } catch (ModelException e) {
                ServiceActivator.logError(e);
            }

            if (signalConfiguration != null) {
                IFunctionalPropertiesDeclarationsType declarations =
                    signalConfiguration.getFunctionalPropertiesDeclarations();

                if (declarations != null) {
                    for (IFunctionalPropertyDeclarationType
                            funcPropDeclaration : declarations.getFunctionalPropertyDeclaration()) {
                        if (funcPropDeclaration.getId().equals(getId())) {
                            declaration = funcPropDeclaration;
                        }
                    }
                }
            }
        }

        return declaration;
    }

    @Override
    public void clearAutoConflicts()
    {
        autoConflicts.clear();
        for (IConnectionSpecificExceptionType conSpecExc : listConnectionSpecificExceptions()) {
            conSpecExc.getAutoConfigConflicts().clear();
        }
    }

    @Override
    public void check(IStateType stateToCheck)
    {
        if (stateToCheck.isActive() && !stateToCheck.equals(activeState)) {
            activeState = stateToCheck;
        } else if (!stateToCheck.isActive() && stateToCheck.equals(activeState)) {
            activeState = null;
        }

        getPinsModel().refreshFunctionalPropertyRequirementsOwners(this);
    }

    @NonNull
    private PinsModelQuery getPinsModel()
    {
        PinsModelQuery result = getParentPin().getConfigurator().getPinsModel();

        assert result != null;

        return result;
    }

    @NonNull
    private IPinType getParentPin()
    {
        IPinType pin = null;

        try {
            pin = Utils.getParent(this, IPinType.class);
        } catch (ModelException e) {
            ServiceActivator.logError(e);
        }

        assert pin != null;

        return pin;
    }

    @Override
    public IStateType getState(String stateId, RoutingVector routingSpecific)
    {
        List<IStateType> possibleStates = getState(routingSpecific);

        if (possibleStates != null) {
            for (IStateType possibleState : possibleStates) {
                if (possibleState.getId().equals(stateId)) {
                    return possibleState;
                }
            }
        }

        return null;
    }

    @Override
    public String getSpecification()
    {
        String pinName = getParentPin().getName();
        String spec = String.format("the functional property %s of the pin %s", getId(), pinName);

        assert spec != null;

        return spec;
    }
} // FunctionalPropertyTypeImpl
