package com.lorridor.ui.inspector.custom.pinsettings.customcontrols;

import com.lorridor.core.PEinterface.items.IPEInspectorItemWithDropDown;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.EnumPred;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.types.IInspectorDropDownValue;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.ui.inspector.custom.pinsettings.model.PinSettingsModelInspItemProvider;
import com.lorridor.ui.inspector.views.editors.ComboBoxCellEditorInstantSearch;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

/**
 *  the Editor for pin direction cell
 * 
 */
public class InspItemEditSupportPinDirection extends EditingSupport {
    @Nullable
    private TableViewer tableViewer = null;
    @Nullable
    private TreeViewer treeViewer = null;
    
    /**
     * Constructor
     * 
     * @param viewer - viewer to edit
    */
    public InspItemEditSupportPinDirection(ColumnViewer viewer) {
        super(viewer);
        if( viewer instanceof TableViewer ){
            this.tableViewer = (TableViewer) viewer;        
        }
        else if( viewer instanceof TreeViewer ){
            this.treeViewer = (TreeViewer) viewer;        
        }       
    }

    /**
     * Sets the value to InspItem
     * 
     * @param element - edited row element
     * @param value - the value to set
     */
    @Override
    protected void setValue(Object element, Object value) {
        // The editor list omits the automatic entry, so editor indexes are shifted by one against
        // the item's own drop-down list.
        boolean automatic = false;
        
        if( element instanceof PinSettingsModelInspItemProvider) {
            // -1 is turned into 0 here, so the later negative check only catches values below -1.
            if( ((Integer) value).intValue() == -1) {
                automatic = true;
                value = Integer.valueOf(0);
            }                
            int intValue = ((Integer) value).intValue();
			// magic int value. If enum editor shows automatic item, then -1 is its index. 
			if (intValue < 0) {
				return;
			}
            PinSettingsModelInspItemProvider item = 
                    (PinSettingsModelInspItemProvider) element;            
            InspItem inspItem = item.getDirectionItem();           
            if (inspItem instanceof EnumPred) {
                EnumPred enumPred = (EnumPred) inspItem;
                // Maps the editor index to the drop-down list, shifting by one only when the list has
                // an automatic entry at position 0. For example, editor index 2 then becomes list
                // index 3, and -1 picks list index 0.
                boolean containsAutomatic = CommonStrings.AUTOMATIC_ITEM_VALUE.equals(enumPred.getDropDownValues().get(0).getText());
                String setIt = enumPred.getDropDownValues().get(intValue + (containsAutomatic ? 1 : 0) - (automatic && containsAutomatic ? 1 : 0)).getText();
                enumPred.setTextOnBackground(setIt);
            }
        }        
    }
    
    /**
     * Returns the value from InspItem
     * 
     * @param element - edited row element
     */
    @Override
    protected Object getValue(Object element) {
        if( element instanceof PinSettingsModelInspItemProvider) {
            PinSettingsModelInspItemProvider timerChModeInspItem = (PinSettingsModelInspItemProvider) element;
            InspItem item = timerChModeInspItem.getDirectionItem();
           
            if (item instanceof EnumPred) {
                EnumPred enumPred = (EnumPred) item;
                // Only the first entry is checked for the automatic value; if it is there, the
                // item index is lowered by one to match the editor list, so index 0 yields -1.
                boolean containsAutomatic = CommonStrings.AUTOMATIC_ITEM_VALUE.equals(enumPred.getDropDownValues().get(0).getText());
                return enumPred.getIndex() - (containsAutomatic ? 1 : 0);
            }
           
        }   
        return null;
    }

    /**
     * Get CellEditor for given InspItem
     * 
     * @param element - edited row element
     * 
     * @return CellEditor or null if editing of given InspItem is not
     * supported
     */
    @Override
    protected CellEditor getCellEditor(Object element) {
        if( element instanceof PinSettingsModelInspItemProvider) {
            
            
            PinSettingsModelInspItemProvider timerChModeInspItem = (PinSettingsModelInspItemProvider) element;
            InspItem item = timerChModeInspItem.getDirectionItem();
            if (item != null) {                
                List<String> valuesWithoutAutomatic = new ArrayList<String>();
                List<String> hintValues = new ArrayList<String>();
                
                if( item instanceof IPEInspectorItemWithDropDown ) {
                    for (IInspectorDropDownValueAndStatus dropDown : ((IPEInspectorItemWithDropDown) item).getDropDownValuesWithStatus()) {
                        valuesWithoutAutomatic.add(dropDown.getText());
                        hintValues.add(dropDown.getDescription());
                    }
                } 
                    
                // don't want to edit automatic value
                if (!valuesWithoutAutomatic.isEmpty()) {
                    if (CommonStrings.AUTOMATIC_ITEM_VALUE.equals(valuesWithoutAutomatic.get(0))) {
                        valuesWithoutAutomatic.remove(0);                    
                        hintValues.remove(0);
                    }
                }            
                String[] allPossibleValues = valuesWithoutAutomatic.toArray(new String[0]);
                
                Composite controlForEditor = null; 
				if (tableViewer != null) {
					controlForEditor = tableViewer.getTable();
				} else if (treeViewer != null) {
					controlForEditor = treeViewer.getTree();
				}
                // Error indexes come from the EnumPred unchanged, so they use the item's own
                // indexing, not the editor's.
                ComboBoxCellEditorInstantSearch cell = new ComboBoxCellEditorInstantSearch(controlForEditor, allPossibleValues, item instanceof EnumPred ? ((EnumPred) item).getErrorIndexes() : null, 4);
                for(int i = 0; i < valuesWithoutAutomatic.size(); i++) {
                    cell.addItemToolTip(valuesWithoutAutomatic.get(i), hintValues.get(i));
                }
                return cell;  
            }
        }        
        return null;
    }

    /**
     * Is editable for given InspItem
     * 
     * @param element - edited row element
     * 
     * @return true - if cell of given InspItem can be edited
     */
    @Override
    protected boolean canEdit(Object element) {
        if( element instanceof PinSettingsModelInspItemProvider) {                                      
            PinSettingsModelInspItemProvider timerChModeInspItem = (PinSettingsModelInspItemProvider) element;
            // The freeze check uses the signal item, while the rest of the test also looks at the
            // direction item.
            InspItem item = timerChModeInspItem.getSignalItem();
            // the code generation is frozen - don't allow edit
            if( item.getProject().isCodeGenerationFrozen() ) {
                return false;
            }
            
            InspItem itemDirection = timerChModeInspItem.getDirectionItem();
            // A read-only item blocks editing only if no pin is routed or a type spec or direction
            // item is missing; in every other case this returns true even when the item is
            // read-only.
            if(( CommonStrings.AUTOMATIC_ITEM_VALUE.equalsIgnoreCase(item.getText()) && item.getExtraText().equalsIgnoreCase("No pin routed") ) //$NON-NLS-1$
                    || (item.getTypeSpec() == null) || (itemDirection == null) || (itemDirection.getTypeSpec() == null) ){
                if( item.isReadOnly() ){            
                    return false;            
                }
            }
            return true;
        }        
        return false;
    }    
    
}
