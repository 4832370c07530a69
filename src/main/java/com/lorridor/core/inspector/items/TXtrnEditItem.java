/*
 * Defines an external-edit string item whose edit sign is switched to the "more" marker once the
 * base initialisation has run.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.Insp;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TStrgPrev;

public class TXtrnEditItem extends TStrgPrev {
  public void _init() {
    if (_init_called)
      return; 
    super._init();
  }
  
  public TXtrnEditItem() {
    _init();
  }
  
  public void _copy(TXtrnEditItem _origin) {
    super._copy(_origin);
  }
  
  public Object _clone() {
    TXtrnEditItem dest = new TXtrnEditItem();
    dest._copy(this);
    return dest;
  }
  
  public TXtrnEditItem(TInspList List) {
    super(List);
    _init();
  }
  
  public void init() {
    super.init();
    // Set after super.init() so this flag replaces whatever the base class assigned.
    this.FEditSignFlags = Insp.INSPII_MORE;
  }
}
