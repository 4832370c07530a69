/*
 * Three enumerations describe how a timing item is auto-tested: runtime setting values, clock
 * sources and prescalers. Each constant carries the text it is stored under, and each
 * enumeration's string2enum maps such text back to its constant, so writing with getStorageId and
 * reading with string2enum round-trips a value.
 */
package com.lorridor.core.PEinterface.items;

import com.lorridor.utils.NonNull;

/**
 * Component auto-test settings of a timing item (AutoTestTimingItemData). The enumerations are
 * stored by their storage ids.
 */
public interface IPEAutoTestTimingItemData extends IPEAutoTestItemData {

	/** Which runtime setting values are tested. */
	public enum TAutotestModeRuntimeSetting {
		/**
		 * Storage ids are the constant names without their prefix; changing one makes files saved
		 * with the old id read back as the default.
		 */
		rtaNONE("NONE"), rtaSINGLE("SINGLE"), rtaVARIABLE("VARIABLE"), rtaALL("ALL"), rtaLIMITS("LIMITS"), rtaLIST("LIST");

		@NonNull
		private final String storageId;

		private TAutotestModeRuntimeSetting(@NonNull String storageId) {
			this.storageId = storageId;
		}

		@NonNull
		public String getStorageId() {
			return storageId;
		}

		/**
		 * Exact, case-sensitive match over values(): "LIMITS" gives rtaLIMITS, while "limits" or
		 * an unknown id gives defaultValue, which may be null.
		 */
		public static TAutotestModeRuntimeSetting string2enum(@NonNull String storageId, TAutotestModeRuntimeSetting defaultValue) {
			for (TAutotestModeRuntimeSetting mode : values())
				if (mode.storageId.equals(storageId))
					return mode;
			return defaultValue;
		}
	}

	/** How the clock sources are tested. */
	public enum TAutotestModeClockSources {
		amcsAUTO("AUTO"), amcsTEST_ALL("TEST_ALL"), amcsCOMBINATIONS("COMBINATIONS");

		@NonNull
		private final String storageId;

		private TAutotestModeClockSources(@NonNull String storageId) {
			this.storageId = storageId;
		}

		@NonNull
		public String getStorageId() {
			return storageId;
		}

		/**
		 * Same lookup as above; with no match, e.g. "auto", defaultValue is returned.
		 */
		public static TAutotestModeClockSources string2enum(@NonNull String storageId, TAutotestModeClockSources defaultValue) {
			for (TAutotestModeClockSources mode : values())
				if (mode.storageId.equals(storageId))
					return mode;
			return defaultValue;
		}
	}

	/** How the prescalers are tested. */
	public enum TAutotestModePrescalers {
		ampAUTO("AUTO"), ampTEST_ALL("TEST_ALL");

		@NonNull
		private final String storageId;

		private TAutotestModePrescalers(@NonNull String storageId) {
			this.storageId = storageId;
		}

		@NonNull
		public String getStorageId() {
			return storageId;
		}

		public static TAutotestModePrescalers string2enum(@NonNull String storageId, TAutotestModePrescalers defaultValue) {
			for (TAutotestModePrescalers mode : values())
				if (mode.storageId.equals(storageId))
					return mode;
			return defaultValue;
		}
	}
}
