/*
 * Mutable short holder that VAL fills in with a narrowed int; toString prints "ref(value)".
 */
package mhc.runtime.pas;

public class SYSTEM_PSMALLINT {
    public short val;

    public SYSTEM_PSMALLINT(short val) {
      this.val = val;
    }

    @Override
    public String toString() {
      return new StringBuilder("ref(").append(String.valueOf(val)).append(")").toString();
    }
}
