/*
 * Run reason for an inspector item that changed, optionally with the item's previous text; the
 * getters it does not override return null from ScriptRunReason_None.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

/** This reason differs from {@link ScriptRunReason_ChangedItemAndSpecSymbol}
* that it does not provide any special symbol. */
public class ScriptRunReason_ChangedItem extends ScriptRunReason_None {
  @NonNull private TInspItem changedProperty;
  @Nullable private String previousItemTextValue;
  
/**
 * The assertion is checked only when assertions are enabled; without them, a null item is stored.
 * A null previous text is allowed.
 */
public ScriptRunReason_ChangedItem(@NonNull TInspItem changedProperty, @Nullable String previousTextValue) {
  assert changedProperty != null;
  this.changedProperty = changedProperty;
  this.previousItemTextValue = previousTextValue;
}

@NonNull public TInspItem getChangedItemInstance() {
  return changedProperty;
}

/** Nullable, not always required. */ @Override public @Nullable String getPreviousItemTextValue() {
  return previousItemTextValue;
}

/**
 * Appends the previous text only when it is non-null: a previous text of "5" gives "<item>;
 * prev.text='5'", and an empty one gives "<item>; prev.text=''".
 */
@Override public String toString() {
  return new StringBuilder(changedProperty.toString())
    .append(previousItemTextValue == null ? "" : new StringBuilder("; prev.text='").append(previousItemTextValue).append("'").toString())
  .toString();
}
}
