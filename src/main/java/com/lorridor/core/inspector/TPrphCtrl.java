/*
 * Drop-down item that marks each candidate peripheral value as valid or faulty on the target
 * processor. getItems and getErrorForDropDownValue temporarily select values and run checkIt. They
 * then restore the original index and error state. autoconnect uses those marks to choose the
 * first valid value. The linked peripheral is stored under "PrphLink", and a change to it triggers
 * a recheck.
 */
package com.lorridor.core.inspector;

import com.lorridor.core.PEinterface.items.IPEInspectorEnumItem;
import com.lorridor.core.PEinterface.items.IPEInspectorEnumStyleItem;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.items.TEdgeItem;
import com.lorridor.core.inspector.items.TEnumBoolItem_Pred;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.utils.NonNull;

import java.util.List;

/**
 * Enum bricka pro vyber moznych periferii, ktere stoji pro nastavitelnou alt
 * funkci
 * 
 * 
 */
public abstract class TPrphCtrl extends TEnumBoolItem_Pred implements IPEInspectorEnumItem, IPEInspectorEnumStyleItem {
	/**
	 * Set only while trial selections run, and reset in the finally blocks.
	 */
	public boolean FInsideGetItems;

	/**
	 * When set, its selected peripheral must exist on the target processor before values are
	 * evaluated, unless this item is a TEdgeItem.
	 */
	public TPrphItem FPeriphery;

	/**
	 * When non-empty, it replaces the inherited text in getTextValue; _init resets it.
	 */
	@NonNull
	protected String symbolValue = "";

	public String getSymbolValue() {
		return symbolValue;
	}

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		symbolValue = "";
	}

	public TPrphCtrl() {
		_init();
	}

	public void _copy(TPrphCtrl _origin) {
		super._copy(_origin);
		FInsideGetItems = _origin.FInsideGetItems;
		FPeriphery = _origin.FPeriphery;
		symbolValue = _origin.symbolValue;
	}

	public TPrphCtrl(TInspList List) {
		super(List);
		_init();
	}

	@Override
	public TStringList getItems(TImgIndxsArr imageIndexes) {
		int Ind;
		String wasExtraText;
		boolean wasErr;
		TStringList result;
		TPE_Sts peSts = FList.PE_Sts;
		TCpu targetCpu = getTargetProcessor();
		result = super.getItems(imageIndexes);
		IInspectorDropDownItemTypeSpec type = this.getDropDownListType();
		// Without a processor, a type or a valid peripheral, FIconPopup is cleared and no marks
		// are produced.
		if (targetCpu != null && type != null) {
			if ((FPeriphery == null
					|| targetCpu.existRes(FPeriphery.getSelPeripheral()))
					|| this instanceof TEdgeItem) {
				if (imageIndexes != null) {
					int oldIndex = 0;
					peSts.Insp_LocalChange = true;
					wasErr = get_Error();
					wasExtraText = getExtraText();
					try {
						oldIndex = FIndex;
						FInsideGetItems = true;

						List<IInspectorDropDownValue> items = type
								.getDropDownValues();
						// Walks the values from last to first; a non-script error gives 1 and
						// anything else gives 0. For example, three values where only the middle
						// one fails yield 0,1,0.
						for (Ind = items.size() - 1; Ind >= 0; Ind--) {
							setIndex(Ind);
							checkIt();
							if (isNonScriptError()) {
								imageIndexes.setImageIndex(Ind, 1);
							} else {
								imageIndexes.setImageIndex(Ind, 0);
							}
						}
						FIconPopup = true;
					} finally {
						FInsideGetItems = false;
						// The selection ends on the original index only if the loop did, so then
						// only a recheck runs; otherwise the original index is selected again.
						if (FIndex == oldIndex)
							checkIt_Ex();
						else
							setIndex(oldIndex);
						// An earlier error that the restore cleared is set again with its saved
						// text.
						if (wasErr && !get_Error())
							setError(wasExtraText);
						peSts.Insp_LocalChange = false;
					}
				}
			} else {
				FIconPopup = false;
			}
		} else {
			FIconPopup = false;
		}
		return result;
	}

	/**
	 * Runs the same trial for one index and returns the extra text when that value gives a
	 * non-script error. It returns null when the value is valid or when the preconditions fail.
	 */
	@Override
	protected String getErrorForDropDownValue(
			IInspectorDropDownValue value, int Index) {
		String result = null;
		TPE_Sts peSts = FList.PE_Sts;
		TCpu targetCpu = getTargetProcessor();
		if (targetCpu != null
				&& (FPeriphery == null || targetCpu.existRes(FPeriphery
						.getSelPeripheral()) || this instanceof TEdgeItem)) {
			boolean wasErr = get_Error();
			String wasExtraText = getExtraText();
			int oldIndex = this.FIndex;
			peSts.Insp_LocalChange = true;
			FInsideGetItems = true;
			try {
				setIndex(Index);

				checkIt();

				if (isNonScriptError()) {
					result = getExtraText();
				}

				FIconPopup = true;
			} finally {
				FInsideGetItems = false;
				if (this.FIndex != oldIndex) {
					setIndex(oldIndex);
				}
				if (wasErr && !get_Error())
					setError(wasExtraText);
				peSts.Insp_LocalChange = false;
			}
		}
		return result;
	}

	@Override
	public void loadLinks(TAbstractStorage Strg) {
		super.loadLinks(Strg);

		FPeriphery = (TPrphItem) loadLink(Strg, "PrphLink", FPeriphery);
	}

	@Override
	public void saveLinks(TAbstractStorage Strg) {
		super.saveLinks(Strg);

		saveLink(Strg, "PrphLink", FPeriphery);
	}

	@Override
	public void saveSimpleState(TXML_Storage Ldr, int SimpleStateOptions) {
		TStringList AttrNames = null;
		TStringList AttrValues = null;

		// Unusual cases fall back to the inherited format. Otherwise it writes a tag named after
		// the item, with a sel_value attribute holding the extra text and the text as data.
		if (get_Error() || !isEnabled()
				|| getExtraText().contentEquals(getText())
				|| getExtraText().length() == 0) {
			super.saveSimpleState(Ldr, SimpleStateOptions);
		} else {
			AttrNames = new TStringList();
			AttrValues = new TStringList();
			getSimpleStateAttrs(SimpleStateOptions, AttrNames, AttrValues);
			AttrNames.add("sel_value"); //$NON-NLS-1$
			AttrValues.add(Utils_XML_Cnv.toXMLformat(getExtraText()));
			Ldr.saveTagWithValues(Utils_Text
					.makeIdentifier_NotNum(getItemName()), AttrNames,
					AttrValues, false);

			AttrValues.clear();
			AttrValues.add(getText());
			Ldr.addData(AttrValues);

			Ldr.saveSectionEnd("", Utils_Text //$NON-NLS-1$
					.makeIdentifier_NotNum(getItemName()), false);
			AttrNames.Destroy();
			AttrValues.Destroy();
		}
	}

	@Override
	public void itemChanged(TInspItem Item) {
		super.itemChanged(Item);
		// A null item counts as a general change and also triggers the recheck.
		if (Item == FPeriphery || Item == null) {
			checkIt_Ex();
		}
	}

	@Override
	public String getTextValue() {
		if (!symbolValue.isEmpty())
			return symbolValue;
		return super.getTextValue();
	}

	/**
	 * Asserts with a message requiring descendants to override it; returns -1 if assertions do not
	 * stop execution.
	 */
	@Override
	public int getIndexFromDefinedValue(String DefinedValue) {
		DelphiSystem.Assert(false, "TPrphCtrl.getIndexFromDefinedValue must be redefied in descedant");
		return -1;
	}

	@Override
	public PEtypes.TAutoConnectResult autoconnect(TStringList resList,
			boolean setEvenBad, boolean setAnotherGoodFromList,
			boolean keepReadOnly) {
		int Ind;
		PEtypes.TAutoConnectResult result;
		int origIndx;
		TStringList items = null;

		result = super.autoconnect(resList, setEvenBad,
				setAnotherGoodFromList, keepReadOnly);
		if (getItemReadOnly())
			return result;
		if (keepReadOnly && getUserReadOnly() && !getItemReadOnly()
				&& getText().length() != 0)
			return result;

		origIndx = getListIndex();

		// A new value is chosen only when the current one is in error or nothing is selected.
		if (get_Error() || getListIndex() < 0) {
			TImgIndxsArr imageIndexes = new TImgIndxsArr(0);
			items = getItems(imageIndexes);
			try {
				// When no marks were produced, the inherited result is returned; the finally block
				// still destroys the list.
				if (!FIconPopup) {
					return result;
				}

				// Select the first value without an error icon
				for (Ind = 0; Ind < items.count(); Ind++) {
					if (imageIndexes.getImageIndex(Ind) == 0) {
						break;
					}
				}
				// For example, marks 1,0,1 select index 1; if every mark is 1, Ind equals the
				// count and the selection stays as it is.
				if (Ind < items.count()) {
					setIndex(Ind);
				}
			} finally {
				items.Destroy();
			}
		}

		// No selection gives acrERROR, a changed index gives acrSET, and an unchanged one keeps
		// the inherited result.
		if (getListIndex() < 0) {
			return PEtypes.TAutoConnectResult.acrERROR;
		} else if (getListIndex() != origIndx) {
			return PEtypes.TAutoConnectResult.acrSET;
		}

		return result;
	}

}
