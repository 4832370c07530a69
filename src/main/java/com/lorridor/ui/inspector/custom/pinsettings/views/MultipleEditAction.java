/*
 * Copies the value of one functional property to the matching property of every row in a table
 * viewer, as a cancellable task in a progress dialog. run reads all rows first, then takes a
 * symbol suffix from the edited property according to the first row's type. For each row it
 * appends that suffix to the row's pin or signal symbol, looks the property up and writes the text
 * if the property exists and is writable. Rows of other types are skipped but still advance the
 * progress count.
 */
package com.lorridor.ui.inspector.custom.pinsettings.views;

import com.lorridor.core.IComponent;
import com.lorridor.core.items.InspItem;
import com.lorridor.ui.inspector.custom.pinsettings.Messages;
import com.lorridor.ui.inspector.custom.pinsettings.model.PeripheralFuncPropertiesObject;
import com.lorridor.ui.inspector.custom.pinsettings.model.SIUModelInspItemProvider;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Shell;

class MultipleEditAction extends Action {
    private final Shell shell;
    private final TableViewer viewer;
    /**
     * The edited property; its symbol yields the suffix and its text is the value written to every
     * row.
     */
    private final InspItem funcProperty;
    /**
     * Only used to resolve properties by symbol for generic peripheral rows.
     */
    private final IComponent component;

    MultipleEditAction(Shell shell, TableViewer viewer, InspItem funcProperty, IComponent component) {
        super();
        this.shell = shell;
        this.viewer = viewer;
        this.funcProperty = funcProperty;
        this.component = component;
    }

    @Override
    public void run() {
        ProgressMonitorDialog monitorDialog = new ProgressMonitorDialog(shell);
        // Rows are collected here, before the dialog starts, so the runnable never has to read the
        // table widget.
        final List<Object> models = new ArrayList<Object>();
        for (int i = 0; i < viewer.getTable().getItemCount(); i++) {
            models.add(viewer.getElementAt(i));
        }
        try {
            // The first true runs the runnable in a separate thread and the second lets the user
            // cancel; the total work is the row count, with one unit per row.
            monitorDialog.run(true, true, new IRunnableWithProgress() {
                public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
                    monitor.beginTask(MessageFormat
                            .format(Messages.SIUViewer_MultipleEditProgressMessage, funcProperty.getText()), models.size());
                    // This value is the part of funcProperty symbol after
                    // signal symbol
                    String functionalPropertySuffix = null;
                    // The suffix comes only from the first row's type, so an empty table leaves it
                    // null and the loop below does nothing. For example, a property "P1_Pull"
                    // under parent "P1" gives "_Pull" for SIU rows, while the generic branch keeps
                    // everything from the last underscore, so "SIG_A_Drive" gives "_Drive".
                    if (!models.isEmpty() && models.get(0) instanceof SIUModelInspItemProvider) {
                        // SIU Viewer
                        functionalPropertySuffix =
                                funcProperty.getSymbol().replace(funcProperty.getParent().getSymbol(), ""); //$NON-NLS-1$
                    } else if (!models.isEmpty() && models.get(0) instanceof PeripheralFuncPropertiesObject) {
                        // Generic Peripheral Viewer
                        functionalPropertySuffix =
                                funcProperty.getSymbol().substring(funcProperty.getSymbol().lastIndexOf("_")); //$NON-NLS-1$
                    }
                    for (Object model : models) {
                        // Cancel is checked before each row, and rows already written keep their
                        // new value.
                        if (monitor.isCanceled()) {
                            monitor.done();
                            return;
                        }
                        InspItem property = null;
                        if (model instanceof SIUModelInspItemProvider) {
                            SIUModelInspItemProvider pinProvider = (SIUModelInspItemProvider) model;
                            // SIU viewer
                            property =
                                    pinProvider.getItemValue(pinProvider.getPinItem().getSymbol() +
                                            functionalPropertySuffix);
                        } else if (model instanceof PeripheralFuncPropertiesObject) {
                            // Generic Peripheral Viewer
                            PeripheralFuncPropertiesObject pinProvider = (PeripheralFuncPropertiesObject) model;
                            // A generic peripheral row is resolved through the whole component by
                            // its parent signal symbol plus the suffix, for example "SIG_B" +
                            // "_Drive".
                            property =
                                    component.findBySymbol(pinProvider.getParentSignalSymbol() +
                                            functionalPropertySuffix);
                        }

                        // A missing or read-only match is skipped silently, but the row still
                        // counts toward progress.
                        if (property != null && !property.isReadOnly()) {
                            property.setTextOnBackground(funcProperty.getText());
                            if (model instanceof SIUModelInspItemProvider) {
                                // For SIU viewer set text in all siblings.
                                SIUViewer.setTextInSiblings(property, funcProperty.getText());
                            }
                        }
                        monitor.worked(1);
                    }
                    monitor.done();
                }
            });
        } catch (Exception e1) {
        }
    }
}
