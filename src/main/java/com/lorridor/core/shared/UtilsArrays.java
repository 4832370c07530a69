/*
 * Module initializer guarded by a static flag. The flag is set before the dependency modules are
 * initialized, so repeated or re-entrant calls return at once.
 */
package com.lorridor.core.shared;

import com.lorridor.runtime.system.Utils_System;

import mhc.runtime.pas.SYSTEM;

public class UtilsArrays {
  static boolean UtilsArrays_loaded = false;
  
  
  public static void initializeModule() {
    if (UtilsArrays_loaded) return;
    UtilsArrays_loaded = true;
    // Init the other modules that this one will use
    SYSTEM.initializeModule();
    Utils_System.initializeModule();
  }
  
  @Deprecated
  public static void main(String[] args) { initializeModule(); }
  
}
