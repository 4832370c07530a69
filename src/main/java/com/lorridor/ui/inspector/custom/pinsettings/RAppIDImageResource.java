package com.lorridor.ui.inspector.custom.pinsettings;

import com.lorridor.utils.Nullable;
import com.lorridor.utils.os.OSDetect;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * Class keeps resources for pinsetting editor
 *
 */
public class RAppIDImageResource {
           
    /**
     * Paths are relative to this class's package and are also the lookup keys passed to
     * getSharedImage.
     */
    public static final String ERROR_IMAGE = "icons/error.gif";  //$NON-NLS-1$
    public static final String WARNING_IMAGE = "icons/warning.gif";  //$NON-NLS-1$
    public static final String BLANK_IMAGE = "icons/blank.gif"; //$NON-NLS-1$
    public static final String PERIPHERAL_SPECIFIC_IMAGE = "icons/peripheralSpecific.gif";    //$NON-NLS-1$
    public static final String CHECKED_IMAGE = "icons/checked.gif";   //$NON-NLS-1$
    
    public static final String UNCHECKED_IMAGE = "icons/unchecked.gif";   //$NON-NLS-1$
    
    public static final String CHECKED_4_IMAGE = "icons/checked4.gif";    //$NON-NLS-1$

    public static final String UNCHECKED_4_IMAGE = "icons/unchecked4.gif";    //$NON-NLS-1$
    
    /**
     * Used in place of the checked and unchecked images on any system other than Windows; callers
     * keep passing the plain names.
     */
    public static final String UNIX_CHECKED_IMAGE = "icons/unix-checked.gif";   //$NON-NLS-1$
    
    public static final String UNIX_UNCHECKED_IMAGE = "icons/unix-unchecked.gif";   //$NON-NLS-1$
    
    public static final String FILTER = "icons/filter.gif";   //$NON-NLS-1$
    
    
    /**
     * Get shared image from shared image registry
     * 
     * @param imageFileName -the file name
     * @return the image or <code>null</code>
     */
    @Nullable public static Image getSharedImage(@Nullable String imageFileName){
        
        // Check correctness of input
        if(imageFileName == null){
            return null;
        }
        
        // Only the four check-box names are swapped; every other name, on every platform, is
        // loaded as given.
        String fileName = imageFileName;
        if(!OSDetect.isWindows()){  
			if (CHECKED_IMAGE.equals(imageFileName)
					|| CHECKED_4_IMAGE.equals(imageFileName)) {
                fileName = UNIX_CHECKED_IMAGE;
			} else if (UNCHECKED_IMAGE.equals(imageFileName)
					|| UNCHECKED_4_IMAGE.equals(imageFileName)) {
                fileName = UNIX_UNCHECKED_IMAGE;
            }
        }
        
        // Images live in the plug-in's registry, which owns and disposes them, so callers must
        // never dispose a returned image.
        ImageRegistry imr = Activator.getDefault().getImageRegistry();
        // Cache key uses the name after platform mapping, so "checked.gif" and "checked4.gif"
        // share one cached image off Windows.
        String sharedName = "com.lorridor.ui.inspector.custom.pinsettings/" + fileName; //$NON-NLS-1$
        Image image = imr.get(sharedName);        
        if (image != null) {
            return image;  // Return existing shared image
        }

        // Create a new shared image
        // 1. Create image descriptor
        // The icons lie beside this class in the plug-in.
        URL url = RAppIDImageResource.class.getResource(fileName);
        ImageDescriptor imageDescriptor = url == null ? null : ImageDescriptor.createFromURL(url);
        
        // If the descriptor is valid - create an image.
        // The image is added to the shared registry
        if(imageDescriptor != null){            
            // Cached at once so later calls for the same name return this instance instead of
            // creating another.
            image = imageDescriptor.createImage();
            imr.put(sharedName, image);
            return image;
        }
        
        return null;
    }
    
}
