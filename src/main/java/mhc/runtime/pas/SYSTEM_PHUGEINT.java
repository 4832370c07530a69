/*
 * Mutable long holder whose val a callee can overwrite; no toString override.
 */
package mhc.runtime.pas;

@Deprecated
public class SYSTEM_PHUGEINT {
    public long val;

    public SYSTEM_PHUGEINT(long val) {
      this.val = val;
    }
}
