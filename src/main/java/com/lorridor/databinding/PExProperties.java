package com.lorridor.databinding;

import com.lorridor.core.Comp;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.items.InspItem;
import com.lorridor.databinding.util.ItemValueConverter;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.value.ValueDiff;
import org.eclipse.core.databinding.property.INativePropertyListener;
import org.eclipse.core.databinding.property.ISimplePropertyListener;
import org.eclipse.core.databinding.property.NativePropertyListener;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.core.databinding.property.value.SimpleValueProperty;

/**
 * Data-binding properties of components: the value of one inspector item of a component, read
 * and set through a converter and updated when the component reports a change.
 */
public class PExProperties {

	private PExProperties() {
	}

	/** The value of the item with the given symbol; it can be set. */
	public static IValueProperty<Comp, Object> value(String symbol, ItemValueConverter converter) {
		return value(symbol, converter, false);
	}

	/**
	 * The value of the item with the given symbol, converted by converter; with readOnly the
	 * property is not set into the item.
	 */
	public static IValueProperty<Comp, Object> value(String symbol, ItemValueConverter converter, boolean readOnly) {
		return new ItemValueProperty(symbol, converter, readOnly);
	}

	/**
	 * Each call to value creates a new property. The item is looked up by symbol on every get and
	 * set, so a missing item means a null value and an ignored set.
	 */
	private static class ItemValueProperty extends SimpleValueProperty<Comp, Object> {
		private final String symbol;
		private final ItemValueConverter converter;
		private final boolean readOnly;

		ItemValueProperty(String symbol, ItemValueConverter converter, boolean readOnly) {
			this.symbol = symbol;
			this.converter = converter;
			this.readOnly = readOnly;
		}

		@Override
		public Object getValueType() {
			return converter.getItemValueType();
		}

		@Override
		protected Object doGetValue(Comp source) {
			// Null when the component has no item with this symbol.
			InspItem item = source.findBySymbol(symbol);
			return item == null ? null : converter.getItemValue(item);
		}

		@Override
		protected void doSetValue(Comp source, Object value) {
			// With readOnly the control's value is never written into the item, although the
			// property still accepts the call.
			if (readOnly)
				return;
			InspItem item = source.findBySymbol(symbol);
			// A set for a component without the item is dropped silently.
			if (item != null)
				converter.setItemValue(item, value);
		}

		@Override
		public INativePropertyListener<Comp> adaptListener(
				final ISimplePropertyListener<Comp, ValueDiff<? extends Object>> listener) {
			return new ComponentChangeListener(this, listener);
		}

		@Override
		public String toString() {
			return "PExProperties.value(" + symbol + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Listens to the changes of a component (reported by the events thread) and passes them to
	 * the observable in its realm.
	 */
	private static class ComponentChangeListener extends NativePropertyListener<Comp, ValueDiff<? extends Object>>
			implements IPEBeanEventsListener {
		private Realm realm;

		ComponentChangeListener(ItemValueProperty property, ISimplePropertyListener<Comp, ValueDiff<? extends Object>> listener) {
			super(property, listener);
		}

		@Override
		protected void doAddTo(Comp source) {
			// The realm current on the thread that adds the listener. Later changes from other
			// threads are posted to it.
			realm = Realm.getDefault();
			source.addListener(this);
		}

		@Override
		protected void doRemoveFrom(Comp source) {
			source.removeListener(this);
		}

		@Override
		public void beanChanged(final IComponent component, int changeType) {
			// Only changes of a Comp are passed on, as that is the source type of this property.
			if (!(component instanceof Comp))
				return;
			Runnable fire = new Runnable() {
				@Override
				public void run() {
					// With a null diff the observable reads the value again to find what changed.
					fireChange((Comp) component, null);
				}
			};
			// Without a realm, or on the realm's own thread, the change fires at once on the
			// calling thread.
			if (realm == null || realm.isCurrent())
				fire.run();
			else
				realm.asyncExec(fire);
		}
	}
}
