/*
 * Initializes this module and the modules it depends on, once. The first initializeModule call
 * sets a loaded flag and then initializes SYSTEM, Utils_System and PE_API_constants in that order.
 * Later calls return at once, and main only calls it.
 */
package com.lorridor.core.application;

import com.lorridor.runtime.system.Utils_System;
import com.lorridor.utils.NonNull;

import mhc.runtime.pas.SYSTEM;

public class PE_API_definition {
    static boolean PE_API_definition_loaded = false;
    public static void initializeModule() {
        if (PE_API_definition_loaded) {
            return;
        }
        PE_API_definition_loaded = true;
        SYSTEM.initializeModule();
        Utils_System.initializeModule();
        PE_API_constants.initializeModule();
    }

    @Deprecated public static void main(final @NonNull String[] _args) {
        initializeModule();
    }
}
