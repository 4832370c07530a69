package com.lorridor.core.macrolanguage;

import com.lorridor.core.inspector.TInspItem;

/**
 * Base for all run reasons: each query returns null until a subclass overrides it, so callers must
 * allow null for any value the concrete reason does not carry.
 */
abstract /*package*/ class ScriptRunReason_None implements IScriptRunReason {

/** Nullable, not always required. */ @Override public TInspItem getChangedItemInstance() {
  return null;
}

/** Nullable, not always required. */ @Override public String getPreviousItemTextValue() {
  return null;
}

/** Nullable, not always required. */ @Override public String getSpecialSymbol() {
  return null;
}
/** Nullable, not always required. */ @Override public String getSpecialSymbolValue() {
  return null;
}
/** Nullable, not always required. */ @Override public String getChangedRegisterName() {
  return null;
}
}
