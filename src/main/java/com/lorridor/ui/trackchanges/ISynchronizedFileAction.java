/*
 * Describes one file that synchronization would create, update or delete, together with whether
 * the user has rejected that action, so it can be listed in a track changes dialog. Action's
 * toString yields the localized description from Messages, so enum values can be shown directly in
 * the UI.
 */
package com.lorridor.ui.trackchanges;

import com.lorridor.ui.utils.Messages;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

public interface ISynchronizedFileAction {

    /**
     * Only CREATE, UPDATE and DELETE can be rejected, and they carry a label naming the rejected
     * outcome. The other three pass false and null, so check canBeRejected before using
     * getRejectedActionLabel.
     */
    public static enum Action { @NonNull CREATE(Messages.ISynchronizedFileAction_ActionDescrCreate,true, Messages.ISynchronizedFileAction_ActionDescrDoNotCreate),
                                @NonNull UPDATE(Messages.ISynchronizedFileAction_ActionDescrUpdate,true, Messages.ISynchronizedFileAction_ActionDoNotUpdate),
                                @NonNull DELETE(Messages.ISynchronizedFileAction_ActionDescrDelete,true, Messages.ISynchronizedFileAction_ActionDoNotDelete),
                                
                                @NonNull NO_UPDATE(Messages.ISynchronizedFileAction_ActionDescrNoAction,false, null),
                                @NonNull DO_NOT_CREATE(Messages.ISynchronizedFileAction_ActionDescrDoNotCreate,false, null),
                                @NonNull PRESERVE_NO_MORE_GENERATED(Messages.ISynchronizedFileAction_ActionDescrPreserve,false, null);
                             
        private String  uiDescription;
        private String  rejectedActionLabel;
        private boolean canBeRejected;
        
        Action(String uiDescription, boolean canBeRejected, String rejectedActionLabel) {
            assert uiDescription != null;
            this.uiDescription = uiDescription;
            this.canBeRejected = canBeRejected;
            this.rejectedActionLabel = rejectedActionLabel;
        }
        
        /**
         * Returns the localized text rather than the constant name; name() still gives the
         * constant name.
         */
        @Override
        public String toString() {
            return uiDescription;
        }
        
        public boolean canBeRejected() {
            return canBeRejected;
        }
        
        public String getRejectedActionLabel() {
            return rejectedActionLabel;
        }
    }; // end enum
    

    @NonNull  Action getAction();
    
    boolean getActionRejected();
    
    void setActionRejected(boolean rejected);
    
    String getSourceFileName();
    
    String getTargetFileName();

    boolean isPrjFileModifiedByTheUser();
    
    boolean isVisibleInUI();

    @Nullable 
    String  getFileStatusDescription();
    
}
