/*
 * Identifies a peripheral signal route by its instance name, signal id and optional channel id.
 * equals and hashCode compare all three fields, and a null channel matches only another null
 * channel. valueOf interns vectors in a static pool, locked on the pool, so equal vectors of one
 * class can share a single object.
 */
package com.lorridor.core.defs;

import java.util.HashMap;
import java.util.Map;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

/**
 * Immutable key of a peripheral signal route: peripheral instance, signal id and an optional
 * channel id. valueOf() returns one shared instance for equal vectors of the same class.
 */
public class RoutingVector {

	@NonNull private final String peripheralInstanceName;
	@NonNull private final String peripheralSignalId;
	@Nullable private final String channelId;

	/**
	 * Maps each vector to itself. Entries are never removed, so the pool keeps every distinct
	 * vector ever passed to valueOf.
	 */
	private static final Map<RoutingVector, RoutingVector> pool = new HashMap<RoutingVector, RoutingVector>();

	public RoutingVector(@NonNull String prphInst, @NonNull String prphSignal, @Nullable String channel) {
		// The check runs only when assertions are enabled. Without it, a null instance name or
		// signal id surfaces later as a NullPointerException in hashCode or equals.
		assert prphInst != null && prphSignal != null;
		this.peripheralInstanceName = prphInst;
		this.peripheralSignalId = prphSignal;
		this.channelId = channel;
	}

	public RoutingVector(@NonNull RoutingVector routingVector) {
		this(routingVector.peripheralInstanceName, routingVector.peripheralSignalId, routingVector.channelId);
	}

	/** The shared instance equal to routingVector (routingVector itself when it is the first). */
	@NonNull
	public static RoutingVector valueOf(@NonNull RoutingVector routingVector) {
		synchronized (pool) {
			RoutingVector existing = pool.get(routingVector);
			// equals accepts subclasses, so the class check stops a caller from getting an
			// instance of another class. On a mismatch, put replaces the pooled entry with the new
			// vector.
			if (existing != null && existing.getClass() == routingVector.getClass()) {
				return existing;
			}
			pool.put(routingVector, routingVector);
			return routingVector;
		}
	}

	@NonNull
	public String getPeripheralInstanceName() {
		return peripheralInstanceName;
	}

	@NonNull
	public String getPeripheralSignalId() {
		return peripheralSignalId;
	}

	@Nullable
	public String getChannelId() {
		return channelId;
	}

	@Override
	public String toString() {
		return "(" + peripheralInstanceName + "," + peripheralSignalId + (channelId == null ? "" : "," + channelId) + ")";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Example: ("A","B",null) gives 31*(31*65+66)+0 = 64511, since "A" hashes to 65 and "B" to
		// 66.
		int result = peripheralInstanceName.hashCode();
		result = prime * result + peripheralSignalId.hashCode();
		result = prime * result + (channelId == null ? 0 : channelId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof RoutingVector))
			return false;
		RoutingVector other = (RoutingVector) obj;
		return peripheralInstanceName.equals(other.peripheralInstanceName)
				&& peripheralSignalId.equals(other.peripheralSignalId)
				&& (channelId == null ? other.channelId == null : channelId.equals(other.channelId));
	}
}
