/*
 * Lets the user pick a speed mode from the target CPU's system clock list and checks that choice.
 * check requires a listed value and, unless FDisableChecking is set, that this mode's adjusted
 * clock FAdjClck is not above any enabled earlier mode down to speedHIGH, then shows FAdjClck in
 * MHz or kHz. A whole-list change steps the CPU through its speed modes and restores the active
 * one.
 */
package com.lorridor.core.inspector.items;

import com.lorridor.configuration.debug.PEDebug;
import com.lorridor.core.components.Beans;
import com.lorridor.core.cpu.TCpu;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.TInspList;
import com.lorridor.core.inspector.TVrntItem;
import com.lorridor.core.pe.TImgIndxsArr;
import com.lorridor.core.shared.Messgs;
import com.lorridor.core.shared.TAbstractStorage;
import com.lorridor.core.shared.Utils_Convert;
import com.lorridor.runtime.classes.TStringList;

public class TCpuSpeedModeItem
extends TVrntItem {

	public double FAdjClck;
	

	public boolean FDisableChecking;


	@Override public void _init() {
		if (_init_called) return;
		super._init();
	}

	public TCpuSpeedModeItem() { _init(); }

	public void _copy(TCpuSpeedModeItem _origin) {
		super._copy(_origin);
		this.FAdjClck = _origin.FAdjClck;
		this.FDisableChecking = _origin.FDisableChecking;
	}

	@Override
	public Object _clone() {
		TCpuSpeedModeItem dest = new TCpuSpeedModeItem();
		dest._copy(this);
		return dest;
	}
	public TCpuSpeedModeItem(TInspList List) {
		super(List);
		_init();
	}

	@Override
	public Types.ItemDisplayExtraText getUI_DisplayExtraText_DefaultValue() {
		return Types.ItemDisplayExtraText.getDefaultIfValueMeaningFull();
	}

	@Override
	public TStringList getItems(TImgIndxsArr imageIndexes) {
		TCpu processor = getTargetProcessor();
		if (processor != null) {
			TStringList result = processor.getSystemClockSpeed();
			if (imageIndexes != null) {
				imageIndexes.setLen( result.count() );
			}
			return result;
		} else {
			return new TStringList();
		}
	}
	
	@Override
	public void check() {
		TStringList StrList = null;

		super.check();
		if (getText().length() == 0)
			setError("Unassigned speed mode");
		else {
			TCpu processor = getTargetProcessor();

			// With no processor the list is empty, so any value is reported as an error; the list
			// is destroyed even on the early return.
			if ((processor == null) || processor.getCompEnabled()) {
				StrList = getItems(null);
				try {
					if (StrList.indexOf(getText()) < 0) {
						setError("Error in selected value");
						return;
					}
				} finally {
					StrList.Destroy();
				}
			}
			if ( processor != null ) {
				if (processor.getCompEnabled()) {


					if (!FDisableChecking) {

						if (processor.oldSpeedModes_MainPrescalerItems[Types.TSpeedMode.first().ordinal()] != null) {
							Types.TSpeedMode Speed;
							// Finds which old speed mode uses this item as its prescaler by
							// scanning down from lastOld; if none matches, the loop stops at
							// first.
							for (Speed = Types.TSpeedMode.lastOld(); Speed.isGtrThan(Types.TSpeedMode.first()); Speed = Speed.prev())
								if (processor.oldSpeedModes_MainPrescalerItems[Speed.ordinal()] == this)
									break;

							// A mode after speedHIGH must not be faster than any enabled earlier
							// mode down to and including speedHIGH. Example: this mode at 48 with
							// an enabled earlier mode at 24 fails, since 24 < 48.
							if (Speed.isGtrThan(Types.TSpeedMode.speedHIGH))
								do {
									Speed = Speed.prev();

									if (	processor.getSpeedModeEnabled(Speed) &&
											(processor.oldSpeedModes_MainPrescalerItems[Speed.ordinal()].FAdjClck < FAdjClck)) {
										setError("CPU in this mode is faster than in " + processor.getSpeedModeName(Speed));
										return;
									}
								} while (Speed != Types.TSpeedMode.speedHIGH);
						}
					}



					// Values below 1 are multiplied by 1000 and shown as kHz, so 0.5 becomes 500
					// kHz; others show as MHz.
					if (FAdjClck < 1)
						setExtraTextOK(Utils_Convert.realToStr1_6(FAdjClck * 1000) + " kHz");
					else
						setExtraTextOK(Utils_Convert.realToStr1_6(FAdjClck) + " MHz");
				} else {
					setExtraText( Messgs.getMsg(Messgs.TMsgId.msginspCPU_IS_DISABLED) );
				}
			}
		}
	}



	@Override
	public void itemChanged(TInspItem Item) {
		TCpu Cpu = null;
		super.itemChanged(Item);

		if (Item == null) {




			// On a whole-list change the CPU is set to each speed mode from the last (indexed or
			// old scheme) down to first, then back to the mode active before, and its timing is
			// marked dirty. This is skipped while the CPU is being created, and failures are only
			// printed for debugging.
			try {
				Cpu = (TCpu)(Beans.getBeanFromItem(this));
				if ((Cpu != null) && !Cpu.isComponentBeingCreated()) {
					Types.TSpeedMode wasSpeed = Cpu.peSts.SpeedMode;
					Types.TSpeedMode speed;
					if (Cpu.hasIndexedSpeedModes()) {
						speed = Types.TSpeedMode.lastIndexed();
					} else {
						speed = Types.TSpeedMode.lastOld();
					}

					do {
						Cpu.setSpeedMode(speed);
						if (speed==Types.TSpeedMode.first()) break;
						speed = speed.prev();
					} while (true);

					Cpu.setSpeedMode(wasSpeed);

					Cpu.setDirtyTimingFlag(true);
				}
			} catch (Exception e) {
				PEDebug.printStackTraceForDebug(e);
			}
		}
	}


	public void setAdjClck(double Value) {
		// Rechecks only when the value actually changes.
		if (FAdjClck != Value) {
			FAdjClck = Value;
			checkIt_Ex();
		}
	}
	public double getAdjClck() {
		return FAdjClck;
	}

	@Override
	public void loadItem(TAbstractStorage Strg)
	{
		super.loadItem(Strg);
		FDisableChecking = Strg.loadBoolean("DisableChecking", FDisableChecking);
	}

	@Override
	public void saveItem(TAbstractStorage Strg, int options) {
		super.saveItem(Strg, options);
		Strg.saveBoolean("DisableChecking", FDisableChecking);
	}
	
	@Override
	public void loadState(TAbstractStorage strg, int options) {
		String WasText;
		WasText = getText();
		super.loadState(strg, options);
		// When copying CPU state to another CPU, a loaded value that is empty or fails the check
		// is dropped and the previous text kept.
		if (FList.PE_Sts.Insp_CopyingCpuBeanStateToAnotherCpu && ((getText().length() == 0) || get_Error()))
			setText(WasText);
	}

}
