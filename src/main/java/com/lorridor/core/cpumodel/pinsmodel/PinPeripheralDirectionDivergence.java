/*
 * Reports one route whose direction differs from the direction its peripheral connection requires.
 * The error names the route's direction, the peripheral and signal, and the connection's required
 * direction. The owners are the route's owner followed by every owner of the connection's
 * direction requirements, and no warnings are produced.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.peripheralsmodel.AbstractConflict;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A conflict in peripheral and pin direction requirements
 */
public class PinPeripheralDirectionDivergence extends AbstractConflict {

	private RouteConfig route;

	public PinPeripheralDirectionDivergence(RouteConfig route){
		this.route = route;
	}
	
	@Override
	public String[] getErrors() {
		IPeripheralSignalRefType peripheralRef = route.getPeripheralConnection().getPeripheralSignalRef();
		return new String[] {String.format("Divergence between direction requirements: pin connection needs %s while the peripheral %s signal %s needs %s", route.getDirection(), peripheralRef.getPeripheral(), peripheralRef.getSignal(), route.getPeripheralConnection().getDirectionRequired())};
	}

	@Override
	public String[] getWarnings() {
		return new String[0];
	}

	@Override
	public Collection<Object> getOwners() throws PinsModelException {
		ArrayList<Object>owners = new ArrayList<Object>();
		owners.add(route.getOwner());
		// The route's owner can appear twice if it also holds one of the connection's direction
		// requirements.
		owners.addAll(route.getPeripheralConnection().getDirectionRequirements().keySet());
		return owners;
	}

}
