/*
 * Extends a routing vector (peripheral instance, signal, optional channel) with the pin signal it
 * is bound to. The pin signal takes part in equality, hash code and text form, so two vectors for
 * the same peripheral signal but different pin signals are unequal. getPinSigAndRoutingVector
 * builds the right variant for a given vector and pin signal, carrying features over when the
 * source has them, and passes each result through valueOf.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collection;

/**
 * A RoutingVector that is also bound to a Pin Signal.
 * 
 */
public class PinSigAndRoutingVector extends RoutingVector {
	@NonNull
	private IPinSignal pinSignal;

	@NonNull
	static public PinSigAndRoutingVector valueOf(@NonNull PinSigAndRoutingVector routingVector){
		// Delegates to RoutingVector.valueOf and casts the result back to this type.
		return (PinSigAndRoutingVector) RoutingVector.valueOf(routingVector); 
	}
	
	PinSigAndRoutingVector(@NonNull IPinSignal pinSignal,@NonNull String prphInst, @NonNull String prphSignal, @Nullable String channel) {
		super(prphInst, prphSignal, channel);
		assert pinSignal != null;
		this.pinSignal = pinSignal;
	}
	
	PinSigAndRoutingVector(@NonNull RoutingVector routingVector, @NonNull IPinSignal pinSignal) {
		this(pinSignal, 
			routingVector.getPeripheralInstanceName(), 
			routingVector.getPeripheralSignalId(), 
			routingVector.getChannelId());
	}

	@NonNull
	public IPinSignal getPinSignal() {
		return this.pinSignal;
	}
	
	public String toString() {
		return pinSignal + "->" + super.toString();
	}

	/**
	 * Extends the base hash with the pin signal, matching equals, which needs base equality plus
	 * an equal pin signal.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + pinSignal.hashCode();
		return result;
	}
	
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof PinSigAndRoutingVector))
			return false;
		PinSigAndRoutingVector other = (PinSigAndRoutingVector) obj;
		if (!pinSignal.equals(other.pinSignal))
			return false;
		return true;
	}

	@NonNull
	public static PinSigAndRoutingVector getPinSigAndRoutingVector(@NonNull RoutingVector routingVector, @NonNull IPinSignal pinSignal) {//TODO should not use this method. There should be some other way of getting the PinSigAndRoutingVectorWithFeatures.
		Collection<String> features = null;
		// A vector already bound to the same pin signal goes through valueOf as it is, so any
		// features it carries are kept.
		if ( routingVector instanceof PinSigAndRoutingVector) {
			PinSigAndRoutingVector pinSigAndRoutingVector = (PinSigAndRoutingVector) routingVector;
			if (pinSigAndRoutingVector.getPinSignal().equals(pinSignal)) {
				return valueOf(pinSigAndRoutingVector);
			} 
		}
		// Otherwise features come from either feature-carrying class, so a source bound to another
		// pin signal passes its features to the new binding.
		if (routingVector instanceof RoutingVectorWithFeatures) {
			features = ((RoutingVectorWithFeatures)routingVector).getFeatures();
		} else if (routingVector instanceof PinSigAndRoutingVectorWithFeatures){
			features = ((PinSigAndRoutingVectorWithFeatures)routingVector).getFeatures();
		}
		// With features, the feature-carrying subclass is built; without them, a plain pin-signal
		// vector is built.
		if ( features != null) {
			return PinSigAndRoutingVectorWithFeatures.valueOf(new PinSigAndRoutingVectorWithFeatures(routingVector, pinSignal, features));
		} else {
			return valueOf(new PinSigAndRoutingVector(routingVector, pinSignal));
		}
	}
	
}
