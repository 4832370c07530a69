package com.lorridor.core.pe;

import java.util.ArrayList;
import java.util.List;

import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.items.ComponentItems;
import com.lorridor.core.inspector.items.TEvntName;
import com.lorridor.utils.Nullable;

/**
 * The event name items (TPE_Sts.handlerRoutines) that use one handler routine name: interrupt
 * handlers and event handlers (Names.addHandlerRoutine/deleteHandlerRoutine).
 */
public class HandlerInfo {

	/**
	 * Each item is in at most one of the two lists, because registerOwner rejects an item that is
	 * already in either.
	 */
	private final List<TEvntName> interruptOwners = new ArrayList<TEvntName>();
	private final List<TEvntName> eventOwners = new ArrayList<TEvntName>();

	/** @return false if the item is registered already */
	public boolean registerOwner(TEvntName item) {
		if (interruptOwners.contains(item) || eventOwners.contains(item)) {
			return false;
		}
		// The list is chosen by the item's identifier type at the time it is registered.
		if (item.getIdentifierType() == ComponentItems.TEventNameIdentType.itINTERRUPT_HANDLER) {
			interruptOwners.add(item);
		} else {
			eventOwners.add(item);
		}
		return true;
	}

	/** @return false if the item was not registered */
	public boolean unregisterOwner(TEvntName item) {
		// Searches both lists, so removal does not depend on the item's current identifier type.
		return interruptOwners.remove(item) || eventOwners.remove(item);
	}

	public int getNumInterruptOwners() {
		return interruptOwners.size();
	}

	public int getNumEventOwners() {
		return eventOwners.size();
	}

	/** All owners, interrupt handlers first. */
	public List<TEvntName> getOwnerItems() {
		List<TEvntName> result = new ArrayList<TEvntName>(interruptOwners);
		result.addAll(eventOwners);
		return result;
	}

	/** Checks all owners except notItem again (their duplicate state may have changed). */
	public void checkAllOwnersNotItem(@Nullable TEvntName notItem) {
		// Iterates a copy, so owners registered or unregistered while check() runs do not disturb
		// the loop. notItem is compared by identity, and null checks every owner.
		for (TEvntName owner : getOwnerItems()) {
			if (owner != notItem) {
				owner.check();
			}
		}
	}

	/**
	 * @param cpu when not null, owners in other processor components are not counted
	 * @return true if more than numOfOwners items use the routine
	 */
	public boolean isExceededNumberOfHandlerRoutiones(int numOfOwners, @Nullable TCpu cpu) {
		int count = 0;
		for (TEvntName owner : getOwnerItems()) {
			// Only owners in a different TCpu are skipped; owners in other component types always
			// count. With numOfOwners 1 and two counted owners the result is true.
			if (cpu != null) {
				TCompnt ownerComponent = owner.getOwnerComponent();
				if (ownerComponent instanceof TCpu && ownerComponent != cpu) {
					continue;
				}
			}
			count++;
		}
		return count > numOfOwners;
	}
}
