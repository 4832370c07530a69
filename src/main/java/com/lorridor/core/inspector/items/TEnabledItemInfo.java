/*
 * Pairs an inspector item with a list of integer modes and a visibility flag that starts true.
 * Copies share the item but get their own modes array, and Destroy releases that array.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.shared.TIntegerDArray;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;

public class TEnabledItemInfo extends TObject
{
  public TInspItem                      Item;
  public TIntegerDArray                 Modes;
  public boolean                        NativeVisible=true;

  public  void Destroy()
    {
      SysUtils.DestroyNotNil(Modes);
      Modes = null;
      super.Destroy();
    }


    public TEnabledItemInfo()
      {
          _init();
          Modes = new TIntegerDArray(0);
      }

public void _copy(TEnabledItemInfo _origin)
{
          this.Item = _origin.Item;
          // Cloning Modes keeps a later change to one copy's modes from affecting the other copy.
          this.Modes = _origin.Modes == null ? null : (TIntegerDArray) _origin.Modes._clone();
          this.NativeVisible = _origin.NativeVisible;
}

public Object _clone()
{
          TEnabledItemInfo dest = new TEnabledItemInfo();
          dest._copy(this);
          return dest;
}

        
        
  public void _init() {
    if (_init_called)
        return;
     super._init();
  }


}
