/*
 * Stand-in for the documentation generator's annotation (not served by any package registry):
 * carries the documentation text of a script-API method and has no effect at run time.
 */
package com.freescale.lorridor.docgenerator.documentation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documentation of one script-API method, read by the documentation generator.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodDocumentation {
	String description();
	String[] paramDescriptions() default {};
	String[] paramNames() default {};
	String exceptionDescription() default "";
	String example() default "";
	String returnDescription() default "";
	String since() default "";
	Visibility visibility() default Visibility.VISIBILITY_PUBLIC;
	String[] keywords() default {};
	String deprecated() default "";
}
