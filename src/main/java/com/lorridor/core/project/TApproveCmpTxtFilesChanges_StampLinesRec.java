/*
 * Finds where one source file's entries start inside a shared list of timestamp lines. The init
 * method stores the status object, the list and the name, looks the name up in several forms, and
 * then moves the index back to the first of any adjacent lines that hold the same name. _copy and
 * _clone share the same list and status objects rather than duplicating them.
 */
package com.lorridor.core.project;

import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;

import mhc.runtime.pas.SYSTEM;

public class TApproveCmpTxtFilesChanges_StampLinesRec extends TObject  {
		/** Emulator of default field initialization */
	@Override
	public void _init() {
		if (_init_called) return;
		super._init();
		// The name defaults to an empty string, not null, until initRec sets it.
		this.fileName = "";
	}
		/** Emulator of general copy procedure */
	public void _copy(TApproveCmpTxtFilesChanges_StampLinesRec _origin) {
		this.PE_Sts = _origin.PE_Sts;
		this.AllTimeStampLines = _origin.AllTimeStampLines;
		this.fileName = _origin.fileName;
		this.TimeStampIndex = _origin.TimeStampIndex;
		this.IgnoreCommentChanges = _origin.IgnoreCommentChanges;
	}
		/** Cloning procedure */
	public Object _clone () {
		TApproveCmpTxtFilesChanges_StampLinesRec dest = new TApproveCmpTxtFilesChanges_StampLinesRec();
		dest._copy(this);
		return dest;
	}
		/** Emulator of default constructor */
	public TApproveCmpTxtFilesChanges_StampLinesRec () { super(); _init(); }
	
	 public TPE_Sts PE_Sts;
	
	 public TStringList AllTimeStampLines;
	
	 public String fileName;
	
	 public int TimeStampIndex;
	
	 public boolean IgnoreCommentChanges;
	
	public void TApproveCmpTxtFilesChanges_StampLinesRec_initRec(TPE_Sts peSts, TStringList allTimeStampLines, String prjDir, String file_Name) {
	   PE_Sts = peSts;
	   AllTimeStampLines = allTimeStampLines;
	   fileName = file_Name;
	
	   // The name is first looked up exactly as given, and a negative result means it was not
	   // found.
	   TimeStampIndex = AllTimeStampLines.indexOf(fileName);
	   if (TimeStampIndex < 0) {
	      // A name that starts with a project directory longer than two characters is looked up
	      // again with that directory prefix and its separator removed. Any other name is looked
	      // up again with the processed directory put in front of it.
	      if (prjDir.length() > 2 && Utils_Text.beginsWith_CaseInsens(file_Name, prjDir)) /*could be includes from prj. dir*/  TimeStampIndex = AllTimeStampLines.indexOf(SYSTEM.Copy(file_Name , Utils_Files.skonciLomitkem(prjDir).length() + 1 , file_Name.length()));
	      else /*relative to prj dir*/ TimeStampIndex = AllTimeStampLines.indexOf(Utils_Files.skonciLomitkem(prjDir) + fileName);
	   }
	
	   // Walks back while the line before is the same name ignoring case, so a run such as [x, F,
	   // F] found at 2 ends at 1; it stops at index 0 and never runs when nothing was found.
	   if (TimeStampIndex >= 0) /*go to prev line*/ while (TimeStampIndex > 0 && AllTimeStampLines.get(TimeStampIndex - 1).equalsIgnoreCase(fileName)) TimeStampIndex--;
	}
}
