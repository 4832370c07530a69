package com.lorridor.ui.swt;

import com.lorridor.ui.swt.widgets.IZoomIncrement;
import com.lorridor.ui.trackchanges.ISynchronizedFileAction;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collection;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.preference.StringButtonFieldEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Drawable;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;

/**
 * SWTFactory provides simple platform independent way for creating some SWT widgets
 * like tooltips or dialogs. 
 *
 */
public interface ISWTFactory {
	/**
	 * This interface can be used for modifying the behavior of the tooltip displayed for a certain control.
	 */
	public interface ITooltipAdvisor {
		/**
		 * Method is called by the tooltip support after the passed in {@link Event} has been assigned to the
		 * tooltip for which the tooltip is text is being determined.
		 * 
		 * @param toolTip the object being called for which the tooltip is being determined
		 * @param event the event whose tooltip has been determined and set
		 * @return whether or not the tooltip should actually be displayed for the given event
		 */
		public boolean shouldShowTooltip(ColumnViewerToolTipSupport toolTip, Event event);
	}
	
	/**
	 * gets object which supports a tooltip for ColumnViewer
	 * @param viewer  viewer tooltip will apply to
	 * @param mask mask of supported events
	 * @param hideOnMouseDown used only in multiselect mode if true, tooltip will be hidden on mouse down
	 * @return  tooltip support object. Because of RAP platform can return null, so return value has to be null safe.
	 */
	@Nullable
	public ColumnViewerToolTipSupport getHtmlTooltipSupport(@NonNull ColumnViewer viewer, int mask, boolean hideOnMouseDown, 
			@Nullable ITooltipAdvisor advisor);	

	/**
	 * installs enabler and html translator for viewer
	 * @param viewer 
	 */
	public void enableHtmlTooltipFor( @NonNull ColumnViewer viewer);

	/**
     * Creates the {@link HtmlTooltip} object on RAP or
     * just returns <code>null</code> on desktop to be backward compatible.
     * 
     * Additionally,  it sets tooltip provider for generated tooltip.
     * @param control	Control for which callback attach tooltip
     * @param tooltipProvider  provider of tooltip for control
     * @return  tooltip for given control
     */
	@Nullable
	public HtmlTooltip createHtmlTooltip(@NonNull Control control, @Nullable Object tooltipProvider); 
	
	
	/**
	 * supports mose scroll for target cpu dialogs.
	 * @param incrementer
	 * @param workAreaControl
	 */
	public void createMouseWheelListenerForTargetCpu( @NonNull IZoomIncrement incrementer, @NonNull Canvas workAreaControl);

	/**
	 * supports mose scroll for combo box
	 * @param mouseWheelEventHandler 
	 */
	public void createMouseWheelListenerForComboBox(@NonNull IRapComboMouseWheel mouseWheelEventHandler, @NonNull CCombo combo);
	
	/**
	 * Returns SWT object representing drawable surface for provided image. Drawable is used for internal operations on image.
	 * @param image	the image to get drawable for 
	 * @return	SWT object representing drawable surface for passed image
	 */
	@Nullable
	public Drawable getDrawable(@NonNull Image image);
	
	/**
	 * Sets the tooltip text for the provided control
	 * @param control
	 * @param text
	 */
	@Deprecated
	public void setTooltip(@NonNull Control control, @Nullable String text);	

	/**
	 * Opens the html content of the passed in file with an external browser instance (one outside of
	 * RAP) in a platform dependent way. This way it's possible to open local content or to display files which are locally available too.
	 * 
	 * @param file the file for which the external default browser should be opened, should exists.
	 */
	@Deprecated
	public void openHtmlInExternalBrowser(@NonNull IFile file);
	
	/**
	 * opens help window
	 * @param contextId ID of help context
	 * @param suspendTargetWork
	 */
	@Deprecated
	public void openHelpWindow(String contextId, boolean suspendTargetWork);
	
	/**
	 * Create fileFieldEditor object for WPP
	 * @param title	title of file selection dialog
	 * @param parent	where to create editor
	 * @param fileExtensions	array of allowed file extensions, can be null
	 * @param path	initial path to be used by file selection dialog
	 * @param label	label for newly created editor
	 * @return
	 */
	@Nullable
	public StringButtonFieldEditor createFileFieldEditorForWPP(@Nullable String title, @NonNull Composite parent, @Nullable String[] fileExtensions, @NonNull File path, @NonNull String label);
	
	/**
	 * Create directoryFieldEditor object for ARD
	 * @param label	label for newly created editor
	 * @param title	dialog title
	 * @param parent	where to create editor
	 * @param path	initial path to in file selection dialog
	 * @return	new instance of directory field editor
	 */
	@Nullable
	public StringButtonFieldEditor createDirectoryFieldEditorForARD(@NonNull String name, @NonNull String label, @NonNull Composite parent, @Nullable String title, @NonNull String path);

	/**
	 * Sets the start directory for the passed-in file editor created for ARD (created through
	 * {@link #createDirectoryFieldEditorForARD}
	 * @param dirFieldEditor
	 * @param path
	 */
	public void setFilterPathForDirectoryFieldEditorInARD(@Nullable StringButtonFieldEditor dirFieldEditor, @NonNull File path);


	/**
	 * Opens eclipse compare editor. Editors title with title param. In case, provided file paths does not exist
	 * deafult message is shown in compare editor
	 * @param first absolut path to first source file
	 * @param second	absolut path to second source file
	 * @param title	title of compare editor
	 * @param page workbench page we will add part to
	 */
	public void openCompareEditorOnPage(@NonNull String first, @NonNull String second, @NonNull String title, @NonNull IWorkbenchPage page);
	
	/**
	 * Opens Track Changes compare dialog.
	 * @param projectToOpenCompareFor	the project for which to open compare dialog. Can be null.
	 * @param leftProjectSessionPath	the path to be compared to be put on the left side of the dialog, relative to the passed in project root, 
	 * 						with the first segment being either 'active_project' or the name of another eclipse project
	 * @param rightProjectSessionPath	the path to be compared to be put on the right side of the dialog, relative to the passed in project root,
	 * 						with the first segment being either 'active_project' or the name of another eclipse project	
	 */
	public void openTrackChangesCompareDialog(@Nullable Shell shell, @Nullable IProject projectToOpenCompareFor, String leftProjectSessionPath, String rightProjectSessionPath, Collection<? extends ISynchronizedFileAction> selectedChangeSets);
	
	
	/**
	 * stores key/value pair for future use, typically for Load/Store operation
	 * @param key
	 * @param value
	 * @return
	 */
	@Deprecated
	public boolean setAttributeIntoSession( @NonNull String key, @NonNull Object value);
	
	/**
	 * get object stored in setAttributeIntoSession
	 * @param key
	 */
	@Deprecated
	public Object getAttributeFromSession( @NonNull String key);
	
	/**
	 * creates SWT iamge from textual iamge description. This image can be used typically for list marks.
	 * marks are normally short, I expect size < 10 and foreground color.
	 * @param description  Description of mark. It can be symbol or short text
	 * @param width  width of result
	 * @param height of result
	 * @param inkColor result symbol will be created using this color
	 * @return SWT image object with recently created mark
	 */
	@Deprecated
	@NonNull
	public ImageData createTextImage( @Nullable String description, int width, int height, @NonNull RGB inkColor);

	/**
	 * convert AWT image to SWT
	 * @param awtImage	image to convert from awt to swt
	 * @return converted image
	 */
	@Deprecated
	@Nullable
	public ImageData convertToSWT(@NonNull BufferedImage awtImage);
	
	/**
	 * Register a {@link MouseMoveListener} to the passed in {@link Control}.
	 * <br/>
	 * <br/>
	 * In desktop implementation this listener is registered to the control keeping the order of the listeners
	 * So that if the listener generated via this method is registered first, it will be the first one notified.
	 * <br/>
	 * <br/>
	 * In the RAP implementation this listener will be added to the top of the list no matter 
	 * 
	 * @param control  the control for which the mouse move listener should be registered
	 * @param mouseMoveListener  the listener which should be registered
	 */
	public void addMouseMoveListener(@NonNull final Control control, @NonNull final MouseMoveListener mouseMoveListener);
	
	/**
	 * Remove a {@link MouseMoveListener} from the passed in {@link Control}
	 * @param control  the control from which the mouse move listener should be removed
	 * @param mouseMoveListener  the listener which should be removed
	 */
	public void removeMouseMoveListener(@NonNull final Control control, @NonNull final MouseMoveListener mouseMoveListener);
	
	/**
	 * Register a {@link MouseTrackListener} to the passed in {@link Control}.
	 * <br/>
	 * <br/>
	 * In desktop implementation this listener is registered to the control keeping the order of the listeners
	 * So that if the listener generated via this method is registered first, it will be the first one notified.
	 * <br/>
	 * <br/>
	 * In the RAP implementation this listener will be added to the top of the list no matter 
	 * 
	 * @param control  the control for which the mouse track listener should be registered
	 * @param mouseTrackListener  the listener which should be registered
	 */
	public void addMouseTrackListener(@NonNull final Control control, @NonNull final MouseTrackListener mouseTrackListener);
	
	/**
	 * Creates and downloads a ZIP file from the passed in Directory
	 * @param dir
	 */
	@Deprecated
	public void downloadZip(@NonNull final File dir);
	
	/**
	 * Return the unique id of the UI session.
	 * @return
	 */
	@Deprecated
	@NonNull
	public String getUISessionId();
}
