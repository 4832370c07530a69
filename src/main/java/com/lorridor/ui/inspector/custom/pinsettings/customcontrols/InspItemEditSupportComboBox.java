/*
 * Edits a combo-box column of a JFace table or tree whose rows carry ComboEditable items. All four
 * EditingSupport overrides first unwrap a PeripheralFuncPropertiesObject row through
 * getProperty(propertySuffix), then work on the InspItem returned by getSignalItem. Reads prefer
 * the item's auto-selected text while an automatic value is assigned, and writes skip values equal
 * to that text. For PinSettingsModelInspItemProvider rows, setValue also turns off the target CPU
 * view's highlight of the pins found by the previous call and highlights the pins of the
 * peripheral named by the edited item. The fields pins, tgtCpuView and peripheralName carry that
 * state from one setValue call to the next.
 */
package com.lorridor.ui.inspector.custom.pinsettings.customcontrols;

import com.lorridor.core.CPU;
import com.lorridor.core.IComponent;
import com.lorridor.core.db.ICPUPeripheral;
import com.lorridor.core.db.ICpuPin;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.inspector.custom.pinsettings.Activator;
import com.lorridor.ui.inspector.custom.pinsettings.model.ComboEditable;
import com.lorridor.ui.inspector.custom.pinsettings.model.PeripheralFuncPropertiesObject;
import com.lorridor.ui.inspector.custom.pinsettings.model.PinSettingsModelInspItemProvider;
import com.lorridor.ui.inspector.custom.pinsettings.views.PinTableGridView;
import com.lorridor.ui.inspector.graphical.swt.editors.table.ComboCellEditor;
import com.lorridor.ui.views.targetcpu.api.ITargetCpuView;
import com.lorridor.utils.Nullable;

import java.util.Collection;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;

/**
 *  the combo box editor for signal item cells
 * 
 */
public class InspItemEditSupportComboBox extends EditingSupport {
	/**
	 * Pins highlighted by the most recent setValue, kept so the next setValue can switch their
	 * highlight off first. Stays null until a peripheral has been found.
	 */
	private Collection<ICpuPin> pins = null;
	private ITargetCpuView tgtCpuView;

    /**
     * At most one of tableViewer and treeViewer is set, chosen by the viewer's runtime type in the
     * constructor. getCellEditor takes its parent control from whichever one is set.
     */
    @Nullable
    private TableViewer tableViewer = null;
    @Nullable
    private TreeViewer treeViewer = null;
    /**
     * Used by setValue to reach the project's hardware proxy when looking up a peripheral by name.
     */
    private CPU objCPU = null;
    /**
     * Key passed to PeripheralFuncPropertiesObject.getProperty to pick this column's property out
     * of a row.
     */
    private String propertySuffix;
    private String peripheralName; 
    /**
     * Constructor
     * 
     * @param viewer - viewer to edit
     * @param objComponent - component
     * @param propertySuffix - functional property suffix
    */
    public InspItemEditSupportComboBox(ColumnViewer viewer, IComponent objComponent, String propertySuffix) {
        // Delegates with no CPU and then stores the suffix. When the other constructor is used,
        // propertySuffix stays null.
        this(viewer, null, objComponent);
        this.propertySuffix = propertySuffix;
    }

    /**
     * Constructor
     * 
     * @param viewer - viewer to edit
     * @param objCPU - cpu component
     * @param objComponent - component
    */
    public InspItemEditSupportComboBox(ColumnViewer viewer, CPU objCPU, IComponent objComponent) {
        super(viewer);
        if( viewer instanceof TableViewer ){
            this.tableViewer = (TableViewer) viewer;        
        }
        else if( viewer instanceof TreeViewer ){
            this.treeViewer = (TreeViewer) viewer;        
        }              
        this.objCPU = objCPU;
    }

    /**
     * Sets the value to InspItem
     * 
     * @param object - edited row element
     * @param value - the value to set
     */
    @Override
    protected void setValue(Object object, Object value) {
        
        Object element = object;
        // Rows of this type hold several properties. The column's suffix selects which one this
        // editor works on; any other row is used as it is.
        if( object instanceof PeripheralFuncPropertiesObject ){
            PeripheralFuncPropertiesObject pfpo = (PeripheralFuncPropertiesObject) object;                   
            element = pfpo.getProperty(propertySuffix);
        }
        if( element instanceof ComboEditable) {

            // Clears the previous highlight before pins is reassigned below. Without this step,
            // the old peripheral's pins would stay highlighted. It runs even when the chosen text
            // equals the current value.
            if( element instanceof PinSettingsModelInspItemProvider && pins != null && tgtCpuView != null ) {
                tgtCpuView.setPinsHighlight(pins, false);        	
            }
             
            ComboEditable item = (ComboEditable) element;
            InspItem inspItem = item.getSignalItem();
            if (inspItem != null && value instanceof String) {
                String text = (String) value;
                // The text currently shown in the cell. Overridden below by the auto-selected text
                // so the comparison matches what getValue returned to the editor.
                String oldValue = inspItem.getUI_Text();
                // Save the last value injected by combo editor to the inspItem
                if ( inspItem.isAutomaticValueAssigned()) {
                    String autoSelectedValue = inspItem.getAutoSelectedText();
                    if ( autoSelectedValue != null ) {
                        oldValue = autoSelectedValue;
                    }
                }
                // Writes only on a real change. For example, with an automatic value showing X,
                // picking X again writes nothing, while picking Y calls setTextOnBackground with
                // Y.
                if (!text.equals(oldValue)){
                    inspItem.setTextOnBackground(text);
                }
                
                if( element instanceof PinSettingsModelInspItemProvider) {                                               
                     
                    // Updated on every edit of a provider row. getPeripheralName returns this last
                    // value.
                    peripheralName = PinTableGridView.getPeripheryName(inspItem);
                    
                    // An empty name stops here, after the old highlight was cleared, so no pins
                    // end up highlighted.
                    if( peripheralName.equalsIgnoreCase("") ) {
                    	return;
                    }
                    
                    // A null result means no known peripheral has this name. The highlight then
                    // stays off and pins keeps its previous value.
                    ICPUPeripheral periphery = objCPU.getProject().getHWProxy().getPeriphery(peripheralName);
                    
                    if( periphery != null ) {
                    	pins = periphery.getPeripheralPins();
                        IWorkbenchPage activePage = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow().getActivePage();
                        // The view is found by its id. getView(false) does not restore a view that
                        // has not been instantiated yet, so the highlight is applied only to a
                        // view that is already open.
                        IViewReference ref = activePage.findViewReference("com.lorridor.ui.targetcpu.views.TargetCpuView");
                        if (ref != null) {
                    		tgtCpuView = (ITargetCpuView)ref.getView(false);                                    
                    		if (tgtCpuView != null) {
                    			tgtCpuView.setPinsHighlight(pins, true);
                    		}
                        }            
                    
                    }                    
                }                 
            }               
        }
    }
    
    /**
     * Returns the value from InspItem
     * 
     * @param object - edited row element
     */
    @Override
    protected Object getValue(Object object) {
        
        // Same unwrapping as setValue, so both methods read and write the same property of the
        // row.
        Object element = object;
        if( object instanceof PeripheralFuncPropertiesObject ){
            PeripheralFuncPropertiesObject pfpo = (PeripheralFuncPropertiesObject) object;                   
            element = pfpo.getProperty(propertySuffix);
        }
        
        if( element instanceof ComboEditable) {
            ComboEditable pinSettingInspItem = (ComboEditable) element;
            InspItem item = pinSettingInspItem.getSignalItem();
            // With an automatic value assigned and an auto-selected text present, that text wins.
            // For example, if the UI text differs from an auto text X, the editor opens on X.
            String value = item.getUI_Text();
            if( item.isAutomaticValueAssigned() ) {
                 String autoSelectedValue = item.getAutoSelectedText();
                if( autoSelectedValue != null ) {
                    value = autoSelectedValue;
                }              
            }
            return value;
        }   
        return null;
    }

    /**
     * Get CellEditor for given ComboEditable
     * 
     * @param object - edited row element
     * 
     * @return CellEditor or null if editing of given ComboEditable is not
     * supported
     */
    @Override
    protected CellEditor getCellEditor(Object object) {
        
        Object element = object;
        if( object instanceof PeripheralFuncPropertiesObject ){
            PeripheralFuncPropertiesObject pfpo = (PeripheralFuncPropertiesObject) object;                   
            element = pfpo.getProperty(propertySuffix);
        }
        if( element instanceof ComboEditable) {

            ComboEditable pinSettingInspItem = (ComboEditable) element;
            InspItem item = pinSettingInspItem.getSignalItem();
            
            // Picks the parent for the combo from the table or tree set in the constructor.
            Composite controlForEditor = null; 
			if (tableViewer != null) {
				controlForEditor = tableViewer.getTable();
			} else if (treeViewer != null) {
				controlForEditor = treeViewer.getTree();
			}
            // A fresh ComboCellEditor is built for each edit, bound to this row's InspItem.
            return new ComboCellEditor(controlForEditor, item);
        }     
        return null;
    }

    /**
     * Is editable for given ComboEditable
     * 
     * @param object - edited row element
     * 
     * @return true - if cell of given InspItem can be edited
     */
    @Override
    protected boolean canEdit(Object object) {
        
        Object element = object;
        if( object instanceof PeripheralFuncPropertiesObject ){
            PeripheralFuncPropertiesObject pfpo = (PeripheralFuncPropertiesObject) object;                   
            element = pfpo.getProperty(propertySuffix);
        }
        
        if( element instanceof ComboEditable) {          
            ComboEditable pinSettingInspItem = (ComboEditable) element;
            InspItem item = pinSettingInspItem.getSignalItem();
            // All three conditions must hold: the item has a type spec, is not read-only, and its
            // project's code generation is not frozen. Otherwise the cell is shown but cannot be
            // edited.
            if (( item.getTypeSpec() != null ) && (!item.isReadOnly() && !item.getProject().isCodeGenerationFrozen()) ) {
                return true;
            }
            
            return false;            
        }        
        return false;
    }    
    
    /**
     * Returns the peripheral name found by the last setValue on a provider row, or null before any
     * such call.
     */
    public String getPeripheralName() {   	
    	return peripheralName;
    }       
}
