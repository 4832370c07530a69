/*
 * Mutable Object holder; getValUnchecked casts val to whatever type the caller infers.
 */
package mhc.runtime.pas;

public class SYSTEM_PPOINTER {
    public Object val;

    public SYSTEM_PPOINTER(Object val) {
      this.val = val;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValUnchecked() {
      // A wrong type fails with ClassCastException at the caller's use, not here.
      return (T)val;
    }

    @Override
    public String toString() {
      return new StringBuilder("ref(").append(String.valueOf(val)).append(")").toString();
    }
}
