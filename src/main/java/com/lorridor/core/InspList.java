package com.lorridor.core;

import com.lorridor.core.HWitems.PinFuncPropItem;
import com.lorridor.core.HWitems.PortItem;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TEnumBoolItem_Pred;
import com.lorridor.core.inspector.items.TEnumGrupItem;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TIntgEnumItem;
import com.lorridor.core.inspector.items.TIntgItem;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.inspector.items.TMthdItem;
import com.lorridor.core.inspector.items.TPinFuncPropItem;
import com.lorridor.core.inspector.items.TPinRouteDirectionItem;
import com.lorridor.core.inspector.items.TPortItem;
import com.lorridor.core.inspector.items.TPrphNameItem;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.items.BoolItem;
import com.lorridor.core.items.EnumItem;
import com.lorridor.core.items.GroupItem;
import com.lorridor.core.items.InheritedItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.IntegerItem;
import com.lorridor.core.items.ListItem;
import com.lorridor.core.items.MethodItem;
import com.lorridor.core.items.PeripheralNameItem;
import com.lorridor.core.items.PinRouteDirectionItem;
import com.lorridor.core.items.TimingItem;
import com.lorridor.core.items.VariantItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * The top-level client items of a component (its properties, methods or events). The tree
 * mirrors a service item list (TInspList): each client item is paired with the service item at
 * the same place, and items of groups hold the mirrors of the group's children. The items stay
 * the same objects when they are paired again after a change.
 */
public class InspList {

	private final Comp owner;

	private final ArrayList<InspItem> children = new ArrayList<InspItem>();

	/** True while the items are paired with the current service items. */
	private boolean paired;

	public InspList(Comp owner) {
		this.owner = owner;
	}

	/**
	 * Pairs the items again with the items of serviceList (no items when it is null) when they are
	 * not paired yet or were invalidated since; returns the list.
	 */
	public InspList validate(TInspList serviceList) {
		// Pairing is lazy: many invalidations between two reads cost one pairing.
		if (!paired) {
			// Top-level items have no parent item.
			update(owner, null, children, serviceList);
			paired = true;
		}
		return this;
	}

	/** The service items changed: the items are paired again when next asked for. */
	public void invalidate() {
		paired = false;
	}

	/**
	 * Pairs items with the service items of serviceList, in their order: an item of the symbol
	 * and client class that a service item gives keeps its place and takes that service item, so
	 * the objects that views hold stay valid; an item is created for a service item the service
	 * added, and items of service items it removed are dropped. Children are paired the same way.
	 */
	private static void update(Comp owner, InspItem parent, ArrayList<InspItem> items, TInspList serviceList) {
		ArrayList<InspItem> previous;
		synchronized (items) {
			// The pairing works on a copy taken under the list's lock; the list is replaced in one
			// locked step at the end. A reader that locks the same list sees the old or the new
			// items, never a partial list.
			previous = new ArrayList<InspItem>(items);
		}
		ArrayList<InspItem> result = new ArrayList<InspItem>();
		if (serviceList != null)
			for (TInspItem serviceItem : serviceList) {
				// The new item is made first because its class and symbol are the key for
				// matching; it is thrown away when a previous item matches.
				InspItem item = createItem(owner, parent, serviceItem);
				for (InspItem kept : previous)
					if (kept.getClass() == item.getClass() && Objects.equals(item.getSymbol(), kept.getSymbol())) {
						// Removing the match means two service items of the same class and symbol
						// take two different previous items, in order. The break stops the loop
						// right after the removal, so the loop does not go on over the changed
						// list.
						previous.remove(kept);
						kept.setServiceItem(serviceItem);
						item = kept;
						break;
					}
				// A service item that is not a group pairs with no children, so the item's
				// children are cleared.
				update(owner, item, item.getChildren(), serviceItem instanceof TGrupPrev ? ((TGrupPrev) serviceItem).FChilds : null);
				result.add(item);
			}
		// Previous items left unmatched are dropped here.
		synchronized (items) {
			items.clear();
			items.addAll(result);
		}
	}

	public Comp getOwner() {
		return owner;
	}

	public ArrayList<InspItem> getChildren() {
		return children;
	}

	/**
	 * All items of the tree in depth-first order (each item before its children). With
	 * visibleOnly, items hidden in the user interface are left out together with their children.
	 * 
	 * @param result collection the items are added to; a new list when null
	 */
	public Collection<InspItem> getChildrenFlat(Collection<InspItem> result, boolean visibleOnly) {
		if (result == null)
			result = new ArrayList<InspItem>();
		addFlat(children, result, visibleOnly);
		return result;
	}

	private static void addFlat(Collection<InspItem> items, Collection<InspItem> result, boolean visibleOnly) {
		for (InspItem item : items) {
			if (visibleOnly && !item.isVisible())
				continue;
			result.add(item);
			// The children are iterated as a copy so a pairing running at the same time does not
			// disturb the walk.
			addFlat(item.getChildrenCopy(), result, visibleOnly);
		}
	}

	/** The item with the given symbol anywhere in the tree, or null. */
	public InspItem findBySymbol(String symbol) {
		// A null symbol finds nothing, even if items without a symbol exist.
		if (symbol == null)
			return null;
		// Hidden items are searched too; the first match in depth-first order wins.
		for (InspItem item : getChildrenFlat(null, false))
			if (symbol.equals(item.getSymbol()))
				return item;
		return null;
	}

	/**
	 * Creates the client item mirroring serviceItem, of the client class that corresponds to the
	 * service class (without children).
	 */
	private static InspItem createItem(Comp owner, InspItem parent, TInspItem serviceItem) {
		InspItem item;
		// The first matching test wins, so a listed service class that extends another listed one
		// must be tested before it. Unknown classes fall back to a plain InspItem.
		if (serviceItem instanceof TMthdItem)
			item = new MethodItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TBoolItem || serviceItem instanceof TBoolGrupItem)
			item = new BoolItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TInhrItem)
			item = new InheritedItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TListItem)
			item = new ListItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TEnumGrupItem)
			item = new EnumItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TGrupPrev)
			item = new GroupItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TPortItem)
			item = new PortItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TPinFuncPropItem)
			item = new PinFuncPropItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TPinRouteDirectionItem)
			item = new PinRouteDirectionItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TVrntItem)
			item = new VariantItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TEnumBoolItem_Pred || serviceItem instanceof TIntgEnumItem)
			item = new EnumItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TPrphNameItem)
			item = new PeripheralNameItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TIntgItem)
			item = new IntegerItem(owner, parent, serviceItem);
		else if (serviceItem instanceof TTmngItem)
			item = new TimingItem(owner, parent, serviceItem);
		else
			item = new InspItem(owner, parent, serviceItem);
		return item;
	}
}
