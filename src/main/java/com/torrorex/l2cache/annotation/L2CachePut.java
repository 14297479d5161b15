package com.torrorex.l2cache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Always runs the method and stores a non-null result, for expire seconds where it is above 0.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface L2CachePut {
    String cacheNames() default "";

    String key() default "";

    long expire() default 0;
}
