/*
 * Extends a routing vector with a non-empty set of feature names so that lookups can also match on
 * features. The names are copied into a HashSet, which drops duplicates. Equality needs an equal
 * base vector and the same names in any order, and the hash adds the set's hash to the base hash.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class RoutingVectorWithFeatures extends RoutingVector {

	private HashSet<String> features;

	@NonNull
	public static RoutingVectorWithFeatures valueOf(@NonNull RoutingVectorWithFeatures routingVector) {
		// Casts whatever the base valueOf returns for this vector to the subclass type.
		return (RoutingVectorWithFeatures) RoutingVector.valueOf(routingVector);
	}

	public RoutingVectorWithFeatures(@NonNull String prphInst, @NonNull String prphSignal, @Nullable String channel,
			@NonNull Collection<String> features) {
		super(prphInst, prphSignal, channel);
		assert features != null && !features.isEmpty();
		// The copy keeps the caller's later changes to the collection from affecting this vector
		// and collapses duplicates, so ["a","a"] is stored as {"a"}.
		this.features=new HashSet<String>(features);
	}

	public RoutingVectorWithFeatures(@NonNull RoutingVector routingVector, @NonNull Collection<String> features) {
		super(routingVector);
		assert features != null && !features.isEmpty();
		this.features=new HashSet<String>(features);
	}

	public Collection<String> getFeatures() {
		// Callers get a read-only view of the stored set.
		return Collections.unmodifiableCollection(features);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof RoutingVectorWithFeatures))
			return false;
		RoutingVectorWithFeatures other = (RoutingVectorWithFeatures) obj;
		if (features == null) {
			if (other.features != null)
				return false;
		} else {
			// Mutual containment ignores order, so {"a","b"} equals {"b","a"}.
			if (!other.features.containsAll(features) || !features.containsAll(other.features)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// No null check is needed because both constructors always assign the set.
		result = prime * result + features.hashCode();
		return result;
	}



}
