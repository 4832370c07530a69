/*
 * Builds a pin-routing panel for one component, with three switchable views stacked in a single
 * StackLayout: a grid table per peripheral tab, a combo table per peripheral tab, and a routing
 * viewer. setInput checks that the processor, peripheral-device and routing items form a supported
 * configuration, collects per-peripheral tab colours into a static map shared by every instance,
 * and builds both tab folders and the routing viewer. It then restores the view and tab saved as
 * data on the component. Radio and tab selection events change the stack's top control and write
 * the choice back to the component, and status callbacks from the child tables refresh the error
 * decorators on the radios and on the parent "pin signals" tab. A forced beanChanged disposes the
 * panel's children and rebuilds them in place through initUI and then setInput. A count of open
 * views decides when the shared colours are released.
 */
package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.CPU;
import com.lorridor.core.Comp;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.PEinterface.IPEProject;
import com.lorridor.core.SharedPEImages;
import com.lorridor.core.items.BoolItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.VariantItem;
import com.lorridor.core.service.scriptapi.IPExProjectAPI;
import com.lorridor.ui.editors.EditorHelper;
import com.lorridor.ui.inspector.IComponentInspector;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.custom.pinsettings.model.IStatusChangeListener;
import com.lorridor.ui.inspector.custom.pinsettings.model.SIUViewerMode;
import com.lorridor.ui.swt.HtmlColor;
import com.lorridor.ui.swt.SWTFactoryProxy;
import com.lorridor.ui.swt.SharedSWTResources;
import com.lorridor.ui.swt.dialogs.MessageBoxDialog;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.files.UtilsFile;
import com.lorridor.utils.runtime.Rap;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.RowDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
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
import org.eclipse.swt.widgets.Widget;

/**
 * Generic view for displaying Peripheral Signal List(only those Peripheral signals which are routed with any I/O
 * function).
 * <p>
 * Depending on the I/O supported for current view, the Peripheral Signals are grouped
 * into CTabItems(Only one Peripheral's Signal per Tab)
 * <p>
 * <i><b>Note:</b></i><br>
 * Here we have two diff views - Expanded and Collapsed which are created using
 * 2 CTabFolders (NOT one), and are shown one at a time.
 * </p>
 * 
 */
@SuppressWarnings("restriction")
public class GenericPeripheralTabGridView extends Composite implements SelectionListener, MouseListener, IPEBeanEventsListener, IStatusChangeListener {
	/**
	 * Keeps expanded and collapsed tab images under separate keys in sharedImages, so one
	 * peripheral symbol yields two entries, such as "expanded.X" and "collapsed.X".
	 */
	private static final String EXPANDED_ID_PREFIX = "expanded."; //$NON-NLS-1$
	private static final String COLLAPSED_ID_PREFIX = "collapsed."; //$NON-NLS-1$
	
	// ***********************
	// ***** Class Level Constants *****
	// ***********************
	@NonNull
	protected static final String PERIPHERAL_DEVICE = "PeriphDevice"; //$NON-NLS-1$
	/**
	 * Component data key holding the inverse of the dedicated-pins checkbox. setInput stores true
	 * on first show, which leaves the box unchecked.
	 */
	@NonNull
	protected static final String ID_SHOW_DEDICATED_PINS = GenericPeripheralTabGridView.class.getName() + "." //$NON-NLS-1$
			+ "showDedicatedPins"; //$NON-NLS-1$

	/**
	 * Component data key for the pin filter text. setInput copies it back into pinFilter when it
	 * is present.
	 */
	@NonNull
	protected static final String ID_FILTER = GenericPeripheralTabGridView.class.getName() //$NON-NLS-1$
			+ "." //$NON-NLS-1$
			+ "filter"; //$NON-NLS-1$
	/**
	 * Peripheral symbol whose tab is titled Messages.PinTable_MISC instead. setInput compares it
	 * case-sensitively, while the tab builders ignore case.
	 */
	@NonNull
	protected static final String SPECIAL = "special"; //$NON-NLS-1$
	/**
	 * Symbol of the processor item, looked up by setInput, beanChanged and focusProperty.
	 */
	@NonNull
	protected static final String PROCESSOR = "Processor"; //$NON-NLS-1$
	/**
	 * Both folders are children of compStackLayout and only one is the top control at a time.
	 * setInput creates them only while they are null, and dispose(false) nulls them so that a
	 * rebuild creates new ones.
	 */
	protected CTabFolder tabFolderExpandedView = null;
	protected CTabFolder tabFolderCollapsedView = null;
	/**
	 * Re-created for every peripheral in createTabForExpandedView, so it holds at most the current
	 * peripheral's tab, keyed by its list index.
	 */
	private HashMap<String, CTabItem> mapTabExpanded = null;

	private InspItem inspItemPeripheral = null;
	private Button btnExpandedView = null;
	private Button btnCollapsedView = null;
	private Button btnRoutingPins = null;
	private Button btnHtmlView = null;
	private Button btnReadOnlyPins = null;
	private ControlDecoration btnExpandedDecoration = null;
	private ControlDecoration btnCollapsedDecoration = null;
	private ControlDecoration btnRoutingPinPropertiesDecoration = null;
	private Composite compStackLayout = null;
	private StackLayout stkLayout = null;
	/**
	 * Third member of the stack. setInput creates a new one on every call.
	 */
	private SIUViewer routingPins = null;
	/**
	 * Holds whichever radio's selection state the last handler read, whether expanded, collapsed
	 * or routing.
	 */
	private boolean isExpandedView = false;
	private InspItem inspItemRouting = null;
	/*
	 * Tab colors, one per peripheral.
	 */
	private static HashMap<String, Color> tabClr = new HashMap<String, Color>();
	/*
	 * Views not yet disposed; the shared tab colors are released only when no other view is open.
	 */
	private static int openViews = 0;

	/**
	 * Tab color images shared between Expanded and Collapsed views
	 */
	private SharedSWTResources<Image> sharedImages = new SharedSWTResources<Image>();
	/**
	 * Titles of the peripherals that have routed signals, in routing-item order. widgetSelected
	 * matches the selected tab's text against these to pick its colour and save ID_TAB.
	 */
	private ArrayList<String> tabName;
	private Composite panelWithRadios;
	private Composite compTabFolder;
	private Composite compNote;
	private Label lblNote;
	/**
	 * The component being shown. It also stores the view state (ID_VIEW, ID_TAB, ID_FILTER,
	 * ID_SHOW_DEDICATED_PINS), so the user's choices survive a rebuild of this panel.
	 */
	protected IComponent pinSettingsComponent;
	private Group grpGenerateReport;
	private Label lblProcessorError;
	private Button btnSwitchConfiguration;
	private ControlDecoration ctrlDecoHTML;
	/**
	 * Title of the last selected tab in each folder. The folder listeners in setInput use it to
	 * stop blinking on that tab's table when another tab is chosen.
	 */
	protected String previousSelectedTabNameExpandedView = null;
	protected String previousSelectedTabNameCollapsedView = null;

	/**
	 * An extended status of 1 on this item makes setInput show the switch-configuration note and
	 * set containsError.
	 */
	private InspItem itemProcessor = null;
	protected RAppIDWizardUtility objUtility;
	/**
	 * Set by showSwitchConfigurationControls and by the three-argument beanChanged. When true,
	 * beanChanged rebuilds the panel and updateCompNoteLayout picks its tallest note height.
	 */
	private boolean isProcessorError;
	/**
	 * Recomputed by statusChanged from the decorators. setInput also sets it directly on the
	 * unsupported and status-1 paths.
	 */
	private boolean containsError = false;
	private Text pinFilter;
	private Composite pinFilterComposite;

	/*
	 * The constant for saving the view state.
	 */
	@NonNull
	private static final String ID_VIEW = GenericPeripheralTabGridView.class.getName() + "_VIEW";
	
	/*
	 * The constant for saving the tab state.
	 */
	@NonNull
	private static final String ID_TAB = GenericPeripheralTabGridView.class.getName() + "_TAB";

	/**
	 * The initial -1 differs from every target height in updateCompNoteLayout (0, 33 and 110), so
	 * a matching visibility state always applies a height.
	 */
	private int compNotePreviousHeight = -1;
	/**
	 * Asked to reload the custom pages when the dedicated-pins option changes, or when a
	 * power-rail group exists without its page.
	 */
	IComponentInspector inspectorView;
	/**
	 * Kept as a single instance so that disposeListeners can remove the same listener it added.
	 */
	private SelectionAdapter mySelectionAdapterForDedicatedPins = new MySelectionAdapterForDedicatedPins();
	
	
	/************************************************************************************/
	/******************** ********** Constructor **************** *********************/
	/****************** ****************************************** *********************/
	/*
	 * Constructor in order to set Layout, initUI and add listeners.
	 */
	public GenericPeripheralTabGridView(Composite parent, int style, RAppIDWizardUtility utility, IComponentInspector inspectorView) {
		// SWT requires the parent to be set before any child widget is created in initUI.
		super(parent, style);

		objUtility = utility;
		this.inspectorView = inspectorView;
		// Counts every live view. The dispose listener below decrements it, and disposeResources
		// reads it to release the shared colours only for the last view.
		openViews++;
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				openViews--;
			}
		});

		// One column, filled by initUI in order: the option bar, the stack area and the note area.
		setLayout(new GridLayout(1, false));
		
		// Only builds widgets. No tabs exist until setInput is called.
		initUI();
	}

	/**
	 * Read-only view of the shared colour map, keyed by tab title.
	 */
	protected static Map<String, Color> getTabClr() {
		return Collections.unmodifiableMap(tabClr);
	}

	/**
	 * Reflects the last setInput or statusChanged run.
	 */
	protected boolean isContainingError() {
		return containsError;
	}
	
	/**
	 * Tooltip shared by the three radio error decorators.
	 */
	protected final String ERROR_DECORATOR_TOOLTIP=Messages.GenericPeripheralTabGridView_TooltipErrorDecorator;

	/***********************************************************************/
	/******************** ********** INIT UI**************** *********************/
	/******************* *************************************** *********************/
	protected void initUI() {
		// The standard error image, reused for the three radio decorators created below.
		FieldDecoration fieldErrorDecoration = FieldDecorationRegistry.getDefault().getFieldDecoration(
				FieldDecorationRegistry.DEC_ERROR);
		panelWithRadios = new Composite(this, SWT.NONE);
		panelWithRadios.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Five columns, filled in creation order: view mode, options, the pin filter, a stretching
		// spacer and the report group.
		panelWithRadios.setLayout(new GridLayout(5, false));

		Group grpRouting = new Group(panelWithRadios, SWT.NONE);
		grpRouting.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false));
		grpRouting.setText(Messages.GenericPeripheralTabGridView_ViewMode);
		grpRouting.setToolTipText(Messages.GenericPeripheralTabGridView_ViewModeTooltip);
		RowLayout rowRadioLayout = new RowLayout(SWT.HORIZONTAL);

		// //---* DECORATORS *-----------------------
		// Changes the spacing and left margin used to calculate the layout of the radios
		// to allow space for the decorations.
		if (rowRadioLayout.spacing <= (FieldDecorationRegistry.getDefault().getMaximumDecorationWidth())) {
			// Widens the gap to one pixel more than the widest decoration, so a decorator drawn at
			// the top-left of a radio does not cover the radio before it. For example, a widest
			// decoration of 8 gives a spacing of 9.
			rowRadioLayout.spacing = FieldDecorationRegistry.getDefault().getMaximumDecorationWidth() + 1;
		}
		if (rowRadioLayout.marginLeft <= (FieldDecorationRegistry.getDefault().getMaximumDecorationWidth())) {
			// Applies the same rule to the left margin, so the first radio's decorator fits inside
			// the group.
			rowRadioLayout.marginLeft = FieldDecorationRegistry.getDefault().getMaximumDecorationWidth() + 1;
		}

		grpRouting.setLayout(rowRadioLayout);
		// All three view radios send their events to widgetSelected on this class.
		btnExpandedView = new Button(grpRouting, SWT.RADIO);
		btnExpandedView.setText(Messages.PinTable_Radio_Button_Expanded);
		btnExpandedView.addSelectionListener(this);
		btnExpandedView
				.setToolTipText(Messages.GenericPeripheralTabGridView_TooltipForExpandedRadio);

		// ----------------------------------------------------------
		btnExpandedDecoration = new ControlDecoration(btnExpandedView, SWT.TOP
				| SWT.LEFT);
		// Hidden until statusChanged finds an expanded tab carrying the error image.
		btnExpandedDecoration.hide();
		btnExpandedDecoration
				.setDescriptionText(ERROR_DECORATOR_TOOLTIP);
		btnExpandedDecoration.setImage(fieldErrorDecoration.getImage());
		// ----------------------------------------------------------
		RowDataFactory.swtDefaults().exclude(objUtility.isCollapsedViewDefault()).applyTo(btnExpandedView);

		// Stays visible even when the collapsed view is the default.
		btnCollapsedView = new Button(grpRouting, SWT.RADIO);
		btnCollapsedView.setText(Messages.PinTable_Radio_Button_Collapsed);
		btnCollapsedView.addSelectionListener(this);
		btnCollapsedView
				.setToolTipText(Messages.GenericPeripheralTabGridView_TooltipForCollapsedRadio);

		// ----------------------------------------------------------
		btnCollapsedDecoration = new ControlDecoration(btnCollapsedView, SWT.TOP
				| SWT.LEFT);
		btnCollapsedDecoration.hide();
		btnCollapsedDecoration
		.setDescriptionText(ERROR_DECORATOR_TOOLTIP);
		btnCollapsedDecoration.setImage(fieldErrorDecoration.getImage());
		// ----------------------------------------------------------

		btnRoutingPins = new Button(grpRouting, SWT.RADIO);
		btnRoutingPins.setText(Messages.GenericPeripheralTabGridView_RoutingPins);
		btnRoutingPins
				.setToolTipText(Messages.GenericPeripheralTabGridView_TooltipForRoutingPinsRadio);
		// Shown by statusChanged when the routing viewer reports any error.
		btnRoutingPinPropertiesDecoration = new ControlDecoration(btnRoutingPins, SWT.TOP
				| SWT.LEFT);
		btnRoutingPinPropertiesDecoration.hide();
		btnRoutingPinPropertiesDecoration
				.setDescriptionText(ERROR_DECORATOR_TOOLTIP);
		btnRoutingPinPropertiesDecoration.setImage(fieldErrorDecoration.getImage());
		btnRoutingPins.addSelectionListener(this);
		

		Group grpOptions = new Group(panelWithRadios, SWT.NONE);
		grpOptions.setLayout(new GridLayout(1, false));
		grpOptions.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false));
		grpOptions.setText(Messages.GenericPeripheralTabGridView_Options);

		// The checked state is stored on the component negated; see
		// MySelectionAdapterForDedicatedPins.
		btnReadOnlyPins = new Button(grpOptions, SWT.CHECK);
		btnReadOnlyPins.setText(Messages.GenericPeripheralTabGridView_ShowDedicatedPins);
		btnReadOnlyPins
				.setToolTipText(Messages.GenericPeripheralTabGridView_ShowDedicatedPinsTooltip);
		btnReadOnlyPins.addSelectionListener(mySelectionAdapterForDedicatedPins);
		
		// Visible only while the routing view is on top. setInput passes pinFilter to the routing
		// viewer.
		pinFilterComposite = FunctionalPropertiesMainPage.createPinFilterComposite(panelWithRadios);
		
		pinFilter = new Text(pinFilterComposite, SWT.BORDER | SWT.SEARCH);

		// Keeps the search box about 128 pixels wide instead of its preferred size.
		GridDataFactory.swtDefaults().hint(128, SWT.DEFAULT).applyTo(pinFilter);
		pinFilter.setToolTipText(Messages.FunctionalPropertiesMainPage_PinFilterTooltip);

		
		
		// Empty spacer that grabs the spare width and pushes the report group to the right edge.
		Label label = new Label(panelWithRadios,SWT.NONE);
		GridData gridData= new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(gridData);
		
		grpGenerateReport = new Group(panelWithRadios, SWT.NONE);
		grpGenerateReport.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false));
		// Reuses the same RowLayout object as the view-mode group, including its widened spacing
		// and margin.
		grpGenerateReport.setLayout(rowRadioLayout);
		grpGenerateReport.setText(Messages.PinTable_Generate_Report);
		btnHtmlView = new Button(grpGenerateReport, SWT.NONE);
		btnHtmlView.setText(Messages.PinTable_Button_HTML_Report);
		if (btnHtmlView != null) {
			// When createHtmlTooltip returns null, the same markup is set as a plain tooltip
			// instead.
			if (SWTFactoryProxy.INSTANCE
					.createHtmlTooltip(
							btnHtmlView,
							"<html>Generate HTML Report for Pin Settings."//$NON-NLS-1$
									+ "<br> The <b><i>PinSettings_Report.html</i></b> "//$NON-NLS-1$
									+ "will be generated in Documentation directory.</html>") == null) {//$NON-NLS-1$
				SWTFactoryProxy.INSTANCE
						.setTooltip(
								btnHtmlView,
								"<html>Generate HTML Report for Pin Settings."//$NON-NLS-1$
										+ "<br> The <b><i>PinSettings_Report.html</i></b> "//$NON-NLS-1$
										+ "will be generated in Documentation directory.</html>");//$NON-NLS-1$
			}
		}

		// ------------------------------------------------------
		compTabFolder = new Composite(this, SWT.NONE);
		// The tab area takes all remaining space in both directions.
		compTabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		compTabFolder.setLayout(new FillLayout(SWT.HORIZONTAL));

		// Parent of both tab folders and the routing viewer. Only stkLayout.topControl is shown.
		compStackLayout = new Composite(compTabFolder, SWT.NONE);
		stkLayout = new StackLayout();
		compStackLayout.setLayout(stkLayout);

		// organising the placement of decorators

		FieldDecorationRegistry decorationRegistry = FieldDecorationRegistry.getDefault();
		// Information image for the report button, shown while report generation is disabled.
		FieldDecoration deco = decorationRegistry.getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION);
		Image inforDecoratorImage = deco.getImage();

		ctrlDecoHTML = new ControlDecoration(btnHtmlView, SWT.TOP | SWT.LEFT);
		ctrlDecoHTML.setImage(inforDecoratorImage);
		ctrlDecoHTML.setDescriptionText(Messages.GenericPeripheralTabGridView_TooltipWarningForHtmlReportDecorator);
		// setReportButtonsEnabled shows it whenever it disables the button.
		ctrlDecoHTML.hide();
		// Report generation runs in mouseDown, not through a selection listener.
		btnHtmlView.addMouseListener(this);

		compNote = new Composite(this, SWT.NONE);
		// Absolute layout. Children are placed by setBounds, and the strip's height is set from
		// outside through updateCompNoteLayout's heightHint.
		compNote.setLayout(null);

		lblNote = new Label(compNote, SWT.NONE);
		lblNote.setText(Messages.PinTable_Note_Bold);
		lblNote.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
		// Shown only for the expanded view. It fits the 33-pixel strip height chosen by
		// updateCompNoteLayout.
		lblNote.setBounds(10, 10, 650, 15);
		lblNote.setVisible(false);
		lblProcessorError = new Label(compNote, SWT.WRAP);
		lblProcessorError.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		// Wraps inside a 72-pixel box, which is why the error case uses a 110-pixel strip.
		lblProcessorError.setBounds(10, 31, 606, 72);
		lblProcessorError.setVisible(false);

		btnSwitchConfiguration = new Button(compNote, SWT.NONE);

		// Measures the font to size the button. Width = 20 + average character width × label
		// length; for example, 7 × 20 characters + 20 = 160. The GC is disposed at once because it
		// is only needed for the metrics.
		GC gc = new GC(btnSwitchConfiguration);
		FontMetrics fm = gc.getFontMetrics();
		int charWidth = fm.getAverageCharWidth();
		gc.dispose();
		btnSwitchConfiguration.setBounds(630, 31, 20 + charWidth * Messages.PinTable_Button_Switch_Configuration.length(), 32);
		btnSwitchConfiguration.setText(Messages.PinTable_Button_Switch_Configuration);

		// Forces a rebuild through beanChanged with force true, but only when the project has an
		// active CPU.
		btnSwitchConfiguration.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				if (pinSettingsComponent.getProject() != null
						&& pinSettingsComponent.getProject().getActiveCpu() != null) {
					beanChanged(pinSettingsComponent, Comp.BEAN_EVENT_CHANGED, true);
				}
			}

		});
		// Hidden until showSwitchConfigurationControls(true) reveals it.
		btnSwitchConfiguration.setVisible(false);
	}

	/**
	 * Picks compNote's height from which of its children are visible: 0 when none are, 33 when
	 * only lblNote is, and 110 when lblProcessorError is or isProcessorError is set. Each case
	 * fires only when compNotePreviousHeight differs from its target, and the first two also need
	 * compNote itself to be visible. Example: note visible, error hidden, previous -1 gives
	 * heightHint 33.
	 */
	protected static void updateCompNoteLayout(Label lblNote,Label lblProcessorError,Button btnSwitchConfiguration,int compNotePreviousHeight, boolean isProcessorError, Composite compNote) {
		GridData gd_compNote = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		boolean changed = false;
		
		if (lblNote.getParent().isVisible() && !lblNote.isVisible() && !lblProcessorError.isVisible() && !btnSwitchConfiguration.isVisible() && compNotePreviousHeight != 0) {// if no note is visible
			compNotePreviousHeight = 0;
			gd_compNote.heightHint = 0;
			changed = true;
		} else if (lblNote.getParent().isVisible() && lblNote.isVisible() && !lblProcessorError.isVisible() && !btnSwitchConfiguration.isVisible() && compNotePreviousHeight != 33) {// if warning is visible
			compNotePreviousHeight = 33;
			gd_compNote.heightHint = 33;
			changed = true;

		} else if ((lblProcessorError.isVisible() && compNotePreviousHeight != 110 || isProcessorError)) {// if error is visible
			compNotePreviousHeight = 110;
			gd_compNote.heightHint = 110;
			changed = true;
			
		}
		
		
		// The GridData built above is applied, and the parent laid out again, only when some case
		// matched.
		if (changed) {// change the layout only if it is changed
			compNote.setLayoutData(gd_compNote);
			compNote.getParent().layout();
		}
	}

	// ***********************
	// ***** Methods *********
	// ***********************
	/*
	 * General multi-tabular view to populate the all Peripheral related signals in Expanded and collapsed view.
	 * Distribute tabs as per the Expanded/Collapsed view and finally add listener on the tables or combo
	 * created in the tab view.
	 */
	public void setInput(IComponent objComponent, DataBindingContext dbContext, RAppIDWizardUtility utility) {
		pinSettingsComponent = objComponent;
		
		// An absent value means the panel is shown for the first time. Otherwise the checkbox
		// shows the negation of the stored value; for example, a stored "false" leaves it checked.
		Object showDedicatedPins=pinSettingsComponent.getData(ID_SHOW_DEDICATED_PINS);
		
		if (showDedicatedPins==null){
			pinSettingsComponent.setData(ID_SHOW_DEDICATED_PINS, true);
			btnReadOnlyPins.setSelection(false);

		}else{
			btnReadOnlyPins.setSelection(!Boolean.parseBoolean(showDedicatedPins.toString()));
		}
		

		// Restores the filter text typed before the last rebuild.
		Object filteringText=pinSettingsComponent.getData(ID_FILTER);
		if(filteringText!=null){
			pinFilter.setText(filteringText.toString());
		}
		itemProcessor = pinSettingsComponent.findBySymbol(PROCESSOR);
		final InspItem pinSettingsIpBlock = pinSettingsComponent.findBySymbol(PERIPHERAL_DEVICE);

		// Unsupported configuration: sets the error state, shows a message, and disables the
		// controls unless in quiet mode. It returns before any folder or routing viewer is built.
		if (!isConfigurationSupported(itemProcessor, pinSettingsIpBlock, pinSettingsComponent, objUtility)) {
			containsError = true;
			CPU activeCpu = pinSettingsComponent.getProject().getActiveCpu();
			// The processor's own extra text is shown only when a routing item exists. Without
			// one, the generic "routing not supported" message is used.
			if (objUtility.inspItemRouting != null) {
				if (itemProcessor != null) {
					lblProcessorError.setText(itemProcessor.getExtraText());
				}
			} else {
				lblProcessorError.setText(Messages.GenericPeripheralTabGridView_RoutingPropertiesAreNotSupported);
			}
			lblProcessorError.setVisible(true);

			// With processor status 1, the note is enlarged as an error when the peripheral device
			// is missing or also in status 1, or when there is no active CPU. Otherwise the
			// switch-configuration button is offered.
			if (itemProcessor != null && itemProcessor.getExtendedStatus() == 1) {
				if (pinSettingsIpBlock == null || pinSettingsIpBlock.getExtendedStatus() == 1 || activeCpu == null) {
					isProcessorError = true;
					updateCompNoteLayout(lblNote, lblProcessorError, btnSwitchConfiguration, compNotePreviousHeight, isProcessorError, compNote);
				} else {
					// Enable Switch button
					showSwitchConfigurationControls(true);

				}
			}
			// In quiet mode the view and report buttons stay enabled and the stack is left as it
			// is.
			if (MessageBoxDialog.isQuietMode()) {
				return;
			}
			setForUnsupported();
			// An active CPU without a pins model gets an empty stack, so no view is shown.
			if (activeCpu != null && !activeCpu.isPinsModelSupported()) {
				stkLayout.topControl = null;
				compStackLayout.layout();
			}
			return;
		}

		// itemProcessor cannot be null here, because isConfigurationSupported returned true.
		if (itemProcessor.getExtendedStatus() == 1) {
			containsError = true;
		}

		// From here on the utility passed in replaces the one given to the constructor.
		objUtility = utility;
		
		inspItemRouting = objUtility.inspItemRouting;

		// The folders are created only when null. The selection listeners below are added on every
		// call, whether or not the folder is new.
		if (tabFolderExpandedView == null) {
			tabFolderExpandedView = new CTabFolder(compStackLayout, SWT.NONE);
			tabFolderExpandedView.setBounds(10, 10, 650, 450);
		}
		// When another expanded tab is chosen, finds the previously selected tab by title, stops
		// blinking on its PinTableGridView, and then records the new title. The cast holds for
		// tabs built by createTabForExpandedView.
		tabFolderExpandedView.addSelectionListener(new SelectionAdapter() {
			@Override 
			public void widgetSelected(SelectionEvent e) {
				if (e.item instanceof CTabItem) {
					CTabItem tabItem = (CTabItem) e.item;
					if (previousSelectedTabNameExpandedView != null) {
						CTabItem[] tabItems = tabFolderExpandedView.getItems();
						for (int i = 0; i < tabItems.length; i++) {
							CTabItem prevTab = tabItems[i];
							if (prevTab.getText().equals(previousSelectedTabNameExpandedView)) {
								((PinTableGridView) prevTab
										.getControl())
										.stopBlinking(previousSelectedTabNameExpandedView);
								break;
							}
						}
					}
					previousSelectedTabNameExpandedView = tabItem.getText();
				}
			}
		});
		if (tabFolderCollapsedView == null) {
			tabFolderCollapsedView = new CTabFolder(compStackLayout, SWT.NONE);
			tabFolderCollapsedView.setBounds(10, 10, 650, 450);
		}
		
		// Mirrors the expanded listener for the collapsed folder, whose tab controls are
		// PinTableComboView.
		tabFolderCollapsedView.addSelectionListener(new SelectionAdapter() {
			@Override 
			public void widgetSelected(SelectionEvent e) {
				if (e.item instanceof CTabItem) {
					CTabItem tabItem = (CTabItem) e.item;
					if (previousSelectedTabNameCollapsedView != null) {
						CTabItem[] tabItems = tabFolderCollapsedView.getItems();
						for (int i = 0; i < tabItems.length; i++) {
							CTabItem prevTab = tabItems[i];
							if (prevTab.getText().equals(previousSelectedTabNameCollapsedView)) {
								((PinTableComboView) prevTab
										.getControl())
										.stopBlinking(previousSelectedTabNameCollapsedView);
								break;
							}
						}
					}
					previousSelectedTabNameCollapsedView = tabItem.getText();
				}
			}
		});
		// The routing viewer is re-created on each call and reports its status changes to this
		// panel.
		routingPins = new SIUViewer(compStackLayout, SWT.NONE, pinSettingsComponent,objUtility,SIUViewerMode.ROUTING);
		routingPins.setBounds(10, 10, 650, 450);
		routingPins.addStatusChangeListener(this);
		
		/*********************************************/
		/**** ------ Get all Peripheral Signals for Routing ------- *****/
		/*********************************************/
		tabName = new ArrayList<String>();
		// When the collapsed view is the default, the expanded radio is both hidden and excluded
		// from the row layout, so it leaves no gap.
		btnExpandedView.setVisible(!objUtility.isCollapsedViewDefault());
		RowDataFactory.swtDefaults().exclude(objUtility.isCollapsedViewDefault()).applyTo(btnExpandedView);
		
		// ID_VIEW holds the label of the last chosen radio. The collapsed label selects the
		// collapsed folder, the routing label selects the routing viewer with the filter left
		// visible, and anything else selects the expanded folder. With no saved value, the default
		// comes from isCollapsedViewDefault.
		Object savedView=pinSettingsComponent.getData(ID_VIEW);
		if (savedView!=null){
			if (savedView.equals(Messages.PinTable_Radio_Button_Collapsed)){
				stkLayout.topControl = tabFolderCollapsedView;
				pinFilterComposite.setVisible(false);

				
			}else if (savedView.equals(Messages.GenericPeripheralTabGridView_RoutingPins)){
				stkLayout.topControl = routingPins;
				
			}else {//fallback to default is expanded view
				stkLayout.topControl = tabFolderExpandedView;
				pinFilterComposite.setVisible(false);

			}
		}else{
		
			if (!objUtility.isCollapsedViewDefault()) {// EXPANDED		
				stkLayout.topControl = tabFolderExpandedView;
				pinFilterComposite.setVisible(false);

			}else {
				stkLayout.topControl = tabFolderCollapsedView;
				pinFilterComposite.setVisible(false);

			}
		}
		// These class-level listeners set the selection colour and save ID_TAB. They are separate
		// from the blink listeners added above.
		tabFolderCollapsedView.addSelectionListener(this); // to keep track of color
		tabFolderExpandedView.addSelectionListener(this); // keep track of color
		// Collects a tab title and colour for each peripheral whose signal list from
		// getPeripheralSignalList(symbol, 2) is non-empty.
		ArrayList<InspItem> objPeripheralList = inspItemRouting.getChildren();
		for (int peripheralIndex = 0; peripheralIndex < objPeripheralList.size(); peripheralIndex++) {
			inspItemPeripheral = objPeripheralList.get(peripheralIndex);
			ArrayList<InspItem> objChildrenList = objUtility.getPeripheralSignalList(
					inspItemPeripheral.getSymbol(), 2);

			if (objChildrenList != null && objChildrenList.size() > 0) {
				String periName=inspItemPeripheral.getSymbol();
				if(periName.equals(SPECIAL))periName=Messages.PinTable_MISC;
				tabName.add(periName);
				
				
				/*
				 * Get all tab color side by side
				 */
				String peripheralEditorData = inspItemPeripheral.getEditorData();
				// A colour is created once per title and kept in the static map until the last
				// view is disposed. It is parsed from the text between the first two double quotes
				// of the peripheral's editor data.
				if (tabClr.get(periName) == null && peripheralEditorData != null
						&& peripheralEditorData.length() > 0) {
					String[] strColr = peripheralEditorData.split("\""); //$NON-NLS-1$
					tabClr.put(periName, new Color(getDisplay(), HtmlColor.htmlColor(strColr[1])));
				}
			}

		}
		/*
		 * Create Tabs. All tab and signals of routing view are created on separate 2 diff. Viewers (Expanded/Collapsed),
		 * So distribute them to ex/collapsed.
		 */
		createTabs(pinSettingsComponent, dbContext);
		if (routingPins != null) {
			
			// The routing viewer receives the filter text box so it can filter its own rows.
			routingPins.setInput(pinSettingsComponent, dbContext,pinFilter);
		}

		// Resets the radios, then selects the one matching the top control chosen above by the
		// same ID_VIEW rule. The note is shown only for the expanded view.
		btnExpandedView.setSelection(false);
		btnCollapsedView.setSelection(false);
		savedView=pinSettingsComponent.getData(ID_VIEW);
	
		if (savedView!=null){
			if (savedView.equals(Messages.PinTable_Radio_Button_Collapsed)){
				btnCollapsedView.setSelection(true);				
			}else if (savedView.equals(Messages.GenericPeripheralTabGridView_RoutingPins)){
				btnRoutingPins.setSelection(true);	
				
			}else {//fallback to default is expanded view
				btnExpandedView.setSelection(true);	
				lblNote.setVisible(true);
			}
		}else{

			if (!objUtility.isCollapsedViewDefault()) {// EXPANDED
				btnExpandedView.setSelection(true);
				lblNote.setVisible(true);

			} else {// COLLAPSED
				btnCollapsedView.setSelection(true);
			}
		}

		// Also clears isProcessorError when the status is not 1, because
		// showSwitchConfigurationControls copies its argument into it.
		if (itemProcessor.getExtendedStatus() == 1) {
			showSwitchConfigurationControls(true);
		} else {
			showSwitchConfigurationControls(false);
		}
		// In quiet mode the report button state and the error decorators are left untouched.
		if (!MessageBoxDialog.isQuietMode()) {
			setReportButtonsEnabled(!objComponent.hasError(true));
			statusChanged();
		}

	}
	/*
	 * Check whether current configuration is supported.
	 */
	protected static boolean isConfigurationSupported(InspItem itemProcessor, InspItem pinSettingsIpBlock, IComponent pinSettingsComponent, RAppIDWizardUtility objUtility) {
		// && binds tighter than ||: unsupported when the processor item is absent, or the processor
		// is in status 1 and the peripheral device item is absent or in status 1, or there is no
		// active CPU, or no routing item.
		if (itemProcessor == null || itemProcessor.getExtendedStatus() == 1
				&& (pinSettingsIpBlock == null || pinSettingsIpBlock.getExtendedStatus() == 1)
				|| pinSettingsComponent.getProject().getActiveCpu() == null || objUtility.inspItemRouting == null) {
			// setInput treats false as the unsupported path, which shows an error message and
			// builds no tabs.
			return false;
		}
		return true;
	}
	/**
	 * Disables every view and report control. The switch-configuration button stays usable.
	 */
	private void setForUnsupported() {
		btnExpandedView.setEnabled(false);
		btnCollapsedView.setEnabled(false);
		btnRoutingPins.setEnabled(false);
		btnHtmlView.setEnabled(false);
		btnReadOnlyPins.setEnabled(false);
	}
	/*
	 * Create the CTabItems which will hold the peripheral signals; thereby dividing them on tabGroups, each
	 * peripheral per tab
	 */
	private void createTabs(IComponent objComponent, DataBindingContext dbContext) {
		// The expanded folder is filled only when the collapsed view is not the default, while the
		// collapsed folder is always filled. Each folder's default tab is selected and seeds its
		// previous-tab title for the blink listeners.
		ArrayList<InspItem> objPeripheralList = inspItemRouting.getChildren();
		CTabItem defaultSelectionTab = null;

		/*
		 * keep track of previously viewed tab pertaining to ex/Collapsed view; when ex/collapsed view
		 * state is switched, then, restore the respective state tab
		 */
		/******************* Creating Expanded View ********************/
		if (!objUtility.isCollapsedViewDefault()) {
			defaultSelectionTab = createTabForExpandedView(objComponent, dbContext, objPeripheralList);
			if (defaultSelectionTab != null) {
				previousSelectedTabNameExpandedView = defaultSelectionTab.getText();
				tabFolderExpandedView.setSelection(defaultSelectionTab);
			}
		}

		/******************* Creating Collapsed View ******************/
		defaultSelectionTab = createTabForCollapsedView(objComponent, dbContext, objPeripheralList);
		if (defaultSelectionTab != null) {
			previousSelectedTabNameCollapsedView = defaultSelectionTab.getText();
			tabFolderCollapsedView.setSelection(defaultSelectionTab);
		}
	}
	/*
	 * Tab will be created with respect to peripheral signal for Collapsed view.
	 */
	private CTabItem createTabForCollapsedView(IComponent objComponent, DataBindingContext dbContext,
			ArrayList<InspItem> objPeripheralList) {

		// Declared outside the loop, so once a "special" peripheral is seen it stays true for
		// later peripherals. Either way, a tab is created only when the signal list is non-empty.
		boolean isNonPeripheral = false;

		CTabItem defaultSelectionTab = null;

		/**
		 * **** Iterate for creation of Peripheral tabs ****
		 */
		for (int peripheralIndex = 0; peripheralIndex < objPeripheralList.size(); peripheralIndex++) {
			inspItemPeripheral = objPeripheralList.get(peripheralIndex);
			String peripheralNameCollapsedView = inspItemPeripheral.getSymbol();

			// Uses a literal rather than SPECIAL, still compared ignoring case.
			if (peripheralNameCollapsedView.equalsIgnoreCase("special")) { //$NON-NLS-1$
				// change special to miscellaneous
				peripheralNameCollapsedView = Messages.PinTable_MISC;

				isNonPeripheral = true;
			}

			/*
			 * To prevent same key name
			 */
			if (tabFolderCollapsedView.getItems().length > 0) {

				// A peripheral whose title already exists as a tab (ignoring case) ends the whole
				// method, skipping all later peripherals. On a repeated setInput with the same
				// folder, this can add no tabs and return null.
				for (int i = 0; i < tabFolderCollapsedView.getItems().length; i++) {
					String tabItemText = tabFolderCollapsedView.getItem(i).getText();
					if (tabItemText.equalsIgnoreCase(peripheralNameCollapsedView)) {
						return defaultSelectionTab;
					}
				}
			}

			// getGroupChildren is read right after getPeripheralSignalList for the same peripheral
			// and is passed on with it.
			ArrayList<InspItem> lstSignalProperties = objUtility.getPeripheralSignalList(
					inspItemPeripheral.getSymbol(), 0);
			Map<String, List<InspItem>> groupSignalChildren = objUtility.getGroupChildren();


			if (lstSignalProperties != null
					&& (lstSignalProperties.size() >= 1 || (isNonPeripheral && lstSignalProperties.size() >= 1))) {
				CTabItem peripheralTabCollapsedView = new CTabItem(tabFolderCollapsedView, SWT.BORDER);

				peripheralTabCollapsedView.setText(peripheralNameCollapsedView);
				peripheralTabCollapsedView.setToolTipText(inspItemPeripheral.getItemHintDefault());

				/*
				 * Customize Tab with respect to color
				 */

				Color color = tabClr.get(inspItemPeripheral.getSymbol());
				// A peripheral with no entry under its symbol gets the stack's background colour
				// instead.
				if (color == null) {
					color = compStackLayout.getBackground();
				}
				// The swatch is attached as tab data, not as the tab image; statusChanged compares
				// the tab image against the error decorator. Any image already stored under the
				// same key is disposed before the new one replaces it.
				Image image = createTabColorImage(getDisplay(), color);
				peripheralTabCollapsedView.setData(image);
				sharedImages.disposeResource(COLLAPSED_ID_PREFIX + inspItemPeripheral.getSymbol());
				sharedImages.putResource(COLLAPSED_ID_PREFIX + inspItemPeripheral.getSymbol(), image);
				// The first tab with signals becomes the default, but any later tab whose title
				// equals the saved ID_TAB overrides it, so the last match wins. The selection
				// background is looked up in tabClr by the tab title.
				if (defaultSelectionTab == null || peripheralNameCollapsedView.equals(pinSettingsComponent.getData(ID_TAB))) {
					defaultSelectionTab = peripheralTabCollapsedView;
					peripheralTabCollapsedView.getParent().setSelectionBackground(
							tabClr.get(peripheralTabCollapsedView.getText()));
				}

				/**
				 * ***** Combo Collapsed View on each tab *****
				 */
				PinTableComboView objTableView = new PinTableComboView(tabFolderCollapsedView, SWT.NONE, dbContext,
						peripheralTabCollapsedView, objUtility, objComponent);

				// Fills the combo table with this peripheral's signals and groups, under the tab
				// title.
				objTableView.setComponent(lstSignalProperties, groupSignalChildren, peripheralNameCollapsedView);
				// Lets the table's status changes refresh the error decorators through
				// statusChanged.
				objTableView.addStatusChangeListener(this);
				peripheralTabCollapsedView.setControl(objTableView);
			}

		}
		return defaultSelectionTab;
	}
	/**
	 * Returns a new 8×8 solid swatch that the caller must dispose; tab images are handed to
	 * sharedImages for that. Under RAP it draws with AWT and converts the result. Otherwise it
	 * fills an SWT image through a GC. A null colour gives white on both paths.
	 */
	protected static Image createTabColorImage(Display display,Color color) {
		
		if (Rap.isActive()) {
			BufferedImage bufferedImage = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
			Graphics2D gr2d = bufferedImage.createGraphics();

			if (color == null) {
				gr2d.setColor(java.awt.Color.WHITE);
			} else {
				gr2d.setColor(new java.awt.Color(color.getRed(), color.getGreen(), color.getBlue()));
			}
			gr2d.fillRect(0, 0, 8, 8);
			ImageData data = SWTFactoryProxy.INSTANCE.convertToSWT(bufferedImage);
			return new Image(display, data);
		} else {
			Image image = new Image(display, 8, 8);
			GC gc = new GC(SWTFactoryProxy.INSTANCE.getDrawable(image));
			if (color == null) {
				// Uses the current display's white, not the display argument.
				color = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE); // default to white
			}
			gc.setBackground(color);
			gc.fillRectangle(0, 0, 8, 8);
			gc.dispose();
			return image;
		}

	}
	/*
	 * Tab will be created with respect to peripheral signal for Expanded view
	 */
	private CTabItem createTabForExpandedView(IComponent objComponent, DataBindingContext dbContext,
			ArrayList<InspItem> objPeripheralList) {

		CTabItem defaultSelectionTab = null;

		/**
		 * **** Iterate for Creation of Peripheral View ****
		 */
		for (int peripheralIndex = 0; peripheralIndex < objPeripheralList.size(); peripheralIndex++) {
			// Reset for each peripheral here, unlike in the collapsed builder.
			boolean isNonPeripheral = false;
			inspItemPeripheral = objPeripheralList.get(peripheralIndex);
			String peripheralNameExpandedView = inspItemPeripheral.getSymbol();
			if (peripheralNameExpandedView.equalsIgnoreCase(SPECIAL)) {
				isNonPeripheral = true;
				peripheralNameExpandedView = Messages.PinTable_MISC;// MISC
			}

			/*
			 * To prevent same key name
			 */

			if (tabFolderExpandedView.getItems().length > 0) {
				for (int i = 0; i < tabFolderExpandedView.getItems().length; i++) {
					String tabItemText = tabFolderExpandedView.getItem(i).getText();
					if (tabItemText.equalsIgnoreCase(peripheralNameExpandedView)) {
						return defaultSelectionTab;
					}
				}
			}

			// A new map is made for each peripheral, so earlier entries are dropped.
			mapTabExpanded = null;
			mapTabExpanded = new HashMap<String, CTabItem>();

			ArrayList<InspItem> objChildrenList = objUtility.getPeripheralSignalList(
					inspItemPeripheral.getSymbol(), 0);
			Map<String, List<InspItem>> groupChildren = objUtility.getGroupChildren();

			if (objChildrenList != null
					&& (objChildrenList.size() >= 1 || (isNonPeripheral && objChildrenList.size() >= 1))) {
				CTabItem peripheralTabExpandedView = new CTabItem(tabFolderExpandedView, SWT.BORDER);
				// Keyed by the peripheral's position in the routing list, as a decimal string such
				// as "0".
				mapTabExpanded.put(Integer.toString(peripheralIndex), peripheralTabExpandedView);

				peripheralTabExpandedView.setText(peripheralNameExpandedView);
				peripheralTabExpandedView.setToolTipText(inspItemPeripheral.getItemHintDefault());
				/*
				 * Customize the tab with respect to color
				 */

				Color color = tabClr.get(inspItemPeripheral.getSymbol());
				if (color == null) {
					color = compStackLayout.getBackground();
				}
				Image image = createTabColorImage(getDisplay(), color);
				peripheralTabExpandedView.setData(image);
				sharedImages.disposeResource(EXPANDED_ID_PREFIX + inspItemPeripheral.getSymbol());
				sharedImages.putResource(EXPANDED_ID_PREFIX + inspItemPeripheral.getSymbol(), image);

				// Same default rule as the collapsed builder: the first tab, overridden by the
				// last tab whose title matches ID_TAB.
				if (defaultSelectionTab == null || peripheralNameExpandedView.equals(pinSettingsComponent.getData(ID_TAB))) {
					defaultSelectionTab = peripheralTabExpandedView;
					peripheralTabExpandedView.getParent().setSelectionBackground(
							tabClr.get(peripheralTabExpandedView.getText()));
				}
				/***********************************/
				/********* GridViewer ************/
				/***********************************/
				PinTableGridView objPinTableGridView = new PinTableGridView(tabFolderExpandedView, SWT.NONE, dbContext,
						objComponent, objChildrenList, groupChildren, peripheralTabExpandedView, tabClr
								.get(peripheralTabExpandedView.getText()), objUtility);

				// Loads the grid with the peripheral's signals and groups after construction.
				objPinTableGridView.setComponent(objChildrenList, groupChildren);
				objPinTableGridView.addStatusChangeListener(this);

				// The blink listener in setInput casts this control back to PinTableGridView.
				peripheralTabExpandedView.setControl(objPinTableGridView);
			}

		}
		return defaultSelectionTab;
	}

	/*
	 * Allows this widget to be subclassed.
	 */
	protected void checkSubclass() {

	}

	// ***********************
	// ***** Disposer ********
	// ***********************

	public void dispose(boolean disposeItself) {

		// Colours and images are released before any widget goes away.
		disposeResources();

		// true disposes the whole panel after detaching the routing viewer from the component,
		// which must be a Comp for the cast. false disposes only the children and nulls their
		// fields, so initUI and setInput can rebuild inside this same composite, as beanChanged
		// does.
		if (disposeItself) {
			((Comp)pinSettingsComponent).removeListener(routingPins);// remove the routing viewer listener from the component
			super.dispose();
			return;
		}
		// Each step checks for null and disposal because parents here dispose their children
		// first. For example, routingPins is already gone once compStackLayout is disposed.
		if (tabFolderCollapsedView != null && !tabFolderCollapsedView.isDisposed()) {
			Control[] controlsCollapsed = tabFolderCollapsedView.getChildren();
			for (int i = 0; i < controlsCollapsed.length; i++) {
				controlsCollapsed[i].dispose();
				controlsCollapsed[i] = null;
			}
			tabFolderCollapsedView.dispose();
			tabFolderCollapsedView = null;
		}
		if (tabFolderExpandedView != null && !tabFolderExpandedView.isDisposed()) {
			Control[] controlsExpanded = tabFolderExpandedView.getChildren();
			for (int i = 0; i < controlsExpanded.length; i++) {
				controlsExpanded[i].dispose();
				controlsExpanded[i] = null;
			}
			tabFolderExpandedView.dispose();
			tabFolderExpandedView = null;
		}
		if (compStackLayout != null && !compStackLayout.isDisposed()) {
			compStackLayout.dispose();
			compStackLayout = null;
		}
		if (btnCollapsedView != null && !btnCollapsedView.isDisposed()) {
			btnCollapsedView.dispose();
			btnCollapsedView = null;
		}
		if (btnExpandedView != null && !btnExpandedView.isDisposed()) {
			btnExpandedView.dispose();
			btnExpandedView = null;
		}
		if (btnRoutingPins != null && !btnRoutingPins.isDisposed()) {
			btnRoutingPins.dispose();
			btnRoutingPins = null;
		}
		if (btnHtmlView != null && !btnHtmlView.isDisposed()) {
			btnHtmlView.dispose();
			btnHtmlView = null;
		}
		if (btnReadOnlyPins != null && !btnReadOnlyPins.isDisposed()) {
			btnReadOnlyPins.dispose();
			btnReadOnlyPins = null;
		}
		if (panelWithRadios != null && !panelWithRadios.isDisposed()) {
			panelWithRadios.dispose();
			panelWithRadios = null;
		}
		if (compTabFolder != null && !compTabFolder.isDisposed()) {
			compTabFolder.dispose();
			compTabFolder = null;
		}
		if (routingPins != null && !routingPins.isDisposed()) {
			routingPins.dispose();
			routingPins = null;
		}
		if (compNote != null && !compNote.isDisposed()) {
			compNote.dispose();
			compNote = null;
		}

	}
	/*
	 * Disposer/deAlloc. for color and image resources.
	 */
	private void disposeResources() {
		// The static color map is shared by all instances, so it is released and cleared only
		// when no other view is open.
		if (openViews <= 1) {
			// openViews still counts this view here, since the dispose listener runs later inside
			// super.dispose, so <= 1 means no other view is open.
			Iterator<Color> iterColr = tabClr.values().iterator();
			Color color;

			while (iterColr.hasNext()) {
				color = iterColr.next();
				if (color != null && !color.isDisposed()) {
					color.dispose();
					color = null;
				}
			}
			tabClr.clear(); // clean the hash Map
		}

		// Tab images belong to this instance and are released on every call, whatever the view
		// count.
		sharedImages.dispose();

		tabName = null;
	}
	@Override
	public void dispose() {
		// Resources are released here and again inside dispose(true); the second pass finds nothing
		// left to release.
		disposeResources();
		// super.dispose runs inside dispose(true), and its dispose listener then decrements
		// openViews.
		dispose(true);
	}

	// ***********************
	// ***********************
	// ***********************
	/*
	 * Backup tab and its corresponding color across collapsed and Expanded view
	 */
	private CTabItem tabFromPreviousView = null;
	/**
	 * Selection colour carried along with tabFromPreviousView when switching between the expanded
	 * and collapsed views.
	 */
	private Color colorFromPreviousView = null;

	/**
	 * Tab events are matched through the item's toString, "CTabItem {title}", against tabName. The
	 * match sets the folder's selection colour and saves the title as ID_TAB. Radio events go to
	 * the view switchers, and the note strip is resized afterwards in every case.
	 */
	public void widgetSelected(SelectionEvent e) { // region widgetSelected(e)
		// Figure out if the event source is a CTabFolder otherwise must be button to switch views
		if (e.getSource() instanceof CTabFolder && null != e.item) {
			for (int j = 0; j < tabName.size(); j++) {
				if (e.item.toString().equalsIgnoreCase(
						"CTabItem {" + tabName.get(j) + "}")) { //$NON-NLS-1$ //$NON-NLS-2$
					((CTabFolder) e.getSource()).setSelectionBackground(tabClr.get(tabName.get(j)));
					pinSettingsComponent.setData(ID_TAB, tabName.get(j));
					break;
				}
			}

		} else {
			if (e.getSource().equals(btnCollapsedView)) {
				selectCollapsedView();
			} else if (e.getSource().equals(btnExpandedView)) {
				// SWT sends a selection event to the radio being deselected as well as to the one
				// being selected. The deselection records the collapsed tab that matches the
				// current expanded tab, so the collapsed handler can reselect it.
				isExpandedView = btnExpandedView.getSelection();
				btnReadOnlyPins.setVisible(true);
				grpGenerateReport.setVisible(true);
				if (!isExpandedView) {// collapsed view
					// Fallback colour used when no collapsed tab has the same title.
					colorFromPreviousView = btnExpandedView.getBackground();
					for (CTabItem element : tabFolderCollapsedView.getItems()) {
						if (element.getText().equals(tabFolderExpandedView.getSelection().getText())) {
							tabFromPreviousView = element;
							colorFromPreviousView = tabFolderExpandedView.getSelectionBackground();
							break;
						}
					}
				} else {// expandedView
					// Reselects the tab recorded when the other view was left, together with its
					// colour.
					if (tabFromPreviousView != null) {// Restore the tab tracked from the previous view.
						tabFolderExpandedView.setSelection(tabFromPreviousView);
						tabFolderExpandedView.setSelectionBackground(colorFromPreviousView);
					}
					stkLayout.topControl = tabFolderExpandedView;
					pinFilterComposite.setVisible(false);
					compStackLayout.layout();
					lblNote.setVisible(true);
					// The radio label is saved as ID_VIEW, and setInput compares against it on the
					// next build.
					pinSettingsComponent.setData(ID_VIEW, btnExpandedView.getText());
				}
			} else if (e.getSource().equals(btnRoutingPins)) {
				selectRoutingPins();
			}
		}
		updateCompNoteLayout(lblNote, lblProcessorError, btnSwitchConfiguration, compNotePreviousHeight, isProcessorError, compNote
		);
	}
	/**
	 * Acts only on the selection event, because the routing view has no tab to carry across. Only
	 * this view shows the pin filter, and it hides the note.
	 */
	private void selectRoutingPins() {
		isExpandedView = btnRoutingPins.getSelection();
		btnReadOnlyPins.setVisible(true);
		grpGenerateReport.setVisible(true);
		if (isExpandedView) {// routingPinsView
			if (btnRoutingPins != null) {
				stkLayout.topControl = routingPins;
			}
			pinFilterComposite.setVisible(true);
			compStackLayout.layout();
			lblNote.setVisible(false);
			pinSettingsComponent.setData(ID_VIEW, btnRoutingPins.getText());
		}
	}
	/**
	 * Mirror of the expanded handler. The deselection event records the expanded tab matching the
	 * collapsed selection, and the selection event restores the recorded tab and shows the
	 * collapsed folder.
	 */
	private void selectCollapsedView() {
		isExpandedView = btnCollapsedView.getSelection();
		btnReadOnlyPins.setVisible(true);
		grpGenerateReport.setVisible(true);
		if (!isExpandedView) {// expanded view
			for (CTabItem element : tabFolderExpandedView.getItems()) {
				if (element.getText().equals(tabFolderCollapsedView.getSelection().getText())) {
					tabFromPreviousView = element;
					colorFromPreviousView = tabFolderCollapsedView.getSelectionBackground();
					break;
				}
			}
		} else {// collapsedView
			if (tabFromPreviousView != null) {// Restore the tab and color tracked from the previous view.
				tabFolderCollapsedView.setSelection(tabFromPreviousView);
				tabFolderCollapsedView.setSelectionBackground(colorFromPreviousView);
			}
			stkLayout.topControl = tabFolderCollapsedView;
			pinFilterComposite.setVisible(false);
			compStackLayout.layout(); 
			lblNote.setVisible(false);
			pinSettingsComponent.setData(ID_VIEW, btnCollapsedView.getText());
		}
	}

	/**
	 * Default selection does nothing.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	// ***********************
	// *** Getters/Setters ***
	// ***********************
	public CTabFolder getTabFolderExpandedView() {
		return tabFolderExpandedView;
	}
	public CTabFolder getTabFolderCollapsedView() {
		return tabFolderCollapsedView;
	}
	/**
	 * Removes the listeners this class registered on both folders, the expanded and collapsed
	 * radios, the report button and the dedicated-pins checkbox. beanChanged calls it before
	 * dispose(false).
	 */
	public void disposeListeners() {
		if (tabFolderCollapsedView != null) {
			tabFolderCollapsedView.removeSelectionListener(this);
		}
		if (tabFolderExpandedView != null) {
			tabFolderExpandedView.removeSelectionListener(this);
		}
		if (btnCollapsedView != null) {
			btnCollapsedView.removeSelectionListener(this);
		}
		if (btnExpandedView != null) {
			btnExpandedView.removeSelectionListener(this);
		}
		if (btnHtmlView != null) {
			btnHtmlView.removeMouseListener(this);
		}
		if (btnReadOnlyPins != null) {
			btnReadOnlyPins.removeSelectionListener(mySelectionAdapterForDedicatedPins);
		}
	}


	public void mouseDoubleClick(MouseEvent e) {
	}

	/**
	 * Generates the pin settings report when the report button is pressed. The HTML comes from the
	 * project's IPExProjectAPI adapter, is written to PinSettings_Report.html in the documentation
	 * folder, and the folder is refreshed. The file then opens in an external browser under RAP,
	 * or in an editor otherwise. Without the adapter, nothing is written or opened.
	 */
	public void mouseDown(MouseEvent e) {
		IPEProject project = pinSettingsComponent.getProject();
		IFile projectFile = project.getProjectFile();
		IFolder folder = projectFile.getProject().getFolder(
				UtilsFile.convertToOSPathFormat(project.getDocumentationDir()));

		IFile htmlFile = null;
		if (e.getSource().equals(btnHtmlView)) {

			final Object adapter = Platform.getAdapterManager().getAdapter(
					inspItemRouting.getProject(), IPExProjectAPI.class);
			if (adapter != null) {
				IPExProjectAPI objProjectAPI = (IPExProjectAPI) adapter;
				String reportString = objProjectAPI.getPinSettingsReport(false);
				htmlFile = folder.getFile("PinSettings_Report.html"); //$NON-NLS-1$
				try {
					// Java's UTF-16 charset writes a big-endian byte-order mark before the text.
					InputStream stream = new ByteArrayInputStream(reportString.getBytes(Charset.forName("UTF-16"))); // $NON-NLS-1$
					// An existing report is overwritten; otherwise the file is created. FORCE is
					// used in both cases.
					if (htmlFile.exists()) {
						htmlFile.setContents(stream, IFile.FORCE, new NullProgressMonitor());
					} else {
						htmlFile.create(stream, IFile.FORCE, new NullProgressMonitor());
					}
				} catch (CoreException coreException) {
					coreException.printStackTrace();
				}

			}

		}
		try {
			// Refreshes the folder so the workspace sees the new file before it is opened.
			// Failures are only printed.
			folder.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException coreException) {
			coreException.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (htmlFile != null) {
			if (Rap.isActive()) {
				SWTFactoryProxy.INSTANCE.openHtmlInExternalBrowser(htmlFile);
			} else {
				EditorHelper.openInEditor(htmlFile);
			}
		}

	}

	public void mouseUp(MouseEvent e) {
	}

	// common
	public void setReportButtonsEnabled(boolean enabled) {

		// The information decorator is shown while the button is disabled and hidden again when it
		// is enabled.
		if (btnHtmlView != null && !btnHtmlView.isDisposed()) {// the button may already be disposed
			btnHtmlView.setEnabled(enabled);

			if (!enabled) {
				ctrlDecoHTML.show();
			} else if (ctrlDecoHTML.isVisible()) {
				ctrlDecoHTML.hide();
			}
		}

	}
	/**
	 * true shows the processor message with the switch hint and, only with an active CPU, the
	 * switch button. false hides them. The value is stored as isProcessorError, the note is
	 * resized, and the views are disabled while true, but only when a routing item exists.
	 */
	private void showSwitchConfigurationControls(boolean value) {
		if (value) {
			// In quiet mode with an active CPU, the switch runs at once through a forced
			// beanChanged instead of showing the controls.
			if (MessageBoxDialog.isQuietMode() && pinSettingsComponent.getProject() != null
					&& pinSettingsComponent.getProject().getActiveCpu() != null) {
				beanChanged(pinSettingsComponent, Comp.BEAN_EVENT_CHANGED, true);// if running in quiet mode perform switch automatically
				return;
			}
			lblProcessorError.setText(itemProcessor.getExtraText() + " "
					+ Messages.GenericPeripheralTabGridView_SwitchButtonText);
		}
		lblProcessorError.setVisible(value);
		if (pinSettingsComponent.getProject().getActiveCpu() != null) {// the switch button is only shown when there is
																		// an active cpu
			btnSwitchConfiguration.setVisible(value);
		}

		isProcessorError = value;
		updateCompNoteLayout(lblNote, lblProcessorError, btnSwitchConfiguration,
				compNotePreviousHeight, isProcessorError, compNote);
		// if the signal and pin tables are created we disable them
		if (objUtility.inspItemRouting != null) {
			setEnabled(!value);
		}

	}

	/****************************************************************************************/
	/********************************* IPEBeanEventsListener ***************************************/
	/****************************************************************************************/
	// region beanChanged
	public void beanChanged(@NonNull IComponent component, int changeType, boolean force) {
		// force is stored as isProcessorError, which decides whether the two-argument beanChanged
		// rebuilds. The component is adopted if none was set yet.
		isProcessorError = force;
		if (pinSettingsComponent == null) {
			pinSettingsComponent = component;
		}
		beanChanged(component, changeType);
	}// endregion beanChanged

	// region beanChanged
	public void beanChanged(IComponent component, int changeType) {
		// The properties cache is refreshed on every event, but the panel is rebuilt only when
		// isProcessorError is set.
		objUtility.initializePropertiesCache(component);
		if (isProcessorError) {
			// BusyIndicator runs the rebuild synchronously on the UI thread, with a busy cursor
			// shown.
			BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
				public void run() {
					InspItem pinSettingProcessorItem = pinSettingsComponent.findBySymbol(PROCESSOR);

					if (pinSettingProcessorItem != null) {
						// Sets the processor item to the active CPU's type. The forcing callers
						// check that an active CPU exists before getting here.
						pinSettingProcessorItem.setText(pinSettingsComponent.getProject().getActiveCpu().getType());
					}
					// we wait for the component to be updated
					pinSettingsComponent.waitForUpdated(false, 3000);

					// Detaches this panel's listeners, then empties it while keeping the composite
					// itself alive for the initUI below.
					disposeListeners();
					dispose(false);

					// remove the generated functional properties
					FunctionalPropertiesMainPage functionalProperties = ((FunctionalPropertiesMainPage) pinSettingsComponent
							.getData(FunctionalPropertiesMainPage.FUNCTIONAL_PROPERTIES_ID));
					// Removes the functional properties page's widgets. They are re-created with
					// createWidgets after setInput.
					if (functionalProperties != null) {
						functionalProperties.disposeListeners();
						Composite functionalPropertiesContainer = functionalProperties.getContainer();
						for (Widget widget : functionalPropertiesContainer.getChildren()) {
							if (!widget.isDisposed()) {
								widget.dispose();
								widget = null;
							}
						}
					}
					// clear ports directions cache
					objUtility.clearDirectionsCache();
					// Both utility caches are cleared before the signal-pin map is rebuilt below.
					objUtility.clearEditorData();
					// An existing power rails page is rebuilt in place, and its scrolled parent's
					// minimum size is reset to the new content size.
					PowerRailsMainPage powerRails = ((PowerRailsMainPage) pinSettingsComponent
							.getData(PowerRailsMainPage.POWER_RAILS_ID));
					// update the power rails details page
					if (powerRails != null) {
						//remove old widgets
						Composite powerRailsContainer = powerRails.getContainer();
						for (Widget widget : powerRailsContainer.getChildren()) {
							if (!widget.isDisposed()) {
								widget.dispose();
								widget = null;
							}
						}
						
						// create the new widgets
						powerRails.createWidgets();
						//adapt the parent
						((ScrolledComposite) powerRailsContainer.getParent()).setMinSize(powerRailsContainer.computeSize(SWT.DEFAULT, SWT.DEFAULT));
						
						 // layout the container
						powerRailsContainer.layout();
						
					} else {
						// A power-rail group with no page reloads all custom pages and returns,
						// skipping initUI and setInput here. tabFolderExpandedView then stays
						// null, so setEnabled below is skipped.
						InspItem powerRailGroup = pinSettingsComponent.findBySymbol("PowerRailGrp");
						if (powerRailGroup != null) {
							inspectorView.reloadCustomPages();
							return;
						}
					}
					// Rebuilds the signal-pin map, then the widgets, then the input, with a new
					// DataBindingContext.
					objUtility.updateSignalPinsMap(pinSettingsComponent);
					initUI();
					DataBindingContext dbContext = new DataBindingContext();
					setInput(pinSettingsComponent, dbContext, objUtility);
					if (functionalProperties != null) {
						functionalProperties.createWidgets();
					}

				}
			});
			// enables the composite views, unless the rebuild was skipped or built no views
			if (tabFolderExpandedView != null) {
				setEnabled(true);
			}
			// Lays out and repaints at once, so the rebuilt views appear before control returns.
			layout();
			Display.getCurrent().update();

		}
	}// endregion beanChanged

	/**
	 * enables or disables the composite
	 * 
	 * @param value
	 */
	public void setEnabled(boolean value) {

		// Dereferences both folders, the routing viewer and all buttons, so it is only safe to
		// call after a successful setInput. The expanded radio is left alone when the collapsed
		// view is the default, since it is hidden.
		Control[] controlsCollapsed = tabFolderCollapsedView.getChildren();
		for (int i = 0; i < controlsCollapsed.length; i++) {
			controlsCollapsed[i].setEnabled(value);
		}
		tabFolderCollapsedView.setEnabled(value);

		Control[] controlsExpanded = tabFolderExpandedView.getChildren();
		for (int i = 0; i < controlsExpanded.length; i++) {
			controlsExpanded[i].setEnabled(value);
		}
		tabFolderExpandedView.setEnabled(value);
		routingPins.setEnabled(value);
		if (!objUtility.isCollapsedViewDefault()) {
			btnExpandedView.setEnabled(value);
		}
		btnCollapsedView.setEnabled(value);
		btnRoutingPins.setEnabled(value);
		btnHtmlView.setEnabled(value);
		btnReadOnlyPins.setEnabled(value);

	}

	/**
	 * Rebuilds containsError from scratch. An error counts when any tab's image is the very same
	 * object as the shared error image, or when the routing viewer reports one. Each check shows
	 * or hides its radio's decorator, and the result sets or clears the error image on the parent
	 * folder's pin signals tab.
	 */
	public void statusChanged() {
		Image errorDecorator = SharedPEImages.getPEImage("decorators/error.gif");//$NON-NLS-1$ 
		boolean anyError = false;
		boolean tableError;
		containsError = false;
		if (tabFolderExpandedView != null && btnExpandedView != null && btnExpandedDecoration != null) {
			tableError = false;
			CTabItem tab;
			for (CTabItem tabItem : tabFolderExpandedView.getItems()) {
				tab = tabItem;
				if (tab.isDisposed()) {
					continue;
				}
				// Compares by reference, so tables must use the image returned by SharedPEImages
				// for the same path.
				if (tab.getImage() == errorDecorator) {
					tableError = true;
					containsError = true;
					break;
				}
			}
			anyError = tableError;
			if (anyError) {
				btnExpandedDecoration.show();
			} else {
				btnExpandedDecoration.hide();
			}

		}

		if (tabFolderCollapsedView != null && btnCollapsedView != null && btnCollapsedDecoration != null) {
			tableError = false;
			CTabItem tab;
			for (CTabItem tabItem : tabFolderCollapsedView.getItems()) {
				tab = tabItem;
				if (tab.isDisposed()) {
					continue;
				}
				if (tab.getImage() == errorDecorator) {
					tableError = true;
					containsError = true;
					break;
				}
			}
			anyError = tableError;
			if (anyError) {
				btnCollapsedDecoration.show();
			} else {
				btnCollapsedDecoration.hide();
			}
		}

		
		if (routingPins != null && btnRoutingPins != null && btnRoutingPinPropertiesDecoration != null) {
			if (routingPins.containsAnyError()) {
				btnRoutingPinPropertiesDecoration.show();
				containsError = true;
			} else {
				btnRoutingPinPropertiesDecoration.hide();
			}
		}
		
		// Assumes this panel sits two levels below a CTabFolder.
		CTabFolder parent = (CTabFolder) (getParent().getParent());
		if (parent.isDisposed()) {
			return;
		}
		for (CTabItem tabItem : parent.getItems()) {
			if (tabItem.isDisposed()) {
				continue;
			}
			if (tabItem.getText().equals(Messages.PinTable_View_Pin_Signals)) {
				tabItem.setImage((containsError) ? SharedPEImages.getPEImage("decorators/error.gif") : null); //$NON-NLS-1$
				break;
			}
		}
	}
	/**
	 * Saves the inverse of the checkbox, then reloads the custom pages under a busy cursor. The
	 * rebuilt panel reads the stored value back in setInput.
	 */
	class MySelectionAdapterForDedicatedPins extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e){
			boolean selection=((Button)e.widget).getSelection();
			pinSettingsComponent.setData(ID_SHOW_DEDICATED_PINS, !selection);
			BusyIndicator.showWhile(e.widget.getDisplay(), new Runnable() {
				@Override
				public void run() {
					inspectorView.reloadCustomPages();
				}
			});
		}
	};

	/**
	 * Routes focus by the property's parent path, where element 2 names the area. Electrical
	 * properties go to the routing viewer, or to the functional page for deeper paths not ending
	 * in "_UserName". Routing variant and boolean items, and the processor, go to the collapsed
	 * tab named by element 3, while other routing items go to the functional page. Power-rail
	 * items go to their page. Anything else returns false.
	 */
	public boolean focusProperty(InspItem property) {
		InspItem[] parents = property.getParentPath();
		boolean processor=PROCESSOR.equals(property.getSymbol());
		CTabFolder tabFolder = (CTabFolder) getParent().getParent();
		// Evaluated only for non-processor properties, so their parent path must have at least
		// three elements.
		if (!processor && "ElectricalProperties".equals(parents[2].getSymbol()) && objUtility.isElectricalPropertiesForPinsSupported()) {
			if (parents.length > 4 && !parents[4].getSymbol().endsWith("_UserName")) {
				return selectFunctionalPropertiesTab(property, tabFolder, pinSettingsComponent);
			}
			if (!Messages.PinTable_View_Pin_Signals.equals(tabFolder.getSelection().getText())) {
				CTabItem routingTab = findTabWithName(Messages.PinTable_View_Pin_Signals, tabFolder);
				if (routingTab != null) {
					tabFolder.setSelection(routingTab);
				}
			}
			btnExpandedView.setSelection(false);
			btnCollapsedView.setSelection(false);
			btnRoutingPins.setSelection(true);
			selectRoutingPins();

			return routingPins.focusProperty(property);
		} 
		if (processor || "Routing".equals(parents[2].getSymbol())) {
			if (!processor && !(property instanceof VariantItem) && !(property instanceof BoolItem)) {
				return selectFunctionalPropertiesTab(property, tabFolder, pinSettingsComponent);
			} else {
				if (!Messages.PinTable_View_Pin_Signals.equals(tabFolder.getSelection().getText())) {
					CTabItem routingTab = findTabWithName(Messages.PinTable_View_Pin_Signals, tabFolder);
					if (routingTab != null) {
						tabFolder.setSelection(routingTab);
					}
				}
			}
			btnExpandedView.setSelection(false);
			btnRoutingPins.setSelection(false);
			btnCollapsedView.setSelection(true);
			selectCollapsedView();
			// The processor item has no peripheral tab, so just showing the collapsed view counts
			// as success.
			if (processor){
				return true;
			}
			// The tab is found by the peripheral symbol at path element 3. If no tab has that
			// title, the method returns false.
			CTabItem selectedTab=findTabWithName(parents[3].getSymbol(), tabFolderCollapsedView);
			if (selectedTab!=null){
				tabFolderCollapsedView.setSelection(selectedTab);
				return ((PinTableComboView)selectedTab.getControl()).focusProperty(property);
			}
		} else if ("PowerRailGrp".equals(parents[2].getSymbol())) {
				return selectPowerGroupsTab(property, tabFolder, pinSettingsComponent);
		}
		return false;
	}
	/**
	 * Selects the functional properties tab by its localised title, then delegates to the page
	 * stored on the component. It returns false when either the tab or the page is missing.
	 */
	protected static boolean selectFunctionalPropertiesTab(InspItem property, CTabFolder tabFolder, IComponent pinSettingsComponent) {
		CTabItem functionalPropertiesTab = findTabWithName(Messages.PinTable_Functional_Properties, tabFolder);
		if (functionalPropertiesTab != null) {
			tabFolder.setSelection(functionalPropertiesTab);
			FunctionalPropertiesMainPage functionalPropertiesMainPage =(FunctionalPropertiesMainPage)pinSettingsComponent.getData(FunctionalPropertiesMainPage.FUNCTIONAL_PROPERTIES_ID);
			return functionalPropertiesMainPage != null ? functionalPropertiesMainPage.focusProperty(property) : false;
		}
		return false;
	}
	/**
	 * Same pattern for the power rails tab and its page.
	 */
	protected static boolean selectPowerGroupsTab(InspItem property, CTabFolder tabFolder, IComponent pinSettingsComponent) {

		CTabItem powerGroupsTab = findTabWithName(Messages.PowerRailsMainPage_PowerRailsCustomView, tabFolder);
		if (powerGroupsTab != null) {
			tabFolder.setSelection(powerGroupsTab);
			PowerRailsMainPage powerRailsMainPage =(PowerRailsMainPage)pinSettingsComponent.getData(PowerRailsMainPage.POWER_RAILS_ID);
			return powerRailsMainPage != null ? powerRailsMainPage.focusProperty(property) : false;

			
		}
		return false;
	}
	/**
	 * Exact, case-sensitive title match. It returns the first match, or null when no tab matches.
	 */
	protected static CTabItem findTabWithName(String peripheralSymbol,CTabFolder tabFolder){
		CTabItem selectedTab=null;
		for (CTabItem tab:tabFolder.getItems()){
			if (tab.getText().equals(peripheralSymbol)){
				selectedTab=tab;
				break;
			}
		}
		return selectedTab;
	}

}
