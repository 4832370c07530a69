/*
 * Inspector list of a project node, tracking whether its items carry errors that come only from
 * TS2 messages or other errors as well. changedErrorText recomputes the flags and forwards the
 * notice to the node and the inherited list. clearTs2Messages removes TS2 messages throughout the
 * item tree and calls changedErrorText only when some item lost its error. check suppresses
 * drawing around the inherited check, and items are displayed with mode 0 when the node is
 * disabled.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.TPrjNode;
import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TInspListWithTypesList;
import com.lorridor.core.pe.TPE_Sts;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.utils.NonNull;

import java.util.ArrayList;
import java.util.Collection;

import mhc.runtime.pas.SYSTEM_PPOINTER;

//
// List pro komponentu TPrjNode
//
public class TNodeList extends TInspListWithTypesList {

  /**
   * Set by changedErrorText when an item has only TS2 errors; cleared only by clearTs2Messages.
   */
  public boolean ErrorInTS2;
  /**
   * Set when an item has an error other than a TS2 one; recomputed on each changedErrorText.
   */
  public boolean ErrorWithoutTS2;
  public TPrjNode Node;

  //---------------------------------------------------------
  // Konstruktor
  //---------------------------------------------------------

  @Override
  public void _init() {
    if (_init_called) return;
    super._init();
  }

  public void _copy(TNodeList _origin) {
    super._copy(_origin);
    ErrorInTS2 = _origin.ErrorInTS2;
    ErrorWithoutTS2 = _origin.ErrorWithoutTS2;
    Node = _origin.Node;
  }

  public TNodeList(TPrjNode prjNode, @NonNull TPE_Sts peSts) {
    super(peSts);
    _init();
    Node = prjNode;
  }

  //---------------------------------------------------------
  // Propagation
  //---------------------------------------------------------

  public boolean check() {
    boolean result;
    disableDraw();
    try {
      result = super.check();
      return result;

    } finally {
      enableDraw();
    }
  }

  /**
   * With IgnoreTs2Errors true only ErrorWithoutTS2 counts; with false either flag does.
   */
  public boolean containsAnyError(boolean IgnoreTs2Errors) {
    if (ErrorWithoutTS2 || ( ! IgnoreTs2Errors && ErrorInTS2))
      return true;
    else
      return false;
  }

  public void clearTs2Messages() {

    // Clears all %Error sign from all items of list & all children lists if exists Ts2 failure (not Prj failure)
    Collection<TInspItem> changedItems = new ArrayList<TInspItem>();

    TInspList.IInspItemFilter<TInspItem> ts2MsgItemFilter = new TInspList.IInspItemFilter<TInspItem>() {
      // Clears the TS2 message of every item that has one, and accepts (returns 1) only items that
      // had an error before clearing and none after.
      public int accepted(TInspItem item) {
        if (item.containsTs2Message()) {
          if (item.get_Error()) {
            item.clearTs2Message();
            return item.get_Error() ? 0 : 1;
          } else {
            item.clearTs2Message();
            return 0;
          }
        } else {
          return 0;
        }
      }
    };


    getAllItems(changedItems, ts2MsgItemFilter);

    // Reset unconditionally, even if no item changed.
    ErrorInTS2 = false;
    if (!changedItems.isEmpty()) {
      changedErrorText();    // notifikace po odchyceni vsech elementu se stejnym znakem
    }
  }

  public void changedErrorText() {
    TInspItem CurItm = null;
    int Ind = getCount();
    ErrorWithoutTS2 = false;
    // Scans items from last to first and stops at the first item with a non-TS2 error, so
    // ErrorInTS2 may stay unset for items before it.
    while (Ind > 0) {
      CurItm = getItem(--Ind);
      if (CurItm.containsAnyError(false)) {
        if (CurItm.containsAnyError(true)) {
          ErrorWithoutTS2 = true;
          break;
        } else
          ErrorInTS2 = true;
      }
    }
    if (Node != null)
      Node.changedErrorText();
    super.changedErrorText();


  } //changedErrorText

  public void checkGlobalValues(boolean autoChange, boolean loadingEnabled) {
    // Checks values of all global items recursively. (Entire tree of items belonging to node/sub-tree/project/library.)

    Collection<TGlblItem> globalItems = new ArrayList<TGlblItem>();
    getAllItems(globalItems, Insp.allGlobalsFilter);

    for (TGlblItem iterated : globalItems) {
      TGlblItem tglb = iterated;
      tglb.checkItemGlblValue(autoChange, loadingEnabled);
    }
  }

  public void addItemsForDisplay(Insp.TViewItemLevel ViewItemLevel, TStringList ToItems, SYSTEM_PPOINTER Depths, int DepthOffset, boolean FromOtherBean, int Mode) {
    // A disabled node displays its items with mode 0, whatever mode was requested.
    if (Node != null && ! Node.getEnabled()) {
      Mode = 0;
    }
    super.addItemsForDisplay(ViewItemLevel, ToItems, Depths, DepthOffset, FromOtherBean, Mode);
  }

} // TNodeList
