/*
 * Mutable holder through which a callee writes a char back; toString prints "ref(value)".
 */
package mhc.runtime.pas;

public class SYSTEM_PCHAR {
    public char val;

    public SYSTEM_PCHAR(char val) {
      this.val = val;
    }

    @Override
    public String toString() {
      return new StringBuilder("ref(").append(String.valueOf(val)).append(")").toString();
    }
}
