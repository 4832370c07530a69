/*
 * Draws selected border lines on a control, choosing the sides from a bit mask of the BORDER_
 * constants. Outside RAP the decorator registers itself as a paint listener by reflection and
 * draws the lines with the paint GC, using the configured width, colour and margins. Under RAP it
 * places one ControlDecoration per side instead. On every resize it rebuilds a thin horizontal
 * image and a thin vertical image in the border colour, hangs them on those decorations and
 * disposes the previous pair. The current pair is disposed with the control. Setters change only
 * fields read at the next paint or resize.
 */
package com.lorridor.ui.swt;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.Rap;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Added borders to widget with checking current border visibility state
 *
 */
public class WidgetDecorator implements PaintListener {
    /**
     * Combine with OR, e.g. BORDER_TOP | BORDER_LEFT = 9 selects the top and left lines.
     */
    public final static int BORDER_TOP = 1;
    public final static int BORDER_RIGHT = 2;
    public final static int BORDER_BOTTOM = 4;
    public final static int BORDER_LEFT = 8;
        
    /**
     * Bit mask of sides to draw; it is set only in the constructors.
     */
    int flags;
    //Due to PaintListener is not available in RAP
    //we are using FieldAssist ControlDecoration which also are't valid for the job.
    //So the best way to achieve the goal is to use FieldAssist ControlDecoration as intermediate decorator 
    //with replacement horizontal and vertical image with own on resize listener
    ControlDecoration leftDecoration;
    ControlDecoration rightDecoration;
    ControlDecoration bottomDecoration;
    ControlDecoration topDecoration;
    
    /**
     * Under RAP these hold the current border images, shared by opposite sides; each resize
     * replaces them and disposes the old pair.
     */
    Image horizontalImage;
    Image verticalImage;
        
    /**
     * Zero or negative keeps the GC's own width when painting and means 1 pixel for the RAP
     * images.
     */
    private int lineWidth = -1;
    private Color foreground;
    private int marginTop = 0;
    private int marginBottom = 0;
    
    /**
     * Set only by the two-argument constructor; the RAP image helpers read its size and display.
     */
    private Control control;
        
    /**
     * Under RAP the resize and dispose listeners capture this instance and read control and flags
     * later, when events arrive, after both fields are set.
     */
    public WidgetDecorator(Control control, int flags) {
    	if (Rap.isActive()){
    		rightDecoration = new ControlDecoration(control, SWT.RIGHT);
    		leftDecoration = new ControlDecoration(control, SWT.LEFT);	
    		topDecoration = new ControlDecoration(control, SWT.TOP);
    		bottomDecoration = new ControlDecoration(control, SWT.BOTTOM);
    		control.addListener(SWT.Resize, createResizeListener());
    		control.addDisposeListener(createDisposeListener());
    	} else {
			try {
				// addPaintListener is reached by reflection; if that fails the stack trace is
				// printed and nothing is drawn.
				control.getClass().getMethod("addPaintListener", PaintListener.class).invoke(control, this);
			}
			catch(Exception exc){
				exc.printStackTrace();
			}
    	}
    	this.control = control;
        this.flags = flags;
    }
    
    @NonNull
	private DisposeListener createDisposeListener() {
		return new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent event) {
				disposeImage(horizontalImage);
				disposeImage(verticalImage);
				
			}
		};
	}
    
    @NonNull 
    private Listener createResizeListener() {
    	return new Listener() {
			
			@Override
			public void handleEvent(Event e) {
				// Old images are kept until the decorations refer to the new ones, and are
				// disposed only at the end of the handler.
				Image prevHorizontalImage = horizontalImage;
				Image prevVerticalImage = verticalImage;
				horizontalImage = createHorizontalImage();
				verticalImage = createVerticalImage();
				if ((flags & BORDER_RIGHT) != 0){
					rightDecoration.setImage(verticalImage);	
					// A negative margin of the line width, e.g. -2 for width 2, makes the image
					// overlap the control rather than sit beside it.
					rightDecoration.setMarginWidth(-getSafeLineWidth());
					rightDecoration.show();	
				}
				if ((flags & BORDER_BOTTOM) != 0){
					bottomDecoration.setImage(horizontalImage);	
					// Top and bottom use the negated control width as margin, e.g. -200 for a
					// control 200 pixels wide.
					bottomDecoration.setMarginWidth(-getControlWidth());
					bottomDecoration.show();	
				}
				if ((flags & BORDER_LEFT) != 0){
					leftDecoration.setImage(verticalImage);
					// After this line, verticalImage is whatever image the left decoration
					// reports.
					verticalImage = leftDecoration.getImage();
					leftDecoration.setMarginWidth(-getSafeLineWidth());
					leftDecoration.show();	
				}
				if ((flags & BORDER_TOP) != 0){
					topDecoration.setImage(horizontalImage);
					topDecoration.setMarginWidth(-getControlWidth());
					topDecoration.show();	
				}
				disposeImage(prevHorizontalImage);	
				disposeImage(prevVerticalImage);	
			}	
		};
	}
    
	/**
	 * Accepts null and already disposed images, so it can be called repeatedly on the same image.
	 */
	static void disposeImage(@Nullable Image image) {
		if (image != null && !image.isDisposed()){
			image.dispose();
		}
	}
	    
    /**
     * Leaves control null and registers nothing, so drawing happens only if the caller adds this
     * decorator as a paint listener.
     */
    public WidgetDecorator(int flags)
    {
        this.flags = flags;
    }
    
	@Override
    public void paintControl(PaintEvent e)
    {
        if (e.widget instanceof Control)
        {
	        Control paintControl = (Control)e.widget;
	        Point size = paintControl.getSize();
	        
	    	// The GC's width and colour are saved here and restored after drawing, so later
	    	// painters see them unchanged.
	    	int oldLineWidth = e.gc.getLineWidth();    	
	    	Color oldFgColor = e.gc.getForeground();

	    	// A width of zero or less keeps the GC's current width.
	    	if(lineWidth > 0) {
	        	e.gc.setLineWidth(lineWidth);
	        }
	        if(foreground != null && !foreground.isDisposed()) {
	        	e.gc.setForeground(foreground);
	        }
	        
	        // Lines end at size-1, the last pixel index. For a 100x30 control with marginBottom 0,
	        // the bottom line runs at y=29.
	        if((flags & BORDER_TOP) != 0) {
	            e.gc.drawLine(0, marginTop, size.x-1, marginTop);
	        }
	        if((flags & BORDER_RIGHT) != 0) {
	            e.gc.drawLine(size.x-1, 0, size.x-1, size.y-1-marginBottom);
	        }
	        if((flags & BORDER_BOTTOM) != 0) {
	            e.gc.drawLine(0, size.y-1-marginBottom, size.x-1, size.y-1-marginBottom);
	        }
	        if((flags & BORDER_LEFT) != 0) {
	            // The side lines start at y=0 and stop at the bottom margin, so marginTop moves
	            // only the top line.
	            e.gc.drawLine(0, 0, 0, size.y-1-marginBottom);
	        }
	        
	        //restore previous GC settings
	        e.gc.setLineWidth(oldLineWidth);
	        e.gc.setForeground(oldFgColor);
        }
    }  
    
    public int getLineWidth() {
    	return lineWidth;
    }

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}
	
	public void setForeground(Color foreground) {
		this.foreground = foreground;		
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}
	
	int getControlWidth(){
		return control.getSize().x;
	}
	
	private int getControlHeight(){
		return control.getSize().y;
	}
	
	/**
	 * Width for the RAP images: the set width, or 1 when it is zero or negative.
	 */
	int getSafeLineWidth(){
		return (lineWidth > 0) ? lineWidth : 1;
	}
	
	@NonNull
	Image createVerticalImage(){
		// A blank image is made only to obtain ImageData; palette index 0 is recolored and a
		// second image is built. The first image is disposed once its data is taken.
		Image image = new Image(control.getDisplay(), getSafeLineWidth(), getControlHeight());
		ImageData data = image.getImageData();
		image.dispose();
		data.palette.colors[0] = getSafeForeground();
		return new Image(control.getDisplay(), data);
	}
	
	@NonNull
	Image createHorizontalImage(){
		// Horizontal counterpart of the vertical image: control width by line width, e.g. 200x1 at
		// the default width.
		Image image = new Image(control.getDisplay(), getControlWidth(), getSafeLineWidth());
		ImageData data = image.getImageData();
		image.dispose();
		data.palette.colors[0] = getSafeForeground();
		return new Image(control.getDisplay(), data);
	}
	
	@NonNull
	private RGB getSafeForeground(){
		RGB result;
		if (foreground == null) {
			// Without a set colour the control's default GC foreground is read; the GC is disposed
			// even if reading fails.
			GC gc = new GC(control);
			try {
				result = gc.getForeground().getRGB();
			} finally {
				gc.dispose();
			}
		} else {
			result = foreground.getRGB();
		}
		// Mid grey is the fallback when no RGB was obtained.
		return (result == null) ? new RGB(128, 128, 128) : result;
	}
}
