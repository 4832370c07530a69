package com.lorridor.core.componentautotest;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.components.Beans;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.cpu.DevsProc;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.core.shared.TLinePos;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.core.shared.Utils_StrList;
import com.lorridor.runtime.classes.Classes;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.classes.TStringsEnumerator;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import java.util.ArrayList;
import java.util.ListIterator;
import mhc.runtime.pas.SYSTEM_PLONGINT;

public class AutoTest {
	
	static AutoTestProgressMonitor progressMonitor;
	
	static void getSymbolsAndValues( TCompnt Bean, TStringList Symbols )
	{
		int SInd = 0;
		TMP_Bindings beanPrgDefines = Bean.PrgDefines;
		TStringList List = null;
		String Value = "";

		progressMonitor.showStatusDescription("Updating symbols and values");

		/*
		 *  get all symbols and values
		 */
		TStringsEnumerator listE = beanPrgDefines.getAllSymbolsSorted().getEnumerator();
		while(listE.moveNext())
		{
			// A symbol already known from another component reuses its sorted, duplicate-ignoring
			// value list, so values from all components are merged into one list per symbol.
			SInd = Symbols.indexOf( listE.getCurrent() );
			if(SInd < 0)
			{
				List =  new TStringList();
				List.setSorted(true);
				List.duplicates = Classes.TDuplicates.dupIgnore;
				Symbols.addObject( listE.getCurrent(), List);
			}
			else
			{
				List = (TStringList)Symbols.getObject(SInd);
				assert( List != null );
			}

			Value = beanPrgDefines.getSymbolValueForDisplay( listE.getCurrent() );

			// Empty display values are not recorded.
			if(Value.length() != 0) {
				List.add(Value);
			}
		}

		/*
		 *  fill in all list names
		 */
		listE = Bean.PrgDefines.getAllListNamesSorted().getEnumerator();
		while(listE.moveNext())
		{
			SInd = Symbols.indexOf( listE.getCurrent() );
			if(SInd < 0)
			{
				List = new TStringList();
				List.setSorted(true);
				List.duplicates = Classes.TDuplicates.dupIgnore;
				Symbols.addObject( listE.getCurrent(), List);
			}
			else
			{
				List = (TStringList)Symbols.getObject(SInd);
				assert( List != null );
			}

			// Lists have no single value, so the marker "(((list)))" is stored instead; dupIgnore
			// keeps it once per name.
			List.add("(((list)))");
		}
	}
	
	static PEtypes.TNumberFormat selectNextNumberFormat (PEtypes.TNumberFormat NumFormat, StringBuffer[] NumPrefix)
	{
		PEtypes.TNumberFormat Result;
		Result = NumFormat;
		// Steps cyclically past the last format to the first, skipping formats whose prefix is
		// "no". If every prefix is "no", this never ends.
		do {
			if(Result == PEtypes.TNumberFormat.last())
				Result = PEtypes.TNumberFormat.first();
			else
				Result = Result.next(); 
		} while("no".contentEquals( NumPrefix[Result.ordinal()] ));
		return Result;
	}
	
	static void reportUsedFiles (TPE_Sts PE_Sts)
	{
		StringBuffer Str = new StringBuffer();  
		int Ind;

		// Nothing is written when the file list is empty; this also keeps the do-while from
		// reading index 0 of an empty list.
		if(PE_Sts.AutoTest_SourceFileList.count() == 0) {
			return;
		}
		
		PE_Sts.TestProtocol.add("");
		PE_Sts.TestProtocol.add(
			("===============================================================================").toString());
		PE_Sts.TestProtocol.add(
			("LIST OF USED FILES (chg,src,drv,inc,prg):").toString());
		PE_Sts.TestProtocol.add(
		("------------------------------------------------").toString());
		Ind = 0;
		do {
			 Str.setLength(0);
			 Str.append("File: \"");
			 Str.append(PE_Sts.AutoTest_SourceFileList.get(Ind));
			 Str.append("\", ");
			 // Pads the file column to 53 characters so the status text lines up.
			 while(Str.length() < 53) {
				 Str.append(' ');
			 }

			 if (PE_Sts.AutoTest_SourceFileList.getIntVal(Ind) < 0) {
				 PE_Sts.TestProtocol.add(Str + "does not exist");
			 } else {
				 PE_Sts.TestProtocol.add(Str + "modified: TODO");
			 }

			  
			 Ind++;
		} while (Ind < PE_Sts.AutoTest_SourceFileList.count() ) ;

		
		PE_Sts.TestProtocol.add("");
		PE_Sts.TestProtocol.add(
			("===============================================================================").toString());
		PE_Sts.TestProtocol.add("");
		PE_Sts.TestProtocol.add("");

		// The list is cleared so the next report lists only newly used files.
		PE_Sts.AutoTest_SourceFileList.clear();
	}
	
	static boolean onError_doErrorAction (TPE_Sts PE_Sts, long ErrorsCnt)
	{
		boolean Result = false;

		if(ErrorsCnt > 0)
		{
			// switch over the ordinal of AutoTestCommonSettings.TTestOnErrorAction
			switch(PE_Sts.autoTestCommonSettings.TestOnErrorAction.ordinal())
			{
				case 0:
					// first action: stop once the error count reaches the saved project limit
					if(ErrorsCnt >= PE_Sts.autoTestCommonSettings.TestMaxSavedPrj)
					{
						Result = true;
						progressMonitor.cancel();
					}
					break;

				case 2:
					// third action: stop on the first error
					Result = true;
					progressMonitor.cancel();
					break;

				default:
					break;
			}
		}

		return Result;
	}
	
	// we don't deactivate/activate project (just save it).
	static void savePrjSettings (TPE_Sts PE_Sts, @NonNull String DstPrjDir, @NonNull String PrjName)
	{
		String PushPrjDir = PE_Sts.getProjectDirectory();
		String PushPrjName = String.valueOf(PE_Sts.ProjectName);
		
		try 
		{		
			// The finally block always restores the previous directory and name, even when saving
			// throws.
			PE_Sts.setProjectDirectory(DstPrjDir);
			PE_Sts.ProjectName.setLength(0);
			PE_Sts.ProjectName.append(PrjName);
			PE_Sts.Project.saveProject(false, false, false);
		}
		finally
		{
			PE_Sts.setProjectDirectory(PushPrjDir);
			PE_Sts.ProjectName.setLength(0);
			PE_Sts.ProjectName.append(PushPrjName);
		}
	}
	
	static boolean saveErrorReportAndDoErrorAction (TPE_Sts PE_Sts, String ErrPrjDir, long ErrorsCnt)
	{
		if(PE_Sts.autoTestCommonSettings.TestSaveErrorPrj)
		{
			// A TestMaxSavedPrj of 0 means saved error projects are unlimited. Projects are
			// numbered from 1, e.g. the third save writes ErrPrjDir + "ErPrj3.pe".
			if((PE_Sts.TestSavedPrj < PE_Sts.autoTestCommonSettings.TestMaxSavedPrj) ||
			   (PE_Sts.autoTestCommonSettings.TestMaxSavedPrj == 0))
			{
				PE_Sts.TestSavedPrj++;
				savePrjSettings(PE_Sts, ErrPrjDir, new StringBuilder("ErPrj")
						.append(String.valueOf(PE_Sts.TestSavedPrj))
						.toString()						
						);
				if(PE_Sts.TestProtocol != null) {
					PE_Sts.TestProtocol.add(new StringBuilder("& saved error project: " + ErrPrjDir + "ErPrj")
							.append(String.valueOf(PE_Sts.TestSavedPrj))
							.append(".pe")
							.toString());
				}
			}
		}

		return onError_doErrorAction(PE_Sts, ErrorsCnt);
	}
	
	// TODO support
	static void runToolOnEnd(boolean flag){ }
	
	static void saveListTestState (TInspList List, TStringList TestState, TStringList CompleteState )
	{
		Utils_StrList.saveSection(TestState, List.ItemNameIdent.toString(), false);
		
		// save visible state
		ArrayList<TInspItem> itmsList = new ArrayList<TInspItem>();
		List.getAllItems(itmsList, Insp.allItemsFilter);
		for(TInspItem itm : itmsList)
		{
			// Auto-mode items and items without a value are left out of the visible state;
			// restoreListTestState applies the same filter so both sides cover the same items.
			if(itm.getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO &&
			   itm.getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO_TESTED_ALL &&
			   itm.getHasValue())
			{
				Utils_StrList.saveString(TestState, itm.getSymbol(), itm.getText());
			}
		}
	
		// get full state 
		TStringsStorage Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
		List.saveState(Strg, null, 0);
		CompleteState.addStrings(Strg.getData());
		Strg.Destroy();
	}
	
	/**
	 * Save visible component test state and full internal state.
	 * Save test state when user try change some value.
	 * Save full state for undo and recover visible state. 
	 */
	static void saveBeanTestState(TCompnt  Bean, TStringList TestState, TStringList CompleteState)
	{
		TestState.clear();
		CompleteState.clear();
		
		saveListTestState(Bean.PropList, TestState, CompleteState);
		saveListTestState(Bean.MthdList, TestState, CompleteState);
		saveListTestState(Bean.EvntList, TestState, CompleteState);
		// Each list is written as its own section, and both states end with an "_end_" section.
		Utils_StrList.saveSection(TestState, "_end_", false);
		Utils_StrList.saveSection(CompleteState, "_end_", false);
	}
	
	static String restoreListTestState (
			TInspList List, 
			TStringList State, 
			TLinePos Line, 
			TInspItem AutoConItm
	)
	{
		String Result = "";		
		String LoadText = "";

		Result = "";		
		if( !Utils_StrList.loadCorrectSection(State, Line, List.ItemNameIdent.toString()) )
		{
			// A missing section means TestState is out of step with the lists; the exception is
			// caught in restoreBeanTestState and leads to a full-state restore.
			throw ExceptionDelphi.Create(new StringBuilder("List not found: ").append(List.ItemNameIdent).toString());
		}
		
		ArrayList<TInspItem> itmsList = new ArrayList<TInspItem>();
		List.getAllItems(itmsList, Insp.allItemsFilter);
		for(TInspItem itm : itmsList)
		{
			if(itm.getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO &&
			   itm.getItemTestMode() != IPEAutoTestItemData.TItemTestMode.itmAUTO_TESTED_ALL &&
			   itm.getHasValue())
			{
				// In auto-connect mode, a test-all-and-keep item other than the auto-connect item
				// keeps its current value as the test text instead of being compared with the
				// saved state.
				if (itm.getItemTestMode() == IPEAutoTestItemData.TItemTestMode.itmTEST_ALL_AND_KEEP && 
					AutoConItm != null && 
					AutoConItm != itm)
				{
					itm.setTestTextFromText();
					continue;
				}

				// The fallback text is used when the symbol is missing from the saved section, so
				// it will not match the current text and the item is reported as changed.
				LoadText = Utils_StrList.loadString(State, Line, itm.getSymbol(), "$%^&#$%([");
				if (!LoadText.contentEquals(itm.getText()))
				{
					Result = new StringBuilder(String.valueOf(itm.getItemNameSymbol()))
							.append("-")
							.append(LoadText)
							.append("/")
							.append(itm.getText())
							.toString();
					return Result;
				}
			}
		}		
		
		return Result;
	}
	
	static boolean restoreBeanTestState (TCompnt Bean, TStringList TestState, TStringList CompleteState ) {
		boolean 			Result;
		TLinePos 			Line = null;
		StringBuffer 		ErrInItm = new StringBuffer();
		TStringsStorage 	Strg = null;
		TInspItem			AutoConItm;

		if (Bean.isAutoConnnectTestMode()) {
			AutoConItm = Bean.AutoConItem;
		} else {
			AutoConItm = null;
		}
		
		Result = true;
		ErrInItm.setLength(0);
		try
		{
			Line = new TLinePos();
			
			ErrInItm.setLength(0);
			// The lists share one TLinePos and are read in the order property, method, event,
			// matching saveBeanTestState; the first mismatch stops the remaining lists.
			ErrInItm.append(restoreListTestState(Bean.PropList, TestState, Line, AutoConItm));
			if (ErrInItm.length() == 0) {
				ErrInItm.setLength(0);
				ErrInItm.append(restoreListTestState(Bean.MthdList, TestState, Line, AutoConItm));
			}
			if (ErrInItm.length() == 0) {
				ErrInItm.setLength(0);
				ErrInItm.append(restoreListTestState(Bean.EvntList, TestState, Line, AutoConItm));
			}
			if (ErrInItm.length() != 0) {
				String tmpStr = new StringBuilder(" (item: ")
						.append(ErrInItm.toString())
						.append(")")
						.toString();
				ErrInItm.setLength(0);
				ErrInItm.append(tmpStr);
				Result = false;
			}
		}
		catch(Exception E)
		{
			PEDebug.printStackTraceForDebug(E);
			Result = false;
		}

		// On any mismatch or exception the complete state is reloaded into all three lists in the
		// same order they were saved, then an error is added to the component.
		if (!Result) {
			// can not restore changed state - restore complete one
			Strg = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmREAD);
			Strg.setStrings(CompleteState, false);
			Bean.PropList.loadState(Strg, 0);
			Bean.MthdList.loadState(Strg, 0);
			Bean.EvntList.loadState(Strg, 0);
			Strg.Destroy();
		
			Bean.addError(
					PEtypes.TErrorType.errERROR,
					new StringBuilder("{{HIDDEN}} Component state changed in CHG").append(ErrInItm)
					.append(", and that is not allowed by the autotest configuration (item: <itm.name>/<itm.symb>-<orig.test.val>/<itm.val>)")
					.toString()
					);
		}

		// Runs on success and failure alike, so macro defines are always rebuilt from the restored
		// values.
		Bean.invalidateMacroDefines(false);
		
		return Result;
	}
	
	static boolean tryRenamePeripherals(TCompnt Bean, TStringList RenamedPeripherals) {
		if(Bean.getCompType().equals("PinSettings")) {
			return false;
		}

		boolean 				Result = false;
		int 					AIInd = 0;
		int 					Len = 0;
		TInspItem				itm = null;
		TInspItem 				OwItm = null;
		TCpu					Cpu = null;
		StringBuffer 			OldName = new StringBuffer();
		StringBuffer 			NewName = new StringBuffer();
		int 					ownerIndex = 0;
		TCompnt					EBean = null;
		
		RenamedPeripherals.clear();
		
		/*
		 *  Nothing is renamed when any inherited item of the component is enabled.
		 */
		int IInd = Bean.InhrItmsList.count();
		do
		{
			// Scans the inherited items from last to first; a single enabled one aborts the rename
			// with an empty RenamedPeripherals list.
			--IInd; if(IInd < 0) break;  

			if(((TInspItem) Bean.InhrItmsList.get(IInd)).isEnabled())
			{
				return false;
			}
		} while(true);

		/*
		 *  Collect the peripheral items of the CPU and of all enabled components,
		 *  so that they can follow a renamed peripheral.
		 */
		TObjectList AllPrphItmsList = TObjectList.create();
		try
		{
			ArrayList<TInspItem> itmsList = new ArrayList<TInspItem>();

			Cpu = Bean.peSts.TgtCpu;
			EBean = Cpu;

			while(true) {
				// The component under test contributes all its items, the CPU and other components
				// only their enabled items.
				EBean.PropList.getAllItems(itmsList, EBean == Bean ? Insp.allItemsFilter : Insp.enabledItemsFilter);
				ListIterator<TInspItem> itmsListIter = itmsList.listIterator(itmsList.size());
				// scan list backward
				while(itmsListIter.hasPrevious()) {					
					itm = itmsListIter.previous();
					if(itm instanceof TPrphItem)
					{
						AllPrphItmsList.add(itm);
					}
				}
				itmsList.clear();

				// The CPU is not part of the enabled-component chain, so the walk restarts from
				// null to get the first enabled component.
				if(EBean == Cpu) {
					EBean = null; // continue with the first enabled component
				}

				EBean = Bean.peSts.Project.getNextEnabledCompnt(EBean);
				
				// check finished
				if(EBean == null) {
					break;
				}
			}

			/*
			 * select and rename peripherals
			 */
			Bean.PropList.getAllItems(itmsList, Insp.enabledItemsFilter);
			ListIterator<TInspItem> itmsListIter = itmsList.listIterator(itmsList.size());
			while(itmsListIter.hasPrevious()) {
				itm = itmsListIter.previous();
				
				if(itm instanceof TPrphItem && 
				   DevsProc.devsproc_canRenamePeripheral(
						   itm.getText(), 
						   Cpu.getResAttr(itm.getText()), 
						   Bean.peSts
				   ))
				{
					// check used by component
					SYSTEM_PLONGINT ownerIndexRef = new SYSTEM_PLONGINT(ownerIndex); 
					OwItm = Cpu.getResOwnerItem(itm.getText(), ownerIndexRef );
					ownerIndex = ownerIndexRef.val;
					// Renames only when the resource is owned by this item, by nobody, or by
					// another item of the same component; a resource owned by another component is
					// left alone.
					if(OwItm == itm || OwItm == null || Beans.getBeanFromItem(OwItm) == Bean)
					{
						OldName.setLength(0);;
						OldName.append(itm.getText());

						if(OldName.length() != 0)
						{
							// peripheral still has its default name
							if(Cpu.getDefaultName(OldName.toString()).contentEquals(OldName))
							{
								/* 
								 * rename peripheral. get random name 64 symbols long
								 */
								NewName.setLength(0);
								Len = 0;
								// Builds exactly 64 characters (Len 0..63). The first is always a
								// letter 'A'..'Z'; later ones are a digit or '_' with probability
								// 256/1024, '_' taking 128/1024 of those, otherwise a letter.
								while(Len <= 63)
								{
									if((Len > 0) && (getRandomInt(1024) < 256))
									{
										if(getRandomInt(1024) < 128) {
											NewName.append('_');
										} else {
											NewName.append((char)('0' + getRandomInt(10)));
										}
									}
									else
									{
										NewName.append((char)('A' + getRandomInt(26)));
									}

									Len++;
								}
								
								// Recorded as "old=new" with the owning item, which
								// restoreRenamedPeripherals uses to undo both the item value and
								// the resource name.
								RenamedPeripherals.addObject(OldName + "=" + NewName, itm);
								Cpu.setResName(OldName.toString(), NewName.toString());

								/*
								 * change add. items in other components 
								 */
								AIInd = AllPrphItmsList.count();
								// Every collected peripheral item still showing the old name is
								// pointed at the new name and recorded with the "$$$" marker, so
								// restore resets its value but does not rename the resource a
								// second time.
								--AIInd;
								while(AIInd >= 0)
								{
									if(((TPrphItem)AllPrphItmsList.get(AIInd)).getText().contentEquals( OldName ))
									{
										/*
										 * "$$$" marks an additional item: on restore only its value
										 * is reset, the resource itself is renamed once.
										 */
										((TPrphItem)AllPrphItmsList.get(AIInd)).setValue4AutoTest(NewName.toString());
										RenamedPeripherals.addObject( OldName + "=" + "$$$", AllPrphItmsList.get(AIInd));
									}
									-- AIInd; 
								}
							}
						}
					}
				}
			}		
			
			 // Returns true only when at least one rename happened; macro defines are then
			 // invalidated so generated symbols pick up the new names.
			 Result = RenamedPeripherals.count() > 0;

			 if(Result)
			 {
				Bean.invalidateMacroDefines(false);
				Bean.peSts.setPeripheralNamesRenamedForComponentAutoTest(true);
			 }
		}
		finally
		{
			AllPrphItmsList.Destroy();
		}

		return Result;		
	}

	/**
	 * restore Peripherals renamed by tryRenamePeripherals
	 */
	static void restoreRenamedPeripherals(TCompnt Bean, TStringList RenamedPeripherals)
	{
		if(RenamedPeripherals.count() == 0)
		{
			return;
		}

		TCpu 		Cpu = Bean.peSts.TgtCpu;
		int 		Ind = RenamedPeripherals.count();

		while (true) {
			--Ind;
			if(Ind < 0) {
				break;
			}

			((TPrphItem) RenamedPeripherals.getObject(Ind)).setValue4AutoTest(RenamedPeripherals.getName(Ind));

			// Reverses renames newest first, so a peripheral's own entry is processed after the
			// "$$$" entries that followed it. Each entry is "old=new"; the item value is reset to
			// the old name, and only non-"$$$" entries rename the CPU resource back from new to
			// old.
			if(!("$$$".contentEquals( RenamedPeripherals.getValue(Ind) )))
			{
				Cpu.setResName( RenamedPeripherals.getValue(Ind), RenamedPeripherals.getName(Ind));
			}
		}

		RenamedPeripherals.clear();

		/*
		 * post-bind
		 */
		Bean.invalidateMacroDefines(false);
		Bean.peSts.setPeripheralNamesRenamedForComponentAutoTest(false);
	}
	
}
