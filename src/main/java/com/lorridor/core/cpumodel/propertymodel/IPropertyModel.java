/*
 * Declares the operations of a property model, addressed by feature id: setting and reading
 * property states and values, looking up enum states, register conflict checks, building register
 * init sequences and removing requirements placed by an owner. PropertyModelFactory returns
 * implementations built from a loaded property configuration, and LoggingPropertyModel adds
 * console tracing to the calls that change state.
 */
package com.lorridor.core.cpumodel.propertymodel;

import com.lorridor.core.cpumodel.emf.propertymodel.IModeledProperty;
import com.lorridor.core.cpumodel.emf.propertymodel.IPropertyConfigurationType;
import com.lorridor.core.cpumodel.emf.propertymodel.IStateType;
import com.lorridor.core.cpumodel.peripheralsmodel.IRegisterConfigSequence;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.math.BigInteger;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IPropertyModel {

	boolean isPropertyValueCheckedForRegisterConflict(
			@NonNull String featureId, @NonNull String state);
	
	boolean isDefaultValueCheckedForRegisterConflict(@NonNull String featureId);
	
	@Nullable
	String getPropertyModelDescription(@NonNull String featureId);
	
	/**
	 * The state is typed Object; PropertyModelConfig, which stores such states, accepts only
	 * BigInteger, Double or String through its setter.
	 */
	boolean setStateForPropertyModel(@NonNull Object owner, String featureId, 
			Object state, boolean allowRecursion, String configurationStrategy);

	boolean registersAutomaticForPropertyModel(@NonNull Object owner, String featureId,
			String configurationStrategy);

	@Nullable
	String getStateForPropertyModel(@NonNull String featureId);
	
	@Nullable
	BigInteger getIntValueForPropertyModel(@NonNull String featureId);
	
	@Nullable
	String getValueForPropertyModel(@NonNull String featureId);
	
	@Nullable
	String getDefaultValueForPropertyModel(@NonNull String featureId);

	boolean isDefaultValueAutoSelected(@NonNull Object owner, @NonNull String featureId);
	
	@Nullable
	String mapEnumPropertyCaptionToState(@NonNull String featureId, @NonNull String caption);
	
	@Nullable
	List<IStateType> getEnumPropertyStates(@NonNull String featureId);
	
	boolean isPropertyModelSupported(@NonNull String featureId);

	int getPropertyModelConflictType(@NonNull Object owner);
	
	@Nullable
	String getPropertyModelConflictMessage(@NonNull Object owner);

	void beginTransaction(boolean disabledStateUpdates);
	void endTransaction();
	
	/**
	 * The owner overload is marked non-null, while the feature id overload below carries no
	 * annotation on its result, so its callers should allow for null.
	 */
	@NonNull
	IRegisterConfigSequence getPropertyModelInitSequence(@NonNull Object owner);

	IRegisterConfigSequence getPropertyModelInitSequence(
			@NonNull String featureId,
			@NonNull String defaultInitCodeId);
	Map<String, String> getPeripheralToComponentMapping();
	void removeRequirementForPropertyModel(@NonNull Object owner);
	void removeAllPropertyModelRequirements();
	void setSignalFunctionalProperties(@NonNull Collection<IModeledProperty> properties);
	void addToBeUpdated(@NonNull IModeledProperty state);

	@NonNull
	IPropertyConfigurationType getPropertyModelConfiguration();
	
}
