package com.lorridor.core.PEinterface.items;

import com.lorridor.utils.NonNull;

/**
 * Component auto-test settings of one inspector item (AutoTestItemData).
 */
public interface IPEAutoTestItemData {

	/**
	 * Test mode of an item. The order is fixed: TInspItem.getItemTestMode mask is
	 * 1 << ordinal (AutoTestItemData.itm*_MASK).
	 */
	public enum TItemTestMode {
		/**
		 * Never reorder or insert values: the ordinal is the bit of the test mode mask, e.g.
		 * itmAUTO has ordinal 4, so its mask is 1 << 4 = 16.
		 */
		itmNONE("NONE"),
		itmTEST_ALL("TEST_ALL"),
		itmTEST_ALL_AND_KEEP("TEST_ALL_AND_KEEP"),
		itmCOMBINE_ALL("COMBINE_ALL"),
		itmAUTO("AUTO"),
		itmAUTO_TESTED_ALL("AUTO_TESTED_ALL"),
		itmTESTED_ALL("TESTED_ALL"),
		itmSAME_AS_PREVIOUS("SAME_AS_PREVIOUS");

		@NonNull
		private final String storageId;

		private TItemTestMode(@NonNull String storageId) {
			this.storageId = storageId;
		}

		/** Id used when the mode is stored to a file. */
		@NonNull
		public String getStorageId() {
			return storageId;
		}

		/** The mode with the given storage id (case-sensitive), else defaultValue. */
		public static TItemTestMode string2enum(@NonNull String storageId, TItemTestMode defaultValue) {
			// Exact match on the storage id; an unknown id or one in another case gives
			// defaultValue, which may be null.
			for (TItemTestMode mode : values())
				if (mode.storageId.equals(storageId))
					return mode;
			return defaultValue;
		}
	}
}
