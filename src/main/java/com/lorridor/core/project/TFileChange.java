/*
 * Describes one change to a text file: its kind, the first line and the number of lines it covers,
 * and for method changes the method's kind, name and old and new content lists. Destroy frees both
 * content lists, and Assign copies only the kind and the line range.
 */
package com.lorridor.core.project;

import com.lorridor.core.macrolanguage.Macros;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;

public class TFileChange extends TObject  {
		/** Emulator of default field initialization */
	@Override
	public void _init() {
		if (_init_called) return;
		super._init();
		// These defaults hold until the range constructor or other code sets the fields.
		this.ChType = Project.TFileChangeType.fchLINES_CHANGED;
		this.ChTypeEx = Project.TGenChangeType.gchCOMMENT;
		this.MethodType = Macros.TMethodType.mtMETHOD;
		this.MethodName = "";
	}
		/** Emulator of default constructor */
	public TFileChange () { super(); _init(); }
		/** Emulator of general copy procedure */
	public void _copy(TFileChange _origin) {
		this.ChType = _origin.ChType;
		this.ChTypeEx = _origin.ChTypeEx;
		this.StartLine = _origin.StartLine;
		this.NumLines = _origin.NumLines;
		this.MethodType = _origin.MethodType;
		this.MethodName = _origin.MethodName;
		// The copy receives the same two list objects as the origin, not duplicates of them.
		this.OldMethodContent = _origin.OldMethodContent;
		this.NewMethodContent = _origin.NewMethodContent;
	}
		/** Cloning procedure */
	public Object _clone () {
		TFileChange dest = new TFileChange();
		dest._copy(this);
		return dest;
	}
	
	public Project.TFileChangeType ChType;
	
	public Project.TGenChangeType ChTypeEx;
	
	public int StartLine;
	
	public int NumLines;
	
	public Macros.TMethodType MethodType;
	
	public String MethodName;
	
	public TStringList OldMethodContent;
	
	public TStringList NewMethodContent;
	
	/**
	 * Only the kind and range are set; the method fields keep their _init defaults.
	 */
	public TFileChange(Project.TFileChangeType AChangeType, int AStartLine, int ANumLines) {
	  _init();
	  ChType = AChangeType;
	  StartLine = AStartLine;
	  NumLines = ANumLines;
	}
	@Override
	public void Destroy() {
	   // Each list is released and its reference set to null, so that later use of this object
	   // does not reach a freed list.
	   SysUtils.DestroyNotNil(OldMethodContent);
	   OldMethodContent = null;
	   SysUtils.DestroyNotNil(NewMethodContent);
	   NewMethodContent = null;
	   super.Destroy();
	}
	
	/**
	 * A null argument leaves this object unchanged, and ChTypeEx, the method fields and both
	 * content lists are not copied.
	 */
	public void Assign(TFileChange Chng) {
	  if (Chng == null) return;
	
	  ChType = Chng.ChType;
	  StartLine = Chng.StartLine;
	  NumLines = Chng.NumLines;
	}
}
