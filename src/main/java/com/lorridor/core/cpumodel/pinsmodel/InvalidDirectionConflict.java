/*
 * Records a pin-direction error as a conflict. The constructor stores one owner, one pin and one
 * error message, and getErrors reports that message with no warnings. isFixed rechecks the routed
 * pin connection's current route set to decide whether the error still holds.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.emf.pinsmodel.IPinConnection;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPinType;
import com.lorridor.core.cpumodel.peripheralsmodel.AbstractConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.service.ServiceActivator;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class InvalidDirectionConflict extends AbstractConflict {

  /**
   * Parallel lists, each holding the single entry added by the constructor.
   */
  private ArrayList<Object> owners = new ArrayList<Object>();
	private ArrayList<IPinType> pinsInvolved = new ArrayList<IPinType>();
	private ArrayList<String> errorMessages = new ArrayList<String>();
	private IPinConnection routedPinConnection;

	public InvalidDirectionConflict(Object owner, IPinType pin, String errorMessage,
      IPinConnection pinConnection) {
    owners.add(owner);
    pinsInvolved.add(pin);
    errorMessages.add(errorMessage);
    this.routedPinConnection = pinConnection;
  }
  
  /* Based on a set of errors to be presented before generating code */
  @Override
  public String[] getErrors() {
    return errorMessages.toArray(new String[errorMessages.size()]);
  }

  @Override
  public String[] getWarnings() {
    return new String[0];
  }

  @Override
  public Collection<Object> getOwners() throws PinsModelException {
    return owners;
  }

  /* fixed when no route is configured, or the single configured route has a valid direction */
  public boolean isFixed() {
    Set<RouteConfig> routes = this.routedPinConnection.getConfigSet();
    
    if( routes.isEmpty() )
      return true;
    if( routes.size() == 1 ) {
      // With exactly one route, the conflict is fixed only if the direction check on that route's
      // peripheral connection returns no message; a model error is logged and counts as not fixed.
      RouteConfig routeConfigured = CollectionsUtils.first( routes );
      try {
        String validationMsg = ConfiguredRoute.validateDirectionForPeripheral( routeConfigured.getPeripheralConnection() , routeConfigured.getDirection() );
        return validationMsg == null;
      } catch ( ModelException ex ) {
        ServiceActivator.logError( ex );
        return false;
      }
    } 
    // Two or more configured routes on the connection keep the conflict open.
    return false;
  }
}
