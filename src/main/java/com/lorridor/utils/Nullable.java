package com.lorridor.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotation type {@link Nullable} indicate that the value (field, return
 * value, parameter or derived objects) should be always 'null safe'
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Nullable {

}
