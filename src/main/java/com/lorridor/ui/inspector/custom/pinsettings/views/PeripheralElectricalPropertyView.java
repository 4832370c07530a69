package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.Comp;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.SharedPEImages;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.EnumPred;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDImageResource;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.custom.pinsettings.customcontrols.InspItemEditSupportComboBox;
import com.lorridor.ui.inspector.custom.pinsettings.model.AbstractInvertableTableSorter;
import com.lorridor.ui.inspector.custom.pinsettings.model.ModeViewCompositeWithStatusChange;
import com.lorridor.ui.inspector.custom.pinsettings.model.PeripheralElectPropsInspItemProvider;
import com.lorridor.ui.inspector.custom.pinsettings.model.PeripheralFuncPropertiesObject;
import com.lorridor.ui.progress.UIJobHelper;
import com.lorridor.ui.swt.SWTFactoryProxy;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.runtime.Rap;
import com.lorridor.utils.text.UtilsText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Displays the electrical properties of peripheral functions in a table with
 * one column per property. Right clicking a property cell shows a pop up menu
 * for switching the 'Automatic' value.
 */
public class PeripheralElectricalPropertyView extends ModeViewCompositeWithStatusChange implements IPEBeanEventsListener
{

	
	@NonNull private static final String COLUMN_SUFFIX = "columnSuffix";

	/**
	 * Reference to the tab item that is associated with this composite.
	 */
	private CTabItem tabItem;

	/**
	 * Reference to the utility object for this wizard
	 * Used to get peripheral properties. 
	 */
	protected RAppIDWizardUtility objUtility;
	
	
	protected GenericPeripheralTabGridView parent;	
	TableViewer tableViewer;
	
	
	private TableViewerColumn tblclmnFunctions;
	
	/**
	 * Map of column names. The key is the brief name of the property and the value is the column name.
	 */
	private Map<String, String> mapColumnNames;
	/** 
	 * Keeps track of all the columns that are created except for the function column.  
	 */
	private List<TableViewerColumn> listColumns;
	/**
	 * Contains a reference to the project component.
	 */
	protected IComponent pinSettingsComponent;
	private ArrayList<InspItem> signalsList;
	private Map<String, List<InspItem>> groupChildren;
	protected boolean refreshed;
 	boolean displayHtml = false;
	
	/**
	 * Constructor that initialize this composite .
	 * 
	 * @param parent
	 * @param style
	 * @param tabItem The tab item associated with this composite
	 * @param utility Reference to the utility object for this wizard
	 * 
	 */	
	public PeripheralElectricalPropertyView(Composite parent, int style, CTabItem tabItem, RAppIDWizardUtility utility)
	{		
		super(parent, style);		
		Composite compParent = parent.getParent();
		// Walks up from the grandparent until a GenericPeripheralTabGridView is found; the field
		// stays null if there is none, and later uses check for that.
		while (this.parent == null && compParent != null)
		{
			if (compParent instanceof GenericPeripheralTabGridView)
				this.parent = (GenericPeripheralTabGridView) compParent;
			else
				compParent = compParent.getParent();
		}

		this.tabItem = tabItem;
		objUtility = utility;
			
		listColumns = new ArrayList<TableViewerColumn>();
		// The columns are created from this map in initUI, so it must be set before that call.
		mapColumnNames = objUtility.getMapNames();
		initUI();
	}


	/**
	 * Create the different UI components and initialize them.
	 */
	private void initUI()
	{
		setLayout(new GridLayout(1, false));

		Composite compFillLayout = new Composite(this, SWT.NONE);
		GridData gd_compFillLayout = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_compFillLayout.widthHint = 712;
		gd_compFillLayout.heightHint = 159;
		compFillLayout.setLayoutData(gd_compFillLayout);
		compFillLayout.setLayout(new FillLayout(SWT.HORIZONTAL));

		Composite compTableLayout = new Composite(compFillLayout, SWT.NONE);
		TableColumnLayout tcl_compTableLayout = new TableColumnLayout();
		compTableLayout.setLayout(tcl_compTableLayout);

		tableViewer = new TableViewer(compTableLayout, SWT.FULL_SELECTION | SWT.BORDER);

		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);
		
		tblclmnFunctions = new TableViewerColumn(tableViewer, SWT.NONE);
		tblclmnFunctions.getColumn().setText(Messages.PinTable_Functions);
		tblclmnFunctions.getColumn().setAlignment(SWT.CENTER);
		TableColumn colFunctions = tblclmnFunctions.getColumn();
		tcl_compTableLayout.setColumnData(colFunctions, new ColumnWeightData(1, 200));

		// Register the Function column with only a label provider since it's not eligible to be edited.
		tblclmnFunctions.setLabelProvider(new CellLabelProvider()
		{
			public void update(ViewerCell cell)
			{
				PeripheralFuncPropertiesObject signal = (PeripheralFuncPropertiesObject) cell.getElement();
				// Needs setComponent to have run first, since pinSettingsComponent is null until
				// then.
				InspItem parentItem = pinSettingsComponent.findBySymbol(signal.getParentSignalSymbol());
				// Items whose parent symbol ends in "_subgroup" are prefixed with the parent's
				// name, as in "Group: Signal"; the sorter below builds the same string so the sort
				// order matches the text shown.
				if (parentItem != null && parentItem.getParent().getSymbol().endsWith("_subgroup"))
					cell.setText(parentItem.getParent().getItemName() + ": "
							+ signal.getParentSignalName());
				else
					cell.setText(signal.getParentSignalName());
				if (parent != null)
					cell.setBackground(parent.getBackground());
			}
		});

		tblclmnFunctions.getColumn()
				.addSelectionListener(new TableSortSelectionListener(tableViewer, tblclmnFunctions.getColumn(), new AbstractInvertableTableSorter()
				{
					public int compare(Viewer viewer, Object object1, Object object2)
					{
						String[] strings = new String[2];
						PeripheralFuncPropertiesObject[] items =
						{ (PeripheralFuncPropertiesObject) object1, (PeripheralFuncPropertiesObject) object2 };
						int counter = 0;
						for (PeripheralFuncPropertiesObject item : items)
						{
							InspItem parentItem = pinSettingsComponent.findBySymbol(item.getParentSignalSymbol());
							if (parentItem != null && parentItem.getParent().getSymbol()
									.endsWith("_subgroup"))
								strings[counter] = parentItem.getParent().getItemName() + ": "
										+ item.getParentSignalName();
							else
								strings[counter] = item.getParentSignalName();
							counter++;
						}
						return getComparator().compare(strings[0], strings[1]);
					}
				}, SWT.UP));
		
		// Create one column per property, each with a label provider and a sorter.
		if(mapColumnNames != null)
			for(final String briefName : mapColumnNames.keySet())
			{
				TableViewerColumn tblclmn = new TableViewerColumn(tableViewer, SWT.NONE);
				tblclmn.getColumn().setText(mapColumnNames.get(briefName));
				// The suffix is stored on the column so the mouse handler can find which property
				// a right click refers to.
				tblclmn.getColumn().setData(COLUMN_SUFFIX, objUtility.getMapSuffixes().get(briefName));
				tblclmn.getColumn().setAlignment(SWT.CENTER);
				final TableColumn tableColumn = tblclmn.getColumn();
				tcl_compTableLayout.setColumnData(tableColumn, new ColumnWeightData(1, 100));

				tblclmn.setLabelProvider(new ColumnLabelProvider()
				{
					@Override
					public String getToolTipText(Object element)
					{
						if(element instanceof PeripheralFuncPropertiesObject)
						{
							PeripheralFuncPropertiesObject item = (PeripheralFuncPropertiesObject) element;
							if(item.getProperty(objUtility.getMapSuffixes().get(briefName)) != null)
							{
								String result = item.getProperty(objUtility.getMapSuffixes().get(briefName)).getSignalItem().getItemHintFromService(true, 4);
								// Under RAP the HTML hint is turned into plain text unless
								// displayHtml is set.
								if((Rap.isActive())&&(!displayHtml))
									return UtilsText.html2Text(result);
								else
									return result;
								
							}
						}
						return null;
					}
					
					public void update(ViewerCell cell)
					{								
						
						PeripheralFuncPropertiesObject item = (PeripheralFuncPropertiesObject) cell.getElement();

						// A row without this property gets a gray background and no text, image or
						// font.
						if(item.getProperty(objUtility.getMapSuffixes().get(briefName)) == null)
						{
							cell.setBackground(Display.getCurrent().getSystemColor(
									SWT.COLOR_GRAY));
							cell.setText("");
							cell.setImage(null);
							cell.setFont(null);
							return;
						}
						cell.setBackground(null);
						
						InspItem property = item.getProperty(objUtility.getMapSuffixes().get(briefName)).getSignalItem();
						boolean automaticValue = false;
						String selectedPinName = property.getText();
						// An Automatic value shows the pin it resolved to, taken from the extra
						// text, in italics.
						if(CommonStrings.AUTOMATIC_ITEM_VALUE.equals(selectedPinName))
						{
							automaticValue = true;							
							selectedPinName = item.getProperty(objUtility.getMapSuffixes().get(briefName)).getSignalItem().getExtraText();
						}
						cell.setText(selectedPinName);
						
						// Check if the pin is automatic set the font as italic.
						
						if (automaticValue)
							cell.setFont(JFaceResources.getFontRegistry().getItalic(cell.getFont().toString()));
						else
							cell.setFont(null);
						

						// Read-only items and projects with frozen code generation are drawn in
						// dark gray, matching the disabled menu action.
						if(property.isReadOnly()||property.getProject().isCodeGenerationFrozen())
							cell.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
						else
							cell.setForeground(null);
						
						// Extended status 1 shows the error icon and 2 the warning icon; error
						// takes precedence.
						boolean hasError = (item.getProperty(objUtility.getMapSuffixes().get(briefName)).getSignalItem()
								.getExtendedStatus() == 1);
						boolean hasWarning = (item.getProperty(objUtility.getMapSuffixes().get(briefName)).getSignalItem()
								.getExtendedStatus() == 2);

						if (hasError) 
							cell.setImage(RAppIDImageResource.getSharedImage("icons/error.gif"));
						else if (hasWarning)
							cell.setImage(RAppIDImageResource.getSharedImage("icons/warning.gif")); 
						else
							cell.setImage(null);
					}
				});
				listColumns.add(tblclmn);
				tblclmn.getColumn().addSelectionListener(new TableSortSelectionListener(tableViewer, tblclmn.getColumn(), new AbstractInvertableTableSorter()
				{
					public int compare(Viewer viewer, Object object1, Object object2)
					{
						String[] strings = new String[2];
						PeripheralFuncPropertiesObject[] items =
						{ (PeripheralFuncPropertiesObject) object1, (PeripheralFuncPropertiesObject) object2 };
						int counter = 0;
						for (PeripheralFuncPropertiesObject item : items)
						{
							// A row without a property for this column sorts as empty text,
							// matching the empty gray cell.
							if (item.getProperty(objUtility.getMapSuffixes().get(briefName)) == null)
							{
								strings[counter++] = "";
								continue;
							}
							strings[counter] = items[counter].getProperty(objUtility.getMapSuffixes().get(briefName)).getSignalItem().getText();
							// Automatic values sort by their resolved text, matching what the cell
							// shows.
							if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(strings[counter]))
								strings[counter] = item.getProperty(objUtility.getMapSuffixes().get(briefName)).getSignalItem().getExtraText();
							counter++;
						}
						return getComparator().compare(strings[0], strings[1]);
					}
				}, SWT.UP));
			}
		
		tableViewer.getTable().addMouseListener(new MouseAdapter()
		{
			public void mouseDown(MouseEvent event)
			{
				// Getting the index of the column selected based on the x position of the mouse

				// displaying the context menu based on the column
				int columnLeftEdge = tableViewer.getTable().getBounds().x;
				// Only the right button (3) opens the menu. The column is found by summing column
				// widths from the table's left edge until the sum reaches the click x plus the
				// horizontal scroll offset; with widths 200 and 100 and no scroll, a click at
				// x=250 stops at i=1, so column 1 is picked.
				if (event.button == 3)
				{
					int selectedColumn = 0;
					for (int i=0;i<tableViewer.getTable().getColumnCount();i++)
					{
						columnLeftEdge+=tableViewer.getTable().getColumn(i).getWidth();
						if (columnLeftEdge >= (event.x+tableViewer.getTable().getHorizontalBar().getSelection()))
							break;
						else
							selectedColumn = i+1;
					}
					// The function column carries no COLUMN_SUFFIX data, so a right click there
					// passes null and the table menu is cleared rather than left from an earlier
					// column.
					createPopupMenuForAutomaticValue(tableViewer.getTable().getColumn(selectedColumn).getData(COLUMN_SUFFIX));
				}
			}
		});

		

		tableViewer.setContentProvider(new ArrayContentProvider());

	}

	/**
	 * Sets the project component.
	 * 
	 * @param component used as a model
	 * @param groupChildren 
	 */
	public void setComponent(IComponent component, ArrayList<InspItem> objSignalPropertyList, Map<String, List<InspItem>> groupChildren)
	{
		pinSettingsComponent = component;
		this.signalsList = objSignalPropertyList;
		this.groupChildren = groupChildren;
		for (TableViewerColumn column : listColumns)
		{
			// Columns are matched back to suffixes by their header text, so two properties with
			// the same column name both get the suffix of whichever is found first.
			String suffix = getSuffixFromName(column.getColumn().getText());
			if (suffix != null)
			{
				InspItemEditSupportComboBox editComboBoxSupport = new InspItemEditSupportComboBox(tableViewer, pinSettingsComponent, suffix);
				column.setEditingSupport(editComboBoxSupport);
			}
		}
		
		// Listen to changes of the component
		((Comp)pinSettingsComponent).addListener(this);
		
		// If the component is not ready yet, the table stays empty until a change of type 2
		// arrives.
		if (pinSettingsComponent.isReadyToEdit())
			refreshUI();
		
		// Add HTML Tooltip
		if (tableViewer!=null)
			SWTFactoryProxy.INSTANCE.enableHtmlTooltipFor(tableViewer);
		
		// Once this view is disposed there is no need for the listener
		this
				.addDisposeListener(new DisposeListener()
				{

					@Override
					public void widgetDisposed(DisposeEvent e)
					{
						((Comp) pinSettingsComponent).removeListener(PeripheralElectricalPropertyView.this);
					}

				});
	}
	
	/**
	 * Refresh the table content and the status of the tab.
	 */
	void refreshUI()
	{		
		if(tableViewer!=null&&!tableViewer.getControl().isDisposed())
		{
			// The input is built once from the provider; later calls only refresh the same
			// collection, so rows added to the model after that are not picked up here.
			if(tableViewer.getInput() == null)
			{
				PeripheralElectPropsInspItemProvider provider = new PeripheralElectPropsInspItemProvider(pinSettingsComponent, signalsList, groupChildren, objUtility);
				Collection<PeripheralFuncPropertiesObject> allProps = provider.getPeripheralFuncPropsList();				
				tableViewer.setInput(allProps);
			}
			else
			{
				tableViewer.refresh();
			}	
		
			updateStatus();
		}
	}
	
	
	/**
	 * Take the input to the table viewer and determine whether an error is present,
	 * and mark the tab title accordingly. 
	 */
	public void updateStatus()
	{
		boolean showError = false;
		@SuppressWarnings("unchecked")
		Collection<PeripheralFuncPropertiesObject> input = (Collection<PeripheralFuncPropertiesObject>) tableViewer.getInput();
		// Every row is visited, with no early exit, even after an error is found.
		for( Iterator <PeripheralFuncPropertiesObject> iter= input.iterator();iter.hasNext();)
		{
			PeripheralFuncPropertiesObject itemProvider=iter.next();
			if(itemProvider.hasError())
			{
				showError=true;
			}		
		}	
		// With no error, the tab falls back to the image stored as the tab item's data; the status
		// event fires only when the image actually changes.
		Image newImage = showError ? SharedPEImages.getPEImage("decorators/error.gif") : (Image)tabItem.getData();
		if (newImage != tabItem.getImage()){
			tabItem.setImage(newImage);
			fireStatusChangedEvent();
		}
	}

	/**
	 * Overriding the beanChanged method inherited from the IPEBeanEventsListener interface.
	 * It is called when the component is changed. It re-initializes the properties cache
	 * and refreshes the UI when the configuration is modified.
	 * 
	 * @param component - the component that is changed.
	 * @param changeType - the type of the change that occurred.
	 */
	public void beanChanged(IComponent component, int changeType)
	{
		if(pinSettingsComponent.isReadyToEdit())
		{
			// The cache is rebuilt for every change type, before the switch, so later label and
			// sort calls read current suffix data.
			objUtility.initializePropertiesCache(component);

			switch(changeType)
			{
			// Only change type 2 refreshes the table; all other types only rebuild the properties
			// cache above.
			case Comp.BEAN_EVENT_CHANGED:
				{
					if(tableViewer.getControl().isDisposed()) return;
					// Clearing the flag before scheduling lets several queued jobs share one
					// refresh: the first job to run sets it and the rest skip.
					refreshed = false;
					
					UIJobHelper.runUIJob(new Runnable()
					{
						@Override
						public void run()
						{
							// Runs on the display thread, so reading and setting the flag here
							// does not race with other UI jobs.
							if(!refreshed)
							{
								refreshed = true;
								refreshUI();
								//update enablement/disablement of report
								 if (parent!=null)
									 parent.setReportButtonsEnabled(!pinSettingsComponent.hasError(true));
							}
						}
					}, "Updating the status of Report button", true, tableViewer.getControl().getDisplay());
				
					break;
				}
			default:
				break;
			}
		}
	}
	
	/**
	 * Use the name of the column to get the suffix from mapColumnNames.
	 * 
	 * @param name - The name of the column from which the suffix is retrieved
	 * @return The suffix of the item associated with the column that has the column name passed in the argument.
	 */
	private String getSuffixFromName(String name)
	{
		for(Map.Entry<String, String> entry : mapColumnNames.entrySet())
		{
			if(entry.getValue().equals(name))
				return objUtility.getMapSuffixes().get(entry.getKey());
		}
		
		return null;
	}

	/**
	 * Creating the context menu popup for 'Automatic' value.
	 * 
	 * @param columnSuffix
	 */
	void createPopupMenuForAutomaticValue(Object columnSuffix)
	{
		Menu menu = null;
		if(columnSuffix != null)
		{
			MenuManager popupMenu = new MenuManager();
			// Entries are rebuilt on each show, so the action label and enablement follow the
			// currently selected row.
			popupMenu.setRemoveAllWhenShown(true);
			popupMenu.addMenuListener(new IMenuListener()
			{
				public void menuAboutToShow(IMenuManager manager)
				{
					StructuredSelection selection = (StructuredSelection) tableViewer.getSelection();
					final PeripheralFuncPropertiesObject itemProvider = (PeripheralFuncPropertiesObject) selection.getFirstElement();
					if(itemProvider == null || itemProvider.getProperty(columnSuffix.toString()) == null) return;
					final InspItem item = itemProvider.getProperty(columnSuffix.toString()).getSignalItem();
					final boolean automatic = CommonStrings.AUTOMATIC_ITEM_VALUE.equals(item.getText());
					Action setAutomaticValue = new Action()
					{
						public void run()
						{
							if (automatic)
							{
								// Turning Automatic off writes the value it had resolved to, so
								// the pin choice stays the same; this cast requires the item to be
								// an EnumPred.
								String newText = ((EnumPred)item).convertStateToText(item.getAutoSelectedValue());
								if (newText!=null)
									item.setText(newText);
							}
							else
							{
								item.setText(CommonStrings.AUTOMATIC_ITEM_VALUE);
							}									
						}
					};
					setAutomaticValue.setText(automatic ? "Disable Automatic" : "Enable Automatic");
					if(item.isReadOnly()||item.getProject().isCodeGenerationFrozen())
						setAutomaticValue.setEnabled(false);
					else
						setAutomaticValue.setEnabled(true);
					manager.add(setAutomaticValue);
					manager.add(SIUViewer.createMultipleEditAction(item, tableViewer, getShell(), pinSettingsComponent));
				}
			});
			menu = popupMenu.createContextMenu(tableViewer.getTable());
		}
		// Setting a null menu removes any earlier context menu from the table.
		tableViewer.getTable().setMenu(menu);
	}

	public boolean focusProperty(InspItem property)
	{
		InspItem[] parents = property.getParentPath();
		TableItem[] items = tableViewer.getTable().getItems();
		boolean found = false;
		
		for(int i = 0; i < items.length; i++)
		{
			// The row data is read directly from the table items, so this matches the visible
			// order after sorting, not the input collection order.
			PeripheralFuncPropertiesObject objectsInGui = (PeripheralFuncPropertiesObject) items[i].getData();
			
			// Only the element at index 4 of the property's parent path is compared, so the path
			// must have at least five levels. The loop does not stop at the first match; the last
			// matching row becomes the top row.
			if(!parents[4].getSymbol().startsWith(objectsInGui.getParentSignalSymbol())) continue;
			tableViewer.getTable().setTopIndex(i);
			found = true;
		}
		return found;
	}
	
}
