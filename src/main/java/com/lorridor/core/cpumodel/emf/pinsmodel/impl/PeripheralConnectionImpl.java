/*
 * EMF model object for one pin or route connection to either a peripheral signal or a
 * non-peripheral pin function. It combines the EMF features (two contained references, a contained
 * list of register configurations, and flags with set/unset tracking and change notifications)
 * with runtime routing state. That state is direction requirements keyed by owner, the chosen
 * register configuration and an active flag. When directions are added or withdrawn,
 * direction-specific register settings are added to or removed from the global register
 * requirements of the nearest IGlobalContextProvider ancestor. Activation changes remove route
 * configs, re-check conflicts on the parent route and pins model, and clear routing caches.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel.impl;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IApplicableModeType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectableSignal;
import com.lorridor.core.cpumodel.emf.pinsmodel.IModeSpecificType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinsModelPackage;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalConfigurationType;
import com.lorridor.core.cpumodel.emf.pinsmodel.ISignalRouteType;
import com.lorridor.core.cpumodel.emf.registersequence.IAssign;
import com.lorridor.core.cpumodel.peripheralsmodel.IAssignConfiguration;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IGlobalContextProvider;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.cpumodel.pinsmodel.ConfiguredPin;
import com.lorridor.core.cpumodel.pinsmodel.ConfiguredRoute;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelException;
import com.lorridor.core.cpumodel.pinsmodel.PinsModelQuery;
import com.lorridor.core.cpumodel.pinsmodel.RouteConfig;
import com.lorridor.core.cpumodel.pinsmodel.RoutingRequirement;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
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
 * Ancestor lookups through Utils.getParent tie most runtime behaviour to where this object sits in
 * the containment tree.
 */
public class PeripheralConnectionImpl
					extends EObjectImpl
					implements IPeripheralConnection
				{

	/**
	 * Maps each requesting owner to the direction it needs; a second request by the same owner
	 * replaces the first. Stays null until setDirection records a real direction.
	 */
	@Nullable
	private HashMap<Object, Direction> directionRequirements = null;

	/**
	 * Created on first call to getAutomaticRequirements and handed out directly, so callers fill
	 * it in place.
	 */
	@Nullable
	private Set<Object> automaticConfigs = null;

	/**
	 * Cached selection used by every register-related method; once chosen it stays until
	 * setRegistersConfiguration replaces it.
	 */
	private IConfigurationType configurationUsed;

	/**
	 * Written only by setActiveState; updateActiveState compares against it to skip redundant
	 * work.
	 */
	private boolean active;

	/**
	 * Cache for getParentConfigurable; a failed lookup leaves it null, so the lookup is retried on
	 * the next call.
	 */
	private IConfigurable parentConfigurableInstance = null;


	protected PeripheralConnectionImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		// Reflective EMF operations use this metaclass literal to resolve the feature IDs handled
		// by the switches below.
		return IPinsModelPackage.Literals.PERIPHERAL_CONNECTION;
	}

	/**
	 * Held as a contained child: the setter detaches the old object and attaches the new one
	 * through the inverse calls.
	 */
	protected IPeripheralSignalRefType	peripheralSignalRef;

	@Override
	public IPeripheralSignalRefType getPeripheralSignalRef()
	{
		return peripheralSignalRef;
	}

	/**
	 * Assigns the field without touching the other end and appends a SET notification to the
	 * chain, creating the chain when msgs is null; the caller must dispatch it.
	 */
	public NotificationChain basicSetPeripheralSignalRef(IPeripheralSignalRefType newPeripheralSignalRef, NotificationChain msgs)
	{
		IPeripheralSignalRefType oldPeripheralSignalRef = peripheralSignalRef;
		peripheralSignalRef = newPeripheralSignalRef;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF, oldPeripheralSignalRef, newPeripheralSignalRef);
			if (msgs == null)
			{
				msgs = notification;
			}
			else
			{
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setPeripheralSignalRef(IPeripheralSignalRefType newPeripheralSignalRef)
	{
		// Identity comparison; assigning the same object only fires a notification whose old and
		// new values are equal.
		if (newPeripheralSignalRef != peripheralSignalRef)
		{
			NotificationChain msgs = null;
			if (peripheralSignalRef != null)
			{
				// Detaching the old child queues its notifications in the same chain, so every
				// change is dispatched once at the end.
				msgs = ((InternalEObject) peripheralSignalRef).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF, null, msgs);
			}
			if (newPeripheralSignalRef != null)
			{
				msgs = ((InternalEObject) newPeripheralSignalRef).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF, null, msgs);
			}
			msgs = basicSetPeripheralSignalRef(newPeripheralSignalRef, msgs);
			if (msgs != null)
			{
				msgs.dispatch();
			}
		}
		else if (eNotificationRequired())
		{
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF, newPeripheralSignalRef, newPeripheralSignalRef));
		}
	}

	/**
	 * Contained child like peripheralSignalRef; a connection normally carries one of the two
	 * references, and getLabel and getRoutingVector check both.
	 */
	protected INonPeripheralPinFunctionRefType	nonPeripheralPinFunctionRef;

	@Override
	public INonPeripheralPinFunctionRefType getNonPeripheralPinFunctionRef()
	{
		return nonPeripheralPinFunctionRef;
	}

	public NotificationChain basicSetNonPeripheralPinFunctionRef(INonPeripheralPinFunctionRefType newNonPeripheralPinFunctionRef, NotificationChain msgs)
	{
		INonPeripheralPinFunctionRefType oldNonPeripheralPinFunctionRef = nonPeripheralPinFunctionRef;
		nonPeripheralPinFunctionRef = newNonPeripheralPinFunctionRef;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF, oldNonPeripheralPinFunctionRef, newNonPeripheralPinFunctionRef);
			if (msgs == null)
			{
				msgs = notification;
			}
			else
			{
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setNonPeripheralPinFunctionRef(INonPeripheralPinFunctionRefType newNonPeripheralPinFunctionRef)
	{
		if (newNonPeripheralPinFunctionRef != nonPeripheralPinFunctionRef)
		{
			NotificationChain msgs = null;
			if (nonPeripheralPinFunctionRef != null)
			{
				// Old child detaches first, so both ends' notifications go into one chain
				// dispatched after the field is updated.
				msgs = ((InternalEObject) nonPeripheralPinFunctionRef).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF, null, msgs);
			}
			if (newNonPeripheralPinFunctionRef != null)
			{
				msgs = ((InternalEObject) newNonPeripheralPinFunctionRef).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - IPinsModelPackage.PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF, null, msgs);
			}
			msgs = basicSetNonPeripheralPinFunctionRef(newNonPeripheralPinFunctionRef, msgs);
			if (msgs != null)
			{
				msgs.dispatch();
			}
		}
		else if (eNotificationRequired())
		{
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF, newNonPeripheralPinFunctionRef, newNonPeripheralPinFunctionRef));
		}
	}

	/**
	 * Containment list, created lazily; getConfigurationUsed picks its entry marked default, or
	 * else its first entry.
	 */
	protected EList<IConfigurationType>	configuration;

	@Override
	public EList<IConfigurationType> getConfiguration()
	{
		if (configuration == null)
		{
			configuration = new EObjectContainmentEList<IConfigurationType>(IConfigurationType.class, this, IPinsModelPackage.PERIPHERAL_CONNECTION__CONFIGURATION);
		}
		return configuration;
	}

	protected static final boolean	DEFAULT_EDEFAULT	= false;

	protected boolean				default_			= false;

	/**
	 * Distinguishes an explicit false from a never-set value; toString prints "<unset>" for the
	 * latter.
	 */
	protected boolean				defaultESet;

	@Override
	public boolean isDefault()
	{
		return default_;
	}

	@Override
	public void setDefault(boolean newDefault)
	{
		boolean oldDefault = default_;
		default_ = newDefault;
		boolean oldDefaultESet = defaultESet;
		// Setting marks the feature as set even when the value is unchanged; the notification's
		// last argument reports whether it was unset before.
		defaultESet = true;
		if (eNotificationRequired())
		{
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_CONNECTION__DEFAULT, oldDefault, default_, !oldDefaultESet));
		}
	}

	@Override
	public void unsetDefault()
	{
		boolean oldDefault = default_;
		boolean oldDefaultESet = defaultESet;
		// Unsetting restores the default and clears the set flag, so isSetDefault then returns
		// false.
		default_ = DEFAULT_EDEFAULT;
		defaultESet = false;
		if (eNotificationRequired())
		{
			eNotify(new ENotificationImpl(this, Notification.UNSET, IPinsModelPackage.PERIPHERAL_CONNECTION__DEFAULT, oldDefault, DEFAULT_EDEFAULT, oldDefaultESet));
		}
	}

	@Override
	public boolean isSetDefault()
	{
		return defaultESet;
	}

	protected static final boolean	DEPENDENT_ON_DIRECTION_EDEFAULT	= false;

	protected boolean				dependentOnDirection			= false;

	/**
	 * When true, updateRegistersForDirection also adds the configuration's base assignments and
	 * disallows alongside the direction-specific registers.
	 */
	protected boolean				dependentOnDirectionESet;

	@Override
	public boolean isDependentOnDirection()
	{
		return dependentOnDirection;
	}

	@Override
	public void setDependentOnDirection(boolean newDependentOnDirection)
	{
		boolean oldDependentOnDirection = dependentOnDirection;
		dependentOnDirection = newDependentOnDirection;
		boolean oldDependentOnDirectionESet = dependentOnDirectionESet;
		dependentOnDirectionESet = true;
		if (eNotificationRequired())
		{
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_CONNECTION__DEPENDENT_ON_DIRECTION, oldDependentOnDirection, dependentOnDirection, !oldDependentOnDirectionESet));
		}
	}

	@Override
	public void unsetDependentOnDirection()
	{
		boolean oldDependentOnDirection = dependentOnDirection;
		boolean oldDependentOnDirectionESet = dependentOnDirectionESet;
		dependentOnDirection = DEPENDENT_ON_DIRECTION_EDEFAULT;
		dependentOnDirectionESet = false;
		if (eNotificationRequired())
		{
			eNotify(new ENotificationImpl(this, Notification.UNSET, IPinsModelPackage.PERIPHERAL_CONNECTION__DEPENDENT_ON_DIRECTION, oldDependentOnDirection, DEPENDENT_ON_DIRECTION_EDEFAULT, oldDependentOnDirectionESet));
		}
	}

	@Override
	public boolean isSetDependentOnDirection()
	{
		return dependentOnDirectionESet;
	}

	/**
	 * A null directions list makes getSupportedDirections fall back to the referenced signal's
	 * directions.
	 */
	protected static final List<Direction>	DIRECTIONS_EDEFAULT	= null;

	protected List<Direction>				directions			= DIRECTIONS_EDEFAULT;

	@Override
	public List<Direction> getDirections()
	{
		return directions;
	}

	@Override
	public void setDirections(List<Direction> newDirections)
	{
		List<Direction> oldDirections = directions;
		directions = newDirections;
		if (eNotificationRequired())
		{
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_CONNECTION__DIRECTIONS, oldDirections, directions));
		}
	}

	/**
	 * Unlike the other flags, exclusive defaults to true.
	 */
	protected static final boolean	EXCLUSIVE_EDEFAULT	= true;

	protected boolean				exclusive			= true;

	protected boolean				exclusiveESet;

	@Override
	public boolean isExclusive()
	{
		return exclusive;
	}

	@Override
	public void setExclusive(boolean newExclusive)
	{
		boolean oldExclusive = exclusive;
		exclusive = newExclusive;
		boolean oldExclusiveESet = exclusiveESet;
		exclusiveESet = true;
		if (eNotificationRequired())
		{
			eNotify(new ENotificationImpl(this, Notification.SET, IPinsModelPackage.PERIPHERAL_CONNECTION__EXCLUSIVE, oldExclusive, exclusive, !oldExclusiveESet));
		}
	}

	@Override
	public void unsetExclusive()
	{
		boolean oldExclusive = exclusive;
		boolean oldExclusiveESet = exclusiveESet;
		exclusive = EXCLUSIVE_EDEFAULT;
		exclusiveESet = false;
		if (eNotificationRequired())
		{
			eNotify(new ENotificationImpl(this, Notification.UNSET, IPinsModelPackage.PERIPHERAL_CONNECTION__EXCLUSIVE, oldExclusive, EXCLUSIVE_EDEFAULT, oldExclusiveESet));
		}
	}

	@Override
	public boolean isSetExclusive()
	{
		return exclusiveESet;
	}

	/**
	 * Called from the other end when a contained child leaves; the references are cleared and list
	 * elements removed without calling back into the child.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case IPinsModelPackage.PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF:
				return basicSetPeripheralSignalRef(null, msgs);
			case IPinsModelPackage.PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return basicSetNonPeripheralPinFunctionRef(null, msgs);
			case IPinsModelPackage.PERIPHERAL_CONNECTION__CONFIGURATION:
				return ((InternalEList<?>) getConfiguration()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case IPinsModelPackage.PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF:
				return getPeripheralSignalRef();
			case IPinsModelPackage.PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return getNonPeripheralPinFunctionRef();
			case IPinsModelPackage.PERIPHERAL_CONNECTION__CONFIGURATION:
				return getConfiguration();
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DEFAULT:
				return isDefault();
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DEPENDENT_ON_DIRECTION:
				return isDependentOnDirection();
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DIRECTIONS:
				return getDirections();
			case IPinsModelPackage.PERIPHERAL_CONNECTION__EXCLUSIVE:
				return isExclusive();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case IPinsModelPackage.PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF:
				setPeripheralSignalRef((IPeripheralSignalRefType) newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF:
				setNonPeripheralPinFunctionRef((INonPeripheralPinFunctionRefType) newValue);
				return;
			// The list is replaced wholesale: clear detaches the old children before the new
			// collection is added.
			case IPinsModelPackage.PERIPHERAL_CONNECTION__CONFIGURATION:
				getConfiguration().clear();
				getConfiguration().addAll((Collection<? extends IConfigurationType>) newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DEFAULT:
				setDefault((Boolean) newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DEPENDENT_ON_DIRECTION:
				setDependentOnDirection((Boolean) newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DIRECTIONS:
				setDirections((List<Direction>) newValue);
				return;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__EXCLUSIVE:
				setExclusive((Boolean) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case IPinsModelPackage.PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF:
				// Setting null detaches the current child through the normal setter.
				setPeripheralSignalRef((IPeripheralSignalRefType) null);
				return;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF:
				setNonPeripheralPinFunctionRef((INonPeripheralPinFunctionRefType) null);
				return;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__CONFIGURATION:
				getConfiguration().clear();
				return;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DEFAULT:
				unsetDefault();
				return;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DEPENDENT_ON_DIRECTION:
				unsetDependentOnDirection();
				return;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DIRECTIONS:
				// Directions has no set flag; unsetting just writes back the null default.
				setDirections(DIRECTIONS_EDEFAULT);
				return;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__EXCLUSIVE:
				unsetExclusive();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case IPinsModelPackage.PERIPHERAL_CONNECTION__PERIPHERAL_SIGNAL_REF:
				return peripheralSignalRef != null;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__NON_PERIPHERAL_PIN_FUNCTION_REF:
				return nonPeripheralPinFunctionRef != null;
			case IPinsModelPackage.PERIPHERAL_CONNECTION__CONFIGURATION:
				return configuration != null && !configuration.isEmpty();
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DEFAULT:
				return isSetDefault();
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DEPENDENT_ON_DIRECTION:
				return isSetDependentOnDirection();
			case IPinsModelPackage.PERIPHERAL_CONNECTION__DIRECTIONS:
				// With a null default, the feature counts as set whenever the list is non-null.
				return DIRECTIONS_EDEFAULT == null ? directions != null : !DIRECTIONS_EDEFAULT.equals(directions);
			case IPinsModelPackage.PERIPHERAL_CONNECTION__EXCLUSIVE:
				return isSetExclusive();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString()
	{
		if (eIsProxy())
		{
			return super.toString();
		}

		StringBuilder result = new StringBuilder(getClass().getSimpleName());
		// The hash code tells apart instances whose other fields print identically.
		result.append(String.format(" (hash: %d)", hashCode()));
		IPeripheralSignalRefType ref = getPeripheralSignalRef(); // peripheralSignalRef
		if (ref != null)
		{
			// Both reference kinds print under the same "ref" label.
			result.append(String.format("(ref = %s) ", ref));
		}
		INonPeripheralPinFunctionRefType nonPriphRef = getNonPeripheralPinFunctionRef(); // nonPeripheralPinFunctionRef
		if (nonPriphRef != null)
		{
			result.append(String.format("(ref = %s) ", nonPriphRef));
		}
		result.append(" (default: ");
		if (defaultESet)
		{
			result.append(default_);
		}
		else
		{
			result.append("<unset>");
		}
		result.append(", dependentOnDirection: ");
		if (dependentOnDirectionESet)
		{
			result.append(dependentOnDirection);
		}
		else
		{
			result.append("<unset>");
		}
		result.append(", directions: ");
		result.append(directions);
		result.append(", exclusive: ");
		if (exclusiveESet)
		{
			result.append(exclusive);
		}
		else
		{
			result.append("<unset>");
		}
		result.append(')');
		return result.toString();
	}

	/**
	 * Records or withdraws the owner's direction and keeps register requirements in step. Example:
	 * owner A held IN and now asks OUT: put returns IN, OUT registers are added when routes exist,
	 * then IN registers are removed. A null or UNSPECIFIED direction only withdraws A's entry and
	 * its registers. Re-asking the same direction skips the removal step.
	 */
	@Override
	public Collection<IConflict> setDirection(Direction routingDir, Object owner) throws ModelException
	{
		Direction removedDirection = null;
		if ((routingDir == null) || (routingDir == Direction.UNSPECIFIED))
		{
			if (directionRequirements != null)
			{
				removedDirection = directionRequirements.remove(owner);
			}
		}
		else
		{
			// Validation failure throws before any requirement or register state changes.
			String validationMsg = ConfiguredRoute.validateDirectionForPeripheral(this, routingDir);
			if (validationMsg != null)
			{
				throw new ModelException(validationMsg);
			}

			if (directionRequirements == null)
			{
				directionRequirements = new HashMap<>();
			}
			assert directionRequirements != null;
			removedDirection = directionRequirements.put(owner, routingDir);
			// Registers are pushed only when the parent configurable already holds route configs
			// for this connection.
			if (getRoutes().size() > 0)
			{
				updateRegistersForDirection(routingDir, true);
			}
		}

		if ((removedDirection != null) && (routingDir != removedDirection))
		{
			updateRegistersForDirection(removedDirection, false);
		}

		// A conflict collection is returned only when the parent route is a ConfiguredPin;
		// otherwise it is an empty set.
		ConfiguredRoute parentConfiguredRoute = getParentConfiguredRoute();
		// check pin direction divergence conflict
		if ((parentConfiguredRoute != null) && (parentConfiguredRoute instanceof ConfiguredPin))
		{
			ConfiguredPin parentConfiguredPin = (ConfiguredPin) parentConfiguredRoute;
			return parentConfiguredPin.checkPinDirDivergenceConflict(this);
		}
		else
		{
			return Collections.emptySet();
		}
	}

	/**
	 * Removes one owner's requirement and returns whether it had one. Registers for the removed
	 * direction are withdrawn only when no remaining owner still needs it. Example: A and B both
	 * require IN; removing A leaves {IN}, so nothing is withdrawn; removing B then leaves nothing,
	 * so the IN registers are withdrawn.
	 */
	@Override
	public boolean removeDirectionRequirement(Object owner)
	{
		Direction removedDirection = null;
		if (directionRequirements != null)
		{
			removedDirection = directionRequirements.remove(owner);
			Set<Direction> directionsLeft;
			if (removedDirection != null)
			{
				assert directionRequirements != null;
				directionsLeft = new HashSet<>(directionRequirements.values());
				if (directionsLeft.isEmpty() || !directionsLeft.contains(removedDirection))
				{
					updateRegistersForDirection(removedDirection, false);
				}
			}
		}
		if (removedDirection != null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Drops all entries without withdrawing any register settings, unlike
	 * removeDirectionRequirement.
	 */
	@Override
	public void clearDirectionRequirements()
	{
		if (directionRequirements != null)
		{
			directionRequirements.clear();
		}
	}

	/**
	 * Combines all owners' requirements: null when there are none, the common value when all
	 * agree, and UNSPECIFIED when they disagree. Example: {A:IN, B:IN} gives IN; {A:IN, B:OUT}
	 * gives UNSPECIFIED.
	 */
	@Override
	public Direction getDirectionRequired()
	{
		if (directionRequirements != null)
		{
			Collection<Direction> directionRequirementsValues = directionRequirements.values();
			assert directionRequirementsValues != null;
			if (directionRequirementsValues.size() == 1)
			{
				return CollectionsUtils.first(directionRequirementsValues);
			}
			else if (directionRequirementsValues.size() > 1)
			{
				Direction dir = null;
				for (final Direction direction : directionRequirementsValues)
				{
					if (dir == null)
					{
						dir = direction;
						continue;
					}
					if (!direction.equals(dir))
					{
						return Direction.UNSPECIFIED;
					}
				}
				return dir;
			}
		}
		return null;
	}

	/**
	 * Returns the only direction supported by the connection if there is exactly one, otherwise this
	 * function returns {@code null}. This implementation uses {@link #getSupportedDirections()}.
	 *
	 * @return determined direction or {@code null}
	 */
	private Direction getOnlyOneSupportedDirection() throws PinsModelException
	{
		List<Direction> supportedDirections = getSupportedDirections();
		if (supportedDirections.size() == 1)
		{
			return supportedDirections.get(0);
		}
		else
		{
			return null;
		}
	}

	/**
	 * The explicit directions feature wins. Otherwise the peripheral signal's directions are used,
	 * replaced by the channel instance's when it has a list. The result is a read-only view, or an
	 * empty list when nothing is defined, including when there is only a non-peripheral reference.
	 */
	@SuppressWarnings("null")
	@Override
	public List<Direction> getSupportedDirections() throws PinsModelException
	{
		List<Direction> supportedDirections = getDirections();

		if (supportedDirections == null)
		{
			IPeripheralSignalRefType periphSignalRef = getPeripheralSignalRef();
			if (periphSignalRef != null)
			{
				IPeripheralSignalType periphSignal = periphSignalRef.getPeripheralSignal();
				supportedDirections = periphSignal.getDirections();

				IConnectableSignal channel = periphSignalRef.getChannelInstance();
				if (channel != null)
				{
					List<Direction> channelSupportedDirections = channel.getDirections();
					if (channelSupportedDirections != null)
					{
						supportedDirections = channelSupportedDirections;
					}
				}
			}
		}

		if (supportedDirections != null)
		{
			return Collections.unmodifiableList(supportedDirections);
		}
		else
		{
			return Collections.emptyList();
		}
	}

	/**
	 * Compares through the peripheral references when both connections have one; otherwise falls
	 * back to equals on the connections themselves.
	 */
	@Override
	public boolean isSamePeripheralSignal(IPeripheralConnection peripheralConnection)
	{
		IPeripheralSignalRefType periphRef = this.getPeripheralSignalRef();
		IPeripheralSignalRefType periphRefToCompare = peripheralConnection.getPeripheralSignalRef();
		if ((periphRef != null) && (periphRefToCompare != null))
		{
			return periphRef.isSamePeripheralSignal(periphRefToCompare);
		}
		else
		{
			return this.equals(peripheralConnection);
		}
	}

	/**
	 * Read-only view over the live map, so later requirement changes show through it.
	 */
	@Override
	public Map<Object, Direction> getDirectionRequirements()
	{
		if (directionRequirements != null)
		{
			return Collections.unmodifiableMap(directionRequirements);
		}
		else
		{
			return Collections.unmodifiableMap(Collections.<Object, Direction> emptyMap());
		}
	}

	/**
	 * Recorded requirements take precedence, even when they disagree and yield UNSPECIFIED.
	 * Without any, the result is the sole supported direction, or null when there are zero or
	 * several.
	 */
	@Override
	public Direction getDirection() throws PinsModelException
	{
		if ((directionRequirements != null) && !directionRequirements.isEmpty())
		{
			return getDirectionRequired();
		}

		return getOnlyOneSupportedDirection();
	}

	@Override
	public Collection<Object> getAutomaticRequirements()
	{
		if (automaticConfigs == null)
		{
			automaticConfigs = new HashSet<>();
		}
		return automaticConfigs;
	}

	/**
	 * When no configuration exists, an inactive placeholder with empty settings and a no-op update
	 * is returned, so callers never receive null.
	 */
	@Override
	public IAssignConfiguration getRegistersConfiguration()
	{

		final IAssignConfiguration usedConfiguration = getConfigurationUsed();
		if (usedConfiguration != null)
		{
			return usedConfiguration;
		}

		return new IAssignConfiguration()
		{

			@Override
			public boolean isActive()
			{
				return false;
			}

			@Override
			public RegistersSettings getRegistersSettings()
			{
				return new RegistersSettings();
			}

			@Override
			public void updateParentConfigValue()
			{

			}
		};
	}

	/**
	 * Picks the first configuration flagged default, else the first one. Example: [c0, c1 default]
	 * gives c1; [c0, c1] with no default gives c0. An empty list yields null and the search is
	 * repeated on the next call.
	 */
	@Override
	public IConfigurationType getConfigurationUsed()
	{
		if (configurationUsed == null)
		{
			List<IConfigurationType> availableConfigs = getConfiguration();
			for (Iterator<IConfigurationType> iterator = availableConfigs.iterator(); iterator.hasNext();)
			{
				IConfigurationType configurationType = iterator.next();
				if (configurationType.isDefault())
				{
					configurationUsed = configurationType;
					break;
				}
			}
			if ((configurationUsed == null) && !availableConfigs.isEmpty())
			{
				configurationUsed = availableConfigs.get(0);
			}
		}
		return configurationUsed;
	}

	/**
	 * Returns the live contained list, not a copy.
	 */
	@Override
	public Collection<? extends IAssignConfiguration> getAllRegistersConfigurations()
	{
		return this.getConfiguration();
	}

	/**
	 * Only a member of the contained list is accepted; anything else is logged as an error and the
	 * current selection stays.
	 */
	@Override
	public void setRegistersConfiguration(IAssignConfiguration configuration)
	{
		if (getConfiguration().contains(configuration))
		{
			this.configurationUsed = (IConfigurationType) configuration;
		}
		else
		{
			ServiceActivator.logAppend(IStatus.ERROR, new StringBuilder("Wrong configuration ").append(configuration).append(" for ").append(this).toString());
		}
	}

	/**
	 * The peripheral reference's text is preferred over the non-peripheral one; null when neither
	 * is present.
	 */
	@Override
	public String getLabel()
	{
		IPeripheralSignalRefType routingVector = getPeripheralSignalRef();

		if (routingVector != null)
		{
			return routingVector.toString();
		}

		INonPeripheralPinFunctionRefType nonPeripheralRef = getNonPeripheralPinFunctionRef();

		if (nonPeripheralRef != null)
		{
			return nonPeripheralRef.toString();
		}

		return null;
	}

	/**
	 * Derives a direction from which mode-specific register blocks of the used configuration are
	 * fully active. An active assignment inside a block triggers a check of all the block's normal
	 * and constant assignments. Only when all are active do the block's applicable modes
	 * contribute their directions. One collected direction is returned as is; IN, OUT and IN_OUT
	 * together give IN_OUT; anything else, such as {IN, OUT}, gives UNSPECIFIED.
	 */
	@Override
	public Direction fetchDirectionFromRegisters()
	{
		Set<Direction> directionsRequired = new HashSet<>();
		IConfigurationType currentConfiguration = getConfigurationUsed();

		if (currentConfiguration != null)
		{
			Collection<IAssign> regs = currentConfiguration.getRegistersSettingsForAllModes().getAssignments();
			// Block members are marked so a block is not re-evaluated for each of its active
			// members. After an early break, unmarked members can re-enter, but they reach the
			// same result.
			Set<IAssign> checkedRegs = new HashSet<IAssign>();
			RegistersSettings directionDisallows = new RegistersSettings();
			for (IAssign reg : regs)
			{
				if (reg.isActive() && (reg.eContainer() instanceof IModeSpecificType) && !checkedRegs.contains(reg))
				{
					checkedRegs.add(reg);
					IModeSpecificType modeSpecific = (IModeSpecificType) reg.eContainer();
					List<IAssign> modeRegisters = new ArrayList<>(modeSpecific.getAssign());
					modeRegisters.addAll(modeSpecific.getConstAssign());
					boolean allModeRegistersActive = true;
					for (IAssign assignReg : modeRegisters)
					{
						checkedRegs.add(assignReg);
						if (!assignReg.isActive())
						{
							allModeRegistersActive = false;
							break;
						}
					}
					if (allModeRegistersActive)
					{
						List<IApplicableModeType> applicableModes = modeSpecific.getApplicableMode();
						for (IApplicableModeType mode : applicableModes)
						{
							directionsRequired.addAll(mode.getDirections());
						}
						directionDisallows.getDisallows().addAll(modeSpecific.getDisallow());
					}
				}
			}
			if (directionsRequired.size() == 1)
			{
				return CollectionsUtils.first(directionsRequired);
			}
			else if ((directionsRequired.size() > 1) && directionsRequired.contains(Direction.IN) && directionsRequired.contains(Direction.OUT) && directionsRequired.contains(Direction.IN_OUT))
			{
				return Direction.IN_OUT;
			}
		}

		return Direction.UNSPECIFIED;
	}

	/**
	 * Builds the register settings for one direction and adds them to, or removes them from, the
	 * global requirements of the nearest IGlobalContextProvider ancestor. A missing provider or a
	 * failed lookup is logged, and the built settings are still returned.
	 */
	private RegistersSettings updateRegistersForDirection(final Direction dir, boolean addFlag)
	{
		RegistersSettings rs = new RegistersSettings();

		IConfigurationType currentConfiguration = getConfigurationUsed();

		if (currentConfiguration != null)
		{
			// Callers have already updated the map, so on removal this reflects the directions
			// still required by other owners.
			Collection<Direction> dirReqsValues = (directionRequirements != null) ? directionRequirements.values() : Collections.<Direction> emptySet();
			Set<Direction> currentDirections = new HashSet<>(dirReqsValues);

			if (this.isDependentOnDirection())
			{
				// Base assignments and disallows are added whenever a direction is added. On
				// removal they are included only when no owner needs any direction. Example: A's
				// IN removed while B still needs OUT gives only the IN-specific registers, and the
				// base stays.
				if (addFlag || currentDirections.isEmpty())
				{
					rs.getAssignments().addAll(currentConfiguration.getConstAssign());
					rs.getAssignments().addAll(currentConfiguration.getAssign());
					rs.getDisallows().addAll(currentConfiguration.getDisallow());
				}
			}
			rs.add(currentConfiguration.getRegistersForDirection(dir));
		}
		try
		{
			IGlobalContextProvider globalContext = Utils.getParent(this, IGlobalContextProvider.class);
			if (globalContext != null)
			{
				if (addFlag)
				{
					globalContext.getRegisterConfigurations().getGlobalRegisterRequirements().add(rs);
				}
				else
				{
					globalContext.getRegisterConfigurations().getGlobalRegisterRequirements().remove(rs);
				}
			}
			else
			{
				ServiceActivator.logAppend(IStatus.ERROR, new StringBuilder("No global context provider was found in model root for element ").append(this).toString());
			}
		}
		catch (ModelException ex)
		{
			ServiceActivator.logAppend(IStatus.ERROR, new StringBuilder(toString()).append(" element doesn't have a parent configuration!").toString(), ex);
		}

		return rs;
	}

	/**
	 * Collects the nearest IConfigurable's configs for this connection as route configs; no parent
	 * or a failed lookup yields an empty set.
	 */
	@Override
	public Set<RouteConfig> getRoutes()
	{
		HashSet<RouteConfig> routes = new HashSet<>();

		try
		{
			IConfigurable configurable = Utils.getParent(this, IConfigurable.class);
			if (configurable != null)
			{
				Collection<? extends IConfig> configs = configurable.getConfigurations(this);
				for (IConfig config : configs)
				{
					routes.add((RouteConfig) config);
				}
				return routes;
			}
		}
		catch (ModelException ex)
		{
			ServiceActivator.logAppend(IStatus.ERROR, new StringBuilder(toString()).append(" element doesn't have a IConfigurable!").toString(), ex);
		}
		return routes;
	}

	@Override
	public boolean isActive()
	{
		return active;
	}

	/**
	 * Re-evaluates using the current flag as the starting value.
	 */
	@Override
	public void updateActiveState()
	{
		updateActiveState(active);
	}

	/**
	 * The argument stands only when there are no contained configurations; otherwise the result is
	 * true exactly when one of them is active. A still-inactive result becomes true when any
	 * routing requirement is non-automatic. Example: two inactive configurations and argument true
	 * give false, then a manual requirement gives true. setActiveState runs only on a change.
	 */
	@Override
	public void updateActiveState(boolean activeState)
	{
		List<IConfigurationType> registerConfigurations = getConfiguration();
		if (!registerConfigurations.isEmpty())
		{
			boolean activeStateModified = false;
			for (IConfigurationType registerConfiguration : registerConfigurations)
			{
				if (registerConfiguration.isActive())
				{
					activeState = true;
					activeStateModified = true;
					break;
				}
			}
			if (!activeStateModified)
			{
				activeState = false;
			}
		}
		if (!activeState)
		{
			//check for automatic
			for (RoutingRequirement routingReq : this.getRoutingRequirements())
			{
				if (!routingReq.isAutomatic())
				{
					activeState = true;
					break;
				}
			}
		}
		// Optimizing
		if (activeState != active)
		{
			setActiveState(activeState);
		}
	}

	@Override
	public void setActiveState(boolean activeState)
	{
		// Debug output reads the parent route's name, so it needs a parent route.
		if (ServiceActivator.DEBUG_REGISTER_ACTIVATION)
		{
			StringBuilder description = new StringBuilder(activeState ? "Activating " : "Deactivating ");
			description.append("connection ").append(getParentConfiguredRoute().getName()).append(" to");
			IPeripheralSignalRefType ref = getPeripheralSignalRef(); // peripheralSignalRef
			if (ref != null)
			{
				description.append(" peripheral ").append(ref.toString());
			}
			INonPeripheralPinFunctionRefType nonPriphRef = getNonPeripheralPinFunctionRef(); // nonPeripheralPinFunctionRef
			if (nonPriphRef != null)
			{
				description.append(" non-peripheral ").append(nonPriphRef.toString());
			}
			System.out.println(description.toString());
		}

		this.active = activeState;
		// Deactivation removes this connection's route configs from the parent configurable and
		// re-queues a default connection for automatic configuration. It also drops conflicts that
		// are no longer valid.
		if (!active)
		{
			// Filled before the loop, so the loop walks a snapshot even if updating a conflict
			// changes the configurable's conflicts.
			Collection<RegisterConflict> conflictsToCheck = new HashSet<RegisterConflict>();
			try
			{
				IConfigurable configurable = Utils.getParent(this, IConfigurable.class);
				// register config deactivation/removal
				if (configurable != null)
				{
					Collection<? extends IConfig> configs = configurable.getConfigurations(this);
					configurable.getConfigurations().removeAll(configs);
					if (this.isDefault())
					{
						this.getPinsModel().getRegistersConfigurations().registerPendingAutoConfig(configurable, this);
					}
					conflictsToCheck.addAll(configurable.getConflicts());
				}
			}
			catch (ModelException ex)
			{
				ServiceActivator.logAppend(IStatus.ERROR, new StringBuilder(this.toString()).append(" element doesn't have parent IConfigurable!").toString(), ex);
			}
			for (RegisterConflict conflict : conflictsToCheck)
			{
				try
				{
					if (!conflict.isStillValid())
					{
						conflict.updateParentModelElements(RegisterConflict.Operation.REMOVE);
					}
				}
				catch (ModelException e)
				{
					Utils_Console.logConsoleError_Internal(e.getLocalizedMessage());
				}
			}
		}

		// update ConfiguredPinSignal exclusivity conflict
		ConfiguredRoute confPinSig = getParentConfiguredRoute();
		confPinSig.updateExclusivityConflict();

		confPinSig.updateFunctionalPropertiesSetForActiveConnectionOnlyConflict(this);

		RoutingVector routingVector = getRoutingVector();
		if (routingVector != null)
		{
			getPinsModel().updateOneItemPerRoutingVectorConflicts(routingVector);
		}

		getPinsModel().refreshConnectionRequirementsOwners(this);
		// Routing caches are cleared last, after requirement owners have been refreshed.
		getPinsModel().clearRoutingCaches();
	}

	/**
	 * The non-peripheral reference takes precedence here, the opposite order to getLabel; null
	 * when neither is present.
	 */
	@Override
	public RoutingVector getRoutingVector()
	{
		if (this.getNonPeripheralPinFunctionRef() != null)
		{
			return this.getNonPeripheralPinFunctionRef().getRoutingVector();
		}
		else if (this.getPeripheralSignalRef() != null)
		{
			return this.getPeripheralSignalRef().getRoutingVector();
		}
		return null;
	}

	/**
	 * @return parent IConfigurable object
	 */
	public IConfigurable getParentConfigurable()
	{
		if (parentConfigurableInstance == null)
		{
			try
			{
				parentConfigurableInstance = Utils.getParent(this, IConfigurable.class);
			}
			catch (ModelException e)
			{
				PEDebug.printStackTraceForDebug(e);
			}
		}
		return parentConfigurableInstance;
	}

	/**
	 * A signal route parent supplies its configurator directly. Otherwise the nearest pin
	 * ancestor's configurator is used, and null is returned when there is no parent or no pin.
	 */
	@Override
	public ConfiguredRoute getParentConfiguredRoute()
	{
		IConfigurable parentConfigurable = getParentConfigurable();
		if (parentConfigurable != null)
		{
			if (parentConfigurable instanceof ISignalRouteType)
			{
				return ((ISignalRouteType) parentConfigurable).getConfigurator();
			}
			else
			{
				IPinType parentPin = null;
				try
				{
					parentPin = Utils.getParent(this, IPinType.class);
				}
				catch (ModelException e)
				{
					PEDebug.printStackTraceForDebug(e);
				}
				if (parentPin != null)
				{
					return parentPin.getConfigurator();
				}
				else
				{
					return null;
				}
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Resolved through the nearest ISignalConfigurationType ancestor, null otherwise. Callers in
	 * this class use the result without null checks, so they need that ancestor.
	 */
	private PinsModelQuery getPinsModel()
	{
		try
		{
			ISignalConfigurationType signalConfiguration = Utils.getParent(this, ISignalConfigurationType.class);
			if (signalConfiguration != null)
			{
				return signalConfiguration.getPinsModelReference();
			}
		}
		catch (ModelException ex)
		{
			ServiceActivator.logAppend(IStatus.ERROR, new StringBuilder(toString()).append(" element doesn't have a IConfigurable!").toString(), ex);
		}
		return null;
	}

	@Override
	public Collection<RoutingRequirement> getRoutingRequirements()
	{
		return getPinsModel().getRoutingRequirements(this);
	}

	/**
	 * True when any routing requirement is non-automatic. Otherwise, when active, true if an
	 * active configuration's settings are reported required (with flag false); else false.
	 */
	@Override
	public boolean isRequired()
	{
		for (RoutingRequirement req : getRoutingRequirements())
		{
			if (!req.isAutomatic())
			{
				return true;
			}
		}
		if (isActive() && !getConfiguration().isEmpty())
		{
			for (IConfigurationType registerConfiguration : getConfiguration())
			{
				if (registerConfiguration.isActive() && RegisterConfigurations.registerSettingsRequired(registerConfiguration.getRegistersSettings(), getPinsModel().getRegistersConfigurations(), false))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Withdraws each active configuration's all-mode settings from the global requirements before
	 * recomputing the active state. updateActiveState(false) can still yield true when a
	 * configuration reports active or a manual requirement exists.
	 */
	@Override
	public void deactivate()
	{
		List<IConfigurationType> registerConfigurations = getConfiguration();
		if (!registerConfigurations.isEmpty())
		{
			for (IConfigurationType registerConfiguration : registerConfigurations)
			{
				if (registerConfiguration.isActive())
				{
					getPinsModel().getRegistersConfigurations().getGlobalRegisterRequirements().remove(registerConfiguration.getRegistersSettingsForAllModes());
				}
			}
		}
		if (active)
		{
			updateActiveState(false);
		}
	}

	/**
	 * Returns 0 or 1; an inactive connection is always 0.
	 */
	@Override
	public int getInitType()
	{
		// init type values: 0 and 1, as reported by routing requirements
		if (isActive())
		{
			int result = 1;
			for (RoutingRequirement req : getRoutingRequirements())
			{
				int initType = req.getInitType();
				if (initType == 0)
				{
					// A manual requirement with init type 0 decides the result at once; automatic
					// ones only make it tentatively 0.
					if (!req.isAutomatic())
					{
						return 0;
					}
					result = 0;
				}
			}
			// With configurations present, the tentative 0 is discarded and recomputed: 1 unless
			// an active configuration's settings are reported required with flag true. Example:
			// only an automatic init-0 requirement and one active, not-required configuration give
			// 1; without configurations the result stays 0.
			if ((result == 0) && !getConfiguration().isEmpty())
			{
				result = 1;
				for (IConfigurationType registerConfiguration : getConfiguration())
				{
					if (registerConfiguration.isActive())
					{
						if (RegisterConfigurations.registerSettingsRequired(registerConfiguration.getRegistersSettings(), getPinsModel().getRegistersConfigurations(), true))
						{
							result = 0;
						}
					}
				}
				return result;
			}
			return result;
		}
		return 0;
	}

	/**
	 * Direction changes reach the pins model only by refreshing this connection's requirement
	 * owners.
	 */
	@Override
	public void updateDirection()
	{
		getPinsModel().refreshConnectionRequirementsOwners(this);
	}

}
