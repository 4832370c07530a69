package com.lorridor.ui.inspector;

/**
 * A property as the inspector hands it to a graphical property editor.
 */
public interface IPropertyView {

	/**
	 * @return the object the property belongs to (an IComponent for a component's setting)
	 */
	Object getOwner();
}
