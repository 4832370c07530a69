/*
 * Mutable float holder that VAL fills in after parsing; toString prints "ref(value)".
 */
package mhc.runtime.pas;

public class SYSTEM_PSINGLE {
    public float val;

    public SYSTEM_PSINGLE(float val) {
      this.val = val;
    }

    @Override
    public String toString() {
      return new StringBuilder("ref(").append(String.valueOf(val)).append(")").toString();
    }
}
