/*
 * Holds a message id with a type flag and a buttons flag. The id defaults to "" and both flags to
 * zprTYPE_INFORMATION. _clone builds an empty record and fills it field by field through _copy.
 */
package com.lorridor.core.shared;

public class TZprIdRec
{
  String    Id;
  InfoWin.TZpravaFlag MessageType;
  InfoWin.TZpravaFlag MsgButtons;
  
  private void  _init()
  {
    Id = "";
    MessageType = InfoWin.TZpravaFlag.zprTYPE_INFORMATION;
    MsgButtons = InfoWin.TZpravaFlag.zprTYPE_INFORMATION;
  }
  
  public  TZprIdRec()
  {
    _init();
  }
  
  public  TZprIdRec(String id, InfoWin.TZpravaFlag msgType, InfoWin.TZpravaFlag msgButtons)
  {
    _init();
    Id = id;
    MessageType = msgType;
    MsgButtons = msgButtons;
  }
  
  public void _copy(TZprIdRec origin) {
    Id = origin.Id;
    MessageType = origin.MessageType;
    MsgButtons = origin.MsgButtons;
  }

  public Object _clone() {
    TZprIdRec dest = new TZprIdRec();
    dest._copy(this);
    return dest;
  }
  
  
  
}
