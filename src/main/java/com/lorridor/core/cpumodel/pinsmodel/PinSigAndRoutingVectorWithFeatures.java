/*
 * Adds a set of feature names to a pin-signal routing vector. Features are copied into a HashSet
 * at construction, exposed read-only, and compared as sets in equals, so order and duplicates in
 * the input do not matter.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

/**
 * An extension of PinSigAndRoutingVector with features 
 * 
 */
public class PinSigAndRoutingVectorWithFeatures extends
		PinSigAndRoutingVector {
	private HashSet<String> features;
	
	@NonNull
	static public PinSigAndRoutingVectorWithFeatures valueOf(@NonNull PinSigAndRoutingVectorWithFeatures routingVector){
		return (PinSigAndRoutingVectorWithFeatures) RoutingVector.valueOf(routingVector); 
	}
	
	PinSigAndRoutingVectorWithFeatures(@NonNull IPinSignal pinSignal, @NonNull String prphInst, 
			@NonNull String prphSignal, @Nullable String channel, @NonNull Collection<String> features) {
		super(pinSignal, prphInst, prphSignal, channel);
		// The check runs only with assertions enabled; with them off, an empty collection is
		// stored as an empty set.
		assert features != null && !features.isEmpty();
		this.features = new HashSet<String>(features);
	}
	
	PinSigAndRoutingVectorWithFeatures(@NonNull RoutingVector routingVector, 
			@NonNull IPinSignal pinSignal, @NonNull Collection<String> features) {
		this(pinSignal, 
			routingVector.getPeripheralInstanceName(), 
			routingVector.getPeripheralSignalId(), 
			routingVector.getChannelId(),
			features);
	}
	
	public Collection<String> getFeatures() {
		// Read-only view over the internal set: it reflects the set, and writes through it throw
		// UnsupportedOperationException.
		return Collections.unmodifiableCollection(features);
	}
	
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof PinSigAndRoutingVectorWithFeatures))
			return false;
		PinSigAndRoutingVectorWithFeatures other = (PinSigAndRoutingVectorWithFeatures) obj;
		// The two-way containsAll compares the features as sets: {a,b} equals {b,a}, but {a} does
		// not equal {a,b}.
		if (features == null) {
			if (other.features != null)
				return false;
		} else if (!other.features.containsAll(features) || ! features.containsAll(other.features) )
			return false;
		return true;
	}
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// A HashSet's hash is the sum of its element hashes, so equal feature sets hash alike
		// whatever their insertion order.
		result = prime * result + features.hashCode();
		return result;
	}
	
}
