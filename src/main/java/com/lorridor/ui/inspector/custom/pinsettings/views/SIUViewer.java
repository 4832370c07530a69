/*
 * Builds the SIU pin table in one of two modes. In routing mode it shows pin ID, pin name, user
 * name, selected function and, when the component has a power-rail group, the power group. In
 * functional-properties mode it shows pin ID, user name and one column per electrical property.
 * The constructor builds the columns, label providers, sorters and filters, but setInput adds the
 * editing supports and the bean listener and loads the first input, so setInput must run before
 * the table is shown or filtered. Bean change events queue a UI job that calls refreshUI, which
 * fires a status event when the error state changes; mouse clicks open routing or
 * peripheral-specific dialogs or a context menu.
 */
package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.CPU;
import com.lorridor.core.Comp;
import com.lorridor.core.HWitems.PinFuncPropItem;
import com.lorridor.core.HWitems.PortItem;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.ProjectList;
import com.lorridor.core.ProjectManager;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.db.ICPUPeripheral;
import com.lorridor.core.db.ICpuPin;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.EnumPred;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.inspector.custom.pinsettings.Activator;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDImageResource;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.custom.pinsettings.customcontrols.PeripheralNameItemTextEditSupport;
import com.lorridor.ui.inspector.custom.pinsettings.model.AbstractInvertableTableSorter;
import com.lorridor.ui.inspector.custom.pinsettings.model.InspItemComboEditSupportForSIU;
import com.lorridor.ui.inspector.custom.pinsettings.model.InspItemSelectedFunctionEditSupportForSIU;
import com.lorridor.ui.inspector.custom.pinsettings.model.ModeViewCompositeWithStatusChange;
import com.lorridor.ui.inspector.custom.pinsettings.model.PinFunctionDirectionModel;
import com.lorridor.ui.inspector.custom.pinsettings.model.SIUInspItemProvider;
import com.lorridor.ui.inspector.custom.pinsettings.model.SIUModelInspItemProvider;
import com.lorridor.ui.inspector.custom.pinsettings.model.SIUViewerMode;
import com.lorridor.ui.progress.UIJobHelper;
import com.lorridor.ui.swt.SWTFactoryProxy;
import com.lorridor.ui.views.targetcpu.api.ITargetCpuView;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.Rap;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;

/**
 * This is composite contains viewer part of RAppID routing and functional properties GUI
 */
public class SIUViewer extends ModeViewCompositeWithStatusChange implements IPEBeanEventsListener {
	
	/** ID of routing pins on the siu component in case of routing page */
	@NonNull
	protected static final String ID_FOR_ROUTING_PINS_TABLE = "routingPinsTable"; //$NON-NLS-1$

	private Group grpPadConfiguration;//padConfig
	/**
	 * Fill-layout child of the group, so the table takes all of the group's client area.
	 */
	private Composite compFillLayout;
	/**
	 * Shortcut to the viewer's SWT table; refreshUI scans its items for error icons and
	 * focusProperty scrolls it.
	 */
	Table tablePadConfig;
	TableViewer tableViewerPadConfig;
	/**
	 * Search box handed over by setInput; the pin filter reads its text on every refresh, so no
	 * filtering may happen before setInput supplies it.
	 */
	Text pinFilter;
	private TableViewerColumn columnPinID;
	private TableViewerColumn columnUserPinName;
	private TableViewerColumn columnPinName;
	/**
	 * In routing mode this is table column 3, after pin ID, pin name and user name; the mouse
	 * listener depends on that position. It stays null in functional-properties mode.
	 */
	TableViewerColumn columnSelectedFun;
	private TableViewerColumn columnPowerRails;
	/**
	 * Created only in functional-properties mode; entry i shows the property found by appending
	 * electricalPropSymbols[i] to the pin symbol.
	 */
	private TableViewerColumn[] columnViewer;
	protected IComponent siuComponent ;	//FIXME refactor, this is IComponent not IBean11
	//Map Where key is PinNO and value is associated SingalName
	private Map<String, ArrayList<PinFunctionDirectionModel>> mapPinToSignal;
	/**
	 * Keeps only the support created last in setInput's column loop; each electrical column gets
	 * its own instance.
	 */
	private InspItemComboEditSupportForSIU editComboBoxSupportSpeed;
	//Total number of Electrical properties columns
	private int numOfColumns = 0 ;
	//Map containing Header name and Graphical Name
	private Map<String, String> mapColumnHeader;
	//Map containing Electrical properties selected Values .
	private Map<String, String> mapElectricalPropSymbols;
	/**
	 * Suffixes appended to a pin symbol to look up its electrical property item; index i pairs
	 * with header key i, so both utility maps must iterate in matching order.
	 */
	protected Object[] electricalPropSymbols;
	//Each pins with its possible selected Functions
	private ArrayList<String> selectedFunsComboValues = null;
	//Utility class, Static class Having lots of information regarding RappId Component.
	protected RAppIDWizardUtility objUtility = null;
	//In case Docking CPU comes into Existence then it will retain its reference.
	private CPU objCPU = null;
	//Class Used to Edit the Select Function and issue error if it conflicts to other Functionality
	InspItemSelectedFunctionEditSupportForSIU editSupportFunctionSelection = null;
	/**
	 * Shared between beanChanged and the jobs it queues, so that a burst of change events leads to
	 * a single refresh.
	 */
	boolean refreshed ;
	/** true when a selected function cell shows an error */
	boolean errorInSelectedFunction = false;
	/**
	 * Fixed at construction; decides which columns, filters and mouse handling initUI builds.
	 */
	SIUViewerMode viewerMode;
	@Nullable
	private Shell shell = null;
	
	/**
	 * Caches the utility maps and takes the CPU of the active project, or of the first project
	 * when none is active. With no projects objCPU stays null, which stopBlinking checks. The
	 * widgets are built at once, but the table gets no input until setInput.
	 */
	public SIUViewer(@NonNull Composite parent, int style, IComponent siuComponent,RAppIDWizardUtility utility,SIUViewerMode mode) {
		super(parent, style);
		shell = parent.getShell();
		this.siuComponent = siuComponent;
		this.objUtility = utility;
		viewerMode = mode;
		
		mapColumnHeader = objUtility.getMapElectricalPropertiesTableHeaderTooltip();
		mapElectricalPropSymbols = objUtility.getMapElectricalPropertiesIndividualSymbols();

		// A null header map gives zero electrical columns, so the column loops in initUI and
		// setInput do nothing.
		numOfColumns = (mapColumnHeader == null) ? 0 : mapColumnHeader.size() ;
		mapPinToSignal = objUtility.getMapPinToSignal();
		
		ProjectList projectList = ProjectManager.getDefault().getProjectList();
		if(!projectList.getProjects().isEmpty()) {
			ProjectPE proj = projectList.getActiveProject();
			if (proj==null) {
				proj = projectList.getProjects().iterator().next();
			}
			objCPU = proj.getActiveCpu();
		}
		initUI();
	}

	private void initUI() {
		setLayout(new GridLayout(1, false));

		grpPadConfiguration = new Group(this, SWT.NONE);
		grpPadConfiguration.setText(Messages.PinTable_Pad_Configuration);
		GridData gd_grpPadConfiguration = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_grpPadConfiguration.widthHint = 1041;
		grpPadConfiguration.setLayoutData(gd_grpPadConfiguration);
		grpPadConfiguration.setLayout(new GridLayout(1, false));
				
		compFillLayout = new Composite(grpPadConfiguration, SWT.NONE);
		compFillLayout.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		compFillLayout.setLayout(new FillLayout(SWT.HORIZONTAL));

		// FULL_SELECTION selects whole rows, and processUserMouseClick reads the clicked pin from
		// that row selection.
		tableViewerPadConfig = new TableViewer(compFillLayout, SWT.BORDER | SWT.FULL_SELECTION);
		tablePadConfig = tableViewerPadConfig.getTable();
		tablePadConfig.setLinesVisible(true);
		tablePadConfig.setHeaderVisible(true);

		
		// Column indexes follow creation order, and the index arithmetic elsewhere depends on it.
		// Pin ID is always column 0.
		columnPinID = new TableViewerColumn(tableViewerPadConfig, SWT.NONE);
		columnPinID.getColumn().setWidth(50);
		columnPinID.getColumn().setText(Messages.PinTable_Column_Pin);
		columnPinID.getColumn().setToolTipText(Messages.SIUViewer_TooltipPinCoordinates);
		columnPinID.setLabelProvider(new CellLabelProvider() {
			public void update(ViewerCell cell) {
				SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider) cell.getElement();
				ArrayList<InspItem> lstPinProperties = objSIUModelProvider.getPinItem().getChildren();
				cell.setText(RAppIDWizardUtility.getPinNumber(objSIUModelProvider.getPinItem()));
				
				//TODO just set the gray color, no reason to do it through X*Y operation on all pins
				cell.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND));
				// Throughout this class, extended status 1 is drawn with the error icon and status
				// 2 with the warning icon.
				boolean hasError = objSIUModelProvider.getPinItem().getExtendedStatus() == 1 ;
				boolean hasWarning = objSIUModelProvider.getPinItem().getExtendedStatus() == 2 ;
				// In functional-properties mode, a problem on any child property of the pin also
				// flags this cell, so the pin ID cell sums up the whole row.
				if (viewerMode == SIUViewerMode.FUNCTIONAL_PROPERTIES)
				{
					for (InspItem inspItem : lstPinProperties)
					{
						hasError|= inspItem.getExtendedStatus() == 1;
					}
					for (InspItem inspItem : lstPinProperties)
					{
						hasWarning |= inspItem.getExtendedStatus() == 2;
					}
				}
				// An error wins over a warning; with neither, the icon is cleared so a reused cell
				// does not keep an old one.
				if(hasError)	//TODO: set corect error and warning images
				{
					cell.setImage(RAppIDImageResource.getSharedImage("icons/error.gif"));//$NON-NLS-1$
				}
				else if (hasWarning) {
					cell.setImage(RAppIDImageResource.getSharedImage("icons/warning.gif"));//$NON-NLS-1$
				} else {
					cell.setImage(null);
				}
			}
			
			//Override the getToolTipText method to provide custom tooltip
            public String getToolTipText(Object element) {
            	if(element instanceof SIUModelInspItemProvider)
            	{
            		SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider)element;
            		InspItem pinItem = objSIUModelProvider.getPinItem();

            		return getItemHintFromService(pinItem);
            	}
                return null;
            }
		});
		columnPinID.getColumn().addSelectionListener(new TableSortSelectionListener(tableViewerPadConfig, columnPinID.getColumn(),
				new AbstractInvertableTableSorter() {
			@Override
				public int compare(Viewer viewer, Object e1, Object e2) {
					SIUModelInspItemProvider item1 = (SIUModelInspItemProvider) e1;
					SIUModelInspItemProvider item2 = (SIUModelInspItemProvider) e2;
					
					try {
						int number1 = Integer.parseInt(RAppIDWizardUtility.getPinNumber(item1.getPinItem()));
						int number2 = Integer.parseInt(RAppIDWizardUtility.getPinNumber(item2.getPinItem()));
						return number1 - number2;
					} catch (NumberFormatException e) {
						return getComparator().compare(RAppIDWizardUtility.getPinNumber(item1.getPinItem()), 
								RAppIDWizardUtility.getPinNumber(item2.getPinItem()));
					}
				}
		}, SWT.UP ));
		
		// Sorts by pin name, or by user name when built with true. Names of the form base[n]
		// compare by base first and then by n, so PA[2] sorts before PA[10], where a plain string
		// compare would put PA[10] first.
		class PinNameInvertableSorte extends AbstractInvertableTableSorter
		{
			private boolean customName;
			
			public PinNameInvertableSorte(boolean b) {
				customName = b;
			}

			@Override
			public int compare(Viewer viewer, Object e1, Object e2) {

				SIUModelInspItemProvider item1 = (SIUModelInspItemProvider) e1;
				SIUModelInspItemProvider item2 = (SIUModelInspItemProvider) e2;

				String pinName1 = customName ? item1.getCustomName() : item1.getPinName();
				String pinName2 = customName ? item2.getCustomName() : item2.getPinName();
				
				int left1 = pinName1.indexOf("["); //$NON-NLS-1$
				int left2 = pinName2.indexOf("["); //$NON-NLS-1$
				
				// Bracket handling applies only when both names have a "["; otherwise the whole
				// names are compared as strings.
				if (left1 > -1 && left2 > -1 ) {
					// a number of bits specified
					int compare = getComparator().compare(pinName1.substring(0, left1),
							pinName2.substring(0, left2));
					if (compare == 0) {
						//if name base is equal, compare number of bits
						try {
							//get bit numbers
							int number1 = Integer.parseInt(pinName1.substring(left1+1, pinName1.indexOf("]"))); //$NON-NLS-1$
							int number2 = Integer.parseInt(pinName2.substring(left1+1, pinName2.indexOf("]"))); //$NON-NLS-1$
							return number1 - number2;
						} catch (NumberFormatException e) {
							return getComparator().compare(pinName1, pinName2);
						}
					} else {
						//name base is different, return the difference
						return compare;
					}
				} else {
					// no-bits specified, compare read name
					return getComparator().compare(pinName1, pinName2);
				}
			}
			
		}

		//PinName column
		if(viewerMode == SIUViewerMode.ROUTING)
		{
			// This column exists only in routing mode, so every later column sits one index
			// further right than in functional-properties mode.
			columnPinName = new TableViewerColumn(tableViewerPadConfig, SWT.NONE);
			columnPinName.getColumn().setWidth(viewerMode.getPinNameColumnWidth());
			columnPinName.getColumn().setText(Messages.SIUViewer_PinName);
			columnPinName.getColumn().setToolTipText(Messages.SIUViewer_TooltipPinName);
			columnPinName.setLabelProvider(new ColumnLabelProvider() {
				public String getToolTipText(Object element) { //Override the method to provide custom tooltip
					if(element instanceof SIUModelInspItemProvider)
					{
						SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider) element;
						InspItem pinItem = objSIUModelProvider.getPinItem();
						return getItemHintFromService(pinItem);
					}
					return null;
				}
				public void update(ViewerCell cell) {
					SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider) cell.getElement();
					cell.setText(objSIUModelProvider.getPinName());
					// Uses the composite's background instead of the gray used in the pin ID
					// column.
					cell.setBackground(SIUViewer.this.getBackground());
				}
			});
			columnPinName.getColumn().addSelectionListener(new TableSortSelectionListener(tableViewerPadConfig, columnPinName.getColumn(),
					new PinNameInvertableSorte(false), SWT.UP ));
		}

		//User Pinname column
		columnUserPinName = new TableViewerColumn(tableViewerPadConfig, SWT.NONE);
		columnUserPinName.getColumn().setWidth(viewerMode.getPinNameColumnWidth());
		// The header label depends on whether the collapsed view is the utility's default.
		columnUserPinName.getColumn().setText(objUtility.isCollapsedViewDefault() ? 
				Messages.PinTable_Column_Signal_Name : Messages.PinTable_Column_Signal_Name2 );
		columnUserPinName.getColumn().setToolTipText(Messages.SIUViewer_TooltipUserPinName);
		columnUserPinName.setLabelProvider(new ColumnLabelProvider() {

			public String getToolTipText(Object element) { //Override the method to provide custom tooltip
				if(element instanceof SIUModelInspItemProvider)
				{
					SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider) element;
					InspItem pinItem = objSIUModelProvider.getPinItem();
					// The user name is its own item, found by the pin symbol plus "_UserName"; the
					// tooltip shows that item's hint, not the pin's.
					InspItem itemCustomName = objSIUModelProvider.getItemValue(pinItem.getSymbol() + "_UserName");
					return getItemHintFromService(itemCustomName);
				}
				return null;
			}

			public void update(ViewerCell cell) {
				SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider) cell.getElement();
				cell.setText(objSIUModelProvider.getCustomName());
			}
		});
		columnUserPinName.getColumn().addSelectionListener(new TableSortSelectionListener(tableViewerPadConfig, columnUserPinName.getColumn(),
				new PinNameInvertableSorte(true), SWT.UP ));

		// Keeps a row when the upper-cased search text occurs in its upper-cased user name or pin
		// name, or in its pin number as is. An empty box keeps every row, since contains("") is
		// always true.
		ViewerFilter pinFiltering = new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement,Object element) {
				
				if(element instanceof SIUModelInspItemProvider)
				{
					SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider) element;
					String searchText = pinFilter.getText().toUpperCase();
					if (objSIUModelProvider.getCustomName().toUpperCase().contains(searchText) ||
							RAppIDWizardUtility.getPinNumber(objSIUModelProvider.getPinItem()).contains(searchText) ||
							objSIUModelProvider.getPinName().toUpperCase().contains(searchText)) {
						return true;
					} else {
						return false;
					}
				}
				return false;
			}
		};
		
		if(viewerMode == SIUViewerMode.ROUTING)
		{
			// Dedicated pins are hidden unless the component's show-dedicated-pins data parses as
			// true. That data must already be set when the viewer is built, because toString is
			// called on it.
			boolean filterDedicatedPins = !Boolean.parseBoolean(siuComponent.getData(GenericPeripheralTabGridView.ID_SHOW_DEDICATED_PINS).toString());
			ViewerFilter readOnlyFilter = new ViewerFilter(){
				public boolean select(Viewer viewer, Object parentElement, Object element) {
					// Drops a row only when hiding is on and the function editor cannot open for
					// it; editSupportFunctionSelection is created in setInput, so this filter
					// depends on that call.
					if (filterDedicatedPins && !editSupportFunctionSelection.canDisplalyEditor(element)) {
						return false;
					}
					return true;
				}	
			};
			// The viewer shows only rows that pass both filters.
			ViewerFilter[] filters = {readOnlyFilter, pinFiltering};
			tableViewerPadConfig.setFilters(filters);
	
			//Column Selected Function
			columnSelectedFun = new TableViewerColumn(tableViewerPadConfig, SWT.NONE);
			columnSelectedFun.getColumn().setWidth(viewerMode.getColumnWidth());
			columnSelectedFun.getColumn().setText(Messages.PinTable_Column_Selected_Function);
			columnSelectedFun.getColumn().setToolTipText(Messages.SIUViewer_TooltipForColumnSelectedFunction);
			columnSelectedFun.setLabelProvider(new ColumnLabelProvider() {
		
				// Order of the tooltip: the provider's error message first, then, for two or more
				// selected functions, an HTML list of their names ending with a pointer to the
				// configuration. Otherwise, including a single function, the generic tooltip is
				// shown.
				public String getToolTipText(Object element) {
					if(element instanceof SIUModelInspItemProvider)
					{
						SIUModelInspItemProvider item = (SIUModelInspItemProvider) element;
						List<PinFunctionDirectionModel> selected = item.getSelectedFunctions();
						if ( selected != null && item.containsError()) {
							return item.getErrorMessage();
						} else if (selected != null && selected.size() > 1) {
							String output = Messages.SIUViewer_ListOfRoutedPins + "<BR/>"; //$NON-NLS-1$
							for( PinFunctionDirectionModel model : selected) {
								// Functions whose parent group has the symbol "special" get the
								// MISC label as a prefix.
								if(model.getFunctionItem().getParent().getSymbol().equals("special")) { //$NON-NLS-1$
									output = output + Messages.PinTable_MISC + "/" ; //$NON-NLS-1$
								}
								output = output + model.getFunctionName() + "<br/>"; //$NON-NLS-1$
							}
							output = output + Messages.SIUViewer_Tooltip_SeeConfiguration;
							// Under RAP the HTML list is turned into plain text before it is
							// returned.
							if ( Rap.isActive() ) {
								return UtilsText.html2Text(output);
							}
							return output;
						}
					}
					return Messages.PinTable_Selected_Function_Tooltip;
				}
		
				public void update(ViewerCell cell) {
					SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider) cell.getElement();
					ArrayList<PinFunctionDirectionModel> lstSelectedFuns = objSIUModelProvider.getListOfFunctionsForPin();
					//Special Handling for Peripherals / Disabled Peripherals
					if(lstSelectedFuns!=null && lstSelectedFuns.size()>0)
					{
						// Any read-only candidate function, or a project with frozen code
						// generation, grays the text. When a selected-function list exists, the
						// block below sets the color again.
						for(int i = 0 ; i < lstSelectedFuns.size(); i++)
						{
							PinFunctionDirectionModel pinFunctionDirectionModel = lstSelectedFuns.get(i);
		
							InspItem function = pinFunctionDirectionModel.getFunctionItem();
							
							if(function!=null && (function.isReadOnly() || function.getProject().isCodeGenerationFrozen()))
							{
								cell.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
							}
						}
					}
					List<PinFunctionDirectionModel> selectedFunction = objSIUModelProvider.getSelectedFunctions();
					if (selectedFunction !=  null) {
		
						// Sets the color again from editability: the default color when the editor
						// can open and the pin has candidate functions, gray otherwise.
						if (editSupportFunctionSelection.canDisplalyEditor(cell.getElement()) &&  objSIUModelProvider.getListOfFunctionsForPin().size() != 0) {
							cell.setForeground(null);
						} else {
							cell.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
						}
						
						// Zero, one or several selected functions show None, the function's name,
						// or the several-functions label.
						if (selectedFunction.isEmpty()) {
							cell.setText(Messages.SIUViewer_SelectedFunction_None);
						} else if (selectedFunction.size() == 1) {
							cell.setText(selectedFunction.get(0).getFunctionName());
						} else {
							cell.setText(Messages.SIUViewer_SelectedFunction_MoreFunctionsAssigned);
						}
						//TODO rewrite using InspItem API
						boolean error = false;
						//Is error?
						for (PinFunctionDirectionModel pinFunctionDirectionModel : selectedFunction) {
							// Errors are searched first; warnings are searched only when no error
							// was found.
							if(pinFunctionDirectionModel.getFunctionItem().getExtendedStatus() == 1)
							{
								error = true;
								break;
							}
						}
						
						boolean warning = false;
						//map explains errors in model, search for at least one warning
						if (!error) {
							for (PinFunctionDirectionModel pinFunctionDirectionModel : selectedFunction) {
								if(pinFunctionDirectionModel.getFunctionItem().getExtendedStatus() == 2)
								{
									warning = true;
									break;
								}
							}
						}
						
						// Setting the flag matters because this icon is in column 3, while
						// refreshUI's scan of TableItem.getImage sees only column 0.
						if( objSIUModelProvider.containsError() || error)
						{
							
							cell.setImage(RAppIDImageResource.getSharedImage("icons/error.gif"));//$NON-NLS-1$
							errorInSelectedFunction = true;
						}
						else if (warning) {
							cell.setImage(RAppIDImageResource.getSharedImage("icons/warning.gif"));//$NON-NLS-1$
						} else {
							cell.setImage(null);
						}
		
						// Italic marks selections whose values were all assigned automatically.
						// With an empty selection the loop never runs, so a None cell is italic
						// too.
						boolean isAutomatic = true;
						for (PinFunctionDirectionModel pinFunctionDirectionModel : selectedFunction) {
							if (!pinFunctionDirectionModel.getFunctionItem().isAutomaticValueAssigned())
							{
								isAutomatic = false;
								break;
							}
						}
						if (isAutomatic) {
							// The italic variant is looked up in the registry under the cell's
							// current font string.
							cell.setFont(JFaceResources.getFontRegistry().getItalic(cell.getFont().toString()));
						} else {
							cell.setFont(null);	
						}
		
					}
					
				}
			});
			
			// The column is added only when the component has a PowerRailGrp item, and a cell uses
			// only the first selected function, and only when that function is a port item.
			if (siuComponent.findBySymbol("PowerRailGrp") != null ) {
				//Column Power rails	
				//FIXME test, check tab order and default values of the group
				columnPowerRails = new TableViewerColumn(tableViewerPadConfig, SWT.NONE);
				columnPowerRails.getColumn().setWidth(viewerMode.getColumnWidth());
				columnPowerRails.getColumn().setText(Messages.SIUViewer_PowerGroupColumn);
				columnPowerRails.setLabelProvider(new ColumnLabelProvider() {
			
					public String getToolTipText(Object element) {
						if(element instanceof SIUModelInspItemProvider) {
							SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider)element;
							List<PinFunctionDirectionModel> selectedFunctions = objSIUModelProvider.getSelectedFunctions();
			
							if(selectedFunctions != null && !selectedFunctions.isEmpty()) {
								InspItem function = selectedFunctions.get(0).getFunctionItem();
								if ((Object) function instanceof PortItem) {
									// The rail is found by the symbol PowerGroup_ followed by the
									// port's rail id; when no group exists there is no tooltip.
									InspItem powerGroup = siuComponent.findBySymbol("PowerGroup_" + ((PortItem)(Object)function).getPowerRailId());
									if (powerGroup != null) {
										return getItemHintFromService(powerGroup);
									}
								}
							}
						}
						return null;
					}
			
					public void update(ViewerCell cell) {
						SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider) cell.getElement();
			
						List<PinFunctionDirectionModel> selectedFunctions = objSIUModelProvider.getSelectedFunctions();
						if(selectedFunctions != null && !selectedFunctions.isEmpty()) {
							InspItem function = selectedFunctions.get(0).getFunctionItem();
							if ((Object) function instanceof PortItem) {
								InspItem powerGroup = siuComponent.findBySymbol("PowerGroup_" + ((PortItem)(Object)function).getPowerRailId());
								if (powerGroup != null) {
									cell.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
									// FIXME get text directly from InspGroup InspUnit etc.
									cell.setText(powerGroup.getItemName() + " (" + powerGroup.getText() + " V)");
								}
							}
						}
					}
				});
			}
			
			//Register mouse listener on Table
			tableViewerPadConfig.getTable().addMouseListener(
					new MouseAdapter() {
						public void mouseDown(MouseEvent event)
						{
							// The table's x within its parent is the starting edge that
							// getSelectedColumn adds column widths to.
							int columnLeftEdge = tableViewerPadConfig.getTable().getBounds().x;
							//Target Column under mouse
							if(event.button == 1)//Left Click
							{
								// Only the left button counts here; the routing dialog opens from
								// column 3 and only when the editor is allowed for the row under
								// the pointer.
								int selectedColumn = SIUViewer.this.getSelectedColumn(event, columnLeftEdge, tableViewerPadConfig);
		
								if(selectedColumn == 3)//Column at 3rd position is actually a column containing Selected Functionality
								{
									Point point = new Point(event.x, event.y);
									ViewerCell cell = columnSelectedFun.getViewer().getCell(point);
									if(cell != null && editSupportFunctionSelection.canDisplalyEditor(cell.getElement()))
									{		
										// rightClick is false, so processUserMouseClick opens the
										// routing dialog instead of building a menu.
										SIUViewer.this.processUserMouseClick(selectedColumn,false);
									}
								}
							}
						}
					}
			);
		}// end-of-if viewerMode.ROUTING
		else if(viewerMode == SIUViewerMode.FUNCTIONAL_PROPERTIES)
		{
			// Functional-properties mode uses only the text filter, so dedicated pins stay listed.
			ViewerFilter[] filters = { pinFiltering };
			tableViewerPadConfig.setFilters(filters);
	
			//Register mouse listener on Table
			tableViewerPadConfig.getTable().addMouseListener(
					new MouseAdapter() {
						public void mouseDown(MouseEvent event)
						{
							int columnLeftEdge = tableViewerPadConfig.getTable().getBounds().x;
							//Target Column under mouse
							if(event.button == 1 || event.button == 3)//Left or right click
							{
								int selectedColumn = SIUViewer.this.getSelectedColumn(event, columnLeftEdge, tableViewerPadConfig);
								// Button 3 is passed as a right click, so processUserMouseClick
								// builds the context menu instead of opening a dialog.
								SIUViewer.this.processUserMouseClick(selectedColumn, event.button == 3);
							}
						}
					}
			);
	
			// Header keys and property symbols become parallel arrays; column i takes header i and
			// symbol i.
			Object[]  colHeaderIter = (mapColumnHeader == null) ? new String[0] : mapColumnHeader.keySet().toArray();
			electricalPropSymbols = (mapElectricalPropSymbols == null) ? new String[0] : mapElectricalPropSymbols.values().toArray();
	
			columnViewer = new TableViewerColumn[numOfColumns];
	
			for (int i = 0; i < numOfColumns; i++)
			{
				columnViewer[i] = new TableViewerColumn(tableViewerPadConfig, SWT.NONE);
				columnViewer[i].getColumn().setWidth(viewerMode.getColumnWidth());
				columnViewer[i].getColumn().setAlignment(SWT.CENTER);
				columnViewer[i].getColumn().setText(colHeaderIter[i].toString());
				// The header tooltip is the long name stored for the short header text.
				columnViewer[i].getColumn().setToolTipText(objUtility.getMapElectricalPropertiesTableHeaderTooltip().get(colHeaderIter[i].toString()));
	
				columnViewer[i].getColumn().addSelectionListener(new TableSortSelectionListener(tableViewerPadConfig, columnViewer[i].getColumn(),
						new AbstractInvertableTableSorter(i) {
					@Override
					public int compare(Viewer viewer, Object e1, Object e2) {
						String text1 = ""; //$NON-NLS-1$
						String text2 = ""; //$NON-NLS-1$
						
						int columnIndex = getColumnIndex();
						SIUModelInspItemProvider objSIUModelProvider1 = (SIUModelInspItemProvider) e1;
						SIUModelInspItemProvider objSIUModelProvider2 = (SIUModelInspItemProvider) e2;
	
						String propertyName1 = objSIUModelProvider1.getPinItem().getSymbol() + electricalPropSymbols[columnIndex];
						String propertyName2 = objSIUModelProvider2.getPinItem().getSymbol() + electricalPropSymbols[columnIndex];
	
						InspItem inspItemElectricalProperty1 = objSIUModelProvider1.getItemValue(propertyName1);
						InspItem inspItemElectricalProperty2 = objSIUModelProvider2.getItemValue(propertyName2);
	
						if( (inspItemElectricalProperty1 != null && inspItemElectricalProperty1 instanceof PinFuncPropItem) &&
								(inspItemElectricalProperty2 != null && inspItemElectricalProperty2 instanceof PinFuncPropItem)) {
							boolean peripheralSpecific1 = isPeripheralSpecific(inspItemElectricalProperty1);
							boolean peripheralSpecific2 = isPeripheralSpecific(inspItemElectricalProperty2);
							if (peripheralSpecific1) {
								text1 = Messages.SIUViewer_PeripheralSpecific;
							} else if ( CommonStrings.AUTOMATIC_ITEM_VALUE.equals(inspItemElectricalProperty1.getText() ) ) {
								text1 = inspItemElectricalProperty1.getExtraText();
							} else {
								text1 = inspItemElectricalProperty1.getText();
							} 
							if (peripheralSpecific2) {
								text2 = Messages.SIUViewer_PeripheralSpecific;
							} else if ( CommonStrings.AUTOMATIC_ITEM_VALUE.equals(inspItemElectricalProperty2.getText() ) ) {
								text2 = inspItemElectricalProperty2.getExtraText();
							} else {
								text2 = inspItemElectricalProperty2.getText();
							} 
							return getComparator().compare(text1, text2);
						} 
						return 0;
					}
				}, SWT.UP ));			
			}
			// Label providers are set inside a loop over every pin key whose function list is not
			// null, so each pass replaces the providers set by the pass before. An empty map
			// leaves the electrical columns without label providers.
			Iterator<String> iter = mapPinToSignal.keySet().iterator();
	
			while (iter.hasNext())
			{
				String strPinSymbol = iter.next();
				ArrayList<PinFunctionDirectionModel> lstSelectedFuns = mapPinToSignal.get(strPinSymbol);
	
				if(lstSelectedFuns == null)
					continue;
	
				selectedFunsComboValues = new ArrayList<String>();
	
				// For a list of three functions, entries 1 and 2 become the combo values.
				for(int i = 1 ; i < lstSelectedFuns.size(); i++)//Start with 1 because skipping 1st Function
				{
					PinFunctionDirectionModel pinFunctionDirectionModel = lstSelectedFuns.get(i);
					selectedFunsComboValues.add(pinFunctionDirectionModel.getFunctionName());
				}

				for (int i = 0; i < numOfColumns; i++)
				{
					columnViewer[i].setLabelProvider(new CellLabelProvider(){
						// Stays -1 until update paints a cell of this column; until then the
						// tooltip returns null, because it needs the index that update computes.
						private int columnIndex = -1;
						
						public String getToolTipText(Object element)
						{
							if(element instanceof SIUModelInspItemProvider)
							{
								SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider) element;
								
								InspItem inspItemPin = objSIUModelProvider.getPinItem();
								if(columnIndex > -1) {
									String propertyName = inspItemPin.getSymbol() + electricalPropSymbols[columnIndex];
									
									InspItem inspItemElectricalProperty = objSIUModelProvider.getItemValue(propertyName);
		
									// check for multiple user configuration problem
									for ( byte status : new byte[] { 1, 2} ) {

										if (inspItemElectricalProperty != null ) {
											if ( SIUViewer.isStatusOnPeripheralSpecific(inspItemElectricalProperty, status) && 
													!(status == 2 && inspItemElectricalProperty.getStatus() == 1 )) {
												
												// Collects the other siblings with the same class
												// and item name whose extended status matches; the
												// check above guarantees there is at least one.
												List<InspItem> specPropertiesWithError = new ArrayList<InspItem>();
												
												for (InspItem pinSiblingItem : inspItemElectricalProperty.getParent().getChildren() ) 
												{
													if ( pinSiblingItem.getClass().equals( inspItemElectricalProperty.getClass() ) &&
															pinSiblingItem.getItemName().equals(inspItemElectricalProperty.getItemName() ) &&
															!pinSiblingItem.equals(inspItemElectricalProperty) &&
															pinSiblingItem.getExtendedStatus() == status) 
													{
														specPropertiesWithError.add(pinSiblingItem);
													}
												}
												
												// Two or more such siblings, or one sibling when the
												// item itself also has this status, means several
												// peripheral configurations conflict. Otherwise the
												// single sibling's hint explains the problem.
												if (specPropertiesWithError.size() > 1 || 
														(specPropertiesWithError.size() == 1 && inspItemElectricalProperty.getStatus() == status)) {
													return Messages.SIUViewer_MultipleConfigurationConflicts;
												} else {
													return getItemHintFromService(specPropertiesWithError.get(0));
												}
											}	
										}
									}
									// With no sibling problem, the tooltip is the property's own
									// hint.
									return getItemHintFromService(inspItemElectricalProperty);
								}
							}
							return null;
						}
						
						public void update(ViewerCell cell) {
							SIUModelInspItemProvider objSIUModelProvider = (SIUModelInspItemProvider) cell.getElement();
							
							InspItem inspItemPin = objSIUModelProvider.getPinItem();

							// In this mode electrical columns start after pin ID (0) and user name
							// (1), so table column 2 maps to property 0 and column 4 to property
							// 2.
							columnIndex = cell.getColumnIndex() - 2;
		
							String propertyName = inspItemPin.getSymbol() + electricalPropSymbols[columnIndex];
							InspItem inspItemElectricalProperty = objSIUModelProvider.getItemValue(propertyName);
							
							if(inspItemElectricalProperty != null && inspItemElectricalProperty instanceof PinFuncPropItem)
							{
								boolean peripheralSpecific = isPeripheralSpecific(inspItemElectricalProperty);
								boolean automaticValue = false;
								if (peripheralSpecific) {
									cell.setText(Messages.SIUViewer_PeripheralSpecific);
									if ( CommonStrings.AUTOMATIC_ITEM_VALUE.equals(inspItemElectricalProperty.getText() ) ) {
										automaticValue = true;
										cell.setFont(JFaceResources.getFontRegistry().getItalic(cell.getFont().toString()));
									} else {
										automaticValue = false;
										cell.setFont(null);
									}
								} else { 
									if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(inspItemElectricalProperty.getText())) {
										automaticValue = true;
										cell.setText(inspItemElectricalProperty.getExtraText());
									} else {
										automaticValue = false;
										cell.setText(inspItemElectricalProperty.getText());
									}
									if (automaticValue) {
										cell.setFont(JFaceResources.getFontRegistry().getItalic(cell.getFont().toString()));
									} else {
										cell.setFont(null);
									}
								}
								// Properties that cannot be edited keep their text but are drawn
								// in the inactive title foreground color.
								if (!InspItemComboEditSupportForSIU.canEdit(cell.getElement(), electricalPropSymbols[columnIndex].toString(), true)) {
									cell.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_FOREGROUND));
								}
								
								
								boolean errorOnPeripheralSpecific = false;
								boolean warningOnPeripheralSpecific = false;
								//setText
								if (isPeripheralSpecificSupported(inspItemElectricalProperty)) {
									cell.setText(cell.getText() + " ...");
									errorOnPeripheralSpecific = isStatusOnPeripheralSpecific(inspItemElectricalProperty, (byte) 1);
									warningOnPeripheralSpecific = isStatusOnPeripheralSpecific(inspItemElectricalProperty, (byte) 2);
								}
								//- check error
								if (inspItemElectricalProperty.getExtendedStatus() == 1 || errorOnPeripheralSpecific) {
									cell.setImage(RAppIDImageResource.getSharedImage("icons/error.gif"));//$NON-NLS-1$
								} else if (inspItemElectricalProperty.getExtendedStatus() == 2 || warningOnPeripheralSpecific) {
									cell.setImage(RAppIDImageResource.getSharedImage("icons/warning.gif"));//$NON-NLS-1$
								} else {
									cell.setImage(null);
								}
							} else {
								// A pin without this property gets a blank gray cell.
								cell.setText(""); //$NON-NLS-1$
								cell.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_TITLE_INACTIVE_BACKGROUND));
							}
						}
	
					});
				}
			}
		}
		
		// ArrayContentProvider turns the collection that refreshUI sets as input into rows.
		tableViewerPadConfig.setContentProvider(new ArrayContentProvider());
		// TODO check that pins are active 
		if(viewerMode == SIUViewerMode.ROUTING)
		{
			// Publishes the viewer on the component under this key so other code can reach the
			// routing table; the dispose listener added in setInput removes it.
			siuComponent.setData(ID_FOR_ROUTING_PINS_TABLE, tableViewerPadConfig);
		}
	}

	/**
	 * Stores the search box and, on each edit, saves its text on the component and refreshes the
	 * table so the pin filter runs again; then does the shared setup.
	 */
	public void setInput(IComponent component, DataBindingContext fbBindingContext, Text pinFilter) {
		this.pinFilter = pinFilter;
		this.pinFilter.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				component.setData(GenericPeripheralTabGridView.ID_FILTER, ((Text)e.widget).getText());
				tableViewerPadConfig.refresh(); // FIXME optimize
			}
		});
		
		setInput(component, fbBindingContext);
	}
	
	/**
	 * Finishes the setup that initUI leaves out: editing supports, the bean listener, a first
	 * refresh when the component is ready, HTML tooltips and cleanup on dispose.
	 */
	public void setInput(IComponent component, DataBindingContext fbBindingContext) {
		siuComponent = component ;
		// Same order as in initUI, so editing support i works on the same symbol that column i
		// displays.
		Object[] electricalPropsSymbols = (mapElectricalPropSymbols==null) ? new String[0] : mapElectricalPropSymbols.values().toArray();
		
		columnUserPinName.setEditingSupport(new PeripheralNameItemTextEditSupport(tableViewerPadConfig));
				
		// Created in both modes: the routing filter and label provider call it, and stopBlinking
		// reads its peripheral name in either mode.
		editSupportFunctionSelection = new InspItemSelectedFunctionEditSupportForSIU(tableViewerPadConfig,objUtility,objCPU);
		if(viewerMode == SIUViewerMode.ROUTING)
		{
			columnSelectedFun.setEditingSupport(editSupportFunctionSelection);
		}

		if(viewerMode == SIUViewerMode.FUNCTIONAL_PROPERTIES)
		{
			for (int i = 0; i < numOfColumns; i++)
			{
				final String propertyName = electricalPropsSymbols[i].toString();
				
				editComboBoxSupportSpeed = new InspItemComboEditSupportForSIU(tableViewerPadConfig, propertyName);
				columnViewer[i].setEditingSupport(editComboBoxSupportSpeed);
			}
		}

		((Comp)siuComponent).addListener(this);
		// A component that is not ready yet is refreshed later, when beanChanged receives a change
		// event.
		if ( component.isReadyToEdit() ) {
			refreshUI();
		}

		SWTFactoryProxy.INSTANCE.enableHtmlTooltipFor(tableViewerPadConfig);
		
		// On dispose the viewer unregisters from the component and, in routing mode, clears the
		// published table reference.
		this.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				// remove listener
				((Comp)siuComponent).removeListener(SIUViewer.this);
				// remove reference from data of siuComponent
				if(viewerMode == SIUViewerMode.ROUTING)
				{
					siuComponent.setData(ID_FOR_ROUTING_PINS_TABLE, null);
				}
				
			}
		});
}

	@Override
	public void beanChanged(IComponent component, int operation) {
		// Events that arrive after disposal are ignored.
		if ( isDisposed() ) return;
		if (component.isReadyToEdit()) {
			switch (operation)
			{
				case Comp.BEAN_EVENT_CHANGED:
					// Each event clears the flag and queues a job; the first job to run refreshes
					// and sets the flag. Three events before any job runs give one refresh and two
					// jobs that return at once.
					refreshed = false;
					UIJobHelper.runUIJob(new Runnable() {
						
						@Override
						public void run() {
							if (!refreshed) {
								refreshed = true;
								refreshUI();
							}
						}
					}, "Refreshing SIUViewer (Functional properties)", true, shell != null ? shell.getDisplay() : null);
					break;
				default:
					break;
			}
		}
	}

	private boolean containsAnyError = false;
	
	Collection<SIUModelInspItemProvider> siuItemProviders = null;
	protected void refreshUI() {
		// The first call builds one provider per pin key from mapPinToSignal and sets them as
		// input; later calls refresh the same collection.
		if(tableViewerPadConfig.getInput() == null)
		{
			Set<String> keySet = mapPinToSignal.keySet();
			SIUInspItemProvider provider = new SIUInspItemProvider(siuComponent, keySet, objUtility, viewerMode);
			
			this.siuItemProviders = provider.getSIUModelList();
			if(tableViewerPadConfig.getContentProvider() != null)
				tableViewerPadConfig.setInput(siuItemProviders);
		}
		else {
			tableViewerPadConfig.refresh(); // FIXME optimize
		}
		// An error in the selected-function column comes from the flag set while painting;
		// otherwise the column-0 image of each item, which holds the pin's error icon, is checked.
		boolean anyError = errorInSelectedFunction;
		if (!tablePadConfig.isDisposed() && !anyError) {
			// look for error image in table items
			for ( TableItem tableItem : tablePadConfig.getItems() ) {
				if ( tableItem.getImage() != null && tableItem.getImage().equals( RAppIDImageResource.getSharedImage("icons/error.gif") ) ) {
					anyError = true;
					break;
				}
			}
		}
		// The status event fires only on a change; two refreshes in a row that both find an error
		// fire it once.
		if ( anyError != containsAnyError ) {
			containsAnyError = anyError;
			fireStatusChangedEvent();
		}
		// Cleared so the next refresh does not start from a stale error.
		errorInSelectedFunction = false;
	}
	
	public boolean containsAnyError() {
		return containsAnyError;
	}
	
	/**
	 * Removes the target CPU view's highlight from the pins of the peripheral last handled by the
	 * function editor. It returns early on an empty name and does nothing when there is no CPU, no
	 * such peripheral, or the view is not open.
	 */
	public void stopBlinking() {
		// TODO add status change method call to null blink status
		String peripheralName = editSupportFunctionSelection.getPeripheralName();
		ICPUPeripheral periphery = null;
		if (peripheralName!= null && peripheralName.equalsIgnoreCase("")) 
			return;
		if (objCPU != null) {
		periphery = objCPU.getProject().getHWProxy().getPeriphery(peripheralName);
		}
		if (periphery	!= null ) {
			Collection<ICpuPin> pins = periphery.getPeripheralPins();
			IWorkbenchPage activePage = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
			// getView(false) returns the view only if it is already created and does not restore
			// it.
			IViewReference ref = activePage.findViewReference("com.lorridor.ui.targetcpu.views.TargetCpuView");
			if (ref != null ) {
				ITargetCpuView tgtCpuView = (ITargetCpuView) ref.getView(false);
				if (tgtCpuView != null) {
					tgtCpuView.setPinsHighlight(pins, false);
				}
			}
		}
		return;
	} 
	
	/**
	 * Turns a click in a given column into an action: the routing dialog in routing mode, the
	 * peripheral-specific dialog on a left click, or a context menu on a right click.
	 */
	void processUserMouseClick(final int selectedColumn, boolean rightClick) {
		Menu menu = null;

		//Table Column Index
		if(selectedColumn > 1 && selectedColumn < tableViewerPadConfig.getTable().getColumns().length)
		{
			MenuManager popupMenu = new MenuManager();
			// The row is taken from the current selection, not from the click point.
			StructuredSelection selection = (StructuredSelection)tableViewerPadConfig.getSelection();
			SIUModelInspItemProvider itemProvider = (SIUModelInspItemProvider)selection.getFirstElement();

			InspItem functionalProperty = null;
			String columnBriefName = tableViewerPadConfig.getTable().getColumn(selectedColumn).getText();
			// Maps the short header text back to the long name that property items use as their
			// item name.
			String columnLongName = objUtility.getMapElectricalPropertiesTableHeaderTooltip().get(columnBriefName);
			
			if ( viewerMode == SIUViewerMode.FUNCTIONAL_PROPERTIES) {
				// search properties for current column
				for ( InspItem child : itemProvider.getPinItem().getChildren() ) {
					if (child instanceof PinFuncPropItem) {
						PinFuncPropItem pinFuncPropItem = (PinFuncPropItem) child;
						if ( columnLongName.equals(pinFuncPropItem.getItemName() ) ) {
							functionalProperty = pinFuncPropItem;
							break;
						} 
					} 
				}
			} else if ( viewerMode == SIUViewerMode.ROUTING) {
				//for routing page
				//if dedicated and normal pin is routed to the selected function
				if ( itemProvider.getListOfFunctionsForPin().size() > 0 ) {
					PinRoutingDialog pinRoutingDialog = new PinRoutingDialog(ShellProvider.getAnyShellParent(Display.getCurrent()), 
							itemProvider.getPinItem(), siuComponent);
					pinRoutingDialog.setRappidWizardUtility(objUtility);
					pinRoutingDialog.open();
					pinRoutingDialog.disposeDecoratorSupport();
					return;
				}
			}
			
			// A final copy so the anonymous actions below can use it.
			final InspItem selectedFunctionalProperty = functionalProperty;

			// Built up front: the menu shows it on a right click, and a left click runs it
			// directly.
			final Action peripheralSpecific = new Action() {
				@Override
				public void run() {
					PeripheralSpecificPropertyDialog propertyDialog = new PeripheralSpecificPropertyDialog(
							ShellProvider.getAnyShellParent(tablePadConfig.getDisplay()), selectedFunctionalProperty, siuComponent);
					propertyDialog.open();
					propertyDialog.disposeDecoratorSupport();
				}
			};
			
			if (rightClick) {
				// create MenuManager
				popupMenu.setRemoveAllWhenShown(true);
				if ( selectedFunctionalProperty != null && selectedFunctionalProperty instanceof PinFuncPropItem) {
					// create menu items
					popupMenu.addMenuListener(new IMenuListener() {
						
						@Override //FIXME to method
						public void menuAboutToShow(IMenuManager manager) {

							// Read when the menu opens; the action switches the property to the
							// opposite state.
							final boolean automatic = selectedFunctionalProperty.isAutomaticValueAssigned();
							Action setAutomaticValue = new Action() {

								@Override
								public void run() {
									// Turning automatic off writes the text of the auto-selected
									// state as a fixed value to the property and its peripheral
									// siblings; turning it on writes the automatic marker to all
									// of them. A null text leaves everything unchanged.
									if ( automatic ) {
										// disable
										String newText = ((EnumPred)selectedFunctionalProperty).convertStateToText(
												selectedFunctionalProperty.getAutoSelectedValue());
										if ( newText!=null) {
											selectedFunctionalProperty.setTextOnBackground(newText);
											setTextInSiblings(selectedFunctionalProperty, newText);
										}
										
									} else {
										selectedFunctionalProperty.setTextOnBackground( CommonStrings.AUTOMATIC_ITEM_VALUE );
										setTextInSiblings(selectedFunctionalProperty, CommonStrings.AUTOMATIC_ITEM_VALUE);
									}
								}
							};
							setAutomaticValue.setText(automatic ? "Disable Automatic" : "Enable Automatic");
							if ( selectedFunctionalProperty.isReadOnly() || selectedFunctionalProperty.getProject().isCodeGenerationFrozen() ) {
								setAutomaticValue.setEnabled(false);
							} else {
								setAutomaticValue.setEnabled(true);
							}							
							
							peripheralSpecific.setText(Messages.SIUViewer_PeripheralSpecificPopupMenu);
							// Enabled only when the property has per-peripheral siblings and code
							// generation is not frozen.
							peripheralSpecific.setEnabled(isPeripheralSpecificSupported(selectedFunctionalProperty) 
									&& !selectedFunctionalProperty.getProject().isCodeGenerationFrozen());
							
							manager.add(setAutomaticValue);
							manager.add(peripheralSpecific);
							
							manager.add(createMultipleEditAction(selectedFunctionalProperty, tableViewerPadConfig, getShell(), siuComponent));
						}

					});
				}
				//link it to table
				menu = popupMenu.createContextMenu(tableViewerPadConfig.getTable());
			} else if (selectedFunctionalProperty!=null && isPeripheralSpecificSupported(selectedFunctionalProperty)) {
				peripheralSpecific.run();
			}
		}
		if ( rightClick ) {
			tableViewerPadConfig.getTable().setMenu(menu);
		}
	}

	/**
	 * The action is disabled when code generation is frozen for the property's project.
	 */
	protected static Action createMultipleEditAction(InspItem funcProperty, TableViewer tableViewerPadConfig, Shell shell, IComponent component) {
		// add multiple edit action
		Action multipleEdit = new MultipleEditAction(shell, tableViewerPadConfig, funcProperty, component);
		multipleEdit.setText(Messages.SIUViewer_MultipleEditPopupItem);
		multipleEdit.setEnabled( !funcProperty.getProject().isCodeGenerationFrozen() );
		return multipleEdit;
	}
	
	/**
	 * True when some child of the parent with the same class and item name has a different
	 * effective text, where an automatic value counts as its auto-selected value. Siblings with
	 * Fast, Fast and Slow give true; if the item's own effective text is null, any match counts as
	 * different.
	 */
	protected static boolean isPeripheralSpecific(InspItem inspItem) {

		for (InspItem pinSiblingItem : inspItem.getParent().getChildren() ) {
			if ( pinSiblingItem.getClass().equals( inspItem.getClass() ) &&
					pinSiblingItem.getItemName().equals(inspItem.getItemName() )) {
				// null can happen when Electrical properties of pin are invalid
				String siblingText = pinSiblingItem.getText();
				if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(siblingText)) {
					siblingText = pinSiblingItem.getAutoSelectedValue();
				}
				if ( siblingText == null ) {
					siblingText = ""; //$NON-NLS-1$
				}
				String mainItemText = inspItem.getText();
				if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(mainItemText)) {
					mainItemText = inspItem.getAutoSelectedValue();
				}
				boolean compare = siblingText.equals(mainItemText);
				if ( !compare ) {
					return true;
				}
			}
		}	
		return false;
	}
		
	/**
	 * True when another child of the parent has the same class and item name, meaning
	 * per-peripheral copies of the property exist.
	 */
	public static boolean isPeripheralSpecificSupported(InspItem inspItem) {
		for (InspItem pinSiblingItem : inspItem.getParent().getChildren() ) {
			if ( pinSiblingItem.getClass().equals( inspItem.getClass() ) &&
					pinSiblingItem.getItemName().equals(inspItem.getItemName() ) &&
					!pinSiblingItem.equals(inspItem)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Like the check above, but a sibling counts only when its extended status equals status.
	 */
	static boolean isStatusOnPeripheralSpecific(InspItem inspItem, byte status) {
		for (InspItem pinSiblingItem : inspItem.getParent().getChildren() ) {
			if ( pinSiblingItem.getClass().equals( inspItem.getClass() ) &&
					pinSiblingItem.getItemName().equals(inspItem.getItemName() ) &&
					!pinSiblingItem.equals(inspItem) &&
					pinSiblingItem.getExtendedStatus() == status) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Here the item itself counts as well, so a single copy that is not read-only is enough.
	 */
	public static boolean isPeripheralSpecificEditable(InspItem inspItem) {
		for (InspItem pinSiblingItem : inspItem.getParent().getChildren() ) {
			if ( pinSiblingItem.getClass().equals( inspItem.getClass() ) &&
					pinSiblingItem.getItemName().equals(inspItem.getItemName() ) &&
					!pinSiblingItem.isReadOnly() ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes the value to every same-class, same-name sibling except the item itself, which
	 * callers set separately.
	 */
	public static void setTextInSiblings(InspItem inspItem, String value) {
		for (InspItem siblingItem : inspItem.getParent().getChildren() ) {
			if ( siblingItem.getClass().equals( inspItem.getClass() ) &&
					siblingItem.getItemName().equals(inspItem.getItemName() ) &&
					!siblingItem.equals(inspItem) ) {
				siblingItem.setTextOnBackground( value );
			}
		}
	}

	/**
	 * Scrolls the table to the pin owning the given property.
	 */
	public boolean focusProperty(InspItem property) {
		// go through property path
		InspItem[] parents = property.getParentPath();
		// Entry 3 of the property's parent path is taken as the pin item, so the path needs at
		// least four entries. The first row whose pin symbol matches becomes the top row. Returns
		// false when no shown row matches, for example when the pin is filtered out.
		TableItem[] items = tablePadConfig.getItems();
		
		for (int i=0; i<items.length; i++) {
			SIUModelInspItemProvider objectsInGui = (SIUModelInspItemProvider)(items[i].getData());
			if ( parents[3].getSymbol().equals( objectsInGui.getPinItem().getSymbol() ) ) {
				tablePadConfig.setTopIndex(i);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * helper method to find column of mouse event
	 * TODO: move to Util
	 */
	int getSelectedColumn(MouseEvent event, int columnLeftEdge, TableViewer tableViewer) {
		// Adds column widths from the left edge until the edge passes the click plus the
		// horizontal scroll. With x 0, widths 50 and 150 and a click at 180, the loop yields 1
		// after the first column (50 < 180) and stops at the second (200 >= 180), so it returns 1.
		int selectedColumn = 0;
		for(int i = 0 ;i < tableViewer.getTable().getColumnCount() ; i++)
		{
			columnLeftEdge +=  tableViewer.getTable().getColumn(i).getWidth();
			if(columnLeftEdge >= event.x + tableViewer.getTable().getHorizontalBar().getSelection())
			{
				break;
			}
			selectedColumn = i+1;
		}
		return selectedColumn;
	}
	
	/**
	 * Wraps {@link InspItem#getItemHintFromService(boolean, int)}
	 */
	@Nullable
	static String getItemHintFromService(@Nullable final InspItem pinItem) {
		// A null item gives a null tooltip, which the label providers pass on as "no tooltip".
		if ( pinItem == null ) {
			return null;
		}
		String result = pinItem.getItemHintFromService(true, 4);
		// Under RAP the HTML hint is turned into plain text.
		if ( Rap.isActive() ) {
			return UtilsText.html2Text(result);
		}
		return result;
	}
}
