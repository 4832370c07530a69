package com.lorridor.core.components;

import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TTmngItem;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.pe.TGuessAutoTestNumbers;
import com.lorridor.core.shared.Idea2Text;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_StorageTxt;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.text.UtilsText;
import mhc.runtime.pas.SYSTEM_PPOINTER;

/**
 * A component holding property, method and event lists. It steps auto-test value combinations
 * either through autoconnect or list by list.
 */
public class TCompnt extends TCompPred implements IPackageFilter {
  public TPropList             PropList;
  public TMthdList             MthdList;
  public TEvntList             EvntList;
  public TAutoConAutoTestInfo   FAutoCon_AutoTestInfo;
  public TInspItem             AutoConItem;
  public TInspItem             Combinations4AutoCon_Item;


  public boolean nextTestCombination()
  {
    boolean Result=false;
    TInspItem InChild=null, InItem=null, _InChItm=null, _ChItm=null;
    int Ind=0, MaxErrGrpDsbl=0;
    TStringList Values=null;
    TAbstractStorage CombItmSnapShotStrg=null;
    TInspList ML;
    String WasTestText="";
    String AutoConItemSymbol="";
    String StrtAutoConItemSymb="";
    String PrblmtcSetngsLoaded="";
    boolean AutoConItem_NextTestValue, WasGSCD, RepeatAutoconnect, AnyChange;
    TAbstractStorage PrblmStrg=null;
    PrblmtcSetngsLoaded="";
    
    int MaxSkip=4096;
   
    if(isAutoConnnectTestMode())
    {//autoconnect version
    
      do {
        RepeatAutoconnect=false;

        if(AutoConItem==null)
          StrtAutoConItemSymb="";
        else
          StrtAutoConItemSymb=nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem);

        if(AutoConItem!=null)
          ML=AutoConItem.getMainList();
        else
          ML=null;

        mainLoop:
        while(true)
        {
          // Items whose test-mode mask has none of the bits in 6 are skipped. The search goes
          // through properties, then methods, then events, and then does one second pass from
          // properties.
          while((AutoConItem==null)||((AutoConItem.getItemTestModeMask()&6)==0))
          { //searching AutoConItem
            //first AutoConItem maybe on the last property or method or event
            if((AutoConItem!=null)&&(ML!=null))
              AutoConItem=ML.getNextItem(AutoConItem, true);

            while(AutoConItem==null)
            { //changing group to search in
              if(ML==null)
              { //get property list
                ML=PropList;
                AutoConItem=PropList.getItem(0);
              }else if(ML==PropList)
              { //get Method list
                ML=MthdList;
                AutoConItem=ML.getItem(0);
              }else if(ML==MthdList)
              { //get Event list
                ML=EvntList;
                AutoConItem=ML.getItem(0);
              }else if(ML==EvntList)
              {
                // SecondItemsPass allows exactly one extra round over the lists. After that,
                // running out of items ends the search.
                if(!FAutoCon_AutoTestInfo.SecondItemsPass)
                {
                  FAutoCon_AutoTestInfo.SecondItemsPass=true;
                  ML=PropList;
                  AutoConItem=PropList.getItem(0);
                }else break;
              }else break;
            }
            if((AutoConItem==null)&&(ML==EvntList)) break;
          }//searching AutoConItem

          if(AutoConItem==null) break;

          // Writable bool groups along the parent chain whose mask has none of the bits in 9 are
          // set to true, so the enabled check below can succeed.
          if(!AutoConItem.isEnabled())
          {
            for(InItem=AutoConItem.FList.InItem; InItem!=null; InItem=InItem.FList.InItem)//setting in main chain of childs
              if((InItem instanceof TBoolGrupItem)&&(!InItem.getReadOnly())&&((InItem.getItemTestModeMask()&9)==0))
              { ((TBoolGrupItem)InItem).setValue(true);
                InItem.setTestTextFromText();
              }
          }

          AutoConItem_NextTestValue=false;
          if(AutoConItem.isEnabled())
          {
            //setting next pass value
            InItem=null;
            // Only when the item differs from the one this pass started on is its test text
            // swapped for the marker string; the previous text is kept in WasTestText so that line
            // 176 can put it back if no new value is found.
            if(!StrtAutoConItemSymb.contentEquals(nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem)))
            { //hiding rest item test texts
              WasTestText=AutoConItem.getAutoTestData().testText;
              AutoConItem.getAutoTestData().testText="*%!#$%^&*([']";
              AutoConItem.getAutoTestData().testText="*%!#$%^&*(['";
              AutoConItem.getAutoTestData().allNonTestedDisabled=false;

              // The problematic-settings cursor is reset to -1 unless those settings were loaded
              // for this same item. The cursor is incremented before each use, so -1 means the
              // next read starts at index 0.
              if(!PrblmtcSetngsLoaded.contentEquals(nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem)))
                FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From=-1;
            }
            // These wrappers act as by-reference out parameters. Their values are read back after
            // the call.
            SYSTEM_PPOINTER childPtr=new SYSTEM_PPOINTER(InChild); SYSTEM_PPOINTER itemPtr=new SYSTEM_PPOINTER(InItem);
            AnyChange=AutoConItem.nextTestValue(true, true, childPtr, itemPtr);
            InItem=(TInspItem)itemPtr.getValUnchecked();
            InChild=(TInspItem)childPtr.getValUnchecked();

            if(AnyChange || (InItem==AutoConItem))
            {
              AutoConItem_NextTestValue=true;
              // nextTestValue has to overwrite the marker string; finding the marker still there
              // after a change means no real test value was set.
              DelphiSystem.Assert(!"*%!#$%^&*(['".contentEquals(AutoConItem.getAutoTestData().testText) ,"TCompnt.nextTestCombination: AutoConItem.TestText <> INVALID_TEST_TEXT");

              Result=true;

              //updating not-possible sets
              FAutoCon_AutoTestInfo.itemsPossibleToSet.remove(AutoConItem);
              FAutoCon_AutoTestInfo.itemsNotPossibleToSet.add(AutoConItem);
              //updating bean settings
              invalidateMacroDefines(false);
              doBeanCheck(false, true, null);

              //run autoconnect
              MaxErrGrpDsbl=8;
              // Autoconnect is retried at most 8 times. Each failed round tries to disable an
              // error inside a bool group. Any internal error stops the loop with Result=true.
              while(true)
              {
                if(peSts.ErrAdapter.getNumIntErrors()>0) {Result=true; break;}

                if(autoconnect(null, false, false, false, FAutoCon_AutoTestInfo, AutoConItem) == PEtypes.TAutoConnectResult.acrNEVER) Result=false;
                else
                {
                  if(peSts.ErrAdapter.getNumIntErrors()>0) {Result=true; break;}
                  // If component errors remain after the first autoconnect, it runs once more with
                  // the third flag set. Errors still left after that make the attempt fail.
                  if(getCompErrorsOnly()!=0)
                  { autoconnect(null, false, true, false, FAutoCon_AutoTestInfo, AutoConItem);
                    if(peSts.ErrAdapter.getNumIntErrors()>0) {Result=true; break;}
                    if(getCompErrorsOnly()!=0)  Result=false; else;
                  }else;
                }
                // Success needs both a non-failing autoconnect and zero component errors.
                if(Result &&(getCompErrorsOnly()==0)) break;
                MaxErrGrpDsbl--;
                if(MaxErrGrpDsbl==0) break;
                if(nextTestCombination_tryDisableErrorInBoolGroup()) Result=true; else break;
              }//while

              if(Result) break;
            }else if(!StrtAutoConItemSymb.contentEquals(nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem)))
            { //restoring test text
              if("*%!#$%^&*(['".contentEquals(AutoConItem.getAutoTestData().testText))
                AutoConItem.getAutoTestData().testText=WasTestText;
            }

          }//AutoConItem.isEnabled()
          
          //NO solution for AutoConItem
          Ind=FAutoCon_AutoTestInfo.ProblematicItemValues.indexOf(AutoConItem.getSymbol());
          if(Ind>=0)
          { Values=(TStringList) FAutoCon_AutoTestInfo.ProblematicItemValues.getObject(Ind);
            // Stored problematic settings for this item's symbol are tried one at a time. Null
            // entries and storages without the section are skipped.
            while(true){
              FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From++;
              if(FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From<Values.count())
              {
                PrblmStrg=(TAbstractStorage)Values.getObject(FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From);
                if(PrblmStrg==null)  continue;
                PrblmStrg.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);

                if(PrblmStrg.loadCorrectSection("ProblematicSettings")==false) continue;

                AutoConItemSymbol=nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem);
                WasGSCD=peSts.GlobalScriptCheckingDisabled;
                // Script checking is turned off only while the stored state loads, and the
                // previous flag value is restored afterwards.
                peSts.GlobalScriptCheckingDisabled=true;
                loadState(PrblmStrg, 0);
                peSts.GlobalScriptCheckingDisabled=WasGSCD;

                doBeanCheck(false, true, null);
                // AutoConItem is looked up again by the symbol captured before loadState, because
                // that call rewrote the bean settings.
                nextTestCombination_findAutoConItemBySymbol_List(new StringBuffer().append(AutoConItemSymbol));

                FAutoCon_AutoTestInfo.FirstSettingsLoaded=false;
                PrblmtcSetngsLoaded=AutoConItemSymbol;

                if(Combinations4AutoCon_Item!=null) Combinations4AutoCon_Item.setText(Combinations4AutoCon_Item.getAutoTestData().testText);
              }

              //problematic settings loaded: searching again
              if(FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From<Values.count()) continue mainLoop;
              break;
            }
          }//looping through problematic settings

          //loading first settings
          FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
          // The first bean settings are reloaded at most once per item. Lines 237-238 clear both
          // flags when moving to the next item.
          if((!FAutoCon_AutoTestInfo.FirstSettingsLoaded) && FAutoCon_AutoTestInfo.FirstBeanSettings.loadCorrectSection("FirstBeanSettings"))
          {
            AutoConItemSymbol=nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem);
            WasGSCD=peSts.GlobalScriptCheckingDisabled;
            peSts.GlobalScriptCheckingDisabled=true;
            loadState(FAutoCon_AutoTestInfo.FirstBeanSettings, 0);
            peSts.GlobalScriptCheckingDisabled=WasGSCD;
            doBeanCheck(false, true, null );
            nextTestCombination_updateTestTextInBean();
            if(AutoConItem instanceof TTmngItem)
              AutoConItem.getAutoTestData().testText=AutoConItem.getText();
            nextTestCombination_findAutoConItemBySymbol_List(new StringBuffer().append(AutoConItemSymbol));

            FAutoCon_AutoTestInfo.FirstSettingsLoaded=true;
            
          }else if(!AutoConItem_NextTestValue)
          { //seting next item
            if(ML!=null) AutoConItem=ML.getNextItem(AutoConItem, true);
            FAutoCon_AutoTestInfo.FirstSettingsLoaded=false;
            FAutoCon_AutoTestInfo.ProblematicSettingsLoaded_From=-1;
          }else
            StrtAutoConItemSymb=nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem);
        }//main searching loop

        // No value worked for any item, so the combination item is advanced from the first bean
        // settings, and the whole autoconnect pass repeats if it changed.
        if((!Result) && (Combinations4AutoCon_Item!=null))
        {
          DelphiSystem.Assert(Combinations4AutoCon_Item.getItemTestMode()==IPEAutoTestItemData.TItemTestMode.itmCOMBINE_ALL  ,"TCompnt.nextTestCombination: Combinations4AutoCon_Item.ItemTestMode = itmCOMBINE_ALL");

          FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
          if(FAutoCon_AutoTestInfo.FirstBeanSettings.loadCorrectSection("FirstBeanSettings"))
          {
            AutoConItemSymbol=nextTestCombination_getAutoConItemSymbol_getSymb(AutoConItem);

            WasGSCD=peSts.GlobalScriptCheckingDisabled;
            peSts.GlobalScriptCheckingDisabled=true;
            loadState(FAutoCon_AutoTestInfo.FirstBeanSettings, 0);
            peSts.GlobalScriptCheckingDisabled=WasGSCD;

            doBeanCheck(false, true, null );

            loadState(FAutoCon_AutoTestInfo.FirstBeanSettings, 0);

            nextTestCombination_findAutoConItemBySymbol_List(new StringBuffer().append(AutoConItemSymbol));

          }
          FAutoCon_AutoTestInfo.FirstSettingsLoaded=true;

          _InChItm=null;
          _ChItm=null;
          SYSTEM_PPOINTER inChItmPtr=new SYSTEM_PPOINTER(_InChItm); SYSTEM_PPOINTER chItmPtr=new SYSTEM_PPOINTER(_ChItm);
          AnyChange=Combinations4AutoCon_Item.nextTestValue(true, false, inChItmPtr, chItmPtr);
          _ChItm=(TInspItem)chItmPtr.getValUnchecked();
          _InChItm=(TInspItem)inChItmPtr.getValUnchecked();

          if(AnyChange)
          {
            FAutoCon_AutoTestInfo.FirstBeanSettings.switchMode(Utils_StorageTxt.TStorageMode.lmWRITE);
            FAutoCon_AutoTestInfo.FirstBeanSettings.saveSection("FirstBeanSettings", false);
            saveState(FAutoCon_AutoTestInfo.FirstBeanSettings);
            FAutoCon_AutoTestInfo.FirstBeanSettings.saveSectionEnd("_end_","FirstBeanSettings", false);

            // The combination item's test state is snapshotted before clearTest and loaded back
            // afterwards, so that the total clear does not reset it.
            CombItmSnapShotStrg=new TStringsStorage(Utils_StorageTxt.TStorageMode.lmWRITE);
            CombItmSnapShotStrg.saveSection("CombItmSnapShotStrg", false);
            Combinations4AutoCon_Item.saveTestSnapShot(CombItmSnapShotStrg);
            CombItmSnapShotStrg.saveSectionEnd("_end_","CombItmSnapShotStrg", false);

            clearTest(Insp.TTestClearMode.tcmTOTAL_AUTOCON);

            CombItmSnapShotStrg.switchMode(Utils_StorageTxt.TStorageMode.lmREAD);
            CombItmSnapShotStrg.loadCorrectSection("CombItmSnapShotStrg");
            Combinations4AutoCon_Item.loadTestSnapShot(CombItmSnapShotStrg);
            CombItmSnapShotStrg.skipUntilSectionEnd("", "CombItmSnapShotStrg");
            SysUtils.DestroyNotNil(CombItmSnapShotStrg);
            CombItmSnapShotStrg=null;

            // A null AutoConItem makes the repeated pass start the search again from the property
            // list.
            AutoConItem=null;

            nextTestCombination_updateTestTextInBean();

            RepeatAutoconnect=true;

          }

        }//ii Combinations4AutoCon_Item

        if(Result && !RepeatAutoconnect)
          nextTestCombination_updateTestTextInBean();

      }while(RepeatAutoconnect);
    }else//non-autoconnect version
    {
      // Events advance first. When a method or property advances instead, the lower lists are told
      // through nextTestValueSelected. MaxSkip caps rejected combinations: after 4096 refusals by
      // newTestCombination, the method returns true.
      do{
        MaxSkip--;
        InItem=null;

        if(EvntList!=null)
        {
          SYSTEM_PPOINTER childPtr=new SYSTEM_PPOINTER(InChild); SYSTEM_PPOINTER itemPtr=new SYSTEM_PPOINTER(InItem);
          EvntList.nextTestValue(false,childPtr,itemPtr);
          InChild=(TInspItem)childPtr.val; InItem=(TInspItem)itemPtr.val;
          if(InItem!=null)
          {
            if(newTestCombination(InItem)) return true; else continue;
          }
        }
        if(MthdList!=null)
        {
          SYSTEM_PPOINTER childPtr=new SYSTEM_PPOINTER(InChild); SYSTEM_PPOINTER itemPtr=new SYSTEM_PPOINTER(InItem);
          MthdList.nextTestValue(false, childPtr, itemPtr);
          InChild=(TInspItem)childPtr.val; InItem=(TInspItem)itemPtr.val;
          if(InItem!=null)
          {
            EvntList.nextTestValueSelected(InChild, InItem);
            if(newTestCombination(InItem)) return true; else continue;
          }
        }
        if(PropList!=null)
        {
          SYSTEM_PPOINTER childPtr=new SYSTEM_PPOINTER(InChild); SYSTEM_PPOINTER itemPtr=new SYSTEM_PPOINTER(InItem);
          PropList.nextTestValue(false, childPtr, itemPtr);
          InChild=(TInspItem)childPtr.val; InItem=(TInspItem)itemPtr.val;
          if(InItem!=null)
          {
            MthdList.nextTestValueSelected(InChild, InItem);
            EvntList.nextTestValueSelected(InChild, InItem);

            if(newTestCombination(InItem)) Result=true;
            else continue;
          }else Result=false;
        }else Result=false;

        return Result;
      }while(MaxSkip!=0);
      return true;
    }



    return Result;
  }
  
  public boolean guessNumOfTestCombinations(TGuessAutoTestNumbers GuessAutoTestNumbers)
  {
    boolean Result=checkTest();
    if(!Result) return Result;

    // Neutral starting values (0 for the sum, 1 for the products) are set before each list adds
    // its share. A failing list clears Result, but the remaining lists are still counted.
    GuessAutoTestNumbers.MinAdd=0;
    GuessAutoTestNumbers.MinMul=1;
    GuessAutoTestNumbers.Max=1;

    if((PropList != null ) && !PropList.guessNumOfTestCombinations(GuessAutoTestNumbers)) Result=false; else;
    if((MthdList != null ) && !MthdList.guessNumOfTestCombinations(GuessAutoTestNumbers)) Result=false; else;
    if((EvntList != null ) && !EvntList.guessNumOfTestCombinations(GuessAutoTestNumbers)) Result=false; else;

    return Result;
  }

/************************************************************
*  Function:  TCompnt.loadUST
*  Returns:   TAbstractStorage
*  Arguments:
*************************************************************/
  public @Nullable TAbstractStorage loadUST()
  {//loading from compname directory
    // The file name is the component subdirectory plus the component type plus ".ust". The result
    // may be null.
    return Utils_StorageTxt.createStorageFromInputStream(Idea2Text.openSysInputStream(new StringBuilder().append(getComponentSubDirectory()).append(getCompType()).append(".ust").toString(), this));
  }
  
  private void makeAhwtDefines_parValueToBuffer(TStringList Code, String ParName, String BufName, 
                                                                  String BufExt, PEtypes.TMethodEventParamType ParTyp, 
                                                                  boolean ParPtr, int ParSiz, int BufOffset)
  {
    int ByteInd;
    StringBuilder TmpTypeCast=new StringBuilder();
    StringBuffer ParPtrPlusOfs=new StringBuffer();

    // A pointer passed by value is copied as the unsigned integer type of the same size.
    if((ParTyp!=PEtypes.TMethodEventParamType.ARRAY)&&
       (ParTyp!=PEtypes.TMethodEventParamType.STRUCTURE)&&
       ParTyp.isPointerType()&&
       (ParSiz>0)&&
       (!ParPtr))
    {//pointer passed by value: handled as unsigned type of the pointer size
      ParTyp=PEtypes.TMethodEventParamType.getUnitTypeFromPointerSize((int)(ParSiz-1));
    }
    
    // One C assignment is emitted per byte, with none when ParSiz is 0 or less. Example, ParSiz=4,
    // name x, not UINT8, by value: little-endian gives "buf[n+0] = *((uint8_t*)&x + 0);",
    // big-endian gives "... + 3);".
    for(ByteInd=0; ByteInd<=(int)(ParSiz-1);ByteInd++)
    {
      if(ParTyp!=PEtypes.TMethodEventParamType.UINT8)
      { TmpTypeCast.setLength(0); TmpTypeCast.append("(uint8_t*)" );
      }else
        TmpTypeCast.setLength(0);

      if(!ParPtr) TmpTypeCast.append('&');

      if((peSts.TgtCpu!=null)&&peSts.TgtCpu.BigEndian)
      {
        ParPtrPlusOfs.setLength(0); ParPtrPlusOfs.append(String.valueOf((int)( (ParSiz-1)-ByteInd)) );
      }else
      {
        ParPtrPlusOfs.setLength(0); ParPtrPlusOfs.append(String.valueOf(ByteInd));
      }

      // A single byte at offset 0 needs no addition. A UINT8 by value becomes "buf[n] = *&x;".
      if(("0".contentEquals(ParPtrPlusOfs))&&( ParSiz==1))
      {
        ParPtrPlusOfs.setLength(0); ParPtrPlusOfs.append(TmpTypeCast);
        ParPtrPlusOfs.append(ParName);
      }else
      {
        ParPtrPlusOfs.insert(0, new StringBuilder().append('(').append(TmpTypeCast).append(ParName).append(" + ") .toString());
        ParPtrPlusOfs.append(')');
      }

      Code.add(
                new StringBuilder().append(BufName).append("[").append(String.valueOf(BufOffset + ByteInd)).append("]").
                append(BufExt).append(" = *").append(ParPtrPlusOfs). append(";").toString() );


    }
  }
  
  private void makeAhwtDefines_parValueFromBufferExpr(TStringList Code, String ParName, String BufName, 
                                                                                String BufExt,PEtypes.TMethodEventParamType ParTyp, 
                                                                                boolean ParPtr, int ParSiz, int BufOffset)                                                                                
  {                                                                                             
    int ByteInd;
    StringBuilder Cmd=new StringBuilder();
    String SrcIndStr="", Dereference="";

    if(ParTyp== PEtypes.TMethodEventParamType.ERROR) return;

    // Pointer types from PTR_VOID upward, passed by value, are written as the unsigned integer
    // type of the same size.
    if(ParTyp.isGeqThan(PEtypes.TMethodEventParamType.PTR_VOID)&&(!ParPtr))
    {
      ParTyp=PEtypes.TMethodEventParamType.getUnitTypeFromPointerSize((int)(ParSiz-1));
    }

    for(ByteInd=0; ByteInd<=(int)(ParSiz-1);ByteInd++)
    {
      Dereference="*";
      if(ParTyp!=PEtypes.TMethodEventParamType.UINT8)
      {
        if(ParPtr)
        { Cmd.setLength(0);  Cmd.append( "(uint8_t*)");
        }else
        { Cmd.setLength(0);  Cmd.append("(uint8_t*)&");
        }
      }else
      {
        Cmd.setLength(0);
        if(!ParPtr) Dereference="";
      }
      
      // Example: a UINT8 passed by value with ParSiz=1 gives "x = buf[0];". ParSiz=2 big-endian,
      // not UINT8 gives "*((uint8_t*)&x + 0) = buf[1];".
      if((ByteInd==0)&&(ParSiz==1))
      {
        Cmd.insert(0,  Dereference);
        Cmd.append(ParName);
      }else
      { Cmd.insert(0, new StringBuilder().append(Dereference).append('(' ).toString());
        Cmd.append( ParName); Cmd.append(" + ");Cmd.append(String.valueOf(ByteInd));
        Cmd.append(')');
      }

      Cmd.append(" = ");

      if((peSts.TgtCpu !=null)&&peSts.TgtCpu.BigEndian)
      { SrcIndStr=String.valueOf((int)((ParSiz-1)-ByteInd));
      }else
      { SrcIndStr=String.valueOf(ByteInd);
      }

      Cmd.append(BufName); Cmd.append('['); Cmd.append(SrcIndStr);Cmd.append(']');
      Cmd.append(BufExt);  Cmd.append(';');

      Code.add(UtilsText.safeToString(Cmd));

    }

  }
  

}
