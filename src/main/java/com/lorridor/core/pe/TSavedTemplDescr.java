/*
 * Extends the inherited saved component description with a PrphMode text and an optional comment
 * list, and carries both through copy, clone, destruction and storage load and save. The comment
 * list stays null until it is copied or loaded, so every method that touches it checks for null
 * first.
 */
package com.lorridor.core.pe;

import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.SysUtils;

@Deprecated
public class TSavedTemplDescr extends TSavedCompDescr {

  public StringBuffer PrphMode;
  public TStringList Comment;

  @Override()
  public void _init() {
    // A repeated call returns here, so the PrphMode buffer already in place is kept.
    if (_init_called) {
      return;
    }
    super._init();
    PrphMode = new StringBuffer();
  }

  public void _copy(TSavedTemplDescr _origin) {
    super._copy(_origin);
    PrphMode.setLength(0);
    PrphMode.append(_origin.PrphMode);
    // The comment list is duplicated, so each object owns and destroys its own list.
    Comment = null;
    if (_origin.Comment != null) {
      Comment = new TStringList();
      Comment.assign(_origin.Comment);
    }
  }

  @Override()
  public Object _clone() {
    TSavedTemplDescr dest = new TSavedTemplDescr();
    dest._copy(this);
    return dest;
  }

  public TSavedTemplDescr() {
    _init();
  }

  @Override()
  public void Destroy() {
    SysUtils.DestroyNotNil(Comment);
    Comment = null;
    super.Destroy();
  }

  @Override()
  public void loadState(TAbstractStorage Strg) {
    super.loadState(Strg);
    // The current text is passed as the default, so a storage without PrphMode leaves it
    // unchanged.
    String loaded = Strg.loadString("PrphMode", PrphMode.toString());
    PrphMode.setLength(0);
    PrphMode.append(loaded);
    // Without a Comment entry an existing list is emptied, not freed, so no old lines survive a
    // reload.
    if (Strg.isCorrectName("Comment")) {
      if (Comment == null) {
        Comment = new TStringList();
      }
      Strg.loadText("Comment", Comment);
    } else if (Comment != null) {
      Comment.clear();
    }
  }

  @Override()
  public void saveState(TAbstractStorage Strg) {
    super.saveState(Strg);
    Strg.saveString("PrphMode", PrphMode.toString());
    if (Comment != null) {
      Strg.saveText("Comment", Comment);
    }
  }
}
