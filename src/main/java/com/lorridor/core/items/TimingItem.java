package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.cpumodel.TTotalTiming;
import com.lorridor.core.db.TimingSettings;
import com.lorridor.core.defs.TimingClockSourceAndPrescalerSettings;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.TTmngItem;

import java.util.ArrayList;

/**
 * Client timing item; mirrors TTmngItem. Clock sources, prescalers and adjusted values come from
 * the component's service node (TCompPred.getObjectInfo); the timing settings are those of the
 * service item's total timing.
 */
public class TimingItem extends InspItem {

	/** Value of a requested prescaler given as a text (TTotalTiming.ReqPrscVals). */
	private static final long REQ_VALUE_AS_TEXT = 25483472622L;

	/** Text of an automatically selected prescaler. */
	private static final String AUTO_SELECT = "Auto select"; //$NON-NLS-1$

	public TimingItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	/** Clock sources and prescalers that can be selected for the timing, or null. */
	public TimingClockSourceAndPrescalerSettings getTimingClockSourcesAndPrescalers() {
		// Looked up by key and this item's symbol; any other object type, or null, gives null.
		Object info = compOwner.getObjectInfo("ItemTimingClockSourcesAndPrescalers", symbol); //$NON-NLS-1$
		return info instanceof TimingClockSourceAndPrescalerSettings ? (TimingClockSourceAndPrescalerSettings) info : null;
	}

	/**
	 * Adjusted values of the clock source prescaler, the device prescaler and the external
	 * component prescaler (each a text listing the values per speed mode), or null.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<String> getAdjustedValues() {
		Object info = compOwner.getObjectInfo("ItemTimingAdjustedValues", symbol); //$NON-NLS-1$
		// Only the list type is checked, not its elements. A non-string element shows up only when
		// it is read.
		return info instanceof ArrayList ? (ArrayList<String>) info : null;
	}

	private TTotalTiming getTotalTiming() {
		return serviceItem instanceof TTmngItem ? ((TTmngItem) serviceItem).getTotalTiming() : null;
	}

	/**
	 * The requested clock source prescaler and device prescaler (per speed mode; -1 = automatic
	 * selection, a Long value or a text), the precision and the initial value.
	 */
	public TimingSettings getTimingSettings() {
		TTotalTiming totalTiming = getTotalTiming();
		// An unbound item gets a default TimingSettings, while a bound one starts from
		// TimingSettings(0) and is filled in.
		if (totalTiming == null)
			return new TimingSettings();
		TimingSettings result = new TimingSettings(0);
		// Every "Auto select" entry becomes Long -1, the same marker setRequested writes back as
		// automatic. The given array itself is rewritten and returned.
		result.reqSrcClkPresc = autoSelectToMinusOne(totalTiming.getClockSourceReqValues());
		result.reqDevPresc = autoSelectToMinusOne(totalTiming.getDevicePrescalerReqValues());
		// A precision that fails to parse becomes 0 instead of failing the whole read.
		try {
			result.precision = totalTiming.getPrecision();
		} catch (NumberFormatException e) {
			result.precision = 0;
		}
		result.initValue = totalTiming.getInitializationValue();
		return result;
	}

	private static Object[] autoSelectToMinusOne(Object[] values) {
		for (int i = 0; i < values.length; i++)
			if (AUTO_SELECT.equals(values[i]))
				values[i] = Long.valueOf(-1);
		return values;
	}

	/** Extra value of the item; index 0 is its {@link TimingSettings}. */
	public Object getExtraValue(int index) {
		// Any index other than 0 gives null.
		return index == 0 ? getTimingSettings() : null;
	}

	/**
	 * Sets the timing settings: the requested prescalers of every speed mode given in the arrays,
	 * the precision and, as the item's value, the initial value.
	 */
	public void setExtraValue(TimingSettings settings) {
		TTotalTiming totalTiming = getTotalTiming();
		// With a null settings object or an unbound item nothing changes, not even the value.
		if (totalTiming == null || settings == null)
			return;
		// Prescalers and precision are written straight into the TTotalTiming fields under the
		// owner's mutex. The initial value is set afterwards, outside the lock, through setText
		// like a user edit.
		synchronized (compOwner.getMutex()) {
			setRequested(totalTiming, com.lorridor.core.defs.Types.TDevicePrescType.pdtCLOCK_SOURCE_PRESC.ordinal(), settings.reqSrcClkPresc);
			setRequested(totalTiming, com.lorridor.core.defs.Types.TDevicePrescType.pdtDEVICE_PRESCALER.ordinal(), settings.reqDevPresc);
			// PrecValue is reused in place: it is cleared, then the precision is appended.
			totalTiming.PrecValue.setLength(0);
			totalTiming.PrecValue.append(settings.precision);
		}
		setText(settings.initValue);
	}

	private static void setRequested(TTotalTiming totalTiming, int prescType, Object[] values) {
		if (values == null)
			return;
		// Only speeds present in both arrays are written, and extra entries on either side are
		// ignored. A null entry keeps the old value.
		for (int speed = 0; speed < values.length && speed < totalTiming.ReqPrscVals[prescType].length; speed++) {
			Object value = values[speed];
			if (value == null)
				continue;
			if (value instanceof Long) {
				// -1: selected automatically, as a new timing item starts (TTotalTiming)
				totalTiming.ReqPrscVals[prescType][speed] = ((Long) value).longValue();
			} else {
				// A non-Long value is kept as text: the numeric slot gets the REQ_VALUE_AS_TEXT
				// marker, and the text goes to ReqPrscStrVals.
				totalTiming.ReqPrscVals[prescType][speed] = REQ_VALUE_AS_TEXT;
				totalTiming.ReqPrscStrVals[prescType][speed] = value.toString();
			}
		}
	}
}
