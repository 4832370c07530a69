package com.lorridor.core.inspector.items;

import com.lorridor.core.components.Cmpnts;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TPrphCtrl;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.utils.Nullable;

import java.util.EnumSet;
import java.util.Set;

/**
 * Inspector item for selecting the direction of a port resource. The selected
 * direction is validated against the access supported by the selected
 * resource.
 */
public class TDrctItem extends TPrphCtrl {

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public TDrctItem() {
		_init();
	}

	public void _copy(TDrctItem _origin) {
		super._copy(_origin); // TPrphCtrl
	}

	@Override
	public Object _clone() {
		TDrctItem dest = new TDrctItem();
		dest._copy(this);
		return dest;
	}

	public TDrctItem(TInspList List) {
		super(List);
		_init();
	}

	/**
	 * Narrows Access in place to the access of all port items that use this
	 * direction item and whose resource exists on the processor.
	 */
	private void check_getDrctsAccess(EnumSet<TAnyDevice.TCPUDevices> Access, TCpu MainCpu, TInspList List) {
		TInspItem Item = null;
		int Ind = 0;
		// Nothing to narrow without items or a processor, and the early return leaves Access as
		// the caller passed it.
		if (List.getCount() > 0 && MainCpu != null)
			;
		else
			return;
		TObjectList ItmsList = TObjectList.create();
		try {
			List.getAllItems(ItmsList, false);
			// Walks the item list from the last index down to zero, and each matching port item
			// narrows Access further. The result is the intersection over all of them, so an empty
			// list leaves Access unchanged.
			for (Ind = ItmsList.count(); Ind > 0;) {
				Ind--;
				Item = (TInspItem) ItmsList.get(Ind);
				if ((Item instanceof TPortItem) && ((TPortItem) Item).FDirection == this
						&& MainCpu.existRes(((TPortItem) Item).getSelPeripheral())) {
					Set<TAnyDevice.TCPUDevices> intersection = TAnyDevice.intersect(Access,
							((TPortItem) Item).getPrphAccess());
					Access.clear();
					Access.addAll(intersection);
				}
			}
		}

		finally {
			// The temporary list is destroyed even if collecting items or the intersection throws.
			ItmsList.Destroy();
		}
	}

	/**
	 * Returns selected direction.
	 */
	@Nullable
	public Cmpnts.TDirection getDirection() {
		// An index outside the enum range, including a negative one, means that no direction is
		// selected.
		if (FIndex >= 0 && FIndex < Cmpnts.TDirection.values().length)
			return Cmpnts.TDirection.values()[FIndex];
		else
			return null;
	}

	/**
	 * Validates the selected direction against the access supported by the
	 * selected resource of the target processor.
	 */
	@Override
	public void check() {
		Set<TAnyDevice.TCPUDevices> Access;
		TCpu targetProcessor;
		Cmpnts.TDirection selDir;
		Access = TAnyDevice.EMPTY_DEVICE;
		targetProcessor = getTargetProcessor();
		selDir = getDirection();
		// The direction and the processor are read before the inherited check runs. Any error set
		// below comes after that check.
		super.check();
		if (selDir == null)
			setError("Unassigned direction");
		else if (targetProcessor != null) {
			if (FPeriphery != null && targetProcessor.existRes(FPeriphery.getSelPeripheral()))
				Access = FPeriphery.getPrphAccess();
			else {
				// With no usable periphery, the check starts from both port input and output and
				// narrows by the port items that link this direction. A copy is used because the
				// narrowing clears and refills the set in place.
				EnumSet<TAnyDevice.TCPUDevices> access = TAnyDevice.copyOfEnumSet(TAnyDevice.CPU_DEVICES_PortInput_PortOutput);
				check_getDrctsAccess(access, targetProcessor, FList);
				Access = access;
			}
			// The selected direction's required access must be fully covered. For example, if a
			// direction needs both input and output but the port gives only input, this reports an
			// error.
			if (!Access.containsAll(selDir.getRequiredAccess()))
				setError("Port does not support selected direction");
			else
				setExtraTextOK(getText());
		} else {
			// With no target processor, read-only items still show their text and editable items
			// show none.
			if (getItemReadOnly())
				setExtraTextOK(getText());
			else
				setExtraTextOK("");
		}
	} // TDrctItem.check

	@Override
	public void loadLinks(TAbstractStorage Strg) {
		super.loadLinks(Strg);
		loadLink(Strg, "InitDirLink", null);
		loadLink(Strg, "InitValueLink", null);
	}

}
