package com.lorridor.ui.swt;

import com.lorridor.utils.NonNull;
import com.lorridor.utils.Nullable;
import com.lorridor.utils.runtime.Rap;

import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Helper class for some missing capabilities on the {@link GC} object. The
 * methods are invoked reflectively and do nothing when RAP is active.
 */
public class GCHelper {
	/**
	 * Changes the clipping area of a GC
	 * 
	 * @param gc
	 * @param clip
	 * @throws SWTException
	 *             if the operation fails
	 */
	public static void setClipping(@NonNull GC gc, @Nullable Rectangle clip) throws SWTException {
		// Under RAP these calls do nothing, and reflection keeps this class from linking against
		// GC methods that may not exist there.
		if (!Rap.isActive()) {
			try {
				// Method.invoke wraps exceptions thrown by the target in
				// InvocationTargetException, so this catch only sees SWTExceptions raised outside
				// the call. Errors from setClipping end up in the general catch instead.
				gc.getClass().getMethod("setClipping", Rectangle.class).invoke(gc, clip);
			} catch (SWTException swtEx) {
				throw swtEx;
			} catch (Exception n) {
				// Every other failure is dropped silently; it shows up only when assertions are
				// enabled.
				assert (false);
			}
		}
	}
	
	/**
	 * Changes the line dash pattern
	 *  
	 * @param gc the {@link GC} context
	 * @param dash the description of the dash pattern
	 * @throws IllegalArgumentException if an argument is not within the established limits
	 * @throws SWTException if the operation fails
	 */
	public static void setLineDash(@NonNull GC gc, @Nullable int[] dash) throws IllegalArgumentException, SWTException {
		if (!Rap.isActive()) {
			try {
				// The array is wrapped in an Object[] so that varargs treats it as a single
				// argument rather than as a list of arguments.
				gc.getClass().getMethod("setLineDash", int[].class).invoke(gc, new Object[] { dash });
			} catch (IllegalArgumentException iae) {
				throw iae;
			} catch (SWTException swtEx) {
				throw swtEx;
			} catch (Exception n) {
				assert (false);
			}
		}
	}
	
	/**
	 * Changes the fill rule.
	 * 
	 * @param gc 
	 * @param rule the rule (typically SWT.FILL_WINDING or SWT.FILL_EVEN_ODD)
	 * @throws IllegalArgumentException if an argument is not within the established limits
	 * @throws SWTException if the operation fails
	 */
	public static void setFillRule(@NonNull GC gc, int rule) throws IllegalArgumentException, SWTException {
		if (!Rap.isActive()) {
			try {
				// The int is boxed here, and getMethod looks the method up by its primitive int
				// signature.
				gc.getClass().getMethod("setFillRule", int.class).invoke(gc, rule);
			} catch (IllegalArgumentException iae) {
				throw iae;
			} catch (SWTException swtEx) {
				throw swtEx;
			} catch (Exception n) {
				assert (false);
			}
		}
	}
	
	/**
	 * Changes the pattern used for background operations (like fillRectangle)
	 *  
	 * @param gc
	 * @param pattern
	 * @throws IllegalArgumentException if an argument is not within the established limits
	 */
	public static void setBackgroundPattern(@NonNull GC gc, @Nullable Pattern pattern) {
		if (!Rap.isActive()) {
			try {
				gc.getClass().getMethod("setBackgroundPattern", Pattern.class).invoke(gc, pattern);
			} catch (IllegalArgumentException iae) {
				throw iae;
			} catch (SWTException swtEx) {
				throw swtEx;
			} catch (Exception n) {
				assert (false);
			}
		}
	}
}
