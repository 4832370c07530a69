/*
 * Inspector item choosing what a linked watchdog does: drop-down index 0 resets the CPU, 1 raises
 * an NMI, 2 drives an output pin. check reads the device attributes of the watchdog's father
 * resource on the target CPU and flags the selected action when that hardware cannot perform it.
 * getItems and getErrorForDropDownValue reuse check by temporarily selecting each index, then
 * restore the previous index and error state. autoconnect picks the first supported action. The
 * watchdog link is persisted under "WDogLink".
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.PEinterface.items.IPEInspectorEnumItem;
import com.lorridor.core.PEinterface.items.IPEInspectorEnumStyleItem;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.cpumodel.TAnyDevice;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.runtime.classes.TStringList;

import java.util.EnumSet;
import java.util.Set;

/**
 * Watchdog action
 */
public class TWdogActnItem extends TEnumBoolItem_Pred implements IPEInspectorEnumItem, IPEInspectorEnumStyleItem {
	private TWdogItem watchDogItem;

	public TWdogItem getWatchDog() {
		return watchDogItem;
	}

	public void setWatchDog(TWdogItem wDogItem) {
		watchDogItem = wDogItem;
	}

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();
	}

	public TWdogActnItem() {
		_init();
	}

	public void _copy(TWdogActnItem _origin) {
		super._copy(_origin);
		this.watchDogItem = _origin.watchDogItem;
	}

	public Object _clone() {
		TWdogActnItem dest = new TWdogActnItem();
		dest._copy(this);
		return dest;
	}

	public TWdogActnItem(TInspList List) {
		super(List);
		_init();
	}

	   @Override
	   public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue(){
		   return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
	   }
	   
	@Override
	public void check() {
		Set<TAnyDevice.TCPUDevices> Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
		TCpu MainCpu = FList.PE_Sts.TgtCpu;
		super.check();
		// Without a watchdog link, a target CPU or a selected watchdog, the extra text is cleared
		// and no hardware check is made.
		if (watchDogItem==null || MainCpu == null || watchDogItem.getText().length() == 0) {
			setExtraTextOK("");
			return;
		} 
		setExtraTextOK(getText());
		// Attributes come from the father of the watchdog resource among watchdog and
		// timer-counter devices, so the action is judged against that parent resource.
		Access = MainCpu.getResAttr(MainCpu.getFather(watchDogItem.getText(), TAnyDevice.CPU_DEVICES_WatchDog_TimerCounter));
		switch (FIndex) {
		case 0:
			if (!Access.contains(TAnyDevice.TCPUDevices.d_WReset)) {
				setError("Watchdog does not support reseting of CPU");
			}
			break;
		case 1:
			if (!Access.contains(TAnyDevice.TCPUDevices.d_WNMI)) {
				setError("Watchdog does not support generating of NMI");
			}
			break;
		// The output action is rejected when the father supports reset or NMI, and any index
		// outside 0..2 counts as no selection.
		case 2: // OUTPUT
			if (Access.contains(TAnyDevice.TCPUDevices.d_WReset) || Access.contains(TAnyDevice.TCPUDevices.d_WNMI)) {
				setError("Watchdog does not support output to pin");
			}
			break;
		default:
			setError("Watchdog action is not selected");
		}
	}

	@Override
	public void itemChanged(TInspItem Item) {
		super.itemChanged(Item);
		// A null item or a change of the linked watchdog triggers a recheck.
		if (Item == null || Item == watchDogItem) {
			checkIt_Ex();
		}
	}
	
	
	@Override
	public TStringList getItems(TImgIndxsArr imageIndexes) {
		TStringList result = null;
		TPE_Sts peSts = FList.PE_Sts;
		TCpu tgtCpu = peSts.TgtCpu;
		
		result = super.getItems(imageIndexes);
		IInspectorDropDownItemTypeSpec type = getDropDownListType();
		
		if ((tgtCpu != null) && (type != null)) {
			// If the linked watchdog text names no resource on the CPU, no error icons are shown
			// for the list.
			if ((watchDogItem != null) && !tgtCpu.existRes(watchDogItem.getText())) { // watchdog bean doesn't exist
				FIconPopup = false;
			} else if (imageIndexes != null) {
				boolean wasErr;
				String wasExtraText;
				int oldIndex, index;

				// While each value is probed, PE_Sts is marked as a local change. The finally
				// block restores the old index, puts back the previous error text if restoring
				// cleared it, and clears the mark even when a check throws.
				peSts.Insp_LocalChange = true;
				wasErr = get_Error();
				wasExtraText = getExtraText();
				oldIndex = FIndex;
				try {
					// Icon 1 marks an index whose check fails and icon 0 one that passes; for
					// example, with no reset support, index 0 gets icon 1.
					for (index = type.getDropDownValues().size() - 1; index >= 0; --index) {
						setIndex(index);
						checkIt();
						if (get_Error())
							imageIndexes.setImageIndex(index, 1);
						else
							imageIndexes.setImageIndex(index, 0);
					}
					FIconPopup = true;
				} finally {
					setIndex(oldIndex);
					if (wasErr && !get_Error())
						setError(wasExtraText);
					peSts.Insp_LocalChange = false;
				}
			}
		} else {
			FIconPopup = false;
		}
		
		return result;
	}
	
	@Override
	protected String getErrorForDropDownValue(IInspectorDropDownValue value, int index) {
		String result = null;
		TPE_Sts peSts = FList.PE_Sts;
		TCpu tgtCpu = peSts.TgtCpu;
		
		if (tgtCpu != null) {
			// Unlike getItems, a missing watchdog link still allows the probe; the result is null
			// when the value checks clean or no CPU is set.
			if ((watchDogItem == null) || tgtCpu.existRes(watchDogItem.getText())) {
				boolean wasErr;
				String wasExtraText;
				int oldIndex;
				
				wasErr = get_Error();
				wasExtraText = getExtraText();
				oldIndex = FIndex;
				peSts.Insp_LocalChange = true;
				try {
					setIndex(index);
					checkIt();
					if (get_Error()) {
						result = getExtraText();
					}
					FIconPopup = true;
				} finally {
					setIndex(oldIndex);
					if (wasErr && !get_Error())
						setError(wasExtraText);
					peSts.Insp_LocalChange = false;
				}
			}
		}
		
		return result;
	}
	
	@Override
	public void loadLinks(TAbstractStorage Strg) {
		super.loadLinks(Strg);
		watchDogItem = (TWdogItem)loadLink(Strg, "WDogLink", watchDogItem);
	}

	@Override
	public void saveLinks(TAbstractStorage Strg) {
		super.saveLinks(Strg);
		saveLink(Strg, "WDogLink", watchDogItem);
	}
	
	//returns TAutoConnectResult
	@Override
	public PEtypes.TAutoConnectResult autoconnect( TStringList ResList,boolean SetEvenBad,boolean SetAnotherGoodFromList,	 boolean KeepReadOnly){
		Set<TAnyDevice.TCPUDevices> Access = EnumSet.noneOf(TAnyDevice.TCPUDevices.class);
		TCpu MainCpu   =null;
		int NewIndex   =0;
		PEtypes.TAutoConnectResult Result = super.autoconnect(ResList, SetEvenBad, SetAnotherGoodFromList, KeepReadOnly);
		// A user read-only value that is not item read-only and not empty is kept as it is.
		if (KeepReadOnly && (getUserReadOnly() && !getItemReadOnly() && getText().length()!=0)) {
			return Result;
		}
		// Only an erroneous, editable selection is replaced.
		if (!get_Error() || getReadOnly()) {
			return Result;
		}
		MainCpu = FList.PE_Sts.TgtCpu;
		if (MainCpu==null || watchDogItem==null || watchDogItem.getText().length()==0 || !MainCpu.existRes(watchDogItem.getText())) {
				return Result;
		}
		Access = MainCpu.getResAttr(MainCpu.getFather(watchDogItem.getText(), TAnyDevice.CPU_DEVICES_WatchDog_TimerCounter));
		// The first supported action wins: reset before NMI, and output only when neither is
		// supported. acrSET is returned only if the index actually changes.
		if(Access.contains(TAnyDevice.TCPUDevices.d_WReset) ) {
					NewIndex = 0;
		} else if(Access.contains(TAnyDevice.TCPUDevices.d_WNMI)) {
					NewIndex = 1;
		} else {
					NewIndex = 2;
		}
		if(FIndex!=NewIndex) {
				Result=PEtypes.TAutoConnectResult.acrSET;
				setIndex(NewIndex);
		}
		return Result;
	}
	
	
} // end class declaration
