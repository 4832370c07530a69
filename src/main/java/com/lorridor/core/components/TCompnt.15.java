package com.lorridor.core.components;
import com.lorridor.core.inspector.TGrupPrev;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TEvntItem;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import java.util.Collection;

import mhc.runtime.pas.SYSTEM;

public class TCompnt extends TCompPred implements IPackageFilter {


	private void successfulTest_processList(TInspList List){
	    TStringList StrList = null;
	    TStringList ProblematicValues = null;
	    TAbstractStorage ProblematicSettings = null;
	    TInspItem Itm = null;
	    int Ind = 0;
	    int Ind2 = 0;
	    int IndTmp = 0;
	    int ItmInd = 0;
	    TObjectList ItmsList = null;
	    boolean WasChckTmgFlg = false;
	    String CurTestVal = "";
	    if (List!=null) {
	      ItmsList = TObjectList.create();
	      try {
	        List.getAllItems(ItmsList, true);
	  
	  // normal finish
	        for (ItmInd=0; ItmInd<=ItmsList.count()-1; ItmInd++) {
	          Itm = (TInspItem)ItmsList.get(ItmInd);
	          if (Itm.isEnabled()) {
	            Itm.successfulTest();
	          }
	        }
	  
	  // set values from autoStorage
	        WasChckTmgFlg = getDirtyTimingFlag();
	        // Walks the items backwards and acts only on those whose test mode mask has bit 2 or
	        // bit 4 set.
	        for (ItmInd=ItmsList.count()-1; ItmInd>=0; ItmInd--) {
	          Itm = (TInspItem)ItmsList.get(ItmInd);
	          if (isAutoConnnectTestMode()) {
	            if ((Itm.getItemTestModeMask() & 6)!=0) {
	              FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
	              // If no FirstBeanSettings section loads, this branch collects the values that
	              // fail for each item. Otherwise the other branch stores a bean snapshot for each
	              // earlier failing value that now passes.
	              if (!FAutoCon_AutoTestInfo.FirstBeanSettings.loadCorrectSection("FirstBeanSettings")) {
	                // Disabled or read-only items cannot be set, so every test value not yet
	                // tested is recorded as problematic without trying it.
	                if (!(Itm.isEnabled())||(Itm.getReadOnly())) {
	                  StrList = new TStringList();
	                  FAutoCon_AutoTestInfo.ProblematicItemValues.addObject(Itm.getSymbol(), StrList);
	                  for (Ind = 0; Ind<=Itm.getAutoTestData().testValues.count()-1; Ind++) {
	                    StrList.addObject(Itm.getAutoTestData().testValues.get(Ind), null);
	                  }
	                  // Counts down so that deleting from StrList never affects the values still
	                  // left to check.
	                  for (Ind = Itm.getAutoTestData().testedValues.count(); Ind>0; Ind--) {
	                    IndTmp = StrList.indexOf(Itm.getAutoTestData().testedValues.get(Ind-1));
	                    if (IndTmp>=0) StrList.delete(IndTmp);
	                  }
	                } else {
	                  StrList = null;
	                  // Tries each untested value on the item and records the ones that set the
	                  // error flag. StrList is created only on the first failure, so items with no
	                  // failures get no entry.
	                  for (Ind = Itm.getAutoTestData().testValues.count(); Ind>0; Ind--) {
	                    CurTestVal = Itm.getAutoTestData().testValues.get(Ind-1);
	                    if (Itm.getAutoTestData().testedValues.indexOf(CurTestVal)<0) {
	                      Itm.setText(CurTestVal);
	                      if (Itm.get_Error()) {
	                        if (StrList==null) {
	                          StrList = new TStringList();
	                          FAutoCon_AutoTestInfo.ProblematicItemValues.addObject(Itm.getSymbol(), StrList);
	                        }
	                        StrList.addObject(CurTestVal, null);
	                      }
	                    }
	                  }
	                  // Puts back the item's test text after the trial values have changed it.
	                  Itm.setText(Itm.getAutoTestData().testText);
	                }
	              } else {
	                Ind = FAutoCon_AutoTestInfo.ProblematicItemValues.indexOf(Itm.getSymbol());
	                if ((Ind>=0)&&(Itm.isEnabled())) {
	                  ProblematicValues = (TStringList)FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind);
	                  IndTmp = ProblematicValues.indexOf(Itm.getAutoTestData().testText);
	                  if (IndTmp>=0) {
	                    // The entry for the current test text gets a storage in write mode.
	                    // Because it is no longer null, the loop below skips it.
	                    if (ProblematicValues.getObject(IndTmp)!=null) {
	                      ((TAbstractStorage)ProblematicValues.getObject(IndTmp)).switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
	                    } else {
	                      ProblematicValues.putObject(IndTmp, new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE));
	                    }
	                  }
	                  if (!(Itm.getReadOnly())) {
	                    for (Ind2 = ProblematicValues.count(); Ind2>0; Ind2--) {
	                      // Only values with no stored settings yet are tried. A value that sets
	                      // without error gets a snapshot of the whole bean state, written between
	                      // the section header and the "_end_" marker.
	                      if (ProblematicValues.getObject(Ind2-1)==null) {
	                        Itm.setText(ProblematicValues.get(Ind2-1));
	                        if (!(Itm.get_Error())) {
	                          ProblematicSettings = new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
	                          ProblematicSettings.saveSection("ProblematicSettings", false);
	                          saveState(ProblematicSettings);
	                          ProblematicSettings.saveSectionEnd("_end_", "ProblematicSettings", false);
	                          ProblematicValues.putObject(Ind2-1, ProblematicSettings);
	                        }
	                      }
	                    }
	                    Itm.setText(Itm.getAutoTestData().testText);
	                  }
	                }
	              }
	            }
	          }
	        }
	        // A bean check runs only if this pass turned the timing flag dirty. A flag that was
	        // already dirty does not trigger one.
	        if (!(WasChckTmgFlg)&&(getDirtyTimingFlag())) {
	          doBeanCheck(false, false, null);
	        }
	  
	  
	      } finally {
	        ItmsList.Destroy();
	      }
	    }
	  }

	public void successfulTest(){
	    FAutoCon_AutoTestInfo.itemsPossibleToSet.clear();
	    // Properties go first, then methods, then events.
	    successfulTest_processList(PropList);
	    successfulTest_processList(MthdList);
	    successfulTest_processList(EvntList);
	    // FirstBeanSettings is written only after all three lists are done. In this call the lists
	    // still see the section as missing; later calls find it and take the snapshot branch.
	    if (isAutoConnnectTestMode()) {
	      FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
	      if (!FAutoCon_AutoTestInfo.FirstBeanSettings.loadCorrectSection("FirstBeanSettings")) {
	        FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
	        FAutoCon_AutoTestInfo.FirstBeanSettings.saveSection("FirstBeanSettings", false);
	        saveState(FAutoCon_AutoTestInfo.FirstBeanSettings);
	        FAutoCon_AutoTestInfo.FirstBeanSettings.saveSectionEnd("_end_", "FirstBeanSettings", false);
	      }
	    }
	  }

	/**
	 * Returns false for a null list. Otherwise it returns true as soon as any item reports a new
	 * test value.
	 */
	private static boolean newTestCombination_isNewTestComb(TInspList List){
	    boolean Result = false;
	    TObjectList ItmsList = null;
	    int ItmInd = 0;
	    Result = false;
	    if (List!=null) {
	      ItmsList = TObjectList.create();
	      try {
	        List.getAllItems(ItmsList, false);
	        for (ItmInd=ItmsList.count(); ItmInd>0; ItmInd--) {
	          if (((TInspItem)ItmsList.get(ItmInd-1)).new_TestValue()) {
	            Result = true;
	            break;
	          }
	        }
	      } finally {
	        ItmsList.Destroy();
	      }
	    }
	    return Result;
	  }

	public boolean newTestCombination(TInspItem ChgItem){
	    if ((ChgItem!=null)&&(ChgItem.new_TestValue())||(newTestCombination_isNewTestComb(PropList))||(newTestCombination_isNewTestComb(MthdList))||(newTestCombination_isNewTestComb(EvntList))) {
	      return true;
	    } else {
	      return false;
	    }
	  }

	private <T extends TInspItem> void nextTestCombination_updateTestText(Collection<T> list)
	  {
	    for (T item : list)
	    {
	      // AutoConItem keeps its own test text.
	      if (item != AutoConItem)
	        item.setTestTextFromText();
	    }
	  }

	private void nextTestCombination_updateTestTextInBean()
	  {
	    nextTestCombination_updateTestText(getAllProperties(false));
	    nextTestCombination_updateTestText(getAllMethodItems(false));
	    nextTestCombination_updateTestText(getAllEventItems(false));
	  }

	private boolean nextTestCombination_tryDisableErrorInBoolGroup(){
	    boolean Result = false;
	    int Ind = 0;
	    TInspItem Itm = null;
	    if (!(isAutoConnnectTestMode())||(AutoConItem==null)) {
	      DelphiSystem.Assert(false, "tryDisableErrorInBoolGroup: AutoConTestMode and (AutoConItem <> nil)");
	    }
	    Result = false;
	    TObjectList ItmsList = TObjectList.create();
	    try {
	      PropList.getAllItems(ItmsList, false);
	      for (Ind = ItmsList.count(); Ind>0; Ind--) {
	        Itm = (TInspItem)ItmsList.get(Ind-1);
	        if (Itm.get_Error()) {
	          // Moves up through parent items until it reaches AutoConItem, its list, or the root.
	          // It turns off the first group found that is a writable boolean group and has mask
	          // bit 0x04 or 0x20 set.
	          while ((Itm!=AutoConItem)&&(Itm.FList!=AutoConItem.FList)) {
	            Itm = Itm.FList.InItem;
	            if (Itm==null) {
	              break;
	            } else if ((Itm instanceof TBoolGrupItem)&&((Itm.getItemTestModeMask() & 0x24)!=0)&&!(Itm.getReadOnly())) {
	              ((TBoolGrupItem)Itm).setValue(false);
	              Result = true;
	              break;
	            }
	          }
	        }
	      }
	    } finally {
	      ItmsList.Destroy();
	    }
	    return Result;
	  }

	/**
	 * Builds a chain of symbols joined by ';', starting at this item and going up through its
	 * parents. A null item ends the chain with "".
	 */
	private String nextTestCombination_getAutoConItemSymbol_getSymb(TInspItem Item){
	    if (Item == null) {
	      return "";
	    } else if ((Item.FList.InItem!=null) && (AutoConItem.FList.InItem instanceof TEvntItem)) {
	        return Item.FList.InItem.getSymbol()+"."+AutoConItem.getSymbol();
	    } else {
	      return Item.getSymbol()+";"+nextTestCombination_getAutoConItemSymbol_getSymb(Item.FList.InItem);
	    }
	  }

	private void nextTestCombination_findAutoConItemBySymbol(String Symbol){
	    // 'SymbolGrup.SymbolItm'
	    int PP = 0;
	    if (Symbol.length() == 0) {
	      AutoConItem = null;
	    } else {
	      // PP is the 1-based position of the first '.', or 0 if there is none. For "Grp.Itm",
	      // indexOf gives 3 and PP is 4, so Copy(Symbol, 1, 3) yields "Grp".
	      PP = 1+(Symbol.indexOf("."));
	      if (PP>0) {
	        AutoConItem = EvntList.findBySymbol(SYSTEM.Copy(Symbol, 1, PP-1));
	        if (AutoConItem!=null && (AutoConItem instanceof TGrupPrev)) {
	          AutoConItem = ((TGrupPrev)AutoConItem).FChilds.findBySymbol(SYSTEM.Copy(Symbol, PP+1, Symbol.length()));
	        }
	      } else {
	        AutoConItem = findBySymbol(Symbol);
	      }
	    }
	  }

	/**
	 * Takes ';'-separated symbols from the front of the buffer. It stops at the first one that
	 * resolves and leaves that symbol at the front. An empty buffer leaves AutoConItem unchanged.
	 */
	private void nextTestCombination_findAutoConItemBySymbol_List(StringBuffer Symbol_List){
	    int PP = 0;
	    while (Symbol_List.length()!=0) {
	      PP = 1+(Symbol_List.indexOf(";"));
	      if (PP<=0) {
	        // With no ';' left, the whole remainder is one symbol, and PP = length+1 makes Delete
	        // remove all of it.
	        PP = Symbol_List.length()+1;
	      }
	      nextTestCombination_findAutoConItemBySymbol(SYSTEM.Copy(Symbol_List, 1, PP-1));
	      if (AutoConItem!=null) {
	        break;
	      }
	      SYSTEM.Delete(Symbol_List, 1, PP);
	    }
	  }

	public TPropList PropList;
	public TMthdList MthdList;
	public TEvntList EvntList;
	public TAutoConAutoTestInfo FAutoCon_AutoTestInfo;
	public TInspItem AutoConItem;

}
