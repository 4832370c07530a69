/*
 * Holds one register configuration for a configured route, tied to a peripheral connection, a
 * direction, an init type and an optional owner. getRegistersSettings asks the ConfiguredRoute for
 * the registers of the connection in the effective direction, and getAssignments flattens those
 * into set/clear masks. When neither an owner nor a direction is set, the direction is deduced
 * from the connection's registers. Equality and hashing use only the owner when a concrete,
 * non-auto owner is present, and otherwise use route, direction, init type and connection.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.Direction;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralConnection;
import com.lorridor.core.cpumodel.emf.registersequence.ISetClearMask;
import com.lorridor.core.cpumodel.peripheralsmodel.Config;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfig;
import com.lorridor.core.cpumodel.peripheralsmodel.IConfigValue;
import com.lorridor.core.cpumodel.peripheralsmodel.RegisterConfigurations;
import com.lorridor.core.cpumodel.peripheralsmodel.RegistersSettings;
import com.lorridor.core.service.ServiceActivator;

import java.util.Collection;
import java.util.List;

public class RouteConfig extends Config{
	private Object owner;
	/**
	 * UNSPECIFIED is the "not set" marker that getDirection and getConfiguredRouteDirection test
	 * for.
	 */
	private Direction direction=Direction.UNSPECIFIED;
	private int initType=0;
	private IPeripheralConnection peripheralConnection;
	private String configurationStrategy="default";
	
	/**
	 * Source of the register settings for the connection and of the pins model used by
	 * getRegistersConfigurations.
	 */
	ConfiguredRoute configuredRoute;
	
	/**
	 * Leaves owner null and direction UNSPECIFIED, so setPeripheralConnection must be called
	 * before getDirection, because getDirection then reads the connection.
	 */
	public RouteConfig(ConfiguredRoute pinSig) {
		super();
		this.configuredRoute = pinSig;
	}

	public RouteConfig(Object owner, Direction direction, int initType,
			IPeripheralConnection peripheralConnection, ConfiguredRoute pinSig, String cfgStrategy) {
		super();
		this.owner = owner;
		this.direction = direction;
		this.initType = initType;
		this.peripheralConnection = peripheralConnection;
		this.configuredRoute = pinSig;
		this.configurationStrategy = cfgStrategy;
		// Runs last because the check reads the peripheral connection assigned above.
		checkOwner();
	}
	@Override
	public Object getOwner() {
		return owner;
	}
	public void setOwner(Object owner) {
		this.owner = owner;
		checkOwner();
	}
	public Direction getDirection() {
		// If the direction is not yet set then we ask the peripheral connection
		// to deduct the best direction suiting it.
		if (this.owner == null && this.direction == Direction.UNSPECIFIED) {
			return this.peripheralConnection.fetchDirectionFromRegisters();
		}
		return direction;
	}
	public void setDirection(Direction direction) {
		this.direction = direction;
	}
	@Override
	public int getInitType() {
		return initType;
	}
	public void setInitType(int initType) {
		this.initType = initType;
	}
	public IPeripheralConnection getPeripheralConnection() {
		return peripheralConnection;
	}
	public void setPeripheralConnection(IPeripheralConnection peripheralConnection) {
		this.peripheralConnection = peripheralConnection;
	}
	@Override
	public String toString() {
		return "RouteConfig [owner=" + owner + ", direction=" + direction
				+ ", initDynamic=" + initType + ", peripheralConnection="
				+ peripheralConnection + ", configurationStrategy="+configurationStrategy 
				+ ", getAutomaticOwners()=" + getAutomaticOwners() + "]";
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With a concrete owner the hash depends on the owner alone, matching equals, which treats
		// configs sharing such an owner as equal whatever their other fields;
		// configurationStrategy never takes part.
		if (owner!=null && owner!= IConfig.AUTO_OWNER) {
			return prime * result + owner.hashCode();
		}
		result = prime * result + ((configuredRoute == null) ? 0 : configuredRoute.hashCode());
		result = prime * result + ((direction == null) ? 0 : direction.hashCode());
		result = prime * result + initType;
		result = prime * result	+ ((peripheralConnection == null) ? 0 : peripheralConnection.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RouteConfig other = (RouteConfig) obj;
		// The same concrete owner decides equality at once, so route, direction and connection are
		// not compared.
		if (owner!=null && owner!= IConfig.AUTO_OWNER) {
			if (owner.equals(other.owner)) {
				return true;
			}
		}
		// A concrete owner on one side and a null or auto owner on the other always makes the two
		// unequal.
		if ((owner!=null && owner!= IConfig.AUTO_OWNER) != (other.owner!=null && other.owner!= IConfig.AUTO_OWNER))
			return false;
		if (configuredRoute == null) {
			if (other.configuredRoute != null)
				return false;
		} else if (!configuredRoute.equals(other.configuredRoute))
			return false;
		if (direction != other.direction)
			return false;
		if (initType != other.initType)
			return false;
		if (peripheralConnection == null) {
			if (other.peripheralConnection != null)
				return false;
		} else {
			if (!peripheralConnection.equals(other.peripheralConnection)) {
				return false;
			} else {
				// connections are equal, check for collision of owner item
				if (owner!=null && other.owner!=null) {
					if (!owner.equals(other.owner)) {
						return false;
					}
				}
			}
		}
		return true;
	}




	@Override
	public List<ISetClearMask> getAssignments() {
		return getRegistersSettings().getAllRegisterRestrictions();	
	}

	@Override
	public RegistersSettings getRegistersSettings() {
		// A PinsModelException from the route is logged rather than thrown, and the caller gets a
		// fresh RegistersSettings instead.
		try {
			Direction dir = getDirection();
			return configuredRoute.getRegistersForConnection(getPeripheralConnection(), dir);
		} catch (PinsModelException e) {
			ServiceActivator.logError(e);
		}
		return new RegistersSettings();
	}

	/**
	 * Falls back to the connection's own direction when getDirection gives null or UNSPECIFIED;
	 * unlike getRegistersSettings, this lets PinsModelException reach the caller.
	 */
	public Direction getConfiguredRouteDirection() throws PinsModelException {
		Direction dir = getDirection();
		if (dir ==null || dir.equals(Direction.UNSPECIFIED)) {
			dir = getPeripheralConnection().getDirection();
		}
		return dir;
	}

	@Override
	public IConfigValue getConfigValue() {
		return getPeripheralConnection();
	}

	@Override
	public String getConfigurationStrategy() {
		return configurationStrategy;
	}

	@Override
	public Collection<Object> getAutomaticOwners() {
		return getPeripheralConnection().getAutomaticRequirements();
	}

	/**
	 * Does anything only when DEBUG_MODEL_REQUIREMENTS is set: a null or auto owner with no
	 * automatic owners on the connection prints a warning and a stack trace, and nothing is
	 * thrown.
	 */
	private void checkOwner() {
		if (ServiceActivator.DEBUG_MODEL_REQUIREMENTS) {
			if (owner == null || owner.equals(IConfig.AUTO_OWNER)) {
				if (getAutomaticOwners().isEmpty()) {
					System.out.println("Warning: auto requirement is created, but no <Automatic> PEx property is owning this."); //$NON-NLS-1$
					Thread.dumpStack();
				}
			}
		}
	}

	@Override
	protected RegisterConfigurations getRegistersConfigurations() {
		return configuredRoute.getPinsModel().getRegistersConfigurations();
	}

}
