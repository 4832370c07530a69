/*
 * Keeps the modeled properties of a processor configuration, looked up by identifier, and records
 * which owners set each property by hand and which leave it to automatic selection. Setting a
 * state takes the owner out of automatic registration, stores a new configuration, checks the
 * property's register settings against the global register requirements, and queues refreshes for
 * the other owners it affects. Automatic properties are recomputed in updateAutomaticProperties,
 * either through the refresher registered in the constructor or when the outermost transaction
 * ends. That recomputation uses the state valid for the active registers, or else the default
 * value, and records any conflicts the default value causes. Most public methods synchronize on
 * the RegisterConfigurations instance, which acts as the lock for all property configuration
 * changes; the query methods report states, captions, conflict codes, messages and register init
 * sequences.
 */
package com.lorridor.core.cpumodel.propertymodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpumodel.emf.pinsmodel.util.OwnerReference;
import com.lorridor.core.cpumodel.emf.propertymodel.IEnumConfiguration;
import com.lorridor.core.cpumodel.emf.propertymodel.IEnumProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.INumeralProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPeripheralType;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IStateType;
import com.lorridor.core.cpumodel.emf.propertymodel.impl.NumeralPropertyImpl;
import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.ExpressionValue;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.emf.registersequence.IDisallow;
import com.lorridor.core.cpumodel.emf.registersequence.IExprAssign;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IRefresher;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.OwnersRefresher;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigSequence;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.pinsmodel.DecoratorConflict;
import com.lorridor.core.cpumodel.pinsmodel.DecoratorDefaultValueConflict;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;
import com.lorridor.utils.text.UtilsText;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * Owner bookkeeping lives in two maps: the manual map holds properties an owner set with a state,
 * and the automatic map holds properties the owner left to the model. The setters move a property
 * between these maps, so one owner normally sits in only one of them for a given property.
 */
public class PropertyModel implements IPropertyModel {

	// Does not contain duplicates.
	// It contains properties, which configurations should be updated.
	// Each update should be executed when all pending transactions are closed

	@NonNull
	private final Collection<IModeledProperty> propertiesToBeUpdated = new HashSet<IModeledProperty>();

	/**
	 * Source of every property and peripheral definition. The lookup map is built from its
	 * property groups the first time a property is looked up.
	 */
	@NonNull
	private final IPropertyConfigurationType propertyModelConfiguration;

	/**
	 * Nesting depth of open transactions. It is changed only inside the registerConfigurations
	 * lock. While it is above zero, the setters do not schedule the automatic-property refresh;
	 * the final endTransaction does that work in one pass.
	 */
	private volatile int transactionLevel = 0;

	/**
	 * Built lazily by getPropertyModelMap and never rebuilt, so the properties it holds are fixed
	 * at the first lookup.
	 */
	private HashMap<String, IModeledProperty> propertyModelMap;

	/*
	 * Map: processor space object (model element) -> automatic configured
	 * properties list
	 */
	private Map<Object, Set<IModeledProperty>> registeredAutomaticOwners = Collections
			.synchronizedMap(new HashMap<Object, Set<IModeledProperty>>());

	/* Map: FSL object (model element) -> applied property list */
	private Map<Object, Set<IModeledProperty>> registeredManualOwners = Collections
			.synchronizedMap(new HashMap<Object, Set<IModeledProperty>>());

	/**
	 * Holds the global register requirements that each property's settings are added to and
	 * removed from, validates register settings, and is also the monitor used by most methods
	 * here.
	 */
	private final @NonNull RegisterConfigurations registerConfigurations;

	/**
	 * Merged into the lookup map when it is first built. Properties here replace group entries
	 * that have the same identifier, because they are put into the map afterwards.
	 */
	private Collection<IModeledProperty> signalFunctionalProperties;

	/**
	 * Registers a refresher with the register configurations, so that a state change during
	 * validation triggers a full automatic-property recomputation with invalidation.
	 */
	public PropertyModel(IPeripheralsModel prphsModel,
			@NonNull IPropertyConfigurationType propertyModel, @NonNull RegisterConfigurations registerConfigurations) {
		this.propertyModelConfiguration = propertyModel;
		this.registerConfigurations = registerConfigurations;

		// get `requirements` to refresh registers when state changed while
		// validation operation is performed
		registerConfigurations.registerRefresherAutoProperties(new IRefresher() {

			@Override
			public void refresh() {
				// Passing true forces automatic configurations that belong to an owner to be
				// dropped and chosen again, instead of only filling in missing ones.
				PropertyModel.this.updateAutomaticProperties(true);
			}
		});

	}

	/**
	 * Returns false for an unknown identifier, for an enum state name that does not exist, or for
	 * a property that is neither enum nor numeral. It throws IllegalArgumentException when the
	 * state's type does not match the property kind, and that exception passes through after
	 * endOperation has run. A ModelException thrown during validation is logged, and the method
	 * still returns true, because the configuration has already been stored by then.
	 */
	@Override
	public boolean setStateForPropertyModel(@NonNull Object ownerItem, @Nullable String featureId,
			Object state, boolean dynamicInit, String cfgStrategy) {
		// Check if property is supported by model and get the property object
		synchronized (registerConfigurations) {
			// A null or unknown feature identifier gives null here, so nothing is registered for
			// such an identifier.
			final IModeledProperty property = getPropertyFeature(featureId);
			if (property == null) {
				return false;
			}

			// Remove automatic configuration for given property and register
			// applied property for specified owner
			removeAutomaticConfiguration(ownerItem, property);
			// The owner now counts as a manual owner. getOwnerProperties and
			// removeRequirementForPropertyModel find the property through this registration.
			registerOwnerForProperty(ownerItem, property, registeredManualOwners);

			try {
				Collection<IConflict> conflictsUpdated = new ArrayList<IConflict>();
				// Captured before the new configuration is added, so
				// refreshOwnersWithUpdatedConflicts can tell whether this call turned the property
				// from conflicting to consistent, or the reverse.
				boolean previousConfiguredOk = property.isConfiguredOk();

				// Always paired with endOperation in the finally block, including on the early
				// false returns and on a thrown IllegalArgumentException.
				this.registerConfigurations.startOperation();
				if (property instanceof IEnumProperty) {
					// Check if state name is string for enumerated property
					if (!(state instanceof String)) {
						// An enum property must be given its state identifier as a String; a
						// caption or an IStateType object is rejected here.
						throw new IllegalArgumentException(MessageFormat.format(
								"For enum property {0} only String state is allowed", property.getId())); //$NON-NLS-1$
					}

					IEnumProperty enumProperty = (IEnumProperty) property;
					IStateType enumState = enumProperty.getStateId((String) state);
					if (enumState == null) {
						return false;
					}

					// Remove old config before validating
					this.registerConfigurations.getGlobalRegisterRequirements().remove(property.getRegisterSettings());

					// Store property configuration
					final PropertyModelConfig newConfig = new PropertyModelConfig(ownerItem, featureId, state, enumState, dynamicInit, cfgStrategy);
					// The old aggregated settings have already been taken out of the global
					// requirements. The new configuration is added before the settings are read
					// again, so the settings read next include this owner's state.
					property.addConfiguration(newConfig);

					// Append new property config
					RegistersSettings regSettings = property.getRegisterSettings();
					// Validation runs while this property's settings are absent from the global
					// requirements. The conflicts it returns are collected so their owners can be
					// refreshed.
					conflictsUpdated.addAll(registerConfigurations.validateRegisters(enumState));

					// Puts the updated aggregated settings back, so later validations of other
					// properties take this state into account.
					this.registerConfigurations.getGlobalRegisterRequirements().add(regSettings);

					// The refresh is scheduled only if all transactions are closed
					conflictsUpdated.addAll(checkConflicts(property.getConflicts()));
					// Inside a transaction, no refresh is scheduled here; endTransaction later
					// calls updateAutomaticProperties and refreshAutomaticOwners once the depth
					// returns to zero.
					if (this.transactionLevel == 0) {
						this.registerConfigurations.scheduleAfterOperation(new Runnable() {
							@Override
							public void run() {
								getRegistersConfigurations().fireAutomaticPropRefresh();
							}
						});
					}
				} else if (property instanceof INumeralProperty) {
					// A numeral property accepts any Number here. The expression evaluated below
					// decides whether the value leads to an integer result.
					if (!(state instanceof Number)) {
						throw new IllegalArgumentException(MessageFormat.format(
								"For numerical property {0} only Number value is allowed", property.getId())); //$NON-NLS-1$
					}

					INumeralProperty numeralProperty = (INumeralProperty) property;

					// Remove old config before validating
					this.registerConfigurations.getGlobalRegisterRequirements().remove(property.getRegisterSettings());

					// Store property configuration
					final PropertyModelConfig newConfig = new PropertyModelConfig(ownerItem, featureId, state, numeralProperty, dynamicInit, cfgStrategy);

					// The configuration is added first, because isConfiguredOk is checked right
					// after it and has to see the new value.
					numeralProperty.addConfiguration(newConfig);

					// if default state is OK then we have to force model to
					// compute the expression
					if (property.isConfiguredOk()) {
						// get value of the property
						final Number inputValue = (Number) state;
						// The expression is evaluated only while the property reports a consistent
						// configuration. When owners disagree, the expression assignments keep
						// their previous result.
						computeNumericalExpression(numeralProperty, inputValue);
					}

					// Append new property config
					RegistersSettings regSettings = property.getRegisterSettings();
					// Same order as the enum branch: validate while the property's own settings
					// are out of the global requirements, then add them back.
					conflictsUpdated.addAll(registerConfigurations.validateRegisters(numeralProperty));

					this.registerConfigurations.getGlobalRegisterRequirements().add(regSettings);

					// The refresh is scheduled only if all transactions are closed
					conflictsUpdated.addAll(checkConflicts(property.getConflicts()));
					if (this.transactionLevel == 0) {
						this.registerConfigurations.scheduleAfterOperation(new Runnable() {
							@Override
							public void run() {
								getRegistersConfigurations().fireAutomaticPropRefresh();
							}
						});
					}
				} else {
					// Property kinds other than enum and numeral are not configurable; the owner
					// registration made above stays in place.
					return false;
				}
				// Both refresh helpers leave out ownerItem itself, because the caller that made
				// the change already knows about it.
				refreshOwnersWithUpdatedConflicts(ownerItem, property, conflictsUpdated, previousConfiguredOk);
				refreshOwnerWithDynamicConfig(ownerItem, property);
				return true;
			} catch (ModelException e) {
				// Returning true signals that the configuration was recorded even though
				// validation failed part-way.
				ServiceActivator.logError(e);
				// Property configured
				return true;
			} finally {

				// Runs on every exit path, so operations stay balanced even when an exception is
				// thrown.
				this.registerConfigurations.endOperation();
			}
		}

	}

	/**
	 * Schedules refresh of other owners which configure the property dynamically.
	 */
	private static void refreshOwnerWithDynamicConfig(Object ownerItem,
			final IModeledProperty property) {
		// Every configuration must be a PropertyModelConfig, or the cast fails. When ownerItem is
		// null, equals never matches, so every dynamic IReqOwner is queued.
		Collection<IReqOwner> ownerItems = new HashSet<IReqOwner>();
		for (IConfig iconfig : property.getConfigurations()) {
			final PropertyModelConfig config = (PropertyModelConfig) iconfig;
			Object confOwner = config.getOwner();
			if (config.isInitDynamic() && confOwner instanceof IReqOwner && !confOwner.equals(ownerItem)) {
				ownerItems.add((IReqOwner) confOwner);
			}
		}
		// Owners are queued through the context provider of the property rather than this model's
		// own field; the HashSet removes duplicate owners before they are queued.
		Utils.getGlobalContextProvider(property).getRegisterConfigurations().getOwnersRefresher().addOwnersToRefresh(ownerItems);
	}

	/**
	 * Schedules refresh of other owners affected by the updated conflicts or by
	 * a change of the property configuration state.
	 *
	 * @throws ModelException
	 */
	private static void refreshOwnersWithUpdatedConflicts(@NonNull Object ownerItem,
			@NonNull IModeledProperty property, Collection<IConflict> conflictsUpdated, boolean previousConfiguredOk)
			throws ModelException {
		// Gathers the IReqOwner owners of the conflicts that changed, leaving out ownerItem. For
		// example, if conflicts list owners {A, B} and {B, C} and A made the call, then B and C
		// are each queued once.
		Collection<IReqOwner> ownerItems = new HashSet<IReqOwner>();
		for (final IConflict conflict : conflictsUpdated) {
			Collection<Object> owners = conflict.getOwners();
			for (Object object : owners) {
				if (object instanceof IReqOwner && !object.equals(ownerItem)) {
					ownerItems.add((IReqOwner) object);
				}
			}
		}
		// If the consistency flag flipped, every other owner of the property is also queued. For
		// example, it goes from false to true when the new state matches the one other owners
		// already set.
		if (previousConfiguredOk != property.isConfiguredOk()) {
			final Collection<? extends Object> owners = property.getOwners();
			for (Object object : owners) {
				if (object instanceof IReqOwner && !object.equals(ownerItem)) {
					ownerItems.add((IReqOwner) object);
				}
			}
		}
		Utils.getGlobalContextProvider(property).getRegisterConfigurations().getOwnersRefresher().addOwnersToRefresh(ownerItems);
	}

	/**
	 * <p>
	 * Removes not valid conflicts and returns set of removed conflicts<br>
	 *
	 * @param registerConflicts
	 * @return
	 * @throws ModelException
	 */
	protected Set<IConflict> checkConflicts(Collection<RegisterConflict> registerConflicts) throws ModelException {
		// Iterates over a copy because updateParentModelElements with REMOVE may detach the
		// conflict from the property's own conflict collection. The result holds only the
		// conflicts that were no longer valid and were removed.
		final HashSet<IConflict> removedConflicts = new HashSet<IConflict>();
		for (RegisterConflict registerConflict : new ArrayList<RegisterConflict>(registerConflicts)) {
			if (!registerConflict.isStillValid()) {
				registerConflict.updateParentModelElements(RegisterConflict.Operation.REMOVE);
				removedConflicts.add(registerConflict);
			}
		}
		return removedConflicts;
	}

	/**
	 * Works on a snapshot of the pending properties and clears the queue first. Properties queued
	 * while this method runs wait for the next call. A ModelException stops processing of the rest
	 * of the snapshot, and because the queue was already cleared, those properties are not queued
	 * again.
	 */
	protected void updateAutomaticProperties(boolean invalidateAutoConfig) {
		try {
			Collection<IModeledProperty> modifiedProperties = new ArrayList<IModeledProperty>();
			Collection<IModeledProperty> automaticproperties;
			synchronized (propertiesToBeUpdated) {
				automaticproperties = new HashSet<IModeledProperty>(propertiesToBeUpdated);
				propertiesToBeUpdated.clear();
			}

			// First pass: drops automatic configurations that belong to an owner and are not
			// default values. Configurations whose first owner is null are kept, because they come
			// from the registers.
			if (invalidateAutoConfig) {
				for (IModeledProperty autoProperty : automaticproperties) {
					if (autoProperty.isAutomatic() && !autoProperty.isDefaultValueApplied()) {
						final Collection<? extends IConfig> configurations = autoProperty.getConfigurations();
						Object cfgrequirementOwner = CollectionsUtils.first(configurations).getOwner();

						if (cfgrequirementOwner != null) {
							this.registerConfigurations.getGlobalRegisterRequirements().remove(autoProperty.getRegisterSettings());
							configurations.clear();
						}
					}
				}

			}
			// Second pass: only automatic properties, or properties with no configuration, are
			// reconsidered. Manually configured properties are left alone.
			for (IModeledProperty property : automaticproperties) {

				if (property.isAutomatic() || property.getConfigurations().isEmpty()) {
					RegistersSettings registerSettings = property.getRegisterSettings();

					// The property is reconfigured when invalidation was requested, when it has no
					// configuration, or when its current settings conflict with the pin settings.
					// In every case it must still have an automatic owner.
					if ((invalidateAutoConfig || property.getConfigurations().isEmpty() ||
							this.registerConfigurations.validateAgainstAllPinsSettings(registerSettings, false).length > 0)
							&& !property.getAutomaticOwners().isEmpty()) {
						configurePropertyToAutomatic(property, true);
						modifiedProperties.add(property);
					} else {
						// auto configuration should be removed
						if (!property.getConfigurations().isEmpty() && property.getAutomaticOwners().isEmpty()) {
							if (property instanceof NumeralPropertyImpl) {
								RegistersSettings toRemove = new RegistersSettings();
								for (IConfig config : property.getConfigurations()) {
									toRemove.add(config.getRegistersSettings());
								}

								this.registerConfigurations.getGlobalRegisterRequirements().remove(toRemove);
							}
							property.getConfigurations().clear();
							modifiedProperties.add(property);
						}
					}
				}
			}
			// Inside a transaction, owners are not queued here; endTransaction queues all
			// automatic owners afterwards.
			if (this.transactionLevel == 0) {
				refreshAutomaticOwners(modifiedProperties);
			}
		} catch (ModelException e) {
			e.printStackTrace();
			return;
		}
	}

	@SuppressWarnings("unused")
	private Set<IModeledProperty> computeAutomaticProperties() {
		HashSet<IModeledProperty> res = new HashSet<IModeledProperty>();
		synchronized (registeredAutomaticOwners) {
			for (Set<IModeledProperty> props : registeredAutomaticOwners.values()) {
				res.addAll(props);
			}
			return res;
		}

	}

	/**
	 * Evaluates the property's expression on the input value. The result is written into each
	 * expression assignment only when evaluation succeeds and gives a BigInteger. A failed or
	 * non-integer result leaves the assignments as they were.
	 */
	private static void computeNumericalExpression(INumeralProperty numeralProperty,
			final Number inputValue) {
		final ExpressionValue exprResult = numeralProperty.getExpression().evaluate(inputValue);
		if (exprResult.isFailed()) {
			return;
		}

		// is the result now BigInteger?
		if (!(exprResult.getValue() instanceof BigInteger)) {
			return;
		}

		BigInteger computedBigIntValue = (BigInteger) exprResult.getValue();

		// new value computed set this new value
		for (IExprAssign assign : numeralProperty.getConfiguration().getExprAssign()) {
			assign.setExpressionResult(computedBigIntValue);
		}
	}

	@Override
	public boolean registersAutomaticForPropertyModel(@NonNull Object ownerItem,
			@NonNull String featureId, String cfgStrategy) {
		synchronized (registerConfigurations) {
			// Check if property is supported by model and get the property
			// object
			final IModeledProperty property = getPropertyFeature(featureId);
			try {
				// Started before the null check, so the early false return still passes through
				// endOperation.
				registerConfigurations.startOperation();
				if (property == null) {
					return false;
				}
				// Remove applied property for specified owner and register
				// automatic mode for it
				unregisterOwnerForProperty(ownerItem, property, registeredManualOwners);
				registerOwnerForProperty(ownerItem, property, registeredAutomaticOwners);
				// Records which strategy this owner wants; chooseAutomaticStrategy later picks
				// among the recorded strategies when a configuration is built.
				property.addAutomaticStrategy(ownerItem, cfgStrategy);

				final RegistersSettings registerSettings = property.getRegisterSettings();

				// True when the property is manual and its owners agree, so only this owner's
				// configuration needs to be removed from a valid setup.
				final boolean areRegisterModificationsOK = (!property.isAutomatic() && property.isConfiguredOk());
				if (areRegisterModificationsOK) {
					// If the owner had a configuration and none remain, the property's settings
					// are taken out of the global requirements entirely.
					if (property.removeConfigurationsForOwner(ownerItem)) {
						if (property.getConfigurations().size() == 0) {
							this.registerConfigurations.getGlobalRegisterRequirements().remove(registerSettings);
						}

						// as the assignments are disabled we still have to
						// refresh the inspector but only if no transaction is open
						if (this.transactionLevel == 0) {
							this.registerConfigurations.scheduleAfterOperation(new Runnable() {
								@Override
								public void run() {
									getRegistersConfigurations().fireAutomaticPropRefresh();
								}
							});
						}
					}
				} else {
					// Here the property is automatic or in conflict. Removing this owner's
					// configuration can resolve the conflict; for example, owners setting A and B
					// conflict, and after B's owner leaves only A remains, so A's settings are
					// validated and added.
					boolean previousConfiguredOk = property.isConfiguredOk();
					property.removeConfigurationsForOwner(ownerItem);
					if (!previousConfiguredOk && property.isConfiguredOk()) {
						Collection<IConflict> conflictsUpdated = new ArrayList<IConflict>();

						final RegistersSettings regSettings = property.getRegisterSettings();
						try {
							// A validation failure is logged and handling continues, so the
							// property still gets its automatic configuration below.
							conflictsUpdated.addAll(registerConfigurations.validateRegisters(regSettings));

							this.registerConfigurations.getGlobalRegisterRequirements().add(regSettings);

							conflictsUpdated.addAll(checkConflicts(property.getConflicts()));
							if (this.transactionLevel == 0) {
								this.registerConfigurations.scheduleAfterOperation(new Runnable() {
									@Override
									public void run() {
										getRegistersConfigurations().fireAutomaticPropRefresh();
									}
								});
							}
							refreshOwnersWithUpdatedConflicts(ownerItem, property, conflictsUpdated, previousConfiguredOk);
						} catch (ModelException e) {
							ServiceActivator.logError(e);
						}
					}
				}
				try {
					// Without invalidation, a configuration is built only when the property has
					// none left, so existing manual configurations of other owners stay.
					configurePropertyToAutomatic(property, false);
					// A null owner queues every owner with a dynamic configuration of this
					// property.
					refreshOwnerWithDynamicConfig(null, property);
				} catch (ModelException e) {
					//being here means model is broken
					property.getConfigurations().clear();
					return false;
				}
				return true;
			} finally {
				registerConfigurations.endOperation();
			}
		}
	}

	/**
	 * The set for an owner is created under the map's lock with a second check, so two threads
	 * cannot install different sets for the same owner. The add to the set happens after that lock
	 * is released.
	 */
	private static void registerOwnerForProperty(@NonNull Object ownerItem, IModeledProperty property,
			Map<Object, Set<IModeledProperty>> ownersMap) {
		Set<IModeledProperty> set = ownersMap.get(ownerItem);
		if (set == null) {
			synchronized (ownersMap) {
				set = ownersMap.get(ownerItem);
				if (set == null) {
					set = new HashSet<IModeledProperty>();
					ownersMap.put(ownerItem, set);
				}
			}
		}
		set.add(property);
	}

	/**
	 * Removes the owner's entry once its set is empty, so key iteration yields only owners that
	 * still have properties.
	 */
	private static void unregisterOwnerForProperty(@NonNull Object ownerItem, IModeledProperty property,
			Map<Object, Set<IModeledProperty>> ownersMap) {
		Set<IModeledProperty> propertySet = ownersMap.get(ownerItem);
		if (propertySet != null) {
			synchronized (ownersMap) {
				propertySet.remove(property);
				if (propertySet.isEmpty()) {
					ownersMap.remove(ownerItem);
				}
			}
		}
	}

	/**
	 * Returns true right away when invalidating and any owner other than null or AUTO_OWNER
	 * configures the property, so manual owners keep priority. It returns false only when the
	 * default value it applied produced an error-level conflict; in that case the default
	 * configuration is removed again and the conflicts are recorded as decorators.
	 */
	private boolean configurePropertyToAutomatic(IModeledProperty property,
			boolean invalidateAutoConfig) throws ModelException {

		if (invalidateAutoConfig) {
			for (Object owner : property.getOwners()) {
				if (owner != null && owner != IConfig.AUTO_OWNER) {
					return true;
				}
			}
		}
		{

			// True unless there is exactly one configuration with a non-null owner. For example,
			// two configurations give true, and a single configuration owned by AUTO_OWNER gives
			// false.
			boolean configSetByRegisters = (property.getConfigurations().size() == 1 ? CollectionsUtils.first(property.getConfigurations()).getOwner() == null : true);
			RegistersSettings registerSettings = property.getRegisterSettings();
			// A new configuration is built when none exists. When invalidating, it is also built
			// if the current one comes from the registers, if the settings assign nothing, or if
			// they conflict with the pin settings.
			if (property.getConfigurations().size() == 0 || //
			// we configure registers only if assignments are disabled
					(invalidateAutoConfig &&//
							(configSetByRegisters ||// current conf set by registers only
									registerSettings.getAssignments().isEmpty() || //
							// checks if we have to override the automatic default value
									this.registerConfigurations.validateAgainstAllPinsSettings(registerSettings, false).length > 0))) {
				// The old configuration and its registers are removed before the new one is built,
				// so the global requirements never hold both at once.
				if (invalidateAutoConfig && property.getConfigurations().size() > 0) {
					registerConfigurations.getGlobalRegisterRequirements().remove(property.getRegisterSettings());
					property.getConfigurations().clear();
				}

				// Default-value conflicts from earlier runs are dropped; they are recreated below
				// if the default still conflicts.
				property.getAutoConfigConflicts().clear();

				final PropertyModelConfig config = new PropertyModelConfig();
				config.setFeatureId(property.getId());
				config.setConfigurationStrategy(property.chooseAutomaticStrategy());

				boolean defaultValueConfigured = false;
				// The state that matches the active registers takes precedence; the default value
				// is used only when no such state exists.
				Object activeState = property.getStateValidForActiveRegisters();
				if (property instanceof IEnumProperty) {
					IEnumProperty enumProperty = (IEnumProperty) property;
					IStateType stateType = null;
					if (activeState != null) {
						stateType = (IStateType) activeState;
						config.setState(stateType.getId());
					} else {
						final Object defaultValue = property.getDefaultValue();

						// An enum property's default value must be a String identifier, or this
						// cast fails. When the identifier matches no state, the state is still set
						// but no configuration value is attached.
						final String defaultStateId = (String) defaultValue;
						if (defaultValue != null) {
							config.setState(defaultValue);
							stateType = enumProperty.getStateId(defaultStateId);
							defaultValueConfigured = true;
						}
					}
					if (stateType != null) {
						config.setConfigValue(stateType);
					}

				} else if (property instanceof INumeralProperty) {
					Object configuredState = activeState;
					if (activeState != null) {
						config.setState(activeState);
					} else {
						Object defaultValue = property.getDefaultValue();
						if (defaultValue != null) {
							config.setState(defaultValue);
							configuredState = defaultValue;
							defaultValueConfigured = true;
						}
					}

					if (configuredState != null) {
						// For numeral properties, the property object itself serves as the
						// configuration value once any state is known.
						config.setConfigValue((INumeralProperty) property);
					}
				}
				if (defaultValueConfigured) {
					// Default-value configurations get AUTO_OWNER, so they can be removed as a
					// group below and in removeAutomaticConfiguration. Configurations taken from
					// the active registers keep a null owner.
					config.setOwner(IConfig.AUTO_OWNER);
				}

				// don't put unnecessary configurations
				if (activeState != null || defaultValueConfigured) {
					property.addConfiguration(config);
				}

				// checks if the default value can really get to
				// registers or it generates collision
				if (defaultValueConfigured) {

					// Read again so the settings include the default-value configuration just
					// added.
					registerSettings = property.getRegisterSettings();
					final RegisterConflict[] conflicts = registerConfigurations.validateAgainstAllPinsSettings(registerSettings, false);
					boolean isError = false;
					// A conflict counts as an error unless at least one of its assignments or
					// disallows is at WARNING level. For example, three assignments with one
					// WARNING make it a warning only.
					for (RegisterConflict conflict : conflicts) {
						boolean conflictIsError = true;
						final RegistersSettings regSettings = conflict.getRegistersSettings();
						// TODO simple check for now
						conflict_warn_check: {
							for (IAssign iassignment : regSettings.getAssignments()) {
								if (iassignment.getConflictLevel().equals(ConflictLevel.WARNING)) {
									conflictIsError = false;
									break conflict_warn_check;
								}
							}
							for (IDisallow disallow : regSettings.getDisallows()) {
								if (disallow.getConflictLevel().equals(ConflictLevel.WARNING)) {
									conflictIsError = false;
									break conflict_warn_check;
								}
							}
						}
						// One error-level conflict is enough to reject the default value.
						isError |= conflictIsError;
					}
					if (isError) {
						if (ServiceActivator.DEBUG_PROPERTY_MODEL) {
							final StringBuilder builder = new StringBuilder();
							for (RegisterConflict c : conflicts) {
								builder.append(c).append("\n"); //$NON-NLS-1$
							}
							System.out.println(MessageFormat.format("Property {0} default value conflicts for state {1}. \nConflicts:\n{2}", property.getId(), config, builder)); //$NON-NLS-1$
						}

						// Removes only the default-value configuration. Each distinct conflict
						// then becomes a decorator that carries the default value and the
						// conflicting owners.
						property.removeConfigurationsForOwner(IConfig.AUTO_OWNER);
						final Set<RegisterConflict> checked = new HashSet<RegisterConflict>(conflicts.length);
						Object defaultValue = property.getDefaultValue();
						if (property instanceof IEnumProperty) {
							IEnumProperty enumProperty = (IEnumProperty) property;
							// For enum properties, the default is shown by its state caption when
							// one exists, otherwise by its identifier.
							final IStateType defaultState = defaultValue == null ? null : enumProperty.getStateId(defaultValue.toString());
							if (defaultState != null && defaultState.getCaption() != null) {
								defaultValue = defaultState.getCaption();
							}
						}
						for (RegisterConflict registerConflict : conflicts) {
							// The checked set makes sure a conflict that appears more than once in
							// the array yields a single decorator.
							if (!checked.contains(registerConflict)) {
								checked.add(registerConflict);
								final Collection<Object> owners = registerConflict.getOwners();
								StringBuffer sb = new StringBuffer();
								int cntr = 0;
								for (Object obj : owners) {
									assert obj != null;
									// Owner references are joined with commas, each one phrased
									// relative to the first automatic owner.
									if (cntr++ > 0) {
										sb.append(", "); //$NON-NLS-1$
									}
									sb.append(OwnerReference.getOwnerTextReference(CollectionsUtils.first(property.getAutomaticOwners()), obj));
								}

								DecoratorDefaultValueConflict decorator = new DecoratorDefaultValueConflict(registerConflict, property.getAutomaticOwners(), defaultValue, sb
										.toString());
								property.getAutoConfigConflicts().add(decorator);
							}

						}
						return false;
					} else {
						// Only warning-level conflicts remain, so the default value's settings
						// become part of the global requirements.
						registerConfigurations.getGlobalRegisterRequirements().add(registerSettings);
					}

				}
			}
		}
		return true;
	}

	/**
	 * Builds one clause for the conflict's first assignment and one for its disallow, if present.
	 * Each clause names the bit-field, or the mask string when the name is null, plus the
	 * register. A disallow adds its own message when that message is not empty. The clause order
	 * follows HashSet iteration.
	 */
	private static String getErorMessageForConflict(@NonNull RegisterConflict conflict) {
		StringBuffer errorMessage = new StringBuffer();
		final Set<ISetClearMask> registerRestrictions = new HashSet<ISetClearMask>(2);
		registerRestrictions.add(conflict.getFirstAssignment());
		IDisallow disallow = conflict.getDisallow();
		if (disallow != null) {
			registerRestrictions.add(disallow);
		}
		for (ISetClearMask assignment : registerRestrictions) {
			String bitField = ""; //$NON-NLS-1$
			final String bitFieldMask = assignment.getBitFieldMask().toString();
			if (assignment instanceof IAssign) {
				bitField = ((IAssign) assignment).getBitField();
			} else if (assignment instanceof IDisallow) {
				bitField = ((IDisallow) assignment).getBitField();
			}
			errorMessage.append(", conflict in configuration of "); //$NON-NLS-1$
			if (bitField != null) {
				errorMessage.append(bitField).append(" bit-field of "); //$NON-NLS-1$
			} else {
				errorMessage.append(bitFieldMask).append(" bit-field of "); //$NON-NLS-1$
			}
			errorMessage.append(conflict.getRegister()).append(" register"); //$NON-NLS-1$
			if (assignment instanceof IDisallow) {
				IDisallow disallowAssignment = (IDisallow) assignment;
				if (!UtilsText.isEmpty(disallowAssignment.getConflictMessage())) {
					errorMessage.append(", ").append(disallowAssignment.getConflictMessage()); //$NON-NLS-1$
				}
			}
		}
		return errorMessage.toString();
	}

	/**
	 * Takes the owner out of automatic registration. Only when the property is automatic are its
	 * registers and its register-derived or default configurations removed. Default-value
	 * conflicts and the owner's strategy are always cleared, while configurations of manual owners
	 * are left alone.
	 */
	private void removeAutomaticConfiguration(@NonNull Object ownerItem,
			final IModeledProperty property) {
		unregisterOwnerForProperty(ownerItem, property, registeredAutomaticOwners);
		if (property.isAutomatic()) {
			this.registerConfigurations.getGlobalRegisterRequirements().remove(property.getRegisterSettings());
			property.removeConfigurationsForOwner(null);
			property.removeConfigurationsForOwner(IConfig.AUTO_OWNER);
		}
		property.getAutoConfigConflicts().clear();
		property.removeAutomaticStrategy(ownerItem);

	}

	@Override
	public void removeRequirementForPropertyModel(@NonNull Object ownerItem) {
		synchronized (registerConfigurations) {
			boolean changed = false;
			OwnersRefresher ownersRefresher = this.registerConfigurations.getOwnersRefresher();

			IReqOwner owner = null;
			if (ownerItem instanceof IReqOwner) {
				owner = (IReqOwner) ownerItem;
			}
			if (owner != null) {
				ownersRefresher.beginTransaction(owner);
				ownersRefresher.removeOwnerToRefresh(owner);
			} else {
				ownersRefresher.beginTransaction();
			}
			try {
				this.registerConfigurations.startOperation();
				Set<IModeledProperty> propSet = registeredAutomaticOwners.get(ownerItem);
				if (propSet != null) {
					// Iterates over an array copy because removeAutomaticConfiguration removes the
					// property from this same set.
					for (IModeledProperty property : propSet.toArray(new IModeledProperty[0])) {
						property.removeAutomaticStrategy(ownerItem);
						// Only properties that still have configurations are changed and queued
						// for recomputation by the next updateAutomaticProperties call.
						if (!property.getConfigurations().isEmpty()) {
							removeAutomaticConfiguration(ownerItem, property);
							changed = true;
							addToBeUpdated(property);
						}
					}
				}
				registeredAutomaticOwners.remove(ownerItem);

				Set<IModeledProperty> registeredProps = registeredManualOwners.get(ownerItem);
				if (registeredProps != null) {
					for (IModeledProperty prop : registeredProps) {
						final RegistersSettings registerSettings = prop.getRegisterSettings();
						// When the owner had a configuration, the old aggregated settings are
						// removed. The remaining ones are added back only if the other owners
						// agree and the property is manual. For example, two owners setting A
						// leave one owner setting A, which is added back.
						boolean b = prop.removeConfigurationsForOwner(ownerItem);
						if (b) {
							this.registerConfigurations.getGlobalRegisterRequirements().remove(registerSettings);
							if (prop.isConfiguredOk() && !prop.isAutomatic()) {
								this.registerConfigurations.getGlobalRegisterRequirements().add(prop.getRegisterSettings());
							}
						}
						changed |= b;
					}
				}
				registeredManualOwners.remove(ownerItem);

				// needed to delete inspector values for the removed requirement
				if (changed && this.transactionLevel == 0) {
					this.registerConfigurations.scheduleAfterOperation(new Runnable() {
						@Override
						public void run() {
							getRegistersConfigurations().fireAutomaticPropRefresh();
						}
					});
				}
			} finally {
				// The operation is ended before the refresher transaction, inside the lock,
				// matching the order in which they were opened.
				registerConfigurations.endOperation();
				ownersRefresher.endTransaction();
			}
		}
	}

	@Override
	public void removeAllPropertyModelRequirements() {
		synchronized (registerConfigurations) {
			OwnersRefresher ownersRefresher = registerConfigurations.getOwnersRefresher();
			ownersRefresher.beginTransaction();
			Collection<IReqOwner> ownerItemsToRemove = new ArrayList<IReqOwner>();
			for (final Object autoOwner : registeredAutomaticOwners.keySet()) {
				if (autoOwner instanceof IReqOwner) {
					ownerItemsToRemove.add((IReqOwner)autoOwner);
				}
			}
			for (final Object manualOwner : registeredManualOwners.keySet()) {
				if (manualOwner instanceof IReqOwner) {
					ownerItemsToRemove.add((IReqOwner)manualOwner);
				}
			}
			registeredAutomaticOwners.clear();
			registeredManualOwners.clear();
			for (IModeledProperty prop : getPropertyModelMap().values()) {
				final RegistersSettings regSettings = prop.getRegisterSettings();
				registerConfigurations.getGlobalRegisterRequirements().remove(regSettings);
				prop.getConfigurations().clear();
				prop.clearAutomaticStrategies();
			}
			ownersRefresher.removeOwnersToRefresh(ownerItemsToRemove);
			ownersRefresher.endTransaction();
		}
	}

	@Nullable
	public Object getRawStateForPropertyModel(IModeledProperty property) {
		synchronized (registerConfigurations) {
			if (property == null) {
				return null;
			}

			Object state = null;
			for (IConfig iconfig : property.getConfigurations()) {
				final PropertyModelConfig config = (PropertyModelConfig) iconfig;
				if (state == null) {
					state = config.getState();
				} else {
					if (!state.equals(config.getState())) {
						// Conflict: same property is configured by different
						// states for different owners
						return null;
					}
				}
			}
			return state;
		}
	}

	@Override
	public String getStateForPropertyModel(String featureId) {
		synchronized (registerConfigurations) {
			IModeledProperty property = getPropertyFeature(featureId);
			Object state = getRawStateForPropertyModel(property);
			return state == null ? null : String.valueOf(state);
		}
	}

	@Override
	public BigInteger getIntValueForPropertyModel(String featureId) {
		synchronized (registerConfigurations) {
			IModeledProperty property = getPropertyFeature(featureId);
			if (property instanceof IEnumProperty) {
				return null;
			}
			Object state = getRawStateForPropertyModel(property);
			if (state == null) {
				return null;
			}

			if (state instanceof BigInteger) {
				return (BigInteger) state;
			}
			return null;
		}
	}

	@Override
	public String getValueForPropertyModel(String featureId) {
		synchronized (registerConfigurations) {
			String stateId = getStateForPropertyModel(featureId);
			if (stateId == null) {
				return null;
			}

			IModeledProperty property = getPropertyFeature(featureId);
			if (property instanceof IEnumProperty) {
				IEnumProperty enumProp = (IEnumProperty) property;
				IStateType state = enumProp.getStateId(stateId);
				String result = state == null ? null : state.getCaption();
				return result == null ? stateId : result;
			}

			return stateId;
		}
	}

	@Override
	public String getDefaultValueForPropertyModel(String featureId) {
		synchronized (registerConfigurations) {
			IModeledProperty property = getPropertyFeature(featureId);

			Object defVal = property == null ? null : property.getDefaultValue();
			if (defVal instanceof Number) {
				return ExpressionValue.convertNumberToBigInteger((Number) defVal).toString();
			}

			return defVal == null ? null : defVal.toString();
		}
	}

	@Override
	public boolean isDefaultValueAutoSelected(@NonNull Object ownerItem,
			@NonNull String featureId) {
		synchronized (registerConfigurations) {
			final IModeledProperty property = getPropertyFeature(featureId);
			if (property == null) {
				return false;
			}
			if (property.isAutomatic() && property.isDefaultValueApplied()) {
				for (IConfig iconfig : property.getConfigurations()) {
					final PropertyModelConfig config = (PropertyModelConfig) iconfig;
					if (config.isSetByRegisters()) {
						return false;
					}
				}
				assert property.getAutomaticOwners().contains(ownerItem);
				return true;
			}
			return false;
		}
	}

	@Override
	public void beginTransaction(boolean checkFirstTransaction) {
		synchronized (registerConfigurations) {
			if (checkFirstTransaction) {
				assert transactionLevel == 0;
			}
			this.transactionLevel++;
		}
	}

	@Override
	public void endTransaction() {
		synchronized (registerConfigurations) {
			if (this.transactionLevel == 0) {
				return;
			}
			this.transactionLevel--;

			if (this.transactionLevel == 0) {
				updateAutomaticProperties(true);
				refreshAutomaticOwners();
			}
		}
	}

	@Override
	public boolean isPropertyModelSupported(String featureId) {
		synchronized (registerConfigurations) {
			return (getPropertyFeature(featureId) != null);
		}
	}

	@Override
	public int getPropertyModelConflictType(@NonNull Object owner) {
		synchronized (registerConfigurations) {
			int errorMask = 0;
			final Collection<IModeledProperty> properties = getOwnerProperties(owner, true);

			final IPropertyValidateConflict validatePropertyConfig = validatePropertyConfig(owner, properties);
			errorMask = validatePropertyConfig.getErrorCode();

			// 0x80 marks an error conflict
			if ((errorMask & 0x80) > 0) {
				return 0x80;
			}
			try {
				final HashSet<IConflict> ownerConflicts = new HashSet<IConflict>();
				for (IModeledProperty modeledProperty : properties) {
					final Collection<IConflict> propertyConflicts = modeledProperty.getAllConflicts();
					for (IConflict propConflict : propertyConflicts) {
						if (propConflict.getOwners().contains(owner)) {
							ownerConflicts.add(propConflict);
						}
					}
				}
				// An error-level code from the owner's conflicts overrides whatever the validation
				// mask found.
				final int errorCode = getErrorCode(ownerConflicts.toArray(new IConflict[ownerConflicts.size()]), owner);
				if ((errorCode & 0x80) > 0) {
					return errorCode;
				}
				if (errorMask == 0 && errorCode > 0) {
					errorMask = errorCode;
				}
			} catch (ModelException e) {
				// A ModelException leaves the validation mask as the result.
				PEDebug.printStackTraceForDebug(e);
			}

			return errorMask;
		}
	}

	/* TODO move to nicer place? */
	@NonNull
	private static IPropertyValidateConflict validatePropertyConfig(@NonNull Object ownerItem,
			Collection<IModeledProperty> properties) {
		// TODO improve texts
		int errorMask = 0;

		StringBuilder errorMessage = new StringBuilder();
		StringBuilder warningMessage = new StringBuilder();

		for (final IModeledProperty prop : properties) {

			Collection<PropertyModelConfig> configs = prop.getOwnerConfigurations(ownerItem);

			if (configs.isEmpty()) {
				continue;
			}

			final PropertyModelConfig config = CollectionsUtils.first(configs);
			if (!prop.isConfiguredOk()) {
				// The other owner named in the text is the owner of the first configuration whose
				// non-null state differs from this owner's state.
				Object secondOwner = null;
				for (final IConfig otherConfig : prop.getConfigurations()) {
					final PropertyModelConfig propConf = (PropertyModelConfig) otherConfig;
					if (propConf.getState() != null && !propConf.getState().equals(config.getState())) {
						secondOwner = propConf.getOwner();
						break;
					}
				}
				if (config.isInitDynamic()) {
					// 8 marks a dynamic (run-time) conflict
					errorMask |= 8;
					warningMessage.append(MessageFormat.format("Run-time conflict with ", prop.getCaption()));//$NON-NLS-1$
					// The automatic owner is not named as an owner; the text falls back to the
					// property caption instead.
					if (secondOwner != null && secondOwner != IConfig.AUTO_OWNER) {
						warningMessage.append(OwnerReference.getOwnerTextReference(ownerItem, secondOwner));
					} else {
						warningMessage.append(MessageFormat.format(" requirement for \"{0}\"", prop.getCaption()));//$NON-NLS-1$
					}

					continue;
				}

				errorMask |= 0x80;
				errorMessage.append(MessageFormat.format("Run-time conflict with ", prop.getCaption()));//$NON-NLS-1$
				if (secondOwner != null && secondOwner != IConfig.AUTO_OWNER) {
					errorMessage.append(OwnerReference.getOwnerTextReference(ownerItem, secondOwner));
				} else {
					errorMessage.append(MessageFormat.format(" requirement for \"{0}\"", prop.getCaption()));//$NON-NLS-1$
				}
				continue;
			}

			// Consistent properties can still carry a run-time conflict for a dynamic
			// configuration; this only warns.
			if (config.isInitDynamic() && prop.isConfigInConflict(config, true)) {
				Object secondOwner = null;
				for (final IConfig otherConfig : prop.getConfigurations()) {
					final PropertyModelConfig propConf = (PropertyModelConfig) otherConfig;
					if (propConf.getState() != null && !propConf.getState().equals(config.getState())) {
						secondOwner = propConf.getOwner();
						break;
					}
				}

				errorMask |= 8;
				warningMessage.append(MessageFormat.format("Run-time conflict with other requirement of \"{0}\"", prop.getCaption())); //$NON-NLS-1$
				if (secondOwner != null && secondOwner != IConfig.AUTO_OWNER) {
					warningMessage.append(new StringBuilder(" with ").append(OwnerReference.getOwnerTextReference(ownerItem, secondOwner)).toString());
				}
			}

		}

		// Empty message builders become null, so callers can test for absence.
		PropertyValidateConflictImpl propertyValidateConflictImpl = new PropertyValidateConflictImpl(errorMask,
				errorMessage.length() == 0 ? null : errorMessage.toString(),
				warningMessage.length() == 0 ? null : warningMessage.toString());
		return propertyValidateConflictImpl;
	}

	/**
	 * Provides all properties which correspont to the <code>owner</code>.
	 *
	 * @param owner
	 *            the owner used to get properties, not <code>null</code>
	 * @param includeAutomatic
	 * @return not <code>null</code> list.
	 */
	private Collection<IModeledProperty> getOwnerProperties(@NonNull Object owner, boolean includeAutomatic) {
		// Union of the owner's manual properties and, when requested, its automatic ones; a
		// property in both sets appears once.
		HashSet<IModeledProperty> props = new HashSet<IModeledProperty>();

		// including manual applied properties
		final Set<IModeledProperty> registeredProps = registeredManualOwners.get(owner);
		if (registeredProps != null) {
			props.addAll(registeredProps);
		}

		if (includeAutomatic) {
			Set<IModeledProperty> automaticProperties = registeredAutomaticOwners.get(owner);

			if (automaticProperties != null) {
				props.addAll(automaticProperties);
			}

		}
		return props;
	}

	/**
	 * TODO merge with IFileConflict?
	 *
	 * @param conflict
	 * @return
	 */
	private static String getConflictDescription(IConflict conflict) {
		// Joins errors first and warnings after, separated by " ,". For example, errors [e1] and
		// warnings [w1] give "Conflict details: {e1 ,w1}".
		StringBuffer description = new StringBuffer();

		description.append("Conflict details: {"); //$NON-NLS-1$
		boolean appendComma = false;

		for (final String error : conflict.getErrors()) {
			assert error != null;
			if (appendComma) {
				description.append(" ,");//$NON-NLS-1$
			} else {
				appendComma = true;
			}
			description.append(error);
		}
		for (final String warning : conflict.getWarnings()) {
			assert warning != null;
			if (appendComma) {
				description.append(" ,");//$NON-NLS-1$
			} else {
				appendComma = true;
			}
			description.append(warning);
		}
		description.append("}"); //$NON-NLS-1$
		return description.toString();
	}

	/**
	 * Get error message for all registered model elements (except elements for
	 * which conflict operation failed).
	 *
	 * @return String with error message or null if no error exists.
	 */
	@Override
	public String getPropertyModelConflictMessage(@NonNull Object ownerItem) {
		// Appends validation errors, then warnings, then one entry per conflict, each ending in ";
		// ". Default-value decorators are grouped by default value, so each value is described
		// once with all its conflicts. Null is returned when nothing was written.
		synchronized (registerConfigurations) {
			StringBuilder message = new StringBuilder();
			final Collection<IModeledProperty> properties = getOwnerProperties(ownerItem, true);

			final IPropertyValidateConflict validatePropertyConfig = validatePropertyConfig(ownerItem, properties);
			if (validatePropertyConfig.getErrorMessage() != null) {
				message.append(validatePropertyConfig.getErrorMessage());
			}
			if (validatePropertyConfig.getWarningMessage() != null) {
				message.append(validatePropertyConfig.getWarningMessage());
			}

			try {
				final HashSet<IConflict> conflicts = new HashSet<IConflict>();
				for (IModeledProperty modeledProperty : properties) {
					conflicts.addAll(modeledProperty.getAllConflicts());
				}
				final HashMap<Object, HashSet<DecoratorDefaultValueConflict>> ddvConflictsByDefaultValue = new HashMap<Object, HashSet<DecoratorDefaultValueConflict>>();

				for (final IConflict propConflict : conflicts) {

					if (propConflict instanceof DecoratorConflict) {
						if (propConflict instanceof DecoratorDefaultValueConflict) {
							final DecoratorDefaultValueConflict ddvConflict = (DecoratorDefaultValueConflict) propConflict;
							// Groups decorators with equal default values; for example, two
							// decorators for default 5 produce one "Default value 5 can't be
							// selected because of:" entry.
							if (!ddvConflictsByDefaultValue.containsKey(ddvConflict.getDefaultValue())) {
								ddvConflictsByDefaultValue.put(ddvConflict.getDefaultValue(), new HashSet<DecoratorDefaultValueConflict>());
							}
							ddvConflictsByDefaultValue.get(ddvConflict.getDefaultValue()).add(ddvConflict);
						} else {
							message.append(getConflictDescription(propConflict)).append("; "); //$NON-NLS-1$
						}
					} else if (propConflict instanceof RegisterConflict) {
						message.append(((RegisterConflict) propConflict).getErrorMessage(ownerItem)).append("; "); //$NON-NLS-1$
					} else {
						// TODO what type ? in that case -> WHAT then?
						message.append(getConflictDescription(propConflict)).append("; "); //$NON-NLS-1$
					}
				}

				for (Map.Entry<Object, HashSet<DecoratorDefaultValueConflict>> ddvConflictsEntry : ddvConflictsByDefaultValue.entrySet()) {
					message.append("Default value ") //$NON-NLS-1$
							.append(ddvConflictsEntry.getKey()).append(" can't be selected because of:"); //$NON-NLS-1$
					boolean appendComma = false;
					for (DecoratorDefaultValueConflict ddvConflict : ddvConflictsEntry.getValue()) {
						if (appendComma) {
							message.append(" ,");//$NON-NLS-1$
						} else {
							appendComma = true;
						}
						message.append(" - conflict with ") //$NON-NLS-1$
								.append(ddvConflict.getConflictWith()).append(" caused by ");//$NON-NLS-1$

						boolean appendInnerComma = false;
						for (String conflictingAssignment : ddvConflict.getRegisterRestrictionsStrings()) {
							if (appendInnerComma) {
								message.append(" ,");//$NON-NLS-1$
							} else {
								appendInnerComma = true;
							}
							message.append(conflictingAssignment);
						}
					}
					message.append("; "); //$NON-NLS-1$
				}
			} catch (ModelException e) {
				// The text built before the ModelException is still returned.
				if (PEDebug.isFSLdebug()) {
					e.printStackTrace();
				}
			}
			return (message.length() == 0 ? null : message.toString());
		}
	}

	@Override
	public IRegisterConfigSequence getPropertyModelInitSequence(@NonNull Object owner) {
		synchronized (registerConfigurations) {
			final Collection<IModeledProperty> properties = getOwnerProperties(owner, true);
			RegistersSettings regSettings = new RegistersSettings();
			for (IModeledProperty prop : properties) {
				regSettings.add(prop.getRegisterSettings());
			}
			regSettings.getAssignments();
			return new RegisterConfigSequence(regSettings.getAssignments(), registerConfigurations.getNonNullConfigurationSequence());

		}
	}

	@Override
	public IRegisterConfigSequence getPropertyModelInitSequence(String featureId, String value) {
		synchronized (registerConfigurations) {
			final RegistersSettings regSettings = new RegistersSettings();
			final IModeledProperty property = getPropertyFeature(featureId);
			if (property != null) {
				if (property instanceof IEnumProperty) {
					final IEnumProperty enumProperty = (IEnumProperty) property;
					final IStateType enumState = enumProperty.getStateId(value);
					if (enumState != null) {
						IEnumConfiguration stateConf = enumState.getConfiguration();
						regSettings.add(stateConf.getConstAssign());
					}
				} else if (property instanceof INumeralProperty) {
					final INumeralProperty numeralProperty = (INumeralProperty) property;

					// get the value of the property
					// how to understand the type of numbers?

					Number inputValue = null;
					try {
						inputValue = new BigInteger(value);
					} catch (NumberFormatException e) {
						// not an integer, try it as a floating point number
						inputValue = new Double(Double.parseDouble(value));
					}

					final ExpressionValue exprResult = numeralProperty.getExpression().evaluate(inputValue);
					if (exprResult.isFailed()) {
						// Evaluation failure and non-integer results are reported as
						// IllegalArgumentException, unlike setStateForPropertyModel, which
						// silently skips them.
						throw new IllegalArgumentException(MessageFormat.format("Expression for input value {0} for model property {1} cannot be evaluated.", value, featureId)); //$NON-NLS-1$
					}

					// is the result now BigInteger?
					if (!(exprResult.getValue() instanceof BigInteger)) {
						throw new IllegalArgumentException(MessageFormat.format("Expression for input value {0} for model property {1} does not lead to native number (result is {2}).", value, featureId,
								exprResult.getValue()));
					}

					// let's compute what would happen...
					final BigInteger computedBigIntValue = (BigInteger) exprResult.getValue();
					final ArrayList<IExprAssign> newExprList = new ArrayList<IExprAssign>();
					// new value (hypothetically) computed set this new value
					for (IExprAssign assign : numeralProperty.getConfiguration().getExprAssign()) {
						// Assignments are copied before the what-if result is set, so the model's
						// live assignments keep their current values.
						final IExprAssign newAssign = EcoreUtil.copy(assign);
						newAssign.setExpressionResultWhatIf(computedBigIntValue);
						newExprList.add(newAssign);
					}
					regSettings.add(newExprList);
				}
			}
			return new RegisterConfigSequence(regSettings.getAssignments(), registerConfigurations.getNonNullConfigurationSequence());
		}
	}

	@Override
	public Map<String, String> getPeripheralToComponentMapping() {
		synchronized (registerConfigurations) {
			final HashMap<String, String> result = new HashMap<String, String>();
			for (IPeripheralType periph : this.propertyModelConfiguration.getPeripherals().getPeripheral()) {
				result.put(periph.getId(), periph.getPexInitComponent().getName());
			}
			return result;
		}
	}

	@Override
	public String mapEnumPropertyCaptionToState(String featureId, String caption) {
		synchronized (registerConfigurations) {
			final IModeledProperty property = getPropertyFeature(featureId);
			if (property == null) {
				return null;
			}
			if (property instanceof IEnumProperty) {
				final IEnumProperty enumProperty = (IEnumProperty) property;
				// uses captions instead of names
				for (final IStateType stateType : enumProperty.getState()) {
					if (caption.equals(stateType.getCaption())) {
						return stateType.getId();
					}
				}
			}
			return null;
		}
	}

	@Override
	public List<IStateType> getEnumPropertyStates(String featureId) {
		final IModeledProperty property = getPropertyFeature(featureId);
		if (property == null) {
			return null;
		}
		if (property instanceof IEnumProperty) {
			final IEnumProperty enumProperty = (IEnumProperty) property;
			return Collections.unmodifiableList(enumProperty.getState());
		}
		return null;
	}

	// TODO reuse, regsitersconnection
	// result bits: 0x80 error conflict, 8 dynamic conflict, 2 warning
	private static int getErrorCode(IConflict[] conflicts, Object owner) throws ModelException {
		int result = 0;
		IConfig theOtherConfigInConflict = null, thisConfigInConflict = null;
		for (IConflict conflict : conflicts) {
			int sub_result = 0;
			if (conflict.getOwners().contains(owner)) {
				if (conflict instanceof RegisterConflict) {
					//find the owner and get configuration type
					final Collection<IConfigurable> configurables = ((RegisterConflict) conflict).getConfigurables();
					for (IConfigurable configurable : configurables) {
						final Collection<? extends IConfig> configs = configurable.getConfigurations();
						for (IConfig config : configs) {
							if (owner.equals(config.getOwner())) {
								thisConfigInConflict = config;
								if (config.getInitType() != 0) {
									sub_result |= 8;
								} else {
									if (conflict.getErrors().length > 0) {
										sub_result |= 0x80;
									} else if (conflict.getWarnings().length > 0) {
										sub_result |= 2;
									} else {
										sub_result |= 0x80;
									}
								}
							} else {
								if (config.getInitType() != 0) {
									sub_result = 0;
									theOtherConfigInConflict = config;
								}
							}
						}
					}
					// Warnings add bit 2 even after another owner's dynamic configuration reset
					// the sub-result.
					if (conflict.getWarnings().length > 0) {
						sub_result |= 2;
					}
				} else {
					if (conflict.getErrors().length > 0) {
						sub_result |= 0x80;
					} else if (conflict.getWarnings().length > 0) {
						sub_result |= 2;
					} else {
						sub_result |= 0x80;
					}
				}
			}
			result |= sub_result;
		}
		boolean isTheSameParentComponent = false;
		// When both owners belong to the same component and this configuration has init type 1,
		// the conflict is forced to an error.
		if (thisConfigInConflict != null && theOtherConfigInConflict != null) {
			// if the properties have the same owner they are from the same
			// component and hence they may not stay in conflict -
			// calculate this:
			final Object thisConfigOwner = thisConfigInConflict.getOwner();
			final Object theOtherConfigOwner = theOtherConfigInConflict.getOwner();
			if (thisConfigOwner instanceof IReqOwner && theOtherConfigOwner instanceof IReqOwner) {
				final TCompPred thisConfigComp = ((IReqOwner) thisConfigOwner).getComponent();
				final TCompPred theOtherConfigComp = ((IReqOwner) theOtherConfigOwner).getComponent();
				if (thisConfigComp != null && theOtherConfigComp != null) {
					isTheSameParentComponent = thisConfigComp.equals(theOtherConfigComp);
					// if two properties have the same parent they may not live
					// in conflict
					if (isTheSameParentComponent && thisConfigInConflict.getInitType() == 1) {
						result |= 0x80;
					}
				}
			}
		}

		// An error is cleared to 0 when the other configuration has init type 3, or has init type
		// 1 and belongs to a different component. For example, a result of 0x80 with another
		// type-3 configuration gives 0.
		if ((result & 0x80) != 0 && theOtherConfigInConflict != null &&
		// for the communication components we don't use OIB
				// for the properties, we use plug-in refresh
				(theOtherConfigInConflict.getInitType() == 3 || (!isTheSameParentComponent && theOtherConfigInConflict.getInitType() == 1))) {
			result = 0;
		}

		return result;
	}

	@Override
	public IPropertyConfigurationType getPropertyModelConfiguration() {
		synchronized (registerConfigurations) {
			return this.propertyModelConfiguration;
		}
	}

	/**
	 * Lookup is done under the registerConfigurations lock; a null or unknown identifier gives
	 * null.
	 */
	public IModeledProperty getPropertyFeature(String featureId) {
		synchronized (registerConfigurations) {
			return getPropertyModelMap().get(featureId);
		}
	}

	@NonNull
	private HashMap<String, IModeledProperty> getPropertyModelMap() {
		if (propertyModelMap == null) {
			synchronized (this) {
				if (propertyModelMap == null) {
					propertyModelMap = new HashMap<String, IModeledProperty>();
					FeatureMap list = this.propertyModelConfiguration.getProperties().getGroup();
					for (Iterator<FeatureMap.Entry> it = list.iterator(); it.hasNext();) {
						FeatureMap.Entry entry = it.next();

						// add properties from FSL file if present
						propertyModelMap.put(((IModeledProperty) entry.getValue()).getId(),
								(IModeledProperty) entry.getValue());
					}
					// now setup the signal-functional properties
					if (signalFunctionalProperties != null) {
						for (IModeledProperty modeledProp : signalFunctionalProperties) {
							propertyModelMap.put(modeledProp.getId(), modeledProp);
						}
					}
				}

			}
		}
		assert propertyModelMap != null;
		return propertyModelMap;
	}

	/**
	 * Queues each automatic owner that has at least one non-enum property; owners with only enum
	 * properties are skipped.
	 */
	private void refreshAutomaticOwners() {
		synchronized (registeredAutomaticOwners) {
			Collection<IReqOwner> ownerItems = new HashSet<IReqOwner>();
			// add only owners with no inspector item refresher
			for (Map.Entry<Object, Set<IModeledProperty>> entry : registeredAutomaticOwners.entrySet()) {
				Object owner = entry.getKey();
				Set<IModeledProperty> properties = entry.getValue();
				for (IModeledProperty property : properties) {
					if (!(property instanceof IEnumProperty) && owner instanceof IReqOwner) {
						ownerItems.add((IReqOwner) owner);
					}
				}
			}
			this.registerConfigurations.getOwnersRefresher().addOwnersToRefresh(ownerItems);
		}
	}

	/**
	 * Owners whose properties are all automatic are skipped unless they share a property with the
	 * modified list. Owners with any manual property are considered regardless. For example, an
	 * owner with automatic properties P and Q is queued only if P or Q was modified and one of
	 * them is not an enum.
	 */
	private void refreshAutomaticOwners(Collection<IModeledProperty> propertyList) {
		Collection<IReqOwner> ownersToRefresh = new HashSet<IReqOwner>();

		synchronized (registeredAutomaticOwners) {
			for (Map.Entry<Object, Set<IModeledProperty>> entry : registeredAutomaticOwners.entrySet()) {
				final Object owner = entry.getKey();
				Set<IModeledProperty> ownerProps = entry.getValue();

				boolean onlyAutomaticProperties = true;
				boolean refreshedByInspItemRefresher = true;
				for (IModeledProperty prop : ownerProps) {
					if (!(prop instanceof IEnumProperty)) {
						refreshedByInspItemRefresher = false;
					}
					if (onlyAutomaticProperties) {
						onlyAutomaticProperties = prop.isAutomatic();
					}
					// Stops early once both flags are false, because further properties cannot
					// change the outcome.
					if (!onlyAutomaticProperties && !refreshedByInspItemRefresher) {
						break;
					}
				}
				// if there is no property among the ones which were updated for
				// the given owner then there is no need for its refreshing
				if (onlyAutomaticProperties) {
					if (Collections.disjoint(propertyList, ownerProps)) {
						continue;
					}
				}
				// refresh only owners which do not have the
				// inspector-item-mapping
				if (!refreshedByInspItemRefresher && owner instanceof IReqOwner) {
					ownersToRefresh.add((IReqOwner) owner);
				}

			}

			this.registerConfigurations.getOwnersRefresher().addOwnersToRefresh(ownersToRefresh);
		}

	}

	@Override
	public void setSignalFunctionalProperties(Collection<IModeledProperty> signalFunctionalProperties) {
		this.signalFunctionalProperties = signalFunctionalProperties;
	}

	@Override
	public String getPropertyModelDescription(String propertyModelId) {
		IModeledProperty modeledProperty = getPropertyModelMap().get(propertyModelId);
		return modeledProperty == null ? null : modeledProperty.getDescription();
	}

	@Override
	public void addToBeUpdated(final IModeledProperty property) {
		synchronized (propertiesToBeUpdated) {
			propertiesToBeUpdated.add(property);
		}
	}

	@NonNull
	RegisterConfigurations getRegistersConfigurations() {
		return registerConfigurations;
	}

	@Override
	public boolean isPropertyValueCheckedForRegisterConflict(String propertyId, String value) {
		synchronized (registerConfigurations) {
			final IModeledProperty property = getPropertyFeature(propertyId);
			if (property != null) {
				return property.isPropertyValueCheckedForRegisterConflict(value);
			}
		}
		assert false;
		return false;
	}

	@Override
	public boolean isDefaultValueCheckedForRegisterConflict(String propertyId) {
		synchronized (registerConfigurations) {
			final IModeledProperty property = getPropertyFeature(propertyId);
			if (property != null) {
				return property.isDefaultValueCheckedForRegisterConflict();
			}
		}
		assert false;
		return false;
	}
}
