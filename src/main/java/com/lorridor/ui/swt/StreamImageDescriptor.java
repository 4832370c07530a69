/*
 * Builds image data by decoding the stream a subclass supplies, always closing it, and yields null
 * when there is no stream or SWT cannot decode it.
 */
package com.lorridor.ui.swt;

import com.lorridor.utils.Nullable;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.ImageData;

public abstract class StreamImageDescriptor extends ImageDescriptor {
	/**
	 * @return InputStream is NULL or it must be closed after use
	 */
	public abstract @Nullable InputStream getStream();
	
	@Override
	public ImageData getImageData(){
		InputStream stream = getStream();
		ImageData result = null;
		if (stream != null){
			try {
				result = new ImageData(stream);
			}
			catch(SWTException exc){}
			finally {
				try{
					// Close runs even after a decode failure; a close error is ignored so it
					// cannot replace the result.
					stream.close();
				}catch(IOException exc){}
			}
		}
		return result;
	}	

}
