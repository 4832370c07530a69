/*
 * A language entry made of a define symbol and a description, chained to the next entry through
 * Next to form a singly linked list.
 */
package com.lorridor.core.pe;

import com.lorridor.utils.NonNull;

/**
 * Language description, linked to the next one in a list
 */
public class TLanguageDesc
{
  @NonNull
  public String defineSym = "";
  @NonNull
  public String description = "";
  public TLanguageDesc Next;

  public void _copy(TLanguageDesc _origin)
  {
    this.defineSym = _origin.defineSym;
    this.description = _origin.description;
    // Only the reference is copied, so a clone points into the same chain as the origin.
    this.Next = _origin.Next;
  }

  public Object _clone()
  {
    TLanguageDesc dest = new TLanguageDesc();
    dest._copy(this);
    return dest;
  }

}
