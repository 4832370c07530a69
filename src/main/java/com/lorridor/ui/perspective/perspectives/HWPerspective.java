/*
 * Builds the initial page layout of a hardware-oriented perspective for the Eclipse workbench.
 * createInitialLayout stores the given IPageLayout in the factory field, hides the editor area and
 * then calls the helpers, which all write into that field, so they must run after it is set.
 * Folders are split off the editor area: problems at the bottom, project views at the top,
 * inspector to the right and target CPU to the left, plus placeholder slots for views opened
 * later.
 */
package com.lorridor.ui.perspective.perspectives;

import com.lorridor.ui.perspective.ExpertPerspective;
import com.lorridor.ui.perspectives.PerspectivesHelper;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPlaceholderFolderLayout;
import org.eclipse.ui.console.IConsoleConstants;

public class HWPerspective implements IPerspectiveFactory {

	/**
	 * Set only by createInitialLayout; the private helpers dereference it and need that call
	 * first.
	 */
	private IPageLayout factory;

	public void createInitialLayout(IPageLayout layout) {
		this.factory = layout;
		factory.setEditorAreaVisible(false);

		addViews();
		addActionSets();
		addNewWizardShortcuts();
		addPerspectiveShortcuts();
		addViewShortcuts();
	}

	private void addViews() {

		// Creates the overall folder layout.
		// Note that each new Folder uses a percentage of the remaining EditorArea.

		IFolderLayout console = factory.createFolder("bottomRight",
				IPageLayout.BOTTOM, 0.8f, factory.getEditorArea());
		// BOTTOM at 0.8 leaves the editor area the upper 80% and gives this folder the lower 20%.
		console.addView(IPageLayout.ID_PROBLEM_VIEW);

		IFolderLayout topLeft = factory.createFolder("topLeft",
				IPageLayout.TOP, (float) 0.20, factory.getEditorArea());
		// The top folder, a fifth of the height, gets the registry init view, then one project
		// view chosen below, then the expert project view.
		topLeft.addView(ExpertPerspective.ID_REGISTRY_INIT_VIEW);

		// The project view with ID_CW_PROJECT_VIEW is used when PerspectivesHelper reports it
		// available; otherwise the platform Project Explorer takes its place.
		if (PerspectivesHelper
				.isThisViewAvailable(ExpertPerspective.ID_CW_PROJECT_VIEW)) {
			topLeft.addView(ExpertPerspective.ID_CW_PROJECT_VIEW);
		} else {
			topLeft.addView(IPageLayout.ID_PROJECT_EXPLORER);
		}
		topLeft.addView(ExpertPerspective.ID_PE_NEW_PROJECT_VIEW);

		IFolderLayout topRight = factory.createFolder("topRight",
				IPageLayout.RIGHT, 0.60f, factory.getEditorArea());
		// RIGHT at 0.60 keeps the left 60% of the width for the editor area and gives this folder
		// 40%.
		topRight.addView(ExpertPerspective.ID_INSPECTOR_VIEW);
		// The selector view gets only a reserved slot, so it appears in this folder if opened
		// later.
		topRight.addPlaceholder(ExpertPerspective.ID_SELECTOR_VIEW);
		// Takes the lower half of topRight; the ':*' pattern matches secondary instances of the
		// inspector view, which then open here.
		IPlaceholderFolderLayout belowInspector = factory.createPlaceholderFolder("belowCenter",
				IPageLayout.BOTTOM, 0.50f, "topRight");
		belowInspector.addPlaceholder(ExpertPerspective.ID_INSPECTOR_VIEW + ":*");

		// LEFT at 0.5 gives this folder the left half of what is left of the editor area.
		IFolderLayout center = factory.createFolder("center", IPageLayout.LEFT,
				(float) 0.5, factory.getEditorArea());

		center.addView(ExpertPerspective.ID_TARGET_CPU_VIEW);
		center.addPlaceholder(ExpertPerspective.ID_MEMORY_MAP_VIEW);

		// Keeps the editor area hidden once the folders are placed around it.
		factory.setEditorAreaVisible(false);
	}

	private void addViewShortcuts() {
		// The console shortcut is added only when Rap.isActive() returns false; every other
		// shortcut is added in both cases.
		if (!com.lorridor.utils.runtime.Rap.isActive())
			factory.addShowViewShortcut(IConsoleConstants.ID_CONSOLE_VIEW);

		factory.addShowViewShortcut(IPageLayout.ID_PROJECT_EXPLORER);
		factory.addShowViewShortcut(IPageLayout.ID_PROBLEM_VIEW);
		factory.addShowViewShortcut(IPageLayout.ID_OUTLINE);
		factory.addShowViewShortcut(ExpertPerspective.ID_INSPECTOR_VIEW);
		factory.addShowViewShortcut(ExpertPerspective.ID_MEMORY_MAP_VIEW);
		factory.addShowViewShortcut(ExpertPerspective.ID_TARGET_CPU_VIEW);
		factory.addShowViewShortcut(ExpertPerspective.ID_REGISTRY_INIT_VIEW);
		factory.addShowViewShortcut(ExpertPerspective.ID_PE_NEW_PROJECT_VIEW);
		factory.addShowViewShortcut(ExpertPerspective.ID_SELECTOR_VIEW);
		factory.addShowViewShortcut(ExpertPerspective.ID_INIT_SEQUENCE_VIEW);
	}

	private void addPerspectiveShortcuts() {

		// Both expert perspectives are offered as shortcuts, by the ids declared in
		// ExpertPerspective.
		factory.addPerspectiveShortcut(ExpertPerspective.PERSPECTIVE_PROCESSOR_EXPERT);
		factory.addPerspectiveShortcut(ExpertPerspective.PERSPECTIVE_DEVICE_INIT);
	}

	private void addNewWizardShortcuts() {
	}

	private void addActionSets() {
		// The same four action sets as the software layout, added by id.
		factory.addActionSet("org.eclipse.debug.ui.debugActionSet");//$NON-NLS-1$
		factory.addActionSet("org.eclipse.debug.ui.launchActionSet");//$NON-NLS-1$
		factory.addActionSet("org.eclipse.cdt.ui.buildConfigActionSet");//$NON-NLS-1$
		factory.addActionSet("org.eclipse.cdt.ui.NavigationActionSet");
	}

}
