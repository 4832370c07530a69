/*
 * Builds an inspector tab that lists each child of the component's "PowerRailGrp" item as a name
 * label and an editable text field bound to that item's value. showFor must run first, because it
 * stores the component that every other method reads. If the component is not ready when
 * createControl runs, a placeholder label is shown and a bean listener waits for a change event on
 * a ready component. It then removes itself and rebuilds the content once through a UI job.
 * focusProperty switches to the tab that shows a given property, and getStatus reports an error
 * once any rail was built with status 1.
 */
package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.CPU;
import com.lorridor.core.Comp;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEApi;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.items.BoolItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.VariantItem;
import com.lorridor.core.repositories.IComponentReference;
import com.lorridor.databinding.PExProperties;
import com.lorridor.databinding.util.DefaultValueConverterAutomatic;
import com.lorridor.databinding.util.PExValidationStatusProvider;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.graphical.swt.editors.AbstractSWTPropertyEditor;
import com.lorridor.ui.inspector.ui.AbstractInspectorCustomPage;
import com.lorridor.ui.progress.UIJobHelper;
import com.lorridor.ui.swt.ITooltipProvider;
import com.lorridor.ui.swt.SWTFactoryProxy;
import com.lorridor.utils.NonNull;

import java.util.Collection;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.databinding.fieldassist.ControlDecorationSupport;
import org.eclipse.jface.databinding.swt.typed.WidgetProperties;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * This page displays the available power rail settings.
 * 
 */
public class PowerRailsMainPage extends AbstractInspectorCustomPage {

    /**
     * Key under which this page registers itself in the component's data: createControl sets it
     * and dispose clears it.
     */
    @NonNull public static final String POWER_RAILS_ID = PowerRailsMainPage.class.getName() + ".PowerRailsMainPage";

    /**
     * Assigned only by showFor, and null until then.
     */
    protected IComponent pinSettingsComponent = null;

    /** The DataBinding Context */
    private DataBindingContext          dbContext;

    ScrolledComposite scrlComp;

    /**
     * Set only when createControl finds the component not ready.
     */
    IPEBeanEventsListener pinSettingsReadyListener;

    Composite container;

    /**
     * Set by createPowerRail when a rail has status 1; nothing shown resets it, so a later rebuild
     * cannot clear it.
     */
    private boolean containsError = false;

    /*
     * (non-Javadoc)
     * 
     * @see com.lorridor.core.ICustomTabbedPage#getName()
     */
    public String getName() {
        return Messages.PowerRailsMainPage_PowerRailsCustomView;
    }

    /**
     * Create the controls in this custom GUI page.
     * 
     * @param parent
     * @return the Control created.
     */
    public Control createControl(Composite parent) {

        // record that we've been here
        pinSettingsComponent.setData(POWER_RAILS_ID, this);

        // Ensures the binding context exists before widgets are bound in the ready path.
        if (pinSettingsComponent.isReadyToEdit()) {
            refreshUtility();
        }

        scrlComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
        scrlComp.setLayoutData(new GridData());
        // Expanding both ways lets the container fill the viewport, and the minimum size set in
        // createWidgets decides when the scroll bars appear.
        scrlComp.setExpandHorizontal(true);
        scrlComp.setExpandVertical(true);

        container = new Composite(scrlComp, SWT.BORDER);
        // Two columns hold a name and a value, matching the label and text pair that each rail
        // adds.
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginTop = 10;
        gridLayout.marginLeft = 10;
        gridLayout.horizontalSpacing = 30;
        container.setLayout(gridLayout);

        if (pinSettingsComponent.isReadyToEdit()) {
            createWidgets();

        } else {
            Label label = new Label(container, SWT.NONE);
            label.setText(Messages.PinSettingsMainPage_ComponentIsNotReady);
            pinSettingsReadyListener = new IPEBeanEventsListener() {
                // Guards the UI job so that widgets are built only once, even if several change
                // events queue several jobs before the listener removal takes effect.
                boolean firstEntry = true;
                public void beanChanged(IComponent component, int type) {
                    // The page may have been disposed before the component became ready.
                    if (null == scrlComp || scrlComp.isDisposed()){
                        return;
                    }
                    // now that the component is ready, we can do our thing
                    if (type == Comp.BEAN_EVENT_CHANGED && pinSettingsComponent.isReadyToEdit()) {
                        // remove ourselves as a listener that needs
                        // callbacks
                        // but make sure its done in the UI thread
                        ((Comp) pinSettingsComponent).removeListener(pinSettingsReadyListener);

                        // Widget creation is handed to runUIJob on the scrolled composite's
                        // display.
                        UIJobHelper.runUIJob(new Runnable() {

                            @Override
                            public void run() {

                                if(!firstEntry){
                                    return;
                                }

                                // Checked again inside the job, because the page can be disposed
                                // between the event and the job running.
                                if (null == scrlComp || scrlComp.isDisposed()){
                                    return;
                                }
                                refreshUtility();

                                // destroy the "not ready" label
                                if (!label.isDisposed()) {
                                    label.dispose();
                                }

                                // then fix the dialog
                                createWidgets();
                                // re-layout the control to add the new widgets
                                container.layout();
                                // Cleared only after the widgets exist, so any job that runs later
                                // returns at the firstEntry check.
                                firstEntry = false;
                            }
                        }, "Creating Power rails tab", false, scrlComp.getDisplay()); //$NON-NLS-N$
                    }
                }
            };
            ((Comp) pinSettingsComponent).addListener(pinSettingsReadyListener);
        }

        // Runs in both branches, so the placeholder label and the real widgets live in the same
        // container.
        scrlComp.setContent(container);

        return scrlComp;
    }

    /**
     * Create all UI Widgets and Bind the data
     */
    protected void createWidgets() {
        // Uses the same group symbol as showFor and focusProperty; if the group is missing, a
        // single message label replaces the table.
        InspItem powerRailGroup = pinSettingsComponent.findBySymbol("PowerRailGrp");
        if (powerRailGroup != null) {
            Label name = new Label(container, SWT.NONE);
            name.setText(Messages.PowerRailsMainPage_Name);
            Label value = new Label(container, SWT.NONE);
            value.setText(Messages.PowerRailsMainPage_Value);
            Label hl = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
            // The separator spans both columns so that the header row stays apart from the rail
            // rows.
            GridDataFactory.fillDefaults().span(2, 1).applyTo(hl);
            for (InspItem powerRailItem : powerRailGroup.getChildren()) {
                createPowerRail(powerRailItem);
            }
        } else {
            Label label = new Label(container, SWT.NONE);
            label.setText(Messages.PowerRailsMainPage_NoPowerRailGroups);
        }
        // The minimum size is computed after all rows exist, so the scrolled composite scrolls
        // instead of clipping rows.
        scrlComp.setMinSize(container.computeSize(SWT.DEFAULT, SWT.DEFAULT));
    }

    /**
     * Create widgets for a powerRailItem
     * @param powerRailItem
     */
    void createPowerRail(final InspItem powerRailItem) {
        // A rail with status 1 makes getStatus return an error for the whole page.
        if (powerRailItem.getStatus() == 1){
            containsError = true;
        }
        Label label = new Label(container, SWT.NONE);
        label.setText(powerRailItem.getItemName());

        Text value = new Text(container, SWT.NONE);
        GridDataFactory.fillDefaults().applyTo(value);

        final ITooltipProvider tooltipProvider = new ITooltipProvider() {
            public String getToolTipText() {
                // The hint is fetched each time the tooltip asks for text, so it follows the
                // item's current state.
                return powerRailItem.getItemHintFromService(true, 4);
            }
        };
        // the delta value is for placing the tooltip accurately
        final Point shift = new Point(3, 16);

        SWTFactoryProxy.INSTANCE.createHtmlTooltip(value, tooltipProvider, shift);
        SWTFactoryProxy.INSTANCE.createHtmlTooltip(label, tooltipProvider, shift);

        createValueBinding(powerRailItem, value);
    }

    /**
     * Create Databinding for a given InspItem
     */
    private void createValueBinding(InspItem powerRailItem, Text editbox) {

        // A new context is created for each rail, separate from the dbContext field.
        DataBindingContext dataBindingContext = new DataBindingContext();

        // Observe SWT Text and bind it to Model InspItem
        int[] events = { SWT.FocusOut, SWT.DefaultSelection };
        IObservableValue textWidgetValue = WidgetProperties.text(events).observe(editbox);

        // Observes the item's value by symbol on its owning component, converting between text and
        // the item's value type.
        IObservableValue propertyModelValue = PExProperties.value(powerRailItem.getSymbol(),
                new DefaultValueConverterAutomatic(), false).observe(powerRailItem.getCompOwner());

        // Null strategies use the default update policy in both directions.
        Binding valuBinding = dataBindingContext.bindValue(textWidgetValue, propertyModelValue, null, null);

        // Provide visual feedback
        ControlDecorationSupport.create(new PExValidationStatusProvider(powerRailItem.getSymbol(), pinSettingsComponent,
                valuBinding), SWT.TOP | SWT.LEFT);

        AbstractSWTPropertyEditor.bindModelRevertValue(valuBinding, true);
    }

    /**
     * Returns true for components which have power rail support.
     */
    public boolean showFor(IComponent input){
        // Stored here because createControl, dispose and the focus methods all dereference this
        // component.
        pinSettingsComponent = input;

        // Before the component is ready, the decision rests on the active processor's features. A
        // known feature set containing "HasPowerRailSupport" gives true, and any other known set
        // gives false. With no active CPU or no feature set, the answer is true.
        if (pinSettingsComponent.isReadyToEdit() == false) {

            // check for a known value for this bean/processor

            /*
             * If we have information about the selected processor, decide by its features.
             * Otherwise predict that the page is supported.
             */
            CPU cpu = pinSettingsComponent.getProject().getActiveCpu();
            Collection<String> cpuFeatures = null;
            if (cpu != null) {
                IComponentReference componentReference = cpu.getComponentReference();
                cpuFeatures = PEApi.getPEApplicationNonNull().getProcessorFeatures(componentReference);
            }

            // false only if we positively know the processor
            // does not have power rail support
            if (cpuFeatures != null){
                if (cpuFeatures != null && cpuFeatures.contains("HasPowerRailSupport")) {
                    return true;
                }else{
                    return false;
                }
            }

            // just predict true
            return true;
        }

        // Once the component is ready, the page is shown only if the component has the group item.
        InspItem powerRailGroup = pinSettingsComponent.findBySymbol("PowerRailGrp");
        if (powerRailGroup != null) {
            return true;
        }else{
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.lorridor.core.ICustomTabbedPage#setInput(com.lorridor.core.IComponent)
     */
    public void setInput(IComponent input) {
        // do nothing.
    }


    /*
     * (non-Javadoc)
     * 
     * @see com.lorridor.core.ICustomTabbedPage#setFocus()
     */
    public void setFocus() {
        // do nothing.
    }

    /**
     * Create the DataBinding context if it does not exist yet
     */
    void refreshUtility() {
        // Only the first call creates the context; later calls keep it.
        if (dbContext == null) {
            dbContext = new DataBindingContext();
        }
    }

    @Override
    public IStatus getStatus() {
        if (containsError){
            // The error status carries a fixed message, so it does not say which rail failed.
            IStatus status = new Status(IStatus.ERROR, "unknown", IStatus.ERROR, "Error in Power Rail property", null); //$NON-NLS-1$
            return status;
            }else{
                return Status.OK_STATUS;
            }
        }

    @Override
    public void dispose() {
        // Disposing the scrolled composite also disposes the container and every row widget.
        if (scrlComp != null && scrlComp.isDisposed() == false){
            scrlComp.dispose();
            scrlComp = null;
        }
        // Clears the registration made in createControl.
        pinSettingsComponent.setData(POWER_RAILS_ID, null);
    }
    @Override
    protected Composite getContainer() {
        return container;
    }


    @Override
    public boolean focusProperty(final InspItem property) {

        // Reading parents[2] below requires a parent path of at least three entries, unless the
        // symbol is "Processor".
        InspItem[] parents = property.getParentPath();

        RAppIDWizardUtility objUtility = null;
        // The utility is cached in the component's data, and on first use it is created and its
        // signal-to-pin map is filled. canFocusProperty returns false until this has happened.
        Object rappidUtility = pinSettingsComponent.getData("RAppIDWizardUtility");
        if (rappidUtility != null) {
            objUtility = (RAppIDWizardUtility) rappidUtility;
        } else {
            objUtility = new RAppIDWizardUtility();
            pinSettingsComponent.setData("RAppIDWizardUtility", objUtility);
            objUtility.updateSignalPinsMap(pinSettingsComponent);
        }


        // Expects this page's scrolled composite to sit directly inside the tab folder.
        CTabFolder tabFolder = (CTabFolder) scrlComp.getParent();

        // Chooses the target tab by the third entry in the parent path, or by the property itself
        // being "Processor". Electrical properties go there only when the utility reports support
        // for them on pins.
        if ("Processor".equals(property.getSymbol()) ||
                ("ElectricalProperties".equals(parents[2].getSymbol()) && objUtility.isElectricalPropertiesForPinsSupported())) {
            // A path deeper than four entries whose fifth entry is not a "_UserName" item opens
            // the functional properties grid; otherwise the routing tab is used.
            if (parents.length > 4 && parents[4].getSymbol().endsWith("_UserName") == false){ //$NON-NLS-1$
                return GenericPeripheralTabGridView.selectFunctionalPropertiesTab(property, tabFolder, pinSettingsComponent);
            }

            // Select functional properties - routing tab
            return FunctionalPropertiesMainPage.selectRoutingTab(property, tabFolder, pinSettingsComponent);
        } else
        if ("Routing".equals(parents[2].getSymbol())){
            // Under "Routing", variant and boolean items open the routing tab, and all other items
            // open the functional properties grid.
            if ((property instanceof VariantItem) || (property instanceof BoolItem)) {  // Select Functional Properties - Routing Tab
                return FunctionalPropertiesMainPage.selectRoutingTab(property, tabFolder, pinSettingsComponent);

            }
            // Select functional properties tab
            return GenericPeripheralTabGridView.selectFunctionalPropertiesTab(property, tabFolder, pinSettingsComponent);
        } else
        if ("PowerRailGrp".equals(parents[2].getSymbol())){
            // Switches to this page's tab only when it is not already selected, finding the tab by
            // its display name. The method returns true even when no tab has that name.
            if (Messages.PowerRailsMainPage_PowerRailsCustomView.equals(tabFolder.getSelection().getText()) == false) {
                CTabItem powerGroupsTab = GenericPeripheralTabGridView.findTabWithName(Messages.PowerRailsMainPage_PowerRailsCustomView, tabFolder);
                if (powerGroupsTab != null){
                    tabFolder.setSelection(powerGroupsTab);
                }
            }
            return true;
        } else {
            // Properties in any other group are not handled by this page.
            return false;
        }
    }


    /* (non-Javadoc)
     * @see com.lorridor.ui.inspector.custom.pinsettings.views.ICustomInspectorView#canFocusProperty(com.lorridor.core.items.InspItem)
     */
    public boolean canFocusProperty(InspItem inspItem) {

        // Check if the input is supposed to be opened in the electrical properties tab.
        RAppIDWizardUtility rappidUtility = (RAppIDWizardUtility) pinSettingsComponent.getData("RAppIDWizardUtility");
        if (rappidUtility != null) {
            // Delegates the decision to PinSettingsMainPage, passing whether electrical properties
            // are supported for pins.
            return PinSettingsMainPage.canFocus(inspItem, rappidUtility.isElectricalPropertiesForPinsSupported());
        } else {
            return false;
        }
    }

    /* (non-Javadoc)
     * @see com.lorridor.ui.inspector.custom.pinsettings.views.ICustomInspectorView#supportsFocusingProperty()
     */
    public boolean supportsFocusingProperty() {
        // Always true, so focusing is offered for every input; canFocusProperty makes the per-item
        // decision.
        return true;
    }
}
