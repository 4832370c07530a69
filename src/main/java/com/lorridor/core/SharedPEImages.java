package com.lorridor.core;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Images of the plug-ins shared by the views, by their path under icons/ beside this class (e.g.
 * "decorators/error.gif"). One image is made per name and kept, so the same name always gives the
 * same instance (views compare them by identity).
 */
public class SharedPEImages {

	private static final Map<String, Image> IMAGES = new HashMap<String, Image>();

	private SharedPEImages() {
	}

	/** @return the image, null if there is no such icon */
	public static synchronized Image getPEImage(String name) {
		Image image = IMAGES.get(name);
		// A disposed image is made again and replaces the kept one, so callers may get a new
		// instance after disposal.
		if (image == null || image.isDisposed()) {
			URL url = SharedPEImages.class.getResource("icons/" + name);
			if (url == null) {
				return null;
			}
			// With false, createImage returns null for unreadable data instead of a placeholder
			// image; nothing is kept then, so a later call tries again.
			image = ImageDescriptor.createFromURL(url).createImage(false);
			if (image != null) {
				IMAGES.put(name, image);
			}
		}
		return image;
	}
}
