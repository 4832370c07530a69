/*
 * Holds one dependency entry: counts of upper and lower items and an index array for each. Entries
 * are linked through Nxt to form a chain, and Destroy frees both arrays and then the rest of the
 * chain after this entry.
 */
package com.lorridor.core.cpumodel;

import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;

public class TDepStructure extends TObject {
	
	public int FUpperNum;
	public int FLowerNum;
	public TIndexArray FUppers;
	public TIndexArray FLowers;
	public TDepStructure Nxt;
	
	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
	}
	
	public TDepStructure() {
		super();
		_init();
	}

	public void _copy(TDepStructure origin) {
		// _copy shares the index arrays and the Nxt chain with origin instead of duplicating them.
		FUpperNum=origin.FUpperNum;
		FLowerNum=origin.FLowerNum;
		FUppers=origin.FUppers;
		FLowers=origin.FLowers;
		Nxt=origin.Nxt;
	}
	
	public Object _clone() {
		TDepStructure dest=new TDepStructure();
		dest._copy(this);
		return dest;
	}

	public TDepStructure(int Upper, int Lower){
		super();
		_init();
		FUpperNum = Upper;
		FLowerNum = Lower;
		// A zero count leaves the matching array null instead of allocating an empty one, so
		// callers must check for null.
		if (getUpperNum() == 0) this.FUppers = null;
		else this.FUppers = new TIndexArray(getUpperNum());
		if (getLowerNum() == 0) this.FLowers = null;
		else this.FLowers = new TIndexArray(getLowerNum());
	}

	@Override
	public void Destroy()
	{
		if (FLowers != null) {
			FLowers.Destroy();
			FLowers=null;
		}

		if (FUppers != null) {
			FUppers.Destroy();
			FUppers=null;
		}

		SysUtils.DestroyNotNil( Nxt);
		Nxt = null;
		super.Destroy();
	}

	public int getUpperNum() {
		return FUpperNum;
	}

	public int getLowerNum() {
		return FLowerNum;
	}

	public TIndexArray getUppers() {
		return FUppers;
	}

	public TIndexArray getLowers() {
		return FLowers;
	}



}
