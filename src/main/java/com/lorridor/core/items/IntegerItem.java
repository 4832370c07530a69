package com.lorridor.core.items;

import com.lorridor.core.Comp;
import com.lorridor.core.defs.Types;
import com.lorridor.core.inspector.TInspItem;
import com.lorridor.core.inspector.items.InspItms;
import com.lorridor.core.inspector.items.TIntgItem;

import java.math.BigInteger;

/**
 * Client integer item; mirrors TIntgItem.
 */
public class IntegerItem extends InspItem {

	public IntegerItem(Comp compOwner, InspItem parent, TInspItem serviceItem) {
		super(compOwner, parent, serviceItem);
	}

	public BigInteger getMinimalValue() {
		// Without a TIntgItem the range is 0..0 rather than null.
		return serviceItem instanceof TIntgItem ? ((TIntgItem) serviceItem).getMinValue() : BigInteger.ZERO;
	}

	public BigInteger getMaximumValue() {
		return serviceItem instanceof TIntgItem ? ((TIntgItem) serviceItem).getMaxValue() : BigInteger.ZERO;
	}

	/**
	 * The decimal value text shown in the given radix (width given by the range). With
	 * addDecimal and a radix other than 10, the decimal value follows in parentheses, e.g.
	 * "0x1F (31)".
	 */
	public static String convertToRadix(Types.TIntgBase radix, String decimalValue, boolean addDecimal,
			BigInteger minValue, BigInteger maxValue) {
		// Surrounding spaces are trimmed. Any other non-decimal text throws NumberFormatException,
		// and null throws NullPointerException.
		BigInteger value = new BigInteger(decimalValue.trim());
		String result = InspItms.intgValueToText(value, minValue, maxValue, radix);
		// Radix 10 never gets the suffix, since it would repeat the value.
		if (addDecimal && radix != Types.TIntgBase.radix10)
			result += " (" + value.toString() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		return result;
	}
}
