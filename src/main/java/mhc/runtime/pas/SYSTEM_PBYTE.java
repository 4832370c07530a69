/*
 * Mutable holder through which a callee writes a byte back; toString prints "ref(value)".
 */
package mhc.runtime.pas;

public class SYSTEM_PBYTE {
    public byte val;

    public SYSTEM_PBYTE(byte val) {
      this.val = val;
    }

    @Override
    public String toString() {
      return new StringBuilder("ref(").append(String.valueOf(val)).append(")").toString();
    }
}
