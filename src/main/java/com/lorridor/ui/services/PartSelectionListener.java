/*
 * Adapter registered on one part's selection provider that passes each SelectionChangedEvent's
 * selection, tagged with that part, to DirectSelectionService.notifyListeners.
 */
package com.lorridor.ui.services;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.IWorkbenchPart;

class PartSelectionListener implements ISelectionChangedListener {
	private DirectSelectionService provider;
	private IWorkbenchPart part;

	public PartSelectionListener(DirectSelectionService provider, IWorkbenchPart part) {
		this.provider = provider;
		this.part = part;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		provider.notifyListeners(part, event.getSelection());
	}
}
