package com.lorridor.core.cpumodel.emf.propertymodel.impl;

import com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.RequirementsSet;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.propertymodel.PropertyModelConfig;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Modeled Property</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link ModeledPropertyImpl#getId <em>Id</em>}</li>
 * </ul>
 *
 * @generated
 */
public abstract class ModeledPropertyImpl extends CaptionAndDescriptionTypeImpl implements IModeledProperty
{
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

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ModeledPropertyImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return IPropertyModelPackage.Literals.MODELED_PROPERTY;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, IPropertyModelPackage.MODELED_PROPERTY__ID, oldId, id));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case IPropertyModelPackage.MODELED_PROPERTY__ID:
				return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case IPropertyModelPackage.MODELED_PROPERTY__ID:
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
			case IPropertyModelPackage.MODELED_PROPERTY__ID:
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
			case IPropertyModelPackage.MODELED_PROPERTY__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}
	
	
	// IModeledProperty interface implementation.
	private Set<PropertyModelConfig> configurations = 
		(ServiceActivator.DEBUG_MODEL_REQUIREMENTS)?
				new RequirementsSet<PropertyModelConfig>(this):
				new HashSet<PropertyModelConfig>();
	
	
	@Nullable 
	private Set<RegisterConflict> registerConflicts = null;

	@Nullable 
	private Map<Object, String> automaticOwnerStrategies = null;
	
	@Nullable 
	private Set<IConflict> autoConflicts = null;
	
	@Override
	public Collection<PropertyModelConfig> getConfigurations() {
		return configurations;
	}
	
	
	@Override
	public Collection<? extends IConfig> getConfigurations(IConfigValue configValue)
	{
		Collection<IConfig> result = new ArrayList<IConfig>();
		for(PropertyModelConfig config : getConfigurations())
		{
			if(config.getConfigValue() == configValue)
				result.add(config);
		}
		return result;
	}
	
	@Override
	public void addConfiguration(PropertyModelConfig config)
	{
		synchronized (configurations) {
			configurations.remove(config); // We first remove it
			configurations.add(config);
			if(!(this instanceof INumeralProperty) || isConfiguredOk()) {
				// Only numeral property can have configurations partially specified.
				// Other configurations have to be set for all owners.
				config.setAssignMents(
						(config.getOwner() == null)?null:getAssignments(config.getState()));
			}
		}
	}
	
	protected abstract RegistersSettings getAssignments(Object state);
	
	@Override
	public boolean removeConfigurationsForOwner(Object owner)
	{
		List<IConfig> toBeRemoved = new ArrayList<IConfig>(0);
		synchronized (configurations) {
			for (IConfig conf : configurations) {
				if (conf.getOwner() == owner) {
					toBeRemoved.add(conf);
				}
			}
			if (toBeRemoved.size() == 0) {
				return false;
			}

			configurations.removeAll(toBeRemoved);
			
			try {
				Collection<IConflict> removedConflicts = checkConflicts();
				
				Collection<IReqOwner> ownerItems = new HashSet<IReqOwner>();
				
				for (IConflict conflict : removedConflicts) {
					Collection<Object> owners = conflict.getOwners();
					for (Object object : owners) {
						if ((object instanceof IReqOwner) && (!object.equals(owner))) {
							ownerItems.add((IReqOwner) object);
						}
					}
				}
				
				Utils.getGlobalContextProvider(this)
					.getRegisterConfigurations().getOwnersRefresher()
					.addOwnersToRefresh(ownerItems);
				
				return true;
			} catch (ModelException e) {
				e.printStackTrace();
			}
			return true;
		}
	}
	
	/**
	 * @return set of removed conflicts
	 * @throws ModelException
	 */
	@Deprecated
	protected Set<IConflict> checkConflicts() throws ModelException {
		HashSet<IConflict> removedConflicts = new HashSet<IConflict>();
		ArrayList<RegisterConflict> registerConflicts = new ArrayList<RegisterConflict>(getConflicts());
		for (RegisterConflict registerConflict : registerConflicts) {
			if (!registerConflict.isStillValid()) {
				registerConflict.updateParentModelElements(RegisterConflict.Operation.REMOVE);
				removedConflicts.add(registerConflict);
			}
		}
		return removedConflicts;
	}

	@Override
	public Collection<PropertyModelConfig> getOwnerConfigurations(Object owner) 
	{
		List<PropertyModelConfig> configs = new ArrayList<PropertyModelConfig>(0);
		synchronized (configurations) {
			for(PropertyModelConfig conf : configurations)
			{
				if(conf.getOwner() == owner)
					configs.add(conf);
			}
	
			return configs;
		}
	}
	
	@Override
	public boolean isConfiguredOk()
	{
		PropertyModelConfig staticPreferredConfig = null;
		synchronized (configurations) {
			boolean atLeastOneStatic = false;
			boolean dynamicOK = true;
			
			/*
			 * First we select the preferred config:
			 * static is preferred over dynamic.
			 */
			for (PropertyModelConfig config : configurations) {
				if(staticPreferredConfig == null)
				{
					staticPreferredConfig = config;
				}
				else
				{
					if(staticPreferredConfig.isInitDynamic() && !config.isInitDynamic())
						staticPreferredConfig = config;
				}
				/*
				 * If a static one is found, then there can't be any dynamic
				 */
				if(!staticPreferredConfig.isInitDynamic())
					break;
			}
			
			for (PropertyModelConfig config : configurations) {
				
				if(staticPreferredConfig.getState() == null ? config.getState() != null : !staticPreferredConfig.getState().equals(config.getState()))
				{
					if(config.isInitDynamic() && staticPreferredConfig.isInitDynamic())
					{
						// The two configurations are dynamic but they have different states.
						// E.g.: P1_VAL1 + P1_VAL2
						//       P1_VAL3
						// No static, dynamic conflicting. It is a special kind of not ok state.
						dynamicOK = false;
					}
					else if(config.isInitDynamic() || staticPreferredConfig.isInitDynamic())
					{
						// This is the ok state case: a static and a dynamic but they are compatible
						// since at least one is static.
						dynamicOK = false;
					}
					
					else
					{
						// Two static with different values:
						// No way, completely out of the okay configuration.
						return false;
					}
				}
				atLeastOneStatic |= !config.isInitDynamic();
			}
			
			
			return !configurations.isEmpty() && (atLeastOneStatic || dynamicOK);
		}
	}
	
	@Override
	public Collection<? extends Object> getOwners()
	{
		HashSet<Object> owners = new HashSet<Object>();
		synchronized (configurations) {
			for (IConfig config : configurations) {
				owners.add(config.getOwner());
			}
			return owners;
		}
	}
	
	
	@Override
	public boolean isConfigInConflict(PropertyModelConfig config,
			boolean includingDynamic) 
	{
		boolean conflict = false;
		synchronized (configurations) {
		
			for (PropertyModelConfig oneConfig : configurations) {
				if(!oneConfig.isInitDynamic())
				{
					if( 
							(
								(
										(oneConfig.getState() == null) 
									&& 
										(config.getState() != null)
								)
							||
								(
										(oneConfig.getState() != null) 
									&& 
										(config.getState() == null)
								)
							) 
						||
								(
										(oneConfig.getState() != null)
									&&
										!oneConfig.getState().equals(config.getState())
								)
						)
					{
						conflict = true;
						break;
					}
				}
			}
			return conflict;
		}
	}
	
	
	@Override
	public boolean isAutomatic()
	{
		synchronized (configurations) {
			if(configurations.size() == 1) 
			{
				Object owner = CollectionsUtils.first(configurations).getOwner();
				if(owner == null || owner == IConfig.AUTO_OWNER)
				{
					// It is an automatic config
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public Collection<RegisterConflict> getConflicts() {
		if (registerConflicts == null) {
			registerConflicts = new HashSet<RegisterConflict>();
		}
		assert registerConflicts != null;
		return registerConflicts;
	}
	
	@NonNull
	private Map<Object, String> getAutomaticOwnerStrategies() {
		if (automaticOwnerStrategies == null) {
			automaticOwnerStrategies = new HashMap<Object, String>();
		}
		assert automaticOwnerStrategies != null;
		return automaticOwnerStrategies;
	}


	@Override
	public void addAutomaticStrategy(Object owner, String configurationStrategy) {
		getAutomaticOwnerStrategies().put(owner, configurationStrategy);
	}

	@Override
	public boolean removeAutomaticStrategy(Object owner) {
		if (getAutomaticOwnerStrategies().remove(owner) != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void clearAutomaticStrategies() {
		getAutomaticOwnerStrategies().clear();
	}

	@Override
	public String getAutomaticStrategy(Object owner) {
		return getAutomaticOwnerStrategies().get(owner);
	}

	@Override
	public String chooseAutomaticStrategy() {
		Collection<String> currentStrategies = getAutomaticOwnerStrategies().values();
		// the first non-default strategy wins
		for(String strategy : currentStrategies)
		{
			if(!"default".equals(strategy))
			{
				return strategy;
			}
		}

		// only default strategies, so return the default one
		return "default";
	}

	@Override
	public Collection<Object> getAutomaticOwners() {
		return getAutomaticOwnerStrategies().keySet();
	}

	@Override
	public boolean isDefaultValueApplied() {
		Object defaultValue = getDefaultValue();
		if ( defaultValue != null && isAutomatic() ) {
			PropertyModelConfig config = CollectionsUtils.first(getConfigurations());
			return (defaultValue.equals(config.getState()));
		} else {
			return false;
		}
	}

	@Override
	public Collection<IConflict> getAutoConfigConflicts() {
		if (autoConflicts == null) {
			autoConflicts = new HashSet<IConflict>();
		}
		return autoConflicts;
	}

	@Override
	public Set<IConflict> getAllConflicts() {
		HashSet<IConflict> allConflicts = new HashSet<IConflict>(getConflicts());
		allConflicts.addAll(getAutoConfigConflicts());
		return allConflicts;
	}

} //ModeledPropertyImpl
