/*
 * Serves as the base for pins-model requirements, holding the owning item and an optional
 * configuration strategy. Equality and hashing use the strategy and the owner's id symbol rather
 * than the owner object, so requirements from distinct owner objects with the same id symbol and
 * strategy are equal.
 */
package com.lorridor.core.cpumodel.pinsmodel;

import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

public abstract class PinsModelRequirement implements IPinsModelRequirement
{
	@NonNull
	private IReqOwner ownerItem;
	@Nullable
	private String cfgStrategy;

	protected PinsModelRequirement(@NonNull IReqOwner ownerItem,
				       @Nullable String cfgStrategy)
	//----------------------------------------------------------------------------------------
	{
		// A null owner would break hashCode and equals, which call getIdSymbol on it.
		assert ownerItem != null;

		this.ownerItem = ownerItem;
		this.cfgStrategy = cfgStrategy;
    }

	@Override
	public IReqOwner getOwner()
	//-------------------------
	{
		return ownerItem;
	}

	@Override
	public String getCfgStrategy()
	//----------------------------
	{
		return cfgStrategy;
	}
	//--------------------
	@Override
	public int hashCode()
	//--------------------
	{
		final int prime = 31;
		int result = 1;
		result = prime * result
			 + ((cfgStrategy == null) ? 0 : cfgStrategy.hashCode());
		// Hashing by id symbol matches equals; getIdSymbol must not return null.
		result = prime * result + ownerItem.getIdSymbol().hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj)
	//===============================
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An instanceof test instead of a class comparison lets two different subclasses compare
		// equal when strategy and id symbol match.
		if (!(obj instanceof PinsModelRequirement))
			return false;
		PinsModelRequirement other = (PinsModelRequirement) obj;
		if (cfgStrategy != null) {
			if (!cfgStrategy.equals(other.cfgStrategy))
				return false;
		} else if (other.cfgStrategy != null)
			return false;
		if (!ownerItem.getIdSymbol().equals(other.ownerItem.getIdSymbol()))
			return false;
		return true;
	}
}
