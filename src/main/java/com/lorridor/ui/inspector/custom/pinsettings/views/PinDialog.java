/*
 * Base JFace dialog for pin settings views that builds value combos bound to inspector items and
 * styles each combo by whether its item's value was chosen automatically. createCombo fills and
 * configures a combo and passes it to createValueBinding. That method links the widget selection
 * to the item's value through a converter. It also tracks the item's automatic state in a
 * WritableValue whose listener calls setAutomaticStyle, which switches the font and installs the
 * context menu that toggles automatic mode. Validation decorations are collected in
 * decorationSupport until disposeDecoratorSupport releases them; subclasses supply the dialog area
 * and getInitialSize.
 */
package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.items.IPEInspectorItemWithDropDown;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.EnumPred;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.databinding.PExProperties;
import com.lorridor.databinding.util.AutomaticValue;
import com.lorridor.databinding.util.ItemValueConverter;
import com.lorridor.databinding.util.PExValidationStatusProvider;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.customcontrols.TooltipCCombo;
import com.lorridor.ui.inspector.graphical.swt.editors.AbstractSWTPropertyEditor;
import com.lorridor.ui.swt.ITooltipProvider;
import com.lorridor.ui.swt.SWTFactoryProxy;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

public abstract class PinDialog extends Dialog {

	protected InspItem pinProperty;
	protected IComponent objComponent = null;
	protected List<ControlDecorationSupport> decorationSupport = new ArrayList<ControlDecorationSupport>();

	protected PinDialog(Shell parentShell, InspItem pinProperty, IComponent component) {
		super(parentShell);
		objComponent = component;
		this.pinProperty = pinProperty;
	}

	protected void createCombo(final InspItem inspItem, Composite parent, int verticalSpan) {
		final TooltipCCombo combo = new TooltipCCombo(parent, SWT.BORDER);
		// The combo is disabled when the item is read-only or the project's code generation is
		// frozen, yet it is still bound, so it keeps showing the model value.
		combo.setEnabled(!inspItem.isReadOnly() && !inspItem.getProject().isCodeGenerationFrozen());

		if (inspItem instanceof IPEInspectorItemWithDropDown) {
			List<IInspectorDropDownValueAndStatus> items = ((IPEInspectorItemWithDropDown) inspItem).getDropDownValuesWithStatus();
			// Entry 0 of the drop-down list is never added; a non-null description becomes the
			// entry's hint.
			for (int i = 1; i < items.size(); i++) {
				String hint = items.get(i).getDescription();
				if (hint == null)
					combo.add(items.get(i).getText());
				else
					combo.add(items.get(i).getText(), hint);
			}
		}

		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// When the item is automatic and the user picks the text equal to its
				// auto-selected value, that text is written to the item explicitly.
				if (inspItem.isAutomaticValueAssigned() && combo.getText().equals(((EnumPred) inspItem).convertStateToText(inspItem.getAutoSelectedValue())))
					inspItem.setTextOnBackground(combo.getText());
			};
		});

		createValueBinding(inspItem, combo);
		GridData gridData = new GridData();
		gridData.widthHint = 130;
		// The vertical span lets one combo cover several grid rows, one per routing vector in the
		// peripheral dialog.
		gridData.verticalSpan = verticalSpan;
		combo.setLayoutData(gridData);
		SWTFactoryProxy.INSTANCE.createHtmlTooltip(combo, new ITooltipProvider() {
			public String getToolTipText() {
				return inspItem.getItemHintFromService(true, 4);
			}
		});
	}

	protected void createValueBinding(final InspItem inspItem, final Control control) {
		final ControlDecoration propertyDecoration = new ControlDecoration(control, SWT.BOTTOM | SWT.LEFT);
		propertyDecoration.setDescriptionText("Automatic enabled - there is no user requirement for configuration. The value was selected automatically based on register configuration specified by other properties or based on after reset value."); //$NON-NLS-1$

		DataBindingContext dataBindingContext = new DataBindingContext();

		IObservableValue textWidgetValue = WidgetProperties.widgetSelection().observe(control);
		IObservableValue propertyModelValue = PExProperties.value(inspItem.getSymbol(), new ItemValueConverter() {

			@Override
			public void setItemValue(InspItem item, Object value) {
				if (item != null) {
					String strValue = value.toString();
					// An empty string stands for automatic, which matches getItemValue returning
					// "" for an automatic item whose state has no text.
					if (strValue.isEmpty())
						item.setTextOnBackground(CommonStrings.AUTOMATIC_ITEM_VALUE);
					else
						setItemText(item, strValue);
				}
			}

			@Override()
			public Object getItemValueType() {
				return String.class;
			}

			@Override
			public Object getItemValue(InspItem item) {
				if (item.isAutomaticValueAssigned()) {
					String autoSelectedValue = ((EnumPred) inspItem).convertStateToText(inspItem.getAutoSelectedValue());
					return autoSelectedValue == null ? "" : autoSelectedValue; //$NON-NLS-1$
				} else
					return item.getText();
			}
		}, false).observe(inspItem.getCompOwner());

		// With null strategies the default two-way updates apply, so a combo selection reaches the
		// model at once.
		Binding valueBinding = dataBindingContext.bindValue(textWidgetValue, propertyModelValue, null, null);

		// The item's automatic state is bound into a WritableValue, so every change of that state
		// fires the listener that restyles the control.
		IObservableValue automaticPropertyModelValue = PExProperties.value(inspItem.getSymbol(), new AutomaticValue()).observe(inspItem.getCompOwner());

		final WritableValue writableValue = new WritableValue();

		final IValueChangeListener valueChangListener = new IValueChangeListener() {

			public void handleValueChange(ValueChangeEvent event) {
				setAutomaticStyle(inspItem, control, propertyDecoration);
			}
		};

		writableValue.addValueChangeListener(valueChangListener);
		dataBindingContext.bindValue(writableValue, automaticPropertyModelValue, null, null);

		// Validation status of the value binding shows at the top-left, apart from the bottom-left
		// decoration created above.
		decorationSupport.add(ControlDecorationSupport.create(new PExValidationStatusProvider(inspItem.getSymbol(), objComponent, valueBinding), SWT.TOP | SWT.LEFT));

		// The listener and the WritableValue are released together with the control.
		control.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				writableValue.removeValueChangeListener(valueChangListener);
				writableValue.dispose();

			}
		});

		AbstractSWTPropertyEditor.bindModelRevertValue(valueBinding, true);
	}

	void setAutomaticStyle(InspItem inspItem, Control control, ControlDecoration propertyDecoration) {

		if (inspItem.isAutomaticValueAssigned()) {
			// Automatic values are shown in italics; null restores the default font.
			control.setFont(JFaceResources.getFontRegistry().getItalic(control.getFont().toString()));
			
		} else {
			control.setFont(null);
		}
		createPopupMenuForAutomaticValue(inspItem, control);
	}

	private static void createPopupMenuForAutomaticValue(final InspItem inspItem, final Control control) {
		MenuManager popupMenu = new MenuManager();
		// Contents are rebuilt each time the menu opens, so the label and enabled state follow the
		// automatic flag at that moment.
		popupMenu.setRemoveAllWhenShown(true);
		popupMenu.addMenuListener(new IMenuListener() {

			public void menuAboutToShow(IMenuManager manager) {
				final boolean automatic = inspItem.isAutomaticValueAssigned();

				Action setValue = new Action() {
					public void run() {
						// Disabling writes the auto-selected text as an explicit value and does
						// nothing when that state has no text; enabling writes the automatic
						// marker.
						if (automatic) {
							String newText = ((EnumPred) inspItem).convertStateToText(inspItem.getAutoSelectedValue());
							if (newText != null)
								inspItem.setTextOnBackground(newText);
						} else {
							inspItem.setTextOnBackground(CommonStrings.AUTOMATIC_ITEM_VALUE);
						}
					};
				};
				setValue.setText(automatic ? "Disable Automatic" : "Enable Automatic"); //$NON-NLS-1$ //$NON-NLS-2$
				
				if (inspItem.isReadOnly() || (automatic && ! inspItem.canBeAutomaticValueTurnedOff()))
					setValue.setEnabled(false);
				else
					setValue.setEnabled(true);

				manager.add(setValue);
			}
		});

		Menu menu = popupMenu.createContextMenu(control.getParent());
		control.setMenu(menu);
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// The only button uses CANCEL_ID with the Done label; edits were already applied through
		// the bindings.
		createButton(parent, IDialogConstants.CANCEL_ID, Messages.PinTable_Button_Done, false);
	}

	/**
	 * Redeclared abstract so every subclass must give its own size.
	 */
	protected abstract Point getInitialSize();

	public void disposeDecoratorSupport() {
		// Disposes each decoration support added by createValueBinding; the list keeps its
		// entries.
		for (ControlDecorationSupport controlDecorationSupport : decorationSupport) {
			controlDecorationSupport.dispose();
			controlDecorationSupport = null;
		}
	}

}
