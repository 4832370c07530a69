package com.lorridor.ui.inspector.graphical.swt.editors;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.core.databinding.observable.value.IObservableValue;

/**
 * Helpers of the inspector's SWT property editors.
 */
public abstract class AbstractSWTPropertyEditor {

	/**
	 * Makes the binding show the model's value again after each value the widget hands to the
	 * model, so a value the item rejects (keeping its old value) does not stay in the widget.
	 *
	 * @param binding binding of a widget (target) to an item's value (model)
	 * @param revert false leaves the binding as it is
	 */
	public static void bindModelRevertValue(final Binding binding, boolean revert) {
		if (!revert) {
			return;
		}
		final IObservable target = binding.getTarget();
		// Only value observables give value change events; other targets are left as they are.
		if (target instanceof IObservableValue) {
			// Added after the binding's own listener, so the model has been set when this runs.
			((IObservableValue<?>) target).addValueChangeListener(event -> target.getRealm().asyncExec(() -> {
				// The binding may be disposed before the deferred code runs.
				if (!binding.isDisposed()) {
					binding.updateModelToTarget();
				}
			}));
		}
	}
}
