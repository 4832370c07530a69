/*
 * Group item whose children depend on a bit mask of versions, with one bit for each TPEversion
 * value in declaration order. setPEversions stores the mask, builds an HTML hint from the
 * descriptions of the set bits whose condition is visible, and recomputes FChildsEnabled through
 * isSupported. loadItem and assign apply new masks only through setPEversions, so the hint and
 * child enablement stay in step with the mask. getVisible combines complete visibility,
 * isSupported and the enum-group disable flag.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.inspector.GroupFlags;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInPEinvisibleGrup_Pred;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.pe.PEtypes;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TPersistent;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.sysutils.ExceptionDelphi;

import mhc.runtime.pas.SYSTEM_PPOINTER;

public class TPEverCondGrupItem extends TInPEinvisibleGrup_Pred
{
  public TInspItem FShareItemWithSimulink;
  /**
   * Bit n belongs to the TPEversion with ordinal n; every loop over the mask shifts its mask left
   * once per enum value.
   */
  public int       FPEversions           ;

  @Override
  public void _init()
  {
    if(_init_called) return;
    super._init();
  }

  public TPEverCondGrupItem()
  {
    _init();
  }

  public void _copy(TPEverCondGrupItem _origin)
  {
    super._copy(_origin);
    FShareItemWithSimulink = _origin.FShareItemWithSimulink;
    FPEversions            = _origin.FPEversions           ;
  }

  @Override
  public Object _clone()
  {
    TPEverCondGrupItem dest = new TPEverCondGrupItem();
    dest._copy(this);
    return dest;
  }

  public TPEverCondGrupItem(TInspList List)
  {
   super(List);
   _init();
  }

  @Override
  public void assign(TPersistent Source)
  {
    super.assign(Source);
    if(Source instanceof TPEverCondGrupItem)
    {
      // Uses setPEversions instead of copying the field, so the hint and FChildsEnabled are
      // recomputed for the new mask.
      setPEversions(((TPEverCondGrupItem)Source).FPEversions);
    }
  }

  @Override
  public void loadItem(TAbstractStorage Strg)
  { super.loadItem( Strg);
    // Each flag defaults to that bit's current value, so a missing key keeps the existing bit;
    // with FPEversions 5 and no keys stored, NewPEvers comes back as 5.
    int NewPEvers = 0;
    int PEver_Mask = 1;
    for(PEtypes.TPEversion PEver : PEtypes.TPEversion.values())
    {
      if(Strg.loadBoolean("PE_version_"+PEtypes.PE_VERSIONS_2_STRID[PEver.ordinal()],(PEver_Mask&FPEversions)!=0))
        NewPEvers+=PEver_Mask;
      PEver_Mask = PEver_Mask << 1;
    }
    // Applied before the children load, so the hint and FChildsEnabled already reflect the loaded
    // mask.
    setPEversions(NewPEvers);
    FChilds.loadList(Strg, true);
    updStatusSign();
  }

  @Override
  public void saveItem(TAbstractStorage strg, int options)
  {
    super.saveItem(strg,options);
    int PEver_Mask = 1;
    for(PEtypes.TPEversion PEver : PEtypes.TPEversion.values())
    {
      // Only set bits are written; a cleared bit leaves no key and is read back from the value
      // held when loading.
      if((PEver_Mask&FPEversions)!=0)
        strg.saveBoolean("PE_version_"+PEtypes.PE_VERSIONS_2_STRID[PEver.ordinal()],true);
      PEver_Mask = PEver_Mask << 1;
    }
    FChilds.saveList(strg, options);
  }

  @Override
  public void loadLinks(TAbstractStorage Strg)
  {
    super.loadLinks(Strg);
    FShareItemWithSimulink = loadLink(Strg, "SimuLink", FShareItemWithSimulink);
  }

  @Override
  public void saveLinks(TAbstractStorage Strg)
  {
    super.saveLinks(Strg);
    saveLink(Strg, "SimuLink", FShareItemWithSimulink);
  }

  public void setPEversions(int PEvers)
  {
    int PEver_Mask = 0;
    StringBuffer Hint    = new StringBuffer();
    StringBuffer HintOne = new StringBuffer();
    String OrTxt  = "";
    String CmaTxt = "";
    boolean AnyCondText = false;
    // The field is assigned before the loop, so if the MCU_INIT check below throws, the new mask
    // is kept while the hint and FChildsEnabled are not updated.
    FPEversions = PEvers;
    if(FPEversions!=0)
    {
       Hint.setLength(0);
       Hint.append("<i>The following items are visible only: <br/>");
       HintOne.setLength(0);
       HintOne.append("<i>The following items are visible only ");
       OrTxt        ="";
       CmaTxt       ="";
       AnyCondText  = false;
       PEver_Mask = 1;
       for (PEtypes.TPEversion PEver : PEtypes.TPEversion.values())
       { if((PEver_Mask&FPEversions)!=0)
         { if(ComponentItems.PE_VER_COND_GROUP_ITEM_COND_VISIBLE[PEver.ordinal()])
           { // bits 0x100 and 0x200 are the MCU_INIT options
             // Bits are visited from low to high, so the MCU_INIT bits are rejected only after
             // some lower visible bit has already added text.
             if(AnyCondText && (PEver_Mask&0x300)!=0)
             {
               throw ExceptionDelphi.Create("MCU_INIT may not be used with other options");
             }
             AnyCondText = true;
             Hint.append(CmaTxt);
             Hint.append("- ");
             Hint.append(OrTxt);
             Hint.append(ComponentItems.PE_VER_COND_GROUP_ITEM_COND_DESCR[PEver.ordinal()]);
             // The single-line form survives only for the first visible bit; a second visible bit
             // empties HintOne and switches to the list form, whose entries are joined by ",<br/>-
             // or ".
             if(OrTxt.length()==0)
                 HintOne.append(ComponentItems.PE_VER_COND_GROUP_ITEM_COND_DESCR[PEver.ordinal()]);
              else
                HintOne.setLength(0);
             OrTxt  = "or ";
             CmaTxt = ",<br/>";
           }
         }
         PEver_Mask = PEver_Mask << 1;
       }
       // If no set bit has a visible condition, the previous hint stays in place.
       if(AnyCondText)
       {
           if(HintOne.length()!=0)
              setHint(HintOne+".</i>");
           else  setHint(Hint+".</i>");
       }
    }
    else setHint("<i>The following items are not visible in any PE version.</i>");
    // Recomputed after every change to the mask, including a mask of zero.
    FChildsEnabled = isSupported(IS_SUPPORTED_MODE_FULL);
  }

  @GroupFlags(baseClass="com.lorridor.core.pe.PEtypes",value="pever.+_MASK")
  public int getPEversions() {return FPEversions;}

  @Override
  public boolean isSupported(int mode)
  {
    if(getPE_Sts() == null) return false;
    boolean Result;
    // With CDE set, any nonzero mask is supported; otherwise only the specific bits tested below
    // can make the group supported.
    if(getPE_Sts().CDE)
            Result = FPEversions!=0;
    else Result = false;
    // 0x100 applies with MCU_INIT, 0x200 without it
    if((0x100&FPEversions)!=0 && FList.PE_Sts.McuInit) return true;
    if((0x200&FPEversions)!=0 && !FList.PE_Sts.McuInit) return true;
    // Bit 0x4 makes the group supported regardless of the CDE and MCU_INIT states.
    if((4&FPEversions)!=0) return true;
    return Result;
  }

  @Override
  public void itemChanged(TInspItem Item)
  { super.itemChanged(Item);
    // A null item triggers a revalidation of all children.
    if(Item==null) updateChildrenValidity(false);
  }

  @Override
  public boolean getVisible()
  {
    if(getPE_Sts().CDE) return super.getVisible();
    boolean Result = false;
    try
    {
      // Disabling by an enum group always wins; otherwise complete visibility or support is
      // enough, and an exception hides the group.
      Result = (completeVisible() || isSupported(IS_SUPPORTED_MODE_FAST)  ) && !getDisabledByEnumGroup();
    }
    catch (Exception e) { PEDebug.printStackTraceForDebug(e); Result = false;}
    return Result;
  }

  @Override
  public void addItemsForDisplay(Insp.TViewItemLevel _ViewItemLevel,
                                 TStringList     _Items,
                                 SYSTEM_PPOINTER _Depths, //PLongint
                                 int             _DepthOffset,
                                 boolean         _FromOtherBean,
                                 int             Mode)
  {
    super.addItemsForDisplay(_ViewItemLevel, _Items, _Depths, _DepthOffset, _FromOtherBean, Mode);
  }

  @Override
  public String getReasonWhyGroupContentDisabled(TInspItem childItem, boolean onlyUnsupportedReasons)
  {
    return ", it is not supported in this version of Processor Expert";
  }

}
