/*
 * Holds a shared component reference together with a list of shared properties. _copy assigns both
 * references, so a result of _clone shares the same reference and list objects with its source.
 */
package com.lorridor.core.components;

import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.runtime.contnrs.TObjectList;

public class TSharedModeInfo {
  public IComponentReference sharedComponentRef;
  public TObjectList SharedProperties;    // list of shared properties
    
  private void _init() 
  {
    sharedComponentRef = null;
  }
  
  public TSharedModeInfo() {
     _init();
  }
  
  public void _copy(TSharedModeInfo _origin) 
  {
    this.sharedComponentRef		= _origin.sharedComponentRef;
    this.SharedProperties		= _origin.SharedProperties;  
  } 
  
  public Object _clone() {
    TSharedModeInfo dest = new TSharedModeInfo();
    
    dest._copy(this);
    
    return( dest );
  }
}
