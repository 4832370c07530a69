/*
 * Finds and reports direction disagreements on one pin among routes tied to one peripheral
 * connection. isFixed checks the routes that have an explicit owner and direction, and records
 * whether they disagree among themselves or with the peripheral's required direction. getErrors
 * and getOwners read that recorded kind, so isFixed must run first for the peripheral's own
 * requirements to be included. resolveAutomatic removes routes held by the automatic owner from
 * their configurable and registers them as pending automatic configurations, returning their
 * register assignments.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.emf.pinsmodel.util.OwnerReference;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.peripheralsmodel.AbstractConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigurable;
import com.lorridor.core.cpumodel.peripheralsmodel.IGlobalContextProvider;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.service.ServiceActivator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import org.eclipse.core.runtime.IStatus;

public class PinConnectionsDirDivergence extends AbstractConflict {

	/**
	 * Which kind of disagreement isFixed found.
	 */
	private static enum DivergenceType {
		PIN_CONNECTIONS,
		PIN_PERIPHERAL;
	};
	
	private IPinType pin;
	private IPeripheralConnection peripheral;
	/**
	 * Set only by isFixed; stays null if isFixed never ran or found no disagreement.
	 */
	private DivergenceType divergence;
	
	public PinConnectionsDirDivergence(IPinType pin, IPeripheralConnection peripheralConnection){
		this.pin = pin;
		this.peripheral = peripheralConnection;
	}
	
	@Override
	public String[] getErrors() {
		// Stays "unknown" when no route or peripheral requirement belongs to the current property
		// owner.
		String directionPropertyOwner = "unknown";//TODO OSTRING
		// Keyed by owner text reference, so two owners that yield the same text keep only the
		// direction put last.
		Map<String, String> requirementsInConflict = new HashMap<String, String>();
		ArrayList<RouteConfig> routes = getRoutes();
		Object localPropertyOwner = getPropertyOwner();
		for(RouteConfig route: routes) {
			Object ownerRef = route.getOwner();
			// getRoutes already drops null and automatic owners, so the else branch is reached
			// only when there is no property owner.
			if(localPropertyOwner != null && ownerRef != null && IConfig.AUTO_OWNER != ownerRef){
				if (localPropertyOwner.equals(ownerRef)) {
					directionPropertyOwner = route.getDirection().toString(); 
				} else {
					requirementsInConflict.put(OwnerReference.getOwnerTextReference(localPropertyOwner, ownerRef), route.getDirection().toString());	
				}
			} else {
				// This shouldn't happen. If owner is null, then this is not supposed to be a divergence indicator, but a missing reference. Owner = AUTO shouldn't occur as well. If owners were auto, then the route was removed.
				if(ServiceActivator.DEBUG){
					// In debug mode, a route with the automatic owner is credited to the first
					// peripheral requirement owner with the same direction; other cases are listed
					// by raw owner and route text.
					if(localPropertyOwner != null && IConfig.AUTO_OWNER == ownerRef && route.getDirection() != Direction.UNSPECIFIED){
						Direction routeDir = route.getDirection();
						Object autoOwner = null;
						IPeripheralConnection periph = route.getPeripheralConnection();
						Map<Object, Direction> dirRequirements = periph.getDirectionRequirements();
						for(Entry<Object, Direction> mapEntry: dirRequirements.entrySet()){
							if(routeDir.equals(mapEntry.getValue())){
								autoOwner = mapEntry.getKey();
								break;
							}
						}
						if (autoOwner != null) {
							requirementsInConflict.put(OwnerReference.getOwnerTextReference(localPropertyOwner, autoOwner), routeDir.toString());
						}
					} else {
						requirementsInConflict.put("owner=\""+ownerRef+"\"", route.toString());
					}
				}
			}
		}		
		// For a pin-versus-peripheral disagreement, the peripheral's own requirements join the
		// list; without a property owner, the other owners here are skipped.
		if (divergence == DivergenceType.PIN_PERIPHERAL) {
			Map<Object, Direction> peripheralRequirements = this.peripheral.getDirectionRequirements();
			for(Entry<Object, Direction> requirement: peripheralRequirements.entrySet()){
				Object owner = requirement.getKey();
				Direction dir = requirement.getValue();
				if (owner.equals(getPropertyOwner())) {
					directionPropertyOwner = dir.toString(); 
				} else {
					if (localPropertyOwner != null) {
						requirementsInConflict.put(OwnerReference.getOwnerTextReference(localPropertyOwner, owner), dir.toString());	
					}
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		int counter= 0;
		for(Entry<String, String> conflictEntry : requirementsInConflict.entrySet()){
			if(counter++ > 0){
				sb.append(", ");
			}
			sb.append(String.format("%s  requires direction=\"%s\"", conflictEntry.getKey(), conflictEntry.getValue()));
		} 
		
		// Example: own direction D1 and one other owner requiring D2 gives The direction required
		// for this (D1) is in conflict with other direction requirements for the same pin: [<owner
		// ref>  requires direction="D2"].
		return new String[]{String.format("The direction required for this (%s) is in conflict with other direction requirements for the same pin: [%s]", directionPropertyOwner, sb.toString())};
	}

	@Override
	public String[] getWarnings() {
		return new String[0];
	}

	@Override
	public Collection<Object> getOwners() throws PinsModelException {
		// May hold duplicates, because route owners and peripheral requirement owners are added
		// without a check.
		ArrayList<Object> owners = new ArrayList<Object>();
		ArrayList<RouteConfig> routes = getRoutes();
		for(RouteConfig route: routes) {
			owners.add(route.getOwner());
		}
		// Peripheral requirement owners are added only after isFixed recorded a
		// pin-versus-peripheral divergence; the first route's connection stands for all, since
		// getRoutes keeps only routes of this.peripheral.
		if (routes.size() > 0 && divergence == DivergenceType.PIN_PERIPHERAL){
			owners.addAll(routes.get(0).getPeripheralConnection().getDirectionRequirements().keySet());
		}
		return owners;
	}
	
	@Override
	public List<ISetClearMask> resolveAutomatic() throws ModelException{
		ArrayList<ISetClearMask> result = new ArrayList<ISetClearMask>();
		IGlobalContextProvider contextProvider = Utils.getParent(pin, IGlobalContextProvider.class);
		ArrayList<RouteConfig> routes = new ArrayList<RouteConfig>();
		for(IPinConnection pinConnection: pin.getConnections()) {
			for(RouteConfig route: pinConnection.getConfigSet()){
				Direction dir = route.getDirection();
				if (route.getPeripheralConnection().equals(this.peripheral) && dir != null && ! dir.equals(Direction.UNSPECIFIED)) {
					routes.add(route);
				}
			}
		}
		for(RouteConfig route: routes){
			if(IConfig.AUTO_OWNER == route.getOwner()){
				try {
					IConfigurable configurable = Utils.getParent(route.getPeripheralConnection(), IConfigurable.class);
					if(configurable != null){
						// The route is removed from the configuration, registered as a pending
						// automatic configuration, and its assignments are gathered as the
						// set/clear masks to return.
						configurable.getConfigurations().remove(route);
						contextProvider.getRegisterConfigurations().registerPendingAutoConfig(configurable, route.getConfigValue());
						result.addAll(route.getAssignments());
					} else{
						ServiceActivator.logAppend(IStatus.WARNING, "No Configurable found for " + route.getConfigValue());
					}
				} catch (ModelException e) {
					ServiceActivator.logError(e);
				}
			}
		}
		// Returns null rather than an empty list when no automatic route was resolved.
		return result.isEmpty() ? null : result;
	}
	
	/**
	 * Returns false and records the divergence kind at the first disagreement found. Example: two
	 * owned routes with different directions give PIN_CONNECTIONS, while routes that agree but
	 * differ from the peripheral's required direction give PIN_PERIPHERAL. Having no routes, or a
	 * null or unspecified peripheral requirement, counts as fixed.
	 */
	public boolean isFixed() {
		ArrayList<RouteConfig> routesWithDirReq = getRoutes();
		if(routesWithDirReq.size() > 1){
			Direction pinDir = routesWithDirReq.get(0).getDirection();
			for(int i=1; i< routesWithDirReq.size(); i++) {
				RouteConfig route = routesWithDirReq.get(i);
				Direction currentDir = route.getDirection();
				assert currentDir != null && ! currentDir.equals(Direction.UNSPECIFIED);
				if (! currentDir.equals(pinDir)) {
					divergence = DivergenceType.PIN_CONNECTIONS;
					return false;
				}
			}
		}
		// Only the first route is compared with the peripheral, since the loop above has shown
		// that all routes share its direction.
		if (routesWithDirReq.size() > 0) {
			RouteConfig route = routesWithDirReq.get(0);
			Direction dir = route.getDirection();
			if (dir != null && !dir.equals(Direction.UNSPECIFIED)){
				Direction peripheralReq = route.getPeripheralConnection().getDirectionRequired() ;
				if (peripheralReq != null && ! peripheralReq.equals(Direction.UNSPECIFIED) && !peripheralReq.equals(dir)){
					divergence = DivergenceType.PIN_PERIPHERAL;
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Routes of this pin for this peripheral connection that carry a specified direction and an
	 * explicit owner other than the automatic one.
	 */
	private ArrayList<RouteConfig> getRoutes() {
		ArrayList<RouteConfig> routesWithDirReq = new ArrayList<RouteConfig>();
		List<IPinConnection> pinConnections = pin.getConnections();
		for(IPinConnection pinConnection: pinConnections) {
			Collection<RouteConfig> connectionRoutes = pinConnection.getConfigSet();
			for(RouteConfig route: connectionRoutes){
				if (route.getPeripheralConnection().equals(this.peripheral)) {
					Direction dir = route.getDirection();
					if (dir != null && ! dir.equals(Direction.UNSPECIFIED) && route.getOwner() != null && route.getOwner() != IConfig.AUTO_OWNER) {
						routesWithDirReq.add(route);
					}
				} 
			}
		}
		return routesWithDirReq;
	}

}
