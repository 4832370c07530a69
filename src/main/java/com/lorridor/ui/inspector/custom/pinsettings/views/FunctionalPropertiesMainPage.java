package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.CPU;
import com.lorridor.core.Comp;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.SharedPEImages;
import com.lorridor.core.items.BoolItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.VariantItem;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDImageResource;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.custom.pinsettings.model.IStatusChangeListener;
import com.lorridor.ui.inspector.custom.pinsettings.model.SIUViewerMode;
import com.lorridor.ui.inspector.ui.AbstractInspectorCustomPage;
import com.lorridor.ui.progress.UIJobHelper;
import com.lorridor.ui.swt.HtmlColor;
import com.lorridor.ui.swt.SharedSWTResources;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The class which shows the contents of the Functional Properties tab on the pin table editor
 *
 */
public class FunctionalPropertiesMainPage extends AbstractInspectorCustomPage implements SelectionListener,
		IStatusChangeListener, IPEBeanEventsListener {


	/** the unique identifier for this page */
	public static final @NonNull String FUNCTIONAL_PROPERTIES_ID = FunctionalPropertiesMainPage.class.getName() + ".FunctionalPropertiesMainPage"; //$NON-NLS-1$
	/** Key for the data item in Component to store the current view */
	protected final static @NonNull String ID_VIEW = FunctionalPropertiesMainPage.class.getName() + "_VIEW";

	private final static @NonNull String ID_TAB = FunctionalPropertiesMainPage.class.getName() + "_TAB"; //$NON-NLS-1$
	PinSettingsMainPage pinSettingsMainPage = null;
	RAppIDWizardUtility objUtility = null;
	protected IComponent pinSettingsComponent = null;
	private DataBindingContext dbContext;
	ScrolledComposite scrlComp;
	IPEBeanEventsListener pinSettingsReadyListener;
	Composite container;
	private boolean containsError = false;
	/** container which contains radio buttons */
	private Composite panelWithRadios;

	/**
	 * composite which is used as a container for CTabfolder of Signals tabfolder
	 */
	Composite compTabFolder;
	/* Table for viewing pin settings. */
	private SIUViewer functionalPropertiesForPins;
	/* TabFolder for viewing signals settings. */
	private CTabFolder functionalPropertiesForSignalsTabFolder = null;

	/** button that is added manually to groups using new control */
	private @Nullable Button btnFunctionalPropertyPins = null;
	/** button that is added manually to groups using new control */
	private Button btnFunctionalPropertySignals = null;

	StackLayout stkLayout;
	Composite compStackLayout;

	// Names of the created signal tabs.
	private ArrayList<String> tabName = new ArrayList<String>();

	// Storing the tab click color of signals.
	private SharedSWTResources<Color> tabClr = new SharedSWTResources<Color>();
	private SharedSWTResources<Image> imageResources = new SharedSWTResources<Image>();

	/**
	 * add decorator on button view
	 */
	private ControlDecoration btnFuncPinPropertiesDecoration = null;

	/**
	 * add decorator on button view
	 */
	private ControlDecoration btnFuncSignalPropertiesDecoration = null;

	/** Label for error on Processor */
	private Label lblProcessorError;

	/** Label for note displaying on Top of Switch configuration button */
	private Label lblNote;

	/** Composite to contain the note and switch button */
	private Composite compNote;

	/** Stores the previous height of the Composite to compare with the new height */
	private int compNotePreviousHeight = -1;

	private Button btnSwitchConfiguration;

	private boolean isProcessorError;
	
	/**
	 * Processor inspector item to get the active CPU from Project
	 */
	private InspItem itemProcessor;
	
	private Text filter;
	private Composite filterComposite;

	/**
	 * label to be shown on viewer
	 */
	@Override
	public String getName() {
		return Messages.PinTable_Functional_Properties;
	}

	/**
	 * Creates the controls to show in the Functional Properties Tab
	 */
	@SuppressWarnings ("unused")
	@Override
	public Control createControl(final Composite parent) {
		// Register this page in the component
		pinSettingsComponent.setData(FUNCTIONAL_PROPERTIES_ID, this);

		// The data binding context is needed by the pins viewer, so it is created before
		// createWidgets when the component is already editable; otherwise the ready listener
		// creates it later.
		if (pinSettingsComponent.isReadyToEdit()) {
			refreshUtility();
		}
		scrlComp = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		final GridData scrollGridData = new GridData();
		scrlComp.setLayoutData(scrollGridData);
		scrlComp.setExpandHorizontal(true);
		scrlComp.setExpandVertical(true);

		container = new Composite(scrlComp, SWT.BORDER);
		final GridLayout composite_4Layout = new GridLayout(1, false); // Only one column that can be safely expanded to the whole tab area
		container.setLayout(composite_4Layout);

		final GridData composite_4GridData = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		container.setLayoutData(composite_4GridData);

		if (pinSettingsComponent.isReadyToEdit()) {
			createWidgets();
		}
		else {
			final Label label = new Label(container, SWT.NONE);
			label.setText(Messages.PinSettingsMainPage_ComponentIsNotReady);
			pinSettingsReadyListener = new IPEBeanEventsListener() {
				
				/**
				 * this flag indicates whether this is first time entry or a call via UIJob additional wrappings
				 */
				private boolean firstEntry = true;

				@Override
				public void beanChanged(IComponent component, int changeType) {
					// Only change type 2 is handled. The widgets are built only once the component
					// is ready and the pin settings page has registered itself, because
					// createWidgets reads that page from the component data.
					if (changeType == Comp.BEAN_EVENT_CHANGED) {
						if (pinSettingsComponent.isReadyToEdit() && pinSettingsComponent.getData("PinSettingsMainPage") != null //$NON-NLS-1$
								&& scrlComp != null) {
							((Comp) pinSettingsComponent).removeListener(pinSettingsReadyListener);
							if (parent.isDisposed()) {
								return;
							}
							UIJobHelper.runUIJob(new Runnable() {

								@Override
								public void run() {
									// Checked again inside the job because the page may be closed
									// between scheduling and running on the UI thread.
									if (parent.isDisposed()) {
										return;
									}
									// The flag makes the widgets get built once, even if several
									// ready events each queue a UI job before the listener removal
									// takes effect.
									if (firstEntry) {
										refreshUtility();
										if (!label.isDisposed()) {
											// The "not ready" placeholder label is removed before
											// the real widgets are added to the same container, so
											// the one-column grid holds only the new controls.
											label.dispose();
										}
										createWidgets();
										container.layout();
										firstEntry = false;
									}
								}
							}, "Creating Functional properties tab", false, parent.getDisplay()); //$NON-NLS-1$

						}
					}
				}
			};
			((Comp) pinSettingsComponent).addListener(pinSettingsReadyListener);
		}
		scrlComp.setContent(container);
		return scrlComp;
	}

	/**
	 * Creates the widget for viewing functional properties of the CPu and pin. Creates stack layout with provisions of
	 * switching layout
	 */

	protected void createWidgets() {
		if (pinSettingsMainPage == null) {
			pinSettingsMainPage = (PinSettingsMainPage) pinSettingsComponent.getData("PinSettingsMainPage"); //$NON-NLS-1$
		}
		if (objUtility == null) {
			getObjUtility();
		}
		// When neither pins nor signals views are supported, only a message label is shown and no
		// radio buttons, stack or note controls exist, so later code that uses those fields must
		// check for null.
		if (!objUtility.isElectricalPropertiesForPinsSupported() && !objUtility.isElectricalPropertiesForSignalsSupported()) {
			final Label label = new Label(container, SWT.NONE);
			label.setText(Messages.FunctionalPropertiesMainPage_FunctionalPropertiesAreNotSupported);
			return;
		}
		// initUI must run before the viewers are built, because it creates compStackLayout, the
		// radio buttons and the filter those viewers and the view selection use.
		if (container != null && !container.isDisposed()) {
			initUI();
		}
		itemProcessor = pinSettingsComponent.findBySymbol("Processor");
		final InspItem pinSettingsIpBlock = pinSettingsComponent.findBySymbol("PeriphDevice");
		//Check if both the Processor and IpBlock are present and can be supported in Pins Table page else show error
		if (GenericPeripheralTabGridView.isConfigurationSupported(itemProcessor, pinSettingsIpBlock, pinSettingsComponent,
				objUtility)) {
			// An extended status of 1 on the processor item marks the page as in error even when
			// the configuration is supported.
			if (itemProcessor.getExtendedStatus() == 1) {
				containsError = true;
			}
			if (objUtility.isElectricalPropertiesForPinsSupported()) {
				if (compStackLayout != null) {
					functionalPropertiesForPins = new SIUViewer(compStackLayout, SWT.None, pinSettingsComponent, objUtility,
							SIUViewerMode.FUNCTIONAL_PROPERTIES);
					functionalPropertiesForPins.setInput(pinSettingsComponent, dbContext,filter);
					functionalPropertiesForPins.addStatusChangeListener(this);			
				}
			}
			if (objUtility.isElectricalPropertiesForSignalsSupported()) {
				functionalPropertiesForSignalsTabFolder = new CTabFolder(compStackLayout, SWT.NONE);
				functionalPropertiesForSignalsTabFolder.addSelectionListener(this);
				final ArrayList<InspItem> objPeripheralList = objUtility.inspItemRouting.getChildren();
				CTabItem defaultSelectionTab = null;
				defaultSelectionTab = createTabForElecticalPropsSignals(pinSettingsComponent, objPeripheralList);
				if (defaultSelectionTab != null) {
					functionalPropertiesForSignalsTabFolder.setSelection(defaultSelectionTab);
				}
			}
			// Restore the view previously selected for this component
			final Object savedView = pinSettingsComponent.getData(ID_VIEW);
			if (savedView != null) {
				if (savedView.equals(Messages.PinTable_Radio_Button_Functional_Property_Signals)) {
					stkLayout.topControl = functionalPropertiesForSignalsTabFolder;
					btnFunctionalPropertySignals.setSelection(true);
					filterComposite.setVisible(false);
				}
				else {
					stkLayout.topControl = functionalPropertiesForPins;
				    if (btnFunctionalPropertyPins != null) {
				        btnFunctionalPropertyPins.setSelection(true);
				    }
				}
			}
			//No view saved then view as per supported flag for Pins
			else {
				// if pins view is supported then set it as top control
				if (objUtility.isElectricalPropertiesForPinsSupported()) {
					if (btnFunctionalPropertyPins != null) {
						btnFunctionalPropertyPins.setSelection(true);
					}
					stkLayout.topControl = functionalPropertiesForPins;
				}
				else {
					btnFunctionalPropertySignals.setSelection(true);
					stkLayout.topControl = functionalPropertiesForSignalsTabFolder;
					filterComposite.setVisible(false);			
				}
			}		
			if (itemProcessor.getExtendedStatus() == 1) {
				showSwitchConfigurationControls(true);
			}
			else {
				showSwitchConfigurationControls(false);
			}
			// Recomputes the error decorations once all views exist, because the status listeners
			// only fire on later changes.
			statusChanged();
		}
		else {
			disableFunctionalProperties(pinSettingsIpBlock);
		}

	}

	/**
	 * utility method to initialize 'objUtility'
	 */
	private void getObjUtility() {
		// The utility is shared through the component data, so the pin settings pages and this
		// page use one instance; a new one is stored and its signal-pin map filled only when none
		// exists yet.
		final Object rappidUtility = pinSettingsComponent.getData("RAppIDWizardUtility"); //$NON-NLS-1$
		if (rappidUtility != null) {
			objUtility = (RAppIDWizardUtility) rappidUtility;
		}
		else {
			objUtility = new RAppIDWizardUtility();
			pinSettingsComponent.setData("RAppIDWizardUtility", objUtility); //$NON-NLS-1$
			objUtility.updateSignalPinsMap(pinSettingsComponent);
		}
	}

	/**
	 * Disables radio button for functional properties and displays errors.
	 *
	 * @param pinSettingsIpBlock ipBlock to be checked for ExtendedStatus
	 */
	@SuppressWarnings ("null")
	protected void disableFunctionalProperties(@Nullable InspItem pinSettingsIpBlock) {
		containsError = true;
		// containsError is set unconditionally here, so getStatus reports an error while the
		// configuration is unsupported.
		final CPU activeCpu = pinSettingsComponent.getProject().getActiveCpu();
		if (itemProcessor != null) {
			lblProcessorError.setText(itemProcessor.getExtraText());
		}
		lblProcessorError.setVisible(true);
		if (itemProcessor != null && itemProcessor.getExtendedStatus() == 1) {
			// The switch button is offered only when the processor is in error, the peripheral
			// device item is present and not in error, and a CPU is active; otherwise only the
			// error note is laid out.
			if (pinSettingsIpBlock != null && pinSettingsIpBlock.getExtendedStatus() != 1 && activeCpu != null) {
				showSwitchConfigurationControls(true);
			}
			else {
				isProcessorError = true;
				GenericPeripheralTabGridView.updateCompNoteLayout(lblNote, lblProcessorError, btnSwitchConfiguration,
						compNotePreviousHeight, isProcessorError, compNote);
			}
		}
		if (objUtility.isElectricalPropertiesForPinsSupported()) {
			if (btnFunctionalPropertyPins != null) {
				btnFunctionalPropertyPins.setEnabled(false);
			}
		}
		if (objUtility.isElectricalPropertiesForSignalsSupported()) {
			btnFunctionalPropertySignals.setEnabled(false);
		}
		//If active Cpu is not supported then no top control should be set for stack layout
		if (activeCpu != null && !activeCpu.isPinsModelSupported()) {
			stkLayout.topControl = null;
			compStackLayout.layout();
		}
	}

	/**
	 * Creates the buttons and determine which will be selected.
	 */

	@SuppressWarnings ("null")
	private void initUI() {

		// FieldDecoration
		final FieldDecoration fieldErrorDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(
				FieldDecorationRegistry.DEC_ERROR);

		panelWithRadios = new Composite(container, SWT.NONE);
		panelWithRadios.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		panelWithRadios.setLayout(new GridLayout(2, false));

		final Group grpFunctionalProperties = new Group(panelWithRadios, SWT.NONE);
		final GridData grdData2 = new GridData(SWT.LEFT, SWT.FILL, false, false);
		grpFunctionalProperties.setLayoutData(grdData2);
		grpFunctionalProperties.setText(Messages.GenericPeripheralTabGridView_ViewMode);
		grpFunctionalProperties.setToolTipText(Messages.FunctionalPropertiesMainPage_ViewModeTooltip);
		final RowLayout rowRadioLayout = new RowLayout(SWT.HORIZONTAL);
		rowRadioLayout.spacing = 10;
		rowRadioLayout.marginHeight = 5;
		grpFunctionalProperties.setLayout(rowRadioLayout);


		//Pin filter
		filterComposite = createPinFilterComposite(panelWithRadios);
		filter = new Text(filterComposite, SWT.BORDER | SWT.SEARCH);
		GridDataFactory.swtDefaults().hint(128, SWT.DEFAULT).applyTo(filter);
		filter.setToolTipText(Messages.FunctionalPropertiesMainPage_PinFilterTooltip);

		final Button btnPins = new Button(grpFunctionalProperties, SWT.RADIO);
		btnPins.setText(Messages.PinTable_Radio_Button_Functional_Property);
		btnPins.setToolTipText(Messages.FunctionalPropertiesMainPage_TooltipForFunctionalPinRadio);
		btnFuncPinPropertiesDecoration = new ControlDecoration(btnPins, SWT.TOP | SWT.LEFT);
		btnFuncPinPropertiesDecoration.hide();
		btnFuncPinPropertiesDecoration.setDescriptionText(Messages.GenericPeripheralTabGridView_TooltipErrorDecorator);
		btnFuncPinPropertiesDecoration.setImage(fieldErrorDecoration.getImage());
		btnPins.addSelectionListener(this);
		if (!objUtility.isElectricalPropertiesForPinsSupported()) {
			btnPins.setEnabled(false);
		}
		btnFunctionalPropertyPins = btnPins;
		//button signal
		btnFunctionalPropertySignals = new Button(grpFunctionalProperties, SWT.RADIO);
		btnFunctionalPropertySignals.setText(Messages.PinTable_Radio_Button_Functional_Property_Signals);
		btnFunctionalPropertySignals.setToolTipText(Messages.FunctionalPropertiesMainPage_TooltipForPeripheralSignalsRadio);
		btnFuncSignalPropertiesDecoration = new ControlDecoration(btnFunctionalPropertySignals, SWT.TOP | SWT.LEFT);
		btnFuncSignalPropertiesDecoration.hide();
		btnFuncSignalPropertiesDecoration.setDescriptionText(Messages.GenericPeripheralTabGridView_TooltipErrorDecorator);
		btnFuncSignalPropertiesDecoration.setImage(fieldErrorDecoration.getImage());
		btnFunctionalPropertySignals.addSelectionListener(this);
		//if the the view for signals is not supported then disable its button
		if (!objUtility.isElectricalPropertiesForSignalsSupported()) {
			btnFunctionalPropertySignals.setEnabled(false);
		}
		compTabFolder = new Composite(container, SWT.NONE);// container for Signals tabfolder
		compTabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		compTabFolder.setLayout(new FillLayout(SWT.HORIZONTAL));

		compStackLayout = new Composite(compTabFolder, SWT.NONE);

		stkLayout = new StackLayout();
		compStackLayout.setLayout(stkLayout);
		//Display Note
		compNote = new Composite(container, SWT.NONE);
		// The note area uses no layout manager; its children are placed with fixed bounds, and
		// updateCompNoteLayout adjusts them using the stored previous height.
		compNote.setLayout(null);
		lblNote = new Label(compNote, SWT.None);
		lblNote.setText(Messages.PinTable_Note_Bold);
		lblNote.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
		lblNote.setBounds(10, 10, 762, 15);
		lblNote.setVisible(false);
		lblProcessorError = new Label(compNote, SWT.WRAP);
		lblProcessorError.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		lblProcessorError.setBounds(10, 31, 606, 72);
		lblProcessorError.setVisible(false);
		btnSwitchConfiguration = new Button(compNote, SWT.NONE);
		// The button width is estimated from the average character width of its font plus 20
		// pixels of padding; for example, a 20-character label at 7 pixels per character gives 160
		// pixels. The GC is disposed right away because it holds a native handle.
		final GC gc = new GC(btnSwitchConfiguration);
		final FontMetrics fm = gc.getFontMetrics();
		final int charWidth = fm.getAverageCharWidth();
		gc.dispose();
		btnSwitchConfiguration.setBounds(630, 31, charWidth * Messages.PinTable_Button_Switch_Configuration.length() + 20, 32);
		btnSwitchConfiguration.setText(Messages.PinTable_Button_Switch_Configuration);
		btnSwitchConfiguration.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseUp(final MouseEvent e) {
				// The switch is forwarded to the grid view of the pin settings page with the extra
				// true argument, and only when a project with an active CPU exists.
				if (pinSettingsComponent.getProject() != null && pinSettingsComponent.getProject().getActiveCpu() != null) {
					final GenericPeripheralTabGridView genericPeripheralTabGridView = pinSettingsMainPage.getGenericPeripheralTabGridView();
					if (genericPeripheralTabGridView != null && pinSettingsComponent != null) {
						genericPeripheralTabGridView.beanChanged(pinSettingsComponent, Comp.BEAN_EVENT_CHANGED, true);
					}
				}
			}
		});
		btnSwitchConfiguration.setVisible(false);
	}

	/**
	 * Creates pin filter container 
	 * @param parent parent control
	 * @return the created container
	 */
	protected static Composite createPinFilterComposite(final Composite parent) {
		final Group filterComposite = new Group(parent, SWT.NONE);
		filterComposite.setLayout(new GridLayout(2, false));
		filterComposite.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false));
		filterComposite.setText(Messages.FunctionalPropertiesMainPage_PinFilter);

		final Label filter = new Label(filterComposite, SWT.None);
		filter.setToolTipText(Messages.FunctionalPropertiesMainPage_PinFilterTooltip);
		filter.setImage(RAppIDImageResource.getSharedImage("icons/filter.gif")); //$NON-NLS-1$

		return filterComposite;
	}

	/**
	 * whether this view is applicable for the component
	 */
	@Override
	public boolean showFor(final IComponent input) {
		// The component is stored even when it is not ready, so showFor returns true to keep the
		// tab visible until the ready listener in createControl builds the content.
		pinSettingsComponent = input;
		if (!pinSettingsComponent.isReadyToEdit()) {
			return true;
		}
		//This may be called before the controls of this page are created, so initialize objUtility here
		getObjUtility();
		if (objUtility == null || (!objUtility.isElectricalPropertiesForPinsSupported() && !objUtility
				.isElectricalPropertiesForSignalsSupported())) {
			return false;
		}
		return true;
	}

	/**
	 * the component for which this Inspector shall provide info
	 */
	@Override
	public void setInput(final IComponent input) {
		// The filter text is shared with the grid view through the component data key, so both
		// pages show the same pin filter.
		final Object filteringText = pinSettingsComponent.getData(GenericPeripheralTabGridView.ID_FILTER);
		if(filteringText!=null && filter != null){
			filter.setText(filteringText.toString());
		}
		// lblProcessorError is created by initUI only, so this check skips the status refresh when
		// the widgets were never built.
		if (lblProcessorError != null) {
			itemProcessor = pinSettingsComponent.findBySymbol("Processor");
			final InspItem pinSettingsIpBlock = pinSettingsComponent.findBySymbol("PeriphDevice");
			//Check if both the Processor and IpBlock are present and can be supported in Functional Properties Table page else show error
			if (GenericPeripheralTabGridView.isConfigurationSupported(itemProcessor, pinSettingsIpBlock, pinSettingsComponent,
					objUtility)) {
				if (itemProcessor != null && itemProcessor.getExtendedStatus() == 1) {
					showSwitchConfigurationControls(true);
				}
				else {
					showSwitchConfigurationControls(false);
				}
			}
			else {
				disableFunctionalProperties(pinSettingsIpBlock);
			}
		}
	}

	/**
	 * Does nothing
	 */
	@Override
	public void setFocus() {
	}

	/**
	 * Creates the data binding context if it does not exist yet
	 */
	void refreshUtility() {
		// Created once and kept, so the bindings of a rebuilt viewer share one context.
		if (dbContext == null) {
			dbContext = new DataBindingContext();
		}
	}

	@Override
	public IStatus getStatus() {
		// The status plugin id is the literal "unknown", and the code and severity are both ERROR.
		if (containsError) {
			final Status status = new Status(IStatus.ERROR, "unknown", IStatus.ERROR, //$NON-NLS-1$
					"Error in Functional Properties", null); //$NON-NLS-1$
			return status;
		}
		return Status.OK_STATUS;
	}

	/**
	 * Disposes the controls and resources of this page
	 */
	@Override
	public void dispose() {

		disposeListeners();
		tabClr.dispose();
		imageResources.dispose();
		tabName = null;
		
		// Images stored as tab data are disposed before the tabs themselves, because disposing a
		// tab does not free its data.
		if (functionalPropertiesForSignalsTabFolder != null && !functionalPropertiesForSignalsTabFolder.isDisposed()) {
			for (final CTabItem ctab : functionalPropertiesForSignalsTabFolder.getItems()) {
				final Image image = (Image) ctab.getData();
				if (image != null) {
					image.dispose();
				}
			}

			// Disposing the components of Functional Properties page
			final Control[] controlsPeripheral = functionalPropertiesForSignalsTabFolder.getChildren();
			for (int i = 0; i < controlsPeripheral.length; i++) {
				controlsPeripheral[i].dispose();
				controlsPeripheral[i] = null;
			}
			functionalPropertiesForSignalsTabFolder.dispose();
			functionalPropertiesForSignalsTabFolder = null;
		}

		// Controls are disposed child-first up to the scrolled composite; each field is set to
		// null so that a second call to dispose skips what is already gone.
		if (compStackLayout != null && !compStackLayout.isDisposed()) {
			compStackLayout.dispose();
			compStackLayout = null;
		}

		final Button btnPins = btnFunctionalPropertyPins;
		if (btnPins != null && !btnPins.isDisposed()) {
			btnPins.dispose();
			btnFunctionalPropertyPins = null;
		}

		if (btnFunctionalPropertySignals != null && !btnFunctionalPropertySignals.isDisposed()) {
			btnFunctionalPropertySignals.dispose();
			btnFunctionalPropertySignals = null;
		}

		if (panelWithRadios != null && !panelWithRadios.isDisposed()) {
			panelWithRadios.dispose();
			panelWithRadios = null;
		}
		
		if (compTabFolder != null && !compTabFolder.isDisposed()) {
			compTabFolder.dispose();
			compTabFolder = null;
		}
		
		if (functionalPropertiesForPins != null && !functionalPropertiesForPins.isDisposed()) {
			functionalPropertiesForPins.dispose();
			functionalPropertiesForPins = null;
		}
		
		if (functionalPropertiesForSignalsTabFolder != null && !functionalPropertiesForSignalsTabFolder.isDisposed()) {
			functionalPropertiesForSignalsTabFolder.dispose();
			functionalPropertiesForSignalsTabFolder = null;
		}
		
		if (scrlComp != null && !scrlComp.isDisposed()) {
			scrlComp.dispose();
			scrlComp = null;
		}
		
		// Removes the registration made in createControl so other pages no longer find this
		// disposed page in the component.
		pinSettingsComponent.setData(FUNCTIONAL_PROPERTIES_ID, null);
		
	}

	/**
	 * disposes all listener from view
	 */
	protected void disposeListeners() {
		// Only the tab folder and pins radio listeners are removed here; the signals radio
		// listener goes away when that button is disposed.
		if (functionalPropertiesForSignalsTabFolder != null && !functionalPropertiesForSignalsTabFolder.isDisposed()) {
			functionalPropertiesForSignalsTabFolder.removeSelectionListener(this);
		}

		final Button btnPins = btnFunctionalPropertyPins;
		if (btnPins != null && !btnPins.isDisposed()) {
			btnPins.removeSelectionListener(this);
		}
	}

	/**
	 * returns the container composite of this page
	 */
	protected Composite getContainer() {
		return container;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		if ((e.getSource() instanceof CTabFolder) && (e.item != null)) {
			for (int j = 0; j < tabName.size(); j++) {
				// Tabs are matched by their toString form, "CTabItem {" plus the tab text,
				// compared ignoring case, so a tab whose name is not in tabName leaves the
				// selection colour and the saved ID_TAB value unchanged.
				if (e.item.toString().equalsIgnoreCase("CTabItem {" + tabName.get(j) + "}")) { //$NON-NLS-1$ //$NON-NLS-2$
					((CTabFolder) e.getSource()).setSelectionBackground(tabClr.getResource(tabName.get(j)));
					pinSettingsComponent.setData(ID_TAB, tabName.get(j));
					return;
				}
			}
		}
		else if (e.getSource().equals(btnFunctionalPropertyPins)) {
			selectFunctionalPropertiesForPins();
		}
		else if (e.getSource().equals(btnFunctionalPropertySignals)) {
			selectFunctionalPropertiesForSignals();
		}
	}

	/**
	 * opens signal's view
	 */
	private void selectFunctionalPropertiesForSignals() {
		if (functionalPropertiesForSignalsTabFolder != null) {
			stkLayout.topControl = functionalPropertiesForSignalsTabFolder;
		}
		if (functionalPropertiesForPins != null) {
			// Blinking in the pins viewer is stopped when it is hidden behind the signals view.
			functionalPropertiesForPins.stopBlinking();
		}
		filterComposite.setVisible(false);
		compStackLayout.layout();
		pinSettingsComponent.setData(ID_VIEW, Messages.PinTable_Radio_Button_Functional_Property_Signals);
	}

	/**
	 * opens pins view
	 */
	private void selectFunctionalPropertiesForPins() {
		if (functionalPropertiesForPins != null) {
			stkLayout.topControl = functionalPropertiesForPins;
		}
		// The pin filter applies only to the pins view, so it is shown here and hidden for the
		// signals view.
		filterComposite.setVisible(true);
		compStackLayout.layout();
		pinSettingsComponent.setData(ID_VIEW, Messages.PinTable_Radio_Button_Functional_Property);
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {

	}

	/**
	 * Creates the tab item in the tabFolder with the name of peripheral whose functional properties are being shown.
	 *
	 * @param objComponent PE Component
	 * @param objPeripheralList array of peripherals
	 * @return selected tab item
	 */
	@SuppressWarnings ("null")
	private CTabItem createTabForElecticalPropsSignals(final IComponent objComponent, final ArrayList<InspItem> objPeripheralList) {
		if (!objUtility.isElectricalPropertiesForSignalsSupported()) {
			return null;
		}
		CTabItem defaultSelectionTab = null;
		boolean isNonPeripheral = false;
		//Iterating over all the categories
		for (int peripheralIndex = 0; peripheralIndex < objPeripheralList.size(); peripheralIndex++) {
			final InspItem inspItemPeripheral = objPeripheralList.get(peripheralIndex);
			// Setting name of mode as name of the tab
			String peripheralNameElectricalSignalsView = inspItemPeripheral.getSymbol();
			if (peripheralNameElectricalSignalsView.equalsIgnoreCase("special")) {
				peripheralNameElectricalSignalsView = Messages.PinTable_MISC;
				isNonPeripheral = true;
			}
			// Stops at the first peripheral whose display name already exists as a tab in the
			// folder, returning the default chosen so far; later peripherals in the list get no
			// tab on that call.
			if (functionalPropertiesForSignalsTabFolder.getItems().length > 0) {
				for (int i = 0; i < functionalPropertiesForSignalsTabFolder.getItems().length; i++) {
					final String tabItemText = functionalPropertiesForSignalsTabFolder.getItem(i).getText();
					if (tabItemText.equalsIgnoreCase(peripheralNameElectricalSignalsView)) {
						return defaultSelectionTab;
					}
				}
			}
			//Get the list of signals (children) in the given category
			final ArrayList<InspItem> signals = objUtility.getPeripheralSignalList(inspItemPeripheral.getSymbol(), 1);
			//Get group signals and their respective children
			final Map<String, List<InspItem>> groupSignalChildren = objUtility.getGroupChildren();

			// A peripheral is skipped when its signal list is null or empty; the special category
			// gets no exception here, because an empty list can never also have one or more
			// entries.
			if ((signals == null) || ((signals != null) && ((signals.size() < 1) && (!((isNonPeripheral && (signals.size() >= 1))))))) {
				continue;
			}
			final CTabItem peripheralTabElectricalSignalsView = new CTabItem(functionalPropertiesForSignalsTabFolder, SWT.BORDER);
			peripheralTabElectricalSignalsView.setText(peripheralNameElectricalSignalsView);
			peripheralTabElectricalSignalsView.setToolTipText(inspItemPeripheral.getItemHintDefault());
			tabName.add(peripheralNameElectricalSignalsView);
			final String peripheralEditorData = inspItemPeripheral.getEditorData();
			Color color = null;
			//Getting the color for the tab
			if (tabClr.getResource(peripheralNameElectricalSignalsView) == null
					&& (peripheralEditorData != null && peripheralEditorData.length() > 0)) {
				// The editor data is split on double quotes and the second piece is read as an
				// HTML colour, so the data must hold at least one quoted value or the index lookup
				// throws.
				final String[] strColr = peripheralEditorData.split("\"");
				color = new Color(functionalPropertiesForSignalsTabFolder.getDisplay(),
						HtmlColor.htmlColor(strColr[1]));
				tabClr.putResource(peripheralNameElectricalSignalsView, color);
				final Image image = GenericPeripheralTabGridView.createTabColorImage(container.getDisplay(), color);
				peripheralTabElectricalSignalsView.setData(image);
				imageResources.putResource(peripheralNameElectricalSignalsView, image);
			}
			//Selecting the first tab or the tab which was previously selected
			if ((defaultSelectionTab == null)
					|| peripheralNameElectricalSignalsView.equals(pinSettingsComponent.getData(ID_TAB))) {
				defaultSelectionTab = peripheralTabElectricalSignalsView;
				peripheralTabElectricalSignalsView.getParent().setSelectionBackground(color);
			}
			//Creates a SWT table having all the signals for the given peripheral
			final PeripheralElectricalPropertyView objElectricalTableView = new PeripheralElectricalPropertyView(
					functionalPropertiesForSignalsTabFolder,
					SWT.NONE, peripheralTabElectricalSignalsView, objUtility);
			objElectricalTableView.setComponent(objComponent, signals, groupSignalChildren);
			objElectricalTableView.addStatusChangeListener(this);
			peripheralTabElectricalSignalsView.setControl(objElectricalTableView);
		}
		return defaultSelectionTab;
	}

	@Override
	public void statusChanged() {
		// The flag is recomputed from scratch on every call, so it reflects only the current state
		// of the pins viewer and the signal tabs.
		containsError = false;
		if (objUtility.isElectricalPropertiesForPinsSupported() && functionalPropertiesForPins != null
				&& btnFunctionalPropertyPins != null && btnFuncPinPropertiesDecoration != null) {
			if (functionalPropertiesForPins.containsAnyError()) {
				btnFuncPinPropertiesDecoration.show();
				containsError = true;
			}
			else {
				btnFuncPinPropertiesDecoration.hide();
			}
		}

		boolean anyError = false;
		final Image errorDecorator = SharedPEImages.getPEImage("decorators/error.gif"); //$NON-NLS-1$
		if (objUtility.isElectricalPropertiesForSignalsSupported() && functionalPropertiesForSignalsTabFolder != null
				&& btnFunctionalPropertySignals != null && btnFuncSignalPropertiesDecoration != null) {
			for (final CTabItem tab : functionalPropertiesForSignalsTabFolder.getItems()) {
				// A signal tab counts as in error when it shows the shared error decorator image;
				// the comparison is by identity, which relies on SharedPEImages returning the same
				// instance.
				if (tab.getImage() == errorDecorator) {
					btnFuncSignalPropertiesDecoration.show();
					anyError = true;
					containsError = true;
					break;
				}
			}
			if (!anyError) {
				btnFuncSignalPropertiesDecoration.hide();
			}
		}

		if (scrlComp != null && !scrlComp.isDisposed()) {
			// The page's own tab in the outer folder is found by its title and gets the error
			// image, so the outer tab shows the error state of both views.
			for (final CTabItem tabItem : ((CTabFolder) scrlComp.getParent()).getItems()) {
				if (tabItem.getText().equals(getName())) {
					tabItem.setImage(containsError ? SharedPEImages.getPEImage("decorators/error.gif") : null); //$NON-NLS-1$
					break;
				}
			}
		}
	}

	/**
	 * Forwards the change of the component to the pin signals view
	 */
	@Override
	public void beanChanged(final IComponent component, final int changeType) {
		// The pin settings page is looked up lazily because it may register in the component after
		// this page was created.
		if (pinSettingsMainPage == null) {
			pinSettingsMainPage = (PinSettingsMainPage) pinSettingsComponent.getData("PinSettingsMainPage"); //$NON-NLS-1$
		}
		final GenericPeripheralTabGridView genericPeripheralTabGridView = pinSettingsMainPage.getGenericPeripheralTabGridView();
		if (genericPeripheralTabGridView != null) {
			genericPeripheralTabGridView.beanChanged(pinSettingsComponent, Comp.BEAN_EVENT_CHANGED);
		}
	}

	/**
	 * Used to hide or show the switch configuration buttons
	 *
	 * @param value 'true' to show the controls, 'false' to hide them
	 */
	private void showSwitchConfigurationControls(final boolean value) {
		if (value) {
			lblProcessorError.setText(itemProcessor.getExtraText() + " " + Messages.GenericPeripheralTabGridView_SwitchButtonText);
		}
		lblProcessorError.setVisible(value);
		// The switch button is shown only when an active CPU exists, since switching needs one.
		if (pinSettingsComponent.getProject().getActiveCpu() != null) {
			btnSwitchConfiguration.setVisible(value);
		}

		isProcessorError = value;

		GenericPeripheralTabGridView.updateCompNoteLayout(lblNote, lblProcessorError, btnSwitchConfiguration,
				compNotePreviousHeight, isProcessorError, compNote);

		// While the processor error note is shown, the viewers and the radio buttons are disabled
		// so nothing can be edited in that state.
		if (objUtility.inspItemRouting != null) {
			compTabFolder.setEnabled(value ? false : true);
			panelWithRadios.setEnabled(value ? false : true);
		}
	}

	/**
	 * implementation of functionality for focusing particular property in the views of this tab
	 */
	@Override
	public boolean focusProperty(final InspItem property) {
		final InspItem[] parents = property.getParentPath();
		final CTabFolder tabFolder = (CTabFolder) scrlComp.getParent();
		// The pin path is expected at depth 2 of the parent path; parents[2] is read without a
		// length check, so properties must sit at least three levels deep.
		if ("Processor".equals(property.getSymbol())
				|| ("ElectricalProperties".equals(parents[2].getSymbol()) && objUtility
						.isElectricalPropertiesForPinsSupported())) {
			// Pins whose fifth path element ends in _UserName are user-defined, and are focused in
			// the pin signals tab instead of here.
			if ((parents.length > 4) && !parents[4].getSymbol().endsWith("_UserName")) {
				final CTabItem functionalPropertiesTab = GenericPeripheralTabGridView.findTabWithName(
						Messages.PinTable_Functional_Properties, tabFolder);
				if (functionalPropertiesTab != null) {
					tabFolder.setSelection(functionalPropertiesTab);
				}
				btnFunctionalPropertySignals.setSelection(false);
				if (btnFunctionalPropertyPins != null) {
					btnFunctionalPropertyPins.setSelection(true);
				}
				selectFunctionalPropertiesForPins();
				return functionalPropertiesForPins.focusProperty(property);
			}
			else {
				//this is user-defined pin of MCU, so the property to be focused shall be in 'Pin Signals' tab
				return selectRoutingTab(property, tabFolder, pinSettingsComponent);
			}
		}
		else if ("Routing".equals(parents[2].getSymbol())) {
			// Variant and boolean routing items are edited in the pin signals tab, so focus is
			// sent there; other routing items open the signals view and the tab named after
			// parents[3].
			if ((property instanceof VariantItem) || (property instanceof BoolItem)) {
				return selectRoutingTab(property, tabFolder, pinSettingsComponent);
			}
			final CTabItem functionalPropertiesTab = GenericPeripheralTabGridView.findTabWithName(
					Messages.PinTable_Functional_Properties, tabFolder);
			if (functionalPropertiesTab != null) {
				tabFolder.setSelection(functionalPropertiesTab);
			}
			if (btnFunctionalPropertyPins != null) {
				btnFunctionalPropertyPins.setSelection(false);
			}
			btnFunctionalPropertySignals.setSelection(true);
			selectFunctionalPropertiesForSignals();
			CTabItem selectedTab = null;
			selectedTab = GenericPeripheralTabGridView.findTabWithName(parents[3].getSymbol(), functionalPropertiesForSignalsTabFolder);
			if (selectedTab != null) {
				functionalPropertiesForSignalsTabFolder.setSelection(selectedTab);
				return ((PeripheralElectricalPropertyView) selectedTab.getControl()).focusProperty(property);
			}
		}
		else if ("PowerRailGrp".equals(parents[2].getSymbol())) {
			return GenericPeripheralTabGridView.selectPowerGroupsTab(property, tabFolder, pinSettingsComponent);
		}
		return false;
	}

	@Override
	public boolean canFocusProperty(final InspItem inspItem) {
		return PinSettingsMainPage.canFocus(inspItem, objUtility.isElectricalPropertiesForPinsSupported());
	}

	@Override
	public boolean supportsFocusingProperty() {
		return true;
	}
	
	/**
	 * Selects the tab containing pin signals table
	 * 
	 * @param property property to be focused
	 * @param tabFolder tab folder containing the pin signals table
	 * @param pinSettingsComponent main component
	 * @return 'true' if focusing is successful, 'false' otherwise
	 */
	protected static boolean selectRoutingTab(final InspItem property, final CTabFolder tabFolder,
			final IComponent pinSettingsComponent) {
		final CTabItem routingTab = GenericPeripheralTabGridView.findTabWithName(Messages.PinTable_View_Pin_Signals,
				tabFolder);
		if (routingTab != null) {
			tabFolder.setSelection(routingTab);
			final PinSettingsMainPage pinSettingsMainPage = (PinSettingsMainPage) pinSettingsComponent
					.getData("PinSettingsMainPage"); //$NON-NLS-1$
			// Returns false when the pin settings page is not registered, even if the tab was
			// selected.
			return pinSettingsMainPage != null ? pinSettingsMainPage.focusProperty(property) : false;
		}
		return false;
	}

}
