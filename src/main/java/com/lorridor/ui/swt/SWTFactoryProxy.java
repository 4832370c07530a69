/*
 * Forwards each ISWTFactory call to one delegate that is chosen once, when the proxy is built, so
 * callers can use the shared INSTANCE without knowing which implementation is present. The
 * constructor prefers an ISWTFactory registered as a workbench service. Otherwise, outside RAP, it
 * falls back to SWTFactory; under RAP with no registered service the delegate stays null. Every
 * method that reaches the delegate first checks for null and then returns a neutral result such as
 * null, false, nothing or a placeholder image, often after an assert naming the runtime where a
 * missing delegate is expected. Three createHtmlTooltip overloads are not overrides and add text
 * or a shift on top of the delegated call.
 */
package com.lorridor.ui.swt;

import com.lorridor.ui.swt.widgets.IZoomIncrement;
import com.lorridor.ui.trackchanges.ISynchronizedFileAction;
import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.Rap;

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
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Proxy class for ISWTFactory
 *
 */

public class SWTFactoryProxy implements ISWTFactory {
	
	/**
	 * Shared instance built at class initialization, so the delegate lookup runs once and a
	 * workbench service registered later is not picked up by it.
	 */
	public final static SWTFactoryProxy INSTANCE = new SWTFactoryProxy();
	
	/**
	 * Delegate for all calls; it is assigned only in the constructor and stays null when neither a
	 * workbench service nor the desktop fallback applies.
	 */
	private ISWTFactory factory = null;

	/**
	 * Each new proxy, including subclass instances, repeats the delegate lookup on its own.
	 */
	protected SWTFactoryProxy() {
		// The delegate is taken from the workbench service registry while the workbench runs.
		if (PlatformUI.isWorkbenchRunning()) factory = PlatformUI.getWorkbench().getService(ISWTFactory.class);
		// The desktop has its own implementation when the workbench registers none.
		if (factory == null && !Rap.isActive()) factory = new SWTFactory();
	}
	
	@Override
	public ColumnViewerToolTipSupport getHtmlTooltipSupport(@NonNull ColumnViewer viewer, int style, boolean manualActivation, @Nullable ITooltipAdvisor tooltipAdvisor)
	{
	    // Without a delegate no tooltip support exists, so callers must handle a null result.
	    if (this.factory == null)
	    {
	        return null;
	    }
	    return this.factory.getHtmlTooltipSupport(viewer, style, manualActivation, tooltipAdvisor);
	}
	
	  @Override
	  public void enableHtmlTooltipFor(@NonNull ColumnViewer viewer)
	  {
	    if (this.factory == null)
	    {
	        return;
	    }
	    this.factory.enableHtmlTooltipFor(viewer);
	  }
	
	  /**
	   * Because String is more specific than Object, the null argument resolves to the String
	   * overload below, not to the provider variant.
	   */
	  @Nullable
	  public HtmlTooltip createHtmlTooltip(@NonNull Control control) { return this.createHtmlTooltip(control, null); }
	
	  @Nullable
	  public HtmlTooltip createHtmlTooltip(@NonNull Control control, @Nullable String tooltip)
	  {
	    if (this.factory == null) return null;
	    // The delegate is called with a null provider and the text is applied afterwards through
	    // setText, so a null tooltip argument sets null text on the created tooltip.
	    final HtmlTooltip res = this.factory.createHtmlTooltip(control, null);
	    if (res != null)
	    {
	      res.setText(tooltip);
	    }
	    return res;
	  }
	  
	  /**
	   * The provider has static type Object and goes to the Object overload, so a String passed
	   * here is handled as a provider, not set as text; the shift is requested only when a tooltip
	   * was created.
	   */
	  public HtmlTooltip createHtmlTooltip(@NonNull Control control, @Nullable Object tooltipProvider, @NonNull Point tooltipShift)
	  {
	    final HtmlTooltip res = this.createHtmlTooltip(control, tooltipProvider);
	    if (res != null)
	    {
	      res.requestShift(tooltipShift);
	    }
	    return res;
	  }
	  
    @Override
    @Nullable
    public HtmlTooltip createHtmlTooltip(@NonNull Control control, @Nullable Object tooltipProvider)
    {
        if (this.factory == null) return null;
        return this.factory.createHtmlTooltip(control, tooltipProvider);
    }

    @Override
    public void createMouseWheelListenerForTargetCpu(IZoomIncrement targetCpuView, Canvas ioview)
    {
        // A missing delegate is expected only under RAP; with assertions enabled elsewhere an
        // AssertionError is thrown, otherwise the listener is simply not installed.
        if (this.factory == null)
        {
            assert Rap.isActive();
            return;
        }
        this.factory.createMouseWheelListenerForTargetCpu(targetCpuView, ioview);
    }
    
    @Override
	public Drawable getDrawable(Image image) {
    	// Returns null without a delegate, so callers that draw into the image must check the
    	// result.
    	if (this.factory == null)
    	{
    		assert Rap.isActive();
    		return null;
    	}
		return this.factory.getDrawable(image);
	}

	@Override
	@Deprecated
    public void setTooltip(Control control, String text)
    {	
    	// The opposite runtime is asserted here: a missing delegate is expected only when RAP is
    	// not active.
    	if (this.factory == null)
    	{
    		assert !Rap.isActive();
    		return;
    	}
		this.factory.setTooltip(control, text);
	}
	
    @Override
    @Deprecated
    public void openHtmlInExternalBrowser(IFile html)
    {
    	if (this.factory == null)
    	{
    		assert !Rap.isActive();
    		return;
    	}
        this.factory.openHtmlInExternalBrowser(html);
    }
   
    @Override
    public void createMouseWheelListenerForComboBox(IRapComboMouseWheel comboEditor, CCombo combo)
    {
    	if (this.factory == null)
    	{
    		assert Rap.isActive();
    		return;
    	}
    	this.factory.createMouseWheelListenerForComboBox(comboEditor, combo);
    }


    @Override
    @Deprecated
    public void openHelpWindow(String url, boolean localUrl)
    {
    	if (this.factory == null)
    	{
    		assert !Rap.isActive();
    		return;
    	}
    	this.factory.openHelpWindow(url, localUrl);
    }

    @Override
    public StringButtonFieldEditor createFileFieldEditorForWPP(String label, Composite parent, String[] extensions, File path, String fileExtension)
    {
    	if (this.factory == null)
    	{
    		// assert false marks a missing delegate as never acceptable for this call; with
    		// assertions disabled the caller receives null.
    		assert false;
    		return null;
    	}
    	// A null label is replaced by an empty string before delegation; the other arguments pass
    	// through unchanged.
    	return this.factory.createFileFieldEditorForWPP((label != null) ? label : "", parent, extensions, path, fileExtension);
    }

    @Override
    public StringButtonFieldEditor createDirectoryFieldEditorForARD(String text, String label, Composite parent, String url, String localRepositoryUrlPrefix)
    {
    	if (this.factory == null)
    	{
    		assert false;
    		return null;
    	}
    	return this.factory.createDirectoryFieldEditorForARD(text, label, parent, url, localRepositoryUrlPrefix);
    }

    @Override
    public void setFilterPathForDirectoryFieldEditorInARD( StringButtonFieldEditor editor, File path)
    {
    	if (this.factory == null)
    	{
    		assert Rap.isActive();
    		return;
    	}
    	
    	// A null editor is ignored even when a delegate exists.
    	if (editor != null)
    		this.factory.setFilterPathForDirectoryFieldEditorInARD(editor, path);
    }

    @Override
    public void openCompareEditorOnPage(String pathLeft, String pathRight, String label, IWorkbenchPage page)
    {
    	if (this.factory == null)
    	{
    		assert false;
    		return;
    	}
    	this.factory.openCompareEditorOnPage(pathLeft, pathRight, label, page);
    }

    @Override
    public void openTrackChangesCompareDialog(Shell shell, IProject project, String tableDescription,
            String title, Collection<? extends ISynchronizedFileAction> synchronizeActions)
    {
    	if (this.factory == null)
    	{
    		assert false;
    		return;
    	}
    	this.factory.openTrackChangesCompareDialog(shell, project, tableDescription, title, synchronizeActions);
    }

	@Override
	public boolean setAttributeIntoSession(String name, Object value)
	{
    	// False tells the caller the attribute was not stored.
    	if (this.factory == null)
    	{
    		assert !Rap.isActive();
    		return false;
    	}
		return this.factory.setAttributeIntoSession(name, value);
	}

	@Override
	public Object getAttributeFromSession(String name)
	{
    	if (this.factory == null)
    	{
    		assert !Rap.isActive();
    		return null;
    	}
		// A null result here cannot be told apart from an attribute that is absent from the
		// session.
		return this.factory.getAttributeFromSession(name);
	}

    @Override
    @Deprecated
    public ImageData createTextImage( String text, final int width, final int height, final RGB backgroundColor)
    {
    	if (this.factory == null)
    	{
    		assert false;
    		// Placeholder returned when assertions are off: a width by height image of depth 1
    		// whose palette holds one colour, pure red. Its new pixel data is all index 0, so 16
    		// by 16 gives a 16x16 red block.
    		return new  ImageData(width, height, 1, new PaletteData(new RGB[]{new RGB(255,0,0)}));
    	}
    	return this.factory.createTextImage(text, width, height, backgroundColor);
    }
    
	@Override
	@Deprecated
    public ImageData convertToSWT( BufferedImage bufferedImage)
    {
    	if (this.factory == null)
    	{
    		assert false;
    		return null;
    	}
    	return this.factory.convertToSWT(bufferedImage);
    }
    
	@Override
    public void addMouseMoveListener(Control control, MouseMoveListener mouseListener)
    {
		// The assertion only reports a missing delegate; the delegate call is then skipped.
		if (this.factory == null)
		{
			assert Rap.isActive();
			return;
		}
		
		this.factory.addMouseMoveListener(control,mouseListener);
    }
	
	/**
	 * Mirrors addMouseMoveListener: under RAP without a delegate the removal is skipped, just as
	 * the add was.
	 */
	@Override
	public void removeMouseMoveListener(Control control, MouseMoveListener mouseMoveListener)
	{
		if (this.factory == null)
		{
			assert Rap.isActive();
			return;
		}
		
		this.factory.removeMouseMoveListener(control,mouseMoveListener);
	}
	
    @Override
	public void addMouseTrackListener(Control control, MouseTrackListener mouseTrackListener)
    {
		if (this.factory == null)
		{
			assert Rap.isActive();
			return;
		}
		
		// Reached only with a delegate; the track listener is then installed by the delegate.
		this.factory.addMouseTrackListener(control,mouseTrackListener);
    }
    
    
    
    @Override
    @Deprecated
    public void downloadZip(File file)
    {
    	// As above, a missing delegate is reported and the call is skipped.
    	if (this.factory == null)
    	{
    		assert !Rap.isActive();
    		return;
    	}
    	this.factory.downloadZip(file);
    }
    
    
    @Override
    @Deprecated
    public String getUISessionId()
    {
    	// Null session id when there is no delegate.
    	if (this.factory == null)
    	{
    		assert !Rap.isActive();
    		return null;
    	}
			return this.factory.getUISessionId();
    }
}
