/*
 * Shows a peripheral's pin signals as a tree table with columns for signal name, an optional
 * auto-init checkbox, pin selection, direction, an optional power group and the selected pin name,
 * and keeps that table in step with a component model. The constructor builds the columns through
 * initUI, and setComponent must follow: it supplies the signal list and group map, installs the
 * cell editors and registers the view as a listener on the component. Component change events
 * queue a UI job that calls refreshUI, which builds the tree input on first use, restores group
 * expansion and then updateStatus sets the tab's error image. Expand state, the tree viewer itself
 * and a sibling grid view are shared through data keys stored on the component.
 */
package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.CPU;
import com.lorridor.core.Comp;
import com.lorridor.core.HWitems.PortItem;
import com.lorridor.core.IComponent;
import com.lorridor.core.PEinterface.IPEBeanEventsListener;
import com.lorridor.core.ProjectList;
import com.lorridor.core.ProjectManager;
import com.lorridor.core.ProjectPE;
import com.lorridor.core.SharedPEImages;
import com.lorridor.core.db.ICPUPeripheral;
import com.lorridor.core.db.ICpuPin;
import com.lorridor.core.items.BoolItem;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.EnumPred;
import com.lorridor.core.items.GroupItem;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.PeripheralNameItem;
import com.lorridor.core.types.IInspectorDropDownItemTypeSpec;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.inspector.custom.pinsettings.Activator;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDImageResource;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.custom.pinsettings.customcontrols.InspItemEditSupportComboBox;
import com.lorridor.ui.inspector.custom.pinsettings.customcontrols.InspItemEditSupportPinDirection;
import com.lorridor.ui.inspector.custom.pinsettings.customcontrols.PeripheralNameItemTextEditSupport;
import com.lorridor.ui.inspector.custom.pinsettings.model.ModeViewCompositeWithStatusChange;
import com.lorridor.ui.inspector.custom.pinsettings.model.PinSettingInspItemProvider;
import com.lorridor.ui.inspector.custom.pinsettings.model.PinSettingsModelInspItemProvider;
import com.lorridor.ui.inspector.pinmuxing.PinMuxingHelper;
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

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Editor part used on <b>Peripheral specific</b> editor tabs
 * 
 */
public class PinTableComboView extends ModeViewCompositeWithStatusChange implements IPEBeanEventsListener {
	
	/**
	 * Key prefix for storing this tree viewer on the component; initUI appends the tab text, so
	 * each tab gets its own entry.
	 */
	@NonNull
	protected static final String ID_FOR_TREE_VIEWER_PREFIX = PinTableComboView.class.getName() + ".treeViewer-";//$NON-NLS-1$

	/**
	 * Suffix appended to a signal's symbol to find its auto-init BoolItem; the same key on the
	 * component's data decides whether the checkbox column is built at all.
	 */
	@NonNull
	public static final String PROPERTY_SYMBOL_SUFFIX_AUTO_INIT = "_autoInit";//$NON-NLS-1$
	
	/**
	 * The component whose items, data map and change events drive every column, menu and status
	 * check in this view.
	 */
	protected IComponent pinSettingsComponent = null;
	
	/**
	 * Signal items handed in by setComponent; read only when refreshUI builds the tree input for
	 * the first time.
	 */
	private ArrayList<InspItem> list = new ArrayList<InspItem>();
	
	private Composite compFillLayout;
	private Composite compTableLayout;
	/**
	 * Children of expandable items, keyed by string, passed with the signal list to the provider
	 * that builds the tree input.
	 */
	private Map<String, List<InspItem>> groupChildren;

	TreeViewer treeViewer;
	private TreeViewerColumn tblclmnFunctions;
	TreeViewerColumn tblclmnPinSelection;
	private TreeViewerColumn tblclmnDirection;
	private TreeViewerColumn tblclmnPowerGroup;
	private TreeViewerColumn tblclmnSelectedPinName;
	private TreeViewerColumn tblclmnInitCheckbox;
	/**
	 * Set once in the constructor; it shifts every column index after the signal column by one in
	 * the mouse hit tests.
	 */
	boolean displayInitCheckboxColumn = false;
	
	/** Pin selection cell editor */
	private InspItemEditSupportComboBox editComboBoxSupportPinSelection;
	/** Pin direction cell editor */
	private InspItemEditSupportPinDirection editComboBoxSupportPinDirection;
		
	/**
	 * CPU of the active project, or of the first project when none is active; stays null when the
	 * project list is empty, and stopBlinking then returns early.
	 */
	private CPU objCPU = null;
	/**
	 * Pins of the peripheral found by stopBlinking, kept so the target CPU view can be told to
	 * drop their highlight.
	 */
	private Collection<ICpuPin>  pins = null;
	private ITargetCpuView tgtCpuView;
	
	/**
	 * Tab this view sits on; its text makes the per-tab data keys, and its data holds the image
	 * restored when no error remains.
	 */
	CTabItem tabItem;
    /**
     * Nearest GenericPeripheralTabGridView ancestor, found in the constructor; used for the group
     * background colour and the report buttons.
     */
    protected GenericPeripheralTabGridView parent = null;
    
    @Nullable
    private Shell shell = null;

    
    /** Wizard utility, set in the constructor. */
    private RAppIDWizardUtility objUtility = null;
    
	/**
	 * Coalesces queued refresh jobs: each change event clears it and the first job that runs sets
	 * it, so later queued jobs skip refreshing.
	 */
	boolean refreshed;
	PeripheralNameItemTextEditSupport<PinSettingsModelInspItemProvider> peripheralNameItemTextEditSupport;

    /**
	 * Pin table view on Inspector or PE editor
	 * @param parent a composite representing a mode view item or editor page item
	 * @param style SWT style flags
	 * @param dbc the databinding context
	 * @param tabItem the owning tab item
    */
	public PinTableComboView(Composite parent, int style, DataBindingContext dbc,CTabItem tabItem, RAppIDWizardUtility utility, IComponent component){
		
		// The constructor requires the component to be non-null, since its data is read straight
		// away.
		super(parent, style);
				
		pinSettingsComponent						= component;
		// The auto-init column only exists when the component carries data under the auto-init
		// key; its value is never read here, only its presence.
		if(component.getData(PROPERTY_SYMBOL_SUFFIX_AUTO_INIT) != null) {
			displayInitCheckboxColumn = true;
		}
		
		this.shell									= parent.getShell();
		Composite compParent						= parent.getParent();
		
		// Walks up from the grandparent composite until a GenericPeripheralTabGridView is met; the
		// loop ends only when such an ancestor exists.
		while (this.parent == null) {
			if (compParent instanceof GenericPeripheralTabGridView) {
				this.parent							= (GenericPeripheralTabGridView) compParent;
			} else {
				compParent							= compParent.getParent();
			}
		}
    	
		this.tabItem								= tabItem;
		objUtility									= utility;
		
		// Without projects objCPU stays null; the pin selection editor and stopBlinking both
		// receive or test that value.
		ProjectList projectList = ProjectManager.getDefault().getProjectList();
		if (!projectList.getProjects().isEmpty()) {
			ProjectPE proj							= projectList.getActiveProject();
			
	        if (proj == null) {
	        	proj								= projectList.getProjects().iterator().next();
	        }
	        
	        objCPU									= proj.getActiveCpu();
		}
		    
	    // Columns are built here, before setComponent installs editors on the pin selection and
	    // direction columns.
	    initUI();
	}
	
	/**
	 * Init user interface elements
	 */
	private void initUI(){		
		// One-column grid holding a fill-layout composite, which holds the composite whose
		// TreeColumnLayout sizes the columns by weight and minimum width.
		setLayout(new GridLayout(1, false));		
		compFillLayout								= new Composite(this, SWT.NONE);
		GridData gd_compFillLayout					= new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_compFillLayout.widthHint					= 712;
		gd_compFillLayout.heightHint				= 159;
		compFillLayout.setLayoutData(gd_compFillLayout);
		compFillLayout.setLayout(new FillLayout(SWT.HORIZONTAL));		
		compTableLayout								= new Composite(compFillLayout, SWT.NONE);
		TreeColumnLayout tcl_compTableLayout = new TreeColumnLayout();
		compTableLayout.setLayout(tcl_compTableLayout);		
		treeViewer									= new TreeViewer(compTableLayout, SWT.BORDER | SWT.FULL_SELECTION);
		// Created here with the viewer so peripheral name text editing is tied to this tree.
		peripheralNameItemTextEditSupport = new PeripheralNameItemTextEditSupport<PinSettingsModelInspItemProvider>(treeViewer);
		
		treeViewer.getTree().setHeaderVisible(true);
		treeViewer.getTree().setLinesVisible(true);
	    treeViewer.getTree().setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
	    
		// Column 0 is always the signal name; the mouse listener measures every later column
		// relative to its width.
		tblclmnFunctions							= new TreeViewerColumn(treeViewer, SWT.NONE);		
		tblclmnFunctions.getColumn().setText(Messages.PinTable_Signals);		
		tblclmnFunctions.getColumn().setAlignment(SWT.CENTER);
		tblclmnFunctions.getColumn().setToolTipText(Messages.PinTableComboView_TooltipPeripheralSignals);
		TreeColumn colFunctions						= tblclmnFunctions.getColumn();
		// Weight 1 with a 250 pixel minimum, so this column shares spare width equally with the
		// other weight-1 columns.
		tcl_compTableLayout.setColumnData(colFunctions, new ColumnWeightData(1, 250));
    	
		// Signal column: shows the item name, bolds group rows and paints every cell in the
		// parent's background colour.
		tblclmnFunctions.setLabelProvider(new CellLabelProvider() {
			@Override
			public void update(ViewerCell cell) {
				PinSettingsModelInspItemProvider objPinSettingModel	= (PinSettingsModelInspItemProvider) cell.getElement();
				cell.setText(objPinSettingModel.getSignalItem().getItemName());
				
				/* Group item */
				if (objPinSettingModel.getSignalItem() instanceof GroupItem) {
					// Bold font for group names
					cell.setFont(JFaceResources.getFontRegistry().getBold(parent.getFont().toString()));
				}
				cell.setBackground(parent.getBackground());
			}
			
			/* This method is executed for different elements in tool tip driver 
			 * and is called multiple times */
			public String getToolTipText(Object element) {
				PinSettingsModelInspItemProvider objPinSettingModel	= (PinSettingsModelInspItemProvider) element;
				if(objPinSettingModel.getSignalItem() != null) {
					// Under RAP the HTML hint is turned into plain text; elsewhere the HTML is
					// returned as is, since HTML tooltips are enabled in setComponent.
					String result = objPinSettingModel.getSignalItem().getItemHintFromService(true, 4);
					if(Rap.isActive()) {
						return UtilsText.html2Text(result);
					} else {
						return result;
					}
				} else {
					return null;
				}
			};
		});
		
		// Optional column 1; when present every later column index rises by one.
		if(displayInitCheckboxColumn) {
			tblclmnInitCheckbox = new TreeViewerColumn(treeViewer, SWT.NONE);		
			tblclmnInitCheckbox.getColumn().setText(Messages.PinTableComboView_AutoInit);		
			tblclmnInitCheckbox.getColumn().setAlignment(SWT.CENTER);
			tblclmnInitCheckbox.getColumn().setToolTipText(Messages.PinTableComboView_AutoInitTooltip);
			tblclmnInitCheckbox.getColumn().setResizable(false);
			TreeColumn colInitCheckbox						= tblclmnInitCheckbox.getColumn();
			// Weight 0 with a 30 pixel minimum and resizing switched off, so this column keeps a
			// fixed width while others stretch.
			tcl_compTableLayout.setColumnData(colInitCheckbox, new ColumnWeightData(0, 30));
			
			tblclmnInitCheckbox.setLabelProvider(new CellLabelProvider() {
				@Override
				public void update(ViewerCell cell) {
					PinSettingsModelInspItemProvider objPinSettingModel	= (PinSettingsModelInspItemProvider) cell.getElement();
					// Looks up the row's auto-init flag as the signal symbol plus the auto-init
					// suffix; rows without such a BoolItem show no image.
					BoolItem boolItem						            = (BoolItem)pinSettingsComponent.findBySymbol(objPinSettingModel.getSignalItem().getSymbol() + PROPERTY_SYMBOL_SUFFIX_AUTO_INIT);
					if(boolItem != null) {
						// Extended status 1 shows the error icon in place of the checked or
						// unchecked image.
						if(boolItem.getExtendedStatus() == 1) {
						    cell.setImage(RAppIDImageResource.getSharedImage("icons/error.gif")); //$NON-NLS-1$
						}
						else {
						    cell.setImage(RAppIDImageResource.getSharedImage(boolItem.getBoolValue() ? "icons/checked.gif" : "icons/unchecked.gif")); //$NON-NLS-1$ //$NON-NLS-2$
						}
					} else {
					    cell.setImage(null);
					}
					
					/* Group item */
					if (objPinSettingModel.getSignalItem() instanceof GroupItem) {
						// Set grayed background
						cell.setBackground(parent.getBackground());
					}	
				}
				
				/* This method is executed for different elements in tool tip driver 
				 * and is called multiple times */
				public String getToolTipText(Object element) {
					PinSettingsModelInspItemProvider objPinSettingModel	= (PinSettingsModelInspItemProvider) element;
					BoolItem boolItem						            = (BoolItem)pinSettingsComponent.findBySymbol(objPinSettingModel.getSignalItem().getSymbol() + PROPERTY_SYMBOL_SUFFIX_AUTO_INIT);
					if(boolItem != null) {
						String result = boolItem.getItemHint();
						if(Rap.isActive()) {
							return UtilsText.html2Text(result);
						} else {
							return result;
						}
					} else {
					    return null;
					}
				};
			});
		}
		
		tblclmnPinSelection									= new TreeViewerColumn(treeViewer, SWT.NONE);
		// Header text depends on whether the collapsed view is the utility's default.
		tblclmnPinSelection.getColumn().setText(objUtility.isCollapsedViewDefault() ? 
				Messages.PinTable_Pin_Selection 
		    :
               Messages.PinTable_Pin_Selection2);
		tblclmnPinSelection.getColumn().setAlignment(SWT.CENTER);
		tblclmnPinSelection.getColumn().setToolTipText(Messages.PinTableComboView_column_tooltip_PinSelection);
		// One listener handles right-clicks over the signal, pin selection and direction columns
		// and left-clicks on the auto-init checkbox column.
		treeViewer.getTree().addMouseListener(new MouseAdapter() {
			
		public void mouseDown(MouseEvent event) {
			// Boundaries of the pin selection and direction columns from cumulative widths.
			// Example without the checkbox column, tree at x 0, widths 250, 100, 80: left edge
			// 250, middle 350, right 430.
			int columnLeftEdge = treeViewer.getTree().getBounds().x + treeViewer.getTree().getColumn(0).getWidth() +
					(displayInitCheckboxColumn ? treeViewer.getTree().getColumn(1).getWidth(): 0);
			int checkboxColumnIncrement = (displayInitCheckboxColumn ? 1: 0);
			int columnMiddleEdge = columnLeftEdge + treeViewer.getTree().getColumn(1 + checkboxColumnIncrement).getWidth();
			int columnRightEdge = columnMiddleEdge + treeViewer.getTree().getColumn(2 + checkboxColumnIncrement).getWidth();
			
			// Right-click before the middle edge: past the left edge (x 300 in the example) builds
			// the pin selection menu, over the signal column (x 200) removes any menu.
			if (event.button == 3 && event.x < columnMiddleEdge) {
				if (columnLeftEdge < event.x){
					createPopupMenuForAutomaticValue(true);
				} else {
					treeViewer.getTree().setMenu(null);
				}
			} else if (event.button == 3 && columnMiddleEdge < event.x && event.x < columnRightEdge) {
				createPopupMenuForAutomaticValue(false);				
			}else if(displayInitCheckboxColumn && event.button == 1 && event.x < columnLeftEdge && columnLeftEdge-treeViewer.getTree().getColumn(1).getWidth() < event.x) {
                    TreeItem clickedItem = treeViewer.getTree().getItem(new Point(event.x, event.y));
                    final PinSettingsModelInspItemProvider itemProvider = (PinSettingsModelInspItemProvider) (clickedItem == null ? null : clickedItem.getData());
                    // No row lies under the click when it lands below the last row, so no
                    // toggle happens then.
                    BoolItem boolItem = (itemProvider == null ? null :
                        (BoolItem)pinSettingsComponent.findBySymbol(itemProvider.getSignalItem().getSymbol() + PROPERTY_SYMBOL_SUFFIX_AUTO_INIT));
                    // Frozen code generation blocks the toggle, matching the disabled menu actions
                    // elsewhere.
                    if(boolItem != null && !boolItem.getProject().isCodeGenerationFrozen()) {
                        IInspectorDropDownItemTypeSpec typeSpec      = boolItem.getTypeSpec();
                        List<IInspectorDropDownValue>  items         = typeSpec != null ? typeSpec.getDropDownValues() : null;
                        // Toggling needs exactly two drop-down values: index 0 selects the text of
                        // value 1 and any other index selects value 0.
                        if(items != null && items.size() == 2) {
                            boolItem.setTextOnBackground(items.get(boolItem.getIndex() == 0 ? 1 : 0).getText());
                            // Mirrors the new state into the grid view of the same tab, found
                            // through the grid prefix plus tab text, by matching the first row
                            // whose text equals the signal name.
                            GridViewHtml gridViewHtml = (GridViewHtml) pinSettingsComponent.getData(PinTableGridView.ID_FOR_GRID_TABLE_PREFIX + tabItem.getText());
                            if(gridViewHtml != null) {
                                for (GridItem gridItem : gridViewHtml.getItems()) {
                                    if(gridItem.getText().equals(itemProvider.getSignalItem().getItemName())) {
                                        gridItem.setImage(1, RAppIDImageResource.getSharedImage(boolItem.getBoolValue() ? "icons/checked4.gif" : "icons/unchecked4.gif")); //$NON-NLS-1$ //$NON-NLS-2$
                                        break;
                                    }
                                }
                            }
                        }
                        else {
                            assert(false);
                        }                
                        // Redraws the tree so the checkbox image reflects the new value.
                        treeViewer.refresh();
                    }                
			} else {
				// Any other click clears the menu, so a menu built for one column does not appear
				// later over another.
				treeViewer.getTree().setMenu(null);
			}
		 }	
		});
		
		TreeColumn colPinSelection							= tblclmnPinSelection.getColumn();
		tcl_compTableLayout.setColumnData(colPinSelection, new ColumnWeightData(1, 100));
		
		// Pin selection column: the cell editor is attached later by setComponent.
		tblclmnPinSelection.setLabelProvider(new ColumnLabelProvider(){
			
			/**This method is executed for different elements in tool tip driver 
			 * and is called multiple times */
			public String getToolTipText(Object element) {
				if (element instanceof PinSettingsModelInspItemProvider) {
					PinSettingsModelInspItemProvider item = (PinSettingsModelInspItemProvider) element;
					if(item.getSignalItem() != null) {
						String result = item.getSignalItem().getItemHintFromService(true, 4);
						if(Rap.isActive()) {
							return UtilsText.html2Text(result);
						} else {
							return result;
						}
					}
				}
				return null;
			};
			
			@Override
			public void update(ViewerCell cell) {
				PinSettingsModelInspItemProvider objPinSettingModel = (PinSettingsModelInspItemProvider) cell.getElement();
				/* Group item */
				if(objPinSettingModel.getSignalItem() == null || (objPinSettingModel.getSignalItem() instanceof GroupItem)) {
					// Set grayed background					
					cell.setBackground(parent.getBackground());
				}
				else {
				    String selectedPinName = objPinSettingModel.getSignalItem().getText();
				    
				    boolean isAutomaticPin = false;
				    // When the choice is automatic, the pin chosen automatically is shown instead,
				    // in italics; if none was chosen the automatic value text itself stays.
				    if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(selectedPinName)) {
				    	isAutomaticPin = true; 
				    	
				    	String autoSelectedText = objPinSettingModel.getSignalItem().getAutoSelectedText();
				    	if(autoSelectedText != null){
				    		selectedPinName = autoSelectedText;
				    	}
				    }			    
				    
				    InspItem signalItem = objPinSettingModel.getSignalItem();
				    // Read-only signals and frozen projects show dark grey text to mark them as
				    // not editable.
				    if (signalItem.isReadOnly() || signalItem.getProject().isCodeGenerationFrozen()) {
						// Set grayed foreground
						cell.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
					}
				    
				    // An empty pin name shows a fixed placeholder instead of a blank cell.
				    if (selectedPinName.isEmpty()) {
				    	cell.setText("No pin routed");
				    } else {
						cell.setText(selectedPinName);
				    }
				    
					if (isAutomaticPin) {
						cell.setFont(JFaceResources.getFontRegistry().getItalic(cell.getFont().toString()));
					} else {
						// Resets the font so a reused cell does not keep italics from an automatic
						// row.
						cell.setFont(null);
					}
					
					// Extended status 1 gives the error icon, 2 the warning icon, anything else a
					// blank icon.
					boolean hasError = signalItem.getExtendedStatus() == 1;
					boolean hasWarning = signalItem.getExtendedStatus() == 2;
					if(hasError) {
					    cell.setImage(RAppIDImageResource.getSharedImage("icons/error.gif")); //$NON-NLS-1$
					}
					else if(hasWarning) {
					    cell.setImage(RAppIDImageResource.getSharedImage("icons/warning.gif")); //$NON-NLS-1$
					}
					else {
					    cell.setImage(RAppIDImageResource.getSharedImage("icons/blank.gif")); //$NON-NLS-1$
					}
					
				}
			}
		});
		
		tblclmnDirection									= new TreeViewerColumn(treeViewer, SWT.NONE);		
		tblclmnDirection.getColumn().setText(Messages.PinTable_Direction);		
		tblclmnDirection.getColumn().setAlignment(SWT.CENTER);
		tblclmnDirection.getColumn().setToolTipText(Messages.PinTableComboView_TooltipPinDirection);
		TreeColumn colDirection								= tblclmnDirection.getColumn();
		tcl_compTableLayout.setColumnData(colDirection, new ColumnWeightData(1, 80));
			
		// Direction column: text, colour and icon come from the row's direction item; the editor
		// is attached by setComponent.
		tblclmnDirection.setLabelProvider(new ColumnLabelProvider(){
			
			/**This method is executed for different elements in tool tip driver 
			 * and is called multiple times */
			public String getToolTipText(Object element) {
				if (element instanceof PinSettingsModelInspItemProvider) {
					PinSettingsModelInspItemProvider item = (PinSettingsModelInspItemProvider) element;
					InspItem directionItem = item.getDirectionItem();
					// Only a configurable direction with an item gets a tooltip.
					if(item.isDirectionConfigurable() && directionItem != null) {
						String result = directionItem.getItemHintFromService(true, 4);
						if(Rap.isActive()) {
							return UtilsText.html2Text(result);
						} else {
							return result;
						}
					}
				}
				return null;
			};
			
			@Override
			public void update(ViewerCell cell) {
				PinSettingsModelInspItemProvider objPinSettingModel = (PinSettingsModelInspItemProvider) cell.getElement();
				/* Group item */
				if (objPinSettingModel.getSignalItem() instanceof GroupItem) {
					// Set grayed background
					cell.setBackground(parent.getBackground());
				}
				else {
					String selectedDirection = null;
					boolean isAutomaticDirection = false;
					// An automatic direction shows the direction item's extra text in italics
					// instead of the automatic value.
					if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(objPinSettingModel.getDirection())){
						isAutomaticDirection = true;
						selectedDirection = objPinSettingModel.getDirectionItem().getExtraText();
					} else {
						selectedDirection = objPinSettingModel.getDirection();
					}
					
					// Text is greyed when the direction cannot be configured, the project is
					// frozen, or the direction item is read-only.
					if (objPinSettingModel.isDirectionConfigurable() && !objPinSettingModel.getSignalItem().getProject().isCodeGenerationFrozen()){
						InspItem directionItem = objPinSettingModel.getDirectionItem();
						if (directionItem != null && directionItem.isReadOnly()) {
							cell.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
						}
					} else {
						// Set grayed foreground
						cell.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
					}
					
					cell.setText(selectedDirection);
					
					if (isAutomaticDirection){
						cell.setFont(JFaceResources.getFontRegistry().getItalic(cell.getFont().toString()));
					} else {
						cell.setFont(null);
					}
					
					// Status icons only for a configurable direction with an item; the icon is
					// cleared otherwise within this branch.
					if (objPinSettingModel.isDirectionConfigurable() && objPinSettingModel.getDirectionItem() != null) {
						boolean hasError = objPinSettingModel.getDirectionItem().getExtendedStatus() == 1;
						boolean hasWarning = objPinSettingModel.getDirectionItem().getExtendedStatus() == 2;
						if(hasError) {
						    cell.setImage(RAppIDImageResource.getSharedImage("icons/error.gif")); //$NON-NLS-1$
						}
						else if(hasWarning) {
						    cell.setImage(RAppIDImageResource.getSharedImage("icons/warning.gif")); //$NON-NLS-1$
						}
						else {
						    cell.setImage(null);
						}
					}
				}
			}
		});
		
		// Power group column (only for appropriate component)
        if (pinSettingsComponent.findBySymbol("PowerRailGrp") != null) { //$NON-NLS-1$
        	tblclmnPowerGroup									= new TreeViewerColumn(treeViewer, SWT.NONE);		
        	tblclmnPowerGroup.getColumn().setText(Messages.SIUViewer_PowerGroupColumn);		
        	tblclmnPowerGroup.getColumn().setAlignment(SWT.CENTER);
        	TreeColumn colPowerGroup								= tblclmnPowerGroup.getColumn();
    		tcl_compTableLayout.setColumnData(colPowerGroup, new ColumnWeightData(1, 80));
    			
    		tblclmnPowerGroup.setLabelProvider(new ColumnLabelProvider(){
    			
    			/**This method is executed for different elements in tool tip driver 
    			 * and is called multiple times */
    			public String getToolTipText(Object element) {
    				if (element instanceof PinSettingsModelInspItemProvider) {
    					PinSettingsModelInspItemProvider item = (PinSettingsModelInspItemProvider) element;
    					InspItem powerGroup = null;
    					if (item.getSignalItem() instanceof PortItem){
    						// The power group item is found by joining its prefix with the port's
    						// power rail id; only PortItem rows can have one.
    						powerGroup = pinSettingsComponent.findBySymbol("PowerGroup_" + ((PortItem)item.getSignalItem()).getPowerRailId()); //$NON-NLS-1$
    						if (powerGroup != null) {
    							String result = powerGroup.getItemHintFromService(true, 4);
								if(Rap.isActive()) {
									return UtilsText.html2Text(result);
								} else {
									return result;
								}
    						}
    					}
    				}
    				return null;
    			};
    			
    			@Override
    			public void update(ViewerCell cell) {
    				PinSettingsModelInspItemProvider item = (PinSettingsModelInspItemProvider) cell.getElement();
    				InspItem powerGroup = null;
    				if (item.getSignalItem() instanceof PortItem){
    					powerGroup = pinSettingsComponent.findBySymbol("PowerGroup_" + ((PortItem)item.getSignalItem()).getPowerRailId()); //$NON-NLS-1$
    					if (powerGroup != null) {
    						// Set grayed foreground
    						cell.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
    						// Shown as item name then its text in volts, for example a group named
    						// VDD with text 3.3 gives "VDD (3.3 V)".
    						cell.setText(powerGroup.getItemName() + " (" + powerGroup.getText() + " V)");//$NON-NLS-1$//$NON-NLS-2$
    					}
    					else {
    						cell.setText(""); //$NON-NLS-1$
    					}
    				}
    				else if (item.getSignalItem() instanceof GroupItem) {
    					// Set grayed background
    					cell.setBackground(parent.getBackground());
    				}
    			}
    		});
        }

		
		// Last column, showing the name of the pin selected for the row.
		tblclmnSelectedPinName								= new TreeViewerColumn(treeViewer, SWT.NONE);		
		tblclmnSelectedPinName.getColumn().setText(objUtility.isCollapsedViewDefault() ? 
				Messages.PinTable_Selected_Pin_Name 
		    :
               Messages.PinTable_Selected_Pin_Name2);
		tblclmnSelectedPinName.getColumn().setAlignment(SWT.CENTER);
		tblclmnSelectedPinName.getColumn().setToolTipText(Messages.PinTableComboView_column_tooltip_SelectedPinName);
		TreeColumn colselectedPinValue						= tblclmnSelectedPinName.getColumn();
		tcl_compTableLayout.setColumnData(colselectedPinValue, new ColumnWeightData(1, 100));
		
		tblclmnSelectedPinName.setLabelProvider(new ColumnLabelProvider(){
			
			@Override
			public void update(ViewerCell cell) {
				PinSettingsModelInspItemProvider objPinSettingModel	= (PinSettingsModelInspItemProvider) cell
						.getElement();				
				/* Group item */
				if (objPinSettingModel.getSignalItem() instanceof GroupItem) {
					// Set grayed background
					cell.setBackground(parent.getBackground());
				} else {
					
					cell.setText(objPinSettingModel.getSelectedPinName());
					// Red text marks a row whose model reports an error, black otherwise.
					if (objPinSettingModel.isInError()) {
						cell.setForeground(getDisplay().getSystemColor(SWT.COLOR_RED));
					} else {
						cell.setForeground(getDisplay().getSystemColor(SWT.COLOR_BLACK));
					}
					
					// Make sure to set background, in case of multi selection
					cell.setBackground(parent.getBackground());
				}
			}
			
			/**This method is executed for different elements in tool tip driver 
			 * and is called multiple times */
			public String getToolTipText(Object element) {
				if (element instanceof PinSettingsModelInspItemProvider) {
					PinSettingsModelInspItemProvider objPinSettingModel = (PinSettingsModelInspItemProvider) element;
					String result = null;
					// Tooltip only for status 1 or 2, wrapping the signal's extra text in a red or
					// blue font tag; other statuses give no tooltip.
					if(objPinSettingModel.getSignalItem().getExtendedStatus() == 1) {
						result = "<font color=\"red\">" + objPinSettingModel.getSignalItem().getExtraText() + "</font>"; //$NON-NLS-1$ //$NON-NLS-2$
					}
					else if(objPinSettingModel.getSignalItem().getExtendedStatus() == 2) {
						result = "<FONT COLOR=\"DarkSlateBlue\">" + objPinSettingModel.getSignalItem().getExtraText() + "</FONT>"; //$NON-NLS-1$ //$NON-NLS-2$
					}
					if(Rap.isActive() && result != null) {
						return UtilsText.html2Text(result);
					} else {
						return result;
					}
				}
				return null;
			};
				
		});		
		
		// Create a content provider for tree
		treeViewer.setContentProvider(new ITreeContentProvider() {
			
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
				// Do nothing
			}

			public void dispose() {
				// Do nothing
			}

			public boolean hasChildren(Object element) {
				if (element instanceof PinSettingsModelInspItemProvider) {
					PinSettingsModelInspItemProvider objPinSettingModel = (PinSettingsModelInspItemProvider) element;

					if(objPinSettingModel.getSignalItem() instanceof GroupItem) {
						return true;
					} else {
						return false;
					}
				}
				return false;
			}

			// Returning null means the viewer cannot walk up from a child, so reveal and expand by
			// child element rely on the tree items already built.
			public Object getParent(Object element) {
				return null;
			}

			public Object[] getElements(Object inputElement) {
				// Arrays pass through unfiltered; collections go through the read-only filter;
				// anything else gives no rows.
				if (inputElement instanceof Object[]) {
					return (Object[]) inputElement;					
				} else if (inputElement instanceof Collection<?>) {
					
					return filterReadOnlyItems(inputElement);
				}
				return new Object[0];
			}

			/**
             * Remove the read only items from the input.
             * If the checkbox 'show dedicated pins' is selected, then do nothing 
             * @param inputElement
             * @return
             */
		    private Object[] filterReadOnlyItems(Object inputElement) {
		    	// Needs the show-dedicated-pins flag stored on the component, since its text is
		    	// parsed; only a case-insensitive "true" keeps every row.
		    	boolean showDedicatedPins = Boolean.parseBoolean(pinSettingsComponent.getData(GenericPeripheralTabGridView.ID_SHOW_DEDICATED_PINS).toString());
		    	if(showDedicatedPins) {
		    		return ((Collection<?>)inputElement).toArray();
		    	} else {
					// The filtering branch needs a List, and every element must be a
					// PinSettingsModelInspItemProvider.
					List<?> children			    	= (List<?>) inputElement;
				    List<PinSettingsModelInspItemProvider> filtered = new ArrayList<PinSettingsModelInspItemProvider>();
				    for(Iterator<?> iterator = children.iterator(); iterator.hasNext();) {
				    	PinSettingsModelInspItemProvider pinSettingsModelInspItemProvider = (PinSettingsModelInspItemProvider)iterator.next();
				    	// Rows are kept only when their signal is editable and code generation is
				    	// not frozen, so a frozen project shows no rows unless dedicated pins are
				    	// shown.
				    	if(!pinSettingsModelInspItemProvider.getSignalItem().isReadOnly() && !pinSettingsModelInspItemProvider.getSignalItem().getProject().isCodeGenerationFrozen()) {
				    		filtered.add(pinSettingsModelInspItemProvider);
				    	}
					}
				    return filtered.toArray();
		    	}
			}

			public Object[] getChildren(Object parentElement) {
				if (parentElement instanceof PinSettingsModelInspItemProvider) {
					PinSettingsModelInspItemProvider objPinSettingModel = (PinSettingsModelInspItemProvider) parentElement;
					
					if (objPinSettingModel.getSignalItem() instanceof GroupItem) {
						// Group children pass the same filter, so read-only children vanish from
						// expanded groups too.
						return filterReadOnlyItems(objPinSettingModel.getChildren());
					}else{
						return null;
					}					
				}
				return null;
			}
		});
		
		// Keep the expand state of groups in the component and in the grid view
	     treeViewer.getTree().addListener(SWT.Expand, new Listener() {
	      public void handleEvent(Event e) {
	        if (((TreeItem) e.item).getData() instanceof PinSettingsModelInspItemProvider) {
				PinSettingsModelInspItemProvider modelProvider = (PinSettingsModelInspItemProvider) e.item.getData();
				pinSettingsComponent.setData(PinTableGridView
                        .ID_FOR_GROUP_EXPAND_PREFIX
                        + modelProvider.getSignalItem().getSymbol(), Boolean.TRUE);
				updateStateInExpandedView(modelProvider,true);
		    }	        
	      }
	    });
	 
	    // Collapsing stores FALSE under the same key and collapses the matching grid row.
	    treeViewer.getTree().addListener(SWT.Collapse, new Listener() {
	      public void handleEvent(Event e) {
		        
	        if (((TreeItem) e.item).getData() instanceof PinSettingsModelInspItemProvider) {
	        	PinSettingsModelInspItemProvider modelProvider = (PinSettingsModelInspItemProvider) e.item.getData();
	        	pinSettingsComponent.setData(PinTableGridView
                        .ID_FOR_GROUP_EXPAND_PREFIX
                        + modelProvider.getSignalItem().getSymbol(), Boolean.FALSE);
				updateStateInExpandedView(modelProvider,false);
		    }	        
	        
	      }
	    });
		
	   
	    // Publishes the viewer on the component under a per-tab key so code holding only the
	    // component can reach it.
	    pinSettingsComponent.setData(ID_FOR_TREE_VIEWER_PREFIX + tabItem.getText(),treeViewer);
	    // Adds the F2 shortcut for renaming the selected pin.
	    treeViewer.getTree().addKeyListener(new KeyShortcuts());
	}
	
	/**
	 * Method is used to update expand collapse status
	 * @param ModelInspItemProvider
	 * @param expand state
	 */
	void updateStateInExpandedView(PinSettingsModelInspItemProvider modelProvider,boolean expand){
		
		// The grid view is optional; when present, the first row whose text equals the signal name
		// is expanded or collapsed.
		GridViewHtml gridViewHtml = (GridViewHtml) pinSettingsComponent.getData(PinTableGridView.ID_FOR_GRID_TABLE_PREFIX + tabItem.getText());
		if(gridViewHtml != null) {
            for (GridItem gridItem : gridViewHtml.getItems()) {
                if(gridItem.getText().equals(modelProvider.getSignalItem().getItemName())) {
                    gridItem.setExpanded(expand);
				break;
			}
		}
		}		
	}
	
	/**
	 * Empty override, so the subclass check never raises an error.
	 */
	@Override
	protected void checkSubclass() {
		// Allow subclasses
	}
	
	/**
	 * Set model references
	 * @param objSignalPropertyList the signal properties shown in the table
	 * @param groupChildren map containing the children items of all expandable items
	 * @param peripheralName the peripheral name
	 */
	public void setComponent(ArrayList<InspItem> objSignalPropertyList, Map<String, List<InspItem>> groupChildren,String peripheralName){
		
		// Kept for refreshUI, which builds the tree input from these once, when the viewer has no
		// input yet.
		list = objSignalPropertyList;
				this.groupChildren = groupChildren;
		
		// The pin selection editor gets the CPU, which may be null when there are no projects;
		// stopBlinking reads this editor, so it needs setComponent to have run.
		editComboBoxSupportPinSelection = new InspItemEditSupportComboBox(treeViewer,objCPU,pinSettingsComponent);
		tblclmnPinSelection.setEditingSupport(editComboBoxSupportPinSelection);
		
		editComboBoxSupportPinDirection = new InspItemEditSupportPinDirection(treeViewer);
		tblclmnDirection.setEditingSupport(editComboBoxSupportPinDirection);
		
		// Add component listener
		((Comp)pinSettingsComponent).addListener(this);
		
		// Builds the rows only when the component is ready; otherwise the first change event seen
		// when ready does it.
		if(pinSettingsComponent.isReadyToEdit()){
			refreshUI();
		}
		
		SWTFactoryProxy.INSTANCE.enableHtmlTooltipFor(treeViewer);
			
		// Remove component listener on dispose
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				((Comp)pinSettingsComponent).removeListener(PinTableComboView.this);
			}
		});
	}
	
	
	
	/**
	 * Reacts only when the component is ready to edit, refreshing the properties cache first.
	 */
	public void beanChanged(IComponent component, int changeType){
		// Only if component is ready to edit
		if(component.isReadyToEdit()) {
			objUtility.initializePropertiesCache(component);
			switch (changeType){
				case Comp.BEAN_EVENT_CHANGED:
					// Cleared for each change so at least one queued job refreshes; example: two
					// events queue two jobs, the first refreshes and sets the flag, the second
					// sees it set and skips.
					refreshed = false;
					if (isDisposed()){
						return;
					}
					// Runs on the shell's display when a shell exists; the report buttons are
					// enabled only when the component has no error.
					UIJobHelper.runUIJob(new Runnable() {
						public void run() {
							if (refreshed == false){
								refreshed = true;
								refreshUI();
								parent.setReportButtonsEnabled(!pinSettingsComponent.hasError(true));
							}
						}						
					}, "Updating the status of Report button", true, shell != null ? shell.getDisplay() : null);
					
				default:     
				// Ignore all other events
			}
		}
	}
	
	/** 
	 * Refresh all grid elements from the pin settings model provider
	 */
	@SuppressWarnings("unchecked")
	protected void refreshUI(){
		
		// Called from queued jobs, so a disposed or missing viewer ends the refresh quietly.
		if(treeViewer == null || treeViewer.getControl().isDisposed()){
			return;
		}
	
		if(treeViewer.getInput() == null) {
			
			// First refresh: builds the row models from the stored list, group map, CPU and
			// utility and sets them as input.
			final PinSettingInspItemProvider provider = new PinSettingInspItemProvider(pinSettingsComponent,list,groupChildren,objCPU,objUtility);
			
			Collection<PinSettingsModelInspItemProvider> allProps = provider.getPinSettingsModelList();
			treeViewer.setInput(allProps);
	        for(final PinSettingsModelInspItemProvider pinSettingsModelInspItemProvider: allProps) {	            
                    InspItem signalItem = pinSettingsModelInspItemProvider.getSignalItem();
                    if(signalItem instanceof GroupItem) {
                        // Expansion state saved by the expand and collapse listeners wins; without
                        // it the group's own default applies.
                        Object expanded = pinSettingsComponent.getData(PinTableGridView
                                                .ID_FOR_GROUP_EXPAND_PREFIX+ signalItem.getSymbol());
                        // Stored state wins over the group's default
                        boolean expand = expanded != null ? Boolean.parseBoolean(expanded.toString()) : ((GroupItem) signalItem).isExpanded();
                        if(expand) {
                            treeViewer.expandToLevel(pinSettingsModelInspItemProvider, TreeViewer.ALL_LEVELS);
                        } else {
                            treeViewer.collapseToLevel(pinSettingsModelInspItemProvider, TreeViewer.ALL_LEVELS);
                        }
                    }	            
	        }
		} else {
			// Later refreshes keep the input and only redraw labels and rerun the content filter.
			treeViewer.refresh();
		}	
		// Always followed by the status update, on both branches.
		updateStatus();
	}

	
	/**
	 * Needs an input collection, so it must follow the first refreshUI; each row must be a
	 * PinSettingsModelInspItemProvider.
	 */
	public void updateStatus(){
		
		// Get marker image 
		boolean showError = false;
		Collection<?> input = (Collection<?>)treeViewer.getInput();
		
		for (Iterator<?> iter = input.iterator(); iter.hasNext();) {
			PinSettingsModelInspItemProvider itemProvider = (PinSettingsModelInspItemProvider) iter.next();
			
			// A row counts as an error when its signal or its selected pin has extended status 1;
			// children are checked only when the row itself has no error.
			if (itemProvider.getSignalItem().getExtendedStatus() == 1 ||
					(itemProvider.getSelectedPinItem() != null && itemProvider.getSelectedPinItem().getExtendedStatus() == 1)) {
				showError = true;
			}
			else if(itemProvider.getChildren() != null){				
				for (Iterator<?> iterator = itemProvider.getChildren()
						.iterator(); iterator.hasNext();) {
					PinSettingsModelInspItemProvider child = (PinSettingsModelInspItemProvider) iterator.next();
					
					// One child with status 1 suffices, so the scan of that group stops there.
					if (child.getSignalItem().getExtendedStatus() == 1) {
						showError = true;
						break;
					}	
				}				
			}
		}

        // Error decorator when any error was found, otherwise the image kept in the tab's data;
        // the event fires only when the image really changes.
        Image newImage = showError ? SharedPEImages.getPEImage("decorators/error.gif") : (Image)tabItem.getData(); //$NON-NLS-1$
		if (newImage != tabItem.getImage()){
			tabItem.setImage(newImage);
			fireStatusChangedEvent();
		}
	}
	
	/**
	 * Lets the target cpu view to dehighlight the highlighted pins of this peripheral
	 * @param peName the name of the newly added peripheral
	 */	
	public void stopBlinking(String peName) {
		
		// An empty argument stops here; a non-empty one only lets the call proceed, as the name
		// looked up next comes from the pin selection editor.
		if (peName.equalsIgnoreCase("")){ //$NON-NLS-1$
			return;
		}
		
		if (objCPU == null){
			return;
		}
				
		peName								= editComboBoxSupportPinSelection.getPeripheralName(); 
		
		// Returns when the hardware proxy has no peripheral of that name, leaving pins and the
		// view unchanged.
		ICPUPeripheral periphery			= objCPU.getProject().getHWProxy()
													.getPeriphery(peName);
		if (periphery == null) {
			return;
		}

		pins 								= periphery.getPeripheralPins();
		
		IWorkbenchPage activePage		= Activator.getDefault().getWorkbench().
											getActiveWorkbenchWindow().
											getActivePage();
		// The target CPU view is looked up by id and not created; if not open, the highlight is
		// left alone.
		IViewReference ref				= activePage.findViewReference("com.lorridor.ui.targetcpu.views.TargetCpuView"); //$NON-NLS-1$
		if(ref != null) {
			tgtCpuView						= (ITargetCpuView) ref.getView(false);
			if (tgtCpuView != null) {
				tgtCpuView.setPinsHighlight(pins, false);
			}
		}
	}
	
	/**
	 * Create menu queried from a right click on the table viewer
	 */
	void createPopupMenuForAutomaticValue(boolean firstColumn){
		// A fresh menu manager per right-click; remove-all-when-shown rebuilds the entries from
		// the current selection each time it opens.
		MenuManager popupMenu = new MenuManager();
		popupMenu.setRemoveAllWhenShown(true);
		
		popupMenu.addMenuListener(new IMenuListener(){
			public void menuAboutToShow(IMenuManager manager) {
				
				StructuredSelection selection = (StructuredSelection) treeViewer.getSelection();
				// With an empty selection no entries are added.
				final PinSettingsModelInspItemProvider itemProvider = (PinSettingsModelInspItemProvider) selection.getFirstElement();				
				if (itemProvider == null) {
					return;
				}
				// Tracks whether the clicked column holds the automatic value: the signal text for
				// the first column, the direction item's flag otherwise, false with no direction
				// item.
				final InspItem signalItem = itemProvider.getSignalItem();	

				// Whether the signal (first column) or the direction currently has the automatic value
				boolean automatic = firstColumn ? CommonStrings.AUTOMATIC_ITEM_VALUE.equals(signalItem.getText()) : 
					itemProvider.getDirectionItem() != null ? itemProvider.getDirectionItem().isAutomaticValueAssigned() : false;
						
				Action setValue = new Action() {
					public void run() {
						InspItem direction = itemProvider.getDirectionItem();
						
						// Previous state of the item
						if(automatic) {
							if(firstColumn) {
								itemProvider.getSignalItem().setText(itemProvider.getSignalItem().getAutoSelectedText());
								
								String newText = ((EnumPred)itemProvider.getSignalItem()).convertStateToText(itemProvider.getSignalItem().getAutoSelectedValue());
								if(newText != null){
									itemProvider.getSignalItem().setText(newText);
								}
								
							}else if(direction != null) {
								String newText = ((EnumPred)direction).convertStateToText(direction.getAutoSelectedValue());
								if(newText != null){
									direction.setText(newText);
								}
							}
						} else {
							// Turning automatic on stores the automatic marker text in the signal
							// or direction item.
							if(firstColumn) {
								itemProvider.getSignalItem().setText(CommonStrings.AUTOMATIC_ITEM_VALUE);
							}else if(direction != null) {
								direction.setText(CommonStrings.AUTOMATIC_ITEM_VALUE);
							}
						}
					}
				};
				
				setValue.setText(automatic ? "Disable Automatic" : "Enable Automatic"); //$NON-NLS-1$ //$NON-NLS-2$
				// Frozen projects disable the action; so do read-only signals, or automatic values
				// that cannot be switched off, on the matching column.
				if(signalItem.getProject().isCodeGenerationFrozen()) {
					setValue.setEnabled(false);
				}
				else if (firstColumn && ( signalItem.isReadOnly() || (signalItem.isAutomaticValueAssigned() && !signalItem.canBeAutomaticValueTurnedOff())) ) {
					setValue.setEnabled(false);
				} else if (!firstColumn && (itemProvider.getDirectionItem() == null || (itemProvider.getDirectionItem().isAutomaticValueAssigned() && !itemProvider.getDirectionItem().canBeAutomaticValueTurnedOff())) ){
					setValue.setEnabled(false);
				} else {
					setValue.setEnabled(true);
				}
				
				InspItem pin = null;
				if (itemProvider.getSelectedPinItem() != null) {
					// Looks for the pin item by the selected pin's symbol with "_UserName"
					// removed, then falls back to the symbol PinMuxingHelper derives from the
					// selected pin name.
					pin = pinSettingsComponent.findBySymbol(itemProvider.getSelectedPinItem().getSymbol().replace("_UserName", "")); //$NON-NLS-1$ //$NON-NLS-2$
				}
				if (pin == null) {
					pin = pinSettingsComponent.findBySymbol(PinMuxingHelper.getPropertySymbolForPin(pinSettingsComponent, itemProvider.getSelectedPinName()));
				}
				final InspItem pinInspItem = pin;
				
				Action peripheralSpecific = new Action() {
					public void run() {
						if(pinInspItem != null) {
							PeripheralSpecificPropertyDialog propertyDialog = new PeripheralSpecificPropertyDialog(
								ShellProvider.getAnyShellParent(treeViewer.getTree().getDisplay()), 
								pinInspItem,
								pinSettingsComponent);
						
							propertyDialog.open();
							// Decorator support is released once the modal dialog closes.
							propertyDialog.disposeDecoratorSupport();
						}
					}
				};
				
				peripheralSpecific.setText(Messages.SIUViewer_PeripheralFunction);
				
				final Action customPinName = createCustomPinNameAction(itemProvider.getPeripheralCustomNameItem(), treeViewer.getTree().getShell());
				customPinName.setText(Messages.PinTableComboView_RenameSelectedPin);
				// Renaming needs a pin item and an unfrozen project.
				customPinName.setEnabled(pinInspItem != null && !signalItem.getProject().isCodeGenerationFrozen());
				customPinName.setActionDefinitionId("org.eclipse.ui.edit.rename"); //$NON-NLS-1$

				// Both columns get the automatic toggle; only the first column adds the
				// peripheral-specific dialog and the rename entry.
				manager.add(setValue);
				
				// First column has the extra option for peripheral specific settings.
				if(firstColumn) {
					if (pinInspItem == null || signalItem.isReadOnly()) {
						peripheralSpecific.setEnabled(false);
					}

					manager.add(peripheralSpecific);					
					manager.add(customPinName);
				}
			}
		});
		
		// Set the menu to the viewer's tree
		Menu menu = popupMenu.createContextMenu(treeViewer.getTree());
		// Replaces any earlier menu on the tree with this one.
		treeViewer.getTree().setMenu(menu);
	}
		
	
	/**
	 * Matches against the ancestor at index 4 of the property's parent path, so that path needs at
	 * least five entries.
	 */
	public boolean focusProperty(InspItem property) {
		InspItem[] parents = property.getParentPath();
		TreeItem[] items = treeViewer.getTree().getItems();
		String parent4Symbol = parents[4].getSymbol();
		for (int i=0; i<items.length; ++i) {
			PinSettingsModelInspItemProvider objectsInGui = (PinSettingsModelInspItemProvider) items[i].getData();
			List<PinSettingsModelInspItemProvider> bucketList;
			// Plain rows are checked as a one-element list; group rows check their child models.
			if (objectsInGui.getChildren() == null ) { //standard item 
				bucketList = new ArrayList<PinSettingsModelInspItemProvider>();
				bucketList.add(objectsInGui);				
			} else {		 //group item
				bucketList = objectsInGui.getChildren();
			}
			for (Iterator<PinSettingsModelInspItemProvider> iterator = bucketList.iterator(); iterator.hasNext();) {				
				PinSettingsModelInspItemProvider child = iterator.next();
				BoolItem boolItem							= (BoolItem)pinSettingsComponent.findBySymbol(child.getSignalItem().getSymbol()+ PROPERTY_SYMBOL_SUFFIX_AUTO_INIT);				
				// A row matches when that ancestor is its signal, its auto-init flag, its
				// direction item or its selected pin item.
				if (parent4Symbol.equals(child.getSignalItem().getSymbol()) ||
					(boolItem != null && parent4Symbol.equals(boolItem.getSymbol())) ||
					(child.getDirectionItem() != null && parent4Symbol.equals(child.getDirectionItem().getSymbol())) ||
					(child.getSelectedPinItem() != null && parent4Symbol.equals(child.getSelectedPinItem().getSymbol()))) {
					TreeItem selectedTreeItem = items[i];
					// Inside a group, the child tree item holding the matched model is scrolled
					// to; if none holds it, the group row is used.
					if(selectedTreeItem.getItems().length != 0) {
						for (TreeItem childItem : selectedTreeItem.getItems()) {
							if (childItem.getData() == child) {
								selectedTreeItem = childItem;
								break;
							}
						}
					}
					// Scrolls the matching row to the top and reports success; with no match it
					// returns false and leaves the view as is.
					treeViewer.getTree().setTopItem(selectedTreeItem);
					return true;
				}
			}
		}
		return false;
	}

	/** 
	 * Creates the action that allows user to change peripheral custom name 
	 */
	protected static Action createCustomPinNameAction(PeripheralNameItem peripheralNameItem, final Shell shell){				
		// Shared by the context menu and the F2 shortcut so both open the same rename action.
		return new CustomPeripheralNameAction(peripheralNameItem, shell);
	}

	/*
	 * Key shortcuts
	 */
	class KeyShortcuts extends KeyAdapter {
		/**
		 * F2 on the tree runs the rename action for the first selected row; doit is cleared so the
		 * key goes no further.
		 */
		public void keyPressed(KeyEvent e) {	
			// F2 key - edit name
			if(e.keyCode == SWT.F2 && e.getSource() instanceof Tree){
				StructuredSelection selectedTreeLine = (StructuredSelection) treeViewer.getSelection();
				PinSettingsModelInspItemProvider lineDataProvider =	(PinSettingsModelInspItemProvider)selectedTreeLine.getFirstElement();
				// With nothing selected the key is ignored and left for normal handling.
				if (lineDataProvider == null) {
					return;
				}
				final Action customPinName = createCustomPinNameAction(lineDataProvider.getPeripheralCustomNameItem(), treeViewer.getTree().getShell());
				customPinName.run();
				e.doit = false;
			}
		}
	}
}
