/*
 * Checks the conversions of the Types enums. Timing types map both ways to their stored and
 * feature names, and only the compare-value kinds count as timer compare types. Speed modes are
 * found by indexed and old property symbols. TIntgBase reads integer text in its own radix unless
 * a prefix picks another one. The UI style enums read their stored names and fall back to the
 * caller's default.
 */
package com.lorridor.core.defs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;

import org.junit.Test;

import com.lorridor.core.defs.Types.TIntgBase;
import com.lorridor.core.defs.Types.TSpeedMode;
import com.lorridor.core.defs.Types.TTimingType;

public class TypesTest {

	@Test
	public void timingTypesRoundTripThroughTheirStoredNames() {
		// Every constant must come back from its own storage id and its own feature name, so a
		// renamed id or feature name fails here.
		for (TTimingType t : TTimingType.values()) {
			assertSame(t, TTimingType.string2enum(t.getStorageId(), null));
			assertSame(t, TTimingType.featureName2enum(t.getFeatureName(), null));
		}
		// names as the component files write them
		assertSame(TTimingType.tmgCOMPACT_PERIOD, TTimingType.string2enum("PERIOD_COMPACT", null));
		assertSame(TTimingType.tmgCONVERSION_TIME, TTimingType.string2enum("AD_CONV_TIME", null));
		assertSame(TTimingType.tmgUNIVERSAL_incl0, TTimingType.string2enum("UNVERSAL_incl0", null));
		assertSame(TTimingType.tmgCMPVAL_full_COMPACT, TTimingType.string2enum("COMPARE_VALUE_COMPACT_full", null));
		assertSame(TTimingType.tmgBAUD, TTimingType.string2enum("tmgBAUD", TTimingType.tmgBAUD));
		// An unknown name yields the default passed in, here null.
		assertNull(TTimingType.string2enum("BAUDRATE", null));
	}

	@Test
	public void onlyCompareValueTypesAreTimerCompareTypes() {
		assertTrue(TTimingType.tmgCOMPARE_VALUE.isTimerCompareTimingType());
		assertTrue(TTimingType.tmgCMPVAL_NoHiLIMIT_COMPACT.isTimerCompareTimingType());
		assertFalse(TTimingType.tmgTMRCNTR_EXT_CLK.isTimerCompareTimingType());
		assertFalse(TTimingType.tmgPERIOD.isTimerCompareTimingType());
	}

	@Test
	public void speedModesAreFoundByIndexedAndOldPropertySymbols() {
		assertEquals("SpeedMode0", TSpeedMode.speedHIGH.getIndexedName());
		assertSame(TSpeedMode.speedLOW, TSpeedMode.findByPropertySymbol("SpeedMode1"));
		assertSame(TSpeedMode.speedSLOW, TSpeedMode.findByPropertySymbol("SlowSpeed"));
		assertSame(TSpeedMode.speedMode3, TSpeedMode.findByPropertySymbol("SpeedMode3"));
		// The ordinal of speedUNDEF gives no property symbol, so building its indexed symbol by
		// hand still finds nothing.
		assertNull(TSpeedMode.findByPropertySymbol("SpeedMode" + TSpeedMode.speedUNDEF.ordinal()));
		assertNull(TSpeedMode.speedUNDEF.getIndexedPropertySymbol());
		assertFalse(TSpeedMode.speedMode3.isOldSpeedMode());
		assertEquals("High", TSpeedMode.speedHIGH.getCapName());
		assertTrue(TSpeedMode.speedLOW.matchesOldNameIgnoreCase("LOW"));
	}

	@Test
	public void integerTextIsReadInItsRadixOrByItsPrefix() {
		// A 0x prefix overrides radix10, so "0x1F" reads as 31.
		assertEquals(BigInteger.valueOf(31), TIntgBase.radix10.bigIntgValueToText("0x1F"));
		assertEquals(BigInteger.valueOf(31), TIntgBase.radix16.bigIntgValueToText("1f"));
		// A letter and colon prefix also sets the radix: "H:10" in radix2 is hex 10, that is 16.
		assertEquals(BigInteger.valueOf(16), TIntgBase.radix2.bigIntgValueToText("H:10"));
		// The sign comes before the prefix: "-0b101" is minus binary 101, which is -5.
		assertEquals(BigInteger.valueOf(-5), TIntgBase.radix10.bigIntgValueToText("-0b101"));
		// in hex, "0b1" is a hex number
		assertEquals(BigInteger.valueOf(0xB1), TIntgBase.radix16.bigIntgValueToText("0b1"));
		// Without a prefix the enum's own radix applies, so "010" in radix8 is 8.
		assertEquals(BigInteger.valueOf(8), TIntgBase.radix8.bigIntgValueToText("010"));
		assertSame(TIntgBase.radix16, TIntgBase.string2enum("HEX", TIntgBase.radix10));
		assertEquals("0x", TIntgBase.radix16.getUiPrefix());
	}

	@Test(expected = NumberFormatException.class)
	public void digitOutsideTheRadixIsRefused() {
		// The digit 2 is not a binary digit, so the text is refused.
		TIntgBase.radix2.bigIntgValueToText("12");
	}

	@Test(expected = NumberFormatException.class)
	public void unknownRadixLetterIsRefused() {
		// X is not a known radix letter, so the text is refused rather than read in radix 10.
		TIntgBase.radix10.bigIntgValueToText("X:12");
	}

	@Test
	public void uiStylesAreStoredByNameAndUnknownNamesKeepTheDefault() {
		assertSame(Types.GroupItemStyle.MASTER_DETAIL_TABLE, Types.GroupItemStyle.string2enum("MASTER_DETAIL_TABLE", null));
		// An empty name matches no style and yields the default.
		assertNull(Types.GroupItemStyle.string2enum("", null));
		assertSame(Types.BoolItemStyle.CHECKBOX, Types.BoolItemStyle.string2enum("checkbox", Types.BoolItemStyle.CHECKBOX));
		assertTrue(Types.GroupItemStyle.TABLE.isTableStyle());
		assertFalse(Types.GroupItemStyle.TAB.isTableStyle());
		assertFalse(Types.DisplayItemIn.NOT_DISPLAYED.canBeDisplayed());
		assertFalse(Types.DisplayItemIn.CLASSIC_TABLE_VIEW.canBeDisplayedInGraphical());
	}
}
