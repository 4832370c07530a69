/*
 * Immutable value holding a routing vector's peripheral instance, signal and optional channel,
 * together with an owner, a feature list and the configured route. equals and hashCode cover all
 * six fields, so two instances that match field by field act as one key in hash-based collections.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import java.util.List;

/**
 * Routing vector extended with owner, features and configured route
 * 
 * 
 */
public class ExtendedRoutingVector{
		
	private Object owner;
	private String prphInst;
	private String prphSignal;
	private String channel;
	/**
	 * The list is stored as given and compared with List.equals, which depends on order. Changing
	 * it after insertion into a hash set changes the hash.
	 */
	private List<String> features;
	private ConfiguredRoute configuredRoute;
		
	public ExtendedRoutingVector(Object owner,String prphInst, String prphSignal, String channel,List<String> features,ConfiguredRoute configuredRoute) {
		this.owner = owner;
		this.prphInst = prphInst;
		this.prphSignal = prphSignal;
		this.channel = channel;
		this.features = features;
		this.configuredRoute = configuredRoute;
	}
	
	
	
	@Override
	public int hashCode() {
		// Each field is folded into the hash with the multiplier 31, and null fields contribute 0.
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((owner == null) ? 0 : owner.hashCode());
		result = PRIME * result + ((prphInst == null) ? 0 : prphInst.hashCode());
		result = PRIME * result + ((prphSignal == null) ? 0 : prphSignal.hashCode());
		result = PRIME * result + ((channel == null) ? 0 : channel.hashCode());
		result = PRIME * result + ((features == null) ? 0 : features.hashCode());
		result = PRIME * result + ((configuredRoute == null) ? 0 : configuredRoute.hashCode());
		return result;
	}



	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		// Comparing classes makes a subclass instance never equal to a base instance.
		if (getClass() != obj.getClass())
			return false;
		final ExtendedRoutingVector other = (ExtendedRoutingVector) obj;
		// Each field is compared null-safely: two nulls match, and a null never matches a
		// non-null.
		if (owner != null) {
			if (!owner.equals(other.owner))
				return false;
		} else if (other.owner != null)
			return false;
		if (prphInst != null) {
			if (!prphInst.equals(other.prphInst))
				return false;
		} else if (other.prphInst != null)
			return false;
		if (prphSignal != null) {
			if (!prphSignal.equals(other.prphSignal))
				return false;
		} else if (other.prphSignal != null)
			return false;
		if (channel != null) {
			if (!channel.equals(other.channel))
				return false;
		} else if (other.channel != null)
			return false;
		if (features != null) {
			if (!features.equals(other.features))
				return false;
		} else if (other.features != null)
			return false;
		if (configuredRoute != null) {
			if (!configuredRoute.equals(other.configuredRoute))
				return false;
		} else if (other.configuredRoute != null)
			return false;
		return true;
	}



	@Override
	public String toString() {
		// The channel is omitted when null. For example, UART0 and TX with no channel give
		// "...ExtendedRoutingVector [UART0, TX] owned by <owner>-><route>".
		return getClass().getName() + " [" + prphInst + ", " + prphSignal + 
				(channel == null ? "" : ", " + channel) + "] owned by " + owner + "->" + configuredRoute;
	}

}
