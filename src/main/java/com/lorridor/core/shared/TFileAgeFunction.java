/*
 * Callable hook that takes a file name; this base implementation always returns 0.
 */
package com.lorridor.core.shared;

public class TFileAgeFunction {
  public int indirect_call(final StringBuffer fileName) {
    return 0;
  }
}
