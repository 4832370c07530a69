/*
 * Keeps an ordered list of inspector items (TInspItem) and runs list-wide operations over them:
 * building, destroying, searching, checking, and reading or writing item definitions, links, state
 * and auto-test data through a TAbstractStorage. Changes to the item list synchronize on the list
 * object, while most loops walk a snapshot from getListCopy, so items can be added or removed
 * during a loop without breaking it. Lists nest through InItem: a group item owns a child list,
 * and lock/unlock, error-text refresh and out-of-order state loading reach up to the parent or
 * main list. TStringsStorage follows a flat, order-based format, with counts, explicit end markers
 * and a forward cursor when loading state. Other storages use named sections and find items by
 * symbol. FLastChangedTestChild holds the cursor that nextTestValue advances across calls to step
 * through auto-test values.
 */
package com.lorridor.core.inspector;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TEnumBoolItem_Pred;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.TGuessAutoTestNumbers;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.types.IInspectorTypesFilesCollection;
import com.lorridor.runtime.classes.ClassRegistration;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PPOINTER;

import org.jdom.Element;

/**
 * Iterating with for-each walks a snapshot of the direct items only. It does not descend into
 * group children.
 */
public class TInspList extends TObject implements Iterable<TInspItem> {

	/**
	 * Set once prepare_destroy has run. add asserts that it is false, and clear resets it so the
	 * list can be filled again after clearing.
	 */
	private boolean FPrepareDestroyCalled;

	/**
	 * Items of the list. Modifications are synchronized on the list itself;
	 * {@link #getListCopy()} returns a snapshot that is used for most of the
	 * iterations over the items.
	 */
	protected List<TInspItem> FList;
	/**
	 * Nesting counter for lock/unlock. Reaching zero only triggers changed() when every ancestor
	 * list is unlocked too.
	 */
	private int FChangeLock;
	/**
	 * Counter incremented by {@link #disableDraw} and decremented by
	 * {@link #enableDraw}. Drawing is reported as disabled by
	 * {@link #isDrawDisabled} while the counter is greater than zero.
	 */
	private int FDrawLock;
	/**
	 * Tells whether the list is shared; set to true by default.
	 */
	private boolean FShared;
	/**
	 * Name used for the item sections in the storage, "Property" by default.
	 */
	public StringBuffer ItemNameIdent;
	/**
	 * Parent item of the list. It is null for lists that are not part of a
	 * TInspItem.
	 */
	@Nullable
	public TInspItem InItem;
	/**
	 * Settings object whose flags decide which items are skipped when state is loaded or saved.
	 * The constructor asserts it is non-null.
	 */
	@NonNull
	public TPE_Sts PE_Sts;
	/**
	 * Direct child that produced the last auto-test value, used as the resume point of
	 * nextTestValue. clearTest resets it, and itemChanged drops it once it is no longer in FList.
	 */
	private TInspItem FLastChangedTestChild;

	@Nullable
	public TInspItem getParentItem() {
		return InItem;
	}

	/**
	 * The guard makes a repeated _init a no-op, so a second call does not replace an ItemNameIdent
	 * that is already set up.
	 */
	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();

		ItemNameIdent = new StringBuffer();
	}

	/**
	 * Field-by-field copy in which FList is taken by reference, so both objects then share the
	 * same item vector and the same synchronization monitor. ItemNameIdent must already exist on
	 * this object, because its content is copied into the buffer rather than the buffer being
	 * replaced.
	 */
	public void _copy(TInspList _origin) {

		this.FPrepareDestroyCalled = _origin.FPrepareDestroyCalled;
		this.FList = _origin.FList;
		this.FChangeLock = _origin.FChangeLock;
		this.FDrawLock = _origin.FDrawLock;
		this.FShared = _origin.FShared;
		this.ItemNameIdent.setLength(0);
		this.ItemNameIdent.append(_origin.ItemNameIdent);
		this.InItem = _origin.InItem;
		this.PE_Sts = _origin.PE_Sts;
		this.FLastChangedTestChild = _origin.FLastChangedTestChild;
	}

	/**
	 * Items are kept in a Vector. ItemNameIdent defaults to "Property", so storage sections are
	 * named "Property", "PropertyCount" and "PropertyList" unless the name is changed later.
	 */
	public TInspList(@NonNull TPE_Sts APE_Sts) {
		_init();

		DelphiSystem.Assert(APE_Sts != null, "TInspList.create: (APE_Sts <> nil)");

		PE_Sts = APE_Sts;
		FList = new Vector<TInspItem>();
		ItemNameIdent.setLength(0);
		ItemNameIdent.append("Property");
		FShared = true;

	}

	public TInspList(@NonNull TPE_Sts APE_Sts, boolean AShared) {
		this(APE_Sts);
		this.FShared = AShared;
	}

	/**
	 * Runs at most once per flag cycle and calls prepare_destroy on every item from last to first.
	 * The flag is set before the loop, so re-entrant calls from items return at once.
	 */
	public void prepare_destroy() {
		if (!FPrepareDestroyCalled) {
			FPrepareDestroyCalled = true;
			List<TInspItem> list;
			list = getListCopy();
			int Ind = list.size();
			while (Ind > 0) {
				Ind--;
				list.get(Ind).prepare_destroy();
			}
		}
	}

	/**
	 * Holds a change lock while items are prepared and destroyed, so the changed() raised by
	 * unlock fires once, after all items are gone. Items are destroyed from the highest index
	 * down, which keeps the remaining indices valid if an item leaves FList while being destroyed.
	 */
	@Override
	public void Destroy() {

		this.lock();
		try {
			this.prepare_destroy();
			synchronized (FList) {
				int Ind = FList.size();
				while (--Ind >= 0) {
					TInspItem Itm = FList.get(Ind);
					if (Itm != null) {
						Itm.do_destroy();
					}
				}
			}
		} finally {
			this.unlock();
		}

		// After this, getCount reports 0, while methods that use FList directly must not be called
		// any more.
		synchronized (FList) {
			this.FList = null;
		}
		super.Destroy();
	}

	/**
	 * An empty list returns at once without firing changed(). Otherwise every item is prepared,
	 * and the flag is reset so add works again afterwards.
	 */
	public void clear() {

		if (this.FList.isEmpty())
			return;

		this.prepare_destroy();
		FPrepareDestroyCalled = false;

		synchronized (FList) {
			while (this.FList.size() > 0) {
				// Each item's back-reference must point to this list. The loop always takes index
				// 0 and only ends as items leave FList through do_destroy.
				if (this.FList.get(0).FList != this) {
					throw ExceptionDelphi.Create("Item not in list");
				}
				if (this.FList.get(0) != null)
					this.FList.get(0).do_destroy();
			}
		}
		changed();
	}

	/**
	 * Returns the index at which the item was appended, for example 3 for a list that held three
	 * items. setList and changed() run outside the synchronized block, and changed() is called
	 * whatever FChangeLock holds.
	 */
	public int add(TInspItem Item) {

		DelphiSystem.Assert(!FPrepareDestroyCalled, "TInspList.add: not FPrepareDestroyCalled");
		int Result;
		synchronized (FList) {
			Result = this.FList.size();
			this.FList.add(Item);
		}
		Item.setList(this);
		changed();

		return Result;
	}

	/**
	 * Any index at or past the end appends through add. A smaller index inserts in place, with the
	 * back-reference set while the list is still held. A negative index makes the Vector throw.
	 */
	public void insertItem(int index, TInspItem Item) {

		if (index >= FList.size()) {
			add(Item);
		} else {
			synchronized (FList) {
				FList.add(index, Item);
				Item.setList(this);
			}
			changed();
		}
	}

	/**
	 * dstIndex counts positions after the removal. With [A,B,C], Move(0,2) removes A, leaving
	 * [B,C], then inserts it at 2, giving [B,C,A]. No changed() is fired.
	 */
	public void Move(int srcIndex, int dstIndex) {
		synchronized (FList) {
			FList.add(dstIndex, FList.remove(srcIndex));
		}
	}

	/**
	 * Deletion needs all of the following: the item belongs here, the parent is a TListItem that
	 * is not read-only, and the parent has more children than getMinItems. With FMinItemsProtected
	 * set, the first getMinItems positions are kept as well. For example, with a minimum of 2 and
	 * 3 children, indices 0 and 1 give false and index 2 gives true.
	 */
	public boolean canDelItemFromList(TInspItem Item) {

		TInspItem parentItem = getParentItem();

		if ((Item != null) && (FList.indexOf(Item) >= 0) && (parentItem != null) && (parentItem instanceof TListItem)
				&& (!parentItem.getReadOnly())
				&& (((TListItem) parentItem).FChilds.getCount() > ((TListItem) parentItem).getMinItems())) {

			if (((TListItem) parentItem).FMinItemsProtected && (Item.getListIndex() < ((TListItem) parentItem).getMinItems()))
				return false;
			else
				return true;
		} else
			return false;
	}

	/**
	 * Deletion goes through the parent TListItem by list index rather than through this list. The
	 * parent's changed() runs first, then the main list is told through itemChanged so other items
	 * can react.
	 */
	public void delItemFromList(TInspItem Item) {
		TListItem LstItm = null;
		if (canDelItemFromList(Item)) {
			LstItm = (TListItem) this.InItem;
			assert LstItm != null;
			LstItm.delItem(Item.getListIndex());
			LstItm.changed();
			LstItm.getMainList().itemChanged(LstItm);
		}
	}

	/**
	 * An out-of-range index is ignored. The item's back-reference is cleared before removal, and
	 * changed() fires only when something was removed.
	 */
	@Deprecated
	public void Delete(int index) {
		boolean invoke_changed = false;
		synchronized (FList) {
			if ((index >= 0) && (index < FList.size())) {
				FList.get(index).FList = null;
				FList.remove(index);
				invoke_changed = true;
			}
		}
		if (invoke_changed) {
			changed();
		}
	}

	/**
	 * Removes the specified <code>itm</code> from the current list. Nothing
	 * happens if the <code>itm</code> is not a member of the current list.
	 * For an alternative from this method that can be used instead to remove
	 * the selected item simply, use the {@link #delItemFromList(TInspItem)}
	 */
	public void remove(@NonNull TInspItem itm) {

		assert itm != null;

		// changed() runs outside the synchronized block and only when the item was actually a
		// member.
		boolean invoke_changed = false;
		synchronized (FList) {
			if (FList.remove(itm)) {
				itm.FList = null;
				invoke_changed = true;
			}
		}

		if (invoke_changed) {
			changed();
		}
	}

	/**
	 * Returns -1 when the item is not a direct member. Nested lists are not searched.
	 */
	public int getItemIndex(TInspItem item) {
		return this.FList.indexOf(item);
	}

	/**
	 * Produces a pre-order flattening: each item is added before the items of its group, and the
	 * group itself carries on the descent with the same InAll.
	 */
	public void getAllItems(TObjectList List1, boolean InAll) {
		for (TInspItem itm : getListCopy()) {
			List1.add(itm);
			if (itm instanceof TGrupPrev) {
				((TGrupPrev) itm).getAllItems(List1, InAll);
			}
		}
	}

	/**
	 * accepted returns a bit mask built from the flags below. For example, returning
	 * INSP_ITEM_FILTER_ADD | INSP_ITEM_FILTER_SKIP_CHILDREN (65) adds the item and does not visit
	 * its children.
	 */
	public static interface IInspItemFilter<T extends TInspItem> {

		/**
		 * Used by
		 * {@link TInspList#getAllItems(Collection, com.lorridor.core.inspector.TInspList.IInspItemFilter)}
		 */
		public int accepted(TInspItem item);

		/** <u>Flag:</u> Means the item is added to the result collection */
		public static int INSP_ITEM_FILTER_ADD = 1;

		/** <u>Flag:</u> Means no children items processing */
		public static int INSP_ITEM_FILTER_SKIP_CHILDREN = 64;

		/** <u>Flag:</u> Means complete "getAllItems" method termination */
		public static int INSP_ITEM_FILTER_HALT = 128;

		/** Insp's filters: the item is added */
		public static int ACCEPT_ITEM = INSP_ITEM_FILTER_ADD;

		/** Insp's filters: the item is not added, its children are visited */
		public static int SKIP_ITEM = 0;

		/** Insp's filters: the item's children are not visited; the scan goes on with its next sibling */
		public static int BREAK_SCAN = INSP_ITEM_FILTER_SKIP_CHILDREN;
	}

	/**
	 * Used by all other "getAllItems" methods.<br/>
	 * 
	 * @return <code>true</code> if searching has to continue for next items to
	 *         be accepted, <code>false</code> if the search has finished.
	 */
	public <T extends TInspItem> boolean getAllItems(Collection<T> list, IInspItemFilter<T> filter) {
		// A mask of 0 neither adds nor halts, but still lets children be visited. A mask of 129
		// (ADD | HALT) adds the item and then returns false, which every enclosing recursive call
		// passes straight up. The cast to T is unchecked, so the filter must only add items that
		// match the collection's type.
		int mask;
		for (TInspItem itm : getListCopy()) {
			mask = filter.accepted(itm);
			if (mask != 0) {
				if ((mask & IInspItemFilter.INSP_ITEM_FILTER_ADD) != 0) {
					list.add((T) itm);
				}
				if ((mask & IInspItemFilter.INSP_ITEM_FILTER_HALT) != 0) {
					return false;
				}
			}
			// Descent happens only for TGrupPrev items that have a child list and whose mask lacks
			// SKIP_CHILDREN.
			if (((mask & IInspItemFilter.INSP_ITEM_FILTER_SKIP_CHILDREN) == 0) && (itm instanceof TGrupPrev)
					&& (((TGrupPrev) itm).FChilds != null)) {
				if (!((TGrupPrev) itm).FChilds.getAllItems(list, filter)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Starts each search with a fresh found flag set to false.
	 */
	public TInspItem getNextItem(TInspItem Item, boolean InAll) {
		return _getNextItm(Item, InAll, new SYSTEM_PBOOLEAN(false));
	}

	/**
	 * The copy is made while holding the list's monitor. Callers iterate it without the lock, and
	 * changes made during the loop do not show up in it.
	 */
	protected List<TInspItem> getListCopy() {
		List<TInspItem> ret = new ArrayList<TInspItem>();

		synchronized (FList) {
			ret.addAll(FList);
		}

		return ret;
	}

	/**
	 * The same found flag object is passed to each item's getNext in turn, so a flag set while one
	 * item is visited is seen by the items that follow. The first non-null answer ends the search.
	 */
	protected TInspItem _getNextItm(TInspItem item, boolean inAll, SYSTEM_PBOOLEAN found) {

		TInspItem result = null;

		List<TInspItem> list = getListCopy();
		for (TInspItem itm: list){
			result = itm.getNext(item, inAll, found);
			if (result != null) {
				break;
			}
		}

		return result;
	}

	/**
	 * Public entry point that forwards to do_addItemsForDisplay, which can be overridden
	 * separately.
	 */
	public void addItemsForDisplay(Insp.TViewItemLevel ViewItemLevel, TStringList ToItems, SYSTEM_PPOINTER Depths,
			int DepthOffset, boolean FromOtherBean, int Mode) {
		do_addItemsForDisplay(ViewItemLevel, ToItems, Depths, DepthOffset, FromOtherBean, Mode);
	}

	/**
	 * Only items that report themselves visible for this view level and mode add their display
	 * rows.
	 */
	public void do_addItemsForDisplay(Insp.TViewItemLevel ViewItemLevel, TStringList ToItems, SYSTEM_PPOINTER Depths,
			int DepthOffset, boolean FromOtherBean, int Mode) {
		for (TInspItem itm : getListCopy()) {
			if (itm.isVisibleForDisplay(ViewItemLevel, Mode)) {
				itm.addItemsForDisplay(ViewItemLevel, ToItems, Depths, DepthOffset, FromOtherBean, Mode);
			}
		}
	}

	/**
	 * Counter only. It does not synchronize threads, and each call must be paired with unlock,
	 * normally in a finally block.
	 */
	public void lock() {

		this.FChangeLock++;
	}

	/**
	 * Calls made when the counter is already zero are ignored. For example, after two lock calls
	 * the first unlock leaves 1 and fires nothing, while the second reaches 0 and fires changed()
	 * if all parent lists are also unlocked.
	 */
	public void unlock() {

		if (this.FChangeLock > 0) {
			this.FChangeLock--;
			if (this.unlocked())
				changed();
		}
	}

	/**
	 * Walks upward through InItem.FList, so a lock held on any ancestor list also counts as locked
	 * here.
	 */
	public boolean unlocked() {
		if (this.FChangeLock != 0)
			return false;
		else if ((InItem != null) && (InItem.FList != null))
			return InItem.FList.unlocked();
		else
			return true;
	}

	public void disableDraw() {
		++this.FDrawLock;
	}

	/**
	 * An unbalanced call asserts and leaves the counter at zero rather than going negative.
	 */
	public void enableDraw() {
		if (this.FDrawLock > 0) {
			--this.FDrawLock;
		} else {
			DelphiSystem.Assert(false, "TInspList.enableDraw failed, invoked without TInspList.disableDraw");
		}
	}

	public boolean isDrawDisabled() {
		if (this.FDrawLock > 0)
			return true;
		else
			return false;
	}

	/**
	 * This method is called when list of inspector items is changed. Its basic
	 * implementation do nothing. This method is expected to be overloaded by
	 * other classes if needed.
	 */
	public void changed() {
	}

	/**
	 * For section storages, the wrapping section is "<ItemNameIdent>List" for a top-level list
	 * (for example "PropertyList") and "Children" for a nested one. If it is missing, the method
	 * returns before locking. TStringsStorage has no wrapper.
	 */
	public void loadList(@NonNull TAbstractStorage Strg, boolean LoadWrappingSection) {
		int Cnt = 0;
		String Class_Name = "";
		String WrappingTagName = "";
		TInspItem Item = null;
		boolean ItemTypeAsSection = false;

		// Loading the section wrapping the current list
		if (LoadWrappingSection && !(Strg instanceof TStringsStorage)) {
			if (InItem == null)
				WrappingTagName = ItemNameIdent + "List";
			else
				WrappingTagName = "Children";

			if (!Strg.loadCorrectSection(WrappingTagName))
				return;
		} else
			WrappingTagName = "";

		this.lock();
		try {
			// A stored count of N reads at most N item sections. With no count (-1), sections are
			// read until none is found. A count of 0 reads nothing.
			Cnt = Strg.loadCorrectInt32(ItemNameIdent + "Count", -1); // -1 when no count is stored
			while (((Cnt > 0) || (Cnt == -1))
					&& Strg.loadCorrectSection(ItemNameIdent.toString())) {
				// Section storages carry the item class as the name of a nested section. Flat
				// storages carry it in a "Type" value.
				if (Strg.isCorrectSection() && !(Strg instanceof TStringsStorage)) {
					Class_Name = Strg.loadSection();
					ItemTypeAsSection = true;
				} else {
					Class_Name = Strg.loadString("Type", "");
					ItemTypeAsSection = false;
				}
				try {
					Item = ClassRegistration.createNewInspItemClass(Class_Name, this);
					// The item is flagged ITEM_FLAG_CREATING while it loads. The finally block
					// adds it even when loadItem or loadLinks throws, so a partly loaded item
					// still joins the list. In that case finalizeItemCreating is skipped, and the
					// exception is logged by the outer catch.
					try {
						Item.FItemState |= Insp.ITEM_FLAG_CREATING;
						Item.loadItem(Strg);
						Item.loadLinks(Strg);
					} finally {
						this.add(Item);
					}
					Item.finalizeItemCreating();
				} catch (Exception e) {
					PEDebug.printStackTraceForDebug(e);
				}
				// Skipping to the ends of the type section and the item section keeps the storage
				// aligned for the next item, even after a failed load.
				if (ItemTypeAsSection) {
					Strg.skipUntilSectionEnd("", Class_Name);
				}
				Strg.skipUntilSectionEnd("", ItemNameIdent.toString());
				if (Cnt > 0)
					Cnt--;
			}
			// clear errors after load, there might be some errors was caused
			// and they will be handle anyway after loading - ignore them here
			this.clearErrors();
		} finally {
			this.unlock();
		}
		// skip the closing section
		if (LoadWrappingSection)
			Strg.skipUntilSectionEnd("EndOf" + ItemNameIdent, WrappingTagName);
	}

	@Deprecated
	public void saveList(TAbstractStorage strg) {
		saveList(strg, 0);
	}

	/**
	 * Mirrors loadList. A section storage writes nothing at all for an empty list, so loadList
	 * then finds no wrapper and returns. TStringsStorage writes the item count instead of a
	 * wrapper.
	 */
	public void saveList(TAbstractStorage strg, int options) {
		String TagName = "";

		if (!(strg instanceof TStringsStorage)) {
			if (FList.isEmpty())
				return;

			if (this.InItem == null) {
				TagName = ItemNameIdent + "List";
			} else {
				TagName = "Children";
			}

			strg.saveSection(TagName, true);
		} else {
			TagName = "";
			if (strg instanceof TStringsStorage) {
				// store number of items (TInspList.Count)
				strg.saveInteger(ItemNameIdent + "Count", this.FList.size());
			}
		}

		for (TInspItem itm : getListCopy()) {
			// Each item is written inside its own section named by ItemNameIdent, and the item
			// writes its own type and data there.
			strg.saveSection(ItemNameIdent.toString(), true);
			itm.doSaveItem(strg, options);
			strg.saveSectionEnd("", ItemNameIdent.toString(), true);
		}

		// The end marker is written for both storage kinds. For TStringsStorage the tag name is
		// empty.
		strg.saveSectionEnd("EndOf" + ItemNameIdent, TagName, true);
	}

	
	/**
	 * Loads all links from data source (<code>strg</code> parameter).
	 * Position in the storage moves in this method.
	 * @param strg data source
	 * @param searchItemsInItem It is an item where any item that is being linked
	 * from a link is searched instead of searching within the current list.
	 *                          Can be also <code>null</code>. 
	 */
	public void loadAllLinks(TAbstractStorage strg, @Nullable TInspItem searchItemsInItem) {

		// Each "Link" section names an item by its symbol, reads that item's links and is skipped
		// to its end in every case, so a missing item does not break the position of the next
		// section.
		while (strg.loadCorrectSection("Link")) {

			if (strg.isCorrectName("Item")) {

				String srchSymbol = strg.loadString("Item", "");
				TInspItem item;
				if (searchItemsInItem != null)
					item = searchItemsInItem.findBySymbol(srchSymbol);
				else
					item = this.findBySymbol(srchSymbol);

				if (item != null)
					item.loadLinks(strg);
				else {
					StringBuilder msg = new StringBuilder(
							"Problem with item inter-link loading, item not found: ");
					msg.append(srchSymbol);
					if (searchItemsInItem != null) {
						msg.append("; search in item ");
						msg.append(searchItemsInItem.getItemReferenceStr());
					} else {
						// The first item's owner component gives context for the log message.
						// getItem returns null on an empty list, which leaves the message without
						// a component.
						item = this.getItem(0);
						TCompnt compnt = item != null ? item.getOwnerComponent() : null;
						if (compnt != null) {
							msg.append("; in component ");
							msg.append(compnt.getNodeNameWithEnhType());
						}
					}
					Utils_Console.logConsole_CDE(UtilsText.safeToString(msg));
				}

			} // if "Item"
			strg.skipUntilSectionEnd("", "Link");
		}
	} // method loadAllLinks()

	/**
	 * Walks all items, nested ones included, as selected by Insp.allItemsFilter, and writes one
	 * "Link" section per item keyed by symbol, the layout that loadAllLinks reads back.
	 */
	public void saveAllLinks(TAbstractStorage Strg) {
		List<TInspItem> list = new ArrayList<TInspItem>();
		this.getAllItems(list, Insp.allItemsFilter);

		for (TInspItem itm : list) {
			Strg.saveSection("Link", true);
			Strg.saveString("Item", itm.getSymbol());
			itm.saveLinks(Strg);
			Strg.saveSectionEnd("", "Link", true);
		}
	}

	/**
	 * A null source, or the PE_Sts flag that disables copying, leaves this list unchanged.
	 * Otherwise the list is cleared and each source item is rebuilt from its class simple name and
	 * assign. A failing item is logged and asserted, and the loop carries on with the rest.
	 */
	public void Assign(TInspList List) {

		if ((List == null) || PE_Sts.Insp_ListDoNotCopyChildrenItemsInAssign)
			return;

		this.clear();

		TInspItem Item;
		int ListCnt = List.getCount();
		for (int Ind = 0; Ind < ListCnt; Ind++) {

			try {
				Item = ClassRegistration.createNewInspItemClass(List.getItem(Ind).getClass().getSimpleName(), this);
				Item.assign(List.getItem(Ind));
				add(Item);
			} catch (Exception e) {
				PEDebug.printStackTraceForDebug(e);
				DelphiSystem.Assert(false, "TInspList.assign: Could not create item: " + List.getItem(Ind).getDelphiClassName());
			}
		} /* for */
	}

	/**
	 * -1 places no limit on how many children load_State reads.
	 */
	public void loadState(TAbstractStorage strg, int options) {
		load_State(strg, -1, options);
	}

	@Deprecated
	public void loadState(TAbstractStorage strg) {
		loadState(strg, 0);
	}

	/**
	 * Only valid on a top-level list (InItem null). The item is found by recursive symbol search.
	 * False means nothing was read, either because the item is missing or because PE_Sts flags
	 * exclude it as read-only, disabled or not displayable. Callers then skip the section
	 * themselves. The visibility test here uses canBeDisplayed, whereas loadItemSymbolAndState
	 * tests getVisible.
	 */
	public boolean loadSymbolState_OutOfOrder(@NonNull TAbstractStorage strg, @NonNull String itemSymbol, int options) {

		assert this.InItem == null;

		TInspItem item = this.findBySymbol(itemSymbol);
		if (item != null) {

			if ((PE_Sts.Insp_DontLoadReadOnlyItemState && item.getReadOnly())
					|| (PE_Sts.Insp_SaveState_OnlyEnabledItems && (!item.isEnabled()))
					|| (PE_Sts.Insp_DontLoadUnVisibleItemState && (!item.canBeDisplayed())))
				return false;
			else {
				if (PEDebug.isDebugLoadingPrjStatus()) {
					Utils_Console.logConsole_Internal("{{INTERNAL}} Status of the item "
							+ item.getItemReferenceStr()
							+ " was loaded from unexpected location");
				}
				item.loadState(strg, options);
				return true;
			}
		}

		// The not-found message is suppressed for TCompntList lists.
		if (PEDebug.isDebugLoadingPrjStatus() && (!(this instanceof TCompntList))) {
			Utils_Console.logConsole_Internal("Status of the item with symbol \""
					+ itemSymbol
					+ "\" cannot be loaded, item not found");
		}

		return false;
	}

	/**
	 * Consumes one nested section after an item state, either "Childs", "InheritedComponentState"
	 * or "InheritedBeanProperties", and returns true if one was found. For TStringsStorage, end
	 * markers for two of them are registered for the duration of the call and removed again at the
	 * end.
	 */
	public boolean skipItemState(TAbstractStorage Strg, boolean TryLoadOutOfOrder, int options) {
		boolean Result = false;
		String Str = "";
		TInspList ML = null;

		if (Strg instanceof TStringsStorage) {
			((TStringsStorage) Strg).SkipSectionEnds.add("Childs=EndOfChilds");
			((TStringsStorage) Strg).SkipSectionEnds.add("InheritedBeanProperties=EndOfInheritedBeanProperties");
		}

		if (Strg.loadCorrectSection("Childs")) {

			if (TryLoadOutOfOrder) {
				if (InItem != null)
					ML = InItem.getMainList();
				else
					ML = this;

				// Inside "Childs", each ItemState is loaded through the main list by symbol. When
				// that fails, the recursive call skips the nested sections that belong to that
				// state.
				while (Strg.loadCorrectSection("ItemState")) {
					// Load item out of order
					Str = Strg.loadString("ItemSymbol", "q$#@-^_^-$@#o");

					boolean isLoadOK = ML.loadSymbolState_OutOfOrder(Strg, Str, options);
					if (!isLoadOK) {
						skipItemState(Strg, true, options);
					}
				}
			}

			Strg.skipUntilSectionEnd("EndOfChilds", "Childs");
			Result = true;

		} else if (Strg.loadCorrectSection("InheritedComponentState")) {
			Strg.skipUntilSectionEnd("", "InheritedComponentState");
			Result = true;

		} else if (Strg.loadCorrectSection("InheritedBeanProperties")) {
			Strg.skipUntilSectionEnd("EndOfInheritedBeanProperties", "InheritedBeanProperties");
			Result = true;

		} else {
			Result = false;
		}

		if (Strg instanceof TStringsStorage) {
			((TStringsStorage) Strg).SkipSectionEnds.delete(((TStringsStorage) Strg).SkipSectionEnds.indexOfName("Childs"));
			((TStringsStorage) Strg).SkipSectionEnds.delete(((TStringsStorage) Strg).SkipSectionEnds.indexOfName("InheritedBeanProperties"));
		}

		return Result;
	}

	/*
	 * Loads Item symbol and item state method of current item.
	 */
	private void loadItemSymbolAndState(TAbstractStorage strg, TCompPred comp, TInspList mainList, int options) {

		String loadSymbol = strg.loadString("ItemSymbol", "q$#@-^_^-$@#o");
		TInspItem item;
		boolean itemSearchedInTheComponent;
		if ((comp != null) && comp.containsSymbolHashMap()) {
			item = comp.findBySymbol(loadSymbol, true);
			itemSearchedInTheComponent = true;
		} else {
			item = this.findBySymbol(loadSymbol); // linear search
			itemSearchedInTheComponent = false;
		}
		try {
			if (item != null) {
				if ((PE_Sts.Insp_DontLoadReadOnlyItemState && item.getReadOnly())
						|| (PE_Sts.Insp_SaveState_OnlyEnabledItems && (!item.isEnabled()))
						|| (PE_Sts.Insp_DontLoadUnVisibleItemState && (!item.getVisible()))) {
					// state is not loaded !!!
				} else {
					item.loadState(strg, options);
				}
			} else if (!itemSearchedInTheComponent) {
				// Only a miss from the linear search falls back to the main list's out-of-order
				// lookup, which covers items that belong outside this list.
				mainList.loadSymbolState_OutOfOrder(strg,
						loadSymbol,
						options);
			} else if ((!itemSearchedInTheComponent)
					|| !(mainList instanceof TCompntList)
					|| !((TCompntList) mainList).tryLoadRenamedItemState(strg, loadSymbol, options)) {
				if (PEDebug.isDebugLoadingPrjStatus()) {
					Utils_Console.logConsole_Internal("Item state cannot be loaded, item not found: "
							+ loadSymbol
							+ (comp != null ? " in component " + comp.getNodeNameWithType() : ""));
				}
			}
		} catch (Exception Ex) {
			PEDebug.printStackTraceForDebug(Ex);
			Utils_Console.logConsole_Internal("Internal error during loading item state " + loadSymbol
					+ ": "
					+ Ex.getLocalizedMessage());
		}

	}

	/**
	 * maxLoadedChildren limits how many item states are read in the TStringsStorage path. Negative
	 * means no limit, 0 reads none, and a positive N stops after N. Beeps are disabled for the
	 * whole load and enabled again in the finally block.
	 */
	public void load_State(TAbstractStorage strg, int maxLoadedChildren, int options) {

		int index = 0;
		int PushIndex = 0;
		int ChildsLoaded = 0;
		int ListCnt = 0;
		boolean SkippedItem = false;
		boolean SkippedListItem = false;
		boolean ItmNotLoaded = false;
		boolean WasError = false;
		TInspList ML = null;

		// A TStringsStorage block starts with "List" naming its owner. If it names a different
		// list, the position is restored and nothing is read, so the block is left for the list it
		// belongs to.
		if (strg instanceof TStringsStorage) {
			TObject CurPos = strg.getCurrentPosition();
			if (strg.loadString("List", "").contentEquals(ItemNameIdent)) {
				strg.releaseCurrentPosition(new SYSTEM_PPOINTER(CurPos));
			} else {
				strg.setCurrentPosition(new SYSTEM_PPOINTER(CurPos));
				return;
			}
		}
		Insp.disableBeep(this.PE_Sts);
		try {

			// Section storages match states to items by symbol, so order does not matter. The
			// component used for map lookups is set only for a top-level TCompntList.
			if (!(strg instanceof TStringsStorage)) {
				TCompPred comp=null;
				if (this.InItem != null) {

					ML = this.InItem.getMainList();
				} else {
					ML = this;
					if (ML instanceof TCompntList) {
						comp = ((TCompntList)ML).getBean();
					}
				}

				// Only the direct children of the current section are processed.
				if (strg instanceof TXMLDOC_Storage) {
					TXMLDOC_Storage xmlStrg = (TXMLDOC_Storage)strg;
					TObject startPos = xmlStrg.getCurrentPosition();
					List<Element> itemStates = xmlStrg.getCurrentSectionElements(true);
					boolean lastElementProcessed = true;
					for(Element element:itemStates){
						lastElementProcessed = false;
						if(("ItemState".equals(element.getName())) &&
								(element.getContentSize() > 0) )
						{
							Element firstChild = (Element) element.getChildren().get(0);
							xmlStrg.setCurrentElement(element,firstChild, 0);
							lastElementProcessed = true;

							loadItemSymbolAndState(xmlStrg, comp, ML, options);
						}
					    else
					    {
					    	if (!(element.getName().equals("EmptySection_DummyValue")))
					    		Utils_Console.logConsole_CDE("Unsupported item-state section ignored: "+element.getName());
					    }
					}
					// If the last element was an ItemState, the storage is inside it and skips to
					// its end. Otherwise it goes back to where the section started and skips past
					// the whole section. With no elements, the flag stays true.
					if (lastElementProcessed){
						xmlStrg.skipUntilSectionEnd("", "ItemState");
					}
					else {
						//Return to position where this section was started
						xmlStrg.setCurrentPosition(new SYSTEM_PPOINTER(startPos));
						xmlStrg.skipTillCurrentSectionEnd();
					}
				}
				else {
					while (strg.loadCorrectSection("ItemState")) {
						loadItemSymbolAndState(strg, comp, ML, options);
						strg.skipUntilSectionEnd("", "ItemState");
					}
				}
			} else {
				// Flat storages list states in item order, and index is a forward cursor. With
				// items [A,B,C] and stored states B then A: B is found at 1, which jumps over A
				// and sets SkippedListItem, and the cursor becomes 2. A is not found from 2
				// onward, so the cursor is restored and A loads out of order through the main
				// list.
				SkippedItem = false;
				SkippedListItem = false;
				index = 0;
				ChildsLoaded = 0;
				if (maxLoadedChildren != 0) {
					List<TInspItem> list = getListCopy();
					ListCnt = list.size();
					while (index < ListCnt) {
						// With no further ItemState, the loop only goes on if the previous state
						// was left unread (SkippedItem) and its nested child sections could be
						// skipped.
						if (!strg.loadCorrectSection("ItemState")) {
							if (!SkippedItem)
								break;
							if (!skipItemState(strg, !"Event".contentEquals(ItemNameIdent), options))
								break;
							continue;
						}
						String loadSymbol = strg.loadString("ItemSymbol", "q$#@-^_^-$@#o");
						PushIndex = index;
						while ((index < ListCnt)
								&& (!loadSymbol.equals(list.get(index).getSymbol()))) {
							index++;
						}
						// A symbol not found ahead of the cursor leaves the cursor unchanged. If
						// the out-of-order load also fails, SkippedItem makes the next round skip
						// the leftover nested sections.
						if (index >= ListCnt) {
							index = PushIndex;
							if (InItem != null) {
								if (!InItem.getMainList().loadSymbolState_OutOfOrder(strg, loadSymbol, options)) {
									SkippedItem = true;
								}
							} else if (!loadSymbolState_OutOfOrder(strg, loadSymbol, options)) {
								SkippedItem = true;
							}
							continue;
						}
						ItmNotLoaded = false;

						TInspItem CurItm = list.get(index);
						try {
							if ((PE_Sts.Insp_DontLoadReadOnlyItemState && CurItm.getReadOnly())
									|| (PE_Sts.Insp_SaveState_OnlyEnabledItems && (!CurItm.isEnabled()))
									|| (PE_Sts.Insp_DontLoadUnVisibleItemState && (!CurItm.canBeDisplayed()))) {
								ItmNotLoaded = true;
							} else {
								CurItm.loadState(strg, options);
							}
							if (index > PushIndex) {
								SkippedListItem = true;
							}
						} catch (Exception e) {
							PEDebug.printStackTraceForDebug(e);
							Utils_Console.logConsole_Internal("Internal error during loading item state "
									+ CurItm.getItemNameSymbol());
						}
						index++;
						// A state excluded by the PE_Sts flags counts as skipped, so its nested
						// sections are skipped on the next round.
						SkippedItem = ItmNotLoaded;
						ChildsLoaded++;
						if ((maxLoadedChildren > 0) && (ChildsLoaded >= maxLoadedChildren)) {
							break;
						}
					}
					// Once the cursor has jumped over items, any remaining ItemState sections are
					// read out of order through the main list, and unknown ones are skipped.
					if (SkippedListItem) {
						if (InItem != null)
							ML = InItem.getMainList();
						else
							ML = this;

						while (((maxLoadedChildren < 0) || (ChildsLoaded <= maxLoadedChildren))
								&& strg.loadCorrectSection("ItemState")) {
							String loadSymbol = strg.loadString("ItemSymbol", "q$#@-^_^-$@#o");
							if (!ML.loadSymbolState_OutOfOrder(strg, loadSymbol, options)) {
								skipItemState(strg, !("Event".contentEquals(ItemNameIdent)),
										options);
							} else
								ChildsLoaded++;
						}
					}
				}

			}

			// The error status is taken before errors are cleared. check() then re-evaluates, and
			// if the items now pass but failed before, the parent's error text is refreshed.
			WasError = !checkItems();
			clearErrors();
			if (check() && WasError) {
				changedErrorText();
			}
			changed();
		} finally {
			Insp.enableBeep(PE_Sts);
		}
	}

	@Deprecated
	public void saveState(@NonNull TAbstractStorage Strg, HashSet<String> checkUniqueSymbols) {
		saveState(Strg, checkUniqueSymbols, 0);
	}

	/**
	 * Saves state of all items that are members of the list to the
	 * <code>Strg</code>. It saves the state of each item and each child items
	 * too.
	 * 
	 * @param Strg
	 *            destination for save.
	 * @param checkUniqueSymbols
	 *            Hash set of all unique symbols in this component
	 * @param options
	 *            Save state options (bit 1: skip read-only items, bit 2: skip
	 *            items never enabled in the change script)
	 */
	public void saveState(@NonNull TAbstractStorage strg, @Nullable Set<String> checkUniqueSymbols, int options) {

		// TStringsStorage records ItemNameIdent as "List" so that load_State can verify the owner.
		// For example, options 3 skips both read-only items and items never enabled in the change
		// script. Children state is written separately only for section storages.
		if (strg instanceof TStringsStorage) {
			strg.saveString("List", ItemNameIdent.toString());
		}
		for (TInspItem itm : getListCopy()) {
			if (((options & 1) != 0) && itm.getItemReadOnly()) {
				/* read-only items are not saved */
			} else if (((options & 2) != 0) && itm.wasNeverEnabledInChgScript()) {
				/* items never enabled in the change script are not saved */
			} else if (PE_Sts.Insp_SaveState_OnlyEnabledItems && (!itm.isEnabled())) {
				/* disabled items are not saved */
			} else {
				itm.doSaveStateEx(strg, checkUniqueSymbols, options);
				if (!(strg instanceof TStringsStorage)) {
					itm.saveChildrenItemsState(strg, checkUniqueSymbols, options);
				}
			}
		}
	}

	/**
	 * Only items that are visible, enabled and visible at the advanced level (mode 0) write simple
	 * state.
	 */
	public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions) {
		Insp.TViewItemLevel ITVL = Insp.TViewItemLevel.itvlADVANCED;
		for (TInspItem itm : getListCopy()) {
			if (itm.is_Visible() && itm.isEnabled() && itm.isVisibleForDisplay(ITVL, 0)) {
				itm.saveSimpleState(Ldr, SimpleStateOptions);
			}
		}
	}

	/**
	 * Descends recursively
	 */
	public TInspItem findBySymbol(@NonNull String Symb) {
		// Returns the first match in list order, with the descent into groups left to each item's
		// findBySymbol. Returns null when nothing matches.
		TInspItem result = null;

		for (TInspItem itm : getListCopy()) {
			if ((result = itm.findBySymbol(Symb)) != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Searches for the item in the current inspector list of items.
	 * Descends recursively
	 */
	public TInspItem findByName(@NonNull String itemName){

		TInspItem result = null;

		for (TInspItem itm : getListCopy()) {
			if ((result = itm.findByName(itemName)) != null) {
				return result;
			}
		}
		return null;
	}

	/**
	 * @see #findBySymbol(String)
	 */
	public TInspItem findLink(@NonNull String ASymbol) {
		return findBySymbol(ASymbol);
	}

	/**
	 * Returns null for an index out of range instead of throwing.
	 */
	public TInspItem getItem(int index) {
		if ((index >= 0) && (index < FList.size())) {
			return FList.get(index);
		} else {
			return null;
		}
	}

	public int getCount() {
		if (FList == null) {
			return 0;
		} else {
			return FList.size();
		}
	}

	/**
	 * Calls the {@link TInspItem#check()} method on all direct items of the
	 * current {@link TInspList}.
	 * 
	 * @return true - when none of the items of the current list contains an
	 *         error.
	 */
	public boolean check() {
		// Every item is checked, even after an error is found, so all items get their error state.
		// The parent's error text is refreshed once per failing item.
		boolean Result = true;

		for (TInspItem itm : getListCopy()) {
			assert itm != null;
			itm.check();
			if (itm.containsAnyError(false)) {
				changedErrorText();
				Result = false;
			}
		}
		return Result;
	}

	/**
	 * Does nothing for a top-level list.
	 */
	public void changedErrorText() {
		if (this.InItem != null)
			this.InItem.checkErrorText();
	}

	/**
	 * Clears errors to all items in current group.
	 */
	public void clearErrors() {

		for (TInspItem itm : getListCopy()) {
			itm.clearError();
		}
	}

	/**
	 * Clears errors to all items in current group via
	 * clearError_KeepChgTs2().
	 * 
	 * @return true - when the call returned true for at least one item.
	 */
	public boolean clearErrors_KeepChgTs2() {
		boolean Result = false;

		for (TInspItem itm : getListCopy()) {
			if (itm.clearError_KeepChgTs2()) {
				Result = true;
			}
		}
		return Result;
	}

	/**
	 * Reads existing error flags from last to first without running check(). A group whose
	 * children are enabled is judged by its child list instead of its own flag.
	 */
	public boolean checkItems() {

		boolean Result = true;
		List<TInspItem> list = getListCopy();
		int Ind = list.size();
		TInspItem itm;
		while (--Ind >= 0) {
			itm = list.get(Ind);
			assert itm != null;
			if ((itm instanceof TGrupPrev) && ((TGrupPrev) itm).isChildEnabled(itm)) {
				if (!((TGrupPrev) itm).FChilds.checkItems()) {
					Result = false;
				}
			} else if (itm.get_Error()) {
				Result = false;
			}
		}
		return Result;
	}

	/**
	 * Sends the change to each direct item, then forgets FLastChangedTestChild if it has left the
	 * list.
	 */
	public void itemChanged(TInspItem item) {

		for (TInspItem itm : this.FList) {
			itm.itemChanged(item);
		}

		if ((this.FLastChangedTestChild != null) && (FList.indexOf(this.FLastChangedTestChild) < 0))
			this.FLastChangedTestChild = null;
	}

	/**
	 * Items disabled by an enum group contribute no macro definitions.
	 */
	public void makeDefines(@NonNull TMP_Bindings mpBinding) {

		for (TInspItem itm : getListCopy()) {
			if (!itm.getDisabledByEnumGroup()) {
				itm.makeDefines(mpBinding);
			}
		}
	}

	@Deprecated
	public void defUserReadOnly() {
		for (TInspItem itm : getListCopy()) {
			itm.defUserReadOnly();
		}
	}

	/**
	 * InsideList counts nested "ListTest" and "ListTestEnd" markers, so markers of nested lists
	 * are skipped in balance. Reading stops at an empty section name, at "_end_", or when the
	 * count returns to zero. Items are matched with the same forward cursor and out-of-order
	 * fallback as load_State.
	 */
	public void loadTest(TAbstractStorage Strg) {
		int StartInd = 0;
		StringBuffer Str = new StringBuffer();
		TInspItem Itm = null;

		List<TInspItem> list = getListCopy();

		if (Strg instanceof TStringsStorage) {
			if (!Strg.loadCorrectSection("ListTest"))
				return;
		}
		int InsideList = 1;

		int Ind = 0;

		for (;;) {
			Str.setLength(0);
			Str.append(Strg.loadSection());

			if ((Str.length() == 0) || ("_end_".contentEquals(Str)))
				break;
			if ("ListTestEnd".contentEquals(Str)) {
				InsideList--;
				if (InsideList == 0)
					break;
			} else if ("ItemTest".contentEquals(Str)) {
				Str.setLength(0);
				Str.append(Strg.loadString("ItemSymbol", " -@|#$%#|@%\""));
				StartInd = Ind;

				while ((Ind < list.size())
						&& (!list.get(Ind).getSymbol().contentEquals(Str))) {
					Ind++;
				}

				if (Ind >= list.size()) {
					Ind = StartInd;
					if (InItem != null) {
						Itm = InItem.getMainList().findBySymbol(UtilsText.safeToString(Str));
					} else {
						Itm = findBySymbol(UtilsText.safeToString(Str));
					}
				} else {
					Itm = list.get(Ind);
				}

				if (Itm != null) {
					Itm.loadTest(Strg);
				}

				Strg.skipUntilSectionEnd("", "ItemTest");
			} else if ("ListTest".contentEquals(Str)) {
				InsideList++;
			} else {
				// An unexpected section is asserted and skipped, so reading can go on.
				DelphiSystem.Assert(false, "Unexpected section: " + Str);
				Strg.skipUntilSectionEnd("", Str.toString());
			}
		}
	}

	/**
	 * The "ListTest" wrapper is written only for TStringsStorage, which matches what loadTest
	 * expects. Each item gets an "ItemTest" section keyed by symbol.
	 */
	public void saveTest(TAbstractStorage Strg) {

		if (Strg instanceof TStringsStorage) {
			Strg.saveSection("ListTest", true);
		}

		for (TInspItem itm : getListCopy()) {
			Strg.saveSection("ItemTest", true);
			Strg.saveString("ItemSymbol", itm.getSymbol());
			itm.saveTest(Strg);
			Strg.saveSectionEnd("", "ItemTest", false);
		}

		if (Strg instanceof TStringsStorage) {
			Strg.saveSectionEnd("ListTestEnd", "ListTest", true);
		}
	}

	/**
	 * The cursor only moves forward and is never restored. With items [A,B,C] and snapshots C then
	 * A, C loads at index 2, A is searched from 2 and not found, and every later snapshot is
	 * ignored too. The last changed child is restored by recursive symbol search.
	 */
	public void loadTestSnapShot(TAbstractStorage Strg) {
		String Str = "";
		int Ind = 0;

		List<TInspItem> list = getListCopy();

		if (!Strg.loadCorrectSection("ListTestSnapShot"))
			return;

		Str = Strg.loadString("LastChangedItem", "");
		this.FLastChangedTestChild = this.findBySymbol(Str);

		Ind = 0;

		while (Strg.loadCorrectSection("ItemTestSnapShot")) {
			Str = Strg.loadString("ItemSymbol", " -@|#$%#|@%\"");
			while ((Ind < list.size())
					&& (!list.get(Ind).getSymbol().contentEquals(Str))) {
				Ind++;
			}
			if (Ind < list.size()) {
				list.get(Ind).loadTestSnapShot(Strg);
			}
			Strg.skipUntilSectionEnd("", "ItemTestSnapShot");
		}

		Strg.skipUntilSectionEnd("ListTestSnapShotEnd", "ListTestSnapShot");
	}

	/**
	 * An empty string is written when there is no last changed child.
	 */
	public void saveTestSnapShot(TAbstractStorage Strg) {

		Strg.saveSection("ListTestSnapShot", true);

		if (this.FLastChangedTestChild == null)
			Strg.saveString("LastChangedItem", "");
		else
			Strg.saveString("LastChangedItem", this.FLastChangedTestChild.getSymbol());

		for (TInspItem itm : getListCopy()) {
			Strg.saveSection("ItemTestSnapShot", true);
			Strg.saveString("ItemSymbol", itm.getSymbol());
			itm.saveTestSnapShot(Strg);
			Strg.saveSectionEnd("", "ItemTestSnapShot", true);
		}
		Strg.saveSectionEnd("ListTestSnapShotEnd", "ListTestSnapShot", true);
	}

	/**
	 * Resets the auto-test cursor, so the next nextTestValue starts a fresh pass.
	 */
	public void clearTest(Insp.TTestClearMode Mode) {

		for (TInspItem itm : getListCopy()) {
			itm.clearTest(Mode);
		}
		this.FLastChangedTestChild = null;
	}

	/**
	 * Checks whether any item from the given index onward is in test-all mode, with a negative
	 * index treated as 0. For example, with 3 items where only item 2 is in that mode, index 1
	 * gives true and index 3 gives false.
	 */
	protected boolean nextTestValue_isNextInTestAllMode(int index) {
		boolean Result = false;
		Result = false;
		if (index < 0)
			index = 0;

		List<TInspItem> list = getListCopy();
		int ListCnt = list.size();
		while (index < ListCnt) {
			if (list.get(index).isInTestAllMode()) {
				Result = true;
				break;
			}
			index++;
		}
		return Result;
	}

	/**
	 * Advances the auto-test sequence by one step. First the last changed child, if enabled, tries
	 * to produce its next value, and is told whether a later sibling is in test-all mode. If it
	 * produces none, later siblings are tried in forward order, then earlier ones from LastChInd-1
	 * down. The chosen child is stored and returned through InChild, and later siblings have their
	 * test data cleared.
	 */
	public boolean nextTestValue(boolean NextInTestAllMode, SYSTEM_PPOINTER InChild,
			SYSTEM_PPOINTER ChangedItem) {

		boolean Result = false;
		int LastChInd = 0;
		int Ind = 0;
		int ListCnt = 0;
		TInspItem ChItm = null;
		TInspItem CurItm = null;
		boolean NxtInTstMode = false;

		Result = false;
		boolean ValueSelected = false;

		if (this.FLastChangedTestChild != null) {
			LastChInd = this.FList.indexOf(this.FLastChangedTestChild);
			if (this.FLastChangedTestChild.isEnabled()) {
				ChItm = this.FLastChangedTestChild;
				NxtInTstMode = (NextInTestAllMode
						|| nextTestValue_isNextInTestAllMode(LastChInd + 1));
				SYSTEM_PPOINTER lastChildRef = new SYSTEM_PPOINTER(this.FLastChangedTestChild);
				Result = this.FLastChangedTestChild.nextTestValue(false, NxtInTstMode, lastChildRef, ChangedItem);
				this.FLastChangedTestChild = (TInspItem) lastChildRef.getValUnchecked();
				if (this.FLastChangedTestChild != null) { // something was selected in this object or any in the
															// nested child lists
					DelphiSystem.Assert(ChItm == this.FLastChangedTestChild,
							"TInspList.nextTestValue: ChItm = FLastChangedTestChild");
					ValueSelected = true;
				}
			}
		} else
			LastChInd = this.getCount();
		if (!ValueSelected) {
			this.FLastChangedTestChild = null;
			Ind = LastChInd + 1;

			List<TInspItem> list = getListCopy();
			ListCnt = list.size();
			while (Ind < ListCnt) {
				CurItm = list.get(Ind);
				if (CurItm.isEnabled()) {
					NxtInTstMode = (NextInTestAllMode
							|| nextTestValue_isNextInTestAllMode(Ind + 1));
					SYSTEM_PPOINTER childRef = new SYSTEM_PPOINTER(this.FLastChangedTestChild);
					Result = CurItm.nextTestValue(false,
							NxtInTstMode,
							childRef,
							ChangedItem);
					this.FLastChangedTestChild = (TInspItem) childRef.getValUnchecked();
					if (this.FLastChangedTestChild != null) {
						break;
					}
				}
				Ind++;
			}
			// In the backward scan, NextInTestAllMode turns true once any item at or after the
			// current position is in test-all mode, and that value is passed to each earlier item.
			if (this.FLastChangedTestChild == null) {
				if (nextTestValue_isNextInTestAllMode(LastChInd)) {
					NextInTestAllMode = true;
				}
				Ind = LastChInd - 1;
				while (Ind >= 0) {
					CurItm = list.get(Ind);
					if (CurItm.isEnabled()) {
						SYSTEM_PPOINTER childRef = new SYSTEM_PPOINTER(this.FLastChangedTestChild);
						Result = CurItm.nextTestValue(false,
								NextInTestAllMode,
								childRef,
								ChangedItem);
						this.FLastChangedTestChild = (TInspItem) childRef.getValUnchecked();
						if (this.FLastChangedTestChild != null) {
							break;
						}
					}
					if (CurItm.isInTestAllMode()) {
						NextInTestAllMode = true;
					}
					Ind = Ind - 1;
				}
			}
		}
		this.FLastChangedTestChild = nextTestValueSelected(this.FLastChangedTestChild, (TInspItem) ChangedItem.val);
		InChild.val = this.FLastChangedTestChild;
		return Result;
	}

	/**
	 * Only acts when InChild is a member of this list (Ind > 0). A group child whose last value
	 * did not come from its own children first carries the reset into its child list. Every
	 * sibling after InChild then has its test data cleared.
	 */
	public TInspItem nextTestValueSelected(TInspItem InChild, TInspItem ChangedItem) {
		TInspItem Result = null;
		int Ind = 0;
		int ListCnt = 0;
		Insp.TTestClearMode TCM = null;

		Result = InChild;

		if (InChild == null)
			return Result;

		Ind = getItemIndex(InChild) + 1;
		if ((Ind > 0) && (InChild instanceof TGrupPrev)
				&& !((TGrupPrev) InChild).LastChangedTestValueFromChilds) {
			((TGrupPrev) InChild).FChilds.nextTestValueSelected(InChild, ChangedItem);
		}
		// Mask 6 tests bits 2 and 4. The clear is temporary when the changed item has tested all
		// its values, or when one of those bits is set and its current test text is already among
		// the tested values. Otherwise the results are cleared.
		if ((ChangedItem.getItemTestMode() == IPEAutoTestItemData.TItemTestMode.itmTESTED_ALL)
				|| (((ChangedItem.getItemTestModeMask() & 6) != 0)
						&& (ChangedItem.getAutoTestData().testedValues
								.indexOf(ChangedItem.getAutoTestData().testText) >= 0))) {
			TCM = Insp.TTestClearMode.tcmTEMPORARY;
		} else {
			TCM = Insp.TTestClearMode.tcmRESULTS;
		}

		List<TInspItem> list = getListCopy();
		ListCnt = list.size();
		while (Ind < ListCnt) {
			Result = list.get(Ind);
			Result.clearTest(TCM);
			Ind++;
		}
		return Result;
	}

	/**
	 * Returns false if any item reports failure. The loop stops at once when the shared counter's
	 * Max drops below zero.
	 */
	public boolean guessNumOfTestCombinations(TGuessAutoTestNumbers GuessAutoTestNumbers) {
		boolean Result = true;

		for (TInspItem itm : getListCopy()) {
			if (!itm.guessNumOfTestCombinations(GuessAutoTestNumbers))
				Result = false;
			if (GuessAutoTestNumbers.Max < 0) {
				Result = false;
				break;
			}
		}
		return Result;
	}

	@Deprecated
	public String getTypeNamePrefix() {
		return "";
	}

	/**
	 * Supports iterating through the internal FList read-only. However it is
	 * better to use some implementation of "each" loop.
	 */
	@Override
	public Iterator<TInspItem> iterator() {
		// The iterator runs over a snapshot, so its remove only changes the copy.
		return getListCopy().iterator();
	}


	/**
	 * Returns true if the list is convertible into the UI box with checkbox
	 * items only. Should return false in the other cases.
	 * 
	 * @return true if the list contains only UI CheckBox items or just hidden
	 *         items that could be normally ignored.
	 */
	public boolean containsOnlyUICheckBoxes() {
		// Returns true for an empty list. A group fails only when isGrupItemNotVisible holds and
		// its child list also fails. Items that cannot be displayed are ignored. A displayable
		// item passes only if it is a bool or enum-bool item styled as a checkbox.
		for (TInspItem item : FList) {
			if (item instanceof TGrupPrev) {
				if (((TGrupPrev) item).isGrupItemNotVisible() && !((TGrupPrev) item).FChilds.containsOnlyUICheckBoxes()) {
					return false;
				}
			} else {
				if (item.getVisibleIn().canBeDisplayed()) {
					if (item instanceof TBoolItem) {
						if (!Types.BoolItemStyle.CHECKBOX.equals(((TBoolItem) item).getUI_BoolStyle())) {
							return false;
						}
					} else if (item instanceof TEnumBoolItem_Pred) {
						if (!Types.EnumItemStyle.CHECKBOX.equals(((TEnumBoolItem_Pred) item).getUI_EnumStyle())) {
							return false;
						}
					} else {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns the types files of the parent item, or null when the list has no
	 * parent item.
	 */
	@Nullable
	protected IInspectorTypesFilesCollection getTypesFiles() {
		if (this.InItem != null) {
			return this.InItem.getTypesFiles();
		} else
			return null;
	}

}
