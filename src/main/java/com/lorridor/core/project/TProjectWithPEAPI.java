/*
 * Adds an event layer and a command-style API to the project. Handlers given to setEventHandler
 * are wrapped in TProjectEvents objects and kept in FProjectEventsList. fireEvent and
 * handleShowMessage walk that list with a recursion counter held up, so releaseEventHandler only
 * blanks slots during a walk, and unlockProjectEventList removes the blank slots when the counter
 * drops back to zero. Overrides of load, change, generate, save, clear, close and item add/delete
 * fire the matching event, and the query events let any handler veto the step. The rest turns XML
 * or comma-list input into project changes: adding or removing objects, named commands, macro
 * symbols and file output.
 */
package com.lorridor.core.project;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.UtilsXML;
import com.lorridor.core.application.IPEProjectEvents;
import com.lorridor.core.application.PE_API;
import com.lorridor.core.application.PE_API_constants;
import com.lorridor.core.componentautotest.AutoTest;
import com.lorridor.core.components.Cnfgrtns;
import com.lorridor.core.components.TCompPred;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.components.TConfiguration;
import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.components.TPrjUserFolder;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.TStrgPrev;
import com.lorridor.core.macrolanguage.TMacroProcessor;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.EclipseUIintfc;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TMacroProcParam;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.pe.Utils;
import com.lorridor.core.registersview.PrphInspUtils;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.TXMLDOC_Storage;
import com.lorridor.core.shared.Utils_Files;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_XML_Cnv;
import com.lorridor.packages.NullPackageFilter;
import com.lorridor.runtime.SysUtilsReplacement;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.text.UtilsText;

import java.io.InputStream;

import mhc.runtime.pas.SYSTEM;
import mhc.runtime.pas.SYSTEM_PLONGINT;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

// class for help of PE API implementation

public class TProjectWithPEAPI extends TProject
{
	/**
	 * Returns at once when _init_called is already true. Otherwise it runs only the superclass
	 * initialisation, because this class has no fields that need setting up here.
	 */
	@Override
	public void _init() { if(_init_called) return;
		super._init();

	}

	/**
	 * The event list is assigned by reference, so a clone and its origin register handlers and
	 * fire events through the same list object. The recursion counter and the flags are copied as
	 * the values they hold at copy time.
	 */
	public void _copy(TProjectWithPEAPI _origin)
	{
		super._copy(_origin);
		FProjectEventsList = _origin.FProjectEventsList;
		FProjectEventsListRecursionLock = _origin.FProjectEventsListRecursionLock;
		FProjectClearing = _origin.FProjectClearing;
		OpenedByCOMAPI = _origin.OpenedByCOMAPI;
	}

	/**
	 * Builds the copy through the no-argument constructor and then fills every field through
	 * _copy.
	 */
	@Override
	public Object _clone()
	{
		TProjectWithPEAPI dest = new TProjectWithPEAPI();
		dest._copy(this);
		return dest;
	}

	/**
	 * OpenedByCOMAPI is set to false only after the superclass constructor and _init have run.
	 */
	public TProjectWithPEAPI(@NonNull TPE_Sts PE_Sts)
	{

		super(PE_Sts);
		_init();
		OpenedByCOMAPI = false;

	}

	/**
	 * Used by _clone. Here the status object and all other fields come from _copy instead of from
	 * a constructor argument.
	 */
	public TProjectWithPEAPI()
	{
		_init();
	}




	/**
	 * Holds TProjectEvents wrappers. It is created on the first setEventHandler call and stays
	 * null until then, which makes every fire a no-op. Close destroys it and sets it back to null.
	 * While the list is being walked it can hold null slots.
	 */
	public TObjectList FProjectEventsList;
	/**
	 * Depth of the walks over the event list that are in progress right now. While it is above
	 * zero, releaseEventHandler leaves a null slot instead of shifting the list.
	 */
	public int FProjectEventsListRecursionLock;

	/**
	 * True only while clearProject runs. deletePrjItem checks it to suppress per-object delete
	 * events during a full clear.
	 */
	public boolean FProjectClearing;

	/**
	 * Set to false by the status-taking constructor and carried across by _copy.
	 */
	public /*internal_*/boolean OpenedByCOMAPI;

	/**
	 * Each call appends a new wrapper, even when the same handler is already registered. A handler
	 * added twice is therefore called twice for every event.
	 */
	@Override
	public void setEventHandler(IPEProjectEvents EventHandler)
	{
		TProjectEvents EventHandlerPtr;

		if (FProjectEventsList == null)
		{
			FProjectEventsList = TObjectList.create();
			// The counter is reset only when a fresh list is created, so an existing list keeps
			// its current depth.
			FProjectEventsListRecursionLock = 0;
		}

		EventHandlerPtr = new TProjectEvents();
		EventHandlerPtr.Event = EventHandler;

		synchronized (FProjectEventsList) {
			FProjectEventsList.add(EventHandlerPtr);
		}
	}
	/**
	 * Returns 0 after removing one matching wrapper and E_FAIL when there is no list or no match.
	 * The search runs from the end and stops at the first hit. For example, with handlers [A, B,
	 * A], releasing A removes the entry at index 2 and leaves [A, B].
	 */
	@Override
	public int releaseEventHandler(IPEProjectEvents EventHandler)
	{
		int Result = 0;
		int Ind;
		TProjectEvents EventHandlerPtr = null;

		TObjectList ProjectEventList = null;

		Result = Utils_System.E_FAIL;
		if (FProjectEventsList != null)
		{
            synchronized (FProjectEventsList)
	            {
	                ProjectEventList = FProjectEventsList;
	                synchronized (ProjectEventList)
		            {
	                
				Ind = ProjectEventList.count();

				for(; Ind > 0; Ind--)
				{
					EventHandlerPtr = (TProjectEvents)(ProjectEventList.get(Ind-1));
					if (EventHandlerPtr.Event == EventHandler)
					{
						// The handler reference is cleared before the wrapper is destroyed, so a
						// wrapper that is still in place can never call it.
						EventHandlerPtr.Event = null;
						SysUtils.DestroyNotNil(EventHandlerPtr);

						EventHandlerPtr = null;
						// Deleting the entry while fireEvent is walking the list would shift the
						// later entries down one index, and the running loop would then skip the
						// next handler. Nulling the slot keeps every index stable.
						if (FProjectEventsListRecursionLock > 0)
						{
							// the list is being iterated, the empty slot is removed on unlock
							ProjectEventList.put(Ind-1, null);
						}
						else
						{
							ProjectEventList.delete(Ind-1);
						}
						Result = 0;
						break;
					}
				}
		            }
	            }

		}

		return Result;

	}
	/**
	 * The counter is increased even when the list is null. Every caller in this class calls it
	 * only after it has checked the list for null, and pairs it with unlockProjectEventList in a
	 * finally block.
	 */
	public TObjectList lockProjectEventList()
	{
		TObjectList Result = null;
		if (FProjectEventsList != null)
			Result = FProjectEventsList;

		FProjectEventsListRecursionLock++;

		return Result;

	}
	/**
	 * Decreases the counter and sweeps out null slots only when the outermost walk ends. Nested
	 * walks leave the slots alone, because an outer loop is still using the indices.
	 */
	public void unlockProjectEventList()
	{
		int Ind;
		TObjectList ProjectEventList = null;
		TProjectEvents EventHandlerPtr = null;

		FProjectEventsListRecursionLock--;
		
		if (FProjectEventsListRecursionLock == 0)
		{
          synchronized (FProjectEventsList)
            {
              ProjectEventList = FProjectEventsList;
              Ind = ProjectEventList.count();

				// The sweep runs from the end, so each deletion shifts only entries that have
				// already been checked. For example, [A, null, B, null] is checked at 3, 2, 1, 0
				// and becomes [A, B].
				while(Ind > 0)
				{
					Ind--;
					EventHandlerPtr = (TProjectEvents)(ProjectEventList.get(Ind));
					if (EventHandlerPtr == null)
					{
						ProjectEventList.delete(Ind);
					}
				}
		}              

		}

	}

	/**
	 * Returns true unless a handler answers a query event (closing, generate or reload) with a
	 * status whose sign bit is set. A veto does not stop the loop, so every other handler is still
	 * called. An exception from one handler is logged and the next handler still runs.
	 */
	public boolean fireEvent(ProjExt.TPEAPIProjectEvent Event, TPEAPIProjectObjectEventInfo Param)
	{
		boolean Result = false;
		TObjectList ProjectEventList = null;
		int Ind = 0;
		TProjectEvents EventHandlerPtr = null;
		int CanContinue = 0;
		Result = true;

		if (FProjectEventsList != null)
		{
			// Lock the list so items won't be removed from it
			try {
				ProjectEventList = lockProjectEventList();

				// count() is read again on every pass, so handlers added during dispatch are
				// called in the same fire.
				for (Ind = 0; Ind <= ProjectEventList.count() - 1; Ind++)
				{
					EventHandlerPtr = (TProjectEvents)(ProjectEventList.get(Ind));
					// Null slots come from handlers that were released during this walk. They are
					// skipped until the unlock removes them.
					if (EventHandlerPtr != null)
					{
					try {
						switch (Event)
						{

						case prjevntCHANGED:
							EventHandlerPtr.Event.changed(this);
							break;
						case prjevntQUERY_CLOSING:
							CanContinue = EventHandlerPtr.Event.queryClosing(this);
							if (!succeeded(CanContinue))
							{
								Result = false;
							}
							break;
						case prjevntCLOSING:
							EventHandlerPtr.Event.closing(this);
							break;
						case prjevntSAVED:
							EventHandlerPtr.Event.saved(this);
							break;
						case prjevntQUERY_GENERATE:
							CanContinue = EventHandlerPtr.Event.queryGenerate(this);
							if (!succeeded(CanContinue))
							{
								Result = false;
							}
							break;
						case prjevntGENERATION_FAILED:
							EventHandlerPtr.Event.generated(this, Utils_System.E_FAIL);
							break;
						case prjevntSUCCESSFULY_GENERATED:
							EventHandlerPtr.Event.generated(this, 0);
							break;
						case prjevntACTIVATED:
							EventHandlerPtr.Event.activated(this);
							break;
						case prjevntQUERY_RELOAD:
							CanContinue = EventHandlerPtr.Event.queryReload(this);
							if (!succeeded(CanContinue))
							{
								Result = false;
							}
							break;
						case prjevntRELOADED:
							EventHandlerPtr.Event.reloaded(this);
							break;
						case prjevntOBJECT_ADDED:
							// These two events need a non-null Param. The numeric component id is
							// handed to handlers as its decimal text, for example CompId 42
							// becomes "42".
							EventHandlerPtr.Event.objectAdded(this, Param.ObjectType, new StringBuffer().append(String.valueOf(Param.CompId)));
							break;
						case prjevntOBJECT_DELETED:
							EventHandlerPtr.Event.objectDeleted(this, Param.ObjectType, new StringBuffer().append(String.valueOf(Param.CompId)));
							break;
						// No handler is called here. Message events go through handleShowMessage,
						// which also collects the answer.
						case prjevntSHOW_MESSAGE:
							break;
						case prjevntTS2_RGI_CHECK_COMPLETED_OK:
							EventHandlerPtr.Event.checkCompleted(this, 0);
							break;
						case prjevntTS2_RGI_CHECK_COMPLETED_FAIL:
							EventHandlerPtr.Event.checkCompleted(this, Utils_System.E_FAIL);
							break;
						default:
							// Any event value without a branch above trips the assertion. Inside
							// the try, that failure is logged like a handler exception.
							DelphiSystem.Assert(false, "TProjectWithPEAPI.fireEvent: false");
						}
					} catch (Exception ex)
					{
						PEDebug.printStackTraceForDebug(ex);
					}
					}
				}
			}
			finally {
				// Unlock
				unlockProjectEventList();
			}
		}
		return Result;
	}

	/**
	 * A true result from the superclass fires the OK event. A false result fires no event at all.
	 * An exception fires the FAIL event, and the method then returns false.
	 */
	@Override
	public boolean runTS2(boolean ErrorIfCheckTmngFlag)
	{
		boolean Result = false;
		Result = false;

		try {
        
				if (super.runTS2(ErrorIfCheckTmngFlag))
				{
					fireEvent(ProjExt.TPEAPIProjectEvent.prjevntTS2_RGI_CHECK_COMPLETED_OK, null);
					Result = true;
				}
		} catch (Exception ex)
			{
				PEDebug.printStackTraceForDebug(ex);
				fireEvent(ProjExt.TPEAPIProjectEvent.prjevntTS2_RGI_CHECK_COMPLETED_FAIL, null);
			}
		return Result;

	}

	@Override
	public int generate(boolean ForceGen, boolean initProject, IProgressMonitor progressMonitor)
	{
		int Result = 0;

		// Generation is skipped when any of these holds: the project is already generated without
		// errors and no forced generation is pending, the project is named "Untitled", generated
		// code is frozen, or prepare_generation refuses. Because || stops at the first true term,
		// prepare_generation, and with it the QUERY_GENERATE event, runs only when the first three
		// terms are false. The skip path returns 0.
		if  (((this).getPrjNotGenerated() == false && GeneratedWithErrors == false && fGenerateForceGen == false)
				|| ("Untitled".equals(getProjectName()))
				|| (FPE_Sts.GeneratedCodeFrozen)
				|| (this).prepare_generation() == false
		)
		{
			// Only the "already up to date" case counts as success. For example, an up-to-date
			// project named "Untitled" reports success, while a frozen project that still needs
			// generation reports failure.
			if ((this).getPrjNotGenerated() == false && GeneratedWithErrors == false && fGenerateForceGen == false)
				fireEvent(ProjExt.TPEAPIProjectEvent.prjevntSUCCESSFULY_GENERATED, null);
			else
				fireEvent(ProjExt.TPEAPIProjectEvent.prjevntGENERATION_FAILED, null);
		}
		else
		{
			// On this path the success or failure event is fired by doGenerate, which the
			// superclass generation is expected to reach.
			Result = super.generate(ForceGen, initProject, progressMonitor);
		}

		return Result;

	}


	@Override
	public int save()
	{
		// Always returns E_FAIL and writes nothing. saveAs behaves the same way.
		return Utils_System.E_FAIL;
	}

	@Override
	public int saveAs(StringBuffer FileName)
	{
		return Utils_System.E_FAIL;
	}

	/**
	 * Returns 0 on every path, including a veto. With saving requested, the result of save is
	 * ignored. Without saving, the not-saved flag is cleared first. After that, any handler can
	 * stop the close through QUERY_CLOSING.
	 */
	@Override
	public int Close(byte SaveProjectOnClose)
	{
		int Result = 0;
		Result = 0;
		if (SaveProjectOnClose != 0)
		{

			save();
		}
		else
		{
			setPrjNotSaved(false);
		}

		if (!queryClose(false))
		{
			return Result;
		}

		// A successful clear in close mode fires CLOSING and detaches every handler. Only then is
		// the list destroyed and set to null, so later fires do nothing.
		if (!clearProject(Project.TClearProjectMode.cpmCLEAR_AND_CLOSE))
		{
			return Result;
		}

		SysUtils.DestroyNotNil(FProjectEventsList);
		FProjectEventsList = null;
		return Result;
	}

	/**
	 * @deprecated
	 */
	@Deprecated 
	public boolean unSafe_LoadProject(StringBuffer Content, IProgressMonitor monitor)
	{
		// Forwards with no load options, that is, an options value of 0.
		return unSafe_LoadProject(Content, 0, monitor);
	}
	
	
	
	/**
	 * Loads new project content.
	 * @param Content - new project content
	 * @param loadPrjOptions - load option flags
	 */
	public boolean unSafe_LoadProject(StringBuffer Content, /*TLoadPrjOption*/int loadPrjOptions, IProgressMonitor monitor)
	{
		// Returns false for null content. The monitor is split into two units: one for loading and
		// one for the check that follows. If the XML parse fails, an owner error is reported and
		// the method returns before the check runs.
		boolean Result = false;

		TXMLDOC_Storage XMLLoader = null;
		TStringsStorage StringLoader = null;
		TStringList Strings = null;
		StringBuffer Res = new StringBuffer();
		String content;

		if(Content==null)
			return false;
		
		content = Content.toString();
		if (content == null) return false;

		Result = false;
		
        SubMonitor subMonitor = SubMonitor.convert(monitor, 2);
        subMonitor.setTaskName("Loading Processor Expert project");

		// Looks at the substring that SYSTEM.Copy takes from position 1 + 1 with the length of
		// "PEproject". When it equals "PEproject", the content goes to the XML storage. Any other
		// content is split into lines for the text storage.
		if ("PEproject".equals(SYSTEM.Copy(content, 1 + 1, "PEproject".length())))
		{
			XMLLoader = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmREAD);
			Res.setLength(0);
			// setData returns error text, and an empty result means the data was accepted.
			Res.append(XMLLoader.setData(content));
			if (Res.length()!=0)
			{
				FPE_Sts.ErrAdapter.addOwnerError(PEtypes.errERROR_MASK, "Project loader",
						("Error during loading project: " +

								Res));
                subMonitor.done();
				return Result;
			}
			try {
				// On the XML path, an exception from loading or from the test-config read leaves
				// through the finally block. The text path below catches such an exception and
				// logs it, and the method goes on.
				Result = loadProjectFromStorage(XMLLoader, loadPrjOptions, "", subMonitor.newChild(1));    //this will load all components
				AutoTest.loadTestConfigFromDisk(this);
			}
			finally {
				XMLLoader.Destroy();
			}

		}
		else
		{
			StringLoader = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmREAD);

			Strings = new TStringList();
			Strings.setText(content);
			StringLoader.setStrings(Strings, false);

			try {
				Result = loadProjectFromStorage(StringLoader, loadPrjOptions, "", subMonitor.newChild(1)); //this will load all components
				AutoTest.loadTestConfigFromDisk(this);
			}
			catch(Exception e)
			{
				PEDebug.printStackTraceForDebug(e);
			}
			finally {
				Strings.Destroy();
				StringLoader.Destroy();
			}
		}

        // The check runs after either storage path, whatever the loader returned.
        check(subMonitor.newChild(1));

       subMonitor.done();

		return Result;

	}

	

	/** @see #unSafe_LoadProject(StringBuffer, IProgressMonitor) */
	public boolean unSafe_LoadProjectFromDoc(@NonNull Document content, /*TLoadPrjOption*/int loadPrjOptions, @Nullable IProgressMonitor monitor)
	{
		// Loads from a document that is already parsed. The monitor goes straight to the loader
		// and may be null. Unlike the string loader, this path runs no check and calls invalidate
		// only when the load was not cancelled. A cancelled load returns false.
		boolean Result = false;

		TXMLDOC_Storage XMLLoader = null;
		XMLLoader = new TXMLDOC_Storage(content);

		try {
			Result = loadProjectFromStorage(XMLLoader, loadPrjOptions, "", monitor); //this will load all components
			AutoTest.loadTestConfigFromDisk(this);
		}
		finally {
			XMLLoader.Destroy();
		}
		
		
		if (monitor != null && monitor.isCanceled())
			return false;
		
		invalidate();
		
		return Result;
	}

	@Override
	public void prjChanged(String UndoAction)
	{
		// No event while the project is being loaded, unless pasting

		if (ProjectLoading)
		{
			// While a project is loading, changes fire nothing unless the load is a paste. Outside
			// loading, the superclass handles the change first and then CHANGED is fired.
			if (!ProjectPasting)
			{
				return;
			}
		}

		// Now generate the event
		super.prjChanged(UndoAction);

		fireEvent(ProjExt.TPEAPIProjectEvent.prjevntCHANGED, null);

	}



	//addProjectObject(number, content, compRef)
	@Override
	public TPrjNode addProjectObject(/*TPEAPIObjectType*/int ObjectType, Element content, IComponentReference compRef)
	{
		// Expects a PEObject root whose first Item child carries attributes. It returns the new or
		// existing node, or null when the root name differs, the name is rejected, the type is
		// unsupported or creation fails.
		TPrjNode Result = null;
		TPrjUserFolder userFolder;

		StringBuffer BeanType = new StringBuffer();
		String FolderType = "";
		String Name = "";
		StringBuffer Folder = new StringBuffer();
		String AllocatePeripheralName = "";
		boolean autoConnect = false;
		boolean execInitChgScript = true;

		TCompPred Bean = null;

		TConfiguration Conf = null;

		TPrjNode Node;

		//was set to All and then all is restore
		Config.CnfNewBeanInCnfgrtns = Config.TNewBeanInCnfgrtns.inALL;
		// The value saved for the finally block is read after it has been forced to inALL, so the
		// global setting is inALL again once the call ends. EnableInAllConfigs="false" narrows it
		// to inACTIVE only while this object is being added.
		Config.TNewBeanInCnfgrtns NewBeanInCnfgrtns = Config.CnfNewBeanInCnfgrtns;
		
		try {
        
		if (!"PEObject".equals(content.getName()))
		{
			return Result;
		}

		Element child = content.getChild("Item");
		Attribute attr;
		attr = child.getAttribute("Name");
		if (attr != null) {
			Name = attr.getValue();
		}

		attr = child.getAttribute("BeanType");
		if (attr != null) {
			BeanType.setLength(0);
			BeanType.append(attr.getValue());
		}

		attr = child.getAttribute("Folder");
		if (attr != null) {
			Folder.setLength(0);
			Folder.append(attr.getValue());
		}

		attr = child.getAttribute("FolderType");
		if (attr != null) {
			FolderType = attr.getValue();
		}

		attr = child.getAttribute("EnableInAllConfigs");
		if (attr != null) {
			// Only the exact text "false" changes the mode. Any other value keeps inALL.
			if ("false".equals(attr.getValue()))
			{
				Config.CnfNewBeanInCnfgrtns = Config.TNewBeanInCnfgrtns.inACTIVE;
			}
		}

		attr = child.getAttribute("autoconnect");
		if (attr != null) {
			// Only the exact text "true" turns on auto-connection.
			if ("true".equals(attr.getValue()))
			{
				autoConnect = true;
			}
		}

		attr = child.getAttribute("allocatePeripheral");
		if (attr != null) {
			AllocatePeripheralName = attr.getValue();
		}

		attr = child.getAttribute("execInitChgScript");
		if (attr != null) {
			// When the attribute is present, any value other than "true" turns the script off.
			// When it is absent, the default stays true.
			if ("true".equals(attr.getValue()))
			{
				execInitChgScript = true;
			}
			else
			{
				execInitChgScript = false;
			}
		}

			// An empty name is accepted only if ObjectType shares a bit with 12, that is, bit 4 or
			// bit 8. For example, 4 & 12 = 4 lets the empty name through, while 1 & 12 = 0 returns
			// null.
			if (("".equals(Name)) && (ObjectType & 12) == 0)
		{
			return null;
		}

			if (Name == null)
		{
			return null;
		}

		Result = null;

		switch (ObjectType) {
			// variables are not supported here
			case PE_API_constants.otFOLDER:
			{
				//first try to find existing folder
				userFolder = (TPrjUserFolder) findItemByCaseInsensitiveName(Name, Cnfgrtns.ntFOLDER_MASK);

				// An existing folder is found by its name, ignoring case, and returned as it is.
				// Its FldrName is not updated.
				if (userFolder != null)
				{
					//Name exist
					Result = userFolder;
				}
				else
				{

					Cnfgrtns.TFldrType NewFolderType = Cnfgrtns.TFldrType.ftBEANS;
					// Only the exact FolderType "otUSR_PROG" selects a user-programs folder.
					// Anything else creates a beans folder.
					if ("otUSR_PROG".equals(FolderType))
					{
						NewFolderType = Cnfgrtns.TFldrType.ftUSR_PROGRAMS;
					}

					checkParentFolderExists(NewFolderType, Folder, Name);
					userFolder = addUserFolder(NewFolderType);
					userFolder.setNodeName(Name);
					
					userFolder.FldrName = UtilsText.safeString(Folder.toString());
					
					Result = userFolder;
				}
			}
			break;
			case PE_API_constants.otBEAN:
			case PE_API_constants.otCPU:
				assert(compRef!=null);
			{

				// Any exception from addComp is logged and reported as an owner error that carries
				// its message. Bean then stays null, so the result is null.
				try {
					Bean = addComp(compRef, UtilsText.safeString(AllocatePeripheralName), autoConnect, execInitChgScript);
				}
				catch (Exception e) {
					Bean = null;
					PEDebug.printStackTraceForDebug(e);
					FPE_Sts.ErrAdapter.addOwnerError(PEtypes.errERROR_MASK, getProjectName(),
							("Error during adding component into project: "+e.getMessage()));
				}
				if (Bean != null)
				{
					// An empty name keeps whatever name addComp gave the component, and its folder
					// is left unset as well.
					if (!"".equals(Name))
					{

						// TODO: rename Folder into DirName or FolderName

						checkParentFolderExists(Cnfgrtns.TFldrType.ftBEANS, Folder, Name);
						Bean.setNodeName(Name);
						Bean.FldrName = UtilsText.safeString(Folder.toString());

					}
					Result = Bean;
				}
			}
			break;
			case PE_API_constants.otDOC:
			case PE_API_constants.otUSR_PROG:
			{

				Cnfgrtns.TFldrType NewFolderType = Cnfgrtns.TFldrType.ftUSR_PROGRAMS;
				checkParentFolderExists(NewFolderType, Folder, Name);
				// An existing module is matched by the name that Utils_Files.extractFileNameOnly
				// returns, ignoring case. For a match, only its folder is updated.
				Node = findItemByCaseInsensitiveName(Utils_Files.extractFileNameOnly(Name), Cnfgrtns.ntUSR_PROG_MASK);
				if (Node != null)
				{
					Node.FldrName = UtilsText.safeString(Folder.toString());
					Result = Node;
					break;
				}

				// Receives the numeric id of the new module from addUserModule. That id is then
				// used to look up the node.
				SYSTEM_PLONGINT UID = new SYSTEM_PLONGINT(0);
				if (addUserModule(Name, false, UID) == Project.TAddUsrModuleResult.aumERROR)
				{
					break;
				}
				//find Module
				Node = findNumbId(Cnfgrtns.TNodeType.ntUSR_PROG, UID.val);
				if (Node != null)
				{
					Node.FldrName = UtilsText.safeString(Folder.toString());
					Result = Node;
				}
			}
			break;
			case PE_API_constants.otCONFIG:
			{
				// Creates the configuration with soeKEEP_SETTINGS and returns it without further
				// checks.
				Conf = createNewConfiguration(Name, Project.TNewCnfSetObjEnbl.soeKEEP_SETTINGS);
				Result = Conf;
			}
			break;
			default:
			// Unsupported types return null. The diagnostic error is added only in FSL debug mode
			// and only when an error adapter exists.
			if (PEDebug.isFSLdebug())
			{
				if(FPE_Sts.ErrAdapter != null)
					FPE_Sts.ErrAdapter.addOwnerError(0x101, "Plug-in Diagnostics",
							"addProjectObject - Object can't be added.");
			}
			return Result;
	}
	
		}
		finally {
			Config.CnfNewBeanInCnfgrtns = NewBeanInCnfgrtns;
		}
	
	return Result;

}
	
	/**
	 * Returns 0 when an object was removed and 1 when nothing matched or the type is not handled
	 * here. Folders, CPUs, components and documents are found by node type and numeric id.
	 * Configurations are found by scanning the configuration list, and user programs are removed
	 * through delUserModule.
	 */
	public int unSafe_removeProjectObject(int ObjectType, int CompId)
	{
		int Result = 0;
		TPrjNode PrjNode = null;
		int Ind = 0;

		Result = 1;
		switch (ObjectType)
		{
		// variables are not supported here
		case PE_API_constants.otFOLDER:
		case PE_API_constants.otCPU:
		case PE_API_constants.otBEAN:
		case PE_API_constants.otDOC:
		{
			// The initial value is only a placeholder. The inner switch covers the same four types
			// as the outer case and always overwrites it.
			Cnfgrtns.TNodeType NT = Cnfgrtns.TNodeType.ntFOLDER;
			switch(ObjectType) {
			case PE_API_constants.otFOLDER:
				NT = Cnfgrtns.TNodeType.ntFOLDER;
				break;
			case PE_API_constants.otCPU:
				NT = Cnfgrtns.TNodeType.ntCPU;
				break;
			case PE_API_constants.otBEAN:
				NT = Cnfgrtns.TNodeType.ntBEAN;
				break;
			case PE_API_constants.otDOC:
				NT = Cnfgrtns.TNodeType.ntDOC;
				break;
			}
			
			PrjNode = this.findNumbId(NT,CompId);
			if (PrjNode != null)
			{
				deletePrjItemAndFree(PrjNode);
				Result = 0;
			}
		}
		break;
		case PE_API_constants.otCONFIG:
		{
			//search config
			Ind = getFCnfgList().count();
			// Scans from the end and frees only the first configuration whose numeric id matches.
			for(; Ind > 0; Ind--)
			{
				if (((TConfiguration)(getFCnfgList().get(Ind-1))).getNumbId() ==  CompId)
				{
					deletePrjItemAndFree((TPrjNode)getFCnfgList().get(Ind-1));
					Result = 0;
					break;
				}
			}
		}
		break;
		case PE_API_constants.otUSR_PROG:
			if (delUserModule(CompId))
			{
				Result = 0;
			}
		}
		return Result;
	}
	
	/**
	 * Returns 0 on success and E_FAIL otherwise. ID must parse as an integer. For example, "17"
	 * removes object 17 of the given type, while "abc" is logged and fails. The types otANY,
	 * otGEN_PROG and otPESL_MODULE are refused without any change.
	 */
	@Override
	public int removeProjectObject(/*TPEAPIObjectType*/int ObjectType, StringBuffer ID)
	{
		int Result = 0;
		int CompNumb = 0;
		Result = Utils_System.E_FAIL;

		try {
			CompNumb = SysUtilsReplacement.strToInt(ID.toString());
		} catch (Exception ex) {
			PEDebug.printStackTraceForDebug(ex);
			return Result;
		}
		if (ObjectType!=PE_API_constants.otANY
				&& ObjectType!=PE_API_constants.otGEN_PROG
				&& ObjectType!=PE_API_constants.otPESL_MODULE) {
			// The active configuration is refreshed before any lookup by id.
			this.updateActiveConfiguration();
			if (unSafe_removeProjectObject(ObjectType,CompNumb) == 0) {
				Result = 0;
			}
		}

		return Result;
	}

	/**
	 * Dispatches on commandName. Every name is compared ignoring case except "importProject",
	 * which must match exactly. Unknown commands return -1. Most commands return 1 for success and
	 * 0 for failure, but setDestCompiler and setUsedResources leave -1 in every case.
	 */
	@Override
	public int command(String commandName, String parameters, IProgressMonitor monitor)
	{
		int Result = 0;
		TCompnt Bean = null;
		TCpu Cpu = null;
		String RegName = "";
		String RegBinValue = "";
		String ChangedBitNumStr = "";
		int ChangedBitNum = 0;
		int Ind = 0;
		String CompID = "";
		String name = "";

		Result = -1;

		if ("autoconnect".equalsIgnoreCase(commandName))
		{
			 try {
				// Returns whatever unSafe_AutoConnect returns, or 0 if it throws.
				Result = unSafe_AutoConnect(new StringBuffer()
						.append(parameters));
				 
			} catch (Exception ex)
			{
				PEDebug.printStackTraceForDebug(ex);
				Result = 0;
			}
		}
		else
			if ("load".equalsIgnoreCase(commandName) || "loadProjectOptions".equalsIgnoreCase(commandName) ||
					"importProject".equals(commandName) )
			{
			
			try {
				// The two status flags are saved before an import changes them and are written
				// back once the load call returns. Plain "load" and "loadProjectOptions" leave
				// them as they are.
				boolean wasGlbScrChckDsbld = FPE_Sts.GlobalScriptCheckingDisabled;
				boolean wasIgnoreInhrCompNames = FPE_Sts.BeanItems_IgnoreInheritedCompNames;
				int loadPrjOptions = 0;
				if ("importProject".equals(commandName))
				{
					//These settings is for Import Project
					FPE_Sts.BeanItems_IgnoreInheritedCompNames = true;
					FPE_Sts.GlobalScriptCheckingDisabled = true;
					// An import loads with the processors-only component option. The parameters
					// string is the project content itself.
					loadPrjOptions |= Project.lpoMASK_ADD_COMPONENTS_PROCESSORS_ONLY;
				}
				
				
				if (unSafe_LoadProject(new StringBuffer()
						.append(parameters), loadPrjOptions, monitor))
				{
					Result = 1;
				}
				else
				{
					Result = 0;
				}
				
				FPE_Sts.BeanItems_IgnoreInheritedCompNames = wasIgnoreInhrCompNames;
				FPE_Sts.GlobalScriptCheckingDisabled = wasGlbScrChckDsbld;
			} catch (Exception ex)
			{
				PEDebug.printStackTraceForDebug(ex);
				Result = 0;
			}
		}
		else
			if ("applyRegValueIntoBeanSettings".equalsIgnoreCase(commandName))
			{
			Result = 0;
				// Reads up to five comma-list items from parameters: the component id, the
				// register name, the binary value, the changed bit number and a fifth item passed
				// through as it is. An unknown component id returns 0. A success returns 1 after
				// CHANGED has been fired.
				CompID =Utils.itemFromCList(parameters,1,true);
				Bean = this.findBean(SysUtilsReplacement.strToInt(CompID));
			if (Bean != null)
			{
				
				RegName = Utils.itemFromCList(parameters,2,true);
				RegBinValue = Utils.itemFromCList(parameters,3,true);
				ChangedBitNumStr = Utils.itemFromCList(parameters,4,true);
				ChangedBitNum = SysUtilsReplacement.strToInt(ChangedBitNumStr);
				
				PrphInspUtils.applyRegValueIntoBeanSettings(FPE_Sts,
				Bean, Utils.itemFromCList(parameters,5,true), RegName, RegBinValue, ChangedBitNum,
				null);
				
				Result = 1;
				
				this.fireEvent(ProjExt.TPEAPIProjectEvent.prjevntCHANGED, null);
				
			}
		}
		else
			if ("generateNewCreatedProject".equalsIgnoreCase(commandName))
			{
			Result = 0;
			// In MCU-initialization mode, the default init module is generated and success is
			// fired, but Result stays 0. Otherwise a forced generation returns 1 only when its
			// status has no sign bit.
			if (FPE_Sts.UserInterface == PEtypes.TUserInterface.uiMCU_INITIALIZATION)
			{
				//no project generation needed
						EclipseUIintfc.genDefaultMcuInitModule(FPE_Sts);
						fireEvent(ProjExt.TPEAPIProjectEvent.prjevntSUCCESSFULY_GENERATED, null);
			}
			else 
			{
				if (succeeded(this.generate(/*ForcedGen*/true, true, null)))
					Result = 1;
				
			}
		}
			else
				if ("renameComp".equalsIgnoreCase(commandName))
				{
					CompID =Utils.itemFromCList(parameters,1,true);
					name = Utils.itemFromCList(parameters,2,true);
					// Item 1 is the object id and item 2 the new name. If either is empty, the
					// method returns -1.
					if (CompID.length() == 0 || name.length() == 0)
						return Result;
				Bean = this.findBean(SysUtilsReplacement.strToInt(CompID));
					// When no component has the id, configurations are searched first and user
					// folders after them. A configuration match does not return, so a user folder
					// with the same id is renamed as well. If nothing matches, the result stays
					// -1.
					if (Bean == null)
					{
						//check TConfiguration
						Ind = getFCnfgList().count();
						for(; Ind > 0; Ind--)
						{
							if (((TConfiguration)(getFCnfgList().get(Ind-1))).getNumbId() ==  SysUtilsReplacement.strToInt(CompID))
							{
								Result = 1;
								((TConfiguration)(getFCnfgList().get(Ind-1))).setNodeName(name);
								this.fireEvent(ProjExt.TPEAPIProjectEvent.prjevntCHANGED, null);
								break;
							}
						}
						
						//check User folder
						Ind = getFUserFldrList().count();
						for(; Ind > 0; Ind--)
						{
							if (((TPrjUserFolder)(getFUserFldrList().get(Ind-1))).getNumbId() ==  SysUtilsReplacement.strToInt(CompID))
							{
								Result = 1;
								((TPrjUserFolder)(getFUserFldrList().get(Ind-1))).setNodeName(name);
								this.fireEvent(ProjExt.TPEAPIProjectEvent.prjevntCHANGED, null);
								return Result;
							}
						}
					
					}
					else
					{
						Result = 1;
						// A component is renamed through the edited text of its DeviceName
						// property. set_CompName is used only for an unsupported component that
						// lacks that property. Result is 1 even if neither branch applies.
						TStrgPrev compNameItem = (TStrgPrev)(Bean.PropList.findBySymbol("DeviceName"));
						if (compNameItem != null) {
							compNameItem.setEditedText(name);
						} else if (Bean.isUnsupported()) {
							Bean.set_CompName(name);
						}
						this.fireEvent(ProjExt.TPEAPIProjectEvent.prjevntCHANGED, null);
					}
		}
				else
					if ("setDestCompiler".equalsIgnoreCase(commandName))
					{
						// Acts only when a target CPU exists and the compiler name differs. The
						// CPU is then set again as the main CPU, CHANGED is fired and idle
						// processing runs.
						if ( (FPE_Sts.TgtCpu != null) &&
								!FPE_Sts.TgtCpu.getDestCompiler().equals(parameters))
						{
							FPE_Sts.TgtCpu.setDestCompiler(parameters);
							this.setMainCpu(FPE_Sts.TgtCpu);
							this.fireEvent(ProjExt.TPEAPIProjectEvent.prjevntCHANGED, null);
							this.idle();
						}
						
					}
					else
						if ("setUsedResources".equalsIgnoreCase(commandName))
						{
							Element usedResources;
							String val;
							
							// Expects XML such as
							// <setUsedResources><CompNumb>5</CompNumb><UsedResources><Line>X</Line></UsedResources></setUsedResources>.
							// If CompNumb names a TCpu, that CPU is used; otherwise the target CPU
							// is. A present UsedResources element replaces the whole list with the
							// trimmed text of each Line child.
							Element element = UtilsXML.stringToElement(parameters, null);
							if ( element!=null) {
								if (element.getName().equals("setUsedResources")) {
									Cpu = FPE_Sts.TgtCpu;
									String CompIDstr = element.getChildTextTrim("CompNumb");
									int CompIDVal = -1;
									if (CompIDstr != null && !"".equals(CompIDstr))
										CompIDVal = Integer.valueOf(CompIDstr);
									Bean = this.findBean(CompIDVal);
									if (Bean!=null && (Bean instanceof TCpu)) {
										Cpu = (TCpu)Bean;
									}
									if (Cpu != null)
									{
										usedResources = element.getChild("UsedResources");
										if (usedResources != null) {
											Cpu.UsedPeripheries.clear();
											for(Element line:(java.util.List<Element>)usedResources.getChildren()) {
												if ("Line".equals(line.getName())) {
													val = line.getTextTrim();
													if(val!=null) Cpu.UsedPeripheries.add(val);
												}
											}
											this.check();
											this.idle();
											this.fireEvent(ProjExt.TPEAPIProjectEvent.prjevntCHANGED, null);
										}
									}
								}
							}
						}
		return Result;

	}

	@Override
	public void addPrjItem(TPrjNode NodeData)
	{
		// Items added during a load fire nothing. objectAdded then keeps only folders,
		// configurations, CPUs and components.
		super.addPrjItem(NodeData);
		// Generate an event only if loading is finished
		if (!ProjectLoading)
		{
			objectAdded(NodeData.NodeType, NodeData.getNumbId());
		}

	}
	@Override
	public boolean deletePrjItem(TPrjNode NodeData)
	{
		boolean Result = false;
		// The id and type are read before the superclass delete, so the event carries the values
		// the node had before it was removed.
		int NumbId = NodeData.getNumbId();
		Cnfgrtns.TNodeType NodeType = NodeData.NodeType;

		Result = super.deletePrjItem(NodeData);
		if (Result)
		{
			if (!FProjectClearing)
			{
				// Generate the delete event only if the whole project isn't being cleared
				objectDeleted(NodeType, NumbId);
			}
		}
		return Result;
	}

	@Override
	public boolean clearProject(Project.TClearProjectMode ClearPrjMode)
	{
		boolean Result = false;
		TObjectList ProjectEventList = null;
		TProjectEvents EventHandlerPtr = null;

		// clearProject must not be re-entered. The flag is cleared in the finally block, even if
		// the superclass clear throws.
		DelphiSystem.Assert(!FProjectClearing, "TProjectWithPEAPI.clearProject: not FProjectClearing");
		FProjectClearing = true;
		try {
			Result = super.clearProject(ClearPrjMode);

			if (Result)
			{
				// Handlers receive CLOSING while they are still registered. Only after that are
				// they detached and destroyed. Other clear modes keep every handler.
				if (ClearPrjMode == Project.TClearProjectMode.cpmCLEAR_AND_CLOSE)
				{
					fireEvent(ProjExt.TPEAPIProjectEvent.prjevntCLOSING, null);
				}
				if ((FProjectEventsList != null) && (ClearPrjMode == Project.TClearProjectMode.cpmCLEAR_AND_CLOSE))
				{
					// The list must not be emptied from inside a handler call, because an active
					// walk would then read freed entries.
					DelphiSystem.Assert(FProjectEventsListRecursionLock == 0, "Couldn't destroy project inside ProjectEvent !!!");
					ProjectEventList = FProjectEventsList;
	
				synchronized (FProjectEventsList) {
					
					while(ProjectEventList.count() > 0)
					{
						// Always takes index 0 until the list is empty, so no index has to be
						// adjusted after each delete.
						EventHandlerPtr = (TProjectEvents)(ProjectEventList.get(0));

						try {
							EventHandlerPtr.Event = null;
						}
						catch (Exception ex) {
							PEDebug.printStackTraceForDebug(ex);
						}
						SysUtils.DestroyNotNil(EventHandlerPtr);
						
						EventHandlerPtr = null;
						ProjectEventList.delete(0);
					}
				}
				}

				if ((PE_API.PEApplication != null) && (ClearPrjMode == Project.TClearProjectMode.cpmCLEAR_AND_CLOSE))
				{
					PE_API.PEApplication.projectClosed(this);
				}
			}
		}
		finally {
			FProjectClearing = false;
		}

		return Result;
	}

	@Override
	public boolean saveProject(boolean SaveGenInfo, boolean SaveCoreDump, boolean TestPrj)
	{
		boolean Result = false;

		Result = super.saveProject(SaveGenInfo, SaveCoreDump, TestPrj);
		// SAVED is fired whether the save succeeded or failed.
		fireEvent(ProjExt.TPEAPIProjectEvent.prjevntSAVED, null);
		return Result;
	}
	@Override
	public boolean prepare_generation()
	{
		boolean Result = false;
		Result = super.prepare_generation();
		// QUERY_GENERATE is fired even when the superclass preparation has already failed. Any
		// handler veto turns the result false.
		if (fireEvent(ProjExt.TPEAPIProjectEvent.prjevntQUERY_GENERATE, null) == false)
		{
			Result = false;
		}

		return Result;
	}
	@Override
	public boolean doGenerate(boolean initProject, IProgressMonitor progressMonitor)
	{
		boolean Result = super.doGenerate(initProject, progressMonitor);
		// The success or failure event is chosen from the project flags after generation, not from
		// Result.
		if (getPrjNotGenerated()==false && GeneratedWithErrors==false)
			fireEvent(ProjExt.TPEAPIProjectEvent.prjevntSUCCESSFULY_GENERATED, null);
		else
			fireEvent(ProjExt.TPEAPIProjectEvent.prjevntGENERATION_FAILED, null);
		return Result;
	}
	public void activated()
	{
		// Called from outside to report activation. It has no effect when no handler is
		// registered. reloaded below works the same way for RELOADED.
		fireEvent(ProjExt.TPEAPIProjectEvent.prjevntACTIVATED, null);
	}
	public void reloaded()
	{
		fireEvent(ProjExt.TPEAPIProjectEvent.prjevntRELOADED, null);
	}

	public void objectAdded(/*TNodeType*/Cnfgrtns.TNodeType NodeType, int NumbId)
	{
		TPEAPIProjectObjectEventInfo Info = null;
		// Only folders, configurations, CPUs and components raise an event. Other node types, such
		// as user programs, are ignored. The node type ordinal is mapped to an API object type
		// through NODE_TYPE_2_OBJECT_TYPE.
		if (NodeType == Cnfgrtns.TNodeType.ntFOLDER || NodeType == Cnfgrtns.TNodeType.ntCONFIG
				|| NodeType == Cnfgrtns.TNodeType.ntCPU || NodeType == Cnfgrtns.TNodeType.ntBEAN)
		{
			Info = new TPEAPIProjectObjectEventInfo();
			Info.ObjectType = /*TPEAPIObjectType*/(Cnfgrtns.NODE_TYPE_2_OBJECT_TYPE[NodeType.ordinal()]);
			Info.CompId = NumbId;

			fireEvent(ProjExt.TPEAPIProjectEvent.prjevntOBJECT_ADDED, Info);
			// The info object is destroyed as soon as fireEvent returns.
			Info.Destroy();
		}
	}

	public void objectDeleted(/*TNodeType*/Cnfgrtns.TNodeType NodeType, int NumbId)
	{
		TPEAPIProjectObjectEventInfo Info = null;
		// Uses the same type filter and mapping as objectAdded, and fires OBJECT_DELETED with the
		// id that was captured before the node was removed.
		if (NodeType == Cnfgrtns.TNodeType.ntFOLDER || NodeType == Cnfgrtns.TNodeType.ntCONFIG
				|| NodeType == Cnfgrtns.TNodeType.ntCPU || NodeType == Cnfgrtns.TNodeType.ntBEAN)
		{
			Info = new TPEAPIProjectObjectEventInfo();
			Info.ObjectType = /*TPEAPIObjectType*/(Cnfgrtns.NODE_TYPE_2_OBJECT_TYPE[NodeType.ordinal()]);
			Info.CompId = NumbId;
			fireEvent(ProjExt.TPEAPIProjectEvent.prjevntOBJECT_DELETED, Info);
			Info.Destroy();
		}
	}

	public boolean queryClose(boolean ReloadOnly)
	{
		boolean Result = false;
		// ReloadOnly selects the reload query instead of the closing query. The result is true
		// when no handler vetoes, and also when no handler is registered.
		if (ReloadOnly)
		{
			Result = fireEvent(ProjExt.TPEAPIProjectEvent.prjevntQUERY_RELOAD, null);
		}
		else
		{
			Result = fireEvent(ProjExt.TPEAPIProjectEvent.prjevntQUERY_CLOSING, null);
		}
		return Result;
	}

	@Override
	@Deprecated
	public StringBuffer contentChanges()
	{
		StringBuffer OutPut = new StringBuffer();
		// Copies the XML text of contentChangesInXML into a buffer and then destroys the storage.
		TXMLDOC_Storage XmlDocSav = contentChangesInXML();
		OutPut.setLength(0);
		OutPut.append(XmlDocSav.getData().getTextStr());
		XmlDocSav.Destroy();
		return OutPut;
	}

	public TXMLDOC_Storage contentChangesInXML()
	{
		// The caller owns the returned storage and must destroy it. Inspector item states are left
		// out only for the duration of this save. The closing PEproject section is written in the
		// finally block, so the section stays closed even when a save step throws.
		TXMLDOC_Storage XmlDocSav = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmWRITE_NOHEADER);
		boolean was_doNotSaveInspectorItemState = FPE_Sts.Insp_doNotSaveInspectorItemState;
		// inspector item states are left out of the saved content
		FPE_Sts.Insp_doNotSaveInspectorItemState = true;
		XmlDocSav.saveSection("PEproject", false);
		try {
			saveProjectHeader(XmlDocSav);
			Config.savePrjOptions(XmlDocSav, FPE_Sts);
			saveProjectSections(XmlDocSav, false);
		}
		finally {
			XmlDocSav.saveSectionEnd("", "PEproject", false);
			FPE_Sts.Insp_doNotSaveInspectorItemState = was_doNotSaveInspectorItemState;
		}
		return XmlDocSav;
	}

	@Override
	public int setProjectDirAndName(int DType, StringBuffer NewValue)
	{
		int Result = 0;
		Result = 0;
		// DType 1 sets the project directory and DType 2 replaces the project name. Any other
		// value returns E_FAIL.
		switch (DType)
		{
		case 1:
			FPE_Sts.setProjectDirectory(UtilsText.safeToString(NewValue));
			break;
		case 2:
		{
			FPE_Sts.ProjectName.setLength(0);
			FPE_Sts.ProjectName.append(NewValue);
			// After a rename, the CPU change state and the project are invalidated, but only when
			// a target CPU exists.
			if (FPE_Sts.TgtCpu != null)
			{
				FPE_Sts.TgtCpu.invalidateChg();
				invalidate();
			}
			break;
		}
		default:
			Result = Utils_System.E_FAIL;
			break;
		}
		return Result;
	}




	//Workflow
	public /*internal_*/String handleShowMessage(StringBuffer MsgContent)
	{
		// Asks each handler in turn and returns the first non-empty answer. The result is "" when
		// there is no list or every handler answers with empty text.
		String Result = "";
		TProjectEvents EventHandlerPtr = null;
		int Ind = 0;
		TObjectList ProjectEventList = null;
		StringBuffer Res = new StringBuffer();
		//Start with empty response
		Result = "";
		if (FProjectEventsList != null)
		{
			// Lock the list so items won't be removed from it
			try {
				ProjectEventList = lockProjectEventList();

				for (Ind = 0; Ind <= ProjectEventList.count() - 1; Ind++)
				{
					EventHandlerPtr = (TProjectEvents)(ProjectEventList.get(Ind));
					if (EventHandlerPtr != null)
					{
						try {
							// A handler that throws, including one that returns null, is logged,
							// and the next handler is asked.
							Res = EventHandlerPtr.Event.showMessage(this, MsgContent);
							if (Res.length() != 0)
							{
								// A response was returned, do not call other event handlers
								Result = Res.toString();
								break;
							}
						}
						catch (Exception ex)
						{
							PEDebug.printStackTraceForDebug(ex);
						}
					}
				}
			}
			finally {
				// Unlock
				unlockProjectEventList();
			}
		}
		return Result;
	}

	@Override
	public String getProjectFilesList(int FileType)
	{
		StringBuilder Result = new StringBuilder();
		int Ind = 0;
		String FileName = "";
		TStringList FileList = null;
		int GenFileTypes = 0;
		// A FileType of 0 is replaced by the fixed mask 131071. Any other value is passed on as
		// the set of file types.
		if (FileType == 0)
		{
			GenFileTypes = 131071;
		}
		else
		{
			GenFileTypes = FileType;
		}
		FileList = (this).getGeneratedFiles(GenFileTypes);
		if (FileList != null)
		{
			Result.setLength(0);
			// Writes each generated file name, in XML form, as one File element per line, with
			// each line ended by CRLF.
			for (Ind = 0; Ind <= FileList.count() - 1; Ind++)
			{
				FileName = FileList.get(Ind);
				Result.append(Utils_XML_Cnv.strToXMLTag("File"));
				Result.append(Utils_XML_Cnv.toXMLformat(FileName));
				Result.append(Utils_XML_Cnv.strToXMLTagEnd("File"));
				Result.append(PE_API_constants.CRLF);
			}
			FileList.Destroy();
		}
		else
		{
			Result.setLength(0);
			// A null file list produces this marker text instead of an empty result.
			Result.append("###PROJECT IS NOT GENERATED###");
		}
		return Result.toString();
	}

	/** @deprecated */ @Deprecated
public InputStream getProjectFileContent(String fileName)
	{
		// Always fails the assertion and returns null.
		DelphiSystem.Assert(false, "TProjectWithPEAPI.getProjectFileContent: ###NOT IMPLEMENTED###");
		return null;
	}

	@Override
	public int setProjectFileContent(StringBuffer FileName, /*TFileTypes*/int FileType, StringBuffer FileContent)
	{
		int Result = 0;
		String LocalFileName = UtilsText.safeToString(FileName);
		// Creates the parent directories when they are missing. getBytes() encodes the text with
		// the platform default charset.
		if(!SysUtilsReplacement.directoryExists(SysUtilsReplacement.extractFilePath(LocalFileName)))
		{
			SysUtilsReplacement.forceDirectories(SysUtilsReplacement.extractFilePath(LocalFileName));
		}

		if(UtilsFile.writeFile(LocalFileName, FileContent.toString().getBytes()))
		{
			Result = 0;
		}
		else
		{
			Result = Utils_System.E_FAIL;
		}

		// The 0x8000 bit reloads generation info from disk, even when the write failed.
		if ((FileType & 0x8000/*fcCOREDUMP_FILE*/) != 0)
		{
			//reload new project info
			this.loadGenerationInfoFromDisk();
		}
		return Result;
	}

	/**
	 * Runs Script through a fresh macro processor, using the change-script type and the
	 * system-files package filter. When a component is given, its program defines are refreshed
	 * and copied into that processor first. The generated output list is destroyed afterwards, so
	 * only side effects of the script, such as added project items, remain.
	 */
	public void execCustomScript(@NonNull String AErrorOwnerName, @NonNull String ARelSysFileName,
								 @Nullable TStringList Script, @Nullable TCompnt ComponentContext)
	{
		TMacroProcessor WasMP = null;
		TMacroProcessor LocMP = new TMacroProcessor(FPE_Sts);
		TMacroProcParam MPP = new TMacroProcParam(NullPackageFilter.SYSTEM_FILES_PACKAGE_FILTER, PEtypes.TExecutingScriptType.estOTHER_CHG, null);
		try {
			MPP.errorOwnerName = AErrorOwnerName;
			MPP.relSysFileName = ARelSysFileName;
			MPP.comp = ComponentContext;

			MPP.SetSection=false;

			if (ComponentContext != null) {
				ComponentContext.updatePrgDefines(false);

				ComponentContext.assignPrgDefinesToMacroProcessor(LocMP);
			}

			MPP.InputCode = Script;

			MPP.Implment = new TStringList();
			MPP.AllowAddProjectItems = true;

			// FPE_Sts.MP points at LocMP only while the global defines are built, and it is
			// restored even if that step throws. convertSrc runs after the restore.
			WasMP = FPE_Sts.MP;
			FPE_Sts.MP = LocMP;
			try {
				Config.cfg_makeGlobalDefines(FPE_Sts, LocMP);
			} finally {
				FPE_Sts.MP = WasMP;
			}

			LocMP.convertSrc(MPP);

			LocMP.resetPrgDefines();
			LocMP.clearLocalDefines();
		}
		finally {

			SysUtils.DestroyNotNil(MPP.Implment);
			MPP.Implment = null;
			MPP.Destroy();

			LocMP.Destroy();
		}
	}

	@Override
	public int setMacroSymbols(StringBuffer symbolsList)
	{
		// Both overloads forward the text unchanged to unSafe_setMacroSymbols.
		return unSafe_setMacroSymbols(symbolsList.toString());
	}
	@Override
	public int setMacroSymbols(String symbolsList)
	{
		return unSafe_setMacroSymbols(symbolsList);
	}
	int unSafe_setMacroSymbols(String symbolsList)
	{
		// Expects XML such as
		// <SymbolsList><GlobalSymbols><Symbol><Name>N</Name><Value>1</Value></Symbol></GlobalSymbols></SymbolsList>.
		// Without a target CPU, it returns 0 and changes nothing.
		int Result = 0;
		String ValueString = "";
		String SymbolName;
		StringBuffer Error = new StringBuffer();
		TCpu targetCpu;

		targetCpu = FPE_Sts.TgtCpu;

		if (targetCpu == null)
		{
			return Result;
		}

		// allow multiple calls - clear all first
		targetCpu.clearPluginExtraSymbols();

		TXMLDOC_Storage Strg = new TXMLDOC_Storage(Utils_StorageTxt.TStorageMode.lmREAD);

		try {

			Error.setLength(0);
			Error.append(Strg.setData(symbolsList));

			// A parse error sets E_FAIL and reports it, but the section reads below still run.
			if (Error.length() != 0)
			{
				Result = Utils_System.E_FAIL;
				FPE_Sts.ErrAdapter.addOwnerError(0x120, "setMacroSymbols",
						("Error: " + Error));
			}

			Strg.loadCorrectSection("SymbolsList");

			if (Strg.loadCorrectSection("GlobalSymbols"))
			{
				while (Strg.loadCorrectSection("Symbol"))
				{
					SymbolName = Strg.loadString("Name", "");
					ValueString = Strg.loadString("Value", "");

					// Symbols with an empty name are skipped. A redefinition is reported, but the
					// macro processor still takes the new value.
					if (SymbolName.length() != 0)
					{
						if (!targetCpu.addPluginExtraSymbol(SymbolName, ValueString))
						{
							FPE_Sts.ErrAdapter.addOwnerError(0x120, "setMacroSymbols.GlobalSymbols",
									"Symbol '" + SymbolName + "' re-defined.");
						}

						FPE_Sts.MP.redefineApp(SymbolName, ValueString);
					}
					Strg.loadCorrectSectionEnd("", "Symbol");
				}

				Strg.loadCorrectSectionEnd("", "GlobalSymbols");
			}

			// LocalSymbols are read past and then fail the assertion.
			if (Strg.loadCorrectSection("LocalSymbols"))
			{
				Strg.loadCorrectSectionEnd("", "LocalSymbols");
				DelphiSystem.Assert(false, "setMacroSymbols: LocalSymbols are not supported." );
			}

			//update all symbols in script
			targetCpu.startResChangingTransaction(false);
			try {
				targetCpu.runChgScript(null);
			}
			finally {
				targetCpu.finalizeResChangingTransaction();
			}
		}
		finally {
			Strg.Destroy();
		}
		invalidate();

		return Result;
	}

	/**
	 * @param compID
	 * @return S_OK - if the active configuration was set; E_FAIL - in other case
	 */
	@Override
	public int setActiveConfiguration(int compID) {
		int Result;

		Result = Utils_System.S_OK;
		// Looks up the configuration by its numeric id and accepts it only if it really is a
		// TConfiguration.
		TPrjNode Cnf = (this).findNumbId(Cnfgrtns.TNodeType.ntCONFIG,compID);
		if (Cnf!=null && (Cnf instanceof TConfiguration)) {
			this.selectActiveConfiguration((TConfiguration)Cnf);
		} else {
			Result = Utils_System.E_FAIL;
		}

		return Result;
	}

	/**
	 * Tests bit 31. For example, 0 and 1 count as success, while -1 has that bit set and counts as
	 * failure.
	 */
	public boolean succeeded(int Status)
	{
		// the sign bit marks a failure status
		if ((Status & 0x80000000) == 0)
			return true;
		return false;
	}
}
