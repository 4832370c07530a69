package com.lorridor.core.cpumodel.emf.propertymodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.propertymodel.PropertyModelConfig;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.Set;

/**
 * {@link IModeledProperty} is an supplier of property model and all logic
 * related to CPUProperty model.
 * 
 * @model abstract="true"
 * @generated
 */
public interface IModeledProperty extends ICaptionAndDescriptionType, IConfigurable {

	/**
	 * Returns the value of the '<em><b>Id</b></em>' attribute.
	 * <p>
	 * If the meaning of the '<em>Id</em>' attribute isn't clear, there really
	 * should be more of a description here...
	 * </p>
	 * 
	 * @return the value of the '<em>Id</em>' attribute. Non-Nullable
	 *         attribute.
	 * @see #setId(String)
	 * @see com.lorridor.core.cpumodel.emf.propertymodel.IPropertyModelPackage#getModeledPropertyType_Id()
	 * @model name="id" id="true" required="true"
	 *        extendedMetaData="kind='attribute' name='id'"
	 * @generated
	 */
	@Override
	String getId();

	/**
	 * Sets the value of the '
	 * {@link com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty#getId
	 * <em>Id</em>}' attribute.
	 * <p>
	 * 
	 * </p>
	 * 
	 * @param value
	 *            the new value of the '<em>Id</em>' attribute
	 * @see #getId()
	 * @generated
	 */
	void setId(String value);

	/**
	 * Stores the configuration of the property.
	 * A configuration change notification needs to be issued at the end of this method.
	 * @param config the configuration
	 */
	public void addConfiguration(final PropertyModelConfig config);

	/**
	 * Remove the configurations of the specified owner and notifies appropriately when configuration has been changed. 
	 * @param owner , the owner for which configuration has to be removed
	 * @return true if changes were made
	 */
	public boolean removeConfigurationsForOwner(Object owner);

	/**
	 * Returns the list of configurations for the specified owner. Modification of returned collection do no affect
	 * property. Do not check returned value for null to know if any configuration exist.
	 * @param owner the owner of configuration
	 * @return a list of configurations if any or empty list, never null. 
	 */
	public Collection<PropertyModelConfig> getOwnerConfigurations(Object owner);

	/**
	 * @return the registerSettings applied to this property
	 */
	public RegistersSettings getRegisterSettings();

	/**
	 * Returns a flag whether the property has a valid and consistent set of 
	 * configuration values from all owners. The validity is checked on the 
	 * values by all contributors. 
	 * If there is no contributor avaiable, then true is returned.
	 * @return true if all contributors validate the value, otherwise false
	 */
	public boolean isConfiguredOk();

	/**
	 * Return a list of all owners which were configuring this property and has been applied to active modules
	 * @return the list of owner stored in this property
	 */
	public Collection<? extends Object> getOwners();

	/**
	 * Iterate registered validators and return <code>true</code> if any deny specified configuration
	 * @param config the configuration internal model
	 * @param useAutoStrategy if true also automatic strategies are using in computation
	 * @return true if any validator deny configuration
	 */
	public boolean isConfigInConflict(PropertyModelConfig config, boolean useAutoStrategy);
	
	
	/**
	 * Returns a default value for property
	 * @return default value
	 */
	public Object getDefaultValue();
	
	/**
	 * Returns true if property is automatic (it has at least one automatic strategy)
	 * @return true if automatic, otherwise false
	 */
	public boolean isAutomatic();
	
	/**
	 * Add automatic strategy for invocation
	 * @param owner to be registered
	 * @param automaticStrategy the strategy of owner provided for automatic computation
	 */
	public void addAutomaticStrategy(Object owner, String automaticStrategy);

	/**
	 * Remove automatic strategy for invocation of specified owner
	 * @param owner to be registered
	 * @return true if strategy was removed, false if the property was not
	 *         contained or owner is assigned to another strategy
	 */
	public boolean removeAutomaticStrategy(Object owner);

	/**
	 * Clear all automatic strategies
	 */
	public void clearAutomaticStrategies();
	
	/**
	 * Returns an automatic strategy for the owner or null if none
	 * @param owner the owner
	 * @return the strategy or null if not found
	 */
	@Nullable
	public String getAutomaticStrategy(Object owner);

	/**
	 * Chooses an automatic strategy of the property
	 * @return the strategy or null if not found
	 */
	public String chooseAutomaticStrategy();

	/**
	 * Returns all owners of automatic strategies
	 * @return The collection
	 */
	public @NonNull Collection<Object> getAutomaticOwners();
	
	/**
	 * If default value has been applied due to no SW, auto, contribution
	 */
	public boolean isDefaultValueApplied();
	
	/**
	 * Returns property state validated against active registers
	 * @return the state or null if invalid 
	 */
	@Nullable
	public Object getStateValidForActiveRegisters();
	
	/**
	 * Returns a valid and applied conflicts on automatic strategies
	 * @return the collection of conflicts
	 */
	public Collection<IConflict> getAutoConfigConflicts();

	/**
	 * Returns a list of conflicts for the property PropertyValue and also for DefaultValue
	 * @return All conflicts
	 */
	public Set<IConflict> getAllConflicts();
	
	/**
	 * Returns <code>true</code> if updating of this {@link IModeledProperty} entity logic reacts to a conflict
	 * on the given register (and updates correspondingly, e.g. if changing value on the affected register happens)
	 * <p>
	 * Note: checks on conflicts of behaviors (contributions) applied on the {@link IModeledProperty}'s value result
	 * @param registerName register identifier
	 */
	public boolean isPropertyValueCheckedForRegisterConflict (@NonNull String registerName);

	/**
	 * Returns <code>true</code> if updating of this {@link IModeledProperty} entity logic reacts to the any 
	 * change in the red conflict state
	 * <p>
	 * Note: checks on conflicts of behaviors (contributions) applied on the {@link IModeledProperty}'s value result
	 */
	public boolean isDefaultValueCheckedForRegisterConflict ();

} // IModeledProperty
