/*
 * Gives a bound control the validation status of the inspector item that the symbol names on a
 * component. The constructor records the current realm and computes the first status. For a Comp,
 * it also listens to the component's change events, and each event recomputes the status inside
 * that realm. Targets and models come from the binding. dispose stops the listening and disposes
 * the status.
 */
package com.lorridor.databinding.util;

import com.lorridor.core.IComponent;
import com.lorridor.core.Comp;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.items.InspItem;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.ValidationStatusProvider;
import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;

/**
 * Validation status of a bound control taken from the inspector item it edits: an error or a
 * warning of the item (with its message) is shown on the control, e.g. by ControlDecorationSupport.
 */
public class PExValidationStatusProvider extends ValidationStatusProvider implements IPEBeanEventsListener {

	private final String symbol;
	private final IComponent component;
	private final Binding binding;
	private final Realm realm;
	private final WritableValue<IStatus> status;

	public PExValidationStatusProvider(String symbol, IComponent component, Binding binding) {
		this.symbol = symbol;
		this.component = component;
		this.binding = binding;
		// The status lives in the realm that is current at construction, and later updates are
		// sent to that realm.
		this.realm = Realm.getDefault();
		this.status = new WritableValue<IStatus>(realm, computeStatus(), IStatus.class);
		if (component instanceof Comp)
			((Comp) component).addListener(this);
	}

	/** The status of the item: error (1), warning (2) or OK, with the item's extra text. */
	private IStatus computeStatus() {
		InspItem item = component.findBySymbol(symbol);
		// An item the component lacks yields OK, not an error.
		if (item == null)
			return ValidationStatus.ok();
		switch (item.getStatus()) {
		case 1:
			return ValidationStatus.error(item.getExtraText());
		case 2:
			return ValidationStatus.warning(item.getExtraText());
		default:
			return ValidationStatus.ok();
		}
	}

	@Override
	public void beanChanged(IComponent changedComponent, int changeType) {
		// Any change of the component recomputes the whole status, whatever its change type.
		Runnable update = new Runnable() {
			@Override
			public void run() {
				// An update queued before dispose may run afterwards, so a disposed status is
				// skipped.
				if (!status.isDisposed())
					status.setValue(computeStatus());
			}
		};
		// Events arriving on another thread are queued to the realm with asyncExec.
		if (realm.isCurrent())
			update.run();
		else
			realm.asyncExec(update);
	}

	@Override
	public IObservableValue<IStatus> getValidationStatus() {
		return status;
	}

	@Override
	public IObservableList<IObservable> getTargets() {
		return binding.getTargets();
	}

	@Override
	public IObservableList<IObservable> getModels() {
		return binding.getModels();
	}

	@Override
	public void dispose() {
		// The listener is removed first, so that no new update is queued for the status being
		// disposed.
		if (component instanceof Comp)
			((Comp) component).removeListener(this);
		status.dispose();
		super.dispose();
	}
}
