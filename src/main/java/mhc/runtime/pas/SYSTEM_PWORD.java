/*
 * Mutable short holder whose val a callee can overwrite; toString prints "ref(value)".
 */
package mhc.runtime.pas;

public class SYSTEM_PWORD {
    public short val;

    public SYSTEM_PWORD(short val) {
      this.val = val;
    }

    @Override
    public String toString() {
      return new StringBuilder("ref(").append(String.valueOf(val)).append(")").toString();
    }
}
