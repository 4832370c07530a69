package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.core.PEinterface.items.IPEInspectorItemWithDropDown;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Client-side inspector item (a setting of a component). It mirrors one service item (TInspItem)
 * of the component's service node: values, state and hints are read from the paired service item,
 * and values are set through the component, which forwards them to the service node
 * (CompClient.setValue).
 */
public class InspItem {

	/** Component the item belongs to. */
	protected final Comp compOwner;

	/** Parent item, null for a top-level item. */
	protected final InspItem parent;

	/** Child items, in the order of the service item's children. */
	protected final ArrayList<InspItem> children = new ArrayList<InspItem>();

	/** Symbol of the item (the service item's id symbol). */
	protected String symbol;

	/** Name of the item. */
	protected String itemName;

	/** Paired service item; null while the component is not bound to the service model. */
	protected TInspItem serviceItem;

	/**
	 * A null service item leaves symbol and itemName null until a later setServiceItem.
	 */
	public InspItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		this.compOwner = compOwner;
		this.parent = parent;
		setServiceItem(serviceItem);
	}

	// ---------------------------------------------------------------- pairing with the service

	/**
	 * True when the item is already paired with the given service item, so the pairing does not
	 * need to be renewed.
	 */
	public boolean checkServiceItem(TInspItem item) {
		// This is an identity check, so an equal but distinct service item counts as unpaired, and
		// null never counts as paired.
		return item != null && serviceItem == item;
	}

	/** Pairs the item with a service item and takes its symbol and name. */
	public void setServiceItem(TInspItem item) {
		serviceItem = item;
		// Pairing with null keeps the old symbol and name, so the item can still be addressed by
		// symbol after unbinding.
		if (item != null) {
			symbol = item.getIdSymbol();
			itemName = item.getItemName();
		}
	}

	public TInspItem getServiceItem() {
		return serviceItem;
	}

	// ---------------------------------------------------------------- tree

	public Comp getCompOwner() {
		return compOwner;
	}

	public ProjectPE getProject() {
		return compOwner == null ? null : compOwner.getProject();
	}

	public InspItem getParent() {
		return parent;
	}

	/** The parents of the item, from the top-level item down to the direct parent. */
	public InspItem[] getParentPath() {
		ArrayList<InspItem> path = new ArrayList<InspItem>();
		// Walks up from the direct parent and then reverses. For example, top A, child B and item
		// C give [A, B].
		for (InspItem item = parent; item != null; item = item.parent)
			path.add(item);
		Collections.reverse(path);
		return path.toArray(new InspItem[path.size()]);
	}

	/**
	 * Returns the live list; use getChildrenCopy where the children may change meanwhile.
	 */
	public ArrayList<InspItem> getChildren() {
		return children;
	}

	/** A copy of the children, safe to iterate while the children change. */
	public ArrayList<InspItem> getChildrenCopy() {
		// The copy only excludes writers that lock this same list.
		synchronized (children) {
			return new ArrayList<InspItem>(children);
		}
	}

	// ---------------------------------------------------------------- value

	public String getSymbol() {
		return symbol;
	}

	public String getItemName() {
		return itemName;
	}

	/** Value of the item as text. */
	public String getText() {
		// An unbound item reads as empty text, not null.
		return serviceItem == null ? "" : UtilsText.safeString(serviceItem.getText()); //$NON-NLS-1$
	}

	/** Text shown for the item in the user interface. */
	public String getUI_Text() {
		return getText();
	}

	/**
	 * Sets the value of the item as the user does: the service item checks it and reports a bad
	 * value through {@link #getExtendedStatus()} and {@link #getExtraText()}.
	 */
	public void setText(String text) {
		// The value goes by symbol through the owner, not to serviceItem directly. Without an
		// owner the call does nothing.
		if (compOwner != null)
			compOwner.setValue(symbol, text, false);
	}

	/** Sets the value in a background job, so the caller (a UI thread) is not blocked. */
	public void setTextOnBackground(final String text) {
		// Each call makes its own job with no scheduling rule, so the order in which two quick
		// calls land is not fixed.
		Job job = new Job("Setting " + UtilsText.safeString(itemName)) { //$NON-NLS-1$
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				setText(text);
				return Status.OK_STATUS;
			}
		};
		// A system job is not shown in the progress UI.
		job.setSystem(true);
		job.schedule();
	}

	/** Value that the item selects automatically (when its value is "Automatic"). */
	public String getAutoSelectedValue() {
		return serviceItem == null ? null : serviceItem.getAutoSelectedValue();
	}

	/** Text of the automatically selected value. */
	public String getAutoSelectedText() {
		return serviceItem == null ? null : serviceItem.getAutoSelectedText();
	}

	public boolean isAutomaticValueAssigned() {
		return serviceItem != null && serviceItem.isAutomaticValueAssigned();
	}

	public boolean canBeAutomaticValueTurnedOff() {
		return serviceItem != null && serviceItem.canBeAutomaticValueTurnedOff();
	}

	// ---------------------------------------------------------------- state

	/** 0 = OK, 1 = error, 2 = warning, 3 = hint (TInspItem.getStatus). */
	public int getStatus() {
		// An unbound item reports 0 (OK).
		return serviceItem == null ? 0 : serviceItem.getStatus();
	}

	/** Status of the item including its error and warning texts: 0 = OK, 1 = error, 2 = warning, 3 = hint. */
	public int getExtendedStatus() {
		return getStatus();
	}

	/** Text shown beside the value: the error or warning message, or additional information. */
	public String getExtraText() {
		return serviceItem == null ? "" : UtilsText.safeString(serviceItem.getExtraText()); //$NON-NLS-1$
	}

	public boolean isReadOnly() {
		// An unbound item counts as read-only, while isVisible below counts it as hidden.
		return serviceItem == null || serviceItem.getReadOnly();
	}

	public boolean isVisible() {
		return serviceItem != null && serviceItem.isVisibleInUI();
	}

	/** Data for the item's editor in the user interface. */
	public String getEditorData() {
		return serviceItem == null ? "" : serviceItem.getEditorData(); //$NON-NLS-1$
	}

	// ---------------------------------------------------------------- hints

	/** Hint of the item for the user interface, in HTML when htmlFormat is set. */
	public String getItemHintFromService(boolean htmlFormat, int options) {
		return serviceItem == null ? "" : serviceItem.getHintForUI(htmlFormat, options); //$NON-NLS-1$
	}

	/** Hint of the item as defined in its component. */
	public String getItemHintDefault() {
		return serviceItem == null ? "" : serviceItem.getHint(); //$NON-NLS-1$
	}

	/** The hint followed by the extra text (e.g. the error message). */
	public String getItemHintWithExtraText() {
		// Hint "Clock" and extra text "Out of range" give "Clock\nOut of range". An empty hint
		// gives the extra text alone; an empty extra text gives the hint as it is.
		String extraText = getExtraText();
		String hint = getItemHintDefault();
		if (extraText.isEmpty())
			return hint;
		return UtilsText.isEmpty(hint) ? extraText : hint + "\n" + extraText; //$NON-NLS-1$
	}

	// ---------------------------------------------------------------- drop-down

	/** The type giving the drop-down values of the item, or null. */
	public IInspectorDropDownItemTypeSpec getTypeSpec() {
		return serviceItem == null ? null : serviceItem.getDropDownListType();
	}

	/** Drop-down values of the paired service item (empty when it has none). */
	public List<IInspectorDropDownValue> getDropDownValues() {
		// Only service items implementing the drop-down interface have values. Any other item, or
		// null, gives an immutable empty list.
		if (serviceItem instanceof IPEInspectorItemWithDropDown)
			return ((IPEInspectorItemWithDropDown) serviceItem).getDropDownValues();
		return Collections.emptyList();
	}

	/** Drop-down values with their status (empty when the service item has none). */
	public List<IInspectorDropDownValueAndStatus> getDropDownValuesWithStatus() {
		if (serviceItem instanceof IPEInspectorItemWithDropDown)
			return ((IPEInspectorItemWithDropDown) serviceItem).getDropDownValuesWithStatus();
		return Collections.emptyList();
	}

	/** Re-checks the paired service item. */
	public void refresh() {
		if (serviceItem != null)
			serviceItem.refresh();
	}

	/** Refreshes the item's own data from the service item, keeping its children. */
	public void updateItemOnly() {
		// Re-pairs with the same service item only to re-read symbol and name; the children are
		// untouched.
		setServiceItem(serviceItem);
	}

	@Override
	public String toString() {
		return symbol + "=" + getText(); //$NON-NLS-1$
	}
}
