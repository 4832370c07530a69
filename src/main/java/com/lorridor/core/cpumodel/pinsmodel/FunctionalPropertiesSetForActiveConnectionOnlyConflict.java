/*
 * Reports, for one owner, a connection-specific functional property whose validation failed, as
 * either an error or a warning. The message is the validation's conflict reason, followed, when
 * related connections and a parent pin are found, by the routing vectors not routed to that pin.
 * The message is built on first use and cached, and the validation's conflict level decides
 * whether it appears among the errors, the warnings or neither.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.cpumodel.emf.pinsmodel.IConnectionSpecificExceptionType;
import com.lorridor.core.cpumodel.emf.pinsmodel.INonPeripheralPinFunctionRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPeripheralSignalRefType;
import com.lorridor.core.cpumodel.emf.pinsmodel.IPin;
import com.lorridor.core.cpumodel.emf.pinsmodel.IRelatedConnectionsType;
import com.lorridor.core.cpumodel.emf.registersequence.ConflictLevel;
import com.lorridor.core.cpumodel.emf.registersequence.IFunctionalPropertiesSetForActiveConnectionsOnlyValidation;
import com.lorridor.core.cpumodel.peripheralsmodel.AbstractConflict;
import com.lorridor.core.cpumodel.peripheralsmodel.IPeripheralsModel;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.core.cpumodel.peripheralsmodel.ModelException;
import com.lorridor.core.cpumodel.peripheralsmodel.Utils;
import com.lorridor.core.defs.RoutingVector;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.lang.CollectionsUtils;

import java.util.ArrayList;
import java.util.Collection;

public class FunctionalPropertiesSetForActiveConnectionOnlyConflict extends AbstractConflict {
	@NonNull
	private IConnectionSpecificExceptionType connectionSpecificFunctionalProperty;
	@NonNull
	private IFunctionalPropertiesSetForActiveConnectionsOnlyValidation validationInstance;
	@NonNull
	private IReqOwner ownerProperty;
	/**
	 * The message stays null until the first getConflictMessage call. It is never reset, so later
	 * model changes are not reflected.
	 */
	@Nullable
	private String conflictMessage = null;
	
	public FunctionalPropertiesSetForActiveConnectionOnlyConflict(
			@NonNull IConnectionSpecificExceptionType connectionSpecificFunctionalProperty,
			@NonNull IReqOwner ownerProperty,
			@NonNull IFunctionalPropertiesSetForActiveConnectionsOnlyValidation validationInstance) {
		this.connectionSpecificFunctionalProperty = connectionSpecificFunctionalProperty;
		this.ownerProperty = ownerProperty;
		this.validationInstance = validationInstance;
	}
		
	private String getConflictMessage() {
		if(conflictMessage == null) {
			StringBuilder conflictMessageBuilder = new StringBuilder(validationInstance.getConflictReason());
			IRelatedConnectionsType relatedConnections = connectionSpecificFunctionalProperty.getRelatedConnections();
			if(relatedConnections != null) {
				ArrayList<RoutingVector> routingVectors = new ArrayList<RoutingVector>();
				IPin parentPin = null;
				try {
					// If the parent-pin lookup fails, the exception is only printed for debugging
					// and the pin stays null, so the message falls back to the bare reason.
					parentPin = Utils.getParent(connectionSpecificFunctionalProperty, IPin.class);
				} catch (ModelException e) {
					PEDebug.printStackTraceForDebug(e);
				}
				if(parentPin != null) {
					// convert connection into corresponding routing vectors
					for(IPeripheralSignalRefType connectionRef: relatedConnections.getPeripheralSignalRef()) {
						routingVectors.add(connectionRef.getRoutingVector());
					}
					for(INonPeripheralPinFunctionRefType connectionRef: relatedConnections.getNonPeripheralPinFunctionRef()) {
						routingVectors.add(connectionRef.getRoutingVector());
					}
					// add routing vectors to the conflict message
					if(!routingVectors.isEmpty()) {
						// One vector gives " (signal X is not routed to P)." Two or more give "
						// (signals [X, Y] are not routed to P).", using the list's toString.
						if(routingVectors.size() == 1) {
							RoutingVector routingVector = CollectionsUtils.first(routingVectors);
							conflictMessageBuilder.append(String.format(" (signal %s is not routed to %s).", routingVector.toString(), parentPin.getName())); 
						} else {
							conflictMessageBuilder.append(String.format(" (signals %s are not routed to %s).", routingVectors.toString(), parentPin.getName()));
						}
					}
				}
			}
			conflictMessage = conflictMessageBuilder.toString();
		}
		return conflictMessage;
	}
	
	@Override
	public String[] getErrors() {
		// Any level other than ERROR yields an empty array here. A level that is neither ERROR nor
		// WARNING appears in neither list.
		if (validationInstance.getConflictLevel().equals(ConflictLevel.ERROR)){
			return new String[]{getConflictMessage()};
		}else{
			return new String[]{};
		}
	}

	@Override
	public String[] getWarnings() {
		if (validationInstance.getConflictLevel().equals(ConflictLevel.WARNING)){
			return new String[]{getConflictMessage()};
		}else{
			return new String[]{};
		}

	}

	@Override
	public Collection<Object> getOwners() {
		// A new list holding only the constructor's owner is built on each call.
		Collection<Object> result = new ArrayList<Object>();
		result.add(ownerProperty);
		return result;
	}

	public IConnectionSpecificExceptionType getConnectionSpecificFunctionalProperty() {
		return connectionSpecificFunctionalProperty;
	}

	/**
	 * ERROR maps to CONFLICT_ERROR and WARNING maps to CONFLICT_WARNING. Any other level gives 0,
	 * meaning no conflict.
	 */
	int getErrorCode() {
		if (validationInstance.getConflictLevel().equals(ConflictLevel.ERROR)){
			return IPeripheralsModel.CONFLICT_ERROR;
		}else if (validationInstance.getConflictLevel().equals(ConflictLevel.WARNING)){
			return IPeripheralsModel.CONFLICT_WARNING;
		}else{
			return 0x00;
		}
	}
}
