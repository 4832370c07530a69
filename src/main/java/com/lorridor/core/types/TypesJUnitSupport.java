/*
 * Builds drop-down types from plain lists, so tests need no types file: createTypeForJUnitTest
 * wraps each text in an InspectorDropDownValue and hands the list to ListTypeSpec, which is also
 * the base of the enumeration types that InspectorTypesManager loads.
 */
package com.lorridor.core.types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates drop-down types without types files, for JUnit tests (TInspItem.setDropDownListTypeForTest).
 */
public class TypesJUnitSupport {

	/** A type named "JUnitTestType" whose values are the given texts, in order. */
	public static IInspectorDropDownItemTypeSpec createTypeForJUnitTest(List<String> items) {
		final List<IInspectorDropDownValue> values = new ArrayList<IInspectorDropDownValue>();
		for (String item : items)
			values.add(new InspectorDropDownValue(item));
		return new ListTypeSpec("JUnitTestType", values); //$NON-NLS-1$
	}

	/** Type whose values are given as a list. */
	static class ListTypeSpec implements IInspectorDropDownItemTypeSpec {
		private final String name;
		private final List<IInspectorDropDownValue> values;

		ListTypeSpec(String name, List<IInspectorDropDownValue> values) {
			this.name = name;
			// The caller's list is wrapped read-only, not copied, so later changes the caller
			// makes to it still show through.
			this.values = Collections.unmodifiableList(values);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public List<IInspectorDropDownValue> getDropDownValues() {
			return values;
		}

		@Override
		public IInspectorDropDownValue getDropDownValueByText(String text) {
			// Scans the values in list order with a case-sensitive equals on the stored text; if
			// two values share a text, the first one wins.
			for (IInspectorDropDownValue value : values)
				if (value.getText().equals(text))
					return value;
			return null;
		}

		@Override
		public IInspectorDropDownValue getDropDownValueByIdentification(String identification) {
			for (IInspectorDropDownValue value : values)
				if (value.getIdentification().equals(identification))
					return value;
			return null;
		}

		@Override
		public boolean canBeDisplayedAsTwoStateSwitchInGraphicalUI() {
			// Only the count decides: any two values qualify, whatever their texts.
			return values.size() == 2;
		}
	}
}
