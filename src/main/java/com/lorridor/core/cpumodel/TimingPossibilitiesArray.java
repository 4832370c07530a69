/*
 * Boundaries array carrying an error message and a divided input clock, -1 until set; a null
 * source skips copying.
 */
package com.lorridor.core.cpumodel;

public class TimingPossibilitiesArray extends TPBoundariesArray
  {
  public String errorMessage=null;
  public double dividedInputClock=-1;
    
  public TimingPossibilitiesArray(TPBoundariesArray array)
    {
    if(array!=null) _copy(array);
    }
    
  public TimingPossibilitiesArray(int num,int alloc) {
	  super(num,alloc);
  }
  }
