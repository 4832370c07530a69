/*
 * Common operations the inspector uses on each extended control: tooltip, caption text, restoring
 * loaded values and the auto-select check box.
 */
package com.lorridor.ui.inspector.custom.mcu;

import org.eclipse.swt.events.SelectionListener;

/**
 * Interface for extended items
 *
 */
public interface IExtendedItem
{
    public void setToolTip(String toolTip);
    public void setText(String text);
    public void restore();
    public boolean isAutoSelected();
    public void addAutoSelectListener(SelectionListener autoSelectListener);
}
