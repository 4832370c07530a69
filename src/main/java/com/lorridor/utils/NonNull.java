package com.lorridor.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotation type {@link NonNull} indicate that the value (field, return
 * value, parameter, <code>null</code> objects or none descendant objects should
 * be never <code>null</code>
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNull {

}
