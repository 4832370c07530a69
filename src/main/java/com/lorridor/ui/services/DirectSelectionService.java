/*
 * Forwards selection changes from workbench view parts straight to listeners, without going
 * through the workbench's own selection service. Construction registers a PartSelectionListener on
 * every instantiated view of the active window's active page, and a shared part listener plus a
 * window listener keep those registrations current as parts and windows open and close. Each
 * provider event reaches notifyListeners, which calls the global listeners first and then those
 * keyed to the part's site id. Post-selection methods share the ordinary listener sets.
 */
package com.lorridor.ui.services;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.INullSelectionListener;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Implemented {@link ISelectionService} to make sure that selection events can
 * be dispatched at arbitrary times
 *
 */
public class DirectSelectionService implements ISelectionService {

	/**
	 * Built during class initialization, and the constructor asks PlatformUI for the workbench, so
	 * this class must not be loaded before the workbench exists.
	 */
	private static DirectSelectionService singleton = new DirectSelectionService();

	public static DirectSelectionService getInstance() {
		return singleton;
	}

	/**
	 * Keeps the exact listener object added to each part's provider, because unregisterFromPart
	 * needs that same object to remove it again.
	 */
	private Map<IWorkbenchPart, PartSelectionListener> registeredViews = Collections
			.synchronizedMap(new Hashtable<IWorkbenchPart, PartSelectionListener>());

	/**
	 * The listeners on all selection changes of the registered parts. The list
	 * contains ISelectionListener objects.
	 */
	private ListenerList listeners = new ListenerList();

	/**
	 * Keyed by part site id; each set is created on the first add for that id, and a HashSet keeps
	 * only one copy of an equal listener.
	 */
	private Map<String, Set<ISelectionListener>> targetedListeners = new HashMap<String, Set<ISelectionListener>>();

	/**
	 * A single instance is shared by every page so that unregisterFromWorkbench can remove exactly
	 * what registerToWorkbench added.
	 */
	private IPartListener partListener;

	public DirectSelectionService() {
		IWorkbench workbench = PlatformUI.getWorkbench();

		// Only opening and closing change which providers are watched; activation events are
		// ignored because every open part is followed, not just the active one.
		partListener = new IPartListener() {

			@Override
			public void partOpened(IWorkbenchPart part) {
				registerToPart(part);
			}

			@Override
			public void partDeactivated(IWorkbenchPart part) {

			}

			@Override
			public void partClosed(IWorkbenchPart part) {
				unregisterFromPart(part);
			}

			@Override
			public void partBroughtToTop(IWorkbenchPart part) {

			}

			@Override
			public void partActivated(IWorkbenchPart part) {

			}
		};

		// Covers the window that is active at construction; windows opened afterwards arrive
		// through windowOpened below.
		IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
		if (workbenchWindow != null) {
			registerToWorkbench(workbenchWindow);
		}
		workbench.addWindowListener(new IWindowListener() {

			@Override
			public void windowOpened(IWorkbenchWindow window) {
				registerToWorkbench(window);
			}

			@Override
			public void windowDeactivated(IWorkbenchWindow window) {

			}

			@Override
			public void windowClosed(IWorkbenchWindow window) {
				unregisterFromWorkbench(window);
			}

			@Override
			public void windowActivated(IWorkbenchWindow window) {

			}
		});
	}

	/**
	 * Only the page's part listener is removed; per-part selection listeners stay until the part
	 * closes or dispose runs.
	 */
	protected void unregisterFromWorkbench(IWorkbenchWindow window) {
		if (window.getActivePage() != null)
			window.getActivePage().removePartListener(partListener);

	}

	/**
	 * Registering the existing views before adding the part listener means views opened later are
	 * picked up by partOpened instead.
	 */
	void registerToWorkbench(IWorkbenchWindow window) {
		IWorkbenchPage activePage = window.getActivePage();
		if (activePage == null)
			return;
		IViewReference[] viewRefs = activePage.getViewReferences();

		for (IViewReference ref : viewRefs) {
			// Passing false does not restore views that were never created, so a view is
			// registered only once it is really instantiated and reports partOpened.
			IViewPart view = ref.getView(false);
			if (view != null)
				registerToPart(view);
		}

		activePage.addPartListener(partListener);
	}

	/**
	 * A null selection goes only to listeners that implement INullSelectionListener; with a
	 * non-null selection every global listener and every listener under the part's id is called.
	 */
	protected void notifyListeners(IWorkbenchPart workbenchPart, ISelection selection) {

		String id = workbenchPart.getSite().getId();

		// getListeners returns an array copy, so a listener may add or remove listeners during the
		// callback without disturbing this loop.
		for (Object listener : listeners.getListeners()) {
			if (selection != null || listener instanceof INullSelectionListener) {
				((ISelectionListener) listener).selectionChanged(workbenchPart, selection);
			}
		}

		if (id != null) {
			Set<ISelectionListener> listeners = targetedListeners.get(id);
			if (listeners != null) {
				for (ISelectionListener listener : listeners) {
					if (selection != null || listener instanceof INullSelectionListener) {
						listener.selectionChanged(workbenchPart, selection);
					}
				}
			}
		}

	}

	/**
	 * The keys are copied first because unregisterFromPart removes entries from registeredViews
	 * while the loop runs; the part and window listeners stay attached.
	 */
	public void dispose() {
		synchronized (registeredViews) {
			Set<IWorkbenchPart> copy = new HashSet<IWorkbenchPart>(registeredViews.keySet());
			for (Iterator<IWorkbenchPart> i = copy.iterator(); i.hasNext();) {
				IWorkbenchPart part = i.next();
				unregisterFromPart(part);
			}
		}
	}

	protected void unregisterFromPart(IWorkbenchPart part) {
		ISelectionProvider selectionProvider = part.getSite().getSelectionProvider();
		// The map entry is removed only when the site still has a selection provider to detach the
		// listener from.
		if (selectionProvider != null) {
			PartSelectionListener partListener = registeredViews.get(part);
			registeredViews.remove(part);
			if (partListener != null) {
				selectionProvider.removeSelectionChangedListener(partListener);
			}
		}
	}

	protected void registerToPart(IWorkbenchPart part) {
		IWorkbenchPartSite site = part.getSite();
		// A part whose site is not set yet cannot be followed and is skipped.
		if (site == null)
			return;
		ISelectionProvider selectionProvider = site.getSelectionProvider();
		if (selectionProvider != null) {
			// Each part gets its own listener bound to that part, so notifyListeners knows which
			// part a selection came from.
			PartSelectionListener partListener = new PartSelectionListener(this, part);
			registeredViews.put(part, partListener);
			selectionProvider.addSelectionChangedListener(partListener);

			boolean reg = selectionProvider instanceof IPostSelectionProvider;

		}
	}

	@Override
	public void addSelectionListener(String partId, ISelectionListener listener) {
		Set<ISelectionListener> listeners = targetedListeners.get(partId);
		if (listeners == null) {
			listeners = new HashSet<ISelectionListener>();
			targetedListeners.put(partId, listeners);
		}
		listeners.add(listener);
	}

	@Override
	public void removeSelectionListener(String partId, ISelectionListener listener) {
		Set<ISelectionListener> listeners = targetedListeners.get(partId);
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * The ListenerList keeps one copy of an equal listener, so adding it again has no effect.
	 */
	@Override
	public void addSelectionListener(ISelectionListener listener) {
		listeners.add(listener);
	}

	/**
	 * Post-selection listeners receive the same immediate events as ordinary ones; no separate
	 * post-selection dispatch exists.
	 */
	@Override
	public void addPostSelectionListener(ISelectionListener listener) {
		addSelectionListener(listener);
	}

	@Override
	public void addPostSelectionListener(String partId, ISelectionListener listener) {
		addSelectionListener(partId, listener);
	}

	@Override
	public ISelection getSelection() {
		return null;
	}

	@Override
	public ISelection getSelection(String partId) {
		return null;
	}

	@Override
	public void removeSelectionListener(ISelectionListener listener) {
		listeners.remove(listener);

	}

	@Override
	public void removePostSelectionListener(ISelectionListener listener) {
		removeSelectionListener(listener);

	}

	@Override
	public void removePostSelectionListener(String partId, ISelectionListener listener) {
		removeSelectionListener(partId, listener);

	}

}
