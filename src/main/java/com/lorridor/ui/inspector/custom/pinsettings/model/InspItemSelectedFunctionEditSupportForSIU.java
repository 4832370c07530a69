/*
 * Combo editing of the function a pin uses, for table rows of SIUModelInspItemProvider. Candidate
 * functions come from the utility's map from pin symbol to PinFunctionDirectionModel lists, read
 * once at construction. When a pin has more than one function, the combo starts with an
 * "Automatic" entry, so combo index i means function i-1. With a single function there is no such
 * entry, and setValue increments the index so the same mapping holds. Choosing a function gives
 * that function's item the text of the pin item's first child, resets other functions holding that
 * text, and highlights the pins of the function's peripheral in the target CPU view. Choosing
 * Automatic resets every function holding that text. canEdit always returns false;
 * canDisplalyEditor provides a separate check.
 */
package com.lorridor.ui.inspector.custom.pinsettings.model;

import com.lorridor.core.CPU;
import com.lorridor.core.db.ICPUPeripheral;
import com.lorridor.core.db.ICpuPin;
import com.lorridor.core.items.CommonStrings;
import com.lorridor.core.items.EnumPred;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.dialogs.ShellProvider;
import com.lorridor.ui.inspector.custom.pinsettings.Activator;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.views.editors.ComboBoxCellEditorInstantSearch;
import com.lorridor.ui.views.targetcpu.api.ITargetCpuView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;

public class InspItemSelectedFunctionEditSupportForSIU extends EditingSupport {

    // table viever on whitch this class add the support
    private TableViewer tableViewer = null;

    // Util class for Pin Setting wizard
    private RAppIDWizardUtility objUtility = null;

    /**
     * Used to reach the project's hardware proxy when the selected function's peripheral is looked
     * up.
     */
    private CPU objCPU = null;

    /**
     * Pins highlighted by the last selection; setValue turns their highlight off before handling a
     * new choice.
     */
    private Collection<ICpuPin> pins = null;

    /**
     * View that received the last highlight; it is used together with pins to clear it.
     */
    private ITargetCpuView tgtCpuView;

    /**
     * Set in setValue from the selected function's item name and read through getPeripheralName.
     * It stays null until a function has been chosen.
     */
    private String peripheralName;

    /**
     * Keyed by pin symbol; a pin missing from the map gets no combo and no changes.
     */
    private Map<String, ArrayList<PinFunctionDirectionModel>> mapPinToSignal = null;
    /**
     * Standard constructor which creates this class with information which is
     * neccessary for the functionality.
     */
    public InspItemSelectedFunctionEditSupportForSIU(ColumnViewer viewer, RAppIDWizardUtility utility, CPU objCPU) {
        super(viewer);
        this.tableViewer = (TableViewer)viewer;
        this.objUtility = utility;
        this.objCPU = objCPU;
        // The map is read once here, and all later methods consult this reference.
        mapPinToSignal = objUtility.getMapPinToSignal();
    }

    @Override
    protected void setValue(Object element, Object value) {

        // A -1 index (nothing selected) is treated as the first entry, "Automatic" where the combo
        // offers it.
        if (((Integer) value).intValue() == -1) {
            // use the first item from the list: "Automatic", or the single function
            value = 0;
        }

        if (element instanceof SIUModelInspItemProvider) {

            // clear old highliths            
                        
            if (pins != null && tgtCpuView != null)
            {
                // The old highlight is cleared before the confirmation dialog, so a cancelled
                // choice still leaves the earlier pins unhighlighted.
                tgtCpuView.setPinsHighlight(pins, false);
            }
            
            SIUModelInspItemProvider siuInspItem = (SIUModelInspItemProvider)element; 
            InspItem inspItemPin = siuInspItem.getPinItem();
            String pinSymbol  = inspItemPin.getSymbol();
            InspItem item = siuInspItem.getItemValue(pinSymbol);

            if (item != null) {
                if (mapPinToSignal.keySet().contains(pinSymbol)) {
                    ArrayList<PinFunctionDirectionModel> lstSelectedFuns = mapPinToSignal.get(pinSymbol);

                    // Example: with functions [F1, F2] the combo is [Automatic, F1, F2], and index
                    // 2 gives F2 through lstSelectedFuns.get(1). With only [F1] the combo is [F1],
                    // and index 0 becomes 1, which is F1.
                    int intValue = Integer.parseInt(value.toString());
                    // With a single function the combo has no "Automatic" entry, so its entry 0 is
                    // that function.
                    if (lstSelectedFuns.size() == 1)
                        intValue++;

                    // Zero means Automatic, which is handled in the else branch.
                    if (intValue > 0) {

                        PinFunctionDirectionModel selectedPinFunctionDirectionModel = lstSelectedFuns.get(intValue-1); 
                        InspItem selectedItemSignal = selectedPinFunctionDirectionModel.getFunctionItem();

                        String itemSignalValue; 
                        // If the function's current value (its auto-selected text when automatic)
                        // is non-empty and differs from the pin item's first-child text, the user
                        // must confirm discarding it. Cancelling returns with nothing changed.
                        if (selectedItemSignal.isAutomaticValueAssigned())
                            // for automatic values use the originarl   
                            itemSignalValue = selectedItemSignal.getAutoSelectedText();
                        else
                            itemSignalValue = selectedItemSignal.getText(); 

                        // Set the response for Confirm Dialog         

                        if (!itemSignalValue.equals(inspItemPin.getChildren().get(0).getText())
                                && !itemSignalValue.isEmpty() 
                                && !MessageDialog.openConfirm(ShellProvider.getAnyShellParent(tableViewer.getControl().getDisplay()), Messages.InspItemSelectedFunctionEditSupportForSIU_ConfirmDialogTitle, MessageFormat.format(Messages.InspItemSelectedFunctionEditSupportForSIU_ThePreviousValueWillBeDiscarded, selectedItemSignal.getItemName(), 
                                     itemSignalValue)))
                            return;

                        // Every function of this pin whose text matches the pin text, ignoring
                        // case and unless that text is the automatic value, is reset to its first
                        // drop-down entry. This includes the selected function, which is set again
                        // just below.
                        Iterator<PinFunctionDirectionModel> iterModel = lstSelectedFuns.iterator();

                        while (iterModel.hasNext()) {
                            PinFunctionDirectionModel pinFunctionDirectionModel = iterModel.next();

                            InspItem itemSignal = pinFunctionDirectionModel.getFunctionItem();

                            if (!itemSignal.getText().equalsIgnoreCase(CommonStrings.AUTOMATIC_ITEM_VALUE) &&
                                    itemSignal.getText().equalsIgnoreCase(inspItemPin.getChildren()
                                            .get(0).getText())) {
                                itemSignal.setText(RAppIDWizardUtility
                                        .getDropDownItems(itemSignal).get(0));
                            }
                        }                        

                        // Only EnumPred functions receive the pin text. The matching drop-down
                        // entry is compared ignoring case and stored in the list's own spelling.
                        if (selectedItemSignal instanceof EnumPred) {
                            EnumPred enumPred = (EnumPred)selectedItemSignal;
                            List<String> items = RAppIDWizardUtility.getDropDownItems(enumPred);

                            for (int i =0; i < items.size(); i++) {                    

                                if (inspItemPin.getChildren().get(0).getText().equalsIgnoreCase(items.get(i))) {
                                    enumPred.setText(items.get(i));

                                    // highlight selected peripheral's pins
                                    peripheralName = getPeripheryName(selectedItemSignal);

                                    // A name without a colon gives an empty peripheral name; this
                                    // returns before highlighting and before the table refresh.
                                    if(peripheralName.isEmpty()) return;
									
                                    
									// If the periphery is not found, highlighting is skipped, but
									// the refresh below still runs.
									ICPUPeripheral periphery = objCPU.getProject().getHWProxy().getPeriphery(peripheralName);

                                    if (periphery != null) {
                                        pins = periphery.getPeripheralPins();								

                                        // The view is found by id on the active page.
                                        // getView(false) does not restore a view that has not been
                                        // created, so highlighting happens only when the view is
                                        // already open.
                                        IWorkbenchPage activePage = Activator
                                                .getDefault().getWorkbench()
                                                .getActiveWorkbenchWindow()
                                                .getActivePage();
                                        IViewReference ref = activePage
                                                .findViewReference("com.lorridor.ui.targetcpu.views.TargetCpuView");
                                        if (ref != null) {
                                            tgtCpuView = (ITargetCpuView) ref
                                                    .getView(false);
                                            if (tgtCpuView != null)
                                                tgtCpuView.setPinsHighlight(
                                                        pins, true);
                                        }
                                    }
                                    
                                    tableViewer.refresh();

                                    // Only the first entry matching the pin text is applied.
                                    break;
                                }

                            }

                        }

                    } else {

                        // Automatic: every EnumPred function whose text equals a list entry that
                        // also equals the first-child text of the looked-up item is reset to its
                        // first drop-down entry.
                        Iterator<PinFunctionDirectionModel> iterModel = lstSelectedFuns.iterator();

                        while (iterModel.hasNext()) {
                            PinFunctionDirectionModel pinFunctionDirectionModel = iterModel.next();

                            InspItem itemSignal = pinFunctionDirectionModel.getFunctionItem();

                            if (itemSignal instanceof EnumPred) {
                                EnumPred enumPred = (EnumPred)itemSignal;
                                List<String> items = RAppIDWizardUtility.getDropDownItems(enumPred);

                                for (int i =0; i < items.size(); i++) {

                                    // Both comparisons ignore case: the function's text must match
                                    // the list entry, and that entry must match the pin's
                                    // first-child text.
                                    if (itemSignal.getText().equalsIgnoreCase(items.get(i)))                        
                                        if (items.get(i).equalsIgnoreCase(item.getChildren().get(0).getText())) {
                                            enumPred.setText(items.get(0));                        
                                        }
                                }
                            }

                        }

                    }
                }
            }
        }
    }

    @Override
    protected Object getValue(Object element) {
        if (element instanceof SIUModelInspItemProvider) {
            SIUModelInspItemProvider siuInspItem = (SIUModelInspItemProvider) element;
            String pinSymbol = siuInspItem.getPinItem().getSymbol();
            InspItem item = siuInspItem.getItemValue(pinSymbol);

            if (item != null) {
                String [] allPossibleValues;
                // The index is found by comparing function names with the first selected
                // function's name.
                if (mapPinToSignal.keySet().contains(pinSymbol)) {
                    ArrayList<PinFunctionDirectionModel> lstSelectedFuns = mapPinToSignal.get(pinSymbol);                

                    allPossibleValues = new String[lstSelectedFuns.size()];

                    for (int i=0; i < lstSelectedFuns.size(); i++) {
                        PinFunctionDirectionModel pinFunctionDirectionModel = lstSelectedFuns.get(i);
                        allPossibleValues[i] = pinFunctionDirectionModel.getFunctionName();

                        List<PinFunctionDirectionModel> selectedFunction = siuInspItem.getSelectedFunctions();
                        if (selectedFunction != null)
                        {
                            // An empty selection list matches the entry named "Automatic"; the
                            // result is offset by one for the leading "Automatic" combo entry,
                            // which only a pin with more than one function has.
                            if (allPossibleValues[i].equalsIgnoreCase(selectedFunction.isEmpty() ? CommonStrings.AUTOMATIC_ITEM_VALUE : selectedFunction.get(0).getFunctionName()))
                            {
                                // Example: with three functions and the second one selected, i is
                                // 1, and 2 is returned because the combo has Automatic at 0. With
                                // a single function, i is returned unchanged.
                                return lstSelectedFuns.size() > 1 ? i + 1 : i;
                            }                    
                        }
                    }

                } 
            }            
        }

        // With no match, 0 is returned, which is Automatic for multi-function pins and the only
        // function otherwise.
        return new Integer(0);
    }

    @Override
    protected CellEditor getCellEditor(Object element) {

        if (element instanceof SIUModelInspItemProvider) {
            SIUModelInspItemProvider siuInspItem = (SIUModelInspItemProvider) element;
            String pinSymbol = siuInspItem.getPinItem().getSymbol();
            InspItem item = siuInspItem.getItemValue(pinSymbol);

            if (item != null) {

                ArrayList<String> allPossibleValues = null;
                if (mapPinToSignal.keySet().contains(pinSymbol)) {
                    ArrayList<PinFunctionDirectionModel> lstSelectedFuns = mapPinToSignal.get(pinSymbol);                

                    allPossibleValues = new ArrayList<String>();
                    // Automatic is added only for more than one function, which matches the
                    // offsets in getValue and setValue.
                    if (lstSelectedFuns.size() > 1)
                        allPossibleValues.add(CommonStrings.AUTOMATIC_ITEM_VALUE); 

                    for (int i=0; i < lstSelectedFuns.size(); i++) {
                        PinFunctionDirectionModel pinFunctionDirectionModel = lstSelectedFuns.get(i);
                        allPossibleValues.add(pinFunctionDirectionModel.getFunctionName());

                    }
                    String [] arrPossibleValues = new String[allPossibleValues.size()];
                    allPossibleValues.toArray(arrPossibleValues);

                    // Error indexes come from EnumPred items; other items pass null.
                    ComboBoxCellEditorInstantSearch cell = new ComboBoxCellEditorInstantSearch(
                            tableViewer.getTable(), arrPossibleValues, item instanceof EnumPred ? ((EnumPred)item).getErrorIndexes() : null,
                                    4);                
                    return cell;

                } 
            } 
        }


        return null;
    }

    @Override
    protected boolean canEdit(Object element) {
        // information about editability is stored in single items in model
        return false; 
    }

    /**
     * Checks if the cell editor can be displayed for the given element.
     * @param element input element
     * @return boolean value informing whether the cell editor can be displayed
     */
    public boolean canDisplalyEditor(Object element) {
        // The element must be a SIUModelInspItemProvider, because it is cast without a check.
        SIUModelInspItemProvider siuInspItem = (SIUModelInspItemProvider) element;
        String pinSymbol = siuInspItem.getPinItem().getSymbol();
        InspItem item = siuInspItem.getItemValue(pinSymbol);

        if (item != null) {
            if (mapPinToSignal.keySet().contains(pinSymbol)) {
                ArrayList<PinFunctionDirectionModel> lstSelectedFuns = mapPinToSignal.get(pinSymbol);                
                
                // False is returned when any function of the pin has no item or a read-only item.
                // True is returned otherwise, including for pins without an item, pins missing
                // from the map, or pins with an empty list.
                if (lstSelectedFuns.size() > 0) {
                    for (int i=0; i < lstSelectedFuns.size(); i++){
                        PinFunctionDirectionModel pinFunctionDirectionModel = lstSelectedFuns.get(i);                        
                        if (pinFunctionDirectionModel.getFunctionItem() == null){
                            return false;
                        }else if (pinFunctionDirectionModel.getFunctionItem().isReadOnly()) {
                            return false;
                        }
                    }                	
                    
                    return true;                
                } 
            } 
        }
        return true;
    }        

    /**
     * Parses and returns name of peripheral related to the InspItem
     * @param  inspItem
     * @return name of peripheral
     */
    private static String getPeripheryName(InspItem inspItem) {

        // Example: "ADC0:IN3" yields "ADC0", while a name without a colon yields an empty string.
        String name = inspItem.getItemName();

        // "peripheral : xyz" format - anything before ":" is considered to be the peripheral name
        if (name.contains(":")) {
            name = name.substring(0, name.indexOf(":"));
        } else {
            name = "";
        }

        return name;
    }

    /**
     * Gets periphery name information
     * @return String name of periphery
     */
    public String getPeripheralName() {
        // Null until setValue has selected a function, and empty when that function's name had no
        // colon.
        return peripheralName;
    }

}
