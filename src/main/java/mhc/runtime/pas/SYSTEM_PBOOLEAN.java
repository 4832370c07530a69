/*
 * Mutable holder through which a callee writes a boolean back; toString prints "ref(value)".
 */
package mhc.runtime.pas;

public class SYSTEM_PBOOLEAN {
    public boolean val;

    public SYSTEM_PBOOLEAN(boolean val) {
      this.val = val;
    }

    @Override
    public String toString() {
      return new StringBuilder("ref(").append(String.valueOf(val)).append(")").toString();
    }
}
