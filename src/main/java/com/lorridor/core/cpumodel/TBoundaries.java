package com.lorridor.core.cpumodel;

public class TBoundaries {
	public double From; // min boundary value
	public double Till ; // max boundary value
	public double Step ; // complex if !=0 - boundaries are taken as From+Step*n.  (round to nearest)
	                     // simple if 0   - boundaries are taken as From, Till;
	public void _copy(TBoundaries origin)
	{

	  From = origin.From ;
	  Till = origin.Till ;
	  Step = origin.Step ;

	}

	public Object _clone()
	{
	  TBoundaries  dest =  new TBoundaries();
	  dest._copy(this);
	  return dest;

	}

	/**
	 * When from is not below till, only equal values are allowed; the result is a single value
	 * with step 0.
	 */
	public void setAllParams(double from, double till, double step)
	{
	  From = from ;
	  if (from < till)
	  {
	    Till = till ;
	    Step = step ;
	  }
	  else
	  {
	    assert(from == till);
	    Till = from ;
	    Step = 0 ;
	  }

	}



	public void setSimpleValue(double fromTill)
	{
	  From = fromTill ;
	  Till = fromTill ;
	  Step = 0 ;

	}


	/**
	 * Value must lie within From..Till with an absolute tolerance of 1e-9, then be near a
	 * From+Step*n point. Example: From 0, Step 2.5, value 5.01, precision 1 gives expected 5 and
	 * error 0.01 < 0.05, so true. Step 0 makes the division undefined.
	 */
	public boolean isInBoundaries(double value, double precision)
//Operates only in case if Step != 0
//precision - %: allowed calculation error
	{
	  boolean result ;
	  double expected ;
	  double prec ;

	  result = false ;
	  if ((value-From) > (-0.000000001d) && ((Till-value) > (-0.000000001d)))
	  {
	    //value falls in boundaries
	    expected = From+Step*java.lang.Math.round((value-From)/Step) ;
	    prec = precision/100 ;
	    if ((java.lang.Math.abs(expected-value)) < (prec*expected))
	      result = true ;
	  }
	  return result ;

	}

	public String toString()
	{
	  if (Step < 0.000000001d)
	    return Double.toString(From) ;
	  // Shown when a single step already passes Till.
	  if (From+Step > Till+0.000000001d) // Till can be set without proper step
	    return new StringBuilder(Double.toString(From)).append(" to ").append(Double.toString(Till)).append(" [step ").append(Double.toString(Step)).append(" exceeds upper limit]").toString() ;
	  else
	    return new StringBuilder(Double.toString(From)).append(" to ").append(Double.toString(Till)).append(" [step ").append(Double.toString(Step)).append("]").toString() ;

	}

}
