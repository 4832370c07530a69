/*
 * Looks up a console stream by id and icon; the result may be null.
 */
package com.lorridor.ui.console;

import com.lorridor.utils.Nullable;

import org.eclipse.jface.resource.ImageDescriptor;

public interface IConsoleProvider {
    @Nullable
    public IConsoleStream getConsole(String id, ImageDescriptor icon);
}
