/*
 * Pairs a name buffer with an index; _copy clears its own buffer and appends the origin's text, so
 * a clone never shares a StringBuffer.
 */
package com.lorridor.core.cpumodel;

public class TSectionTableItem {
  public StringBuffer xName  ;
  public int Idx;
  private void _init() {
    this.xName = new StringBuffer();
  }
  
  public TSectionTableItem(){
    _init();    
  }
  
  public void _copy(TSectionTableItem _origin) {
    this.xName.setLength(0);
    this.xName.append(_origin.xName);
    this.Idx = _origin.Idx;
  }

  public Object _clone() {
    TSectionTableItem dest = new TSectionTableItem();
    dest._copy(this);
    return dest;
  }

}
