/*
 * Builds the dialog that lists every function that can be routed to one pin, with one or two check
 * boxes per function, and keeps each box in sync with the component's properties through Eclipse
 * data binding. getInitialSize finds the pin's data provider in the component's routing table and
 * stores it in pinDataProvider, and createDialogArea calls it before it first reads that field.
 * createDialogArea then adds a three-column header and one sorted row per function through
 * createCheckBox, which reads the pin's allowed directions from the function's editor data.
 * createValueBinding links widget selection to a WritableValue, a colouring listener and a
 * property observable, and the error decorators are shared by symbol through the decorators map.
 * disposeDecoratorSupport removes those listeners and disposes the decorators.
 */
package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.HWitems.PortItem;
import com.lorridor.core.IComponent;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.PinRouteDirectionItem;
import com.lorridor.databinding.PExProperties;
import com.lorridor.databinding.util.ItemValueConverter;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.custom.pinsettings.model.PinFunctionDirectionModel;
import com.lorridor.ui.inspector.custom.pinsettings.model.SIUModelInspItemProvider;
import com.lorridor.ui.inspector.graphical.swt.editors.AbstractSWTPropertyEditor;
import com.lorridor.ui.progress.UIJobHelper;
import com.lorridor.ui.swt.ITooltipProvider;
import com.lorridor.ui.swt.SWTFactoryProxy;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.Rap;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.observable.value.IValueChangeListener;
import org.eclipse.core.databinding.observable.value.ValueChangeEvent;
import org.eclipse.core.databinding.observable.value.WritableValue;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class PinRoutingDialog extends PinDialog {
	private static final long serialVersionUID = 1L;
	
	RAppIDWizardUtility objUtility = null;
	List<PinFunctionDirectionModel> selectedFunction  = null;
	/**
	 * Set only by getInitialSize to the provider whose pin item equals pinProperty; it supplies
	 * the function list and the error text shown in tooltips.
	 */
	SIUModelInspItemProvider pinDataProvider = null;
	/**
	 * One model per bound property, keyed by that property's symbol (the function symbol, or its
	 * "_Dir" symbol for two-box rows); the selection adapter and the converter's setter look
	 * models up here.
	 */
	Map<String, WritableValue> buttonModels = new HashMap<String, WritableValue>();
	/**
	 * Kept so disposeDecoratorSupport can remove each colouring listener from its model.
	 */
	Map<WritableValue, IValueChangeListener> buttonModelListeners = new HashMap<WritableValue, IValueChangeListener>();
	/**
	 * Keyed by function symbol; the converter strips "_Dir" from direction property symbols so
	 * both row kinds reach the same decorator.
	 */
	Map<String, ControlDecoration> decorators = new HashMap<String, ControlDecoration>();
	/**
	 * Captured in createDialogArea and handed to each UI job that refreshes decorators.
	 */
	Display display;
	
	/**
	 * Taken from the first PortItem among the pin's functions; when false, no In/Out headings are
	 * shown and every row gets a single centred box.
	 */
	private boolean supportDirection = false;
	
	protected PinRoutingDialog(Shell parentShell, InspItem pinProperty, IComponent component) {
		super(parentShell, pinProperty, component);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		this.display = parent.getDisplay();
		
		ScrolledComposite scrlComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridData = new GridData();
	    // getInitialSize also fills pinDataProvider, so this call must stay ahead of the read two
	    // statements below.
	    gridData.widthHint = getInitialSize().x - 30;
	    gridData.heightHint = getInitialSize().y - 100;
	    scrlComp.setLayoutData(gridData);
	    scrlComp.setExpandHorizontal(true);
	    scrlComp.setExpandVertical(true);
		
		List<PinFunctionDirectionModel> functionsForPin = pinDataProvider.getListOfFunctionsForPin();
		
		//Check if the routing is dependent on direction
		for(PinFunctionDirectionModel pinFunctionDirectionModel : functionsForPin) {
			InspItem functionitem = pinFunctionDirectionModel.getFunctionItem();
			if(functionitem instanceof PortItem) {
				supportDirection = ((PortItem) functionitem).isRoutingDependentOnTheDirection();
				break;
			}
		}
		
		Composite container = (Composite) super.createDialogArea(scrlComp);
		// Three columns: function name, In and Out; every row added by createCheckBox fills
		// exactly three cells so rows stay aligned.
		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.marginLeft = 10;
		gridLayout.horizontalSpacing = 15;
		container.setLayout(gridLayout);
		
		// Adding titles to the columns
		new Label(container, SWT.NONE).setText(Messages.PinRoutingDialog_SelectedFunctions);
	    Label in = new Label(container, SWT.NONE);
		
		if(supportDirection) {
			in.setText(Messages.PinRoutingDialog_ColumnIn);
			in.setToolTipText(Messages.PinRoutingDialog_TooltipInputDirection);
		    Label out = new Label(container, SWT.NONE);
			out.setText(Messages.PinRoutingDialog_ColumnOut);
			out.setToolTipText(Messages.PinRoutingDialog_TooltipOutputDirection);
		} else {
			// Without direction support this blank label still completes the three-cell header
			// row.
			new Label(container, SWT.NONE);
		}
		
	    getShell().setText(MessageFormat.format(Messages.PinRoutingDialog_RoutingForPin, pinProperty.getItemName()));
	    
	    if(pinDataProvider != null) {
			// Sorting by name orders the rows alphabetically; two functions with the same name
			// compare as equal and only the first is kept.
			TreeSet<PinFunctionDirectionModel> functions = new TreeSet<PinFunctionDirectionModel>(new Comparator<PinFunctionDirectionModel>() {
				public int compare(PinFunctionDirectionModel o1, PinFunctionDirectionModel o2) {
					return o1.getFunctionName().compareTo(o2.getFunctionName());
				}
			});
			functions.addAll(functionsForPin);
			for (PinFunctionDirectionModel function : functions) {
				createCheckBox(function, container);				
			}
	    }
	    // Minimum size is taken after all rows exist, so the scrollbars appear once content
	    // outgrows the visible area.
	    scrlComp.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	    scrlComp.setContent(container);
	    return scrlComp;
	}
	
	/**
	 * Adds nothing when the function has no item; otherwise adds the name label plus cells
	 * totalling two columns, chosen from the directions text found for this pin.
	 */
	private void createCheckBox(PinFunctionDirectionModel function, Composite container){
		InspItem functionItem = function.getFunctionItem();
		if(functionItem != null){
			
			String pinDirectionsStartTag= "pin_directions pin_symbol=\""; //$NON-NLS-1$
			String directionsString = "directions=\""; //$NON-NLS-1$
			
			int lastPinIndex = 0;
			String directions = ""; //$NON-NLS-1$
			
			//Loop around the text and check pin directions property
			while((lastPinIndex = functionItem.getEditorData().indexOf(pinDirectionsStartTag, lastPinIndex) ) != -1){
				
				if(functionItem.getEditorData().substring(lastPinIndex + pinDirectionsStartTag.length()).startsWith(pinProperty.getSymbol())){
					int directionsStartIndex = functionItem.getEditorData().indexOf(directionsString, lastPinIndex + pinDirectionsStartTag.length()) + directionsString.length();
					int directionsEndIndex = functionItem.getEditorData().indexOf("\"", directionsStartIndex); //$NON-NLS-1$
					directions = functionItem.getEditorData().substring(directionsStartIndex, directionsEndIndex);
					break;
				}
				
				// Moves past the current tag so indexOf finds the next one instead of matching the
				// same position again.
				lastPinIndex = lastPinIndex + pinDirectionsStartTag.length();									
			}
			
			Label functionName = new Label(container, SWT.NONE);
			functionName.setText(function.getFunctionName());

			// Both directions allowed: two boxes bound to the function's "_Dir" property, whose
			// text is "Input", "Output" or "Input/Output".
			if(directions.equals("in out") && supportDirection){ //$NON-NLS-1$

				//Add Checkbox
				//Check if it has a direction peripheral and add it to bindings
				Button input = new Button(container, SWT.CHECK);
				input.setEnabled(!functionItem.getProject().isCodeGenerationFrozen());
				
				InspItem directionProperty = objComponent.findBySymbol(function.getFunctionItem().getSymbol() + "_Dir"); //$NON-NLS-1$
				
				Button output = new Button(container, SWT.CHECK);	
				output.setEnabled(!functionItem.getProject().isCodeGenerationFrozen());				
				GridData gridData = new GridData();
				// End alignment places the box under the Out heading.
				gridData.horizontalAlignment = SWT.END;
				output.setLayoutData(gridData);
				
				createValueBinding(directionProperty, input, output, functionName, function.getFunctionItem());				
				createDecoratorsAndTooltip(functionItem, functionName);
				
			} else if(!directions.isEmpty() && !directions.equals("inOut") && supportDirection ){ //$NON-NLS-1$

				if(directions.startsWith("in")){ //$NON-NLS-1$
					Button checkBox = new Button(container, SWT.CHECK);
					checkBox.setEnabled(!functionItem.getProject().isCodeGenerationFrozen());
					createValueBinding(functionItem, checkBox, null, functionName, function.getFunctionItem());
					createDecoratorsAndTooltip(functionItem, functionName);
				} else {
					new Label(container, SWT.NONE);
				}

				if(directions.endsWith("out")){ //$NON-NLS-1$
					Button checkBox = new Button(container, SWT.CHECK);
					checkBox.setEnabled(!functionItem.getProject().isCodeGenerationFrozen());
					
					GridData gridData = new GridData();
					gridData.horizontalAlignment = SWT.END;
					checkBox.setLayoutData(gridData);					
					
					createValueBinding(functionItem, checkBox, null, functionName, function.getFunctionItem());
					createDecoratorsAndTooltip(functionItem, functionName);

				} else {
					new Label(container, SWT.NONE);					
				}
				
			} else {
				// Single box spanning the In and Out columns, centred, bound to the function
				// item's value as a boolean.
				Button checkBox = new Button(container, SWT.CHECK);
				checkBox.setEnabled(!functionItem.getProject().isCodeGenerationFrozen());
				
				GridData gridData = new GridData();
				gridData.horizontalSpan = 2;
				gridData.horizontalAlignment = SWT.CENTER;
				checkBox.setLayoutData(gridData);
				
				createValueBinding(functionItem, checkBox, null, functionName, function.getFunctionItem());				
				createDecoratorsAndTooltip(functionItem, functionName);
			}
		}
	}

	/**
	 * The tooltip text is computed each time it shows: a provider error wins over the item hint.
	 * The decorator starts hidden and is stored by function symbol for the converter's UI jobs to
	 * show or hide; the control passed in is the function's name label.
	 */
	protected void createDecoratorsAndTooltip(final @NonNull InspItem functionItem, @NonNull Control checkBox) {
		SWTFactoryProxy.INSTANCE.createHtmlTooltip(checkBox, new ITooltipProvider() {
			public String getToolTipText() {
				if (pinDataProvider.containsError()) {
					return pinDataProvider.getErrorMessage();
				}

				return functionItem.getItemHintFromService(true, 20);
			}
		});
		ControlDecoration decorator = new ControlDecoration(checkBox, SWT.LEFT | SWT.TOP);
		decorator.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR).getImage());
		decorator.hide();
		decorators.put(functionItem.getSymbol(), decorator);
	}

	@Override
	protected Point getInitialSize() {
		TableViewer tableViewer = (TableViewer) objComponent.getData("routingPinsTable"); //$NON-NLS-1$
		if (tableViewer != null) {
			
			@SuppressWarnings("unchecked")
			Collection<SIUModelInspItemProvider>  providers = (Collection<SIUModelInspItemProvider>) tableViewer.getInput();
			for (SIUModelInspItemProvider siuModelInspItemProvider : providers) {
				if (pinProperty.equals(siuModelInspItemProvider.getPinItem())) {
					pinDataProvider = siuModelInspItemProvider;
					break;
				} 	
			}
		}
		
		final int dialogHeight = 130 + (pinDataProvider.getListOfFunctionsForPin().size()*(Rap.isActive() ? 30 : 20));
		return new Point(300, dialogHeight < 450 ? dialogHeight : 450);
	}

	public void setRappidWizardUtility(RAppIDWizardUtility objUtility) {
		this.objUtility = objUtility;
	}
	
	/**
	 * Shared by all bindings; while true, model writes reach neither the converter setter nor the
	 * colouring listener, which lets the setter change a model without feeding back.
	 */
	boolean ignorePropertyBinding = false;

	@SuppressWarnings("deprecation")
	protected void createValueBinding(final InspItem inspItem, final @NonNull Button button, final @Nullable Button output, final @NonNull Control background, final @Nullable InspItem filterItem) {
		final DataBindingContext dataBindingContext = new DataBindingContext();
		
		final WritableValue checkWidgetModel = new WritableValue();
		
		// Boxes start checked only for a non-automatic value and when the pin name, or the text of
		// the pin's "_UserName" property, ends with the filter item's text; two-box rows then
		// check In and/or Out from the direction text.
		if (!inspItem.isAutomaticValueAssigned()) {
			final InspItem customPinNameProperty = objComponent.findBySymbol(pinProperty.getSymbol() + "_UserName");     //$NON-NLS-1$
			String customPinName = null;
			if (customPinNameProperty != null) {
				customPinName = customPinNameProperty.getText();
			}
			
			if (filterItem != null && 
					((pinProperty.getItemName().endsWith(filterItem.getText())) ||
							(customPinName != null && customPinName.endsWith(filterItem.getText())))) {
				if (output != null) {
					boolean inAndOut = "Input/Output".equals(inspItem.getText()); //$NON-NLS-1$
					if (inAndOut || "Input".equals(inspItem.getText())) { //$NON-NLS-1$
						button.setSelection(true);
					}
					
					if (inAndOut || "Output".equals(inspItem.getText())) { //$NON-NLS-1$
						output.setSelection(true);
					}					
				} else {
					button.setSelection(true);					
				}
			}
		}
		
		// One adapter serves both boxes; e.widget tells which was clicked.
		final SelectionAdapter buttonSelectionAdapter = new SelectionAdapter() {
			private static final long serialVersionUID = 1L;
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean selection = ((Button)e.widget).getSelection();
				WritableValue buttonModel = buttonModels.get(inspItem.getSymbol());
				
				boolean inAndOut =  PinTableGridView.supportsInputAndOutput(inspItem);
				
				// Two-box rules: unchecking one side of "Input/Output" leaves the other side, and
				// any other uncheck goes back to automatic. Checking In while the value is
				// "Output" gives "Input/Output" when both are supported; without that support
				// checking one box clears the other, making them exclusive.
				if (output != null) {
					if (!selection) {
						if (inAndOut) {
							if ("Input/Output".equals(inspItem.getText())) { //$NON-NLS-1$
								if (button.equals(e.widget)) {
									buttonModel.setValue("Output"); //$NON-NLS-1$
								} else {
									buttonModel.setValue("Input"); //$NON-NLS-1$
								}
							} else {
								buttonModel.setValue(CommonStrings.AUTOMATIC_ITEM_VALUE);							
							}
						} else {
							buttonModel.setValue(CommonStrings.AUTOMATIC_ITEM_VALUE);							
						}
					} else {
						if (button.equals(e.widget)) {
							if (inAndOut) {
								if ("Output".equals(inspItem.getText())) { //$NON-NLS-1$
									buttonModel.setValue("Input/Output"); //$NON-NLS-1$
								} else {
									buttonModel.setValue("Input"); //$NON-NLS-1$
								}
							} else {
								buttonModel.setValue("Input"); //$NON-NLS-1$
								
								//Uncheck the other button in case is not possible both direction	
								output.setSelection(false);
							}							
						} else {
							if (inAndOut) {
								if ("Input".equals(inspItem.getText())) { //$NON-NLS-1$
									buttonModel.setValue("Input/Output"); //$NON-NLS-1$
								} else {
									buttonModel.setValue("Output"); //$NON-NLS-1$
								}
							} else {
								buttonModel.setValue("Output"); //$NON-NLS-1$
								
								//Uncheck the other button in case is not possible both direction
								button.setSelection(false);
							}   							
						}					
					}
				} else {
					// Writing null first forces a change event even when the model already holds
					// the same Boolean; the null is skipped by both the listener and the setter.
					if (selection) {
						buttonModel.setValue(null);
						
						buttonModel.setValue(Boolean.TRUE);						
					} else {
						// Unchecking a property that is already automatic writes nothing.
						if (!inspItem.isAutomaticValueAssigned()) {						
							buttonModel.setValue(null);
							
							buttonModel.setValue(Boolean.FALSE);
						}
					}
				}
			}
		};
		
		button.addSelectionListener(buttonSelectionAdapter);
		if (output != null) {
			output.addSelectionListener(buttonSelectionAdapter);
		}

		// Colours the name label with the peripheral colour while the function is routed and
		// clears it when automatic or unchecked.
		IValueChangeListener widgetModelChangeListener = new IValueChangeListener() {
			public void handleValueChange(ValueChangeEvent event) {
				if (event.diff.getNewValue() == null || ignorePropertyBinding) {
					//ignore
					return;
				}
				
				if (output != null) {
					if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(event.diff.getNewValue())) {
						background.setBackground(null);
					} else {
						background.setBackground(getPeripheralColor(inspItem));
					}
				} else {
					if (Boolean.parseBoolean(event.diff.getNewValue().toString())) {
						background.setBackground(getPeripheralColor(inspItem));
					} else {
						background.setBackground(null);
					}
				}
			}						
		};
		
		buttonModelListeners.put(checkWidgetModel, widgetModelChangeListener);
		
		checkWidgetModel.addValueChangeListener(widgetModelChangeListener);
		
		// The converter's setter writes model changes into the property; the getter reads the
		// property back into the model and, on a UI job, refreshes the error decorator.
		final IObservableValue propertyModelValue = PExProperties.value(inspItem.getSymbol(), new ItemValueConverter(filterItem) {
			public void setItemValue(InspItem item, Object value) {
				if(value != null && !ignorePropertyBinding){
					if (item != null) {
						if (output != null) {
							// Two-box case: stores the direction text on the "_Dir" property, then
							// updates the item whose symbol is that symbol without "_Dir".
							item.setTextOnBackground(value.toString());
							InspItem pinItem = objComponent.findBySymbol(item.getSymbol().replace("_Dir", "")); //$NON-NLS-1$ //$NON-NLS-2$
							if (pinItem != null) {
								if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(value)) {
									pinItem.setTextOnBackground(CommonStrings.AUTOMATIC_ITEM_VALUE);
									String autoselectedValue = pinItem.getAutoSelectedValue();
									if(autoselectedValue != null && !autoselectedValue.isEmpty()) {
										// With the guard on, this TRUE updates the model only,
										// without re-entering this setter or recolouring.
										ignorePropertyBinding = true;
										buttonModels.get(item.getSymbol()).setValue(Boolean.TRUE);
										ignorePropertyBinding = false;
									}									
								} else {
									// Stores the part of the pin name after the first colon and
									// the character following it, so "Name: ABC" yields "ABC".
									pinItem.setTextOnBackground(pinProperty.getItemName().substring(pinProperty.getItemName().indexOf(":") + 2));								 //$NON-NLS-1$
								}	
							}
						} else {
							if (Boolean.parseBoolean(value.toString())) {									
								// Checking a single box writes the text of the pin's first child,
								// the same text the getter compares against below.
								item.setTextOnBackground(pinProperty.getChildren().get(0).getText());							
							} else {
								item.setTextOnBackground(CommonStrings.AUTOMATIC_ITEM_VALUE);	
								
								String autoselectedValue = item.getAutoSelectedValue();
								if(autoselectedValue != null && !autoselectedValue.isEmpty()) {
									ignorePropertyBinding = true;
									buttonModels.get(item.getSymbol()).setValue(Boolean.TRUE);
									ignorePropertyBinding = false;
								}
							} 
						}	
					}
				}
			}						

			public Object getItemValueType() {
				// Two-box models carry direction strings; single-box models carry booleans.
				return output != null ? String.class : Boolean.class;
			}

			public Object getItemValue(final InspItem item) {
				// For direction properties the decorator of the stripped symbol shows when that
				// property's status is 1. The value read is the text plus auto-selected text when
				// automatic; otherwise the text only if the pin name ends with the help property's
				// text, else null.
				if (item instanceof PinRouteDirectionItem) {
					UIJobHelper.runUIJob(new Runnable() {
						public void run() {
							String decoratorID = item.getSymbol().replace("_Dir", ""); //$NON-NLS-1$ //$NON-NLS-2$
							if (decorators.containsKey(decoratorID)) {
								ControlDecoration decorator = decorators.get(decoratorID);
								try {
									InspItem decoratorProperty = objComponent.findBySymbol(decoratorID);
									if (decoratorProperty != null && decoratorProperty.getStatus() == 1) {
										InspItem parent = objComponent.findBySymbol(item.getSymbol().replace("_Dir", "")); //$NON-NLS-1$ //$NON-NLS-2$
										decorator.setDescriptionText(parent != null ? parent.getExtraText() : ""); //$NON-NLS-1$
										decorator.show();
									} else {
										decorator.hide();
									}
								} catch (SWTException swte) {
								}
							}
						}
					}, Messages.PinRoutingDialog_UpdatingErrorDecorators != null ? Messages.PinRoutingDialog_UpdatingErrorDecorators : "Updating error decorators", true, display); //$NON-NLS-1$
					
					if (item.isAutomaticValueAssigned() && item.getAutoSelectedText() != null) {
						return item.getText() + item.getAutoSelectedText();
					} else {
						InspItem filteringProperty = getHelpProperty();
						if (filteringProperty != null && (pinProperty.getItemName().endsWith(filteringProperty.getText()))) {
							return item.getText();
						} else {
							return null;
						}
					}
				} else if (item instanceof PortItem) {
					UIJobHelper.runUIJob(new Runnable() {
						public void run() {
							if (decorators.containsKey(item.getSymbol())) {
								ControlDecoration decorator = decorators.get(item.getSymbol());
								try {
									if (item.getStatus() == 1) {
										decorator.setDescriptionText(item.getExtraText());
										decorator.show();
									} else {
										decorator.hide();
									}
								} catch (SWTException swte) {
								}
							}
						}
					}, Messages.PinRoutingDialog_UpdatingErrorDecorators != null ? Messages.PinRoutingDialog_UpdatingErrorDecorators : "Updating error decorators", true, display); //$NON-NLS-1$
					
					// TRUE when the auto-selected text equals the pin's first child text, which is
					// what the setter writes when the box is checked.
					if (pinProperty.getChildren().get(0).getText().equals(item.getAutoSelectedText())) {
						return Boolean.TRUE;
					} else {
						return Boolean.FALSE;
					}
				}
				// Any other item type reads as unchecked.
				return Boolean.FALSE;
			}
		}, false).observe(inspItem.getCompOwner());
		
		@SuppressWarnings("rawtypes")
		Binding valueBinding = dataBindingContext.bindValue(checkWidgetModel, propertyModelValue, null, null);

		AbstractSWTPropertyEditor.bindModelRevertValue(valueBinding, true);

		// Registered after binding so the adapter and setter can find the model by symbol.
		buttonModels.put(inspItem.getSymbol(), checkWidgetModel);

		// The context and observable live as long as the primary box.
		button.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				dataBindingContext.dispose();
				propertyModelValue.dispose();
			}
		});
	}
	
	@Override
	public void disposeDecoratorSupport() {
		super.disposeDecoratorSupport();
		for (WritableValue writableValue : buttonModels.values()) {
			writableValue.removeValueChangeListener(buttonModelListeners.get(writableValue));
		}
		for (ControlDecoration decorator : decorators.values()) {
			decorator.dispose();
			decorator = null;
		}
	}
	
	/**
	 * Takes the symbol prefix before the first "_" and drops trailing characters until the tab
	 * colour map has a key; at one character it switches to the parent's symbol and continues
	 * upward, stopping at "Routing". For "ABC_X" it tries "ABC", "AB", "A", then the parent's
	 * symbol. The result may be null, which resets the label background.
	 */
	static Color getPeripheralColor(InspItem pin) {
		String peripheral = pin.getSymbol().substring(0, pin.getSymbol().indexOf("_")); //$NON-NLS-1$
		InspItem parentPin = pin.getParent();
		while (!GenericPeripheralTabGridView.getTabClr().containsKey(peripheral)) {
			if (peripheral.length() > 1) {
				peripheral = peripheral.substring(0, peripheral.length()-1);
			} else {
				peripheral = parentPin.getSymbol();
				parentPin = parentPin.getParent();
				if ("Routing".equals(peripheral)) {
					break;
				}
			}
		}
		return GenericPeripheralTabGridView.getTabClr().get(peripheral);
	}	
}
