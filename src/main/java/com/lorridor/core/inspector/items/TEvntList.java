/*
 * Builds a component list for events: it is constructed from a component predicate and status like
 * its parent list, then replaces the item name identifier with "Event".
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.TCompPred;
import com.lorridor.core.pe.TPE_Sts;

public class TEvntList extends TCompntList

{
  @Override
  public void _init() {if (_init_called) return; super._init();
 }
  
  public void _copy(TEvntList _origin) { super._copy(_origin);
   }

  public TEvntList(TCompPred Bean,
                   TPE_Sts       APE_Sts)
  {   super(Bean, APE_Sts);
	_init();
	
    ItemNameIdent.setLength(0); 
    ItemNameIdent.append("Event");
  }
}
