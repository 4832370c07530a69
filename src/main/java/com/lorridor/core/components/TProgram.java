/*
 * Abstract program node built from a system file Config\PE\Programs\<type>.prog. The constructor
 * creates the property list, loads the file through loadDevice (header, types files, properties,
 * links), names the node Base<n> unless the type is "main" or "event", and enables it. check and
 * changedErrorText turn the property list's errors into ProgError and report them to
 * peSts.ErrAdapter only when the state changes. Numeric ids come from the shared counter
 * peSts.Progs_GlobalProgNumb.
 */
package com.lorridor.core.components;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TNodeList;
import com.lorridor.core.macrolanguage.ScriptRunReason_ChangedItem;
import com.lorridor.core.pe.ErrorAdapter;
import com.lorridor.core.pe.Names;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;

import java.util.HashSet;

public abstract class TProgram extends TPrjNode {
	
	 public boolean FProgErrorUI;
	 public int FProgNumbId;
	 public boolean FGenerated;
	 public StringBuffer FHint;
	 public boolean FProgEnabled;
	 public boolean ProgError;
	 public StringBuffer FProgType;
	 public TNodeList FPropList;
	 
	 
	 protected void initTypesFiles(String fileList) {
	   initTypesFiles(fileList, "", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER);
	 }
	 
	/**
	 * The base constructor already dispatches to this override. FHint and FProgType have no field
	 * initializers, so the buffers made then survive into this constructor.
	 */
	public void _init()
	{
	  if (_init_called) return;
	  super._init();
		
	  FHint = new StringBuffer();
	  FProgType = new StringBuffer();
	}

	public void _copy(TProgram _origin)
	{                                                                   
	  super._copy(_origin);
	  
	  this.FProgErrorUI		    = _origin.FProgErrorUI;
	  this.FProgNumbId 			= _origin.FProgNumbId;
	  this.FGenerated   			= _origin.FGenerated;
	  this.FHint.setLength(0);
	  this.FHint.append( _origin.FHint );
	  this.FProgEnabled 		 	= _origin.FProgEnabled;
	  this.ProgError 				= _origin.ProgError;
	  this.FProgType.setLength(0);
	  this.FProgType.append( _origin.FProgType );
	  // The property list is shared by reference, not duplicated.
	  this.FPropList 				= _origin.FPropList;
	}

	public void generate() {}

	public void Destroy()
	{
		_setNodeName("");
		SysUtils.DestroyNotNil(FPropList);
		FPropList = null;
		
		super.Destroy();
	}
	

	public TProgram(String ProgType, @NonNull TPE_Sts PE_Sts) {
		  super(PE_Sts);
		  _init();  
		 
		  NodeType = Cnfgrtns.TNodeType.ntUSR_PROG;
		  
		  FProgType.setLength(0);
		  FProgType.append( ProgType );
		  // The list must exist before loadDevice, which fills it from the file's Properties
		  // section.
		  FPropList = new TNodeList( this, PE_Sts );	
		   
		  TAbstractStorage Strg = Utils_StorageTxt.createStorageFromInputStream( Idea2Text.openSysInputStream("Config\\PE\\Programs\\" + FProgType + "." + "prog", NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER) );

		  // A missing file queues an error and aborts construction with an exception.
		  if( Strg == null ) {
			ErrorAdapter.enqueueError(256 + 32, "Program " + ProgType, "File not found: " + "Config\\PE\\Programs\\" + FProgType + "." + "prog");
		    throw( ExceptionDelphi.Create("Cannot find required resource file.") );
		  }

		  try {
		    if( !loadDevice(Strg) )
		    	throw ExceptionDelphi.Create("Cannot load device.");
		  } 
		  finally {
		    // The storage is destroyed even when loadDevice fails and throws.
		    Strg.Destroy();
		  }
		  
		  
		  if( (!"main".contentEquals(FProgType)) && (!"event".contentEquals(FProgType)) )
		    initName(FProgType.toString());
		  
		  FProgEnabled = true;
		}
	
	public PEtypes.TExtType getExtType()
	{
		return PEtypes.TExtType.extCODE; 
	}
	
	public void propChanged(ScriptRunReason_ChangedItem changedItem, ScriptRunReason_ChangedItem doCheckItm)
	{
		super.propChanged(changedItem, doCheckItm);
		check();
	}
	
	public boolean check()
	{
		// For example, an enabled program whose list check fails calls the list's changedErrorText
		// and returns false. A disabled program returns true, but still refreshes the error text
		// if it was in error before, so stale errors are cleared.
		boolean prevError = ProgError;

		// result holds "contains any error" until it is inverted at the end
		boolean result = ProgError = false;
		if( FPropList != null )
		{
			FPropList.clearErrors();

		  if( !FPropList.check() )
			result = true;
		}

		if( !getProgEnabled() )
			result = false;

		if( result || prevError )
		{
		 	FPropList.changedErrorText();
		}

		result = !result;
		
		return( result );
	}
	
	public boolean canDeleteFromPrj()
	{
		return( true );
	}

	public void changedErrorText()
	{
		boolean IsErr = false;

		// Disabled programs leave ProgError and the reported error untouched.
		if( getProgEnabled() )
		{

		   IsErr = ( (FPropList != null) && FPropList.containsAnyError( false ) );

		  if( IsErr )
		  {
			ProgError = true;
			// FProgErrorUI keeps the error from being added or cleared more than once for each
			// transition.
			if (FProgErrorUI == false)
			{
			  FProgErrorUI = true;
			  peSts.ErrAdapter.addError(PEtypes.TErrorType.errERROR,
			                                Messgs.getMsg(Messgs.TMsgId.msgerrUSER_MODULE_INSP),
			                                this);
			}
		  }
		  else
		  {
			ProgError = false;
			if (FProgErrorUI)
			{
			  FProgErrorUI = false;
			  peSts.ErrAdapter.clearErrorsForDevice(getNodeName(),
			  (PEtypes.TErrorType.errERROR.getErrorMessagePrefix()) + Messgs.getMsg(Messgs.TMsgId.msgerrUSER_MODULE_INSP),
			  false, false, this);
			}
		  }
		}

	}

	public boolean saveState(TAbstractStorage Strg)
	{
		boolean Result = false;
		HashSet<String> checkUniqueSymbols = null;
		
		// ProgType is written first, ahead of the base class's "UserFolderName".
		Strg.saveString("ProgType", FProgType.toString());
		
		Result = super.saveState(Strg);

		Strg.saveInteger("ProgNumb", FProgNumbId);

	  if( FPropList != null )
	  {
		if( !peSts.Insp_doNotSaveInspectorItemState )
		{
		  // In CDE debug mode, a fresh set is handed to the property list. Otherwise null is
		  // passed.
		  if( PEDebug.isCDEdebug() )
			  checkUniqueSymbols = new HashSet<String>();

		  FPropList.saveState( Strg, checkUniqueSymbols, 0 );
		}
	  }

		return( Result );
	}

	public boolean saveContent(TAbstractStorage Strg)
	{
	  boolean Result = false;

	  Strg.saveSection("Program", true);
	  Result = saveState(Strg);
	  Strg.saveSectionEnd("", "Program", false);
	  
	  return Result;
	}

	public boolean loadState(TAbstractStorage Strg, int options)
	{
		boolean Result = false;
		int Pid = 0;

		Result = super.loadState(Strg, options);

		// A missing or negative id falls back to the current global counter. The counter is then
		// raised past the id. For example, with a counter of 4, a loaded 9 makes it 10, while a
		// loaded 2 leaves it at 4.
		Pid = Strg.loadInt32("ProgNumb", peSts.Progs_GlobalProgNumb);
		if( Pid < 0 )
			Pid = peSts.Progs_GlobalProgNumb;

		FProgNumbId = Pid;
		peSts.Progs_GlobalProgNumb = Utils_Convert.maxI( peSts.Progs_GlobalProgNumb, FProgNumbId + 1 );
		if( FPropList != null )
		{
		  FPropList.loadState(Strg, options);
		}

		return( Result );
	}

	public TInspItem findBySymbol(@NonNull String symbol) {
		
		// The literal symbol "NULL" means no item. Any other symbol needs FPropList to be
		// non-null.
		if( "NULL".equals(symbol) )
			return( null );
		else
			return( FPropList.findBySymbol(symbol) );
	}

	public void loadLinks(TAbstractStorage Strg)
	{
		TInspItem Item = null;

		while( Strg.loadCorrectSection("Link") )
		{
			// Only Link sections whose entry is named "Item" are applied.
			if( Strg.isCorrectName("Item") )
			{
			    Item = findBySymbol( Strg.loadString("Item", "") );

				if( Item != null )
			        Item.loadLinks(Strg);
			}

			// Always skipping to the section end lets the next loop pass start after this Link.
			Strg.skipUntilSectionEnd("", "Link");
		}

	}

	public boolean  loadDevice(TAbstractStorage Strg)
	{
		boolean Result = false;
		
		// The file's first section name must equal the program type, ignoring case. Otherwise an
		// error is queued and false is returned.
		if( !Strg.loadSection().equalsIgnoreCase(FProgType.toString()) )
		{
			ErrorAdapter.enqueueError(256 + 32, "Program " + FProgType.toString(), "Program loading failed, type does not match");
		  return( Result );
		}

		Strg.loadCorrectSection("Header");
		FHint.setLength(0);
		FHint.append( Strg.loadString("Description", "") );

		// Author and Version are read and discarded.
		Strg.loadString("Author", "");

		Strg.loadString("Version", "");

		// This must run once per node because of the assert in TPrjNode.initTypesFiles.
		initTypesFiles( Strg.loadString("TypesFiles", "") );
		Strg.skipUntilSectionEnd("", "Header");


		if( Strg.loadCorrectSection("Options") )
		{
		  Strg.skipUntilSectionEnd("", "Options");
		}

		if( Strg.loadCorrectSection("Properties") )
		{
			  if( FPropList != null )
			  {
				  FPropList.loadList(Strg, false);
			  }

			  Strg.skipUntilSectionEnd("", "Properties");
		}

		if( Strg.loadCorrectSection("Links") )
		{
		  loadLinks(Strg);
		  Strg.loadCorrectSectionEnd("EndOfLink", "Links");
		}

		if( FPropList != null )
			FPropList.check();


		Result = true;

		return( Result );
	}

	// picks the first name Base<n> (n >= 1) not yet used among the device names
	public void initName(String Base)
	{
		int Indx = 0;
		int Lidx = 1;
		// The loop walks forward past adjacent entries that continue the sequence, then searches
		// again. For example, with Timer1 and Timer2 adjacent, it stops at Timer3. With Timer1 and
		// Timer3, it stops at Timer2.
		Indx = peSts.DeviceNames.find_Java(Base + String.valueOf(Lidx));
		while( (Indx >= 0) )
		{
		  do {
			  Lidx++;
			  Indx++;
		  } while( (Indx < peSts.DeviceNames.count()) && peSts.DeviceNames.get(Indx).contentEquals( new StringBuffer().append(Base).append(String.valueOf(Lidx)) ) );

		  Indx = peSts.DeviceNames.find_Java(Base + String.valueOf(Lidx));
		}

		setNodeName(Base + String.valueOf(Lidx));
	}
	
	public String getHint()
	{
		return FHint.toString();
	}

	public boolean getProgEnabled()
	{
		return FProgEnabled;
	}

	public void setProgEnabled(boolean Value)
	{
	  // On a real change, the node name is registered with or removed from the component names,
	  // except for TMainEventProgram.
	  if( FProgEnabled != Value )
	  {
		FProgEnabled = Value;
		if( getProgEnabled() )
		{
			  if( !(this instanceof TMainEventProgram) )
				 Names.changeCompName( peSts, "", getNodeName() );
		}
		else
		{
			if( !(this instanceof TMainEventProgram) )
				 Names.changeCompName( peSts, getNodeName(), "" );
		}

	  }
   }

	public boolean getGenerated()
	{

	   return FGenerated;
	}

	public void set_Generated(boolean GenVal)
	{
	  FGenerated = GenVal;
	}
	
	public String getProgNameExt(PEtypes.TExtType ExtType)
	{
	  return "";
	}
	
	public @NonNull String getNodeNameWithType() {

		if( FProgType.length() == 0 )
	  	return( super.getNodeNameWithType() );

	  // For example, a name of "Prog1", the base class's empty extension and type "user" give
	  // "Prog1:user".
	  return ( getNodeName() + getProgNameExt( this.getExtType() ) + ":" + FProgType );
	}

	public int getNumbId()
	{
		return( FProgNumbId );
	}
	
	public void setNewNumbId() {
		// The program takes the current counter value and then advances it, so new programs get
		// ids in creation order until loadState replaces them.
		FProgNumbId = peSts.Progs_GlobalProgNumb;
		peSts.Progs_GlobalProgNumb++;
	}
	
	public boolean getEnabled() {
		return getProgEnabled();
	}

	public TNodeList getPropList() { 
		return( FPropList ); 
	}

	public @NonNull String getSubDirectory()
	{
		return( "Config\\PE\\Programs\\" );
	}
	
	public void _setNodeName(@NonNull String NewName)
	{
	}
}
