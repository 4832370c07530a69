/*
 * An abstract inspector item whose value is chosen from a list of strings that subclasses supply
 * through getItems. getSortedItems fetches that list via getItemsForDropDown, ANDs the requested
 * sort mask with FSortStyle, and sorts the result with the recursive qsort, which asks compare to
 * order entries by icon state, then used state, then text, moving image indexes in step with the
 * strings. getIndex and setIndex work on the list sorted by the alphabetic bit alone, so the two
 * methods agree on positions. getDropDownValuesWithStatus combines the sorted items, per-item HTML
 * hints from getHintList and image-index flags into drop-down entries. loadItem and saveItem
 * persist SortStyle as a separated list of criterion ids, one bit per TSortCriteria ordinal.
 */
package com.lorridor.core.inspector;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEInspectorEnumStyleItem;
import com.lorridor.core.PEinterface.items.IPEInspectorItemWithDropDown;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.core.types.InspectorDropDownValue;
import com.lorridor.core.types.InspectorDropDownValueAndStatus;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.List;

/**
 * Descendants of this class represent simple item with list of possible values.<br>
 * By default this class presents itself as enum item.
 */
public abstract class TVrntItem extends TStrgPrev implements
		IPEInspectorItemWithDropDown, IPEInspectorEnumStyleItem {
	/**
	 * Written under "CanDelete" only while isCanDeleteFeatureSavedForItem returns true; copied by
	 * assign.
	 */
	public boolean FCanDelete;
	/**
	 * When true, getDropDownValuesWithStatus requests image indexes so that each entry gets a
	 * status; getItemsCount clears it for the length of its call.
	 */
	public boolean FIconPopup;

	/**
	 * Bit n stands for the TSortCriteria with ordinal n, both in loadItem and in saveItem; a
	 * criterion is applied only when it is set here and also present in the mask passed to
	 * getSortedItems.
	 */
	@GroupFlags(baseClass = "com.lorridor.core.inspector.items.InspItms", value = "ss.+_MASK")
	public int FSortStyle = 0;

	@Override
	public void _init() {
		// Both constructors call _init, so this guard makes any later call a no-op once the flag
		// is set.
		if (_init_called) {
			return;
		}

		super._init();
	}

	public TVrntItem() {
		super();

		_init();
	}

	// Sorts Items (and image indexes in parallel, if given) in the range [From, Till] by moving
	// items that compare lower in front of the pivot.
	protected void qsort(final TImgIndxsArr imageIndexes, final int sortStyle, final TStringList Items, int From, final int Till) {
		// A zero style has no criterion to order by, so the range is left as it is.
		if (sortStyle == 0) {
			return;
		}

		// Ranges of fewer than two entries return here, including the empty ranges produced by the
		// recursion, such as From 3 and Till 2.
		int Ind = From + 1;
		if (Ind > Till) {
			return;
		}

		// Main holds the pivot's position. An entry that sorts before the pivot is moved into the
		// pivot's slot, which pushes the pivot one place right. Example with alphabetic sorting of
		// [c,a,b]: a moves in front, giving [a,c,b] and Main 1; then b moves in front, giving
		// [a,b,c] and Main 2. Equal entries stay behind the pivot.
		int Main = From;

		while (Ind <= Till) {
			if (compare(imageIndexes, sortStyle, Items, Main, Ind) > 0) {
				Items.move(Ind, Main);
				if (imageIndexes != null) {
					imageIndexes.move(Ind, Main);
				}
				Main++;
			} else {
				Ind++;
			}
		}

		// The pivot at Main is already in its final place, so only the two sides around it are
		// sorted.
		qsort(imageIndexes, sortStyle, Items, From, Main - 1);
		qsort(imageIndexes, sortStyle, Items, Main + 1, Till);
	}

	// Builds an HTML hint for each item by temporarily setting it as the current value.
	@Nullable
	protected TStringList getHintList(final TStringList items) {
		TStringList result = new TStringList();
		// getHintForUI works from the current FValue, so each item is written into FValue in turn,
		// and the original text is restored in the finally block even if building a hint fails.
		final String wasValue = String.valueOf(this.FValue);
		try {
			try {
				for (int Ind = 0; Ind <= items.count() - 1; Ind++) {
					this.FValue.setLength(0);
					this.FValue.append(items.get(Ind));
					final String hintStr = this.getHintForUI(true, 32769);
					// Hints are added in the same order as items, so hints.get(i) belongs to
					// items.get(i).
					result.add("<HTML>" + hintStr);
				}
			} finally {
				this.FValue.setLength(0);
				this.FValue.append(wasValue);
			}
		} catch (final Exception _e) {
			PEDebug.printStackTraceForDebug(_e);
			SysUtils.DestroyNotNil(result);
			result = null;
		}
		return result;
	}

	@Override
	public void loadItem(final TAbstractStorage strg) {
		super.loadItem(strg);

		// The current field value is passed as the default, so a key missing from storage keeps
		// that value.
		this.FCanDelete = strg.loadBoolean("CanDelete", this.FCanDelete);
		this.FIconPopup = strg.loadBoolean("IconPopup", this.FIconPopup);
		// FSortStyle is rebuilt only when the key exists. Each criterion whose id is found in the
		// list adds 1 shifted by its ordinal; for example, ids for ordinals 0 and 2 give 1 + 4 =
		// 5.
		if (strg.isCorrectName("SortStyle")) {
			int SC_Mask = 1;
			String Str = strg.loadString("SortStyle", "");
			Str = Utils_StrList.convertToList(Str, strg.ListSeparator, true);
			this.FSortStyle = 0;
			for (final InspItms.TSortCriteria sortC : InspItms.TSortCriteria.values()) {
				if (Utils_StrList.findItemInList(Str, InspItms.SORT_CRITERIA_2_STRID[sortC.ordinal()]) >= 0) {
					this.FSortStyle = this.FSortStyle + SC_Mask;
				}
				SC_Mask = SC_Mask << 1;
			}
		}

		// The current style is passed as the fallback argument of string2enum.
		this.setUI_EnumStyle(Types.EnumItemStyle.string2enum(strg.loadString("UI_EnumStyle", ""), this.getUI_EnumStyle()));
	}

	@Override
	public void loadUIstyle(final TAbstractStorage strg) {
		super.loadUIstyle(strg);

		this.setUI_EnumStyle(Types.EnumItemStyle.string2enum(strg.loadString("UI_EnumStyle", ""), this.getUI_EnumStyle()));
	}

	protected boolean isCanDeleteFeatureSavedForItem() {
		return true;
	}

	@Override
	public void saveItem(final TAbstractStorage strg, final int options) {
		super.saveItem(strg, options);

		// Subclasses can override isCanDeleteFeatureSavedForItem to leave CanDelete out of
		// storage.
		if (isCanDeleteFeatureSavedForItem()) {
			strg.saveBoolean("CanDelete", this.FCanDelete);
		}

		strg.saveBoolean("IconPopup", this.FIconPopup);
		String Str = "";
		int SC_Mask = 1;
		// Each set bit prepends its id followed by the separator, so the ids come out in reverse
		// ordinal order. For example, a style of 5 gives id2, separator, id0, separator before
		// trim, which strips only surrounding whitespace.
		for (final InspItms.TSortCriteria SC : InspItms.TSortCriteria.values()) {
			if ((SC_Mask & this.FSortStyle) != 0) {
				Str = InspItms.SORT_CRITERIA_2_STRID[SC.ordinal()] + strg.ListSeparator + Str;
			}
			SC_Mask *= 2;
		}

		strg.saveString("SortStyle", Str.trim());
	}

	@Override
	public void saveUIstyle(final TAbstractStorage strg) {
		super.saveUIstyle(strg);

		strg.saveString("UI_EnumStyle", this.getUI_EnumStyle().getStorageId());
	}

	@Override
	public void checkTest() {
		TStringList Items = null;
		final StringBuffer CurUsrTestVal = new StringBuffer();

		// With no user test values, the whole item list becomes the test values and the previous
		// list is destroyed. Otherwise each user value missing from the items raises owner error
		// 1281, checking from the last value to the first.
		final int Ind = this.getAutoTestData().userTestValues.count();
		if (Ind == 0) {
			if (this.getAutoTestData().testValues != null) {
				this.getAutoTestData().testValues.Destroy();
			}
			this.getAutoTestData().testValues = this.getItems(null);
		} else {
			Items = this.getItems(null);
			try {
				for (int i = Ind; i > 0; --i) {
					CurUsrTestVal.setLength(0);
					CurUsrTestVal.append(this.getAutoTestData().userTestValues.get(i - 1));
					if (Items.indexOf(CurUsrTestVal.toString()) < 0) {
						this.FList.PE_Sts.ErrAdapter.addOwnerError( //
								1281, "AutoTest Pre-Checker", "Item "
										+ this.getItemNameSymbol() + " contains unknown test value: \"" + CurUsrTestVal + "\"");
					}
				}
			} finally {
				// The list obtained from getItems is destroyed here, because in this branch it is
				// used only for the lookups.
				Items.Destroy();
			}
		}

		super.checkTest();
	}

	public TVrntItem(final TInspList List) {
		super(List);
		_init();
	}

	@Override
	public void init() {
		super.init();

		this.FEditSignFlags = 0;
		this.setEditLine(false);
		this.FSortStyle = 0;
	}

	@Override
	public void assign(final TPersistent Source) {
		super.assign(Source);
		// A source of another type copies only what super.assign copies.
		if (Source instanceof TVrntItem) {
			this.FCanDelete = ((TVrntItem) Source).FCanDelete;
			this.FIconPopup = ((TVrntItem) Source).FIconPopup;
			this.FSortStyle = ((TVrntItem) Source).FSortStyle;
		}
	}

	@Override
	public Types.StringItemStyle getUI_StringStyle() {
		return null;
	}

	/**
	 * Starts as COMBO; loadItem and loadUIstyle replace it and saveUIstyle stores its storage id.
	 */
	private Types.EnumItemStyle uiEnumStyle = Types.EnumItemStyle.COMBO;

	@InspectorUIStyle
	public Types.EnumItemStyle getUI_EnumStyle() {
		return this.uiEnumStyle;
	}

	public void setUI_EnumStyle(final Types.EnumItemStyle newStyle) {
		// A null style is rejected only when assertions are enabled.
		assert newStyle != null;
		this.uiEnumStyle = newStyle;
	}

	@Override
	public Object _clone() {
		return null;
	}

	/**
	 * Method should return list of items to be shown in the inspector as possible values.
	 *
	 * @param imageIndexes
	 */
	@Override
	@NonNull
	public abstract TStringList getItems(TImgIndxsArr imageIndexes);

	/**
	 * Returns list of possible values without image indexes.
	 */
	@Deprecated
	public TStringList getItems() {
		return this.getItems(null);
	}

	/**
	 * An overridable hook: getSortedItems and getDropDownValues take their list from here rather
	 * than calling getItems directly.
	 */
	public TStringList getItemsForDropDown(final TImgIndxsArr imageIndexes) {
		return getItems(imageIndexes);
	}

	public List<IInspectorDropDownValue> getDropDownValues() {

		final TStringList items = getItemsForDropDown(null);

		final List<IInspectorDropDownValue> result = new ArrayList<IInspectorDropDownValue>();

		for (final String itemName : items) {
			assert itemName != null;
			result.add(new InspectorDropDownValue(itemName));
		}

		return result;
	}

	public int getItemsCount() {
		int Result = 0;
		TStringList Itms = null;
		// The count does not depend on order, so mask 0 skips sorting. FIconPopup is restored in
		// the finally block even if fetching the items throws.
		final boolean wasIconPopup = this.FIconPopup;
		try {
			this.FIconPopup = false;
			Itms = this.getSortedItems(null, 0);
			Result = Itms.count();
		} finally {
			if (Itms != null) {
				Itms.Destroy();
			}

			this.FIconPopup = wasIconPopup;
		}

		return Result;
	}

	/**
	 *
	 * @param imageIndexes
	 * @param sortStyleMask
	 *            sortStyleMask - predefined sorting style
	 * @return TStringList items with sorting style (maybe partly) applied. Sorting style is based on FSortStyle and the SortStyleMask value passed as
	 *         parameter. List sorting is done by qsort().
	 */
	protected TStringList getSortedItems(final TImgIndxsArr imageIndexes, final int sortStyleMask) {
		TStringList result = this.getItemsForDropDown(imageIndexes);
		// For example, an FSortStyle of ALPHA|USED with a mask of ALPHA sorts by text only.
		final int processingStyle = sortStyleMask & this.FSortStyle;

		if ( //
		result != null //
				&& processingStyle != 0 //
				&& result.count() > 1 //
		) {
			qsort(imageIndexes, processingStyle, result, 0, result.count() - 1);
		}

		return result;

	}

	/**
	 * @param imageIndexes
	 *
	 * @return TStringList with some or totally sorted items according to SortStyle
	 */
	public TStringList getSortedItems(final TImgIndxsArr imageIndexes) {
		return getSortedItems(imageIndexes, this.FSortStyle);
	}

	@Deprecated
	public TStringList getSortedItems() {
		return getSortedItems(null, this.FSortStyle);
	}

	/**
	 * Returns: Index of selected item in the sorted list of possible values. -1 for no possible values or null item
	 */
	public int getIndex() {
		final String item = this.getText(); // current item symbol
		int index = -1;

		// The list is in alphabetical order only if FSortStyle has the alphabetic bit; otherwise
		// it keeps the order of getItemsForDropDown.
		final TStringList items = this.getSortedItems(null, InspItms.ssALPHA_MASK);
		if (items != null) {
			index = items.indexOf(item); /* NOTE: index may be -1 when item not found or null */
		}
		return index;

	}

	/**
	 * Select item in the <b>sorted</b> list of all possible items
	 */
	public void setIndex(final int newIndex) {
		// Negative or too large indexes are ignored silently and leave the text unchanged.
		if (newIndex >= 0) {
			final TStringList items = this.getSortedItems(null, InspItms.ssALPHA_MASK);
			if (items != null) {
				try {
					if (newIndex < items.count()) {
						this.setText(items.get(newIndex));
					}
				} finally {
					items.Destroy();
				}
			}
		}
	}

	protected int compare(final TImgIndxsArr imageIndexes, final int sortStyle, final TStringList items, final int stIndex, final int ndIndex) {
		int IISt;
		int IINd;

		// Without image indexes both values are 0, which never settles the icon or used criteria,
		// so only the alphabetic criterion can order entries.
		if (imageIndexes == null) {
			IISt = 0;
			IINd = 0;
		} else {
			IISt = imageIndexes.getImageIndex(stIndex);
			IINd = imageIndexes.getImageIndex(ndIndex);
		}

		// An entry whose masked image index is not 1 and that has no error flag sorts before one
		// that is 1 or flagged; other pairs fall through to the next criterion.
		if ((InspItms.ssEICON_MASK & sortStyle) != 0) {
			final int tmpIIStIMask = (IISt & Cnfgrtns.IMAGEINDEX_MASK);
			final int tmpIIStIIMask = (IISt & Cnfgrtns.IMAGEINDEX_ERRORFLAG);
			if ((tmpIIStIMask != 1) && (tmpIIStIIMask == 0)) {
				final int tmpIINdIMask = (IINd & Cnfgrtns.IMAGEINDEX_MASK);
				final int tmpIINdIIMask = (IINd & Cnfgrtns.IMAGEINDEX_ERRORFLAG);
				if ((tmpIINdIMask == 1) || (tmpIINdIIMask != 0)) {
					return -1;
				}
			} else {
				final int tmpIINdIMask = (IINd & Cnfgrtns.IMAGEINDEX_ERRORFLAG);
				if ((IINd != 1) && (tmpIINdIMask == 0)) {
					return 1;
				}
			}
		}

		// An entry with masked image index 0 sorts before one with a non-zero index.
		if (((InspItms.ssUSED_MASK & sortStyle) != 0)) {
			final int tmpIIStIMask = (IISt & Cnfgrtns.IMAGEINDEX_MASK);
			if (tmpIIStIMask == 0) {
				final int tmpIINdIMask = (IINd & Cnfgrtns.IMAGEINDEX_MASK);
				if (tmpIINdIMask != 0) {
					return -1;
				}
			} else {
				final int tmpIINdIMask = (IINd & Cnfgrtns.IMAGEINDEX_MASK);
				if (tmpIINdIMask == 0) {
					return 1;
				}
			}
		}

		// String.compareTo is case-sensitive and compares UTF-16 code units.
		if ((InspItms.ssALPHA_MASK & sortStyle) != 0) {
			return items.get(stIndex).compareTo(items.get(ndIndex));
		}

		return 0;
	}

	public boolean do_alloc(final boolean checkTimingAfterChanged) {
		return false;
	}

	public boolean getAllocate() {
		return false;
	}

	public void do_dealloc(final boolean DisableChckFmlyOwnr) {
	}

	/**
	 * Status starts at 0 and is overwritten only when image indexes are present; subclasses may
	 * return a different value object here.
	 */
	protected @NonNull
	InspectorDropDownValueAndStatus createDropDownValueWithStatus( //
			@NonNull final String item, @Nullable final String description) {
		return new InspectorDropDownValueAndStatus(0, item, description);
	}

	public List<IInspectorDropDownValueAndStatus> getDropDownValuesWithStatus() {
		// The array is created only for icon popups; getSortedItems passes it to getItems and
		// moves it in step with the strings during sorting.
		final TImgIndxsArr imageIndexes = this.FIconPopup ? new TImgIndxsArr(0) : null;

		final TStringList items = getSortedItems(imageIndexes);
		// Hints are built from the already sorted list, so hint positions match item positions.
		final TStringList hints = getHintList(items);

		final List<IInspectorDropDownValueAndStatus> list = new ArrayList<>();

		int index = 0;

		for (final String item : items) {
			String description = null;
			if (hints != null) {
				description = hints.get(index);
			}

			final InspectorDropDownValueAndStatus dropDownValue = createDropDownValueWithStatus(UtilsText.safeString(item), description);

			if (imageIndexes != null) {
				final int imgIndex = imageIndexes.getImageIndex(index);
				// A flagged index becomes status 1; any other index is used directly as the
				// status.
				if ((imgIndex & Cnfgrtns.IMAGEINDEX_ERRORFLAG) != 0) {
					dropDownValue.setStatus(1);
				} else {
					dropDownValue.setStatus(imgIndex);
				}
			}

			list.add(dropDownValue);
			++index;

		}

		return list;
	}

}
