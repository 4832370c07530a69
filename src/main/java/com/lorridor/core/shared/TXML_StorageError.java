/*
 * Unchecked exception carrying a message, for XML storage errors.
 */
package com.lorridor.core.shared;

public class TXML_StorageError extends RuntimeException {
  
  private static final long serialVersionUID = 4186131338491647685L;

  public TXML_StorageError(String msg) {
    super(msg);
  }
  
  
}
