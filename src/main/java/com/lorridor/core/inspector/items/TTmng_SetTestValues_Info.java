package com.lorridor.core.inspector.items;

import com.lorridor.core.cpumodel.TPBoundariesArray;
import com.lorridor.core.defs.Types;
import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;

/**
 * This class is used only locally, when the time dialog needs information for setting of auxiliary test values
 */
public class TTmng_SetTestValues_Info  extends TObject {
	/**
	 * Clock source and prescaler for some type of test / auxiliary value
	 */
	public   StringBuffer  ClkSrcAndPrescPrefix4TestValue;
	/**
	 * Flag for checking eg. by setting of new connect to device item
	 */
	public   boolean AnyValue;
	/**
	 * Flag whether all values are enabled for setting .. true = set all values
	 */
	public   boolean AllPossible;
	/**
	 * Return value for the reported UI message (eg. fuindAnyValue)
	 */
	public   StringBuffer ResultVal;
	/**
	 * List of achievable times (to allow achieving the maximal time for the maximal achievable clock rate)
	 */
	public   TStringList ListTimes;
	/**
	 * Array containing base clock rates for particular modes
	 */
	public double[] ClkArr;
	/**
	 * Required array of precomputed precision boundaries available on the device without selection of SrcClk or Prescaler
	 * This array HAS TO fit to the richList (if such a list is created)
	 */
	public   TPBoundariesArray AVrnts;
	/**
	 * Number of enabled speed modes
	 */
	public   int NumSpeedEn;
	/**
	 * Boolean array containing Flags for enabled speed modes
	 */
	public boolean[] SpeedEn;

	@Override
	public void _init() {
		if (_init_called)
			return;
		super._init();

		ClkSrcAndPrescPrefix4TestValue  = new StringBuffer();
		ResultVal  = new StringBuffer();
		// Both arrays are sized so a TSpeedMode index can be used directly.
		ClkArr=new double[Types.TSpeedMode.numIndexedSpeedModes()];
		SpeedEn=new boolean[Types.TSpeedMode.numIndexedSpeedModes()];
	}

	public void _copy(TTmng_SetTestValues_Info _origin) {
		ClkSrcAndPrescPrefix4TestValue.setLength(0); ClkSrcAndPrescPrefix4TestValue.append(_origin.ClkSrcAndPrescPrefix4TestValue);
		this.AnyValue = _origin.AnyValue;
		this.AllPossible = _origin.AllPossible;
		ResultVal.setLength(0); ResultVal.append(_origin.ResultVal);
		// AVrnts is shared with the origin rather than copied, while ListTimes, the buffers
		// and arrays are copied by value.
		this.ListTimes.assign(_origin.ListTimes);
		// Copies exactly numIndexedSpeedModes entries; both arrays must have at least that length.
		System.arraycopy(_origin.ClkArr, 0, this.ClkArr, 0, Types.TSpeedMode.numIndexedSpeedModes());
		this.AVrnts = _origin.AVrnts;
		this.NumSpeedEn = _origin.NumSpeedEn;
		System.arraycopy(_origin.SpeedEn, 0, this.SpeedEn, 0, Types.TSpeedMode.numIndexedSpeedModes());
	}

	public Object _clone() {
		TTmng_SetTestValues_Info dest = new TTmng_SetTestValues_Info();
		dest._copy(this);
		return dest;
	}

	public TTmng_SetTestValues_Info() {
		_init();
		// ListTimes is created in the constructor, not in _init, so _clone's new instance also
		// gets its own list before _copy fills it from the origin.
		this.ListTimes=new TStringList();
	}

	@Override
	public void Destroy() {
		// Clears the reference after destroying it, so a second Destroy would fail on null.
		this.ListTimes.Destroy(); this.ListTimes=null;
		super.Destroy();
	}

}  // end class declaration
