/*
 * Provides a JFace rename action that opens an input dialog filled with the peripheral name item's
 * current text, checks each edit through that item's own validation, and passes the dialog's final
 * value to the wizard utility once the dialog closes.
 */
package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.items.PeripheralNameItem;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.RAppIDWizardUtility;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

class CustomPeripheralNameAction extends Action {
    
    private final PeripheralNameItem peripheralNameItem;
    
    private final Shell shell;
    
    CustomPeripheralNameAction(PeripheralNameItem item, Shell shell) {
        super();
        
        this.peripheralNameItem = item;
        this.shell = shell;
    }

    /*
     * @See org.eclipse.jface.action.Action
     */
    @Override
    public void run() {
        // Without an item there is nothing to rename, so no dialog opens.
        if (this.peripheralNameItem == null) {
            return;
        }
        
        // Create the input dialog
        InputDialog dialog = new InputDialog(this.shell, Messages.PinTableComboView_RenameSelectedPin, 
                Messages.PinTableComboView_RenamePinDialogMessage, this.peripheralNameItem.getText(), new IInputValidator() {
                    public String isValid(String newText) {
                        //If the text is empty, return null
                        if (newText.isEmpty()) {
                            // Returning null marks the text valid, so empty input is allowed.
                            return null;
                        }

                        String errorMsg = 
                                peripheralNameItem.validateCustomPeripheralName(newText);
                        // If message is empty, there is no error
                        if (errorMsg != null && !errorMsg.isEmpty()) {
                            // The first character of a non-empty message is removed before
                            // display, e.g. "Xbad name" becomes "bad name".
                            return errorMsg.substring(1, errorMsg.length());   // drop the first character
                        } else {
                            // A null or empty message both count as valid input.
                            return errorMsg;
                        }
                    }  
                });
        dialog.open();
        
        // This runs whichever button closed the dialog; on Cancel, InputDialog's value is null and
        // is still passed on.
        RAppIDWizardUtility.setNewCustomPeripheralNameItem(this.peripheralNameItem, dialog.getValue());
    }

}
