/*
 * Lets the user request a routing direction for the pin selected by a linked port item. The
 * requested direction is reqDir, and null means automatic. getText and setText convert between
 * reqDir and its user text, while getTextValue and getAutoSelectedText report the direction the
 * linked item actually selected. The link runs both ways: setPinLink registers this item in the
 * port item, and prepare_destroy clears it. reqDir is saved in the item state under "RegDir" as
 * its string id or the automatic value, and the link is saved under "PinLink". check validates the
 * link, the processor and the routed pin, then sets error, warning or OK text.
 */
package com.lorridor.core.inspector.items;

import static com.lorridor.core.items.CommonStrings.AUTOMATIC_ITEM_VALUE;

import com.lorridor.core.PEinterface.items.IPEInspectorPinRouteDirectionItem;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.pinsmodel.IPinSignal.PinRoutingDirection;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.Collection;

public class TPinRouteDirectionItem extends TVrntItem implements IPEInspectorPinRouteDirectionItem {

	{
		this._init();
	}

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public void _copy(TPinRouteDirectionItem _origin) {
		super._copy(_origin);
		reqDir = _origin.reqDir;
		pinLink = _origin.pinLink;
	}

	@Override
	public Object _clone() {
		TPinRouteDirectionItem dest = new TPinRouteDirectionItem();
		dest._copy(this);
		return dest;
	}

	public TPinRouteDirectionItem() {
	}

	public TPinRouteDirectionItem(TInspList List) {
		super(List);
		// An item created in a list starts as automatic.
		setText(CommonStrings.AUTOMATIC_ITEM_VALUE);
	}

	@Override
	public void prepare_destroy() {
		super.prepare_destroy();
		// Clearing the link also clears the port item's back-reference before destruction.
		setPinLink(null);
	}

	@Nullable
	PinRoutingDirection reqDir = null;

	public PinRoutingDirection getRequiredDirection() {
		return reqDir;
	}

	TPortItem pinLink = null; // not null will assign this item to a pin-component's linked property which triggers a call to setPinLink in that item in turn

	public TPortItem getPinLink() {
		return pinLink;
	}

	public void setPinLink(TPortItem pinLink) {
		// The field is assigned before the port item is notified, so a re-entrant setPinLink call
		// with the same link returns here at once.
		if (pinLink != this.pinLink) {
			TPortItem wasPinLink = this.pinLink;
			this.pinLink = pinLink;
			if (pinLink != null) {
				pinLink.setPinsModel_RouteDirectionLink(this);
			} else if (wasPinLink != null) {
				wasPinLink.setPinsModel_RouteDirectionLink(null);
			}
		}
	}

	@NonNull private static final String REQDUIRED_IR_STORAGE_ITEMSTATUS = "RegDir";
	@Override
	public void loadState(TAbstractStorage strg, int options) {
		super.loadState(strg, options);
		PinRoutingDirection requestedDir = reqDir;
		// The current reqDir is the default, so a missing key keeps the existing request.
		String setDirId = strg.loadString(REQDUIRED_IR_STORAGE_ITEMSTATUS,
				(requestedDir == null) ? AUTOMATIC_ITEM_VALUE : requestedDir.getStrId());
		// An empty string or the automatic value both load as null, meaning automatic.
		if (!setDirId.equals(AUTOMATIC_ITEM_VALUE) && !setDirId.isEmpty()) {
			reqDir = PinRoutingDirection.findById(setDirId);
		} else {
			reqDir = null;
		}
	}

	@Override
	public void saveState(TAbstractStorage strg, int options) {
		super.saveState(strg, options);
		PinRoutingDirection requestedDir = reqDir;
		strg.saveString(REQDUIRED_IR_STORAGE_ITEMSTATUS,  (requestedDir == null) ? AUTOMATIC_ITEM_VALUE : requestedDir.getStrId());
	}

	@NonNull private static final String ITEMDEF_ID_PIN_LINK = "PinLink";

	@Override
	public void loadLinks(TAbstractStorage strg) {
		super.loadLinks(strg);
		setPinLink((TPortItem) loadLink(strg, ITEMDEF_ID_PIN_LINK, pinLink));
	}

	@Override
	public void saveLinks(TAbstractStorage strg) {
		super.saveLinks(strg);
		saveLink(strg, ITEMDEF_ID_PIN_LINK, pinLink);
	}

	@Override
	public TStringList getItems(TImgIndxsArr imageIndexes) {
		TStringList result = new TStringList();
		// The automatic entry always comes first, followed by the user texts of the directions the
		// linked port supports.
		result.add(AUTOMATIC_ITEM_VALUE);
		if (pinLink != null) {
			Collection<PinRoutingDirection> directions = pinLink.getSupportedRoutingDirections();
			if (directions != null) {
				for (PinRoutingDirection dir: directions) {
					result.add(dir.getUserText());
				}
			}
		}
		if (imageIndexes != null) {
			// The image index array is sized to match the item count.
			imageIndexes.setLen(result.getCount());
		}
		return result;
	}

	@Override
	public String getTextValue() {
		// Reports the direction the linked item actually selected, not the requested one, and ""
		// when there is none.
		PinRoutingDirection selDir = pinLink == null ? null : pinLink.getPinsModel_selectedDirection();
		return (selDir == null) ? "" : selDir.getStrId();
	}

	@Override
	public void setText(String text) {
		PinRoutingDirection setReqDir = null;
		// Any text other than the automatic value is matched through findByUserText, and
		// do_changed fires only when reqDir really changes.
		if (!text.equals(AUTOMATIC_ITEM_VALUE)) {
			setReqDir = PinRoutingDirection.findByUserText(text);
		}
		if (reqDir != setReqDir) {
			reqDir = setReqDir;
			do_changed();
		}
	}

	@Override
	public String getText() {
		PinRoutingDirection requestedDir = reqDir;
		return (requestedDir == null) ? AUTOMATIC_ITEM_VALUE : requestedDir.getUserText();
	}


	/**
	 * The checks run in order: link, processor, pins-model support, and then the routed pin; only
	 * the first failure is reported.
	 */
	void checkPinRoutingDir() {
		TCpu targetCpu = getTargetProcessor();
		if (pinLink == null) {
			setError("Invalid property configuration: PinLink not specified");
		} else if (targetCpu == null) {
			setError("Target processor is not selected");
		} else if (!targetCpu.isPinsModelSupported()) {
			setError("Selected processor does not support pins model");
		} else {
			String selPin = pinLink.getSelPeripheral();
			if ("".equals(selPin)) {
				if (reqDir != null) {
					setWarning("Direction cannot be applied if no pin is routed");
				} else {
					setExtraTextOK("No pin routed");
				}
			} else if (pinLink.isAutomaticValueAssigned() && reqDir != null) { // if routing is directly dependent on direction
				// A warning is given only when the choice of pin depends on the direction;
				// otherwise the selected direction is shown as OK text.
				if (pinLink.isRoutingDependentOnTheDirection()) {
					setWarning("Direction cannot be applied if the pin is selected automatically");
				} else {
					PinRoutingDirection selDir = pinLink.getPinsModel_selectedDirection();
					if (selDir == null) {
						setExtraTextOK("No direction selected");
					} else {
						setExtraTextOK(selDir.getUserText());
					}
				}
			} else {
				PinRoutingDirection selDir = pinLink.getPinsModel_selectedDirection();
				if (selDir == null) {
					setExtraTextOK("No direction selected");
				} else {
					setExtraTextOK(selDir.getUserText());
				}
			}
		}
	}

	@Override
	public void check() {
		super.check();
		checkPinRoutingDir();
	}

	@Override
	public boolean isAutomaticValueAssigned() {
		// True whenever reqDir is null, because getText then returns the automatic value.
		return AUTOMATIC_ITEM_VALUE.equals(getText());
	}

	@Override
	public boolean isAutomaticValueAssignable() {
		return true;
	}

	@Override
	public String getAutoSelectedValue() {
		return getTextValue();
	}

	@Override
	public String getAutoSelectedText() {
		PinRoutingDirection selDir = pinLink == null ? null : pinLink.getPinsModel_selectedDirection();
		return  (selDir == null) ? "" : selDir.getUserText();
	}

	/**
	 * Linear search by string id, returning null when no direction matches.
	 */
	public String convertStateToText(String stateId) {
		for (PinRoutingDirection dir: PinRoutingDirection.values()) {
			if (dir.getStrId().equals(stateId)) {
				return dir.getUserText();
			}
		}
		return null;
	}

	@Override
	public boolean canBeAutomaticValueTurnedOff() {
		// Automatic mode can only be switched off when the linked item's current direction is
		// among its supported ones; a null list gives false.
		if (!super.canBeAutomaticValueTurnedOff()) {
			return false;
		}
		assert pinLink != null;
		PinRoutingDirection selDir = pinLink.getPinsModel_selectedDirection();
		Collection<PinRoutingDirection> directions = pinLink.getSupportedRoutingDirections();
		if (directions == null) {
			return false;
		}
		return directions.contains(selDir);
	}

	@SuppressWarnings("boxing")
	@Override
	protected TStringList getHintList(TStringList items) {
		// Produces one hint per item in the same order, with an empty hint for entries that are
		// not directions, such as the automatic one.
		TStringList hints = new TStringList();
		for (String item: items) {
			PinRoutingDirection dir = PinRoutingDirection.findByUserText(item);
			if (dir != null) {
				hints.add(dir.getTooltip());
			} else {
				hints.add("");
			}
		}
		return hints;
	}
}
