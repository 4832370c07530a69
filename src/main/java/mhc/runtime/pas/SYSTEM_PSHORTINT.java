/*
 * Mutable byte holder whose val a callee can overwrite; toString prints "ref(value)".
 */
package mhc.runtime.pas;

public class SYSTEM_PSHORTINT {
    public byte val;

    public SYSTEM_PSHORTINT(byte val) {
      this.val = val;
    }

    @Override
    public String toString() {
      return new StringBuilder("ref(").append(String.valueOf(val)).append(")").toString();
    }
}
