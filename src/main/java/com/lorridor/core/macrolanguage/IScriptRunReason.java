/*
 * Exposes, through nullable getters, the details behind a script run: a changed inspector item, a
 * special symbol and its value, a register name and a previous text value, plus two special
 * initialization symbols.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.core.inspector.TInspItem;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

public interface IScriptRunReason {
  public @NonNull final static String BEAN_INITIALIZATION_CHG_SYMBOL = "BeanInitialization";
  public @NonNull final static String BEAN_COMPATIBILITY_INITIALIZATION_CHG_SYMBOL = "_SpecialBeanCompatibilityInitialization";

  public @Nullable TInspItem getChangedItemInstance();
  public @Nullable String getSpecialSymbol();
  public @Nullable String getSpecialSymbolValue();
  public @Nullable String getChangedRegisterName();
  public @Nullable String getPreviousItemTextValue();

}
