/*
 * Supplies desktop SWT versions of UI services: HTML tool tips for column viewers and single
 * controls, both rendered by createHtmlArea as styled text in the system's info colors; file and
 * directory field editors; the compare editor and track-changes dialog; help and external program
 * launching; and image helpers that draw text onto an image or copy AWT pixels into SWT image
 * data. Session attributes live in a plain map held by each factory instance, and the session id
 * is a random UUID fixed when the instance is made. Several hooks, such as the mouse wheel ones
 * and downloadZip, do nothing here.
 */
package com.lorridor.ui.swt;

import com.lorridor.ui.editors.EditorHelper;
import com.lorridor.ui.swt.widgets.IZoomIncrement;
import com.lorridor.ui.trackchanges.ISynchronizedFileAction;
import com.lorridor.ui.trackchanges.TrackChangesCompareDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.preference.StringButtonFieldEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Drawable;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * The desktop implementation of {@link ISWTFactory} (the proxy {@link SWTFactoryProxy} uses it when
 * the workbench registers none): HTML tool tips shown as styled text, drawing directly on images.
 */
public class SWTFactory implements ISWTFactory {

	/**
	 * Attributes of setAttributeIntoSession, kept per factory instance in a HashMap, so a null key
	 * or value is accepted.
	 */
	private final Map<String, Object> session = new HashMap<String, Object>();

	/**
	 * Generated once when the factory is made, so getUISessionId returns the same id for the whole
	 * life of this instance.
	 */
	private final String sessionId = UUID.randomUUID().toString();

	/** Shows an HTML text as styled text in a tool tip area. */
	static Control createHtmlArea(Composite parent, String html) {
		// READ_ONLY keeps the tip text uneditable and WRAP lets long lines break instead of
		// widening the tip.
		StyledText area = new StyledText(parent, SWT.READ_ONLY | SWT.WRAP);
		area.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		area.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
		// The converter turns the markup into plain text plus style ranges; a null html is passed
		// on as an empty string, so the converter gets a non-null text.
		HtmlStyledText converter = new HtmlStyledText(parent.getDisplay());
		converter.setText(html == null ? "" : html); //$NON-NLS-1$
		// The plain text must be set before the style ranges, since StyledText rejects ranges that
		// lie outside its current text.
		area.setText(converter.toPlainText());
		area.setStyleRanges(converter.getStyleRanges());
		return area;
	}

	/** Tool tip of a column viewer whose texts are HTML. */
	private static class HtmlViewerToolTipSupport extends ColumnViewerToolTipSupport {
		/**
		 * Optional veto on showing a tip; null means every tip the base class allows is shown.
		 */
		private final ITooltipAdvisor advisor;

		HtmlViewerToolTipSupport(ColumnViewer viewer, int style, boolean manualActivation, ITooltipAdvisor advisor) {
			super(viewer, style, manualActivation);
			this.advisor = advisor;
		}

		@Override
		protected Composite createViewerToolTipContentArea(Event event, org.eclipse.jface.viewers.ViewerCell cell,
				Composite parent) {
			// A FillLayout makes the one styled text child take the whole content area.
			Composite area = new Composite(parent, SWT.NONE);
			area.setLayout(new org.eclipse.swt.layout.FillLayout());
			createHtmlArea(area, getText(event));
			return area;
		}

		@Override
		protected boolean shouldCreateToolTip(Event event) {
			// The base check and the advisor must both agree; because of the short-circuit the
			// advisor is asked only when the base class would show a tip.
			return super.shouldCreateToolTip(event) && (advisor == null || advisor.shouldShowTooltip(this, event));
		}
	}

	/** HTML tool tip of a control: the text of its provider, or the text set. */
	private static class DesktopHtmlTooltip extends DefaultToolTip implements HtmlTooltip {
		/**
		 * May be an ITooltipProvider2, an ITooltipProvider or any other object; getText asks only
		 * the first two kinds and otherwise uses text.
		 */
		private Object tooltipProvider;
		private String text;

		DesktopHtmlTooltip(Control control, Object tooltipProvider) {
			// NO_RECREATE keeps the tip as long as the target does not change, and false lets the
			// tool tip activate itself from mouse tracking.
			super(control, ToolTip.NO_RECREATE, false);
			this.tooltipProvider = tooltipProvider;
		}

		public Object getTooltipProvider() {
			return tooltipProvider;
		}

		public void setTooltipProvider(Object tooltipProvider) {
			this.tooltipProvider = tooltipProvider;
		}

		public void requestShift(Point point) {
			setShift(point);
		}

		public void setText(String text) {
			this.text = text;
		}

		public Object getTooltip() {
			// A provider takes precedence, so a text set by setText is reported only while no
			// provider is set.
			return tooltipProvider != null ? tooltipProvider : text;
		}

		@Override
		protected String getText(Event event) {
			// ITooltipProvider2 is tested first, so a provider implementing both interfaces gets
			// the call that receives the event.
			if (tooltipProvider instanceof ITooltipProvider2) {
				return ((ITooltipProvider2) tooltipProvider).getToolTipText(event);
			}
			if (tooltipProvider instanceof ITooltipProvider) {
				return ((ITooltipProvider) tooltipProvider).getToolTipText();
			}
			return text;
		}

		@Override
		protected boolean shouldCreateToolTip(Event event) {
			// A null or empty text creates no tip at all, so no empty tip window appears.
			String tip = getText(event);
			return tip != null && !tip.isEmpty() && super.shouldCreateToolTip(event);
		}

		@Override
		protected Composite createToolTipContentArea(Event event, Composite parent) {
			Composite area = new Composite(parent, SWT.NONE);
			area.setLayout(new org.eclipse.swt.layout.FillLayout());
			// The composite gets the same info background as the styled text, so any part it does
			// not cover matches.
			area.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
			createHtmlArea(area, getText(event));
			return area;
		}
	}

	public ColumnViewerToolTipSupport getHtmlTooltipSupport(ColumnViewer viewer, int mask, boolean hideOnMouseDown,
			ITooltipAdvisor advisor) {
		// The mask is passed as the ToolTip style (for example NO_RECREATE), and manual activation
		// stays off.
		HtmlViewerToolTipSupport support = new HtmlViewerToolTipSupport(viewer, mask, false, advisor);
		support.setHideOnMouseDown(hideOnMouseDown);
		return support;
	}

	public void enableHtmlTooltipFor(ColumnViewer viewer) {
		// The returned support is dropped; its constructor has already hooked it to the viewer's
		// control.
		getHtmlTooltipSupport(viewer, ToolTip.NO_RECREATE, false, null);
	}

	public HtmlTooltip createHtmlTooltip(Control control, Object tooltipProvider) {
		return new DesktopHtmlTooltip(control, tooltipProvider);
	}

	public void createMouseWheelListenerForTargetCpu(IZoomIncrement incrementer, Canvas workAreaControl) {
		// the desktop's mouse wheel events reach the canvas directly
	}

	public void createMouseWheelListenerForComboBox(IRapComboMouseWheel mouseWheelEventHandler, CCombo combo) {
		// the desktop's mouse wheel events reach the combo directly
	}

	/** On the desktop an image is itself drawable. */
	public Drawable getDrawable(Image image) {
		return image;
	}

	public void setTooltip(Control control, String text) {
		control.setToolTipText(text);
	}

	public void openHtmlInExternalBrowser(IFile file) {
		// getLocation is null for a resource with no local file system location, and then nothing
		// is launched; otherwise the OS path goes to the platform's associated program.
		if (file.getLocation() != null) {
			Program.launch(file.getLocation().toOSString());
		}
	}

	public void openHelpWindow(String contextId, boolean suspendTargetWork) {
		// Without a running workbench nothing is shown, since PlatformUI.getWorkbench would throw.
		if (PlatformUI.isWorkbenchRunning()) {
			PlatformUI.getWorkbench().getHelpSystem().displayHelp(contextId);
		}
	}

	public StringButtonFieldEditor createFileFieldEditorForWPP(String title, Composite parent, String[] fileExtensions,
			File path, String label) {
		// The label is used both as the preference name and as the shown label; null extensions
		// leave the editor's default filter.
		FileFieldEditor editor = new FileFieldEditor(label, label, parent);
		if (fileExtensions != null) {
			editor.setFileExtensions(fileExtensions);
		}
		editor.setFilterPath(path);
		return editor;
	}

	public StringButtonFieldEditor createDirectoryFieldEditorForARD(String name, String label, Composite parent,
			String title, String path) {
		DirectoryFieldEditor editor = new DirectoryFieldEditor(name, label, parent);
		// The path is shown as the field's value and also used as the folder the browse dialog
		// opens in; new File(path) throws on a null path.
		editor.setStringValue(path);
		editor.setFilterPath(new File(path));
		return editor;
	}

	public void setFilterPathForDirectoryFieldEditorInARD(StringButtonFieldEditor dirFieldEditor, File path) {
		// Only a DirectoryFieldEditor gets the path; any other editor is left as it is.
		if (dirFieldEditor instanceof DirectoryFieldEditor) {
			((DirectoryFieldEditor) dirFieldEditor).setFilterPath(path);
		}
	}

	public void openCompareEditorOnPage(String first, String second, String title, IWorkbenchPage page) {
		// The two strings are wrapped as Path objects and handed with the title to EditorHelper.
		EditorHelper.openCompareEditor(title, new Path(first), new Path(second));
	}

	public void openTrackChangesCompareDialog(Shell shell, IProject projectToOpenCompareFor, String tableDescription,
			String title, Collection<? extends ISynchronizedFileAction> selectedChangeSets) {
		// open blocks until the dialog closes; the dialog writes the choices into the actions only
		// on OK.
		new TrackChangesCompareDialog(shell, tableDescription, title, selectedChangeSets).open();
	}

	public boolean setAttributeIntoSession(String key, Object value) {
		// Reports success for every call; a repeated key replaces the earlier value.
		session.put(key, value);
		return true;
	}

	public Object getAttributeFromSession(String key) {
		return session.get(key);
	}

	/** Draws the description centered in the ink color on a white image. */
	public ImageData createTextImage(String description, int width, int height, RGB inkColor) {
		// Falls back to the default display when the calling thread has no display of its own.
		Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		// SWT rejects a zero or negative width or height here.
		Image image = new Image(display, width, height);
		GC gc = new GC(image);
		// The ink color is made here, so the finally block disposes it together with the GC and
		// the image.
		Color ink = new Color(display, inkColor);
		try {
			gc.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			gc.fillRectangle(0, 0, width, height);
			if (description != null) {
				gc.setForeground(ink);
				Point extent = gc.textExtent(description);
				// Example: a 100x20 image and text 40 wide and 14 high gives the start (30, 3);
				// text wider than the image gets a negative x and is clipped on both sides. true
				// draws it transparent over the white fill.
				gc.drawText(description, (width - extent.x) / 2, (height - extent.y) / 2, true);
			}
			// getImageData returns a copy of the pixels, so disposing the image in the finally
			// block does not affect the returned data.
			return image.getImageData();
		} finally {
			ink.dispose();
			gc.dispose();
			image.dispose();
		}
	}

	/** Copies the pixels of an AWT image (RGB, alpha kept) into SWT image data. */
	public ImageData convertToSWT(BufferedImage awtImage) {
		// A direct palette with red, green and blue masks, so a 24-bit pixel value 0xRRGGBB is
		// stored as it is.
		PaletteData palette = new PaletteData(0xFF0000, 0x00FF00, 0x0000FF);
		ImageData data = new ImageData(awtImage.getWidth(), awtImage.getHeight(), 24, palette);
		for (int y = 0; y < data.height; y++) {
			for (int x = 0; x < data.width; x++) {
				// getRGB gives the pixel in the default ARGB model whatever the image's type; for
				// 0x80FF0000 the pixel becomes 0xFF0000 and the alpha 0x80 (128), with >>> and the
				// mask keeping the alpha in 0 to 255.
				int argb = awtImage.getRGB(x, y);
				data.setPixel(x, y, argb & 0xFFFFFF);
				data.setAlpha(x, y, (argb >>> 24) & 0xFF);
			}
		}
		return data;
	}

	public void addMouseMoveListener(Control control, MouseMoveListener mouseMoveListener) {
		control.addMouseMoveListener(mouseMoveListener);
	}

	public void removeMouseMoveListener(Control control, MouseMoveListener mouseMoveListener) {
		control.removeMouseMoveListener(mouseMoveListener);
	}

	public void addMouseTrackListener(Control control, MouseTrackListener mouseTrackListener) {
		control.addMouseTrackListener(mouseTrackListener);
	}

	public void downloadZip(File dir) {
		// a download of the web edition; the desktop's files are local
	}

	public String getUISessionId() {
		return sessionId;
	}
}
