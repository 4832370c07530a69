/*
 * Compare-type item linked to a main compare item; it gives up its allocation whenever its text
 * equals that item's text and takes it again when the texts differ.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.shared.TAbstractStorage;

public class TOverFlowTestItem extends TCfpiItem
{
  /**
   * Main compare item, stored under the "CompLink" link key; while it is null the text comparison
   * is skipped.
   */
  public    TCfpiItem FMainCompare;

  @Override
  public void _init()
  {
    if(_init_called) return;
    super._init();
  }

  public TOverFlowTestItem()
  {
    _init();
  }

  public void _copy(TOverFlowTestItem _origin)
  {
    super._copy(_origin);
    FMainCompare = _origin.FMainCompare;
  }

  @Override
  public Object _clone()
  {
    TOverFlowTestItem dest = new TOverFlowTestItem();
    dest._copy(this);
    return dest;
  }

  public TOverFlowTestItem(TInspList List)
  {
   super(List);
   _init();
  }

  @Override
  public void init()
  {
    super.init();
    setCfpiType(Hw_Items.TCfpiType.ct_COMPARE);
  }

  @Override
  public void itemChanged(TInspItem _Item)
  {
    super.itemChanged(_Item);
    // Only a change to the linked main item triggers a check: equal text deallocates this item and
    // different text allocates it.
    if(FMainCompare==null || _Item != FMainCompare) return;

    if(FMainCompare.getText().contentEquals(getText()))
        do_dealloc(false);
    else
        do_alloc(false);
  }

  @Override
  public void loadLinks(TAbstractStorage Strg)
  {
    super.loadLinks(Strg);
    FMainCompare = (TCfpiItem)loadLink(Strg, "CompLink", FMainCompare);
  }

  @Override
  public void saveLinks(TAbstractStorage Strg)
  {
    super.saveLinks(Strg);
    saveLink(Strg, "CompLink", FMainCompare);
  }

  @Override
  public void alloc()
  {
    // Refuses to allocate while the texts match, so a direct alloc call agrees with the choice
    // made in itemChanged.
    if(FMainCompare!=null && FMainCompare.getText().contentEquals(getText()))
       return;
    super.alloc();
  }
}
