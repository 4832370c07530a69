package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Cnfgrtns.TNodeType;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspListWithTypesList;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.NonNull;

import java.util.HashSet;

import mhc.runtime.pas.SYSTEM;

/**
 * A project configuration node. It carries an enabled flag, a target CPU id, a comment, and an
 * inspector property list built from the system template "Configuration.bean". It also keeps one
 * TItemBoolList per node type, indexed by TNodeType ordinal, which records which project items the
 * configuration covers. loadState and saveState walk that array and the property list in the same
 * order. loadState also keeps the shared project component counter in step with this node's
 * number.
 */
public class TConfiguration extends TPrjNamedNodeWithId {
	public boolean FCnfgEnabled;
	/**
	 * The array has one slot per TNodeType value and is indexed by ordinal(). The constructor
	 * fills only the FPGA, TASK, BEAN and USR_PROG slots; every other slot stays null unless
	 * assigned elsewhere.
	 */
	TItemBoolList[] FEnblList;
	public TStringList Comment;
	public int TgtCpuNumbId;
	public TInspListWithTypesList PropList;
	
	@Override
	protected void initTypesFiles(final String fileList) {
		initTypesFiles(fileList,"",NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
	}
	
	@Override
	public void _init() {
		if (_init_called) return;
		super._init();
		// The array is sized from TNodeType.values(), so adding an enum value grows it without
		// further changes.
		FEnblList = new TItemBoolList[TNodeType.values().length];
	}
	
	public void _copy(final TConfiguration _origin) {
		super._copy(_origin);
		FCnfgEnabled = _origin.FCnfgEnabled;
		// Only the element references are copied, so both configurations end up sharing the same
		// TItemBoolList objects. The array must already be allocated, which _init does.
		System.arraycopy(_origin.FEnblList,0,FEnblList,0,TNodeType.values().length);
		Comment = _origin.Comment;
		TgtCpuNumbId = _origin.TgtCpuNumbId;
		PropList = _origin.PropList;
	} 
	
	public TConfiguration(final @NonNull TPE_Sts PE_Sts) {
		super(PE_Sts);
		_init();
		Comment = new TStringList();
		FEnblList[TNodeType.ntFPGA.ordinal()] = new TItemBoolList("FpgaConfig");
		FEnblList[TNodeType.ntTASK.ordinal()] = new TItemBoolList("TaskConfig");
		FEnblList[TNodeType.ntBEAN.ordinal()] = new TItemBoolList("BeanConfig");
		FEnblList[TNodeType.ntUSR_PROG.ordinal()] = new TItemBoolList("ProgConfig");
		NodeType = TNodeType.ntCONFIG;
		setEnabled(false);
		PropList = new TInspListWithTypesList(PE_Sts);
		// Reads the property definitions from the system bean template. If no storage can be
		// opened, the node keeps an empty property list.
		TAbstractStorage Strg = Utils_StorageTxt.createStorageFromInputStream(Idea2Text.openSysInputStream("Config\\PE\\Configuration.bean",NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER));
		if (Strg!=null) {
			try {
				// The outer section is named "Configuration" in text storage and "Bean" in other
				// storage formats.
				if (Strg instanceof TStringsStorage) {
					Strg.loadCorrectSection("Configuration");
				} else {
					Strg.loadCorrectSection("Bean");
				}
				if (Strg.loadCorrectSection("Header")) {
					// These header entries are read and their values discarded. Of the header
					// entries, only TypesFiles is used: it configures the types of the property
					// list.
					Strg.loadCorrectString("Name","");
					Strg.loadCorrectString("Description","");
					Strg.loadCorrectString("Author","");
					Strg.loadCorrectString("Version","");
					Strg.loadCorrectString("Icon","");
					initTypesFiles(Strg.loadString("TypesFiles",""));
					PropList.setTypesFiles(getTypesFiles());
					Strg.skipUntilSectionEnd("","Header");
				}
				if (Strg.loadCorrectSection("Options")) {
					Strg.skipUntilSectionEnd("","Options");
				}
				// The property definitions are accepted under either section name.
				if (Strg.loadCorrectSection("PropertyList") || Strg.loadCorrectSection("Properties")) {
					PropList.loadList(Strg,false);
				}
			} finally {
				// The template storage is owned here and is released even if parsing throws.
				Strg.Destroy();
			}
		}
	}
	
	@Override
	public void Destroy() {
		// Walks every node type from first to last, releasing each list that exists and clearing
		// its slot. Null slots are skipped by DestroyNotNil.
		TNodeType NodeTypeVar = TNodeType.first();
		for (;;) {
			SysUtils.DestroyNotNil(FEnblList[NodeTypeVar.ordinal()]); FEnblList[NodeTypeVar.ordinal()] = null;
			if (NodeTypeVar == TNodeType.last()) break;
			NodeTypeVar = NodeTypeVar.next();
		}
		SysUtils.DestroyNotNil(PropList); PropList=null;
		SysUtils.DestroyNotNil(Comment); Comment=null;
		super.Destroy();
	}
	
	@Override
	public boolean loadState(TAbstractStorage Strg,int options) {
		boolean Result;
		// If the project counter was last advanced for this node (counter is 6 and FCompNumb is
		// 5), that number is handed back first (counter becomes 5). After loading, the counter is
		// raised only if the stored number is not below it. A stored 9 sets the counter to 10; a
		// stored 3 leaves it at 5.
		if (peSts.ProjectCompNumb-1==FCompNumb) {
			peSts.ProjectCompNumb--;
		}
		FCompNumb = Strg.loadInt32("CompNumb",FCompNumb);
		if (peSts.ProjectCompNumb<=FCompNumb) {
			peSts.ProjectCompNumb = FCompNumb+1;
		}
		Result = super.loadState(Strg,options);
		// Missing entries fall back to disabled and to a TargetCPU of -1.
		setEnabled(Strg.loadBoolean("CnfgEnabled",false));
		TgtCpuNumbId = Strg.loadInt32("TargetCPU",-1);
		Strg.loadText("ConfigurationComment",Comment);
		TNodeType NodeTypeVar = TNodeType.first();
		for (;;) {
			// Slots the constructor left null are skipped, so only the lists that exist read their
			// state from storage.
			if (FEnblList[NodeTypeVar.ordinal()]!=null) {
				FEnblList[NodeTypeVar.ordinal()].loadState(Strg);
			}
			if (NodeTypeVar == TNodeType.last()) break;
			NodeTypeVar = NodeTypeVar.next();
		}
		if (PropList!=null) PropList.loadState(Strg,options);
		return Result;
	}
	
	@Override
	public boolean saveState(TAbstractStorage Strg) {
		boolean Result = false;
		HashSet<String> checkUniqueSymbols = null;
		
		// CompNumb is written before the base class's state; loadState reads it first as well.
		Strg.saveInteger("CompNumb",FCompNumb);
		Result = super.saveState(Strg);
		Strg.saveBoolean("CnfgEnabled",FCnfgEnabled);
		Strg.saveInteger("TargetCPU",TgtCpuNumbId);
		Strg.saveText("ConfigurationComment",Comment);
		TNodeType NodeTypeVar = TNodeType.first();
		for (;;) {
			if (FEnblList[NodeTypeVar.ordinal()]!=null) FEnblList[NodeTypeVar.ordinal()].saveState(Strg);
			if (NodeTypeVar == TNodeType.last()) break;
			NodeTypeVar = NodeTypeVar.next();
		}
		// No property state is written while the project's Insp_doNotSaveInspectorItemState flag
		// is set. The symbol set used for duplicate checks is only created in CDE debug mode;
		// otherwise null is passed.
		if (PropList!=null) if (!peSts.Insp_doNotSaveInspectorItemState) {
			if (PEDebug.isCDEdebug()) checkUniqueSymbols = new HashSet<String>();
			PropList.saveState(Strg,checkUniqueSymbols,0);	
		}
		return Result;
	}
	
	@Override
	public boolean saveContent(TAbstractStorage Strg) {
		boolean Result = false;
		// Wraps the node state in a "Configuration" section, which is the outer section name the
		// text template reader also expects.
		Strg.saveSection("Configuration",true);
		Result = saveState(Strg);
		Strg.saveSectionEnd("","Configuration",false);
		return Result;
	}
	
	public TItemBoolList getEnblList(final TNodeType nodeTypeVar) {
		return FEnblList[nodeTypeVar.ordinal()];
	}
	
	@Override
	public boolean getEnabled() {
		return FCnfgEnabled;
	}
	
	@Override
	public String setValueStr(final String Symbol,final String Value) {
		// The item's saved XML state is returned as text. When setValueXML returns null, either
		// because no item has the symbol or because an exception occurred, the fixed marker string
		// is returned instead.
		String Result = "";
		TXMLDOC_Storage XmlDocLdr = setValueXML(Symbol,Value);
		if (XmlDocLdr!=null) {
			Result = XmlDocLdr.getData().getTextStr();
			XmlDocLdr.Destroy();
		} else {
			Result = String.valueOf("###ITEM NOT FOUND###");
		}
		return Result;
	}
	
	@Override
	public TXMLDOC_Storage setValueXML(final String Symbol,final String Value) {
		TXMLDOC_Storage XmlDocLdr = null;
		TXMLDOC_Storage Result;
		try {
			TInspItem InspItem = null;
			if (PropList!=null) {
				// Looks up the inspector item whose symbol matches; with no property list nothing
				// can match.
				InspItem = PropList.findBySymbol(Symbol);
			}
			if (InspItem!=null) {
				if (!InspItem.getReadOnly()) {
					String prevItemTextValue = InspItem.getText();
					// Copy takes the nine characters starting at the second character (1-based),
					// which skips a leading '<'. A value like "<ItemState ...>...</ItemState>" is
					// therefore parsed as XML and loaded as a full item state. Any other value is
					// assigned as plain text.
					if ("ItemState".equalsIgnoreCase(SYSTEM.Copy(Value,2,"ItemState".length()))) {
						XmlDocLdr = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmREAD);
						XmlDocLdr.setData("<?xml version=\"1.0\" encoding=\"utf-8\" ?>"+Value);
						if (XmlDocLdr.loadCorrectSection("ItemState")) {
							InspItem.loadState(XmlDocLdr,0);
						}
						XmlDocLdr.Destroy();
					} else {
						InspItem.setText(Value);
					}
					// The item's text from before the change is passed along, so listeners can
					// compare the old value with the new one.
					ScriptRunReason_ChangedItem changedItem = new ScriptRunReason_ChangedItem(InspItem,prevItemTextValue);
					propChanged(changedItem,changedItem);
				}
				// The item's current state is serialized and returned whether or not it was
				// read-only and left unchanged. The caller owns the returned storage and must
				// destroy it.
				XmlDocLdr = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER);
				InspItem.doSaveStateEx(XmlDocLdr,null,0);
				Result = XmlDocLdr;
			}
			else if (Symbol.equalsIgnoreCase(String.valueOf(getNodeName())+":Configuration")) {
				Result = null;
			}
			else {
				Result = null;
			}
		} catch (Exception Ex) {
			PEDebug.printStackTraceForDebug(Ex);
			Result = null;
		}
		return Result;
	}
	
	
	public void setEnabled(final boolean Value) {
		FCnfgEnabled = Value;
	}
	
	public boolean get_Enabled() {
		return FCnfgEnabled;
	}
	
	public TItemBoolList getBeanList() {
		return FEnblList[TNodeType.ntBEAN.ordinal()];
	}
	public TItemBoolList getUsrProgList() {
		return FEnblList[TNodeType.ntUSR_PROG.ordinal()];
	}
	public TItemBoolList getGenProgList() {
		return FEnblList[TNodeType.ntGEN_PROG.ordinal()];
	}
	public TItemBoolList getExtProgList() {
		return FEnblList[TNodeType.ntEXTERN_PROG.ordinal()];
	}
	public String getConfigIdent() {
		// Turns the node name into an identifier form through Cnfgrtns.string2identifier.
		return Cnfgrtns.string2identifier(getNodeName());
	}
}
