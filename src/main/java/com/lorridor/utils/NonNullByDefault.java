package com.lorridor.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotation type {@link NonNullByDefault} indicate that the package is
 * non-null by default
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NonNullByDefault {
}
