/*
 * Holds a peripheral module's hint text and three string lists: its registers, its base addresses
 * and the functions attached to its registers. _clone builds a new object through the constructor
 * and then fills it with _copy.
 */
package com.lorridor.core.cpu;

import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;
import com.lorridor.utils.NonNull;

//---------------------------------------------------------------------------
//   TPeripheralModuleInfo
//---------------------------------------------------------------------------
public class TPeripheralModuleInfo extends TObject
{
  
  public @NonNull String hint = "";

  /**
   * Top level registers of the module
   */
  public TStringList Regs;
 
  /**
   * Base addresses of the module
   */
  public TStringList Addrs;

  /**
   * Functions attached to registers of the module
   */
  public TStringList RegsFuncs;

  @Override
  public void _init()
  {
    if (_init_called) return;
    super._init();
  }

  public void _copy(TPeripheralModuleInfo _origin)
  {
    hint = _origin.hint;
    // The lists are copied by reference, so a clone and its origin share the same three
    // TStringList objects.
    Regs = _origin.Regs;
    Addrs = _origin.Addrs;
    RegsFuncs = _origin.RegsFuncs;
  }
  
  public Object _clone()
  {
    TPeripheralModuleInfo dest = new TPeripheralModuleInfo();
    dest._copy(this);
    return dest;
  }
   
  public TPeripheralModuleInfo()
  {
    super();
    _init();
  }
}
