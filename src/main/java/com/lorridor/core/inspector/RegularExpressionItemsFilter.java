/*
 * Item filter that accepts enabled items whose id symbol fully matches a regular expression.
 */
package com.lorridor.core.inspector;

import java.util.regex.Pattern;

public class RegularExpressionItemsFilter<T extends TInspItem> implements
		TInspList.IInspItemFilter<T> {

	private Pattern regExpr;

	public RegularExpressionItemsFilter(Pattern regExpr) {
		assert (regExpr != null);
		this.regExpr = regExpr;
	}

	/**
	 * Returns 1 to accept and 0 to reject; matches() needs the whole symbol, so "PT.*" accepts
	 * "PTA1" but not "XPTA1".
	 */
	@Override
	public int accepted(TInspItem item) {
		// Accept enabled items whose id symbol matches the pattern
		if (item.isEnabled()
				&& regExpr.matcher(item.getIdSymbol()).matches()) {
			return 1;
		}

		return 0;
	}
}
