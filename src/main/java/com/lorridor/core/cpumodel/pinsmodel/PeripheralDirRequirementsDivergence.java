/*
 * Reports an error when owners of one peripheral connection ask for different directions. The
 * owner-to-direction map is taken from the connection once, in the constructor. getErrors lists
 * each owner with its direction after a description of the connection, and getOwners returns the
 * same map's keys. No warnings are ever produced.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.peripheralsmodel.AbstractConflict;

import java.util.Collection;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Class signaling a conflict in peripheral vector direction requirements.
 */
public class PeripheralDirRequirementsDivergence extends AbstractConflict {

	private IPeripheralConnection peripheralConnection;
	/**
	 * Obtained in the constructor; later reads go through this reference instead of asking the
	 * connection again.
	 */
	private Map<Object, Direction> requirements;
	
	public PeripheralDirRequirementsDivergence(IPeripheralConnection peripheralConnection){ 
		this.peripheralConnection = peripheralConnection;
		this.requirements = peripheralConnection.getDirectionRequirements();
	}

	@Override
	public String[] getErrors() {
		// Message form: There are divergent direction requirements for vector <descriptor>: "a"
		// needs D1, "b" needs D2. Entries follow the map's iteration order.
		StringBuilder sb = new StringBuilder(String.format("There are divergent direction requirements for vector %s: ", getPeripheralVectorDescriptor(peripheralConnection)));
		boolean useComma = false;
		for(Entry<Object, Direction> mapEntry : requirements.entrySet()){
			if(useComma){
				sb.append(", ");
			}
			sb.append("\"").append(mapEntry.getKey()).append("\" needs ").append(mapEntry.getValue());
			useComma = true;
		}
		sb.append('.');
		return new String[]{sb.toString()};
	}

	/**
	 * Describes the connection by peripheral, signal and, when present, channel; without a
	 * peripheral signal reference it uses the non-peripheral function's id instead.
	 */
	private static String getPeripheralVectorDescriptor(IPeripheralConnection periph) {
		StringBuilder sb = new StringBuilder(40);
		IPeripheralSignalRefType periphRef = periph.getPeripheralSignalRef();
		//TODO: decent osString
		if(periphRef!= null) {
			sb.append("peripheral=");
			sb.append(periphRef.getPeripheral());
			sb.append(", signal=");
			sb.append(periphRef.getSignal());
			if(periphRef.getChannel() != null){
				sb.append(", channel=");
				sb.append(periphRef.getChannel());
			}
		} else {
			INonPeripheralPinFunctionRefType nonPeriph = periph.getNonPeripheralPinFunctionRef();
			sb.append(nonPeriph.getId());
		}
		sb.append(')');
		return sb.toString();
	}

	@Override
	public String[] getWarnings() {
		return new String[] {};
	}

	@Override
	public Collection<Object> getOwners() throws PinsModelException {
		// Owners are the key set of the requirement map itself.
		return requirements.keySet();
	}

}
