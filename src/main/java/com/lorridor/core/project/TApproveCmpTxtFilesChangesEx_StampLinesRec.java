package com.lorridor.core.project;

import com.lorridor.core.compiler.TCompilerDesc;
import com.lorridor.core.shared.Utils_Mem;
import com.lorridor.runtime.contnrs.TObjectList;

import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TApproveCmpTxtFilesChangesEx_StampLinesRec extends TApproveCmpTxtFilesChanges_StampLinesRec  {
		/** Emulator of default field initialization */
	@Override
	public void _init() {
		// Keeps a second call from resetting fields; the superclass applies the same guard itself.
		if (_init_called) return;
		super._init();
	}
		/** Emulator of general copy procedure */
	public void _copy(TApproveCmpTxtFilesChangesEx_StampLinesRec _origin) {
		// The list and compiler are shared with the origin, not copied, so destroying either
		// record frees the list the other still points to.
		super._copy(_origin);
		this.Changes = _origin.Changes;
		this.Compiler = _origin.Compiler;
	}
		/** Cloning procedure */
	@Override
	public Object _clone () {
		TApproveCmpTxtFilesChangesEx_StampLinesRec dest = new TApproveCmpTxtFilesChangesEx_StampLinesRec();
		dest._copy(this);
		return dest;
	}
		/** Emulator of default constructor */
	public TApproveCmpTxtFilesChangesEx_StampLinesRec () { super(); _init(); }
	
	 public TObjectList Changes;
	
	 public TCompilerDesc Compiler;
	
	@Override
	public void Destroy() {
	   // The list and the objects it holds are owned by this record and released here, before the
	   // superclass clears the fields it owns.
	   if (Changes != null) {
	      // freeListWithObjects takes the list by reference and may replace it
	      SYSTEM_PPOINTER changesRef = new SYSTEM_PPOINTER(Changes);
	      Utils_Mem.freeListWithObjects(changesRef);
	      // Takes back whatever the callee left in the reference, normally null, so Changes never
	      // keeps pointing at a freed list.
	      Changes = (TObjectList) changesRef.val;
	   }
	   super.Destroy();
	}}
