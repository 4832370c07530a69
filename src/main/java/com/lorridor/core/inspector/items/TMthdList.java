/*
 * Component-style inspector list for methods: a TCompntList built for a component and PE settings,
 * whose item name identifier reads Method.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.core.components.TCompPred;
import com.lorridor.core.pe.TPE_Sts;

//
// List pro component styl
//
public class TMthdList extends TCompntList {

  //---------------------------------------------------------
  // Konstruktor
  //---------------------------------------------------------

  @Override
  public void _init() {
    if (_init_called) return;
    super._init();
  }

  public void _copy(TMthdList _origin) {
    super._copy(_origin);
  }

  public TMthdList(TCompPred Bean, TPE_Sts APE_Sts) {
    super(Bean, APE_Sts);
    _init();
    // Clears whatever identifier the inherited constructor set before writing Method.
    ItemNameIdent.setLength(0);
    ItemNameIdent.append("Method");
  }


} // TMthdList
