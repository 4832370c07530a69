/*
 * Holds one owner's pin routing request: a routing vector, a routing direction, optional feature
 * names, an optional configured route and an init type. getPeripheralConnections builds a search
 * key from these fields, wrapping the vector with the route's model and/or the features when they
 * are present. It then asks the PinsModelQuery for the matching connections. A request without a
 * configured route counts as automatic. Equality and hashing extend the superclass with all five
 * request fields, but not the query.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.Collection;

/**
 * This class represent a pexactor initiated request for pin routing. In case of external request
 * only routing vector is available. When request is initiated after pins model has been populated
 * with ConfiguredRoutes, then pin signal is also available.
 *
 */
public class RoutingRequirement extends PinsModelRequirement {
	@NonNull
	private RoutingVector routingVector;

	@Nullable
	private ConfiguredRoute pinSig;
	@NonNull
	private IPinSignal.PinRoutingDirection direction;

	@Nullable
	private Collection<String> features;

	@NonNull
	private PinsModelQuery pinsModel;

	/**
	 * Stays 0 for requests built without a configured route.
	 */
	private int initType;

	/**
	 * Leaves pinSig null, so requests made this way report isAutomatic as true; the asserts run
	 * only when assertions are enabled.
	 */
	protected RoutingRequirement(@NonNull IReqOwner ownerItem, @NonNull RoutingVector routingVector,
			@NonNull IPinSignal.PinRoutingDirection direction, @Nullable Collection<String> features,
			@Nullable String cfgStrategy,
			@NonNull PinsModelQuery pinsModel) {
		super(ownerItem, cfgStrategy);
		assert routingVector != null;
		assert direction != null;
		this.routingVector = routingVector;
		this.direction = direction;
		this.features = features;
		this.pinSig = null;
		this.pinsModel = pinsModel;
	}

	protected RoutingRequirement(@NonNull IReqOwner ownerItem, @NonNull ConfiguredRoute pinSig,
			@NonNull RoutingVector routingVector, @NonNull IPinSignal.PinRoutingDirection direction,
			@Nullable Collection<String> features, int initType, @Nullable String cfgStrategy,
			@NonNull PinsModelQuery pinsModel) {
		// Delegates to the vector-only constructor first, then sets the route and init type that
		// it leaves unset.
		this(ownerItem, routingVector, direction, features, cfgStrategy, pinsModel);
		assert pinSig != null;
		this.pinSig = pinSig;
		this.initType = initType;
	}

	@NonNull
	public RoutingVector getRoutingVector() {
		return routingVector;
	}

	@Nullable
	public ConfiguredRoute getPinSig() {
		return pinSig;
	}

	@NonNull
	public IPinSignal.PinRoutingDirection getDirection() {
		return direction;
	}

	@Nullable
	public Collection<String> getFeatures() {
		return features;
	}

	public int getInitType() {
		return initType;
	}

	@Override
	public boolean isAutomatic() {
		if (pinSig == null) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// The superclass part comes first; pinsModel is left out, so two requests answered by
		// different queries can still be equal.
		int result = super.hashCode();
		result = prime * result + ((direction == null) ? 0 : direction.hashCode());
		result = prime * result + initType;
		result = prime * result + ((features != null) ? features.hashCode() : 0);
		result = prime * result + ((pinSig != null) ? pinSig.hashCode() : 0);
		result = prime * result + ((routingVector == null) ? 0 : routingVector.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// The type check runs only after super.equals has accepted obj.
		if (!(obj instanceof RoutingRequirement))
			return false;
		RoutingRequirement other = (RoutingRequirement) obj;
		if (direction != other.direction)
			return false;
		if (initType != other.initType)
			return false;
		if (features != null) {
			if (!features.equals(other.features))
				return false;
		} else if (other.features != null)
			return false;
		if (pinSig != null) {
			if (!pinSig.equals(other.pinSig))
				return false;
		} else if (other.pinSig != null)
			return false;
		if (!routingVector.equals(other.routingVector))
			return false;
		return true;
	}




	@NonNull
	public Collection<IPeripheralConnection> getPeripheralConnections() {
		RoutingVector routingVectorToSearch = null;
		// An empty feature collection counts as no features, which also keeps
		// RoutingVectorWithFeatures' non-empty assertion from failing.
		Collection<String> localFeatures = features == null || features.isEmpty() ? null : features;
		// Four keys are possible: route plus features, route only, features only, or the bare
		// routing vector when there are neither.
		if (pinSig != null) {
			ConfiguredRoute nonNullPinSig = pinSig;
			if (localFeatures != null) {
				routingVectorToSearch = new PinSigAndRoutingVectorWithFeatures(routingVector,
						nonNullPinSig.getModel(), localFeatures);
			} else {
				routingVectorToSearch = new PinSigAndRoutingVector(routingVector, nonNullPinSig.getModel());
			}
		} else {
			if (localFeatures != null) {
				routingVectorToSearch = new RoutingVectorWithFeatures(routingVector, localFeatures);
			} else {
				routingVectorToSearch = routingVector;
			}
		}
		// RoutingRequirementsContainer calls this both when adding and when removing, so the
		// result must stay the same between those calls for removal to clear every index entry.
		return CollectionsUtils.unmodifiableCollection(pinsModel.getPeripheralConnections(routingVectorToSearch));
	}
}
