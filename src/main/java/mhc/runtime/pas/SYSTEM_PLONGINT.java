/*
 * Mutable int holder; VAL uses one for parsed values and another for its status code.
 */
package mhc.runtime.pas;

public class SYSTEM_PLONGINT {
    public int val;

    public SYSTEM_PLONGINT(int val) {
      this.val = val;
    }

    @Override
    public String toString() {
      return new StringBuilder("ref(").append(String.valueOf(val)).append(")").toString();
    }
}
