/*
 * String item that adds identifier validation on top of the inherited check.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.inspector.TInspList;

public  class TIdentifierItem extends TStrgItem {
  public  boolean AllowEmpty = false;
  public  boolean AllowFirstNumber = false;

  public void _init() { if (_init_called) return;
  super._init(); }
  public TIdentifierItem() { _init(); } ;

  public void _copy(TIdentifierItem _origin) {
      super._copy(_origin);
      AllowEmpty = _origin.AllowEmpty;
      AllowFirstNumber = _origin.AllowFirstNumber;
  }

  public Object _clone() {
    TIdentifierItem dest = new TIdentifierItem();
    dest._copy(this);
    return dest;
  }

  public TIdentifierItem(TInspList List) { super(List); _init(); };

  public void check()
  {
	String ErrMsg = "";
    StringBuffer CurValueStr = new StringBuffer();
    super.check();
    CurValueStr.setLength(0);
    CurValueStr.append(getText());
    // Validation is skipped only when AllowEmpty is set and the text is empty. With
    // AllowFirstNumber a leading digit is prefixed with "_", so "1abc" is checked as "_1abc". Any
    // non-empty message becomes the item's error.
    if ( (AllowEmpty == false ) || !(CurValueStr.length() == 0 ) )
      if ( (AllowFirstNumber == true ) && ( (CurValueStr.length() != 0 ) && (Character.isDigit(CurValueStr.charAt(0) ) ) ) )
        ErrMsg = InspItms.checkIdentifier( "_" + CurValueStr.toString() );
      else
        ErrMsg = InspItms.checkIdentifier( CurValueStr.toString() );
    if ( !(ErrMsg.length() == 0) )
      setError( ErrMsg );
  }

  }
