/*
 * Produces SWT images for two needs: a copy of an image framed by a one-pixel border in its own
 * corner colour, and cached pictures of a native checkbox. Checkbox pictures are captured from a
 * real check button on a temporary shell. They are stored in the shared JFace image registry under
 * keys built from state and offset, so all four states for one offset are captured together on the
 * first request.
 */
package com.lorridor.ui.swt;

import com.lorridor.utils.NonNull;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

/**
 * Utils image library.
 * 
 *
 */
public class UtilsImage {
	
	/**
	 * Key prefix that keeps these entries apart from others in the shared JFace registry.
	 */
	@NonNull private static final String PART_KEY = UtilsImage.class.getCanonicalName();
	
	@NonNull private static final String CHECKED_KEY = "#CHECKED";
	@NonNull private static final String UNCHECK_KEY = "#UNCHECKED";
	@NonNull private static final String ENABLED = "#ENABLED";
	@NonNull private static final String DISABLED = "#DISABLED";

	/**
	 * Research current image color around first corner of image pixel. Move on one pixel, add to colored edge one pixel.
	 * 
	 * @param sourceImage source table image.
	 * @return source table image with a border of thickness 1px. In the upper left corner of the border is a pixel of shift
	 */
	public static Image addBorderForTable(final Image sourceImage){
		// The top-left pixel value is used both as border colour and as transparent pixel, so the
		// frame blends in wherever that corner shows background.
		final int pixel = sourceImage.getImageData().getPixel(0, 0);
		final ImageData data = sourceImage.getImageData();
		data.transparentPixel = pixel;
		// Same depth and palette keep pixel values valid. A 10x8 source becomes 12x10, with source
		// pixel (x-1, y-1) written to (x, y).
		final ImageData newData = new ImageData(data.width + 2, data.height + 2, data.depth, data.palette);
		for(int x = 0; x<data.width + 2; x ++){
			for(int y = 0; y<data.height + 2; y ++){
				if(x == 0 || x == data.width + 1 || y == 0 || y == data.height + 1){
					newData.setPixel(x, y, data.getPixel(0, 0));
				} else {
					newData.setPixel(x, y, data.getPixel(x - 1, y - 1));
				}
			}
		}
		newData.transparentPixel = data.getPixel(0, 0);
		// The framed image is not cached; the caller owns it and must dispose it.
		return new Image(null, newData);
	}
	
	public static Image getNativLookCheckboxSharedImage(boolean checked, boolean enabled, int offset){
		
		final ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
		// Example: checked, enabled and offset 2 give the class name followed by
		// #CHECKED#ENABLED2.
		final String keyName = PART_KEY + (checked ? CHECKED_KEY : UNCHECK_KEY) + (enabled ? ENABLED : DISABLED)+ offset;
		
		// On a miss all four states are captured, not only the requested one, so later requests
		// with the same offset hit the registry.
		if(imageRegistry.get(keyName) == null){
			safeAddImageToRegistry(imageRegistry, PART_KEY + UNCHECK_KEY + ENABLED + offset, makeShot(false, true, offset));
			safeAddImageToRegistry(imageRegistry, PART_KEY + CHECKED_KEY+ ENABLED + offset, makeShot(true, true, offset));
			safeAddImageToRegistry(imageRegistry, PART_KEY + UNCHECK_KEY + DISABLED + offset, makeShot(false, false, offset));
			safeAddImageToRegistry(imageRegistry, PART_KEY + CHECKED_KEY + DISABLED + offset, makeShot(true, false, offset));
		}
		return imageRegistry.get(keyName);
	}
	
	/**
	 * Keeps the image already stored for a key and disposes the new one, so a second capture
	 * neither leaks nor replaces a registered image.
	 */
	private static void safeAddImageToRegistry(final ImageRegistry imageRegistry,
			final String key, final Image image) {
		if(imageRegistry.get(key) == null){
			imageRegistry.put(key, image);
		}else{
			image.dispose();
		}
	}

	private static Image makeShot(boolean checked, boolean enabled, int offset){
		Shell shell = new Shell(SWT.ON_TOP | SWT.NO_TRIM);
		final Button b = new Button(shell, SWT.CHECK);
		b.setSelection(checked);
		b.setEnabled(enabled);
		Point bsize = b.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// Width grows by twice the offset and the button is placed offset pixels to the right,
		// leaving room on both sides.
		bsize.x += offset * 2;
		b.setSize(bsize);
		b.setLocation(offset, 0); // exclude left border problem

		shell.setSize(bsize);
		shell.open();
		// One event pass lets the shell and button paint before their pixels are copied.
		shell.getDisplay().readAndDispatch();

		GC gc = new GC(b);
		Image image = null;
		image = new Image(shell.getDisplay(), bsize.x, bsize.y);
		try{
			// copyArea is looked up by reflection and copies from the button's GC with source x at
			// -offset, so the copy starts offset pixels left of the button's origin. If the lookup
			// or call fails, the image stays blank and only an assertion reports it.
			gc.getClass().getMethod("copyArea", Image.class, int.class, int.class).invoke(gc, image, -offset, 0);
		}catch(Exception e){
			assert false;
			// ignore it, CheckBox will look bad, not crash
		}
		gc.dispose();
		b.dispose();
		// The image belongs to the display, not the shell, so it stays valid after the shell
		// closes.
		shell.close();
		return image;
	}
	
	
}
