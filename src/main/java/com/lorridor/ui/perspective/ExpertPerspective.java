/*
 * Holds the identifiers of the two expert perspectives and of their views, and implements the
 * interface show and hide operations by passing those ids to PerspectivesHelper. Three arrays
 * group the view ids: all views, the software set and the hardware set. The show, hide and query
 * methods each work on one of these groups or on the perspective ids. Each call that can throw a
 * WorkbenchException is wrapped, so the failure is printed and the method returns normally.
 */
package com.lorridor.ui.perspective;

import com.lorridor.ui.IExpertPerspective;
import com.lorridor.ui.IExpertPerspective2;
import com.lorridor.ui.perspectives.PerspectivesHelper;
import com.lorridor.utils.NonNull;

import org.eclipse.ui.WorkbenchException;

public class ExpertPerspective implements IExpertPerspective,
		IExpertPerspective2 {

	@NonNull
	public static final String PERSPECTIVE_PROCESSOR_EXPERT = "com.lorridor.ui.perspective.perspectives.PEPerspective";
	@NonNull
	public static final String PERSPECTIVE_DEVICE_INIT = "com.lorridor.ui.perspective.perspectives.DeviceInit";

	@NonNull
	public static final String ID_REGISTRY_INIT_VIEW = "com.lorridor.ui.deviceinit.views.RegistryInit";
	@NonNull
	public static final String ID_MEMORY_MAP_VIEW = "com.lorridor.ui.memorymap.views.MemoryMapView";
	@NonNull
	public static final String ID_TARGET_CPU_VIEW = "com.lorridor.ui.targetcpu.views.TargetCpuView";
	@NonNull
	public static final String ID_INSPECTOR_VIEW = "com.lorridor.ui.inspector.views.InspectorView";
	@NonNull
	public static final String ID_SELECTOR_VIEW = "com.lorridor.ui.selector.views.BeanSelectorView";
	@NonNull
	public static final String ID_PE_PROJECT_VIEW = "com.lorridor.ui.projectpanel.views.PEProject";
	@NonNull
	public static final String ID_CW_PROJECT_VIEW = "com.freescale.core.ide.projectsview.ProjectsView";
	@NonNull
	public static final String ID_PE_NEW_PROJECT_VIEW = "com.lorridor.ui.projectview.ProjectView";
	@NonNull
	public static final String ID_INIT_SEQUENCE_VIEW = "com.lorridor.ui.initsequence.views.InitSequence";

	/**
	 * Used both to hide views and to test visibility; the memory map view is in this group but in
	 * neither the software nor the hardware group, and the two project view ids above are in no
	 * group.
	 */
	static public String[] ID_ALL_VIEWS = { ID_REGISTRY_INIT_VIEW,
			ID_MEMORY_MAP_VIEW, ID_TARGET_CPU_VIEW, ID_SELECTOR_VIEW,
			ID_INSPECTOR_VIEW, ID_INIT_SEQUENCE_VIEW, ID_PE_NEW_PROJECT_VIEW };

	static public String[] ID_ALL_SW_VIEWS = { ID_SELECTOR_VIEW,
			ID_INSPECTOR_VIEW, ID_PE_NEW_PROJECT_VIEW };

	/**
	 * The inspector view is in both the hardware and the software group.
	 */
	static public String[] ID_ALL_HW_VIEWS = { ID_REGISTRY_INIT_VIEW,
			ID_TARGET_CPU_VIEW,
			ID_INSPECTOR_VIEW };

	/**
	 * Gates showPEPerspective: while false, that method opens only the software views instead of
	 * switching to the full perspective.
	 */
	static private boolean SW_PERSPECTIVE_ENABLED = false;

	@Override
	public void hideDIPerspective() {

		try {
			PerspectivesHelper.hidePerspective(PERSPECTIVE_DEVICE_INIT);
		} catch (WorkbenchException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hidePEPerspective() {
		try {
			PerspectivesHelper.hidePerspective(PERSPECTIVE_PROCESSOR_EXPERT);
		} catch (WorkbenchException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showDIPerspective() {
		try {
			PerspectivesHelper.showPerspective(PERSPECTIVE_DEVICE_INIT);
		} catch (WorkbenchException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showPEPerspective() {
		try {
			// The && short-circuits, so with the flag false the registration check is skipped and
			// the else branch runs.
			if (SW_PERSPECTIVE_ENABLED
					&& PerspectivesHelper
							.isPerspectiveRegistered(PERSPECTIVE_PROCESSOR_EXPERT))
				PerspectivesHelper.showPerspective(PERSPECTIVE_PROCESSOR_EXPERT);
			else
				showSWViewsOnly();
		} catch (WorkbenchException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hidePEViews() {
		try {
			// Checks run in order: an active processor expert perspective is hidden first, else an
			// active device init one, and only when neither is active are the views of
			// ID_ALL_VIEWS hidden one by one.
			if (PerspectivesHelper.isPerspectiveActive(PERSPECTIVE_PROCESSOR_EXPERT)) {
				PerspectivesHelper.hidePerspective(PERSPECTIVE_PROCESSOR_EXPERT);
			} else if (PerspectivesHelper
					.isPerspectiveActive(PERSPECTIVE_DEVICE_INIT)) {
				PerspectivesHelper.hidePerspective(PERSPECTIVE_DEVICE_INIT);
			} else {
				PerspectivesHelper.hideViews(ID_ALL_VIEWS);
			}
		} catch (WorkbenchException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Opens the registry init, target CPU and inspector views without switching perspective.
	 */
	public void showHWViewsOnly() {
		PerspectivesHelper.showViews(ID_ALL_HW_VIEWS);

	}

	public void showSWViewsOnly() {
		PerspectivesHelper.showViews(ID_ALL_SW_VIEWS);
	}

	/**
	 * Returns true at the first visible id; an empty ID_ALL_VIEWS would give false.
	 */
	public boolean isAnyViewVisible() {
		for (final String viewId : ID_ALL_VIEWS) {
			if (PerspectivesHelper.isViewVisible(viewId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when either expert perspective is active; false only when both checks fail.
	 */
	public boolean isExpertPerspectiveActive() {
		if (!PerspectivesHelper.isPerspectiveActive(PERSPECTIVE_PROCESSOR_EXPERT)
				&& !PerspectivesHelper
						.isPerspectiveActive(PERSPECTIVE_DEVICE_INIT)) {
			return false;
		}
		return true;
	}
}
