/*
 * Drop-down editing for one property column of a pin table whose rows are
 * SIUModelInspItemProvider. The edited item is looked up by the pin's symbol joined with
 * propertyName. The combo shows the item's drop-down values with the first entry (the group name)
 * removed, so combo index i means list index i+1. getValue therefore subtracts one, and setValue
 * adds one. For PinFuncPropItem, values that same-named siblings lack are removed identically in
 * all three editor methods, so these indexes line up. setValue writes only after the combo's
 * reselect listener has set itemSelected, and it clears that flag after each attempt.
 */
package com.lorridor.ui.inspector.custom.pinsettings.model;

import com.lorridor.core.HWitems.PinFuncPropItem;
import com.lorridor.core.PEinterface.items.IPEInspectorItemWithDropDown;
import com.lorridor.core.items.EnumPred;
import com.lorridor.core.items.InspItem;
import com.lorridor.core.types.IInspectorDropDownValueAndStatus;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.ui.inspector.custom.pinsettings.views.SIUViewer;
import com.lorridor.ui.inspector.views.editors.ComboBoxCellEditorInstantSearch;
import com.lorridor.utils.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Manager for InspItem editing in inspector. The editor shows dropdown list of possible values.
 */
public class InspItemComboEditSupportForSIU extends EditingSupport {

    // table viever on which this class add the support
    private TableViewer tableViewer = null;

    /**
     * Set to true by the reselect listener created in getCellEditor and reset in setValue. While
     * it is false, setValue writes nothing.
     */
    boolean itemSelected = false;

    /**
     * Suffix appended to the pin symbol to form the key of the edited item.
     */
    private String propertyName = null;
    /**
     * Standard constructor which creates this class with information which is
     * necessary for the functionality.
     * @param viewer viewer on which we add edit support
     */
    public InspItemComboEditSupportForSIU(ColumnViewer viewer, String propertyName) {
        super(viewer);
        this.propertyName = propertyName;
        // The viewer must be a TableViewer; any other ColumnViewer fails this cast.
        this.tableViewer = (TableViewer)viewer;
        
    }

    @Override
    protected void setValue(Object element, Object value) {

        // The value is the combo's selection index.
        assert value instanceof Integer;
        int intValue;
        // -1 means empty, null, value was set
        if (((Integer) value).intValue() == -1) {
            // use the zeroth item from the list (name of group)
            intValue = 0;
        } else {
            // Example: combo index 2 becomes list index 3, because list entry 0 (the group name)
            // is not shown in the combo.
            intValue = ((Integer) value).intValue() + 1;
        }

        if (element instanceof SIUModelInspItemProvider) {
        	SIUModelInspItemProvider siuInspitem = (SIUModelInspItemProvider)element;
            String pinSymbol = siuInspitem.getPinItem().getSymbol();
            
            InspItem inspItem = siuInspitem.getItemValue(pinSymbol + propertyName);
            if (inspItem instanceof EnumPred) {
                EnumPred enumPred =(EnumPred) inspItem;
                
                // After the mapping above, only an incoming index below -1 fails this check.
                if (intValue >= 0) {
                    // The list is copied because retainSiblingValues removes entries. It is then
                    // filtered as in getCellEditor, so the index points to the same string the
                    // combo showed.
                    List<String> items = new ArrayList<String>(RAppIDWizardUtility.getDropDownItems(enumPred));
                    if (enumPred instanceof PinFuncPropItem)
                        retainSiblingValues(enumPred, items, null);
                    String text = items.get(intValue);
                    
                    // The write also happens when the text equals the auto-selected value but the
                    // item still has its automatic value, so re-picking the auto-selected text
                    // stores it explicitly.
                    String oldValue = enumPred.convertStateToText(enumPred.getAutoSelectedValue());
    				if (itemSelected && (!text.equals(oldValue)  || enumPred.isAutomaticValueAssigned()))
    				{
                        enumPred.setTextOnBackground(text);    
                
                        // Same-named sibling pin function items receive the same text through
                        // SIUViewer.
                        if (enumPred instanceof PinFuncPropItem)
                            SIUViewer.setTextInSiblings(enumPred, text);    
                        
    				}
                    
                    // The flag is cleared whether or not a write happened, so a later setValue
                    // without a new reselect event changes nothing.
                    itemSelected = false;
                }
            }

        }
    }

    @Override
    protected Object getValue(Object element) {
        if (element instanceof SIUModelInspItemProvider) {
        	SIUModelInspItemProvider siuInspItem = (SIUModelInspItemProvider) element;
            String pinSymbol = siuInspItem.getPinItem().getSymbol();
            InspItem item = siuInspItem.getItemValue(pinSymbol + propertyName);

            if (item instanceof EnumPred) {
                EnumPred enumPred =(EnumPred) item;
                // The index is taken in the list the editor shows, filtered as in getCellEditor.
                List<String> items = new ArrayList<String>(RAppIDWizardUtility.getDropDownItems(enumPred));
                if (enumPred instanceof PinFuncPropItem)
                    retainSiblingValues(enumPred, items, null);
                // For an automatic item, the index of its auto-selected text is used. Example:
                // with list [group, A, B] and auto text B, indexOf gives 2, and 2-1=1 is B in the
                // combo. If that text converts to null, the item's own getIndex is returned
                // unchanged.
                if (enumPred.isAutomaticValueAssigned())
                {
                    String enumItem = enumPred.convertStateToText(enumPred.getAutoSelectedValue());
                    if (enumItem != null)
                        return items.indexOf(enumItem) - 1;
                    else
                        return enumPred.getIndex();            
                }
                else
                    return items.indexOf(enumPred.getText()) - 1;            
            }
        }
        return null;      // empty dropdown
    }

    @Override
    protected CellEditor getCellEditor(Object element) {

        if (element instanceof SIUModelInspItemProvider) {
            SIUModelInspItemProvider siuInspItem = (SIUModelInspItemProvider) element;
            String pinSymbol = siuInspItem.getPinItem().getSymbol();
            InspItem item = siuInspItem.getItemValue(pinSymbol + propertyName);

            if (item != null) {
                // These are parallel lists: entry i of the hints is the tooltip for entry i of the
                // values.
                List<String> allPossibleValues = new ArrayList<String>();
                List<String> allHintValues  = new ArrayList<String>();

                // create hint values
                if (item instanceof IPEInspectorItemWithDropDown)
                {
                    // Only IPEInspectorItemWithDropDown items contribute values; for any other
                    // item the combo is built with an empty list.
                    for (IInspectorDropDownValueAndStatus dropDown :((IPEInspectorItemWithDropDown)item).getDropDownValuesWithStatus())
                    {
                        allPossibleValues.add(dropDown.getText());
                        allHintValues.add(dropDown.getDescription());    
                    }
                }

                // retain only applicable items
                if (item instanceof PinFuncPropItem)
                {
                    // Both lists are pruned at the same positions, so they stay aligned.
                    retainSiblingValues(item, allPossibleValues, allHintValues);
                }

                if (!allPossibleValues.isEmpty())
                {
                    // Removing entry 0 (the group name) from both lists creates the one-position
                    // offset that getValue and setValue correct for.
                    allPossibleValues.remove(0);
                    allHintValues.remove(0);
                }

                // Error indexes are taken from EnumPred items; other items pass null.
                ComboBoxCellEditorInstantSearch cell = new ComboBoxCellEditorInstantSearch(
                        tableViewer.getTable(), allPossibleValues.toArray(new String[0]),
                        item instanceof EnumPred ? ((EnumPred)item).getErrorIndexes() : null,
                                4);
                
                // register a tool tip for each item
                for (int i =0; i < allPossibleValues.size(); i++)
                    cell.addItemToolTip(allPossibleValues.get(i), allHintValues.get(i));
                
                // Choosing an entry in the combo fires this listener, which enables the write in
                // the next setValue.
                cell.addReselectItemValueListener(new Listener(){
                    @Override
                    public void handleEvent(Event event) {
                        itemSelected = true;
                    }
                    
                });
                return cell;
            }
        }
        return null;
    }

    /**
     * Removes the values, and their hints, that a same-named sibling pin function item does not
     * offer. The first entry (name of group) is always kept.
     */
    private static void retainSiblingValues(InspItem item, List<String> values, @Nullable List<String> hints) {
        // Each same-named PinFuncPropItem sibling other than item narrows the list further, so the
        // result holds only values that every such sibling offers.
        for (InspItem sibling : item.getParent().getChildren())
            if (sibling instanceof PinFuncPropItem
                    && sibling.getItemName().equals(item.getItemName()) && !sibling.equals(item)) {
                // siblings of the same type which are not item
                List<String> siblingValues = RAppIDWizardUtility.getDropDownItems(sibling);
                // The loop runs backwards so that removals do not shift entries not yet visited,
                // and it stops before index 0 so the group name stays. Example: values [G, A, B,
                // C] with a sibling offering [G, A, C] become [G, A, C].
                for (int i = values.size() - 1; i > 0; i--)
                    if (!siblingValues.contains(values.get(i))) {
                        values.remove(i);
                        if (hints != null)
                            hints.remove(i);
                    }
            }
    }

    @Override
    protected boolean canEdit(Object element) {
        // Peripheral-specific items are refused in this column.
        return canEdit(element, propertyName, false);
    }

    /**
     * Check if can edit
     * @param element element for check
     * @param propertyName property name to edit
     * @param ignorePeripheralSpecific if true ignore peripheral specific
     * @return {@code true} if can edit
     */
    public static boolean canEdit(@Nullable Object element, @Nullable String propertyName, boolean ignorePeripheralSpecific){
        if (element instanceof SIUModelInspItemProvider) {
            SIUModelInspItemProvider siuInspItem = (SIUModelInspItemProvider) element;
            String pinSymbol = siuInspItem.getPinItem().getSymbol();

            // A frozen project refuses editing before the item is even looked up.
            if (siuInspItem.getPinItem().getProject().isCodeGenerationFrozen())
                    return false;

            InspItem item = siuInspItem.getItemValue(pinSymbol + propertyName);

            if (item != null) {

                // With ignorePeripheralSpecific false, items that SIUViewer reports as
                // peripheral-specific are refused. Being static, this check can also be asked with
                // the flag set to true.
                if (!ignorePeripheralSpecific && SIUViewer.isPeripheralSpecificSupported(item))
                    // peripheral specific items are not edited here
                    return false;

                // The item also needs a type spec, and SIUViewer must report it as editable.
                boolean isEditable =  item.getTypeSpec() != null && SIUViewer.isPeripheralSpecificEditable(item);

                return isEditable;
            }
        }
        return false;
    }

}
