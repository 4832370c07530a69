/*
 * Mutable double holder that VAL fills in after parsing; toString prints "ref(value)".
 */
package mhc.runtime.pas;

public class SYSTEM_PDOUBLE {
    public double val;

    public SYSTEM_PDOUBLE(double val) {
      this.val = val;
    }

    @Override
    public String toString() {
      return new StringBuilder("ref(").append(String.valueOf(val)).append(")").toString();
    }
}
