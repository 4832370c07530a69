package com.lorridor.core.components;
import com.lorridor.core.PEinterface.items.IPEAutoTestItemData;
import com.lorridor.core.componentautotest.AutoTest;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.items.Hw_Items;
import com.lorridor.core.inspector.items.TBoolGrupItem;
import com.lorridor.core.inspector.items.TBoolItem;
import com.lorridor.core.inspector.items.TCompntList;
import com.lorridor.core.inspector.items.TEvntList;
import com.lorridor.core.inspector.items.TInhrItem;
import com.lorridor.core.inspector.items.TMthdList;
import com.lorridor.core.inspector.items.TPropList;
import com.lorridor.core.inspector.items.TPrphItem;
import com.lorridor.core.inspector.items.TShrdItem;
import com.lorridor.core.pe.Config;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.TStringsStorage;
import com.lorridor.core.shared.Utils_Console;
import com.lorridor.packages.IPackageFilter;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TCompnt extends TCompPred implements IPackageFilter
{
  /**
   * Holds TInhrItem entries. It may be null; only getSpeedModeEnabled checks for that.
   */
  public TObjectList InhrItmsList;
  @NonNull
  protected String unsupportedBeanCompType = "";
  public Beans.TBeanPrgDefinesUpdated FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
  protected boolean fDirtyTimingFlag;
  public TPropList PropList;
  public TMthdList MthdList;
  public TEvntList EvntList;
  @NonNull
  private TInspItem[] speedItems = new TInspItem[Types.TSpeedMode.numIndexedSpeedModes()];
  /**
   * Set only after initAutoTestData has marked every item of the component.
   */
  private boolean autoTestConfigLoaded;
  
  //----------------------------------------------------------------------------------------
  @Override
  public boolean getSpeedModeEnabled(Types.TSpeedMode speed, boolean ignoreInherited) {
    // Speed modes outside the indexed range first..lastIndexed are always disabled.
    if (speed.isLssThan(Types.TSpeedMode.first()) || speed.isGtrThan(Types.TSpeedMode.lastIndexed()))
    {
      return false;
    }
    TInspItem speedModeProperty = getSpeedModeProperty(speed);
    boolean itmFound = (speedModeProperty!=null);
    if (itmFound)
    {
      // Only an explicit false disables the mode. An item of any other type does not.
      if (speedModeProperty instanceof TBoolItem)
      {
        if (!((TBoolItem)speedModeProperty).getValue()) return false;
      }
      else if (speedModeProperty instanceof TBoolGrupItem)
      {
        if (!((TBoolGrupItem)speedModeProperty).getValue()) return false;
      }
    }
    if (ignoreInherited || InhrItmsList==null)
    {
      // we don't need to continue to the inherited components
    }
    else
    {// disabled if some of the predeccessors cannot do it
      // Scan inherited items from the last one down. Any enabled inherited component that cannot
      // use the speed mode disables it here too.
      int Ind = InhrItmsList.count();
      while (--Ind >= 0)
      {
        TInhrItem InhrItm = (TInhrItem)InhrItmsList.get(Ind);
        TCompnt inhrCompnt = InhrItm.getBean();
        if ((inhrCompnt!=null) && InhrItm.isEnabled())
        {
          if (!inhrCompnt.getSpeedModeEnabled(speed, false)) return false;
        }
      }//while
    }
    if (!itmFound && (this instanceof TCpu))
    { // a CPU without the speed mode property does not support the speed mode
      return false;
    }
    // Speed mode 3 and above count as disabled when their item is missing while the speedLOW item
    // exists.
    if (!itmFound && speed.isGeqThan(Types.TSpeedMode.speedMode3) &&
     (speedItems[Types.TSpeedMode.speedLOW.ordinal()]!=null)
    )
    { // a missing speed mode 3 or higher is disabled when the speedLOW item is present
      return false;
    }
    return true;
  }//end getSpeedModeEnabled

  //----------------------------------------------------------------------------------------
  @Override
  public void setSpeedModeEnabled(Types.TSpeedMode speed, boolean enabled) {
    TInspItem speedModeProperty = getSpeedModeProperty(speed);
    if (speedModeProperty!=null)
    {
      // The property is expected to be either a TBoolItem or a TBoolGrupItem.
      if (speedModeProperty instanceof TBoolItem)
      {
        ((TBoolItem)speedModeProperty).setValue(enabled);
      }
      else
      {
        ((TBoolGrupItem)speedModeProperty).setValue(enabled);
      }
    }
    else
    {
      // Fall back to a lookup by the indexed symbol, then by the old symbol for old speed modes.
      // With assertions disabled, a found item is still set.
      String speedSymbol = speed.getIndexedPropertySymbol();
      TInspItem itm = (speedSymbol == null) ? null : findBySymbol(speedSymbol);
      if ((itm==null) && speed.isOldSpeedMode())
      {
        speedSymbol = speed.getOldPropertySymbol();
        if (speedSymbol != null) itm = findBySymbol(speedSymbol);
      }
      if (itm!=null)
      {
        if (itm instanceof TBoolItem)
        {
          assert (false); // should not be called!
          ((TBoolItem)itm).setValue(enabled);
        }
        else if (itm instanceof TBoolGrupItem)
        {
          assert (false); // should not be called!
          ((TBoolGrupItem)itm).setValue(enabled);
        }
      }
    }//else
  }//end setSpeedModeEnabled

  //----------------------------------------------------------------------------------------
  public void setDirtyTimingFlag(boolean Value)
  { 
    if (peSts.Insp_DisableCheckTimingFlagModifications)
    { 
      return;
    }

    // Only a real change propagates, which also stops the recursion between inheriting and
    // inherited components.
    if (Value!=fDirtyTimingFlag)
    { // the flag is really changing!
      // Clearing spreads down to every enabled inherited component, while setting spreads up to
      // the component this one inherits from.
      if (Value==false)
      { // clearing the flag!
        // InhrItmsList must not be null here, unlike in getSpeedModeEnabled.
        int Ind = InhrItmsList.count();
        while (--Ind>=0)
        {
          TInhrItem Itm = (TInhrItem)InhrItmsList.get(Ind);
          TCompnt inhrCompnt = Itm.getBean();
          if (Itm.isEnabled() && inhrCompnt!=null)
          {
            inhrCompnt.setDirtyTimingFlag(false);
          }
        }
      }
      else
      { // Set the dirty timing flag to the nearest INHERITED component
        if (NodeInfo.Predecessor)
        {
          TCompnt Bean = Beans.getBeanFromItem(NodeInfo.InheritsFrom);
          if (Bean!=null) Bean.setDirtyTimingFlag(true);
        }
      }
      // The field is assigned only after the propagation.
      fDirtyTimingFlag = Value;
    }
  }//end setDirtyTimingFlag

  //----------------------------------------------------------------------------------------
  public boolean getDirtyTimingFlag()
  { 
    return fDirtyTimingFlag;
  }//end getDirtyTimingFlag
  
  //----------------------------------------------------------------------------------------
  @Override
  public void setGenerated(boolean Value) {
    super.setGenerated(Value);
    
    int Ind = InhrItmsList.count();
    while (--Ind>=0)
    {
      TInhrItem Itm = (TInhrItem)InhrItmsList.get(Ind);
      TCompnt inhrCompnt = Itm.getBean();
      if (Itm.isEnabled() && (inhrCompnt!=null))
      {
        inhrCompnt.setGenerated(Value);
      }
    }
  }//end setGenerated

   //----------------------------------------------------------------------------------------
  public TShrdItem getSharedResItem()
  {
    int Ind;
    
    if (PropList!=null)
    {
      Ind = PropList.getCount();
      // Returns the last shared-resource item among the top-level properties, or null when there
      // is none or PropList is null.
      while (Ind>0)
      {
        Ind--;
        if ((PropList.getItem(Ind) instanceof TShrdItem))
        {
          return (TShrdItem)(PropList.getItem(Ind));
        }
      }//while
    }
    return null;
  }//end getSharedResItem
  
  //----------------------------------------------------------------------------------------
  @Override
  public TStringList getSharedResUsers()
  {
    TShrdItem Itm = getSharedResItem();
    if (Itm!=null)
    {
      // This is the item's own list, so callers' changes affect the item.
      return Itm.FUsers;
    }
    return null;
  }//end getSharedResUsers

  //----------------------------------------------------------------------------------------
  public void disconnect()
  { 
    if (PropList==null) return;
    
    // Clears the peripheral items of the component; the component check is suppressed
    // while the items are changed and runs once in the end
    boolean wasInsBeanTmgCheck = peSts.InsideBeanTmgCheck;
    // The timing check is suppressed while the items change, and the previous state is restored
    // even on failure. The single component check after it runs only if no exception was thrown.
    try
    { 
      peSts.InsideBeanTmgCheck = true;
      
      // 1. Clear values of all changeable peripheral items
      PropList.getAllItems(new ArrayList(), new TInspList.IInspItemFilter<TInspItem>() {
        @Override
        public int accepted(TInspItem item) {
          if (!(item instanceof TPrphItem))
          {
          }
          else if (item.isEnabled() && !item.getReadOnly()) 
          { // precondition: the item can be changed
            ((TPrphItem)item).setText("");
          }
          return 0;
        }
      } );
  
      // 2. Put the changeable items into the editing state
      PropList.getAllItems(new ArrayList(), new TInspList.IInspItemFilter<TInspItem>() {
        @Override
        public int accepted(TInspItem item) {
          if (!(item.getReadOnly()))
          {
            if (item.isEnabled())
            { // precondition: the item can be changed
              item.setEditing(true);
            }
          }
          return 0;
        }
      } );
      
      // 3. Clear values of the changeable peripheral items again
      PropList.getAllItems(new ArrayList(), new TInspList.IInspItemFilter<TInspItem>() {
        @Override
        public int accepted(TInspItem item) {
          if (!(item instanceof TPrphItem))
          {
          }
          else if (item.isEnabled() && !item.getReadOnly()) 
          { // precondition: the item can be changed
            ((TPrphItem)item).setText("");
          }
          return 0;
        }
      } );

      // 4. Leave the editing state of all items
      PropList.getAllItems(new ArrayList(), new TInspList.IInspItemFilter<TInspItem>() {
        @Override
        public int accepted(TInspItem item) {
          item.setEditing(false);
          return 0;
        }
      } );
    }
    finally
    {
      peSts.InsideBeanTmgCheck = wasInsBeanTmgCheck;
    }
    doBeanCheck(false, true, null);
  }//end disconnect

  //----------------------------------------------------------------------------------------
  protected void autoconnect_anyGoodValue(TAutoConAutoTestInfo AutoTestInfo, TInspItem Itm) {
    // Once an item has had a good value, it stays among the possible items.
    if (AutoTestInfo==null)
    {
      return;
    }
    AutoTestInfo.itemsNotPossibleToSet.remove(Itm);
    AutoTestInfo.itemsPossibleToSet.add(Itm);
  }//end autoconnect_anyGoodValue

  //----------------------------------------------------------------------------------------
  protected void autoconnect_noGoodValue(TAutoConAutoTestInfo AutoTestInfo, TInspItem Itm ) {
    // An item that has already had a good value is never recorded as impossible to set.
    if ((AutoTestInfo != null) && (!(AutoTestInfo.itemsPossibleToSet.contains(Itm))))
    {
      AutoTestInfo.itemsNotPossibleToSet.add(Itm);
    }
  }//end autoconnect_noGoodValue
  
  //----------------------------------------------------------------------------------------
  protected PEtypes.TAutoConnectResult autoconnect_autoconnectList(TCompntList List1, boolean SetEvenBad,
    boolean SetAnotherGoodFromList, boolean KeepReadOnly, TInspItem ExceptItm, 
    TStringList ResList, TAutoConAutoTestInfo AutoTestInfo
  )
  {
    PEtypes.TAutoConnectResult Result;
    TInspItem Itm = null;

    int Ind = 0;
    
    Result = PEtypes.TAutoConnectResult.acrNONE;
    List1.check();
    List1.changedErrorText();
    // Without errors there is nothing to repair unless another good value is wanted.
    if (!SetAnotherGoodFromList && !(List1.containsAnyError(false)))
    {
      return Result;  /* nothing to do!*/
    }
    TObjectList ItmsList = TObjectList.create();
    boolean WasGlbChgDisabled = peSts.GlobalScriptCheckingDisabled;
    try
    {
      peSts.GlobalScriptCheckingDisabled = true;
      // The items are collected once, so items added during the autoconnection are not visited.
      List1.getAllItems(ItmsList, false);
      Ind = 0;
      while (Ind<ItmsList.count())
      {
        Itm = (TInspItem)ItmsList.get(Ind);
        assert (Itm != null);
        // in the auto test, items with any of the test mode bits 0x89 are skipped
        if ((Itm!=ExceptItm) && 
          ((AutoTestInfo==null) || ((Itm.getItemTestModeMask() & 0x89)==0))
        )
        {
          if (!(Itm.get_Error()))
          { // the item is already good before the autoconnection
            autoconnect_anyGoodValue(AutoTestInfo, Itm);
          }
          PEtypes.TAutoConnectResult Res = Itm.autoconnect(ResList, SetEvenBad, SetAnotherGoodFromList, 
            KeepReadOnly
          );
          if (AutoTestInfo != null)
          {// some of the items cannot be set to any value!!!
            if (!(Itm.get_Error())) 
            { // one of the values for the item was good
              autoconnect_anyGoodValue(AutoTestInfo, Itm);
            }
            else
            { // not good although, maybe autoconnected, but error remains!!!
              autoconnect_noGoodValue(AutoTestInfo, Itm);
            }

            // Iterate over a copy, because autoconnect_anyGoodValue removes items from
            // itemsNotPossibleToSet and changing the set while looping over it directly would
            // fail.
            List<TInspItem> items = new ArrayList(AutoTestInfo.itemsNotPossibleToSet);
            // Items that failed earlier are checked again after every autoconnection, so an item
            // whose error was cleared by autoconnecting another item moves to the possible set.
            for (TInspItem item : items)
            {
              if (!(item.get_Error()))
              { // one of the values for the item was good
                autoconnect_anyGoodValue(AutoTestInfo, item);
              }
            }
          }
          if (AutoTestInfo != null)
          {
            if ((Res!=PEtypes.TAutoConnectResult.acrNONE) && (Res!=PEtypes.TAutoConnectResult.acrNEVER)) 
            { // the autoconnected value becomes the test text of the item
              Itm.setTestTextFromText();
            }
          }
          // The list result is the greatest result of its items. Each increase marks the program
          // defines as not updated.
          if (Res.isGtrThan(Result))
          {
            Result = Res;
            FBeanPrgDefinesUpdated = Beans.TBeanPrgDefinesUpdated.bpdNOT_UPDATED;
          }
        }//if
        Ind++;
      }//while
    }
    finally
    { 
      peSts.GlobalScriptCheckingDisabled = WasGlbChgDisabled;
      
      ItmsList.Destroy();
    }//finally
    
    return Result;
  }//end autoconnect_autoconnectList

  //----------------------------------------------------------------------------------------
  /**
   * Autoconnects the properties, methods and events of the component, repeating it up to
   * 8 times while the component check still reports errors.
   * ExceptItm - if set, it is not autoconnected; it is kept read-only during the
   * autoconnection and its value is restored after each component check.
   */
  public PEtypes.TAutoConnectResult autoconnect(
    TStringList ResList, 
    boolean SetEvenBad, boolean SetAnotherGoodFromList, boolean KeepReadOnly, 
    TAutoConAutoTestInfo AutoTestInfo, TInspItem ExceptItm
  )
  {
    int TryCount = 0;
    int ErrCount = 0;
    String ExceptItmValue = "";
    String WasCompName = "";
    boolean WasExceptItmRdOnly = false;
    
    PEtypes.TAutoConnectResult Result = PEtypes.TAutoConnectResult.acrNONE;
    
    if (PropList==null) return Result;
    
    Hw_Items.TAutoSet WasExceptPrphAutoSet = Hw_Items.TAutoSet.as_NEVER;
    // The excepted item is made read-only and its automatic setting is disabled. Both are restored
    // in the finally block, even if the autoconnection fails.
    if (ExceptItm!=null)
    {
      // the excepted item is kept unchanged during the autoconnection
      WasExceptItmRdOnly = ExceptItm.getItemReadOnly(); 
      ExceptItm.setItemReadOnly(true);
      if (ExceptItm instanceof TPrphItem)
      {
        WasExceptPrphAutoSet = ((TPrphItem)ExceptItm).getAutoSet();
        ((TPrphItem)ExceptItm).setAutoSet(Hw_Items.TAutoSet.as_NEVER);
      }
    }
    else
    {
      WasExceptItmRdOnly = false;
    }
    
    try
    {
      ErrCount = 0;
      for (TryCount = 0; TryCount < 8; TryCount++)
      {
        PEtypes.TAutoConnectResult TryResult = PEtypes.TAutoConnectResult.acrNONE;
        PEtypes.TAutoConnectResult Res;
        WasCompName = getCompName();
        // MthdList and EvntList must not be null when PropList is set, because each list is
        // checked unconditionally.
        Res = autoconnect_autoconnectList(PropList, SetEvenBad, SetAnotherGoodFromList,
          KeepReadOnly, ExceptItm, ResList, AutoTestInfo
        );
        if (Res.isGtrThan(TryResult)) TryResult = Res;
        // The name may change while the properties are autoconnected, so the rename is reported
        // here, before the methods and events are processed.
        if (!(getCompName().contentEquals(WasCompName)))
        { // handle the component name change
          peSts.Project.compNameChanged(this, WasCompName, getCompName());
        }

        Res = autoconnect_autoconnectList(MthdList, SetEvenBad, SetAnotherGoodFromList,
          KeepReadOnly, ExceptItm, ResList, AutoTestInfo
        );
        if (Res.isGtrThan(TryResult)) TryResult = Res;

        Res = autoconnect_autoconnectList(EvntList, SetEvenBad, SetAnotherGoodFromList,
          KeepReadOnly, ExceptItm, ResList, AutoTestInfo
        );
        if (Res.isGtrThan(TryResult)) TryResult = Res;

        if (TryResult.isGtrThan(Result))
        {
          Result = TryResult; /* thus remember at least one-time acrERROR */
        }
        if (TryResult==PEtypes.TAutoConnectResult.acrERROR) ErrCount++;

        // In the auto test, items that still have no good value replace whatever result was
        // collected with acrNEVER.
        if ((AutoTestInfo != null) && !(AutoTestInfo.itemsNotPossibleToSet.isEmpty()) && 
          (TryResult==PEtypes.TAutoConnectResult.acrERROR)
        )
        { // in the auto test some items still cannot be set to any good value
          Result = PEtypes.TAutoConnectResult.acrNEVER;
          break;
        }
        
        // Stop without a component check when the 0x40 bit of CompErrors is clear and no list
        // changed anything in this try.
        if (((0x40 & CompErrors)==0) && (TryResult==PEtypes.TAutoConnectResult.acrNONE))
        {
          // without failures
          break;
        }
        // Keep the excepted item's text across the component check, which may change it, so the
        // excepted item ends each try with the value it had before.
        if (ExceptItm!=null) 
        {
          ExceptItmValue = ExceptItm.getText();
        }
        doBeanCheck(false, true, null);
        if (ExceptItm!=null) 
        {
          ExceptItm.setText(ExceptItmValue);
        }
        // Stop once the 0x40 bit of CompErrors is clear, nothing changed, the result is acrNEVER,
        // or a second try has ended in acrERROR. For example, two tries returning acrERROR give
        // ErrCount 2 and end the loop after the second check.
        if (((0x40 & CompErrors)==0) || (TryResult==PEtypes.TAutoConnectResult.acrNONE) ||
          (TryResult==PEtypes.TAutoConnectResult.acrNEVER) ||
          (ErrCount>1)
        )
        { // no further try can help
          break;
        }
      }//for
    }//try
    finally
    {
      if (ExceptItm!=null) 
      {
        ExceptItm.setItemReadOnly(WasExceptItmRdOnly);

        if (ExceptItm instanceof TPrphItem) 
        {
          ((TPrphItem)ExceptItm).setAutoSet(WasExceptPrphAutoSet);
        }
      }
    }//finally
    return Result;
  }//end autoconnect
  
  //----------------------------------------------------------------------------------------
  public @NonNull String getComponentSubDirectory() {
    // For component type T the result is Beans\T\, with backslash separators.
    return getSubDirectory() + getCompType() + '\\';
  }
  
  @Override
  public String getSubDirectory() {
    return "Beans\\";
  }
  
  @Override
  public String getProjectNodeName() {
    return "component";
  }

  //////////////////////////////////////////////////////////////////////////////////////////
  //
  //    MISCELLANOUS methods
  //
  //////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Ensures that all items of the component have the requested auto test mode
   * @param newMode New desired auto test mode for all items of the component
   * @return An indication whether auto test mode has been actually modified for some
   *         item of the component.
   */
  public boolean setItemsAutoTestMode(IPEAutoTestItemData.TItemTestMode newMode)
  {
    boolean result = false;
    List<TInspItem> itmsList = new ArrayList();
          
    
    PropList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    {
      boolean modeModified = itm.getAutoTestData().setAutoTestMode(newMode);
      // The mode is set before the OR, so every item is updated even after result has become true.
      // All three lists must be non-null.
      result = result || modeModified;
    }
    itmsList.clear();
    
    MthdList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    {
      boolean modeModified = itm.getAutoTestData().setAutoTestMode(newMode);
      result = result || modeModified;
    }        
    itmsList.clear();
  
    EvntList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    {
      boolean modeModified = itm.getAutoTestData().setAutoTestMode(newMode);
      result = result || modeModified;
    }

    return result;
  }//end setItemsAutoTestMode
  
  
  //----------------------------------------------------------------------------------------
  public void loadTest(TAbstractStorage Strg)
  {
    String MainSect;
    boolean Renamed = false;

    MainSect = Strg.loadSection();
    // An empty main section ends the load with an exception, as does an unsupported component.
    if (MainSect.length() == 0)
    {
      throw ExceptionDelphi.Create("Error in test configuration file format");
    }
    if (isUnsupported())
    {
      Utils_Console.logConsole_CDE("The component \"" + unsupportedBeanCompType + 
        "\" is unsupported, cannot load test configuration");
      throw ExceptionDelphi.Create("Unsupported component, cannot load test configuration");
    }
    // A type mismatch is resolved by automatic renaming or by the copied-from name. Otherwise it
    // is only logged and loading continues.
    if (!(MainSect.equalsIgnoreCase(FCompType.toString())))
    {
      StringBuffer BeanName = new StringBuffer(MainSect);
      Renamed = 
        Config.autoRenameComponent(Types.TAutoRenameCompType.arbCPU_OR_BEAN, BeanName);
      if (!(Renamed) || !(BeanName.toString().equalsIgnoreCase(FCompType.toString())))
      {
        if ((beanCopiedFromBean.length() == 0) ||
          !(BeanName.toString().equalsIgnoreCase(beanCopiedFromBean))
        )
        {
          Utils_Console.logConsole_CDE("Error in the component type, selected test configuration" +
            " file is for component: \"" + MainSect + "\", but current component is \"" + 
            getCompType() + "\"!"
          );
        }
      }//if (arbCPU_OR_BEAN)
    }
    // The read order must match saveTest: the auto-connect flag, then properties, methods and
    // events. A TStringsStorage has no sub-section headers to look for.
    setAutoConnnectTestMode(Strg.loadBoolean("AutoConTestMode", isAutoConnnectTestMode()));
    if (PropList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.loadCorrectSection("Test_Properties");
      }
      PropList.loadTest(Strg);
      Strg.skipUntilSectionEnd("", "Test_Properties");
    }
    if (MthdList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.loadCorrectSection("Test_Methods");
      }
      MthdList.loadTest(Strg);
      Strg.skipUntilSectionEnd("", "Test_Methods");
    }
    if (EvntList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.loadCorrectSection("Test_Events");
      }
      EvntList.loadTest(Strg);
      Strg.skipUntilSectionEnd("", "Test_Events");
    }
    Strg.skipUntilSectionEnd("", MainSect);
  }//end loadTest


  //----------------------------------------------------------------------------------------
  public void saveTest(TAbstractStorage Strg)
  {
    // The section is named after beanCopiedFromBean when set, and loadTest accepts that name as a
    // match. The closing section end must use the same name.
    if (beanCopiedFromBean.length() == 0)
    {
      Strg.saveSection(FCompType.toString(), true);
    }
    else
    {
      // the section is named after the component this one was copied from
      Strg.saveSection(beanCopiedFromBean, true);
    }
    Strg.saveBoolean("AutoConTestMode", isAutoConnnectTestMode());
    if (PropList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.saveSection("Test_Properties", true);
      }
      PropList.saveTest(Strg);
      Strg.saveSectionEnd("", "Test_Properties", false);
    }
    if (MthdList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.saveSection("Test_Methods", true);
      }
      MthdList.saveTest(Strg);
      Strg.saveSectionEnd("", "Test_Methods", false);
    }
    if (EvntList!=null)
    {
      if (!(Strg instanceof TStringsStorage))
      {
        Strg.saveSection("Test_Events", true);
      }
      EvntList.saveTest(Strg);
      Strg.saveSectionEnd("", "Test_Events", false);
    }
    if (beanCopiedFromBean.length() == 0)
    {
      Strg.saveSectionEnd("", FCompType.toString(), false);
    }
    else
    { // the section is named after the component this one was copied from
      Strg.saveSectionEnd("", beanCopiedFromBean, false);
    }
  }//end saveTest
  
  /*################### AUTOTEST RELATED METHODS + AUTOTEST CONFIG ##########################*/
  
  //----------------------------------------------------------------------------------------
  public synchronized boolean initAutoTestData(@Nullable TInspItem triggeringItem,
    @Nullable String configFileAbsolutePath) {
    List<TInspItem> itmsList = new ArrayList();

    // The triggering item is skipped when it is already loaded. If the component is already
    // loaded, only this item is marked as loaded.
    if (triggeringItem!=null)
    {
      if (triggeringItem.isAutoTestConfigLoaded())
      {
        return true;
      }

      if (autoTestConfigLoaded)
      { // another item...
        triggeringItem.createAutoTestData().setConfigLoaded();
        return true;
      }
    }

    // With an explicit path, a failed load returns false and marks nothing. Without a path, the
    // result is ignored and all items are marked as loaded.
    boolean configLoaded = AutoTest.loadComponentTestConfigFromDisk(this,
        configFileAbsolutePath);
    if (configFileAbsolutePath!=null)
    {
      if (!configLoaded)
      {
        return false;
      }
      setAutoTestConfigModified(true);
    }
    
    PropList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    { // create their AutoTestData
      itm.createAutoTestData().setConfigLoaded();
    }
    itmsList.clear();
    
    MthdList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    {
      itm.createAutoTestData().setConfigLoaded();
    }        
    itmsList.clear();
  
    EvntList.getAllItems(itmsList, Insp.allItemsFilter);
    for(TInspItem itm : itmsList)
    {
      itm.createAutoTestData().setConfigLoaded();
    }
    
    // The flags are set only after every item of the three lists has its auto test data.
    peSts.AutoTest_ConfigLoaded = true;
    
    autoTestConfigLoaded = true;
    return true;
  }//end initAutoTestData  

  //----------------------------------------------------------------------------------------
  private void loadTestSnapShot_loadItemList(TAbstractStorage Strg, String ListId, 
    Collection<TInspItem> ItmList)
  {
    // For ListId "X", "X_Count"=2 reads symbols "X0" and "X1". A missing count gives an empty
    // list, and unknown symbols make the list shorter than the count.
    ItmList.clear();
    int Cnt = Strg.loadInt32(ListId + "_Count", 0);
    for (int Ind = 0; Ind <= (Cnt - 1); Ind++)
    {
      TInspItem Itm = findBySymbol(Strg.loadString(ListId + String.valueOf(Ind), ""));
      if (Itm!=null)
      { // symbols not found in the component are skipped
        ItmList.add(Itm);
      }
    }
  }//end loadTestSnapShot_loadItemList
  
}//end class TCompnt
