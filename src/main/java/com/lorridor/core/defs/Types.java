package com.lorridor.core.defs;

import java.math.BigInteger;
import java.util.EnumSet;
import java.util.List;

/**
 * Shared definitions: the enumerations that components, items, the CPU and the project settings
 * store and switch on, with the translated-Pascal helpers (first/last/next/prev, isXxxThan) that
 * their callers use and, where it is written into a file, getStorageId() and string2enum().
 * The constant order is part of the format: several callers store ordinals or switch on them.
 */
public class Types {

	// ---------------------------------------------------------------- speed modes

	/**
	 * Speed modes (clock configurations). The first three are the old named modes (high, low,
	 * slow); all modes up to lastIndexed() are the indexed ones ("SpeedMode0"...); speedUNDEF
	 * stands for "no speed mode selected" and is last.
	 */
	public static enum TSpeedMode {
		/**
		 * The order is part of the format: ordinals become the indexed names, so speedHIGH is
		 * "SpeedMode0" and speedMode5 is "SpeedMode5". The old named modes must stay first and
		 * speedUNDEF last.
		 */
		speedHIGH("high"), speedLOW("low"), speedSLOW("slow"),
		speedMode3(null), speedMode4(null), speedMode5(null), speedMode6(null), speedMode7(null),
		speedUNDEF(null);

		private final String oldName;

		private TSpeedMode(String oldName) {
			this.oldName = oldName;
		}

		/**
		 * next() on speedUNDEF and prev() on speedHIGH throw ArrayIndexOutOfBoundsException.
		 */
		public static TSpeedMode first() { return values()[0]; }
		public static TSpeedMode last() { return values()[values().length - 1]; }
		public static TSpeedMode lastIndexed() { return speedMode7; }
		public static TSpeedMode lastOld() { return speedSLOW; }
		public TSpeedMode next() { return values()[ordinal() + 1]; }
		public TSpeedMode prev() { return values()[ordinal() - 1]; }
		/**
		 * Compares bare ordinals, so X may be a constant of any enum type.
		 */
		public boolean isLssThan(Enum<?> X) { return ordinal() < X.ordinal(); }
		public boolean isLeqThan(Enum<?> X) { return ordinal() <= X.ordinal(); }
		public boolean isGtrThan(Enum<?> X) { return ordinal() > X.ordinal(); }
		public boolean isGeqThan(Enum<?> X) { return ordinal() >= X.ordinal(); }

		/** All values, speedUNDEF included. */
		public static int numSpeedModes() { return values().length; }
		/**
		 * speedMode7 has ordinal 7, so this gives 8; numOldSpeedModes gives 3 (speedSLOW is
		 * ordinal 2).
		 */
		public static int numIndexedSpeedModes() { return lastIndexed().ordinal() + 1; }
		public static int numOldSpeedModes() { return lastOld().ordinal() + 1; }

		/** The old named modes speedHIGH..speedSLOW. */
		public static TSpeedMode[] getOldValues() {
			// Copies the leading values only, which relies on the old modes having the lowest
			// ordinals.
			TSpeedMode[] result = new TSpeedMode[numOldSpeedModes()];
			System.arraycopy(values(), 0, result, 0, result.length);
			return result;
		}

		/**
		 * True only for speedHIGH, speedLOW and speedSLOW, the only modes built with an old name.
		 */
		public boolean isOldSpeedMode() { return oldName != null; }
		/**
		 * True for every mode except speedUNDEF.
		 */
		public boolean isIndexedSpeedMode() { return isLeqThan(lastIndexed()); }

		/** "SpeedMode0".."SpeedMode7"; "" for speedUNDEF. */
		public String getIndexedName() {
			// speedLOW gives "SpeedMode1". Renaming or reordering constants changes these names.
			return isIndexedSpeedMode() ? "SpeedMode" + ordinal() : "";
		}

		/** Symbol of the property enabling the mode in the indexed scheme; null for speedUNDEF. */
		public String getIndexedPropertySymbol() {
			return isIndexedSpeedMode() ? getIndexedName() : null;
		}

		/**
		 * speedUNDEF is stored as "".
		 */
		public String getStorageId() { return getIndexedName(); }

		/** "high", "low", "slow"; null for modes without an old name. */
		public String getOldNameLowercase() { return oldName; }

		/** "High", "Low", "Slow"; "" for modes without an old name. */
		public String getCapName() {
			// "high" becomes "High".
			return oldName == null ? "" : Character.toUpperCase(oldName.charAt(0)) + oldName.substring(1);
		}

		/** "HighSpeed", "LowSpeed", "SlowSpeed" (the old id, as in "runHighSpeed"). */
		public String getOldIdStr() {
			return oldName == null ? "" : getCapName() + "Speed";
		}

		/** Symbol of the old speed mode property ("HighSpeed", ...); null for other modes. */
		public String getOldPropertySymbol() {
			return oldName == null ? null : getOldIdStr();
		}

		public boolean matchesOldNameIgnoreCase(String name) {
			return oldName != null && oldName.equalsIgnoreCase(name);
		}

		/**
		 * Also based on the ordinal: speedLOW shows as "clock configuration 1".
		 */
		public String getUIName() { return "clock configuration " + ordinal(); }
		public String getShortUIName() { return "clk. cfg. " + ordinal(); }

		/** The mode whose indexed or old property symbol is symbol; null if none. */
		public static TSpeedMode findByPropertySymbol(String symbol) {
			// Returns null for a null symbol. speedUNDEF is never returned because it is outside
			// the set.
			if (symbol == null) return null;
			// EnumSet iterates in ordinal order. Each mode's indexed symbol is tried before its
			// old one, so both "SpeedMode1" and "LowSpeed" give speedLOW.
			for (TSpeedMode speed : INDEXED_SPEED_MODES_ENUMSET) {
				if (symbol.equals(speed.getIndexedPropertySymbol())) return speed;
				if (speed.isOldSpeedMode() && symbol.equals(speed.getOldPropertySymbol())) return speed;
			}
			return null;
		}
	}

	/** speedHIGH .. lastIndexed(). */
	public static final EnumSet<TSpeedMode> INDEXED_SPEED_MODES_ENUMSET = EnumSet.range(TSpeedMode.first(), TSpeedMode.lastIndexed());
	/** speedHIGH .. lastOld(). */
	public static final EnumSet<TSpeedMode> OLD_SUPPORTED_SPEED_MODES_ENUMSET = EnumSet.range(TSpeedMode.first(), TSpeedMode.lastOld());

	// ---------------------------------------------------------------- timing

	/**
	 * Timing requirement types of timing items. The order is the one the timing decoder switches
	 * on: baud, timer input clock, capture, period, conversion time, universal, external clock,
	 * compare values, compact compare values.
	 */
	public static enum TTimingType {
		/**
		 * The order is relied on by isTimerCompareTimingType and
		 * isPartialTimingRequirementSupported, which test ordinal ranges. A constant inserted
		 * inside a range changes those answers. The storage ids are matched exactly when read, so
		 * changing one makes stored values fall back to the default.
		 */
		tmgBAUD("BAUD"),
		tmgBAUD_LIST("BAUD_LIST"),
		tmgTMRCNTR_INP_CLK("TMRCNTR_INP_CLK"),
		tmgTMRCNTR_INP_CLK_LIST("TMRCNTR_INP_CLK_LIST"),
		tmgCAPTURE("CAPTURE"),
		tmgPERIOD("PERIOD"),
		tmgPERIOD_INCL0("PERIOD_INCL0"),
		tmgPERIOD_LIST("PERIOD_LIST"),
		tmgPERIOD_LIST_incl0("PERIOD_LIST_incl0"),
		tmgCOMPACT_PERIOD("PERIOD_COMPACT"),
		tmgCONVERSION_TIME("AD_CONV_TIME"),
		tmgUNIVERSAL("UNIVERSAL"),
		tmgUNIVERSAL_incl0("UNVERSAL_incl0"),
		tmgUNIVERSAL_LIST("UNIVERSAL_LIST"),
		tmgUNIVERSAL_LIST_incl0("UNIVERSAL_LIST_incl0"),
		tmgTMRCNTR_EXT_CLK("TMRCNTR_EXT_CLK"),
		tmgCOMPARE_VALUE("COMPARE_VALUE"),
		tmgCMPVAL_NoHiLIMIT("COMPARE_VALUE_NoHiLIMIT"),
		tmgCMPVAL_incl0("COMPARE_VALUE_incl0"),
		tmgCMPVAL_full("COMPARE_VALUE_full"),
		tmgCMPVAL_COMPACT("COMPARE_VALUE_COMPACT"),
		tmgCMPVAL_full_COMPACT("COMPARE_VALUE_COMPACT_full"),
		tmgCMPVAL_incl0_COMPACT("COMPARE_VALUE_COMPACT_incl0"),
		tmgCMPVAL_NoHiLIMIT_COMPACT("COMPARE_VALUE_NoHiLIMIT_COMPACT");

		private final String storageId;

		private TTimingType(String storageId) {
			this.storageId = storageId;
		}

		public boolean isLeqThan(Enum<?> X) { return ordinal() <= X.ordinal(); }
		public boolean isGeqThan(Enum<?> X) { return ordinal() >= X.ordinal(); }

		/** The id written under "TimingType" (TMNG_TYPE_2_IDSTR). */
		public String getStorageId() { return storageId; }

		/** The value of the macro-language feature "TimingType"; the storage id. */
		public String getFeatureName() { return storageId; }

		/**
		 * Exact, case-sensitive match. A null or unknown s gives def.
		 */
		public static TTimingType string2enum(String s, TTimingType def) {
			for (TTimingType t : values()) {
				if (t.storageId.equals(s)) return t;
			}
			return def;
		}

		public static TTimingType featureName2enum(String s, TTimingType def) {
			return string2enum(s, def);
		}

		/** The compare-value types (plain and compact). */
		public boolean isTimerCompareTimingType() {
			// Covers every constant from tmgCOMPARE_VALUE to the end, so the compare types must
			// stay last.
			return isGeqThan(tmgCOMPARE_VALUE);
		}

		/**
		 * A partial requirement (one of several items sharing the clock source prescaler) is
		 * possible for the period types and the conversion time; compare values and external
		 * clocks have no clock source prescaler.
		 */
		public boolean isPartialTimingRequirementSupported() {
			// Covers tmgPERIOD, tmgPERIOD_INCL0, tmgPERIOD_LIST, tmgPERIOD_LIST_incl0,
			// tmgCOMPACT_PERIOD and tmgCONVERSION_TIME.
			return isGeqThan(tmgPERIOD) && isLeqThan(tmgCONVERSION_TIME);
		}
	}

	/** Storage ids of TTimingType by ordinal; Cmpnts.initializeModule fills it. */
	public static String[] TMNG_TYPE_2_IDSTR = new String[TTimingType.values().length];

	/** Run-time setting of a timing item; stored by ordinal ("RuntimeSetting"). */
	public static enum TRuntimeSetting {
		/**
		 * Stored by ordinal, so new constants may only be appended.
		 */
		rtsNONE, rtsLIMITS, rtsLIST;

		public boolean isGeqThan(Enum<?> X) { return ordinal() >= X.ordinal(); }
	}

	/** Prescaler kinds a timing requirement can fix; ids as Timing.DEV_PRESC_TYPE_2_IDSTR. */
	public static enum TDevicePrescType {
		pdtDEVICE_PRESCALER("SrcClkPresc"), pdtCLOCK_SOURCE_PRESC("DevPresc"), pdtEXT_COMP_PRESCALER("ExtCompPresc");

		private final String storageId;

		private TDevicePrescType(String storageId) {
			this.storageId = storageId;
		}

		public String getStorageId() { return storageId; }
	}

	// ---------------------------------------------------------------- numbers

	/** Number radix of integer items; the masks are the bits of TIntgItem.getEnabledRadix(). */
	public static enum TIntgBase {
		radix2("BIN", 2, "0b"), radix8("OCT", 8, "0"), radix10("DEC", 10, ""), radix16("HEX", 16, "0x");

		/**
		 * One bit per constant, equal to 1 << ordinal. Enabling decimal and hex gives 4 | 8 = 12.
		 */
		public static final int radix2_MASK = 1;
		public static final int radix8_MASK = 2;
		public static final int radix10_MASK = 4;
		public static final int radix16_MASK = 8;

		private final String storageId;
		private final int radix;
		private final String uiPrefix;

		private TIntgBase(String storageId, int radix, String uiPrefix) {
			this.storageId = storageId;
			this.radix = radix;
			this.uiPrefix = uiPrefix;
		}

		public static TIntgBase first() { return values()[0]; }
		public static TIntgBase last() { return values()[values().length - 1]; }
		/**
		 * Throws ArrayIndexOutOfBoundsException on radix16.
		 */
		public TIntgBase next() { return values()[ordinal() + 1]; }
		public boolean isGeqThan(Enum<?> X) { return ordinal() >= X.ordinal(); }

		public String getStorageId() { return storageId; }
		public int getRadixIntValue() { return radix; }
		/** Prefix put before the digits shown in the inspector ("0x", "0b", "0" or ""). */
		public String getUiPrefix() { return uiPrefix; }

		/**
		 * Exact, case-sensitive match. A null or unknown s gives def.
		 */
		public static TIntgBase string2enum(String s, TIntgBase def) {
			for (TIntgBase b : values()) {
				if (b.storageId.equals(s)) return b;
			}
			return def;
		}

		/**
		 * Parses digits in this radix, with an optional leading '-'.
		 * @throws NumberFormatException on an empty text or a digit outside the radix
		 */
		public BigInteger strToBigInt_Radix(String text) {
			// A null text throws NullPointerException. Whitespace left inside the digits is
			// rejected.
			return new BigInteger(text.trim(), radix);
		}

		/**
		 * Converts an inspector text to its value: an explicit "D:", "H:", "O:", "B:" radix, a
		 * "0x"/"$" (hex) or, unless this radix is hex, "0b" (binary) prefix selects the radix,
		 * else the text is read in this radix. A '-' may precede the number.
		 * @throws NumberFormatException if the text is no number
		 */
		public BigInteger bigIntgValueToText(String text) {
			// The sign is removed before the prefix is looked at, so "-0x1F" gives -31.
			String s = text.trim();
			boolean negative = s.startsWith("-");
			if (negative) s = s.substring(1).trim();
			TIntgBase base = this;
			// The length check guards charAt(1). The radix letter is case-insensitive, so "h:FF"
			// gives 255. An unknown letter such as "X:" throws instead of falling back to this
			// radix.
			if (s.length() > 1 && s.charAt(1) == ':') {
				switch (Character.toUpperCase(s.charAt(0))) {
				case 'D': base = radix10; break;
				case 'H': base = radix16; break;
				case 'O': base = radix8; break;
				case 'B': base = radix2; break;
				default: throw new NumberFormatException("Unsupported number format: " + text);
				}
				s = s.substring(2);
			} else if (s.startsWith("0x") || s.startsWith("0X")) {
				base = radix16;
				s = s.substring(2);
			} else if (s.startsWith("$")) {
				// "$FF" gives 255.
				base = radix16;
				s = s.substring(1);
			} else if ((s.startsWith("0b") || s.startsWith("0B")) && this != radix16) {
				base = radix2;
				s = s.substring(2);
			}
			// The octal "0" prefix is never stripped: "017" gives 15 in radix8 but 17 in radix10.
			BigInteger value = base.strToBigInt_Radix(s);
			return negative ? value.negate() : value;
		}
	}

	// ---------------------------------------------------------------- code generation

	/** Update mode of user modules; stored by ordinal (project options, "Index" feature). */
	public static enum TOverWriteUserModules {
		/**
		 * Stored by ordinal, so new constants may only be appended.
		 */
		oweNEVER, oweALWAYS, oweDONT_GENERATE, oweSMART;

		public static TOverWriteUserModules last() { return values()[values().length - 1]; }
	}

	/** Generation mode of component drivers; stored by ordinal ("OverwriteBeanDrv"). */
	public static enum TOverWriteComponentDrivers {
		/**
		 * Stored by ordinal, so new constants may only be appended.
		 */
		owdSMART, owdALWAYS_WITH_CONSTS, owdALWAYS_NO_CONSTS;
	}

	/** Code generation mode of a component ("GenCodeMode"). */
	public static enum TGenCodeMode {
		gcmSMART("smart"), gcmALWAYS_WRITE("always_write"), gcmDONT_WRITE("dont_write");

		private final String storageId;

		private TGenCodeMode(String storageId) {
			this.storageId = storageId;
		}

		public String getStorageId() { return storageId; }

		/**
		 * Exact, case-sensitive match. A null or unknown s gives def.
		 */
		public static TGenCodeMode string2enum(String s, TGenCodeMode def) {
			for (TGenCodeMode m : values()) {
				if (m.storageId.equals(s)) return m;
			}
			return def;
		}
	}

	/** How the static files of a project are generated. */
	public static enum ProjectStaticFilesGenerationMode {
		sgcmLINKED("linked"), sgcmSTANDALONE("standalone");

		private final String storageId;

		private ProjectStaticFilesGenerationMode(String storageId) {
			this.storageId = storageId;
		}

		public String getStorageId() { return storageId; }

		/** Value of the script symbol ProjectStaticFilesGenerationMode: the storage id. */
		public String getValueForScript() { return storageId; }

		/**
		 * Exact, case-sensitive match. A null or unknown s gives def.
		 */
		public static ProjectStaticFilesGenerationMode string2enum(String s, ProjectStaticFilesGenerationMode def) {
			for (ProjectStaticFilesGenerationMode m : values()) {
				if (m.storageId.equals(s)) return m;
			}
			return def;
		}
	}

	/** What Config.autoRenameComponent looks for. */
	public static enum TAutoRenameCompType {
		arbBEAN, arbCPU, arbCPU_OR_BEAN, arbTEMPLATE;
	}

	/** Code generation selection of methods and events; ids as PEtypes.SELECTION_2_STRID. */
	public static enum CodeGenSelection {
		NEVER("never"), NO("no"), ALWAYS("always"), YES("yes");

		private final String storageId;

		private CodeGenSelection(String storageId) {
			this.storageId = storageId;
		}

		public String getStorageId() { return storageId; }
	}

	// ---------------------------------------------------------------- UI styles
	// These are written by name (the constant name is the storage id).

	/** Where an item is displayed ("UI_DisplayIn"). */
	public static enum DisplayItemIn {
		NOT_DISPLAYED, CLASSIC_TABLE_VIEW, TABLE_AND_GRAPHICAL_VIEW;

		/**
		 * The storage id is the constant name, so renaming a constant in this section makes its
		 * stored values fall back to the default.
		 */
		public String getStorageId() { return name(); }
		public boolean canBeDisplayed() { return this != NOT_DISPLAYED; }
		public boolean canBeDisplayedInGraphical() { return this == TABLE_AND_GRAPHICAL_VIEW; }
		public static DisplayItemIn string2enum(String s, DisplayItemIn def) { return byName(DisplayItemIn.class, s, def); }
	}

	/** How the extra text of an item is displayed ("UI_DisplayExtraText"). */
	public static enum ItemDisplayExtraText {
		DO_NOT_DISPLAY, DISPLAY_IN_TOOLTIP, DISPLAY_BELOW;

		public String getStorageId() { return name(); }
		public static ItemDisplayExtraText string2enum(String s, ItemDisplayExtraText def) { return byName(ItemDisplayExtraText.class, s, def); }

		public static ItemDisplayExtraText getDefault() { return DISPLAY_IN_TOOLTIP; }
		/** Default of items whose extra text shows a value (timing, prescaler, ...). */
		public static ItemDisplayExtraText getDefaultIfValueMeaningFull() { return DISPLAY_BELOW; }
	}

	/** Style of group items ("UI_GroupStyle"). */
	public static enum GroupItemStyle {
		/**
		 * MASTER_DETAIL_TABLE is the only style taking two controls.
		 */
		GROUP(1, true, true), TABLE(1, false, false), MASTER_DETAIL_TABLE(2, false, false), TAB(1, true, true), PANE(1, true, true);

		private final int numControls;
		private final boolean canBeDisplayedAtTab;
		private final boolean canBeUsedWithBooleanOrEnumValueEditor;

		private GroupItemStyle(int numControls, boolean canBeDisplayedAtTab, boolean canBeUsedWithBooleanOrEnumValueEditor) {
			this.numControls = numControls;
			this.canBeDisplayedAtTab = canBeDisplayedAtTab;
			this.canBeUsedWithBooleanOrEnumValueEditor = canBeUsedWithBooleanOrEnumValueEditor;
		}

		public String getStorageId() { return name(); }
		public static GroupItemStyle string2enum(String s, GroupItemStyle def) { return byName(GroupItemStyle.class, s, def); }

		public boolean isTableStyle() { return this == TABLE || this == MASTER_DETAIL_TABLE; }
		public boolean canBeDisplayedAtTab() { return canBeDisplayedAtTab; }
		public boolean canBeUsedWithBooleanOrEnumValueEditor() { return canBeUsedWithBooleanOrEnumValueEditor; }
		/** Number of UI controls the style takes in the tabs view. */
		public int getNumControls() { return numControls; }
	}

	/** Style of the value editor of a group with a value ("UI_ValueSelectionStyle"). */
	public static enum GroupValueSelectionStyle {
		CHECKBOX, DROPDOWN;

		public String getStorageId() { return name(); }
		public static GroupValueSelectionStyle string2enum(String s, GroupValueSelectionStyle def) { return byName(GroupValueSelectionStyle.class, s, def); }
	}

	/** Style of boolean items ("UI_BoolStyle"). */
	public static enum BoolItemStyle {
		CHECKBOX, DROPDOWN;

		public String getStorageId() { return name(); }
		public static BoolItemStyle string2enum(String s, BoolItemStyle def) { return byName(BoolItemStyle.class, s, def); }
	}

	/** Style of enumeration items ("UI_EnumStyle"). */
	public static enum EnumItemStyle {
		COMBO, CHECKBOX;

		public String getStorageId() { return name(); }
		public static EnumItemStyle string2enum(String s, EnumItemStyle def) { return byName(EnumItemStyle.class, s, def); }

		public static EnumItemStyle getDefaultEnumItemStyle() { return COMBO; }

		/** A check box for an unchangeable type with just two values, else the default. */
		public static EnumItemStyle getDefaultEnumItemStyleForTwoUnchangeableValues(List<?> values) {
			// A null list, or one of any size other than 2, gives COMBO.
			return (values != null && values.size() == 2) ? CHECKBOX : getDefaultEnumItemStyle();
		}
	}

	/** Style of string items ("UI_StringStyle"). */
	public static enum StringItemStyle {
		EDITBOX;

		public String getStorageId() { return name(); }
		public static StringItemStyle string2enum(String s, StringItemStyle def) { return byName(StringItemStyle.class, s, def); }
	}

	/** Style of string list items ("UI_StringListStyle"). */
	public static enum StringListItemStyle {
		MEMO;

		public String getStorageId() { return name(); }
		public static StringListItemStyle string2enum(String s, StringListItemStyle def) { return byName(StringListItemStyle.class, s, def); }
		public static StringListItemStyle getDefaultStringListItemStyle() { return MEMO; }
	}

	/** Style of real number items ("UI_RealNumStyle"). */
	public static enum RealNumItemStyle {
		EDITBOX;

		public String getStorageId() { return name(); }
		public static RealNumItemStyle string2enum(String s, RealNumItemStyle def) { return byName(RealNumItemStyle.class, s, def); }
	}

	/** Style of integer items ("UI_IntegerStyle"); BUTTONS_ARRAY shows one button per bit. */
	public static enum IntegerItemStyle {
		EDITBOX, BUTTONS_ARRAY;

		public String getStorageId() { return name(); }
		public static IntegerItemStyle string2enum(String s, IntegerItemStyle def) { return byName(IntegerItemStyle.class, s, def); }

		public boolean isArrayStyle() { return this == BUTTONS_ARRAY; }
		public boolean isNumericValueDisplayed() { return this == EDITBOX; }
		/**
		 * False for both styles.
		 */
		public boolean isLimitedTo32BitUnsignedNumbers() { return false; }
	}

	/** Which bit the first button of a buttons array shows ("UI_ButtonsArrayFirstBit", by name). */
	public static enum IntegerItemFirstBit {
		MSB, LSB;

		public static IntegerItemFirstBit getDefault() { return MSB; }
		public static IntegerItemFirstBit string2enum(String s, IntegerItemFirstBit def) { return byName(IntegerItemFirstBit.class, s, def); }
	}

	/** Layout of the children of a group ("UI_Layout"). */
	public static enum UI_Layout {
		DEFAULT, ROWS, WRAPPED_ROWS;

		public String getStorageId() { return name(); }
		public static UI_Layout string2enum(String s, UI_Layout def) { return byName(UI_Layout.class, s, def); }
	}

	/**
	 * Exact, case-sensitive name match. Unlike Enum.valueOf, it never throws: a null or unknown s
	 * gives def.
	 */
	private static <E extends Enum<E>> E byName(Class<E> cls, String s, E def) {
		if (s != null) {
			for (E e : cls.getEnumConstants()) {
				if (e.name().equals(s)) return e;
			}
		}
		return def;
	}
}
