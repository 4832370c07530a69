/*
 * Describes one register node for display: its name, hint, access text, bit position and width,
 * value, reset text, change and read-only flags, and two screen rectangles. Children holds nested
 * TRegisterInfo nodes and so forms a tree. _copy copies the text into this object's own buffers
 * but shares Children, and Destroy frees the child list, which must own its items.
 */
package com.lorridor.core.cpu;

import com.lorridor.runtime.contnrs.TObjectList;
import com.lorridor.runtime.system.DelphiSystem;
import com.lorridor.runtime.system.SysUtils;
import com.lorridor.runtime.system.TObject;
import com.lorridor.runtime.system.TRect;

//---------------------------------------------------------------------------
//---------------------------------------------------------------------------

public class TRegisterInfo extends TObject
{
  public StringBuffer NAME;
  public StringBuffer Hint;
  public StringBuffer Access;
  public short BitNum;
  public short Width;
  public TObjectList Children; //TRegisterInfo 
  public StringBuffer AfterReset;
  public long Value;
  public boolean Changed;
  public boolean ReadOnly; 

  public TRect CompleteRect;
  public TRect ValueRect;

  @Override
  public void _init()
  {
    if (_init_called) return;
    super._init();
    // The buffers and rectangles are created here because _copy writes into them instead of
    // replacing them.
    NAME = new StringBuffer();
    Hint = new StringBuffer();
    Access = new StringBuffer();
    AfterReset = new StringBuffer();
    CompleteRect = new TRect();
    ValueRect = new TRect();
  }

  public void _copy(TRegisterInfo _origin)
  {
    NAME.setLength(0); NAME.append(_origin.NAME);
    Hint.setLength(0); Hint.append(_origin.Hint);
    Access.setLength(0); Access.append(_origin.Access);
    BitNum = _origin.BitNum;
    Width = _origin.Width;
    // The child list is shared by reference, so a clone and its origin point to one list, and
    // destroying either of them destroys it.
    Children = _origin.Children;
    AfterReset.setLength(0); AfterReset.append(_origin.AfterReset);
    Value = _origin.Value;
    Changed = _origin.Changed;
    ReadOnly = _origin.ReadOnly;
    CompleteRect._copy(_origin.CompleteRect);
    ValueRect._copy(_origin.ValueRect);
  }
  
  public Object _clone()
  {
    TRegisterInfo dest = new TRegisterInfo();
    dest._copy(this);
    return dest;
  }
   
  public TRegisterInfo()
  {
    super();
    _init();

    Access.setLength(0);
    // The "R/W" default is set only by the constructor, after _init has created the buffer.
    Access.append("R/W");
  }

  @Override
  public void Destroy()
  {
    // The child list must own its items. The assertion fires when it does not, before the list is
    // destroyed.
    if ((Children != null) && (!Children.ownsObjects))
    {
      DelphiSystem.Assert(false, "TRegisterInfo.destroy: (Children = nil) or Children.OwnsObjects");
    }
    // Because the list owns its items, this also destroys every child register.
    SysUtils.DestroyNotNil(Children);
    Children = null;
    
    super.Destroy();
  }
}
