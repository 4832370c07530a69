/*
 * Builds display text for a referenced item as seen from another owner item, naming its property
 * and, when needed, its component; if either item is not an IReqOwner, its toString is used
 * instead.
 */
package com.lorridor.core.cpumodel.emf.pinsmodel.util;

import com.lorridor.core.components.TCompPred;
import com.lorridor.core.cpumodel.peripheralsmodel.IReqOwner;
import com.lorridor.utils.NonNull;

public final class OwnerReference {
  public static String getOwnerTextReference(@NonNull Object ownerItemForDisplay, @NonNull Object referencedOwnerItem) {
    assert (ownerItemForDisplay != null) && (referencedOwnerItem != null);
    
    if(ownerItemForDisplay instanceof IReqOwner && referencedOwnerItem instanceof IReqOwner) {
      final TCompPred ownerComp = ((IReqOwner)ownerItemForDisplay).getComponent();
      final TCompPred conflictOwnerComp = ((IReqOwner)referencedOwnerItem).getComponent();
      
      String result = "property '" + ((IReqOwner)referencedOwnerItem).getItemName() + "'";
      // Components are compared by identity, so the suffix is added only when the referenced item
      // has a component that is a different object from the display item's.
      if((conflictOwnerComp != null) && (ownerComp != conflictOwnerComp)) {
        result += " from component " + conflictOwnerComp.getNodeName();
      }
      
      return result;
    }
    
    return referencedOwnerItem.toString();
  }
}
