/*
 * Ordered list that pairs integer item ids with boolean values in two parallel arrays of equal
 * length; Count is the number of used slots and can be less than the capacity. Entries are reached
 * by position, or by item id through a linear search, and in debug mode add, Insert and setItemId
 * refuse ids already present. The list saves itself to a storage section named BoolList_ plus its
 * suffix, holding Count and then one ItemId and Value pair per index.
 */
package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.TCompIdDArray;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TBooleanDArray;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

public class TItemBoolList extends TObject {

	TBooleanDArray FBoolArr;
	TCompIdDArray FItemIdArr;
	/**
	 * Suffix of the storage section name of this list
	 */
	private String storageName;  
	public int Count;
	
	public void _init() {
		if (_init_called)
			return;
		super._init();
		
		storageName = "";
		
	}	
	
	public void _copy(TItemBoolList _origin) {
		// Only the array references are assigned, so a clone shares its storage with the source,
		// and changes made through one show up in the other.
		FBoolArr = _origin.FBoolArr;
		FItemIdArr = _origin.FItemIdArr;
		storageName = _origin.storageName;
		Count = _origin.Count;
	}	
	
	public Object _clone() {
	    TItemBoolList dest = new TItemBoolList();
	    dest._copy(this);
	    return dest;
	}
	
	public void _initArr() {
		// Both arrays start with four slots and are always resized together, so slot i of one
		// belongs to slot i of the other.
		FBoolArr = new TBooleanDArray(4);
		FItemIdArr = new TCompIdDArray(4);
	}

	public TItemBoolList() {
		_init();
		_initArr();
	}

    /**
     * @param name
     *            - suffix of the storage section name of this list
     */
	public TItemBoolList(String name) {
		_init();
		_initArr();
		storageName = name;
	}

	//lint -esym(1511, TItemBoolList.Destroy)
	@Override
	// overrides 'TObject.Destroy' which is non-virtual
	public
	void Destroy() {
		FBoolArr.Destroy();
		FItemIdArr.Destroy();
		Count = 0;
		super.Destroy();
	}

	public int getCapacity() {
		return FBoolArr.len();
	}

	public void setCapacity(int newCapacity) {
		FBoolArr.setLen(newCapacity);
		FItemIdArr.setLen(newCapacity);
		// Shrinking below Count drops the tail entries: with Count 5, a new capacity of 2 leaves
		// Count at 2.
		if (newCapacity < Count)
			Count = newCapacity;
	}

	//$PTYPES Index
	public boolean getBool(int indexX) {
		if (indexX >= Count)
			throw ExceptionDelphi.Create("Index out of range");
		return FBoolArr.a[indexX];
	}

	//$PTYPES Index
	public void setBool(int index,boolean Value) {
		if (index >= Count)
			throw ExceptionDelphi.Create("Index out of range");
		FBoolArr.a[index] = Value;
	}

	//$PTYPES Index
    public boolean getBoolAt(int ItemId) {
        int Ind;
        // The scan returns the value of the first slot whose id matches; if none matches it
        // asserts and throws.
        for (Ind = 0; Ind < Count; ++Ind)
            if (FItemIdArr.a[Ind] == ItemId)
                return FBoolArr.a[Ind];
        if (Ind >= Count) {
            DelphiSystem.Assert(false, "TItemBoolList.getBoolAt - item not found");
            throw ExceptionDelphi.Create("Item not found");
        }
        return false; 
    }
    
	//$PTYPES Index
	public void setBoolAt(int ItemId,boolean Value){
		int Ind;
		for (Ind = 0; Ind < Count; ++Ind)
			if (FItemIdArr.a[Ind] == ItemId) {
				FBoolArr.a[Ind] = Value;
				return;
			}
		//lint -esym(527,2323)
		if (Ind >= Count) {
			DelphiSystem.Assert(false, "TItemBoolList.setBoolAt - item not found");
			throw ExceptionDelphi.Create("Internal error in TItemBoolList: Item not found");
		}
	}

	//$PTYPES Index
	public int getItemId(int index) {
		if ((index < 0) || (index >= Count)) {
			DelphiSystem.Assert(false, "Index out of range");
			throw ExceptionDelphi.Create("Index out of range");
		}
		return FItemIdArr.a[index];
	}
	
	//$PTYPES Index
	public void setItemId(int index, int ItemId) {
		int Ind = 0; // Lint complains w/o default initializer
		if (index >= Count) {
			DelphiSystem.Assert(false, "Index out of range");
			throw ExceptionDelphi.Create("Index out of range");
		}
		// In debug mode every used slot is checked for the id before the write, and a match
		// anywhere throws.
		if (PEDebug.isFSLdebug())
			for (Ind = 0; Ind < Count; ++Ind)
				if (FItemIdArr.a[Ind] == ItemId)
		          	throw ExceptionDelphi.Create("Duplicated ItemId");
		FItemIdArr.a[index] = ItemId;	
	}

	public int indexOfItemId(int ItemId) {
		int Result;
		for (Result = 0; Result < Count; ++Result)
			if (FItemIdArr.a[Result] == ItemId)
				return Result;
		return -1;
	}
	
	public int add(int ItemId, boolean Bool) {
		int Result;
		if (PEDebug.isFSLdebug() && indexOfItemId(ItemId) >= 0)
          	throw ExceptionDelphi.Create("Duplicated ItemId");
		// The arrays grow by four slots only when full: Count 4 with capacity 4 becomes capacity
		// 8.
		if (Count >= getCapacity()) {
			setCapacity(Count + 4);						
		}
		Result = Count;
		Count++;
		FItemIdArr.a[Result] = ItemId;
		FBoolArr.a[Result] = Bool;
		return Result;
	}	
	
	public void Insert(int index,int ItemId, boolean Bool) {
		if (PEDebug.isFSLdebug() && indexOfItemId(ItemId) >= 0)
          	throw ExceptionDelphi.Create("Duplicated ItemId");
		// An index equal to Count is allowed and appends the entry at the end.
		if (index > Count)					
			throw ExceptionDelphi.Create("Index out of range");
		if (Count >= getCapacity()) {
			setCapacity(Count + 4);
		}
		// Entries are shifted from the end downward, so each one moves into a slot already
		// vacated. For example, with Count 3 and index 1, slot 2 goes to 3, slot 1 goes to 2, and
		// then slot 1 is written.
		for (int Cnt = (Count - 1); Cnt >= index; --Cnt) {
			FBoolArr.a[Cnt + 1] = FBoolArr.a[Cnt];
			FItemIdArr.a[Cnt + 1] = FItemIdArr.a[Cnt];
		}
		Count++;
		FItemIdArr.a[index] = ItemId;	
		FBoolArr.a[index] = Bool;
	}

	public void Delete(int index) {
		if ((index < 0) || (index >= Count))
			throw ExceptionDelphi.Create("Index out of range");
		// Later entries move one slot left; the old last slot is left outside Count.
		while (index < (Count - 1)) {
			FBoolArr.a[index] = FBoolArr.a[index + 1];
			FItemIdArr.a[index] = FItemIdArr.a[index + 1];
			++index;
		}
		Count--;
	}
	
	public void delItemId(int ItemId) {
		int index = indexOfItemId(ItemId);
		// A missing id is ignored unless debug mode is on.
		if (index >= 0)
			Delete(index);
		else
			if (PEDebug.isFSLdebug())
				throw ExceptionDelphi.Create("Item not found");
	}
	
	public void clear() {
		// A capacity of zero also resets Count to 0 through the truncation in setCapacity.
		setCapacity(0);
	}		
	
	// we assume here that Strg is just opened and no explicit section was
	// created
    public void loadState(TAbstractStorage Strg) {
        // If the section cannot be opened, the current entries are kept unchanged.
        if (!Strg.loadCorrectSection("BoolList_" + storageName))
            return;
		setCapacity(0);
		int Cnt = Strg.loadInt32("Count", 0);
		int ItemId = 0; // Lint complains w/o default initializer
		for (int Ind = 0; Ind < Cnt; Ind++) {
			// A missing id loads as -1 and is skipped, along with any negative id, so the loaded
			// Count can fall below the stored Count; a missing value defaults to true.
			ItemId = Strg.loadInt32("ItemId" + Ind, -1);
			if (ItemId >= 0)
				add(ItemId, Strg.loadBoolean("Value" + Ind, true));
		}
        Strg.loadCorrectSectionEnd("", "BoolList_" + storageName);
	}

	// we assume here that Strg is just opened and no explicit section was
	// created
	public void saveState(TAbstractStorage Strg) {
		Strg.saveSection("BoolList_" + storageName,true);
		// The key layout written here, Count and then ItemIdN and ValueN, must match what
		// loadState reads.
		Strg.saveInteger("Count", Count);
		for (int Ind = 0; Ind < Count; Ind++) {
			Strg.saveInteger("ItemId" + Ind, FItemIdArr.a[Ind]);
			Strg.saveBoolean("Value" + Ind, FBoolArr.a[Ind]);
		}
		Strg.saveSectionEnd("", "BoolList_" + storageName, false);
	}
}
