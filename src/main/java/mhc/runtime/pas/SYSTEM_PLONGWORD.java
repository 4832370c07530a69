/*
 * Mutable int holder whose val a callee can overwrite; no toString override.
 */
package mhc.runtime.pas;

@Deprecated
public class SYSTEM_PLONGWORD {
    public int val;

    public SYSTEM_PLONGWORD(int val) {
      this.val = val;
    }
}
