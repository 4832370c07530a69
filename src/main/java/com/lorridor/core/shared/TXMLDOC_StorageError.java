/*
 * Unchecked exception carrying a message, for XML document storage errors.
 */
package com.lorridor.core.shared;

public class TXMLDOC_StorageError extends RuntimeException {
  
  private static final long serialVersionUID = -6251591544973475036L;

  public TXMLDOC_StorageError(String msg) {
    super(msg);
  }
  
  
}
