/*
 * Enumeration property whose allowed values are state objects held in the "group" feature map,
 * each with an id and a configuration of constant register assignments and disallow rules.
 * applyConfig records at most one requirement for a state and adds its register settings to the
 * global pool of the enclosing context provider. getRegisterSettings turns the first recorded
 * requirement back into a state through getStateId and returns that state's assignments. check is
 * called when a state's activity changes: it tracks the active state, queues this property for
 * update in the property model and hands the property's owners to the refresher. Two lookups pick
 * among the active states and prefer the one whose id equals the default.
 */
package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.emf.propertymodel.IEnumConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.emf.propertymodel.IStateType;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IConstAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.IGlobalContextProvider;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.OwnersRefresher;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.propertymodel.IPropertyModel;
import com.lorridor.core.cpumodel.propertymodel.PropertyModelConfig;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.lang.StringPool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.BasicFeatureMap;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Enum Property</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.propertymodel.impl.EnumPropertyImpl
 * #getGroup <em>Group</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.propertymodel.impl.EnumPropertyImpl
 * #getState <em>State</em>}</li>
 * <li>
 * {@link com.lorridor.core.cpumodel.emf.propertymodel.impl.EnumPropertyImpl
 * #getDefault <em>Default</em>}</li>
 * </ul>
 * </p>
 */
public class EnumPropertyImpl extends ModeledPropertyImpl implements IEnumProperty {
    /**
     * The cached value of the '{@link #getGroup() <em>Group</em>}' attribute
     * list. <!-- begin-user-doc --><!-- end-user-doc -->
     * 
     * @see #getGroup()
     * @ordered
     */
    protected FeatureMap group;

    /**
     * The default value of the '{@link #getDefault() <em>Default</em>}'
     * attribute. <!-- begin-user-doc --><!-- end-user-doc -->
     * 
     * @see #getDefault()
     * @ordered
     */
    protected static final String DEFAULT_EDEFAULT = null;

    /**
     * The cached value of the '{@link #getDefault() <em>Default</em>}'
     * attribute. <!-- begin-user-doc --><!-- end-user-doc -->
     * 
     * @see #getDefault()
     * @ordered
     */
    protected String default_ = DEFAULT_EDEFAULT;

    /**
     * Holds the last state reported active through check. It is cleared only when that same state
     * reports itself inactive.
     */
    @Nullable
    private IStateType activeState = null;

    /**
     * Protected, so instances are created through subclasses or the package's factory rather than
     * directly.
     */
    protected EnumPropertyImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return IPropertyModelPackage.Literals.ENUM_PROPERTY;
    }

    /**
     * Returns the featureMap of <b>Group</b>.
     * 
     * @return the featureMap of <b>Group</b>.
     */
    @Override
    public FeatureMap getGroup() {
        // Created lazily on first access. eIsSet reads the field directly so it can report "unset"
        // without creating the map.
        if (group == null) {
            group = new BasicFeatureMap(this, IPropertyModelPackage.ENUM_PROPERTY__GROUP);
        }
        return group;
    }

    /**
     * Returns the list of <b>State</b>.
     * 
     * @return the list of <b>State</b>.
     */
    @SuppressWarnings("unchecked")
    @Override
    public EList<IStateType> getState() {
        // This is a live view over the group map, restricted to the STATE feature, so adding or
        // removing a state changes group as well.
        return getGroup().<IStateType> list(
                IPropertyModelPackage.Literals.ENUM_PROPERTY__STATE);
    }

    @Override
    public String getDefault() {
        return default_;
    }

    @Override
    public void setDefault(String newDefault) {
        String oldDefault = default_;
        // Interned like the caption attributes, and a notification is sent without comparing old
        // and new values.
        default_ = StringPool.intern(newDefault);
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    IPropertyModelPackage.ENUM_PROPERTY__DEFAULT, oldDefault, default_));
    }

    @Override
    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID,
            NotificationChain msgs) {
        // Both features remove the element through basicRemove on lists backed by the same group
        // map.
        switch (featureID) {
        case IPropertyModelPackage.ENUM_PROPERTY__GROUP:
            return ((InternalEList<?>) getGroup()).basicRemove(otherEnd, msgs);
        case IPropertyModelPackage.ENUM_PROPERTY__STATE:
            return ((InternalEList<?>) getState()).basicRemove(otherEnd, msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID) {
        case IPropertyModelPackage.ENUM_PROPERTY__GROUP:
            // When coreType is true the raw FeatureMap is returned; otherwise the EList wrapper
            // EMF expects for reflective access is returned.
            if (coreType) return getGroup();
            return ((FeatureMap.Internal) getGroup()).getWrapper();
        case IPropertyModelPackage.ENUM_PROPERTY__STATE:
            return getState();
        case IPropertyModelPackage.ENUM_PROPERTY__DEFAULT:
            return getDefault();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void eSet(int featureID, Object newValue) {
        switch (featureID) {
        case IPropertyModelPackage.ENUM_PROPERTY__GROUP:
            ((FeatureMap.Internal) getGroup()).set(newValue);
            return;
        case IPropertyModelPackage.ENUM_PROPERTY__STATE:
            // Replaces the whole state list by clearing it and then adding the new elements. A
            // newValue that is not a Collection fails with ClassCastException after the list has
            // already been cleared.
            getState().clear();
            getState().addAll((Collection<? extends IStateType>) newValue);
            return;
        case IPropertyModelPackage.ENUM_PROPERTY__DEFAULT:
            setDefault((String) newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch (featureID) {
        case IPropertyModelPackage.ENUM_PROPERTY__GROUP:
            getGroup().clear();
            return;
        case IPropertyModelPackage.ENUM_PROPERTY__STATE:
            getState().clear();
            return;
        case IPropertyModelPackage.ENUM_PROPERTY__DEFAULT:
            // Goes through setDefault, so listeners are notified of the change to null.
            setDefault(DEFAULT_EDEFAULT);
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch (featureID) {
        case IPropertyModelPackage.ENUM_PROPERTY__GROUP:
            // GROUP reads the field and does not create the map, but the STATE case calls
            // getState, which creates the group map if it is still null.
            return group != null && !group.isEmpty();
        case IPropertyModelPackage.ENUM_PROPERTY__STATE:
            return !getState().isEmpty();
        case IPropertyModelPackage.ENUM_PROPERTY__DEFAULT:
            // DEFAULT_EDEFAULT is null, so the default counts as set exactly when default_ is
            // non-null.
            return DEFAULT_EDEFAULT == null ? default_ != null : !DEFAULT_EDEFAULT
                    .equals(default_);
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        if (eIsProxy()) {
            return super.toString();
        }

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (group: ");
        result.append(group);
        result.append(", default: ");
        result.append(default_);
        result.append(')');
        return result.toString();
    }

    @Override
    public IStateType getStateId(String stateId) {
        // Scans the states in list order and returns the first whose id equals stateId, or null if
        // none matches. A null argument is rejected instead of matching nothing.
        if (stateId == null) throw new IllegalArgumentException("Not allowed null argument");
        for (IStateType state : getState()) {
            if (stateId.equals(state.getId())) return state;
        }
        return null;
    }

    @Override
    protected RegistersSettings getAssignments(Object state) {
        // The assert runs only when assertions are enabled. Without it, a non-String state fails
        // at the cast below.
        assert (state instanceof String);
        IStateType stateType = getStateId((String)state);
        // An unknown state id gives empty settings instead of null.
        if (stateType == null ) return new RegistersSettings();
        IEnumConfiguration stateConf = stateType.getConfiguration();
        // The constant assignments are copied into a new ArrayList, while the disallow list is
        // passed as returned by the configuration.
        return new RegistersSettings(new ArrayList<IConstAssign>(stateConf.getConstAssign()), stateConf.getDisallow());
    }
    
    @Override
	public RegistersSettings getRegisterSettings() {
		// With no selected state the result is an empty RegistersSettings, never null.
		String stateId = getSelectedStateId();
		if (stateId == null ) return new RegistersSettings();
		return getAssignments(stateId);
	}

    private String getSelectedStateId() {
    	// Only the first configuration is used. No state is selected when there are no
    	// configurations or the property is not configured correctly.
    	if (getConfigurations().isEmpty()) return null;
        if (!isConfiguredOk()) return null;
        PropertyModelConfig config = CollectionsUtils.first(getConfigurations());
        return String.valueOf(config.getState());
    }

    @Override
    public Object getDefaultValue() {
        return getDefault();
    }

    @Override
    public boolean applyConfig(IConfigValue configValue, Object owner, boolean initDynamic) {
        // configValue must be an IStateType, or this throws ClassCastException. When any
        // configuration already exists, the method returns false and changes nothing, so only the
        // first requirement is stored.
        IStateType stateToApply = (IStateType)configValue;
        if (getConfigurations().size() > 0) return false;
        PropertyModelConfig requirement = 
            new PropertyModelConfig(owner, getId(), stateToApply.getId(), configValue, false, chooseAutomaticStrategy());
        addConfiguration(requirement);
        // Earlier automatic-configuration conflicts are discarded once the new requirement has
        // been added.
        getAutoConfigConflicts().clear();
        // Register settings go to the global pool only when there is an owner. A missing context
        // provider is logged as an error, but the method still returns true because the
        // requirement was already added.
        if(owner != null) {
            IGlobalContextProvider contextProvider = getGlobalContextProvider();
            if (contextProvider != null) {
                contextProvider.getRegisterConfigurations().getGlobalRegisterRequirements().add(requirement.getRegistersSettings());
            } else {
                ServiceActivator.logAppend(IStatus.ERROR, "Context provider not found. Registers cannot be put to global pool!");
            }
        }
        return true;
    }

    /**
     * Does nothing for enumeration properties; no default requirement is added here.
     */
    @Override
    public void setDefaultConfiguration() {
    }

    @Override
    public Object getStateValidForActiveRegisters() {
        // Example: states A active, B inactive, C active with the default id. A is taken first,
        // then C replaces it and ends the loop, so C is returned. If the default state is not
        // active, the first active state is returned. If none are active, null is returned.
        IStateType bestResult = null;
        for (IStateType stateType : getState()) {
            if (stateType.getConfiguration().isActive()) {
                if (bestResult == null) 
                    bestResult = stateType;
                else {
                    // The first active state is taken without checking the default. After that,
                    // only a state whose id equals the default can replace it. A null default
                    // never matches, because equals(null) is false.
                    if (stateType.getId().equals(getDefault())) {
                        bestResult = stateType;
                        break;
                    }
                }
            }
        }
        return bestResult;
    }

    @Override
    public List<IStateType> getActivedStatesDefaultFirst() {
        // Keeps every active state in list order and moves the default one to the front. Example:
        // A and C active with C as default gives [C, A]. If several active states share the
        // default id, the last one found ends up first.
        ArrayList<IStateType> list = new ArrayList<IStateType>();
        for (IStateType stateType : getState()) {
            if (stateType.getConfiguration().isActive()) {
            	if( stateType.getId().equals(getDefault() ))
            		list.add(0, stateType);
            	else
            		list.add(stateType);
            }
        }
        return list;
    }

    @Override
    public void check(IStateType stateToCheck) {
        // An inactive state that is not the current activeState leaves activeState unchanged. An
        // active state that is already current also leaves it unchanged.
        if(stateToCheck.isActive() && !stateToCheck.equals(activeState)) {
            activeState = stateToCheck;
        } else if(!stateToCheck.isActive() && stateToCheck.equals(activeState)) {
            activeState = null;
        }
        // Each lookup in the chain may return null; any null silently skips the queueing step, but
        // owners are still refreshed below.
        IGlobalContextProvider contextProvider = getGlobalContextProvider();
        if (contextProvider != null) {
            IPeripheralsModel prphsModel = contextProvider.getPeripheralsModel();
            if (prphsModel != null) {
                IPropertyModel propertyModel = prphsModel.getPropertyModel();
                if (propertyModel != null) {
                    propertyModel.addToBeUpdated(this);
                }
            }
        }
        refreshOwnerProperties();
    }

    @Nullable
    private IGlobalContextProvider getGlobalContextProvider() {
        // A ModelException from the parent lookup is printed for debugging and turned into null,
        // so callers must handle a missing provider.
        try {
            return Utils.getParent(this, IGlobalContextProvider.class);
        } catch (ModelException ex) {
            PEDebug.printStackTraceForDebug(ex);
            return null;
        }
    }

    void refreshOwnerProperties() {
        // The provider is used here without a null check. The assert is checked only when
        // assertions are enabled.
        RegisterConfigurations registersConfigurations = Utils.getGlobalContextProvider(this).getRegisterConfigurations();
        assert registersConfigurations != null : "Context provider didn't provide the registers configurations!";
        OwnersRefresher propertiesRefresher = registersConfigurations.getOwnersRefresher();
        // Automatic owners are queued first and then explicit owners. Items that are not IReqOwner
        // instances are skipped.
        for (Object autoOwner : getAutomaticOwners()) {
            if (autoOwner instanceof IReqOwner) {
                IReqOwner autoOwnerItem = (IReqOwner) autoOwner;
                propertiesRefresher.addOwnerToRefresh(autoOwnerItem);
            }
        }
        for (Object owner : getOwners()) {
            if (owner instanceof IReqOwner) {
                IReqOwner ownerItem = (IReqOwner) owner;
                propertiesRefresher.addOwnerToRefresh(ownerItem);
            }
        }
    }

    @Override
    public String getSpecification() {
        // For example, a property with id "Mode" gives "the enumeration property Mode".
        String spec = String.format("the enumeration property %s", getId());
        assert spec != null;
        return spec;
    }

    @Override
    public boolean isPropertyValueCheckedForRegisterConflict(String value) {
        // Returns true when the named state has any disallow rule, or any constant assignment
        // whose isCheckConflictTrue is true. An unknown id gives false, and a null value makes
        // getStateId throw IllegalArgumentException.
        IStateType  state = getStateId(value);
        if (state !=null){
            IEnumConfiguration  regConf = state.getConfiguration();
            if (regConf!=null){
                Collection<IDisallow> disallows = regConf.getDisallow();
                if (disallows!=null && !(disallows.isEmpty())){
                    return true;
                }
                Collection<IConstAssign> assigns = regConf.getConstAssign();
                if (assigns!=null){
                for (IAssign assign: assigns){
                    if (assign.isCheckConflictTrue()){
                        return true;
                    }
                }   }
            }
        }
        return false;
    }

    @Override
    public boolean isDefaultValueCheckedForRegisterConflict() {
        // A null default returns false, so getStateId is never called with null from here.
        String defaultStateId = getDefault();
        if (defaultStateId !=null){
            return isPropertyValueCheckedForRegisterConflict(defaultStateId);
        }
        return false;
    }

} // EnumPropertyImpl
