/*
 * Decides whether the track changes compare dialog needs to be shown for a set of file actions
 * and, if so, opens it on the UI thread. The dialog is skipped for an empty collection, when no
 * action is visible in the UI, or in message box quiet mode. The return value tells the caller
 * whether it was opened.
 */
package com.lorridor.ui.trackchanges;

import com.lorridor.ui.swt.SWTFactoryProxy;
import com.lorridor.ui.swt.dialogs.MessageBoxDialog;
import com.lorridor.utils.NonNull;

import java.util.Collection;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Helper class for opening the track changes compare dialog.
 */
public class TrackChangesCompareHelper {
    
    /**
     * The parameters are final so the anonymous Runnable below can capture them.
     */
    public static <T extends ISynchronizedFileAction> boolean openTrackChangesDialog( @NonNull  final IProject               project, 
                                                                                      @NonNull  final Collection<T>          synchronizeActions,
                                                                                      @NonNull  final String                 tableDescription,
                                                                                      @NonNull  final String                 title,
                                                                                      @NonNull  final Display                display
                                                                                     )
            {
        if ( synchronizeActions.size() == 0 )
            return false;
        
        // check file is visible
        boolean isVisible = false;
        // Each item is cast to ISynchronizedFileAction, and the scan stops at the first visible
        // one. A single visible item is enough for the whole collection to be passed to the
        // dialog.
        Object[] items = synchronizeActions.toArray();
        
        for (int i = 0; i < items.length; i++) {
            ISynchronizedFileAction source = (ISynchronizedFileAction)items[i];
            if (source.isVisibleInUI()) {
                isVisible = true;
                break;
            }
        }
        
        if ( !isVisible || MessageBoxDialog.isQuietMode())
            return false;
        
        assert display != null;

        // syncExec blocks the caller until the dialog code has run on the display's thread.
        // Returning true therefore means the dialog call has finished, not that the user accepted
        // anything.
        display.syncExec( new Runnable() {
            @Override
            public void run() {
                SWTFactoryProxy.INSTANCE.openTrackChangesCompareDialog( PlatformUI.getWorkbench().
                                                                        getActiveWorkbenchWindow()
                                                                        .getShell(),
                                                                        project,
                                                                        tableDescription,
                                                                        title,
                                                                        synchronizeActions
                                                                      );
            }
    
        } );
    
        return true;
    }
}
