/*
 * Keeps one TStringList of code lines for each PEtypes.TEventCodeType, in an array indexed by the
 * enum's ordinal. The constructor fills every slot with an empty list, _copy gives each slot its
 * own list, and Destroy frees and nulls each list. getIntrface and getImplment return the
 * evcodeINTERFACE and evcodeIMPLEMENT slots.
 */
package com.lorridor.core.pe;

import com.lorridor.runtime.classes.TStringList;
import com.lorridor.runtime.system.TObject;

public class TEventImplement extends TObject {
	public TStringList[]	EventCode;

	@Override
	public void _init() {
		if (_init_called) {
			return;
		}
		super._init();
		// Sized from the enum, so every code type gets a slot; the slots stay null until the
		// constructor fills them.
		EventCode = new TStringList[PEtypes.TEventCodeType.values().length];
	}

	/**
	 * Gives each slot its own list, filled from the origin's (null where the origin's is null),
	 * so a change or Destroy on either object leaves the other's lists alone.
	 */
	public void _copy(TEventImplement _origin) {
		for (PEtypes.TEventCodeType ECT : PEtypes.TEventCodeType.values()) {
			EventCode[ECT.ordinal()] = null;
			if (_origin.EventCode[ECT.ordinal()] != null) {
				EventCode[ECT.ordinal()] = new TStringList();
				EventCode[ECT.ordinal()].assign(_origin.EventCode[ECT.ordinal()]);
			}
		}
	}

	public Object _clone() {
		TEventImplement dest = new TEventImplement();
		dest._copy(this);
		return dest;
	}

	public TEventImplement() {
		_init();
		for (PEtypes.TEventCodeType ECT : PEtypes.TEventCodeType.values())
			EventCode[ECT.ordinal()] = new TStringList();
	}

	@Override
	public void Destroy() {
		for (PEtypes.TEventCodeType ECT : PEtypes.TEventCodeType.values())
			if (EventCode[ECT.ordinal()] != null) {
				EventCode[ECT.ordinal()].Destroy();
				EventCode[ECT.ordinal()] = null;
			}
		super.Destroy();
	}

	/**
	 * Returns null after Destroy, or after _copy from an origin whose slot was null.
	 */
	public TStringList getIntrface() {
		return EventCode[PEtypes.TEventCodeType.evcodeINTERFACE.ordinal()];
	}

	public TStringList getImplment() {
		return EventCode[PEtypes.TEventCodeType.evcodeIMPLEMENT.ordinal()];
	}
}
