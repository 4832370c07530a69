/*
 * Abstract base for nodes of the project tree. It holds the shared project state object peSts,
 * tree and display fields, and a lazily created list of TObjectEvents wrappers that propChanged
 * notifies. The constructor runs _init, stores peSts, then calls the overridable setNewNumbId
 * before _addRef, so a subclass override already sees peSts set. Persistence is layered: saveState
 * writes only "UserFolderName", loadState reads it back, and saveContent delegates to saveState.
 * Subclasses override these, call the base versions, and supply the node name and numeric id.
 */
package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEApi;
import com.lorridor.core.application.IPEProjectObject;
import com.lorridor.core.application.IPEProjectObjectEvents;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.TXML_Storage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.types.IInspectorTypesFilesCollection;
import com.lorridor.core.types.IInspectorTypesManager;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;

public abstract class TPrjNode extends IPEProjectObject {
	 public byte FStateImage;
	 public TObjectList FObjectEventsList;
	 @Deprecated
	 public TPE_Sts FPE_Sts_PrjNode;
	 
	 public @NonNull TPE_Sts peSts;
	 
	 @Deprecated
	 StringBuffer prevXmlDocContentStr;
	 
	 public boolean Expanded;
	 public @NonNull String FldrName = "";
	 public int NodeIndx;
	 public TNodeInfo NodeInfo;
	 public Cnfgrtns.TNodeType NodeType = Cnfgrtns.TNodeType.ntFOLDER;
	 
	 @Nullable IInspectorTypesFilesCollection nodeTypesFiles = null;
	 
	 /**
	  * Stays null until initTypesFiles has run.
	  */
	 public @Nullable IInspectorTypesFilesCollection getTypesFiles() {
	   return nodeTypesFiles;			  
	}
 
	protected abstract void initTypesFiles(@NonNull String fileList);

	/**
	 * The assert allows one load per node when assertions are on. When peSts.CDE is set, the types
	 * come from the project state's CDE manager; otherwise they come from the application-wide
	 * inspector types manager.
	 */
	protected final void initTypesFiles(@NonNull String fileList, @NonNull String subDir, @NonNull IPackageFilter packFilter) {
	  assert nodeTypesFiles == null;
	  
	  final IInspectorTypesManager typesMngr = peSts.CDE? 
			  peSts.getCDEInspectorTypesManager() : PEApi.getPEApplicationNonNull().getPEInspectorTypesManager();
	  
	  nodeTypesFiles = typesMngr.loadTypes(fileList, subDir, packFilter); 	  	  
	}
	
	
	
	 /**
	  * Returns at once when _init_called is set, so the buffer and NodeInfo are built only on a
	  * run that gets past the guard.
	  */
	 public void _init()
	 {
	   if (_init_called) return;
	   super._init();
	
	 	prevXmlDocContentStr = new StringBuffer();
	 	NodeInfo = new TNodeInfo();
	 }
	 
	 /**
	  * FObjectEventsList is taken by reference, so both nodes then share one handler list. The
	  * previous XML text is copied by content into this node's own buffer. NodeInfo is copied into
	  * the existing object, so this node must already have been through _init. nodeTypesFiles is
	  * not copied.
	  */
	 public void _copy(TPrjNode _origin) {
	   super._copy(_origin);
	                                                                                    
	   this.FStateImage				= _origin.FStateImage;
	   this.FObjectEventsList 		= _origin.FObjectEventsList;
	   this.peSts 					= _origin.peSts;
	   this.FPE_Sts_PrjNode 		= _origin.peSts;
	   this.prevXmlDocContentStr.setLength(0);
	   this.prevXmlDocContentStr.append(_origin.prevXmlDocContentStr);
	   this.Expanded 				= _origin.Expanded;
	   this.FldrName 				= _origin.FldrName;
	   this.NodeIndx 				= _origin.NodeIndx;
	   
	   this.NodeInfo				._copy(_origin.NodeInfo);
	   this.NodeType				= _origin.NodeType;
	 }
	 
	 public void Destroy()
	 {
		TObjectEvents EventHandlerPtr = null;

		// Always takes the front entry and clears its Event before destroying the wrapper, so no
		// handler is reached after this point. The loop ends when the list is empty.
		if( FObjectEventsList != null ) {
		  while( FObjectEventsList.count() > 0 ) {
			EventHandlerPtr = (TObjectEvents)FObjectEventsList.get(0);
			EventHandlerPtr.Event = null;
			SysUtils.DestroyNotNil(EventHandlerPtr);
			EventHandlerPtr = null;
			FObjectEventsList.delete(0);
		  }
	  	}
		SysUtils.DestroyNotNil(FObjectEventsList);
		// Nulling the field lets a later setEventHandler create a fresh list.
		FObjectEventsList = null;
		
	 	super.Destroy();
	 }
	 
	 public int getNumbId() {
		 // With this base value of 0, findNumbId never matches unless a subclass overrides it.
		 return 0;
	 }
	 
	 public void setNewNumbId() {}
	 
	 public boolean getEnabled() {
		 return false;
	 }
	
	 public abstract @NonNull String getNodeName();
	 
	 public void setNodeName(@NonNull String newName) { };
	 
	 /**
	  * setNewNumbId is virtual, so a subclass counter is advanced here, before the subclass
	  * constructor body runs.
	  */
	 public TPrjNode(@NonNull TPE_Sts PE_Sts) {
		 _init();
		 DelphiSystem.Assert(PE_Sts != null, "TPrjNode.create: (PE_Sts <> nil)");
		 peSts = PE_Sts;
		 FPE_Sts_PrjNode = PE_Sts;
		 NodeIndx = 0;
		setNewNumbId();
		_addRef();		
	 }
	 
	 public TPrjNode findNumbId(int NumbId)
	 {
		// Non-positive ids never match. For example, findNumbId(0) returns null even when
		// getNumbId() is 0.
		if( ((NumbId <= 0) || (getNumbId() != NumbId)) )
			return null;
		else
    		return this;
	 }
	 
	 public @NonNull String getNodeNameWithType() {
		 return getNodeName();
	 }
	 
	 public String getNodeNameWithEnhType() {
		 return getNodeNameWithType();
	 }
	 
	 public void _setNodeName(@NonNull String NewName) {};
	 
	 public void changedErrorText() {}
	 
	 public void propChanged(@Nullable ScriptRunReason_ChangedItem changedItem, ScriptRunReason_ChangedItem doCheckItm)
	 {
		TObjectEvents EventHandlerPtr;

		if( FObjectEventsList != null )
		{
		  // Runs in list order. Each handler's exception is caught on its own, so one failing
		  // handler does not stop the rest from being told. Neither argument is used at this
		  // level.
		  for (int i = 0; i <= (FObjectEventsList.count() - 1); i++)
		  {
			EventHandlerPtr = (TObjectEvents)FObjectEventsList.get(i);

			try
			{
				EventHandlerPtr.Event.changed( this );
			}
			catch (Exception  _e) {
				PEDebug.printStackTraceForDebug(_e);
			}
		  }
		}
	 }
	 

	public boolean loadState(TAbstractStorage strg, int options) {
		// The current FldrName is passed as the default value. The options argument is not used
		// here.
		FldrName = strg.loadCorrectString("UserFolderName", FldrName);
	    return true;
	}
	
	@Deprecated
	public boolean loadState(TAbstractStorage strg) {
		return loadState(strg, 0);
	}
	
	public boolean saveState(TAbstractStorage Strg) {
		Strg.saveString("UserFolderName", FldrName);
	    return true;
	}
	
	public boolean saveContent(TAbstractStorage Strg) {
	    return saveState(Strg);
	}


	@Deprecated
	public void saveContentChanges(TAbstractStorage Strg)
	{

	  if( Strg instanceof TXMLDOC_Storage )
	  {
		// The node's content is first rendered into a separate write storage inside a "prjnode"
		// section, so it can be compared as one compact string.
		TXMLDOC_Storage nodeContent = new TXMLDOC_Storage( Utils_StorageTxt.TStorageMode.lmWRITE );

		nodeContent.saveSection("prjnode", false);
	    saveContent(nodeContent);
		nodeContent.saveSectionEnd( "", "prjnode", false);
	    
		String nodeContentStr = nodeContent.getCompactContentStr();

		// nothing to add when the content did not change since the last save
		if( prevXmlDocContentStr.length() > 0 )
		{
		  if( (new String(prevXmlDocContentStr)).contentEquals(nodeContentStr) )
		  {
			nodeContent.Destroy();
			return;
		  }
		}
		// The first call always gets here because the buffer starts empty. The new text is
		// remembered before it is merged into Strg.
		prevXmlDocContentStr.setLength(0);
		prevXmlDocContentStr.append( nodeContentStr );
		((TXMLDOC_Storage)Strg).addFromXMLDOC_Storage(nodeContent, true);
	    nodeContent.Destroy();
	  }
	  else
	  {
	     // Other storage types get the full content on every call, with no comparison.
	     this.saveContent(Strg);
	  }
	}
	
	public void saveSimpleState(TXML_Storage Strg, int SimpleStateOptions) {
	}
	
	public @NonNull String getSubDirectory()
	{
		return( "" );
	}


	public String getProjectNodeName()
	{
		return "project node";
	}
	
	@Deprecated
	public byte getStateImageForDraw()
	{
		return FStateImage;
	}

	public void setEventHandler(IPEProjectObjectEvents EventHandler) {
		TObjectEvents EventHandlerPtr;

		// The list is created on the first registration. The same handler may be added more than
		// once, and it is then called once per entry.
		if( FObjectEventsList == null )
			FObjectEventsList = TObjectList.create();

		EventHandlerPtr = new TObjectEvents();
		EventHandlerPtr.Event = EventHandler;
		FObjectEventsList.add(EventHandlerPtr);
	}

	public int releaseEventHandler(IPEProjectObjectEvents EventHandler)
	{
		int Result = Utils_System.E_FAIL;
		int Ind = 0;
		TObjectEvents EventHandlerPtr = null;

		if( FObjectEventsList != null )
		{
		  Ind = FObjectEventsList.count();
		  // Searches from the end and removes only the first match found, which is the most
		  // recently added wrapper for that handler. It returns S_OK then, or E_FAIL when nothing
		  // matched or no list exists.
		  while( Ind > 0 )
		  {
			Ind--;
			EventHandlerPtr = (TObjectEvents)FObjectEventsList.get(Ind);
			if (EventHandlerPtr.Event == EventHandler)
			{
			  EventHandlerPtr.Event = null;
			  SysUtils.DestroyNotNil(EventHandlerPtr);
			  EventHandlerPtr = null;
			  FObjectEventsList.delete(Ind);
			  Result = Utils_System.S_OK;
			  return Result;
			}
		  }
		}

		return( Result );
	}

	public String getID() {
	  return UtilsText.intToString( this.getNumbId() );
	}
	
	public String setValue(StringBuffer Item, StringBuffer Value)
	{
		String Result = "";

		try
		{
			// Both buffers are turned into strings before the call. Any exception gives "", not
			// the marker string that the base setValueStr returns.
			Result = this.setValueStr(UtilsText.safeToString(Item), UtilsText.safeToString(Value));
		}
		catch (Exception  _e) {
			PEDebug.printStackTraceForDebug(_e);
			Result = "";
		}
		
		return( Result );
	}

	public String setValueStr(@NonNull String Symbol, @NonNull String Value)
	{
		return "###NOT IMPLEMENTED###";
	}

	public @Nullable TXMLDOC_Storage setValueXML(@NonNull String Symbol, @NonNull String Value)
	{
		return null;
	}

	public int removeItemFromList(StringBuffer ItemSymbol)
	{
		return( Utils_System.E_FAIL );
	}

	public String toString() {
		String nName = this.getNodeNameWithEnhType();
		String nIDstr = this.getID();
		if( nName == null ) {
			return super.toString();
		}
		
		// For example, a node named "Prog1" with id 5 prints as "[Prog1, 5]".
		return ("[" + nName + ", " + nIDstr + "]");
	}

}
