/*
 * Shows or hides a group's content depending on whether the project's operating system id appears
 * in a stored list of ids, and FCondition decides whether a match or a non-match makes the content
 * available. isSupported does that test, and getVisible and makeDefines both rely on it. The id
 * list is created in init, filled by assign or loadItem, written by saveItem and released in
 * Destroy. Child items are loaded and saved after the group's own fields.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.TCompnt;
import com.lorridor.core.inspector.TInPEinvisibleGrup_Pred;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.macrolanguage.TMP_Bindings;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Text;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;

public class TOperSystCondGrupItem extends TInPEinvisibleGrup_Pred
{
  /**
   * Operating-system ids that are matched against the project's OS id; created in init, so it is
   * null until init has run.
   */
  public    TStringList                            FOperatingSystems = null;
  /**
   * Chooses whether isSupported returns the match result or its negation; the default makes
   * content available only when the OS is in the list.
   */
  public    ComponentItems.TOperSystCondition      FCondition        = ComponentItems.TOperSystCondition.oscCONTENT_AVAILABLE_IF_OS_SELECTED; 

  @Override
  public void _init()
  {
    if(_init_called) return;
    super._init();
  }

  public TOperSystCondGrupItem()
  {
    _init();
  }

  public void _copy(TOperSystCondGrupItem _origin)
  {
    super._copy(_origin);
    FOperatingSystems = _origin.FOperatingSystems;
    FCondition        = _origin.FCondition;
  }

  @Override
  public Object _clone()
  {
    TOperSystCondGrupItem dest = new TOperSystCondGrupItem();
    dest._copy(this);
    return dest;
  }

  public TOperSystCondGrupItem(TInspList List)
  {
   super(List);
   _init();
  }

  @Override
  public void Destroy()
  {
    SysUtils.DestroyNotNil(FOperatingSystems);FOperatingSystems=null;
    super.Destroy();
  }

  @Override
  public void init()
  {
    super.init();
    FOperatingSystems = new TStringList();
  }

  @Override
  public void assign(TPersistent Source)
  {
    super.assign(Source);
    if(Source instanceof TOperSystCondGrupItem)
    {
      // Copies the list's contents into the existing list, so init must already have created
      // FOperatingSystems.
      FOperatingSystems.assign(((TOperSystCondGrupItem)Source).FOperatingSystems);
      FCondition = ((TOperSystCondGrupItem)Source).FCondition;
    }
  }

  @Override
  public boolean isSupported(int mode)
  {
    TCompnt osCompnt = null;
    boolean osIsSelected = false; 

    // With no list, status or project, osIsSelected stays false, so the if-selected condition
    // yields false and the if-not-selected condition yields true.
    if (FList != null && FList.PE_Sts != null && FList.PE_Sts.Project!=null)
    {
      osCompnt = FList.PE_Sts.Project.getOperatingSystem();
      // For example, a list holding ids X and Y with a project OS id of Y gives indexOf 1, so the
      // OS counts as selected.
      if (osCompnt != null  && FOperatingSystems.indexOf(osCompnt.getOperatingSystemId()) >= 0)
        osIsSelected = true;
    }
    
    switch (FCondition)
    {
      case oscCONTENT_AVAILABLE_IF_OS_SELECTED:     return  osIsSelected;
      case oscCONTENT_AVAILABLE_IF_OS_NOT_SELECTED: return !osIsSelected;
     // Any other condition value fails the assertion and hides the content.
     default:
       DelphiSystem.Assert(false,"TOperSystCondGrupItem.isSupported: false");
       return false;
    }
  }

  @Override
  public boolean getVisible()
  {
    // With the CDE flag set, the base group rule decides; otherwise an exception thrown during the
    // OS test is logged and the group is hidden.
    if(getPE_Sts().CDE) return super.getVisible();
    try
    {
      return isSupported(IS_SUPPORTED_MODE_FAST);
    }
    catch (Exception e) { PEDebug.printStackTraceForDebug(e); return false;}
  }

  @Override
  public void makeDefines(TMP_Bindings mpBinding)
  {if(!isSupported(IS_SUPPORTED_MODE_FAST)) return;
    super.makeDefines(mpBinding);
    // The group's own symbol is defined with an empty value only when version-specific symbols are
    // enabled and the symbol is not empty.
    if(FList.PE_Sts.Insp_DefineVersionSpecificSymbols && FSymbol.length()!=0)
      mpBinding.addDefine(getSymbol(),"");
  }

  @Override
  public void loadItem(TAbstractStorage Strg)
  {
    super.loadItem(Strg);
    Strg.loadText("OperatingSystems",FOperatingSystems);
    // The condition is stored as its id string; the current FCondition supplies the default key
    // for loadString and is also passed to string2enum as its default.
    FCondition = Utils_Text.string2enum(Strg.loadString("Condition", ComponentItems.OS_CONDITION_2_IDSTR[FCondition.ordinal()]),ComponentItems.OS_CONDITION_2_IDSTR,FCondition);
    FChilds.loadList(Strg, true);
  }

  @Override
  public void saveItem(TAbstractStorage strg, int options)
  {
    super.saveItem(strg,options);
    strg.saveText ("OperatingSystems", FOperatingSystems);
    strg.saveString ("Condition", ComponentItems.OS_CONDITION_2_IDSTR[FCondition.ordinal()]);
    FChilds.saveList(strg, options);
  }

  @Override
  public String getReasonWhyGroupContentDisabled(TInspItem childItem, boolean onlyUnsupportedReasons)
  {
    // Every child gets the same reason text, whatever the arguments are.
    return ", it is not supported for selected operating system";
  }
}
