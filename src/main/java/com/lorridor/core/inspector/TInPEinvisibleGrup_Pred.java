package com.lorridor.core.inspector;

import com.lorridor.core.PEinterface.items.IPEInspectorInvisibleControlItem;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.TGrupItem;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.runtime.classes.TStringList;

import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * Group that is never shown itself; its children are displayed or saved in its place, and all of
 * them are disabled while isSupported reports false.
 */
public abstract class TInPEinvisibleGrup_Pred extends TGrupItem implements
		IPEInspectorInvisibleControlItem {

	protected boolean FUserExpandable = false;

	/**
	 * Applies always
	 */
	public static final int IS_SUPPORTED_MODE_FULL = 0;

	/**
	 * Applies * when this is needed for quick decision; No feature or other
	 * complex operation may be implemented here; Only operations on simple
	 * properties or properties that have internal flags
	 * 
	 */
	public static final int IS_SUPPORTED_MODE_FAST = 1;


	/**
	 * Applies * when this is needed for quick decision whenever this has a
	 * graphical representation in new UI (this is internal - means has no
	 * controls directly displayed - there can be a LabelValue Component (InPEic)
	 * or ImageLabel(InPEig))
	 * 
	 */
	public static final int IS_SUPPORTED_MODE_DISPLAY_IN_NEW_UI = 2;

	@Override
	public void _init() {
		// Guards against running the initialisation twice when both this and a superclass
		// constructor call _init().
		if (_init_called)
			return;

		super._init();
	}

	public TInPEinvisibleGrup_Pred() {
		_init();
	}

	public void _copy(TInPEinvisibleGrup_Pred _origin) {
		super._copy(_origin);
		FUserExpandable = _origin.FUserExpandable;
	}

	public TInPEinvisibleGrup_Pred(TInspList List) {
		super(List);

		_init();
	}

	@Override
	public void init() {
		super.init();
		// Set after super.init() so the superclass cannot overwrite these settings.
		isTGrupItemDescendant = true;
		setUI_GroupStyle(Types.GroupItemStyle.PANE);
	}

	@Deprecated
	@Override
	public boolean isDisabledByCondGroup() {
		// Disable also if not supported
		if (!isSupported(TInPEinvisibleGrup_Pred.IS_SUPPORTED_MODE_FAST))
			return true;

		return super.isDisabledByCondGroup();
	}

	@Override
	public boolean isDisabledByCondGroup(boolean ignoreEnumGroups) {
		// Disable also if not supported
		if (!isSupported(TInPEinvisibleGrup_Pred.IS_SUPPORTED_MODE_FAST))
			return true;

		return super.isDisabledByCondGroup(ignoreEnumGroups);
	}

	@Override
	public boolean isVisibleInUI() {
		return false;
	}

	@Override
	public void setExpanded(InspItms.TExpanded Exp) {
		// Unless the user may expand it, the group is forced open so its children stay reachable.
		if (FUserExpandable) {
			super.setExpanded(Exp);
		} else {
			super.setExpanded(InspItms.TExpanded.expALWAYS);
		}
	}

	@Override
	public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions) {
		// Only the children are saved; disabled children leave no trace in the state.
		if (FChildsEnabled) {
			FChilds.saveSimpleState(Ldr, SimpleStateOptions);
		}
	}

	@Override
	public boolean isGrupItemNotVisible() {
		return true;
	}

	public boolean completeVisible() {
		return false;
	}

	public boolean isContentDisplayedInGraphicalUI() {
		return isSupported(IS_SUPPORTED_MODE_DISPLAY_IN_NEW_UI);
	}


	/**
	 * Default supports every mode; subclasses narrow it.
	 */
	public boolean isSupported(int mode) {
		return true;
	}

	@Deprecated
	public boolean isSupported(boolean fast) {
		return isSupported(fast ? IS_SUPPORTED_MODE_FAST
				: IS_SUPPORTED_MODE_FULL);
	}

	@Override
	public boolean isChildEnabled(TInspItem Item) {
		if (!isSupported(TInPEinvisibleGrup_Pred.IS_SUPPORTED_MODE_FAST))
			return false;

		return super.isChildEnabled(Item);
	}

	@Override
	public void addItemsForDisplay(Insp.TViewItemLevel ViewItemLevel,
			TStringList Items, SYSTEM_PPOINTER Depths, int DepthOffset,
			boolean FromOtherBean, int Mode) {
		if (completeVisible()) {
			super.addItemsForDisplay(ViewItemLevel, Items, Depths, DepthOffset,
					FromOtherBean, Mode);
		} else {
			// Short version - go directly to childs
			if (canBeDisplayed()) {
				FChilds.do_addItemsForDisplay(ViewItemLevel, Items, Depths,
						DepthOffset, FromOtherBean, Mode);
			}
		}
	}

	@Override
	public String getItemPath(String Separator, int Opt) {
		if (completeVisible()) {
			return super.getItemPath(Separator, Opt);
		} else {
			// Without a visible own row, the path is the parent's path, or empty at the top level.
			if (FList != null && FList.InItem != null)
				return FList.InItem.getItemPath(Separator, Opt);
			else
				return "";
		}
	}


	@Override
	protected void updateChildrenValidity(boolean AlwaysPropagateToChilds) {
		boolean FChildsDisplayed_Old = FChildsEnabled;
		// Enablement follows the full, slower check, unlike the fast check used for disabling.
		FChildsEnabled = isSupported(TInPEinvisibleGrup_Pred.IS_SUPPORTED_MODE_FULL);

		// Children are revalidated on every enablement change, and otherwise only when the caller
		// forces it.
		if ((FChildsDisplayed_Old ^ FChildsEnabled)) {
			super.updateChildrenValidity(true);
			FChilds.itemChanged(null);

			TInspItem TInspItemParent = FList.getParentItem();
			// When children become enabled, a parent group marked '!' recomputes its status sign.
			if (FChildsDisplayed_Old == false && TInspItemParent != null
					&& TInspItemParent instanceof TGrupPrev
					&& TInspItemParent.getStatusSign() == '!') { // Changes
																	// ForAllItemsInGroup
																	// to true
																	// => should
																	// change
																	// IconSign
																	// from used
																	// to
																	// changed
				((TGrupPrev) TInspItemParent).updStatusSign();
			}
		} else if (AlwaysPropagateToChilds) {
			super.updateChildrenValidity(true);
		}
	}


	@Override
	int getNumberOfControlsForTabsViewForUiStyle() {
		return 0;
	}

}
