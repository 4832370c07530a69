/*
 * Shows a peripheral's signal properties as a grid with one row per signal and as many input and
 * output check-box columns as the longest pin lists, and writes the user's pin choices back into
 * the component's inspector items. The constructor builds the columns and a row of header labels;
 * setComponent then builds one model entry per signal and the rows, placing rows under group rows
 * for subgroup parents. A check-box click goes through the selection listener, which sets the
 * signal and its direction property, while refreshUI rebuilds every row's checks, highlights, user
 * pin names and error icons from the items. Component change events queue a UI job that runs
 * refreshUI. Logical column numbers are mapped to grid columns by reindex, and rows are mapped to
 * model indexes by indexOfWithoutGroups.
 */
package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.CPU;
import com.lorridor.core.Comp;
import com.lorridor.core.HWitems.PortItem;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.PEinterface.items.IPEInspectorItemWithDropDown;
import com.lorridor.core.ProjectList;
import com.lorridor.core.ProjectManager;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.SharedPEImages;
import com.lorridor.core.db.ICPUPeripheral;
import com.lorridor.core.db.ICpuPin;
import com.lorridor.core.items.BoolItem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.GroupItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.PeripheralNameItem;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.inspector.custom.pinsettings.Activator;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDImageResource;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.custom.pinsettings.model.ModeViewCompositeWithStatusChange;
import com.lorridor.ui.inspector.custom.pinsettings.model.PinDetails;
import com.lorridor.ui.inspector.custom.pinsettings.model.PinSettingModel;
import com.lorridor.ui.inspector.custom.pinsettings.model.PinSettingsModelInspItemProvider;
import com.lorridor.ui.progress.UIJobHelper;
import com.lorridor.ui.views.targetcpu.api.ITargetCpuView;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.os.OSDetect;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.nebula.widgets.grid.GridEditor;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Registers itself as a bean listener on the component in setComponent, so refreshes follow
 * component changes, and the dispose listener removes it again. The constructor has to run before
 * setComponent, because the columns, the header labels and the CPU lookup it sets up are all used
 * there.
 */
public class PinTableGridView extends ModeViewCompositeWithStatusChange
		implements IPEBeanEventsListener {
	
	/**
	 * Parent symbols that end in this suffix mark subgroups: setComponent turns them into group
	 * rows, and getPeripheryName cuts the peripheral name off in front of it.
	 */
	@NonNull
	protected static final String PROPERTY_SUFFIX_SUBGROUP = "_subgroup";
	/**
	 * Key of the GridItem data that marks a row as a group row; indexOfWithoutGroups skips any row
	 * carrying it when it counts signal rows.
	 */
	@NonNull
	private static final String ID_FOR_GROUP = PinTableGridView.class
			.getName() + ".group";
	/**
	 * Key under which a group row keeps its group's symbol, read back by the expand, collapse and
	 * auto-init click handlers.
	 */
	@NonNull
	protected static final String ID_FOR_GROUP_SYMBOL = ID_FOR_GROUP + "Symbol";
	/**
	 * Prefix of the component data key, followed by a group symbol, that stores whether that group
	 * row is expanded, so the state survives a rebuild of the rows.
	 */
	@NonNull
	protected static final String ID_FOR_GROUP_EXPAND_PREFIX = ID_FOR_GROUP
			+ "Expand-";
	/**
	 * Prefix of the component data key, followed by the tab text, under which the grid is
	 * published in the constructor and cleared in dispose.
	 */
	@NonNull
	protected static final String ID_FOR_GRID_TABLE_PREFIX = PinTableGridView.class
			.getName() + ".gridTable-";
	
	/**
	 * Width of each check-box column when more than one pin column exists in that direction; a
	 * single column gets the 125 width instead, and the 300 width is for the selected pin name
	 * column.
	 */
	private static final int COLUMN_WIDTH_50 = OSDetect.isWindows() ? 55: 65;
	private static final int COLUMN_WIDTH_125 = 125;
	private static final int COLUMN_WIDTH_300 = 300;

	@NonNull
	private static final String ONE_CHAR_SPACE = " ";
	/**
	 * Together with PINTABLE_INPUT_OUTPUT, these are the direction texts, compared ignoring case,
	 * for which getInputOutputDirectionUpdates and refreshUI recompute a check box through
	 * updateCheckStatus.
	 */
	@NonNull
	private static final String UNSPECIFIED = "unspecified";
	@NonNull
	private static final String PINTABLE_INPUT_OUTPUT = "Input_Output";
	
	/**
	 * Used in method setPinsHighlight
	 */
	@NonNull
	public static final String TARGET_CPU_VIEW = "com.lorridor.ui.targetcpu.views.TargetCpuView";
	
	@NonNull
	private static final String BLANK_STRING = "";
	
	/**
	 * Component whose inspector items the grid reads and writes; it is searched for symbols such
	 * as the signal symbol plus "_Dir", the pin symbol plus "_UserName" and the signal symbol plus
	 * "_autoInit".
	 */
	protected IComponent pinSettingsComponent = null;
	
	/**
	 * Flattened signal properties. Position i in this list, model[i] and
	 * selectedCheckboxIndexes[i] all describe the same signal.
	 */
	protected ArrayList<InspItem> list = new ArrayList<InspItem>();
	
	protected GridEditor editor = null; // The editor for writing the name
										// user input in the 'Selected Pin Name'
										// column
	
	protected GridViewHtml gridTable;
	
	protected GridColumn colFunctions;
	
	private GridColumnGroup colGrpInput;
	private GridColumnGroup colGrpOutput;
	
	// Total no. of columns (to be created dynamically at run time) depend on no.
	// of pins of every signal property
	protected GridColumn[] colInputPins;
	/**
	 * Each of the two arrays holds at least one column, because an empty placeholder column is
	 * created when no signal has a pin in that direction. Their lengths can therefore differ from
	 * maxInputPinsCount and maxOutputPinsCount.
	 */
	protected GridColumn[] colOutputPins;
	private GridColumn colPinName;
	 
	protected int[] selectedCheckboxIndexes; // Store the index of the
												// selected check box of
												// every signal row

	int maxInputPinsCount = 0; // Store the maximum number of input pins a
								// signal property has
	int maxOutputPinsCount = 0; // Store the maximum number of output pins a
								// signal property has
	
	private Collection<ICpuPin> pins = null;
	
	private ITargetCpuView tgtCpuView;
	private CPU objCPU = null;
	private CTabItem tabItem;
	
	private String peripheralName = BLANK_STRING;
	/**
	 * Set by setComponent when any top-level item is a group. It makes the signal column a tree
	 * column and widens it by 80 instead of 35 pixels on resize.
	 */
	boolean multiLevelHierarchy = false;
	
	protected int userSignalWidth = 250;
	
	/**
	 * Nearest GenericPeripheralTabGridView ancestor, found in the constructor. It supplies the
	 * background for group and signal cells and receives the report button state.
	 */
	protected GenericPeripheralTabGridView parent;
	
	private Listener listenerTable = null;

	/**
	 * GC on the grid used only to read font metrics for estimating signal name widths; dispose
	 * releases it.
	 */
	GC gc;
	FontMetrics fm;
	
	int maxSignalNameSize = 0;
	
	/**
	 * One entry per item of list, built in setComponent; entries for invisible items stay null.
	 */
	protected PinSettingModel[] model;
	
	/**
	 * Highlight for selected or automatically chosen pin cells. It is the tab color given to the
	 * constructor, and dispose releases it together with this view, so it must not be used
	 * elsewhere after that.
	 */
	private Color cellBackground = null;	

	Label column1;

	Label column4;
	/**
	 * Set by the resize handler and cleared by the paint handler, so the header labels are laid
	 * out once more after the grid has its new column widths.
	 */
	boolean isLabelReLayoutNeeded = false;

	/**
	 * True when the component has a "PowerRailGrp" item. It adds the power rail column and makes
	 * reindex move high logical indexes one column further.
	 */
	boolean powerRailsSupported = false;

	/**
	 * Maps a row to its model index. It is filled only when dedicated pins are hidden, because
	 * some model entries then have no row and counting rows would give wrong indexes.
	 */
	private Map<GridItem, Integer> reindexingTable = new HashMap<GridItem, Integer>();

	protected RAppIDWizardUtility objUtility = null;

	/*
	 * Set once a queued refresh has run, so that further pending refresh
	 * jobs do not refresh the grid again.
	 */
	protected boolean refreshed;

	/**
	 * The tab color becomes cellBackground, the expanded tab item supplies the key suffix and the
	 * status image, and objChildrenList with groupChildren is flattened into list. The utility is
	 * stored first because both pin counts come from its signal-to-pin maps.
	 */
	public PinTableGridView(Composite parent, int style,
			DataBindingContext dbc, IComponent objComponent,
			ArrayList<InspItem> objChildrenList,
			Map<String, List<InspItem>> groupChildren,
			CTabItem peripheralTabExpandedView, Color tabColor,
			RAppIDWizardUtility utility) {
		super(parent, style);
		objUtility = utility;
		// Walks up from the grandparent until a GenericPeripheralTabGridView is found. The loop
		// has no other way out, so this view must sit somewhere inside one.
		Composite compParent = parent.getParent();
		while (this.parent == null) {
			if (!(compParent instanceof GenericPeripheralTabGridView)) {
				compParent = compParent.getParent();
				continue;
			} else {
				this.parent = (GenericPeripheralTabGridView) compParent;
			}
		}

		this.setLayout(new FillLayout(SWT.HORIZONTAL));
		this.pinSettingsComponent = objComponent;
		list = convertIntoNoGroupHierarchy(objChildrenList, groupChildren);
		tabItem = peripheralTabExpandedView;
		cellBackground = tabColor;
		// Takes the CPU of the active project, or of the first project when none is active. With
		// no projects objCPU stays null, and triggerPinHighlight and stopBlinking then do nothing.
		ProjectList projectList = ProjectManager.getDefault().getProjectList();
		if (!projectList.getProjects().isEmpty()) {
			ProjectPE proj = projectList.getActiveProject();
			if (proj == null) {
				proj = projectList.getProjects().iterator().next();
			}
			objCPU = proj.getActiveCpu();
		}

		// Both counts must be known before the check-box columns and selectedCheckboxIndexes are
		// created below.
		updateMaxInputPinsCount();

		updateMaxOutputPinsCount();

		selectedCheckboxIndexes = new int[list.size()];

		/*
		 * Layout to accommodate the grid table
		 */
		GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.verticalSpacing = 0;
		this.setLayout(gridLayout);

		// The grid's own header is hidden. A row of labels in this composite serves as the header
		// and is kept aligned with the grid columns by hand through width hints and the scroll
		// handler.
		final Composite tableHeader = new Composite(this, SWT.NONE);
		gridLayout = new GridLayout(7, false);
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 0;
		tableHeader.setLayout(gridLayout);

		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false);
		tableHeader.setLayoutData(gridData);

		gridTable = new GridViewHtml(this,
				SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridTable.setLayoutData(gridData);
		gridTable.setHeaderVisible(false);
		gridTable.setLinesVisible(true);
		
		gridTable.addPaintListener(new PaintListener()
		{
			@Override
			public void paintControl(PaintEvent e)
			{
				// The relayout waits until paint, so the header is laid out with the widths the
				// resize handler has just set.
				if (isLabelReLayoutNeeded)
				{
					tableHeader.layout();
					isLabelReLayoutNeeded = false;
				}
			}
		});

		/*
		 * Move the header columns with the scrolling of the table columns
		 */
		final ScrollBar hBarDown= gridTable.getHorizontalBar();
		// Shifts the header left by the scroll offset, so a selection of 40 gives an indent of -40
		// and the labels stay above their columns while scrolling horizontally.
		hBarDown.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
					GridDataFactory.
							fillDefaults().grab(true, false).indent(-hBarDown.getSelection(), 0).
							applyTo(tableHeader);
					tableHeader.getParent().layout();
			}
		});

		editor = new GridEditor(gridTable); // Write in editor from Selected Pin
											// Name

		gridTable.addControlListener(new ControlAdapter() {
			// Sizes the signal column from the widest signal name found in setComponent, plus 80
			// pixels for a tree or 35 otherwise; an estimate of 140 gives 220 or 175. The header
			// label gets the same width hint.
			public void controlResized(ControlEvent e) {
				colFunctions.setWidth(maxSignalNameSize + (multiLevelHierarchy ? 80: 35));
				GridDataFactory
						.swtDefaults()
						.hint(colFunctions.getWidth(), SWT.DEFAULT)
						.applyTo(column1);

				isLabelReLayoutNeeded = true;
			}
		});

		/*
		 * Create a listener to select inputs/outputs
		 */
		listenerTable = new Listener() {
			// A check-box change in a pin column updates the signal and direction properties; any
			// other selection goes to the name editor branch. Check-box events at or beyond the
			// second-to-last column are not treated as pin changes.
			public void handleEvent(Event e) {
				String extraText;
				InspItem inspItemPin;
				if (e.detail == SWT.CHECK
						&& e.index < gridTable.getColumnCount() - 2) {

					/*
					 * Please note: this method uses the data structure 'Index'
					 * of which values are from 0 to ... (like the array index).
					 * This methods assumes that group rows don't exist in the
					 * grid.
					 */

					int columnIndex = 0;
					// Group rows have no model entry, so a check change on one is ignored.
					GridItem item = (GridItem) e.item;
					int rowIndex = indexOfWithoutGroups(item);
					if (rowIndex == -1) {
						return;
					}
					String strSignalSymbol = model[rowIndex].getSignalSymbol();
					InspItem inspItem = model[rowIndex].getInspItem();
					columnIndex = e.index;
					String strPinName = item.getText(columnIndex);
					gridTable.setSelection(gridTable.indexOf(item));

					// Optional direction property of the signal, found by appending "_Dir" to its
					// symbol. When it is null, only the signal value itself is changed.
					InspItem inspItemDirection = pinSettingsComponent
							.findBySymbol(strSignalSymbol + "_Dir");
					inspItemPin = null;
					// Any highlight from an earlier selection is turned off before
					// triggerPinHighlight turns it on again for this signal at the end.
					stopBlinking(getPeripheryName(inspItem));
					// reindex(inputs + 1) is the first grid column past the input columns: with 2
					// input columns it is 4, so grid columns 2 and 3 hold the input check boxes.
					if (columnIndex < reindex(colInputPins.length + 1)) {
						// A read-only signal without a direction property cannot change, so the
						// click is dropped.
						if ((inspItem.isReadOnly()) && inspItemDirection == null) {
							return;
						}
						ArrayList<String> lstInputPins = model[rowIndex]
								.getInputPins();
						boolean output = false;
						// The clicked cell is matched to a model pin by its displayed name,
						// compared ignoring case.
						for (int i = 0; i < lstInputPins.size(); i++) {
							String pinNameModel = model[rowIndex]
									.getInputPinName(lstInputPins.get(i))
									.getPinName();
							List<String> dropDownItems = RAppIDWizardUtility
									.getDropDownItems(inspItem);
							// For a newly checked pin, the direction becomes Input/Output only
							// when the property offers that value, the current direction is
							// Output, the pin is also an output pin of this signal and the pin's
							// first child already holds the signal's value. Otherwise it becomes
							// Input.
							if (strPinName.equalsIgnoreCase(pinNameModel)
									&& item.getChecked(columnIndex)) {
								inspItemPin = pinSettingsComponent
										.findBySymbol(lstInputPins.get(i));
								if (inspItemDirection != null) {
									if (supportsInputAndOutput(inspItemDirection)) {
										if ("Output".equals(inspItemDirection
												.getText())
												&& model[rowIndex]
														.getOutputPins()
														.contains(
																lstInputPins
																		.get(i))
												&& objUtility
														.getInspItemPin(
																strPinName)
														.getChildren().get(0)
														.getText()
														.equals(inspItem
																.getText())) {
											inspItemDirection
													.setTextOnBackground("Input/Output");
										} else {
											inspItemDirection
													.setTextOnBackground("Input");
										}
									}
									else {
										inspItemDirection
												.setTextOnBackground("Input");
									}
								}

								// Index 0 of the drop-down is skipped here and used below as the
								// reset value. The signal takes the entry whose text ends the
								// pin's first child text, and the check-box column is recorded for
								// the row.
								for (int j = 1; j < dropDownItems.size(); j++) {
									if (objUtility.getInspItemPin(strPinName)
											.getChildren().get(0).getText()
											.endsWith(dropDownItems.get(j))) {
										inspItem.setTextOnBackground(dropDownItems
												.get(j));
										selectedCheckboxIndexes[rowIndex] = columnIndex;
									}
								}
								// columnIndex plus the input column count addresses the
								// output-group column at the same position, whose check is brought
								// in line for Input_Output or unspecified pins.
								getInputOutputDirectionUpdates(item, inspItem,
										inspItemPin.getSymbol(), columnIndex
												+ colInputPins.length);
								break;
							}
							// if a pin is unchecked
							else {
								// Runs for every listed pin that is not the clicked, checked one.
								// If the matching pin was unchecked while the direction is
								// Input/Output and the pin is also an output, the signal stays
								// routed and the direction narrows to Output. Otherwise the signal
								// is reset to the first drop-down entry.
								inspItemPin = objUtility
										.getInspItemPin(strPinName);
								if (strPinName.equalsIgnoreCase(pinNameModel)
										&& supportsInputAndOutput(inspItemDirection)
										&& inspItemDirection != null) {
									if ("Input/Output"
											.equals(inspItemDirection.getText())
											&& model[rowIndex].getOutputPins()
													.contains(lstInputPins.get(i))) {
										output = true;
										inspItemDirection
												.setTextOnBackground("Output");
										for (int j = 1; j < dropDownItems
												.size(); j++) {
											if (objUtility.getInspItemPin(
													strPinName).getChildren()
													.get(0).getText()
													.endsWith(dropDownItems.get(j))) {
												inspItem.setTextOnBackground(dropDownItems
														.get(j));
												selectedCheckboxIndexes[rowIndex] = columnIndex;
											}
										}
									} else {
										inspItem.setTextOnBackground(dropDownItems
												.get(0));
									}
								} else if (!output) {
									inspItem.setTextOnBackground(dropDownItems
											.get(0));
								}

								// When the output side still holds the pin, the row keeps its
								// selection. Otherwise the row's selected column goes back to
								// reindex(0), the signal column, and the direction goes back to
								// its first drop-down entry.
								if (!output) {
									selectedCheckboxIndexes[rowIndex] = reindex(0);
									if (inspItemDirection != null) {
										inspItemDirection
												.setTextOnBackground(RAppIDWizardUtility
														.getDropDownItems(
																inspItemDirection)
														.get(0));
									}
								}
								getInputOutputDirectionUpdates(item, inspItem,
										inspItemPin.getSymbol(), columnIndex
												+ colInputPins.length);
							}
						}
						// Puts the signal's own error or warning icon in the signal column.
						setErrorDecoration(inspItem, item, false);
					}
					/*
					 * Select output pin name
					 */
					else if (columnIndex > reindex(colInputPins.length)
							&& (columnIndex < reindex((colOutputPins.length
									+ colInputPins.length + 1)))) {
						// Output columns lie strictly between reindex(inputs) and reindex(outputs
						// + inputs + 1). With 2 input and 3 output columns and no power rails,
						// that is grid columns 4 to 6. The read-only check works as on the input
						// side.
						if ((inspItem.isReadOnly()) && inspItemDirection == null) {
							return;
						}
						
						ArrayList<String> lstOutputPins = model[rowIndex]
								.getOutputPins();
						
						// For a newly checked output pin: if the direction is Input and the pin's
						// first child already holds the signal's value, the pin may be both, which
						// is settled per pin below. Any other case sets the direction to Output.
						if (item.getChecked(columnIndex)) {
							boolean potentialInputOutput = false;
							if (inspItemDirection != null) {
								if (supportsInputAndOutput(inspItemDirection)) {
									if ("Input".equals(inspItemDirection.getText())
											&& objUtility.getInspItemPin(strPinName).getChildren().get(0).getText()
													.equals(inspItem.getText())) {
										potentialInputOutput = true;
									} else {
										inspItemDirection.setTextOnBackground("Output");
									}
								}
								else {
									inspItemDirection.setTextOnBackground("Output");
								}
							}

							List<String> dropDownItems = RAppIDWizardUtility
									.getDropDownItems(inspItem);
							for (int i = 0; i < lstOutputPins.size(); i++) {
								String pinSymbol = lstOutputPins.get(i);
								String pinNameModel = model[rowIndex]
										.getOutputPinName(pinSymbol).getPinName();
								if (strPinName.equalsIgnoreCase(pinNameModel)) {
									if (inspItemDirection != null) {
										if (potentialInputOutput
												&& model[rowIndex]
														.getInputPins()
														.contains(
																lstOutputPins
																		.get(i))) {
											// Set direction of Input_Output only
											// when it is Input_Output
											inspItemDirection
													.setTextOnBackground("Input/Output");
										} else {
											inspItemDirection
													.setTextOnBackground("Output");
										}
									}
									inspItemPin = pinSettingsComponent
											.findBySymbol(pinSymbol);
									for (int j = 1; j < dropDownItems.size(); j++) {
										if (objUtility.getInspItemPin(strPinName).getChildren().get(0).getText()
												.endsWith(dropDownItems.get(j))) {
											inspItem.setTextOnBackground(dropDownItems.get(j));
											selectedCheckboxIndexes[rowIndex] = columnIndex;
										}
									}
									// columnIndex minus the input column count addresses the
									// input-group column at the same position.
									getInputOutputDirectionUpdates(item,
											inspItem, inspItemPin.getSymbol(),
											columnIndex - colInputPins.length);
									break;
								}
							}
						} else // if a pin is unchecked
						{
							// For an unchecked output pin, a direction of Input/Output falls back
							// to Input and the signal keeps its value. Otherwise the direction and
							// the signal both take the direction's first drop-down entry. Without
							// a direction property, only the signal is reset.
							inspItemPin = objUtility.getInspItemPin(strPinName);

							if (inspItemDirection != null) {
								if (supportsInputAndOutput(inspItemDirection)
										&& "Input/Output".equals(inspItemDirection.getText())) {
									inspItemDirection
											.setTextOnBackground("Input");
								} else {
									selectedCheckboxIndexes[rowIndex] = reindex(0);
									String automatic = RAppIDWizardUtility.getDropDownItems(inspItemDirection).get(0);
									inspItemDirection.setTextOnBackground(automatic);
									inspItem.setTextOnBackground(automatic);
								}
							} else {
								inspItem.setTextOnBackground(RAppIDWizardUtility.getDropDownItems(inspItem).get(0));
								selectedCheckboxIndexes[rowIndex] = reindex(0);
							}
							getInputOutputDirectionUpdates(item, inspItem,
									inspItemPin.getSymbol(), columnIndex
											- colInputPins.length);
						}

						setErrorDecoration(inspItem, item, false);
					}

					// The second-to-last column shows the selected pin's user name, or nothing
					// when no pin is routed, and is decorated from the pin's first child.
					extraText = inspItem.getExtraText();
					if (Messages.PinTable_No_Pin_Routed
							.equalsIgnoreCase(extraText)) {
						extraText = BLANK_STRING;
						item.setText(gridTable.getColumnCount() - 2, extraText);
					}
					
					else if (inspItemPin != null) {
						extraText = pinSettingsComponent.findBySymbol(
								inspItemPin.getSymbol() + "_UserName").getText();
						item.setText(gridTable.getColumnCount() - 2, extraText);
						setErrorDecoration(inspItemPin, item, true);
					}

					// The last column shows the signal's extra text, which holds the assigned pin,
					// and is blank when no pin is routed.
					extraText = inspItem.getExtraText();
					if (Messages.PinTable_No_Pin_Routed
							.equalsIgnoreCase(extraText)) {
						extraText = BLANK_STRING;
					}

					// Update Extra text with the Assigned Pin
					item.setText(gridTable.getColumnCount() - 1, extraText);
					triggerPinHighlight(inspItem);
				}
				
				/*
				 * Edit user signal name
				 */
				else {

					// Any previous editor control is disposed first, so at most one editor exists
					// on the grid.
					Control oldEditor = editor.getEditor();
					if (oldEditor != null)
						oldEditor.dispose();

					GridItem item = (GridItem) e.item;

					if (item == null)
						return;

					if (gridTable.getSelection().length == 0)
						return;

					int selectedIndex = indexOfWithoutGroups(gridTable.getSelection()[0]);
					if (selectedIndex == -1)
						return;

					// list and model share indexes, so the row index picks the signal property
					// directly.
					InspItem inspItem = list.get(selectedIndex);
					String text = inspItem.getExtraText();

					final Text newEditor = new Text(gridTable, SWT.NULL);
					newEditor.setEditable(true);
					newEditor.setEnabled(true);

					// No editor is offered for a signal left Automatic with no pin routed, or for
					// a signal in error (extended status 1); e.doit = false cancels the selection
					// event.
					if (Messages.PinTable_No_Pin_Routed.equalsIgnoreCase(text)) {
						if (CommonStrings.AUTOMATIC_ITEM_VALUE
								.equalsIgnoreCase(inspItem.getText())) {
							newEditor.setEditable(false);
							newEditor.setEnabled(false);
							newEditor.dispose();
							e.doit = false;
							return;
						}
					} else if (inspItem.getExtendedStatus() == 1) { // error status
						newEditor.setEditable(false);
						newEditor.setEnabled(false);
						newEditor.dispose();
						e.doit = false;
						return;
					}
				}
			}
		};
		
		// Reads the grid font's metrics; setComponent multiplies the average character width by a
		// signal name's length to estimate its width.
		gc = new GC(gridTable);
		fm = gc.getFontMetrics();
		
		colFunctions = new GridColumn(gridTable, SWT.NONE);
		column1 = new Label(tableHeader, SWT.NONE);
		column1.setText(ONE_CHAR_SPACE
				+ Messages.PinTable_Signals);
		column1.setToolTipText(Messages.PinTable_Radio_Button_Functional_Property_Signals);

		/*
		 * Show a column which indicates if the '_autoInit' property is set
		 */
		GridColumn colPreInput = new GridColumn(gridTable, SWT.NONE);
		// The auto-init column is 30 pixels wide only when the component carries "_autoInit" data.
		// Otherwise its width is 0 and its header label stays empty, but the column still exists
		// and reindex still steps over it.
		colPreInput.setAlignment(SWT.LEFT);
		colPreInput.setWidth(pinSettingsComponent.getData("_autoInit") != null ? 30 : 0);
		Label columnInit = new Label(tableHeader, SWT.NONE);
		if (colPreInput.getWidth()>0){
			columnInit.setText(ONE_CHAR_SPACE + Messages.PinTableComboView_AutoInit);
		}
		GridDataFactory.swtDefaults()
			.hint(colPreInput.getWidth(), SWT.DEFAULT)
			.applyTo(columnInit);
		
		/*
		 * Create the grid columns for input pins
		 */
		colGrpInput = new GridColumnGroup(gridTable, SWT.NONE);
		// Creates one check-box column per input pin of the signal with the most input pins; a
		// single column gets 125 pixels instead of the narrow width.
		if (maxInputPinsCount != 0) {
			colInputPins = new GridColumn[maxInputPinsCount];
			for (int i = 0; i < maxInputPinsCount; i++) {
				colInputPins[i] = new GridColumn(colGrpInput, SWT.LEFT
						| SWT.CHECK);
				colInputPins[i].setWidth(COLUMN_WIDTH_50);
				colInputPins[i].setHeaderControl(null);
				
				if (maxInputPinsCount == 1) {
					colInputPins[i].setWidth(COLUMN_WIDTH_125);
				}
			}
		}

		/*
		 * If there are no input pins when building the grid, an empty column is
		 * needed
		 */
		if (colInputPins == null) {
			// The placeholder keeps colInputPins non-null and at least one column long, which
			// reindex, the column spans and the branch bounds in the listener all rely on.
			colInputPins = new GridColumn[1];
			colInputPins[0] = new GridColumn(colGrpInput, SWT.NONE);
			colInputPins[0].setWidth(COLUMN_WIDTH_125);
			colInputPins[0].setHeaderControl(null);
		}

		final Label column2 = new Label(tableHeader, SWT.NONE);
		column2.setText(ONE_CHAR_SPACE
				+ Messages.PinTableGridView_InputPin);
		column2.setToolTipText(Messages.PinTableGridView_TooltipPinDirection);
		// The header width matches the columns: 125 for zero or one pin, otherwise count times the
		// narrow width, so 3 pins on Windows give 165.
		GridDataFactory.swtDefaults()
				.hint(maxInputPinsCount < 2 ? COLUMN_WIDTH_125 : maxInputPinsCount * COLUMN_WIDTH_50, SWT.DEFAULT)
				.applyTo(column2);

		/*
		 * Create the columns for output pins
		 */
		colGrpOutput = new GridColumnGroup(gridTable, SWT.NONE);
		// Built the same way as the input columns, including the single placeholder column when no
		// signal has an output pin.
		if (maxOutputPinsCount != 0) {
			colOutputPins = new GridColumn[maxOutputPinsCount];
			for (int i = 0; i < maxOutputPinsCount; i++) {
				colOutputPins[i] = new GridColumn(colGrpOutput, SWT.LEFT
						| SWT.CHECK);
				colOutputPins[i].setWidth(COLUMN_WIDTH_50);

				if (maxOutputPinsCount == 1) {
					colOutputPins[i].setWidth(COLUMN_WIDTH_125);
				}
			}
		}

		// If there are no output pins, create a empty column for output pins
		if (colOutputPins == null) {
			colOutputPins = new GridColumn[1];
			colOutputPins[0] = new GridColumn(colGrpOutput, SWT.NONE);
			colOutputPins[0].setWidth(COLUMN_WIDTH_125);
		}

		final Label column3 = new Label(tableHeader, SWT.NONE);
		column3.setText(ONE_CHAR_SPACE + Messages.PinTableGridView_OutputPin);
		column3.setToolTipText(Messages.PinTableGridView_TooltipPinDirection);
		GridDataFactory.swtDefaults()
				.hint(maxOutputPinsCount < 2 ? COLUMN_WIDTH_125 : maxOutputPinsCount * COLUMN_WIDTH_50, SWT.DEFAULT)
				.applyTo(column3);

		// Move the column of pin names to the most right with zero width temporarily
		GridColumn colPostOutput = new GridColumn(gridTable, SWT.NONE);
		colPostOutput.setWidth(0);
		
		// A "PowerRailGrp" item adds a 125-pixel column right after the zero-width column, at
		// index inputs + outputs + 3, which is where setPowerRails writes.
		if (pinSettingsComponent.findBySymbol("PowerRailGrp")!= null)
		{
			powerRailsSupported = true;
			final GridColumn colPowerRails = new GridColumn(gridTable, SWT.NONE);
			colPowerRails.setWidth(COLUMN_WIDTH_125);
			final Label columnPowerRails = new Label(tableHeader, SWT.NONE);
			columnPowerRails.setText(ONE_CHAR_SPACE + Messages.SIUViewer_PowerGroupColumn);
			GridDataFactory.swtDefaults()
					.hint(COLUMN_WIDTH_125, SWT.DEFAULT)
					.applyTo(columnPowerRails);
		}
		
		/*
		 * Create a column for the selected pin names
		 */
		colPinName = new GridColumn(gridTable, SWT.NONE);
		// The pin name column is created last, so the listener and refreshUI reach it as
		// getColumnCount() - 1.
		colPinName.setWidth(COLUMN_WIDTH_300);
		final Label column5 = new Label(tableHeader, SWT.NONE);
		// The header text depends on whether the utility shows the collapsed view by default.
		column5.setText(ONE_CHAR_SPACE + (objUtility.isCollapsedViewDefault() ? Messages.PinTable_Selected_Pin_Name : Messages.PinTable_Selected_Pin_Name2));
		column5.setToolTipText(Messages.PinTableComboView_column_tooltip_SelectedPinName);
		GridDataFactory.swtDefaults()
				.hint(COLUMN_WIDTH_300, SWT.DEFAULT)
				.applyTo(column5);

		/*
		 * Open a menu when the user right clicks on a cell corresponding to a
		 * pin, toggle the auto init value on a left click in its column
		 */
		gridTable.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent event) {
				// columnLeftEdge is the left edge of the first pin column: the grid's x plus the
				// widths of the signal column and the auto-init column.
				int columnLeftEdge = gridTable.getBounds().x
						+ gridTable.getColumn(0).getWidth()
						+ gridTable.getColumn(1).getWidth();
				int columnRightEdge = columnLeftEdge;
				// For a right click, the scroll offset is added so that x is measured along the
				// whole grid. The column under it is then found by adding up column widths from
				// column 1 onward, and at least two columns are tested.
				if (event.button == 3) {
					int currentX = event.x + hBarDown.getSelection();
					int nbColumn = reindex(maxInputPinsCount + maxOutputPinsCount);					
					int selectedColumn = -1;
					if (nbColumn < 2)
					// 2 hardcoded because number of powerRailColumn increase only after auto init column
					{
						nbColumn += 2 - nbColumn;
					}
					for (int i = 1; i <= nbColumn; i++) {
						columnRightEdge += gridTable.getColumn(i).getWidth();
						if (currentX < columnRightEdge) {
							selectedColumn = i - 1;
							break;
						}
					}
					/*
					 * Check for the column that had the peripheral function and display the corresponding menu
					 */
					if (columnLeftEdge < currentX && currentX < columnRightEdge && gridTable.getSelection().length > 0) {
						// Inside the pin columns with a selected row, a new popup menu is built;
						// any other right click removes the menu, so an old one cannot open.
						int selectedIndex = indexOfWithoutGroups(gridTable.getSelection()[0]);
						// When the auto-init column is visible, the column number moves one to the
						// right to account for it.
						if (gridTable.getColumn(1).getWidth() > 0) {
							++selectedColumn;
						}
						createPopupMenuForAutomaticValue(selectedIndex, selectedColumn);
					} else {
						gridTable.setMenu(null);
					}
				} else if (event.button == 1) {
					int currentX = event.x + hBarDown.getSelection();
					if ((currentX < columnLeftEdge) && (currentX > columnLeftEdge - gridTable.getColumn(1).getWidth())
							&& gridTable.getSelection().length > 0) {
						int selectedIndex = indexOfWithoutGroups(gridTable.getSelection()[0]);
						String propertySymbol = null;
						if (selectedIndex == -1)
						{
							// A group row has no model index. The group's symbol is taken from the
							// group row's data.
							propertySymbol = (String) gridTable.getSelection()[0].getData(ID_FOR_GROUP_SYMBOL);
						}
						else
						{
							propertySymbol = model[selectedIndex].getSignalSymbol();
						}
						
						BoolItem boolItem = (BoolItem)pinSettingsComponent.findBySymbol(propertySymbol + "_autoInit");
						if(boolItem != null && !(boolItem.getProject().isCodeGenerationFrozen()))
						{
							List<String> items = RAppIDWizardUtility.getDropDownItems(boolItem);
							if (items != null && items.size() == 2) {
								// The property is expected to have exactly two drop-down entries.
								// The entry not currently selected is chosen, so index 0 picks
								// entry 1, and the row icon is redrawn.
								boolItem.setTextOnBackground(items.get((boolItem.getIndex() == 0)?1:0));
								PinTableGridView.setAutoInit(gridTable.getItem(gridTable.getSelectionIndex()), boolItem);					
							} else {
								assert false;
							}
						}
					}
				}
			}
		});

		// Unregisters the bean listener added in setComponent, so a disposed view gets no more
		// change events.
		this.addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent e) {
				((Comp)pinSettingsComponent).removeListener(PinTableGridView.this);
			}
		});
		
		// Stores the expanded state under the group's key and mirrors it into the combo view's
		// tree.
		gridTable.addListener(SWT.Expand, new Listener() {
			@Override
			public void handleEvent(Event e) {
				pinSettingsComponent.setData(ID_FOR_GROUP_EXPAND_PREFIX + e.item.getData(ID_FOR_GROUP_SYMBOL), Boolean.TRUE);
				updateStateInCollapsedView(e, true);
			}

		});
		
		gridTable.addListener(SWT.Collapse, new Listener() {
			@Override
			public void handleEvent(Event e) {
				pinSettingsComponent.setData(ID_FOR_GROUP_EXPAND_PREFIX + e.item.getData(ID_FOR_GROUP_SYMBOL), Boolean.FALSE);
				updateStateInCollapsedView(e, false);
			}
		});
		
		gridTable.addKeyListener(new KeyShortcuts());
		
		// Publishes the grid under the tab text so that other code can reach it through the
		// component; dispose clears the entry.
		pinSettingsComponent.setData(ID_FOR_GRID_TABLE_PREFIX + tabItem.getText(), this.gridTable);
	}

	/**
	 * Mirrors an expand or collapse of a group row into the TreeViewer that PinTableComboView
	 * stored under the same tab text. It walks the viewer's input, a collection of
	 * PinSettingsModelInspItemProvider, and expands or collapses all levels (-1) of the first
	 * provider whose signal item is a group with the row's group symbol.
	 */
	void updateStateInCollapsedView(Event e, boolean expand) {

		TreeViewer treeViewer = (TreeViewer) pinSettingsComponent
				.getData(PinTableComboView.ID_FOR_TREE_VIEWER_PREFIX
						+ tabItem.getText());
		Collection<?> children = (Collection<?>) treeViewer.getInput();
		Iterator<?> iterator = children.iterator();

		while (iterator.hasNext()) {
			PinSettingsModelInspItemProvider pinSettingsModelInspItemProvider = (PinSettingsModelInspItemProvider) iterator
					.next();
			InspItem signalItem = pinSettingsModelInspItemProvider.getSignalItem();
			if (signalItem instanceof GroupItem) {
				if (signalItem.getSymbol().equals(
						e.item.getData(ID_FOR_GROUP_SYMBOL))) {
					if (expand) {
						treeViewer.expandToLevel(
								pinSettingsModelInspItemProvider, -1);
						break;
					} else {
						treeViewer.collapseToLevel(
								pinSettingsModelInspItemProvider, -1);
						break;
					}

				}
			}
		}
	}

	/**
	 * Raises maxOutputPinsCount to the largest output pin list among the signals in list. Every
	 * signal symbol must have an entry in the utility's output map, since the size is read without
	 * a null check.
	 */
	private void updateMaxOutputPinsCount() {
		int maxOutputPins = 0;
		InspItem inspItem = null;
		for (int i = 0; i < list.size(); i++) {
			inspItem = list.get(i);
			maxOutputPins = objUtility.getMapSignalOutputPins()
					.get(inspItem.getSymbol()).size();
			if (maxOutputPinsCount < maxOutputPins) {
				maxOutputPinsCount = maxOutputPins;
			}
		}

	}

	/**
	 * Same as updateMaxOutputPinsCount, using the utility's input pin map.
	 */
	private void updateMaxInputPinsCount() {
		int maxInputPins = 0;
		InspItem inspItem = null;
		for (int i = 0; i < list.size(); i++) {
			inspItem = list.get(i);
			maxInputPins = objUtility.getMapSignalInputPins()
					.get(inspItem.getSymbol()).size();
			if (maxInputPinsCount < maxInputPins) {
				maxInputPinsCount = maxInputPins;
			}
		}
	}

	@Override
	protected void checkSubclass() {
	}

	/**
	 * Sets an error, warning or blank icon on one cell from an extended status of 1 (error) or 2
	 * (warning). For the user name cell (second-to-last column) the status comes from the pin's
	 * first child; otherwise it comes from the item itself and is shown in the signal column. A
	 * null item does nothing.
	 */
	protected void setErrorDecoration(InspItem inspItem, GridItem item,
			boolean isUserSignalName) {
		if (inspItem == null) {
			return;
		}
		InspItem objInspItem = null;
		int cellIndex;
		if (isUserSignalName) {
			objInspItem = inspItem.getChildren().get(0);
			cellIndex = gridTable.getColumnCount() - 2;
		} else {
			objInspItem = inspItem;
			cellIndex = reindex(0);
		}

		// extended status: 1 = error, 2 = warning
		if (item.getImage() != null && isUserSignalName)
		{
			// Rows built by setComponent already carry an icon, so on them the user name cell only
			// ever changes to show an error.
			if (objInspItem.getExtendedStatus() != 1) {
				return;
			}
		}
		if (objInspItem.getExtendedStatus() == 1) {
			item.setText(cellIndex, item.getText(cellIndex).trim());			
			item.setImage(cellIndex, RAppIDImageResource
					.getSharedImage("icons/error.gif")); //$NON-NLS-1$
		} else if (objInspItem.getExtendedStatus() == 2) {
			item.setText(cellIndex, item.getText(cellIndex).trim());			
			item.setImage(cellIndex, RAppIDImageResource
					.getSharedImage("icons/warning.gif")); //$NON-NLS-1$
		} else {			
			item.setImage(cellIndex, RAppIDImageResource
					.getSharedImage("icons/blank.gif")); //$NON-NLS-1$
			item.setText(cellIndex, item.getText(cellIndex).trim());
		}
	}

	/**
	 * Builds the grid rows (and group rows) for the given signal properties.
	 */
	public void setComponent(ArrayList<InspItem> objChildrenList,
			Map<String, List<InspItem>> groupChildren) {
		// The GroupItem check below uses the unflattened input list, because list no longer
		// contains groups after flattening.
		this.list = convertIntoNoGroupHierarchy(objChildrenList, groupChildren);
		/*
		 * Check if multi level hierarchy exists
		 */
		for (InspItem inspItem : objChildrenList) {
			if (inspItem instanceof GroupItem) {
				multiLevelHierarchy = true;
				break;
			}
		}
		
		colFunctions.setTree(multiLevelHierarchy);
		// model has one slot per flattened signal and shares its indexes with list and
		// selectedCheckboxIndexes, which the constructor sized from the same flattening.
		model = new PinSettingModel[list.size()];
		// set table items

		for (int index = 0; index < list.size(); index++) {
			InspItem inspItem = list.get(index);
			if (inspItem.isVisible()) {
				model[index] = new PinSettingModel(pinSettingsComponent,
						inspItem.getSymbol(), // Signal Name
						objUtility.getMapSignalInputPins().get(
								inspItem.getSymbol()),
						objUtility.getMapSignalOutputPins().get(
								inspItem.getSymbol()), inspItem.getExtraText(),
						inspItem);
			}
		}

		((Comp)pinSettingsComponent).addListener(this);
		String oldGroup = null;
		GridItem gridGroup = null;
		// A new group row starts when a signal's parent is a subgroup whose name differs from the
		// previous signal's group, so signals of one subgroup must be next to each other in list
		// to share a row. A parent that is not a subgroup ends the current group.
		for (int index = 0; index < list.size(); index++) {
			if (model[index].getSignalName() != null) {
				GroupItem groupParent = (GroupItem) model[index].getInspItem()
						.getParent();
				String group = groupParent.getSymbol().endsWith(
						PROPERTY_SUFFIX_SUBGROUP) ? groupParent.getItemName()
						: null;
				if (group != null && !group.equals(oldGroup)) {
					gridGroup = new GridItem(gridTable, SWT.NONE);
					gridGroup.setText(group);
					gridGroup.setData(ID_FOR_GROUP, group);
					gridGroup.setData(ID_FOR_GROUP_SYMBOL,
							groupParent.getSymbol());
					// The group title spans from column 1 over all pin columns plus four more, so
					// 2 input and 3 output columns give a span of 9.
					gridGroup.setColumnSpan(1, colInputPins.length
							+ colOutputPins.length + 4);
					Object expanded = pinSettingsComponent
							.getData(ID_FOR_GROUP_EXPAND_PREFIX
									+ groupParent.getSymbol());
					// A stored expand state takes precedence over the group item's own default.
					gridGroup
							.setExpanded(expanded != null ? Boolean
									.parseBoolean(expanded.toString())
									: groupParent.isExpanded());
					
					BoolItem boolItem = (BoolItem)pinSettingsComponent.
					findBySymbol(groupParent.getSymbol()+"_autoInit");
					setAutoInit(gridGroup, boolItem);
					
					gridGroup.setFont(JFaceResources.getFontRegistry().getBold(
							gridTable.getFont().toString()));
					gridGroup.setBackground(0, this.parent.getBackground());
					gridGroup.setBackground(1, this.parent.getBackground());
					gridGroup.setToolTipText(0,
							groupParent.getItemHintFromService(true, 4));
					oldGroup = group;
				} else if (group == null) {
					gridGroup = null;
				}

				// Rows appear only when dedicated pins are shown, or when the signal is editable
				// and code generation is not frozen. Hidden signals keep their model entry but get
				// no row, which is why reindexingTable is filled then. The component must carry
				// ID_SHOW_DEDICATED_PINS data.
				boolean showDedicatedPins = Boolean.parseBoolean( 
						pinSettingsComponent.getData(
							GenericPeripheralTabGridView.ID_SHOW_DEDICATED_PINS).toString());
				if (showDedicatedPins || (!model[index]
						.getInspItem().isReadOnly() && !model[index]
						.getInspItem().getProject().isCodeGenerationFrozen())) {
					GridItem gridItem;
					if (gridGroup != null) {
						gridItem = new GridItem(gridGroup, SWT.NONE);
					} else {
						gridItem = new GridItem(gridTable, SWT.NONE);
					}
					if (!showDedicatedPins) {
						reindexingTable.put(gridItem, index);
					}
					gridItem.setImage(RAppIDImageResource
							.getSharedImage("icons/blank.gif")); //$NON-NLS-1$
					gridItem.setHeight(18);
					String signalName = model[index].getSignalName();
					gridItem.setText(reindex(0), signalName);
					// Width is estimated as average character width times name length, so 7 pixels
					// times 20 characters gives 140; the resize handler uses the maximum.
					int columWidth = fm.getAverageCharWidth() * signalName.length();
					if (columWidth > maxSignalNameSize)
					{
						maxSignalNameSize = columWidth;
					}

					BoolItem boolItem = (BoolItem)pinSettingsComponent.
						findBySymbol(model[index].getSignalSymbol()+"_autoInit");
					setAutoInit(gridItem, boolItem);

					setPowerRails(gridItem, model[index].getInspItem());
					gridItem.setBackground(reindex(0), this.parent.getBackground());
					ArrayList<String> lstInputPins = model[index]
							.getInputPins();
					int lastCheckBoxIndex = 0;
					// Logical column i + 1 holds the signal's i-th input pin. A default pin is
					// bold, gets the highlight background and becomes the row's selected column.
					// For an Automatic signal, the pin whose name ends with the signal's extra
					// text is highlighted.
					for (int i = 0; i < colGrpInput.getColumns().length; i++) {
						if ((lstInputPins.size() > 0)
								&& (i < lstInputPins.size())) {
							InspItem inspItemPin = pinSettingsComponent
									.findBySymbol(lstInputPins.get(i));
							if (inspItemPin != null) {
								PinDetails objPinDetails = model[index]
										.getInputPinName(inspItemPin
												.getSymbol());
								gridItem.setText(reindex(i + 1),
										objPinDetails.getPinName());
								InspItem inspItem = pinSettingsComponent.findBySymbol(model[index].getSignalSymbol());
								if (objPinDetails.isDefault()) {
									if (inspItem.isReadOnly()) {
										gridItem.setForeground(reindex(i + 1),
												Display.getCurrent()
														.getSystemColor(
																SWT.COLOR_DARK_GRAY));
									}
									gridItem.setFont(reindex(i + 1),
											JFaceResources.getFontRegistry()
													.getBold(
															gridItem.getFont()
																	.toString()));
									gridItem.setBackground(reindex(i + 1), cellBackground);
									selectedCheckboxIndexes[index] = reindex(i + 1);
								} else {
									if ((inspItem != null)
											&& (inspItem
													.getText()
													.equalsIgnoreCase(
															CommonStrings.AUTOMATIC_ITEM_VALUE))
											&& !(inspItem.getExtraText()
													.equalsIgnoreCase(Messages.PinTable_No_Pin_Routed))
											&& (inspItemPin.getItemName()
													.endsWith(inspItem
															.getExtraText()))) {
										gridItem.setBackground(reindex(i + 1), cellBackground);
									} else {
										gridItem.setBackground(reindex(i + 1), null);
									}
								}
								lastCheckBoxIndex = i + 1;
							}
						} else {
							// Columns past the signal's last input pin are merged into one cell
							// that starts at lastCheckBoxIndex + 1 and spans inputs -
							// lastCheckBoxIndex, so 3 input columns and 1 pin give (2, 2).
							gridItem.setColumnSpan(lastCheckBoxIndex + 1,
									colInputPins.length - lastCheckBoxIndex);
						}
					}
					ArrayList<String> lstOutputPins = model[index]
							.getOutputPins();
					// lastCheckBoxIndex restarts at the input column count, so the output spans
					// are measured from after the input group.
					if (lstOutputPins.size() > 0)
						lastCheckBoxIndex = colInputPins.length;
					for (int i = 0; i < colGrpOutput.getColumns().length; i++) {
						if ((lstOutputPins.size() > 0)
								&& (i < lstOutputPins.size())) {
							InspItem inspItemPin = pinSettingsComponent
									.findBySymbol(lstOutputPins.get(i));
							if (inspItemPin != null) {
								PinDetails objPinDetails = model[index]
										.getOutputPinName(inspItemPin
												.getSymbol());
								// With no input pins, the placeholder input column still takes a
								// slot, so output pin i sits at logical i + 2 instead of i +
								// maxInputPinsCount + 1. Output pin 0 thus lands at logical 2,
								// which is grid column 3.
								if (maxInputPinsCount == 0) {
									lastCheckBoxIndex = i + maxInputPinsCount + 1 + 1;
									gridItem.setText(reindex(i + maxInputPinsCount + 1 + 1),
											objPinDetails.getPinName());
									InspItem inspItem = pinSettingsComponent.findBySymbol(model[index].getSignalSymbol());
									if (objPinDetails.isDefault()) {
										if (inspItem.isReadOnly()) {
											gridItem.setForeground(reindex(i + maxInputPinsCount + 1 + 1),
													Display.getCurrent()
															.getSystemColor(
																	SWT.COLOR_DARK_GRAY));
										}
										gridItem.setFont(reindex(i + maxInputPinsCount + 1 + 1),
												JFaceResources.getFontRegistry().getBold(gridItem.getFont().toString()));
										gridItem.setBackground(reindex(i + maxInputPinsCount + 1 + 1), cellBackground);
										selectedCheckboxIndexes[index] = reindex(i + maxInputPinsCount + 1 + 1);
									} else {										
										if ((inspItem != null)
												&& (inspItem
														.getText()
														.equalsIgnoreCase(
																CommonStrings.AUTOMATIC_ITEM_VALUE))
												&& !(inspItem.getExtraText()
														.equalsIgnoreCase(Messages.PinTable_No_Pin_Routed))
												&& (inspItemPin.getItemName()
														.endsWith(inspItem
																.getExtraText()))) {
											gridItem.setBackground(reindex(i + maxInputPinsCount + 1 + 1), cellBackground);
										} else {
											gridItem.setBackground(reindex(i + maxInputPinsCount + 1 + 1), null);
										}
									}
								} else {
									lastCheckBoxIndex = i + maxInputPinsCount + 1;
									gridItem.setText(reindex(i + maxInputPinsCount + 1),
											objPinDetails.getPinName());
									InspItem inspItem = pinSettingsComponent
											.findBySymbol(model[index]
													.getSignalSymbol());
									if (objPinDetails.isDefault()) {
										if (inspItem.isReadOnly()) {
											gridItem.setForeground(reindex(i + maxInputPinsCount + 1),
													Display.getCurrent()
															.getSystemColor(
																	SWT.COLOR_DARK_GRAY));
										}
										gridItem.setFont(reindex(i + maxInputPinsCount + 1),
												JFaceResources.getFontRegistry()
														.getBold(
																gridItem.getFont()
																		.toString()));
										gridItem.setBackground(reindex(i + maxInputPinsCount + 1), cellBackground);
									} else {
										if ((inspItem != null)
												&& (inspItem
														.getText()
														.equalsIgnoreCase(
																CommonStrings.AUTOMATIC_ITEM_VALUE))
												&& !(inspItem.getExtraText()
														.equalsIgnoreCase(Messages.PinTable_No_Pin_Routed))
												&& (inspItemPin.getItemName()
														.endsWith(inspItem
																.getExtraText()))) {
											gridItem.setBackground(reindex(i + maxInputPinsCount + 1), cellBackground);
										} else {
											gridItem.setBackground(reindex(i + maxInputPinsCount + 1), null);
										}
									}
								}
							}
						} else {
							// The remaining output columns are merged from lastCheckBoxIndex + 1
							// across (inputs + outputs) - lastCheckBoxIndex + 1. With 2 inputs, 3
							// outputs and one output pin, lastCheckBoxIndex is 3, giving (4, 3).
							gridItem.setColumnSpan(lastCheckBoxIndex + 1,
									(colInputPins.length + colOutputPins.length)
											- lastCheckBoxIndex + 1);
						}
					}

					gridItem.setBackground(gridTable.getColumnCount() - 1,
							this.parent.getBackground());
					editor = new GridEditor(gridTable); // Write in editor from
														// Selected Pin Name
					editor.grabHorizontal = true;
				}
			}
		}

		// Pin events are handled only after model exists. The refresh runs now only if the
		// component is ready for editing; otherwise beanChanged does it on a later change.
		gridTable.addListener(SWT.Selection, listenerTable);
		 if (pinSettingsComponent.isReadyToEdit())
		 {
			 refreshUI();
		 }
	}
	
	/**
	 * Fills the power rail column, index inputs + outputs + 3, from the "PowerGroup_" item named
	 * by the signal's rail id; a rail named A at 3.3 shows "A (3.3 V)". A missing rail clears the
	 * cell. The signal must be a PortItem whenever power rails are supported.
	 */
	private void setPowerRails(GridItem gridItem, InspItem signalProperty) {
		
		
		if (powerRailsSupported)
		{
			String powerGroupID = ((PortItem) signalProperty).getPowerRailId();
			InspItem powerGroup = null;

			if (powerGroupID != null)
			{
				powerGroup = pinSettingsComponent.findBySymbol("PowerGroup_" + powerGroupID);
			}

			int powerRailsColumn = colGrpInput.getColumns().length + colGrpOutput.getColumns().length + 3;
			if (powerGroup != null)
			{
				gridItem.setForeground(powerRailsColumn, Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
				gridItem.setText(powerRailsColumn, powerGroup.getItemName() + " (" +powerGroup.getText() + " V)");
				gridItem.setToolTipText(powerRailsColumn, powerGroup.getItemHintFromService(true, 4));
			}
			else
			{
				gridItem.setText(powerRailsColumn, BLANK_STRING);
				gridItem.setToolTipText(powerRailsColumn, null);
			}
		}
	}
	
	/**
	 * Shows the auto-init state as an icon in column 1: the error icon for extended status 1,
	 * otherwise checked or unchecked from the boolean value, with the property hint as tooltip. A
	 * null property clears the row's main image and leaves column 1 as it was.
	 */
	static void setAutoInit(GridItem gridGroup, BoolItem boolItem) {
		if(boolItem != null)
		{
			Image image;
			if(boolItem.getExtendedStatus() == 1) // error status
			{
				image = RAppIDImageResource.getSharedImage("icons/error.gif");
			}
			else if(boolItem.getBoolValue())
			{
				image = RAppIDImageResource.getSharedImage("icons/checked4.gif");
			}
			else
			{
				image = RAppIDImageResource.getSharedImage("icons/unchecked4.gif");
			}
			gridGroup.setImage(1, image);
			gridGroup.setToolTipText(1, boolItem.getItemHintFromService(true, 4));
		}
		else
		{
			gridGroup.setImage(null);
		}
	}
	
	/**
	 * Flattens one level of grouping. Each GroupItem is replaced by its children, taken from
	 * groupChildren when that map has its symbol and from the group itself otherwise, minus
	 * symbols the utility filters out. Other items are kept in order, and children that are groups
	 * themselves are not flattened further. The result is a new list, empty for empty input.
	 */
	public static ArrayList<InspItem> convertIntoNoGroupHierarchy(
			ArrayList<InspItem> items,
			@Nullable Map<String, List<InspItem>> groupChildren) {
		ArrayList<InspItem> converted = new ArrayList<InspItem>();
		for (InspItem inspItem : items) {
			if (inspItem instanceof GroupItem) {
				final List<InspItem> bucketList;
				if (groupChildren != null
						&& groupChildren.containsKey(inspItem.getSymbol())) {
					bucketList = groupChildren.get(inspItem.getSymbol());
				} else {
					bucketList = inspItem.getChildren();
				}
				for (InspItem child : bucketList) {
					if(!RAppIDWizardUtility.isSymbolFiltered(child.getSymbol()))
					{
						converted.add(child);
					}
				}
			} else {
				converted.add(inspItem);
			}
		}

		return converted;
	}

	/**
	 * Updates the check status of the given column when the signal pin
	 * direction is Input_Output or unspecified.
	 */
	protected void getInputOutputDirectionUpdates(GridItem item, InspItem inspItem,
			String pinSymbol, int columnIndex) {
		// Read-only signals keep their check boxes as they are.
		if (inspItem.isReadOnly()) {
			return;
		}
		// A null pin symbol makes the lookup key the signal symbol alone.
		if (pinSymbol == null) {
			pinSymbol = BLANK_STRING;
		}
		String strDirection = objUtility
				.getMapSignalPinDirection()
				.get(inspItem.getSymbol() + pinSymbol);
		// Without a direction for this signal and pin, the map gives the symbol of the signal's
		// direction property under the signal symbol, and that property's text is used; the
		// property must exist.
		if (strDirection == null) {
			Map<String, String> mapSignalPinDirection = objUtility
					.getMapSignalPinDirection();
			strDirection = pinSettingsComponent.findBySymbol(
					mapSignalPinDirection.get(inspItem.getSymbol()))
					.getText();
		}

		if (strDirection != null) {
			// Only Input_Output or unspecified pins are recomputed; fixed directions are left to
			// the listener.
			if (PINTABLE_INPUT_OUTPUT.equalsIgnoreCase(strDirection)
					|| UNSPECIFIED.equalsIgnoreCase(strDirection)) {
				updateCheckStatus(inspItem, item, columnIndex,
						inspItem.getText(), getUserPinNameText(inspItem));
			}
		}
	}

	/**
	 * Checks the cell when the pin's user name equals the signal's auto-selected value and the pin
	 * name does not contain "Automatic", unless the value was assigned automatically, and locks it
	 * when read-only or frozen. Any other case clears the check and background, except for
	 * read-only or frozen signals, which stay untouched.
	 */
	private void updateCheckStatus(InspItem inspItem, GridItem item,
			int checkBoxIndex, String pinName, String userPinName) {
		if (userPinName != null
				&& userPinName.equals(inspItem.getAutoSelectedValue())
				&& !pinName.contains("Automatic")) {
			item.setChecked(checkBoxIndex, !inspItem.isAutomaticValueAssigned());
			item.setGrayed(checkBoxIndex, inspItem.isReadOnly() || inspItem.getProject().isCodeGenerationFrozen());
			item.setCheckable(checkBoxIndex, !inspItem.isReadOnly() && !inspItem.getProject().isCodeGenerationFrozen());
			item.setBackground(checkBoxIndex, cellBackground);
			setErrorDecoration(inspItem, item, false);
		} else {

			if(inspItem.isReadOnly() || inspItem.getProject().isCodeGenerationFrozen())
			{
				return;
			}
			item.setBackground(checkBoxIndex, null);
			item.setChecked(checkBoxIndex, false);
		}
	}

	/**
	 * Releases the GC, the grid with its selection listener and published data entry, and the
	 * highlight color before the composite itself. Each is set to null, so the null checks skip
	 * them on a second call.
	 */
	@Override
	public void dispose() {
		if (gc != null && !gc.isDisposed())
		{
			gc.dispose();
			gc = null;
		}
		if(gridTable != null && !gridTable.isDisposed())
		{
			gridTable.removeListener(SWT.Selection, listenerTable);
			gridTable.dispose();
			gridTable = null;
			pinSettingsComponent.setData(ID_FOR_GRID_TABLE_PREFIX + tabItem.getText(), null);
		}

		if (cellBackground != null && !cellBackground.isDisposed())
		{
			cellBackground.dispose();
			cellBackground = null;
		}
		
		super.dispose();
	}


	/**
	 * Ignores events after disposal and while the component is not ready to edit; only
	 * BEAN_EVENT_CHANGED leads to any work.
	 */
	@Override
	public void beanChanged(IComponent component, int changeType) {
		 if (isDisposed()) return;
		if (component.isReadyToEdit())
		{
			switch (changeType)
			{
				case Comp.BEAN_EVENT_CHANGED:
				{
					
					// Each event clears the flag and queues a UI job. The first job to run sets
					// the flag, refreshes and updates the report buttons, and later queued jobs
					// see it set and skip, so three events before any job runs give one refresh.
					refreshed = false;
						
					UIJobHelper.runUIJob(new Runnable() {
						@Override
						public void run()
						{
							if (!refreshed)
							{
								refreshed = true;
								refreshUI();
								// The report buttons are enabled only when the component reports
								// no error.
								parent.setReportButtonsEnabled(!pinSettingsComponent.hasError(true));
							}
						}
					}, "Updating the status of Report button", true);
					break;
				}
				default:
					break;
			}
		}
	}	
	
	/**
	 * Returns the text of the pin's "_UserName" item, or null when the pin has none.
	 */
	@Nullable
	private String getUserPinNameText(InspItem inspItemPin) {
		InspItem userNameItem = pinSettingsComponent
				.findBySymbol(inspItemPin.getSymbol()
						+ "_UserName");
		if(userNameItem != null)
		{
			return userNameItem.getText();
		}
		return null;
	}
		
	/**
	 * Rebuilds every signal row from the inspector items: the power rail text, the input and
	 * output check states, highlights and selected column, then the user pin name and assigned pin
	 * columns, and at the end the tab icon. Returns at once when the grid is gone.
	 */
	protected void refreshUI() {

		if ((gridTable == null) || gridTable.isDisposed()) {
			return;
		}
		
		boolean hasError = false;
		int index = -1;
		for (GridItem gridItem: gridTable.getItems()) {
			// Group rows have no model index and are skipped.
			index = indexOfWithoutGroups(gridItem);

			if (index == -1) {
				continue;
			}
			InspItem inspItem = pinSettingsComponent
					.findBySymbol(model[index].getSignalSymbol());

			if (inspItem != null) {
				ArrayList<String> lstInputPins = model[index].getInputPins();
				int lastCheckBoxIndex = 0;
				String tooltip = inspItem.getItemHintFromService(true, 4);
				// Check the input pins first, then the output pins
				setPowerRails(gridItem, model[index].getInspItem());
				InspItem inspItemSelectedPin = null;
				// The map gives the symbol of the signal's direction property under the signal
				// symbol; either may be missing, which leaves this null.
				InspItem inspItemDirection = pinSettingsComponent
						.findBySymbol(objUtility.getMapSignalPinDirection()
								.get(inspItem.getSymbol()));

				for (int inputIndex = 0; inputIndex < colGrpInput.getColumns().length; inputIndex++) {

					if ((lstInputPins.size() > 0)
							&& (inputIndex < lstInputPins.size())) {
						// Frozen code generation makes every existing input pin cell gray and not
						// checkable.
						if (inspItem.getProject().isCodeGenerationFrozen()) {
							gridItem.setGrayed(
										reindex(inputIndex + 1),
										true);
							gridItem.setCheckable(reindex(inputIndex
										+ 1), false);
							
							gridItem.setForeground(reindex(inputIndex + 1),
									Display.getCurrent().getSystemColor(
											SWT.COLOR_DARK_GRAY));

						}
							
						InspItem inspItemPin = pinSettingsComponent
									.findBySymbol(lstInputPins
											.get(inputIndex));
							
						if (inspItemPin == null) {
							continue;
						}

						String userPinNameText = getUserPinNameText(inspItemPin);
						
						highlightPotentialErrorStates(gridItem, inspItem, reindex(inputIndex + 1), userPinNameText);
							
						lastCheckBoxIndex = inputIndex + 1;
						// The direction is looked up for this signal and pin first, then falls
						// back to the text of the signal's direction property.
						String strDirection = objUtility
								.getMapSignalPinDirection()
								.get(inspItem.getSymbol()
											+ inspItemPin.getSymbol());
							
						// Check for input-output case
						if(strDirection == null 
									&& inspItemDirection != null) {
							
							strDirection = inspItemDirection.getText();
						}

						/*
						 * If the pin is INPUT_OUTPUT or unspecified, update its check
						 * because the user might have changed it before
						 */
						if (strDirection != null
								&& (PINTABLE_INPUT_OUTPUT.equalsIgnoreCase(strDirection)
										|| UNSPECIFIED.equalsIgnoreCase(strDirection))) {
							updateCheckStatus(
									inspItem,
									gridItem,
									reindex(inputIndex
											+ maxInputPinsCount + 1), 
									inspItemPin.getItemName(), 
									userPinNameText);
							
							if (gridItem.getChecked(reindex(inputIndex
									+ 1))) {
								selectedCheckboxIndexes[index] = reindex(inputIndex
										+ 1);
							}
						}

						/*
						 * If the pin user name or pin name equals to the item text and it is an input, build the grid with the corresponding check 
						 */
						else if (strDirection != null
								// INPUT
								&& !CommonStrings.AUTOMATIC_ITEM_VALUE.equalsIgnoreCase(inspItem.getText()) 
									&& userPinNameText != null
									&& (userPinNameText.endsWith(inspItem.getText())
											|| inspItemPin.getItemName().endsWith(
													inspItem.getText()))
									&& ("Input"
											.equalsIgnoreCase(strDirection)
					// INPUT_OUTPUT
					|| "Input/Output"
											.equalsIgnoreCase(strDirection))) {
							// Checked when the signal has a concrete value that ends its user pin
							// name or pin name and the direction is Input or Input/Output. The
							// cell is locked for read-only or frozen signals and becomes the row's
							// selected column.
							gridItem.setChecked(reindex(inputIndex + 1),
									true);
							gridItem.setGrayed(reindex(inputIndex + 1), inspItem.isReadOnly() || inspItem.getProject().isCodeGenerationFrozen());
							gridItem.setCheckable(reindex(inputIndex + 1),
									!inspItem.isReadOnly() && !inspItem.getProject().isCodeGenerationFrozen());
							gridItem.setBackground(reindex(inputIndex + 1), cellBackground);
							selectedCheckboxIndexes[index] = reindex(inputIndex + 1);
						}
						else 
						{
							// Otherwise the cell is cleared, but the pin that ends the signal's
							// extra text is still made the row's selection and highlighted: when
							// the signal is Automatic, or when its direction is Automatic and was
							// auto-selected as Input or Input/Output.
							gridItem.setChecked(reindex(inputIndex + 1),
									false);
							
							gridItem.setBackground(reindex(inputIndex
								+ 1), null);
							
							/*
							 * If the signal property is 'Automatic', check the pin from the model that has been recently selected
							 */
							if (CommonStrings.AUTOMATIC_ITEM_VALUE.equalsIgnoreCase(inspItem.getText())
								&& !Messages.PinTable_No_Pin_Routed.equalsIgnoreCase(inspItem.getExtraText())
										&& inspItemPin.getItemName().endsWith(inspItem.getExtraText()))
							{
								selectedCheckboxIndexes[index] = reindex(inputIndex + 1);
								gridItem.setBackground(reindex(inputIndex
										+ 1), cellBackground);
							}
							else if (!CommonStrings.AUTOMATIC_ITEM_VALUE.equalsIgnoreCase(inspItem.getText())
									&& !Messages.PinTable_No_Pin_Routed.equalsIgnoreCase(inspItem.getExtraText())
											&& CommonStrings.AUTOMATIC_ITEM_VALUE.equalsIgnoreCase(strDirection)
											&& inspItemDirection != null
											&& ("Input"
													.equals(inspItemDirection
															.getAutoSelectedText())
					// INPUT_OUTPUT
					|| "Input/Output"
													.equals(inspItemDirection
															.getAutoSelectedText()))
											&& inspItemPin.getItemName()
											.endsWith(inspItem.getExtraText())) {
								selectedCheckboxIndexes[index] = reindex(inputIndex + 1);
								gridItem.setBackground(reindex(inputIndex
									+ 1), cellBackground);
							
							}
						}
					}
					gridItem.setToolTipText(reindex(inputIndex), tooltip);
				}

				ArrayList<String> lstOutputPins = model[index].getOutputPins();
				// Output pin numbering continues after the inputs, as in setComponent.
				if (lstOutputPins.size() > 0)
					lastCheckBoxIndex = colInputPins.length;
				for (int outputIndex = 0; outputIndex < colGrpOutput.getColumns().length; outputIndex++) {
					if ((lstOutputPins.size() > 0)
							&& (outputIndex < lstOutputPins.size())) {
						InspItem inspItemPin = pinSettingsComponent
								.findBySymbol(lstOutputPins.get(outputIndex));
						if (inspItemPin == null) {
							continue;
						}
						
						String userPinNameText = getUserPinNameText(inspItemPin);
						
						// The frozen cell is reindex(lastCheckBoxIndex), moved by one more when
						// only the placeholder input column exists; with no inputs, output 0 gives
						// reindex(2) = 3.
						lastCheckBoxIndex = outputIndex + maxInputPinsCount + 1;
						if (inspItem.getProject().isCodeGenerationFrozen()) {
							int addOne = (maxInputPinsCount == 0 ? 1 : 0);
							gridItem.setGrayed(reindex(lastCheckBoxIndex+addOne), true);
							gridItem.setCheckable(reindex(lastCheckBoxIndex+addOne), false);
							gridItem.setForeground(reindex(lastCheckBoxIndex+addOne),
									Display.getCurrent().getSystemColor(
											SWT.COLOR_DARK_GRAY));
						}
						
						// Without input pins, only a fixed Output or Input/Output direction can
						// check an output cell; Input_Output and unspecified are not recomputed in
						// this branch.
						if (maxInputPinsCount == 0) {
							lastCheckBoxIndex = outputIndex + maxInputPinsCount + 1 + 1;
							highlightPotentialErrorStates(gridItem, inspItem, reindex(lastCheckBoxIndex), userPinNameText);
							
							String strDirection = objUtility
									.getMapSignalPinDirection()
									.get(inspItem.getSymbol()
											+ inspItemPin.getSymbol());
							
							// Check for input-output case
							if (strDirection == null && inspItemDirection != null) {
								strDirection = inspItemDirection.getText();
							}
							if (strDirection != null && userPinNameText != null
									&& (userPinNameText.endsWith(inspItem.getText())
											|| inspItemPin.getItemName().endsWith(inspItem.getText()))
									&& ("Output".equalsIgnoreCase(strDirection)
											// INPUT_OUTPUT
											|| "Input/Output".equalsIgnoreCase(strDirection)
									)) {
								gridItem.setChecked(reindex(lastCheckBoxIndex), true);
								gridItem.setGrayed(reindex(lastCheckBoxIndex), inspItem.isReadOnly() || inspItem.getProject().isCodeGenerationFrozen());
								gridItem.setCheckable(reindex(lastCheckBoxIndex), !inspItem.isReadOnly() && !inspItem.getProject().isCodeGenerationFrozen());
								gridItem.setBackground(reindex(lastCheckBoxIndex), cellBackground);
								selectedCheckboxIndexes[index] = reindex(lastCheckBoxIndex);
							} else {
								gridItem.setChecked(reindex(lastCheckBoxIndex), false);
								gridItem.setBackground(reindex(lastCheckBoxIndex), null);
								
								if ((inspItem.getText()
										.equalsIgnoreCase(CommonStrings.AUTOMATIC_ITEM_VALUE))
										&& !(Messages.PinTable_No_Pin_Routed
												.equalsIgnoreCase(inspItem.getExtraText()))
										&& (inspItemPin.getItemName().endsWith(inspItem
												.getExtraText()))) {
									selectedCheckboxIndexes[index] = reindex(lastCheckBoxIndex);
									gridItem.setBackground(reindex(lastCheckBoxIndex), cellBackground);
								} else if (!CommonStrings.AUTOMATIC_ITEM_VALUE
										.equalsIgnoreCase(inspItem.getText())
										&& !Messages.PinTable_No_Pin_Routed
												.equalsIgnoreCase(inspItem.getExtraText())
										&& CommonStrings.AUTOMATIC_ITEM_VALUE
												.equalsIgnoreCase(strDirection)
										&& (inspItemPin.getItemName()
												.endsWith(inspItem.getExtraText()))) {
									selectedCheckboxIndexes[index] = reindex(lastCheckBoxIndex);
									gridItem.setBackground(reindex(lastCheckBoxIndex), cellBackground);
								}
							}
						} else {
							
							// With input pins, Input_Output or unspecified directions go through
							// updateCheckStatus, other directions check the cell when the value
							// matches the pin, and otherwise the automatic selection is
							// highlighted as on the input side.
							highlightPotentialErrorStates(gridItem, inspItem, reindex(lastCheckBoxIndex), userPinNameText);
							
							String strDirection = objUtility
									.getMapSignalPinDirection()
									.get(inspItem.getSymbol()
											+ inspItemPin.getSymbol());
							
							// Check for input-output case
							if(strDirection == null 
									&& inspItemDirection != null) {
								
								strDirection = inspItemDirection.getText();
							}
							/*
							 * If the pin is INPUT_OUTPUT or unspecified, update its check
							 * because the user might have changed it before
							 */
							if (strDirection != null
									&& (PINTABLE_INPUT_OUTPUT.equalsIgnoreCase(strDirection)
											|| UNSPECIFIED.equalsIgnoreCase(strDirection))) {
								updateCheckStatus(
										inspItem,
										gridItem,
										reindex(outputIndex
												+ 1), 
										inspItemPin.getItemName(), 
										userPinNameText);
								
								if (gridItem.getChecked(reindex(lastCheckBoxIndex
										))) {
									selectedCheckboxIndexes[index] = reindex(lastCheckBoxIndex
											);
								}
							}
							
							/*
							 * If the pin user name or pin name equals to the item text and it is an output, build the grid with the corresponding check 
							 */
							else if (strDirection != null
									&& !UtilsText.isEmpty(inspItem.getText()) 
									&& userPinNameText != null
									&& (userPinNameText.endsWith(inspItem.getText())
											|| inspItemPin.getItemName().endsWith(
													inspItem.getText()))
									&& ("Output"
											.equalsIgnoreCase(strDirection)
									// INPUT_OUTPUT
									|| "Input/Output"
											.equalsIgnoreCase(strDirection))) {
								gridItem.setChecked(reindex(lastCheckBoxIndex),
										true);
								gridItem.setGrayed(reindex(lastCheckBoxIndex), inspItem.isReadOnly() || inspItem.getProject().isCodeGenerationFrozen());
								gridItem.setCheckable(reindex(lastCheckBoxIndex),
										!inspItem.isReadOnly() && !inspItem.getProject().isCodeGenerationFrozen());
								gridItem.setBackground(reindex(lastCheckBoxIndex), cellBackground);
								selectedCheckboxIndexes[index] = reindex(lastCheckBoxIndex);
							}
							else 
							{
								// For an Automatic signal, the pin is not highlighted on the
								// output side when the direction's auto-selected value is Input.
								gridItem.setChecked(reindex(lastCheckBoxIndex),
										false);
								
								gridItem.setBackground(reindex(lastCheckBoxIndex), null);
								
								/*
								 * If the signal property is 'Automatic', check the pin from the model that has been recently selected
								 */
								if (CommonStrings.AUTOMATIC_ITEM_VALUE.equalsIgnoreCase(inspItem.getText())
									&& (inspItemDirection == null
										|| !"Input".equalsIgnoreCase(inspItemDirection
												.getAutoSelectedValue()))
									&& !Messages.PinTable_No_Pin_Routed.equalsIgnoreCase(inspItem.getExtraText())
											&& inspItemPin.getItemName().endsWith(inspItem.getExtraText()))
								{
									selectedCheckboxIndexes[index] = reindex(lastCheckBoxIndex);
									gridItem.setBackground(reindex(lastCheckBoxIndex), cellBackground);
								}
								else if (!CommonStrings.AUTOMATIC_ITEM_VALUE.equalsIgnoreCase(inspItem.getText())
										&& !Messages.PinTable_No_Pin_Routed.equalsIgnoreCase(inspItem.getExtraText())
												&& CommonStrings.AUTOMATIC_ITEM_VALUE.equalsIgnoreCase(strDirection)
												&& inspItemDirection != null
												&& ("Output"
														.equals(inspItemDirection
																.getAutoSelectedText())
						// INPUT_OUTPUT
						|| "Input/Output"
																.equals(inspItemDirection
																		.getAutoSelectedText()))
												&& inspItemPin.getItemName()
												.endsWith(inspItem.getExtraText())) {
									selectedCheckboxIndexes[index] = reindex(lastCheckBoxIndex);
									gridItem.setBackground(reindex(lastCheckBoxIndex), cellBackground);
								
								}
							}
						}
						
					}
					
					gridItem.setToolTipText(reindex(lastCheckBoxIndex),
							tooltip);
				}
				
				// Puts the signal's own status icon in the signal column.
				setErrorDecoration(inspItem, gridItem, false);

				String extraText = inspItem.getExtraText();
				// With no pin routed, the user name cell is emptied and its tooltip removed.
				if (Messages.PinTable_No_Pin_Routed
						.equalsIgnoreCase(extraText)) {
					extraText = BLANK_STRING;
					tooltip = null;
					gridItem.setToolTipText(gridTable.getColumnCount() - 2,
							tooltip);
					gridItem.setText(gridTable.getColumnCount() - 2, extraText);
					setErrorDecoration(inspItemSelectedPin, gridItem, true);
				}
				/*
				 * If there is a pin assigned, show the corresponding warnings / errors
				 */
				else {
					// Otherwise the pin name shown in the row's selected column identifies the
					// pin. Its "_UserName" item supplies the text, tooltip and error icon of the
					// user name cell, and an error there marks the tab. A selected column of 0 is
					// the signal column, so nothing is looked up.
					if(selectedCheckboxIndexes[index] > 0)
					{
						inspItemSelectedPin = objUtility
								.getInspItemPin(gridItem
									.getText(selectedCheckboxIndexes[index]));
							if(inspItemSelectedPin != null)
							{
								InspItem inspItemPinCustomName = pinSettingsComponent
		.findBySymbol(inspItemSelectedPin
													.getSymbol()
											+ "_UserName");
								if(inspItemPinCustomName != null)
								{
									if (inspItemPinCustomName.getExtendedStatus() == 1) { // error status
										hasError = true;
									}
									extraText = inspItemPinCustomName.
										getText();
									if (extraText != null) {
										tooltip = inspItemPinCustomName
												.getItemHintFromService(
														true, 4);
										gridItem.setToolTipText(
												gridTable.getColumnCount() - 2,
												tooltip);
										gridItem.setText(gridTable
												.getColumnCount() - 2, extraText);
										setErrorDecoration(inspItemSelectedPin, gridItem,
												true);
									}
								}
								else
								{
									extraText = BLANK_STRING;
									gridItem.setText(gridTable
											.getColumnCount() - 2, extraText);
								}
							}
						}
				}

				extraText = inspItem.getExtraText();
				if (Messages.PinTable_No_Pin_Routed
						.equalsIgnoreCase(extraText)) {
					extraText = BLANK_STRING;
				}

				/*
				 * If "No pin routed" is chosen, reset the pin to nothing
				 */
				gridItem.setText(gridTable.getColumnCount() - 1, extraText);

				// A signal in error shows the assigned pin in red with a red ERROR tooltip.
				// Otherwise the tooltip is cleared and the text turns black unless code generation
				// is frozen.
				if (inspItem.getExtendedStatus() == 1) { // error status
					gridItem.setForeground(gridTable.getColumnCount() - 1,
							getDisplay().getSystemColor(SWT.COLOR_RED));
					if (!BLANK_STRING.equals(extraText)) {
						gridItem
						.setToolTipText(
								gridTable.getColumnCount() - 1,
								"<font color=\"red\">ERROR: " + extraText + "</font>");
					}
				} else
				{
					gridItem.setToolTipText(
								gridTable.getColumnCount() - 1,
									null);
					if (!inspItem.getProject().isCodeGenerationFrozen())
					{
						gridItem.setForeground(gridTable.getColumnCount() - 1,
								getDisplay().getSystemColor(SWT.COLOR_BLACK));
					}
				}
				
				// The row also counts as an error when its first-column icon is the shared error
				// image that setErrorDecoration puts there.
				if (inspItem.getExtendedStatus() == 1 ||
						(gridItem.getImage(0)!=null && gridItem.getImage(0).equals(
								RAppIDImageResource.getSharedImage("icons/error.gif")))) {
					hasError = true;
				}
			}
		}

		// The tab shows the error decorator, or otherwise the original image kept in the tab
		// item's data; the status event fires only when the image actually changes.
		Image newImage = hasError ? SharedPEImages
				.getPEImage("decorators/error.gif")
				: (Image) tabItem.getData();
		if (newImage != tabItem.getImage()) {
			tabItem.setImage(newImage);
			fireStatusChangedEvent();
		}
	}
	
	private static void highlightPotentialErrorStates(@Nullable GridItem gridItem, @NonNull InspItem inspItem, int i,
			@Nullable String userPinNameText) {
	}

	/**
	 * Derives the peripheral name used for pin highlighting: the parent symbol before the last
	 * subgroup suffix, so "ADC0_subgroup" gives "ADC0", or else the item name before its first
	 * colon, so "SPI1: MOSI" gives "SPI1". A suffix at position 0 is ignored, and an item name
	 * without a colon gives an empty string.
	 */
	public static String getPeripheryName(InspItem inspItem) {
		int lastIndex = inspItem.getParent().getSymbol()
				.lastIndexOf(PROPERTY_SUFFIX_SUBGROUP);
		if (lastIndex > 0)
			return inspItem.getParent().getSymbol().substring(0, lastIndex);

		String name = inspItem.getItemName();
		if (name.contains(":"))
			name = name.substring(0, name.indexOf(":"));
		else
			name = BLANK_STRING;

		return name;
	}

	/**
	 * Stores the peripheral name for stopBlinking, then asks the target CPU view, if it is present
	 * in the active page, to highlight that peripheral's pins. Nothing happens for an empty name,
	 * without a CPU, or when the hardware has no such peripheral. getView(false) does not create a
	 * view that has not been created yet.
	 */
	protected void triggerPinHighlight(InspItem inspItem) {
		peripheralName = getPeripheryName(inspItem);
		if ("".equalsIgnoreCase(peripheralName))
			return;

		if (objCPU == null)
			return;

		ICPUPeripheral periphery = objCPU.getProject().getHWProxy()
				.getPeriphery(peripheralName);

		if (periphery != null) {
			pins = periphery.getPeripheralPins();

			IWorkbenchPage activePage = Activator.getDefault().getWorkbench()
					.getActiveWorkbenchWindow().getActivePage();
			IViewReference ref = activePage.findViewReference(TARGET_CPU_VIEW);
			if (ref != null) {
				tgtCpuView = ((ITargetCpuView) ref.getView(false));
				if (tgtCpuView != null) {
					tgtCpuView.setPinsHighlight(pins, true);
				}
			}
		}
	}

	/**
	 * Turns the highlight off for the peripheral last stored by triggerPinHighlight. The argument
	 * only matters for returning early, when it is non-null and the stored name is empty.
	 */
	public void stopBlinking(String peripheral_Name) {
		if (peripheral_Name != null
				&& "".equalsIgnoreCase(this.peripheralName))
			return;

		if (objCPU == null)
			return;

		ICPUPeripheral periphery = objCPU.getProject().getHWProxy()
				.getPeriphery(this.peripheralName);

		if (periphery != null) {
			pins = periphery.getPeripheralPins();

			IWorkbenchPage activePage = Activator.getDefault().getWorkbench()
					.getActiveWorkbenchWindow().getActivePage();
			IViewReference ref = activePage.findViewReference(TARGET_CPU_VIEW);
			if (ref != null) {
				tgtCpuView = ((ITargetCpuView) ref.getView(false));
				if (tgtCpuView != null) {
					tgtCpuView.setPinsHighlight(pins, false);
				}
			}
		}
	}

	/**
	 * Builds the right-click menu for the pin cell at the given row and logical column. A group
	 * row (index -1), or a side without pins, removes the menu instead.
	 */
	void createPopupMenuForAutomaticValue(int rowIndex, int columnIndex) {
		MenuManager popupMenu = new MenuManager();
		// The listener rebuilds the entries each time the menu opens, so they follow the current
		// selection.
		popupMenu.setRemoveAllWhenShown(true);

		String pinSymbol = null;
		if(rowIndex < 0)
		{
			gridTable.setMenu(null);
			return;
		}
		// On the input side, logical column k is input pin k - 1. On the output side it is pin
		// columnIndex - inputs - 1, so with 2 input columns logical 4 is output pin 1.
		if (columnIndex < reindex(colInputPins.length)) {
			if (model[rowIndex].getInputPins().size() == 0) {
				gridTable.setMenu(null);
				return;
			}
			pinSymbol = model[rowIndex].getInputPins().get(columnIndex - 1);
		} else if (columnIndex >= colInputPins.length
				&& columnIndex < colOutputPins.length + colInputPins.length
						+ 1) {
			if (model[rowIndex].getOutputPins().size() == 0) {
				gridTable.setMenu(null);
				return;
			}
			pinSymbol = model[rowIndex].getOutputPins().get(columnIndex
					- colInputPins.length - 1);
		}

		final InspItem pinInspItem = pinSettingsComponent
				.findBySymbol(pinSymbol);

		popupMenu.addMenuListener(new IMenuListener() {

			@Override
			public void menuAboutToShow(IMenuManager manager) {
				Action peripheralSpecific = new Action() {

					@Override
					public void run() {
						if (pinInspItem != null) {
							PeripheralSpecificPropertyDialog propertyDialog = new PeripheralSpecificPropertyDialog(
									ShellProvider
											.getAnyShellParent(gridTable.getDisplay()),
									pinInspItem, pinSettingsComponent);
							propertyDialog.open();
							propertyDialog.disposeDecoratorSupport();
						}
					}
				};
				peripheralSpecific.setText(Messages.SIUViewer_PeripheralFunction);
			
				final PeripheralNameItem inspItemCustomName;
				PeripheralNameItem inspItemCustomNameTemp = null;
				// The rename entry works on the pin shown in the row's selected column, not on the
				// clicked cell, and uses the pin's "_UserName" item only if it is a
				// PeripheralNameItem.
				InspItem inspItemPin = objUtility.getInspItemPin(gridTable.getSelection()[0]
					.getText(selectedCheckboxIndexes[rowIndex]));
				InspItem inspItemTmpCustomName = null;
				if (inspItemPin != null)	
				{
					inspItemTmpCustomName = pinSettingsComponent
							.findBySymbol(inspItemPin
									.getSymbol() + "_UserName");
				}
				if(inspItemTmpCustomName != null && inspItemTmpCustomName instanceof PeripheralNameItem)
				{
					inspItemCustomNameTemp = (PeripheralNameItem)inspItemTmpCustomName;
				}
				inspItemCustomName = inspItemCustomNameTemp;
				
				Action customPinName = new Action() {

					@Override
					public void run() {
						InputDialog dialog = new InputDialog(gridTable.getShell(),
								Messages.PinTableComboView_RenameSelectedPin,
								Messages.PinTableComboView_RenamePinDialogMessage,
								inspItemCustomName != null ? inspItemCustomName.getText() : BLANK_STRING,
								new IInputValidator() {
									
									@Override
									public String isValid(String newText) {
										// Empty text is always accepted; other text is checked by
										// the name item, and a returned message blocks OK.
										if (!newText.isEmpty() && inspItemCustomName != null)
										{
											return inspItemCustomName.validateCustomPeripheralName(newText);
										}
										return null;
									}
								});
						dialog.open();
						RAppIDWizardUtility.setNewCustomPeripheralNameItem(inspItemCustomName, dialog.getValue());
					}
				};
				customPinName.setText(Messages.PinTableComboView_RenameSelectedPin);
				// Renaming needs both a selected pin and a clicked pin and is off while code
				// generation is frozen. The peripheral function dialog is off without a clicked
				// pin or for a read-only signal.
				customPinName.setEnabled(inspItemPin != null && pinInspItem != null
						&& !inspItemPin.getProject().isCodeGenerationFrozen());
				customPinName.setActionDefinitionId("org.eclipse.ui.edit.rename");
				
				InspItem signal = pinSettingsComponent.findBySymbol(model[rowIndex]
						.getSignalSymbol());
	
				if (pinInspItem == null || (signal != null && signal.isReadOnly())) {
					peripheralSpecific.setEnabled(false);
				}
				
				manager.add(peripheralSpecific);
				manager.add(customPinName);
			}
		});

		Menu menu = popupMenu.createContextMenu(gridTable);
		gridTable.setMenu(menu);
	}

	/**
	 * Maps a row to its model index. reindexingTable wins when it has the row; otherwise non-group
	 * rows are counted in grid order, so rows [group, A, B] give B index 1. Returns -1 for group
	 * rows and for rows not found.
	 */
	int indexOfWithoutGroups(GridItem item) {
		int index = 0;
		int rowIndex = -1;
		if (reindexingTable.containsKey(item))
		{
			return reindexingTable.get(item);
		}
		for (GridItem gridItem: gridTable.getItems()) {
			if (gridItem.getData(ID_FOR_GROUP) == null)
			{
				if (gridItem.equals(item)) {
					rowIndex = index;
					break;
				}
				index++;
			}
		}
		return rowIndex;
	}
	
	/**
	 * Turns a logical column into a grid column. 0 stays the signal column; pin columns 1 to
	 * inputs + outputs move one column right, past the auto-init column; higher numbers move by
	 * one, or by two with power rails. With 2 input and 3 output columns, 1 gives 2, 5 gives 6,
	 * and 6 gives 7 or 8.
	 */
	int reindex(int oldIndex){
		if(oldIndex > 0)
		{
			if (oldIndex > colInputPins.length + colOutputPins.length)
			{
				return oldIndex + (powerRailsSupported ? 2 : 1);
			}
			return oldIndex + 1;
		}
		return oldIndex;
	}
	
	/**
	 * True only for a drop-down property with an entry whose text is exactly "Input/Output"; null
	 * and other property types give false.
	 */
	static boolean supportsInputAndOutput(InspItem property) {
		if (property instanceof IPEInspectorItemWithDropDown) {
			IPEInspectorItemWithDropDown prop = (IPEInspectorItemWithDropDown) property;
			for (IInspectorDropDownValue item : prop.getDropDownValues()) {
				if ("Input/Output".equals(item.getText())) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Binds F2 on the grid to renaming the pin shown in the selected row's selected column,
	 * through the action that PinTableComboView builds. Group rows and an empty selection are
	 * ignored, and e.doit = false keeps the key from being handled further.
	 */
	class KeyShortcuts extends KeyAdapter
	{
		@Override
		public void keyPressed(KeyEvent e)
		{
			if (e.keyCode == SWT.F2 && e.getSource() instanceof GridViewHtml)
			{
				final PeripheralNameItem inspItemCustomName;
				if (gridTable.getSelection().length == 0)
					return;
				int rowIndex = indexOfWithoutGroups(gridTable.getSelection()[0]);
				if (rowIndex == -1)
					return;
				PeripheralNameItem inspItemCustomNameTemp = null;
				InspItem inspItemPin = objUtility.getInspItemPin(gridTable.getSelection()[0]
					.getText(selectedCheckboxIndexes[rowIndex]));
				InspItem inspItemTmpCustomName = null;
				if (inspItemPin != null)	
				{
					inspItemTmpCustomName = pinSettingsComponent
							.findBySymbol(inspItemPin
									.getSymbol() + "_UserName");
				}
				if(inspItemTmpCustomName != null && inspItemTmpCustomName instanceof PeripheralNameItem)
				{
					inspItemCustomNameTemp = (PeripheralNameItem)inspItemTmpCustomName;
				}
				inspItemCustomName = inspItemCustomNameTemp;
				PinTableComboView.createCustomPinNameAction(inspItemCustomName, gridTable.getShell()).run();
				e.doit = false;
			}
		}
	}
}
