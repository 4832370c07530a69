/*
 * Builds the initial page layout of a software-oriented perspective from the same view ids as the
 * hardware layout, arranged differently. createInitialLayout stores the IPageLayout in the factory
 * field before calling the helpers that use it. Unlike the hardware layout, this one does not hide
 * the editor area and opens the inspector and selector views in the center. The target CPU, memory
 * map and registry init views get placeholder slots only. Which project view sits at the top left
 * depends on the views available at layout time and on the legacyPEView flag.
 */
package com.lorridor.ui.perspective.perspectives;

import com.lorridor.ui.perspective.ExpertPerspective;
import com.lorridor.ui.perspectives.PerspectivesHelper;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPlaceholderFolderLayout;
import org.eclipse.ui.console.IConsoleConstants;

public class SWPerspective implements IPerspectiveFactory {

	private IPageLayout factory;
	/**
	 * While false, the Project Explorer branch below runs whenever the view with
	 * ID_CW_PROJECT_VIEW is unavailable.
	 */
	private boolean legacyPEView = false;

	public void createInitialLayout(IPageLayout factory) {
		this.factory = factory;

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
		// BOTTOM at 0.8 leaves the editor area 80% of the height and gives this folder, with
		// problems and progress, 20%.
		console.addView(IPageLayout.ID_PROBLEM_VIEW);
		console.addView(IPageLayout.ID_PROGRESS_VIEW);

		// TOP at 0.25 gives this folder a quarter of the remaining editor area, more than the 0.20
		// of the hardware layout.
		IFolderLayout topLeft = factory.createFolder("topLeft",
				IPageLayout.TOP, (float) 0.25, factory.getEditorArea());

		// Project view at the top left depends on which project views are available
		if (PerspectivesHelper
				.isThisViewAvailable(ExpertPerspective.ID_CW_PROJECT_VIEW)) {
			// CodeWarrior projects view at the top left, PE project view below it
			topLeft.addView(ExpertPerspective.ID_CW_PROJECT_VIEW);
			// BOTTOM of "topLeft" at 0.5 splits that folder in half, the expert project view
			// taking the lower half; the id string must match the folder name created above.
			factory.addView(ExpertPerspective.ID_PE_NEW_PROJECT_VIEW,
					IPageLayout.BOTTOM, (float) 0.5, "topLeft");

		} else if (legacyPEView == true) {
			// Only in this branch is the older project view used, with nothing placed below it.
			topLeft.addView(ExpertPerspective.ID_PE_PROJECT_VIEW);
		} else {

			// Project Explorer at the top left, PE project view below it
			topLeft.addView(IPageLayout.ID_PROJECT_EXPLORER);
			// Same split as the first branch, under the Project Explorer instead.
			factory.addView(ExpertPerspective.ID_PE_NEW_PROJECT_VIEW,
					IPageLayout.BOTTOM, (float) 0.5, "topLeft");
		}

		// A placeholder folder shows nothing until one of its views is opened; RIGHT at 0.60
		// reserves 40% of the editor area width for it.
		IPlaceholderFolderLayout topRight = factory.createPlaceholderFolder(
				"topRight", IPageLayout.RIGHT, 0.60f, factory.getEditorArea());
		topRight.addPlaceholder(ExpertPerspective.ID_TARGET_CPU_VIEW);
		topRight.addPlaceholder(ExpertPerspective.ID_MEMORY_MAP_VIEW);

		// LEFT at 0.5 gives this folder the left half of what remains of the editor area.
		IFolderLayout center = factory.createFolder("center", IPageLayout.LEFT,
				(float) 0.5, factory.getEditorArea());
		center.addView(ExpertPerspective.ID_INSPECTOR_VIEW);
		center.addView(ExpertPerspective.ID_SELECTOR_VIEW);

		// Split off below "center" at 0.50, so secondary inspector instances matched by ":*" open
		// in its lower half.
		IPlaceholderFolderLayout belowInspector = factory.createPlaceholderFolder(
				"belowCenter", IPageLayout.BOTTOM, 0.50f, "center");
		belowInspector.addPlaceholder(ExpertPerspective.ID_INSPECTOR_VIEW + ":*");

		// Created after belowCenter, so it halves the upper part that "center" still occupies,
		// with the right side reserved for the registry init view.
		IPlaceholderFolderLayout rightOfInspector = factory
				.createPlaceholderFolder("inspRight", IPageLayout.RIGHT,
						(float) 0.5, "center");
		rightOfInspector.addPlaceholder(ExpertPerspective.ID_REGISTRY_INIT_VIEW);

	}

	private void addActionSets() {
		// The same four action sets as the hardware layout, added by id.
		factory.addActionSet("org.eclipse.debug.ui.debugActionSet");//$NON-NLS-1$
		factory.addActionSet("org.eclipse.debug.ui.launchActionSet");//$NON-NLS-1$
		factory.addActionSet("org.eclipse.cdt.ui.buildConfigActionSet");//$NON-NLS-1$
		factory.addActionSet("org.eclipse.cdt.ui.NavigationActionSet");
	}

	private void addPerspectiveShortcuts() {

		// Both expert perspectives are offered as shortcuts, by the ids declared in
		// ExpertPerspective.
		factory.addPerspectiveShortcut(ExpertPerspective.PERSPECTIVE_PROCESSOR_EXPERT);
		factory.addPerspectiveShortcut(ExpertPerspective.PERSPECTIVE_DEVICE_INIT);
	}

	private void addNewWizardShortcuts() {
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

}
