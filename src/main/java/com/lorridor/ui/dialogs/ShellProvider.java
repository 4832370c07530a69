/*
 * Static helpers for dialog shells. One picks a parent shell, trying the active workbench window's
 * shell first, then the first workbench window's shell, and otherwise a new shell on the given
 * display. The other centers a shell on the parent shell's monitor, or on the display client area
 * when there is no parent or monitor.
 */
package com.lorridor.ui.dialogs;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ShellProvider {
    /**
     * Providing any shell (for using as Dialog parent)
     */
    public static Shell getAnyShellParent(@NonNull Display dsp) {
        // This check runs only when JVM assertions are enabled; otherwise a null or disposed
        // display reaches the fallback below unchecked.
        assert(dsp != null && !dsp.isDisposed());
        // getting active workbench window shell
        IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (win != null) {
            Shell sh = win.getShell();
            if (sh != null)
                return sh;
        }
        // trying to grab any open window
        if (PlatformUI.getWorkbench().getWorkbenchWindowCount()>0) {
            Shell sh = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
            if (sh != null)
                return sh;
        }
        // The new shell is created here and never disposed by this method, so the caller owns it.
        return new Shell(dsp);
    }
    
    /**
     * Centers given shell on the monitor of the parent shell (or on the display client area)
     */
    public static void centerShell(@NonNull Shell shell, @Nullable Shell parentShell) {
        Display display = shell.getDisplay();
        if (display == null)
            return;
        int displayWidth = display.getClientArea().width;
        int displayHeight = display.getClientArea().height;
        // A zero offset keeps the display client area as the reference when no parent monitor is
        // found.
        Rectangle offset = new Rectangle(0,0,0,0);
        if (parentShell != null) {
            Monitor monitor = parentShell.getMonitor();
            if (monitor != null) {
                offset = monitor.getBounds();
                displayWidth = offset.width;
                displayHeight = offset.height;
            }
        }
        // Example: monitor x=1920, width 1920 and shell width 800 give x = 1920 + (1920-800)/2 =
        // 2480; integer division drops halves, and a shell wider than the area gets a negative
        // offset.
        shell.setLocation(offset.x + (displayWidth - shell.getSize().x) / 2,
                offset.y + (displayHeight - shell.getSize().y) / 2);   
    }
}
