package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

/**
 * A routing or property request held by the pins model, tied to the owner that asked for it so it
 * can later be found and removed by that owner.
 */
public interface IPinsModelRequirement {

	/**
	 * @return an IMachine, IComponent or IComponentPart instance representing the object that requires a pin-routing
	 */
	@NonNull
	public IReqOwner getOwner();
	/**
	 * When the requirement is deleted, the pin model will issue a change notification.
	 * This helps to allow parallel model changes by different owners.
	 * @return the configuration strategy (manual or automatic) at the moment of requirement deletion, or null
	 */
	@Nullable
	public String getCfgStrategy();

	/**
	 * the requester has an auto-mechanism to set its routing parameters
	 */
	public boolean isAutomatic();
}
