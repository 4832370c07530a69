/*
 * Run reason naming a changed register; every other getter returns null from ScriptRunReason_None.
 */
package com.lorridor.core.macrolanguage;

import com.lorridor.utils.NonNull;

public class ScriptRunReason_ChangedRegister extends ScriptRunReason_None {
  @NonNull private String registerName;
  
public ScriptRunReason_ChangedRegister(@NonNull String regName) {
  assert regName!=null;
  this.registerName = regName;
}

@Override public String getChangedRegisterName() {
  return registerName;
}
}
