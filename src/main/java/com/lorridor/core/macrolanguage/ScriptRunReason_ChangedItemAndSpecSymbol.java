/*
 * Changed-item reason that also names a special symbol; it inherits the item and previous text
 * from ScriptRunReason_ChangedItem.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

public class ScriptRunReason_ChangedItemAndSpecSymbol extends ScriptRunReason_ChangedItem {
  @NonNull private String specialSymbol;
  
public ScriptRunReason_ChangedItemAndSpecSymbol(@NonNull TInspItem changedItem,
  @Nullable String previousItemTextValue, @NonNull String specialSymbol) {
  super(changedItem, previousItemTextValue);
  assert specialSymbol != null;
  this.specialSymbol = specialSymbol;
}

@Override public String getSpecialSymbol() {
  return specialSymbol;
}

/**
 * Always returns an empty string, not the null that ScriptRunReason_None returns, so callers still
 * receive a non-null value.
 */
@Override public String getSpecialSymbolValue() {
  return "";
}
}
