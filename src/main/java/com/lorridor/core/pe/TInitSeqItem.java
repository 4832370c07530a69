/*
 * Describes one item with a name, a bit set of allowed category ids, default and current
 * categories, optional user code lines and display data, and saves and loads itself through a
 * TAbstractStorage. addCategory keeps the category fields consistent. loadState reads back what
 * saveState writes and routes every loaded category through addCategory, so the allowed set is
 * rebuilt from the stored ids.
 */
package com.lorridor.core.pe;

import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;

public class TInitSeqItem extends TObject {
	public StringBuffer	ItmName;
	// bit set of category ids
	public int			AllowedCategories;
	/**
	 * Values below 1 in DefaultCategory and CurrentCategory count as unset, and addCategory fills
	 * them from the first id it gets.
	 */
	public int			DefaultCategory;
	public int			CurrentCategory;
	public TStringList	UserCode;
	public int			ImageIndex;
	public int			CompNumb;
	public boolean		Enabled;
	public TObject		Node;
	public int			OriginalOrder;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		ItmName = new StringBuffer();
	}

	public void _copy(TInitSeqItem _origin) {
		ItmName.setLength(0);
		ItmName.append(_origin.ItmName);
		AllowedCategories = _origin.AllowedCategories;
		DefaultCategory = _origin.DefaultCategory;
		CurrentCategory = _origin.CurrentCategory;
		// UserCode is shared by reference rather than copied, so the clone and its origin use the
		// same list.
		UserCode = _origin.UserCode;
		ImageIndex = _origin.ImageIndex;
		CompNumb = _origin.CompNumb;
		Enabled = _origin.Enabled;
		Node = _origin.Node;
		OriginalOrder = _origin.OriginalOrder;
	}

	public Object _clone() {
		TInitSeqItem dest = new TInitSeqItem();
		dest._copy(this);
		return dest;
	}

	public TInitSeqItem() {
		_init();
		Enabled = true;
		// -1 marks that no order is set; loadState turns a -1 default into 0 through maxI.
		OriginalOrder = -1;
	}

	@Override
	public void Destroy() {
		SysUtils.DestroyNotNil(UserCode);
		UserCode = null;
		super.Destroy();
	}

	/**
	 * Ids above 16 are ignored. Otherwise the id's bit is set, so addCategory(3) ORs in 8, and the
	 * id also becomes the default and current category if those are still below 1.
	 */
	public void addCategory(int CatId) {
		if (CatId > 16)
			return;
		if (DefaultCategory < 1)
			DefaultCategory = CatId;
		if (CurrentCategory < 1)
			CurrentCategory = CatId;
		AllowedCategories |= 1 << CatId;
	}

	public void saveState(TAbstractStorage Strg) {
		int CatId = 0;
		Strg.saveString("InitSeqItemName", ItmName.toString());
		Strg.saveInteger("InitSeqItemCurrentCat", CurrentCategory);
		Strg.saveInteger("InitSeqItemDefaultCat", DefaultCategory);
		// Writes the allowed ids 1 to 16 as repeated entries under one name. It leaves out the
		// current category, because that is saved on its own and loadState puts it back into the
		// set.
		for (CatId = 1; CatId <= 16; CatId++) {
			if (((1 << CatId) & AllowedCategories) != 0)
				if (CatId != CurrentCategory)
					Strg.saveInteger("InitSeqItemAllowedCat", CatId);
		}
		Strg.saveInteger("InitSeqItemImageIndex", ImageIndex);
		Strg.saveInteger("InitSeqItemCompNumb", CompNumb);
		if (UserCode != null)
			Strg.saveText("InitSeqItemUserCode", UserCode);
		Strg.saveBoolean("InitSeqItemEnabled", Enabled);
		Strg.saveInteger("OriginalOrder", OriginalOrder);
	}

	public void loadState(TAbstractStorage Strg) {
		String itemName = Strg.loadString("InitSeqItemName", ItmName.toString());
		ItmName.setLength(0);
		ItmName.append(itemName);
		// The loaded category becomes CurrentCategory, and going through addCategory puts it into
		// the allowed set.
		CurrentCategory = Strg.loadInt32("InitSeqItemCurrentCat", CurrentCategory);
		addCategory(CurrentCategory);
		DefaultCategory = Strg.loadInt32("InitSeqItemDefaultCat", DefaultCategory);
		addCategory(DefaultCategory);
		// Reads one more allowed id on each pass while isCorrectName accepts the repeated name,
		// matching the entries saveState writes; a missing value loads as 0.
		while (Strg.isCorrectName("InitSeqItemAllowedCat"))
			addCategory(Strg.loadInt32("InitSeqItemAllowedCat", 0));
		ImageIndex = Strg.loadInt32("InitSeqItemImageIndex", ImageIndex);
		CompNumb = Strg.loadInt32("InitSeqItemCompNumb", CompNumb);
		// UserCode is created only when the storage holds user code; otherwise it keeps its
		// previous value.
		if (Strg.isCorrectName("InitSeqItemUserCode")) {
			UserCode = new TStringList();
			Strg.loadText("InitSeqItemUserCode", UserCode);
		}
		Enabled = Strg.loadBoolean("InitSeqItemEnabled", Enabled);
		OriginalOrder = Strg.loadInt32("OriginalOrder", Utils_Convert.maxI(0, OriginalOrder));
	}

}
