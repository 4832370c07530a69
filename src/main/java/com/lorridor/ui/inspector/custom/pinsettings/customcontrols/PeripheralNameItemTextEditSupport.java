/*
 * Lets a table or tree cell edit a row's custom peripheral-name item as free text. A row is used
 * only when it implements IPeripheralNameItemProvider and returns a non-null name item. getValue
 * and getCellEditor both read the item's current text. setValue passes the typed string to
 * RAppIDWizardUtility and then refreshes whichever viewer this instance was built with. The
 * constructor used decides which of the two viewer fields is set, and the other stays null.
 */
package com.lorridor.ui.inspector.custom.pinsettings.customcontrols;

import com.lorridor.core.items.InspItem;
import com.lorridor.core.items.PeripheralNameItem;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;
import com.lorridor.utils.Nullable;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Editing support for an item of a type Text which can be edited only
 * over the Peripheral.Name item (eg .Name item of the ADC)
 */
public class PeripheralNameItemTextEditSupport<T extends IPeripheralNameItemProvider> extends EditingSupport {

    /**
     * Set only by the table constructor and stays null for a tree-based instance, so its null
     * check selects the viewer kind.
     */
    @Nullable
    private TableViewer tableViewer = null;

    /**
     * Set only by the tree constructor; it is consulted only when tableViewer is null.
     */
    @Nullable
    private TreeViewer treeViewer = null;

    /**
     * Standard constructor which creates this class with information which is
     * neccessary for the functionality.
     */
    public PeripheralNameItemTextEditSupport(TableViewer viewer) {
        super(viewer);
        tableViewer = viewer;
    }

    public PeripheralNameItemTextEditSupport(TreeViewer viewer) {
        super(viewer);
        treeViewer = viewer;
    }



    @Override
    protected void setValue(Object element, Object value) {
        // Elements that are not name-item providers are ignored, and no refresh happens for them.
        if (element instanceof IPeripheralNameItemProvider) {
            PeripheralNameItem inspItem = ((IPeripheralNameItemProvider)element).getPeripheralCustomNameItem();
            if (inspItem != null) {
	            	// The text editor returns the typed string; toString passes it on unchanged as
	            	// the new custom name.
	            	RAppIDWizardUtility.setNewCustomPeripheralNameItem(inspItem, value.toString());
            }

            // The refresh runs even when the provider returned no name item. The table viewer is
            // checked first; a tree-built instance falls through to the tree branch.
            if (tableViewer != null){
                tableViewer.refresh();
            }else if(treeViewer != null){
                treeViewer.refresh();
            }
        }
    }


    @Override
    protected Object getValue(Object element) {
        if (element instanceof IPeripheralNameItemProvider) {
            InspItem inspItem = ((IPeripheralNameItemProvider) element)
                    .getPeripheralCustomNameItem();

            if (inspItem != null) {
                return inspItem.getText();
            }
        }
        // Null is returned both for foreign elements and for providers without a name item.
        return null;
    }


    @Override
    protected CellEditor getCellEditor(Object element) {
        if (element instanceof IPeripheralNameItemProvider) {
            InspItem inspItem = ((IPeripheralNameItemProvider) element)
                    .getPeripheralCustomNameItem();

            if (inspItem != null) {
                // The editor's parent control is the table of the table viewer, or otherwise the
                // tree of the tree viewer.
                TextCellEditor editor =
                    new TextCellEditor(tableViewer != null ?
                    		tableViewer.getTable() : treeViewer != null? treeViewer.getTree() : null);
                // The editor is pre-filled with the item's current text, the same text getValue
                // returns.
                editor.setValue(inspItem.getText());
                return editor;
            }
        }
        return null;
    }


    @Override
    public boolean canEdit(Object element) {
        if (element instanceof IPeripheralNameItemProvider) {
            InspItem inspItem = ((IPeripheralNameItemProvider) element)
                    .getPeripheralCustomNameItem();
            // Editing needs all three conditions: the item exists, it is not read-only, and its
            // project's code generation is not frozen. If any of them fails, the method returns
            // false.
            if (inspItem != null && !inspItem.isReadOnly())
            	if(!inspItem.getProject().isCodeGenerationFrozen())
            		return true;
        }
        return false;
    }
}
