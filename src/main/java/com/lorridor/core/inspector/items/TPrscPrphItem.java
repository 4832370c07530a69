/*
 * Models an inspector item for a prescaler periphery. Its prescaler periphery type decides the
 * peripheral access set FAccess, and it also holds a link to an A/D resolution item. When the item
 * is read-only, itemChanged fills its text from the target processor: either the child of the
 * father's selected peripheral, or else the single resource matching the access sets. The type is
 * stored as a string through PPT2String, and the link is stored under "ADresLink".
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;

public class TPrscPrphItem extends TPrphItem
{

	public TADrsItem FADresolution;
	/**
	 * Setting this field alone leaves FAccess untouched; only setPrscPrphType rebuilds it, as init
	 * and loadItem do.
	 */
	public Tmg_Items.TPrscPrphType FPrescalerPeripheryType = Tmg_Items.TPrscPrphType.pptAD;

	public void _init()
	{
		if (_init_called) {
			return;
		}
		super._init();
	}

	public TPrscPrphItem()  {
		_init();
	}

	public void _copy(TPrscPrphItem _origin) {
		super._copy(_origin);
		FADresolution = _origin.FADresolution;
		FPrescalerPeripheryType = _origin.FPrescalerPeripheryType;
	}

	public Object _clone() {
	      TPrscPrphItem dest = new TPrscPrphItem();
	      dest._copy(this);
	      return dest;
	}
	public TPrscPrphItem(TInspList List)  {
		super(List);
		_init();
	}
	
	public void init() {
		super.init();
		setPrscPrphType(Tmg_Items.TPrscPrphType.pptAD);
		setAllocate(false);
		this.FIconPopup = false;
	}
	
	public void itemChanged(TInspItem Item) {
		TStringList List = null;
		TCpu MainCpu = null;
	
		super.itemChanged(Item);
		if (!getPE_Sts().CDE)
		{
			MainCpu = getTargetProcessor();
			// Text is refreshed only on a general update (Item null) or when the change came from
			// the father item.
			if (getItemReadOnly()&&(MainCpu != null)&&((Item == null)||((FFather != null)&&(FFather == Item))))
			{
				if (FFather != null)
					setText(MainCpu.getChild(FFather.getSelPeripheral(), this.FAccess, this.FNotAccess));
				else
				{
					// Zero or several matching resources are ambiguous, so the text is cleared;
					// only exactly one match is shown.
					List = MainCpu.getRes(this.FAccess, this.FNotAccess, null);
					try
					{
						if (List.count() == 1)
							 setText(List.get(0));
						else
							setText("");
					}
					finally
					{
						List.Destroy();
					} 
				}
			}
	
			// A change of the linked A/D resolution item affects timing, so the owner is flagged
			// to recompute it.
			if ((Item != null)&&(Item == FADresolution))
				this.getOwnerComponent().setDirtyTimingFlag(true);
		}
	}

	public void loadItem(TAbstractStorage Strg) {
		super.loadItem(Strg);
		
		// The current type's string is the default, so a missing key keeps the type unchanged.
		String loadedStr = Strg.loadString("PrscPrphType", Tmg_Items.PPT2String[FPrescalerPeripheryType.ordinal()]);
		Tmg_Items.TPrscPrphType PPT;
		// The scan stops at last() even without a match, so an unrecognised string selects the
		// last type.
		for (PPT = Tmg_Items.TPrscPrphType.first(); PPT.isLssThan(Tmg_Items.TPrscPrphType.last()) && !loadedStr.contentEquals(Tmg_Items.PPT2String[PPT.ordinal()]); PPT = PPT.next())
		{}
		setPrscPrphType(PPT);
	}

	public void saveItem(TAbstractStorage Strg, int options) {
		super.saveItem(Strg, options);
		
		Strg.saveString("PrscPrphType", Tmg_Items.PPT2String[FPrescalerPeripheryType.ordinal()]);
	}

	public void loadLinks(TAbstractStorage Strg) {
		super.loadLinks(Strg);
		
		this.FADresolution = (TADrsItem) this.loadLink(Strg, "ADresLink", FADresolution);
	}

	public void saveLinks(TAbstractStorage Strg) {
		super.saveLinks(Strg);
		
		this.saveLink(Strg, "ADresLink", FADresolution);
	}

	// The required peripheral access is derived from the prescaler periphery type
	public void setPrscPrphType(Tmg_Items.TPrscPrphType Value) {
		this.FPrescalerPeripheryType = Value;
		this.FAccess.clear();
		// The set is replaced, not merged, so access from a previous type does not linger.
		this.FAccess.addAll(Value.getRequiredAccess());
	}
}
