package com.lorridor.core.inspector;

import com.lorridor.core.PEinterface.items.IPEInspectorGroupPredItem;
import com.lorridor.core.defs.ApiConstants;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.TGrupItem;
import com.lorridor.core.inspector.items.TIncludeItem;
import com.lorridor.core.inspector.items.TListItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.service.api.internal.PExInspectorGroupItemAPI;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.utils.TableGroupsDetector;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mhc.runtime.pas.SYSTEM_PBOOLEAN;
import mhc.runtime.pas.SYSTEM_PLONGINT;
import mhc.runtime.pas.SYSTEM_PPOINTER;

public abstract class TGrupPrev extends TInspItem implements IPEInspectorGroupPredItem {

	@NonNull
	public final StringBuffer FText = new StringBuffer();
	public short FDefaultStatusSign;
	public InspItms.TExpanded FExpanded = InspItms.TExpanded.expNO;
	public TStringList FBeansTable;

	public boolean FHtmlDocumentation_VisibleChildren;

	public TInspList FChilds;
	public boolean FChildsEnabled;
	public boolean LastChangedTestValueFromChilds;
	private Types.UI_Layout uiLayout = Types.UI_Layout.DEFAULT;

	/**
	 * The non-null value indicates which UI style is used for the group item.
	 * The value null indicates that the style is detected automatically.
	 */
	protected Types.GroupItemStyle uiGroupStyle = null;
	private boolean uiGroupStyleSelectedAutomatically = true; // if group style is selected automatically, it may be switched to tab style by getUI_DisplayedAtTab()

	/**
	 * Object information provider used by {@link TableGroupsDetector}
	 * to detect whether the group may be displayed as a table.
	 */
	private static TableGroupsDetector.IObjectInfoProvider<TInspItem> infoProviderForTableGroupDetector = new TableGroupsDetector.IObjectInfoProvider<TInspItem>() {

		@Override
		public String getID(TInspItem element) {
			return element.getIdSymbol();
		}

		@Override
		public String getLabel(TInspItem element) {
			return element.getItemName();
		}

		@Override
		public List<TInspItem> getChildren(TInspItem element) {
			final ArrayList<TInspItem> res = new ArrayList<>();
			// Invisible subgroups are flattened recursively, so their properties appear as direct
			// columns of the nearest visible group.
			if ((element instanceof TGrupPrev) && (((TGrupPrev) element).FChilds != null)) {
				for (TInspItem child : ((TGrupPrev) element).FChilds.getListCopy()) {
					if ((child instanceof TGrupPrev) && (((TGrupPrev) child).isGrupItemNotVisible())) {
						// this is a group object, which is not visible;
						// in such case add properties from this group
						// instead of the group itself
						res.addAll(getChildren(child)); // add children within this group instead
						continue;
					}

					res.add(child);
				}
				return res;
			}
			return res;
		}

		@Override
		public boolean canBeEditedInTableCellEditor(TInspItem element) {
			return element.canBeEditedInTableCellEditor();
		}

		@Override
		public boolean isDisplayedInTheTableColumn(TInspItem element) {
			// A group without a value of its own is not shown as a table column.
			if ((element instanceof TGrupItem) && (!element.getHasValue()))
				return false;
			return true;
		}

		@Override
		public boolean isGroupProperty(TInspItem element) {
			return (element instanceof TGrupPrev);
		}

		@Override
		public boolean isListProperty(TInspItem element) {
			// Include items are excluded even though they are list items.
			if ((element instanceof TListItem) && (!(element instanceof TIncludeItem)))
				return true;
			return false;
		}
	}; // end of infoProviderForTableGroupDetector

	/**
	 * If this field value is null it means that value has not been set yet
	 * and it is selected automatically on the first call of
	 * {@link #getUI_DisplayedAtTab()}.
	 */
	@Nullable
	private Boolean uiDisplayedAtTab = null;

	/**
	 * Flag indicating that {@link #getUI_DisplayedAtTab_Autodetect()}
	 * method is running and therefore the recursive call on it
	 * should be eliminated.<br>
	 * Such situation may occur, because method {@link #getUI_DisplayedAtTab_Autodetect()}
	 * analyzes parent group objects and the method
	 * {@link #isRecommendedToDisplayContentInUITabs(SYSTEM_PLONGINT, Set)}
	 * called on the parent calls {@link #getUI_GroupStyle()}
	 * which may again call {@link #getUI_DisplayedAtTab_Autodetect()}.
	 */
	private boolean insideDisplayedAtTabAutodetection = false;

	private String uiTableFilterKeySymbol = null;
	private String uiTableFirstColumnLabel = null;
	private int uiTableNumRowsDisplayed = 0;

	/**
	 * Value is initialized null in order to detect
	 * whether a value has been assigned;
	 * see {@link #getUI_TableRowStartIndex()}
	 * method.
	 */
	@Nullable
	private Integer uiTableRowStartIndex = null;

	protected Types.GroupValueSelectionStyle uiValueSelectionStyle = null;
	private int uiNumColumnsInWrappedLayout = 4;

	/**
	 * Value is initialized null in order to detect
	 * whether a value has been assigned;
	 * see {@link #getUI_MaxTableColsInMasterDetail()}
	 * method.
	 */
	@Nullable
	private Integer uiMaxTableColsInMasterDetail = null;

	@Nullable
	String uiTableColumnSymbols = null;
	private boolean uiTableWidthIsFixed = false;

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public TGrupPrev() {
		_init();
	}

	public void _copy(TGrupPrev _origin) {
		super._copy(_origin);
		// Text is copied by value, but the children list and the beans table are shared references
		// with the origin.
		FText.setLength(0);
		FText.append(_origin.FText);
		FDefaultStatusSign = _origin.FDefaultStatusSign;
		FExpanded = _origin.FExpanded;
		FBeansTable = _origin.FBeansTable;
		FHtmlDocumentation_VisibleChildren = _origin.FHtmlDocumentation_VisibleChildren;
		FChilds = _origin.FChilds;
		FChildsEnabled = _origin.FChildsEnabled;
		LastChangedTestValueFromChilds = _origin.LastChangedTestValueFromChilds;
	}

	public TGrupPrev(TInspList List) {
		super(List);
		_init();
	}

	@Override
	public void Destroy() {
		// Children are destroyed before super and the beans table after it. Fields are nulled so
		// that later null checks skip them.
		SysUtils.DestroyNotNil(FChilds);
		FChilds = null;
		super.Destroy();
		SysUtils.DestroyNotNil(FBeansTable);
		FBeansTable = null;
	}

	@Override
	public void prepare_destroy() {
		super.prepare_destroy();
		if (FChilds != null)
			FChilds.prepare_destroy();
	}

	@Override
	public void init() {
		super.init();
		FChildsEnabled = true;
		FDefaultStatusSign = Insp.INSPII_OK;
		setEditLine(false);
		setHasValue(false);
		setExpanded(InspItms.TExpanded.expNO);
		// Children share the status of the owning list and point back to this group as their
		// owner, which the parent walk in tab autodetection relies on.
		FChilds = new TInspList(FList.PE_Sts);
		FChilds.InItem = this;
		updStatusSign();
		FHtmlDocumentation_VisibleChildren = true;
	}

	@Override
	public void assign(TPersistent Source) {
		super.assign(Source);
		if (Source instanceof TGrupPrev) {
			TGrupPrev Item = (TGrupPrev) Source;
			FChilds.Assign(Item.FChilds);
			setExpanded(Item.FExpanded);
			FHtmlDocumentation_VisibleChildren = Item.FHtmlDocumentation_VisibleChildren;
		}
	}

	/**
	 * Use setter {@link #setUI_Layout(Types.UI_Layout)}
	 * to modify this property.
	 */
	@InspectorUIStyle
	public Types.UI_Layout getUI_Layout() {
		return uiLayout;
	}

	public void setUI_Layout(Types.UI_Layout newLayout) {
		this.uiLayout = newLayout;
	}

	/**
	 * Use {@link #getUI_GroupStyle()} method
	 * to retrieve current value.
	 * Its result is used as default value only
	 * if {@link #getUI_GroupStyle_AutoDetect()}
	 * cannot select any style.
	 */
	@NonNull
	protected Types.GroupItemStyle getUI_GroupStyle_Default() {
		return Types.GroupItemStyle.GROUP;
	}

	/**
	 * Use {@link #setUI_GroupStyle(Types.GroupItemStyle)}
	 * method for modifying this property.
	 */
	@InspectorUIStyle
	public Types.GroupItemStyle getUI_GroupStyle() {
		if (uiGroupStyle == null) {
			Types.GroupItemStyle autoDetectedStyle = getUI_GroupStyle_AutoDetect();
			if (autoDetectedStyle == null) {
				return getUI_GroupStyle_Default();
			} else {
				// Inside tab autodetection a GROUP result is returned without storing it, so the
				// caller can still switch the style to TAB later. Storing GROUP here would pin the
				// style before the tab decision is made.
				if (this.insideDisplayedAtTabAutodetection && (autoDetectedStyle.equals(Types.GroupItemStyle.GROUP))) {
					// we are in getUI_DisplayedAtTab_Autodetect() method,
					// so the group style is returned without being stored
					return autoDetectedStyle;
				}

				setUI_GroupStyle(autoDetectedStyle);
				// setUI_GroupStyle() does not touch this flag, but the setUI_DisplayedAtTab() call
				// made during detection clears it. Setting it back keeps the stored style counted
				// as automatic, so getUI_DisplayedAtTab() may still change GROUP to TAB.
				uiGroupStyleSelectedAutomatically = true; // restore flag value, so it's not affected by method setUI_GroupStyle() called above
			}
		}
		assert (uiGroupStyle != null);
		return uiGroupStyle;
	}

	/**
	 * Check if given item list contains two displayed properties with the same
	 * item name.
	 * @param itemList
	 * @return
	 */
	private static boolean isColumnNameDuplicated(final TInspList itemList) {
		if (itemList == null)
			return false;

		final Set<String> names = new HashSet<>();
		List<TInspItem> items = new ArrayList<TInspItem>();
		itemList.getAllItems(items, Insp.allItemsDisplayedInTheInspectorTable);
		for (TInspItem displayedItem : items) {
			if (!names.add(displayedItem.getItemName()))
				return true; // duplicate name detected
		}
		return false;
	}

	/**
	 * Detect whether input item list contains at least
	 * one group object which doesn't belong directly to the list.
	 */
	private static boolean containsNestedGroup(TInspList itemList) {
		if (itemList == null)
			return false;

		final List<TGrupPrev> groups = new ArrayList<>();
		itemList.getAllItems(groups, Insp.allGroupsFilter);
		for (TGrupPrev subGroup : groups) {
			if (subGroup.FList == itemList)
				continue; // skip groups directly in the list

			return true;
		}

		return false;
	}

	/**
	 * Detects the group style. If the table style has been detected
	 * but the rows contain duplicated column names or nested groups,
	 * the style is changed into {@link Types.GroupItemStyle#MASTER_DETAIL_TABLE}.
	 */
	@Nullable
	protected Types.GroupItemStyle getUI_GroupStyle_AutoDetect() {
		final Types.GroupItemStyle style = getUI_GroupStyle_AutoDetect_Intern();
		
		// Only the first child is inspected, on the assumption that it is a group representing one
		// table row whose children are the columns. Later rows are assumed to share its layout.
		if ((style == Types.GroupItemStyle.TABLE) && (FChilds != null)) {
			final TInspItem firstChild = FChilds.getItem(0);
			if ((firstChild != null) && (firstChild instanceof TGrupPrev)) {
				final TInspList itemsList = ((TGrupPrev) firstChild).FChilds; // properties of the first row
				
				// Duplicate column names cannot appear as distinct table headers, so the group
				// falls back to master-detail. One column and the "#0" symbol list are set as
				// defaults only when nothing was assigned. Detection therefore has side effects on
				// these fields.
				if (isColumnNameDuplicated(itemsList)) {
					if (uiMaxTableColsInMasterDetail == null)
						uiMaxTableColsInMasterDetail = new Integer(1);

					if (uiTableColumnSymbols == null)
						setUI_TableColumnSymbols("#0");

					return Types.GroupItemStyle.MASTER_DETAIL_TABLE;
				}
				if (containsNestedGroup(itemsList))
					return Types.GroupItemStyle.MASTER_DETAIL_TABLE;
			}
		}

		return style;
	}
	
	@Nullable
	protected Types.GroupItemStyle getUI_GroupStyle_AutoDetect_Intern() {
		// A table style found by the detector takes precedence over tab detection.
		Types.GroupItemStyle detectedGroupItemStyle = new TableGroupsDetector(infoProviderForTableGroupDetector).detectTableObject(this);
		if (detectedGroupItemStyle != null)
			return detectedGroupItemStyle;

		// An explicit or cached tab decision is honored first. When nothing is known yet,
		// autodetection runs and its true result is stored, which also clears the automatic-style
		// flag.
		if ((uiDisplayedAtTab != null) && (getUI_DisplayedAtTab() == true)) {
			return Types.GroupItemStyle.TAB;
		}

		if ((this.uiDisplayedAtTab == null) && (getUI_DisplayedAtTab_Autodetect() == true)) {
			// store the detected value
			this.setUI_DisplayedAtTab(true);
			return Types.GroupItemStyle.TAB;
		}

		return Types.GroupItemStyle.GROUP;
	}

	public void setUI_GroupStyle(Types.GroupItemStyle newStyle) {
		assert (newStyle != null);
		uiGroupStyle = newStyle;
	}

	/**
	 * @return Whether current group object should be placed at dedicated tab.
	 */
	@InspectorUIStyle
	public boolean getUI_DisplayedAtTab() {
		// The value is computed once and then cached. Every branch below stores a Boolean, so the
		// assert at the end holds unless the recursion guard has already returned false.
		if (uiDisplayedAtTab == null) {
			// getUI_DisplayedAtTab_Autodetect() may call getUI_GroupStyle(),
			// which may call this method again; avoid infinite recursion
			if (insideDisplayedAtTabAutodetection)
				return false;

			final Types.GroupItemStyle groupStyle = getUI_GroupStyle();
			// Only an automatically chosen GROUP style may be upgraded to TAB here. An explicitly
			// set style is left alone, and a style that cannot sit on a tab forces false.
			if ((uiGroupStyleSelectedAutomatically == true) && (groupStyle == Types.GroupItemStyle.GROUP)) {
				// getUI_GroupStyle() has selected style automatically,
				// so it may be changed to tab style here
				if (getUI_DisplayedAtTab_Autodetect() == true) {
					this.setUI_GroupStyle(Types.GroupItemStyle.TAB);
					setUI_DisplayedAtTab(true);
				} else {
					setUI_DisplayedAtTab(false);
				}
			} else if (!groupStyle.canBeDisplayedAtTab())
				setUI_DisplayedAtTab(false);
			else
				setUI_DisplayedAtTab(getUI_DisplayedAtTab_Autodetect());
		}

		final Boolean retVal = this.uiDisplayedAtTab;
		assert (retVal != null);
		return retVal;
	}

	/**
	 * Method returns whether current group should be displayed
	 * at the dedicated tab, based on the nearest visible parent group,
	 * or on the number of first-level groups if there is no such parent.
	 * @return Whether given group object should be displayed at dedicated tab.
	 */
	protected boolean getUI_DisplayedAtTab_Autodetect() {
		// This is a re-entrancy guard. isRecommendedToDisplayContentInUITabs() on a parent calls
		// getUI_GroupStyle() on its subgroups, which can come back here. Destroyed items answer
		// false so that half-torn-down lists are never walked.
		if (insideDisplayedAtTabAutodetection || getDestroying())
			return false;

		insideDisplayedAtTabAutodetection = true;
		try {
			// The walk goes up to the nearest visible ancestor group. Invisible groups are
			// skipped, because their children are shown as children of the next visible parent.
			TInspItem parent = this.FList.InItem;
			while (true) {
				if (parent == null) {
					// top level reached
					final List<TGrupPrev> groups = new ArrayList<TGrupPrev>();
					this.getMainList().getAllItems(groups, Insp.firstLevelGroupsFilter);

					if (groups.size() > 1)
						return true;
					else
						return false;
				} else if (!(parent instanceof TGrupPrev)) {
					// Every owner of a list is expected to be a group item. Any other owner type
					// stops the walk and answers false.
					assert (false);
					return false;
				}

				if (!((TGrupPrev) parent).isGrupItemNotVisible()) {
					return ((TGrupPrev) parent).isRecommendedToDisplayContentInUITabs(null, null);
				} else {
					// go up in hierarchy, skipping parent groups which aren't visible
					parent = parent.FList.InItem;
				}
			}
		} finally {
			// The flag is always reset in finally, so an exception thrown during detection cannot
			// leave later calls permanently answering false.
			insideDisplayedAtTabAutodetection = false;
		}
	}

	/**
	 * Use to enable or disable using separate tab for
	 * given group object.<br/>
	 * Explicit call of this setter means the group style is no
	 * longer considered as selected automatically.
	 */
	public void setUI_DisplayedAtTab(boolean value) {
		// Every call, even with the current value, marks the style as no longer automatic. This
		// stops getUI_DisplayedAtTab() from later overriding it.
		if ((this.uiDisplayedAtTab == null) || (this.uiDisplayedAtTab.booleanValue() != value))
			this.uiDisplayedAtTab = value;

		this.uiGroupStyleSelectedAutomatically = false;
	}

	@InspectorUIStyle
	public String getUI_TableFilterKeySymbol() {
		final String result = uiTableFilterKeySymbol;
		return ((result == null) ? "" : result);
	}

	public void setUI_TableFilterKeySymbol(String symbol) {
		uiTableFilterKeySymbol = symbol;
	}

	/**
	 * Use {@link #setUI_TableFirstColumnLabel(String)} method
	 * to modify the value.
	 * @return String label of the first table column, or empty string.
	 */
	@InspectorUIStyle
	public String getUI_TableFirstColumnLabel() {
		final String result = this.uiTableFirstColumnLabel;
		return ((result == null) ? "" : result);
	}

	public void setUI_TableFirstColumnLabel(String label) {
		// Null and empty labels are both stored as null, and the getter returns "" for either.
		if ((label == null) || (label.isEmpty()))
			this.uiTableFirstColumnLabel = null;
		else
			this.uiTableFirstColumnLabel = label;
	}

	@InspectorUIStyle
	public int getUI_TableNumRowsDisplayed() {
		return uiTableNumRowsDisplayed;
	}

	public void setUI_TableNumRowsDisplayed(int number) {
		uiTableNumRowsDisplayed = number;
	}

	/**
	 * Index of the first table row. If no value has been assigned,
	 * {@link #getUI_TableRowStartIndex_Default()} is used.
	 * @return
	 */
	@InspectorUIStyle
	public int getUI_TableRowStartIndex() {
		final Integer tableRowStartIndex = this.uiTableRowStartIndex;
		return ((tableRowStartIndex == null) ? getUI_TableRowStartIndex_Default() : tableRowStartIndex.intValue());
	}

	protected int getUI_TableRowStartIndex_Default() {
		return 1;
	}

	public void setUI_TableRowStartIndex(int newIndex) {
		uiTableRowStartIndex = new Integer(newIndex);
	}

	/**
	 * Use {@link #setUI_ValueSelectionStyle(Types.GroupValueSelectionStyle)}
	 * in order to customize value selection style. If no style has been
	 * assigned, {@link #getUI_ValueSelectionStyle_Default()} is used.
	 */
	@InspectorUIStyle
	@Nullable
	public Types.GroupValueSelectionStyle getUI_ValueSelectionStyle() {
		if (uiValueSelectionStyle == null)
			return getUI_ValueSelectionStyle_Default();
		return uiValueSelectionStyle;
	}

	@Nullable
	protected Types.GroupValueSelectionStyle getUI_ValueSelectionStyle_Default() {
		return null;
	}

	/**
	 * The value selection style is not supported by this item type;
	 * specifying a non-null style is reported as an error.
	 */
	public void setUI_ValueSelectionStyle(Types.GroupValueSelectionStyle newStyle) {
		// Any non-null style only logs an error and is never stored, so the getter always returns
		// the default.
		if (newStyle != null)
			Utils_Console.logConsoleError_CDE("ERROR: Property " + getItemReferenceStr() + " is trying to specify UI_ValueSelectionStyle feature, which is not supported for the property type " + this.getClassName());
	}

	@InspectorUIStyle
	public int getUI_NumColumnsInWrappedLayout() {
		// Non-positive stored values fall back to 4. This also prevents division by zero in
		// isRecommendedToDisplayContentInUITabs().
		if (this.uiNumColumnsInWrappedLayout <= 0)
			return 4;
		return uiNumColumnsInWrappedLayout;
	}

	public void setUI_NumColumnsInWrappedLayout(int numColumns) {
		uiNumColumnsInWrappedLayout = numColumns;
	}

	/**
	 * @return Maximum number of table columns in the master-detail table
	 *         (0 if no value has been assigned).
	 */
	@InspectorUIStyle
	public int getUI_MaxTableColsInMasterDetail() {
		if (this.getDestroying()) {
			assert (false);
			return 0;
		}

		// The maximum column count may only be filled in as a side effect of style autodetection.
		// It is triggered here when no style has been fixed yet and there are children to analyze.
		if ((uiMaxTableColsInMasterDetail == null) && (uiGroupStyle == null) && (this.FChilds.getCount() > 0)) {
			// style autodetection may assign the value
			getUI_GroupStyle();
		}
		final Integer maxTableCols = uiMaxTableColsInMasterDetail;
		return ((maxTableCols == null) ? 0 : maxTableCols.intValue());
	}

	public void setUI_MaxTableColsInMasterDetail(int maxNumOfCols) {
		// Negative counts are clamped to zero, which is the same value the getter reports when
		// nothing is assigned.
		if (maxNumOfCols < 0)
			uiMaxTableColsInMasterDetail = ApiConstants.INTEGER_ZERO;
		else
			uiMaxTableColsInMasterDetail = new Integer(maxNumOfCols);
	}

	/**
	 * Use {@link #setUI_TableColumnSymbols(String)}
	 * to be able to modify returned value.
	 * @return
	 */
	@InspectorUIStyle
	public String getUI_TableColumnSymbols() {
		final String result = this.uiTableColumnSymbols;
		return ((result == null) ? "" : result);
	}

	public void setUI_TableColumnSymbols(String list) {
		uiTableColumnSymbols = list;
	}

	@InspectorUIStyle
	public boolean getUI_TableWidthIsFixed() {
		return uiTableWidthIsFixed;
	}

	public void setUI_TableWidthIsFixed(boolean isFixed) {
		uiTableWidthIsFixed = isFixed;
	}

	@Override
	@InspectorUIStyle
	public Types.ItemDisplayExtraText getUI_DisplayExtraText() {
		final Types.ItemDisplayExtraText result = super.getUI_DisplayExtraText();
		// An explicit hide or tooltip choice is kept. Tab-style groups without value selection
		// show the extra text as a tooltip, because a tab header has no room for it.
		if ((result == Types.ItemDisplayExtraText.DO_NOT_DISPLAY) || (result == Types.ItemDisplayExtraText.DISPLAY_IN_TOOLTIP))
			return result; // do-not-modify this behavior

		if ((this.getUI_ValueSelectionStyle() == null) && (getUI_GroupStyle().equals(Types.GroupItemStyle.TAB)))
			return Types.ItemDisplayExtraText.DISPLAY_IN_TOOLTIP;
		return result;
	}

	@Override
	public String getText() {
		return UtilsText.safeToString(FText);
	}

	@Override
	public void setText(String newText) {
		// A NullPointerException is thrown when newText is null. Change events fire only on a real
		// change, and disabled children of a group with a value are also notified.
		if (!newText.contentEquals(FText)) {
			FText.setLength(0);
			FText.append(newText);
			do_changed();
			if ((FChilds != null) && (!FChildsEnabled) && (getHasValue())) {
				FChilds.itemChanged(this);
			}
		}
	}

	@Override
	public Object getPExAPI(@NonNull PEtypes.TExecutingScriptType scriptType) {
		return new PExInspectorGroupItemAPI(scriptType, this);
	}

	/**
	 * Adds the group item for display, and its children if the group is expanded
	 * (children of a never-expanded group are added at the full view level).
	 *
	 * @param ViewItemLevel
	 * @param Items
	 * @param Depths
	 * @param DepthOffset
	 * @param FromOtherBean
	 * @param Mode
	 */
	@Override
	public void addItemsForDisplay(Insp.TViewItemLevel ViewItemLevel, TStringList Items, SYSTEM_PPOINTER Depths, int DepthOffset, boolean FromOtherBean, int Mode) {
		super.addItemsForDisplay(ViewItemLevel, Items, Depths, DepthOffset, FromOtherBean, Mode);
		// expYES and expALWAYS show their children. expNEVER shows them only at the full view
		// level.
		if ((FExpanded.isGeqThan(InspItms.TExpanded.expYES)) && (FExpanded.isLssThan(InspItms.TExpanded.expNEVER)) && (FChilds != null))
			FChilds.do_addItemsForDisplay(ViewItemLevel, Items, Depths, DepthOffset + 1, FromOtherBean, Mode);
		else if ((FExpanded == InspItms.TExpanded.expNEVER) && (ViewItemLevel == Insp.TViewItemLevel.itvlFULL)) {
			FChilds.do_addItemsForDisplay(ViewItemLevel, Items, Depths, DepthOffset + 1, FromOtherBean, Mode);
		}
	}

	@Override
	public void loadItem(TAbstractStorage strg) {
		super.loadItem(strg);
		String propertyDescription = strg.loadString("Description", UtilsText.safeToString(FText));
		FText.setLength(0);
		FText.append(propertyDescription);
		// An unknown or missing "Expanded" id keeps the current state.
		setExpanded(Utils_Text.string2enum(strg.loadString("Expanded", InspItms.EXPANDED_2_IDSTR[FExpanded.ordinal()]), InspItms.EXPANDED_2_IDSTR, FExpanded));
		if (strg.isCorrectName("BeansTable")) {
			if (FBeansTable == null)
				FBeansTable = new TStringList();
			strg.loadText("BeansTable", FBeansTable);
			// A non-empty beans table switches the item's edit secondary index.
			if (FBeansTable.count() > 0)
				setEditScndIndex(Insp.INSPII_TABLE);
		}
		FHtmlDocumentation_VisibleChildren = strg.loadCorrectBoolean("HtmlDocumentation_VisibleChildren", FHtmlDocumentation_VisibleChildren);
		// An empty or unknown stored style leaves the style automatic. The tab flag is read only
		// when a style was stored, and for non-tab styles its key is consumed but forced to false.
		Types.GroupItemStyle newStyle = Types.GroupItemStyle.string2enum(strg.loadString("UI_GroupStyle", ""), null);
		if (newStyle != null) {
			setUI_GroupStyle(newStyle);
			if (newStyle.canBeDisplayedAtTab())
				setUI_DisplayedAtTab(strg.loadBoolean("UI_DisplayedAtTab", getUI_DisplayedAtTab()));
			else {
				strg.loadCorrectBoolean("UI_DisplayedAtTab", false);
				setUI_DisplayedAtTab(false);
			}
		}
		setUI_Layout(Types.UI_Layout.string2enum(strg.loadString("UI_Layout", ""), getUI_Layout()));
		setUI_NumColumnsInWrappedLayout(strg.loadInt32("UI_NumColumnsInWrappedLayout", getUI_NumColumnsInWrappedLayout()));
		setUI_TableFilterKeySymbol(strg.loadString("UI_TableFilterKeySymbol", getUI_TableFilterKeySymbol()));
		setUI_TableNumRowsDisplayed(strg.loadInt32("UI_TableNumRowsDisplayed", getUI_TableNumRowsDisplayed()));
		setUI_TableFirstColumnLabel(strg.loadString("UI_TableFirstColumnLabel", getUI_TableFirstColumnLabel()));
		// Optional keys are read only when present, so absent values stay null and keep their
		// defaults and autodetection.
		if (strg.isCorrectName("UI_TableRowStartIndex"))
			setUI_TableRowStartIndex(strg.loadInt32("UI_TableRowStartIndex", getUI_TableRowStartIndex()));
		if (strg.isCorrectName("UI_MaxTableColsInMasterDetail"))
			setUI_MaxTableColsInMasterDetail(strg.loadCorrectInt32("UI_MaxTableColsInMasterDetail", getUI_MaxTableColsInMasterDetail()));
		if (strg.isCorrectName("UI_TableColumnSymbols"))
			setUI_TableColumnSymbols(strg.loadString("UI_TableColumnSymbols", getUI_TableColumnSymbols()));
		setUI_ValueSelectionStyle(Types.GroupValueSelectionStyle.string2enum(strg.loadString("UI_ValueSelectionStyle", ""), getUI_ValueSelectionStyle()));
	}

	@Override
	public void loadUIstyle(TAbstractStorage strg) {
		super.loadUIstyle(strg);
		Types.GroupItemStyle newStyle = Types.GroupItemStyle.string2enum(strg.loadString("UI_GroupStyle", ""), null);
		if (newStyle != null) {
			setUI_GroupStyle(newStyle);
			if (newStyle.canBeDisplayedAtTab())
				setUI_DisplayedAtTab(strg.loadBoolean("UI_DisplayedAtTab", getUI_DisplayedAtTab()));
			else {
				strg.loadCorrectBoolean("UI_DisplayedAtTab", false);
				setUI_DisplayedAtTab(false);
			}
		}
		setUI_Layout(Types.UI_Layout.string2enum(strg.loadString("UI_Layout", ""), getUI_Layout()));
		setUI_NumColumnsInWrappedLayout(strg.loadInt32("UI_NumColumnsInWrappedLayout", getUI_NumColumnsInWrappedLayout()));
		setUI_TableFilterKeySymbol(strg.loadString("UI_TableFilterKeySymbol", getUI_TableFilterKeySymbol()));
		setUI_TableNumRowsDisplayed(strg.loadInt32("UI_TableNumRowsDisplayed", getUI_TableNumRowsDisplayed()));
		setUI_TableFirstColumnLabel(strg.loadString("UI_TableFirstColumnLabel", getUI_TableFirstColumnLabel()));
		if (strg.isCorrectName("UI_TableRowStartIndex"))
			setUI_TableRowStartIndex(strg.loadInt32("UI_TableRowStartIndex", getUI_TableRowStartIndex()));
		if (strg.isCorrectName("UI_MaxTableColsInMasterDetail"))
			setUI_MaxTableColsInMasterDetail(strg.loadCorrectInt32("UI_MaxTableColsInMasterDetail", getUI_MaxTableColsInMasterDetail()));
		if (strg.isCorrectName("UI_TableColumnSymbols"))
			setUI_TableColumnSymbols(strg.loadString("UI_TableColumnSymbols", getUI_TableColumnSymbols()));
		setUI_TableWidthIsFixed(strg.loadBoolean("UI_TableWidthIsFixed", getUI_TableWidthIsFixed()));
		setUI_ValueSelectionStyle(Types.GroupValueSelectionStyle.string2enum(strg.loadString("UI_ValueSelectionStyle", ""), getUI_ValueSelectionStyle()));
	}

	@Override
	public void saveItem(TAbstractStorage strg, int SaveModeConfig) {
		super.saveItem(strg, SaveModeConfig);
		strg.saveString("Description", FText.toString());
		strg.saveString("Expanded", InspItms.EXPANDED_2_IDSTR[FExpanded.ordinal()].toString());
		if ((FBeansTable != null) && (FBeansTable.count() > 0))
			strg.saveText("BeansTable", FBeansTable);
		if (!FHtmlDocumentation_VisibleChildren)
			strg.saveBoolean("HtmlDocumentation_VisibleChildren", FHtmlDocumentation_VisibleChildren);
	}

	@Override
	public void saveUIstyle(TAbstractStorage strg) {
		super.saveUIstyle(strg);
		// getUI_GroupStyle() may trigger autodetection and so fixes the style at save time.
		// Table-only settings are written only for table styles, and empty values are omitted.
		strg.saveString("UI_GroupStyle", getUI_GroupStyle().getStorageId());
		if (getUI_GroupStyle().canBeDisplayedAtTab())
			strg.saveBoolean("UI_DisplayedAtTab", getUI_DisplayedAtTab());
		strg.saveString("UI_Layout", getUI_Layout().getStorageId());
		strg.saveInteger("UI_NumColumnsInWrappedLayout", getUI_NumColumnsInWrappedLayout());
		if (getUI_GroupStyle().isTableStyle()) {
			if (!getUI_TableFilterKeySymbol().isEmpty())
				strg.saveString("UI_TableFilterKeySymbol", getUI_TableFilterKeySymbol());
			if (getUI_TableNumRowsDisplayed() > 0)
				strg.saveInteger("UI_TableNumRowsDisplayed", getUI_TableNumRowsDisplayed());
			if (!getUI_TableFirstColumnLabel().isEmpty())
				strg.saveString("UI_TableFirstColumnLabel", getUI_TableFirstColumnLabel());
			strg.saveInteger("UI_TableRowStartIndex", getUI_TableRowStartIndex());
		}
		if (getUI_GroupStyle().equals(Types.GroupItemStyle.MASTER_DETAIL_TABLE))
			strg.saveInteger("UI_MaxTableColsInMasterDetail", getUI_MaxTableColsInMasterDetail());
		if (getUI_GroupStyle().isTableStyle()) {
			if (!getUI_TableColumnSymbols().isEmpty())
				strg.saveString("UI_TableColumnSymbols", getUI_TableColumnSymbols());
			strg.saveBoolean("UI_TableWidthIsFixed", getUI_TableWidthIsFixed());
		}
		final Types.GroupValueSelectionStyle valueStyle = getUI_ValueSelectionStyle();
		if (valueStyle != null)
			strg.saveString("UI_ValueSelectionStyle", valueStyle.getStorageId());
	}

	/**
	 * Loads links of the children items; list items don't load them here.
	 *
	 * @param Strg
	 */
	@Override
	public void loadAllItemLinks(TAbstractStorage Strg) {
		super.loadAllItemLinks(Strg);
		// List items skip child links here. Strings storage needs an explicit end marker so that
		// loading can skip to it.
		if (!(this instanceof TListItem)) {
			FChilds.loadAllLinks(Strg, this);
			if (Strg instanceof TStringsStorage)
				Strg.skipUntilSectionEnd("EndOfLinks", "");
		}
	}

	/**
	 * Saves links of the children items; list items don't save them here.
	 *
	 * @param Strg
	 */
	@Override
	public void saveAllItemLinks(TAbstractStorage Strg) {
		super.saveAllItemLinks(Strg);
		if (!(this instanceof TListItem)) {
			FChilds.saveAllLinks(Strg);
			if (Strg instanceof TStringsStorage)
				Strg.saveSectionEnd("EndOfLinks", "", true);
		}
	}

	/** Sets the expanded state(<b>TExpanded</b>).
	 *  Returns nothing.*/
	public void setExpanded(InspItms.TExpanded expanded) {
		if (FExpanded != expanded) {
			FExpanded = expanded;
			if (FList != null)
				FList.changed();
			updStatusSign();
		}
	}

	public InspItms.TExpanded getExpanded() {
		return FExpanded;
	}

	public boolean isExpanded() {
		if ((FExpanded == InspItms.TExpanded.expYES) || (FExpanded == InspItms.TExpanded.expALWAYS))
			return true;
		else
			return false;
	}

	/**
	 * Expands or collapses the group, unless its expanded state is fixed
	 * (always or never expanded).
	 * @param expanded
	 * @return Whether the requested state has been reached.
	 */
	public boolean setExpanded(boolean expanded) {
		// A fixed state cannot change. The result says whether the requested state equals the
		// fixed one, and an always-expanded group reports success only for true.
		if (FExpanded == InspItms.TExpanded.expALWAYS) {
			return expanded;
		} else if (FExpanded == InspItms.TExpanded.expNEVER) {
			if (expanded == true)
				return false;
			else
				return true;
		} else {
			InspItms.TExpanded setExpandedMode = (expanded ? InspItms.TExpanded.expYES : InspItms.TExpanded.expNO);
			setExpanded(setExpandedMode);
			return setExpandedMode.equals(getExpanded());
		}
	}

	@Deprecated
	public int getTotalChildsNum(boolean ExpandedOnly, boolean VisibleOnly) {
		int Result = 0;
		if (((ExpandedOnly) && (!FExpanded.isGeqThan(InspItms.TExpanded.expYES))) || (FChilds == null))
			return Result;
		for (TInspItem itm : FChilds) {
			if (VisibleOnly && (!itm.isVisibleForDisplay(Insp.TViewItemLevel.itvlADVANCED, 0)))
				continue;
			if (itm instanceof TGrupPrev) {
				if (!VisibleOnly || !((TGrupPrev) itm).isGrupItemNotVisible())
					Result++;
				Result += ((TGrupPrev) itm).getTotalChildsNum(ExpandedOnly, VisibleOnly);
			} else
				Result++;
		}
		return Result;
	}

	/**
	 * Adds children items to the list.
	 *
	 * @param List  Target list.
	 * @param InAll Include children even if they are disabled.
	 */
	public void getAllItems(TObjectList List, boolean InAll) {
		if ((FChildsEnabled || InAll) && (FChilds != null))
			FChilds.getAllItems(List, InAll);
	}

	@Override
	public TInspItem getNext(TInspItem Item, boolean InAll, SYSTEM_PBOOLEAN Found) {
		TInspItem Result;
		Result = super.getNext(Item, InAll, Found);
		if ((Result == null) && (FChilds != null) && ((FChildsEnabled) || (InAll)))
			Result = FChilds._getNextItm(Item, InAll, Found);
		return Result;
	}

	@Override
	public TInspItem findBySymbol(String Symb) {
		TInspItem Result = super.findBySymbol(Symb);
		if ((Result == null) && (FChilds != null))
			Result = FChilds.findBySymbol(Symb);
		return Result;
	}

	@Override
	public TInspItem findByName(String NAME) {
		TInspItem Result = super.findByName(NAME);
		if ((Result == null) && (FChilds != null))
			Result = FChilds.findByName(NAME);
		return Result;
	}

	@Override
	public void check() {
		TInspItem itm;
		boolean WE = false;
		boolean DoListChanged = true;
		super.check();
		if ((FChilds != null) && (FChildsEnabled)) {
			for (TInspItem itminspitmsfor : FChilds) {
				itm = itminspitmsfor;
				itm.check();
				// Status sign 20 marks a structure error from a child. The list is refreshed only
				// when no erroneous child is already displayed. A collapsed group counts visible
				// children, and a never-expanded group always refreshes.
				if ((itm.isEnabled()) && (itm.containsAnyError(false)))
				{
					WE = true;
					setStatusSign(Insp.INSPII_ERROR); // structure error
					if (FExpanded == InspItms.TExpanded.expNO) {
						if (itm.are_Visible()) DoListChanged = false;
					} else if (FExpanded != InspItms.TExpanded.expNEVER) {
						if (itm.canBeDisplayed())
							DoListChanged = false;
					}
				}
			}
			if (!WE)
				setStatusSign(FDefaultStatusSign);
			else if (DoListChanged)
				FList.changed();
		} else
			setStatusSign(FDefaultStatusSign);
	}

	@Override
	public boolean containsAnyError(boolean IgnoreTs2Errors) {
		boolean Result = super.containsAnyError(false);
		// Errors in the group itself may be ignored only in the listed item states. In that case
		// the result is recomputed from the enabled children alone, each also ignoring those
		// errors.
		if ((Result) && (IgnoreTs2Errors) && (((FItemState & 0x1800) == 0) || ((FItemState & 0x3800) == 0x2800))) {
			Result = false;
			if ((FChilds != null) && (FChildsEnabled)) {
				for (TInspItem itm : FChilds) {
					if ((itm.isEnabled() && itm.containsAnyError(true))) {
						Result = true;
						break;
					}
				}
			}
		}
		return Result;
	}

	/**
	 * Updates the structure error sign of the group according to the
	 * errors of its enabled children.
	 */
	@Override
	public void checkErrorText() {
		TInspItem itm;
		boolean WE = false;
		boolean DoListChanged = false;
		if ((FChilds != null) && (FChildsEnabled)) {
			WE = false;
			DoListChanged = true;
			for (TInspItem itminspitmsfor : FChilds) {
				itm = itminspitmsfor;
				if ((itm.isEnabled() && (itm.containsAnyError(false)))) {
					WE = true;
					if (itm.canBeDisplayed()) {
						DoListChanged = false;
						break;
					}
				}
			}

			if (WE) {
				// Sign 20 and the error-text notification are set only on a transition, so
				// repeated checks do not flood the list with change events.
				if (FSttsSign != Insp.INSPII_ERROR) {
					setStatusSign(Insp.INSPII_ERROR);
					FList.changedErrorText();
				}
				if (DoListChanged)
					FList.changed();
			} else if ((FSttsSign == Insp.INSPII_ERROR) && (!get_Error())) {
				setStatusSign(FDefaultStatusSign);
				FList.changedErrorText();
			}
		} else if ((FSttsSign == Insp.INSPII_ERROR) && (!get_Error())) {
			setStatusSign(FDefaultStatusSign);
			FList.changedErrorText();
		}
	}

	/**
	 * Checks if specified child item is enabled by this group object.
	 */
	public boolean isChildEnabled(TInspItem Item) {
		return FChildsEnabled;
	}

	@Nullable
	public String getReasonWhyGroupContentDisabled(TInspItem childItem, boolean onlyUnsupportedReasons) {
		assert (false);
		return "group disabled";
	}

	/**
	 * Check whether given group item itself should not be visible
	 * for the user; its children are then treated as children of the parent.
	 */
	public boolean isGrupItemNotVisible() {
		return false;
	}

	@Override
	public void clearError() {
		super.clearError();
		if ((FChilds != null) && (FChildsEnabled))
			FChilds.clearErrors();
		if (FSttsSign == Insp.INSPII_ERROR)
			setStatusSign(Insp.INSPII_OK);
	}

	@Override
	public boolean clearError_KeepChgTs2() {
		boolean Result = super.clearError_KeepChgTs2();
		if ((FChilds != null) && (FChildsEnabled) && (FChilds.clearErrors_KeepChgTs2()))
			Result = true;
		if ((!Result) && (FSttsSign == Insp.INSPII_ERROR))
			setStatusSign(Insp.INSPII_OK);
		return Result;
	}

	@Override
	public void itemChanged(TInspItem Item) {
		// The state before super is captured because super may disable the children. Children are
		// then still notified once about the change that disabled them.
		boolean wasChildsEnabled = FChildsEnabled;
		super.itemChanged(Item);
		if (FChilds != null) {
			if ((FChildsEnabled) || (wasChildsEnabled) || ((FList != null) && (FList.PE_Sts.Insp_CallItemChangedForDisabledItems)))
				FChilds.itemChanged(Item);
			else {
				// When children stay disabled, a null item, meaning a general change, still
				// propagates validity updates to nested groups.
				if (Item == null)
					this.updateChildrenValidity(false);
			}
		}
	}

	@Override
	public void changed() {
		super.changed();
		updStatusSign();
	}

	@Override
	public void makeDefines(TMP_Bindings mpBinding) {
		if ((FChilds != null) && (FChildsEnabled) && (!FList.PE_Sts.Insp_SkipChildrenItemsInMakeDefines))
			FChilds.makeDefines(mpBinding);
	}

	@Override
	public String getDefinedSymbols(boolean html, int maxLines) {
		boolean WasSkipCh = FList.PE_Sts.Insp_SkipChildrenItemsInMakeDefines;
		String Result;
		try {
			// The flag makes makeDefines() skip children while the group's own symbols are
			// collected. finally restores the previous value even if the call fails or is nested.
			FList.PE_Sts.Insp_SkipChildrenItemsInMakeDefines = true;
			Result = super.getDefinedSymbols(html, maxLines);
		} //try
		finally {
			FList.PE_Sts.Insp_SkipChildrenItemsInMakeDefines = WasSkipCh;
		} //finally

		return Result;
	}

	public void updStatusSign() {
		boolean anyChildsItemVisible = false;
		if (FChilds != null) {
			for (TInspItem itm : FChilds) {
				if (itm.canBeDisplayed()) {
					if (itm.getItemLevel() != Insp.TItemLevel.itlHIDDEN) {
						anyChildsItemVisible = true;
						break;
					}
				}
			}
		}

		// Without any displayable, non-hidden child the sign is 33 whatever the expanded state.
		// The expanded state only selects the sign when there is visible content.
		if (!anyChildsItemVisible)
			FDefaultStatusSign = Insp.INSPII_CLSFLDR_DSBL;
		else {
			switch (FExpanded) {
				case expNO:
					FDefaultStatusSign = Insp.INSPII_OPENFLDR;
					break;
				case expYES:
					FDefaultStatusSign = Insp.INSPII_CLSFLDR;
					break;
				case expALWAYS:
					FDefaultStatusSign = Insp.INSPII_CLSFLDR_DSBL;
					break;
				case expNEVER:
					FDefaultStatusSign = Insp.INSPII_OPENFLDR_DSBL;
					break;
				default:
					FDefaultStatusSign = Insp.INSPII_OK;
					break;
			}
		}
		// A structure error sign 20 is kept until the error is cleared, and only the default is
		// recomputed.
		if (FSttsSign != Insp.INSPII_ERROR)
			setStatusSign(FDefaultStatusSign);
	}

	@Override
	public void setStatusSign(int INDEX) {
		super.setStatusSign(INDEX);
		// Resetting to 17 while the computed default differs recomputes the proper default. This
		// call recurses once, since updStatusSign() then sets a sign other than 17.
		if ((INDEX == Insp.INSPII_OK) && (INDEX != FDefaultStatusSign))
			updStatusSign();
	}

	@Override
	public void loadTest(TAbstractStorage Strg) {
		super.loadTest(Strg);
		FChilds.loadTest(Strg);
	}

	@Override
	public void saveTest(TAbstractStorage Strg) {
		super.saveTest(Strg);
		FChilds.saveTest(Strg);
	}

	@Override
	public void loadTestSnapShot(TAbstractStorage Strg) {
		super.loadTestSnapShot(Strg);
		LastChangedTestValueFromChilds = Strg.loadBoolean("LastChangedTestValueFromChilds", false);
		FChilds.loadTestSnapShot(Strg);
	}

	@Override
	public void saveTestSnapShot(TAbstractStorage Strg) {
		super.saveTestSnapShot(Strg);
		Strg.saveBoolean("LastChangedTestValueFromChilds", LastChangedTestValueFromChilds);
		FChilds.saveTestSnapShot(Strg);
	}

	@Override
	public void clearTest(Insp.TTestClearMode Mode) {
		super.clearTest(Mode);
		FChilds.clearTest(Mode);
		LastChangedTestValueFromChilds = false;
	}

	@Override
	public boolean isInTestAllMode() {
		if (super.isInTestAllMode())
			return true;
		for (TInspItem itm : FChilds) {
			if (itm.isInTestAllMode())
				return true;
		}
		return false;
	}

	@Override
	public boolean nextTestValue(boolean ThisItem, boolean NextInTestAllMode, SYSTEM_PPOINTER InChild, SYSTEM_PPOINTER ChangedItem) {
		boolean Result = false;
		if ((!ThisItem) && (isChildEnabled(null))) {
			while (true) {
				Result = FChilds.nextTestValue(NextInTestAllMode, InChild, ChangedItem);
				// The children are iterated until one produces a change from an enabled item. A
				// null InChild means no child had a further value, so control falls through to the
				// group's own value.
				if (((TInspItem) InChild.val) == null)
					break;
				if (isChildEnabled((TInspItem) ChangedItem.val)) {
					// Reporting this group as the changed child hides which nested item changed
					// from the caller. LastChangedTestValueFromChilds records that the change came
					// from below.
					InChild.val = this;
					LastChangedTestValueFromChilds = true;
					return Result;
				}
			}
		}
		// no enabled child has got a new value
		LastChangedTestValueFromChilds = false;
		return super.nextTestValue(ThisItem, NextInTestAllMode, InChild, ChangedItem);
	}

	@Override
	public boolean isBold() {
		// A NullPointerException is thrown when called after Destroy(), because FChilds is null
		// then.
		if (FChilds.getCount() > 0)
			return true;
		else
			return false;
	}

	@Override
	public boolean canBeEditedInTableCellEditor() {
		if (FChilds != null) {
			for (TInspItem item : this.FChilds) {
				if (item.canBeEditedInTableCellEditor() == false)
					return false;
			}
		}

		return super.canBeEditedInTableCellEditor();
	}

	public boolean isRecommendedToDisplayContentInUITabs(@Nullable SYSTEM_PLONGINT maxPropertiesInOneColumn, @Nullable Set<TInspItem> ignoredItems) {
		if ((ignoredItems != null) && (ignoredItems.contains(this)))
			return false; // ignore current group if it is excluded

		final List<TInspItem> firstLevelItems = new ArrayList<TInspItem>();
		final List<TGrupPrev> firstLevelGroups = new ArrayList<TGrupPrev>();

		this.FChilds.getAllItems(firstLevelItems, Insp.firstLevelItemsFilterWithoutGroups);
		this.FChilds.getAllItems(firstLevelGroups, Insp.firstLevelGroupsFilter);

		int numItemsAboveTabs = 0;
		int numTabs = 0;
		int maxItemsOnTab = 0;
		int numAllItemsOnTabs = 0;
		SYSTEM_PLONGINT child_MaxPropertiesInOneColumn = new SYSTEM_PLONGINT(0);

		for (TInspItem childItem : firstLevelItems) {
			if ((ignoredItems != null) && (ignoredItems.contains(childItem)))
				continue;

			if (childItem.getVisibleIn().canBeDisplayedInGraphical() == false)
				continue;

			numItemsAboveTabs++;
		}

		for (TGrupPrev subGroup : firstLevelGroups) {
			if (subGroup.getVisibleIn().canBeDisplayedInGraphical() == false)
				continue;

			if ((ignoredItems != null) && (ignoredItems.contains(subGroup)))
				continue; // ignore sub-group if it is explicitly excluded

			numTabs++;

			// The recursive call writes the child's column height into this holder. It is reset so
			// a child that leaves it unchanged does not inherit the previous sibling's value.
			child_MaxPropertiesInOneColumn.val = 0; // clear before method call, the method may modify it
			subGroup.isRecommendedToDisplayContentInUITabs(child_MaxPropertiesInOneColumn, ignoredItems);

			// add the estimated size of the controls used by the sub-group's style
			switch (subGroup.getUI_GroupStyle()) {
				// Each estimate adds the size of the sub-group's own controls. GROUP and TAB add
				// one header row, PANE adds nothing, TABLE is treated as a fixed 6 rows whatever
				// its content, and MASTER_DETAIL_TABLE adds 8.
				case TAB:
				case GROUP:
					child_MaxPropertiesInOneColumn.val = child_MaxPropertiesInOneColumn.val +1;
					break;
				case PANE:
					break;
				case TABLE:
					child_MaxPropertiesInOneColumn.val = 6;
					break;
				case MASTER_DETAIL_TABLE:
					child_MaxPropertiesInOneColumn.val += 8;
					break;
				default:
					assert (false);
					break;
			}

			numAllItemsOnTabs = numAllItemsOnTabs + child_MaxPropertiesInOneColumn.val;
			if (child_MaxPropertiesInOneColumn.val > maxItemsOnTab)
				maxItemsOnTab = child_MaxPropertiesInOneColumn.val;
		}

		// Tabs are recommended only when there are at least two tabs, the largest tab outweighs
		// the plain items above the tabs, and the content is large. For example, 3 plain items and
		// tab sizes 10 and 25 give max 25 > 3, two tabs, and a total of 35 > 32, so the result is
		// true.
		boolean result = (numItemsAboveTabs < maxItemsOnTab) && (numTabs > 1) && (((numAllItemsOnTabs > 32) || (maxItemsOnTab > 12)));

		// This reports an estimated column height to the caller, which sums it as the size of this
		// group seen as a tab. With the ROWS layout only the tallest tab plus one header counts.
		// For example, maxItemsOnTab 7 reports 8.
		if (maxPropertiesInOneColumn != null) {
			if (result)
				maxPropertiesInOneColumn.val = (numItemsAboveTabs + 1 + maxItemsOnTab); // items above tabs and maximum number of items on a single tab
			else if (this.getUI_Layout().equals(Types.UI_Layout.ROWS))
				maxPropertiesInOneColumn.val = (1 + maxItemsOnTab);
			else if (this.getUI_Layout().equals(Types.UI_Layout.WRAPPED_ROWS)) {
				// With a wrapped layout the plain items are spread over the configured number of
				// columns. For example, 10 items over 4 columns plus 3 gives 5.
				maxPropertiesInOneColumn.val = (3 + numItemsAboveTabs / this.getUI_NumColumnsInWrappedLayout());

				if (numTabs > 0)
					maxPropertiesInOneColumn.val += ((maxItemsOnTab * numAllItemsOnTabs) / numTabs);
			}
			else
				maxPropertiesInOneColumn.val = (numItemsAboveTabs + 1 + numAllItemsOnTabs); // all items above tabs and all items on tabs
		}

		return result;
	}

	@Override
	public void collectItemConfigurationProblems(Collection<TItemConfigurationProblem> problems) {
		super.collectItemConfigurationProblems(problems);

		if (this.getUI_GroupStyle().isTableStyle()) {
			final String reason = new TableGroupsDetector(infoProviderForTableGroupDetector).getReasonWhyTableStyleCannotBeUsed(this, this.getUI_GroupStyle());
			if (reason != null)
				problems.add(new TItemConfigurationProblem(TItemConfigurationProblem.ItemConfigurationProblemSeverity.CRITICAL, "UI_GroupStyle", "The selected table style cannot be used, because " + reason));
		}
	}

	/**
	 * Propagates the children validity update to nested group items.
	 * @param changed
	 */
	protected void updateChildrenValidity(boolean changed) {
		for (TInspItem item : this.FChilds) {
			if (item instanceof TGrupPrev)
				((TGrupPrev) item).updateChildrenValidity(changed);
		}
	}

	@Override
	int getNumberOfControlsForTabsViewForUiStyle() {
		final int level = getUI_GroupStyle().getNumControls();
		// Controls on a tab add the tab's own controls to those of the style.
		if (getUI_DisplayedAtTab())
			return (Types.GroupItemStyle.TAB.getNumControls() + level);
		else
			return level;
	}
}
