/*
 * Maps an item's text to the name of its category.
 */
package com.lorridor.ui.swt.widgets;

public interface IClassifier {
	String getCategory(String itemText);
}
