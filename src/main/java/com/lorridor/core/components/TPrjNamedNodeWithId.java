package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.utils.NonNull;

/**
 * TPrjNamedNodeWithId - for nodes which have numerical ID.
 */
public abstract class TPrjNamedNodeWithId extends TPrjNamedNode {
int FCompNumb;

public int getNumbId() {
	return FCompNumb;
}

public void setNewNumbId() {
	// Takes the next project-wide number and advances the counter, so each call yields a new id.
	FCompNumb = peSts.ProjectCompNumb;
	peSts.ProjectCompNumb++;
}

//lint -esym(1511, TPrjNamedNodeWithId.setValueXML)
public //lint -e{1511}
//overrides TPrjNode.setValueXML which is non-virtual
TXMLDOC_Storage setValueXML(String Symbol, String Value) {
	TXMLDOC_Storage Result;
	try {
		// Only symbols prefixed with this node's id and a colon are handled, e.g. id 12 matches
		// "12:...".
		if (Utils_Text.beginsWith_CaseInsens(Symbol, String.valueOf(getNumbId()) + ":")) {
			TXMLDOC_Storage XmlDocLdr = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmREAD);
			// Prepend the XML declaration to the given value.
			XmlDocLdr.setData("<?xml version=\"1.0\" encoding=\"utf-8\" ?>" + Value);
			XmlDocLdr.loadCorrectSection("PEObject");

			// reading the state
			loadState(XmlDocLdr, 0);
			// notifying about the changed properties
			propChanged(null, null);

			Result = XmlDocLdr;
		} else {
			Result = null;
		}
	} catch (Exception Ex) {
		PEDebug.printStackTraceForDebug(Ex);
		Result = null;
	}
	return Result;
}

public void _init() {
		if (_init_called)
			return;
		super._init();
	}

public void _copy(TPrjNamedNodeWithId _origin) {
		super._copy(_origin);
		// The id is copied as is, so the copy shares the origin's number until setNewNumbId is
		// called.
		FCompNumb = _origin.FCompNumb;
	}
	
	public TPrjNamedNodeWithId(@NonNull TPE_Sts PE_Sts) {
		super(PE_Sts);
		_init();
	}

}
