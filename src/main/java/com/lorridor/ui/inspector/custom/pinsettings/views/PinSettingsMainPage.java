package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.CPU;
import com.lorridor.core.Comp;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.PEinterface.PEProjectEventsAdapter;
import com.lorridor.core.PEinterface.PEProjectSynchronousEventsAdapter;
import com.lorridor.core.db.ICpuPin;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.pinmuxing.PinMuxingHelper;
import com.lorridor.ui.inspector.ui.AbstractInspectorCustomPage;
import com.lorridor.ui.inspector.ui.IInspectorCustomPageNotification;
import com.lorridor.ui.progress.UIJobHelper;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.runtime.Rap;

import java.lang.ref.WeakReference;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Inspector page that shows the pin routing grid for one component; until the component is ready
 * to edit it shows a wait label and builds the grid when the component reports readiness.
 */
public class PinSettingsMainPage extends AbstractInspectorCustomPage implements
        IInspectorCustomPageNotification {

    @NonNull
    protected static final String RAPPID_WIZARD_UTILITY_ID = "RAppIDWizardUtility"; //$NON-NLS-1$
    
    @NonNull
    public static final String ROUTING_ID = "PinSettingsMainPage"; //$NON-NLS-1$
    
    /** String containing a single double quote mark ("). */
    @NonNull
    private static final String QUOTE_STRING = "\""; //$NON-NLS-1$
    
    protected IComponent pinSettingsComponent = null;
    
    GenericPeripheralTabGridView genericPeripheralTabGridView = null;
    
    RAppIDWizardUtility objUtility = new RAppIDWizardUtility();

    private DataBindingContext dbContext;
    
    /** Current CPU (weak reference) */
    WeakReference<CPU> currentCpu;
    
    /** Current project listener */
    private PEProjectEventsAdapter prjListener;
    
    /** Currently edited project */
    private IPEProject pePrj;

    ScrolledComposite scrlComp;
    
    /** Listener waiting for the component to become ready to edit. */
    IPEBeanEventsListener pinSettingsReadyListener;
    
    @NonNull
    Display display = Display.getDefault();

    /**
     * Default constructor
     */
    public PinSettingsMainPage() {
        // Empty default constructor.
    }
    
    /*
     * @See AbstractInspectorCustomPage.
     */
    @Override
    public String getName() {
        return Messages.PinTable_View_Pin_Signals;
    }
    
    /**
     * @return the genericPeripheralTabGridView
     */
    protected GenericPeripheralTabGridView getGenericPeripheralTabGridView() {
        return genericPeripheralTabGridView;
    }

    /*
     * @See AbstractInspectorCustomPage.
     */
    @Override
    public Control createControl(Composite parent) {
        // Register this page in the component data
        pinSettingsComponent.setData(ROUTING_ID, this);  
    	// The utility object is shared through the component data, so every page created for the
    	// same component reuses the first instance instead of building its own.
    	Object rappidUtility = pinSettingsComponent.getData(RAPPID_WIZARD_UTILITY_ID);    	
    	if (rappidUtility != null) {
    	    objUtility = (RAppIDWizardUtility)rappidUtility;
    	} else {    	        	    	    	    	
    	    pinSettingsComponent.setData(RAPPID_WIZARD_UTILITY_ID, objUtility);
    	}
    	
    	// component may not be ready yet
    	if (pinSettingsComponent.isReadyToEdit()) {
    		// The signal-to-pin map can only be built from a component that is ready to edit;
    		// otherwise it is built later in the readiness listener.
    		refreshUtility();
    	}
    	
        // Create the scrolled composite for the page
        scrlComp = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL );
        scrlComp.setExpandHorizontal(true);
        scrlComp.setExpandVertical(true);
    	
        // Create the content for the page
        if (pinSettingsComponent.isReadyToEdit()) {
        	// Built only when the component is ready; otherwise a wait label stands in and the
        	// listener below replaces it once the data arrives.
        	genericPeripheralTabGridView = new GenericPeripheralTabGridView(scrlComp, SWT.NONE, objUtility, inspectorView);
        	scrlComp.setMinSize(genericPeripheralTabGridView.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        	scrlComp.setContent(genericPeripheralTabGridView);
        	setInput(pinSettingsComponent);
        } else {
        	// If component is not ready, display message
        	Label waitLabel = new Label(scrlComp, SWT.NONE);
        	waitLabel.setText(Messages.PinSettingsMainPage_ComponentIsNotReady);
        	scrlComp.setContent(waitLabel);
            // Create OnChangeListener
            pinSettingsReadyListener = new IPEBeanEventsListener() {
               public void beanChanged(IComponent component, int changeType) {

                   // Only change type 2 triggers grid creation; the listener removes itself first,
                   // so the grid is built at most once.
                   if (changeType == Comp.BEAN_EVENT_CHANGED) {
                       // component data are ready => we can create the content page
                       if(pinSettingsComponent.isReadyToEdit() && genericPeripheralTabGridView == null && scrlComp != null) {
                    	   ((Comp)pinSettingsComponent).removeListener(pinSettingsReadyListener);
                    	   // asynchronously create items
                           UIJobHelper.runUIJob(new Runnable() { public void run() {
                        	   // The job runs later on the UI thread, and the page may have been
                        	   // disposed by then, so the composite is checked again here.
                        	   if(scrlComp != null && !scrlComp.isDisposed()){
                        		   // Update the signal pins map
                        		   refreshUtility();                        		   
                        		   genericPeripheralTabGridView = new GenericPeripheralTabGridView(scrlComp, SWT.NONE, objUtility, getInspectorView());
                        		   scrlComp.setMinSize(genericPeripheralTabGridView.computeSize(SWT.DEFAULT, SWT.DEFAULT));
                        		   scrlComp.setContent(genericPeripheralTabGridView);
                        		   setInput(pinSettingsComponent);
                        	   }
                           }} , Messages.PinSettingsMainPage_CreatingRoutingTab != null ? Messages.PinSettingsMainPage_CreatingRoutingTab : "UIJob for creating Routing tab", false, display); //$NON-NLS-1$
                       }
                   }
               }
           };
           ((Comp)pinSettingsComponent).addListener(pinSettingsReadyListener);
        }        
        return scrlComp;
    }

    /*
     * @See AbstractInspectorCustomPage.
     */
    @Override
    public boolean showFor(IComponent input) {
        // Set the new component to be shown in page
        pinSettingsComponent = input;
  
        // Get component's project for showFor().
        IPEProject project = pinSettingsComponent.getProject();
        // Without a project, no CPU tracking or project listener is set up, and dispose then has
        // no listener to remove.
        if (project != null) {
            this.pePrj = project;
            //keep the reference to the current CPU
            this.currentCpu = new WeakReference<CPU>(this.pePrj.getActiveCpu());
            this.prjListener = new PEProjectSynchronousEventsAdapter() { 
                public void projectChanged(IPEProject projectInst) {
                    assert projectInst != null;
                    // The weak reference may have been cleared; it is then just re-pointed at the
                    // active CPU without a refresh, since no change can be detected.
                    if (PinSettingsMainPage.this.currentCpu.get() == null) {
                        //current CPU reference is cleared
                        PinSettingsMainPage.this.currentCpu = new WeakReference<CPU>(projectInst.getActiveCpu());
                    } else if (PinSettingsMainPage.this.currentCpu.get() != projectInst.getActiveCpu()) {
                        //current CPU was changed
                        PinSettingsMainPage.this.currentCpu = new WeakReference<CPU>(projectInst.getActiveCpu());
                        // A synchronous project event may arrive off the UI thread, so widget
                        // updates are queued as a UI job.
                        UIJobHelper.runUIJob(new Runnable() { public void run() {
                            if (scrlComp != null && !scrlComp.isDisposed()) {                               
                                // If pinSettingsComponent (GenPer component) is deleted,do not create tabs for it                               
                                if(!pinSettingsComponent.isComponentDeleted()){
                                	// Update new component content to pages
                                	setInput(pinSettingsComponent);
                                	// update Functional properties after CPU was changed 
	                                FunctionalPropertiesMainPage functionalProperties = (FunctionalPropertiesMainPage)pinSettingsComponent.getData(FunctionalPropertiesMainPage.FUNCTIONAL_PROPERTIES_ID);
	                                if (functionalProperties != null) {                                    
	                                	functionalProperties.setInput(pinSettingsComponent);
	                                }
                                }                                
                            }                    
                        }} , Messages.PinSettingsMainPage_UpdatingPinSettingsTabs != null ? Messages.PinSettingsMainPage_UpdatingPinSettingsTabs : "UIJob for updating PinSettings tabs" , false, scrlComp.getDisplay()); //$NON-NLS-1$
                 }
                    
                }};            
                // Register the listener
                project.addListener(this.prjListener);
        }
        // The page is always shown, whatever the component.
        return true;
    }
    /**
     * Set the input to the generic peripheral tab grid view
     * @param objComponent
     */
    public void setInput(IComponent objComponent) {
    	// Does nothing before the grid exists; while the component is not ready, the input is
    	// applied later by the readiness job.
    	if (genericPeripheralTabGridView != null) {
    		dbContext = new DataBindingContext();
        	pinSettingsComponent = objComponent;
        	InspItem peripheralProperty = pinSettingsComponent.findBySymbol("PeriphDevice"); //$NON-NLS-1$
        	// check if peripheralProperty.getText is empty
        	if (peripheralProperty != null) {
	        	String peripheralName = peripheralProperty.getText();
	        	// An empty peripheral name is read as "not ready yet": the call blocks with a busy
	        	// cursor for up to 360000 ms on the project and 60000 ms on the component, then
	        	// reads the name again.
	        	if ("".equals(peripheralName)) { // empty may mean that the component is not ready yet        	
	        		//refresh busy
	        		BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
	        		    public void run() {
	    	        		if(!pinSettingsComponent.isReadyToEdit()){
		        	    		pinSettingsComponent.getProject().waitForUpdated(false, 360000);
		        			}
		        			pinSettingsComponent.waitForUpdated(false, 60000);
	        		    }
	        		  });
        			// read the name again after waiting
        			peripheralName = peripheralProperty.getText();
	        	}
        	}
        	// The map is built only when it is still null; later pin changes go through
        	// refreshUtility.
        	if (objUtility.getMapSignalToPin() == null) {
        	    // Signal-to-pin map has not been built yet
                objUtility.updateSignalPinsMap(pinSettingsComponent);
        	}
        	genericPeripheralTabGridView.setInput(pinSettingsComponent, dbContext, objUtility);
    	}
    }
    
    /*
     * @See AbstractInspectorPage.
     */
    @Override
    public IStatus getStatus() {
        // Report an error when the routing grid contains one
        if (genericPeripheralTabGridView != null && genericPeripheralTabGridView.isContainingError()){
        	// Any error in the grid marks the whole page as an error; no message text is attached.
        	return new Status(IStatus.ERROR, "unknown", IStatus.ERROR, "", null); //$NON-NLS-1$ //$NON-NLS-2$
        }
            return Status.OK_STATUS;
        
    }
    
   /*
    * @See AbstractInspectorCustomPage.
    */
    @Override
    public void dispose() {
        
    	// The content is detached before the grid is disposed, so the scrolled composite holds no
    	// reference to a disposed control.
    	if (scrlComp != null && !scrlComp.isDisposed()) {
            scrlComp.setContent(null);
        }
 
        if (genericPeripheralTabGridView != null && !genericPeripheralTabGridView.isDisposed()) {
            // The grid's listeners are removed before the widget is disposed, so they stop
            // receiving events.
            genericPeripheralTabGridView.disposeListeners();
            genericPeripheralTabGridView.dispose();
            genericPeripheralTabGridView = null;
        } else {
            genericPeripheralTabGridView = null;
        }
        
        if (scrlComp != null) {
            if (!scrlComp.isDisposed()) {
            	// Under RAP the composite is not disposed here, but the reference is still
            	// dropped.
            	if (!Rap.isActive()) {
            		scrlComp.dispose();
            	}
            	scrlComp = null;
            } 
        }        
        if (this.pePrj != null) {
            this.pePrj.removeListener(this.prjListener);
        }
        // Clears the registration made in createControl, so the component no longer routes to this
        // disposed page.
        pinSettingsComponent.setData(ROUTING_ID, null);
    }
    
    /*
     * @See IInspectorCustomPageNotification.
     */
    public void componentCustomDataChanged() {
        final Shell shellParent = ShellProvider.getAnyShellParent(Display.getCurrent());
        
        // The inspector stores the requested action kind and the pin symbol in the component data
        // before notifying this page.
        Object type = pinSettingsComponent.getData("INSPECTOR_PIN_MUXING_TYPE"); //$NON-NLS-1$
        String pinSymbol = (String)pinSettingsComponent.getData("INSPECTOR_PIN_MUXING_SOURCE_SYMBOL"); //$NON-NLS-1$
        
        if ("electrical".equals(type)) { //$NON-NLS-1$
            if ( !this.objUtility.isElectricalPropertiesForPinsSupported() ) {
                MessageDialog.openInformation(shellParent, 
                        Messages.PinTable_Functional_Characteristics,
                        Messages.PinSettingsMainPage_FunctionalCharacteristicsAreNotSupported);
            } else if ( pinSymbol != null ) {
                InspItem pinInspItem = getPinInspItem(pinSymbol);
                // With more than one child property, the editing dialog is shown; with one or
                // none, only an information message is shown.
                if (pinInspItem != null && pinInspItem.getChildren().size() > 1) { // more than one item so we show combo box
                    PeripheralSpecificPropertyDialog peripheralSpecificPropertyDialog = new PeripheralSpecificPropertyDialog(shellParent,
                            pinInspItem, pinSettingsComponent);
                    peripheralSpecificPropertyDialog.open();
                    peripheralSpecificPropertyDialog.disposeDecoratorSupport();
                } else if (pinInspItem != null) {
                    String pinName = pinInspItem.getItemName();
                    // trim the full pin name
                    String editorData = pinInspItem.getEditorData();
                    // The pin name is taken from the first quoted value after "coords value" in
                    // the editor data; for example, coords value="P12" gives P12.
                    pinName = editorData.substring(editorData.indexOf("coords value"), editorData.indexOf("/>")); //$NON-NLS-1$ //$NON-NLS-2$
                    pinName = pinName.substring(pinName.indexOf(QUOTE_STRING) + 1, pinName.lastIndexOf(QUOTE_STRING));
                    MessageDialog.openInformation(shellParent, 
                            "Functional Characteristics for Pin: " + pinName, //$NON-NLS-1$
                            pinInspItem.getItemName() + " does not contain any functional properties."); //$NON-NLS-1$
                }
            }
        } else if ("routing".equals(type) && pinSymbol != null) { //$NON-NLS-1$
            InspItem pinInspItem = getPinInspItem(pinSymbol);
            if (pinInspItem != null) {
                PinRoutingDialog pinRoutingDialog = new PinRoutingDialog(shellParent, pinInspItem, pinSettingsComponent);
                // used for check of routing
                pinRoutingDialog.setRappidWizardUtility(objUtility);
                pinRoutingDialog.open();
                pinRoutingDialog.disposeDecoratorSupport();
            }
        } 
    }

    /**
     * @param pinSymbol symbol of the pin property
     * @return the pin property item, or null if not found
     */
    private InspItem getPinInspItem(String pinSymbol) {
        // complete PinSymbol should be enough
        InspItem pinInspItem = pinSettingsComponent.findBySymbol(pinSymbol);
        // When the symbol is not found, the pin is looked up by its user name and its property
        // symbol is derived from the pin id.
        if (pinInspItem == null) { // fall back to the pin resolved from its user name
            String pinUserName = (String)pinSettingsComponent.getData("INSPECTOR_PIN_MUXING_SOURCE"); //$NON-NLS-1$
            ICpuPin pinResource = pinSettingsComponent.getProject().getHWProxy().getPinFromUserName(pinUserName);
            if (pinResource != null) {
                pinInspItem = pinSettingsComponent.findBySymbol(PinMuxingHelper.getPropertySymbolForPin(
                        pinSettingsComponent, pinResource.getId()));
            }
        }
        return pinInspItem;
    }
    
    /**
     * Creates the data binding context if it does not exist yet
     * and updates the signal pins map.
     */
    void refreshUtility() {
    	// Creates a binding context only if none exists, then always rebuilds the signal-to-pin
    	// map.
    	if (dbContext == null) {
    		dbContext = new DataBindingContext();
    	}
		objUtility.updateSignalPinsMap(pinSettingsComponent);    	
	}

	/*
     * @See AbstractInspectorCustomPage.
     */
    @Override
    public void setFocus() {
    }

    /*
     * @See AbstractInspectorCustomPage.
     */
	@Override
	public boolean focusProperty(InspItem property) {
	    boolean result = false;
	    if (genericPeripheralTabGridView != null) {
	        result = genericPeripheralTabGridView.focusProperty(property);
	    }
	    return result;
	}

	/*
     * @See AbstractInspectorCustomPage.
     */
	@Override
	public boolean canFocusProperty(InspItem inspItem) {
	    return canFocus(inspItem, objUtility.isElectricalPropertiesForPinsSupported());
	    
	}

	/**
	 * This method determines if we can focus on given item
	 * 
	 * @param inspItem Item which we need to focus on to.
	 * @param isElectricalPropertiesForPinsSupported whether electrical properties of pins are supported
	 * @return true if we can focus on given item
	 */
    public static boolean canFocus(@NonNull InspItem inspItem, boolean isElectricalPropertiesForPinsSupported) {
        boolean result = false;
        InspItem[] parents = inspItem.getParentPath();
        // parents[2] assumes the item is at least three levels deep unless it is the Processor
        // item; a shallower item throws ArrayIndexOutOfBoundsException.
        if ("Processor".equals(inspItem.getSymbol()) || //$NON-NLS-1$
                ("ElectricalProperties".equals(parents[2].getSymbol()) //$NON-NLS-1$
                        && isElectricalPropertiesForPinsSupported) ||
                ("Routing".equals(parents[2].getSymbol()) ||  //$NON-NLS-1$
                        "PowerRailGrp".equals(parents[2].getSymbol()))) { //$NON-NLS-1$
            result = true;
        }
        return result;
    }
	/*
     * @See AbstractInspectorCustomPage.
     */
	@Override
	public boolean supportsFocusingProperty() {
	    return true;
	}
}
