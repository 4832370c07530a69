/*
 * Run reason carrying a special symbol name and its value; the changed-item and register getters
 * return null.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.utils.NonNull;

public class ScriptRunReason_SpecialSymbol extends ScriptRunReason_None {
  @NonNull private String specialSymbol;
  @NonNull private String specialSymbolValue;
  
public ScriptRunReason_SpecialSymbol(@NonNull String specialSymbol, @NonNull String specialSymbolValue) {
  // The name must be non-empty, while the value may be empty.
  assert specialSymbol != null && !specialSymbol.isEmpty();
  assert specialSymbolValue != null;
  this.specialSymbol = specialSymbol;
  this.specialSymbolValue = specialSymbolValue;
}

/**
 * Delegates with an empty value, so the value is never null here.
 */
public ScriptRunReason_SpecialSymbol(@NonNull String specialSymbol) {
  this(specialSymbol, "");
}

@Override public String getSpecialSymbol() {
  return specialSymbol;
}

@Override public String getSpecialSymbolValue() {
  return specialSymbolValue;
}
}
