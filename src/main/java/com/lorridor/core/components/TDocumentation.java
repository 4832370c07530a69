package com.lorridor.core.components;

import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

/**
 * A project node naming a documentation file. Paths under the system directory are stored with a
 * "[PE]\" prefix in place of that directory and expanded back when read. While saveState runs,
 * FInsideSaveState turns off the expansion, so the stored name keeps the prefix form. A flag saved
 * with the node records whether the document was generated.
 */
public class TDocumentation extends TPrjNamedNode {
	public Cnfgrtns.TDocGenerated Generated = Cnfgrtns.TDocGenerated.dgUSER_DOC;
	boolean FInsideSaveState;
	
	@Override
	protected void initTypesFiles(final String fileList) {
		assert(false);
	}
	
	@Override
	public void _init() {
		if (_init_called) return;
		super._init();
	}
	
	public void _copy(final TDocumentation _origin) {
		super._copy(_origin);
		Generated = _origin.Generated;
		FInsideSaveState = _origin.FInsideSaveState;
	} 
	
	public TDocumentation(final @NonNull TPE_Sts PE_Sts) {
		super(PE_Sts);
		_init();
		NodeType = Cnfgrtns.TNodeType.ntDOC;
	}
	
	@Override
	public String getNodeName() {
		String Result = super.getNodeName();
		// Copy is 1-based, so starting at the prefix length plus one keeps everything after
		// "[PE]\". With a system directory of "C:\Sys\", "[PE]\doc\a.txt" reads back as
		// "C:\Sys\doc\a.txt".
		if (!FInsideSaveState && Result.startsWith("[PE]\\")) {
			return String.valueOf(Config.SystemDirectory)+SYSTEM.Copy(Result,"[PE]\\".length()+1,Result.length());
		} else {
			return Result;
		}
	}
	
	@Override
	public void setNodeName(final String NewName) {
		// A name that begins with the system directory, compared ignoring case, is rewritten as
		// "[PE]\" plus the rest of the name. "C:\Sys\doc\a.txt" becomes "[PE]\doc\a.txt". An empty
		// system directory disables the rewrite.
		if (Utils_Text.beginsWith_CaseInsens(NewName,Config.SystemDirectory.toString()) && Config.SystemDirectory.length()!=0) {
			setNodeName("[PE]\\"+SYSTEM.Copy(NewName,Config.SystemDirectory.length()+1,NewName.length()));
		} else {
			super.setNodeName(NewName);
		}
	}
	
	@Override
	public String getNodeNameWithType() {
		// Returns the name as stored, with any "[PE]\" prefix still in place, because it bypasses
		// the override above.
		return super.getNodeName();
	}
	
	@Deprecated
	public int getDocImageIndex() {
		// Picks a fixed image index from the file extension. Any extension other than those listed
		// gets the same index as "txt".
		String Ext = Utils_Files.extractFileExtWithoutDot(getNodeName());
		if (Ext.equalsIgnoreCase("txt")) return 44;
		else if (Ext.equalsIgnoreCase("pdf")) return 46;
		else if (Ext.equalsIgnoreCase("xml")) return 45;
		else if (Ext.equalsIgnoreCase("htm") || Ext.equalsIgnoreCase("html")) return 47;
			else return 44;
	}
	
	@Override
	public boolean loadState(TAbstractStorage Strg,final int options) {	
		// The CompNumb entry is read and its value ignored, so documentation nodes take no part in
		// component numbering.
		Strg.loadCorrectInteger("CompNumb",0L);
		boolean Result = super.loadState(Strg,options);
		// The default passed is the current state. A true value always gives dgGENERATED_NOW,
		// whichever generated state was saved.
		if (Strg.loadBoolean("DocGenrtd",Generated!=Cnfgrtns.TDocGenerated.dgUSER_DOC)) {
			Generated = Cnfgrtns.TDocGenerated.dgGENERATED_NOW;
		} else {
			Generated = Cnfgrtns.TDocGenerated.dgUSER_DOC;
		}
		return Result;
	}
	
	@Override
	public boolean saveState(TAbstractStorage Strg) {
		boolean Result = false;
		// While this is set, getNodeName returns the prefixed form, so the base class saves a name
		// that does not depend on the system directory. The finally block restores expansion even
		// if saving throws.
		FInsideSaveState = true;
		try {
			Result = super.saveState(Strg);
			Strg.saveBoolean("DocGenrtd",Generated!=Cnfgrtns.TDocGenerated.dgUSER_DOC);
		} finally {
			FInsideSaveState = false;
		}
		return Result;
	}
	
	@Override
	public boolean saveContent(TAbstractStorage Strg) {
		boolean Result = false;
		Strg.saveSection("Documentation",true);
		Result = saveState(Strg);
		Strg.saveSectionEnd("","Documentation",false);
		return Result;
	}
	
}
