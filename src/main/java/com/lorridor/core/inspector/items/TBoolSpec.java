package com.lorridor.core.inspector.items;

/**
 TBoolSpec is a class
 holding specification for TBoolItem.
 */
public class TBoolSpec extends TEnumSpec {
  @Override
  public void _init() {
    if(_init_called) return;
    super._init();
  }
  public TBoolSpec(){
    _init();
  }
  public void _copy(TBoolSpec _origin){
     super._copy(_origin);
  }
  @Override
  public Object _clone() {
     TBoolSpec dest = new TBoolSpec();
    dest._copy(this);
    return dest;
  }
} // Of class
